// Stand-in for the chat UI kit (com.sendbird.uikit): message helpers.
package com.sendbird.uikit.utils;

import com.sendbird.android.BaseMessage;
import com.sendbird.android.SendBird;
import com.sendbird.android.User;

public final class MessageUtils {
    private MessageUtils() {
    }

    /** True when the current user sent the message. */
    public static boolean isMine(BaseMessage message) {
        User me = SendBird.getCurrentUser();
        return me != null && message != null && message.getSender() != null
                && me.getUserId().equals(message.getSender().getUserId());
    }
}
