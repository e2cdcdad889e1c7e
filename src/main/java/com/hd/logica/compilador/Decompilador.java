package com.hd.logica.compilador;

import fTextual.IDecompilador;

import java.util.List;

public class Decompilador implements IDecompilador {
	static Decompilador singleton ;
	Cargador cargador ;
	/**
	 * info layout: [0] Object[2] result holder that receives the class and the code, [1] name, [2]
	 * project path, [3] package, [4] code. librerias must not be null.
	 */
	public boolean decompilar(Object[] info, List<String> librerias) {
		
		boolean noHayError = true ;
		String nombre = (String) info[1];
		String rutaDelProyecto = (String) info[2];
		String rutaDelPaquete = (String) info[3];
		StringBuffer codigo = (StringBuffer) info[4];

		try{
			// instanciando el método de carga de clase 
			cargador = librerias.isEmpty() ? new Cargador() : new Cargador(librerias) ;
			// todo cargador tiene una ruta por la cual se carga 
			cargador.setRutaDelProyecto(rutaDelProyecto);
			// se cargan la clases
			Class c = cargador.loadClass(cargador.getNombreEnrutado(rutaDelPaquete, nombre), false); 
			((Object[])info[0])[0] = c ;
			((Object[])info[0])[1] = codigo ;
			} catch (Exception e) {
				// Any failure while loading, including a null result being stored, is reported as
				// false.
				noHayError = false ;
				}
		return noHayError ;
		}

	private Decompilador(){
		}
	public static Decompilador instanciar(){
		// A lazy singleton without synchronization.
		if(singleton == null){
			singleton = new Decompilador() ;
			}
		return singleton ;
		}

	}
