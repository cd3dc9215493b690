// Stand-in for the chat UI kit (com.sendbird.uikit): names of the clickable parts of a message row.
package com.sendbird.uikit.consts;

public enum ClickableViewIdentifier {Chat, Profile}
