/*
 * Runs JUnit test classes through Prueba. Each file is given both as an editor info and as a
 * Punteador. The junit.jar framework is registered in the host's component registry before each
 * test, and the results hold one Resultado per test method. It checks passes and failures with
 * their messages, a subclass test loaded along with its parent, and that one compile error keeps
 * every test from running.
 */
package com.hd.logica.controladores.corrida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.admin.Info;
import com.aia.MarcoIngenierilArtistico;
import com.hd.AnfitrionDePrueba;
import com.hd.api.IPunteador;
import com.proveedorDeLenguaje.Punteador;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PruebaTest {
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder() ;
	private final AnfitrionDePrueba anfitrion = new AnfitrionDePrueba() ;
	private final Prueba prueba = new Prueba(anfitrion.marco, anfitrion.pizarra, AnfitrionDePrueba.COMPILADOR_JRE) ;
	private final List<Object[]> infos = new ArrayList<Object[]>() ;
	private final List<IPunteador> punteadores = new ArrayList<IPunteador>() ;
	private File proyecto ;

	@Before
	public void instalarElMarcoDePruebas() throws Exception {
		// el anfitrión registra el marco de pruebas, cuyo jar la construcción deja en frameworks/
		Info junit = new Info() ;
		junit.jar = "junit.jar" ;
		// The registry is static and shared across tests, so each run replaces the same Probador
		// entry.
		MarcoIngenierilArtistico.admin.elementos.put("Probador", junit) ;
		proyecto = carpeta.newFolder("curso") ;
		}

	private void archivo(String paquete, String nombre, String codigo) {
		infos.add(AnfitrionDePrueba.info(proyecto, paquete, nombre, codigo)) ;
		punteadores.add(new Punteador(paquete, nombre, codigo)) ;
		}

	private boolean probar() {
		// The punteadores are handed to Prueba before probar runs over the infos.
		prueba.setObjetos(punteadores) ;
		return prueba.probar(infos, new ArrayList<String>()) ;
		}

	@Test
	public void pruebaCadaArchivoYDaUnResultadoPorPrueba() {
		archivo("uno", "CuentaTest", "package uno;\nimport org.junit.Test;\nimport static org.junit.Assert.*;\n"
				+ "public class CuentaTest {\n@Test public void suma() { assertEquals(4, 2 + 2); }\n"
				+ "@Test public void resta() { assertEquals(\"resta mal\", 1, 3 - 1); }\n}\n") ;
		archivo("", "OtraTest", "public class OtraTest { @org.junit.Test public void nada() {} }") ;

		assertTrue(probar()) ;
		List<com.probador.logica.Resultado> resultados = prueba.getResultadoDePrueba() ;
		// Two methods in CuentaTest and one in OtraTest give three results. Only resta fails,
		// because 3 - 1 is 2, not 1.
		assertEquals(3, resultados.size()) ;
		for (com.probador.logica.Resultado r : resultados) {
			assertEquals(!r.nombre.equals("resta"), r.paso) ;
			}
		// The failure message begins with the text given to the assert.
		assertTrue(resultados.stream().anyMatch(r -> !r.paso && r.mensaje.startsWith("resta mal"))) ;
		prueba.pararPrueba() ;
		// After pararPrueba the controller no longer reports itself as probing.
		assertFalse(prueba.isProbando()) ;
		}

	@Test
	public void unaPruebaQueHeredaDeOtraSeCargaUnaSolaVez() {
		archivo("dos", "BaseTest", "package dos;\npublic class BaseTest { @org.junit.Test public void base() {} }") ;
		archivo("dos", "SubTest", "package dos;\npublic class SubTest extends BaseTest { @org.junit.Test public void sub() {} }") ;
		// la subclase se carga primero, y con ella su superclase
		Collections.reverse(punteadores) ;

		assertTrue(probar()) ;
		// BaseTest gives base, and SubTest gives sub plus the inherited base, so three results in
		// all.
		assertEquals(3, prueba.getResultadoDePrueba().size()) ;
		}

	@Test
	public void siUnArchivoNoCompilaNoCorreNingunaPrueba() {
		archivo("", "MalTest", "public class MalTest { @org.junit.Test public void nada() { int x = \"a\"; } }") ;
		archivo("", "OtraTest", "public class OtraTest { @org.junit.Test public void nada() {} }") ;

		assertFalse(probar()) ;
		// Even with two files, one failed compile gives a single notice to the pizarra and creates
		// no gestorDePrueba, so OtraTest never runs.
		assertEquals(1, anfitrion.avisos.size()) ;
		assertNull(prueba.gestorDePrueba) ;
		}
	}
