/*
 * Handles messages sent back to the Login screen. Message 1 carries the login reply string: it
 * closes the progress dialog, then parses the reply, or, when it is null, shows an alert that the
 * store domain was not found.
 */
package com.garlalor.qdm;

import android.os.Handler;
import android.os.Message;

final class LoginMessageHandler extends Handler
{
	private Login login;

	LoginMessageHandler(Login l)
	{
		login = l;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
		case 1:
			login.progressDialog.dismiss();
			String mobile_authorize = (String) msg.obj;
			if (mobile_authorize != null)
			{
				// 解析回傳值
				Login.handleLoginResult(login, mobile_authorize);
			}
			else
			{
				login.utils.showAlert(login, "'" + login.domain + "'不存在，請確認商店網址是否正確", "");
			}
			break;
		default:
			break;
		}
	}
}
