// Stand-in for the chat UI kit's logger (com.sendbird.uikit.log): writes to logcat.
package com.sendbird.uikit.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "SendBirdUIKit";

    private Logger() {
    }

    public static void dev(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
