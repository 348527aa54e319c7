/*
 * Asks the user to confirm before deleting one gallery image, remembering the position bound when
 * the item was drawn.
 */
package com.garlalor.qdm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class ImageDeleteClickListener implements View.OnClickListener {
	private final int position;
	
	ImageDeleteClickListener(ImageGalleryAdapter adp, int pos) {
		position = pos;
	}
	
	public final void onClick(View v) {
		android.app.AlertDialog.Builder confirmDialog = new android.app.AlertDialog.Builder(ProductAddActivity.context);
		confirmDialog.setTitle(R.string.image_delete_title);
		confirmDialog.setMessage(R.string.image_delete_message);
		// One listener serves both buttons; it acts only on the positive one, so No just closes
		// the dialog.
		DialogInterface.OnClickListener dialogListener = new ImageDeleteConfirmListener(this, position);
		confirmDialog.setPositiveButton(R.string.YES, dialogListener);
		confirmDialog.setNegativeButton(R.string.NO, dialogListener);
		confirmDialog.show();
	
	}

}
