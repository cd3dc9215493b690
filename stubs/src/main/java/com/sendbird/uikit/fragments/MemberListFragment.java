// Stand-in for the chat UI kit (com.sendbird.uikit): the members of a group channel; an operator can
// promote or dismiss, mute or unmute, and ban them.
package com.sendbird.uikit.fragments;

import com.sendbird.android.Member;
import com.sendbird.android.User;
import com.sendbird.uikit.interfaces.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class MemberListFragment extends GroupUserListFragment {

    @Override
    String defaultTitle() {
        return "Members";
    }

    @Override
    void loadUsers(Consumer<List<? extends UserInfo>> callback) {
        callback.accept(wrap(channel.getMembers()));
    }

    @Override
    List<UserAction> actionsFor(User user) {
        List<UserAction> actions = new ArrayList<>();
        List<String> ids = Collections.singletonList(user.getUserId());
        Member member = user instanceof Member ? (Member) user : null;
        if (member != null && member.getRole() == Member.Role.OPERATOR) {
            actions.add(new UserAction("Dismiss operator", done -> channel.removeOperators(ids, done)));
        } else {
            actions.add(new UserAction("Promote to operator", done -> channel.addOperators(ids, done)));
        }
        if (member != null && member.isMuted()) actions.add(new UserAction("Unmute", done -> channel.unmuteUser(user, done)));
        else actions.add(new UserAction("Mute", done -> channel.muteUser(user, done)));
        actions.add(new UserAction("Ban", done -> channel.banUser(user, done)));
        return actions;
    }

    public static class Builder extends UserListBuilder<Builder, MemberListFragment> {
        public Builder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public Builder setCustomMemberListFragment(MemberListFragment fragment) {
            customFragment = fragment;
            return this;
        }

        public MemberListFragment build() {
            return build(MemberListFragment::new);
        }
    }
}
