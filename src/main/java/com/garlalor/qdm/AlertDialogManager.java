package com.garlalor.qdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

/**
 * Class that initializes and presents the alert dialog box based on the push notification that was received.
 */
public class AlertDialogManager extends Activity {
	/**
     * Define local member variables for class
     */
	private Bundle extras;
	private String flag;
	private String message;
	
	/**
	 * Removes all notifications shown by the application.
	 */
	void cancelNotifications() {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
	
	/**
     * Method that starts up the alert dialog window based on whether the application is active and foregrounded or not.
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		extras = getIntent().getExtras();
		// The extras must carry a "boolean" string, which GcmBroadcastReceiver sets to "true" when
		// the app was on top.
		flag = extras.getString("boolean");
		
		// "true" maps to 0. Any other value, including "false", maps to 1.
		int iFlag = (flag.equals("true")) ? 0 : 1;
		message = extras.getString("message");
		
		// Case 0 offers only a dismiss button because the app is already in front. Case 1 adds one
		// button to go to the main tab and one to exit.
		switch(iFlag) {
		case 0:
			new AlertDialog.Builder(this)
		    .setIcon(R.drawable.ic_launcher)
		    .setTitle(R.string.Adialog_title)
		    .setMessage(message)
		    .setNegativeButton(R.string.Adialog_neg, new DismissClickListener(this))
		    .show();
			break;
		case 1:
			new AlertDialog.Builder(this)
		    .setIcon(R.drawable.ic_launcher)
		    .setTitle(R.string.Adialog_title)
		    .setMessage(message)
		    .setPositiveButton(R.string.Adialog_pos, new ReturnToMainTabListener(this))
		    .setNegativeButton(R.string.Adialog_neg2, new ExitDialogListener(this))
		    .show();
			break;
		}
	}

	/**
	 * The screen stays awake for the push only while its dialog shows.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.talmetec.core.Utils.releaseWakeLock();
	}
}
