/*
 * Shows the chat channel list inside the app's main container activity and ties it to that
 * activity's header controls and shared state. onCreate reads the event key and tab name from the
 * activity's chat bundle, sets the header label, and carries out a leave-channel request that the
 * activity left pending in its static fields. onCreateView hides the activity's navigation
 * buttons, shows or hides the create-chat icon according to the event's message settings, and
 * tints it. Both that icon and the create-channel menu item lead to createChannel, which may ask
 * for a channel type and then hands creation to a separate screen. A connection handler is added
 * on resume and removed on pause under one fixed key.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.pelnemex.eventapp.sendbird.consts.ConnectionManager;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.android.GroupChannel;
import com.sendbird.uikit.consts.CreateableChannelType;
import com.sendbird.uikit.fragments.ChannelListFragment;
import com.sendbird.uikit.fragments.SendBirdDialogFragment;
import com.sendbird.uikit.log.Logger;
import com.sendbird.uikit.utils.Available;
import com.sendbird.uikit.utils.DialogUtils;
import com.sendbird.uikit.widgets.SelectChannelTypeView;

public class CustomChannelListFragment extends ChannelListFragment implements View.OnClickListener {

    private final String TAG = CustomChannelListFragment.class.getSimpleName();
    private Context mContext = null;
    private Theme app_theme = null;
    private ImageView btnGroupInfo, iVCreateChat;
    /**
     * Set in onCreate from the activity's chat bundle rather than from this fragment's arguments;
     * ekey selects the message settings and tabName becomes the header label.
     */
    private String ekey, tabName;

    /**
     * Appending the current time in milliseconds gives each instance a different id.
     */
    private final String CHANNEL_HANDLER_ID = "CHANNEL_HANDLER_GROUP_CHANNEL_SETTINGS" + System.currentTimeMillis();

    CountlyAnalyticsSingleton countlyAnalytics = null;

    /**
     * Puts both values in the fragment's argument bundle under the keys "ekey" and "tabName".
     */
    public static CustomChannelListFragment newInstance(String ekey, String tabName) {
        CustomChannelListFragment fragment = new CustomChannelListFragment();
        Bundle args = new Bundle();
        args.putString("ekey", ekey);
        args.putString("tabName", tabName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getContext();
        app_theme = Theme.getInstance(mContext, ApplicationClass.getInstance().getCurrentEventKey());

        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

        // The cast requires the host to be MainFragmentsContainerActivity; with any other host it
        // throws ClassCastException.
        if (((MainFragmentsContainerActivity) mContext).getSendbirdChatBundle() != null) {
            ekey = ((MainFragmentsContainerActivity) mContext).getSendbirdChatBundle().getString("ekey");
            tabName = ((MainFragmentsContainerActivity) mContext).getSendbirdChatBundle().getString("tabName");

            Log.d(TAG, "onCreate: ekey-->" + ekey);
            Log.d(TAG, "onCreate: tabName-->" + tabName);
        }

        // If the activity had no chat bundle, tabName is still null here and is passed on as null.
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(tabName);

        Log.d(TAG, "onCreate: leaveChannel-->" + MainFragmentsContainerActivity.mActivity.leaveChannel);
        Log.d(TAG, "onCreate: leaveChannelGroup-->" + MainFragmentsContainerActivity.mActivity.leaveChannelGroup);
        // Both the flag and the channel must be set; the leaveChannel override below clears them
        // before leaving, so a recreated fragment does not leave again.
        if (MainFragmentsContainerActivity.mActivity.leaveChannel && MainFragmentsContainerActivity.mActivity.leaveChannelGroup != null) {

            leaveChannel(MainFragmentsContainerActivity.mActivity.leaveChannelGroup);
        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // These header views belong to the activity layout; a missing view only prints the
        // exception, so creation continues.
        try {
            ImageButton btnToMenuLanding = getActivity().findViewById(R.id.btnToMenuLanding);
            ImageButton home = (ImageButton) getActivity().findViewById(R.id.home);

            btnToMenuLanding.setVisibility(View.GONE);
            home.setVisibility(View.GONE);

            ImageView btnGroupInfo = (ImageView) getActivity().findViewById(R.id.btnGroupInfo);

            btnGroupInfo.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the other lookups, this one is not guarded: the activity layout must contain
        // iVCreateChat or the call below throws.
        iVCreateChat = (ImageView) getActivity().findViewById(R.id.iVCreateChat);
        iVCreateChat.setOnClickListener(this);
        try {

            // If the settings lookup fails, the exception is logged and the icon keeps whatever
            // visibility it already had.
            MessageCenterSettingClass messageSetting = MessageCenterSettingClass.getMessageSetting(mContext, this.ekey);

            Log.d("TAG", "loadOnResume: obj_message--->" + messageSetting.isDisplayGroup());
            Log.d("TAG", "loadOnResume: isAllowCall--->" + messageSetting.isAllowCall());

            if (messageSetting.isDisplayGroup()) {
                iVCreateChat.setVisibility(View.VISIBLE);
            } else {
                iVCreateChat.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d(TAG, "onCreate: exception--->" + e.getMessage());
            e.printStackTrace();
        }

        try {
            btnGroupInfo = (ImageView) getActivity().findViewById(R.id.btnGroupInfo);

            btnGroupInfo.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; that is
        // caught and the icon stays untinted.
        try {
            Log.d("TAG", "onCreateView: COLOR--->" + app_theme.getHeaderForeColorStr());
            iVCreateChat.setColorFilter(Color.parseColor(app_theme.getHeaderForeColorStr()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The base fragment still builds the actual list view; everything above only adjusts the
        // activity's shared header.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The icon is part of the activity's layout, not this fragment's view, so it is hidden
        // here to keep it off the next screen.
        iVCreateChat.setVisibility(View.GONE);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.channels_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // An item with a custom action view does not dispatch clicks to onOptionsItemSelected by
        // itself, so they are forwarded; this requires channels_menu to give the item an action
        // view.
        final MenuItem item = menu.findItem(R.id.action_create_channel);

        item.getActionView().setOnClickListener(v -> {
            onOptionsItemSelected(item);
        });
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: item-->" + item.getItemId());
        // Creation is started, but the base class's result is still returned, so it also sees the
        // selection.
        if (item.getItemId() == R.id.action_create_channel) {
            Log.d(TAG, "onOptionsItemSelected: item-->" + item.getItemId());
            createChannel(mContext);
        }
        return super.onOptionsItemSelected(item);
    }

    private void createChannel(Context mContext) {

        // Returns quietly when the fragment is detached, since both the picker view and the dialog
        // need them.
        if (getContext() == null || getFragmentManager() == null) {
            return;
        }

        // Example: with super groups supported and broadcast not, the picker is shown with only
        // the super-group option enabled; with neither supported, no dialog appears and Normal is
        // used directly.
        if (Available.isSupportSuper() || Available.isSupportBroadcast()) {

            SelectChannelTypeView typeView = new SelectChannelTypeView(getContext());

            typeView.canCreateSuperGroupChannel(Available.isSupportSuper());
            typeView.canCreateBroadcastGroupChannel(Available.isSupportBroadcast());

            SendBirdDialogFragment dialogFragment = DialogUtils.buildContentViewTop(typeView);

            // The dialog is dismissed first, and isActive is checked because the fragment may have
            // gone while the dialog was open.
            typeView.setOnItemClickListener((view, position, channelType) -> {
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }

                Logger.dev("++ channelType : " + channelType);

                if (isActive()) {
                    onSelectedChannelType(channelType);
                }
            });

            dialogFragment.showSingle(getFragmentManager());
        } else {
            if (isActive()) {
                onSelectedChannelType(CreateableChannelType.Normal);
            }
        }
    }

    @Override
    protected void onSelectedChannelType(CreateableChannelType channelType) {
        // Every chosen type, including Normal from the no-dialog path, goes to the app's own
        // create-channel screen.
        ConstCallChannelFragments.showCustomCreateChannelFragment(mContext, channelType);
    }

    @Override
    protected void leaveChannel(GroupChannel channel) {
        // Resetting the activity's shared flags before delegating stops the check in onCreate from
        // repeating this leave.
        MainFragmentsContainerActivity.mActivity.leaveChannel = false;
        MainFragmentsContainerActivity.mActivity.leaveChannelGroup = null;
        Log.d(TAG, "onCreate: leaveChannel-->" + MainFragmentsContainerActivity.mActivity.leaveChannel);
        Log.d(TAG, "onCreate: leaveChannelGroup-->" + MainFragmentsContainerActivity.mActivity.leaveChannelGroup);
        super.leaveChannel(channel);
    }

    @Override
    public void onClick(View v) {
        // Only the create-chat icon is registered with this listener; other ids are ignored.
        switch (v.getId()) {
            case R.id.iVCreateChat:
                createChannel(mContext);
                break;
        }
    }

    @Override
    public void onResume() {
        // The handler only logs reconnects; onPause removes it under the same key, so at most one
        // is registered while the list is visible.
        ConnectionManager.addConnectionManagementHandler(mContext, "CONNECTION_HANDLER_GROUP_CHANNEL_LIST", new ConnectionManager.ConnectionManagementHandler() {
            @Override
            public void onConnected(boolean reconnect) {
                Log.d(TAG, "onConnected: reconnect-->" + reconnect);
            }
        });
        super.onResume();
    }

    @Override
    public void onPause() {
        ConnectionManager.removeConnectionManagementHandler("CONNECTION_HANDLER_GROUP_CHANNEL_LIST");
        super.onPause();
    }
}
