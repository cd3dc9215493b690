// Stand-in for the chat UI kit (com.sendbird.uikit): settings of one group channel (name, member
// count; rows for moderation, notifications, members, leave). Rows the app does not handle open the
// kit's own screens in this screen's container.
package com.sendbird.uikit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.Member;
import com.sendbird.uikit.interfaces.OnMenuItemClickListener;
import com.sendbird.uikit.log.Logger;
import com.sendbird.uikit.utils.ContextUtils;
import com.sendbird.uikit.widgets.ChannelSettingsView;
import com.sendbird.uikit.widgets.ChannelSettingsView.ChannelSettingMenu;
import com.sendbird.uikit.widgets.SingleMenuItemView;

public class ChannelSettingsFragment extends KitFragment {
    OnMenuItemClickListener<ChannelSettingMenu, GroupChannel> builderMenuListener;
    private OnMenuItemClickListener<ChannelSettingMenu, GroupChannel> menuListener;
    private GroupChannel channel;
    private ChannelSettingsView settingsView;
    private SingleMenuItemView moderationItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = column();
        root.addView(buildHeader("Channel information"));
        settingsView = new ChannelSettingsView(requireContext());
        moderationItem = menu(android.R.drawable.ic_menu_manage, "Moderations", ChannelSettingMenu.MODERATIONS);
        moderationItem.getBinding().ivIcon.setId(idOf("ivModerationIcon"));
        moderationItem.setVisibility(View.GONE);
        SingleMenuItemView notifications = menu(android.R.drawable.ic_popup_reminder, "Notifications", ChannelSettingMenu.NOTIFICATIONS);
        notifications.getBinding().ivIcon.setId(idOf("ivNotiIcon"));
        SingleMenuItemView members = menu(android.R.drawable.ic_menu_myplaces, "Members", ChannelSettingMenu.MEMBERS);
        members.getBinding().ivIcon.setId(idOf("ivMembersIcon"));
        menu(android.R.drawable.ic_menu_close_clear_cancel, "Leave channel", ChannelSettingMenu.LEAVE_CHANNEL).setId(idOf("leaveItem"));
        root.addView(settingsView);
        return root;
    }

    private SingleMenuItemView menu(int icon, String name, ChannelSettingMenu menu) {
        SingleMenuItemView item = settingsView.addMenu(icon, name);
        item.setOnClickListener(v -> onMenuClicked(v, menu));
        return item;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setOnMenuItemClickListener(builderMenuListener);
        GroupChannel.getChannel(channelUrl(), (loaded, e) -> {
            if (e != null) {
                Logger.w(e);
                return;
            }
            channel = loaded;
            if (isActive()) drawPage();
        });
    }

    private void drawPage() {
        settingsView.drawChannel(channel.getName(), channel.getMemberCount());
        moderationItem.setVisibility(channel.getMyRole() == Member.Role.OPERATOR ? View.VISIBLE : View.GONE);
        onDrawPage();
    }

    /** Called each time the page has been drawn from the channel. */
    protected void onDrawPage() {
    }

    protected void setOnMenuItemClickListener(OnMenuItemClickListener<ChannelSettingMenu, GroupChannel> listener) {
        menuListener = listener;
    }

    private void onMenuClicked(View view, ChannelSettingMenu menu) {
        if (channel == null) return;
        if (menuListener != null && menuListener.onMenuItemClicked(view, menu, channel)) return;
        switch (menu) {
            case MODERATIONS:
                open(new ModerationFragment.Builder(channel.getUrl(), 0).build());
                break;
            case MEMBERS:
                open(new MemberListFragment.Builder(channel.getUrl(), 0).build());
                break;
            case LEAVE_CHANNEL:
                channel.leave(e -> {
                    if (e != null) toast(e.getMessage());
                    else goBack();
                });
                break;
            // The notifications row lands here and does nothing unless the app's listener handles
            // it; the kit itself turns the channel's push notifications on or off from that row.
            default:
                break;
        }
    }

    protected void onBeforeUpdateGroupChannel(GroupChannelParams params) {
    }

    protected void updateGroupChannel(GroupChannelParams params) {
        if (channel == null) return;
        onBeforeUpdateGroupChannel(params);
        channel.updateChannel(params, (updated, e) -> {
            if (e != null) toast(e.getMessage());
            else if (isActive()) drawPage();
        });
    }

    public void toastSuccess(int resId) {
        ContextUtils.toastSuccess(getContext(), resId);
    }

    protected void toastError(int resId) {
        ContextUtils.toastError(getContext(), resId);
    }

    public static class Builder extends KitBuilder<Builder, ChannelSettingsFragment> {
        private OnMenuItemClickListener<ChannelSettingMenu, GroupChannel> menuListener;

        public Builder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public Builder setCustomChannelSettingsFragment(ChannelSettingsFragment fragment) {
            customFragment = fragment;
            return this;
        }

        public Builder setOnSettingMenuClickListener(OnMenuItemClickListener<ChannelSettingMenu, GroupChannel> listener) {
            menuListener = listener;
            return this;
        }

        public ChannelSettingsFragment build() {
            ChannelSettingsFragment fragment = build(ChannelSettingsFragment::new);
            fragment.builderMenuListener = menuListener;
            return fragment;
        }
    }
}
