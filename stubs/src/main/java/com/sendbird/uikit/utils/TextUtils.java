// Stand-in for the chat UI kit (com.sendbird.uikit): text helpers.
package com.sendbird.uikit.utils;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
