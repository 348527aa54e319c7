package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

/**
 * Helper thread class that saves a change in a member's newsletter notification status to the server.
 * Class takes member ID and the newsletter as input, passes that on as an async API call to the server and returns nothing.
 */
final class SaveNewsletterTask extends AsyncTask {
	/**
	 * The values are fixed at construction. The newsletter value is the newsletter field after
	 * the toggle.
	 */
	private final String customerId;
	private final String newsletter;
	private MemberDetailDialog owner;
	
	/**
	 * The task is run by calling execute() on a new object of this class.
	 */
	SaveNewsletterTask(MemberDetailDialog parent, String customerId, String newsletter) {
		super();
		owner = parent;
		this.customerId = customerId;
		this.newsletter = newsletter;
	}
	
	@Override
	protected Object doInBackground(Object...values) {
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("token", owner.userSession.getToken()));
        requestParams.add(new BasicNameValuePair("customer_id", customerId));
        requestParams.add(new BasicNameValuePair("newsletter", newsletter));
        // The reply is kept only in owner.response, which every other task of this dialog also
        // writes, so it holds whichever finished last.
        owner.response = Utils.postUrlEncodedForm("https://" + owner.domain + ".shop.example/admin/index.php?route=api/customer/saveNewsletter", requestParams);
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// Clears owner.task on the UI thread whether or not the request succeeded.
		owner.task = null;
	}
}
