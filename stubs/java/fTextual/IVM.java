package fTextual;

/**
 * Sustituto del anfitrión: las opciones de la máquina virtual que el anfitrión configura.
 * [0] las de javac (-g, para que jdb vea las variables locales), [1] las de java, [2] los
 * argumentos del programa, [3] el agente JDWP del depurado y [4] la conexión de jdb, en el
 * mismo puerto de esta máquina.
 */
public interface IVM {
	public static final String[] opciones = { "-g", "", "",
			"-Xdebug -Xrunjdwp:transport=dt_socket,server=y,suspend=y,address=localhost:8787",
			"-connect com.sun.jdi.SocketAttach:hostname=localhost,port=8787" } ;
	}
