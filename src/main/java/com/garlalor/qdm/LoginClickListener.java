/*
 * Handles three views on the login screen. One opens the registration page, one opens the
 * forgotten-password page for the entered shop domain, and the login button validates the input
 * before starting a background request. Validation first strips all whitespace from the domain.
 */
package com.garlalor.qdm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {

	Login login;

	LoginClickListener(Login loginActivity)
	{
		super();
		this.login = loginActivity;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btnRegistration:
			Uri installLink = Uri.parse("http://shopadmin.example/register/install/");
			Intent linkIntent = new Intent(Intent.ACTION_VIEW, installLink);
			login.startActivity(linkIntent);
			break;
		case R.id.textViewError:
			Uri forgotLink =
			Uri.parse("https://"
					+ login.domainInput.getText().toString()
					+ ".shopadmin.example/admin/index.php?route=common/forgotten");

			Intent linkIntent2 = new Intent(Intent.ACTION_VIEW, forgotLink);
			login.startActivity(linkIntent2);
			break;
		case R.id.btnLogin:
			login.domain = login.domainInput.getText().toString()
			.replaceAll("\\s+","");
			// The pattern needs at least two characters, with a letter or digit at each end and
			// hyphens only in between: "my-shop" passes, while "-shop" and "a" fail.
			if (!login.matchesRegex("^[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9]$", login.domain)
					|| login.accountInput.getText().toString().equals("")
					|| login.passwordInput.getText().toString().equals("")) {
				String message = "";
				// If the domain is valid, the failure came from a blank account or password, so
				// the incomplete message is shown; otherwise the alphanumeric message is shown.
				if (login.matchesRegex("^[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9]$", login.domain))
					message = (String) login.appContext.getResources().getText(R.string.incomplete);
				else message = (String) login.appContext.getResources().getText(R.string.alphanumeric);
				login.utils.showAlert(login, message, "");
			} else {

				// The progress dialog and login.helper are set before the thread starts, because
				// the thread posts its result to login.helper.
				login.progressDialog = ProgressDialog.show(login, null, "Loading...", true, false);
				login.helper = new LoginMessageHandler(login);
				new LoginRequestThread(this).start();
			}
			break;
		}		
	}
}
