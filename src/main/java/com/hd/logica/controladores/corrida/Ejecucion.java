/*
 * Compiles a source and, when compilation leaves no errors or only warnings, hands it to the
 * shared Corredor to run, with its IPunteador objects switched to running mode around the attempt.
 */
package com.hd.logica.controladores.corrida;

import com.hd.api.IPunteador;
import com.hd.logica.controladores.AControlador;
import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;

import fGT.IEjecutable;
import fGT.Resultado;

import fTextual.IEjecutador;

import java.util.List;

public class Ejecucion extends AControlador implements IEjecutador,IEjecutable<IPunteador> {

    /**
     * Set only by correrLaEjecucion, so getResultadoDeEjecucion needs a run to have been
     * attempted.
     */
    public Corredor ejecutador;
    protected transient boolean ejecutando = false;
    transient int estadoDeCambiado; 
    
    public Resultado getResultadoDeEjecucion() {
        return ejecutador.getResultadoDeEjecucion();
    }
    
    public Ejecucion(IMediador directorDeArtefactos, IColega pizarra, String[] COMPILADOR_JRE, int estadoDeCambiado) {
        super(directorDeArtefactos,pizarra,COMPILADOR_JRE);
        this.estadoDeCambiado = estadoDeCambiado;
    }    
    public void pararEjecucion() {
        this.setEjecutando(false);
        setearPunteadores(false);
        if(ejecutador != null)  {
            ejecutador.pararEjecucion();
        }
    }
    private boolean correrLaEjecucion(Object[] info, List<String> librerias) {
        setearPunteadores(true);
        boolean sePudoEjecutar = true;
        // estadoDeCambiado is the state the Corredor puts on the pizarra each time output arrives.
        ejecutador = Corredor.instanciar(directorDeArtefactos, estadoDeCambiado );
        ejecutador.setPizarra(pizarra);
        // Extends the original info with the compiler path and libraries, so the run finds them at
        // slots 5 and 6.
        sePudoEjecutar = ejecutador.ejecutar( meterEnInfoElCompiladorYLibrerias(info,librerias) , librerias );
        return sePudoEjecutar;
    } 

    @Override
    protected void setearPunteadores(boolean activo) {
        if(objetos != null) {
            for (IPunteador o_i : objetos) {
                o_i.setEjecutando(activo);
            }
        }
    }

    public boolean ejecutar(Object[] info, List<String> librerias) {
        this.setEjecutando(true);
        setearPunteadores(true);
        boolean sePudoEjecutar = true;
            // Compiler output blocks the run unless hayAvisos finds only notes or warnings; output
            // such as "1 error" shows the errors instead.
            if((compilar(info,librerias)) && ( ! resultadoDeCompilacion.errorEnElArchivo || hayAvisos())) {
                if(!correrLaEjecucion(info,librerias)) {
                    setearPunteadores(false);
                    sePudoEjecutar = false;
                }
            } else {
                setearPunteadores(false);
                mostrarErroresDeCompilacion();
                sePudoEjecutar = false;
            }
            // The flag drops once the process has started, while the pointers stay active through
            // the run until pararEjecucion.
            this.setEjecutando(false);
        return sePudoEjecutar;
    }
    public void setEjecutando(boolean ejecutando) {
        this.ejecutando = ejecutando;
    }

    public boolean isEjecutando() {
        return ejecutando;
    }

}
