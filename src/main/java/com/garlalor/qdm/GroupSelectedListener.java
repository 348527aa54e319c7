/*
 * Reloads the product list when a customer group is chosen in the spinner, using that group's key
 * and the current search text.
 */
package com.garlalor.qdm;

import android.view.View;
import android.widget.AdapterView;

final class GroupSelectedListener implements AdapterView.OnItemSelectedListener {
	
	private ProductListFragment	fragment;

	GroupSelectedListener(ProductListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id) {

		this.fragment.page = 0;
		// selectedGroup is kept so a rebuilt view can restore the spinner to this group.
		this.fragment.selectedGroup = position;
		this.fragment.loadProducts((String) this.fragment.groupKeys.get(position),
				this.fragment.searchInput.getText().toString());

	}

	@Override
	public final void onNothingSelected(AdapterView parent) {

	}

}
