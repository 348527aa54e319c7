/*
 * Wheel adapter for the inclusive integer range from minValue to maxValue, where item i shows
 * minValue plus i: with 1 and 31 there are 31 items, and index 4 reads "5".
 */
package com.garlalor.qdm.wheel;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelAdapter {

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	private NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = null;
	}

	@Override
	public final int getItemsCount() {
		// Both ends are included, hence the plus one.
		return maxValue - minValue + 1;
	}

	@Override
	public final CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		// Indexes outside the range give null.
		return null;
	}

	/** The format string. */
	private String format;

	/** The minimum value. */
	private int minValue;

	/** The maximum value. */
	private int maxValue;
}
