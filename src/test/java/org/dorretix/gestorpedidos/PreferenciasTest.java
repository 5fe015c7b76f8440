/*
 * Checks that the destino preference rejects text that is not a mail. After a rejected entry the
 * stored value stays at its default and an error dialog appears; a valid mail replaces the stored
 * value.
 */
package org.dorretix.gestorpedidos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferenciasTest {

	/** Opens the destino dialog, types the text and presses OK. */
	private static void escribir(Preferencias preferencias, String texto) {
		EditTextPreference destino = (EditTextPreference) preferencias.findPreference("destino");
		destino.performClick(preferencias.getPreferenceScreen());
		destino.getEditText().setText(texto);
		((AlertDialog) destino.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the preference's change handling, and any error dialog it posts, run before
		// preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void soloGuardaUnCorreoValido() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		Preferencias preferencias = Robolectric.buildActivity(Preferencias.class).setup().get();

		escribir(preferencias, "no es un mail");
		assertEquals("Correo no válido", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The rejected text was not stored, so the default value is still the one read back.
		assertEquals("pedidos@correo.example", prefs.getString("destino", null));

		escribir(preferencias, "compras@correo.example");
		assertEquals("compras@correo.example", prefs.getString("destino", null));
	}
}
