/*
 * Gson data holder for a SendBird user record, with extra error, code and message fields so an
 * error body can be read into the same type. Each field is bound to its JSON key by
 * @SerializedName and marked @Expose, and every field has a plain getter and setter with no checks
 * or conversions.
 */
package com.pelnemex.eventapp.sendbird.sendbird_login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendBirdUserInfo {
    /**
     * Keys use the snake_case names of the JSON, while the Java fields keep an m prefix; renaming
     * a field is safe, but changing an annotation value breaks the mapping.
     */
    @SerializedName("user_id")
    @Expose
    private String mUserId;
    @SerializedName("nickname")
    @Expose
    private String mNickname;
    @SerializedName("profile_url")
    @Expose
    private String mProfileUrl;
    @SerializedName("phone_number")
    @Expose
    private String mPhoneNumber;
    /**
     * Kept as received; nothing in this class checks or refreshes it.
     */
    @SerializedName("access_token")
    @Expose
    private String mAccessToken;
    /**
     * Like the other boolean fields, reads false when its key is missing from the JSON, so absent
     * and false look the same.
     */
    @SerializedName("is_active")
    @Expose
    private boolean mIsActive;
    @SerializedName("is_hide_me_from_friends")
    @Expose
    private boolean mIsHideMeFromFriends;
    @SerializedName("is_shadow_blocked")
    @Expose
    private boolean mIsShadowBlocked;
    @SerializedName("is_online")
    @Expose
    private boolean mIsOnline;
    /**
     * Timestamps stay raw strings and are not parsed into dates here.
     */
    @SerializedName("created_at")
    @Expose
    private String mCreatedAt;
    @SerializedName("last_seen_at")
    @Expose
    private String mLastSeenAt;

    @SerializedName("locale")
    @Expose
    private String mLocale;
    @SerializedName("has_ever_logged_in")
    @Expose
    private boolean mHasEverLoggedIn;

    @SerializedName("require_auth_for_profile_image")
    @Expose
    private boolean mRequireAuthForProfileImage;


    /**
     * Filled when the body carries error, code and message keys; on a normal user record they stay
     * false and null, so check getError before using the user fields.
     */
    @SerializedName("error")
    @Expose
    private boolean mError;
    @SerializedName("code")
    @Expose
    private String mCode;
    @SerializedName("message")
    @Expose
    private String mMessage;


    /**
     * Boolean getters use a get prefix rather than is, which matters to tools that look up
     * properties by name.
     */
    public boolean getError() {
        return mError;
    }

    public void setError(boolean mError) {
        this.mError = mError;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getProfileUrl() {
        return mProfileUrl;
    }

    public void setProfileUrl(String mProfileUrl) {
        this.mProfileUrl = mProfileUrl;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public boolean getIsShadowBlocked() {
        return mIsShadowBlocked;
    }

    public void setIsShadowBlocked(boolean mIsShadowBlocked) {
        this.mIsShadowBlocked = mIsShadowBlocked;
    }

    public String getLastSeenAt() {
        return mLastSeenAt;
    }

    public void setLastSeenAt(String mLastSeenAt) {
        this.mLastSeenAt = mLastSeenAt;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public boolean getIsOnline() {
        return mIsOnline;
    }

    public void setIsOnline(boolean mIsOnline) {
        this.mIsOnline = mIsOnline;
    }

    public boolean getIsHideMeFromFriends() {
        return mIsHideMeFromFriends;
    }

    public void setIsHideMeFromFriends(boolean mIsHideMeFromFriends) {
        this.mIsHideMeFromFriends = mIsHideMeFromFriends;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String mLocale) {
        this.mLocale = mLocale;
    }

    public boolean getIsActive() {
        return mIsActive;
    }

    public void setIsActive(boolean mIsActive) {
        this.mIsActive = mIsActive;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public boolean getRequireAuthForProfileImage() {
        return mRequireAuthForProfileImage;
    }

    public void setRequireAuthForProfileImage(boolean mRequireAuthForProfileImage) {
        this.mRequireAuthForProfileImage = mRequireAuthForProfileImage;
    }

    public boolean getHasEverLoggedIn() {
        return mHasEverLoggedIn;
    }

    public void setHasEverLoggedIn(boolean mHasEverLoggedIn) {
        this.mHasEverLoggedIn = mHasEverLoggedIn;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }


}
