/*
 * Background task that fills the GcmRegistration's registrationId from its client and caches the
 * id in that object's preferences. The client is created lazily and kept on the registration
 * object. The cached id is what getRegistrationId later checks against the app version and the
 * expiry time.
 */
package com.garlalor.qdm;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;

final class GcmRegisterTask extends AsyncTask {

	private GcmRegistration registration;

	GcmRegisterTask(GcmRegistration gcmRegistration){
		registration = gcmRegistration;
	}

	private String registerDevice() {
		String msg = "";
			try {                                
				if (registration.gcmClient == null) {
					registration.gcmClient = com.b.b.a.b.a_2.a(GcmRegistration.appContext);
				}                                
				registration.registrationId = registration.gcmClient.a(registration.senderId);
				msg = "Device registered, registration id=" + registration.registrationId;

				// store registration id in shared preferences
				int appVersion = GcmRegistration.getAppVersion();

				// Nothing is written if the call above throws, because the editor is only opened
				// after it returns.
				SharedPreferences.Editor editor = registration.prefs.edit();
				editor.putString("registration_id", registration.registrationId);
				editor.putInt("appVersion", appVersion);

				// Setup the expiration period
				long expirationTime = System.currentTimeMillis()
						+ (1000 * 60 * 60 * 24 * 7);
				// The expiry is seven days ahead: 1000*60*60*24*7 = 604,800,000 ms, which still
				// fits in int before it is added to the long.
				editor.putLong("onServerExpirationTimeMs", expirationTime);
				editor.commit();

			} catch (IOException ex) {
				// On IOException the preferences stay untouched, and only the error text is
				// returned.
				msg = "Error :" + ex.getMessage();
			}		

		return msg;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		return registerDevice();   
	}

	@Override
	protected final void onPostExecute(final Object success) {

	}	
}
