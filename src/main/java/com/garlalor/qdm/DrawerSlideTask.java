/*
 * Slides the side drawer open or closed off the UI thread, publishing each intermediate left
 * margin and pausing between frames, then snapping the view to the exact end value once a step
 * overshoots. It also sets MainTab.menuOpen and attaches or removes the content touch listener.
 */
package com.garlalor.qdm;

import android.os.AsyncTask;

final class DrawerSlideTask extends AsyncTask<Object, Object, Object>
{
	private MainTab mainTab;

	DrawerSlideTask(MainTab mt)
	{
		mainTab = mt;
	}

	@Override
	protected final void onProgressUpdate(Object... values)
	{
		Integer[] value = (Integer[]) values;
		mainTab.drawerParams.leftMargin = value[0];
		mainTab.drawerView.setLayoutParams(mainTab.drawerParams);
	}

	@Override
	protected final Object doInBackground(Object... numPixels)
	{
		// The sign of the step sets the direction: positive slides toward the open margin,
		// negative toward menuOffset.
		int pixels = (Integer) numPixels[0];
		// step the margin until it passes either end of the slide range
		int newLeftMargin = mainTab.drawerParams.leftMargin;
		int stop = -1;
		while(true)
		{
			newLeftMargin = newLeftMargin + pixels;
			// Example: margin -200, step 30, open margin 0: frames show -170 up to -20, then 10
			// overshoots, so the result is 0.
			if(newLeftMargin > MainTab.openMargin(mainTab))
			{
				stop = MainTab.openMargin(mainTab);

				break;
			}
			if(newLeftMargin < mainTab.menuOffset)
			{
				stop = mainTab.menuOffset;

				break;
			}

			publishProgress(new Integer[]{newLeftMargin});
			MainTab.sleepFrame(mainTab, 20);
		}
		// The final state follows the step's sign alone, not the margin where the loop stopped.
		if(pixels > 0)
		{
			mainTab.menuOpen = true;

			mainTab.contentView.setOnTouchListener(mainTab.contentTouch);
		}
		else
		{
			mainTab.menuOpen = false;

			mainTab.contentView.setOnTouchListener(null);
		}
		return stop;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		mainTab.drawerParams.leftMargin = (Integer) result;
		mainTab.drawerView.setLayoutParams(mainTab.drawerParams);
	}
}
