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
        // position indexes optionKeys, so that list must follow the spinner adapter's order and
        // hold Strings.
        activity.lastMessage = (String) activity.optionKeys.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {

    }

}
