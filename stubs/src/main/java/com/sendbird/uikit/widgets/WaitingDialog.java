// Stand-in for the chat UI kit (com.sendbird.uikit): one modal progress spinner for the whole app.
package com.sendbird.uikit.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

public final class WaitingDialog {
    private static Dialog dialog;

    private WaitingDialog() {
    }

    public static synchronized void show(Context context) {
        dismiss();
        try {
            Dialog d = new Dialog(context);
            d.setContentView(new ProgressBar(context));
            d.setCancelable(false);
            d.show();
            dialog = d;
        } catch (RuntimeException e) {
            // A non-activity context cannot host a window; the wait then goes without a spinner.
            Log.w("WaitingDialog", e);
        }
    }

    public static synchronized void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                Log.w("WaitingDialog", e);
            }
        }
        dialog = null;
    }
}
