/*
 * Saves a spinner choice in the return detail dialog to the server and updates the shown item
 * locally.
 */
package com.garlalor.qdm;

import android.view.View;
import android.widget.AdapterView;

final class StatusSelectedListener implements AdapterView.OnItemSelectedListener {

	private ReturnDetailActivity host;

	StatusSelectedListener(ReturnDetailActivity returnDetailActivity){
		this.host = returnDetailActivity;
	}
		@Override
		public final void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Because statusValues and statusLabels share indexes, one position gives both the id
			// sent and the label stored; the callback then receives the edited array.
			host.task = new SaveReturnStatusTask(host, 
					host.returns[host.position].getReturnId(), (String) host.statusValues.get(position));
			host.task.execute((Void) null,(Void) null,(Void) null);
			host.returns[host.position].setStatus((String) host.statusLabels.get(position));
			host.callback.onResult(host.returns);
		}

		@Override
		public final void onNothingSelected(AdapterView<?> parent) {			
		}
}
