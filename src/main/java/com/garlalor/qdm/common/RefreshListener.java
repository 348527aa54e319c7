package com.garlalor.qdm.common;

/**
 * PullRefreshTask calls this from its background thread, not the UI thread.
 */
public interface RefreshListener {
	/**
	 * Called when the list should be refreshed.
	 */
	void onRefresh();

}
