/*
 * Queues leaderboard activities for an event in a JSON file on the device and posts that queue to
 * the server every two minutes. callLeaderRequest reads the event's Info.json and activity type
 * data, and when leaderboard tracking and the activity type are both enabled, it appends a new
 * activity to LeaderRequest.json in the event folder. A Timer started in the constructor hands
 * postLeaderData to the handler's thread, and postLeaderData sends the whole file and, on a
 * success status, removes the sent activities from it. One shared instance is kept in a static
 * field, and its event key chooses the folder that both sides use.
 */
package com.pelnemex.eventapp.leadershipboard;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.apptask.PostDataToServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.LeadershipRequestModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadershipBordRequestClass {
    /**
     * Shared instance set by getLeaderInstance; calling the constructor directly does not set it.
     */
    public static LeadershipBordRequestClass leaderInstance;
    Context context;
    /**
     * Set true only in postLeaderData's response handler after a status of S and never reset;
     * callLeaderRequest returns it.
     */
    boolean issucessed = false;
    /**
     * Activity type name mapped to its key and to its TrackingEnabled flag, refilled from the type
     * file on each call; for a repeated name the last entry read wins.
     */
    HashMap<String, String> typeKeyMap = new HashMap<String,String>();
    HashMap<String, Integer> trackEnableMap = new HashMap<String,Integer>();
    /**
     * Filled by getLeaderBordList's listener with the server's List array when the result reports
     * success.
     */
    JSONArray leaderBoardListArray;
    String evtkey = null;
    /**
     * Created without a Looper, so it posts to the Looper of the thread that builds the instance;
     * this moves each timer tick off the Timer's own thread.
     */
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;
    /**
     * Parsed Info.json and its settings from the latest callLeaderRequest; a failed read keeps the
     * previous values, which are null before the first successful read.
     */
    EventInfo infos;
    EventInfo.EventInfoSetting Settings;

    /**
     * Starts the posting timer at once, so every construction adds its own schedule.
     */
    public LeadershipBordRequestClass(String evtkey,Context applicationContext) {
        this.evtkey = evtkey;
        context=applicationContext;
        startTimer();
    }

    /**
     * Only the first call builds the instance, keeping the first context; every call sets the event
     * key passed, so activities are queued and posted under the event the user has open.
     */
    public static LeadershipBordRequestClass getLeaderInstance(Context getContext, String evtkey) {
        //Check for existence
        if (leaderInstance == null) {
            leaderInstance = new LeadershipBordRequestClass(evtkey,getContext);
        }
        leaderInstance.evtkey = evtkey;
        return leaderInstance;
    }


    /**
     * Creates a fresh Timer and task on each call and leaves any made earlier as they are.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 120000ms the TimerTask will run every 120000ms
        timer.scheduleAtFixedRate(timerTask, 120000, 120000);
    }

    /**
     * Creates the task that posts the stored leaderboard activities on the handler's thread.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run runs on the Timer's background thread; posting defers the file
                // read and upload to the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        postLeaderData();
                    }
                });
            }
        };
    }

    /**
     * Returns issucessed, which this method never sets, so the result tells whether an earlier
     * post succeeded, not whether this activity was queued. Any exception, such as a missing
     * settings object or type file, is logged and swallowed.
     */
    public boolean callLeaderRequest(Context context, String eventKey, String profileKey, String activityTypeName, String useractivityTxt, String referenceKey)
    {
        try {
            // Info.json and LeaderRequest.json come from the folder named by the field evtkey,
            // while the activity types below are read with the eventKey argument.
            File JsonFilePath = new File(context.getApplicationContext().getFilesDir().toString(), "/" + evtkey  + "/" + "Info.json");
            FileReader reader = null;
            Gson gson = new GsonBuilder().create();

            try {
                reader = new FileReader(JsonFilePath);
                infos = gson.fromJson(reader, EventInfo.class);
                Settings=infos.getSettings();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            // If Info.json has never parsed, Settings is null here and the outer catch logs the
            // exception, so nothing is queued.
            boolean isTrackLeadershipActivities = Settings.isTrackLeaderboardActivities();
            if (isTrackLeadershipActivities){
                StringBuilder builder = NetworkCheck.getStringFromJsonFile(context, eventKey, "UserActivityType");
                JSONObject jsonObj = new JSONObject(builder.toString());
                JSONArray jsonArray = jsonObj.getJSONArray("ActivityTypes");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    typeKeyMap.put(obj.getString("UserActivityTypeName"), obj.getString("UserActivityTypeKey"));
                    trackEnableMap.put(obj.getString("UserActivityTypeName"), obj.getInt("TrackingEnabled"));
                }
                String activityTypeKey = typeKeyMap.get(activityTypeName);
                // An activity name missing from the type file gives null here, and unboxing it
                // throws, which the outer catch logs.
                int activityTrackingEnabled= trackEnableMap.get(activityTypeName);

                // Queues only when the type is known and TrackingEnabled is exactly 1; any other
                // value skips the activity without logging.
                if (null != activityTypeKey && activityTrackingEnabled==1) {
                    LeadershipRequestModel requestModel = null;

                    //Format Request for model
                    requestModel = new LeadershipRequestModel();
                    requestModel.setEventKey(evtkey);
                    requestModel.setUser("Eventpedia Android");
                    LeadershipRequestModel.Activity activity = requestModel.new Activity();
                    // A fresh random key per activity, so the same action queued twice yields two
                    // distinct entries.
                    activity.setUserActivityKey(UUID.randomUUID().toString());
                    activity.setUserActivityTypeKey(activityTypeKey);//this id is fetch from userAcrivity.json
                    activity.setUserProfileKey(writeRegistrationData.getUserProfileKEY(context, profileKey));
                    activity.setContent(useractivityTxt);
                    activity.setReferenceKey(referenceKey);
                    activity.setImagePath("");
                    activity.setDeleted(false);
                    File leadershiprequestFile = new File(context.getApplicationContext().getFilesDir().toString(), "/" + evtkey  + "/"
                            + "LeaderRequest.json");
                    // The stored model replaces the fresh one, so its event key and user come from
                    // the file, and the new activity is appended after the queued ones before the
                    // file is rewritten in full.
                    if (leadershiprequestFile.exists()) {//Read Data from exsisting file
                        FileReader requestFileReader = null;
                        try {
                            requestFileReader = new FileReader(leadershiprequestFile);
                            requestModel = gson.fromJson(requestFileReader, LeadershipRequestModel.class);
                            ArrayList<LeadershipRequestModel.Activity> activities = requestModel.getActivities();
                            activities.add(activity);
                            requestModel.setActivities(activities);
                            // Append mode is false, so the file is truncated and the write
                            // replaces the old JSON instead of adding a second object.
                            FileOutputStream reqstream = new FileOutputStream(leadershiprequestFile, false);
                            reqstream.write(gson.toJson(requestModel, LeadershipRequestModel.class).getBytes());
                            reqstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (requestFileReader != null) {
                                requestFileReader.close();
                            }
                        }

                    } else {
                        FileOutputStream requeststream = new FileOutputStream(leadershiprequestFile, false);
                        ArrayList<LeadershipRequestModel.Activity> activities = requestModel.getActivities();
                        activities.add(activity);
                        requestModel.setActivities(activities);
                        requeststream.write(gson.toJson(requestModel, LeadershipRequestModel.class).getBytes());
                        requeststream.close();
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return issucessed;
    }

    /**
     * Builds the Leaderboard URL from the event and profile keys and starts the task. The listener
     * stores the server's List in leaderBoardListArray only when Result.IsSuccess is true, and the
     * method returns that field.
     */
    public JSONArray getLeaderBordList(Context context, String evtID, String profileKey)
    {
        String requestURL="";
        requestURL=ApplicationClass.EventsUrl+"Event/Leaderboard?EventKey="+evtID+"&UserProfileKey="+profileKey;
        GetDataFromServerTask serverTask = new GetDataFromServerTask(context,requestURL, true,
                new DataResponseListener() {

                    @Override
                    public void getResponseData(String responseData) {
                        try {
                            JSONObject getresultObj = new JSONObject(responseData);
                            boolean isSucess = getresultObj.getJSONObject("Result").getBoolean("IsSuccess");
                            if(isSucess)
                            {
                                leaderBoardListArray = getresultObj.getJSONArray("List");
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        serverTask.execute();
        return leaderBoardListArray;
    }

    /**
     * Does nothing when no queue file exists. The number of activities read now is kept so that
     * only those entries are removed after a success.
     */
    public void postLeaderData()
    {
        try {

            Log.d("Post Data Method","true");

            FileReader postFileReader = null;
            Gson postgson = new GsonBuilder().create();
            LeadershipRequestModel postrequestModel = new LeadershipRequestModel();
            File leaderRequestJsonFile = new File(context.getApplicationContext().getFilesDir().toString(), "/" + evtkey + "/" + "LeaderRequest.json");
            if (leaderRequestJsonFile.exists()) {

                postFileReader = new FileReader(leaderRequestJsonFile);
                try {
                    postrequestModel = postgson.fromJson(postFileReader, LeadershipRequestModel.class);
                } finally {
                    postFileReader.close();
                }
                ArrayList<LeadershipRequestModel.Activity> activities = postrequestModel.getActivities();
                postrequestModel.setActivities(activities);
                // Size of this upload; activities that callLeaderRequest adds while the post is in
                // flight are appended after this index.
                final int postedCount = activities.size();

                Log.d("Request File Exists","true");

                GsonBuilder postgsonBuilder = new GsonBuilder();
                Gson lowergson = postgsonBuilder.create();
                String temJson = lowergson.toJson(postrequestModel);
                // The whole stored model is sent as JSON to postLeadershipUrl, and the reply is
                // read for an Activities array.
                new PostDataToServerTask(context,ApplicationClass.postLeadershipUrl, temJson, new DataResponseListener() {
                    @Override
                    public void getResponseData(String responseData) {

                        try {
                            JSONObject getresultObj = new JSONObject(responseData);
                            JSONArray activityobj = getresultObj.getJSONArray("Activities");
                            // Only the status of the first returned activity decides whether the
                            // upload counts as done.
                            JSONObject obtainedobj = (JSONObject)activityobj.get(0);
                            if(obtainedobj.getString("Status").equalsIgnoreCase("S"))
                            {
                                issucessed = true;
                                // Removing the sent activities empties the queue of them; on any
                                // other status the file stays and is resent on the next timer run.
                                FileReader currentReader = new FileReader(leaderRequestJsonFile);
                                LeadershipRequestModel currentModel;
                                try {
                                    currentModel = postgson.fromJson(currentReader, LeadershipRequestModel.class);
                                } finally {
                                    currentReader.close();
                                }
                                ArrayList<LeadershipRequestModel.Activity> current = currentModel.getActivities();
                                // The file is read again because the queue may have grown since
                                // the upload. With 3 posted and 5 now stored, the first 3 are
                                // dropped and the last 2 rewritten; with 3 or fewer stored, the
                                // file is deleted.
                                if (current.size() <= postedCount) {
                                    leaderRequestJsonFile.delete();
                                } else {
                                    currentModel.setActivities(new ArrayList<LeadershipRequestModel.Activity>(current.subList(postedCount, current.size())));
                                    FileOutputStream remainStream = new FileOutputStream(leaderRequestJsonFile, false);
                                    remainStream.write(postgson.toJson(currentModel, LeadershipRequestModel.class).getBytes());
                                    remainStream.close();
                                }
                                Log.d("Posted Request","true");
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).execute();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
