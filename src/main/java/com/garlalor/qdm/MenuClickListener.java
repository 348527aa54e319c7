package com.garlalor.qdm;

import android.app.AlertDialog;
import android.view.View;

final class MenuClickListener implements View.OnClickListener
{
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
		case R.id.home_btn:
			mainTab.titleBar.setVisibility(View.GONE);
			mainTab.menuOffset = -mainTab.drawerParams.width + mainTab.menuWidth;
			mainTab.drawerParams.leftMargin = mainTab.menuOffset;
			mainTab.drawerView.setLayoutParams(mainTab.drawerParams);

			mainTab.onHome = true;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[0]);

			break;
		case R.id.order_btn:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_orders);
			mainTab.rightButton.setText(R.string.orderTitle);
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[1]);

			break;
		case R.id.backorders_btn:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_ordersumary);
			mainTab.rightButton.setText(R.string.badOrderTitle);
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[2]);

			break;
		case R.id.sales_btn:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_reports);
			mainTab.rightButton.setText(R.string.sales_title);
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[3]);

			break;
		case R.id.customers_btn:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_customers);
			mainTab.rightButton.setText(R.string.customerTitle);
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[4]);

			break;
		case R.id.notifications_btn:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_customers);
			mainTab.rightButton.setText(R.string.notifications_title);
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[6]);

			break;
		case R.id.settings_btn:
			mainTab.titleBar.setVisibility(View.VISIBLE);
			mainTab.titleBar.setBackgroundResource(R.drawable.badmenu_bg_backup);
			mainTab.rightButton.setText(R.string.settingsTitle);
			mainTab.menuOffset = -mainTab.drawerParams.width;
			mainTab.animateClose();

			mainTab.onHome = false;
			mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[5]);

			break;
		case R.id.logout_btn:
			AlertDialog.Builder builder = new AlertDialog.Builder(mainTab);
			builder.setTitle(R.string.logoutTitle);
			builder.setMessage(R.string.logoutText);
			LogoutConfirmListener okListener = new LogoutConfirmListener(this);
			EmptyDialogListener cancelListener = new EmptyDialogListener(this);
			builder.setPositiveButton("YES", okListener);
			builder.setNegativeButton("NO", cancelListener);
			builder.show();

			break;
		case R.id.main_title_settings:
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
