/*
 * Fetches group and status lists for the signed-in store. The background step posts the saved
 * token and stores the raw reply in MainTab.groupResponse, and the UI-thread step parses it. A
 * return_code other than "200" shows a re-login message and restarts through startMainTask. Each
 * list present in the reply is passed with its preferences object to a new ServerValues, and each
 * one replaces the previous value of mainTab.serverValues.
 */
package com.garlalor.qdm;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.garlalor.qdm.adapter.ServerValues;

final class GroupInfoTask extends AsyncTask<Object, Object, Object>
{
	private MainTab mainTab;

	GroupInfoTask(MainTab mt)
	{
		mainTab = mt;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		List<NameValuePair> post_params = new ArrayList<NameValuePair>();
		post_params.add(new BasicNameValuePair("token", mainTab.navHelper.getToken()));
		mainTab.groupResponse = com.talmetec.core.Utils.postUrlEncodedForm("https://" + mainTab.navHelper.getDomain() + ".shop.example/admin/index.php?route=api/group", post_params);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// Cleared first, so the slot is free even when the reply is null or parsing fails below.
		mainTab.loadTask = null;

		if(mainTab.groupResponse != null)
		{
			try
			{
				JSONObject jsonResponse = new JSONObject(mainTab.groupResponse);
				// return_code == 200 表示正常，用來檢查token 是否正確
				if(jsonResponse.getString("return_code").equals("200") == false)
				{
					// 重新登入
					Toast.makeText(mainTab, "登錄異常,請重新登入！", Toast.LENGTH_LONG).show();
					mainTab.startMainTask();
					return;
				}
				// optString with a null default gives null only when the key is absent, so each of
				// the four lists is optional and handled on its own.
				if(jsonResponse.optString("ProductCategory", null) != null)
				{
					// Only the product category list gets the store title as the third argument;
					// the other lists pass null.
					String store = mainTab.getResources().getString(R.string.storeTitle);
					mainTab.serverValues = new ServerValues(mainTab.navHelper.getProductGroupPrefs(), jsonResponse.getString("ProductCategory"), store);
				}
				if(jsonResponse.optString("OrderStatus", null) != null)
				{
					mainTab.serverValues = new ServerValues(mainTab.navHelper.getOrderStatusPrefs(), jsonResponse.getString("OrderStatus"), null);
				}
				if(jsonResponse.optString("ReturnStatus", null) != null)
				{
					mainTab.serverValues = new ServerValues(mainTab.navHelper.getReturnStatusPrefs(), jsonResponse.getString("ReturnStatus"), null);
				}
				if(jsonResponse.optString("CustomerGroup", null) != null)
				{
					mainTab.serverValues = new ServerValues(mainTab.navHelper.getMemberGroupPrefs(), jsonResponse.getString("CustomerGroup"), null);
				}
			}
			catch(JSONException e)
			{
				// A parse error is recorded with a tag and the stack trace, and the user is asked
				// to log in again.
				String content = "MainTab:695," + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e);
				com.b.a.a.a.o.a((Context) mainTab).a(com.b.a.a.a.Q.a(content, false).a());

				Toast.makeText(mainTab, "登錄異常，請重新登入！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
