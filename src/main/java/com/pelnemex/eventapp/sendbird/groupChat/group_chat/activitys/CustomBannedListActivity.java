package com.pelnemex.eventapp.sendbird.groupChat.group_chat.activitys;

import com.sendbird.uikit.activities.BannedListActivity;

/**
 * The app's own screen of the channel's banned members, started from the moderation menu with the
 * channel URL (BannedListActivity.newIntentFromCustomActivity); the list is the chat kit's.
 */
public class CustomBannedListActivity extends BannedListActivity {
}
