/*
 * Indexes an event's cached agenda, exhibitor and activity JSON files by image map coordinate key,
 * so a map screen can ask what sits at each spot. The private constructor reads Info.json,
 * Exhibitors.json and Activities.json from the app's files directory under the event key, in that
 * order. Each file is read in its own try, so a failure in one file leaves the other files' tables
 * filled. getInstance keeps one shared instance and rebuilds it when needed. The three lookup
 * tables are static but replaced by every construction, while the two count tables belong to the
 * instance, and the getters and count methods only read what the constructor built.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.ExhibitorsModel;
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

public class InterActiveSingleton {

    /**
     * Shared instance returned by getInstance; it is replaced, not updated, whenever a rebuild is
     * needed.
     */
    public static  InterActiveSingleton _instance = null;
    /**
     * Maps a coordinate key to the exhibitors at that spot. It is static, yet the constructor
     * assigns a new map to it on each call, so it reflects the most recently built instance.
     */
    static HashMap<String, ArrayList<ExhibitorValues>>  ExbObj = null;
    /**
     * Maps a coordinate key to the agendas held in a room with that key; an agenda appears once
     * for each matching room.
     */
    static HashMap<String, ArrayList<EventAgendaListModels.Agendas>> AgendaObj = null;
    /**
     * Maps a coordinate key to the activities in a room with that key. Activities with no room
     * list are counted, but the shown code never stores them here.
     */
    static HashMap<String,ArrayList<ActivitiesModel.ActivitiesList>> ActObj = null;
    Context context = null;
    String EventKey = "";


    /**
     * Number of activities per coordinate key, including activities placed only by their ELR key.
     */
    HashMap<String,Integer> sessionCounts;
    /**
     * Number of agenda-room pairs per coordinate key, incremented next to each AgendaObj append.
     */
    HashMap<String,Integer> agendaCounts;

    private InterActiveSingleton(Context context, String EventKey) {

        this.EventKey = EventKey;
        this.context = context;

        // Replacing the static maps here discards any previous event's data before the files are
        // read.
        ExbObj = new HashMap<String, ArrayList<ExhibitorValues>>();
        ActObj = new HashMap<String,ArrayList<ActivitiesModel.ActivitiesList>>();
        AgendaObj = new HashMap<String, ArrayList<EventAgendaListModels.Agendas>>();
        sessionCounts = new HashMap<>();
        agendaCounts = new HashMap<>();

        Gson gson = new GsonBuilder().create();
        try
        {
            EventInfo EI = null;
            // The path is filesDir/EventKey/Info.json; a missing file leaves EI null and skips the
            // agenda step.
            File InfoPath = new File(context.getFilesDir().toString(), "/" + EventKey + "/" + "Info" + ".json");

            FileReader reader = null;
            try {
                // Checking exists first avoids a FileNotFoundException for events that have no
                // Info file.
                reader = (InfoPath.exists() ? new FileReader(InfoPath) : null);
                EI = (reader != null ? gson.fromJson(reader, EventInfo.class) : null);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // closeReader does nothing for a null reader, so this runs even when no file was
                // opened.
                closeReader(reader);
            }
            if(EI!=null)
            {
                // Any exception from here on ends the agenda pass silently in the empty catch
                // below, keeping the entries added so far.
                if(EI.getAgendaListObject().getAG()!=null)
                {
                    for (EventAgendaListModels.Agendas a:EI.getAgendaListObject().getAG()){

                        if(a.getAgendaRoomsArrayList()!=null)
                        {
                            for (EventAgendaListModels.Agendas.AgendaRooms aRooms:a.getAgendaRoomsArrayList()){
                                // Example: one agenda with two rooms both keyed k1 gives
                                // agendaCounts k1 = 2 and AgendaObj k1 = [agenda, agenda]; agendas
                                // are not de-duplicated.
                                if(agendaCounts.containsKey(aRooms.getImageMapCoordinateKEY())){
                                    agendaCounts.put(aRooms.getImageMapCoordinateKEY(),agendaCounts.get(aRooms.getImageMapCoordinateKEY()) + 1);
                                }else {
                                    agendaCounts.put(aRooms.getImageMapCoordinateKEY(),1);
                                }
                                if(AgendaObj.containsKey(aRooms.getImageMapCoordinateKEY())){
                                    ArrayList<EventAgendaListModels.Agendas> l = AgendaObj.get(aRooms.getImageMapCoordinateKEY());
                                    // The list is changed in place; the put only stores the same
                                    // reference again.
                                    l.add(a);
                                    AgendaObj.put(aRooms.getImageMapCoordinateKEY(),l);
                                }else {
                                    ArrayList<EventAgendaListModels.Agendas> l = new ArrayList<EventAgendaListModels.Agendas>();
                                    l.add(a);
                                    AgendaObj.put(aRooms.getImageMapCoordinateKEY(),l);
                                }
                            }
                        }


                    }

                }
            }

        }catch (Exception e){}

        try
        {
            ExhibitorsModel EM = null;
            File ExbPath = new File(context.getFilesDir().toString(), "/" + EventKey + "/" + "Exhibitors" + ".json");

            FileReader reader = null;
            try {
                reader = (ExbPath.exists() ? new FileReader(ExbPath) : null);
                EM = (reader != null ? gson.fromJson(reader, ExhibitorsModel.class) : null);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                closeReader(reader);
            }
            if(EM!=null)
            {
                if(EM.getExbList()!=null)
                {
                    for (ExhibitorsModel.ExhibitorsList a:EM.getExbList()){
                        if(a.getBooths()!=null) {
                            for (ExhibitorsModel.ExhibitorBooths booths : a.getBooths()) {
                                // Booths whose key fails NetworkCheck.nullCheck are skipped and
                                // add nothing.
                                if(NetworkCheck.nullCheck(booths.getImageMapCoordinateKEY())) {

                                    if (ExbObj.containsKey(booths.getImageMapCoordinateKEY())){
                                        ArrayList<ExhibitorValues> List = ExbObj.get(booths.getImageMapCoordinateKEY());
                                        // Exhibitors are de-duplicated per coordinate key by
                                        // exhibitor key, ignoring case. Example: an exhibitor with
                                        // two booths both keyed k1 is listed once under k1.
                                        boolean contains = false;
                                        for (ExhibitorValues l:List){
                                            if(a.getEEX_EventExhibitorKEY().equalsIgnoreCase(l.getKey())){
                                                contains = true;
                                                break;
                                            }
                                        }
                                        if(!contains){
                                            ExhibitorValues ev = new ExhibitorValues();
                                            ev.setKey(a.getEEX_EventExhibitorKEY());
                                            ev.setName(a.getEEX_DisplayName());
                                            List.add(ev);
                                            ExbObj.put(booths.getImageMapCoordinateKEY(), List);
                                        }
                                    } else {
                                        ArrayList<ExhibitorValues> l = new ArrayList<ExhibitorValues>();
                                        ExhibitorValues ev = new ExhibitorValues();
                                        ev.setKey(a.getEEX_EventExhibitorKEY());
                                        ev.setName(a.getEEX_DisplayName());
                                        l.add(ev);
                                        ExbObj.put(booths.getImageMapCoordinateKEY(), l);
                                    }

                                }
                            }
                        } else if(NetworkCheck.nullCheck(a.getIMC_ImageMapCoordinateKEY())){
                            // Exhibitors without booths use their own coordinate key, and are
                            // added to the list already stored under that key, if any.
                            ArrayList<ExhibitorValues> l = ExbObj.containsKey(a.getIMC_ImageMapCoordinateKEY()) ? ExbObj.get(a.getIMC_ImageMapCoordinateKEY()) : new ArrayList<ExhibitorValues>();
                            ExhibitorValues ev = new ExhibitorValues();
                            ev.setKey(a.getEEX_EventExhibitorKEY());
                            ev.setName(a.getEEX_DisplayName());
                            l.add(ev);
                            ExbObj.put(a.getIMC_ImageMapCoordinateKEY(), l);
                        }
                    }
                }

            }

        }catch (Exception e){}

        try {
            ActivitiesModel AL = null;
            File ActPath = new File(context.getFilesDir().toString(), "/" + EventKey + "/" + "Activities" + ".json");
            FileReader reader = null;
            try {
                // Unlike the other two files, there is no exists check here. A missing
                // Activities.json raises FileNotFoundException, which is printed and leaves AL
                // null.
                reader = new FileReader(ActPath);
                AL = gson.fromJson(reader, ActivitiesModel.class);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                closeReader(reader);
            }

            if(AL!=null)
            {
                if(AL.getActivities()!=null)
                {
                    for (ActivitiesModel.ActivitiesList a:AL.getActivities()){
                        if(a.getRoomList()!=null) {
                            for (ActivitiesModel.ActivitiesList.ActivityRooms room : a.getRoomList()) {
                                // Each room of an activity adds one under that room's key, so an
                                // activity with two rooms keyed k1 counts twice for k1.
                                if (sessionCounts.containsKey(room.getImageMapCoordinateKEY())) {
                                    sessionCounts.put(room.getImageMapCoordinateKEY(), sessionCounts.get(room.getImageMapCoordinateKEY()) + 1);
                                } else {
                                    sessionCounts.put(room.getImageMapCoordinateKEY(), 1);
                                }

                                if (ActObj.containsKey(room.getImageMapCoordinateKEY())) {
                                    ArrayList<ActivitiesModel.ActivitiesList> List = ActObj.get(room.getImageMapCoordinateKEY());
                                    List.add(a);
                                    ActObj.put(room.getImageMapCoordinateKEY(), List);
                                } else {
                                    ArrayList<ActivitiesModel.ActivitiesList> l = new ArrayList<ActivitiesModel.ActivitiesList>();
                                    l.add(a);
                                    ActObj.put(room.getImageMapCoordinateKEY(), l);
                                }
                            }
                        }else{
                            // Activities without a room list fall back to their ELR coordinate
                            // key, but only for counting.
                            if(NetworkCheck.nullCheck(a.getELR_ImageMapCoordinateKEY())) {
                                if (sessionCounts.containsKey(a.getELR_ImageMapCoordinateKEY())) {
                                    sessionCounts.put(a.getELR_ImageMapCoordinateKEY(), sessionCounts.get(a.getELR_ImageMapCoordinateKEY()) + 1);
                                } else {
                                    sessionCounts.put(a.getELR_ImageMapCoordinateKEY(), 1);
                                }
                            }
                        }
                    }
                }


            }


        }catch (Exception e){
            try {
                // Logging is wrapped because a null message makes toString throw; that inner
                // failure is ignored.
                Log.i("Sesssion", e.getMessage().toString());
            }catch (Exception e1){}
        }

    }

    /**
     * Rebuilds when there is no instance or the exhibitor table is empty, so an event with no
     * exhibitors re-reads all three files on every call. A different EventKey also rebuilds.
     */
    public static InterActiveSingleton getInstance(Context context, String EventKey){

        // On the first call _instance is null, so the short-circuit keeps ExbObj.size() from
        // running on the still-null static map.
        if (_instance==null || ExbObj.size()==0 || !TextUtils.equals(_instance.EventKey, EventKey)){
            _instance = new InterActiveSingleton(context, EventKey);
        }

        return  _instance;
    }

    /**
     * Closes the reader if one was opened, printing any close failure instead of passing it on.
     */
    private static void closeReader(FileReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes the shared
     * table. Returns null when the key has no exhibitors.
     */
    public ArrayList<ExhibitorValues> getValue(String key) {

        try {
            if (ExbObj.containsKey(key)) {
              return  ExbObj.get(key);
            }
        }catch (Exception e){}

        return  null;
    }

    /**
     * Returns the agendas for a coordinate key, or null when there are none; like getValue, it
     * hands back the shared list.
     */
    public ArrayList<EventAgendaListModels.Agendas> getAgeValue(String key) {
        try {
            if (AgendaObj.containsKey(key)) {
                return AgendaObj.get(key);
            }
        }catch (Exception e){}
        return  null;
    }

    /**
     * Returns the activities for a coordinate key, or null when there are none; activities counted
     * only by their ELR key are not in these lists.
     */
    public ArrayList<ActivitiesModel.ActivitiesList> getActValue(String key) {
        try {
            if (ActObj.containsKey(key)) {
                return ActObj.get(key);
            }
        }catch (Exception e){}
        return  null;
    }

    /**
     * Returns 0 for unknown keys instead of null, so callers can use the value directly.
     */
    public int agendaCountForImageCoordinate(String key){
        int count = 0;
        try{
            if(agendaCounts.containsKey(key)){
                count = agendaCounts.get(key);
            }
        }catch (Exception e){}
        return count;
    }

    /**
     * Unlike getActValue, this count includes activities without rooms placed by their ELR key, so
     * it can be nonzero while getActValue returns null.
     */
    public int sessionCountForImageCoordinate(String key){
        int count = 0;
        try{
            if(sessionCounts.containsKey(key)){
                count = sessionCounts.get(key);
            }
        }catch (Exception e){}
        return count;
    }

    /**
     * Holds one exhibitor's key and display name for a map spot. As a non-static inner class, each
     * value keeps a reference to the InterActiveSingleton that built it.
     */
    class ExhibitorValues{
        String key      = null ;
        String Name     = null ;
        String moduleType = null;


        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
