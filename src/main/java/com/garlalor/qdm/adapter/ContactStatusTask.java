/*
 * Sends a contact's new starred value in the background. doInBackground posts the token, the
 * contact id as message_id and the starred value as message_status to the contact saveStatus
 * route, and stores the reply in saveStatusResult. onPostExecute clears runningTask.
 */
package com.garlalor.qdm.adapter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

final class ContactStatusTask extends AsyncTask {
    private final String contactId;
    private final String status;
    private ContactAdapter adapter;

    ContactStatusTask(ContactAdapter adapter, String contactId, String status) {
        super();
        this.adapter = adapter;
        this.contactId = contactId;
        this.status = status;
    }

    @Override
    protected Object doInBackground(Object... params) {
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();

        postParams.add(new BasicNameValuePair("token", adapter.token));
        postParams.add(new BasicNameValuePair("message_id", this.contactId));
        // The value is "0" or "1", as set by ContactFavoriteClickListener just before this task
        // starts.
        postParams.add(new BasicNameValuePair("message_status", this.status));
        adapter.saveStatusResult = Utils.postUrlEncodedForm("https://" + adapter.domain + ".store.example/admin/index.php?route=api/contact/saveStatus",
                postParams);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        adapter.runningTask = null;
    }
}
