/*
 * Shows the channel moderation menu inside the app's shared header, titling the header for
 * moderation and hiding its menu, home and group info buttons. The fragment registers itself as
 * the menu click listener. Taps on operators, muted members or banned members then start the app's
 * subclasses of the UIKit list activities for the channel URL. After each page draw, the menu
 * icons are tinted with the event theme's header background colour. Private helpers build the same
 * three lists as fragments without their own header and push them onto the host activity.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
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
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.activitys.CustomBannedListActivity;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.activitys.CustomMutedMemberListActivity;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.activitys.CustomOperatorListActivity;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.android.BaseChannel;
import com.sendbird.uikit.activities.BannedListActivity;
import com.sendbird.uikit.activities.MutedMemberListActivity;
import com.sendbird.uikit.activities.OperatorListActivity;
import com.sendbird.uikit.fragments.BannedListFragment;
import com.sendbird.uikit.fragments.ModerationFragment;
import com.sendbird.uikit.fragments.MutedMemberListFragment;
import com.sendbird.uikit.fragments.OperatorListFragment;
import com.sendbird.uikit.interfaces.OnMenuItemClickListener;
import com.sendbird.uikit.widgets.SingleMenuItemView;

/**
 * Implements the UIKit menu listener keyed by ModerationMenu, with the channel as payload, so that
 * onMenuItemClicked receives each menu tap.
 */
public class CustomModerationFragment extends ModerationFragment implements OnMenuItemClickListener<ModerationFragment.ModerationMenu, BaseChannel> {

    private String TAG = CustomModerationFragment.class.getSimpleName();

    private Context mContext;

    /**
     * Event theme, set in onCreate; onDrawPage and the list builders read its header background
     * colour.
     */
    private Theme app_theme = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        app_theme = Theme.getInstance(mContext, ApplicationClass.getInstance().getCurrentEventKey());
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Sets the title on the host activity's shared header through its static mActivity
        // reference before the superclass builds the menu view.
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(getResources().getString(R.string.sb_text_channel_settings_moderations));
        // One try block covers all three hides, so a missing view stops the rest and the exception
        // is only printed.
        try{
            ImageButton btnNotificationList = (ImageButton) getActivity().findViewById(R.id.btnToMenuLanding);
            ImageButton home = (ImageButton) getActivity().findViewById(R.id.home);


            btnNotificationList.setVisibility(View.GONE);
            home.setVisibility(View.GONE);
            ImageView btnGroupInfo = (ImageView) getActivity().findViewById(R.id.btnGroupInfo);
            btnGroupInfo.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setOnMenuItemClickListener(@NonNull OnMenuItemClickListener<ModerationMenu, BaseChannel> listener) {
        // Any listener passed in is discarded and this fragment is registered instead, so the
        // superclass routes every menu tap to onMenuItemClicked.
        listener = this;
        super.setOnMenuItemClickListener(listener);
    }

    @Override
    public boolean onMenuItemClicked(@NonNull View view, @NonNull ModerationMenu menu, @NonNull BaseChannel channel) {
        // A detached fragment has no context to build an intent with, so the tap is reported as
        // unhandled.
        if (getContext() == null) {
            return false;
        }
        // Each handled case passes the app's custom activity class and the channel URL to the
        // UIKit intent factory, then returns true. For example, a tap on banned members starts
        // CustomBannedListActivity for that channel's URL.
        switch (menu) {
            case OPERATORS: {
                startActivity(OperatorListActivity.newIntentFromCustomActivity(getContext(), CustomOperatorListActivity.class, channel.getUrl()));
                return true;
            }
            case MUTED_MEMBERS: {
                startActivity(MutedMemberListActivity.newIntentFromCustomActivity(getContext(), CustomMutedMemberListActivity.class, channel.getUrl()));
                return true;
            }
            case BANNED_MEMBERS: {
                startActivity(BannedListActivity.newIntentFromCustomActivity(getContext(), CustomBannedListActivity.class, channel.getUrl()));
                return true;
            }
            // Other items, such as freezing the channel, are not handled here and return false.
            default: {
                return false;
            }
        }
    }

    @Override
    protected void onDrawPage() {
        // Tinting comes after the superclass draw so that the menu item views exist when they are
        // looked up.
        super.onDrawPage();
        try {
            // The items are found through the activity rather than this fragment's view. If any
            // lookup returns null, the caught exception aborts the remaining tints.
            SingleMenuItemView operatorsItem = (SingleMenuItemView) getActivity().findViewById(R.id.operatorsItem);
            SingleMenuItemView mutedMembersItem = (SingleMenuItemView) getActivity().findViewById(R.id.mutedMembersItem);
            SingleMenuItemView bannedMembersItem = (SingleMenuItemView) getActivity().findViewById(R.id.bannedMembersItem);
            SingleMenuItemView freezeChannelItem = (SingleMenuItemView) getActivity().findViewById(R.id.freezeChannelItem);

            // getHeaderBackColor is passed directly as a colour int to each icon's colour filter.
            operatorsItem.getBinding().ivIcon.setColorFilter(app_theme.getHeaderBackColor());
            mutedMembersItem.getBinding().ivIcon.setColorFilter(app_theme.getHeaderBackColor());
            bannedMembersItem.getBinding().ivIcon.setColorFilter(app_theme.getHeaderBackColor());
            freezeChannelItem.getBinding().ivIcon.setColorFilter(app_theme.getHeaderBackColor());

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds an operator list fragment that uses the custom subclass and has its own header and
     * header buttons turned off. For an empty list it shows a chat icon tinted with the header
     * background colour. The fragment is then pushed onto the host activity.
     */
    private void openOperatorList(Context context, BaseChannel channel) {
        OperatorListFragment operatorListFragment = new OperatorListFragment.Builder(channel.getUrl(), R.style.SendBird_Custom)
                .setCustomOperatorListFragment(new CustomOperatorListFragment())
                .setUseHeader(false)
                .setUseHeaderLeftButton(false)
                .setUseHeaderRightButton(false)
                .setHeaderTitle(getString(R.string.sb_text_menu_operators))
                .setEmptyIcon(R.drawable.icon_chat, ColorStateList.valueOf(app_theme.getHeaderBackColor()))
                .setEmptyText(R.string.sb_text_user_list_empty)
                .build();

        MainFragmentsContainerActivity.mActivity.pushFragments(operatorListFragment, true, true, true);
    }

    /**
     * Same construction as openOperatorList, but for muted members, with the mute icon and the
     * no-muted-member text for an empty list.
     */
    private void openMutedMembersList(Context context, BaseChannel channel) {
        MutedMemberListFragment operatorListFragment = new MutedMemberListFragment.Builder(channel.getUrl(), R.style.SendBird_Custom)
                .setCustomMutedMemberFragment(new CustomMutedMemberListFragment())
                .setUseHeader(false)
                .setUseHeaderLeftButton(false)
                .setUseHeaderRightButton(false)
                .setHeaderTitle(getString(R.string.sb_text_menu_muted_members))
                .setEmptyIcon(R.drawable.icon_mute, ColorStateList.valueOf(app_theme.getHeaderBackColor()))
                .setEmptyText(R.string.sb_text_empty_no_muted_member)
                .build();

        MainFragmentsContainerActivity.mActivity.pushFragments(operatorListFragment, true, true, true);
    }

    /**
     * Same construction for banned members, with the ban icon tinted from the app_theme field.
     */
    private void openBannedMembersList(Context context, BaseChannel channel, Theme theme) {
        BannedListFragment operatorListFragment = new BannedListFragment.Builder(channel.getUrl(), R.style.SendBird_Custom)
                .setCustomBannedMemberFragment(new CustomBannedListFragment())
                .setUseHeader(false)
                .setHeaderTitle(getString(R.string.sb_text_menu_banned_members))
                .setUseHeaderLeftButton(false)
                .setUseHeaderRightButton(false)
                .setEmptyText(R.string.sb_text_empty_no_banned_member)
                .setEmptyIcon(R.drawable.icon_ban, ColorStateList.valueOf(app_theme.getHeaderBackColor()))
                .build();

        MainFragmentsContainerActivity.mActivity.pushFragments(operatorListFragment, true, true, true);
    }

}
