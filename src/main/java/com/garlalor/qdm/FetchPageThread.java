package com.garlalor.qdm;

import android.os.Message;


import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FetchPageThread extends Thread { // fetch return list thread

	private ReturnListFragment activity;
	private String result;

	FetchPageThread(ReturnListFragment activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		super.run();
		// 造出http連線
		if (activity.connected) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", activity.token));
			nameValuePairs.add(new BasicNameValuePair("page", Integer
					.toString(activity.page)));
			result = com.talmetec.core.Utils.postUrlEncodedForm("https://" + activity.domain
					+ ".store.example/admin/index.php?route=api/return",
					nameValuePairs);
		}
		Message msg = new Message();

		msg = activity.listHandler.obtainMessage(0,
				result);
		activity.listHandler.sendMessage(msg);

	}

}
