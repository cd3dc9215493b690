// Stand-in for the chat UI kit (com.sendbird.uikit): pick members of a group channel and make them
// operators (the header's right text button).
package com.sendbird.uikit.fragments;

import androidx.appcompat.widget.AppCompatTextView;

import com.sendbird.android.Member;
import com.sendbird.uikit.activities.adapter.UserListAdapter;
import com.sendbird.uikit.interfaces.CustomUserListQueryHandler;
import com.sendbird.uikit.interfaces.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class PromoteOperatorsFragment extends GroupUserListFragment {
    static final String KEY_RIGHT_TEXT = "KEY_HEADER_RIGHT_BUTTON_TEXT";
    CustomUserListQueryHandler queryHandler;

    @Override
    String defaultTitle() {
        return "Select members";
    }

    @Override
    String headerIdName() {
        return "abvSelectUsers";
    }

    @Override
    void onChannelReady() {
        super.onChannelReady();
        adapter.setSelectionMode(new ArrayList<>(), ids -> {
        });
        AppCompatTextView right = header.getRightTextButton();
        right.setId(idOf("btnRight"));
        right.setText(args().getString(KEY_RIGHT_TEXT, "Promote"));
        right.setOnClickListener(v -> {
            List<String> ids = adapter.getSelectedUserList();
            if (ids.isEmpty()) return;
            channel.addOperators(ids, e -> {
                if (e != null) toast(e.getMessage());
                else goBack();
            });
        });
    }

    @Override
    void loadUsers(Consumer<List<? extends UserInfo>> callback) {
        if (queryHandler != null) {
            callback.accept(queryHandler.loadUsers());
            return;
        }
        List<Member> others = new ArrayList<>();
        for (Member m : channel.getMembers()) {
            if (m.getRole() != Member.Role.OPERATOR) others.add(m);
        }
        callback.accept(wrap(others));
    }

    public static class Builder extends UserListBuilder<Builder, PromoteOperatorsFragment> {
        private UserListAdapter adapter;
        private CustomUserListQueryHandler queryHandler;

        public Builder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public Builder setCustomPromoteOperatorFragment(PromoteOperatorsFragment fragment) {
            customFragment = fragment;
            return this;
        }

        public Builder setRightButtonText(String text) {
            args.putString(KEY_RIGHT_TEXT, text);
            return this;
        }

        public Builder setUserListAdapter(UserListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setCustomUserListQueryHandler(CustomUserListQueryHandler handler) {
            queryHandler = handler;
            return this;
        }

        public PromoteOperatorsFragment build() {
            PromoteOperatorsFragment fragment = build(PromoteOperatorsFragment::new);
            fragment.adapter = adapter;
            fragment.queryHandler = queryHandler;
            return fragment;
        }
    }
}
