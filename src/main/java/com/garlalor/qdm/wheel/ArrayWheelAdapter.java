/*
 * Wheel adapter over a fixed object array. The count is the array length, and each item's text is
 * the element itself if it is text, otherwise its toString.
 */
package com.garlalor.qdm.wheel;

import android.content.Context;

public class ArrayWheelAdapter extends AbstractWheelAdapter {

	public ArrayWheelAdapter(Context context, Object[] items) {
		super(context);
		this.items = items;
	}
	
	@Override
	public final int getItemsCount() {
		return items.length;
	}

	@Override
	public final CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			Object item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		// Out-of-range indexes give null.
		return null;
	}

	/** The array items. */
	private Object[] items;
}
