/*
 * Declares one callback that receives a list of user ID strings and a boolean flag.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.interfaces;

import java.util.List;

public interface OnUserSelectedChangeListener {
    void onUserSelectedChange(List<String> selectedUserIDs, boolean changed );
}
