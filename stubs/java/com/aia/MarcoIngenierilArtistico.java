package com.aia;

import com.admin.Administrador;
import com.admin.Info;
import com.aia.logica.componentes.Licencia;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.hd.LicenciaDeHD;
import com.hd.api.IParadorDeDepuracion;
import com.hd.api.IProceso;
import com.hd.api.IPunteador;
import com.hd.logica.controladores.AControlador;
import com.hd.logica.controladores.corrida.Ejecucion;
import com.hd.logica.controladores.corrida.Prueba;
import com.hd.logica.controladores.depuracion.Depuracion;
import com.hd.logica.controladores.depuracion.componentes.PuntoDeParada;
import com.hd.logica.controladores.depuracion.componentes.Variable;
import com.hd.logica.procesos.Lector;
import com.hd.logica.procesos.Proceso;
import com.patrones.gof.observador.IObservador;
import com.proveedorDeLenguaje.Punteador;

import fGT.Resultado;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

/**
 * Sustituto del anfitrión: el IDE que carga el plug-in. Guarda el registro de sus componentes y,
 * en main, abre su ventana con el explorador y la pizarra, y corre en el hilo de SWT cada orden
 * que lee de la entrada estándar, una por línea, como lo harían sus botones. args[0] es la
 * carpeta del proyecto; un archivo se nombra desde ella (uno/Hola.java).
 */
public class MarcoIngenierilArtistico implements IObservador {
	public static final Administrador admin = new Administrador() ;
	/** los estados de la pizarra con los que el plug-in avisa de lo que cambió */
	static final int EJECUTANDO = 1, DEPURANDO = 2 ;
	/** la carpeta bin del JDK que corre al anfitrión */
	public static final String[] COMPILADOR_JRE = { System.getProperty("java.home") + File.separator + "bin" } ;

	final File proyecto ;
	final Shell ventana ;
	final MarcoDeTrabajo marco ;
	final Pizarra pizarra ;
	/** el controlador de la última orden, y lo que ya se mostró de él */
	AControlador actual ;
	boolean compilacionMostrada ;
	int salidasMostradas ;
	/** el punteador del archivo que se depura, y las variables de la última parada mostrada */
	Punteador depurado ;
	List<Variable> paradaMostrada ;

	MarcoIngenierilArtistico(File proyecto, Shell ventana) {
		this.proyecto = proyecto ;
		this.ventana = ventana ;
		marco = new MarcoDeTrabajo(new Tree(ventana, SWT.BORDER), this) ;
		pizarra = new Pizarra(new Canvas(ventana, SWT.BORDER), marco) ;
		}

	/** muestra lo que la pizarra tiene de nuevo */
	@Override
	public void actualizar(Object objeto) {
		if (pizarra.getEstadoDeCambiado() == EJECUTANDO && actual instanceof Ejecucion) {
			mostrarSalida(((Ejecucion) actual).getResultadoDeEjecucion()) ;
		} else if (pizarra.getEstadoDeCambiado() == DEPURANDO && actual instanceof Depuracion) {
			mostrarParada((Depuracion) actual) ;
		} else if (pizarra.getEstadoDeCambiado() == 0 && actual != null) {
			mostrarCompilacion(actual.getResultadoDeCompilacion()) ;
			}
		}

	/** muestra lo nuevo de la salida del programa, cada línea tras "| " */
	private void mostrarSalida(Resultado ejecucion) {
		while (salidasMostradas < ejecucion.salidaAcumulada.size()) {
			System.out.print(ejecucion.salidaAcumulada.get(salidasMostradas++).replaceAll("(?m)^", "| ")) ;
			}
		System.out.flush() ;
		}

	/** muestra los errores de la compilación, una vez por orden */
	private void mostrarCompilacion(Resultado compilacion) {
		if (compilacionMostrada || (compilacion.ejecutoAccion && !compilacion.errorEnElArchivo)) {
			return ;
			}
		compilacionMostrada = true ;
		if (!compilacion.ejecutoAccion) {
			System.out.println(compilacion.mensajeDeLaAccion) ;
		} else {
			System.out.println(String.join("", compilacion.salidaAcumulada)) ;
			}
		}

	/** muestra, una vez, lo que el plug-in sacó de jdb en una parada, y la salida del programa */
	private void mostrarParada(Depuracion depuracion) {
		Lector lector = ((Proceso) depuracion.getPD()).getMonitorDelLector() ;
		mostrarSalida((Resultado) depuracion.getResultadoDeEjecucion()) ;
		if (lector.getLocales() == paradaMostrada) {
			return ;
			}
		paradaMostrada = lector.getLocales() ;
		if (lector.getValoresDelDump() != null) {
			System.out.println("dump: " + lector.getValoresDelDump()) ;
			}
		if (!depurado.tomoLaLinea) {
			return ;
			}
		depurado.tomoLaLinea = false ;
		System.out.println("parada: " + depurado.getNombreDeClase() + "." + depurado.metodoActual + " línea " + depurado.lineaActual) ;
		mostrarVariables("argumentos", lector.getArgumentos()) ;
		mostrarVariables("locales", lector.getLocales()) ;
		mostrarVariables("atributos", lector.getAtributos()) ;
		if (depurado.tieneID()) {
			System.out.println("objeto: " + depurado.getNombreDeClase() + " id " + depurado.getID()) ;
			}
		}

	private static void mostrarVariables(String titulo, List<Variable> variables) {
		StringBuilder texto = new StringBuilder(titulo + ":") ;
		for (Variable variable : variables) {
			texto.append(" ").append(variable.nombre).append(" = ").append(variable.valor.trim()).append(";") ;
			}
		System.out.println(texto) ;
		}

	/** [0] los lectores, [1] la clase, [2] la carpeta del proyecto, [3] el paquete y [4] el código */
	private Object[] info(String archivo) {
		File fuente = new File(proyecto, archivo) ;
		String codigo ;
		try {
			codigo = Files.readString(fuente.toPath()) ;
		} catch (IOException e) {
			codigo = "" ;
			}
		return new Object[] { new BufferedReader[2], nombre(archivo), proyecto.getPath(), paquete(archivo),
				new StringBuffer(codigo) } ;
		}

	private static String nombre(String archivo) {
		String nombre = new File(archivo).getName() ;
		return nombre.endsWith(".java") ? nombre.substring(0, nombre.length() - ".java".length()) : nombre ;
		}

	private static String paquete(String archivo) {
		String carpeta = new File(archivo).getParent() ;
		return carpeta == null ? "" : carpeta.replace(File.separatorChar, '.') ;
		}

	private static Punteador punteador(String archivo) {
		return new Punteador(paquete(archivo), nombre(archivo), "") ;
		}

	/** un punto de parada en esa línea del archivo que se depura, como un clic en el margen */
	private void ponerParada(String linea) {
		depurado.paradas.add(new PuntoDeParada(Integer.parseInt(linea), depurado.getNombreDeClase(), null)) ;
		}

	/** el plug-in con el descriptor con el que el anfitrión lo carga */
	public static LicenciaDeHD cargarLicenciaDeHD() {
		LicenciaDeHD hd = new LicenciaDeHD() ;
		hd.descripcion.icono = "hd.png" ;
		hd.descripcion.nombre = "nombreDeHD" ;
		hd.descripcion.condiciones = "condicionesDeHD" ;
		hd.descripcion.tipo = "tipoDeHD" ;
		hd.descripcion.proveedor = "HD" ;
		return hd ;
		}

	/** corre una orden del usuario */
	void ordenar(String orden) {
		String[] palabras = orden.trim().split("\\s+", 2) ;
		String resto = palabras.length > 1 ? palabras[1] : "" ;
		compilacionMostrada = false ;
		switch (palabras[0]) {
			case "licencia":
				Licencia licencia = cargarLicenciaDeHD().getLicencia() ;
				System.out.println("nombre: " + licencia.getNombre()) ;
				System.out.println("tipo: " + licencia.getTipo()) ;
				System.out.println("condiciones: " + licencia.getCondiciones()) ;
				System.out.println("proveedor: " + licencia.getProveedor()) ;
				System.out.println("icono: " + licencia.getIcono() + " " + licencia.getImagen()) ;
				break ;
			case "ejecutar":
				Ejecucion ejecucion = new Ejecucion(marco, pizarra, COMPILADOR_JRE, EJECUTANDO) ;
				actual = ejecucion ;
				salidasMostradas = 0 ;
				List<IPunteador> objetos = new ArrayList<IPunteador>() ;
				objetos.add(punteador(resto)) ;
				ejecucion.setObjetos(objetos) ;
				if (!ejecucion.ejecutar(info(resto), new ArrayList<String>())) {
					System.out.println("no se ejecutó " + resto) ;
					}
				break ;
			case "probar":
				Prueba prueba = new Prueba(marco, pizarra, COMPILADOR_JRE) ;
				actual = prueba ;
				List<Object[]> infos = new ArrayList<Object[]>() ;
				List<IPunteador> pruebas = new ArrayList<IPunteador>() ;
				for (String archivo : resto.split("\\s+")) {
					infos.add(info(archivo)) ;
					pruebas.add(punteador(archivo)) ;
					}
				prueba.setObjetos(pruebas) ;
				if (prueba.probar(infos, new ArrayList<String>())) {
					for (com.probador.logica.Resultado resultado : prueba.getResultadoDePrueba()) {
						System.out.println(resultado) ;
						}
				} else {
					System.out.println("no se probó " + resto) ;
					}
				break ;
			case "depurar":
				String[] partes = resto.split("\\s+") ;
				Depuracion depuracion = new Depuracion(marco, pizarra, COMPILADOR_JRE, DEPURANDO) ;
				actual = depuracion ;
				salidasMostradas = 0 ;
				paradaMostrada = null ;
				depurado = punteador(partes[0]) ;
				for (int i = 1; i < partes.length; i++) {
					ponerParada(partes[i]) ;
					}
				List<IPunteador> depurados = new ArrayList<IPunteador>() ;
				depurados.add(depurado) ;
				depuracion.setObjetos(depurados) ;
				// la vista de la depuración: el plug-in le avisa cuando el programa terminó
				boolean[] terminada = { false } ;
				depuracion.setVistaDeDepuracion((IParadorDeDepuracion) () -> {
					Lector lector = ((Proceso) depuracion.getPD()).getMonitorDelLector() ;
					mostrarParada(depuracion) ;
					if (!terminada[0]) {
						terminada[0] = true ;
						System.out.println("la depuración terminó " + lector.getTextoDeError().trim()) ;
						}
					}) ;
				if (!depuracion.depurar(info(partes[0]), new ArrayList<String>())) {
					System.out.println("no se depuró " + partes[0]) ;
					}
				break ;
			case "parada":
				ponerParada(resto) ;
				break ;
			case "paso":
				((Depuracion) actual).darPasoDentro() ;
				break ;
			case "sobre":
				((Depuracion) actual).darPasoSobre() ;
				break ;
			case "continuar":
				((Depuracion) actual).continuar() ;
				break ;
			case "instruccion":
				((Depuracion) actual).correrInstruccion(resto) ;
				break ;
			case "entrada":
				if (actual instanceof Ejecucion) {
					((Ejecucion) actual).ejecutador.getRp().escribir(resto + "\n") ;
				} else if (actual instanceof Depuracion) {
					((IProceso) ((Depuracion) actual).getPE()).escribir(resto + "\n") ;
					}
				break ;
			case "parar":
				if (actual instanceof Ejecucion) {
					((Ejecucion) actual).pararEjecucion() ;
				} else if (actual instanceof Prueba) {
					((Prueba) actual).pararPrueba() ;
				} else if (actual instanceof Depuracion) {
					((Depuracion) actual).pararDepuramiento() ;
					}
				System.out.println("parado") ;
				break ;
			case "salir":
				ventana.dispose() ;
				break ;
			case "":
				break ;
			default:
				System.out.println("orden desconocida: " + palabras[0]) ;
			}
		}

	public static void main(String[] args) {
		Display display = new Display() ;
		Shell ventana = new Shell(display) ;
		ventana.setText("HD") ;
		ventana.setLayout(new FillLayout()) ;
		MarcoIngenierilArtistico anfitrion = new MarcoIngenierilArtistico(new File(args[0]).getAbsoluteFile(), ventana) ;
		// el marco de pruebas, instalado en frameworks/ de la carpeta de trabajo
		Info probador = new Info() ;
		probador.jar = "junit.jar" ;
		admin.elementos.put("Probador", probador) ;
		ventana.setSize(640, 480) ;
		ventana.open() ;

		// al terminar la entrada estándar, el anfitrión sale
		Thread ordenes = new Thread(() -> {
			BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in)) ;
			String orden = "" ;
			while (!orden.trim().equals("salir")) {
				try {
					orden = entrada.readLine() ;
				} catch (IOException e) {
					orden = null ;
					}
				final String o = orden == null ? "salir" : orden ;
				orden = o ;
				display.syncExec(() -> {
					try {
						anfitrion.ordenar(o) ;
					} catch (RuntimeException e) {
						e.printStackTrace() ;
						}
					}) ;
				}
			}) ;
		ordenes.setDaemon(true) ;
		ordenes.start() ;

		while (!ventana.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep() ;
				}
			}
		display.dispose() ;
		System.exit(0) ;
		}
	}
