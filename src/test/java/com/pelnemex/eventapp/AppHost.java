package com.pelnemex.eventapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventListActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backendstub.BackendStub;

/**
 * The app's host under Robolectric: starts the backend stand-in on a free port of this machine and
 * points the app's server setting at it, launches activities, runs the main looper while the app's
 * background tasks talk to the server, and follows the activities the app starts.
 */
public final class AppHost {

    private static BackendStub server;

    private AppHost() {
    }

    public static synchronized void startServer() throws IOException {
        if (server == null) {
            startPhotoService();
            server = BackendStub.start(0, Path.of("stubs/server/data"));
        }
        ApplicationClass.setServerUrls("http://127.0.0.1:" + server.port() + "/");
        freshParse();
    }

    /**
     * The event's photo service: the Parse Server that stubs/parse-server.sh runs beside this build (its folder
     * parse-server/ in the build folder), started here unless .ci/run has started it, and then stopped when the tests
     * end. Its URL fills the ParseAPIURL of the event's photoshare.json that the backend stand-in serves.
     */
    private static void startPhotoService() throws IOException {
        Path dir;
        try {
            dir = Path.of(ClassLoader.getSystemResource("com/pelnemex/eventapp/AppHost.class").toURI()).getParent()
                    .getParent().getParent().getParent().getParent().resolve("parse-server");
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        boolean running = false;
        try {
            String url = Files.readString(dir.resolve("url")).trim();
            running = ((java.net.HttpURLConnection) new java.net.URL(url + "/health").openConnection()).getResponseCode() == 200;
        } catch (IOException e) {
            // not started yet
        }
        Process start = new ProcessBuilder("bash", "stubs/parse-server.sh", "start", dir.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String url = new String(start.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            if (start.waitFor() != 0 || url.isEmpty()) {
                throw new IOException("stubs/parse-server.sh start failed");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        System.setProperty("parse.url", url);
        if (!running) {
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    new ProcessBuilder("bash", "stubs/parse-server.sh", "stop", dir.toString()).inheritIO().start().waitFor();
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }));
        }
    }

    /**
     * A fresh app process for the photo service's client: the Parse SDK keeps its setup and its signed-in user in
     * static state, which a device loses with the process and Robolectric keeps from one test to the next.
     */
    private static void freshParse() {
        // Work the former test left running (a sign-in not through signIn) ends with the client it started with.
        settleParse();
        try {
            // The queue of saves for later holds the former app's context, which it cannot let go of any more.
            java.lang.reflect.Field queue = com.parse.Parse.class.getDeclaredField("eventuallyQueue");
            queue.setAccessible(true);
            queue.set(null, null);
            java.lang.reflect.Method destroy = com.parse.Parse.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ApplicationClass.isParseInitialised = false;
    }

    /**
     * Runs the main looper until the photo service's client has no work left (at most 30 s of real time): its
     * requests, its background tasks, its retries and their callbacks on the main looper, and the app's tasks that
     * start such work. A sign-in starts it after its screen has finished (a task's onPostExecute counts the user,
     * then ParseUser.logInInBackground, and saveInBackground in its callback); left to a busy machine, it would end
     * in the next test, after freshParse reset the client, and fail there. Twice idle in a row: a pool hands a task
     * over to a thread without showing it for a moment.
     */
    private static void settleParse() {
        try {
            java.lang.reflect.Field network = Class.forName("com.parse.ParseRequest").getDeclaredField("NETWORK_EXECUTOR");
            network.setAccessible(true);
            java.lang.reflect.Method scheduled = Class.forName("com.parse.ParseExecutors").getDeclaredMethod("scheduled");
            scheduled.setAccessible(true);
            List<Object> pools = List.of(network.get(null), bolts.Task.BACKGROUND_EXECUTOR, scheduled.invoke(null),
                    android.os.AsyncTask.THREAD_POOL_EXECUTOR);
            long end = System.currentTimeMillis() + 30000;
            for (int idle = 0; System.currentTimeMillis() < end; settle(100)) {
                boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
                for (Object pool : pools) {
                    busy |= ((java.util.concurrent.ThreadPoolExecutor) pool).getActiveCount() > 0
                            || !((java.util.concurrent.ThreadPoolExecutor) pool).getQueue().isEmpty();
                }
                if ((idle = busy ? 0 : idle + 1) == 2) {
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        settle(500);
        return activity;
    }

    /** Runs the main looper for {@code ms} of app time, giving background tasks real time to answer. */
    public static void settle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs the app until it starts an activity (at most {@code ms} of app time) and returns that
     * intent, or null.
     */
    public static Intent nextStarted(long ms) {
        for (long t = 0; t <= ms; t += 100) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(100);
        }
        return null;
    }

    /** Follows the started activities until one of {@code type} starts, and launches it. */
    public static <T extends Activity> T follow(Class<T> type, long ms) {
        for (long t = 0; t <= ms; t += 100) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return launch(type, next);
            }
            settle(100);
        }
        return null;
    }

    /** The text of every shown TextView of the activity's window and of a shown dialog, in order. */
    public static List<String> visibleText(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Returns the first shown view under {@code root} whose text is {@code text}. */
    public static View findByText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps a control as a finger does: scrolls it into view where its page or list scrolls, fails unless it is
     * shown, has an area and its centre lies inside its window, then clicks it.
     */
    public static void tap(View view) {
        reach(view);
        view.performClick();
        settle(500);
    }

    /** Scrolls the view into sight as {@link #tap} does and fails unless a finger can reach it. */
    private static void reach(View view) {
        if (view == null) {
            throw new AssertionError("no such control on the screen");
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getClass().getSimpleName() + (view.getId() == View.NO_ID ? ""
                : " " + view.getResources().getResourceEntryName(view.getId()));
        if (!view.isShown()) {
            throw new AssertionError(name + " is not shown");
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " has no area: " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        Rect visible = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.getGlobalVisibleRect(visible) || !visible.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2)) {
            throw new AssertionError(name + " lies outside its window: " + visible.toShortString() + " of the view at "
                    + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight());
        }
    }

    /**
     * Taps the shown view with this text: the nearest of it and its parents that takes a touch (as on a
     * device, a clickable view with no action of its own keeps the tap), or the item of the list or grid
     * that holds it.
     */
    public static boolean clickText(View root, String text) {
        View view = findByText(root, text);
        while (view != null) {
            if (view.isClickable()) {
                tap(view);
                return true;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                reach(view);
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle(500);
                return true;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return false;
    }

    /** Posts JSON to the backend stand-in as another device of the event does, and returns the answer's body. */
    public static String post(String url, String json) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Opens a client event the way a user does: the launcher, the event list, the download of the event (the
     * real download task against the backend stand-in, answering "No" to the notifications
     * question) and the event itself from the list. Returns the event's screen with its menu.
     */
    public static MainFragmentsContainerActivity openEvent(String eventName) throws IOException {
        startServer();
        launch(SplashActivity.class, null);
        EventListActivity list = follow(EventListActivity.class, 15000);
        settle(2000);
        if (!clickText(list.getWindow().getDecorView(), eventName)) {
            throw new AssertionError("no event " + eventName + " in " + visibleText(list));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.ivDownload).performClick();
        for (int t = 0; t < 600 && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel) == null; t++) {
            settle(100);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        settle(1000);
        clickText(list.getWindow().getDecorView(), eventName);
        MainFragmentsContainerActivity event = follow(MainFragmentsContainerActivity.class, 10000);
        settle(1000);
        return event;
    }

    /** The screen on top of the event's stack. */
    public static Fragment top(MainFragmentsContainerActivity event) {
        return event.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** The shown text of the event's current screen (the header and the screen on top). */
    public static List<String> screenText(MainFragmentsContainerActivity event) {
        return visibleText(event);
    }

    /** Draws the activity's window into a PNG file. */
    public static File savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps the item of the first list or grid under {@code root} whose item shows {@code text}, also
     * when it is scrolled out of sight (a long event menu): scrolls to it, then taps the row laid out.
     */
    public static boolean clickItem(View root, String text) {
        AdapterView<?> list = findList(root, text);
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.getCount(); i++) {
            View item = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (findByText(item, text) != null) {
                list.setSelection(i);
                settle(200);
                View shown = list.getChildAt(i - list.getFirstVisiblePosition());
                reach(shown);
                list.performItemClick(shown, i, list.getItemIdAtPosition(i));
                settle(500);
                return true;
            }
        }
        return false;
    }

    private static AdapterView<?> findList(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getCount(); i++) {
                if (findByText(list.getAdapter().getView(i, null, (ViewGroup) list), text) != null) {
                    return list;
                }
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                AdapterView<?> found = findList(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Signs in on the sign-in screen the app started with {@code signIn} from {@code from} (the gate of a
     * module), as a user types it, and hands the screen's result back to {@code from}.
     */
    public static void signIn(Activity from, Intent signIn, String user, String password) {
        Activity screen = launch(com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, signIn);
        ((TextView) screen.findViewById(R.id.ed_username)).setText(user);
        ((TextView) screen.findViewById(R.id.ed_password)).setText(password);
        screen.findViewById(R.id.ok).performClick();
        for (int t = 0; t < 150 && !screen.isFinishing(); t++) {
            settle(100);
        }
        if (!screen.isFinishing()) {
            throw new AssertionError("sign-in did not finish: " + visibleText(screen));
        }
        org.robolectric.shadows.ShadowActivity shown = shadowOf(screen);
        shadowOf(from).receiveResult(signIn, shown.getResultCode(), shown.getResultIntent());
        settle(1000);
        settleParse();
    }

    /**
     * The row that the list lays out at {@code position}, scrolled into sight as a finger scrolls the list, or null
     * when the list shows no row there (a list given no room lays out none).
     */
    public static View shownRow(AdapterView<?> list, int position) {
        for (int scrolled = 0; ; scrolled++) {
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row != null && row.isShown() && row.getGlobalVisibleRect(new Rect())) {
                return row;
            }
            if (scrolled == 1) {
                return null;
            }
            list.setSelection(position);
            settle(200);
        }
    }

    /** Taps the list's row at {@code position} as a finger does: the row laid out, scrolled into sight. */
    public static void tapRow(AdapterView<?> list, int position) {
        View row = shownRow(list, position);
        if (row == null) {
            throw new AssertionError("the list shows no row " + position + " of its " + list.getCount()
                    + " (" + list.getWidth() + "x" + list.getHeight() + " px)");
        }
        reach(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle(500);
    }

    /**
     * Reads each row that the list shows, in order, scrolling the list through as a user does (a list given no room
     * shows none), and scrolls it back.
     */
    public static <T> List<T> readRows(AdapterView<?> list, java.util.function.Function<View, T> read) {
        int first = list.getFirstVisiblePosition();
        List<T> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = shownRow(list, i);
            if (row == null) {
                break;
            }
            out.add(read.apply(row));
        }
        if (list.getFirstVisiblePosition() != first) {
            list.setSelection(first);
            settle(200);
        }
        return out;
    }

    /**
     * Opens the event's context menu as a finger does: with its button in the header where the header shows it,
     * else (on a phone the event's menu hides the header) with a swipe from the window's right edge, which must
     * open it. Returns the menu's list.
     */
    public static android.widget.ListView openContextMenu(MainFragmentsContainerActivity event) {
        View button = event.findViewById(R.id.home);
        androidx.drawerlayout.widget.DrawerLayout drawer = event.getSlide_me();
        if (button.isShown()) {
            tap(button);
            // The drawer's slide animation is not drawn here; finish the opening the button started.
            drawer.openDrawer(android.view.Gravity.END, false);
        } else {
            View window = event.getWindow().getDecorView();
            int[] at = new int[2];
            drawer.getLocationInWindow(at);
            float x = at[0] + drawer.getWidth() - 2, y = at[1] + drawer.getHeight() / 2f;
            long down = android.os.SystemClock.uptimeMillis();
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 20; step++) {
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 10 * step, android.view.MotionEvent.ACTION_MOVE,
                        x - step * drawer.getWidth() / 20f, y, 0));
            }
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 210, android.view.MotionEvent.ACTION_UP,
                    x - drawer.getWidth(), y, 0));
            if (!drawer.isDrawerOpen(android.view.Gravity.END)) {
                throw new AssertionError("a swipe from the right edge does not open the context menu");
            }
        }
        settle(300);
        return event.findViewById(R.id.lvContextMenu);
    }

    /**
     * Types {@code text} into a field of {@code activity} and presses the keyboard's action key
     * ({@code EditorInfo.IME_ACTION_SEARCH}, ...) on it. The field takes focus first; Robolectric's
     * activity reports as its focused view (getCurrentFocus) only the one it is told, so the host
     * tells it, as the device's window would.
     */
    public static void typeAndPress(Activity activity, TextView field, String text, int action) {
        field.setText(text);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.onEditorAction(action);
        settle(500);
    }
}
