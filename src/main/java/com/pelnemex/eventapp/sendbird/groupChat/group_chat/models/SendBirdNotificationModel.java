/*
 * Maps a JSON object with a single EventKey key to one string field, which stays null when that
 * exact key is absent.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendBirdNotificationModel {
    @SerializedName("EventKey")
    @Expose
    private String mEventkey;
    public String getEventkey() {
        return mEventkey;
    }

    public void setEventkey(String eventkey) {
        mEventkey = eventkey;
    }
}
