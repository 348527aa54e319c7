/*
 * Runs one contact-list request on its own thread. If host.online is set, it posts the token and
 * host.page to the contact route, then sends the reply to host.loadHandler as message code 1;
 * offline, the message carries null. loadMessages sets page to 0 and creates loadHandler before
 * starting this thread.
 */
package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class MessageListFetcher extends Thread {
	private MessageListFragment host;
	private String response;
	
	MessageListFetcher(MessageListFragment p) {
		host = p;
	}
	
	@Override
	public final void run () {
		super.run();
		if (host.online) {
            List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
            requestParams.add(new BasicNameValuePair("token",host.token));
            requestParams.add(new BasicNameValuePair("page",Integer
                    .toString(host.page)));
            response = com.talmetec.core.Utils
                    .postUrlEncodedForm(
                            "https://" + host.domain
                                    + ".store.example/admin/index.php?route=api/contact",
                                    requestParams);
        }
        Message msgObj = host.loadHandler.obtainMessage(1,
                response);
        host.loadHandler.sendMessage(msgObj);
	}

}
