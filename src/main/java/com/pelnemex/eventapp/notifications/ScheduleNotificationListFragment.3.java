package com.pelnemex.eventapp.notifications;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.PresentationsModel;
import com.pelnemex.eventapp.my_calender.CalenderListAdapter;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Fragment that also acts as a click listener and as the callback for CalenderListAdapter and
 * MySessionListAdapter.
 */
public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener, CalenderListAdapter.CalnederListInterface, MySessionListAdapter.SessionListInterface {
    private ArrayList<DateAndSessionList> ObjectList;
    private String Eventkey;

    /**
     * Method to get the event dates and prepare the object list to be shown onto the list.
     */
    public void getEventDate() {
        try {
            try {
                HashMap<String, String> hash = new HashMap<>();
                // The static instance is cleared before the lookup, so getAct_instance starts from
                // a null instance for this Eventkey.
                ActivityClassSingleton.act_instance = null;
                ActivityClassSingleton activityObject = ActivityClassSingleton.
                        getAct_instance(getActivity(), Eventkey);
                Locale locale = Locale.getDefault();
                // The day key uses the default locale. Entries match on the same day only because
                // every source is formatted by this one sdf.
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd", locale);
                // The zone decides which calendar day a timestamp falls on. An instant late in the
                // UTC evening formats as the next day in zones east of UTC, so the same favorites
                // can produce different day rows depending on
                // ApplicationSettingClass.useDeviceTimeZone.
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    sdf.setTimeZone(TimeZone.getDefault());
                } else {
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                }

                Set<String> DateList = new LinkedHashSet<>();

                if ((activityObject != null) && (activityObject.getActivities() != null)) {
                    for (ActivitiesModel.ActivitiesList activityList : activityObject.getActivities()) {
                        // An activity counts only when NetworkCheck.nullCheck accepts its start
                        // time.
                        if (NetworkCheck.nullCheck(activityList.getStartDateTimeUTC())) {
                            String dateOfActivity = NetworkCheck.getDateInDeviceTimeZone(
                                    activityList.getStartDateTimeUTC(), activityList.getEAC_Date());
                            // Date strings come in three shapes. With "-", the millis lie between
                            // "(" and the last "-", so "(1700000000000-0500)" gives 1700000000000.
                            // With "+", they lie between "(" and the first "+", so
                            // "(1700000000000+0200)" gives 1700000000000. Otherwise the whole
                            // string must be a number. The offset after the sign is dropped, and
                            // the day comes from sdf's zone alone. "-" is tested first, so a
                            // string holding both signs takes the "-" path. A string that fits
                            // none of these throws NumberFormatException. In this loop that ends
                            // the method through the outermost catch, and no rows are added.
                            String sign = dateOfActivity.contains("-") ? "-" : dateOfActivity.contains("+") ? "+" : "";
                            String dateString = "";
                            if (sign.equals("-")) {
                                int index = dateOfActivity.indexOf("(");
                                if (index == -1) {
                                    index = dateOfActivity.indexOf("(-");
                                }
                                int lastIndex = dateOfActivity.lastIndexOf("-");
                                long from = Long.valueOf(dateOfActivity.substring(index + 1, lastIndex));
                                Date date = new Date(from);
                                dateString = sdf.format(date);
                            } else if (sign.equals("+")) {
                                long from = Long.valueOf(dateOfActivity.substring(dateOfActivity.indexOf("(") + 1, dateOfActivity.indexOf("+")));
                                Date date = new Date(from);
                                dateString = sdf.format(date);
                            } else {
                                long from = Long.valueOf(dateOfActivity);
                                Date date = new Date(from);
                                dateString = sdf.format(date);
                            }
                            // The key is the formatted day, so a later entry on the same day
                            // replaces this one. Sources run in the order activities, session
                            // favorites, appointments, EAC favorites, agendas, presentations. The
                            // last one seen for a day supplies the value stored for it.
                            hash.put(dateString, dateOfActivity);
                            DateList.add(dateOfActivity);
                        }
                    }
                }

                // Any exception in this block is logged, and the method still goes on to build
                // rows from whatever hash holds by then. A failure in the activity loop above
                // skips row building entirely.
                try {
                    //Open the database to fetch the sessions.
                    SQLiteDatabase sqldb = DatabaseManager.getInstance().openDatabase();
                    Cursor sessionCursor, appointmentsCursor;
                    Cursor EACCursor;


                    //Session Favorite
                    sessionCursor = sqldb.query("Activity_Favorite",
                            new String[]{"Activity_Date", "Activity_StartDateTimeUTC", "Activity_EndDateTimeUTC"},
                            "Event_Key = ? and Favorited_Type = ? and Activity_Is_Deleted_ = ? "
                            , new String[]{Eventkey, "CF", "0"}, null, null, null);
                    // On an empty cursor getCount() is 0, so the loop body never runs. Columns are
                    // read by position: 0 is Activity_Date, 1 the start time, 2 the end time.
                    sessionCursor.moveToFirst();
                    for (int i = 0; i < sessionCursor.getCount(); i++) {
                        // The start time wins, then the end time, then Activity_Date. A null or
                        // "0" value counts as absent. The same choice is repeated below for the
                        // value stored in hash, so the key and value come from one column.
                        String date = sessionCursor.getString(0);
                        if (sessionCursor.getString(1) != null && !sessionCursor.getString(1).equalsIgnoreCase("0")) {
                            date = sessionCursor.getString(1);
                        } else if (sessionCursor.getString(2) != null && !sessionCursor.getString(2).equalsIgnoreCase("0")) {
                            date = sessionCursor.getString(2);
                        }
                        String sign = date.contains("-") ? "-" : date.contains("+") ? "+" : "";
                        String dateString = "";
                        if (sign.equals("-")) {
                            int index = date.indexOf("(");
                            if (index == -1) {
                                index = date.indexOf("(-");
                            }
                            int lastIndex = date.lastIndexOf("-");
                            long from = Long.valueOf(date.substring(index + 1, lastIndex));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        } else if (sign.equals("+")) {
                            long from = Long.valueOf(date.substring(date.indexOf("(") + 1, date.indexOf("+")));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        } else {
                            long from = Long.valueOf(date);
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        }
                        String dateOfActivity = sessionCursor.getString(0);
                        if (sessionCursor.getString(1) != null && !sessionCursor.getString(1).equalsIgnoreCase("0")) {
                            dateOfActivity = sessionCursor.getString(1);
                        } else if (sessionCursor.getString(2) != null && !sessionCursor.getString(2).equalsIgnoreCase("0")) {
                            dateOfActivity = sessionCursor.getString(2);
                        }
                        hash.put(dateString, dateOfActivity);
                        DateList.add(dateOfActivity);
                        sessionCursor.moveToNext();
                    }
                    sessionCursor.close();


                    //Appointment Favorite
                    appointmentsCursor = sqldb.query("Activity_Favorite",
                            new String[]{"Activity_Date", "Activity_StartDateTimeUTC", "Activity_EndDateTimeUTC"},
                            "Event_Key = ? and Favorited_Type = ? and Activity_Is_Deleted_ = ? "
                            , new String[]{Eventkey, getResources().getString(R.string.Appointments_Schedule), "0"}, null, null, null);
                    appointmentsCursor.moveToFirst();
                    for (int i = 0; i < appointmentsCursor.getCount(); i++) {
                        String date = appointmentsCursor.getString(0);
                        if (appointmentsCursor.getString(1) != null && !appointmentsCursor.getString(1).equalsIgnoreCase("0")) {
                            // Appointment times are passed through getMilliDateTimeUTC with
                            // Activity_Date as the second argument. The result is then parsed in
                            // one of the three shapes handled above.
                            date = NetworkCheck.getMilliDateTimeUTC(appointmentsCursor.getString(1), appointmentsCursor.getString(0));
                        } else if (appointmentsCursor.getString(2) != null && !appointmentsCursor.getString(2).equalsIgnoreCase("0")) {
                            date = NetworkCheck.getMilliDateTimeUTC(appointmentsCursor.getString(2), appointmentsCursor.getString(0));
                        }
                        String sign = date.contains("-") ? "-" : date.contains("+") ? "+" : "";
                        String dateString = "";
                        if (sign.equals("-")) {
                            int index = date.indexOf("(");
                            if (index == -1) {
                                index = date.indexOf("(-");
                            }
                            int lastIndex = date.lastIndexOf("-");
                            long from = Long.valueOf(date.substring(index + 1, lastIndex));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        } else if (sign.equals("+")) {
                            long from = Long.valueOf(date.substring(date.indexOf("(") + 1, date.indexOf("+")));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);

                        } else {
                            long from = Long.valueOf(date);
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        }
                        String dateOfActivity = appointmentsCursor.getString(0);
                        if (appointmentsCursor.getString(1) != null && !appointmentsCursor.getString(1).equalsIgnoreCase("0")) {
                            dateOfActivity = NetworkCheck.getMilliDateTimeUTC(appointmentsCursor.getString(1), appointmentsCursor.getString(0));
                        } else if (appointmentsCursor.getString(2) != null && !appointmentsCursor.getString(2).equalsIgnoreCase("0")) {
                            dateOfActivity = NetworkCheck.getMilliDateTimeUTC(appointmentsCursor.getString(2), appointmentsCursor.getString(0));
                        }
                        hash.put(dateString, dateOfActivity);
                        DateList.add(dateOfActivity);
                        appointmentsCursor.moveToNext();
                    }
                    appointmentsCursor.close();


                    //EAC Favorite
                    EACCursor = sqldb.query("Activity_Favorite",
                            new String[]{"Activity_Date"},
                            "Event_Key = ? and Favorited_Type = ? and Activity_Is_Deleted_ = ? "
                            , new String[]{Eventkey, "EA", "0"}, null, null, null);
                    EACCursor.moveToFirst();
                    for (int i = 0; i < EACCursor.getCount(); i++) {
                        String date = EACCursor.getString(0);
                        String sign = date.contains("-") ? "-" : date.contains("+") ? "+" : "";
                        String dateString = "";
                        if (sign.equals("-")) {
                            int index = date.indexOf("(");
                            if (index == -1) {
                                index = date.indexOf("(-");
                            }
                            int lastIndex = date.lastIndexOf("-");
                            long from = Long.valueOf(date.substring(index + 1, lastIndex));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);


                        } else if (sign.equals("+")) {
                            long from = Long.valueOf(date.substring(date.indexOf("(") + 1, date.indexOf("+")));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);


                        } else {
                            long from = Long.valueOf(date);
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);


                        }
                        hash.put(dateString, EACCursor.getString(0));
                        DateList.add(EACCursor.getString(0));
                        EACCursor.moveToNext();
                    }
                    EACCursor.close();

                    String INTERNAL_FILE_DIRECTORY = getActivity().getApplicationContext()
                            .getFilesDir().toString();
                    // Both JSON files are read from a folder named by Eventkey under the app's
                    // files directory.
                    String fileEventInfoPath = "/" + Eventkey + "/" + "Info.json";
                    File infoFileToStore = new File(INTERNAL_FILE_DIRECTORY,
                            fileEventInfoPath);
                    // GSON Create a new Gson instance
                    final Gson gson = new GsonBuilder().create();
                    // gson.fromJson() takes in the FileReader we created and the class
                    // of the object to be created
                    EventInfo eventInfoObject = null;
                    // A missing or malformed Info.json is only logged here. eventInfoObject then
                    // stays null, and the agenda loop below reacts to that.
                    try {
                        eventInfoObject = gson.
                                fromJson(new FileReader(infoFileToStore),
                                        EventInfo.class);
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    } catch (JsonIOException e1) {
                        e1.printStackTrace();
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }

                    try {
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            // Agenda start and end times and EAG_Date are rewritten only when the
                            // device zone setting is on. If one conversion throws, the agendas
                            // before it stay converted, the rest keep their stored values, and
                            // nothing is logged.
                            if (eventInfoObject.getAgendaListObject() != null) {
                                if (eventInfoObject.getAgendaListObject().getAG() != null) {
                                    for (int i = 0; i < eventInfoObject.getAgendaListObject().getAG().size(); i++) {
                                        EventAgendaListModels.Agendas agendaObject = eventInfoObject.getAgendaListObject().getAG().get(i);
                                        if (agendaObject.getStartDateTimeUTC() != null) {
                                            agendaObject.setEAG_StartTime(NetworkCheck.
                                                    getTimeInDeviceTimeZone(agendaObject.getStartDateTimeUTC(), "hh:mm a"));
                                            String dateOfActivity = NetworkCheck.getDateInDeviceTimeZone(
                                                    agendaObject.getStartDateTimeUTC(), agendaObject.getEAG_Date());
                                            if (dateOfActivity != null) {
                                                agendaObject.setEAG_Date(dateOfActivity);
                                            }
                                        }
                                        if (agendaObject.getEndDateTimeUTC() != null) {
                                            agendaObject.setEAG_EndTime(NetworkCheck.
                                                    getTimeInDeviceTimeZone(agendaObject.getEndDateTimeUTC(), "hh:mm a"));
                                        }
                                        // Removing and re-adding at i puts the same object back at
                                        // the same index, so the list's size and order stay fixed
                                        // while the index loop runs.
                                        eventInfoObject.getAgendaListObject().getAG().remove(i);
                                        eventInfoObject.getAgendaListObject().getAG().add(i, agendaObject);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failed time zone conversion is ignored silently.
                    }

                    // If Info.json could not be read, eventInfoObject is still null and this line
                    // throws. The same happens when getAgendaListObject() returns null. The catch
                    // after the database block logs it, and presentations are skipped. Rows are
                    // still built from the dates collected before this point.
                    for (EventAgendaListModels.Agendas agendas : eventInfoObject.getAgendaListObject().getAG()) {
                        String dateOfActivity = NetworkCheck.getDateInDeviceTimeZone(
                                agendas.getStartDateTimeUTC(), agendas.getEAG_Date());
                        String date = dateOfActivity.contains("-") ? "-" : dateOfActivity.contains("+") ? "+" : "";
                        String dateString = "";
                        if (date.equals("-")) {
                            int index = dateOfActivity.indexOf("(");
                            if (index == -1) {
                                index = dateOfActivity.indexOf("(-");
                            }
                            long from = Long.valueOf(dateOfActivity.substring(index + 1, dateOfActivity.lastIndexOf("-")));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        } else if (date.equals("+")) {
                            long from = Long.valueOf(dateOfActivity.substring(dateOfActivity.indexOf("(") + 1, dateOfActivity.indexOf("+")));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        } else {
                            long from = Long.valueOf(dateOfActivity);
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        }
                        hash.put(dateString, dateOfActivity);
                        DateList.add(dateOfActivity);
                    }

                    String INTERNAL_FILE_DIRECTORY1 = getActivity().getApplicationContext()
                            .getFilesDir().toString();
                    String fileEventLocationsPath = "/" + Eventkey + "/"
                            + "presentations.json";

                    final File presentationsModelFileToStore = new File(INTERNAL_FILE_DIRECTORY1,
                            fileEventLocationsPath);

                    PresentationsModel presentationsObject = null;
                    try {
                        presentationsObject = gson.
                                fromJson(new FileReader(presentationsModelFileToStore),
                                        PresentationsModel.class);
                        try {
                            // Presentations get the same device-zone rewrite as agendas. A failure
                            // part way is logged, and dating continues with whatever was
                            // converted.
                            if (ApplicationSettingClass.useDeviceTimeZone) {
                                for (int i = 0; i < presentationsObject.getPresentationsArrayList().size(); i++) {
                                    PresentationsModel.Presentations presentationObject = presentationsObject.getPresentationsArrayList().get(i);
                                    if (presentationObject.getStartDateTimeUTC() != null) {
                                        presentationObject.setStartTime(NetworkCheck.
                                                getTimeInDeviceTimeZone(presentationObject.getStartDateTimeUTC(), "hh:mm a"));
                                        String dateOfActivity = NetworkCheck.getDateInDeviceTimeZone(
                                                presentationObject.getStartDateTimeUTC(), presentationObject.getPresentationDate());
                                        if (dateOfActivity != null) {
                                            presentationObject.setPresentationDate(dateOfActivity);
                                        }
                                    }
                                    if (presentationObject.getEndDateTimeUTC() != null) {
                                        presentationObject.setEndTime(NetworkCheck.
                                                getTimeInDeviceTimeZone(presentationObject.getEndDateTimeUTC(), "hh:mm a"));
                                    }
                                    presentationsObject.getPresentationsArrayList().remove(i);
                                    presentationsObject.getPresentationsArrayList().add(i, presentationObject);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A failure inside this loop lands in the catches below. Presentations
                        // handled before the failing one keep their hash entries.
                        if (presentationsObject.getPresentationsArrayList() != null) {
                            for (PresentationsModel.Presentations presentations : presentationsObject.getPresentationsArrayList()) {

                                String dateOfActivity = NetworkCheck.getDateInDeviceTimeZone(
                                        presentations.getStartDateTimeUTC(), presentations.getPresentationDate());
                                String date = dateOfActivity.contains("-") ? "-" : dateOfActivity.contains("+") ? "+" : "";
                                String dateString = "";
                                if (date.equals("-")) {
                                    int index = dateOfActivity.indexOf("(");
                                    if (index == -1) {
                                        index = dateOfActivity.indexOf("(-");
                                    }
                                    long from = Long.valueOf(dateOfActivity.substring(index + 1, dateOfActivity.lastIndexOf("-")));
                                    Date date1 = new Date(from);
                                    dateString = sdf.format(date1);

                                } else if (date.equals("+")) {
                                    long from = Long.valueOf(dateOfActivity.substring(dateOfActivity.indexOf("(") + 1, dateOfActivity.indexOf("+")));
                                    Date date1 = new Date(from);
                                    dateString = sdf.format(date1);

                                } else {
                                    long from = Long.valueOf(dateOfActivity);
                                    Date date1 = new Date(from);
                                    dateString = sdf.format(date1);

                                }

                                hash.put(dateString, dateOfActivity);
                                DateList.add(dateOfActivity);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block pairs closeDatabase with openDatabase on every path,
                    // including when a query, a file read or a parse throws.
                    DatabaseManager.getInstance().closeDatabase();
                }

                // hash keeps only one value per formatted day, so ObjectList gets one row per
                // calendar day, not one per session. HashMap has no defined iteration order, so
                // the rows are not in date order. Each row carries its millis in the third
                // argument.
                Collection<String> c = hash.values();

                ArrayList<String> list = new ArrayList<String>(c);
                for (String DateSet : list) {
                    String sign = DateSet.contains("-") ? "-" : DateSet.contains("+") ? "+" : "";
                    if (sign.equals("-")) {
                        int index = DateSet.indexOf("(");
                        if (index == -1) {
                            index = DateSet.indexOf("(-");
                        }
                        long from = Long.valueOf(DateSet.substring(index + 1, DateSet.lastIndexOf("-")));
                        Date date = new Date(from);
                        String dateString = sdf.format(date);
                        // Rows are appended and ObjectList is never cleared here, so a second call
                        // adds every day again. ObjectList must already exist. If it is null, the
                        // first add throws, the outermost catch logs it, and no rows are added.
                        ObjectList.add(new DateAndSessionList(dateString, null, from));
                    } else if (sign.equals("+")) {
                        long from = Long.valueOf(DateSet.substring(DateSet.indexOf("(") + 1, DateSet.indexOf("+")));
                        Date date = new Date(from);
                        String dateString = sdf.format(date);
                        ObjectList.add(new DateAndSessionList(dateString, null, from));
                    } else {
                        long from = Long.valueOf(DateSet);
                        Date date = new Date(from);
                        String dateString = sdf.format(date);
                        ObjectList.add(new DateAndSessionList(dateString, null, from));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }
}
