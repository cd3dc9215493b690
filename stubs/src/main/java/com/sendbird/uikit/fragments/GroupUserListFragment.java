// Stand-in for the chat UI kit (com.sendbird.uikit): a user list of one group channel; operators get an
// action button per row.
package com.sendbird.uikit.fragments;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;
import com.sendbird.uikit.log.Logger;

public abstract class GroupUserListFragment extends BaseUserListFragment {
    protected GroupChannel channel;

    @Override
    void loadChannel(Runnable then) {
        GroupChannel.getChannel(channelUrl(), (loaded, e) -> {
            if (e != null) {
                Logger.w(e);
                return;
            }
            channel = loaded;
            then.run();
        });
    }

    @Override
    boolean canAct() {
        return channel.getMyRole() == Member.Role.OPERATOR;
    }
}
