/*
 * Target type that Gson fills from the user-list response: a page of users plus the token for the
 * next page. The fragment parses each response into this class, reads getUsers to collect users
 * and getNext to decide whether to request another page. Gson matches field names to the response
 * keys, which is why the fields keep underscores and capitals. Users also carries an isChecked
 * flag that the screen sets when a row is ticked.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.customFragments;

import java.util.List;

public class SenbirdUsersListModel {

    /**
     * Left null by Gson when the response has no users key.
     */
    List<Users> users;
    /**
     * Paging token; when it is empty or missing the fragment stops requesting pages and dismisses
     * its progress view.
     */
    String next;

    public SenbirdUsersListModel() {
    }

    /**
     * Builds a page by hand with the given users and token, without parsing.
     */
    public SenbirdUsersListModel(List<Users> users, String next) {
        this.users = users;
        this.next = next;
    }

    public void setUsers(List<Users> users) {
        this.users = users;
    }

    public List<Users> getUsers() {
        return this.users;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getNext() {
        return this.next;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * SenbirdUsersListModel.
     */
    public class Users {

        String phone_number;
        boolean is_active;
        boolean is_hide_me_from_friends;
        boolean is_online;
        /**
         * The id compared with the signed-in user and with channel members, and the value sent in
         * invites.
         */
        String user_id;
        String nickname;
        boolean has_ever_logged_in;
        boolean require_auth_for_profile_image;
        String created_at;
        String last_seen_at;
        String profile_url;
        /**
         * Nested object filled as a Metadata instance from the response key of the same name.
         */
        Metadata metadata;
        /**
         * Local tick state that starts false; the fragment sets it through setChecked when a row
         * is ticked or unticked.
         */
        boolean isChecked = false;

        public Users() {
        }

        /**
         * Sets every response field but leaves isChecked at its false default.
         */
        public Users(String phone_number, boolean is_active, boolean is_hide_me_from_friends, boolean is_online, String user_id, String nickname, boolean has_ever_logged_in, boolean require_auth_for_profile_image, String created_at, String last_seen_at, String profile_url, Metadata metadata) {
            this.phone_number = phone_number;
            this.is_active = is_active;
            this.is_hide_me_from_friends = is_hide_me_from_friends;
            this.is_online = is_online;
            this.user_id = user_id;
            this.nickname = nickname;
            this.has_ever_logged_in = has_ever_logged_in;
            this.require_auth_for_profile_image = require_auth_for_profile_image;
            this.created_at = created_at;
            this.last_seen_at = last_seen_at;
            this.profile_url = profile_url;
            this.metadata = metadata;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Called from the fragment's selectUsers with the row's new tick state.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getPhone_number() {
            return this.phone_number;
        }

        public void setIs_active(boolean is_active) {
            this.is_active = is_active;
        }

        public boolean getIs_active() {
            return this.is_active;
        }

        public void setIs_hide_me_from_friends(boolean is_hide_me_from_friends) {
            this.is_hide_me_from_friends = is_hide_me_from_friends;
        }

        public boolean getIs_hide_me_from_friends() {
            return this.is_hide_me_from_friends;
        }

        public void setIs_online(boolean is_online) {
            this.is_online = is_online;
        }

        public boolean getIs_online() {
            return this.is_online;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Read by the fragment for filtering, ticking and inviting.
         */
        public String getUser_id() {
            return this.user_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return this.nickname;
        }

        public void setHas_ever_logged_in(boolean has_ever_logged_in) {
            this.has_ever_logged_in = has_ever_logged_in;
        }

        public boolean getHas_ever_logged_in() {
            return this.has_ever_logged_in;
        }

        public void setRequire_auth_for_profile_image(boolean require_auth_for_profile_image) {
            this.require_auth_for_profile_image = require_auth_for_profile_image;
        }

        public boolean getRequire_auth_for_profile_image() {
            return this.require_auth_for_profile_image;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return this.created_at;
        }

        public void setLast_seen_at(String last_seen_at) {
            this.last_seen_at = last_seen_at;
        }

        public String getLast_seen_at() {
            return this.last_seen_at;
        }

        public void setProfile_url(String profile_url) {
            this.profile_url = profile_url;
        }

        public String getProfile_url() {
            return this.profile_url;
        }

        public void setMetadata(Metadata metadata) {
            this.metadata = metadata;
        }

        public Metadata getMetadata() {
            return this.metadata;
        }
    }

    /**
     * Also a non-static inner class; its capitalised field names must match capitalised keys in
     * the response's metadata object for Gson to fill them.
     */
    public class Metadata {

        /**
         * Stays null when the metadata object lacks this key.
         */
        String EventKey;
        String UserProfileKey;

        public Metadata() {
        }

        public Metadata(String EventKey, String UserProfileKey) {
            this.EventKey = EventKey;
            this.UserProfileKey = UserProfileKey;
        }

        public void setEventKey(String EventKey) {
            this.EventKey = EventKey;
        }

        public String getEventKey() {
            return this.EventKey;
        }

        public void setUserProfileKey(String UserProfileKey) {
            this.UserProfileKey = UserProfileKey;
        }

        public String getUserProfileKey() {
            return this.UserProfileKey;
        }
    }

}
