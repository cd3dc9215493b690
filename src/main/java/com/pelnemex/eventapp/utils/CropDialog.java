/*
 * Shows a full-screen crop dialog for one image Uri and hands the saved crop back through the
 * listener passed to the constructor. Construct it, then call showCropper. Load and crop run
 * asynchronously inside the crop view. Pressing save starts the crop and closes the dialog at
 * once, while the shared progress dialog stays up until the save callback dismisses it. Only a
 * successful save reaches the listener. Cancel, load failures and crop or save errors return
 * nothing to the caller.
 */
package com.pelnemex.eventapp.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelnemex.eventapp.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.File;

public class CropDialog {
    Context context;
    private CropImageView mCropView;
    imageDecoderListener imageDecoder;
    ProgressDialog pd = null;


    public CropDialog(Context context1, Uri imageUri1, imageDecoderListener imageDecoder1) {
        this.context = context1;
        this.imageUri = imageUri1;
        imageDecoder = imageDecoder1;
        // Created once here and reused on every save, so repeated saves show and dismiss the same
        // progress dialog instance.
        pd = new ProgressDialog(context1, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("Loading...");
    }

    Uri imageUri;

    public void showCropper() {
        try {
            final Dialog dialog = new Dialog(context, R.style.full_screen_dialog);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.FILL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // requestFeature has to run before setContentView below; Android rejects window
            // features requested after content is set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            dialog.setContentView(R.layout.lay_cropimage);
            // Non-cancelable, so back or an outside tap won't close it; only the two buttons
            // dismiss the dialog.
            dialog.setCancelable(false);
            Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
            Button btn_save = dialog.findViewById(R.id.btn_save);

            // setBackground exists only from API 16, which is SDK_INT > 15; older devices fall
            // back to setBackgroundDrawable. Each button gets its own drawable instance rather
            // than sharing one.
            if (Build.VERSION.SDK_INT > 15) {
                btn_cancel.setBackground(getGradientStaticColorWithRound());
                btn_save.setBackground(getGradientStaticColorWithRound());
            } else {
                btn_cancel.setBackgroundDrawable(getGradientStaticColorWithRound());
                btn_save.setBackgroundDrawable(getGradientStaticColorWithRound());
            }

            mCropView = dialog.findViewById(R.id.cropImageView);
            // Loading is asynchronous and mLoadCallback ignores both outcomes, so a Uri that fails
            // to load just leaves an empty crop view.
            mCropView.startLoad(imageUri, mLoadCallback);

            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pd != null) {
                        pd.show();
                    }
                    // The crop writes to the fixed cache file from createSaveUri. The crop dialog
                    // is dismissed right away, so from here on only the progress dialog is visible
                    // until mSaveCallback fires.
                    mCropView.startCrop(createSaveUri(), mCropCallback, mSaveCallback);
                    dialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override public void onSuccess() {
        }

        @Override public void onError() {
        }
    };

    /**
     * Both crop outcomes are ignored here; the result is reported only after saving, through
     * mSaveCallback.
     */
    private final CropCallback mCropCallback = new CropCallback() {
        @Override public void onSuccess(Bitmap cropped) {
        }

        @Override public void onError() {
        }
    };

    /**
     * Ends the save flow: it closes the progress dialog in both outcomes, and only on success
     * forwards the output Uri to the listener.
     */
    private final SaveCallback mSaveCallback = new SaveCallback() {
        @Override public void onSuccess(Uri outputUri) {
            if (pd != null) {
                pd.dismiss();
            }
            imageDecoder.makeByteArrayFromCropUri(outputUri);
        }

        // The listener is not called on failure, so the caller receives no signal that the crop
        // was lost.
        @Override public void onError() {
            if (pd != null) {
                pd.dismiss();
            }
        }
    };

    /**
     * Both gradient stops use the same color, so the result is a solid rectangle with a 2px
     * outline. It returns null if building the drawable throws, and the buttons then get no
     * background.
     */
    public GradientDrawable getGradientStaticColorWithRound() {
        try {
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{Color.parseColor("#FFFFFF"),
                            Color.parseColor("#FFFFFF")});

            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setStroke(2, Color.parseColor("#666666"));

            return gd;
        } catch (Exception e) {
            return null;
        }
    }

    public Uri createSaveUri() {
        // The file name is fixed, so each save overwrites the previous crop in the app's cache
        // directory.
        return Uri.fromFile(new File(context.getCacheDir(), "cropped"));
    }
}
