package com.pelnemex.eventapp.fragments;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.calender_acc.CalendarAccount;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ActivityInfo extends BaseFragment {
    ApplicationResource AppResource = null;
    String EndDateTimeUTC, StartDateTimeUTC;
    View activityInfoView;
    int MinutesReminder = 0;
    String ImagePath = "", DefaultImageFlag = "false", ImageFalg = "false";
    CountlyAnalyticsSingleton countlyAnalytics = null;
    String Countly_EAC_Date = null;
    MenuNameValueSingleton menuobject = null;
    String TAG = ActivityInfo.class.getSimpleName();
    private String Eventkey = null, SubjectName = null, ActivityKey = null, ActivityEndTime_ = null, ActivityDate_ = null, ActivityStartTime_ = null, ActivityLocation_ = "", PresenterNameToAddInFavrite = null;

    /**
     * Adds this activity to the favorites table and, when is_accepted is set, to the device
     * calendar. If a favorite row already exists, its Activity_EventId is reset and a calendar
     * event is written again. Otherwise a new row is built from the fragment's fields and
     * inserted. The database is closed on every exit path.
     */
    public void ReminderAfterAccept(View view, boolean is_accepted) {

        TextView tv = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
        String meesage = "";

        try {
            // An analytics failure is logged and does not stop the favorite from being saved.
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), SubjectName, ActivityKey, Countly_EAC_Date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->1111");
        try {
            long alarmTime = 0, end_time = 0;
            long offset = 0;
            SimpleDateFormat dateFormatUT = null;
            Date dt = null;
            final Calendar cal = Calendar.getInstance();
            TimeZone tz = cal.getTimeZone();
            offset = tz.getRawOffset();
            // Both stored times must match this pattern exactly, for example "2000-01-01
            // 09:30:00". They are read in the device's own time zone.
            dateFormatUT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormatUT.setTimeZone(tz);
            dt = dateFormatUT.parse(StartDateTimeUTC);
            dt = new Date(dt.getTime() + offset);
            cal.setTime(dt);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            boolean isInDaylightTime = tz.inDaylightTime(dt);
            if (isInDaylightTime) {
                hour++;
            }
            int minut = cal.get(Calendar.MINUTE);
            Calendar epoch = Calendar.getInstance();
            epoch.set(year, month, day, hour, minut);
            Calendar cal2 = Calendar.getInstance();

            dt = dateFormatUT.parse(EndDateTimeUTC);
            final Calendar cal3 = Calendar.getInstance();
            dt = new Date(dt.getTime() + offset);
            cal3.setTime(dt);
            int year2 = cal3.get(Calendar.YEAR);
            int month2 = cal3.get(Calendar.MONTH);
            int day2 = cal3.get(Calendar.DAY_OF_MONTH);
            int hour2 = cal3.get(Calendar.HOUR_OF_DAY);
            boolean isInDaylightTime2 = tz.inDaylightTime(dt);
            if (isInDaylightTime2) {
                hour2++;
            }
            int minut2 = cal3.get(Calendar.MINUTE);
            cal2.set(year2, month2, day2, hour2, minut2);
            alarmTime = epoch.getTimeInMillis();
            end_time = cal2.getTimeInMillis();
            // An empty start or end time replaces the parsed value with the day default from
            // getDefaultStartEndTime for ActivityDate_. Both StartDateTimeUTC and EndDateTimeUTC
            // must still parse, because a ParseException jumps to the outer catch and nothing is
            // saved.
            if (ActivityStartTime_ == null || ActivityStartTime_.length() == 0) {
                alarmTime = getDefaultStartEndTime(true, ActivityDate_);
            }
            if (ActivityEndTime_ == null || ActivityEndTime_.length() == 0) {
                end_time = getDefaultStartEndTime(false, ActivityDate_);
            }

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            String Activity_EventId = null;

            String[] columnList_By_Activity_EventId = new String[]{"Activity_EventId"};
            // The favorite row is looked up by the Activity_Key and Event_Key pair. A row whose
            // Activity_EventId was earlier reset to "0" still yields a non-null id here, so it
            // also takes the existing-row branch below.
            Cursor eventAc_Cursor = db.query("Activity_Favorite", columnList_By_Activity_EventId, "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey}, null, null, null);
            // moveToFirst is called before reading, and the count check keeps getString off an
            // empty cursor.
            eventAc_Cursor.moveToFirst();
            if (eventAc_Cursor.getCount() > 0) {
                Activity_EventId = eventAc_Cursor.getString(0);
            }

            if (Activity_EventId != null) {

                if (is_accepted) {
                    if (Build.VERSION.SDK_INT < 14) {
                        Uri deleteUri = null;
                        deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(eventAc_Cursor.getString(0)));
                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    } else {
                        Uri deleteUri = null;
                        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(eventAc_Cursor.getString(0)) + 1);
                        int rows = requireActivity().getContentResolver().delete(deleteUri, null, null);
                        Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                        Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(eventAc_Cursor.getString(0)) + "1");
                        Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                        Log.d("TAG", "addToFavrite: rows---->" + rows);
                    }
                }

                // The id is reset to "0" whether or not is_accepted is set. A "0" here means the
                // row has no calendar event stored for it.
                ContentValues cv = new ContentValues();
                cv.put("Activity_EventId", "0");
                db.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey});
                // The schedule is pushed to the server only when the client is registered and a
                // network connection is available. Otherwise the local change stays on the device.
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                    syncSchedule(false);
                }

                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->22222");

                try {
                    // Writing to the calendar needs calendar permission. Without it the favorite
                    // is still updated and only a log line is written. The id of the event
                    // inserted here is used only to query it back and is not stored in the row.
                    if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                        Log.d("TAG", "onClick: EventINFOADDADAD000---Event_long_Name-->" + tv.getText().toString());
                        ContentResolver epc = getActivity().getContentResolver();
                        ContentValues event = new ContentValues();
                        event.put("dtstart", alarmTime);
                        event.put("dtend", end_time);
                        event.put("title", tv.getText().toString());
                        event.put("description", tv.getText().toString());
                        event.put("calendar_id", 3);
                        event.put("eventTimezone", TimeZone.getDefault().getID());
                        Uri myevent1 = epc.insert(CalendarContract.Events.CONTENT_URI, event);
                        long in1 = Long.parseLong(myevent1.getLastPathSegment());

                        Uri EVENTS_URI = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, in1);

                        Cursor epc_cr = getActivity().managedQuery(EVENTS_URI, null, null, null, null);        //get cursor for same
                        if (epc_cr.getCount() == 1) {
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        } else {
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");
                        }
                    } else {
                        Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                    }
                } catch (Exception mE) {
                    // a failed calendar insert does not stop the schedule update
                }

                // The configured message takes priority over the built-in text. Any {MENU_NAME}
                // placeholder in it is replaced with the schedule menu name.
                meesage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), meesage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                ((ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image)).setImageResource(R.drawable.blue_calendar_added);
                eventAc_Cursor.close();
            } else {

                // With no existing row, a calendar event is inserted only when the user accepted.
                // Below API 14 the legacy events URI and raw column names are used, and from API
                // 14 CalendarContract is used. The new event id comes from the last path segment
                // of the returned URI.
                if (is_accepted) {
                    if ((Build.VERSION.SDK_INT > 7) && (Build.VERSION.SDK_INT < 14)) {
                        ContentValues event = new ContentValues();
                        event.put("calendar_id", 1);
                        event.put("title", tv.getText().toString());
                        event.put("description", tv.getText().toString());
                        event.put("eventLocation", ActivityLocation_);
                        event.put("dtstart", alarmTime);
                        event.put("dtend", end_time);
                        event.put("allDay", 1);
                        event.put("eventStatus", 1);
                        event.put("visibility", 1);
                        if (MinutesReminder != 0)
                            event.put("hasAlarm", 1);
                        event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
                        Uri eventsUri = Uri.parse(returnCalenderEventUri());
                        Uri url = getActivity().getContentResolver().insert(eventsUri, event);
                        Activity_EventId = url.getLastPathSegment();
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->4444");


                    } else {
                        if (Build.VERSION.SDK_INT >= 14) {

                            TimeZone timeZone = TimeZone.getTimeZone("UTC");
                            ContentResolver cr = getActivity().getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, alarmTime);
                            values.put(CalendarContract.Events.DTEND, end_time);
                            values.put(CalendarContract.Events.TITLE, tv.getText().toString());
                            values.put(CalendarContract.Events.DESCRIPTION, tv.getText().toString() + " " + ActivityLocation_ + " " + tv.getText().toString());
                            values.put(CalendarContract.Events.CALENDAR_ID, 1);
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getDisplayName());
                            if (MinutesReminder != 0)
                                values.put(CalendarContract.Events.HAS_ALARM, 1);
                            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                            Activity_EventId = uri.getLastPathSegment();

                            Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->4444");
                        }

                    }
                }

                try {
                    // A reminder is added only for an accepted add with a nonzero MinutesReminder.
                    // From API 14 the reminders URI is marked as a sync-adapter call. When
                    // calendars are found, it also carries the first account's name and the local
                    // account type.
                    if (is_accepted && MinutesReminder != 0) {
                        Uri URI = null;
                        if ((Build.VERSION.SDK_INT > 7) && (Build.VERSION.SDK_INT < 14)) {
                            URI = Uri.parse(returnCalenderEventUri() + "reminders");
                        } else {
                            if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                                Log.d(TAG, "ReminderAfterAccept: account_name---->" + ((CalendarAccount) NetworkCheck.getAccountCalendars(getContext()).get(0)).getName());
                                URI = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ((CalendarAccount) NetworkCheck.getAccountCalendars(getContext()).get(0)).getName())
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.Calendars.ACCOUNT_TYPE_LOCAL)
                                        .build();

                            } else {
                                URI = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                        .build();
                            }
                        }
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->5555");
                        Log.d(TAG, "ReminderAfterAccept: REMINDERS_URI---->" + URI);

                        try {
                            if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                                ArrayList<ContentValues> values2 = new ArrayList<>();
                                ContentValues rem = new ContentValues();
                                ContentResolver epc;
                                ContentValues event;

                                epc = getActivity().getContentResolver();
                                event = new ContentValues();
                                event.put("dtstart", alarmTime);
                                event.put("dtend", end_time);
                                event.put("title", tv.getText().toString());
                                event.put("description", tv.getText().toString());
                                event.put("calendar_id", 3);
                                event.put("eventTimezone", TimeZone.getDefault().getID());
                                Uri myevent = epc.insert(CalendarContract.Events.CONTENT_URI, event);
                                long in = Long.parseLong(myevent.getLastPathSegment());

                                Uri EVENTS_URI = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, in);

                                Cursor epc_cr = getActivity().managedQuery(EVENTS_URI, null, null, null, null);        //get cursor for same
                                if (epc_cr.getCount() == 1) {
                                    Log.d("TAG", "ReminderAfterAccept: Added");
                                } else {
                                    Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                }
                                // The reminder is attached to the event id returned by the insert
                                // just above, not to Activity_EventId.
                                rem.put(CalendarContract.Reminders.EVENT_ID, in);
                                rem.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                rem.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                values2.add(rem);
                                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->6666");
                                Log.d("TAG", "ReminderAfterAccept: values----->" + rem);

                                // bulkInsert is given a one-element array holding the single
                                // reminder built above.
                                getActivity().getContentResolver().bulkInsert(URI, values2.toArray(new ContentValues[0]));

                            } else {
                                Log.d("PermissoinGranted", "addToFavrite: permission---->false");

                            }
                        } catch (Exception mE) {
                            mE.printStackTrace();
                        }

                    }

                    ContentValues cv = new ContentValues();
                    cv.put("Activity_Key", ActivityKey);
                    cv.put("Activity_Name", tv.getText().toString());
                    if (ActivityDate_ != null)
                        cv.put("Activity_Date", ActivityDate_);
                    if (ActivityLocation_ != null)
                        cv.put("Location", ActivityLocation_);
                    // Missing times default to "12:00 AM" and "11:59 PM", so the stored row spans
                    // the whole day, matching the day defaults used for the calendar times.
                    String st_time = "12:00 AM";
                    if (ActivityStartTime_ != null && ActivityStartTime_.length() > 0) {
                        st_time = ActivityStartTime_;
                    }
                    cv.put("Activity_Stime", st_time);
                    String end_time_ = "11:59 PM";
                    if (ActivityEndTime_ != null && ActivityEndTime_.length() > 0) {
                        end_time_ = ActivityEndTime_;
                    }
                    cv.put("Activity_Etime", end_time_);
                    // Only an accepted add stores the calendar event id taken from the insert
                    // above. Otherwise "0" is stored. If is_accepted was set but the API level
                    // matched neither insert branch, the id stays null.
                    if (is_accepted) {
                        cv.put("Activity_EventId", Activity_EventId);
                    } else {
                        cv.put("Activity_EventId", "0");
                    }
                    cv.put("Event_Key", Eventkey);
                    cv.put("Activity_imagepath", ImagePath);
                    cv.put("ImageFlag", ImageFalg);
                    cv.put("Default_ImageFlag", DefaultImageFlag);
                    // Every row written here gets Activity_Sync_Flag "1" and Activity_Is_Deleted_
                    // "0", whatever values an earlier row had.
                    cv.put("Activity_Sync_Flag", "1");
                    cv.put("Activity_Is_Deleted_", "0");
                    try {
                        cv.put("Favorited_Type", "AF");
                    } catch (Exception mE) {
                        mE.printStackTrace();
                    }
                    // A_PresenterName is stored as an empty string rather than null when no
                    // presenter name is known.
                    if (PresenterNameToAddInFavrite != null) {
                        cv.put("A_PresenterName", PresenterNameToAddInFavrite);

                    } else {
                        cv.put("A_PresenterName", "");
                    }

                    // The old row is deleted before the insert so each Activity_Key and Event_Key
                    // pair keeps at most one favorite row. A failed delete is ignored because
                    // there may be no earlier row.
                    try {
                        db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey});
                    } catch (Exception mE) {
                        // a missing previous row is not an error
                    }
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->7777");
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure. The sync,
                    // message and icon change happen only when a row was actually written.
                    if (db.insert("Activity_Favorite", null, cv) > 0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false);
                        }
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->8888");
                        meesage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                        showMessage(getActivity(), meesage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                        ((ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image)).setImageResource(R.drawable.blue_calendar_added);
                    }
                } catch (Exception mE) {
                    mE.printStackTrace();
                }

            }
        } catch (Exception mE) {
            // errors in the date parsing or the database work end the operation quietly
        } finally {
            // The shared database handle is released here whether the method returns normally or
            // through one of the catches.
            DatabaseManager.getInstance().closeDatabase();
        }
        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->1001010");
    }

}
