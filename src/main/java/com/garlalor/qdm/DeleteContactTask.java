/*
 * Deletes one contact message. doInBackground posts the token, the id and confirm=1 to the contact
 * delete route and stores the raw reply in activity.deleteResponse. onPostExecute, on the main
 * thread, clears activity.deleteTask and asks dataListener to refresh, whatever the reply held.
 */
package com.garlalor.qdm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class DeleteContactTask extends AsyncTask {
	private MessageDetailActivity activity;
	private final String messageId;
	
	DeleteContactTask(MessageDetailActivity activity, String messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("token",activity.session
                .getToken()));
        // messageId is the getId() of the shown item, passed in by DeleteConfirmListener.
        requestParams.add(new BasicNameValuePair("message_id",messageId));
        requestParams.add(new BasicNameValuePair("confirm","1"));
        activity.deleteResponse = com.talmetec.core.Utils
                .postUrlEncodedForm(
                        "https://" + activity.session.getDomain()
                                + ".store.example/admin/index.php?route=api/contact/delete",
                        requestParams);
		return null;
	}

	@Override
	protected final void onPostExecute(Object object) {
		activity.deleteTask = null;
		activity.dataListener.onRefresh();
	}
}
