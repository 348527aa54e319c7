/*
 * Fetches the daily sales report by posting only the session token to the sales/days route, then
 * delivers the response string to the fragment's SalesDaysHandler as a what-1 message; without
 * network the payload is null.
 */
package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SalesDaysThread extends Thread
{
	private SalesReportFragment owner;
	private String result;
	
	SalesDaysThread(SalesReportFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public final void run()
	{
		super.run();
		if (owner.networkAvailable)
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("token", owner.token));
			result = com.talmetec.core.Utils.postUrlEncodedForm("https://" + owner.domain + ".store.example/admin/index.php?route=api/sales/days", params);
		}
		Message msgToList = owner.handler.obtainMessage(1, result);
		owner.handler.sendMessage(msgToList);
	}
}
