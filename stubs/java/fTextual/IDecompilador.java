package fTextual;

/**
 * Sustituto del anfitrión: lo que carga una clase compilada.
 */
public interface IDecompilador {
	}
