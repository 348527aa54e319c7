/*
 * Binds an array of ContactItem to the rows of a ListView, inflating contact_row and sizing its
 * columns from the screen width. getView caches each row's views in a ContactViewHolder and gives
 * every non-blank row two listeners. ContactFavoriteClickListener flips the starred flag and
 * starts a ContactStatusTask; ContactDetailClickListener starts a ContactDetailTask, which
 * replaces the array and opens the detail view. Those listeners and tasks read and write the
 * adapter's package-private fields, so the adapter holds the shared state for one list screen.
 */
package com.garlalor.qdm.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalor.qdm.MessageDetailActivity;
import com.garlalor.qdm.R;
import com.garlalor.qdm.common.ScreenMetrics;

/*
 * Contact adapter focus on management of  contact list
 * screenWidth get screen width, split into columns of a third and a sixth
 * parser MessageDetailActivity shows the contact detail
 * status ImageView add ImageButton to toggle the starred status
 * onClick show Toast by string resource
 * onClick launch ContactStatusTask which extend AsyncTask
 * onClick post status result to API
 * @param contacts a list of Contact item
 * @param context current Context
 * @param listener {@link com.garlalor.qdm.adapter.ContactListener}
 */
public final class ContactAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must be set before the ListView calls getCount, which reads its length; ContactDetailTask
     * replaces this array with the one ContactParser returns.
     */
    ContactItem[] contacts = null;
    Context context;

    /**
     * Holds the task most recently started by a row listener; both task types set it back to null
     * in onPostExecute.
     */
    AsyncTask runningTask;
    String detailResult;
    String saveStatusResult;
    MessageDetailActivity parser = new MessageDetailActivity();
    String token, domain;
    /**
     * Built without a Context, so none of its SharedPreferences are opened; the tasks use it only
     * to reach the static showProgressDialog.
     */
    AppPreferences prefs = new AppPreferences();
    ProgressDialog progressDialog;
    ContactListener listener;

    /**
     * The list argument is not kept. token is sent as a form field and domain becomes part of the
     * host name of every task request.
     */
    public ContactAdapter(Context context, ContactItem[] contacts,
                          ListView list, String token, String domain,
                          ContactListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.contacts = contacts;
        this.token = token;
        this.domain = domain;
        this.listener = listener;
    }

    public final void setContacts(final ContactItem[] contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return contacts.length;
    }

    /**
     * Returns the item's id string, not the ContactItem itself.
     */
    @Override
    public final Object getItem(int position) {
        return contacts[position].getId();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * New rows get fixed widths; recycled rows keep the widths set when they were first inflated.
     * Example: on a 720-pixel-wide screen the image area and email column get 720 / 3 = 240 pixels
     * each, and the phone column and star button get 720 / 6 = 120 each, 720 in total.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        ScreenMetrics sm = new ScreenMetrics(context);
        int screenWidth = sm.getScreenWidth();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_row, null);

            holder = new ContactViewHolder();
            holder.rowLayout = (LinearLayout) convertView
                    .findViewById(R.id.row_layout);
            holder.imageLayout = (RelativeLayout) convertView
                    .findViewById(R.id.imagelayout);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.customer_info);
            holder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.status_icon);
            holder.emailView = (TextView) convertView
                    .findViewById(R.id.customer_email);
            holder.phoneView = (TextView) convertView
                    .findViewById(R.id.customer_phone);
            holder.favouriteButton = (ImageButton) convertView
                    .findViewById(R.id.favourite_icon);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    screenWidth / 3, LayoutParams.MATCH_PARENT);
            lp1.gravity = Gravity.CENTER;
            holder.imageLayout.setLayoutParams(lp1);
            holder.emailView.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    screenWidth / 6, LayoutParams.MATCH_PARENT);
            holder.phoneView.setLayoutParams(lp);
            holder.favouriteButton.setLayoutParams(lp);

            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // An item with an empty id is drawn as a blank row. Because a recycled row may have shown
        // a filled item, both branches set every view's visibility explicitly.
        if ("".equals(contacts[position].getId())) {
            holder.nameView.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
            holder.emailView.setVisibility(View.GONE);
            holder.phoneView.setVisibility(View.GONE);
            holder.favouriteButton.setVisibility(View.GONE);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.emailView.setVisibility(View.VISIBLE);
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.favouriteButton.setVisibility(View.VISIBLE);
            // Status "0" shows the status icon and any other value hides it. equalsIgnoreCase
            // needs a non-null status and starred value.
            if (contacts[position].getStatus().equalsIgnoreCase("0")) {
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
            holder.nameView.setText(contacts[position].getName());
            holder.emailView.setText(contacts[position].getEmail());
            holder.phoneView.setText(contacts[position].getPhone());
            if (contacts[position].getStarred().equalsIgnoreCase("1")) {
                holder.favouriteButton
                        .setImageResource(R.drawable.icons_favourite);
            } else {
                holder.favouriteButton
                        .setImageResource(R.drawable.icons_favourite_disable);
            }
            // Listeners are rebuilt on every bind, so a recycled row acts on its current position
            // and holder, not the ones it was created for.
            holder.favouriteButton.setOnClickListener(new ContactFavoriteClickListener(
                    this, position, holder));
            holder.rowLayout.setOnClickListener(new ContactDetailClickListener(
                    this, position));
        }
        return convertView;
    }
}
