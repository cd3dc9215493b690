/*
 * Holds one chat message as Gson maps it to or from JSON. Each field is bound to one exact JSON
 * key by @SerializedName. The "mSender" object is read into the nested MsenderEntity, and that
 * sender's "mMetaData" object is read into MmetadataEntity, so one fromJson call on this class
 * fills all three levels. Every method only reads or writes one field, so the class enforces no
 * rules of its own. Ids, times, sizes and codes are kept as strings and flags as primitive
 * booleans, so a missing key leaves a string null but a flag false.
 */
package com.pelnemex.eventapp.sendbird.groupChat.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendbirdMessegeModel {

    @SerializedName("mCreatedAt")
    @Expose
    private String createdAt;

    @SerializedName("sendingStatus")
    @Expose
    private String sendingStatus;

    @SerializedName("mCustomType")
    @Expose
    private String customType;

    @SerializedName("mData")
    @Expose
    private String data;

    @SerializedName("mErrorCode")
    @Expose
    private String errorCode;

    @SerializedName("mUpdatedAt")
    @Expose
    private String updatedAt;

    /**
     * Nested sender object; it stays null when "mSender" is absent, so callers of getMsender must
     * check for null before reading any sender field.
     */
    @SerializedName("mSender")
    @Expose
    private MsenderEntity sender;

    @SerializedName("mReqId")
    @Expose
    private String reqId;

    @SerializedName("mMessageId")
    @Expose
    private String messageId;

    @SerializedName("mMessage")
    @Expose
    private String message;

    @SerializedName("mMentionType")
    @Expose
    private String mentionType;

    @SerializedName("mIsSilent")
    @Expose
    private boolean mIsSilent;

    @SerializedName("mIsGlobalBlocked")
    @Expose
    private boolean mIsGlobalBlocked;

    /**
     * Stored as text even though it names a count of seconds, so any arithmetic needs the caller
     * to parse it; a JSON number here is kept as its digits.
     */
    @SerializedName("messageSurvivalSeconds")
    @Expose
    private String messageSurvivalSeconds;

    @SerializedName("rootMessageId")
    @Expose
    private String rootMessageId;

    @SerializedName("parentMessageId")
    @Expose
    private String parentMessageId;

    @SerializedName("mChannelUrl")
    @Expose
    private String channelUrl;

    @SerializedName("isReplyToChannel")
    @Expose
    private boolean isReplyToChannel;

    @SerializedName("isOperatorMessage")
    @Expose
    private boolean isOperatorMessage;

    @SerializedName("forceUpdateLastMessage")
    @Expose
    private boolean forceUpdateLastMessage;

    @SerializedName("channelType")
    @Expose
    private String channelType;

    @SerializedName("autoResendRegistered")
    @Expose
    private boolean autoResendRegistered;

    /**
     * mUrl, mType, mSize, mRequireAuth and mName are read into the same class as the text fields
     * above, so whichever of these keys a given JSON object lacks stay null or false rather than
     * failing the parse.
     */
    @SerializedName("mUrl")
    @Expose
    private String url;

    @SerializedName("mType")
    @Expose
    private String type;

    @SerializedName("mSize")
    @Expose
    private String size;

    /**
     * This class and MsenderEntity both use the key "mRequireAuth"; there is no clash because Gson
     * resolves names separately for each class.
     */
    @SerializedName("mRequireAuth")
    @Expose
    private boolean requireAuth;

    @SerializedName("mName")
    @Expose
    private String name;



    /**
     * Accessor names lowercase everything after get or set, as in getSendingstatus, so tools that
     * infer bean properties from method names see "sendingstatus" rather than the field name; Gson
     * itself reads and writes the fields directly and ignores these methods.
     */
    public String getSendingstatus() {
        return sendingStatus;
    }

    public void setSendingstatus(String sendingStatus) {
        this.sendingStatus = sendingStatus;
    }

    public String getRootmessageid() {
        return rootMessageId;
    }

    public void setRootmessageid(String rootMessageId) {
        this.rootMessageId = rootMessageId;
    }

    public String getParentmessageid() {
        return parentMessageId;
    }

    public void setParentmessageid(String parentMessageId) {
        this.parentMessageId = parentMessageId;
    }

    public String getMessagesurvivalseconds() {
        return messageSurvivalSeconds;
    }

    public void setMessagesurvivalseconds(String messageSurvivalSeconds) {
        this.messageSurvivalSeconds = messageSurvivalSeconds;
    }

    public String getMupdatedat() {
        return updatedAt;
    }

    public void setMupdatedat(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public MsenderEntity getMsender() {
        return sender;
    }

    public void setMsender(MsenderEntity sender) {
        this.sender = sender;
    }

    public String getMreqid() {
        return reqId;
    }

    public void setMreqid(String reqId) {
        this.reqId = reqId;
    }

    public String getMmessageid() {
        return messageId;
    }

    public void setMmessageid(String messageId) {
        this.messageId = messageId;
    }

    public String getMmessage() {
        return message;
    }

    public void setMmessage(String message) {
        this.message = message;
    }

    public String getMmentiontype() {
        return mentionType;
    }

    public void setMmentiontype(String mentionType) {
        this.mentionType = mentionType;
    }

    /**
     * Boolean accessors use the get prefix and return primitives, so a false here cannot be told
     * apart from a missing "mIsSilent" key.
     */
    public boolean getMissilent() {
        return mIsSilent;
    }

    public void setMissilent(boolean isSilent) {
        this.mIsSilent = isSilent;
    }

    public boolean getMisglobalblocked() {
        return mIsGlobalBlocked;
    }

    public void setMisglobalblocked(boolean isGlobalBlocked) {
        this.mIsGlobalBlocked = isGlobalBlocked;
    }

    public String getMerrorcode() {
        return errorCode;
    }

    public void setMerrorcode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMdata() {
        return data;
    }

    public void setMdata(String data) {
        this.data = data;
    }

    public String getMcustomtype() {
        return customType;
    }

    public void setMcustomtype(String customType) {
        this.customType = customType;
    }

    public String getMcreatedat() {
        return createdAt;
    }

    public void setMcreatedat(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Kept as a plain string, with no check that it is a valid URL.
     */
    public String getMchannelurl() {
        return channelUrl;
    }

    public void setMchannelurl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public boolean getIsreplytochannel() {
        return isReplyToChannel;
    }

    public void setIsreplytochannel(boolean isReplyToChannel) {
        this.isReplyToChannel = isReplyToChannel;
    }

    public boolean getIsoperatormessage() {
        return isOperatorMessage;
    }

    public void setIsoperatormessage(boolean isOperatorMessage) {
        this.isOperatorMessage = isOperatorMessage;
    }

    public boolean getForceupdatelastmessage() {
        return forceUpdateLastMessage;
    }

    public void setForceupdatelastmessage(boolean forceUpdateLastMessage) {
        this.forceUpdateLastMessage = forceUpdateLastMessage;
    }

    public String getChanneltype() {
        return channelType;
    }

    public void setChanneltype(String channelType) {
        this.channelType = channelType;
    }

    public boolean getAutoresendregistered() {
        return autoResendRegistered;
    }

    public void setAutoresendregistered(boolean autoResendRegistered) {
        this.autoResendRegistered = autoResendRegistered;
    }

    public String getMurl() {
        return url;
    }

    public void setMurl(String url) {
        this.url = url;
    }

    public String getMtype() {
        return type;
    }

    public void setMtype(String type) {
        this.type = type;
    }

    public String getMsize() {
        return size;
    }

    public void setMsize(String size) {
        this.size = size;
    }

    public boolean getMrequireauth() {
        return requireAuth;
    }

    public void setMrequireauth(boolean requireAuth) {
        this.requireAuth = requireAuth;
    }

    public String getMname() {
        return name;
    }

    public void setMname(String name) {
        this.name = name;
    }

    /**
     * Being static lets Gson create this class by reflection without an instance of the outer
     * class; it is filled from the "mSender" object, and its own metaData field adds a third
     * nesting level.
     */
    public static class MsenderEntity {

        @SerializedName("mUserId")
        @Expose
        private String userId;

        @SerializedName("role")
        @Expose
        private String role;

        @SerializedName("mRequireAuth")
        @Expose
        private boolean requireAuth;

        @SerializedName("mIsBlockedByMe")
        @Expose
        private boolean isBlockedByMe;

        @SerializedName("mProfileUrl")
        @Expose
        private String profileUrl;

        @SerializedName("mNickname")
        @Expose
        private String nickname;

        /**
         * Filled from the "mMetaData" object; it stays null if that key is absent, so getMmetadata
         * needs a null check before reading its keys.
         */
        @SerializedName("mMetaData")
        @Expose
        private MmetadataEntity metaData;

        /**
         * Kept as text; a numeric value in the JSON is stored as its digits.
         */
        @SerializedName("mLastSeenAt")
        @Expose
        private String lastSeenAt;

        @SerializedName("mIsActive")
        @Expose
        private boolean isActive;

        @SerializedName("mConnectionStatus")
        @Expose
        private String connectionStatus;

        /**
         * Accessors follow the same lowercased naming as the outer class, as in getMuserid for
         * userId.
         */
        public String getMuserid() {
            return userId;
        }

        public void setMuserid(String userId) {
            this.userId = userId;
        }

        public boolean getMrequireauth() {
            return requireAuth;
        }

        public void setMrequireauth(boolean requireAuth) {
            this.requireAuth = requireAuth;
        }

        public String getMprofileurl() {
            return profileUrl;
        }

        public void setMprofileurl(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        public String getMnickname() {
            return nickname;
        }

        public void setMnickname(String nickname) {
            this.nickname = nickname;
        }

        public MmetadataEntity getMmetadata() {
            return metaData;
        }

        public void setMmetadata(MmetadataEntity metaData) {
            this.metaData = metaData;
        }

        public String getMlastseenat() {
            return lastSeenAt;
        }

        public void setMlastseenat(String lastSeenAt) {
            this.lastSeenAt = lastSeenAt;
        }

        public boolean getMisactive() {
            return isActive;
        }

        public void setMisactive(boolean isActive) {
            this.isActive = isActive;
        }

        public String getMconnectionstatus() {
            return connectionStatus;
        }

        public void setMconnectionstatus(String connectionStatus) {
            this.connectionStatus = connectionStatus;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        /**
         * Returns false both when the user is not blocked and when "mIsBlockedByMe" is missing.
         */
        public boolean getMisblockedbyme() {
            return isBlockedByMe;
        }

        public void setMisblockedbyme(boolean isBlockedByMe) {
            this.isBlockedByMe = isBlockedByMe;
        }
    }


    /**
     * Only the two keys "EventKey" and "UserProfileKey", with capitals, are read; Gson skips any
     * other metadata keys in the JSON by default, so extra metadata is lost on a round trip.
     */
    public static class MmetadataEntity {

        @SerializedName("EventKey")
        @Expose
        private String eventKey;

        @SerializedName("UserProfileKey")
        @Expose
        private String userProfileKey;

        /**
         * Returns null when "EventKey" is absent or is spelled with a different case.
         */
        public String getEventkey() {
            return eventKey;
        }

        public void setEventkey(String eventKey) {
            this.eventKey = eventKey;
        }

        public String getUserprofilekey() {
            return userProfileKey;
        }

        public void setUserprofilekey(String userProfileKey) {
            this.userProfileKey = userProfileKey;
        }

    }

}
