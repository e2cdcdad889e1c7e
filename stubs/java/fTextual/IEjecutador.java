package fTextual;

/**
 * Sustituto del anfitrión: lo que ejecuta un programa en su propia máquina virtual.
 */
public interface IEjecutador extends IVM {
	}
