package com.pelnemex.eventapp.notifications;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.my_calender.CalenderListAdapter;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener,CalenderListAdapter.CalnederListInterface, MySessionListAdapter.SessionListInterface {




    private ApplicationResource AppResource=null;
    private String Eventkey;
    private boolean flagDelete = false;

    private MenuNameValueSingleton menuobject=null;

    private MySessionListAdapter mySessionListAdapter;
    private ActivitiesModel.ActivitiesList activitiesList;
    private int MinutesReminder=0;


    /**Database opened through DatabaseManager
     * */
    private SQLiteDatabase db1=null;



    @Override
    public void onCalenderListClick(int i,DateAndSessionList dateAndSessionList) {
        onCalnederClickOpenOper(i,dateAndSessionList,getContext());
    }

    @Override
    public void onSessionListClick(int position,ActivitiesModel.ActivitiesList activitiesList) {
        /**
         * This My session List is to open the each session information
         * */
        Fragment fragment = new ActivityInfo();
        Bundle b = new Bundle();
        b.putString("ActivityKey", activitiesList.getEAC_EventActivityKEY());
        b.putBoolean("ComeFromMap", false);
        b.putBoolean("isActivtyList", false);
        b.putString("flag", "");

        fragment.setArguments(b);
        mainFragmentActivity.pushFragments(fragment, true, true, false);

    }

    /*
    * this onSesssionAddtoCal Interface for Add or remove the Favrite my session
    * */
    @Override
    public void onSessionAddtoCal(int position,ActivitiesModel.ActivitiesList activitiesList) {
        // Exceptions from the add/remove flow are only logged, so a failed tap leaves the list
        // unchanged with no message.
        try {
            callAddTOCalSession(position,activitiesList);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

        /**
         * Called from onSessionAddtoCal
         *
         * */
        private void callAddTOCalSession(int position,ActivitiesModel.ActivitiesList activitiesList){
            // Keeps the tapped session on the fragment, because the permission path below returns
            // without passing it on.
            this.activitiesList = activitiesList;
            try {
                Cursor query=null;
                db1= DatabaseManager.getInstance().openDatabase();
                /**
                 * Checks whether the session is already in the favorite table;
                 * registered favorites ("RF") can't be removed here
                 * **/
                query=db1.query("Activity_Favorite",new String[]{"Activity_Key","Favorited_Type"}, "Activity_Key = ? and Event_Key = ?", new String[]{activitiesList.getEAC_EventActivityKEY(), Eventkey}, null, null, null);
                // If a row exists, this tap removes or restores it (flagDelete true). With no row,
                // the session is added as new (flagDelete false).
                if(query.getCount()>0){
                    query.moveToFirst();
                    if(query.getString(1).equalsIgnoreCase("RF")){
                        query.close();
                        NetworkCheck.showAlert(getActivity(),getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                        return;
                    }else {
                        flagDelete = true;
                        // From API 23 calendar access is a runtime permission and must be checked
                        // each time. Below that it is granted at install, so the change proceeds
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasReadCalenderPermission = ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_CALENDAR);
                            int hasWriteCalenderPermission = ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.WRITE_CALENDAR);
                            if (hasReadCalenderPermission == PackageManager.PERMISSION_GRANTED &&
                                    hasWriteCalenderPermission == PackageManager.PERMISSION_GRANTED) {
                                addToFavrite(true,position,true,activitiesList);
                            } else {
                                // Request code 11. On this path the favorite is not changed during
                                // this call.
                                requestPermissions(
                                        new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                        11);
                            }
                        } else {
                            addToFavrite(true,position,true,activitiesList);
                        }
                    }

                }else{
                    flagDelete = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasReadCalenderPermission = ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_CALENDAR);
                        int hasWriteCalenderPermission = ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_CALENDAR);
                        if (hasReadCalenderPermission == PackageManager.PERMISSION_GRANTED &&
                                hasWriteCalenderPermission == PackageManager.PERMISSION_GRANTED) {
                            addToFavrite(false,position,true,activitiesList);
                        } else {
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                    11);
                        }
                    } else {
                        addToFavrite(false,position,true,activitiesList);
                    }

                }
                query.close();
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    /**
     * isflag true means a favorite row already exists. This branch clears the calendar event and
     * toggles the row's deleted state. isflag false means no row exists yet. No table write
     * happens in that branch, which only collects a reminder choice and hands on to
     * ReminderAfterAccept.
     */
    private void addToFavrite(Boolean isflag, int position,boolean isCall,ActivitiesModel.ActivitiesList activitiesList){
        if (isflag) {
            int updateresult = 0;
            Cursor query=null;
            SQLiteDatabase database= DatabaseManager.getInstance().openDatabase();
            query=database.query("Activity_Favorite",new String[]{"Activity_EventId","Favorited_Type"}, "Activity_Key = ? and Event_Key = ?", new String[]{activitiesList.getEAC_EventActivityKEY(), Eventkey}, null, null, null);
            query.moveToFirst();
            try {
                // The count is checked before getString, because moveToFirst on an empty cursor
                // leaves no row to read. The calendar step runs only when an event id is stored.
                if(query.getCount()>0&& query.getString(0)!=null ){
                    // Registered favorites are never toggled off here, which matches the check in
                    // callAddTOCalSession.
                    if(query.getString(1).equalsIgnoreCase("RF")){
                        query.close();
                        NetworkCheck.showAlert(getActivity(),getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                        return;
                    }
                    int dbVersion=android.os.Build.VERSION.SDK_INT;
                    if(isCall) {
                        // Remove the matching event from the device calendar
                        if (dbVersion < 14) {
                            Uri deleteUri = null;
                            deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(query.getString(0)));
                            // A stored event id of "0" means no calendar event was created, so
                            // nothing is deleted.
                            if (!(query.getString(0).equals("0")))
                                requireActivity().getContentResolver().delete(deleteUri, null, null);
                        } else {
                            Uri deleteUri;
                            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(query.getString(0)) + 1);
                            requireActivity().getContentResolver().delete(deleteUri, null, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Defaults to false, so when the lookup fails the update below marks the session
            // removed rather than restored.
            boolean verifyCheck = false;
            try {
                Cursor cursorOld = database.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{activitiesList.getEAC_EventActivityKEY(), Eventkey}, null, null, null);
                cursorOld.moveToFirst();
                if (cursorOld.getCount() > 0) {
                    // Only "0" (case ignored) counts as active. A missing row or an unreadable
                    // value leaves verifyCheck false, which means the row is marked deleted.
                    if (cursorOld.getString(0).equalsIgnoreCase("0")) {
                        verifyCheck = false;
                    } else {
                        verifyCheck = true;
                    }
                }
                cursorOld.close();
            } catch (Exception e) {

            }
            try {
                ContentValues updatevalues = new ContentValues();
                updatevalues.put("Activity_Key",activitiesList.getEAC_EventActivityKEY());
                updatevalues.put("Event_Key", Eventkey);
                // Toggle rule. If Activity_Is_Deleted_ was "0" it becomes "1" and the removal path
                // follows. Any other stored value becomes "0" and the reminder path follows.
                if(!verifyCheck)
                    updatevalues.put("Activity_Is_Deleted_", "1");
                else
                    updatevalues.put("Activity_Is_Deleted_", "0");
                // Marks the row as changed locally, so it can be picked up for sync even when
                // syncSchedule is not called below.
                updatevalues.put("Activity_Sync_Flag", "1");
                // The where-args order is Eventkey then Activity_Key, matching the placeholder
                // order in the clause. An update that matches no row returns 0.
                updateresult = (int) database.update("Activity_Favorite", updatevalues, "Event_Key = ? AND Activity_Key = ? ", new String[]{Eventkey, activitiesList.getEAC_EventActivityKEY()});
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Zero means no matching row or a failed update. In that case no message, sync or
            // dialog follows.
            if (updateresult > 0) {
                if (!verifyCheck) {
                    // Syncs only for a registered client on a network connection. Otherwise the
                    // change stays local with its sync flag set.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, activitiesList);
                    }
                    String scheduleText = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    // The configured message may contain a {MENU_NAME} placeholder. The built-in
                    // default already ends with the menu name, so the replace changes nothing
                    // there.
                    scheduleText = scheduleText.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), scheduleText);
                    mySessionListAdapter.notifyDataSetChanged();

                } else {
                    if (isCall) {
                        /***
                         * call for alarm dailoge
                         * */
                        final CharSequence operations[] = new CharSequence[]{"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater1.inflate(R.layout.custom_title, null);
                        TextView title = (TextView) view.findViewById(R.id.txtCustomTitle);
                        title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(view);
                        builder.setItems(operations, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Maps the dialog index to minutes: 0→10, 1→30, 2→60, 3→120, 4
                                // ("No Reminder")→0. The order must stay in step with the
                                // operations array.
                                switch (which) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(activitiesList, position, isCall);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(activitiesList, position, isCall);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(activitiesList, position, isCall);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(activitiesList, position, isCall);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(activitiesList, position, isCall);
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                    } else {
                        // Without isCall no dialog is shown, and the reminder is set up with 0
                        // minutes.
                        MinutesReminder = 0;
                        ReminderAfterAccept(activitiesList, position, isCall);
                    }
                }
            }
            query.close();
            DatabaseManager.getInstance().closeDatabase();
        }else{
            if (isCall) {
                /***
                 * call for alarm dailoge
                 * */
                final CharSequence operations[] = new CharSequence[]{"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater1.inflate(R.layout.custom_title, null);
                TextView title = (TextView) view.findViewById(R.id.txtCustomTitle);
                title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(view);
                builder.setItems(operations, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(activitiesList, position, isCall);
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(activitiesList, position, isCall);
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(activitiesList, position, isCall);
                                break;
                            case 3:
                                MinutesReminder = 120;
                                ReminderAfterAccept(activitiesList, position, isCall);
                                break;
                            case 4:
                                MinutesReminder = 0;
                                ReminderAfterAccept(activitiesList, position, isCall);
                                break;
                        }

                    }
                });
                builder.create().show();

            } else {
                MinutesReminder = 0;
                ReminderAfterAccept(activitiesList, position, isCall);
            }

        }
    }

    public String returnCalenderEventUri() {
        String CalURI = null;
        /***
         * Calendar events URI for older platform versions; null from Ice Cream Sandwich on
         * **/
        int i = Build.VERSION.SDK_INT;
        if (i <= Build.VERSION_CODES.ECLAIR_MR1) {
            CalURI = "content://calendar/events";
        } else if (i > Build.VERSION_CODES.ECLAIR_MR1
                && i < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CalURI = "content://com.android.calendar/events";
        }
        return CalURI;
    }

    /**
     * The post runs asynchronously to ApplicationClass.syncUrl. Errors while building or starting
     * it are only logged.
     */
    private void syncSchedule(boolean deleteFlag, ActivitiesModel.ActivitiesList activitiesList) {
        try {
            PostScheduleAsyncTask postScheduleAsyncTask = new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(deleteFlag, activitiesList), false);
            postScheduleAsyncTask.execute(ApplicationClass.syncUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {EventKey, UserProfilEventkey, Schedules:[...]}. Each schedule carries LocalKey,
     * date, start and end times, location, name, type and DeleteFlag.
     */
    private String prepareJsonSchedule(boolean deleteFlag, ActivitiesModel.ActivitiesList activitiesList) {
        JSONObject modifiedProfile = new JSONObject();
        JSONArray scheduleArray = new JSONArray();
        try {
            modifiedProfile.put("EventKey", Eventkey);
            modifiedProfile.put("UserProfilEventkey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            JSONObject internalObject = new JSONObject();
            internalObject.put("LocalKey", activitiesList.getEAC_EventActivityKEY());

            String scheduleDate = "";
            // The date separator is taken from the stored date: "-" if present, else "+", else
            // none. The output is always yyyy-MM-dd.
            if (activitiesList.getEAC_Date().contains("-")) {
                scheduleDate = NetworkCheck.getDateStringInStringFormat("-", activitiesList.getEAC_Date(), "yyyy-MM-dd");
            } else if (activitiesList.getEAC_Date().contains("+")) {
                scheduleDate = NetworkCheck.getDateStringInStringFormat("+", activitiesList.getEAC_Date(), "yyyy-MM-dd");
            } else {
                scheduleDate = NetworkCheck.getDateStringInStringFormat("", activitiesList.getEAC_Date(), "yyyy-MM-dd");
            }

            internalObject.put("ScheduleDate", scheduleDate);

            // An empty or null end time is sent as "11:59 PM", so the server always gets a value.
            String ScheduleEndTime = "11:59 PM";
            if (activitiesList.getEAC_EndTime() != null && activitiesList.getEAC_EndTime().length() != 0) {
                ScheduleEndTime = activitiesList.getEAC_EndTime();
            }
            internalObject.put("ScheduleEndTime", ScheduleEndTime);
            // A location that cannot be read is sent as an empty string instead of aborting the
            // payload.
            try {
                internalObject.put("ScheduleLocationDescription", activitiesList.getELR_Name());
            } catch (Exception e) {
                internalObject.put("ScheduleLocationDescription", "");
                e.printStackTrace();
            }
            internalObject.put("ScheduleName", activitiesList.getEAC_ActivityName());

            // An empty or null start time is sent as "01:00 AM".
            String ScheduleStartTime = "01:00 AM";
            if (activitiesList.getEAC_StartTime() != null && activitiesList.getEAC_StartTime().length() != 0) {
                ScheduleStartTime = activitiesList.getEAC_StartTime();
            }
            internalObject.put("ScheduleStartTime", ScheduleStartTime);
            internalObject.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
            internalObject.put("DeleteFlag", deleteFlag);

            // When any schedules are pending sync for this event, the whole pending set is sent.
            // In that case the single object built above is not added on its own.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                scheduleArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else {
                scheduleArray.put(internalObject);
            }
            modifiedProfile.put("Schedules", scheduleArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modifiedProfile.toString();
    }

}
