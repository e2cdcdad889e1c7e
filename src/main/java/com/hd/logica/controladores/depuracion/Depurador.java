/*
 * Matches jdb's reported stop position against the pointers. On each running update outside a
 * dump, the class, line and method from the loader are offered to every pointer, once for each
 * class name in its hierarchy. Breakpoints are collected from every pointer's stop points. Ending
 * stops the session, and only the error case and the running case refresh the board and views.
 */
package com.hd.logica.controladores.depuracion;

import com.hd.api.IPunteador;
import com.hd.api.IPuntoDeParada;
import com.hd.logica.controladores.depuracion.componentes.CargadorDeDepuracion;
import com.hd.logica.controladores.depuracion.componentes.PuntoDeParada;
import com.hd.logica.procesos.Lector;
import com.patrones.gof.mediador.IMediador;

import java.util.ArrayList;
import java.util.List;

public class Depurador extends ADepurador {

	public Depurador(IMediador directorDeArtefactos, int estadoDeCambiado) {
		super(directorDeArtefactos, estadoDeCambiado);

	}

	private boolean hayCorrectaCarga(CargadorDeDepuracion cargador) {

		if (cargador.getClase() != null) {
			return true;
		}

		return false;

	}

	private boolean esElObjeto(CargadorDeDepuracion cargador, IPunteador punteador) {
		// Compares the pointer's id with the stopped object's; when neither has one, both are
		// SIN_OBJETO and they match.
		if (punteador.getID() == cargador.getObjetoDelID())
			return true;

		return false;
	}

	private void seleccionarLaSentenciaAcutalDeDepuracion(
			CargadorDeDepuracion cargador) {

		String nombre_de_clase;
		boolean esLaClase;

		int lineaActualDeDepuracion = cargador.getLinea();
		nombre_de_clase = cargador.getClase();
		String metodo = cargador.getMetodo();

		// Goes ahead when the loader found a class or Lector.esperando is set. The error flag
		// comes from the jdb reader monitor and stays false while pD is unset.
		if (hayCorrectaCarga(cargador) || Lector.esperando) {
			boolean errorEnLaLineaActual = false;

			if (pD != null) {
				errorEnLaLineaActual = pD.getMonitorDelLector()
						.isErrorEnLaLineaActual();
				if (errorEnLaLineaActual) {
					System.out.println("hubo error y se devolvio");
				}
			}

			if (hayCorrectaCarga(cargador) || Lector.esperando) {

				for (IPunteador o_i : objetos) {

					for (String nombre_clase_i : o_i
							.getNombresDeJerarquiaDeClase()) {
						esLaClase = nombre_clase_i.equals(nombre_de_clase);
						// break leaves only the hierarchy loop, so each remaining pointer is still
						// asked. esLaClase tells the pointer whether this hierarchy name is the
						// stopped class.
						if (o_i.escogerLaSentenciaSiCorrespondeAlaLinea(
								lineaActualDeDepuracion, esLaClase,esElObjeto(cargador, o_i), metodo,
								errorEnLaLineaActual,
								cargador.continuaEnLaMismaLinea(), pizarra)) {
							break;
						}
					}

				}

			}

		}

	}

	private void revisarElCargador(Object cargador) {

		seleccionarLaSentenciaAcutalDeDepuracion((CargadorDeDepuracion) cargador);
	}

	@Override
	protected List<IPuntoDeParada> cargarParadas() {
		List<IPuntoDeParada> lista = new ArrayList<IPuntoDeParada>();
		if (objetos != null) {
			for (IPunteador o_i : objetos) {
				for (PuntoDeParada p_i : o_i.getPuntosDeParadaEnDepuracion()) {
					lista.add(p_i);
				}
			}
		}
		return lista;
	}

	@Override
	protected void terminoConError(CargadorDeDepuracion cargador) {

		pararDepuracion();
		referescarPizarraYVistas();
	}

	@Override
	protected void terminoSinError(CargadorDeDepuracion cargador) {

		pararDepuracion();
	}

	@Override
	protected void sigueAndando(CargadorDeDepuracion cargador) {

		// During a dump the position is not matched again, but the board is still refreshed.
		if (!hayDumpEnProgreso) {
			revisarElCargador(cargador);
		}
		referescarPizarraYVistas();

	}

}
