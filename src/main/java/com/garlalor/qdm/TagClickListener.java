/*
 * Opens the activity's edit dialog for the clicked row, whose tag_type and tag_index tags must
 * both hold Integers.
 */
package com.garlalor.qdm;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

    private ProductDetailActivity activity;

    TagClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        activity.showEditDialog((Integer) view.getTag(R.id.tag_type),
                (Integer) view.getTag(R.id.tag_index));

    }

}
