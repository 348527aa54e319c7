package com.garlalor.qdm;

import android.view.View;

/**
 * Sub-class for when the favourite (yellow star) icon is clicked on the member detail page.
 */
final class StatusToggleListener implements View.OnClickListener {
	private MemberDetailDialog owner;
	
	StatusToggleListener(MemberDetailDialog parent) {
		owner = parent;
	}
	
	@Override
	public void onClick(View v){
		// Only "1" counts as favourite, and any other value toggles to "1". The request sends the
		// value after the toggle, and the list is refreshed without waiting for the reply.
		if(owner.members[owner.memberIndex].getFavourite().equalsIgnoreCase("1")) {
			owner.members[owner.memberIndex].setFavourite("0");
			owner.statusButton.setImageResource(R.drawable.star_big);
		} else {
			owner.members[owner.memberIndex].setFavourite("1");
			owner.statusButton.setImageResource(R.drawable.star_yellow);
		}
		//Perform an async API call to save the new favourite status for the member
		owner.task = new SaveStatusTask(owner, owner.members[owner.memberIndex].getId(), owner.members[owner.memberIndex].getFavourite()).execute(null, null, null);
		owner.refreshListener.onCustomersLoaded(owner.members);
	}
}
