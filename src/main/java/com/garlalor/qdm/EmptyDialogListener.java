/*
 * Dialog button handler with no action; its MenuClickListener argument is not kept.
 */
package com.garlalor.qdm;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener
{
	EmptyDialogListener(MenuClickListener mcl)
	{}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{}
}
