/*
 * Reloads the message list from page 0 through loadMessages, then tells the current adapter that
 * its data changed.
 */
package com.garlalor.qdm;

final class MessageListRefreshListener implements com.garlalor.qdm.adapter.ContactListener {
	private MessageListFragment fragment;
	
	MessageListRefreshListener(MessageListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh() {
		fragment.loadMessages();
        fragment.adapter.notifyDataSetChanged();
	}

}
