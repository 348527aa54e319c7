/*
 * OK button handler: computes the date from the three wheels and passes it to the dialog's
 * listener, which must already be set, then cancels the dialog.
 */
package com.garlalor.qdm.wheel;

import android.view.View;

final class OkClickListener implements android.view.View.OnClickListener {

	private DateWheelDialog dialog;
	
	OkClickListener(DateWheelDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.listener.onChanged(dialog.computeSelectedDate(dialog.getYearWheel(),dialog.getMonthWheel(),dialog.getDayWheel()));
		dialog.dialog.cancel();
	}
}
