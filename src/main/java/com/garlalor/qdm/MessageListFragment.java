/*
 * Lists contact messages page by page. onCreateView reads the token and domain from the "user"
 * preferences, sizes the header columns to the screen, and calls loadMessages. loadMessages
 * restarts at page 0 and starts a MessageListFetcher whose reply goes to loadHandler, and
 * setupMessages builds the adapter from such a reply. Scrolling to the bottom while more pages
 * remain raises page and starts a ContactFetchThread; MessageListHandler, held in handler, merges
 * later pages and clears loading.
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

import com.garlalor.qdm.adapter.ContactAdapter;
import com.garlalor.qdm.adapter.ContactItem;
import com.garlalor.qdm.adapter.ContactListener;
import com.garlalor.qdm.adapter.ContactParser;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ScreenMetrics;

public class MessageListFragment extends android.support.v4.app.ListFragment implements AbsListView.OnScrollListener {
	
	private View rootView;
	ListView listView;
	View footerView;
	
	Toast toast;
	private SharedPreferences prefs;
	/**
	 * Read once in onCreateView and empty when missing; the fetcher threads read them when they
	 * run.
	 */
	String token, domain;
	
	private LinearLayout headerLayout;
    private TextView column1, column2, column3, column4;
    /**
     * online is set only in onCreateView, and loading blocks a second page request until
     * MessageListHandler clears it.
     */
    boolean online = false, hasMore = false, loading = false;
    /**
     * page starts at 0; pageCount is the total divided by 20, set by MessageListHandler.
     */
    int page = 0, pageCount = 0;
    
    /**
     * The merged list so far; setupMessages treats null as no data.
     */
    ContactItem messages[];
    ContactAdapter adapter;
    ProgressDialog progressDialog;
    ContactListener refreshListener = new MessageListRefreshListener(MessageListFragment.this);
    /**
     * Replaced on each loadMessages call, before the fetcher that posts to it starts.
     */
    ContactCountHandler loadHandler;
    Handler handler = new MessageListHandler(this);

	void setupMessages(String result) {
		// A reload finds the footer of the load before it.
		listView.removeFooterView(footerView);
		// The footer is added before setListAdapter below, because on older Android versions a
		// ListView accepts footers only before its adapter is set.
		if (hasMore) {
			listView.addFooterView(footerView);
		}
		messages = ContactParser.parseContactList(messages, result, page);
		// A null result and an empty result both show the no-data toast, 180 pixels below the top.
		if (messages == null) {
			toast = Toast.makeText(getActivity(), R.string.no_data, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 180);
			toast.show();
		} else if (messages.length == 0) {
			toast = Toast.makeText(getActivity(), R.string.no_data, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 180);
			toast.show();
		}
		if (messages != null) {
			adapter = new ContactAdapter(getActivity(), messages, getListView(), token, domain, refreshListener);
			setListAdapter(adapter);
		}
		// listView is rebound to getListView(), the same list the adapter was given, before the scroll
		// listener is attached.
		listView = getListView();
		listView.setOnScrollListener(this);
	}
	
	final void loadMessages() {
		progressDialog = ProgressDialog.show(getActivity(), null, "loading...", true, false);
		loadHandler = new ContactCountHandler(this);
		// A load, on opening or after a delete, starts from the first page.
		page = 0;
		MessageListFetcher messageListFetcher = new MessageListFetcher(this);
		messageListFetcher.start();
	}

	@Override
	public final View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle savedInstanceState)	{
		rootView = _inflater.inflate(R.layout.message_list, null);
        listView = (ListView) rootView.findViewById(android.R.id.list);
        // A zero cache color hint keeps the list background visible while scrolling.
        listView.setCacheColorHint(0);
        listView.setDivider(null);
        // Inflated once; setupMessages and onScrollStateChanged add and remove this same view.
        footerView = _inflater.inflate(R.layout.infinite_loading, null);
        
        prefs = this.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        this.getActivity().getSharedPreferences("orderstatus_group", Context.MODE_PRIVATE);
        token = prefs.getString("token", "");
        domain = prefs.getString("domain", "");
        com.a.a.d.a("last_UI_action", "MessageList");
		com.a.a.d.a("domain", domain);
		// Checked only once, so the fetchers do not see a later change in connectivity.
		online = DialogUtils.isNetworkAvailable(this.getActivity());
		new ScreenMetrics(this.getActivity());
		headerLayout = (LinearLayout) rootView.findViewById(R.id.header_layout);
        // The header is one twelfth of the screen height; for example, 1280 pixels gives 106 after
        // integer division.
        LinearLayout.LayoutParams headerViewParams = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth(), ScreenMetrics
        .getScreenHeight() / 12);
        headerLayout.setLayoutParams(headerViewParams);
        column1 = (TextView) rootView.findViewById(R.id.title_column_1);
        column2 = (TextView) rootView.findViewById(R.id.title_column_2);
        column3 = (TextView) rootView.findViewById(R.id.title_column_3);
        column4 = (TextView) rootView.findViewById(R.id.title_column_4);
        // Two columns take a third of the width each and two take a sixth, together filling it:
        // 720 pixels gives 240, 240, 120 and 120.
        LinearLayout.LayoutParams column12Params = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth() / 3,
        LinearLayout.LayoutParams.WRAP_CONTENT);
        column1.setLayoutParams(column12Params);
        column2.setLayoutParams(column12Params);
        LinearLayout.LayoutParams column34Params = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth() / 6,
        LinearLayout.LayoutParams.WRAP_CONTENT);
        column3.setLayoutParams(column34Params);
        column4.setLayoutParams(column34Params);
        column1.setText(R.string.deliver_to);
        column2.setText(R.string.email);
        column3.setText(R.string.phone);
        column4.setText(R.string.title_contact);
        // Every new view reloads from page 0.
        loadMessages();
		return rootView;
	}

	@Override
	public final void onCreate( Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onResume()
	{	
		super.onResume();
		com.b.a.a.a.ab tracker = com.b.a.a.a.o.a((Context) getActivity());
		tracker.a("&cd", "MessageList");
        tracker.a(com.b.a.a.a.Q.b().a());
	}

	@Override
	public void onScroll(AbsListView _view, int _startIndex, int _scrollBar, int _total) {
	}

	@Override
	public void onScrollStateChanged(AbsListView _view, int _scrollState) {
		if (adapter != null) adapter.getCount();
		// is the bottom item visible & not loading more?
		if (_scrollState == SCROLL_STATE_IDLE && _view.getLastVisiblePosition() == (_view.getCount() -1)) {
			// While a page is loading, further hits on the bottom do nothing.
			if (hasMore && !loading) {
				loading = true;
				footerView.setVisibility(View.VISIBLE);
				page++;
				// With pageCount 3, the scroll that raises page to 3 clears hasMore, so that fetch
				// is the last one.
				if (page == pageCount)
					hasMore = false;
				ContactFetchThread fetchThread = new ContactFetchThread(this);
				fetchThread.start();
			} else if (!hasMore) {
				Toast.makeText(getActivity(), R.string.no_more_toast, Toast.LENGTH_SHORT)
						.show();
				listView.removeFooterView(footerView);
			}
		}
	}

}
