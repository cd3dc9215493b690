/*
 * Shows one event's detail screen from data stored under the current event key. onCreateView
 * parses Info.json with Gson into infos and fills the header, dates, location, HTML sections in
 * WebViews, planner, documents and additional info, hiding parts without data, while
 * questions.json decides whether the Q&A entry appears. Click listeners start side actions: a
 * calendar toggle that inserts or deletes a device calendar entry and records its id in the local
 * Event table, dialing, mail, website, attendee or moderator login for Q&A, and directions from
 * the first location update. Permission requests resume through onRequestPermissionsResult, using
 * row views the clicks saved.
 */
package com.pelnemex.eventapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.asaquestionmodule.QuestionAnswerFragment;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MapWebview;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.EventAdditionalInfoList;
import com.pelnemex.eventapp.models.EventDocumentList;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.QuestionsSettingClass;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment gives details about the event through webviews.
 */


public class EventInfoActivity extends BaseFragment {

    /**
     * Current event key, taken from the application object in onCreateView. It names the event's
     * folder under the app files directory (Info.json, questions.json, ModeratorLogin.json). It is
     * also the CEV_ClientEventKEY value used to read and update the calendar state row in the
     * Event table, and the key added to the moderator login list.
     */
    private String ekey = null;

    /**
     * Contact phone from Info.json. When the address block in onCreateView runs, a null, "null" or
     * blank value is rewritten to "", which getCalled treats as no number; getCalled calls equals
     * on it directly, so it has to hold a string by then.
     */
    private String PhoneNumber = null;
    /**
     * Contact email shown in the bottom bar. mailButtonEvent calls equals on it directly to reject
     * "null" and "" before building the send intent.
     */
    private String ELO_Email = null;
    /**
     * Event website; when present it is shown in the bottom bar and webButtonEvent passes it as
     * the url argument of the web view fragment.
     */
    private String WebUrl = null;
    /**
     * Event long name, used as the header text of the basic info block, as the analytics name, and
     * as title and description of any device calendar entry created here.
     */
    String Event_long_Name = null;
    String Name_for_google_analytics = "Event Info";
    ApplicationResource AppRes = null;
    /**
     * Last result of GetAddress; it is reset to "" whenever the geocoder finds nothing or throws
     * an IOException.
     */
    String CurrentAddress = "";
    String Event_CEV_Image_path = null;
    /**
     * Plain-text destination built from the location fields in onCreateView and passed to the map
     * fragment when a location update arrives. It is cleared with setLength(0) before each rebuild
     * so a recreated view does not append to the earlier text.
     */
    StringBuilder DestinationAddress = new StringBuilder();
    Theme thm = null;
    /**
     * Copied from the event settings; the location block is considered for display only when this
     * is true.
     */
    boolean SEV_DisplayLocation = false;
    /**
     * Venue name. onCreateView appends "<br>" to a present value or turns an absent one into "",
     * so after that point it holds markup, and the calendar code uses this changed value as the
     * event location.
     */
    String Event_ELO_Name = null;
    String Start_date = null;
    String End_date = null;
    /**
     * Inverted flag: true means the event is not yet in the device calendar and the next tap
     * offers to add it; false means an entry exists and the tap offers removal. It is set from the
     * is_added_toCal column in onCreateView and flipped only after the matching Event table update
     * changed a row.
     */
    boolean isAddedToCalendar = false;
    /**
     * Device calendar event id as a string, read from the is_added_toCal column (where "0" means
     * none) and replaced by the id from the insert URI. The delete path parses it with
     * Long.parseLong, so it must be numeric there.
     */
    String Event_Id1 = null;
    ImageView btn_add_to_cal = null;
    WebView cev_html_txt = null;
    WebView invitation_txt = null;
    WebView label_txt = null;
    WebView Additional_Info_Summery_Textview = null;
    WebView Additional_Info_DetailInfo_Textview = null;
    WebView Additional_Info_Notes_Textview = null;
    String documentpath = null;
    /**
     * Row view of the last tapped document; kept so the permission results with codes 4 and 143
     * can open that same row after the user answers the request.
     */
    View docview, getDocview;
    View eventinfoView = null;
    /**
     * These per-row views are reassigned on every pass of the document loop, so after onCreateView
     * they point at the last row's views; onDocumentClicked reads the path from the tapped row
     * view instead.
     */
    TextView edo_path = null;
    ProgressBar progressBar = null;
    ImageView auth_lock = null;
    ImageView imageView1 = null;
    Button open_pdf = null;
    NetworkCheck networkCheck = new NetworkCheck();
    String TAG = EventInfoActivity.class.getSimpleName();
    /**
     * Parsed Info.json. It stays null when the file is absent or unreadable; later sections then
     * either check for null or fall into the catch block around them.
     */
    EventInfo infos = null;
    /**
     * Copied from the questions.json settings and handed to the Q&A fragment as an argument.
     */
    boolean ApprovalRequiredForQuestionDisplay = false;
    /**
     * File of the document row last built or tapped; the click handler recomputes it so it matches
     * the tapped document rather than the last row built.
     */
    File file = null;
    /**
     * Last choice made in the call popup; SpinnerAdapter compares each item with it to choose the
     * text colour. It starts as "Call".
     */
    String sortByValue = "Call";
    /**
     * Listener registered for location updates in getDirection; kept in a field so onDestroy can
     * unregister it if no update arrived before the fragment was destroyed.
     */
    LocationListener directionListener = null;

    /**
     * Hides the soft keyboard each time the screen returns, then resumes the WebViews paused in
     * onPause; the try catches a null activity or window.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        resumeWebview();
    }

    /**
     * Gives address by using latitude and longitude.
     */
    public String GetAddress(String lat, String lon) {
        // Reverse geocodes with the device locale and asks for at most one result. Every address
        // line of that result, from index 0 through getMaxAddressLineIndex, is appended with a
        // trailing newline, so two lines L0 and L1 give "L0\nL1\n". The text is stored in
        // CurrentAddress and returned; no result or an IOException gives "". A non-numeric lat or
        // lon makes parseDouble throw NumberFormatException, which this method does not catch.
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            // 1 is the maximum number of results to return
            List<Address> addresses = geocoder.getFromLocation(
                    Double.parseDouble(lat), Double.parseDouble(lon), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(
                            "\n");
                }
                CurrentAddress = strReturnedAddress.toString();

            } else {
                CurrentAddress = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            CurrentAddress = "";
        }
        return CurrentAddress;
    }

    /**
     * Returns the calendar events URI used on older platform versions.
     */
    public String returnCalenderEventUri() {
        if (Build.VERSION.SDK_INT <= 7) {
            return "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            return "content://com.android.calendar/events";
        }
        return null;
    }

    private void addORRemoveEventFromCalendar() {
        // Shows a Yes/No dialog whose question depends on isAddedToCalendar. On Yes it either
        // deletes the stored device calendar entry or inserts a new one, and records the outcome
        // in the Event table row for ekey so onCreateView can restore the icon later.
        // OnButtonClickListener and the code 3 permission result reach it once calendar read and
        // write access are held, or directly below Android M.
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.d("TAG", "addORRemoveEventFromCalendar: LLLOOOPPPP---->11111");
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button done = (Button) dialog.findViewById(R.id.dialog_ok);
        done.setText(("Yes"));
        done.setVisibility(View.VISIBLE);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancel.setText(("No"));
        cancel.setVisibility(View.VISIBLE);
        done.setTextColor(thm.getHeaderBackColor());
        cancel.setTextColor(thm.getHeaderBackColor());
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(" Calendar ");
        TextView text = (TextView) dialog.findViewById(R.id.message);
        // isAddedToCalendar true means the event is not yet in the calendar, so the add question
        // is asked; false asks about removal.
        text.setText(isAddedToCalendar ? "Do you want to add this event to your device calendar?" : "Do you want to remove this event from your device calendar?");
        done.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("TAG", "addORRemoveEventFromCalendar: LLLOOOPPPP---->22222");
                int rows = 0;
                SQLiteDatabase db = null;
                long result = 0;
                Uri event = null;
                String eventID;
                // The database is opened before either branch and closed once at the end of the
                // click, so both paths share one openDatabase and one closeDatabase on the
                // DatabaseManager.
                db = DatabaseManager.getInstance().openDatabase();
                // Removal runs only when an id is known and the flag says an entry exists; every
                // other state, including a null id, goes to the add branch.
                if (!(Event_Id1 == null) && isAddedToCalendar == false) {

                    if (Build.VERSION.SDK_INT < 14) {

                        // Below level 14 the row URI is the legacy events URI with the id
                        // appended, so a stored id 42 gives .../events/42; a non-numeric id makes
                        // Long.parseLong throw here.
                        Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                        event = ContentUris.withAppendedId(DeleteEventsUri,
                                Long.parseLong(Event_Id1));

                        rows = getActivity().getContentResolver().delete(event, null, null);

                        Log.d(TAG, "addToFavrite: DELEETTETEETTETETE------->1111");
                        Log.d(TAG, "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(Event_Id1));
                        Log.d(TAG, "addToFavrite: Event_Id1---->" + Event_Id1);
                        Log.d(TAG, "addToFavrite: DeleteEventsUri---->" + DeleteEventsUri);
                        Log.d(TAG, "addToFavrite: rows---->" + rows);

                    } else {
                        Uri deleteUri = null;

                        // From level 14 the delete targets the CalendarContract events URI with
                        // the stored id appended; rows tells how many entries the provider
                        // removed.
                        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(Event_Id1));
                        rows = getActivity().getContentResolver().delete(deleteUri, null, null);

                        Log.d(TAG, "addToFavrite: DELEETTETEETTETETE------->222222");
                        Log.d(TAG, "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(Event_Id1));
                        Log.d(TAG, "addToFavrite: Event_Id1---->" + Event_Id1);
                        Log.d(TAG, "addToFavrite: deleteUri---->" + deleteUri);
                        Log.d(TAG, "addToFavrite: rows---->" + rows);
                    }

                    // The local row is reset only when the provider reports at least one deleted
                    // row. Storing "0" marks the event as not added for the next onCreateView, and
                    // the icon and flag change only when that update touched a row.
                    if (rows > 0) {

                        ContentValues newValues = null;
                        newValues = new ContentValues();
                        newValues.put("is_added_toCal", "0");
                        result = db.update("Event", newValues, "CEV_ClientEventKEY = ?",
                                new String[]{ekey});
                        if (result > 0) {
                            isAddedToCalendar = true;
                            btn_add_to_cal.setImageResource(R.drawable.grey_calendar);
                        }
                    }

                } else {
                    try {
                        // Converts the stored UTC start and end strings into local wall-clock
                        // fields. The string is parsed as if it were local time and the zone's raw
                        // offset is then added, so in a zone at +5:30 a stored 10:00 becomes
                        // 15:30. Year, month, day, hour and minute are read back from that shifted
                        // instant.
                        Calendar cal = Calendar.getInstance();
                        TimeZone tz = cal.getTimeZone();

                        int tzOffset = tz.getRawOffset();

                        long start = 0;
                        long end = 0;

                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        sdf.setTimeZone(tz);
                        Date offsetStartDate = sdf
                                .parse(infos.getStartDateTimeUTC());
                        Date startDatePlusOffset = new Date(
                                offsetStartDate.getTime() + tzOffset);
                        cal.setTime(startDatePlusOffset);

                        int y = cal.get(Calendar.YEAR);
                        int m = cal.get(Calendar.MONTH);
                        int d = cal.get(Calendar.DATE);
                        int h = cal.get(Calendar.HOUR_OF_DAY);

                        // getRawOffset leaves out daylight saving, so an instant that falls in
                        // daylight time gets one more hour. Hour 23 becomes 24, which the lenient
                        // Calendar.set below rolls to hour 0 of the next day.
                        boolean daylightTime = tz.inDaylightTime(startDatePlusOffset);
                        if (daylightTime) {
                            h++;
                        }

                        int mm = cal.get(Calendar.MINUTE);

                        Calendar c = Calendar.getInstance();
                        c.set(y, m, d, h, mm);
                        start = c.getTimeInMillis();

                        // The end time goes through the same offset and daylight steps, using the
                        // end string from infos, and ends in endCal.
                        Calendar endCal = Calendar.getInstance();
                        Date offsetEndDate = sdf.parse(infos.getEndDateTimeUTC());
                        c = Calendar.getInstance();
                        Date endDatePlusOffset = new Date(offsetEndDate.getTime()
                                + tzOffset);
                        c.setTime(endDatePlusOffset);
                        y = c.get(Calendar.YEAR);
                        m = c.get(Calendar.MONTH);
                        d = c.get(Calendar.DATE);
                        h = c.get(Calendar.HOUR_OF_DAY);

                        daylightTime = tz.inDaylightTime(endDatePlusOffset);
                        if (daylightTime) {
                            h++;
                        }

                        mm = c.get(Calendar.MINUTE);

                        endCal.set(y, m, d, h, mm);
                        end = endCal.getTimeInMillis();
                        // Levels 8 to 13 write raw column names to the legacy provider. The entry
                        // is marked all-day with UTC as its zone, and the new id is taken from the
                        // last path segment of the URI the insert returns.
                        if (Build.VERSION.SDK_INT > 7
                                && Build.VERSION.SDK_INT < 14) {

                            ContentValues contentValues = null;

                            contentValues = new ContentValues();
                            contentValues.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                            contentValues.put("title", Event_long_Name);
                            contentValues.put("description", Event_long_Name);
                            contentValues.put("eventLocation", Event_ELO_Name);

                            contentValues.put("dtstart", start);
                            contentValues.put("dtend", end);

                            contentValues.put("allDay", 1);
                            contentValues.put("eventStatus", 1);
                            contentValues.put("visibility", 1);
                            TimeZone timeZone = TimeZone
                                    .getTimeZone("UTC");

                            contentValues.put("eventTimezone",
                                    timeZone.getID());
                            Uri CalendarEventsUri = Uri
                                    .parse(returnCalenderEventUri());
                            Uri myEvent = getActivity().getContentResolver()
                                    .insert(CalendarEventsUri, contentValues);

                            eventID = myEvent.getLastPathSegment();
                            Event_Id1 = eventID;

                        } else if (Build.VERSION.SDK_INT >= 14) {

                            // Level 14 and up use CalendarContract columns with UTC as the zone;
                            // the description joins name, venue and name again with spaces. If the
                            // insert returns null, getLastPathSegment throws and the outer catch
                            // shows the failure message.
                            String timezone = null;
                            TimeZone timeZone = TimeZone.getTimeZone("UTC");
                            timezone = timeZone.getID();

                            ContentResolver cr = getActivity()
                                    .getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, start);
                            values.put(CalendarContract.Events.DTEND, end);
                            values.put(CalendarContract.Events.TITLE,
                                    Event_long_Name);

                            values.put(CalendarContract.Events.DESCRIPTION, Event_long_Name
                                    + " " + Event_ELO_Name + " "
                                    + Event_long_Name);

                            values.put(CalendarContract.Events.EVENT_LOCATION, Event_ELO_Name);
                            values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                            values.put(CalendarContract.Events.EVENT_TIMEZONE,
                                    timezone);
                            Uri CalendarEventsUri = CalendarContract.Events.CONTENT_URI;

                            Log.d("TAG", "addORRemoveEventFromCalendar: LLLOOOPPPP---->333333333");
                            // The insert goes to the first writable calendar (else id 1). The id from the returned URI
                            // becomes Event_Id1.
                            Uri uri = cr.insert(CalendarEventsUri, values);
                            eventID = uri.getLastPathSegment();
                            Event_Id1 = eventID;

                            // When the calendar permission helper reports access, a second entry
                            // with the same times is inserted into calendar id 3 using the
                            // device's default zone, then read back by its id; the log records
                            // whether exactly one row came back. Any failure in this part is only
                            // logged and does not stop the table update below.
                            try {
                                if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                                    ContentResolver contentResolversnd = getActivity().getContentResolver();
                                    ContentValues contentValuessnd = new ContentValues();
                                    contentValuessnd.put(CalendarContract.Events.DTSTART, start);
                                    contentValuessnd.put(CalendarContract.Events.DTEND, end);
                                    contentValuessnd.put(CalendarContract.Events.TITLE,
                                            Event_long_Name);

                                    contentValuessnd.put(CalendarContract.Events.DESCRIPTION, Event_long_Name
                                            + " " + Event_ELO_Name + " "
                                            + Event_long_Name);
                                    contentValuessnd.put(CalendarContract.Events.CALENDAR_ID, 3);
                                    contentValuessnd.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone
                                            .getDefault().getID());
                                    Uri createdEventUri = contentResolversnd.insert(CalendarContract.Events.CONTENT_URI, contentValuessnd);
                                    long eventId = Long.parseLong(createdEventUri.getLastPathSegment());
                                    Uri events = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);

                                    Cursor cursor = getActivity().managedQuery(events, null, null, null, null);
                                    Log.d(TAG, "onClick: AAAADDDEEE---EVENTIDD--->" + eventId);
                                    Log.d(TAG, "onClick: AAAADDDEEE---events--->" + events);
                                    Log.d(TAG, "onClick: AAAADDDEEE---cursor--->" + cursor);

                                    if (cursor.getCount() == 1) {
                                        Log.d("TAG", "ReminderAfterAccept: Added");
                                    } else {
                                        Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                    }
                                } else {
                                    Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                                }

                            } catch (Exception e) {
                                Log.d("TAG", "ddddddd: Exception--->" + e.getMessage());
                            }

                            // Event_Id1 now holds the id just inserted. It is stored in
                            // is_added_toCal so the next onCreateView shows the blue icon, and the
                            // flag flips to false only when that update touched a row.
                            if (!(Event_Id1 == null)) {
                                Log.d("TAG", "addORRemoveEventFromCalendar: LLLOOOPPPP---->444444444");

                                ContentValues args = new ContentValues();
                                args.put("is_added_toCal", Event_Id1);
                                result = db.update("Event", args,
                                        "CEV_ClientEventKEY = ?",
                                        new String[]{ekey});
                                Log.d("TAG", "addORRemoveEventFromCalendar: LLLOOOPPPP---->666666");
                                if (result > 0) {
                                    isAddedToCalendar = false;
                                    btn_add_to_cal
                                            .setImageResource(R.drawable.blue_calendar_added);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse, provider or null failure in the add path ends here with a
                        // short message; the database is still closed after this block.
                        e.printStackTrace();
                        showMessage("Unable to add event to calendar.");
                    }
                }

                DatabaseManager.getInstance().closeDatabase();

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // No only closes the dialog; the calendar and the Event table are left untouched.
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        // A dialog shown on a finishing activity cannot attach to its window, so showing is
        // skipped in that case.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    private void loadQAFragment(String UserProfileKey) {
        // Opens the Q&A screen for this event. UserProfileKey is the member key after attendee
        // sign-in, or "" for moderator and anonymous access. ActivityKey is empty and ISEventLevel
        // true, marking event-level questions. The access code falls back to "" when infos or its
        // code is null.
        Fragment fragment = new QuestionAnswerFragment();
        Bundle bnd = new Bundle();
        bnd.putString("UserProfileKey", UserProfileKey);
        bnd.putString("ActivityKey","");
        bnd.putString("QuestionAccessCode", infos != null && infos.getQuestionAccessCode() != null ? infos.getQuestionAccessCode() : "");
        bnd.putBoolean("ApprovalRequiredForQuestionDisplay", ApprovalRequiredForQuestionDisplay);
        bnd.putBoolean("ISEventLevel", true);
        fragment.setArguments(bnd);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 420 is the one showLoginOptions starts sign-in with. Only a returned
        // "result" of true continues to Q&A, using the member profile key stored for the client
        // key.
        if (requestCode == 420 && data != null) {
            boolean isLoggedIn = data.getBooleanExtra("result", false);
            if (isLoggedIn) {
                loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            }
        }
    }

    private boolean isModeratorLoggedIn() {
        // Reads ModeratorLogin.json from the event folder, which holds {"Keys": [...]} as written
        // by authenticateModerator, and returns true once ekey appears among the keys. An absent
        // or empty file, no Keys array or malformed JSON all end in false.
        String Event_DataPath = getActivity().getFilesDir() + "/" + ekey;
        File f = new File(Event_DataPath, "ModeratorLogin.json");
        if (f.exists()) {
            StringBuilder strbilder = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "ModeratorLogin");
            if (strbilder != null && strbilder.length() > 0) {
                try {
                    String jsonString = strbilder != null ? strbilder.toString() : "";
                    JSONObject jObject = new JSONObject(jsonString);
                    JSONArray jArray = jObject.getJSONArray("Keys");
                    List<String> list = new ArrayList<>();
                    // The list is checked after each add, so the loop returns as soon as ekey is
                    // reached; keys ["A","B"] with ekey "B" return true on the second pass.
                    for (int i = 0; i < jArray.length(); i++) {
                        list.add(jArray.get(i).toString());
                        if (list.contains(ekey)) {
                            return true;
                        }
                    }
                    return false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private void showLoginOptions() {
        // Offers two routes into Q&A: index 0 starts the sign-in activity for result 420, handled
        // in onActivityResult, and index 1 asks for the moderator access code, compared with the
        // event's QuestionAccessCode or "" when none is set.
        final CharSequence[] items = {"Sign in as Attendee", "Sign in as Moderator"};

        final AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

        b.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent i = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        i.putExtra("dialogtype", "Signin");
                        i.putExtra("from", "");
                        i.putExtra("reqestCode", 420);
                        i.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(i, 420);
                        break;
                    case 1:
                        authenticateModerator(getActivity(), (infos != null && infos.getQuestionAccessCode() != null ? infos.getQuestionAccessCode() : ""));
                        break;
                }
            }
        });

        AlertDialog d = b.create();
        d.show();
    }

    /**
     * Error dialog shown over the access-code dialog. Try again closes only this error, leaving
     * the code dialog open with its field already cleared for a new entry; Cancel closes both. The
     * title text is set but the title view is hidden.
     */
    void showAlertForWrongAccessCode(final Dialog accdialog) {
        final Dialog dialog1 = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog1.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog1.setContentView(R.layout.dialog_box);
        dialog1.setCancelable(true);
        Button done = (Button) dialog1.findViewById(R.id.dialog_ok);
        done.setText("Try again");
        done.requestFocus();
        Button cancel = (Button) dialog1.findViewById(R.id.dialog_cancel);
        done.setTextColor(thm.getHeaderBackColor());
        cancel.setVisibility(View.VISIBLE);
        cancel.setText("Cancel");
        cancel.setTextColor(thm.getHeaderBackColor());
        TextView title = (TextView) dialog1.findViewById(R.id.title);
        TextView text = (TextView) dialog1.findViewById(R.id.message);
        title.setVisibility(View.GONE);
        title.setText("Error");
        text.setText("Invalid access code entered. Please try again.");
        done.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (accdialog != null)
                    accdialog.dismiss();
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Shows a full-screen access-code dialog. The typed code is trimmed and compared with
     * givenCode ignoring case, so " abc " matches "ABC". On a match the event key is recorded in
     * ModeratorLogin.json, so isModeratorLoggedIn lets the next Q&A tap skip this step, and Q&A
     * opens without a profile key. An exception while building the dialog is swallowed and nothing
     * is shown.
     */
    public void authenticateModerator(final Context c, final String givenCode) {
        try {
            final Dialog accessDialog = new Dialog(c, R.style.ThemeDialogCustom);
            try {
                accessDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            accessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            accessDialog.setContentView(R.layout.layout_access_code_for_qa);
            accessDialog.setCancelable(true);
            accessDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Button done = (Button) accessDialog.findViewById(R.id.ok);
            done.requestFocus();
            ImageView cancel = (ImageView) accessDialog.findViewById(R.id.cancel);
            final EditText accessCodeEdit = (EditText) accessDialog.findViewById(R.id.ed_accesscode);

            done.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager mgr = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(accessCodeEdit.getWindowToken(), 0);
                    String moderatorCode = accessCodeEdit.getText().toString().trim();
                    boolean isValid = moderatorCode.equalsIgnoreCase(givenCode);
                    if (isValid) {
                        if (accessDialog != null) {
                            accessDialog.dismiss();
                            String path = getActivity().getFilesDir() + "/" + ekey;
                            File modLogged = new File(path, "ModeratorLogin.json");

                            JSONObject jo = new JSONObject();
                            JSONArray keys = new JSONArray();
                            // Existing keys are loaded first so moderator logins for other events
                            // survive the rewrite; a file that does not parse is ignored and
                            // replaced by a new object.
                            if (modLogged.exists()) {
                                StringBuilder strbilder = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "ModeratorLogin");
                                if (strbilder != null && strbilder.length() > 0) {
                                    try {
                                        jo = new JSONObject(strbilder.toString());
                                        keys = jo.getJSONArray("Keys");
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                            try {
                                List<String> list = new ArrayList<>();
                                // max is the current length, so put(max, ekey) appends: keys ["A"]
                                // with ekey "B" become ["A","B"], while a key already listed is
                                // not added twice.
                                int max = keys.length();
                                for (int i = 0; i < keys.length(); i++) {
                                    list.add(keys.get(i).toString());
                                }
                                if (!list.contains(ekey))
                                    keys.put(max, ekey);

                                jo.put("Keys", keys);
                                String InputJsonObj = jo.toString();
                                // The file is overwritten (append false) with the whole JSON text;
                                // a write failure is only logged and Q&A still opens.
                                FileOutputStream fos = new FileOutputStream(modLogged, false);
                                fos.write(InputJsonObj.getBytes());
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadQAFragment("");
                        }
                    } else {
                        accessCodeEdit.setText("");
                        showAlertForWrongAccessCode(accessDialog);
                    }
                }
            });

            cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    InputMethodManager mgr = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(accessCodeEdit.getWindowToken(), 0);
                    if (accessDialog != null) {
                        accessDialog.dismiss();
                    }
                }
            });
            // The context is cast to Activity to check whether it is finishing; showLoginOptions
            // passes getActivity(), which satisfies the cast.
            if (!((Activity) c).isFinishing()) {
                accessDialog.show();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Builds the whole screen in one pass: reads the event key and theme, parses Info.json and
        // questions.json, restores the calendar state from the database, then fills each section
        // and hides those without data. Sections are guarded separately, so a failure in the large
        // settings block is caught and later sections still render with whatever values were set.
        eventinfoView = inflater.inflate(R.layout.eventinfoactivity, null);
        Log.d("TAG", "onCreateView: hjhjshgsgjhsgjhsgjhsgsdhjgsadjhd");
        AppRes = ApplicationResource.getInstance(getActivity().getApplicationContext());

        Bundle b = getArguments();
        // The event key comes from the application object, not from the arguments; the arguments
        // supply only MenuName for the header.
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(),
                ekey);
        LinearLayout ll = (LinearLayout) eventinfoView
                .findViewById(R.id.inner_content);
        ll.setBackgroundColor(thm.getPageBackColor());

        TextView basic_info = (TextView) eventinfoView
                .findViewById(R.id.event_basic_info);
        basic_info.setTextColor(thm.getItemHeaderForeColor());
        String moduleName = b.getString("MenuName");
        mainFragmentActivity.setHeaderLabel(moduleName);
        ApplicationClass.moduleName = moduleName;


        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Info.json sits in the event's folder under the app files directory. An absent file or
        // bad JSON leaves infos null, and the reader is closed in finally either way.
        File infoJSON = new File(getActivity().getApplicationContext()
                .getFilesDir().toString(), "/" + ekey + "/" + "Info.json");
        Gson gson = new GsonBuilder().create();

        FileReader infoReader = null;
        try {
            infoReader = new FileReader(infoJSON);
            infos = gson.fromJson(infoReader, EventInfo.class);
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();

        } catch (JsonIOException e1) {
            e1.printStackTrace();

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } finally {
            closeReader(infoReader);
        }

        LinearLayout layout_qa = (LinearLayout) eventinfoView.findViewById(R.id.layout_qa);
        layout_qa.setVisibility(View.GONE);

        String Event_DataPath = getActivity().getFilesDir()
                .toString()
                + "/"
                + ekey;

        // The Q&A entry stays hidden unless questions.json exists and its settings turn the event
        // question feature on.
        File questions = new File(Event_DataPath, "questions.json");
        if (questions.exists()) {

            FileReader questionsReader = null;
            try {
                questionsReader = new FileReader(questions);
                final QuestionsSettingClass QASetting = gson.fromJson(questionsReader, QuestionsSettingClass.class);
                if (QASetting != null && QASetting.getQuestionSetting() != null && QASetting.getQuestionSetting().isEventQuestionFeatureOn()) {
                    layout_qa.setVisibility(View.VISIBLE);
                    ApprovalRequiredForQuestionDisplay = QASetting.getQuestionSetting().isApprovalRequiredForQuestionDisplay();
                    layout_qa.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Q&A needs a connection. If authentication is required or the user is
                            // already registered, a registered user enters with the member key, a
                            // logged-in moderator with "", and anyone else gets the login choice.
                            // If authentication is not required and the user is not registered,
                            // Q&A opens with "".
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                if (QASetting.getQuestionSetting().isAuthenticationRequired() || writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                        loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                                    } else if (isModeratorLoggedIn()) {
                                        loadQAFragment("");
                                    } else {
                                        showLoginOptions();
                                    }
                                } else {
                                    loadQAFragment("");
                                }
                            } else {
                                showMessage(AppRes.getValue("APP.NoNetworkTitle",
                                        "Alert")
                                        + "\n"
                                        + AppRes.getValue(
                                        "APP.NoNetworkMessage",
                                        "No network avalible"));
                            }
                        }
                    });
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                closeReader(questionsReader);
            }
        }


        // Event Add to Calendar
        btn_add_to_cal = (ImageView) eventinfoView
                .findViewById(R.id.btn_add_to_cal);

        LinearLayout layout_cal = (LinearLayout) eventinfoView.findViewById(R.id.layout_cal);
        // The calendar row goes through OnButtonClickListener, which checks calendar permissions
        // before showing the add or remove dialog.
        layout_cal.setOnClickListener(new OnButtonClickListener());

        Cursor cur1 = null;
        SQLiteDatabase db = null;
        try {
            // is_added_toCal holds either "0" or a device calendar event id. A stored id shows the
            // blue icon and sets the flag to false (entry exists); "0", null or no row shows the
            // grey icon and true. The cursor and database are closed afterwards even when the
            // query threw.
            db = DatabaseManager.getInstance().openDatabase();
            cur1 = db.query("Event", new String[]{"is_added_toCal"},
                    "CEV_ClientEventKEY = ?", new String[]{ekey}, null,
                    null, null);
            cur1.moveToFirst();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (cur1 != null && cur1.getCount() >= 1) {
            String eventID = null;

            eventID = cur1.getString(0);
            Event_Id1 = eventID;
            if (eventID != null && !eventID.equals("0")) {
                btn_add_to_cal.setImageResource(R.drawable.blue_calendar_added);
                isAddedToCalendar = false;

            } else {
                btn_add_to_cal.setImageResource(R.drawable.grey_calendar);
                isAddedToCalendar = true;// true is set when event is not added
                //  to calendar
            }
        } else {
            btn_add_to_cal.setImageResource(R.drawable.grey_calendar);
            isAddedToCalendar = true;// true is set when event is not added to
            // calendar
        }
        if (cur1 != null) {
            cur1.close();
        }
        DatabaseManager.getInstance().closeDatabase();

        String CEV_Description = null, CEV_Summary = null, CEV_DetailInfo = null, CEV_Notes = null,
                ELO_PostalCode = null, dateinfo = null,
                ELO_AddressLine1 = null, ELO_AddressLine2 = null, ELO_City = null, ELO_State = null, ELO_Country = null;
        String SEV_AdditionalInfoLabel = null;
        String SEV_DetailInfoLabel = null;
        String SEV_DisplayPlanner = null;
        String SEV_PlannerLabel = null;
        String SEV_DisplayProfileImage = null;
        String SEV_SummaryLabel = null;
        String SEV_NotesLabel = null;
        String SEV_DisplayAdditionalInfo = null;
        try {

            // Copies fields out of infos. If infos is null the first call throws and the catch at
            // the end of this block skips straight to the views below, leaving these locals null
            // and the contact bar, image and address untouched.
            Event_long_Name = infos.getCEV_LongName();
            dateinfo = infos.getDateInfo();
            Event_ELO_Name = infos.getELO_Name();
            ELO_AddressLine1 = infos.getELO_AddressLine1();
            ELO_AddressLine2 = infos.getELO_AddressLine2();
            ELO_City = infos.getELO_City();
            ELO_State = infos.getELO_State();
            ELO_Country = infos.getELO_Country();
            CEV_Description = infos.getCEV_Description();
            CEV_Summary = infos.getCEV_Summary();
            CEV_DetailInfo = infos.getCEV_DetailInfo();
            CEV_Notes = infos.getCEV_Notes();
            ELO_PostalCode = infos.getELO_PostalCode();
            PhoneNumber = infos.getELO_Phone();
            ELO_Email = infos.getELO_Email();
            WebUrl = infos.getCEV_URL();
            Start_date = infos.getCEV_StartDate();
            End_date = infos.getCEV_Enddate();

            // Settings may be absent; then the display flags stay null or false and their sections
            // stay hidden. A non-blank profile page heading replaces the header label set from
            // MenuName.
            EventInfo.EventInfoSetting settingObj = infos.getSettings();
            if (!(settingObj == null)) {
                if (settingObj.getSEV_ProfilePageHeading() != null && NetworkCheck.nullCheck(settingObj.getSEV_ProfilePageHeading().trim())) {
                    mainFragmentActivity.setHeaderLabel(settingObj.getSEV_ProfilePageHeading().trim());
                }
                SEV_DisplayAdditionalInfo = settingObj.getSEV_DisplayAdditionalInfo();
                SEV_AdditionalInfoLabel = settingObj.getSEV_AdditionalInfoLabel();
                SEV_DetailInfoLabel = settingObj.getSEV_DetailInfoLabel();
                SEV_DisplayPlanner = settingObj.getSEV_DisplayPlanner();
                SEV_PlannerLabel = settingObj.getSEV_PlannerLabel();
                SEV_DisplayProfileImage = settingObj.getSEV_DisplayProfileImage();
                SEV_SummaryLabel = settingObj.getSEV_SummaryLabel();
                SEV_NotesLabel = settingObj.getSEV_NotesLabel();
                SEV_DisplayLocation = settingObj.isSEV_DisplayLocation();
            }

            ImageButton Web = (ImageButton) eventinfoView.findViewById(R.id.Web);
            Web.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    webButtonEvent();
                }
            });
            // The three contact icons are decoded from resources and scaled through
            // NetworkCheck.getBitmap with the screen metrics read above.
            Resources resourcesWeb = getActivity().getApplicationContext().getResources();
            Bitmap iconWeb = BitmapFactory.decodeResource(resourcesWeb,
                    R.drawable.grey_web);

            Web.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck.getBitmap(
                    iconWeb, metrics)));

            ImageButton mail = (ImageButton) eventinfoView.findViewById(R.id.mail);
            mail.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mailButtonEvent();
                }
            });
            Bitmap iconmail = BitmapFactory.decodeResource(getActivity()
                    .getApplicationContext().getResources(), R.drawable.grey_mail);
            mail.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck
                    .getBitmap(iconmail, metrics)));

            ImageButton tel = (ImageButton) eventinfoView.findViewById(R.id.tel);
            Bitmap icontel = BitmapFactory.decodeResource(getActivity()
                    .getApplicationContext().getResources(), R.drawable.grey_phone);

            tel.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck
                    .getBitmap(icontel, metrics)));
            boolean isstringTrue = false;
            boolean isTel = false;
            boolean isMail = false;
            boolean isWeb = false;

            // Each present contact item shows its row and sets isstringTrue. Separators sp1/spp1
            // and sp2/spp2 appear only when an earlier item is already shown, so phone plus web
            // gives only the separator before web. The phone icon is made unclickable while the
            // mail and web icons are enabled.
            if (NetworkCheck.nullCheck(PhoneNumber)) {
                RelativeLayout relTel = (RelativeLayout) eventinfoView
                        .findViewById(R.id.rel_tel);

                relTel.setVisibility(View.VISIBLE);
                TextView txtTel = (TextView) eventinfoView
                        .findViewById(R.id.txt_tel);
                isstringTrue = true;
                isTel = true;

                txtTel.setText(PhoneNumber);
                tel.setClickable(false);
                tel.setEnabled(false);

            }
            if (NetworkCheck.nullCheck(ELO_Email)) {
                if (isstringTrue == true) {

                    TextView sp1 = (TextView) eventinfoView
                            .findViewById(R.id.sp1);
                    TextView spp1 = (TextView) eventinfoView
                            .findViewById(R.id.spp1);
                    sp1.setVisibility(View.VISIBLE);

                    spp1.setVisibility(View.VISIBLE);
                }
                RelativeLayout relmail = (RelativeLayout) eventinfoView
                        .findViewById(R.id.rel_mail);
                isstringTrue = true;
                isMail = true;
                relmail.setVisibility(View.VISIBLE);
                TextView txtMail = (TextView) eventinfoView
                        .findViewById(R.id.txt_mail);

                txtMail.setText(ELO_Email);
                mail.setClickable(true);
                mail.setEnabled(true);

            }
            if (NetworkCheck.nullCheck(WebUrl)) {
                if (isstringTrue == true) {

                    TextView sp2 = (TextView) eventinfoView
                            .findViewById(R.id.sp2);
                    TextView spp2 = (TextView) eventinfoView
                            .findViewById(R.id.spp2);
                    sp2.setVisibility(View.VISIBLE);

                    spp2.setVisibility(View.VISIBLE);
                }
                isstringTrue = true;
                isWeb = true;
                RelativeLayout relWeb = (RelativeLayout) eventinfoView
                        .findViewById(R.id.rel_web);
                relWeb.setVisibility(View.VISIBLE);
                TextView txtWeb = (TextView) eventinfoView
                        .findViewById(R.id.txt_web);

                txtWeb.setText(WebUrl);
                Web.setClickable(true);
                Web.setEnabled(true);

            }

            // Themed gradients by combination: phone gets one when it is alone, with mail, or
            // whenever web is shown; mail whenever present; web when alone, with mail, or whenever
            // phone is shown. With only web present, both the phone and web buttons get the
            // gradient.
            if ((isTel && !isMail && !isWeb) || (isTel && isMail) || isWeb) {
                if (Build.VERSION.SDK_INT > 15) {
                    tel.setBackground(thm.getGradientColorCallMailWeb());
                } else {
                    tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                }
            }
            if (isMail) {
                if (Build.VERSION.SDK_INT > 15) {
                    mail.setBackground(thm.getGradientColorCallMailWeb());
                } else {
                    mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                }
            }
            if ((isWeb && !isMail && !isTel) || (isWeb && isMail) || isTel) {
                if (Build.VERSION.SDK_INT > 15) {
                    Web.setBackground(thm.getGradientColorCallMailWeb());
                } else {
                    Web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                }
            }

            // The bottom button bar becomes visible once any of phone, mail or web is present.
            if (isstringTrue == true) {
                LinearLayout layout = (LinearLayout) eventinfoView
                        .findViewById(R.id.ll_bottom_button_layout);
                layout.setVisibility(View.VISIBLE);

            }

            ImageView event_image = (ImageView) eventinfoView
                    .findViewById(R.id.event_image);
            LinearLayout imageborderlayout = (LinearLayout) eventinfoView
                    .findViewById(R.id.imageborderlayout);
            try {
                if (SEV_DisplayProfileImage.equals("true")) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.noimageavailable)
                            .showImageOnFail(R.drawable.noimageavailable)
                            .cacheInMemory(true).cacheOnDisc(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
                    Event_CEV_Image_path = infos.getCEV_Image();
                    if (NetworkCheck.nullCheck(Event_CEV_Image_path)) {
                        String Event_ImagePath = getActivity()
                                .getApplicationContext().getFilesDir()
                                .toString();
                        String CEV_Image_path = null;
                        String Image_Path = null;
                        CEV_Image_path = Event_CEV_Image_path.replace("\\",
                                "/");

                        Image_Path = Event_ImagePath + "/" + CEV_Image_path;

                        imageborderlayout.setVisibility(View.VISIBLE);

                        imageLoader.displayImage("file://" + Image_Path,
                                event_image, options);

                    } else {
                        if (settingObj != null && infos.getSettings().getSEV_DisplayProfileDefaultImage().equals("true")) {
                            imageborderlayout.setVisibility(View.VISIBLE);
                        } else {
                            imageborderlayout.setVisibility(View.GONE);
                            event_image.setVisibility(View.GONE);
                        }

                    }
                } else {
                    imageborderlayout.setVisibility(View.GONE);
                    event_image.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                imageborderlayout.setVisibility(View.GONE);
                event_image.setVisibility(View.GONE);
            }
            try {
                if (Event_ELO_Name != null && !Event_ELO_Name.equals("null") && !Event_ELO_Name.trim().equals("")) {
                    Event_ELO_Name = Event_ELO_Name + "<br>";
                } else {
                    Event_ELO_Name = "";
                }
                DestinationAddress.setLength(0);
                if (ELO_AddressLine1 != null && !ELO_AddressLine1.equals("null") && !ELO_AddressLine1.trim().equals("")) {
                    DestinationAddress.append(ELO_AddressLine1 + " ");
                    ELO_AddressLine1 = ELO_AddressLine1 + "<br>";
                } else {
                    ELO_AddressLine1 = "";
                }
                if (ELO_AddressLine2 != null && !ELO_AddressLine2.equals("null") && !ELO_AddressLine2.trim().equals("")) {
                    DestinationAddress.append(ELO_AddressLine2 + " ");
                    ELO_AddressLine2 = ELO_AddressLine2 + "<br>";
                } else {
                    ELO_AddressLine2 = "";
                }
                if (ELO_City != null && !ELO_City.equals("null") && !ELO_City.trim().equals("")) {
                    ELO_City = ELO_City + ", ";
                    DestinationAddress.append(ELO_City + " ");
                } else {
                    ELO_City = "";
                }
                if (ELO_State != null && !ELO_State.equals("null") && !ELO_State.trim().equals("")) {
                    ELO_State = ELO_State + " ";
                    DestinationAddress.append(ELO_State + ", ");
                } else {
                    ELO_State = "";
                }
                if (NetworkCheck.nullCheck(ELO_Country)) {
                    ELO_Country = ELO_Country + " ";
                    DestinationAddress.append(ELO_Country);
                } else {
                    ELO_Country = "";
                }
                if (NetworkCheck.nullCheck(ELO_PostalCode)) {
                    DestinationAddress.append(ELO_PostalCode);
                } else {
                    ELO_PostalCode = "";
                }

                // An absent phone number becomes "" here so the equals checks in getCalled have a
                // string to work on.
                if (PhoneNumber == null || PhoneNumber.equals("null")
                        || PhoneNumber.trim().equals("")) {
                    PhoneNumber = "";
                }

            } catch (Exception e) {
                System.out.println("address values............." + e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView basic_info1 = (TextView) eventinfoView
                .findViewById(R.id.basic_info);
        TextView date_info = (TextView) eventinfoView
                .findViewById(R.id.date_info);
        // Layout Code
        LinearLayout layout_basic_date = (LinearLayout) eventinfoView
                .findViewById(R.id.ll_basic_date);

        // Dates Info
        RelativeLayout layoutdates = (RelativeLayout) eventinfoView
                .findViewById(R.id.ll_dates);

        // Location Info
        RelativeLayout layoutlocation = (RelativeLayout) eventinfoView
                .findViewById(R.id.ll_location);

        View dateV = eventinfoView.findViewById(R.id.dateV);

        basic_info.setText(Event_long_Name);
        Name_for_google_analytics = Event_long_Name;

        // Dashes are spaced out and the text is rendered as HTML, so "9:00-17:00" shows as "9:00 -
        // 17:00"; the date row and its container become visible only when date text exists.
        if (NetworkCheck.nullCheck(dateinfo)) {
            dateinfo = dateinfo.replace("-", " - ");
            layout_basic_date.setVisibility(View.VISIBLE);
            layoutdates.setVisibility(View.VISIBLE);
            date_info.setText(Html.fromHtml(dateinfo));

        }

        // The location block needs the display flag and at least one non-empty part. The HTML
        // joins venue, a space, both address lines, city, state, country and postal code, relying
        // on the separators added above.
        if (SEV_DisplayLocation) {

            if (NetworkCheck.nullCheck(Event_ELO_Name)
                    || NetworkCheck.nullCheck(ELO_AddressLine1)
                    || NetworkCheck.nullCheck(ELO_AddressLine2)
                    || NetworkCheck.nullCheck(ELO_City)
                    || NetworkCheck.nullCheck(ELO_State)
                    || NetworkCheck.nullCheck(ELO_Country)
                    || NetworkCheck.nullCheck(ELO_PostalCode)) {
                layout_basic_date.setVisibility(View.VISIBLE);
                layoutlocation.setVisibility(View.VISIBLE);
                dateV.setVisibility(View.VISIBLE);
                basic_info1.setText(Html.fromHtml(Event_ELO_Name + " "
                        + ELO_AddressLine1 + ELO_AddressLine2 + ELO_City
                        + ELO_State + ELO_Country + ELO_PostalCode));
                basic_info1.setVisibility(View.VISIBLE);
            }


        }

        TextView brief_data_textview = (TextView) eventinfoView
                .findViewById(R.id.brief_data_textview);
        // The plain description goes into a TextView, while summary, detail info and notes below
        // are HTML shown in WebViews.
        if (NetworkCheck.nullCheck(CEV_Description)) {
            brief_data_textview.setVisibility(View.VISIBLE);
            brief_data_textview.setText(CEV_Description);
        } else {
            brief_data_textview.setVisibility(View.GONE);
        }

        LinearLayout ll_description_cev_html_layout = (LinearLayout) eventinfoView
                .findViewById(R.id.ll_description_cev_html_layout);
        TextView description_heading_txt = (TextView) eventinfoView
                .findViewById(R.id.description_heading_txt);
        description_heading_txt.setTextColor(thm.getPageForeColor());
        cev_html_txt = (WebView) eventinfoView
                .findViewById(R.id.cev_html_txt);
        // Summary, detail info and notes each load into their own WebView with JavaScript enabled.
        // The HTML passes through CustomFont first and is loaded with an empty base URL, and the
        // heading text comes from the matching settings label.
        cev_html_txt.getSettings().setJavaScriptEnabled(true);
        if (NetworkCheck.nullCheck(CEV_Summary)) {
            ll_description_cev_html_layout.setVisibility(View.VISIBLE);
            description_heading_txt.setVisibility(View.VISIBLE);
            cev_html_txt.setVisibility(View.VISIBLE);
            description_heading_txt.setText(SEV_SummaryLabel);
            CEV_Summary = CustomFont.getTypeFaceForWebviewRegular(CEV_Summary);
            cev_html_txt.loadDataWithBaseURL("", CEV_Summary, "text/html",
                    "UTF-8", "null");

        } else {
            ll_description_cev_html_layout.setVisibility(View.GONE);
            description_heading_txt.setVisibility(View.GONE);
            cev_html_txt.setVisibility(View.GONE);

        }

        LinearLayout ll_invitation_layout = (LinearLayout) eventinfoView
                .findViewById(R.id.ll_invitation_layout);
        TextView invitation_heading_txt = (TextView) eventinfoView
                .findViewById(R.id.invitation_heading_txt);
        invitation_heading_txt.setTextColor(thm.getPageForeColor());
        invitation_txt = (WebView) eventinfoView.findViewById(R.id.invitation_txt);
        invitation_txt.getSettings().setJavaScriptEnabled(true);
        if (NetworkCheck.nullCheck(CEV_DetailInfo)) {
            ll_invitation_layout.setVisibility(View.VISIBLE);
            invitation_heading_txt.setVisibility(View.VISIBLE);
            invitation_txt.setVisibility(View.VISIBLE);
            invitation_heading_txt.setText(SEV_DetailInfoLabel);
            CEV_DetailInfo = CustomFont
                    .getTypeFaceForWebviewRegular(CEV_DetailInfo);
            invitation_txt.loadDataWithBaseURL("", CEV_DetailInfo,
                    "text/html", "UTF-8", "null");
        } else {
            ll_invitation_layout.setVisibility(View.GONE);
            invitation_heading_txt.setVisibility(View.GONE);
            invitation_txt.setVisibility(View.GONE);
        }

        LinearLayout ll_label_layout = (LinearLayout) eventinfoView
                .findViewById(R.id.ll_label_layout);
        TextView label_heading_txt = (TextView) eventinfoView
                .findViewById(R.id.label_heading_txt);
        label_heading_txt.setTextColor(thm.getPageForeColor());
        label_txt = (WebView) eventinfoView.findViewById(R.id.label_txt);
        label_txt.getSettings().setJavaScriptEnabled(true);
        // Unlike the summary and detail sections, the notes section has no else branch, so without
        // notes it keeps whatever visibility the layout gives it.
        if (NetworkCheck.nullCheck(CEV_Notes)) {
            ll_label_layout.setVisibility(View.VISIBLE);
            label_heading_txt.setVisibility(View.VISIBLE);
            label_txt.setVisibility(View.VISIBLE);
            label_heading_txt.setText(SEV_NotesLabel);
            CEV_Notes = CustomFont.getTypeFaceForWebviewRegular(CEV_Notes);
            label_txt.loadDataWithBaseURL("", CEV_Notes, "text/html",
                    "UTF-8", "null");
        }

        LinearLayout ll_organizeby_layout = (LinearLayout) eventinfoView
                .findViewById(R.id.ll_organizeby_layout);
        TextView organizeby_data_textview = (TextView) eventinfoView
                .findViewById(R.id.organizeby_data_textview);

        TextView organizeby_textview = (TextView) eventinfoView
                .findViewById(R.id.organizeby_textview);
        organizeby_textview.setTextColor(thm.getPageForeColor());
        TextView organizeby_contact_name_txt = (TextView) eventinfoView
                .findViewById(R.id.organizeby_contact_name_txt);
        TextView organizeby_email_txt = (TextView) eventinfoView
                .findViewById(R.id.organizeby_email_txt);
        // The planner block shows when the planner flag is "true" and at least one of name,
        // contact name or email is present; the label and each present field are then shown one by
        // one.
        EventInfo.EventPlanner infoObj = infos != null ? infos.getEventPlanner() : null;
        if (!(infoObj == null)) {
            if ("true".equals(SEV_DisplayPlanner)
                    && (NetworkCheck.nullCheck(infoObj.getEPL_Name())
                    || NetworkCheck.nullCheck(infoObj.getEPL_ContactName()) || NetworkCheck.nullCheck((infoObj.getEPL_Email())))) {
                ll_organizeby_layout.setVisibility(View.VISIBLE);
                if (NetworkCheck.nullCheck(SEV_PlannerLabel)) {
                    organizeby_textview.setVisibility(View.VISIBLE);
                    organizeby_textview.setText(SEV_PlannerLabel);
                }
                if (NetworkCheck.nullCheck(infoObj.getEPL_Name())) {
                    organizeby_data_textview.setVisibility(View.VISIBLE);

                    organizeby_data_textview.setText(infoObj
                            .getEPL_Name());
                }

                if (NetworkCheck.nullCheck(infoObj
                        .getEPL_ContactName())) {
                    organizeby_contact_name_txt.setVisibility(View.VISIBLE);
                    organizeby_contact_name_txt.setText(infoObj
                            .getEPL_ContactName());
                }

                if (NetworkCheck.nullCheck(infoObj
                        .getEPL_Email())) {
                    organizeby_email_txt.setVisibility(View.VISIBLE);
                    organizeby_email_txt.setText(infoObj
                            .getEPL_Email());
                }

            }
        }

        LinearLayout ll_document_list_layout = (LinearLayout) eventinfoView
                .findViewById(R.id.Event_Info_ll_document_list_layout);
        RelativeLayout Event_Info_document_list_header_textview_rl = (RelativeLayout) eventinfoView
                .findViewById(R.id.Event_Info_document_list_header_textview_rl);

        TextView docHeaderBorderUp = (TextView) eventinfoView
                .findViewById(R.id.docHeaderBoarderUp);
        TextView docHeaderBorderDwn = (TextView) eventinfoView
                .findViewById(R.id.docHeaderBoarderDwn);
        docHeaderBorderUp.setBackgroundColor(thm.getHeaderBackColor());
        docHeaderBorderDwn.setBackgroundColor(thm.getHeaderBackColor());

        // Document List
        try {
            // A null SEV_DisplayDocument throws and is caught below, leaving the section as the
            // layout has it. With "true", documents are grouped through
            // NetworkCheck.getCategorywiseDocList, and a null or empty result hides the section.
            if (infos.getSettings() != null && infos.getSettings().getSEV_DisplayDocument().equals("true")) {
                ll_document_list_layout.setVisibility(View.VISIBLE);
                TextView document_list_header_textview = (TextView) eventinfoView
                        .findViewById(R.id.Event_Info_document_list_header_textview);
                document_list_header_textview.setTextColor(thm.getPageForeColor());
                if (infos.getSettings() != null && NetworkCheck.nullCheck(infos.getSettings().getSEV_DocumentLabel())) {
                    document_list_header_textview.setVisibility(View.VISIBLE);
                    Event_Info_document_list_header_textview_rl.setVisibility(View.VISIBLE);
                    document_list_header_textview.setText(infos.getSettings().getSEV_DocumentLabel());
                }

                /*Adding Document List*/
                ArrayList<EventDocumentList> eventdocslist = NetworkCheck.getCategorywiseDocList(getActivity(), infos.getDocList());

                if (eventdocslist == null || eventdocslist.size() == 0) {
                    ll_document_list_layout.setVisibility(View.GONE);
                }
                if (eventdocslist != null) {

                    // Each row inflates its own layout and stores the document's attributes in
                    // hidden TextViews (type name, external flag, key, access code, auth flag,
                    // path), so the click path can read them back from the row view alone.
                    for (final EventDocumentList doc : eventdocslist) {
                        View listview2 = ((LayoutInflater) getActivity()
                                .getSystemService(
                                        Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.document_custom_layout,
                                        null);
                        TextView doc_name_textview = (TextView) listview2
                                .findViewById(R.id.doc_name_textview);

                        TextView doc_type_textview = (TextView) listview2.findViewById(R.id.doc_type_textview);

                        TextView doc_mime_type_textview = (TextView) listview2.findViewById(R.id.doc_mime_type_textview);
                        TextView access_code_name_textview = (TextView) listview2.findViewById(R.id.access_code);
                        TextView isAuth_name_textview = (TextView) listview2.findViewById(R.id.isAuth);
                        TextView type_name_textview = (TextView) listview2.findViewById(R.id.txtDocModule);
                        TextView txtDocKey_name_textview = (TextView) listview2.findViewById(R.id.txtDocKey);
                        TextView isExternalDocPath_name_textview = (TextView) listview2.findViewById(R.id.isExternal);

                        if (NetworkCheck.nullCheck(doc.getTypeName())) {
                            String typeName = doc.getTypeName();
                            type_name_textview.setText(typeName);
                        }
                        if (NetworkCheck.nullCheck(String.valueOf(doc.isExternal()))) {
                            String isExternal = String.valueOf(doc.isExternal());
                            isExternalDocPath_name_textview.setText(isExternal);
                        }
                        if (NetworkCheck.nullCheck(doc.getEDO_EventDocumentKEY())) {
                            String EDO_EventDocumentKEY = doc.getEDO_EventDocumentKEY();
                            txtDocKey_name_textview.setText(EDO_EventDocumentKEY);
                        }
                        if (NetworkCheck.nullCheck(doc.getAccessCode())) {
                            String AccessCode = doc.getAccessCode();
                            access_code_name_textview.setText(AccessCode);
                        }

                        String IsAuthenticationRequired = String.valueOf(doc.isIsAuthenticationRequired());
                        isAuth_name_textview.setText(IsAuthenticationRequired);

                        auth_lock = (ImageView) listview2.findViewById(R.id.auth_lock);

                        if (doc.isIsAuthenticationRequired()) {
                            auth_lock.setVisibility(View.VISIBLE);
                        } else {
                            auth_lock.setVisibility(View.GONE);
                        }

                        edo_path = (TextView) listview2.findViewById(R.id.edo_path);
                        TextView doc_key_textview = (TextView) listview2.findViewById(R.id.doc_key_textview);
                        progressBar = (ProgressBar) listview2.findViewById(R.id.doc_pdf_progressbar);
                        imageView1 = listview2.findViewById(R.id.imageView1);

                        open_pdf = listview2.findViewById(R.id.doc_pdf_btn);

                        // From Android Q the document is looked for in the app files directory,
                        // before that under the external storage root. A file already present
                        // hides the download image and the lock and shows the open button.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            file = new File(getContext().getFilesDir() + "/" + doc.getEDO_Path());
                        } else {
                            String filePath = Environment.getExternalStorageDirectory() + "/" + doc.getEDO_Path();
                            file = new File(filePath);
                        }

                        Log.d(TAG, "onCreateView: file--->" + file);
                        Log.d(TAG, "onCreateView: doc.getEDO_Path()---->" + doc.getEDO_Path());
                        Log.d(TAG, "onCreateView: file--eee->" + file.exists());

                        if (file.exists()) {
                            imageView1.setVisibility(View.GONE);
                            open_pdf.setVisibility(View.VISIBLE);
                            auth_lock.setVisibility(View.GONE);
                        }

                        listview2.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The path is recomputed on each tap because the shared file field
                                // was overwritten by rows built later.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    file = new File(getContext().getFilesDir() + "/" + doc.getEDO_Path());
                                } else {
                                    String filePath = Environment.getExternalStorageDirectory() + "/" + doc.getEDO_Path();
                                    file = new File(filePath);
                                }
                                // The row is kept so the permission result can reopen it with
                                // request 4. From Q on the file is in the app files dir and needs
                                // no storage permission.
                                docview = v;
                                getDocview = v;

                                // Only levels M up to below Q ask for storage permission at tap
                                // time; the request then uses code 4 and
                                // onRequestPermissionsResult opens docview after both grants.
                                // Other levels open the document directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        allowPermissionForFile();
                                    } else {
                                        try {
                                            onDocumentClicked(v);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        onDocumentClicked(v);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }


                            }
                        });
                        if (NetworkCheck.nullCheck(doc.getEDO_Name())) {
                            doc_name_textview.setVisibility(View.VISIBLE);
                            doc_name_textview.setText(doc.getEDO_Name());
                        }
                        if (NetworkCheck.nullCheck(doc.getEDO_Size())) {
                            doc_type_textview.setVisibility(View.VISIBLE);
                            doc_type_textview.setText(doc.getEDO_Size());
                        }

                        // A present MIME type is written into the row's text view, but that view
                        // is set to GONE.
                        if (NetworkCheck.nullCheck(doc.getLDT_MIMEType())) {
                            doc_mime_type_textview.setVisibility(View.GONE);
                            doc_mime_type_textview.setText(doc.getLDT_MIMEType());
                        }


                        // This path text is what onDocumentClicked reads back to locate the file
                        // when the row is tapped.
                        edo_path.setText(doc.getEDO_Path());
                        ll_document_list_layout.addView(listview2);
                    }

                }
            } else {
                ll_document_list_layout.setVisibility(View.GONE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        LinearLayout ll_additionalinfo_layout = (LinearLayout) eventinfoView
                .findViewById(R.id.ll_additionalinfo_layout);
        TextView additional_info_textview = (TextView) eventinfoView
                .findViewById(R.id.additional_info_textview);
        additional_info_textview.setTextColor(thm.getPageForeColor());


        RelativeLayout additional_info_textview_rl = (RelativeLayout) eventinfoView
                .findViewById(R.id.additional_info_textview_rl);

        TextView adInfoHeaderBoardUp = (TextView) eventinfoView
                .findViewById(R.id.adInfoHeaderBorderUp);
        TextView adInfoHeaderBoardDown = (TextView) eventinfoView
                .findViewById(R.id.adInfoHeaderBorderDown);
        adInfoHeaderBoardUp.setBackgroundColor(thm.getHeaderBackColor());
        adInfoHeaderBoardDown.setBackgroundColor(thm.getHeaderBackColor());


        TextView spacerofadd_info = (TextView) eventinfoView
                .findViewById(R.id.spacerofadd_info);

        // Additional info shows only when the list exists and the flag is "true". Each entry gets
        // its own inflated row, and the three WebView fields end up pointing at the last row's
        // views, so pauseWebview and resumeWebview reach only that row.
        if (infos != null && !(infos.getAdditionalInfoList() == null)) {
            if ("true".equals(SEV_DisplayAdditionalInfo)) {
                if (NetworkCheck.nullCheck(SEV_AdditionalInfoLabel)) {
                    additional_info_textview.setVisibility(View.VISIBLE);
                    additional_info_textview_rl.setVisibility(View.VISIBLE);
                    additional_info_textview.setText(SEV_AdditionalInfoLabel);
                }

                for (EventAdditionalInfoList addinfo : infos
                        .getAdditionalInfoList()) {
                    View listview2 = ((LayoutInflater) getActivity()
                            .getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(
                                    R.layout.event_additional_info_custom_layout,
                                    null);
                    TextView add_info_Heading = (TextView) listview2
                            .findViewById(R.id.add_info_Heading);
                    add_info_Heading.setTextColor(thm.getItemHeaderForeColor());

                    TextView add_info_shortinfo = (TextView) listview2
                            .findViewById(R.id.add_info_shortinfo);
                    Additional_Info_Summery_Textview = (WebView) listview2
                            .findViewById(R.id.add_info_Summery);
                    Additional_Info_Summery_Textview.getSettings()
                            .setJavaScriptEnabled(true);

                    Additional_Info_DetailInfo_Textview = (WebView) listview2
                            .findViewById(R.id.add_info_DetailInfo);
                    Additional_Info_DetailInfo_Textview.getSettings()
                            .setJavaScriptEnabled(true);

                    Additional_Info_Notes_Textview = (WebView) listview2
                            .findViewById(R.id.add_info_Notes);
                    Additional_Info_Notes_Textview.getSettings()
                            .setJavaScriptEnabled(true);

                    String Heading = addinfo.getHeading();
                    String Description = addinfo.getDescription();
                    String Summary = addinfo.getSummary();
                    String Detailinfo = addinfo.getDetailInfo();
                    String Notes = addinfo.getNotes();

                    // Visibility of the whole section is decided per entry: one entry with any
                    // heading, description, summary, detail or notes shows the section even if
                    // other entries are empty.
                    if (NetworkCheck.nullCheck(Heading)
                            || NetworkCheck.nullCheck(Description)
                            || NetworkCheck.nullCheck(Summary)
                            || NetworkCheck.nullCheck(Detailinfo)
                            || NetworkCheck.nullCheck(Notes)) {

                        ll_additionalinfo_layout.setVisibility(View.VISIBLE);
                        spacerofadd_info.setVisibility(View.VISIBLE);
                    }

                    if (NetworkCheck.nullCheck(Heading)) {
                        add_info_Heading.setVisibility(View.VISIBLE);
                        add_info_Heading.setText(Heading);

                    }
                    if (NetworkCheck.nullCheck(Description)) {
                        add_info_shortinfo.setVisibility(View.VISIBLE);
                        add_info_shortinfo.setText(Description);
                    }
                    if (NetworkCheck.nullCheck(Summary)) {
                        Additional_Info_Summery_Textview.setVisibility(View.VISIBLE);
                        Summary = CustomFont.getTypeFaceForWebviewRegular(Summary);
                        Additional_Info_Summery_Textview.loadDataWithBaseURL("",
                                Summary, "text/html", "UTF-8", "");
                    }
                    if (NetworkCheck.nullCheck(Detailinfo)) {
                        Additional_Info_DetailInfo_Textview.setVisibility(View.VISIBLE);
                        Detailinfo = CustomFont.getTypeFaceForWebviewRegular(Detailinfo);
                        Additional_Info_DetailInfo_Textview.loadDataWithBaseURL("",
                                Detailinfo, "text/html", "UTF-8", "");
                    }
                    if (NetworkCheck.nullCheck(Notes)) {
                        Additional_Info_Notes_Textview.setVisibility(View.VISIBLE);
                        Notes = CustomFont.getTypeFaceForWebviewRegular(Notes);
                        Additional_Info_Notes_Textview.loadDataWithBaseURL("",
                                Notes, "text/html", "UTF-8", "");
                    }
                    ll_additionalinfo_layout.addView(listview2);
                }
            } else {
                additional_info_textview.setVisibility(View.GONE);
                ll_additionalinfo_layout.setVisibility(View.GONE);
                spacerofadd_info.setVisibility(View.GONE);
            }
        } else {
            additional_info_textview.setVisibility(View.GONE);
            ll_additionalinfo_layout.setVisibility(View.GONE);
            spacerofadd_info.setVisibility(View.GONE);
        }
        Button txt_get_direction = (Button) eventinfoView
                .findViewById(R.id.txt_get_direction);
        // The directions button is shown only when the setting is the string "true", and a
        // non-blank label replaces its text. Theme colours are applied below whatever its
        // visibility.
        if (infos != null && infos.getSettings() != null && NetworkCheck.nullCheck(infos.getSettings().getSEV_DisplayDrivingDirection())) {
            try {
                if (infos.getSettings().getSEV_DisplayDrivingDirection().equals("true")) {
                    txt_get_direction.setVisibility(View.VISIBLE);
                    if (NetworkCheck.nullCheck(infos.getSettings().getSEV_DrivingDirectionLabel())) {
                        txt_get_direction.setText(infos.getSettings().getSEV_DrivingDirectionLabel());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        txt_get_direction.setTextColor(thm.getHeaderForeColor());
        if (Build.VERSION.SDK_INT > 15) {
            txt_get_direction.setBackground(thm.getGradientColorWithRound());

        } else {
            txt_get_direction.setBackgroundDrawable(thm.getGradientColorWithRound());

        }

        txt_get_direction.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // From Android M, location permission is requested with code 5 only when both
                // coarse and fine are denied; holding either one goes straight to getDirection.
                // The rationale dialog appears only when a rationale is due for both permissions,
                // and its Cancel does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                            alertBuilder.setCancelable(true);
                            alertBuilder.setMessage("To use this feature Location Service permission is necessary");
                            alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 5);
                                }
                            });
                            alertBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AlertDialog alert = alertBuilder.create();
                            alert.show();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 5);
                        }
                    } else {
                        getDirection();
                    }
                } else {
                    getDirection();
                }

            }
        });

        return eventinfoView;
    }

    /**
     * Requests storage permission for a document tap: from Q on it asks for read access with code
     * 143, below Q for write and read with code 4. The row click calls it only between M and Q, so
     * there code 4 applies and onRequestPermissionsResult then opens docview.
     */
    private void allowPermissionForFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 143);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
    }

    /**
     * Needs a connection and the network location provider. If that provider is off, a dialog
     * sends the user to the location settings. Otherwise a progress dialog waits while updates are
     * requested with zero minimum time and distance; the first update's latitude and longitude,
     * together with DestinationAddress, open MapWebview, and the listener then unregisters itself
     * so later updates are ignored.
     */
    private void getDirection() {
        if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {

            final LocationManager locationManager = (LocationManager) getActivity()
                    .getSystemService(Context.LOCATION_SERVICE);

            if (!locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box);
                dialog.setCancelable(true);
                Button done = (Button) dialog.findViewById(R.id.dialog_ok);
                done.requestFocus();
                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                // Only the Ok button is shown; it opens the location source settings screen and
                // closes the dialog.
                cancel.setVisibility(View.GONE);
                done.setText("Ok");
                cancel.setText("Cancel");
                done.setTextColor(thm.getHeaderBackColor());
                cancel.setTextColor(thm.getHeaderBackColor());
                TextView title = (TextView) dialog.findViewById(R.id.title);
                TextView text = (TextView) dialog.findViewById(R.id.message);
                text.setText("Please enable wireless and location network settings");
                title.setText("Wireless and location network settings is not active");
                title.setGravity(Gravity.CENTER_HORIZONTAL);
                done.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                final ProgressDialog pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
                pd.setMessage("Please wait...");
                pd.show();
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 0, 0,
                        directionListener = new LocationListener() {

                            @Override
                            public void onStatusChanged(String provider, int status,
                                                        Bundle extras) {

                            }

                            @Override
                            public void onProviderEnabled(String provider) {


                            }

                            @Override
                            public void onProviderDisabled(String provider) {


                            }

                            @Override
                            public void onLocationChanged(
                                    Location location) {
                                try {

                                    // Current Latitude and Longitude
                                    String lat = Double.toString(location
                                            .getLatitude());
                                    String lon = Double.toString(location
                                            .getLongitude());

                                    Fragment fragment = new MapWebview();
                                    Bundle bnd = new Bundle();
                                    bnd.putString("currentAddress", "");
                                    bnd.putString("LAT", lat);
                                    bnd.putString("LON", lon);
                                    bnd.putString("DestinationAddress", DestinationAddress.toString());
                                    bnd.putString("getDiection", "Directions");
                                    bnd.putInt("routeOrSingleLocation", 11);
                                    fragment.setArguments(bnd);

                                    if (pd != null) {
                                        pd.dismiss();
                                    }
                                    // Unregistering here keeps later updates from pushing more map
                                    // fragments; the progress dialog is closed just before.
                                    locationManager.removeUpdates(this);

                                    mainFragmentActivity.pushFragments(fragment, true, true, false);

                                } catch (Exception e) {
                                    // On a failure the progress dialog is still dismissed so the
                                    // screen is not left waiting.
                                    if (pd != null) {
                                        pd.dismiss();
                                    }
                                    e.printStackTrace();
                                }

                            }
                        });

            }
        } else {
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")
                    + "\n"
                    + AppRes.getValue(
                    "APP.NoNetworkMessage",
                    "No network avalible"));
        }
    }


    /**
     * Opens the document of a row built in onCreateView: reads the path and external flag back
     * from the row's hidden text views, resolves the file in the app files directory from Q on or
     * under external storage before, records the path on the container activity, and hands the
     * file, path, flag and row to NetworkCheck.displayDoc.
     */
    public void onDocumentClicked(View view) throws IOException {
        final File file;
        boolean isExternal;
        edo_path = (TextView) view.findViewById(R.id.edo_path);

        /*Checking for External Docs*/
        isExternal = Boolean.parseBoolean(((TextView) view.findViewById(R.id.isExternal)).getText().toString());
        String docType = ((TextView) view.findViewById(R.id.doc_name_textview)).getText().toString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = new File(getContext().getFilesDir() + "/" + edo_path.getText().toString());
        } else {
            String filePath = Environment.getExternalStorageDirectory() + "/" + edo_path.getText().toString();
            file = new File(filePath);
        }
        Log.d(TAG, "onDocumentClicked: Docfile=-->" + file.getAbsolutePath());

        MainFragmentsContainerActivity.mActivity.setDocumentpath(edo_path.getText().toString());
        networkCheck.displayDoc(getActivity(), file, edo_path.getText().toString(), isExternal, view, mainFragmentActivity);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Resumes the action that asked: code 1 dials after CALL_PHONE, 3 opens the calendar
        // dialog, 4 and 143 open the saved document row, and 5 starts directions. Refusals are
        // passed to the superclass.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        getCalled();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                    return;
                }
            }
            // Code 143 carries a single permission, so only the first result is checked before
            // opening getDocview.
            case 143: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            onDocumentClicked(getDocview);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                    break;
                }
            }

            case 3: {
                if (grantResults.length > 0) {
                    // The calendar and document (code 4) requests each ask for two permissions, so
                    // both results must be granted; for location (code 5) either one suffices.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addORRemoveEventFromCalendar();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                    return;
                }
            }
            case 4: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            onDocumentClicked(docview);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                    break;
                }
            }
            case 5: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        getDirection();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any task held in ApplicationSettingClass.doctask and clears that reference, then
        // unregisters a location listener that may still be waiting for its first update.
        super.onDestroy();
        if (ApplicationSettingClass.doctask != null) {
            ApplicationSettingClass.doctask.cancel(true);
            ApplicationSettingClass.doctask = null;
        }
        if (directionListener != null) {
            ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(directionListener);
            directionListener = null;
        }
    }

    /**
     * Closes a reader that may be null because opening the file failed; an error while closing is
     * only logged.
     */
    private void closeReader(FileReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows an event image from a relative path under the app files directory, converting
     * backslashes through NetworkCheck.buildImagePathforSlash. Null, "", "null", a file that does
     * not decode, or any exception shows the noimageavailable drawable instead; every bitmap is
     * scaled with the screen metrics.
     */
    private void setImageToEvent(String inputStr, ImageView eventImage) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        try {
            String imagePath = "";
            if (null == inputStr || inputStr.equals("") || inputStr.equals("null")) {
                Bitmap imgCache = ((BitmapDrawable) getActivity().getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
                if (null != imgCache) {
                    eventImage.setImageBitmap(NetworkCheck.getImageBitmap(imgCache, metrics));
                }
            } else {
                imagePath = NetworkCheck.buildImagePathforSlash("\\", inputStr);
                File f = new File(getActivity().getApplicationContext().getFilesDir().toString().toString(), "/" + imagePath);
                Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                if (null != myBitmap) {
                    eventImage.setImageBitmap(NetworkCheck.getImageBitmap(myBitmap, metrics));
                } else {
                    Bitmap imgCache = ((BitmapDrawable) getActivity().getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
                    if (null != imgCache) {
                        eventImage.setImageBitmap(NetworkCheck.getImageBitmap(imgCache, metrics));
                    }
                }
            }
        } catch (Exception e) {
            Bitmap imgCache = ((BitmapDrawable) getActivity().getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
            if (null != imgCache) {
                eventImage.setImageBitmap(NetworkCheck.getImageBitmap(imgCache, metrics));
            }
        }
    }

    /**
     * Shows a two-item popup, Call and Cancel. Call dials at once when CALL_PHONE is held or below
     * Android M, otherwise requests it with code 1 so onRequestPermissionsResult dials after a
     * grant. The choice is stored in sortByValue for the adapter colours, and the popup is
     * dismissed after any tap.
     */
    public void telButtonEvent() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_call_item);

        dialog.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This second setSoftInputMode replaces the mode set just above, leaving the keyboard
        // always hidden in the popup.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ListView lvSortActionPopup = (ListView) dialog
                .findViewById(R.id.lvActionPopup);
        dialog.setCancelable(true);
        dialog.show();
        final List<String> categoryList = new ArrayList<String>();
        categoryList.add("Call");
        categoryList.add("Cancel");

        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                R.layout.att_sortby_catagory_items, categoryList);

        lvSortActionPopup.setAdapter(adapter);
        lvSortActionPopup.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    sortByValue = categoryList.get(position).toString();
                    if (sortByValue.equals("Cancel")) {
                        dialog.dismiss();
                    } else if (sortByValue.equals("Call")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                getCalled();
                            } else {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }
                        } else {
                            getCalled();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Registers a PhoneCallListener for call-state changes, then starts ACTION_CALL with a tel:
     * URI built from PhoneNumber, so a number 123 gives tel:123. An empty number shows a check
     * message instead, and a failure to start the call shows "Unable to call.".
     */
    private void getCalled() {
        PhoneCallListener listener = new PhoneCallListener();
        TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

        if (!PhoneNumber.equals("") && !PhoneNumber.equals(null)) {
            try {

                Intent callIntent = new Intent(Intent.ACTION_CALL);

                callIntent.setData(Uri.parse("tel:" + PhoneNumber));

                startActivity(callIntent);
            } catch (Exception e) {
                showMessage("Unable to call.");
            }
        } else {
            showMessage("Check Phone Number.");
        }
    }

    /**
     * Builds an ACTION_SEND plain-text intent with the address as a one-element EXTRA_EMAIL array
     * and lets the user choose an app through a chooser with an empty title; "null" or "" shows an
     * invalid address message instead.
     */
    public void mailButtonEvent() {
        if (!ELO_Email.equals("null") && !ELO_Email.equals("")) {
            try {
                Intent send;

                send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_EMAIL, new String[]{ELO_Email});

                startActivity(Intent.createChooser(send, ""));
            } catch (Exception e) {
                showMessage("Error in sending mail.");
            }
        } else {
            showMessage("Invalid email id.");
        }
    }

    /**
     * With a connection and a non-blank URL, pushes the WebViewActivity fragment with the url, the
     * EventWeb value "1" and the title "Website". A blank URL does nothing, and no connection
     * shows the network message from app resources.
     */
    public void webButtonEvent() {
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            if (NetworkCheck.nullCheck(WebUrl)) {
                Fragment fragment = new WebViewActivity();
                Bundle b = new Bundle();
                b.putString("url", WebUrl);
                b.putString("EventWeb", "1");
                b.putString("Name", "Website");
                fragment.setArguments(b);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
        } else {
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")
                    + "\n"
                    + AppRes.getValue("APP.NoNetworkMessage",
                    "No network avalible"));
        }
    }

    /**
     * Pauses every WebView this screen created; each may be null when its section never loaded,
     * hence the separate checks.
     */
    public void pauseWebview() {
        if (cev_html_txt != null)
            cev_html_txt.onPause();

        if (invitation_txt != null)
            invitation_txt.onPause();

        if (label_txt != null)
            label_txt.onPause();

        if (Additional_Info_Summery_Textview != null)
            Additional_Info_Summery_Textview.onPause();

        if (Additional_Info_DetailInfo_Textview != null)
            Additional_Info_DetailInfo_Textview.onPause();

        if (Additional_Info_Notes_Textview != null)
            Additional_Info_Notes_Textview.onPause();

    }

    /**
     * Counterpart of pauseWebview, called from onResume; on the first onResume after onCreateView
     * it also reaches views that were never paused.
     */
    public void resumeWebview() {
        if (cev_html_txt != null)
            cev_html_txt.onResume();

        if (invitation_txt != null)
            invitation_txt.onResume();

        if (label_txt != null)
            label_txt.onResume();

        if (Additional_Info_Summery_Textview != null)
            Additional_Info_Summery_Textview.onResume();

        if (Additional_Info_DetailInfo_Textview != null)
            Additional_Info_DetailInfo_Textview.onResume();

        if (Additional_Info_Notes_Textview != null)
            Additional_Info_Notes_Textview.onResume();

    }

    /**
     * Pauses the WebViews first, then lets the fragment itself pause.
     */
    @Override
    public void onPause() {

        pauseWebview();
        super.onPause();

    }

    /**
     * Tracks a call's progress: OFFHOOK sets isPhoneCalling and a following IDLE clears it. No
     * other action is taken on these state changes.
     */
    private class PhoneCallListener extends PhoneStateListener {
        private boolean isPhoneCalling = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // phone is off-hook
                isPhoneCalling = true;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state) {
                // phone is not busy
                if (isPhoneCalling) {
                    isPhoneCalling = false;
                }
            }

        }
    }

    /**
     * Adapter that displays the options of the call popup window.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {

        /**
         * The same list passed to the superclass, kept to look up item text by position in
         * getCustomView.
         */
        List<String> objects = null;

        public SpinnerAdapter(Context ctx, int layoutResourceId,
                              List<String> objects) {
            super(ctx, layoutResourceId, objects);

            this.objects = objects;
        }

        /**
         * Drop-down rows use the custom view unchanged, so the current choice appears in the
         * darker colour.
         */
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

            return getCustomView(position, cnvtView, prnt);
        }

        /**
         * Builds the row through getCustomView and then forces the grey colour, so rows shown
         * through getView are grey whatever sortByValue holds.
         */
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {

            View v = getCustomView(pos, cnvtView, prnt);
            TextView ct = (TextView) v.findViewById(R.id.txt_category);
            ct.setTextColor(Color.parseColor("#999999"));
            return v;
        }

        /**
         * Reuses convertView and its ViewHolder when given, inflating a new row otherwise, then
         * colours the item #333333 when it equals sortByValue and #999999 when not; with
         * sortByValue "Call" the Call row is dark and Cancel grey.
         */
        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
                holder = new ViewHolder();
                holder.txt_category = (TextView) convertView
                        .findViewById(R.id.txt_category);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (sortByValue.equals(objects.get(position))) {
                holder.txt_category.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.txt_category.setTextColor(Color.parseColor("#999999"));
            }
            holder.txt_category.setText(objects.get(position));
            return convertView;
        }

        /**
         * Class to store the view references that are inflated.
         */
        class ViewHolder {
            TextView txt_category;
        }
    }

    /**
     * Handles the calendar row: from Android M it opens the add or remove dialog only when both
     * READ_CALENDAR and WRITE_CALENDAR are held, otherwise requests both with code 3, whose
     * handler needs both granted. Older levels open the dialog at once.
     */
    class OnButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layout_cal) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

                        addORRemoveEventFromCalendar();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 3);

                    }
                } else {
                    addORRemoveEventFromCalendar();
                }
            }// add to calendar img
        }
    }
}
