/*
 * Classifies accumulated debugger text by its substrings, to tell when a command's answer is
 * complete. A command counts as finished when the trimmed text ends with a line break and then the
 * prompt. finalizoUnEval accepts a finished answer that shows an object but no locals report and
 * no this block.
 */
package com.hd.logica.controladores.depuracion.componentes;

public class VerificadorDeDepuracion {

	private boolean seCompletoUnPaso(String cad)
	{
		return cad.contains("Step completed:");
	}
	
	private boolean seInicializoElDepurador(String cad){
		return cad.contains("Initializing jdb ...");
	}
	
	private boolean seteoUnBreakPoint(String cad)
	{
		return cad.contains("Set breakpoint");
	}
	
	private boolean terminoUnComando(String cad){
		return cad.trim().endsWith("\r\nmain[1]");
	}
	
	public boolean terminoDump(String cad){
		return terminoUnComando(cad);
	}
	
	private boolean thisNulo(String cad){
		return cad.contains("this = null");
	}

	private boolean thisDump(String cad){
		return cad.contains("this = {");
	}
	
	private boolean esDump(String cad){
		return cad.contains(" = {");
	}
	
	/**
	 * Needs two "this =" markers with a prompt after the second. E.g. "this = {...}\r\nmain[1]
	 * this = \"Foo@1a\"\r\nmain[1]" counts as finished; a single marker gives false.
	 */
	private boolean terminoElMonitor(String cad){
		int i = cad.contains("this =") ?cad.indexOf("this =")+"this =".length():-1;		
		if(i >= 0){
			cad = cad.substring(i);
			int j =cad.contains("this =") ?cad.indexOf("this =")+"this =".length():-1;
			if(j >= 0){
				cad = cad.substring(j);
				return cad.contains("\r\nmain[1]");
			}
		}
		return false;
	}

	private boolean corrioLacales(String cad){
		return cad.contains("Method arguments:");
	}
	
	private boolean seProdujoUnaExcepcion(String cad){
		return cad.contains("Exception in thread");
	}
	
	private boolean seSalioDeLaAplicacion(String cad){
		return cad.contains("The application exited");
	}
	 
	/**
	 * True on a finished monitor answer, an uncaught exception in a thread, or the application's
	 * exit.
	 */
	public boolean finalizoElComandoMonitor(String cad){
		if(terminoElMonitor(cad)|| seProdujoUnaExcepcion(cad) || seSalioDeLaAplicacion(cad))
			return true;
		else return false;
	}
	
	/**
	 * A finished " = {" answer that is not a step, startup, breakpoint report or null this.
	 */
	public boolean finalizoUnDump(String cad){
		if(terminoUnComando(cad)&& esDump(cad) && !seCompletoUnPaso(cad) && !seInicializoElDepurador(cad) && !seteoUnBreakPoint(cad) && !thisNulo(cad)
				//No se produjo un evento de step
				)
				return true;
		else 
			return false;
	}	
	
	public boolean finalizoUnEval(String cad){
		if((cad.contains("@") ||cad.contains("= instance of")) && terminoUnComando(cad) && !corrioLacales(cad) && !thisDump(cad))
				return  true;
		else 
			return false;
	}
}
