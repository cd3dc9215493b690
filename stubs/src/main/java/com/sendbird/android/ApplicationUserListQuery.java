// Stand-in for the chat SDK (com.sendbird.android, v3 API): every user this process knows, one page.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class ApplicationUserListQuery {

    public interface UserListQueryResultHandler {
        void onResult(List<User> users, SendBirdException e);
    }

    ApplicationUserListQuery() {
    }

    public void next(UserListQueryResultHandler handler) {
        List<User> users;
        synchronized (Store.class) {
            users = new ArrayList<>(Store.users.values());
        }
        SendBird.runOnUIThread(() -> handler.onResult(users, null));
    }
}
