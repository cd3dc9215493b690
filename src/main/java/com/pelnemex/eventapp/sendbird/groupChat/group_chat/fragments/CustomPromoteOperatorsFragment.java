/*
 * Shows the UIKit screen for promoting members to operators, recoloured to the event theme. The
 * select-users app bar takes the header background colour, and its right button text takes the
 * header foreground colour. Although onViewCreated is written first, the fragment lifecycle runs
 * onCreate before it, so the theme is already loaded when the colours are applied.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.uikit.fragments.PromoteOperatorsFragment;
import com.sendbird.uikit.widgets.AppBarView;

public class CustomPromoteOperatorsFragment extends PromoteOperatorsFragment {

    private String TAG = CustomOperatorListFragment.class.getSimpleName();
    private Context mContext;
    private TextView txtCreateGroup;
    /**
     * Null until onCreate loads it for the current event key.
     */
    private Theme app_theme = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The superclass inflates and binds the view first, so that abvSelectUsers and btnRight
        // can be found.
        super.onViewCreated(view, savedInstanceState);
        // Both recolourings share one try block, so if the app bar lookup fails, the button also
        // keeps its default colour.
        try {
            AppBarView appBarView = view.findViewById(R.id.abvSelectUsers);
            appBarView.setBackgroundColor(app_theme.getHeaderBackColor());
            AppCompatTextView btnRight = view.findViewById(R.id.btnRight);
            btnRight.setTextColor(app_theme.getHeaderForeColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Loads the theme that onViewCreated depends on.
        super.onCreate(savedInstanceState);
        mContext = getContext();
        app_theme = Theme.getInstance(mContext, ApplicationClass.getInstance().getCurrentEventKey());
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
