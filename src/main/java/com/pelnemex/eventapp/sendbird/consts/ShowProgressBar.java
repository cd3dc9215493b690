package com.pelnemex.eventapp.sendbird.consts;

import android.content.Context;

import com.sendbird.uikit.widgets.WaitingDialog;

/** The waiting spinner shown while a channel is being created. */
public class ShowProgressBar {

    public static void showProgressBar(Context context, boolean isShow) {
        if (isShow) {
            WaitingDialog.show(context);
        } else {
            WaitingDialog.dismiss();
        }
    }
}
