/*
 * Reads AbstractList.json from the event's folder under the app files directory with Gson, then
 * walks every abstract once. When the device time zone flag is on, it rewrites start and end times
 * and the date in place. It indexes each abstract by its key and sorts keyed abstracts into poster
 * or presentation lists. getAbstract_instance keeps one instance in a static field, so the first
 * call's context and event key decide which file is read from then on. When the file is absent or
 * fails to parse, every field stays null, so the getters and getAbstractData return null.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * AbstractModuleSingleton loads all the data from AbstractList.json file to the memory.
 * After data is loaded it creates following parts of an abstract module:
 * the list of all abstracts, the list of abstract presentations and the list of abstract posters.
 */

public class AbstractModuleSingleton {

    public static AbstractModuleSingleton abs_instance = null;
    Context context = null;
    String EventKey = null;
    HashMap<String, AbstractsModelList.AbstractsList> value = null;
    AbstractsModelList.AbstractSettings Settings = null;
    ArrayList<AbstractsModelList.AbstractsList> AbstractsModelList = null;
    ArrayList<AbstractsModelList.AbstractsList> AbstractsModelListPoster = null;
    ArrayList<AbstractsModelList.AbstractsList> AbstractsModelListPresentation = null;

    public AbstractModuleSingleton(Context context, String eventKey) {
        this.context = context;
        this.EventKey = eventKey;
        AbstractsModelList am = null;
        Gson gson = new GsonBuilder().create();
        // For event key "E1" this is <files dir>/E1/AbstractList.json.
        String filePath = context.getFilesDir().getAbsolutePath() + "/" + this.EventKey + "/" + "AbstractList.json";
        File file_path = new File(filePath);
        // A missing file skips the read, and a caught parse or IO failure is only printed, so in
        // both cases am stays null.
        if (file_path.exists()) try {
            am = NetworkCheck.readJson(gson, file_path, AbstractsModelList.class);
        } catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
            e.printStackTrace();
        }
        if (am != null) {
            setSettings(am.getSettings());
            setAbstractsModelList(am.getAbstractsModelList());
            // Keyed by event abstract key and holding every abstract, including ones with no
            // activity type; a repeated key keeps the later abstract in the map.
            value = new HashMap<>();
            ArrayList<AbstractsModelList.AbstractsList> posterList = new ArrayList<>();
            ArrayList<AbstractsModelList.AbstractsList> presentationList = new ArrayList<>();
            // These sets hold keys already listed, so the first abstract with a given key wins in
            // each list and later duplicates are dropped.
            HashSet<String> posterKEY = new HashSet<>();
            HashSet<String> presentationKEY = new HashSet<>();
            // Gets every abstract while the time zone flag is on, even when its conversion throws,
            // so it ends up holding the parsed objects in their order, already changed in place.
            ArrayList<AbstractsModelList.AbstractsList> converAbstractTIme = new ArrayList<>();
            for (AbstractsModelList.AbstractsList absObj : am.getAbstractsModelList()) {
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    try {
                        if (absObj.getStartDateTimeUTC() != null && !TextUtils.isEmpty(absObj.getStartDateTimeUTC())) {
                            // Each UTC value yields a 12-hour time with marker, such as 02:30 PM,
                            // and a 24-hour one, such as 14:30, and both are stored on the
                            // abstract.
                            String csttime = NetworkCheck.getTimeInDeviceTimeZone(absObj.getStartDateTimeUTC(), "hh:mm a");
                            String COnvertTime = NetworkCheck.getTimeInDeviceTimeZone(absObj.getStartDateTimeUTC(), "HH:mm");
                            absObj.setStartTime(csttime);
                            absObj.setStartTime24H(COnvertTime);

                            // The current date is passed along, and it is replaced only when a
                            // converted date comes back.
                            String sessionDate = NetworkCheck.getDateInDeviceTimeZone(absObj.getStartDateTimeUTC(), absObj.getEAC_Date());
                            if (sessionDate != null) {
                                absObj.setEAC_Date(sessionDate);
                            }
                        }

                        // End times get the same two formats, but the date comes from the start
                        // value only.
                        if (absObj.getEndDateTimeUTC() != null && !TextUtils.isEmpty(absObj.getEndDateTimeUTC())) {
                            String csttime = NetworkCheck.getTimeInDeviceTimeZone(absObj.getEndDateTimeUTC(), "hh:mm a");
                            String COnvertTime = NetworkCheck.getTimeInDeviceTimeZone(absObj.getEndDateTimeUTC(), "HH:mm");
                            absObj.setEndTime(csttime);
                            absObj.setEndTime24H(COnvertTime);

                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    converAbstractTIme.add(absObj);
                }
                value.put(absObj.getEventAbstractKEY(), absObj);
                try {
                    if (!TextUtils.isEmpty(absObj.getActivityTypeName())) {
                        // Lowercasing makes the match case-blind: "Poster Session B" becomes
                        // "poster session b" and goes to posters, while any other non-empty type
                        // such as "Oral" goes to presentations. Abstracts with an empty type or an
                        // empty key enter neither list.
                        if (absObj.getActivityTypeName().toLowerCase().contains("poster session") || absObj.getActivityTypeName().toLowerCase().equalsIgnoreCase("poster session")) {
                            if (!TextUtils.isEmpty(absObj.getEventAbstractKEY()) && !posterKEY.contains(absObj.getEventAbstractKEY())) {
                                posterKEY.add(absObj.getEventAbstractKEY());
                                posterList.add(absObj);
                            }
                        } else {
                            if (!TextUtils.isEmpty(absObj.getEventAbstractKEY()) && !presentationKEY.contains(absObj.getEventAbstractKEY())) {
                                presentationKEY.add(absObj.getEventAbstractKEY());
                                presentationList.add(absObj);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if(ApplicationSettingClass.useDeviceTimeZone)
            {
                setAbstractsModelList(converAbstractTIme);
            }
            setAbstractsModelListPoster(posterList);
            setAbstractsModelListPresentation(presentationList);

        }
    }

    /**
     * Returns the shared AbstractModuleSingleton instance, creating it on first use.
     */
    public static AbstractModuleSingleton getAbstract_instance(Context actx, String EventKey) {
        if (abs_instance == null) {
            abs_instance = new AbstractModuleSingleton(actx, EventKey);
        }
        return abs_instance;
    }

    /**
     * Get abstract data for the abstract with the given key, or null if there is none.
     */
    public AbstractsModelList.AbstractsList getAbstractData(String Key) {
        // Returns null both when no file was loaded and when the key is unknown.
        if (value != null && value.containsKey(Key)) {
            return value.get(Key);
        } else {
            return null;
        }
    }

    public AbstractsModelList.AbstractSettings getSettings() {
        return Settings;
    }

    public void setSettings(AbstractsModelList.AbstractSettings settings) {
        this.Settings = settings;
    }

    public ArrayList<AbstractsModelList.AbstractsList> getAbstractsModelList() {
        // Returns the stored list itself, so changes made by callers show in the shared instance.
        return AbstractsModelList;
    }

    public void setAbstractsModelList(ArrayList<AbstractsModelList.AbstractsList> abstractsModelList) {
        AbstractsModelList = abstractsModelList;
    }

    public ArrayList<AbstractsModelList.AbstractsList> getAbstractsModelListPoster() {
        return AbstractsModelListPoster;
    }

    public void setAbstractsModelListPoster(ArrayList<AbstractsModelList.AbstractsList> abstractsModelListPoster) {
        AbstractsModelListPoster = abstractsModelListPoster;
    }

    public ArrayList<AbstractsModelList.AbstractsList> getAbstractsModelListPresentation() {
        return AbstractsModelListPresentation;
    }

    public void setAbstractsModelListPresentation(ArrayList<AbstractsModelList.AbstractsList> abstractsModelListPresentation) {
        AbstractsModelListPresentation = abstractsModelListPresentation;
    }
}
