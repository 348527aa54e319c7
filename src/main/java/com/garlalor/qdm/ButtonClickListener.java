/*
 * Routes clicks from the return detail dialog to its host activity: the cancel button closes the
 * dialog, and the info button deletes the shown return.
 */
package com.garlalor.qdm;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

	private ReturnDetailActivity host;

	ButtonClickListener(ReturnDetailActivity returnDetailActivity){
		this.host = returnDetailActivity;
	}

		@Override
		public final void onClick(View v) {
			switch (v.getId()) {			


			case R.id.cancel_button:			
				host.dialog.cancel();
				break;
			case R.id.info_button:
				host.task = new DeleteReturnTask(host, host.returns[host.position].getReturnId());
				host.task.execute((Void) null,(Void) null,(Void) null);
				host.returns[host.position].setReturnId("");
				host.callback.onResult(host.returns);
				host.dialog.cancel();
				break;			

			default:
				break;
			}
		}

	}
