package com.garlalor.qdm.wheel;

import android.view.View;
import android.view.ViewGroup;

/** Gives a WheelView its items. */
public abstract class WheelViewAdapter {

	public abstract int getItemsCount();

	/** The view of item index, reusing convertView when it is given. */
	public abstract View getItem(int index, View convertView, ViewGroup parent);

	/** The view that fills a place with no item, above the first or below the last. */
	public abstract View getEmptyItem(View convertView, ViewGroup parent);
}
