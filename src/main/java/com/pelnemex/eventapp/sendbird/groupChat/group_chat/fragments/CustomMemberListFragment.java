/*
 * Adapts the chat member list to the app's shared header. Before the list is inflated, it sets the
 * activity's header title and hides the menu, home and group info buttons. It also shows an invite
 * button tinted with the event theme's header text colour. The invite button stays only when the
 * event's message center settings allow groups, and tapping it opens the invite screen for the
 * current channel. The theme is loaded in onCreate, so onCreateView relies on that having run
 * first, and onDestroy hides the invite button again.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.uikit.fragments.MemberListFragment;

public class CustomMemberListFragment extends MemberListFragment {

    private String TAG = CustomMemberListFragment.class.getSimpleName();
    private Context mContext;
    private ImageView btnInvite;
    /**
     * Theme for the current event key; null until onCreate runs.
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
        // The header label is set on the host activity through its static mActivity reference, so
        // that activity must be alive when this view is created.
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(getResources().getString(R.string.sb_text_header_member_list));
        // All three hides share one try block, so if any lookup returns null the exception skips
        // the remaining hides and is only printed.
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

        // This lookup is outside any try block, so the host activity's layout must contain
        // btnInvite; the click listener and onDestroy also rely on this field.
        btnInvite = (ImageView) getActivity().findViewById(R.id.btnInvite);
        btnInvite.setVisibility(View.VISIBLE);
        try{
            Log.d("TAG", "onCreateView: COLOR--->"+app_theme.getHeaderForeColorStr());
            // Color.parseColor throws for text that is not a valid colour string, and the catch
            // then leaves the icon untinted.
            btnInvite.setColorFilter(Color.parseColor(app_theme.getHeaderForeColorStr()));
        }catch (Exception e){
            e.printStackTrace();
        }

        // This overrides the visibility set above: if groups are enabled the button stays,
        // otherwise it is hidden. If the settings lookup throws, the button stays visible.
        try {
            MessageCenterSettingClass obj_message = MessageCenterSettingClass.getMessageSetting(mContext, ApplicationClass.getInstance().getCurrentEventKey());
            Log.d("TAG", "loadOnResume: obj_message--->" + obj_message.isDisplayGroup());
            if (obj_message.isDisplayGroup()){
                btnInvite.setVisibility(View.VISIBLE);
            }else {
                btnInvite.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d(TAG, "onCreate: exception--->" + e.getMessage());
            e.printStackTrace();
        }

        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // channel is inherited from MemberListFragment and is read when the button is
                // tapped, not when the listener is set.
                ConstCallChannelFragments.showInviteChannelFragment(mContext, channel);
            }
        });

        // The header edits target views owned by the activity, so they can run before the
        // superclass inflates this fragment's own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The invite button lives in the activity header, which outlives this fragment, so it is
        // hidden here to keep it off the next screen.
        btnInvite.setVisibility(View.GONE);
        super.onDestroy();
    }
}
