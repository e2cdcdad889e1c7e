/*
 * Runs a program under the JDK command-line debugger. depurar starts the target class with java
 * from the given folder and a separate jdb process, each wrapped in a Proceso. After a short pause
 * it sends breakpoints, run and monitor commands to jdb. Stepping and continuing first send any
 * breakpoints not yet in puntos, stored as "stop at Class:line" strings, and then write the
 * command. Debugger state reaches setTextoDeDepuracion, which dispatches to the subclass hooks;
 * program output builds up in resultadoDeEjecucion.
 */
package com.hd.logica.controladores.depuracion;

import com.hd.api.IDepuramiento;
import com.hd.api.IParadorDeDepuracion;
import com.hd.api.IPizarrable;
import com.hd.api.IProceso;
import com.hd.api.IPunteador;
import com.hd.api.IPuntoDeParada;
import com.hd.logica.controladores.depuracion.componentes.CargadorDeDepuracion;
import com.hd.logica.procesos.Proceso;
import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;
import com.patrones.gof.observador.IObservable;

import fGT.ICambiable;
import fGT.IExplorable;
import fGT.Resultado;

import fGrafico.IActualizable;

import fTextual.IDepurador;
import fTextual.IVM;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ADepurador implements IDepurador, IPizarrable {

	protected transient IMediador directorDeArtefactos;

	public transient IColega pizarra;

	@Override
	public Resultado getResultadoDeEjecucion() {
		return resultadoDeEjecucion;
	}

	/**
	 * Assigned by the launching controller before depurar and shared with it.
	 */
	public transient List<IPunteador> objetos;
	public IDepuramiento lanzador;
	public transient IParadorDeDepuracion vdo;
	public transient Proceso pE;
	protected transient Resultado resultadoDeEjecucion = new Resultado();

	String CadPVM = "-Xdebug -Xrunjdwp:transport=dt_socket,server=y,suspend=y,address=";
	String CadPD = "-connect com.sun.jdi.SocketAttach:hostname=localhost,port=";

	public static String ENTER = "\n";

	public ADepurador(IMediador directorDeArtefactos, int estadoDeCambiado) {
		this.directorDeArtefactos = directorDeArtefactos;
		this.estadoDeCambiado = estadoDeCambiado;
	}

	public transient Proceso pD;

	public transient String nombreMasRuta;

	/**
	 * hayDumpEnProgreso is set for any instruction containing "dump" and cleared for any other, so
	 * it reflects only the latest command. Write failures are printed and swallowed.
	 */
	public void correrInstruccion(String instruccion) {

		try {

			hayDumpEnProgreso = instruccion.contains("dump");
			pD.escribir(instruccion + ENTER);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected abstract List<IPuntoDeParada> cargarParadas();

	/**
	 * Writes with pD.escribir directly, so hayDumpEnProgreso is untouched. It needs puntos to have
	 * been created first. Example: puntos holds "stop at A:5" and the pointers now list A:5 and
	 * A:9. Only "stop at A:9" is written and added.
	 */
	protected void montarPosiblesPuntosDeParadaEstandoDepurando() {

		List<IPuntoDeParada> lista = cargarParadas();
		List<String> nuevos = new ArrayList<String>();

		for (IPuntoDeParada parada_i : lista) {
			String cad = "stop at " + parada_i.getClase() + ":"
					+ parada_i.getLinea();
			boolean esta = false;
			for (String punto_i : puntos) {
				if (cad.equals(punto_i)) {
					esta = true;
					break;
				}
			}
			if (!esta) {
				pD.escribir(cad + ENTER);
				nuevos.add(cad);
			}

		}

		if (nuevos.size() > 0) {
			puntos.addAll(nuevos);
		}

	}

	public void darPasoDentro() {
		montarPosiblesPuntosDeParadaEstandoDepurando();
		correrInstruccion("step");
	}

	public void darPasoSobre() {
		montarPosiblesPuntosDeParadaEstandoDepurando();
		correrInstruccion("next");
	}

	public void continuar() {
		montarPosiblesPuntosDeParadaEstandoDepurando();
		correrInstruccion("cont");
	}

	List<String> puntos;

	/**
	 * Resets puntos. Breakpoints go to jdb before "run" so they are in place when execution
	 * starts. The monitor commands then have jdb repeat locals, list and the dumps of this at each
	 * stop.
	 */
	protected void cargarPuntosDeQuiebreYMonitores(IPuntoDeParada[] lineas) {

		puntos = new ArrayList<String>();
		if (lineas != null) {
			for (IPuntoDeParada i : lineas) {
				String paradas = "stop at " + i.getClase() + ":" + i.getLinea();
				correrInstruccion(paradas);
				puntos.add(paradas);
			}
		}

		correrInstruccion("run");

		correrInstruccion("monitor locals");
		correrInstruccion("monitor list");
		correrInstruccion("monitor dump this");
		correrInstruccion("monitor eval this");
	}

	/**
	 * Passing envp to exec gives jdb only these three path variables instead of the inherited
	 * environment. Splitting on \s+ can produce empty strings, for example from a leading blank,
	 * and removeIf drops them.
	 */
	private String[][] getComandoYVariable(String jdk, String librerias,
			String nombreMasRuta) {

		librerias = "";

		// An argument list, so the jdk folder stays one argument even with spaces; the options
		// are split on their blanks.
		List<String> cmd = new ArrayList<String>(Arrays.asList(jdk + File.separator + "jdb"));
		cmd.addAll(Arrays.asList((IVM.opciones[4] + " "
				+ (librerias != null ? librerias + " " : " ")).split("\\s+")));
		cmd.removeIf(String::isEmpty);

		String[] envp = { "Path=" + jdk, "PATH=" + jdk, "path=" + jdk };

		return new String[][] { cmd.toArray(new String[0]), envp };

	}

	/**
	 * Turns backslashes into dots and prefixes the class name: "a\b" with "Main" gives "a.b.Main",
	 * while an empty package gives "Main". The JRE folder is also passed as the Path system
	 * property.
	 */
	private String[] sacarElComando(String nombre, String rutaDelPaquete,
			String COMPILADOR_JRE, String librerias) {

		rutaDelPaquete = rutaDelPaquete.replace("\\", ".");

		String nombreMasRuta = rutaDelPaquete.length() > 0 ? rutaDelPaquete
				+ "." + nombre : nombre;

		String propiedades = "-DPath=" + COMPILADOR_JRE;

		// The classpath is "." plus the libraries, joined with the platform's separator. The
		// command is a list of arguments, so a path with spaces stays one argument; only the
		// options are split on their blanks.
		List<String> comando = new ArrayList<String>(Arrays.asList(
				COMPILADOR_JRE + File.separator + "java", propiedades));
		comando.addAll(Arrays.asList((IVM.opciones[3] + " " + IVM.opciones[1]).split("\\s+")));
		comando.addAll(Arrays.asList("-classpath", "." + File.pathSeparator
				+ (librerias != null ? librerias : ""), nombreMasRuta));
		comando.addAll(Arrays.asList(IVM.opciones[2].split("\\s+")));
		comando.removeIf(String::isEmpty);
		return comando.toArray(new String[0]);
	}

	protected void cargarPuntosDeQuiebreYMonitores() {
		List<IPuntoDeParada> lista = cargarParadas();
		cargarPuntosDeQuiebreYMonitores(lista.toArray(new IPuntoDeParada[0]));
	}

	/**
	 * info[1] is the class name, info[2] the project folder, used as the working directory of both
	 * processes, info[3] the package path, info[5] the JDK/JRE folder and info[6] the libraries.
	 * The program starts first, then jdb. This returns false only when an exec call throws
	 * IOException.
	 */
	public boolean depurar(Object[] info, List<String> librerias) {

		boolean sePudoEjecutar = true;

		resultadoDeEjecucion.resultado = new BufferedReader[2];
		resultadoDeEjecucion.salidaAcumulada = new ArrayList<String>();
		resultadoDeEjecucion.salidaFinal = "";
		boolean sePudoDepurar = true;

		String nombreDelArchivo = (String) info[1];
		String rutaDelProyecto = (String) info[2];
		String rutaDelPaquete = (String) info[3];

		// The path arrives at sacarElComando already in dotted form.
		rutaDelPaquete = rutaDelPaquete.replace(File.separator, ".");

		nombreMasRuta = rutaDelPaquete.length() > 0 ? rutaDelPaquete + "."
				+ nombreDelArchivo : nombreDelArchivo;
		File f = new File(rutaDelProyecto);

		String[][] com_envp = getComandoYVariable((String) info[5],
				(String) info[6], nombreMasRuta);

		try {

			String[] cmd = sacarElComando(nombreDelArchivo, rutaDelPaquete,
					(String) info[5], (String) info[6]);
			Process procesoE = Runtime.getRuntime().exec(cmd, com_envp[1], f);
			resultadoDeEjecucion.resultado[0] = new BufferedReader(
					new InputStreamReader(procesoE.getInputStream()));
			resultadoDeEjecucion.resultado[1] = new BufferedReader(
					new InputStreamReader(procesoE.getErrorStream()));

			pE = new Proceso(procesoE, true, this, directorDeArtefactos);

			Process procesoD = Runtime.getRuntime().exec(com_envp[0],
					com_envp[1], f);
			pD = new Proceso(procesoD, false, this, directorDeArtefactos);

			Object esperaDeInicioDelProceso = new Object();
			synchronized (esperaDeInicioDelProceso) {

				try {
					// breve espera para que los procesos arranquen antes de
					// enviar los puntos de parada y monitores
					esperaDeInicioDelProceso.wait(1100);
					cargarPuntosDeQuiebreYMonitores();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		} catch (IOException e) {
			// A debuggee left waiting for a debugger that could not start is ended.
			if (pE != null) {
				pE.terminar();
			}
			sePudoEjecutar = false;
			sePudoDepurar = false;
		}

		// Set even when launching failed; falloAccion distinguishes that case.
		resultadoDeEjecucion.ejecutoAccion = true;
		resultadoDeEjecucion.falloAccion = !sePudoEjecutar;
		return sePudoDepurar;
	}

	protected void pararDepuracion() {
		vdo.pararDepuracion();
		lanzador.pararDepuramiento();
	}

	protected transient int estadoDeCambiado;
	public transient boolean hayDumpEnProgreso;

	/**
	 * jdb is closed and ended before the program.
	 */
	public void pararElDepurador() {
		pD.cerrar();
		pD.terminar();
		pE.cerrar();
		pE.terminar();
	}

	public boolean isDepurando() {
		return false;
	}

	@Override
	public IProceso getPD() {
		return pD;
	}

	@Override
	public IProceso getPE() {
		// Falls back to the jdb process while no program process is set.
		return pE == null ? pD : pE;
	}

	@Override
	public Object getPizarra() {
		return pizarra;
	}

	public void setVistaDeDepuracion(Object vista) {
		vdo = (IParadorDeDepuracion) vista;
	}

	/**
	 * Runs on the display of the explorer tree and blocks until done. It sets the board's change
	 * state to estadoDeCambiado and notifies observers with the board. It refreshes the board if
	 * it is IActualizable, signals cambiado, and then resets the state to 0.
	 */
	protected void referescarPizarraYVistas() {

		((IExplorable) directorDeArtefactos).getExplorador().getArbol()
				.getDisplay().syncExec(new Runnable() {

					@Override
					public void run() {
						((ICambiable) pizarra)
								.setEstadoDeCambiado(estadoDeCambiado);
						((IObservable) directorDeArtefactos)
								.notificar(pizarra);

						if (pizarra instanceof IActualizable) {
							((IActualizable) pizarra).actualizar();
						}

						pizarra.cambiado();
						((ICambiable) pizarra).setEstadoDeCambiado(0);

					}
				});

	}

	protected abstract void terminoConError(CargadorDeDepuracion cargador);

	protected abstract void terminoSinError(CargadorDeDepuracion cargador);

	protected abstract void sigueAndando(CargadorDeDepuracion cargador);

	/**
	 * A finished session with the error flag goes to terminoConError and a finished one without it
	 * to terminoSinError. Any unfinished session goes to sigueAndando, whatever the flag.
	 */
	@Override
	public void setTextoDeDepuracion(CargadorDeDepuracion cargador,
			int tipoDeStreamDeSalida) {

		if (cargador.seTermino && cargador.errorEnLaLineaActual) {
			terminoConError(cargador);
		} else if (cargador.seTermino && !cargador.errorEnLaLineaActual) {
			terminoSinError(cargador);
		} else {
			sigueAndando(cargador);
		}
	}

	@Override
	public void setTextoDeEjecucion(List texto, int tipoDeStreamDeSalida) {

	}

	@Override
	public void setTextoDeEjecucion(String texto, int tipoDeStreamDeSalida) {

		// estaEnProceso is refreshed on every call, even for an empty chunk. Non-empty chunks are
		// both listed and concatenated, so "ab" then "c" gives salidaFinal "abc".
		resultadoDeEjecucion.estaEnProceso = !pE.isCerrado();

		if (texto.length() > 0) {
			resultadoDeEjecucion.salidaAcumulada.add(texto);
			resultadoDeEjecucion.salidaFinal = resultadoDeEjecucion.salidaFinal
					+ texto;
		}
	}

	public List<IPunteador> getObjetos() {
		return objetos;
	}

	public boolean hayDumpEnProgreso() {
		return hayDumpEnProgreso;
	}

}
