package com.hd.logica.procesos;

import com.hd.api.ILeyente;
import com.hd.api.IPizarrable;
import com.hd.logica.controladores.corrida.componentes.ExtractorE;
import com.hd.logica.controladores.depuracion.componentes.ExtractorD;
import com.hd.logica.controladores.depuracion.componentes.Variable;
import com.hd.logica.procesos.componentes.AExtractor;
import com.patrones.gof.mediador.IMediador;
import com.patrones.gof.observador.IObservable;
import com.patrones.gof.observador.IObservador;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads one output stream of the process (normal or error) on a daemon thread. Each chunk is
 * appended to contenido and handed to the extractor. In debug mode, reads go through a helper
 * thread so a process waiting for input can be detected instead of blocking forever.
 */
public class Lector implements IObservable {

	/** tamaño del buffer de lectura de entrada o error de B2 */
	private static final int TAMAÑO_DEL_BUFFER = 8 * 1024;

	/** constante para el lector normal de B2 */
	public static final int INPUT = 0;

	/** constante para el lector de errores de B2 */
	public static final int ERROR = 1;

	/** milisegundos de espera al cerrar el hilo de lectura */
	public static final int ESPERA_DE_CIERRE = 1000;
	
	/** milisegundos de espera de la lectura en modo de depuracion */
	public static final int ESPERA_DE_ENTRADA = 300;

	/** flujo de lectura de B2 */
	private InputStream streamDeSalida;

	/** estracion de texto y datos de depuracion */
	AExtractor extractor;

	/** hilo de lectura */
	private Thread hilo;

	/** Ejecucion: indicador de terminación de la lectura en E */
	public boolean terminado = false;

	/** longuitud del texto leido */
	private int longitudLeida = 0;

	/** buffer de caracteres en bytes */
	private byte[] bytes;
	
	/** texto leido */
	private String texto = "";
	
	/** varible para validar el ciclo de lectura */
	private boolean matado = false;

	/** StringBuffer donde se almacena todo el texto leido */
	public StringBuffer contenido;

	/** contenedor de la salida del programa */
	public List<String> []salidaDelPrograma;
	
	/** tipo de stream leido (INPUT o ERROR) */
	public int tipoDeStreamDeSalida = INPUT;
	/** true si se produce un error en la linea actual
	 * de depuracion*/
	public static boolean seProdujoUnError = false;
	
	public boolean isSeProdujoUnError() {
		return seProdujoUnError;
	}

	public void setSeProdujoUnError(boolean seProdujoUnError) {
		Lector.seProdujoUnError = seProdujoUnError;
	}

	Runnable leedor;
	ILeyente leyente;
	
	private Thread hebra;
	private Object lock;
	boolean deEjecucion;
	boolean detenido;
	boolean puedeNotificar;
	
	/**
	 * esperando and seProdujoUnError are static, so they are shared by every Lector instance.
	 */
	public static boolean esperando;
	
	/**
	 * lector que se ejecuta en un hilo y va leyendo el
	 * flujo de entrada de B2
	 * @param stream
	 *            Flujo de entrada de B2
	 * @param tipo
	 *            tipo de stream de entrada
	 * @param deEjecucion
	 *            true si el lector es de ejecucion, false si es de depuracion
	 * @param pizarrable
	 *            pizarrable asociado
	 * @param lista
	 *            director de artefactos
	 */
	public Lector(InputStream stream, int tipo,boolean deEjecucion,IPizarrable pizarrable, IMediador lista) {
		/*
		 * se agrega el stream de salida al stream almacenador y se crea el
		 * objeto que almacenara el contenido
		 */
		streamDeSalida = new BufferedInputStream(stream, TAMAÑO_DEL_BUFFER);
		contenido = new StringBuffer();
		tipoDeStreamDeSalida = tipo;
		this.deEjecucion = deEjecucion;
		if(deEjecucion){
			extractor = new ExtractorE(this,pizarrable,lista);
			leyente = ()-> {
				try {
					hacerLectura();				
				} catch (Exception e) {	}
			};
		}else{
			extractor = new ExtractorD(this,pizarrable,lista);
			// In debug mode each step starts leedor on its own thread to do the blocking read. The
			// calling thread then decides whether the process is waiting.
			leyente = ()-> {
				try {
					hacerLecturaParaManejarLaEspera();
				} catch (Exception e) {	}
			};
			lock= new Object();
			leedor= () -> {
				try {
					hacerLectura();
					// The waiting thread is notified only if it set puedeNotificar after the 300
					// ms join timed out.
					synchronized (lock) {
						if(puedeNotificar)
							lock.notifyAll();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}
	}

	/** cierra el Lector */
	protected void cerrar(){
		if(hilo != null){
			Thread thread = hilo;
			// Clearing hilo first lets empezarMonitoreo start a new thread. join waits at most
			// 1000 ms and does not stop the reading thread.
			hilo = null;
			try {
				thread.join(ESPERA_DE_CIERRE);
			} catch (InterruptedException e) {}
		}
	}
	
	public List<String> getSalidaDelProgrma() {
		return salidaDelPrograma[0];
	}

	public boolean isErrorEnLaLineaActual() {
		return extractor.cargadorDeDepuracion.errorEnLaLineaActual;
	}


	private void iniciarLectura() {
		// A new run starts with no error, or its normal output would never be flushed.
		seProdujoUnError=false;
		esperando=false;
		puedeNotificar=false;
		detenido=false;
		hebra=null;
	}

	/**
	 * Indica si el texto leido termina con el aviso de un paso completado.
	 *
	 * @return <code>true</code> si el texto termina con "Step completed: "
	 */
	private boolean esperandoCompletarDespuesDeEntrada() {
		return texto.endsWith("Step completed: ");
	}

	/**
	 * Indica si el depurador está pidiendo los datos de entrada para la
	 * ejecución.
	 */
	private boolean esperandoEntrada() {
		return (texto.equals( "> ") || texto.equals( "Nothing suspended.\r\n> "));
	}
	
	private void extraccionDeEjecucion(){
		extractor.extraerDesplegando();	
	}

	private void extraccionDeDepuracion(){
			// A bare prompt and a text ending in "Step completed: " are not extracted. The bare
			// prompt is shown through desplegandoEnEspera instead.
			if (esperandoEntrada()) return;
			if (esperandoCompletarDespuesDeEntrada()) return;
			extractor.extraerDesplegando();	
	}
	
	protected void hacerLectura() throws Exception {
			bytes = new byte[TAMAÑO_DEL_BUFFER];
			// detenido is true only while read blocks. hacerLecturaParaManejarLaEspera checks it
			// after its 300 ms wait to tell a silent process from one that has answered.
			detenido=true;
			try {
				longitudLeida = streamDeSalida.read(bytes);
			} catch (IOException e) {
				// A stream that can no longer be read ends the reading, as its end does.
				longitudLeida = -1;
			}
			detenido=false;
			// read returns -1 at end of stream. That value stays in longitudLeida and ends the
			// loop in leer().
			if (longitudLeida > 0) {
				texto = new String(bytes, 0, longitudLeida);
				// The debugger's parsers expect "\r\n" line ends, whatever the platform prints.
				if(!deEjecucion){
					texto = texto.replaceAll("(?<!\r)\n", "\r\n");
				}
				// Matches the synchronized flushContenido so appending and clearing never
				// interleave.
				synchronized (this) {
				contenido.append(texto);
				}
				if(deEjecucion){
					System.out.println(texto);
					extraccionDeEjecucion();
				}else{
					extraccionDeDepuracion();
				}
			}
	}
	
	protected void hacerLecturaParaManejarLaEspera() throws Exception {
		synchronized (lock) {
			// An open stream never reports a negative available(), so in practice only hebra ==
			// null decides here. A closed stream throws, and leyente swallows the exception.
			if(hebra==null && streamDeSalida.available() >= 0){
				hebra=new Thread(leedor);
				hebra.start();
				hebra.join(ESPERA_DE_ENTRADA);
			}
			// The read thread is still blocked after the wait, so the process produced nothing. A
			// lone "> " means the debugger wants program input and is displayed first. This thread
			// then parks until leedor's read completes. hebra stays set, so no second read thread
			// starts in the meantime.
			if(detenido){
				puedeNotificar=true;	
				if(texto.equals("> ")){
					esperando=true;
					((ExtractorD)extractor).desplegandoEnEspera();
				}
				lock.wait();	
				esperando=false;	
				puedeNotificar=false;
			}else{
				// The read already finished, so the next call may start a fresh read thread.
				puedeNotificar=false;
				hebra=null;	
			}
			
		}
	}
		
	private void terminarLectura(){
		if(tipoDeStreamDeSalida == INPUT || tipoDeStreamDeSalida == ERROR)
			try {
				streamDeSalida.close();
				// terminado is set only when a pizarrable exists. In debug mode the final state is
				// pushed to it with this stream's type.
				System.out.println("se cerro el lector de "+(deEjecucion ? "ejecucion " : "depuracion ")+(tipoDeStreamDeSalida == INPUT ? "normal" : "error"));	
				if(extractor.pizarrable!= null){
					terminado = true;
					if (!deEjecucion) {	
						 extractor.cargadorDeDepuracion.seTermino=terminado;
						 extractor.pizarrable.setTextoDeDepuracion(extractor.cargadorDeDepuracion, tipoDeStreamDeSalida);
					}
				}
			} catch (Exception e) {}
	}

	/** ciclo de lectura */
	public void leer() {
		iniciarLectura();
		// longitudLeida starts at 0 so the loop is entered. It stops at end of stream or after
		// matar(), but only once the current read returns.
		while (longitudLeida >= 0 && !matado) {
			leyente.hacerLectura();
		}
		terminarLectura();
	}

	/** @return objeto terminado */
	public boolean isTerminado() {
		return terminado;
	}

	/** mata el hilo de lectura */
	protected void matar() {
			this.matado = true;
	}

	/** comienza el hilo de lectura */
	protected void empezarMonitoreo() {
		if(extractor instanceof ExtractorD)
			extractor.cargadorDeDepuracion.errorEnLaLineaActual=false;
		// Reset on every call, even when the reading thread is already running.
		salidaDelPrograma = new ArrayList[] {new ArrayList()}; 
		if (hilo == null) {
			hilo = new Thread(()->{
				leer();
			});
			hilo.setDaemon(true);
			hilo.setPriority(Thread.MIN_PRIORITY);
			hilo.start();
		}
	}

	public StringBuffer getContenido() {
		return contenido;
	}

	/** elimina el contenido del buffer */
	public synchronized void flushContenido() {
		if (extractor.hayDump) {

			// While a dump is in progress the content is kept until the dump is complete.
			if (extractor.seTerminoElDump)
				contenido.setLength(0);

		} else {

			if (tipoDeStreamDeSalida == INPUT) {
				// la salida normal solo se borra si no hubo error
				if (!seProdujoUnError){
					contenido.setLength(0);
				}
			} else
				contenido.setLength(0);
		}
	}

	public synchronized String getTextoDeError() {
		return extractor.cargadorDeDepuracion.textoError;
	}

	public synchronized List<Variable> getArgumentos() {
		return extractor.cargadorDeDepuracion.getArgumentos();
	}

	public synchronized List<Variable> getLocales() {
		return extractor.cargadorDeDepuracion.getLocales();
	}

	public synchronized List<Variable> getAtributos() {
		return extractor.cargadorDeDepuracion.getAtributos();
	}

	public synchronized List<String> getValoresDelDump() {
		return extractor.cargadorDeDepuracion.getValoresDelDump();
	}

	List<IObservador> observadores = new ArrayList<IObservador>();

	public void atar(IObservador observador) {
		observadores.add(observador);
	}

	public void desatar(IObservador observador) {
		observadores.remove(observador);
	}

	@Override
	public void notificar(Object tipo) {
		// Observers run on the calling thread, in registration order.
		Iterator<IObservador> i = observadores.iterator();
		while (i.hasNext()) {
			i.next().actualizar(tipo);
		}
	}

}
