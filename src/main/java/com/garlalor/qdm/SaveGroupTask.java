package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

/**
 * Helper thread class that saves a member's group choice to the server.
 * Class takes member ID and the group as input, passes that on as an async API call to the server and returns nothing.
 */
final class SaveGroupTask extends AsyncTask {
	private final String customerId;
	/**
	 * groupId is a key from the member_group preferences, taken from the same position as the
	 * chosen name.
	 */
	private final String groupId;
	private MemberDetailDialog owner;
	
	/**
	 * The task is run by calling execute() on a new object of this class.
	 */
	SaveGroupTask(MemberDetailDialog parent, String customerId, String groupId) {
		super();
		owner = parent;
		this.customerId = customerId;
		this.groupId = groupId;
	}
	
	@Override
	protected Object doInBackground(Object...values) {
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("token", owner.userSession.getToken()));
        requestParams.add(new BasicNameValuePair("customer_id", customerId));
        requestParams.add(new BasicNameValuePair("customer_group_id", groupId));
        // The local group name has already been changed before this runs. The reply goes to
        // owner.response only and nothing is reverted on failure.
        owner.response = Utils.postUrlEncodedForm("https://" + owner.domain + ".shop.example/admin/index.php?route=api/customer/saveGroup", requestParams);
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// Clears owner.task, even if another task has replaced it since.
		owner.task = null;
	}
}
