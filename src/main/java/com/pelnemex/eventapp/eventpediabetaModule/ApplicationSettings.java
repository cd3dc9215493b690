/*
 * Reads client-wide settings from AppSettings.json in a folder named by ApplicationClass.ClientKey
 * and exposes them through getters; getAppSetting creates the instance once and caches it. It also
 * overwrites the image base URLs held in ApplicationClass with the document-center URLs from the
 * file. Without the file it falls back to the en-US culture, an empty default password and both
 * profile flags off. The TurnOutNow values come from an optional TurnOutNowDetails object.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

public class ApplicationSettings {
    Context c = null;
    String AppType = null;
    String ClientKey = null;
    String ClientSettingKey = null;
    String Culture = null;
    String DefaultPassword = null;
    boolean IsCreateProfile = false;
    boolean IsRegistrationRequired = false;
    String DocumentCenterClientsURL="";
    String DocumentCenterEventsURL="";

    public boolean isUserProfilewiseEventList() {
        return IsUserProfilewiseEventList;
    }

    public void setUserProfilewiseEventList(boolean userProfilewiseEventList) {
        IsUserProfilewiseEventList = userProfilewiseEventList;
    }

    /**
     * False unless the settings file sets it.
     */
    boolean IsUserProfilewiseEventList=false;
    String turnOutNowAppID = null;
    String DashboardLogin = null;
    String DashboardPassword = null;
    String TurnOutNowKey =null;

    /**
     * Cache for getAppSetting, which builds it only while null.
     */
    public static ApplicationSettings AppSetting = null;

    private ApplicationSettings(Context c) {
        this.c = c;
        // Every exception in reading or parsing is swallowed, so fields keep whatever was set
        // before the failing step; e.g. a missing DefaultPassword key stops parsing there, leaving
        // both profile flags false and the TurnOutNow values null.
        try {
            File json = new File(c.getFilesDir().toString(), "/"+ApplicationClass.ClientKey+"/AppSettings.json");
            StringBuilder sb = new StringBuilder();
            BufferedReader br = null;
            String sCurrentLine;
            if (json.exists()) {
                br = new BufferedReader(new FileReader(json));
                while ((sCurrentLine = br.readLine()) != null) {
                    sb.append(sCurrentLine);
                }
                br.close();

            } else {
                setCulture("en-US");
                setDefaultPassword("");
                setIsCreateProfile(false);
                setIsRegistrationRequired(false);
            }
            // Has content only when the file existed and was non-empty; a missing "Settings"
            // object ends parsing here through the catch.
            if( sb.length() > 0){
                JSONObject jsonobject = new JSONObject(sb.toString());
                JSONObject jsonObjectSetting = jsonobject.getJSONObject("Settings");
                setCulture(jsonObjectSetting.getString("Culture")!=null?jsonObjectSetting.getString("Culture"):"en-US");

                // Each "\/\/" sequence is collapsed to "/" and a trailing slash appended; a
                // missing key makes getString throw, ending parsing.
                String DocumentCenterClientsURLCheck = jsonObjectSetting.getString("DocumentCenterClientsURL").replace("\\/\\/","/")+"/";
                setDocumentCenterClientsURL(jsonObjectSetting.getString("DocumentCenterClientsURL")!=null?DocumentCenterClientsURLCheck:ApplicationClass.ClientUrlImage);

                String DocumentCenterEventsURLCheck = jsonObjectSetting.getString("DocumentCenterEventsURL").replace("\\/\\/","/")+"/";
                setDocumentCenterEventsURL(jsonObjectSetting.getString("DocumentCenterEventsURL")!=null?DocumentCenterEventsURLCheck:ApplicationClass.EventsUrlImage);

                try {
                // Other code reading these static ApplicationClass fields sees the parsed URLs
                // from here on; ProfileImageDownloadBaseUrl also gets the clients URL.
                ApplicationClass.EventsUrlImage =  getDocumentCenterEventsURL();
                ApplicationClass.ClientUrlImage = getDocumentCenterClientsURL();
                ApplicationClass.ProfileImageDownloadBaseUrl = getDocumentCenterClientsURL();
                }catch(Exception e){
                    e.printStackTrace();
                }

                Log.d("***EventsUrlImage", ""+ApplicationClass.EventsUrlImage);
                Log.d("***ClientUrlImage", ""+ApplicationClass.ClientUrlImage);

                setDefaultPassword(jsonObjectSetting.getString("DefaultPassword"));
                setIsCreateProfile(jsonObjectSetting.getBoolean("IsCreateProfile"));
                setIsRegistrationRequired(jsonObjectSetting.getBoolean("IsRegistrationRequired"));

            // isNull is true both for a missing key and an explicit JSON null, and either gives
            // false.
            if(!jsonObjectSetting.isNull("IsUserProfilewiseEventList")){
                setUserProfilewiseEventList(jsonObjectSetting.getBoolean("IsUserProfilewiseEventList"));
            }else{
                setUserProfilewiseEventList(false);
            }

                // Each TurnOutNow value is stored only when present and non-empty; otherwise its
                // field stays null.
                if(!jsonobject.isNull("TurnOutNowDetails")){
                    JSONObject TurnOutNowDetails = jsonobject.getJSONObject("TurnOutNowDetails");
                    if(TurnOutNowDetails!=null){
                        if(!TurnOutNowDetails.isNull("AppID") && !TextUtils.isEmpty(TurnOutNowDetails.getString("AppID")))
                            setTurnOutNowAppID(TurnOutNowDetails.getString("AppID"));

                        if(!TurnOutNowDetails.isNull("DashboardLogin") && !TextUtils.isEmpty(TurnOutNowDetails.getString("DashboardLogin")))
                            setDashboardLogin(TurnOutNowDetails.getString("DashboardLogin"));

                        if(!TurnOutNowDetails.isNull("DashboardPassword") && !TextUtils.isEmpty(TurnOutNowDetails.getString("DashboardPassword")))
                            setDashboardPassword(TurnOutNowDetails.getString("DashboardPassword"));

                        if(!TurnOutNowDetails.isNull("TurnOutNowKEY") && !TextUtils.isEmpty(TurnOutNowDetails.getString("TurnOutNowKEY")))
                            setTurnOutNowKey(TurnOutNowDetails.getString("TurnOutNowKEY"));
                    }
                }
            }

        } catch (Exception ex) {

        }
    }


    public String getDocumentCenterClientsURL() {
        return DocumentCenterClientsURL;
    }

    public void setDocumentCenterClientsURL(String documentCenterClientsURL) {
        DocumentCenterClientsURL = documentCenterClientsURL;
    }

    public String getDocumentCenterEventsURL() {
        return DocumentCenterEventsURL;
    }

    public void setDocumentCenterEventsURL(String documentCenterEventsURL) {
        DocumentCenterEventsURL = documentCenterEventsURL;
    }

    public String getTurnOutNowAppID() {
        return turnOutNowAppID;
    }

    public String getDashboardLogin() {
        return DashboardLogin;
    }

    public String getDashboardPassword() {
        return DashboardPassword;
    }

    public String getTurnOutNowKey() {
        return TurnOutNowKey;
    }

    public void setTurnOutNowAppID(String turnOutNowAppID) {
        this.turnOutNowAppID = turnOutNowAppID;
    }

    public void setDashboardLogin(String dashboardLogin) {
        DashboardLogin = dashboardLogin;
    }

    public void setDashboardPassword(String dashboardPassword) {
        DashboardPassword = dashboardPassword;
    }

    public void setTurnOutNowKey(String turnOutNowKey) {
        TurnOutNowKey = turnOutNowKey;
    }

    /**
     * The Context passed on later calls is ignored once an instance exists.
     */
    public static ApplicationSettings getAppSetting(Context c) {
        if (AppSetting == null)
            AppSetting = new ApplicationSettings(c);
        return AppSetting;
    }

    public String getCulture() {
        return Culture;
    }

    public void setCulture(String culture) {
        Culture = culture;
    }

    public String getDefaultPassword() {
        return DefaultPassword;
    }

    public void setDefaultPassword(String defaultPassword) {
        DefaultPassword = defaultPassword;
    }

    public boolean isIsCreateProfile() {
        return IsCreateProfile;
    }

    public void setIsCreateProfile(boolean isCreateProfile) {
        IsCreateProfile = isCreateProfile;
    }

    public boolean isIsRegistrationRequired() {
        return IsRegistrationRequired;
    }

    public void setIsRegistrationRequired(boolean isRegistrationRequired) {
        IsRegistrationRequired = isRegistrationRequired;
    }
}
