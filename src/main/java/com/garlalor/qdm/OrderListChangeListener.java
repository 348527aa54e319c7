/*
 * Receives an updated order array from the detail screen, stores it on the list fragment and tells
 * the fragment's adapter to redraw.
 */
package com.garlalor.qdm;

import com.garlalor.qdm.adapter.OrderChangeListener;
import com.garlalor.qdm.adapter.OrderDetail;

final class OrderListChangeListener implements OrderChangeListener {
		
	private OrderListFragment fragment;
	
	OrderListChangeListener(OrderListFragment orderListFragment) {
		this.fragment = orderListFragment;
	}

	@Override
	public final void onOrdersChanged(OrderDetail[] orderArray) {
		fragment.orders = orderArray;
		fragment.orderAdapter.notifyDataSetChanged();
	}
}
