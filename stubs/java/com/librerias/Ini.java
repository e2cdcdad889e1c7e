package com.librerias;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Sustituto del anfitrión: da los recursos del idioma del sistema.
 */
public class Ini {
	public static ResourceBundle getRecursoDelIdioma(String nombre, Class<?> c) {
		return ResourceBundle.getBundle(nombre, Locale.getDefault(), c.getClassLoader()) ;
		}
	}
