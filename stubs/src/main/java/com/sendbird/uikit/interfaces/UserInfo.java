// Stand-in for the chat UI kit (com.sendbird.uikit): a user as the kit's user lists show it.
package com.sendbird.uikit.interfaces;

public interface UserInfo {
    String getUserId();

    String getNickname();

    String getProfileUrl();
}
