// Stand-in for the chat SDK (com.sendbird.android, v3 API): a chat user with nickname, picture and metadata.
package com.sendbird.android;

import java.util.HashMap;
import java.util.Map;

public class User {

    public interface MetaDataHandler {
        void onResult(Map<String, String> metaData, SendBirdException e);
    }

    final String userId;
    String nickname;
    String profileUrl;
    final Map<String, String> metaData;

    User(String userId) {
        this.userId = userId;
        this.nickname = "";
        this.profileUrl = "";
        this.metaData = new HashMap<>();
    }

    /** Member and Sender views share the user's fields as they are now and its live metadata. */
    User(User user) {
        this.userId = user.userId;
        this.nickname = user.nickname;
        this.profileUrl = user.profileUrl;
        this.metaData = user.metaData;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getMetaData(String key) {
        synchronized (metaData) {
            return metaData.get(key);
        }
    }

    /** Fails (code 400202) when a key already exists; updateMetaData then overwrites. */
    public void createMetaData(Map<String, String> data, MetaDataHandler handler) {
        SendBirdException error = null;
        Map<String, String> result = new HashMap<>(data);
        synchronized (metaData) {
            for (String key : data.keySet()) {
                if (metaData.containsKey(key)) {
                    error = new SendBirdException("Metadata key already exists: " + key, 400202);
                    break;
                }
            }
            if (error == null) metaData.putAll(data);
        }
        SendBirdException e = error;
        SendBird.runOnUIThread(() -> handler.onResult(e == null ? result : null, e));
    }

    public void updateMetaData(Map<String, String> data, MetaDataHandler handler) {
        Map<String, String> result = new HashMap<>(data);
        synchronized (metaData) {
            // Applies the keys to the local map at once, with no request to a server, unlike the
            // SDK, where the update goes to the Sendbird server and can fail there. This stub
            // never reports an error.
            metaData.putAll(data);
        }
        SendBird.runOnUIThread(() -> handler.onResult(result, null));
    }

    @Override
    public String toString() {
        return "User{userId='" + userId + "', nickname='" + nickname + "'}";
    }
}
