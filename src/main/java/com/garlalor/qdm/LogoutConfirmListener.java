/*
 * Positive button of the logout dialog; it reaches MainTab through the MenuClickListener's
 * package-visible field and calls startMainTask.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;

final class LogoutConfirmListener implements DialogInterface.OnClickListener
{
	private MenuClickListener menuListener;

	LogoutConfirmListener(MenuClickListener mcl)
	{
		menuListener = mcl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		menuListener.mainTab.startMainTask();
	}
}
