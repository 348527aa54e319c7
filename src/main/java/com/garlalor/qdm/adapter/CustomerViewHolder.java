/*
 * Caches the seven views of one customer_row, so getView looks them up once per inflated row and
 * reaches them later through the row's tag.
 */
package com.garlalor.qdm.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CustomerViewHolder {
    RelativeLayout imageLayout;
    ImageView statusIcon;
    LinearLayout rowLayout;
    TextView nameView;
    TextView emailView;
    TextView phoneView;
    ImageButton favouriteButton;
}
