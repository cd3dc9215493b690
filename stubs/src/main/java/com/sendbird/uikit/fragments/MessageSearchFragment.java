// Stand-in for the chat UI kit (com.sendbird.uikit): search the text messages of one channel.
package com.sendbird.uikit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.MessageSearchQuery;
import com.sendbird.uikit.activities.adapter.MessageListAdapter;

public class MessageSearchFragment extends KitFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = column();
        root.addView(buildHeader("Search"));
        LinearLayout bar = new LinearLayout(requireContext());
        EditText keyword = new EditText(requireContext());
        keyword.setHint("Search");
        keyword.setSingleLine(true);
        Button search = new Button(requireContext());
        search.setText("Search");
        bar.addView(keyword, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(search);
        root.addView(bar);
        TextView empty = buildEmptyView("No results found");
        root.addView(empty);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        MessageListAdapter adapter = new MessageListAdapter(null, null, null, false);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // This stub requests only the first page of results and loads no more on scrolling,
        // whereas the kit's search list pages further as it scrolls.
        search.setOnClickListener(v -> new MessageSearchQuery.Builder()
                .setKeyword(keyword.getText().toString().trim())
                .setChannelUrl(channelUrl())
                .build()
                .next((messages, e) -> {
                    if (e != null || !isActive()) return;
                    adapter.setItems(null, messages);
                    empty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                }));
        return root;
    }

    public static class Builder extends KitBuilder<Builder, MessageSearchFragment> {
        public Builder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public Builder setCustomMessageSearchFragment(MessageSearchFragment fragment) {
            customFragment = fragment;
            return this;
        }

        public MessageSearchFragment build() {
            return build(MessageSearchFragment::new);
        }
    }
}
