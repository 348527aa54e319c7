/*
 * List fragment that shows a shop's returns and loads them one page at a time. onCreateView reads
 * the token and domain from the user preferences, shows a loading dialog and starts
 * ReturnsLoadThread for page 0, which posts its reply to loadHandler. Later pages are requested
 * through FetchPageThread when scrolling stops on the last row, and ListResultHandler in
 * listHandler updates the page state from a page reply. The fields hasMore, loadingMore, page and
 * totalPages are shared with these helpers; loadingMore allows only one page request at a time.
 */
package com.garlalor.qdm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class ReturnListFragment extends android.support.v4.app.ListFragment
implements AbsListView.OnScrollListener {

	com.garlalor.qdm.adapter.ReturnItem[] returns;
	com.garlalor.qdm.adapter.ReturnListAdapter adapter;
	Toast toast;
	OrdersTotalHandler loadHandler;
	ProgressDialog loadingDialog;
	View footerView;
	ListView listView;
	boolean connected = false;
	/**
	 * True while pages beyond the current one remain. It is set from the server total and cleared
	 * when page reaches totalPages.
	 */
	boolean hasMore = false;
	/**
	 * Blocks a second page request while one is loading; ListResultHandler clears it.
	 */
	boolean loadingMore = false;
	/**
	 * Zero-based index of the latest page requested, sent as the page form field.
	 */
	int page = 0;
	/**
	 * The return_total count divided by 20, as set by ListResultHandler.
	 */
	int totalPages = 0;

	/**
	 * Passed to the adapter; when invoked it replaces returns and calls notifyDataSetChanged on
	 * the adapter.
	 */
	com.garlalor.qdm.adapter.ResultListener callback = new ReturnsCallback(this);
	Handler listHandler = new ListResultHandler(this);

	private View rootView;
	private SharedPreferences prefs;
	private LinearLayout headerLayout;
	private TextView dateHeader;
	private TextView nameHeader;
	private TextView totalHeader;
	private TextView statusHeader;
	private TextView actionHeader;

	String token;
	String domain;

	// Parses the first page of returns and attaches the list adapter
	static void showReturns(ReturnListFragment fragment, String response) {
		// The footer is added before setListAdapter, which older ListView versions require, so
		// hasMore must already be set when this runs.
		if (fragment.hasMore) {
			fragment.listView.addFooterView(fragment.footerView);
		}
		fragment.returns = com.app.remote.ReturnParser.parseReturnList(fragment.returns, response, fragment.page);
		// An empty array shows the no-data toast, while a null result leaves the adapter unset.
		if (fragment.returns != null && fragment.returns.length == 0) {
			fragment.toast = Toast.makeText(fragment.getActivity(), R.string.no_data, Toast.LENGTH_SHORT);
			fragment.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 180);
			fragment.toast.show();
		}
		if (fragment.returns != null) {
			fragment.adapter = new com.garlalor.qdm.adapter.ReturnListAdapter(fragment.getActivity(), fragment.returns,
					fragment.getListView(), fragment.token, fragment.domain, fragment.callback);
			fragment.setListAdapter( fragment.adapter);
		}
		// listView is read again from getListView() before the scroll listener is attached.
		fragment.listView = fragment.getListView();
		fragment.listView.setOnScrollListener(fragment);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		rootView = inflater.inflate(R.layout.orders_fragment, null);
		listView = (ListView)rootView.findViewById(android.R.id.list);
		listView.setDivider(null);
		footerView = inflater.inflate(R.layout.list_progress,null);		
		prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);      
		getActivity().getSharedPreferences("returnstatus_group", Context.MODE_PRIVATE);
		token = prefs.getString("token", "");
		domain = prefs.getString("domain", "");
		com.a.a.d.a("last_UI_action", "ReturnList");
		com.a.a.d.a("domain", domain);
		// Checked once here; ReturnsLoadThread skips the request when this is false.
		connected = com.garlalor.qdm.common.DialogUtils.isNetworkAvailable(this.getActivity());
		new com.garlalor.qdm.common.ScreenMetrics(this.getActivity());

		headerLayout = (LinearLayout) rootView.findViewById(R.id.order_header_layout);

		// The header row is the screen width wide and one twelfth of the screen height tall; for
		// example, 160 px on a 1920 px high screen.
		android.widget.LinearLayout.LayoutParams headers = 
				new android.widget.LinearLayout.LayoutParams(
						com.garlalor.qdm.common.ScreenMetrics.getScreenWidth(),
						com.garlalor.qdm.common.ScreenMetrics.getScreenHeight()/12);

		headerLayout.setLayoutParams(headers);
		dateHeader = (TextView) rootView.findViewById(R.id.orders_date);
		nameHeader = (TextView) rootView.findViewById(R.id.orders_customer);
		totalHeader = (TextView) rootView.findViewById(R.id.orders_total);
		statusHeader = (TextView) rootView.findViewById(R.id.orders_status);
		actionHeader = (TextView) rootView.findViewById(R.id.orders_action);

		// Each of the five header cells gets a fifth of the screen width; for example, 216 px on a
		// 1080 px wide screen.
		android.widget.LinearLayout.LayoutParams widthHeader = 
				new android.widget.LinearLayout.LayoutParams(
						com.garlalor.qdm.common.ScreenMetrics.getScreenWidth()/5,
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

		widthHeader.gravity = Gravity.CENTER;
		dateHeader.setLayoutParams(widthHeader);
		nameHeader.setLayoutParams(widthHeader);
		totalHeader.setLayoutParams(widthHeader);
		statusHeader.setLayoutParams(widthHeader);
		actionHeader.setLayoutParams(widthHeader);

		dateHeader.setText(R.string.returns_date);
		nameHeader.setText(R.string.order_product);
		totalHeader.setText(R.string.order_model);
		statusHeader.setText(R.string.status_text);
		actionHeader.setText(R.string.info_button);

		// The last argument makes the dialog non-cancelable, so the back key cannot close it.
		loadingDialog = ProgressDialog.show(getActivity(), null, "loading...",
				true, false);

		// loadHandler has to exist before the thread starts, because the thread posts its result
		// to it.
		loadHandler = new OrdersTotalHandler(this);
		// Opening the section again starts from the first page.
		page = 0;
		new ReturnsLoadThread(this).start();

		return rootView;
	}

	@Override
	public final void onCreate( Bundle savedInstance)
	{
		super.onCreate(savedInstance);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		com.b.a.a.a.ab tracker = com.b.a.a.a.o.a((Context) this.getActivity());
		tracker.a("&cd", "ReturnList");
		tracker.a(com.b.a.a.a.Q.b().a());
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (adapter != null) adapter.getCount();
		if (scrollState == SCROLL_STATE_IDLE) {
			// Acts only when scrolling stops with the last row in view; once the footer is added,
			// it counts as a row in getCount.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (hasMore && !loadingMore) {
					loadingMore = true;
					footerView.setVisibility(View.VISIBLE);
					// page is advanced before the fetch so that the next index is requested. With
					// totalPages 2, going from page 1 to 2 sets hasMore false, which makes this
					// request the last.
					page++;
					if (page == totalPages) {
						hasMore = false;
					}
					new FetchPageThread(this).start();
				} else if (!hasMore) {
					Toast.makeText(getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
					listView.removeFooterView(footerView);
				}
			}
		}
	}
}
