/*
 * Refreshes the count badges on four menu tabs. The background step posts the token and keeps the
 * raw reply in MainTab.response. The UI-thread step passes each review count it finds, with its
 * key, to a new ServerValues, then reads the counts back from navHelper to set the labels. Badges
 * are updated even when the reply is missing or unparsable, using whatever counts navHelper
 * already holds.
 */
package com.garlalor.qdm;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.garlalor.qdm.adapter.ServerValues;

final class MenuBadgeTask extends AsyncTask<Object, Object, Object>
{
	private MainTab mainTab;

	MenuBadgeTask(MainTab mt)
	{
		mainTab = mt;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		List<NameValuePair> post_params = new ArrayList<NameValuePair>();
		post_params.add(new BasicNameValuePair("token", mainTab.navHelper.getToken()));
		mainTab.response = com.talmetec.core.Utils.postUrlEncodedForm("https://" + mainTab.navHelper.getDomain() + ".shop.example/admin/index.php?route=api/menu", post_params);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// Cleared first, so the slot is free even if the reply is missing or fails to parse.
		mainTab.loadTask = null;
		
		// An empty reply is skipped as well as null; GroupInfoTask checks only for null.
		if((mainTab.response != null) && (mainTab.response.equals("") == false))
		{
			try
			{
				JSONObject jsonResponse = new JSONObject(mainTab.response);
				// Each key is optional and handled on its own, so one missing count does not block
				// the others.
				if(jsonResponse.optString("order_Review", null) != null)
				{
					mainTab.serverValues = new ServerValues("order_Review", jsonResponse.getString("order_Review"), mainTab.navHelper.getMenuGcmPrefs());
				}
				if(jsonResponse.optString("return_Review", null) != null)
				{
					mainTab.serverValues = new ServerValues("return_Review", jsonResponse.getString("return_Review"), mainTab.navHelper.getMenuGcmPrefs());
				}
				if(jsonResponse.optString("customer_Review", null) != null)
				{
					mainTab.serverValues = new ServerValues("customer_Review", jsonResponse.getString("customer_Review"), mainTab.navHelper.getMenuGcmPrefs());
				}
				if(jsonResponse.optString("contact_Review", null) != null)
				{
					mainTab.serverValues = new ServerValues("contact_Review", jsonResponse.getString("contact_Review"), mainTab.navHelper.getMenuGcmPrefs());
				}
			}
			catch(JSONException e)
			{
				// Parse errors are recorded without any message to the user, and the badges below
				// are still refreshed.
				String content = "MainTab:747," + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e);
				com.b.a.a.a.o.a((Context) mainTab).a(com.b.a.a.a.Q.a(content, false).a());
			}
		}
		
		// A count of "0" or an empty string hides the badge. Anything else is parsed and shown,
		// capped at "99+": for example, "150" becomes "99+" and "42" stays "42".
		if((mainTab.navHelper.getOrderReview().equals("0") == true) || (mainTab.navHelper.getOrderReview().equals("") == true))
		{
			mainTab.tabLabel1.setVisibility(View.GONE);
		}
		else
		{
			mainTab.tabLabel1.setVisibility(View.VISIBLE);
			// Non-numeric text makes Integer.valueOf throw NumberFormatException, which this
			// method does not catch.
			int count = Integer.valueOf(mainTab.navHelper.getOrderReview()).intValue();
			mainTab.tabLabel1.setText(count > 99 ? "99+" : mainTab.navHelper.getOrderReview());
		}
		// The same rule applies to return reviews on the second badge.
		if((mainTab.navHelper.getReturnReview().equals("0") == true) || (mainTab.navHelper.getReturnReview().equals("") == true))
		{
			mainTab.tabLabel2.setVisibility(View.GONE);
		}
		else
		{
			mainTab.tabLabel2.setVisibility(View.VISIBLE);
			int count = Integer.valueOf(mainTab.navHelper.getReturnReview()).intValue();
			mainTab.tabLabel2.setText(count > 99 ? "99+" : mainTab.navHelper.getReturnReview());
		}
		// The same rule applies to customer reviews on the third badge.
		if((mainTab.navHelper.getCustomerReview().equals("0") == true) || (mainTab.navHelper.getCustomerReview().equals("") == true))
		{
			mainTab.tabLabel3.setVisibility(View.GONE);
		}
		else
		{
			mainTab.tabLabel3.setVisibility(View.VISIBLE);
			int count = Integer.valueOf(mainTab.navHelper.getCustomerReview()).intValue();
			mainTab.tabLabel3.setText(count > 99 ? "99+" : mainTab.navHelper.getCustomerReview());
		}
		// The same rule applies to contact reviews on the fourth badge.
		if((mainTab.navHelper.getContactReview().equals("0") == true) || (mainTab.navHelper.getContactReview().equals("") == true))
		{
			mainTab.tabLabel4.setVisibility(View.GONE);
		}
		else
		{
			mainTab.tabLabel4.setVisibility(View.VISIBLE);
			int count = Integer.valueOf(mainTab.navHelper.getContactReview()).intValue();
			mainTab.tabLabel4.setText(count > 99 ? "99+" : mainTab.navHelper.getContactReview());
		}
	}
}
