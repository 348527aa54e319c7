/*
 * Runnable that shows the new-version alert, with a single GO~ button handled by
 * UpdateDialogListener.
 */
package com.garlalor.qdm;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

final class NoticeDialogRunnable implements Runnable
{
	MainTab mainTab;

	NoticeDialogRunnable(MainTab mt)
	{
		mainTab = mt;
	}

	@Override
	public final void run()
	{
		// AlertDialog builder
		AlertDialog.Builder builder = new AlertDialog.Builder(mainTab);
		builder.setIcon(R.drawable.m_icon);
		builder.setTitle(R.string.versionTitle);
		builder.setMessage(R.string.versionMessage);
		builder.setPositiveButton("GO~", new UpdateDialogListener(this));
		// show AlertDialog
		AlertDialog ad = builder.show();
		// The message view can be looked up only after show(), so its text is centred after the
		// dialog is displayed.
		TextView tv = (TextView) ad.findViewById(android.R.id.message);
		tv.setGravity(Gravity.CENTER);
	}
}
