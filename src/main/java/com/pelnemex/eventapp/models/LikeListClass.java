/*
 * Maps a like-list response: a List of LikeList entries, each with profile details, a Like int and
 * an UpdateDateUTC string, plus a ResultClass status block. Gson fills the fields by their
 * @SerializedName keys; the list starts empty but result starts null, so getResult returns null
 * when the response has no Result key. LikeList implements Comparable on UpdateDateUTC, so a list
 * of entries can be ordered with Collections.sort.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Like List Class
 */

public class LikeListClass {

    @SerializedName("List")
    ArrayList<LikeList> likelist = new ArrayList<>();

    /**
     * Null by default, unlike the list, so check it before calling isSuccess on it.
     */
    @SerializedName("Result")
    ResultClass result = null;

    public ArrayList<LikeList> getLikelist() {
        return likelist;
    }

    public void setLikelist(ArrayList<LikeList> likelist) {
        this.likelist = likelist;
    }

    public ResultClass getResult() {
        return result;
    }

    public void setResult(ResultClass result) {
        this.result = result;
    }

    public class ResultClass {
        @SerializedName("AdditionalData")
        String AdditionalData = null;
        @SerializedName("IsSuccess")
        boolean IsSuccess = false;
        @SerializedName("Message")
        String Message = null;
        /**
         * The JSON key is exactly "PrimaryKe"; a response using any other key leaves this null.
         */
        @SerializedName("PrimaryKe")
        String PrimaryKe = null;
        @SerializedName("Status")
        String Status = null;

        public String getAdditionalData() {
            return AdditionalData;
        }

        public void setAdditionalData(String data) {
            this.AdditionalData = data;
        }

        public boolean isSuccess() {
            return IsSuccess;
        }

        public void setSuccess(boolean isSuccess) {
            this.IsSuccess = isSuccess;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            this.Message = message;
        }

        public String getPrimaryKe() {
            return PrimaryKe;
        }

        public void setPrimaryKe(String primaryKe) {
            this.PrimaryKe = primaryKe;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            this.Status = status;
        }
    }

    public class LikeList implements Comparable<LikeList>{
        @SerializedName("Employer")
        String Employer = null;
        @SerializedName("FirstName")
        String FirstName = null;
        @SerializedName("LastName")
        String LastName = null;
        @SerializedName("ProfileImage")
        String ProfileImage = null;
        @SerializedName("Title")
        String Title = null;
        @SerializedName("ActivityLikeKey")
        String ActivityLikeKey = null;
        @SerializedName("DeviceID")
        String DeviceID = null;
        /**
         * Primitive int, so a missing Like key reads as 0.
         */
        @SerializedName("Like")
        int Like = 0;
        @SerializedName("UpdateDateUTC")
        String UpdateDateUTC = null;
        @SerializedName("UserProfileKey")
        String UserProfileKey = null;

        // Orders newest first by UpdateDateUTC; unparsable dates compare as equal.
        @Override
        public int compareTo(LikeList lm) {
            // Pattern letters kk read hours 1 to 24, and a new formatter per call keeps
            // comparisons from sharing parser state. parse(String) reads from the start of the
            // text and need not consume all of it, so characters after the seconds field are
            // ignored.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            int retval = 0;
            try {
                // The argument's date is taken first, reversing the natural order: if lm's date is
                // later than this one's, d1 exceeds d2 and the result is positive, so this entry
                // sorts after lm.
                Date d1 = sdf.parse(lm.getUpdateDateUTC());
                Date d2 = sdf.parse(UpdateDateUTC);
                 // Long.compareTo returns -1, 0 or 1 here; for example, times one second apart
                 // give 1 or -1, and equal times give 0.
                 retval = Long.valueOf(d1.getTime()).compareTo(d2.getTime());

            } catch (ParseException e) {
                // Only ParseException is caught; a null UpdateDateUTC on either side makes parse
                // throw NullPointerException, which propagates to the caller of compareTo.
                e.printStackTrace();
            }
            return retval;
        }

        public String getEmployer() {
            return Employer;
        }

        public void setEmployer(String employer) {
            this.Employer = employer;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            this.FirstName = firstName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            this.LastName = lastName;
        }

        public String getProfileImage() {
            return ProfileImage;
        }

        public void setProfileImage(String profileImage) {
            this.ProfileImage = profileImage;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public String getActivityLikeKey() {
            return ActivityLikeKey;
        }

        public void setActivityLikeKey(String activityLikeKey) {
            this.ActivityLikeKey = activityLikeKey;
        }

        public String getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(String deviceID) {
            this.DeviceID = deviceID;
        }

        public int getLike() {
            return Like;
        }

        public void setLike(int like) {
            this.Like = like;
        }

        public String getUpdateDateUTC() {
            return UpdateDateUTC;
        }

        public void setUpdateDateUTC(String updateDateUTC) {
            this.UpdateDateUTC = updateDateUTC;
        }

        public String getUserProfileKey() {
            return UserProfileKey;
        }

        public void setUserProfileKey(String userProfileKey) {
            this.UserProfileKey = userProfileKey;
        }

    }


}
