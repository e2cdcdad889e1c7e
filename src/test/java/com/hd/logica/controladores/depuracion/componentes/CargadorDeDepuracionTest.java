/*
 * Puts recorded jdb text straight into a Lector's buffer and lets CargadorDeDepuracion parse it,
 * without starting jdb. Cases cover a breakpoint stop with arguments, locals, fields and the id of
 * this, and a repeat at the same place. They also cover dump and eval output interleaved in
 * several orders, array dumps, an uncaught exception, the prompt checks of
 * VerificadorDeDepuracion, and the Variable and Objeto helpers.
 */
package com.hd.logica.controladores.depuracion.componentes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hd.AnfitrionDePrueba;
import com.hd.logica.controladores.depuracion.Depurador;
import com.hd.logica.procesos.Lector;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Las reglas con las que se lee el texto de jdb, tal como lo imprime en esta máquina; el Lector le
 * pone "\r\n" a cada fin de línea al leerlo.
 */
public class CargadorDeDepuracionTest {
	private static final String PARADA = "Breakpoint hit: \"thread=main\", tres.Caja.sumar(), line=10 bci=4\n"
			+ "10    \t\tcuenta += c;\n\n"
			+ "Method arguments:\na = 0\nb = 10\n"
			+ "Local variables:\nc = 10\n"
			+ "main[1] 9    \t\tint c = a + b;\n10 => \t\tcuenta += c;\n"
			+ "main[1] main[1]  this = {\n"
			+ "    cuenta: 5\n"
			+ "    nombre: \"caja\"\n"
			+ "    arr: instance of int[3] (id=431)\n"
			+ "}\n"
			+ " this = \"tres.Caja@7ad041f3\"\n"
			+ "main[1] main[1] " ;

	private static String comoLoLee(String texto) {
		return texto.replace("\n", "\r\n") ;
		}

	/**
	 * An empty cargador with no reader or debugger serves as the previous stop.
	 */
	private static CargadorDeDepuracion cargar(String textoDeJdb, boolean dump) {
		return cargar(textoDeJdb, dump, new CargadorDeDepuracion(null, null)) ;
		}

	private static CargadorDeDepuracion cargar(String textoDeJdb, boolean dump, CargadorDeDepuracion anterior) {
		Depurador depurador = new Depurador(null, 0) ;
		// The Lector sits on an empty stream and never reads; its contenido is filled by hand
		// before seleccionarElTexto parses it.
		Lector lector = new Lector(new ByteArrayInputStream(new byte[0]), Lector.INPUT, false, depurador, null) ;
		lector.contenido.append(comoLoLee(textoDeJdb)) ;
		CargadorDeDepuracion cargador = new CargadorDeDepuracion(lector, depurador, anterior) ;
		// dump selects reading a dump's values instead of reading a stop.
		cargador.dump = dump ;
		cargador.seleccionarElTexto() ;
		return cargador ;
		}

	@Test
	public void unaParadaDaSuClaseMetodoLineaArgumentosYLocales() {
		CargadorDeDepuracion cargador = cargar(PARADA, false) ;
		assertEquals("tres.Caja", cargador.getClase()) ;
		assertEquals("sumar()", cargador.getMetodo()) ;
		assertEquals(10, cargador.getLinea()) ;
		assertEquals("a=0;b=10;", AnfitrionDePrueba.variables(cargador.getArgumentos())) ;
		assertEquals("c=10;", AnfitrionDePrueba.variables(cargador.getLocales())) ;
		assertFalse(cargador.isMetodoEstatico()) ;
		// The hex after @ in the eval line is taken as the id.
		assertEquals(0x7ad041f3, cargador.getObjetoDelID()) ;
		}

	@Test
	public void soloUnaParadaEnElMismoLugarSigueEnLaMismaLinea() {
		CargadorDeDepuracion parada = cargar(PARADA, false) ;
		// Against the empty previous stop the first stop is new. The same text again after it
		// counts as the same line, and an exit message does not.
		assertFalse(parada.continuaEnLaMismaLinea()) ;
		assertTrue(cargar(PARADA, false, parada).continuaEnLaMismaLinea()) ;
		assertFalse(cargar("\nThe application exited\n", false, parada).continuaEnLaMismaLinea()) ;
		}

	@Test
	public void losAtributosDeObjetoSiguenAUnCampoPrimitivo() {
		List<Variable> atributos = cargar(PARADA, false).getAtributos() ;
		// cuenta and nombre are not listed as "instance of", so arr is the only attribute, and its
		// type int[3] is taken from that text.
		assertEquals(1, atributos.size()) ;
		assertEquals("arr", atributos.get(0).nombre) ;
		assertEquals("int[3]", atributos.get(0).tipo) ;
		}

	@Test
	public void losAtributosSeLeenAunqueJdbMezcleElDumpYElEval() {
		// Three orders in which jdb's prompts and the eval line break into the dump's braces; each
		// must give the same two attributes and the same id.
		String[] finales = {
				"main[1] main[1]  this = {\n    cuenta: 4\n this = \"tres.Caja@7ad041f3\"\n"
						+ "main[1]     arr: instance of int[3] (id=429)\n    etiqueta: instance of java.lang.Object(id=431)\n}\nmain[1] ",
				"main[1] main[1]  this = {\n    cuenta: 4\n this = \"tres.Caja@7ad041f3\"\n"
						+ "    arr: instance of int[3] (id=429)\n    etiqueta: instance of java.lang.Object(id=431)\n}\nmain[1] main[1] ",
				"main[1]  this = {\n    cuenta: 4\n    arr: instance of int[3] (id=429)\n    etiqueta: instance of java.lang.Object(id=431)\n}\n"
						+ "main[1] main[1]  this = \"tres.Caja@7ad041f3\"\nmain[1] " } ;
		for (String fin : finales) {
			// Keeps the stop, arguments and locals of PARADA and swaps in each ending.
			CargadorDeDepuracion cargador = cargar(PARADA.substring(0, PARADA.indexOf("main[1] main[1]")) + fin, false) ;
			// The parser rewrites id= inside a value as id->.
			assertEquals("arr=instance of int[3] (id->429);etiqueta=instance of java.lang.Object(id->431);",
					AnfitrionDePrueba.variables(cargador.getAtributos())) ;
			assertEquals(0x7ad041f3, cargador.getObjetoDelID()) ;
			}
		}

	@Test
	public void unDumpDaSusValores() {
		// With dump set, the values between the braces come back one per entry, without spaces.
		assertEquals(Arrays.asList("3", "1", "4"), cargar(" arr = {\n3, 1, 4\n}\nmain[1] ", true).getValoresDelDump()) ;
		}

	@Test
	public void unaExcepcionTerminaConSuTextoYSuLinea() {
		CargadorDeDepuracion cargador = cargar("Exception occurred: java.lang.ArithmeticException (uncaught)"
				+ "\"thread=main\", tres.Falla.dividir(), line=5 bci=2\n5    \t\treturn a / b;\n\n"
				+ "Method arguments:\na = 4\nb = 0\nLocal variables:\nmain[1] ", false) ;
		assertTrue(cargador.seTermino) ;
		assertTrue(cargador.errorEnLaLineaActual) ;
		assertTrue(cargador.textoError.startsWith("Exception occurred: java.lang.ArithmeticException")) ;
		assertEquals("tres.Falla", cargador.getClase()) ;
		assertEquals("dividir()", cargador.getMetodo()) ;
		assertEquals(5, cargador.getLinea()) ;
		}

	@Test
	public void elFinDeUnComandoEsElIndicadorDeJdb() {
		VerificadorDeDepuracion verificador = new VerificadorDeDepuracion() ;
		// A command counts as finished only when the text ends with the prompt; cut before the
		// eval line, it does not.
		assertTrue(verificador.finalizoElComandoMonitor(comoLoLee(PARADA))) ;
		assertFalse(verificador.finalizoElComandoMonitor(comoLoLee(PARADA.substring(0, PARADA.indexOf(" this = \""))))) ;
		assertTrue(verificador.terminoDump(comoLoLee(" arr = {\n3, 1, 4\n}\nmain[1] "))) ;
		assertFalse(verificador.terminoDump(comoLoLee(" arr = {\n3, 1,"))) ;
		assertTrue(verificador.finalizoUnEval(comoLoLee(" this = \"tres.Caja@7ad041f3\"\nmain[1] "))) ;
		}

	@Test
	public void unaVariableArregloDaElTamanoDeCadaDimension() {
		Variable matriz = new Variable() ;
		// int[2][5] gives two dimensions of sizes 2 and 5; asking for a third gives 0.
		matriz.valor = "int[2][5] (id=12)" ;
		matriz.sacarArreglo() ;
		assertEquals(2, matriz.dimension) ;
		assertEquals(2, matriz.getDimensionI(1)) ;
		assertEquals(5, matriz.getDimensionI(2)) ;
		assertEquals(0, matriz.getDimensionI(3)) ;
		}

	@Test
	public void unObjetoTomaSuIdDeUnaInstanciaODeSuTexto() {
		// An instance line gives the name, the class and the decimal id inside (id=...). An eval
		// line gives "this", the class before @ and the hex id after it.
		Objeto caja = new Objeto("caja = instance of tres.Caja(id=429)\r\n") ;
		assertEquals("caja", caja.instancia) ;
		assertEquals("tres.Caja", caja.clase) ;
		assertEquals(429, caja.id) ;
		Objeto este = new Objeto("main[1]  this = \"tres.Caja@7ad041f3\"\r\n") ;
		assertEquals("this", este.instancia) ;
		assertEquals("tres.Caja", este.clase) ;
		assertEquals(0x7ad041f3, este.id) ;
		}

	@Test
	public void unHashNegativoDaSuIdYUnTextoConArrobaNoEsUnObjeto() {
		// The hex is read as a signed 32-bit value, so fffffffb gives -5. A quoted string that
		// merely contains @ gives id -1 and no class.
		assertEquals(-5, cargar(PARADA.replace("7ad041f3", "fffffffb"), false).getObjetoDelID()) ;
		assertEquals(-5, new Objeto("main[1]  this = \"tres.Caja@fffffffb\"\r\n").id) ;
		assertEquals(-1, cargar(PARADA.replace("tres.Caja@7ad041f3", "ana@correo.com"), false).getObjetoDelID()) ;
		assertNull(new Objeto("main[1]  this = \"ana@correo.com\"\r\n").clase) ;
		}
	}
