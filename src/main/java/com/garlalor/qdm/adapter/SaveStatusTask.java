/*
 * Sends a product's new status to the server with the adapter's token and stores the raw reply in
 * adapter.statusResponse. Unlike the detail task, it shows no dialog, and onPostExecute only
 * clears adapter.task. The reply is therefore not checked, and the toggled local status stays
 * whatever the server answers.
 */
package com.garlalor.qdm.adapter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

final class SaveStatusTask extends AsyncTask {
	private final String productId;
	private final String status;
	private ProductListAdapter adapter;

	/*package*/ SaveStatusTask(ProductListAdapter adapter, String productId, String status) {
		this.adapter = adapter;
		this.productId = productId;
		this.status = status;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("token", adapter.token));
		nvps.add(new BasicNameValuePair("product_id", productId));
		nvps.add(new BasicNameValuePair("status", status));
		adapter.statusResponse = Utils.postUrlEncodedForm("https://" + adapter.domain + ".qdm.com.tw/admin/index.php?route=api/product/saveStatus", nvps);
		return null;
	}

	@Override
	protected void onPostExecute(final Object result) {
        adapter.task = null;
	}
}
