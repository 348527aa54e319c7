package com.garlalor.qdm.adapter;

import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes values from the store's server into preferences, where the screens read them: one value
 * under its key, or a whole group ({"id":"label",...}) as id to label entries.
 */
public class ServerValues {

	/** Stores value under key. */
	public ServerValues(String key, String value, SharedPreferences prefs) {
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Replaces the group kept in prefs with the one in json. A rootLabel, when given, is kept
	 * under id "0", the entry that stands for the whole group.
	 */
	public ServerValues(SharedPreferences prefs, String json, String rootLabel) throws JSONException {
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
