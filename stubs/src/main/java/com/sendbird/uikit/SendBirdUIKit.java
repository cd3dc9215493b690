// Stand-in for the chat UI kit (com.sendbird.uikit): the kit's entry points the app uses.
package com.sendbird.uikit;

import com.sendbird.android.SendBird;

public final class SendBirdUIKit {
    private SendBirdUIKit() {
    }

    public static void updateUserInfo(String nickname, String profileUrl, SendBird.UserInfoUpdateHandler handler) {
        SendBird.updateCurrentUserInfo(nickname, profileUrl, handler);
    }

    public static void disconnect(SendBird.DisconnectHandler handler) {
        SendBird.disconnect(handler);
    }
}
