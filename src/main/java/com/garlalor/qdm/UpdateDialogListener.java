package com.garlalor.qdm;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "GO~" button of the new-version notice: opens the app's download page.
 */
final class UpdateDialogListener implements DialogInterface.OnClickListener {

	private NoticeDialogRunnable notice;

	UpdateDialogListener(NoticeDialogRunnable notice) {
		this.notice = notice;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainTab mainTab = notice.mainTab;
		mainTab.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + mainTab.getPackageName())));
	}
}
