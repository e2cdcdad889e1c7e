package com.admin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sustituto del anfitrión: el registro de sus componentes, por nombre.
 */
public class Administrador {
	public final Map<String, Info> elementos = new LinkedHashMap<String, Info>() ;

	public boolean existeAlgunElementoQueInicieCon(String prefijo) {
		return !getInfosDeElementosQueInicienCon(prefijo).isEmpty() ;
		}

	public List<Info> getInfosDeElementosQueInicienCon(String prefijo) {
		List<Info> infos = new ArrayList<Info>() ;
		for (Map.Entry<String, Info> e : elementos.entrySet()) {
			if (e.getKey().startsWith(prefijo)) {
				infos.add(e.getValue()) ;
				}
			}
		return infos ;
		}

	public Info getInfoDeElemento(String nombre) {
		return elementos.get(nombre) ;
		}
	}
