package com.garlalor.qdm;

import android.view.View;
import android.widget.AdapterView;

/**
 * Class for when the group in the spinner is changed and the customer is assigned to a different group.
 */
final class GroupSpinnerListener implements AdapterView.OnItemSelectedListener {
	private MemberDetailDialog owner;
	
	GroupSpinnerListener(MemberDetailDialog parent) {
		owner = parent;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> spinner, View v, int position, long index) {
		// position indexes groupIds and groupNames alike. The request runs in the background,
		// while the item and the list are updated at once without waiting for the reply.
		owner.task = new SaveGroupTask(owner, owner.members[owner.memberIndex].getId(), (String)owner.groupIds.get(position)).execute(null, null, null);
		// The group name is stored in the item's group field, which bindDetails reads back to
		// preselect the spinner.
		owner.members[owner.memberIndex].setGroup((String)owner.groupNames.get(position));
		owner.refreshListener.onCustomersLoaded(owner.members);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
}
