/*
 * Receives loaded customer items, stores them as the fragment's members array and tells the
 * fragment's adapter to redraw.
 */
package com.garlalor.qdm;

import com.garlalor.qdm.adapter.CustomerItem;
import com.garlalor.qdm.adapter.CustomerListener;

final class MemberDataListener implements CustomerListener 
{
	MemberDataListener( MemberListFragment fragment )
	{
		this.fragment = fragment;
	}	
	
	private MemberListFragment fragment;

	@Override
	public final void onCustomersLoaded( CustomerItem [] data )
	{
		fragment.members = data;
		fragment.memberAdapter.notifyDataSetChanged();
	}
	
}
