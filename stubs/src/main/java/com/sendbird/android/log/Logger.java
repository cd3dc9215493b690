// Stand-in for the chat SDK's internal logger (com.sendbird.android.log): writes to logcat.
package com.sendbird.android.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "SendBird";

    private Logger() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void dt(Tag tag, String message) {
        Log.d(TAG, "[" + tag + "] " + message);
    }
}
