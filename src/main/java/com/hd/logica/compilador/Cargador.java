package com.hd.logica.compilador;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Properties;

/**
 * Class loader used to load compiled test classes. nombre and rutaDelPaquete are overwritten on
 * every load call, so they only hold the class currently being loaded.
 */
public class Cargador extends URLClassLoader {
	/**
	 * nombre simple de la clase a cargar
	 */
	String nombre ;
	/**
	 * paquete de la clase a cargar. 
	 * Ejemplo: {uno.leccion} es {uno/leccion} en el disco
	 */
	String rutaDelPaquete = "";
	/**
	 * vale el proyecto que se está modificando
	 */
	String rutaDelProyecto = "";

	/**
	 * Builds file: URLs from a list of paths. It returns an empty array when the list is null or
	 * empty, as URLClassLoader takes no null. A malformed entry leaves a null slot in the array
	 * instead of failing.
	 */
	private static URL[] getURL_s(List lista){
		URL [] urls = new URL[0] ;
		if(lista != null && !lista.isEmpty()){
			urls = new URL[lista.size()] ;
			for (int i = 0; i < lista.size(); i++) {
				try {
					// The path is prefixed as-is; a directory entry needs a trailing separator for
					// URLClassLoader to treat it as a folder.
					urls[i] = new URL("file:" +(String)lista.get(i));
				} catch (MalformedURLException e) {
					e.printStackTrace();
					}
				}
			}
		return urls ;
		}
	/**
	 * es cuando no se necesitan librerías, runtime soluciona
	 * @throws MalformedURLException
	 */
	public Cargador() throws MalformedURLException{
		// A single file: URL with no path, so resolution is relative to the working directory.
		super(new URL[]{new URL("file:")}) ;
		}
	/**
	 * cuando necesita usar librerías
	 * @param librerias
	 */
	public Cargador(List librerias) {
		super(getURL_s(librerias)) ;
		}
	
	/**
	 * @param nombreEnrutado
	 * @return el paquete del nombre enrutado
	 */
	private String getPaquete(String nombreEnrutado){
		// For a name with no dot the package is empty, for example "Prueba" gives "", and
		// "uno.leccion.Prueba" gives "uno.leccion".
		String paquete = "" ;
		if(nombreEnrutado.contains(".")){
			paquete = nombreEnrutado.substring(0 , nombreEnrutado.lastIndexOf(".")) ;
			}
		return paquete ; 
		}
	
	private String getNombre(String nombreEnrutado){
		String nombre = nombreEnrutado ;
		if(nombreEnrutado.contains(".")){
			// Everything after the last dot: "uno.leccion.Prueba" gives "Prueba".
			nombre = nombreEnrutado.substring(nombreEnrutado.lastIndexOf(".")+1) ;
			}
		return nombre ;
		}
	
	private Class buscarEnLibreriasNativas(String nombreEnrutado){
		Class clas = null ;
		try {
			// With no parent loader, native lookup is skipped and the search moves on.
			if(getParent() == null){
				return  clas ;
				}
			clas = getParent().loadClass(nombreEnrutado) ;
			System.out.println("getParent().loadClass "+nombreEnrutado);			
			} catch (Exception cnf) {
			}
		return clas;
		}

	private Class buscarEnLibreriasCargadasConLaPrueba(String nombreEnrutado) {
		// hacer un serch a las librerías que necesita la clase para ser compilada
		Class clas = null ;
			try {
				// Looks only in the URLs given to the constructor, not in the parent.
				clas = super.findClass(nombreEnrutado) ;
				System.out.println("super.findClass "+nombreEnrutado);			
				} catch (Exception e) {
				}
		return clas ;
		}
	
	private byte[] cargarClaseEnBytes() {
		// cargando clase desde el disco duro
		Properties p = System.getProperties();
		String fs = p.getProperty("file.separator");
		
		String r = rutaDelProyecto;
		// The package is joined only when a project path exists, its dots become separators:
		// project "p", package "uno.leccion" gives p/uno/leccion/Prueba.class.
		r = (r.length() > 0) ? r+fs+rutaDelPaquete.replace(".", fs) : r ;
		r = r.replace("\\",fs) ;

		File f = new File(r,nombre+".class") ;
		try{
			FileInputStream fis = new FileInputStream(f);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int car = 0 ;
			// Reads one byte at a time; the file stream is not buffered.
			while ((car=fis.read()) != -1) {
				buffer.write(car);
				}
			fis.close();
			return	buffer.toByteArray();
			}catch(FileNotFoundException e){
			}catch (IOException e) {
			}
		
		return null ;
		
	}
	
	private Class cargarClaseDesdeElDisco(String nombreEnrutado) throws ClassNotFoundException {
		// A class this loader already defined, for example as another test's superclass, is
		// handed back: defining it again would fail.
		Class cd = findLoadedClass(nombreEnrutado);
		if (cd != null) {
			return cd;
			}
		byte[] codeBytes = cargarClaseEnBytes() ;
		if (codeBytes != null) {
			try {
				// defineClass fails when the bytes declare a different name than nombreEnrutado;
				// only NoClassDefFoundError is caught here, other errors propagate.
				cd = defineClass(nombreEnrutado, codeBytes, 0, codeBytes.length) ;
				System.out.println("cargarClaseEnBytes "+nombreEnrutado);			
			} catch (NoClassDefFoundError e) {
				}
			}
		// Not in the parent, the libraries nor on disk.
		if (cd == null) {
			throw new ClassNotFoundException(nombreEnrutado);
			}
		return cd ;
		}

	/**
	 * 	busca la clase primero en el cargador padre, después en las librerías
	 * de la prueba y si no la puede ubicar la carga desde el disco.
	 */
	@Override
	protected synchronized Class<?> loadClass(String nombreEnrutado, boolean resolver)
			throws ClassNotFoundException {

		Class cd = null ;
		// A null name returns null instead of throwing ClassNotFoundException.
		if (nombreEnrutado == null) {
			return cd;
			}

		// These fields must be set before cargarClaseDesdeElDisco, because cargarClaseEnBytes
		// builds the file path from them.
		rutaDelPaquete = getPaquete(nombreEnrutado);
		nombre = getNombre(nombreEnrutado);
		
		// buscar la clase en las librerías nativas 
		if((cd = buscarEnLibreriasNativas(nombreEnrutado)) != null){
			return cd;
			}
		
		// hacer un serch a las librerías que necesita la clase para ser compilada
		if((cd = buscarEnLibreriasCargadasConLaPrueba(nombreEnrutado)) != null){
			return cd;
			}

		return cargarClaseDesdeElDisco(nombreEnrutado) ;
		}


	/**
	 * Skips the parent and the libraries and defines the class from disk, unless this loader
	 * already defined it.
	 */
	public synchronized Class<?> cargarClase(String nombreEnrutado)
			throws ClassNotFoundException {

		if (nombreEnrutado == null) {
			return null;
			}

		rutaDelPaquete = getPaquete(nombreEnrutado);
		nombre = getNombre(nombreEnrutado);
		
		return cargarClaseDesdeElDisco(nombreEnrutado) ;
		}

	public String getNombreEnrutado(String ruta, String nombre){
		// An empty package gives just the simple name: ("", "A") gives "A", ("uno", "A") gives
		// "uno.A".
		return (ruta.length() > 0 ? ruta+"." : "")+nombre ;
		}
	public void setRutaDelProyecto(String rutaDelProyecto) {
		this.rutaDelProyecto = rutaDelProyecto == null ? "" : rutaDelProyecto ;
		}
	
}
