// Stand-in for the chat UI kit (com.sendbird.uikit): the activity that shows OperatorListFragment.
package com.sendbird.uikit.activities;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sendbird.uikit.fragments.OperatorListFragment;

public class OperatorListActivity extends ChannelUserListActivity {

    /** Starts the app's own subclass of this activity for the channel. */
    public static Intent newIntentFromCustomActivity(Context context, Class<? extends OperatorListActivity> activityClass, String channelUrl) {
        return newIntent(context, activityClass, channelUrl);
    }

    @Override
    Fragment createFragment(String channelUrl) {
        return new OperatorListFragment.Builder(channelUrl, 0).build();
    }
}
