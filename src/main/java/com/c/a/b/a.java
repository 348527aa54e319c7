package com.c.a.b;

import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes values from the store's server into preferences, where the screens read them: one value
 * under its key, or a whole group ({"id":"label",...}) as id to label entries. The app's own code.
 */
public class a extends a_2 {

	/** Stores value under key. */
	public a(String key, String value, SharedPreferences prefs) {
		super(prefs);
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Replaces the group kept in prefs with the one in json. A rootLabel, when given, is kept
	 * under id "0", the entry that stands for the whole group.
	 */
	public a(SharedPreferences prefs, String json, String rootLabel) throws JSONException {
		super(prefs);
		JSONObject group = new JSONObject(json);
		SharedPreferences.Editor editor = prefs.edit().clear();
		if (rootLabel != null) {
			editor.putString("0", rootLabel);
		}
		for (Iterator<String> ids = group.keys(); ids.hasNext();) {
			String id = ids.next();
			editor.putString(id, group.getString(id));
		}
		editor.commit();
	}
}
