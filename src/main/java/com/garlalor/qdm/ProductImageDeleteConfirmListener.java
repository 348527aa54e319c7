/*
 * On a confirm, removes the gallery image at position from the static galleryItems, decrements
 * imageCount and notifies the gallery adapter. A cancel changes nothing.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;

import com.garlalor.qdm.adapter.ProductImage;

final class ProductImageDeleteConfirmListener implements DialogInterface.OnClickListener{

    private final int position;

    ProductImageDeleteConfirmListener(ProductDeleteClickListener parent, int position){
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which){

            case DialogInterface.BUTTON_POSITIVE:

                // imageCount, not the array length, bounds the copy, so the two must agree: a
                // count of 4 with position 2 keeps images 0, 1 and 3.
                ProductImage[] tmp = new ProductImage[ProductDetailActivity.imageCount - 1];
                int cnt = 0;
                for (int i = 0; i < ProductDetailActivity.imageCount; i++) {
                    if (i != position) {
                        tmp[cnt] = ProductDetailActivity.galleryItems[i];
                        cnt++;
                    }
                }

                // The count and the array change together before notifyDataSetChanged, so getCount
                // and imageCount match when the gallery redraws.
                ProductDetailActivity.imageCount--;
                ProductDetailActivity.galleryItems = tmp;

                ProductDetailActivity.galleryAdapter.notifyDataSetChanged();

                break;

        }

    }
}
