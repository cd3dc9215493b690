/*
 * Shows the UIKit muted member list with its app bar recoloured to the current event theme's
 * header background. The theme is looked up in onCreate, which the fragment lifecycle runs before
 * onViewCreated. onViewCreated then finds the bar with id abvMemberList in the fragment's own view
 * and tints it. If the bar or the theme is missing, the exception is printed and the default
 * colour stays.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.uikit.fragments.MutedMemberListFragment;
import com.sendbird.uikit.widgets.AppBarView;

public class CustomMutedMemberListFragment extends MutedMemberListFragment {

    private String TAG = CustomMutedMemberListFragment.class.getSimpleName();
    private Context mContext;
    /**
     * Null until onCreate; read in onViewCreated.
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
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The superclass runs first so that the app bar already exists in the inflated view.
        super.onViewCreated(view, savedInstanceState);
        try{
            // Looked up in this fragment's own view rather than the activity, so only this
            // screen's bar is recoloured.
            AppBarView OperatorListId = view.findViewById(R.id.abvMemberList);
            OperatorListId.setBackgroundColor(app_theme.getHeaderBackColor());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
