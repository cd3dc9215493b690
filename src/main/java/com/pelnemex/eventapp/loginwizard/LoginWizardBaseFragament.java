/*
 * Base for login-wizard screens, giving them shared drawing and messaging helpers. onCreate keeps
 * the hosting LoginWizardContainerActivity, scales imageSize to the screen density with getSize,
 * and loads ten palette colors into COLORS, so subclasses must let it run before using either.
 * getCircularBitmap rescales a size by density and hands it to the Bitmap form of
 * getResizedBitmap, which crops an image to a circle and centers it with layout margins; the
 * String form draws text on a colored circle instead. The rest shows centered toasts and a
 * one-button alert dialog.
 */
package com.pelnemex.eventapp.loginwizard;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.UUID;

public class LoginWizardBaseFragament extends Fragment {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Base size in pixels at high density; onCreate and getCircularBitmap overwrite it with the
     * density-scaled value.
     */
    int imageSize=120;
    public LoginWizardContainerActivity loginWizardContainerActivity;
    /**
     * Null until onCreate runs; the text avatar falls back to its first entry.
     */
    public int[] COLORS;
    public int index=0;
    public String getUUID()
    {
        // A new random value on every call.
        return UUID.randomUUID().toString();
    }
    public boolean isCameraAvailable()
    {
        // Needs the fragment attached; getActivity returns null otherwise.
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws ClassCastException if the fragment is hosted by any other activity.
        loginWizardContainerActivity = (LoginWizardContainerActivity) getActivity();
        // For example an extra-high density screen gives 120 * 4 / 3 = 160.
        imageSize= getSize(getActivity().getResources().getDisplayMetrics());

        COLORS= new int[]{getResources().getColor(R.color.event_color_01),
                getResources().getColor(R.color.event_color_02),
                getResources().getColor(R.color.event_color_03),
                getResources().getColor(R.color.event_color_04),
                getResources().getColor(R.color.event_color_05),
                getResources().getColor(R.color.event_color_06),
                getResources().getColor(R.color.event_color_07),
                getResources().getColor(R.color.event_color_08)
                ,getResources().getColor(R.color.event_color_09)
                ,getResources().getColor(R.color.event_color_10)};
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key as not handled; subclasses can override.
        return false;
    }
    public void showMessage(String message) {
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Takes its own context, for callers that may run when the fragment is detached.
     */
    public void showMessage(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Scales bm so it covers a widthPixels by heightPixels box, masks it to a circle of diameter
     * heightPixels, and sets margins on imageView that center the larger bitmap over the box. Any
     * exception, including a null bm, yields null.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int heightPixels, int widthPixels, ImageView imageView) {
        Bitmap outBitmap = null;
        int width;
        int height;
        try {
            width = bm.getWidth();
            height = bm.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
            return outBitmap;
        }

        Double dWidth1;
        Double dHeight1;
        // Per-axis ratios. For a 100x200 bitmap and a 120x120 target, the width ratio is 1.2 and
        // the height ratio 0.6.
        Double dScaleWidth = (Double.valueOf(widthPixels) / Double.valueOf(width));
        Double dHeight = (Double.valueOf(heightPixels) / Double.valueOf(height));

        // Use the larger scale factor so the bitmap covers the target area
        try {
            dHeight1 = dScaleWidth;
            if (dHeight > dScaleWidth) {
                dHeight1 = dHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return outBitmap;
        }
        // Both sides use the same factor, keeping the aspect ratio: the example becomes 120x240.
        dWidth1 = Double.valueOf(width) * dHeight1;
        int scaleWidth = dWidth1.intValue();
        try {
            dHeight1 = Double.valueOf(height) * dHeight1;
        } catch (Exception e) {
            e.printStackTrace();
            return outBitmap;
        }

        int scaleHeight = dHeight1.intValue();

        // intValue truncates, so a side can come out one pixel short; these clamps lift it back to
        // the target.
        if (scaleWidth < widthPixels) {
            scaleWidth = widthPixels;
        }
        if (scaleHeight < heightPixels) {
            scaleHeight = heightPixels;
        }
        try {
            outBitmap = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(outBitmap);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The scaled size is never smaller than the target, so these values are zero or
            // negative. For a 240-wide result and a 120 target, widthDiff is -120, giving -60 margins on
            // the left and right.
            int widthDiff = widthPixels - scaleWidth;
            int heightDiff = heightPixels - scaleHeight;
            layoutParams.setMargins(widthDiff != 0 ? widthDiff / 2 : 0, heightDiff != 0 ? heightDiff / 2 : 0,
                    widthDiff != 0 ? widthDiff / 2 : 0, heightDiff != 0 ? heightDiff / 2 : 0);
            imageView.setLayoutParams(layoutParams);
            Rect rect = new Rect(0, 0, scaleWidth, scaleHeight);

            paint.setAntiAlias(true);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, scaleWidth, scaleHeight, true);

            // Clears the canvas to transparent so the area outside the circle stays see-through.
            canvas.drawARGB(0, 0, 0, 0);
            // The radius comes from heightPixels, not the scaled size; in the example the circle
            // sits at (60, 120) with radius 60.
            canvas.drawCircle(scaleWidth / 2f, scaleHeight / 2f, heightPixels / 2f, paint);
            // SRC_IN keeps the bitmap's pixels only where the circle was drawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaledBitmap, rect, rect, paint);
            // createScaledBitmap can return the input itself when the size already matches, and
            // recycling that would ruin the caller's bitmap.
            if (bm != scaledBitmap)
                scaledBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            return outBitmap;
        }
        return outBitmap;
    }

    /**
     * Draws the text bm in white on a filled circle, on a square bitmap _heightPixels a side;
     * widthPixels only feeds the left margin that centers it horizontally.
     */
    public Bitmap getResizedBitmap(String bm, int _heightPixels, int widthPixels, ImageView ImageView, int color) {
        Bitmap outBitmap = Bitmap.createBitmap(_heightPixels, _heightPixels, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // 0 means no color was chosen, so the first palette color is used.
        if (color == 0) {
            paint.setColor(COLORS[0]);
        } else {
            paint.setColor(color);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        Canvas canvas = new Canvas(outBitmap);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int widthDiff = widthPixels - _heightPixels;
        // heightDiff is always 0, so only the left margin centers the circle. With widthPixels 300 and
        // _heightPixels 120, the left margin is 90.
        int heightDiff = _heightPixels - _heightPixels;
        layoutParams.setMargins(widthDiff != 0 ? widthDiff / 2 : 0, heightDiff != 0 ? heightDiff / 2 : 0,
                0, heightDiff != 0 ? heightDiff / 2 : 0);
        ImageView.setLayoutParams(layoutParams);

        paint.setAntiAlias(true);

        canvas.drawCircle(_heightPixels / 2f, _heightPixels / 2f, _heightPixels / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN the paint fills only the pixels the circle already covers, so the shape
        // stays round.
        canvas.drawPaint(paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(50);

        int height = 20;
        // Every API level above 15 uses size 70 with a 30-pixel baseline shift; 50 and 20 apply
        // only below.
        if (Build.VERSION.SDK_INT > 15) {
            try {
                paint.setTextSize(70);
                height = 30;
            } catch (Exception ex) {
            }
        }

        // Centered alignment puts the text midpoint at the middle, and the baseline sits below
        // center so the glyphs look vertically centered, e.g. y = 60 + 30 = 90 for a 120-pixel
        // square.
        canvas.drawText(bm, canvas.getWidth() / 2, canvas.getHeight() / 2 + height, paint);
        return outBitmap;
    }
    public Bitmap getCircularBitmap(final Bitmap bm, ImageView ImageView, int imageSize) {
        if (bm == null || bm.isRecycled())
            return null;
        Bitmap outBitmap = null;
        try {
            // The size passed in is stored and then scaled by density, so 90 on an
            // extra-extra-high screen becomes 180; the field keeps that value for later calls.
            this.imageSize=imageSize;
            this.imageSize=getSize(getActivity().getResources().getDisplayMetrics());
            outBitmap = getResizedBitmap(bm, this.imageSize, this.imageSize, ImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outBitmap;
    }
    /**
     * Maps screen density to a multiple of imageSize, with high density as 1x. Integer math
     * truncates: 120 gives 80 at medium and 60 at low. Any density not listed, such as
     * extra-extra-extra-high, falls to 5/2, so 120 becomes 300.
     */
    int getSize(DisplayMetrics metrics)
    {
        int hdpi = metrics.densityDpi;
        if (hdpi == DisplayMetrics.DENSITY_HIGH)
            return imageSize;
        else if (hdpi == DisplayMetrics.DENSITY_MEDIUM)
            return (imageSize * 2 / 3);
        else if (hdpi == DisplayMetrics.DENSITY_LOW)
            return (imageSize * 1 / 2);
        else if (hdpi == DisplayMetrics.DENSITY_XHIGH)
            return (imageSize * 4 / 3);
        else if (hdpi == DisplayMetrics.DENSITY_XXHIGH)
            return (imageSize * 2);
        else if (hdpi == DisplayMetrics.DENSITY_560)
            return imageSize * 2;
        else
            return imageSize * 5 / 2;
    }
    /**
     * Shows msgStr under the title "Alert" with only an OK button tinted by the theme header
     * color; the cancel button is hidden, and OK or the Back key dismisses it.
     */
    public void showDialogForPoll(String msgStr, Theme theme) {
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Guarded because getWindow can return null.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button button = (Button) dialog.findViewById(R.id.dialog_ok);
        button.setText("OK");
        button.requestFocus();
        Button button1 = (Button) dialog.findViewById(R.id.dialog_cancel);

        button.setTextColor(theme.getHeaderBackColor());
        button1.setVisibility(View.GONE);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        TextView msgTextView = (TextView) dialog.findViewById(R.id.message);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText("Alert");
        msgTextView.setText(msgStr);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }
}
