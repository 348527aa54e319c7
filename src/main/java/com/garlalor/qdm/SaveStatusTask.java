package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

/**
 * Helper thread class that saves a change in a member's favourite status to the server.
 * Class takes member ID and the status as input, passes that on as an async API call to the server and returns nothing.
 */
final class SaveStatusTask extends AsyncTask {
	/**
	 * The id and status are copied at construction, so later changes to the member item do not
	 * alter the request.
	 */
	private final String customerId;
	private final String status;
	private MemberDetailDialog owner;
	
	/**
	 * The task is run by calling execute() on a new object of this class.
	 */
	SaveStatusTask(MemberDetailDialog parent, String customerId, String status) {
		super();
		owner = parent;
		this.customerId = customerId;
		this.status = status;
	}
	
	@Override
	protected Object doInBackground(Object...values) {
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("token", owner.userSession.getToken()));
        requestParams.add(new BasicNameValuePair("customer_id", customerId));
        requestParams.add(new BasicNameValuePair("status", status));
        // The reply only overwrites owner.response. No success or failure reaches the user, and
        // the local favourite value stays as toggled.
        owner.response = Utils.postUrlEncodedForm("https://" + owner.domain + ".shop.example/admin/index.php?route=api/customer/saveStatus", requestParams);
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread and clears owner.task, even if a newer task has been stored there
		// since.
		owner.task = null;
	}
}
