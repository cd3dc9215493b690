// Stand-in for SimpleCropView's CropImageView (that library is not served): shows a picture with a crop
// frame the user can move (drag inside) and resize (drag a corner), and crops and saves the part inside it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Extends View rather than ImageView as the library class does, so ImageView methods such as
 * setImageResource or setImageURI cannot be called on it.
 */
public class CropImageView extends View {

    private static final int MAX_SIDE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the picture is drawn (fit centre), in view pixels. */
    private final RectF imageRect = new RectF();
    /** The crop frame as fractions (0..1) of the picture's width and height. */
    private final RectF frame = new RectF();
    private final RectF viewFrame = new RectF();
    private volatile Bitmap bitmap;

    private static final int TOUCH_NONE = 0, TOUCH_MOVE = 1, TOUCH_LT = 2, TOUCH_RT = 3, TOUCH_LB = 4, TOUCH_RB = 5;
    private int touchMode = TOUCH_NONE;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Shows a picture already in memory, with the frame reset. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
        invalidate();
    }

    /** Decodes the picture off the main thread; the callback runs on the main thread. */
    public void startLoad(final Uri sourceUri, final LoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = decode(sourceUri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded == null) {
                            if (callback != null) callback.onError();
                            return;
                        }
                        setImageBitmap(loaded);
                        if (callback != null) callback.onSuccess();
                    }
                });
            }
        }, "CropImageView-load").start();
    }

    /**
     * Cuts the framed part out of the picture and writes it (JPEG) to saveUri, off the main thread.
     * The crop callback gets the bitmap, then the save callback the URI; both run on the main thread.
     */
    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        final Bitmap source = bitmap;
        final RectF part = new RectF(frame);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap cropped = source == null ? null : crop(source, part);
                final boolean saved = cropped != null && saveUri != null && save(cropped, saveUri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cropCallback != null) {
                            if (cropped != null) cropCallback.onSuccess(cropped);
                            else cropCallback.onError();
                        }
                        if (saveCallback != null) {
                            if (saved) saveCallback.onSuccess(saveUri);
                            else saveCallback.onError();
                        }
                    }
                });
            }
        }, "CropImageView-crop").start();
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Log.w("CropImageView", "Could not load " + uri, e);
            return null;
        }
    }

    private static Bitmap crop(Bitmap source, RectF part) {
        int left = Math.round(part.left * source.getWidth());
        int top = Math.round(part.top * source.getHeight());
        int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(part.width() * source.getWidth())));
        int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(part.height() * source.getHeight())));
        return Bitmap.createBitmap(source, left, top, width, height);
    }

    private boolean save(Bitmap cropped, Uri uri) {
        try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
            return out != null && cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.w("CropImageView", "Could not save " + uri, e);
            return false;
        }
    }

    /** A centred square over 80% of the picture's shorter side. */
    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
            return;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2 / w, (h - side) / 2 / h, (w + side) / 2 / w, (h + side) / 2 / h);
    }

    private void layoutImage() {
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(vw / bitmap.getWidth(), vh / bitmap.getHeight());
        float dw = bitmap.getWidth() * scale, dh = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (vw - dw) / 2, top = getPaddingTop() + (vh - dh) / 2;
        imageRect.set(left, top, left + dw, top + dh);
        viewFrame.set(imageRect.left + frame.left * dw, imageRect.top + frame.top * dh,
                imageRect.left + frame.right * dw, imageRect.top + frame.bottom * dh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        layoutImage();
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, viewFrame.top, dimPaint);
        canvas.drawRect(imageRect.left, viewFrame.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, viewFrame.top, viewFrame.left, viewFrame.bottom, dimPaint);
        canvas.drawRect(viewFrame.right, viewFrame.top, imageRect.right, viewFrame.bottom, dimPaint);
        canvas.drawRect(viewFrame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = hit(x, y);
                lastX = x;
                lastY = y;
                return touchMode != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchMode != TOUCH_NONE) {
                    drag((x - lastX) / imageRect.width(), (y - lastY) / imageRect.height());
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                return true;
            default:
                return false;
        }
    }

    private int hit(float x, float y) {
        float slop = 24 * getResources().getDisplayMetrics().density;
        boolean left = Math.abs(x - viewFrame.left) < slop, right = Math.abs(x - viewFrame.right) < slop;
        boolean top = Math.abs(y - viewFrame.top) < slop, bottom = Math.abs(y - viewFrame.bottom) < slop;
        if (left && top) return TOUCH_LT;
        if (right && top) return TOUCH_RT;
        if (left && bottom) return TOUCH_LB;
        if (right && bottom) return TOUCH_RB;
        return viewFrame.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    /** Deltas are fractions of the picture; the frame stays inside it and at least 10% wide and high. */
    private void drag(float dx, float dy) {
        final float min = 0.1f;
        switch (touchMode) {
            case TOUCH_MOVE:
                dx = Math.max(-frame.left, Math.min(1 - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(1 - frame.bottom, dy));
                frame.offset(dx, dy);
                break;
            case TOUCH_LT:
                frame.left = clamp(frame.left + dx, 0, frame.right - min);
                frame.top = clamp(frame.top + dy, 0, frame.bottom - min);
                break;
            case TOUCH_RT:
                frame.right = clamp(frame.right + dx, frame.left + min, 1);
                frame.top = clamp(frame.top + dy, 0, frame.bottom - min);
                break;
            case TOUCH_LB:
                frame.left = clamp(frame.left + dx, 0, frame.right - min);
                frame.bottom = clamp(frame.bottom + dy, frame.top + min, 1);
                break;
            case TOUCH_RB:
                frame.right = clamp(frame.right + dx, frame.left + min, 1);
                frame.bottom = clamp(frame.bottom + dy, frame.top + min, 1);
                break;
            default:
                break;
        }
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}
