package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrdersTotalHandler extends Handler
{
	private ReturnListFragment owner;
	
    OrdersTotalHandler(ReturnListFragment activity)
    {
    	owner = activity;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
    	switch (msg.what)
    	{
    	//update return_total for paging
        case 1:
        	owner.loadingDialog.dismiss();
        	
			//1.send result to JSONArray
        	String result = (String) msg.obj;
        	if (result == null)
        	{
        		break;
        	}
        	JSONArray transcations = null;
			try
			{
				transcations = new JSONArray(result);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
        	if (transcations != null)
        	{
        		try
        		{
					JSONObject transcationObj = transcations.getJSONObject(0);
					String count = transcationObj.getString("return_total");
					int itemCount = Integer.parseInt(count);
					//20 items per page
					owner.totalPages = itemCount / 20;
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
        	
        	final String dummy = msg.obj.toString();
        	ReturnListFragment.showReturns(owner, dummy);
            break;
    	}

        super.handleMessage(msg);
    }

}
