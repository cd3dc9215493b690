/*
 * Downloads one event's content into app-private storage and keeps a progress display moving while
 * it runs. onPreExecute picks the progress target: an inline ProgressBar, a circular bar inside a
 * full-screen dialog, or a ProgressDialog. It also builds the image loader. doInBackground queues
 * every image path from the server, stores the server time, and then fetches a fixed sequence of
 * JSON endpoints into per-event files, publishing a rising value after many of them.
 * onProgressUpdate copies that value and the shared `download` status text into whichever widgets
 * exist. onPostExecute clears static caches so they reload from the new files, parses the event,
 * and can offer a notification opt-in dialog whose buttons lead to setupButtonAction navigation.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.applogin.UserData;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.loadingdots.DotsTextView;
import com.pelnemex.eventapp.matchmaking.MatchMakingContainerActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.moduleabstract.AbstractModuleSingleton;
import com.pelnemex.eventapp.moduleabstract.AuthorSingletonClass;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.signin.UserProfileConstants;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.MyFavoriteSingleClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.TempProfileKeys;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleEventDownloadAsynTask extends AsyncTask<String, Integer, String> {

    private Context context = null;
    private EventClass eventClass = null;
    /**
     * When non-null this bar takes priority over mRateTextCircularProgressBar in onPreExecute,
     * doInBackground, onProgressUpdate and onPostExecute.
     */
    private ProgressBar pb = null;
    /**
     * When true, no ProgressDialog is created, the notification opt-in dialog is shown after
     * download, and the Countly download event may be sent; when false, the main activity listener
     * is told about the update instead.
     */
    boolean askForNotification = false;

    /**
     * Created in onPreExecute for whichever progress widget exists, then fed one image path at a
     * time in doInBackground before shutdown and CheckAllDone are called.
     */
    ImageDownloaderForEvent loader = null;

    /**
     * Only set by the constructors taking an adapter; refreshed once in onPostExecute.
     */
    MenuAdapter myListAdapter = null;

    /**
     * Supplies the localized labels of the notification dialog, each with a built-in default when
     * the key has no value.
     */
    ApplicationResource AppRes = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;

    /**
     * When given with askForNotification false, onPreExecute opens a ProgressDialog; the image
     * itself is hidden for the rest of the download.
     */
    ImageView img_indicator_download = null;

    /**
     * Either passed in by a constructor or created by showDialoug, which replaces any earlier
     * value.
     */
    RateTextCircularProgressBar mRateTextCircularProgressBar = null;
    TextView downloadedIndicator = null;
    /**
     * Shared by every instance because it is static; onPostExecute resets it to 0 through
     * setProgress.
     */
    static int progress = 1;
    /**
     * Written on the background thread by readJsonFromUrlUsingHttpConnection and read on the UI
     * thread by onProgressUpdate, so the shown text is whatever the last successful fetch left.
     */
    String download = "";

    ProgressDialog Progdialog = null;

    /**
     * readJsonFromUrlUsingHttpConnection combines whatever this holds at the moment a fetch
     * succeeds with " Downloaded" to form the status text.
     */
    String moduleName = "";
    /**
     * Stays null until onPostExecute sets it; the tracking URL and both dialog listeners rely on
     * that assignment happening first.
     */
    String EvtKey = null;
    /**
     * Only the first constructor sets this; with the others it stays false and showDialoug is
     * never called.
     */
    boolean isShowDialog = false;
    /**
     * When true, setupButtonAction does nothing, so the opt-in dialog closes without any
     * navigation.
     */
    private boolean flagOfMenuActivity;

    /**
     * Returns the static counter shared by all instances; no method in this class raises it during
     * a download.
     */
    public static int getProgress() {
        return progress;
    }

    /**
     * Post-increment, so the caller gets the old value: with progress at 1 it returns 1 and leaves
     * 2 stored.
     */
    public static int IncrementProgress() {
        return progress++;
    }

    /**
     * Overwrites the shared counter for every instance; onPostExecute passes 0 here.
     */
    public static void setProgress(int progress) {
        SingleEventDownloadAsynTask.progress = progress;
    }

    /**
     * The only constructor that can turn on the full-screen progress dialog; no adapter, indicator
     * image or text indicator is kept.
     */
    public SingleEventDownloadAsynTask(Context context, EventClass ec, ProgressBar pb, boolean flagOfMenuActivity, boolean askForNotification, boolean isShowdialog) {
        this.context = context;
        this.eventClass = ec;
        this.pb = pb;
        this.flagOfMenuActivity = flagOfMenuActivity;
        this.askForNotification = askForNotification;
        this.isShowDialog = isShowdialog;
        AppRes = ApplicationResource.getInstance(context);
    }

    /**
     * Supplies the circular bar directly, together with the list adapter and indicator image, so
     * onPreExecute takes the circular branch whenever pb is null.
     */
    public SingleEventDownloadAsynTask(Context context, EventClass ec, ProgressBar pb, boolean flagOfMenuActivity, boolean askForNotification, MenuAdapter adapter, ImageView img, RateTextCircularProgressBar mRateTextCircularProgressBar) {
        this.context = context;
        this.eventClass = ec;
        this.pb = pb;
        this.img_indicator_download = img;
        this.flagOfMenuActivity = flagOfMenuActivity;
        this.askForNotification = askForNotification;
        this.myListAdapter = adapter;
        this.mRateTextCircularProgressBar = mRateTextCircularProgressBar;
        AppRes = ApplicationResource.getInstance(context);
    }

    /**
     * Like the circular-bar constructor but without one; with pb null the loader is built with a
     * null circular bar.
     */
    public SingleEventDownloadAsynTask(Context context, EventClass ec, ProgressBar pb, boolean flagOfMenuActivity, boolean askForNotification, MenuAdapter adapter, ImageView img) {
        this.context = context;
        this.eventClass = ec;
        this.pb = pb;
        this.img_indicator_download = img;
        this.flagOfMenuActivity = flagOfMenuActivity;
        this.askForNotification = askForNotification;
        this.myListAdapter = adapter;
        AppRes = ApplicationResource.getInstance(context);
    }

    /**
     * Progress text goes to downloadedStatusIndicator, which onPreExecute and onProgressUpdate
     * update when it is non-null.
     */
    public SingleEventDownloadAsynTask(Context context, EventClass ec, ProgressBar pb, boolean flagOfMenuActivity, boolean askForNotification, TextView downloadedStatusIndicator) {
        this.context = context;
        this.eventClass = ec;
        this.pb = pb;
        this.flagOfMenuActivity = flagOfMenuActivity;
        this.askForNotification = askForNotification;
        this.downloadedIndicator = downloadedStatusIndicator;
        AppRes = ApplicationResource.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so every widget the background steps report
        // to is set up here.
        super.onPreExecute();
        // Starting status text, shown in the ProgressDialog and the text indicator until the first
        // fetch replaces it.
        download = "Downloading Images..";

        // Must come before the loader is built, because showDialoug assigns
        // mRateTextCircularProgressBar and the branch below chooses the loader's target from it.
        if (isShowDialog)
            showDialoug();

        // A blocking, non-cancelable ProgressDialog appears only when no notification prompt is
        // wanted and an indicator image was supplied.
        if (!askForNotification && img_indicator_download != null) {
            Progdialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            Progdialog.setCancelable(false);
            Progdialog.setMessage(download);
            Progdialog.setCancelable(false);
            Progdialog.show();
        }

        // pb wins over the circular bar; in the final else branch mRateTextCircularProgressBar is
        // null, so the loader gets a null circular target.
        if (pb != null) {
            loader = new ImageDownloaderForEvent(context, pb, eventClass);
            if (downloadedIndicator != null)
                downloadedIndicator.setText(download);

            pb.setVisibility(View.VISIBLE);
            // Records on the event model that a bar is showing; onPostExecute sets this back to
            // false.
            eventClass.setProgressBarVisibility(true);

            // Forces a redraw so the freshly shown bar appears before the background work starts.
            pb.invalidate();
        } else if (mRateTextCircularProgressBar != null) {
            loader = new ImageDownloaderForEvent(context, mRateTextCircularProgressBar, eventClass);
            eventClass.setProgressBarVisibility(true);
        } else {
            loader = new ImageDownloaderForEvent(context, mRateTextCircularProgressBar, eventClass);
        }

        // The download indicator is hidden for the whole run and is not shown again in this class.
        if (img_indicator_download != null) {
            img_indicator_download.setVisibility(View.GONE);
        }

        // Any failure in the login-data and cache steps is printed and swallowed, so the download
        // still starts.
        try {
            String EvKey = "";
            if (!TextUtils.isEmpty(EvKey) && NetworkCheck.nullCheck(eventClass.getUserProfileKey())) {

                String loginDetails = writeRegistrationData.getRememberAppLoginData(context);
                UserData userData = null;
                String userName = "";
                String pass = "";

                if (loginDetails != null) {
                    // Saved login JSON is turned into UserData; when none is stored the user name
                    // and password stay empty strings.
                    userData = new GsonBuilder().create().fromJson(loginDetails, UserData.class);
                    if (userData != null) {
                        userName = userData.getUserName();
                        pass = userData.getPass();
                    }
                }

                // Add Profile keys in the temp hash
                if (writeRegistrationData.getTempProfileKeys(context, eventClass.getClienteventKey()) == null) {
                    // Profile keys are stored only when none exist yet for this event key, so an
                    // existing entry is never overwritten.
                    TempProfileKeys tempProKey = new TempProfileKeys(eventClass.getCevClientkey(), eventClass.getUserProfileKey(), eventClass.getEventUserProfileKey());
                    Gson gson = new GsonBuilder().create();
                    String profileKeys = gson.toJson(tempProKey);
                    writeRegistrationData.saveTempProfileKeys(context, eventClass.getClienteventKey(), profileKeys);
                }

                writeRegistrationData.setEventKeyForAppLogin(context, eventClass.getClienteventKey());
                // The same ClientAuth content is saved through two separate mappings keyed by the
                // lower-cased client key.
                writeRegistrationData.saveClientMapping(context, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(eventClass.getUserProfileKey(), userName, pass));
                writeRegistrationData.saveClientMappingDummy(context, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(eventClass.getUserProfileKey(), userName, pass));
                writeRegistrationData.saveClientMemprofileKey(context, eventClass.getUserProfileKey(), ApplicationClass.ClientKey, eventClass.getEventUserProfileKey());
                writeRegistrationData.saveClientMemprofileKeyForEventlist(context, eventClass.getUserProfileKey(), ApplicationClass.ClientKey, eventClass.getEventUserProfileKey());
                String logindata = writeRegistrationData.getRememberAppLoginData(context);
                Gson gson1 = new Gson();
                // Re-reads the login data after the saves above; if it is missing, userData1 is
                // null and the next line throws into the catch below.
                UserData userData1 = gson1.fromJson(logindata, UserData.class);
                String fullName = "";
                // The full name is "First Last", and the last name is only added when a first name
                // passes the check: first "Ana" with a null last name gives "Ana".
                if (NetworkCheck.nullCheck(userData1.getFirstName())) {
                    fullName = userData1.getFirstName();
                    if (NetworkCheck.nullCheck(userData1.getLastName())) {
                        fullName += " " + userData1.getLastName();
                    }
                }

                writeRegistrationData.saveRegisterData(context, ApplicationClass.ClientKey, fullName, userData1.getCompanyName(),
                        userData1.getEmailAdds(), "", userData1.getJobTitle(),
                        userData1.getUserName(), userData1.getPass(), userData1.getProfileImage(), userData1.getFirstName(), userData1.getLastName(), "");


            }

            ((ApplicationClass) context.getApplicationContext()).getImageLoader().clearMemoryCache();
            ((ApplicationClass) context.getApplicationContext()).getImageLoader().clearDiscCache();

        } catch (Exception ex) {
            // Stack trace only; the task continues with whatever state was saved before the
            // failure.
            ex.printStackTrace();
        }
    }

    Dialog dialog = null;

    /**
     * Builds a non-cancelable, full-screen, transparent dialog from layout_progress and binds its
     * circular bar to mRateTextCircularProgressBar for the rest of the task.
     */
    public void showDialoug() {

        dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A failure to set the transparent background is only logged; the dialog still shows
            // with the theme's background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_progress);
        // Stretches the dialog window to the whole screen so the progress layout covers the
        // activity.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mRateTextCircularProgressBar = (RateTextCircularProgressBar) dialog.findViewById(R.id.progressBar);
        // A maximum of 100 matches the final publishProgress(100) in doInBackground, so the circle
        // is full exactly when the download ends.
        mRateTextCircularProgressBar.setMax(100);

        mRateTextCircularProgressBar.clearAnimation();
        mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(10.0F);
        TextView txt_update = (TextView) dialog.findViewById(R.id.txt_update);
        txt_update.setText("Downloading content");
        DotsTextView dot1 = (DotsTextView) dialog.findViewById(R.id.dots);
        if (dot1.isPlaying())
            dot1.stop();
        else
            dot1.start();
        dot1.setVisibility(View.GONE);
        txt_update.setVisibility(View.VISIBLE);
        mRateTextCircularProgressBar.setTextVisibility(View.VISIBLE);
        // Static flag on CircularProgressBar, so it affects every instance of that class, not just
        // this dialog's bar.
        CircularProgressBar.isDownload=true;
        // Not cancelable, so the user cannot close it before onPostExecute dismisses it.
        dialog.setCancelable(false);

        if (dialog != null)
            dialog.show();
    }


    @Override
    protected String doInBackground(final String... args) {
        // Counts completed steps on top of the base held in imagesCount; the published value is
        // their sum.
        int taskCount = 0;
        // Any exception escaping the steps below jumps to the outer catch, which publishes 0 and
        // ends the task.
        try {
            String endTimeDate = "";
            // Format depends on the device clock setting: "kk" gives hours 1 to 24, while "hh"
            // with "a" gives 12-hour time with AM or PM.
            if (DateFormat.is24HourFormat(context)) {
                endTimeDate = (String) DateFormat.format("E, MM/dd/yyyy, kk:mm", System.currentTimeMillis());
            } else {
                endTimeDate = (String) DateFormat.format("E, MM/dd/yyyy, hh:mm a", System.currentTimeMillis());
            }

            // The timestamp is set before any download, so it is recorded even if every fetch
            // later fails.
            eventClass.setLastUpdatedDateTime(endTimeDate);

            // Every per-event JSON file below is written into filesDir/<event key>; mkdirs creates
            // the folder on the first download and does nothing afterwards.
            String path = context.getFilesDir() + "/" + eventClass.getClienteventKey();
            final File json_directory = new File(path);
            json_directory.mkdirs();

            // Holds the number of images returned by the server until the base-progress block
            // below reuses it.
            int imagesCount = 0;

            URL fileUrl_images = null;
            HttpURLConnection urlConnection = null;
            /* Download Images First */

            try {
                if (!TextUtils.isEmpty("")) {
                    fileUrl_images = new URL(ApplicationClass.EventsUrl + "event/ImagesUpdates?eventkey=" + eventClass.getClienteventKey() + "&ApplicationKey=" + "");
                } else {
                    fileUrl_images = new URL(ApplicationClass.EventsUrl + "event/ImagesUpdates?eventkey=" + eventClass.getClienteventKey());
                }
                // The image list request uses 5-second timeouts, much shorter than the 60 seconds
                // used for the JSON endpoints.
                urlConnection = (HttpURLConnection) fileUrl_images.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-length", "0");
                urlConnection.setUseCaches(false);
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

                urlConnection.connect();

                int status = urlConnection.getResponseCode();

                // Only 200 and 201 are read; any other status skips all images without an error.
                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {

                    BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder total = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null) {
                        total.append(line + "\n");
                    }

                    // The body must be a JSON array of path strings; anything else throws and the
                    // whole image phase is skipped.
                    JSONArray ICon_array = new JSONArray(total.toString());

                    imagesCount = ICon_array.length();

                    for (int j = 0; j < ICon_array.length(); j++) {

                        try {
                            // The same value goes to the loader for every image: 40 images gives
                            // 57 on each call.
                            int count = imagesCount + 17;
                            String temp = ICon_array.getString(j);
                            // Backslashes become forward slashes so the path can be appended to a
                            // URL.
                            String str = temp.replace("\\", "/");
                            String Url = ApplicationClass.EventsUrlImage;
                            if (!TextUtils.isEmpty("")) {
                                if (!TextUtils.isEmpty(str) && str.toLowerCase().startsWith("".toLowerCase()))
                                    Url = ApplicationClass.ApplicationImage;
                            }
                            // Paths that start with the client key are fetched from the client
                            // image host; all others use the event image host.
                            if (str.startsWith(ApplicationClass.ClientKey))
                                Url = ApplicationClass.ClientUrlImage;
                            // The loop index j is passed along, so each image keeps its position
                            // from the server list.
                            loader.GetImageFromUrl(context, Url, str, j, count);
                        } catch (Exception ex) {
                            // An image whose entry cannot be read or queued is skipped and the
                            // loop moves to the next one.
                            continue;
                        }
                    }
                    // shutdown and then CheckAllDone run only after every image is queued, and
                    // only when the list request succeeded.
                    loader.shutdown();
                    loader.CheckAllDone();
                }
            } catch (Exception e) {

            }

            // The server time request repeats the image request's headers and 5-second timeouts
            // against the serverdatetime endpoint.
            try {
                URL url = new URL(ApplicationClass.EventsUrl + "serverdatetime");
                HttpURLConnection urlConnection1 = (HttpURLConnection) url.openConnection();
                urlConnection1.setRequestMethod("GET");
                urlConnection1.setRequestProperty("Content-length", "0");
                urlConnection1.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                urlConnection1.setUseCaches(false);
                urlConnection1.setAllowUserInteraction(false);
                urlConnection1.setConnectTimeout(5000);
                urlConnection1.setReadTimeout(5000);

                urlConnection1.connect();

                int status = urlConnection1.getResponseCode();

                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection1.getInputStream()));
                    StringBuilder total = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null) {
                        total.append(line + "\n");
                    }
                    // Stored only when the body is non-empty, and the stored text keeps the
                    // trailing newline added by the read loop.
                    if (total.length() != 0)
                        eventClass.setServerDateTime(total.toString());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // From here on imagesCount is the base the progress counts up from
            int step = 1;
            // An inline bar continues from its current value with taskCount 1, so an updated event
            // does not jump backwards.
            if (pb != null) {
                imagesCount = pb.getProgress();
                taskCount++;
            } else if (mRateTextCircularProgressBar != null) {
                if (mRateTextCircularProgressBar.getProgress() == 0) {
                    if (imagesCount != 0) {
                        // With a fresh circular bar and images present, the base drops to 0 and
                        // each step is worth 4: taskCount starts at 4, and 22 later steps reach 92
                        // before the final 100.
                        imagesCount = 0;
                        taskCount = taskCount + 4;
                        step = 4;
                    } else {
                        taskCount++;
                    }
                } else {
                    // A circular bar that already shows progress becomes the base, and steps count
                    // by 1 from there.
                    imagesCount = mRateTextCircularProgressBar.getProgress();
                    taskCount++;
                }
            } else {
                // With neither widget, the base stays the raw image count and steps count by 1.
                taskCount++;
            }
            // Published unconditionally, so even with no widget onProgressUpdate still refreshes
            // the text indicator and ProgressDialog.
            publishProgress(imagesCount + taskCount);

            try {
                String resU = ApplicationClass.EventsUrl + "event/presenters";
                // The boolean result is ignored; a failed or non-200 fetch leaves any earlier
                // Presenters.json in place and the run continues.
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Presenters", json_directory);

                Log.i("presenters------", "presenters*******");
            } catch (Exception ex) {

            }
            // Every endpoint block follows this pattern: the fetch failure is swallowed, and the
            // step is still counted so progress keeps advancing.
            taskCount += step;
            // The logged number is a fixed offset from the base, not the value actually published.
            Log.i("pb progresss json---------", "" + (imagesCount + 2));
            // Set after the fetch, so the next successful fetch builds its status message from
            // this label.
            moduleName = "Speakers";
            publishProgress(imagesCount + taskCount);

            try {
                String resU = ApplicationClass.EventsUrl + "event/tracks";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Tracks", json_directory);

                Log.i("Tracks------", "Tracks*******");
            } catch (Exception ex) {

            }

            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 3));
            moduleName = "Tracks";
            publishProgress(imagesCount + taskCount);

            try {
                String resU = ApplicationClass.EventsUrl + "event/info";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Info", json_directory);

                Log.i("info------", "info********");
            } catch (Exception ex) {

            }

            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 4));
            moduleName = "Event info";
            publishProgress(imagesCount + taskCount);


            try {
                String resU = ApplicationClass.EventsUrl + "event/activities";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Activities", json_directory);

                Log.i("activities--------", "activities******");
            } catch (Exception ex) {

            }

            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 5));
            moduleName = "Sessions";
            publishProgress(imagesCount + taskCount);

            try {
                String resU = ApplicationClass.EventsUrl + "event/menu";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Menu", json_directory);

                Log.i("Menu-------", "Menu******");
            } catch (Exception ex) {

            }

            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 6));
            moduleName = "Menus";
            publishProgress(imagesCount + taskCount);

            try {
                String resU = ApplicationClass.EventsUrl + "event/sponsors";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Sponsers", json_directory);

                Log.i("Sponsers------", "Sponsers*******");
            } catch (Exception ex) {

            }

            taskCount += step;

            Log.i("pb progresss json---------", "" + (imagesCount + 7));
            moduleName = "Sponsors";
            publishProgress(imagesCount + taskCount);

            try {
                String resU = ApplicationClass.EventsUrl + "event/maps";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Maps", json_directory);

                Log.i("AreaInfo-------", "AreaInfo********");
            } catch (Exception ex) {

            }
            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 8));
            moduleName = "Maps";
            publishProgress(imagesCount + taskCount);

            try {
                String resU = ApplicationClass.EventsUrl + "event/areainfo";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "AreaInfo", json_directory);

                Log.i("AreaInfo-----------------", "AreaInfo*******");
            } catch (Exception ex) {

            }
            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 9));
            moduleName = "General info";
            publishProgress(imagesCount + taskCount);


            try {
                String resU = ApplicationClass.EventsUrl + "event/exhibitors";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Exhibitors", json_directory);

                Log.i("exhibitors------", "exhibitors******");
            } catch (Exception ex) {

            }

            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 10));
            moduleName = "Exhibitors";
            publishProgress(imagesCount + taskCount);

            try {
                String resU = ApplicationClass.EventsUrl + "event/attendeelist";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Attendees", json_directory);

                Log.i("attendees------", "attendees*******");
            } catch (Exception ex) {

            }
            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 11));
            moduleName = "Attendees";
            // From here on the value is capped: once base plus taskCount reaches 100 the widget's
            // current value is republished. With base 92 and taskCount 9 that is 101, so the bar
            // keeps its value.
            if (pb != null) {
                // sent also progress percent
                publishProgress((imagesCount + taskCount >= 100) ? pb.getProgress() : imagesCount + taskCount);
            } else if (mRateTextCircularProgressBar != null) {
                publishProgress((imagesCount + taskCount >= 100) ? mRateTextCircularProgressBar.getProgress() : imagesCount + taskCount);
            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/twitter";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Twitter", json_directory);

                Log.i("Twitter-------", "Twitter******");
            } catch (Exception ex) {

            }
            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 12));
            moduleName = "Twitter";
            if (pb != null) {
                // sent also progress percent
                publishProgress((imagesCount + taskCount >= 100) ? pb.getProgress() : imagesCount + taskCount);
            } else if (mRateTextCircularProgressBar != null) {
                publishProgress((imagesCount + taskCount >= 100) ? mRateTextCircularProgressBar.getProgress() : imagesCount + taskCount);
            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/surveys";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Surveys", json_directory);

                Log.i("Surveys--------", "Surveys*******");
            } catch (Exception ex) {

            }


            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 13));
            moduleName = "Survey";
            if (pb != null) {
                // sent also progress percent
                publishProgress((imagesCount + taskCount >= 100) ? pb.getProgress() : imagesCount + taskCount);
            } else if (mRateTextCircularProgressBar != null) {
                publishProgress((imagesCount + taskCount >= 100) ? mRateTextCircularProgressBar.getProgress() : imagesCount + taskCount);
            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/Notifications";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Notification", json_directory);

                Log.i("Notifications--------", "Notifications*******");
            } catch (Exception ex) {

            }
            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 14));
            moduleName = "Notifications";
            if (pb != null) {
                // sent also progress percent
                publishProgress((imagesCount + taskCount >= 100) ? pb.getProgress() : imagesCount + taskCount);
            } else if (mRateTextCircularProgressBar != null) {
                publishProgress((imagesCount + taskCount >= 100) ? mRateTextCircularProgressBar.getProgress() : imagesCount + taskCount);
            }
            try {

                String resU = ApplicationClass.EventsUrl + "event/facebook";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Facebook", json_directory);

                Log.i("Facebook------", "Facebook*******");
            } catch (Exception ex) {

            }

            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 15));
            moduleName = "Facebook";
            if (pb != null) {
                // sent also progress percent
                publishProgress((imagesCount + taskCount >= 100) ? pb.getProgress() : imagesCount + taskCount);
            } else if (mRateTextCircularProgressBar != null) {
                publishProgress((imagesCount + taskCount >= 100) ? mRateTextCircularProgressBar.getProgress() : imagesCount + taskCount);
            }
            try {

                String resU = ApplicationClass.EventsUrl + "event/vimeo";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Vimeo", json_directory);

                Log.i("Vimeo---------------", "Vimeo**********");
            } catch (Exception ex) {

            }

            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 16));
            moduleName = "Vimeo";
            if (pb != null) {
                // sent also progress percent
                publishProgress((imagesCount + taskCount >= 100) ? pb.getProgress() : imagesCount + taskCount);
            } else if (mRateTextCircularProgressBar != null) {
                publishProgress((imagesCount + taskCount >= 100) ? mRateTextCircularProgressBar.getProgress() : imagesCount + taskCount);
            }
            try {
                String resU = ApplicationClass.EventsUrl + "event/favorites";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Favorites", json_directory);

                Log.i("favorites---", "favorites******");
            } catch (Exception ex) {

            }


            // The Customelements fetch that follows shares this one step, so both files count as a
            // single progress increment.
            taskCount += step;
            Log.i("pb progresss json---------", "" + (imagesCount + 17));
            try {

                String resU = ApplicationClass.EventsUrl + "event/Customelements";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Customelements", json_directory);

                Log.i("Customelements---------", "Customelements**********");
            } catch (Exception ex) {
            }

            moduleName = "Custom elements";
            Log.i("pb progresss json---------", "" + (imagesCount + 17));
            if (pb != null) {
                // sent also progress percent
                publishProgress((imagesCount + taskCount >= 100) ? pb.getProgress() : imagesCount + taskCount);
            } else if (mRateTextCircularProgressBar != null) {
                publishProgress((imagesCount + taskCount >= 100) ? mRateTextCircularProgressBar.getProgress() : imagesCount + taskCount);
            }

            // The fetches from here to ACSWinners add no progress steps, so the bar holds still
            // across all of them.
            try {

                String resU = ApplicationClass.EventsUrl + "event/poll/mappings";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "PollShowMapping", json_directory);

                Log.i("PollShowMapping---------", "PollShowMapping**********");
            } catch (Exception ex) {

            }
            try {
                String resU = ApplicationClass.EventsUrl + "event/youtube";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Youtube", json_directory);

                Log.i("Youtube---------", "Youtube**********");
            } catch (Exception ex) {

            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/Documents";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Documents", json_directory);

                Log.i("Documents---------", "Documents**********");
            } catch (Exception ex) {

            }
            try {
                String resU = ApplicationClass.EventsUrl + "event/customlinks";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "CustomLinks", json_directory);


                Log.i("customlinks---------", "customlinks**********");
            } catch (Exception ex) {

            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/getnewsfeed";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "getnewsfeed", json_directory);

                Log.i("getnewsfeed---------", "getnewsfeed**********");
            } catch (Exception ex) {

            }
            try {
                String resU = ApplicationClass.EventsUrl + "event/Analytics";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Analytics", json_directory);

                Log.i("Analytics---------", "Analytics**********");
            } catch (Exception ex) {

            }
            try {
                String resU = ApplicationClass.EventsUrl + "event/photoshare";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "photoshare", json_directory);

                Log.i("photoshare---------", "photoshare**********");
            } catch (Exception ex) {

            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/theme";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "theme", json_directory);

                Log.i("theme---------", "theme**********");
            } catch (Exception ex) {

            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/CountlyAnalytics";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "CountlyAnalytics", json_directory);

                Log.i("CountlyAnalytics---------", "CountlyAnalytics**********");
            } catch (Exception ex) {

            }
            try {
                String resU = ApplicationClass.EventsUrl + "event/Me";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "MeModule", json_directory);

                Log.i("Me---------", "Me**********");
            } catch (Exception ex) {

            }
            try {
                String resU = ApplicationClass.EventsUrl + "event/IBeacons";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "IBeacons", json_directory);

                Log.i("IBeacon---------", "IBeacons**********");
            } catch (Exception ex) {

            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/evententitycount";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "evententitycount", json_directory);

                Log.i("evententitycount---------", "evententitycount**********");
            } catch (Exception ex) {

            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/MessageCenter/details";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "MessageCenter", json_directory);

                Log.i("MessageCenterDetails---------", "MessageCenterDetail**********");
            } catch (Exception ex) {

            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/scan";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "scan", json_directory);

                Log.i("scan---------", "scan**********");
            } catch (Exception ex) {

            }
            try {
                String resU = ApplicationClass.EventsUrl + "event/question/Settings";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "questions", json_directory);

                Log.i("questions---------", "questions**********");
            } catch (Exception ex) {

            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/AbstractList";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "AbstractList", json_directory);

                Log.i("AbstractList---------", "AbstractList**********");
            } catch (Exception ex) {

            }
            moduleName = "Abstracts";
            taskCount += step;

            if (pb != null) {
                // sent also progress percent
                publishProgress((imagesCount + taskCount >= 100) ? pb.getProgress() : imagesCount + taskCount);
            } else if (mRateTextCircularProgressBar != null) {
                publishProgress((imagesCount + taskCount >= 100) ? mRateTextCircularProgressBar.getProgress() : imagesCount + taskCount);
            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/AuthorSettings";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "AuthorSettings", json_directory);

                Log.i("AuthorSettings---------", "AuthorSettings**********");
            } catch (Exception ex) {

            }
            moduleName = "AuthorSettings";
            taskCount += step;

            if (pb != null) {
                // sent also progress percent
                publishProgress((imagesCount + taskCount >= 100) ? pb.getProgress() : imagesCount + taskCount);
            } else if (mRateTextCircularProgressBar != null) {
                publishProgress((imagesCount + taskCount >= 100) ? mRateTextCircularProgressBar.getProgress() : imagesCount + taskCount);
            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/presentations";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "presentations", json_directory);

                Log.i("Presentations---------", "Presentations**********");
            } catch (Exception ex) {

            }
            moduleName = "Presentations";
            taskCount += step;

            if (pb != null) {
                // sent also progress percent
                publishProgress((imagesCount + taskCount >= 100) ? pb.getProgress() : imagesCount + taskCount);
            } else if (mRateTextCircularProgressBar != null) {
                publishProgress((imagesCount + taskCount >= 100) ? mRateTextCircularProgressBar.getProgress() : imagesCount + taskCount);
            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/turnoutnow";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "turnoutnow", json_directory);

                Log.i("turnoutnow---------", "turnoutnow**********");
            } catch (Exception ex) {

            }

            try {
                // This fetch uses a separate base URL rather than EventsUrl, but its file still
                // lands in the event folder.
                String resU = ApplicationClass.instagramURL + "Event/Instagram";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Instagram", json_directory);

                Log.i("instagram---------", "instagram**********");
            } catch (Exception ex) {

            }
            try {
                // The URL is used as is, and readJsonFromUrlUsingHttpConnection appends the event
                // key query to it.
                String resU = ApplicationClass.leadershipActivityTypeURL;
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "UserActivityType", json_directory);

                Log.i("UserActivityType----", "UserActivityType**********");
            } catch (Exception ex) {

            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/schedule";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "schedulesetting", json_directory);

                Log.i("turnoutnow---------", "turnoutnow**********");
            } catch (Exception ex) {

            }

            try {
                String resU = ApplicationClass.EventsUrl + "Event/Quizes";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "Quizes", json_directory);

                Log.i("Quizes---------", "Quizes**********");
            } catch (Exception ex) {

            }

            try {
                String resU = ApplicationClass.EventsUrl + "event/ACSWinners";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "ACSWinners", json_directory);

                Log.i("ACSWinners------", "ACSWinners********");
            } catch (Exception ex) {

            }
            // This publish, and the two after it, skip the 100 cap applied in the steps above.
            Log.i("pb progresss json---------", "" + (imagesCount + 18));
            moduleName = "Winners";
            taskCount += step;
            publishProgress(imagesCount + taskCount);

            try {
                String resU = ApplicationClass.EventsUrl + "event/UniProSupplierSchedules";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "UniProSupplierSchedules", json_directory);

                Log.i("SupplierSchedules----", "UniProSupplierSchedules********");
            } catch (Exception ex) {

            }

            Log.i("pb progresss json---------", "" + (imagesCount + 18));
            taskCount += step;
            publishProgress(imagesCount + taskCount);

            try {
                String resU = ApplicationClass.EventsUrl + "event/UniProMemberSchedules";
                readJsonFromUrlUsingHttpConnection(resU, eventClass.getClienteventKey(), "UniProMemberSchedules", json_directory);

                Log.i("MemberSchedules------", "UniProMemberSchedules********");
            } catch (Exception ex) {

            }

            Log.i("pb progresss json---------", "" + (imagesCount + 18));

            try {
                // App settings are stored under filesDir/<client key>, not the event folder, so
                // every event of one client shares them.
                String appSettingsDirPath = context.getFilesDir() + "/" + eventClass.getCevClientkey();
                File appSettingsDir = new File(appSettingsDirPath);
                if (!appSettingsDir.exists())
                    appSettingsDir.mkdirs();

                // The client key is already in this URL, and the "AppSettings" file name makes
                // readJsonFromUrlUsingHttpConnection use it without adding an event key.
                String url = ApplicationClass.EventsUrl + "Client/Settings" + "?ClientKey=" + ApplicationClass.ClientKey;
                readJsonFromUrlUsingHttpConnection(url, eventClass.getClienteventKey(), "AppSettings", appSettingsDir);

                Log.i("AppSettings---------", "AppSettings**********");
            } catch (Exception ex) {

            }

            taskCount += step;
            publishProgress(imagesCount + taskCount);// to set progress textual view

            // Both calls run on the background thread after every fetch, so their network time is
            // spent before progress reaches 100.
            loadAppResources();
            trackDownloadedEventForLoginUser();
            // Completes the bar no matter how many fetches failed along the way.
            publishProgress(100);
        } catch (Exception ex) {
            // Drops the displayed progress to 0 when an unexpected exception escapes the steps
            // above.
            publishProgress(0);
            return "";
        }
        // Both the normal path and the exception path return an empty string.
        return "";
    }

    private void loadAppResources() {
        BufferedReader reader = null;
        FileOutputStream fout = null;

        try {
            // Resources.json is written at the root of the app's files directory, shared across
            // events and clients, and replaced on each successful fetch.
            String apppath = "" + context.getApplicationContext().getFilesDir();
            File newdir = new File(apppath);
            File resfile = new File(newdir, "Resources.json");

            ApplicationSettings appSetting = ApplicationSettings.getAppSetting(context);
            URL url = null;
            // The device culture from app settings is used only when no client group key is set;
            // otherwise "en-US" is always requested.
            if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey))
                url = new URL(ApplicationClass.ApplicationResourcesUrl + appSetting.getCulture());
            else
                url = new URL(ApplicationClass.ApplicationResourcesUrl + "en-US");

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            // Uses 30-second timeouts, between the 5 seconds of the image and time requests and
            // the 60 seconds of the per-module fetches.
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);

            urlConnection.connect();
            // 200 represents HTTP OK
            int status = urlConnection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {

                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                // The false flag truncates any earlier file, so the old resources are fully
                // replaced.
                fout = new FileOutputStream(resfile, false);
                fout.write(sb.toString().getBytes());

                fout.close();
                reader.close();

            }

            // Runs even when the status was not OK, so the next ApplicationResource.getInstance
            // rebuilds from whatever Resources.json now holds.
            ApplicationResource._instance = null;
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Runs on the UI thread for each publishProgress call; only the first value of each call
        // is used.
        super.onProgressUpdate(progress);

        // Cleared on every update so the next access rebuilds it from the freshly written files.
        InterActiveSingleton._instance = null;
        if (pb != null) {
            // The event model gets the value too, so the list adapter can draw the bar from the
            // model when it is notified below.
            eventClass.setProgress1(progress[0]);
            pb.setProgress(progress[0]);
            if (eventClass.getAdapterOfList() != null)
                eventClass.getAdapterOfList().notifyDataSetChanged();
        } else if (mRateTextCircularProgressBar != null) {
            eventClass.setProgress1(progress[0]);

            mRateTextCircularProgressBar.setProgress(progress[0]);
            mRateTextCircularProgressBar.invalidate();

            // Only the circular path also refreshes every section of the list adapter.
            if ((eventClass.getAdapterOfList() != null)) {
                eventClass.getAdapterOfList().notifyDataSetChanged();
                eventClass.getAdapterOfList().notifyAllSectionsDataSetChanged();
            }
        }

        if (download.equals("theme") || download.equals("IBeacons") || download.equals("evententitycount") || download.equals("turnoutnow") || download.equals("Analytics") || download.equals("CountlyAnalytics")) {
            download = "Downloading...";
        }

        // Upper-cases the first character, so "sessions Downloaded" would become "Sessions
        // Downloaded"; an empty string would throw here.
        download = Character.toUpperCase(download.charAt(0)) + download.substring(1);

        if (downloadedIndicator != null) {
            downloadedIndicator.setText(download);
        }

        // Only updates an existing ProgressDialog; calling show again keeps it visible while the
        // message changes.
        if (!askForNotification && img_indicator_download != null) {
            if (Progdialog != null) {
                Progdialog.setMessage(download);
                Progdialog.setCancelable(false);
                Progdialog.show();
            }
        }

    }


    /**
     * Streams one endpoint into <filename>.json inside folderForSave. Returns false only when an
     * exception occurs; any non-200/201 status still returns true without touching the file.
     */
    public boolean readJsonFromUrlUsingHttpConnection(String resU, String EvtKey, String filename, File folderForSave) {

        HttpURLConnection urlConnection = null;
        try {
            URL url = null;
            // The target file is fixed before the request, and it is opened only after a 200 or
            // 201 response.
            File file = new File(folderForSave, filename.concat(".json"));

            // Only AppSettings takes the URL exactly as given; every other file name gets the
            // event key as a query parameter.
            if (filename.equals("AppSettings"))
                url = new URL(resU);
            else if (filename.equalsIgnoreCase("Attendees")) {
                if (!TextUtils.isEmpty(""))
                    url = new URL(resU + "?eventkey=" + EvtKey + "&ApplicationKey=" + "");
                else
                    url = new URL(resU + "?eventkey=" + EvtKey);
            } else {
                url = new URL(resU + "?eventkey=" + EvtKey);
            }
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            // Per-module fetches allow 60 seconds to connect and read.
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);

            urlConnection.connect();
            // 200 represents HTTP OK
            int status = urlConnection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                InputStream input = new BufferedInputStream(urlConnection.getInputStream());
                // The false flag overwrites the earlier file from the start rather than appending
                // to it.
                FileOutputStream output = new FileOutputStream(file, false);

                int len1 = 0;
                byte[] buffer = new byte[1024];

                // Copies the body in chunks of at most 1024 bytes, writing only the bytes read
                // each time so a short final chunk is not padded.
                while ((len1 = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len1);
                }
                input.close();
                output.flush();
                output.close();
                urlConnection.disconnect();
                // For these file names the cached singleton is cleared and rebuilt right away from
                // the new file, so its parsing runs on this background thread.
                if (filename.equals("Activities")) {
                    ActivityClassSingleton.act_instance = null;
                    ActivityClassSingleton.getAct_instance(context, EvtKey);
                }

                if (filename.equals("AbstractList")) {
                    AbstractModuleSingleton.abs_instance = null;
                    AbstractModuleSingleton.getAbstract_instance(context, EvtKey);
                }

                if (filename.equals("authors")) {
                    AuthorSingletonClass.obj_author = null;
                    AuthorSingletonClass.getAuthor_Object(context, EvtKey);
                }


                // Sets the status text read by the next onProgressUpdate; the outcome is not tied
                // to any progress value.
                download = moduleName + " Downloaded";
                return true;
            } else {
                // A non-OK status leaves any earlier file untouched and still reports true.
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Disconnects on every path, including after an exception.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Chooses the next screen after the notification dialog is answered, and only when the task
     * was not started from the menu activity.
     */
    private void setupButtonAction(String eventKey) {
        if (!flagOfMenuActivity) {

            if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                // When a custom splash is registered, Info.json is not read and eventInfoObj stays
                // null, so the two intents that need it cannot start and the main container opens.
                boolean isCustomSplash = ((ApplicationClass) context.getApplicationContext()).getCustomSponsorsmap(ApplicationClass.EventKey);
                EventInfo eventInfoObj = null;
                if (!isCustomSplash) {
                    File fileinfo = new File(context.getFilesDir().toString(), "/" + ApplicationClass.EventKey + "/Info.json");
                    Gson gson = new GsonBuilder().create();
                    try {
                        // A missing or malformed Info.json is only logged and leaves eventInfoObj
                        // null.
                        eventInfoObj = gson.fromJson(new FileReader(fileinfo), EventInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                String[] contentFiles = null;
                String splashPath = null;
                String dir = context.getFilesDir().toString();
                File sponsorSplashDir = new File(dir + "/" + ApplicationClass.EventKey + "/SponsorSplash");
                // Whichever name File.list returns first is used as the splash image; File.list
                // does not promise any order.
                if (sponsorSplashDir.isDirectory())
                    contentFiles = sponsorSplashDir.list();

                if (contentFiles != null) {
                    if (contentFiles.length > 0)
                        splashPath = sponsorSplashDir.getAbsolutePath() + "/" + contentFiles[0];
                }

                ApplicationSettings appSetting = ApplicationSettings.getAppSetting(context);
                // Event-level sponsor splash comes first. It needs Info.json settings enabling it
                // and a file present in the SponsorSplash folder.
                if (eventInfoObj != null && eventInfoObj.getSettings() != null && eventInfoObj.getSettings().isDisplayEventLevelSponsorSplash() && splashPath != null) {
                    Intent i = new Intent(context, CustomSplashActivity.class);
                    i.putExtra("eventkey",ApplicationClass.EventKey);
                    i.putExtra("display_login_wizard", eventInfoObj.getSettings().isDisplayWizard());
                    i.putExtra("event_level_login_flag", eventClass.CEV_RequireLoginFlag);
                    i.putExtra("Path", splashPath);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(i);
                } else if (writeRegistrationData.getDisplayLoginWizardFlagFirstTime(context) && ApplicationClass.EventKey != null && ApplicationClass.EventKey.trim().length() > 0 && eventInfoObj != null && eventInfoObj.getSettings() != null && eventInfoObj.getSettings().isDisplayWizard() && (appSetting.isIsRegistrationRequired() || eventClass.CEV_RequireLoginFlag) && writeRegistrationData.checkPreferencesClientRegister(context, ApplicationClass.ClientKey)) {
                    Intent i1 = new Intent(context, MatchMakingContainerActivity.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i1.putExtra("fromMenuClick", false);
                    context.startActivity(i1);
                } else {
                    // Otherwise the main container opens with the downloaded event's key, which
                    // can differ from ApplicationClass.EventKey.
                    Intent mainActivity = new Intent(context, MainFragmentsContainerActivity.class);
                    mainActivity.putExtra("eventkey", eventKey);
                    mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(mainActivity);
                }
            } else if (eventClass != null && eventClass.isDownloadedEvent()) {
                ((EventListActivity) context).onEventClicked(eventClass);
                ((EventListActivity) context).loadEventDataForTab(1);
            } else
                ((EventListActivity) context).loadEventDataForTab(1);

            // The calling activity is closed only when an event screen was started above.
            if (NetworkCheck.nullCheck(ApplicationClass.EventKey))
                ((Activity) context).finish();
        }
    }


    @Override
    protected void onPostExecute(final String result) {
        // Runs on the UI thread after doInBackground, whatever the outcome of the fetches.
        super.onPostExecute(result);
        try {
            ApplicationClass applicationInstance = (ApplicationClass) context.getApplicationContext();
            // Cached bitmaps are cleared so images downloaded in this run are loaded fresh.
            applicationInstance.CeateBitmapCacheMaps().clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        if (Progdialog != null) {
            if (Progdialog.isShowing())
                Progdialog.dismiss();
        }

        setProgress(0);

        // These statics are cleared so their next access rebuilds from the newly written files
        // instead of keeping data from before the download.
        ApplicationClass.DownloadEventKeyAfterSignIn = "";
        Theme.ThemeObject = null;
        ApplicationSettings.AppSetting = null;
        ListCountSingleton._instance = null;
        ApplicationSettingClass.isUpdateAvailable = false;

        SingletonObjects.object = null;
        MessageCenterSettingClass.obj_MessageSetting = null;
        MyFavoriteSingleClass.inc_myFavorite = null;

        if (pb != null) {
            // The bar is filled and hidden only if it is still visible.
            if (pb.getVisibility() == View.VISIBLE) {
                pb.setProgress(100);
                pb.setVisibility(View.GONE);
                pb.invalidate();
            }

        }

        eventClass.setProgressBarVisibility(false);

        if (myListAdapter != null) {
            myListAdapter.notifyDataSetChanged();
        }

        // Only the dialog built by showDialoug is closed here; the notification dialog below is a
        // separate local object.
        if (isShowDialog && dialog != null) {
            RelativeLayout rel_loading = (RelativeLayout) dialog.findViewById(R.id.rel_loading);

            if (rel_loading != null)
                rel_loading.setVisibility(View.GONE);
            dialog.dismiss();
        }
    
        if (mRateTextCircularProgressBar != null) {
            mRateTextCircularProgressBar.setVisibility(View.GONE);
        }

        // Banner data is refreshed for this event before the result is checked.
        NetworkCheck.UpdateBannerList(context, eventClass.getClienteventKey());
        if (result == null) {
            Toast toast = Toast.makeText(context, "Failed to Download try again.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {

            try {
                // Without a notification prompt, the already open main screen is told to refresh
                // through its listener, if one is set.
                if (!askForNotification && MainFragmentsContainerActivity.mActivity != null) {
                    if (MainFragmentsContainerActivity.mActivity.getListener() != null) {
                        MainFragmentsContainerActivity.mActivity.getListener().actionPerformAfterUpdate();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            File countlyFile = new File(context.getApplicationContext().getFilesDir().toString(), "/" + eventClass.getClienteventKey() + "/CountlyAnalytics.json");
            // The analytics event is sent only when the analytics config file was downloaded and a
            // notification prompt is wanted.
            if (countlyFile.exists() && askForNotification) {
                // Clearing the singleton first makes getInstance read the new
                // CountlyAnalytics.json.
                CountlyAnalyticsSingleton._instance = null;
                countlyAnalytics = CountlyAnalyticsSingleton.getInstance(context);
                try {
                    ((ApplicationClass) context.getApplicationContext()).setEVENT_NAME(eventClass.getCEV_LongName());
                    countlyAnalytics.sendEventData("Event",
                            context.getResources().getString(R.string.action_evt_download),
                            eventClass.getCEV_LongName(), eventClass.getClienteventKey(), null);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            /**
             * Event data get parsed here
             */
            EventsDataParser eventsDataParser = new EventsDataParser(context);
            // Parsing happens only after every file is written and the caches are cleared, so it
            // reads this run's data.
            eventsDataParser.parseEvent(eventClass);
            // An activity-feed entry is added only when the feeds preference is on; failures there
            // are ignored.
            if (PrefOfMyActivityFeeds.getShowFeedsActivity(context)) {
                try {
                    ActivityFeeds activityFeeds = new ActivityFeeds();
                    activityFeeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_DOWNLOAD_EVENT, eventClass.getCEV_LongName(),
                            ApplicationClass.ClientKey, eventClass.getClienteventKey(), "",
                            false, eventClass.getCEV_Logo());
                } catch (Exception ex) {

                }
            }

            // Track the event download by the logged in user.
            EvtKey = eventClass.getClienteventKey();
            // Needs EvtKey from the line above, since it is appended to the tracking URL.
            trackEventDownloadByLogedInUser();
            // At this position we will show Dialog of notification button
            final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);
            Button dialogOk = (Button) dialog.findViewById(R.id.dialog_ok);
            dialogOk.setText(AppRes.getValue("APP.NotificationPermissionOKButtonLabel", "Yes"));
            dialogOk.requestFocus();

            Button dialogCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
            dialogCancel.setText(AppRes.getValue("APP.NotificationPermissionCancelButtonLabel", "No"));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);

            title.setText(AppRes.getValue("APP.NotificationPermissionTitle", "Message"));

            message.setText(AppRes.getValue("APP.NotificationPermissionMessage", "Do you want to get notifications for this event?"));


            dialogOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A registered client starts the group task with true; otherwise the device is
                    // registered for this event directly.
                    if (writeRegistrationData.checkPreferencesClientRegister(context, eventClass.getCevClientkey())) {
                        GetGroupsForNotificationAsyncTask groupsForNotificationAsyncTask = new GetGroupsForNotificationAsyncTask(context, EvtKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey), true);
                        groupsForNotificationAsyncTask.execute();
                    } else {
                        ((ApplicationClass) context.getApplicationContext()).registerDevice(context, EvtKey, null);
                    }

                    // Dismissing and navigating are skipped when the activity is finishing;
                    // context must be an Activity for this cast.
                    if (dialog != null && !((Activity) context).isFinishing()) {
                        dialog.dismiss();
                        setupButtonAction(EvtKey);
                    }
                }
            });

            dialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A registered client starts the group task with false, and in every case the
                    // device is then unregistered for this event.
                    if (writeRegistrationData.checkPreferencesClientRegister(context, eventClass.getCevClientkey())) {
                        GetGroupsForNotificationAsyncTask groupsForNotificationAsyncTask = new GetGroupsForNotificationAsyncTask(context, EvtKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey), false);
                        groupsForNotificationAsyncTask.execute();
                    }
                    ((ApplicationClass) context.getApplicationContext()).unRegisterDevice(context, EvtKey);
                    if (dialog != null && !((Activity) context).isFinishing()) {
                        dialog.dismiss();
                        setupButtonAction(EvtKey);
                    }
                }
            });


            // When no prompt is wanted the dialog is built but never shown, so setupButtonAction
            // is not reached from here.
            if (askForNotification && context != null) {
                try {
                    dialog.show();
                } catch (Exception ex) {

                }
            }
        }
    }


    /**
     * This method executes after download and tell to webservice by making flag
     */
    public void trackEventDownloadByLogedInUser() {
        // Fire-and-forget GET that reports the download, sent only when this client has a stored
        // registration; the response is ignored and any error is swallowed.
        try {
            String memberProfileKey = "";
            if (writeRegistrationData.checkPreferencesClientRegister(context, ApplicationClass.ClientKey)) {
                memberProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);

                // The URL is the base value, then EvtKey, then "&UserProfileKey=" and the stored
                // member key, so it depends on EvtKey already being set in onPostExecute.
                GetDataFromServerTask getDataFromServerTask = new GetDataFromServerTask(context, ApplicationClass.trackEventDownloadByLogedInUser + EvtKey + "&UserProfileKey=" + memberProfileKey, false, new DataResponseListener() {
                    @Override
                    public void getResponseData(String urlResponse) {

                    }
                });
                // Starts another AsyncTask from the UI thread; this method does not wait for it to
                // finish.
                getDataFromServerTask.execute();
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Keeps one message-center row per event and member: any existing row is deleted, and a row
     * with status 0 is inserted in both branches.
     */
    public void addMessageCenterOptInOutStatusForEventUser() {
        MeetingCaddiesSQLiteQueries queries = null;
        String memberProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);

        queries = new MeetingCaddiesSQLiteQueries();
        DatabaseManager dbManager = DatabaseManager.getInstance();
        // The database comes from the shared manager, and the matching closeDatabase below runs on
        // both branches.
        SQLiteDatabase db = dbManager.openDatabase();
        if (queries.isRecordAvailableForEventAndUserAtMessageCenter(db, context, eventClass.getClienteventKey(), memberProfileKey)) {
            queries.delete_message_center_status(db, context, eventClass.getClienteventKey(), memberProfileKey);

            queries.insert_message_center_status(db, context, 0, eventClass.getClienteventKey(), memberProfileKey);
        } else {
            queries.insert_message_center_status(db, context, 0, eventClass.getClienteventKey(), memberProfileKey);
        }

        // Not reached if a query throws, since no try or finally surrounds the steps above.
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Runs on the background thread near the end of doInBackground and posts the stored user name
     * and password for this client to the member-profile validate service; the response is
     * discarded.
     */
    private void trackDownloadedEventForLoginUser() {
        try {
            if (writeRegistrationData.checkPreferencesClientRegister(context, eventClass.getCevClientkey())) {

                ClientAuth clientAuthObject = writeRegistrationData.getClientAuthObject(context, eventClass.getCevClientkey());
                if (clientAuthObject != null) {
                    String userName = clientAuthObject.getUsername();
                    String password = clientAuthObject.getPassword();
                    // The request is sent only when both stored credentials pass
                    // NetworkCheck.nullCheck.
                    if (NetworkCheck.nullCheck(userName) && NetworkCheck.nullCheck(password)) {
                        String response = "";
                        HttpURLConnection urlConnection = null;
                        JSONObject object = new JSONObject();

                        try {
                            object.put(UserProfileConstants.UserName, userName);
                            object.put(UserProfileConstants.Password, password);
                            object.put("ClientKEY", eventClass.getCevClientkey());
                            // The event key is added when it passes the check, otherwise an empty
                            // string is sent in its place.
                            if(NetworkCheck.nullCheck(eventClass.getClienteventKey()))
                            object.put(UserProfileConstants.EventKey,eventClass.getClienteventKey());
                            else
                                object.put(UserProfileConstants.EventKey,"");

                            // With no connection the JSON is built but nothing is sent.
                            if (NetworkCheck
                                    .checkNetworkConnection(context.getApplicationContext())) {
                                String serviceUrl = ApplicationClass.MemberProfilevalidate;

                                URL url = new URL(serviceUrl);

                                urlConnection = (HttpURLConnection) url.openConnection();
                                urlConnection.setDoOutput(true);
                                urlConnection.setRequestMethod("POST");
                                // Chunked streaming with 0 lets HttpURLConnection choose its
                                // default chunk size, so the body length need not be known ahead
                                // of time.
                                urlConnection.setChunkedStreamingMode(0);
                                urlConnection.setRequestProperty("Content-Type",
                                        "application/json");

                                urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);


                                urlConnection.setRequestProperty("Content-Language", "en-US");
                                urlConnection.setUseCaches(false);
                                urlConnection.connect();

                                DataOutputStream wr = new DataOutputStream(
                                        urlConnection.getOutputStream());
                                // writeBytes sends only the low byte of each character, so the
                                // JSON arrives as single-byte text.
                                wr.writeBytes(object.toString());
                                wr.flush();
                                wr.close();
                                InputStream in = urlConnection.getInputStream();
                                BufferedReader reader = new BufferedReader(
                                        new InputStreamReader(in));
                                // Lines are read until the stream ends and are not kept, which
                                // only drains the response.
                                while ((response = reader.readLine()) != null) {

                                }
                                reader.close();


                            }

                        } catch (Exception ex) {

                        } finally {
                            // Runs after success or any exception; the outer catch also swallows
                            // errors from the preference lookups.
                            if (urlConnection != null) {
                                urlConnection.disconnect();
                            }
                        }


                    }
                }
            }

        } catch (Exception ex) {

        }

    }
}
