/*
 * Handles the OK and Cancel buttons of the activity's shared option dialog when a special is
 * added. OK copies the specials array into one that is a slot longer, fills the new last entry
 * from the dialog's price and two date fields, stores the array back on the activity and redraws
 * the list. Cancel only closes the dialog.
 */
package com.garlalor.qdm;

import android.view.View;

import com.garlalor.qdm.adapter.ProductSpecial;

final class AddAddressDialogListener implements android.view.View.OnClickListener {
    
    private ProductDetailActivity activity;
    
    AddAddressDialogListener(ProductDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Any other view id falls through the switch and changes nothing.
        switch (v.getId()) {

            case R.id.option_ok_button:                      

                // Old rows are cleared here because renderSpecials below redraws everything from
                // the new array.
                activity.specialContainer.removeAllViews();
                // A null specials array counts as empty, so the first add yields one element; with
                // 2 existing entries cnt is 3 and slot 2 is the new one.
                int cnt = activity.specials == null ? 1 : activity.specials.length + 1;
                ProductSpecial[] tmp = new ProductSpecial[cnt];
                if (activity.specials != null) {
                    for (int j = 0; j < activity.specials.length; j++) {
                        tmp[j] = activity.specials[j];
                    }
                }
                // Appended last so existing entries keep their indices. Unlike discounts, no
                // quantity is read and dialogInputOne is ignored.
                tmp[cnt - 1] = new ProductSpecial();
                // selectedGroupId holds the key last chosen in CategorySelectedListener.
                tmp[cnt - 1].setCustomerGroupId(activity.selectedGroupId);
                tmp[cnt - 1].setPrice(activity.dialogInputTwo.getText().toString());
                tmp[cnt - 1].setDateStart(activity.dialogValueOne.getText().toString());
                tmp[cnt - 1].setDateEnd(activity.dialogValueTwo.getText().toString());
                
            
                // The new array is stored before renderSpecials so the redraw includes the added
                // entry.
                activity.specials = tmp;
                activity.renderSpecials();

                activity.optionDialog.cancel();
                break;
            case R.id.option_cancel_button:               
                activity.optionDialog.cancel();
                break;

        }        

    }

}
