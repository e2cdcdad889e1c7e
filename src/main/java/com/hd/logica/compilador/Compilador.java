package com.hd.logica.compilador;

import fTextual.ICompilador;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class Compilador implements ICompilador {
	/**
	 * A lazy singleton without synchronization; concurrent first calls may create two instances.
	 */
	static Compilador singleton	;
	
	/**
	 * Only the latest compile process is kept; compilar destroys the previous one before starting
	 * a new one.
	 */
	private transient Process proceso ;
	
	private Compilador(){
		}

	public static Compilador instanciar(){
		if (singleton	== null){
			singleton	= new Compilador() ;
			}
		return singleton	;
		}
	
	private void crearElArchivo(String ruta, String nombreDeArchivo, StringBuffer codigo){

		Properties p = System.getProperties();
		String fs = p.getProperty("file.separator");
		
		String r = ruta;
		// Without a path the file is written relative to the working directory.
		r = (r.length() > 0) ? r+fs+nombreDeArchivo : nombreDeArchivo ;
		r = r.replace("\\",fs) ;
		File fuente	= new File(r) ;
		// ahora se crean los archivos y se les copia el código
		try {
			PrintWriter pw = new PrintWriter(fuente) ;
			pw.print(codigo) ;
			pw.close() ;
			} catch (IOException e) {
			}
		}

	private String[] crearElArchivoYsacarElComado(String nombre, String rutaDelProyecto, String rutaDelPaquete ,StringBuffer codigo, final String COMPILADOR_JRE, String librerias) {

		String nombreDeArchivo = nombre+".java" ;
		
		Properties p = System.getProperties();
		String fs = p.getProperty("file.separator");
		
		String r = rutaDelProyecto  ;
		// The package is appended only when both the project path and the package are non-empty;
		// its dots, and only those, become separators.
		r = (r.length() > 0 && rutaDelPaquete != null && rutaDelPaquete.length() > 0) ? r+fs+rutaDelPaquete.replace(".",fs) : r ;

		r = r.replace("\\",fs) ;
		crearElArchivo(r, nombreDeArchivo, codigo) ;
		
		//añadir nombre del archivo y ruta
		String nombreMasRuta = r.length() > 0 ? r+fs+nombreDeArchivo : nombreDeArchivo ;

		List<String> comando = new ArrayList<String>() ;

		// The command is a list of arguments, so a path with spaces stays one argument; only the
		// options are split on their blanks.
		comando.add(COMPILADOR_JRE+fs+"javac");
		// opciones is not declared in this class, so it must come from ICompilador.
		comando.addAll(Arrays.asList(opciones[0].split("\\s+")));
		if (librerias != null) {
			comando.addAll(Arrays.asList("-cp", "."+File.pathSeparator+librerias));
			}
		comando.add(nombreMasRuta);
		comando.removeIf(String::isEmpty);

		return comando.toArray(new String[0]) ;

		}
	
	/**
	 * info layout: [0] BufferedReader[2] output holder, [1] name, [2] project path (also the
	 * working directory), [3] package, [4] code, [5] JDK bin folder, [6] libraries. The return
	 * value only reports whether the process could start, not whether compilation succeeded.
	 */
	public boolean compilar(Object[] info, List<String> librerias) {
		// crear un proceso compilador del SO
		
		boolean sePudoCompilar = true ;
		String[] comando = crearElArchivoYsacarElComado((String) info[1], (String) info[2], (String) info[3], (StringBuffer) info[4], (String) info[5], (String) info[6]) ;

		try {
			if(proceso != null){
				proceso.destroy() ;
			}	
			proceso	= Runtime.getRuntime().exec(comando,null, new File((String) info[2])) ; // corro el comado del jdk compilador desde la ruta del proyecto
			((BufferedReader[])info[0])[0]	= new BufferedReader(new InputStreamReader(proceso.getInputStream())) ; //guarda el resultaod, ya sea mensajes de salida o erores de compilación
			((BufferedReader[])info[0])[1]	= new BufferedReader(new InputStreamReader(proceso.getErrorStream()));
			} catch (IOException e) {
				sePudoCompilar	= false ;
				}
		return sePudoCompilar ;
		}
	@Override
	public Process getProceso() {
		return proceso;
	}

	
	}
