/*
 * Parses one batch of jdb console text held by the Lector into the state of one stop: the class,
 * method and line, the method arguments, the local variables, the attributes of this with their
 * types, the source listing and the object id of this. seleccionarElTexto is the entry point. In
 * dump mode it only splits the braces of a dump into values. Otherwise it reads the stop header
 * and, when that parses, trims the text in order: arguments and locals, then the this block, then
 * the listing, each step taking the text the one before left. When no header parses, exception
 * text fills textoError and the location.
 */
package com.hd.logica.controladores.depuracion.componentes;

import com.hd.api.IPunteador;
import com.hd.logica.controladores.depuracion.ADepurador;
import com.hd.logica.procesos.Lector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class CargadorDeDepuracion {
	/**
	 * Set by the caller before seleccionarElTexto; when true the text is read as a dump, not as a
	 * stop.
	 */
	public boolean dump;
	/**
	 * Set true here when exception text is found; ExtractorD also sets it from the reader before
	 * parsing.
	 */
	public boolean seTermino;
	/**
	 * Locals and arguments come from "name = value" lines and get an empty type; attributes come
	 * from the this block and carry a type.
	 */
	List<Variable> locales = new ArrayList<>();
	List<Variable> argumentos = new ArrayList<>();
	List<Variable> atributos = new ArrayList<>();
	/**
	 * Null until a dump with both braces is read; then it holds one trimmed entry per comma- or
	 * line-separated item.
	 */
	List<String> valoresDelDump ;
	
	public ADepurador depurador;
	public String clase;
	public String metodo;
	public int linea;
	
	/**
	 * Location of the previous stop, copied by the three-argument constructor; null and zero on
	 * the first stop.
	 */
	public String claseAnterior;
	public String metodoAnterior;
	public int lineaAnterior;
	
	/**
	 * Set true when the text has no "this = {" block, and never reset within an instance.
	 */
	boolean metodoEstatico;
	
	/**
	 * Text inside the quotes of "this = \"...\"", such as Foo@1a; empty until found.
	 */
	String ID = "";
	
	String textoDeArgumentosYVariablesLocales;
	String textoDeAtributosConTipo;
	String textoDeAtributosConVlaor;
	String textoFuente = "";
	public String textoError = "";
	public boolean errorEnLaLineaActual;
	
	private Lector lector;
	/**
	 * Stays false unless a stop header with two commas was read; it decides whether
	 * seleccionarElTexto parses a stop or looks for an exception.
	 */
	private boolean noHayBasura;
	
	/**
	 * Head of the queue of pending commands; ExtractorD runs one after each finished eval and
	 * stores the link that follows.
	 */
	public EslabonDeComando eslabonDeComando;
	
	/**
	 * Copies the previous stop's class, method and line so that continuaEnLaMismaLinea can compare
	 * them; lists and texts start empty.
	 */
	public CargadorDeDepuracion(Lector lector,ADepurador depurador, CargadorDeDepuracion cd) {
		this.lector = lector;
		this.depurador = depurador;
		 claseAnterior=cd.clase;
		 metodoAnterior=cd.metodo;
		 lineaAnterior=cd.linea;
			
	}
	public CargadorDeDepuracion(Lector lector,ADepurador depurador) {
		this.lector = lector;
		this.depurador = depurador;
	}
	/**
	 * Splits on '=' and line breaks and pairs the tokens in order: name, then value. "id=" becomes
	 * "id->" first, so an object id inside a value does not split the pair. Example: "x = 3\r\ny =
	 * instance of int[2] (id=5)" gives x with the untrimmed value " 3", and y with value "int[2]
	 * (id->5)", which sacarArreglo reads as one dimension.
	 */
	private void cargarVariables(String cad,List<Variable> l){
		cad = cad.replaceAll("id=", "id->");
		StringTokenizer st = new StringTokenizer(cad,"=\r\n");
		String[] variableValor = new String[st.countTokens()];
		int k = 0;
		int j= 0;
		while (st.hasMoreElements()) {
			variableValor [k] = st.nextToken();
			// j counts the tokens of the current pair; reaching 2 closes the pair, and k-1 is then
			// its name.
			if(++j==2){
				Variable v= new Variable();	
				v.nombre = variableValor[k-1].trim();
				if(variableValor[k].contains("instance of")){
				v.valor = variableValor[k].substring(variableValor[k].indexOf("instance of")+"instance of".length()).trim();
				v.sacarArreglo();
				}
				else{
				v.valor = variableValor[k];
				}
				v.tipo= "";
				l.add(v);
				
				j=0;
			}
			k++;
		}	
	}

	/**
	 * Pairs tokens as cargarVariables does, but splits on ':' and line breaks and also takes a
	 * type from between " instance of " and the next '('. Example: "count: instance of
	 * java.lang.Integer(id->7)" gives name count, type java.lang.Integer, and the whole second
	 * token as the value.
	 */
	private void cargarAtributosConValor(String cad,List<Variable> l){
		cad = cad.replaceAll("id=", "id->");
		StringTokenizer st = new StringTokenizer(cad,":\r\n");
		String[] variableValor = new String[st.countTokens()];
		int k = 0;
		int j= 0;
		while (st.hasMoreElements()) {
			variableValor [k] = st.nextToken();
			if(++j==2){
				try{				
				Variable ve= new Variable();
				// If " instance of " is absent, indexOf gives -1 and idx_i becomes 12, so the
				// substring usually throws and the pair is skipped; j is reset all the same.
				int idx_i=variableValor[k].indexOf(" instance of ")+" instance of ".length(); 

				
				// With no '(' after the type, idx_f is -1; substring throws and the catch skips
				// the pair.
				int idx_f=variableValor[k].indexOf("(",idx_i);					
				ve.tipo = variableValor[k].substring(idx_i,idx_f).trim();
				ve.nombre = variableValor[k-1].trim();
				ve.valor = variableValor[k];
				l.add(ve);
				
				j=0;
				}
				catch (IndexOutOfBoundsException e) {
				j=0;
				}
			}
			k++;
		}	
	}
	/**
	 * Expects the text to contain both "Method arguments:" and "Local variables:"; the arguments
	 * lie between them and the locals are everything after the second header.
	 */
	private void sacarArgumentoYLocales(String textoDeArgumentosYVariablesLocales){
		
		int i =textoDeArgumentosYVariablesLocales.indexOf("Method arguments:") + "Method arguments:".length();
		
		int j =textoDeArgumentosYVariablesLocales.indexOf("Local variables:");
		String targumentos = textoDeArgumentosYVariablesLocales.substring(i,j);
		cargarVariables(targumentos,argumentos);
		
		String tlocales	= textoDeArgumentosYVariablesLocales.substring(j+"Local variables:".length());
		cargarVariables(tlocales, locales);
	}
	
	/**
	 * Removes the locals report from the front of the text and returns what follows the next
	 * prompt. Three report forms are handled; any other text comes back unchanged.
	 */
	private  String recortarLosArgumentosYVariablesLocales(String texto){
		if(texto.contains("Method arguments:")){
			// The report ends at the first prompt after its header; that slice is parsed into
			// argumentos and locales.
			int i =  texto.indexOf("main[1]",texto.indexOf("Method arguments:"));
			textoDeArgumentosYVariablesLocales = texto.substring(texto.indexOf("Method arguments:"),i);
			
			sacarArgumentoYLocales(textoDeArgumentosYVariablesLocales);
			
		// Skips the prompt and one more character after it.
		texto = texto.substring(i+"main[1]".length()+1); 	
		}	
		
		else if(texto.contains("No local variables")){
			int i =  texto.indexOf("main[1]",texto.indexOf("No local variables"));
			texto = texto.substring(i+"main[1]".length()+1); 	
		}
		else if (texto.contains("Local variable information not available")){
			int i =  texto.indexOf("Local variable information not available");
			int j = texto.indexOf("main[1]",i)+"main[1]".length(); 
			// Here only the prompt itself is skipped, with no extra character.
			texto = texto.substring(j);
		}
		
		return texto;
	}
	
	/**
	 * Splits at the first doubled prompt: the part before it is kept as the source listing, and
	 * the part after it is returned. With no doubled prompt, substring throws, the message is
	 * printed, and both the text and textoFuente stay as they were.
	 */
	private String recortaElFuente(String texto){
		try{
			textoFuente = texto.substring(0,texto.indexOf("main[1] main[1]"));
			texto = texto.substring(texto.indexOf("main[1] main[1]")+"main[1] main[1]".length());
		}
		catch(StringIndexOutOfBoundsException e){
			System.out.println("no se pudo sacar el funte por el indice");
		}
		return texto;
	}
	
	public boolean isMetodoEstatico() {
		return metodoEstatico;
	}
	
	/**
	 * Reads the attribute block between "this = {" and the next '}' into atributos, then takes the
	 * quoted text after "this = \"" as ID, which getClaseDelID and getObjetoDelID split at '@'.
	 * The text is returned unchanged in every case.
	 */
	private String  recortarElThis(String texto){
		if(texto.contains("this = {")){
			int i = texto.indexOf("this = {")+"this = {".length()+1;//el +1 es por el  salto de linea
			int ii = texto.indexOf("}",i);
			if(ii>=0){
				// jdb runs dump and eval at once, so its prompts and eval's quoted line may fall
				// among the pairs; they are left out before the pairs are read.
				textoDeAtributosConVlaor = texto.substring(i,ii).replaceAll("main\\[1\\]| this = \".*\"", "");
				cargarAtributosConValor(textoDeAtributosConVlaor, atributos);
					
				// The quoted line is searched from the start of the text, not from after the
				// block.
				int j = texto.indexOf("this = \"");
				if(j >= 0){
				 int k = j+"this = \"".length();
				 String txt  = texto.substring(k);
				 int l= txt.indexOf('"');
				 ID = txt.substring(0, l );
				}
			}
		}
		else{
			metodoEstatico =true;
		}
			return texto;	
	}
	
	/**
	 * Reads the location from the last "Exception occurred:" line with the same layout as a stop
	 * header: class.method between the first two commas, and the number after "line=" up to the
	 * next space.
	 */
	private void sacarLaClaseMetodoLineaCunadoSeProduceError(String cad ){
		if(cad.contains("Exception occurred:")){
			String puntoActual="Exception occurred:";
			
			int i  = cad.lastIndexOf(puntoActual);
			int j  = cad.indexOf("\r\n", i);
			// Returns when no line break follows the exception report, as the normal stop does.
			if(j < i) { return ;}
			String  clase_metodo_linea = cad.substring(i, j);
			
			int primeraComa = clase_metodo_linea.indexOf(",");
			int segundaComa = clase_metodo_linea.indexOf(",",primeraComa+1);
			
			// Assigns noHayBasura as well as testing it; with fewer than two commas the location
			// is left as it was.
			if(noHayBasura = primeraComa != -1 && segundaComa != -1 ){
				String clase_metodo = clase_metodo_linea.substring(primeraComa+1, segundaComa);
			
				this.clase = clase_metodo.substring(0, clase_metodo.lastIndexOf(".")).trim();
				this.metodo = clase_metodo.substring(clase_metodo.lastIndexOf(".")+1).trim();
				
				String linea_n = "line=";
				int k = clase_metodo_linea.indexOf(linea_n)+ linea_n.length();
				int l = clase_metodo_linea.indexOf(" ", k);
				String num = clase_metodo_linea.substring(k,l);
				this.linea = Integer.valueOf(num);			
			}
		}
		
	}
	
	/**
	 * Marks the stop as ended by an exception and tells the reader. It keeps the text from the
	 * exception marker up to "Method arguments:" in textoError; if either marker is missing or at
	 * index 0, it keeps the whole text.
	 */
	private boolean cargarPorError(String cad){
		if(cad.contains("Exception in thread") || cad.contains("Exception occurred:")){
			errorEnLaLineaActual = true; 
			  seTermino = true;
			lector.setSeProdujoUnError(true);
			int i = cad.indexOf("Exception in thread");
			if(i <= 0) i = cad.indexOf("Exception occurred:");
			int j = cad.indexOf("Method arguments:");
			this.textoError = i > 0 && j > 0 ? cad.substring(i, j) : cad;
			return true;
		}
		return false;
	}
	
	/**
	 * Meant to be called once per batch after dump is set; the order of the trims matters because
	 * each returns the text after what it consumed.
	 */
	public void seleccionarElTexto(){
		String texto = lector.getContenido().toString();
		if(dump){
				cargarValoresDelDump(texto);
		}
		
		else {
		sacarLaClaseMetodoLinea(texto);
			if(noHayBasura){
					texto = recortarLosArgumentosYVariablesLocales(texto);
					// The this block is read before the listing is cut: jdb may print the doubled
					// prompt after it.
					texto = recortarElThis(texto);
					texto = recortaElFuente(texto);
			}
			else if(cargarPorError(texto)){
				sacarLaClaseMetodoLineaCunadoSeProduceError(texto);
			}
		}
		return; 
	}
	
	/**
	 * Reads an eval answer line by line, builds an Objeto from each line that ends in a line
	 * break, and gives each pointer of the depurador the id of the first object whose class and
	 * instance name match. A prompt right after a line break is skipped; text after the last line
	 * break is ignored.
	 */
	public void seleccionarObjetos(){
		String texto = lector.getContenido().toString();
		List<Objeto> objs = new ArrayList<>();
		while(texto.contains("\r\n")){
				int i=texto.indexOf("\r\n")+ "\r\n".length();
				String cad = texto.substring(0, i);
				Objeto obj = new Objeto(cad);
				if(obj.clase !=null) objs.add(new Objeto(cad));
				int j = i;
				if(texto.startsWith("main[1]", i)){
					j = i + "main[1]".length();
				}
				texto = texto .substring(j);
			
		
		}
		Iterator<IPunteador> i_p = depurador.getObjetos().iterator();
		while(i_p.hasNext()){
			IPunteador p_i = i_p.next();
			Iterator<Objeto>i_o = objs.iterator();
			while(i_o.hasNext()){
				Objeto o_i = i_o.next();
				// esEstePunteador already sets the id on a match; the break keeps the first match.
				if(o_i.esEstePunteador(p_i)) {p_i.setID(o_i.id); break;}
			}
		}
	}
	
	/**
	 * When both headers appear, "Breakpoint hit:" wins, and its last occurrence is parsed.
	 * Example: "Breakpoint hit: \"thread=main\", demo.Foo.bar(), line=12 bci=0" gives clase
	 * demo.Foo, metodo bar() and linea 12.
	 */
	private  void sacarLaClaseMetodoLinea(String cad){
		if(cad.contains("Breakpoint hit:") || cad.contains("Step completed:")){
			String puntoActual=cad.contains("Breakpoint hit:")?"Breakpoint hit:":"Step completed:";
			
			int i  = cad.lastIndexOf(puntoActual);
			int j  = cad.indexOf("\r\n", i);
			// With no line break after the header, indexOf gives -1 and nothing is read.
			if(j < i) { return ;}
			String  clase_metodo_linea = cad.substring(i, j);
			
			int primeraComa = clase_metodo_linea.indexOf(",");
			int segundaComa = clase_metodo_linea.indexOf(",",primeraComa+1);
			
			if(noHayBasura = primeraComa != -1 && segundaComa != -1 ){
				String clase_metodo = clase_metodo_linea.substring(primeraComa+1, segundaComa);
			
				this.clase = clase_metodo.substring(0, clase_metodo.lastIndexOf(".")).trim();
				this.metodo = clase_metodo.substring(clase_metodo.lastIndexOf(".")+1).trim();
				
				String linea_n = "line=";
				int k = clase_metodo_linea.indexOf(linea_n)+ linea_n.length();
				int l = clase_metodo_linea.indexOf(" ", k);
				String num = clase_metodo_linea.substring(k,l);
				this.linea = Integer.valueOf(num);			
			}
		}
		
	}
	
	/**
	 * Takes the text between the first '{' and the first '}' and splits it on commas and line
	 * breaks; "a = {1, 2, 3}" gives 1, 2 and 3. Without both braces, valoresDelDump keeps its
	 * previous value.
	 */
	private void cargarValoresDelDump(String texto){		
		int i = texto.indexOf("{");
		int j = texto.indexOf("}");
		if(i!=-1 && j!=-1){
			texto = texto.substring(i+1,j).trim();
			StringTokenizer st = new StringTokenizer(texto,",\r\n");
			valoresDelDump = new ArrayList<String>();
			while(st.hasMoreTokens()){
				valoresDelDump.add(st.nextToken().trim());
			}	
		}	
		return;
	}
	
	public  synchronized String getTextoFuente() {
		return textoFuente;
	}

	public synchronized List<Variable> getArgumentos() {
		return argumentos;
	}

	public synchronized List<Variable> getLocales() {
		return locales;
	}

	public synchronized List<Variable> getAtributos() {
		return atributos;
	}

	public synchronized List<String> getValoresDelDump() {
		return valoresDelDump;
	}

	public synchronized String getClase() {
		return clase;
	}

	public synchronized String getMetodo() {
		return metodo;
	}

	public synchronized int getLinea() {
		return linea;
	}

	public String getID() {
		return ID;
	}

	/**
	 * The class part of ID before '@', e.g. Foo from Foo@1a; empty when ID has no '@'.
	 */
	public String getClaseDelID(){
		if(ID.length() > 0 && ID.contains("@"))
			return ID.substring(0, ID.indexOf('@'));
		return "";
	}
	
	public int getObjetoDelID(){
		// The hash after '@' is unsigned hexadecimal; a toString whose text after '@' is no such
		// hash names no object.
		if(ID.length() > 0 && ID.contains("@"))
			try {
				// Example: Foo@1a gives 0x1a, that is 26; a hash above 7fffffff comes back
				// negative.
				return Integer.parseUnsignedInt(ID.substring(ID.indexOf('@')+1), 16);
			} catch (NumberFormatException e) {
			}
		return IPunteador.SIN_OBJETO;
	}
	
	public boolean continuaEnLaMismaLinea(){
		// False on the first stop, when no previous class exists, and on a text with no stop.
		return claseAnterior != null && claseAnterior.equals(clase) && metodoAnterior.equals(metodo) &&
					linea == lineaAnterior;		
	}
}
