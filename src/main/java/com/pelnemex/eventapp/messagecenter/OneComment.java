/*
 * Mutable record for one chat message: its text, sender, date-time, event key, message ID and
 * registration key, plus a flag for whether it is incoming. The fields are public, so they can be
 * read or set either directly or through the accessors.
 */
package com.pelnemex.eventapp.messagecenter;

public class OneComment {

    public boolean incoming;
    public String comment;
    public String dateTime;
    public String sender;
    public String eventKey;
    public String msgID;
    public String eveRegKey;

    public String getEveRegKey() {
        return eveRegKey;
    }

    public void setEveRegKey(String eveRegKey) {
        this.eveRegKey = eveRegKey;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The first argument is stored as incoming. Every other field stays null until it is set.
     */
    public OneComment(boolean left, String comment) {
        super();
        this.incoming = left;
        this.comment = comment;
    }

    /**
     * Leaves every string null and incoming false.
     */
    public OneComment(){

    }


}
