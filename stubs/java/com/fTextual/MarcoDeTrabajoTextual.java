package com.fTextual;

import java.util.ResourceBundle;

/**
 * Sustituto del anfitrión: el marco de trabajo textual, con sus mensajes.
 */
public class MarcoDeTrabajoTextual {
	public static ResourceBundle mensajes = ResourceBundle.getBundle("com.fTextual.mensajes") ;
	}
