package com.aia;

import com.admin.Administrador;
import com.admin.Info;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.patrones.gof.observador.IObservador;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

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
	/** la carpeta bin del JDK que corre al anfitrión */
	static final String[] COMPILADOR_JRE = { System.getProperty("java.home") + File.separator + "bin" } ;

	final File proyecto ;
	final Shell ventana ;
	final MarcoDeTrabajo marco ;
	final Pizarra pizarra ;

	MarcoIngenierilArtistico(File proyecto, Shell ventana) {
		this.proyecto = proyecto ;
		this.ventana = ventana ;
		marco = new MarcoDeTrabajo(new Tree(ventana, SWT.BORDER), this) ;
		pizarra = new Pizarra(new Canvas(ventana, SWT.BORDER), marco) ;
		}

	/** muestra lo que la pizarra tiene de nuevo */
	@Override
	public void actualizar(Object objeto) {
		}

	/** corre una orden del usuario */
	void ordenar(String orden) {
		String[] palabras = orden.trim().split("\\s+", 2) ;
		switch (palabras[0]) {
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
