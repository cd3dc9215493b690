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
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import java.io.FileOutputStream;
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
        // the user's own board (profile → leaderboard) shows the rank: a trophy for the first three, else "#n"
        AppHost.top(event).getView().findViewById(R.id.rlleaderBoardDetails).performClick();
        AppHost.settle(1500);
        AppHost.top(event).getView().findViewById(R.id.rlLeaderBoard).performClick();
        AppHost.settle(1500);
        View board = AppHost.top(event).getView();
        TextView rank = board.findViewById(R.id.tvRank);
        boolean trophy = board.findViewById(R.id.imgAwardRankingImage).getVisibility() == View.VISIBLE;
        assertTrue(AppHost.top(event) + " " + rank.getText(), trophy != (rank.getVisibility() == View.VISIBLE && rank.getText().toString().matches("#\\d+")));
    }

    // J43: a receipt picked for an expense line is kept by the server: reopened, the line shows it again.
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
        screen.findViewById(R.id.brawser).performClick();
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
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        AppHost.settle(1500);
        AppHost.clickText(root(event), "Save");
        AppHost.settle(1500);
        assertTrue(text(event), text(event).contains("$12.00"));

        event.findViewById(R.id.btnToMenuLanding).performClick();
        AppHost.settle(1000);
        open(event, "Expenses", "cara@example.com");
        assertTrue(text(event), AppHost.clickText(root(event), "$12.00"));
        AppHost.settle(3000);
        assertNotNull(text(event), ((ImageView) AppHost.top(event).getView().findViewById(R.id.uploaded_image_view)).getDrawable());
    }
}
