/*
 * Takes run output and shows it on the board. cargue rebuilds a CargadorDeEjecucion from the
 * current Lector content and cleans it. actualizacion sends the accumulated output list and then
 * the cleaned text to the pizarrable. nivelacion flushes the reader.
 */
package com.hd.logica.controladores.corrida.componentes;

import com.hd.api.IPizarrable;
import com.hd.logica.procesos.Lector;
import com.hd.logica.procesos.componentes.AExtractor;
import com.patrones.gof.mediador.IMediador;

import org.eclipse.swt.widgets.Widget;

public class ExtractorE extends AExtractor {

	public ExtractorE(Lector lector, IPizarrable ejecutador,
			IMediador directorDeArtefactos) {
		super(lector, ejecutador, directorDeArtefactos);

		cargadorDeEjecucion = new CargadorDeEjecucion(lector);

	}

	public CargadorDeEjecucion cargadorDeEjecucion;

	@Override
	protected void cargue() {

		// Built again here so the loader reads the reader's content as it is now, not as it was
		// when this extractor was constructed.
		cargadorDeEjecucion = new CargadorDeEjecucion(lector);
		cargadorDeEjecucion.seleccionarElTexto();

	}

	@Override
	protected void actualizacion() {
		pizarrable.setTextoDeEjecucion(lector.salidaDelPrograma[0],
				lector.tipoDeStreamDeSalida);
		pizarrable.setTextoDeEjecucion(cargadorDeEjecucion.salida,
				lector.tipoDeStreamDeSalida);

	}

	@Override
	protected void nivelacion() {

		lector.flushContenido();

	}

	public void desplegarEnPizarra() {

		// syncExec blocks the caller until despliegue has finished on the SWT display thread; a
		// board that is not a Widget is updated on the calling thread.
		if (pizarrable.getPizarra() instanceof Widget) {
			((Widget) pizarrable.getPizarra()).getDisplay().syncExec(
					() -> despliegue());
		} else {
			despliegue();
		}

	}

	@Override
	public void extraerDesplegando() {
		desplegarEnPizarra();

	}

}
