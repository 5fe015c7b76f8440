/*
 * Shows every saved order header, oldest first. The headers are read from BBDD once, when the
 * screen is created, so the list does not refresh while the screen stays open.
 */
package org.dorretix.gestorpedidos;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class Historico extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historico);
		BBDD bd = new BBDD(getApplicationContext());
		List<Cabecera> lista = bd.obtenerCabeceras();
		Log.e("AAAA", lista.size()+ "");
		setListAdapter(new MiAdaptadorHistorico(this, lista));
	}
}
