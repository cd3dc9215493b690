// Stand-in for the chat UI kit (com.sendbird.uikit): the message list of an open channel screen.
package com.sendbird.uikit.activities.adapter;

public class OpenChannelMessageListAdapter extends MessageListAdapter {
    public OpenChannelMessageListAdapter(boolean useMessageGroupUI) {
        super(null, null, null, useMessageGroupUI);
    }
}
