/*
 * Handles the star button of a customer row. Customers whose status is "0" are left unchanged and
 * only get a toast. Any other customer has its favourite flag flipped, its icon switched and a
 * CustomerStatusTask started with the new value.
 */
package com.garlalor.qdm.adapter;

import android.view.View;
import android.widget.Toast;

import com.garlalor.qdm.R;

final class CustomerFavoriteClickListener implements View.OnClickListener {
    private final int position;
    private final CustomerViewHolder holder;
    private CustomerAdapter adapter;

    CustomerFavoriteClickListener(CustomerAdapter adapter, int position,
                                  CustomerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View button) {
        int strId;
        // Example: status "0" toasts resultNewIsPublish and starts no task. Status "1" with
        // favourite "1" sets favourite to "0", shows the disabled icon and sends "0".
        if ((adapter.customers[this.position].getStatus()).equalsIgnoreCase("0")) {
            strId = R.string.resultNewIsPublish;
        } else {
            if ((adapter.customers[this.position].getFavourite()).equalsIgnoreCase("1")) {
                adapter.customers[this.position].setFavourite("0");
                this.holder.favouriteButton
                        .setImageResource(R.drawable.icons_favourite_disable);
                strId = R.string.favouriteResultNotShow;
            } else {
                adapter.customers[this.position].setFavourite("1");
                this.holder.favouriteButton
                        .setImageResource(R.drawable.icons_favourite);
                strId = R.string.favouriteResultShow;
            }
            // Save status
            adapter.runningTask = new CustomerStatusTask(adapter, adapter.customers[position]
                    .getId(), adapter.customers[position].getFavourite());
            adapter.runningTask.execute(null, null, null);
        }
        Toast.makeText(adapter.context, strId, Toast.LENGTH_SHORT).show();
    }
}
