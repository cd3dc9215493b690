// Stand-in for the embedded agent SDK's ActiveBuild (that SDK is not served): the app version the server
// asks the device to run.
package com.sylefen.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveBuild {

    private final String activeVersion;
    private final String fileURL;
    private final String message;
    private final int ignoreUpgradeLimit;

    private ActiveBuild(String activeVersion, String fileURL, String message, int ignoreUpgradeLimit) {
        this.activeVersion = activeVersion;
        this.fileURL = fileURL;
        this.message = message;
        this.ignoreUpgradeLimit = ignoreUpgradeLimit;
    }

    /**
     * Reads "active_version" and "file_url" (both required), "message" (default: the upgrade
     * dialog's own text) and "ignore_upgrade_limit" (default 0).
     */
    public static ActiveBuild manufacture(JSONObject json) throws JSONException {
        return new ActiveBuild(json.getString("active_version"), json.getString("file_url"),
                json.optString("message", UpgradeDialogActivity.DEFAULT_UPGRADE_MESSAGE), json.optInt("ignore_upgrade_limit", 0));
    }

    public String getActiveVersion() {
        return activeVersion;
    }

    public String getFileURL() {
        return fileURL;
    }

    public String getMessage() {
        return message;
    }

    /** How many times the user may decline the upgrade. */
    public int getIgnoreUpgradeLimit() {
        return ignoreUpgradeLimit;
    }
}
