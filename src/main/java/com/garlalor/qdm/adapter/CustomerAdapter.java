/*
 * Binds an array of CustomerItem to the rows of a ListView, inflating customer_row and sizing its
 * columns from the screen width. getView caches each row's views in a CustomerViewHolder and gives
 * every non-blank row two listeners. CustomerFavoriteClickListener flips the favourite flag and
 * starts a CustomerStatusTask; CustomerDetailClickListener starts a CustomerDetailTask, which
 * replaces the array and opens MemberDetailDialog. Those listeners and tasks share the adapter's
 * package-private fields.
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

import com.garlalor.qdm.MemberDetailDialog;
import com.garlalor.qdm.R;
import com.garlalor.qdm.common.ScreenMetrics;

/*
 * Customer adapter focus on management of  customer list
 * screenWidth get screen width, split into columns of a third and a sixth
 * parser MemberDetailDialog shows the customer detail
 * status ImageView add ImageButton to check whether status is available
 * onClick show Toast by string resource
 * onClick launch CustomerStatusTask which extend AsyncTask
 * onClick post status result to API
 * @param customers a list of Customer item
 * @param context current Context
 * @param listener {@link com.garlalor.qdm.adapter.CustomerListener}
 */
public final class CustomerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must be set before the ListView calls getCount; CustomerDetailTask replaces this array with
     * the one Utils.fillCustomerFromJson returns.
     */
    CustomerItem[] customers = null;
    Context context;

    /**
     * Holds the task most recently started by a row listener; both task types set it back to null
     * in onPostExecute.
     */
    AsyncTask runningTask;
    String detailResult;
    String saveStatusResult;
    MemberDetailDialog parser = new MemberDetailDialog();
    String token, domain;
    /**
     * Built without a Context, so none of its SharedPreferences are opened; the tasks use it only
     * to reach the static showProgressDialog.
     */
    AppPreferences prefs = new AppPreferences();
    ProgressDialog progressDialog;
    CustomerListener listener;

    /**
     * The list argument is not kept. token is sent as a form field and domain becomes part of the
     * host name of every task request.
     */
    public CustomerAdapter(Context context, CustomerItem[] customers,
                           ListView list, String token, String domain,
                           CustomerListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.customers = customers;
        this.token = token;
        this.domain = domain;
        this.context.getSharedPreferences("member_group", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    public final void setCustomers(final CustomerItem[] customers) {
        this.customers = customers;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return customers.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the item's id string, not the CustomerItem itself.
        return customers[position].getId();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * New rows get fixed widths; recycled rows keep the widths set when they were first inflated.
     * Example: on a 720-pixel-wide screen the image area and second column get 240 pixels each,
     * and the third column and star button get 120 each.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CustomerViewHolder holder;
        ScreenMetrics sm = new ScreenMetrics(context);
        int screenWidth = sm.getScreenWidth();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.customer_row, null);

            holder = new CustomerViewHolder();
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
            holder = (CustomerViewHolder) convertView.getTag();
        }
        // An item with an empty id is drawn as a blank row. A recycled row may still carry a
        // detail listener from a filled item, so that listener is removed here.
        if ("".equals(customers[position].getId())) {
            holder.nameView.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
            holder.emailView.setVisibility(View.GONE);
            holder.phoneView.setVisibility(View.GONE);
            holder.favouriteButton.setVisibility(View.GONE);
            // A blank row opens nothing.
            holder.rowLayout.setOnClickListener(null);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.emailView.setVisibility(View.VISIBLE);
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.favouriteButton.setVisibility(View.VISIBLE);
            // Status "0" shows the status icon; the favourite listener also refuses to toggle such
            // a customer. equalsIgnoreCase needs non-null status and favourite values.
            if (customers[position].getStatus().equalsIgnoreCase("0")) {
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
            holder.nameView.setText(customers[position].getName());
            // The view names come from the shared row ids, but here they show the customer's group
            // and total.
            holder.emailView.setText(customers[position].getGroup());
            holder.phoneView.setText(customers[position].getTotal());
            if (customers[position].getFavourite().equalsIgnoreCase("1")) {
                holder.favouriteButton
                        .setImageResource(R.drawable.icons_favourite);
            } else {
                holder.favouriteButton
                        .setImageResource(R.drawable.icons_favourite_disable);
            }
            // Listeners are rebuilt on every bind, so a recycled row acts on its current position
            // and holder.
            holder.favouriteButton.setOnClickListener(new CustomerFavoriteClickListener(
                    this, position, holder));
            holder.rowLayout.setOnClickListener(new CustomerDetailClickListener(
                    this, position));
        }
        return convertView;
    }
}
