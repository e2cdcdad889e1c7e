package com.hd.logica.controladores;

import com.GT.presentacion.AExplorador;
import com.admin.Info;
import com.aia.MarcoIngenierilArtistico;
import com.fTextual.MarcoDeTrabajoTextual;
import com.gui.presentacion.explorador.Explorador;
import com.hd.api.IPunteador;
import com.hd.logica.compilador.Compilador;
import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;

import fGT.Resultado;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public abstract class AControlador {

    protected transient IMediador directorDeArtefactos; 
    protected transient IColega pizarra;
    /**
     * Reused across compilations: each compilar call replaces its readers and output rather than
     * creating a new Resultado.
     */
    protected transient Resultado resultadoDeCompilacion = new Resultado();
    /**
     * Only element 0 is read; meterEnInfoElCompiladorYLibrerias appends it to info.
     */
    protected transient String[] COMPILADOR_JRE;  
    protected transient List<IPunteador> objetos;
    
    public AControlador(IMediador directorDeArtefactos, IColega pizarra, String[] COMPILADOR_JRE ) {
        this.directorDeArtefactos = directorDeArtefactos;
        this.pizarra = pizarra;
        this.COMPILADOR_JRE = COMPILADOR_JRE;
    }

    public Resultado getResultadoDeCompilacion() {
        return resultadoDeCompilacion;
    }
    
    protected void mostrarErroresDeCompilacion() {
        pizarra.cambiado();
    }
    protected void avisarElError(String error) {
        // MessageBox.open blocks until the user closes the box, so the throwaway shell is disposed
        // only after that.
        Shell ventana = new Shell();
        MessageBox mb = new MessageBox(ventana);
        mb.setMessage(error);
        mb.open();
        ventana.dispose();
    }
    /**
     * Any "Note:" or "warning:" line clears errorEnElArchivo and returns true, so warnings alone
     * do not block a run; the scan stops at the first match. javac's count of errors ("1 error")
     * keeps the flag, whatever notes or warnings come with it.
     */
    protected boolean hayAvisos()   {
    	// The count is checked in a separate first pass so that line order does not matter: with
    	// "warning: x" printed before "1 error", the count still wins.
    	for (String cad : resultadoDeCompilacion.salidaAcumulada) {
    		if(cad.matches("\\d+ errors?"))	{
    			return false;
    		}
    	}
    	for (String cad : resultadoDeCompilacion.salidaAcumulada) {
    		if(cad.contains("Note:") || cad.contains("warning:"))	{
    	        resultadoDeCompilacion.errorEnElArchivo = false;
    	        return true;
    		}
		}
    	return false;
    }     
    private void sacarLaSalida(Resultado resultado, int EJECUCION_CON_0___COMPILACION_CON_1) {  
        List<String> texto = new ArrayList<String>();
        BufferedReader[] lectores = resultado.resultado;
        try {
            String msg;
            boolean esDespuesDelPrimero = false;
            // Reads until end of stream; a null reader gives an empty list and so no error.
            while ( ( lectores[EJECUCION_CON_0___COMPILACION_CON_1] != null ) && ( (( msg = lectores[EJECUCION_CON_0___COMPILACION_CON_1].readLine() ) != null )) ) {
                // A "\n" element goes between lines, not after them: lines a and b give [a, "\n",
                // b].
                if( esDespuesDelPrimero )
                    texto.add("\n");
                esDespuesDelPrimero = true;
                texto.add(msg);
            }
        } catch (IOException e) {
            // Lines read before the failure are kept.
            e.printStackTrace();
        }
        resultado.salidaAcumulada = texto;
        // Any text at all on this stream counts as an error; hayAvisos may later clear the flag
        // when it holds only notes or warnings.
        resultado.errorEnElArchivo = texto.size() > 0;
    }
    protected void sacarLaSalidaDeLaCompilacion() {
        sacarLaSalida(resultadoDeCompilacion, 1);
    }

    protected Object[] meterEnInfoElCompiladorYLibrerias(Object[] info, List<String> librerias) {
        // Two slots are added at the end: for a five-element info, index 5 holds COMPILADOR_JRE[0]
        // and index 6 the library string, which is where Corredor.ejecutar reads them.
        Object[] newInfo = new Object[info.length+2];
        int i;
        for (i = 0; i < info.length; i++) {
            newInfo[i] = info[i];
        }
        newInfo[i++] = COMPILADOR_JRE[0];
        newInfo[i] = AExplorador.sacarLibrerias(librerias);
        return newInfo;
    }
    protected boolean compilar(Object[] info, List<String> librerias) {
        boolean sePudoCompilar = true;
        resultadoDeCompilacion.resultado = new BufferedReader[2];
        // Slot 4 must hold the source as a StringBuffer; an empty one skips compiling.
        StringBuffer cod = (StringBuffer) info[4];
        
        if( ! cod.toString().equals("")) {
	        Compilador compilador = Compilador.instanciar();
	        
	        Object[] newInfo = meterEnInfoElCompiladorYLibrerias(info,librerias);
	        
	        // The compiler receives this object's fresh reader pair in slot 0 instead of the
	        // caller's array, and the readers are then copied into the caller's array too, so both
	        // see the same streams.
	        newInfo[0] = resultadoDeCompilacion.resultado;
	        sePudoCompilar = compilador.compilar(newInfo, librerias);
	        if(info!=null)	{
	            ((BufferedReader[])info[0])[0] = resultadoDeCompilacion.resultado[0];
	            ((BufferedReader[])info[0])[1] = resultadoDeCompilacion.resultado[1];
			}
	        resultadoDeCompilacion.ejecutoAccion=true;
	        // When compilation fails, the message key says no compiler is available; a successful
	        // call leaves an empty message even if errors were printed.
	        resultadoDeCompilacion.falloAccion=(!sePudoCompilar);
	        sacarLaSalidaDeLaCompilacion();
	        resultadoDeCompilacion.mensajeDeLaAccion=  !resultadoDeCompilacion.falloAccion ? "" : MarcoDeTrabajoTextual.mensajes.getString("noHayCompiladorDisponible");
        } else  {
            // ejecutoAccion false marks that nothing was attempted, as opposed to an attempt that
            // failed.
            resultadoDeCompilacion.ejecutoAccion=false;
            resultadoDeCompilacion.mensajeDeLaAccion=  MarcoDeTrabajoTextual.mensajes.getString("noHayCodigoFuente");
            sePudoCompilar = false;
        }
        
        return sePudoCompilar;
    }
    
    protected abstract void setearPunteadores(boolean activo);
    
    public IColega getPizarra() {
        return pizarra;
    }
    public void setObjetos(List<IPunteador> objetos) {
        this.objetos = objetos;
    }
    
    public List<IPunteador> getObjetos() {
        return objetos;
    }
    protected void ponerLibrerias(String lib, List<String> librerias) {
        String f = new File(".").getAbsolutePath();
        // Cuts the trailing "." from the absolute path; for example "/home/app/." becomes
        // "/home/app/", and lib is then appended directly.
        f = f.substring(0,f.lastIndexOf('.'));
        String libIte = f + lib;
        Explorador.adicionarLibreria(libIte,librerias);
    }
    protected void quitarLibrerias(String lib) {
    }
    
    protected File[] sacarArchivos(String directorio) {

        final File f = new File(directorio);
        // Returns null for a missing or unreadable directory, which contar treats as zero jars.
        // The filter is case-sensitive, so a name ending in ".JAR" is left out.
        if (f.canRead() && f.isDirectory()) {
            File[] files = f.listFiles(new FileFilter() {
                    public boolean accept(File fileToBeFiltered) {
                        return fileToBeFiltered.getName().endsWith(".jar");
                    }
                });
            return files;
        } else {
            System.out.println("Error: No existe el directorio");
        }
        return null;
    }
    
    /**
     * Counts jars whose manifest has a section named categoria; unreadable jars and jars with no
     * manifest throw inside the loop, are closed, skipped and add nothing.
     */
    public int contar(String directorio,String categoria)   {
        int n=0;
        File[] files = sacarArchivos(directorio);
        if (files == null) {
            return n;
        }
        for (File archivoJar : files) {
            try (JarFile archivo = new JarFile(archivoJar)) {
                Manifest m = archivo.getManifest();        
                Attributes atributos = m.getAttributes(categoria);
                n += null!=atributos? 1:0;
            } catch (Exception e) {
            }
            
        }
        
        return n;
    }
    protected String[] getLibreriasDeMarcosDeReferencia()  {
        List<String> importaciones = new ArrayList<String>();

    	if(MarcoIngenierilArtistico.admin.existeAlgunElementoQueInicieCon("Marco de Referencia"))	{
    		List<Info> componentes = MarcoIngenierilArtistico.admin.getInfosDeElementosQueInicienCon("Marco de Referencia");
            for(Info infoComponente:componentes)	{
                // Relative paths with backslash separators, one for each registered element whose
                // name starts with the prefix.
                importaciones.add("componentes\\"+infoComponente.jar);
            }
    	}
        // The utilities jar is always added last, so the array is never empty.
        importaciones.add("aia\\com.aia.utilidades.jar");
        return importaciones.toArray(new String[importaciones.size()]);
    }

}
