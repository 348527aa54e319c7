/*
 * Turns a contact-count reply into paging state on a MessageListFragment. For message what 1 it
 * closes the progress dialog and reads contact_total from the first JSON object. It then sets
 * pageCount and hasMore and passes the raw reply on to setupMessages.
 */
package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;

final class ContactCountHandler extends Handler {
	
	private MessageListFragment fragment;

	ContactCountHandler(MessageListFragment messageListFragment)
	{
		this.fragment = messageListFragment;
	}
	
	@Override
	public final void handleMessage(Message arg0)
	{
		switch (arg0.what) {
	        case 1:
				fragment.progressDialog.dismiss();
				String data = (String) arg0.obj;
			    if (data != null) {
			    	JSONArray jData = null;
					try {
						jData = new JSONArray(data);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					   
					if (jData != null) {
					   try {        
						   // Page count derived from the total reported by the server
						   int orderTotal = Integer.parseInt(jData.getJSONObject(0).getString("contact_total"));
						   // Integer division at 20 per page. A total of 45 gives pageCount 2, and
						   // any total under 20 gives 0, so there are no further pages.
						   fragment.pageCount = orderTotal / 20;
						   if( (fragment.pageCount == 0) || (fragment.pageCount == fragment.page)) {
							   fragment.hasMore = false;
						   } else {
							   fragment.hasMore = true;
						   }						      
					   } catch (JSONException e) {
						   e.printStackTrace();
					   }
					}
					fragment.setupMessages(data);
				} 
	            break;
		}
		super.handleMessage(arg0);
	}
}
