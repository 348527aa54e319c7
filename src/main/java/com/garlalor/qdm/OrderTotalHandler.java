/*
 * Handles what=1 replies, as OrderCountFetcher sends. It closes the loading dialog, reads
 * order_total from the first JSON object to set pageCount and hasMore, then passes the raw reply
 * to OrderListFragment.onOrdersLoaded.
 */
package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;

final class OrderTotalHandler extends Handler {
	private OrderListFragment host;
	
	OrderTotalHandler(OrderListFragment fragment) {
		host = fragment;
	}
	
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		
		case 1: 		
			host.loadingDialog.dismiss();
			String result = (String)msg.obj;
			
			if(result != null) {		
				JSONArray array = null;
				        		
				try {
					array = new JSONArray(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if(array != null) {
					try {
						int total = Integer.parseInt(array.getJSONObject(0).getString("order_total"));
						// Integer division: 45 orders give 2 and 19 give 0, which the next check
						// treats as no more pages.
						host.pageCount = total / 20;
					
						if(host.pageCount != 0 && host.pageCount != host.page) {
							host.hasMore = true;
						} else {
							host.hasMore = false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// Runs even when the JSON could not be read, so only a null reply skips it.
				OrderListFragment.onOrdersLoaded(host, result);
			}
			
			break;
		
		}
		
		super.handleMessage(msg);
	}
	
}
