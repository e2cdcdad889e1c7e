package fGT;

/**
 * Sustituto del anfitrión: lo que se marca con el estado del cambio que se va a mostrar.
 */
public interface ICambiable {
	public void setEstadoDeCambiado(int estado) ;
	}
