/*
 * Starts a new product search from the search button, using the group key at the spinner's last
 * visible position and the typed text.
 */
package com.garlalor.qdm;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	
	private ProductListFragment fragment;

	SearchClickListener(ProductListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// loadProducts resets page to 0 as well.
			this.fragment.page = 0;
			this.fragment.loadProducts((String) this.fragment.groupKeys.get(this.fragment.groupSpinner
					.getLastVisiblePosition()), this.fragment.searchInput.getText().toString());
			break;
		}

	}

}
