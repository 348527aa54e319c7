/*
 * Dialog button handler that ends the MainTab activity by calling finish when any button is
 * pressed.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener
{
	private MainTab mainTab;

	FinishOnClickListener(MainTab mt)
	{
		mainTab = mt;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		mainTab.finish();
	}
}
