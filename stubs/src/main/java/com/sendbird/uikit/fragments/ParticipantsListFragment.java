// Stand-in for the chat UI kit (com.sendbird.uikit): the users now in an open channel.
package com.sendbird.uikit.fragments;

import com.sendbird.android.OpenChannel;
import com.sendbird.uikit.interfaces.UserInfo;
import com.sendbird.uikit.log.Logger;

import java.util.List;
import java.util.function.Consumer;

public class ParticipantsListFragment extends BaseUserListFragment {
    protected OpenChannel channel;

    @Override
    String defaultTitle() {
        return "Participants";
    }

    @Override
    void loadChannel(Runnable then) {
        OpenChannel.getChannel(channelUrl(), (loaded, e) -> {
            if (e != null) {
                Logger.w(e);
                return;
            }
            channel = loaded;
            then.run();
        });
    }

    @Override
    void loadUsers(Consumer<List<? extends UserInfo>> callback) {
        callback.accept(wrap(channel.getParticipants()));
    }

    public static class Builder extends UserListBuilder<Builder, ParticipantsListFragment> {
        public Builder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public Builder setCustomParticipantsListFragment(ParticipantsListFragment fragment) {
            customFragment = fragment;
            return this;
        }

        public ParticipantsListFragment build() {
            return build(ParticipantsListFragment::new);
        }
    }
}
