package com.probador.logica;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * Sustituto del anfitrión: el gestor del marco de pruebas; le pasa las clases a JUnit 4 y guarda
 * un Resultado por prueba.
 */
public class GestorDePrueba {
	private final List<Class<?>> clases ;
	private final List<Resultado> resultados = new ArrayList<Resultado>() ;

	public GestorDePrueba(List<Class<?>> clases) {
		this.clases = clases ;
		}

	public void correrPrueba() {
		JUnitCore junit = new JUnitCore() ;
		junit.addListener(new RunListener() {
			private Failure falla ;

			@Override
			public void testFailure(Failure failure) {
				falla = failure ;
				}

			@Override
			public void testFinished(Description descripcion) {
				resultados.add(new Resultado(descripcion.getClassName(), descripcion.getMethodName(),
						falla == null, falla == null ? null : falla.getMessage())) ;
				falla = null ;
				}
			}) ;
		junit.run(clases.toArray(new Class<?>[0])) ;
		}

	public List<Resultado> getResultados() {
		return resultados ;
		}
	}
