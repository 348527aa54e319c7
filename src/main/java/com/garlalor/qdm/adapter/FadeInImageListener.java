/*
 * Fades an image view in only the first time its URI finishes loading with a non-null bitmap. The
 * remembered URIs sit in one static synchronized list shared by every instance, so repeat loads of
 * a URI appear without fading.
 */
package com.garlalor.qdm.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import com.talmetec.core.Utils;

final class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private static List displayedUris = Collections.synchronizedList(new LinkedList());
	
	@Override
	public void onLoadingComplete(String uri, View view, Bitmap loadedBitmap) {
		if (loadedBitmap != null) {
			ImageView imageView = (ImageView)view;
			boolean firstDisplay = !displayedUris.contains(uri);
			if (firstDisplay) {
				Utils.fadeIn(imageView, 500);
				displayedUris.add(uri);
			}
		}		
	}	
}
