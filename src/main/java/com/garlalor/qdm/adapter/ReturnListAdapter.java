/*
 * Binds a ReturnItem array to return_list_cell rows and opens a return's details on click. Fields
 * without private are shared with ReturnClickListener and ReturnDetailTask. The click stores a new
 * task in task; the task shows and dismisses progressDialog, writes response and returns, then
 * passes them to returnLoader. Rows are recycled through a ReturnViewHolder kept as the view tag.
 */
package com.garlalor.qdm.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalor.qdm.R;
import com.garlalor.qdm.ReturnDetailActivity;
import com.garlalor.qdm.common.ScreenMetrics;

public final class ReturnListAdapter extends BaseAdapter
{
	Context context;
	ReturnItem[] returns = null;
	ReturnDetailActivity returnLoader = new ReturnDetailActivity();
	ResultListener listener;
	/**
	 * Holds the most recently started detail task; ReturnDetailTask sets it back to null when it
	 * finishes.
	 */
	AsyncTask task;
	ProgressDialog progressDialog;
	AppPreferences dialogHelper = new AppPreferences();
	String token;
	String domain;
	String response;
	private LayoutInflater inflater;

	public ReturnListAdapter(Context context, ReturnItem[] returns, final ListView lv, final String token, final String domain, final ResultListener listener)
	{
		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.returns = returns;
		this.token = token;
		this.domain = domain;
		this.listener = listener;
	}

	/**
	 * Swaps the whole array and asks the list to redraw; getCount then reads the new length.
	 */
	public final void setReturns(ReturnItem[] returns)
	{
		this.returns = returns;
		this.notifyDataSetChanged();
	}

	public final int getCount()
	{
		// Remember that the array length need to match the number of items you
		// have in your data set otherwise you will get and Out Of Bounds
		// exception.
		return returns.length;
	}

	/**
	 * Returns the order ID string rather than the ReturnItem itself.
	 */
	public final Object getItem(int position)
	{
		return returns[position].getOrderId();
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(final int position, View convertView, ViewGroup parent)
	{
		// Screen width is read on every bind, but it is used only when a new row is inflated.
		ScreenMetrics metrics = new ScreenMetrics(this.context);
		int screenWidth = metrics.getScreenWidth();

		ReturnViewHolder holder;
		if (convertView == null)
		{
			// Inflated with no parent, so the layout parameters of the row's root XML are not
			// applied; the widths below are set in code.
			convertView = inflater.inflate(R.layout.return_list_cell, null);
			holder = new ReturnViewHolder();
			holder.container = (LinearLayout) convertView.findViewById(R.id.returnContainer);
			holder.detailsLayout = (RelativeLayout) convertView.findViewById(R.id.returnDetailsLayout);
			holder.returnIdText = (TextView) convertView.findViewById(R.id.returnId);
			holder.pendingIcon = (ImageView) convertView.findViewById(R.id.pendingIcon);
			holder.orderIdText = (TextView) convertView.findViewById(R.id.returnOrderId);
			holder.productNameText = (TextView) convertView.findViewById(R.id.returnProductName);
			holder.modelText = (TextView) convertView.findViewById(R.id.returnProductModel);
			holder.statusText = (TextView) convertView.findViewById(R.id.returnStatus);			

			// One shared LayoutParams object gives five views a fifth of the screen each. On a
			// 1080-pixel-wide screen that is 216 pixels, and recycled rows keep it.
			LinearLayout.LayoutParams llButtons = new LinearLayout.LayoutParams(
					screenWidth / 5, ViewGroup.LayoutParams.MATCH_PARENT);
			llButtons.gravity = Gravity.CENTER;
			holder.detailsLayout.setLayoutParams(llButtons);
			holder.orderIdText.setLayoutParams(llButtons);
			holder.productNameText.setLayoutParams(llButtons);
			holder.modelText.setLayoutParams(llButtons);
			holder.statusText.setLayoutParams(llButtons);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ReturnViewHolder) convertView.getTag();
		}

		// Rows with an empty return ID hide every field and open nothing. Text and the click
		// listener are set only for rows that have an ID.
		if (returns[position].getReturnId().equals("")) {
			holder.returnIdText.setVisibility(View.GONE);
			holder.pendingIcon.setVisibility(View.GONE);
			holder.orderIdText.setVisibility(View.GONE);
			holder.productNameText.setVisibility(View.GONE);
			holder.modelText.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
			holder.container.setOnClickListener(null);
		}
		else {
			holder.returnIdText.setVisibility(View.VISIBLE);
			holder.pendingIcon.setVisibility(View.VISIBLE);
			holder.orderIdText.setVisibility(View.VISIBLE);
			holder.productNameText.setVisibility(View.VISIBLE);
			holder.modelText.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.VISIBLE);
		
			// This call overrides the VISIBLE set just above, so the pending icon shows only for
			// the one status label and any other status hides it.
			if (returns[position].getStatus().equalsIgnoreCase("待處理")) {
				holder.pendingIcon.setVisibility(View.VISIBLE);
			}
			else {
				holder.pendingIcon.setVisibility(View.GONE);
			}
			
			holder.returnIdText.setText(returns[position].getReturnId());
			holder.orderIdText.setText(returns[position].getOrderId());
			// The product name view shows the customer field.
			holder.productNameText.setText(returns[position].getCustomer());
			holder.modelText.setText(returns[position].getModel());
			holder.statusText.setText(returns[position].getStatus());

			// A new listener on every bind keeps a recycled row tied to the position it now shows.
			holder.container.setOnClickListener(new ReturnClickListener(this, position));
		}
		return convertView;
	}
}
