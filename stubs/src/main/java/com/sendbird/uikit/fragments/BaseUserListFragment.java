// Stand-in for the chat UI kit (com.sendbird.uikit): what the kit's user lists share (members, muted,
// banned, operators, participants, selection screens): a header bar, the list and an empty text.
package com.sendbird.uikit.fragments;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.User;
import com.sendbird.uikit.activities.adapter.UserListAdapter;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.interfaces.OnItemLongClickListener;
import com.sendbird.uikit.interfaces.UserInfo;
import com.sendbird.uikit.widgets.AppBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public abstract class BaseUserListFragment extends KitFragment {
    protected UserListAdapter adapter;
    OnItemClickListener<User> itemClickListener;
    OnItemLongClickListener<User> itemLongClickListener;
    OnItemClickListener<User> actionItemClickListener;
    OnItemClickListener<User> profileClickListener;
    AppBarView header;
    private RecyclerView list;
    private TextView emptyView;
    private final Map<String, User> shown = new HashMap<>();

    abstract String defaultTitle();

    /** Finds the channel; then() runs once it is known. */
    abstract void loadChannel(Runnable then);

    /** The users to show, given to the callback (use wrap() for SDK users). */
    abstract void loadUsers(Consumer<List<? extends UserInfo>> callback);

    /** The choices the action button offers for one user (empty: no action). */
    List<UserAction> actionsFor(User user) {
        return new ArrayList<>();
    }

    /** One choice of the action dialog. */
    static final class UserAction {
        final String label;
        final Consumer<BaseChannel.CompletionHandler> run;

        UserAction(String label, Consumer<BaseChannel.CompletionHandler> run) {
            this.label = label;
            this.run = run;
        }
    }

    String headerIdName() {
        return "abvMemberList";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = column();
        header = buildHeader(defaultTitle());
        header.setId(idOf(headerIdName()));
        root.addView(header);
        emptyView = buildEmptyView("No users");
        root.addView(emptyView);
        list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (adapter == null) adapter = new UserListAdapter();
        list.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadChannel(() -> {
            if (!isActive()) return;
            onChannelReady();
            refresh();
        });
    }

    /** The channel is known and the list is about to be filled for the first time. */
    void onChannelReady() {
        wireAdapter();
    }

    void wireAdapter() {
        OnItemClickListener<User> click = itemClickListener != null ? itemClickListener : profileClickListener;
        adapter.setOnItemClickListener(click == null ? null : (v, position, info) -> click.onItemClick(v, position, shown.get(info.getUserId())));
        adapter.setOnItemLongClickListener(itemLongClickListener == null ? null
                : (v, position, info) -> itemLongClickListener.onItemLongClick(v, position, shown.get(info.getUserId())));
        adapter.setOnActionItemClickListener(!canAct() ? null : (v, position, info) -> {
            User user = shown.get(info.getUserId());
            if (actionItemClickListener != null) actionItemClickListener.onItemClick(v, position, user);
            else showActions(user);
        });
    }

    /** Whether rows get an action button: the current user operates the channel. */
    boolean canAct() {
        return false;
    }

    void setListAdapter(UserListAdapter userListAdapter) {
        adapter = userListAdapter;
        if (list != null) list.setAdapter(adapter);
        wireAdapter();
        refresh();
    }

    void refresh() {
        loadUsers(users -> {
            if (!isActive()) return;
            adapter.setItems(users);
            emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    List<UserInfo> wrap(List<? extends User> users) {
        shown.clear();
        List<UserInfo> items = new ArrayList<>();
        for (User u : users) {
            shown.put(u.getUserId(), u);
            items.add(new UserInfo() {
                @Override
                public String getUserId() {
                    return u.getUserId();
                }

                @Override
                public String getNickname() {
                    return u.getNickname();
                }

                @Override
                public String getProfileUrl() {
                    return u.getProfileUrl();
                }
            });
        }
        return items;
    }

    private void showActions(User user) {
        User me = SendBird.getCurrentUser();
        if (user == null || (me != null && me.getUserId().equals(user.getUserId()))) return;
        List<UserAction> actions = actionsFor(user);
        if (actions.isEmpty()) return;
        CharSequence[] labels = new CharSequence[actions.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = actions.get(i).label;
        new AlertDialog.Builder(requireContext())
                .setTitle(user.getNickname())
                .setItems(labels, (d, which) -> actions.get(which).run.accept(e -> {
                    if (e != null) toast(e.getMessage());
                    refresh();
                }))
                .show();
    }

    /** Builder settings of the user lists. */
    public abstract static class UserListBuilder<B extends UserListBuilder<B, F>, F extends BaseUserListFragment> extends KitBuilder<B, F> {
        private OnItemClickListener<User> itemClickListener;
        private OnItemLongClickListener<User> itemLongClickListener;
        private OnItemClickListener<User> actionItemClickListener;
        private OnItemClickListener<User> profileClickListener;

        UserListBuilder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public B setItemClickListener(OnItemClickListener<User> listener) {
            itemClickListener = listener;
            return self();
        }

        public B setItemLongClickListener(OnItemLongClickListener<User> listener) {
            itemLongClickListener = listener;
            return self();
        }

        public B setActionItemClickListener(OnItemClickListener<User> listener) {
            actionItemClickListener = listener;
            return self();
        }

        public B setOnProfileClickListener(OnItemClickListener<User> listener) {
            profileClickListener = listener;
            return self();
        }

        public B setEmptyIcon(int resId, ColorStateList tint) {
            args.putInt(KEY_EMPTY_ICON, resId);
            args.putParcelable(KEY_EMPTY_TINT, tint);
            return self();
        }

        public B setEmptyText(int resId) {
            args.putInt(KEY_EMPTY_TEXT, resId);
            return self();
        }

        @Override
        F build(java.util.function.Supplier<F> plain) {
            F fragment = super.build(plain);
            fragment.itemClickListener = itemClickListener;
            fragment.itemLongClickListener = itemLongClickListener;
            fragment.actionItemClickListener = actionItemClickListener;
            fragment.profileClickListener = profileClickListener;
            return fragment;
        }
    }
}
