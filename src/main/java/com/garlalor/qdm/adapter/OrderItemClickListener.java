/*
 * Row click handler: when clicked, it reads the order id at its fixed position, starts an
 * OrderDetailTask for it and keeps the task in adapter.task.
 */
package com.garlalor.qdm.adapter;

import android.view.View;

final class OrderItemClickListener implements View.OnClickListener {
	private final int					position;
	private OrderAdapter				adapter;

	OrderItemClickListener(OrderAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public final void onClick(View v) {
		adapter.task = new OrderDetailTask(adapter, adapter.orders[position].getOrderId(), position);
		adapter.task.execute(null, null, null);
	}
}
