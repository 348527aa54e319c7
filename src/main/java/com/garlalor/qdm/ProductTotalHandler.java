/*
 * Main-thread handler for product search results: on a what-1 message it closes the progress
 * dialog, reads product_total from the first element of the JSON array into the static
 * ProductListFragment.totalItems, updates the fragment's pageCount and hasMore, and passes the raw
 * text to showProducts.
 */
package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProductTotalHandler extends Handler
{
	private ProductListFragment owner;
	
    ProductTotalHandler(ProductListFragment fragment)
    {
    	owner = fragment;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
    	switch (msg.what)
    	{
    	//update product_total for paging
        case 1:
        	// Closed first so a null payload, which breaks out early, still ends the dialog.
        	owner.progressDialog.dismiss();
            String text = (String) msg.obj;
			//1.send result to JSONArray
        	if (text == null)
        	{
        		break;
        	}
        	JSONArray productArray = null;
			try
			{
				productArray = new JSONArray(text);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
        	if (productArray != null)
        	{
        		try
        		{
					JSONObject totalObj = productArray.getJSONObject(0);
					String count = totalObj.getString("product_total");
					ProductListFragment.totalItems = Integer.parseInt(count);
					//20 items per page
					owner.pageCount = ProductListFragment.totalItems / 20;
					if (owner.pageCount == 0)
					{
						owner.hasMore = false;
					} else
					{
						if (owner.pageCount != owner.page)
						{
							owner.hasMore = true;
						} else
						{
							owner.hasMore = false;
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
        	}
        	
        	owner.showProducts(text);
            break;
    	}

        super.handleMessage(msg);
    }

}
