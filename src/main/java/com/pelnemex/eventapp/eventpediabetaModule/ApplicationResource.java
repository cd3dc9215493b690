/*
 * Loads localized text from Resources.json in the app's files folder into a static map from
 * ResourceName to ResourceLocaleValue and serves it by key. getInstance builds a new instance when
 * none exists or when the map is empty, so a failed or empty load is retried on the next call.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationResource {
    int AppMode = 0;
    public static ApplicationResource _instance = null;
    Context c = null;
    /**
     * Static, so each new instance replaces the map seen by every caller.
     */
    static HashMap<String, String> mobjResources;

    /**constructor for singleton class*/
    private ApplicationResource(Context application,int _appMode) {
        mobjResources = new HashMap<>();
        this.AppMode = _appMode;
        this.c = application;

        // Resources.json imported as a JSONArray object
        try {
            // Any error while reading the file or an entry is swallowed; entries put before the
            // error stay in the map.
            JSONArray resourceMessagesFirst = getResources();
            if (resourceMessagesFirst != null) {
                for (int i = 0; i < resourceMessagesFirst.length(); i++) {
                    mobjResources.put(resourceMessagesFirst.getJSONObject(i).getString("ResourceName"),
                            resourceMessagesFirst.getJSONObject(i).getString("ResourceLocaleValue"));

                }
            }
        }catch (Exception ex){

        }
    }

    public static ApplicationResource getInstance(Context application) {
        if(_instance == null || mobjResources.size() == 0) {
            // Always passes mode 1, so getValue returns the caller's default for a missing key
            // instead of showing a toast.
            _instance = new ApplicationResource(application, 1);
        }
        return _instance;
    }

    public String getValue(String key, String defaultValue)
    {
        try
        {
            if (mobjResources.containsKey(key))
            {
                return mobjResources.get(key);
            }
            else if (this.AppMode == 0)
            {
                throw new Exception(key + " does not exists in application resources.");
            }
            else
            {
                return defaultValue;
            }
        }
        catch (Exception ex)
        {
            // Reached only in mode 0: the missing-key message is shown centered as a long toast
            // and null is returned, not the default.
            Toast toast = Toast.makeText(c, ex.getMessage(), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return null;
        }
    }

    private JSONArray getResources()
    {
        // Returns null when the file is absent, unreadable, not JSON or lacks a "Resources" array;
        // lines are joined without separators before parsing.
        File json = new File(c.getFilesDir().toString(), "/"+"Resources.json");
        BufferedReader br = null;
        String sCurrentLine;
        StringBuilder sb = new StringBuilder();
        try {
            if(json.exists()) {
                br = new BufferedReader(new FileReader(json));
                while ((sCurrentLine = br.readLine()) != null) {
                    sb.append(sCurrentLine);
                }
                br.close();
                JSONObject jsonobject = new JSONObject(sb.toString());
                return jsonobject.getJSONArray("Resources");
            }
        }
        catch(Exception ex) {
        }
        return null;
    }
}
