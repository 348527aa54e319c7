/*
 * Worker thread that requests the host fragment's current page of returns with its token and posts
 * the raw reply to host.loadHandler as message 1. When host.connected is false, no request is made
 * and the message carries null, so the handler still hears back.
 */
package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ReturnsLoadThread extends Thread {

	private ReturnListFragment host;
	private String result;
	
	ReturnsLoadThread(ReturnListFragment returnListFragment){
	super();
		this.host = returnListFragment;
	}
	
		@Override
		public final void run() {		
			super.run();
			if (host.connected) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("token", host.token));
				params.add(new BasicNameValuePair("page", Integer.toString(host.page)));

				result = com.talmetec.core.Utils.postUrlEncodedForm("https://"+host.domain+".shopadmin.example/admin/index.php?route=api/return", params);
			}
			Message msg = host.loadHandler.obtainMessage(1, result);
			host.loadHandler.sendMessage(msg);
		}
	}
