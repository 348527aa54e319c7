/*
 * Posts a new status id for one order, with the session token, from a background thread and places
 * the raw reply in the activity's resultText. onPostExecute clears currentTask on the UI thread.
 * The caller updates the local order without waiting for this reply.
 */
package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SaveOrderStatusTask extends AsyncTask {
	
	private final String orderId;
	private final String statusId;
	private OrderDetailActivity activity;

	SaveOrderStatusTask(OrderDetailActivity activity, String orderId, String orderStatusId) {
		this.activity = activity;
		this.orderId = orderId;
		this.statusId = orderStatusId;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("token", activity.session.getToken()));
		nameValuePairs.add(new BasicNameValuePair("order_id", this.orderId));
		nameValuePairs.add(new BasicNameValuePair("order_status_id", this.statusId));
		activity.resultText = com.talmetec.core.Utils.postUrlEncodedForm("https://" + activity.session.getDomain() + ".storehost.example/admin/index.php?route=api/order/saveStatus", nameValuePairs);
        return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.currentTask = null;
	}
}
