/*
 * Saves two headers through BBDD and checks that the history list shows each one with its client
 * codigo, razon and total in labelled fields.
 */
package org.dorretix.gestorpedidos;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HistoricoTest {

	@Test
	public void listaLasCabecerasGuardadas() {
		BBDD bd = new BBDD(RuntimeEnvironment.getApplication());
		// The Cliente id (1 and 2) differs from codigo (5 and 6), so the list is shown to use
		// codigo.
		bd.guardarCabecera(new Cliente(1, 5, "Bar Pepe", "pepe@correo.example"), 12.5);
		bd.guardarCabecera(new Cliente(2, 6, "Ferreteria Sol", "sol@correo.example"), 3);

		ListView lista = Robolectric.buildActivity(Historico.class).setup().get().getListView();
		// Rows are gathered into a set, so the test does not depend on the order Historico lists
		// headers in.
		Set<String> filas = new HashSet<String>();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			View fila = lista.getAdapter().getView(i, null, lista);
			filas.add(((TextView) fila.findViewById(R.id.hcliente)).getText() + "|"
					+ ((TextView) fila.findViewById(R.id.hrazon)).getText() + "|"
					+ ((TextView) fila.findViewById(R.id.hprecio)).getText());
		}
		// Totals are printed as Java double text, so 3 shows as "3.0" and 12.5 as "12.5", each
		// followed by the euro sign.
		assertEquals(new HashSet<String>(Arrays.asList(
				"Codigo Cliente: 5|Razón: Bar Pepe|Total: 12.5 €",
				"Codigo Cliente: 6|Razón: Ferreteria Sol|Total: 3.0 €")), filas);
	}
}
