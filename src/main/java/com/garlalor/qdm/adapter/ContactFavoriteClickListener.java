/*
 * Toggles a contact's starred flag on click. The item, the star icon and the toast change at once
 * on the UI thread, and a ContactStatusTask then sends the new value to the server.
 */
package com.garlalor.qdm.adapter;

import android.view.View;
import android.widget.Toast;

import com.garlalor.qdm.R;

final class ContactFavoriteClickListener implements View.OnClickListener {
    private final int position;
    private final ContactViewHolder holder;
    private ContactAdapter adapter;

    ContactFavoriteClickListener(ContactAdapter adapter, int position,
                                  ContactViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View button) {
        int strId;
        // Only "1" counts as starred; "0", "" or any other value becomes "1". Example: starred ""
        // becomes "1", the full icon is shown and favouriteResultShow is toasted.
        if ((adapter.contacts[this.position].getStarred()).equalsIgnoreCase("1")) {
            adapter.contacts[this.position].setStarred("0");
            this.holder.favouriteButton
                    .setImageResource(R.drawable.icons_favourite_disable);
            strId = R.string.favouriteResultNotShow;
        } else {
            adapter.contacts[this.position].setStarred("1");
            this.holder.favouriteButton
                    .setImageResource(R.drawable.icons_favourite);
            strId = R.string.favouriteResultShow;
        }
        // Save status
        adapter.runningTask = new ContactStatusTask(adapter, adapter.contacts[position]
                .getId(), adapter.contacts[position].getStarred());
        adapter.runningTask.execute(null, null, null);
        Toast.makeText(adapter.context, strId, Toast.LENGTH_SHORT).show();
    }
}
