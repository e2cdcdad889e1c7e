/*
 * Checks that the plug-in loaded by the host's cargarLicenciaDeHD gives a license. Its name, type
 * and conditions must match what the descriptor's keys resolve to in the LicenciaDeHD bundle, its
 * provider must be "HD", and its image must load.
 */
package com.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;

import org.junit.Test;

public class LicenciaDeHDTest {
	@Test
	public void laLicenciaTraeLasEtiquetasYElIcono() {
		Licencia licencia = MarcoIngenierilArtistico.cargarLicenciaDeHD().getLicencia() ;

		assertEquals(LicenciaDeHD.etiquetas.getString("nombreDeHD"), licencia.getNombre()) ;
		assertEquals(LicenciaDeHD.etiquetas.getString("tipoDeHD"), licencia.getTipo()) ;
		assertEquals(LicenciaDeHD.etiquetas.getString("condicionesDeHD"), licencia.getCondiciones()) ;
		assertEquals("HD", licencia.getProveedor()) ;
		assertNotNull(licencia.getImagen()) ;
		}
	}
