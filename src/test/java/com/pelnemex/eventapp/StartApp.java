/*
 * Drives the app as a user would and records each screen. start() launches the splash, waits for
 * the event list, taps the chosen event, takes its download and answers the notifications
 * question, then opens the downloaded event. It follows each screen the app starts until the
 * event's own screen opens. Each step goes through show(), which numbers its output so the saved
 * PNGs sort in the order they were taken.
 */
package com.pelnemex.eventapp;

import android.app.Activity;
import android.content.Intent;

import com.pelnemex.eventapp.eventpediabetaModule.EventListActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The start command (README): starts the backend stand-in and the real SplashActivity under
 * Robolectric, follows where the app routes (event list, download of an event, the event's menu),
 * and for each screen prints its visible text and saves a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Prints a header, each line of visible text and the path savePng returns; the name becomes
     * the file name, so "2-event-list" is saved as target/screens/2-event-list.png.
     */
    static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String line : AppHost.visibleText(activity)) {
            System.out.println("   " + line);
        }
        System.out.println("   -> " + AppHost.savePng(activity, new File("target/screens/" + name + ".png")));
    }

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        SplashActivity splash = AppHost.launch(SplashActivity.class, null);
        show(splash, "1-splash");
        EventListActivity list = AppHost.follow(EventListActivity.class, 15000);
        AppHost.settle(3000);
        show(list, "2-event-list");
        // Run with -Devent=... to choose another event; a name not on the list ends the run
        // quietly instead of failing it.
        String event = System.getProperty("event", "Demo Summit");
        if (!AppHost.clickText(list.getWindow().getDecorView(), event)) {
            System.out.println("no event named " + event);
            return;
        }
        show(list, "3-download-dialog");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivDownload));
        // Checks every 100 ms, up to 600 times (about 60 s), until the latest dialog holds a
        // cancel button, which is the sign the notifications question is showing.
        for (int t = 0; t < 600 && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel) == null; t++) {
            AppHost.settle(100);
        }
        show(list, "4-notifications-question");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        AppHost.settle(2000);
        show(list, "5-downloaded");
        AppHost.clickText(list.getWindow().getDecorView(), event);
        Activity screen = list;
        // Screens are numbered on from 6. Each started intent is launched by hand from its
        // component's class name. The loop ends at the event's screen, or when nothing starts
        // within 60 s.
        for (int i = 6; !(screen instanceof MainFragmentsContainerActivity); i++) {
            Intent next = AppHost.nextStarted(60000);
            if (next == null) {
                System.out.println("the app opened no further screen");
                return;
            }
            screen = AppHost.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            AppHost.settle(2000);
            show(screen, i + "-" + screen.getClass().getSimpleName());
        }
    }
}
