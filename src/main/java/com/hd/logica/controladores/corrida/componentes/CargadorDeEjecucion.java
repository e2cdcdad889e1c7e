/*
 * Cleans the text a Lector has read from a run before storing it. The constructor copies the
 * reader's content into salida. seleccionarElTexto then flags a thrown exception, strips the
 * debug-transport listening line, and drops or trims the trailing debug-transport errors. Finally
 * it appends the result to the reader's first output list.
 */
package com.hd.logica.controladores.corrida.componentes;

import com.hd.logica.procesos.Lector;

public class CargadorDeEjecucion {

	Lector lector;
	public String salida;

	public CargadorDeEjecucion(Lector lector) {

		this.lector = lector;
		salida = lector.contenido.toString();

	}

	private void sacarSiHayinicioDeEscucha() {

		// Only the first occurrence locates the line, but replace then removes every identical
		// copy of it from salida.
		if (salida.contains("Listening for transport dt_socket at address:")) {

			int i = salida.indexOf("Listening for transport dt_socket at address:");
			// If the listening line has no newline, it is removed to the end of the text.
			int l = salida.indexOf("\n", i);
			String cad = l < 0 ? salida.substring(i) : salida.substring(i, l + 1);
			salida = salida.replace(cad, "");
		}

	}

	private void ignorarSiHayErrorFinal() {

		if (salida.contains("ERROR: JDWP Unable to get JNI")) {

			salida = "";

		} else if (salida.contains("ERROR: transport error 202: recv error: Connection reset by peer")) {

			int i = salida
					.indexOf("ERROR: transport error 202: recv error: Connection reset by peer");
			// Keeps only the text before the reset message, so output printed before the
			// connection dropped is kept.
			salida = salida.substring(0, i);

		}

	}

	private boolean cargarPorError() {

		if (salida.contains("Exception in thread")
				|| salida.contains("Exception occurred:")) {
			Lector.seProdujoUnError = true;
			return true;
		}
		return false;
	}

	public void seleccionarElTexto() {

		cargarPorError();
		sacarSiHayinicioDeEscucha();
		ignorarSiHayErrorFinal();
		lector.salidaDelPrograma[0].add(salida);

	}

}
