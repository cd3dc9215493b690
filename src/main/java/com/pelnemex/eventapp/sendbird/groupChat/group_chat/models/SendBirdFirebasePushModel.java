/*
 * Holds a JSON payload as plain fields that Gson fills and writes by the key named in each
 * @SerializedName annotation. The outer class carries message-level values and links to five
 * nested objects: the channel, the sender, the recipient, the session key and a list of attached
 * files. Each file entry in turn holds a list of thumbnail entries. Only getters and setters run
 * here, so no call order is needed, and each field keeps whatever was last parsed or set.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The annotation string, not the Java field name, must match the incoming JSON key. Renaming a
 * field leaves parsing unchanged, but editing an annotation string changes which key is read.
 */
public class SendBirdFirebasePushModel {

    @SerializedName("category")
    @Expose
    private String mCategory;
    @SerializedName("push_sound")
    @Expose
    private String mPushSound;
    @SerializedName("audience_type")
    @Expose
    private String mAudienceType;
    @SerializedName("push_title")
    @Expose
    private String mPushTitle;
    /**
     * This is a primitive int, so a payload without this key reads as 0, which looks the same as a
     * real zero count.
     */
    @SerializedName("unread_message_count")
    @Expose
    private int mUnreadMessageCount;
    @SerializedName("app_id")
    @Expose
    private String mAppId;
    @SerializedName("type")
    @Expose
    private String mType;
    @SerializedName("message")
    @Expose
    private String mMessage;
    /**
     * This is stored as a String. Gson's string reading also accepts a JSON number here and keeps
     * its digits as text, so a numeric ID in the payload still parses.
     */
    @SerializedName("message_id")
    @Expose
    private String mMessageId;
    /**
     * This is also kept as text. Nothing here turns it into a time value, so sorting or showing by
     * date needs the caller to parse it.
     */
    @SerializedName("created_at")
    @Expose
    private String mCreatedAt;
    /**
     * This is typed as a String rather than as CustomTypeEntity, so this model never turns its
     * content into that class by itself.
     */
    @SerializedName("custom_type")
    @Expose
    private String mCustomType;
    @SerializedName("channel_type")
    @Expose
    private String mChannelType;
    /**
     * This is null when the payload has no channel object, so check it before reading the channel
     * URL or counts.
     */
    @SerializedName("channel")
    @Expose
    private ChannelEntity mChannel;
    @SerializedName("sender")
    @Expose
    private SenderEntity mSender;
    @SerializedName("session_key")
    @Expose
    private SessionKeyEntity mSessionKey;
    @SerializedName("recipient")
    @Expose
    private RecipientEntity mRecipient;
    /**
     * Gson fills this List with its own list implementation. A missing key leaves it null rather
     * than empty, so iterating it needs a null check.
     */
    @SerializedName("files")
    @Expose
    private List<FilesEntity> mFiles;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getChannelType() {
        return mChannelType;
    }

    public void setChannelType(String channelType) {
        mChannelType = channelType;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this model.
     */
    public List<FilesEntity> getFiles() {
        return mFiles;
    }

    public void setFiles(List<FilesEntity> files) {
        mFiles = files;
    }

    public SessionKeyEntity getSessionKey() {
        return mSessionKey;
    }

    public void setSessionKey(SessionKeyEntity sessionKey) {
        mSessionKey = sessionKey;
    }

    public RecipientEntity getRecipient() {
        return mRecipient;
    }

    public void setRecipient(RecipientEntity recipient) {
        mRecipient = recipient;
    }

    public String getPushSound() {
        return mPushSound;
    }

    public void setPushSound(String pushSound) {
        mPushSound = pushSound;
    }

    public SenderEntity getSender() {
        return mSender;
    }

    public void setSender(SenderEntity sender) {
        mSender = sender;
    }

    public String getAudienceType() {
        return mAudienceType;
    }

    public void setAudienceType(String audienceType) {
        mAudienceType = audienceType;
    }

    public String getPushTitle() {
        return mPushTitle;
    }

    public void setPushTitle(String pushTitle) {
        mPushTitle = pushTitle;
    }

    /**
     * This count is read from the top-level key. ChannelEntity reads its count from a separate
     * key, and this class never reconciles the two.
     */
    public int getUnreadMessageCount() {
        return mUnreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        mUnreadMessageCount = unreadMessageCount;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getCustomType() {
        return mCustomType;
    }

    public void setCustomType(String customType) {
        mCustomType = customType;
    }

    public ChannelEntity getChannel() {
        return mChannel;
    }

    public void setChannel(ChannelEntity channel) {
        mChannel = channel;
    }

    /**
     * Represents one entry of the files array. Gson sets these private fields directly by
     * reflection, so the setters matter only for code that builds entries by hand.
     */
    public static class FilesEntity {

        @SerializedName("channel_id")
        @Expose
        private String mChannelId;
        @SerializedName("channel_url")
        @Expose
        private String mChannelUrl;
        @SerializedName("custom")
        @Expose
        private String mCustom;
        @SerializedName("edge_ts")
        @Expose
        private String mEdgeTs;
        @SerializedName("name")
        @Expose
        private String mName;
        @SerializedName("remote_addr")
        @Expose
        private String mRemoteAddr;
        @SerializedName("req_id")
        @Expose
        private String mReqId;
        /**
         * This is a primitive boolean, so a missing require_auth key reads as false, the same as
         * an explicit false.
         */
        @SerializedName("require_auth")
        @Expose
        private boolean mRequireAuth;
        /**
         * Size arrives as text; a numeric JSON value becomes its digit string, so any arithmetic
         * needs an explicit parse first.
         */
        @SerializedName("size")
        @Expose
        private String mSize;
        /**
         * Each element is parsed with the same key rules as the outer fields, and the whole list
         * is null when the key is absent.
         */
        @SerializedName("thumbnails")
        @Expose
        private List<ThumbnailsEntity> mThumbnails;
        @SerializedName("type")
        @Expose
        private String mType;
        @SerializedName("url")
        @Expose
        private String mUrl;

        public String getChannelUrl() {
            return mChannelUrl;
        }

        public void setChannelUrl(String channelUrl) {
            mChannelUrl = channelUrl;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getChannelId() {
            return mChannelId;
        }

        public void setChannelId(String channelId) {
            mChannelId = channelId;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            mType = type;
        }

        public List<ThumbnailsEntity> getThumbnails() {
            return mThumbnails;
        }

        public void setThumbnails(List<ThumbnailsEntity> thumbnails) {
            mThumbnails = thumbnails;
        }

        public boolean getRequireAuth() {
            return mRequireAuth;
        }

        public void setRequireAuth(boolean requireAuth) {
            mRequireAuth = requireAuth;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getCustom() {
            return mCustom;
        }

        public void setCustom(String custom) {
            mCustom = custom;
        }

        public String getEdgeTs() {
            return mEdgeTs;
        }

        public void setEdgeTs(String edgeTs) {
            mEdgeTs = edgeTs;
        }

        public String getSize() {
            return mSize;
        }

        public void setSize(String size) {
            mSize = size;
        }

        public String getRemoteAddr() {
            return mRemoteAddr;
        }

        public void setRemoteAddr(String remoteAddr) {
            mRemoteAddr = remoteAddr;
        }

        public String getReqId() {
            return mReqId;
        }

        public void setReqId(String reqId) {
            mReqId = reqId;
        }
    }

    /**
     * Holds two size pairs, width/height and real_width/real_height, all ints. Each is 0 when its
     * key is missing, so a thumbnail with no dimensions looks like a zero-by-zero image.
     */
    public static class ThumbnailsEntity {

        @SerializedName("height")
        @Expose
        private int mHeight;
        @SerializedName("real_height")
        @Expose
        private int mRealHeight;
        @SerializedName("real_width")
        @Expose
        private int mRealWidth;
        @SerializedName("url")
        @Expose
        private String mUrl;
        @SerializedName("width")
        @Expose
        private int mWidth;

        public int getHeight() {
            return mHeight;
        }

        public void setHeight(int height) {
            mHeight = height;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public int getRealHeight() {
            return mRealHeight;
        }

        public void setRealHeight(int realHeight) {
            mRealHeight = realHeight;
        }

        public int getWidth() {
            return mWidth;
        }

        public void setWidth(int width) {
            mWidth = width;
        }

        public int getRealWidth() {
            return mRealWidth;
        }

        public void setRealWidth(int realWidth) {
            mRealWidth = realWidth;
        }
    }

    /**
     * Pairs a key string with a list of topic strings. getTopics returns the stored list
     * reference, so edits made through it change this object.
     */
    public static class SessionKeyEntity {

        @SerializedName("key")
        @Expose
        private String mKey;
        @SerializedName("topics")
        @Expose
        private List<String> mTopics;

        public String getKey() {
            return mKey;
        }

        public void setKey(String key) {
            mKey = key;
        }

        public List<String> getTopics() {
            return mTopics;
        }

        public void setTopics(List<String> topics) {
            mTopics = topics;
        }
    }

    /**
     * The id, name and push template are three separate strings. None of them is checked or given
     * a default, so each may be null after parsing.
     */
    public static class RecipientEntity {

        @SerializedName("id")
        @Expose
        private String mId;
        @SerializedName("push_template")
        @Expose
        private String mPushTemplate;
        @SerializedName("name")
        @Expose
        private String mName;

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public String getPushTemplate() {
            return mPushTemplate;
        }

        public void setPushTemplate(String pushTemplate) {
            mPushTemplate = pushTemplate;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }
    }

    public static class SenderEntity {

        @SerializedName("id")
        @Expose
        private String mId;
        @SerializedName("name")
        @Expose
        private String mName;
        @SerializedName("profile_url")
        @Expose
        private String mProfileUrl;
        /**
         * This is a primitive boolean, so a sender object that omits this key reads as false.
         */
        @SerializedName("require_auth_for_profile_image")
        @Expose
        private boolean mRequireAuthForProfileImage;

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getProfileUrl() {
            return mProfileUrl;
        }

        public void setProfileUrl(String profileUrl) {
            mProfileUrl = profileUrl;
        }

        public boolean getRequireAuthForProfileImage() {
            return mRequireAuthForProfileImage;
        }

        public void setRequireAuthForProfileImage(boolean requireAuthForProfileImage) {
            mRequireAuthForProfileImage = requireAuthForProfileImage;
        }
    }

    /**
     * Gives the channel's own view: its unread count, URL, custom type and name. Its custom_type
     * key has the same name as the outer one but is read from the nested channel object, so the
     * two values are kept apart.
     */
    public static class ChannelEntity {

        @SerializedName("channel_unread_message_count")
        @Expose
        private int mChannelUnreadMessageCount;
        @SerializedName("channel_url")
        @Expose
        private String mChannelUrl;
        @SerializedName("custom_type")
        @Expose
        private String mCustomType;
        @SerializedName("name")
        @Expose
        private String mName;

        public String getChannelUrl() {
            return mChannelUrl;
        }

        public void setChannelUrl(String channelUrl) {
            mChannelUrl = channelUrl;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getCustomType() {
            return mCustomType;
        }

        public void setCustomType(String customType) {
            mCustomType = customType;
        }

        public int getChannelUnreadMessageCount() {
            return mChannelUnreadMessageCount;
        }

        public void setChannelUnreadMessageCount(int channelUnreadMessageCount) {
            mChannelUnreadMessageCount = channelUnreadMessageCount;
        }
    }

    /**
     * Maps an object holding only an EventKey key. Gson matches key names case-sensitively, so
     * eventKey or eventkey in the JSON would leave the field null.
     */
    public static class CustomTypeEntity {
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
}
