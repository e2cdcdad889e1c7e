package com.patrones.gof.observador;

/**
 * Sustituto del anfitrión: lo que avisa a sus observadores.
 */
public interface IObservable {
	public void notificar(Object objeto) ;
	}
