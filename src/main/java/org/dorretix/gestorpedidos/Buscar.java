/*
 * Lets the user search clients or articles by name and returns the chosen one to the screen that
 * started it. The "tipo" extra fixes which BBDD search crearBusqueda runs each time the search
 * button is pressed, and the results replace the adapter's list. Tapping a row ends the screen
 * with RESULT_OK and puts the row's id and "codigo - name" description in the result.
 */
package org.dorretix.gestorpedidos;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class Buscar extends ListActivity {

	private int tipo;
	private EditText buscar;
	private ImageButton iBuscar;

	private MiAdaptadorBuscar adaptador;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buscar);

		Intent intent = getIntent();
		// The Intent must carry extras. Pedido.BUSCAR_CLIENTE (1) searches clients, and
		// EditarArticulo.BUSCAR_ARTICULO (3) searches articles. Any other value makes searches do
		// nothing.
		tipo = intent.getExtras().getInt("tipo");

		buscar = (EditText) findViewById(R.id.buscar);
		iBuscar = (ImageButton) findViewById(R.id.ibuscar);
		iBuscar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = buscar.getText().toString();
				crearBusqueda(text);
			}
		});

		// The list starts empty, so no rows show until the first search.
		List<Pares> lista = new ArrayList<Pares>();
		adaptador = new MiAdaptadorBuscar(Buscar.this, lista);
		setListAdapter(adaptador);
	}

	/**
	 * A new BBDD is built for each search, and each of its calls opens and closes the database
	 * itself; an empty search text lists every row.
	 */
	private void crearBusqueda(String texto) {
		BBDD bd = new BBDD(getApplicationContext());
		switch (tipo) {
		case Pedido.BUSCAR_CLIENTE:
			List<Pares> lista = bd.buscarClientes(texto);
			crearListado(lista);
			break;
		case EditarArticulo.BUSCAR_ARTICULO:
			lista = bd.buscarArticulos(texto);
			crearListado(lista);
			break;
		default:
			break;
		}
	}

	private void crearListado(List<Pares> lista) {
		// The list is swapped first, and notifyDataSetChanged then makes the ListView redraw from
		// it.
		adaptador.setLista(lista);
		adaptador.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// position indexes the adapter's current list, which holds the result of the last search.
		Pares pares = (Pares) getListAdapter().getItem(position);

		Intent result = new Intent();
		result.putExtra("id", pares.getId());
		result.putExtra("descripcion", pares.getDescripcion());
		setResult(RESULT_OK, result);
		finish();
	}

}
