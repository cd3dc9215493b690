// Stand-in for the chat SDK's internal log tags (com.sendbird.android.log).
package com.sendbird.android.log;

public enum Tag {DB}
