package com.garlalor.qdm;

import android.view.View;

/**
 * Initializes on_click listener for the buttons on the member detail page (cancel, approve, save).
 */
final class DetailButtonListener implements View.OnClickListener {
	private MemberDetailDialog owner;
	
	DetailButtonListener(MemberDetailDialog parent) {
		owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		//Listen for which button is pressed
		switch(v.getId()){
		case R.id.cancel_details:
			owner.dialog.cancel();
			break;
		case R.id.approve:
			// Approving unlocks the controls and hides the button before any server reply. The
			// local status becomes "1" whatever the request's outcome.
			owner.groupSpinner.setEnabled(true);
			owner.statusButton.setEnabled(true);
			owner.newsletterButton.setEnabled(true);
			owner.approveButton.setVisibility(View.GONE);
			//Make async API call to server and approve the member
			owner.task = new ApproveCustomerTask(owner, owner.members[owner.memberIndex].getId()).execute(null, null, null);
			owner.members[owner.memberIndex].setStatus("1");
			owner.refreshListener.onCustomersLoaded(owner.members);
			break;
		case R.id.save_details:
			//Delete the member on the server, clear its id locally and close the dialog
			owner.task = new DeleteCustomerTask(owner, owner.members[owner.memberIndex].getId()).execute(null, null, null);
			owner.members[owner.memberIndex].setId("");
			owner.refreshListener.onCustomersLoaded(owner.members);
			owner.dialog.cancel();
			break;    
		}
	}
		
}
