/*
 * Opens a delete alert for one gallery image, using the activity's static context. The image's
 * position goes on to ProductImageDeleteConfirmListener.
 */
package com.garlalor.qdm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class ProductDeleteClickListener implements View.OnClickListener{

    private final int position;

    ProductDeleteClickListener(ProductAdapter childAdapter, int position){
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        AlertDialog.Builder alert = new AlertDialog.Builder(ProductDetailActivity.context);
        alert.setTitle(R.string.alert_delete);
        alert.setMessage(R.string.product_delete_msg);

        // The same listener is set on both buttons and acts only on a confirm.
        DialogInterface.OnClickListener deleteConfirmListener = new ProductImageDeleteConfirmListener(this, position);

        alert.setPositiveButton(R.string.btn_confirm, deleteConfirmListener);
        alert.setNegativeButton(R.string.btn_cancel, deleteConfirmListener);
        alert.show();

    }

}
