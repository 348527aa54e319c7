/*
 * Runs one customer-list request on its own thread. When host.networkAvailable is set, it posts
 * the token and current page to the customer route. It then sends the reply to host.handler as
 * message code 0, the code CustomerPageHandler acts on. Offline, the message carries null.
 */
package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CustomerListFetcher extends Thread {
	
	private MemberListFragment host;
	private String response;
	
	CustomerListFetcher(MemberListFragment p) {
		
         host =p;
}
	
	@Override
	public final void run () {
		
		super.run();
		if (host.networkAvailable) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("token", host.token));
            // host.page is read when run() executes, so the caller must set it before start().
            params.add(new BasicNameValuePair("page", Integer
                    .toString(host.page)));
            response = com.talmetec.core.Utils
                    .postUrlEncodedForm(
                            "https://" + host.domain + ".store.example/admin/index.php?route=api/customer",
                             params);
        }
        Message msgObj = host.handler.obtainMessage(0, response);
        host.handler.sendMessage(msgObj);
		
	}

}
