/*
 * Decides which screen the app opens at launch and prepares local storage along the way. onCreate
 * starts a background refresh of the event's Info.json, adds any missing tables and columns to the
 * SQLite database, and then takes one of two routes. A launch carrying push extras is forwarded
 * straight to MainFragmentsContainerActivity. Any other launch picks a target from the stored
 * Event row and the sponsor-splash image, then passes it through a gate driven by AppSetting's
 * create-profile and registration-required flags, which may divert to registration, a skip dialog
 * or sign-in, whose result returns through onActivityResult. When the settings or resource JSON is
 * missing, the two AsyncTasks download it and repeat the routing in onPostExecute. The splash
 * preference decides whether routing waits for a delayed runnable and the handlerSigin handler or
 * runs at once inside onCreate.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.applogin.AppLevelLoginActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.models.SendBirdFirebasePushModel;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.models.SendBirdNotificationModel;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBirdException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SplashActivity extends Activity {
    /**
     * Target screen chosen by the splash runnable or the non-splash branch of onCreate.
     * handlerSigin reads it when it handles its message, so it must be assigned before that
     * message is sent. The AsyncTasks build their own local intent and leave this field as it is.
     */
    public static Intent mainIntent;
    /**
     * Built inside the SendBird channel callback, which can run after onCreate has already
     * returned.
     */
    Intent intentssss = null;
    /**
     * Starts as an empty string. The channel callback overwrites it once per member, so it ends up
     * holding the last member's EventKey metadata, or stays empty when the channel has no members.
     */
    String eventkeyss = "";
    Thread background;
    Runnable splashRunnable;
    /**
     * Delay in milliseconds before splashRunnable first runs when the splash preference is on.
     */
    private final int SPLASH_DISPLAY_LENGTH = 4000;
    boolean Skip = false;
    String Ekey = null;
    /**
     * Set from the isSplashEnabled preference in onCreate. The onPostExecute methods of both
     * AsyncTasks read it when they pick the target screen.
     */
    boolean isSplashEnabled;
    /**
     * Resource strings used for the no-network toast. They are loaded in onCreate and reloaded by
     * the AsyncTasks after a download.
     */
    ApplicationResource AppRes = null;
    /**
     * Client settings whose create-profile and registration-required flags decide which gate a
     * launch passes through. Loaded in onCreate and replaced after a settings download.
     */
    ApplicationSettings AppSetting = null;
    /**
     * Posts splashRunnable to the main thread, both after the splash delay and again at once when
     * the cancel view is tapped.
     */
    Handler main = new Handler();
    /**
     * Set by the cancel tap so that later runs of splashRunnable skip sending their own message to
     * handlerSigin.
     */
    boolean isCancel = false;
    ImageView act_spalash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        act_spalash = (ImageView) findViewById(R.id.act_spalash);
        ApplicationClass.setAppUpdate(true);
        ApplicationClass globeVal = ((ApplicationClass) getApplicationContext());
        // Cleared on every creation of this activity. getsponsorsPagePath later asks the same
        // application object through getCustomSponsorsmap whether to skip the sponsor splash for
        // the current event.
        globeVal.CustomSponsorsmap.clear();
        if (!TextUtils.isEmpty(ApplicationClass.EventKey)) {

            // permitAll lifts the main thread's network check for this process.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // The update check and the Info download run on their own thread, so a slow network
            // does not hold the splash.
            background = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The flag is tested here and tested again after getEventDataUpdateFlag
                    // returns, so the download runs whenever the flag is set by the second test,
                    // whether it was set earlier or during that call.
                    if (!ApplicationSettingClass.isUpdateAvailable) {
                        ApplicationSettingClass.getEventDataUpdateFlag(SplashActivity.this, ApplicationClass.EventKey);
                    }
                    if (ApplicationSettingClass.isUpdateAvailable) {
                        // The result of mkdirs is not checked. If the folder cannot be made, the
                        // file write inside readJsonFromUrlUsingHttpConnection fails and is
                        // swallowed there.
                        File fileReg = null;
                        try {
                            String pathBase = getFilesDir() + "/" + ApplicationClass.EventKey;
                            fileReg = new File(pathBase);
                            fileReg.mkdirs();

                        } catch (Exception ex) {
                        }

                        // Writes <files>/<EventKey>/Info.json, the file getsponsorsPagePath later
                        // parses for the sponsor-splash setting; a download still running then
                        // leaves it the earlier copy.
                        readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/info", ApplicationClass.EventKey, "Info", fileReg, ApplicationSettingClass.UpdatedDateString);
                    }
                }
            });
            // onCreate does not wait for this thread. The schema migration below and the routing
            // decision run while the download may still be in progress.
            background.start();
        }
        // Each ALTER below runs only when NetworkCheck reports the column missing, so a database
        // that already has the column is left alone on later launches; SQLite rejects adding a
        // column that already exists. A SQLException at any step jumps to the catch and skips
        // every later step for this launch. The finally always calls closeDatabase to pair with
        // openDatabase.
        SQLiteDatabase DB = null;
        try {
            DB = DatabaseManager.getInstance().openDatabase();
            boolean db_result = NetworkCheck.existsColumnInTable(DB, "Event", "is_opt_in");
            if (!db_result) {
                DB.execSQL("ALTER TABLE Event ADD COLUMN is_opt_in text");
            }

            db_result = NetworkCheck.existsColumnInTable(DB, "Event", "CEV_RequireLoginFlag");
            if (!db_result) {
                DB.execSQL("ALTER TABLE Event ADD COLUMN CEV_RequireLoginFlag text");
            }

            db_result = NetworkCheck.existsColumnInTable(DB, "Event", "ContentSize");
            if (!db_result) {
                DB.execSQL("ALTER TABLE Event ADD COLUMN ContentSize text");
            }

            db_result = NetworkCheck.existsColumnInTable(DB, "Activity_Favorite", "Activity_StartDateTimeUTC");
            if (!db_result) {
                DB.execSQL("ALTER TABLE Activity_Favorite ADD COLUMN Activity_StartDateTimeUTC text");
            }

            db_result = NetworkCheck.existsColumnInTable(DB, "Activity_Favorite", "Activity_EndDateTimeUTC");
            if (!db_result) {
                DB.execSQL("ALTER TABLE Activity_Favorite ADD COLUMN Activity_EndDateTimeUTC text");
            }

            db_result = NetworkCheck.existsColumnInTable(DB, "Activity_Favorite", "Activity_Sync_Flag");
            if (!db_result) {
                DB.execSQL("ALTER TABLE Activity_Favorite ADD COLUMN Activity_Sync_Flag text");
            }

            db_result = NetworkCheck.existsColumnInTable(DB, "Activity_Favorite", "Activity_Is_Deleted_");
            if (!db_result) {
                DB.execSQL("ALTER TABLE Activity_Favorite ADD COLUMN Activity_Is_Deleted_ text");
            }

            //agenda columns
            db_result = NetworkCheck.existsColumnInTable(DB, "Agenda_Favorite", "Agenda_Sync_Flag");
            if (!db_result) {
                DB.execSQL("ALTER TABLE Agenda_Favorite ADD COLUMN Agenda_Sync_Flag text");
            }

            db_result = NetworkCheck.existsColumnInTable(DB, "Agenda_Favorite", "Agenda_Is_Deleted_");
            if (!db_result) {
                DB.execSQL("ALTER TABLE Agenda_Favorite ADD COLUMN Agenda_Is_Deleted_ text");
            }

            // Runs inside this try. A SQLException from one of its steps that it does not catch
            // itself ends this migration pass early, before the message table columns are added.
            addDynamicDBTablesColumns(DB);

            //message table
            db_result = NetworkCheck.existsColumnInTable(DB, "message", "message_group_key");
            if (!db_result) {
                DB.execSQL("ALTER TABLE message ADD COLUMN message_group_key text");
            }

            //message table
            db_result = NetworkCheck.existsColumnInTable(DB, "message", "message_user_profile_key");
            if (!db_result) {
                DB.execSQL("ALTER TABLE message ADD COLUMN message_user_profile_key text");
            }

            //New Chat Group Table
            Cursor chat_checker = DB.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'chat_group_table'", null);
            if (chat_checker != null) {
                if (chat_checker.getCount() <= 0) {
                    String que = "create table chat_group_table" + "(" + "chat_group_key text" + ", " + "chat_group_name text" + ", " + "chat_group_event_key text" + ", " +
                            "chat_group_user_profile_key text" + ", " + "chat_group_isActive integer" + ", " + "chat_group_attendee_count integer" + ")";

                    DB.execSQL(que);
                }
            } else {
                String que = "create table chat_group_table" + "(" + "chat_group_key text" + ", " + "chat_group_name text" + ", " + "chat_group_event_key text" + ", " +
                        "chat_group_user_profile_key text" + ", " + "chat_group_isActive integer" + ", " + "chat_group_attendee_count integer" + ")";

                DB.execSQL(que);
            }
            chat_checker.close();

            //Presentation Favorite table
            chat_checker = DB.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'Presentation_Favorite'", null);
            // Same existence test as for chat_group_table, applied to Presentation_Favorite. Its
            // CREATE has ten text columns that carry the favorite's sync and deleted flags.
            if (chat_checker != null) {
                if (chat_checker.getCount() <= 0) {
                    String que = "create table Presentation_Favorite" + "(" + "Presentation_Key text" + "," + "Presentation_Name text" + "," +
                            "Cal_Id text" + "," + "Presentation_Time_Start text" + "," + "Presentation_Time_End text" + "," + "Event_Key text" + "," +
                            "Presentation_Date text" + "," + "Presentation_EventId text" + "," + "Presentation_Is_Deleted_ text" + "," + "Presentation_Sync_Flag text" + " )";

                    DB.execSQL(que);
                }
            } else {
                String que = "create table Presentation_Favorite" + "(" + "Presentation_Key text" + "," + "Presentation_Name text" + "," +
                        "Cal_Id text" + "," + "Presentation_Time_Start text" + "," + "Presentation_Time_End text" + "," + "Event_Key text" + "," +
                        "Presentation_Date text" + "," + "Presentation_EventId text" + "," + "Presentation_Is_Deleted_ text" + "," + "Presentation_Sync_Flag text" + " )";

                DB.execSQL(que);
            }
            chat_checker.close();

            chat_checker.close();

            //Winners_Favorite table
            chat_checker = DB.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'Winners_Favorite'", null);
            // Same existence test again. Winners_Favorite is created with a mix of text and
            // integer columns, and the placements and the sort order are integers.
            if (chat_checker != null) {
                if (chat_checker.getCount() <= 0) {
                    String que = "create table Winners_Favorite" + "("

                            + "CheeseKey" + " text" + ", "
                            + "CheeseName" + " text" + ", "
                            + "BestOfShowPlacement" + " integer" + ", "
                            + "Category" + " text" + ", "
                            + "CategoryLetterDetail" + " text" + ", "
                            + "CategoryLetters" + " text" + ","
                            + "CategoryName" + " text" + ", "
                            + "CompanyName" + " text" + ", "
                            + "ContactName" + " text" + ", "
                            + "Country" + " text" + ", "
                            + "Email" + " text" + ", "
                            + "EventKey" + " text" + ", "
                            + "Farmstead" + " text" + ", "
                            + "MilkTreatment" + " text" + ", "
                            + "OriginalCheesemaker" + " text" + ", "
                            + "Placement" + " integer" + ","
                            + "SourceOfMilk" + " text" + ", "
                            + "StateProvince" + " text" + ", "
                            + "Website" + " text" + ", "
                            + "CategorySortOrder" + " integer" + ")";

                    DB.execSQL(que);
                }
            } else {
                String que = "create table Winners_Favorite" + "("
                        + "CheeseKey" + " text" + ", "
                        + "CheeseName" + " text" + ", "
                        + "BestOfShowPlacement" + " integer" + ", "
                        + "Category" + " text" + ", "
                        + "CategoryLetterDetail" + " text" + ", "
                        + "CategoryLetters" + " text" + ","
                        + "CategoryName" + " text" + ", "
                        + "CompanyName" + " text" + ", "
                        + "ContactName" + " text" + ", "
                        + "Country" + " text" + ", "
                        + "Email" + " text" + ", "
                        + "EventKey" + " text" + ", "
                        + "Farmstead" + " text" + ", "
                        + "MilkTreatment" + " text" + ", "
                        + "OriginalCheesemaker" + " text" + ", "
                        + "Placement" + " integer" + ","
                        + "SourceOfMilk" + " text" + ", "
                        + "StateProvince" + " text" + ", "
                        + "Website" + " text" + ", "
                        + "CategorySortOrder" + " integer" + ")";

                DB.execSQL(que);
            }
            chat_checker.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on a caught SQLException, so the database is released before
            // routing opens it again.
            DatabaseManager.getInstance().closeDatabase();
        }


        // An exception here is swallowed and leaves the field null. The routing steps below read
        // both fields.
        try {
            AppSetting = ApplicationSettings.getAppSetting(getApplicationContext());
            AppRes = ApplicationResource.getInstance(getApplicationContext());
        } catch (Exception ex1) {

        }
        int cntACC = 0;


        // A launch with a Param1 extra is treated as a push-notification launch. It skips the
        // splash delay and the settings gates, opens MainFragmentsContainerActivity and finishes
        // this activity.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("Param1") != null) {
            String eventKey;
            try {
                Log.d("ManishTag", "onCreate: MyParam--->" + getIntent().getExtras().get("Param1"));
                eventKey = getIntent().getExtras().get("Param1").toString();
                Log.d("evekey...", eventKey);
                // A non-empty firebase_key selects the SendBird chat route. Otherwise a non-empty
                // Param2 selects the notification route, and the remaining case selects the
                // Airship route.
                if (getIntent().getExtras() != null && getIntent().getExtras().get("firebase_key") != null && !TextUtils.isEmpty(getIntent().getExtras().get("firebase_key").toString())) {
                    try {
                        Log.d("ManishTag", "onCreate: SendBird--->" + getIntent().getExtras().get("firebase_key"));
                        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("firebase_key") != null) {

                            Log.d("TAG", "onCreate: firebase_key---->" + getIntent().getExtras().get("firebase_key"));
                            Log.d("TAG", "onCreate: channel_url---->" + getIntent().getExtras().get("channel_url"));
                            Log.d("TAG", "onCreate: senderName---->" + getIntent().getExtras().get("senderName"));
                            Log.d("TAG", "onCreate: SendBirdData---->" + getIntent().getExtras().get("SendBirdData"));

                            // SendBirdData must be present. Its toString on null throws, the catch
                            // below logs it, and no screen is started from this branch, although
                            // finish still runs.
                            String sendBirdFirebasePushModelAsString = getIntent().getExtras().get("SendBirdData").toString();
                            // SendBirdData is parsed into the push model, and the channel's custom
                            // type string inside it is itself JSON, parsed a second time into
                            // SendBirdNotificationModel.
                            SendBirdFirebasePushModel data = new GsonBuilder().create().fromJson(sendBirdFirebasePushModelAsString, SendBirdFirebasePushModel.class);
                            String customTypeAsString = data.getChannel().getCustomType();
                            SendBirdNotificationModel alertData = new GsonBuilder().create().fromJson(customTypeAsString, SendBirdNotificationModel.class);
                            if (alertData != null) {
                                alertData.getEventkey();
                            }
                            // The target activity is started from the lookup callback rather than
                            // here, so the event key taken from member metadata can be put on the
                            // intent.
                            GroupChannel.getChannel(getIntent().getExtras().get("channel_url").toString(), new GroupChannel.GroupChannelGetHandler() {
                                @Override
                                public void onResult(GroupChannel groupChannel, SendBirdException e) {

                                    // On a lookup error the main screen opens with no event key or
                                    // chat extras.
                                    if (e != null) {
                                        intentssss = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
                                        startActivity(intentssss);
                                        return;
                                    }
                                    for (int i = 0; i < groupChannel.getMembers().size(); i++) {
                                        eventkeyss = groupChannel.getMembers().get(i).getMetaData("EventKey");
                                        Log.d("TAG", "onCreate: eventkeyss---->" + eventkeyss);
                                    }


                                    Log.d("TAG", "onCreate: eventkeyss---->" + eventkeyss);
                                    intentssss = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
                                    // The setFlags call below replaces this flag set; CLEAR_TOP is
                                    // in both sets.
                                    intentssss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intentssss.putExtra("eventkey", eventkeyss);
                                    intentssss.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    intentssss.putExtra("SendBird", true);
                                    intentssss.putExtra("AirshipPush", false);
                                    intentssss.putExtra("isNotification", false);
                                    // channel_url and senderName are copied only when present, so
                                    // the main screen can tell a chat launch without a sender
                                    // apart from one with a sender.
                                    if (getIntent().getExtras().get("channel_url") != null) {
                                        intentssss.putExtra("channel_url", getIntent().getExtras().get("channel_url").toString());
                                    }
                                    if (getIntent().getExtras().get("senderName") != null) {
                                        intentssss.putExtra("senderName", getIntent().getExtras().get("senderName").toString());
                                    }
                                    startActivity(intentssss);


                                }
                            });

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (getIntent().getExtras().get("Param1") != null && !TextUtils.isEmpty(getIntent().getExtras().get("Param1").toString()) && getIntent().getExtras().get("Param2") != null && !TextUtils.isEmpty(getIntent().getExtras().get("Param2").toString())) {

                    Intent intent1 = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent1.putExtra("AirshipPush", false);
                    intent1.putExtra("SendBird", false);
                    intent1.putExtra("isNotification", true);
                    intent1.putExtra("eventkey", eventKey);
                    if (getIntent().getExtras().get("Param2") != null && !TextUtils.isEmpty(getIntent().getExtras().get("Param2").toString())) {
                        intent1.putExtra("notificationID", getIntent().getExtras().get("Param2").toString());
                    }
                    if (getIntent().getExtras().get("Param3") != null && !TextUtils.isEmpty(getIntent().getExtras().get("Param3").toString())) {
                        intent1.putExtra("PersonlizedScheduleDate", getIntent().getExtras().get("Param3").toString());
                    }

                    Log.d("TAG", "onCreate: notificationID--->" + getIntent().getExtras().get("Param2").toString());
                    Log.d("TAG", "onCreate: PersonlizedScheduleDate--->" + getIntent().getExtras().get("Param3"));
                    startActivity(intent1);

                } else {
                    Intent intent1 = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent1.putExtra("eventkey", eventKey);
                    intent1.putExtra("AirshipPush", true);
                    intent1.putExtra("SendBird", false);
                    intent1.putExtra("isNotification", false);
                    startActivity(intent1);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Runs after any of the three branches, including when the catch above logged an
            // exception, so the splash never stays open on a push launch.
            finish();
            return;


        } else {
            // Defaults to true when the preference has never been written, so a first launch shows
            // the timed splash.
            boolean isSplashEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isSplashEnabled", true);
            // Assigns the preference to the field and branches on it in one step. The local
            // variable shadows the field, so the field is reached through this.
            if (this.isSplashEnabled = isSplashEnabled) {
                splashRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String filenameFile = null;
                        String filesLoc = null;
                        int cntACC = 0;

                        if (!TextUtils.isEmpty(filenameFile)) {
                            filesLoc = getApplicationContext().getFilesDir() + "";
                            File fileUserCred = new File(filesLoc);
                            File file = new File(fileUserCred, "Resources.json");
                            if (!file.exists()) {
                                new ResourcesDownloaderAsyncTask().execute();
                            }
                            if (NetworkCheck.nullCheck(writeRegistrationData.getApplicationUserKey(SplashActivity.this))) {
                                SQLiteDatabase DB;
                                if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                                    try {
                                        DB = DatabaseManager.getInstance().openDatabase();
                                        Cursor CUR = DB.query("Event", new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
                                        cntACC = CUR.getCount();

                                        CUR.moveToFirst();
                                        if (cntACC > 0) {
                                            Ekey = CUR.getString(0);
                                        }
                                        ApplicationClass AC = (ApplicationClass) getApplication();
                                        AC.setCurrentEventKey(Ekey);
                                        CUR.close();
                                        DatabaseManager.getInstance().closeDatabase();
                                    } catch (Exception e) {
                                    }
                                    if (cntACC == 0) {
                                        mainIntent = new Intent(SplashActivity.this, EventDownloadActivityNew.class);
                                    } else {
                                        String imagePath = getsponsorsPagePath();
                                        if (imagePath != null) {
                                            mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
                                            mainIntent.putExtra("eventkey", Ekey);
                                            mainIntent.putExtra("Path", imagePath);

                                        } else {
                                            mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
                                            mainIntent.putExtra("eventkey", Ekey);

                                        }


                                    }

                                    startActivity(mainIntent);
                                } else {
                                    Intent mainIntentFiles = new Intent(SplashActivity.this, EventListActivity.class);
                                    startActivity(mainIntentFiles);
                                }
                            } else {

                                Intent mainIntentFiles = new Intent(SplashActivity.this, AppLevelLoginActivity.class);
                                mainIntentFiles.putExtra("Flag", "LoginView");
                                startActivity(mainIntentFiles);

                            }

                        } else {
                            filesLoc = getFilesDir() + "";
                            filesLoc = filesLoc + "/" + ApplicationClass.ClientKey;
                            File fileEvnt = new File(filesLoc);
                            File file = null;
                            // With a client group key the file to check is Resources.json,
                            // otherwise AppSettings.json. Both live under the ClientKey folder
                            // inside getFilesDir.
                            if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {
                                file = new File(fileEvnt, "Resources.json");
                            } else {
                                file = new File(fileEvnt, "AppSettings.json");
                            }
                            // When the file is missing, the matching download task is started
                            // instead of routing. That task's onPostExecute then chooses and
                            // starts the next screen.
                            if (!file.exists()) {
                                boolean checkValue = NetworkCheck.checkNetworkConnection(getApplicationContext());
                                boolean wifiConnect = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
                                // When either connectivity check fails, the cached settings and
                                // resource singletons are cleared and a toast is shown. No next
                                // screen is started on this path, so the splash stays on screen.
                                if (!checkValue) {
                                    ApplicationSettings.AppSetting = null;
                                    ApplicationResource._instance = null;
                                    Toast toast = Toast.makeText(SplashActivity.this, "No network avalible", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                } else if (!wifiConnect) {
                                    ApplicationSettings.AppSetting = null;
                                    ApplicationResource._instance = null;
                                    Toast toast = Toast.makeText(SplashActivity.this, "No network avalible", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                } else {
                                    if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {
                                        new ResourcesDownloaderAsyncTask().execute();
                                    } else {
                                        new ApplicationSettingAsyncTask().execute();
                                    }
                                }

                            } else {
                                // The file exists, so the target is picked from the Event table
                                // now and handed to handlerSigin, which applies the registration
                                // gate.
                                if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                                    SQLiteDatabase DB = null;
                                    int count = 0;
                                    try {
                                        DB = DatabaseManager.getInstance().openDatabase();
                                        Cursor CUR = DB.query("Event", new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
                                        count = CUR.getCount();
                                        // the event count is kept only when the stored event matches the current one
                                        try {
                                            CUR.moveToFirst();
                                            if (count > 0) {
                                                Ekey = CUR.getString(0);
                                            }
                                            // If the stored event differs from the current one,
                                            // every Event row is deleted and cntACC stays 0. For
                                            // example, stored key A with current EventKey B leads
                                            // to EventDownloadActivityNew.
                                            if (!Ekey.equalsIgnoreCase(ApplicationClass.EventKey)) {
                                                DB.execSQL(" delete from " + "Event");
                                            } else {
                                                ApplicationClass AC = (ApplicationClass) getApplication();
                                                AC.setCurrentEventKey(Ekey);
                                                cntACC = count;
                                            }
                                            CUR.close();
                                        } catch (Exception e) {
                                            CUR.close();
                                            cntACC = count;
                                        }

                                    } catch (Exception e) {
                                    } finally {
                                        DatabaseManager.getInstance().closeDatabase();
                                    }
                                    // No stored event means the event still has to be downloaded.
                                    // Otherwise an available sponsor image routes through
                                    // CustomSplashActivity, which receives the image path along
                                    // with the event key.
                                    if (cntACC == 0) {
                                        mainIntent = new Intent(SplashActivity.this, EventDownloadActivityNew.class);
                                    } else {
                                        String imagePath = getsponsorsPagePath();
                                        if (imagePath != null) {
                                            mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
                                            mainIntent.putExtra("eventkey", Ekey);
                                            mainIntent.putExtra("Path", imagePath);

                                        } else {
                                            mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
                                            mainIntent.putExtra("eventkey", Ekey);

                                        }
                                    }
                                } else {

                                    mainIntent = new Intent(SplashActivity.this, EventListActivity.class);
                                }
                                // After a cancel tap this send is skipped, because the tap has
                                // already sent the message itself.
                                if (!isCancel) {
                                    handlerSigin.sendMessage(handler.obtainMessage());
                                }
                            }
                        }

                    }
                };
                // The first run happens SPLASH_DISPLAY_LENGTH ms after onCreate, which leaves the
                // splash layout on screen for that long.
                main.postDelayed(splashRunnable, SPLASH_DISPLAY_LENGTH);
            } else {
                // The no-splash path checks only AppSettings.json under the ClientKey folder and
                // routes synchronously inside onCreate.
                String filesLoc = getFilesDir() + "";
                filesLoc = filesLoc + "/" + ApplicationClass.ClientKey;
                File fileEvnt = new File(filesLoc);
                File file = null;
                file = new File(fileEvnt, "AppSettings.json");
                // The download is needed only when there is no client group key and no settings
                // file. For example, a non-empty ClientGroupKey goes straight to routing even if
                // AppSettings.json is absent.
                if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey) && !file.exists()) {
                    boolean checkValue = NetworkCheck.checkNetworkConnection(getApplicationContext());
                    boolean wifiConnect = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
                    if (!checkValue) {
                        // The toast text joins the title and the message with a newline. Each one
                        // falls back to the given default when the resource has no value.
                        Toast toast = Toast.makeText(SplashActivity.this, AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (!wifiConnect) {
                        Toast toast = Toast.makeText(SplashActivity.this, AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        new ApplicationSettingAsyncTask().execute();
                    }

                } else {
                    // This query uses the DB variable declared at the top of onCreate. The
                    // database was closed after the migration and is reopened here.
                    if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                        try {
                            DB = DatabaseManager.getInstance().openDatabase();
                            Cursor CUR = DB.query("Event", new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
                            cntACC = CUR.getCount();
                            CUR.moveToFirst();
                            if (cntACC > 0) {
                                Ekey = CUR.getString(0);
                            }
                            CUR.close();
                        } catch (Exception e) {
                        } finally {
                            DatabaseManager.getInstance().closeDatabase();
                        }
                        if (cntACC == 0) {
                            mainIntent = new Intent(SplashActivity.this, EventDownloadActivityNew.class);
                        } else {
                            String imagePath = getsponsorsPagePath();
                            if (imagePath != null) {
                                mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
                                mainIntent.putExtra("eventkey", Ekey);
                                mainIntent.putExtra("Path", imagePath);

                            } else {
                                mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
                                mainIntent.putExtra("eventkey", Ekey);

                            }

                        }
                    } else {

                        mainIntent = new Intent(SplashActivity.this, EventListActivity.class);
                    }
                    // The create-profile flag is tested before the registration-required flag, so
                    // a client with both set goes through getResgisterOrSkip rather than sign-in.
                    if (AppSetting.isIsCreateProfile()) {
                        if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
                            // Copies any deep-link data from the launch intent onto the target
                            // before it is started.
                            onNewIntent(getIntent(), mainIntent);
                            startActivity(mainIntent);
                            finish();
                        } else {
                            getResgisterOrSkip(mainIntent, Ekey);
                        }
                    } else if (AppSetting.isIsRegistrationRequired()) {
                        if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
                            onNewIntent(getIntent(), mainIntent);
                            startActivity(mainIntent);
                            finish();
                        } else {
                            // Stored so that onActivityResult can start the intended screen once
                            // sign-in reports success.
                            ApplicationClass.aftersignInIntent = mainIntent;
                            Intent IntentBroad = new Intent(SplashActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                            IntentBroad.putExtra("dialogtype", "Signin");
                            IntentBroad.putExtra("from", "login");
                            IntentBroad.putExtra("reqestCode", 111);
                            // This activity is not finished here, because it has to stay alive to
                            // receive request code 111 in onActivityResult.
                            startActivityForResult(IntentBroad, 111);
                        }
                    } else {
                        onNewIntent(getIntent(), mainIntent);
                        startActivity(mainIntent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * An overload taking two intents, not the framework's one-argument onNewIntent callback. When
     * the launch intent is an ACTION_VIEW with a data string and the target is not null, it adds
     * IsDeepLinked true and ActionData holding that string to the target. Otherwise the target is
     * left unchanged.
     */
    protected void onNewIntent(Intent intent, Intent mainIntent) {
        Intent launchIntent = intent;
        String action = launchIntent.getAction();
        String actionData = launchIntent.getDataString();

        if (Intent.ACTION_VIEW.equals(action) && actionData != null && mainIntent != null) {
            mainIntent.putExtra("IsDeepLinked", true);
            mainIntent.putExtra("ActionData", actionData);
        }
    }

    /**
     * Creates profile_scan if sqlite_master has no row for it, then adds missing columns to Event,
     * Activity_Favorite, message, Exbitors_Favorite and Attendees_Contact. It expects an open
     * database and does not close it; the caller's finally does that.
     */
    public void addDynamicDBTablesColumns(SQLiteDatabase database) {
        //profile scan table
        Cursor chat_checker = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'profile_scan'", null);
        if (chat_checker != null) {
            if (chat_checker.getCount() <= 0) {
                String que = "create table profile_scan" + "("
                        + "ps_user_profile_id text" + ","
                        + "ps_user_profile_key text" + ","
                        + "ps_user_event_reg_key text" + "," + "ps_event_key text" + "," +
                        "ps_first_name text" + "," + "ps_last_name text" + "," + "ps_title text" + "," +
                        "ps_email text" + "," + "ps_phone text" + "," + "ps_employer text" + "," +
                        "ps_date_time text" + "," + "ps_is_deleted text" + "," + "ps_address text" + ")";

                database.execSQL(que);

            }
            chat_checker.close();
        } else {
            String que = "create table profile_scan" + "("
                    + "ps_user_profile_id text" + ","
                    + "ps_user_profile_key text" + ","
                    + "ps_user_event_reg_key text" + "," + "ps_event_key text" + "," +
                    "ps_first_name text" + "," + "ps_last_name text" + "," + "ps_title text" + "," +
                    "ps_email text" + "," + "ps_phone text" + "," + "ps_employer text" + "," +
                    "ps_date_time text" + "," + "ps_is_deleted text" + "," + "ps_address text" + ")";

            database.execSQL(que);
        }


        // This ALTER has no try of its own, so a failure here propagates to the caller's catch and
        // every later step in this method is skipped.
        boolean db_result = NetworkCheck.existsColumnInTable(database, "Event", "is_added_toCal");
        if (!db_result) {
            database.execSQL("ALTER TABLE Event ADD COLUMN is_added_toCal text");
        }

        // From here on, each ALTER has its own try, so a failure is logged and the next column is
        // still attempted.
        db_result = NetworkCheck.existsColumnInTable(database, "Activity_Favorite", "Favorited_Type");
        if (!db_result) {
            try {
                database.execSQL("ALTER TABLE Activity_Favorite ADD COLUMN Favorited_Type text");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        db_result = NetworkCheck.existsColumnInTable(database, "Activity_Favorite", "EA_Fname");
        if (!db_result) {
            try {
                database.execSQL("ALTER TABLE Activity_Favorite ADD COLUMN EA_Fname text");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        db_result = NetworkCheck.existsColumnInTable(database, "Activity_Favorite", "EA_Lname");
        if (!db_result) {
            try {
                database.execSQL("ALTER TABLE Activity_Favorite ADD COLUMN EA_Lname text");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        db_result = NetworkCheck.existsColumnInTable(database, "Activity_Favorite", "EA_Email");
        if (!db_result) {
            try {
                database.execSQL("ALTER TABLE Activity_Favorite ADD COLUMN EA_Email text");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        db_result = NetworkCheck.existsColumnInTable(database, "Activity_Favorite", "EA_Phone");
        if (!db_result) {
            try {
                database.execSQL("ALTER TABLE Activity_Favorite ADD COLUMN EA_Phone text");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        db_result = NetworkCheck.existsColumnInTable(database, "Activity_Favorite", "EA_Title");
        if (!db_result) {
            try {
                database.execSQL("ALTER TABLE Activity_Favorite ADD COLUMN EA_Title text");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        db_result = NetworkCheck.existsColumnInTable(database, "Activity_Favorite", "EA_Company");
        if (!db_result) {
            try {
                database.execSQL("ALTER TABLE Activity_Favorite ADD COLUMN EA_Company text");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        db_result = NetworkCheck.existsColumnInTable(database, "message", "message_event_registration_key");
        if (!db_result) {
            try {
                database.execSQL("ALTER TABLE message ADD COLUMN message_event_registration_key text");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        db_result = NetworkCheck.existsColumnInTable(database, "Exbitors_Favorite", "Exhibitor_type");
        if (!db_result) {
            try {
                database.execSQL("ALTER TABLE Exbitors_Favorite ADD COLUMN Exhibitor_type text");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        //Attendees_Contact table
        boolean chkisFavorite = NetworkCheck.existsColumnInTable(database, "Attendees_Contact", "is_Favorited");
        boolean chkpath = NetworkCheck.existsColumnInTable(database, "Attendees_Contact", "ImagePath");
        boolean chkflag = NetworkCheck.existsColumnInTable(database, "Attendees_Contact", "ImageFlag");
        boolean chkdefaultFlag = NetworkCheck.existsColumnInTable(database, "Attendees_Contact", "Default_ImageFlag");
        try {
            if (!chkisFavorite) {

                database.execSQL("ALTER TABLE Attendees_Contact ADD COLUMN is_Favorited text");
            }
            if (!chkpath) {

                database.execSQL("ALTER TABLE Attendees_Contact ADD COLUMN ImagePath text");
            }
            if (!chkflag) {

                database.execSQL("ALTER TABLE Attendees_Contact ADD COLUMN ImageFlag text");
            }
            if (!chkdefaultFlag) {

                database.execSQL("ALTER TABLE Attendees_Contact ADD COLUMN Default_ImageFlag text");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When this handler receives a message, it shows the cancel view and wires its tap.
     * Exceptions, such as a missing view, are swallowed and the message still counts as handled.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            try {

                ImageView cancel = (ImageView) findViewById(R.id.cancel);

                cancel.setVisibility(View.VISIBLE);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isCancel is set first, so both this immediate rerun of splashRunnable
                        // and the delayed run still queued skip their own handlerSigin send, which
                        // leaves the send below as the one that routes.
                        isCancel = true;
                        main.postDelayed(splashRunnable, 0);
                        handlerSigin.sendMessage(handler.obtainMessage());
                    }
                });
            } catch (Exception e) {
            }
            return true;
        }
    });
    /**
     * Applies the registration gate to the static mainIntent after the splash runnable picks it.
     * It counts Event rows again, because the runnable may have deleted them.
     */
    Handler handlerSigin = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                SQLiteDatabase DB = null;
                int cnt = 0;
                try {
                    DB = DatabaseManager.getInstance().openDatabase();
                    Cursor CUR = DB.query("Event", new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
                    cnt = CUR.getCount();
                    CUR.moveToFirst();
                    CUR.close();
                } catch (Exception e) {
                } finally {
                    DatabaseManager.getInstance().closeDatabase();
                }


                // The empty-ClientGroupKey test comes first in each condition, so AppSetting is
                // read only when there is no group key; with a group key the final branch starts
                // mainIntent directly.
                if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey) && cnt > 0 && AppSetting.isIsRegistrationRequired()) {

                    if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {

                        onNewIntent(getIntent(), mainIntent);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        ApplicationClass.aftersignInIntent = mainIntent;
                        Intent IntentBroad = new Intent(SplashActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        IntentBroad.putExtra("dialogtype", "Signin");
                        IntentBroad.putExtra("from", "login");
                        IntentBroad.putExtra("reqestCode", 111);
                        startActivityForResult(IntentBroad, 111);
                    }
                } else if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey) && cnt == 0 && AppSetting.isIsCreateProfile()) {

                    if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        onNewIntent(getIntent(), mainIntent);
                        startActivity(mainIntent);
                        finish();
                    } else {

                        getResgisterOrSkip(mainIntent, Ekey);
                    }
                } else if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey) && cnt == 0 && AppSetting.isIsRegistrationRequired()) {

                    if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
                        onNewIntent(getIntent(), mainIntent);
                        startActivity(mainIntent);
                        finish();

                    } else {
                        ApplicationClass.aftersignInIntent = mainIntent;
                        Intent IntentBroad = new Intent(SplashActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        IntentBroad.putExtra("dialogtype", "Signin");
                        IntentBroad.putExtra("from", "login");
                        IntentBroad.putExtra("reqestCode", 111);
                        startActivityForResult(IntentBroad, 111);
                    }
                } else {
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    onNewIntent(getIntent(), mainIntent);
                    startActivity(mainIntent);
                    finish();
                }

            } catch (Exception e) {
            }
            return true;
        }
    });

    /**
     * Returns the sponsor splash image path for the current event, or null. Null is returned when
     * EventKey fails nullCheck, when getCustomSponsorsmap reports true, when Info.json is
     * unreadable or turns off the event-level sponsor splash, or when no image file exists.
     */
    public String getsponsorsPagePath() {
        File Infoobj;
        Gson gson;
        String EndPoinsImagesLocalPath = null;


        if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
            ApplicationClass globeVal = ((ApplicationClass) getApplicationContext());
            // A true answer for this event suppresses the sponsor splash before any file is read.
            if (globeVal.getCustomSponsorsmap(ApplicationClass.EventKey)) {
                return null;
            }

            // Info.json is the file the background thread in onCreate refreshes. When that
            // download has not finished, the copy from an earlier launch is parsed.
            Infoobj = new File(getFilesDir().toString(), "/" + ApplicationClass.EventKey + "/Info.json");
            gson = new GsonBuilder().create();
            EventInfo data = null;
            FileReader infoReader = null;
            try {
                infoReader = new FileReader(Infoobj);
                // Any parse or read failure is logged and leaves data null, which makes the method
                // return null.
                data = gson.fromJson(infoReader, EventInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (infoReader != null) {
                    try {
                        infoReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            String BasePath = getFilesDir().toString();
            NetworkCheck.getSponsorsImagePath(this);
            // Images are looked for in a sibling folder named after the event key with a
            // -sponsorsplash suffix, not inside the event's own folder.
            File FileEundPoints = new File(BasePath + "/" + ApplicationClass.EventKey + "-sponsorsplash/");
            String[] AllImageFile = null;
            if (FileEundPoints.isDirectory()) {

                AllImageFile = FileEundPoints.list();
            }
            String ImagePath = null;


            if (AllImageFile != null && AllImageFile.length > 0) {
                // Only the first name that File.list returns is used. File.list guarantees no
                // order, so with several files which one is shown depends on the file system.
                ImagePath = FileEundPoints.getAbsolutePath() + "/" + AllImageFile[0];
                Log.d("SS", ImagePath);
            }
            // For example, when the folder holds one file a.png and the setting is on, the result
            // is that folder's absolute path followed by /a.png.
            if (data != null && data.getSettings() != null) {
                if (data.getSettings().isDisplayEventLevelSponsorSplash() && ImagePath != null) {
                    Log.d("SS11", ImagePath);
                    EndPoinsImagesLocalPath = ImagePath;
                }
            }
        }
        return EndPoinsImagesLocalPath;
    }

    /**
     * Handles an unregistered user when create-profile is on. It never asks for sign-in; it either
     * starts the target or shows DialougActivity with the target parked in aftersignInIntent.
     */
    public void getResgisterOrSkip(Intent mainIntent2, String Ekey) {

        String skip = writeRegistrationData.getSkipStatus(SplashActivity.this);
        // equals is called on the skip status, so getSkipStatus must not return null. An empty
        // status means the user has not skipped yet.
        if (skip.equals("")) {
            if (writeRegistrationData.checkuserRegister(SplashActivity.this, ApplicationClass.ClientKey)) {
                onNewIntent(getIntent(), mainIntent2);
                startActivity(mainIntent2);
                finish();
            } else {
                // Parked like the sign-in path so that the registration flow can start the
                // intended screen later, and the deep-link extras go on the dialog intent as well.
                ApplicationClass.aftersignInIntent = mainIntent2;
                Intent dialogi_intent = new Intent(SplashActivity.this, DialougActivity.class);
                dialogi_intent.putExtra("eventkey", Ekey);
                onNewIntent(getIntent(), dialogi_intent);
                startActivity(dialogi_intent);
                finish();
            }
        } else {
            onNewIntent(getIntent(), mainIntent2);
            startActivity(mainIntent2);
            finish();
        }

    }


    /**
     * Request code 111 is the sign-in started by the registration gates. Its resultCode is
     * ignored, and only a true "result" extra in the returned data continues to the parked intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111) {
            if (data != null && data.getBooleanExtra("result", false)) {
                Intent mainIntent2 = (Intent) ApplicationClass.aftersignInIntent;
                // Without a parked intent nothing happens and the splash stays open.
                if (mainIntent2 != null) {
                    onNewIntent(getIntent(), mainIntent2);
                    startActivity(mainIntent2);
                    finish();
                }
            }
        } else if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(SplashActivity.this, EventListActivity.class));
                finish();
            }
        } else if (requestCode == 11111) {

            Intent mainIntentFiles = new Intent(SplashActivity.this, AppLevelLoginActivity.class);
            mainIntentFiles.putExtra("Flag", "LoginView");
            startActivity(mainIntentFiles);
            finish();
        }
    }

    /**
     * Locks phones to portrait whenever the configuration changes; tablets are left free to
     * rotate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        writeRegistrationData tabletNumber = new writeRegistrationData();
        if (!tabletNumber.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Downloads the client settings off the main thread, then continues routing in onPostExecute
     * on the main thread once the resource file exists, downloading it first when the device is
     * online.
     */
    public class ApplicationSettingAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Reloads the settings that doInBackground just wrote, which the create-profile and
            // registration checks below depend on.
            AppSetting = ApplicationSettings.getAppSetting(SplashActivity.this.getApplicationContext());
            String filesLoc = getApplicationContext().getFilesDir() + "";
            File fileUserCred = new File(filesLoc);
            // These locals shadow the activity's static mainIntent and Ekey fields, so this task
            // does not change what handlerSigin would read.
            Intent mainIntent = null;
            // This checks Resources.json directly in getFilesDir, the location
            // ResourcesDownloaderAsyncTask writes to, not the ClientKey folder that the splash
            // runnable checks.
            File file = new File(fileUserCred, "Resources.json");
            String Ekey = null;
            int cntACC = 0;
            if (!file.exists()) {
                boolean checkValue = NetworkCheck.checkNetworkConnection(getApplicationContext());
                boolean wifiConnect = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
                // When resources are missing and either connectivity check fails, nothing is
                // started and the splash stays on screen.
                if (checkValue && wifiConnect) {

                    new ResourcesDownloaderAsyncTask().execute();
                }
            } else {
                AppRes = ApplicationResource.getInstance(SplashActivity.this.getApplicationContext());
                if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                    SQLiteDatabase DB = null;
                    try {
                        DB = DatabaseManager.getInstance().openDatabase();
                        Cursor CUR = DB.query("Event", new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
                        cntACC = CUR.getCount();
                        CUR.moveToFirst();
                        if (cntACC > 0) {
                            Ekey = CUR.getString(0);
                        }
                        CUR.close();
                    } catch (Exception e) {
                    } finally {
                        DatabaseManager.getInstance().closeDatabase();
                    }
                    if (cntACC == 0) {
                        mainIntent = new Intent(SplashActivity.this, EventDownloadActivityNew.class);
                    } else {
                        String imagePath = getsponsorsPagePath();
                        if (isSplashEnabled) {
                            if (imagePath != null) {
                                mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
                                mainIntent.putExtra("eventkey", Ekey);
                                mainIntent.putExtra("Path", imagePath);
                            } else {
                                mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
                                mainIntent.putExtra("eventkey", Ekey);
                            }

                        } else {

                            if (imagePath != null) {
                                mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
                                mainIntent.putExtra("eventkey", Ekey);
                                mainIntent.putExtra("Path", imagePath);
                            } else {
                                mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
                                mainIntent.putExtra("eventkey", Ekey);
                            }
                        }
                    }
                } else {
                    if (isSplashEnabled) {
                        mainIntent = new Intent(SplashActivity.this, EventListActivity.class);
                    } else {
                        mainIntent = new Intent(SplashActivity.this, EventListActivity.class);
                    }
                }
                // Same gate as in onCreate: create-profile is checked before
                // registration-required, and an unregistered user without either flag goes
                // straight through.
                if (AppSetting.isIsCreateProfile()) {
                    if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
                        onNewIntent(getIntent(), mainIntent);
                        startActivity(mainIntent);
                        finish();

                    } else {

                        getResgisterOrSkip(mainIntent, Ekey);
                    }
                } else if (AppSetting.isIsRegistrationRequired()) {
                    if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
                        onNewIntent(getIntent(), mainIntent);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        ApplicationClass.aftersignInIntent = mainIntent;
                        Intent IntentBroad = new Intent(SplashActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        IntentBroad.putExtra("dialogtype", "Signin");
                        IntentBroad.putExtra("from", "login");
                        IntentBroad.putExtra("reqestCode", 111);
                        startActivityForResult(IntentBroad, 111);
                    }
                } else {
                    onNewIntent(getIntent(), mainIntent);
                    startActivity(mainIntent);
                    finish();
                }


            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String filesLoc = getFilesDir() + "";
                filesLoc = filesLoc + "/" + ApplicationClass.ClientKey;
                File fileEvnt = new File(filesLoc);
                HttpURLConnection conn = null;
                // mkdir creates a single level, which is enough because getFilesDir already
                // exists.
                if (!fileEvnt.exists()) {
                    fileEvnt.mkdir();
                }

                try {
                    File file = new File(fileEvnt, "AppSettings.json");
                    // The ClientKey is appended to the URL without encoding.
                    URL url = new URL(ApplicationClass.EventsUrl + "Client/Settings?ClientKey=" + ApplicationClass.ClientKey);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-length", "0");
                    conn.setUseCaches(false);
                    conn.setAllowUserInteraction(false);
                    // Connect and read timeouts are 30 seconds each. This runs off the main
                    // thread, like the 5-second Info download that onCreate starts.
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                    conn.connect();
                    int status = conn.getResponseCode();

                    // Only 200 and 201 write the file. Any other status leaves an earlier
                    // AppSettings.json untouched.
                    if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {

                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb.append(line + "\n");
                        }

                        // Opened with append set to false, so each download replaces the whole
                        // file.
                        FileOutputStream fileOutput = new FileOutputStream(file, false);
                        fileOutput.write(sb.toString().getBytes());
                        fileOutput.close();
                        br.close();
                    }
                    // The static settings are cleared after a request that did not throw, whether
                    // or not the file was written.
                    ApplicationSettings.AppSetting = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } catch (Exception e) {
            }

            return null;
        }
    }


    /**
     * Downloads the resource strings into getFilesDir/Resources.json, then repeats the routing and
     * gating in onPostExecute with the reloaded resources.
     */
    public class ResourcesDownloaderAsyncTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected Void doInBackground(Void... params) {
            try {
                String filesLoc = getApplicationContext().getFilesDir() + "";
                File fileUserCred = new File(filesLoc);
                File file = new File(fileUserCred, "Resources.json");


                String SettingsURL = null;
                if (!TextUtils.isEmpty("")) {
                    SettingsURL = ApplicationClass.ApplicationResourcesUrl + "en-US";
                } else if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {
                    // Without a client group key, the culture comes from the loaded settings, so
                    // AppSetting must be loaded before this task runs. With a group key, en-US is
                    // used.
                    SettingsURL = ApplicationClass.ApplicationResourcesUrl + AppSetting.getCulture();
                } else {
                    SettingsURL = ApplicationClass.ApplicationResourcesUrl + "en-US";
                }
                URL url = new URL(SettingsURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-length", "0");
                conn.setUseCaches(false);
                conn.setAllowUserInteraction(false);
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                conn.connect();

                int status = conn.getResponseCode();

                // As in the settings task, only 200 or 201 replaces the file. Failures are
                // swallowed, so onPostExecute still runs and routes with whatever is on disk.
                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {

                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }

                    FileOutputStream fileOutput = new FileOutputStream(file, false);
                    fileOutput.write(sb.toString().getBytes());
                    fileOutput.close();
                    br.close();
                }
                // Cleared after a request that did not throw, so the getInstance call in
                // onPostExecute builds the resources again.
                ApplicationResource._instance = null;
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Routes in the same way as ApplicationSettingAsyncTask, except that each gate also
         * requires an empty ClientGroupKey. With a group key the target opens directly.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            AppRes = ApplicationResource.getInstance(SplashActivity.this.getApplicationContext());

            if (TextUtils.isEmpty("")) {

                String Ekey = null;

                int cntACC = 0;
                Intent mainIntent = null;
                if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                    SQLiteDatabase DB = null;
                    try {
                        DB = DatabaseManager.getInstance().openDatabase();
                        Cursor CUR = DB.query("Event", new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
                        cntACC = CUR.getCount();
                        CUR.moveToFirst();
                        if (cntACC > 0) {
                            Ekey = CUR.getString(0);

                        }
                        CUR.close();
                    } catch (Exception e) {
                    } finally {
                        DatabaseManager.getInstance().closeDatabase();
                    }
                    if (cntACC == 0) {
                        mainIntent = new Intent(SplashActivity.this, EventDownloadActivityNew.class);
                    } else {
                        String imagePath = getsponsorsPagePath();
                        if (isSplashEnabled) {
                            if (imagePath != null) {
                                mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
                                mainIntent.putExtra("eventkey", Ekey);
                                mainIntent.putExtra("Path", imagePath);
                            } else {
                                mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
                                mainIntent.putExtra("eventkey", Ekey);
                            }
                        } else {
                            if (imagePath != null) {
                                mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
                                mainIntent.putExtra("eventkey", Ekey);
                                mainIntent.putExtra("Path", imagePath);
                            } else {
                                mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
                                mainIntent.putExtra("eventkey", Ekey);
                            }
                        }
                    }
                } else {
                    if (isSplashEnabled) {
                        mainIntent = new Intent(SplashActivity.this, EventListActivity.class);
                    } else {
                        mainIntent = new Intent(SplashActivity.this, EventListActivity.class);
                    }
                }
                // For example, with ClientGroupKey set, neither gate is checked and mainIntent is
                // started at once, even if AppSetting was never loaded.
                if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey) && AppSetting.isIsCreateProfile()) {

                    if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
                        onNewIntent(getIntent(), mainIntent);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        getResgisterOrSkip(mainIntent, Ekey);
                    }
                } else if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey) && AppSetting.isIsRegistrationRequired()) {
                    if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
                        onNewIntent(getIntent(), mainIntent);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        ApplicationClass.aftersignInIntent = mainIntent;

                        Intent IntentBroad = new Intent(SplashActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        IntentBroad.putExtra("dialogtype", "Signin");
                        IntentBroad.putExtra("from", "login");
                        IntentBroad.putExtra("reqestCode", 111);
                        startActivityForResult(IntentBroad, 111);
                    }
                } else {
                    onNewIntent(getIntent(), mainIntent);
                    startActivity(mainIntent);
                    finish();
                }
            }
        }
    }

    public void taskInSplashActivity() {

    }

    /**
     * Fetches <pathToScrip>?eventkey=...&DownloadDate=... into <fileReg>/<fileName>.json.
     * DownloadDate is URL-encoded as UTF-8; for example, a space becomes "+" and ":" becomes
     * "%3A". It is called on the background thread that onCreate starts, which it can block for
     * up to 5 s to connect plus 5 s per read.
     */
    public void readJsonFromUrlUsingHttpConnection(String pathToScrip, String EventKey, String fileName,
                                                   File fileReg, String dateDownload) {

        HttpURLConnection urlConnection = null;
        BufferedReader br = null;
        try {
            // The file name gets a .json suffix, so passing "Info" writes Info.json inside
            // fileReg.
            File file = new File(fileReg, fileName + ".json");

            String Eventsurl = pathToScrip + "?eventkey=" + EventKey + "&DownloadDate=" + URLEncoder.encode(dateDownload, "UTF-8");
            urlConnection = (HttpURLConnection) new URL(Eventsurl).openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);

            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

            urlConnection.connect();

            int status = urlConnection.getResponseCode();
            // Any status other than 200 or 201 leaves the existing file as it was.
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
                // An empty body does not overwrite the file, so the last good copy stays available
                // for getsponsorsPagePath.
                if (sb.length() != 0) {
                    FileOutputStream fileOutput = new FileOutputStream(file, false);
                    fileOutput.write(sb.toString().getBytes());
                    fileOutput.close();
                }
            }

        } catch (Exception error) {

        } finally {
            // Runs on every path, closing the reader when one was opened and always disconnecting,
            // even after a swallowed failure.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }
}
