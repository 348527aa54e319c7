package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import com.garlalor.qdm.common.DialogUtils;

/**
 * Handles what 0 replies on the UI thread. It updates paging from order_total, passes the page
 * through OrderParser.parseOrderList and refreshes the adapter.
 */
final class OrderListHandler extends Handler {
	
	private OrderListFragment fragment;

	OrderListHandler(OrderListFragment orderListFragment) {
		this.fragment = orderListFragment;
	}
	
	@Override
	public final void handleMessage(Message arg0) {
		switch (arg0.what) {
		case 0:
			String data = (String) arg0.obj;
			if (data != null) {
				JSONArray jData = null;
				try {
					jData = new JSONArray(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (jData != null) {
					try {
						// Page count derived from the total reported by the server
						int orderTotal = Integer.parseInt(jData
								.getJSONObject(0).getString("order_total"));
						// Integer division by 20: 45 orders give a pageCount of 2, while fewer
						// than 20 give 0 and stop paging.
						fragment.pageCount = orderTotal / 20;
						if ((fragment.pageCount == 0)
								|| (fragment.pageCount == fragment.page)) {
							fragment.hasMore = false;
						} else {
							fragment.hasMore = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				fragment.orders = com.app.remote.OrderParser.parseOrderList(fragment.orders, data,
						fragment.page);
				fragment.orderAdapter.setOrders(fragment.orders);
				fragment.orderAdapter.notifyDataSetChanged();
				
			} else {
				// A null reply shows the connection alert instead of changing the list, and the page
				// is asked for again on the next scroll.
				DialogUtils.showAlert(fragment.getActivity(), fragment.getResources().getText(
						R.string.toast_order_internet).toString(), "");
				fragment.page--;
				fragment.hasMore = true;
			}
			// Done in both branches, so the next idle scroll at the bottom can request again.
			fragment.loadingFooter.setVisibility(View.GONE);
			fragment.isLoading = false;
			break;
		}

	}
}
