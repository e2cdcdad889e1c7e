/*
 * Moves the debugger's console output onto the display. extraerDesplegando inspects the reader's
 * text. It waits while a dump is unfinished and sends a finished eval to object matching.
 * Otherwise, on a finished dump, a finished monitor command, an exception, an exit or a waiting
 * reader, it shows the result on the display thread. The inherited hooks are filled in: cargue
 * makes a new CargadorDeDepuracion per batch, linked to the previous one, actualizacion hands it
 * to the pizarrable and notifies the mediator, and nivelacion empties the readers.
 */
package com.hd.logica.controladores.depuracion.componentes;

import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.hd.api.IPizarrable;
import com.hd.logica.controladores.depuracion.ADepurador;
import com.hd.logica.procesos.Lector;
import com.hd.logica.procesos.componentes.AExtractor;
import com.patrones.gof.mediador.IMediador;
import com.patrones.gof.observador.IObservable;

import org.eclipse.swt.widgets.Widget;

public class ExtractorD  extends AExtractor{
	public ExtractorD(Lector lector, IPizarrable depurador, IMediador directorDeArtefactos) {
		super(lector, depurador, directorDeArtefactos);
		// Created here so that the first cargue already has a previous loader to link to, whose
		// location is still null and zero.
		cargadorDeDepuracion = new CargadorDeDepuracion(this.lector, (ADepurador) pizarrable);
		verificador = new VerificadorDeDepuracion();	
	}

	@Override
	protected void cargue() {
		if(cargadorDeDepuracion != null)
		cargadorDeDepuracion = new CargadorDeDepuracion(lector, (ADepurador) pizarrable, cargadorDeDepuracion);
		else cargadorDeDepuracion = new CargadorDeDepuracion(lector, (ADepurador) pizarrable);

		// hayDump is refreshed from the depurador in interpretarElContenido before this runs.
		cargadorDeDepuracion.dump = hayDump;
		
		cargadorDeDepuracion.seTermino = lector.terminado;
		
		cargadorDeDepuracion.seleccionarElTexto();
	}

	@Override
	protected void actualizacion() {
		pizarrable.setTextoDeDepuracion(cargadorDeDepuracion, lector.tipoDeStreamDeSalida);
		cargadorDeDepuracion.dump = false;
		((IObservable)directorDeArtefactos).notificar(pizarrable.getPizarra());
	}

	@Override
	protected void nivelacion() {
		// Empties both the extractor's reader and the one held by the depurador's PE.
		lector.flushContenido();
		((ADepurador)pizarrable).getPE().flushContenidoDelLector();
	}
	
	/**
	 * Runs only when the depurador tracks objects. It matches their ids, then empties the reader
	 * so the eval answer is not read again, then sends the next queued command and advances the
	 * queue by one.
	 */
	private void montarObjetosDeDepuracion(){
		if(cargadorDeDepuracion.depurador.getObjetos() != null){
			cargadorDeDepuracion.seleccionarObjetos();
			lector.flushContenido();
			if(cargadorDeDepuracion.eslabonDeComando!=null)
				cargadorDeDepuracion.eslabonDeComando = cargadorDeDepuracion.eslabonDeComando.correr();
				//<< correr el siguiente comando de la cola
		}
	}
	
	private void interpretarElContenido(){
		String cad = lector.contenido.toString();
		hayDump = cargadorDeDepuracion.depurador.hayDumpEnProgreso;	
		// seTerminoElDump is assigned inside the test, and only while a dump is in progress.
		if(cargadorDeDepuracion.depurador.hayDumpEnProgreso && !(seTerminoElDump = verificador.terminoDump(cad))){
			return; 
		}
		else if(verificador.finalizoUnEval(cad)&& !hayDump){
			montarObjetosDeDepuracion();
		}
		else if(hayDump || verificador.finalizoElComandoMonitor(cad)
			|| Lector.esperando ){
			desplegarEnPizarra(false);
			}
		}
		private void lanceDespliegue(boolean modoEsperaDeConsola ){
			// Nothing is shown once the reader has ended.
			if(!lector.terminado)
			{
				if( modoEsperaDeConsola )
				actualizacion();
				else
				despliegue();
			}
		}
		/**
		 * Both paths run the work synchronously on the SWT display thread; a pizarra that is not a
		 * widget reaches it through the canvas of the working frame.
		 */
		private void desplegarEnPizarra(boolean modoEsperaDeConsola ){
			if(pizarrable.getPizarra() instanceof  Widget){
			((Widget)pizarrable.getPizarra()).getDisplay().syncExec(()->{
				lanceDespliegue(modoEsperaDeConsola);
			});}		
			else{
				MarcoDeTrabajo mt = (MarcoDeTrabajo) ((Pizarra) pizarrable.getPizarra()).getDirectorDeArtefactos();
				mt.getMarcoGrafico().pizarra.canvas.getDisplay().syncExec(()->{
				lanceDespliegue(modoEsperaDeConsola);	
				});
			}
		}

	@Override
	public void extraerDesplegando() {
		interpretarElContenido();
	}
		
	public void desplegandoEnEspera(){
		desplegarEnPizarra(true);
	}
}
