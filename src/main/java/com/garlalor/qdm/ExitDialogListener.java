/*
 * Dialog button listener that calls finish on its AlertDialogManager and then cancels the clicked
 * dialog, whichever button was pressed.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	private AlertDialogManager manager;

	ExitDialogListener(AlertDialogManager alertDialogManager) {
		super();
		this.manager = alertDialogManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		manager.finish();
		dialog.cancel();		
	}		
}
