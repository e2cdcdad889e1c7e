package com.hd.logica.controladores.corrida;

import com.hd.api.IPizarrable;
import com.hd.api.IProceso;
import com.hd.logica.compilador.Decompilador;
import com.hd.logica.controladores.depuracion.componentes.CargadorDeDepuracion;
import com.hd.logica.procesos.Proceso;
import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;

import fGT.ICambiable;
import fGT.IExplorable;
import fGT.Resultado;

import fTextual.IEjecutador;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Corredor implements IEjecutador, IPizarrable {

    /**
     * Created once by instanciar and shared by all callers.
     */
    static Corredor singleton; 
    
    transient protected Proceso pE;
    transient Process proceso1; 
    transient IMediador directorDeArtefactos;
    transient int MODO_DE_CAMBIADO;

    protected transient IColega pizarra;
    
    transient Resultado resultadoDeEjecucion = new Resultado();
    public Resultado getResultadoDeEjecucion() {
    	return resultadoDeEjecucion;
    }
    
    public boolean tieneMain(Object[] info, List<String> librerias)  {
        boolean main = false;
        String nombre = (String) info[1],
        rutaDelProyecto = (String) info[2],
        rutaDelPaquete = (String) info[3];
        Method metodos[];
        StringBuffer codigo = (StringBuffer) info[4];
        
        Decompilador d = Decompilador.instanciar();
        Object[] resultadoDeDecompilacion = new Object[2];
        
        d.decompilar(new Object[]{resultadoDeDecompilacion,nombre,rutaDelProyecto,rutaDelPaquete,codigo}, librerias);
        
        java.lang.Class<?> c = (java.lang.Class<?>) resultadoDeDecompilacion[0];
        
        
        if(c!=null) {
            // getMethods lists only public methods, inherited ones included, and any method named
            // main counts, whatever its parameters.
            metodos = c.getMethods();
            for (int i = 0; i < metodos.length; i++) {
                String nombreMetodo = metodos[i].getName();
                if(nombreMetodo.equals("main")) {
                    main = true;
                    break;
                }
            }
        }

        return main;
    } 
    
    /**
     * Turns the package path into a dotted name, so "a\b" with class X becomes "a.b.X". The
     * classpath starts with "." and is added only when librerias is not null. The command is a list
     * of arguments, so a path with spaces stays one argument; only the options are split on their
     * blanks.
     */
    private String[] sacarElComando(String nombre, String rutaDelPaquete, String COMPILADOR_JRE, String librerias) {
        rutaDelPaquete = rutaDelPaquete.replace("\\", ".");
        
        String nombreMasRuta = (rutaDelPaquete.length()>0) ? rutaDelPaquete+"."+nombre : nombre ;
        String propiedades = "-DPath="+COMPILADOR_JRE;
        List<String> comando = new ArrayList<String>(Arrays.asList(COMPILADOR_JRE+File.separator+"java", propiedades));
        comando.addAll(Arrays.asList(opciones[1].split("\\s+")));
        if( librerias != null ) {
            comando.addAll(Arrays.asList("-classpath", "."+File.pathSeparator+librerias));
        }
        comando.add(nombreMasRuta);
        comando.addAll(Arrays.asList(opciones[2].split("\\s+")));
        // Splitting an empty option string, or one that starts with a blank, yields "" tokens that
        // would reach java as empty arguments, so they are dropped here.
        comando.removeIf(String::isEmpty);
        return comando.toArray(new String[0]);
    }
    public boolean ejecutar(Object[] info, List<String> librerias) {
        
        boolean sePudoEjecutar = true;
        // Each run starts from an empty output, so text from an earlier run is not mixed in.
        resultadoDeEjecucion.resultado = new BufferedReader[2];
        resultadoDeEjecucion.salidaAcumulada = new ArrayList<String>();
        resultadoDeEjecucion.salidaFinal = "";
        Process procesoE = null; 
        if(tieneMain(info,librerias))  {
        
            String[] comando;
            // Slots 5 and 6 of info are the two entries added by
            // meterEnInfoElCompiladorYLibrerias.
            comando =  sacarElComando((String) info[1], (String) info[3], (String) info[5],(String) info[6]) ;
        
            try {
                // Slot 2, the project path, is the working directory, so the "." classpath entry
                // resolves against it.
                procesoE = Runtime.getRuntime().exec(comando,null,new File(((String)info[2]))  );
                // Reader 0 carries the process's standard output and reader 1 its standard error.
                resultadoDeEjecucion.resultado[0] = new BufferedReader(
                                         new InputStreamReader(procesoE.getInputStream()));
                resultadoDeEjecucion.resultado[1] = new BufferedReader(
                        new InputStreamReader(procesoE.getErrorStream()));
                pE= new Proceso(procesoE,true,this,directorDeArtefactos);
            } catch (IOException e) {
                sePudoEjecutar = false;
            }
        } else {
            sePudoEjecutar = false;
        }
        // ejecutoAccion is true even when no main was found or the start failed; only falloAccion
        // reports that.
        resultadoDeEjecucion.ejecutoAccion=true;
        resultadoDeEjecucion.falloAccion=(!sePudoEjecutar);
        return sePudoEjecutar;
    } 
    private Corredor(IMediador directorDeArtefactos, int modoDeCambiado) {
        this.directorDeArtefactos = directorDeArtefactos;
        MODO_DE_CAMBIADO = modoDeCambiado;
    } 
    /**
     * Every call overwrites the mediator and refresh mode on the shared instance, so later output
     * uses the last caller's values.
     */
    public static Corredor instanciar(IMediador directorDeArtefactos, int modoDeCambiado) {
        if( singleton == null ) {
            singleton = new Corredor(directorDeArtefactos, modoDeCambiado);
        }
        singleton.directorDeArtefactos = directorDeArtefactos;
        singleton.MODO_DE_CAMBIADO = modoDeCambiado;
        return singleton;
    }
    public boolean isEjecutando() {
        return false;
    }
    public Object getPizarra() {
        return pizarra;
    }
    public void setPizarra(IColega pizarra) {
        this.pizarra = pizarra;
    }
	@Override
	public void setTextoDeDepuracion(CargadorDeDepuracion cargador, int tipoDeStreamDeSalida) {
	}
	@Override
	public void setTextoDeEjecucion(List string, int tipoDeStreamDeSalida) {
	}
	@Override
	public void setTextoDeEjecucion(String string, int tipoDeStreamDeSalida) {
		// Needs pE from a run that started; estaEnProceso follows whether that process is still
		// open.
		resultadoDeEjecucion.estaEnProceso = !this.pE.isCerrado();
		// Empty text is not stored but still triggers a refresh.
		if (string.length() > 0) {
	        resultadoDeEjecucion.salidaAcumulada.add(string);
			resultadoDeEjecucion.salidaFinal = resultadoDeEjecucion.salidaFinal + string;
		}
        ((IExplorable) directorDeArtefactos).getExplorador()
        .getArbol().getDisplay()
        .syncExec(new Runnable() {//thread-safe llamando al metodo run desde un thread de java
        // syncExec blocks the calling thread until this runs on the display thread; the pizarra
        // carries MODO_DE_CAMBIADO only while the mediator is told, and is then reset to 0.
        public void run()   {
            ((ICambiable)pizarra).setEstadoDeCambiado(MODO_DE_CAMBIADO);
            directorDeArtefactos.visualizadorCambiado(pizarra);
            ((ICambiable)pizarra).setEstadoDeCambiado(0);
        }});
        
	}
    public IProceso getRp() {
        return pE;
    }
	public boolean termino() {
		// Requires a started run; pE stays null until then.
		return pE.isTerminado();
	}
	public void pararEjecucion() {
		// A run whose class had no main started no process.
		if (pE != null) {
			pE.cerrar();		
			pE.terminar();
		}
	}
}
