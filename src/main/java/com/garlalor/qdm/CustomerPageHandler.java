/*
 * Merges a later page of customers into the host's list. It recomputes pageCount and hasMore from
 * "customer_total", hands the previous array, the reply and host.page to parseCustomerList, and
 * refreshes memberAdapter. Only message code 0 is handled, and either way it ends the loading
 * state so the next scroll may fetch.
 */
package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

final class CustomerPageHandler extends Handler {
	
private MemberListFragment host;

    CustomerPageHandler(MemberListFragment p) {
    	
          host = p;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            {
                String result = (String) msg.obj;

                if (result != null) {
                    JSONArray jsonResponse = null;
                    try {
                        // A parse failure leaves jsonResponse null, so paging stays as it was
                        // while the reply is still merged below.
                        jsonResponse = new JSONArray(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonResponse != null) {

                        try {
                            int customersTotal = Integer.parseInt(jsonResponse.getJSONObject(0)
                                    .getString("customer_total"));
                            // With 45 customers, pageCount is 45 / 20 = 2, and once host.page
                            // reaches 2, hasMore turns false.
                            host.pageCount = customersTotal / 20;
                            if (host.pageCount == 0 || host.pageCount == host.page) {
                                host.hasMore = false;
                            } else {
                                host.hasMore = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // memberAdapter must already exist, since this replaces its data rather than
                    // building an adapter.
                    host.members = com.talmetec.core.Utils.parseCustomerList(host.members, result,
                            host.page);
                    host.memberAdapter.setCustomers(host.members);
                    host.memberAdapter.notifyDataSetChanged();
                } else {
                    // The failed page is asked for again on the next scroll.
                    host.page--;
                    host.hasMore = true;
                }
                // This runs for success and failure alike, because leaving loadingMore set would
                // block every later page request.
                host.footerView.setVisibility(View.GONE);
                host.loadingMore = false;
            }
                break;
        }
		
    }

}
