package com.hd.api;

import fGT.Resultado;

import java.util.List;

/**
 * 
 * 	Interfaz que normaliza a las clases que son capaces de probar
 * el código escrito por el programador
 *
 * @param <T> tipo que se guarda en la lista como elemetos Maquinable  
 */
public interface IProbable<T> {

	/**
	 * 	se carga la lista de elementos máquinables, a eso se le llama preparar
	 * 	la máquina.
	 * 
	 * @param objetos 	lista de elementos máquinables
	 */
	public void setObjetos(List <T> objetos) ;

	/**
	 * @param b cuando es true le avisa que está probando, de lo contrario
	 * 		que no esté probando
	 */
	public void setProbando(boolean b) ;

	/**
	 * @return 	información de como quedó el código de la prueba, y 
	 * 		también donde está ubicado para que se pueda compilar
	 */
	public Resultado getResultadoDeCompilacion() ;

	/**
	 * @return 	la información de como resultó la ejecución de la prueba,
	 * 			ya se el código que hace de pizarra, o lo que se registró
	 * 			la depuración.
	 */
	public Resultado getResultadoDeEjecucion() ;

	/**
	 * el código que hace de pizarra, ya sea de lo que hay en el código y
	 * contiene el campo de la pizarra, o lo que se registró
	 * la depuración.
	 * 
	 * @return código resultante de la ejecución de la prueba
	 */
	public List<com.probador.logica.Resultado> getResultadoDePrueba() ;
	
}
