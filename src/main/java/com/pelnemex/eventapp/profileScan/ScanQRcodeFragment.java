/*
 * Starts a scanner when the view is created and acts on the returned text according to the event's
 * scan setting in scan.json. Attendee codes, as seven comma fields, a vCard or a badge ID, fill a
 * profile panel whose save button writes a profile_scan row and a note in AttendeeNotes.json.
 * Other text opens a web page or starts a session check-in or check-out, or an exhibitor check-in,
 * posted to the server. The scan branches leave contact fields, activityKey and ActModel on the
 * fragment for later click handlers, server replies and dialogs, so those need a scan first.
 */
package com.pelnemex.eventapp.profileScan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.ScanActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.ExhibitorCheckedIntask;
import com.pelnemex.eventapp.fragments.GetAttendeetask;
import com.pelnemex.eventapp.fragments.SessionCheckedIntask;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.fragments.onPostResulthandler;
import com.pelnemex.eventapp.leadershipboard.LeadershipBordRequestClass;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.models.ExhibitorsModel;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.ScanSetting;
import com.pelnemex.eventapp.models.SingleAttendeeModel;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import ezvcard.Ezvcard;
import ezvcard.VCard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one scan's results in instance fields, because the save buttons, server callbacks and
 * check-in dialogs run after onActivityResult returns and read them there. The fields are never
 * reset between scans, so a value the current scan does not overwrite keeps what an earlier scan
 * stored.
 */
public class ScanQRcodeFragment extends BaseFragment {

    /**
     * onActivityResult treats this code and ZBAR_QR_SCANNER_REQUEST the same way; onCreateView
     * starts the scanner with this one.
     */
    private static final int ZBAR_SCANNER_REQUEST = 0;
    private static final int ZBAR_QR_SCANNER_REQUEST = 1;
    /**
     * Set in onCreateView from the container activity's ScanFragment. After most outcomes the
     * fragment calls onListLoad() to return to the list, onListLoad(0) after a save or check-in,
     * and reloadScanMainLayout() before opening a web page.
     */
    loadListPageListener listPageLoadListener;
    View scanData;
    String EventKey;
    Theme theme;
    /**
     * Contact data of the attendee from a vCard or badge scan. They are filled from the vCard, a
     * local attendee record or a server reply, then read by the save button handler and, for
     * ERE_EventRegistration, by setNoteData to find the stored note.
     */
    String UserprofileKey, ERE_EventRegistration, emails, Fn, LN, phone, Org, Title, Address;
    /**
     * Copied from the activity settings each time a session code is scanned.
     */
    String CheckInCheckOutVisibility = null;
    String DisplayCheckIn = null;
    /**
     * Held as a field so the sheet's own row click handlers can dismiss it after acting.
     */
    BottomSheetDialog mBottomDialogNotificationAction;
    /**
     * activityKey is the session key cut from the last session scan; check-in, check-out and the
     * check-in list all work on it. The other two are set to "2" and "0" before a post and passed
     * into the payload builders.
     */
    String activityKey, sessionCheckInMethod, isDeleteSessionCheckIn;
    /**
     * Loaded in onCreateView; the no-network messages read their title and text from it, with
     * "Alert" and a default text as fallbacks.
     */
    ApplicationResource AppResource = null;
    /**
     * Set when a session code is scanned. The check-in and check-out callbacks and
     * showAlertWithAction read its activity settings, so they depend on that scan having run
     * first.
     */
    ActivityClassSingleton ActModel;
    String[] events = new String[2];

    public ScanQRcodeFragment() {
    }

    /**
     * Receives the raw JSON text from GetAttendeetask; the vCard and badge branches parse it as
     * SingleAttendeeModel and take the first attendee in it.
     */
    public interface getLeadsListener {
        void getLeadsModel(String result);
    }

    /**
     * Implemented by the fragment that hosts the scan list. This class calls onListLoad() after
     * dismissing most alerts or when a scan ends without data, and onListLoad(0) after a
     * successful save or check-in, right after setFromscanMenu picks "A", "S" or "E".
     */
    public interface loadListPageListener {
        public void onListLoad();

        void onListLoad(int i);
        void reloadScanMainLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The scanner starts before the layout is inflated, but its result arrives later in
        // onActivityResult, by which time scanData, EventKey and theme below are set. When
        // isCameraAvailable() is false only a toast is shown and no scan result follows.
        AppResource= ApplicationResource.getInstance(getActivity());
        if (isCameraAvailable()) {
            startActivityForResult(new Intent(getActivity(), ScanActivity.class), ZBAR_SCANNER_REQUEST);
        } else {
            Toast.makeText(getActivity(), "Rear Facing Camera Unavailable",
                    Toast.LENGTH_SHORT).show();
        }
        // scanData is the root of the profile panel; every branch of onActivityResult finds its
        // labels, note box and save button through it.
        scanData = inflater.inflate(R.layout.layout_displayscandata, container,
                false);

        // EventKey names the per-event folder under the app's files directory from which
        // scan.json, AttendeeNotes.json, Exhibitors.json and the check-in files are read.
        EventKey = ((ApplicationClass) getActivity().getApplication())
                .getCurrentEventKey();

        // Theme supplies the header and page colors used on the save button, the panel labels and
        // the buttons of every dialog in this class.
        theme = Theme.getInstance(getActivity(), EventKey);

        Button btnsave = (Button) scanData.findViewById(R.id.btn_save);

        btnsave.setTextColor(theme.getHeaderForeColor());

        // View.setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable with the same rounded gradient.
        if (Build.VERSION.SDK_INT > 15) {
            btnsave.setBackground(theme.getGradientColorWithRound());

        } else {
            btnsave.setBackgroundDrawable(theme.getGradientColorWithRound());
        }


        // A plain cast of a static field: a null value leaves the listener null, which the guarded
        // calls skip, while an object that does not implement loadListPageListener throws
        // ClassCastException here.
        listPageLoadListener = (loadListPageListener) MainFragmentsContainerActivity.ScanFragment;
        return scanData;
    }

    /**
     * Shows a one-button alert saying the attendee was added; OK reloads the list through
     * onListLoad() and then closes the dialog.
     */
    public void showSubmittDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // Makes the window background transparent so only the dialog_box layout's own shape
            // shows; a failure is only logged and the dialog still opens.
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();

        }
        dialog.setContentView(R.layout.dialog_box);
        // Back closes this dialog without the list reload that OK triggers.
        dialog.setCancelable(true);

        Button btnok = (Button) dialog.findViewById(R.id.dialog_ok);
        btnok.setText("OK");
        btnok.requestFocus();

        Button btncancel = (Button) dialog.findViewById(R.id.dialog_cancel);

        btnok.setTextColor(theme.getHeaderBackColor());
        // The shared dialog_box layout has two buttons; hiding cancel turns it into a plain
        // notice.
        btncancel.setVisibility(View.GONE);
        TextView txttitle = (TextView) dialog.findViewById(R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.message);
        txttitle.setVisibility(View.VISIBLE);
        txttitle.setText("Alert");

        msg.setText("Attendee added successfully.");

        btnok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listPageLoadListener != null) listPageLoadListener.onListLoad();
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    /**
     * Handles the text returned by the scanner. Results for other request codes, such as the
     * sign-in requests 999 and 220 started in this class, pass through here without any action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ZBAR_SCANNER_REQUEST
                || requestCode == ZBAR_QR_SCANNER_REQUEST) {

            if (resultCode == Activity.RESULT_OK) {
                String scandata;
                try {
                    // The scan text is lowercased once here; the vCard parse and the opened web
                    // address use the original text. Every test below sees lowercase text:
                    // the format flags, the URL check, the session and exhibitor prefixes, the
                    // badge lookup and the keys cut after ':'. A null data or missing extra throws
                    // and ends in the outer catch as "Invalid QR code".
                    String scanText = data.getStringExtra("SCAN_RESULT");
                    scandata = scanText.toLowerCase();
                    // An empty scan shows nothing and only sends the user back to the list through
                    // onListLoad().
                    if (scandata.length() > 0) {

                        String Eventpath = getActivity().getFilesDir().toString() + "/" + EventKey;
                        // scan.json decides which attendee format is accepted. When readJson
                        // throws FileNotFoundException, scanSetting stays null, none of the three
                        // attendee flags is set, and the scan goes to the web, session and
                        // exhibitor checks further down; other exceptions from it reach the outer
                        // catch.
                        File function = new File(Eventpath, "scan.json");

                        ScanSetting scanSetting = null;
                        try {
                            Gson gson = new GsonBuilder().create();
                            scanSetting = NetworkCheck.readJson(gson, function, ScanSetting.class);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }


                        /*  Eventpedia      */
                        String[] thisStockItem = null;
                        boolean isValid = false;
                        // Each format flag needs the scan type to equal its name ignoring case, so
                        // at most one of the three flags can be true for a scan.
                        if (scanSetting != null && scanSetting.getScanSetting() != null && scanSetting.getScanSetting().getAttendeeScanType() != null && scanSetting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("Eventpedia")) {
                            // The limit -1 keeps trailing empty fields. For example
                            // "12,ann,lee,,,," splits into 7 fields and is valid, while a plain
                            // split would drop the empties and give 3.
                            thisStockItem = scandata.split(",", -1);
                            isValid = thisStockItem.length == 7;
                        }


                        /*         vCardV3.0           */
                        boolean isVCard3ValidCode = false;
                        VCard vCard = null;
                        // Parsing the original text keeps the vCard values in their scanned case;
                        // first() gives null when no vCard is found, which leaves the flag false.
                        if (scanSetting != null && scanSetting.getScanSetting() != null && scanSetting.getScanSetting().getAttendeeScanType() != null && scanSetting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("vCardV3.0")) {
                            vCard = Ezvcard.parse(scanText).first();
                            if (vCard != null) {
                                isVCard3ValidCode = true;
                            }
                        }


                        /*           BadgeID               */
                        boolean isBadgeIDValidCode = false;
                        if (scanSetting != null && scanSetting.getScanSetting() != null && scanSetting.getScanSetting().getAttendeeScanType() != null && scanSetting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("BadgeID")) {
                            try {
                                // Any scan that does not begin with a session or exhibitor prefix
                                // counts as a badge ID, so in BadgeID mode a web address also
                                // takes the attendee path instead of opening a page.
                                if (!scandata.startsWith("Session") && !scandata.startsWith("session") && !scandata.startsWith("Exhibitor")) {
                                    if (!scandata.startsWith("exhibitor"))
                                        isBadgeIDValidCode = true;
                                }
                            } catch (Exception e) {
                                isBadgeIDValidCode = false;
                            }
                        }


                        // Fetched once per scan and captured by the save handlers and the session
                        // and exhibitor steps, which report each new scan through
                        // callLeaderRequest with an action name, a display name and a key.
                        final LeadershipBordRequestClass InvNumberRequest = LeadershipBordRequestClass.getLeaderInstance(getActivity(), EventKey);

                        if (isValid || isVCard3ValidCode || isBadgeIDValidCode) {
                            // Split the same way as thisStockItem; only the Eventpedia branch
                            // reads these fields, and its save handler captures them for later.
                            final String codes[] = scandata.split(",", -1);

                            // Only a valid Eventpedia code takes this positional branch. The
                            // fields are 0 profile id, 1 first name, 2 last name, 3 email, 4
                            // phone, 5 title and 6 employer.
                            if (isValid) {
                                LinearLayout lay_parent = (LinearLayout) scanData.findViewById(R.id.lay_parent);
                                lay_parent.setVisibility(View.VISIBLE);

                                TextView txtname = (TextView) scanData
                                        .findViewById(R.id.txt_name);
                                txtname.setTextColor(theme.getPageForeColor());
                                // The name label shows when either part is non-empty. Because the
                                // scan was lowercased, "12,Ann,Lee,..." appears as "Name: ann
                                // lee"; with only a first name it reads "Name: ann " with a
                                // trailing space.
                                if (!TextUtils.isEmpty(codes[1]
                                        .toString())
                                        || !TextUtils.isEmpty(codes[2]
                                        .toString())) {
                                    txtname.setVisibility(View.VISIBLE);
                                    txtname.setText("Name: "+codes[1]
                                            .toString().trim()
                                            + " "
                                            + codes[2]
                                            .toString().trim());
                                }

                                TextView txtTitle = (TextView) scanData
                                        .findViewById(R.id.txt_title);
                                txtTitle.setTextColor(theme.getPageForeColor());
                                if (!TextUtils
                                        .isEmpty(codes[5].toString())) {
                                    txtTitle.setVisibility(View.VISIBLE);
                                    txtTitle.setText("Title: "+codes[5].toString().trim());
                                }

                                TextView txtEmployer = (TextView) scanData
                                        .findViewById(R.id.txt_Employer);
                                txtEmployer.setTextColor(theme.getPageForeColor());
                                if (!TextUtils
                                        .isEmpty(codes[6].toString())) {
                                    txtEmployer.setVisibility(View.VISIBLE);
                                    // Fields 5 and 6 feed the title and employer labels, trimmed,
                                    // and are stored the same way in the saved row.
                                    txtEmployer.setText("Employer: "+codes[6].toString().trim());
                                }


                                TextView txtNote = (TextView) scanData
                                        .findViewById(R.id.txt_note);
                                txtNote.setTextColor(theme.getPageForeColor());


                                // Fetch address
                                final SingletonObjects Attendeeobj = SingletonObjects.get_Objects(getActivity(), EventKey);
                                // Looks up the local attendee by the profile id in field 0. When
                                // the lookup gives null, the address stays hidden, no note is
                                // prefilled or saved, and the saved row gets empty profile and
                                // registration keys.
                                final AttendeesModel.AttendeeiesInfoModel obj = Attendeeobj.getAttendeeModelFromprofileID(codes[0].toString().trim());
                                if (obj != null) {
                                    if (NetworkCheck.nullCheck(obj.getERE_City())) {
                                        TextView txtaddress = (TextView) scanData.findViewById(R.id.txt_address);
                                        txtaddress.setTextColor(theme.getPageForeColor());
                                        txtaddress.setVisibility(View.VISIBLE);
                                        // The label shows the trimmed city from the local record,
                                        // while the saved row stores the city as the record gives
                                        // it.
                                        txtaddress.setText("Address: "+obj.getERE_City().trim());
                                    }
                                }



                                String Eventpath1 = getActivity().getFilesDir().toString() + "/" + EventKey;
                                File notefile = new File(Eventpath1, "AttendeeNotes.json");
                                Gson gson = new GsonBuilder().create();
                                NotesModel notesModel = null;
                                // Prefills the note box from the first stored note whose
                                // profileKey matches the attendee's registration key and whose
                                // eventKey matches this event, both ignoring case; setNoteData
                                // runs the same search for the other branches.
                                if (obj != null) {
                                    if (notefile.exists()) {
                                        try {
                                            // A JSON or file error leaves notesModel null, so the
                                            // box simply stays empty.
                                            notesModel = NetworkCheck.readJson(gson, notefile, NotesModel.class);
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        } catch (JsonIOException e) {
                                            e.printStackTrace();
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (notesModel != null) {
                                        for (NotesModel.Notes notes : notesModel.notes) {
                                            if (notes.getProfileKey().equalsIgnoreCase(obj.getERE_EventRegistrationKey()) && notes.getEventKey().equalsIgnoreCase(EventKey)) {
                                                // A blank stored note still ends the search at the
                                                // first match but leaves the box unchanged.
                                                if (notes.getNote().trim().length() > 0) {
                                                    EditText edit_note = (EditText) scanData.findViewById(R.id.edit_note);
                                                    edit_note.setText(notes.getNote().trim());
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }


                                Button btnsave = (Button) scanData
                                        .findViewById(R.id.btn_save);

                                // The handler uses the field values captured at scan time and the
                                // note box text at click time, so edits made before pressing save
                                // are the ones stored.
                                btnsave.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        // The name is rebuilt as first and last name joined by one
                                        // space, e.g. "ann lee", and becomes the note's
                                        // ProfileName.
                                        String UserName = (codes[1].toString().trim() + " " + codes[2].toString().trim());
                                        String UserEmail = codes[3].toString().trim();
                                        String UserPhone = codes[4].toString().trim();
                                        String Employer = codes[6].toString()
                                                .trim();
                                        String title = codes[5].toString()
                                                .trim();

                                        EditText edit_note = (EditText) scanData.findViewById(R.id.edit_note);


                                        // A note is written only for a known attendee with
                                        // non-empty note text; the scan row below is saved in
                                        // either case.
                                        if (obj != null && !TextUtils.isEmpty(edit_note.getText().toString())) {
                                            saveNote(obj.getERE_EventRegistrationKey(), "AttendeeNotes", UserName, UserEmail, UserPhone, Employer, title, "AT", Attendeeobj.getSettings().getSRE_ProfilePageHeading(), edit_note.getText().toString());
                                        }
                                        // The database opened here is closed after the cursor at
                                        // the end of this handler.
                                        SQLiteDatabase mydatabase = DatabaseManager.getInstance().openDatabase();

                                        //check whether similar user exists in a profile table
                                        String query = "profile_scan";
                                        Cursor cursor = mydatabase.query(query, null,
                                                "ps_user_profile_id=? and ps_event_key=?",
                                                new String[]{codes[0].toString()
                                                        .trim(), EventKey}, null, null,
                                                null);

                                        // Only getCount() decides between update and insert; the
                                        // row the cursor points to is not read.
                                        cursor.moveToFirst();

                                        // The same values serve the update and the insert.
                                        // ps_date_time holds the current epoch milliseconds as
                                        // text, and ps_is_deleted "0" means an update also resets
                                        // the row's deleted flag.
                                        ContentValues Val = new ContentValues();
                                        Val.put("ps_user_profile_id", codes[0].toString()
                                                .trim());
                                        Val.put("ps_user_profile_key", (obj != null && NetworkCheck.nullCheck(obj.getUserProfileKEY())) ? obj.getUserProfileKEY() : "");
                                        Val.put("ps_user_event_reg_key", (obj != null && NetworkCheck.nullCheck(obj.getERE_EventRegistrationKey())) ? obj.getERE_EventRegistrationKey() : "");
                                        Val.put("ps_event_key", EventKey);
                                        Val.put("ps_first_name", codes[1].toString()
                                                .trim());
                                        Val.put("ps_last_name", codes[2].toString()
                                                .trim());
                                        Val.put("ps_title", title);
                                        Val.put("ps_email", UserEmail);
                                        Val.put("ps_phone", UserPhone);
                                        Val.put("ps_employer", Employer);
                                        Val.put("ps_date_time",
                                                System.currentTimeMillis() + "");
                                        Val.put("ps_is_deleted", "0");
                                        Val.put("ps_address", (obj != null && NetworkCheck.nullCheck(obj.getERE_City())) ? obj.getERE_City() : "");
                                        // An existing row for this profile id and event is updated
                                        // in place, so scanning the same code again does not add a
                                        // second row; only a first insert reports the scan through
                                        // callLeaderRequest and switches to tab 0.
                                        if (cursor.getCount() > 0) {
                                            int count = mydatabase
                                                    .update(query,
                                                            Val,
                                                            "ps_user_profile_id=? and ps_event_key=?",
                                                            new String[]{codes[0].toString()
                                                                    .trim(), EventKey});

                                            if (count > 0) {
                                                // After the message the list reloads on the attendee
                                                // menu "A" without changing tab.
                                                showMessage("Data saved successfully");
                                                if (listPageLoadListener != null) {
                                                    mainFragmentActivity.setFromscanMenu("A");
                                                    listPageLoadListener.onListLoad(0);
                                                }
                                            }
                                        } else {
                                            // SQLiteDatabase.insert returns -1 on failure, so in
                                            // that case nothing is shown or reloaded.
                                            long rowId = mydatabase.insert(query, null,
                                                    Val);
                                            if (rowId > 0) {
                                                String nameString = "";
                                                try {
                                                    nameString = codes[1].toString()
                                                            .trim() + " " + codes[2].toString()
                                                            .trim();
                                                    // When obj is null, obj.getUserProfileKEY() throws
                                                    // and the empty catch skips the report, but the
                                                    // success message and reload below still run.
                                                    InvNumberRequest.callLeaderRequest(getActivity(), EventKey,
                                                            ApplicationClass.ClientKey, "ScanAttendeeQRCode", nameString, obj.getUserProfileKEY());
                                                } catch (Exception e) {

                                                }
                                                showMessage("Data saved successfully");
                                                if (listPageLoadListener != null) {
                                                    // A new row also switches the container to tab 0
                                                    // before the reload, which an update does not do.
                                                    MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);

                                                    mainFragmentActivity.setFromscanMenu("A");
                                                    listPageLoadListener.onListLoad(0);
                                                }
                                            }
                                        }
                                        cursor.close();
                                        DatabaseManager.getInstance()
                                                .closeDatabase();
                                    }
                                });


                            } else if (vCard != null) {

                                // Only the first email, phone, title and organization value is
                                // used; a missing property becomes an empty string for the labels
                                // and the saved row.
                                if (vCard.getEmails() != null && vCard.getEmails().size() > 0) {
                                    emails = vCard.getEmails().get(0).getValue();
                                } else {
                                    emails = "";
                                }


                                if (vCard.getTelephoneNumbers() != null && vCard.getTelephoneNumbers().size() > 0) {
                                    phone = vCard.getTelephoneNumbers().get(0).getText();
                                } else {
                                    phone = "";
                                }


                                if (vCard.getTitles() != null && vCard.getTitles().size() > 0) {
                                    Title = vCard.getTitles().get(0).getValue();
                                } else {
                                    Title = "";
                                }

                                // Organization keeps the first of its values, so a vCard line
                                // "ORG:Sales;East" gives "Sales".
                                if (vCard.getOrganization() != null && vCard.getOrganization().getValues().size() > 0) {
                                    Org = vCard.getOrganization().getValues().get(0);
                                } else {
                                    Org = "";
                                }


                                // Shows the profile panel; the labels below become visible only
                                // when they have text.
                                LinearLayout lay_parent = (LinearLayout) scanData.findViewById(R.id.lay_parent);
                                lay_parent.setVisibility(View.VISIBLE);

                                TextView txtname = (TextView) scanData
                                        .findViewById(R.id.txt_name);
                                txtname.setTextColor(theme.getPageForeColor());

                                // Fn takes the given name and LN the family name. The name label,
                                // the local lookup and the server query all use them in that
                                // order.
                                Fn = TextUtils.isEmpty(vCard.getStructuredName().getGiven()) ? "" : vCard.getStructuredName().getGiven().trim();
                                LN = TextUtils.isEmpty(vCard.getStructuredName().getFamily()) ? "" : vCard.getStructuredName().getFamily().trim();

                                if (!TextUtils.isEmpty(Fn) || !TextUtils.isEmpty(LN)) {
                                    txtname.setVisibility(View.VISIBLE);
                                    txtname.setText("Name: "+Fn + " " + LN);
                                }

                                // Title and employer labels are wrapped so a missing view only
                                // logs and the rest of the panel still fills.
                                try {
                                    TextView txtTitle = (TextView) scanData
                                            .findViewById(R.id.txt_title);
                                    txtTitle.setTextColor(theme.getPageForeColor());
                                    if (!TextUtils.isEmpty(Title)) {
                                        txtTitle.setVisibility(View.VISIBLE);
                                        txtTitle.setText("Title: "+Title.trim());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    TextView txtEmployer = (TextView) scanData
                                            .findViewById(R.id.txt_Employer);
                                    txtEmployer.setTextColor(theme.getPageForeColor());
                                    if (!TextUtils.isEmpty(Org)) {
                                        txtEmployer.setVisibility(View.VISIBLE);
                                        txtEmployer.setText("Employer: "+Org.trim());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                TextView txtNote = (TextView) scanData
                                        .findViewById(R.id.txt_note);
                                txtNote.setTextColor(theme.getPageForeColor());

                                // Captured by the save handler to read the profile page heading
                                // used as the note's profile type.
                                final SingletonObjects Attendeeobj = SingletonObjects.get_Objects(getActivity(), EventKey);
                                AttendeesModel.AttendeeiesInfoModel obj = null;

                                // The local match needs email, first and last name all non-empty;
                                // a vCard lacking any of them gets neither the local nor the
                                // server lookup and keeps only its own values.
                                if (!TextUtils.isEmpty(emails) && !TextUtils.isEmpty(Fn) && !TextUtils.isEmpty(LN))
                                    obj = Attendeeobj.getAttendeeModelFrompFLEmail(emails, Fn, LN);

                                if (obj == null) {
                                    // Asks the server for the lead by event, first and last name
                                    // and email, each URL-encoded. The reply arrives later: until
                                    // then the fields hold the vCard values, so a save pressed
                                    // first stores those. A reply with an attendee replaces the
                                    // fields, the name label and the note box; the title, employer
                                    // and address labels stay as they were.
                                    if (!TextUtils.isEmpty(emails) && !TextUtils.isEmpty(Fn) && !TextUtils.isEmpty(LN))
                                        new GetAttendeetask(getActivity(), new getLeadsListener() {

                                            @Override
                                            public void getLeadsModel(String result) {
                                                if (result != null) {
                                                    Gson gson = new GsonBuilder().create();
                                                    SingleAttendeeModel mNotesModel = gson.fromJson(result, SingleAttendeeModel.class);
                                                    if (mNotesModel != null && mNotesModel.getAttendee() != null && mNotesModel.getAttendee().size() > 0) {
                                                        UserprofileKey = mNotesModel.getAttendee().get(0).getUserProfileKey();
                                                        ERE_EventRegistration = mNotesModel.getAttendee().get(0).getEventUserProfileKey();
                                                        Fn = mNotesModel.getAttendee().get(0).getFirstName();
                                                        LN = mNotesModel.getAttendee().get(0).getLastName();
                                                        emails = mNotesModel.getAttendee().get(0).getEmail();
                                                        Title = mNotesModel.getAttendee().get(0).getTitle();
                                                        Org = mNotesModel.getAttendee().get(0).getEmployer();
                                                        phone = mNotesModel.getAttendee().get(0).getPhone();
                                                        txtname.setText("Name: "+Fn + " " + LN);
                                                        setNoteData();
                                                    }
                                                }

                                            }
                                        }).execute(ApplicationClass.EventsUrl + "Event/LeadInfo?EventKey=" + EventKey + "&FirstName=" + Uri.encode(Fn) + "&LastName=" + Uri.encode(LN) + "&Email=" + Uri.encode(emails));
                                } else {
                                    // A local match replaces every vCard value with the registered
                                    // attendee's record, so the row saved later carries the
                                    // record's values and keys, while the title and employer
                                    // labels still show the vCard values set above.
                                    if (obj != null) {
                                        ERE_EventRegistration = obj.getERE_EventRegistrationKey();
                                        UserprofileKey = obj.getUserProfileKEY();
                                        Fn = obj.getFirstName();
                                        LN = obj.getERE_LastName();
                                        emails = obj.getERE_Email();
                                        Title = obj.getERE_Title();
                                        Org = obj.getERE_CompanyName();
                                        phone = obj.getERE_Phone();
                                        txtname.setText("Name: "+Fn + " " + LN);
                                    }
                                }


                                // Address is set only here, from a local match with a city, and
                                // the save handler writes it to ps_address.
                                if (obj != null) {
                                    if (NetworkCheck.nullCheck(obj.getERE_City())) {
                                        TextView txtaddress = (TextView) scanData.findViewById(R.id.txt_address);
                                        txtaddress.setTextColor(theme.getPageForeColor());
                                        txtaddress.setVisibility(View.VISIBLE);
                                        txtaddress.setText("Address: "+obj.getERE_City().trim());

                                        Address = obj.getERE_City().trim();
                                    }
                                    setNoteData();
                                }


                                Button btnsave = (Button) scanData.findViewById(R.id.btn_save);

                                // The note is saved only when a registration key came from a local
                                // or server match. Fn, LN, emails and the other fields are read at
                                // click time, so a server reply that arrived after the scan is
                                // used.
                                btnsave.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        EditText edit_note = (EditText) scanData.findViewById(R.id.edit_note);
                                        if (ERE_EventRegistration != null && !TextUtils.isEmpty(edit_note.getText().toString())) {
                                            saveNote(ERE_EventRegistration, "AttendeeNotes", Fn + " " + LN, emails, phone, Org, Title, "AT", Attendeeobj.getSettings().getSRE_ProfilePageHeading(), edit_note.getText().toString());
                                        }

                                        SQLiteDatabase mydatabase = DatabaseManager.getInstance().openDatabase();

                                        Cursor cursor;

                                        // Without a profile key the existing row is matched on
                                        // first name, last name, email and event; with one, on
                                        // profile key and event. Setting the key to "" first makes
                                        // the row store an empty string instead of null.
                                        if (TextUtils.isEmpty(UserprofileKey)) {
                                            UserprofileKey = "";
                                            cursor = mydatabase.query("profile_scan", null, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{Fn, LN, emails, EventKey}, null, null, null);
                                        } else {
                                            cursor = mydatabase.query("profile_scan", null, "ps_user_profile_key=? and ps_event_key=?", new String[]{UserprofileKey, EventKey}, null, null, null);
                                        }
                                        cursor.moveToFirst();

                                        ContentValues Val = new ContentValues();
                                        // A vCard gives no positional profile id, so this column
                                        // is stored empty.
                                        Val.put("ps_user_profile_id", "");
                                        Val.put("ps_user_profile_key", UserprofileKey != null ? UserprofileKey : "");
                                        Val.put("ps_user_event_reg_key", ERE_EventRegistration != null ? ERE_EventRegistration : "");
                                        Val.put("ps_event_key", EventKey);
                                        Val.put("ps_first_name", Fn);
                                        Val.put("ps_last_name", LN);
                                        Val.put("ps_title", Title);
                                        Val.put("ps_email", emails);
                                        Val.put("ps_phone", phone);
                                        Val.put("ps_employer", Org);
                                        Val.put("ps_date_time", System.currentTimeMillis() + "");
                                        Val.put("ps_is_deleted", "0");
                                        Val.put("ps_address", Address != null ? Address : "");


                                        // The update uses the same where clause as the query
                                        // above, so it touches the rows the count found.
                                        if (cursor.getCount() > 0) {

                                            int count = 0;

                                            if (TextUtils.isEmpty(UserprofileKey)) {
                                                count = mydatabase.update("profile_scan", Val, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{Fn, LN, emails, EventKey});
                                            } else {
                                                count = mydatabase.update("profile_scan", Val, "ps_user_profile_key=? and ps_event_key=?", new String[]{UserprofileKey, EventKey});
                                            }
                                            // An update that changes no row shows nothing and does
                                            // not reload.
                                            if (count > 0) {
                                                showMessage("Data saved successfully");

                                                if (listPageLoadListener != null) {
                                                    mainFragmentActivity.setFromscanMenu("A");
                                                    listPageLoadListener.onListLoad(0);
                                                }
                                            }
                                        } else {
                                            // Only a newly inserted row is reported through
                                            // callLeaderRequest, with the profile key, which may
                                            // be empty.
                                            long rowId = mydatabase.insert("profile_scan", null, Val);
                                            if (rowId > 0) {
                                                String nameString = "";
                                                try {
                                                    nameString = Fn + " " + LN;
                                                    InvNumberRequest.callLeaderRequest(getActivity(), EventKey, ApplicationClass.ClientKey, "ScanAttendeeQRCode", nameString, UserprofileKey);
                                                } catch (Exception e) {
                                                }
                                                showMessage("Data saved successfully");
                                                if (listPageLoadListener != null) {
                                                    MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);

                                                    mainFragmentActivity.setFromscanMenu("A");
                                                    listPageLoadListener.onListLoad(0);
                                                }
                                            }
                                        }
                                        cursor.close();
                                        DatabaseManager.getInstance().closeDatabase();
                                    }
                                });

                            } else if (scanSetting != null && scanSetting.getScanSetting() != null && scanSetting.getScanSetting().getAttendeeScanType() != null && scanSetting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("BadgeID")) {
                                final SingletonObjects Attendeeobj = SingletonObjects.get_Objects(getActivity(), EventKey);
                                AttendeesModel.AttendeeiesInfoModel obj = null;
                                // The lowercased scan text is used as the badge id for the local
                                // lookup.
                                obj = Attendeeobj.getAttendeeModelByBadgeID(scandata);

                                LinearLayout lay_parent = (LinearLayout) scanData.findViewById(R.id.lay_parent);
                                lay_parent.setVisibility(View.VISIBLE);

                                TextView txtname = (TextView) scanData
                                        .findViewById(R.id.txt_name);
                                txtname.setTextColor(theme.getPageForeColor());
                                // The name label is made visible before any lookup, unlike the
                                // other branches where it waits for a non-empty name.
                                txtname.setVisibility(View.VISIBLE);

                                TextView txtTitle = (TextView) scanData
                                        .findViewById(R.id.txt_title);
                                txtTitle.setTextColor(theme.getPageForeColor());

                                TextView txtEmployer = (TextView) scanData
                                        .findViewById(R.id.txt_Employer);
                                txtEmployer.setTextColor(theme.getPageForeColor());

                                TextView txtNote = (TextView) scanData
                                        .findViewById(R.id.txt_note);
                                txtNote.setTextColor(theme.getPageForeColor());

                                // With no local match the server is asked by ThirdPartyUserID, the
                                // trimmed badge text appended without URL encoding. As in the
                                // vCard branch, the reply later replaces the fields, the name
                                // label and the note box.
                                if (obj == null) {
                                    if (!TextUtils.isEmpty(scandata))
                                        new GetAttendeetask(getActivity(), new getLeadsListener() {

                                            @Override
                                            public void getLeadsModel(String result) {
                                                if (result != null) {
                                                    Gson gson = new GsonBuilder().create();
                                                    SingleAttendeeModel mNotesModel = gson.fromJson(result, SingleAttendeeModel.class);
                                                    if (mNotesModel != null && mNotesModel.getAttendee() != null && mNotesModel.getAttendee().size() > 0) {
                                                        UserprofileKey = mNotesModel.getAttendee().get(0).getUserProfileKey();
                                                        ERE_EventRegistration = mNotesModel.getAttendee().get(0).getEventUserProfileKey();
                                                        Fn = mNotesModel.getAttendee().get(0).getFirstName();
                                                        LN = mNotesModel.getAttendee().get(0).getLastName();
                                                        emails = mNotesModel.getAttendee().get(0).getEmail();
                                                        Title = mNotesModel.getAttendee().get(0).getTitle();
                                                        Org = mNotesModel.getAttendee().get(0).getEmployer();
                                                        phone = mNotesModel.getAttendee().get(0).getPhone();
                                                        txtname.setText("Name: "+Fn + " " + LN);
                                                        setNoteData();
                                                    }
                                                }

                                            }
                                        }).execute(ApplicationClass.EventsUrl + "Event/LeadInfo?EventKey=" + EventKey + "&ThirdPartyUserID=" + scandata.trim());
                                } else {
                                    if (obj != null) {
                                        ERE_EventRegistration = obj.getERE_EventRegistrationKey();
                                        UserprofileKey = obj.getUserProfileKEY();
                                        Fn = obj.getFirstName();
                                        LN = obj.getERE_LastName();
                                        emails = obj.getERE_Email();
                                        Title = obj.getERE_Title();
                                        Org = obj.getERE_CompanyName();
                                        phone = obj.getERE_Phone();
                                        txtname.setText("Name: "+Fn + " " + LN);
                                    }
                                }

                                if (obj != null) {
                                    // Same address and note handling as the vCard branch, for a
                                    // local badge match only.
                                    if (NetworkCheck.nullCheck(obj.getERE_City())) {
                                        TextView txtaddress = (TextView) scanData.findViewById(R.id.txt_address);
                                        txtaddress.setTextColor(theme.getPageForeColor());
                                        txtaddress.setVisibility(View.VISIBLE);
                                        txtaddress.setText("Address: "+obj.getERE_City().trim());

                                        Address = obj.getERE_City().trim();
                                    }
                                    setNoteData();
                                }

                                // These labels read the fields as they stand after the local
                                // lookup; a later server reply updates the fields for saving but
                                // not these labels.
                                if (!TextUtils
                                        .isEmpty(Title)) {
                                    txtTitle.setVisibility(View.VISIBLE);
                                    txtTitle.setText("Title: "+Title.trim());
                                }
                                if (!TextUtils
                                        .isEmpty(Org)) {
                                    txtEmployer.setVisibility(View.VISIBLE);
                                    txtEmployer.setText("Employer: "+Org.trim());
                                }

                                Button btnsave = (Button) scanData.findViewById(R.id.btn_save);

                                // Same save logic as the vCard branch: match by profile key or by
                                // name and email, then update or insert into profile_scan.
                                btnsave.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        EditText edit_note = (EditText) scanData.findViewById(R.id.edit_note);
                                        if (ERE_EventRegistration != null && !TextUtils.isEmpty(edit_note.getText().toString())) {
                                            saveNote(ERE_EventRegistration, "AttendeeNotes", Fn + " " + LN, emails, phone, Org, Title, "AT", Attendeeobj.getSettings().getSRE_ProfilePageHeading(), edit_note.getText().toString());
                                        }

                                        SQLiteDatabase mydatabase = DatabaseManager.getInstance().openDatabase();

                                        Cursor cursor;

                                        if (TextUtils.isEmpty(UserprofileKey)) {
                                            UserprofileKey = "";
                                            cursor = mydatabase.query("profile_scan", null, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{Fn, LN, emails, EventKey}, null, null, null);
                                        } else {
                                            cursor = mydatabase.query("profile_scan", null, "ps_user_profile_key=? and ps_event_key=?", new String[]{UserprofileKey, EventKey}, null, null, null);
                                        }
                                        cursor.moveToFirst();

                                        ContentValues Val = new ContentValues();
                                        Val.put("ps_user_profile_id", "");
                                        Val.put("ps_user_profile_key", UserprofileKey != null ? UserprofileKey : "");
                                        Val.put("ps_user_event_reg_key", ERE_EventRegistration != null ? ERE_EventRegistration : "");
                                        Val.put("ps_event_key", EventKey);
                                        Val.put("ps_first_name", Fn);
                                        Val.put("ps_last_name", LN);
                                        Val.put("ps_title", Title);
                                        Val.put("ps_email", emails);
                                        Val.put("ps_phone", phone);
                                        Val.put("ps_employer", Org);
                                        Val.put("ps_date_time", System.currentTimeMillis() + "");
                                        Val.put("ps_is_deleted", "0");
                                        Val.put("ps_address", Address != null ? Address : "");


                                        if (cursor.getCount() > 0) {

                                            int count = 0;

                                            if (TextUtils.isEmpty(UserprofileKey)) {
                                                count = mydatabase.update("profile_scan", Val, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{Fn, LN, emails, EventKey});
                                            } else {
                                                count = mydatabase.update("profile_scan", Val, "ps_user_profile_key=? and ps_event_key=?", new String[]{UserprofileKey, EventKey});
                                            }
                                            if (count > 0) {
                                                showMessage("Data saved successfully");

                                                if (listPageLoadListener != null) {
                                                    mainFragmentActivity.setFromscanMenu("A");
                                                    listPageLoadListener.onListLoad(0);
                                                }
                                            }
                                        } else {
                                            long rowId = mydatabase.insert("profile_scan", null, Val);
                                            if (rowId > 0) {
                                                String nameString = "";
                                                try {
                                                    nameString = Fn + " " + LN;
                                                    InvNumberRequest.callLeaderRequest(getActivity(), EventKey, ApplicationClass.ClientKey, "ScanAttendeeQRCode", nameString, UserprofileKey);
                                                } catch (Exception e) {
                                                }
                                                showMessage("Data saved successfully");
                                                if (listPageLoadListener != null) {
                                                    MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);

                                                    mainFragmentActivity.setFromscanMenu("A");
                                                    listPageLoadListener.onListLoad(0);
                                                }
                                            }
                                        }
                                        cursor.close();
                                        DatabaseManager.getInstance().closeDatabase();
                                    }
                                });
                            } else {
                                showDialog("QR Code is unrecognized");
                            }
                        } else {
                            // Scans that are not attendee codes: web addresses first, then session
                            // and exhibitor codes. Any exception in this part shows "Invalid QR
                            // code" through showDialog.
                            try {

                                // A scan counts as a web address if it contains "http" or "www"
                                // anywhere or matches Patterns.WEB_URL, and this test runs before
                                // the session and exhibitor checks. Offline, nothing is opened or
                                // shown.
                                if (scandata
                                        .contains("http")
                                        || scandata.contains("www")
                                        || Patterns.WEB_URL.matcher(scandata).matches()) {
                                    Fragment fragment = null;
                                    if (NetworkCheck
                                            .checkNetworkConnection(getActivity())) {
                                        // WebViewActivity is used as a fragment here; it receives
                                        // the original-case text as "url" and "Website" as its
                                        // name.
                                        fragment = new WebViewActivity();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", scanText);
                                        bundle.putString("Name", "Website");
                                        fragment.setArguments(bundle);
                                        // The scan layout is reset before the web view fragment is
                                        // pushed.
                                        listPageLoadListener.reloadScanMainLayout();
                                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                                    }
                                }else if (scandata  // SESSION
                                        .startsWith("Session")
                                        || scandata
                                        .startsWith("session") || scandata
                                        .startsWith("SESSION")) {
                                    // The session key is everything after the first ':'; with no
                                    // ':' indexOf gives -1 and the whole scan becomes the key. For
                                    // example "session:ab12" gives "ab12".
                                    activityKey = scandata
                                            .substring(scandata.indexOf(":") + 1);
                                    activityKey = activityKey.toLowerCase();
                                    // ActModel and activityKey stay on the fragment because the
                                    // dialogs and check-in callbacks that follow read them.
                                    ActModel = ActivityClassSingleton.getAct_instance(
                                            getActivity(), EventKey);
                                    CheckInCheckOutVisibility = ActModel.getActivitySetting()
                                            .getCheckInCheckOutVisibility();
                                    DisplayCheckIn = ActModel.getActivitySetting()
                                            .getDisplayCheckIn();
                                    String activityName = "";
                                    // The activity name is looked up once for the messages; it
                                    // stays empty only for an unknown key, which is rejected just
                                    // below.
                                    if (ActModel
                                            .getActivityModel(activityKey) != null) {
                                        activityName = ActModel
                                                .getActivityModel(activityKey)
                                                .getEAC_ActivityName();
                                    }

                                    // A key not found in the local activity list ends with
                                    // "Invalid QR code".
                                    if (ActModel
                                            .getActivityModel(activityKey) != null) {
                                        // Visibility "2" selects the check-in and check-out flow.
                                        // When checkPreferencesClientRegister is true the scan is
                                        // reported and a dialog whose OK opens that flow follows;
                                        // otherwise, when online, sign-in opens with request code
                                        // 999.
                                        if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting()
                                                .getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {

                                                String nameStringSession = "";
                                                try {
                                                    nameStringSession = activityName;
                                                    InvNumberRequest.callLeaderRequest(getActivity(), EventKey, ApplicationClass.ClientKey, "ScanSessionQRCode", nameStringSession, activityKey);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    // The confirmation dialog is shown only online;
                                                    // offline the scan has still been reported, but the
                                                    // no-network toast replaces the dialog.
                                                    showAlertWithAction("You have scanned the QR code for session\n\n" + activityName, activityKey);
                                                } else {
                                                    noNetWorkMes();
                                                }
                                            } else if (!TextUtils.isEmpty("") && writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) == false) {
                                                showNoAttendeeDialog();
                                            } else if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                Intent i = new Intent(getActivity(),
                                                        SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                                i.putExtra("dialogtype", "Signin");
                                                i.putExtra("from", "");
                                                i.putExtra("reqestCode", 999);
                                                i.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                                                // The code 999 is passed both as the request code
                                                // and as the "reqestCode" extra.
                                                startActivityForResult(i, 999);
                                            } else {
                                                noNetWorkMes();
                                            }
                                        } else {

                                            // Other visibility values check in directly. A session
                                            // already listed in CheckedIn.json for this member
                                            // gets a notice; otherwise the scan is reported and
                                            // the OK of the dialog posts the check-in.
                                            if (isSessionCheckedIn(activityKey)) {
                                                showAlert("You already have scanned the QR code for session\n\n" + activityName);
                                                // The list reloads on the sessions menu "S" at once,
                                                // while the notice is still showing; its OK then
                                                // calls onListLoad() again.
                                                mainFragmentActivity.setFromscanMenu("S");
                                                listPageLoadListener.onListLoad(0);
                                            } else {
                                                String nameStringSession = "";
                                                try {
                                                    nameStringSession = activityName;
                                                    InvNumberRequest.callLeaderRequest(getActivity(), EventKey, ApplicationClass.ClientKey, "ScanSessionQRCode", nameStringSession, activityKey);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                if (NetworkCheck
                                                        .checkNetworkConnection(getActivity())) {
                                                    showAlertWithAction("You have scanned the QR code for session\n\n" + activityName, activityKey);
                                                } else {
                                                    noNetWorkMes();
                                                }
                                            }
                                        }
                                    } else {
                                        showAlert("Invalid QR code");
                                    }
                                }else if (scandata
                                        .startsWith("Exhibitor") || scandata
                                        .startsWith("exhibitor") || scandata
                                        .startsWith("EXHIBITOR")) {
                                    // As for sessions, the exhibitor key is the text after the
                                    // first ':'; it is compared to the exhibitor list ignoring
                                    // case.
                                    final String exhibitorKey = scandata
                                            .substring(scandata.indexOf(":") + 1);
                                    List<ExhibitorsModel.ExhibitorsList> listExhList = null;
                                    String exhibitorName = "";
                                    boolean isVisible = false;
                                    // Exhibitors.json in the event folder is the only source for
                                    // validating exhibitor keys; if it is absent or cannot be
                                    // read, the scan is rejected.
                                    File exhFile = new File(getActivity().getFilesDir()
                                            .toString(), "/" + EventKey + "/Exhibitors.json");
                                    ExhibitorsModel obj = null;
                                    if (exhFile.exists()) {
                                        try {
                                            Gson gson = new GsonBuilder().create();
                                            obj = NetworkCheck.readJson(gson, exhFile, ExhibitorsModel.class);
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        } catch (JsonIOException e) {
                                            e.printStackTrace();
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (obj == null) {
                                        // Rejections in this branch use showAlert, whose title is
                                        // hidden for this exact text.
                                        showAlert("Invalid QR code");
                                        return;
                                    } else {
                                        listExhList = obj.getExbList();
                                        // Stops at the first exhibitor whose key matches; its
                                        // display name is used in the messages below.
                                        for (ExhibitorsModel.ExhibitorsList ex : listExhList) {
                                            if (ex.getEEX_EventExhibitorKEY().equalsIgnoreCase(exhibitorKey)) {
                                                exhibitorName = ex.getEEX_DisplayName();
                                                isVisible = true;
                                                break;
                                            }
                                        }
                                        if (!isVisible) {
                                            showAlert("Invalid QR code");
                                            return;
                                        } else {
                                            // An exhibitor already listed in ExhibitorScan.json
                                            // for this member gets a notice, and the list reloads
                                            // on the exhibitors menu "E" while it shows.
                                            if (isExhibitorCheckedIn(exhibitorKey)) {
                                                showAlert("You already have scanned the QR code for exhibitor\n\n" + exhibitorName);
                                                mainFragmentActivity.setFromscanMenu("E");
                                                listPageLoadListener.onListLoad(0);
                                                return;
                                            } else {
                                                String nameStringSession = "";
                                                try {
                                                    nameStringSession = exhibitorName;
                                                    // The report passes EventKey as its key here, where
                                                    // the session branch passes the activity key.
                                                    InvNumberRequest.callLeaderRequest(getActivity(), EventKey, ApplicationClass.ClientKey, "ScanExhibitorQRCode", nameStringSession, EventKey);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Offline, the scan has been reported but no dialog
                                                // or message follows.
                                                if (NetworkCheck
                                                        .checkNetworkConnection(getActivity())) {
                                                    showAlertWithActionForExhibitor("You have scanned the QR code for exhibitor\n\n" + exhibitorName, exhibitorKey);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    showDialog("Invalid QR code");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showDialog("Invalid QR code");
                            }
                        }
                    } else {
                        if (listPageLoadListener != null) {
                            listPageLoadListener.onListLoad();
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    showDialog("Invalid QR code");
                }
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                String error = data.getStringExtra("ERROR_INFO");
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (listPageLoadListener != null) listPageLoadListener.onListLoad();
            }
        }
    }


    /**
     * Fetches this member's session check-in list, brings the stored check state for activityKey
     * in line with it, and shows a bottom sheet with check-in and check-out rows that show any
     * earlier times. Every failure is only logged.
     */
    private void showDialogCheckedInAction() {
        try {
            String MemberProfile = writeRegistrationData
                    .checkPreferencesClientRegisterGetMemberProfileKEY(
                            getActivity(),
                            ApplicationClass.ClientKey);
            // A member without a stored profile key is queried with an empty UserProfileKey.
            if (MemberProfile == null) {
                MemberProfile = "";
            }
            String url = ApplicationClass.EventsUrl +
                    "Event/UserProfile/ActivityCheckinList?EventKey=" + EventKey +
                    "&UserProfileKey=" + MemberProfile;

            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                new GetDataFromServerTask(getActivity(), url, true, new DataResponseListener() {

                    @Override
                    public void getResponseData(String result) {
                        try {
                            // A null reply, a missing "List" key or any parse failure ends in the
                            // catch below before the sheet is built, so nothing is shown.
                            JSONObject sessionObj = new JSONObject(result.toString());
                            JSONArray arrSession = null;
                            String checkInTime = "";
                            String checkOutTime = "";
                            String checkedINText = "";
                            String checkedOUTText = "";
                            boolean isCheckedIN = false;
                            boolean isCheckedOUT = false;
                            // org.json's NULL equals null, so a JSON null List skips the loop and
                            // the sheet opens with both flags false.
                            if (!sessionObj.get("List").equals(null)) {
                                arrSession = sessionObj.getJSONArray("List");
                                for (int i = 0; i < arrSession.length(); i++) {
                                    JSONObject mObj = (JSONObject) arrSession.get(i);
                                    // Only the first entry for activityKey is used; the loop
                                    // breaks after it.
                                    if (mObj.get("ActivityKey").toString().equalsIgnoreCase(activityKey)) {
                                        // The stored state is set only when getCheckInOut gives
                                        // null and at least one time is present. Only a check-in
                                        // time gives "CheckIn", only a check-out time gives
                                        // "CheckOut", and with both the later wins: in at 10:00
                                        // and out at 11:00 compare below 0 and store "CheckOut".
                                        // Equal times also store "CheckOut".
                                        if (writeRegistrationData.getCheckInOut(getActivity(), activityKey) == null && (!mObj.get("CheckInDateTime").toString().equalsIgnoreCase("null") || !mObj.get("CheckOutDateTime").toString().equalsIgnoreCase("null"))) {
                                            if (!mObj.get("CheckInDateTime").toString().equalsIgnoreCase("null") && mObj.get("CheckOutDateTime").toString().equalsIgnoreCase("null")) {
                                                writeRegistrationData.saveCheckInOut(getActivity(), activityKey, "CheckIn");
                                            } else if (mObj.get("CheckInDateTime").toString().equalsIgnoreCase("null") && !mObj.get("CheckOutDateTime").toString().equalsIgnoreCase("null")) {
                                                writeRegistrationData.saveCheckInOut(getActivity(), activityKey, "CheckOut");
                                            } else {
                                                String checkInDT = mObj.get("CheckInDateTime").toString();
                                                String checkOutDT = mObj.get("CheckOutDateTime").toString();
                                                SimpleDateFormat formatDT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                                if (formatDT.parse(checkInDT).compareTo(formatDT.parse(checkOutDT)) > 0) {
                                                    writeRegistrationData.saveCheckInOut(getActivity(), activityKey, "CheckIn");
                                                } else {
                                                    writeRegistrationData.saveCheckInOut(getActivity(), activityKey, "CheckOut");
                                                }
                                            }
                                        }
                                        // The server time is read as UTC and formatted in the
                                        // device's zone as "MM-dd-yyyy hh:mm aa", then split once
                                        // at the first space into the date part and the time part.
                                        // A 14:30 UTC check-in on a device at UTC gives the time
                                        // "02:30 PM".
                                        if (!mObj.get("CheckInDateTime").toString().equalsIgnoreCase("null")) {
                                            isCheckedIN = true;
                                            SimpleDateFormat formatDT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                            formatDT.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            Date utilDateIn = formatDT.parse(mObj.get("CheckInDateTime").toString());
                                            SimpleDateFormat ft = new SimpleDateFormat("MM-dd-yyyy hh:mm aa", Locale.ENGLISH);
                                            ft.format(utilDateIn);
                                            String[] support = ft.format(utilDateIn).split(" ", 2);
                                            if (!support[1].equalsIgnoreCase("00:00:00")) {
                                                checkInTime = support[1];
                                                checkedINText = support[0];
                                            }
                                        }
                                        // Check-out times go through the same conversion and
                                        // split.
                                        if (!mObj.get("CheckOutDateTime").toString().equalsIgnoreCase("null")) {
                                            isCheckedOUT = true;
                                            SimpleDateFormat formatDT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                            formatDT.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            Date utilDateIn = formatDT.parse(mObj.get("CheckOutDateTime").toString());
                                            SimpleDateFormat ft = new SimpleDateFormat("MM-dd-yyyy hh:mm aa", Locale.ENGLISH);
                                            TimeZone zone = Calendar.getInstance().getTimeZone();
                                            String currentTimeZone = zone.getID();
                                            ft.format(utilDateIn);
                                            String[] support = ft.format(utilDateIn).split(" ", 2);
                                            if (!support[1].equalsIgnoreCase("00:00:00")) {
                                                checkOutTime = support[1];
                                                checkedOUTText = support[0];
                                            } else {
                                                isCheckedOUT = false;
                                            }
                                        }

                                        break;
                                    }
                                }
                            }
                            // The sheet is shown before its rows are wired; clearing the
                            // background of the material design_bottom_sheet container lets the
                            // inflated layout's own background show.
                            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_bottom_checkedin_action, null);
                            mBottomDialogNotificationAction = new BottomSheetDialog(getActivity());
                            mBottomDialogNotificationAction.setContentView(view);
                            mBottomDialogNotificationAction.show();


                            FrameLayout bottomSheet = (FrameLayout) mBottomDialogNotificationAction.findViewById(R.id.design_bottom_sheet);
                            bottomSheet.setBackground(null);
                            LinearLayout close = (LinearLayout) view.findViewById(R.id.llClose);
                            LinearLayout chkin = (LinearLayout) view.findViewById(R.id.llChkin);
                            LinearLayout chkout = (LinearLayout) view.findViewById(R.id.llCheckOut);
                            LinearLayout self = (LinearLayout) view.findViewById(R.id.llSelf);
                            TextView txtCheckIn = (TextView) view.findViewById(R.id.txtCheckIn);
                            TextView txtCheckedInText = (TextView) view.findViewById(R.id.txtCheckedInText);
                            TextView txtCheckOut = (TextView) view.findViewById(R.id.txtCheckOut);
                            TextView txtClose = (TextView) view.findViewById(R.id.txtClose);
                            TextView txtCheckedOutText = (TextView) view.findViewById(R.id.txtCheckedOutText);

                            txtCheckedInText.setVisibility(View.GONE);
                            // Both rows always read "Check In" and "Check Out"; the flags only
                            // decide whether the "Already ..." line shows, with " at " and the
                            // time added when a time part exists.
                            if (isCheckedIN == false) {
                                txtCheckIn.setText("Check In");
                                txtCheckedInText.setVisibility(View.GONE);
                            } else {
                                txtCheckIn.setText("Check In");
                                txtCheckedInText.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(checkInTime)) {
                                    txtCheckedInText.setText("Already Checked In on " + checkedINText);
                                } else {
                                    txtCheckedInText.setText("Already Checked In on " + checkedINText + " at " + checkInTime);
                                }
                            }
                            if (isCheckedOUT == false) {
                                txtCheckOut.setText("Check Out");
                                txtCheckedOutText.setVisibility(View.GONE);
                            } else {
                                txtCheckedOutText.setVisibility(View.VISIBLE);
                                txtCheckOut.setText("Check Out");
                                if (TextUtils.isEmpty(checkOutTime)) {
                                    txtCheckedOutText.setText("Already Checked Out on " + checkedOUTText);
                                } else {
                                    txtCheckedOutText.setText("Already Checked Out on " + checkedOUTText + " at " + checkOutTime);
                                }
                            }
                            close.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mBottomDialogNotificationAction.dismiss();
                                }
                            });
                            // Check-in asks for confirmation in showAlertForSessionCheckIn;
                            // check-out goes through checkOutSession. Both close the sheet right
                            // after.
                            chkin.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showAlertForSessionCheckIn();
                                    mBottomDialogNotificationAction.dismiss();


                                }
                            });
                            chkout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkOutSession();

                                    mBottomDialogNotificationAction.dismiss();
                                }
                            });
                            self.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();
            } else {
                noNetWorkMes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prepares a check-out with method "2" and delete flag "0". When
     * checkPreferencesClientRegister is true it asks for confirmation; otherwise it opens sign-in
     * with request code 220 when online, or shows the no-network toast.
     */
    private void checkOutSession() {
        try {
            isDeleteSessionCheckIn = "0";
            sessionCheckInMethod = "2";

            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                isDeleteSessionCheckIn = "0";
                showAlertForSessionCheckOut("You are already checked in");
            } else if (!TextUtils.isEmpty("") && writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) == false) {
                showNoAttendeeDialog();
            } else if (NetworkCheck.checkNetworkConnection(getActivity())) {
                Intent i = new Intent(getActivity(),
                        SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                i.putExtra("dialogtype", "Signin");
                i.putExtra("from", "");
                i.putExtra("reqestCode", 220);
                i.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                // Code 220 is shared by the check-in and check-out sign-in prompts.
                startActivityForResult(i, 220);
            } else {
                noNetWorkMes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation for check-out: OK runs sessionCheckOut and closes, Cancel only closes.
     */
    void showAlertForSessionCheckOut(String message) {
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();

        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button btnok = (Button) dialog.findViewById(R.id.dialog_ok);
        btnok.setText("Ok");
        btnok.requestFocus();

        Button btncancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnok.setTextColor(theme.getHeaderBackColor());
        btncancel.setVisibility(View.VISIBLE);
        btncancel.setText("Cancel");
        btncancel.setTextColor(theme.getHeaderBackColor());

        TextView txttitle = (TextView) dialog.findViewById(R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.message);
        txttitle.setVisibility(View.VISIBLE);
        txttitle.setText("Alert");
        msg.setText(R.string.CheckOut_msg);

        btnok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                sessionCheckOut();

                dialog.dismiss();

            }
        });



        btncancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // now that the dialog is set up, it's time to show it
        dialog.show();
    }

    /**
     * Posts the check-out for activityKey with the body from buildSessionCheckedOutPostData. With
     * visibility "2", a non-null reply stores "CheckOut", removes the scheduled notification for
     * the session and reloads the sessions list. ActModel must already be set by a session scan.
     */
    public void sessionCheckOut() {

        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {

            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                new SessionCheckedIntask(getActivity(), activityKey, EventKey, isDeleteSessionCheckIn, buildSessionCheckedOutPostData(activityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {

                    @Override
                    public void onResultHandle(String result) {
                        if (result != null) {
                            if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                isSessionCheckedIn(activityKey);
                            } else {

                                // A stored state is left alone by showDialogCheckedInAction, which
                                // only writes one when getCheckInOut gives null.
                                writeRegistrationData.saveCheckInOut(getActivity(), activityKey, "CheckOut");
                                NetworkCheck.deleteScheduleNotification(getActivity(), activityKey);
                                if (listPageLoadListener != null) {
                                    mainFragmentActivity.setFromscanMenu("S");
                                    listPageLoadListener.onListLoad(0);
                                }
                            }
                        }
                    }
                }).execute();
            } else {
                noNetWorkMes();
            }
        } else if (!TextUtils.isEmpty("") && writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) == false) {
            showNoAttendeeDialog();
        } else if (NetworkCheck.checkNetworkConnection(getActivity())) {
            Intent i = new Intent(getActivity(),
                    SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
            i.putExtra("dialogtype", "Signin");
            i.putExtra("from", "");
            i.putExtra("reqestCode", 220);
            i.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
            startActivityForResult(i, 220);
        } else {
            noNetWorkMes();
        }
    }

    /**
     * Confirmation for check-in: OK runs checkedInSession and closes, Cancel only closes.
     */
    void showAlertForSessionCheckIn() {
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();

        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button btnok = (Button) dialog.findViewById(R.id.dialog_ok);
        btnok.setText("Ok");
        btnok.requestFocus();

        Button btncancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnok.setTextColor(theme.getHeaderBackColor());
        btncancel.setVisibility(View.VISIBLE);
        btncancel.setText("Cancel");
        btncancel.setTextColor(theme.getHeaderBackColor());

        TextView txttitle = (TextView) dialog.findViewById(R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.message);
        txttitle.setVisibility(View.VISIBLE);
        txttitle.setText("Alert");
        msg.setText(R.string.checkedIn_msg);

        btnok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                checkedInSession();

                dialog.dismiss();

            }
        });



        btncancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // now that the dialog is set up, it's time to show it
        dialog.show();

    }

    /**
     * Posts the check-in for activityKey. With visibility "2", a non-null reply stores "CheckIn",
     * schedules a local notification at the session's UTC end time from ActModel, and reloads the
     * sessions list. The activity model was checked to exist when the code was scanned.
     */
    public void checkedInSession() {

        isDeleteSessionCheckIn = "0";
        sessionCheckInMethod = "2";

        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                new SessionCheckedIntask(getActivity(), activityKey, EventKey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(activityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {

                    @Override
                    public void onResultHandle(String result) {
                        if (result != null) {
                            if (ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                writeRegistrationData.saveCheckInOut(getActivity(), activityKey, "CheckIn");
                                String endDate = ActModel.getActivityModel(activityKey).getEndDateTimeUTC().toString();
                                // The notification is tied to activityKey, the same key a
                                // check-out passes to deleteScheduleNotification.
                                NetworkCheck.scheduleLocalNotification(getActivity(), EventKey, activityKey, endDate);
                                AlarmManager alarms = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);



                                if (listPageLoadListener != null) {
                                    mainFragmentActivity.setFromscanMenu("S");
                                    listPageLoadListener.onListLoad(0);
                                }
                            }
                        }
                    }
                }).execute();
            } else {
                noNetWorkMes();
            }
        } else if (!TextUtils.isEmpty("") && writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) == false) {
            showNoAttendeeDialog();
        } else if (NetworkCheck.checkNetworkConnection(getActivity())) {
            Intent i = new Intent(getActivity(),
                    SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
            i.putExtra("dialogtype", "Signin");
            i.putExtra("from", "");
            i.putExtra("reqestCode", 220);
            i.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
            startActivityForResult(i, 220);
        } else {
            noNetWorkMes();
        }
    }


    /**
     * Long toast centered on screen; title and text come from AppResource with fallbacks.
     */
    public void noNetWorkMes() {
        Toast toast = Toast.makeText(getActivity(), AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * One-button notice that the user is not a registered attendee; OK only closes it.
     */
    private void showNoAttendeeDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();

        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button btnok = (Button) dialog.findViewById(R.id.dialog_ok);
        btnok.setText("OK");
        btnok.requestFocus();
        Button btncancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btncancel.setVisibility(View.GONE);

        TextView txttitle = (TextView) dialog.findViewById(R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.message);
        txttitle.setVisibility(View.VISIBLE);
        txttitle.setText("Alert");
        msg.setText("You are not registered attendee for this event\nPlease contact Event Planner.\n");
        btnok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // now that the dialog is set up, it's time to show it
        dialog.show();
    }


    /**
     * ExhibitorScan.json holds an object keyed by member profile key, each value an array of
     * exhibitor keys. Returns true on a match ignoring case, e.g. {"p1":["e1","e2"]} with member
     * "p1" and key "E2"; a missing file, a missing member entry or bad JSON gives false.
     */
    private boolean isExhibitorCheckedIn(String exhibitorKey) {
        String chkinpath = ApplicationClass.getInstance().getFilesDir() + "/" + EventKey;
        File mFile = new File(chkinpath, "ExhibitorScan.json");
        if (mFile.exists()) {
            JSONArray arrSession = new JSONArray();
            JSONObject mJson = new JSONObject();
            // The file is checked with exists() and then read through getStringFromJsonFile by its
            // base name "ExhibitorScan".
            StringBuilder sb = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), EventKey, "ExhibitorScan");
            if (sb != null) {
                try {
                    String mChkInUser = writeRegistrationData
                            .checkPreferencesClientRegisterGetMemberProfileKEY(
                                    getActivity(),
                                    ApplicationClass.ClientKey);
                    mJson = new JSONObject(sb.toString());
                    arrSession = mJson.getJSONArray(mChkInUser);
                    for (int i = 0; i < arrSession.length(); i++) {
                        if (arrSession.get(i).toString().equalsIgnoreCase(exhibitorKey)) {
                            return true;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * Fills the note box from the first note in AttendeeNotes.json whose profileKey matches
     * ERE_EventRegistration and whose eventKey matches this event. Called after a local match or
     * server reply sets ERE_EventRegistration; a null key matches nothing, as
     * equalsIgnoreCase(null) is false.
     */
    private void setNoteData() {
        String Eventpath1 = getActivity().getFilesDir().toString() + "/" + EventKey;
        File notefile = new File(Eventpath1, "AttendeeNotes.json");
        Gson gson = new GsonBuilder().create();
        NotesModel notesModel = null;
        if (notefile.exists()) {
            try {
                notesModel = NetworkCheck.readJson(gson, notefile, NotesModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (notesModel != null) {
            for (NotesModel.Notes notes : notesModel.notes) {
                if (notes.getProfileKey().equalsIgnoreCase(ERE_EventRegistration) && notes.getEventKey().equalsIgnoreCase(EventKey)) {
                    if (notes.getNote().trim().length() > 0) {
                        EditText edit_note = (EditText) scanData.findViewById(R.id.edit_note);
                        edit_note.setText(notes.getNote().trim());
                    }
                    break;
                }
            }
        }
    }


    /**
     * One-button alert; OK returns to the list through onListLoad() before closing. The title is
     * hidden only for the text "Invalid QR code" ignoring case, and setting its text afterwards
     * does not show it again.
     */
    void showAlert(String message) {
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();

        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button btnok = (Button) dialog.findViewById(R.id.dialog_ok);
        btnok.setText("Ok");
        btnok.requestFocus();
        Button btnno = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnok.setTextColor(theme.getHeaderBackColor());
        btnno.setVisibility(View.GONE);
        btnno.setText("No");
        btnno.setTextColor(theme.getHeaderBackColor());
        TextView txttitle = (TextView) dialog.findViewById(R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.message);

        txttitle.setVisibility(View.VISIBLE);
        if(message.equalsIgnoreCase("Invalid QR code")){
            txttitle.setVisibility(View.GONE);
        }
        txttitle.setText("Alert");

        msg.setText(message);
        btnok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listPageLoadListener != null) listPageLoadListener.onListLoad();
                dialog.dismiss();
            }
        });

        // now that the dialog is set up, it's time to show it
        dialog.show();
    }


    /**
     * Confirmation after a session scan, with dataStr as the activity key. OK needs a connection,
     * selects tab 1, and then opens the check-in and check-out sheet, sends the user to sign-in,
     * or posts a direct check-in, depending on the visibility setting.
     */
    void showAlertWithAction(String message, final String dataStr) {
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();

        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button btnok = (Button) dialog.findViewById(R.id.dialog_ok);
        btnok.setText("Ok");
        btnok.requestFocus();

        Button btncancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnok.setTextColor(theme.getHeaderBackColor());
        btncancel.setVisibility(View.VISIBLE);
        btncancel.setText("Cancel");
        btncancel.setTextColor(theme.getHeaderBackColor());


        TextView txttitle = (TextView) dialog.findViewById(R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.message);
        txttitle.setVisibility(View.GONE);
        txttitle.setText("");
        msg.setText(message);

        btnok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a connection a short message appears and the dialog closes before
                // anything else runs.
                if (!NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                    dialog.dismiss();
                    return;
                }

                // Tab 1 is selected before any request, so it changes even when the user is then
                // sent to sign-in.
                MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(1);


                // Visibility "2" with checkPreferencesClientRegister true opens the sheet from
                // showDialogCheckedInAction; otherwise, when connected, sign-in opens with request
                // code 999.
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {

                        showDialogCheckedInAction();
                    } else if ((TextUtils.isEmpty("") || writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
                            && NetworkCheck.checkNetworkConnection(getActivity())) {
                        Intent i = new Intent(getActivity(),
                                SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        i.putExtra("dialogtype", "Signin");
                        i.putExtra("from", "");
                        i.putExtra("reqestCode", 999);
                        i.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(i, 999);
                    }

                } else {
                    // Other visibility values post a check-in straight away, with method "2" and
                    // not deleted, and a non-null reply reloads the sessions list.
                    new SessionCheckedIntask(getActivity(), dataStr, EventKey, "0", buildSessionCheckedInPostData(dataStr), new onPostResulthandler() {
                        @Override
                        public void onResultHandle(String result) {
                            if (result != null) {
                                if (listPageLoadListener != null) {
                                    mainFragmentActivity.setFromscanMenu("S");
                                    listPageLoadListener.onListLoad(0);
                                }
                            }
                        }
                    }).execute();
                }

                dialog.dismiss();
            }
        });

        btncancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Confirmation after an exhibitor scan, with dataStr as the exhibitor key. OK needs a
     * connection, selects tab 1 and posts the exhibitor check-in; a non-null reply reloads the
     * exhibitors list.
     */
    void showAlertWithActionForExhibitor(String message, final String dataStr) {
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();

        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button btnok = (Button) dialog.findViewById(R.id.dialog_ok);
        btnok.setText("Ok");
        btnok.requestFocus();

        Button btncancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnok.setTextColor(theme.getHeaderBackColor());
        btncancel.setVisibility(View.VISIBLE);
        btncancel.setText("Cancel");
        btncancel.setTextColor(theme.getHeaderBackColor());


        TextView txttitle = (TextView) dialog.findViewById(R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.message);
        txttitle.setVisibility(View.GONE);
        txttitle.setText("");
        msg.setText(message);

        btnok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                    dialog.dismiss();
                    return;
                }

                MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(1);

                // The task gets the key, the event and the built body; a null body from a builder
                // error is passed as it is.
                new ExhibitorCheckedIntask(dataStr, EventKey, buildExhibitorCheckedInPostData(dataStr), new onPostResulthandler() {
                    @Override
                    public void onResultHandle(String result) {
                        if (result != null) {
                            if (listPageLoadListener != null) {
                                mainFragmentActivity.setFromscanMenu("E");
                                listPageLoadListener.onListLoad(0);
                            }
                        }
                    }
                }).execute();

                dialog.dismiss();
            }
        });

        btncancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Same lookup as isExhibitorCheckedIn, on CheckedIn.json: the member's array of activity keys,
     * matched ignoring case; any missing piece or JSON error gives false.
     */
    private boolean isSessionCheckedIn(String ActivityKey) {
        String chkinpath = ApplicationClass.getInstance().getFilesDir() + "/" + EventKey;
        File mFile = new File(chkinpath, "CheckedIn.json");
        if (mFile.exists()) {
            JSONArray arrSession = new JSONArray();
            JSONObject mJson = new JSONObject();
            StringBuilder sb = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), EventKey, "CheckedIn");
            if (sb != null) {
                try {
                    String mChkInUser = writeRegistrationData
                            .checkPreferencesClientRegisterGetMemberProfileKEY(
                                    getActivity(),
                                    ApplicationClass.ClientKey);
                    mJson = new JSONObject(sb.toString());
                    arrSession = mJson.getJSONArray(mChkInUser);
                    for (int i = 0; i < arrSession.length(); i++) {
                        if (arrSession.get(i).toString().equalsIgnoreCase(ActivityKey)) {
                            return true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Builds {"EventKey":..., "Profiles":[one entry]} for a check-in. CheckInTime is the UTC clock
     * time cut from the formatted string, while ActivityDate is the device's local date, so they
     * can fall on different days: at 01:30 local on a device at UTC+2 the time sent is "23:30:00"
     * with the local date.
     */
    private String buildSessionCheckedInPostData(String mActivityKey, String checkInMethod, String isDeleteSessionCheckIn) {
        JSONObject mJson = null;
        try {
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Date dateTwo = calendar.getTime();
            // The date part of this string is dropped; only the time after the space is sent.
            SimpleDateFormat df2 = new SimpleDateFormat("MM-dd-yyy HH:mm:ss");
            df2.setTimeZone(TimeZone.getTimeZone("UTC"));
            String strsDateTwo = df2.format(dateTwo);
            System.out.println(strsDateTwo);
            String[] gettime = strsDateTwo.split(" ");
            String time = gettime[1];
            mJson = new JSONObject();
            mJson.put("EventKey", EventKey);
            JSONObject checkInDetail = new JSONObject();
            checkInDetail.put("ActivityKEY", mActivityKey);
            checkInDetail.put("UserProfileKEY", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            checkInDetail.put("UserProfileID", "");
            checkInDetail.put("ActivityDate", (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
            checkInDetail.put("CheckInTime", time);
            checkInDetail.put("CheckOutTime", "");
            checkInDetail.put("Type", "IN");
            checkInDetail.put("CheckInMethod", checkInMethod);
            checkInDetail.put("IsDeleted", isDeleteSessionCheckIn);
            JSONArray templistPerson = new JSONArray();
            templistPerson.put(checkInDetail);
            mJson.put("Profiles", templistPerson);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the builder returns null, and the caller hands that null to the
            // task as its body.
            return null;
        }
        return mJson.toString();
    }

    /**
     * Same payload as the three-argument version, with CheckInMethod fixed at "2" and IsDeleted at
     * "0".
     */
    private String buildSessionCheckedInPostData(String mActivityKey) {
        JSONObject mJson = null;
        try {
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Date dateTwo = calendar.getTime();
            SimpleDateFormat df2 = new SimpleDateFormat("MM-dd-yyy HH:mm:ss");
            df2.setTimeZone(TimeZone.getTimeZone("UTC"));
            String strsDateTwo = df2.format(dateTwo);
            System.out.println(strsDateTwo);
            String[] gettime = strsDateTwo.split(" ");
            String time = gettime[1];
            mJson = new JSONObject();
            mJson.put("EventKey", EventKey);
            JSONObject checkInDetail = new JSONObject();
            checkInDetail.put("ActivityKEY", mActivityKey);
            checkInDetail.put("UserProfileKEY", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            checkInDetail.put("UserProfileID", "");
            checkInDetail.put("ActivityDate", (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
            checkInDetail.put("CheckInTime", time);
            checkInDetail.put("CheckOutTime", "");
            checkInDetail.put("Type", "IN");
            checkInDetail.put("CheckInMethod", "2");
            checkInDetail.put("IsDeleted", "0");
            JSONArray templistPerson = new JSONArray();
            templistPerson.put(checkInDetail);
            mJson.put("Profiles", templistPerson);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mJson.toString();
    }


    /**
     * Check-out payload: Type "OUT", CheckInTime empty and the current UTC time in CheckOutTime;
     * ActivityDate is again the device's local date.
     */
    private String buildSessionCheckedOutPostData(String mActivityKey, String checkInMethod, String isDeleteSessionCheckIn) {
        JSONObject mJson = null;
        try {

            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Date dateTwo = calendar.getTime();
            // This format uses HH, a 24-hour clock, so 14:05:09 UTC is sent as "14:05:09".
            SimpleDateFormat df2 = new SimpleDateFormat("MM-dd-yyy HH:mm:ss");
            df2.setTimeZone(TimeZone.getTimeZone("UTC"));
            String strsDateTwo = df2.format(dateTwo);
            System.out.println(strsDateTwo);
            String[] gettime = strsDateTwo.split(" ");
            String time = gettime[1];
            mJson = new JSONObject();
            mJson.put("EventKey", EventKey);
            JSONObject checkInDetail = new JSONObject();
            checkInDetail.put("ActivityKEY", mActivityKey);
            checkInDetail.put("UserProfileKEY", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            checkInDetail.put("UserProfileID", "");
            checkInDetail.put("ActivityDate", (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
            checkInDetail.put("CheckInTime", "");
            checkInDetail.put("CheckOutTime", time);

            checkInDetail.put("Type", "OUT");
            checkInDetail.put("CheckInMethod", checkInMethod);
            checkInDetail.put("IsDeleted", "0");
            JSONArray templistPerson = new JSONArray();
            templistPerson.put(checkInDetail);
            mJson.put("Profiles", templistPerson);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mJson.toString();
    }

    /**
     * Exhibitor payload with ScanDateTime in local time on a 12-hour clock with an AM or PM
     * suffix: 15:07 local becomes the date followed by "03:07 PM".
     */
    private String buildExhibitorCheckedInPostData(String mExhibitorKey) {
        JSONObject mJson = null;
        try {

            mJson = new JSONObject();
            mJson.put("EventKey", EventKey);
            JSONObject checkInDetail = new JSONObject();
            // This payload spells its keys ExhibitorKey and UserProfileKey, unlike the session
            // payloads' ActivityKEY and UserProfileKEY.
            checkInDetail.put("ExhibitorKey", mExhibitorKey);
            checkInDetail.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            checkInDetail.put("UserProfileID", "");
            String aDate = DateFormat.format("yyyy-MM-dd hh:mm", System.currentTimeMillis()).toString();
            String aMtyp = DateFormat.format("a", System.currentTimeMillis()).toString();
            // Some locales format the marker as "a.m." or "p.m."; both become "AM" or "PM", and
            // any other marker is kept as the locale gives it.
            if (aMtyp.equalsIgnoreCase("p.m.")) {
                aMtyp = "PM";
            } else if (aMtyp.equalsIgnoreCase("a.m.")) {
                aMtyp = "AM";
            }
            aDate += " " + aMtyp;
            checkInDetail.put("ScanDateTime", aDate);
            JSONArray templistPerson = new JSONArray();
            templistPerson.put(checkInDetail);
            mJson.put("Profiles", templistPerson);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mJson.toString();
    }


    /**
     * Saves one note per profile and event in fileName.json in the event folder, under a "Notes"
     * array. The new note goes first and the other notes follow in their old order, so saving
     * again for A when the file holds A and B gives [new A, B]. Errors are only logged.
     */
    public void saveNote(String profileKey, String fileName, String ProfileName, String Email, String Phone, String CompanyName, String Title, String activityIndicator, String profileType, String note) {

        try {
            File localpath = null;
            File PageLevelfile = null;
            localpath = new File(getActivity().getFilesDir().toString() + "/" + EventKey);
            PageLevelfile = new File(localpath, fileName + ".json");

            JSONObject obj = new JSONObject();
            JSONArray aryJsonLeads = new JSONArray();

            // Null contact fields are stored as empty strings, so readers of the file get strings
            // for Title, Employer, Phone and Email.
            org.json.JSONObject jsn = new org.json.JSONObject();
            jsn.put("profileKey", profileKey);
            jsn.put("eventKey", EventKey);
            jsn.put("profileType", profileType);
            jsn.put("fileName", fileName);
            jsn.put("ProfileName", ProfileName);
            jsn.put("Title", Title == null ? "" : Title);
            jsn.put("Employer", CompanyName == null ? "" : CompanyName);
            jsn.put("Phone", Phone == null ? "" : Phone);
            jsn.put("Email", Email == null ? "" : Email);
            jsn.put("activityIndicator", activityIndicator);
            // A null note throws here and is only logged by the outer catch; both callers pass the
            // note box text.
            jsn.put("Note", note.trim());

            aryJsonLeads.put(jsn);
            obj.put("Notes", aryJsonLeads);
            // A first save writes a file holding just this note; if the event folder is missing,
            // FileOutputStream throws and the outer catch logs it.
            if (!PageLevelfile.exists()) {
                FileOutputStream fos = new FileOutputStream(
                        PageLevelfile);
                fos.write(obj.toString().getBytes());
                fos.close();
            } else {
                StringBuilder linteinfo = NetworkCheck.getStringFromJsonFile(
                        getActivity(), EventKey, fileName);
                JSONArray arrLeads = new JSONArray();
                try {
                    // If reading the file gives null, toString() throws and the inner catch logs
                    // it without rewriting the file.
                    obj = new org.json.JSONObject(linteinfo.toString());
                    arrLeads = obj.getJSONArray("Notes");

                    // keep every other note, the new one replaces the old note of this profile
                    for (int i = 0; i < arrLeads.length(); i++) {
                        org.json.JSONObject vid = arrLeads.getJSONObject(i);

                        if (vid.getString("profileKey").equalsIgnoreCase(
                                profileKey)
                                && vid.getString("eventKey")
                                .equalsIgnoreCase(EventKey)) {
                        } else {
                            aryJsonLeads.put(vid);
                        }
                    }
                    try {
                        // FileOutputStream without append truncates the file, so it is rewritten
                        // in full with the merged list.
                        FileOutputStream fos = new FileOutputStream(
                                PageLevelfile);
                        JSONObject object = new JSONObject();

                        object.put("Notes", aryJsonLeads);
                        fos.write(object.toString().getBytes());
                        fos.close();


                    } catch (Exception e) {
                        Log.i("", e.getMessage());
                    }
                } catch (Exception e) {
                    Log.i("excep", e.getMessage());
                }
            }
        } catch (Exception e) {
            Log.i("", e.getMessage());
        }
    }


    /**
     * Non-cancellable alert: back and outside taps do not close it, so OK is the only way out and
     * always triggers onListLoad() before closing.
     */
    public void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Set the Alert Dialog Message
        builder.setMessage(message)
                .setTitle("Alert")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (listPageLoadListener != null)
                                    listPageLoadListener.onListLoad();
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = builder.create();

        alert.show();


    }


}
