// Stand-in for the chat UI kit (com.sendbird.uikit): pick users to invite into a group channel (the
// channel URL comes in the arguments under KEY_CHANNEL_URL). Users already in the channel show checked
// and disabled; the header's right text button invites.
package com.sendbird.uikit.fragments;

import androidx.appcompat.widget.AppCompatTextView;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;
import com.sendbird.android.SendBird;
import com.sendbird.uikit.activities.adapter.UserListAdapter;
import com.sendbird.uikit.interfaces.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class InviteChannelFragment extends GroupUserListFragment {
    private AppCompatTextView inviteButton;

    @Override
    String defaultTitle() {
        return "Invite members";
    }

    @Override
    void onChannelReady() {
        super.onChannelReady();
        inviteButton = header.getRightTextButton();
        inviteButton.setOnClickListener(v -> onUserSelectComplete(adapter.getSelectedUserList()));
        onConfigure();
    }

    /** Sets the list up once the channel is known (the default list selects users). */
    protected void onConfigure() {
        adapter.setSelectionMode(getDisabledUserIds(), ids -> {
            setInviteButtonEnabled(!ids.isEmpty());
            setInviteButtonText(ids.isEmpty() ? "Invite" : ids.size() + " Invite");
        });
        setInviteButtonEnabled(false);
        setInviteButtonText("Invite");
    }

    protected void setUserListAdapter(UserListAdapter userListAdapter) {
        setListAdapter(userListAdapter);
    }

    /** The members' ids: they cannot be invited again. */
    protected List<String> getDisabledUserIds() {
        List<String> ids = new ArrayList<>();
        for (Member m : channel.getMembers()) ids.add(m.getUserId());
        return ids;
    }

    @Override
    void loadUsers(Consumer<List<? extends UserInfo>> callback) {
        SendBird.createApplicationUserListQuery().next((users, e) -> callback.accept(wrap(users == null ? new ArrayList<>() : users)));
    }

    protected void onUserSelectComplete(List<String> userIds) {
        onBeforeInviteUsers(userIds);
        inviteUser(userIds);
    }

    public void onBeforeInviteUsers(List<String> userIds) {
    }

    protected void inviteUser(List<String> userIds) {
        if (userIds.isEmpty()) return;
        channel.inviteWithUserIds(userIds, e -> {
            if (e != null) toast(e.getMessage());
            else onNewUserInvited(channel);
        });
    }

    /** After a successful invite; by default the screen closes. */
    protected void onNewUserInvited(GroupChannel channel) {
        goBack();
    }

    public void setInviteButtonText(CharSequence text) {
        if (inviteButton != null) inviteButton.setText(text);
    }

    public void setInviteButtonEnabled(boolean enabled) {
        if (inviteButton != null) inviteButton.setEnabled(enabled);
    }
}
