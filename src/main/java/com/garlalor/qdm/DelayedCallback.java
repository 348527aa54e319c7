/*
 * Refresh listener that waits five seconds on the calling thread and then calls startRefresh on
 * the owning fragment's refresh view.
 */
package com.garlalor.qdm;

import com.garlalor.qdm.common.RefreshListener;

final class DelayedCallback implements RefreshListener
{
	private ProductListFragment owner;
	
    DelayedCallback(ProductListFragment activity)
    {
    	owner = activity;
    }

    @Override
    public final void onRefresh()
    {
    	//wait five seconds before ending the refresh
		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			// An interrupt only cuts the wait short; startRefresh still runs afterwards.
			e.printStackTrace();
		}
		owner.refreshView.startRefresh();
    }

}
