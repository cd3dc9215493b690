/*
 * Reads an event's favourited schedule rows from two SQLite tables, Agenda_Favorite and
 * Activity_Favorite, and turns them into JSON for syncing. getSchedulesArray builds full records
 * for rows whose sync flag is "1", with keys such as LocalKey, ScheduleDate, ScheduleType and
 * DeleteFlag. isScheduleAvailableToSync counts those same flagged rows. getAllSchedulesArray lists
 * every favourite of the event as a key and type, whatever its flag. Activity rows are kept only
 * when Favorited_Type is AF, CF, EA, RF or ABF, and each code maps to its own string resource for
 * the type. Every method opens the database through DatabaseManager and calls closeDatabase before
 * returning normally.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonMethodsForSyncSchedules {

    /**
     * Returns a single array with all agenda rows first, then qualifying activity rows, each in
     * cursor order. The getString indices below follow each query's projection order, so adding or
     * reordering projected columns shifts every index.
     */
    public static JSONArray getSchedulesArray(Context context, String event_key) {
        SQLiteDatabase db;
        JSONArray schedulearray = new JSONArray();;
        db = DatabaseManager.getInstance().openDatabase();
        // Index 0 is the name, 1 the date, 2 and 3 the start and end times, 4 Agenda_Key and 6
        // Agenda_Is_Deleted_.
        Cursor cur = db.query("Agenda_Favorite", new String[] { "Agenda_Name", "Agenda_Date", "Agenda_Time_Start", "Agenda_Time_End","Agenda_Key","Agenda_EventId","Agenda_Is_Deleted_" }, "Event_Key = ? And Agenda_Sync_Flag = ? ", new String[] {event_key ,"1"}, null, null, null);
        cur.moveToFirst();
        // The loop is bounded by getCount rather than the result of moveToFirst, so a query with
        // zero rows simply skips the body.
        for (int i = 0; i < cur.getCount(); i++) {
            try {
                JSONObject jsharrayobject = new JSONObject();
                jsharrayobject.put(("LocalKey"), cur.getString(4));
                String strtempdateanddate = "";
                try {
                    strtempdateanddate = "";
                    // The separator passed to getDateStringInStringFormat is chosen from the
                    // stored date: "-" if it contains a dash, else "+" if it is non-empty and
                    // contains a plus, else "". The output is always requested as yyyy-MM-dd. Any
                    // exception, such as a null date column, leaves ScheduleDate as an empty
                    // string.
                    if (cur.getString(1).contains("-")) {
                        strtempdateanddate = NetworkCheck.getDateStringInStringFormat("-",
                                cur.getString(1), "yyyy-MM-dd");
                    } else if (cur.getString(1).length() > 0 && cur.getString(1).contains("+")) {
                        strtempdateanddate = NetworkCheck.getDateStringInStringFormat("+",
                                cur.getString(1), "yyyy-MM-dd");
                    } else {

                        strtempdateanddate = NetworkCheck.getDateStringInStringFormat("",
                                cur.getString(1), "yyyy-MM-dd");
                    }
                } catch (Exception ex) {
                }
                jsharrayobject.put(("ScheduleDate"), strtempdateanddate);
                // Agenda rows leave out the time keys entirely when the column is null, whereas
                // activity rows send "" instead.
                if (cur.getString(2) != null) {
                    jsharrayobject.put(("ScheduleStartTime"), cur.getString(2));
                }
                if (cur.getString(3) != null) {
                    jsharrayobject.put(("ScheduleEndTime"), cur.getString(3));
                }

                // Agenda rows have no location column, so the description is always empty.
                jsharrayobject.put(("ScheduleLocationDescription"), "");
                jsharrayobject.put(("ScheduleName"), cur.getString(0));
                jsharrayobject.put(("ScheduleType"), context.getResources().getString(R.string.Agenda_Schedule));
                // The comparison ignores case. "0" gives "false" and any other value gives "true",
                // sent as strings rather than JSON booleans.
                if (cur.getString(6).equalsIgnoreCase("0")) {
                    jsharrayobject.put(("DeleteFlag"), "false");
                } else {
                    jsharrayobject.put(("DeleteFlag"), "true");
                }
                // A JSONException drops only the current row, and the cursor still advances at the
                // end of the iteration.
                schedulearray.put(jsharrayobject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cur.moveToNext();
        }
        try {
            // The agenda cursor is closed here because the variable is reassigned, and only the
            // last cursor is closed after the try.
            cur.close();

            // Index 4 is Location, 5 Activity_Key, 8 Favorited_Type, 9 Activity_Is_Deleted_, and
            // 10 and 11 the UTC start and end values.
            cur = db.query("Activity_Favorite", new String[]{"Activity_Name", "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key", "Activity_EventId"
                            , "A_PresenterName", "Favorited_Type", "Activity_Is_Deleted_", "Activity_StartDateTimeUTC",
                            "Activity_EndDateTimeUTC"},
                    "Event_Key = ? And Activity_Sync_Flag = ? ", new String[]{event_key, "1"}, null, null, null);

            cur.moveToFirst();
            // A non-JSON exception stops the whole loop; JSON errors only skip the current row
            for (int i = 0; i < cur.getCount(); i++) {
                // Rows with any other Favorited_Type produce nothing, but moveToNext still runs
                // for them at the bottom of the loop.
                if (cur.getString(8).equalsIgnoreCase("AF")
                        || cur.getString(8).equalsIgnoreCase("CF") || cur.getString(8).equalsIgnoreCase("EA") || cur.getString(8).equalsIgnoreCase("RF") || cur.getString(8).equalsIgnoreCase("ABF")) {
                    try {
                        {
                            JSONObject jsharrayobject = new JSONObject();
                            jsharrayobject.put(("LocalKey"), cur.getString(5));

                            String strtempdateanddate;
                            try {
                                // This branch also requires a non-empty date before testing for a
                                // dash, so an empty date falls through to the "" separator.
                                if (cur.getString(1).length() > 0 && cur.getString(1).contains("-")) {
                                    strtempdateanddate = NetworkCheck.getDateStringInStringFormat("-",
                                            cur.getString(1), "yyyy-MM-dd");
                                } else if (cur.getString(1).length() > 0 && cur.getString(1).contains("+")) {
                                    strtempdateanddate = NetworkCheck.getDateStringInStringFormat("+",
                                            cur.getString(1), "yyyy-MM-dd");
                                } else {
                                    strtempdateanddate = NetworkCheck.getDateStringInStringFormat("",
                                            cur.getString(1), "yyyy-MM-dd");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                strtempdateanddate = "";
                            }


                            jsharrayobject.put(("ScheduleDate"), strtempdateanddate);
                            // Activity rows always carry start, end and location keys, using ""
                            // wherever the column is null.
                            if (cur.getString(2) != null) {
                                jsharrayobject.put(("ScheduleStartTime"), cur.getString(2));
                            } else {
                                jsharrayobject.put(("ScheduleStartTime"), "");
                            }
                            if (cur.getString(3) != null) {
                                jsharrayobject.put(("ScheduleEndTime"), cur.getString(3));
                            } else {
                                jsharrayobject.put(("ScheduleEndTime"), "");
                            }
                            if (cur.getString(4) == null) {
                                jsharrayobject.put(("ScheduleLocationDescription"), "");
                            } else {
                                jsharrayobject.put(("ScheduleLocationDescription"), cur.getString(4));
                            }
                            jsharrayobject.put(("ScheduleName"), cur.getString(0));

                            // Only CF rows get StartDateTimeUTC and EndDateTimeUTC, and each is
                            // added only when its column is non-null and non-empty.
                            if (cur.getString(8).equalsIgnoreCase("EA")) {
                                jsharrayobject.put(("ScheduleType"), context.getResources().getString(R.string.Exhibitor_Schedule));
                            } else if (cur.getString(8).equalsIgnoreCase("AF")) {
                                jsharrayobject.put(("ScheduleType"), context.getResources().getString(R.string.Session_Schedule));
                            } else if (cur.getString(8).equalsIgnoreCase("ABF")) {
                                jsharrayobject.put(("ScheduleType"), context.getResources().getString(R.string.Abstract_Schedule));
                            } else if (cur.getString(8).equalsIgnoreCase("CF")) {
                                jsharrayobject.put(("ScheduleType"), context.getResources().getString(R.string.Custom_Schedule));
                                if (cur.getString(10) != null && cur.getString(10).length() > 0)
                                    jsharrayobject.put(("StartDateTimeUTC"), cur.getString(10));
                                if (cur.getString(11) != null && cur.getString(11).length() > 0)
                                    jsharrayobject.put(("EndDateTimeUTC"), cur.getString(11));
                            } else if (cur.getString(8).equalsIgnoreCase("RF")) {
                                jsharrayobject.put(("ScheduleType"), context.getResources().getString(R.string.Registerd_Schedule));
                            }
                            // This follows the same "0" versus anything-else rule as agenda rows,
                            // read here from projection index 9.
                            if (cur.getString(9).equalsIgnoreCase("0")) {
                                jsharrayobject.put(("DeleteFlag"), "false");
                            } else {
                                jsharrayobject.put(("DeleteFlag"), "true");
                            }

                            schedulearray.put(jsharrayobject);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                cur.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This closes whichever cursor is current, normally the activity one, and then releases
        // the database.
        cur.close();
        DatabaseManager.getInstance().closeDatabase();
        return schedulearray;
    }
    /**
     * Returns the number of flagged agenda rows plus flagged activity rows. Activity rows are not
     * filtered by Favorited_Type here, so the count can exceed the length of getSchedulesArray.
     * For example, 2 agenda rows and 3 activity rows, one of which has another type, return 5
     * while the array holds 4.
     */
    public static int isScheduleAvailableToSync(Context context, String event_key){
        int count =0;

        // Each table is counted in its own try, with closeDatabase in finally. A failing query
        // adds nothing to the count and does not stop the other table from being counted.
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            Cursor cur3 = db.query("Agenda_Favorite", new String[] { "Agenda_Name", "Agenda_Date", "Agenda_Time_Start", "Agenda_Time_End","Agenda_Key","Agenda_EventId" }, "Event_Key = ? And Agenda_Sync_Flag = ? ", new String[] {event_key,"1"}, null, null, null);
            cur3.moveToFirst();
            count = count +cur3.getCount();
            cur3.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cur4 = db.query("Activity_Favorite", new String[]{"Activity_Name", "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key", "Activity_EventId"
                            , "A_PresenterName", "Favorited_Type","Activity_StartDateTimeUTC",
                            "Activity_EndDateTimeUTC"},
                    "Event_Key = ? And Activity_Sync_Flag = ? ", new String[]{event_key, "1"}, null, null, null);
            cur4.moveToFirst();
            count = count + cur4.getCount();
            cur4.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        return count;
    }


    /**
     * Ignores the sync flags and returns only Key and Type pairs, with no dates, times or delete
     * flags.
     */
    public static JSONArray getAllSchedulesArray(Context context, String event_key) {
        SQLiteDatabase db;

        db = DatabaseManager.getInstance().openDatabase();
        // Agenda rows are not filtered by any type, so every Agenda_Key for the event is listed.
        Cursor cur3 = db.query("Agenda_Favorite", new String[] { "Agenda_Key"}, "Event_Key = ? ", new String[] {event_key}, null, null, null);
        cur3.moveToFirst();
        JSONArray schedulearray = new JSONArray();
        for (int i = 0; i < cur3.getCount(); i++) {
            try {
                JSONObject jsharrayobject = new JSONObject();
                jsharrayobject.put(("Key"),cur3.getString(0));
                jsharrayobject.put(("Type"),context.getResources().getString(R.string.Agenda_Schedule));
                schedulearray.put(jsharrayobject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cur3.moveToNext();
        }

        try {
            cur3.close();
            cur3 = db.query("Activity_Favorite", new String[]{"Activity_Key","Favorited_Type"}, "Event_Key = ? ", new String[]{event_key}, null, null, null);
            cur3.moveToFirst();

            for (int i = 0; i < cur3.getCount(); i++) {
                try {
                    // Index 0 is Activity_Key and 1 is Favorited_Type. The same five codes as in
                    // getSchedulesArray are accepted, and other rows are skipped.
                    if(cur3.getString(1).equalsIgnoreCase("AF")
                            ||cur3.getString(1).equalsIgnoreCase("CF")||cur3.getString(1).equalsIgnoreCase("EA")||cur3.getString(1).equalsIgnoreCase("RF") || cur3.getString(1).equalsIgnoreCase("ABF")){
                        JSONObject jsharrayobject = new JSONObject();
                        jsharrayobject.put(("Key"),cur3.getString(0));
                        if(cur3.getString(1).equalsIgnoreCase("EA")){
                            jsharrayobject.put(("Type"),context.getResources().getString(R.string.Exhibitor_Schedule));
                        }else if(cur3.getString(1).equalsIgnoreCase("AF")){
                            jsharrayobject.put(("Type"),context.getResources().getString(R.string.Session_Schedule));
                        }

                        else if(cur3.getString(1).equalsIgnoreCase("CF")){
                            jsharrayobject.put(("Type"),context.getResources().getString(R.string.Custom_Schedule));
                        }else if (cur3.getString(1).equalsIgnoreCase("RF")){
                            jsharrayobject.put(("Type"),context.getResources().getString(R.string.Registerd_Schedule));
                        }else if(cur3.getString(1).equalsIgnoreCase("ABF")){
                            jsharrayobject.put(("Type"),context.getResources().getString(R.string.Abstract_Schedule));
                        }


                        schedulearray.put(jsharrayobject);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cur3.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The activity cursor is closed and the database released before the array is returned.
        cur3.close();
        DatabaseManager.getInstance().closeDatabase();
        return schedulearray;
    }
}
