package com.componentes.central;

import java.net.URL;

/**
 * Sustituto del anfitrión: un álbum de la galería de imágenes; su carpeta de recursos es la ruta
 * de la galería unida con "_".
 */
public class Album {
	private final String carpeta ;

	private Album(String carpeta) {
		this.carpeta = carpeta ;
		}

	public static Album situarseEnElUltimoPadre(String[] ruta) {
		return new Album(String.join("_", ruta) + "/") ;
		}

	/**
	 * @return el recurso de la imagen de ese nombre en la carpeta del álbum, o null si no está
	 */
	public URL getImagen(String nombre) {
		return Album.class.getClassLoader().getResource(carpeta + nombre) ;
		}
	}
