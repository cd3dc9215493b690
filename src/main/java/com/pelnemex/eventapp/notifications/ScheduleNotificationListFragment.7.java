package com.pelnemex.eventapp.notifications;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.models.FavActivities;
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
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Groups an event's favorite presentations into per-day session lists.
 */
public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener,
        CalenderListAdapter.CalnederListInterface, MySessionListAdapter.SessionListInterface{

    /**
     * Selects the Presentation_Favorite rows and the folder holding presentations.json.
     */
    private String Eventkey;
    /**
     * One entry per day, keyed by getDateSecond in milliseconds. It must be non-null before either
     * grouping method runs.
     */
    private ArrayList<DateAndSessionList> ObjectList;

    /**
     * Returns the event's favorite presentations whose date falls on the same day as date, each
     * typed "PRE". A row is skipped if it has no matching presentation in the model or its date
     * fails to format. A null model gives an empty list.
     */
    public ArrayList<ActivitiesClass> getPresentationListByDate(String date, PresentationsModel presentationModel) {
        SQLiteDatabase database1 = DatabaseManager.getInstance().openDatabase();

        Cursor cursor1 = database1.query("Presentation_Favorite", new String[]{"Presentation_Name", "Presentation_Date", "Presentation_Time_Start", "Presentation_Time_End", "Presentation_Key", "Presentation_EventId"}, "Event_Key = ?", new String[]{Eventkey}, null, null, null);
        cursor1.moveToFirst();

        ArrayList<ActivitiesClass> list = new ArrayList<>();

        for (int j = 0; j < cursor1.getCount(); j++) {
            String longFormat;

            ActivitiesClass object = new ActivitiesClass();

            PresentationsModel.Presentations presentation = getPresentationObject(presentationModel, cursor1.getString(4));
            if (presentation != null) {
                object.setEAC_ActivityName(presentation.getPresentationTitle());
                object.setEAC_Date(presentation.getPresentationDate());
                object.setEAC_StartTime(presentation.getStartTime());
                object.setEAC_EndTime(presentation.getEndTime());
                object.setEndDateTimeUTC(presentation.getEndDateTimeUTC());
                object.setStartDateTimeUTC(presentation.getStartDateTimeUTC());
                object.setActivityLocation("");
                object.setEAC_EventActivityKEY(cursor1.getString(4));
                object.setType("PRE");

                try {
                    // The sign marks where the millisecond digits end. Empty means the value is
                    // already plain milliseconds.
                    if (object.getEAC_Date().contains("-"))
                        longFormat = "-";
                    else if (object.getEAC_Date().contains("+"))
                        longFormat = "+";
                    else
                        longFormat = "";
                    String formattedString = NetworkCheck.getDateStringInStringFormat(longFormat, object.getEAC_Date(), "EEEE, MMMM dd");

                    if (date.contains("-"))
                        longFormat = "-";
                    else if (date.contains("+"))
                        longFormat = "+";
                    else
                        longFormat = "";

                    String Date = NetworkCheck.getDateStringInStringFormat(longFormat, date, "EEEE, MMMM dd");
                    // The pattern has no year, so a presentation on the same month and day of
                    // another year also matches.
                    if (formattedString.equalsIgnoreCase(Date))
                        list.add(object);
                } catch (Exception e) {
                    // A date that fails to parse drops only this presentation.
                    e.printStackTrace();
                }
            }

            cursor1.moveToNext();
        }

        // Pairs with the openDatabase call at the start of this method. It runs while
        // presentationListOfObject still holds its own open handle.
        DatabaseManager.getInstance().closeDatabase();

        return list;
    }


    /**
     * Returns the first presentation whose key matches str, ignoring case. Returns null for a null
     * or empty model, for no match, or when an exception is thrown while searching.
     */
    public PresentationsModel.Presentations getPresentationObject(PresentationsModel presentationModel, String str) {

        try {

            if (presentationModel != null) {
                if (presentationModel.getPresentationsArrayList().size() > 0) {
                    ArrayList<PresentationsModel.Presentations> Presentations_list = presentationModel.getPresentationsArrayList();
                    for (PresentationsModel.Presentations presentationTemp : Presentations_list) {
                        if (presentationTemp.getEventPresentationKey().equalsIgnoreCase(str)) {
                            return presentationTemp;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps a date string to the getDateSecond value of the ObjectList entry on the same calendar
     * day, compared as "MMMM dd, yyyy" in the default time zone.
     */
    public String getPresentationsByLongDate(String str) {
        String longFormat;
        if (str.contains("-"))
            longFormat = "-";
        else if (str.contains("+"))
            longFormat = "+";
        else
            longFormat = "";

        long longDate;
        String SelectedDate = "";
        SimpleDateFormat filterFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        if (longFormat.equals("")) {
            // A non-numeric value throws NumberFormatException to the caller.
            longDate = Long.valueOf(str);
            SelectedDate = filterFormat.format(new Date(longDate));
        } else {
            // Takes the digits between "(" and the last sign and drops any offset after it. For
            // example, "(1700000000000+0000)" gives 1700000000000.
            longDate = Long.valueOf(str.substring(str.indexOf("(") + 1, str.lastIndexOf(longFormat)));
            SelectedDate = filterFormat.format(new Date(longDate));
        }

        // The first matching day wins. If none matches, the input is returned unchanged, including
        // any sign and offset.
        for (int eventId = 0; eventId < ObjectList.size(); eventId++) {
            DateAndSessionList object = ObjectList.get(eventId);
            String localDate = filterFormat.format(new Date(object.getDateSecond()));
            if (localDate.equalsIgnoreCase(SelectedDate)) {
                str = object.getDateSecond() + "";
                break;
            }
        }
        return str;
    }

    /**
     * Appends one ObjectList entry per distinct day among the event's non-deleted favorite
     * presentations, each with its sessions.
     */
    public void presentationListOfObject() {
        Set<String> dateList = new HashSet<>();
        Set<String> docDateList = new HashSet<>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = db.query("Presentation_Favorite", new String[]{"Presentation_Name", "Presentation_Date", "Presentation_Time_Start", "Presentation_Time_End", "Presentation_Key", "Presentation_EventId"}, "Event_Key = ? And Presentation_Is_Deleted_ = ?", new String[]{Eventkey, "0"}, null, null, null);

            // This return is inside the try, so the finally block still closes the database.
            if (cursor.getCount() <= 0) {
                return;
            }


            PresentationsModel presentationModel = null;

            // A missing file is caught below and leaves presentationModel null. Each row then
            // keeps its stored Presentation_Date, and getPresentationListByDate finds no
            // presentations.
            File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/presentations.json");
            Gson gson = new GsonBuilder().create();
            try {
                presentationModel = gson.fromJson(new FileReader(file), PresentationsModel.class);

                // When enabled, start and end times are rewritten as "hh:mm a" in the device time
                // zone. The date is replaced only when the conversion returns non-null. The
                // presentation objects are changed in place.
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    // If fromJson returned null (for example, from an empty file), this throws a
                    // NullPointerException. None of the catches below handle it, so the outer
                    // catch ends the whole method.
                    for (int i = 0; i < presentationModel.getPresentationsArrayList().size(); i++) {
                        PresentationsModel.Presentations presentationTemp = presentationModel.getPresentationsArrayList().get(i);
                        if (presentationTemp.getStartDateTimeUTC() != null) {
                            presentationTemp.setStartTime(NetworkCheck.getTimeInDeviceTimeZone(presentationTemp.getStartDateTimeUTC(), "hh:mm a"));
                            String dateValue = NetworkCheck.getDateInDeviceTimeZone(presentationTemp.getStartDateTimeUTC(), presentationTemp.getPresentationDate());
                            if (dateValue != null)
                                presentationTemp.setPresentationDate(dateValue);
                        }
                        if (presentationTemp.getEndDateTimeUTC() != null) {
                            presentationTemp.setEndTime(NetworkCheck.getTimeInDeviceTimeZone(presentationTemp.getEndDateTimeUTC(), "hh:mm a"));
                        }
                        presentationModel.getPresentationsArrayList().remove(i);
                        presentationModel.getPresentationsArrayList().add(i, presentationTemp);
                    }
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                try {
                    // This is a day key in the default time zone. Start values that fall on the
                    // same local day share one entry.
                    SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy");
                    String longDateValue = cursor.getString(1);

                    try {
                        PresentationsModel.Presentations presentation = getPresentationObject(presentationModel, cursor.getString(4));
                        // If there is no matching presentation or no UTC start, the exception is
                        // caught below and the stored Presentation_Date value is used. An empty
                        // UTC start also keeps the stored value.
                        if (presentation.getStartDateTimeUTC() != null & presentation.getStartDateTimeUTC().length() > 0) {
                            longDateValue = presentation.getStartDateTimeUTC();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String longFormat;
                    if (longDateValue.contains("-"))
                        longFormat = "-";
                    else if (longDateValue.contains("+"))
                        longFormat = "+";
                    else
                        longFormat = "";

                    // dateList ends up holding only plain millisecond strings, one per day key in
                    // docDateList, taken from the first row seen for that day. Both branches store
                    // digits only, so getPresentationListByDate always takes the no-sign path for
                    // its date argument.
                    if (longFormat.equals("")) {
                        String s = spf.format(new Date(Long.parseLong(longDateValue)));
                        if (!docDateList.contains(s)) {
                            dateList.add(longDateValue);
                            docDateList.add(s);
                        }
                    } else {
                        longDateValue = longDateValue.substring(longDateValue.indexOf("(") + 1, longDateValue.lastIndexOf(longFormat));
                        String s = spf.format(new Date(Long.parseLong(longDateValue)));
                        if (!docDateList.contains(s)) {
                            dateList.add(longDateValue);
                            docDateList.add(s);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cursor.moveToNext();
            }

            // A HashSet has no order, so days are appended to ObjectList in no particular order.
            for (String date : dateList) {
                ArrayList<ActivitiesClass> presentationList = getPresentationListByDate(date, presentationModel);
                ArrayList<FavActivities> list = new ArrayList<>();

                for (int i = 0; i < presentationList.size(); i++) {
                    String longFormat;

                    //Activity Date
                    date = getPresentationsByLongDate(presentationList.get(i).getEAC_Date());

                    if (date.contains("-"))
                        longFormat = "-";
                    else if (date.contains("+"))
                        longFormat = "+";
                    else
                        longFormat = "";


                    //Activity Start Time

                    int hour_S = 0, min_S = 0, hour_E = 23, min_E = 59;
                    // Parses "hh:mm a" text. For example, "02:30 PM" splits into "02" and "30 PM",
                    // giving hour 14 and minute 30, while "12:15 PM" keeps hour 12. If nullCheck
                    // rejects the value, the 0:00 default stays.
                    if (NetworkCheck.nullCheck(presentationList.get(i).getEAC_StartTime())) {
                        String startTime = presentationList.get(i).getEAC_StartTime();
                        String[] arr = startTime.split(":");
                        hour_S = Integer.parseInt(arr[0].replaceFirst("^0", ""));
                        if (arr[1].contains("PM")) {
                            if (hour_S < 12) {
                                hour_S += 12;
                            }
                            if (hour_S == 24) {
                                hour_S = 0;
                            }
                        }
                        min_S = Integer.parseInt(arr[1].split(" ")[0].replaceFirst("^0", ""));
                    }

                    //Activity End Time
                    if (NetworkCheck.nullCheck(presentationList.get(i).getEAC_EndTime())) {
                        String endTime = presentationList.get(i).getEAC_EndTime();
                        String[] arr = endTime.split(":");
                        hour_E = Integer.parseInt(arr[0].replaceFirst("^0", ""));
                        if (arr[1].contains("PM")) {
                            if (hour_E < 12) {
                                hour_E += 12;
                            }
                            if (hour_E == 24) {
                                hour_E = 1;
                            }
                        }
                        min_E = Integer.parseInt(arr[1].split(" ")[0].replaceFirst("^0", ""));
                    }

                    if (longFormat.equals("")) {
                        long longActivityDate = Long.valueOf(date);

                        // position advances in step with the iterator, so ObjectList.get(position)
                        // is the same entry as object.
                        ArrayList<DateAndSessionList> listOfDates = ObjectList;
                        Iterator<DateAndSessionList> iterator = listOfDates.iterator();
                        int position = 0;
                        boolean found = false;
                        while (iterator.hasNext()) {
                            DateAndSessionList object = iterator.next();
                            // On a match, list switches to that entry's session list, so this
                            // session and later ones go into the list already held by ObjectList.
                            // That same list object is also passed to the entry appended after
                            // this loop.
                            if (object.getDateSecond() == longActivityDate) {
                                list = ObjectList.get(position).getListOfSession();

                                // The fallbacks "12:00 AM" and "11:59 PM" match the 0:00 and 23:59
                                // numeric defaults, so the shown text agrees with the hour and
                                // minute fields.
                                String startTime = presentationList.get(i).getEAC_StartTime() != null && presentationList.get(i).getEAC_StartTime().length() > 0 ? presentationList.get(i).getEAC_StartTime() : "12:00 AM";
                                String endTime = presentationList.get(i).getEAC_EndTime() != null && presentationList.get(i).getEAC_EndTime().length() > 0 ? presentationList.get(i).getEAC_EndTime() : "11:59 PM";
                                list.add(new FavActivities(hour_S, hour_E, min_S, min_E, presentationList.get(i).getEAC_ActivityName(), presentationList.get(i).getActivityLocation(), startTime, endTime, presentationList.get(i).getEAC_EventActivityKEY(), presentationList.get(i).getType(), presentationList.get(i).getStartDateTimeUTC(), presentationList.get(i).getEndDateTimeUTC()));
                                found = true;

                                break;
                            }
                            position++;
                        }

                        // No existing date entry: keep the session in the current list
                        if (!found) {
                            String startTime = presentationList.get(i).getEAC_StartTime() != null && presentationList.get(i).getEAC_StartTime().length() > 0 ? presentationList.get(i).getEAC_StartTime() : "12:00 AM";
                            String endTime = presentationList.get(i).getEAC_EndTime() != null && presentationList.get(i).getEAC_EndTime().length() > 0 ? presentationList.get(i).getEAC_EndTime() : "11:59 PM";
                            list.add(new FavActivities(hour_S, hour_E, min_S, min_E, presentationList.get(i).getEAC_ActivityName(), presentationList.get(i).getActivityLocation(), startTime, endTime, presentationList.get(i).getEAC_EventActivityKEY(), presentationList.get(i).getType(), presentationList.get(i).getStartDateTimeUTC(), presentationList.get(i).getEndDateTimeUTC()));
                        }

                    } else {
                        long longActivityDate = Long.valueOf(date.substring(date.indexOf("(") + 1, date.lastIndexOf(longFormat)));

                        ArrayList<DateAndSessionList> listOfDates = ObjectList;
                        Iterator<DateAndSessionList> iterator = listOfDates.iterator();
                        int position = 0;
                        boolean found = false;
                        while (iterator.hasNext()) {
                            DateAndSessionList object = iterator.next();
                            if (object.getDateSecond() == longActivityDate) {
                                list = ObjectList.get(position).getListOfSession();
                                String startTime = presentationList.get(i).getEAC_StartTime() != null && presentationList.get(i).getEAC_StartTime().length() > 0 ? presentationList.get(i).getEAC_StartTime() : "12:00 AM";
                                String endTime = presentationList.get(i).getEAC_EndTime() != null && presentationList.get(i).getEAC_EndTime().length() > 0 ? presentationList.get(i).getEAC_EndTime() : "11:59 PM";
                                list.add(new FavActivities(hour_S, hour_E, min_S, min_E, presentationList.get(i).getEAC_ActivityName(), presentationList.get(i).getActivityLocation(), startTime, endTime, presentationList.get(i).getEAC_EventActivityKEY(), presentationList.get(i).getType(), presentationList.get(i).getStartDateTimeUTC(), presentationList.get(i).getEndDateTimeUTC()));
                                found = true;

                                break;
                            }
                            position++;
                        }

                        // No existing date entry: keep the session in the current list
                        if (!found) {
                            String startTime = presentationList.get(i).getEAC_StartTime() != null && presentationList.get(i).getEAC_StartTime().length() > 0 ? presentationList.get(i).getEAC_StartTime() : "12:00 AM";
                            String endTime = presentationList.get(i).getEAC_EndTime() != null && presentationList.get(i).getEAC_EndTime().length() > 0 ? presentationList.get(i).getEAC_EndTime() : "11:59 PM";
                            list.add(new FavActivities(hour_S, hour_E, min_S, min_E, presentationList.get(i).getEAC_ActivityName(), presentationList.get(i).getActivityLocation(), startTime, endTime, presentationList.get(i).getEAC_EventActivityKEY(), presentationList.get(i).getType(), presentationList.get(i).getStartDateTimeUTC(), presentationList.get(i).getEndDateTimeUTC()));
                        }
                    }
                }

                // Add the date with its collected sessions
                String longFormat;
                if (date.contains("-"))
                    longFormat = "-";
                else if (date.contains("+"))
                    longFormat = "+";
                else
                    longFormat = "";

                // The entry keeps both the raw date string and its parsed milliseconds. The
                // getDateSecond lookups above compare against the milliseconds.
                if (longFormat.equals("")) {
                    long longDate = Long.valueOf(date);
                    ObjectList.add(new DateAndSessionList(date, list, longDate));
                } else {
                    long longDate = Long.valueOf(date.substring(date.indexOf("(") + 1, date.lastIndexOf(longFormat)));
                    ObjectList.add(new DateAndSessionList(date, list, longDate));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs on the early return and after any exception, pairing with the openDatabase
            // call at the top of the try.
            DatabaseManager.getInstance().closeDatabase();
        }
    }


}
