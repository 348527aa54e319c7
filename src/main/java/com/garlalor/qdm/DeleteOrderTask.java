/*
 * Asks the store to delete one order by posting its id, the session token and a confirm flag from
 * a background thread. The raw reply is kept in the activity's resultText, and onPostExecute
 * clears currentTask on the UI thread.
 */
package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class DeleteOrderTask extends AsyncTask {
	private final String orderId;
	private OrderDetailActivity activity;

	DeleteOrderTask(OrderDetailActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("token", activity.session.getToken()));
		nameValuePairs.add(new BasicNameValuePair("order_id", this.orderId));
		nameValuePairs.add(new BasicNameValuePair("confirm", "1"));
		activity.resultText = com.talmetec.core.Utils.postUrlEncodedForm("https://" + activity.session.getDomain() + ".storehost.example/admin/index.php?route=api/order/delete", nameValuePairs);
        return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		activity.currentTask = null;
	}
}
