package com.hd.logica.procesos.componentes;

import com.hd.api.IPizarrable;
import com.hd.logica.controladores.depuracion.componentes.CargadorDeDepuracion;
import com.hd.logica.controladores.depuracion.componentes.VerificadorDeDepuracion;
import com.hd.logica.procesos.Lector;
import com.patrones.gof.mediador.IMediador;

/**
 * La clase AExtractor es utilizada para agregar las operaciones que normalmente 
 * tendria un typer y un despliegador para luego extender de esta y crean los tipers y despliegadores.
 */
public abstract class AExtractor {

	/**
	 * {@link Lector} recibido en el constructor.
	 */
	protected Lector lector;
	/**
	 * {@link IMediador} recibido en el constructor.
	 */
	protected IMediador directorDeArtefactos;
	/**
	 * Not set in this class or by the constructor, so both flags start false until a subclass or
	 * other code assigns them.
	 */
	public boolean hayDump;
	public boolean seTerminoElDump;
	/**
	 * {@link IPizarrable} recibido en el constructor.
	 */
	public IPizarrable pizarrable;
	public CargadorDeDepuracion cargadorDeDepuracion;
	/**
	 *  flag compartido que indica si se produjo un error.
	 */
	public static boolean seProdujoUnError = false;
	public VerificadorDeDepuracion verificador;

	/**
	 * Stores the references as given, with no null checks.
	 */
	public AExtractor(Lector lector, IPizarrable pizarrable, IMediador directorDeArtefactos) {
		this.lector = lector;
		this.pizarrable = pizarrable;
		this.directorDeArtefactos = directorDeArtefactos;
	}

	protected abstract void cargue();

	protected abstract void actualizacion();

	protected abstract void nivelacion();

	/**
	 * ejecuta en orden cargue, actualizacion y nivelacion.
	 */
	protected void despliegue() {
		// Order is fixed here; subclasses supply each step but cannot reorder them unless they
		// override despliegue.
		cargue();
		actualizacion();
		nivelacion();
	}

	public abstract void extraerDesplegando();

}
