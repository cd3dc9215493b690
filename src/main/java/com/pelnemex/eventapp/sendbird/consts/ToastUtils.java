package com.pelnemex.eventapp.sendbird.consts;

import android.content.Context;

import com.pelnemex.eventapp.fragments.MyProfileSettngsNew;

public class ToastUtils {

    /**
     * Tells a user who is not a registered attendee of the event that chat is closed to them, and
     * offers the sign-in screen (the app's shared dialog for this).
     */
    public static void showNoAttendeeDialog(Context context) {
        MyProfileSettngsNew.showNoAttendeeDialog(context);
    }
}
