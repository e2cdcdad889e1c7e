package com.patrones.gof.observador;

/**
 * Sustituto del anfitrión: lo que recibe los avisos de un observable.
 */
public interface IObservador {
	public void actualizar(Object objeto) ;
	}
