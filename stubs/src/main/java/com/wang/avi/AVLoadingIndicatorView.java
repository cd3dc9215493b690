// Stand-in for AVLoadingIndicatorView (that library is not served): three dots that pulse in turn while
// the view is drawn.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final long FRAME_MS = 150;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /** The bright dot follows the clock; the next frame is asked for only while the view is shown. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int phase = (int) ((SystemClock.uptimeMillis() / FRAME_MS) % 3);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w / 6, h / 2) * 0.8f;
        float cy = getPaddingTop() + h / 2;
        for (int i = 0; i < 3; i++) {
            float cx = getPaddingLeft() + w / 6 * (2 * i + 1);
            paint.setAlpha(i == phase ? 255 : 110);
            canvas.drawCircle(cx, cy, i == phase ? radius : radius * 0.7f, paint);
        }
        if (isShown()) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
