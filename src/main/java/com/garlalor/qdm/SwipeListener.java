/*
 * Turns horizontal swipes on the sales report into view flipper page changes: ACTION_DOWN stores
 * the start x on the fragment and ACTION_UP compares the end x with it to flip forward or back
 * with matching slide animations, keeping currentPage in the range 0 to 5; an unchanged x does
 * nothing.
 */
package com.garlalor.qdm;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

final class SwipeListener implements View.OnTouchListener
{
	private SalesReportFragment owner;
	
	SwipeListener(SalesReportFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public final boolean onTouch(final View v, final MotionEvent event)
    {
    	switch (event.getAction())
    	{
		case MotionEvent.ACTION_DOWN:
			//remember where the touch started
			owner.touchStartX = event.getX();
   			break;
		case MotionEvent.ACTION_UP:
			if (event.getX() > owner.touchStartX)
			{
				//swipe right: show next
				owner.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.slide_in_left));
				owner.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.slide_out_right));
				owner.currentPage++;
				owner.viewFlipper.showNext();
				// Wraps after incrementing, e.g. from 5 a right swipe gives 6 and resets to 0; the
				// left branch likewise wraps -1 to 5.
				if (owner.currentPage > 5)
				{
					owner.currentPage = 0;
				}
			} else if (event.getX() < owner.touchStartX)
			{
				//swipe left: show previous
				owner.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.slide_in_right));
				owner.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.slide_out_left));
				owner.viewFlipper.showPrevious();
				owner.currentPage--;
				if (owner.currentPage < 0)
				{
					owner.currentPage = 5;
				}
			}
			break;	
    	}
    	// Consuming every event, including ACTION_DOWN, keeps the following ACTION_UP coming to
    	// this listener.
    	return true;
    }
}
