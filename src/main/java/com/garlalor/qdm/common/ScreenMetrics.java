package com.garlalor.qdm.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and its density, read from a Context when an instance is made and
 * kept for the static getters.
 */
public final class ScreenMetrics {

	private static int width;
	private static int height;
	private static float density;

	public ScreenMetrics(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		density = metrics.density;
	}

	public static int getScreenWidth() {
		return width;
	}

	public static int getScreenHeight() {
		return height;
	}

	/** Pixels per dp: 2.0 on a 320 dpi screen. */
	public static float getDensity() {
		return density;
	}
}
