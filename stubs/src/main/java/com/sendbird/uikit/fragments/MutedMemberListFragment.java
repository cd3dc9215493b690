// Stand-in for the chat UI kit (com.sendbird.uikit): the muted members of a group channel; an operator
// can unmute them.
package com.sendbird.uikit.fragments;

import com.sendbird.android.Member;
import com.sendbird.android.User;
import com.sendbird.uikit.interfaces.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class MutedMemberListFragment extends GroupUserListFragment {

    @Override
    String defaultTitle() {
        return "Muted members";
    }

    @Override
    void loadUsers(Consumer<List<? extends UserInfo>> callback) {
        // This stub picks the muted members out of the member list the channel object holds, where
        // the kit queries the server with a muted-member filter.
        List<Member> muted = new ArrayList<>();
        for (Member m : channel.getMembers()) {
            if (m.isMuted()) muted.add(m);
        }
        callback.accept(wrap(muted));
    }

    @Override
    List<UserAction> actionsFor(User user) {
        List<UserAction> actions = new ArrayList<>();
        actions.add(new UserAction("Unmute", done -> channel.unmuteUser(user, done)));
        return actions;
    }

    public static class Builder extends UserListBuilder<Builder, MutedMemberListFragment> {
        public Builder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public Builder setCustomMutedMemberFragment(MutedMemberListFragment fragment) {
            customFragment = fragment;
            return this;
        }

        public MutedMemberListFragment build() {
            return build(MutedMemberListFragment::new);
        }
    }
}
