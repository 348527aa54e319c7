/*
 * Loads one product's details for the list adapter. onPreExecute shows a progress dialog.
 * doInBackground posts the token and product ID, keeps the raw reply in adapter.detailResponse and
 * lets ProductParser fill that product's entry in adapter.products. onPostExecute dismisses the
 * dialog, hands the array and position to adapter.productLoader and clears adapter.task.
 */
package com.garlalor.qdm.adapter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

final class ProductDetailTask extends AsyncTask {
	private final String productId;
	private final int position;
	private ProductListAdapter adapter;

	/*package*/ ProductDetailTask(ProductListAdapter adapter, String productId, int position) {
		this.adapter = adapter;
		this.productId = productId;
		this.position = position;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("token", adapter.token));
		nvps.add(new BasicNameValuePair("product_id", productId));
		adapter.detailResponse = Utils.postUrlEncodedForm("https://" + adapter.domain + ".qdm.com.tw/admin/index.php?route=api/product/getProductDetail", nvps);
		adapter.products = ProductParser.parseProductDetail(adapter.detailResponse, adapter.products, position);
		return null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		// The dialog dismissed here is the one onPreExecute stored; AsyncTask runs onPreExecute
		// first on the main thread.
		adapter.progressDialog.dismiss();
		adapter.productLoader.initialize(adapter.context, adapter.products, adapter.listener, position);	
        adapter.task = null;
	}

	@Override
	protected void onPreExecute() {
		adapter.progressDialog = adapter.dialogHelper.showProgressDialog(adapter.context);		
	}
}
