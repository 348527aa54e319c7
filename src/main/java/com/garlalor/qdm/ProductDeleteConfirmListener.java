package com.garlalor.qdm;

import android.content.DialogInterface;

/**
 * Only the positive button acts. It deletes the product at selectedIndex, asks productCallback to
 * reload once the delete has answered, and closes the main dialog.
 */
final class ProductDeleteConfirmListener implements DialogInterface.OnClickListener {

	private ProductDetailClickListener listener;
	
	ProductDeleteConfirmListener(ProductDetailClickListener l) {
		listener = l;
	}

	@Override
	public final void onClick(DialogInterface _dialog, int which) {
		switch(which){
		case DialogInterface.BUTTON_POSITIVE:{
			ProductDetailActivity.deleteProduct(listener.activity, listener.activity.products[listener.activity.selectedIndex].getProductId());
			listener.activity.mainDialog.cancel();
	    }
	break;
	}
	
	}

}
