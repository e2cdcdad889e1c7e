package com.hd.logica.procesos;

import com.hd.api.IPizarrable;
import com.hd.api.IProceso;
import com.patrones.gof.mediador.IMediador;

/**
 * Wraps a started Process. It owns one Lector per output stream, an Escritor for its input, and a
 * MonitorDelProceso thread that calls terminacion() when the process exits.
 */
public class Proceso implements IProceso {

	/** maxima cantidad de intentos de muerte */
	private static final int MAXIMA_ESPERA_PARA_INTENTO_DE_MUERTE = 10;
	
	/** tiempo de espera entre intentos*/
	private static final int TIEMPO_DE_ESPERA_PARA_MUERTE_DE_HILO = 500;

	/** mnitor del flujo de salida (normal) de B2 */
	private Lector monitorDelLector;
	/** monitor del flujo de error de B2 */
	private Lector monitorDelError;
	/** monitor que permite enviar cadenas de texto a B2 */
	private Escritor monitorDelEscritor;
	/** bandera para indicar si el proceso es cerrado */
	private boolean cerrado = false;
	/** valor de salida del proceso */
	private volatile int valorDeSalida;
	/** manejador de fin del proceso */
	private MonitorDelProceso monitor;
	/** bandera de estado del proceso se terminado */
	private volatile boolean terminado;
	/** proceso */
	private Process proceso;
	
	IMediador directorDeArtefactos;
	IPizarrable pizarrable;
		
	public Proceso(Process proceso,boolean deEjecucion,IPizarrable pizarrable,IMediador directorDeArtefactos) {
		this.proceso = proceso;
		this.pizarrable = pizarrable;
		this.directorDeArtefactos = directorDeArtefactos;
		// exitValue throws IllegalThreadStateException while the process runs. That is how a
		// process that already finished is detected here.
		terminado = true;
			try {
				proceso.exitValue();
			} catch (IllegalThreadStateException e) {
				terminado = false;
			}
		crear(proceso,deEjecucion,pizarrable,directorDeArtefactos);
		monitor = new MonitorDelProceso(this);
		monitor.start();		
	}

	
	protected Process getProceso() {
		return proceso;
	}

	public boolean isTerminado() {
		return terminado;
	}
	
	/**
	 * termina un proceso
	 */
	public void terminar(){
		if(!isTerminado()){
			int intentos = 0;
			matar();
			Process proceso = getProceso();
			if (proceso != null)
				proceso.destroy();
			// Polls up to 10 times, 500 ms apart (about 5 s). The method returns on the first
			// success, so the monitor thread is stopped only if the process is still alive after
			// all attempts.
			while (intentos < MAXIMA_ESPERA_PARA_INTENTO_DE_MUERTE) {
				try {
					proceso = getProceso();
					if (proceso != null) {
						valorDeSalida = proceso.exitValue();
					}
					return;
				} catch (IllegalThreadStateException itse) {
					try {
						Thread.sleep(TIEMPO_DE_ESPERA_PARA_MUERTE_DE_HILO);
					} catch (InterruptedException stillExcp) {
						// The caller's interruption is kept for it.
						Thread.currentThread().interrupt();
					}
					intentos++;
				}
			}
			if (monitor != null) {
				monitor.matarHilo();
				monitor = null;
			}
		}
	}
	
	/** indica el fin dle proceso */
	protected void terminacion() { 
		// Runs on the monitor thread. cerrar() can wait up to 1 s for each reader. A process
		// still alive when the monitor was stopped is not taken as finished.
		cerrar();
		try {
			valorDeSalida = proceso.exitValue();
			terminado = true;
		} catch (IllegalThreadStateException itse) {
		}
		this.proceso = null;
	}
	
	/**
	 * Obtiene el valor del estado del proceso
	 * @return valor de salida
	 */
	public int getExitValue() {
		if (isTerminado()) {
			return valorDeSalida;
		} 
		// -1 means still running, which cannot be told apart from a real exit value of -1.
		return -1;
	}
	
	class MonitorDelProceso extends Thread {
		protected boolean salida;
		public void run() {
			// hiloLock orders run against matarHilo. If matarHilo comes first, salida makes run
			// return without waiting. Otherwise the recorded thread is interrupted.
			synchronized (hiloLock) {
				if (salida) {
					return;
				}
				hilo = Thread.currentThread();
			}
			while (proceso != null) {
				try {
					proceso.waitFor();
				} catch (InterruptedException ie) {
					Thread.interrupted();
				} finally {
					// Even after an interrupt, finally clears proceso and calls terminacion, so the
					// loop body runs once.
					proceso = null;
					procesoRuntime.terminacion();
				}
			}
			hilo = null;
		}
		protected Process proceso;
		protected Proceso procesoRuntime;
		protected Thread hilo;
		private final Object hiloLock = new Object();
		public MonitorDelProceso(Proceso procesoRuntime) {
			super();
			setDaemon(true);
			this.procesoRuntime = procesoRuntime;
			proceso = procesoRuntime.getProceso();
		}
		protected void matarHilo() {
			synchronized (hiloLock) {
				if (hilo == null) {
					salida = true;
				} else {
					hilo.interrupt();
				}
			}
		}
	}

	@Override
	public void flushContenidoDelLector() {
		 monitorDelLector.flushContenido();	
	}


	private void crear(Process proceso,boolean deEjecucion,IPizarrable pizarrable,IMediador directorDeArtefactos) {
		if (proceso == null)
			return;	
			monitorDelLector = new Lector(proceso.getInputStream(), Lector.INPUT,deEjecucion,pizarrable,directorDeArtefactos);
			monitorDelError = new Lector(proceso.getErrorStream(), Lector.ERROR,deEjecucion,pizarrable,directorDeArtefactos);
			monitorDelEscritor = new Escritor(proceso.getOutputStream());		
			monitorDelLector.empezarMonitoreo();
			monitorDelError.empezarMonitoreo();
			monitorDelEscritor.empezarMonitoreo();
	}

	public void cerrar(){
		if (!cerrado) {
			cerrado = true;
			monitorDelLector.cerrar();
			monitorDelError.cerrar();
			monitorDelEscritor.cerrar();
		}
	}
	
	public void matar(){
		// Unlike cerrar, the readers are only flagged to stop after their current read and are not
		// joined.
		cerrado = true;
		monitorDelLector.matar();
		monitorDelError.matar();
		monitorDelEscritor.cerrar();
}
	
	
	public Lector getMonitorDelError() {
		return monitorDelError;
	}

	public Lector getMonitorDelLector() {
		return monitorDelLector;
	}
	
	@Override
	public void escribir(String entrada) {
		// Once closed, the given text is replaced by "exit\n".
		if (!cerrado)  {
			monitorDelEscritor.escribir(entrada);
		} else 
			monitorDelEscritor.escribir("exit\n");
	}

	public Escritor getMonitorDelEscritor() {
		return monitorDelEscritor;
	}
	
	public boolean isCerrado() {
		return cerrado;
	}
	
}
