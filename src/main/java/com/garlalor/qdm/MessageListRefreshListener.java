package com.garlalor.qdm;

/**
 * Restarts the whole list load. notifyDataSetChanged runs before the new data arrives.
 */
final class MessageListRefreshListener implements com.garlalor.qdm.adapter.ContactListener {
	private MessageListFragment window;
	
	MessageListRefreshListener(MessageListFragment fragment) {
		window = fragment;
	}
	
	@Override
	public final void onRefresh() {
		window.loadMessages();
        window.adapter.notifyDataSetChanged();
	}

}
