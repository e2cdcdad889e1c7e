package com.admin;

/**
 * Sustituto del anfitrión: los datos de un componente instalado.
 */
public class Info {
	/** nombre del archivo jar del componente */
	public String jar ;
	}
