/*
 * Slides the header up until it is hidden again, then marks the view idle.
 */
package com.garlalor.qdm.common;

import android.os.AsyncTask;

final class ScrollBackTask extends AsyncTask {

	private RefreshableView view;

	ScrollBackTask(RefreshableView rv) {
		view = rv;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		int topMargin = view.headerParams.topMargin;
		while (true) {
			topMargin = topMargin - 20;
			// Steps 20 px every 10 ms down to headerOffset. With an offset of -100 and a margin of
			// 30, it publishes 10 down to -90, then clamps to -100.
			if (topMargin <= view.headerOffset) {
				topMargin = view.headerOffset;
				break;
			}
			publishProgress(topMargin);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return topMargin;
	}

	@Override
	protected final void onProgressUpdate(Object... progress) {
		view.headerParams.topMargin = ((Integer) progress[0]).intValue();
		view.headerView.setLayoutParams(view.headerParams);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Applies the clamped final margin, which the loop never publishes.
		view.headerParams.topMargin = ((Integer) result).intValue();
		view.headerView.setLayoutParams(view.headerParams);
		view.refreshState = 3;
	}
}
