// Stand-in for the chat UI kit (com.sendbird.uikit): how the edit-text dialog's field looks.
package com.sendbird.uikit.consts;

public class DialogEditTextParams {
    private final String hintText;
    private boolean enableSingleLine;

    public DialogEditTextParams(String hintText) {
        this.hintText = hintText;
    }

    public void setEnableSingleLine(boolean enableSingleLine) {
        this.enableSingleLine = enableSingleLine;
    }

    public String getHintText() {
        return hintText;
    }

    public boolean isEnableSingleLine() {
        return enableSingleLine;
    }
}
