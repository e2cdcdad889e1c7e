/*
 * Compiles a file and, when allowed, starts a debug session through a depurador made by the
 * subclass. It then forwards step, continue, instruction and stop requests to that depurador.
 * depurar is the entry point: it runs the subclass initialization, compiles, and then either wires
 * up and launches the depurador or shows the compile errors. On each failure path depurando and
 * the pointers' debugging flag are cleared together.
 */
package com.hd.logica.controladores.depuracion;

import com.hd.api.IDepurable;
import com.hd.api.IDepuramiento;
import com.hd.api.IParadorDeDepuracion;
import com.hd.api.IPizarrable;
import com.hd.api.IPunteador;
import com.hd.logica.controladores.AControlador;
import com.hd.logica.controladores.depuracion.componentes.CargadorDeDepuracion;
import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;

import fTextual.IDepurador;

import java.util.List;

public abstract class ADepuracion extends AControlador implements
		IDepurador, IDepuramiento, IPizarrable, IDepurable<IPunteador> {

	protected transient boolean depurando = false;

	@Override
	public Object getResultadoDeEjecucion() {
		return depurador.getResultadoDeEjecucion();
	}

	@Override
	public StringBuffer getResultadoDeDepuracion() {
		return null;
	}

	protected transient int estadoDeCambiado;

	public ADepuracion(IMediador directorDeArtefactos, IColega pizarra,
			String[] COMPILADOR_JRE) {
		super(directorDeArtefactos, pizarra, COMPILADOR_JRE);
	}

	protected ADepurador depurador;

	/**
	 * These forwarding methods rely on a prior depurar that reached correrLaDepuracion, which is
	 * where depurador is created.
	 */
	public void correrInstruccion(String instruccion) {
		depurador.correrInstruccion(instruccion);
	}

	public void darPasoDentro() {
		depurador.darPasoDentro();
	}

	public void darPasoSobre() {
		depurador.darPasoSobre();
	}

	public void continuar() {
		depurador.continuar();
	}

	@Override
	public void setTextoDeEjecucion(List texto, int tipoDeStreamDeSalida) {

	}

	@Override
	public void setTextoDeEjecucion(String texto, int tipoDeStreamDeSalida) {

	}

	@Override
	public void setTextoDeDepuracion(CargadorDeDepuracion cargador,
			int tipoDeStreamDeSalida) {
		depurador.setTextoDeDepuracion(cargador, tipoDeStreamDeSalida);

	}

	public boolean isDepurando() {
		return depurando;
	}

	@Override
	public Object getPE() {
		return depurador.getPE();
	}

	@Override
	public Object getPD() {
		return depurador.getPD();
	}

	public IParadorDeDepuracion vdo;

	/**
	 * The cast throws ClassCastException unless vista implements IParadorDeDepuracion. The view is
	 * handed to each new depurador, so it must be set before depurar.
	 */
	public void setVistaDeDepuracion(Object vista) {
		vdo = (IParadorDeDepuracion) vista;
	}

	public boolean hayDumpEnProgreso() {
		return depurador.hayDumpEnProgreso();
	}

	@Override
	protected void setearPunteadores(boolean b) {
		if (objetos != null) {
			for (IPunteador o_i : objetos) {
				o_i.setDepurando(b);
			}
		}

	}

	@Override
	public IDepurador getDepurador() {
		return depurador;
	}

	protected abstract ADepurador crearDepurador();

	/**
	 * The new depurador receives the references held at this moment. A later setVistaDeDepuracion
	 * does not reach a session that is already running.
	 */
	protected boolean correrLaDepuracion(Object[] info, List<String> librerias) {
		depurando = true;
		setearPunteadores(true);
		depurador = crearDepurador();
		depurador.objetos = objetos;
		depurador.pizarra = pizarra;
		depurador.vdo = vdo;
		depurador.lanzador = this;
		return depurador.depurar(
				meterEnInfoElCompiladorYLibrerias(info, librerias), librerias);
	}

	public void pararElDepurador() {
		depurando = false;
		// A file that did not compile started no debugger.
		if (depurador != null) {
			depurador.pararElDepurador();
		}
	}

	@Override
	public void pararDepuramiento() {
		pararElDepurador();

	}

	protected abstract void iniciaLizacionDeLaDepuracion();

	public boolean depurar(Object[] info, List<String> librerias) {

		iniciaLizacionDeLaDepuracion();
		boolean sePudoDepurar = true;

		if (compilar(info, librerias)) {

			// A file whose compile result reports an error still goes on to debugging when
			// hayAvisos() is true.
			if (!resultadoDeCompilacion.errorEnElArchivo || hayAvisos()) {

				if (!correrLaDepuracion(info, librerias)) {
					setearPunteadores(false);
					depurando = false;
					sePudoDepurar = false;
					avisarElError("hay errores en la depuracion");
				}
			} else {

				setearPunteadores(false);
				depurando = false;
				sePudoDepurar = false;
				mostrarErroresDeCompilacion();
			}

		} else {
			setearPunteadores(false);
			depurando = false;
			sePudoDepurar = false;
			mostrarErroresDeCompilacion();

		}
		return sePudoDepurar;
	}

}
