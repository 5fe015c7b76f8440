/*
 * Checks the app's entry points. The launcher intent resolves to Principal, each of its four
 * buttons starts its own screen, the mconf menu item opens Preferencias and msalir finishes the
 * activity.
 */
package org.dorretix.gestorpedidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

	@Test
	public void elLanzadorAbrePrincipalYCadaBotonSuPantalla() {
		Application app = RuntimeEnvironment.getApplication();
		Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Principal.class.getName(), lanzador.getComponent().getClassName());

		Principal principal = Robolectric.buildActivity(Principal.class, lanzador).setup().get();
		ShadowActivity shadow = shadowOf(principal);
		// The two arrays are paired by index, so each button and its expected screen must stay at
		// the same position.
		int[] botones = { R.id.bedit, R.id.bdata, R.id.bsobre, R.id.bhistorial };
		Class<?>[] pantallas = { Pedido.class, SeleccionarArchivo.class, Contacto.class, Historico.class };
		for (int i = 0; i < botones.length; i++) {
			principal.findViewById(botones[i]).performClick();
			// getNextStartedActivity takes each intent off the queue, so every click is checked
			// only against the launch it caused.
			assertEquals(pantallas[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}

		shadow.clickMenuItem(R.id.mconf);
		assertEquals(Preferencias.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		shadow.clickMenuItem(R.id.msalir);
		assertTrue(principal.isFinishing());
	}
}
