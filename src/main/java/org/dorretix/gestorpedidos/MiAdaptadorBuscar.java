/*
 * Feeds a ListView from a list of Pares and shows each pair's descripcion in the platform's
 * one-line row layout. setLista swaps the backing list, and the owner must then call
 * notifyDataSetChanged for the view to show the new rows.
 */
package org.dorretix.gestorpedidos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for the search results: each row shows the "codigo - name" text of its pair.
 */
public class MiAdaptadorBuscar extends BaseAdapter {

	private final Activity actividad;
	private List<Pares> lista;

	public MiAdaptadorBuscar(Activity actividad, List<Pares> lista) {
		this.actividad = actividad;
		this.lista = lista;
	}

	public void setLista(List<Pares> lista) {
		this.lista = lista;
	}

	@Override
	public int getCount() {
		// getCount reads the current list, so a null list passed to the constructor or setLista
		// fails here.
		return lista.size();
	}

	@Override
	public Object getItem(int pos) {
		return lista.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The row id is just the position, so it changes whenever the list is replaced.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = actividad.getLayoutInflater().inflate(
				android.R.layout.simple_list_item_1, null, true);
		TextView texto = (TextView) view.findViewById(android.R.id.text1);
		texto.setText(lista.get(position).getDescripcion());
		return view;
	}
}
