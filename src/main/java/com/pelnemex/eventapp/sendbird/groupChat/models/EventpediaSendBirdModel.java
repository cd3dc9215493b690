/*
 * Holds a parsed key-set response: an event key and download date at the top level, with a nested
 * Keys block of named key strings and an app name. Gson fills each field through its
 * @SerializedName key, and any key absent from the JSON leaves that field null. The accessors only
 * read or write single fields.
 */
package com.pelnemex.eventapp.sendbird.groupChat.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventpediaSendBirdModel {

    @Expose
    @SerializedName("EventKey")
    private String mEventkey;
    /**
     * Raw date text; nothing here parses it.
     */
    @Expose
    @SerializedName("DownloadDate")
    private String mDownloaddate;
    /**
     * Null when the JSON has no Keys object, so check it before reading any key.
     */
    @Expose
    @SerializedName("Keys")
    private KeysEntity mKeys;


    //Getters and Setters...

    public String getEventkey() {
        return mEventkey;
    }

    public void setEventkey(String eventkey) {
        this.mEventkey = eventkey;
    }

    public String getDownloaddate() {
        return mDownloaddate;
    }

    public void setDownloaddate(String downloaddate) {
        this.mDownloaddate = downloaddate;
    }

    public KeysEntity getKeys() {
        return mKeys;
    }

    public void setKeys(KeysEntity keys) {
        this.mKeys = keys;
    }

    /**
     * Every value here is an opaque string, passed through exactly as the server sent it.
     */
    public static class KeysEntity {
        @Expose
        @SerializedName("SubscribeKey")
        private String mSubscribekey;
        /**
         * Stored as a plain String and returned unchanged by getSecretkey; nothing here masks or
         * clears it.
         */
        @Expose
        @SerializedName("SecretKey")
        private String mSecretkey;
        @Expose
        @SerializedName("PublishKey")
        private String mPublishkey;
        @Expose
        @SerializedName("PubNubKey")
        private String mPubnubkey;


        @Expose
        @SerializedName("KeyName")
        private String mKeyname;


        @Expose
        @SerializedName("AppName")
        private String mAppname;

        //Getters and setters...

        public String getSubscribekey() {
            return mSubscribekey;
        }

        public void setSubscribekey(String subscribekey) {
            this.mSubscribekey = subscribekey;
        }

        public String getSecretkey() {
            return mSecretkey;
        }

        public void setSecretkey(String secretkey) {
            this.mSecretkey = secretkey;
        }

        public String getPublishkey() {
            return mPublishkey;
        }

        public void setPublishkey(String publishkey) {
            this.mPublishkey = publishkey;
        }

        public String getPubnubkey() {
            return mPubnubkey;
        }

        public void setPubnubkey(String pubnubkey) {
            this.mPubnubkey = pubnubkey;
        }

        public String getKeyname() {
            return mKeyname;
        }

        public void setKeyname(String keyname) {
            this.mKeyname = keyname;
        }

        public String getAppname() {
            return mAppname;
        }

        public void setAppname(String appname) {
            this.mAppname = appname;
        }
    }
}
