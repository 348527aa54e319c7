/*
 * Lists products for one customer group and search text, loading them on background threads and
 * paging more in as the user scrolls to the end. onCreateView sizes the bars, builds the group
 * spinner from the "Product_group" preferences sorted by key, and calls loadProducts. showProducts
 * installs a new adapter for a first page, while ProductListHandler feeds later pages into the
 * existing adapter. The fields page, pageCount, hasMore, isLoadingMore, results and adapter are
 * shared with those listeners and handlers, so their values must stay consistent across them.
 */
package com.garlalor.qdm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garlalor.qdm.adapter.Product;
import com.garlalor.qdm.adapter.ProductListAdapter;
import com.garlalor.qdm.adapter.ProductLoadListener;
import com.garlalor.qdm.adapter.ProductParser;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.RefreshableView;
import com.garlalor.qdm.common.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ProductListFragment extends android.support.v4.app.ListFragment implements OnScrollListener {

	private View rootView;
	private SharedPreferences userPrefs;
	private SharedPreferences groupPrefs;
	/**
	 * Both are read from the "user" preferences in onCreateView, defaulting to an empty string,
	 * and are handed to each new ProductListAdapter.
	 */
	String token;
	String domain;

	ListView listView;

	View footerView;
	Toast toast;

	ProductListAdapter adapter;
	ProgressDialog progressDialog;
	/**
	 * A ProductListHandler, whose message 0 delivers the JSON of a further page.
	 */
	Handler handler;
	/**
	 * Replaced by a fresh ProductTotalHandler on every loadProducts call.
	 */
	ProductTotalHandler totalHandler;
	/**
	 * A ProductListCallback, passed both to refreshView and to each adapter.
	 */
	ProductLoadListener listener;

	private LinearLayout titleBar;
	private LinearLayout toolBar;
	private RelativeLayout leftBox;
	private RelativeLayout rightBox;
	Spinner groupSpinner;
	private TextView labelOne;
	private TextView labelTwo;
	private TextView labelThree;
	private TextView labelFour;
	private TextView labelFive;
	private ImageButton searchButton;
	EditText searchInput;
	private ArrayAdapter groupAdapter;

	/**
	 * The current products; null until a page has been parsed, and replaced by
	 * ProductListCallback.onProductsLoaded.
	 */
	Product[] results;
	boolean hasNetwork = false;
	boolean hasMore = false;
	/**
	 * Set while a further page is being fetched, so that another end-of-list scroll does not start
	 * a second request.
	 */
	boolean isLoadingMore = false;
	/**
	 * A zero-based page index; hasMore turns false once page reaches pageCount.
	 */
	int page = 0;
	int pageCount = 0;
	static int totalItems;
	/**
	 * The spinner index set by GroupSelectedListener and restored in onCreateView; it is 0 on
	 * first creation.
	 */
	int selectedGroup = 0;

	private List groupNames = new ArrayList();
	/**
	 * The preference keys in sorted order, parallel to groupNames, so spinner index i maps to
	 * groupKeys.get(i).
	 */
	List groupKeys = new ArrayList();

	RefreshableView refreshView;

	/**
	 * The listeners and the handler are built here, before onCreateView, which attaches
	 * groupSelectedListener and searchClickListener.
	 */
	public ProductListFragment() {

		listener = new ProductListCallback(this);
		groupSelectedListener = new GroupSelectedListener(this);
		searchClickListener = new SearchClickListener(this);

		handler = new ProductListHandler(this);
	}

	// Shows the first page of products and hooks up pull-to-refresh on the list.
	void showProducts(String json) {
		// The footer only goes in while more pages remain; scrolling past the last page removes
		// it.
		// A reload finds the footer of the load before it.
		this.listView.removeFooterView(this.footerView);
		if (this.hasMore) {
			this.listView.addFooterView(this.footerView);
		}
		this.results = ProductParser.parseProductPage(this.results, json, this.page);
		// An empty page shows a short toast at top centre, 180 pixels down.
		if (this.results != null && this.results.length == 0) {
			this.toast = Toast.makeText(getActivity(), R.string.no_product, Toast.LENGTH_SHORT);
			this.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 180);
			this.toast.show();
		} else {
			// Null results also reach this branch and set up pull-to-refresh with a
			// DelayedCallback and the load listener.
			this.refreshView.setup(new DelayedCallback(this), 0, this.results, this.listener);
		}
		// A null result leaves the previous adapter in place.
		if (this.results != null) {
			this.adapter = new ProductListAdapter(getActivity(), this.results, getListView(), this.token, this.domain, this.listener);
			setListAdapter(this.adapter);
		}
		// listView is read again from the ListFragment so the scroll listener goes on the list
		// that now holds the adapter.
		this.listView = getListView();
		this.listView.setOnScrollListener(this);
	}

	void loadProducts(String group, String search) {
		// The last two arguments make the dialog indeterminate and not cancelable.
		progressDialog = ProgressDialog.show(getActivity(), null, "loading...",
				true, false);

		totalHandler = new ProductTotalHandler(this);
		// A load, on opening or after a delete or an insert, starts from the first page.
		page = 0;
		// The thread gets this fragment together with the group key and search text, and it starts
		// only after page has been reset.
		new ProductSearchThread(this, group, search).start();

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.rootView = inflater.inflate(R.layout.product_list_fragment,
				container, false);

		refreshView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);		

		// android.R.id.list is the id that ListFragment looks up for its list.
		listView = (ListView) rootView.findViewById(android.R.id.list);
		listView.setDivider(null);		

		// The footer is inflated once and then reused; showProducts and onScrollStateChanged add
		// or remove it.
		footerView = inflater.inflate(R.layout.footer_view, null);	
		

		this.userPrefs = getActivity()
				.getSharedPreferences("user", Context.MODE_PRIVATE);
		this.groupPrefs = getActivity().getSharedPreferences("Product_group", Context.MODE_PRIVATE);

		this.token = this.userPrefs.getString("token", "");
		this.domain = this.userPrefs.getString("domain", "");
		
		com.a.a.d.a("last_UI_action", "ProductList");
		com.a.a.d.a("domain", this.domain);

		this.hasNetwork = DialogUtils.isNetworkAvailable(getActivity());

		// The instance is discarded; it is only built before the static ScreenMetrics getters
		// below are read.
		new ScreenMetrics(getActivity());

		this.titleBar = ((LinearLayout) this.rootView
				.findViewById(R.id.list_title_bar));
		this.toolBar = ((LinearLayout) this.rootView
				.findViewById(R.id.list_tool_bar));
		// The title and tool bars span the full width and take 1/12 of the screen height each,
		// e.g. 1920 / 12 = 160 pixels.
		LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(
				ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight() / 12);
		this.titleBar.setLayoutParams(prams);
		this.toolBar.setLayoutParams(prams);

		this.leftBox = ((RelativeLayout) this.rootView
				.findViewById(R.id.list_tool_box_left));
		// The left box, spinner and right box take 3/5, 3/10 and 1/10 of the width: on 1080 that
		// is 648, 324 and 108.
		prams = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth() * 3 / 5,
				ScreenMetrics.getScreenHeight() / 12);
		this.leftBox.setLayoutParams(prams);

		this.rightBox = ((RelativeLayout) this.rootView
				.findViewById(R.id.list_tool_box_right));
		prams = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth() / 10,
				ScreenMetrics.getScreenHeight() / 12);
		this.rightBox.setLayoutParams(prams);

		this.groupSpinner = ((Spinner) this.rootView
				.findViewById(R.id.product_group));
		prams = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth() * 3 / 10,
				ScreenMetrics.getScreenHeight() / 12);
		this.groupSpinner.setLayoutParams(prams);

		
		// TreeMap orders the entries by key, so names and keys come out in the same order and stay
		// index-aligned.
		TreeMap<String, Object> tmap = new TreeMap<String, Object>(this.groupPrefs.getAll());
		this.groupNames = new ArrayList<Object>(tmap.values());
		this.groupKeys = new ArrayList<String>(tmap.keySet());       

		
		this.groupAdapter = new ArrayAdapter(getActivity(),
				R.layout.spinner_view, R.id.spinner_text, this.groupNames);
		this.groupAdapter.setDropDownViewResource(R.layout.spinner_drop_list);

		this.groupSpinner.setAdapter(this.groupAdapter);
		// Restores the group chosen earlier, which is 0 on first creation.
		this.groupSpinner.setSelection(this.selectedGroup, true);
		this.groupSpinner
				.setOnItemSelectedListener(this.groupSelectedListener);

		this.searchInput = ((EditText) this.rootView
				.findViewById(R.id.product_search));
		this.labelOne = ((TextView) this.rootView
				.findViewById(R.id.list_label_one));
		this.labelTwo = ((TextView) this.rootView
				.findViewById(R.id.list_label_two));
		this.labelThree = ((TextView) this.rootView
				.findViewById(R.id.list_label_three));
		this.labelFour = ((TextView) this.rootView
				.findViewById(R.id.list_label_four));
		this.labelFive = ((TextView) this.rootView
				.findViewById(R.id.list_label_five));
		// Three labels at 1/4 and two at 1/8 fill the width, e.g. 270 × 3 + 135 × 2 = 1080.
		prams = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth() / 4,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		prams.gravity = Gravity.CENTER;
		this.labelOne.setLayoutParams(prams);
		this.labelTwo.setLayoutParams(prams);
		this.labelFive.setLayoutParams(prams);

		prams = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth() / 8,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		prams.gravity = Gravity.CENTER;
		this.labelThree.setLayoutParams(prams);
		this.labelFour.setLayoutParams(prams);

		this.searchButton = ((ImageButton) this.rootView
				.findViewById(R.id.btn_search));
		this.searchButton.setOnClickListener(this.searchClickListener);
		// getLastVisiblePosition returns -1 before the spinner is laid out, so the first load
		// falls back to the first key. An empty group preference store makes groupKeys.get throw.
		int pos = this.groupSpinner.getLastVisiblePosition() == -1 ? 0
				: this.groupSpinner.getLastVisiblePosition();
		loadProducts((String) this.groupKeys.get(pos),
				this.searchInput.getText().toString());

		return this.rootView;
	}

	
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Codes 100 and 200 go to ProductAddActivity and codes 101 and 201 to
		// ProductDetailActivity, through their static handleActivityResult methods; any other code
		// is ignored.
		switch (requestCode) {
		case 100:
		case 200:
			ProductAddActivity.handleActivityResult(requestCode, resultCode,
					data);
			break;
		case 101:
		case 201:
			ProductDetailActivity.handleActivityResult(requestCode, resultCode,
					data);
			break;
		}

	}


	@Override
	public final void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public final void onResume(){				

		super.onResume();					
		
		com.b.a.a.a.ab tracker = com.b.a.a.a.o.a((Context) getActivity());
    	tracker.a("&cd", "ProductList");			
    	tracker.a(com.b.a.a.a.Q.b().a());    

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only an idle list whose last row, the footer included, is visible asks for more.
		if (scrollState == SCROLL_STATE_IDLE) {

			if (view.getLastVisiblePosition() == view.getCount() - 1) {

				// If a load is already pending, nothing happens; once no pages remain, a toast
				// appears and the footer is dropped.
				if ((this.hasMore) && (!this.isLoadingMore)) {
					this.isLoadingMore = true;

					this.footerView.setVisibility(View.VISIBLE);

					// page advances before the request. With pageCount 2, scrolls request pages 1
					// and then 2, and the request for page 2 clears hasMore, so the next
					// end-of-list scroll only shows the last-page toast.
					this.page += 1;
					if (this.page == this.pageCount) {
						this.hasMore = false;
					}
					// The thread is given only this fragment; page has been advanced just above.
					CategorySearchThread thread = new CategorySearchThread(this);                  
					thread.start();

				} else if (!this.hasMore) {
					Toast.makeText(getActivity(), R.string.last_page,
							Toast.LENGTH_SHORT).show();

					this.listView.removeFooterView(this.footerView);					
				}
			}

		}
		
	}

	/**
	 * Both are built in the constructor and attached in onCreateView.
	 */
	private AdapterView.OnItemSelectedListener groupSelectedListener;
	private View.OnClickListener searchClickListener;

}
