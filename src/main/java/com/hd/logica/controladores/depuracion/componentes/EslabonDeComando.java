/*
 * A singly linked queue of debugger commands: correr sends one through the shared static depurador
 * and returns the next link.
 */
package com.hd.logica.controladores.depuracion.componentes;

import com.hd.logica.controladores.depuracion.ADepurador;

public class EslabonDeComando {
	public static ADepurador depurador;

	public String comando;
	public EslabonDeComando sgte;
	
	public EslabonDeComando correr(){
		depurador.correrInstruccion(comando);
		return sgte;
	}
}
