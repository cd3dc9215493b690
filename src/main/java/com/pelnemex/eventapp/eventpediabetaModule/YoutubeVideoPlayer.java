/*
 * Reads a video id and key from the fragment arguments in onCreate and launches the YouTube
 * standalone player for a result. If no activity can take the player intent, it shows the API's
 * service-missing dialog and never starts the player. When the player returns, onActivityResult
 * reports any failure by dialog or toast and calls popFragments on mainFragmentActivity.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;

/**
 * Hands playback to the standalone YouTube player and drops itself from the fragment stack once
 * the player has returned.
 */
public class YoutubeVideoPlayer extends BaseFragment {
    /**
     * Static, so every instance of this fragment shares one id, and the last onCreate that has
     * arguments sets it.
     */
    private static String video_id;
    String developerKey = "";

    private static final int REQ_START_STANDALONE_PLAYER = 1;
    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            video_id = getArguments().getString("video_id");
            developerKey = getArguments().getString("DEVELOPER_KEY");
        }
        // The player starts at 0 ms, with autoplay on and lightbox mode off, so it does not open
        // in a lightbox.
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), developerKey, video_id, 0, true, false);
        if (intent != null) {
            // Checked first because startActivityForResult throws ActivityNotFoundException when
            // nothing handles the intent.
            if (canResolveIntent(intent)) {
                startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
            } else {
                // Could not resolve the intent - must need to install or update the YouTube API service.
                YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(getActivity(), REQ_RESOLVE_SERVICE_MISSING).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a non-OK result carries an initialization result to inspect; an OK result goes
        // straight to the pop below.
        if (requestCode == REQ_START_STANDALONE_PLAYER && resultCode != Activity.RESULT_OK) {
            YouTubeInitializationResult errorReason =
                    YouTubeStandalonePlayer.getReturnedInitializationResult(intent);
            if (errorReason.isUserRecoverableError()) {
                // Request code 0 matches neither constant, so this method ignores whatever that
                // dialog later returns.
                errorReason.getErrorDialog(getActivity(), 0).show();
            } else {
                Toast toast = Toast.makeText(getActivity(), errorReason.toString(), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        if (requestCode == REQ_START_STANDALONE_PLAYER) {
            mainFragmentActivity.popFragments();
        }
    }
    /** Returns true if at least one activity can handle the intent. */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo =
                getActivity().getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }
}
