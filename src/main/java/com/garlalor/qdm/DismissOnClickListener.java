/*
 * Dialog button handler that only dismisses the dialog; the MainTab argument is ignored.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener
{
	DismissOnClickListener(MainTab mt)
	{}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
