// Stand-in for the chat UI kit (com.sendbird.uikit): one choice of a list dialog, named by a string resource.
package com.sendbird.uikit.model;

public class DialogListItem {
    private final int key;

    public DialogListItem(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
