package com.pelnemex.eventapp.notifications;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.my_calender.CalenderListAdapter;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Session list screen that marks sessions as favourites. It records them in the local
 * Activity_Favorite table and mirrors them as device calendar events.
 */
public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener, CalenderListAdapter.CalnederListInterface, MySessionListAdapter.SessionListInterface {
    private String Eventkey;
    private MySessionListAdapter mySessionListAdapter;
    private CountlyAnalyticsSingleton countlyAnalytics = null;
    private ApplicationResource AppResource = null;
    private MenuNameValueSingleton menuobject = null;
    private int MinutesReminder = 0;

    /**
     * With addOrRemove true, a session that already has a stored calendar id has that event
     * deleted and its id reset. Otherwise a new calendar event is created and the favourite row is
     * rewritten. Start and end come from the session's UTC times, converted to local wall-clock
     * values.
     */
    public void ReminderAfterAccept(ActivitiesModel.ActivitiesList calenderListValue, int position, boolean addOrRemove) {
        ContentValues values = null;
        try {
            // Analytics for marking a session as favourite
            String Date = "";
            // Analytics failures are caught here so they cannot stop the favourite from being
            // saved.
            try {
                // A date containing "-" passes "-" as the sign to the formatter; any other date
                // passes "+".
                if (calenderListValue.getEAC_Date().contains("-")) {
                    Date = NetworkCheck.getDateStringInStringFormat("-", calenderListValue.getEAC_Date(), "MM/dd/yyyy");
                } else {
                    Date = NetworkCheck.getDateStringInStringFormat("+", calenderListValue.getEAC_Date(), "MM/dd/yyyy");
                }


                countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions")
                        , getResources().getString(R.string.action_mark_fav), calenderListValue.getEAC_ActivityName(), calenderListValue.getEAC_EventActivityKEY(), Date);


            } catch (Exception e) {
                e.printStackTrace();
            }

            String ActivityDate = calenderListValue.getEAC_Date();


            long startTime = 0;
            long endTime = 0;
            String eventId = null;
            SQLiteDatabase db = null;
            Cursor CheckFavAvailableorNot = null;
            try {
                java.util.TimeZone tz = java.util.Calendar.getInstance().getTimeZone();
                // getRawOffset excludes daylight saving, so the shift below is the standard-time
                // offset only. The hour is bumped by one further down when the instant falls in
                // daylight time.
                int timeZoneOffset = tz.getRawOffset();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(tz);
                Date curDateTime = sdf.parse(calenderListValue.getStartDateTimeUTC());
                // The UTC text is parsed as if it were local time, and then the raw offset is
                // added. For a zone at UTC-5, "15:00:00" parses as 15:00 local, and adding
                // -18,000,000 ms gives 10:00. In daylight time the bump makes it 11:00, which is
                // 15:00 UTC seen at UTC-4.
                curDateTime = new java.util.Date(curDateTime.getTime() + timeZoneOffset);
                java.util.Calendar startDate = java.util.Calendar.getInstance();
                startDate.setTime(curDateTime);

                int year, month, day, hour, min;
                year = startDate.get(java.util.Calendar.YEAR);
                month = startDate.get(java.util.Calendar.MONTH);
                day = startDate.get(java.util.Calendar.DAY_OF_MONTH);
                hour = startDate.get(java.util.Calendar.HOUR_OF_DAY); // individual hour
                min = startDate.get(java.util.Calendar.MINUTE);
                boolean isDLS = tz.inDaylightTime(curDateTime);

                if (isDLS == true) {
                    hour = hour + 1;
                }

                Calendar beginTime = Calendar.getInstance();
                // Only the date, hour and minute are set. Seconds and milliseconds keep the
                // current clock values from getInstance. The calendar is lenient, so an hour of 24
                // after the daylight bump rolls over to 00 of the next day.
                beginTime.set(year, month, day, hour, min);


                java.util.Calendar endDate = java.util.Calendar.getInstance();

                curDateTime = sdf.parse(calenderListValue.getEndDateTimeUTC());

                Calendar endTimea = Calendar.getInstance();

                curDateTime = new java.util.Date(curDateTime.getTime() + timeZoneOffset);
                endTimea.setTime(curDateTime);
                int year1, month1, day1, hour1, min1;
                year1 = endTimea.get(java.util.Calendar.YEAR);
                month1 = endTimea.get(java.util.Calendar.MONTH);
                day1 = endTimea.get(java.util.Calendar.DAY_OF_MONTH);
                hour1 = endTimea.get(java.util.Calendar.HOUR_OF_DAY); // individual hour
                min1 = endTimea.get(java.util.Calendar.MINUTE);
                boolean isDLS1 = tz.inDaylightTime(curDateTime);

                if (isDLS1 == true) {
                    hour1 = hour1 + 1;
                }

                endDate.set(year1, month1, day1, hour1, min1);
                startTime = beginTime.getTimeInMillis();
                endTime = endDate.getTimeInMillis();

                // A missing start or end time replaces the value computed from UTC with a
                // whole-day bound taken from EAC_Date. If that date cannot be parsed, the bound is
                // 0.
                if (calenderListValue.getEAC_StartTime() == null || calenderListValue.getEAC_StartTime().length() == 0) {
                    startTime = getDefaultStartEndTime(true, calenderListValue.getEAC_Date());
                }

                if (calenderListValue.getEAC_EndTime() == null || calenderListValue.getEAC_EndTime().length() == 0) {
                    endTime = getDefaultStartEndTime(false, calenderListValue.getEAC_Date());
                }

                db = DatabaseManager.getInstance().openDatabase();

                // Any row for this activity and event counts as existing, including one whose
                // Activity_EventId was reset to "0". Only the first row's id is read.
                CheckFavAvailableorNot = db.query("Activity_Favorite", new String[]{"Activity_EventId"},
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{calenderListValue.getEAC_EventActivityKEY(), Eventkey}, null, null, null);
                CheckFavAvailableorNot.moveToFirst();
                if (CheckFavAvailableorNot.getCount() > 0) {
                    eventId = CheckFavAvailableorNot.getString(0);
                }

                if (eventId != null) {
                    if (addOrRemove) {
                        // Below API 14, CalendarContract is not available, so the events URI comes
                        // from returnCalenderEventUri. From 14 on, the platform constant is used.
                        if (Build.VERSION.SDK_INT < 14) {
                            // remove the event

                            Uri deleteUri = null;
                            deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(CheckFavAvailableorNot.getString(0)));
                            requireActivity().getContentResolver().delete(deleteUri, null, null);
                        } else {
                            // remove the event

                            Uri deleteUri = null;
                            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(CheckFavAvailableorNot.getString(0)));
                            requireActivity().getContentResolver().delete(deleteUri, null, null);

                        }
                    }

                    // The row is kept, with its calendar id reset to "0", rather than deleted.
                    // When addOrRemove is false, the calendar event itself is left in place.
                    values = new ContentValues();
                    values.put("Activity_EventId", "0");
                    db.update("Activity_Favorite", values,
                            "Activity_Key = ? and Event_Key = ?",
                            new String[]{calenderListValue.getEAC_EventActivityKEY(), Eventkey});


                    // Schedule sync runs only for a registered client with a live connection.
                    // Otherwise the change stays local.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false, calenderListValue);
                    }
                    String strFavSuccess = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), strFavSuccess.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    mySessionListAdapter.notifyDataSetChanged();
                    CheckFavAvailableorNot.close();


                } else {

                    if (addOrRemove) {

                        // This older path writes the event as all-day into calendar 1 and sets
                        // STATUS and visibility directly by column value.
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                            values = new ContentValues();
                            values.put(CalendarContract.Events.CALENDAR_ID, 1);
                            values.put(CalendarContract.Events.TITLE, calenderListValue.getEAC_ActivityName().trim());

                            values.put(CalendarContract.Events.DESCRIPTION, calenderListValue.getEAC_ActivityName().trim());
                            values.put(CalendarContract.Events.EVENT_LOCATION, calenderListValue.getELR_Name());
                            values.put(CalendarContract.Events.DTSTART, startTime);
                            values.put(CalendarContract.Events.DTEND, endTime);
                            values.put(CalendarContract.Events.ALL_DAY, 1);
                            values.put(CalendarContract.Events.STATUS, 1);
                            values.put("visibility", 1);

                            // HAS_ALARM is set only when a reminder length is configured. A value
                            // of 0 means no alarm.
                            if (MinutesReminder != 0) {
                                values.put(CalendarContract.Events.HAS_ALARM, 1);
                            }

                            // The event zone is the display name of UTC, not its ID. The API 14+
                            // path below does the same.
                            java.util.TimeZone timezone = java.util.TimeZone.getTimeZone("UTC");
                            String tzone = timezone.getDisplayName();
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, tzone);


                            Uri eventsUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri;
                            try {
                                eventUri = requireActivity().getApplicationContext().getContentResolver()
                                        .insert(eventsUri, values);
                            } catch (Exception e) {
                                e.printStackTrace();
                                eventUri = null;
                            }
                            eventId = eventUri.getLastPathSegment();
                        } else if (Build.VERSION.SDK_INT >= 14) {
                            Uri eventUri;
                            java.util.TimeZone timezone = java.util.TimeZone.getTimeZone("UTC");
                            ContentResolver cr1 = requireActivity().getContentResolver();
                            values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, startTime);
                            values.put(CalendarContract.Events.DTEND, endTime);

                            values.put(CalendarContract.Events.TITLE, calenderListValue.getEAC_ActivityName().trim());
                            values.put(CalendarContract.Events.DESCRIPTION, calenderListValue.getEAC_ActivityName().trim() + " " + calenderListValue.getELR_Name().trim() + " " + calenderListValue.getEAC_ActivityName().trim());

                            values.put(CalendarContract.Events.CALENDAR_ID, 1);
                            String tzone = timezone.getDisplayName();

                            values.put(CalendarContract.Events.EVENT_TIMEZONE, tzone);

                            if (MinutesReminder != 0) {
                                values.put(CalendarContract.Events.HAS_ALARM, 1);
                            }

                            // An insert failure is swallowed, so eventId stays null and null is
                            // what gets stored in the favourite row.
                            try {

                                eventUri = cr1.insert(CalendarContract.Events.CONTENT_URI, values);
                                eventId = eventUri.getLastPathSegment();

                            } catch (Exception e) {
                            }

                            // This second insert goes to calendar 3 in the device's default zone
                            // and runs only with calendar permission. Its id is used just for the
                            // check logged below. Only the calendar-1 id from above is kept in
                            // eventId.
                            if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                                ContentResolver cr = getActivity().getContentResolver();
                                ContentValues values1 = new ContentValues();
                                values1.put(CalendarContract.Events.DTSTART, startTime);
                                values1.put(CalendarContract.Events.DTEND, endTime);
                                values1.put(CalendarContract.Events.TITLE, calenderListValue.getEAC_ActivityName().trim());
                                values1.put(CalendarContract.Events.DESCRIPTION, calenderListValue.getEAC_ActivityName().trim() + " " + calenderListValue.getELR_Name().trim() + " " + calenderListValue.getEAC_ActivityName().trim());
                                values1.put(CalendarContract.Events.CALENDAR_ID, 3);
                                TimeZone timeZone1 = TimeZone.getDefault();
                                values1.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone1.getID());
                                Uri uri = CalendarContract.Events.CONTENT_URI;
                                Uri insertedUri = cr.insert(uri, values1);
                                long generatedEventId = Long.parseLong(insertedUri.getLastPathSegment());
                                Uri myEvent = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, generatedEventId);
                                Cursor cursor = getActivity().managedQuery(myEvent, null, null, null, null);
                                int row = cursor.getCount();
                                if (row == 1) {
                                    Log.d("TAG", "ReminderAfterAccept: Added");
                                } else {
                                    Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                }
                            } else {
                                Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                            }


                        }

                    }

                    try {

                        if (addOrRemove) {
                            if (MinutesReminder != 0) {
                                Uri url;
                                if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                    url = Uri.parse(returnCalenderEventUri() + "reminders");
                                } else {
                                    url = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
                                }
                            }
                        }

                        values = new ContentValues();
                        values.put("Activity_Key", calenderListValue.getEAC_EventActivityKEY());
                        values.put("Activity_Name", calenderListValue.getEAC_ActivityName().trim());

                        if (ActivityDate != null) {
                            values.put("Activity_Date", ActivityDate);
                            calenderListValue.setEAC_Date(ActivityDate);
                            Log.d("Robin", "ReminderAfterAccept: ActivityDate_----->" + ActivityDate);

                        }

                        if (calenderListValue.getELR_Name() != null) {
                            values.put("Location", calenderListValue.getELR_Name());
                        }

                        String startTime_Temp = calenderListValue.getEAC_StartTime();

                        // These stored text defaults cover the same whole-day span as the
                        // millisecond defaults used for the calendar event.
                        if (calenderListValue.getEAC_StartTime() == null || calenderListValue.getEAC_StartTime().length() == 0) {
                            startTime_Temp = "01:00 AM";
                        }
                        values.put("Activity_Stime", startTime_Temp);


                        String endTime_Temp = calenderListValue.getEAC_EndTime();

                        if (calenderListValue.getEAC_EndTime() == null || calenderListValue.getEAC_EndTime().length() == 0) {
                            endTime_Temp = "11:59 PM";
                        }
                        values.put("Activity_Etime", endTime_Temp);

                        // Removal still writes a full row, but with "0" in place of a calendar id.
                        if (addOrRemove) {

                            values.put("Activity_EventId", eventId);
                        } else {
                            values.put("Activity_EventId", "0");
                        }

                        values.put("Event_Key", Eventkey);
                        values.put("Activity_imagepath", calenderListValue.getEAC_Image());

                        ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
                        String imageflag = "" + act_instance.getActivitySetting().isSAC_DisplayListImage();
                        String dflag = "" + act_instance.getActivitySetting().isSAC_DisplayListDefaultImage();
                        values.put("ImageFlag", imageflag);
                        values.put("Default_ImageFlag", dflag);
                        values.put("Activity_Sync_Flag", "1");
                        values.put("Activity_Is_Deleted_", "0");

                        try {
                            values.put("Favorited_Type", "AF");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        values.put("A_PresenterName", "");

                        // The existing row is deleted and a fresh one inserted, so this path
                        // leaves at most one row per activity/event pair. A failed delete is
                        // ignored and the insert is still tried.
                        try {
                            db.delete("Activity_Favorite",
                                    "Activity_Key = ? and Event_Key = ?",
                                    new String[]{calenderListValue.getEAC_EventActivityKEY(), Eventkey});
                        } catch (Exception e) {

                        }

                        long result = db.insert("Activity_Favorite", null, values);
                        String strFavSuccess = "";
                        // SQLiteDatabase.insert returns -1 on failure. Sync, the message and the
                        // list refresh happen only when a row was actually written.
                        if (result > 0) {
                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                                syncSchedule(false, calenderListValue);
                            }
                            strFavSuccess = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                            showMessage(getActivity(), strFavSuccess.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                            mySessionListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Pairs with openDatabase and runs on every exit from the inner try, including
                // early failures.
                DatabaseManager.getInstance().closeDatabase();
            }


        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }

    }

    /**
     * Returns the default start (00:00) or end (23:59) time in milliseconds for the given
     * activity date, shifted by one hour during daylight saving time; 0 if the date cannot be parsed.
     */
    public long getDefaultStartEndTime(boolean isAddStartDate, String date) {
        long timeInMiliSeconds = 0;
        String Date = "";
        try {
            if (date.contains("-")) {
                Date = NetworkCheck.getDateStringInStringFormat("-", date, "yyyy-MM-dd");
            } else if (date.contains("+")) {
                Date = NetworkCheck.getDateStringInStringFormat("+", date, "yyyy-MM-dd");
            } else {
                // A date with neither sign passes an empty sign string.
                Date = NetworkCheck.getDateStringInStringFormat("", date, "yyyy-MM-dd");
            }

            java.util.Calendar calForObject = java.util.Calendar.getInstance();
            TimeZone tz = calForObject.getTimeZone();
            int timeZoneOffset = tz.getRawOffset();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(tz);
            Date curDateTime = sdf.parse(Date);
            // Same raw-offset shift as in ReminderAfterAccept, so daylight time is added back
            // separately below.
            curDateTime = new java.util.Date(curDateTime.getTime() + timeZoneOffset);
            calForObject.setTime(curDateTime);

            int year, month, day;
            year = calForObject.get(java.util.Calendar.YEAR);
            month = calForObject.get(java.util.Calendar.MONTH);
            day = calForObject.get(java.util.Calendar.DAY_OF_MONTH);

            // Start of day is 00:00 and end of day is 23:59, before any daylight adjustment.
            int hour = 0;
            int min;
            if (isAddStartDate) {
                min = 0;
            } else {
                hour = 23;
                min = 59;
            }

            // At the end of the day in daylight time, the hour becomes 23 + 1 = 24. The lenient
            // calendar turns 24:59 into 00:59 of the following day.
            boolean isDLS = tz.inDaylightTime(curDateTime);

            if (isDLS == true) {
                hour = hour + 1;
            }

            Calendar beginTime = Calendar.getInstance();
            beginTime.set(year, month, day, hour, min);
            timeInMiliSeconds = beginTime.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeInMiliSeconds;
    }
}
