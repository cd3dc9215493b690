package com.pelnemex.eventapp.sendbird.groupChat.group_chat.activitys;

import com.sendbird.uikit.activities.OperatorListActivity;

/**
 * The app's own screen of the channel's operators, started from the moderation menu with the
 * channel URL (OperatorListActivity.newIntentFromCustomActivity); the list is the chat kit's.
 */
public class CustomOperatorListActivity extends OperatorListActivity {
}
