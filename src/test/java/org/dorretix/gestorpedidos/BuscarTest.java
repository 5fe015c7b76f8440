/*
 * Robolectric tests for the Buscar screen in both modes, client search and article search. Each
 * test seeds three rows through BBDD and searches for a substring. It checks that only the
 * matching rows appear, in insertion order, as "codigo - name" text, and that tapping the second
 * match returns it as the result.
 */
package org.dorretix.gestorpedidos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuscarTest {

	/**
	 * Built on the test application, so rows saved here are the ones Buscar reads.
	 */
	private final BBDD bd = new BBDD(RuntimeEnvironment.getApplication());

	/** Searches as Pedido or EditarArticulo start it, and checks the rows shown and the row chosen. */
	private void buscar(int tipo, String texto, String... filas) {
		// tipo picks the table to search, using the same constants Pedido and EditarArticulo
		// launch it with.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Buscar.class).putExtra("tipo", tipo);
		Buscar buscar = Robolectric.buildActivity(Buscar.class, intent).setup().get();
		((EditText) buscar.findViewById(R.id.buscar)).setText(texto);
		// The search runs only on the button click, not while the text is being typed.
		buscar.findViewById(R.id.ibuscar).performClick();

		ListView lista = buscar.getListView();
		assertEquals(filas.length, lista.getAdapter().getCount());
		for (int i = 0; i < filas.length; i++) {
			TextView fila = (TextView) lista.getAdapter().getView(i, null, lista);
			assertEquals(filas[i], fila.getText().toString());
		}

		// Position 1 is the second match. In both tests that is the third row inserted, so its row
		// _id is expected to be 3.
		shadowOf(lista).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(buscar).getResultCode());
		Intent resultado = shadowOf(buscar).getResultIntent();
		assertEquals(3, resultado.getIntExtra("id", 0));
		assertEquals(filas[1], resultado.getStringExtra("descripcion"));
	}

	@Test
	public void buscaClientes() {
		bd.guardarCliente(10, "Ferreteria Sol", "sol@correo.example");
		bd.guardarCliente(11, "Bar Luna", "luna@correo.example");
		bd.guardarCliente(12, "Ferreteria Mar", "mar@correo.example");
		buscar(Pedido.BUSCAR_CLIENTE, "rreter", "10 - Ferreteria Sol", "12 - Ferreteria Mar");
	}

	@Test
	public void buscaArticulos() {
		bd.guardarArticulo(20, "Tornillo largo", 0.5, 1, 2, 3);
		bd.guardarArticulo(21, "Tuerca", 0.2, 1, 2, 3);
		bd.guardarArticulo(22, "Tornillo corto", 0.4, 1, 2, 3);
		buscar(EditarArticulo.BUSCAR_ARTICULO, "Tornillo", "20 - Tornillo largo", "22 - Tornillo corto");
	}
}
