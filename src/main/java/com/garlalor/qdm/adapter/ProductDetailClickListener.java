/*
 * Each row click builds a fresh ProductDetailTask for the product ID at its position, stores it in
 * adapter.task and runs it; the task ignores the null arguments.
 */
package com.garlalor.qdm.adapter;

import android.view.View;

final class ProductDetailClickListener implements View.OnClickListener {
	private final int position;
	private ProductListAdapter adapter;

	ProductDetailClickListener(ProductListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.task = new ProductDetailTask(adapter, adapter.products[position].getProductId(), position);
		adapter.task.execute(new Void[]{null, null, null});
	}
}
