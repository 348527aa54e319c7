/*
 * Shows one customer's details in a right-aligned dialog and wires the controls that edit that
 * customer. showDialog stores the item array, index and session values, shows the dialog, installs
 * the layout, then calls bindDetails, which relies on all of those being set first. The
 * package-private fields are shared state: the button and spinner listeners change
 * members[memberIndex] in place and pass the whole array to refreshListener, while the save tasks
 * read userSession and domain, write response and clear task when they finish. A customer whose
 * status is "0" has its group, favourite and newsletter controls disabled until the approve button
 * is pressed.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.garlalor.qdm.adapter.AppPreferences;
import com.garlalor.qdm.adapter.CustomerItem;
import com.garlalor.qdm.adapter.CustomerListener;
import com.garlalor.qdm.common.DialogUtils;
import com.garlalor.qdm.common.ScreenMetrics;

public final class MemberDetailDialog extends Activity {
	/**
	 * The customer shown is members[memberIndex]; every handler indexes the array without a bounds
	 * check, so the index must be valid for the array passed to showDialog.
	 */
	CustomerItem[] members;
	int memberIndex;
	Button approveButton;
	Spinner groupSpinner;
	ImageButton statusButton, newsletterButton;
	/**
	 * domain becomes the host part of each task's request URL; response is overwritten by each
	 * task's background thread with the body it gets back.
	 */
	String domain, response;
	CustomerListener refreshListener;
	AppPreferences userSession;
	Dialog dialog;
	/**
	 * Each listener stores the task it starts here, and every task sets it back to null in
	 * onPostExecute.
	 */
	AsyncTask task;
	private Context context;
	private ConnectivityManager mConnMgr;
	private Window window;
	private Button saveButton, cancelButton;
	private TextView nameView, emailView, phoneView, addressView, companyView, remarksView;
	private ArrayAdapter groupAdapter;
	private SharedPreferences memberGroupPrefs;
	/**
	 * Both lists are rebuilt in bindDetails; GroupSpinnerListener takes the name and the id at the
	 * same spinner position from them.
	 */
	List groupNames = new ArrayList();
	List groupIds = new ArrayList();
	private Map groupMap = new HashMap();
	
	/**
	 * Created with this instance, so each listener reaches the same shared fields; the single
	 * click listener tells cancel, approve and save apart by view id.
	 */
	private AdapterView.OnItemSelectedListener groupSelectedListener = new GroupSpinnerListener(this);
	
	private View.OnClickListener clickListener = new DetailButtonListener(this);
	
	//This function is used to load the details of the selected member into the dialog's views.
	private void bindDetails() {
		LinearLayout statusLayout;
		statusLayout = (LinearLayout)window.findViewById(R.id.statusBar);
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_left_green);
		// The strip is as wide as the decoded arrow bitmap and as tall as the screen, so an arrow
		// 40 pixels wide gives a 40-pixel strip on the right.
		FrameLayout.LayoutParams aLayout = new FrameLayout.LayoutParams(b.getWidth(), ScreenMetrics.getScreenHeight());
		aLayout.gravity = Gravity.RIGHT;
		statusLayout.setLayoutParams(aLayout);
		
		approveButton = (Button)window.findViewById(R.id.approve);
		
		nameView = (TextView) window.findViewById(R.id.name);
		emailView = (TextView) window.findViewById(R.id.email);
		phoneView = (TextView) window.findViewById(R.id.phone);
		addressView = (TextView) window.findViewById(R.id.address);
		companyView = (TextView) window.findViewById(R.id.company);
		groupSpinner = (Spinner) window.findViewById(R.id.groupSpinner);
		statusButton = (ImageButton) window.findViewById(R.id.status);
		newsletterButton = (ImageButton) window.findViewById(R.id.newsletter);
		remarksView = (TextView) window.findViewById(R.id.remarks);
		
		approveButton.setOnClickListener(clickListener);
		
		nameView.setText(members[memberIndex].getName());
		emailView.setText(members[memberIndex].getEmail());
		phoneView.setText(members[memberIndex].getTelephone());
		addressView.setText(members[memberIndex].getFax());
		companyView.setText(members[memberIndex].getAddress());
		
		// A status of "0" disables the three editing controls and leaves approve visible; any
		// other value, such as "1", hides approve and keeps the controls enabled.
		if(members[memberIndex].getStatus().equalsIgnoreCase("0")) {
			groupSpinner.setEnabled(false);
			statusButton.setEnabled(false);
			newsletterButton.setEnabled(false);
		} else {
			approveButton.setVisibility(View.GONE);
		}
		
		//Bind member groups to spinner
		groupMap = (HashMap) memberGroupPrefs.getAll();
		// Preference values become the names shown in the spinner, and the keys become the ids
		// sent with SaveGroupTask.
		groupNames = new ArrayList(groupMap.values());
		groupIds = new ArrayList(groupMap.keySet());
		groupAdapter = new ArrayAdapter(this.context, R.layout.spinner_item, R.id.text_view, groupNames); 
		groupAdapter.setDropDownViewResource(R.layout.spinner_item); 
		groupSpinner.setAdapter(groupAdapter);
		// Fixes the first item now, so that the spinner's first layout reports no selection.
		groupSpinner.setSelection(0, true);
		//Set the selected member group
		for(int i=0; i<groupNames.size(); i++) {
			// The item's current group name is read from getGroup. With duplicate names the last
			// match is selected. With no match the spinner stays at its first entry.
			if(members[memberIndex].getGroup().equals(groupNames.get(i))) {
				groupSpinner.setSelection(i, true);
			}
		}
		// The listener is attached only after the preselection above, and every selection it
		// reports sends SaveGroupTask and updates the customer's group name.
		groupSpinner.setOnItemSelectedListener(groupSelectedListener);
				
		// A favourite value of "1" in any case shows the yellow star; any other value shows the
		// plain one.
		if(members[memberIndex].getFavourite().equalsIgnoreCase("1")) statusButton.setImageResource(R.drawable.star_yellow);
		else statusButton.setImageResource(R.drawable.star_big);
		statusButton.setOnClickListener(new StatusToggleListener(this));
		
		// The newsletter button reads getNewsletter and uses the same two star images.
		if(members[memberIndex].getNewsletter().equalsIgnoreCase("1")) newsletterButton.setImageResource(R.drawable.star_yellow);
		else newsletterButton.setImageResource(R.drawable.star_big);
		newsletterButton.setOnClickListener(new NewsletterToggleListener(this));
		
		remarksView.setText(members[memberIndex].getDateAdded());
		
		cancelButton = (Button) window.findViewById(R.id.cancel_details);
		cancelButton.setOnClickListener(clickListener);
		saveButton = (Button) window.findViewById(R.id.save_details);
		saveButton.setOnClickListener(clickListener);
	}
	
	//This function initializes the context and other various local variables and is the main function used to create the dialog box.
	public void showDialog(Context ct, CustomerItem[] items, CustomerListener refresher, int index) {
		// userSession and domain must be set before any listener can start a task, because every
		// task reads both.
		userSession = new AppPreferences(ct);
		
		ScreenMetrics sMetrics = new ScreenMetrics(ct);
		
		domain = userSession.getDomain();
		com.a.a.d.a("last_UI_action", "MemberDetail");
		com.a.a.d.a("domain", domain);
		
		// Mode 0 is Context.MODE_PRIVATE.
		memberGroupPrefs = ct.getSharedPreferences("member_group", 0);
		
		members = items;
		memberIndex = index;
		context = ct;
		mConnMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		mConnMgr.getActiveNetworkInfo();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		dialog = builder.create();
		// The dialog is shown before its window's content is replaced, so the custom layout takes
		// the place of the one the dialog installs when it is first shown.
		dialog.show();
		refreshListener = refresher;

		window = dialog.getWindow();
		window.setContentView(R.layout.member_detail_dialog);
		window.setGravity(Gravity.RIGHT);
		window.setWindowAnimations(R.style.member_detail_window_animation);
		// Clearing this flag lets the dialog window interact with the soft keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		DialogUtils.sendMessage(context, "&cd", "MemberDetail");
		
		// Runs last, because it reads the window, members, memberIndex, context and group
		// preferences set above.
		bindDetails();
    }
}
