/*
 * Caches the six views of a product row; they are found once at inflation and reused through the
 * view tag.
 */
package com.garlalor.qdm.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ProductViewHolder
{
	LinearLayout container;
	ImageView image;
	TextView priceText;
	TextView modifiedText;
	TextView addedText;
	ImageButton statusButton;
}
