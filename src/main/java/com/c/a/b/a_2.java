package com.c.a.b;

import android.content.SharedPreferences;

/** Values from the store's server, kept in one preferences file. The app's own code. */
public class a_2 {

	protected final SharedPreferences prefs;

	a_2(SharedPreferences prefs) {
		this.prefs = prefs;
	}
}
