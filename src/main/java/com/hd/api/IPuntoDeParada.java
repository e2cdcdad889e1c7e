/*
 * Read-only view of a stop point: its line, class and object.
 */
package com.hd.api;

public interface IPuntoDeParada {
	public int getLinea() ;
	public String getClase() ;
	public String getObjeto() ;
	}
