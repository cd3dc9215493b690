package com.pelnemex.eventapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks shared by the screens that write to the device calendar.
 */
public class AppPermissionUtill {

    /**
     * True when both READ_CALENDAR and WRITE_CALENDAR are granted. Asking for them is left to the
     * caller.
     */
    public static boolean checkCalenderPermission(Context context) {
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }
}
