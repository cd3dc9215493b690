// Stand-in for the chat UI kit (com.sendbird.uikit): the kinds of group channel a user can create.
package com.sendbird.uikit.consts;

public enum CreateableChannelType {Normal, Super, Broadcast}
