/*
 * Holds a breakpoint's line, class and object name behind the IPuntoDeParada interface; the
 * constructor only stores its arguments.
 */
package com.hd.logica.controladores.depuracion.componentes;

import com.hd.api.IPuntoDeParada;

public class PuntoDeParada implements IPuntoDeParada{
	public int linea;
	public String clase;
	public String objeto;
	
	public PuntoDeParada(int linea, String clase,String objeto) {
		super();
		this.linea = linea;
		this.clase = clase;
		this.objeto=objeto;		
	}

@Override
public int getLinea(){
	return linea;
}

@Override
public String getClase(){
	return clase;
}

@Override
public String getObjeto(){
	return objeto;
	}
}
