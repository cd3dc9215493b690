// Stand-in for the chat UI kit (com.sendbird.uikit): what the group and open channel screens share:
// header, message list, and an input row (left button sends a picked picture, right button sends text).
// A long press on a message toggles a thumbs-up reaction unless the app set its own listener.
package com.sendbird.uikit.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.MessageListParams;
import com.sendbird.android.Reaction;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.Sender;
import com.sendbird.android.User;
import com.sendbird.uikit.activities.adapter.MessageListAdapter;
import com.sendbird.uikit.interfaces.LoadingDialogHandler;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.interfaces.OnItemLongClickListener;
import com.sendbird.uikit.log.Logger;
import com.sendbird.uikit.tasks.JobResultTask;
import com.sendbird.uikit.tasks.TaskQueue;
import com.sendbird.uikit.utils.FileUtils;
import com.sendbird.uikit.utils.IntentUtils;
import com.sendbird.uikit.widgets.AppBarView;

import java.io.File;

public abstract class BaseChatFragment extends KitFragment {
    static final String KEY_INPUT_HINT = "KEY_INPUT_HINT";
    static final String KEY_INPUT_LEFT_ICON = "KEY_INPUT_LEFT_BUTTON_ICON";
    static final String KEY_INPUT_LEFT_TINT = "KEY_INPUT_LEFT_BUTTON_TINT";
    static final String KEY_INPUT_RIGHT_ICON = "KEY_INPUT_RIGHT_BUTTON_ICON";
    static final String KEY_INPUT_RIGHT_TINT = "KEY_INPUT_RIGHT_BUTTON_TINT";
    static final String KEY_RIGHT_ALWAYS = "KEY_INPUT_RIGHT_BUTTON_SHOW_ALWAYS";
    static final String KEY_GROUP_UI = "KEY_USE_MESSAGE_GROUP_UI";
    private static final int PICK_FILE = 2101;
    private static final String LIKE = "\uD83D\uDC4D";

    private final String handlerId = "CHAT_" + System.identityHashCode(this);
    MessageListAdapter adapter;
    MessageListParams params;
    OnItemClickListener<BaseMessage> itemClickListener;
    OnItemLongClickListener<BaseMessage> itemLongClickListener;
    OnItemClickListener<Sender> profileClickListener;
    LoadingDialogHandler loadingDialogHandler;
    BaseChannel channel;
    private AppBarView header;
    private RecyclerView list;

    /** Finds the channel of this screen and hands it on (or the error). */
    abstract void loadChannel(ChannelCallback callback);

    interface ChannelCallback {
        void onLoaded(BaseChannel channel, SendBirdException e);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle a = args();
        LinearLayout root = column();
        header = buildHeader("");
        root.addView(header);
        list = new RecyclerView(requireContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        if (adapter == null) adapter = new MessageListAdapter(null, null, null, a.getBoolean(KEY_GROUP_UI, true));
        adapter.setItemClickListener(itemClickListener);
        // With no app listener, a long press here toggles a thumbs-up reaction on the message; the
        // kit itself opens a menu of message actions such as copy and delete instead.
        adapter.setItemLongClickListener(itemLongClickListener != null ? itemLongClickListener : (v, position, message) -> toggleLike(message));
        adapter.setOnProfileClickListener(profileClickListener);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(requireContext());
        ImageButton left = new ImageButton(requireContext());
        left.setImageResource(a.getInt(KEY_INPUT_LEFT_ICON, android.R.drawable.ic_menu_add));
        left.setImageTintList(a.getParcelable(KEY_INPUT_LEFT_TINT));
        // Opens the gallery straight away; the kit itself first offers a choice of camera, gallery
        // or file before sending.
        left.setOnClickListener(v -> startActivityForResult(IntentUtils.getGalleryIntent(), PICK_FILE));
        EditText editText = new EditText(requireContext());
        editText.setHint(a.getString(KEY_INPUT_HINT, "Enter message"));
        ImageButton send = new ImageButton(requireContext());
        send.setImageResource(a.getInt(KEY_INPUT_RIGHT_ICON, android.R.drawable.ic_menu_send));
        send.setImageTintList(a.getParcelable(KEY_INPUT_RIGHT_TINT));
        boolean always = a.getBoolean(KEY_RIGHT_ALWAYS, false);
        send.setVisibility(always ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!always) send.setVisibility(s.toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        send.setOnClickListener(v -> {
            String text = editText.getText().toString().trim();
            if (text.isEmpty() || channel == null) return;
            editText.setText("");
            channel.sendUserMessage(text, (message, e) -> onSent(e));
        });
        input.addView(left);
        input.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        root.addView(input);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean ownIndicator = loadingDialogHandler != null && loadingDialogHandler.shouldShowLoadingDialog();
        loadChannel((loaded, e) -> {
            if (ownIndicator) loadingDialogHandler.shouldDismissLoadingDialog();
            if (e != null) {
                Logger.w(e);
                return;
            }
            channel = loaded;
            if (!args().containsKey(KEY_HEADER_TITLE) && header != null) header.getTitleTextView().setText(loaded.getName());
            loadMessages();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SendBird.addChannelHandler(handlerId, new SendBird.ChannelHandler() {
            // Received messages are ignored here, so the list is reloaded only on a channel
            // change, a send or a resume; the kit itself adds incoming messages to the list as
            // they arrive.
            @Override
            public void onMessageReceived(BaseChannel changed, BaseMessage message) {
            }

            @Override
            public void onChannelChanged(BaseChannel changed) {
                if (channel != null && channel.getUrl().equals(changed.getUrl())) loadMessages();
            }
        });
        if (channel != null) loadMessages();
    }

    @Override
    public void onPause() {
        SendBird.removeChannelHandler(handlerId);
        super.onPause();
    }

    void loadMessages() {
        // Loads a single batch of at most 100 earlier messages; the kit itself loads older
        // messages page by page as the user scrolls up.
        MessageListParams p = params != null ? params : new MessageListParams().setPreviousResultSize(100);
        channel.getMessagesByTimestamp(Long.MAX_VALUE, p, (messages, e) -> {
            if (e != null || !isActive()) return;
            adapter.setItems(channel, messages);
            if (!messages.isEmpty()) list.scrollToPosition(messages.size() - 1);
        });
    }

    private void onSent(SendBirdException e) {
        if (e != null && getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        if (isActive()) loadMessages();
    }

    private void toggleLike(BaseMessage message) {
        User me = SendBird.getCurrentUser();
        if (channel == null || me == null || message.getMessageId() == 0) return;
        boolean liked = false;
        for (Reaction r : message.getReactions()) {
            if (r.getKey().equals(LIKE) && r.getUserIds().contains(me.getUserId())) liked = true;
        }
        BaseChannel.ReactionHandler done = (event, e) -> {
            if (e != null) Logger.w(e);
        };
        if (liked) channel.deleteReaction(message, LIKE, done);
        else channel.addReaction(message, LIKE, done);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        TaskQueue.addTask(new JobResultTask<File>() {
            @Override
            public File call() throws Exception {
                return FileUtils.uriToFile(requireContext().getApplicationContext(), data.getData());
            }

            @Override
            public void onResultForUiThread(File file, SendBirdException e) {
                if (e != null || channel == null) {
                    if (e != null) Logger.w(e);
                    return;
                }
                channel.sendFileMessage(file, (FileMessage message, SendBirdException error) -> onSent(error));
            }
        });
    }

    /** Builder settings of the chat screens. */
    public abstract static class ChatBuilder<B extends ChatBuilder<B, F>, F extends BaseChatFragment> extends KitBuilder<B, F> {
        ChatBuilder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public B setInputHint(String hint) {
            args.putString(KEY_INPUT_HINT, hint);
            return self();
        }

        public B setInputLeftButtonIcon(int resId, ColorStateList tint) {
            args.putInt(KEY_INPUT_LEFT_ICON, resId);
            args.putParcelable(KEY_INPUT_LEFT_TINT, tint);
            return self();
        }

        public B setInputRightButtonIcon(int resId, ColorStateList tint) {
            args.putInt(KEY_INPUT_RIGHT_ICON, resId);
            args.putParcelable(KEY_INPUT_RIGHT_TINT, tint);
            return self();
        }

        public B showInputRightButtonAlways() {
            args.putBoolean(KEY_RIGHT_ALWAYS, true);
            return self();
        }

        public B setUseMessageGroupUI(boolean use) {
            args.putBoolean(KEY_GROUP_UI, use);
            return self();
        }
    }
}
