/*
 * Serves the option dialog while an existing special is edited, with the clicked button's tag
 * giving its index. OK overwrites that special's group, price and dates in place and redraws the
 * list. Cancel instead asks for confirmation and hands the deletion to
 * DeleteAddressConfirmListener.
 */
package com.garlalor.qdm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class EditAddressClickListener implements View.OnClickListener {

    /**
     * Package-private so that DeleteAddressConfirmListener can reach the activity through this
     * listener.
     */
    ProductDetailActivity activity;

    EditAddressClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // Both buttons carry the index in their tag, so a missing or non-Integer tag throws before
        // either branch runs.
        int position = (Integer) view.getTag();

        switch (view.getId()) {

            case R.id.option_ok_button:

                // The entry is changed in place, so the array length and the other indices stay as
                // they were.
                activity.specialContainer.removeAllViews();
                //update current option
                activity.specials[position].setCustomerGroupId(activity.selectedGroupId);
                activity.specials[position].setPrice(activity.dialogInputTwo.getText().toString());
                activity.specials[position].setDateStart(activity.dialogValueOne.getText().toString());
                activity.specials[position].setDateEnd(activity.dialogValueTwo.getText().toString());


                activity.renderSpecials();

                activity.optionDialog.cancel();
                break;

            case R.id.option_cancel_button:
                AlertDialog.Builder alert = new AlertDialog.Builder(activity.context);
                alert.setTitle(R.string.alert_warning);
                alert.setMessage(R.string.product_delete_msg);

                // One listener serves both alert buttons and acts only on the positive one.
                DialogInterface.OnClickListener deleteConfirmListener = new DeleteAddressConfirmListener(this, position);

                alert.setPositiveButton(R.string.btn_confirm, deleteConfirmListener);
                alert.setNegativeButton(R.string.btn_cancel, deleteConfirmListener);
                alert.show();

                break;

        }

    }

}
