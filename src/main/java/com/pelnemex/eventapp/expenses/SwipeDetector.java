package com.pelnemex.eventapp.expenses;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.pelnemex.eventapp.R;

/**
 * Touch listener for an expense row: a sideways swipe shows the row's delete button (swipe left)
 * or hides it again (swipe right). A touch that was a swipe is consumed, so it does not also count
 * as a click; swipeDetected() tells the click handler about the last touch.
 */
public class SwipeDetector implements View.OnTouchListener {

	private final float minDistance;
	private final View row;
	private float downX;
	private float downY;
	private boolean swiped = false;

	public SwipeDetector(DisplayMetrics metrics, View row) {
		this.row = row;
		this.minDistance = 60 * metrics.density;
	}

	public boolean swipeDetected() {
		return swiped;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			swiped = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			float deltaX = event.getX() - downX;
			if (Math.abs(deltaX) > minDistance && Math.abs(deltaX) > Math.abs(event.getY() - downY)) {
				swiped = true;
			}
			return false;
		case MotionEvent.ACTION_UP:
			if (swiped) {
				// the row itself gets a cancel instead of the up, so it does not click
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				v.onTouchEvent(cancel);
				cancel.recycle();
				View delete = row.findViewById(R.id.expensedelete);
				if (delete != null) {
					delete.setVisibility(event.getX() < downX ? View.VISIBLE : View.GONE);
				}
				return true;
			}
			return false;
		default:
			return false;
		}
	}
}
