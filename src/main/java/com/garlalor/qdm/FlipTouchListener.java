/*
 * Turns horizontal swipes on the month report's root view into page flips of the fragment's
 * ViewFlipper. ACTION_DOWN stores the start x in the fragment's touchStartX, and ACTION_UP
 * compares the release x with it to pick the direction and the animation pair. The fragment's
 * pageIndex is kept cycling within 0 to 5 alongside the flips.
 */
package com.garlalor.qdm;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

final class FlipTouchListener implements View.OnTouchListener{
	

	private MonthReportFragment fragment;

	FlipTouchListener( MonthReportFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent touchevent) {
		
		 switch (touchevent.getAction())
	        {
	            // remember the x coordinate where the touch started
	            case MotionEvent.ACTION_DOWN:
	            {
	                fragment.touchStartX =touchevent.getX();
	                break;
	            }
	            case MotionEvent.ACTION_UP:
	            {            
	                // A release to the right of the start flips forward. For example, start 100
	                // and end 300 calls showNext, and pageIndex 5 becomes 6 and then wraps to 0.
	                // Equal x values match neither branch, so a tap flips nothing.
	                if (touchevent.getX() > fragment.touchStartX )
	                {                                                                            
	                    fragment.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), 
	                            R.anim.in_animation));

	                    fragment.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(fragment.getActivity(),
	                    		R.anim.out_animation));
                     
	                    fragment.pageIndex += 1;
	                    fragment.viewFlipper.showNext();
	                    if(fragment.pageIndex > 5) fragment.pageIndex = 0;           
	                }

	                if (touchevent.getX() < fragment.touchStartX)
	                {
	                	// The mirrored animation pair is set before showPrevious so the backward
	                	// flip uses it.
	                	fragment.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), 
	                			R.anim.in_animation2));

	                	fragment.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(fragment.getActivity(),
	                			R.anim.out_animation2));
                     
	                	fragment.viewFlipper.showPrevious();
	                	fragment.pageIndex -= 1;
	                	// Going back from 0 gives -1, which wraps to 5.
	                	if(fragment.pageIndex < 0) fragment.pageIndex = 5;
	                }
	                break;
	            }
	        }
	        // Returning true for ACTION_DOWN is what makes Android deliver the matching ACTION_UP
	        // to this listener.
	        return true;
	}
}
