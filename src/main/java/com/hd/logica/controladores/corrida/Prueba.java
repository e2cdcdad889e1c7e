/*
 * Compiles one or more sources against the test framework jar and then runs their tests in this
 * JVM through GestorDePrueba. probar compiles every source first and runs tests only if all of
 * them compiled with no output at all; warnings are not excused here as they are for a run. Each
 * test run replaces gestorDePrueba, so getResultadoDePrueba reports the last source tested.
 */
package com.hd.logica.controladores.corrida;

import com.aia.MarcoIngenierilArtistico;
import com.hd.api.IProbable;
import com.hd.api.IPunteador;
import com.hd.logica.compilador.Cargador;
import com.hd.logica.controladores.AControlador;
import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;
import com.probador.logica.GestorDePrueba;

import fGT.Resultado;

import fTextual.IProbador;

import java.util.ArrayList;
import java.util.List;

public class Prueba extends AControlador implements IProbador,IProbable<IPunteador> {

    Corredor probador;
    GestorDePrueba gestorDePrueba;
    protected transient boolean probando = false;
    
    @Override
    public Resultado getResultadoDeEjecucion() {
        // The tests run in this JVM, so there is a run's result only once a Corredor is set.
        return probador != null ? probador.getResultadoDeEjecucion() : null;
    }
    
    public Prueba(IMediador directorDeArtefactos, IColega pizarra, String[] COMPILADOR_JRE) {
        super(directorDeArtefactos,pizarra,COMPILADOR_JRE);
    }    

	@Override
	public List<com.probador.logica.Resultado> getResultadoDePrueba() {
		// gestorDePrueba is set only by correrLaPrueba, so this needs a test run first.
		return this.gestorDePrueba.getResultados();
	}

    public void pararPrueba() {
        this.setProbando(false);
        setearPunteadores(false);
        if(probador != null)  {
            probador.pararEjecucion();
        }
        quitarLibrerias("frameworks\\"+MarcoIngenierilArtistico.admin.getInfoDeElemento("Probador").jar);
    }
	
	
    private List<Class<?>> sacarClases(Cargador c, String archivoDeClase) {
        List<Class<?>> clases = new ArrayList<Class<?>>();
        // With no pointers, the class named by info is loaded; otherwise each pointer supplies its
        // own test class name.
        if( this.objetos == null || this.objetos.isEmpty() ) 	{
            try {
				clases.add(c.cargarClase(archivoDeClase));
			} catch (ClassNotFoundException e) {
			}
        } else {
        	for (IPunteador o_i : this.objetos) {
				try {
					clases.add(c.cargarClase(o_i.getNombreEnrutadoDeClaseDePrueba()));
				} catch (ClassNotFoundException e) {
		            // Loading stops at the first missing class and keeps those loaded so far: with
		            // three pointers and the second missing, one class is returned.
		            return clases;
				}
			}
        }
        
		return clases;
	}

    private boolean correrLaPrueba(Object[] info, List<String> librerias) {
        
        String 
        nombreDeClase = (String) info[1],
        rutaDelProyecto = (String) info[2],
        rutaDelPaquete = (String) info[3];

        // Package path and class name are joined with a dot, so package "p" and class X give
        // "p.X".
        String archivoDeClaseEnrutado = ( (rutaDelPaquete.length()>0) ? rutaDelPaquete+"." : "" ) + nombreDeClase;

        // The loader uses the same libraries as compilation, including the framework jar that
        // probar added, and is told the project path.
        Cargador c = new Cargador(librerias);
        c.setRutaDelProyecto(rutaDelProyecto);
        List<Class<?>> clases = sacarClases(c, archivoDeClaseEnrutado);
        
        
        gestorDePrueba = new GestorDePrueba( clases ); 
        
        gestorDePrueba.correrPrueba();
        
        // A test class that could not be loaded is an error, not a run of no tests.
        return !clases.isEmpty();
    }

    @Override
    protected void setearPunteadores(boolean activo) {
        if(objetos != null) {
            for (IPunteador o_i : objetos) {
                o_i.setProbando(activo);
            }
        }
    }

    public boolean probar(List<Object[]> info, List<String> librerias) {
        this.setProbando(true);
        setearPunteadores(true);
        boolean sePudoProbar = true;
        // The framework jar goes into librerias before compiling, so the test sources compile and
        // load against it.
        ponerLibrerias("frameworks\\"+MarcoIngenierilArtistico.admin.getInfoDeElemento("Probador").jar, librerias);
        boolean compilo = false;
        // compilo reflects only the last source; sePudoProbar is false once any source failed, so
        // the tests run only when every source compiled.
        for (Object[] info_i : info) {
            // Unlike Ejecucion, any compiler output here, warnings included, counts as a failure.
            if((compilar(info_i,librerias)) && ( ! resultadoDeCompilacion.errorEnElArchivo )) {
                compilo = true;
            } else {
                compilo = false;
                setearPunteadores(false);
                mostrarErroresDeCompilacion();
                sePudoProbar = false;
            }
        }
        if (compilo && sePudoProbar){
            for (Object[] info_i : info) {
                // correrLaPrueba is false when no test class could be loaded.
                if(!correrLaPrueba(info_i,librerias)) {
                    sePudoProbar = false;
                    // A message box is shown for each source whose test classes could not be
                    // loaded.
                    avisarElError("hay errores en la ejecucion");
                }
            }
        }    
        this.setProbando(false);
       
        return sePudoProbar;
    }
    @Override
    public void setProbando(boolean probando) {
        this.probando = probando;
    }

    public boolean isProbando() {
        return probando;
    }

	public IProbador getProbador() {
		return this;
	}

}
