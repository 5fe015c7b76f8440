/*
 * Drives the whole order flow across Pedido, Buscar, EditarArticulo and BBDD without really
 * switching screens. Each started intent is taken from the shadow and answered with receiveResult.
 * The main test picks a client, adds two lines, removes one, saves the order and sends it by mail
 * as a CSV attachment. The other test checks that saving needs a client. Results must be fed back
 * in the order the screens were started, since getNextStartedActivity takes the oldest pending
 * intent.
 */
package org.dorretix.gestorpedidos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PedidoTest {

	private final BBDD bd = new BBDD(RuntimeEnvironment.getApplication());

	/** Runs EditarArticulo as Pedido starts it: the article is picked through Buscar, then the fields are typed. */
	private static EditarArticulo editar(Intent lanzado, int id, String descripcion, String cantidad, String precio) {
		EditarArticulo editar = Robolectric.buildActivity(EditarArticulo.class, lanzado).setup().get();
		editar.findViewById(R.id.iabrirbuscarArticulo).performClick();
		Intent buscar = shadowOf(editar).getNextStartedActivity();
		// The search must be launched in article mode, not client mode.
		assertEquals(EditarArticulo.BUSCAR_ARTICULO, buscar.getIntExtra("tipo", 0));
		shadowOf(editar).receiveResult(buscar, Activity.RESULT_OK,
				new Intent().putExtra("id", id).putExtra("descripcion", descripcion));
		((EditText) editar.findViewById(R.id.cantidad)).setText(cantidad);
		((EditText) editar.findViewById(R.id.precio)).setText(precio);
		editar.findViewById(R.id.bok).performClick();
		return editar;
	}

	private static String texto(View fila, int id) {
		return ((TextView) fila.findViewById(id)).getText().toString();
	}

	@Test
	public void tomaGuardaYEnviaUnPedido() throws Exception {
		bd.guardarCliente(5, "Bar Pepe", "pepe@correo.example");
		bd.guardarArticulo(7, "Tornillo", 2.5, 10, 1, 1);
		bd.guardarArticulo(8, "Tuerca", 1, 4, 1, 1);
		// destino is where the order is mailed; commit stores it synchronously so it is already
		// there when the mail is built.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("destino", "compras@correo.example").commit();
		Pedido pedido = Robolectric.buildActivity(Pedido.class).setup().get();
		ShadowActivity shadow = shadowOf(pedido);

		pedido.findViewById(R.id.iabrirbuscar).performClick();
		Intent buscar = shadow.getNextStartedActivity();
		assertEquals(Buscar.class.getName(), buscar.getComponent().getClassName());
		// id 1 is the client's row _id, since it was the first row inserted.
		shadow.receiveResult(buscar, Activity.RESULT_OK, new Intent().putExtra("id", 1).putExtra("descripcion", "5 - Bar Pepe"));
		assertEquals("5 - Bar Pepe", ((EditText) pedido.findViewById(R.id.cliente)).getText().toString());

		// The price left empty keeps the stored one, which the hint shows.
		pedido.findViewById(R.id.ianyadir).performClick();
		Intent lanzado = shadow.getNextStartedActivity();
		EditarArticulo editar = editar(lanzado, 1, "7 - Tornillo", "3", "");
		assertEquals("7 - Tornillo", ((EditText) editar.findViewById(R.id.articulo)).getText().toString());
		// The hints show the picked article's stored values, 10 and 2.5, and an empty price field
		// falls back to that 2.5.
		assertEquals("10.0", ((EditText) editar.findViewById(R.id.cantidad)).getHint().toString());
		assertEquals("2.5", ((EditText) editar.findViewById(R.id.precio)).getHint().toString());
		shadow.receiveResult(lanzado, Activity.RESULT_OK, shadowOf(editar).getResultIntent());

		pedido.findViewById(R.id.ianyadir).performClick();
		lanzado = shadow.getNextStartedActivity();
		shadow.receiveResult(lanzado, Activity.RESULT_OK,
				shadowOf(editar(lanzado, 2, "8 - Tuerca", "2", "1.25")).getResultIntent());

		// The list is expected to show the typed quantity and the kept price for each line.
		ListView lista = (ListView) pedido.findViewById(R.id.listaArticulos);
		View primera = lista.getAdapter().getView(0, null, lista);
		assertEquals("7 - Tornillo", texto(primera, R.id.articulo));
		assertEquals("3.0", texto(primera, R.id.cantidad));
		assertEquals("2.5", texto(primera, R.id.precio));
		assertEquals("1.25", texto(lista.getAdapter().getView(1, null, lista), R.id.precio));
		// Total is the sum of cantidad × precio: 3 × 2.5 + 2 × 1.25 = 7.5 + 2.5 = 10.0.
		assertEquals("Total: 10.0", texto(pedido.getWindow().getDecorView(), R.id.total));

		// Removing the first line leaves only 2 × 1.25, so the total drops to 2.5.
		primera.findViewById(R.id.listbutton).performClick();
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("Total: 2.5", texto(pedido.getWindow().getDecorView(), R.id.total));

		// Saving writes one header with the client's codigo and razon and the total, plus one
		// detail row per remaining line, linked by the header's id.
		shadow.clickMenuItem(R.id.msave);
		List<Cabecera> cabeceras = bd.obtenerCabeceras();
		assertEquals(1, cabeceras.size());
		assertEquals(5, cabeceras.get(0).getCliente());
		assertEquals("Bar Pepe", cabeceras.get(0).getRazon());
		assertEquals(2.5, cabeceras.get(0).getTotal(), 0);
		Cursor detalle = bd.getReadableDatabase().rawQuery(
				"SELECT codigo, cantidad, precio, id_pedido FROM pedido_detalle", null);
		assertEquals(1, detalle.getCount());
		detalle.moveToFirst();
		// The detail row stores the article codigo 8, not its row id 2, together with the typed
		// quantity and price.
		assertEquals(8, detalle.getInt(0));
		assertEquals(2, detalle.getInt(1));
		assertEquals(1.25, detalle.getDouble(2), 0);
		assertEquals(bd.obtenerUltimoIdCabecera(), detalle.getLong(3));
		detalle.close();

		// The neutral button of the dialog shown after saving sends the order; idling the looper
		// lets any posted work finish before the file is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		File datos = pedido.getFileStreamPath("datos.csv");
		// The sent CSV uses dots for decimals, unlike the imported files, and prints the quantity
		// as 2.0.
		assertEquals("CLIENTE;RAZON;MAIL;CODIGO;ARTICULO;PRECIO;CANTIDAD\n"
				+ "5;Bar Pepe;pepe@correo.example;8;Tuerca;1.25;2.0\n", new String(Files.readAllBytes(datos.toPath()), "UTF-8"));
		Intent correo = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, correo.getAction());
		assertArrayEquals(new String[] { "compras@correo.example" }, correo.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The attachment is the app-private datos.csv, and Pedido finishes once the mail intent is
		// started.
		assertEquals(Uri.fromFile(datos), correo.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(pedido.isFinishing());
	}

	@Test
	public void sinClienteNoGuarda() {
		bd.guardarArticulo(7, "Tornillo", 2.5, 10, 1, 1);
		Pedido pedido = Robolectric.buildActivity(Pedido.class).setup().get();
		pedido.findViewById(R.id.ianyadir).performClick();
		Intent lanzado = shadowOf(pedido).getNextStartedActivity();
		// OK before any search leaves the article screen open.
		EditarArticulo vacio = Robolectric.buildActivity(EditarArticulo.class, lanzado).setup().get();
		vacio.findViewById(R.id.bok).performClick();
		assertFalse(vacio.isFinishing());
		shadowOf(pedido).receiveResult(lanzado, Activity.RESULT_OK,
				shadowOf(editar(lanzado, 1, "7 - Tornillo", "1", "")).getResultIntent());

		// Saving with one line but no client shows the error dialog and writes no header.
		shadowOf(pedido).clickMenuItem(R.id.msave);
		assertEquals("Debes indicar un cliente y al menos un articulo",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, bd.obtenerCabeceras().size());
	}
}
