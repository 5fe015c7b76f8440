/*
 * List adapter for the articles of an order being built. Each row shows "codigo - name", the
 * quantity and the price, and has a button that removes the row. The button keeps its row position
 * as its tag. A click removes that entry from the list, redraws the list and calls calcular on the
 * host activity, so the adapter must be created with a Pedido.
 */
package org.dorretix.gestorpedidos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class MiAdaptadorArticulo extends BaseAdapter implements
		View.OnClickListener {

	private final Activity actividad;
	private List<Articulo> lista;

	public MiAdaptadorArticulo(Activity actividad, List<Articulo> lista) {
		this.actividad = actividad;
		this.lista = lista;
	}

	public void setLista(List<Articulo> lista) {
		this.lista = lista;
	}

	/**
	 * The list passed in must allow add and remove, and the caller has to call
	 * notifyDataSetChanged for the new row to show.
	 */
	public void setElementLista(Articulo articulo) {
		this.lista.add(articulo);

	}

	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public Object getItem(int pos) {
		return lista.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = actividad.getLayoutInflater().inflate(
				R.layout.elemento_articulo, null, true);

		TextView articulo = (TextView) view.findViewById(R.id.articulo);
		String articuloMostrar = lista.get(position).getCodigo() + " - "
				+ lista.get(position).getArticulo();
		articulo.setText(articuloMostrar);

		TextView cantidad = (TextView) view.findViewById(R.id.cantidad);
		cantidad.setText(lista.get(position).getCantidad() + "");

		TextView precio = (TextView) view.findViewById(R.id.precio);
		precio.setText(lista.get(position).getPrecio() + "");

		ImageButton b = (ImageButton) view.findViewById(R.id.listbutton);
		// The tag is the position when the row was drawn. After a removal, notifyDataSetChanged
		// redraws the rows, so the tags follow the new positions: if row 1 of 3 is removed, the
		// old row 2 is redrawn with tag 1.
		b.setTag(position);
		b.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		lista.remove(position);
		notifyDataSetChanged();
		((Pedido)actividad).calcular();
	}
}
