package com.hd.api;

/**
 * Whoever reads the process output; reading is what empties the writer's buffer.
 */
public interface ILeyente {
	/**
	 * se encarga de estar leyendo lo que está en el buffer. Provocar
	 * un vació de buffer en el escribiente, y de prepara el buffer para recibir
	 * información para que se sigan leyendo
	 */
	public abstract void hacerLectura() ;
	}
