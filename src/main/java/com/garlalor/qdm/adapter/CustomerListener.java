package com.garlalor.qdm.adapter;

/**
 * Customer listener is passed by the {@link
 * com.garlalor.qdm.adapter.CustomerAdapter} to the customer detail dialog
 */
public interface CustomerListener {
    /**
     * Receives the array of CustomerItems.
     * @param result a array of the CustomerItems
     * @see CustomerItem
     */
    public void onCustomersLoaded(CustomerItem[] result);
}
