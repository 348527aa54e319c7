/*
 * Handles a further page of products on the UI thread; message 0 carries the page JSON, or null.
 * It reads product_total to set pageCount and hasMore, parses the page into the fragment's results
 * and refreshes the adapter. On null it rolls page back.
 */
package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garlalor.qdm.adapter.ProductParser;

import org.json.JSONArray;
import org.json.JSONException;

final class ProductListHandler extends Handler {
	
	private ProductListFragment	fragment;

	ProductListHandler(ProductListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

			String json = (String) msg.obj;
			if (json != null) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONArray(json);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// A JSON error leaves pageCount and hasMore as they were, but the page is still
				// handed to parseProductPage.
				if ((jsonArray != null) ) {
					try {
						// The first array element must carry product_total as a string of digits,
						// or a NumberFormatException escapes this handler.
						int total = Integer.parseInt(jsonArray.getJSONObject(0)
								.getString("product_total"));
						// Twenty products per page with integer division: a total of 45 gives 2,
						// and a total of 19 gives 0, which also clears hasMore.
						this.fragment.pageCount = (total / 20);
						if ((this.fragment.pageCount == 0) || (this.fragment.pageCount == this.fragment.page))
							this.fragment.hasMore = false;
						else {
							this.fragment.hasMore = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				

				this.fragment.results = ProductParser.parseProductPage(this.fragment.results, json,
						this.fragment.page);

				// The existing adapter is given the new array instead of being replaced, so the
				// list keeps its scroll position.
				this.fragment.adapter.setProducts(this.fragment.results);
				this.fragment.adapter.notifyDataSetChanged();

			} else {
				// The failed page is asked for again on the next scroll.
				this.fragment.page--;
				this.fragment.hasMore = true;
			}
			// Runs even when json is null, so the footer hides and scrolling may request again.
			this.fragment.footerView.setVisibility(View.GONE);

			this.fragment.isLoadingMore = false;

		}
	}
}
