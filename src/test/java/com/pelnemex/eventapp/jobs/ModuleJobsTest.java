package com.pelnemex.eventapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.AppHost;
import com.pelnemex.eventapp.DeviceCalendar;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.matchmaking.MatchMakingContainerActivity;

import org.json.JSONObject;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Jobs of the event's modules, each reached from the launcher through the event's menu or its
 * context menu: abstracts, match-making, winners, quiz, Q&A, event information, about / feedback,
 * member and supplier schedules, my profile, my briefcase and my notes, connections, adding the event
 * to the device calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleJobsTest {

    private MainFragmentsContainerActivity event;

    private View root() {
        return event.getWindow().getDecorView();
    }

    private String shown() {
        return AppHost.screenText(event).toString();
    }

    /** Opens the event and its menu item; signs in as Ann when the item asks for it. */
    private void openModule(String menuItem, boolean signIn) throws Exception {
        event = AppHost.openEvent("Demo Summit");
        assertTrue(menuItem, AppHost.clickItem(root(), menuItem));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        if (signIn) {
            Intent gate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("no sign-in for " + menuItem, gate != null && gate.getComponent().getClassName().endsWith("SignUpSignInRegisterResetPasswordForgotPasswordActivty"));
            AppHost.signIn(event, gate, "ann@example.com", "welcome1");
        }
    }

    /** Opens Abstracts, browses by Title and opens the sample abstract "Offline-first event apps". */
    private void openOfflineFirstAbstract() throws Exception {
        openModule("Abstracts", false);
        assertTrue(AppHost.clickText(root(), "Title"));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        expand(R.id.expandableListView, 0);
        AppHost.settle(500);
        assertTrue(shown(), AppHost.clickItem(root(), "Offline-first event apps"));
        AppHost.settle(2000);
        AppHost.waitWhileLoading();
    }

    @Test
    public void abstractsOpenAnAbstractAndItsAuthor() throws Exception {
        openOfflineFirstAbstract();
        assertTrue(shown(), shown().contains("A-1") && shown().contains("Posters"));
        assertFalse(shown(), shown().contains("ev-upcoming-1-"));
        assertTrue(shown(), AppHost.clickText(root(), "Rae Stone"));
        AppHost.settle(2000);
        AppHost.waitWhileLoading();
        assertTrue(shown(), shown().contains("Lakeside University") && shown().contains("Sync conflicts in the field"));
        assertFalse(shown(), shown().contains("ev-upcoming-1-"));
    }

    // The author page's E-mail button opens the mail chooser with the author's address.
    @Test
    public void abstractsAuthorsEmailButtonOpensMailToTheAuthor() throws Exception {
        openOfflineFirstAbstract();
        assertTrue(shown(), AppHost.clickText(root(), "Rae Stone"));
        AppHost.settle(2000);
        AppHost.waitWhileLoading();
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.mail));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no mail chooser: " + chooser, chooser != null && Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Arrays.asList("rae@example.com"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }

    // An abstract's document tapped before storage is allowed is downloaded once the user allows it.
    @Test
    public void abstractsDocumentTappedBeforeStorageIsAllowedIsDownloadedOnceAllowed() throws Exception {
        openOfflineFirstAbstract();
        assertTrue(shown(), AppHost.clickText(root(), "Full paper"));
        ShadowActivity.PermissionsRequest request = shadowOf(event).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        event.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        File pdf = new File(event.getFilesDir(), "ev-upcoming-1/docs/agenda.pdf");
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !(pdf.exists() && pdf.length() > 0); ) {
            AppHost.settle(100);
        }
        assertTrue("downloaded " + pdf, pdf.exists() && pdf.length() > 0);
    }

    // An abstract's document opened, then the abstract added before the calendar is allowed: the grant adds the abstract
    // and does not open the document again.
    @Test
    public void abstractAddedAfterItsDocumentIsInTheDeviceCalendarOnceAllowed() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openOfflineFirstAbstract();
        assertTrue(shown(), AppHost.clickText(root(), "Full paper"));
        AppHost.settle(500);
        AppHost.tap(root().findViewById(R.id.layAddToCalABS));
        ShadowActivity.PermissionsRequest request = shadowOf(event).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        event.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppHost.settle(500);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        assertEquals(DeviceCalendar.EVENTS.toString(), 1, DeviceCalendar.EVENTS.size());
    }

    // Abstracts by Title: an abstract added to the schedule, taken out and added again leaves the user's own event in the
    // device calendar, and taken out once more it leaves the device calendar.
    @Test
    public void abstractsByTitleAddedAgainKeepsTheUsersOwnEventAndLeavesWhenTakenOut() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openModule("Abstracts", false);
        assertTrue(AppHost.clickText(root(), "Title"));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        expand(R.id.expandableListView, 0);
        AppHost.settle(500);
        String title = "Offline-first event apps";
        tapCalendarIconOfAbstract(title);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        tapCalendarIconOfAbstract(title);
        android.content.ContentValues own = new android.content.ContentValues();
        own.put(CalendarContract.Events.TITLE, "Dentist");
        own.put(CalendarContract.Events.CALENDAR_ID, 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, own);
        tapCalendarIconOfAbstract(title);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        assertTrue(DeviceCalendar.EVENTS.toString(), inDeviceCalendar("Dentist") && inDeviceCalendar(title));
        tapCalendarIconOfAbstract(title);
        assertTrue(DeviceCalendar.EVENTS.toString(), inDeviceCalendar("Dentist") && !inDeviceCalendar(title));
    }

    // On an abstract's page: the abstract added, taken out and added again with a 10-minute reminder has that reminder
    // on the event it is in the device calendar with.
    @Test
    public void abstractAddedAgainOnItsPageHasTheChosenReminder() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openOfflineFirstAbstract();
        for (int row : new int[]{4, -1, 0}) {
            AppHost.tap(root().findViewById(R.id.layAddToCalABS));
            AppHost.settle(500);
            if (row >= 0) {
                AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), row);
                AppHost.settle(500);
            }
        }
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        long eventId;
        try (Cursor row = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ?", new String[]{"ev-upcoming-1-abs1"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            eventId = row.getLong(0);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        assertTrue(DeviceCalendar.EVENTS.toString(), DeviceCalendar.EVENTS.values().stream().anyMatch(e ->
                Long.valueOf(eventId).equals(e.getAsLong(CalendarContract.Reminders.EVENT_ID)) && Integer.valueOf(10).equals(e.getAsInteger(CalendarContract.Reminders.MINUTES))));
    }

    // Abstracts by Title, signed in: an abstract added reaches the server with its own start and end times.
    @Test
    public void abstractsByTitleAddedIsSyncedWithItsTimes() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openModule("My Profile", true);
        for (int i = 0; i < 8 && !AppHost.clickItem(root(), "Abstracts"); i++) {
            event.onBackPressed();
            AppHost.settle(300);
        }
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        assertTrue(shown(), AppHost.clickText(root(), "Title"));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        expand(R.id.expandableListView, 0);
        AppHost.settle(500);
        tapCalendarIconOfAbstract("Offline-first event apps");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        // the schedule sync posts on the AsyncTask threads: the server is asked once they are idle
        AppHost.settleParse();
        String answer;
        try (InputStream in = new URL(ApplicationClass.syncOnLogInUrl + "EventKey=ev-upcoming-1&UserProfileKey=up-ann").openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray schedules = new JSONObject(answer).getJSONArray("Schedules");
        JSONObject synced = null;
        for (int i = 0; i < schedules.length(); i++) {
            if ("ev-upcoming-1-abs1".equals(schedules.getJSONObject(i).getString("LocalKey"))) {
                synced = schedules.getJSONObject(i);
            }
        }
        assertNotNull(answer, synced);
        assertEquals("01:00 PM - 02:00 PM", synced.getString("ScheduleStartTime") + " - " + synced.getString("ScheduleEndTime"));
    }

    /** In a list of abstracts, taps the calendar icon of the abstract's row. */
    private void tapCalendarIconOfAbstract(String title) {
        AppHost.tap(rowWith(root().findViewById(R.id.expandableListView), title).findViewById(R.id.ivAddToCal));
        AppHost.settle(500);
    }

    private static boolean inDeviceCalendar(String title) {
        return DeviceCalendar.EVENTS.values().stream().anyMatch(e -> title.equals(e.getAsString(CalendarContract.Events.TITLE)));
    }

    // The author page's Phone button: Call, chosen with the phone permission granted, calls the author's number.
    @Test
    public void abstractsAuthorsPhoneButtonCallsTheAuthor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        openOfflineFirstAbstract();
        assertTrue(shown(), AppHost.clickText(root(), "Rae Stone"));
        AppHost.settle(2000);
        AppHost.waitWhileLoading();
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.tel));
        AppHost.settle(500);
        AppHost.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.lvActionPopup), 0);
        Intent call = AppHost.nextStarted(1000);
        assertTrue(String.valueOf(call), call != null && Intent.ACTION_CALL.equals(call.getAction()) && "tel:555-0199".equals(call.getDataString()));
    }

    // The event turns Find By off (the sample's abstract settings): abstracts home offers no search box, also
    // after a tap on Browse By, so whatever box a user finds and searches in, no abstract is listed as found.
    @Test
    public void abstractsHomeFindsNothingWhenTheEventTurnsFindByOff() throws Exception {
        openModule("Abstracts", false);
        View home = AppHost.top(event).getView();
        if (home.findViewById(R.id.rlDisplayBy).isShown()) {
            AppHost.tap(home.findViewById(R.id.rlDisplayBy));
        }
        int[][] rows = {{R.id.AbstractSearch, R.id.SearchButtion}, {R.id.AuthorSearch, R.id.serchButtion},
                {R.id.TitleSearch, R.id.SearchButtionTitle}, {R.id.orgSearch, R.id.serchButtionOrg}, {R.id.topicSearch, R.id.serchButtionTopic}};
        String[] words = {"A-1", "Rae", "Offline", "Lakeside", "Data sync"};
        List<String> found = new java.util.ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            EditText box = home.findViewById(rows[i][0]);
            if (box.isShown()) {
                AppHost.tap(box);
                box.setText(words[i]);
                AppHost.tap(home.findViewById(rows[i][1]));
                AppHost.settle(500);
                found.addAll(AppHost.shownWords(home.findViewById(R.id.list_finded_abstract)));
            }
        }
        assertTrue(found.toString(), found.isEmpty());
    }

    // Abstracts: the event offers Browse By Date without a label of its own, so the row shows its default name, "Date";
    // tapping it opens the abstracts under their date's tab.
    @Test
    public void abstractsBrowseByDateUnderItsDefaultNameListsTheAbstractsByDate() throws Exception {
        openModule("Abstracts", false);
        assertTrue(shown(), AppHost.clickText(root(), "Date"));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        String day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(31)
                .format(java.time.format.DateTimeFormatter.ofPattern("EEEE, MMMM dd", java.util.Locale.US));
        assertTrue(shown(), shown().contains(day) && shown().contains("Offline-first event apps"));
    }

    // Browsing by session under the menu's filter key lists each of the session's abstracts carrying the key.
    @Test
    public void abstractsBySessionListsEachAbstractOfTheSession() throws Exception {
        openAbstractsBySession();
        expand(R.id.expandableListView, 0);
        AppHost.settle(500);
        assertTrue(shown(), shown().contains("Hands-on workshop") && shown().contains("Offline-first event apps"));
        assertTrue(shown(), AppHost.clickItem(root(), "Sync conflicts in the field"));
        AppHost.settle(2000);
        AppHost.waitWhileLoading();
        assertTrue(shown(), shown().contains("A-2"));
    }

    // A search by session narrows the list to the matching abstract; clearing the box lists every abstract of the session again.
    @Test
    public void abstractsBySessionListsEveryAbstractAgainWhenTheSearchIsCleared() throws Exception {
        openAbstractsBySession();
        EditText box = AppHost.top(event).getView().findViewById(R.id.AttendeesSearch);
        AppHost.tap(box);
        box.setText("conflict");
        AppHost.settle(500);
        expand(R.id.expandableListView, 0);
        AppHost.settle(500);
        assertTrue(shown(), shown().contains("Sync conflicts in the field") && !shown().contains("Offline-first event apps"));
        box.setText("");
        AppHost.settle(500);
        expand(R.id.expandableListView, 0);
        AppHost.settle(500);
        assertTrue(shown(), shown().contains("Hands-on workshop") && shown().contains("Offline-first event apps"));
        assertTrue(shown(), AppHost.clickItem(root(), "Sync conflicts in the field"));
    }

    // Browsing by session: an abstract added, taken out, added again and taken out again leaves the device calendar,
    // and the user's own event made after the first add stays in it.
    @Test
    public void abstractsBySessionAddedAgainAndTakenOutLeavesTheDeviceCalendarWithTheUsersOwnEvent() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openAbstractsBySession();
        expand(R.id.expandableListView, 0);
        AppHost.settle(500);
        tapCalendarIconOfAbstract("Offline-first event apps");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        android.content.ContentValues own = new android.content.ContentValues();
        own.put(CalendarContract.Events.TITLE, "Dentist");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, own);
        tapCalendarIconOfAbstract("Offline-first event apps");
        tapCalendarIconOfAbstract("Offline-first event apps");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        tapCalendarIconOfAbstract("Offline-first event apps");
        assertEquals(DeviceCalendar.EVENTS.toString(), List.of("Dentist"), DeviceCalendar.EVENTS.values().stream()
                .map(e -> e.getAsString(CalendarContract.Events.TITLE)).collect(java.util.stream.Collectors.toList()));
    }

    // Browsing by session: an abstract added is in the device calendar from its start to its end.
    @Test
    public void abstractsBySessionAddedIsInTheDeviceCalendarWithItsTimes() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openAbstractsBySession();
        expand(R.id.expandableListView, 0);
        AppHost.settle(500);
        tapCalendarIconOfAbstract("Offline-first event apps");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        android.content.ContentValues added = DeviceCalendar.EVENTS.values().stream()
                .filter(e -> "Offline-first event apps".equals(e.getAsString(CalendarContract.Events.TITLE))).findFirst().orElse(null);
        assertNotNull(DeviceCalendar.EVENTS.toString(), added);
        // The abstract runs from 13:00 to 14:00 UTC on the day after the event opens; the app keeps the current second.
        long day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(31).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        assertEquals(day + 13 * 3600000L, added.getAsLong(CalendarContract.Events.DTSTART) / 60000 * 60000);
        assertEquals(day + 14 * 3600000L, added.getAsLong(CalendarContract.Events.DTEND) / 60000 * 60000);
    }

    // Browsing by session: an abstract added, and added again after it was taken out, goes into the device's writable
    // calendar, not into a read-only or hidden one.
    @Test
    public void abstractsBySessionAddedAgainIsInTheWritableDeviceCalendar() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openAbstractsBySession();
        expand(R.id.expandableListView, 0);
        AppHost.settle(500);
        tapCalendarIconOfAbstract("Offline-first event apps");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        assertEquals(DeviceCalendar.EVENTS.toString(), List.of(7L), calendarsOf("Offline-first event apps"));
        // taken out, added again
        tapCalendarIconOfAbstract("Offline-first event apps");
        tapCalendarIconOfAbstract("Offline-first event apps");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        assertEquals(DeviceCalendar.EVENTS.toString(), List.of(7L), calendarsOf("Offline-first event apps"));
    }

    /** The calendar ids of the device calendar's events with this title. */
    private static List<Long> calendarsOf(String title) {
        return DeviceCalendar.EVENTS.values().stream().filter(e -> title.equals(e.getAsString(CalendarContract.Events.TITLE)))
                .map(e -> e.getAsLong(CalendarContract.Events.CALENDAR_ID)).collect(java.util.stream.Collectors.toList());
    }

    /** Opens a group of the screen's expandable list, unless open, as a user does: a tap on its header. */
    private void expand(int list, int group) {
        ExpandableListView groups = root().findViewById(list);
        if (!groups.isGroupExpanded(group)) {
            AppHost.tapRow(groups, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
        }
    }

    /** Opens Abstracts and browses them by session. */
    private void openAbstractsBySession() throws Exception {
        openModule("Abstracts", false);
        assertTrue(shown(), AppHost.clickText(root(), "Session"));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
    }

    // The second abstract, found by its topic, is presented in a session; adding the session from the abstract's page
    // puts it in the schedule and in the device calendar from its start to its end.
    @Test
    public void abstractsSessionIsAddedToTheScheduleWithItsTimes() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openModule("Abstracts", false);
        assertTrue(shown(), AppHost.clickText(root(), "Topic"));
        AppHost.settle(1000);
        expand(R.id.expandableListView, 0);
        AppHost.settle(500);
        assertTrue(shown(), AppHost.clickItem(root(), "Sync conflicts in the field"));
        AppHost.settle(2000);
        AppHost.waitWhileLoading();
        assertTrue(shown(), shown().contains("Hands-on workshop") && shown().contains("01:00 PM - 03:00 PM"));
        AppHost.tap(root().findViewById(R.id.layAddToCal));
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        assertTrue(shown(), shown().contains("Remove from calender"));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor row = db.query("Activity_Favorite", new String[]{"Activity_Stime", "Activity_Etime"}, "Activity_Key = ? and Favorited_Type = ?", new String[]{"ev-upcoming-1-act3", "AF"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("01:00 PM - 03:00 PM", row.getString(0) + " - " + row.getString(1));
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        android.content.ContentValues added = DeviceCalendar.EVENTS.values().stream()
                .filter(e -> "Hands-on workshop".equals(e.getAsString(CalendarContract.Events.TITLE))).findFirst().orElse(null);
        assertNotNull(DeviceCalendar.EVENTS.toString(), added);
        // The session runs from 13:00 to 15:00 UTC on the day after the event opens; the app keeps the current second.
        long day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(31).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        assertEquals(day + 13 * 3600000L, added.getAsLong(CalendarContract.Events.DTSTART) / 60000 * 60000);
        assertEquals(day + 15 * 3600000L, added.getAsLong(CalendarContract.Events.DTEND) / 60000 * 60000);
    }

    // West of UTC, an abstract added by Title is in the device calendar on its own day, from its start to its end.
    @Test
    public void abstractsByTitleAddedWestOfUtcIsInTheDeviceCalendarOnItsOwnDay() throws Exception {
        android.content.ContentValues added = addedInNewYork("Title", "Offline-first event apps");
        // The abstract runs from 13:00 to 14:00 UTC on the day after the event opens; the app keeps the current second.
        long day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(31).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        assertEquals(day + 13 * 3600000L, added.getAsLong(CalendarContract.Events.DTSTART) / 60000 * 60000);
        assertEquals(day + 14 * 3600000L, added.getAsLong(CalendarContract.Events.DTEND) / 60000 * 60000);
    }

    // Browsing by topic on a device west of UTC: an abstract added to the device calendar is there on its own day
    // (the day after the event opens), from its start, 14:00 UTC.
    @Test
    public void abstractsByTopicAddedWestOfUtcIsInTheDeviceCalendarOnItsDay() throws Exception {
        android.content.ContentValues added = addedInNewYork("Topic", "Sync conflicts in the field");
        long day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(31).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        assertEquals(day + 14 * 3600000L, added.getAsLong(CalendarContract.Events.DTSTART) / 60000 * 60000);
    }

    // Browsing by type on a device west of UTC: an abstract added is in the device calendar from its start to its end.
    @Test
    public void abstractsByTypeAddedWestOfUtcIsInTheDeviceCalendarWithItsTimes() throws Exception {
        android.content.ContentValues added = addedInNewYork("Type", "Sync conflicts in the field");
        long day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(31).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        assertEquals(day + 14 * 3600000L, added.getAsLong(CalendarContract.Events.DTSTART) / 60000 * 60000);
        assertEquals(day + 15 * 3600000L, added.getAsLong(CalendarContract.Events.DTEND) / 60000 * 60000);
    }

    // Browsing by date: an abstract added under its date's tab is in the device calendar from its start to its end.
    @Test
    public void abstractsByDateAddedIsInTheDeviceCalendarWithItsTimes() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openModule("Abstracts", false);
        assertTrue(shown(), AppHost.clickText(root(), "Date"));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        View row = AppHost.findByText(root(), "Offline-first event apps");
        while (row.findViewById(R.id.ivAddToCal) == null) {
            row = (View) row.getParent();
        }
        AppHost.tap(row.findViewById(R.id.ivAddToCal));
        AppHost.settle(500);
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(1000);
        android.content.ContentValues added = DeviceCalendar.EVENTS.values().stream()
                .filter(e -> "Offline-first event apps".equals(e.getAsString(CalendarContract.Events.TITLE))).findFirst().orElse(null);
        assertNotNull(DeviceCalendar.EVENTS.toString(), added);
        long day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(31).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        assertEquals(day + 13 * 3600000L, added.getAsLong(CalendarContract.Events.DTSTART) / 60000 * 60000);
        assertEquals(day + 14 * 3600000L, added.getAsLong(CalendarContract.Events.DTEND) / 60000 * 60000);
    }

    /** On a device in New York, the abstract added from the Abstracts browse page (its first group opened) with the
     *  fifth reminder choice: its event in the device calendar. */
    private android.content.ContentValues addedInNewYork(String page, String title) throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            openModule("Abstracts", false);
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
            assertTrue(shown(), AppHost.clickText(root(), page));
            AppHost.settle(1000);
            AppHost.waitWhileLoading();
            expand(R.id.expandableListView, 0);
            AppHost.settle(500);
            tapCalendarIconOfAbstract(title);
            AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
            AppHost.settle(1000);
            android.content.ContentValues added = DeviceCalendar.EVENTS.values().stream()
                    .filter(e -> title.equals(e.getAsString(CalendarContract.Events.TITLE))).findFirst().orElse(null);
            assertNotNull(DeviceCalendar.EVENTS.toString(), added);
            return added;
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void matchMakingMatchesAnAttendeeWhoSharesAnInterest() throws Exception {
        matchNow();
        // The match result comes back grouped: one tab per group, here the attendees.
        assertTrue(shown(), shown().contains("Attendees") && shown().contains("Records displayed in the lists have been matched with your interests."));
        assertFalse("the attendee's key is shown: " + shown(), AppHost.screenText(event).contains("ev-upcoming-1-reg-1002"));
    }

    // Match-making settings: the wizard shows the event's steps (numbered by its step indicator) and saves an interest; "Match Now" then lists a matched
    // session, which the user adds to the schedule from the Sessions tab.
    @Test
    public void matchMakingWizardSavesAnInterestAndAMatchedSessionIsAdded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openModule("Match-Making", true);
        AppHost.tap(root().findViewById(R.id.butSetting));
        MatchMakingContainerActivity wizard = AppHost.follow(MatchMakingContainerActivity.class, 3000);
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        assertTrue(AppHost.visibleText(wizard).toString(), AppHost.visibleText(wizard).containsAll(Arrays.asList("1", "Interests", "2", "Products", "Complete")));
        AppHost.tap(rowWith(wizard.getWindow().getDecorView(), "Mobile").findViewById(R.id.cb_product));
        AppHost.tap(wizard.findViewById(R.id.btnNext));
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        AppHost.tap(wizard.findViewById(R.id.btnNext));
        AppHost.settle(1500);
        AppHost.tap(wizard.findViewById(R.id.btnMatchNow));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        event = AppHost.follow(MainFragmentsContainerActivity.class, 5000);
        AppHost.settle(2000);
        assertTrue(shown(), shown().contains("Sessions"));
        View session = rowWith(root(), "Building better apps");
        assertTrue(shown(), session != null);
        assertEquals("Pat Price", ((TextView) session.findViewById(R.id.myschdule_activity_presenter)).getText().toString());
        AppHost.tap(session.findViewById(R.id.myschdule_image));
        AppHost.settle(500);
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
            AppHost.settle(500);
        }
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor row = db.query("Activity_Favorite", null, "Activity_Key = ?", new String[]{"ev-upcoming-1-act2"}, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("Pat Price", row.getString(row.getColumnIndexOrThrow("A_PresenterName")));
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    // Match-making: back from a matched attendee's profile, the Attendees tab shows the results' own Attendees page (the
    // event keeps no copies of the pages).
    @Test
    public void matchMakingTabShowsItsPageAfterReturningFromAMatch() throws Exception {
        matchNow();
        AppHost.tap(rowWith(root(), "Ben Baker"));
        AppHost.settle(2000);
        AppHost.waitWhileLoading();
        assertTrue(shown(), shown().contains("Contoso Foods"));
        event.onBackPressed();
        AppHost.settle(2000);
        // the Attendees tab is still the one selected (a tap on it would do nothing)
        assertTrue(((View) AppHost.findByText(root(), "Attendees").getParent().getParent()).isSelected());
        Fragment page = AppHost.top(event).getChildFragmentManager().getFragments().stream().filter(Fragment::isMenuVisible).findFirst().orElse(null);
        assertTrue("shown: " + page + ", the event holds " + event.getSupportFragmentManager().getFragments(),
                page != null && page.getClass().getSimpleName().startsWith("Attendee") && rowWith(page.getView(), "Ben Baker") != null);
    }

    // Match-making: a matched attendee's profile opens with its notes action, and a favourite set on the match shows in the attendee list.
    @Test
    public void matchedAttendeeIsTheAttendeeOfTheList() throws Exception {
        matchNow();
        AppHost.tap(rowWith(root(), "Ben Baker").findViewById(R.id.img_contact));
        AppHost.tap(rowWith(root(), "Ben Baker"));
        AppHost.settle(2000);
        AppHost.waitWhileLoading();
        AppHost.tap(root().findViewById(R.id.layout_notes));
        AppHost.settle(500);
        assertTrue(shown(), AppHost.top(event) instanceof com.pelnemex.eventapp.fragments.NoteAddEditFragment);
        AppHost.tap(event.findViewById(R.id.btnToMenuLanding));
        AppHost.settle(500);
        assertTrue(AppHost.clickItem(root(), "Attendees"));
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        assertEquals(View.VISIBLE, rowWith(AppHost.top(event).getView(), "Ben Baker").findViewById(R.id.add_att_fav).getVisibility());
    }

    // Match-making: turning the phone on the match results does not stop the app: the event's screen is made anew with its menu.
    @Test
    public void matchMakingResultsSurviveThePhoneTurning() throws Exception {
        matchNow();
        event.recreate();
        AppHost.settle(1000);
        event = MainFragmentsContainerActivity.mActivity;
        assertTrue(shown(), AppHost.listedRows(root()).contains("Match-Making"));
    }

    /** Opens Match-Making signed in and runs "Match Now", confirming its question. */
    private void matchNow() throws Exception {
        openModule("Match-Making", true);
        assertTrue(shown(), AppHost.clickText(root(), "Match Now"));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(3000);
        AppHost.waitWhileLoading();
    }

    /** The row laid out that shows the text, from the first list under the view that has one, the list scrolled to it. */
    private static View rowWith(View view, String text) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = AppHost.shownRow(list, i);
                if (row == null) {
                    break;
                }
                if (AppHost.findByText(row, text) != null) {
                    return row;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void winnersShowAWinnersProfileByCategory() throws Exception {
        openModule("Winners", false);
        assertTrue(shown(), AppHost.clickText(root(), "Soft"));
        assertTrue(shown(), AppHost.clickText(root(), "Blue Ridge"));
        List<String> text = AppHost.screenText(event);
        assertTrue(text.toString(), text.contains("Hill Farm") && text.contains("Category Details: Soft"));
    }

    @Test
    public void quizIsTakenAndScored() throws Exception {
        openModule("Quiz", true);
        takeQuiz();
        List<String> text = AppHost.screenText(event);
        assertTrue(text.toString(), text.contains("Your Score: 2") && text.contains("Status: Pass"));
    }

    // A health check's user steps back over a question and on again: the question, saved twice, still scores once,
    // so one right answer of the two, below its passing points, does not clear the check.
    @Test
    public void healthCheckSteppedBackOverAQuestionScoresItOnce() throws Exception {
        openModule("Quiz", true);
        assertTrue(shown(), AppHost.clickText(root(), "Health check"));
        AppHost.settle(1000);
        AppHost.tap(AppHost.findByText(root(), "Well"));
        AppHost.tap(root().findViewById(R.id.nextBtn));
        AppHost.settle(1000);
        AppHost.tap(root().findViewById(R.id.prevBtn));
        AppHost.settle(1000);
        AppHost.tap(root().findViewById(R.id.nextBtn));
        AppHost.settle(1000);
        AppHost.tap(AppHost.findByText(root(), "Near"));
        AppHost.tap(root().findViewById(R.id.nextBtn));
        AppHost.settle(1000);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.waitWhileLoading();
        AppHost.settle(1000);
        String result = shadowOf((WebView) AppHost.top(event).getView().findViewById(R.id.webViewResult)).getLastLoadDataWithBaseURL().data;
        assertTrue(result, result.contains("Not Cleared"));
    }

    /** Opens the warm-up quiz and answers each question, confirming the dialogs the quiz shows, until the result. */
    private void takeQuiz() {
        assertTrue(shown(), AppHost.clickText(root(), "Warm-up quiz"));
        AppHost.settle(1000);
        for (int step = 0; step < 12 && (AppHost.findByText(root(), "1 of 2") != null || AppHost.findByText(root(), "2 of 2") != null); step++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                AppHost.tap(dialog.findViewById(R.id.dialog_ok));
                AppHost.waitWhileLoading();
                AppHost.settle(1000);
                continue;
            }
            for (String answer : new String[]{"Hall A", "Three"}) {
                View option = AppHost.findByText(root(), answer);
                if (option != null) {
                    AppHost.tap(option);
                }
            }
            AppHost.tap(root().findViewById(R.id.nextBtn));
            AppHost.settle(1000);
        }
    }

    /** Taps the row of the event's context menu list, opened first, or answers false when it has none. */
    private boolean contextMenuItem(String row) {
        ListView context = event.getSlide_me().isDrawerOpen(android.view.Gravity.END) ? root().findViewById(R.id.lvContextMenu)
                : AppHost.openContextMenu(event);
        for (int i = 0; i < context.getAdapter().getCount(); i++) {
            if (row.equals(String.valueOf(context.getAdapter().getItem(i)))) {
                AppHost.tapRow(context, i);
                AppHost.settle(1500);
                return true;
            }
        }
        return false;
    }

    // Quiz answers kept on the device without a connection are sent by the context menu's "Sync Quiz", which then leaves the menu.
    @Test
    public void quizTakenOfflineIsSyncedFromTheContextMenu() throws Exception {
        // Cara takes it: the answers it syncs stay on the backend stand-in, where Ann's would open her quiz of
        // quizIsTakenAndScored as taken (its review, with no Submit).
        openModule("Quiz", false);
        AppHost.signIn(event, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "cara@example.com", "welcome1");
        NetworkInfo online = ((ConnectivityManager) event.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        shadowOf(online).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        takeQuiz();
        File answers = new File(event.getFilesDir(), "ev-upcoming-1/QuizResponses.json");
        assertEquals("false", new JSONArray(new String(Files.readAllBytes(answers.toPath()))).getJSONObject(0).getString("SyncFlag"));
        shadowOf(online).setConnectionStatus(NetworkInfo.State.CONNECTED);
        AppHost.tap(event.findViewById(R.id.btnToMenuLanding));
        AppHost.settle(1000);
        assertTrue("no Sync Quiz", contextMenuItem("Sync Quiz"));
        AppHost.settleParse();
        assertEquals("true", new JSONArray(new String(Files.readAllBytes(answers.toPath()))).getJSONObject(0).getString("SyncFlag"));
        assertFalse("Sync Quiz stays", contextMenuItem("Sync Quiz"));
    }

    /**
     * Asks a question on the Q&A screen shown, then goes back to the list and refreshes it with its button: the
     * confirmation closed with Back, the form with Cancel. (The confirmation's OK asks for the list while the form is
     * still shown; this host's answer can come before the list is shown again, and the list, not shown, fails on an
     * empty answer, which an attendee gets before any approval.)
     */
    private void ask(String question) {
        AppHost.settleParse();
        AppHost.tap(root().findViewById(R.id.rel_addresses));
        AppHost.settle(500);
        ((EditText) root().findViewById(R.id.edit_questionanswer)).setText(question);
        AppHost.tap(root().findViewById(R.id.rel_post));
        AppHost.settle(2000);
        AppHost.settleParse();
        ShadowDialog.getLatestDialog().cancel();
        AppHost.tap(root().findViewById(R.id.rel_cancel));
        AppHost.settle(500);
        AppHost.tap(root().findViewById(R.id.rel_refresh));
        AppHost.settle(2000);
        AppHost.settleParse();
    }

    /** Signs in on the Q&A screen as its moderator (the event's question access code). */
    private void moderate() {
        AppHost.tap(root().findViewById(R.id.btn_moderatorlogin));
        AppHost.settle(500);
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.ed_accesscode)).setText("mod123");
        AppHost.tap(code.findViewById(R.id.ok));
        AppHost.settle(2000);
        AppHost.settleParse();
    }

    /** The moderator signs out, which closes the Q&A screen, and the attendee opens it again. */
    private void stopModerating() {
        AppHost.tap(root().findViewById(R.id.btn_moderatorlogout));
        AppHost.settle(1000);
        assertTrue(AppHost.clickItem(root(), "Ask a Question"));
        AppHost.settle(1000);
        AppHost.settleParse();
    }

    // The event's Q&A needs approval: a signed-in attendee's question shows to attendees only once the
    // moderator, who sees it at once, approves it; both see the asker's name.
    @Test
    public void askedQuestionShowsToAttendeesOnceApprovedWithTheAskersName() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        AppHost.openContextMenu(event);
        assertTrue(contextMenuItem("Login"));
        AppHost.signIn(event, AppHost.nextStarted(1000), "ann@example.com", "welcome1");
        assertTrue(AppHost.clickItem(root(), "Ask a Question"));
        AppHost.settle(1000);
        String question = "Is lunch included?";
        ask(question);
        assertTrue(shown(), rowWith(root(), question) == null);
        moderate();
        assertTrue(shown(), shows(question, "Ann Archer"));
        onQuestion(question, R.id.rel_approve);
        stopModerating();
        assertTrue(shown(), shows(question, "Ann Archer"));
    }

    // A user not signed in to the event is offered no Private or Anonymous switch on the Q&A form, so the
    // question reaches the server neither private nor anonymous, whatever the user presses.
    @Test
    public void unregisteredUsersQuestionIsNeitherPrivateNorAnonymous() throws Exception {
        openModule("Ask a Question", false);
        AppHost.settleParse();
        AppHost.tap(root().findViewById(R.id.rel_addresses));
        AppHost.settle(500);
        String question = "Is there parking nearby?";
        ((EditText) root().findViewById(R.id.edit_questionanswer)).setText(question);
        for (int id : new int[]{R.id.chk_private, R.id.chk_anonymous}) {
            if (root().findViewById(id).isShown()) {
                AppHost.tap(root().findViewById(id));
            }
        }
        AppHost.tap(root().findViewById(R.id.rel_post));
        AppHost.settle(2000);
        AppHost.settleParse();
        JSONObject posted = null;
        try (InputStream in = new URL(ApplicationClass.EventsUrl + "Event/questions?EventKey=ev-upcoming-1&IsModerator=true").openStream()) {
            JSONArray all = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("Questions");
            for (int i = 0; i < all.length(); i++) {
                posted = question.equals(all.getJSONObject(i).optString("Question")) ? all.getJSONObject(i) : posted;
            }
        }
        assertNotNull(posted);
        assertFalse(posted.toString(), posted.optBoolean("IsPrivate") || posted.optBoolean("IsAnonymous"));
    }

    /** Whether the Q&A list shows the question's row with the text in it. */
    private boolean shows(String question, String text) {
        View row = rowWith(root(), question);
        return row != null && AppHost.findByText(row, text) != null;
    }

    /** Clicks a button of the question's row and answers Yes when the screen asks. */
    private void onQuestion(String question, int button) {
        AppHost.tap(rowWith(root(), question).findViewById(button));
        AppHost.settle(500);
        Dialog ask = ShadowDialog.getLatestDialog();
        if (ask != null && ask.isShowing()) {
            AppHost.tap(ask.findViewById(R.id.dialog_ok));
        }
        AppHost.settle(2000);
        AppHost.settleParse();
    }

    // Q&A: the moderator approves a posted question, an attendee likes it; the moderator answers it, deletes the answer and then the question.
    @Test
    public void questionIsLikedApprovedAnsweredAndDeleted() throws Exception {
        openModule("Ask a Question", false);
        String question = "Where is the cloakroom?";
        ask(question);
        moderate();
        onQuestion(question, R.id.rel_approve);
        assertTrue(shown(), shows(question, "Approved"));
        stopModerating();
        onQuestion(question, R.id.ivLike);
        assertTrue(shown(), shows(question, "1 Like"));
        moderate();

        AppHost.tap(rowWith(root(), question).findViewById(R.id.rel_reply));
        AppHost.settle(500);
        ((EditText) root().findViewById(R.id.edit_questionanswer)).setText("Next to the entrance.");
        AppHost.tap(root().findViewById(R.id.rel_post));
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !shows(question, "Next to the entrance."); ) {
            AppHost.settle(500);
        }
        assertTrue(shown(), shows(question, "Next to the entrance."));

        onQuestion(question, R.id.rel_ans_delete);
        assertFalse(shown(), shows(question, "Next to the entrance."));
        onQuestion(question, R.id.rel_delete);
        assertTrue(shown(), rowWith(root(), question) == null);
    }

    @Test
    public void eventInfoShowsTheEventsDetails() throws Exception {
        openModule("Event Info", false);
        List<String> text = AppHost.screenText(event);
        assertTrue(text.toString(), text.contains("Demo Summit") && text.contains("555-0100") && text.contains("info@example.com"));
    }

    // Memberfuse: the menu's Community opens the community page that the event's info names.
    @Test
    public void communityOpensTheEventsCommunityPage() throws Exception {
        openModule("Community", false);
        String url = shadowOf((WebView) AppHost.top(event).getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("https://example.com/community", url);
    }

    @Test
    public void aboutThisAppSendsFeedback() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        ListView context = AppHost.openContextMenu(event);
        int about = -1;
        for (int i = 0; i < context.getCount(); i++) {
            if ("About This App".equals(String.valueOf(context.getItemAtPosition(i)))) {
                about = i;
            }
        }
        assertTrue("no About This App", about >= 0);
        AppHost.tapRow(context, about);
        AppHost.settle(500);
        AppHost.tap(root().findViewById(R.id.btnSendFeedback));
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        assertTrue(shown(), AppHost.screenText(event).containsAll(Arrays.asList("Your comments", "Name", "Send feedback")));
        ((TextView) root().findViewById(R.id.edtCommentValue)).setText("Great app");
        ((TextView) root().findViewById(R.id.edtNameValue)).setText("Ann Archer");
        ((TextView) root().findViewById(R.id.edtEmailValue)).setText("ann@example.com");
        ((TextView) root().findViewById(R.id.edtPhoneValue)).setText("555-0101");
        AppHost.tap(root().findViewById(R.id.butSubmit));
        AppHost.settle(300);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(2000);
        AppHost.waitWhileLoading();
        assertEquals("Awesome! Your feedback is on the way to our team. Thanks for your valuable input.", ShadowToast.getTextOfLatestToast());
    }

    /** Searches the schedule screen by name with the keyboard's Search key and opens the one found. */
    private void findSchedule(String menuItem, String search, String found) throws Exception {
        openModule(menuItem, false);
        AppHost.typeAndPress(event, (EditText) root().findViewById(R.id.edtSearch), search, EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shown(), AppHost.clickText(root(), found));
    }

    /** Presses Get Schedule and enters the access code in the dialog it shows. */
    private void enterAccessCode(String code) {
        assertTrue(shown(), AppHost.clickText(root(), "Get Schedule"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_accesscode)).setText(code);
        AppHost.tap(dialog.findViewById(R.id.ok));
        AppHost.settle(500);
    }

    private String scheduleShown() {
        expand(R.id.lvExp, 0);
        AppHost.settle(300);
        return shown();
    }

    // A member is found by name, the schedule opens with the member's access code, and the
    // unlocked member opens straight away from the menu the next time.
    @Test
    public void memberScheduleOpensWithItsAccessCodeAndStaysOpen() throws Exception {
        findSchedule("Member Schedule", "ben", "Ben Baker");
        enterAccessCode("m1");
        String text = scheduleShown();
        assertTrue(text, text.contains("Contoso Foods") && text.contains("11:00 AM   Booth: 101") && text.contains("Initech") && text.contains("Search Other Member"));
        AppHost.tap(event.findViewById(R.id.btnToMenuLanding));
        AppHost.settle(500);
        assertTrue(AppHost.clickItem(root(), "Member Schedule"));
        AppHost.settle(500);
        assertTrue(scheduleShown(), scheduleShown().contains("Initech") && AppHost.findByText(root(), "Get Schedule") == null);
    }

    // The member schedule's gate: a wrong access code is refused with an alert and the schedule stays closed.
    @Test
    public void memberScheduleRefusesAWrongAccessCode() throws Exception {
        findSchedule("Member Schedule", "ben", "Ben Baker");
        enterAccessCode("m2");
        assertTrue(shown(), shown().contains("Invalid access code entered. Please try again."));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        AppHost.settle(300);
        assertEquals(null, ((ExpandableListView) root().findViewById(R.id.lvExp)).getExpandableListAdapter());
        assertFalse(shown(), shown().contains("Initech") || shown().contains("Search Other Member"));
    }

    // A supplier is found by name and its meetings open with the supplier's access code.
    @Test
    public void supplierScheduleOpensWithItsAccessCode() throws Exception {
        findSchedule("Supplier Schedule", "init", "Initech");
        enterAccessCode("s1");
        String text = scheduleShown();
        assertTrue(text, text.contains("Contoso Foods") && text.contains("11:00 AM   Booth: 101") && text.contains("M-1") && text.contains("Search Other Supplier"));
    }

    // After signing in, My Profile shows the user's own details from the server.
    @Test
    public void myProfileShowsTheSignedInUsersDetails() throws Exception {
        openModule("My Profile", true);
        AppHost.settle(1000);
        List<String> text = AppHost.screenText(event);
        assertTrue(text.toString(), text.contains("Ann Archer") && text.contains("Northwind Labs") && text.contains("Product Lead")
                && text.contains("ann@example.com") && text.contains("555-0101") && text.contains("Springfield, IL"));
    }

    // As Ann, who has a Twitter link, a tap on My Profile's Twitter word opens the web page with that link.
    @Test
    public void myProfileTwitterWordOpensTheUsersTwitterPage() throws Exception {
        openModule("My Profile", true);
        AppHost.settle(1000);
        View profile = ((ViewGroup) root().findViewById(R.id.profile_container)).getChildAt(0);
        AppHost.tap(AppHost.findByText(profile, "Twitter"), profile.findViewById(R.id.user_twitter));
        AppHost.settle(1000);
        String url = shadowOf((WebView) AppHost.top(event).getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("https://twitter.com/annarcher_demo", url);
    }

    // My Profile's chat switch, turned on and then off again, leaves the user opted out of chat.
    @Test
    public void myProfileChatSwitchTurnedOffOptsTheUserOut() throws Exception {
        openModule("My Profile", true);
        AppHost.settle(1000);
        View profile = ((ViewGroup) root().findViewById(R.id.profile_container)).getChildAt(0);
        for (int i = 0; i < 2; i++) {
            AppHost.tap(profile.findViewById(R.id.togglebuttonToOnOffMessageCenterInMyProfile));
            AppHost.settle(1000);
            AppHost.waitWhileLoading();
        }
        assertEquals("Chat is off: switch on to let attendees message you", ((TextView) profile.findViewById(R.id.txtToggleButton)).getText().toString());
    }

    /** Shows the tab with the title of the pager on the screen on top (also in an embedded activity's window). */
    private View tab(String title) {
        ViewPager pager = pager(AppHost.top(event).getView());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                // The pager's slide to the page is not drawn here: the page is shown at once.
                pager.setCurrentItem(i, false);
                AppHost.settle(500);
                return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            }
        }
        throw new AssertionError("no tab " + title + " in " + shown());
    }

    /** Whether a row of the page's list shows the text, the list scrolled through. */
    private static boolean lists(View page, String text) {
        ListView list = page.findViewById(R.id.favListView);
        return AppHost.readRows(list, row -> AppHost.findByText(row, text) != null).contains(true);
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Back to the event's menu with the header's Home button, unless the menu is shown (a phone's menu has no header). */
    private void toMenu() {
        if (!(AppHost.top(event) instanceof com.pelnemex.eventapp.fragments.MenuActivity
                || AppHost.top(event) instanceof com.pelnemex.eventapp.fragments.MenuTileFragment)) {
            AppHost.tap(event.findViewById(R.id.btnToMenuLanding));
        }
    }

    /** Opens a profile from the menu's list by type and taps one of its buttons (favourite, notes). */
    private void onProfile(String menuItem, String type, String name, int button) {
        toMenu();
        AppHost.settle(500);
        assertTrue(AppHost.clickItem(root(), menuItem));
        AppHost.settle(500);
        for (String item : new String[]{type, name}) {
            View screen = AppHost.top(event).getView();
            assertTrue(item + " not in " + shown(), AppHost.clickText(screen, item) || AppHost.clickItem(screen, item));
            AppHost.settle(500);
            AppHost.waitWhileLoading();
        }
        AppHost.tap(AppHost.top(event).getView().findViewById(button));
        AppHost.settle(500);
    }

    // My Briefcase shows each kept favourite on the tab of its kind, and a long press removes one.
    @Test
    public void myBriefcaseShowsTheFavouritesInTheirTabs() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        onProfile("Speakers", "Panelists", "Quinn Reyes", R.id.layout_fav);
        onProfile("Sponsors", "Gold", "Acme Widgets", R.id.layout_fav);
        onProfile("Exhibitors", "Startup", "Umbrella Tools", R.id.layout_fav);
        AppHost.tap(event.findViewById(R.id.btnToMenuLanding));
        AppHost.settle(500);
        assertTrue(AppHost.clickItem(root(), "Attendees"));
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        assertTrue(shown(), AppHost.clickItem(AppHost.top(event).getView(), "Ben Baker"));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.layout_fav));
        AppHost.settle(500);
        AppHost.tap(event.findViewById(R.id.btnToMenuLanding));
        AppHost.settle(500);
        assertTrue(AppHost.clickItem(root(), "My Briefcase"));
        AppHost.settle(1000);
        assertTrue(lists(tab("Speakers"), "Quinn Reyes") && lists(tab("Sponsors"), "Acme Widgets") && lists(tab("Exhibitors"), "Umbrella Tools")
                && lists(tab("Attendees"), "Ben Baker"));
        assertFalse(lists(tab("Exhibitors"), "Acme Widgets"));
        assertFalse("a key is shown", lists(tab("Speakers"), "ev-upcoming-1-pr2") || lists(tab("Sponsors"), "ev-upcoming-1-sp1")
                || lists(tab("Exhibitors"), "ev-upcoming-1-ex2") || lists(tab("Attendees"), "ev-upcoming-1-reg-1002"));

        // A long press on a row asks to remove it (and opens nothing); after Delete the briefcase shows, without the row.
        Fragment briefcase = AppHost.top(event);
        View row = AppHost.findByText(tab("Sponsors").findViewById(R.id.favListView), "Acme Widgets");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        AppHost.hold(row);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(500);
        assertEquals(shown(), briefcase, AppHost.top(event));
        assertFalse(lists(tab("Sponsors"), "Acme Widgets"));
    }

    // A speaker removed from My Briefcase leaves his title and employer behind on no other speaker: the speaker
    // now in his row, kept with no title or employer, shows none.
    @Test
    public void myBriefcaseSpeakerWithoutATitleShowsNoneAfterTheSpeakerAboveIsRemoved() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        onProfile("Speakers", "Speakers", "Pat Price", R.id.layout_fav);
        onProfile("Speakers", "Panelists", "Quinn Reyes", R.id.layout_fav);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            android.content.ContentValues none = new android.content.ContentValues();
            none.put("Presenter_Title", "");
            none.put("Presenter_Employer", "");
            assertEquals(1, db.update("Presenter_Favorite", none, "Presenter_Key = ?", new String[]{"ev-upcoming-1-pr2"}));
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        AppHost.tap(event.findViewById(R.id.btnToMenuLanding));
        AppHost.settle(500);
        assertTrue(AppHost.clickItem(root(), "My Briefcase"));
        AppHost.settle(1000);
        View row = AppHost.findByText(tab("Speakers").findViewById(R.id.favListView), "Pat Price");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        AppHost.hold(row);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(500);
        assertFalse(lists(tab("Speakers"), "Pat Price"));
        View quinn = rowWith(tab("Speakers"), "Quinn Reyes");
        for (int line : new int[]{R.id.Presenter_title, R.id.Presenter_Employer}) {
            TextView shown = quinn.findViewById(line);
            assertFalse(shown.getText().toString(), shown.isShown() && shown.getText().length() > 0);
        }
    }

    // My Notes (context menu) lists a note kept on a sponsor and emails all notes.
    @Test
    public void myNotesListsANoteAndEmailsIt() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        onProfile("Sponsors", "Gold", "Acme Widgets", R.id.layout_notes);
        ((EditText) root().findViewById(R.id.message)).setText("Ask about bulk pricing");
        AppHost.tap(root().findViewById(R.id.rlBtnSave));
        AppHost.settle(300);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imgCancel));
        AppHost.settle(500);
        ListView context = AppHost.openContextMenu(event);
        for (int i = 0; i < context.getCount(); i++) {
            if ("My Notes".equals(String.valueOf(context.getItemAtPosition(i)))) {
                AppHost.tapRow(context, i);
            }
        }
        AppHost.settle(1000);
        View notes = tab("Notes");
        assertTrue(lists(notes, "Ask about bulk pricing"));
        AppHost.tap(notes.findViewById(R.id.rlImageBg));
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Notes - Demo Summit", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("Name: Acme Widgets") && mail.getStringExtra(Intent.EXTRA_TEXT).contains("Ask about bulk pricing"));
    }

    // A note whose info dialog is closed with back, not with its close image, is kept and listed in My Notes.
    @Test
    public void myNotesListsANoteWhoseInfoDialogWasClosedWithBack() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        onProfile("Sponsors", "Gold", "Acme Widgets", R.id.layout_notes);
        ((EditText) root().findViewById(R.id.message)).setText("Ask about bulk pricing");
        AppHost.tap(root().findViewById(R.id.rlBtnSave));
        AppHost.settle(300);
        ShadowDialog.getLatestDialog().onBackPressed();
        AppHost.settle(500);
        ListView context = AppHost.openContextMenu(event);
        for (int i = 0; i < context.getCount(); i++) {
            if ("My Notes".equals(String.valueOf(context.getItemAtPosition(i)))) {
                AppHost.tapRow(context, i);
            }
        }
        AppHost.settle(1000);
        assertTrue(lists(tab("Notes"), "Ask about bulk pricing"));
    }

    // Connections asks a user without interests to pick some, keeps them, and shows what matches them.
    @Test
    public void connectionsTakeTheChosenInterestsAndShowTheMatches() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        assertTrue(AppHost.clickItem(root(), "Connections"));
        AppHost.settle(1000);
        AppHost.signIn(event, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "cara@example.com", "welcome1");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(2000);
        AppHost.settleParse();
        assertTrue(shown(), shown().contains("You have not picked any interests yet. Pick some now?"));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(2000);
        AppHost.settleParse();
        Dialog interests = ShadowDialog.getLatestDialog();
        AppHost.tap(AppHost.findByText(interests.getWindow().getDecorView(), "Technology"));
        AppHost.settle(300);
        AppHost.tap(interests.findViewById(R.id.btn_save));
        AppHost.settle(3000);
        AppHost.settleParse();
        assertTrue(lists(tab("Sessions"), "Building better apps") && lists(tab("Attendees"), "Ann Archer"));
        assertFalse(lists(tab("Sessions"), "Hands-on workshop"));
        assertFalse("the session's key is shown", lists(tab("Sessions"), "ev-upcoming-1-act2"));
        assertFalse("a key is shown", lists(tab("Attendees"), "ev-upcoming-1-reg-1001") || lists(tab("Exhibitors"), "ev-upcoming-1-ex1")
                || lists(tab("Speakers"), "ev-upcoming-1-pr2") || lists(tab("Sponsors"), "ev-upcoming-1-sp2"));
    }

    // Connections: a date header of the Sessions list is a short row, so the session under it shows on a short screen.
    @Test
    public void connectionsSessionsDateHeaderIsShorterThanASession() throws Exception {
        openModule("Connections", true);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(3000);
        AppHost.waitWhileLoading();
        ListView list = tab("Sessions").findViewById(R.id.favListView);
        assertTrue(shown(), list.getChildCount() > 1 && 2 * list.getChildAt(0).getHeight() < list.getChildAt(1).getHeight());
    }

    // Connections, offline: a session added with a 10-minute reminder, removed and added again is back in the device
    // calendar, with its reminder.
    @Test
    public void connectionsSessionAddedAgainIsInTheDeviceCalendarWithItsReminder() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openConnections();
        NetworkInfo online = ((ConnectivityManager) event.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        shadowOf(online).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        for (int tap = 0; tap < 3; tap++) {
            AppHost.tap(rowWith(tab("Sessions"), "Building better apps").findViewById(R.id.myschdule_image));
            AppHost.settle(300);
            if (tap != 1) {
                AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
                AppHost.settle(300);
            }
        }
        assertTrue(DeviceCalendar.EVENTS.toString(), DeviceCalendar.EVENTS.values().stream().anyMatch(e -> "Building better apps".equals(e.getAsString(CalendarContract.Events.TITLE))));
        assertTrue(DeviceCalendar.EVENTS.toString(), DeviceCalendar.EVENTS.values().stream().anyMatch(e -> Integer.valueOf(10).equals(e.getAsInteger(CalendarContract.Reminders.MINUTES))));
    }

    // A photo picked for My Profile goes through the cropper and is uploaded as the user's profile image.
    @Test
    public void myProfilePhotoIsCroppedAndUploaded() throws Exception {
        openModule("My Profile", true);
        AppHost.settle(1000);
        // the profile page is an activity of its own inside the screen: its views are found from its window
        String profile = saveProfilePhoto("up-ann");
        String image = new JSONObject(profile).getJSONArray("Profiles").getJSONObject(0).optString("ProfileImage");
        assertTrue(profile, image.length() > 0);
        try (InputStream in = new URL(ApplicationClass.ProfileImageDownloadBaseUrl + image).openStream()) {
            assertNotNull(image, BitmapFactory.decodeStream(in));
        }
    }

    // A photo picked for My Profile leaves the user's name as it was, accented letters too.
    @Test
    public void myProfilePhotoKeepsANameWithAccents() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        assertTrue(AppHost.clickItem(root(), "My Profile"));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        AppHost.signIn(event, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "zoe@example.com", "welcome1");
        AppHost.settle(1000);
        String profile = saveProfilePhoto("up-zoe");
        JSONObject zoe = new JSONObject(profile).getJSONArray("Profiles").getJSONObject(0);
        assertTrue(profile, zoe.optString("ProfileImage").length() > 0);
        assertEquals(profile, "Zoë", zoe.getString("FirstName"));
    }

    /** On the open My Profile page, picks a small photo from the gallery, saves it, and returns the stored profile of this key. */
    private String saveProfilePhoto(String profileKey) throws Exception {
        AppHost.tap(((ViewGroup) root().findViewById(R.id.profile_container)).getChildAt(0).findViewById(R.id.img_gallery));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.selectph));
        ShadowActivity.IntentForResult pick = shadowOf(event).getNextStartedActivityForResult();
        assertEquals(2222, pick.requestCode);
        File photo = new File(event.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(event).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.settle(1000);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
        AppHost.settle(3000);
        AppHost.waitWhileLoading();
        AppHost.settleParse();
        try (InputStream in = new URL(ApplicationClass.EventsUrl + "Event/UserProfile?ClientKey=demo-client&UserProfileKEY=" + profileKey).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // Event Info adds the event to the device calendar after a Yes, and then offers to remove it.
    @Test
    public void eventInfoAddsTheEventToTheDeviceCalendar() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openModule("Event Info", false);
        AppHost.tap(root().findViewById(R.id.layout_cal));
        AppHost.settle(300);
        assertTrue(shown(), shown().contains("Do you want to add this event to your device calendar?"));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(300);
        assertTrue(DeviceCalendar.EVENTS.toString(), DeviceCalendar.EVENTS.values().stream().anyMatch(e -> "Demo Summit".equals(e.getAsString(CalendarContract.Events.TITLE))));
        AppHost.tap(root().findViewById(R.id.layout_cal));
        AppHost.settle(300);
        assertTrue(shown(), shown().contains("Do you want to remove this event from your device calendar?"));
    }

    // Directions after the Website and Back routes to the venue's address once.
    @Test
    public void eventInfoDirectionsAfterWebsiteAndBackNameTheAddressOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        openModule("Event Info", false);
        AppHost.tap(root().findViewById(R.id.Web));
        AppHost.settle(500);
        event.onBackPressed();
        AppHost.settle(1000);
        AppHost.tap(root().findViewById(R.id.txt_get_direction));
        shadowOf(location).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        AppHost.settle(1000);
        String url = shadowOf((WebView) AppHost.top(event).getView().findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("&daddr=1 Main Street Springfield,  IL , USA 62701"));
    }

    // The route's map, left for About This App and gone back to, still routes to the venue's address once.
    @Test
    public void eventInfoDirectionsMapNamesTheAddressOnceAfterGoingBackToIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        openModule("Event Info", false);
        AppHost.tap(root().findViewById(R.id.txt_get_direction));
        shadowOf(location).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        AppHost.settle(1000);
        assertTrue(contextMenuItem("About This App"));
        event.onBackPressed();
        AppHost.settle(1000);
        String url = shadowOf((WebView) AppHost.top(event).getView().findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("&daddr=1 Main Street Springfield,  IL , USA 62701"));
    }

    // Event Info's permission path: without calendar permissions the app asks for both first, writes
    // nothing, and offers to add the event once they are granted.
    @Test
    public void eventInfoAsksForCalendarPermissionsBeforeAdding() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        openModule("Event Info", false);
        AppHost.tap(root().findViewById(R.id.layout_cal));
        AppHost.settle(300);
        ShadowActivity.PermissionsRequest request = shadowOf(event).getLastRequestedPermission();
        assertTrue(request != null && List.of(request.requestedPermissions).containsAll(List.of(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)));
        assertFalse(shown(), shown().contains("Do you want to add this event to your device calendar?"));
        assertTrue(DeviceCalendar.EVENTS.isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        event.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppHost.settle(300);
        assertTrue(shown(), shown().contains("Do you want to add this event to your device calendar?"));
    }

    // Abstracts: Poster lists the poster session's abstract alone and Presentation the other, on each browse page; All lists both.
    @Test
    public void abstractsPosterAndPresentationListTheirOwnAbstractsOnEachBrowsePage() throws Exception {
        openModule("Abstracts", false);
        for (String page : new String[]{"Session", "Title", "Topic", "Type"}) {
            assertEquals(page, List.of("Offline-first event apps"), browsed("Poster", page));
            assertEquals(page, List.of("Sync conflicts in the field"), browsed("Presentation", page));
            assertEquals(page, List.of("Offline-first event apps", "Sync conflicts in the field"), browsed("All", page));
        }
    }

    // Browsing by type: an abstract added with a 10-minute reminder is one event in the device calendar, and the
    // reminder is that event's.
    @Test
    public void abstractsByTypeAddedWithAReminderIsOneDeviceCalendarEventWithIt() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openModule("Abstracts", false);
        assertTrue(shown(), AppHost.clickText(root(), "Type"));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        expand(R.id.expandableListView, 0);
        AppHost.settle(500);
        tapCalendarIconOfAbstract("Sync conflicts in the field");
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
        AppHost.settle(1000);
        List<Long> added = DeviceCalendar.EVENTS.entrySet().stream()
                .filter(e -> "Sync conflicts in the field".equals(e.getValue().getAsString(CalendarContract.Events.TITLE)))
                .map(java.util.Map.Entry::getKey).collect(java.util.stream.Collectors.toList());
        assertEquals(DeviceCalendar.EVENTS.toString(), 1, added.size());
        assertTrue(DeviceCalendar.EVENTS.toString(), DeviceCalendar.EVENTS.values().stream().anyMatch(v -> added.get(0).equals(v.getAsLong(CalendarContract.Reminders.EVENT_ID))
                && Integer.valueOf(10).equals(v.getAsInteger(CalendarContract.Reminders.MINUTES))));
    }

    /** The sample abstracts that a browse page of Abstracts lists under the chosen type, each group opened in turn; then back home. */
    private List<String> browsed(String type, String page) {
        assertTrue(shown(), AppHost.clickText(root(), type));
        AppHost.waitWhileLoading();
        assertTrue(shown(), AppHost.clickText(root(), page));
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        ExpandableListView list = root().findViewById(R.id.expandableListView);
        java.util.Set<String> found = new java.util.TreeSet<>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            expand(R.id.expandableListView, g);
            found.addAll(AppHost.listedRows(list));
        }
        found.retainAll(List.of("Offline-first event apps", "Sync conflicts in the field"));
        event.onBackPressed();
        AppHost.settle(1000);
        AppHost.waitWhileLoading();
        return List.copyOf(found);
    }

    // Connections shows its matches under its tabs, without match-making's buttons.
    @Test
    public void connectionsShowNoMatchMakingButtons() throws Exception {
        openConnections();
        assertTrue(shown(), shown().contains("Sessions"));
        assertFalse(shown(), shown().contains("Match Now") || shown().contains("Settings") || shown().contains("Export"));
    }

    // Connections: a speaker shows his title as the title and his employer as the organisation.
    @Test
    public void connectionsSpeakerShowsHisTitleAsTheTitle() throws Exception {
        openConnections();
        View speaker = rowWith(tab("Speakers"), "Quinn Reyes");
        assertEquals("Speaker", ((TextView) speaker.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Northwind Labs", ((TextView) speaker.findViewById(R.id.txt_organisation)).getText().toString());
    }

    // Connections: an attendee favourited, unfavourited and favourited again is unfavourited by the next tap.
    @Test
    public void connectionsAttendeeFavouritedAgainIsRemovedByTheNextTap() throws Exception {
        openConnections();
        java.util.List<String> said = new java.util.ArrayList<>();
        for (int tap = 0; tap < 4; tap++) {
            AppHost.tap(rowWith(tab("Attendees"), "Ben Baker").findViewById(R.id.img_contact));
            AppHost.settle(300);
            said.add(ShadowToast.getTextOfLatestToast());
        }
        assertTrue(said.toString(), said.get(1).startsWith("Removed") && said.get(3).equals(said.get(1)));
    }

    // Connections: turning the phone on the matches does not stop the app: the event's screen is made anew with its menu.
    @Test
    public void connectionsSurviveThePhoneTurning() throws Exception {
        openConnections();
        event.recreate();
        AppHost.settle(1000);
        event = MainFragmentsContainerActivity.mActivity;
        assertTrue(shown(), AppHost.listedRows(root()).contains("Connections"));
    }

    /** Opens Connections signed in as Ann and confirms its first-visit note. */
    private void openConnections() throws Exception {
        openModule("Connections", true);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(3000);
        AppHost.waitWhileLoading();
    }
}
