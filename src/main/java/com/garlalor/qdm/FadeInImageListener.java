package com.garlalor.qdm;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Calls Utils.fadeIn with 500 only on a URL's first successful load. The static, synchronized URL list is
 * never cleared.
 */
final class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private static List shownUrls = Collections.synchronizedList(new LinkedList());
	
	public final void onLoadingComplete(String s, View view, Bitmap b) {
		
		if(b != null) {
			ImageView iv = (ImageView) view;
			boolean firstDisplay = !shownUrls.contains(s);
			
			if(firstDisplay) {
				com.talmetec.core.Utils.fadeIn(iv, 500);
				shownUrls.add(s);
			}
		}
	}
}
