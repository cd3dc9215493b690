// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer (that library is not served). No
// player is built in: the intent asks for a player activity, which only a device with one can take, and
// a result without a reason reads as SERVICE_MISSING.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {

    public static final String ACTION_PLAY = "com.google.android.youtube.player.action.PLAY";
    private static final String EXTRA_RESULT = "initialization_result";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis,
                                           boolean autoplay, boolean lightboxMode) {
        Intent intent = new Intent(ACTION_PLAY);
        intent.putExtra("developer_key", developerKey);
        intent.putExtra("video_id", videoId);
        intent.putExtra("start_time_millis", timeMillis);
        intent.putExtra("autoplay", autoplay);
        intent.putExtra("lightbox_mode", lightboxMode);
        return intent;
    }

    /** The reason the player gave in its result intent; SERVICE_MISSING when it gave none. */
    public static YouTubeInitializationResult getReturnedInitializationResult(Intent resultIntent) {
        String name = resultIntent == null ? null : resultIntent.getStringExtra(EXTRA_RESULT);
        if (name != null) {
            try {
                return YouTubeInitializationResult.valueOf(name);
            } catch (IllegalArgumentException ignored) {
                // unknown reason
            }
        }
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
