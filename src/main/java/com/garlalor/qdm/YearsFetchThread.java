package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches the sales years on a background thread and posts the response to the host's update
 * handler as message 1.
 */
final class YearsFetchThread extends Thread {

	private YearReportFragment host;
	private String result;


	YearsFetchThread(YearReportFragment yearReportFragment) {
		super();
		this.host = yearReportFragment;
	}


	@Override
	public final void run() {
		super.run();

		// The request is made only with a network. Otherwise result stays null, but message 1 is
		// still sent so the receiver always hears back.
		if (host.networkAvailable) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("token", host.token));
			result = com.talmetec.core.Utils.postUrlEncodedForm("https://"+host.domain+".shopadmin.example/admin/index.php?route=api/sales/years", params);
		}
		Message msg = host.updateHandler.obtainMessage(1, result);
		host.updateHandler.sendMessage(msg);
	}

}
