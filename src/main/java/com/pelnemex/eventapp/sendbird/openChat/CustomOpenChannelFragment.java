package com.pelnemex.eventapp.sendbird.openChat;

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
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.android.OpenChannel;
import com.sendbird.android.SendBirdException;
import com.sendbird.uikit.fragments.OpenChannelFragment;

/**
 * The live chat (open channel) of a session inside the event shell. The kit's own header is off;
 * the shell's header shows the channel's name, and its info button opens the participant list.
 */
public class CustomOpenChannelFragment extends OpenChannelFragment {

    /** The argument the chat kit's builder keeps the channel URL under. */
    private static final String KEY_CHANNEL_URL = "KEY_CHANNEL_URL";

    private Context mContext;
    private Theme app_theme = null;
    private ImageView btnGroupInfo;
    private OpenChannel openChannel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        app_theme = Theme.getInstance(mContext, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(openChannel != null ? openChannel.getName() : "");
        setupHeaderButtons();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OpenChannel.getChannel(getChannelUrl(), new OpenChannel.OpenChannelGetHandler() {
            @Override
            public void onResult(OpenChannel channel, SendBirdException e) {
                if (e != null || !isActive()) {
                    return;
                }
                openChannel = channel;
                MainFragmentsContainerActivity.mActivity.setHeaderLabel(channel.getName());
                setupHeaderButtons();
            }
        });
    }

    /** The shell's menu buttons are hidden here; the info button shows the participants. */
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
                    if (openChannel != null) {
                        ConstCallChannelFragments.showCustomOpenChaParticipants(mContext, openChannel);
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
        // The info button belongs to the shell; it must not stay on the next screen.
        if (btnGroupInfo != null) {
            btnGroupInfo.setVisibility(View.GONE);
        }
        super.onDestroyView();
    }
}
