package com.garlalor.qdm;

import com.garlalor.qdm.adapter.CustomerItem;
import com.garlalor.qdm.adapter.CustomerListener;

final class MemberDataListener implements CustomerListener 
{
	MemberDataListener( MemberListFragment view )
	{
		activity = view;
	}	
	
	private MemberListFragment activity;

	@Override
	public final void onCustomersLoaded( CustomerItem [] data )
	{
		// memberAdapter must already be set, or this call throws.
		activity.members = data;
		activity.memberAdapter.notifyDataSetChanged();
	}
	
}
