/*
 * Runs a product search off the main thread with the category key at the group spinner's last
 * visible position, the typed keyword and the fragment's current page, then hands the response
 * string to the fragment's handler as a what-0 message. Token, domain, network flag and input
 * views are read from the fragment when run() executes, not at construction.
 */
package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CategorySearchThread extends Thread
{
	private ProductListFragment owner;
	/**
	 * Stays null without network, so the handler receives a null payload.
	 */
	private String result;
	
	CategorySearchThread(ProductListFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public final void run()
	{
		super.run();
		if (owner.hasNetwork)
		{
			List<NameValuePair> paramsSearch = new ArrayList<NameValuePair>();
			paramsSearch.add(new BasicNameValuePair("token", owner.token));
			paramsSearch.add(new BasicNameValuePair("category_id", (String) owner.groupKeys.get(owner.groupSpinner.getLastVisiblePosition())));
			paramsSearch.add(new BasicNameValuePair("keyword", owner.searchInput.getText().toString()));
			paramsSearch.add(new BasicNameValuePair("page", Integer.toString(owner.page)));
			
			result = com.talmetec.core.Utils.postUrlEncodedForm("https://" + owner.domain + ".store.example/admin/index.php?route=api/product/search", paramsSearch);
		}
		Message msgToList = owner.handler.obtainMessage(0, result);
		owner.handler.sendMessage(msgToList);
	}
}
