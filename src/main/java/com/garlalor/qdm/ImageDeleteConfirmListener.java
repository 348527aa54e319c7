/*
 * Removes one image from the shared static list once the user confirms, and shows the hint image
 * again when none are left.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;
import android.view.View;

final class ImageDeleteConfirmListener implements DialogInterface.OnClickListener {
	private final int position;
	
	ImageDeleteConfirmListener(ImageDeleteClickListener adp, int pos) {
		position = pos;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
		
		case DialogInterface.BUTTON_POSITIVE:
			// The new array is one shorter and copies every slot except position, in order: three
			// images with position 1 leave images 0 and 2. images.length must equal imageCount.
			com.garlalor.qdm.adapter.ProductImage[] tempImages = new com.garlalor.qdm.adapter.ProductImage[ProductAddActivity.imageCount - 1];
			int k = 0;
			for(int l = 0; l < ProductAddActivity.imageCount; ++l)
				if(l != position) {
					tempImages[k] = ProductAddActivity.images[l];
					++k;
				}
			--ProductAddActivity.imageCount;
			ProductAddActivity.images = tempImages;
			ProductAddActivity.galleryAdapter.notifyDataSetChanged();
			
			// images is now an empty array, not null, so getCount still gives 0.
			if(ProductAddActivity.imageCount == 0) ProductAddActivity.hintImage.setVisibility(View.VISIBLE);
			break;
			
		}
	}
}
