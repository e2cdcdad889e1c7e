package com.patrones.gof.mediador;

/**
 * Sustituto del anfitrión: el mediador al que cada colega avisa de su cambio.
 */
public interface IMediador {
	public void visualizadorCambiado(IColega colega) ;
	}
