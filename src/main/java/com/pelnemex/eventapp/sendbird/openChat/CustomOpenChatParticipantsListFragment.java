/*
 * Shows the Sendbird UIKit participant list inside the main container activity. Before the parent
 * builds its view, it sets the header title and hides the activity's menu and home buttons. While
 * resumed, it registers a connection handler that only logs reconnects, and it removes that
 * handler in onPause under the same key.
 */
package com.pelnemex.eventapp.sendbird.openChat;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.sendbird.consts.ConnectionManager;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.uikit.fragments.ParticipantsListFragment;

public class CustomOpenChatParticipantsListFragment extends ParticipantsListFragment {
    private String TAG = CustomOpenChatParticipantsListFragment.class.getSimpleName();
    private Context mContext;
    private Theme app_theme = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // The theme is looked up once per creation for the event that is current at that moment.
        app_theme = Theme.getInstance(mContext, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(getResources().getString(R.string.sb_text_header_participants));
        // The host activity must contain btnToMenuLanding and home, or setVisibility fails on a
        // null view.
        ImageButton toMenu = (ImageButton) getActivity().findViewById(R.id.btnToMenuLanding);
        toMenu.setVisibility(View.GONE);
        ImageButton home = (ImageButton) getActivity().findViewById(R.id.home);
        home.setVisibility(View.GONE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The handler key must equal the one removed in onPause so the registration is undone.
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
        // Removing the handler before the parent pauses stops reconnect callbacks while the list
        // is not in front.
        ConnectionManager.removeConnectionManagementHandler("CONNECTION_HANDLER_GROUP_CHANNEL_LIST");
        super.onPause();

    }
}
