/*
 * Holds app-wide switches and constants, mutable static state, and one method that asks the events
 * server whether a stored event has newer data. getEventDataUpdateFlag reads the event's saved
 * server time from the local database and sends it to the server. It leaves the answer in
 * UpdatedDateString and isUpdateAvailable for later readers.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.Downloader;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ApplicationSettingClass {



    /**
     * These static final booleans are compile-time constants inlined into the classes that read
     * them, so changing one means recompiling those classes.
     */
    public static final boolean isDocumentAuthentication = false;


    public static final boolean isThirdPartyAuthentication = false;

    //check event broad cast to eventfeed
    public static final boolean isPubmediaApp = false;


    public static final boolean isEventsForceApp = false;

    public static final boolean flagShowHeader = false;

    //session leader board enabled/disabled
    public static final boolean isLeaderBoard = true;


    /******** show checkin checkout location service *********/
    public static boolean isCheckOutAvailable = false;


    /********** using this flag enable/disable device time zone **************/
    public static boolean useDeviceTimeZone = false;

    /************* pubmedia password ************/
    public static final String APPLevel_EventFeed_Password = "PLACEHOLDER_PASSWORD"; //-> for pubmedia broadcast

    /************ access code constant ***********/
    public static final String ACCESSCODE_EVENT = "EVENT";
    /**
     * These strings are used as case labels in AccessCodeCheckDialog, so they must stay
     * compile-time constants. They choose which checked-code store a profile key goes to.
     */
    public static final String ACCESSCODE_MODULE = "MODULE";
    public static final String ACCESSCODE_DOC = "DOCUMENT";

    public static final String APPLevel_AttendeeMessage = "You are not registered attendee for this event\n" +
            "Please contact Event Planner.\n" ;


    public static int qaAutoRefreshTime;


    /**
     * Holds the trimmed download date sent in the last check that got a 200 or 201 response.
     */
    public static String UpdatedDateString;

    /**
     * True only after a check whose response body was exactly "true". Any other body or status
     * sets it false, and an exception leaves it unchanged.
     */
    public static boolean isUpdateAvailable;

    /**
     * Returns the response body on 200 or 201 and "false" on any other status. Returns null when
     * the event row or its ServerDateTime is missing or when anything throws, since the catch is
     * empty. The request blocks up to 5 s to connect and 5 s per read. On the main thread, Android
     * throws NetworkOnMainThreadException, which also ends in null.
     */
    public static String getEventDataUpdateFlag(Context context, String EVENT_KEY) {

        SQLiteDatabase database = null;
        Cursor cursor = null;
        HttpURLConnection urlConnection = null;
        BufferedReader br = null;

        String output = null;

        try {
            database = DatabaseManager.getInstance().openDatabase();

            String[] columns = new String[]{"CEV_ClientEventKEY", "ServerDateTime"};
            try {
                // If the query throws, only the message is logged and cursor stays null, so
                // getCount below throws and the method returns null.
                cursor = database.query("Event", columns, "CEV_ClientEventKEY = ?", new String[]{EVENT_KEY}, null, null, null);
            } catch (Exception e) {
                Log.i("errro", e.getMessage());
            }

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                String DB_Date = cursor.getString(1);
                if (DB_Date != null) {

                    // The stored value must contain a quoted part. The text between the first two
                    // quotes is taken, then cut at its first dot: x"A.B"y gives "A.B", then "A". A
                    // value with no quote fails at index 1 and yields null.
                    String quoteParts[] = DB_Date.split("\"");

                    String dotParts[] = quoteParts[1].split("\\.");
                    // Only the date is URL-encoded; EVENT_KEY is inserted as is.
                    String RequestApi_EventUpdateCheck = ApplicationClass.EventsUrl + "event/CheckUpdates?EventKey=" + EVENT_KEY + "&DownloadDate=" + URLEncoder.encode(dotParts[0], "UTF-8");
                    URL urlObj = new URL(RequestApi_EventUpdateCheck);

                    urlConnection = (HttpURLConnection) urlObj.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Content-length", "0");
                    urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                    urlConnection.setUseCaches(false);
                    urlConnection.setAllowUserInteraction(false);
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(5000);
                    urlConnection.connect();
                    int responseCode = urlConnection.getResponseCode();

                    StringBuilder jsonString = new StringBuilder();

                    if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                        br = new BufferedReader(new InputStreamReader(
                                (urlConnection.getInputStream())));

                        String line;
                        // readLine drops line breaks, so a body of "true" followed by a newline
                        // still equals "true".
                        while ((line = br.readLine()) != null) {
                            jsonString.append(line);
                        }

                        UpdatedDateString = dotParts[0];
                        output = jsonString.toString();
                        if (output.equals("true"))
                            isUpdateAvailable = true;
                        else
                            isUpdateAvailable = false;

                    } else {
                        output = "false";
                        isUpdateAvailable = false;
                    }

                }
            }
            cursor.close();

        } catch (Exception ex) {
        } finally {
            if (cursor != null) cursor.close();
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            if (urlConnection != null) urlConnection.disconnect();
            // Pairs with openDatabase above and runs on every path, including early failures.
            DatabaseManager.getInstance().closeDatabase();
        }
        return output;
    }


    /************* Document Downloader Intence****************/
    public static Downloader doctask;


}
