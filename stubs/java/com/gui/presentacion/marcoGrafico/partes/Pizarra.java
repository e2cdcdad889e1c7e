package com.gui.presentacion.marcoGrafico.partes;

import com.gui.MarcoDeTrabajo;
import com.patrones.gof.mediador.IColega;

import fGT.ICambiable;

import org.eclipse.swt.widgets.Canvas;

/**
 * Sustituto del anfitrión: la pizarra donde se muestra lo que hace el plug-in.
 */
public class Pizarra implements IColega, ICambiable {
	public Canvas canvas ;
	private final MarcoDeTrabajo directorDeArtefactos ;
	private int estadoDeCambiado ;

	public Pizarra(Canvas canvas, MarcoDeTrabajo directorDeArtefactos) {
		this.canvas = canvas ;
		this.directorDeArtefactos = directorDeArtefactos ;
		directorDeArtefactos.getMarcoGrafico().pizarra = this ;
		}

	public MarcoDeTrabajo getDirectorDeArtefactos() {
		return directorDeArtefactos ;
		}

	@Override
	public void cambiado() {
		directorDeArtefactos.visualizadorCambiado(this) ;
		}

	@Override
	public void setEstadoDeCambiado(int estado) {
		estadoDeCambiado = estado ;
		}

	public int getEstadoDeCambiado() {
		return estadoDeCambiado ;
		}
	}
