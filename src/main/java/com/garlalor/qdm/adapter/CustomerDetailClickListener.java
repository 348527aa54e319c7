/*
 * Opens one customer's detail: each click starts a CustomerDetailTask for the id at the stored
 * position and records that task in the adapter's runningTask.
 */
package com.garlalor.qdm.adapter;

import android.view.View;

final class CustomerDetailClickListener implements View.OnClickListener {
    private final int position;
    private CustomerAdapter adapter;

    CustomerDetailClickListener(CustomerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // get the item we ask the data for review
        adapter.runningTask = new CustomerDetailTask(adapter, adapter.customers[position].getId(),
                position);
        adapter.runningTask.execute(null, null, null);
    }
}
