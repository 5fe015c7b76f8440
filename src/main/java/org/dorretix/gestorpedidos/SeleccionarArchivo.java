/*
 * Lists only the top level of external storage, keeping names that end in .csv. When one is tapped
 * it asks for the data type and hands the path to Importar. The archivos list and the adapter's
 * names are filled in the same loop, so one position indexes both.
 */
package org.dorretix.gestorpedidos;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the .csv files of the external storage. Tapping one asks whether it holds clients or
 * articles, and the chosen index ("0" or "1") is the type that Importar takes.
 */
public class SeleccionarArchivo extends ListActivity {

	private List<File> archivos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		archivos = new ArrayList<File>();
		List<String> nombres = new ArrayList<String>();
		File[] lista = Environment.getExternalStorageDirectory().listFiles();
		// listFiles returns null when the directory cannot be read; the picker then shows an empty
		// list instead of crashing.
		if (lista != null) {
			for (File f : lista) {
				// endsWith is case-sensitive, so a file named with ".CSV" is not listed.
				if (f.getName().endsWith(".csv")) {
					archivos.add(f);
					nombres.add(f.getName());
				}
			}
		}
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, nombres));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		final String ruta = archivos.get(position).getAbsolutePath();
		new AlertDialog.Builder(this).setTitle(R.string.importar)
				.setItems(R.array.tipos, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the index picked from the tipos array, passed as text with the
						// path; ruta is final so the listener can capture it.
						new Importar(SeleccionarArchivo.this).execute(ruta, which + "");
					}
				}).show();
	}
}
