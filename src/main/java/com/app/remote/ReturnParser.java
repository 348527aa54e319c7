/*
 * Parses JSON text from a return service into ReturnItem arrays: parseReturnList builds a paged
 * array of return summaries, and parseReturnDetail fills the detail fields of one entry in place.
 * Both methods are static and print JSON errors instead of throwing them. The instance fields only
 * hold the values given to the constructor.
 */
package com.app.remote;

import com.garlalor.qdm.adapter.ReturnItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnParser  {


	public int limit;
    public String label;
    public int offset;





    public ReturnParser(String label, int offset, int limit) {
		super();
        this.label = label;
        this.offset = offset;
		this.limit = limit;
	}

	public ReturnParser() {
	}


	/**
	 * Writes into returnItem[page] and returns the same array, so that slot must already hold an
	 * object. Fields are set in order, so a missing key keeps the fields before it and leaves the
	 * rest unset; quantity is kept as text.
	 */
	public static ReturnItem[] parseReturnDetail(String jsonString, ReturnItem[] returnItem, int page) {
		
		if (jsonString != null) {

			try {

				JSONObject item = new JSONObject(jsonString);

                returnItem[page].setProduct(item.getString("product"));
                returnItem[page].setQuantity(item.getString("quantity"));
                returnItem[page].setReturnReason(item.getString("return_reason"));

                returnItem[page].setReturnAddress(item.getString("return_address"));
                returnItem[page].setReturnAction(item.getString("return_action"));
                returnItem[page].setPaymentStatus(item.getString("payment_status"));
                returnItem[page].setDateOrdered(item.getString("date_ordered"));
                returnItem[page].setDateAdded(item.getString("date_added"));
                returnItem[page].setDateModified(item.getString("date_modified"));


			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return returnItem;
	}

		
			
	/**
	 * Builds a new array the same way the order list parser does, copying the first page*20
	 * references from returnItem.
	 */
	public static ReturnItem[] parseReturnList(ReturnItem[] returnItem,
			String jsonString, int page) {

		// The entry without a return_id carries the total; the result keeps the earlier pages of 20.
		ReturnItem newReturnItem[] = null;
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

						if (item.isNull("return_id")) {
							int total = Integer.parseInt(item
									.getString("return_total"));
							// With a total of 7 on page 0, nextTop becomes 7, so the array has 7
							// slots.
							int nextTop = 20;
							if (total - (page * 20) < nextTop) {
								nextTop = total - (page * 20);
							}

							newReturnItem = new ReturnItem[(page * 20)
									+ nextTop];

							for (int k = 0; k < page * 20; k++) {
								newReturnItem[k] = returnItem[k];
							}
						} else {

                            // With the total entry at index 0, items 1 to 7 on page 0 fill slots 0
                            // to 6.
                            newReturnItem[(page * 20) + i - 1] = new ReturnItem();
                            newReturnItem[(page * 20) + i - 1].setReturnId(item.getString("return_id"));

                            newReturnItem[(page * 20) + i - 1].setOrderId(item.getString("order_id"));
                            newReturnItem[(page * 20) + i - 1].setCustomer(item.getString("customer"));
                            newReturnItem[(page * 20) + i - 1].setModel(item.getString("model"));
                            newReturnItem[(page * 20) + i - 1].setStatus(item.getString("status"));

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

		}

		// Null when the input was null, was not a JSON array, or was an empty array.
		return newReturnItem;
	}
	
			

}
