package com.pelnemex.eventapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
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
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.ScanActivity;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.leadershipboard.LeadershipBordRequestClass;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.photoshare.ActivityFeedsActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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
        d.findViewById(id).performClick();
        AppHost.settle(1500);
    }

    private static void say(MainFragmentsContainerActivity event, String tag) {
        System.out.println(tag + " " + AppHost.top(event) + " " + AppHost.screenText(event));
    }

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

    // J25 rule: a comment typed for one attendee is posted with that attendee only, not with those rated after it.
    @Test
    public void evaluationCommentStaysWithItsAttendee() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        open(event, "Evaluation", "ann@example.com");
        inRow(event, "Ben Baker", R.id.txtComment).performClick();
        AppHost.settle(500);
        ((EditText) AppHost.top(event).getView().findViewById(R.id.edAttendeeComment)).setText("Great booth");
        AppHost.top(event).getView().findViewById(R.id.btnSaveComment).performClick();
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

    /** A fresh process per test: the app's leaderboard queue is a process-wide singleton bound to the first context. */
    @Before
    public void freshLeaderboardQueue() {
        LeadershipBordRequestClass.leaderInstance = null;
    }

    private static String text(MainFragmentsContainerActivity event) {
        return AppHost.screenText(event).toString();
    }

    private static String file(Activity a, String name) throws Exception {
        return new String(Files.readAllBytes(new File(a.getFilesDir(), "ev-upcoming-1/" + name).toPath()), StandardCharsets.UTF_8);
    }

    /** Opens the right context menu with the header button and returns its list. */
    private static View contextMenu(MainFragmentsContainerActivity event) {
        event.findViewById(R.id.home).performClick();
        AppHost.settle(300);
        event.getSlide_me().openDrawer(Gravity.END, false);
        AppHost.settle(300);
        return event.findViewById(R.id.lvContextMenu);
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
        assertTrue(text(event), AppHost.clickText(root(event), "Event feedback"));
        assertTrue(text(event), AppHost.clickText(root(event), "Great"));
        AppHost.clickText(root(event), "Next");
        assertTrue(text(event), AppHost.clickText(root(event), "Yes"));
        AppHost.clickText(root(event), "Submit");
        clickDialog(R.id.dialog_ok);
    }

    // J29: answered without a connection, the survey is kept on the device; back online, the menu asks for a sync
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
        event.findViewById(R.id.btnToMenuLanding).performClick();
        AppHost.settle(1000);
        assertEquals("Sync survey data through the menu.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.clickItem(contextMenu(event), "Sync Survey"));
        AppHost.settle(1500);
        assertEquals("true", new JSONArray(file(event, "SurveyResponses.json")).getJSONObject(0).getString("SyncFlag"));
    }

    // J30: a vote is posted and the results chart shows the counts.
    @Test
    public void pollVoteShowsTheResultsChart() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        assertTrue(AppHost.clickItem(root(event), "Polls"));
        assertTrue(text(event), AppHost.clickText(root(event), "Quick poll"));
        assertTrue(text(event), AppHost.clickText(root(event), "Day 1"));
        AppHost.clickText(root(event), "Submit");
        AppHost.settle(1000);
        assertEquals("PieChart", AppHost.top(event).getClass().getSimpleName());
        assertTrue(text(event), text(event).contains("Total number of votes is 1"));
    }

    // J43: the advance is set, a line is added (it shows in the report with the totals) and the report is submitted.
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
        ((EditText) screen.findViewById(R.id.ed_amount)).setText("42.50");
        ((EditText) screen.findViewById(R.id.ed_date)).setText("12/01/2026");
        AppHost.clickText(root(event), "Save");
        AppHost.settle(1500);
        assertTrue(text(event), text(event).contains("$42.50"));
        assertTrue(text(event), text(event).contains("Total due: $-57.50"));
        AppHost.clickText(root(event), "Submit");
        clickDialog(R.id.dialog_ok);
        assertEquals("MenuActivity", AppHost.top(event).getClass().getSimpleName());
    }

    // J45: the photo feed signs in to the event's photo service (the stand-in) and opens its tabs, empty.
    @Test
    public void photoFeedOpensAfterThePhotoServiceSignIn() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        open(event, "Photo Feed", "ann@example.com");
        AppHost.settle(1500);
        assertEquals("PhtoActivityTabFragment", AppHost.top(event).getClass().getSimpleName());
        assertTrue(text(event), text(event).contains("No photos yet"));
    }

    // J45: the menu's activity feed opens the event's feed screen under its menu name.
    @Test
    public void activityFeedOpensFromTheMenu() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        Intent started = open(event, "Activity Feed", "ann@example.com");
        assertNotNull("nothing started", started);
        assertEquals(ActivityFeedsActivity.class.getName(), started.getComponent().getClassName());
        Activity feed = AppHost.launch(ActivityFeedsActivity.class, started);
        assertTrue(AppHost.visibleText(feed).toString(), AppHost.visibleText(feed).contains("Activity Feed"));
    }

    // J46: the gallery opens from the menu and asks the photo service for the event's photos.
    @Test
    public void photoGalleryOpens() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        open(event, "Photo Gallery", "ann@example.com");
        AppHost.settle(1500);
        assertEquals("ImageGridActivity", AppHost.top(event).getClass().getSimpleName());
        assertTrue(text(event), text(event).contains("Select"));
    }

    // J47: a badge read by the scanner shows the attendee; saved with a note it is stored and listed as scanned.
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

    /** The text of the QR code an image view shows. */
    private static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    // J47 rule: with the vCard badge format, names are given and family names as vCard defines them (N: family;given):
    // the user's own code names her so, and a scanned card is the attendee it names, saved with the typed note.
    @Test
    public void vCardBadgesNameTheGivenAndFamilyNames() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        Files.write(new File(event.getFilesDir(), "ev-upcoming-1/scan.json").toPath(),
                file(event, "scan.json").replace("Eventpedia", "vCardV3.0").getBytes(StandardCharsets.UTF_8));
        camera();
        open(event, "Scan Badges", "ann@example.com");
        AppHost.top(event).getView().findViewById(R.id.btn_display_my_qr).performClick();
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

    // J47 rule: after an exhibitor code the scanned list opens on its Exhibitors tab, and its Attendees tab still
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
        assertTrue(text(event), AppHost.clickText(root(event), "Attendees"));
        assertTrue(text(event), text(event).contains("cara cole"));
    }

    // J47 rule: a code that is no badge of the event's scan format is refused.
    @Test
    public void codeOutsideTheScanFormatIsAnInvalidQrCode() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        camera();
        open(event, "Scan Badges", "ann@example.com");
        AppHost.clickText(root(event), "Scan");
        scan(event, "hello");
        assertTrue(text(event), text(event).contains("Invalid QR code"));
    }

    // J48: the menu's QR scanner reads a link, which the event screen opens in its web screen.
    @Test
    public void qrScannerOpensAScannedLink() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        camera();
        assertTrue(AppHost.clickItem(root(event), "QR Scanner"));
        scan(event, "https://example.com/welcome");
        assertTrue(AppHost.top(event) instanceof WebViewActivity);
        assertEquals("https://example.com/welcome", AppHost.top(event).getArguments().getString("url"));
    }

    // J48 rules: plain text read by the scanner is shown as a message; a device without a rear camera gets none.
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

    // J50: scanning a booth's code fills that square of the card (kept on the server and on the device); the code of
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

    // J51: an event survey earns the signed-in user points, and the leaderboard ranks the user with them.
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
    }
}
