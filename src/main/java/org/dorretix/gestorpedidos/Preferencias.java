/*
 * Loads the preference screen from R.xml.preferences and checks each new value of the "destino"
 * preference before it is stored. A value that Utilidades.isMail rejects opens a dialog, and the
 * stored value is left as it was.
 */
package org.dorretix.gestorpedidos;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class Preferencias extends PreferenceActivity {

	/********************** ATRIBUTOS *************************************************************/

	private PreferenceActivity act;


	/********************** METODOS ***************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// Keeps this activity so the anonymous listener below can use it as the dialog's context.
		act = this;

		EditTextPreference mail = (EditTextPreference) getPreferenceScreen().findPreference("destino");
		mail.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String s = newValue.toString();

				// Validacion email, con un AlertDialog
				if (!Utilidades.isMail(s)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					builder.setTitle(act.getResources().getString(R.string.preferenciasTituloDialogo));
					builder.setMessage(act.getResources().getString(R.string.preferenciasMensajeDialogo));
					builder.show();
					// Returning false rejects the change, so the previously stored address stays
					// in place.
					return false;
				}
				return true;
			}
		});

	}


}
