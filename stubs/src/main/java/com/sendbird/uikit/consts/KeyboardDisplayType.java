// Stand-in for the chat UI kit (com.sendbird.uikit): how the message input shows the keyboard.
package com.sendbird.uikit.consts;

public enum KeyboardDisplayType {Plane, Dialog}
