package com.pelnemex.eventapp.sendbird.consts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.sendbird.uikit.widgets.WaitingDialog;

/**
 * Alerts of the chat screens: a titled message box in the event's colour, a plain OK alert, and
 * the one waiting spinner.
 */
public class AppAlert {

    /**
     * The app's dialog box with the title (hidden when empty), the message and one OK button whose
     * text takes the given colour (the event theme's header colour at every call).
     */
    public static void showDialog(Context context, String title, String message, int color) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
        btnOk.setText("OK");
        btnOk.setTextColor(color);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnCancel.setVisibility(View.GONE);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
        if (TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        }
        txtMessage.setText(message);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** A plain alert with the message and an OK button. */
    public static void callAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", null)
                .show();
    }

    /** Shows or hides the app-wide waiting spinner. */
    public static void showProgressBar(Context context, boolean isShow) {
        if (isShow) {
            WaitingDialog.show(context);
        } else {
            WaitingDialog.dismiss();
        }
    }
}
