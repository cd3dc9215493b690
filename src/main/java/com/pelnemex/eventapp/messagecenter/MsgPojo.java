/*
 * Holds one message's text and an owner flag; new instances start with empty text and owner true.
 */
package com.pelnemex.eventapp.messagecenter;

public class MsgPojo {

    String msgText = "";
    boolean owner = true;

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

}
