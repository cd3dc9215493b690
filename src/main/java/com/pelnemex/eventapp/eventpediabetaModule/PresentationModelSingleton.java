/*
 * Loads an event's presentations from a JSON file in app storage and keeps them both as an ordered
 * list and as a map keyed by presentation key. The constructor reads the file with Gson,
 * optionally rewrites start and end times and dates into the device time zone, then fills both
 * collections in file order. getPresenter_instance creates the first instance lazily and returns
 * that same object on every later call, whatever context and event key it is given. Read errors
 * are logged, leaving empty collections and null settings.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.util.Log;

import com.pelnemex.eventapp.models.PresentationsModel;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class PresentationModelSingleton {

    /**
     * Public and static, so any code can read or replace the cached instance directly.
     */
    public static PresentationModelSingleton presentation_instance;

    Context c = null;

    String Eventkey = null;

    /**
     * Holds the same objects as presentations; changing one through the map also changes it in the
     * list.
     */
    public HashMap<String, PresentationsModel.Presentations> value = null;

    private PresentationsModel.Settings presentationSetting = null;

    private ArrayList<PresentationsModel.Presentations> presentations = null;

    public HashMap<String, PresentationsModel.Presentations> getValue() {
        return value;
    }

    public void setValue(HashMap<String, PresentationsModel.Presentations> value) {
        this.value = value;
    }

    public PresentationsModel.Settings getPresentationSetting() {
        return presentationSetting;
    }

    public void setPresentationSetting(PresentationsModel.Settings presentationSetting) {
        this.presentationSetting = presentationSetting;
    }

    public ArrayList<PresentationsModel.Presentations> getPresentations() {
        return presentations;
    }

    public void setPresentations(ArrayList<PresentationsModel.Presentations> presentations) {
        this.presentations = presentations;
    }


    public PresentationModelSingleton(Context ipContext, String ipEventkey) {
        PresentationsModel mObj = null;
        String cPath = ipContext.getApplicationContext().getFilesDir().toString();
        // File(parent, child) places the leading "/" under the files directory, giving
        // <filesDir>/<eventKey>/presentations.json.
        File file = new File(cPath, "/" + ipEventkey + "/"
                + "presentations.json");
        Gson gson = new GsonBuilder().create();
        try (FileReader reader = new FileReader(file)) {
            mObj = gson.fromJson(reader, PresentationsModel.class);
        } catch (JsonSyntaxException e) {
            Log.d("TAG", "PresentationModelSingleton: JsonSyntaxException-->" + e);
            e.printStackTrace();
        } catch (JsonIOException e) {
            Log.d("TAG", "PresentationModelSingleton: JsonIOException-->" + e);
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            Log.d("TAG", "PresentationModelSingleton: FileNotFoundException-->" + e);
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("TAG", "PresentationModelSingleton: IOException-->" + e);
            e.printStackTrace();
        }
        // With a missing or unreadable file, mObj stays null and the settings stay null.
        if (mObj != null) {
            setPresentationSetting(mObj.getSettingObj());
        }
        // Both collections are created even when loading failed, so callers get empty containers
        // rather than null.
        presentations = new ArrayList<PresentationsModel.Presentations>();

        value = new HashMap<String, PresentationsModel.Presentations>();
        if (mObj != null && mObj.getPresentationsArrayList() != null) {
            for (int i = 0; i < mObj.getPresentationsArrayList().size(); i++) {
                PresentationsModel.Presentations pObj = mObj.getPresentationsArrayList().get(i);

                Log.d("TAG", "PresentationModelSingleton: pObj-->" + pObj.getActivityName());

                // Only when this flag is set are the stored times replaced; otherwise the file's
                // values are kept as they are.
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    String convertedtime;
                    if (pObj.getStartDateTimeUTC() != null) {
                        // Formats with "hh:mm a", so a start such as 14:30 UTC shows as a 12-hour
                        // time with an AM/PM marker in the device's zone.
                        convertedtime = NetworkCheck.getTimeInDeviceTimeZone(pObj.getStartDateTimeUTC(), "hh:mm a");
                        pObj.setStartTime(convertedtime);

                        // The existing presentation date is passed along, and it is overwritten
                        // only when the conversion returns non-null.
                        convertedtime = NetworkCheck.getDateInDeviceTimeZone(pObj.getStartDateTimeUTC(), pObj.getPresentationDate());
                        if (convertedtime != null) {
                            pObj.setPresentationDate(convertedtime);
                        }
                    }

                    if (pObj.getEndDateTimeUTC() != null) {
                        convertedtime = NetworkCheck.getTimeInDeviceTimeZone(pObj.getEndDateTimeUTC(), "hh:mm a");
                        // Unlike the date, the end time is set even if the conversion returns
                        // null.
                        pObj.setEndTime(convertedtime);
                    }
                }

                presentations.add(pObj);
                // With a repeated key, the map keeps the later presentation while the list keeps
                // both.
                value.put(pObj.getEventPresentationKey(), pObj);
            }
        }

    }

    public static PresentationModelSingleton getPresenter_instance(
            Context ipContext, String ipEventkey) {
        if (presentation_instance == null) {
            presentation_instance = new PresentationModelSingleton(ipContext,
                    ipEventkey);
        }
        return presentation_instance;
    }
}
