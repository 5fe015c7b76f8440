/*
 * List adapter that shows each order header as its client code, name and total in euros. Each
 * getView call inflates a new elemento_historico row and fills it from the Cabecera at that
 * position.
 */
package org.dorretix.gestorpedidos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class MiAdaptadorHistorico extends BaseAdapter {

	private final Activity actividad;
	private List<Cabecera> lista;

	public MiAdaptadorHistorico(Activity actividad, List<Cabecera> lista) {
		this.actividad = actividad;
		this.lista = lista;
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

		View view = null;
		
		// ListView asks for views only at positions below getCount, so this check is true whenever
		// getView is reached that way.
		if (lista.size() > 0) {
			view = actividad.getLayoutInflater().inflate(
					R.layout.elemento_historico, null, true);
			TextView tcliente = (TextView) view.findViewById(R.id.hcliente);
			tcliente.setText("Codigo Cliente: "
					+ lista.get(position).getCliente());

			TextView trazon = (TextView) view.findViewById(R.id.hrazon);
			trazon.setText("Razón: " + lista.get(position).getRazon());

			TextView ttotal = (TextView) view.findViewById(R.id.hprecio);
			// The double is appended as Java prints it, so 12.5 shows as "Total: 12.5 €" with no
			// fixed number of decimals.
			ttotal.setText("Total: " + lista.get(position).getTotal() + " €");
		}
		
		return view;
	}

}
