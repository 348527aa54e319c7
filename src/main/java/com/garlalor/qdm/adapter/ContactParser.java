package com.garlalor.qdm.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the store's contact messages: a page of the list, and one message's detail.
 */
public final class ContactParser {

	private ContactParser() {
	}

	/**
	 * Returns a new array holding the first page*20 entries of list plus this page's messages, or
	 * null when source is null or not an array. The entry without contact_id carries
	 * contact_total and must come first.
	 */
	public static ContactItem[] parseContactList(ContactItem[] list, String source, int page) {
		ContactItem[] items = null;
		if (source == null) {
			return null;
		}
		JSONArray array;
		try {
			array = new JSONArray(source);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject entry = array.getJSONObject(i);
				if (entry.isNull("contact_id")) {
					int total = Integer.parseInt(entry.getString("contact_total"));
					int count = Math.min(20, total - page * 20);
					items = new ContactItem[page * 20 + count];
					for (int k = 0; k < page * 20; k++) {
						items[k] = list[k];
					}
				} else {
					ContactItem item = new ContactItem();
					items[page * 20 + i - 1] = item;
					item.setId(entry.getString("contact_id"));
					item.setName(entry.getString("name"));
					item.setEmail(entry.getString("email"));
					item.setPhone(entry.getString("telephone"));
					item.setStatus(entry.getString("status"));
					item.setStarred(entry.getString("starred"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	/**
	 * Fills items[index] in place from one message's detail and returns the same array. A null
	 * source leaves it untouched; a missing key skips the fields after it.
	 */
	public static ContactItem[] fillContactFromJson(String source, ContactItem[] items, int index) {
		if (source != null) {
			try {
				JSONObject detail = new JSONObject(source);
				items[index].setName(detail.getString("name"));
				items[index].setDate(detail.getString("date_added"));
				items[index].setEmail(detail.getString("email"));
				items[index].setMessage(detail.getString("enquiry"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}
}
