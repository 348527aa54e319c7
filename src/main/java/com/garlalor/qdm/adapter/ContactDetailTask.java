/*
 * Loads one contact's detail in three steps. onPreExecute shows a progress dialog on the UI
 * thread. doInBackground posts the token and contact id to the contact getDetail route on the
 * adapter's domain, then passes the reply, the current array and the position to ContactParser,
 * whose result becomes the adapter's array. onPostExecute closes the dialog and opens the detail
 * view.
 */
package com.garlalor.qdm.adapter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

final class ContactDetailTask extends AsyncTask {
    private final String contactId;
    private final int position;
    private ContactAdapter adapter;

    ContactDetailTask(ContactAdapter adapter, String contactId, int position) {
        super();
        this.adapter = adapter;
        this.contactId = contactId;
        this.position = position;
    }

    @Override
    protected Object doInBackground(Object... params) {
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();

        postParams.add(new BasicNameValuePair("token", adapter.token));
        postParams.add(new BasicNameValuePair("contact_id",
                this.contactId));
        adapter.detailResult = Utils.postUrlEncodedForm("https://"
                + adapter.domain + ".store.example/admin/index.php?route=api/contact/getDetail",
                postParams);
        adapter.contacts = ContactParser.fillContactFromJson(adapter.detailResult,
                adapter.contacts, position);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Relies on onPreExecute having set progressDialog for this run.
        adapter.progressDialog.dismiss();
        // Runs after the array was replaced, so the detail view reads the refreshed item at
        // position.
        adapter.parser.showDetail(adapter.context, adapter.contacts, adapter.listener, position);
        adapter.runningTask = null;
    }

    @Override
    protected void onPreExecute() {
        adapter.progressDialog = adapter.prefs.showProgressDialog(adapter.context);
    }
}
