// Stand-in for the chat UI kit (com.sendbird.uikit): the text entered in an edit-text dialog.
package com.sendbird.uikit.interfaces;

public interface OnEditTextResultListener {
    void onResult(String text);
}
