package com.garlalor.qdm;

import android.view.View;
import android.widget.AdapterView;

/**
 * Saves a new status whenever the detail spinner selection changes.
 */
final class StatusSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	private OrderDetailActivity activity;
	
	StatusSpinnerListener(OrderDetailActivity orderDetailActivity) {
		this.activity = orderDetailActivity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// position indexes both statusIds and statusLabels, which were built from one map. The remote
		// save starts first, then the local order is updated and the list is notified without
		// waiting for the reply.
		activity.currentTask  = new SaveOrderStatusTask(activity, activity.orders[activity.position].getOrderId(), (String)activity.statusIds.get(position));
		activity.currentTask.execute(new Void[] {null, null, null});
		activity.orders[activity.position].setStatus((String)activity.statusLabels.get(position));
		activity.orderChangeListener.onOrdersChanged(activity.orders);
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

}
