/*
 * Background task that loads clients or articles from a semicolon-separated file into the database
 * and replaces what the table held. Run it with the file path and a type: "0" for clients or "1"
 * for articles. The first line must be the matching column header, and only then is the table
 * reset. Each later line is parsed and inserted one row at a time through BBDD, which opens and
 * closes the database for every row. A spinner dialog shows while it works, and the returned
 * message appears in an alert at the end.
 */
package org.dorretix.gestorpedidos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Importar extends AsyncTask<String, Integer, String> {

	ProgressDialog progreso;
	BBDD bd;
	Activity actividad;

	public Importar(Activity a) {
		actividad = a;
		bd = new BBDD(actividad.getApplicationContext());
	}

	@Override
	protected void onPreExecute() {
		// onPreExecute runs on the UI thread before doInBackground, so the dialog exists by the
		// time onPostExecute dismisses it.
		progreso = new ProgressDialog(actividad);
		progreso.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progreso.setMessage(actividad.getResources().getString(R.string.importando));
		progreso.show();
	}

	@Override
	protected String doInBackground(String... params) {
		// The task must get at least two strings, the path and then the type; these two reads sit
		// outside the try below.
		String csvFile = params[0];
		String tipo = params[1];
		BufferedReader br = null;
		String line = "";
		String cvsSplitBy = ";";

		boolean cabecera = false;
		try {

			br = new BufferedReader(new FileReader(csvFile));
			while ((line = br.readLine()) != null) {

				// The limit -1 keeps trailing empty fields, so "5;Name;" gives three fields.
				String[] info = line.split(cvsSplitBy, -1);

				// A wrong field count or a header text that does not match ends the task before
				// anything is reset: with tipo "0", "CODIGO;RAZON;MAIL" passes, while
				// "CODIGO;RAZON" returns "Error datos".
				if (!cabecera) {
					// la primera linea debe ser la cabecera del tipo de fichero
					if (tipo.equals("0") && info.length == 3) {
						if (info[0].equals("CODIGO")
								&& info[1].equals("RAZON")
								&& info[2].equals("MAIL")) {
							cabecera = true;
							bd.resetearClientes();
						} else {
							return "Error datos clientes";
						}
					} else if (tipo.equals("1") && info.length == 6) {
						if (info[0].equals("CODIGO")
								&& info[1].equals("ARTICULO")
								&& info[2].equals("PRECIO")
								&& info[3].equals("KILOS")
								&& info[4].equals("ANCHO")
								&& info[5].equals("ALTO")) {
							cabecera = true;
							bd.resetearArticulos();
						} else {
							return "Error datos articulo";
						}
					} else {
						return "Error datos";
					}

				} else {
					// Data lines of any tipo other than "0" go to the article branch, but only "1"
					// can get past the header check.
					if (tipo.equals("0")) {
						// A blank line splits into one empty field, so parseInt fails and the
						// import stops in the catch below.
						int codigo = Integer.parseInt(info[0]);
						String razon = info[1];
						String mail = info[2];
						bd.guardarCliente(codigo, razon, mail);
					} else {
						int codigo = Integer.parseInt(info[0]);
						String articulo = info[1];
						// A comma is turned into a dot first, so "3,50" parses as 3.5.
						double precio = Double.parseDouble(info[2].replace(",",
								"."));
						double kilos = Double.parseDouble(info[3].replace(",",
								"."));
						int ancho = Integer.parseInt(info[4]);
						int alto = Integer.parseInt(info[5]);
						bd.guardarArticulo(codigo, articulo, precio, kilos,
								ancho, alto);
					}
				}
			}

		} catch (Exception e) {
			// Any failure, such as a non-numeric code, stops the import with an error message. The
			// table has already been emptied, and rows saved before the failure stay.
			e.printStackTrace();
			return "Error datos";
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// An empty file skips the loop and reports success without resetting any table.
		return "Importado correctamente";
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

	@Override
	protected void onPostExecute(String result) {
		// onPostExecute runs on the UI thread, so it can close the dialog and show the alert built
		// on the activity.
		progreso.dismiss();
		new AlertDialog.Builder(actividad).setTitle("Importar").setMessage(result)
				.setNeutralButton("OK", null).show();
	}

}
