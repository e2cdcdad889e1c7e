/*
 * Builds a license object for the program. The icon and provider are copied as they are, the name,
 * terms and type are translated, and the image comes from an album that is located when the class
 * initializes.
 */
package com.hd;

import com.componentes.central.Album;
import com.librerias.Ini;

import java.util.ResourceBundle;

public class LicenciaDeHD extends com.aia.logica.componentes.Licenciador {
	public static ResourceBundle etiquetas ;
	/**
	 * Static initialization runs hacerProxy, which also loads etiquetas, so both are set before
	 * getLicencia reads them.
	 */
	public static final Album albumDeCompilador = hacerProxy() ;
	public static Album hacerProxy(){
		etiquetas = Ini.getRecursoDelIdioma("com.hd.repositorio.etiquetas", LicenciaDeHD.class) ;		
		return (Album) Album.situarseEnElUltimoPadre(new String[]{"AIA","GaleriaTextual","ADA"}) ;
		}
	public static final String RUTA_BASE_ADA = "AIA_GaleriaTextual_ADA/" ;
	@Override
	public com.aia.logica.componentes.Licencia getLicencia() {
		com.aia.logica.componentes.Licencia licencia = new com.aia.logica.componentes.Licencia() ;
		licencia.setIcono(descripcion.icono) ;
		licencia.setImagen(albumDeCompilador.getImagen(descripcion.icono)) ;
		// Conditions, name and type are keys looked up in etiquetas, while icon and provider are
		// copied as given.
		licencia.setCondiciones(etiquetas.getString(descripcion.condiciones)) ;
		licencia.setNombre(etiquetas.getString(descripcion.nombre)) ;
		licencia.setProveedor(descripcion.proveedor) ;
		licencia.setTipo(etiquetas.getString(descripcion.tipo)) ;
		return licencia ;
		}		
	}
