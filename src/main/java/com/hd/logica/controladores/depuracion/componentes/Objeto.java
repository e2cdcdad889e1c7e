/*
 * Parses one line of an eval answer into a class, an instance name and an id, used to match the
 * debugger's pointers.
 */
package com.hd.logica.controladores.depuracion.componentes;

import com.hd.api.IPunteador;

public class Objeto {
	public String clase;
	public String instancia;
	public int id ;
	
	/**
	 * Reads two forms. "x = instance of Foo(id=12)" gives instancia x, clase Foo and id 12 in
	 * decimal. "x = \"Foo@1a\"" gives clase Foo and id 26 from hexadecimal. Any other line leaves
	 * clase null, which seleccionarObjetos uses to drop it.
	 */
	public Objeto(String cad){
		if(cad.contains("= instance of")){
			this.instancia = cad.substring(0, cad.indexOf("=")).trim();
				this.clase = cad.substring(cad.indexOf("instance of ")+"instance of ".length(),cad.indexOf("(id")).trim();
	
				int i = cad.indexOf("(id=")+"(id=".length();
				this.id = Integer.valueOf(cad.substring(i, cad.indexOf(")",i)));
		}
			else
			if(cad.contains("= \"")){
				this.instancia = cad.substring(0, cad.indexOf("=")).trim();
				//quitar el prompt main[1]
				this.instancia = this.instancia.contains("main[1]")?this.instancia.replace("main[1]","").trim():this.instancia;
				int i = cad.indexOf("\"")+1;
				cad  = cad.substring(i, cad.indexOf("\"", i));
				System.out.println(cad);
				int idx = cad.indexOf('@');
				if(idx > -1){
					// Quoted values like "Foo@1a" carry the id in hexadecimal, unsigned as hashCode
					// prints it; a toString whose text after '@' is no such id gives no object.
					try {
						this.id = Integer.parseUnsignedInt(cad.substring(idx+1), 16);
						this.clase = cad.substring(0, idx);				
					} catch (NumberFormatException e) {
					}
				}
			}
						
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(clase).append(" ");
		sb.append(instancia).append(" ");
		sb.append(id);
		return sb.toString();
	}


	/**
	 * Matches on both class and instance name; on a match it also sets the pointer's id.
	 */
	public boolean esEstePunteador(IPunteador punterador){
		boolean es = punterador.getNombreDeClase()!=null && punterador.getNombreDeClase().equals(this.clase) && 
				punterador.getInstancia().equals(this.instancia);
		if(es) punterador.setID(this.id); 
		return es;
	}
}
