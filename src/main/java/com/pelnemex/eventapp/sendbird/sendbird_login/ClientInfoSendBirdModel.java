/*
 * Plain Gson data holder for a client's profile and login details, with each field bound by
 * @SerializedName to a capitalized JSON key such as "NickName" or "ClientKey". Every field also
 * carries @Expose, so it is still included when Gson is built to skip unexposed fields. The
 * accessors only read and write the fields, with no checks or conversion.
 */
package com.pelnemex.eventapp.sendbird.sendbird_login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientInfoSendBirdModel {
    /**
     * A field stays null when the JSON object lacks its key, because Gson leaves it at the Java
     * default.
     */
    @SerializedName("NickName")
    @Expose
    private String mNickname;

    @SerializedName("Title")
    @Expose
    private String mTitle;

    @SerializedName("FirstName")
    @Expose
    private String mFirstname;

    @SerializedName("LastName")
    @Expose
    private String mLastname;

    @SerializedName("SenderName")
    @Expose
    private String mSendername;

    @SerializedName("SenderPhone")
    @Expose
    private String mSenderphone;

    @SerializedName("SenderEmail")
    @Expose
    private String mSenderemail;

    @SerializedName("SenderCompany")
    @Expose
    private String mSendercompany;

    /**
     * Mapped to "UserName", a key separate from both "NickName" and "SenderName", so the three can
     * hold different values.
     */
    @SerializedName("UserName")
    @Expose
    private String mUsername;

    @SerializedName("Image")
    @Expose
    private String mImage;

    /**
     * Held and serialized as plain text like the other fields; toJson writes it back out under
     * "Password".
     */
    @SerializedName("Password")
    @Expose
    private String mPassword;

    @SerializedName("ClientKey")
    @Expose
    private String mClientkey;

    /**
     * Getters return whatever Gson or the matching setter last stored, null included.
     */
    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSenderphone() {
        return mSenderphone;
    }

    public void setSenderphone(String senderphone) {
        mSenderphone = senderphone;
    }

    public String getSendername() {
        return mSendername;
    }

    public void setSendername(String sendername) {
        mSendername = sendername;
    }

    public String getSenderemail() {
        return mSenderemail;
    }

    public void setSenderemail(String senderemail) {
        mSenderemail = senderemail;
    }

    public String getSendercompany() {
        return mSendercompany;
    }

    public void setSendercompany(String sendercompany) {
        mSendercompany = sendercompany;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getLastname() {
        return mLastname;
    }

    public void setLastname(String lastname) {
        mLastname = lastname;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getFirstname() {
        return mFirstname;
    }

    public void setFirstname(String firstname) {
        mFirstname = firstname;
    }

    public String getClientkey() {
        return mClientkey;
    }

    /**
     * Like the other setters, stores the argument unchanged, null included.
     */
    public void setClientkey(String clientkey) {
        mClientkey = clientkey;
    }
}
