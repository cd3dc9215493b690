package com.pelnemex.eventapp.notifications;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.FavActivities;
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
import java.util.Locale;
import java.util.Set;

/**
 * Groups this event's favourited agenda sessions by day into ObjectList.
 */
public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener, CalenderListAdapter.CalnederListInterface, MySessionListAdapter.SessionListInterface {

    String TAG = ScheduleNotificationListFragment.class.getSimpleName();
    /**
     * Filters Agenda_Favorite and names the folder that holds Info.json.
     */
    private String Eventkey;

    /**
     * One entry per day. getDateSecond is the day's millisecond key used for matching.
     */
    private ArrayList<DateAndSessionList> ObjectList;





    /**
     * Maps an agenda date to the getDateSecond of the ObjectList day it falls on, comparing
     * calendar days as "MMMM dd, yyyy" in the default time zone. Returns the input unchanged when
     * no day matches. ObjectList must be non-null.
     */
    public String getAgendaLongDate(String date){
        // The '-' test comes first, so a date holding both signs is cut at its last '-'.
        String type ="-";
        if (!date.contains("-")){
            if (date.contains("+")){
                type = "+";
            }else {
                type ="";
            }
        }
        SimpleDateFormat dateformat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);


        long dateLong=0l;
        String dateString="";
        if (type.equals("")){
             // With no sign the whole string is parsed as milliseconds.
             dateLong =Long.valueOf(date);
             dateString = dateformat.format(new Date(dateLong));
        }else{
             // Takes the digits between "(" and the last sign: for "x(1700000000000-0500)" that is
             // 1700000000000. The part after the sign is ignored.
             dateLong = Long.valueOf(date.substring(date.indexOf("(")+1, date.lastIndexOf(type)));
             dateString = dateformat.format(new Date(dateLong));
        }

        String dateStringLongFormat=date;
        for(DateAndSessionList model :ObjectList){
            String agendaDate = dateformat.format(new Date(model.getDateSecond()));
            if (agendaDate.equalsIgnoreCase(dateString)){
                dateStringLongFormat = ""+model.getDateSecond();
                break;
            }
        }

        return dateStringLongFormat;
    }
    /**
     * Builds ObjectList from the event's favourited agendas: one DateAndSessionList per day, each
     * holding its sessions as FavActivities. It only appends. ObjectList must be non-null and is
     * never cleared here.
     */
    public void agendaListOfObject() {
        Set<String> mAgendaDateList=new HashSet<>();
        Set<String> mAgendaDateListExt=new HashSet<>();
        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            db= DatabaseManager.getInstance().openDatabase();
            // Only favourites of this event whose Agenda_Is_Deleted_ is "0".
            cursor = db.query("Agenda_Favorite",
                    new String[]{"Agenda_Name", "Agenda_Date", "Agenda_Time_Start",
                            "Agenda_Time_End", "Agenda_Key", "Agenda_EventId"},
                    "Event_Key = ? And Agenda_Is_Deleted_ = ?", new String[]{Eventkey, "0"},
                    null, null, null);

            String type;
            // With no favourited agendas, Info.json is not read and ObjectList is left as it was.
            if (cursor.getCount() > 0) {

                // Agenda details come from the event's Info.json under the app files dir. On a
                // missing or malformed file Info stays null and rows fall back to the cursor's
                // Agenda_Date.
                File file1 = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/Info.json");
                Gson gson = new GsonBuilder().create();
                EventInfo Info = null;
                try {
                    Info = gson.fromJson(new FileReader(file1), EventInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }



            /*Getting data in Device Time Zone*/
                try {
                    // Runs before the row loop so that dates read back through getAgendaObject are
                    // already device-local. Only the in-memory Info changes. A null Info from a
                    // failed read throws here and lands in the catch below.
                    if(ApplicationSettingClass.useDeviceTimeZone) {
                        if (Info.getAgendaListObject() != null && Info.getAgendaListObject().getAG() != null) {
                            for (int m = 0; m < Info.getAgendaListObject().getAG().size(); m++) {
                                if (Info.getAgendaListObject().getAG().get(m).getStartDateTimeUTC() != null) {
                                    String dummyStartTime = NetworkCheck.getTimeInDeviceTimeZone(Info.getAgendaListObject().getAG().get(m).getStartDateTimeUTC(), "hh:mm a");
                                    Info.getAgendaListObject().getAG().get(m).setEAG_StartTime(dummyStartTime);
                                    String value = NetworkCheck.getDateInDeviceTimeZone(Info.getAgendaListObject().getAG().get(m).getStartDateTimeUTC(), Info.getAgendaListObject().getAG().get(m).getEAG_Date());
                                    if(value!=null) {
                                        Info.getAgendaListObject().getAG().get(m).setEAG_Date(value);
                                    }
                                }
                                if (Info.getAgendaListObject().getAG().get(m).getEndDateTimeUTC() != null) {
                                    String dummyStartTime = NetworkCheck.getTimeInDeviceTimeZone(Info.getAgendaListObject().getAG().get(m).getEndDateTimeUTC(), "hh:mm a");
                                    Info.getAgendaListObject().getAG().get(m).setEAG_EndTime(dummyStartTime);
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    // Agendas keep their stored times when the conversion fails
                }

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                    try {
                        // Column 1 is Agenda_Date and column 4 is Agenda_Key. The key finds the
                        // agenda in Info, and its EAG_Date replaces the cursor date when found.
                        String date = cursor.getString(1);
                        try {
                            new ActivitiesClass();
                            EventAgendaListModels.Agendas agendaObject = getAgendaObject(Info, cursor.getString(4));
                            if(agendaObject!=null){
                                date = agendaObject.getEAG_Date();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //Returns Date In dd/MM/yyyy format
                        if (date.contains("-")) {
                            type = "-";
                        } else if (date.contains("+")) {
                            type = "+";
                        } else {
                            type = "";
                        }
                        if (type.equals("")) {
                            String dateStringDDMMYY = NetworkCheck.getDateStringInStringFormat(type, date, "dd/MM/yyyy");
                            String datStringLong = String.valueOf(NetworkCheck.getDateStringInLongVal(type, date, "dd/MM/yyyy"));

                            //Check for date. If found then dont add to list
                            if (!mAgendaDateListExt.contains(dateStringDDMMYY)) {
                                // Only the first row of each dd/MM/yyyy day is kept, so each day
                                // is walked once below.
                                mAgendaDateList.add(date);
                                mAgendaDateListExt.add(dateStringDDMMYY);
                            }
                        } else {
                            String dateStringDDMMYY = NetworkCheck.getDateStringInStringFormat(type, date, "dd/MM/yyyy");
                            String datStringLong = String.valueOf(NetworkCheck.getDateStringInLongVal(type, date, "dd/MM/yyyy"));

                            //Check for date. If found then dont add to list
                            if (!mAgendaDateListExt.contains(dateStringDDMMYY)) {
                                // Signed dates are stored as String.valueOf of a long, which never
                                // holds '+', so in the loop below they take the plain or '-'
                                // branch, never the '+' one.
                                mAgendaDateList.add(datStringLong);
                                mAgendaDateListExt.add(dateStringDDMMYY);
                            }
                        }
                    } catch (Exception e) {
                        // A row that fails to parse is skipped; the remaining rows still run.
                        e.printStackTrace();
                    }
                }

                ArrayList<FavActivities> listOfSession;
                // HashSet iteration order is unspecified, so days are appended to ObjectList in no
                // particular date order.
                for (String DateofAgenda : mAgendaDateList) {

                    //Get the activities of this date
                    ArrayList<ActivitiesClass> ActivityList = getAgendaListByDate(DateofAgenda, Info);
                    // A fresh list per day. If ActivityList is empty, the day is still added below
                    // with this empty list.
                    listOfSession = new ArrayList<>();
                    for (int p = 0; p < ActivityList.size(); p++) {
                        //Check if date carries an offset sign or not
                        if (DateofAgenda.contains("-")) {
                            type = "-";
                        } else if (DateofAgenda.contains("+")) {
                            type = "+";
                        } else {
                            type = "";
                        }

                        //Date is a plain millisecond value
                        if (type.equals("")) {

                            //Getting Date in String Format dd/MM/yyyy
                            long DateInMiliSeconds = Long.valueOf(DateofAgenda);
                            String DateInSring = NetworkCheck.getDateStringInStringFormat("", DateofAgenda, "dd/MM/yyyy");
                            //Compare with List in Activity Object
                            boolean DateExist = false;
                            int DateFoundIndex = 0;
                            // DateFoundIndex ends at the matching entry's position and is read
                            // only when DateExist is true.
                            for (DateAndSessionList ListOfDate : ObjectList) {
                                //ObjectList =Date +List
                                String DateKey = ListOfDate.getDateSecond() + "";
                                String DateKeyInString = NetworkCheck.getDateStringInStringFormat("", DateKey, "dd/MM/yyyy");
                                if (DateInSring.equalsIgnoreCase(DateKeyInString)) {
                                    DateExist = true;
                                    break;
                                }
                                DateFoundIndex++;
                            }
                            // Sessions of a day already in ObjectList go into that day's existing
                            // list. Otherwise they go into the fresh list made for DateofAgenda.
                            if (DateExist) {
                                listOfSession = ObjectList.get(DateFoundIndex).getListOfSession();

                                //Start Time Hour&Minutes
                                int startHour = 0, startMinute = 0;
                                //End Time Hour&Minutes
                                int endHour = 0, endMinute = 0;

                                String endDateType = ActivityList.get(p).getEAC_EndTime();

                                String fullDateTimeStart = "";
                                String fullDateTimeEnd = "";
                                if (NetworkCheck.nullCheck(ActivityList.get(p).getStartDateTimeUTC())) {
                                    fullDateTimeStart = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getStartDateTimeUTC(), "yyyy/MM/dd");
                                }
                                if (NetworkCheck.nullCheck(ActivityList.get(p).getEndDateTimeUTC())) {
                                    fullDateTimeEnd = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getEndDateTimeUTC(), "yyyy/MM/dd");
                                } else {
                                    endDateType = "11:59 PM";
                                }

                                // With device time zone on, a session whose start and end fall on
                                // different device-local days shows 11:59 PM as its end label.
                                // When the end UTC is missing, fullDateTimeEnd stays empty and the
                                // label is already 11:59 PM.
                                if (ApplicationSettingClass.useDeviceTimeZone) {
                                    if (!fullDateTimeStart.equalsIgnoreCase(fullDateTimeEnd)) {
                                        endDateType = "11:59 PM";
                                    }
                                }
                                if (NetworkCheck.nullCheck(ActivityList.get(p).getEAC_StartTime())) {
                                    String startTime[] = ActivityList.get(p).getEAC_StartTime().split(":");
                                    // Converts "hh:mm AM/PM" to 24-hour: "01:30 PM" splits into
                                    // "01" and "30 PM", giving hour 13 and minute 30. "12:05 AM"
                                    // gives 0:05, and "12:05 PM" stays 12:05.
                                    startHour = Integer.parseInt(startTime[0].replaceFirst("^0", ""));
                                    if (startTime[1].contains("PM")) {
                                        if (startHour < 12) {
                                            startHour += 12;
                                        }
                                        // Reached only when the stored hour is already 24, since 1
                                        // to 11 PM become 13 to 23.
                                        if (startHour == 24) {
                                            startHour = 0;
                                        }
                                    }
                                    if (startTime[1].contains("AM") && startHour == 12) {
                                        startHour = 0;
                                    }
                                    startMinute = Integer.parseInt(startTime[1].split(" ")[0].replaceFirst("^0", ""));
                                }
                                if (NetworkCheck.nullCheck(endDateType)) {
                                    // Hour and minute come from getEAC_EndTime, not from
                                    // endDateType, so the 11:59 PM label leaves endHour and
                                    // endMinute as parsed.
                                    String endTime[] = ActivityList.get(p).getEAC_EndTime().split(":");
                                    endHour = Integer.parseInt(endTime[0].replaceFirst("^0", ""));
                                    if (endTime[1].contains("PM")) {
                                        if (endHour < 12) {
                                            endHour += 12;
                                        }
                                        if (endHour == 24) {
                                            endHour = 0;
                                        }
                                    }
                                    if (endTime[1].contains("AM") && endHour == 12) {
                                        endHour = 0;
                                    }
                                    endMinute = Integer.parseInt(endTime[1].split(" ")[0].replaceFirst("^0", ""));
                                }
                                if (listOfSession == null) {
                                    listOfSession = new ArrayList<FavActivities>();
                                }

                                try {
                                    if (ActivityList.get(p) != null) {


                                        // FavActivities takes hours before minutes: start hour,
                                        // end hour, start minute, end minute.
                                        listOfSession.add(new FavActivities(startHour, endHour, startMinute, endMinute,
                                                ActivityList.get(p).getEAC_ActivityName(), ActivityList.get(p).getActivityLocation(), ActivityList.get(p).getEAC_StartTime(), endDateType, ActivityList.get(p).getEAC_EventActivityKEY()
                                                , ActivityList.get(p).getType(), ActivityList.get(p).getStartDateTimeUTC(), ActivityList.get(p).getEndDateTimeUTC()));
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, "agendaListOfObject: Error=--->");
                                    e.printStackTrace();
                                }
                            } else {

                                String endTime = ActivityList.get(p).getEAC_EndTime();

                                String fullDateTimeEnd = "";
                                String fullDateTimeStart = "";
                                if (NetworkCheck.nullCheck(ActivityList.get(p).getEndDateTimeUTC())) {
                                    fullDateTimeEnd = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getEndDateTimeUTC(), "yyyy/MM/dd");
                                } else {
                                    endTime = "11:59 PM";
                                }

                                if (NetworkCheck.nullCheck(ActivityList.get(p).getStartDateTimeUTC())) {
                                    fullDateTimeStart = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getStartDateTimeUTC(), "yyyy/MM/dd");
                                }

                                if (ApplicationSettingClass.useDeviceTimeZone) {

                                    if (!fullDateTimeStart.equalsIgnoreCase(fullDateTimeEnd)) {
                                        endTime = "11:59 PM";
                                    }
                                }
                                //Start Time Hour&Minutes
                                int startHour = 0, startMinute = 0;
                                //End Time Hour&Minutes
                                int endHour = 0, endMinute = 0;

                                if (NetworkCheck.nullCheck(ActivityList.get(p).getEAC_StartTime())) {
                                    String startTime[] = ActivityList.get(p).getEAC_StartTime().split(":");
                                    startHour = Integer.parseInt(startTime[0].replaceFirst("^0", ""));
                                    if (startTime[1].contains("PM")) {
                                        if (startHour < 12) {
                                            startHour += 12;
                                        }
                                        if (startHour == 24) {
                                            startHour = 0;
                                        }
                                    }
                                    if (startTime[1].contains("AM") && startHour == 12) {
                                        startHour = 0;
                                    }
                                    startMinute = Integer.parseInt(startTime[1].split(" ")[0].replaceFirst("^0", ""));
                                }
                                if (NetworkCheck.nullCheck(endTime)) {
                                    String endTimeSeperated[] = ActivityList.get(p).getEAC_EndTime().split(":");
                                    endHour = Integer.parseInt(endTimeSeperated[0].replaceFirst("^0", ""));
                                    if (endTimeSeperated[1].contains("PM")) {
                                        if (endHour < 12) {
                                            endHour += 12;
                                        }
                                        if (endHour == 24) {
                                            endHour = 0;
                                        }
                                    }
                                    if (endTimeSeperated[1].contains("AM") && endHour == 12) {
                                        endHour = 0;
                                    }
                                    endMinute = Integer.parseInt(endTimeSeperated[1].split(" ")[0].replaceFirst("^0", ""));
                                }

                                listOfSession.add(new FavActivities(startHour, endHour, startMinute, endMinute,
                                        ActivityList.get(p).getEAC_ActivityName(), ActivityList.get(p).getActivityLocation(), ActivityList.get(p).getEAC_StartTime(), endTime, ActivityList.get(p).getEAC_EventActivityKEY()
                                        , ActivityList.get(p).getType(), ActivityList.get(p).getStartDateTimeUTC(), ActivityList.get(p).getEndDateTimeUTC()));
                            }
                        } else {
                            //Date carries an offset sign: take the milliseconds between "(" and the sign
                            long DateInMiliSeconds = Long.valueOf(DateofAgenda.substring(DateofAgenda.indexOf("(") + 1, DateofAgenda.lastIndexOf(type)));

                            //Check in List Of Object of Activity if Date is added already
                            boolean DateExist = false;
                            int DateFoundIndex = 0;
                            // Signed dates match an existing day only on the exact millisecond
                            // value, unlike the dd/MM/yyyy day match in the plain branch.
                            for (DateAndSessionList ListOfDate : ObjectList) {
                                //ObjectList =Date +List
                                long DateKey = ListOfDate.getDateSecond();

                                //Date found in ObjectList and the List of Session is Selected from ObjectList
                                if (DateInMiliSeconds == DateKey) {
                                    DateExist = true;
                                    break;
                                }
                                DateFoundIndex++;
                            }
                            if (DateExist) {
                                listOfSession = ObjectList.get(DateFoundIndex).getListOfSession();
                            }
                            //Start Time Hour&Minutes
                            int startHour = 0, startMinute = 0;
                            //End Time Hour&Minutes
                            int endHour = 0, endMinute = 0;

                            String endDateType = ActivityList.get(p).getEAC_EndTime();

                            String fullDateTimeStart = "";
                            String fullDateTimeEnd = "";
                            if (NetworkCheck.nullCheck(ActivityList.get(p).getStartDateTimeUTC())) {
                                fullDateTimeStart = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getStartDateTimeUTC(), "yyyy/MM/dd");
                            }
                            if (NetworkCheck.nullCheck(ActivityList.get(p).getEndDateTimeUTC())) {
                                fullDateTimeEnd = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getEndDateTimeUTC(), "yyyy/MM/dd");
                            } else {
                                endDateType = "11:59 PM";
                            }

                            if (ApplicationSettingClass.useDeviceTimeZone) {
                                if (!fullDateTimeStart.equalsIgnoreCase(fullDateTimeEnd)) {
                                    endDateType = "11:59 PM";
                                }
                            }
                            if (NetworkCheck.nullCheck(ActivityList.get(p).getEAC_StartTime())) {
                                String startTime[] = ActivityList.get(p).getEAC_StartTime().split(":");
                                startHour = Integer.parseInt(startTime[0].replaceFirst("^0", ""));
                                if (startTime[1].contains("PM")) {
                                    if (startHour < 12) {
                                        startHour += 12;
                                    }
                                    if (startHour == 24) {
                                        startHour = 0;
                                    }
                                }
                                if (startTime[1].contains("AM") && startHour == 12) {
                                    startHour = 0;
                                }
                                startMinute = Integer.parseInt(startTime[1].split(" ")[0].replaceFirst("^0", ""));
                            }
                            if (NetworkCheck.nullCheck(endDateType)) {
                                String endTime[] = ActivityList.get(p).getEAC_EndTime().split(":");
                                endHour = Integer.parseInt(endTime[0].replaceFirst("^0", ""));
                                if (endTime[1].contains("PM")) {
                                    if (endHour < 12) {
                                        endHour += 12;
                                    }
                                    if (endHour == 24) {
                                        endHour = 0;
                                    }
                                }
                                if (endTime[1].contains("AM") && endHour == 12) {
                                    endHour = 0;
                                }
                                endMinute = Integer.parseInt(endTime[1].split(" ")[0].replaceFirst("^0", ""));
                            }

                            listOfSession.add(new FavActivities(startHour, endHour, startMinute, endMinute,
                                    ActivityList.get(p).getEAC_ActivityName(), ActivityList.get(p).getActivityLocation(), ActivityList.get(p).getEAC_StartTime(), endDateType, ActivityList.get(p).getEAC_EventActivityKEY()
                                    , ActivityList.get(p).getType(), ActivityList.get(p).getStartDateTimeUTC(), ActivityList.get(p).getEndDateTimeUTC()));

                        }

                    }



                    // The sign is classified again only to pick a branch. Both branches store
                    // DateofAgenda with the value NetworkCheck.getDateStringInLongVal gives for
                    // its dd/MM/yyyy day as the key.
                    if (DateofAgenda.contains("-")) {
                        type = "-";
                    } else if (DateofAgenda.contains("+")) {
                        type = "+";
                    } else {
                        type = "";
                    }
                    if (type.equals("")) {
                        String dateStringDDMMYYY = NetworkCheck.getDateStringInStringFormat(type, DateofAgenda, "dd/MM/yyyy");
                        long DataInMiliSeconds = NetworkCheck.getDateStringInLongVal(type, DateofAgenda, "dd/MM/yyyy");

                        String datStringLong = String.valueOf(DataInMiliSeconds);

                        ObjectList.add(new DateAndSessionList(DateofAgenda, listOfSession, DataInMiliSeconds));
                    } else {
                        String dateStringDDMMYYY = NetworkCheck.getDateStringInStringFormat(type, DateofAgenda, "dd/MM/yyyy");
                        long DataInMiliSeconds = NetworkCheck.getDateStringInLongVal(type, DateofAgenda, "dd/MM/yyyy");

                        String datStringLong = String.valueOf(DataInMiliSeconds);


                        ObjectList.add(new DateAndSessionList(DateofAgenda, listOfSession, DataInMiliSeconds));
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure stops the build; days already appended stay in ObjectList.
            e.printStackTrace();
        } finally {
            // Releases the handle from openDatabase on every path, including after an exception.
            DatabaseManager.getInstance().closeDatabase();
        }
    }


}
