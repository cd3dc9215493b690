// Stand-in for the chat UI kit (com.sendbird.uikit): the operators of a group channel; an operator can
// dismiss the others.
package com.sendbird.uikit.fragments;

import com.sendbird.android.User;
import com.sendbird.uikit.interfaces.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class OperatorListFragment extends GroupUserListFragment {

    @Override
    String defaultTitle() {
        return "Operators";
    }

    @Override
    void loadUsers(Consumer<List<? extends UserInfo>> callback) {
        callback.accept(wrap(channel.getOperators()));
    }

    @Override
    List<UserAction> actionsFor(User user) {
        List<UserAction> actions = new ArrayList<>();
        actions.add(new UserAction("Dismiss operator",
                done -> channel.removeOperators(Collections.singletonList(user.getUserId()), done)));
        return actions;
    }

    public static class Builder extends UserListBuilder<Builder, OperatorListFragment> {
        public Builder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public Builder setCustomOperatorListFragment(OperatorListFragment fragment) {
            customFragment = fragment;
            return this;
        }

        public OperatorListFragment build() {
            return build(OperatorListFragment::new);
        }
    }
}
