/*
 * Loads one customer's detail in three steps. onPreExecute shows a progress dialog on the UI
 * thread. doInBackground posts the token and customer id to the customer getCustomerDetail route
 * on the adapter's domain, then passes the reply, the current array and the position to
 * Utils.fillCustomerFromJson, whose result becomes the adapter's array. onPostExecute closes the
 * dialog and opens the member detail dialog.
 */
package com.garlalor.qdm.adapter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

final class CustomerDetailTask extends AsyncTask {
    private final String customerId;
    private final int position;
    private CustomerAdapter adapter;

    CustomerDetailTask(CustomerAdapter adapter, String customerId, int position) {
        super();
        this.adapter = adapter;
        this.customerId = customerId;
        this.position = position;
    }

    @Override
    protected Object doInBackground(Object... params) {
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("token", adapter.token));
        postParams.add(new BasicNameValuePair("customer_id", this.customerId));
        adapter.detailResult = Utils.postUrlEncodedForm("https://"
                + adapter.domain + ".store.example/admin/index.php?route=api/customer/getCustomerDetail",
                postParams);
        adapter.customers = Utils.fillCustomerFromJson(
                adapter.detailResult, adapter.customers, position);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Relies on onPreExecute having set progressDialog for this run.
        adapter.progressDialog.dismiss();
        // Runs after the array was replaced, so the dialog reads the refreshed customer at
        // position.
        adapter.parser.showDialog(adapter.context, adapter.customers, adapter.listener, position);
        adapter.runningTask = null;
    }

    @Override
    protected void onPreExecute() {
        adapter.progressDialog = adapter.prefs.showProgressDialog(adapter.context);
    }
}
