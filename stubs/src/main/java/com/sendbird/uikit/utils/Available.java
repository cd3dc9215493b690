// Stand-in for the chat UI kit (com.sendbird.uikit): which channel kinds the app's plan allows. The
// in-process chat has only normal group channels.
package com.sendbird.uikit.utils;

public final class Available {
    private Available() {
    }

    public static boolean isSupportSuper() {
        return false;
    }

    public static boolean isSupportBroadcast() {
        return false;
    }
}
