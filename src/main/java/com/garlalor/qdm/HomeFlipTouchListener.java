/*
 * Turns a horizontal swipe into a flip of the fragment's ViewFlipper and keeps the fragment's
 * pageIndex in step within 0 to 5. ACTION_DOWN stores the start x on the fragment and ACTION_UP
 * compares against it, so the two events must arrive as a pair.
 */
package com.garlalor.qdm;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

final class HomeFlipTouchListener implements View.OnTouchListener
{
	private MainHomeFragment homeFragment;

	HomeFlipTouchListener(MainHomeFragment mhf)
	{
		homeFragment = mhf;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			homeFragment.touchStartX = event.getX();

			break;
		case MotionEvent.ACTION_UP:
			// A lift to the right of the start shows the next page. An equal x, as in a tap,
			// matches neither branch and flips nothing.
			if(event.getX() > homeFragment.touchStartX)
			{
				homeFragment.flipper.setInAnimation(AnimationUtils.loadAnimation(homeFragment.getActivity(), R.anim.push_right_in));
				homeFragment.flipper.setOutAnimation(AnimationUtils.loadAnimation(homeFragment.getActivity(), R.anim.push_right_out));
				homeFragment.pageIndex++;
				homeFragment.flipper.showNext();
				// Wraps after the sixth page: index 5 plus one becomes 0.
				if(homeFragment.pageIndex > 5)
				{
					homeFragment.pageIndex = 0;
				}
			}
			else if(event.getX() < homeFragment.touchStartX)
			{
				homeFragment.flipper.setInAnimation(AnimationUtils.loadAnimation(homeFragment.getActivity(), R.anim.push_left_in));
				homeFragment.flipper.setOutAnimation(AnimationUtils.loadAnimation(homeFragment.getActivity(), R.anim.push_left_out));
				homeFragment.flipper.showPrevious();
				homeFragment.pageIndex--;
				if(homeFragment.pageIndex < 0)
				{
					homeFragment.pageIndex = 5;
				}
			}

			break;
		}
		// Consuming ACTION_DOWN here keeps the ACTION_UP of the same gesture coming to this
		// listener.
		return true;
	}
}
