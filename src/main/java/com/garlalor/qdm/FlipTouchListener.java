package com.garlalor.qdm;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Flips the month pages by swipe direction. pageIndex follows the shown page and wraps within 0 to
 * 5.
 */
final class FlipTouchListener implements View.OnTouchListener{
	

	private MonthReportFragment activity;

	FlipTouchListener( MonthReportFragment activity2){
		activity = activity2;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent touchevent) {
		
		 switch (touchevent.getAction())
	        {
	            // remember the x coordinate where the touch started
	            case MotionEvent.ACTION_DOWN:
	            {
	                activity.touchStartX =touchevent.getX();
	                break;
	            }
	            case MotionEvent.ACTION_UP:
	            {            
	                // Any rightward movement, however small, moves to the next page. An equal x
	                // flips nothing.
	                if (touchevent.getX() > activity.touchStartX )
	                {                                                                            
	                    activity.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(activity.getActivity(), 
	                            R.anim.in_animation));

	                    activity.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity.getActivity(),
	                    		R.anim.out_animation));
                     
	                    activity.pageIndex += 1;
	                    activity.viewFlipper.showNext();
	                    // Six pages: after page 5 the index returns to 0.
	                    if(activity.pageIndex > 5) activity.pageIndex = 0;           
	                }

	                if (touchevent.getX() < activity.touchStartX)
	                {
	                	activity.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(activity.getActivity(), 
	                			R.anim.in_animation2));

	                	activity.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity.getActivity(),
	                			R.anim.out_animation2));
                     
	                	activity.viewFlipper.showPrevious();
	                	activity.pageIndex -= 1;
	                	if(activity.pageIndex < 0) activity.pageIndex = 5;
	                }
	                break;
	            }
	        }
	        // Consuming every event, ACTION_DOWN included, keeps ACTION_UP coming to this
	        // listener.
	        return true;
	}
}
