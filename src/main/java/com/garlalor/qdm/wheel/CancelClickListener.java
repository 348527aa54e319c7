/*
 * Button listener that cancels the date dialog's inner dialog without reporting any selection.
 */
package com.garlalor.qdm.wheel;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
	

	private DateWheelDialog dialog;
	
	
	CancelClickListener(DateWheelDialog dialog){
		this.dialog = dialog;
	}
	
	
	@Override
	public final void onClick(View v) {
		this.dialog.dialog.cancel();
	}
}
