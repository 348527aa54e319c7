/*
 * Shows the store's orders as a paged list. onCreateView reads the token and domain from the user
 * preferences, lays out the header, and starts OrderCountFetcher with a loading dialog up;
 * onOrdersLoaded then builds the adapter from the first reply. Stopping a scroll at the bottom
 * asks for the next page through OrderListFetcher, and OrderListHandler merges that reply in. The
 * shared fields page, pageCount, hasMore and isLoading decide whether another fetch may start.
 */
package com.garlalor.qdm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlalor.qdm.adapter.OrderAdapter;
import com.garlalor.qdm.adapter.OrderChangeListener;
import com.garlalor.qdm.adapter.OrderDetail;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ExceptionFormatter;
import com.garlalor.qdm.common.ScreenMetrics;

public class OrderListFragment extends android.support.v4.app.ListFragment implements
		AbsListView.OnScrollListener {
	ListView listView;
	OrderAdapter orderAdapter;
	OrderDetail[] orders;
	ProgressDialog loadingDialog;
	Toast toast;
	boolean networkAvailable = false;
	/**
	 * True while pages past the current one remain. It is set from the reply's total and cleared
	 * when page reaches pageCount.
	 */
	boolean hasMore = false;
	View loadingFooter;
	/**
	 * Set when a page fetch starts and cleared by the reply handler, so only one page fetch runs
	 * at a time.
	 */
	boolean isLoading = false;
	/**
	 * Zero-based index of the last page requested.
	 */
	int page = 0;
	int pageCount = 0;
	String token;
	private SharedPreferences prefs;
	private View rootView;
	private LinearLayout llayout;
	private TextView idLabel;
	private TextView nameLabel;
	private TextView dateLabel;
	private TextView statusLabel;
	private TextView totalLabel;
	OrderChangeListener adapterListener = new OrderListChangeListener(this);
	OrderTotalHandler loadHandler;
	Handler handler = new OrderListHandler(this);
	String domain;

	// Builds the adapter from the first page of orders and starts listening for scrolling
	static void onOrdersLoaded(OrderListFragment fragment, String data) {
		// The footer is added before setListAdapter below, since ListView on older Android
		// versions accepts footers only before an adapter is set.
		if (fragment.hasMore) {
			fragment.listView.addFooterView(fragment.loadingFooter);
		}
		// parseOrderList receives the previous array and the page. An empty result shows a toast,
		// and a null result leaves the list without an adapter.
		fragment.orders = com.app.remote.OrderParser.parseOrderList(fragment.orders, data, fragment.page);
		if (fragment.orders != null && fragment.orders.length == 0) {
			fragment.toast = Toast.makeText(fragment.getActivity(), R.string.toast_orderList_empty, Toast.LENGTH_SHORT);
			fragment.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 180);
			fragment.toast.show();
		}
		if (fragment.orders != null) {
			fragment.orderAdapter = new OrderAdapter(fragment.getActivity(), fragment.orders, fragment.getListView(), fragment.token, fragment.domain, fragment.adapterListener);
			fragment.setListAdapter( fragment.orderAdapter);
		}
		// The scroll listener is registered only once the first page has been handled, so paging
		// cannot start earlier.
		fragment.listView = fragment.getListView();
		fragment.listView.setOnScrollListener(fragment);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.orderlist_layout, null);
		listView = (ListView) rootView.findViewById(android.R.id.list);
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		
		loadingFooter = inflater.inflate(R.layout.loading_footer, null);
		
		// Token and domain default to empty strings when they are absent.
		prefs = getActivity().getSharedPreferences("user", 0);
		getActivity().getSharedPreferences("orderstatus_group", 0);
		token = prefs.getString("token", "");
		domain = prefs.getString("domain","");
		com.a.a.d.a("last_UI_action", "OrderList");
		com.a.a.d.a("domain", domain);
		networkAvailable = DialogUtils.isNetworkAvailable(getActivity());
		new ScreenMetrics(getActivity());

		llayout = (LinearLayout) rootView.findViewById(R.id.orderlist_header_layout);
		// The header row spans the full screen width and one twelfth of the screen height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight()/12);
		llayout.setLayoutParams(layoutParams);
		
		idLabel = (TextView)rootView.findViewById(R.id.messageFrom);
		nameLabel = (TextView)rootView.findViewById(R.id.messageContent);
		dateLabel = (TextView)rootView.findViewById(R.id.dateLabel);
		statusLabel = (TextView)rootView.findViewById(R.id.statusLabel);
		totalLabel = (TextView)rootView.findViewById(R.id.messageDate);
		// Each of the five header labels gets a fifth of the screen width.
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth()/5, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER;
		idLabel.setLayoutParams(textParams);
		nameLabel.setLayoutParams(textParams);
		dateLabel.setLayoutParams(textParams);
		statusLabel.setLayoutParams(textParams);
		totalLabel.setLayoutParams(textParams);
		
		idLabel.setText(R.string.order_id_label);
		nameLabel.setText(R.string.order_customer_label);
		dateLabel.setText(R.string.order_complete_date_label);
		statusLabel.setText(R.string.order_status_label);
		totalLabel.setText(R.string.detail_info_total_label);		
		
		// The last argument makes the loading dialog impossible for the user to cancel.
		loadingDialog = ProgressDialog.show(getActivity(), null, "loading...", true, false);
		loadHandler = new OrderTotalHandler(this);
		// Opening the section again starts from the first page.
		page = 0;
		new OrderCountFetcher(this).start();

		
		return rootView;
	}

	@Override
	public final void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onResume() {
		super.onResume();
		com.b.a.a.a.ab tracker = com.b.a.a.a.o
				.a((Context) this.getActivity());
		tracker.a("&cd", "OrderList");
		tracker.a(com.b.a.a.a.Q.b()
				.a());
		Thread.UncaughtExceptionHandler handler = Thread
				.getDefaultUncaughtExceptionHandler();
		// ExceptionFormatter is installed only when the default uncaught-exception handler has the
		// matching type.
		if ((handler instanceof com.b.a.a.a.s)) {
			((com.b.a.a.a.s) handler).a(new ExceptionFormatter());
		}
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) { }

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		if (orderAdapter != null) orderAdapter.getCount();
		// Acts only when scrolling stops with the last row visible. getCount includes the footer
		// when it is attached, so the footer row coming into view counts as the end.
		if ((scrollState == SCROLL_STATE_IDLE)
				&& (view.getLastVisiblePosition() == (-1 + view.getCount()))) {
			// With pageCount 2, the first scroll to the end requests page 1. The next makes page
			// 2, which equals pageCount, so hasMore becomes false and page 2 is the last one
			// fetched.
			if(hasMore && (!isLoading)) {
				isLoading = true;
				loadingFooter.setVisibility(View.VISIBLE);
				page++;
				if(page == pageCount) {
					hasMore = false;
				}
				new OrderListFetcher(this).start();
			}
			else if(!hasMore) {
				// With no pages left, the end of the list shows a toast and removes the footer.
				// While hasMore is true and a fetch is running, neither branch acts.
				Toast.makeText(
						getActivity(), R.string.toast_messageListScroll,
						Toast.LENGTH_SHORT).show();
				listView.removeFooterView(loadingFooter);
			}
		}
	}
}
