package fTextual;

/**
 * Sustituto del anfitrión: lo que corre las pruebas de un programa.
 */
public interface IProbador {
	}
