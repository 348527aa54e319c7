/*
 * Worker thread that posts the login form to the user register route of the entered shop domain.
 * It sends the raw reply to the login activity's helper handler as message 1. If there is no
 * connected active network, no request is made and the message carries null, so the handler is
 * notified either way.
 */
package com.garlalor.qdm;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class LoginRequestThread extends Thread {

	private LoginClickListener host;	
	private String result;

	LoginRequestThread(LoginClickListener loginClickListener) {

		super();		
		this.host = loginClickListener;
	}

	@Override
	public final void run() {	

		super.run();
		if (host.login.activeNetwork != null
				&& host.login.activeNetwork.isConnected()){
			com.a.a.d.a("domain", host.login.domain);
			String GcmId;
			// If getRegistrationId returns an empty string, the literal "test" is sent as gcmid;
			// otherwise the stored id is sent.
			if(host.login.tokenStore.getRegistrationId().equals("")){
				GcmId = "test";

			}
			else{
				GcmId = host.login.tokenStore.getRegistrationId();
			}

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("username", host.login.accountInput.getText()
					.toString()));
			params.add(new BasicNameValuePair("password", host.login.passwordInput.getText()
					.toString()));
			params.add(new BasicNameValuePair("udid", host.login.deviceId));
			params.add(new BasicNameValuePair("gcmid",GcmId));
			params.add(new BasicNameValuePair("domain", host.login.domain));			
			result = 
					com.talmetec.core.Utils.postUrlEncodedForm(
							String.format("https://%s.shopadmin.example/admin/index.php?route=api/user/register", 
									host.login.domain), params);
		}

		Message msg = host.login.helper.obtainMessage(1, result);
		host.login.helper.sendMessage(msg);		
	}
}
