/*
 * Background task that sends a return's new status id to the admin API's saveStatus route, using
 * the host session's token and domain. Both the return id and the status id are fixed at
 * construction. The raw reply is stored in host.response, and host.task is set back to null on the
 * main thread after the request ends.
 */
package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SaveReturnStatusTask extends AsyncTask {

	private ReturnDetailActivity host;
	private final String statusId;
	private final String returnId;	


	SaveReturnStatusTask(ReturnDetailActivity returnDetailActivity, String returnIdentity, String status) {
		super();
		this.host = returnDetailActivity;
		returnId = returnIdentity;
		statusId = status;				
	}	

	@Override
	protected final Object doInBackground(Object... params) {

		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("token", host.session.getToken()));             
		httpParams.add(new BasicNameValuePair("return_id", returnId));  
		httpParams.add(new BasicNameValuePair("return_status_id", statusId));		
		host.response = com.talmetec.core.Utils.postUrlEncodedForm("https://"+host.session.getDomain()
				+".shopadmin.example/admin/index.php?route=api/return/saveStatus", httpParams);		
		return null;
	}

	@Override
	protected final void onPostExecute(final Object success) {

		host.task = null;	
	}
}
