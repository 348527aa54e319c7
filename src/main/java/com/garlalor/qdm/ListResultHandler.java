/*
 * Main-thread handler that takes one page of returns as a JSON string in message 0 and merges it
 * into the host list fragment. It recomputes totalPages and hasMore from the return_total field of
 * the first array element. It then passes the parsed array to the adapter. In every case it hides
 * the loading footer and clears loadingMore, so that a later scroll can request again.
 */
package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListResultHandler extends Handler {
		
	private ReturnListFragment host;
	
	ListResultHandler(ReturnListFragment returnListFragment){
		this.host = returnListFragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String result = (String) msg.obj;
			if (result != null) {
				JSONArray jArray = null;
				try {
					jArray = new JSONArray(result);
				} catch (JSONException e) {					
                       e.printStackTrace();
				}
				if (jArray != null) {
					try {
						JSONObject json_data = jArray.getJSONObject(0);
						int totalCount = Integer.parseInt(json_data.getString("return_total"));
						// This is integer division. For example, a total of 45 gives 2 pages, so
						// hasMore stays true on page 1 and turns false once page reaches 2.
						host.totalPages = totalCount / 20;

						if (host.totalPages != 0 && host.totalPages != host.page) {
							host.hasMore = true;
						} else {
							host.hasMore = false;
						}
					} catch (JSONException e) {						
						e.printStackTrace();
					}
				}

				host.returns = 
						com.app.remote.ReturnParser.parseReturnList(host.returns, result, host.page);
				host.adapter.setReturns(host.returns);
				host.adapter.notifyDataSetChanged();

			} else {
				// The failed page is asked for again on the next scroll.
				host.page--;
				host.hasMore = true;
			}
			host.footerView.setVisibility(View.GONE);
			host.loadingMore = false;
			break;

		}
	}

}
