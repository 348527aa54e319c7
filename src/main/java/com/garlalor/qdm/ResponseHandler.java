package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;

/**
 * Class that contains a custom handler used to get response when ServerRequestThread finishes.
 * A non-null response is passed to the owner to be parsed; otherwise a load failure alert is shown.
 */
final class ResponseHandler extends Handler {
	/**
	 * Define local member variables for class
	 */
	private MainHomeFragment owner;
	
	/**
     * ResponseHandler constructor passes onto parent on instantiation.
     */
	ResponseHandler(MainHomeFragment parent) {
		super();
		owner = parent;
	}
	/**
     * When the server request thread is finished, the response is parsed by the owner.
     */
	@Override
	public final void handleMessage(Message msg) {
		// Only what 1 is handled here. Every message still reaches the base handler afterwards.
		switch (msg.what) {
			case 1:		
				// The loading dialog is closed before the null check, so it goes away on failure
				// too.
				owner.loadingDialog.dismiss();
				String response = (String)msg.obj;
				
				if(response != null) {
					MainHomeFragment.buildHomePage(owner, response);
				} else 
					owner.deviceHelper.showAlert(owner.getContext(), owner.getResources().getText(R.string.title_load_fail).toString(), "");
				break;
		}

		super.handleMessage(msg);
	}
}
