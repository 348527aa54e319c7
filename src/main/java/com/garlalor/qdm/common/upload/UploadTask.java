/*
 * Uploads one file as a multipart POST on a background thread while a progress dialog shows the
 * percentage sent. onPreExecute creates the dialog, and doInBackground runs upload. Byte counts
 * flow from the counting stream through ProgressReporter and updateProgress to onProgressUpdate.
 * onPostExecute hands the response text to the callback and closes the dialog. contentLength is
 * shared with the reporter, so it must be set before the request is sent.
 */
package com.garlalor.qdm.common.upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.garlalor.qdm.adapter.StringCallback;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public final class UploadTask extends AsyncTask {
	private Context context;

	private File            file;

	private String          token;

	/**
	 * Package-visible so that ProgressReporter can read it as the divisor of its percentage.
	 */
	long                    contentLength;

	private String          subdomain;

	private ProgressDialog  dialog;

	private StringCallback  callback;

	public UploadTask(Context context, File file, String subdomain, String token, StringCallback callback) {
		this.context = context;
		this.file = file;
		this.subdomain = subdomain;
		this.token = token;
		this.callback = callback;
	}

	/**
	 * Returns the response body as text, or null if any step throws; the client's connections are
	 * shut down either way.
	 */
	private String upload() {
		String res = null;

		HttpClient client = new DefaultHttpClient();
		BasicHttpContext localContext = new BasicHttpContext();

		HttpPost req = com.talmetec.core.Utils.newPost("https://" + this.subdomain + ".shop.example/admin/index.php?route=api/upload&token=" + this.token);

		try {
			ProgressRequestEntity entity = new ProgressRequestEntity(new ProgressReporter(this));
			entity.addPart("qqfile", new org.apache.http.entity.mime.content.FileBody(this.file, "application/octect-stream"));

			// Read after the part is added and before execute, because progress is reported
			// against this value while the entity is written.
			this.contentLength = entity.getContentLength();

			req.setEntity(entity);

			HttpResponse response = client.execute(req, localContext);

			res = EntityUtils.toString(response.getEntity());
		} 
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			client.getConnectionManager().shutdown();
		}

		return res;
	}

	/** Lets the progress reporter publish progress, which is only reachable from this subclass. */
	void updateProgress(Integer[] values) {
		publishProgress(values);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return this.upload();
	}


	@Override
	protected final void onCancelled() {
		System.out.println("cancle");
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The callback receives null when upload failed.
		this.callback.onResult((String) result);

		this.dialog.dismiss();
	}

	@Override
	protected final void onPreExecute() {
		// Created on the UI thread before the background work starts; onProgressUpdate and
		// onPostExecute both rely on this field.
		this.dialog = new ProgressDialog(this.context);
		this.dialog.setProgressStyle(1);
		this.dialog.setMessage("Uploading Picture...");
		this.dialog.setCancelable(false);
		this.dialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// updateProgress passes an Integer[] to publishProgress, and this cast relies on receiving
		// that same array type.
		Integer[] v = (Integer[]) values;
		this.dialog.setProgress(v[0].intValue());
	}

}
