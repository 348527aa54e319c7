/*
 * Touch handler for dragging the drawer from either state. It shares drag fields with MainTab:
 * every event feeds the velocity tracker, DOWN stores the start x, and MOVE sets a clamped margin.
 * On UP the drag direction chooses the shouldOpen or shouldClose test, which decides whether to
 * animate open or closed.
 */
package com.garlalor.qdm;

import android.view.MotionEvent;
import android.view.View;

final class DrawerTouchListener implements View.OnTouchListener
{
	private MainTab mainTab;

	DrawerTouchListener(MainTab mt)
	{
		mainTab = mt;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		MainTab.trackMovement(mainTab, event);
		
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mainTab.dragOrigin = event.getRawX();

			break;
		case MotionEvent.ACTION_UP:
			mainTab.dragCurrent = event.getRawX();
			if(MainTab.isDraggingOpen(mainTab))
			{
				if(!MainTab.shouldOpen(mainTab))
				{
					mainTab.animateClose();
				}
				else
				{
					mainTab.animateOpen();
				}
			}
			else if(MainTab.isDraggingClosed(mainTab))
			{
				if(MainTab.shouldClose(mainTab))
				{
					mainTab.animateClose();
				}
				else
				{
					mainTab.animateOpen();
				}
			}
			MainTab.recycleVelocityTracker(mainTab);
			
			break;
		case MotionEvent.ACTION_MOVE:
			mainTab.slideBase = event.getRawX();
			int tempXOffset = (int)(mainTab.slideBase - mainTab.dragOrigin);
			if(mainTab.menuOpen)
			{
				mainTab.drawerParams.leftMargin = tempXOffset;
			}
			else
			{
				// A closed drawer starts at menuOffset, so the drag distance is added to it; for
				// example, an offset of -300 and a 120 px drag give -180.
				mainTab.drawerParams.leftMargin = tempXOffset + mainTab.menuOffset;
			}
			// The clamp keeps the margin between menuOffset and the open margin whatever the drag
			// distance.
			if(mainTab.drawerParams.leftMargin < mainTab.menuOffset)
			{
				mainTab.drawerParams.leftMargin = mainTab.menuOffset;
			}
			else if(mainTab.drawerParams.leftMargin > MainTab.openMargin(mainTab))
			{
				mainTab.drawerParams.leftMargin = MainTab.openMargin(mainTab);
			}
			
			mainTab.drawerView.setLayoutParams(mainTab.drawerParams);

			break;
		}

		return true;
	}
}
