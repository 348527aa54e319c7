/*
 * Shows one order from an array in a right-aligned dialog where the user can change its status,
 * add history comments and close it. show must run first: it stores the order array, index,
 * listener and status preferences that populateViews reads to fill the header, build product and
 * history rows and set up the status spinner. Clicks go to one OrderDetailClickListener and
 * spinner picks go to StatusSpinnerListener, and both read this object's package-private fields.
 * Each remote change runs as an AsyncTask held in currentTask that writes its reply to resultText.
 */
package com.garlalor.qdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.garlalor.qdm.adapter.AppPreferences;
import com.garlalor.qdm.adapter.ImageEntry;
import com.garlalor.qdm.adapter.OrderChangeListener;
import com.garlalor.qdm.adapter.OrderDetail;
import com.garlalor.qdm.adapter.OrderOption;
import com.garlalor.qdm.adapter.OrderProduct;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ScreenMetrics;

public final class OrderDetailActivity extends Activity {
	/**
	 * Holds the caller's array reference, so in-place edits such as setStatus and setOrderId are
	 * seen by whoever passed it in; position indexes the order shown.
	 */
	OrderDetail[] orders;
	private OrderProduct[] productItems;
	private ImageEntry[] productOptions;
	private OrderOption[] historyItems;

	private Window window;
	private TextView titleView;
	private TextView dateView;
	private TextView customerView;
	private TextView phoneView;
	private TextView totalView;
	private TextView statusView;
	private TextView addressView;
	private TextView paymentView;
	private Spinner statusSpinner;
	private ArrayAdapter statusAdapter;
	private Button confirmButton;
	private Button dismissButton;
	Dialog mainDialog;
	Dialog statusDialog;
	Context context;
	private ConnectivityManager connectivityManager;
	/**
	 * Parallel lists rebuilt in populateViews from the orderstatus_group preferences: statusLabels
	 * holds the values and statusIds the keys, so index i pairs a label with its id.
	 */
	List statusLabels = new ArrayList();
	List statusIds = new ArrayList();
	OrderChangeListener orderChangeListener;
	int position;
	LinearLayout historyLayout;
	EditText commentEdit;
	/**
	 * Status id sent with a new history comment; it is set by the OK button handler.
	 */
	String selectedStatusId;
	/**
	 * Raw reply of the latest background request, written from the task's worker thread.
	 */
	String resultText;
	private Button addHistoryButton;
	private Map statusMap = new HashMap();
	private SharedPreferences prefs;
	private Button closeButton;
	private Button hiddenButton;
	private Button deleteButton;

	private String domain;
	/**
	 * Set when a task starts and set back to null by that task's onPostExecute.
	 */
	AsyncTask currentTask;
	AppPreferences session;

	/**
	 * Both listeners are created with this activity at construction, before show has set any field
	 * they read.
	 */
	private AdapterView.OnItemSelectedListener spinnerListener = new StatusSpinnerListener(this);
	private View.OnClickListener clickListener = new OrderDetailClickListener(this);

	/**
	 * Fills the dialog from orders[position], so context, prefs, window and orders must already be
	 * set by show. Product and history rows are appended with addView rather than replacing
	 * earlier ones.
	 */
	private void populateViews() {

		LinearLayout llayout = (LinearLayout) window.findViewById(R.id.contact_layout);
		// The bitmap is decoded only for its width: the panel is as wide as the admin_panel_tablet
		// drawable, as tall as the screen, and pinned to the right.
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.admin_panel_tablet);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bmp.getWidth(), ScreenMetrics.getScreenHeight());
		layoutParams.gravity = Gravity.RIGHT;
		llayout.setLayoutParams(layoutParams);

		titleView = (TextView)window.findViewById(R.id.detailTitle);
		dateView = (TextView)window.findViewById(R.id.detailDate);
		customerView = (TextView)window.findViewById(R.id.detailCustomer);
		phoneView = (TextView)window.findViewById(R.id.detailPhone);
		totalView = (TextView)window.findViewById(R.id.detailTotal);
		
		// The status spinner takes half the screen width, centered.
		LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth()/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParam.gravity = Gravity.CENTER;
		statusSpinner = (Spinner)window.findViewById(R.id.detailStatus);
	    statusSpinner.setLayoutParams(mParam);
	    
	    addHistoryButton = (Button)window.findViewById(R.id.order_history_add_button);
	    addHistoryButton.setOnClickListener(this.clickListener);

		statusView = (TextView)window.findViewById(R.id.detailDateLabel);
		addressView = (TextView)window.findViewById(R.id.detailAddress);
		paymentView = (TextView)window.findViewById(R.id.paymentMethod);
		titleView.setText(orders[position].getOrderId());
		
		LinearLayout attributeLayout = (LinearLayout)window.findViewById(R.id.detailItemsLayout);
		productItems = orders[position].getProducts();
		// getProductCount() must not exceed the length of getProducts(), or the indexing below
		// throws.
		for (int i = 0; i < orders[position].getProductCount(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    String attrValues = "";
		    TextView attributeView = new TextView(context);
		    attributeView.setLayoutParams(params);
		    attributeView.setPadding((int)DialogUtils.dpToPx(25, context), (int)DialogUtils.dpToPx(5, context), 0, (int)DialogUtils.dpToPx(5, context));
		    attributeView.setBackgroundColor(Color.WHITE);
		    attributeView.setTextColor(Color.BLACK);
		    attributeView.setTextSize(12);

		    // Each product becomes one text block: its name, a model line only when the model is
		    // non-empty, one "-name:value" line per option, and the quantity line. A product with
		    // a model and two options yields five lines.
		    attrValues = productItems[i].getName() + "\n";
		    if(productItems[i].getModel().length() > 0) {
		    	attrValues += "型號：" + productItems[i].getModel() + "\n";
		    }
		    productOptions = productItems[i].getOptions();
		    // getOptionCount() bounds the option array in the same way.
		    for(int j=0; j<productItems[i].getOptionCount(); j++) {
		    	attrValues += "-" + productOptions[j].getName() + ":" + productOptions[j].getValue() + "\n";
		    }
		    attrValues += "-數量 X " + productItems[i].getQuantity();
	    	attributeView.setText(attrValues);
	    	
	    	attributeLayout.addView(attributeView);
		}

		dateView.setText(orders[position].getTotal());
		customerView.setText(orders[position].getShippingAddress());
		phoneView.setText(orders[position].getShippingMethod());
		totalView.setText(orders[position].getCustomerName());
		
		// Labels and ids are both taken from this one map with no change in between, so their
		// iteration orders line up index by index.
		statusMap = (HashMap<String, String>) this.prefs.getAll();
		statusLabels = new ArrayList(statusMap.values());			    
		statusIds = new ArrayList(statusMap.keySet());
		
		statusAdapter = new ArrayAdapter(this.context, R.layout.simple_spinner_item, R.id.spinnerText, statusLabels);
		statusAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
		statusSpinner.setAdapter(statusAdapter);
		// Fixes the first item now, so that the spinner's first layout reports no selection.
		statusSpinner.setSelection(0, true);
		// When several labels equal the order's status, the last one wins; if none matches, item 0
		// stays selected.
		for (int i = 0; i < statusLabels.size(); i++) {
			if (orders[position].getStatus().equals(statusLabels.get(i))) {
				statusSpinner.setSelection(i, true);
			}
		}
		// The listener is attached only after the starting selection has been set.
		statusSpinner.setOnItemSelectedListener(this.spinnerListener);
		
		int resId;
		// A payment status of exactly "1", ignoring case, picks new_group_status; any other value,
		// including an empty one, picks modify_group_status.
		if (orders[position].getPaymentStatus().equalsIgnoreCase("1")) {
			resId = R.string.new_group_status;
		} else {
			resId = R.string.modify_group_status;
		}

		statusView.setText(resId);
		addressView.setText(orders[position].getDateAdded());
		paymentView.setText(orders[position].getDateModified());
		
		historyLayout = (LinearLayout)window.findViewById(R.id.historyRecords);
		historyItems = orders[position].getHistories();
		// getHistoryCount() must not exceed the length of getHistories(). An arrow goes between
		// consecutive entries but not before the first.
		for (int i = 0; i < orders[position].getHistoryCount(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if(i > 0) {
				ImageView mImage = new ImageView(this.context);
			    mImage.setLayoutParams(params);
				mImage.setPadding((int)DialogUtils.dpToPx(25, context), 0, 0, 0);
			    mImage.setImageResource(R.drawable.arrow_down);
				historyLayout.addView(mImage);
			}
		    
		    TextView descView = new TextView(context);
		    descView.setLayoutParams(params);
		    descView.setPadding((int)DialogUtils.dpToPx(25, context), (int)DialogUtils.dpToPx(5, context), 0, (int)DialogUtils.dpToPx(5, context));
		    descView.setBackgroundColor(Color.WHITE);
		    descView.setTextColor(Color.BLACK);
		    descView.setTextSize(12);
	    	descView.setText(historyItems[i].getName() + "\n" + historyItems[i].getValue());
	    	historyLayout.addView(descView);
		}
		
		closeButton = (Button)window.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(clickListener);  
		// hiddenButton and deleteButton are hidden with GONE but still get the shared click
		// listener.
		hiddenButton = (Button)window.findViewById(R.id.key_hiddenbutton_id);
		hiddenButton.setVisibility(View.GONE);
		hiddenButton.setOnClickListener(clickListener);  
		deleteButton = (Button)window.findViewById(R.id.detailDeleteButton);
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(clickListener);  		
	}

	/**
	 * Sets up the session and status preferences, stores the order array, index and listener, then
	 * opens the dialog. populateViews runs last because it reads all of these.
	 */
	public final void show(Context context,
			OrderDetail[] events, OrderChangeListener orderListener, int pos) {
		session = new AppPreferences(context);
		// ScreenMetrics is constructed with this context before its static size getters are used
		// in populateViews.
		new ScreenMetrics(context);
		domain = session.getDomain();
		com.a.a.d.a("last_UI_action", "OrderDetail");
		com.a.a.d.a("domain", domain);
		prefs = context.getSharedPreferences("orderstatus_group", 0);
		
		this.orders = events;
		this.context = context;
		this.position = pos;
		this.orderChangeListener = orderListener;
		connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivityManager.getActiveNetworkInfo();

	    mainDialog = (new AlertDialog.Builder(this.context)).create();
	    // The dialog is shown before its window content is set, so the AlertDialog's own layout is
	    // created first and then replaced by order_detail_window.
	    mainDialog.show();
	    window = mainDialog.getWindow();
	    window.setContentView(R.layout.order_detail_window);  
	    window.setGravity(Gravity.RIGHT);
	    window.setWindowAnimations(R.style.dialog_slide_animation);
	    // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for text fields inside this
	    // dialog window.
	    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	    DialogUtils.sendMessage(this.context, "&cd", "OrderDetail");
	    populateViews();
	}
	
	/**
	 * Starts an AddOrderHistoryTask and keeps it in currentTask; doInBackground ignores the Void
	 * array passed to execute.
	 */
	protected final void addOrderHistory(String orderId, String statusId, String comment) {
		currentTask = new AddOrderHistoryTask(this, orderId, statusId, comment);
		currentTask.execute(new Void[] {null, null, null});
	}
	
	/**
	 * Opens the comment dialog. Its OK and Cancel buttons go to the shared click listener, which
	 * reads commentEdit, so commentEdit points at the newest dialog after each call.
	 */
	protected final void showAddHistoryDialog() {
        
		statusDialog = (new AlertDialog.Builder(this.context)).create();
	    statusDialog.show();
	    Window mWindow = statusDialog.getWindow();
	    mWindow.setContentView(R.layout.order_history_dialog);  
	    mWindow.setGravity(Gravity.CENTER);	    
	    mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	    LinearLayout llayout = (LinearLayout)mWindow.findViewById(R.id.history_dialog_layout);
	    // Two thirds of the screen width
	    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((ScreenMetrics.getScreenWidth() << 1) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
	    llayout.setLayoutParams(layoutParams);
	    confirmButton = (Button)mWindow.findViewById(R.id.okButton);
	    confirmButton.setOnClickListener(this.clickListener);  
	    dismissButton = (Button)mWindow.findViewById(R.id.cancelButton);
	    dismissButton.setOnClickListener(this.clickListener); 
	    commentEdit = (EditText)mWindow.findViewById(R.id.commentEdit);
		
	}
}
