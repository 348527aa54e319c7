package com.garlalor.qdm;

import android.view.View;
import android.widget.AdapterView;

final class CategorySelectedListener implements AdapterView.OnItemSelectedListener {

    private ProductDetailActivity activity;

    CategorySelectedListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // position indexes groupIds, so that list must follow the spinner adapter's order and
        // hold Strings.
        activity.selectedGroupId = (String) activity.groupIds.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {

    }

}
