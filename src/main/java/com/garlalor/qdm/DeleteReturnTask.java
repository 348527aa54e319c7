/*
 * Background task that asks the shop's admin API to delete one return. The id is fixed at
 * construction, and the token and domain come from the host detail activity's session. The raw
 * server reply is stored in host.response, and host.task is set back to null on the main thread
 * once the request ends.
 */
package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class DeleteReturnTask extends AsyncTask {

	private ReturnDetailActivity host;
	private final String returnId;

	DeleteReturnTask(ReturnDetailActivity returnDetailActivity,
			String id) {
		this.host = returnDetailActivity;
		returnId = id;
	}


	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("token", host.session.getToken()));             
		httpParams.add(new BasicNameValuePair("return_id", returnId));             
		httpParams.add(new BasicNameValuePair("confirm", "1")); 
		host.response = com.talmetec.core.Utils.postUrlEncodedForm("https://"+host.session.getDomain()+
				".shopadmin.example/admin/index.php?route=api/return/delete", httpParams);
		return null;
	}

	@Override
	protected final void onPostExecute(final Object success) {

		host.task = null;

	}
}
