/*
 * Refreshes one event's offline data on a background thread. It clears the image caches, downloads
 * a long fixed sequence of JSON feeds into files named after each feed under the app's files
 * directory, stores the server's current time on the event, and requests every image the server
 * lists as changed since the given download time. Each feed goes through
 * readJsonFromUrlUsingHttpConnection, which builds the query and applies that feed's rule for
 * whether the response may overwrite the saved file. Progress appears either on a caller-supplied
 * ProgressBar or, when none is given, on a full-screen dialog built in onPreExecute. When the work
 * ends, onPostExecute nulls a set of static holders, re-parses the event and calls the callback.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.loadingdots.DotsTextView;
import com.pelnemex.eventapp.moduleabstract.AbstractModuleSingleton;
import com.pelnemex.eventapp.moduleabstract.AuthorSingletonClass;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.MyFavoriteSingleClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.Theme;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String inputs are never read, progress values are percentages from 0 to 100, and
 * onPostExecute does not use the String result.
 */
public class AutoEventDownloadAsyncTask extends AsyncTask<String, Integer, String> {
    /**
     * Used on both threads for the files directory, the application object and the dialog. Its
     * application context must be an ApplicationClass, or the cache-clearing steps fail and only
     * log the error.
     */
    private Context context = null;
    /**
     * The event being refreshed. Its client event key names the folder and is sent as eventkey,
     * its client key names the AppSettings folder, and it receives the new last-updated stamp and
     * server time.
     */
    private EventClass eventClass = null;
    /**
     * Download date sent URL-encoded with the feeds and the image update request. If it is null,
     * URLEncoder.encode throws, so each of those requests is skipped by its catch.
     */
    private String serverdatetime = null;
    /**
     * Created in onPreExecute on the UI thread and used in doInBackground to fetch each changed
     * image.
     */
    ImageDownloaderForEvent loader = null;
    /**
     * Caller-supplied bar. When it is null the dialog from showDialoug is used instead, and
     * several publishProgress calls run only when it is non-null.
     */
    ProgressBar progressBar = null;
    String ProgressUpdated = "";
    /**
     * Label of the section currently being fetched, set just before each request.
     */
    String updated = "";

    /**
     * Called at the end of onPostExecute without a null check, so it must be supplied.
     */
    AutoupdateSuccessCallback Autoupdate = null;
    boolean isHeaderClicked = false;

    /**
     * Only created when progressBar is null; dismissed in onPostExecute.
     */
    Dialog dialog = null;
    /**
     * Circular bar inside the dialog with maximum 100. It stays null when a ProgressBar was
     * passed, which is how onProgressUpdate picks its target.
     */
    RateTextCircularProgressBar mRateTextCircularProgressBar = null;

    /**
     * Only stores its arguments; nothing is shown or fetched until execute runs onPreExecute.
     */
    public AutoEventDownloadAsyncTask(Context c, EventClass evc, String servertime, ProgressBar prograssbar, AutoupdateSuccessCallback autoProgress, boolean isHeaderClick) {
        context = c;
        eventClass = evc;
        serverdatetime = servertime;
        progressBar = prograssbar;
        Autoupdate = autoProgress;
        isHeaderClicked = isHeaderClick;
    }

    /**
     * Runs on the UI thread before doInBackground, so the dialog is showing and the image loader
     * exists before any background step uses them.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.invalidate();
        } else {
            showDialoug();
        }
        loader = new ImageDownloaderForEvent(context, null, null, null);
    }

    /**
     * Builds a non-cancelable full-screen dialog with a transparent window. It hides the dots text
     * and shows the loading indicator, the update label and the percentage text on a circular bar.
     * Because the dialog is non-cancelable, the back key cannot close it; only onPostExecute
     * dismisses it.
     */
    public void showDialoug() {
        this.dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // getWindow can return null or fail here, so this background change is guarded and a
            // failure is only logged.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_progress);
        // MATCH_PARENT in both directions stretches the dialog window over the whole screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRateTextCircularProgressBar = (RateTextCircularProgressBar) dialog.findViewById(R.id.progressBar);
        // The percentages published by doInBackground run from 0 to 100, matching this maximum.
        mRateTextCircularProgressBar.setMax(100);
        mRateTextCircularProgressBar.clearAnimation();
        mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(10);

        DotsTextView progressText = (DotsTextView) dialog.findViewById(R.id.dots);
        AVLoadingIndicatorView findViewById = (AVLoadingIndicatorView) dialog.findViewById(R.id.indicator);
        progressText.setVisibility(View.GONE);
        findViewById.setVisibility(View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.txt_update)).setVisibility(View.VISIBLE);
        mRateTextCircularProgressBar.setTextVisibility(View.VISIBLE);
        // isDownload is a static flag on CircularProgressBar, so setting it affects every
        // instance, not just this dialog's bar.
        CircularProgressBar.isDownload = true;
        dialog.setCancelable(false);
        if (dialog != null)
            dialog.show();
    }

    /**
     * Runs every fetch in a fixed order on the worker thread, each in its own try, so a failing
     * feed does not stop the later ones. Returns null only when the image update request answers
     * with a status other than 200 or 201. Every other path, including exceptions, returns an
     * empty string.
     */
    @Override
    protected String doInBackground(String... params) {
        // Clears the application's image loader caches, memory first and then disc, before any
        // download starts. A failure here is logged and the downloads still run.
        try {
            ((ApplicationClass) (context.getApplicationContext())).getImageLoader().clearMemoryCache();
            ((ApplicationClass) (context.getApplicationContext())).getImageLoader().clearDiscCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File MainFolder = null;
        try {
            // The last-updated stamp follows the device clock setting: weekday and month/day/year,
            // then kk:mm with 24-hour time, or otherwise hh:mm followed by the am/pm marker.
            String stamp = DateFormat.is24HourFormat(context) ? (String) DateFormat.format("E, MM/dd/yyyy, kk:mm", System.currentTimeMillis()) : (String) DateFormat.format("E, MM/dd/yyyy, hh:mm a", System.currentTimeMillis());
            eventClass.setLastUpdatedDateTime(stamp);
            // The event folder is filesDir/<client event key>. mkdirs leaves an existing folder in
            // place and creates any missing parents.
            String dirpath = context.getFilesDir() + "/" + eventClass.getClienteventKey();
            MainFolder = new File(dirpath);
            MainFolder.mkdirs();
        } catch (Exception e) {
            // If the stamp or folder step throws, MainFolder may still be null, yet the feeds
            // below are attempted anyway. Only with a caller-supplied bar is 0 published here.
            if (progressBar != null) {
                publishProgress(0);
            }
        }
        try {
            // From here progress rises by 4 per section. publishProgress runs before each request,
            // so the bar advances even when that request fails.
            publishProgress(4);
            updated = "Speakers";
            // Saved as Presenters.json in the event folder. Like every call below, its boolean
            // result is not checked.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/presenters", eventClass.getClienteventKey(), "Presenters", MainFolder, serverdatetime);
            Log.i("Presenters-------", "Presenters******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(8);
            updated = "Instagram";
            // Instagram.json is only overwritten when InstagramDetails is present and not null in
            // the response.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "Event/Instagram", eventClass.getClienteventKey(), "Instagram", MainFolder, serverdatetime);
            Log.i("Instagram-------", "Instagram******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }

        try {
            publishProgress(12);
            updated = "UserActivityType";
            // Uses its own base URL rather than EventsUrl, but the reader still appends eventkey
            // and DownloadDate.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.leadershipActivityTypeURL, eventClass.getClienteventKey(), "UserActivityType", MainFolder, serverdatetime);
            Log.i("UserActivityType-------", "UserActivityType******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }

        try {
            publishProgress(16);
            updated = "Tracks";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/tracks", eventClass.getClienteventKey(), "Tracks", MainFolder, serverdatetime);
            Log.i("Tracks-------", "Tracks******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(20);
            updated = "Presentations";
            // The file name is lower-case presentations, which is the name the reader matches to
            // require a non-null Settings value before writing.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/presentations", eventClass.getClienteventKey(), "presentations", MainFolder, serverdatetime);
            Log.i("presentations-------", "presentations******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(24);
            updated = "ACSWinners";
            // ACSWinners.json is written only when Result.IsSuccess is true and either Status is
            // OVERWRITE_DATA or Winners is non-empty.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/ACSWinners", eventClass.getClienteventKey(), "ACSWinners", MainFolder, serverdatetime);
            Log.i("ACSWinners-------", "ACSWinners******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }

        try {
            publishProgress(28);
            updated = "Supplier Schedules";
            // Both schedule feeds share one rule in the reader: the file is written on success
            // when Status is OVERWRITE_DATA or the Schedules array is non-empty.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/UniProSupplierSchedules", eventClass.getClienteventKey(), "UniProSupplierSchedules", MainFolder, serverdatetime);
            Log.i("SupplierSchedules-----", "UniProSupplierSchedules******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(32);
            updated = "Member Schedules";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/UniProMemberSchedules", eventClass.getClienteventKey(), "UniProMemberSchedules", MainFolder, serverdatetime);
            Log.i("MemberSchedules-------", "UniProMemberSchedules******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }

        try {
            publishProgress(36);
            updated = "Event info";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/info", eventClass.getClienteventKey(), "Info", MainFolder, serverdatetime);
            Log.i("Info-------", "Info******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        // With a caller-supplied bar, 36 is published a second time; the dialog bar gets it only
        // once.
        if (progressBar != null) {
            publishProgress(36);
        }
        try {
            publishProgress(40);
            updated = "Sessions";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/activities", eventClass.getClienteventKey(), "Activities", MainFolder, serverdatetime);
            Log.i("Activities-------", "Activities******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(44);
            updated = "Menus";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/menu", eventClass.getClienteventKey(), "Menu", MainFolder, serverdatetime);
            Log.i("Menu-------", "Menu******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(48);
            updated = "Sponsors";

            // The file name keeps the spelling Sponsers while the endpoint is sponsors. Any reader
            // of the saved file must use the same file name.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/sponsors", eventClass.getClienteventKey(), "Sponsers", MainFolder, serverdatetime);
            Log.i("Sponsers-------", "Sponsers******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(52);
            updated = "Maps";

            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/maps", eventClass.getClienteventKey(), "Maps", MainFolder, serverdatetime);
            Log.i("Maps-------", "Maps******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(56);
            updated = "General info";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/areainfo", eventClass.getClienteventKey(), "AreaInfo", MainFolder, serverdatetime);
            Log.i("AreaInfo-------", "AreaInfo******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(60);
            updated = "Exhibitors";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/exhibitors", eventClass.getClienteventKey(), "Exhibitors", MainFolder, serverdatetime);
            Log.i("Exhibitors-------", "Exhibitors******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(64);
            updated = "Twitter";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/twitter", eventClass.getClienteventKey(), "Twitter", MainFolder, serverdatetime);
            Log.i("Twitter-------", "Twitter******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            // This section and the next publish no progress, so the bar stays at 64 until Facebook
            // publishes 68.
            updated = "Survey";

            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/surveys", eventClass.getClienteventKey(), "Surveys", MainFolder, serverdatetime);
            Log.i("Surveys-------", "Surveys******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            updated = "Notifications";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/Notifications", eventClass.getClienteventKey(), "Notification", MainFolder, serverdatetime);
            Log.i("Notifications-------", "Notification******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(68);
            updated = "Facebook";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/facebook", eventClass.getClienteventKey(), "Facebook", MainFolder, serverdatetime);
            Log.i("facebook-------", "facebook******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }

        try {
            // Vimeo shares the 68 step with Facebook.
            updated = "Vimeo";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/vimeo", eventClass.getClienteventKey(), "Vimeo", MainFolder, serverdatetime);
            Log.i("Vimeo-------", "Vimeo******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }

        try {
            publishProgress(72);
            // The label is not changed here, so it still reads Vimeo while favorites download.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/favorites", eventClass.getClienteventKey(), "Favorites", MainFolder, serverdatetime);
            Log.i("Favorites-------", "Favorites******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }

        if (progressBar != null) {
            publishProgress(72);
        }

        try {
            // Customelements, Youtube and Documents all run at 76.
            publishProgress(76);
            updated = "Custom elements";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/Customelements", eventClass.getClienteventKey(), "Customelements", MainFolder, serverdatetime);
            Log.i("Customelements-------", "Customelements******");
        } catch (Exception e) {
        }
        try {
            updated = "Youtube";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/youtube", eventClass.getClienteventKey(), "Youtube", MainFolder, serverdatetime);
        } catch (Exception e) {
        }
        try {
            updated = "Documents";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/Documents", eventClass.getClienteventKey(), "Documents", MainFolder, serverdatetime);
        } catch (Exception e) {
        }

        try {
            publishProgress(80);
            updated = "Custom links";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/customlinks", eventClass.getClienteventKey(), "CustomLinks", MainFolder, serverdatetime);
        } catch (Exception e) {
        }

        try {
            // The news feed and analytics run without a label change or a progress step, still at
            // 80 with the label Custom links.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/getnewsfeed", eventClass.getClienteventKey(), "getnewsfeed", MainFolder, serverdatetime);
        } catch (Exception e) {
        }
        try {
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/Analytics", eventClass.getClienteventKey(), "Analytics", MainFolder, serverdatetime);
            Log.i("photoshare---------", "Analytics**********");
        } catch (Exception e) {
        }
        try {
            publishProgress(84);
            updated = "Photosharing";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/photoshare", eventClass.getClienteventKey(), "photoshare", MainFolder, serverdatetime);
            Log.i("photoshare---------", "photoshare**********");
        } catch (Exception e) {
        }
        try {
            // Theme, CountlyAnalytics, evententitycount and the message center details all run at
            // 84.
            updated = "theme";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/theme", eventClass.getClienteventKey(), "theme", MainFolder, serverdatetime);
            Log.i("theme---------", "theme**********");
        } catch (Exception e) {
        }
        try {
            updated = "CountlyAnalytics";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/CountlyAnalytics", eventClass.getClienteventKey(), "CountlyAnalytics", MainFolder, serverdatetime);
            Log.i("CountlyAnalytics---", "CountlyAnalytics**********");
        } catch (Exception e) {
        }
        try {
            updated = "evententitycount";
            // For evententitycount the reader appends only eventkey, with no DownloadDate, so this
            // request does not depend on serverdatetime.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/evententitycount", eventClass.getClienteventKey(), "evententitycount", MainFolder, serverdatetime);
            Log.i("evententitycount---", "evententitycount**********");
        } catch (Exception e) {
        }
        try {
            // The file name MessageCenter falls under the reader's default rule, so
            // MessageCenter.json is overwritten by any non-empty body.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/MessageCenter/details", eventClass.getClienteventKey(), "MessageCenter", MainFolder, serverdatetime);
            Log.i("MessageCenterDetails---", "MessageCenterDetail**********");
        } catch (Exception e) {
        }
        if (progressBar != null) {
            publishProgress(84);
        }
        try {
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/Me", eventClass.getClienteventKey(), "MeModule", MainFolder, serverdatetime);
            Log.i("Me---------", "Me**********");
        } catch (Exception e) {
        }
        try {

            // Poll mappings, scan, question settings, abstracts, turnoutnow, schedule, author
            // settings, quizzes and AppSettings all run at 88. Of these, questions and
            // schedulesetting are written only when Settings is non-null.
            publishProgress(88);
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/poll/mappings", eventClass.getClienteventKey(), "PollShowMapping", MainFolder, serverdatetime);
            Log.i("Me---------", "Me**********");
        } catch (Exception e) {
        }
        try {
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/scan", eventClass.getClienteventKey(), "scan", MainFolder, serverdatetime);
            Log.i("scan---------", "scan**********");
        } catch (Exception e) {
        }
        try {
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/question/Settings", eventClass.getClienteventKey(), "questions", MainFolder, serverdatetime);
            Log.i("questions---------", "questions**********");
        } catch (Exception e) {
        }
        try {
            updated = "Abstracts";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/AbstractList", eventClass.getClienteventKey(), "AbstractList", MainFolder, serverdatetime);
            Log.i("AbstractList---------", "AbstractList**********");
        } catch (Exception e) {
        }
        try {
            updated = "turnoutnow";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/turnoutnow", eventClass.getClienteventKey(), "turnoutnow", MainFolder, serverdatetime);
            Log.i("turnoutnow---------", "turnoutnow**********");
        } catch (Exception ex) {
        }
        try {
            updated = "Schedule";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/schedule", eventClass.getClienteventKey(), "schedulesetting", MainFolder, serverdatetime);
            Log.i("schedule---------", "schedule**********");
        } catch (Exception ex) {
        }
        try {
            updated = "AuthorSettings";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/AuthorSettings", eventClass.getClienteventKey(), "AuthorSettings", MainFolder, serverdatetime);
            Log.i("AuthorSettings---------", "AuthorSettings**********");

        } catch (Exception e) {
            // Only this section prints its stack trace; the other feed sections drop exceptions
            // without logging.
            e.printStackTrace();
        }
        try {
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "Event/Quizes", eventClass.getClienteventKey(), "Quizes", MainFolder, serverdatetime);
            Log.i("Quizes---------", "Quizes**********");
        } catch (Exception e) {

        }

        try {
            // AppSettings goes to filesDir/<client key> instead of the event folder; the folder is
            // created if missing.
            String dirpathclient = context.getFilesDir() + "/" + eventClass.getCevClientkey();
            File MakeFolder = new File(dirpathclient);
            if (!MakeFolder.exists())
                MakeFolder.mkdirs();
            // The URL already carries ClientKey, and the reader appends nothing for AppSettings,
            // so only ClientKey is sent.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "Client/Settings?ClientKey=" + ApplicationClass.ClientKey, eventClass.getClienteventKey(), "AppSettings", MakeFolder, serverdatetime);

            Log.i("AppSettings---------", "AppSettings**********");
        } catch (Exception e) {

        }


        try {
            publishProgress(92);
            // Fetches the server's current time with 5-second timeouts. The body is stored on the
            // event only if non-empty.
            URL url = new URL(ApplicationClass.EventsUrl + "serverdatetime");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();
            int status = 0;
            status = urlConnection.getResponseCode();
            if (status == 200 || status == 201) {
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
                br.close();
                if (sb.length() != 0) {
                    // The stored value keeps the trailing newline added by the read loop. The
                    // serverdatetime field is not changed, so the image request below still uses
                    // the time given to the constructor.
                    eventClass.setServerDateTime(sb.toString());
                }
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 96 is published once unconditionally and once more with a caller-supplied bar.
        publishProgress(96);
        if (progressBar != null) {
            publishProgress(96);
        }
        try {

            List<String> imagelist = new ArrayList<String>();
            URL url;
            if (!TextUtils.isEmpty("")) {
                url = new URL(ApplicationClass.EventsUrl + "event/ImagesUpdates?eventkey=" + eventClass.getClienteventKey() + "&ApplicationKey=" + "" + "&DownloadDate=" + URLEncoder.encode(serverdatetime, "UTF-8"));
            } else {
                // Asks for the images changed since serverdatetime. The body is parsed below as a
                // JSON array of image path strings.
                url = new URL(ApplicationClass.EventsUrl + "event/ImagesUpdates?eventkey=" + eventClass.getClienteventKey() + "&DownloadDate=" + URLEncoder.encode(serverdatetime, "UTF-8"));
            }
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            urlConnection.setAllowUserInteraction(false);
            // 5-second timeouts apply here, compared with 500000 ms (about 8.3 minutes) for each
            // feed request.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();
            int status = urlConnection.getResponseCode();

            switch (status) {
                case 200:
                case 201:
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    br.close();
                    urlConnection.disconnect();
                    if (sb.toString().length() != 0) {
                        JSONArray imagearray;
                        try {
                            imagearray = new JSONArray(sb.toString());
                            for (int imgCount = 0; imgCount < imagearray.length(); imgCount++) {
                                imagelist.add(imagearray.getString(imgCount));
                                // Backslashes in server paths become forward slashes before the
                                // name is passed to the loader; for example, folder\img.png
                                // becomes folder/img.png.
                                String imgName = imagearray.getString(imgCount).replace("\\", "/");
                                String Url = ApplicationClass.EventsUrlImage;

                                try {

                                    // Names beginning with the client key are fetched from the
                                    // client image URL and all others from the event image URL. A
                                    // failure on one image is swallowed, so the loop moves on to
                                    // the next index.
                                    Url = imgName.startsWith(ApplicationClass.ClientKey) ? ApplicationClass.ClientUrlImage : ApplicationClass.EventsUrlImage;
                                    loader.GetImageFromUrl(context, Url, imgName, imgCount, 99);
                                } catch (Exception e) {

                                }

                            }
                        } catch (Exception e) {
                            // A malformed array or element stops the loop at that point, and
                            // images already requested are not undone. 100 is then published only
                            // with a caller-supplied bar.
                            if (progressBar != null) {
                                publishProgress(100);
                            }
                        }
                    }
                    break;
                default:
                    // Any status other than 200 or 201 returns null at once and skips the final
                    // 100. onPostExecute still runs.
                    return null;
            }
            // Success publishes 100, and a second time with a caller-supplied bar.
            publishProgress(100);
            if (progressBar != null) {
                publishProgress(100);
            }
            return "";

        } catch (Exception e) {
            if (progressBar != null) {
                publishProgress(100);
            }
        }
        return "";
    }

    /**
     * Downloads one feed and, if the response passes that feed's rule, overwrites <fname>.json in
     * mainFolder. Except for AppSettings, the URL gets eventkey, and except for evententitycount
     * it also gets DownloadDate, URL-encoded. Returns false only when an exception escapes,
     * including bad JSON in a filtered feed other than AppSettings. A non-2xx status, an empty
     * body or a rejected response returns true and leaves the file untouched.
     */
    public boolean readJsonFromUrlUsingHttpConnection(String URL, String clienteventKey, String fname, File mainFolder, String getserverdatetime) {
        URL urla = null;
        // This local flag shadows the field of the same name and only turns false in the catch.
        boolean updated = true;
        HttpURLConnection urlConnection = null;
        BufferedReader br = null;
        FileOutputStream stream = null;
        try {
            // The file is opened for writing only after the feed's rule passes, so a rejected
            // response keeps the previous copy on disk.
            File file = new File(mainFolder, fname + ".json");
            int status = 0;
            if (!fname.equals("AppSettings")) {
                if (fname.equals("evententitycount"))
                    URL = URL + "?eventkey=" + clienteventKey;
                else if (fname.equals("Attendees"))
                    URL = URL + "?eventkey=" + clienteventKey + "&DownloadDate=" + URLEncoder.encode(getserverdatetime, "UTF-8") + "&OnlyUpdates=" + false;
                else
                    URL = URL + "?eventkey=" + clienteventKey + "&DownloadDate=" + URLEncoder.encode(getserverdatetime, "UTF-8");
            }
            urla = new URL(URL);
            urlConnection = (HttpURLConnection) urla.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            // 500000 ms is about 8.3 minutes for each of connect and read.
            urlConnection.setConnectTimeout(500000);
            urlConnection.setReadTimeout(500000);
            urlConnection.connect();
            status = urlConnection.getResponseCode();
            switch (status) {
                case 200:
                case 201:
                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Each line gets a newline appended, so the saved body ends with one even
                        // if the response did not.
                        sb.append(line + "\n");
                    }
                    if (sb.length() != 0) {
                        // AppSettings, questions, schedulesetting and presentations are kept only
                        // when their Settings key is present and not null. JSONObject.isNull is
                        // also true for a missing key.
                        if (fname.equals("AppSettings")) {
                            // Only AppSettings catches its own JSON and I/O errors, so a malformed
                            // AppSettings body still returns true.
                            try {
                                JSONObject user = new JSONObject(sb.toString());
                                if (!user.isNull("Settings")) {
                                    stream = new FileOutputStream(file, false);
                                    stream.write(sb.toString().getBytes());
                                    stream.close();
                                    br.close();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (fname.equals("questions")) {
                            JSONObject user = new JSONObject(sb.toString());
                            if (!user.isNull("Settings")) {
                                stream = new FileOutputStream(file, false);
                                stream.write(sb.toString().getBytes());
                                stream.close();
                                br.close();
                            }
                        } else if (fname.equals("schedulesetting")) {
                            JSONObject user = new JSONObject(sb.toString());
                            if (!user.isNull("Settings")) {
                                stream = new FileOutputStream(file, false);
                                stream.write(sb.toString().getBytes());
                                stream.close();
                                br.close();
                            }
                        } else if (fname.equals("presentations")) {
                            JSONObject user = new JSONObject(sb.toString());
                            if (!user.isNull("Settings")) {
                                stream = new FileOutputStream(file, false);
                                stream.write(sb.toString().getBytes());
                                stream.close();
                                br.close();
                            }
                        } else if (fname.equals("ACSWinners")) {
                            JSONObject user = new JSONObject(sb.toString());

                            // For example, a Result with IsSuccess true, a Status other than
                            // OVERWRITE_DATA and an empty Winners array is not written, so the old
                            // file stays. The same response with Status OVERWRITE_DATA is written
                            // even though Winners is empty.
                            if (user.has("Result") && !user.isNull("Result")) {
                                // getBoolean throws if IsSuccess is neither a boolean nor the
                                // string true or false; that ends in the outer catch and returns
                                // false.
                                if (user.getJSONObject("Result").has("IsSuccess") && user.getJSONObject("Result").getBoolean("IsSuccess")) {

                                    // OVERWRITE_DATA is compared ignoring case.
                                    if (user.getJSONObject("Result").has("Status") && !user.getJSONObject("Result").isNull("Status") && user.getJSONObject("Result").getString("Status").equalsIgnoreCase("OVERWRITE_DATA")) {
                                        stream = new FileOutputStream(file, false);
                                        stream.write(sb.toString().getBytes());
                                        stream.close();
                                        br.close();
                                    } else {
                                        if (user.has("Winners") && !user.isNull("Winners") && user.getJSONArray("Winners").length() > 0) {
                                            stream = new FileOutputStream(file, false);
                                            stream.write(sb.toString().getBytes());
                                            stream.close();
                                            br.close();
                                        }
                                    }
                                }
                            }
                        } else if (fname.equals("UniProSupplierSchedules") || fname.equals("UniProMemberSchedules")) {

                            JSONObject user = new JSONObject(sb.toString());

                            if (user.has("Result") && !user.isNull("Result")) {
                                if (user.getJSONObject("Result").has("IsSuccess") && user.getJSONObject("Result").getBoolean("IsSuccess")) {

                                    if (user.getJSONObject("Result").has("Status") && !user.getJSONObject("Result").isNull("Status") && user.getJSONObject("Result").getString("Status").equalsIgnoreCase("OVERWRITE_DATA")) {
                                        stream = new FileOutputStream(file, false);
                                        stream.write(sb.toString().getBytes());
                                        stream.close();
                                        br.close();
                                    } else {
                                        if (user.has("Schedules") && !user.isNull("Schedules") && user.getJSONArray("Schedules").length() > 0) {
                                            stream = new FileOutputStream(file, false);
                                            stream.write(sb.toString().getBytes());
                                            stream.close();
                                            br.close();
                                        }
                                    }
                                }
                            }

                        } else if (fname.equals("Instagram")) {
                            JSONObject user = new JSONObject(sb.toString());

                            if (!user.isNull("InstagramDetails")) {
                                stream = new FileOutputStream(file, false);
                                stream.write(sb.toString().getBytes());
                                stream.close();
                                br.close();
                            }
                        } else if (fname.equals("UserActivityType")) {

                            JSONObject activityObject = new JSONObject(sb.toString());
                            // getJSONArray throws when ActivityTypes is missing or not an array,
                            // which returns false. For an empty array isNull(0) is true, so
                            // nothing is written.
                            JSONArray jsonarrayActivity = activityObject.getJSONArray("ActivityTypes");
                            if (!jsonarrayActivity.isNull(0) && jsonarrayActivity.length() != 0) {
                                stream = new FileOutputStream(file, false);
                                stream.write(sb.toString().getBytes());
                                stream.close();
                                br.close();

                            }

                        } else {
                            // Every other feed name is written as soon as the body is non-empty,
                            // with no JSON check.
                            stream = new FileOutputStream(file, false);
                            stream.write(sb.toString().getBytes());
                            stream.close();
                            br.close();
                        }
                    }
                    break;
            }
            // Reached for every status, so non-2xx responses also report true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            updated = false;
        } finally {
            // Closes the stream and reader again to cover an exception thrown between opening and
            // closing; closing an already closed stream or reader has no effect.
            try {
                if (stream != null)
                    stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (br != null)
                    br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The connection is released on every path, success or failure.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return updated;
    }

    /**
     * Runs on the UI thread for each publishProgress call and uses only the first value. The
     * caller-supplied bar takes priority over the dialog bar.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        // InterActiveSingleton._instance is cleared on every progress step as well as in
        // onPostExecute.
        InterActiveSingleton._instance = null;
        if (progressBar != null)
            progressBar.setProgress(progress[0]);
        else if (mRateTextCircularProgressBar != null) {
            mRateTextCircularProgressBar.setProgress(progress[0]);
            mRateTextCircularProgressBar.invalidate();
        }

    }

    /**
     * Runs on the UI thread after doInBackground, whatever its result. It hides the progress UI,
     * clears the bitmap cache map, nulls the static holders, re-parses the event with
     * EventsDataParser and finally calls the callback.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (progressBar != null)
            progressBar.setVisibility(View.INVISIBLE);

        try {
            // dismiss can throw if the dialog's window is no longer attached, so a failure here is
            // only logged.
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mRateTextCircularProgressBar != null)
            mRateTextCircularProgressBar.setVisibility(View.GONE);
        try {
            ((ApplicationClass) (context.getApplicationContext())).CeateBitmapCacheMaps().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every static holder below is set to null, so none keeps an object built before this
        // update.
        InterActiveSingleton._instance = null;
        Theme.ThemeObject = null;
        AbstractModuleSingleton.abs_instance = null;
        ApplicationSettingClass.isUpdateAvailable = false;
        ApplicationSettings.AppSetting = null;
        ListCountSingleton._instance = null;
        MessageCenterSettingClass.obj_MessageSetting = null;
        AuthorSingletonClass.obj_author = null;
        MenuNameValueSingleton.menu_object = null;
        ActivityClassSingleton.act_instance = null;
        MyFavoriteSingleClass.inc_myFavorite = null;
        SingletonObjects.object = null;
        // Parsing and the banner update share one try. An exception in parsing skips the banner
        // update but not the callback.
        try {
            EventsDataParser parser = new EventsDataParser(context);
            parser.parseEvent(eventClass);
            NetworkCheck.UpdateBannerList(context, eventClass.getClienteventKey());
        } catch (Exception e) {

        }

        // Called last, after parsing, even when some or all downloads failed.
        Autoupdate.onAutoupdateFinished();


    }

    /**
     * Implemented by the caller to learn that the update, the static resets and the parsing have
     * finished. onAutoupdateFinished runs once per execution, on the UI thread.
     */
    public interface AutoupdateSuccessCallback {
        void onAutoupdateFinished();
    }
}
