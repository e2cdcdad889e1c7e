package com.GT.presentacion;

import java.io.File;
import java.util.List;

import org.eclipse.swt.widgets.Tree;

/**
 * Sustituto del anfitrión: el explorador del proyecto, con su árbol.
 */
public abstract class AExplorador {
	protected Tree arbol ;

	public Tree getArbol() {
		return arbol ;
		}

	/**
	 * @return las librerías unidas con el separador de rutas de la plataforma, o null si no hay
	 */
	public static String sacarLibrerias(List<String> librerias) {
		if (librerias == null || librerias.isEmpty()) {
			return null ;
			}
		return String.join(File.pathSeparator, librerias) ;
		}
	}
