package fGT;

/**
 * Sustituto del anfitrión: marca a los controladores que ejecutan elementos de tipo T.
 */
public interface IEjecutable<T> {
	}
