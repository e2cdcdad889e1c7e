package fGT;

import com.GT.presentacion.AExplorador;

/**
 * Sustituto del anfitrión: lo que tiene un explorador del proyecto.
 */
public interface IExplorable {
	public AExplorador getExplorador() ;
	}
