package fTextual;

/**
 * Sustituto del anfitrión: un compilador que corre en un proceso del sistema.
 */
public interface ICompilador extends IVM {
	public Process getProceso() ;
	}
