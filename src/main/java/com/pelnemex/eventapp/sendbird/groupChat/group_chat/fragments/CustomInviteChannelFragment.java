/*
 * Turns an activity-level header text view into the invite button for a chat UI kit's
 * invite-members screen. onCreate loads the event theme, and onCreateView hides other header
 * buttons, shows or hides the header text from the message-center setting, and routes its clicks
 * to submit the selection. onConfigure installs a custom adapter whose checked listener refreshes
 * inviteUserIds and updates the button's text and enabled state, which the overrides copy onto the
 * header view. On submit, the adapter's selection is merged with inviteUserIds, and after a
 * successful invite the channel opens in a custom chat fragment by its URL.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.adapters.CustomUserListAdapter;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.android.GroupChannel;
import com.sendbird.uikit.fragments.InviteChannelFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomInviteChannelFragment extends InviteChannelFragment implements View.OnClickListener {

    private TextView txtCreateGroup;
    private Context mContext;
    private  Theme app_theme = null;
    private String TAG = CustomInviteChannelFragment.class.getSimpleName();
    /**
     * The checked listener replaces this list on every callback, so it holds only the most
     * recently reported selection.
     */
    private List<String> inviteUserIds = new ArrayList<>();
    CountlyAnalyticsSingleton countlyAnalytics = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        app_theme = Theme.getInstance(mContext,  ApplicationClass.getInstance().getCurrentEventKey());
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header label is set through the activity's static reference, so that activity must
        // be running before this fragment's view is built.
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(getResources().getString(R.string.sb_text_header_invite_member));
        // Any exception here stops the remaining hides, so views after the failing lookup stay
        // visible.
        try {
            ImageButton toMenuLanding = (ImageButton) getActivity().findViewById(R.id.btnToMenuLanding);
            ImageButton home = (ImageButton) getActivity().findViewById(R.id.home);
            toMenuLanding.setVisibility(View.GONE);
            home.setVisibility(View.GONE);
            ImageView btnGroupInfo = (ImageView) getActivity().findViewById(R.id.btnGroupInfo);
            btnGroupInfo.setVisibility(View.GONE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // The view lives in the host activity's layout, not this fragment's, so it outlives this
        // fragment unless onDestroy hides it.
        txtCreateGroup = (TextView)getActivity().findViewById(R.id.txtCreateGroup);
        txtCreateGroup.setVisibility(View.VISIBLE);
        txtCreateGroup.setOnClickListener(this);

        // If the setting lookup throws, the view keeps the VISIBLE state set just above.
        try {
            MessageCenterSettingClass obj_message = MessageCenterSettingClass.getMessageSetting(mContext, ApplicationClass.getInstance().getCurrentEventKey());
            Log.d("TAG", "loadOnResume: obj_message--->" + obj_message.isDisplayGroup());
            if(obj_message.isDisplayGroup()){
                txtCreateGroup.setVisibility(View.VISIBLE);
            }
            else
                txtCreateGroup.setVisibility(View.GONE);
        }
        catch (Exception e){
            Log.d(TAG, "onCreate: exception--->" + e.getMessage());
            e.printStackTrace();
        }

        try {
            txtCreateGroup.setText(this.getResources().getString(R.string.all_invite));
            // A color string that fails to parse only skips the color, because the text was
            // already set on the previous line.
            txtCreateGroup.setTextColor(Color.parseColor(app_theme.getHeaderForeColorStr()));
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.txtCreateGroup){
            // adapter is the inherited list adapter, and its selection is merged with
            // inviteUserIds before inviting.
            onUserSelectComplete(adapter.getSelectedUserList());
        }
    }

    @Override
    protected void onNewUserInvited(GroupChannel channel) {
        showCustomChannelActivity(channel);
    }

    @Override
    protected void onConfigure() {
        super.onConfigure();
        setUserListAdapter(createCustomAdapter());
    }
    @Override
    protected void onUserSelectComplete(List<String> userIds) {
        // Merges the ids recorded by the checked listener into a copy of the caller's list,
        // skipping ids that are already present.
        List<String> allIds = new ArrayList<>(userIds);
        // For example, userIds [a, b] and inviteUserIds [b, c] give [a, b, c], so an id is never
        // sent twice.
        for (String id : inviteUserIds) {
            if (!allIds.contains(id)) allIds.add(id);
        }
        super.onUserSelectComplete(allIds);
    }

    @Override
    public void onBeforeInviteUsers(List<String> userIds) {
        super.onBeforeInviteUsers(userIds);
    }

    @Override
    protected void inviteUser(List<String> userIds) {
        super.inviteUser(userIds);
    }

    @Override
    public void setInviteButtonText(CharSequence text) {
        super.setInviteButtonText(text);
        // Mirrors the kit's button text onto the header view, keeping the two labels in step.
        txtCreateGroup.setText(text);
    }

    @Override
    public void setInviteButtonEnabled(boolean enable) {
        super.setInviteButtonEnabled(enable);
        txtCreateGroup.setEnabled(enable);
    }

    private CustomUserListAdapter createCustomAdapter() {
        CustomUserListAdapter adapter = new CustomUserListAdapter();
        // Marks the ids from getDisabledUserIds as already invited in the new adapter.
        adapter.setInvitedUsers(getDisabledUserIds());
        adapter.setOnUserCheckedListener((userIds, isChecked) -> {
            inviteUserIds.clear();
            inviteUserIds.addAll(userIds);
            int userIdCount = userIds.size();
            setInviteButtonEnabled(userIdCount > 0);
            // With 3 users checked, the button reads "3 " followed by the invite string and is
            // enabled; with 0, it shows only the invite string and is disabled.
            setInviteButtonText(userIdCount > 0 ? userIdCount + " " + getString(R.string.sb_text_button_invite) : getString(R.string.sb_text_button_invite));

        });
        return adapter;
    }

    private void showCustomChannelActivity(GroupChannel channel) {
        ConstCallChannelFragments.showCustomChatChannelFragment(mContext,channel.getUrl());
    }

    @Override
    public void onDestroy() {
        // Hidden here because the view belongs to the activity and would otherwise stay on screen
        // for the next fragment.
        txtCreateGroup.setVisibility(View.GONE);
        super.onDestroy();
    }
}
