/*
 * Serves the option dialog while an existing discount is edited. OK writes the selected group,
 * quantity, price and dates into the discount at the tagged index, in place, and redraws the list.
 * Cancel becomes a delete prompt whose answer DeleteProductConfirmListener handles with the same
 * index.
 */
package com.garlalor.qdm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class EditProductClickListener implements View.OnClickListener {

    /**
     * Left package-private because DeleteProductConfirmListener reads parent.activity.
     */
    ProductDetailActivity activity;

    EditProductClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // The view tag must be an Integer index into discounts; a missing tag fails on unboxing.
        int position = (Integer) view.getTag();

        switch (view.getId()) {

            case R.id.option_ok_button:

                // Rows are cleared first and the entry is edited in place, so the other discounts
                // keep their indices.
                activity.discountContainer.removeAllViews();
                //update current discount
                activity.discounts[position].setCustomerGroupId(activity.selectedGroupId);
				activity.discounts[position].setQuantity(activity.dialogInputOne.getText().toString());
                activity.discounts[position].setPrice(activity.dialogInputTwo.getText().toString());
				activity.discounts[position].setDateStart(activity.dialogValueOne.getText().toString());
				activity.discounts[position].setDateEnd(activity.dialogValueTwo.getText().toString());


                activity.renderDiscounts();

                activity.optionDialog.cancel();
                break;

            // This button deletes rather than discarding edits: confirming removes the discount,
            // and cancelling the alert leaves both the discount and the option dialog as they
            // were.
            case R.id.option_cancel_button:
                AlertDialog.Builder alert = new AlertDialog.Builder(activity.context);
                alert.setTitle(R.string.alert_warning);
                alert.setMessage(R.string.product_delete_msg);

                DialogInterface.OnClickListener deleteConfirmListener = new DeleteProductConfirmListener(this, position);

                alert.setPositiveButton(R.string.btn_confirm, deleteConfirmListener);
                alert.setNegativeButton(R.string.btn_cancel, deleteConfirmListener);
                alert.show();

                break;

        }

    }

}
