package com.gui;

import com.GT.presentacion.AExplorador;
import com.gui.presentacion.explorador.Explorador;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;
import com.patrones.gof.observador.IObservable;
import com.patrones.gof.observador.IObservador;

import fGT.IExplorable;

import org.eclipse.swt.widgets.Tree;

/**
 * Sustituto del anfitrión: el marco de trabajo; cada cambio o aviso de la pizarra se lo pasa a la
 * vista que la muestra.
 */
public class MarcoDeTrabajo implements IMediador, IExplorable, IObservable {
	private final Explorador explorador ;
	private final MarcoGrafico marcoGrafico = new MarcoGrafico() ;
	private final IObservador vista ;

	public MarcoDeTrabajo(Tree arbol, IObservador vista) {
		explorador = new Explorador(arbol) ;
		this.vista = vista ;
		}

	@Override
	public AExplorador getExplorador() {
		return explorador ;
		}

	public MarcoGrafico getMarcoGrafico() {
		return marcoGrafico ;
		}

	@Override
	public void visualizadorCambiado(IColega colega) {
		vista.actualizar(colega) ;
		}

	@Override
	public void notificar(Object objeto) {
		vista.actualizar(objeto) ;
		}
	}
