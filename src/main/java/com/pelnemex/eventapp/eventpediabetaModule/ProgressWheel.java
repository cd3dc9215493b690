/*
 * Draws a busy indicator as a custom view: onMeasure falls back to a 40dp square plus padding, and
 * onDraw fits a circle into the padded content area. spin() sets isSpinning and posts
 * spinRunnable, which steps progress by 8 degrees, redraws and re-posts itself every 16ms while
 * isSpinning holds. Detaching drops the pending runnable but keeps isSpinning, so attaching again
 * resumes the turn.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round busy indicator: a grey ring with a short blue arc that turns while spinning. Until
 * spin() is called it shows the ring alone. Without a fixed size it is 40dp across.
 */
public class ProgressWheel extends View {

	private static final int SPIN_STEP_DEGREES = 8;
	private static final int FRAME_DELAY_MS = 16;

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circleBounds = new RectF();
	private final int barWidth;
	private final int defaultSize;
	private final int barLength = 60;
	private int progress = 0;
	private boolean isSpinning = false;

	private final Runnable spinRunnable = new Runnable() {
		@Override
		public void run() {
			if (isSpinning) {
				// Wraps at 360, so a full turn takes 45 steps, about 720ms at 16ms each before
				// drawing time is added.
				progress = (progress + SPIN_STEP_DEGREES) % 360;
				invalidate();
				postDelayed(this, FRAME_DELAY_MS);
			}
		}
	};

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		barWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(barWidth);
		rimPaint.setColor(Color.rgb(221, 221, 221));
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		barPaint.setColor(Color.rgb(30, 136, 229));
	}

	/**
	 * Starts turning the arc; it turns while the view is attached to a window.
	 */
	public void spin() {
		if (!isSpinning) {
			isSpinning = true;
			// Clears any pending post so that two copies never run at once and double the speed.
			removeCallbacks(spinRunnable);
			post(spinRunnable);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// The stroke straddles the path, so the whole bar width is taken off: 40dp of content and
		// a 4dp bar give a 36dp circle whose stroke stays inside the box.
		float diameter = Math.min(contentWidth, contentHeight) - barWidth;
		if (diameter <= 0) {
			return;
		}
		float left = getPaddingLeft() + (contentWidth - diameter) / 2f;
		float top = getPaddingTop() + (contentHeight - diameter) / 2f;
		circleBounds.set(left, top, left + diameter, top + diameter);
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
		if (isSpinning) {
			// Arc angles start at three o'clock, so the -90 offset puts progress 0 at the top,
			// with the arc spanning -90 to -30 degrees.
			canvas.drawArc(circleBounds, progress - 90, barLength, false, barPaint);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isSpinning) {
			removeCallbacks(spinRunnable);
			post(spinRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(spinRunnable);
		super.onDetachedFromWindow();
	}
}
