/*
 * Flips a product's status when its button is clicked, then saves the new status.
 */
package com.garlalor.qdm.adapter;

import android.view.View;

import com.garlalor.qdm.R;

final class StatusToggleListener implements View.OnClickListener {
	private final int position;
	private final ProductViewHolder holder;
	private ProductListAdapter adapter;

	StatusToggleListener(ProductListAdapter adapter, int position, ProductViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Only "1", ignoring case, counts as on: it becomes "0", and any other value, including
		// empty, becomes "1".
		if (adapter.products[position].getStatus().equalsIgnoreCase("1")) {
			adapter.products[position].setStatus("0");
			holder.statusButton.setImageResource(R.drawable.btn_red_off);
		}
		else {
			adapter.products[position].setStatus("1");
			holder.statusButton.setImageResource(R.drawable.btn_green_on);
		}
		// The task receives the status just set, so the button image and the product array change
		// before the request is sent.
		adapter.task = new SaveStatusTask(adapter, adapter.products[position].getProductId(), adapter.products[position].getStatus());
		adapter.task.execute(new Void[]{null, null, null});
	}
}
