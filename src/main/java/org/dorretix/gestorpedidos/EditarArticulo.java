/*
 * Screen for picking one article and setting its quantity and price. The search button opens
 * Buscar with tipo BUSCAR_ARTICULO. Its result fills the article text, loads the full Articulo
 * from BBDD and shows the stored quantity and price as hints. The OK button returns the article
 * _id, quantity and price to the caller.
 */
package org.dorretix.gestorpedidos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

public class EditarArticulo extends Activity {

	/**
	 * The same value is both the tipo extra that Buscar switches on and the request code matched
	 * in onActivityResult.
	 */
	public static final int BUSCAR_ARTICULO = 3;

	private EditText eArticulo;
	private EditText eCantidad;
	private EditText ePrecio;

	private ImageButton iArticulo;
	private Button bOk;

	private Articulo articulo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articulo);

		eArticulo = (EditText) findViewById(R.id.articulo);

		eCantidad = (EditText) findViewById(R.id.cantidad);
		// The numeric keyboard with a decimal point lets salir read the text with
		// Double.parseDouble.
		eCantidad.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		ePrecio = (EditText) findViewById(R.id.precio);
		ePrecio.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);


		iArticulo = (ImageButton) findViewById(R.id.iabrirbuscarArticulo);
		iArticulo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				buscarArticulo();
			}
		});

		bOk = (Button) findViewById(R.id.bok);
		bOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				salir();
			}
		});
	}

	private void buscarArticulo() {
		Intent intent = new Intent(this, Buscar.class);
		intent.putExtra("tipo", BUSCAR_ARTICULO);
		startActivityForResult(intent, BUSCAR_ARTICULO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled search gives a result code other than RESULT_OK, so articulo and the fields
		// keep their current values.
		if (requestCode == BUSCAR_ARTICULO && resultCode == RESULT_OK) {
			int id = data.getExtras().getInt("id");
			String descripcion = data.getExtras().getString(
					"descripcion");
			eArticulo.setText(descripcion);
			BBDD bd = new BBDD(getApplicationContext());
			// Buscar returns only the id and a label, so the article is loaded again by _id to get
			// its quantity and price.
			articulo = bd.obtenerArticuloPorId(id);
			eCantidad.setHint(articulo.getCantidad() + "");
			ePrecio.setHint(articulo.getPrecio() + "");
		}
	}

	/**
	 * articulo is assigned only in onActivityResult, so until a search has returned the screen
	 * stays open. The article _id goes back to the caller with the quantity and price typed, or
	 * the stored ones that the hints show when a field is left empty.
	 */
	private void salir() {
		if (articulo == null) {
			return;
		}
		Intent result = new Intent();
		result.putExtra("id", articulo.getId());
		String cantidad = eCantidad.getText().toString();
		String precio = ePrecio.getText().toString();
		// Both branches of each conditional are numeric, so each extra is stored as a double; for
		// example, a typed "2.5" is sent as 2.5.
		result.putExtra("cantidad", cantidad.isEmpty() ? articulo.getCantidad() : Double.parseDouble(cantidad));
		result.putExtra("precio", precio.isEmpty() ? articulo.getPrecio() : Double.parseDouble(precio));
		setResult(RESULT_OK, result);
		finish();
	}
}
