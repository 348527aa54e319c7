/*
 * Touch listener that turns horizontal swipes on the host's ViewFlipper into page changes.
 * Touch-down records the x position. On release, a move to the right shows the next view and a
 * move to the left shows the previous one, each with matching slide animations, while pageIndex
 * follows the page between 0 and 5.
 */
package com.garlalor.qdm;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

final class SwipeFlipListener implements View.OnTouchListener{

	private YearReportFragment host;

	SwipeFlipListener(YearReportFragment yearReportFragment){
		this.host = yearReportFragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) { 
		case MotionEvent.ACTION_DOWN: {
			host.touchStartX = event.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {

			// Any horizontal difference counts, even one pixel, and an equal x on release changes
			// nothing.
			if (event.getX() > host.touchStartX) {
				host.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.slide_in_left));
				host.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.slide_out_right));
				host.pageIndex++;
				host.viewFlipper.showNext();
				// Six pages are tracked. Moving past 5 wraps to 0, and moving below 0 wraps to 5.
				if (host.pageIndex > 5)
					host.pageIndex = 0;
			}

			else if (event.getX() < host.touchStartX) {
				host.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.slide_in_right));
				host.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.slide_out_left));
				host.viewFlipper.showPrevious();
				host.pageIndex--;
				if (host.pageIndex < 0)
					host.pageIndex = 5;
			}

			break;
		}
		}
		// Returning true consumes every event, so this view keeps receiving the rest of the
		// gesture after ACTION_DOWN.
		return true; 
	}
	
}
