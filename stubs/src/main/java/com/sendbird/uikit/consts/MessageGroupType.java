// Stand-in for the chat UI kit (com.sendbird.uikit): where a message sits in a run of messages from one
// sender (the stand-in draws every message on its own).
package com.sendbird.uikit.consts;

public enum MessageGroupType {GROUPING_TYPE_SINGLE}
