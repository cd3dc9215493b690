package com.pelnemex.eventapp;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Screens that host other activities inside themselves (a LocalActivityManager: the Me module's
 * tabs, the profile and briefcase screens) launch them through ActivityThread.startActivityNow,
 * which first asks whether the intent is for the SDK sandbox with the thread's system context.
 * Robolectric's ActivityThread has no system context, so that question throws; an app's own
 * activity is never a sandbox activity, and this shadow answers so. Registered for every test in
 * robolectric.properties.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false, minSdk = 34)
public class EmbeddedActivities {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
