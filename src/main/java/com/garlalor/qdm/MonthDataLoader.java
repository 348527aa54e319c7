/*
 * Background thread that posts the stored token to the months endpoint of the fragment's domain.
 * It hands the raw reply, or null, to the fragment's updateHandler as message 1.
 */
package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

	final class MonthDataLoader extends Thread {
		
		private String response;
		private MonthReportFragment fragment;
		
		
		MonthDataLoader(MonthReportFragment fragment) {
			super();
			this.fragment = fragment;
			
		}

		@Override
		public void run() {
			
			super.run();
			
			// Without a network, response stays null. The message is still sent, so the
			// handler dismisses the loading dialog.
			if(fragment.networkAvailable){
				// The subdomain comes from the domain saved in AppPreferences.
				String url = "https://"+fragment.domain+".sales-admin.example/admin/index.php?route=api/sales/months";

		        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		        postParams.add(new BasicNameValuePair("token", fragment.token));
		        response = com.talmetec.core.Utils.postUrlEncodedForm(url, postParams);
			}
			// Message code 1 matches the handler's only case. sendMessage moves the UI work onto
			// the handler's thread, off this one.
			Message msg = fragment.updateHandler.obtainMessage(1, response);
			
			fragment.updateHandler.sendMessage(msg);
		}
	}
