package com.garlalor.qdm;

import android.view.View;

/**
 * Sub-class for when the newsletter icon is clicked on the member detail page.
 */
final class NewsletterToggleListener implements View.OnClickListener {
	private MemberDetailDialog owner;

	NewsletterToggleListener(MemberDetailDialog parent) {
		owner = parent;
	}

	@Override
	public void onClick(View v){
		// The newsletter field follows the same toggle rule and the request sends the new value. Unlike
		// the favourite toggle, the customer list is not refreshed here.
		if(owner.members[owner.memberIndex].getNewsletter().equalsIgnoreCase("1")) {
			owner.members[owner.memberIndex].setNewsletter("0");
			owner.newsletterButton.setImageResource(R.drawable.star_big);
		} else {
			owner.members[owner.memberIndex].setNewsletter("1");
			owner.newsletterButton.setImageResource(R.drawable.star_yellow);
		}
		//Perform an async API call to save the new newsletter notification status for the member
		owner.task = new SaveNewsletterTask(owner, owner.members[owner.memberIndex].getId(), owner.members[owner.memberIndex].getNewsletter()).execute(null, null, null);
	}
}
