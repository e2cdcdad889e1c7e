package com.hd.api;

import com.hd.logica.controladores.depuracion.componentes.PuntoDeParada;

/**
 * 
 *  interfaz que debe de implementar cada clase generada por el proveedor de lenguaje.
 *  cada clase es capaz de situarse en cada línea y de ejecutar una sentecia
 *  especial, normalmente de depuración.
 *
 */
public interface IPunteador {
	/**
	 * en código java cuando se trata de ejecutar un método, se debe de ejecutar desde 
	 * un objeto, por eso al ejecutar un método se tiene que indicar cual es el objeto
	 * que tiene las variables del metodo. Pero cuando un método es estático, entonces
	 * no tiene objeto que lo contenga, entonces lo ligo a METODO_ESTATICO
	 */
	public static final int METODO_ESTATICO = 0 ;
	/**
	 * indica que no hay objeto al que se esté apuntando.
	 */
	public static final int SIN_OBJETO = -1 ;
	/**
	 * método que informa los puntos de parada a los que debe de responder este objeto.
	 * 
	 * @return todos los puntos de parada del código
	 */
	public PuntoDeParada[] getPuntosDeParadaEnDepuracion() ;
	
	/**
	 * @return nombre con el que debe de conocérsele al código objeto
	 */
	public abstract String getNombreDeClase() ;
	
	/**
	 * @return el vector de la jerarquía que conforma el nombre enrutado.
	 */
	public abstract String[] getNombresDeJerarquiaDeClase() ;
	
	/**
	 * 
	 * La ruta de la clase es la ruta convertida a nombre usando punto como 
	 * separador en la ruta.
	 * 
	 * @return la ruta de su lugar en el proyecto
	 */
	public abstract String getRutaDeClase() ;

	/**
	 * método que ejecuta la sentecia del tipo depurción.
	 * 
	 * @param linea 	posición de la línea del punto de interrupción
	 * @param esLaClase 	indica si la depuración se detuvo en esta clase
	 * @param esElObjeto 	indica si la depuración se detuvo en este objeto
	 * @param metodo 	el método en el que se detuvo la depuración
	 * @param hayError 	indica si se produjo un error en la línea actual
	 * @param enLaMismaLinea indica si la depuración sigue en la misma línea
	 * @param pizarra 	la pizarra del depurador
	 * @return si la sentencia corresponde a la línea
	 */
	public boolean escogerLaSentenciaSiCorrespondeAlaLinea(int linea, boolean esLaClase, boolean esElObjeto
			, String metodo, boolean hayError, boolean enLaMismaLinea, Object pizarra) ;
	
	/**
	 * Toda clase debe de lidiar con la depuración y la prueba, entonces todas deben de
	 * tener información para los procesos estandarizados. 
	 * @param b debe conocer que estamos depurando
	 */
	public abstract void setDepurando(boolean b) ;

	/**
	 * Toda clase debe de lidiar con la depuracón y es esta la sentecia que terminará 
	 * con la depuración. 
	 */
	public abstract void pararLaDepuracion() ;
	
	/**
	 * Toda clase debe de lidiar con la prueba y toda clase terminará con ese estado
	 * de una forma u otra.
	 * 
	 * @param b le indica si está probando o no.{@code true} representa que
	 * 		está probando.
	 * */
	public abstract void setProbando(boolean b) ;
	
	/**
	 * Toda clase debe de lidiar con la ejecución. Sin interrupciones y esto es una
	 * forma de configurar el programa para que no se necesite interrrumpir.
	 */
	public abstract void setEjecutando(boolean b) ;
	
	/**
	 * toda clase debe de conocer las variables que se generaron cuando se oprimio
	 * el botón compilación y así poder ejectar ente el proceso de prueba
	 * @return código obtenido de la comilación que Maneja el probador
	 */
	public abstract String getCodigoDeLaClaseDePrueba() ;
	
	/**
	 * toda clase debe de conocer las variables que se generaron cuando se oprimio
	 * el botón compilación y así poder ejectar ente el proceso de prueba
	 * @return el nombre simple de la clase
	 */
	public abstract String getNombreDeClaseDePrueba() ;
	
	/**
	 * toda clase debe de conocer las variables que se generaron cuando se oprimio
	 * el botón compilación y así poder ejectar ente el proceso de prueba
	 * @return el paquete donde se enruto la variable
	 */
	public abstract String getPaqueteDeClaseDePrueba() ;
	
	/**
	 * toda clase debe de conocer las variables que se generaron cuando se oprimio
	 * el botón compilación y así poder ejectar ente el proceso de prueba
	 * @return el nombre completo de la clase.
	 */
	public abstract String getNombreEnrutadoDeClaseDePrueba() ;
	/**
	 * @param id 	identificador del objeto de depuracion
	 */
	public void setID(int id) ;
	
	/**
	 * @return 	el identificador del objeto
	 */
	public int getID();
	
	/**
	 * @return si el objeto tiene un identificador asignado
	 */
	public boolean tieneID() ;

	/**
	 * libera el identificador del objeto.
	 */
	public abstract void anularID() ;
	
	
	/**
	 * Text that identifies the instance this class is bound to while debugging.
	 */
	public abstract String getInstancia() ;
}
