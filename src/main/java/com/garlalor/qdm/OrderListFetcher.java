/*
 * Runs on a worker thread and posts the fragment's token and page to the shop's order API. It
 * sends the reply to host.handler as a what=0 message, and without a network the message carries
 * null.
 */
package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class OrderListFetcher extends Thread {
	private OrderListFragment host;
	private String response;
	
	OrderListFetcher(OrderListFragment fragment) {
		host = fragment;
	}
	
	public final void run() {
		super.run();
		
		if(host.networkAvailable) {
			List<NameValuePair> query = new ArrayList<NameValuePair>();
			query.add(new BasicNameValuePair("token", host.token));
			// page is read when the thread runs, not when it is created.
			query.add(new BasicNameValuePair("page", Integer.toString(host.page)));
			response = com.talmetec.core.Utils.postUrlEncodedForm("https://"
					+ host.domain
					+ ".shop-host.example/admin/index.php?route=api/order",
					query);
		}
		
		Message msg = host.handler.obtainMessage(0, response);
		host.handler.sendMessage(msg);	
	}	
}
