package com.garlalor.qdm;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the new product form. Field names use indexed keys such as product_image[1][image].
 */
final class ProductInsertTask extends AsyncTask {
	private ProductAddActivity activity;
	private final String name;
	private final String model;
	private final String price;
	private final String quantity;
	
	ProductInsertTask(ProductAddActivity act, String n, String m, String p, String q) {
		activity = act;
		name = n;
		model = m;
		price = p;
		quantity = q;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("token", ProductAddActivity.session
				.getToken()));
		values.add(new BasicNameValuePair("product_description[1][name]",
				name));
		values.add(new BasicNameValuePair("model", model));
		values.add(new BasicNameValuePair("price", price));
		values.add(new BasicNameValuePair("quantity", quantity));
		values.add(new BasicNameValuePair("status", "1"));
		// The product is available from today. date_disavailable passes 1 to getNextYearDate.
		values.add(new BasicNameValuePair("date_available", activity.dateHelper.getToday()));
		values.add(new BasicNameValuePair("date_disavailable", activity.dateHelper.getNextYearDate(1)));
		values.add(new BasicNameValuePair("product_store[0]", "0"));
		
		// "0" or empty means no category, so no product_category entry is sent.
		if(!activity.selectedCategory.equals("0") && !activity.selectedCategory.equals(""))
			values.add(new BasicNameValuePair("product_category[0]", activity.selectedCategory));
		
		// images[0] becomes the main image, and the rest become product_image entries numbered
		// from 1, each with its index as sort_order. Three images give image, [1] and [2]; none
		// sends no image.
		if (ProductAddActivity.images != null && ProductAddActivity.images.length > 0) {
			values.add(new BasicNameValuePair("image", ProductAddActivity.images[0].getRealImg()));
			for (int i = 1; i < ProductAddActivity.images.length; ++i) {
				values.add(new BasicNameValuePair("product_image[" + i + "][image]",
						ProductAddActivity.images[i].getRealImg()));
				values.add(new BasicNameValuePair("product_image[" + i + "][sort_order]",
						Integer.toString(i)));
			}
		}

		activity.response = com.talmetec.core.Utils.postUrlEncodedForm(
				"https://"+ProductAddActivity.session.getDomain()+".shop-host.example/admin/index.php?route=api/product/insert",
				values);
		return null;
	}
	
	/**
	 * Only a reply of response 200 is an inserted product; a failed or refused one shows so and
	 * keeps the dialog as it was. It clears the static images so the next dialog starts empty.
	 */
	protected void onPostExecute(Object result) {
		if (!ProductUpdateTask.isAccepted(activity.response)) {
			Toast.makeText(ProductAddActivity.context, R.string.product_insert_fail, Toast.LENGTH_SHORT).show();
			activity.task = null;
			return;
		}
		Toast.makeText(ProductAddActivity.context, R.string.product_inserted, Toast.LENGTH_SHORT).show();
		activity.finishListener.onLoadFinished();
		activity.task = null;
		ProductAddActivity.images = null;
		ProductAddActivity.imageCount = 0;
		activity.dialog.cancel();
	}
	
}
