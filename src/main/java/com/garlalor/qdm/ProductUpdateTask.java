package com.garlalor.qdm;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the edited fields, discounts, specials and gallery in one request. Afterwards, on the main
 * thread, it copies the text fields into products[selectedIndex].
 */
final class ProductUpdateTask extends AsyncTask {
	private ProductDetailActivity host;
	private final String productId;
	private final String name;
	private final String model;
	private final String price;
	private final String quantity;
	private final String availableDate;
	private final String unavailableDate;
	
	
	/**
	 * Field values are fixed here. discounts, specials and galleryItems are read later on the worker
	 * thread, so they must not change while it runs.
	 */
	ProductUpdateTask(ProductDetailActivity p, String pid, String pname, String pmodel,
            String pprice, String pquantity, String pavailableDate,
            String punavailableDate) {
				host = p;
                productId = pid;
                name = pname;
                model = pmodel;
                price = pprice;
                quantity = pquantity;
                availableDate = pavailableDate;
                unavailableDate = punavailableDate;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("token", ProductDetailActivity.sessionStore.getToken()));
		requestParams.add(new BasicNameValuePair("product_id", productId));
        // Only the description under key 1 is sent.
        requestParams.add(new BasicNameValuePair(
                "product_description[1][name]", name));
        requestParams.add(new BasicNameValuePair("model", model));
        requestParams.add(new BasicNameValuePair("price", price));
        requestParams.add(new BasicNameValuePair("quantity", quantity));
        requestParams.add(new BasicNameValuePair("date_available",
                availableDate));
        requestParams.add(new BasicNameValuePair("date_disavailable",
                unavailableDate));
        // Each discount i sends five fields under product_discount[i]; a null array sends none.
        if (host.discounts != null) {
            for (int i = 0; i < host.discounts.length; i++) {
            	   requestParams.add(new BasicNameValuePair(
                           "product_discount[" + i + "][customer_group_id]", host.discounts[i].getCustomerGroupId()));
            	   requestParams.add(new BasicNameValuePair(
                           "product_discount[" + i + "][quantity]", host.discounts[i].getQuantity()));
            	   requestParams.add(new BasicNameValuePair(
                           "product_discount[" + i + "][price]", host.discounts[i].getPrice()));
            	   requestParams.add(new BasicNameValuePair(
                           "product_discount[" + i + "][date_start]", host.discounts[i].getDateStart()));
            	   requestParams.add(new BasicNameValuePair(
                           "product_discount[" + i + "][date_end]", host.discounts[i].getDateEnd()));
                       }
                   }
                   // Each special sends four fields, with no quantity; a null array sends none.
                   if (host.specials != null) {
                       for (int i = 0; i < host.specials.length; i++) {
                           requestParams.add(new BasicNameValuePair(
                                   "product_special[" + i + "][customer_group_id]", host.specials[i].getCustomerGroupId()));
                           requestParams.add(new BasicNameValuePair(
                                   "product_special[" + i + "][price]", host.specials[i].getPrice()));
                           requestParams.add(new BasicNameValuePair(
                                   "product_special[" + i + "][date_start]", host.specials[i].getDateStart()));
                           requestParams.add(new BasicNameValuePair(
                                   "product_special[" + i + "][date_end]", host.specials[i].getDateEnd()));
                       }
                   }
                   // A null or empty galleryItems sends no image.
                   // Entry 0 is sent as "image" only. Later entries get product_image[i] with
                   // sort_order i, so 3 items send image plus product_image[1] and
                   // product_image[2].
                   if (ProductDetailActivity.galleryItems != null && ProductDetailActivity.galleryItems.length > 0) {
                       requestParams.add(new BasicNameValuePair("image",
                       ProductDetailActivity.galleryItems[0].getRealImg()));
                       for (int i = 1; i < ProductDetailActivity.galleryItems.length; i++) {
                           requestParams.add(new BasicNameValuePair(
                                   "product_image[" + i + "][image]", ProductDetailActivity.galleryItems[i]
                                   .getRealImg()));
                           requestParams.add(new BasicNameValuePair(
                                   "product_image[" + i + "][sort_order]", Integer.toString(i)));
                       }
                   }
                   host.resultMessage = com.talmetec.core.Utils
            .postUrlEncodedForm(
                    "https://" + ProductDetailActivity.sessionStore.getDomain()
                            + ".store.example/admin/index.php?route=api/product/update",
                    requestParams);
       
            return null;
	}

	/** True only for a reply of response 200; null, other replies and other text are refusals. */
	static boolean isAccepted(String reply) {
		try {
			return reply != null && new JSONObject(reply).optInt("response") == 200;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		
		// This runs once the request returns. A failed or refused update shows so and leaves the
		// product as it was.
		if (!isAccepted(host.resultMessage)) {
			Toast.makeText(ProductDetailActivity.context, R.string.message_update_fail, Toast.LENGTH_SHORT).show();
			host.currentTask = null;
			return;
		}
		Toast.makeText(ProductDetailActivity.context, R.string.message_update_success,
                Toast.LENGTH_SHORT).show();
        // Only these six fields are copied back; discounts, specials and images are not written
        // into products.
        host.products[host.selectedIndex].setName(name);
        host.products[host.selectedIndex].setModel(model);
        host.products[host.selectedIndex].setPrice(price);
        host.products[host.selectedIndex].setQuantity(quantity);
        host.products[host.selectedIndex].setAvailableDate(availableDate);
        host.products[host.selectedIndex].setUnavailableDate(unavailableDate);
        // The callback receives the whole array after the edit, not only the changed entry.
        host.productCallback.onProductsLoaded(host.products);
        host.currentTask = null;
	}
	
}
