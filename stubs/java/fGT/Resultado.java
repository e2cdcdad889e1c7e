package fGT;

import java.io.BufferedReader;
import java.util.List;

/**
 * Sustituto del anfitrión (el IDE que carga el plug-in): el resultado de una acción, compilar,
 * ejecutar o depurar, tal como lo leen los controladores.
 */
public class Resultado {
	public BufferedReader[] resultado;
	public List<String> salidaAcumulada;
	public String salidaFinal;
	public boolean errorEnElArchivo, ejecutoAccion, falloAccion, estaEnProceso;
	public String mensajeDeLaAccion;
	}
