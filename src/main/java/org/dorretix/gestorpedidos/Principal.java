package org.dorretix.gestorpedidos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

/**
 * Main screen: each of the four buttons starts one activity, and the options menu offers settings
 * and exit.
 */
public class Principal extends ActionBarActivity {
	
	/***************** ATRIBUTOS ******************************************************************/
	private ImageButton bdata, bedit, bsobre, bhistorial;
	
	/***************** METODOS ********************************************************************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.principal);
		
		// Every listener delegates to a lanzar method that starts its activity with no extras and
		// expects no result.
		bedit = (ImageButton) findViewById(R.id.bedit);
		bedit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lanzarNuevo();
			}
		});
		
		bdata = (ImageButton) findViewById(R.id.bdata);
		bdata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lanzarSeleccionar();
			}
		});
		
		bsobre = (ImageButton) findViewById(R.id.bsobre);
		bsobre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lanzarContacto();
			}
		});
		
		bhistorial = (ImageButton) findViewById(R.id.bhistorial);
		bhistorial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lanzarHistorial();
			}
		});
		
	}
	
	/**
	 * Metodo para crear el menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflamos el menu, esto agrega items a la barra de acciones si esta disponible.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.principal, menu);
		return true;
	}

	/**
	 * Metodo para manejar la seleccion de un item del menu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.msalir) {
			// finish() closes only this activity; the item is still passed on to the superclass
			// afterwards.
			finish();
		}else if (id == R.id.mconf){
			lanzarPreferencias();
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Lanza la actividad de preferencias
	 */
	private void lanzarPreferencias(){
		Intent i = new Intent(Principal.this, Preferencias.class);
		
		startActivity(i);
	}

	/**
	 * Lanza la actvidad de contacto
	 */
	private void lanzarContacto(){
		Intent i = new Intent(Principal.this, Contacto.class);
		
		startActivity(i);
	}
	
	/**
	 * Lanza la actividad para seleccionar un archivo
	 */
	private void lanzarSeleccionar(){
		Intent i = new Intent(Principal.this, SeleccionarArchivo.class);
		
		startActivity(i);
	}
	
	/**
	 * Lanza la actividad para realizar un nuevo pedido
	 */
	private void lanzarNuevo(){
		// Each launch opens a new Pedido with an empty article list.
		Intent i = new Intent(Principal.this, Pedido.class);
		
		startActivity(i);
	}
	
	/**
	 * Lanza la actividad del historico
	 */
	private void lanzarHistorial(){
		Intent i = new Intent(Principal.this, Historico.class);
		
		startActivity(i);
	}

}
