/*
 * Unregisters this device on the server, then signs out locally. The background step posts the
 * token under the name udid and keeps the raw reply in MainTab.response. When any reply has
 * arrived, the UI-thread step clears navHelper's saved data, opens the Login screen and finishes
 * MainTab.
 */
package com.garlalor.qdm;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class UnregisterTask extends AsyncTask<Object, Object, Object>
{
	private MainTab mainTab;

	UnregisterTask(MainTab mt)
	{
		mainTab = mt;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		List<NameValuePair> post_params = new ArrayList<NameValuePair>();
		post_params.add(new BasicNameValuePair("udid", mainTab.navHelper.getToken()));
		mainTab.response = com.talmetec.core.Utils.postUrlEncodedForm("https://" + mainTab.navHelper.getDomain() + ".shop.example/admin/index.php?route=api/user/unregister", post_params);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		mainTab.loadTask = null;
		
		// A null reply leaves the user on this screen with the saved data kept.
		if(mainTab.response != null)
		{
			mainTab.navHelper.clearAll();
			
			Intent intent = new Intent();
			intent.setClass(mainTab.getApplicationContext(), Login.class);
			mainTab.startActivity(intent);
			mainTab.finish();
		}
	}
}
