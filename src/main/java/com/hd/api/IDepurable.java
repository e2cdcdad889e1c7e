package com.hd.api;

import fGT.Resultado;

import java.util.List;

/**
 * 
 * 	Interfaz que normaliza a las clases que son capaces de depurar
 *
 * @param <T> tipo que se guarda en la lista como elemetos Maquinable  
 */
public interface IDepurable<T> {
	/**
	 * 	se carga la lista de elementos máquinables, a eso se le llama preparar
	 * 	la máquina.
	 * 
	 * @param objetos 	lista de elementos máquinables
	 */
	public void setObjetos(List <T> objetos) ;
	
	/**
	 * @return la lista de elementos máquinable con la que está trabajando
	 * 		el depurador
	 */
	public List<T> getObjetos() ;
	
	/**
	 * tendrá una forma de serialización propio de las clases que lo implenenten,
	 * y se usa principamente para registrar los cambios que hisieron en la pizarra 
	 * 
	 * @return 	el resultado de la depuración
	 */
	public StringBuffer getResultadoDeDepuracion() ;
	
	/**
	 * 	es un objeto cuyo código y ubicación para ser compilado ya está elaborado
	 * 	ya me da el Resultado de la compilación, ahora las clases que lo implemente
	 * 	podrá decidir que hacer con el resultado.
	 * 
	 * @return 	informacion de como quedó el código de la prueba, y también donde
	 * 		está ubicado para que se pueda compilar
	 */
	public Resultado getResultadoDeCompilacion() ;
	
	/**
	 * 	algún evento lo dispará y tendrá que seleccionar el elemento máquinable 
	 * 	en el que está detenido y después del depuramiento selecciona para el
	 * 	el siguente
	 */
	public void darPasoDentro() ;
	
	/**
	 * 	algún evento lo dispará y tendrá que seleccionar el elemento máquinable 
	 * 	en el que está detenido, lo ejecuta, y después del depuramiento selecciona 
	 * 	a otro
	 */
	public void darPasoSobre() ;
	
	/**
	 * 	algún evento lo dispará y lo deja funcionar en una maquina sincronizada 
	 * 	toda la ejecución, pero el código para que se detenga sigue
	 * 	funcionando
	 */
	public void continuar() ;
}
