package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

/**
 * Helper thread class that approves a member on the server.
 * Class takes member ID as input, passes that on as an async API call to the server and returns nothing.
 */
final class ApproveCustomerTask extends AsyncTask {
	private final String customerId;
	private MemberDetailDialog owner;
	
	/**
	 * The task is run by calling execute() on a new object of this class.
	 */
	ApproveCustomerTask(MemberDetailDialog parent, String customerId) {
		super();
		owner = parent;
		// The id is captured at construction. The local status is set to "1" right after
		// execute(), not after this reply.
		this.customerId = customerId;
	}
	
	@Override
	protected Object doInBackground(Object...values) {
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("token", owner.userSession.getToken()));
        requestParams.add(new BasicNameValuePair("customer_id", customerId));
        requestParams.add(new BasicNameValuePair("approved", "1"));
        // "approved" is always "1", and this task never unapproves. The reply is stored in
        // owner.response and not read here.
        owner.response = Utils.postUrlEncodedForm("https://" + owner.domain + ".shop.example/admin/index.php?route=api/customer/approved", requestParams);
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread after the request and clears owner.task.
		owner.task = null;
	}
}
