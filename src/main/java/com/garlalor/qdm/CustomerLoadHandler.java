/*
 * Handles the reply to the first customer request on the handler's thread. It derives the host's
 * pageCount and hasMore from the first JSON object, then passes the whole reply on for display. A
 * null reply, which is what an offline fetch sends, only closes the dialog. Other message codes
 * fall through to the base Handler.
 */
package com.garlalor.qdm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles the first customer load (what = 1). It closes the progress dialog, sets paging from
 * "customer_total", then hands the raw reply to MemberListFragment.showMembers.
 */
final class CustomerLoadHandler extends Handler {
	
    private MemberListFragment host;

    CustomerLoadHandler(MemberListFragment p) {
        host = p;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The dialog is dismissed before the null check, so it closes even when the
                // request failed or the device was offline.
                host.progressDialog.dismiss();
                String result = (String) msg.obj;

                if (result != null) {
                    JSONArray jsonResponse = null;
                    try {
                        jsonResponse = new JSONArray(result);
                    } catch (JSONException ex) {
                    	com.b.a.a.a.o.a((Context) host.getActivity()).a(com.b.a.a.a.Q.a("MemberList:189," + 
                    	org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex), false).a());
                    }
                    // A reply that is not a JSON array leaves jsonResponse null, so paging keeps
                    // its old values, yet the reply still goes to showMembers below.
                    if (jsonResponse != null) {
                        try {
                            int customersTotal = Integer.parseInt(jsonResponse.getJSONObject(0)
                                    .getString("customer_total"));
                            // This is integer division by a page size of 20: 45 customers give
                            // pageCount 2, and 19 give 0, which clears hasMore at once.
                            host.pageCount = customersTotal / 20;
                            if (host.pageCount == 0 || host.pageCount == host.page) {
                                host.hasMore = false;
                            } else {
                                host.hasMore = true;
                            }
                        } catch (JSONException ex) {
                        	com.b.a.a.a.o.a((Context) host.getActivity()).a(com.b.a.a.a.Q.a("MemberList:210," + 
                        	org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex), false).a());
                        }
                    }
                    MemberListFragment.showMembers(host, result);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
