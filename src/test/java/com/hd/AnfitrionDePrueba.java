package com.hd;

import com.aia.MarcoIngenierilArtistico;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.hd.logica.controladores.depuracion.componentes.Variable;
import com.patrones.gof.observador.IObservador;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

/**
 * Junta al plug-in como lo hace el anfitrión: el marco de trabajo con su explorador y su pizarra en
 * el hilo de SWT de la prueba, y anota el estado de la pizarra en cada aviso.
 */
public class AnfitrionDePrueba implements IObservador {
	/**
	 * Only the first entry of this array is linked by jdkConEspacios, so it must be a JDK bin
	 * folder.
	 */
	public static final String[] COMPILADOR_JRE = MarcoIngenierilArtistico.COMPILADOR_JRE ;
	/**
	 * Display.getDefault() makes the constructing thread SWT's UI thread, so esperar and
	 * readAndDispatch must be called from that same test thread.
	 */
	public final Display display = Display.getDefault() ;
	public final MarcoDeTrabajo marco ;
	public final Pizarra pizarra ;
	/**
	 * One entry per notification, in arrival order, holding the pizarra state at that moment; the
	 * tests check both count and values.
	 */
	public final List<Integer> avisos = new ArrayList<Integer>() ;

	public AnfitrionDePrueba() {
		Shell ventana = new Shell(display) ;
		marco = new MarcoDeTrabajo(new Tree(ventana, SWT.NONE), this) ;
		pizarra = new Pizarra(new Canvas(ventana, SWT.NONE), marco) ;
		}

	@Override
	public void actualizar(Object objeto) {
		avisos.add(pizarra.getEstadoDeCambiado()) ;
		}

	/** atiende al hilo de SWT hasta que se cumpla la condición, 20 segundos a lo más */
	public boolean esperar(BooleanSupplier condicion) throws InterruptedException {
		// The deadline is 20000 ms after the call; on timeout esperar returns false instead of
		// throwing.
		long fin = System.currentTimeMillis() + 20000 ;
		while (!condicion.getAsBoolean() && System.currentTimeMillis() < fin) {
			// When no SWT event is queued, a short sleep lets the condition be rechecked even if
			// it is changed by another thread with no event to wake the UI.
			if (!display.readAndDispatch()) {
				Thread.sleep(10) ;
				}
			}
		// The condition is evaluated again so that a condition reached right at the deadline still
		// returns true.
		return condicion.getAsBoolean() ;
		}

	/** la carpeta bin del JDK vista desde una ruta con espacios, como la de un JDK instalado en "Archivos de programa" */
	public static String[] jdkConEspacios(File carpeta) throws IOException {
		File enlace = new File(carpeta, "mi jdk") ;
		// The link name contains a space, so the JDK path has one; this needs a file system that
		// allows symbolic links, otherwise createSymbolicLink throws.
		Files.createSymbolicLink(enlace.toPath(), new File(COMPILADOR_JRE[0]).toPath()) ;
		return new String[] { enlace.getPath() } ;
		}

	/** el info de un archivo del editor: los lectores, la clase, el proyecto, el paquete y el código */
	public static Object[] info(File proyecto, String paquete, String nombre, String codigo) {
		// With an empty package this is the project folder itself, which already exists, so
		// nothing is created.
		new File(proyecto, paquete.replace('.', File.separatorChar)).mkdirs() ;
		// Consumers read these slots by position, so the order is fixed: readers, class, project
		// path, package, code.
		return new Object[] { new BufferedReader[2], nombre, proyecto.getPath(), paquete, new StringBuffer(codigo) } ;
		}

	/** las variables como "nombre=valor;" */
	public static String variables(List<Variable> lista) {
		StringBuilder texto = new StringBuilder() ;
		for (Variable v : lista) {
			// Values are trimmed so spacing from jdb's text does not reach the comparison; two
			// arguments give "a=2;b=10;".
			texto.append(v.nombre).append("=").append(v.valor.trim()).append(";") ;
			}
		return texto.toString() ;
		}
	}
