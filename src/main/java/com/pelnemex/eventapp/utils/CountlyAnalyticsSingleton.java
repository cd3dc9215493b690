/*
 * Holds one lazily created object that reads per-event Countly settings and forwards analytics
 * events to the Countly SDK. The constructor reads CountlyAnalytics.json from a folder named after
 * the current event key. It copies the app key, server URL and application name into fields, then
 * initialises Countly.sharedInstance() when both key and URL pass nullCheck. getInstance caches
 * the object in the public static _instance, and sendEventData records events through the shared
 * Countly instance.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.models.CountlyAnalyticsModels;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

public class CountlyAnalyticsSingleton {
    public static CountlyAnalyticsSingleton _instance;


    Context context = null;
    String AppID = null, AppKey = null, ApplicationName = null, Category = null;
    String SERVER_URL = "";
    MenuNameValueSingleton menuobject = null;


    private CountlyAnalyticsSingleton(Context context) {
        this.context = context;
        // The path is the app files directory, then the current event key, then
        // CountlyAnalytics.json. The application context must be an ApplicationClass, or the cast
        // throws ClassCastException.
        File dirctionary = new File(context.getApplicationContext().getFilesDir().toString(), "/" + ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey() + "/CountlyAnalytics.json");
        try {
            menuobject = MenuNameValueSingleton.getMenu_instance(context, ((ApplicationClass)context.getApplicationContext()).getCurrentEventKey());
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        Gson gson = new GsonBuilder().create();
        CountlyAnalyticsModels countlyAnalyticsModelObject = null;
        // A missing file or a parse error leaves the model null, so the fields stay null and
        // Countly is not initialised.
        if (dirctionary.exists()) {
            try {
                countlyAnalyticsModelObject = NetworkCheck.readJson(gson, dirctionary, CountlyAnalyticsModels.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (countlyAnalyticsModelObject != null) {
            try {
                // A value that fails nullCheck becomes "", so once a model is read AppKey is never
                // null.
                if(NetworkCheck.nullCheck(countlyAnalyticsModelObject.getAppKey())){
                    AppKey= countlyAnalyticsModelObject.getAppKey();
                }else {
                    AppKey="";
                }

                if(NetworkCheck.nullCheck(countlyAnalyticsModelObject.getCountlyURL())){
                    SERVER_URL= countlyAnalyticsModelObject.getCountlyURL();
                }else {
                    SERVER_URL="";
                }
                if(NetworkCheck.nullCheck(countlyAnalyticsModelObject.getApplicationName())){
                    ApplicationName= countlyAnalyticsModelObject.getApplicationName();
                }else {
                    ApplicationName="";
                }


                setAppKey(AppKey);
                setApplicationName(ApplicationName);



                if (NetworkCheck.nullCheck(getAppKey()) && NetworkCheck.nullCheck(SERVER_URL)) {
                    // Countly is initialised only when the key and URL pass NetworkCheck.nullCheck;
                    // otherwise recordEvent runs against an uninitialised shared instance.
                    Countly.sharedInstance().init(context, SERVER_URL, getAppKey());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // The assignment does not last, because getInstance stores the new object in _instance
            // after the constructor returns.
            _instance = null;
        }
    }

    /**
     * Later calls ignore their context, so a change of the current event key only takes effect if
     * _instance is reset. The check-then-create sequence is not synchronized.
     */
    public static CountlyAnalyticsSingleton getInstance(Context context) {
        if (_instance == null) {
            _instance = new CountlyAnalyticsSingleton(context);
        }
        return _instance;
    }

    // function to create and Send Event from a particular view,button etc.,


    public void sendEventData(String eventName, String name, String selectedEventName, String view_user_id, String dateAndTime) {
        // The Countly event key is eventName joined directly with name, so "Open" and "Agenda"
        // give "OpenAgenda". Null segmentation values are left out, and each call records a count
        // of 1.
        try {
            Map<String, String> segmentation = new HashMap<>();
            if (selectedEventName != null) {
                segmentation.put("Name", selectedEventName);
            }

            if (view_user_id != null) {
                segmentation.put("GUID", view_user_id);
            }
            if (dateAndTime != null) {
                segmentation.put("DateTime", dateAndTime);
            }



            // AppKey is null only when no settings model was read. When the key was present but
            // empty, it is "" and recordEvent is still called.
            if (getAppKey() != null) {

                Countly.sharedInstance().recordEvent(eventName + name, segmentation, 1);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * AppID and Category are never filled by the constructor; they change only through their
     * setters.
     */
    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

}
