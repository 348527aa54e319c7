package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

	/**
	 * Runs the request off the calling thread and hands the reply to updateHandler.
	 */
	final class MonthDataLoader extends Thread {
		
		private String response;
		private MonthReportFragment activity;
		
		
		MonthDataLoader(MonthReportFragment mainActivity) {
			super();
			this.activity = mainActivity;
			
		}

		@Override
		public void run() {
			
			super.run();
			
			// When the flag is false, response stays null. The message is still sent, so the
			// handler dismisses the loading dialog.
			if(activity.isTablet){
				String url = new String("https://"+activity.domain+".sales-admin.example/admin/index.php?route=api/sales/months");

		        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		        postParams.add(new BasicNameValuePair("token", activity.token));
		        response = com.talmetec.core.Utils.postUrlEncodedForm(url, postParams);
			}
			Message msg = new Message();
			// what = 1 is the only case MonthDataHandler acts on.
			msg = activity.updateHandler.obtainMessage(1, response);
			
			activity.updateHandler.sendMessage(msg);
		}
	}
