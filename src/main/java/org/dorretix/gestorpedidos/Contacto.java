/*
 * Static screen that only inflates the contacto layout, so all of its text, the app name and the
 * contact mail, comes from resources.
 */
package org.dorretix.gestorpedidos;

import android.app.Activity;
import android.os.Bundle;

/**
 * Contact screen: the app's name and the contact address.
 */
public class Contacto extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacto);
	}
}
