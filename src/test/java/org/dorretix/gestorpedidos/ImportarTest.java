/*
 * Tests the CSV import both end to end from the file picker and by calling Importar's header
 * checks directly. Files are written to external storage before SeleccionarArchivo is built,
 * because the picker lists files only in onCreate. Each import runs on the calling thread, and its
 * outcome is read from the dialog shown afterwards.
 */
package org.dorretix.gestorpedidos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ImportarTest {

	private final BBDD bd = new BBDD(RuntimeEnvironment.getApplication());

	/**
	 * Overwrites any file of the same name and returns its absolute path, the same form the picker
	 * passes to Importar.
	 */
	private static String escribir(String nombre, String contenido) throws IOException {
		File archivo = new File(Environment.getExternalStorageDirectory(), nombre);
		try (FileWriter w = new FileWriter(archivo)) {
			w.write(contenido);
		}
		return archivo.getAbsolutePath();
	}

	/** Taps the file in SeleccionarArchivo, picks its type and returns the result dialog's text. */
	private static String importar(SeleccionarArchivo seleccionar, String nombre, int tipo) {
		ListView lista = seleccionar.getListView();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			// getItem is the displayed file name, so the file is clicked by name whatever order
			// storage lists files in.
			if (lista.getAdapter().getItem(i).equals(nombre)) {
				shadowOf(lista).performItemClick(i);
			}
		}
		// The latest dialog at this point is the type picker; index 0 means clients and 1 means
		// articles.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(tipo);
		// Drains the main looper so the import's completion runs and shows the result dialog read
		// on the next line.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void importaClientesYArticulosDesdeSeleccionarArchivo() throws IOException {
		// Runs AsyncTask work at once on the calling thread, so each import finishes inside the
		// click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Semicolon-separated with a header row; the first client has an empty mail field, which
		// must come back as an empty string.
		escribir("clientes.csv", "CODIGO;RAZON;MAIL\n5;Bar Pepe;\n6;Ferreteria Sol;sol@correo.example\n");
		// Decimals use a comma here: PRECIO 3,50 must be stored as 3.5 and KILOS 1,5 as the
		// cantidad 1.5.
		escribir("articulos.csv", "CODIGO;ARTICULO;PRECIO;KILOS;ANCHO;ALTO\n7;Tornillo;3,50;1,5;2;4\n");
		SeleccionarArchivo seleccionar = Robolectric.buildActivity(SeleccionarArchivo.class).setup().get();

		assertEquals("Importado correctamente", importar(seleccionar, "clientes.csv", 0));
		assertEquals(2, bd.buscarClientes("").size());
		// Row ids 1 and 2 assume the table started empty and rows are numbered from 1 in file
		// order.
		Cliente cliente = bd.obtenerClientePorId(1);
		assertEquals(5, cliente.getCodigo());
		assertEquals("Bar Pepe", cliente.getRazon());
		assertEquals("", cliente.getMail());
		assertEquals("sol@correo.example", bd.obtenerClientePorId(2).getMail());

		assertEquals("Importado correctamente", importar(seleccionar, "articulos.csv", 1));
		Articulo articulo = bd.obtenerArticuloPorId(1);
		assertEquals(7, articulo.getCodigo());
		assertEquals("Tornillo", articulo.getArticulo());
		assertEquals(3.5, articulo.getPrecio(), 0);
		assertEquals(1.5, articulo.getCantidad(), 0);
	}

	@Test
	public void unaCabeceraErroneaNoTocaLosDatos() throws IOException {
		bd.guardarCliente(1, "Bar Pepe", "pepe@correo.example");
		bd.guardarArticulo(2, "Tornillo", 1, 1, 1, 1);
		Importar importar = new Importar(Robolectric.buildActivity(SeleccionarArchivo.class).setup().get());

		String clientes = escribir("c.csv", "CODIGO;NOMBRE;MAIL\n3;Bar Luna;\n");
		// A header whose second column has the wrong name is rejected with a message naming the
		// data type.
		assertEquals("Error datos clientes", importar.doInBackground(clientes, "0"));
		String articulos = escribir("a.csv", "CODIGO;NOMBRE;PRECIO;KILOS;ANCHO;ALTO\n4;Tuerca;1;1;1;1\n");
		assertEquals("Error datos articulo", importar.doInBackground(articulos, "1"));
		// The article file imported as clients yields only the generic "Error datos" message.
		assertEquals("Error datos", importar.doInBackground(articulos, "0"));

		// None of the rejected files added a row, so each table still holds just its seeded row.
		assertEquals(1, bd.buscarClientes("").size());
		assertEquals(1, bd.buscarArticulos("").size());

		// A bad data line after a valid header is reported as an error too.
		assertEquals("Error datos", importar.doInBackground(escribir("m.csv", "CODIGO;RAZON;MAIL\nx;Bar Luna;\n"), "0"));
	}
}
