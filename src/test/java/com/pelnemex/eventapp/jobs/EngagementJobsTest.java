package com.pelnemex.eventapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnemex.eventapp.AppHost;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.ScanActivity;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.memodule.MeModulePhotoSharingUserProfile;
import com.pelnemex.eventapp.photoshare.ActivityFeedsActivity;
import com.pelnemex.eventapp.photoshare.Utils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.dm7.barcodescanner.zbar.Result;

/**
 * The engagement modules of the event menu: evaluation of attendees, survey, poll, expense report, photo feed and
 * gallery, badge scan, QR scanner, bingo and leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
public class EngagementJobsTest {

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Opens a menu item; when the app asks for a sign-in first, signs in as {@code user}. Returns an
     * activity the item started otherwise, or null.
     */
    private static Intent open(MainFragmentsContainerActivity event, String item, String user) {
        assertTrue(item, AppHost.clickItem(root(event), item));
        AppHost.settle(1000);
        Intent next = AppHost.nextStarted(100);
        if (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith("Activty")) {
            AppHost.signIn(event, next, user, "welcome1");
            AppHost.settle(1500);
            return null;
        }
        return next;
    }

    private static void back(MainFragmentsContainerActivity event) {
        event.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        event.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.settle(500);
    }

    private static void clickDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        AppHost.tap(d.findViewById(id));
        AppHost.settle(1500);
    }

    private static void say(MainFragmentsContainerActivity event, String tag) {
        System.out.println(tag + " " + AppHost.top(event) + " " + AppHost.screenText(event));
    }

    // A submit that the server fails is reported, and the ratings stay for Save to submit again.
    @Test
    public void evaluationRatingIsSubmitted() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        open(event, "Evaluation", "ann@example.com");
        View row = AppHost.findByText(root(event), "Ben Baker");
        assertTrue(AppHost.screenText(event).toString(), row != null);
        RatingBar stars = ((View) row.getParent()).findViewById(R.id.ratBar_eval);
        for (View v = row; stars == null; v = (View) v.getParent()) {
            stars = v.findViewById(R.id.ratBar_eval);
        }
        stars.setRating(4);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        ApplicationClass.postRatingUrl = ApplicationClass.EventsUrl + "missing/postRatingUrl";
        AppHost.clickText(root(event), "Save");
        clickDialog(R.id.dialog_ok);
        assertTrue(text(event), text(event).contains("There seems to be some issue, please try again."));
        clickDialog(R.id.dialog_ok);
        ApplicationClass.postRatingUrl = ApplicationClass.EventsUrl + "postRatingUrl";
        AppHost.clickText(root(event), "Save");
        say(event, "EVAL");
        clickDialog(R.id.dialog_ok);
        say(event, "EVALED");
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).toString().contains("You have successfully submitted your evaluations."));
    }

    /** The view with this id in the evaluation row of the named attendee, scrolled into sight. */
    private static View inRow(MainFragmentsContainerActivity event, String name, int id) {
        ListView list = AppHost.top(event).getView().findViewById(R.id.lvEvaluation);
        for (int i = 0; i < list.getCount() && AppHost.findByText(list, name) == null; i++) {
            list.setSelection(i);
            AppHost.settle(100);
        }
        View found = null;
        for (View v = AppHost.findByText(list, name); found == null && v != null; v = (View) v.getParent()) {
            found = v.findViewById(id);
        }
        assertNotNull(name + " " + AppHost.screenText(event), found);
        return found;
    }

    // A comment typed for one attendee is posted with that attendee only, not with those rated after it.
    @Test
    public void evaluationCommentStaysWithItsAttendee() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        open(event, "Evaluation", "ann@example.com");
        AppHost.tap(inRow(event, "Ben Baker", R.id.txtComment));
        AppHost.settle(500);
        ((EditText) AppHost.top(event).getView().findViewById(R.id.edAttendeeComment)).setText("Great booth");
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.btnSaveComment));
        AppHost.settle(500);
        RatingBar stars = (RatingBar) inRow(event, "Cara Cole", R.id.ratBar_eval);
        stars.setRating(3);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 3, true);
        AppHost.clickText(root(event), "Save");
        clickDialog(R.id.dialog_ok);
        back(event);
        open(event, "Evaluation", "ann@example.com");
        assertEquals("Edit Comment", ((TextView) inRow(event, "Ben Baker", R.id.txtComment)).getText().toString());
        assertEquals("Comment", ((TextView) inRow(event, "Cara Cole", R.id.txtComment)).getText().toString());
    }

    @Test
    public void evaluationIsRefusedToAUserOutsideTheEvaluators() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        open(event, "Evaluation", "ben@example.com");
        assertTrue(AppHost.screenText(event).toString(), AppHost.screenText(event).contains("You do not have permission to perform evaluation."));
    }

    private static String text(MainFragmentsContainerActivity event) {
        return AppHost.screenText(event).toString();
    }

    private static String file(Activity a, String name) throws Exception {
        return new String(Files.readAllBytes(new File(a.getFilesDir(), "ev-upcoming-1/" + name).toPath()), StandardCharsets.UTF_8);
    }

    /** Opens the right context menu as a finger does and returns its list. */
    private static View contextMenu(MainFragmentsContainerActivity event) {
        return AppHost.openContextMenu(event);
    }

    /** Signs in from the right context menu's "Login" row. */
    private static void login(MainFragmentsContainerActivity event, String user) {
        assertTrue(AppHost.clickItem(contextMenu(event), "Login"));
        AppHost.signIn(event, shadowOf(event).getNextStartedActivity(), user, "welcome1");
    }

    /** A device with a rear camera the app may use. */
    private static void camera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** The scanner the app started reads {@code code}; its result goes back to the screen that asked. */
    private static void scan(MainFragmentsContainerActivity event, String code) {
        Intent asked = null;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(event).getNextStartedActivityForResult();
             started != null && asked == null; started = shadowOf(event).getNextStartedActivityForResult()) {
            if (started.intent.getComponent() != null && ScanActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                asked = started.intent;
            }
        }
        assertNotNull("scanner started", asked);
        ScanActivity scanner = AppHost.launch(ScanActivity.class, asked);
        Result read = new Result();
        read.setContents(code);
        scanner.handleResult(read);
        shadowOf(event).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppHost.settle(1500);
    }

    private static void takeSurvey(MainFragmentsContainerActivity event) {
        assertTrue(AppHost.clickItem(root(event), "Surveys"));
        assertFalse("a key is shown: " + text(event), AppHost.screenText(event).stream().anyMatch(t -> t.startsWith("ev-upcoming-1-")));
        assertTrue(text(event), AppHost.clickText(root(event), "Event feedback"));
        assertTrue(text(event), AppHost.clickText(root(event), "Great"));
        AppHost.clickText(root(event), "Next");
        assertTrue(text(event), AppHost.clickText(root(event), "Yes"));
        AppHost.clickText(root(event), "Submit");
        clickDialog(R.id.dialog_ok);
    }

    // Answered without a connection, the survey is kept on the device; back online, the menu asks for a sync
    // and "Sync Survey" of the context menu sends it.
    @Test
    public void surveyTakenOfflineIsSyncedFromTheContextMenu() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        ConnectivityManager cm = (ConnectivityManager) event.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(online).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        takeSurvey(event);
        JSONObject stored = new JSONArray(file(event, "SurveyResponses.json")).getJSONObject(0);
        assertEquals("ev-upcoming-1-smap1", stored.getString("SurveyMappingKEY"));
        assertEquals("false", stored.getString("SyncFlag"));

        shadowOf(online).setConnectionStatus(NetworkInfo.State.CONNECTED);
        // The survey ends on the menu, which has no header on a phone: the user comes back to it from a screen with Home.
        assertTrue(AppHost.clickItem(root(event), "Event Info"));
        AppHost.tap(event.findViewById(R.id.btnToMenuLanding));
        AppHost.settle(1000);
        assertEquals("Sync survey data through the menu.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.clickItem(contextMenu(event), "Sync Survey"));
        AppHost.settle(1500);
        assertEquals("true", new JSONArray(file(event, "SurveyResponses.json")).getJSONObject(0).getString("SyncFlag"));
    }

    // A vote is posted and the results chart shows the counts.
    @Test
    public void pollVoteShowsTheResultsChart() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        assertTrue(AppHost.clickItem(root(event), "Polls"));
        assertFalse("the poll's key is shown: " + text(event), AppHost.screenText(event).contains("ev-upcoming-1-pl1"));
        assertTrue(text(event), AppHost.clickText(root(event), "Quick poll"));
        assertTrue(text(event), AppHost.clickText(root(event), "Day 1"));
        AppHost.clickText(root(event), "Submit");
        AppHost.settle(1000);
        assertEquals("PieChart", AppHost.top(event).getClass().getSimpleName());
        assertTrue(text(event), text(event).contains("Total number of votes is 1"));
    }

    // The advance is set, a line is added (it shows in the report with the totals) and the report is submitted.
    @Test
    public void expenseLineIsAddedAndTheReportSubmitted() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        open(event, "Expenses", "ann@example.com");
        View screen = AppHost.top(event).getView();
        ((EditText) screen.findViewById(R.id.ed_advanceamount)).setText("100");
        AppHost.clickText(root(event), "Next");
        AppHost.settle(1000);
        screen = AppHost.top(event).getView();
        ((Spinner) screen.findViewById(R.id.sp_category)).setSelection(1);
        AppHost.settle(300);
        assertTrue("the category's key or flags are shown: " + text(event), java.util.Collections.disjoint(AppHost.screenText(event), java.util.Arrays.asList("cat-meals", "false", "0.0")));
        ((EditText) screen.findViewById(R.id.ed_amount)).setText("42.50");
        ((EditText) screen.findViewById(R.id.ed_date)).setText("12/01/2026");
        AppHost.clickText(root(event), "Save");
        AppHost.settle(1500);
        assertTrue(text(event), text(event).contains("$42.50"));
        assertTrue(text(event), text(event).contains("Total due: $-57.50"));
        assertTrue("the line's key or delete flag is shown: " + text(event), java.util.Collections.disjoint(AppHost.screenText(event), java.util.Arrays.asList("cat-meals", "Expensedelete")));
        AppHost.clickText(root(event), "Submit");
        clickDialog(R.id.dialog_ok);
        assertEquals("MenuActivity", AppHost.top(event).getClass().getSimpleName());
    }

    // On a mileage line with its date picked, miles typed and cleared again (the amount shows 0.00) are saved as
    // a line of no cost.
    @Test
    public void expenseMileageLineWithItsMilesClearedIsSaved() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        open(event, "Expenses", "ben@example.com");
        View screen = AppHost.top(event).getView();
        ((EditText) screen.findViewById(R.id.ed_advanceamount)).setText("100");
        AppHost.clickText(root(event), "Next");
        AppHost.settle(1000);
        screen = AppHost.top(event).getView();
        ((Spinner) screen.findViewById(R.id.sp_category)).setSelection(3);
        AppHost.settle(300);
        assertTrue(AppHost.tap(screen.findViewById(R.id.btn_date)));
        AppHost.settle(300);
        assertTrue(AppHost.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)));
        AppHost.settle(300);
        EditText miles = screen.findViewById(R.id.ed_amount_automilage);
        miles.setText("12");
        assertEquals("6.00", ((EditText) screen.findViewById(R.id.ed_amount)).getText().toString());
        miles.setText("");
        AppHost.clickText(root(event), "Save");
        AppHost.settle(1500);
        assertTrue(text(event), text(event).contains("Mileage"));
        assertTrue(text(event), text(event).contains("Total due: $-100.00"));
    }

    /** A call to the photo service (the Parse Server of stubs/parse-server.sh) as a client app makes it. */
    private static JSONObject parse(String method, String path, String body, String session) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("parse.url") + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "demo-photo-app");
        c.setRequestProperty("X-Parse-Client-Key", "demo-photo-client");
        if (session != null) {
            c.setRequestProperty("X-Parse-Session-Token", session);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", path.startsWith("files/") ? "image/png" : "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.ISO_8859_1));
        }
        java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The rows of a photo service class that match {@code where} (JSON). */
    private static JSONArray rows(String className, String where) throws Exception {
        return parse("GET", "classes/" + className + "?where=" + java.net.URLEncoder.encode(where, "UTF-8"), null, null).getJSONArray("results");
    }

    /** A 1x1 PNG. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * An attendee who does not use this app (fay@..., eve@... keeps her profile private) posts a photo of the event
     * with {@code caption} from an app of their own; returns the photo's row.
     */
    private static JSONObject photoOf(String name, String caption) throws Exception {
        String user = name.toLowerCase() + "@example.com";
        JSONObject u = parse("GET", "login?username=" + user + "&password=elsewhere1", null, null);
        if (!u.has("sessionToken")) {
            JSONObject signUp = new JSONObject().put("username", user).put("password", "elsewhere1").put("firstName", name)
                    .put("lastName", "Doe").put("clientKey", "demo-client");
            if (name.equals("Eve")) {
                signUp.put("ACL", new JSONObject());
            }
            u = parse("POST", "users", signUp.toString(), null);
        }
        String session = u.getString("sessionToken");
        String file = parse("POST", "files/photo.png", new String(PNG, StandardCharsets.ISO_8859_1), session).getString("name");
        JSONObject image = new JSONObject().put("__type", "File").put("name", file);
        String id = parse("POST", "classes/Photo", new JSONObject().put("user", new JSONObject().put("__type", "Pointer")
                        .put("className", "_User").put("objectId", u.getString("objectId"))).put("image", image).put("thumbnail", image)
                .put("content", caption).put("clientKey", "demo-client").put("eventKey", "ev-upcoming-1").put("isDeleted", "0").toString(), session)
                .getString("objectId");
        return parse("GET", "classes/Photo/" + id, null, null);
    }

    /** A where clause on a column that points to the photo with this row. */
    private static String on(String column, JSONObject photo) throws Exception {
        return new JSONObject().put(column, new JSONObject().put("__type", "Pointer").put("className", "Photo")
                .put("objectId", photo.getString("objectId"))).toString();
    }

    /** The one photo with this caption, as the photo service keeps it. */
    private static JSONObject photo(String caption) throws Exception {
        JSONArray found = rows("Photo", new JSONObject().put("content", caption).toString());
        assertEquals(caption, 1, found.length());
        return found.getJSONObject(0);
    }

    /** The photo service's id of an app user who signed in. */
    private static String userId(String user) throws Exception {
        return rows("_User", new JSONObject().put("username", user).toString()).getJSONObject(0).getString("objectId");
    }

    /** The first text field under {@code root}. */
    private static EditText field(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((android.view.ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types {@code text} into the shown question dialog (a caption, a reason) and presses its button. */
    private static void answer(String text) {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        field(dialog.getWindow().getDecorView()).setText(text);
        AppHost.tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        AppHost.settle(3000);
        // what it saves (a photo and its files, a caption, a report) and what it then reloads go to the photo service in the background
        AppHost.settleParse();
    }

    /** Posts a photo of the device with {@code caption} from the photo feed: Post Photo, a photo of the device's picker. */
    private static void postPhoto(MainFragmentsContainerActivity event, String caption) throws Exception {
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.btn_post_photo));
        AppHost.settle(300);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.selectph));
        File picked = new File(event.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), PNG);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(event).getNextStartedActivityForResult();
        while (!Intent.ACTION_CHOOSER.equals(asked.intent.getAction())) {
            asked = shadowOf(event).getNextStartedActivityForResult();
        }
        shadowOf(event).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        AppHost.settle(300);
        answer(caption);
    }

    /** The row of the photo feed that shows {@code caption}, scrolled into view. */
    private static View photoRow(MainFragmentsContainerActivity event, String caption) {
        androidx.recyclerview.widget.RecyclerView list = AppHost.top(event).getView().findViewById(R.id.photo_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.settle(200);
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && AppHost.findByText(row.itemView, caption) != null) {
                return row.itemView;
            }
        }
        return null;
    }

    /** The photo's screen with its comments, opened from its caption in the feed. */
    private static View openPhoto(MainFragmentsContainerActivity event, String caption) {
        View row = photoRow(event, caption);
        assertNotNull(caption, row);
        AppHost.tap(AppHost.findByText(row, caption));
        AppHost.settle(2000);
        // the comments come from the photo service in the background, with a new adapter and so a new header row
        AppHost.settleParse();
        assertEquals("PhotoDetailFragment", AppHost.top(event).getClass().getSimpleName());
        androidx.recyclerview.widget.RecyclerView list = AppHost.top(event).getView().findViewById(R.id.comment_list);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The photo's menu in its header: the button shown as "Menu". */
    private static View photoMenu(View header) {
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        header.findViewsWithText(shown, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, shown.size());
        assertNotNull(((ImageView) shown.get(0)).getDrawable());
        return shown.get(0);
    }

    // An attendee who joined the event's photo sharing visits and favourites an exhibitor and a sponsor; the
    // menu's activity feed lists those rows under the attendee's name (not under another attendee who shares theirs),
    // from the photo service.
    @Test
    public void activityFeedListsTheExhibitorAndSponsorTheUserVisitedAndFavourited() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        parse("POST", "users", new JSONObject().put("username", "fay@example.com").put("password", "elsewhere1")
                .put("displayName", "Fay Doe").put("clientKey", "demo-client").put("showMyActivity", "1").toString(), null);
        open(event, "Photo Feed", "ann@example.com");
        for (String[] path : new String[][]{{"Exhibitors", "Startup", "Umbrella Tools"}, {"Sponsors", "Gold", "Acme Widgets"}}) {
            while (!"MenuActivity".equals(AppHost.top(event).getClass().getSimpleName())) {
                back(event);
            }
            open(event, path[0], "ann@example.com");
            for (String item : new String[]{path[1], path[2]}) {
                View screen = AppHost.top(event).getView();
                assertTrue(item + " not in " + text(event), AppHost.clickText(screen, item) || AppHost.clickItem(screen, item));
            }
            AppHost.tap(AppHost.top(event).getView().findViewById(R.id.layout_fav));
            AppHost.settle(2000);
        }
        // the visits and favourites reach the photo service in the background: the feed reads them once they have
        AppHost.settleParse();
        while (!"MenuActivity".equals(AppHost.top(event).getClass().getSimpleName())) {
            back(event);
        }
        Intent started = open(event, "Activity Feed", "ann@example.com");
        assertEquals(ActivityFeedsActivity.class.getName(), started.getComponent().getClassName());
        Activity feed = AppHost.launch(ActivityFeedsActivity.class, started);
        AppHost.settle(3000);
        ListView list = feed.findViewById(R.id.agendaListView);
        // the photo service's query may outlast the settle on a fresh server: wait up to 30 s of real time
        for (long end = System.currentTimeMillis() + 30000; (list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end; ) {
            AppHost.settle(200);
        }
        assertFalse(AppHost.visibleText(feed).toString(), AppHost.visibleText(feed).contains("Please wait"));
        java.util.List<String> rows = AppHost.readRows(list, row -> ((TextView) row.findViewById(R.id.user)).getText().toString());
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Ann Archer ExhibitorProfile  Umbrella Tools",
                "Ann Archer added Umbrella Tools", "Ann Archer SponsorProfile  Acme Widgets", "Ann Archer added Acme Widgets")));
        assertFalse(rows.toString(), rows.toString().contains("Fay Doe"));
        AppHost.tap(feed.findViewById(R.id.back));
        assertTrue(feed.isFinishing());
    }

    // For a client none of whose attendees shares their activity, the activity feed closes its "Please wait" on the
    // empty list.
    @Test
    public void activityFeedWithoutSharingAttendeesClosesItsProgressDialog() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        ApplicationClass.ClientKey = "client-without-sharing";
        Activity feed = AppHost.launch(ActivityFeedsActivity.class,
                new Intent(event, ActivityFeedsActivity.class).putExtra("ekey", "ev-upcoming-1").putExtra("Name", "Activity Feed"));
        AppHost.waitWhileLoading();
        assertEquals(0, ((ListView) feed.findViewById(R.id.agendaListView)).getAdapter().getCount());
        assertFalse(AppHost.visibleText(feed).toString(), AppHost.visibleText(feed).contains("Please wait"));
    }

    // The slide-out menu screen opens with its cover over the menu.
    @Test
    public void slideoutScreenOpensWithItsCover() throws Exception {
        Activity slideout = AppHost.launch(com.pelnemex.eventapp.eventpediabetaModule.SlideoutActivity.class, null);
        assertNotNull(slideout.findViewById(R.id.slidedout_cover));
    }

    // A signed-in attendee posts two photos with captions; the feed shows them, and the photo service keeps each
    // with its poster, image, thumbnail, caption, client, event and "not deleted".
    @Test
    public void postedPhotosWithCaptionsShowInTheFeed() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        open(event, "Photo Feed", "ann@example.com");
        assertEquals("PhtoActivityTabFragment", AppHost.top(event).getClass().getSimpleName());
        String first = "Opening keynote " + System.nanoTime(), second = "Expo hall " + System.nanoTime();
        postPhoto(event, first);
        postPhoto(event, second);
        assertNotNull(first, photoRow(event, first));
        assertNotNull(second, photoRow(event, second));
        JSONObject kept = photo(second);
        assertEquals(userId("ann@example.com"), kept.getJSONObject("user").getString("objectId"));
        assertEquals("File", kept.getJSONObject("image").getString("__type"));
        assertEquals("File", kept.getJSONObject("thumbnail").getString("__type"));
        assertEquals("demo-client", kept.getString("clientKey"));
        assertEquals("ev-upcoming-1", kept.getString("eventKey"));
        assertEquals("0", kept.getString("isDeleted"));
    }

    // My Photos lists the user's own photos and not another attendee's; so does the Me module's photo tab.
    @Test
    public void myPhotosListsOnlyTheUsersPhotos() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        String theirs = "Fay's booth " + System.nanoTime(), mine = "My badge " + System.nanoTime();
        photoOf("Fay", theirs);
        open(event, "Photo Feed", "ann@example.com");
        postPhoto(event, mine);
        AppHost.tap((View) AppHost.findByText(root(event), "My Photos").getParent());
        AppHost.settle(2000);
        // the tab's photos come from the photo service in the background: until then the list shows the feed's
        AppHost.settleParse();
        assertNotNull(mine, photoRow(event, mine));
        assertNull(theirs, photoRow(event, theirs));

        int kept = rows("Photo", new JSONObject().put("user", new JSONObject().put("__type", "Pointer").put("className", "_User")
                .put("objectId", userId("ann@example.com"))).put("eventKey", "ev-upcoming-1").put("isDeleted", "0").toString()).length();
        Activity tab = AppHost.launch(MeModulePhotoSharingUserProfile.class, new Intent().putExtra("ekey", "ev-upcoming-1"));
        AppHost.settle(2000);
        // the count and the photos come from the photo service in the background
        AppHost.settleParse();
        assertEquals(String.valueOf(kept), ((TextView) tab.findViewById(R.id.text_photos_cnt)).getText().toString());
        assertTrue(((android.widget.GridView) tab.findViewById(R.id.user_posted_photo_list)).getCount() > 0);
    }

    // The Me module's photo tab, left while its photos are still loading (the phone's screen goes off) and shown
    // again, shows the user's photos and no spinner.
    @Test
    public void myPhotosTabLeftWhileLoadingShowsThePhotosWhenShownAgain() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        open(event, "Photo Feed", "ann@example.com");
        postPhoto(event, "My badge " + System.nanoTime());
        org.robolectric.android.controller.ActivityController<MeModulePhotoSharingUserProfile> shown = org.robolectric.Robolectric
                .buildActivity(MeModulePhotoSharingUserProfile.class, new Intent().putExtra("ekey", "ev-upcoming-1")).setup();
        shown.pause();
        shown.resume();
        AppHost.settle(2000);
        // the photos come from the photo service in the background
        AppHost.settleParse();
        Activity tab = shown.get();
        assertTrue(((android.widget.GridView) tab.findViewById(R.id.user_posted_photo_list)).getChildCount() > 0);
        assertEquals(View.GONE, tab.findViewById(R.id.loading_progressbar).getVisibility());
    }

    // A like tapped in the feed reaches the photo service and counts on the photo, also for a poster who keeps
    // the profile private (the service then shows the photo without its poster).
    @Test
    public void photoLikedInTheFeedIsCounted() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        String caption = "Keynote stage " + System.nanoTime();
        JSONObject photo = photoOf("Eve", caption);
        open(event, "Photo Feed", "ann@example.com");
        assertNotNull(AppHost.findByText(photoRow(event, caption), "Comment"));
        assertTrue(AppHost.clickText(photoRow(event, caption), "Like"));
        AppHost.settle(2000);
        // the like reaches the photo service in the background (a query, then a save)
        AppHost.settleParse();
        JSONArray likes = rows("Activity", new JSONObject(on("photo", photo)).put("type", "like").toString());
        assertEquals(1, likes.length());
        assertEquals(userId("ann@example.com"), likes.getJSONObject(0).getJSONObject("fromUser").getString("objectId"));
        assertNotNull(AppHost.findByText(photoRow(event, caption), "1 Likes"));
    }

    // A comment on a photo shows under it with its author and is kept as the photo's comment.
    @Test
    public void commentOnAPhotoShowsUnderIt() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        String caption = "Panel " + System.nanoTime();
        JSONObject photo = photoOf("Fay", caption);
        open(event, "Photo Feed", "ann@example.com");
        openPhoto(event, caption);
        ((EditText) AppHost.top(event).getView().findViewById(R.id.edit_comment)).setText("Great panel!");
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.btn_comment));
        AppHost.settle(3000);
        // the comment is saved, then the comments reloaded, from the photo service in the background
        AppHost.settleParse();
        androidx.recyclerview.widget.RecyclerView list = AppHost.top(event).getView().findViewById(R.id.comment_list);
        list.scrollToPosition(1);
        AppHost.settle(200);
        View comment = list.findViewHolderForAdapterPosition(1).itemView;
        assertNotNull(AppHost.findByText(comment, "Ann Archer:"));
        assertNotNull(AppHost.findByText(comment, "Great panel!"));
        JSONArray comments = rows("Activity", new JSONObject(on("photo", photo)).put("type", "comment").toString());
        assertEquals(1, comments.length());
        assertEquals("Great panel!", comments.getJSONObject(0).getString("content"));
    }

    // A comment whose author the photo service does not name (left by another app) shows no name, not the name
    // of the comment its row showed before the list scrolled.
    @Test
    public void commentWithoutAnAuthorShowsNoOtherCommentersName() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        String caption = "Q and A " + System.nanoTime();
        JSONObject photo = photoOf("Fay", caption);
        JSONObject pointer = new JSONObject().put("__type", "Pointer").put("className", "Photo").put("objectId", photo.getString("objectId"));
        JSONObject fay = new JSONObject().put("__type", "Pointer").put("className", "_User").put("objectId", photo.getJSONObject("user").getString("objectId"));
        for (int i = 1; i <= 15; i++) {
            parse("POST", "classes/Activity", new JSONObject().put("type", "comment").put("photo", pointer).put("fromUser", fay)
                    .put("content", "Question " + i).put("eventKey", "ev-upcoming-1").put("isDeleted", "0").toString(), null);
        }
        parse("POST", "classes/Activity", new JSONObject().put("type", "comment").put("photo", pointer)
                .put("content", "Unsigned note").put("eventKey", "ev-upcoming-1").put("isDeleted", "0").toString(), null);
        open(event, "Photo Feed", "ann@example.com");
        openPhoto(event, caption);
        androidx.recyclerview.widget.RecyclerView list = AppHost.top(event).getView().findViewById(R.id.comment_list);
        assertEquals(17, list.getAdapter().getItemCount());
        // scrolled as a finger does, so rows that leave the top are used again for those that come in at the bottom
        for (int i = 0; i < 40 && list.findViewHolderForAdapterPosition(16) == null; i++) {
            list.scrollBy(0, 150);
            AppHost.settle(100);
        }
        View comment = list.findViewHolderForAdapterPosition(16).itemView;
        assertNotNull(AppHost.findByText(comment, "Unsigned note"));
        assertEquals("", ((TextView) comment.findViewById(R.id.user)).getText().toString());
    }

    // Another attendee's photo is reported from its menu, also when the poster keeps the profile private; the
    // report reaches the photo service.
    @Test
    public void photoOfAnotherAttendeeIsReportedAsAbuse() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        String caption = "Afterparty " + System.nanoTime();
        JSONObject photo = photoOf("Eve", caption);
        open(event, "Photo Feed", "ann@example.com");
        View header = openPhoto(event, caption);
        assertNull(AppHost.findByText(header, "Report abuse"));
        AppHost.tap(photoMenu(header));
        assertNull(AppHost.findByText(header, "Delete"));
        assertTrue(AppHost.clickText(header, "Report abuse"));
        answer("Not from the event");
        JSONArray reports = rows("AbuseReport", on("photo", photo));
        assertEquals(1, reports.length());
        assertEquals("Not from the event", reports.getJSONObject(0).getString("reason"));
        assertEquals(userId("ann@example.com"), reports.getJSONObject(0).getJSONObject("fromUser").getString("objectId"));
        assertEquals("Thank you, the report has been sent.", ShadowToast.getTextOfLatestToast());
    }

    // The owner deletes a photo from its menu; it leaves the feed and is kept as deleted.
    @Test
    public void ownerDeletesAPhoto() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        String caption = "Blurry " + System.nanoTime();
        open(event, "Photo Feed", "ann@example.com");
        postPhoto(event, caption);
        View header = openPhoto(event, caption);
        assertNull(AppHost.findByText(header, "Delete"));
        AppHost.tap(photoMenu(header));
        assertNull(AppHost.findByText(header, "Report abuse"));
        assertTrue(AppHost.clickText(header, "Delete"));
        AppHost.settle(2500);
        // back on the feed, its photos are reloaded from the photo service in the background
        AppHost.settleParse();
        assertEquals("PhtoActivityTabFragment", AppHost.top(event).getClass().getSimpleName());
        assertNull(caption, photoRow(event, caption));
        assertEquals("1", photo(caption).getString("isDeleted"));
    }

    // The owner edits a photo's caption from its menu; the photo shows it and the photo service keeps it.
    @Test
    public void ownerEditsAPhotoCaption() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        String caption = "Draft " + System.nanoTime(), edited = "Closing keynote " + System.nanoTime();
        open(event, "Photo Feed", "ann@example.com");
        postPhoto(event, caption);
        View header = openPhoto(event, caption);
        assertNull(AppHost.findByText(header, "Edit"));
        AppHost.tap(photoMenu(header));
        assertTrue(AppHost.clickText(header, "Edit"));
        answer(edited);
        androidx.recyclerview.widget.RecyclerView list = AppHost.top(event).getView().findViewById(R.id.comment_list);
        assertNotNull(edited, AppHost.findByText(list.findViewHolderForAdapterPosition(0).itemView, edited));
        assertEquals("0", photo(edited).getString("isDeleted"));
    }

    // A caption the photo service refuses to save (the photo was made read-only elsewhere) is not shown as the
    // photo's caption, also after the photo is shown again (a like), and the user is told.
    @Test
    public void captionThatCannotBeSavedIsNotShown() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        String caption = "Kept " + System.nanoTime(), edited = "Refused " + System.nanoTime();
        open(event, "Photo Feed", "ann@example.com");
        postPhoto(event, caption);
        parse("PUT", "classes/Photo/" + photo(caption).getString("objectId"),
                new JSONObject().put("ACL", new JSONObject().put("*", new JSONObject().put("read", true))).toString(),
                com.parse.ParseUser.getCurrentUser().getSessionToken());
        View header = openPhoto(event, caption);
        AppHost.tap(photoMenu(header));
        assertTrue(AppHost.clickText(header, "Edit"));
        answer(edited);
        assertEquals("The caption could not be saved.", ShadowToast.getTextOfLatestToast());
        androidx.recyclerview.widget.RecyclerView list = AppHost.top(event).getView().findViewById(R.id.comment_list);
        AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_likecount));
        AppHost.settle(2000);
        // the like reaches the photo service in the background, then the photo's header is shown again
        AppHost.settleParse();
        View shown = list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(AppHost.findByText(shown, "1"));
        assertNull(edited, AppHost.findByText(shown, edited));
        assertNotNull(caption, AppHost.findByText(shown, caption));
        assertEquals(caption, photo(caption).getString("content"));
    }

    // The gallery shows the event's photos; one selected is saved to the device's pictures.
    @Test
    public void photoGallerySavesASelectedPhotoToTheDevice() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        JSONObject photo = photoOf("Fay", "Gallery " + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(event, "Photo Gallery", "ann@example.com");
        AppHost.settle(1500);
        assertEquals("ImageGridActivity", AppHost.top(event).getClass().getSimpleName());
        View screen = AppHost.top(event).getView();
        AppHost.tap(screen.findViewById(R.id.photoselect));
        AppHost.settle(500);
        ListView grid = screen.findViewById(R.id.gridview);
        // the first row of photos, under the newest day's header
        View row = AppHost.shownRow(grid, 1);
        assertNotNull("the gallery shows no row of photos (" + grid.getWidth() + "x" + grid.getHeight() + " px)", row);
        AppHost.tap(row.findViewById(R.id.ch_select));
        AppHost.tap(screen.findViewById(R.id.photosave));
        clickDialog(R.id.dialog_ok);
        AppHost.settle(2000);
        // the photo is downloaded from the photo service in the background
        AppHost.settleParse();
        String url = photo.getJSONObject("image").getString("url");
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                "PhotoGallery/" + url.substring(url.lastIndexOf('/') + 1) + ".jpg");
        assertTrue(saved.toString(), saved.length() > 0);
        assertEquals("Image(s) saved successfully!", ShadowToast.getTextOfLatestToast());
    }

    // A selected photo whose image the photo service no longer has is not saved as an empty file, and the
    // gallery says that not every photo was saved.
    @Test
    public void photoGallerySaysSoWhenAPhotoCannotBeSaved() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        JSONObject photo = photoOf("Fay", "Gone " + System.nanoTime());
        String missing = "missing-" + System.nanoTime() + ".png";
        parse("PUT", "classes/Photo/" + photo.getString("objectId"),
                new JSONObject().put("image", new JSONObject().put("__type", "File").put("name", missing)).toString(), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(event, "Photo Gallery", "ann@example.com");
        AppHost.settle(1500);
        View screen = AppHost.top(event).getView();
        AppHost.tap(screen.findViewById(R.id.photoselect));
        AppHost.settle(500);
        ListView grid = screen.findViewById(R.id.gridview);
        View row = AppHost.shownRow(grid, 1);
        assertNotNull("the gallery shows no row of photos", row);
        AppHost.tap(row.findViewById(R.id.ch_select));
        AppHost.tap(screen.findViewById(R.id.photosave));
        clickDialog(R.id.dialog_ok);
        AppHost.settle(2000);
        // the photo's download is tried from the photo service in the background
        AppHost.settleParse();
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                "PhotoGallery/" + missing + ".jpg");
        assertFalse(saved.toString(), saved.exists());
        assertEquals("Some image(s) could not be saved.", ShadowToast.getTextOfLatestToast());
    }

    // A photo stream copied from a connection that breaks off partway reports the failure instead of ending as if complete.
    @Test
    public void photoStreamCopyReportsAConnectionThatBreaksOff() {
        InputStream dropped = new InputStream() {
            int sent;

            @Override
            public int read() throws IOException {
                if (sent++ < 2000) {
                    return 'x';
                }
                throw new IOException("connection reset");
            }
        };
        assertThrows(IOException.class, () -> Utils.CopyStream(dropped, new ByteArrayOutputStream()));
    }

    // A badge read by the scanner shows the attendee; saved with a note it is stored and listed as scanned.
    @Test
    public void scannedBadgeIsSavedWithANoteAndListed() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        camera();
        open(event, "Scan Badges", "ann@example.com");
        assertTrue(text(event), text(event).contains("You have no Attendees or Sessions scanned."));
        AppHost.clickText(root(event), "Scan");
        scan(event, "1002,Ben,Baker,ben@example.com,555-0102,Buyer,Contoso Foods");
        assertTrue(text(event), text(event).contains("Employer: contoso foods"));
        ((EditText) AppHost.top(event).getView().findViewById(R.id.edit_note)).setText("Wants a demo");
        AppHost.clickText(root(event), "Save");
        AppHost.settle(1000);
        assertTrue(text(event), text(event).contains("ben baker"));
        assertTrue(file(event, "AttendeeNotes.json").contains("Wants a demo"));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor row = db.query("profile_scan", new String[]{"ps_email"}, "ps_user_profile_id=? and ps_event_key=?", new String[]{"1002", "ev-upcoming-1"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("ben@example.com", row.getString(0));
        }
    }

    // A badge of the badge-ID format, looked up on the server, opens from the scanned list on the attendee's
    // profile, whose Notes opens the note screen.
    @Test
    public void scannedBadgeIdLeadProfileTakesNotes() throws Exception {
        MainFragmentsContainerActivity event = scanBadgesIn("BadgeID");
        AppHost.clickText(root(event), "Scan");
        scan(event, "1002");
        AppHost.clickText(root(event), "Save");
        AppHost.settle(1000);
        profileNotesOpenTheNoteScreen(event, "Ben Baker");
    }

    // A badge of the badge-ID format saved for the first time earns the user the scan's points on the
    // leaderboard.
    @Test
    public void scannedBadgeIdEarnsTheScanPointsOnTheLeaderboard() throws Exception {
        MainFragmentsContainerActivity event = scanBadgesIn("BadgeID");
        AppHost.clickText(root(event), "Scan");
        scan(event, "1002");
        AppHost.clickText(root(event), "Save");
        AppHost.settle(1000);
        back(event);
        assertTrue(text(event), AppHost.clickItem(root(event), "Leaderboard"));
        AppHost.settle(1500);
        assertTrue(text(event), text(event).contains("Ann Archer"));
        assertTrue(text(event), text(event).contains("5 Points"));
    }

    /** Opens the attendee's profile from the row that names them and taps Notes: the note screen opens. */
    private static void profileNotesOpenTheNoteScreen(MainFragmentsContainerActivity event, String name) {
        assertTrue(text(event), AppHost.clickText(root(event), name));
        AppHost.settle(1500);
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.layout_notes));
        AppHost.settle(1000);
        assertTrue(text(event), AppHost.top(event) instanceof com.pelnemex.eventapp.fragments.NoteAddEditFragment);
    }

    /** Opens the event with its badges in this format instead of Eventpedia's, and Scan Badges signed in as Ann. */
    private static MainFragmentsContainerActivity scanBadgesIn(String badgeFormat) throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        Files.write(new File(event.getFilesDir(), "ev-upcoming-1/scan.json").toPath(),
                file(event, "scan.json").replace("Eventpedia", badgeFormat).getBytes(StandardCharsets.UTF_8));
        camera();
        open(event, "Scan Badges", "ann@example.com");
        return event;
    }

    /** The text of the QR code an image view shows. */
    private static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    // With the vCard badge format, names are given and family names as vCard defines them (N: family;given):
    // the user's own code names her so, and a scanned card is the attendee it names, saved with the typed note.
    @Test
    public void vCardBadgesNameTheGivenAndFamilyNames() throws Exception {
        MainFragmentsContainerActivity event = scanBadgesIn("vCardV3.0");
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.btn_display_my_qr));
        AppHost.settle(500);
        String mine = qrText(AppHost.top(event).getView().findViewById(R.id.rlFragmentContainerForScan3).findViewById(R.id.image_qrcode));
        assertTrue(mine, mine.contains("N:Archer;Ann"));
        AppHost.clickText(root(event), "Scan");
        scan(event, "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Baker;Ben\r\nEMAIL:ben@example.com\r\nEND:VCARD\r\n");
        assertTrue(text(event), text(event).contains("Name: Ben Baker"));
        ((EditText) AppHost.top(event).getView().findViewById(R.id.edit_note)).setText("Met at the booth");
        AppHost.clickText(root(event), "Save");
        AppHost.settle(1000);
        assertTrue(text(event), text(event).contains("Ben Baker"));
        assertTrue(file(event, "AttendeeNotes.json").contains("Met at the booth"));
    }

    // With nothing scanned yet, the user's own code on the empty scanned list names her as vCard defines it
    // too.
    @Test
    public void emptyScannedListShowsTheOwnVCardWithGivenAndFamilyNames() throws Exception {
        MainFragmentsContainerActivity event = scanBadgesIn("vCardV3.0");
        AppHost.settle(1000);
        String mine = qrText(AppHost.top(event).getView().findViewById(R.id.rlFragmentContainerForScan1).findViewById(R.id.image_qrcode));
        assertTrue(mine, mine.contains("N:Archer;Ann"));
    }

    // After an exhibitor code the scanned list opens on its Exhibitors tab, and its Attendees tab still
    // lists the badge scanned before.
    @Test
    public void scannedListAfterAnExhibitorCodeStillShowsItsAttendees() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        camera();
        open(event, "Scan Badges", "ann@example.com");
        AppHost.clickText(root(event), "Scan");
        scan(event, "1003,Cara,Cole,cara@example.com,555-0103,Engineer,Fabrikam");
        AppHost.clickText(root(event), "Save");
        AppHost.settle(1000);
        AppHost.clickText(root(event), "Scan");
        scan(event, "Exhibitor:ev-upcoming-1-ex2");
        clickDialog(R.id.dialog_ok);
        assertTrue(text(event), text(event).contains("Umbrella Tools"));
        assertFalse("a key is shown: " + text(event), AppHost.screenText(event).stream().anyMatch(t -> t.startsWith("ev-upcoming-1-")));
        assertTrue(text(event), AppHost.clickText(root(event), "Attendees"));
        assertTrue(text(event), text(event).contains("cara cole"));
    }

    // The scanned list's export shares its attendees' CSV at the first tap: from Android 10 the file lies in the app's
    // own files, which needs no storage permission.
    @Test
    public void scannedAttendeesExportAsACsvAtTheFirstTap() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        camera();
        open(event, "Scan Badges", "ann@example.com");
        AppHost.clickText(root(event), "Scan");
        scan(event, "1003,Cara,Cole,cara@example.com,555-0103,Engineer,Fabrikam");
        AppHost.clickText(root(event), "Save");
        AppHost.settle(1000);
        assertTrue(AppHost.tap(root(event).findViewById(R.id.fab)));
        Intent share = AppHost.nextShare(1000);
        assertTrue(String.valueOf(share), share != null && share.getData().toString().endsWith("Attendee.csv"));
    }

    // A code that is no badge of the event's scan format is refused.
    @Test
    public void codeOutsideTheScanFormatIsAnInvalidQrCode() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        camera();
        open(event, "Scan Badges", "ann@example.com");
        AppHost.clickText(root(event), "Scan");
        scan(event, "hello");
        assertTrue(text(event), text(event).contains("Invalid QR code"));
    }

    // A link read by the badge scanner opens as it was written, its path's case kept.
    @Test
    public void scannedLinkOpensWithItsCaseKept() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        camera();
        open(event, "Scan Badges", "ann@example.com");
        AppHost.clickText(root(event), "Scan");
        scan(event, "https://example.com/Welcome?Code=AbC");
        assertTrue(text(event), AppHost.top(event) instanceof WebViewActivity);
        assertEquals("https://example.com/Welcome?Code=AbC", AppHost.top(event).getArguments().getString("url"));
    }

    // The menu's QR scanner reads a link, which the event screen opens in its web screen.
    @Test
    public void qrScannerOpensAScannedLink() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        camera();
        assertTrue(AppHost.clickItem(root(event), "QR Scanner"));
        scan(event, "https://example.com/welcome");
        assertTrue(AppHost.top(event) instanceof WebViewActivity);
        assertEquals("https://example.com/welcome", AppHost.top(event).getArguments().getString("url"));
    }

    // Plain text read by the scanner is shown as a message; a device without a rear camera gets none.
    @Test
    public void qrScannerShowsTextAndNeedsARearCamera() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(AppHost.clickItem(root(event), "QR Scanner"));
        assertEquals("Rear Facing Camera Unavailable", ShadowToast.getTextOfLatestToast());
        camera();
        assertTrue(AppHost.clickItem(root(event), "QR Scanner"));
        scan(event, "Table 12");
        assertEquals("Table 12", ShadowToast.getTextOfLatestToast());
    }

    // Scanning a booth's code fills that square of the card (kept on the server and on the device); the code of
    // another booth at a booth's Scan button is refused with the event's error text.
    @Test
    public void bingoScanFillsTheCardAndRefusesAnotherBoothsCode() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        login(event, "ann@example.com");
        camera();
        assertTrue(AppHost.clickItem(root(event), "Bingo"));
        AppHost.settle(1000);
        assertTrue(text(event), text(event).contains("completed 0 out of 2"));
        assertTrue(text(event), AppHost.clickText(root(event), "Scan"));
        scan(event, "Exhibitor:ev-upcoming-1-ex1");
        assertTrue(text(event), text(event).contains("You have scanned the QR code for exhibitor"));
        assertEquals("[\"ev-upcoming-1-ex1\"]", new JSONObject(file(event, "BingoExhibitorScan.json")).getJSONArray("up-ann").toString());
        clickDialog(R.id.dialog_ok);
        assertTrue(text(event), text(event).contains("completed 1 out of 2"));

        assertTrue(text(event), AppHost.clickText(root(event), "Scan"));
        scan(event, "Exhibitor:ev-upcoming-1-ex1");
        assertTrue(text(event), text(event).contains("This code belongs to another booth."));
    }

    // Offline: a booth's code scanned with no network says so instead of leaving an empty screen.
    @Test
    public void bingoScanWithNoNetworkSaysSo() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        login(event, "ben@example.com");
        camera();
        assertTrue(AppHost.clickItem(root(event), "Bingo"));
        AppHost.settle(1000);
        assertTrue(text(event), AppHost.clickText(root(event), "Scan"));
        NetworkInfo online = ((ConnectivityManager) event.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        shadowOf(online).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        scan(event, "Exhibitor:ev-upcoming-1-ex1");
        assertEquals("Alert\nNo network available", ShadowToast.getTextOfLatestToast());
    }

    // An event survey earns the signed-in user points, and the leaderboard ranks the user with them.
    @Test
    public void surveyPointsShowOnTheLeaderboard() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        login(event, "ann@example.com");
        takeSurvey(event);
        assertTrue(AppHost.clickItem(root(event), "Leaderboard"));
        AppHost.settle(1500);
        assertEquals("LeaderShipBoardList", AppHost.top(event).getClass().getSimpleName());
        assertTrue(text(event), text(event).contains("Ann Archer"));
        assertTrue(text(event), text(event).contains("10 Points"));
        // the user's own board (profile → leaderboard) shows the rank: a trophy for the first three, else "#n"
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.rlleaderBoardDetails));
        AppHost.settle(1500);
        AppHost.tap(AppHost.top(event).getView().findViewById(R.id.rlLeaderBoard));
        AppHost.settle(1500);
        View board = AppHost.top(event).getView();
        TextView rank = board.findViewById(R.id.tvRank);
        boolean trophy = board.findViewById(R.id.imgAwardRankingImage).getVisibility() == View.VISIBLE;
        assertTrue(AppHost.top(event) + " " + rank.getText(), trophy != (rank.getVisibility() == View.VISIBLE && rank.getText().toString().matches("#\\d+")));
    }

    // Signed in, the user opens another event and comes back: the survey's points go to the event where they were earned.
    @Test
    public void surveyPointsAfterVisitingAnotherEventShowOnTheLeaderboard() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        open(event, "Evaluation", "ann@example.com");
        AppHost.launch(com.pelnemex.eventapp.eventpediabetaModule.SplashActivity.class, null);
        View list = AppHost.follow(com.pelnemex.eventapp.eventpediabetaModule.EventListActivity.class, 15000).getWindow().getDecorView();
        AppHost.settle(1500);
        AppHost.clickText(list, "Past");
        AppHost.settle(1500);
        AppHost.clickText(list, "Demo Expo (last year)");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivDownload));
        AppHost.settle(300);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_accesscode)).setText("EXPO2026");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        for (long end = System.currentTimeMillis() + 60000; ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel) == null && System.currentTimeMillis() < end; ) {
            AppHost.settle(100);
        }
        clickDialog(R.id.dialog_cancel);
        AppHost.clickText(list, "Demo Expo (last year)");
        AppHost.tap(AppHost.launch(com.pelnemex.eventapp.eventpediabetaModule.CustomSplashActivity.class, AppHost.nextStarted(5000)).findViewById(R.id.cancel));
        assertNotNull(AppHost.follow(MainFragmentsContainerActivity.class, 3000));
        AppHost.settle(1000);
        AppHost.launch(com.pelnemex.eventapp.eventpediabetaModule.SplashActivity.class, null);
        list = AppHost.follow(com.pelnemex.eventapp.eventpediabetaModule.EventListActivity.class, 15000).getWindow().getDecorView();
        AppHost.settle(1500);
        AppHost.clickText(list, "Demo Summit");
        event = AppHost.follow(MainFragmentsContainerActivity.class, 10000);
        AppHost.settle(1000);
        takeSurvey(event);
        assertTrue(AppHost.clickItem(root(event), "Leaderboard"));
        AppHost.settle(1500);
        assertTrue(text(event), text(event).contains("10 Points"));
    }

    // Another attendee's row opens the attendee's profile, whose Notes opens the note screen.
    @Test
    public void leaderboardRowProfileTakesNotes() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        AppHost.post(ApplicationClass.postLeadershipUrl, "{\"EventKey\":\"ev-upcoming-1\",\"Activities\":[{\"UserActivityTypeKey\":\"uat-eventsurvey\",\"UserProfileKey\":\"up-ben\"}]}");
        login(event, "ann@example.com");
        assertTrue(AppHost.clickItem(root(event), "Leaderboard"));
        AppHost.settle(1500);
        profileNotesOpenTheNoteScreen(event, "Ben Baker");
    }

    // A receipt picked for an expense line is kept by the server: reopened, the line shows it again.
    @Test
    public void expenseReceiptIsKeptWithItsLine() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(event, "Expenses", "cara@example.com");
        ((EditText) AppHost.top(event).getView().findViewById(R.id.ed_advanceamount)).setText("0");
        AppHost.clickText(root(event), "Next");
        AppHost.settle(1000);
        View screen = AppHost.top(event).getView();
        ((Spinner) screen.findViewById(R.id.sp_category)).setSelection(1);
        AppHost.settle(300);
        ((EditText) screen.findViewById(R.id.ed_amount)).setText("12.00");
        ((EditText) screen.findViewById(R.id.ed_date)).setText("12/01/2026");
        AppHost.tap(screen.findViewById(R.id.brawser));
        // the gallery hands back a photo, and the crop screen saves it
        File photo = new File(event.getCacheDir(), "receipt.jpg");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(event).getNextStartedActivityForResult().intent;
        shadowOf(event).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.settle(1000);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
        AppHost.settle(1500);
        AppHost.clickText(root(event), "Save");
        AppHost.settle(1500);
        assertTrue(text(event), text(event).contains("$12.00"));

        AppHost.tap(event.findViewById(R.id.btnToMenuLanding));
        AppHost.settle(1000);
        open(event, "Expenses", "cara@example.com");
        assertTrue(text(event), AppHost.clickText(root(event), "$12.00"));
        AppHost.settle(3000);
        assertNotNull(text(event), ((ImageView) AppHost.top(event).getView().findViewById(R.id.uploaded_image_view)).getDrawable());
    }
}
