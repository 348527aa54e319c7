package com.garlalor.qdm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.List;

import com.talmetec.core.Utils;
import com.vendor.push.core.support.ReceiverSupport;

/**
 * Class that implements a receiver that extends BroadcastReceiver for GCM messages.
 * Implements a single callback function onReceive() that shows the received message
 * as an alert dialog and a status bar notification.
 * 
 * @see BroadcastReceiver
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
	private NotificationManager notificationManager;
	/**
	 * Set on every onReceive and read by showNotification, so showNotification must only run after
	 * it is assigned.
	 */
	private Context context;
	
	/**
	 * Presents a status bar notification on the device to display the PUSH notification.
	 * Given a String message, this function also starts the alert dialog with the message
	 * and then displays the message as the status bar notification.
	 * 
	 * @see Context
	 * @see String
	 */
	private void showNotification(String message) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Request code 0 and flags 0 make every notification reuse the same PendingIntent, which
		// opens Login.
		Intent intent = new Intent(this.context, Login.class);
		
		//Construct the Pending Intent
		PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, 0);

		ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
		// get the info from the currently running task
		String pN = this.context.getPackageName();
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		// Only the top activity of the most recent task is checked. An empty task list counts as
		// not found.
		boolean isActivityFound = taskInfo.size() > 0 && pN.equals(taskInfo.get(0).topActivity.getPackageName());
		// Passed as a string because AlertDialogManager compares the "boolean" extra with "true".
		String foreground = (isActivityFound) ? "true" : "false";
		
		Utils.acquireWakeLock(this.context.getApplicationContext());
		
		Intent dialogIntent = new Intent(this.context, AlertDialogManager.class);
		
		// A receiver context needs NEW_TASK to start an activity. When the app is not in front,
		// CLEAR_TASK also empties the existing task so the dialog starts on its own.
		if(foreground.equals("true")) dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        else dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		dialogIntent.putExtra("message", message);
		dialogIntent.putExtra("boolean", foreground);
		this.context.startActivity(dialogIntent);
		
		//Define the notification contents and settings
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.context)
		        .setSmallIcon(R.drawable.ic_launcher)
		        .setContentTitle(this.context.getString(R.string.Adialog_title))
		        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
		        .setContentText(message);

		//Open the login screen when the notification is tapped
		mBuilder.setContentIntent(contentIntent);
		
		// A tap removes the notification. The fixed id 1 makes each new message replace the
		// previous one.
		mBuilder.setAutoCancel(true);
		
		//Display the notification bar message
		notificationManager.notify(1, mBuilder.build());
	}
	
	/**
	 * Picks up a GCM PUSH notification event, determines the message type and shows the message.
	 */
	@Override
    public void onReceive(Context context, Intent intent) {
		ReceiverSupport.init(context);
		
		String messageType, message;
		this.context = context;
		
		// Only the RECEIVE action gets a message type, and a missing type defaults to "gcm". Both
		// "gcm" and the null set for other actions fall through to the last branch.
		final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
        if (RECEIVE.equals(intent.getAction())) {
            messageType = intent.getStringExtra("message_type");
            if (messageType == null) {
                messageType = "gcm";
            }
        } else {
            messageType = null;
        }
		
		if ("send_error".equals(messageType)) {
            showNotification("Send error: " + intent.getExtras().toString());
        } else if ("deleted_messages".equals(messageType)) {
            showNotification("Deleted messages on server: " + intent.getExtras().toString());
        } else {
			// A "type" that is present must be a decimal integer string, or parseInt throws
			// NumberFormatException. Types 1 to 5 replace the sent text with a local string; any
			// other number, or no type, keeps the "message" extra.
			String alertType = intent.getExtras().getString("type");
			message = intent.getExtras().getString("message");
			
			switch(alertType == null ? 0 : Integer.parseInt(alertType)) {
			case 1:
				message = this.context.getString(R.string.new_order);
				break;
			case 2:
				message = this.context.getString(R.string.bulk_send);
				break;
			case 3:
				message = this.context.getString(R.string.single_import);
				break;
			case 4:
				message = this.context.getString(R.string.stock_notify);
				break;
			case 5:
				message = this.context.getString(R.string.new_customer);
				break;
			default:
				break;
			}
			
			showNotification(message);
		}
		
		// Sets the result on the broadcast, which has an effect only for ordered broadcasts.
		setResultCode(Activity.RESULT_OK);
	}
}
