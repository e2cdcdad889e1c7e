/*
 * Checks AControlador.contar on a folder of jars. Only a jar whose manifest has a named section
 * equal to the category is counted. A jar without that section and a file that is not a jar are
 * skipped. A folder that does not exist counts zero.
 */
package com.hd.logica.controladores;

import static org.junit.Assert.assertEquals;

import com.hd.logica.controladores.corrida.Ejecucion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AControladorTest {
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder() ;

	/**
	 * Writes an empty jar whose manifest holds the main version attribute. When seccion is not
	 * null, it also holds one named section with a single attribute, which is what contar looks
	 * for.
	 */
	private void crearJar(File archivo, String seccion) throws IOException {
		Manifest manifiesto = new Manifest() ;
		manifiesto.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0") ;
		if (seccion != null) {
			Attributes atributos = new Attributes() ;
			atributos.putValue("Version", "1") ;
			manifiesto.getEntries().put(seccion, atributos) ;
			}
		new JarOutputStream(new FileOutputStream(archivo), manifiesto).close() ;
		}

	@Test
	public void contarCuentaLosJarsConLaSeccionDeLaCategoria() throws IOException {
		File componentes = carpeta.newFolder("componentes") ;
		crearJar(new File(componentes, "con.jar"), "Marco de Referencia") ;
		crearJar(new File(componentes, "sin.jar"), null) ;
		Files.writeString(new File(componentes, "roto.jar").toPath(), "no soy un jar") ;
		// Ejecucion serves here only as a concrete AControlador, so contar is called with no
		// window, pizarra or JDK folder given.
		AControlador controlador = new Ejecucion(null, null, null, 0) ;

		assertEquals(1, controlador.contar(componentes.getPath(), "Marco de Referencia")) ;
		assertEquals(0, controlador.contar(new File(componentes, "no").getPath(), "Marco de Referencia")) ;
		}
	}
