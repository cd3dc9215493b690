package com.pelnemex.eventapp.notifications;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.moduleabstract.AbstractModuleSingleton;
import com.pelnemex.eventapp.my_calender.CalenderListAdapter;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import java.util.ArrayList;

public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener,
        CalenderListAdapter.CalnederListInterface, MySessionListAdapter.SessionListInterface {
    private String Eventkey;
    private AbstractModuleSingleton AbstractObject = null;

    public ArrayList<ActivitiesClass> getAgendaListByDate(String agendaStartDate, EventInfo eventInfo) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String Agenda_Name = "Agenda_Name";
        String Agenda_Date = "Agenda_Date";
        String Agenda_StartTime = "Agenda_Time_Start";
        String Agenda_EndTime = "Agenda_Time_End";
        String Agenda_EventAgendaKEY = "Agenda_Key";
        String Agenda_EventKEY = "Agenda_EventId";
        String table_name = "Agenda_Favorite";
        Cursor cur = db.query(table_name, new String[]{Agenda_Name,
                Agenda_Date, Agenda_StartTime, Agenda_EndTime,
                Agenda_EventAgendaKEY, Agenda_EventKEY}, "Event_Key = ?",
                new String[]{Eventkey}, null, null, null);
        cur.moveToFirst();
        ArrayList<ActivitiesClass> favoriteList = new ArrayList<ActivitiesClass>();
        for (int i = 0; i < cur.getCount(); i++) {
            ActivitiesClass activity = new ActivitiesClass();
            // Column 4 is Agenda_Key in the projection above. Rows with no matching agenda in
            // eventInfo are skipped, but the cursor still advances below.
            EventAgendaListModels.Agendas object = getAgendaObject(eventInfo, cur.getString(4));
            if (object != null) {
                activity.setEAC_ActivityName(object.getEAG_Activity());
                activity.setEAC_Date(object.getEAG_Date());
                activity.setEAC_StartTime(object.getEAG_StartTime());
                activity.setEAC_EndTime(object.getEAG_EndTime());
                activity.setEndDateTimeUTC(object.getEndDateTimeUTC());
                activity.setStartDateTimeUTC(object.getStartDateTimeUTC());
                activity.setActivityLocation("");
                activity.setEAC_EventActivityKEY(cur.getString(4));
                activity.setType("AGE");
                try {
                    String actualdate = null;
                    String start_permission = "";
                    // The first argument depends only on which sign occurs in the string: "-" wins
                    // if both occur, and "" if neither does. The same rule is applied to both
                    // dates before they are compared.
                    if (activity.getEAC_Date().contains("-")) {
                        start_permission = "-";
                    } else if (activity.getEAC_Date().contains("+")) {
                        start_permission = "+";
                    }
                    actualdate = NetworkCheck.getDateStringInStringFormat(start_permission, activity.getEAC_Date(),
                            "EEEE, MMMM dd");
                    String start_nd_permission = "";
                    if (agendaStartDate.contains("-")) {
                        start_nd_permission = "-";
                    } else if (agendaStartDate.contains("+")) {
                        start_nd_permission = "+";
                    }
                    String favoriteDate = NetworkCheck.getDateStringInStringFormat(start_nd_permission, agendaStartDate,
                            "EEEE, MMMM dd");
                    // Only the day is compared (weekday, month, day-of-month), not the time. A
                    // failed format leaves actualdate null, and the NPE is caught so the row is
                    // dropped.
                    if (actualdate
                            .equalsIgnoreCase(favoriteDate)) {
                        favoriteList.add(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The cursor must advance on every iteration, including skipped rows, or the same row
            // is read getCount() times.
            cur.moveToNext();
        }
        // Paired with openDatabase at the start of the method.
        DatabaseManager.getInstance().closeDatabase();
        return favoriteList;
    }

    /**
     * Returns the first agenda whose key matches, ignoring case. Returns null when eventInfo is
     * null, the list is empty, nothing matches, or the lookup throws.
     */
    public EventAgendaListModels.Agendas getAgendaObject(EventInfo eventInfo, String EventAgendaKEY) {
        try {
            if (eventInfo != null && eventInfo.getAgendaListObject().getAG().size() > 0) {
                for (EventAgendaListModels.Agendas object : eventInfo
                        .getAgendaListObject().getAG()) {
                    if (object.getEAG_EventAgendaKEY().equalsIgnoreCase(
                            EventAgendaKEY))
                        return object;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<ActivitiesClass> getActivityListByDate(
            String activity_date) {
        ActivityClassSingleton.act_instance = null;
        ActivityClassSingleton act_instance = ActivityClassSingleton
                .getAct_instance(getActivity(), Eventkey);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String activityName = "Activity_Name";
        String activityDate = "Activity_Date";
        String StartTime = "Activity_Stime";
        String EndTime = "Activity_Etime";
        String EAC_Location = "Location";

        String EAC_EventActivityKEY = "Activity_Key";
        String EAC_EventKEY = "Activity_EventId";
        String presenterName = "A_PresenterName";
        String Type = "Favorited_Type";
        String ActivityStartDateTimeUTC = "Activity_StartDateTimeUTC";
        String ActivityEndDateTimeUTC = "Activity_EndDateTimeUTC";

        String table_name = "Activity_Favorite";
        Cursor cur = db.query(table_name, new String[]{activityName,
                        activityDate, StartTime, EndTime, EAC_Location,
                        EAC_EventActivityKEY, EAC_EventKEY, presenterName,
                        Type, ActivityStartDateTimeUTC, ActivityEndDateTimeUTC},
                "Event_Key = ? and Activity_Is_Deleted_ = ? ",
                new String[]{Eventkey, "0"}, null, null, null);
        cur.moveToFirst();

        ArrayList<ActivitiesClass> favoriteList = new ArrayList<ActivitiesClass>();
        try {
            for (int i = 0; i < cur.getCount(); i++) {
                ActivitiesClass activity = new ActivitiesClass();
                String type = cur.getString(8);
                // A null Favorited_Type throws here and the outer catch ends the loop, so this row
                // and every later row are left out of the result.
                if (type.equals("ABF")) {
                    // getting Abstracts
                    AbstractsModelList.AbstractsList object = AbstractObject
                            .getAbstractData(cur.getString(5));
                    if (object != null) {
                        activity.setEndDateTimeUTC(object.getEndDateTimeUTC());
                        activity.setStartDateTimeUTC(object.getStartDateTimeUTC());
                        // Times from the abstract model take precedence; the stored row times are
                        // used only when the model value is null or blank.
                        if (object.getStartTime() != null && object.getStartTime().trim().length() > 0) {
                            activity.setEAC_StartTime(object.getStartTime());
                        } else {
                            activity.setEAC_StartTime(cur.getString(2));
                        }

                        if (object.getEndTime() != null && object.getEndTime().trim().length() > 0) {
                            activity.setEAC_EndTime(object.getEndTime());
                        } else {
                            activity.setEAC_EndTime(cur.getString(3));
                        }

                        activity.setEAC_ActivityName(object.getAbstractTitle());
                        try {
                            // If this conversion throws, EAC_Date stays unset and the row is
                            // dropped by the date check below.
                            String actualdate = NetworkCheck
                                    .getMilliDateTimeUTC(object.getStartDateTimeUTC(), object.getEAC_Date());
                            activity.setEAC_Date(actualdate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type.equals("AF") || type.equals("PF")
                        || type.equals("RF")) {

                    ActivitiesModel.ActivitiesList object = act_instance
                            .getActivityModel(cur.getString(5));
                    if (object != null) {
                        activity.setEndDateTimeUTC(object.getEndDateTimeUTC());
                        activity.setStartDateTimeUTC(object.getStartDateTimeUTC());
                        if (type.equals("AF")) {
                            if (object.getEAC_StartTime() != null && object.getEAC_StartTime().trim().length() > 0) {
                                activity.setEAC_StartTime(object.getEAC_StartTime());
                            } else {
                                activity.setEAC_StartTime(cur.getString(2));
                            }

                            if (object.getEAC_EndTime() != null && object.getEAC_EndTime().trim().length() > 0) {
                                activity.setEAC_EndTime(object.getEAC_EndTime());
                            } else {
                                activity.setEAC_EndTime(cur.getString(3));
                            }
                        } else {
                            activity.setEAC_StartTime(object.getEAC_StartTime());
                            activity.setEAC_EndTime(object.getEAC_EndTime());
                        }
                        activity.setEAC_ActivityName(object.getEAC_ActivityName());
                        try {
                            String actualdate = NetworkCheck
                                    .getMilliDateTimeUTC(object.getStartDateTimeUTC(),
                                            object.getEAC_Date());
                            activity.setEAC_Date(actualdate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type.equals("CF")) {
                    String startDateTimeUTC = cur.getString(9);
                    String endDateTimeUTC = cur.getString(10);
                    // The raw column 9 value serves as the date until it is replaced below. The
                    // UTC fields hold the reformatted values, not the raw ones.
                    activity.setEAC_Date(cur.getString(9));
                    activity.setEndDateTimeUTC(NetworkCheck.getFormatedDate(endDateTimeUTC, "yyyy-MM-dd HH:mm:ss"));
                    activity.setStartDateTimeUTC(NetworkCheck.getFormatedDate(startDateTimeUTC, "yyyy-MM-dd HH:mm:ss"));
                    // Local times are derived only when both raw UTC strings are non-empty;
                    // otherwise the stored start/end columns are used.
                    if (startDateTimeUTC != null && endDateTimeUTC != null && startDateTimeUTC.length() > 0 && endDateTimeUTC.length() > 0) {
                        try {
                            String start_permission = "";
                            if (startDateTimeUTC.contains("-")) {
                                start_permission = "-";
                            } else if (startDateTimeUTC
                                    .contains("+")) {
                                start_permission = "+";
                            }
                            String gotTime = NetworkCheck.getTimeFromDateTimeInLocalTZ(start_permission, startDateTimeUTC);
                            activity.setEAC_StartTime(gotTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            String start_permission = "";
                            if (endDateTimeUTC.contains("-")) {
                                start_permission = "-";
                            } else if (endDateTimeUTC
                                    .contains("+")) {
                                start_permission = "+";
                            }
                            String gotTime = NetworkCheck.getTimeFromDateTimeInLocalTZ(start_permission, endDateTimeUTC);
                            activity.setEAC_EndTime(gotTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.setEAC_StartTime(cur.getString(2));
                        activity.setEAC_EndTime(cur.getString(3));
                    }

                    activity.setEAC_ActivityName(cur.getString(0));

                    String actualdate = activity.getEAC_Date();
                    try {
                        // This checks the reformatted start value. A null or "0" result keeps the
                        // raw column 9 date.
                        if (activity.getStartDateTimeUTC() != null && !activity.getStartDateTimeUTC().equalsIgnoreCase("0")) {
                            actualdate = NetworkCheck.getMilliDateTimeUTC(startDateTimeUTC,
                                    cur.getString(9));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.setEAC_Date(actualdate);
                } else if (type.equals(getResources().getString(
                        R.string.Appointments_Schedule))) {
                    String startDateTimeUTC = cur.getString(9);
                    String endDateTimeUTC = cur.getString(10);
                    activity.setEndDateTimeUTC(endDateTimeUTC);
                    activity.setStartDateTimeUTC(startDateTimeUTC);
                    if (ApplicationSettingClass.useDeviceTimeZone) {
                        // A null start leaves the date unset, so the row is dropped by the date
                        // check below. A null gotDate likewise leaves any earlier date in place.
                        if (startDateTimeUTC != null) {
                            String gotTime = NetworkCheck
                                    .getTimeInDeviceTimeZone(
                                            startDateTimeUTC, "hh:mm a");
                            activity.setEAC_StartTime(gotTime);

                            String gotDate = NetworkCheck
                                    .getDateInDeviceTimeZone(startDateTimeUTC,
                                            null);
                            if (gotDate != null) {
                                activity.setEAC_Date(gotDate);
                            }
                        }
                        if (endDateTimeUTC != null) {
                            String gotTime = NetworkCheck
                                    .getTimeInDeviceTimeZone(endDateTimeUTC,
                                            "hh:mm a");
                            activity.setEAC_EndTime(gotTime);
                        }
                    } else {
                        String starttime = cur.getString(2);
                        String endtime = cur.getString(3);
                        String date = cur.getString(1);
                        activity.setEAC_StartTime(starttime);
                        activity.setEAC_EndTime(endtime);
                        activity.setEAC_Date(date);
                    }
                    String name = cur.getString(0);
                    activity.setEAC_ActivityName(name);
                    String date = activity.getEAC_Date();
                    activity.setEAC_Date(date);


                } else {
                    activity.setEAC_StartTime(cur.getString(2));
                    activity.setEAC_EndTime(cur.getString(3));
                    activity.setEAC_ActivityName(cur.getString(0));
                    activity.setEAC_Date(cur.getString(1));
                }
                // Location, key and type always come from the stored row, whatever the branch
                // above produced.
                activity.setActivityLocation(cur.getString(4));
                activity.setEAC_EventActivityKEY(cur.getString(5));
                activity.setType(cur.getString(8));
                try {
                    String actualdate = null;
                    String start_permission = "";
                    // A row whose date was never set (a failed lookup or conversion above) throws
                    // here and is caught, so it is left out rather than listed with no date.
                    if (activity.getEAC_Date().contains("-")) {
                        start_permission = "-";
                    } else if (activity.getEAC_Date().contains("+")) {
                        start_permission = "+";
                    }
                    actualdate = NetworkCheck.getDateStringInStringFormat(
                            start_permission, activity.getEAC_Date(),
                            "EEEE, MMMM dd");

                    String favoriteDate = null;
                    String start_nd_permission = "";
                    if (activity_date.contains("-")) {
                        start_nd_permission = "-";
                    } else if (activity_date.contains("+")) {
                        start_nd_permission = "+";
                    }
                    favoriteDate = NetworkCheck.getDateStringInStringFormat(
                            start_nd_permission, activity_date,
                            "EEEE, MMMM dd");
                    // Both sides are reduced to "EEEE, MMMM dd" before comparing, so only weekday,
                    // month name and day-of-month matter; the format has no year or time. If
                    // either side fails to format, the exception is caught and the row is left
                    // out.
                    if (actualdate.equalsIgnoreCase(favoriteDate)) {
                        favoriteList.add(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This is reached for every row unless an exception escapes to the outer catch.
                cur.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Paired with openDatabase above. The outer catch ensures this is still reached when row
        // processing throws.
        DatabaseManager.getInstance().closeDatabase();
        return favoriteList;
    }
}
