/*
 * Extends the chat kit's user list adapter so that rows are inflated as CustomUserViewHolder.
 * After the kit binds a row as usual, the row's checked state is bound from two id lists kept here
 * and the listener. invitedUserIds comes from the screen, and selectedUserIds is one list handed
 * to every bound holder.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelnemex.eventapp.databinding.ViewCustomUserHolderBinding;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.interfaces.OnUserSelectedChangeListener;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.viewholders.CustomUserViewHolder;
import com.sendbird.uikit.activities.adapter.UserListAdapter;
import com.sendbird.uikit.activities.viewholder.BaseViewHolder;
import com.sendbird.uikit.interfaces.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * User list of the invite screen, with the app's user rows. Users already invited (members) show
 * checked and cannot be picked; every check or uncheck hands the listener the whole selection.
 */
public class CustomUserListAdapter extends UserListAdapter {

    /**
     * setInvitedUsers replaces this list as a whole; null becomes an empty list, so holders never
     * receive null.
     */
    private List<String> invitedUserIds = new ArrayList<>();
    /**
     * One list for the adapter's whole life, shared with every holder, so a selection survives
     * scrolling and rebinding.
     */
    private final List<String> selectedUserIds = new ArrayList<>();
    private OnUserSelectedChangeListener listener;

    public void setInvitedUsers(List<String> userIds) {
        invitedUserIds = userIds != null ? userIds : new ArrayList<>();
        // Rebinds every row so the visible rows pick up the new invited state at once.
        notifyDataSetChanged();
    }

    public void setOnUserCheckedListener(OnUserSelectedChangeListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder<UserInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomUserViewHolder(ViewCustomUserHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<UserInfo> holder, int position) {
        // The base binding runs first; the selection binding then sets the row's checked state on
        // top of it.
        super.onBindViewHolder(holder, position);
        if (holder instanceof CustomUserViewHolder) {
            ((CustomUserViewHolder) holder).bindSelected(getItem(position), invitedUserIds, selectedUserIds, listener);
        }
    }
}
