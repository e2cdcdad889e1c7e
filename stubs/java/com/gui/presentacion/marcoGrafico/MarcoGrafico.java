package com.gui.presentacion.marcoGrafico;

import com.gui.presentacion.marcoGrafico.partes.Pizarra;

/**
 * Sustituto del anfitrión: el marco gráfico, que tiene la pizarra.
 */
public class MarcoGrafico {
	public Pizarra pizarra ;
	}
