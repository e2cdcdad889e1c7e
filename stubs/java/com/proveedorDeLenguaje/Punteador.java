package com.proveedorDeLenguaje;

import com.hd.api.IPunteador;
import com.hd.logica.controladores.depuracion.componentes.PuntoDeParada;

import java.util.ArrayList;
import java.util.List;

/**
 * Sustituto del anfitrión: el IPunteador que el proveedor de lenguaje genera por cada clase del
 * archivo abierto, con sus nombres y sus puntos de parada; guarda la línea en la que se detuvo
 * la depuración cuando esta clase es la detenida.
 */
public class Punteador implements IPunteador {
	private final String paquete, nombre, codigo ;
	public final List<PuntoDeParada> paradas = new ArrayList<PuntoDeParada>() ;
	public boolean depurando, probando, ejecutando ;
	/** la línea y el método en los que se detuvo esta clase, y si los tomó desde que se miraron */
	public int lineaActual ;
	public String metodoActual ;
	public boolean tomoLaLinea ;
	private int id = SIN_OBJETO ;

	public Punteador(String paquete, String nombre, String codigo) {
		this.paquete = paquete ;
		this.nombre = nombre ;
		this.codigo = codigo ;
		}

	@Override
	public PuntoDeParada[] getPuntosDeParadaEnDepuracion() {
		return paradas.toArray(new PuntoDeParada[0]) ;
		}

	@Override
	public String getNombreDeClase() {
		return getNombreEnrutadoDeClaseDePrueba() ;
		}

	@Override
	public String[] getNombresDeJerarquiaDeClase() {
		return new String[] { getNombreDeClase() } ;
		}

	@Override
	public String getRutaDeClase() {
		return paquete ;
		}

	/**
	 * El depurador la llama con: la línea, si es esta clase, si es este objeto, el método, si hubo
	 * error, si sigue en la misma línea y la pizarra.
	 */
	@Override
	public boolean escogerLaSentenciaSiCorrespondeAlaLinea(int linea, boolean esLaClase, boolean esElObjeto,
			String metodo, boolean hayError, boolean enLaMismaLinea, Object pizarra) {
		if (esLaClase) {
			lineaActual = linea ;
			metodoActual = metodo ;
			tomoLaLinea = true ;
			}
		return esLaClase ;
		}

	@Override
	public void setDepurando(boolean b) {
		depurando = b ;
		}

	@Override
	public void pararLaDepuracion() {
		depurando = false ;
		}

	@Override
	public void setProbando(boolean b) {
		probando = b ;
		}

	@Override
	public void setEjecutando(boolean b) {
		ejecutando = b ;
		}

	@Override
	public String getCodigoDeLaClaseDePrueba() {
		return codigo ;
		}

	@Override
	public String getNombreDeClaseDePrueba() {
		return nombre ;
		}

	@Override
	public String getPaqueteDeClaseDePrueba() {
		return paquete ;
		}

	@Override
	public String getNombreEnrutadoDeClaseDePrueba() {
		return (paquete.length() > 0 ? paquete + "." : "") + nombre ;
		}

	@Override
	public void setID(int id) {
		this.id = id ;
		}

	@Override
	public int getID() {
		return id ;
		}

	@Override
	public boolean tieneID() {
		return id != SIN_OBJETO ;
		}

	@Override
	public void anularID() {
		id = SIN_OBJETO ;
		}

	@Override
	public String getInstancia() {
		return "this" ;
		}
	}
