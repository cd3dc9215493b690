// Stand-in for the chat UI kit (com.sendbird.uikit): short toasts.
package com.sendbird.uikit.utils;

import android.content.Context;
import android.widget.Toast;

public final class ContextUtils {
    private ContextUtils() {
    }

    public static void toastSuccess(Context context, int messageRes) {
        if (context != null) Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void toastError(Context context, int messageRes) {
        if (context != null) Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
    }
}
