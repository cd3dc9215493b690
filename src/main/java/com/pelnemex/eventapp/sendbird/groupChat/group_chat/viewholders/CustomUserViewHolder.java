/*
 * Shows one user row with a circle-cropped avatar and nickname, and can add a checkbox for picking
 * users. bind fills the avatar and name. bindSelected then links the checkbox to selectedUserIds,
 * a list the caller owns and shares with every row. Checking or unchecking a row changes that list
 * in place and passes the whole list to the listener. Ids in notSelectedUserIds show as checked
 * but cannot be changed.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.viewholders;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.databinding.ViewCustomUserHolderBinding;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.interfaces.OnUserSelectedChangeListener;
import com.pelnemex.eventapp.sendbird.groupChat.utils.DrawableUtils;
import com.sendbird.uikit.activities.viewholder.BaseViewHolder;
import com.sendbird.uikit.interfaces.UserInfo;

import java.util.List;

public class CustomUserViewHolder extends BaseViewHolder<UserInfo> {

    private ViewCustomUserHolderBinding binding;

    public CustomUserViewHolder(ViewCustomUserHolderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(UserInfo item) {
        // A null item returns early, so a recycled row keeps the avatar and name from its last
        // bind.
        if (item == null) {
            return;
        }

        final Drawable errorRecipe = DrawableUtils.createOvalIcon(
                binding.getRoot().getContext(),
                R.color.background_300,
                R.drawable.icon_user,
                R.color.ondark_01);
        Glide.with(binding.getRoot().getContext())
                .load(item.getProfileUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new ObjectKey(item.getProfileUrl() != null ? item.getProfileUrl() : ""))
                .error(errorRecipe)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.ivUserCover);
        binding.tvNickname.setText(item.getNickname());
    }

    public void bindSelected(@NonNull final UserInfo item,
                             @NonNull final List<String> notSelectedUserIds,
                             @NonNull final List<String> selectedUserIds,
                             @Nullable final OnUserSelectedChangeListener listener) {
        // With no listener, selection is off: the checkbox is hidden and the row gets no click
        // handler or background.
        if (listener == null) {
            binding.cbUser.setVisibility(View.GONE);
            return;
        }

        binding.getRoot().setBackgroundResource(R.drawable.custom_user_view_holder_background);

        // The listener is removed before setChecked so that restoring a recycled row's state does
        // not fire the old item's listener and change the shared list.
        binding.cbUser.setOnCheckedChangeListener(null);
        // Example: an id in notSelectedUserIds shows checked, and the next two lines disable both
        // the row and the checkbox.
        binding.cbUser.setChecked(selectedUserIds.contains(item.getUserId()) || notSelectedUserIds.contains(item.getUserId()));
        binding.getRoot().setEnabled(!notSelectedUserIds.contains(item.getUserId()));
        binding.cbUser.setEnabled(!notSelectedUserIds.contains(item.getUserId()));

        // A row tap sets the checkbox to the opposite of list membership, which fires the listener
        // below to update the list.
        binding.getRoot().setOnClickListener(view -> binding.cbUser.setChecked(!selectedUserIds.contains(item.getUserId())));

        binding.cbUser.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                // The add and remove run only when the checked state really changes, because
                // setChecked to the same value does not fire the listener.
                selectedUserIds.add(item.getUserId());
            } else {
                selectedUserIds.remove(item.getUserId());
            }

            if (listener != null) {
                listener.onUserSelectedChange(selectedUserIds, isChecked);
            }
        });
    }
}
