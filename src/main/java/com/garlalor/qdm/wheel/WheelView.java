package com.garlalor.qdm.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker that shows its current item between its neighbours. A drag up moves to the next item,
 * a drag down to the one before; listeners hear of every change of the current item.
 */
public class WheelView extends LinearLayout {

	/** How many items are shown: the current one and one on each side. */
	private static final int VISIBLE_ITEMS = 3;

	private WheelViewAdapter adapter;
	private int currentItem;
	private final List<WheelListener> listeners = new ArrayList<WheelListener>();
	private float touchStartY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Sets the items; the current item stays where it is, or moves to the last item. */
	public void setAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Moves to item index; an index outside the items is ignored. */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		currentItem = index;
		showItems();
		for (WheelListener listener : new ArrayList<WheelListener>(listeners)) {
			listener.onChanged();
		}
	}

	public void addListener(WheelListener listener) {
		listeners.add(listener);
	}

	private void showItems() {
		removeAllViews();
		IntRange shown = new IntRange(currentItem - VISIBLE_ITEMS / 2, VISIBLE_ITEMS);
		for (int i = shown.getStart(); i <= shown.getEnd(); i++) {
			View item = adapter.getItem(i, null, this);
			if (item == null) {
				item = adapter.getEmptyItem(null, this);
			}
			if (item == null) {
				item = new View(getContext());
			}
			item.setBackgroundColor(i == currentItem ? Color.rgb(255, 249, 196) : Color.TRANSPARENT);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float moved = event.getY() - touchStartY;
			if (Math.abs(moved) > getHeight() / (2 * VISIBLE_ITEMS)) {
				setCurrentItem(currentItem + (moved < 0 ? 1 : -1), true);
			}
		}
		return true;
	}
}
