/*
 * Shows a drawable through an image matrix that fitImage resets to a centred fit whenever the
 * image or the measured size changes. saveScale is the zoom relative to that fit and origWidth and
 * origHeight are the fitted size, so their products give the image's current size on screen.
 * ScaleListener scales the matrix on pinches and the touch listener translates it on moves; both
 * finish with fixTrans to pull the translation back into range.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An image (map) that first fits the view and can then be zoomed with two fingers, up to the
 * maximum zoom, and dragged within its edges.
 */
public class TouchImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	/**
	 * Scratch array for Matrix.getValues, reused so fixTrans allocates nothing per touch event.
	 */
	private final float[] values = new float[9];
	private final PointF last = new PointF();
	private float minScale = 1f;
	private float maxScale = 3f;
	private float saveScale = 1f;
	private float origWidth;
	private float origHeight;
	private int viewWidth;
	private int viewHeight;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		super.setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector sees every event first, so isInProgress below is current before a
				// move is treated as a drag.
				scaleDetector.onTouchEvent(event);
				PointF curr = new PointF(event.getX(), event.getY());
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					last.set(curr);
					break;
				case MotionEvent.ACTION_MOVE:
					if (!scaleDetector.isInProgress()) {
						float deltaX = fixDragTrans(curr.x - last.x, viewWidth, origWidth * saveScale);
						float deltaY = fixDragTrans(curr.y - last.y, viewHeight, origHeight * saveScale);
						matrix.postTranslate(deltaX, deltaY);
						fixTrans();
					}
					last.set(curr);
					break;
				// Resets the anchor when a finger lifts, so the next move is measured from this
				// event's position and not from a point before the pinch.
				case MotionEvent.ACTION_POINTER_UP:
					last.set(curr);
					break;
				}
				setImageMatrix(matrix);
				invalidate();
				return true;
			}
		});
	}

	/**
	 * The largest zoom, as a multiple of the fitted size.
	 */
	public void setMaxZoom(float x) {
		maxScale = x;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scaleFactor = detector.getScaleFactor();
			float origScale = saveScale;
			saveScale *= scaleFactor;
			if (saveScale > maxScale) {
				saveScale = maxScale;
				// Clamping recomputes the factor so the matrix lands exactly on the limit: at
				// saveScale 2.8 and a factor of 1.2 the product 3.36 exceeds 3, so saveScale
				// becomes 3 and the factor becomes 3 / 2.8, about 1.07.
				scaleFactor = maxScale / origScale;
			} else if (saveScale < minScale) {
				saveScale = minScale;
				scaleFactor = minScale / origScale;
			}
			// While the image fits the view in either direction it scales about the view centre;
			// otherwise it scales about the fingers' focus point.
			if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight) {
				matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2f, viewHeight / 2f);
			} else {
				matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
			}
			fixTrans();
			return true;
		}
	}

	/**
	 * Keeps the image from being dragged away from the view's edges.
	 */
	private void fixTrans() {
		matrix.getValues(values);
		float transX = values[Matrix.MTRANS_X];
		float transY = values[Matrix.MTRANS_Y];
		float fixTransX = getFixTrans(transX, viewWidth, origWidth * saveScale);
		float fixTransY = getFixTrans(transY, viewHeight, origHeight * saveScale);
		if (fixTransX != 0 || fixTransY != 0) {
			matrix.postTranslate(fixTransX, fixTransY);
		}
	}

	private float getFixTrans(float trans, float viewSize, float contentSize) {
		float minTrans;
		float maxTrans;
		// A smaller image may sit anywhere inside the view, while a larger one must cover it. With
		// a 500px view and 800px of content the range is -300 to 0, so a translation of -350
		// returns 50.
		if (contentSize <= viewSize) {
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} else {
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}
		if (trans < minTrans) {
			return -trans + minTrans;
		}
		if (trans > maxTrans) {
			return -trans + maxTrans;
		}
		return 0;
	}

	private float fixDragTrans(float delta, float viewSize, float contentSize) {
		// Along an axis where the zoomed image fits the view, drags are ignored.
		return contentSize <= viewSize ? 0 : delta;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Refits only when the size changes, and a refit also drops any zoom.
		if (width != viewWidth || height != viewHeight) {
			viewWidth = width;
			viewHeight = height;
			fitImage();
		}
	}

	/**
	 * Scales the image to fit the view, centred, and forgets any zoom.
	 */
	private void fitImage() {
		if (matrix == null) {
			// called from the super constructor
			return;
		}
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
				|| viewWidth == 0 || viewHeight == 0) {
			return;
		}
		int bmWidth = drawable.getIntrinsicWidth();
		int bmHeight = drawable.getIntrinsicHeight();
		// A 1000x500 view and a 2000x2000 image give scale 0.25, a 500x500 image, 500px of spare
		// width and none of height, so the image is shifted 250px right and origWidth and
		// origHeight are both 500.
		float scale = Math.min((float) viewWidth / bmWidth, (float) viewHeight / bmHeight);
		matrix.setScale(scale, scale);
		float redundantXSpace = viewWidth - scale * bmWidth;
		float redundantYSpace = viewHeight - scale * bmHeight;
		matrix.postTranslate(redundantXSpace / 2f, redundantYSpace / 2f);
		origWidth = viewWidth - redundantXSpace;
		origHeight = viewHeight - redundantYSpace;
		saveScale = 1f;
		setImageMatrix(matrix);
	}
}
