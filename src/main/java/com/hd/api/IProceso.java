package com.hd.api;

/**
 * Wraps an external process; every write must be followed by reading, or the process buffers may
 * fill and block it.
 */
public interface IProceso {
	/**
	 * siempre que escriba en el proceso debe de leer para vaciar los buffer.
	 * 
	 * @param texto es el texto que se va a enviar
	 */
	public abstract void escribir(String texto) ;
	/**
	 * es el proceso de lectura del buffer que devuelve el proceso en forma de
	 * bytes, pero en operaciones con flujos se vuelven cararercteres por eso 
	 * a los errores se les denomina el contenido del lector
	 */
	public abstract void flushContenidoDelLector();
	
	}
