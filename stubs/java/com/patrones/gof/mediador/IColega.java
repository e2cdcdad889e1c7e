package com.patrones.gof.mediador;

/**
 * Sustituto del anfitrión: un colega del mediador.
 */
public interface IColega {
	public void cambiado() ;
	}
