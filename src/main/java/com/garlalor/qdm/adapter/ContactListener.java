package com.garlalor.qdm.adapter;

/**
 * Contact listener is passed by the {@link
 * com.garlalor.qdm.adapter.ContactAdapter} to the contact detail view
 */
public interface ContactListener {
    /**
     * Asks for the contact list to be refreshed.
     */
    public void onRefresh();
}
