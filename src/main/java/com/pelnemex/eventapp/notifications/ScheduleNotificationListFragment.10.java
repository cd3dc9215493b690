package com.pelnemex.eventapp.notifications;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.AgendaInfoDateWiseList;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.CustomScheduleActivity;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.PresentationsInfoFragment;
import com.pelnemex.eventapp.fragments.ViewEditAppointmentFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.moduleabstract.AbstractProfileActivity;
import com.pelnemex.eventapp.my_calender.CalenderListAdapter;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This fragment handles clicks on calendar entries. The fields below carry a pending phone
 * calendar change across a runtime permission request.
 */
public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener,
        CalenderListAdapter.CalnederListInterface, MySessionListAdapter.SessionListInterface {

    private String ActivityName;
    private String Eventkey;
    /**
     * This is the key of the entry whose calendar change is in progress. It is set on the API 14+
     * paths before the permission check.
     */
    private String activityKetTextViewValue;
    /**
     * This is the calendar event id of a removal waiting for permissions. It is set just before
     * requestPermissions with code 4, 5 or 6.
     */
    private long cursValue;
    /**
     * The temp fields hold a phone calendar insert waiting for permissions, under code 2 or 3.
     * Each deferred insert overwrites them, so only the last one is kept.
     */
    private String tempActLocation;
    private long tempEndMillis;
    private String tempSessionName;
    private String tempSessionStartMin;
    private long tempStartMillis;
    /**
     * This holds the row id string from the last calendar insert, and it is null whenever no
     * insert happened on the current click.
     */
    private String EventId = null;
    /**
     * This is set only on the agenda and presentation insert paths.
     */
    private String activityKey = null;
    private ApplicationResource AppRes = null;
    private Theme theme = null;
    /**
     * The branches declare their own local db1, which hides this field.
     */
    private SQLiteDatabase db1 = null;

    /**
     * Opens the dialog for a clicked calendar entry. Depending on the entry type it offers
     * opening the entry, deleting it, or adding it to / removing it from the phone calendar.
     */
    private void onCalnederClickOpenOper(final int position,
                                         final DateAndSessionList entity, Context contxt) {

        // This is the original start and end joined by a dash, for example "9:00 AM-10:30 AM". It
        // becomes the dialog title and the start of the calendar description.
        String sessionStartMin = entity.getFavActivities().getOriStartTime()
                + "-" + entity.getFavActivities().getOriEndTime();
        String sessionName = entity.getFavActivities().getSessionName();
        String actLocation = entity.getFavActivities().getActivityLocation();

        // A CF entry opens a dialog with Go To Profile, which edits the entry, and Delete. Delete
        // removes the linked phone calendar event when there is one and then flags the local row
        // as deleted.
        if (entity.getFavActivities().getType().equals("CF")) {

            try {
                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);
                // This local db1 hides the field of the same name. The Delete handler captures it
                // and closes the database again through DatabaseManager.
                SQLiteDatabase db1 = DatabaseManager.getInstance()
                        .openDatabase();
                // The title feature has to be requested before setContentView. Android rejects
                // requestWindowFeature once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The transparent background lets the custom layout's own shape show. A failure
                // here is only logged, and the dialog still opens.
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception et) {
                    et.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box_all_buttons);
                dialog.setCancelable(true);
                // This looks up the calendar event id stored for this CF entry under the current
                // Eventkey.
                String columns[] = {"Activity_EventId"};
                String where = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                String args1[] = {entity.getFavActivities()
                        .getEventActivityKey(), "CF", Eventkey};
                // The cursor stays open after this method returns, because the click handlers
                // below read its column 0 again when they run.
                final Cursor c_ser = db1.query("Activity_Favorite", columns,
                        where, args1, null, null, null);
                // moveToFirst comes before the count check, and column 0 is read only when a row
                // exists. With no row Event_Id is null. With several rows only the first is used.
                c_ser.moveToFirst();
                final String Event_Id;
                if (c_ser.getCount() > 0) {
                    Event_Id = c_ser.getString(0);

                } else {
                    Event_Id = null;
                }

                // set the custom dialog components - text and buttons
                Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
                profile.setText(AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
                profile.setTextColor(theme.getHeaderBackColor());
                profile.setVisibility(View.VISIBLE);

                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
                if (!Event_Id.equals("0")) {

                    dialogButton.setText("Delete");
                    dialogButton.setVisibility(View.VISIBLE);
                } else {

                    dialogButton.setText("Delete");
                    dialogButton.setVisibility(View.VISIBLE);
                }
                // if decline button is clicked, close the custom dialog
                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                cancel.setText(AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                cancel.setVisibility(View.VISIBLE);

                dialogButton.setTextColor(theme.getHeaderBackColor());
                cancel.setTextColor(theme.getHeaderBackColor());

                TextView text = (TextView) dialog.findViewById(R.id.title);
                TextView text1 = (TextView) dialog.findViewById(R.id.message);

                text.setText(sessionStartMin);
                text1.append(sessionName);
                text1.append("\n");
                text1.append(actLocation);

                // This opens CustomScheduleActivity in edit mode for this entry. The linked
                // calendar event id comes from the still-open cursor.
                profile.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Fragment fragment = new CustomScheduleActivity();
                        Bundle bundle = new Bundle();
                        bundle.putString("Eventkey", Eventkey);
                        bundle.putString("ActivityFavKey", entity
                                .getFavActivities().getEventActivityKey());
                        // The read works because this button is reachable only while the dialog is
                        // showing, and the Delete handler dismisses the dialog when it closes the
                        // cursor.
                        bundle.putString("CalendarEventId", c_ser.getString(0));
                        bundle.putBoolean("isEdit", true);
                        bundle.putString("MenuName", ActivityName);
                        fragment.setArguments(bundle);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });

                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An Activity_EventId of "0" means no phone calendar event is linked to
                        // the entry. In that case the else part flags the local row without
                        // touching the calendar provider.
                        if (!Event_Id.equals("0")) {
                            int iNumRowsAffected = 0;
                            // Below API 14 there is no CalendarContract, so the events URI string
                            // comes from returnCalenderEventUri.
                            if (Build.VERSION.SDK_INT < 14) {
                                Uri deleteUri = null;

                                deleteUri = ContentUris.withAppendedId(
                                        Uri.parse(returnCalenderEventUri()),
                                        Long.parseLong(c_ser.getString(0)));
                                iNumRowsAffected = getActivity()
                                        .getContentResolver().delete(deleteUri,
                                                null, null);
                            } else if (Build.VERSION.SDK_INT >= 14) {
                                // The entry key is kept in the field so the result of a permission
                                // request can tell which entry it concerns.
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                // From API 23 calendar access is a runtime permission, and both
                                // read and write must already be granted before the provider is
                                // called.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        Uri deleteUri = null;

                                        deleteUri = ContentUris.withAppendedId(
                                                Events.CONTENT_URI,
                                                Long.parseLong(c_ser.getString(0)));
                                        iNumRowsAffected = getActivity()
                                                .getContentResolver().delete(deleteUri,
                                                        null, null);
                                    } else {
                                        // Without both calendar permissions the event is not
                                        // deleted here. Its id goes into cursValue and the
                                        // permissions are requested with code 5. This handler then
                                        // carries on with iNumRowsAffected at 0, so the local row
                                        // is left as it is while the cursor is closed, the
                                        // database is closed and the dialog is dismissed. Whatever
                                        // completes the removal has to use cursValue, because the
                                        // cursor is closed by then.
                                        cursValue = Long.parseLong(c_ser.getString(0));
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 5);

                                    }
                                } else {
                                    Uri deleteUri = null;

                                    deleteUri = ContentUris.withAppendedId(
                                            Events.CONTENT_URI,
                                            Long.parseLong(c_ser.getString(0)));
                                    iNumRowsAffected = getActivity()
                                            .getContentResolver().delete(deleteUri,
                                                    null, null);
                                }
                            }
                            // The local favourite is flagged only after the provider reports at
                            // least one deleted row. A deferred or failed delete leaves it
                            // unchanged.
                            if (iNumRowsAffected > 0) {

                                try {
                                    Cursor cur = null;
                                    String[] mProjection = {

                                            "Activity_Key",
                                            "Activity_Date",
                                            "Activity_Stime",
                                            "Activity_Etime",
                                    };

                                    String selection = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                                    String selectionArgs[] = {
                                            entity.getFavActivities()
                                                    .getEventActivityKey(),
                                            "CF", Eventkey};
                                    cur = db1.query("Activity_Favorite",
                                            mProjection, selection, selectionArgs,
                                            null, null, null);
                                    cur.moveToFirst();
                                    SimpleDateFormat sdf = null;
                                    if (cur.getCount() > 0) {
                                        sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        String activitykey = cur.getString(0);
                                        String activityDateStr = cur.getString(1);
                                        String startTime = cur.getString(2);
                                        String endTime = cur.getString(3);
                                        Long longDateStr = null;
                                        String delimeter = "";
                                        if (activityDateStr.contains("-")) {
                                            delimeter = "-";
                                        } else if (activityDateStr.contains("+")) {
                                            delimeter = "+";
                                        }
                                        if (delimeter.equals("-")) {
                                            int braceStartsAt1 = activityDateStr
                                                    .indexOf("(");
                                            if (braceStartsAt1 == -1) {
                                                braceStartsAt1 = activityDateStr
                                                        .indexOf("(-");
                                            }
                                            int braceEndsAt = activityDateStr
                                                    .lastIndexOf("-");
                                            String longDateString = activityDateStr
                                                    .substring(braceStartsAt1 + 1,
                                                            braceEndsAt);
                                            longDateStr = Long
                                                    .valueOf(longDateString);
                                            Date currentDate = new Date(longDateStr);
                                            String date = sdf.format(currentDate);
                                        } else if (delimeter.equals("+")) {
                                            int braceStartsAt = activityDateStr
                                                    .indexOf("(");
                                            int breaceEndsAt = activityDateStr
                                                    .indexOf("+");
                                            String longDateString = activityDateStr
                                                    .substring(braceStartsAt + 1,
                                                            breaceEndsAt);
                                            longDateStr = Long
                                                    .valueOf(longDateString);
                                            Date currentDate = new Date(longDateStr);
                                            String date = sdf.format(currentDate);
                                        } else {
                                            Date currentDate = new Date(
                                                    Long.valueOf(activityDateStr));
                                            String date = sdf.format(currentDate);
                                        }

                                    }

                                } catch (Exception e) {
                                    // an unreadable stored date is ignored here
                                }
                                // This is a soft delete. The row is kept and marked deleted and
                                // due for sync, with both values stored as the string "1".
                                ContentValues cv = new ContentValues();
                                cv.put("Activity_Is_Deleted_", "1");
                                cv.put("Activity_Sync_Flag", "1");
                                String where1 = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                                String args11[] = {
                                        entity.getFavActivities()
                                                .getEventActivityKey(), "CF",
                                        Eventkey};

                                // The update uses the same three-part filter as the lookup, so
                                // only this CF row under this Eventkey is changed.
                                long result = db1.update("Activity_Favorite", cv,
                                        where1, args11);
                                if (result > 0) {
                                    showMessage(getActivity(), AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage",
                                            "This item has been removed from the Calendar"));

                                    // The list is reloaded only when at least one row was flagged.
                                    // Otherwise the message and the reload are both skipped.
                                    loadOnResume();

                                }
                            }
                            // The cursor is closed and the database is released here on every
                            // Delete path, including the one that waits for a permission.
                            c_ser.close();

                            DatabaseManager.getInstance().closeDatabase();
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        } else {
                            try {
                                Cursor cur = null;
                                String[] mProjection = {

                                        "Activity_Key",
                                        "Activity_Date",
                                        "Activity_Stime",
                                        "Activity_Etime",
                                };

                                String selection = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                                String selectionArgs[] = {
                                        entity.getFavActivities()
                                                .getEventActivityKey(),
                                        "CF", Eventkey};
                                cur = db1.query("Activity_Favorite",
                                        mProjection, selection, selectionArgs,
                                        null, null, null);
                                cur.moveToFirst();
                                SimpleDateFormat sdf = null;
                                if (cur.getCount() > 0) {
                                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    String activitykey = cur.getString(0);
                                    String activityDateStr = cur.getString(1);
                                    String startTime = cur.getString(2);
                                    String endTime = cur.getString(3);
                                    Long longDateStr = null;
                                    String delimeter = "";
                                    if (activityDateStr.contains("-")) {
                                        delimeter = "-";
                                    } else if (activityDateStr.contains("+")) {
                                        delimeter = "+";
                                    }
                                    if (delimeter.equals("-")) {
                                        int braceStartsAt1 = activityDateStr
                                                .indexOf("(");
                                        if (braceStartsAt1 == -1) {
                                            braceStartsAt1 = activityDateStr
                                                    .indexOf("(-");
                                        }
                                        int braceEndsAt = activityDateStr
                                                .lastIndexOf("-");
                                        String longDateString = activityDateStr
                                                .substring(braceStartsAt1 + 1,
                                                        braceEndsAt);
                                        longDateStr = Long
                                                .valueOf(longDateString);
                                        Date currentDate = new Date(longDateStr);
                                        String date = sdf.format(currentDate);
                                    } else if (delimeter.equals("+")) {
                                        int braceStartsAt = activityDateStr
                                                .indexOf("(");
                                        int breaceEndsAt = activityDateStr
                                                .indexOf("+");
                                        String longDateString = activityDateStr
                                                .substring(braceStartsAt + 1,
                                                        breaceEndsAt);
                                        longDateStr = Long
                                                .valueOf(longDateString);
                                        Date currentDate = new Date(longDateStr);
                                        String date = sdf.format(currentDate);
                                    } else {
                                        Date currentDate = new Date(
                                                Long.valueOf(activityDateStr));
                                        String date = sdf.format(currentDate);
                                    }

                                }

                            } catch (Exception e) {
                                // an unreadable stored date is ignored here
                            }

                            // The same soft delete as after a calendar removal, here with no
                            // provider call because no calendar event is linked.
                            ContentValues cv = new ContentValues();
                            cv.put("Activity_Is_Deleted_", "1");
                            cv.put("Activity_Sync_Flag", "1");
                            String where1 = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                            String args11[] = {
                                    entity.getFavActivities()
                                            .getEventActivityKey(), "CF",
                                    Eventkey};

                            long result = db1.update("Activity_Favorite", cv,
                                    where1, args11);
                            if (result > 0) {
                                showMessage(getActivity(), AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage",
                                        "This item has been removed from the Calendar"));
                                loadOnResume();

                            }
                            c_ser.close();

                            DatabaseManager.getInstance().closeDatabase();


                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });

                // Cancel only dismisses the dialog.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                // The dialog is shown only while the activity is not finishing. Showing it on a
                // finishing activity can fail with a bad window token.
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (entity.getFavActivities().getType()
                .equals(getResources().getString(R.string.Appointments_Schedule))) {

            try {
                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);
                SQLiteDatabase db1 = DatabaseManager.getInstance()
                        .openDatabase();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception et) {
                    et.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box_all_buttons);
                dialog.setCancelable(true);
                String columns[] = {"Activity_EventId"};
                String where = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                String args1[] = {
                        entity.getFavActivities().getEventActivityKey(),
                        getResources().getString(R.string.Appointments_Schedule), Eventkey};
                final Cursor c_ser = db1.query("Activity_Favorite", columns,
                        where, args1, null, null, null);
                c_ser.moveToFirst();
                if (c_ser.getCount() > 0) {
                    c_ser.getString(0);
                }

                // set the custom dialog components - text and buttons
                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

                dialogButton.setTextColor(theme.getHeaderBackColor());
                // The OK and Cancel buttons are INVISIBLE rather than GONE, so they keep their
                // space in the layout. The profile button, relabelled Cancel, is the only action.
                dialogButton.setVisibility(View.INVISIBLE);
                Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
                profile.setText(AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                profile.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.INVISIBLE);
                cancel.setTextColor(theme.getHeaderBackColor());

                TextView text = (TextView) dialog.findViewById(R.id.title);
                TextView text1 = (TextView) dialog.findViewById(R.id.message);

                text.setText(sessionStartMin);
                text1.append(sessionName);
                text1.append("\n");
                text1.append(actLocation);

                profile.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });


                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (entity.getFavActivities().getType().equals("EA")) {

            // EA entries open the appointment editor directly without a dialog. The other keys are
            // set to empty strings rather than left unset.
            Fragment viewEditFragment = new ViewEditAppointmentFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEdit", true);
            bundle.putString("PrimaryKey", entity.getFavActivities()
                    .getEventActivityKey());
            bundle.putString("exhibitorKey", "");
            bundle.putString("ExhibitorName", "");
            bundle.putString("Date", "");
            bundle.putString("StartTime", "");
            bundle.putString("EndTime", "");
            bundle.putString("HeaderKey", "");
            bundle.putString("LongDate", "");

            viewEditFragment.setArguments(bundle);
            mainFragmentActivity.pushFragments(viewEditFragment, true, true, false);
        }
        // for Agenda
        else if (entity.getFavActivities().getType().equals("AGE")) {

            // An AGE entry gets a dialog that adds the session to the phone calendar or removes
            // it, or opens AgendaInfoDateWiseList.
            try {


                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);

                // The start instant is taken from UTC_StartDateTime. It is parsed in the device
                // zone or in UTC, depending on ApplicationSettingClass.useDeviceTimeZone, and then
                // shifted by the device zone's raw offset.
                Calendar deviceDateTimeCalender = Calendar.getInstance();
                TimeZone timeZone = deviceDateTimeCalender.getTimeZone();
                // getRawOffset leaves out daylight saving, so the same offset is added all year.
                // For example, a zone five hours behind UTC adds -18000000 ms.
                int offsetInMillis = timeZone.getRawOffset();
                SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    dateTimeFormatter.setTimeZone(TimeZone.getDefault());
                } else {
                    dateTimeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                }

                // The text must match "yyyy-MM-dd HH:mm:ss". A ParseException jumps to the outer
                // catch before the dialog is built, so no dialog appears.
                long startDateMilliseconds = dateTimeFormatter.parse(
                        entity.getFavActivities().getUTC_StartDateTime())
                        .getTime();
                Date dateObjectInGmtFormat = new Date(startDateMilliseconds
                        + offsetInMillis);

                deviceDateTimeCalender.setTime(dateObjectInGmtFormat);
                int myyear = deviceDateTimeCalender.get(Calendar.YEAR);
                int mymonth = deviceDateTimeCalender.get(Calendar.MONTH);
                int myday = deviceDateTimeCalender.get(Calendar.DAY_OF_MONTH);

                int hourOfDay = deviceDateTimeCalender
                        .get(Calendar.HOUR_OF_DAY);
                // When the shifted instant falls in daylight time the hour goes up by one, for
                // example 13 becomes 14. An hour of 23 becomes 24, and the lenient Calendar rolls
                // that into hour 0 of the next day.
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    hourOfDay = hourOfDay + 1;
                }
                int minute = deviceDateTimeCalender.get(Calendar.MINUTE);
                Calendar fcalendar = Calendar.getInstance();
                // For entries whose start label is "12:00 AM", the start becomes the beginning of
                // entity.getDate(): hour 0, or hour 1 when that day is in daylight time. The
                // stored start instant is not used.
                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("12:00 AM")) {
                    try {
                        String dayString;
                        // The entity date may carry "-", "+" or neither. That separator is passed
                        // on so NetworkCheck can return the date as "yyyy-MM-dd".
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        // This raw offset is added to the parsed midnight of the entity date, in
                        // the same way as for the stored start.
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            formatter.setTimeZone(TimeZone.getDefault());
                        } else {
                            formatter.setTimeZone(TimeZone
                                    .getTimeZone("UTC"));
                        }

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);
                        // Only the date, hour and minute are set. The fields not passed to set
                        // keep their values from Calendar.getInstance().
                        fcalendar.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 1 : 0, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    fcalendar.set(myyear, mymonth, myday, hourOfDay, minute);

                }
                // The end uses the same formatter and the same raw offset as the start, so both
                // ends move by the same amount.
                Date fetchedDate1 = dateTimeFormatter.parse(entity.getFavActivities().getUTC_EndDateTime());
                Calendar tempCalender = Calendar.getInstance();
                dateObjectInGmtFormat = new Date(fetchedDate1.getTime() + offsetInMillis);
                tempCalender.setTime(dateObjectInGmtFormat);
                int _myYear = tempCalender.get(Calendar.YEAR);
                int _myMonth = tempCalender.get(Calendar.MONTH);
                int _myDay = tempCalender.get(Calendar.DAY_OF_MONTH);
                int _hrs = tempCalender.get(Calendar.HOUR_OF_DAY);
                // This is the same daylight adjustment as for the start. An end hour of 23 in
                // daylight time rolls over to hour 0 of the next day.
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    _hrs = _hrs + 1;
                }

                int _mins = tempCalender.get(Calendar.MINUTE);
                Calendar tcal = Calendar.getInstance();

                // The check reads the start label. When it is "11:59 AM", the end moves to minute
                // 59 of hour 23 of the entity date, or hour 24 in daylight time, which the lenient
                // Calendar turns into 00:59 of the next day.
                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("11:59 AM")) {
                    try {
                        String dayString;
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            formatter.setTimeZone(TimeZone.getDefault());
                        } else {
                            formatter.setTimeZone(TimeZone
                                    .getTimeZone("UTC"));
                        }

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);

                        tcal.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 24
                                        : 23, 59);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    tcal.set(_myYear, _myMonth, _myDay, _hrs, _mins);
                }
                // Both values are epoch milliseconds. The click handlers capture them and use them
                // for the phone calendar insert.
                long endMillis = tcal.getTimeInMillis();
                long startMillis = fcalendar.getTimeInMillis();
                SQLiteDatabase db1 = DatabaseManager.getInstance()
                        .openDatabase();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception et) {
                    et.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box_all_buttons);
                dialog.setCancelable(true);
                // The agenda lookup uses the Agenda_Favorite table and its own key column, not
                // Activity_Favorite.
                String columns[] = {"Agenda_EventId"};
                String where = "Event_Key = ? and Agenda_Key = ? ";
                String args1[] = {Eventkey,
                        entity.getFavActivities().getEventActivityKey()};
                final Cursor c_ser = db1.query("Agenda_Favorite", columns,
                        where, args1, null, null, null);
                c_ser.moveToFirst();
                final String Event_Id;
                if (c_ser.getCount() > 0) {
                    Event_Id = c_ser.getString(0);

                } else {
                    Event_Id = null;
                }

                // set the custom dialog components - text and buttons
                Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
                // An id of "0" means no phone calendar event is linked yet, so the button offers
                // to add one. Any other value is treated as a calendar event id that can be
                // removed.
                if (!Event_Id.equals("0")) {

                    profile.setText(AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                } else {

                    profile.setText(AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                }

                // In this branch dialog_ok navigates and dialog_profile does the calendar action.
                // In the CF branch dialog_ok is the Delete button.
                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
                dialogButton.setText(AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
                dialogButton.requestFocus();

                // if decline button is clicked, close the custom dialog
                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                cancel.setText(AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                cancel.setVisibility(View.VISIBLE);

                TextView text = (TextView) dialog.findViewById(R.id.title);
                TextView text1 = (TextView) dialog.findViewById(R.id.message);

                text.setText(sessionStartMin);
                text1.append(sessionName);
                text1.append("\n");
                text1.append(actLocation);

                // add the event to or remove it from the phone calendar
                profile.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!Event_Id.equals("0")) {
                            int iNumRowsAffected = 0;
                            if (Build.VERSION.SDK_INT < 14) {
                                Uri deleteUri = null;

                                deleteUri = ContentUris.withAppendedId(
                                        Uri.parse(returnCalenderEventUri()),
                                        Long.parseLong(c_ser.getString(0)));
                                iNumRowsAffected = getActivity()
                                        .getContentResolver().delete(deleteUri,
                                                null, null);


                            } else if (Build.VERSION.SDK_INT >= 14) {
                                // The key is kept so the result of a permission request knows
                                // which entry it concerns.
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        Uri deleteUri = null;

                                        deleteUri = ContentUris.withAppendedId(
                                                Events.CONTENT_URI,
                                                Long.parseLong(c_ser.getString(0)));
                                        iNumRowsAffected = getActivity()
                                                .getContentResolver().delete(deleteUri,
                                                        null, null);
                                    } else {
                                        // The same deferral for an agenda entry: the event id goes
                                        // into cursValue and code 4 is requested. The presentation
                                        // branch uses code 4 too, so the request code alone does
                                        // not show which favourite table the pending removal
                                        // belongs to. activityKetTextViewValue holds the entry
                                        // key.
                                        cursValue = Long.parseLong(c_ser.getString(0));
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 4);

                                    }
                                } else {
                                    Uri deleteUri = null;

                                    deleteUri = ContentUris.withAppendedId(
                                            Events.CONTENT_URI,
                                            Long.parseLong(c_ser.getString(0)));
                                    iNumRowsAffected = getActivity()
                                            .getContentResolver().delete(deleteUri,
                                                    null, null);
                                }
                            }
                            // After the calendar event is removed, Agenda_EventId is set back to
                            // "0", so the next time this dialog opens it offers Add again.
                            if (iNumRowsAffected > 0) {
                                ContentValues cv = new ContentValues();
                                cv.put("Agenda_EventId", "0");
                                String where = "Agenda_Key = ? and Event_Key = ?";
                                String args1[] = {
                                        entity.getFavActivities()
                                                .getEventActivityKey(),
                                        Eventkey};

                                long result = db1.update("Agenda_Favorite", cv,
                                        where, args1);
                                if (result > 0) {
                                    showMessage(getActivity(),
                                            AppRes.getValue(
                                                    "FAVORITE.PhoneCalendarRemovedMessage",
                                                    "This item has been removed from the Phone Calendar"));

                                }
                            }
                            c_ser.close();
                            DatabaseManager.getInstance().closeDatabase();

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        } else {

                            // EventId is a field, so it is reset before every insert attempt. An
                            // id left over from an earlier click would otherwise be written to
                            // this entry whenever the insert is deferred or skipped.
                            EventId = null;
                            // insert in phone Calendar.

                            // -- For API 8+
                            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                ContentValues event = new ContentValues();
                                event.put("calendar_id", 1);
                                event.put("title", sessionName);
                                event.put("description", sessionName);
                                event.put("eventLocation", actLocation);
                                event.put("dtstart", startMillis);
                                event.put("dtend", endMillis);
                                // This path marks the event as all day. The API 14+ path below
                                // does not set ALL_DAY.
                                event.put("allDay", 1);

                                // status: 0~ tentative; 1~ confirmed; 2~ canceled
                                event.put("eventStatus", 1);
                                event.put("visibility", 1);
                                event.put("hasAlarm", 1);
                                event.put(
                                        "eventTimezone",
                                        java.util.TimeZone.getTimeZone("UTC")
                                                .getDisplayName());

                                String eventUriString = returnCalenderEventUri();
                                Uri eventUri = Uri.parse(eventUriString);

                                Uri returnUri = getActivity().getContentResolver()
                                        .insert(eventUri, event);

                                // The new event id is the last segment of the returned URI, for
                                // example "42" for a URI ending in "/events/42".
                                EventId = returnUri.getLastPathSegment();
                            }
                            // -- For API 14+
                            else if (Build.VERSION.SDK_INT >= 14) {

                                // Both key fields are set before the permission check, so a
                                // deferred insert still knows its entry.
                                activityKey = entity.getFavActivities().getEventActivityKey();
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                        ContentResolver cr = getActivity().getContentResolver();
                                        ContentValues values = new ContentValues();
                                        values.put(Events.DTSTART, startMillis);
                                        values.put(Events.DTEND, endMillis);
                                        values.put(Events.TITLE, sessionName);
                                        // The description joins the time label, location and name
                                        // with single spaces, for example "9:00 AM-10:30 AM Hall B
                                        // Opening".
                                        values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                        // Calendar id 1 is fixed. The event is always written to
                                        // that calendar.
                                        values.put(Events.CALENDAR_ID, 1);
                                        values.put(Events.EVENT_TIMEZONE, timeZone.getDisplayName());
                                        Uri uri = cr.insert(Events.CONTENT_URI, values);
                                        EventId = uri.getLastPathSegment();
                                    } else {
                                        // Without permission the insert is deferred. The computed
                                        // start, end, name, location and time label are copied
                                        // into the temp fields and code 2 is requested. EventId
                                        // stays null, so the update below is skipped and
                                        // Agenda_EventId keeps "0" for now.
                                        tempStartMillis = startMillis;
                                        tempEndMillis = endMillis;
                                        tempSessionName = sessionName;
                                        tempActLocation = actLocation;
                                        tempSessionStartMin = sessionStartMin;
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 2);

                                    }
                                } else {
                                    java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                    ContentResolver cr = getActivity().getContentResolver();
                                    ContentValues values = new ContentValues();
                                    values.put(Events.DTSTART, startMillis);
                                    values.put(Events.DTEND, endMillis);
                                    values.put(Events.TITLE, sessionName);
                                    values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                    values.put(Events.CALENDAR_ID, 1);
                                    values.put(Events.EVENT_TIMEZONE, timeZone.getDisplayName());
                                    Uri uri = cr.insert(Events.CONTENT_URI, values);
                                    EventId = uri.getLastPathSegment();
                                }
                            }

                            // EventId is still null when the insert was deferred for permissions
                            // or the SDK check matched no path. In that case Agenda_EventId is not
                            // touched and no message is shown.
                            if (EventId != null) {
                                // This update matches Agenda_Key alone, without Event_Key, unlike
                                // the lookup and the removal above. Every Agenda_Favorite row with
                                // this key receives the new event id.
                                String where = "Agenda_Key = ?";
                                ContentValues cv = new ContentValues();
                                cv.put("Agenda_EventId", EventId);
                                // This is a separate open and close pair around the update,
                                // independent of the database opened when the dialog was built.
                                SQLiteDatabase db1 = DatabaseManager
                                        .getInstance().openDatabase();
                                long result = db1.update("Agenda_Favorite", cv,
                                        where,
                                        new String[]{entity.getFavActivities()
                                                .getEventActivityKey()});
                                if (result > 0) {

                                    showMessage(getActivity(),
                                            AppRes.getValue("FAVORITE.PhoneCalendarAddMessage",
                                                    "This item has been added to the Phone Calendar"));

                                }
                                DatabaseManager.getInstance().closeDatabase();
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }

                    }
                });

                // for go to profile button
                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = position;
                        String activities_key = entity.getFavActivities()
                                .getEventActivityKey();

                        Fragment fragment = new AgendaInfoDateWiseList();
                        Bundle bundle = new Bundle();
                        bundle.putString("AgendakEY", activities_key);
                        bundle.putString("Name", "Agenda");
                        fragment.setArguments(bundle);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });

                // ...and here the action on cancel button click
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (entity.getFavActivities().getType().equals("PRE")) {

            // A PRE entry gets the agenda dialog again, backed by Presentation_Favorite and
            // Presentation_EventId, and its profile button opens PresentationsInfoFragment.
            try {


                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);

                Calendar deviceDateTimeCalender = Calendar.getInstance();
                TimeZone timeZone = deviceDateTimeCalender.getTimeZone();
                int offsetInMillis = timeZone.getRawOffset();
                SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    dateTimeFormatter.setTimeZone(TimeZone.getDefault());
                } else {
                    dateTimeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                }

                long startDateMilliseconds = dateTimeFormatter.parse(
                        entity.getFavActivities().getUTC_StartDateTime())
                        .getTime();
                Date dateObjectInGmtFormat = new Date(startDateMilliseconds
                        + offsetInMillis);

                deviceDateTimeCalender.setTime(dateObjectInGmtFormat);
                int myyear = deviceDateTimeCalender.get(Calendar.YEAR);
                int mymonth = deviceDateTimeCalender.get(Calendar.MONTH);
                int myday = deviceDateTimeCalender.get(Calendar.DAY_OF_MONTH);

                int hourOfDay = deviceDateTimeCalender
                        .get(Calendar.HOUR_OF_DAY);
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    hourOfDay = hourOfDay + 1;
                }
                int minute = deviceDateTimeCalender.get(Calendar.MINUTE);
                Calendar fcalendar = Calendar.getInstance();
                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("12:00 AM")) {
                    try {
                        String dayString;
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            dateTimeFormatter.setTimeZone(TimeZone.getDefault());
                        } else {
                            dateTimeFormatter.setTimeZone(TimeZone
                                    .getTimeZone("UTC"));
                        }

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);
                        fcalendar.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 1 : 0, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    fcalendar.set(myyear, mymonth, myday, hourOfDay, minute);

                }
                Date fetchedDate1 = dateTimeFormatter.parse(entity.getFavActivities().getUTC_EndDateTime());
                Calendar tempCalender = Calendar.getInstance();
                dateObjectInGmtFormat = new Date(fetchedDate1.getTime() + offsetInMillis);
                tempCalender.setTime(dateObjectInGmtFormat);
                int _myYear = tempCalender.get(Calendar.YEAR);
                int _myMonth = tempCalender.get(Calendar.MONTH);
                int _myDay = tempCalender.get(Calendar.DAY_OF_MONTH);
                int _hrs = tempCalender.get(Calendar.HOUR_OF_DAY);
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    _hrs = _hrs + 1;
                }

                int _mins = tempCalender.get(Calendar.MINUTE);
                Calendar tcal = Calendar.getInstance();

                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("11:59 AM")) {
                    try {
                        String dayString;
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        // This formatter always parses in the device zone, whatever
                        // useDeviceTimeZone says.
                        formatter.setTimeZone(dayTimeZone);

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);

                        tcal.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 24
                                        : 23, 59);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    tcal.set(_myYear, _myMonth, _myDay, _hrs, _mins);
                }
                long endMillis = tcal.getTimeInMillis();
                long startMillis = fcalendar.getTimeInMillis();
                SQLiteDatabase db1 = DatabaseManager.getInstance()
                        .openDatabase();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception et) {
                    et.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box_all_buttons);
                dialog.setCancelable(true);
                // The presentation lookup filters on Event_Key and Presentation_Key.
                String columns[] = {"Presentation_EventId"};
                String where = "Event_Key = ? and Presentation_Key = ? ";
                String args1[] = {Eventkey,
                        entity.getFavActivities().getEventActivityKey()};
                // The cursor stays open after the method returns. The remove handler reads column
                // 0 from it again to build the delete URI.
                final Cursor c_ser = db1.query("Presentation_Favorite", columns,
                        where, args1, null, null, null);
                c_ser.moveToFirst();
                final String Event_Id;
                if (c_ser.getCount() > 0) {
                    Event_Id = c_ser.getString(0);

                } else {
                    Event_Id = null;
                }

                // set the custom dialog components - text and buttons
                Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
                // The same rule as the agenda branch: "0" offers Add, and any other value offers
                // Remove and is parsed as a calendar event id.
                if (!Event_Id.equals("0")) {

                    profile.setText(AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                } else {

                    profile.setText(AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                }

                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
                dialogButton.setText(AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
                dialogButton.requestFocus();

                // if decline button is clicked, close the custom dialog
                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                cancel.setText(AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                cancel.setVisibility(View.VISIBLE);

                TextView text = (TextView) dialog.findViewById(R.id.title);
                TextView text1 = (TextView) dialog.findViewById(R.id.message);

                text.setText(sessionStartMin);
                text1.append(sessionName);
                text1.append("\n");
                text1.append(actLocation);

                profile.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!Event_Id.equals("0")) {
                            int iNumRowsAffected = 0;
                            if (Build.VERSION.SDK_INT < 14) {
                                Uri deleteUri = null;

                                deleteUri = ContentUris.withAppendedId(
                                        Uri.parse(returnCalenderEventUri()),
                                        Long.parseLong(c_ser.getString(0)));
                                iNumRowsAffected = getActivity()
                                        .getContentResolver().delete(deleteUri,
                                                null, null);


                            } else if (Build.VERSION.SDK_INT >= 14) {
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        Uri deleteUri = null;

                                        deleteUri = ContentUris.withAppendedId(
                                                Events.CONTENT_URI,
                                                Long.parseLong(c_ser.getString(0)));
                                        iNumRowsAffected = getActivity()
                                                .getContentResolver().delete(deleteUri,
                                                        null, null);
                                    } else {
                                        cursValue = Long.parseLong(c_ser.getString(0));
                                        // Code 4 again, the same as the agenda branch. The pending
                                        // event id is in cursValue and the entry key is in
                                        // activityKetTextViewValue. Agenda_Favorite and
                                        // Presentation_Favorite cannot be told apart from these
                                        // fields alone.
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 4);

                                    }
                                } else {
                                    Uri deleteUri = null;

                                    deleteUri = ContentUris.withAppendedId(
                                            Events.CONTENT_URI,
                                            Long.parseLong(c_ser.getString(0)));
                                    iNumRowsAffected = getActivity()
                                            .getContentResolver().delete(deleteUri,
                                                    null, null);
                                }
                            }
                            // Presentation_EventId goes back to "0" only when the provider
                            // actually deleted a row.
                            if (iNumRowsAffected > 0) {
                                ContentValues cv = new ContentValues();
                                cv.put("Presentation_EventId", "0");
                                String where = "Presentation_Key = ? and Event_Key = ?";
                                String args1[] = {
                                        entity.getFavActivities()
                                                .getEventActivityKey(),
                                        Eventkey};

                                long result = db1.update("Presentation_Favorite",
                                        cv, where, args1);
                                if (result > 0) {
                                    showMessage(getActivity(),
                                            AppRes.getValue(
                                                    "FAVORITE.PhoneCalendarRemovedMessage",
                                                    "This item has been removed from the Phone Calendar"));

                                }
                            }
                            c_ser.close();
                            DatabaseManager.getInstance().closeDatabase();

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        } else {

                            // The reset keeps a previous entry's event id from reaching
                            // Presentation_Favorite when no insert happens on this click.
                            EventId = null;
                            // insert in phone Calendar.
                            // -- For API 8+
                            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                ContentValues event = new ContentValues();
                                event.put("calendar_id", 1);
                                event.put("title", sessionName);
                                event.put("description", sessionName);
                                event.put("eventLocation", actLocation);
                                event.put("dtstart", startMillis);
                                event.put("dtend", endMillis);
                                event.put("allDay", 1);

                                // status: 0~ tentative; 1~ confirmed; 2~ canceled
                                event.put("eventStatus", 1);
                                event.put("visibility", 1);
                                event.put("hasAlarm", 1);
                                event.put(
                                        "eventTimezone",
                                        java.util.TimeZone.getTimeZone("UTC")
                                                .getDisplayName());

                                String eventUriString = returnCalenderEventUri();
                                Uri eventUri = Uri.parse(eventUriString);

                                Uri returnUri = getActivity().getContentResolver()
                                        .insert(eventUri, event);

                                EventId = returnUri.getLastPathSegment();
                            }
                            // -- For API 14+
                            else if (Build.VERSION.SDK_INT >= 14) {

                                // Both key fields are set before the permission check, so a
                                // deferred insert still has its entry key.
                                activityKey = entity.getFavActivities().getEventActivityKey();
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                        ContentResolver cr = getActivity().getContentResolver();
                                        ContentValues values = new ContentValues();
                                        values.put(Events.DTSTART, startMillis);
                                        values.put(Events.DTEND, endMillis);
                                        values.put(Events.TITLE, sessionName);
                                        values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                        values.put(Events.CALENDAR_ID, 1);
                                        values.put(Events.EVENT_TIMEZONE, timeZone.getDisplayName());
                                        Uri uri = cr.insert(Events.CONTENT_URI, values);
                                        EventId = uri.getLastPathSegment();
                                    } else {
                                        // The presentation insert is deferred with the same code 2
                                        // and the same temp fields as the agenda branch. Only the
                                        // last deferred insert survives, because each request
                                        // overwrites them.
                                        tempStartMillis = startMillis;
                                        tempEndMillis = endMillis;
                                        tempSessionName = sessionName;
                                        tempActLocation = actLocation;
                                        tempSessionStartMin = sessionStartMin;
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 2);

                                    }
                                } else {
                                    java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                    ContentResolver cr = getActivity().getContentResolver();
                                    ContentValues values = new ContentValues();
                                    values.put(Events.DTSTART, startMillis);
                                    values.put(Events.DTEND, endMillis);
                                    values.put(Events.TITLE, sessionName);
                                    values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                    values.put(Events.CALENDAR_ID, 1);
                                    values.put(Events.EVENT_TIMEZONE, timeZone.getDisplayName());
                                    Uri uri = cr.insert(Events.CONTENT_URI, values);
                                    EventId = uri.getLastPathSegment();
                                }
                            }

                            if (EventId != null) {
                                // The update matches Presentation_Key alone, so rows with this key
                                // under any event key receive the id.
                                String where = "Presentation_Key = ?";
                                ContentValues cv = new ContentValues();
                                cv.put("Presentation_EventId", EventId);
                                // This open and close pair is independent of the database opened
                                // when the dialog was built.
                                SQLiteDatabase db1 = DatabaseManager
                                        .getInstance().openDatabase();
                                long result = db1.update("Presentation_Favorite",
                                        cv, where,
                                        new String[]{entity.getFavActivities()
                                                .getEventActivityKey()});
                                if (result > 0) {

                                    showMessage(getActivity(),
                                            AppRes.getValue("FAVORITE.PhoneCalendarAddMessage",
                                                    "This item has been added to the Phone Calendar"));

                                }
                                DatabaseManager.getInstance().closeDatabase();
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }

                    }
                });

                // for go to profile button
                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = position;
                        String activities_key = entity.getFavActivities()
                                .getEventActivityKey();

                        Fragment fragment = new PresentationsInfoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("PresentationKey", activities_key);
                        fragment.setArguments(bundle);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });

                // ...and here the action on cancel button click
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // This covers every other type, including AF, PF and ABF. It uses Activity_Favorite
            // without a Favorited_Type filter.
            try {
                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);

                Calendar deviceDateTimeCalender = Calendar.getInstance();
                TimeZone timeZone = deviceDateTimeCalender.getTimeZone();
                // This offset applies to both ends of the remaining types, in the same way as in
                // the agenda and presentation branches.
                int offsetInMillis = timeZone.getRawOffset();
                SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    dateTimeFormatter.setTimeZone(TimeZone.getDefault());
                } else {
                    dateTimeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                }

                long startDateMilliseconds = dateTimeFormatter.parse(
                        entity.getFavActivities().getUTC_StartDateTime())
                        .getTime();
                Date dateObjectInGmtFormat = new Date(startDateMilliseconds
                        + offsetInMillis);

                deviceDateTimeCalender.setTime(dateObjectInGmtFormat);
                int myyear = deviceDateTimeCalender.get(Calendar.YEAR);
                int mymonth = deviceDateTimeCalender.get(Calendar.MONTH);
                int myday = deviceDateTimeCalender.get(Calendar.DAY_OF_MONTH);

                int hourOfDay = deviceDateTimeCalender
                        .get(Calendar.HOUR_OF_DAY);
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    hourOfDay = hourOfDay + 1;
                }
                int minute = deviceDateTimeCalender.get(Calendar.MINUTE);

                Date fetchedDate1 = dateTimeFormatter.parse(entity.getFavActivities().getUTC_EndDateTime());
                Calendar tempCalender = Calendar.getInstance();
                dateObjectInGmtFormat = new Date(fetchedDate1.getTime() + offsetInMillis);
                tempCalender.setTime(dateObjectInGmtFormat);
                int _myYear = tempCalender.get(Calendar.YEAR);
                int _myMonth = tempCalender.get(Calendar.MONTH);
                int _myDay = tempCalender.get(Calendar.DAY_OF_MONTH);
                int _hrs = tempCalender.get(Calendar.HOUR_OF_DAY);
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    _hrs = _hrs + 1;
                }
                int _mins = tempCalender.get(Calendar.MINUTE);

                // both ends start from the stored times; the special cases below may replace them
                Calendar fcalendar = Calendar.getInstance();
                fcalendar.set(myyear, mymonth, myday, hourOfDay, minute);
                Calendar tcal = Calendar.getInstance();
                tcal.set(_myYear, _myMonth, _myDay, _hrs, _mins);

                // fcalendar was already set from the stored times above. This block only overrides
                // the start for "12:00 AM" entries, and a parse failure leaves the stored start in
                // place.
                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("12:00 AM")) {
                    try {
                        String dayString;
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            dateTimeFormatter.setTimeZone(TimeZone.getDefault());
                        } else {
                            dateTimeFormatter.setTimeZone(TimeZone
                                    .getTimeZone("UTC"));
                        }

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);
                        fcalendar.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 1 : 0, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    fcalendar.set(myyear, mymonth, myday, hourOfDay, minute);

                }

                // For a start label of "11:59 AM" the end moves to 23:59 of the entity date, or
                // 24:59 in daylight time, which rolls over to 00:59 of the next day. A failure
                // keeps the stored end.
                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("11:59 AM")) {
                    try {
                        String dayString;
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            dateTimeFormatter.setTimeZone(TimeZone.getDefault());
                        } else {
                            dateTimeFormatter.setTimeZone(TimeZone
                                    .getTimeZone("UTC"));
                        }

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);

                        tcal.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 24
                                        : 23, 59);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    tcal.set(_myYear, _myMonth, _myDay, _hrs, _mins);
                }


                // The start is read after both special cases, so an override of either end is
                // already applied.
                long startMillis = fcalendar.getTimeInMillis();
                long endMillis = tcal.getTimeInMillis();

                SQLiteDatabase db1 = DatabaseManager.getInstance()
                        .openDatabase();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception et) {
                    et.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box_all_buttons);
                dialog.setCancelable(true);
                // Activity_EventId holds "0" or the linked phone calendar event id.
                String columns[] = {"Activity_EventId"};
                String where = "Activity_Key = ? and Event_Key = ?";
                String args1[] = {
                        entity.getFavActivities().getEventActivityKey(),
                        Eventkey};
                // This lookup filters only on Activity_Key and Event_Key, so it matches rows of
                // any Favorited_Type. The cursor stays open for the handlers below.
                final Cursor c_ser = db1.query("Activity_Favorite", columns,
                        where, args1, null, null, null);
                c_ser.moveToFirst();
                final String Event_Id;
                if (c_ser.getCount() > 0) {
                    Event_Id = c_ser.getString(0);

                } else {
                    Event_Id = null;
                }

                // set the custom dialog components - text and buttons
                Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
                // "0" offers Add. Any other value is parsed with Long.parseLong when Remove is
                // pressed, so it must be a numeric event id.
                if (!Event_Id.equals("0")) {
                    profile.setText(AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                } else {
                    profile.setText(AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                }

                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
                dialogButton.setText(AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
                dialogButton.requestFocus();
                // if decline button is clicked, close the custom dialog
                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                cancel.setText(AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                cancel.setVisibility(View.VISIBLE);


                TextView text = (TextView) dialog.findViewById(R.id.title);
                TextView text1 = (TextView) dialog.findViewById(R.id.message);

                text.setText(sessionStartMin);
                text1.append(sessionName);
                text1.append("\n");
                text1.append(actLocation);

                profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Event_Id.equals("0")) {
                            int iNumRowsAffected = 0;
                            if (Build.VERSION.SDK_INT < 14) {
                                Uri deleteUri = null;

                                deleteUri = ContentUris.withAppendedId(
                                        Uri.parse(returnCalenderEventUri()),
                                        Long.parseLong(c_ser.getString(0)));
                                iNumRowsAffected = getActivity()
                                        .getContentResolver().delete(deleteUri,
                                                null, null);


                            } else if (Build.VERSION.SDK_INT >= 14) {
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        Uri deleteUri = null;

                                        deleteUri = ContentUris.withAppendedId(
                                                Events.CONTENT_URI,
                                                Long.parseLong(c_ser.getString(0)));
                                        iNumRowsAffected = getActivity()
                                                .getContentResolver().delete(deleteUri,
                                                        null, null);
                                    } else {
                                        cursValue = Long.parseLong(c_ser.getString(0));
                                        // For the remaining types a deferred removal uses code 6.
                                        // The event id is kept in cursValue, and no local row is
                                        // reset because iNumRowsAffected stays 0.
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 6);

                                    }
                                } else {
                                    Uri deleteUri = null;

                                    deleteUri = ContentUris.withAppendedId(
                                            Events.CONTENT_URI,
                                            Long.parseLong(c_ser.getString(0)));
                                    iNumRowsAffected = getActivity()
                                            .getContentResolver().delete(deleteUri,
                                                    null, null);
                                }
                            }
                            // Activity_EventId is reset to "0" only after the provider deleted the
                            // event, so a deferred removal keeps the old id.
                            if (iNumRowsAffected > 0) {
                                ContentValues cv = new ContentValues();
                                cv.put("Activity_EventId", "0");
                                String where = "Activity_Key = ? and Event_Key = ?";
                                String args1[] = {
                                        entity.getFavActivities()
                                                .getEventActivityKey(),
                                        Eventkey};

                                long result = db1.update("Activity_Favorite", cv,
                                        where, args1);
                                if (result > 0) {

                                    showMessage(getActivity(),
                                            AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage",
                                                    "This item has been removed from the Phone Calendar"));

                                }
                            }
                            c_ser.close();
                            DatabaseManager.getInstance().closeDatabase();

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        } else {

                            // Reset for the same reason as in the other branches. On API 7 and
                            // below neither insert path runs, EventId stays null and nothing is
                            // updated.
                            EventId = null;
                            // insert in phone Calendar.

                            // -- For API 8+
                            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                ContentValues event = new ContentValues();
                                event.put("calendar_id", 1);
                                event.put("title", sessionName);
                                event.put("description", sessionName);
                                event.put("eventLocation", actLocation);
                                event.put("dtstart", startMillis);
                                event.put("dtend", endMillis);
                                event.put("allDay", 1);
                                // status: 0~ tentative; 1~ confirmed; 2~
                                // canceled
                                event.put("eventStatus", 1);
                                event.put("visibility", 1);
                                event.put("hasAlarm", 1);
                                event.put("eventTimezone",
                                        java.util.TimeZone
                                                .getTimeZone(
                                                        "UTC")
                                                .getDisplayName());

                                String eventUriString = returnCalenderEventUri();
                                Uri eventUri = Uri.parse(eventUriString);

                                Uri returnUri = getActivity()
                                        .getContentResolver().insert(
                                                eventUri, event);

                                EventId = returnUri.getLastPathSegment();
                            }
                            // -- For API 14+
                            else if (Build.VERSION.SDK_INT >= 14) {


                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                        ContentResolver cr = getActivity().getContentResolver();
                                        ContentValues values = new ContentValues();
                                        values.put(Events.DTSTART, startMillis);
                                        values.put(Events.DTEND, endMillis);
                                        values.put(Events.TITLE, sessionName);
                                        values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                        values.put(Events.CALENDAR_ID, 1);
                                        values.put(Events.EVENT_TIMEZONE, timeZone.getDisplayName());
                                        Uri uri = cr.insert(Events.CONTENT_URI, values);
                                        EventId = uri.getLastPathSegment();
                                    } else {

                                        // On this path the dialog is dismissed before the
                                        // permission request. The dismiss further down then runs
                                        // on a dialog that is no longer showing, and Dialog
                                        // ignores that call.
                                        dialog.dismiss();
                                        tempStartMillis = startMillis;
                                        tempEndMillis = endMillis;
                                        tempSessionName = sessionName;
                                        tempActLocation = actLocation;
                                        tempSessionStartMin = sessionStartMin;
                                        // This branch sets the key only here, on the deferred
                                        // path. The branches above set it before the permission
                                        // check.
                                        activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                        // Code 3 marks a deferred insert for the remaining types.
                                        // The values it needs are the temp fields and
                                        // activityKetTextViewValue, which are all set just above.
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 3);

                                    }
                                } else {
                                    java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                    ContentResolver cr = getActivity().getContentResolver();
                                    ContentValues values = new ContentValues();
                                    values.put(Events.DTSTART, startMillis);
                                    values.put(Events.DTEND, endMillis);
                                    values.put(Events.TITLE, sessionName);
                                    values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                    values.put(Events.CALENDAR_ID, 1);
                                    values.put(Events.EVENT_TIMEZONE, timeZone.getDisplayName());
                                    Uri uri = cr.insert(Events.CONTENT_URI, values);
                                    EventId = uri.getLastPathSegment();
                                }
                            }

                            if (EventId != null) {
                                // The update matches Activity_Key alone, with no Event_Key and no
                                // Favorited_Type. Every Activity_Favorite row with this key
                                // receives the new event id.
                                String where = "Activity_Key = ?";
                                ContentValues cv = new ContentValues();
                                cv.put("Activity_EventId", EventId);
                                SQLiteDatabase db1 = DatabaseManager
                                        .getInstance().openDatabase();
                                long result = db1.update("Activity_Favorite", cv,
                                        where,
                                        new String[]{entity
                                                .getFavActivities()
                                                .getEventActivityKey()});

                                if (result > 0) {

                                    showMessage(getActivity(),
                                            AppRes.getValue(
                                                    "FAVORITE.PhoneCalendarAddMessage",
                                                    "This item has been added to the Phone Calendar"));

                                }
                                DatabaseManager.getInstance().closeDatabase();
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }

                    }
                });

                // for go to profile button
                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = position;
                        String activities_key = entity
                                .getFavActivities().getEventActivityKey();

                        // && binds tighter than ||, so "PF" matches without the isEmpty test.
                        // getType is already non-null here because it was compared earlier. AF or
                        // PF opens ActivityInfo.
                        if (!TextUtils.isEmpty(entity.getFavActivities().getType()) &&
                                entity.getFavActivities().getType().equals("AF") || entity.getFavActivities().getType().equals("PF")) {

                            Fragment fragment = new ActivityInfo();
                            Bundle bundle = new Bundle();
                            bundle.putString("ActivityKey", activities_key);
                            bundle.putBoolean("callfromCalender", true);
                            fragment.setArguments(bundle);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        } else if (!TextUtils.isEmpty(entity.getFavActivities().getType()) &&
                                entity.getFavActivities().getType().equals("ABF")) {
                            Fragment fragment = new AbstractProfileActivity();
                            Bundle bundle = new Bundle();
                            bundle.putString("AbstractKey", entity.getFavActivities().getEventActivityKey());
                            fragment.setArguments(bundle);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });


                // ...and here the action on cancel button click
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                // The dialog is shown only while the activity is still running, because showing it
                // on a finishing activity can throw.
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
