/*
 * Static helpers; isMail uses matches, so the whole text must be a mail address, not just contain
 * one.
 */
package org.dorretix.gestorpedidos;

import android.util.Patterns;

public class Utilidades {

	/**
	 * Tells whether the text is a mail address.
	 */
	public static boolean isMail(String texto) {
		return Patterns.EMAIL_ADDRESS.matcher(texto).matches();
	}
}
