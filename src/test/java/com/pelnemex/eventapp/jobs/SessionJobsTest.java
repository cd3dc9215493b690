package com.pelnemex.eventapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.AppHost;
import com.pelnemex.eventapp.DeviceCalendar;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.MyFavoriteSingleClass;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sessions, my sessions, session actions, tracks, agenda, my schedule, my calendar and what's happening
 * now, each reached from the event's menu as a user does. The backend stand-in keeps what is posted for the
 * whole run, so each test acts on its own session or user.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    private MainFragmentsContainerActivity event;

    private View root() {
        return event.getWindow().getDecorView();
    }

    private String shown() {
        return AppHost.screenText(event).toString();
    }

    private void menu(String item) {
        for (int i = 0; i < 8 && !(AppHost.top(event) instanceof MenuActivity); i++) {
            event.onBackPressed();
            AppHost.settle(300);
        }
        assertTrue(item, AppHost.clickItem(root(), item));
        AppHost.settle(1000);
    }

    /** Taps the shown word, first scrolling to it the list that shows it where no list lays it out now. */
    private void click(String text) {
        assertTrue(text + " not in " + shown(), AppHost.clickText(root(), text) || scrollTo(root(), text) && AppHost.clickText(root(), text));
        AppHost.settle(500);
    }

    private void clickId(int id) {
        View view = AppHost.top(event).getView().findViewById(id);
        assertTrue(shown(), view != null && view.getVisibility() == View.VISIBLE);
        AppHost.tap(view);
        AppHost.settle(1000);
    }

    /** The text of every row that the lists under the view show, each list scrolled through. */
    private static void listed(View view, List<String> out) {
        out.addAll(AppHost.listedRows(view));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Swipes the date tabs of the screen on top until a page shows the text; returns every page's text. */
    private List<String> swipeTo(String text) {
        List<String> seen = new ArrayList<>();
        ViewPager pager = AppHost.top(event).getView().findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            AppHost.swipeTo(pager, i);
            listed(root(), seen);
            if (text != null && scrollTo(root(), text) && AppHost.findByText(root(), text) != null) {
                break;
            }
        }
        return seen;
    }

    /** Scrolls the list that shows a row with the text to that row. */
    private static boolean scrollTo(View view, String text) {
        return AppHost.scrollToRow(view, text);
    }

    /** My Calendar's page for the day {@code days} days after today (its tab title): the words that the page shows. */
    private List<String> calendarDay(int days) {
        String title = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(days).format(java.time.format.DateTimeFormatter.ofPattern("EEEE, MMMM dd", java.util.Locale.US));
        ViewPager pager = AppHost.top(event).getView().findViewById(R.id.pager);
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equalsIgnoreCase(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                AppHost.swipeTo(pager, i);
                seen.addAll(AppHost.shownWords(((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, i)).getView()));
            }
        }
        return seen;
    }

    private void openSession(String name) {
        menu("Sessions");
        click("All Sessions");
        swipeTo(name);
        click(name);
    }

    private void signIn(String user) {
        Intent gate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no sign-in asked", gate != null && gate.getComponent().getClassName().endsWith("SignUpSignInRegisterResetPasswordForgotPasswordActivty"));
        AppHost.signIn(event, gate, user, "welcome1");
    }

    private int rows(String table, String where, String... args) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.query(table, null, where, args, null, null, null)) {
            return c.getCount();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /** Runs the app until {@code done} holds, up to 30 s of real time: the request it waits for runs on a worker thread. */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            AppHost.settle(200);
        }
    }

    // The type list, and every session of the sample data on its date tab.
    @Test
    public void sessionsMenuListsTheEventsSessions() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("Sessions");
        // the type list is longer than the phone screen: its rows scrolled through
        List<String> types = new ArrayList<>(AppHost.screenText(event));
        listed(root(), types);
        assertTrue(types.toString(), types.containsAll(Arrays.asList("All Sessions", "Keynote", "Talk", "Workshop")));
        click("All Sessions");
        List<String> listed = swipeTo(null);
        for (String name : Arrays.asList("Opening keynote", "Building better apps", "Hands-on workshop", "Networking lounge")) {
            assertTrue(name + " not in " + listed, listed.contains(name));
        }
    }

    /** In All Sessions, taps the calendar icon of the session's row. */
    private void tapCalendarIconOf(String name) {
        swipeTo(name);
        View row = AppHost.findByText(root(), name);
        while (row.findViewById(R.id.activity_menu_details_image) == null) {
            row = (View) row.getParent();
        }
        AppHost.tap(row.findViewById(R.id.activity_menu_details_image));
        AppHost.settle(500);
    }

    /** A device with a calendar the app may read and write; then the event opened. */
    private void openEventWithADeviceCalendar() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        event = AppHost.openEvent("Demo Summit");
    }

    /** Whether the device calendar holds the session in its writable calendar, the one the app keeps its id for. */
    private static boolean inDeviceCalendar(String name) {
        return DeviceCalendar.EVENTS.values().stream().anyMatch(v -> name.equals(v.get("title")) && Integer.valueOf(7).equals(v.getAsInteger("calendar_id")));
    }

    // A session added to My Schedule from the sessions list and taken out again leaves the device calendar.
    @Test
    public void sessionTakenOutInTheSessionsListLeavesTheDeviceCalendar() throws Exception {
        openEventWithADeviceCalendar();
        menu("Sessions");
        click("All Sessions");
        tapCalendarIconOf("Building better apps");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        assertTrue(DeviceCalendar.EVENTS.toString(), inDeviceCalendar("Building better apps"));
        tapCalendarIconOf("Building better apps");
        assertTrue(DeviceCalendar.EVENTS.toString(), !inDeviceCalendar("Building better apps"));
    }

    // A session taken out in the sessions list and added again is in the device calendar again.
    @Test
    public void sessionAddedAgainInTheSessionsListIsInTheDeviceCalendar() throws Exception {
        openEventWithADeviceCalendar();
        menu("Sessions");
        click("All Sessions");
        // added, taken out, added again
        tapCalendarIconOf("Hands-on workshop");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        tapCalendarIconOf("Hands-on workshop");
        tapCalendarIconOf("Hands-on workshop");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        assertTrue(DeviceCalendar.EVENTS.toString(), inDeviceCalendar("Hands-on workshop"));
    }

    // A session's page (description, speaker, document) and adding it to My Schedule.
    @Test
    public void sessionPageShowsItsContentAndAddsItToMySchedule() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        event = AppHost.openEvent("Demo Summit");
        openSession("Hands-on workshop");
        List<String> text = AppHost.screenText(event);
        assertTrue(text.toString(), text.containsAll(Arrays.asList("Hands-on workshop", "Hands-on workshop session.", "Pat Price")));
        assertEquals(0, rows("Activity_Favorite", "Activity_Key = ?", "ev-upcoming-1-act3"));
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        assertEquals(1, rows("Activity_Favorite", "Activity_Key = ?", "ev-upcoming-1-act3"));
    }

    // A session taken out and put back on its page with a 10-minute reminder leaves the phone calendar event of another
    // added session, and has the reminder.
    @Test
    public void sessionPutBackOnItsPageKeepsAnotherSessionsPhoneCalendarEvent() throws Exception {
        openEventWithADeviceCalendar();
        for (String name : Arrays.asList("Opening keynote", "Building better apps")) {
            openSession(name);
            clickId(R.id.layout_cal);
            AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
            AppHost.settle(500);
        }
        assertTrue(DeviceCalendar.EVENTS.toString(), inDeviceCalendar("Opening keynote") && inDeviceCalendar("Building better apps"));
        openSession("Opening keynote");
        // taken out, put back
        clickId(R.id.layout_cal);
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
        AppHost.settle(500);
        assertTrue(DeviceCalendar.EVENTS.toString(), inDeviceCalendar("Building better apps"));
        assertTrue(DeviceCalendar.EVENTS.toString(), DeviceCalendar.EVENTS.values().stream().anyMatch(v -> Integer.valueOf(10).equals(v.getAsInteger("minutes"))));
    }

    // My sessions asks for sign-in, says there are none, and lists the one the user registers for.
    @Test
    public void mySessionsListsTheSessionsTheUserRegisteredFor() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("My Sessions");
        signIn("ben@example.com");
        assertTrue(shown(), shown().contains("There is no session setup or you have no assigned sessions."));
        ShadowDialog.getLatestDialog().dismiss();
        openSession("Building better apps");
        clickId(R.id.layout_reg);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        assertTrue(shown(), shown().contains("Registered (1)"));
        menu("My Sessions");
        List<String> listed = swipeTo("Building better apps");
        assertTrue(listed.toString(), listed.contains("Building better apps"));
    }

    // A like counts and lists its liker, a comment is posted and listed, a rating is stored.
    @Test
    public void sessionIsLikedCommentedAndRated() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        openSession("Opening keynote");
        clickId(R.id.img_like);
        // the like is posted, then counted again, behind the page's own requests
        waitFor(() -> AppHost.screenText(event).contains("Like (1)"));
        assertTrue(shown(), AppHost.screenText(event).contains("Like (1)"));
        clickId(R.id.txt_like);
        assertEquals("DisplaySessionLikeAttendeesList", AppHost.top(event).getClass().getSimpleName());
        assertTrue(shown(), AppHost.screenText(event).contains("Guest"));
        event.onBackPressed();
        AppHost.settle(1000);
        clickId(R.id.layout_comment);
        EditText comment = root().findViewById(R.id.ed_comment);
        comment.requestFocus();
        // the screen hides the keyboard of the focused view after the post; this host reports it only when told
        shadowOf(event).setCurrentFocus(comment);
        comment.setText("Great opening");
        AppHost.tap(root().findViewById(R.id.btn_postComment));
        AppHost.settle(1000);
        event.onBackPressed();
        AppHost.settle(1000);
        clickId(R.id.layout_comment);
        assertTrue(shown(), AppHost.screenText(event).contains("Great opening"));
        event.onBackPressed();
        AppHost.settle(1000);
        RatingBar stars = AppHost.top(event).getView().findViewById(R.id.ratingBar);
        assertEquals(View.VISIBLE, stars.getVisibility());
        stars.setRating(4);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        AppHost.settle(1000);
        // the rating is posted, then saved, on the AsyncTask threads: the file is read once they are idle
        AppHost.settleParse();
        File rated = new File(event.getFilesDir(), "ev-upcoming-1/RateActivity.json");
        assertTrue(rated.exists());
        String saved = new String(Files.readAllBytes(rated.toPath()));
        assertTrue(saved, saved.contains("ev-upcoming-1-act1") && saved.contains("4"));
    }

    // Check-in asks for sign-in, then checks the user in and out of the session.
    @Test
    public void sessionCheckInAndCheckOut() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        openSession("Hands-on workshop");
        assertTrue(shown(), AppHost.screenText(event).contains("Check In/Out"));
        clickId(R.id.layout_chkin);
        signIn("cara@example.com");
        clickId(R.id.layout_chkin);
        AppHost.waitWhileLoading();
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llChkin));
        AppHost.settle(500);
        assertEquals("Do you want to check in?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(1500);
        waitFor(() -> shown().contains("Checked In"));
        assertTrue(shown(), AppHost.screenText(event).contains("Checked In"));
        clickId(R.id.layout_chkin);
        AppHost.waitWhileLoading();
        // the sheet tells when, from the server's check-in list (times in UTC)
        assertTrue(shown(), shown().contains("Already Checked In on " + java.time.LocalDate.now(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd-yyyy"))));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llCheckOut));
        AppHost.settle(500);
        assertEquals("Do you want to check out?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(1500);
        waitFor(() -> shown().contains("Checked Out"));
        assertTrue(shown(), AppHost.screenText(event).contains("Checked Out"));
    }

    // Checking in to two sessions leaves a reminder set for the end of each, not only of the last one.
    @Test
    public void sessionsCheckedInEachKeepTheirEndReminder() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        openSession("Opening keynote");
        clickId(R.id.layout_chkin);
        signIn("ann@example.com");
        for (String name : new String[]{"Opening keynote", "Building better apps"}) {
            if (!name.equals("Opening keynote")) {
                openSession(name);
            }
            clickId(R.id.layout_chkin);
            AppHost.waitWhileLoading();
            AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llChkin));
            AppHost.settle(500);
            AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
            AppHost.settle(1500);
            waitFor(() -> shown().contains("Checked In"));
            assertTrue(shown(), AppHost.screenText(event).contains("Checked In"));
        }
        List<String> reminded = new ArrayList<>();
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((android.app.AlarmManager) event.getSystemService(android.content.Context.ALARM_SERVICE)).getScheduledAlarms()) {
            reminded.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("ActivityKey"));
        }
        assertTrue(reminded.toString(), reminded.containsAll(Arrays.asList("ev-upcoming-1-act1", "ev-upcoming-1-act2")));
    }

    // A session's survey opens from its row on the session's page; its keys stay out of sight.
    @Test
    public void sessionSurveyOpensFromItsRow() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        openSession("Opening keynote");
        assertTrue(shown(), !shown().contains("ev-upcoming-1-smap1") && !shown().contains("ev-upcoming-1-sv1"));
        click("Survey");
        assertEquals("Survey", AppHost.top(event).getClass().getSimpleName());
        assertTrue(shown(), shown().contains("How was the event?"));
    }

    // The session's poll list and its Q&A.
    @Test
    public void sessionPollAndQuestions() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        openSession("Opening keynote");
        assertTrue(shown(), AppHost.screenText(event).containsAll(Arrays.asList("Poll", "Q&A")));
        assertTrue(shown(), AppHost.findByText(root(), "Join Meeting") == null);
        clickId(R.id.layout_poll);
        assertEquals("PollType", AppHost.top(event).getClass().getSimpleName());
        assertTrue(shown(), AppHost.screenText(event).contains("Keynote poll") && !shown().contains("Quick poll"));
    }

    // A finger's tap on "Join Meeting" of the session on now reaches its row, which asks the meeting
    // service to join with the session's meeting and passcode and opens the meeting address that the service answers.
    @Test
    public void joinMeetingTapOpensTheMeetingTheServiceAnswers() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        openSession("Networking lounge");
        assertTrue(shown(), AppHost.screenText(event).contains("Passcode: ap123"));
        List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        try (AutoCloseable service = meetingService(asked, "{\"code\":\"200\",\"message\":\"success\",\"url\":\"https://meetings.example/room/lounge-1\"}")) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            click("Join Meeting");
            // the join request, with its TLS handshake, and the answer that opens the browser
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent browser = AppHost.nextStarted(5000);
            assertTrue(asked.toString(), asked.size() == 1 && asked.get(0).contains("meetingID=lounge-1") && asked.get(0).contains("password=ap123"));
            assertTrue(String.valueOf(browser), browser != null && Intent.ACTION_VIEW.equals(browser.getAction())
                    && "https://meetings.example/room/lounge-1".equals(browser.getDataString()));
        }
    }

    /**
     * Plays the meeting service (https://meetings.example) on this machine until closed: the app's requests to it go
     * through a proxy here (CONNECT) to a TLS server whose certificate for that name (made with the JDK's keytool) the
     * app's HTTPS trusts meanwhile; each request's first line goes to {@code asked}, and each gets {@code answer}.
     */
    private static AutoCloseable meetingService(List<String> asked, String answer) throws Exception {
        File store = File.createTempFile("meetings", ".p12");
        store.delete();
        char[] pass = "meetings1".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "meetings",
                "-keyalg", "RSA", "-dname", "CN=meetings.example", "-ext", "SAN=dns:meetings.example", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "meetings1", "-keypass", "meetings1").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(store)) {
            keys.load(in, pass);
        }
        javax.net.ssl.KeyManagerFactory km = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, pass);
        javax.net.ssl.TrustManagerFactory tm = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        tm.init(keys);
        javax.net.ssl.SSLContext server = javax.net.ssl.SSLContext.getInstance("TLS"), client = javax.net.ssl.SSLContext.getInstance("TLS");
        server.init(km.getKeyManagers(), null, null);
        client.init(null, tm.getTrustManagers(), null);
        java.net.ServerSocket proxy = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!proxy.isClosed()) {
                try (java.net.Socket plain = proxy.accept()) {
                    head(plain.getInputStream());
                    plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    javax.net.ssl.SSLSocket tls = (javax.net.ssl.SSLSocket) server.getSocketFactory().createSocket(plain, "localhost", plain.getPort(), false);
                    tls.setUseClientMode(false);
                    asked.add(head(tls.getInputStream()).split("\r\n")[0]);
                    byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                    tls.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    tls.getOutputStream().write(body);
                    tls.getOutputStream().flush();
                    tls.close();
                } catch (java.io.IOException e) {
                    // the service closed, or a request broke off
                }
            }
        }).start();
        java.net.ProxySelector direct = java.net.ProxySelector.getDefault();
        javax.net.ssl.SSLSocketFactory trusted = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override
            public List<java.net.Proxy> select(java.net.URI uri) {
                return "meetings.example".equals(uri.getHost()) ? List.of(new java.net.Proxy(java.net.Proxy.Type.HTTP, proxy.getLocalSocketAddress())) : direct.select(uri);
            }

            @Override
            public void connectFailed(java.net.URI uri, java.net.SocketAddress at, java.io.IOException e) {
                direct.connectFailed(uri, at, e);
            }
        });
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        return () -> {
            java.net.ProxySelector.setDefault(direct);
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
            proxy.close();
            store.delete();
        };
    }

    /** Reads a request's head (its lines up to the blank line). */
    private static String head(InputStream in) throws java.io.IOException {
        StringBuilder s = new StringBuilder();
        for (int c; !s.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0; ) {
            s.append((char) c);
        }
        return s.toString();
    }

    // The track list and a track's sessions.
    @Test
    public void trackListOpensTheTrackWithItsSessions() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("Tracks");
        click("Main Track");
        List<String> text = AppHost.screenText(event);
        assertTrue(text.toString(), text.containsAll(Arrays.asList("The main stage.", "Opening keynote", "Building better apps", "Hands-on workshop")));
    }

    // The agenda by date and one agenda item.
    @Test
    public void agendaListsItemsByDateAndOpensOne() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("Agenda");
        List<String> listed = swipeTo("Registration opens");
        assertTrue(listed.toString(), listed.contains("Registration opens"));
        click("Registration opens");
        assertTrue(shown(), AppHost.screenText(event).contains("Registration opens."));
    }

    // My Schedule's Agenda tab lists the agenda items under their times and opens one.
    @Test
    public void myScheduleAgendaTabListsItemsAndOpensOne() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("My Schedule");
        click("Agenda");
        // the agenda's day (30 days on) in the date strip, by its weekday: the strip's other days fall on other weekdays
        click(java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("EEE", java.util.Locale.US)));
        // the day's items are more than the list's room on the phone screen: its rows scrolled through
        List<String> agenda = new ArrayList<>(AppHost.screenText(event));
        listed(root(), agenda);
        assertTrue(agenda.toString(), agenda.containsAll(Arrays.asList("08:00 AM - 09:00 AM", "Registration opens", "Welcome reception")));
        click("Registration opens");
        assertEquals("AgendaInfoDateWiseList", AppHost.top(event).getClass().getSimpleName());
    }

    // An agenda item added to My Schedule on its Agenda tab goes into the phone calendar at its own times.
    @Test
    public void agendaItemAddedOnMyScheduleAgendaTabGoesIntoThePhoneCalendarAtItsTimes() throws Exception {
        openEventWithADeviceCalendar();
        menu("My Schedule");
        click("Agenda");
        java.time.LocalDate day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30);
        click(day.format(java.time.format.DateTimeFormatter.ofPattern("EEE", java.util.Locale.US)));
        assertTrue(shown(), scrollTo(root(), "Registration opens"));
        View row = AppHost.findByText(root(), "Registration opens");
        while (row.findViewById(R.id.img_calendar) == null) {
            row = (View) row.getParent();
        }
        AppHost.tap(row.findViewById(R.id.img_calendar));
        AppHost.settle(1000);
        android.content.ContentValues added = DeviceCalendar.EVENTS.values().stream()
                .filter(v -> "Registration opens".equals(v.getAsString(CalendarContract.Events.TITLE))).findFirst().orElse(null);
        assertNotNull(DeviceCalendar.EVENTS.toString(), added);
        // 08:00 to 09:00 UTC on its day
        assertEquals(day.atTime(8, 0).toInstant(java.time.ZoneOffset.UTC).toEpochMilli(), (long) added.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(day.atTime(9, 0).toInstant(java.time.ZoneOffset.UTC).toEpochMilli(), (long) added.getAsLong(CalendarContract.Events.DTEND));
    }

    // On a device whose calendar takes no event, an agenda item added on My Schedule's Agenda tab is still in
    // My Calendar on its day.
    @Test
    public void agendaItemAddedOnMyScheduleAgendaTabWithACalendarTakingNoEventIsInMyCalendar() throws Exception {
        Robolectric.setupContentProvider(CalendarTakingNoEvent.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        event = AppHost.openEvent("Demo Summit");
        menu("My Schedule");
        click("Agenda");
        click(java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("EEE", java.util.Locale.US)));
        assertTrue(shown(), scrollTo(root(), "Registration opens"));
        View row = AppHost.findByText(root(), "Registration opens");
        while (row.findViewById(R.id.img_calendar) == null) {
            row = (View) row.getParent();
        }
        AppHost.tap(row.findViewById(R.id.img_calendar));
        AppHost.settle(1000);
        menu("My Calendar");
        List<String> day = calendarDay(30);
        assertTrue(day.toString(), day.contains("Registration opens"));
    }

    // An agenda item added to My Schedule reaches the server with its own start and end times.
    @Test
    public void agendaItemAddedToMyScheduleIsSyncedWithItsTimes() throws Exception {
        openEventWithADeviceCalendar();
        menu("My Sessions");
        signIn("cara@example.com");
        ShadowDialog.getLatestDialog().dismiss();
        menu("Agenda");
        swipeTo("Registration opens");
        click("Registration opens");
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        // the schedule sync posts on the AsyncTask threads: the server is asked once they are idle
        AppHost.settleParse();
        String answer;
        try (InputStream in = new URL(ApplicationClass.syncOnLogInUrl + "EventKey=ev-upcoming-1&UserProfileKey=up-cara").openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray schedules = new JSONObject(answer).getJSONArray("Schedules");
        JSONObject synced = null;
        for (int i = 0; i < schedules.length(); i++) {
            if ("ev-upcoming-1-ag1".equals(schedules.getJSONObject(i).getString("LocalKey"))) {
                synced = schedules.getJSONObject(i);
            }
        }
        assertNotNull(answer, synced);
        assertEquals("08:00 AM", synced.getString("ScheduleStartTime"));
        assertEquals("09:00 AM", synced.getString("ScheduleEndTime"));
    }

    // An agenda item synced at sign-in (put in the user's schedule from another device) and one added on the
    // device show once each on their day in My Calendar.
    @Test
    public void syncedAndAddedAgendaItemsShowOnceOnTheirDay() throws Exception {
        openEventWithADeviceCalendar();
        AppHost.post(ApplicationClass.syncUrl, "{\"EventKey\":\"ev-upcoming-1\",\"UserProfileKey\":\"up-ben\",\"Schedules\":[{\"LocalKey\":\"ev-upcoming-1-ag1\","
                + "\"ScheduleDate\":\"" + java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30) + "\",\"ScheduleStartTime\":\"08:00 AM\",\"ScheduleEndTime\":\"09:00 AM\","
                + "\"ScheduleName\":\"Registration opens\",\"ScheduleType\":\"Agenda\",\"DeleteFlag\":\"false\"}]}");
        menu("My Sessions");
        signIn("ben@example.com");
        Dialog none = ShadowDialog.getLatestDialog();
        if (none != null && none.isShowing()) {
            none.dismiss();
        }
        menu("Agenda");
        swipeTo("Welcome reception");
        click("Welcome reception");
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        menu("My Calendar");
        List<String> day = calendarDay(30);
        assertEquals(day.toString(), 1, java.util.Collections.frequency(day, "Registration opens"));
        assertEquals(day.toString(), 1, java.util.Collections.frequency(day, "Welcome reception"));
    }

    // A custom schedule in the afternoon (put in the user's schedule from another device) is synced at sign-in into
    // the phone calendar at its own time, on a phone in Korean as well.
    @Test
    public void customScheduleSyncedAtSignInGoesIntoThePhoneCalendarAtItsAfternoonTime() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        try {
            java.util.Locale.setDefault(java.util.Locale.KOREA);
            openEventWithADeviceCalendar();
            java.time.LocalDate day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30);
            AppHost.post(ApplicationClass.syncUrl, "{\"EventKey\":\"ev-upcoming-1\",\"UserProfileKey\":\"up-ben\",\"Schedules\":[{\"LocalKey\":\"custom-dinner\","
                    + "\"ScheduleDate\":\"" + day + "\",\"ScheduleStartTime\":\"07:30 PM\",\"ScheduleEndTime\":\"09:00 PM\","
                    + "\"ScheduleName\":\"Team dinner\",\"ScheduleType\":\"Custom\",\"DeleteFlag\":\"false\"}]}");
            menu("My Sessions");
            signIn("ben@example.com");
            android.content.ContentValues dinner = DeviceCalendar.EVENTS.values().stream()
                    .filter(v -> "Team dinner".equals(v.getAsString(CalendarContract.Events.TITLE))).findFirst().orElse(null);
            assertNotNull(DeviceCalendar.EVENTS.toString(), dinner);
            assertEquals(day.atTime(19, 30).toInstant(java.time.ZoneOffset.UTC).toEpochMilli(), (long) dinner.getAsLong(CalendarContract.Events.DTSTART));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    // An agenda item taken out of My Schedule on its page leaves the phone calendar and its day in My Calendar,
    // where the day's other item stays.
    @Test
    public void agendaItemRemovedOnItsPageLeavesThePhoneCalendarAndMyCalendar() throws Exception {
        openEventWithADeviceCalendar();
        for (String item : Arrays.asList("Welcome reception", "Registration opens")) {
            menu("Agenda");
            swipeTo(item);
            click(item);
            clickId(R.id.layout_cal);
            AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
            AppHost.settle(1000);
        }
        clickId(R.id.layout_cal);
        assertTrue(DeviceCalendar.EVENTS.toString(), DeviceCalendar.EVENTS.values().stream().noneMatch(v -> "Registration opens".equals(v.get("title"))));
        menu("My Calendar");
        List<String> day = calendarDay(30);
        assertTrue(day.toString(), day.contains("Welcome reception") && !day.contains("Registration opens"));
    }

    // An agenda item put back into My Schedule on its page shows once on its day in My Calendar.
    @Test
    public void agendaItemAddedAgainOnItsPageShowsOnceInMyCalendar() throws Exception {
        openEventWithADeviceCalendar();
        menu("Agenda");
        swipeTo("Welcome reception");
        click("Welcome reception");
        // added, taken out, added again
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        clickId(R.id.layout_cal);
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        menu("My Calendar");
        List<String> day = calendarDay(30);
        assertEquals(day.toString(), 1, java.util.Collections.frequency(day, "Welcome reception"));
    }

    /** A device's calendar app that takes no event: it holds no calendar that the app writes to. */
    public static class CalendarTakingNoEvent extends DeviceCalendar {
        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }
    }

    // An agenda item added to My Schedule on its page, on a device whose calendar takes no event, is still in
    // My Calendar on its day.
    @Test
    public void agendaItemAddedOnItsPageWithACalendarTakingNoEventIsInMyCalendar() throws Exception {
        Robolectric.setupContentProvider(CalendarTakingNoEvent.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        event = AppHost.openEvent("Demo Summit");
        menu("Agenda");
        swipeTo("Welcome reception");
        click("Welcome reception");
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        menu("My Calendar");
        List<String> day = calendarDay(30);
        assertTrue(day.toString(), day.contains("Welcome reception"));
    }

    // On a device whose calendar takes no event, sessions added on My Schedule's Upcoming and Sessions tabs are still
    // in My Calendar on their days, where Add to Phone Calendar closes its dialog and leaves the app running.
    @Test
    public void sessionsAddedOnMyScheduleTabsWithACalendarTakingNoEventAreInMyCalendar() throws Exception {
        Robolectric.setupContentProvider(CalendarTakingNoEvent.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        event = AppHost.openEvent("Demo Summit");
        menu("My Schedule");
        assertTrue(shown(), scrollTo(root(), "Networking lounge"));
        View row = AppHost.findByText(root(), "Networking lounge");
        while (row.findViewById(R.id.ll_cal) == null) {
            row = (View) row.getParent();
        }
        AppHost.tap(row.findViewById(R.id.ll_cal));
        AppHost.settle(500);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        tapScheduleCalendarButtonOf("Opening keynote");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        menu("My Calendar");
        assertTrue(calendarDay(0).toString(), calendarDay(0).contains("Networking lounge"));
        assertTrue(calendarDay(30).toString(), calendarDay(30).contains("Opening keynote"));
        calendarDay(0);
        click("Networking lounge");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_profile));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    // The session running now is listed under Happening Now.
    @Test
    public void happeningNowListsTheSessionOnNow() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("Happening Now");
        List<String> listed = new ArrayList<>();
        listed(root(), listed);
        listed.addAll(AppHost.screenText(event));
        assertTrue(listed.toString(), listed.contains("Networking lounge"));
        assertTrue(listed.toString(), !listed.contains("Opening keynote"));
        // on the first open the list has its room and shows the session
        assertTrue(root().findViewById(R.id.favListView).getHeight() > 0);
        assertTrue(shown(), AppHost.screenText(event).contains("Networking lounge"));
    }

    // Turning the phone on Happening Now does not stop the app: the event's screen is made anew with its menu.
    @Test
    public void happeningNowSurvivesThePhoneTurning() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("Happening Now");
        event.recreate();
        AppHost.settle(1000);
        event = MainFragmentsContainerActivity.mActivity;
        assertTrue(shown(), AppHost.listedRows(root()).contains("Happening Now"));
    }

    // A search that matches both a time slot ("AM") and the session under it lists the session once.
    @Test
    public void happeningNowSearchListsAMatchingSessionOnce() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("Happening Now");
        ((EditText) root().findViewById(R.id.ed_Search)).setText("a");
        AppHost.settle(500);
        List<String> listed = AppHost.listedRows(root());
        assertEquals(listed.toString(), 1, java.util.Collections.frequency(listed, "Networking lounge"));
    }

    // A signed-in user's session added to My Schedule goes through the schedule sync, whose answer keeps it
    // on its date in My Calendar.
    @Test
    public void signedInUsersAddedSessionIsSyncedAndShowsInMyCalendar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        event = AppHost.openEvent("Demo Summit");
        menu("My Sessions");
        signIn("cara@example.com");
        ShadowDialog.getLatestDialog().dismiss();
        openSession("Opening keynote");
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1500);
        assertEquals(1, rows("Activity_Favorite", "Activity_Key = ? and Activity_Date != '0'", "ev-upcoming-1-act1"));
        menu("My Calendar");
        List<String> calendar = new ArrayList<>(AppHost.screenText(event));
        listed(root(), calendar);
        assertTrue(calendar.toString(), calendar.contains("Opening keynote"));
    }

    /** Taps "Sync" in the event's context menu and runs the app until the sync's toast shows. */
    private void syncFromTheContextMenu() {
        ShadowToast.reset();
        android.widget.ListView context = event.getSlide_me().isDrawerOpen(android.view.Gravity.END) ? root().findViewById(R.id.lvContextMenu)
                : AppHost.openContextMenu(event);
        assertTrue("no Sync", AppHost.clickItem(context, "Sync"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    // A session pre-assigned to the user and synced stays in My Schedule when a later sync fails (here the
    // event's Activities file is missing), and that sync is not reported as completed.
    @Test
    public void failedSyncOfPreassignedSessionsKeepsTheSyncedOnes() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("My Sessions");
        signIn("zoe@example.com");
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.post(ApplicationClass.ActivityRegisterUnRegister, "{\"EventKey\":\"ev-upcoming-1\",\"ActivityKey\":\"ev-upcoming-1-act4\",\"UserProfileKey\":\"up-zoe\"}");
        // the event's favorites settings with pre-assigned sessions shown, which offers "Sync"
        MyFavoriteSingleClass.getInc_myFavorite(event, "ev-upcoming-1").getFavSetting().setDisplayPrepopulatedActivity(true);
        syncFromTheContextMenu();
        assertEquals(1, rows("Activity_Favorite", "Favorited_Type = 'PF' and Activity_Key = ?", "ev-upcoming-1-act4"));
        assertTrue(new File(event.getFilesDir(), "ev-upcoming-1/Activities.json").delete());
        syncFromTheContextMenu();
        assertEquals(1, rows("Activity_Favorite", "Favorited_Type = 'PF' and Activity_Key = ?", "ev-upcoming-1-act4"));
        assertEquals("Sync Failed", ShadowToast.getTextOfLatestToast());
    }

    // My Schedule's tabs with the session on now; a session added from its page shows in My Schedule's own tab
    // (on its day, with Custom in reach) and in My Calendar.
    @Test
    public void addedSessionShowsInMyScheduleAndMyCalendar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        event = AppHost.openEvent("Demo Summit");
        openSession("Building better apps");
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        menu("My Schedule");
        List<String> schedule = new ArrayList<>(AppHost.screenText(event));
        listed(root(), schedule);
        // On the My Schedule tab, with the session's day chosen in the date strip, Custom opens the custom entry form;
        // back from it (the day's chip now shown), the tab lays the session out in its rows and Custom is still in reach
        click("My Schedule");
        click(java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("EEE", java.util.Locale.US)));
        click("Custom");
        assertEquals(shown(), "CustomScheduleActivity", AppHost.top(event).getClass().getSimpleName());
        AppHost.tap(event.findViewById(R.id.back));
        AppHost.settle(1000);
        List<String> mine = AppHost.listedRows(AppHost.top(event).getView().findViewById(R.id.recycler_view_schedulesessions));
        assertTrue(mine.toString(), mine.contains("Building better apps"));
        click("Custom");
        assertEquals(shown(), "CustomScheduleActivity", AppHost.top(event).getClass().getSimpleName());
        menu("My Calendar");
        List<String> calendar = new ArrayList<>(AppHost.screenText(event));
        listed(root(), calendar);
        assertTrue(schedule.toString(), schedule.containsAll(Arrays.asList("Upcoming", "Sessions", "Agenda", "Networking lounge")));
        assertTrue(calendar.toString(), calendar.contains("Building better apps") && !calendar.contains("ev-upcoming-1-act2"));
    }

    // Export PDF on My Calendar, with a session added, shares the schedule's PDF at the first tap: from Android 10 the
    // report lies in the app's own files, which needs no storage permission.
    @Test
    public void exportPdfOnMyCalendarSharesTheSchedule() throws Exception {
        openEventWithADeviceCalendar();
        openSession("Building better apps");
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        menu("My Calendar");
        clickId(R.id.btn_exportPdfSchedule);
        Intent share = AppHost.nextShare(1000);
        assertTrue(String.valueOf(share), share != null && "application/pdf".equals(share.getType()));
    }

    /** From My Schedule's own tab, adds a custom entry on the day 30 days on, with the form's times (or the start hour given) and the reminder row chosen. */
    private void addCustomEntry(String name, int reminderRow, int... startHour) {
        menu("My Schedule");
        click("My Schedule");
        java.time.LocalDate day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30);
        click(day.format(java.time.format.DateTimeFormatter.ofPattern("EEE", java.util.Locale.US)));
        click("Custom");
        ((EditText) AppHost.top(event).getView().findViewById(R.id.ed_name)).setText(name);
        // the day is chosen in the form's date picker
        AppHost.top(event).getView().findViewById(R.id.ed_date).performClick();
        AppHost.settle(500);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(500);
        assertEquals(day.format(java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy", java.util.Locale.US)),
                ((EditText) AppHost.top(event).getView().findViewById(R.id.ed_date)).getText().toString());
        if (startHour.length > 0) {
            AppHost.top(event).getView().findViewById(R.id.ed_start_time).performClick();
            AppHost.settle(500);
            android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(startHour[0], 0);
            time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.settle(500);
        }
        clickId(R.id.btn_Add);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), reminderRow);
        AppHost.settle(1000);
    }

    // A custom entry left at the form's 12:00 AM goes into the phone calendar at midnight of its day.
    @Test
    public void customEntryAtTwelveAmGoesIntoThePhoneCalendarAtMidnight() throws Exception {
        openEventWithADeviceCalendar();
        addCustomEntry("Early call", 4);
        android.content.ContentValues added = DeviceCalendar.EVENTS.values().stream()
                .filter(v -> "Early call".equals(v.getAsString(CalendarContract.Events.TITLE))).findFirst().orElse(null);
        assertNotNull(DeviceCalendar.EVENTS.toString(), added);
        long midnight = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        // the entry keeps the seconds of the moment it is saved
        assertTrue(added.toString(), Math.abs(added.getAsLong(CalendarContract.Events.DTSTART) - midnight) < 60000);
    }

    // On a device in New York, a custom entry's picked day is shown and stored as that day, its start at midnight there.
    @Test
    public void customEntryPickedInNewYorkKeepsItsDay() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
            openEventWithADeviceCalendar();
            addCustomEntry("Breakfast call", 4);
            long midnight = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30).atStartOfDay(java.time.ZoneId.of("America/New_York")).toInstant().toEpochMilli();
            assertEquals(1, rows("Activity_Favorite", "Activity_Name = 'Breakfast call' and Activity_StartDateTimeUTC = ?", "/Date(" + midnight + "+0000)/"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    // In New York, a custom entry at 9:00 PM, opened from My Schedule and saved unchanged, keeps its day.
    @Test
    public void customEntryAtNinePmInNewYorkSavedUnchangedKeepsItsDay() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
            openEventWithADeviceCalendar();
            addCustomEntry("Evening call", 4, 21);
            menu("My Schedule");
            click("My Schedule");
            java.time.LocalDate day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30);
            click(day.format(java.time.format.DateTimeFormatter.ofPattern("EEE", java.util.Locale.US)));
            click("Evening call");
            assertEquals(day.format(java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy", java.util.Locale.US)),
                    ((EditText) AppHost.top(event).getView().findViewById(R.id.ed_date)).getText().toString());
            clickId(R.id.btn_Add);
            AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
            AppHost.settle(1000);
            long ninePm = day.atTime(21, 0).atZone(java.time.ZoneId.of("America/New_York")).toInstant().toEpochMilli();
            assertEquals(1, rows("Activity_Favorite", "Activity_Name = 'Evening call' and Activity_StartDateTimeUTC = ?", "/Date(" + ninePm + "+0000)/"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    // On a phone set to Korean, a custom entry at 9:00 PM is stored from 9:00 PM to 9:30 PM of its day.
    @Test
    public void customEntryAtNinePmOnAKoreanPhoneKeepsItsTimes() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        try {
            java.util.Locale.setDefault(java.util.Locale.KOREA);
            openEventWithADeviceCalendar();
            addCustomEntry("Late call", 4, 21);
            java.time.LocalDateTime ninePm = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30).atTime(21, 0);
            assertEquals(1, rows("Activity_Favorite", "Activity_Name = 'Late call' and Activity_StartDateTimeUTC = ? and Activity_EndDateTimeUTC = ?",
                    "/Date(" + ninePm.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() + "+0000)/",
                    "/Date(" + ninePm.plusMinutes(30).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() + "+0000)/"));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    // On a device whose calendar takes no event, a custom entry is still stored.
    @Test
    public void customEntryWithACalendarTakingNoEventIsStored() throws Exception {
        Robolectric.setupContentProvider(CalendarTakingNoEvent.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        event = AppHost.openEvent("Demo Summit");
        addCustomEntry("Desk time", 4);
        assertEquals(1, rows("Activity_Favorite", "Activity_Name = 'Desk time' and Activity_EventId = '0'"));
    }

    // A custom entry edited from a screen that opens it by its phone calendar event alone (as the exhibitor schedule
    // does) keeps the edit.
    @Test
    public void customEntryOpenedByItsCalendarEventKeepsTheEdit() throws Exception {
        openEventWithADeviceCalendar();
        addCustomEntry("Coffee chat", 4);
        android.os.Bundle args = new android.os.Bundle();
        args.putString("CalendarEventId", DeviceCalendar.EVENTS.keySet().stream().filter(id -> "Coffee chat".equals(DeviceCalendar.EVENTS.get(id).get("title"))).findFirst().get().toString());
        args.putBoolean("isEdit", true);
        args.putString("MenuName", "");
        androidx.fragment.app.Fragment form = new com.pelnemex.eventapp.eventpediabetaModule.CustomScheduleActivity();
        form.setArguments(args);
        event.pushFragments(form, true, true, false);
        AppHost.settle(1000);
        ((EditText) form.getView().findViewById(R.id.ed_name)).setText("Coffee chat moved");
        clickId(R.id.btn_Add);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        assertEquals(1, rows("Activity_Favorite", "Favorited_Type = 'CF' and Activity_Name = ?", "Coffee chat moved"));
    }

    // The start time picker of the custom entry form opens at noon for a start of 12:30 PM.
    @Test
    public void customEntryStartPickerOpensAtNoonForTwelveThirtyPm() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("My Schedule");
        click("My Schedule");
        click(java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("EEE", java.util.Locale.US)));
        click("Custom");
        EditText start = AppHost.top(event).getView().findViewById(R.id.ed_start_time);
        start.setText("12:30 PM");
        start.performClick();
        AppHost.settle(500);
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(12, shadowOf(picker).getHourOfDay());
        assertEquals(30, shadowOf(picker).getMinute());
    }

    /** Opens the custom entry form's picker of the field, turns the phone and taps OK on the picker shown again. */
    private void turnThePhoneWithTheCustomEntryPickerOf(int field) throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("My Schedule");
        click("My Schedule");
        click("Custom");
        AppHost.top(event).getView().findViewById(field).performClick();
        AppHost.settle(500);
        event.recreate();
        AppHost.settle(1000);
        event = MainFragmentsContainerActivity.mActivity;
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(500);
    }

    // Turning the phone while the custom entry form's time picker is shown does not stop the app: the event's screen is
    // made anew with its menu, and the picker shown again over it takes its OK.
    @Test
    public void customEntryTimePickerSurvivesThePhoneTurning() throws Exception {
        turnThePhoneWithTheCustomEntryPickerOf(R.id.ed_start_time);
        assertTrue(shown(), AppHost.listedRows(root()).contains("My Schedule"));
    }

    // The same for the custom entry form's date picker.
    @Test
    public void customEntryDatePickerSurvivesThePhoneTurning() throws Exception {
        turnThePhoneWithTheCustomEntryPickerOf(R.id.ed_date);
        assertTrue(shown(), AppHost.listedRows(root()).contains("My Schedule"));
    }

    // A custom entry's start picked at 11:45 AM gives the end 12:15 PM.
    @Test
    public void customEntryStartAtElevenFortyFiveAmEndsAtTwelveFifteenPm() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        menu("My Schedule");
        click("My Schedule");
        click("Custom");
        AppHost.top(event).getView().findViewById(R.id.ed_start_time).performClick();
        AppHost.settle(500);
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(11, 45);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(500);
        assertEquals("12:15 PM", ((EditText) AppHost.top(event).getView().findViewById(R.id.ed_end_time)).getText().toString());
    }

    // A custom entry added with a 10 minutes reminder is one event in the phone calendar, with that reminder.
    @Test
    public void customEntryWithAReminderIsOnePhoneCalendarEventWithItsReminder() throws Exception {
        openEventWithADeviceCalendar();
        addCustomEntry("Stand-up", 0);
        assertEquals(DeviceCalendar.EVENTS.toString(), 1, DeviceCalendar.EVENTS.values().stream().filter(v -> "Stand-up".equals(v.get("title"))).count());
        assertTrue(DeviceCalendar.EVENTS.toString(), DeviceCalendar.EVENTS.values().stream().anyMatch(v -> Integer.valueOf(10).equals(v.getAsInteger("minutes"))));
    }

    // A signed-in user's custom entry reaches the server with its UTC start and end, and keeps them after the sync.
    @Test
    public void signedInUsersCustomEntryIsSyncedWithItsUtcTimes() throws Exception {
        openEventWithADeviceCalendar();
        menu("My Sessions");
        signIn("cara@example.com");
        ShadowDialog.getLatestDialog().dismiss();
        addCustomEntry("Lunch with the team", 4);
        AppHost.settleParse();
        String key;
        String start;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_StartDateTimeUTC"}, "Activity_Name = ?", new String[]{"Lunch with the team"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            key = c.getString(0);
            start = c.getString(1);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        assertTrue(String.valueOf(start), start != null && start.length() > 0);
        String answer;
        try (InputStream in = new URL(ApplicationClass.syncOnLogInUrl + "EventKey=ev-upcoming-1&UserProfileKey=up-cara").openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray schedules = new JSONObject(answer).getJSONArray("Schedules");
        JSONObject synced = null;
        for (int i = 0; i < schedules.length(); i++) {
            if (key.equals(schedules.getJSONObject(i).getString("LocalKey"))) {
                synced = schedules.getJSONObject(i);
            }
        }
        assertNotNull(answer, synced);
        assertEquals(answer, start, synced.optString("StartDateTimeUTC"));
    }

    /** On My Schedule's Sessions tab, on the day 30 days on, taps the calendar button of the session's row. */
    private void tapScheduleCalendarButtonOf(String name) {
        menu("My Schedule");
        click("Sessions");
        click(java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("EEE", java.util.Locale.US)));
        assertTrue(shown(), scrollTo(root(), name));
        View row = AppHost.findByText(root(), name);
        while (row.findViewById(R.id.ll_cal) == null) {
            row = (View) row.getParent();
        }
        AppHost.tap(row.findViewById(R.id.ll_cal));
        AppHost.settle(500);
    }

    // A session taken out of My Schedule on its Sessions tab leaves the phone calendar, where another added
    // session stays.
    @Test
    public void sessionTakenOutOnMyScheduleSessionsTabLeavesThePhoneCalendar() throws Exception {
        openEventWithADeviceCalendar();
        for (String name : Arrays.asList("Opening keynote", "Building better apps")) {
            tapScheduleCalendarButtonOf(name);
            AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
            AppHost.settle(500);
        }
        assertTrue(DeviceCalendar.EVENTS.toString(), inDeviceCalendar("Opening keynote") && inDeviceCalendar("Building better apps"));
        // the list built anew, so the tap takes the session out
        tapScheduleCalendarButtonOf("Opening keynote");
        assertTrue(DeviceCalendar.EVENTS.toString(), !inDeviceCalendar("Opening keynote") && inDeviceCalendar("Building better apps"));
    }

    // A session added on My Schedule's Sessions tab, and added again after it was taken out, goes into the device's
    // writable calendar, not into a read-only or hidden one.
    @Test
    public void sessionAddedAgainOnMyScheduleSessionsTabIsInTheWritableDeviceCalendar() throws Exception {
        openEventWithADeviceCalendar();
        tapScheduleCalendarButtonOf("Opening keynote");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        assertTrue(DeviceCalendar.EVENTS.toString(), inDeviceCalendar("Opening keynote"));
        // taken out, added again
        tapScheduleCalendarButtonOf("Opening keynote");
        tapScheduleCalendarButtonOf("Opening keynote");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        assertTrue(DeviceCalendar.EVENTS.toString(), inDeviceCalendar("Opening keynote"));
    }

    // A session the signed-in user registered for shows on its day in My Calendar, and keeps it when the user
    // adds another session to My Schedule.
    @Test
    public void registeredSessionShowsOnItsDayInMyCalendar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        event = AppHost.openEvent("Demo Summit");
        register("Building better apps", "ann@example.com");
        menu("My Calendar");
        assertTrue(calendarDay(30).toString(), calendarDay(30).contains("Building better apps"));
        openSession("Hands-on workshop");
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1500);
        menu("My Calendar");
        List<String> day30 = calendarDay(30), day31 = calendarDay(31);
        assertTrue(day30.toString(), day30.contains("Building better apps"));
        assertTrue(day31.toString(), day31.contains("Hands-on workshop") && !day31.contains("Building better apps"));
    }

    // A session the user registered for on another device shows in My Calendar after a sign-in that posts the
    // user's unsynced favourite.
    @Test
    public void sessionRegisteredElsewhereShowsInMyCalendarAfterASignInThatPostsAFavourite() throws Exception {
        signInPostingAFavouriteAfterARegistrationElsewhere();
        assertTrue(calendarDay(0).toString(), calendarDay(0).contains("Networking lounge"));
    }

    // In My Calendar a tap on a session that came in through a sign-in that posts a favourite opens its dialog.
    @Test
    public void sessionFromASignInThatPostsAFavouriteOpensItsDialogInMyCalendar() throws Exception {
        signInPostingAFavouriteAfterARegistrationElsewhere();
        calendarDay(0);
        click("Networking lounge");
        List<String> dialog = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        assertTrue(dialog.toString(), ShadowDialog.getLatestDialog().isShowing() && dialog.contains("Add to Phone Calendar"));
    }

    /**
     * Another device registers ann for "Networking lounge"; signed out, ann favourites the keynote, then signs in, which
     * posts the favourite; opens My Calendar.
     */
    private void signInPostingAFavouriteAfterARegistrationElsewhere() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        event = AppHost.openEvent("Demo Summit");
        AppHost.post(ApplicationClass.ActivityRegisterUnRegister, "{\"ActivityKey\":\"ev-upcoming-1-act4\",\"EventKey\":\"ev-upcoming-1\",\"UserProfileKey\":\"up-ann\",\"Type\":\"RG\"}");
        openSession("Opening keynote");
        clickId(R.id.layout_cal);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        menu("My Sessions");
        signIn("ann@example.com");
        menu("My Calendar");
    }

    // A session at its cap refuses another attendee and says why.
    @Test
    public void fullSessionRefusesAnotherAttendeeAndSaysWhy() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        register("Hands-on workshop", "ann@example.com");
        assertTrue(shown(), shown().contains("Registered (1)"));
        AppHost.tap(event.findViewById(R.id.home));
        AppHost.settle(300);
        event.getSlide_me().openDrawer(android.view.Gravity.END, false);
        AppHost.settle(300);
        assertTrue(shown(), AppHost.clickItem(event.findViewById(R.id.lvContextMenu), "Logout"));
        AppHost.settle(500);
        register("Hands-on workshop", "cara@example.com");
        assertTrue(shown(), shown().contains("Sorry, this session is full (1 of 1 places taken)."));
    }

    /** Taps Register on the session's page, signs in when asked and confirms. */
    private void register(String session, String user) {
        openSession(session);
        clickId(R.id.layout_reg);
        signIn(user);
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing()) {
            AppHost.tap(confirm.findViewById(R.id.dialog_ok));
            AppHost.settle(1000);
            AppHost.waitWhileLoading();
        }
    }

    // A question asked on a session's Q&A is listed there (for its moderator: the event's Q&A needs approval).
    @Test
    public void sessionQuestionIsListedOnTheSessionsQandA() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        openSession("Building better apps");
        clickId(R.id.layout_qa);
        assertTrue(shown(), shown().contains("No questions yet."));
        AppHost.tap(root().findViewById(R.id.rel_addresses));
        AppHost.settle(500);
        ((EditText) root().findViewById(R.id.edit_questionanswer)).setText("Is there a recording?");
        AppHost.tap(root().findViewById(R.id.rel_post));
        AppHost.settle(2000);
        // Back on the confirmation and Cancel on the form (ModuleJobsTest.ask says why); the moderator's list is then asked for.
        ShadowDialog.getLatestDialog().cancel();
        clickId(R.id.rel_cancel);
        clickId(R.id.btn_moderatorlogin);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_accesscode)).setText("mod123");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        AppHost.settle(2000);
        assertTrue(shown(), shown().contains("Is there a recording?") && !shown().contains("No questions yet."));
    }
}
