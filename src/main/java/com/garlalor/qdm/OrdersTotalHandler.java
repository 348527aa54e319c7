/*
 * Main-thread handler for return-list results: on a what-1 message it closes the loading dialog,
 * derives the page count and hasMore flag from return_total in the first JSON element, then passes
 * the raw response to ReturnListFragment.showReturns.
 */
package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrdersTotalHandler extends Handler
{
	private ReturnListFragment owner;
	
    OrdersTotalHandler(ReturnListFragment fragment)
    {
    	owner = fragment;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
    	switch (msg.what)
    	{
    	//update return_total for paging
        case 1:
        	// Dismissed before any checks so the dialog closes even when the payload is null or
        	// unparsable.
        	owner.loadingDialog.dismiss();
        	
			//1.send result to JSONArray
        	String result = (String) msg.obj;
        	if (result == null)
        	{
        		break;
        	}
        	JSONArray returnArray = null;
			try
			{
				returnArray = new JSONArray(result);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
        	if (returnArray != null)
        	{
        		try
        		{
					JSONObject totalObj = returnArray.getJSONObject(0);
					String count = totalObj.getString("return_total");
					int itemCount = Integer.parseInt(count);
					//20 items per page
					owner.totalPages = itemCount / 20;
					// Integer division, e.g. 45 returns give 2 pages, so hasMore is true unless
					// page already equals 2; under 20 returns give 0 pages and hasMore false.
					if (owner.totalPages == 0)
					{
						owner.hasMore = false;
					} else
					{
						if (owner.totalPages != owner.page)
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
        	
        	// Runs even when parsing failed, with the same raw string.
        	ReturnListFragment.showReturns(owner, result);
            break;
    	}

        super.handleMessage(msg);
    }

}
