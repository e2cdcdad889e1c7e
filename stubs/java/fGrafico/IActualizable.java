package fGrafico;

/**
 * Sustituto del anfitrión: una vista que se vuelve a pintar.
 */
public interface IActualizable {
	public void actualizar() ;
	}
