/*
 * Keeps the signed-in chat user's state (connection flag, user id, nickname, profile URL, theme
 * and do-not-disturb choices) in the private "sendbird_account_details" preferences file, scoped
 * per event. Each scoped key is the constant name followed by the current event key from
 * ApplicationClass, so switching events reads a separate set of values. init stores the
 * application context once, and the methods that take no Context depend on it, so init must run
 * before them.
 */
package com.pelnemex.eventapp.sendbird.preferenceManagers;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;

public class SendBird_Chat_Preference_Manager {
    /**
     * Set by init and null until then; the methods without a Context parameter use it directly.
     */
    private static Context context = null;
    private static final String PREFERENCE_KEY_USER_ID = "PREFERENCE_KEY_USER_ID";
    private static final String PREFERENCE_KEY_NICKNAME = "PREFERENCE_KEY_NICKNAME";
    private static final String PREFERENCE_KEY_CONNECTED = "PREFERENCE_KEY_CONNECTED";
    private static final String PREFERENCE_KEY_PROFILE_URL = "PREFERENCE_KEY_PROFILE_URL";
    private static final String PREFERENCE_KEY_USE_DARK_THEME = "PREFERENCE_KEY_USE_DARK_THEME";
    private static final String PREFERENCE_KEY_DO_NOT_DISTURB = "PREFERENCE_KEY_DO_NOT_DISTURB";
    /**
     * Not suffixed with an event key, so this one setting is shared by every event.
     */
    private static final String PREFERENCE_KEY_GROUP_CHANNEL_DISTINCT = "channelDistinct";

    private SendBird_Chat_Preference_Manager() { }

    /**
     * Storing the application context means this static field keeps no Activity or Service alive.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Uses the stored context once init has run and the argument otherwise; both open the same
     * file, so this only picks which Context object does it.
     */
    private static SharedPreferences getSharedPreferences(Context _context) {
        if (context != null) {
            return context.getSharedPreferences("sendbird_account_details", Context.MODE_PRIVATE);
        }
        return _context.getSharedPreferences("sendbird_account_details", Context.MODE_PRIVATE);
    }

    public static void setConnected(Context _context, boolean connected) {
        // Example: with event key "E12" the flag is saved under "PREFERENCE_KEY_CONNECTEDE12". The
        // argument's application context must be an ApplicationClass or the cast throws
        // ClassCastException, and apply() updates memory at once while writing to disk in the
        // background.
        getSharedPreferences(_context).edit().putBoolean(PREFERENCE_KEY_CONNECTED + ((ApplicationClass)_context.getApplicationContext()).getCurrentEventKey(), connected).apply();
    }

    public static boolean getConnected(Context _context) {
        return getSharedPreferences(_context).getBoolean(PREFERENCE_KEY_CONNECTED+ ((ApplicationClass)_context.getApplicationContext()).getCurrentEventKey(), false);
    }

    public static void setUserId(Context _context, String userId) {
        getSharedPreferences(_context).edit().putString(PREFERENCE_KEY_USER_ID+ ((ApplicationClass)_context.getApplicationContext()).getCurrentEventKey(), userId).apply();
    }

    public static String getUserId(Context _context) {
        // Reads under the same event-suffixed key as setUserId, so a value saved during another
        // event is not seen here.
        return getSharedPreferences(_context).getString(PREFERENCE_KEY_USER_ID+ ((ApplicationClass)_context.getApplicationContext()).getCurrentEventKey(), "");
    }

    public static void setNickname(Context _context, String nickname) {
        getSharedPreferences(_context).edit().putString(PREFERENCE_KEY_NICKNAME+ ((ApplicationClass)_context.getApplicationContext()).getCurrentEventKey(), nickname).apply();
    }

    public static String getNickname(Context _context) {
        return getSharedPreferences(_context).getString(PREFERENCE_KEY_NICKNAME+ ((ApplicationClass)_context.getApplicationContext()).getCurrentEventKey(), "");
    }

    public static void setProfileUrl(Context _context, String profileUrl) {
        getSharedPreferences(_context).edit().putString(PREFERENCE_KEY_PROFILE_URL+ ((ApplicationClass)_context.getApplicationContext()).getCurrentEventKey(), profileUrl).apply();
    }

    public static String getProfileUrl(Context _context) {
        return getSharedPreferences(_context).getString(PREFERENCE_KEY_PROFILE_URL+ ((ApplicationClass)_context.getApplicationContext()).getCurrentEventKey(), "");
    }

    /**
     * Takes both the file and the event key from the stored context, so it throws
     * NullPointerException if init was never called.
     */
    public static void setUseDarkTheme(boolean useDarkTheme) {
        getSharedPreferences(context).edit().putBoolean(PREFERENCE_KEY_USE_DARK_THEME+ ((ApplicationClass)context.getApplicationContext()).getCurrentEventKey(), useDarkTheme).apply();
    }

    public static boolean isUsingDarkTheme() {
        return getSharedPreferences(context).getBoolean(PREFERENCE_KEY_USE_DARK_THEME+ ((ApplicationClass)context.getApplicationContext()).getCurrentEventKey(), false);
    }

    public static void setDoNotDisturb(Context _context, boolean doNotDisturb) {
        getSharedPreferences(_context).edit().putBoolean(PREFERENCE_KEY_DO_NOT_DISTURB+ ((ApplicationClass)_context.getApplicationContext()).getCurrentEventKey(), doNotDisturb).apply();
    }

    public static boolean getDoNotDisturb(Context _context) {
        return getSharedPreferences(_context).getBoolean(PREFERENCE_KEY_DO_NOT_DISTURB+ ((ApplicationClass)_context.getApplicationContext()).getCurrentEventKey(), false);
    }

    /**
     * Removes every key in the file, covering the scoped values of all events and the shared
     * distinct flag, not only the current event's.
     */
    public static void clearAll() {
        getSharedPreferences(context).edit().clear().apply();
    }

    public static void setGroupChannelDistinct(boolean isDistinct) {
        getSharedPreferences(context).edit().putBoolean(PREFERENCE_KEY_GROUP_CHANNEL_DISTINCT, isDistinct).apply();
    }

    public static boolean getGroupChannelDistinct() {
        // Reads true when the flag has never been saved.
        return getSharedPreferences(context).getBoolean(PREFERENCE_KEY_GROUP_CHANNEL_DISTINCT, true);
    }
}
