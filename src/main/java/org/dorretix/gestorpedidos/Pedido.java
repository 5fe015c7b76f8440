package org.dorretix.gestorpedidos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for building an order: pick a client through Buscar, add articles through EditarArticulo,
 * keep a running total, then save and send the order as a CSV by mail.
 */
public class Pedido extends ActionBarActivity {

	/***************** CONSTANTES **************************************************************/

	public static final int BUSCAR_CLIENTE = 1;
	/**
	 * The request codes double as the "tipo" extra, and onActivityResult routes results by them,
	 * so the two values must stay different.
	 */
	public static final int NUEVO_ARTICULO = 2;


	/******************* ATRIBUTOS *************************************************************/
	private ImageButton iCliente, iAnyadir;
	private EditText eCliente;
	private Pares pCliente;
	private ListView listaArticulos;
	private List<Articulo> articulos;
	private TextView tTotal;
	private MiAdaptadorArticulo adaptador; // Adaptador entre articulos y
	// ListView
	private double total;
	private Cliente cliente;

	/***************** METODOS ****************************************************************/


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pedido);
		iCliente = (ImageButton) findViewById(R.id.iabrirbuscar);
		iCliente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				buscarCliente();
			}
		});
		eCliente = (EditText) findViewById(R.id.cliente);
		iAnyadir = (ImageButton) findViewById(R.id.ianyadir);
		iAnyadir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				anyadirArticulo();
			}
		});
		tTotal = (TextView) findViewById(R.id.total);

		// Declaramos ListView
		articulos = new ArrayList<Articulo>();
		// The adapter wraps this same list, so adding to articulos and calling
		// notifyDataSetChanged is enough to refresh the view.
		adaptador = new MiAdaptadorArticulo(this, articulos);
		listaArticulos = (ListView) findViewById(R.id.listaArticulos);
		listaArticulos.setAdapter(adaptador);

	}

	/**
	 * Metodo para crear el menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflamos el menu, esto agrega items a la barra de acciones si esta
		// disponible.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.pedido, menu);
		return true;
	}

	/**
	 * Metodo para manejar la seleccion de un item del menu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.msave) {
			guardar();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Metodo para lanzar la actividad buscar para clientes
	 */
	private void buscarCliente() {
		Intent i = new Intent(Pedido.this, Buscar.class);
		i.putExtra("tipo", BUSCAR_CLIENTE);
		// Lanzamos la actividad buscar, indicando el tipo a traves del request
		// code
		startActivityForResult(i, BUSCAR_CLIENTE);
	}


	/**
	 * Metodo para lanzar la actividad de edicion de articulos
	 */
	private void anyadirArticulo() {
		Intent i = new Intent(Pedido.this, EditarArticulo.class);
		i.putExtra("tipo", NUEVO_ARTICULO);
		// Lanzamos la actividad de edicion, indicando el tipo a traves del
		// request code
		startActivityForResult(i, NUEVO_ARTICULO);
	}


	/**
	 * Metodo para recoger los datos devueltos por una actividad lanzada para
	 * obtener resultado
	 * 
	 * @param int requestCode Codigo de la peticion, dado al lanzar la actividad
	 * @param int resultCode Codigo del resultado de la actividad lanzada
	 * @param Intent data Intento de retorno
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Si el requestCode es el de clientes
		if (requestCode == BUSCAR_CLIENTE) {
			// Si el resultCode es RESULT_OK pues habra datos que recoger
			if (resultCode == RESULT_OK) {
				// Se recogen los datos de la busqueda con el intent
				int id = data.getExtras().getInt("id");
				String descripcion = data.getExtras().getString("descripcion");

				// Se guardan los datos del cliente
				pCliente = new Pares(id, descripcion);
				// pCliente keeps the id needed when saving; the field only shows the description.
				eCliente.setText(descripcion);
			}
			// Si el requestCode es el de articulos
		} else if (requestCode == NUEVO_ARTICULO) {
			// Si el resultCode es RESULT_OK pues habra datos que recoger
			if (resultCode == RESULT_OK) {
				// A RESULT_OK reply is expected to carry the id of the chosen article, and the
				// quantity and price of the line.
				int id = data.getExtras().getInt("id");
				
				// Se abre la base de datos
				BBDD bd = new BBDD(getApplicationContext());
				//Se busca el articulo por id
				Articulo articulo = bd.obtenerArticuloPorId(id);
				articulo.setCantidad(data.getExtras().getDouble("cantidad"));
				articulo.setPrecio(data.getExtras().getDouble("precio"));
				
				// Se añade el articulo a la lista y se actualiza la lista
				articulos.add(articulo);

				// Se notifica para que se refresque la vista
				adaptador.notifyDataSetChanged();

				
				// Se calcula total
				calcular();
			}
		}
	}

	public void calcular() {

		// Calculo del total a pagar sumando los precios de los articulos
		// multiplicados por la cantidad
		total = 0;
		// With an empty list the total stays 0.
		for (Articulo a : articulos)
			total += a.getCantidad() * a.getPrecio();
		// Redondeo a 2 decimales
		total = (double) Math.round(total * 100) / 100;
		tTotal.setText("Total: " + total);
	}

	/**
	 * Metodo para volcar los datos del pedido a la base de datos
	 */
	private void guardar() {

		// Si hay algún campo vacio se mostrara error
		if (pCliente == null || articulos.size() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(Pedido.this);
			builder.setTitle("Error").setMessage("Debes indicar un cliente y al menos un articulo")
					.setNeutralButton("OK", null).show();
			return;
		}

		// Se abre la base de datos
		BBDD bd = new BBDD(getApplicationContext());

		// Se guarda la cabecera y se obtiene su id
		cliente = bd.obtenerClientePorId(pCliente.getId());
		// The header is saved first because the id read next keys every detail row, so these calls
		// must keep this order.
		bd.guardarCabecera(cliente, total);
		long id = bd.obtenerUltimoIdCabecera();
		Log.e("ID", id + "");

		// Se guarda cada articulo de la lista en el detalle del pedido
		for (Articulo a : articulos)
			bd.guardarDetalle(id, a);

		// Cuadro de dialogo informando de lo ocurrido
		new AlertDialog.Builder(Pedido.this).setTitle("Guardado").setMessage("Guardado correctamente")
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					// terminar() finishes the activity, so it runs only once the user closes the
					// success dialog.
					public void onClick(DialogInterface dialog, int which) {
						// La Actividad termina
						terminar();
					}
				}).show();
	}

	/**
	 * Metodo para finalizar la actividad y lanzar intent para app receptora
	 */
	private void terminar() {

		try {
			// MODE_PRIVATE replaces any previous datos.csv, so the file only ever holds the
			// current order.
			OutputStreamWriter fout = new OutputStreamWriter(openFileOutput("datos.csv", Context.MODE_PRIVATE));
			// Cabecera con nombres de columna en fichero csv
			String csv = "CLIENTE;RAZON;MAIL;CODIGO;ARTICULO;PRECIO;CANTIDAD\n";
			// Datos del cliente de este pedido
			String csvCliente = cliente.getCodigo() + ";" + cliente.getRazon() + ";" + cliente.getMail() + ";";
			// Asociamos a cada articulo los datos del cliente
			for (Articulo a : articulos)
				csv += csvCliente + a.getCodigo() + ";" + a.getArticulo() + ";" + a.getPrecio() + ";" + a.getCantidad()
						+ "\n";

			fout.write(csv);
			fout.close();

			// Creamos el Intent con la intencion ACTION_SEND
			Intent i = new Intent(Intent.ACTION_SEND);
			// Tipo de dato textual
			i.setType("text/plain");
			// Direccion de destino del correo
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { PreferenceManager.getDefaultSharedPreferences(this)
					.getString("destino", "pedidos@correo.example") });
			// Subject o asunto del correo
			i.putExtra(Intent.EXTRA_SUBJECT, "Contacto");

			i.putExtra(Intent.EXTRA_TEXT, "");
			// Uri del fichero a compartir con URI
			Uri uri = Uri.parse("file://" + getFileStreamPath("datos.csv").getAbsolutePath());
			i.putExtra(Intent.EXTRA_STREAM, uri);

			startActivity(i);
		} catch (Exception e) {
			Log.e("Ficheros", "Error al escribir fichero a memoria interna");
		}

		// The activity is closed whether or not writing the file or starting the mail succeeded.
		finish();
	}

}
