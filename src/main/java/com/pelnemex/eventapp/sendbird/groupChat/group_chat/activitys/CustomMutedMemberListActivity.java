package com.pelnemex.eventapp.sendbird.groupChat.group_chat.activitys;

import com.sendbird.uikit.activities.MutedMemberListActivity;

/**
 * The app's own screen of the channel's muted members, started from the moderation menu with the
 * channel URL (MutedMemberListActivity.newIntentFromCustomActivity); the list is the chat kit's.
 */
public class CustomMutedMemberListActivity extends MutedMemberListActivity {
}
