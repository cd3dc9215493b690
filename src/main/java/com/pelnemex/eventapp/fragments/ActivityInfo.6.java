package com.pelnemex.eventapp.fragments;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.asaquestionmodule.QuestionAnswerFragment;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the controller for Activity Info screen
 */

public class ActivityInfo extends BaseFragment {
    /**
     * Root view of this screen; addToFavrite looks up the activity name and the schedule icon in
     * it.
     */
    View activityInfoView;
    /**
     * View handed back to addToFavrite after permission request 1 is answered.
     */
    View view;
    /**
     * The AppResource.
     */
    ApplicationResource AppResource = null;
    /**
     * The minutes reminder passes to save the reminder alert into event.
     */
    int MinutesReminder = 0;
    /**
     * The menuobject.
     */
    MenuNameValueSingleton menuobject = null;
    /**
     * The ActivityClassSingleton.
     */
    ActivityClassSingleton ActModel = null;
    /**
     * The docview.
     */
    View docview = null;
    /**
     * The flagDelete.
     */
    Boolean flagDelete = false;

    /**
     * Both question settings are handed unchanged to QuestionAnswerFragment in loadQAFragment.
     */
    String QuestionAccessCode = null;
    boolean ApprovalRequiredForQuestionDisplay = false;

    String TAG = com.pelnemex.eventapp.fragments.ActivityInfo.class.getSimpleName();

    private String Eventkey = null, ActivityKey = null, PresenterImagePathToAddInFavrite = null;

    /**
     * True only when ModeratorLogin.json exists under the files directory for this event and its
     * "Keys" array holds this ActivityKey. A missing or empty file, or unreadable JSON, gives
     * false.
     */
    private boolean isModeratorLoggedIn() {
        String _path = getActivity().getFilesDir() + "/" + Eventkey;
        File file = new File(_path, "ModeratorLogin.json");
        if (file.exists()) {
            StringBuilder jsonDataInString = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin");
            if (jsonDataInString != null && jsonDataInString.length() > 0) {
                try {
                    JSONArray jsonArr = new JSONObject(jsonDataInString.toString()).getJSONArray("Keys");
                    ArrayList<String> newList = new ArrayList<>();
                    for (int i = 0; i < jsonArr.length(); i++) {
                        newList.add(jsonArr.get(i).toString());
                        // Checked after each add, so the method returns at the first matching key.
                        if (newList.contains(ActivityKey))
                            return true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Load QA fragment.
     *
     * @param logImpl the user profile key
     */
    private void loadQAFragment(String logImpl) {
        Fragment fragment = new QuestionAnswerFragment();
        Bundle b = new Bundle();
        b.putString("UserProfileKey", logImpl);
        b.putString("ActivityKey", ActivityKey);
        b.putString("QuestionAccessCode", QuestionAccessCode);
        b.putBoolean("ApprovalRequiredForQuestionDisplay", ApprovalRequiredForQuestionDisplay);
        fragment.setArguments(b);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Request codes: 1 is add to schedule, 2 opens the QR screen, and 143 and 4 start the document
     * download. Every case ignores an empty result, which means the request was cancelled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Request 1 reads two results, and both must be granted to offer a reminder.
                    // Otherwise the schedule change still goes ahead, but without a reminder.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(view, flagDelete, true);
                    } else {
                        addToFavrite(view, flagDelete, false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startQRActivity();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            case 143:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            callDocumentDownload(docview, ActivityKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            case 4:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Request 4 needs both of its two permissions before the download starts.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            callDocumentDownload(docview, ActivityKey);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
        }
    }

    /*
     * Adds the activity to or removes it from the schedule and the device
     * calendar. When the activity ends up in the schedule, the user is asked
     * for a reminder if calendar permission was granted; otherwise no
     * reminder is set.
     */
    private void addToFavrite(final View v, Boolean PermissionFlag, final Boolean REMINDER_FLAG) {
        // An activity feed entry is posted only when PermissionFlag is false, feeds are enabled,
        // and a network connection exists. Feed failures are ignored so they never block the
        // schedule change.
        if (!PermissionFlag && PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())
                && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))) {
            try {
                final TextView eventName = activityInfoView.findViewById(R.id.Eac_Activity_name);
                // Show feeds of my activity when a network connection is available
                ActivityFeeds _objFeeds = new ActivityFeeds();
                _objFeeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY,
                        eventName.getText().toString(), ApplicationClass.ClientKey, Eventkey, ActivityKey, false, PresenterImagePathToAddInFavrite);
            } catch (Exception e) {

            }
        }
        // Only this branch changes the stored row; the other branches only ask for or skip a
        // reminder.
        if (PermissionFlag) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // Activity_EventId holds the id of the device calendar event linked to this activity.
            // It is read first so that event can be deleted before the row is toggled.
            Cursor cursorr = db.query("Activity_Favorite", new String[]{"Activity_EventId"},
                    "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey}, null,
                    null, null);
            cursorr.moveToFirst();

            try {
                if (cursorr.getCount() > 0) {

                    if (cursorr.getString(0) != null) {

                        // The calendar event is deleted whenever an id is stored and REMINDER_FLAG
                        // is set, whether the row is being removed or restored.
                        if (REMINDER_FLAG) {
                            if (Build.VERSION.SDK_INT < 14) {
                                Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                                Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,
                                        Long.parseLong(cursorr.getString(0)));
                                // On the pre-14 path, an id of "0" is treated as no calendar
                                // event, so no delete is issued.
                                if (!(cursorr.getString(0)).equals("0")) {
                                    getActivity().getContentResolver().delete(eventUri, null, null);
                                }

                                Log.d(TAG, "addToFavrite: cursorr---->" + cursorr.getString(0));
                                Log.d(TAG, "addToFavrite: DeleteEventsUri---->" + DeleteEventsUri);
                                Log.d(TAG, "addToFavrite: eventUri---->" + eventUri);
                                Log.d(TAG, "addToFavrite: DELEETTETEETTETETE------->11111");

                            } else {
                                Uri deleteUri = null;
                                deleteUri = ContentUris.withAppendedId(
                                        CalendarContract.Events.CONTENT_URI,
                                        Long.parseLong(cursorr.getString(0)));
                                Log.d(TAG, "addToFavrite: cursorr---->" + cursorr.getString(0));
                                Log.d(TAG, "addToFavrite: deleteUri---->" + deleteUri);
                                Log.d(TAG, "addToFavrite: DELEETTETEETTETETE------->11111");
                                getActivity().getContentResolver().delete(deleteUri, null, null);
                            }

                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Activity_Is_Deleted_ of "0" means the activity is in the schedule; any other value
            // means it was removed. With no row, DeleteFlagStatus stays false.
            boolean DeleteFlagStatus = false;
            try {
                Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey}, null,
                        null, null);
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    DeleteFlagStatus = !cursor.getString(0).equalsIgnoreCase("0");
                }
                cursor.close();
            } catch (Exception e) {
            }

            long success = 0;
            try {
                ContentValues values = new ContentValues();
                values.put("Activity_Key", ActivityKey);
                values.put("Event_Key", Eventkey);

                // Flip the state: an active row becomes "1" (removed) and a removed row becomes
                // "0" (restored).
                if (!DeleteFlagStatus) {
                    values.put("Activity_Is_Deleted_", "1");
                } else {
                    values.put("Activity_Is_Deleted_", "0");
                }

                // Marks the row as changed since the last sync.
                values.put("Activity_Sync_Flag", "1");

                // Only an update is issued, so a missing row gives success 0, and then no message,
                // sync or reminder follows.
                success = db.update("Activity_Favorite", values, "Event_Key = ? AND Activity_Key = ? ",
                        new String[]{Eventkey, ActivityKey});
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (success > 0) {
                if (!DeleteFlagStatus) {

                    // After a removal, the server sync runs only for a registered client on a
                    // Wi-Fi connection.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                            ApplicationClass.ClientKey)) {

                        if (NetworkCheck.checkNetworkConnectionWithWifi(
                                this.getActivity())) {
                            syncSchedule(true);
                        }
                    }
                    String myScheduleName = menuobject
                            .getMenuName("MyCalender", "My Schedule");

                    String message = AppResource
                            .getValue(
                                    "APP.FavoriteRemoveSuccessMessage",
                                    this.getResources()
                                            .getString(
                                                    R.string.removedfavorite)
                                            + " " + myScheduleName);

                    // The configured message may hold the {MENU_NAME} placeholder, which is filled
                    // with the schedule's menu name.
                    message = message.replace("{MENU_NAME}", myScheduleName);

                    showMessage(getActivity(), message);
                    ImageView imgDetailfav = (ImageView) activityInfoView
                            .findViewById(R.id.addto_schedule_Image);
                    imgDetailfav.setImageResource(R.drawable.grey_calendar);

                } else if (REMINDER_FLAG) {

                    // The order of these items must match the switch indices below, e.g. index 2,
                    // "1 hour", sets 60 minutes.
                    final CharSequence[] items = {"10 Minutes", "30 minutes",
                            "1 hour", "2 hours", "No Reminder"};

                    // Choose reminder alert....
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view2 = inflater.inflate(R.layout.custom_title, null);
                    TextView title = (TextView) view2
                            .findViewById(R.id.txtCustomTitle);
                    title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                    builder.setCustomTitle(view2);

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item) {
                                case 0:
                                    MinutesReminder = 10;
                                    ReminderAfterAccept(v, REMINDER_FLAG);
                                    break;
                                case 1:
                                    MinutesReminder = 30;
                                    ReminderAfterAccept(v, REMINDER_FLAG);
                                    break;

                                case 2:
                                    MinutesReminder = 60;
                                    ReminderAfterAccept(v, REMINDER_FLAG);
                                    break;

                                case 3:
                                    MinutesReminder = 120;
                                    ReminderAfterAccept(v, REMINDER_FLAG);
                                    break;

                                case 4:
                                    MinutesReminder = 0;
                                    ReminderAfterAccept(v, REMINDER_FLAG);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    MinutesReminder = 0;
                    ReminderAfterAccept(v, REMINDER_FLAG);
                }

            }

            // Closed only on this branch, together with the database opened above.
            cursorr.close();
            DatabaseManager.getInstance().closeDatabase();
        } else if (REMINDER_FLAG) {
            final CharSequence[] items = {"10 Minutes", "30 minutes",
                    "1 hour", "2 hours", "No Reminder"};

            // Choose reminder alert....
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view2 = inflater.inflate(R.layout.custom_title, null);
            TextView title = (TextView) view2
                    .findViewById(R.id.txtCustomTitle);
            title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
            builder.setCustomTitle(view2);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0:
                            MinutesReminder = 10;
                            ReminderAfterAccept(v, REMINDER_FLAG);
                            break;
                        case 1:
                            MinutesReminder = 30;
                            ReminderAfterAccept(v, REMINDER_FLAG);
                            break;

                        case 2:
                            MinutesReminder = 60;
                            ReminderAfterAccept(v, REMINDER_FLAG);
                            break;

                        case 3:
                            MinutesReminder = 120;
                            ReminderAfterAccept(v, REMINDER_FLAG);
                            break;

                        case 4:
                            MinutesReminder = 0;
                            ReminderAfterAccept(v, REMINDER_FLAG);
                            break;

                        default:
                            break;
                    }
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            MinutesReminder = 0;
            ReminderAfterAccept(v, REMINDER_FLAG);
        }
    }

    /**
     * Builds the schedule sync body. If other schedules are waiting to sync, those are sent
     * instead of this activity's entry.
     */
    public String prepareJsonSchedule(boolean PermissionFlag) {

        JSONObject objectMaster = new JSONObject();
        JSONArray objectArray = new JSONArray();
        try {
            objectMaster.put("EventKey", Eventkey);
            objectMaster.put(
                    "UserProfileKey",
                    writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
                            getActivity(), ApplicationClass.ClientKey));
            JSONObject obj = new JSONObject();
            // Object name (Activity) is being specified in local key only.
            obj.put("LocalKey", ActivityKey);
            // The separator found in EAC_Date ("-", "+" or none) picks the argument for the
            // helper; the result is in yyyy-MM-dd form.
            obj.put(
                    "ScheduleDate",
                    ActModel.getActivityModel(ActivityKey)
                            .getEAC_Date().contains("-") ? NetworkCheck
                            .getDateStringInStringFormat("-",
                                    ActModel.getActivityModel(ActivityKey).getEAC_Date(), "yyyy-MM-dd")
                            : ActModel.getActivityModel(ActivityKey)
                            .getEAC_Date().contains("+") ? NetworkCheck
                            .getDateStringInStringFormat("+",
                                    ActModel.getActivityModel(
                                            ActivityKey).getEAC_Date(), "yyyy-MM-dd")
                            : NetworkCheck.getDateStringInStringFormat("", ActModel.getActivityModel(ActivityKey).getEAC_Date(), "yyyy-MM-dd"));

            if (ActModel.getActivityModel(ActivityKey)
                    .getEAC_EndTime() != null
                    && ActModel.getActivityModel(ActivityKey).getEAC_EndTime()
                    .trim().length() > 0) {
                obj.put(
                        "ScheduleEndTime",
                        ActModel.getActivityModel(ActivityKey)
                                .getEAC_EndTime());
            } else {
                // With no end time, the entry is sent as lasting until 11:59 PM.
                obj.put("ScheduleEndTime", "11:59 PM");
            }

            try {
                // The first room's name is used. With no rooms, the exception path sends an empty
                // location.
                obj.put(
                        "ScheduleLocationDescription",
                        ((ActivitiesModel.ActivitiesList.ActivityRooms) ActModel.getActivityModel(ActivityKey)
                                .getRoomList().get(0)).getName());
            } catch (Exception e) {
                obj.put("ScheduleLocationDescription", "");
                e.printStackTrace();
            }

            obj.put(
                    "ScheduleName",
                    ActModel.getActivityModel(ActivityKey)
                            .getEAC_ActivityName());

            // This test is on the end time as well, so an activity without an end time is sent as
            // the whole day, 12:00 AM to 11:59 PM.
            if (ActModel.getActivityModel(ActivityKey)
                    .getEAC_EndTime() != null
                    && ActModel.getActivityModel(ActivityKey).getEAC_EndTime()
                    .trim().length() > 0) {
                obj.put(
                        "ScheduleStartTime",
                        ActModel.getActivityModel(ActivityKey)
                                .getEAC_StartTime());
            } else {
                obj.put("ScheduleStartTime", "12:00 AM");
            }
            obj.put(
                    "ScheduleType",
                    getActivity().getResources().getString(
                            R.string.Session_Schedule));
            // Sent as DeleteFlag; addToFavrite calls syncSchedule(true) after a removal.
            obj.put("DeleteFlag", PermissionFlag);

            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {

                objectArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);

            } else {
                objectArray.put(obj);
            }

            objectMaster.put("Schedules", objectArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a JSONException occurs, the object is returned with whatever fields were set before
        // it.
        return objectMaster.toString();
    }

    /**
     * Posts the schedule JSON to ApplicationClass.syncUrl in the background. Any error while
     * starting the task is ignored.
     */
    public void syncSchedule(boolean mPermissionFlag) {
        try {
            PostScheduleAsyncTask postScheduleAsyncTaskTask = new PostScheduleAsyncTask(
                    getActivity(), prepareJsonSchedule(mPermissionFlag), false);
            postScheduleAsyncTaskTask.execute(new String[]{ApplicationClass.syncUrl});
        } catch (Exception e) {
        }

    }

    /**
     * Returns epoch millis for 00:00 (isStart) or 23:59 in the device time zone on the given date,
     * or 0 if parsing fails.
     */
    public long getDefaultStartEndTime(boolean isStart, String date) {
        String formattedDateStr;
        String sdate = date;
        Date dateIs;
        long dateJustMillis = 0;
        try {
            if (sdate.contains("-")) {

                formattedDateStr = NetworkCheck
                        .getDateStringInStringFormat("-", sdate,
                                "yyyy-MM-dd");

            } else if (sdate.contains("+")) {

                formattedDateStr = NetworkCheck
                        .getDateStringInStringFormat("+", sdate,
                                "yyyy-MM-dd");

            } else {

                formattedDateStr = NetworkCheck
                        .getDateStringInStringFormat("", sdate,
                                "yyyy-MM-dd");
            }
            //Getting TimeZone, enable DST for that TimeZone.
            final Calendar c = Calendar.getInstance();
            TimeZone tz = c.getTimeZone();
            int offsetFromUTC = tz.getRawOffset();

            // Parse a date in the default time zone
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(tz);
            dateIs = sdf.parse(formattedDateStr);

            //Get Date in Milliseconds. + utc offset
            dateJustMillis = dateIs.getTime() + offsetFromUTC;
            dateIs.setTime(dateJustMillis);

            c.setTime(dateIs);

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            int hours;
            int minutes;
            if (isStart) {
                hours = 0;
                minutes = 0;
            } else {
                hours = 23;
                minutes = 59;
            }

            // In daylight time one hour is added, so the end time 23:59 becomes hour 24. The
            // lenient Calendar rolls that over to 00:59 on the next day.
            if (tz.inDaylightTime(dateIs)) {
                hours = hours + 1;

            }

            Calendar result = Calendar.getInstance();
            // Only year to minute are set, so seconds and milliseconds keep the values from the
            // current time.
            result.set(year, month, day, hours, minutes);

            dateJustMillis = result.getTimeInMillis();

        } catch (Exception e) {

            e.printStackTrace();
            dateJustMillis = 0;

        }

        return dateJustMillis;
    }

}
