/*
 * Shows one return from a caller's array in a dialog docked to the right, where the user can
 * change its status or delete it. The show method must run first: it stores the array, the index
 * and the result callback, opens the dialog and fills its views. Status choices come from the
 * returnstatus_group preferences, with labels as values and status ids as keys. The package's
 * listener and task classes read and write the package-visible fields here, and each edit is
 * passed back through the callback.
 */
package com.garlalor.qdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReturnDetailActivity extends Activity {

	/**
	 * This is the caller's own array, so listener edits change the caller's items in place before
	 * the callback receives them.
	 */
	com.garlalor.qdm.adapter.ReturnItem[] returns;

	private TextView nameView;
	private TextView codeView;
	private TextView dateView;
	private TextView detailsView;
	private TextView totalView;
	private TextView priceView;
	private TextView statusView;
	private TextView commentView;
	private TextView extraView;
	private TextView actionView;

	private Spinner statusSpinner;
	private ArrayAdapter adapter;
	private Button cancelButton;
	private Button deleteButton;
	private Button hiddenButton;

	/**
	 * Gets the whole array after each status change or delete, so the caller can refresh its list.
	 */
	com.garlalor.qdm.adapter.ResultListener callback;
	private SharedPreferences prefs;
	com.garlalor.qdm.adapter.AppPreferences session;
	private ConnectivityManager connectivity;
	private Context context;
	private Window window;
	private String domain;
	/**
	 * Index in returns of the item on display, set by show and read by both listeners.
	 */
	int position;

	/**
	 * These two lists are parallel once populateViews runs: entry i of statusLabels is the spinner
	 * text, and entry i of statusValues is the id sent to the server for it.
	 */
	List statusLabels = new ArrayList();
	List statusValues = new ArrayList();
	private Map prefsMap = new HashMap();

	/**
	 * Raw reply of the latest save or delete request, written from a background thread by the
	 * tasks.
	 */
	String response;
	Dialog dialog;

	private AdapterView.OnItemSelectedListener itemSelectedListener = new StatusSelectedListener(this);
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	/**
	 * The most recent background request started by a listener; each task sets this back to null
	 * when it finishes.
	 */
	AsyncTask task;

	/**
	 * Listeners read fields set here, so this must run before any click or selection. The dialog
	 * is shown before its window content is set, so that the custom layout replaces the one the
	 * AlertDialog installs when shown.
	 */
	public final void show(Context context,
			com.garlalor.qdm.adapter.ReturnItem[] returns,
			com.garlalor.qdm.adapter.ResultListener resultListener,
			final int position) {
			
		session = new com.garlalor.qdm.adapter.AppPreferences(context);
		// The instance is discarded; it is built before populateViews reads the static
		// ScreenMetrics.getScreenHeight.
		new com.garlalor.qdm.common.ScreenMetrics(context);

		domain = session.getDomain();
		com.a.a.d.a("last_UI_action","ReturnDetail");
		com.a.a.d.a("domain", domain);

		prefs = context.getSharedPreferences("returnstatus_group", Context.MODE_PRIVATE);
		this.returns = returns;
		this.context = context;
		this.position = position;
		callback = resultListener;		
		connectivity = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivity.getActiveNetworkInfo();

		dialog = new AlertDialog.Builder(this.context).create();
		dialog.show();		
		window = dialog.getWindow();
		window.setContentView(R.layout.dialog_order_info);
		window.setGravity(Gravity.RIGHT);
		window.setWindowAnimations(R.style.DialogAnimation);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for views inside the custom
		// layout.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		com.garlalor.qdm.common.DialogUtils.sendMessage(this.context, "&cd", "ReturnDetail");

		populateViews();
	}

	/**
	 * Fills the dialog from returns[position] and wires up the spinner and buttons. It needs
	 * window, context, prefs and returns, all set by show.
	 */
	private void populateViews() {

		LinearLayout orderDetails_top_layout = 
				(LinearLayout)window.findViewById(R.id.orderDetails_top_layout);

		Bitmap close = 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.close);		
		// The top strip is as wide as the close image and as tall as the screen, pinned to the
		// right edge.
		android.widget.FrameLayout.LayoutParams orderDetails_top_layoutParams = 
				new android.widget.FrameLayout.LayoutParams(close.getWidth(),com.garlalor.qdm.common.ScreenMetrics.getScreenHeight());
		orderDetails_top_layoutParams.gravity = Gravity.RIGHT;
		orderDetails_top_layout.setLayoutParams(orderDetails_top_layoutParams);

		nameView = (TextView) window.findViewById(R.id.invoice);
		codeView = (TextView) window.findViewById(R.id.customer);
		detailsView = (TextView) window.findViewById(R.id.products);
		dateView = (TextView) window.findViewById(R.id.dateadded);
		totalView = (TextView) window.findViewById(R.id.datemodified);	
		priceView = (TextView) window.findViewById(R.id.email);
		statusSpinner = (Spinner) window.findViewById(R.id.history_status);
		statusView = (TextView) window.findViewById(R.id.action);
		commentView = (TextView) window.findViewById(R.id.comment);
		extraView = (TextView) window.findViewById(R.id.store_info);
		actionView = (TextView) window.findViewById(R.id.orderlist_info);

		nameView.setText(returns[position].getReturnId());
		codeView.setText(returns[position].getOrderId());

		// Builds three lines: product, then "model/quantity", then the return reason. For example,
		// "Lamp\nX100/2\nFaulty".
		StringBuilder detailsBuilder = new StringBuilder();		
		detailsBuilder.append(returns[position].getProduct());
		detailsBuilder.append("\n");
		detailsBuilder.append(returns[position].getModel());
		detailsBuilder.append("/");
		detailsBuilder.append(returns[position].getQuantity());
		detailsBuilder.append("\n");
		detailsBuilder.append(returns[position].getReturnReason());
		detailsView.setText(detailsBuilder.toString());

		dateView.setText(returns[position].getReturnAddress());
		totalView.setText(returns[position].getReturnAction());
		priceView.setText(returns[position].getCustomer());

		// Both lists are built from the same unchanged map, so values() and keySet() come in the
		// same order and index i matches in each.
		prefsMap = (HashMap<String, ?>)prefs.getAll();
		statusLabels = new ArrayList(prefsMap.values());
		statusValues = new ArrayList(prefsMap.keySet());

		adapter = new ArrayAdapter(this.context,
				R.layout.simple_status_row, R.id.status_name_textview, statusLabels);

		adapter. setDropDownViewResource(R.layout.simple_status_row);
		statusSpinner.setAdapter(adapter);
		// Fixes the first item now, so that the spinner's first layout reports no selection.
		statusSpinner.setSelection(0, true);

		// Selects the label equal to the item's current status. With duplicate labels the last
		// match wins; with no match, item 0 stays selected.
		int i = 0;		
		while(i < statusLabels.size()){
			if(returns[position].getStatus()
					.equals(statusLabels.get(i))) 
				statusSpinner.setSelection(i, true);
			i++;
		}

		// The listener is set only after the status is preselected, so that setup is not sent to
		// the server as a status change.
		statusSpinner.setOnItemSelectedListener(itemSelectedListener);
		int action;
		
		// A payment status of "1" (case-insensitive) shows the completed text. Any other value
		// shows the missing text.
		if(returns[position].getPaymentStatus()
				.equalsIgnoreCase("1"))
			action = R.string.order_completed;
		else
			action = R.string.order_missing;
		
		statusView.setText(action);
		commentView.setText(returns[position].getDateOrdered());
		extraView.setText(returns[position].getDateAdded());
		actionView.setText(returns[position].getDateModified());

		cancelButton = (Button)window.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(clickListener);

		// This button is hidden but shares the click listener, which has no case for it, so a
		// click on it does nothing.
		hiddenButton = (Button)window.findViewById(R.id.confirm_button);
		hiddenButton.setVisibility(View.GONE);
		hiddenButton.setOnClickListener(clickListener);

		// ButtonClickListener handles this button by starting the delete request for the shown
		// return.
		deleteButton = (Button)window.findViewById(R.id.info_button);
		deleteButton.setOnClickListener(clickListener);		
	}	
}
