/*
 * Shows the chat SDK's banned-member list with its app bar coloured to match the current event's
 * theme. The theme and the analytics instance are fetched in onCreate, before the view exists, so
 * the theme is ready when onViewCreated paints the header; view building itself is left to the
 * base fragment.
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
import com.sendbird.uikit.fragments.BannedListFragment;
import com.sendbird.uikit.widgets.AppBarView;

public class CustomBannedListFragment extends BannedListFragment {

    private String TAG = CustomBannedListFragment.class.getSimpleName();
    private Context mContext = null;
    private Theme app_theme = null;

    CountlyAnalyticsSingleton countlyAnalytics = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // The theme is chosen by the event key the application currently holds, so this screen
        // follows whichever event is active when the fragment is created.
        app_theme = Theme.getInstance(mContext, ApplicationClass.getInstance().getCurrentEventKey());

        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any failure here, such as the app bar id not being found in the inflated layout, is only
        // printed, so the list still appears with its default bar colour.
        try {
            AppBarView abvMemberList = view.findViewById(R.id.abvMemberList);
            abvMemberList.setBackgroundColor(app_theme.getHeaderBackColor());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
