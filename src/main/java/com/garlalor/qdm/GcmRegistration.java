package com.garlalor.qdm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Built through a plain constructor with a passed-in context. That context is used only for the
 * "GCM" preferences and package info.
 */
public final class GcmRegistration extends Activity {

	/**
	 * Static, so the most recently constructed instance's context is shared by getAppVersion and
	 * GcmRegisterTask.
	 */
	static Context appContext;
	SharedPreferences prefs;
	String registrationId;
	com.b.b.a.b.a_2 gcmClient;
	String senderId = "YOUR_GCM_SENDER_ID";

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context to access
	 *            {@link android.content.SharedPreferences}
	 */
	public GcmRegistration(Context context) {
		appContext = context;		
		prefs = appContext.getSharedPreferences("GCM", Context.MODE_PRIVATE);
	}

	/**
	 * Tries to fetch a valid registration id from
	 * {@link android.content.SharedPreferences}.
	 * 
	 * @return Valid registration id from
	 *         {@link android.content.SharedPreferences} on success,
	 *         empty {@link java.lang.String} otherwise
	 */
	public final String getRegistrationId() {			
		// The stored id is returned only if it is non-empty, was saved under the current version
		// code, and has not expired.
		String registrationId = prefs.getString("registration_id", "");
		if (registrationId.length() == 0) {
			return "";
		}
		// check if app was updated or the stored id has expired
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		// The Integer.MIN_VALUE default never equals a real version code, so an id saved without a
		// version is rejected.
		int currentVersion = getAppVersion();

		// The -1 default means an id saved without an expiry always counts as expired.
		boolean expired = System.currentTimeMillis() > prefs.getLong(
				"onServerExpirationTimeMs", -1);

		if (registeredVersion != currentVersion || expired) {
			return "";
		}
		return registrationId;
	}	

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	static int getAppVersion() {
		try {
			PackageInfo packageInfo = appContext.getPackageManager()
					.getPackageInfo(appContext.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Looking up the app's own package is not expected to fail, so the error is rethrown
			// unchecked.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
}
