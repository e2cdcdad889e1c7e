package com.hd.api;

import com.hd.logica.controladores.depuracion.componentes.CargadorDeDepuracion;

import java.util.List;

/**
 * interaz de todos los controladores especializados que permite
 * escribir en los campos de texto que conforman la pizarra que usla IDepurador
 * es decir, el código, el texto del depurador, el texto del probador, datos sobre
 * la compilación y sobre el ambiente en el que está corriendo.
 * 
 */
public interface IPizarrable {
	/**
	 * Returned as Object, so each implementation decides what widget or structure holds the board.
	 */
	public Object getPizarra() ;
	/**
	 * tipo selects which field of the board receives the text.
	 */
	public void setTextoDeDepuracion(CargadorDeDepuracion codigo, int tipo ) ;
	/**
	 * Two overloads: a list of lines or a single text, both tagged with a type code.
	 */
	public void setTextoDeEjecucion(List list, int codigo ) ;
	public void setTextoDeEjecucion(String texto, int tipo);
	}
