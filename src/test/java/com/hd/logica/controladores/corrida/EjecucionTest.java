/*
 * Runs real programs through Ejecucion against the SWT test host. Each source is written into a
 * temporary project, compiled with the running JDK and started. Output arrives asynchronously, so
 * each check pumps the SWT thread until salidaFinal holds the expected text. Cases cover stdin,
 * compile errors and diagnostics, a JDK path with spaces, an empty editor, a class without main,
 * and a second run after one that threw. They also cover stopping an endless loop and a reader
 * whose stream fails.
 */
package com.hd.logica.controladores.corrida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fTextual.MarcoDeTrabajoTextual;
import com.hd.AnfitrionDePrueba;
import com.hd.logica.procesos.Lector;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EjecucionTest {
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder() ;
	private final AnfitrionDePrueba anfitrion = new AnfitrionDePrueba() ;
	/**
	 * State 1 is the pizarra state this controller reports; the first test waits for a notice
	 * carrying 1.
	 */
	private final Ejecucion ejecucion = new Ejecucion(anfitrion.marco, anfitrion.pizarra, AnfitrionDePrueba.COMPILADOR_JRE, 1) ;

	/**
	 * Each call creates the same nested folder, so later runs within one test pass another folder
	 * to info directly instead of calling this helper again.
	 */
	private boolean ejecutar(String paquete, String nombre, String codigo) throws Exception {
		File proyecto = carpeta.newFolder("ana.perez", "curso") ;
		return ejecucion.ejecutar(AnfitrionDePrueba.info(proyecto, paquete, nombre, codigo), new ArrayList<String>()) ;
		}

	/**
	 * Gives false if the text has not appeared after the host's 20-second wait.
	 */
	private boolean salio(String texto) throws InterruptedException {
		return anfitrion.esperar(() -> ejecucion.getResultadoDeEjecucion().salidaFinal.contains(texto)) ;
		}

	@Test
	public void ejecutaUnaClaseDeUnPaqueteYLeLlegaLaEntrada() throws Exception {
		assertTrue(ejecutar("uno", "Hola", "package uno;\npublic class Hola {\n"
				+ "public static void main(String[] a) throws Exception {\n"
				+ "System.out.println(\"hola\");\nSystem.out.println(\"mundo\");\n"
				+ "System.out.println(\"dijiste \" + new java.util.Scanner(System.in).nextLine());\n}}\n")) ;
		// Waiting for the last printed line first guarantees the earlier line "hola" is already in
		// salidaFinal.
		assertTrue(salio("mundo")) ;
		assertTrue(ejecucion.getResultadoDeEjecucion().salidaFinal.contains("hola")) ;
		// el aviso a la pizarra llega por el hilo de SWT, tras la salida
		assertTrue(anfitrion.esperar(() -> anfitrion.avisos.contains(1))) ;

		// The program blocks on nextLine until this line, with its newline, is written through the
		// running process's writer.
		ejecucion.ejecutador.getRp().escribir("que tal\n") ;
		assertTrue(salio("dijiste que tal")) ;
		}

	@Test
	public void unArchivoQueNoCompilaNoCorreYSeLeAvisaALaPizarra() throws Exception {
		// An empty package puts the file at the project root. A failed compile returns false,
		// leaves javac's text in salidaAcumulada and sends exactly one notice to the pizarra.
		assertFalse(ejecutar("", "Mal", "public class Mal { public static void main(String[] a) { int x = \"s\"; } }")) ;
		assertTrue(String.join("", ejecucion.getResultadoDeCompilacion().salidaAcumulada).contains("error")) ;
		assertEquals(1, anfitrion.avisos.size()) ;
		}

	@Test
	public void unAvisoJuntoAUnErrorNoDaPorBuenaLaCompilacion() throws Exception {
		// new Integer(5) makes the compiler emit a deprecation diagnostic next to the real error,
		// and errorEnElArchivo must still be set.
		assertFalse(ejecutar("", "Aviso", "public class Aviso { public static void main(String[] a) {\n"
				+ "System.out.println(new Integer(5)); int x = \"s\"; } }")) ;
		assertTrue(ejecucion.getResultadoDeCompilacion().errorEnElArchivo) ;
		}

	@Test
	public void unaRutaConEspaciosEsUnSoloArgumento() throws Exception {
		// The JDK bin folder is reached through a symbolic link whose name has a space, and the
		// project folder name has one too; each path must still act as a single argument.
		Ejecucion conEspacios = new Ejecucion(anfitrion.marco, anfitrion.pizarra, AnfitrionDePrueba.jdkConEspacios(carpeta.getRoot()), 1) ;
		assertTrue(conEspacios.ejecutar(AnfitrionDePrueba.info(carpeta.newFolder("mis proyectos"), "", "Hola",
				"public class Hola { public static void main(String[] a) { System.out.println(\"hola\"); } }"), new ArrayList<String>())) ;
		assertTrue(anfitrion.esperar(() -> conEspacios.getResultadoDeEjecucion().salidaFinal.contains("hola"))) ;
		}

	@Test
	public void unEditorVacioNoTieneCodigoFuente() throws Exception {
		// An empty editor is refused before compiling, with the noHayCodigoFuente message as the
		// action's message.
		assertFalse(ejecutar("", "Vacio", "")) ;
		assertEquals(MarcoDeTrabajoTextual.mensajes.getString("noHayCodigoFuente"),
				ejecucion.getResultadoDeCompilacion().mensajeDeLaAccion) ;
		}

	@Test
	public void unaClaseSinMainNoSeEjecuta() throws Exception {
		// el primer programa del anfitrión: no hay proceso que parar
		Corredor.singleton = null ;
		// Without main nothing is started, so the following pararEjecucion runs with no process,
		// and the test passes only if it does not throw.
		assertFalse(ejecutar("", "SinMain", "public class SinMain { public void hola() {} }")) ;
		ejecucion.pararEjecucion() ;
		}

	@Test
	public void unaNotaDelCompiladorNoImpideLaEjecucion() throws Exception {
		// The same deprecation diagnostic, with no error, must not keep the program from running.
		assertTrue(ejecutar("", "Nota", "public class Nota { public static void main(String[] a) {\n"
				+ "System.out.println(\"vale \" + new Integer(5)); } }")) ;
		assertTrue(salio("vale 5")) ;
		}

	@Test
	public void despuesDeUnProgramaQueFallaLaSalidaNoSeRepite() throws Exception {
		// A program that throws still counts as started; its stack trace reaches salidaFinal.
		assertTrue(ejecutar("", "Falla", "public class Falla { public static void main(String[] a) {\n"
				+ "throw new IllegalStateException(\"falla\"); } }")) ;
		assertTrue(salio("IllegalStateException")) ;
		// Waits for the first process to end before the second starts, so the two outputs cannot
		// interleave.
		assertTrue(anfitrion.esperar(() -> ejecucion.ejecutador.termino())) ;

		// Reuses the same Ejecucion. The 300 ms sleep puts "uno" and "dos" in separate reads,
		// which exposes any output being replayed from the failed run or repeated.
		assertTrue(ejecucion.ejecutar(AnfitrionDePrueba.info(carpeta.getRoot(), "", "Dos",
				"public class Dos { public static void main(String[] a) throws Exception {\n"
				+ "System.out.println(\"uno\"); Thread.sleep(300); System.out.println(\"dos\"); } }"), new ArrayList<String>())) ;
		assertTrue(salio("dos")) ;
		String salida = ejecucion.getResultadoDeEjecucion().salidaFinal ;
		// Equal first and last positions mean "uno" appears exactly once.
		assertEquals(salida.indexOf("uno"), salida.lastIndexOf("uno")) ;
		}

	@Test
	public void pararTerminaUnProgramaQueNoAcaba() throws Exception {
		assertTrue(ejecutar("", "Bucle", "public class Bucle { public static void main(String[] a) throws Exception {\n"
				+ "while (true) { System.out.println(\"vuelta\"); Thread.sleep(200); } } }")) ;
		assertTrue(salio("vuelta")) ;
		// Stopping must end the process even though main never returns.
		ejecucion.pararEjecucion() ;
		assertTrue(anfitrion.esperar(() -> ejecucion.ejecutador.termino())) ;
		}

	@Test
	public void unFlujoQueYaNoSeLeeTerminaLaLectura() throws Exception {
		// A stream whose read always throws, as a closed pipe does. leer must return instead of
		// retrying, so the thread ends within two seconds.
		Lector lector = new Lector(new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("Stream closed") ;
				}
			}, Lector.INPUT, true, null, null) ;
		Thread lectura = new Thread(lector::leer) ;
		// A daemon thread, so a leer that never returns does not keep the JVM alive after the
		// assertion fails.
		lectura.setDaemon(true) ;
		lectura.start() ;
		lectura.join(2000) ;
		assertFalse(lectura.isAlive()) ;
		}
	}
