// Stand-in for the chat SDK (com.sendbird.android, v3 API): registers the app's push handler and
// drops the push token on logout.
package com.sendbird.android;

public class SendBirdPushHelper {

    public interface OnPushRequestCompleteListener {
        void onComplete(boolean isActive, String token);

        void onError(SendBirdException e);
    }

    private static SendBirdPushHandler handler;
    static String token;

    public static void registerPushHandler(SendBirdPushHandler pushHandler) {
        handler = pushHandler;
    }

    public static void unregisterPushHandler(OnPushRequestCompleteListener listener) {
        String old = token;
        token = null;
        handler = null;
        SendBird.runOnUIThread(() -> listener.onComplete(false, old));
    }
}
