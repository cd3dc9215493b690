/*
 * Custom view that draws a ring-shaped progress indicator: a full background ring plus an arc
 * sweeping clockwise from the top in proportion to progress over max. setProgress clamps the
 * value, notifies the optional listener with the rate and triggers a redraw. The static isDownload
 * flag is shared by every instance. When set, it switches all of them to a download style: a
 * transparent solid disc, a thin white outer border and a white arc.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
	
	/**
	 * Static, so changing it affects every progress bar the next time each one draws.
	 */
	static public boolean isDownload = false;
	
	/**
	 * mDuration acts as the maximum, default 100; setProgress clamps mProgress to it.
	 */
	private int mDuration = 100;
    private int mProgress = 0;

    private Paint mPaint = new Paint();
    private Paint mBorderPaint = new Paint();
    private RectF mRectF = new RectF();

    private int mBackgroundColor = Color.parseColor("#ffffff");
    private int mPrimaryColor = Color.parseColor("#5faae3");

    /**
     * Ring thickness in px, reset by both constructors to 10 below API 19 and 20 otherwise;
     * mStroke is the fixed border width used only in download mode.
     */
    private float mStrokeWidth = 10;
    private float mStroke = 10;

    public CircularProgressBar(Context context) {
        super(context);
        
        if(Build.VERSION.SDK_INT <19){
        	mStrokeWidth = 10;
         } else {
        	mStrokeWidth = 20;
         }
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if(Build.VERSION.SDK_INT <19){
        	mStrokeWidth = 10;
         } else {
        	mStrokeWidth = 20;
         }
    }
    
    private OnProgressChangeListener mOnChangeListener;

	public void setOnProgressChangeListener(OnProgressChangeListener listener) {
		mOnChangeListener = listener;
	}

    public void setMax(int mm) {
        if (mm < 0)
            mm = 0;

        mDuration = mm;
    }

    public int getMax() {
        return mDuration;
    }

    public void setProgress(int value) {
        // Only the upper bound is clamped; negative values pass through unchanged. With max 0 the
        // rate is a float division by zero, giving NaN or infinity rather than an exception.
        if (value > mDuration)
            value = mDuration;

        mProgress = value;
        
        if (mOnChangeListener != null) {
			mOnChangeListener.onChange(mDuration, mProgress, getRateOfProgress());
		}

        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Stores only the ring color and leaves the view's own background alone; the change shows on
     * the next draw.
     */
    @Override
    public void setBackgroundColor(int value) {
        mBackgroundColor = value;
    }

    public void setPrimaryColor(int value) {
        mPrimaryColor = value;
    }

    public void setCircleWidth(float mx) {
        mStrokeWidth = mx;
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The division is integer before the float conversion, so an odd width or height loses
        // half a pixel.
        float xScale = width / 2;
        float yScale = height / 2;

        float centerX = xScale;
        float centerY = yScale;

        // Radius of the largest circle that fits. Example: a 200x100 view gives 50; with ring
        // width 20 the ring is stroked at radius 40 and covers 30 to 50.
        float minScale = xScale < yScale ? xScale : yScale;
        
        float ringWidth = mStrokeWidth;
        if(isDownload == true){
        	// fill the whole circle with the stroke while downloading
        	ringWidth=minScale;
        	mPaint.setColor(Color.TRANSPARENT);
        }
        else {
        	mPaint.setColor(mBackgroundColor);
        }

        // Insetting by half the stroke puts the ring's outer edge on the view's shorter side. In
        // download mode a stroke of width minScale at radius minScale/2 covers the whole disc.
        float strokeWidth = ringWidth / 2;

        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        canvas.drawCircle(centerX, centerY, minScale - strokeWidth, mPaint);
        
        if (isDownload == true) {
        	mBorderPaint.setColor(Color.parseColor("#ffffff"));
			mBorderPaint.setDither(true);
			mBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			mBorderPaint.setAntiAlias(true);
			mBorderPaint.setStrokeWidth(mStroke);
			mBorderPaint.setStyle(Paint.Style.STROKE);

			canvas.drawCircle(centerX, centerY, minScale - (mStroke / 2), mBorderPaint);
        }
        
        if(isDownload == true)
        	mPaint.setColor(Color.parseColor("#ffffff"));
        else
        	mPaint.setColor(mPrimaryColor);

        // The arc bounds use the same inset, so the arc lies exactly on the background ring.
        mRectF.top = centerY - minScale + strokeWidth;
        mRectF.bottom = centerY + minScale - strokeWidth;

        mRectF.left = centerX - minScale + strokeWidth;
        mRectF.right = centerX + minScale - strokeWidth;

        // Example: progress 25 of max 100 gives 0.25, a 90 degree sweep; the -90 start is the top,
        // and positive angles run clockwise.
        float t = getRateOfProgress() * 360;
        
        canvas.drawArc(mRectF, -90, t, false, mPaint);
        canvas.save();
    }

    private float getRateOfProgress() {
        return (float) mProgress / (float) mDuration;
    }

    public static interface OnProgressChangeListener {
		public void onChange(int max, int progress, float progressRate);
	}
}
