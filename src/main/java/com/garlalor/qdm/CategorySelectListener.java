/*
 * Keeps the activity's selectedCategory equal to the category id at the chosen spinner position,
 * because categoryIds lines up by index with the names shown; clearing the selection changes
 * nothing.
 */
package com.garlalor.qdm;

import android.view.View;
import android.widget.AdapterView;

final class CategorySelectListener implements AdapterView.OnItemSelectedListener {
	private ProductAddActivity activity;
	
	CategorySelectListener(ProductAddActivity act) {
		activity = act;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedCategory = (String) activity.categoryIds.get(position);
		
	}

	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
