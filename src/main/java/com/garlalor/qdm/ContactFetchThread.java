/*
 * Fetches one page of contacts off the UI thread when the fragment is online. It posts the reply
 * string to the fragment's handler as message what 0.
 */
package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class ContactFetchThread extends Thread {
	private MessageListFragment fragment;
	private String result;

	ContactFetchThread(MessageListFragment messageListFragment)
	{
		this.fragment = messageListFragment;
	}
	
	@Override
	public final void run() {
		super.run();
		if (fragment.online) {
			List nameValuePairs = new ArrayList(); 
			nameValuePairs.add(new BasicNameValuePair("token", fragment.token)); 
			nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(fragment.page))); 
			this.result = com.talmetec.core.Utils.postUrlEncodedForm("https://" + fragment.domain + ".storehost.example/admin/index.php?route=api/contact", nameValuePairs);
		}	
		// When the fragment is offline, no request is made, but the message is still sent with a
		// null obj.
		Message message = fragment.handler.obtainMessage(0, this.result);
		fragment.handler.sendMessage(message);
	}
}
