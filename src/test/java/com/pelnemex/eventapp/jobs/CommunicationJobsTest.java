package com.pelnemex.eventapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelnemex.eventapp.AppHost;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeesInfo;
import com.pelnemex.eventapp.eventpediabetaModule.SplashActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SponsersInfo;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.fragments.MenuTileFragment;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.messagecenter.ChatOnlineFragment;
import com.pelnemex.eventapp.messagecenter.GroupMemberModel;
import com.pelnemex.eventapp.messagecenter.PubnubService;
import com.pelnemex.eventapp.notifications.NotificationDetailFragment;
import com.pelnemex.eventapp.photoshare.ActivityFeedsActivity;
import com.pelnemex.eventapp.sendbird.groupChat.fcm.SendBirdFirebaseMessagingServicess;
import com.pelnemex.eventapp.twitter.TwitterSession;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.endpoints.History;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.sendbird.android.Poll;
import com.sendbird.android.PollDataSource;
import com.sendbird.android.SendBird;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Communication jobs: message center, notifications, notification switch, social and video feeds,
 * news feed and the sponsor banner. The social and video services cannot be reached from here, so
 * those tests follow the screens up to the outside call and check how the app handles its failure.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationJobsTest {

    private static final String EVENT = "ev-upcoming-1";

    private static MainFragmentsContainerActivity openMenuItem(String item) throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        assertTrue("menu item " + item, AppHost.clickItem(event.getWindow().getDecorView(), item));
        AppHost.settle(1500);
        return event;
    }

    /** Whether a row of the menu shows the label, the menu scrolled through. */
    private static boolean contextMenuHas(ListView list, String label) {
        return AppHost.readRows(list, row -> AppHost.findByText(row, label) != null).contains(true);
    }

    /** Looks an attendee up with the event's search (typed, then the keyboard's search key) and opens the profile. */
    private static void openAttendeeFromSearch(MainFragmentsContainerActivity event, String query, String name) {
        assertTrue(AppHost.clickItem(event.getWindow().getDecorView(), "Search"));
        AppHost.settle(1000);
        EditText box = event.findViewById(R.id.GlobalSearch);
        box.requestFocus();
        // Robolectric answers getCurrentFocus from its own field, not from the focused view.
        shadowOf(event).setCurrentFocus(box);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        assertTrue(AppHost.visibleText(event).toString(), AppHost.clickItem(event.getWindow().getDecorView(), name));
        AppHost.settle(1000);
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof AttendeesInfo);
    }

    private static int count(MainFragmentsContainerActivity event, String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(event.getDatabasePath("EventDb").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.getCount();
        } finally {
            db.close();
        }
    }

    private static String loadedUrl(View root, int webViewId) {
        WebView web = root.findViewById(webViewId);
        assertNotNull("web view shown", web);
        return shadowOf(web).getLastLoadedUrl();
    }

    // The message center is behind the sign-in gate; once signed in, the chat opt-in is offered
    // and opting in asks the chat service for the user's status. That service is out of reach, and
    // the app says so instead of opening the chat.
    @Test
    public void messageCenterSignsInOffersOptInAndReportsTheUnreachableChatService() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Messages");
        Intent signIn = shadowOf(event).getNextStartedActivity();
        assertNotNull("sign-in asked for", signIn);
        assertEquals("MessageCenter", signIn.getStringExtra("menuType"));
        AppHost.signIn(event, signIn, "ann@example.com", "welcome1");
        AppHost.settle(2000);
        List<String> text = AppHost.visibleText(event);
        assertTrue(text.toString(), text.contains("Chat is turned off for you. Turn it on to send messages?"));

        Dialog optIn = ShadowDialog.getLatestDialog();
        AppHost.tap(optIn.findViewById(R.id.dialog_ok));
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && !AppHost.visibleText(event).contains("Chat could not connect. Please try again later."); ) {
            AppHost.settle(100);
        }
        assertTrue(AppHost.visibleText(event).toString(),
                AppHost.visibleText(event).contains("Chat could not connect. Please try again later."));
        assertFalse(ApplicationClass.SENDBIRD_APP_ID.isEmpty());
    }

    // A signed-in attendee taps the chat icon on another attendee's profile; the chat service grants
    // access, the user opts in, the one-to-one chat opens and the background chat service is started.
    // A sent message goes to the chat network, which is out of reach: the app says the sending failed
    // and, as it keeps only messages the network took, stores none.
    @Test
    public void chatFromAnAttendeesProfileOptsInOpensTheChatAndReportsTheUnsentMessage() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Book a Meeting");
        AppHost.signIn(event, shadowOf(event).getNextStartedActivity(), "ann@example.com", "welcome1");
        while (!(AppHost.top(event) instanceof MenuActivity || AppHost.top(event) instanceof MenuTileFragment)) {
            event.onBackPressed();
            AppHost.settle(300);
        }
        while (shadowOf(event.getApplication()).getNextStartedService() != null) {
            // earlier starts are not this job's
        }
        openAttendeeFromSearch(event, "Ben", "Ben Baker");
        assertEquals(View.VISIBLE, AppHost.top(event).getView().findViewById(R.id.layout_chat).getVisibility());

        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.ivChat));
        AppHost.settle(1500);
        AppHost.waitWhileLoading();
        assertTrue(AppHost.visibleText(event).toString(),
                AppHost.visibleText(event).contains("Chat is turned off for you. Turn it on to send messages?"));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !(AppHost.top(event) instanceof ChatOnlineFragment); ) {
            AppHost.settle(100);
        }
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof ChatOnlineFragment);
        assertTrue(AppHost.visibleText(event).contains("Ben Baker"));
        assertEquals(1, count(event, "select * from message_center_status_table where message_center_event_key=? "
                + "and message_center_log_in_user_key=? and message_center_optin_status=1", EVENT, "up-ann"));
        Intent service = shadowOf(event.getApplication()).getNextStartedService();
        assertEquals(PubnubService.class.getName(), service.getComponent().getClassName());
        ServiceController<PubnubService> running = Robolectric.buildService(PubnubService.class, service).create();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        running.destroy();

        ((EditText) AppHost.top(event).getView().findViewById(R.id.edtPostMsg)).setText("Hello Ben");
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.btnPost));
        String failed = "Network connection error, Message sending failed.";
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !failed.equals(ShadowToast.getTextOfLatestToast()); ) {
            AppHost.settle(100);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(event, "select * from message"));
    }

    // Opting in to chat from a profile when the backend fails to take the chat status: the app says so
    // and opens no chat.
    @Test
    public void chatOptInThatTheBackendFailsToTakeIsReported() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        openAttendeeFromSearch(event, "Ben", "Ben Baker");
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.ivChat));
        AppHost.signIn(event, shadowOf(event).getNextStartedActivity(), "ann@example.com", "welcome1");
        ApplicationClass.pubnubUpdateStatusUrl = ApplicationClass.EventsUrl + "missing/pubnubUpdateStatusUrl";
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        String failed = "Something went wrong\nPlease try again.";
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !failed.equals(ShadowToast.getTextOfLatestToast()); ) {
            AppHost.settle(100);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof AttendeesInfo);
    }

    // Signing in from the chat icon of what turns out to be one's own profile: no chat with oneself.
    @Test
    public void signingInFromTheChatIconOnOnesOwnProfileRefusesTheChat() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        openAttendeeFromSearch(event, "Ann", "Ann Archer");
        View chat = AppHost.top(event).getView().findViewById(R.id.layout_chat);
        assertEquals(View.VISIBLE, chat.getVisibility());

        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.ivChat));
        AppHost.signIn(event, shadowOf(event).getNextStartedActivity(), "ann@example.com", "welcome1");
        assertEquals("You can not talk with yourself.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, chat.getVisibility());
        assertTrue(AppHost.top(event) instanceof AttendeesInfo);
    }

    // Signing in from the chat icon of another attendee's profile opens the chat with that
    // attendee, and a typed message goes to the chat network (out of reach here).
    @Test
    public void signingInFromTheChatIconOpensTheChatWithThatAttendee() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        openAttendeeFromSearch(event, "Ben", "Ben Baker");
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.ivChat));
        AppHost.signIn(event, shadowOf(event).getNextStartedActivity(), "ann@example.com", "welcome1");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !(AppHost.top(event) instanceof ChatOnlineFragment); ) {
            AppHost.settle(100);
        }
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof ChatOnlineFragment);
        assertTrue(AppHost.visibleText(event).toString(), AppHost.visibleText(event).contains("Ben Baker"));

        ((EditText) AppHost.top(event).getView().findViewById(R.id.edtPostMsg)).setText("Hello Ben");
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.btnPost));
        String failed = "Network connection error, Message sending failed.";
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !failed.equals(ShadowToast.getTextOfLatestToast()); ) {
            AppHost.settle(100);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    // Two messages from the chat partner arriving together both show in the open chat.
    @Test
    public void twoMessagesArrivingTogetherBothShowInTheChat() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        openAttendeeFromSearch(event, "Ben", "Ben Baker");
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.ivChat));
        AppHost.signIn(event, shadowOf(event).getNextStartedActivity(), "ann@example.com", "welcome1");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !(AppHost.top(event) instanceof ChatOnlineFragment); ) {
            AppHost.settle(100);
        }
        ChatOnlineFragment chat = (ChatOnlineFragment) AppHost.top(event);
        java.lang.reflect.Field listenerField = ChatOnlineFragment.class.getDeclaredField("subListener");
        java.lang.reflect.Field keyField = ChatOnlineFragment.class.getDeclaredField("key");
        listenerField.setAccessible(true);
        keyField.setAccessible(true);
        SubscribeCallback listener = (SubscribeCallback) listenerField.get(chat);
        String sender = (String) keyField.get(chat);
        // The chat network delivers on its own thread, so both arrive before the screen shows either.
        Thread network = new Thread(() -> {
            for (String text : new String[] {"First news", "Second news"}) {
                JsonObject payload = new JsonObject();
                payload.addProperty("MessageID", "id-" + text);
                payload.addProperty("msg", text);
                payload.addProperty("sender", sender);
                payload.addProperty("name", "Ben Baker");
                payload.addProperty("eventKey", EVENT);
                listener.message(null, PNMessageResult.builder().message(payload)
                        .channel("up-ann-registration-key-of-the-event" + EVENT).timetoken(System.currentTimeMillis()).build());
            }
        });
        network.start();
        network.join();
        AppHost.settle(500);
        List<String> shown = AppHost.visibleText(event);
        assertTrue(shown.toString(), shown.contains("First news") && shown.contains("Second news"));
    }

    // History fetched after a fetch that brought nothing new shows in the open chat.
    @Test
    public void historyAfterAFetchWithNothingNewShowsInTheChat() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        openAttendeeFromSearch(event, "Ben", "Ben Baker");
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.ivChat));
        AppHost.signIn(event, shadowOf(event).getNextStartedActivity(), "ann@example.com", "welcome1");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !(AppHost.top(event) instanceof ChatOnlineFragment); ) {
            AppHost.settle(100);
        }
        ChatOnlineFragment chat = (ChatOnlineFragment) AppHost.top(event);
        java.lang.reflect.Field keyField = ChatOnlineFragment.class.getDeclaredField("key");
        keyField.setAccessible(true);
        JsonObject payload = new JsonObject();
        payload.addProperty("MessageID", "id-late");
        payload.addProperty("msg", "Late news");
        payload.addProperty("sender", (String) keyField.get(chat));
        payload.addProperty("name", "Ben Baker");
        payload.addProperty("eventKey", EVENT);
        String own = writeRegistrationData.getEventRegistrationKey(event, EVENT);
        chat.getPubNubHistory(event, EVENT, own, historyAnswering(), false);
        chat.getPubNubHistory(event, EVENT, own, historyAnswering(payload), false);
        AppHost.settle(500);
        assertTrue(AppHost.visibleText(event).toString(), AppHost.visibleText(event).contains("Late news"));
    }

    // History that the chat network brings on its own thread while the chat lays out its rows shows in the chat
    // once it is refreshed, and does not stop the app.
    @Test
    public void historyArrivingWhileTheChatLaysOutShowsInIt() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        openAttendeeFromSearch(event, "Ben", "Ben Baker");
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.ivChat));
        AppHost.signIn(event, shadowOf(event).getNextStartedActivity(), "ann@example.com", "welcome1");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !(AppHost.top(event) instanceof ChatOnlineFragment); ) {
            AppHost.settle(100);
        }
        ChatOnlineFragment chat = (ChatOnlineFragment) AppHost.top(event);
        java.lang.reflect.Field keyField = ChatOnlineFragment.class.getDeclaredField("key");
        keyField.setAccessible(true);
        JsonObject early = new JsonObject();
        early.addProperty("MessageID", "id-early");
        early.addProperty("msg", "Early news");
        early.addProperty("sender", (String) keyField.get(chat));
        early.addProperty("name", "Ben Baker");
        early.addProperty("eventKey", EVENT);
        JsonObject late = early.deepCopy();
        late.addProperty("MessageID", "id-late");
        late.addProperty("msg", "Late news");
        String own = writeRegistrationData.getEventRegistrationKey(event, EVENT);
        chat.getPubNubHistory(event, EVENT, own, historyAnswering(early), false);
        AppHost.settle(500);
        // the screen's frame measures the list, the history arrives on the network's thread, and the frame lays the list out
        ListView list = chat.getView().findViewById(R.id.lvMsgList);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        Thread network = new Thread(() -> chat.getPubNubHistory(event, EVENT, own, historyAnswering(late), false));
        network.start();
        network.join();
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        AppHost.settle(500);
        assertTrue(AppHost.visibleText(event).toString(), AppHost.visibleText(event).containsAll(List.of("Early news", "Late news")));
    }

    /** A chat network client whose history answers at once with the given messages. */
    private static PubNub historyAnswering(JsonObject... entries) {
        List<PNHistoryItemResult> items = new java.util.ArrayList<>();
        for (JsonObject entry : entries) {
            items.add(PNHistoryItemResult.builder().entry(entry).timetoken(System.currentTimeMillis() * 10000).build());
        }
        PNHistoryResult result = PNHistoryResult.builder().messages(items).build();
        return new PubNub(new PNConfiguration()) {
            @Override
            public History history() {
                return new History(this, null, null) {
                    @Override
                    public void async(PNCallback<PNHistoryResult> callback) {
                        callback.onResponse(result, null);
                    }
                };
            }
        };
    }

    // Leaving the chat ends its listening on the chat network.
    @Test
    public void leavingTheChatEndsItsSubscription() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        openAttendeeFromSearch(event, "Ben", "Ben Baker");
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.ivChat));
        AppHost.signIn(event, shadowOf(event).getNextStartedActivity(), "ann@example.com", "welcome1");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !(AppHost.top(event) instanceof ChatOnlineFragment); ) {
            AppHost.settle(100);
        }
        java.lang.reflect.Field pubnubField = ChatOnlineFragment.class.getDeclaredField("pubnub");
        pubnubField.setAccessible(true);
        PubNub pubnub = (PubNub) pubnubField.get(AppHost.top(event));
        assertFalse(pubnub.getSubscribedChannels().isEmpty());
        event.onBackPressed();
        AppHost.settle(500);
        assertFalse(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof ChatOnlineFragment);
        assertTrue(pubnub.getSubscribedChannels().toString(), pubnub.getSubscribedChannels().isEmpty());
    }

    // The notifications are listed with their unread count; reading one shows it and marks it read.
    @Test
    public void notificationsListCountsUnreadAndReadingOneMarksItRead() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Notifications");
        AppHost.waitWhileLoading();
        List<String> text = AppHost.screenText(event);
        assertTrue(text.toString(), text.contains("Welcome") && text.contains("Parking"));
        assertFalse("a key is shown: " + text, text.stream().anyMatch(t -> t.startsWith(EVENT)));
        ApplicationClass app = (ApplicationClass) event.getApplication();
        assertEquals(2, app.getNotificationCount());

        assertTrue(AppHost.clickItem(event.getWindow().getDecorView(), "Parking"));
        assertTrue(AppHost.top(event) instanceof NotificationDetailFragment);
        assertTrue(AppHost.screenText(event).contains("Parking"));
        assertEquals(1, app.getNotificationCount());
        String read = new String(Files.readAllBytes(new File(event.getFilesDir(), EVENT + "/ReadNotify.json").toPath()));
        assertTrue(read, read.contains(EVENT + "-n2") && !read.contains(EVENT + "-n1"));
    }

    // Leaving the notifications while their refresh from the backend is on its way does not stop the app.
    @Test
    public void notificationsLeftBeforeTheirRefreshEndsLeaveTheAppRunning() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        // a slow backend: it answers the refresh once the list has been left
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        java.net.ServerSocket slow = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (java.net.Socket asked = slow.accept()) {
                left.await(30, java.util.concurrent.TimeUnit.SECONDS);
                asked.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 35\r\nConnection: close\r\n\r\n"
                        + "{\"Notifications\":[],\"Settings\":{}}").getBytes());
            } catch (Exception e) {
                // the test ended first
            }
        }).start();
        String backend = ApplicationClass.EventsUrl;
        ApplicationClass.EventsUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/";
        assertTrue(AppHost.clickItem(event.getWindow().getDecorView(), "Notifications"));
        ApplicationClass.EventsUrl = backend;
        ShadowDialog.getLatestDialog().onBackPressed();
        event.onBackPressed();
        AppHost.settle(1000);
        left.countDown();
        AppHost.settle(1000);
        slow.close();
        assertTrue(AppHost.screenText(event).toString(), AppHost.listedRows(event.getWindow().getDecorView()).contains("Notifications"));
    }

    // A notification opened from its push is read, and the other one still counts as unread.
    @Test
    public void notificationOpenedFromItsPushLeavesTheOtherUnread() throws Exception {
        MainFragmentsContainerActivity event = openNotificationFromPush(EVENT + "-n2");
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof NotificationDetailFragment);
        assertTrue(AppHost.screenText(event).contains("Parking"));
        assertEquals(1, ((ApplicationClass) event.getApplication()).getNotificationCount());
    }

    /** Opens the event, then the app from a push of this notification key, and waits until the notification is shown. */
    private static MainFragmentsContainerActivity openNotificationFromPush(String key) throws Exception {
        AppHost.openEvent("Demo Summit");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        push.putExtra("Param1", EVENT);
        push.putExtra("Param2", key);
        AppHost.launch(SplashActivity.class, push);
        MainFragmentsContainerActivity event = AppHost.follow(MainFragmentsContainerActivity.class, 10000);
        AppHost.settle(2000);
        // the list opens the pushed notification once its refresh from the backend stand-in is done
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !(AppHost.top(event) instanceof NotificationDetailFragment); ) {
            AppHost.settle(100);
        }
        return event;
    }

    // A notification whose push spells its key in capitals is read all the same, under the key the list matches.
    @Test
    public void notificationOpenedFromAPushWithItsKeyInCapitalsIsRead() throws Exception {
        MainFragmentsContainerActivity event = openNotificationFromPush((EVENT + "-n2").toUpperCase(java.util.Locale.ROOT));
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof NotificationDetailFragment);
        assertTrue(AppHost.screenText(event).contains("Parking"));
        assertEquals(1, ((ApplicationClass) event.getApplication()).getNotificationCount());
        // the list and the badge count match the key as the notifications file spells it
        String read = new String(Files.readAllBytes(new File(event.getFilesDir(), EVENT + "/ReadNotify.json").toPath()));
        assertTrue(read, read.contains("\"" + EVENT + "-n2\""));
    }

    // A session put into My Schedule from the session list of a schedule notification, and taken out
    // there again, leaves the phone calendar.
    @Test
    public void sessionTakenOutOnAScheduleNotificationLeavesThePhoneCalendar() throws Exception {
        MainFragmentsContainerActivity event = sessionAddedOnAScheduleNotification();
        tapScheduleNotificationIcon(event, "Building better apps");
        assertFalse(com.pelnemex.eventapp.DeviceCalendar.EVENTS.toString(), inPhoneCalendar("Building better apps"));
    }

    // A session in My Schedule, tapped there while the calendar permissions are off, is taken out once
    // they are granted, not added again.
    @Test
    public void sessionTakenOutOnAScheduleNotificationOnceThePermissionsAreGrantedLeavesThePhoneCalendar() throws Exception {
        MainFragmentsContainerActivity event = sessionAddedOnAScheduleNotification();
        String[] calendar = {android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(calendar);
        tapScheduleNotificationIcon(event, "Building better apps");
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(event).getLastRequestedPermission();
        assertTrue(request != null && List.of(request.requestedPermissions).containsAll(List.of(calendar)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(calendar);
        event.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        AppHost.settle(500);
        assertFalse(com.pelnemex.eventapp.DeviceCalendar.EVENTS.toString(), inPhoneCalendar("Building better apps"));
    }

    // Export PDF on a schedule notification with a session in My Schedule shares the schedule's PDF at the first tap.
    @Test
    public void exportPdfOnAScheduleNotificationSharesTheSchedule() throws Exception {
        MainFragmentsContainerActivity event = sessionAddedOnAScheduleNotification();
        assertTrue(AppHost.tap(event.findViewById(R.id.ivPrintPdf)));
        Intent share = AppHost.nextShare(1000);
        assertTrue(String.valueOf(share), share != null && "application/pdf".equals(share.getType()));
    }

    /** A device with a calendar the app may read and write; then a push of a notification of the schedule 30 days on,
     *  whose session list puts "Building better apps" into My Schedule (the fifth reminder choice) and the phone calendar. */
    private static MainFragmentsContainerActivity sessionAddedOnAScheduleNotification() throws Exception {
        Robolectric.setupContentProvider(com.pelnemex.eventapp.DeviceCalendar.class, android.provider.CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        AppHost.openEvent("Demo Summit");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        push.putExtra("Param1", EVENT);
        push.putExtra("Param2", EVENT + "-n1");
        push.putExtra("Param3", java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd-yyyy")));
        AppHost.launch(SplashActivity.class, push);
        MainFragmentsContainerActivity event = AppHost.follow(MainFragmentsContainerActivity.class, 10000);
        AppHost.settle(2000);
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && !(AppHost.top(event) instanceof com.pelnemex.eventapp.notifications.ScheduleNotificationListFragment); ) {
            AppHost.settle(100);
        }
        AppHost.waitWhileLoading();
        assertTrue(AppHost.clickText(event.getWindow().getDecorView(), "Sessions"));
        AppHost.settle(500);
        tapScheduleNotificationIcon(event, "Building better apps");
        AppHost.tapRow(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
        AppHost.settle(500);
        assertTrue(com.pelnemex.eventapp.DeviceCalendar.EVENTS.toString(), inPhoneCalendar("Building better apps"));
        return event;
    }

    /** Taps the calendar icon of the session's row in a schedule notification's session list. */
    private static void tapScheduleNotificationIcon(MainFragmentsContainerActivity event, String name) {
        View row = AppHost.findByText(event.findViewById(R.id.sessionRecyclerView), name);
        while (row.findViewById(R.id.ivAddtoCal) == null) {
            row = (View) row.getParent();
        }
        assertTrue(AppHost.tap(row.findViewById(R.id.ivAddtoCal)));
        AppHost.settle(500);
    }

    /** Whether the phone calendar holds the session in the calendar the app keeps its id for. */
    private static boolean inPhoneCalendar(String name) {
        return com.pelnemex.eventapp.DeviceCalendar.EVENTS.values().stream()
                .anyMatch(v -> name.equals(v.get("title")) && Integer.valueOf(7).equals(v.getAsInteger("calendar_id")));
    }

    // Push routing: a chat push whose channel the chat service does not give (here one it does not hold) opens the event.
    @Test
    public void chatPushWhoseChannelIsNotFoundOpensTheEvent() throws Exception {
        AppHost.openEvent("Demo Summit");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        push.putExtra("Param1", EVENT);
        push.putExtra("firebase_key", "chat");
        push.putExtra("channel_url", "gone-channel");
        push.putExtra("SendBirdData", "{\"channel\":{\"channel_url\":\"gone-channel\",\"custom_type\":\"\"}}");
        AppHost.launch(SplashActivity.class, push);
        MainFragmentsContainerActivity event = AppHost.follow(MainFragmentsContainerActivity.class, 10000);
        assertNotNull("the event did not open", event);
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("Sessions"));
    }

    // Push routing: chat pushes from two channels each post a notification, and tapping the older one opens its own
    // channel, not the latest one.
    @Test
    public void chatPushesFromTwoChannelsEachOpenTheirOwnChannel() throws Exception {
        AppHost.openEvent("Demo Summit");
        android.app.Application app = RuntimeEnvironment.getApplication();
        SendBirdFirebaseMessagingServicess handler = new SendBirdFirebaseMessagingServicess();
        for (String channel : new String[] {"channel-one", "channel-two"}) {
            handler.onMessageReceived(app, new RemoteMessage.Builder("chat").addData("sendbird",
                    "{\"message\":\"Hello\",\"channel\":{\"channel_url\":\"" + channel + "\"}}").build());
        }
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification older = notifications.getNotification("channel-one".hashCode());
        assertNotNull("no notification for the older channel", older);
        Intent opened = shadowOf(older.contentIntent).getSavedIntent();
        assertEquals("channel-one", opened.getStringExtra("channel_url"));
    }

    // A chat poll kept in the local store before its details came is read back with its title.
    @Test
    public void chatPollStoredWithoutItsDetailsIsReadBack() {
        SendBird.connect("up-ann", (user, e) -> { });
        try {
            Poll poll = new Gson().fromJson("{\"id\":6301,\"title\":\"Lunch at noon?\"}", Poll.class);
            PollDataSource.INSTANCE.upsert(poll);
            Poll stored = PollDataSource.INSTANCE.get(6301);
            assertNotNull("the poll was not read back", stored);
            assertEquals("Lunch at noon?", stored.getTitle());
        } finally {
            SendBird.disconnect(null);
        }
    }

    // A group member shown in the attendee list but not in the message center keeps each flag as the server sent it.
    @Test
    public void groupMemberKeepsItsAttendeeListAndMessageCenterFlags() {
        GroupMemberModel model = new Gson().fromJson(
                "{\"Attendees\":[{\"DisplayInAttendeeList\":true,\"DisplayInMessageCenter\":false}]}", GroupMemberModel.class);
        assertTrue(model.getMemberList().get(0).isDisplayInAttendeeList());
        assertFalse(model.getMemberList().get(0).isDisplayInMessageCenter());
    }

    // The context menu switches the event's notifications on (the event's topic is stored) and off.
    @Test
    public void contextMenuTurnsEventNotificationsOnAndOff() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        ListView menu = AppHost.openContextMenu(event);
        assertTrue(contextMenuHas(menu, "Notification is Off"));

        assertTrue(AppHost.clickItem(menu, "Notification is Off"));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(300);
        assertTrue(writeRegistrationData.getFcmTopics(event, EVENT).contains(EVENT));
        assertTrue(contextMenuHas(menu, "Notification is On"));

        assertTrue(AppHost.clickItem(menu, "Notification is On"));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        AppHost.settle(300);
        assertFalse(writeRegistrationData.getFcmTopics(event, EVENT).contains(EVENT));
        assertTrue(contextMenuHas(menu, "Notification is Off"));
    }

    // A kept Twitter sign-in is offered "Twitter Logout" in the context menu, which ends it.
    @Test
    public void twitterLogoutInTheContextMenuEndsTheTwitterSignIn() throws Exception {
        new TwitterSession(RuntimeEnvironment.getApplication()).storeAccessToken("demo-token");
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        ListView menu = AppHost.openContextMenu(event);
        assertTrue(contextMenuHas(menu, "Twitter Logout"));

        assertTrue(AppHost.clickItem(menu, "Twitter Logout"));
        assertEquals("Logout sucessfully", ShadowToast.getTextOfLatestToast());
        assertFalse(contextMenuHas(menu, "Twitter Logout"));
        assertNull(new TwitterSession(event).getAccessToken());
    }

    // The videos screen asks the video service for the event's channels; unreachable, it shows
    // its heading with an empty channel list and closes its progress dialog.
    @Test
    public void videosScreenShowsAnEmptyChannelListWhenTheVideoServiceFails() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Videos");
        AppHost.waitWhileLoading();
        assertTrue(AppHost.screenText(event).contains("Event Videos"));
        ListView channels = event.findViewById(R.id.listView1);
        assertNotNull(channels.getAdapter());
        assertEquals(0, channels.getAdapter().getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // The playlists screen asks the video API for the channel's playlists; unreachable, no list
    // is set and the progress dialog closes.
    @Test
    public void youTubeScreenSetsNoPlaylistsWhenTheApiFails() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("YouTube");
        AppHost.waitWhileLoading();
        assertTrue(AppHost.screenText(event).contains("YouTube"));
        ListView playlists = event.findViewById(R.id.l1);
        assertNull(playlists.getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // One tab for the profile and one for the hashtag (hashtags first), the hashtag search loaded
    // from the web.
    @Test
    public void twitterFeedShowsProfileAndHashtagTabs() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Twitter");
        List<String> text = AppHost.screenText(event);
        assertTrue(text.toString(), text.contains("@demoevents") && text.contains("#demosummit"));
        assertEquals("https://mobile.twitter.com/search?q=%23demosummit&src=typeahead_click&f=live", loadedUrl(event.getWindow().getDecorView(), R.id.webViewTwitter));
    }

    // Names listed with a space after the comma get their "@" or "#" right before the name, in the tab titles.
    @Test
    public void twitterTabsOfCommaSpacedNamesHaveNoInnerSpace() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        File stored = new File(event.getFilesDir(), EVENT + "/Twitter.json");
        org.json.JSONObject twitter = new org.json.JSONObject(new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
        twitter.getJSONObject("TwitterDetails").put("ESI_TwitterUserName", "demoevents, demolive").put("ESI_TwitterSearchText", "demosummit, demolive");
        Files.write(stored.toPath(), twitter.toString().getBytes("UTF-8"));
        assertTrue(AppHost.clickItem(event.getWindow().getDecorView(), "Twitter"));
        AppHost.settle(1500);
        androidx.viewpager.widget.PagerAdapter tabs = ((androidx.viewpager.widget.ViewPager) event.findViewById(R.id.pager)).getAdapter();
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.add(tabs.getPageTitle(i).toString());
        }
        assertEquals(java.util.Arrays.asList("#demolive", "#demosummit", "@demoevents", "@demolive"), titles);
    }

    // Turning the phone on the Twitter feed does not stop the app: the event's screen is made anew with its menu.
    @Test
    public void twitterFeedSurvivesThePhoneTurning() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Twitter");
        event.recreate();
        AppHost.settle(1000);
        event = MainFragmentsContainerActivity.mActivity;
        assertTrue(AppHost.screenText(event).toString(), AppHost.listedRows(event.getWindow().getDecorView()).contains("Twitter"));
    }

    // The page tab loads the event's page address.
    @Test
    public void facebookScreenLoadsTheEventsPage() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Facebook");
        assertTrue(AppHost.screenText(event).contains("Page"));
        assertEquals("https://m.facebook.com/demoevents", loadedUrl(event.getWindow().getDecorView(), R.id.webView));
    }

    // Profile and hashtag tabs, the profile page loaded from the web.
    @Test
    public void instagramScreenShowsProfileAndHashtagPages() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("Instagram");
        List<String> text = AppHost.screenText(event);
        assertTrue(text.toString(), text.contains("@demoevents") && text.contains("#demosummit"));
        assertEquals("https://www.instagram.com/demoevents/", loadedUrl(event.getWindow().getDecorView(), R.id.webViewInstagram));
    }

    // The feed (an RSS file on the backend) is listed newest first; an item opens its link.
    @Test
    public void newsFeedListsItemsNewestFirstAndOpensOne() throws Exception {
        MainFragmentsContainerActivity event = openMenuItem("News");
        AppHost.waitWhileLoading();
        List<String> text = AppHost.screenText(event);
        int keynote = text.indexOf("Keynote speaker announced");
        int desk = text.indexOf("Registration desk opens at 8");
        assertTrue(text.toString(), keynote >= 0 && desk > keynote);

        assertTrue(AppHost.clickItem(event.getWindow().getDecorView(), "Keynote speaker announced"));
        assertTrue(AppHost.top(event) instanceof WebViewActivity);
    }

    // A feed written in UTF-8 keeps its accented letters.
    @Test
    public void newsFeedInUtf8KeepsAccentedLetters() throws Exception {
        File feed = File.createTempFile("news", ".xml");
        Files.write(feed.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>News</title>"
                + "<item><title>Caf\u00e9 opens in the Expo hall</title><description>Cr\u00e8me br\u00fbl\u00e9e for all</description>"
                + "<pubDate>Mon, 02 Jun 2025 08:00:00 GMT</pubDate></item></channel></rss>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        com.pelnemex.eventapp.eventpediabetaModule.NewsParser parser = new com.pelnemex.eventapp.eventpediabetaModule.NewsParser(feed.toURI().toString());
        parser.parse();
        com.pelnemex.eventapp.eventpediabetaModule.NewsParser.Item item = parser.getFeed().getItems().get(0);
        assertEquals("Caf\u00e9 opens in the Expo hall", item.getTitle());
        assertEquals("Cr\u00e8me br\u00fbl\u00e9e for all", item.getDescription());
    }

    // The sponsor banner shows above the screens and turns to the next sponsor after 3 seconds.
    @Test
    public void sponsorBannerRotatesThroughTheSponsors() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        assertEquals(View.VISIBLE, event.findViewById(R.id.sponsor_banner).getVisibility());
        ImageView banner = event.findViewById(R.id.img_sponsor_banner);
        int first = ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth();
        AppHost.settle(3100);
        int second = ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth();
        assertEquals(1, first);
        assertEquals(4, second);
    }

    // The banner rotation the screens share, once it has turned to the last sponsor, opens that sponsor's page on a tap.
    @Test
    public void sharedSponsorBannerOnTheLastSponsorOpensThatSponsor() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        ActivityFeedsActivity feed = AppHost.launch(ActivityFeedsActivity.class,
                new Intent(event, ActivityFeedsActivity.class).putExtra("ekey", EVENT).putExtra("Name", "Activity Feed"));
        ImageView banner = feed.findViewById(R.id.itemtext);
        feed.DisplayBanner(feed, banner);
        AppHost.settle(3100);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        banner.performClick();
        Intent opened = AppHost.nextStarted(0);
        assertEquals(SponsersInfo.class.getName(), opened.getComponent().getClassName());
        assertEquals(EVENT + "-sp2", opened.getStringExtra("sponsers_key"));
    }

    // Leaving the activity feed stops its sponsor banner from turning on the closed screen, and the app's crash
    // handler keeps no hold of the closed feed.
    @Test
    public void leavingTheActivityFeedStopsItsSponsorBannerAndLetsItGo() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        ActivityController<ActivityFeedsActivity> opened = Robolectric.buildActivity(ActivityFeedsActivity.class,
                new Intent(event, ActivityFeedsActivity.class).putExtra("ekey", EVENT).putExtra("Name", "Activity Feed")).setup();
        ActivityFeedsActivity feed = opened.get();
        AppHost.waitWhileLoading();
        AppHost.tap(feed.findViewById(R.id.back));
        opened.pause().stop().destroy();
        ImageView banner = feed.findViewById(R.id.itemtext);
        Object shown = banner.getDrawable();
        AppHost.settle(3100);
        assertSame(shown, banner.getDrawable());
        // the crash handlers the app has put in place, each passing on to the one before it
        for (Object crashes = Thread.getDefaultUncaughtExceptionHandler(), next = null; crashes != null; crashes = next, next = null) {
            for (java.lang.reflect.Field held : crashes.getClass().getDeclaredFields()) {
                held.setAccessible(true);
                assertFalse(held.toString(), held.get(crashes) instanceof ActivityFeedsActivity);
                next = held.get(crashes) instanceof Thread.UncaughtExceptionHandler ? held.get(crashes) : next;
            }
        }
    }

    // A tap on the banner opens the page of the sponsor it shows.
    @Test
    public void sponsorBannerTapOpensTheShownSponsorsPage() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        AppHost.settle(3100);
        AppHost.tap(event.findViewById(R.id.img_sponsor_banner));
        AppHost.settle(1000);
        assertTrue(String.valueOf(AppHost.top(event)), AppHost.top(event) instanceof SponsersInfo);
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("Globex"));
    }
}
