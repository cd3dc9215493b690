/*
 * Builds, refreshes and enforces the agent's configuration, which is kept as a map from integer
 * keys to strings that is loaded and saved through AgentConfigIOHelper. Each handled intent does
 * one of two things: it seeds that map, from an application ID passed in the intent or from string
 * resources, or, when its update flag is set, it runs updateConfig. updateConfig asks the server
 * for new settings when the stored update interval has passed or the device is marked disabled. It
 * copies the reply's fields into numbered keys, downloads expired configuration groups and saves
 * the map. It then uses the stored keys to kill the process on a disabled device, or to prompt for
 * a required upgrade at most once an hour. The static AgentConfigHelper.EmbeddedAgent_API_URL is
 * shared state: resources can overwrite it, and it supplies key 13 when no endpoint is stored.
 */
package com.sylefen.embeddedagent;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.sylefen.sdk.adapter.AgentIOHelperAdapter;
import com.sylefen.sdk.json.ConfigurationGroup;
import com.sylefen.sdk.json.ConfigurationHelper;
import com.sylefen.sdk.json.ConfigurationItem;
import com.sylefen.sdk.util.ActiveBuild;
import com.sylefen.sdk.util.UpgradeDialogActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentConfigService extends AgentService {

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        String applicationID = intent.getStringExtra("appID");
        Log.i("EA","App47 SDK version 1.5 Notus <08/01/12>"+
                    " \nApp version: "+AgentEnvironmentHelper.getAppVersion(EmbeddedAgent.getContext())+
                    "\nSDK_INT: "+String.valueOf(android.os.Build.VERSION.SDK_INT)+"\nApp id is "+applicationID);
        
        // With the "update" extra set, the stored map is refreshed from the server; otherwise it
        // is only seeded locally and no request is made here.
        if(intent.getBooleanExtra("update", false)) {
            HashMap<Integer,String> agentConfig = AgentConfigIOHelper.loadConfig(this);
            this.updateConfig(agentConfig);
        } else {
            // An ID given in the intent wins over resources and rewrites the default keys every
            // time, while the resource path only seeds a map that is still nearly empty.
            if (applicationID != null)
                setupConfigWithDefaults(applicationID);
            else
                setupConfigFromResources();
        }    

        intent.getBooleanExtra("update", false);

    }

    /**
     * Seeds the stored map from EmbeddedAgent_* string resources of the host app, filling defaults
     * for any that are missing, and saves it. Nothing is written unless the map has fewer than
     * four entries and an EmbeddedAgent_applicationID resource exists, so an already seeded map is
     * left alone.
     */
    public void setupConfigFromResources() {
        HashMap<Integer,String> agentConfig = AgentConfigIOHelper.loadConfig(this);
        if (agentConfig.size() < 4) {
            String packageName = this.getPackageName();
            Resources resources = this.getResources();
            // getIdentifier returns 0 when no such resource exists, which is the test used for
            // each optional value below.
            int ID = resources.getIdentifier("EmbeddedAgent_applicationID", "string", packageName);
            if (ID != 0) {
                agentConfig.put(1, resources.getString(ID));
                ID = resources.getIdentifier("EmbeddedAgent_configurationUpdateFrequency", "string", getPackageName());
                // Key 2 is the update interval in days, as checkUpdateTime reads it; the default
                // ".1" is 0.1 × 86,400,000 = 8,640,000 ms, or 2.4 hours.
                if (ID != 0)
                    agentConfig.put(2, resources.getString(ID));
                else
                    agentConfig.put(2, ".1");
                ID = resources.getIdentifier("EmbeddedAgent_delayDataUploadInterval", "string", getPackageName());
                if (ID != 0) 
                    agentConfig.put(3, resources.getString(ID));
                else
                    agentConfig.put(3, "10");
                // Key 4 decides in AgentEnvironmentHelper.getDeviceID whether the device ID is
                // sent hashed; the default "false" means hashed.
                ID = resources.getIdentifier("EmbeddedAgent_sendActualDeviceIdentifier", "string", getPackageName());
                if (ID != 0)
                    agentConfig.put(4, resources.getString(ID));
                else
                    agentConfig.put(4, "false");
                ID = resources.getIdentifier("EmbeddedAgent_configurationEndpoint", "string", getPackageName());
                if (ID != 0) {
                    String tempString = resources.getString(ID);
                    // The endpoint is normalised to end in "/", so a value ending in "api" is
                    // stored as "api/".
                    if (tempString.endsWith("/")) {
                        Log.i("EA","Agent will use the following URL going forward: "+tempString); 
                    } else {
                        tempString = tempString + "/";
                        Log.i("EA","Agent will use the following URL going forward: "+tempString); 
                    }    

                    // Besides being stored as key 13, the URL replaces the shared static URL for
                    // the rest of the process.
                    AgentConfigHelper.EmbeddedAgent_API_URL = tempString;
                    agentConfig.put(13, tempString);
                } else {
                    handleDefaultURL(agentConfig);
                }    

                // The mere presence of an array resource named allowed_udids marks the environment
                // in key 17 as Test; its contents are not read here.
                if (resources.getIdentifier("allowed_udids", "array", getPackageName()) != 0)
                    agentConfig.put(17, "Test");
                else
                    agentConfig.put(17, "Production");

                AgentConfigIOHelper.writeConfig(this, agentConfig);
            }    
        }    
    }    

    /**
     * Writes fixed defaults for the given ID over keys 1, 2, 3, 4 and 17 on every call, keeping
     * other stored keys such as the last update time in key 0. Key 13 is not set here;
     * updateConfig fills it from the shared default URL when it is absent. The interval "0.5" days
     * is 43,200,000 ms, or twelve hours.
     */
    public void setupConfigWithDefaults(String applicationID) {
        HashMap<Integer,String> agentConfig = AgentConfigIOHelper.loadConfig(this);
        agentConfig.put(1, applicationID);
        agentConfig.put(2, "0.5");
        agentConfig.put(3, "5");
        agentConfig.put(4, "false");
        agentConfig.put(17, "Production");
        AgentConfigIOHelper.writeConfig(this, agentConfig);
    }

    /**
     * Refreshes the caller's map in place from the server when due, saves it, then acts on the
     * result. Keys taken from the reply: 5 agent_enabled, 6 agent_id on first run only, 7 log
     * level, 8 and 9 data endpoints, 11 server time, 12 clock offset, and 10 device_enabled when
     * present. When an active version is enforced, keys 14, 15, 19 and 22 also come from
     * version_management; key 0 records the local request time.
     */
    public void updateConfig(HashMap<Integer,String> agentConfig) {
        if (agentConfig.get(13) == null) 
            handleDefaultURL(agentConfig);

        // The first-run flag picks the initial request over the update request and decides whether
        // agent_id is stored; it is cleared only after a reply has been applied and saved.
        boolean firstTimeRun = AgentIOHelper.firstTimeCheck(this);
   
        // a disabled device still asks the server, so it can be enabled again
        if (!deviceEnabled(agentConfig) || checkUpdateTime(agentConfig)) {
            JSONObject jsonConfig = null;
            if (firstTimeRun) {
                Log.i("EA","Agent run for the first time, making POST request for update");
                jsonConfig = AgentConfigConnection.makeInitialRequest(this, agentConfig);
            } else { 
                jsonConfig = AgentConfigConnection.makeUpdateRequest(this, agentConfig);
            }    
            if (jsonConfig != null) {
                // A copy is taken so that any failure while applying the reply, such as a missing
                // required field or a non-numeric server time, restores the map to its state
                // before the request.
                HashMap<Integer,String> previousConfig = new HashMap<Integer,String>(agentConfig);
                try {
                    long requestTime = System.currentTimeMillis();
                    agentConfig.put(5,jsonConfig.getString("agent_enabled"));
                    if (firstTimeRun)
                        agentConfig.put(6,jsonConfig.getString("agent_id"));
                    agentConfig.put(7,jsonConfig.getString("agent_log_level"));
                    agentConfig.put(8,jsonConfig.getString("realtime_data_endpoint"));
                    agentConfig.put(9,jsonConfig.getString("session_data_endpoint"));
                    // The local time of this request becomes key 0, the last update time that
                    // checkUpdateTime measures the interval from.
                    agentConfig.put(0, String.valueOf(requestTime));
                    agentConfig.put(11, jsonConfig.getString("server_time_epoch"));
                    handleOffSet(agentConfig,jsonConfig.getString("server_time_epoch"),requestTime);

                    boolean enforceActiveVersion = false;
                    // enforce_active_version is optional: a missing or non-boolean value leaves it
                    // false instead of aborting the update.
                    try {
                        enforceActiveVersion = jsonConfig.getBoolean("enforce_active_version");
                    } catch (JSONException e) {}

                    agentConfig.put(18, AgentEnvironmentHelper.getAppVersion(EmbeddedAgent.getContext()));
                    agentConfig.put(16, Boolean.toString(enforceActiveVersion));
                    if (enforceActiveVersion) {
                        Log.d("EA","ENFORCE_ACTIVE_VERSION is true, APP_ENV is "+(String)agentConfig.get(17)+
                            " and running app version is "+ (String)agentConfig.get(18));
                        // When the version block can't be built, keys 14, 15, 22 and 19 keep
                        // whatever values they held before.
                        ActiveBuild activeBuild = getActiveBuild(jsonConfig);
                        if (activeBuild != null) {
                            agentConfig.put(14, activeBuild.getActiveVersion());
                            agentConfig.put(15, activeBuild.getFileURL());
                            agentConfig.put(22, activeBuild.getMessage());
                            agentConfig.put(19, String.valueOf(activeBuild.getIgnoreUpgradeLimit()));
                        }    
                    }

                    String deviceEnabled = null;
                    // device_enabled is optional; when the reply lacks it, key 10 keeps its stored
                    // value, so a device disabled earlier stays disabled.
                    try {
                        deviceEnabled = jsonConfig.getString("device_enabled");
                    } catch (JSONException e) {}

                    if (deviceEnabled != null)
                        agentConfig.put(10,deviceEnabled);

                    String configurationGroups = jsonConfig.getString("configuration_groups");
                    if (configurationGroups != null) {
                        try {
                            // A configuration_groups value that doesn't parse as a JSON array is
                            // skipped, while the rest of the reply is still applied.
                            JSONArray newConfigGroups = new JSONArray(configurationGroups);
                            Log.i("EA",jsonConfig.toString(2));
                            updateConfigGroups(agentConfig, newConfigGroups);
                        } catch (JSONException je) {}
                    }

                    AgentConfigIOHelper.writeConfig(this, agentConfig);
                    if (firstTimeRun) {
                        // After the first applied reply the agent is marked as having run, and the
                        // upgrade decline count in key 20 starts at 0.
                        AgentIOHelper.agentHasRun(this);
                        agentConfig.put(20, String.valueOf(0));
                    }
                } catch (Exception e) {
                    agentConfig.clear();
                    agentConfig.putAll(previousConfig);
                    Log.w("Exception caught trying updateConfig", e); 
                }
            } else {
                Log.e("EA","Problem with config connection, no response");
            }
        }

        // This check runs even when no request was made or the request failed, using the stored
        // key 10; a disabled device gets a notification and then its own process is killed.
        if (! deviceEnabled(agentConfig)){
            notifyUser("no permission to run this application");
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            if (forceUpgrade(agentConfig)) {
                Log.d("EA", "ForceUpgrade was true, notifying user");
                String lastNotifyTimeString = (String) agentConfig.get(21);
                // With no recorded notice time the value is 0, so the first forced upgrade is
                // always shown.
                Long lastNotifyTime = (lastNotifyTimeString == null) ? 0 : Long.valueOf(lastNotifyTimeString);
                Log.d("EA", "ForceUpgrade lastNotifyTime is "+lastNotifyTime);

                // 3,600,000 ms is one hour, so the upgrade prompt appears at most once an hour
                // however often this runs.
                if ( System.currentTimeMillis() - lastNotifyTime > 3600000L) { 
                    Log.d("EA", "ForceUpgrade lastNotifyTime is over 1hr ago, going to notify user");
                    // The notice time is saved before the dialog starts, so the next prompt waits
                    // an hour whatever the user does with this one.
                    updateNotifyUserOfUpgradeTime(agentConfig);

                    int ignoreLimit          = Integer.valueOf(agentConfig.get(19));
                    String localCurrentCount = agentConfig.get(20);

                    int currentIngoreCount   = localCurrentCount == null ? 0 : Integer.valueOf(localCurrentCount);

                    Log.d("EA", "currentIngoreCount is "+currentIngoreCount+" and ignoreLimit is "+ignoreLimit); 
                    // Key 19 is how many times the user may decline. With limit 2, counts 0, 1 and
                    // 2 each show the dialog with a No button and advance the count, reaching 3;
                    // at count 3 the dialog has no No button and the count goes back to 0.
                    if (currentIngoreCount <=  ignoreLimit) {
                        notifyUser(agentConfig, false); 
                        updateUserUpgradeCount(agentConfig, ++currentIngoreCount);
                    } else {
                        notifyUser(agentConfig,true);
                        updateUserUpgradeCount(agentConfig, 0);
                    } 
                } else {
                    Log.d("EA", "ForceUpgrade lastNotifyTime is less than 1 hr, not going to do anything");
                }    
            } 
        }    
    }

    /**
     * Stores the shared default endpoint as key 13, used when resources give none or the stored
     * map lacks one.
     */
    private void handleDefaultURL(HashMap<Integer,String> agentConfig) {
        Log.i("EA", "Agent did not find URL in provided resource file, using default URL: "+AgentConfigHelper.EmbeddedAgent_API_URL);
        agentConfig.put(13, AgentConfigHelper.EmbeddedAgent_API_URL);
    }

    /**
     * Builds the version details from the reply's version_management object; a missing key, a
     * value of another type, or a failure inside ActiveBuild.manufacture all give null.
     */
    private ActiveBuild getActiveBuild(JSONObject jsonConfig) {
        try { 
            JSONObject versionJSON = (JSONObject) jsonConfig.get("version_management");
            return ActiveBuild.manufacture(versionJSON);
        } catch (Exception e) {
            Log.d("EA", "An exception occurred when trying to manufacture an active build: "+e.getLocalizedMessage());
            return null;
        }
    }
    
    /**
     * Records the current time as key 21, the last upgrade notice time, and saves the whole map at
     * once.
     */
    private void updateNotifyUserOfUpgradeTime(HashMap<Integer,String> agentConfig) {
        long now = System.currentTimeMillis();
        agentConfig.put(21, String.valueOf(now));
        AgentConfigIOHelper.writeConfig(this,agentConfig);
    }

    /**
     * Stores the decline count as key 20 and saves the whole map.
     */
    private void updateUserUpgradeCount(HashMap<Integer,String> agentConfig, int newCount) {
        agentConfig.put(20, String.valueOf(newCount) );
        AgentConfigIOHelper.writeConfig(this,agentConfig);
    }
    /**
     * An upgrade is forced only when key 16 parses as true (case-insensitive, anything else is
     * false) and both the active version in key 14 and the download URL in key 15 are stored.
     */
    private boolean forceUpgrade(Map<Integer,String> agentConfig) { 
        boolean force = Boolean.parseBoolean(agentConfig.get(16));
        return ((force) && (agentConfig.get(14) != null) && (agentConfig.get(15) != null));
    }

    /**
     * Opens the upgrade dialog with the download URL and custom message; the No button is offered
     * only while the decline limit has not been passed.
     */
    private void notifyUser(HashMap<Integer,String> agentConfig, boolean limitReached) {
        startActivity(getUpgradeActivityIntent(agentConfig.get(15), agentConfig.get(22), !limitReached));
    } 
     
    private Intent getUpgradeActivityIntent(String fileUrl, String customMessage, boolean shouldShowNoButton) {
        Intent targetIntent = new Intent(this, UpgradeDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service rather
        // than from an activity.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        targetIntent.putExtra("DOWNLOAD_URL", fileUrl);
        targetIntent.putExtra("CUSTOM_MESSAGE", customMessage);
        targetIntent.putExtra("NO_BUTTON_OPTION", shouldShowNoButton);
        return targetIntent;
    }

    /**
     * Posts a status bar notice with the app's icon; it clears when tapped, and it alerts only
     * once while it is still showing.
     */
    private void notifyUser(String message) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(getApplicationInfo().icon, message, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

        handleNotification(message, nm, notification);
    }

    // true when no update has been recorded yet or the update frequency (in days) has elapsed
    private boolean checkUpdateTime(Map<Integer,String> agentConfig) {
        String localFrequency = agentConfig.get(2);
        String localLastUpdate = agentConfig.get(0);
        if (localLastUpdate==null)
            return true;
        if (localFrequency != null) {
            // Days are turned into milliseconds: "0.5" gives 0.5 × 1000 × 60 × 60 × 24 =
            // 43,200,000 ms, so an update is due twelve hours after the time in key 0.
            float frequency = Float.parseFloat(localFrequency) * 1000 * 60 * 60 * 24;
            float lastUpdate = Float.parseFloat(localLastUpdate);
            if ((System.currentTimeMillis() - lastUpdate) > frequency) 
                return true;
            else 
                return false;
        }
        // Without a stored interval, an update is due on every call.
        return true;
    }

    /**
     * Merges the server's list of configuration groups with the stored one and saves it only if at
     * least one group was downloaded. A group is downloaded when isGroupExpired reports it expired
     * against the stored list, or when the stored group at the same position has no name. A
     * successful download puts the saved group's name into the incoming entry. A JSON error in one
     * entry is logged and the loop moves on to the next entry.
     */
    private void updateConfigGroups(HashMap<Integer,String> agentConfig, JSONArray newConfigGroups) {
        JSONArray oldConfigGroups = AgentConfigIOHelper.loadConfigGroups(EmbeddedAgent.getContext());
        Log.d("EA","old config group is "+oldConfigGroups.toString());
        Log.d("EA","incoming new config group is "+newConfigGroups.toString());

        boolean updateNeeded = false;
        String returnedName;
        for (int currentGroup = 0; currentGroup < newConfigGroups.length(); currentGroup++) {
            try {
                String id = newConfigGroups.getJSONObject(currentGroup).getString("id");
                if (isGroupExpired(newConfigGroups.getJSONObject(currentGroup), oldConfigGroups) ||
                        !oldConfigGroups.getJSONObject(currentGroup).has("name")) {
                    Log.d("EA","group was old, updating config");
                    if ((returnedName = configGroupRequest(agentConfig, id)) !=  null) {
                        newConfigGroups.getJSONObject(currentGroup).put("name",returnedName );
                        updateNeeded = true;
                    }
                }
            } catch (JSONException e) { 
                Log.e("EA","Problem with ConfigGroup JSON");
                EmbeddedAgentLogger.privateLogError("Problem with ConfigGroup JSON in AgentConfigService.updateConfigGroups Exception is "+e.getMessage());
            }

        }
        
        // Every incoming group whose id matches a stored group then takes that stored group's
        // name. An error here, such as a stored group without a name, stops the copying, but the
        // list is still saved.
        if (updateNeeded) {
            try {
                for (int currentGroup = 0; currentGroup < oldConfigGroups.length(); currentGroup++) {
                    String oldId = oldConfigGroups.getJSONObject(currentGroup).getString("id");
                    for (int newCurrentGroup = 0; newCurrentGroup < newConfigGroups.length(); newCurrentGroup++) {
                        if ((newConfigGroups.getJSONObject(newCurrentGroup).getString("id")).equals(oldId)) {
                            newConfigGroups.getJSONObject(newCurrentGroup).put("name",oldConfigGroups.getJSONObject(currentGroup).getString("name") );
                        }
                    }
                }
                Log.d("EA", "done updating new group w/names: "+newConfigGroups.toString());
            } catch (JSONException e) { 
                Log.w("EA","Normal behavior: Exception caught trying updateConfigGroups", e);
            }    
            Log.d("EA","new config group is "+newConfigGroups.toString());
            AgentConfigIOHelper.writeConfigGroups(EmbeddedAgent.getContext(), newConfigGroups);
        }    

    }

    private boolean isGroupExpired(JSONObject configurationGroup, JSONArray configurationGroups) throws JSONException {
        ConfigurationGroup newConfigGroup = new ConfigurationGroup(configurationGroup);
        return newConfigGroup.hasGroupExpired(configurationGroups);
    }

    /**
     * Downloads one group, converts it to the local format and saves it under its name. The name
     * is returned only when the saved group reads back as non-null; no reply, malformed JSON or a
     * failed read-back all give null.
     */
    private String configGroupRequest(HashMap<Integer,String> agentConfig, String groupId) {
        Log.d("EA","Downloading as JSON group "+groupId);
        JSONObject groupConfig = AgentConfigConnection.makeConfigGroupRequest(agentConfig, groupId);
        if (groupConfig == null)
            return null;
        try {
            Log.d("EA","config group request is "+groupConfig);
            AgentConfigIOHelper.writeConfigGroup(this, buildConfigurationItems(groupConfig), groupConfig.getString("name"));
            if (AgentConfigIOHelper.loadConfigGroup(this, groupConfig.getString("name")) != null) {
                return groupConfig.getString("name");
            }
        } catch (JSONException e) {
            Log.e("EA", "Not proper JSON "+e.getMessage() );
        }
            return null;
    }

    /**
     * Wraps the group JSON in a ConfigurationItem that has an IO adapter bound to this service,
     * and returns its local form.
     */
    private JSONObject buildConfigurationItems(JSONObject initialConfig) throws JSONException {
        ConfigurationItem configItem = new ConfigurationItem(initialConfig);
        configItem.setAgentIOHelperAdapter(new AgentIOHelperAdapter(this));
        return configItem.convertToLocalConfiguration();
    }

    /**
     * A missing key 10 counts as enabled. Otherwise only "yes", "true" and "enabled" in any case,
     * or exactly "1", enable the device; a value such as "no" or "0" disables it.
     */
    private boolean deviceEnabled(Map<Integer,String> agentConfig) {
        String enabled = agentConfig.get(10);
        if (enabled == null  || (enabled.toLowerCase()).equals("yes") || (enabled.toLowerCase()).equals("true") ||
                                (enabled.toLowerCase()).equals("enabled") || enabled.equals("1")) 
            return true;
        else
            return false;
    }

    /**
     * Stores in key 12 the offset between the server's epoch time and the local request time, as
     * ConfigurationHelper formats it; a non-numeric server time throws and makes updateConfig roll
     * back.
     */
    private static void handleOffSet(Map<Integer,String> agentConfig, String serverTime, long requestTime) throws JSONException {
        ConfigurationHelper cHelper = new ConfigurationHelper();
        agentConfig.put(12, cHelper.getOffsetAsString(Long.valueOf(serverTime), requestTime));
    }

    private void handleNotification(String message, NotificationManager nm, Notification notification) {
        PendingIntent contentIntent = PendingIntent.getService(this, 0, new Intent(this, getApplication().getClass()), 0);

        Resources appR = getResources();
        // The notice's title is the host app's app_name string resource.
        CharSequence text = appR.getText(appR.getIdentifier("app_name", "string", getPackageName()));

        notification.setLatestEventInfo(this, text, message, contentIntent);
        // The fixed ID 47 means a new notice replaces an earlier one that is still showing rather
        // than adding another.
        nm.notify(47, notification);
    }

}
