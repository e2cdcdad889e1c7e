/*
 * Concrete controller: it builds a Depurador carrying its change state and marks the pointers as
 * debugging when debugging starts. On stop it also tells each pointer to end its debugging.
 */
package com.hd.logica.controladores.depuracion;

import com.hd.api.IDepurable;
import com.hd.api.IDepuramiento;
import com.hd.api.IPizarrable;
import com.hd.api.IPunteador;
import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;

import fTextual.IDepurador;

public class Depuracion extends ADepuracion implements IDepurador,
		IDepuramiento, IPizarrable, IDepurable<IPunteador> {

	public Depuracion(IMediador directorDeArtefactos, IColega pizarra,
			String[] COMPILADOR_JRE, int estadoDeCambiado) {
		super(directorDeArtefactos, pizarra, COMPILADOR_JRE);
		this.estadoDeCambiado = estadoDeCambiado;

	}

	@Override
	protected ADepurador crearDepurador() {
		return new Depurador(directorDeArtefactos, estadoDeCambiado);
	}

	@Override
	protected void iniciaLizacionDeLaDepuracion() {
		setearPunteadores(true);

	}

	@Override
	public void pararElDepurador() {
		// The superclass stop runs first, so the pointers hear of the stop only after any debugger
		// processes are closed.
		super.pararElDepurador();
		if (objetos != null) {
			for (IPunteador o_i : objetos) {
				o_i.pararLaDepuracion();
			}
		}
	}

}
