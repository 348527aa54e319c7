/*
 * Turns JSON text from an order service into OrderDetail arrays: parseOrderList builds a paged
 * array of order summaries, and parseOrderDetail fills the products, options, shipping fields and
 * histories of one entry in place. Both parsers are static, print JSON errors and carry on instead
 * of throwing them. An instance only wraps an Android Context to reach private shared preferences
 * named after the provider's class.
 */
package com.app.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlalor.qdm.adapter.ImageEntry;
import com.garlalor.qdm.adapter.OrderDetail;
import com.garlalor.qdm.adapter.OrderOption;
import com.garlalor.qdm.adapter.OrderProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderParser  {

    public OrderParser() {
    }
	/**
	 * Set only by the ContextProvider constructor, which getPreferences relies on.
	 */
	private Context context;
	/**
	 * The application preference key
	 */
	private String prefsName;

	/**
	 * Throws IllegalStateException when the provider has no Context yet; the preference file is
	 * named after the provider's runtime class, so each provider class gets its own file.
	 */
	public OrderParser(ContextProvider jsObject) {
		if (jsObject.getContext() == null) {
			throw new IllegalStateException(
					"Cannot get directory before context has been set. Call Sdk.start() first");
		}
        this.context = jsObject.getContext();
        this.prefsName = jsObject.getClass().getName();
	}
	
	/**
	 * Returns the shared preferences for the app
	 */
	public SharedPreferences getPreferences() {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
	
	
	
	/**
	 * Fills orderDetail[page] in place and returns the same array; page is an index into it, and
	 * that slot must already hold an object. A missing required key throws JSONException into the
	 * outer catch, which leaves every later field unset.
	 */
	public static OrderDetail[] parseOrderDetail(String jsonString, OrderDetail orderDetail[], int page) {
		
		if (jsonString != null) {

			try {

				JSONObject contentObject = new JSONObject(jsonString);

				if (contentObject.getString("shipping_products") != null) {

					JSONArray productArray = null;
					try {
						// The value is fetched as text and parsed again, so a nested array and a
						// string holding array text are both accepted.
						productArray = new JSONArray(
								contentObject.getString("shipping_products"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					OrderProduct[] orderProduct = null;
					// If the products value is not a JSON array, the products and their count stay
					// unset.
					if (productArray != null) {

						orderProduct = new OrderProduct[productArray.length()];

						for (int i = 0; i < productArray.length(); i++) {
							// Each product has its own try, so a bad entry leaves a null slot in
							// orderProduct and the loop moves on to the next one.
							try {
								JSONObject productItem = productArray
										.getJSONObject(i);

								orderProduct[i] = new OrderProduct();
								orderProduct[i].setName(productItem
										.getString("name"));
								orderProduct[i].setModel(productItem
										.getString("model"));
								orderProduct[i].setQuantity(productItem
										.getInt("quantity"));

								// getString turns JSON null into text, so isNull is what excludes
								// a null option; an absent key already throws in getString, which
								// skips only this product's options because name, model and
								// quantity are set first.
								if (productItem.getString("option") != null
										&& !productItem.isNull("option")) {
									JSONArray optionArray = null;
									try {
										optionArray = new JSONArray(
												productItem.getString("option"));
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									if (optionArray != null) {
										ImageEntry[] options = new ImageEntry[optionArray
												.length()];

										for (int k = 0; k < optionArray.length(); k++) {

											// A failed option leaves a null slot, yet the count
											// set below is still the full array length.
											try {
												JSONObject item = optionArray
														.getJSONObject(k);
												options[k] = new ImageEntry();
												options[k].setName(item
														.getString("name"));
												options[k]
														.setValue(item
																.getString("value"));

											} catch (JSONException e) {
												e.printStackTrace();
											}

										}

										orderProduct[i]
												.setOptionCount(optionArray
														.length());
										orderProduct[i]
												.setOptions(options);
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();

							}
						}

						// The count is the number of product lines, so 3 products give 3.
						orderDetail[page].setProductCount(productArray.length());
						orderDetail[page].setProducts(orderProduct);
					}

				}

				contentObject.getString("email");
				orderDetail[page].setShippingAddress(contentObject
						.getString("shipping_address"));
				orderDetail[page].setShippingMethod(contentObject
						.getString("shipping_method"));
				orderDetail[page].setDateAdded(contentObject
						.getString("date_added"));
				orderDetail[page].setDateModified(contentObject
						.getString("date_modified"));

				// Histories are read only when present and not JSON null; otherwise they and
				// their count stay unset.
				if (contentObject.getString("histories") != null
						&& !contentObject.isNull("histories")) {

					JSONArray historyArray = null;
					try {
						historyArray = new JSONArray(
								contentObject.getString("histories"));
					} catch (JSONException e) {
						e.printStackTrace();

					}
					if (historyArray != null) {

						OrderOption orderHistory[] = new OrderOption[historyArray
								.length()];

						for (int i = 0; i < historyArray.length(); i++) {
							try {
								JSONObject historyItem = historyArray
										.getJSONObject(i);

								orderHistory[i] = new OrderOption();
								// Each history becomes a name and value pair, with the date as the
								// name and the comment as the value.
								orderHistory[i].setName(historyItem
										.getString("date_added"));
								orderHistory[i].setValue(historyItem
										.getString("comment"));

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// The count is the number of history entries, including any that failed
						// to parse.
						orderDetail[page].setHistoryCount(historyArray.length());
						orderDetail[page].setHistories(orderHistory);

					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return orderDetail;
	}

		
			
	/**
	 * Returns a new array instead of filling orderDetail; the first page*20 slots are copied by
	 * reference, so those objects are shared with the caller's array.
	 */
	public static OrderDetail[] parseOrderList(OrderDetail[] orderDetail,
			String jsonString, int page) {

		// The entry without an order_id carries the total; the result keeps the earlier pages of 20.
		OrderDetail newOrderDetail[] = null;
		if (jsonString != null) {

			JSONArray jArray = null;  
			try {
				jArray = new JSONArray(jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (jArray != null) {

				for (int i = 0; i < jArray.length(); i++) {
					try {

						JSONObject item = jArray.getJSONObject(i);

						if (item.isNull("order_id")) {
							int total = Integer.parseInt(item
									.getString("order_total"));
							// Each page adds at most 20 slots: with a total of 45, page 1 has 25
							// left and so adds 20, for a length of 40, while page 2 has 5 left,
							// for a length of 45.
							int nextTop = 20;
							if (total - (page * 20) < nextTop) {
								nextTop = total - (page * 20);
							}

							newOrderDetail = new OrderDetail[(page * 20)
									+ nextTop];

							for (int k = 0; k < page * 20; k++) {
								newOrderDetail[k] = orderDetail[k];
							}
						} else {

							// Item i goes to slot page*20 + i - 1, which fits a total entry at
							// index 0; on page 1, item 1 lands in slot 20.
							newOrderDetail[(page * 20) + i - 1] = new OrderDetail();
							newOrderDetail[(page * 20) + i - 1]
									.setOrderId(item.getString("order_id"));
							newOrderDetail[(page * 20) + i - 1]
									.setCustomerName(item.getString("customer"));
							newOrderDetail[(page * 20) + i - 1].setStatus(item
									.getString("status"));
							newOrderDetail[(page * 20) + i - 1].setPaymentStatus(item
									.getString("payment_status"));

							newOrderDetail[(page * 20) + i - 1].setTotal(item
									.getString("total"));

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

		}

		// Null when the input was null, was not a JSON array, or was an empty array.
		return newOrderDetail;
	}
	
			

}
