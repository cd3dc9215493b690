/*
 * Drives the event app's directory screens end to end under Robolectric. Each test opens the event
 * through AppHost, reaches a screen by clicking a menu entry, and taps rows and buttons by their
 * text or view id. It then checks the visible text, the fragment on top, rows in the local SQLite
 * database, started intents, toasts, or posts the test server recorded. The private helpers follow
 * one pattern: act, then call AppHost.settle so queued work and background tasks run before the
 * screen is read again. Some tests set up state first, such as permissions, a JSON file, a
 * disconnected network or a contacts provider, because the app reads it when the screen opens.
 */
package com.pelnemex.eventapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.pelnemex.eventapp.AppHost;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.calendarview.WeekView;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeeOnlineProfile;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeesInfo;
import com.pelnemex.eventapp.eventpediabetaModule.CustomElementsInfo;
import com.pelnemex.eventapp.eventpediabetaModule.ExhibitorInfo;
import com.pelnemex.eventapp.eventpediabetaModule.InterActiveSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.InteractiveMapImageView;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SponsersInfo;
import com.pelnemex.eventapp.eventpediabetaModule.TouchImageViewActivity;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.PresenterInfo;
import com.pelnemex.eventapp.fragments.ViewEditAppointmentFragment;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Directory jobs: speakers, sponsors, exhibitors, area info, maps, attendees, search,
 * documents and custom content, each reached from the event's menu against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DirectoryJobsTest.RealTabSpec.class)
public class DirectoryJobsTest {

    /**
     * Key of the event under test. Keys of its items are built by appending a suffix, as in the
     * panel speaker's key EVENT + "-pr2". Tests treat any shown text that starts with this prefix
     * as an internal key that leaked into the screen.
     */
    private static final String EVENT = "ev-upcoming-1";

    /** With the real TabHost (robolectric.properties) the tab spec must be real too. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * Opens the event by its title and clicks the named menu entry anywhere in the window. The
     * assertion fails with the entry's name if nothing took the click. The 500 ms settle lets the
     * fragment switch and any loading the screen starts run before the caller reads it.
     */
    private static MainFragmentsContainerActivity openMenuItem(String item) throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        assertTrue("menu item " + item, AppHost.clickItem(event.getWindow().getDecorView(), item));
        AppHost.settle(500);
        return event;
    }

    /** Clicks a shown item of the screen on top (scrolling its list when needed). */
    private static void tap(MainFragmentsContainerActivity event, String text) {
        // Only the view of the fragment AppHost.top returns is searched, so matching text
        // elsewhere in the window is not clicked.
        View root = AppHost.top(event).getView();
        // A plain text click is tried first and a list item click only if that fails, since ||
        // stops at the first success. On failure the message prints the whole screen's text so the
        // actual contents can be seen.
        assertTrue("no " + text + " in " + AppHost.screenText(event), AppHost.clickText(root, text) || AppHost.clickItem(root, text));
        AppHost.settle(500);
    }

    /** The screen's text with the words of its lists' rows, each list scrolled through (longer than the phone screen). */
    private static List<String> screenAndLists(MainFragmentsContainerActivity event) {
        // Copies screenText into a new list, so adding the rows leaves the list screenText
        // returned unchanged. Rows are read from the whole decor view, so lists outside the top
        // fragment are included too.
        List<String> out = new ArrayList<>(AppHost.screenText(event));
        out.addAll(AppHost.listedRows(event.getWindow().getDecorView()));
        return out;
    }

    /**
     * Fails at once if the id is not in the top screen's views, and again if AppHost.tap reports
     * the tap was not taken.
     */
    private static void tapId(MainFragmentsContainerActivity event, int id) {
        View view = AppHost.top(event).getView().findViewById(id);
        assertNotNull(view);
        assertTrue(AppHost.tap(view));
        AppHost.settle(500);
    }

    /**
     * Taps the screen's call button (and Call, where the screen offers Call or Cancel): the app asks for the phone
     * permission and calls nobody yet; once it is granted the call to the number starts.
     */
    private static void callsOnceAllowed(MainFragmentsContainerActivity event, String number) {
        // The call button either calls directly or first shows a popup whose action list holds
        // Call in row 0; that row is tapped only when the popup is present.
        tapId(event, R.id.tel);
        // getLatestDialog may return an older dialog, so it counts as the Call or Cancel popup
        // only if it is showing and contains the action list.
        Dialog choice = ShadowDialog.getLatestDialog();
        if (choice != null && choice.isShowing() && choice.findViewById(R.id.lvActionPopup) != null) {
            ListView items = choice.findViewById(R.id.lvActionPopup);
            AppHost.tapRow(items, 0);
            AppHost.settle(300);
        }
        // The first intent started after the tap must be the system permission request. This
        // proves no call is placed before CALL_PHONE is granted. The wait argument here is zero.
        Intent first = AppHost.nextStarted(0);
        assertTrue(String.valueOf(first), first != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(first.getAction()));
        // Robolectric records the activity's last permission request. Its request code and
        // permission names are sent back below as the user's answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(event).getLastRequestedPermission();
        assertTrue("no phone permission asked", List.of(asked.requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        // The grant is set on the application before the callback runs, so any permission check
        // made while handling the answer sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Delivers a single GRANTED result through the activity's callback, as the system would
        // after the user allowed it.
        event.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The call may start only after the answer is handled, so up to 1000 ms is allowed. The
        // intent must be ACTION_CALL with data exactly "tel:" plus the number, e.g. tel:555-0200
        // for the speaker.
        Intent call = AppHost.nextStarted(1000);
        assertTrue(String.valueOf(call), call != null && Intent.ACTION_CALL.equals(call.getAction()) && ("tel:" + number).equals(call.getDataString()));
    }

    /**
     * Counts the rows of a table that match a where clause, filling its ? placeholders from args
     * in order; a null where counts every row. Each openDatabase on the app's shared
     * DatabaseManager is paired with closeDatabase in finally, so a query error still releases it.
     */
    private static int rows(String table, String where, String... args) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // try-with-resources closes the cursor before the finally block closes the database.
        try (Cursor c = db.query(table, null, where, args, null, null, null)) {
            return c.getCount();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    // ------------------------------------------------------------------ speakers

    @Test
    public void speakersByTypeOpenAProfileAndKeepAFavourite() throws Exception {
        // The Speakers entry first shows speaker types, not speakers; both types must be listed.
        MainFragmentsContainerActivity event = openMenuItem("Speakers");
        List<String> types = AppHost.screenText(event);
        assertTrue(types.toString(), types.contains("Speakers") && types.contains("Panelists"));

        // Choosing Panelists must filter by type: the panelist shows, while the speaker of the
        // other type and the raw key of the panelist are both absent.
        tap(event, "Panelists");
        List<String> panel = AppHost.screenText(event);
        assertTrue(panel.toString(), panel.contains("Quinn Reyes"));
        assertFalse(panel.toString(), panel.contains("Pat Price") || panel.contains("ev-upcoming-1-pr2"));

        tap(event, "Quinn Reyes");
        assertTrue(AppHost.top(event) instanceof PresenterInfo);
        assertTrue(AppHost.screenText(event).contains("Building better apps"));
        // The heart writes a favourite row keyed by presenter key and event key. Exactly one row
        // is expected, so a second insert for the same pair would fail the count.
        tapId(event, R.id.layout_fav);
        assertEquals(1, rows("Presenter_Favorite", "Presenter_Key = ? and Event_Key = ?", EVENT + "-pr2", EVENT));
    }

    // The speaker's call button.
    @Test
    public void speakersCallButtonCallsOnceAllowed() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Speakers");
        tap(event, "Speakers");
        tap(event, "Pat Price");
        List<String> page = AppHost.screenText(event);
        // The detail page must show the phone, the talk title and the office hours. No text may
        // start with the event key.
        assertTrue(page.toString(), page.contains("555-0200") && page.contains("Apps that last") && page.contains("Office hours"));
        assertFalse("a key is shown: " + page, page.stream().anyMatch(t -> t.startsWith(EVENT)));
        callsOnceAllowed(event, "555-0200");
    }

    // ------------------------------------------------------------------ sponsors

    @Test
    public void sponsorsByTypeOpenAProfileAndKeepAFavourite() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Sponsors");
        tap(event, "Gold");
        List<String> gold = AppHost.screenText(event);
        assertTrue(gold.toString(), gold.contains("Acme Widgets"));
        // The sponsor of another level and the Gold sponsor's own key must both be absent from the
        // Gold list.
        assertFalse(gold.toString(), gold.contains("Globex") || gold.contains("ev-upcoming-1-sp1"));

        tap(event, "Acme Widgets");
        assertTrue(AppHost.top(event) instanceof SponsersInfo);
        assertTrue(AppHost.screenText(event).contains("Acme Widgets makes good things."));
        tapId(event, R.id.layout_fav);
        // Table and column names are spelled as the app's database spells them.
        assertEquals(1, rows("Sponsers_Favorite", "Sponsers_Key = ? and Event_Key = ?", EVENT + "-sp1", EVENT));
    }

    // ------------------------------------------------------------------ exhibitors

    /**
     * Exhibitors by type; one is marked visited and kept as a favourite; Umbrella Tools has no appointment slots,
     * so its schedule button opens the request by e-mail, which is sent to the server (the stand-in keeps what it got).
     */
    @Test
    public void exhibitorsByTypeMarkVisitedAndSendARequestByEmail() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Exhibitors");
        tap(event, "Startup");
        List<String> startups = AppHost.screenText(event);
        assertTrue(startups.toString(), startups.contains("Umbrella Tools"));
        // Besides filtering out the other type's exhibitor, no row may show a key, checked by the
        // event key prefix.
        assertFalse(startups.toString(), startups.contains("Initech") || startups.stream().anyMatch(t -> t.startsWith(EVENT)));

        tap(event, "Umbrella Tools");
        assertTrue(AppHost.top(event) instanceof ExhibitorInfo);
        // Marking visited writes one User_Visited row keyed by the exhibitor key alone, without
        // the event key.
        tapId(event, R.id.layout_visit);
        assertEquals(1, rows("User_Visited", "Key = ?", EVENT + "-ex2"));
        tapId(event, R.id.layout_fav);
        assertEquals(1, rows("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?", EVENT + "-ex2", EVENT));

        // This exhibitor has no appointment slots, so schedule opens the e-mail request form. The
        // extra 1000 ms lets the form load before its fields are looked up.
        tapId(event, R.id.layout_schedule);
        AppHost.settle(1000);
        View form = AppHost.top(event).getView();
        ((EditText) form.findViewById(R.id.ed_name)).setText("Ann Archer");
        ((EditText) form.findViewById(R.id.ed_email)).setText("ann@example.com");
        ((EditText) form.findViewById(R.id.ed_info)).setText("A demo of the umbrella tools, please");
        tapId(event, R.id.btn_send);
        AppHost.settle(1500);
        // Waits for the loading shown while the post is sent, so the latest toast is the answer to
        // this send and not an earlier message.
        AppHost.waitWhileLoading();
        assertEquals("Email sent successfully.", ShadowToast.getTextOfLatestToast());
        // The recorded post must carry the typed name, e-mail and message, with the exhibitor key
        // as receiver. anyMatch accepts other posts of the same kind already in the store.
        assertTrue(received("scheduleemail_send").stream().anyMatch(p -> "ann@example.com".equals(p.get("SenderEmail"))
                && "Ann Archer".equals(p.get("SenderName")) && (EVENT + "-ex2").equals(p.get("ReceiverKEY"))
                && "A demo of the umbrella tools, please".equals(p.get("Contents"))));
    }

    /** An exhibitor with a meeting request kept on the phone shows its meeting as scheduled on its page. */
    @Test
    public void exhibitorShowsItsMeetingScheduled() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Exhibitors");
        // Writes the file of locally kept meeting requests,
        // files/<event>/Exhibitors/Schedule.json, before the exhibitor page opens. It holds one
        // request whose receiver is the exhibitor opened below.
        File kept = new File(event.getFilesDir(), EVENT + "/Exhibitors/Schedule.json");
        // mkdirs returns false when the folder already exists, so isDirectory is checked first to
        // accept an existing folder.
        assertTrue(kept.getParentFile().isDirectory() || kept.getParentFile().mkdirs());
        java.nio.file.Files.write(kept.toPath(), ("{\"Schedule\":[{\"ReceiverKEY\":\"" + EVENT + "-ex2\"}]}").getBytes());
        tap(event, "Startup");
        tap(event, "Umbrella Tools");
        ImageView icon = AppHost.top(event).getView().findViewById(R.id.schdule);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, which tells
        // the scheduled calendar image apart from any other.
        assertEquals(R.drawable.blue_calendar_added, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** A request by e-mail whose name and message have accented letters reaches the server as typed. */
    @Test
    public void exhibitorRequestByEmailKeepsAccentedLetters() throws Exception {
        // Name and message use Unicode escapes for letters outside ASCII. The server's recorded
        // strings are compared with the same escapes, so any change of encoding on the way fails
        // the match.
        MainFragmentsContainerActivity event = openRequestByEmail("Zo\u00eb \u00c5ngstr\u00f6m", "zoe@example.com", "Une d\u00e9mo, s'il vous pla\u00eet");
        tapId(event, R.id.btn_send);
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        assertEquals("Email sent successfully.", ShadowToast.getTextOfLatestToast());
        List<java.util.Map<String, Object>> sent = received("scheduleemail_send");
        assertTrue(sent.toString(), sent.stream().anyMatch(p -> "zoe@example.com".equals(p.get("SenderEmail"))
                && "Zo\u00eb \u00c5ngstr\u00f6m".equals(p.get("SenderName")) && "Une d\u00e9mo, s'il vous pla\u00eet".equals(p.get("Contents"))));
    }

    /** A request by e-mail answered after the screen was made anew (the phone turned) is still told as sent. */
    @Test
    public void exhibitorRequestByEmailAnsweredAfterTheScreenTurned() throws Exception {
        MainFragmentsContainerActivity event = openRequestByEmail("Ann Archer", "ann@example.com", "Turned while sending");
        // a slow network: the request waits until the phone has turned
        java.util.concurrent.CountDownLatch turned = new java.util.concurrent.CountDownLatch(1);
        // This blocking job is queued first on AsyncTask's serial executor, which runs one task at
        // a time. Tasks queued there after it wait until the latch opens or 30 seconds pass.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                turned.await(30, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set instead of swallowing the interruption.
                Thread.currentThread().interrupt();
            }
        });
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.btn_send));
        // recreate destroys and rebuilds the activity while the send is still held back.
        event.recreate();
        AppHost.settle(1000);
        // Opening the latch lets the held send finish after the rebuild; its success toast must
        // still appear.
        turned.countDown();
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        assertEquals("Email sent successfully.", ShadowToast.getTextOfLatestToast());
    }

    /** Umbrella Tools' request by e-mail (it has no appointment slots), filled in. */
    private static MainFragmentsContainerActivity openRequestByEmail(String name, String email, String message) throws Exception {
        // Same steps as the e-mail test up to the filled form, but nothing is sent, so each caller
        // decides how and when send is tapped.
        MainFragmentsContainerActivity event = openMenuItem("Exhibitors");
        tap(event, "Startup");
        tap(event, "Umbrella Tools");
        tapId(event, R.id.layout_schedule);
        AppHost.settle(1000);
        View form = AppHost.top(event).getView();
        ((EditText) form.findViewById(R.id.ed_name)).setText(name);
        ((EditText) form.findViewById(R.id.ed_email)).setText(email);
        ((EditText) form.findViewById(R.id.ed_info)).setText(message);
        return event;
    }

    /** An exhibitor listed without a type (Hooli) leaves the exhibitors' type page to open with the types there are. */
    @Test
    public void exhibitorsOpenWhenAnExhibitorHasNoType() throws Exception {
        // Opening the exhibitor types must not fail because of the exhibitor that has no type;
        // both real types must be listed.
        MainFragmentsContainerActivity event = openMenuItem("Exhibitors");
        List<String> types = AppHost.screenText(event);
        assertTrue(types.toString(), types.contains("Exhibitor") && types.contains("Startup"));
    }

    /** What the backend stand-in keeps of the posts of one kind (stubs/server/README.md, "What is stored"). */
    @SuppressWarnings("unchecked")
    private static List<java.util.Map<String, Object>> received(String kind) throws Exception {
        // Reads AppHost's private static field server by reflection, then that object's private
        // field store. The store maps a post kind to a list of posts, each a map of field names to
        // values. A missing field throws and fails the test.
        java.lang.reflect.Field server = AppHost.class.getDeclaredField("server");
        server.setAccessible(true);
        // A null target is valid here only because server is static.
        Object stub = server.get(null);
        java.lang.reflect.Field store = stub.getClass().getDeclaredField("store");
        store.setAccessible(true);
        // Returns a copy, so callers cannot change the store. A kind with no posts gives an empty
        // list, not null.
        return new ArrayList<>(((java.util.Map<String, List<java.util.Map<String, Object>>>) store.get(stub)).getOrDefault(kind, new ArrayList<>()));
    }

    /** The exhibitor's slot grid has room on the phone screen, and a tap on a slot opens its booking. */
    @Test
    public void exhibitorSlotGridTakesATapOnAPhone() throws Exception {
        MainFragmentsContainerActivity event = openSlotGrid();
        WeekView grid = AppHost.top(event).getView().findViewById(R.id.weekView);
        // Tapping works from the grid's width and height, so the grid must have a nonzero laid-out
        // size first.
        assertTrue("slot grid " + grid.getWidth() + "x" + grid.getHeight(), grid.getWidth() > 0 && grid.getHeight() > 0);
        tapSlot(event, false);
        // The booking page that opens must show the tapped slot's 11:00 AM start.
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).toString().contains("11:00 AM"));
    }

    /** A one-place slot that another attendee books while the booking page is open answers "Oops, Too late!". */
    @Test
    public void exhibitorSlotBookedByAnotherAnswersTooLate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainFragmentsContainerActivity event = openSlotGrid();
        // Tapping up from the bottom reaches the later 02:00 PM slot instead of the first one near
        // the top.
        tapSlot(event, true);
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("02:00 PM"));
        // Ben takes the slot's one place first, from his own device, with the post the app makes.
        JSONObject ben = new JSONObject().put("EventKey", EVENT).put("ExhibitorAppointmentHeaderKey", EVENT + "-slot2")
                .put("UserProfileKEY", "up-ben").put("FirstName", "Ben").put("LastName", "Baker").put("Email", "ben@example.com").put("Phone", "555-0102");
        // Posts the booking to the server's ScheduleAppointment path as another user while this
        // booking page is open, taking the slot's one place. The server must answer Status
        // SUCCESS, or the test's premise does not hold.
        assertEquals("SUCCESS", new JSONObject(AppHost.post(ApplicationClass.EventsUrl + "event/Exhibitor/ScheduleAppointment", ben.toString())).getString("Status"));

        View page = AppHost.top(event).getView();
        ((EditText) page.findViewById(R.id.ed_firstname)).setText("Ann");
        ((EditText) page.findViewById(R.id.ed_lastname)).setText("Archer");
        ((EditText) page.findViewById(R.id.ed_email)).setText("ann@example.com");
        ((EditText) page.findViewById(R.id.ed_phone)).setText("555-0101");
        tapId(event, R.id.btn_send);
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        // The app's own booking of the same slot must now be refused. The toast is matched
        // exactly, including its line break.
        assertEquals("Oops, Too late!\nAll slots are booked. Please select some other slot.", ShadowToast.getTextOfLatestToast());
    }

    /** From the slot grid to a booking page and back, the grid shows each slot once. */
    @Test
    public void exhibitorScheduleShowsEachSlotOnceAfterGoingBackAndForth() throws Exception {
        MainFragmentsContainerActivity event = openSlotGrid();
        tapSlot(event, false);
        // Going back makes the grid load again; after the wait it is drawn and its texts starting
        // with 11:00 AM are counted. Exactly one means that slot was not added twice.
        event.onBackPressed();
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        List<String> drawn = drawnSlots(event);
        assertEquals(drawn.toString(), 1, drawn.stream().filter(t -> t.startsWith("11:00 AM")).count());
    }

    /** Turning the phone on an exhibitor's schedule, both its tabs opened, does not stop the app: the event's screen is made anew with its menu. */
    @Test
    public void exhibitorScheduleSurvivesThePhoneTurning() throws Exception {
        MainFragmentsContainerActivity event = openSlotGrid();
        tap(event, "My Calendar");
        // recreate replaces the activity object, so the old reference is stale.
        event.recreate();
        AppHost.settle(1000);
        // The rebuilt activity is read from the static mActivity; its menu list must hold
        // Exhibitors again.
        event = MainFragmentsContainerActivity.mActivity;
        assertTrue(AppHost.screenText(event).toString(), AppHost.listedRows(event.getWindow().getDecorView()).contains("Exhibitors"));
    }

    /** In an exhibitor's photo gallery, a checked photo still shows checked after the grid is scrolled down and back. */
    @Test
    public void exhibitorPhotoGalleryShowsACheckedPhotoCheckedAfterScrolling() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainFragmentsContainerActivity event = openMenuItem("Exhibitors");
        tap(event, "Startup");
        tap(event, "Umbrella Tools");
        tapId(event, R.id.layout_photos);
        AppHost.settle(1000);
        android.widget.GridView grid = AppHost.top(event).getView().findViewById(R.id.photo_grid);
        // Ten photos are added, more than the grid shows at once, which the assertion on the first
        // visible position confirms.
        for (int n = 0; n < 10; n++) {
            addPhoto(event, n);
        }
        assertEquals(10, grid.getCount());
        // After photoselect, the first cell's check box is tapped to check it.
        tapId(event, R.id.photoselect);
        AppHost.tap(AppHost.shownRow(grid, 0).findViewById(R.id.ch_select));
        // Bringing cell 9 into view scrolls the grid. The first visible position moving off 0
        // proves a scroll really happened.
        AppHost.shownRow(grid, 9);
        assertTrue("the grid shows all its photos at once", grid.getFirstVisiblePosition() > 0);
        // Scrolling back fetches the first cell's view again, and its box must still read checked.
        android.widget.CheckBox first = AppHost.shownRow(grid, 0).findViewById(R.id.ch_select);
        assertTrue("the checked photo shows unchecked", first.isChecked());
    }

    /** Adds a photo of the phone to the gallery: Add, Select Photo, a picture from the picker, Save in the cropper. */
    private static void addPhoto(MainFragmentsContainerActivity event, int n) throws Exception {
        // Each photo goes through the app's own flow. The picker's start-for-result is intercepted
        // and answered with the URI of a freshly written PNG named by n. Then the cropper dialog's
        // Save is tapped and its loading is waited out.
        tapId(event, R.id.photoadd);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.selectph));
        ShadowActivity.IntentForResult pick = shadowOf(event).getNextStartedActivityForResult();
        File photo = new File(event.getCacheDir(), "photo" + n + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A blank 40x40 ARGB bitmap; PNG compression is lossless and ignores the quality
            // value.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the activity RESULT_OK with the photo's file URI as data, as if the
        // picker had returned it.
        shadowOf(event).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.settle(1000);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
    }

    /** Opens Initech's slot grid: Exhibitors, the type Exhibitor, Initech, its schedule. */
    private static MainFragmentsContainerActivity openSlotGrid() throws Exception {
        // The exhibitor opened here has appointment slots, so schedule opens the week grid instead
        // of the e-mail form.
        MainFragmentsContainerActivity event = openMenuItem("Exhibitors");
        tap(event, "Exhibitor");
        tap(event, "Initech");
        tapId(event, R.id.layout_schedule);
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        return event;
    }

    /** The text the exhibitor's slot grid draws (each slot's places left and its times), as the screen shows it. */
    private static List<String> drawnSlots(MainFragmentsContainerActivity event) {
        // Draws the grid once onto an offscreen bitmap of its own size, using a Canvas subclass
        // that records every drawText string before drawing it. The list keeps drawing order and
        // duplicates. The grid must be laid out, since createBitmap throws on a zero width or
        // height.
        WeekView grid = AppHost.top(event).getView().findViewById(R.id.weekView);
        List<String> drawn = new ArrayList<>();
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        return drawn;
    }

    /**
     * Taps down (or up from the bottom of) the day's column of the slot grid until a slot opens its booking page. The grid
     * places its slots as it draws (this host draws no frames of its own) and scrolls to the first slot (11:00).
     */
    private static void tapSlot(MainFragmentsContainerActivity event, boolean fromBottom) {
        WeekView grid = AppHost.top(event).getView().findViewById(R.id.weekView);
        // The drawn texts are discarded; only the side effect of drawing is wanted here.
        drawnSlots(event);
        // Taps the column at three quarters of the grid's width.
        float x = grid.getWidth() * 0.75f;
        // Probes every 10 px, up to height / 10 taps, stopping when a booking page is on top. A
        // 1000 px grid allows 100 probes: y = 0, 10 … 990, or from the bottom y = 999, 989 … 9.
        for (int i = 0; i < grid.getHeight() / 10 && !(AppHost.top(event) instanceof ViewEditAppointmentFragment); i++) {
            float y = fromBottom ? grid.getHeight() - 1 - i * 10 : i * 10;
            long now = SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            // DOWN and UP share one down time, with UP 50 ms later, making a short tap; the settle
            // gives the grid time to open the page.
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            AppHost.settle(500);
        }
        // If every probe missed, the message names the fragment left on top.
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof ViewEditAppointmentFragment);
    }

    // ------------------------------------------------------------------ area info

    @Test
    public void areaInfoByCategoryShowsThePlace() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Around Town");
        List<String> categories = AppHost.screenText(event);
        // Around Town first lists its categories.
        assertTrue(categories.toString(), categories.contains("Food") && categories.contains("Sights"));
        // Choosing Sights must show its place's name and description, and not the Food place.
        tap(event, "Sights");
        List<String> place = AppHost.screenText(event);
        assertTrue(place.toString(), place.contains("City Museum") && place.contains("Local history."));
        assertFalse(place.toString(), place.contains("Corner Cafe"));
    }

    // A category of several places lists them, their keys out of sight; a tap opens the place the row holds.
    @Test
    public void areaInfoCategoryListsItsPlacesAndOpensOne() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Around Town");
        tap(event, "Food");
        List<String> places = AppHost.screenText(event);
        assertTrue(places.toString(), places.contains("Corner Cafe") && places.contains("Noodle Bar"));
        // The category's rows must not show any key text.
        assertFalse("a key is shown: " + places, places.stream().anyMatch(t -> t.startsWith(EVENT)));
        tap(event, "Noodle Bar");
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("Hand-pulled noodles."));
    }

    // A place whose page is longer than the phone screen: its address and phone are read once the page is scrolled to them.
    @Test
    public void areaInfoLongPageScrollsToTheAddressAndPhone() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Around Town");
        tap(event, "Food");
        tap(event, "Corner Cafe");
        List<String> words = AppHost.shownWords(AppHost.top(event).getView());
        // shownWords reads words the way the scrolled page shows them; all four address and phone
        // strings must be found.
        assertTrue(words.toString(), words.containsAll(java.util.Arrays.asList("3 Main Street", "Springfield, IL 62701", "USA", "555-0300")));
    }

    // The place's call button.
    @Test
    public void placesCallButtonCallsOnceAllowed() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Around Town");
        tap(event, "Sights");
        // The call goes to the Sights place's number, 555-0301, which differs from the Food
        // place's 555-0300.
        callsOnceAllowed(event, "555-0301");
    }

    // ------------------------------------------------------------------ maps

    @Test
    public void mapListOpensTheInteractiveFloorPlan() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Maps");
        // The list of maps must not show any key text.
        assertFalse("a key is shown: " + AppHost.screenText(event), AppHost.screenText(event).stream().anyMatch(t -> t.startsWith(EVENT)));
        tap(event, "Floor plan");
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof TouchImageViewActivity);
        View map = AppHost.top(event).getView().findViewById(R.id.snoop);
        assertTrue("interactive map", map instanceof InteractiveMapImageView);
        // Opening the floor plan must have downloaded its image to files/<event>/map.png.
        assertTrue("map image downloaded", new File(event.getFilesDir(), EVENT + "/map.png").exists());
        assertTrue(AppHost.screenText(event).contains("Floor plan"));
        // a booth's area opens its exhibitor: booth 101 is a circle, booth 102 a rectangle (maps.json)
        tapMap(map, 550, 150);
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof ExhibitorInfo && AppHost.screenText(event).contains("Initech"));
        event.onBackPressed();
        AppHost.settle(500);
        // After going back the map view is looked up again from the top screen; (600,450) lies in
        // booth 102's rectangle.
        tapMap(AppHost.top(event).getView().findViewById(R.id.snoop), 600, 450);
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof ExhibitorInfo && AppHost.screenText(event).contains("Umbrella Tools"));
    }

    // An exhibitor without a booth (Hooli) placed in the map area of booth 101 is listed there beside that booth's
    // exhibitor (Initech).
    @Test
    public void floorPlanAreaListsABoothlessExhibitorBesideTheBoothsOne() throws Exception {
        // Rewrites the saved exhibitor file so the exhibitor at index 2 points at map area imc2,
        // the area of booth 101. The area must then list two exhibitors.
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        File stored = new File(event.getFilesDir(), EVENT + "/Exhibitors.json");
        // Read and written as UTF-8 explicitly, so characters outside ASCII survive the edit.
        JSONObject exhibitors = new JSONObject(new String(java.nio.file.Files.readAllBytes(stored.toPath()), "UTF-8"));
        exhibitors.getJSONArray("Exhibitors").getJSONObject(2).put("IMC_ImageMapCoordinateKEY", EVENT + "-imc2");
        java.nio.file.Files.write(stored.toPath(), exhibitors.toString().getBytes("UTF-8"));
        // Clearing the cached singleton makes the next getInstance build its data again from the
        // edited file.
        InterActiveSingleton._instance = null;
        List<?> listed = InterActiveSingleton.getInstance(event, EVENT).getValue(EVENT + "-imc2");
        assertEquals(2, listed.size());
    }

    // A three-finger touch on the floor plan that the system cancels leaves the map working: a tap then opens
    // the booth's exhibitor.
    @Test
    public void floorPlanTakesATapAfterACancelledThreeFingerTouch() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Maps");
        tap(event, "Floor plan");
        View map = AppHost.top(event).getView().findViewById(R.id.snoop);
        android.view.MotionEvent.PointerProperties[] ids = new android.view.MotionEvent.PointerProperties[3];
        android.view.MotionEvent.PointerCoords[] at = new android.view.MotionEvent.PointerCoords[3];
        // Three pointers, ids 0 to 2, sit on one row at y 300 and x 100, 200 and 300.
        for (int i = 0; i < 3; i++) {
            ids[i] = new android.view.MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new android.view.MotionEvent.PointerCoords();
            at[i].x = 100 + 100 * i;
            at[i].y = 300;
        }
        long now = android.os.SystemClock.uptimeMillis();
        for (int n = 1; n <= 3; n++) {
            // The first pointer goes down as ACTION_DOWN, and each later one as
            // ACTION_POINTER_DOWN with its index shifted into the action. For n = 3 the index is
            // 2, so the action is POINTER_DOWN | 2 << ACTION_POINTER_INDEX_SHIFT.
            int action = n == 1 ? android.view.MotionEvent.ACTION_DOWN
                    : android.view.MotionEvent.ACTION_POINTER_DOWN | (n - 1) << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            // Event n carries the first n pointers. The arguments after the arrays are meta state,
            // button state, x and y precision of 1, device id, edge flags, source and flags.
            map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // A cancel carrying all three pointers ends the gesture as the system would. The plain tap
        // that follows must still open the booth's exhibitor.
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_CANCEL, 3, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        tapMap(map, 550, 150);
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof ExhibitorInfo && AppHost.screenText(event).contains("Initech"));
    }

    /** Taps the floor plan at a point of its 800 px wide image, which the view shows at its own width. */
    private static void tapMap(View map, int imageX, int imageY) {
        // the booths' areas are read in the background (the map's ImageTask) after the floor plan opens
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && InteractiveMapImageView.imageTask.getStatus() != android.os.AsyncTask.Status.FINISHED; ) {
            // Waits up to 30 s, settling 100 ms per round, for the static imageTask to finish. If
            // it never does, the tap still goes ahead and the caller's assertion reports the miss.
            AppHost.settle(100);
        }
        // Maps image pixels to view pixels: on a 400 px wide view the scale is 0.5, so image point
        // (550,150) is tapped at (275,75).
        float scale = map.getWidth() / 800f;
        long now = android.os.SystemClock.uptimeMillis();
        // DOWN then UP 50 ms later at the same point form a tap; the 1000 ms settle lets the
        // exhibitor page open.
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, imageX * scale, imageY * scale, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, imageX * scale, imageY * scale, 0));
        AppHost.settle(1000);
    }

    // ------------------------------------------------------------------ attendees

    @Test
    public void attendeeDirectoryListsOnlineAttendeesAndKeepsAContact() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Attendees");
        // The online list arrives from the server after the screen opens, so this polls for up to
        // 30 s until the first attendee shows.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !AppHost.screenText(event).contains("Ann Archer"); ) {
            AppHost.settle(100);
        }
        List<String> list = screenAndLists(event);
        assertTrue(list.toString(), list.contains("Ann Archer") && list.contains("Ben Baker"));
        // No row may start with the event key or match -?\d+. That pattern rejects any text made
        // only of an optional minus sign and digits, the form a colour stored as an int takes.
        assertFalse("a key or colour is shown: " + list, list.stream().anyMatch(t -> t.startsWith(EVENT) || t.matches("-?\\d+")));

        tap(event, "Ann Archer");
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        assertTrue(AppHost.top(event) instanceof AttendeeOnlineProfile);
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("Product Lead"));
        tapId(event, R.id.layout_fav);
        // Keeping the profile adds exactly one Attendees_Contact row; where is null, so every row
        // counts.
        assertEquals(1, rows("Attendees_Contact", null));
    }

    // The first tap on an attendee's heart keeps the favourite and says so once.
    @Test
    public void attendeeFavouriteIsConfirmedOnce() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Attendees");
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !AppHost.screenText(event).contains("Ann Archer"); ) {
            AppHost.settle(100);
        }
        tap(event, "Ann Archer");
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        // Clears earlier toasts so the count covers only this tap.
        ShadowToast.reset();
        tapId(event, R.id.layout_fav);
        assertEquals(1, ShadowToast.shownToastCount());
        // is_Favorited is stored as the string true, so the filter compares text.
        assertEquals(1, rows("Attendees_Contact", "is_Favorited = ?", "true"));
    }

    // The first letter typed into the empty search box filters the attendees.
    @Test
    public void attendeeSearchFiltersFromTheFirstLetter() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Attendees");
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !AppHost.screenText(event).contains("Ann Archer"); ) {
            AppHost.settle(100);
        }
        EditText search = AppHost.top(event).getView().findViewById(R.id.ed_Search);
        assertTrue(AppHost.tap(search));
        // append adds to the current text, so the empty box now holds one letter. Only the first
        // of the three attendees may remain.
        search.append("w");
        AppHost.settle(500);
        List<String> list = screenAndLists(event);
        assertTrue(list.toString(), list.contains("Ann Archer") && !list.contains("Ben Baker") && !list.contains("Cara Cole"));
    }

    /** The device's contacts (authority com.android.contacts): keeps the rows the app inserts. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Static and shared, because Robolectric creates the provider itself; the test reads the
         * rows through the class.
         */
        static final List<ContentValues> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Emptied each time a provider is created, so each registration starts with no rows.
            ROWS.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores a copy, so later changes to the caller's ContentValues leave the record as it
            // was. The returned URI ends in the row count: the third insert gives …/3.
            ROWS.add(new ContentValues(values));
            return Uri.withAppendedPath(uri, String.valueOf(ROWS.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only inserts are kept: query returns no cursor, and update and delete report zero
            // rows.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    // An attendee's profile shows the phone, and saving the attendee to the contacts saves it.
    @Test
    public void attendeesPhoneIsShownAndSavedToContacts() throws Exception {
        // Registered under the contacts authority before the app saves, so the app's inserts land
        // in ROWS.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        MainFragmentsContainerActivity event = openMenuItem("Attendees");
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !AppHost.screenText(event).contains("Ben Baker"); ) {
            AppHost.settle(100);
        }
        tap(event, "Ben Baker");
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("555-0102"));
        tapId(event, R.id.layout_contact);
        // The confirmation dialog's OK performs the save.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(500);
        // Contacts data rows hold the phone in column data1 under the phone item MIME type; one
        // such row must carry the attendee's number.
        assertTrue(DeviceContacts.ROWS.toString(), DeviceContacts.ROWS.stream().anyMatch(row ->
                "vnd.android.cursor.item/phone_v2".equals(row.get("mimetype")) && "555-0102".equals(row.get("data1"))));
    }

    // Offline, the attendee list is the downloaded one, and its profile's call button calls the attendee.
    @Test
    public void downloadedAttendeesCallButtonCallsOnceAllowed() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        NetworkInfo online = ((ConnectivityManager) event.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Marks the active network disconnected before the Attendees entry is clicked. The app
        // then lists the downloaded attendees and opens AttendeesInfo rather than the online
        // profile.
        shadowOf(online).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        assertTrue(AppHost.clickItem(event.getWindow().getDecorView(), "Attendees"));
        AppHost.settle(500);
        tap(event, "Ben Baker");
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof AttendeesInfo);
        callsOnceAllowed(event, "555-0102");
    }

    // The first letter typed into the downloaded attendee list's search box filters the list.
    @Test
    public void downloadedAttendeesFilterOnTheFirstLetter() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        NetworkInfo online = ((ConnectivityManager) event.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        shadowOf(online).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        assertTrue(AppHost.clickItem(event.getWindow().getDecorView(), "Attendees"));
        AppHost.settle(500);
        EditText search = AppHost.top(event).getView().findViewById(R.id.ed_Search);
        AppHost.tap(search);
        // setText replaces the whole text in one step, unlike append in the online search test.
        search.setText("B");
        AppHost.settle(500);
        List<String> rows = screenAndLists(event);
        assertTrue(rows.toString(), rows.contains("Ben Baker") && !rows.contains("Ann Archer"));
    }

    // ------------------------------------------------------------------ search

    @Test
    public void globalSearchFindsASessionAndOpensIt() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Search");
        EditText search = AppHost.top(event).getView().findViewById(R.id.GlobalSearch);
        // Types the query and fires the search editor action. Results load in the background,
        // hence the wait.
        AppHost.typeAndPress(event, search, "keynote", EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitWhileLoading();
        List<String> found = AppHost.screenText(event);
        assertTrue(found.toString(), found.contains("Sessions") && found.contains("Opening keynote"));
        // A session that does not match must not appear, and no key may be shown.
        assertFalse(found.toString(), found.contains("Building better apps"));
        assertFalse("keys shown: " + found, found.stream().anyMatch(t -> t.startsWith(EVENT)));

        tap(event, "Opening keynote");
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof ActivityInfo);
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("Opening keynote session."));
    }

    // ------------------------------------------------------------------ documents

    @Test
    public void documentCenterDownloadsAndOpensADocument() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainFragmentsContainerActivity event = openMenuItem("Documents");
        assertTrue(AppHost.screenText(event).contains("Handouts"));
        tap(event, "Agenda (PDF)");
        File pdf = new File(event.getFilesDir(), EVENT + "/docs/agenda.pdf");
        // Polls for up to 30 s until the PDF exists and also has some bytes.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !(pdf.exists() && pdf.length() > 0); ) {
            AppHost.settle(100);
        }
        assertTrue("downloaded " + pdf, pdf.exists() && pdf.length() > 0);
        // Once downloaded, a tap opens the document in a viewer.
        tap(event, "Agenda (PDF)");
        Intent viewer = AppHost.nextStarted(1000);
        assertNotNull("opened in a viewer", viewer);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
    }

    @Test
    public void protectedDocumentAsksItsAccessCodeAndRefusesAWrongOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainFragmentsContainerActivity event = openMenuItem("Documents");
        tap(event, "Handouts");
        // The rows keep the document's path, key, access code and flags for the taps, out of sight.
        List<String> rows = screenAndLists(event);
        assertTrue(rows.toString(), rows.contains("Speaker slides"));
        // The rows must not show the access code 1234, the flag texts true and false, or any key.
        assertFalse(rows.toString(), rows.contains("1234") || rows.contains("true") || rows.contains("false")
                || rows.stream().anyMatch(t -> t.startsWith(EVENT)));
        tap(event, "Speaker slides");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.ed_accesscode);
        assertNotNull("access code asked", code);
        File pdf = new File(event.getFilesDir(), EVENT + "/docs/slides.pdf");

        // A wrong code keeps the dialog open and downloads nothing.
        code.setText("0000");
        AppHost.tap(dialog.findViewById(R.id.ok));
        AppHost.settle(1000);
        assertTrue(dialog.isShowing());
        assertFalse(pdf.exists());

        // The right code must close the dialog and download the file, which is polled for up to 30
        // s.
        code.setText("1234");
        AppHost.tap(dialog.findViewById(R.id.ok));
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !pdf.exists(); ) {
            AppHost.settle(100);
        }
        assertFalse(dialog.isShowing());
        assertTrue("downloaded " + pdf, pdf.exists());
    }

    // ------------------------------------------------------------------ custom content

    @Test
    public void customElementsListAPageAndALinkOpensItsUrl() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Local Tips");
        // The item key cei-1 must not be shown.
        assertFalse(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("cei-1"));
        tap(event, "Best coffee");
        assertTrue(AppHost.top(event) instanceof CustomElementsInfo);
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("Best coffee"));

        // Two pops leave the item page and the list, so the menu entry Website can be clicked.
        event.popFragments();
        event.popFragments();
        AppHost.settle(500);
        assertTrue(AppHost.clickItem(event.getWindow().getDecorView(), "Website"));
        AppHost.settle(500);
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof WebViewActivity);
        WebView web = findWebView(AppHost.top(event).getView());
        // getLastLoadedUrl gives the URL the web view was last told to load.
        assertEquals("https://example.com", shadowOf(web).getLastLoadedUrl());
    }

    // A custom item's date shows in its row of the list.
    @Test
    public void customElementsListShowsAnItemsDate() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Local Tips");
        List<String> shown = AppHost.screenText(event);
        // The row shows the item's date as weekday, month name and two-digit day.
        assertTrue(shown.toString(), shown.contains("Best coffee") && shown.contains("Monday, January 05"));
    }

    // The item's page shows its second date (its offset has a plus sign, the first date's a minus).
    @Test
    public void customElementsPageShowsAnItemsSecondDate() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Local Tips");
        tap(event, "Best coffee");
        // The page shows the second date as month name, two-digit day and year.
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("January 07, 2026"));
    }

    // A custom item's call button.
    @Test
    public void customItemsCallButtonCallsOnceAllowed() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Local Tips");
        tap(event, "Best coffee");
        callsOnceAllowed(event, "555-0100");
    }

    @Test
    public void appointmentAsksToSignInThenOpensTheBookingPage() throws Exception {
        // Book a Meeting needs a signed-in user, so the app's first act is starting the sign-in
        // activity, read from the application's started activities.
        MainFragmentsContainerActivity event = openMenuItem("Book a Meeting");
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("sign-in asked", signIn);
        assertEquals(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class.getName(), signIn.getComponent().getClassName());
        // AppHost.signIn completes the sign-in from that intent; the booking web page must then
        // load its URL.
        AppHost.signIn(event, signIn, "ann@example.com", "welcome1");
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof WebViewActivity);
        WebView web = findWebView(AppHost.top(event).getView());
        assertEquals("https://example.com/appointments", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search that returns the first WebView found, visiting a group's children in
     * index order; returns null when the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
