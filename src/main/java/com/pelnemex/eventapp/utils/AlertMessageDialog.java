/*
 * Builds and shows one-button alert dialogs from the shared dialog_box layout, either as a title
 * and message or as an image with a message. The button text is colored from the named theme. Both
 * methods store the new dialog in the static field before showing it, and the OK button only
 * dismisses.
 */
package com.pelnemex.eventapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;

public class AlertMessageDialog {

    /**
     * Holds only the latest dialog and is replaced on every call; each OK listener dismisses its
     * own dialog and clears the field if it still holds that one.
     */
    static Dialog dialog;

    /**
     * Hides the image row and cancel button and shows the title and message. Returns the dialog
     * even when it was not shown because the activity is finishing. context must be an Activity
     * because of the cast below.
     */
    public static Dialog showAlertDialoh(final Context context, String title, String message, String button, String themeName) {
        dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        LinearLayout ll_top = (LinearLayout) dialog.findViewById(R.id.ll_alert_stop);
        ll_top.setVisibility(View.GONE);

        TextView msg = (TextView) dialog.findViewById(R.id.message);
        msg.setVisibility(View.VISIBLE);

        TextView titl = (TextView) dialog.findViewById(R.id.title);
        titl.setVisibility(View.VISIBLE);

        msg.setText(message);
        titl.setText(title);

        Button btn_ok = (Button) dialog.findViewById(R.id.dialog_ok);
        btn_ok.setText(button);

        Button btn_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btn_cancel.setVisibility(View.GONE);

        // The cancel button is hidden but still gets the same color, so making it visible later
        // needs no extra styling.
        Theme th = Theme.getInstance(context, themeName);
        btn_ok.setTextColor(th.getHeaderBackColor());
        btn_cancel.setTextColor(th.getHeaderBackColor());

        // Capturing the dialog in a local keeps the listener and the return value on this call's
        // dialog, even if another call replaces the static field before the click.
        final Dialog shown = dialog;
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shown.dismiss();
                if (dialog == shown)
                    dialog = null;
            }
        });

        if (dialog != null && !((Activity) context).isFinishing()) {
            //show dialog
            dialog.show();
        }
        return shown;
    }


    /**
     * Hides the title and message views and shows the image row instead, with the text in its own
     * view beside the image. Nothing is returned, so the dialog is reachable only through the
     * static field.
     */
    public static void showAlertDialogWithImage(final Context context, String title, String message, String button, Drawable image, String themeName) {
        dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        TextView titl = (TextView) dialog.findViewById(R.id.title);
        titl.setVisibility(View.GONE);

        TextView msg = (TextView) dialog.findViewById(R.id.message);
        msg.setVisibility(View.GONE);

        LinearLayout ll_top = (LinearLayout) dialog.findViewById(R.id.ll_alert_stop);
        ll_top.setVisibility(View.VISIBLE);

        // This is a different view from the R.id.message hidden above; it sits inside the image
        // row.
        TextView message1 = (TextView) dialog.findViewById(R.id.messag);
        ImageView alertImg = (ImageView) dialog.findViewById(R.id.alert);
        alertImg.setVisibility(View.VISIBLE);
        alertImg.setImageDrawable(image);

        Button btn_ok = (Button) dialog.findViewById(R.id.dialog_ok);

        Button btn_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btn_cancel.setVisibility(View.GONE);

        btn_ok.setText(button);
        btn_ok.requestFocus();

        Theme th = Theme.getInstance(context, themeName);
        btn_ok.setTextColor(th.getHeaderBackColor());
        btn_cancel.setTextColor(th.getHeaderBackColor());

        message1.setText(message);
        final Dialog shown = dialog;
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shown.dismiss();
                if (dialog == shown)
                    dialog = null;
            }
        });

        // context must be an Activity here too, and a finishing activity gets no dialog.
        if (dialog != null && !((Activity) context).isFinishing()) {
            //show dialog
            dialog.show();
        }
    }

}
