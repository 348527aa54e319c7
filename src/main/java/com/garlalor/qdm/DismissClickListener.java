/*
 * Dialog button handler that cancels the manager's notifications, finishes the manager and then
 * cancels the dialog, in that order.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	private AlertDialogManager manager;

	DismissClickListener(AlertDialogManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.manager.cancelNotifications();
		this.manager.finish();
		dialog.cancel();
	}
}
