/*
 * Receives load events for the product list. onProductsLoaded stores the new products and
 * refreshes the adapter. onLoadFinished starts a full reload for the group at the spinner's last
 * visible position, using the current search text.
 */
package com.garlalor.qdm;

import com.garlalor.qdm.adapter.Product;
import com.garlalor.qdm.adapter.ProductLoadListener;

final class ProductListCallback implements ProductLoadListener {

	private ProductListFragment fragment;

	ProductListCallback(ProductListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadFinished() {
		// A position of -1 here would make groupKeys.get throw.
		int pos = this.fragment.groupSpinner.getLastVisiblePosition();
		this.fragment.loadProducts((String) this.fragment.groupKeys.get(pos),
				this.fragment.searchInput.getText().toString());

		this.fragment.adapter.notifyDataSetChanged();

	}

	@Override
	public final void onProductsLoaded(Product[] results) {
		this.fragment.results = results;

		this.fragment.adapter.notifyDataSetChanged();

	}

}
