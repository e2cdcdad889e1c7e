package com.aia.logica.componentes;

import java.net.URL;

/**
 * Sustituto del anfitrión: la licencia que un componente muestra.
 */
public class Licencia {
	private String icono, condiciones, nombre, proveedor, tipo ;
	private URL imagen ;

	public void setIcono(String icono) { this.icono = icono ; }
	public void setImagen(URL imagen) { this.imagen = imagen ; }
	public void setCondiciones(String condiciones) { this.condiciones = condiciones ; }
	public void setNombre(String nombre) { this.nombre = nombre ; }
	public void setProveedor(String proveedor) { this.proveedor = proveedor ; }
	public void setTipo(String tipo) { this.tipo = tipo ; }

	public String getIcono() { return icono ; }
	public URL getImagen() { return imagen ; }
	public String getCondiciones() { return condiciones ; }
	public String getNombre() { return nombre ; }
	public String getProveedor() { return proveedor ; }
	public String getTipo() { return tipo ; }
	}
