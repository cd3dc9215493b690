/*
 * Holds one user record as Gson maps it to or from JSON with snake_case keys such as "user_id" and
 * "is_active", each bound to a camelCase field by @SerializedName. Each method only reads or
 * writes one field, so the class enforces no rules of its own. Missing string keys stay null and
 * missing flags stay false.
 */
package com.pelnemex.eventapp.sendbird.groupChat.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDeactivateModel {


    /**
     * Keys are matched exactly, so "is_shadow_blocked" must appear in that form in the JSON; a
     * missing key leaves the flag false.
     */
    @SerializedName("is_shadow_blocked")
    @Expose
    private boolean isShadowBlocked;

    @SerializedName("is_online")
    @Expose
    private boolean isOnline;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("nickname")
    @Expose
    private String nickname;

    @SerializedName("profile_url")
    @Expose
    private String profileUrl;

    @SerializedName("require_auth_for_profile_image")
    @Expose
    private boolean requireAuthForProfileImage;

    @SerializedName("has_ever_logged_in")
    @Expose
    private boolean hasEverLoggedIn;

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    /**
     * created_at and last_seen_at are strings; Gson's string adapter keeps a JSON number as its
     * digits, so 1234 becomes "1234" and needs parsing before any time arithmetic.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("is_active")
    @Expose
    private boolean isActive;

    @SerializedName("locale")
    @Expose
    private String locale;

    @SerializedName("is_hide_me_from_friends")
    @Expose
    private boolean isHideMeFromFriends;

    @SerializedName("last_seen_at")
    @Expose
    private String lastSeenAt;

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Boolean accessors are named getIs... and return primitives, so false cannot be told apart
     * from a key that was absent.
     */
    public boolean getIsShadowBlocked() {
        return isShadowBlocked;
    }

    public void setIsShadowBlocked(boolean isShadowBlocked) {
        this.isShadowBlocked = isShadowBlocked;
    }

    public String getLastSeenAt() {
        return lastSeenAt;
    }

    public void setLastSeenAt(String lastSeenAt) {
        this.lastSeenAt = lastSeenAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean getIsHideMeFromFriends() {
        return isHideMeFromFriends;
    }

    public void setIsHideMeFromFriends(boolean isHideMeFromFriends) {
        this.isHideMeFromFriends = isHideMeFromFriends;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean getRequireAuthForProfileImage() {
        return requireAuthForProfileImage;
    }

    public void setRequireAuthForProfileImage(boolean requireAuthForProfileImage) {
        this.requireAuthForProfileImage = requireAuthForProfileImage;
    }

    public boolean getHasEverLoggedIn() {
        return hasEverLoggedIn;
    }

    public void setHasEverLoggedIn(boolean hasEverLoggedIn) {
        this.hasEverLoggedIn = hasEverLoggedIn;
    }

    /**
     * Returns null when "phone_number" is missing; no format check is applied to the stored value.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
