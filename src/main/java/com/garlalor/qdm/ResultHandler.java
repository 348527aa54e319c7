/*
 * Main-thread handler that acts only on message 1: it dismisses the host fragment's loading dialog
 * and passes a non-null reply string to YearReportFragment.updateYearReports.
 */
package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
	
	private YearReportFragment host;

	ResultHandler(YearReportFragment yearReportFragment) {
		super();
		this.host = yearReportFragment;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			host.loadingDialog.dismiss();
				String response = (String) msg.obj;
				if (response != null) YearReportFragment.updateYearReports(host, response);				
			break;	
			
		}		
		
		super.handleMessage(msg);
	}

}
