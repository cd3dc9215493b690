/*
 * Gathers static helpers that the app's screens call for document access, dates, images, banners,
 * alarms and calendars, plus a small instance part used by displayDoc. Documents are opened from
 * local storage through a FileProvider URI, or else fetched by a Downloader, after access-code,
 * sign-in or attendee checks; the attendee checks reach the server through GetDataFromServerTask
 * and act inside its callback. Date helpers convert between "/Date(ms±zone)/" strings, epoch
 * milliseconds and pattern text, several choosing the device zone or UTC from
 * ApplicationSettingClass.useDeviceTimeZone. UpdateBannerList reads sponsor and exhibitor JSON
 * plus the event row and stores the results on ApplicationClass. displayDoc must run before
 * showMessage, because it sets the con field that showMessage reads.
 */
package com.pelnemex.eventapp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.calender_acc.CalendarAcc;
import com.pelnemex.eventapp.calender_acc.CalendarAccount;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.CheckUpdatesJson;
import com.pelnemex.eventapp.eventpediabetaModule.Downloader;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.localnotification.AlarmReceiver;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.Categories;
import com.pelnemex.eventapp.models.CheckAttendeeModel;
import com.pelnemex.eventapp.models.EventDocumentList;
import com.pelnemex.eventapp.models.ExhibitorsModel;
import com.pelnemex.eventapp.models.SponsorsModel;
import com.pelnemex.eventapp.models.UserGroupsTags;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class NetworkCheck {
    /**
     * Encodes the text as UTF-8 and decodes those bytes as ISO-8859-1, one char per byte. Every
     * non-ASCII character therefore becomes two or more chars: "é", two UTF-8 bytes, comes back as
     * "Ã©". ASCII text is unchanged.
     */
    public static String convertToUTF8(String string) {
        return new String(string.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
    }

    public static String getParsePassword(Context con, String _password) {
        if (!TextUtils.isEmpty("")) {
            return "PARSE_PASSWORD_PLACEHOLDER";
        }else {
           // Either registration flag read through writeRegistrationData makes the method return
           // the fixed placeholder in place of the caller's password. With both flags off,
           // _password is returned as given.
           if (writeRegistrationData.isThirdPartyFlag(con)) {
                return "PARSE_PASSWORD_PLACEHOLDER";
            } else {
                if (writeRegistrationData.isParseFixPasswrodFlag(con))
                    return "PARSE_PASSWORD_PLACEHOLDER";
                else
                    return _password;
            }
        }
    }

    /**
     * Shows the intermid_spalsh layout as a borderless full-screen dialog. It closes when the
     * cancel image is tapped, or by itself after 3000 ms. Any exception while it is built or shown
     * is swallowed, so nothing is reported to the caller.
     */
    public static void getDialog(Context con) {
        try {
            final Dialog dialog = new Dialog(con, R.style.full_screen_dialog);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.FILL);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // requestWindowFeature has to come before setContentView, because requesting a feature
            // after content is set throws. Here that exception would be swallowed and no dialog
            // would appear.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.intermid_spalsh);
            // A fully transparent window background lets the layout's own edges show in place of
            // the theme's dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


            ImageView btn_cancel = (ImageView) dialog.findViewById(R.id.cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, normally the main thread. The delayed dismiss still fires if
            // the user already closed the dialog, and dismissing a closed dialog does nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }, 3000);

            dialog.show();

        } catch (Exception ex) {

        }
    }

    /**
     * Variant of the splash dialog that shows the sponsor image from sponserImagePath in sp_page.
     * Tapping cancel records EventKey through setCustomSponsorsmap(EventKey, true) on the
     * application object. The 3000 ms timer instead calls setAppInBackGround(false) and dismisses,
     * leaving the sponsor map untouched.
     */
    public static void getDialog(Context con, String EventKey, String sponserImagePath) {
        try {
            final Dialog dialog = new Dialog(con, R.style.full_screen_dialog);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.FILL);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.intermid_spalsh);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView btn_cancel = (ImageView) dialog.findViewById(R.id.cancel);

            ImageView sp_page = (ImageView) dialog.findViewById(R.id.sp_page);
            // Backslash separators become forward slashes before decoding, so "files\E1\sp.png"
            // becomes "files/E1/sp.png". BitmapFactory.decodeFile returns null for a missing or
            // unreadable file, which leaves sp_page with no image.
            sponserImagePath = sponserImagePath.replace("\\", "/");
            if (sponserImagePath != null) {
                Bitmap btm = BitmapFactory.decodeFile(sponserImagePath);
                sp_page.setImageBitmap(btm);
            }

            // set button click listener
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ((ApplicationClass) con.getApplicationContext()).setCustomSponsorsmap(EventKey, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Set timer here
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    if (dialog != null) {
                        ((ApplicationClass) con.getApplicationContext()).setAppInBackGround(false);
                    }
                    dialog.dismiss();
                }
            }, 3000);

            dialog.show();

        } catch (Exception ex) {

        }
    }

    /**
     * True when the top running task belongs to another package, or when this process is no
     * longer in the foreground. An exception gives false.
     */
    public static boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            // getMyMemoryState fills processInfo for this process, so importance describes the app
            // itself. Any level other than IMPORTANCE_FOREGROUND, such as visible or service,
            // counts as background.
            ActivityManager.getMyMemoryState(processInfo);
            if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }

        } catch (Exception ex) {

        }
        return false;
    }

    static CheckUpdatesJson CheckUpdatesJsonObject = null;

    /**
     * Opens a document row's file when it is already stored on the device; otherwise it downloads
     * the file with a Downloader wired to the row's views. vi is the row view and must hold the
     * access_code, isAuth and doc_name_textview text views, plus the progress, button and image
     * views passed to Downloader. con must be an Activity when the sign-in screen is started.
     */
    public static void downloadDpcumentsWithAuth(Context con, View vi, String docPath) {
        String eventKey = null;
        if (nullCheck(ApplicationClass.getInstance().getCurrentEventKey())) {
            eventKey = ApplicationClass.getInstance().getCurrentEventKey();
        } else if (nullCheck(ApplicationClass.EventKey)) {
            eventKey = ApplicationClass.EventKey;
        }
        writeRegistrationData.getUserProfileKEY(con, ApplicationClass.ClientKey);
        String docName = null;
        String isAuth = null;
        String accessCode = null;
        // If the row lacks these views, all three values stay null. A null isAuth then counts as
        // unprotected, and docName reaches Downloader as null.
        try {
            accessCode = ((TextView) vi.findViewById(R.id.access_code)).getText().toString();
            isAuth = ((TextView) vi.findViewById(R.id.isAuth)).getText().toString();
            docName = ((TextView) vi.findViewById(R.id.doc_name_textview)).getText().toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        File file;
        // The local path is everything after "/Events/"; 8 is that marker's length. For example,
        // "x/Events/E1/Docs/a.pdf" gives "E1/Docs/a.pdf". Without the marker, indexOf gives -1, so
        // the cut starts at index 7 of docPath.
        int pathStartIndex = docPath.indexOf("/Events/") + 8;
        String modifiedPath = docPath.substring(pathStartIndex);
        // The same relative path is resolved under app-private files on Android 10 and above, and
        // under the external storage root below that. A file is only found here if it was saved
        // under the matching root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 and above
            file = new File(con.getFilesDir() + "/" + modifiedPath);
        }else{ // below Android 10
            file = new File(Environment.getExternalStorageDirectory() + "/" + modifiedPath);
        }
        Log.d("TAG", "onDocumentClicked: file--->" + file.getAbsolutePath());
        if (file.exists()) {
            if (!TextUtils.isEmpty(isAuth) && isAuth.equals("true")) {
                try {
                    openFile(con, file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    openFile(con, file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else {
            Downloader downloader = new Downloader(((ProgressBar) vi.findViewById(R.id.doc_pdf_progressbar)), con, ((Button) vi.findViewById(R.id.doc_pdf_btn)), ((TextView) vi.findViewById(R.id.edo_path)), docName, ((ImageView) vi
                    .findViewById(R.id.imageView1)), ((ImageView) vi.findViewById(R.id.auth_lock)), ((TextView) vi
                    .findViewById(R.id.txtDocModule)), ((TextView) vi.findViewById(R.id.txtDocKey)));
            // The downloader is stored in the static ApplicationSettingClass.doctask before any
            // branch runs. It is therefore recorded even when the download waits on the
            // access-code dialog or on sign-in.
            ApplicationSettingClass.doctask = downloader;
            if (!TextUtils.isEmpty(isAuth) && isAuth.equals("true")) {
                if (!TextUtils.isEmpty(accessCode)) {
                    // A protected document with an access code downloads at once when the code
                    // already accepted for the current event matches it, ignoring case. Otherwise
                    // AccessCodeCheckDialog is shown and handed the downloader and docPath.
                    if (ApplicationClass.getInstance().getIsCheckedAccessCodeForDocument(ApplicationClass.getInstance().getCurrentEventKey()) != null && ApplicationClass.getInstance().getIsCheckedAccessCodeForDocument(ApplicationClass.getInstance().getCurrentEventKey()).equalsIgnoreCase(accessCode)) {
                        downloader.execute(docPath);
                    } else
                        AccessCodeCheckDialog.showDialog(con, accessCode, null, null, downloader, docPath, ApplicationClass.getInstance().getCurrentEventKey(), "DOCUMENT");
                } else {
                    // For a protected document without an access code, being registered for
                    // ApplicationClass.ClientKey or holding a session for it is enough. Otherwise
                    // the sign-in screen opens for result with request code 232, also sent as the
                    // reqestCode extra. The answer arrives in the Activity's onActivityResult with
                    // that code.
                    if (writeRegistrationData.checkPreferencesClientRegister(con, ApplicationClass.ClientKey) || ((ApplicationClass) con.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
                        downloader.execute(docPath);
                    } else {
                        Intent intent = new Intent(con, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 232);
                        intent.putExtra("AccessCode", "");
                        ((Activity) con).startActivityForResult(intent, 232);
                    }
                }
            } else {
                downloader.execute(docPath);
            }
        }
    }

    /**
     * Column positions in EVENT_PROJECTION. Each constant must equal its column's index in that
     * array, because getAccountCalendars reads the cursor by these numbers.
     */
    private static final int PROJECTION_ID_INDEX = 0;
    private static final int PROJECTION_ACCOUNT_NAME_INDEX = 1;
    private static final int PROJECTION_DISPLAY_NAME_INDEX = 2;
    private static final int PROJECTION_OWNER_ACCOUNT_INDEX = 3;
    private static final int PROJECTION_COLOR_INDEX = 4;
    public static final String[] EVENT_PROJECTION = new String[]{
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
            CalendarContract.Calendars.OWNER_ACCOUNT,                 // 3
            CalendarContract.Calendars.CALENDAR_COLOR,                // 4
    };

    // Reads a JSON file into the given class or type and always closes the reader.
    public static <T> T readJson(Gson gson, File file, Type type) throws FileNotFoundException {
        FileReader reader = new FileReader(file);
        try {
            // Gson returns null when the file is empty instead of throwing, so callers get null
            // for an empty file. Malformed JSON throws JsonSyntaxException to the caller after the
            // reader is closed.
            return gson.fromJson(reader, type);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getMimeType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        if (extension.length() > 0) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null)
                return mimeType;
        }
        return "*/*";
    }

    /**
     * Opens a local file in another app with ACTION_VIEW. context must be an Activity, because
     * ShareCompat builds the intent from one. A plain Context fails the cast with a
     * ClassCastException, which is not caught here.
     */
    public static void openFile(Context context, File url) throws IOException {
        String type = getMimeType(url);
        Log.d("TAG", "openFile: OpenPATTHHH--->" + url.getAbsolutePath());
        Log.d("DevTag", "openFile: PACkName--->" + context.getPackageName());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The authority is the package name plus ".provider_paths" and must match the
                // FileProvider declared in the manifest. getUriForFile throws
                // IllegalArgumentException for a file outside that provider's configured paths,
                // and that exception also passes to the caller.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider_paths", url);
                // The builder's "application/pdf" type is replaced by setDataAndType with the real
                // MIME type. The read-URI grant lets the viewing app open the content URI without
                // its own storage permission.
                Intent intent = ShareCompat.IntentBuilder.from((Activity) context)
                        .setStream(uri) // uri from FileProvider
                        .setType("application/pdf")
                        .getIntent()
                        .setAction(Intent.ACTION_VIEW)
                        .setDataAndType(uri, type)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);

            } else {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider_paths", url);
                Intent intent = ShareCompat.IntentBuilder.from((Activity) context)
                        .setStream(uri) // uri from FileProvider
                        .setType("application/pdf")
                        .getIntent()
                        .setAction(Intent.ACTION_VIEW)
                        .setDataAndType(uri, type)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(context, "No application is available to view this file", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Shared by all calls. It holds the outcome of the latest attendee check, false until its
     * callback has run.
     */
    static boolean isRegisterAttendee = false;

    /**
     * Shows a one-button "Alert" dialog with msg as its body. The cancel button is hidden, and OK
     * or a back press closes it. The attendee checks use it for each of their failure branches.
     */
    public static void showNoAttendeeDialog(Context con, String msg) {
        final Dialog dialog = new Dialog(con, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Any failure while clearing the window background is only logged; the dialog still
            // shows, with the theme's background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button btn = (Button) dialog.findViewById(R.id.dialog_ok);

        btn.setText("OK");
        btn.requestFocus();
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnCancel.setVisibility(View.GONE);
        TextView mTitle = (TextView) dialog.findViewById(R.id.title);
        TextView mMessage = (TextView) dialog.findViewById(R.id.message);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("Alert");
        mMessage.setText(msg);
        // if button is clicked, close the custom dialog
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The URL is formed by appending the two keys to ApplicationClass.CheckAttendee. The callback
     * sets the shared isRegisterAttendee flag; a failed request, unparsable body or unsuccessful
     * answer shows the same alert. The flag is cleared first, so the value returned before the
     * answer arrives is false, never the outcome of an earlier check.
     */
    public static boolean checkIsAttendeeForDownloadedEvent(Context context, final String clientEventKey, String currentuserprofilekey) {
        Log.d("Check Attendee Method", "Login Activity");
        isRegisterAttendee = false;
        String checkAttendeeUrl = ApplicationClass.CheckAttendee + clientEventKey + "&UserProfileKey=" + currentuserprofilekey;
        GetDataFromServerTask restService = new GetDataFromServerTask(context, checkAttendeeUrl, true, new DataResponseListener() {
            @Override
            public void getResponseData(String result) {
                if (result != null) {
                    Gson gson = new GsonBuilder().create();
                    CheckAttendeeModel checkAttendeeModel = gson.fromJson(result, CheckAttendeeModel.class);
                    if (checkAttendeeModel != null) {
                        if (checkAttendeeModel.isSuccess()) {
                            isRegisterAttendee = true;
                        } else {
                            isRegisterAttendee = false;
                            showNoAttendeeDialog(context, "You are not registered attendee for this event.");
                        }
                    } else {
                        showNoAttendeeDialog(context, "You are not registered attendee for this event.");
                    }
                } else {
                    showNoAttendeeDialog(context, "You are not registered attendee for this event.");
                }
            }
        });

        restService.execute();
        return isRegisterAttendee;
    }

    /**
     * Asks the server whether the user is an attendee of clientEventKey, then acts inside the
     * callback. On success it runs downloader on docPath, or, when downloader is null, pushes
     * webviewFragment onto context, which must then be a MainFragmentsContainerActivity. A failed
     * request, an empty model or a refusal shows the not-registered alert. Callers see the outcome
     * only through these actions.
     */
    public static boolean checkIsAttendeeForEventDownloadEvent(Context context, final String clientEventKey, String currentuserprofilekey, Downloader downloader, final String docPath, Fragment webviewFragment) {
        Log.d("Check Attendee Method", "Login Activity");
        boolean isRegisterAttendee = false;
        String checkAttendeeUrl = "";
        if (!TextUtils.isEmpty("")) {
            String Applicationuserkey = writeRegistrationData.getApplicationUserKey(context);
            checkAttendeeUrl = ApplicationClass.ApplicationUserIsAttendee + Applicationuserkey + "&EventKey=" + clientEventKey;
        } else {
            // This branch builds the URL as ApplicationClass.CheckAttendee, then the event key,
            // then "&UserProfileKey=" and the profile key. This is the same form
            // checkIsAttendeeForDownloadedEvent uses.
            checkAttendeeUrl = ApplicationClass.CheckAttendee + clientEventKey + "&UserProfileKey=" + currentuserprofilekey;
        }
        GetDataFromServerTask restService = new GetDataFromServerTask(context, checkAttendeeUrl, true, new DataResponseListener() {
            @Override
            public void getResponseData(String result) {
                if (result != null) {
                    Gson gson = new GsonBuilder().create();
                    CheckAttendeeModel checkAttendeeModel = gson.fromJson(result, CheckAttendeeModel.class);
                    if (checkAttendeeModel != null) {
                        if (checkAttendeeModel.isSuccess()) {
                            // A non-null downloader takes priority. webviewFragment is pushed only
                            // when there is no downloader, and nothing happens when both are null.
                            if (downloader != null) {
                                downloader.execute(docPath);
                            } else {
                                if (webviewFragment != null)
                                    ((MainFragmentsContainerActivity) context).pushFragments(webviewFragment, true, true, true);
                            }

                        } else {
                            showNoAttendeeDialog(context, "You are not registered attendee for this event.");
                        }
                    } else {
                        showNoAttendeeDialog(context, "You are not registered attendee for this event.");
                    }
                } else {
                    showNoAttendeeDialog(context, "You are not registered attendee for this event.");
                }
            }
        });
        restService.execute();
        return isRegisterAttendee;
    }

    /**
     * Variant that, once the server confirms the attendee, opens the already stored file with
     * ACTION_VIEW through its FileProvider URI. A refusal or a failed request shows the
     * not-registered alert instead.
     */
    public static boolean checkIsAttendeeForEventToReadDoc(Context context, final String clientEventKey, String currentuserprofilekey, final File file) {
        Log.d("Check Attendee Method", "Login Activity");
        boolean isRegisterAttendee = false;
        String checkAttendeeUrl = "";
        if (!TextUtils.isEmpty("")) {
            String Applicationuserkey = writeRegistrationData.getApplicationUserKey(context);
            checkAttendeeUrl = ApplicationClass.ApplicationUserIsAttendee + Applicationuserkey + "&EventKey=" + clientEventKey;
        } else {
            checkAttendeeUrl = ApplicationClass.CheckAttendee + clientEventKey + "&UserProfileKey=" + currentuserprofilekey;
        }
        GetDataFromServerTask restService = new GetDataFromServerTask(context, checkAttendeeUrl, true, new DataResponseListener() {
            @Override
            public void getResponseData(String result) {
                Log.d("TAG", "GetDataFromServerTask: result-->" + result);
                if (result != null) {
                    Gson gson = new GsonBuilder().create();
                    CheckAttendeeModel checkAttendeeModel = gson.fromJson(result, CheckAttendeeModel.class);
                    if (checkAttendeeModel != null) {
                        if (checkAttendeeModel.isSuccess()) {
                            Uri path = FileProvider.getUriForFile(context, context.getPackageName() + ".provider_paths", file);
                            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                            if (file.toString().contains(".doc") || file.toString().contains(".docx")) {
                                pdfOpenintent.setDataAndType(path, "application/msword");
                            } else if (file.toString().contains(".pdf")) {
                                pdfOpenintent.setDataAndType(path, "application/pdf");
                            } else if (file.toString().contains(".ppt") || file.toString().contains(".pptx")) {
                                pdfOpenintent.setDataAndType(path, "application/vnd.ms-powerpoint");
                            } else if (file.toString().contains(".xls") || file.toString().contains(".xlsx")) {
                                pdfOpenintent.setDataAndType(path, "application/vnd.ms-excel");
                            } else if (file.toString().contains(".zip") || file.toString().contains(".rar")) {
                                pdfOpenintent.setDataAndType(path, "application/zip");
                            } else if (file.toString().contains(".rtf")) {
                                pdfOpenintent.setDataAndType(path, "application/rtf");
                            } else if (file.toString().contains(".wav") || file.toString().contains(".mp3")) {
                                pdfOpenintent.setDataAndType(path, "audio/x-wav");
                            } else if (file.toString().contains(".gif")) {
                                pdfOpenintent.setDataAndType(path, "image/gif");
                            } else if (file.toString().contains(".jpg") || file.toString().contains(".jpeg") || file.toString().contains(".png")) {
                                pdfOpenintent.setDataAndType(path, "image/jpeg");
                            } else if (file.toString().contains(".txt")) {
                                pdfOpenintent.setDataAndType(path, "text/plain");
                            } else if (file.toString().contains(".3gp") || file.toString().contains(".mpg") ||
                                    file.toString().contains(".mpeg") || file.toString().contains(".mpe") || file.toString().contains(".mp4") || file.toString().contains(".avi")) {
                                pdfOpenintent.setDataAndType(path, "video/*");
                            } else {
                                pdfOpenintent.setDataAndType(path, "*/*");
                            }
                            // The read-URI grant lets the viewer open the content URI. A missing
                            // viewer is reported by a toast rather than thrown.
                            pdfOpenintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                context.startActivity(pdfOpenintent);
                            } catch (ActivityNotFoundException e) {
                                Toast toast = Toast.makeText(context, "No application is available to view this file", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else {
                            showNoAttendeeDialog(context, "You are not registered attendee for this event.");
                        }
                    } else {
                        showNoAttendeeDialog(context, "You are not registered attendee for this event.");
                    }
                } else {
                    showNoAttendeeDialog(context, "You are not registered attendee for this event.");
                }
            }
        });
        restService.execute();
        return isRegisterAttendee;
    }

    /**
     * Reports whether inTable has a column named columnToCheck by reading the column names of an
     * empty result. getColumnIndex gives -1 for a name that is absent.
     */
    public static boolean existsColumnInTable(SQLiteDatabase inDatabase, String inTable, String columnToCheck) {
        try {
            // Query no rows, only the column layout
            Cursor mCursor = inDatabase.rawQuery("SELECT * FROM " + inTable + " LIMIT 0", null);

            // Get column index
            int index = mCursor.getColumnIndex(columnToCheck);
            mCursor.close();

            // Check if the column exists
            if (index == -1)
                return false;
            else
                return true;
        } catch (Exception Exp) {
            // Something went wrong. Missing the database? The table?
            return false;
        }
    }

    /**
     * Decodes an image file scaled down by a power of two, so that neither side ends far above 70
     * pixels. The first pass reads only the dimensions; the second decodes with the chosen sample
     * size. An IOException, such as a missing file, gives null.
     */
    public static Bitmap decodeFile(File f) {
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }

            // The new size we want to scale to
            final int REQUIRED_SIZE = 70;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubling continues while both halved sides stay at least 70. For a 1000x800 image,
            // the checks 500x400, 250x200 and 125x100 pass and raise scale to 2, 4 and 8; 62x50
            // then fails, so the result is about 125x100. If the bounds decode failed, outWidth
            // and outHeight are -1 and scale stays 1.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options oo = new BitmapFactory.Options();
            oo.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(in, null, oo);
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Returns true only when a non-null context reports an active network that is connected. A
     * null context, no active network (getActiveNetworkInfo returns null), or any exception gives
     * false.
     */
    public static boolean checkNetworkConnection(Context con) {
        boolean networckStatus = true;
        try {
            if (con != null) {
                ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                networckStatus = netInfo != null && netInfo.isConnected();
                return networckStatus;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return false;
    }

    // To check String is null or not
    public static boolean nullCheck(String text) {
        // Returns true for text that is non-null, not blank, and not the word "null" after
        // trimming. For example, " null " and "   " both give false.
        boolean message = false;
        if (text != null && !text.trim().equals("")
                && !text.trim().equals("null")) {
            message = true;
        }
        return message;
    }

    /**
     * A character class of non-word characters (anything other than letters, digits and
     * underscore), excluding ! @ # $ % ^ & * ( ). It describes one character, so the matches and
     * replaceAll callers below use it quite differently.
     */
    private static final String NON_NORMAL_CHARACTERS_PATTERN = "[\\W&&[^!@#\\$%\\^&\\*\\(\\)]]";

    // passward symbols check
    public static boolean hasSymbols(String text) {
        // matches() needs the whole string to fit the class, so only a one-character string
        // holding such a symbol gives true. "-" gives true, while "a-b" and "!" give false.
        if (text.matches(NON_NORMAL_CHARACTERS_PATTERN)) {
            return true;
        }
        return false;
    }

    // Remove Symbols
    // The first letter of the trimmed name in upper case, or "" for an empty or blank name.
    public static String initialOf(String name) {
        String trimmed = name.trim();
        return trimmed.length() > 0 ? String.valueOf(trimmed.charAt(0)).toUpperCase() : "";
    }

    public static String removeSymbols(String textWithNumbers) {
        // replaceAll drops every matching character anywhere in the text. "a-b c!" becomes "abc!",
        // because the space and hyphen are removed and "!" is kept.
        String textWithNoNumbers = textWithNumbers.replaceAll(NON_NORMAL_CHARACTERS_PATTERN, "");
        return textWithNoNumbers;
    }

    /**
     * Swaps the curly right single quote and both curly double quotes for their ASCII forms; other
     * non-ASCII characters stay. Null or empty input gives "" rather than null.
     */
    public static String abstractTitleASCII(String abastractTitle) {
        if (!TextUtils.isEmpty(abastractTitle))
            abastractTitle = abastractTitle.replace("’", "'").replace("”", "\"").replace("“", "\"");
        else
            abastractTitle = "";
        return abastractTitle;
    }

    /**
     * Deletes every char above 0x7F with no transliteration, so "café" becomes "caf".
     */
    public static String removeNonAscii(String text) {
        return text.replaceAll("[^\\x00-\\x7F]", "");
    }

    /**
     * \p{C} covers control, format, private-use and unassigned code points, so tabs and line
     * breaks are removed as well.
     */
    public static String removeNonPrintable(String text) {
        return text.replaceAll("[\\p{C}]", "");
    }

    /**
     * \p{Cntrl} covers ASCII control characters, and the category classes add control, format,
     * private-use and unassigned code points. Unlike removeNonPrintable, it names no surrogate
     * category.
     */
    public static String removeSomeControlChar(String text) {
        return text.replaceAll("[\\p{Cntrl}\\p{Cc}\\p{Cf}\\p{Co}\\p{Cn}]", "");
    }

    public static String removeFullControlChar(String text) {
        return removeNonPrintable(text).replaceAll("[\\r\\n\\t]", "");
    }

    // Check if the field exists in the JSON object and has a value
    public static boolean nullCheckWithField(JSONObject jsonObject, String Field) {
        // Returns true when Field is present, is not JSON null, and its string form is neither
        // blank nor the word "null". getString turns numbers and booleans into text, so 0 or false
        // count as values. A null jsonObject, or any other exception, gives false.
        boolean status = false;
        try {
            if (!jsonObject.isNull(Field)) {
                String value = jsonObject.getString(Field);
                if (value != null && !value.trim().equals("")
                        && !value.trim().equals("null")) {
                    status = true;
                }
            }
        } catch (Exception ex) {

        }
        return status;
    }

    // Check whether wifi or mobile data is connected
    public static boolean checkNetworkConnectionWithWifi(Context con) {
        boolean networckStatus = true;
        ConnectivityManager cm = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // When Wi-Fi is connected, the mobile entry is never read, because || stops early.
            // When it is not connected, a null mobile entry on a device without that network type
            // throws NullPointerException, which is caught as false.
            NetworkInfo wifiINfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (wifiINfo.isConnected() || mobileNInfo.isConnected()) {
                networckStatus = true;
            } else {
                networckStatus = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return networckStatus;
    }

    /**
     * Generic one-button "Alert" dialog like showNoAttendeeDialog. Its buttons take the header
     * colour of the current event's Theme whenever Theme.getInstance returns one.
     */
    public static void showAlert(Context context, String message) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button btn = (Button) dialog.findViewById(R.id.dialog_ok);
        btn.setText("Ok");
        btn.requestFocus();
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnCancel.setVisibility(View.GONE);
        btnCancel.setText("No");
        Theme myTheme = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
        if (myTheme != null) {
            btn.setTextColor(myTheme.getHeaderBackColor());
            btnCancel.setTextColor(myTheme.getHeaderBackColor());
        }
        TextView mTitle = (TextView) dialog.findViewById(R.id.title);
        TextView mMessage = (TextView) dialog.findViewById(R.id.message);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("Alert");
        mMessage.setText(message);
        // if button is clicked, close the custom dialog
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Reads filesDir/EventId/jsonFileName.json whole into a StringBuilder; the name is passed
     * without ".json". A missing file or any read error gives null. Running out of memory gives
     * the empty builder instead, so the two outcomes can be told apart.
     */
    public static StringBuilder getStringFromJsonFile(Context con,
                                                      String EventId, String jsonFileName) {

        StringBuilder text = new StringBuilder();

        try {
            File file = new File(con.getFilesDir().toString() + "/" + EventId
                    + "/" + jsonFileName + ".json");

            if (!file.exists()) {

                return null;

            }
            String checkSettingsJson = null;
            FileInputStream userFilestream = null;
            try {
                userFilestream = new FileInputStream(file);
                // IOUtils.toString without a charset uses the platform default, which is UTF-8 on
                // Android. The finally block quietly closes the stream again when the read fails.
                checkSettingsJson = IOUtils.toString(userFilestream);
                userFilestream.close();
            } catch (Exception e) {
                return null;
            } catch (OutOfMemoryError e) {
                return text;
            } finally {
                IOUtils.closeQuietly(userFilestream);
            }

            return new StringBuilder(checkSettingsJson);

        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * Normalises a date given as "/Date(ms±zone)/" or as plain milliseconds into
     * "/Date(ms-0000)/". The millis are formatted as "yyyy-MM-dd HH:mm:ss" in the device zone or
     * UTC, following useDeviceTimeZone, and that text is parsed back in the default zone. The
     * output equals the input truncated to seconds when the device zone was used; with UTC it
     * differs by the device's UTC offset. A failure before the reparse gives null.
     */
    public static String get_EacDate(String eacDate) {
        long dateLong;
        String sign = "";
        String finalDate = null;
        String Date = null;

        try {

            // Sign detection looks at the whole string, and a '-' anywhere wins over '+'. So
            // "/Date(1500000000000-0500)/" takes the '-' branch and reads the digits between "("
            // and the last '-'.
            if (eacDate.contains("-")) {
                sign = "-";
            } else if (eacDate.contains("+")) {
                sign = "+";
            }
            if (sign.equals("-")) {
                int startIndex = eacDate.indexOf("(");
                if (startIndex == -1)
                    startIndex = eacDate.indexOf("(-");
                int endIndex = eacDate.lastIndexOf("-");
                dateLong = Long.valueOf(eacDate.substring(startIndex + 1,
                        endIndex));
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    df.setTimeZone(TimeZone.getDefault());
                } else df.setTimeZone(TimeZone.getTimeZone("UTC"));

                Date = df.format(new Date(dateLong));

            } else if (sign.equals("+")) {
                dateLong = Long.valueOf(eacDate.substring(eacDate.indexOf("(") + 1, eacDate.indexOf("+")));
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    df.setTimeZone(TimeZone.getDefault());
                } else df.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date = df.format(new Date(dateLong));

            } else {
                // Without either sign, the whole string must be plain milliseconds. Anything else
                // throws NumberFormatException, and the method returns null.
                dateLong = Long.valueOf(eacDate);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    df.setTimeZone(TimeZone.getDefault());
                } else df.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date = df.format(new Date(dateLong));
            }

            // If this reparse fails, the formatted "yyyy-MM-dd HH:mm:ss" text is returned in place
            // of the /Date form.
            try {
                finalDate = "/Date("
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Date).getTime()
                        + "-0000)/";
            } catch (Exception e) {
                finalDate = Date;
            }
        } catch (Exception ex) {

        }
        return finalDate;

    }

    /**
     * Reads serverDate as UTC "yyyy-MM-dd HH:mm:ss" and formats it with format in the device's
     * default zone, using US symbols. With "HH:mm", a UTC time of 12:00:00 becomes 14:00 on a
     * UTC+2 device. An unparsable serverDate leaves tdate null, so format throws and null is
     * returned.
     */
    public static String getTimeInDeviceTimeZone(String serverDate,
                                                 String format) {
        String DateString = null;
        try {
            SimpleDateFormat insertdateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            insertdateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date tdate = null;
            try {
                tdate = insertdateFormat.parse(serverDate);
            } catch (ParseException e) {
                tdate = null;
                e.printStackTrace();
            }
            SimpleDateFormat df = new SimpleDateFormat(format, Locale.US);
            DateString = df.format(tdate);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return DateString;

    }

    /**
     * Formats "/Date(ms±zone)/" or plain milliseconds with the given pattern, in the device zone
     * or UTC following useDeviceTimeZone. The millis run from after "(" to the first sign
     * character, so "/Date(1500000000000+0000)/" yields 1500000000000; a plain number is used as
     * it is. The offset text is ignored, and failures give null.
     */
    public static String getFormatedDate(String eacDate, String formate) {
        String dateLong = eacDate;
        String finalDate = null;

        try {
            String sign = "";
            if (eacDate.contains("-")) {
                sign = "-";
                dateLong = eacDate.substring(eacDate.indexOf("(") + 1,
                        eacDate.indexOf(sign));
            } else if (eacDate.contains("+")) {
                sign = "+";
                dateLong = eacDate.substring(eacDate.indexOf("(") + 1,
                        eacDate.indexOf(sign));
            }

            SimpleDateFormat df = new SimpleDateFormat(formate, Locale.US);
            if (ApplicationSettingClass.useDeviceTimeZone) {
                df.setTimeZone(TimeZone.getDefault());
            } else df.setTimeZone(TimeZone.getTimeZone("UTC"));
            finalDate = df.format(new Date(Long.parseLong(dateLong)));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return finalDate;

    }

    /**
     * Same extraction as getFormatedDate, but the formatter keeps the device's default zone
     * whatever useDeviceTimeZone says.
     */
    public static String getFormatedDateForAppointmentFeatureOnly(String eacDate, String formate) {

        String dateLong = eacDate;
        String finalDate = null;

        try {
            String sign = "";
            if (eacDate.contains("-")) {
                sign = "-";
                dateLong = eacDate.substring(eacDate.indexOf("(") + 1,
                        eacDate.indexOf(sign));
            } else if (eacDate.contains("+")) {
                sign = "+";
                dateLong = eacDate.substring(eacDate.indexOf("(") + 1,
                        eacDate.indexOf(sign));
            }

            SimpleDateFormat df = new SimpleDateFormat(formate, Locale.US);
            finalDate = df.format(new Date(Long.parseLong(dateLong)));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return finalDate;
    }


    /**
     * Returns a 12-hour "hh:mm AM/PM" string in the device zone. ActivityKEY chooses how date is
     * read: "-" and "+" take the digits between "(" and that sign, and any other key reads date as
     * plain milliseconds. Failures give "".
     */
    public static String getTimeFromDateTimeInLocalTZ(String ActivityKEY,
                                                      String date) {
        String time = "";
        try {
            if (ActivityKEY.equals("-")) {
                long dateLong = Long.valueOf(date.substring(
                        date.indexOf("(") + 1, date.indexOf("-")));

                Date date1 = new Date(dateLong);
                SimpleDateFormat sd = new SimpleDateFormat(
                        "yyyy/MM/dd HH:mm:ss a", Locale.US);
                sd.setTimeZone(TimeZone.getDefault());
                // Formatting and parsing back in the same zone keeps the instant but drops its
                // milliseconds. The hour and minute read below are unchanged by this.
                date1 = sd.parse(sd.format(date1));

                Calendar time1 = Calendar.getInstance();
                time1.setTimeZone(TimeZone.getDefault());
                time1.setTime(date1);
                String ampm = "AM";
                int hours = time1.get(Calendar.HOUR_OF_DAY);
                // Hours after 12 are reduced by 12, midnight becomes 12, and AM/PM is decided from
                // the 24-hour value. So 00:05 gives "12:05 AM", 12:30 gives "12:30 PM" and 15:07
                // gives "03:07 PM".
                if (hours > 12) {
                    ampm = "PM";
                    hours -= 12;
                }
                String minutes = String.format("%02d",
                        time1.get(Calendar.MINUTE));
                if (time1.get(Calendar.HOUR_OF_DAY) <= 11)
                    ampm = "AM";
                else
                    ampm = "PM";

                if (hours == 0)
                    hours = 12;
                time = String.format("%02d", hours) + ":" + minutes + " "
                        + ampm;
            } else if (ActivityKEY.equals("+")) {
                long dateLong = Long.valueOf(date.substring(
                        date.indexOf("(") + 1, date.indexOf("+")));

                Date date1 = new Date(dateLong);
                SimpleDateFormat sd = new SimpleDateFormat(
                        "yyyy/MM/dd HH:mm:ss a", Locale.US);
                sd.setTimeZone(TimeZone.getDefault());
                date1 = sd.parse(sd.format(date1));

                Calendar time1 = Calendar.getInstance();
                time1.setTimeZone(TimeZone.getDefault());
                time1.setTime(date1);
                String ampm = "AM";
                int hours = time1.get(Calendar.HOUR_OF_DAY);
                if (hours > 12) {
                    ampm = "PM";
                    hours -= 12;
                }
                String minutes = String.format("%02d",
                        time1.get(Calendar.MINUTE));
                if (time1.get(Calendar.HOUR_OF_DAY) <= 11)
                    ampm = "AM";
                else
                    ampm = "PM";

                if (hours == 0)
                    hours = 12;
                time = String.format("%02d", hours) + ":" + minutes + " "
                        + ampm;
            } else {
                // Plain milliseconds are expected here; a "/Date(...)" string throws
                // NumberFormatException, and the result stays "".
                long dateLong = Long.valueOf(date);

                Date date1 = new Date(dateLong);
                SimpleDateFormat sd = new SimpleDateFormat(
                        "yyyy/MM/dd HH:mm:ss a", Locale.US);
                sd.setTimeZone(TimeZone.getDefault());
                date1 = sd.parse(sd.format(date1));

                Calendar time1 = Calendar.getInstance();
                time1.setTimeZone(TimeZone.getDefault());
                time1.setTime(date1);
                String ampm = "AM";
                int hours = time1.get(Calendar.HOUR_OF_DAY);
                if (hours > 12) {
                    ampm = "PM";
                    hours -= 12;
                }
                String minutes = String.format("%02d",
                        time1.get(Calendar.MINUTE));
                if (time1.get(Calendar.HOUR_OF_DAY) <= 11)
                    ampm = "AM";
                else
                    ampm = "PM";

                if (hours == 0)
                    hours = 12;
                time = String.format("%02d", hours) + ":" + minutes + " "
                        + ampm;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return time;

    }

    /**
     * Wraps the milliseconds in the "/Date(ms+0000)/" form with no zone conversion; 1000 gives
     * "/Date(1000+0000)/".
     */
    public static String getMilliDateTimeUTC(long milliSeconds) {
        String finalDate = "/Date(" + milliSeconds + "+0000)/";
        return finalDate;
    }

    /**
     * Like get_EacDate, but it formats straight to the caller's pattern and returns that text.
     * ActivityKEY, not the string itself, chooses between the '-' form, the '+' form and plain
     * milliseconds. The zone follows useDeviceTimeZone, and failures give null.
     */
    public static String getDateStringInStringFormat(String ActivityKEY, String strDate, String formate) {
        long dateLong;
        String finalDate = null;
        try {
            if (ActivityKEY.equals("-")) {
                int startIndex = strDate.indexOf("(");
                if (startIndex == -1)
                    startIndex = strDate.indexOf("(-");
                // Ending at the last '-' keeps a negative value intact: "/Date(-100-0500)/" gives
                // -100.
                int endIndex = strDate.lastIndexOf("-");
                dateLong = Long.valueOf(strDate.substring(startIndex + 1,
                        endIndex));
                SimpleDateFormat df = new SimpleDateFormat(formate, Locale.US);
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    df.setTimeZone(TimeZone.getDefault());
                } else df.setTimeZone(TimeZone.getTimeZone("UTC"));
                finalDate = df.format(new Date(dateLong));
            } else if (ActivityKEY.equals("+")) {
                dateLong = Long.valueOf(strDate.substring(strDate.indexOf("(") + 1,
                        strDate.indexOf("+")));
                SimpleDateFormat df = new SimpleDateFormat(formate, Locale.US);
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    df.setTimeZone(TimeZone.getDefault());
                } else df.setTimeZone(TimeZone.getTimeZone("UTC"));
                finalDate = df.format(new Date(dateLong));
            } else {
                dateLong = Long.valueOf(strDate);
                SimpleDateFormat df = new SimpleDateFormat(formate, Locale.US);
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    df.setTimeZone(TimeZone.getDefault());
                } else df.setTimeZone(TimeZone.getTimeZone("UTC"));
                finalDate = df.format(new Date(dateLong));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return finalDate;

    }

    /**
     * Returns the instant as millis, cut down to the precision of formate, by formatting and
     * parsing back with the same pattern and zone. With "yyyy-MM-dd" the result is midnight of
     * that day in the device zone or UTC. Failures give 0.
     */
    public static long getDateStringInLongVal(String ActivityKEY,
                                              String strDate, String formate) {
        long dateLong;
        long finalDate = 0;
        try {
            if (ActivityKEY.equals("-")) {
                int startIndex = strDate.indexOf("(");
                if (startIndex == -1)
                    startIndex = strDate.indexOf("(-");
                int endIndex = strDate.lastIndexOf("-");
                dateLong = Long.valueOf(strDate.substring(startIndex + 1,
                        endIndex));
                Date date1 = new Date(dateLong);
                SimpleDateFormat sd = new SimpleDateFormat(formate, Locale.US);
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    sd.setTimeZone(TimeZone.getDefault());
                } else sd.setTimeZone(TimeZone.getTimeZone("UTC"));

                finalDate = sd.parse(sd.format(date1)).getTime();
            } else if (ActivityKEY.equals("+")) {
                dateLong = Long.valueOf(strDate.substring(strDate.indexOf("(") + 1,
                        strDate.indexOf("+")));
                Date date1 = new Date(dateLong);
                SimpleDateFormat sd = new SimpleDateFormat(formate, Locale.US);
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    sd.setTimeZone(TimeZone.getDefault());
                } else sd.setTimeZone(TimeZone.getTimeZone("UTC"));

                finalDate = sd.parse(sd.format(date1)).getTime();
            } else {
                dateLong = Long.valueOf(strDate);
                Date date1 = new Date(dateLong);
                SimpleDateFormat sd = new SimpleDateFormat(formate, Locale.US);
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    sd.setTimeZone(TimeZone.getDefault());
                } else sd.setTimeZone(TimeZone.getTimeZone("UTC"));

                finalDate = sd.parse(sd.format(date1)).getTime();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return finalDate;

    }

    /**
     * Replaces each literal occurrence of slash, not treated as a regex, with "/". With slash as a
     * single backslash, "img\a.png" becomes "img/a.png".
     */
    public static String buildImagePathforSlash(String slash, String string) {
        return string.replace(slash, "/");
    }

    /**
     * Rewrites a three-part number split by dots or dashes into "(AAA)BBB-CCCC" form, trying dots
     * before dashes. Both "111.222.3333" and "111-222-3333" give "(111)222-3333". A string with
     * only one separator makes substring throw, and the input is returned unchanged.
     */
    public static String getSeparatorToPhoneCheck(String strVal) {
        String phoneNumber = strVal;
        try {
            if (phoneNumber.lastIndexOf(".") != -1) {
                String frompart = phoneNumber.substring(0,
                        phoneNumber.indexOf("."));
                String frontpart = phoneNumber.substring(phoneNumber
                        .indexOf(".") + 1);
                phoneNumber = "(" + frompart
                        + ")"
                        + frontpart.substring(0,
                        frontpart.indexOf(".")) + "-"
                        + frontpart.substring(frontpart.indexOf(".") + 1);
            } else if (phoneNumber.lastIndexOf("-") != -1) {
                String frompart = phoneNumber.substring(0,
                        phoneNumber.indexOf("-"));
                String frontpart = phoneNumber.substring(phoneNumber
                        .indexOf("-") + 1);
                phoneNumber = "(" + frompart
                        + ")"
                        + frontpart.substring(0,
                        frontpart.indexOf("-")) + "-"
                        + frontpart.substring(frontpart.indexOf("-") + 1);
            }
        } catch (Exception ex) {

        }

        return phoneNumber;
    }

    /**
     * Filters documents by the user's category tags, read from filesDir/UserCategories.json. A
     * document with no categories is kept. A document with categories is kept only for a
     * registered user whose tag list shares a category key with it, compared ignoring case. Order
     * is preserved and a null list gives an empty list; unreadable JSON leaves the tags null,
     * which drops every categorised document.
     */
    public static ArrayList<EventDocumentList> getCategorywiseDocList(Context con, ArrayList<EventDocumentList> mDocumentList) {
        ArrayList<EventDocumentList> returnList = new ArrayList<>();
        Gson gson = new GsonBuilder().create();
        UserGroupsTags userGroupsTag = null;
        boolean flag;
        File file = new File(con.getFilesDir() + "/", "UserCategories.json");
        try {
            if (file.exists()) {
                userGroupsTag = readJson(gson, file, UserGroupsTags.class);
            }
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        } catch (JsonIOException ex) {
            ex.printStackTrace();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        if (mDocumentList != null) {
            for (EventDocumentList document : mDocumentList) {
                flag = false;
                if (document.getCategorylist() != null && document.getCategorylist().size() != 0)  // check document category access
                {
                    boolean isLoginUser = writeRegistrationData.checkPreferencesClientRegister(con, ApplicationClass.ClientKey);
                    if (isLoginUser && userGroupsTag != null)   // for login user
                    {
                        if (userGroupsTag.getTagList().size() > 0) // user access category
                        {
                            for (UserGroupsTags.Tags tg : userGroupsTag.getTagList()) {
                                for (Categories.CategoriesClass cc : document.getCategorylist()) {
                                    if (cc.getCategoryKey().equalsIgnoreCase(tg.getClientCategoryKey())) {
                                        returnList.add(document);
                                        flag = true;
                                        break;
                                    }
                                }
                                // The flag stops the outer tag loop after the first match, so a
                                // document is added at most once even when several keys match.
                                if (flag) break;
                            }
                        }
                    }
                } else returnList.add(document);
            }
        }
        return returnList;
    }

    /**
     * Rebuilds the banner data for eventKey and stores it on ApplicationClass, together with the
     * event summary and the current event key. Banners come from Sponsers.json and then
     * Exhibitors.json under filesDir/eventKey, so sponsor entries come before exhibitor ones. The
     * image, key, action value, click action, name and type lists are parallel: one index
     * describes one banner. bannerTimeMap maps each banner's key to its time interval.
     */
    public static void UpdateBannerList(Context con, String eventKey) {
        HashMap<String, String> bannerTimeMap = new HashMap<>();
        ArrayList<String> sponsersImagePathList = new ArrayList<>();
        ArrayList<String> sponsersKeyPathList = new ArrayList<>();
        ArrayList<String> sponsersName = new ArrayList<>();
        ArrayList<String> actionValueList = new ArrayList<>();
        ArrayList<Integer> bannerClickActionList = new ArrayList<>();
        ArrayList<String> bannerTypeList = new ArrayList<>();
        HashMap<String, Boolean> isDisplayProfilePageOnbannerHashMap = new HashMap<>();
        try {
            Cursor cur = null;
            SponsorsModel sponsersModel;

            File file = new File(con.getApplicationContext().getFilesDir().toString(), "/" + eventKey + "/Sponsers.json");
            if (file.exists()) {
                Gson gsonItems = new GsonBuilder().create();
                try {
                    sponsersModel = readJson(gsonItems, file, SponsorsModel.class);
                } catch (JsonSyntaxException ex) {
                    sponsersModel = null;
                    ex.printStackTrace();
                } catch (JsonIOException ex) {
                    ex.printStackTrace();
                    sponsersModel = null;
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    sponsersModel = null;
                }
                if (sponsersModel != null) {
                    try {
                        if (sponsersModel.getSponsorsList() != null) {
                            for (SponsorsModel.SponsorsList sp : sponsersModel.getSponsorsList()) {
                                // A sponsor banner needs ESS_ShowBanner to equal the text "true"
                                // and a non-blank image and key. A click action that is not an
                                // integer makes Integer.valueOf throw. The catch below then ends
                                // the loop and also skips the sponsor settings flag.
                                if (sp.getESS_ShowBanner().equals("true") && (nullCheck(sp.getESS_BannerImage()) && nullCheck(sp.getESS_EventSponsorKEY()))) {
                                    bannerTimeMap.put(sp.getESS_EventSponsorKEY(), sp.getBannerTimeInterval());
                                    sponsersImagePathList.add(sp.getESS_BannerImage());
                                    sponsersKeyPathList.add(sp.getESS_EventSponsorKEY());
                                    actionValueList.add(sp.getBannerActionValue());
                                    bannerClickActionList.add(Integer.valueOf(sp.getBannerClickAction()));
                                    sponsersName.add(sp.getESS_SponsorName());
                                    // The "SP" and "EXB" tags record which source each index came
                                    // from. The same tags key isDisplayProfilePageOnbannerHashMap.
                                    bannerTypeList.add("SP");
                                }
                            }
                        }
                        if (sponsersModel.getSetting() != null) {
                            isDisplayProfilePageOnbannerHashMap.put("SP", sponsersModel.getSetting().isSSP_DisplayProfilePageOnBanner());
                        }
                    } catch (Exception ex) {

                    }
                }
            }

            File file1 = new File(con.getApplicationContext().getFilesDir().toString(), "/" + eventKey + "/Exhibitors.json");
            if (file1.exists()) {
                Gson gsonExb = new GsonBuilder().create();
                ExhibitorsModel exhibitorsModel = null;
                try {
                    exhibitorsModel = readJson(gsonExb, file1, ExhibitorsModel.class);
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                    exhibitorsModel = null;
                } catch (JsonIOException ex) {
                    ex.printStackTrace();
                    exhibitorsModel = null;
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    exhibitorsModel = null;
                }
                if (exhibitorsModel != null) {
                    try {
                        if (exhibitorsModel.getExbList() != null) {
                            for (ExhibitorsModel.ExhibitorsList exb : exhibitorsModel.getExbList()) {
                                // Exhibitors use the boolean isShowBanner in place of the
                                // sponsors' "true" text test. The same failure rule applies to
                                // their click action.
                                if (exb.isShowBanner() && (nullCheck(exb.getBannerImage()) && nullCheck(exb.getEEX_EventExhibitorKEY()))) {
                                    bannerTimeMap.put(exb.getEEX_EventExhibitorKEY(), exb.getBannerTimeInterval());
                                    sponsersImagePathList.add(exb.getBannerImage());
                                    sponsersKeyPathList.add(exb.getEEX_EventExhibitorKEY());
                                    actionValueList.add(exb.getBannerActionValue());
                                    bannerClickActionList.add(Integer.valueOf(exb.getBannerClickAction()));
                                    sponsersName.add(exb.getEET_DisplayName());
                                    bannerTypeList.add("EXB");
                                }
                            }
                        }
                        if (exhibitorsModel.getSettings() != null) {
                            isDisplayProfilePageOnbannerHashMap.put("EXB", exhibitorsModel.getSettings().isDisplayProfilePageOnBanner());
                        }
                    } catch (Exception ex) {

                    }
                }

            }
            try {
                // Reads the stored Event row for eventKey. A failure here jumps to the catch
                // below, and then none of the banner lists built above are saved.
                cur = DatabaseManager.getInstance().openDatabase().query("Event",
                        new String[]{"CEV_ClientEventKEY", "CEV_Logo",
                                "CEV_LongName", "DateInfo", "ELO_City",
                                "ELO_Country", "ELO_State", "ServerDateTime",
                                "CEV_StartDate", "CEV_ClientKEY", "CEV_RequireLoginFlag", "CEV_Image"},
                        "CEV_ClientEventKEY = ?", new String[]{eventKey},
                        null, null, null);
                // When no row matches, moveToFirst returns false and the loop runs zero times, but
                // an empty EventClass is still stored.
                cur.moveToFirst();
                EventClass ec = new EventClass();

                // The cursor stays on its first row for every pass
                for (int i = 0; i < cur.getCount(); i++) {

                    ec.setClienteventKey(cur.getString(0));
                    ec.setCEV_LongName(cur.getString(2));
                    ec.setDateInfo(cur.getString(3));
                    ec.setELO_City(cur.getString(4));
                    ec.setELO_Country(cur.getString(5));
                    ec.setELO_State(cur.getString(6));
                    ec.setServerDateTime(cur.getString(7));
                    ec.setCEV_StartDate(cur.getString(8));
                    ec.setCevClientkey(cur.getString(9));
                    ec.setCEV_Image(cur.getString(11));
                    String isforLogin = cur.getString(10);
                    ec.setCEV_RequireLoginFlag(Boolean.parseBoolean(isforLogin));
                    long dateLong01 = 0;
                    try {
                        // The start date is "/Date(ms±zone)/": with a '-' the millis run to the
                        // last '-', otherwise to the '+'. A value that cannot be cut or parsed
                        // leaves StartDateMilliSecond unset without stopping the load.
                        if (ec.getCEV_StartDate().contains("-")) {
                            int startIndex = ec.getCEV_StartDate().indexOf("(");
                            if (startIndex == -1)
                                startIndex = ec.getCEV_StartDate()
                                        .indexOf("(-");
                            int endIndex = ec.getCEV_StartDate().lastIndexOf(
                                    "-");
                            String startDate = ec.getCEV_StartDate()
                                    .substring(startIndex + 1, endIndex);
                            dateLong01 = Long.valueOf(startDate);
                            dateLong01 = Long
                                    .valueOf(startDate);
                            ec.setStartDateMilliSecond(dateLong01);
                        } else {
                            int startIndex = ec.getCEV_StartDate().indexOf(
                                    "(");
                            int endIndex = ec.getCEV_StartDate().indexOf("+");
                            dateLong01 = Long.valueOf(ec.getCEV_StartDate()
                                    .substring(startIndex + 1, endIndex));
                            ec.setStartDateMilliSecond(dateLong01);
                        }
                    } catch (Exception ex) {

                    }

                    // Backslashes in the logo path become forward slashes, so "E1\logo.png"
                    // becomes "E1/logo.png".
                    if (cur.getString(1) != null && cur.getString(1).contains("\\")) {
                        String temp = cur.getString(1);
                        temp = temp.replace("\\", "/");
                        ec.setCEV_Logo(temp);
                    } else {
                        ec.setCEV_Logo(cur.getString(1));

                    }

                }

                // The cursor and the database are closed before the results are stored. The catch
                // repeats both closes only when the cursor is still open.
                cur.close();
                DatabaseManager.getInstance().closeDatabase();

                // All setters run together, after the event query has succeeded. The banner lists,
                // timing map, types, profile-page flags, current event key and event summary
                // therefore change as one set.
                ApplicationClass applicationClass = ((ApplicationClass) con.getApplicationContext());

                applicationClass.setSponsersImagePathList(sponsersImagePathList);
                applicationClass.setBannerTimeHash(bannerTimeMap);
                applicationClass.setSponsersKeyPathList(sponsersKeyPathList);
                applicationClass.setBannerActionValueList(actionValueList);
                applicationClass.setBannerClickActionList(bannerClickActionList);
                applicationClass.setSponsersNameList(sponsersName);
                applicationClass.setCurrentEventKey(eventKey);
                applicationClass.setBannerTypeList(bannerTypeList);
                applicationClass
                        .setDisplayProfilePageOnBannerHash(isDisplayProfilePageOnbannerHashMap);
                applicationClass.setEc(ec);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (cur != null && !cur.isClosed()) {
                    cur.close();
                    DatabaseManager.getInstance().closeDatabase();
                }
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Non-static inner class holding two string lists; creating one needs an enclosing
     * NetworkCheck instance.
     */
    class BannerImageList {
        private ArrayList<String> SponsersImagePathList = new ArrayList<String>();
        private ArrayList<String> SponsersKeyPathList = new ArrayList<String>();

        public ArrayList<String> getSponsersImagePathList() {
            return this.SponsersImagePathList;

        }

        public void setSponsersImagePathList(ArrayList<String> value) {
            this.SponsersImagePathList = value;
        }

        public ArrayList<String> getSponsersKeyPathList() {
            return this.SponsersKeyPathList;

        }

        public void setSponsersKeyPathList(ArrayList<String> value) {
            this.SponsersKeyPathList = value;
        }
    }

    // Image Resolution Handler (cc) Get Different Resolution Images
    public static Bitmap getImageBitmap(Bitmap bm, DisplayMetrics dm) {
        // Scales bm to a width chosen from the screen density and a height that keeps the aspect
        // ratio. The widths are 80, 100, 150, 200 or 300 px for 120, 160, 240, 320 and 480/560
        // dpi, and 340 otherwise. A 400x200 bitmap at 320 dpi becomes 200x100. Any exception or
        // OutOfMemoryError gives null.
        int densityDpi = dm.densityDpi;
        int sw = 0;
        if (densityDpi == 240) {
            sw = 150;
        } else if (densityDpi == 160) {
            sw = 100;
        } else if (densityDpi == 120) {
            sw = 80;
        } else if (densityDpi == 320) {
            sw = 200;
        } else if (densityDpi == 480 || densityDpi == 560)
        {
            sw = 300;
        } else {
            sw = 340;
        }

        try {
            float ratiobitmap = (float) bm.getHeight() / (float) bm.getWidth();
            int height = 0;
            if (ratiobitmap > 0) {
                height = (int) (sw * ratiobitmap);
            } else {
                height = sw;
            }
            return Bitmap.createScaledBitmap(bm, sw, height, true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same aspect-preserving scaling as getImageBitmap, with smaller widths: 40, 50, 75 or 100 px
     * for 120, 160, 240 and 320 dpi, and 150 otherwise. On SDK 15 or lower at other densities the
     * width is 0, which createScaledBitmap rejects with IllegalArgumentException, so null is
     * returned.
     */
    public static Bitmap getFavoriteImageBitmap(Bitmap bm, DisplayMetrics dm) {
        int densityDpi = dm.densityDpi;
        int sw = 0;
        if (densityDpi == 240) {
            sw = 75;
        } else if (densityDpi == 160) {
            sw = 50;
        } else if (densityDpi == 120) {
            sw = 40;
        } else if (densityDpi == 320) {
            sw = 100;
        } else if (Build.VERSION.SDK_INT <= 15) {
            sw = 0;
        } else {
            sw = 150;
        }

        try {
            float ratiobitmap = (float) bm.getHeight() / (float) bm.getWidth();
            int height = 0;
            if (ratiobitmap > 0) {
                height = (int) (sw * ratiobitmap);
            } else {
                height = sw;
            }
            return Bitmap.createScaledBitmap(bm, sw, height, true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resizes the banner ImageView so it keeps its current layout height and takes the width that
     * preserves bm's aspect ratio, capped at the screen width. With a 100 px height and a 600x200
     * bitmap, the ratio is 0.5 and the width is 300. A WRAP_CONTENT or MATCH_PARENT height is
     * negative, so the width falls back to the full screen width and the height constant is kept.
     */
    @SuppressWarnings("deprecation")
    public static void getSponsorsBannerWidth(Bitmap bm, DisplayMetrics dm, ImageView sponsorsBannerImage) {

        try {
            int spH = sponsorsBannerImage.getLayoutParams().height;
            int sw = 0;
            int bmpWH = bm.getWidth();
            int bmpHH = bm.getHeight();

            float ratiobitmap = (float) spH / (float) bmpHH;
            if (ratiobitmap > 0) {

                sw = (int) (ratiobitmap * bmpWH);
                if (sw > dm.widthPixels) sw = dm.widthPixels;
            } else {
                sw = dm.widthPixels;
            }

            // New LinearLayout.LayoutParams replace the old ones, so the centre gravity only takes
            // effect inside a LinearLayout parent. Any exception is swallowed and leaves the view
            // as it was.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sw, spH);
            params.gravity = Gravity.CENTER;
            sponsorsBannerImage.setLayoutParams(params);
        } catch (Exception e) {

        }
    }

    /**
     * Menu variant in which the width cap is the view's own current layout width instead of the
     * screen. When that width is MATCH_PARENT (-1) or WRAP_CONTENT (-2), any positive computed
     * width is larger, so the view keeps that constant.
     */
    @SuppressWarnings("deprecation")
    public static void getSponsorsBannerWidthForMenu(Bitmap bm,
                                                     DisplayMetrics dm, ImageView sponsorsBannerImage) {

        try {
            int spH = sponsorsBannerImage.getLayoutParams().height;
            int sw = 0;
            int bmpWH = bm.getWidth();
            int bmpHH = bm.getHeight();

            float ratiobitmap = (float) spH / (float) bmpHH;
            if (ratiobitmap > 0) {

                sw = (int) (ratiobitmap * bmpWH);
                if (sw > sponsorsBannerImage.getLayoutParams().width)
                    sw = sponsorsBannerImage.getLayoutParams().width;
            } else {
                sw = sponsorsBannerImage.getLayoutParams().width;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sw, spH);
            params.gravity = Gravity.CENTER;
            sponsorsBannerImage.setLayoutParams(params);
        } catch (Exception e) {

        }
    }

    /**
     * Scales to a square whose side comes from density: 20, 30, 45 or 60 px for 120, 160, 240 and
     * 320 dpi, and 90 otherwise. On SDK 15 and lower at other densities the side is 0, which
     * createScaledBitmap rejects, giving null. The aspect ratio is not kept.
     */
    public static Bitmap getBitmap(Bitmap bitmap, DisplayMetrics displayMetrics) {
        int densityDpi = displayMetrics.densityDpi;
        int sw = 0;
        if (densityDpi == 320) {
            sw = 60;
        } else if (densityDpi == 240) {
            sw = 45;
        } else if (densityDpi == 160) {
            sw = 30;
        } else if (densityDpi == 120) {
            sw = 20;
        } else if (Build.VERSION.SDK_INT <= 15) {
            sw = 0;
        } else {
            sw = 90;
        }
        Bitmap returnNn = null;
        try {
            returnNn = Bitmap.createScaledBitmap(bitmap, sw, sw, true);
        } catch (Exception e) {
            e.printStackTrace();
            returnNn = null;
        }
        return returnNn;
    }

    // validation for email
    public static final boolean isValidEmail(CharSequence target) {
        // Returns true only for non-empty text that as a whole matches Android's
        // Patterns.EMAIL_ADDRESS; null gives false.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * Sets an exact alarm that broadcasts to AlarmReceiver at the activity's start. The broadcast
     * carries the event key, the activity key and the trigger time as extras. strDate is read as
     * device-local "yyyy-MM-dd HH:mm:ss". A start that is not in the future, or any parse failure,
     * schedules nothing.
     */
    public static void scheduleLocalNotification(Context con, String eventKey, String activityKey, String strDate) {
        try {
            Date ActivityStartTime = null;
            Date currentDate = new Date();
            Calendar calobj = Calendar.getInstance();
            calobj.setTimeZone(TimeZone.getDefault());
            calobj.setTime(currentDate);
            currentDate = calobj.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyy HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            // Formatting and reparsing drops the milliseconds of now. The activity time below
            // loses its seconds through the "hh:mm aa" round trip.
            currentDate = sdf.parse(sdf.format(currentDate));
            SimpleDateFormat formatActivityDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            formatActivityDate.setTimeZone(TimeZone.getDefault());
            ActivityStartTime = formatActivityDate.parse(strDate);
            SimpleDateFormat formatofActivity = new SimpleDateFormat("MM-dd-yyyy hh:mm aa", Locale.ENGLISH);

            ActivityStartTime = formatofActivity.parse(formatofActivity.format(ActivityStartTime));
            // For example, a start of 10:30:45 with now at 10:00:20 is compared as 10:30:00
            // against 10:00:20, a gap of 1780 s. The alarm is then set 1780 s after a fresh
            // reading of now.
            long diff = ActivityStartTime.getTime() - currentDate.getTime();
            if (diff > 0) {
                long secs = TimeUnit.MILLISECONDS.toSeconds(diff);
                calobj = Calendar.getInstance();
                currentDate = new Date();
                calobj.setTimeZone(TimeZone.getDefault());
                calobj.setTime(currentDate);
                calobj.add(Calendar.SECOND, (int) secs);
                long mill = calobj.getTimeInMillis();


                Intent alarmIntent = new Intent(con, AlarmReceiver.class);
                alarmIntent.putExtra("eventkey", eventKey);
                alarmIntent.putExtra("ActivityKey", activityKey);
                alarmIntent.putExtra("Milisec", mill);
                AlarmManager alarmManager = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
                // The request code comes from the event and activity keys with FLAG_UPDATE_CURRENT,
                // so each activity maps to its own PendingIntent. Scheduling the same activity
                // again replaces its earlier alarm and extras.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(con, (eventKey + "_" + activityKey).hashCode(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC does not wake the device, so a sleeping device receives the broadcast when
                // it next wakes. setExact asks for that exact time rather than a batched one.
                alarmManager.setExact(AlarmManager.RTC, mill, pendingIntent);


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Deletes the notification channel whose id is activityKey and logs any exception. The
     * NotificationManager call needs Android 8.0 (API 26) or later. No AlarmManager entry is
     * touched here.
     */
    public static void deleteScheduleNotification(Context con, String activityKey) {
        try {

            final NotificationManager mgr = (NotificationManager) con
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            mgr.deleteNotificationChannel(activityKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lists visible device calendars grouped by account name; each CalendarAccount collects the
     * CalendarAcc entries (id, display name, colour) of its account. Reading the calendar provider
     * needs calendar read permission.
     */
    public static List<CalendarAccount> getAccountCalendars(Context con) {
        ContentResolver cr = con.getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String selection = "(" + CalendarContract.Calendars.VISIBLE + " = ?)";
        String[] selectionArgs = new String[]{"1"};
        // Submit the query and get a Cursor object back.
        Cursor cur = cr.query(uri, EVENT_PROJECTION, selection, selectionArgs, null);
        List<CalendarAccount> calendarsList = new ArrayList<>();
        while (cur.moveToNext()) {
            // Get the field values
            long calID = cur.getLong(PROJECTION_ID_INDEX);
            String displayName = cur.getString(PROJECTION_DISPLAY_NAME_INDEX);
            String accountName = cur.getString(PROJECTION_ACCOUNT_NAME_INDEX);
            String ownerName = cur.getString(PROJECTION_OWNER_ACCOUNT_INDEX);
            int calendarColor = cur.getInt(PROJECTION_COLOR_INDEX);
            CalendarAcc calendar = new CalendarAcc(calID, displayName, calendarColor);
            CalendarAccount account = new CalendarAccount(accountName);
            // Grouping rests on CalendarAccount.equals. An account it finds reuses the existing
            // entry; otherwise the new account is appended in first-seen order.
            int index = calendarsList.indexOf(account);
            if (index != -1) {
                account = calendarsList.get(index);
            } else {
                calendarsList.add(account);
            }
            account.getCalendars().add(calendar);
        }
        cur.close();
        return calendarsList;
    }

    /**
     * Returns the id of the device's first visible calendar that takes events, a primary one
     * first, or fallback when the calendar provider lists none. Needs calendar read permission.
     */
    public static long getEventCalendarId(Context con, long fallback) {
        String selection = "(" + CalendarContract.Calendars.VISIBLE + " = ?) AND (" + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?)";
        // Requiring at least CAL_ACCESS_CONTRIBUTOR keeps only calendars that accept new events.
        // Sorting IS_PRIMARY descending puts a primary calendar first, so moveToFirst picks it.
        String[] selectionArgs = new String[]{"1", String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)};
        Cursor cur = con.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, selection, selectionArgs, CalendarContract.Calendars.IS_PRIMARY + " DESC");
        if (cur == null)
            return fallback;
        long calID = cur.moveToFirst() ? cur.getLong(0) : fallback;
        cur.close();
        return calID;
    }

    /**
     * Uses the con field, which only displayDoc sets. Calling this on an instance before
     * displayDoc passes null to Toast.makeText.
     */
    public void showMessage(final String msg) {
        Toast toast = Toast.makeText(con, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Instance state for the displayDoc path. con is the document screen's context, and
     * AppResource is fetched for the no-network message.
     */
    ApplicationResource AppResource;
    Context con;
    ImageView imageView1 = null;

    /**
     * Opens a document either in a WebViewActivity fragment or as a local file, with the same
     * access-code and sign-in gates as downloadDpcumentsWithAuth. The web view path needs both
     * network checks to pass and pushes the fragment through mainFragmentsContainerActivity. A
     * local file that exists opens at once. Otherwise, when online, the download starts from
     * ApplicationClass.EventsUrlImage plus url.
     */
    public void displayDoc(Context context, File file, String url, Boolean isOpenInWebView, View vi, MainFragmentsContainerActivity mainFragmentsContainerActivity) throws IOException {
        // con must be set first, because showMessage and the button listener below read it.
        con = context;
        ProgressBar pb = ((ProgressBar) vi.findViewById(R.id.doc_pdf_progressbar));
        Button btn_progressbar = (Button) vi.findViewById(R.id.doc_pdf_btn);
        imageView1 = (ImageView) vi.findViewById(R.id.imageView1);
        String eventKey = null;
        if (nullCheck(ApplicationClass.getInstance().getCurrentEventKey())) {
            eventKey = ApplicationClass.getInstance().getCurrentEventKey();
        } else if (nullCheck(ApplicationClass.EventKey)) {
            eventKey = ApplicationClass.EventKey;
        }
        Log.d("TAG", "displayDoc: documentpath----->" + url);
        writeRegistrationData.getUserProfileKEY(context, ApplicationClass.ClientKey);
        String docName = null;
        String isAuth = null;
        String accessCode = null;
        try {

            accessCode = ((TextView) vi.findViewById(R.id.access_code)).getText().toString();
            isAuth = ((TextView) vi.findViewById(R.id.isAuth)).getText().toString();
            docName = ((TextView) vi.findViewById(R.id.doc_name_textview)).getText().toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isOpenInWebView) {
            Fragment webViewFrag = new WebViewActivity();
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putString("Name", docName);
            webViewFrag.setArguments(args);
            // Both tests must pass: some connected network, and a connected Wi-Fi or mobile
            // network. Failing either shows the localized no-network toast, with "Alert" and "No
            // network available" as fallbacks, and hides the progress views.
            if (checkNetworkConnection(context) && checkNetworkConnectionWithWifi(con)) {
                if (!TextUtils.isEmpty(isAuth) && isAuth.equals("true")) {
                    if (!TextUtils.isEmpty(accessCode)) {
                        if (ApplicationClass.getInstance().getIsCheckedAccessCodeForDocument(ApplicationClass.getInstance().getCurrentEventKey()) != null && ApplicationClass.getInstance().getIsCheckedAccessCodeForDocument(ApplicationClass.getInstance().getCurrentEventKey()).equalsIgnoreCase(accessCode)) {
                            mainFragmentsContainerActivity.pushFragments(webViewFrag, true, true, false);
                        } else
                            AccessCodeCheckDialog.showDialog(con, accessCode, null, webViewFrag, null, url, ApplicationClass.getInstance().getCurrentEventKey(), "DOCUMENT");
                    } else {
                        if (writeRegistrationData.checkPreferencesClientRegister(con, ApplicationClass.ClientKey) || ((ApplicationClass) con.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
                            mainFragmentsContainerActivity.pushFragments(webViewFrag, true, true, false);
                        } else {
                            // Clearing doctask and storing the fragment with
                            // setAftersignInFragment makes the fragment, not a downloader, the
                            // item kept for after sign-in. The sign-in result returns with request
                            // code 232.
                            ApplicationSettingClass.doctask = null;
                            ((ApplicationClass) con.getApplicationContext()).setAftersignInFragment(webViewFrag);
                            Intent intent = new Intent(con, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                            intent.putExtra("dialogtype", "Signin");
                            intent.putExtra("from", "");
                            intent.putExtra("reqestCode", 232);
                            intent.putExtra("AccessCode", "");
                            ((Activity) con).startActivityForResult(intent, 232);
                        }
                    }
                } else {
                    mainFragmentsContainerActivity.pushFragments(webViewFrag, true, true, false);
                }
            } else {
                AppResource = ApplicationResource.getInstance(con
                        .getApplicationContext());
                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
                        + "\n"
                        + AppResource.getValue("APP.NoNetworkMessage",
                        "No network available"));
                btn_progressbar.setVisibility(View.INVISIBLE);
                pb.setVisibility(View.GONE);
            }
        } else {
            if (file.exists()) {
                if (!TextUtils.isEmpty(isAuth) && isAuth.equals("true")) {
                    try {
                        openFile(con, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        openFile(con, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            } else {
                // to check internet connection
                if (checkNetworkConnection(context) && checkNetworkConnectionWithWifi(con)) {
                    ((TextView) vi.findViewById(R.id.doc_name_textview)).getText().toString();
                    // downloadDpcumentsWithAuth re-derives the local path from the text after
                    // "/Events/" in this URL. It checks storage again and applies the access gates
                    // before downloading.
                    downloadDpcumentsWithAuth(con, vi, ApplicationClass.EventsUrlImage + url);

                    // Once the download has started, the row button is rewired to open file
                    // through openFile.
                    btn_progressbar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                openFile(con, file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    AppResource = ApplicationResource.getInstance(con
                            .getApplicationContext());
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
                            + "\n"
                            + AppResource.getValue("APP.NoNetworkMessage",
                            "No network available"));
                    btn_progressbar.setVisibility(View.INVISIBLE);
                    pb.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Returns "/Date(ms+0000)/" truncated to whole seconds. With useDeviceTimeZone on, strDate is
     * used, either as milliseconds or /Date(...)/, or else as "yyyy-MM-dd HH:mm:ss" device-local
     * text. With it off, defaultKEY is used when it is non-null; otherwise strDate is read as UTC
     * text. Returns "" if a date parse fails.
     */
    public static String getMilliDateTimeUTC(String strDate, String defaultKEY) {
        String finalDate = "";
        String Date = null;
        String dateLong = null;
        SimpleDateFormat defaultdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        defaultdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date convertedDate = null;
        try {
            String sign = "";
            if (ApplicationSettingClass.useDeviceTimeZone) {
                defaultdf.setTimeZone(TimeZone.getDefault());
                try {
                    // Text such as "yyyy-MM-dd HH:mm:ss" also contains '-', so the cut between "("
                    // and the last '-' is not a number. The NumberFormatException then falls back
                    // to parsing strDate as device-local text.
                    if (strDate.contains("-")) {
                        sign = "-";
                    } else if (strDate.contains("+")) {
                        sign = "+";
                    }
                    if (sign.equals("")) {
                        dateLong = strDate;
                        convertedDate = new Date(Long.valueOf(dateLong));
                    } else {
                        dateLong = strDate.substring(
                                strDate.indexOf("(") + 1, strDate.lastIndexOf(sign));
                        convertedDate = (new Date(Long.valueOf(dateLong)));
                    }
                } catch (NumberFormatException ex) {
                    dateLong = strDate;
                    convertedDate = defaultdf.parse(dateLong);
                }

            } else if (defaultKEY != null) {
                // Only ParseException is caught around this block, so a defaultKEY whose digits do
                // not parse throws NumberFormatException to the caller.
                if (defaultKEY.contains("-")) {
                    sign = "-";
                } else if (defaultKEY.contains("+")) {
                    sign = "+";
                }
                if (sign.equals("")) {
                    dateLong = defaultKEY;
                    convertedDate = (new Date(Long.valueOf(dateLong)));
                } else {
                    dateLong = defaultKEY.substring(defaultKEY.indexOf("(") + 1, defaultKEY.lastIndexOf(sign));
                    convertedDate = (new Date(Long.valueOf(dateLong)));
                }
            } else {
                dateLong = strDate;
                convertedDate = defaultdf.parse(dateLong);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            convertedDate = null;
        }

        try {
            // A null convertedDate, left by a failed parse, makes format throw
            // NullPointerException. The catch turns that into the "" result.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a");
            if (ApplicationSettingClass.useDeviceTimeZone) {
                df.setTimeZone(TimeZone.getDefault());
            } else df.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date = df.format(convertedDate);

            finalDate = "/Date("
                    + df.parse(Date).getTime()
                    + "+0000)/";
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return finalDate;

    }

    /**
     * Returns "/Date(ms-0000)/" for midnight at the start of the date's day. With
     * useDeviceTimeZone on, strDate is read as UTC "yyyy-MM-dd HH:mm:ss" and the day is taken in
     * the device zone: 23:30 UTC on a UTC+2 device falls in the next local day, whose local
     * midnight is returned. With it off, a non-null defaultKEY (millis or /Date form) is used,
     * else strDate as UTC text, and the day is cut in UTC.
     */
    public static String getDateInDeviceTimeZone(String strDate, String defaultKEY) {
        String finalDate = null;

        try {

            String dateLong = "";
            String sign = "-";
            Date convertedDate = null;
            SimpleDateFormat defaultdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            defaultdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (ApplicationSettingClass.useDeviceTimeZone) {
                convertedDate = defaultdf.parse(strDate);
            } else {
                // A non-numeric defaultKEY throws NumberFormatException to the caller, because
                // only ParseException is caught. A failed text parse returns null.
                if (defaultKEY != null) {
                    if (defaultKEY.contains("-")) {
                        sign = "-";
                    } else if (defaultKEY.contains("+")) {
                        sign = "+";
                    } else {
                        sign = "";
                    }
                    if (sign.equals("")) {
                        dateLong = defaultKEY;
                        convertedDate = (new Date(Long.valueOf(dateLong)));
                    } else {
                        dateLong = defaultKEY.substring(defaultKEY.indexOf("(") + 1, defaultKEY.lastIndexOf(sign));
                        convertedDate = (new Date(Long.valueOf(dateLong)));
                    }
                } else {
                    convertedDate = defaultdf.parse(strDate);
                }
            }

            if (ApplicationSettingClass.useDeviceTimeZone) {
                defaultdf.setTimeZone(TimeZone.getDefault());
            } else defaultdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            if (ApplicationSettingClass.useDeviceTimeZone) {
                formatter.setTimeZone(TimeZone.getDefault());
            } else formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            finalDate = "/Date(" + formatter.parse(formatter.format(convertedDate)).getTime()
                    + "-0000)/";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;

    }

    /**
     * Picks the base name of the sponsor splash image for this screen; only the log adds ".png".
     * Phones mostly get "SS_640_1136" and tablets "SS_1136_640". Exceptions: mdpi and ldpi phones
     * get "SS_640_960" and "SS_320_480", mdpi and ldpi tablets keep "SS_960_640", and a device on
     * SDK 15 or lower at any other density gets "".
     */
    public static String getSponsorsImagePath(Context con) {

        DisplayMetrics dm = con.getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        String fileName = "SS_960_640";

        if (densityDpi == 240) {// hdpi
            if (!new writeRegistrationData().isTablet(con)) {
                fileName = "SS_640_1136";
            } else {
                fileName = "SS_1136_640";
            }
        } else if (densityDpi == 160) {// mdpi
            if (!new writeRegistrationData().isTablet(con)) {
                fileName = "SS_640_960";
            }
        } else if (densityDpi == 120) {// ldpi
            if (!new writeRegistrationData().isTablet(con)) {
                fileName = "SS_320_480";
            }
        } else if (densityDpi == 320) {// xhdpi
            if (!new writeRegistrationData().isTablet(con)) {
                fileName = "SS_640_1136";
            } else {
                fileName = "SS_1136_640";
            }
        } else if (Build.VERSION.SDK_INT <= 15) {
            fileName = "";
        } else if (densityDpi == 480 || densityDpi == 640 || densityDpi == 560)
        {
            if (!new writeRegistrationData().isTablet(con)) {
                fileName = "SS_640_1136";
            } else {
                fileName = "SS_1136_640";
            }
        } else {
            if (!new writeRegistrationData().isTablet(con)) {
                fileName = "SS_640_1136";
            } else {
                fileName = "SS_1136_640";
            }
        }

        Log.d("%%fileName", fileName + ".png");
        return fileName;
    }

    /**
     * Re-formats dateStr from one pattern to another, using default-locale parsers in the default
     * zone. In an English locale, "13:05" converted from "HH:mm" to "hh:mm a" gives "01:05 PM". A
     * parse failure gives "".
     */
    public static String convertDate(String dateStr, String beforeFormatter, String afterFormatter) {
        String finalDate = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(beforeFormatter);
            Date value;
            value = formatter.parse(dateStr);
            formatter = new SimpleDateFormat(afterFormatter);
            finalDate = formatter.format(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Parses dueDate with beforeFormat in the default zone and locale and returns its epoch
     * millis. A parse failure returns 0, the same value as the epoch itself.
     */
    public static long ConvertStringToDate(String dueDate, String beforeFormat) {
        Date date;
        long time = 0;
        try {
            date = new SimpleDateFormat(
                    beforeFormat).parse(dueDate);
            time = date.getTime();
        } catch (ParseException e) {
        }

        return time;
    }

}
