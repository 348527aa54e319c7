/*
 * Deletes one product. doInBackground posts the token from the static sessionStore, the product id
 * and confirm=1 to the product delete route, and keeps the raw reply in host.resultMessage.
 * onPostExecute, on the main thread, clears host.currentTask and calls
 * productCallback.onLoadFinished, whatever the reply held.
 */
package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ProductDeleteTask extends AsyncTask {
	private ProductDetailActivity host;
	private final String productId;
	
	
	ProductDeleteTask(ProductDetailActivity p, String pid) {
		host = p;
		productId = pid;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("token", ProductDetailActivity.sessionStore
                .getToken()));
		requestParams.add(new BasicNameValuePair("product_id", productId));
		requestParams.add(new BasicNameValuePair("confirm", "1"));
		host.resultMessage = com.talmetec.core.Utils.postUrlEncodedForm(
                "https://" + ProductDetailActivity.sessionStore.getDomain()
                        + ".store.example/admin/index.php?route=api/product/delete",
                requestParams);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		host.currentTask = null;
		host.productCallback.onLoadFinished();
	}
}
