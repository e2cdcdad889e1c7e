package fTextual;

/**
 * Sustituto del anfitrión: lo que depura un programa; da su resultado y sus dos procesos, el del
 * programa (PE) y el del depurador (PD).
 */
public interface IDepurador {
	public Object getResultadoDeEjecucion() ;
	public Object getPE() ;
	public Object getPD() ;
	}
