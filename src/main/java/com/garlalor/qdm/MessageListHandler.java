/*
 * Merges a later page of contact messages into MessageListFragment on the handler's thread, then
 * refreshes the adapter; only code 0 is handled. Both outcomes end with the footer hidden and
 * loading cleared, so the next scroll to the bottom can fetch again.
 */
package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garlalor.qdm.adapter.ContactParser;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles later message pages (what = 0). It sets paging from "contact_total", then passes the reply
 * on with the page number.
 */
final class MessageListHandler extends Handler {

	private MessageListFragment host;

    MessageListHandler(MessageListFragment p) {
    	
          host = p;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            {
                // Null when the fetch ran offline.
                String result = (String) msg.obj;

                if (result != null) {
                    JSONArray jsonResponse = null;
                    try {
                        // A parse failure leaves jsonResponse null, so paging keeps its values
                        // while the reply is still merged below.
                        jsonResponse = new JSONArray(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonResponse != null) {

                        try {
                            int contactsTotal = Integer.parseInt(jsonResponse.getJSONObject(0)
                                    .getString("contact_total"));
                            // This is integer division by 20: 45 contacts give 2, and once page is
                            // 2, hasMore is false; 19 contacts give 0.
                            host.pageCount = contactsTotal / 20;
                            if (host.pageCount == 0 || host.pageCount == host.page) {
                                host.hasMore = false;
                            } else {
                                host.hasMore = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    host.messages = ContactParser.parseContactList(host.messages, result, host.page);
                    // host.adapter must already exist, set by setupMessages from the first load.
                    host.adapter.setContacts(host.messages);
                    host.adapter.notifyDataSetChanged();
                } else {
                    // The failed page is asked for again on the next scroll.
                    host.page--;
                    host.hasMore = true;
                }
                host.footerView.setVisibility(View.GONE);
                host.loading = false;
            }
                break;
        }
		
    }

}
