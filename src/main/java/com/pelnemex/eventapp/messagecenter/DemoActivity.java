package com.pelnemex.eventapp.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One-to-one conversation opened from the message and user lists. It takes the same arguments as
 * ChatOnlineFragment (NAME, KEY, YOUR_NAME, YOUR_KEY, EventKey, IS_NEW) and runs that screen in
 * its one-to-one mode: the lists pass no "GroupKey", so "-1" is filled in before it is read.
 */
public class DemoActivity extends ChatOnlineFragment {

    public DemoActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.getString("GroupKey") == null) {
            args.putString("GroupKey", "-1");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
