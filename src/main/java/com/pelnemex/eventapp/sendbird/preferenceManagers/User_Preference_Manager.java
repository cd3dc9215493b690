/*
 * Stores per-user chat options, namely an opt-in flag, a video-call setting held as an int, a chat
 * user id and a has-data marker, in the private "User_Preference" preferences file. Unlike the
 * event-scoped chat settings, these keys carry no event suffix, so one value serves the whole app.
 * Each static method reopens the file from its Context argument and saves with apply().
 */
package com.pelnemex.eventapp.sendbird.preferenceManagers;

import android.content.Context;
import android.content.SharedPreferences;

public class User_Preference_Manager {

        // Shared preferences file name
        private static final String PREF_NAME = "User_Preference";
        private static final String IS_USER_PREFERENCE_HAS_DATA = "IS_USER_PREFERENCE_HAS_DATA";
        private static final String IsOptIn = "IsOptIn";
        private static final String AllowVideoCall = "AllowVideoCall";
        private static final String ChatUserId = "ChatUserId";
        private SharedPreferences pref;
        private SharedPreferences.Editor editor;
        private Context _context;
        // shared pref mode
        private int PRIVATE_MODE = 0;

        // Constructor
        public User_Preference_Manager(Context context){
            this._context = context;
            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();
        }

    private static SharedPreferences getSharedPreferences(Context _context) {
        return _context.getSharedPreferences("User_Preference", Context.MODE_PRIVATE);
    }

    /**
     * Only records the marker; the other setters here neither set nor clear it.
     */
    public static void setIS_USER_PREFERENCE_HAS_DATASendBirdData(Context _context, boolean isHasData) {
        getSharedPreferences(_context).edit().putBoolean(IS_USER_PREFERENCE_HAS_DATA, isHasData).apply();
    }

    public static boolean getIS_USER_PREFERENCE_HAS_DATASendBirdData(Context _context) {
        return getSharedPreferences(_context).getBoolean(IS_USER_PREFERENCE_HAS_DATA, false);
    }

        public static void setIsOptInSendBirdData(Context _context, boolean isOptIn) {
            getSharedPreferences(_context).edit().putBoolean(IsOptIn, isOptIn).apply();
        }

        public static boolean getIsOptInSendBirdData(Context _context) {
            return  getSharedPreferences(_context).getBoolean(IsOptIn, false);
        }

        /**
         * Stores the int as given with no range check; reads return 0 when nothing was saved.
         */
        public static void setAllowVideoCallSendBirdData(Context _context, int isAllow){
            getSharedPreferences(_context).edit().putInt(AllowVideoCall, isAllow).apply();
        }

        public static int getAllowVideoCallSendBirdData(Context _context) {
            return  getSharedPreferences(_context).getInt(AllowVideoCall, 0);
        }

        /**
         * Overwrites any earlier id, since the key is the same for every user and event.
         */
        public static void setChatUserIdSendBirdData(Context _context, String userId){
            getSharedPreferences(_context).edit().putString(ChatUserId, userId).apply();
        }

        public static String getChatUserIdSendBirdData(Context _context) {
            return  getSharedPreferences(_context).getString(ChatUserId, "");
        }

        /**
         * Removes all four entries at once, after which every getter returns its default.
         */
        public static void clearAll(Context _context) {
            getSharedPreferences(_context).edit().clear().apply();
        }
}
