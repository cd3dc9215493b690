/*
 * Saves one EventpediaSendBirdModel as a Gson JSON string, plus a separate has-data flag, in the
 * private "SendBird_Preference" preferences file. The static methods reopen the file from whatever
 * Context they receive and save with apply(). Nothing here ties the flag to the JSON, so each is
 * set on its own.
 */
package com.pelnemex.eventapp.sendbird.preferenceManagers;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnemex.eventapp.sendbird.groupChat.models.EventpediaSendBirdModel;
import com.google.gson.Gson;

public class SendBird_Data_Preference_Manager {

    // Shared preferences file name
    private static final String PREF_NAME = "SendBird_Preference";
    private static final String IS_SENDBIRD_HAS_DATA = "IS_SENDBIRD_HAS_DATA";
    private static final String SENDBIRD_DATA = "SENDBIRD_DATA";

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context _context;
    // shared pref mode
    private int PRIVATE_MODE = 0;

    // Constructor
    public SendBird_Data_Preference_Manager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    private static SharedPreferences getSharedPreferences(Context _context) {
        return _context.getSharedPreferences("SendBird_Preference", Context.MODE_PRIVATE);
    }

    public static void setIsHasSendBirdData(Context _context, boolean isHasData) {
        getSharedPreferences(_context).edit().putBoolean(IS_SENDBIRD_HAS_DATA, isHasData).apply();
    }

    public static boolean getIsHasSendBirdData(Context _context) {
        return getSharedPreferences(_context).getBoolean(IS_SENDBIRD_HAS_DATA, false);
    }

    /**
     * Builds a new model from the stored JSON on each call, so edits to the returned object stay
     * unsaved until passed to setSendBirdData.
     */
    public static EventpediaSendBirdModel getSendBirdData(Context _context) {
        String data = getSharedPreferences(_context).getString(SENDBIRD_DATA, "");
        return new Gson().fromJson(data, EventpediaSendBirdModel.class);
    }

    /**
     * Replaces the previous JSON wholesale; fields saved earlier are not merged in.
     */
    public static void setSendBirdData(Context _context, EventpediaSendBirdModel dataModel) {
        SharedPreferences.Editor editor = getSharedPreferences(_context).edit();
        Gson gson = new Gson();
        String jsonData = gson.toJson(dataModel);
        editor.putString(SENDBIRD_DATA, jsonData);
        editor.apply();
    }

    public static void clearAll(Context _context) {
        // Clears both the has-data flag and the JSON in one step.
        getSharedPreferences(_context).edit().clear().apply();
    }
}
