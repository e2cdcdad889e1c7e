package com.hd.logica.procesos;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends text commands to the process's standard input from a single daemon thread. Callers only
 * enqueue, so escribir never blocks on the stream.
 */
public class Escritor {

	private OutputStream streamDeEntrada;
	private List colaDeComandos;
	private Object lock;
	private Thread hilo;
	private boolean cerrado =false;
	public static boolean esContinue;
	
	/** manejador de envio de comandos a B2 */
	public Escritor(OutputStream streamDeEntrada) {
		this.streamDeEntrada = streamDeEntrada;
		// The callers' threads add while the writer's thread takes, so the queue is synchronized.
		colaDeComandos = Collections.synchronizedList(new ArrayList());
		lock = new Object();
	}
	
	/** almacena un comando para que B2 lo ejecute */
	public void escribir(String entrada){
		synchronized (lock) {			
			colaDeComandos.add(entrada);
			lock.notifyAll();
		}
	}
	
	/** empieza el monitoreo del escritor que permite escribir
	 * todos los comandos almacenados en la cola*/
	public void empezarMonitoreo(){
		esContinue=false;
		if(hilo == null){
			hilo = new Thread(new Runnable() {
				public void run() {
					escribir();
				}
			});
			hilo.setDaemon(true);
			hilo.start();
		}
	}
		
	/** ciclo de escritura mientras el hilo exista */
	protected void escribir(){
		// The loop ends once cerrar() sets hilo to null. The interrupt from cerrar() wakes the
		// wait in escribirSiguiente.
		while(hilo!=null)
			escribirSiguiente();
		if(!cerrado)
			try {
				streamDeEntrada.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
	}
	
	/** realiza la escritura de todo el buffer de comandos*/
	protected void escribirSiguiente(){
		while (!colaDeComandos.isEmpty() && !cerrado) {
			String comando = (String) colaDeComandos.get(0);
			colaDeComandos.remove(0);
			try {
				// esContinue is static, so it reflects the last command written by any Escritor.
				// empezarMonitoreo resets it to false.
				esContinue=comando.contains("cont");
				// Commands are written exactly as given, with no newline added. getBytes uses the
				// platform default charset.
				streamDeEntrada.write(comando.getBytes());
				streamDeEntrada.flush();
			} catch (IOException e) {
				System.out.println("Desde Escritor "+e.getMessage());
			}
			
		}
		try {
			// A command queued after the loop above is not waited on, or it would wait unsent.
			synchronized (lock) {
				if (colaDeComandos.isEmpty())
					lock.wait();
			}
		} catch (InterruptedException e) {
		}	
	}
	
	/** cierra el flujo de escritura de comandos */
	public void cerrar(){
		if(hilo != null){
			cerrarStreamDeEntrada();
			hilo.interrupt();
			hilo = null;
		}
	}
	
	/** cierra el stream de escritura */
	private void cerrarStreamDeEntrada() {
		// cerrado keeps the stream from being closed twice. It also stops the drain loop before
		// the next queued command.
		if (!cerrado) {
			cerrado = true;
			try {
				streamDeEntrada.close();
			} catch (IOException e) {
				System.out.println("Desde Escritor "+e.getMessage());
			}
		}
	}
	
}
