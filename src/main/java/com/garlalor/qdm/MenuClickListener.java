/*
 * Dispatches clicks from the drawer menu and the two title-bar buttons of MainTab. Each menu entry
 * sets the title bar, chooses the drawer's closed offset and switches the tab host to the matching
 * entry of tabTags. The right button asks for confirmation before logging out, and the left button
 * toggles the drawer, starting the detail load before it opens.
 */
package com.garlalor.qdm;

import android.app.AlertDialog;
import android.view.View;

final class MenuClickListener implements View.OnClickListener
{
	/**
	 * Package-visible so LogoutConfirmListener can reach MainTab through this listener.
	 */
	MainTab mainTab;

	MenuClickListener(MainTab mt)
	{
		mainTab = mt;
	}

	@Override
	public final void onClick(View v)
	{
		switch(v.getId())
		{
		// Home hides the title bar and leaves a strip of the drawer showing. The closed offset is
		// -width + menuWidth; for example, width 400 and menuWidth 80 give -320. The drawer is
		// placed there at once, without animation, and its touch listener is removed.
		case R.id.linearLayoutMainMenu1:
			mainTab.titleBar.setVisibility(View.GONE);
			mainTab.menuOffset = -mainTab.drawerParams.width + mainTab.menuWidth;
			mainTab.drawerParams.leftMargin = mainTab.menuOffset;
			mainTab.drawerView.setLayoutParams(mainTab.drawerParams);
			mainTab.menuOpen = false;
			mainTab.contentView.setOnTouchListener(null);

			mainTab.onHome = true;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[0]);

			break;
		case R.id.linearLayoutMainMenu2:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_orders);
			mainTab.titleLabel.setText(R.string.orderTitle);
			// Other pages use an offset of minus the full width, so no strip of the drawer stays
			// visible when closed.
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[1]);

			break;
		case R.id.linearLayoutMainMenu3:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_ordersumary);
			mainTab.titleLabel.setText(R.string.badOrderTitle);
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[2]);

			break;
		case R.id.linearLayoutMainMenu4:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_reports);
			mainTab.titleLabel.setText(R.string.sales_title);
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[3]);

			break;
		case R.id.linearLayoutMainMenu5:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_customers);
			mainTab.titleLabel.setText(R.string.customerTitle);
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[4]);

			break;
		// Entry 7 maps to tabTags[6] and entry 6 to tabTags[5]; the notifications page reuses the
		// customers background.
		case R.id.linearLayoutMainMenu7:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_customers);
			mainTab.titleLabel.setText(R.string.notifications_title);
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[6]);

			break;
		case R.id.linearLayoutMainMenu6:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_backup);
			mainTab.titleLabel.setText(R.string.settingsTitle);
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[5]);

			break;
		// Logout asks for confirmation first: YES calls startMainTask through
		// LogoutConfirmListener, and NO runs an empty handler.
		case R.id.imageButtonRight:
			AlertDialog.Builder builder = new AlertDialog.Builder(mainTab);
			builder.setTitle(R.string.logoutTitle);
			builder.setMessage(R.string.logoutText);
			LogoutConfirmListener okListener = new LogoutConfirmListener(this);
			EmptyDialogListener cancelListener = new EmptyDialogListener(this);
			builder.setPositiveButton("YES", okListener);
			builder.setNegativeButton("NO", cancelListener);
			builder.show();

			break;
		case R.id.imageButtonLeft:
			if(mainTab.menuOpen)
			{
				mainTab.animateClose();
			}
			else
			{
				mainTab.startDetailTask();

				mainTab.animateOpen();
			}

			break;
		default:
			break;
		}
	}
}
