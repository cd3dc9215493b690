// Stand-in for the chat UI kit (com.sendbird.uikit): the moderation menu of a group channel (operators,
// muted and banned members, freeze). Rows the app does not handle open the kit's own lists in this
// screen's container; the freeze row toggles the channel's frozen state.
package com.sendbird.uikit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.GroupChannel;
import com.sendbird.uikit.interfaces.OnMenuItemClickListener;
import com.sendbird.uikit.log.Logger;
import com.sendbird.uikit.widgets.SingleMenuItemView;

public class ModerationFragment extends KitFragment {

    public enum ModerationMenu {OPERATORS, MUTED_MEMBERS, BANNED_MEMBERS, FREEZE_CHANNEL}

    OnMenuItemClickListener<ModerationMenu, BaseChannel> builderMenuListener;
    private OnMenuItemClickListener<ModerationMenu, BaseChannel> menuListener;
    private GroupChannel channel;
    private SingleMenuItemView freezeItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = column();
        root.addView(buildHeader("Moderations"));
        root.addView(menu(android.R.drawable.ic_menu_manage, "Operators", ModerationMenu.OPERATORS, "operatorsItem"));
        root.addView(menu(android.R.drawable.ic_lock_silent_mode, "Muted members", ModerationMenu.MUTED_MEMBERS, "mutedMembersItem"));
        root.addView(menu(android.R.drawable.ic_delete, "Banned members", ModerationMenu.BANNED_MEMBERS, "bannedMembersItem"));
        freezeItem = menu(android.R.drawable.ic_lock_lock, "Freeze channel", ModerationMenu.FREEZE_CHANNEL, "freezeChannelItem");
        freezeItem.getBinding().scSwitch.setVisibility(View.VISIBLE);
        freezeItem.getBinding().scSwitch.setClickable(false);
        root.addView(freezeItem);
        return root;
    }

    private SingleMenuItemView menu(int icon, String name, ModerationMenu menu, String idName) {
        SingleMenuItemView item = new SingleMenuItemView(requireContext(), icon, name);
        item.setId(idOf(idName));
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
        freezeItem.getBinding().scSwitch.setChecked(channel.isFrozen());
        onDrawPage();
    }

    /** Called each time the menu has been drawn from the channel. */
    protected void onDrawPage() {
    }

    protected void setOnMenuItemClickListener(OnMenuItemClickListener<ModerationMenu, BaseChannel> listener) {
        menuListener = listener;
    }

    private void onMenuClicked(View view, ModerationMenu menu) {
        if (channel == null) return;
        if (menuListener != null && menuListener.onMenuItemClicked(view, menu, channel)) return;
        switch (menu) {
            case OPERATORS:
                // This stub opens each list by replacing this fragment in its container, where the
                // kit starts a separate activity for each list.
                open(new OperatorListFragment.Builder(channel.getUrl(), 0).build());
                break;
            case MUTED_MEMBERS:
                open(new MutedMemberListFragment.Builder(channel.getUrl(), 0).build());
                break;
            case BANNED_MEMBERS:
                open(new BannedListFragment.Builder(channel.getUrl(), 0).build());
                break;
            case FREEZE_CHANNEL:
                BaseChannel.CompletionHandler redraw = e -> {
                    if (e != null) toast(e.getMessage());
                    if (isActive()) drawPage();
                };
                if (channel.isFrozen()) channel.unfreeze(redraw);
                else channel.freeze(redraw);
                break;
        }
    }

    public static class Builder extends KitBuilder<Builder, ModerationFragment> {
        private OnMenuItemClickListener<ModerationMenu, BaseChannel> menuListener;

        public Builder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public Builder setCustomModerationFragment(ModerationFragment fragment) {
            customFragment = fragment;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener<ModerationMenu, BaseChannel> listener) {
            menuListener = listener;
            return this;
        }

        public ModerationFragment build() {
            ModerationFragment fragment = build(ModerationFragment::new);
            fragment.builderMenuListener = menuListener;
            return fragment;
        }
    }
}
