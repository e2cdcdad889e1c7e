/*
 * One variable read from debugger output: name, value, an optional type and, for arrays, the
 * bracketed size text and its count of dimensions.
 */
package com.hd.logica.controladores.depuracion.componentes;

public class Variable {
	public String tipo = null;
	public String nombre =null;
	public String valor = null;
	public String arreglo = null;
	public int dimension = 0;
	
	public boolean isArreglo(){
		if(arreglo!=null) return true; 
		else  return false;
	}
	
	/**
	 * Example: value "int[3][4] (id->9)" gives arreglo "[3][4]" and dimension 2.
	 */
	public void sacarArreglo(){
		if (valor.contains("[") && valor.contains("]")){
			this.arreglo = valor.substring(valor.indexOf("["),valor.lastIndexOf("]")+1).trim();
			for(int i = 0; i < arreglo.length(); i++){
				if(arreglo.charAt(i)=='['){
					dimension++;
				}
			}
		}
	}
	
	/**
	 * Returns the size in the i-th bracket, counted from 1; for "[3][4]", i=2 gives 4, and a
	 * non-array or an i out of range gives 0.
	 */
	public int getDimensionI(int i){
		if (isArreglo()){
		int dim=0;
		for(int j = 0; j < arreglo.length(); j++){
			if(arreglo.charAt(j)=='['){
				if(i==++dim){
					String cad = arreglo.substring(j+1, arreglo.indexOf("]", j));
					return Integer.parseInt(cad);
				}
			}
		}
		}
		return 0;
	}
}
