// Stand-in for the chat UI kit (com.sendbird.uikit): the app's own source of users for a selection list.
package com.sendbird.uikit.interfaces;

import java.util.List;

public interface CustomUserListQueryHandler {
    List<? extends UserInfo> loadUsers();
}
