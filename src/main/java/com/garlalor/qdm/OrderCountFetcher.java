package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Worker thread that posts the order API reply to host.loadHandler as what=1, the code
 * OrderTotalHandler handles.
 */
final class OrderCountFetcher extends Thread {
	private OrderListFragment host;
	private String response;
	
	OrderCountFetcher(OrderListFragment fragment) {
		host = fragment;
	}
	
	public final void run() {
		super.run();
		
		// Without a network no request runs, so a null response is posted.
		if(host.networkAvailable) {
			List<NameValuePair> query = new ArrayList<NameValuePair>();
			query.add(new BasicNameValuePair("token", host.token));
			query.add(new BasicNameValuePair("page", Integer.toString(host.page)));
			response = com.talmetec.core.Utils.postUrlEncodedForm("https://"
					+ host.domain
					+ ".shop-host.example/admin/index.php?route=api/order",
					query);
		}
		
		Message msg = host.loadHandler.obtainMessage(1, response);
		host.loadHandler.sendMessage(msg);
	}	
}
