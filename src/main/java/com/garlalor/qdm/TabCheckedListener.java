/*
 * Maps the checked radio button to a tab of MainTab's tab host, using the first five entries of
 * tabTags in order.
 */
package com.garlalor.qdm;

import android.widget.RadioGroup;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	private MainTab mainTab;

	TabCheckedListener(MainTab mt)
	{
		mainTab = mt;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch(checkedId)
		{
		case R.id.home_tab:
            mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[0]);
            break;
		case R.id.order_tab:
            mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[1]);
            break;
		case R.id.backorders_tab:
            mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[2]);
            break;
		case R.id.sales_tab:
            mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[3]);
            break;
		case R.id.customers_tab:
            mainTab.tabHost.setCurrentTabByTag(mainTab.tabTags[4]);
            break;
		// Any other id, including the -1 sent when the check is cleared, leaves the current tab as
		// it is.
		default:
			break;
		}
	}
}
