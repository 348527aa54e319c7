/*
 * Opens one contact's detail: each click starts a ContactDetailTask for the id at the stored
 * position and records that task in the adapter's runningTask.
 */
package com.garlalor.qdm.adapter;

import android.view.View;

final class ContactDetailClickListener implements View.OnClickListener {
    private final int position;
    private ContactAdapter adapter;

    ContactDetailClickListener(ContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // get the item we ask the data for review
        adapter.runningTask = new ContactDetailTask(adapter, adapter.contacts[position].getId(),
                position);
        adapter.runningTask.execute(null, null, null);
    }
}
