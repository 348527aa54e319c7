/*
 * Loads one return's details for ReturnListAdapter. onPreExecute shows a progress dialog.
 * doInBackground posts the token and return ID, keeps the reply in adapter.response and replaces
 * adapter.returns with what ReturnParser.parseReturnDetail returns for that position.
 * onPostExecute dismisses the dialog, passes the array and position to adapter.returnLoader.show
 * and clears adapter.task.
 */
package com.garlalor.qdm.adapter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.app.remote.ReturnParser;
import com.talmetec.core.Utils;

final class ReturnDetailTask extends AsyncTask {
	private final String returnId;
	private final int position;
	private ReturnListAdapter adapter;

	/*package*/ ReturnDetailTask(ReturnListAdapter adapter, String returnId, int position) {
		this.adapter = adapter;
		this.returnId = returnId;
		this.position = position;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("token", adapter.token));
		nvps.add(new BasicNameValuePair("return_id", returnId));
		adapter.response = Utils.postUrlEncodedForm("https://" + adapter.domain + ".qdm.com.tw/admin/index.php?route=api/return/getReturnDetail", nvps);
		// adapter.returns is reassigned on the background thread before onPostExecute reads it on
		// the main thread.
		adapter.returns = ReturnParser.parseReturnDetail(adapter.response, adapter.returns, position);
		return null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		adapter.progressDialog.dismiss();
		adapter.returnLoader.show(adapter.context, adapter.returns, adapter.listener, position);
        adapter.task = null;
	}

	@Override
	protected void onPreExecute() {
		adapter.progressDialog = adapter.dialogHelper.showProgressDialog(adapter.context);		
	}
}
