/*
 * Slides the header down to a top margin of 0, then marks the view as refreshing and calls its
 * refresh listener.
 */
package com.garlalor.qdm.common;

import android.os.AsyncTask;

final class PullRefreshTask extends AsyncTask {
	private RefreshableView view;

	PullRefreshTask(RefreshableView rv) {
		view = rv;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		int topMargin = view.headerParams.topMargin;
		while (true) {
			// Moves 20 px every 10 ms. Starting from 65, it publishes 45, 25 and 5, then clamps to
			// 0 without publishing.
			topMargin = topMargin - 20;
			if (topMargin <= 0) {
				topMargin = 0;
				break;
			}
			publishProgress(topMargin);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}

		view.refreshState = 2;

		// refresh listener
		publishProgress(0);
		if (view.refreshListener != null) {
			// onRefresh runs here on the background thread, not the UI thread.
			view.refreshListener.onRefresh();
		}
		return null;
	}

	@Override
	protected final void onProgressUpdate(Object... progress) {
		view.updateHeaderText();
		view.headerParams.topMargin = ((Integer) progress[0]).intValue();
		view.headerView.setLayoutParams(view.headerParams);
	}
}
