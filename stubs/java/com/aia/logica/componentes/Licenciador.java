package com.aia.logica.componentes;

/**
 * Sustituto del anfitrión: la base de los componentes con licencia; el anfitrión llena su
 * descripción cuando carga el componente.
 */
public abstract class Licenciador {
	public final Descripcion descripcion = new Descripcion() ;

	public abstract Licencia getLicencia() ;

	/**
	 * El descriptor del componente: icono y proveedor tal cual, y las claves de las etiquetas del
	 * componente para condiciones, nombre y tipo.
	 */
	public static class Descripcion {
		public String icono, condiciones, nombre, proveedor, tipo ;
		}
	}
