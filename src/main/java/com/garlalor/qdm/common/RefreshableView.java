/*
 * Pull-to-refresh container: a vertical layout whose first child is an inflated header and whose
 * second child must be a ListView. Dragging the list down while it sits at its top lowers the
 * header's top margin. Releasing past the fully shown header starts PullRefreshTask; releasing
 * earlier starts ScrollBackTask. Those tasks and RefreshClickListener work directly on the package
 * fields headerParams, headerOffset, headerView, refreshState and the listeners.
 */
package com.garlalor.qdm.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalor.qdm.ProductAddActivity;
import com.garlalor.qdm.R;
import com.garlalor.qdm.adapter.Product;
import com.garlalor.qdm.adapter.ProductLoadListener;

public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	View headerView;

	private ListView listView;

	/**
	 * Negative header height: the top margin that exactly hides the header.
	 */
	int headerOffset;

	private int touchSlop;

	/**
	 * True while the list is at its top, so touches move the header.
	 */
	private boolean pulling;

	private boolean headerReady;

	private float touchStartY;

	ViewGroup.MarginLayoutParams headerParams;

	Context context;

	// 0: pulled, header not fully shown; 1: pulled past the header;
	// 2: refreshing; 3: idle
	int refreshState;

	private int storeId = -1;

	private ImageView arrowView;

	private TextView statusText;

	/**
	 * State whose header text was last shown; updateHeaderText does nothing while refreshState
	 * equals it.
	 */
	private int lastState;

	private RelativeLayout refreshButton;

	private OnClickListener clickListener;

	RefreshListener refreshListener;
	ProductLoadListener loadListener;
	ProductAddActivity addProduct;
	private SharedPreferences prefs;
	Product[] products;

	public RefreshableView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		// Starts idle, with lastState equal, so nothing is redrawn until a pull changes the state.
		refreshState = 3;
		lastState = refreshState;

		addProduct = new ProductAddActivity();
		clickListener = new RefreshClickListener(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		context = ctx;
		headerView = LayoutInflater.from(context).inflate(
				R.layout.refresh_vew_header, null, true);

		arrowView = (ImageView) headerView.findViewById(R.id.arrow);
		statusText = (TextView) headerView.findViewById(R.id.status);

		refreshButton = (RelativeLayout) headerView.findViewById(R.id.addProductLayout);
		refreshButton.setOnClickListener(clickListener);

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOrientation(VERTICAL);
		// The header goes in at index 0, ahead of the children from XML; onLayout relies on the
		// list then being at index 1.
		addView(headerView, 0);
	}

	/**
	 * Set header text corresponse to different state
	 */
	final void updateHeaderText() {
		// avoid useless update
		if (lastState != refreshState) {
			if (refreshState == 0) { // state pointer over
				statusText.setText(getResources().getString(
						R.string.pointer_over));
				arrowView.setVisibility(View.VISIBLE);
				animateArrow();
			} else if (refreshState == 1) { // state pointer pulldown
				statusText.setText(getResources().getString(
						R.string.pull_down_to_refresh));
				arrowView.setVisibility(View.VISIBLE);
				animateArrow();
			} else if (refreshState == 2) { // start update
				statusText.setText(R.string.refreshing_progress);
				arrowView.clearAnimation();

			}
		}
	}

	/**
	 * Animate progress arrow
	 */
	private void animateArrow() {
		float pivotX = arrowView.getWidth() / 2.0f;
		float pivotY = arrowView.getHeight() / 2.0f;
		float fromDegrees = 0.0f;
		float toDegrees = 0.0f;
		// State 0 turns the arrow from 180 to 360 degrees and state 1 from 0 to 180, about its
		// centre over 100 ms. setFillAfter keeps the end angle.
		if (refreshState == 0) { // up progress arrow
			fromDegrees = 180.0f;
			toDegrees = 360.0f;
		} else if (refreshState == 1) { // down progress arrow
			fromDegrees = 0.0f;
			toDegrees = 180.0f;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				pivotX, pivotY);
		animation.setDuration(100);
		animation.setFillAfter(true);
		arrowView.startAnimation(animation);
	}

	/**
	 * start update task
	 */
	public final void startRefresh() {
		refreshState = 3;
		// Saves the current time under "updated_at" plus storeId, e.g. updated_at0 after setup and
		// updated_at-1 before it.
		prefs.edit().putLong("updated_at" + storeId, System.currentTimeMillis()).commit();
		new ScrollBackTask(this).execute();
	}

	public final void setup(RefreshListener listener, int i, Product[] list, ProductLoadListener l) {
		this.refreshListener = listener;
		this.storeId = 0;
		this.loadListener = l;
		this.products = list;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once, on the first changed layout, when the header's height is known; the header is
		// then hidden by a margin of minus its height.
		if (changed && !headerReady) {
			headerOffset = -headerView.getHeight();
			headerParams = (ViewGroup.MarginLayoutParams) headerView
					.getLayoutParams();
			headerParams.topMargin = headerOffset;
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
			headerReady = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean enabled = false;
		View firstChild = listView.getChildAt(0);
		if (firstChild != null) {
			int firstVisiblePos = listView.getFirstVisiblePosition();
			// Pulling counts only when the first row sits exactly at the top; otherwise the header
			// snaps back to hidden.
			if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
				if (!pulling) {
					touchStartY = event.getRawY();
				}
				pulling = true;
			} else {
				if (headerParams.topMargin != headerOffset) {
					headerParams.topMargin = headerOffset;
					headerView.setLayoutParams(headerParams);
				}
				pulling = false;
			}
		} else {
			pulling = true;
		}
		if (pulling) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				final int touchY = (int) (event.getRawY() - touchStartY);
				// Moves shorter than the touch slop, and upward moves with the header already
				// hidden, are ignored and not consumed.
				if (((touchY <= 0) && (headerParams.topMargin <= headerOffset))
						|| touchY < touchSlop) {
					return enabled;
				}
				if (refreshState != 2) {
					// The state is picked from the margin left by the previous move, before this
					// move's margin is set.
					if (headerParams.topMargin > 0) {
						refreshState = 1;
					} else {
						refreshState = 0;
					}
					// The header follows at half the finger's distance; with an offset of -100, a
					// 260 px drag gives a margin of 30.
					headerParams.topMargin = touchY / 2 + headerOffset;
					headerView.setLayoutParams(headerParams);
				}
				break;
			default:
				if (refreshState == 1) {
					// released past the header: refresh
					new PullRefreshTask(this).execute();
				} else if (refreshState == 0) {
					// released early: hide the header again
					new ScrollBackTask(this).execute();
				}
				break;
			}

			// Also runs for releases, since the tasks change refreshState only later. The event is
			// consumed, and the list's pressed and focusable states are cleared.
			if (refreshState == 0 || refreshState == 1) {
				updateHeaderText();
				listView.setPressed(false);
				listView.setFocusable(false);
				listView.setFocusableInTouchMode(false);
				lastState = refreshState;
				enabled = true;
			}
		}
		return enabled;
	}
}
