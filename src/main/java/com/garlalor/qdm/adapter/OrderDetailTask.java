/*
 * Fetches one order's details off the UI thread and opens the detail screen. onPreExecute shows a
 * progress dialog. doInBackground posts the adapter's token and the order id, then merges the
 * parsed reply into the adapter's orders at the clicked position. onPostExecute dismisses the
 * dialog, shows the detail screen with the merged array and clears adapter.task.
 */
package com.garlalor.qdm.adapter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.app.remote.OrderParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class OrderDetailTask extends AsyncTask {
	private OrderAdapter	adapter;

	private final String	orderId;
	private final int		position;

	OrderDetailTask(OrderAdapter adapter, String order_id, int pos) {
		this.adapter = adapter;
		orderId = order_id;
		position = pos;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("token", adapter.token));
		nvps.add(new BasicNameValuePair("order_id", orderId));

		// The adapter's domain becomes the first label of the host name.
		String url = "https://" + adapter.domain + ".shop.example/admin/index.php?route=api/order/getOrderDetail";
		adapter.response = com.talmetec.core.Utils.postUrlEncodedForm(url, nvps);

		// merge the order detail into the list
		adapter.orders = OrderParser.parseOrderDetail(adapter.response, adapter.orders, position);
		return null;
	}

	@Override
	protected final void onPostExecute(Object o) {
		adapter.progressDialog.dismiss();
		adapter.detailActivity.show(adapter.context, adapter.orders, adapter.listener, position);

		adapter.task = null;
	}

	@Override
	protected final void onPreExecute() {
		adapter.progressDialog = adapter.appPrefs.showProgressDialog(adapter.context);
	}
}
