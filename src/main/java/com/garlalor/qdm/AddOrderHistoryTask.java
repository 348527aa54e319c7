/*
 * Sends one order history entry (order id, status id, comment and session token) as a URL-encoded
 * form POST on an AsyncTask worker thread. The raw reply goes into the activity's resultText, and
 * onPostExecute then clears currentTask on the UI thread.
 */
package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class AddOrderHistoryTask extends AsyncTask {
	private final String orderId;
	private final String statusId;
	private final String comment;
	private OrderDetailActivity activity;

	AddOrderHistoryTask(OrderDetailActivity activity, String orderId, String orderStatusId, String comment) {
		this.activity = activity;
		this.orderId = orderId;
		this.statusId = orderStatusId;
		this.comment = comment;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("token", activity.session.getToken()));
		nameValuePairs.add(new BasicNameValuePair("order_id", this.orderId));
		nameValuePairs.add(new BasicNameValuePair("order_status_id", this.statusId));
		nameValuePairs.add(new BasicNameValuePair("comment", this.comment));
		// The host name is built from the session domain on every call. The reply overwrites
		// whatever an earlier task left in resultText.
		activity.resultText = com.talmetec.core.Utils.postUrlEncodedForm("https://" + activity.session.getDomain() + ".storehost.example/admin/index.php?route=api/order/addOrderHistory", nameValuePairs);
        return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.currentTask = null;
		
	}
}
