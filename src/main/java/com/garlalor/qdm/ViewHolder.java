/*
 * Holds one gallery item's three views, kept in the item view's tag by ImageGalleryAdapter.
 */
package com.garlalor.qdm;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ViewHolder {
	public ImageView imageView;
	public ImageButton deleteButton;
	public RelativeLayout layout;

	public ViewHolder(ProductAddActivity activity) {}
}
