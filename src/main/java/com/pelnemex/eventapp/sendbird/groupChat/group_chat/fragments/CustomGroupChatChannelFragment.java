package com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.viewholders.CustomChannelViewHolder;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBirdException;
import com.sendbird.uikit.fragments.ChannelFragment;

/**
 * The conversation of one group channel inside the event shell. The kit's own header is off; the
 * shell's header shows the channel's title, and its group-info button opens the channel settings.
 */
public class CustomGroupChatChannelFragment extends ChannelFragment {

    /** The argument the chat kit's builder keeps the channel URL under. */
    private static final String KEY_CHANNEL_URL = "KEY_CHANNEL_URL";

    private Context mContext;
    private Theme app_theme = null;
    private ImageView btnGroupInfo;
    private GroupChannel groupChannel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        app_theme = Theme.getInstance(mContext, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(groupChannel != null ? CustomChannelViewHolder.getTitle(mContext, groupChannel) : "");
        setupHeaderButtons();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GroupChannel.getChannel(getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
            @Override
            public void onResult(GroupChannel channel, SendBirdException e) {
                if (e != null || !isActive()) {
                    return;
                }
                groupChannel = channel;
                MainFragmentsContainerActivity.mActivity.setHeaderLabel(CustomChannelViewHolder.getTitle(mContext, channel));
                setupHeaderButtons();
            }
        });
    }

    /**
     * The shell's menu buttons are hidden on this screen; the group-info button shows, in the
     * header's text colour.
     */
    private void setupHeaderButtons() {
        try {
            ImageButton btnToMenuLanding = getActivity().findViewById(R.id.btnToMenuLanding);
            ImageButton home = getActivity().findViewById(R.id.home);
            btnToMenuLanding.setVisibility(View.GONE);
            home.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            btnGroupInfo = getActivity().findViewById(R.id.btnGroupInfo);
            btnGroupInfo.setVisibility(View.VISIBLE);
            btnGroupInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupChannel != null) {
                        ConstCallChannelFragments.showChannelSettingsGroupInfo(mContext, groupChannel);
                    }
                }
            });
            btnGroupInfo.setColorFilter(Color.parseColor(app_theme.getHeaderForeColorStr()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** From the builder's arguments, else the URL the shell was last asked to open. */
    private String getChannelUrl() {
        String url = getArguments() != null ? getArguments().getString(KEY_CHANNEL_URL) : null;
        if (TextUtils.isEmpty(url)) {
            url = MainFragmentsContainerActivity.mActivity.strChannelUrl;
        }
        return url;
    }

    @Override
    public void onDestroyView() {
        // The group-info button belongs to the shell; it must not stay on the next screen.
        if (btnGroupInfo != null) {
            btnGroupInfo.setVisibility(View.GONE);
        }
        super.onDestroyView();
    }
}
