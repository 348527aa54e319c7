/*
 * Confirms deleting one special chosen in EditAddressClickListener. On the positive button it
 * rebuilds the activity's specials without the entry at position, redraws them and closes the
 * option dialog.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;

import com.garlalor.qdm.adapter.ProductSpecial;

final class DeleteAddressConfirmListener implements DialogInterface.OnClickListener{
    
    private EditAddressClickListener parent;
    private final int position;

    DeleteAddressConfirmListener(EditAddressClickListener parent, int position){
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts; the negative one falls through, and the alert closes
        // itself as AlertDialog buttons do.
        switch (which){

            case DialogInterface.BUTTON_POSITIVE:

                parent.activity.specialContainer.removeAllViews();

                // position must lie within specials. For example, length 3 and position 1 copies
                // entries 0 and 2 into slots 0 and 1, while an out-of-range position overruns the
                // shorter array and throws.
                ProductSpecial[] tempOptions = new ProductSpecial[parent.activity.specials.length - 1];
                int index = 0;
                for(int i = 0; i < parent.activity.specials.length; i++){
                    if(i != position) {
                        tempOptions[index] = parent.activity.specials[i];
                        index++;
                    }
                }
                parent.activity.specials = tempOptions;
                parent.activity.renderSpecials();
                // The option dialog under the alert is closed too, because the entry it was
                // editing no longer exists.
                parent.activity.optionDialog.cancel();

                break;

        }

    }
}
