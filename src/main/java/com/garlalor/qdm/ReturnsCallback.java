/*
 * Result listener that makes the received array the host fragment's returns and calls
 * notifyDataSetChanged on the host's adapter.
 */
package com.garlalor.qdm;

final class ReturnsCallback implements com.garlalor.qdm.adapter.ResultListener {

	private ReturnListFragment host;

	ReturnsCallback(ReturnListFragment returnListFragment){
		this.host = returnListFragment;
	}

		@Override
		public final void onResult(com.garlalor.qdm.adapter.ReturnItem[] returns) {
			host.returns = returns;
			host.adapter.notifyDataSetChanged();
		}
	}
