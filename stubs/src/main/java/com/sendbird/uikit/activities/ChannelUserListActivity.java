// Stand-in for the chat UI kit (com.sendbird.uikit): an activity that shows one kit user list of a
// channel (the URL comes in the intent) in a full-screen container.
package com.sendbird.uikit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public abstract class ChannelUserListActivity extends AppCompatActivity {
    static final String KEY_CHANNEL_URL = "KEY_CHANNEL_URL";

    abstract Fragment createFragment(String channelUrl);

    static Intent newIntent(Context context, Class<? extends ChannelUserListActivity> activityClass, String channelUrl) {
        return new Intent(context, activityClass).putExtra(KEY_CHANNEL_URL, channelUrl);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), createFragment(getIntent().getStringExtra(KEY_CHANNEL_URL)))
                    .commit();
        }
    }
}
