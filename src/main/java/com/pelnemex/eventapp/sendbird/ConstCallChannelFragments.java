/*
 * Builds the Sendbird UIKit chat screens for the app's message center and hands them to the main
 * container activity. Each show or open method takes a channel URL or channel object and
 * configures a UIKit fragment Builder with a project custom fragment, a hidden built-in header and
 * icon tints from the current event's theme. Most screens are pushed directly through
 * MainFragmentsContainerActivity.mActivity. The channel list and open chat instead go through
 * openFragment and siginThenGoanotherActivity, so the MessageCenter menu's sign-in and access-code
 * rules apply first. All members are static and share state: the static activity references, the
 * current event key from ApplicationClass, and channel URLs written onto the activity or
 * application before a fragment is pushed.
 */
package com.pelnemex.eventapp.sendbird;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.applogin.UserData;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.adapters.CustomChannelListAdapter;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.customFragments.CustomSearchUserCreateChannelFragment;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.customFragments.CustomSearchUserInviteChannelFragment;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments.CustomBannedListFragment;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments.CustomChannelListFragment;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments.CustomChannelSettingsFragment;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments.CustomGroupChatChannelFragment;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments.CustomMemberListFragment;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments.CustomMessageSearchFragment;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments.CustomModerationFragment;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments.CustomMutedMemberListFragment;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments.CustomOperatorListFragment;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments.CustomPromoteOperatorsFragment;
import com.pelnemex.eventapp.sendbird.openChat.CustomOpenChannelFragment;
import com.pelnemex.eventapp.sendbird.openChat.CustomOpenChannelMessageListAdapter;
import com.pelnemex.eventapp.sendbird.openChat.CustomOpenChatParticipantsListFragment;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.AccessCodeCheckDialog;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.MenuInfo;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.TempProfileKeys;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.OpenChannel;
import com.sendbird.uikit.consts.CreateableChannelType;
import com.sendbird.uikit.consts.KeyboardDisplayType;
import com.sendbird.uikit.fragments.BannedListFragment;
import com.sendbird.uikit.fragments.ChannelFragment;
import com.sendbird.uikit.fragments.ChannelListFragment;
import com.sendbird.uikit.fragments.ChannelSettingsFragment;
import com.sendbird.uikit.fragments.MemberListFragment;
import com.sendbird.uikit.fragments.MessageSearchFragment;
import com.sendbird.uikit.fragments.ModerationFragment;
import com.sendbird.uikit.fragments.MutedMemberListFragment;
import com.sendbird.uikit.fragments.OpenChannelFragment;
import com.sendbird.uikit.fragments.OperatorListFragment;
import com.sendbird.uikit.fragments.ParticipantsListFragment;
import com.sendbird.uikit.fragments.PromoteOperatorsFragment;

import org.json.JSONObject;

/**
 * Used only through static members; its own state is the log tag and the cached container
 * activity.
 */
public class ConstCallChannelFragments {

    private static String TAG = ConstCallChannelFragments.class.getSimpleName();

    /**
     * Set from the Context passed to openFragment on each call, so it holds whichever container
     * activity last routed a channel-list or open-chat screen, and it stays null until that
     * happens. The other methods use MainFragmentsContainerActivity.mActivity, not this field.
     */
    public static MainFragmentsContainerActivity mainFragmentActivity;

    /**
     * Finds the menu entry whose type is exactly "MessageCenter" (case-sensitive) and passes it
     * with the built fragment to siginThenGoanotherActivity, so that menu's login and access-code
     * settings decide whether the fragment is shown. The loop does not stop on a match: if two
     * entries carry that type the routine runs twice, and if none do, nothing is shown at all.
     */
    private static void openFragment(Context context, Fragment fragment) {
        // The cast requires the context to be the container activity; any other Context throws
        // ClassCastException, which both callers catch and print, leaving the screen unchanged.
        mainFragmentActivity = (MainFragmentsContainerActivity) context;
        for (int i = 0; i < mainFragmentActivity.getMenuList().size(); i++) {
            if (mainFragmentActivity.getMenuList().get(i).getMenuType().equals("MessageCenter")) {
                MenuInfo menuInfo = mainFragmentActivity.getMenuList().get(i);
                String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
                siginThenGoanotherActivity(context, eventKey, menuInfo, fragment);
            }
        }
    }

    /**
     * Shows the group-channel list. Tapping a row opens that channel through
     * showCustomChatChannelFragment with the row's URL, so the list and the channel view share one
     * entry path and the same channel-URL bookkeeping.
     */
    public static void showCustomChatListChannelFragment(Context context) {
        try {
            CustomChannelListFragment customChannelListFragment = new CustomChannelListFragment();
            // Theme.getInstance is resolved against this key for every tint below. Header icons
            // take the header foreground colour, while input and empty-state icons elsewhere in
            // this class take the header background colour.
            String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
            Fragment fragment = new ChannelListFragment.Builder(R.style.CustomChannelListStyle)
                    .setCustomChannelListFragment(customChannelListFragment)
                    .setUseHeader(false)
                    .setUseHeaderLeftButton(false)
                    .setUseHeaderRightButton(false)
                    .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                    .setHeaderRightButtonIcon(R.drawable.icon_create, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                    .setHeaderLeftButtonListener(null)
                    .setHeaderRightButtonListener(null)
                    .setChannelListAdapter(new CustomChannelListAdapter())
                    .setItemClickListener((view1, position, channel1) -> showCustomChatChannelFragment(context, channel1.getUrl()))
                    .setItemLongClickListener(null)
                    .setGroupChannelListQuery(null)
                    .build();
            // Unlike the channel view methods, this goes through the MessageCenter menu gate
            // instead of pushing directly, so a user without registration or session is sent to
            // sign-in first.
            openFragment(context, fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens one group channel by URL. The URL is written to the container activity's strChannelUrl
     * before the fragment is built, so that field already names the channel even if building then
     * fails and the exception is only printed.
     */
    public static void showCustomChatChannelFragment(Context context, String strChannelUrl) {
        Log.d(TAG, "showCustomCreateChannelActivity: channelUrl--->" + strChannelUrl);

        try {
            MainFragmentsContainerActivity.mActivity.strChannelUrl = strChannelUrl;

            CustomGroupChatChannelFragment customChannelFragment = new CustomGroupChatChannelFragment();
            String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();

            // The header is hidden, typing indicator and last-seen markers are on, message
            // grouping is off, and the send button stays visible even with empty input.
            Fragment fragment = new ChannelFragment.Builder(strChannelUrl, R.style.CustomMessageListStyle)
                    .setCustomChannelFragment(customChannelFragment)
                    .setUseHeader(false)
                    .setHeaderTitle(null)
                    .setUseHeaderLeftButton(false)
                    .setUseHeaderRightButton(false)
                    .setUseLastSeenAt(true)
                    .setUseTypingIndicator(true)
                    .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                    .setHeaderRightButtonIcon(R.drawable.icon_info, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                    .setInputLeftButtonIcon(R.drawable.icon_add, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderBackColor()))
                    .setInputRightButtonIcon(R.drawable.icon_send, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderBackColor()))
                    .setInputHint(context.getResources().getString(R.string.sb_text_channel_input_text_hint))
                    .setHeaderLeftButtonListener(null)
                    .setUseMessageGroupUI(false)
                    .showInputRightButtonAlways()
                    .build();

            // Pushed directly, with no sign-in or access-code check of its own; the caller shown
            // in this class is the channel list's row click, which is itself behind the
            // MessageCenter gate.
            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, false, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same channel view as showCustomChatChannelFragment, for entry from a
     * notification. It does not write strChannelUrl onto the activity, it turns message grouping
     * on, and it passes true for all three pushFragments flags instead of false, true, false.
     */
    public static void showCustomChatChannelFragmentFromNotification(Context context, String strChannelUrl) {
        Log.d(TAG, "showCustomCreateChannelActivity: channelUrl--->" + strChannelUrl);

        try {
            CustomGroupChatChannelFragment customChannelFragment = new CustomGroupChatChannelFragment();
            String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();

            // Logs the resolved header background colour as an int before that colour tints the
            // input icons.
            Log.d(TAG, "onCreateView: ColorInt--->" + Theme.getInstance(context, eventKey).getHeaderBackColor());
            Fragment fragment = new ChannelFragment.Builder(strChannelUrl, R.style.CustomMessageListStyle)
                    .setCustomChannelFragment(customChannelFragment)
                    .setUseHeader(false)
                    .setHeaderTitle(null)
                    .setUseHeaderLeftButton(false)
                    .setUseHeaderRightButton(false)
                    .setUseLastSeenAt(true)
                    .setUseTypingIndicator(true)
                    .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                    .setHeaderRightButtonIcon(R.drawable.icon_info, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                    .setInputLeftButtonIcon(R.drawable.icon_add, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderBackColor()))
                    .setInputRightButtonIcon(R.drawable.icon_send, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderBackColor()))
                    .setInputHint(context.getResources().getString(R.string.sb_text_channel_input_text_hint))
                    .setHeaderLeftButtonListener(null)
                    .setUseMessageGroupUI(true)
                    .showInputRightButtonAlways()
                    .build();
            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the channel URL in the static ApplicationClass.groupChannelURL first; that field
     * keeps the last opened settings channel after this screen is gone. There is no try/catch
     * here, so a null channel or an unset mActivity throws to the caller.
     */
    public static void showChannelSettingsGroupInfo(Context context, GroupChannel groupChannel) {
        ApplicationClass.groupChannelURL = groupChannel.getUrl();
        String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
        Fragment fragment = new ChannelSettingsFragment.Builder(groupChannel.getUrl(), R.style.SendBird_Custom)
                .setCustomChannelSettingsFragment(new CustomChannelSettingsFragment())
                .setUseHeader(false)
                .setHeaderTitle(context.getResources().getString(R.string.sb_text_header_channel_settings))
                .setUseHeaderLeftButton(false)
                .setUseHeaderRightButton(false)
                .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                .setHeaderLeftButtonListener(null)
                .setOnSettingMenuClickListener(null)
                .build();
        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Opens the user picker for creating a channel, but only when NetworkCheck reports a
     * connection; offline, it shows the no-internet alert and pushes nothing.
     */
    public static void showCustomCreateChannelFragment(Context context, CreateableChannelType channelType) {
        Log.d(TAG, "showCustomCreateChannelActivity: channelType--->" + channelType);
        if (NetworkCheck.checkNetworkConnection(context)) {

            Fragment fragment = new CustomSearchUserCreateChannelFragment();
            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, false, true, false);
        } else {
            AppAlert.callAlert(context, context.getResources().getString(R.string.no_internet_available));
        }
    }

    public static void showInviteChannelFragment(Context context, GroupChannel channel) {
        // channel.getUrl() runs for this log line before the network check, so a null channel
        // throws even when the device is offline.
        Log.d(TAG, "showCustomCreateChannelActivity: channel--->" + channel.getUrl());
        if (NetworkCheck.checkNetworkConnection(context)) {
            // The URL travels as a fragment argument under the key channelURL instead of a setter,
            // so Android keeps it with the fragment's saved arguments if the fragment is
            // recreated.
            CustomSearchUserInviteChannelFragment fragment = new CustomSearchUserInviteChannelFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("channelURL", channel.getUrl());
            fragment.setArguments(bundle);
            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, false, true, false);
        } else {
            AppAlert.callAlert(context, context.getResources().getString(R.string.no_internet_available));
        }
    }

    /**
     * Member list for a group channel with the built-in header hidden. Profile taps only write the
     * tapped user to the debug log. Any exception, such as from a null channel or an unset
     * activity, is printed, and nothing is pushed.
     */
    public static void openCustomMembers(Context context, GroupChannel channel) {
        try {
            CustomMemberListFragment customMemberListFragment = new CustomMemberListFragment();
            String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
            Fragment fragment = new MemberListFragment.Builder(channel.getUrl(), R.style.CustomUserListStyle)
                    .setCustomMemberListFragment(customMemberListFragment)
                    .setUseHeader(false)
                    .setHeaderTitle(context.getResources().getString(R.string.sb_text_header_member_list))
                    .setUseHeaderLeftButton(false)
                    .setUseHeaderRightButton(false)
                    .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                    .setHeaderRightButtonIcon(R.drawable.icon_add, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderBackColor()))
                    .setHeaderLeftButtonListener(null)
                    .setItemClickListener(null)
                    .setItemLongClickListener(null)
                    .setActionItemClickListener(null)
                    .setOnProfileClickListener((view, position, user1) -> Log.d(TAG, "openCustomMembers: member-->" + user1))
                    .build();
            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moderation menu for a group channel; as with the member list, build or push failures are
     * caught and printed, so the current screen stays in place.
     */
    public static void showCustomModerations(Context context, GroupChannel groupChannel) {
        try {
            CustomModerationFragment moderationFragment = new CustomModerationFragment();
            String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
            Fragment fragment = new ModerationFragment.Builder(groupChannel.getUrl(), R.style.SendBird_Custom)
                    .setCustomModerationFragment(moderationFragment)
                    .setUseHeader(false)
                    .setUseHeaderLeftButton(false)
                    .setHeaderTitle(context.getResources().getString(R.string.sb_text_channel_settings_moderations))
                    .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                    .setHeaderLeftButtonListener(null)
                    .setOnMenuItemClickListener(null)
                    .build();

            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Operator list, accepting any BaseChannel because only its URL is read. When the channel has
     * no operators, the empty state shows the chat icon tinted with the header background colour,
     * together with the empty-user-list text.
     */
    public static void showOperatorList(Context context, BaseChannel baseChannel) {
        try {
            CustomOperatorListFragment customOperatorListFragment = new CustomOperatorListFragment();
            String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();

            Fragment fragment = new OperatorListFragment.Builder(baseChannel.getUrl(), R.style.SendBird_Custom)
                    .setCustomOperatorListFragment(customOperatorListFragment)
                    .setUseHeader(false)
                    .setUseHeaderLeftButton(false)
                    .setUseHeaderRightButton(false)

                    .setHeaderTitle(context.getResources().getString(R.string.sb_text_menu_operators))
                    .setEmptyIcon(R.drawable.icon_chat, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderBackColor()))
                    .setEmptyText(R.string.sb_text_user_list_empty)

                    .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                    .setHeaderLeftButtonListener(null)
                    .setHeaderLeftButtonIcon(R.drawable.icon_plus, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                    .setItemClickListener(null)
                    .setItemLongClickListener(null)
                    .setActionItemClickListener(null)
                    .setOnProfileClickListener((view, position, user1) -> Log.d(TAG, "openCustomMembers: member-->" + user1))
                    .build();

            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Muted-member list keyed by channel URL; the empty state uses the mute icon and its own
     * no-muted-member text. This method has no try/catch, so failures reach the caller.
     */
    public static void openMutedMembersList(Context context, BaseChannel baseChannel) {
        String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
        Fragment fragment = new MutedMemberListFragment.Builder(baseChannel.getUrl(), R.style.SendBird_Custom)
                .setCustomMutedMemberFragment(new CustomMutedMemberListFragment())
                .setUseHeader(false)
                .setUseHeaderLeftButton(false)
                .setUseHeaderRightButton(false)
                .setHeaderTitle(context.getResources().getString(R.string.sb_text_menu_muted_members))
                .setEmptyIcon(R.drawable.icon_mute, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderBackColor()))
                .setEmptyText(R.string.sb_text_empty_no_muted_member)
                .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                .setHeaderLeftButtonListener(null)
                .setHeaderLeftButtonIcon(R.drawable.icon_plus, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                .setHeaderRightButtonListener(null)
                .setItemClickListener(null)
                .setItemLongClickListener(null)
                .setActionItemClickListener(null)
                .setOnProfileClickListener((view, position, member1) -> Log.d(TAG, "openCustomMembers: member-->" + member1))
                .build();

        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Banned-member list, built like the muted list but with the ban icon and the no-banned-member
     * text for the empty state. As there, exceptions are not caught here.
     */
    public static void showBannedMembersList(Context context, BaseChannel baseChannel) {
        String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
        Fragment fragment = new BannedListFragment.Builder(baseChannel.getUrl(), R.style.SendBird_Custom)
                .setCustomBannedMemberFragment(new CustomBannedListFragment())
                .setUseHeader(false)
                .setHeaderTitle(context.getResources().getString(R.string.sb_text_menu_banned_members))
                .setUseHeaderLeftButton(false)
                .setUseHeaderRightButton(false)
                .setEmptyText(R.string.sb_text_empty_no_banned_member)
                .setEmptyIcon(R.drawable.icon_ban, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderBackColor()))

                .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                .setHeaderLeftButtonListener(null)
                .setHeaderLeftButtonIcon(R.drawable.icon_plus, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                .setHeaderRightButtonListener(null)
                .setActionItemClickListener(null)
                .setItemClickListener(null)
                .setItemLongClickListener(null)
                .setOnProfileClickListener((view, position, user1) -> Log.d(TAG, "openCustomMembers: member-->" + user1))
                .build();

        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Member picker for promoting operators; the right-side button label comes from the
     * promote-operator string, and adapter and query handler are passed as null.
     */
    public static void showPromoteOperator(Context context, GroupChannel groupChannel) {
        CustomPromoteOperatorsFragment promoteUserFragment = new CustomPromoteOperatorsFragment();
        String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
        Fragment fragment = new PromoteOperatorsFragment.Builder(groupChannel.getUrl(), R.style.SendBird_Custom)
                .setCustomPromoteOperatorFragment(promoteUserFragment)
                .setUseHeader(false)
                .setUseHeaderLeftButton(false)
                .setUseHeaderRightButton(false)
                .setHeaderTitle(context.getResources().getString(R.string.sb_text_header_select_members))
                .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                .setRightButtonText(context.getResources().getString(R.string.sb_text_promote_operator))
                .setUserListAdapter(null)
                .setCustomUserListQueryHandler(null)
                .build();
        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Message search inside one group channel, built with only the custom fragment and style, and
     * pushed with the same flags as the other settings screens.
     */
    public static void showChannelSettingsSearch(Context context, GroupChannel groupChannel) {
        Fragment fragment = new MessageSearchFragment.Builder(groupChannel.getUrl(), R.style.SendBird_Custom)
                .setCustomMessageSearchFragment(new CustomMessageSearchFragment())
                .build();
        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Opens an open channel by URL. Like the group channel view, it first stores the URL on the
     * container activity, but it then routes through openFragment, so the MessageCenter sign-in
     * and access-code gate applies before the chat appears.
     */
    public static void showCustomOpenChatFragment(Context context, String strChannelUrl) {
        try {

            MainFragmentsContainerActivity.mActivity.strChannelUrl = strChannelUrl;

            String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
            Fragment fragment = null;
            CustomOpenChannelFragment customOpenChannelFragment = new CustomOpenChannelFragment();
            // Uses keyboard display type Plane and a custom message adapter, with the header
            // hidden and grouping off. The input hint is a fixed English string, not a resource.
            fragment = new OpenChannelFragment.Builder(strChannelUrl, R.style.CustomMessageListStyle)
                    .setUseHeader(false)
                    .setUseHeaderLeftButton(false)
                    .setHeaderTitle(null)
                    .setHeaderDescription(null)
                    .setKeyboardDisplayType(KeyboardDisplayType.Plane)
                    .setCustomOpenChannelFragment(customOpenChannelFragment)
                    .setUseHeaderLeftButton(true)//open chat header left btn
                    .setUseHeaderRightButton(true)//open chat header right btn
                    .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                    .setInputLeftButtonIcon(R.drawable.icon_add, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderBackColor()))
                    .setInputRightButtonIcon(R.drawable.icon_send, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderBackColor()))
                    .setInputHint("Type here")
                    .setHeaderLeftButtonListener(null)
                    .setOpenChannelMessageListAdapter(new CustomOpenChannelMessageListAdapter(false))
                    .setItemClickListener(null)
                    .setItemLongClickListener(null)
                    .setMessageListParams(null)
                    .setUseMessageGroupUI(false)
                    .setOnProfileClickListener(null)
                    .setUseUserProfile(false)
                    .setLoadingDialogHandler(null)
                    .showInputRightButtonAlways()
                    .build();

            openFragment(context, fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Participant list for an open channel, with profile taps only logged. Unlike the
     * group-channel lists, it asks for the header left button, and it has no try/catch.
     */
    public static void showCustomOpenChaParticipants(Context context, OpenChannel openChannel) {

        Log.d(TAG, "clickHeaderRightButton: openChannel-->" + openChannel);
        String eventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
        Fragment fragment = new ParticipantsListFragment.Builder(openChannel.getUrl(), R.style.CustomUserListStyle)
                .setCustomParticipantsListFragment(new CustomOpenChatParticipantsListFragment())
                .setUseHeader(false)
                .setHeaderTitle(context.getResources().getString(R.string.sb_text_header_participants))
                .setUseHeaderLeftButton(true)
                .setHeaderLeftButtonIcon(R.drawable.icon_arrow_left, ColorStateList.valueOf(Theme.getInstance(context, eventKey).getHeaderForeColor()))
                .setHeaderLeftButtonListener(null)
                .setItemClickListener(null)
                .setItemLongClickListener(null)
                .setOnProfileClickListener((view, position, user1) -> Log.d(TAG, "openCustomMembers: member-->" + user1))
                .build();

        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Decides how a built fragment reaches the screen. A menu that needs no auth and is not
     * MessageCenter is pushed, subject only to the access-code check. Any other menu needs a
     * client registration or an authenticated session; without either, a connected device goes to
     * the sign-in activity and an offline one gets the no-network alert, and with either, the
     * access-code check runs. Every direct push here passes true for all three flags.
     */
    public static void siginThenGoanotherActivity(Context ctx, String ekey, MenuInfo menuInfo, Fragment fragment) {
            if (!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)) {

                // The attendee-check URL is the ApplicationUserIsAttendee prefix followed by the
                // stored user key, then the event key; with user key U7 and event key E3 it ends
                // in U7&EventKey=E3. Both values are appended as they are.
                String url = ApplicationClass.ApplicationUserIsAttendee + writeRegistrationData.getApplicationUserKey(ctx) + "&EventKey=" + ekey;
                GetDataFromServerTask appUserTask = new GetDataFromServerTask(ctx, url, true,
                        new DataResponseListener() {
                            @Override
                            public void getResponseData(String response) {
                                try {
                                    // Only a response whose IsSuccess is true stores anything.
                                    // Invalid JSON or a missing IsSuccess key throws
                                    // JSONException, which the catch prints.
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("IsSuccess")) {
                                        // The remembered login is Gson JSON for UserData. When it
                                        // is absent or parses to null, the user name and password
                                        // stay empty strings and are stored that way in the
                                        // ClientAuth records below.
                                        String clientAuthData = writeRegistrationData.getRememberAppLoginData(ctx);
                                        UserData userData = null;
                                        String getUserName = "", getPassword = "";
                                        if (clientAuthData != null) {
                                            Gson gson = new GsonBuilder().create();
                                            userData = gson.fromJson(clientAuthData, UserData.class);
                                            if (userData != null) {
                                                getUserName = userData.getUserName();
                                                getPassword = userData.getPass();
                                            }
                                        }

                                        // AdditionalData becomes the client auth key and
                                        // PrimaryKey the access key; a missing key throws here,
                                        // before anything is saved.
                                        String clientAuthKey = jsonObject.getString("AdditionalData");
                                        String accessKey = jsonObject.getString("PrimaryKey");
                                        // Temporary profile keys are written only when none exist
                                        // for this event, so an earlier set is never overwritten
                                        // by a later response.
                                        if (writeRegistrationData.getTempProfileKeys(ctx, ekey) == null) {
                                            TempProfileKeys profileKeys = new TempProfileKeys(ApplicationClass.ClientKey, clientAuthKey, accessKey);
                                            Gson gson = new GsonBuilder().create();
                                            String json = gson.toJson(profileKeys);
                                            writeRegistrationData.saveTempProfileKeys(ctx, ekey, json);
                                        }
                                        writeRegistrationData.setEventKeyForAppLogin(ctx, ekey);

                                        // store the authenticated client data in preferences
                                        writeRegistrationData.saveClientMapping(ctx, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(clientAuthKey, getUserName, getPassword));
                                        // The client key is lower-cased for both mapping records,
                                        // so those lookups have to use the lower-cased key. The
                                        // two profile-key saves below take the key unchanged.
                                        writeRegistrationData.saveClientMappingDummy(ctx, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(clientAuthKey, getUserName, getPassword));
                                        writeRegistrationData.saveClientMemprofileKey(ctx, clientAuthKey, ApplicationClass.ClientKey, accessKey);
                                        writeRegistrationData.saveClientMemprofileKeyForEventlist(ctx, clientAuthKey, ApplicationClass.ClientKey, accessKey);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This log line runs after every response, successful or not,
                                // including after a caught exception.
                                Log.d("Is Attendee...", "Dont Know");
                            }
                        });
                appUserTask.execute();
            }

            // For calls from openFragment the menu type is always MessageCenter, so that path
            // always takes the authentication branch below, whatever ELM_IsAuthReq holds.
            if ((!menuInfo.isELM_IsAuthReq()) && (!menuInfo.getMenuType().equalsIgnoreCase("MessageCenter"))) {
                // When NetworkCheck.nullCheck accepts the menu's access code, the fragment is
                // pushed only if the code already accepted for this event matches it, ignoring
                // case. A missing or different stored code opens AccessCodeCheckDialog with the
                // fragment instead. Example: stored ABC and menu code abc pushes at once, while a
                // stored null shows the dialog.
                if(NetworkCheck.nullCheck(menuInfo.getELM_AccessCode())){
                    if (ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey) == null ||
                            !ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey).equalsIgnoreCase(menuInfo.getELM_AccessCode())) {
                        AccessCodeCheckDialog.showDialog(ctx,menuInfo.getELM_AccessCode(),null,fragment,null,null,ekey,"MODULE");
                    } else {
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
                    }
                } else {
                    MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
                }
            } else {
                // menu needs authentication or is the MessageCenter
                if (!writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)
                        && !((ApplicationClass) ctx.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
                    if (NetworkCheck.checkNetworkConnection(ctx)) {
                        if (!TextUtils.isEmpty("")) {
                            showNoAttendeeDialog(ctx);
                        } else {
                            ((ApplicationClass) ctx.getApplicationContext()).setAftersignInFragment(fragment);
                            Intent in = new Intent(ctx, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                            in.putExtra("dialogtype", "Signin");
                            in.putExtra("from", "");
                            // Request code 12345 is sent both as an extra and as the
                            // startActivityForResult code, so the sign-in screen and the
                            // container's onActivityResult see the same value.
                            in.putExtra("reqestCode", 12345);
                            in.putExtra("AccessCode", menuInfo.getELM_AccessCode());
                            in.putExtra("menuType", menuInfo.getMenuType());
                            in.putExtra("isPhotoActivity", false);
                            // MessageCenter gets a fixed, chat-specific English prompt; every
                            // other menu type uses the login_msg resource.
                            if (menuInfo.getMenuType().equalsIgnoreCase("MessageCenter")) {
                                in.putExtra("LoginMessage", "In order to chat, you need to login first.");
                            } else {
                                in.putExtra("LoginMessage", ctx.getApplicationContext().getString(R.string.login_msg));
                            }
                            MainFragmentsContainerActivity.mActivity.startActivityForResult(in, 12345);
                        }
                    } else {
                        // Offline users get the alert, and the fragment is neither parked nor
                        // shown.
                        noNetWorkMes(ctx);
                    }
                } else {

                    // Signed-in or registered users go through the same access-code rule as the
                    // no-auth branch above.
                    if(NetworkCheck.nullCheck(menuInfo.getELM_AccessCode())){
                        if (ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey) == null ||
                                !ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey).equalsIgnoreCase(menuInfo.getELM_AccessCode())) {
                            AccessCodeCheckDialog.showDialog(ctx,menuInfo.getELM_AccessCode(),null,fragment,null,null,ekey,"MODULE");
                        } else {
                            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
                        }
                    } else {
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
                    }
                }
            }
    }

    /**
     * Builds a two-button alert from the dialog_box layout telling the user they are not an
     * attendee. Login dismisses it and opens sign-in with request code 22 and isCloseScreen set;
     * Cancel only dismisses it.
     */
    private static void showNoAttendeeDialog(Context context) {
        final Dialog signInDialog = new Dialog(context, R.style.ThemeDialogCustom);
        // No title bar
        signInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature was removed before setContentView, which Android requires. The
        // transparent background is set inside a try, so a failure there is printed and the dialog
        // still opens.
        try {
            signInDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        signInDialog.setContentView(R.layout.dialog_box);
        signInDialog.setCancelable(true);

        // Getting reference to the Buttons
        Button btnOk = (Button) signInDialog.findViewById(R.id.dialog_ok);
        // The layout's OK button is relabelled Login and takes focus, so key or D-pad navigation
        // starts on it.
        btnOk.setText("Login");
        btnOk.requestFocus();

        // Getting reference to the Buttons
        Button btnCancel = (Button) signInDialog.findViewById(R.id.dialog_cancel);
        // Cancel is made visible explicitly before its text is set, so the dialog always shows
        // both choices.
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText("Cancel");

        // Getting reference to the TextView
        TextView title = (TextView) signInDialog.findViewById(R.id.title);
        TextView message = (TextView) signInDialog.findViewById(R.id.message);

        // Setting the title and the message
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText("You are not an Attendee for this Event. You have no permission to download this event.");
        // Register the onClick listeners for the Buttons
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the sign-in activity starts, so it is not left
                // open over the screen it launched from.
                signInDialog.dismiss();
                Log.d("TAG", "onClick:22-ssssss->22");
                Intent in = new Intent(context, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                in.putExtra("dialogtype", "Signin");
                in.putExtra("from", "");
                in.putExtra("reqestCode", 22);
                in.putExtra("isCloseScreen", true);
                // Started on the static container activity instead of the dialog's context, so the
                // result comes back to the container's onActivityResult with code 22.
                MainFragmentsContainerActivity.mActivity.startActivityForResult(in, 22);

            }
        });
        signInDialog.show();
    }

    /**
     * Shows the shared no-internet alert, using the same string and AppAlert call as the create
     * and invite network checks.
     */
    public static void noNetWorkMes(Context context) {
        AppAlert.callAlert(context, context.getString(R.string.no_internet_available));
    }
}
