// Stand-in for the chat UI kit (com.sendbird.uikit): the users banned from a group channel; an operator
// can unban them.
package com.sendbird.uikit.fragments;

import com.sendbird.android.User;
import com.sendbird.uikit.interfaces.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class BannedListFragment extends GroupUserListFragment {

    @Override
    String defaultTitle() {
        return "Banned members";
    }

    @Override
    void loadUsers(Consumer<List<? extends UserInfo>> callback) {
        callback.accept(wrap(channel.getBannedUsers()));
    }

    @Override
    List<UserAction> actionsFor(User user) {
        List<UserAction> actions = new ArrayList<>();
        actions.add(new UserAction("Unban", done -> channel.unbanUser(user, done)));
        return actions;
    }

    public static class Builder extends UserListBuilder<Builder, BannedListFragment> {
        public Builder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public Builder setCustomBannedMemberFragment(BannedListFragment fragment) {
            customFragment = fragment;
            return this;
        }

        public BannedListFragment build() {
            return build(BannedListFragment::new);
        }
    }
}
