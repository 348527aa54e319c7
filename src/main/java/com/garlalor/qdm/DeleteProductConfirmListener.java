/*
 * Confirms deleting one discount chosen in EditProductClickListener. Confirm copies every discount
 * except the one at position into a one-shorter array, stores it, redraws and closes the option
 * dialog.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;

import com.garlalor.qdm.adapter.ProductDiscount;

final class DeleteProductConfirmListener implements DialogInterface.OnClickListener{

    private EditProductClickListener parent;
    private final int position;

    DeleteProductConfirmListener(EditProductClickListener parent, int position){
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE is handled; a negative answer leaves the discounts and the option
        // dialog untouched.
        switch (which){

            case DialogInterface.BUTTON_POSITIVE:

                parent.activity.discountContainer.removeAllViews();

                // The kept entries keep their order. For example, length 4 and position 0 keeps
                // entries 1, 2 and 3 as 0, 1 and 2; a position outside the array makes the copy
                // throw.
                ProductDiscount[] tempOptions = new ProductDiscount[parent.activity.discounts.length - 1];
                int index = 0;
                for(int i = 0; i < parent.activity.discounts.length; i++){
                    if(i != position) {
                        tempOptions[index] = parent.activity.discounts[i];
                        index++;
                    }
                }
                parent.activity.discounts = tempOptions;
                parent.activity.renderDiscounts();
                // Closing the option dialog here matters because it still shows the deleted
                // discount.
                parent.activity.optionDialog.cancel();

                break;

        }

    }
}
