/*
 * Loads one event's settings from a JSON file in the app's private files folder and exposes them
 * through getters and setters. The constructor reads the file line by line, parses it with
 * org.json and, when a non-null "Settings" object is present, copies five strings and two flags
 * into the fields. A missing file or a JSON error is printed and stops parsing, so fields not yet
 * set keep their defaults of null and false. The static getTurnOutNowSettings keeps one shared
 * instance and rebuilds it only when the event key changes, so callers see the file as it was when
 * the instance was built.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class TurnOutNowSettings {
    Context c;
    String eventkey;
    /**
     * Shared instance returned by getTurnOutNowSettings; it holds the settings for the last event
     * key asked for.
     */
    public static TurnOutNowSettings obj_TurnOutNowSettings;
    private String turnOutNowContextMenuOptedInLabel = null;
    private String turnOutNowContextMenuOptedOutLabel = null;
    private boolean turnOutNowDisplayContextMenu =false;
    private boolean turnOutNowIsOptedIn = false;
    private String turnOutNowWelcomeMessage =null;
    /**
     * Only setTurnOutNowSettingKey writes this; the constructor leaves it null.
     */
    private String TurnOutNowSettingKey =null;
    private String turnOutNowBluetoothMessage=null;
    private String turnOutNowOptOutMessage=null;
    public TurnOutNowSettings(Context context, String eventkey){
        this.c=context;
        this.eventkey = eventkey;

        try {

            // The path is the files folder plus "/<eventkey>/turnoutnow.json"; for example, key
            // "abc" gives ".../files/abc/turnoutnow.json". A null key becomes the folder name
            // "null" through string concatenation.
            File geteventdata = new File(c.getApplicationContext().getFilesDir().toString(),"/"+eventkey+"/turnoutnow.json");

            // length() returns 0 for a missing file, so this size is only a capacity hint; the
            // missing file is then reported by the Scanner as FileNotFoundException.
            int size = (int) geteventdata.length();


            StringBuilder text = new StringBuilder(size);
            Scanner scanner = new Scanner(geteventdata);
            String lineSeparator = System.getProperty("line.separator");

            try {
                while(scanner.hasNextLine()) {
                    // The platform line separator is added back after each line; JSON ignores
                    // whitespace between tokens, so it does not affect parsing.
                    text.append(scanner.nextLine() + lineSeparator);
                }
            } finally{
                scanner.close();
            }



            JSONObject formSettings = new JSONObject(text.toString());
            // isNull is true both when "Settings" is absent and when it is JSON null; in either
            // case every field keeps its default.
            if (!formSettings.isNull("Settings")) {
                // The text is parsed a second time; getJSONObject throws JSONException if
                // "Settings" is not an object, which ends parsing.
                JSONObject json_settings_Data = new JSONObject(text.toString())
                        .getJSONObject("Settings");
                // getString throws JSONException on a missing key, which ends parsing; values set
                // by earlier calls are kept.
                setTurnOutNowContextMenuOptedInLabel(json_settings_Data.getString("ContextMenuOptedInLabel"
                ));
                setTurnOutNowContextMenuOptedOutLabel(json_settings_Data.getString("ContextMenuOptedOutLabel"
                ));
                setTurnOutNowWelcomeMessage(json_settings_Data.getString("WelcomeMessage"
                ));
                setTurnOutNowBluetoothMessage(json_settings_Data.getString("BluetoothMessage"
                ));
                setTurnOutNowOptOutMessage(json_settings_Data.getString("OptOutMessage"
                ));
                // The flag is true only for the text "true" in any case, and a JSON boolean true
                // also matches because getString turns it into "true". Values such as "yes" or "1"
                // give false.
                if(json_settings_Data.getString("DisplayContextMenu").equalsIgnoreCase("true")){
                    setTurnOutNowDisplayContextMenu(true);
                }else{
                    setTurnOutNowDisplayContextMenu(false);
                }
                // The same rule applies here: only "true", in any case, opts in.
                if(json_settings_Data.getString("IsOptedIn").equalsIgnoreCase("true")){
                    setTurnOutNowIsOptedIn(true);
                }else{
                    setTurnOutNowIsOptedIn(false);
                }


            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            // A missing file ends up here, leaving every field at its default.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public  String getTurnOutNowBluetoothMessage() {
        return turnOutNowBluetoothMessage;
    }

    public  String getTurnOutNowOptOutMessage() {
        return turnOutNowOptOutMessage;
    }

    public  void setTurnOutNowBluetoothMessage(String turnOutNowBluetoothMessage) {
        this.turnOutNowBluetoothMessage = turnOutNowBluetoothMessage;
    }

    public  void setTurnOutNowOptOutMessage(String turnOutNowOptOutMessage) {
        this.turnOutNowOptOutMessage = turnOutNowOptOutMessage;
    }

    public  String getTurnOutNowContextMenuOptedInLabel() {
        return turnOutNowContextMenuOptedInLabel;
    }

    public  String getTurnOutNowContextMenuOptedOutLabel() {
        return turnOutNowContextMenuOptedOutLabel;
    }

    public  boolean isTurnOutNowDisplayContextMenu() {
        return turnOutNowDisplayContextMenu;
    }

    public  boolean isTurnOutNowIsOptedIn() {
        return turnOutNowIsOptedIn;
    }

    public  String getTurnOutNowWelcomeMessage() {
        return turnOutNowWelcomeMessage;
    }

    public  String getTurnOutNowSettingKey() {
        return TurnOutNowSettingKey;
    }

    public  void setTurnOutNowContextMenuOptedInLabel(String turnOutNowContextMenuOptedInLabel) {
        this.turnOutNowContextMenuOptedInLabel = turnOutNowContextMenuOptedInLabel;
    }

    public  void setTurnOutNowContextMenuOptedOutLabel(String turnOutNowContextMenuOptedOutLabel) {
        this.turnOutNowContextMenuOptedOutLabel = turnOutNowContextMenuOptedOutLabel;
    }

    public  void setTurnOutNowDisplayContextMenu(boolean turnOutNowDisplayContextMenu) {
        this.turnOutNowDisplayContextMenu = turnOutNowDisplayContextMenu;
    }

    public  void setTurnOutNowIsOptedIn(boolean turnOutNowIsOptedIn) {
        this.turnOutNowIsOptedIn = turnOutNowIsOptedIn;
    }

    public  void setTurnOutNowWelcomeMessage(String turnOutNowWelcomeMessage) {
        this.turnOutNowWelcomeMessage = turnOutNowWelcomeMessage;
    }

    public  void setTurnOutNowSettingKey(String turnOutNowSettingKey) {
        TurnOutNowSettingKey = turnOutNowSettingKey;
    }
    /**
     * The first call, and each call with another event key, builds the instance. Later calls for
     * the same event key return it unchanged, whatever context they pass.
     */
    public static TurnOutNowSettings getTurnOutNowSettings(Context c, String eventkey1) {
        // TextUtils.equals compares keys by content and treats two nulls as equal, so a null key
        // is cached like any other key.
        if (obj_TurnOutNowSettings == null || !TextUtils.equals(obj_TurnOutNowSettings.eventkey, eventkey1)) {
            obj_TurnOutNowSettings = new TurnOutNowSettings(c, eventkey1);
        }

        return obj_TurnOutNowSettings;
    }
}
