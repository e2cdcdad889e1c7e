package com.probador.logica;

/**
 * Sustituto del anfitrión: el resultado de una prueba.
 */
public class Resultado {
	public final String clase ;
	public final String nombre ;
	public final boolean paso ;
	/** el mensaje de la falla, null si pasó */
	public final String mensaje ;

	public Resultado(String clase, String nombre, boolean paso, String mensaje) {
		this.clase = clase ;
		this.nombre = nombre ;
		this.paso = paso ;
		this.mensaje = mensaje ;
		}

	@Override
	public String toString() {
		return clase + " " + nombre + " " + (paso ? "pasó" : "falló: " + mensaje) ;
		}
	}
