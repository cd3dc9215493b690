/*
 * Keeps the app's per-user, per-event and screen-flag state in many separately named
 * SharedPreferences files (mode 0, which is Context.MODE_PRIVATE). It also has two screen helpers:
 * one for tablet size and one for showing or hiding the top banner on layout. Most values are
 * stored as Gson JSON strings keyed by a client key, an email, a user name or an event tag, and
 * most writers have a reader on the same file and key. Readers fall back to null, "" or a fixed
 * default when an entry is missing. Some flows span several files: chkUserRegisterForEvent moves
 * profile keys between ClientMapping and ClientMappingDummy depending on the EventKeySet written
 * by setEventKeyForAppLogin. Every write uses commit, so it finishes on the calling thread before
 * the method returns.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.AppData;
import com.pelnemex.eventapp.sendbird.sendbird_login.ClientInfoSendBirdModel;
import com.pelnemex.eventapp.utils.Client;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.ClientProfile;
import com.pelnemex.eventapp.utils.ClientSchedule;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.PubnubInfo;
import com.pelnemex.eventapp.utils.TempProfileKeys;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods plus two static fields for the layout listener, so every method works
 * straight on the preference files through the Context it is given and keeps nothing between calls
 * except that listener state.
 */
public class writeRegistrationData {


    // START SAVE DATA IN SHARED PREFERANCE REGISTRATION WRITE

    public static void saveRegisterData(Context context, String Clientkey, String senderName, String senderCompany, String senderEmail, String senderphone, String title, String firstName, String inputLastname, String userName, String password, String NickName, String ProfileImageName) {
        // The "Schedule" file written here is also read by getClientInfoForPS, getClientInfo,
        // getLoginUserName and getClientInfoSendBird, all keyed by the same client key.
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        try {
            preferences = context.getSharedPreferences("Schedule", 0);
            editor = preferences.edit();

            // userName goes last to the ClientSchedule constructor, after ProfileImageName,
            // although it comes earlier in this method's own parameters; changing either list
            // means matching the other.
            ClientSchedule data = new ClientSchedule(Clientkey, senderName, senderCompany, senderEmail, senderphone, title, firstName, inputLastname, password, NickName, ProfileImageName, userName);
            Gson gson = new Gson();

            // Convert Schedule To Json string
            String jsonString = gson.toJson(data);
            // An existing entry for the same client key is replaced as a whole, not merged field
            // by field.
            editor.putString(Clientkey, jsonString);
            // commit writes synchronously and its boolean result is ignored; any exception is only
            // logged, so callers get no result either way.
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }

    }

    /**
     * Returns null when the Schedule file has no entry for the key. Otherwise it builds a Client
     * from the login-side fields (user name, password, first and last name, nickname, image) using
     * the six-argument constructor. getClientInfo uses the contact-side fields instead.
     */
    public static Client getClientInfoForPS(Context context, String Clientkey) {
        Client clientInfo = null;
        SharedPreferences preferences = context.getSharedPreferences("Schedule", 0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(Clientkey, null);
        ClientSchedule scheduledata = null;
        if (jsonString != null) {
            // Gson fills ClientSchedule by matching JSON field names, so the getters below return
            // values only for JSON that saveRegisterData wrote from a ClientSchedule.
            scheduledata = gson.fromJson(jsonString, ClientSchedule.class);
        }

        if (scheduledata != null) {
            String user = scheduledata.getUserName();
            String password = scheduledata.getPassword();
            String firstName = scheduledata.getFirstName();
            String lastName = scheduledata.getLastName();
            String nickName = scheduledata.getNickName();
            String ProfileImageName = scheduledata.getImage();
            clientInfo = new Client(user, password, firstName, lastName, nickName, ProfileImageName);
        }

        return clientInfo;
    }

    /**
     * Stored as a plain int under one fixed key. getTONPrivacy reads it back with 0 as the
     * default, so a saved 0 and a missing value look the same.
     */
    public static void setTONPrivacy(Context context, int value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("TONPrivacy", 0).edit();
            editor.putInt("PrivacyValue", value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ClientMapping holds one ClientAuth JSON per email key and is the live copy that
     * chkUserRegisterForEvent and checkPreferencesClientRegister read. ClientMappingDummy holds
     * the backup copy.
     */
    public static void saveClientMapping(Context context, String emailKey, ClientAuth clientInfo) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("ClientMapping", 0).edit();
            Gson gson = new Gson();
            String jsonString = gson.toJson(clientInfo);
            editor.putString(emailKey, jsonString);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wipes every email entry in ClientMapping; deleteClientAuthObject removes a single one
     * instead.
     */
    public static void clearClientMapping(Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("ClientMapping", 0).edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as saveClientMapping but into ClientMappingDummy. chkUserRegisterForEvent uses
     * that file to keep a profile key while the live mapping has it blanked.
     */
    public static void saveClientMappingDummy(Context context, String emailKey, ClientAuth clientInfo) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("ClientMappingDummy", 0).edit();
            Gson gson = new Gson();
            String jsonString = gson.toJson(clientInfo);
            editor.putString(emailKey, jsonString);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all backup entries, after which chkUserRegisterForEvent has nothing to restore from.
     */
    public static void clearClientMappingDummy(Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("ClientMappingDummy", 0).edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the email key has no backup entry; otherwise returns the decoded
     * ClientAuth.
     */
    public static ClientAuth getClientAuthObjectDummy(Context context, String emailkey) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences("ClientMappingDummy", 0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(emailkey, null);
        ClientAuth clientAuth = null;
        if (jsonString != null) {
            clientAuth = gson.fromJson(jsonString, ClientAuth.class);
        } else {
            return null;
        }

        if (clientAuth == null) {
            return null;
        } else {
            return clientAuth;
        }
    }

    /**
     * The ClientAuth file is separate from ClientMapping even though both hold ClientAuth JSON per
     * email. getClientUSER_PASS and deleteClientUSER_PASS work on this file only.
     */
    public static void saveClientUSER_PASS(Context context, String emailKey, ClientAuth clientInfo) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("ClientAuth", 0).edit();
            Gson gson = new Gson();
            String jsonString = gson.toJson(clientInfo);

            editor.putString(emailKey, jsonString);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the key has no entry in the ClientAuth file.
     */
    public static ClientAuth getClientUSER_PASS(Context context, String key) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences("ClientAuth", 0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(key, null);
        ClientAuth clientAuth = null;
        if (jsonString != null) {
            clientAuth = gson.fromJson(jsonString, ClientAuth.class);
        } else {
            return null;
        }

        if (clientAuth == null) {
            return null;
        } else {
            return clientAuth;
        }
    }

    /**
     * Removes only the given key. There is no try block here, so an exception from the preferences
     * call reaches the caller.
     */
    public static void deleteClientUSER_PASS(Context context, String emailkey) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ClientAuth", 0).edit();
        editor.remove(emailkey);
        editor.commit();
    }

    /**
     * Reads the live ClientMapping entry and returns null for a missing email key.
     */
    public static ClientAuth getClientAuthObject(Context context, String emailkey) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences("ClientMapping", 0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(emailkey, null);
        ClientAuth clientAuth = null;
        if (jsonString != null) {
            clientAuth = gson.fromJson(jsonString, ClientAuth.class);
        } else {
            return null;
        }

        if (clientAuth == null) {
            return null;
        } else {
            return clientAuth;
        }
    }

    /**
     * Adds one event key to the stored EventKeySet; a key already present is not added twice
     * because the collection is a Set. When nothing is stored yet, or the stored set is empty, a
     * new LinkedHashSet is started.
     */
    public static void setEventKeyForAppLogin(Context context, String Eventkey) {
        Set<String> items = context.getSharedPreferences("EventListArray", 0).getStringSet("EventKeySet", null);
        if (items != null && !items.isEmpty()) {
            items.add(Eventkey);
        } else {
            items = new LinkedHashSet<>();
            items.add(Eventkey);
        }
        SharedPreferences.Editor pref = context.getSharedPreferences("EventListArray", 0).edit();
        // clear drops every key in EventListArray before the set is written back. EventKeySet is
        // the only key this class writes there, so after the commit the file holds just that set.
        pref.clear();
        pref.putStringSet("EventKeySet", items);
        pref.commit();
    }

    /**
     * Forgets every stored event key. After this, chkUserRegisterForEvent finds no set and changes
     * nothing.
     */
    public static void removeEventKeyForAppLogin(Context context) {
        SharedPreferences.Editor pref = context.getSharedPreferences("EventListArray", 0).edit();
        pref.clear();
        pref.commit();
    }

    /**
     * Syncs the live ClientMapping entry for an email with its backup in ClientMappingDummy,
     * depending on whether the current event is in the stored EventKeySet. Example: the live key K
     * is stored for e, and event X is not in the set, so the backup gets K and the live key
     * becomes "". Later, event Y is in the set and the live key is empty, so K is copied back from
     * the backup into ClientMapping.
     */
    public static void chkUserRegisterForEvent(Context context, String currentEventKey, String emailkey) {
        Set<String> items = context.getSharedPreferences("EventListArray", 0).getStringSet("EventKeySet", null);
        // With no stored set at all, neither mapping file is touched.
        if (items != null) {
            // For an event in the set: a live entry with a non-empty profile key is copied into
            // the backup. Otherwise the backup's non-empty key is copied back into the live file.
            if (items.contains(currentEventKey)) {
                ClientAuth clientAuth = getClientAuthObject(context, emailkey);
                if (clientAuth != null && !TextUtils.isEmpty(clientAuth.getUserprofilekey())) {
                    saveClientMappingDummy(context, emailkey, clientAuth);
                } else {
                    ClientAuth clientAuthDummy = getClientAuthObjectDummy(context, emailkey);
                    if (clientAuthDummy != null && !TextUtils.isEmpty(clientAuthDummy.getUserprofilekey())) {
                        saveClientMapping(context, emailkey, clientAuthDummy);
                    }
                }
            } else {
                // For an event outside the set, only a live entry with a non-empty profile key is
                // changed. Entries already blank or missing are left as they are.
                ClientAuth clientAuth = getClientAuthObject(context, emailkey);
                if (clientAuth != null) {
                    if (!TextUtils.isEmpty(clientAuth.getUserprofilekey())) {
                        // The backup must be written before the next line, because the same
                        // ClientAuth object is then changed and saved back to the live file.
                        saveClientMappingDummy(context, emailkey, clientAuth);
                        clientAuth.setUserprofilekey("");
                        saveClientMapping(context, emailkey, clientAuth);
                    }
                }
            }
        }
    }

    /**
     * Removes one email entry from ClientMapping; the copy in ClientMappingDummy stays.
     */
    public static void deleteClientAuthObject(Context context, String emailkey) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ClientMapping", 0).edit();
        editor.remove(emailkey);
        editor.commit();
    }

    /**
     * Returns 0 when nothing is stored. Exceptions are printed and also give 0.
     */
    public static int getTONPrivacy(Context context) {
        int value = 0;
        try {
            SharedPreferences preferences = context.getSharedPreferences("TONPrivacy", 0);
            value = preferences.getInt("PrivacyValue", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Returns "" rather than null when the Schedule file has no entry for the client key.
     */
    public static String getLoginUserName(Context context, String Clientkey) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences("Schedule", 0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(Clientkey, null);
        ClientSchedule scheduledata = null;
        if (jsonString != null) {
            scheduledata = gson.fromJson(jsonString, ClientSchedule.class);
        }

        if (scheduledata != null) {
            return scheduledata.getUserName();
        } else
            return "";

    }

    /**
     * Uses the nine-argument Client constructor with the contact fields; password, nickname and
     * image are not carried over. Returns null when no entry exists.
     */
    public static Client getClientInfo(Context context, String Clientkey) {
        SharedPreferences preferences;
        Client clientInfo = null;
        preferences = context.getSharedPreferences("Schedule", 0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(Clientkey, null);
        ClientSchedule scheduledata = null;
        if (jsonString != null) {
            scheduledata = gson.fromJson(jsonString, ClientSchedule.class);
        }

        if (scheduledata != null) {
            String clientKey = scheduledata.getClientKey();
            String SenderName = scheduledata.getSenderName();
            String SenderCompany = scheduledata.getSenderCompany();
            String SenderEmail = scheduledata.getSenderEmail();
            String SenderPhone = scheduledata.getSenderPhone();
            String Title = scheduledata.getTitle();
            String FirstName = scheduledata.getFirstName();
            String LastName = scheduledata.getLastName();
            String user = scheduledata.getUserName();

            clientInfo = new Client(clientKey, SenderName, SenderCompany, SenderEmail, SenderPhone, Title, FirstName, LastName, user);
        }

        return clientInfo;
    }

    // SET BOOLEAN VALUES

    public static boolean isFirstTimeInConnectionModule(Context context, String clientKey) {
        // Returns false until saveInConnectionModuleFirstTime has stored true for this client key,
        // and true after that.
        boolean isFirstTimeInConnectionModule = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectionModule", 0);
        isFirstTimeInConnectionModule = sharedPreferences.getBoolean(clientKey, false);

        return isFirstTimeInConnectionModule;
    }

    /**
     * Sets the per-client-key flag to true; nothing in this class sets it back to false.
     */
    public static void saveInConnectionModuleFirstTime(Context context, String clientKey) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ConnectionModule", 0).edit();
        editor.putBoolean(clientKey, true);
        editor.commit();
    }

    /**
     * Opposite polarity to the connection flag: it defaults to true and becomes false only after
     * saveInMatchmakingModuleFirstTime for the same key.
     */
    public static boolean isFirstTimeInMatchmakingModule(Context context, String clientKey) {
        boolean isFirstTimeInMatchmakingModule = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("MatchmakingModule", 0);
        isFirstTimeInMatchmakingModule = sharedPreferences.getBoolean(clientKey, true);

        return isFirstTimeInMatchmakingModule;
    }

    public static void saveInMatchmakingModuleFirstTime(Context context, String clientKey) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MatchmakingModule", 0).edit();
        editor.putBoolean(clientKey, false);
        editor.commit();
    }

    /**
     * Entries are keyed by the user string itself, the key that checkPreferences and
     * deleteClientPreferences use. The same "Client" file also holds the fixed "skip" entry from
     * saveSkipStatus.
     */
    public static void saveClient(Context context, String firstName, String lastName, String user, String pass) {
        SharedPreferences.Editor editor;

        try {
            editor = context.getSharedPreferences("Client", 0).edit();
            Gson gson = new Gson();
            // The arguments follow the four-argument Client constructor's order (firstName, pass,
            // lastName, user), which differs from this method's own parameter order.
            String jsonString = gson.toJson(new Client(firstName, pass, lastName, user));
            editor.putString(user, jsonString);
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    /**
     * Keyed by memberProfileKey. checkuserRegister,
     * checkPreferencesClientRegisterGetMemberProfileKEY and deleteClientProfileForKey look up by
     * an email or user string, so they find the entry only when the caller passed that same string
     * here.
     */
    public static void saveClientMemprofileKey(Context context, String key, String memberProfileKey, String currentMemberProfileKey) {
        SharedPreferences.Editor editor;

        try {
            editor = context
                    .getSharedPreferences("ClientProfile", 0).edit();
            Gson gson = new Gson();

            String jsonString = gson.toJson(new ClientProfile(key,
                    memberProfileKey, currentMemberProfileKey));

            editor.putString(memberProfileKey, jsonString);
            editor.commit();

        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    /**
     * Same as saveClientMemprofileKey but into ClientProfileEventList, which getUserProfileKEY and
     * getUserEventProfileKEY read back.
     */
    public static void saveClientMemprofileKeyForEventlist(Context context, String key, String memberProfileKey, String currentMemberProfileKey) {
        SharedPreferences.Editor editor;

        try {
            editor = context.getSharedPreferences("ClientProfileEventList", 0).edit();
            Gson gson = new Gson();

            String jsonString = gson.toJson(new ClientProfile(key,
                    memberProfileKey, currentMemberProfileKey));
            editor.putString(memberProfileKey, jsonString);
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    /**
     * Clears every entry in ClientProfileEventList, leaving the ClientProfile file as it is.
     */
    public static void clearClientMemprofileKeyForEventlist(Context context) {
        SharedPreferences.Editor editor;
        try {
            editor = context.getSharedPreferences("ClientProfileEventList", 0).edit();
            editor.clear();
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    /**
     * Returns "" both when no entry exists and when NetworkCheck.nullCheck rejects the stored
     * member profile key, so callers never get null.
     */
    public static String getUserProfileKEY(Context context, String email) {
        SharedPreferences preferences = context
                .getSharedPreferences("ClientProfileEventList", 0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(email, null);
        ClientProfile pufileInfo;

        if (jsonString != null) {
            pufileInfo = gson.fromJson(jsonString, ClientProfile.class);
            String MemProfilekey = pufileInfo.getMemberprofileKey();
            if (!NetworkCheck.nullCheck(MemProfilekey))
                return "";
            return MemProfilekey;
        }
        return "";
    }

    /**
     * Same lookup as getUserProfileKEY but returns the user event profile key field, with the same
     * "" fallbacks.
     */
    public static String getUserEventProfileKEY(Context context, String email) {
        SharedPreferences preferences = context
                .getSharedPreferences("ClientProfileEventList", 0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(email, null);
        ClientProfile pufileInfo;

        if (jsonString != null) {
            pufileInfo = gson.fromJson(jsonString, ClientProfile.class);
            String UserEventProfilekey = pufileInfo.getUserEventProfileKey();
            if (!NetworkCheck.nullCheck(UserEventProfilekey))
                return "";
            return UserEventProfilekey;
        }
        return "";
    }

    /**
     * Removes one entry from ClientProfile only; ClientProfileEventList is not touched.
     */
    public static void deleteClientProfileForKey(Context context, String emailkey) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "ClientProfile", 0).edit();
        editor.remove(emailkey);
        editor.commit();
    }

    /**
     * True only when a ClientProfile entry exists for the email and its member profile key passes
     * NetworkCheck.nullCheck.
     */
    public static boolean checkuserRegister(Context context, String userEmail) {
        SharedPreferences preferences;

        preferences = context.getSharedPreferences("ClientProfile", 0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(userEmail, null);
        ClientProfile pufileInfo = null;
        if (jsonString != null) {
            pufileInfo = gson.fromJson(jsonString, ClientProfile.class);
        } else {
            return false;
        }

        String MemProfilekey = pufileInfo.getMemberprofileKey();
        if (!NetworkCheck.nullCheck(MemProfilekey))
            return false;

        return true;
    }

    /**
     * Stores the caller's raw string. Any exception is dropped without logging.
     */
    public static void saveDefaultOptIn(Context paramContext, String email,
                                        String apioptIn) {
        SharedPreferences.Editor editor;

        try {
            editor = paramContext
                    .getSharedPreferences("MegOptIn", 0).edit();
            editor.putString(email, apioptIn);
            editor.commit();

        } catch (Exception ex) {
        }
    }

    /**
     * Only the string "1", compared ignoring case, counts as opted in. A missing, empty or any
     * other value gives false.
     */
    public static boolean getDefaultOptIn(Context paramContext, String email) {
        SharedPreferences preferences = paramContext.getSharedPreferences(
                "MegOptIn", 0);

        String apioptIn = preferences.getString(email, null);
        if (apioptIn != null && !TextUtils.isEmpty(apioptIn) && apioptIn.equalsIgnoreCase("1"))
            return true;

        return false;
    }

    /**
     * Written into the same "Client" file as the per-user entries from saveClient, under the fixed
     * key "skip".
     */
    public static void saveSkipStatus(Context context, String str) {
        SharedPreferences.Editor editor;

        try {
            editor = context.getSharedPreferences("Client", 0).edit();
            editor.putString("skip", str);
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    //SAVE APPLICATION USER PROFILE KEY
    public static void saveApplicationUserKey(Context context, String UserProfileKey) {
        SharedPreferences.Editor editor;

        try {
            // UserProfileKey is the only key this class writes to AppSetting. deleteAppLogin
            // removes just that key, and clearApplicationUserKey wipes the whole file.
            editor = context.getSharedPreferences("AppSetting", 0).edit();
            editor.putString("UserProfileKey", UserProfileKey);
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    /**
     * Clears the whole AppSetting file, with no try block, so exceptions reach the caller.
     */
    public static void clearApplicationUserKey(Context context) {
        SharedPreferences.Editor editor;

        editor = context.getSharedPreferences("AppSetting", 0).edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Null when the key was never saved or after a clear or deleteAppLogin.
     */
    public static String getApplicationUserKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("AppSetting", 0);
        String pufileInfo = null;

        pufileInfo = preferences.getString("UserProfileKey", null);

        return pufileInfo;
    }

    /**
     * One fixed key, so a new profile key replaces the one stored before.
     */
    public static void saveUserProfileKeyForCheckInOut(Context context, String UserProfileKey) {
        SharedPreferences.Editor editor;

        try {
            editor = context.getSharedPreferences("UserProfileKeyForCheckInOut", 0).edit();
            editor.putString("userProfileKeyForCheckInOut", UserProfileKey);
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }


    /**
     * Null when unset. Exceptions are printed and also return null.
     */
    public static String getUserProfileKeyForCheckInOut(Context context) {
        String pufileInfo = null;
        try {
            SharedPreferences preferences = context.getSharedPreferences("UserProfileKeyForCheckInOut", 0);

            pufileInfo = preferences.getString("userProfileKeyForCheckInOut", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pufileInfo;
    }

    /**
     * Removes the single stored check-in/out profile key.
     */
    public static void deleteUserProfileKeyForCheckInOut(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("UserProfileKeyForCheckInOut", 0).edit();
        editor.remove("userProfileKeyForCheckInOut");
        editor.commit();
    }


    /**
     * Keeps every session's check-in/out flag in one JSON map stored under CheckInOutFlagHashMap.
     * It reads and decodes the map, sets this session's flag and writes the whole map back.
     * Example: the stored map is {"s1":"a"}; a call with s2 and "b" gives {"s1":"a","s2":"b"}; a
     * later call with s1 and "c" replaces s1's value, giving {"s1":"c","s2":"b"}.
     */
    public static void saveCheckInOut(Context context, String sessionKey, String flag) {
        SharedPreferences.Editor editor;
        try {
            SharedPreferences preferences = context.getSharedPreferences("CheckInOut", 0);
            Gson gson = new Gson();

            String jsonString = preferences.getString("CheckInOutFlagHashMap", null);
            HashMap<String, String> props = null;
            if (jsonString == null) {
                props = new HashMap<>();
            } else {
                // The TypeToken carries the full generic type, so Gson decodes into
                // HashMap<String, String>; a plain class literal cannot hold the type arguments
                // because of erasure.
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();

                props = gson.fromJson(jsonString, type);
            }

            // Every branch ends with this session's flag in the map; an existing flag for the key
            // is replaced, not kept.
            if (!props.isEmpty()) {
                if (props.containsKey(sessionKey)) {
                    props.remove(sessionKey);
                    props.put(sessionKey, flag);
                } else {
                    props.put(sessionKey, flag);
                }
            } else {
                props.put(sessionKey, flag);
            }

            // The whole map is serialized again on each call, so the stored string grows with the
            // number of sessions kept.
            String json = gson.toJson(props);

            editor = preferences.edit();
            editor.putString("CheckInOutFlagHashMap", json);
            editor.commit();

        } catch (Exception e) {
            Log.i("sssssssssssss", e.getMessage());
        }

    }


    /**
     * Null when no map is stored or the session key is not in it. Decode errors are printed and
     * also give null.
     */
    public static String getCheckInOut(Context context, String sessionkey) {
        String flag = null;
        try {
            SharedPreferences preferences = context.getSharedPreferences("CheckInOut", 0);
            Gson gson = new Gson();
            String jsonString = preferences.getString("CheckInOutFlagHashMap", null);
            HashMap<String, String> props;
            if (jsonString != null) {
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();

                props = gson.fromJson(jsonString, type);

                if (props.containsKey(sessionkey)) {
                    flag = props.get(sessionkey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * Removes all session flags at once, because they share the single CheckInOutFlagHashMap key.
     */
    public static void deleteCheckInOutData(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CheckInOut", 0).edit();
        editor.remove("CheckInOutFlagHashMap");
        editor.commit();
    }

    /**
     * Stores the caller's string as is, without parsing. getApplevelLoginUserInfo returns it
     * unchanged, or null if nothing is stored.
     */
    public static void setApplevelLoginUserInfo(Context context, String applevelLoginUserInfo) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppLevelUserInfo", 0).edit();
        editor.putString("AppLevelUserInfo", applevelLoginUserInfo);
        editor.commit();
    }

    public static String getApplevelLoginUserInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("AppLevelUserInfo", 0);
        String jsonString = preferences.getString("AppLevelUserInfo", null);
        return jsonString;
    }

    /**
     * Removes the stored app-level user info, so getApplevelLoginUserInfo returns null afterwards.
     */
    public static void deleteAppLevelUserInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppLevelUserInfo", 0).edit();
        editor.remove("AppLevelUserInfo");
        editor.commit();
    }

    /**
     * Removes only the UserProfileKey entry written by saveApplicationUserKey.
     */
    public static void deleteAppLogin(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppSetting", 0).edit();
        editor.remove("UserProfileKey");
        editor.commit();
    }

    /**
     * false is also the reader's default, so saving false looks the same as never saving.
     */
    public static void setGDCompleted(Context context, boolean isCompleted) {
        SharedPreferences.Editor editor = context.getSharedPreferences("GDCompleted", 0).edit();
        editor.putBoolean("IsGDCompleted", isCompleted);
        editor.commit();
    }

    public static boolean isGDCompleted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GDCompleted", 0);
        return sharedPreferences.getBoolean("IsGDCompleted", false);
    }

    /**
     * Written to AppSettingStatus and read back by getAppLoginedSavedData, not by
     * getRememberAppLoginData, which uses a different file with the same "Data" key.
     */
    public static void saveRememberApplicationUserKey(Context context, String jsonString) {
        SharedPreferences.Editor editor;

        try {
            editor = context.getSharedPreferences("AppSettingStatus", 0).edit();

            editor.putString("Data", jsonString);
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    /**
     * Read back by getRememberAppLoginData; clearRememberAppLoginData wipes this file.
     */
    public static void saveRememberAppLoginData(Context context, String jsonString) {
        SharedPreferences.Editor editor;

        try {
            editor = context.getSharedPreferences("AppLoginUserData", 0).edit();

            editor.putString("Data", jsonString);
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    public static void clearRememberAppLoginData(Context context) {
        SharedPreferences.Editor editor;

        editor = context.getSharedPreferences("AppLoginUserData", 0).edit();
        editor.clear();
        editor.commit();
    }

    public static String getRememberAppLoginData(Context context) {
        SharedPreferences preferances = context.getSharedPreferences("AppLoginUserData", 0);
        String jsonString = preferances.getString("Data", null);
        return jsonString;
    }

    /**
     * Returns the string stored by saveRememberApplicationUserKey, or null if nothing was saved.
     */
    public static String getAppLoginedSavedData(Context context) {
        SharedPreferences preferances = context.getSharedPreferences("AppSettingStatus", 0);
        String jsonString = preferances.getString("Data", null);
        return jsonString;
    }

    /**
     * Returns "" when the skip entry is missing, never null.
     */
    public static String getSkipStatus(Context paramContext) {
        SharedPreferences preferences = paramContext.getSharedPreferences(
                "Client", 0);

        String str = preferences.getString("skip", "");
        if (str.equals(""))
            return "";
        return str;
    }

    /**
     * Removes one saved user's entry; the shared "skip" entry stays.
     */
    public static void deleteClientPreferences(Context context, String user) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "Client", 0).edit();
        editor.remove(user);
        editor.commit();
    }

    /**
     * Fills the login form from the Client entry that saveClient stored for this user. When no
     * entry exists the method returns early and leaves the form untouched.
     */
    public static void checkPreferences(Activity context, CheckBox remember, EditText User, EditText Password, String user) {
        SharedPreferences preferences = context.getSharedPreferences("Client",
                0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(user, null);
        Client clientdata = null;
        if (jsonString != null) {
            clientdata = gson.fromJson(jsonString, Client.class);
        } else {
            return;
        }

        String user1 = clientdata.getUser();
        String password = clientdata.getPassword();
        // Both stored values must pass NetworkCheck.nullCheck before anything is shown; otherwise
        // the fields and the checkbox keep their current state.
        if (NetworkCheck.nullCheck(user1) && NetworkCheck.nullCheck(password)) {
            User.setText(user1);
            Password.setText(password);
            remember.setChecked(true);
        }
    }

    /**
     * Reads ClientProfile by the user string. Returns "" when no entry exists or when the member
     * profile key fails NetworkCheck.nullCheck.
     */
    public static String checkPreferencesClientRegisterGetMemberProfileKEY(Context context, String user) {
        SharedPreferences preferences = context.getSharedPreferences("ClientProfile",
                0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(user, null);
        ClientProfile clientdata = null;
        if (jsonString != null) {
            clientdata = gson.fromJson(jsonString, ClientProfile.class);
        } else {
            return "";
        }

        String MemProfilekey = clientdata.getMemberprofileKey();
        if (!NetworkCheck.nullCheck(MemProfilekey))
            return "";

        return MemProfilekey;
    }

    public static boolean checkPreferencesClientRegister(Context context, String user) {
        Gson gson = new Gson();
        if (!TextUtils.isEmpty("") && TextUtils.isEmpty(ApplicationClass.EventKey)) {
            String encryptedusername = "";
            Set<String> items = context.getSharedPreferences("EventListArray", 0).getStringSet("EventKeySet", null);
            if (items != null && !items.isEmpty()) {
                for (String currentEvent:items) {
                    String jsonString = getTempProfileKeys(context,currentEvent);
                    if (jsonString != null) {
                        try {
                            TempProfileKeys clientAuth = gson.fromJson(jsonString, TempProfileKeys.class);
                            if (clientAuth.getClientKey().equalsIgnoreCase(user)) {
                                String UserProfileKey = clientAuth.getUserProfileKey();
                                SharedPreferences preferences = context.getSharedPreferences("ClientMapping", 0);
                                String jsonString1 = preferences.getString(user, null);
                                ClientAuth clientAuth1 = null;
                                if (jsonString1 != null) {
                                    clientAuth1 = gson.fromJson(jsonString1, ClientAuth.class);
                                    encryptedusername = clientAuth1.getUserprofilekey();
                                }
                                if (!NetworkCheck.nullCheck(UserProfileKey) || !UserProfileKey.equalsIgnoreCase(encryptedusername)) {
                                    return false;
                                }
                                return true;
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                }
            }
        } else {
            // Here the result is true only when ClientMapping has an entry for the user whose
            // profile key passes NetworkCheck.nullCheck. chkUserRegisterForEvent may have set that
            // key to "" for an event outside the stored set.
            SharedPreferences preferences = context.getSharedPreferences("ClientMapping", 0);
            String jsonString = preferences.getString(user, null);
            ClientAuth clientAuth = null;
            if (jsonString != null) {
                clientAuth = gson.fromJson(jsonString, ClientAuth.class);
                if (NetworkCheck.nullCheck(clientAuth.getUserprofilekey())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * One fixed key, so only the most recent email is kept.
     */
    public static void savePreviousLoginUserEmailId(Context context, String emailId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PreUserEmailId", 0).edit();
        editor.putString("EmailAdds", emailId);
        editor.commit();
    }

    /**
     * Null when no previous email was saved.
     */
    public static String getPreviousLoginUserEmailId(Context context) {
        String emailId = null;
        SharedPreferences preferences = context.getSharedPreferences("PreUserEmailId", 0);
        emailId = preferences.getString("EmailAdds", null);
        return emailId;
    }

    /**
     * Wraps the event key in a PubnubInfo and stores it under eventTag in EVENT_DATA; getEventKey
     * unwraps it.
     */
    public static void saveEventKey(Context context, String Eventkey, String eventTag) {
        SharedPreferences.Editor editor;

        try {
            editor = context.getSharedPreferences("EVENT_DATA", 0).edit();
            PubnubInfo pubnubInfo = new PubnubInfo(Eventkey);
            Gson gson = new Gson();
            String jsonString = gson.toJson(pubnubInfo);

            editor.putString(eventTag, jsonString);
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    /**
     * Stores the plain profile key string under the client key, with no JSON wrapping.
     */
    public static void saveTempProfileKeys(Context context, String clientkey , String userprofilekey){
        SharedPreferences.Editor editor = context.getSharedPreferences("TempProfileKeys", 0).edit();
        editor.putString(clientkey,userprofilekey);
        editor.commit();
    }

    /**
     * Returns the string stored by saveTempProfileKeys for the client key, or null.
     */
    public static String getTempProfileKeys(Context context, String clientkey) {
        SharedPreferences preferances = context.getSharedPreferences("TempProfileKeys", 0);
        String jsonString = preferances.getString(clientkey, null);
        return jsonString;
    }

    /**
     * Removes the temporary profile keys of every client key at once.
     */
    public static void clearTempProfileKeys(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences("TempProfileKeys", 0).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Uses a single fixed DATA entry, so each call replaces the previously stored pair of event
     * and app key.
     */
    public static void saveAppsKey(Context context, String EventKey, String AppKey) {
        SharedPreferences.Editor editor;

        try {
            editor = context.getSharedPreferences("APP_DATA", 0).edit();
            AppData appData = new AppData(EventKey, AppKey);
            Gson gson = new Gson();
            String jsonString = gson.toJson(appData);

            editor.putString("DATA", jsonString);
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    /**
     * Defaults to false until saveThirdPartyFlag stores a value.
     */
    public static boolean isThirdPartyFlag(Context context) {
        SharedPreferences preferance = context.getSharedPreferences("THIRD_PARTY_FLAG", 0);
        return preferance.getBoolean("third_party_flag", false);
    }

    public static void saveThirdPartyFlag(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("THIRD_PARTY_FLAG", 0).edit();
        editor.putBoolean("third_party_flag", flag);
        editor.commit();
    }

    /**
     * Defaults to false until saveParseFixPasswrodFlag stores a value.
     */
    public static boolean isParseFixPasswrodFlag(Context context) {
        SharedPreferences preferance = context.getSharedPreferences("PARSE_FIX_PASSWORD", 0);
        return preferance.getBoolean("parse_fix_password", false);
    }

    public static void saveParseFixPasswrodFlag(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PARSE_FIX_PASSWORD", 0).edit();
        editor.putBoolean("parse_fix_password", flag);
        editor.commit();
    }

    /**
     * One app-wide flag, separate from the per-channel flags in PUBNUB_PUSH_NOTIFICATION,
     * defaulting to false.
     */
    public static boolean isAppLevelPubnubNotificationFlag(Context context) {
        SharedPreferences preferance = context.getSharedPreferences("APP_LEVEL_PUBNUB_PUSH_NOTIFICATION", 0);
        return preferance.getBoolean("app_level_flag", false);
    }

    public static void saveAppLevelPubnubNotificationFlag(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("APP_LEVEL_PUBNUB_PUSH_NOTIFICATION", 0).edit();
        editor.putBoolean("app_level_flag", flag);
        editor.commit();
    }

    /**
     * The channel name is lower-cased to form the key, so "Sales" and "sales" share one flag.
     * Unset channels default to true, and channelName must not be null.
     */
    public static boolean isPubnubNotificationFlag(Context context, String channelName) {
        SharedPreferences preferance = context.getSharedPreferences("PUBNUB_PUSH_NOTIFICATION", 0);
        return preferance.getBoolean(channelName.toLowerCase(), true);
    }

    /**
     * Uses the same lower-casing as isPubnubNotificationFlag, so reads and writes for one channel
     * meet on the same key.
     */
    public static void savePubnubNotificationFlag(Context context, boolean flag, String channelName) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PUBNUB_PUSH_NOTIFICATION", 0).edit();
        editor.putBoolean(channelName.toLowerCase(), flag);
        editor.commit();
    }

    /**
     * Returns null unless an entry exists, decodes, and has a non-null event key.
     */
    public static AppData getAppsKey(Context context) {
        SharedPreferences preferences;
        AppData appData = null;
        preferences = context.getSharedPreferences("APP_DATA", 0);
        Gson gson = new Gson();
        String jsonString = preferences.getString("DATA", null);
        if (jsonString != null) {
            appData = gson.fromJson(jsonString, AppData.class);
            if (appData != null && appData.getEventKey() != null) {
                return appData;
            }
        }
        return null;
    }

    /**
     * Returns "" when no entry exists for the tag or when the stored key fails
     * NetworkCheck.nullCheck.
     */
    public static String getEventKey(Context context, String eventTag) {

        SharedPreferences preferances = context.getSharedPreferences("EVENT_DATA", 0);

        Gson gson = new Gson();
        String jsonString = preferances.getString(eventTag, null);
        PubnubInfo pubInfo = null;
        if (jsonString != null) {
            pubInfo = gson.fromJson(jsonString, PubnubInfo.class);
            String eventKey = pubInfo.getEventkey();
            if (!NetworkCheck.nullCheck(eventKey))
                return "";
            return eventKey;
        }
        return "";
    }


    /**
     * One app-wide boolean, stored under the fixed key EVENT_KEY; it is not kept per event.
     */
    public static void saveIsAttendee(Context context, boolean attendeeRegister) {
        SharedPreferences.Editor editor;

        try {
            editor = context.getSharedPreferences("IS_ATTENDEE_REGISTER", 0).edit();
            editor.putBoolean("EVENT_KEY", attendeeRegister);
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    /**
     * Defaults to false until saveIsAttendee stores a value.
     */
    public static boolean getIsAttendee(Context context) {
        boolean bRegister = false;
        SharedPreferences preferences = context.getSharedPreferences("IS_ATTENDEE_REGISTER", 0);
        bRegister = preferences.getBoolean("EVENT_KEY", false);

        return bRegister;
    }

    // The first key is accepted but not stored.
    public static void savePubnubKeys(Context context, String eventKey, String subscribekey, String publishkey, String eventTag) {
        SharedPreferences.Editor editor;

        try {
            // Stored under eventTag in PUBNUB_KEYS. That is a different file from EVENT_DATA,
            // although both hold PubnubInfo JSON keyed by event tag.
            editor = context.getSharedPreferences("PUBNUB_KEYS", 0).edit();
            PubnubInfo pubnubInfo = new PubnubInfo(subscribekey, publishkey);
            Gson gson = new Gson();
            String jsonString = gson.toJson(pubnubInfo);

            editor.putString(eventTag, jsonString);
            editor.commit();
        } catch (Exception ex) {
            Log.i("sssssssssssss", ex.getMessage());
        }
    }

    /**
     * Decodes the whole entry and returns only the subscribe key, or "" when the entry is missing
     * or NetworkCheck.nullCheck rejects it.
     */
    public static String getPubnubSubscribeKey(Context context, String eventTag) {

        SharedPreferences preferances = context.getSharedPreferences("PUBNUB_KEYS", 0);

        Gson gson = new Gson();
        String jsonString = preferances.getString(eventTag, null);
        PubnubInfo pubInfo = null;
        if (jsonString != null) {
            pubInfo = gson.fromJson(jsonString, PubnubInfo.class);
            String subscribeKey = pubInfo.getSubscribeKey();
            if (!NetworkCheck.nullCheck(subscribeKey))
                return "";
            return subscribeKey;
        }
        return "";
    }

    /**
     * Same as getPubnubSubscribeKey but returns the publish key field.
     */
    public static String getPubnubPublishKey(Context context, String eventTag) {

        SharedPreferences preferances = context.getSharedPreferences("PUBNUB_KEYS", 0);

        Gson gson = new Gson();
        String jsonString = preferances.getString(eventTag, null);
        PubnubInfo pubInfo = null;
        if (jsonString != null) {
            pubInfo = gson.fromJson(jsonString, PubnubInfo.class);
            String publishKey = pubInfo.getPublishKey();
            if (!NetworkCheck.nullCheck(publishKey))
                return "";
            return publishKey;
        }
        return "";
    }

    /**
     * Any exception is dropped without logging.
     */
    public static void saveDisplayLoginWizardFlag(Context context, boolean flag) {
        SharedPreferences.Editor editor;

        try {
            editor = context.getSharedPreferences("DisplayLoginWizardFlag", 0).edit();
            editor.putBoolean("display_login_wizard", flag);

            editor.commit();
        } catch (Exception ex) {
        }
    }

    /**
     * Defaults to false until saveDisplayLoginWizardFlag stores a value.
     */
    public static boolean getDisplayLoginWizardFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DisplayLoginWizardFlag", 0);
        return preferences.getBoolean("display_login_wizard", false);
    }

    public static void saveDisplayLoginWizardFlagFirstTime(Context context, boolean flag) {
        SharedPreferences.Editor editor;

        try {
            editor = context.getSharedPreferences("DisplayLoginWizardFlagFirstTime", 0).edit();
            editor.putBoolean("display_login_wizard_first_time", flag);

            editor.commit();
        } catch (Exception ex) {
        }
    }


    /**
     * Defaults to true, so the wizard counts as first-time until false is saved.
     */
    public static boolean getDisplayLoginWizardFlagFirstTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DisplayLoginWizardFlagFirstTime", 0);
        return preferences.getBoolean("display_login_wizard_first_time", true);
    }

    /**
     * Keeps a list of quiz attempts per key as JSON of the form {key: [{EventKey,
     * CSU_ClientSurveyKEY, PostDate}, ...]} and adds one entry per call. Example: with nothing
     * stored, a call with E1, S1, D1 stores
     * {"k":[{"EventKey":"E1","CSU_ClientSurveyKEY":"S1","PostDate":"D1"}]} when key is "k".
     */
    public static void saveQuizAttemptForEvent(Context paramContext, String Eventkey, String key, String Csu_clientSurveyKey, String PostDate) {
        SharedPreferences preferences = paramContext.getSharedPreferences("Quiz", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        try {
            JSONObject jObj = new JSONObject();//main key Obj;
            JSONArray jArray = new JSONArray();
            JSONObject personObj = new JSONObject();//json Obj;

            String jsonString = preferences.getString(key, null);
            if (jsonString != null) {
                jObj = new JSONObject(jsonString);
                // An existing entry must hold an array under the same key. Otherwise getJSONArray
                // throws, nothing is put, and the attempt is not recorded.
                jArray = jObj.getJSONArray(key);
            }
            personObj.put("EventKey", Eventkey);
            personObj.put("CSU_ClientSurveyKEY", Csu_clientSurveyKey);
            personObj.put("PostDate", PostDate);
            // Appends at the end without checking for an earlier attempt, so repeated calls store
            // duplicates; the readers stop at the first match.
            jArray.put(jArray.length(), personObj);
            jObj.put(key, jArray);

            editor.putString(key, jObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commit runs even after an exception; in that case it writes no change.
        editor.commit();
    }

    /**
     * True when any stored attempt under the key matches both the event key and the survey key,
     * ignoring case. Example: a stored entry {EventKey:"e1", CSU_ClientSurveyKEY:"S9"} matches the
     * arguments "E1" and "s9". Missing data gives false.
     */
    public static boolean isQuizAttemptForEvent(Context paramContext, String Eventkey, String key, String Csu_clientSurveyKey) {
        SharedPreferences preferences = paramContext.getSharedPreferences("Quiz", Context.MODE_PRIVATE);
        boolean isAttended = false;
        try {
            JSONArray jArray = new JSONArray();
            String jsonString = preferences.getString(key, null);
            if (jsonString != null) {
                JSONObject jObj = new JSONObject(jsonString);
                jArray = jObj.getJSONArray(key);
            }
            // An entry without EventKey or CSU_ClientSurveyKEY makes getString throw. That ends
            // the scan and gives false, even if a later entry would match.
            for (int i = 0; i < jArray.length(); i++) {
                String EventkeyArr = jArray.getJSONObject(i).getString("EventKey").toString();
                String CSU_ClientSurveyKEYarr = jArray.getJSONObject(i).getString("CSU_ClientSurveyKEY").toString();
                if (EventkeyArr != null && EventkeyArr.equalsIgnoreCase(Eventkey) && (CSU_ClientSurveyKEYarr != null && CSU_ClientSurveyKEYarr.equalsIgnoreCase(Csu_clientSurveyKey))) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAttended;
    }

    /**
     * Returns the PostDate of the first matching attempt, which is the oldest because saves
     * append. Returns null when nothing matches or parsing fails.
     */
    public static String getQuizAttemptDate(Context paramContext, String Eventkey, String key, String Csu_clientSurveyKey) {
        SharedPreferences preferences = paramContext.getSharedPreferences("Quiz", Context.MODE_PRIVATE);
        String saveddate = null;
        try {
            JSONArray jArray = new JSONArray();
            String jsonString = preferences.getString(key, null);
            if (jsonString != null) {
                JSONObject jObj = new JSONObject(jsonString);
                jArray = jObj.getJSONArray(key);
            }
            for (int i = 0; i < jArray.length(); i++) {
                String EventkeyArr = jArray.getJSONObject(i).getString("EventKey").toString();
                String CSU_ClientSurveyKEYarr = jArray.getJSONObject(i).getString("CSU_ClientSurveyKEY").toString();
                if (EventkeyArr != null && EventkeyArr.equalsIgnoreCase(Eventkey) && (CSU_ClientSurveyKEYarr != null && CSU_ClientSurveyKEYarr.equalsIgnoreCase(Csu_clientSurveyKey))) {
                    saveddate = jArray.getJSONObject(i).getString("PostDate").toString();
                    return saveddate;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveddate;
    }

    /**
     * Defaults to "" rather than null when the tag was never saved.
     */
    public static String getEventRegistrationKey(Context context, String eventTag) {

        SharedPreferences preferances = context.getSharedPreferences("EVENT_REGISTRATION_KEY", 0);

        String eventRegistrationKey = null;
        eventRegistrationKey = preferances.getString(eventTag, "");

        return eventRegistrationKey;
    }

    /**
     * The value comes before the tag in the parameters, the reverse of the stored key-then-value
     * order.
     */
    public static void saveEventRegistrationKey(Context context, String RegistrationKey,
                                                String eventTag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("EVENT_REGISTRATION_KEY",
                0).edit();

        editor.putString(eventTag, RegistrationKey);
        editor.commit();

    }

    /**
     * True only when "1", compared ignoring case, was saved for the client key. Any other value or
     * a missing entry gives false.
     */
    public static boolean isVeryFirstTimeInChat(Context context, String clientKey) {
        SharedPreferences preferance = context.getSharedPreferences("VERY_FIRST_TIME_IN_CHAT", 0);
        String firsttime = preferance.getString(clientKey, null);
        if (firsttime != null && !TextUtils.isEmpty(firsttime) && firsttime.equalsIgnoreCase("1"))
            return true;

        return false;
    }

    /**
     * Stores the caller's string as is; exceptions are dropped without logging.
     */
    public static void saveVeryFirstTimeInChat(Context context, String clientKey, String isFirstTime) {
        SharedPreferences.Editor editor;
        try {
            editor = context
                    .getSharedPreferences("VERY_FIRST_TIME_IN_CHAT", 0).edit();
            editor.putString(clientKey, isFirstTime);
            editor.commit();
        } catch (Exception ex) {
        }
    }

    /**
     * Defaults to true. savedoNotShowSponsorsDialogAtWinnerModule sets it to false per client key,
     * and nothing here sets it back.
     */
    public static boolean isdoNotShowSponsorsDialogAtWinnerModule(Context context, String clientKey) {
        SharedPreferences preferance = context.getSharedPreferences("WinnerModule", 0);
        return preferance.getBoolean(clientKey, true);
    }

    public static void savedoNotShowSponsorsDialogAtWinnerModule(Context context, String clientKey) {
        SharedPreferences.Editor editor = context.getSharedPreferences("WinnerModule", 0).edit();
        editor.putBoolean(clientKey, false);
        editor.commit();
    }

    /**
     * Kept per tag, defaulting to false until saveShowLoginWizard stores a value for that tag.
     */
    public static boolean isShowLoginWizard(Context context, String tag) {
        SharedPreferences preferance = context.getSharedPreferences("SHOW_LOGIN_WIZARD", 0);
        return preferance.getBoolean(tag, false);
    }

    public static void saveShowLoginWizard(Context context, String tag, boolean show) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SHOW_LOGIN_WIZARD", 0).edit();
        editor.putBoolean(tag, show);
        editor.commit();
    }


    /**
     * One app-wide flag, defaulting to false.
     */
    public static boolean isInEvent(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("IN_EVENT", 0);
        return sharedPreferences.getBoolean("in_event", false);
    }

    /**
     * Exceptions are dropped without logging.
     */
    public static void saveInEvent(Context context, boolean inEvent) {
        SharedPreferences.Editor preferences;
        try {

            preferences = context.getSharedPreferences("IN_EVENT",
                    0).edit();
            preferences.putBoolean("in_event", inEvent);
            preferences.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" for keys that were never saved.
     */
    public static String getMemberKey(Context context, String key) {

        SharedPreferences preferances = context.getSharedPreferences("MEMBER_KEY", 0);

        String memberKey = null;
        memberKey = preferances.getString(key, "");

        return memberKey;
    }

    /**
     * The value comes first and the storage key second, the reverse of the order used by
     * getMemberKey's lookup.
     */
    public static void saveMemberKey(Context context, String memberKey,
                                     String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MEMBER_KEY",
                0).edit();

        editor.putString(key, memberKey);
        editor.commit();

    }


    /**
     * Returns "" for keys that were never saved.
     */
    public static String getSupplierKey(Context context, String key) {

        SharedPreferences preferances = context.getSharedPreferences("SUPPLIER_KEY", 0);

        String supplierKey = null;
        supplierKey = preferances.getString(key, "");

        return supplierKey;
    }

    /**
     * Same parameter order as saveMemberKey: the value first, then the storage key.
     */
    public static void saveSupplierKey(Context context, String supplierKey,
                                       String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SUPPLIER_KEY",
                0).edit();

        editor.putString(key, supplierKey);
        editor.commit();

    }

    /**
     * Defaults to true, so the dialog counts as shown until false is saved.
     */
    public static boolean isShowWelcomeDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("show_welcome_dialog", 0);
        return sharedPreferences.getBoolean("SHOW_WELCOME_DIALOG", true);
    }

    public static void saveShowWelcomeDialog(Context context, boolean isShow) {
        SharedPreferences.Editor preferences;

        preferences = context.getSharedPreferences("show_welcome_dialog",
                0).edit();
        preferences.putBoolean("SHOW_WELCOME_DIALOG", isShow);
        preferences.commit();
    }


    /**
     * Defaults to true until saveShowNoteInfoFlag stores false.
     */
    public static boolean isShowNoteInfoDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("NoteInfo", 0);
        return sharedPreferences.getBoolean("ShowNoteInfo", true);
    }

    public static void saveShowNoteInfoFlag(Context context, boolean isShow) {
        SharedPreferences.Editor preferences;

        preferences = context.getSharedPreferences("NoteInfo",
                0).edit();
        preferences.putBoolean("ShowNoteInfo", isShow);
        preferences.commit();
    }

    /**
     * Defaults to false, so the terms count as not accepted until setEventForceTermsFlag stores
     * true.
     */
    public static boolean isEventForceTermsAccepted(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("TermsCondition", 0);
        return sharedPreferences.getBoolean("TermsFlag", false);
    }

    public static void setEventForceTermsFlag(Context context, boolean isTermsAccepted){
        SharedPreferences.Editor preferences = context.getSharedPreferences("TermsCondition",0).edit();
        preferences.putBoolean("TermsFlag", isTermsAccepted);
        preferences.commit();
    }

    // Treats a screen with a diagonal of at least 7 inches as a tablet.
    public static boolean isTablet(Context context) {
        // The context must be an Activity, because of the cast below. Example: 1200 by 1920 pixels
        // at 213 dpi on both axes gives about 5.63 by 9.01 inches and a diagonal near 10.6, so it
        // counts as a tablet. 1080 by 1920 at 420 dpi gives about 5.25, so it does not.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixels divided by dots per inch gives inches for each side; an int divided by a float is
        // computed in float, so fractions are kept.
        float y = dm.heightPixels / dm.ydpi;
        float x = dm.widthPixels / dm.xdpi;
        double diagonalIn = Math.sqrt((x * x) + (y * y));
        return diagonalIn >= 7.0;
    }

    /**
     * Static, so the process tracks one attached listener in total, whichever layout it was added
     * to.
     */
    static boolean keyboardListenersAttached = false;
    /**
     * Kept so removeKeyBoardListener can detach the same listener instance that was added.
     */
    static ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Attaches a global layout listener to rootLayout. On each layout pass it shows or hides a top
     * banner by comparing the space the layout leaves unused inside its root view with the height
     * of the window's content area.
     */
    public static boolean handleTopBannerOnOrientation(final Context c,  final ViewGroup rootLayout){
        // Once a listener is attached, later calls return true without attaching to the new
        // rootLayout, until removeKeyBoardListener resets the flag.
        if (keyboardListenersAttached) return keyboardListenersAttached;

        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
          {
              @Override
              public void onGlobalLayout() {
                  int displayHeight = 0;
                  ImageView topbannerImg = null;
                  // For EventListActivity, the banner is the logo image inside rootLayout and the
                  // height comes from that activity's content view. Otherwise both come from the
                  // static MainFragmentsContainerActivity.mActivity, which must be non-null
                  // whenever a layout pass runs.
                  if (c instanceof EventListActivity) {
                       topbannerImg = (ImageView) rootLayout.findViewById(R.id.logoimage);
                      displayHeight = ((Activity) c).getWindow().findViewById(Window.ID_ANDROID_CONTENT).getHeight();
                  }else {
                          displayHeight = MainFragmentsContainerActivity.mActivity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getHeight();
                  }
                  // Example: the root view is 1920 high, the layout is 1800 high and the content
                  // area is 1800, so the difference is 120 and 120 <= 1800 shows the banner. If
                  // the layout is 700 high with a content area of 700, the difference is 1220 >
                  // 700 and the banner is hidden.
                  int rootLayoutHeight = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                      if (rootLayoutHeight <= displayHeight) {

                          if(topbannerImg!=null){
                              topbannerImg.setVisibility(View.VISIBLE);
                          }else if(ApplicationClass.isTablet){
                              MainFragmentsContainerActivity.mActivity.visibleTopBanner();
                          }
                      } else {
                          if(topbannerImg!=null) {
                              topbannerImg.setVisibility(View.GONE);
                          }else {
                              MainFragmentsContainerActivity.mActivity.inVisibleTopBanner();
                          }
                      }

          }
      };
      if(!keyboardListenersAttached) {
          if (rootLayout.getViewTreeObserver() != null) {
              rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
          }
          keyboardListenersAttached = true;
      }
      return keyboardListenersAttached;
  }

    /**
     * Must be given the same rootLayout that was passed to handleTopBannerOnOrientation, because
     * the listener is removed only from this layout's observer. The flag is reset whenever it was
     * set.
     */
    public static void removeKeyBoardListener(ViewGroup rootLayout){
        if (keyboardListenersAttached) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
            keyboardListenersAttached = false;
        }
    }

    /**
     * Replaces the whole topic set stored for the client key.
     */
    public static void saveFcmTopics(Context context, String clientKey,Set<String> topicslist){
        context.getSharedPreferences("FCM_TOPICS_LIST", 0);
        SharedPreferences.Editor editor = context.getSharedPreferences("FCM_TOPICS_LIST", 0).edit();
        editor.putStringSet(clientKey, topicslist);
        editor.commit();
    }

    /**
     * Never returns null: a missing or empty set gives a new empty LinkedHashSet.
     */
    public static Set<String> getFcmTopics(Context context, String clientKey) {
        Set<String> items = context.getSharedPreferences("FCM_TOPICS_LIST", 0).getStringSet(clientKey, null);
        if (items != null && !items.isEmpty())
            return items;
        else
           return new LinkedHashSet<String>();

    }

    /**
     * Reads the same Schedule JSON that saveRegisterData wrote and lets Gson fill a
     * ClientInfoSendBirdModel by matching field names. Gson returns null for a missing entry,
     * which the null check in the log line allows for.
     */
    public static ClientInfoSendBirdModel getClientInfoSendBird(Context context, String Clientkey) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences("Schedule", 0);
        Gson gson = new Gson();
        String jsonString = preferences.getString(Clientkey, null);
        ClientInfoSendBirdModel clientInfoSendBirdModel = gson.fromJson(jsonString, ClientInfoSendBirdModel.class);
        Log.d("TAG", "getClientInfoSendBird: DATDAT--->"+(clientInfoSendBirdModel != null ? clientInfoSendBirdModel.getImage() : null));
        return clientInfoSendBirdModel;
    }

    /**
     * Defaults to 1 when never set. The key is named ShowNoteInfo but lives in the PermissionDig
     * file, so it is separate from the NoteInfo file's flag with the same key name.
     */
    public static int getShowPermissionDigCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PermissionDig", 0);
        return sharedPreferences.getInt("ShowNoteInfo", 1);
    }
    /**
     * Stores the given count, overwriting the previous value.
     */
    public static void settShowPermissionDigCount(Context context, int isShow) {
        SharedPreferences.Editor preferences;

        preferences = context.getSharedPreferences("PermissionDig",
                0).edit();
        preferences.putInt("ShowNoteInfo", isShow);
        preferences.commit();
    }
}
