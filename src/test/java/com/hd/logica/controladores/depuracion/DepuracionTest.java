package com.hd.logica.controladores.depuracion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hd.AnfitrionDePrueba;
import com.hd.api.IParadorDeDepuracion;
import com.hd.api.IPunteador;
import com.hd.logica.controladores.depuracion.componentes.PuntoDeParada;
import com.hd.logica.procesos.Lector;
import com.hd.logica.procesos.Proceso;
import com.proveedorDeLenguaje.Punteador;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DepuracionTest {
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder() ;

	@Test
	public void separaEnUnPuntoDeParadaDaUnPasoYTermina() throws Exception {
		AnfitrionDePrueba anfitrion = new AnfitrionDePrueba() ;
		// The JDK is reached through a path with spaces, and 2 is the pizarra state this
		// controller reports while debugging.
		Depuracion depuracion = new Depuracion(anfitrion.marco, anfitrion.pizarra, AnfitrionDePrueba.jdkConEspacios(carpeta.getRoot()), 2) ;
		Punteador caja = new Punteador("tres", "Caja", "") ;
		caja.paradas.add(new PuntoDeParada(4, "tres.Caja", null)) ;
		List<IPunteador> objetos = new ArrayList<IPunteador>() ;
		objetos.add(caja) ;
		depuracion.setObjetos(objetos) ;
		boolean[] terminada = { false } ;
		// The view's single method only flags that the program has ended.
		depuracion.setVistaDeDepuracion((IParadorDeDepuracion) () -> terminada[0] = true) ;

		assertTrue(depuracion.depurar(AnfitrionDePrueba.info(carpeta.getRoot(), "tres", "Caja", "package tres;\n"
				+ "public class Caja {\n"
				+ "\tint sumar(int a, int b) {\n"
				+ "\t\tint c = a + b;\n"
				+ "\t\treturn c;\n"
				+ "\t}\n"
				+ "\tpublic static void main(String[] args) {\n"
				+ "\t\tSystem.out.println(new Caja().sumar(2, 10));\n"
				+ "\t}\n"
				+ "}\n"), new ArrayList<String>())) ;
		// getPD is the jdb process; the reader monitoring its output holds the parsed arguments
		// and locals.
		Lector jdb = ((Proceso) depuracion.getPD()).getMonitorDelLector() ;
		assertTrue(anfitrion.esperar(() -> caja.lineaActual == 4)) ;
		assertEquals("sumar()", caja.metodoActual) ;
		assertEquals("a=2;b=10;", AnfitrionDePrueba.variables(jdb.getArgumentos())) ;

		depuracion.darPasoSobre() ;
		assertTrue(anfitrion.esperar(() -> caja.lineaActual == 5)) ;
		// After the step, c = 2 + 10 has been assigned, giving 12.
		assertEquals("c=12;", AnfitrionDePrueba.variables(jdb.getLocales())) ;

		depuracion.continuar() ;
		assertTrue(anfitrion.esperar(() -> terminada[0])) ;
		assertTrue(anfitrion.esperar(() -> ((Proceso) depuracion.getPD()).isTerminado()
				&& ((Proceso) depuracion.getPE()).isTerminado())) ;
		}
	}
