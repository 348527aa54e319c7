/*
 * On a dialog button press, it cancels the manager's notifications, starts MainTab with an
 * explicit intent, finishes the manager activity and then dismisses the dialog.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;
import android.content.Intent;

final class ReturnToMainTabListener implements DialogInterface.OnClickListener {
	
	private AlertDialogManager activity;

	ReturnToMainTabListener(AlertDialogManager activity) {
		this.activity = activity;
	}
	
	@Override
	public
	final void onClick(DialogInterface dialog, int which) {
		activity.cancelNotifications();
		Intent explicitIntent = new Intent();
		explicitIntent.setClass(activity.getApplicationContext(),
				MainTab.class);
		activity.startActivity(explicitIntent);
		activity.finish();
		dialog.cancel();
	}

}
