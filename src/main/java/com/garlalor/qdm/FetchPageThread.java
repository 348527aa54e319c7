/*
 * Posts the fragment's token and current page number as a URL-encoded form to the return-list API
 * on a background thread. It then hands the response text to the fragment's listHandler as a
 * message with what 0.
 */
package com.garlalor.qdm;

import android.os.Message;


import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FetchPageThread extends Thread { // fetch return list thread

	private ReturnListFragment fragment;
	private String result;

	FetchPageThread(ReturnListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		super.run();
		// 造出http連線
		if (fragment.connected) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", fragment.token));
			nameValuePairs.add(new BasicNameValuePair("page", Integer
					.toString(fragment.page)));
			// The blocking post runs on this worker thread. The reply reaches the UI only through
			// the handler message below.
			result = com.talmetec.core.Utils.postUrlEncodedForm("https://" + fragment.domain
					+ ".store.example/admin/index.php?route=api/return",
					nameValuePairs);
		}
		// Sent even when not connected. In that case no request is made, and the message carries
		// result's current value, which is null on a first run.
		Message msg = fragment.listHandler.obtainMessage(0,
				result);
		fragment.listHandler.sendMessage(msg);

	}

}
