/*
 * Checks that all visible text of the contact screen, joined across its views and trimmed, is
 * exactly the app name followed by the contact mail, so any extra visible text in the layout
 * breaks the test.
 */
package org.dorretix.gestorpedidos;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class ContactoTest {

	@Test
	public void muestraElNombreYElCorreo() {
		Contacto contacto = Robolectric.buildActivity(Contacto.class).setup().get();
		assertEquals("Gestor de pedidos pedidos@correo.example",
				ShadowView.innerText(contacto.findViewById(android.R.id.content)).trim());
	}
}
