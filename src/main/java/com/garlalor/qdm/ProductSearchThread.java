/*
 * Posts a product search with a caller-supplied category id and keyword plus the fragment's token
 * and current page, then sends the response string to the fragment's totalHandler as a what-1
 * message, which ProductTotalHandler processes. Token, domain, page and the network flag are read
 * from the fragment when run() executes.
 */
package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ProductSearchThread extends Thread
{
	private ProductListFragment owner;
	private final String categoryId, keyword;
	/**
	 * Left null when hasNetwork is false, so the handler gets a null payload and only closes its
	 * dialog.
	 */
	private String result;
	
	ProductSearchThread(ProductListFragment fragment, String categoryId, String keyword)
	{
		this.owner = fragment;
		this.categoryId = categoryId;
		this.keyword = keyword;
	}
	
	@Override
	public final void run()
	{
		super.run();
		if (owner.hasNetwork)
    	{
			List<NameValuePair> paramsSearch = new ArrayList<NameValuePair>();
    		paramsSearch.add(new BasicNameValuePair("token", owner.token));
    		paramsSearch.add(new BasicNameValuePair("category_id", categoryId));
    		paramsSearch.add(new BasicNameValuePair("keyword", keyword));
    		paramsSearch.add(new BasicNameValuePair("page", Integer.toString(owner.page)));
    		
    		result = com.talmetec.core.Utils.postUrlEncodedForm("https://" + owner.domain + ".store.example/admin/index.php?route=api/product/search", paramsSearch);
    	}
		Message msgToList = owner.totalHandler.obtainMessage(1, result);
		owner.totalHandler.sendMessage(msgToList);
	}
}
