package com.hd.api;

/**
 * Asks the debugger to skip its next step while debugging is under way.
 */
public interface IParadorDeDepuracion {
	/**
	 * Mientras esté depurando, se le pide al depurador que el siguiente
	 * paso no debe de hacerlo.
	 */
	public void pararDepuracion() ;
	}
