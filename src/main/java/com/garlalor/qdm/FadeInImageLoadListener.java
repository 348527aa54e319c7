/*
 * Fades an image view in over 500 ms the first time a URI finishes loading with a bitmap. Later
 * loads of the same URI, in any view, appear without the fade.
 */
package com.garlalor.qdm;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    /**
     * Static and synchronized, so every instance and every loader callback thread share one record
     * of the URIs already shown.
     */
    static private List shownUrls = Collections.synchronizedList(new LinkedList());

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = false;
			if (!shownUrls.contains(imageUri)) {
				firstDisplay = true;
			}
			if (firstDisplay) {
				com.talmetec.core.Utils.fadeIn(imageView, 500);
				shownUrls.add(imageUri);
			}
		}

	}

}
