package com.pelnemex.eventapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnemex.eventapp.AppHost;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.applogin.AppLevelLoginActivity;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.CustomSplashActivity;
import com.pelnemex.eventapp.eventpediabetaModule.DialougActivity;
import com.pelnemex.eventapp.eventpediabetaModule.EventDownloadActivityNew;
import com.pelnemex.eventapp.eventpediabetaModule.EventListActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SplashActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.loginwizard.LoginWizardContainerActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.TurnOutNowSettings;
import com.sylefen.sdk.util.UpgradeDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Start and account jobs: start, event list, single-event build, download, updates, delete, accounts. Each test
 * starts at the launcher (or AppHost.openEvent) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountJobsTest {

    @Before
    public void freshStatics() {
        // Statics of the app live as long as the test JVM's sandbox; a new install starts with them unset.
        ApplicationSettingClass.isUpdateAvailable = false;
        ApplicationClass.aftersignInIntent = null;
        ApplicationClass.DownloadEventKeyAfterSignIn = "";
        ApplicationClass.isUserLogout = false;
        com.pelnemex.eventapp.eventpediabetaModule.ApplicationSettings.AppSetting = null;
        com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource._instance = null;
    }

    // ------------------------------------------------------------------ helpers

    private static SQLiteDatabase db() {
        File f = RuntimeEnvironment.getApplication().getDatabasePath(MeetingCaddieSQLiteHelper.EVENT_DATABASE_NAME);
        return SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private static List<String> column(String sql, String... args) {
        List<String> out = new ArrayList<>();
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    private static File files(String path) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
    }

    private static EventListActivity eventList() throws Exception {
        AppHost.startServer();
        AppHost.launch(SplashActivity.class, null);
        EventListActivity list = AppHost.follow(EventListActivity.class, 15000);
        assertNotNull("the splash opened no event list", list);
        AppHost.settle(1500);
        return list;
    }

    /** Starts the single-event build of {@code eventKey} from its launcher and returns the download screen it opens. */
    private static EventDownloadActivityNew singleEventBuild(String eventKey) throws Exception {
        AppHost.startServer();
        ApplicationClass.EventKey = eventKey;
        AppHost.launch(SplashActivity.class, null);
        return AppHost.follow(EventDownloadActivityNew.class, 15000);
    }

    /** Runs the app until a dialog shows the view {@code id}. */
    private static Dialog waitForDialogWith(int id, long ms) {
        for (long t = 0; t < ms; t += 100) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
            AppHost.settle(100);
        }
        throw new AssertionError("no dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /**
     * Opens the event's context menu (the header's menu button; on the event's menu, which hides the header on a
     * phone, a swipe in from the edge), unless it is open, and taps a row of it; returns the rows it shows.
     */
    private static List<String> contextMenu(MainFragmentsContainerActivity event, String row) {
        ListView rows = event.getSlide_me().isDrawerOpen(Gravity.END) ? event.findViewById(R.id.lvContextMenu)
                : AppHost.openContextMenu(event);
        List<String> shown = AppHost.listedRows(rows);
        if (row != null) {
            assertTrue(row + " not in the context menu " + shown, shown.contains(row));
            assertTrue(row, AppHost.clickItem(rows, row));
        }
        return shown;
    }

    private static void search(Activity list, String text) {
        EditText box = list.findViewById(R.id.ed_eventSearch);
        // a finger taps the box to type in it (which shows its Cancel)
        AppHost.tap(box);
        box.requestFocus();
        // Robolectric answers getCurrentFocus from its own field, not from the focused view.
        org.robolectric.Shadows.shadowOf(list).setCurrentFocus(box);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(1500);
    }

    private static void longClickText(View root, String text) {
        View view = AppHost.findByText(root, text);
        while (view != null && !view.isLongClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("nothing to hold under " + text, view);
        AppHost.hold(view);
    }

    /** Opens the sign-in screen from the context menu's Login row. */
    private static Activity signInScreen(MainFragmentsContainerActivity event) {
        contextMenu(event, "Login");
        return AppHost.launch(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, AppHost.nextStarted(1000));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Presses the screen's button and runs the app until the screen finishes (at most 10 s). */
    private static boolean pressUntilFinished(Activity screen, int button) {
        AppHost.tap(screen.findViewById(button));
        for (int t = 0; t < 100 && !screen.isFinishing(); t++) {
            AppHost.settle(100);
        }
        return screen.isFinishing();
    }

    /** Downloads the event the list shows under this name (the download button, "No" to notifications). */
    private static void download(EventListActivity list, String name) {
        assertTrue(AppHost.clickText(list.getWindow().getDecorView(), name));
        AppHost.tap(waitForDialogWith(R.id.ivDownload, 2000).findViewById(R.id.ivDownload));
        AppHost.settle(300);
    }

    // ------------------------------------------------------------------ start, routing, schema

    /** Launcher → client settings and language strings fetched → the client's upcoming events listed. */
    @Test
    public void startFetchesClientSettingsAndListsTheUpcomingEvents() throws Exception {
        EventListActivity list = eventList();
        List<String> shown = AppHost.visibleText(list);
        assertTrue(shown.toString(), shown.contains("Demo Summit"));
        assertTrue(shown.toString(), shown.contains("Springfield, IL, USA"));
        assertFalse("the past event is not in Upcoming: " + shown, shown.contains("Demo Expo (last year)"));
        assertTrue(files("demo-client/AppSettings.json").isFile());
        assertTrue(files("Resources.json").isFile());
    }

    /** On a tablet-size screen (a diagonal of 7 inches or more): the event list, the download and the event open. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void tabletOpensTheEventListAndTheEvent() throws Exception {
        // No event screen has run yet on a new install.
        MainFragmentsContainerActivity.mActivity = null;
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        assertTrue(ApplicationClass.isTablet);
        assertNotNull("the event did not open", event);
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("Sessions"));
    }

    /** The launch upgrades an older database: new Event columns and the tables added since. */
    @Test
    public void launchUpgradesTheDatabaseSchema() throws Exception {
        AppHost.startServer();
        AppHost.launch(SplashActivity.class, null);
        List<String> tables = column("select name from sqlite_master where type='table'");
        for (String t : new String[]{"chat_group_table", "profile_scan", "Presentation_Favorite", "Winners_Favorite"}) {
            assertTrue(t + " missing from " + tables, tables.contains(t));
        }
        List<String> eventColumns = column("select name from pragma_table_info('Event')");
        for (String c : new String[]{"is_opt_in", "CEV_RequireLoginFlag", "ContentSize"}) {
            assertTrue(c + " missing from " + eventColumns, eventColumns.contains(c));
        }
        assertTrue(column("select name from pragma_table_info('message')").contains("message_group_key"));
    }

    /** Start gate: when the client asks for a profile, the splash offers register / sign in / skip; skip goes on and is kept. */
    @Test
    public void profileGateOffersSkipAndRemembersIt() throws Exception {
        AppHost.startServer();
        // The client's cached settings (as the app stores them) ask for a profile.
        File settings = files("demo-client/AppSettings.json");
        settings.getParentFile().mkdirs();
        Files.write(settings.toPath(), ("{\"Settings\":{\"Culture\":\"en-US\",\"DocumentCenterClientsURL\":\"\",\"DocumentCenterEventsURL\":\"\","
                + "\"DefaultPassword\":\"\",\"IsCreateProfile\":true,\"IsRegistrationRequired\":false,\"IsUserProfilewiseEventList\":false}}")
                .getBytes(StandardCharsets.UTF_8));
        AppHost.launch(SplashActivity.class, null);
        Intent toGate = AppHost.nextStarted(15000);
        assertEquals(DialougActivity.class.getName(), toGate.getComponent().getClassName());
        DialougActivity gate = AppHost.launch(DialougActivity.class, toGate);
        List<String> shown = AppHost.visibleText(gate);
        assertTrue(shown.toString(), shown.contains("Register") && shown.contains("Sign In") && shown.contains("Skip"));
        AppHost.tap(gate.findViewById(R.id.Skip));
        assertNotNull("skip did not go on to the event list", AppHost.follow(EventListActivity.class, 3000));

        AppHost.launch(SplashActivity.class, null);
        Intent next = AppHost.nextStarted(15000);
        assertEquals(EventListActivity.class.getName(), next.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ browse

    /** Past tab, the name filter and the search by event passcode. */
    @Test
    public void eventListTabsFilterAndPasscodeSearch() throws Exception {
        EventListActivity list = eventList();
        View root = list.getWindow().getDecorView();
        assertTrue(AppHost.clickText(root, "Past"));
        AppHost.settle(1500);
        List<String> past = AppHost.visibleText(list);
        assertTrue(past.toString(), past.contains("Demo Expo (last year)"));
        assertFalse(past.toString(), past.contains("Demo Summit"));

        assertTrue(AppHost.clickText(root, "Upcoming"));
        AppHost.settle(1500);
        search(list, "no such event");
        assertFalse(AppHost.visibleText(list).contains("Demo Summit"));
        AppHost.tap(list.findViewById(R.id.btn_cancel));
        AppHost.settle(500);
        assertTrue(AppHost.visibleText(list).contains("Demo Summit"));

        assertTrue(AppHost.clickText(root, "Event Passcode"));
        search(list, "EXPO");
        List<String> found = AppHost.visibleText(list);
        assertTrue(found.toString(), found.contains("Demo Expo (last year)"));
        assertFalse(found.toString(), found.contains("Demo Summit"));
    }

    // ------------------------------------------------------------------ single-event build, routing

    /** EventKey set, no Event row → EventDownloadActivityNew downloads the event and opens it; next launch goes straight in. */
    @Test
    public void singleEventBuildDownloadsItsEventThenOpensItDirectly() throws Exception {
        EventDownloadActivityNew download = singleEventBuild("ev-upcoming-1");
        assertNotNull("no download screen for the single-event build", download);
        AppHost.tap(waitForDialogWith(R.id.dialog_cancel, 60000).findViewById(R.id.dialog_cancel));
        MainFragmentsContainerActivity event = AppHost.follow(MainFragmentsContainerActivity.class, 10000);
        assertNotNull("the downloaded event did not open", event);
        for (int t = 0; t < 50 && !AppHost.screenText(event).contains("Sessions"); t++) {
            AppHost.settle(100);
        }
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("Sessions"));
        assertEquals(List.of("ev-upcoming-1"), column("select CEV_ClientEventKEY from Event"));

        AppHost.launch(SplashActivity.class, null);
        Intent next = AppHost.nextStarted(15000);
        assertEquals(MainFragmentsContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ev-upcoming-1", next.getStringExtra("eventkey"));
    }

    /** The single-event build of an event with a sponsor splash shows it after the download (closing it opens the event) and at the next start. */
    @Test
    public void sponsorSplashShowsAfterTheSingleEventDownload() throws Exception {
        singleEventBuild("ev-past-1");
        Dialog gate = waitForDialogWith(R.id.ed_accesscode, 5000);
        ((EditText) gate.findViewById(R.id.ed_accesscode)).setText("EXPO2026");
        AppHost.tap(gate.findViewById(R.id.ok));
        AppHost.tap(waitForDialogWith(R.id.dialog_cancel, 60000).findViewById(R.id.dialog_cancel));
        Intent splash = AppHost.nextStarted(10000);
        assertEquals(CustomSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getStringExtra("Path"), splash.getStringExtra("Path").contains("/ev-past-1/SponsorSplash/"));
        assertTrue(new File(splash.getStringExtra("Path")).length() > 0);
        AppHost.tap(AppHost.launch(CustomSplashActivity.class, splash).findViewById(R.id.cancel));
        assertNotNull("the splash did not go on to the event", AppHost.follow(MainFragmentsContainerActivity.class, 3000));
        // the app's next start shows it from the launch route's folder
        AppHost.launch(SplashActivity.class, null);
        Intent again = AppHost.nextStarted(10000);
        assertEquals(CustomSplashActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getStringExtra("Path"), again.getStringExtra("Path").contains("/ev-past-1-sponsorsplash/"));
    }

    /**
     * At the start of a single-event build whose event changed since its download, on a slow network: the splash
     * shows at once, and the event's Info, fetched behind it, decides its sponsor splash.
     */
    @Test
    public void splashFetchesAFlaggedEventsInfoWithoutHoldingItsScreen() throws Exception {
        singleEventBuild("ev-past-1");
        Dialog gate = waitForDialogWith(R.id.ed_accesscode, 5000);
        ((EditText) gate.findViewById(R.id.ed_accesscode)).setText("EXPO2026");
        AppHost.tap(gate.findViewById(R.id.ok));
        AppHost.tap(waitForDialogWith(R.id.dialog_cancel, 60000).findViewById(R.id.dialog_cancel));
        assertNotNull(AppHost.nextStarted(10000));
        // The download is older than the organiser's change that turned the sponsor splash on.
        try (SQLiteDatabase db = db()) {
            db.execSQL("update Event set ServerDateTime = ? where CEV_ClientEventKEY = ?", new Object[]{"\"2000-01-01 00:00:00\"\n", "ev-past-1"});
        }
        File info = files("ev-past-1/Info.json");
        String before = Files.readString(info.toPath()).replace("\"DisplayEventLevelSponsorSplash\":true", "\"DisplayEventLevelSponsorSplash\":false");
        assertTrue(before.contains("\"DisplayEventLevelSponsorSplash\":false"));
        Files.writeString(info.toPath(), before);

        try (java.net.ServerSocket slow = slowRelay(3000)) {
            long start = System.currentTimeMillis();
            AppHost.launch(SplashActivity.class, null);
            long held = System.currentTimeMillis() - start;
            assertTrue("the splash held its screen for " + held + " ms", held < 2000);
            // the splash's four seconds and the held download, in real time
            Thread.sleep(5000);
            Intent next = AppHost.nextStarted(5000);
            assertEquals(CustomSplashActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("Path"), next.getStringExtra("Path").contains("/ev-past-1-sponsorsplash/"));
        }
    }

    /** Points the app at a relay to the backend stand-in that holds each connection {@code ms} before passing it on. */
    private static java.net.ServerSocket slowRelay(long ms) throws java.io.IOException {
        java.net.URL stand = new java.net.URL(ApplicationClass.EventsUrl);
        java.net.ServerSocket relay = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!relay.isClosed()) {
                java.net.Socket app = relay.accept();
                daemon(() -> {
                    Thread.sleep(ms);
                    try (app; java.net.Socket server = new java.net.Socket(stand.getHost(), stand.getPort())) {
                        daemon(() -> {
                            app.getInputStream().transferTo(server.getOutputStream());
                            server.shutdownOutput();
                        });
                        server.getInputStream().transferTo(app.getOutputStream());
                    }
                });
            }
        });
        ApplicationClass.EventsUrl = "http://127.0.0.1:" + relay.getLocalPort() + "/";
        return relay;
    }

    private interface Work {
        void run() throws Exception;
    }

    private static void daemon(Work work) {
        Thread t = new Thread(() -> {
            try {
                work.run();
            } catch (Exception e) {
                // the relay closed, or a side hung up
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Opening a downloaded event with a sponsor splash from the event list shows the splash first. */
    @Test
    public void sponsorSplashShowsWhenADownloadedEventIsOpened() throws Exception {
        EventListActivity list = pastExpoDownloadedWithItsCode();
        assertTrue(AppHost.clickText(list.getWindow().getDecorView(), "Demo Expo (last year)"));
        Intent splash = AppHost.nextStarted(5000);
        assertEquals(CustomSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getStringExtra("Path"), new File(splash.getStringExtra("Path")).getParentFile().getName().equals("ev-past-1-sponsorsplash"));
        assertTrue(new File(splash.getStringExtra("Path")).length() > 0);
    }

    /** The event list after "Demo Expo (last year)" is downloaded from the Past tab with its access code. */
    private EventListActivity pastExpoDownloadedWithItsCode() throws Exception {
        EventListActivity list = eventList();
        AppHost.clickText(list.getWindow().getDecorView(), "Past");
        AppHost.settle(1500);
        download(list, "Demo Expo (last year)");
        Dialog gate = waitForDialogWith(R.id.ed_accesscode, 2000);
        ((EditText) gate.findViewById(R.id.ed_accesscode)).setText("EXPO2026");
        AppHost.tap(gate.findViewById(R.id.ok));
        AppHost.tap(waitForDialogWith(R.id.dialog_cancel, 60000).findViewById(R.id.dialog_cancel));
        AppHost.settle(500);
        return list;
    }

    /** Closing the sponsor splash before its four seconds opens the event once; its timer opens it no second time. */
    @Test
    public void closingTheSponsorSplashOpensTheEventOnce() throws Exception {
        EventListActivity list = pastExpoDownloadedWithItsCode();
        assertTrue(AppHost.clickText(list.getWindow().getDecorView(), "Demo Expo (last year)"));
        AppHost.tap(AppHost.launch(CustomSplashActivity.class, AppHost.nextStarted(5000)).findViewById(R.id.cancel));
        assertNotNull(AppHost.follow(MainFragmentsContainerActivity.class, 3000));
        Thread.sleep(4500);
        assertEquals("opened again", null, AppHost.nextStarted(1000));
    }

    /** On a phone held sideways: an event whose sponsor splash has portrait images only opens without the splash. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void portraitOnlySponsorSplashIsSkippedInLandscape() throws Exception {
        EventListActivity list = pastExpoDownloadedWithItsCode();
        // the event's splash as if it came with its portrait images only (width below height)
        for (File image : files("ev-past-1-sponsorsplash").listFiles()) {
            String[] size = image.getName().replace(".png", "").split("_");
            if (Integer.parseInt(size[1]) >= Integer.parseInt(size[2])) {
                assertTrue(image.delete());
            }
        }
        assertTrue(AppHost.clickText(list.getWindow().getDecorView(), "Demo Expo (last year)"));
        Intent next = AppHost.nextStarted(5000);
        assertEquals(MainFragmentsContainerActivity.class.getName(), next.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ download

    /** The list's download stores the event (row, module files) and opens its menu. */
    @Test
    public void downloadStoresTheEventAndOpensItsMenu() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        assertNotNull(event);
        List<String> menu = AppHost.screenText(event);
        assertTrue(menu.toString(), menu.contains("Event Info") && menu.contains("Sessions"));
        assertEquals(List.of("Demo Summit"), column("select CEV_LongName from Event where CEV_ClientEventKEY = ?", "ev-upcoming-1"));
        for (String f : new String[]{"Menu.json", "Info.json", "Activities.json", "Presenters.json"}) {
            assertTrue(f, files("ev-upcoming-1/" + f).length() > 0);
        }
    }

    /** The TurnOutNow settings asked for another event and then for the downloaded one are each event's own. */
    @Test
    public void turnOutNowSettingsAreThoseOfTheEventAskedFor() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        assertNull(TurnOutNowSettings.getTurnOutNowSettings(event, "ev-past-1").getTurnOutNowWelcomeMessage());
        assertEquals("Welcome to TurnOutNow", TurnOutNowSettings.getTurnOutNowSettings(event, "ev-upcoming-1").getTurnOutNowWelcomeMessage());
    }

    /** Download gate: an event with an access code downloads only after the right code. */
    @Test
    public void accessCodeGateRefusesAWrongCode() throws Exception {
        EventListActivity list = eventList();
        AppHost.clickText(list.getWindow().getDecorView(), "Past");
        AppHost.settle(1500);
        download(list, "Demo Expo (last year)");
        Dialog gate = waitForDialogWith(R.id.ed_accesscode, 2000);
        ((EditText) gate.findViewById(R.id.ed_accesscode)).setText("guess");
        AppHost.tap(gate.findViewById(R.id.ok));
        AppHost.settle(1000);
        assertTrue("the gate closed on a wrong code", gate.isShowing());
        assertTrue(column("select CEV_ClientEventKEY from Event").isEmpty());

        ((EditText) gate.findViewById(R.id.ed_accesscode)).setText(" EXPO2026 ");
        AppHost.tap(gate.findViewById(R.id.ok));
        assertFalse(gate.isShowing());
        AppHost.tap(waitForDialogWith(R.id.dialog_cancel, 60000).findViewById(R.id.dialog_cancel));
        AppHost.settle(500);
        assertEquals(List.of("ev-past-1"), column("select CEV_ClientEventKEY from Event"));
    }

    // ------------------------------------------------------------------ updates

    /** An event downloaded before the organiser's last change is flagged when opened; Check Updates fetches it again. */
    @Test
    public void checkUpdatesFetchesAChangedEvent() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        // The download is made older than the stand-in's data files.
        try (SQLiteDatabase db = db()) {
            db.execSQL("update Event set ServerDateTime = ? where CEV_ClientEventKEY = ?", new Object[]{"\"2000-01-01 00:00:00\"\n", "ev-upcoming-1"});
        }
        contextMenu(event, "My Events");
        EventListActivity list = AppHost.follow(EventListActivity.class, 2000);
        AppHost.settle(1000);
        AppHost.clickText(list.getWindow().getDecorView(), "My Events");
        assertTrue(AppHost.clickText(list.getWindow().getDecorView(), "Demo Summit"));
        assertTrue("the changed event is not flagged", ApplicationSettingClass.isUpdateAvailable);
        event = AppHost.follow(MainFragmentsContainerActivity.class, 10000);
        AppHost.settle(1000);
        assertTrue(AppHost.clickItem(event.getWindow().getDecorView(), "Check Updates"));
        for (int t = 0; t < 600 && ApplicationSettingClass.isUpdateAvailable; t++) {
            AppHost.settle(100);
        }
        assertFalse("the update did not finish", ApplicationSettingClass.isUpdateAvailable);
        String stamp = column("select ServerDateTime from Event where CEV_ClientEventKEY = ?", "ev-upcoming-1").get(0);
        assertFalse("the update kept the old download date: " + stamp, stamp.contains("2000-01-01"));
    }

    /** An event opened again with nothing changed since its download is not flagged for an update. */
    @Test
    public void unchangedEventIsNotFlaggedForAnUpdate() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        contextMenu(event, "My Events");
        EventListActivity list = AppHost.follow(EventListActivity.class, 2000);
        AppHost.settle(1000);
        AppHost.clickText(list.getWindow().getDecorView(), "My Events");
        assertTrue(AppHost.clickText(list.getWindow().getDecorView(), "Demo Summit"));
        assertFalse("an unchanged event is flagged", ApplicationSettingClass.isUpdateAvailable);
        assertNotNull(AppHost.follow(MainFragmentsContainerActivity.class, 10000));
    }

    /** Check Updates on an event unchanged since its download says that it is up to date. */
    @Test
    public void checkUpdatesOnAnUnchangedEventSaysItIsUpToDate() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        assertTrue(AppHost.clickItem(event.getWindow().getDecorView(), "Check Updates"));
        assertTrue(AppHost.visibleText(event).toString(), AppHost.visibleText(event).contains("Event information is up to date"));
    }

    /** Yes on the app upgrade dialog downloads the new build and hands the installer a content URI it may read. */
    @Test
    public void upgradeDialogHandsTheInstallerAContentUri() throws Exception {
        AppHost.startServer();
        AppHost.launch(UpgradeDialogActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpgradeDialogActivity.class)
                .putExtra(UpgradeDialogActivity.DOWNLOAD_URL, ApplicationClass.EventsUrl + "privacy-policy"));
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        // the download runs on its own thread: the installer is waited for in real time
        Intent install = null;
        for (long end = System.currentTimeMillis() + 30000; install == null && System.currentTimeMillis() < end; ) {
            install = AppHost.nextStarted(100);
        }
        assertNotNull(install);
        assertEquals("content", install.getData().getScheme());
        assertTrue(install.toString(), (install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    // ------------------------------------------------------------------ delete

    /** Holding a downloaded event in My Events and confirming removes its row and files. */
    @Test
    public void holdingADownloadedEventDeletesIt() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        contextMenu(event, "My Events");
        EventListActivity list = AppHost.follow(EventListActivity.class, 2000);
        AppHost.settle(1000);
        View root = list.getWindow().getDecorView();
        AppHost.clickText(root, "My Events");
        longClickText(root, "Demo Summit");
        AppHost.tap(waitForDialogWith(R.id.dialog_ok, 1000).findViewById(R.id.dialog_ok));
        AppHost.settle(500);
        assertTrue(column("select CEV_ClientEventKEY from Event").isEmpty());
        String[] left = files("ev-upcoming-1").list();
        assertTrue("files left: " + java.util.Arrays.toString(left), left == null || left.length == 0);
        assertFalse(AppHost.visibleText(list).contains("Demo Summit"));
    }

    // ------------------------------------------------------------------ accounts

    /** Sign in from the context menu; a wrong password is refused, the right one signs in. */
    @Test
    public void signInFromTheContextMenu() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        contextMenu(event, "Login");
        Intent signIn = AppHost.nextStarted(1000);
        Activity screen = AppHost.launch(com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, signIn);
        ((TextView) screen.findViewById(R.id.ed_username)).setText("ann@example.com");
        ((TextView) screen.findViewById(R.id.ed_password)).setText("wrong");
        AppHost.tap(screen.findViewById(R.id.ok));
        AppHost.settle(2000);
        assertFalse("a wrong password signed in", screen.isFinishing());

        AppHost.signIn(event, signIn, "ann@example.com", "welcome1");
        List<String> rows = contextMenu(event, null);
        assertTrue(rows.toString(), rows.contains("Logout") && rows.contains("My Profile"));
        assertEquals("up-ann", com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData.getUserProfileKEY(event, ApplicationClass.ClientKey));
    }

    /** Register on the sign-in screen makes an account: the app is signed in with it, and after Logout it signs in again. */
    @Test
    public void registerMakesAnAccountThatSignsIn() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        Activity screen = signInScreen(event);
        AppHost.tap(screen.findViewById(R.id.register));
        for (int t = 0; t < 50 && screen.findViewById(R.id.edProfileFirstName) == null; t++) {
            AppHost.settle(100);
        }
        type(screen, R.id.edProfileFirstName, "Hana");
        type(screen, R.id.edProfileLastName, "Hill");
        type(screen, R.id.edProfileEmail, "hana@example.com");
        type(screen, R.id.edProfilePassword, "spring2");
        assertTrue("the registration did not finish: " + AppHost.visibleText(screen), pressUntilFinished(screen, R.id.btnSaveProfile));
        // the finished screen's result goes back to the event, as on a device (its context menu then offers Logout)
        org.robolectric.Shadows.shadowOf(event).receiveResult(screen.getIntent(), org.robolectric.Shadows.shadowOf(screen).getResultCode(),
                org.robolectric.Shadows.shadowOf(screen).getResultIntent());
        AppHost.settle(500);
        String key = writeRegistrationData.getUserProfileKEY(event, ApplicationClass.ClientKey);
        assertTrue(key, key.startsWith("up-"));

        contextMenu(event, "Logout");
        contextMenu(event, "Login");
        AppHost.signIn(event, AppHost.nextStarted(1000), "hana@example.com", "spring2");
        assertEquals(key, writeRegistrationData.getUserProfileKEY(event, ApplicationClass.ClientKey));
    }

    /** Register on the sign-in screen shows the profile form without the loading wheel above it. */
    @Test
    public void registerShowsTheProfileFormWithoutTheLoadingWheel() throws Exception {
        Activity screen = signInScreen(AppHost.openEvent("Demo Summit"));
        AppHost.tap(screen.findViewById(R.id.register));
        for (int t = 0; t < 50 && screen.findViewById(R.id.edProfileFirstName) == null; t++) {
            AppHost.settle(100);
        }
        assertNotNull(AppHost.visibleText(screen).toString(), screen.findViewById(R.id.edProfileFirstName));
        assertEquals("the loading wheel still shows above the form", View.GONE, screen.findViewById(R.id.llProgressWheel).getVisibility());
    }

    /** Forgot password: an unknown e-mail is refused; for a known one the app says where the new password went. */
    @Test
    public void forgotPasswordRefusesAnUnknownEmailAndAnswersAKnownOne() throws Exception {
        Activity screen = signInScreen(AppHost.openEvent("Demo Summit"));
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.clickText(screen.getWindow().getDecorView(), "Forgot password?"));
        type(screen, R.id.txt_email, "nobody@example.com");
        AppHost.tap(screen.findViewById(R.id.Submit_Reset_Password_Mail_Send));
        AppHost.settle(1500);
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).contains("E-mail does not exist. Please try again"));
        type(screen, R.id.txt_email, "ann@example.com");
        AppHost.tap(screen.findViewById(R.id.Submit_Reset_Password_Mail_Send));
        AppHost.settle(1500);
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).toString().contains("has been send to following email address.\nann@example.com"));
    }

    /** A user whose password has expired is asked for a new one at sign-in; the new one is kept and signs in. */
    @Test
    public void expiredPasswordIsChangedAtSignInAndTheNewOneSignsIn() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        Activity screen = signInScreen(event);
        type(screen, R.id.ed_username, "dan@example.com");
        type(screen, R.id.ed_password, "welcome1");
        AppHost.tap(screen.findViewById(R.id.ok));
        AppHost.settle(2000);
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).containsAll(List.of("Current password", "New password")));
        type(screen, R.id.email_edittext, "dan@example.com");
        type(screen, R.id.old_password_edittext, "welcome1");
        type(screen, R.id.new_password_edittext, "summer2");
        type(screen, R.id.new_password_edittext_confirm, "summer2");
        AppHost.tap(screen.findViewById(R.id.Submit_Reset_Password));
        AppHost.settle(1500);
        assertEquals("Password reset sucessfully.", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.ed_username, "dan@example.com");
        type(screen, R.id.ed_password, "summer2");
        assertTrue(AppHost.visibleText(screen).toString(), pressUntilFinished(screen, R.id.ok));
        assertEquals("up-dan", writeRegistrationData.getUserProfileKEY(event, ApplicationClass.ClientKey));
    }

    /** The login wizard goes on from its settings screen when they cannot be saved (the server is not reached). */
    @Test
    public void loginWizardGoesOnWhenItsSettingsCannotBeSaved() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        contextMenu(event, "Login");
        AppHost.signIn(event, AppHost.nextStarted(1000), "ann@example.com", "welcome1");
        LoginWizardContainerActivity wizard = AppHost.launch(LoginWizardContainerActivity.class,
                new Intent(event, LoginWizardContainerActivity.class).putExtra("reqestCode", 0));
        AppHost.tap(wizard.findViewById(R.id.btnContinue));
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        AppHost.tap(wizard.btnNext);
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        assertNotNull(AppHost.visibleText(wizard).toString(), wizard.getMpsn());
        ApplicationClass.updateProfileSettings = "http://127.0.0.1:1/updateProfileSettings";
        AppHost.tap(wizard.btnNext);
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        assertNotNull(AppHost.visibleText(wizard).toString(), wizard.findViewById(R.id.btnGetStarted));
    }

    /** Logout from the context menu forgets the user; the row turns back to Login. */
    @Test
    public void logoutFromTheContextMenu() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        contextMenu(event, "Login");
        AppHost.signIn(event, AppHost.nextStarted(1000), "ann@example.com", "welcome1");
        contextMenu(event, "Logout");
        AppHost.settle(500);
        List<String> rows = contextMenu(event, null);
        assertTrue(rows.toString(), rows.contains("Login") && !rows.contains("Logout") && !rows.contains("My Profile"));
        assertTrue(ApplicationClass.isUserLogout);
    }

    // ------------------------------------------------------------------ application-level account

    /**
     * A single-event build whose event the client does not list says "not registered attendee" and opens the
     * app-level login, which refuses a wrong password and signs the app-level user in, going on to the download.
     */
    @Test
    public void unlistedEventLeadsToTheApplicationLogin() throws Exception {
        EventDownloadActivityNew download = singleEventBuild("ev-not-listed");
        Dialog notAttendee = waitForDialogWith(R.id.dialog_ok, 5000);
        assertTrue(AppHost.visibleText(download).toString(), AppHost.visibleText(download).toString().contains("You are not registered attendee"));
        AppHost.tap(notAttendee.findViewById(R.id.dialog_ok));
        Intent next = AppHost.nextStarted(1000);
        assertEquals(AppLevelLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LoginView", next.getStringExtra("Flag"));
        Activity login = AppHost.launch(AppLevelLoginActivity.class, next);
        assertFalse(login.isFinishing());
        assertTrue(column("select CEV_ClientEventKEY from Event").isEmpty());

        type(login, R.id.ed_username, "gina@example.com");
        type(login, R.id.ed_password, "welcome1");
        AppHost.tap(login.findViewById(R.id.ok));
        AppHost.settle(1500);
        assertEquals("Invalid e-mail address or password.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_password, "Welcome1");
        assertTrue(pressUntilFinished(login, R.id.ok));
        assertEquals("au-gina", writeRegistrationData.getApplicationUserKey(login));
        assertEquals(EventDownloadActivityNew.class.getName(), AppHost.nextStarted(1000).getComponent().getClassName());
    }

    /**
     * On the application login (reached as a user of a single-event build whose event the client does not list),
     * "Forgot password?" sends a known user's new password, and "Register" makes an account that waits for its
     * e-mail's verification; each pressed by its word.
     */
    @Test
    public void applicationLoginForgotPasswordAndRegisterByTheirWords() throws Exception {
        singleEventBuild("ev-not-listed");
        AppHost.tap(waitForDialogWith(R.id.dialog_ok, 5000).findViewById(R.id.dialog_ok));
        Activity login = AppHost.launch(AppLevelLoginActivity.class, AppHost.nextStarted(1000));
        View screen = login.getWindow().getDecorView();

        assertTrue(AppHost.visibleText(login).toString(), AppHost.clickText(screen, "Forgot password?"));
        type(login, R.id.txt_email, "gina@example.com");
        AppHost.tap(login.findViewById(R.id.Submit_Reset_Password_Mail_Send));
        AppHost.settle(1500);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("\ngina@example.com\n"));

        assertTrue(AppHost.visibleText(login).toString(), AppHost.clickText(screen, "Register"));
        type(login, R.id.ed_firstName, "Ivy");
        type(login, R.id.ed_lastName, "Irwin");
        type(login, R.id.ed_userID, "ivy@example.com");
        type(login, R.id.ed_password, "Spring3");
        type(login, R.id.confirm_ed_password, "Spring3");
        AppHost.tap(login.findViewById(R.id.submit));
        AppHost.settle(1500);
        assertTrue(AppHost.visibleText(login).toString(), AppHost.visibleText(login).contains("A verification email has been sent to xxx@example.com."
                + " Please check your inbox/spam folder for verification email and complete the process."));
    }

    /**
     * A user just registered on the application login, whose address has a local part of two letters, signs in
     * before the e-mail is verified: the login asks for the verification and shows the address masked.
     */
    @Test
    public void applicationLoginOfAnUnverifiedShortAddressAsksForItsVerification() throws Exception {
        singleEventBuild("ev-not-listed");
        AppHost.tap(waitForDialogWith(R.id.dialog_ok, 5000).findViewById(R.id.dialog_ok));
        Activity login = AppHost.launch(AppLevelLoginActivity.class, AppHost.nextStarted(1000));
        assertTrue(AppHost.visibleText(login).toString(), AppHost.clickText(login.getWindow().getDecorView(), "Register"));
        type(login, R.id.ed_firstName, "Al");
        type(login, R.id.ed_lastName, "Ames");
        type(login, R.id.ed_userID, "al@example.com");
        type(login, R.id.ed_password, "Spring3");
        type(login, R.id.confirm_ed_password, "Spring3");
        AppHost.tap(login.findViewById(R.id.submit));
        AppHost.tap(waitForDialogWith(R.id.dialog_ok, 5000).findViewById(R.id.dialog_ok));
        AppHost.settle(500);

        type(login, R.id.ed_username, "al@example.com");
        type(login, R.id.ed_password, "Spring3");
        AppHost.tap(login.findViewById(R.id.ok));
        AppHost.settle(1500);
        assertTrue(AppHost.visibleText(login).toString(), AppHost.visibleText(login).toString().contains("Please verify your email by logging into xx@example.com"));
    }

    /**
     * An application-level user whose password has expired signs in: the change-password form takes the login
     * form's place, and each of its fields stands below its word.
     */
    @Test
    public void applicationLoginWithAnExpiredPasswordShowsTheChangePasswordFormInItsPlace() throws Exception {
        singleEventBuild("ev-not-listed");
        AppHost.tap(waitForDialogWith(R.id.dialog_ok, 5000).findViewById(R.id.dialog_ok));
        Activity login = AppHost.launch(AppLevelLoginActivity.class, AppHost.nextStarted(1000));
        type(login, R.id.ed_username, "hal@example.com");
        type(login, R.id.ed_password, "Welcome1");
        AppHost.tap(login.findViewById(R.id.ok));
        AppHost.settle(1500);

        List<String> words = AppHost.shownWords(login.getWindow().getDecorView());
        for (int id : new int[]{R.id.ed_username, R.id.ed_password, R.id.togglerem, R.id.ok, R.id.register, R.id.forgot_password_text}) {
            assertTrue(words.toString(), login.findViewById(id) == null || !login.findViewById(id).isShown());
        }
        int[][] wordAndField = {{R.id.email_textview, R.id.email_edittext}, {R.id.old_password_textview, R.id.old_password_edittext},
                {R.id.new_password_textview, R.id.new_password_edittext}, {R.id.new_password_confirm_textview, R.id.new_password_edittext_confirm}};
        for (int[] pair : wordAndField) {
            TextView word = login.findViewById(pair[0]);
            View field = login.findViewById(pair[1]);
            assertTrue(words.toString(), words.contains(word.getText().toString().trim()) && word.getBottom() == field.getTop()
                    && field.getWidth() * 2 > login.getWindow().getDecorView().getWidth());
        }
    }
}
