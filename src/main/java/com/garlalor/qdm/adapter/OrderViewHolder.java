/*
 * Child views of one order row, looked up once at inflation and kept in the row's tag so recycled
 * rows skip the lookups.
 */
package com.garlalor.qdm.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class OrderViewHolder {
	LinearLayout	rowLayout;
	RelativeLayout	imageLayout;

	TextView		orderIdView;
	ImageView		statusIcon;
	TextView		customerNameView;
	TextView		statusView;
	TextView		dateView;
	TextView		addressView;
}
