/*
 * Reads the agenda section of an event's Info.json with Gson and keeps the agenda settings plus
 * the entries, both as a list in file order and as a map keyed by each entry's event-agenda key.
 * When ApplicationSettingClass.useDeviceTimeZone is on, each entry's start and end times and its
 * date are rewritten from its UTC fields before being stored. getAgenda_instance caches the first
 * instance it builds, so the event key of the first call decides what all later calls see.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;

import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventInfo;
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

public class AgendaModelSingleton {
    Context c = null;
    String Eventkey = null;
    public  HashMap<String, EventAgendaListModels.Agendas> value = null;
    /**
     * Cache used by getAgenda_instance; the constructor is public, so calling it directly yields a
     * separate instance that is not cached.
     */
    public  static AgendaModelSingleton agenda_instance = null;
    private EventAgendaListModels.AgendaSetting AgendaSetting =null;
    private ArrayList<EventAgendaListModels.Agendas> Agendas =null;

    public AgendaModelSingleton(Context c, String EventKEY){
        // Agendas come from Info.json; the nested agenda object is taken from the parsed EventInfo
        // below.
        File agendaListFile = new File(c.getApplicationContext().getFilesDir().toString(), "/"+EventKEY+"/Info.json");
        Gson gson = new GsonBuilder().create();
        EventInfo objEventInfo = null;
        FileReader reader = null;
        try {
            reader = new FileReader(agendaListFile);
            objEventInfo = gson.fromJson(reader, EventInfo.class);

            } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If the file is missing, fails to parse or has no agenda object, Agendas, value and
        // AgendaSetting all stay null.
        if(objEventInfo!=null){
            EventAgendaListModels objEventAgendaListModels = objEventInfo.getAgendaListObject();
            if(objEventAgendaListModels!=null){
                // Stored as given, so a JSON file without a setting leaves AgendaSetting null.
                setAgendaSetting(objEventAgendaListModels.getSetting());
                Agendas = new ArrayList<>();
                value = new HashMap<String, EventAgendaListModels.Agendas>();
                for(int i=0;i<objEventAgendaListModels.getAG().size();i++){
                    EventAgendaListModels.Agendas objAgendas = objEventAgendaListModels.getAG().get(i);
                    if(ApplicationSettingClass.useDeviceTimeZone) {
                        if (objAgendas.getStartDateTimeUTC() != null) {
                            // Agendas store only the 12-hour "hh:mm a" form, e.g. a start at 09:30
                            // becomes "09:30 AM".
                            String strTiming = NetworkCheck.getTimeInDeviceTimeZone(objAgendas.getStartDateTimeUTC(), "hh:mm a");
                            objAgendas.setEAG_StartTime(strTiming);

                            String strActivityDate = objAgendas.getEAG_Date();
                            // The existing date goes in and is replaced only by a non-null result.
                            strActivityDate = NetworkCheck.getDateInDeviceTimeZone(objAgendas.getStartDateTimeUTC(), strActivityDate);
                            if (strActivityDate != null) {
                                objAgendas.setEAG_Date(strActivityDate);
                            }//if(strActivityDate!= null){

                        }//if (objAgendas.getStartDateTimeUTC() != null) {
                        if (objAgendas.getEndDateTimeUTC() != null) {
                            String strTiming = NetworkCheck.getTimeInDeviceTimeZone(objAgendas.getEndDateTimeUTC(), "hh:mm a");
                            objAgendas.setEAG_EndTime(strTiming);
                        }//if (objAgendas.getEndDateTimeUTC() != null) {
                    }//if(ApplicationSettingClass.useDeviceTimeZone) {
                    Agendas.add(objAgendas);
                    // A later entry with the same key replaces the earlier one in the map, while
                    // the list keeps both.
                    value.put(objAgendas.getEAG_EventAgendaKEY(), objAgendas);
                }//for(int i=0;i<objEventAgendaListModels.getAG().size();i++){
            }//if(objEventAgendaListModels!=null){
        }//if(objEventInfo!=null){
    }

    public HashMap<String, EventAgendaListModels.Agendas> getValue() {
        return value;
    }

    public void setValue(HashMap<String, EventAgendaListModels.Agendas> value) {
        this.value = value;
    }

    public EventAgendaListModels.AgendaSetting getAgendaSetting() {
        return AgendaSetting;
    }

    public void setAgendaSetting(EventAgendaListModels.AgendaSetting agendaSetting) {
        AgendaSetting = agendaSetting;
    }

    public ArrayList<EventAgendaListModels.Agendas> getAgendas() {
        return Agendas;
    }

    public void setAgendas(ArrayList<EventAgendaListModels.Agendas> agendas) {
        Agendas = agendas;
    }

    /**
     * Arguments matter only when no instance is cached yet.
     */
    public static AgendaModelSingleton getAgenda_instance(Context c, String EventKEY) {
    if (agenda_instance==null)
        agenda_instance = new AgendaModelSingleton(c, EventKEY);
        return agenda_instance;
    }
}
