package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

/**
 * Helper thread class that deletes a member from the server.
 * Class takes member ID as input, passes that on as an async API call to the server and returns nothing.
 */
final class DeleteCustomerTask extends AsyncTask {
	private final String customerId;
	/**
	 * customerId is captured before DetailButtonListener blanks the item's id, so the original id
	 * is sent.
	 */
	private MemberDetailDialog owner;
	
	/**
	 * The task is run by calling execute() on a new object of this class.
	 */
	DeleteCustomerTask(MemberDetailDialog parent, String customerId) {
		super();
		owner = parent;
		this.customerId = customerId;
	}
	
	@Override
	protected Object doInBackground(Object...values) {
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("token", owner.userSession.getToken()));
        requestParams.add(new BasicNameValuePair("customer_id", customerId));
        requestParams.add(new BasicNameValuePair("confirm", "1"));
        // "confirm" is always sent as "1". The reply only overwrites owner.response, and the
        // dialog is already closed by then.
        owner.response = Utils.postUrlEncodedForm("https://" + owner.domain + ".shop.example/admin/index.php?route=api/customer/delete", requestParams);
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// Clears owner.task once the delete request returns.
		owner.task = null;
	}
}
