/*
 * Supplies order rows to a ListView and starts a detail fetch on tap. getView binds each
 * OrderDetail into a recycled row and draws rows with an empty order id blank and unclickable. A
 * tap goes through OrderItemClickListener to OrderDetailTask. That task reads token, domain,
 * context, listener and the dialog helpers from this adapter's package fields, then writes the
 * merged orders back.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalor.qdm.OrderDetailActivity;
import com.garlalor.qdm.R;
import com.garlalor.qdm.common.ScreenMetrics;

public final class OrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Backing array for the rows. getCount reads its length, so it must be non-null before the
	 * list asks for rows. OrderDetailTask replaces it after a merge.
	 */
	OrderDetail[] orders = null;
	Context context;
	/**
	 * Both go into each detail request: token as a form field, and domain as the first part of the
	 * host name.
	 */
	String token, domain;
	String response;
	OrderDetailActivity detailActivity = new OrderDetailActivity();
	AppPreferences appPrefs = new AppPreferences();
	ProgressDialog progressDialog;
	OrderChangeListener listener;
	/**
	 * Holds the running detail task from the click until its onPostExecute sets it back to null.
	 */
	AsyncTask task;

	public OrderAdapter(Context context, OrderDetail[] list,
			ListView parent, String token, String domain, OrderChangeListener listener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.orders = list;
		this.token = token;
		this.domain = domain;
		this.listener = listener;
	}

	public final void setOrders(OrderDetail[] ordersList) {
		orders = ordersList;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return orders.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the order id string, not the OrderDetail itself.
		return orders[position].getOrderId();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(
			final int position, View convertView,
			ViewGroup parent) {
		OrderViewHolder holder = null;
		// Screen width is read on every call, and each column below gets a fifth of it; for
		// example, 1080 px gives 216 px.
		ScreenMetrics windowWidth = new ScreenMetrics(context);
		int width = windowWidth.getScreenWidth();
		LinearLayout.LayoutParams layoutParam;

		// Only a newly inflated row looks up its child views and sizes its columns. A recycled row
		// reuses the holder stored in its tag, with sizes already set.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_order, null);

			holder = new OrderViewHolder();
			holder.rowLayout = (LinearLayout) convertView
					.findViewById(R.id.row_layout);
			holder.imageLayout = (RelativeLayout) convertView
					.findViewById(R.id.iconLayout);
			holder.orderIdView = (TextView) convertView
					.findViewById(R.id.order_id_view);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.status_icon);
			holder.customerNameView = (TextView) convertView
					.findViewById(R.id.name_view);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.status_view);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.date_view);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.address_view);

			// One LayoutParams object is shared by the icon area and the four text views, all full
			// height and centred.
			layoutParam = new LinearLayout.LayoutParams(width / 5,
					LayoutParams.MATCH_PARENT);
			layoutParam.gravity = Gravity.CENTER;
			holder.imageLayout.setLayoutParams(layoutParam);

			holder.customerNameView.setLayoutParams(layoutParam);
			holder.statusView.setLayoutParams(layoutParam);
			holder.dateView.setLayoutParams(layoutParam);
			holder.addressView.setLayoutParams(layoutParam);

			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		// A row with an empty order id is drawn as a blank placeholder with every field hidden, and
		// it opens nothing.
		if (orders[position].getOrderId().equals("")) {
			holder.orderIdView.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.GONE);
			holder.customerNameView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
			holder.dateView.setVisibility(View.GONE);
			holder.addressView.setVisibility(View.GONE);
			holder.rowLayout.setOnClickListener(null);
		} else {
			// Every view is made visible again because a recycled row may last have been used as a
			// blank placeholder.
			holder.orderIdView.setVisibility(View.VISIBLE);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.customerNameView.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.dateView.setVisibility(View.VISIBLE);
			holder.addressView.setVisibility(View.VISIBLE);

			// The status icon shows only for one fixed status text, compared ignoring case.
			if (orders[position].status.equalsIgnoreCase("待處理"))
				holder.statusIcon.setVisibility(View.VISIBLE);
			else
				holder.statusIcon.setVisibility(View.GONE);

			holder.orderIdView.setText(orders[position].getOrderId());
			holder.customerNameView.setText(orders[position].getCustomerName());
			holder.statusView.setText(orders[position].status);

			int dateID = R.string.status_closed; // order close
			// A payment status of "1" means open; any other value shows closed.
			if (orders[position].getPaymentStatus().equalsIgnoreCase("1")) // order open
				dateID = R.string.status_opened;
			// The date column shows the opened or closed string resource, not a date.
			holder.dateView.setText(dateID);

			holder.addressView.setText(orders[position].getTotal());

			// set onClick view action
			holder.rowLayout
					.setOnClickListener(new OrderItemClickListener(this, position));
		}

		return (convertView);
	}
}
