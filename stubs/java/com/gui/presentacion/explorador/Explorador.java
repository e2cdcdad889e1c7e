package com.gui.presentacion.explorador;

import com.GT.presentacion.AExplorador;

import java.io.File;
import java.util.List;

import org.eclipse.swt.widgets.Tree;

/**
 * Sustituto del anfitrión: el explorador del proyecto.
 */
public class Explorador extends AExplorador {
	public Explorador(Tree arbol) {
		this.arbol = arbol ;
		}

	/**
	 * Añade la ruta una sola vez, con sus barras invertidas como separador de la plataforma.
	 */
	public static void adicionarLibreria(String ruta, List<String> librerias) {
		ruta = ruta.replace("\\", File.separator) ;
		if (!librerias.contains(ruta)) {
			librerias.add(ruta) ;
			}
		}
	}
