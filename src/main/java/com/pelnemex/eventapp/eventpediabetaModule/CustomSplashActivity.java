/*
 * Shows a splash image for an event, then moves on to either the matchmaking screen or the main
 * fragments container and closes itself. It moves on after four seconds or when the cancel image
 * is tapped, whichever comes first. onCreate reads the event key and two login flags from the
 * launching intent, loads the image named by the "Path" extra with Glide, starts a timer thread
 * and wires the cancel button. The timer and the cancel handler both go through claimLeave first,
 * so only the first of them navigates and the other returns. On a configuration change, phones are
 * locked to portrait.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.matchmaking.MatchMakingContainerActivity;

public class CustomSplashActivity extends Activity {

    /**
     * Event key from the launching intent; it is null when the extra is absent, and then no splash
     * image is loaded.
     */
    String eventkey = null;
    ApplicationSettings AppSetting;
    /**
     * Default used only when reading the extras throws; otherwise onCreate sets it from the intent
     * or to false.
     */
    boolean display_login_wizard = true;
    boolean event_level_login_flag = false;
    /**
     * Set once by claimLeave and never reset, so navigation can happen at most once per instance.
     */
    private boolean leaving = false;

    /**
     * Synchronized test-and-set used by both the timer thread and the UI thread. The first caller
     * gets true and every later call gets false.
     */
    private synchronized boolean claimLeave() {
        if (leaving) return false;
        leaving = true;
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_splash);

        ImageView sp_page = (ImageView) findViewById(R.id.sp_page);
        // The timer thread and the cancel handler below capture and read this local instance.
        ApplicationSettings AppSetting = ApplicationSettings.getAppSetting(getApplicationContext());

        eventkey = getIntent().getStringExtra("eventkey");

        // If the intent carries no extras, getExtras() returns null and the exception is
        // swallowed. That leaves display_login_wizard true and event_level_login_flag false.
        try {
            if (getIntent().getExtras().containsKey("display_login_wizard")) {
                display_login_wizard = getIntent().getBooleanExtra("display_login_wizard", false);
            } else {
                display_login_wizard = false;
            }

            if (getIntent().getExtras().containsKey("event_level_login_flag")) {
                event_level_login_flag = getIntent().getBooleanExtra("event_level_login_flag", false);
            } else {
                event_level_login_flag = false;
            }
        } catch (Exception ex) {

        }

        // The image loads only for an event launch that also has a Path extra. Backslashes become
        // slashes, so "img\a.png" turns into "img/a.png", and the placeholder shows until Glide
        // finishes.
        if (eventkey != null) {

            String path = getIntent().getStringExtra("Path");
            if (path != null) {
                path = path.replace("\\", "/");
                try {
                    Glide.with(this).load(path).placeholder(R.drawable.img_download_dummy).into(sp_page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Show the splash for a fixed time, then continue to the next screen
        Thread logoTimer = new Thread() {
            public void run() {
                try {
                    sleep(4000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // This sits in finally, so navigation still happens when the sleep is
                    // interrupted, unless the splash was already closed or cancel was tapped.
                    if (CustomSplashActivity.this.isFinishing() || !claimLeave()) return;
                    Intent nextIntent = null;


                    // Matchmaking is chosen only when every part holds: the first-time wizard
                    // preference is set, the global event key is non-blank, the intent's wizard
                    // flag is true, registration is required by settings or by the event-level
                    // flag, and the client is registered for ApplicationClass.ClientKey. Otherwise
                    // the main container opens with the same event key.
                    if (writeRegistrationData.getDisplayLoginWizardFlagFirstTime(getApplicationContext()) && ApplicationClass.EventKey != null  && ApplicationClass.EventKey.trim().length()>0 && display_login_wizard &&

                            (AppSetting.isIsRegistrationRequired() || event_level_login_flag) &&

                            writeRegistrationData.checkPreferencesClientRegister(getApplicationContext(), ApplicationClass.ClientKey)) {

                        nextIntent = new Intent(getApplicationContext(), MatchMakingContainerActivity.class);

                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // setFlags replaces the NEW_TASK flag added just above, so this intent
                        // carries only CLEAR_TOP and SINGLE_TOP.
                        nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        nextIntent.putExtra("fromMenuClick", false);
                        startActivity(nextIntent);
                    } else {
                        nextIntent = new Intent(CustomSplashActivity.this, MainFragmentsContainerActivity.class);
                        nextIntent.putExtra("eventkey", getIntent().getStringExtra("eventkey"));
                        nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(nextIntent);
                    }

                    // Reached after either branch, so the splash is removed from the back stack.
                    CustomSplashActivity.this.finish();
                }

            }
        };
        logoTimer.start();


        ImageView cancel = (ImageView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without doing anything when the timer has already claimed navigation.
                if (!claimLeave()) return;
                // Same destination test as the timer. Here the matchmaking intent keeps NEW_TASK,
                // has no CLEAR_TOP, and is started from the application context.
                if (writeRegistrationData.getDisplayLoginWizardFlagFirstTime(getApplicationContext()) && ApplicationClass.EventKey != null  && ApplicationClass.EventKey.trim().length()>0 && display_login_wizard &&

                        ( AppSetting.isIsRegistrationRequired() || event_level_login_flag ) &&

                        writeRegistrationData.checkPreferencesClientRegister(getApplicationContext(), ApplicationClass.ClientKey)) {

                    Intent mainIntent = new Intent(getApplicationContext(), MatchMakingContainerActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("fromMenuClick", false);
                    getApplicationContext().startActivity(mainIntent);

                } else {
                    Intent mainIntent = new Intent(CustomSplashActivity.this, MainFragmentsContainerActivity.class);
                    mainIntent.putExtra("eventkey", getIntent().getStringExtra("eventkey"));
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(mainIntent);

                }
                // Only the cancel path records the event key in the application's custom sponsors
                // map with true.
                ApplicationClass appclass = ((ApplicationClass) getApplicationContext());
                appclass.setCustomSponsorsmap(eventkey, true);

                CustomSplashActivity.this.finish();


            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean istablate = new writeRegistrationData().isTablet(CustomSplashActivity.this);

        // Phones are forced to portrait on each configuration change; tablets keep their current
        // orientation.
        if (!istablate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


    }

    /**
     * Scales a bitmap by the display's scaled density, so a 100x50 bitmap at density 2.0 becomes
     * 200x100. Returns null if any step throws.
     */
    private Bitmap getScaledBitMapBaseOnScreenSize(Bitmap bitOrg) {


        Bitmap resizedBitmap = null;
        try {

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            /** getting width & height of a Bitmap */
            int width = bitOrg.getWidth();
            int height = bitOrg.getHeight();


            /** getting display density */
            float viewDensity = dm.scaledDensity;


            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(viewDensity, viewDensity);


            // "RECREATE" THE NEW BITMAP
            resizedBitmap = Bitmap.createBitmap(bitOrg, 0, 0, width, height, matrix, true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resizedBitmap;
    }


}
