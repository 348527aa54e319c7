/*
 * Caches the eight views of a return row; they are found once when the row is inflated and reused
 * through the view tag.
 */
package com.garlalor.qdm.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ReturnViewHolder
{
	LinearLayout container;
	RelativeLayout detailsLayout;
	TextView returnIdText;
	ImageView pendingIcon;
	TextView orderIdText;
	TextView productNameText;
	TextView modelText;
	TextView statusText;
}
