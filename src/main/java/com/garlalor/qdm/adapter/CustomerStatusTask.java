/*
 * Sends a customer's new favourite value in the background. doInBackground posts the token,
 * customer_id and that value as status to the customer saveStatus route, and stores the reply in
 * saveStatusResult. onPostExecute clears runningTask.
 */
package com.garlalor.qdm.adapter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.talmetec.core.Utils;

final class CustomerStatusTask extends AsyncTask {
    private final String customerId;
    private final String status;
    private CustomerAdapter adapter;

    CustomerStatusTask(CustomerAdapter adapter, String customerId, String status) {
        super();
        this.adapter = adapter;
        this.customerId = customerId;
        this.status = status;
    }

    @Override
    protected Object doInBackground(Object... params) {
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("token", adapter.token));
        postParams.add(new BasicNameValuePair("customer_id", this.customerId));
        // The field named status carries the favourite flag, "0" or "1", not the customer's
        // status.
        postParams.add(new BasicNameValuePair("status", this.status));
        adapter.saveStatusResult = Utils.postUrlEncodedForm("https://" + adapter.domain + ".store.example/admin/index.php?route=api/customer/saveStatus",
                postParams);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        adapter.runningTask = null;
    }
}
