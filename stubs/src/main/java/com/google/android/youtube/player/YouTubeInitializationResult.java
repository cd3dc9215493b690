// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (that library is not served).
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    INTERNAL_ERROR;

    /** Only a missing player service can be fixed by the user (by installing it). */
    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    /** A dialog telling the user why the video cannot play. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        String message = this == SERVICE_MISSING
                ? "The YouTube player is not available on this device."
                : "The video could not be played.";
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
