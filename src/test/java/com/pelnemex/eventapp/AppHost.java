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
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventListActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SplashActivity;
import com.pelnemex.eventapp.leadershipboard.LeadershipBordRequestClass;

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
        freshLeaderboardQueue();
        freshFileProvider();
    }

    /**
     * A fresh process for androidx's FileProvider: a device starts each app process with no shared-file roots, and
     * Robolectric keeps the former test's, whose folders are gone.
     */
    private static void freshFileProvider() {
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh process for the app's leaderboard queue: a process-wide singleton bound to the first context, whose
     * timer, which the process's end stops, would post the former queue (with its dialog) into a later test.
     */
    private static void freshLeaderboardQueue() {
        LeadershipBordRequestClass queue = LeadershipBordRequestClass.leaderInstance;
        if (queue != null) {
            try {
                java.lang.reflect.Field timer = queue.getClass().getDeclaredField("timer");
                timer.setAccessible(true);
                ((java.util.Timer) timer.get(queue)).cancel();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        LeadershipBordRequestClass.leaderInstance = null;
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
    public static void settleParse() {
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

    /**
     * A screen that loads in the background (a request to the backend stand-in, a search, a download) shows a progress
     * dialog until it is done: waits for that, up to 30 s of real time (the worker thread may lag on a busy machine).
     */
    public static void waitWhileLoading() {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && ShadowDialog.getLatestDialog().isShowing(); ) {
            settle(100);
        }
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

    /**
     * The first share ({@code ACTION_SEND}) among the activities the app starts, the first of them within {@code ms}
     * of app time; null if none.
     */
    public static Intent nextShare(long ms) {
        Intent share = nextStarted(ms);
        while (share != null && !Intent.ACTION_SEND.equals(share.getAction())) {
            share = nextStarted(0);
        }
        return share;
    }

    /**
     * Follows the started activities until one of {@code type} starts (for {@code ms} of app time, and on while less
     * than {@code ms} of real time has passed, which the app's background work may take), and launches it.
     */
    public static <T extends Activity> T follow(Class<T> type, long ms) {
        for (long t = 0, end = System.currentTimeMillis() + ms; t <= ms || System.currentTimeMillis() < end; t += 100) {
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
        List<View> found = new ArrayList<>();
        findAllByText(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Taps a control as a finger does: scrolls it into view where its page or list scrolls, fails unless it is
     * shown, enabled, has an area, its centre lies inside its window and a touch there reaches it (no other view
     * that takes touches lies over it), then touches it there (see {@link #press}); the finger aims at the word or
     * icon that shows the control (see {@link #face}). Returns true: it fails when the touch runs no action of the
     * control.
     */
    public static boolean tap(View view) {
        return tap(face(view), view);
    }

    /** Taps {@code control} as a finger does at the centre of {@code at}, a word or icon over it, with the checks of {@link #tap}. */
    public static boolean tap(View at, View control) {
        reach(at, control, "tap");
        press(at, control, "tap", 500);
        return true;
    }

    /** Holds a control as a finger does (a long press), with the checks of {@link #tap}. */
    public static boolean hold(View view) {
        View at = face(view);
        reach(at, view, "long press");
        press(at, view, "long press", 300);
        return true;
    }

    /**
     * The word or icon that shows a control, where a finger aims: the control itself when it is a text or an image,
     * else the first shown text with an area under it (else image) that is no other control's (a view with a click
     * listener of its own), else the control.
     */
    private static View face(View control) {
        View found = control instanceof TextView || control instanceof android.widget.ImageView ? control : face(control, control, true);
        found = found != null ? found : face(control, control, false);
        return found != null ? found : control;
    }

    private static View face(View control, View view, boolean text) {
        if (view.getVisibility() != View.VISIBLE || view != control && view.hasOnClickListeners()) {
            return null;
        }
        if (view.getWidth() > 0 && view.getHeight() > 0 && (text ? view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
                : view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = face(control, ((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the row at {@code position} of a list (a ListView, a GridView, an AlertDialog's list): scrolls the list
     * to it and taps the row laid out, as {@link #tap} does; fails when the list shows no row there.
     */
    public static void tapRow(AdapterView<?> list, int position) {
        View row = rowAt(list, position);
        tapRow(list, row, position, face(row));
    }

    /** The row that the list lays out for {@code position}, once the list is scrolled to it. */
    private static View rowAt(AdapterView<?> list, int position) {
        if (position < 0 || position >= list.getCount()) {
            throw new AssertionError(describe(list) + " has no row " + position + ": it holds " + list.getCount());
        }
        View row = shownRow(list, position);
        if (row == null) {
            throw new AssertionError(describe(list) + " lays out no row " + position + " of its " + list.getCount()
                    + " (the list is " + list.getWidth() + "x" + list.getHeight() + " px)");
        }
        return row;
    }

    /**
     * The row that the list lays out at {@code position}, the list scrolled to it as a finger scrolls it, or null
     * when the list shows no row there (a list given no room lays out none).
     */
    public static View shownRow(AdapterView<?> list, int position) {
        if (list.getChildCount() == 0 || position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            settle(200);
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Taps a row of the list as a finger does at the centre of {@code at} (the row, or a word in it): the row's own
     * click where the row takes touches, else the list's item click.
     */
    private static void tapRow(AdapterView<?> list, View row, int position, View at) {
        if (list.getAdapter() instanceof android.widget.ListAdapter && !((android.widget.ListAdapter) list.getAdapter()).isEnabled(position)) {
            throw new AssertionError("row " + position + " of " + describe(list) + " takes no tap: its adapter disables it");
        }
        View taker = row.isClickable() ? row : list;
        reach(at, taker, "tap");
        if (taker == list && list instanceof android.widget.AbsListView && row.hasExplicitFocusable()) {
            // a list performs no item click for a tap on a row that holds a control that takes focus
            throw new AssertionError("row " + position + " of " + describe(list) + " takes no tap: it holds "
                    + describe(focusable(row)) + ", which takes focus (focusable), so the list lets a finger's tap on the row go by");
        }
        press(at, taker, "tap", 500);
    }

    /** The view in the row that takes focus of its own accord (hasExplicitFocusable). */
    private static View focusable(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).hasExplicitFocusable()) {
                    return focusable(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return view;
    }

    /**
     * Runs the app for {@code ms} after a tap, ending the drawer slides that it starts where they go, as on a device:
     * a drawer slides on frames that this host does not draw, and left to it stays where it was (a closing drawer
     * keeps covering the screen, an opening one stays out of sight).
     */
    private static void settleSlides(View tapped, long ms) {
        View root = tapped.getRootView();
        endSlides(root);
        settle(ms);
        endSlides(root);
        settle(100);
    }

    private static void endSlides(View view) {
        if (view instanceof androidx.drawerlayout.widget.DrawerLayout) {
            try {
                for (String edge : new String[]{"mLeftDragger", "mRightDragger"}) {
                    java.lang.reflect.Field field = androidx.drawerlayout.widget.DrawerLayout.class.getDeclaredField(edge);
                    field.setAccessible(true);
                    androidx.customview.widget.ViewDragHelper slide = (androidx.customview.widget.ViewDragHelper) field.get(view);
                    if (slide.getViewDragState() == androidx.customview.widget.ViewDragHelper.STATE_SETTLING) {
                        // ends the slide at its end: the drawer is then open or closed, and its listeners told; the
                        // next layout puts it there
                        slide.abort();
                        view.requestLayout();
                    }
                }
                // and a device draws the next frame, where the drawer's shade over the screen (which takes the
                // screen's touches while it shows) follows where the drawer now stands
                view.computeScroll();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endSlides(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Scrolls {@code at} into sight as {@link #tap} does and fails unless a finger's touch at its centre reaches
     * {@code taker}, enabled.
     */
    private static void reach(View at, View taker, String what) {
        String problem = touchProblem(at, taker, what);
        if (problem != null) {
            throw new AssertionError(problem);
        }
    }

    private static String touchProblem(View at, View taker, String what) {
        String problem = problem(at);
        if (problem == null && !taker.isEnabled()) {
            problem = describe(taker) + " is disabled";
        }
        return problem != null ? problem : takes(at, taker, what);
    }

    /** Scrolls the view into sight where its page, list or bottom sheet scrolls; says why it can't be seen, or null. */
    private static String problem(View view) {
        if (view == null) {
            return "no such control on the screen";
        }
        scrollGrids(view);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        expandSheet(view);
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return describe(view) + " is not shown: " + (v == view ? "it is " : describe(v) + " around it is ")
                        + (v.getVisibility() == View.GONE ? "GONE" : "INVISIBLE");
            }
            if (v.getParent() == null) {
                return describe(view) + " is not shown: it is on no window";
            }
            if (!(v.getParent() instanceof View)) {
                break;
            }
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return describe(view) + " has no area: " + view.getWidth() + "x" + view.getHeight() + " px";
        }
        Rect visible = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        if (view.getGlobalVisibleRect(visible) && visible.contains(x, y)) {
            return null;
        }
        String where = ": its centre " + x + "," + y + " (the view at " + at[0] + "," + at[1] + ", "
                + view.getWidth() + "x" + view.getHeight() + " px) is out of sight and nothing scrolls it into view";
        View root = view.getRootView();
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            return describe(view) + " lies outside its window (" + root.getWidth() + "x" + root.getHeight() + " px)" + where;
        }
        for (View v = view; v != root; ) {
            v = (View) v.getParent();
            int[] p = new int[2];
            v.getLocationInWindow(p);
            if (x < p[0] || y < p[1] || x >= p[0] + v.getWidth() || y >= p[1] + v.getHeight()) {
                return describe(view) + " is cut off by " + describe(v) + " (at " + p[0] + "," + p[1] + ", " + v.getWidth() + "x"
                        + v.getHeight() + " px)" + where;
            }
        }
        return describe(view) + " is out of sight (shown part " + (visible.isEmpty() ? "none" : visible.toShortString()) + ")" + where;
    }

    /**
     * Scrolls the grids that hold the view until it shows whole, as a finger's drag does (a ListView, a RecyclerView
     * and a page scroll to a view that asks for it; a GridView does not).
     */
    private static void scrollGrids(View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof android.widget.AbsListView && !(p instanceof android.widget.ListView)) {
                android.widget.AbsListView grid = (android.widget.AbsListView) p;
                Rect at = new Rect(0, 0, view.getWidth(), view.getHeight());
                grid.offsetDescendantRectToMyCoords(view, at);
                int top = grid.getPaddingTop(), bottom = grid.getHeight() - grid.getPaddingBottom();
                int by = at.bottom > bottom ? Math.min(at.bottom - bottom, at.top - top) : at.top < top ? at.top - top : 0;
                if (by != 0) {
                    grid.scrollListBy(by);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
    }

    /** Drags up the bottom sheet that holds the view, as a finger does, when the view lies below the window. */
    private static void expandSheet(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (at[1] + view.getHeight() / 2 < view.getRootView().getHeight()) {
            return;
        }
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getLayoutParams() instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
                    && ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) v.getLayoutParams()).getBehavior()
                    instanceof com.google.android.material.bottomsheet.BottomSheetBehavior) {
                com.google.android.material.bottomsheet.BottomSheetBehavior<?> sheet = (com.google.android.material.bottomsheet.BottomSheetBehavior<?>)
                        ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) v.getLayoutParams()).getBehavior();
                if (sheet.getState() != com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED) {
                    sheet.setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
                    settle(500);
                }
                return;
            }
        }
    }

    /** Says why a finger's touch at the centre of {@code at} does not reach {@code taker}, the view that acts on it, or null. */
    private static String takes(View at, View taker, String what) {
        int[] on = new int[2];
        at.getLocationInWindow(on);
        int x = on[0] + at.getWidth() / 2, y = on[1] + at.getHeight() / 2;
        View got = touched(at.getRootView(), x, y);
        if (got == taker) {
            return null;
        }
        return "a " + what + " on " + describe(at) + " at its centre " + x + "," + y + " reaches "
                + (got == null ? "no view that takes touches" : describe(got)) + ", not " + (taker == at ? "it" : describe(taker));
    }

    /**
     * Touches the centre of {@code at} as a finger does: MotionEvent DOWN and UP in window coordinates sent to the
     * window that holds it (its root: the decor view hands them to the activity's or dialog's dispatchTouchEvent, a
     * popup's root takes them itself), held past the long-press timeout for a long press, then runs the app past
     * the tap timeout and for {@code ms}. Fails unless the action of {@code taker} ran: its click listener (long
     * click or context menu for a long press) or its list's item click, a checkable turned, a screen, dialog or
     * popup opened, or a text box took the touch and the focus.
     */
    private static void press(View at, View taker, String what, long ms) {
        boolean hold = what.equals("long press");
        boolean[] ran = new boolean[1];
        List<Runnable> undo = new ArrayList<>();
        spy(taker, hold, ran, undo);
        List<Object> before = opened(taker);
        int[] on = new int[2];
        at.getLocationInWindow(on);
        float x = on[0] + at.getWidth() / 2f, y = on[1] + at.getHeight() / 2f;
        View window = at.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        boolean taken = window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        View reached = taken ? firstTarget(window) : null;
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y, 0));
        // past the tap timeout, and a list's pressed state before its item click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getTapTimeout() + 100));
        settleSlides(window, ms);
        undo.forEach(Runnable::run);
        // a text box acts by taking the touch and the focus: the keyboard types in it
        ran[0] |= reached == taker && taker instanceof TextView && ((TextView) taker).onCheckIsTextEditor() && taker.isFocused();
        if (!ran[0] && before.equals(opened(taker))) {
            throw new AssertionError("a " + what + " on " + describe(at) + " at its centre " + (int) x + "," + (int) y + " reaches "
                    + (reached == null ? "no view that takes touches" : describe(reached)) + " and runs no action of "
                    + (taker == at ? "it" : describe(taker)));
        }
    }

    /** The view that took the touch going on in the window: each view group's first touch target, down to the last. */
    private static View firstTarget(View view) {
        try {
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            java.lang.reflect.Field child = Class.forName("android.view.ViewGroup$TouchTarget").getDeclaredField("child");
            first.setAccessible(true);
            child.setAccessible(true);
            while (view instanceof ViewGroup && first.get(view) != null) {
                view = (View) child.get(first.get(view));
            }
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Wraps the listeners through which a touch runs the action of {@code taker} (its click, or long click and context
     * menu listeners; a list's item click or long click) in ones that note in {@code ran} that they ran; {@code undo}
     * puts them back.
     */
    private static void spy(View taker, boolean hold, boolean[] ran, List<Runnable> undo) {
        try {
            java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            if (taker instanceof android.widget.AbsListView) {
                spy(taker, AdapterView.class.getDeclaredField(hold ? "mOnItemLongClickListener" : "mOnItemClickListener"), ran, undo);
            }
            if (taker instanceof android.widget.ExpandableListView && !hold) {
                for (String name : new String[]{"mOnGroupClickListener", "mOnChildClickListener"}) {
                    spy(taker, android.widget.ExpandableListView.class.getDeclaredField(name), ran, undo);
                }
            }
            Object listeners = info.get(taker);
            for (String name : hold ? new String[]{"mOnLongClickListener", "mOnCreateContextMenuListener"} : new String[]{"mOnClickListener"}) {
                if (listeners != null) {
                    spy(listeners, listeners.getClass().getDeclaredField(name), ran, undo);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void spy(Object owner, java.lang.reflect.Field field, boolean[] ran, List<Runnable> undo) throws IllegalAccessException {
        field.setAccessible(true);
        Object was = field.get(owner);
        if (was == null) {
            return;
        }
        Object spy = java.lang.reflect.Proxy.newProxyInstance(field.getType().getClassLoader(), new Class<?>[]{field.getType()}, (proxy, m, args) -> {
            ran[0] |= m.getDeclaringClass() == field.getType();
            try {
                return m.invoke(was, args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            }
        });
        field.set(owner, spy);
        undo.add(() -> {
            try {
                if (field.get(owner) == spy) {
                    field.set(owner, was);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * What shows that a touch acted other than through a listener: the last screen started, dialog and popup shown,
     * the control's checked and selected state (a tab), the rows of its list (a group opened or closed).
     */
    private static List<Object> opened(View taker) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return java.util.Arrays.asList(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity(), dialog,
                dialog != null && dialog.isShowing(), shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(),
                taker instanceof android.widget.Checkable && ((android.widget.Checkable) taker).isChecked(), taker.isSelected(),
                rows(taker));
    }

    /** The rows of a list: their count, and the groups opened of an expandable list (a group may hold no rows). */
    private static List<Integer> rows(View taker) {
        List<Integer> out = new ArrayList<>(List.of(taker instanceof AdapterView ? ((AdapterView<?>) taker).getCount() : 0));
        if (taker instanceof android.widget.ExpandableListView && ((android.widget.ExpandableListView) taker).getExpandableListAdapter() != null) {
            android.widget.ExpandableListView list = (android.widget.ExpandableListView) taker;
            for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
                out.add(list.isGroupExpanded(g) ? g : -1);
            }
        }
        return out;
    }

    /**
     * The view that a touch at x, y of the window reaches, as a view group hands it down: the child on top
     * (highest Z, then last drawn) under the point first, else the group itself if it takes touches.
     */
    private static View touched(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                View got = touched(children.get(i), x, y);
                if (got != null) {
                    return got;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() || view.isContextClickable() ? view : null;
    }

    /** The control as a message names it: its class, id and words, and the nearest view around it with an id. */
    static String describe(View view) {
        StringBuilder s = new StringBuilder(view.getClass().getSimpleName());
        if (idName(view) != null) {
            s.append(' ').append(idName(view));
        }
        if (view instanceof TextView && ((TextView) view).getText() != null && ((TextView) view).getText().toString().trim().length() > 0) {
            String text = ((TextView) view).getText().toString().trim();
            s.append(" \"").append(text.length() > 40 ? text.substring(0, 40) + "..." : text).append('"');
        }
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (idName((View) p) != null) {
                s.append(" (in ").append(idName((View) p)).append(')');
                break;
            }
        }
        return s.toString();
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }

    /**
     * Taps the shown view with this text as a finger does on the word: the touch reaches the nearest of it and its
     * parents that takes a touch (as on a device, a clickable view with no action of its own keeps the tap), or the
     * item of the list or grid that holds it. Where several views show the text (a pager lays out the pages beside
     * the one shown), it taps the first that a finger can reach, and fails with why none can.
     */
    public static boolean clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        findAllByText(root, text, found);
        String first = null;
        for (View word : found) {
            View target = word;
            while (target != null && !target.isClickable() && !(target.getParent() instanceof AdapterView)) {
                target = target.getParent() instanceof View ? (View) target.getParent() : null;
            }
            if (target == null) {
                continue;
            }
            AdapterView<?> list = target.isClickable() ? null : (AdapterView<?>) target.getParent();
            String problem = touchProblem(word, list == null ? target : list, "tap");
            if (problem == null) {
                if (list == null) {
                    press(word, target, "tap", 500);
                } else {
                    tapRow(list, target, list.getPositionForView(target), word);
                }
                return true;
            }
            first = first == null ? problem : first;
        }
        if (first != null) {
            throw new AssertionError("\"" + text + "\" can't be tapped: " + first);
        }
        return false;
    }

    private static void findAllByText(View root, String text, List<View> out) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                findAllByText(group.getChildAt(i), text, out);
            }
        }
    }

    /**
     * The words of the rows that the lists under {@code root} show, each list scrolled through from its top as a
     * finger does, row by row as the list lays them out (a list given no room shows none); each word is scrolled
     * into sight where its list or page scrolls, and counts when its centre then lies in its window.
     */
    public static List<String> listedRows(View root) {
        List<String> out = new ArrayList<>();
        eachRow(root, row -> {
            shownText(row, out);
            return false;
        });
        return out;
    }

    /** Reads each row that the list shows with {@code read}, the list scrolled through as {@link #listedRows} does. */
    public static <T> List<T> readRows(AdapterView<?> list, java.util.function.Function<View, T> read) {
        List<T> out = new ArrayList<>();
        eachRow(list, row -> {
            out.add(read.apply(row));
            return false;
        });
        return out;
    }

    /** Scrolls the lists under {@code root} through, as {@link #listedRows} does, until a row shows the text. */
    public static boolean scrollToRow(View root, String text) {
        return eachRow(root, row -> {
            List<View> words = new ArrayList<>();
            findAllByText(row, text, words);
            return words.stream().anyMatch(word -> problem(word) == null);
        });
    }

    /**
     * Swipes a pager to a page: the page shows as at the end of the swipe (the slide itself runs on frames that
     * this host does not draw, and left to it the pager stays on the page before).
     */
    public static void swipeTo(androidx.viewpager.widget.ViewPager pager, int page) {
        pager.setCurrentItem(page, false);
        settle(300);
    }

    /**
     * The words under {@code root} that a user can see: each shown text scrolled into sight where its page or list
     * scrolls, counted when its centre then lies in its window (a text given no room counts not).
     */
    public static List<String> shownWords(View root) {
        List<String> out = new ArrayList<>();
        shownText(root, out);
        return out;
    }

    private static void shownText(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0 && problem(view) == null) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Hands each row that the lists (ListView, GridView, RecyclerView) under the view lay out, from the top, to
     * {@code visit}, until it answers true.
     */
    private static boolean eachRow(View view, java.util.function.Predicate<View> visit) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) view;
            if (list.getAdapter() == null || list.getCount() == 0 || list.getWidth() == 0 || list.getHeight() == 0) {
                return false;
            }
            list.setSelection(0);
            settle(100);
            java.util.Set<Integer> seen = new java.util.HashSet<>();
            while (list.getChildCount() > 0) {
                View next = null;
                for (int i = 0; i < list.getChildCount() && next == null; i++) {
                    if (seen.add(list.getFirstVisiblePosition() + i)) {
                        next = list.getChildAt(i);
                    }
                }
                if (next != null) {
                    if (visit.test(next)) {
                        return true;
                    }
                    continue;
                }
                int first = list.getFirstVisiblePosition(), top = list.getChildAt(0).getTop();
                if (list.getLastVisiblePosition() >= list.getCount() - 1
                        && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight()) {
                    return false;
                }
                list.scrollListBy(Math.max(1, list.getHeight() / 2));
                shadowOf(Looper.getMainLooper()).idle();
                if (list.getFirstVisiblePosition() == first && list.getChildCount() > 0 && list.getChildAt(0).getTop() == top) {
                    return false;
                }
            }
            return false;
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0 || list.getWidth() == 0 || list.getHeight() == 0) {
                return false;
            }
            list.scrollToPosition(0);
            settle(100);
            java.util.Set<Integer> seen = new java.util.HashSet<>();
            while (seen.size() < 1000) {
                View next = null;
                for (int i = 0; i < list.getChildCount() && next == null; i++) {
                    int position = list.getChildAdapterPosition(list.getChildAt(i));
                    if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION && seen.add(position)) {
                        next = list.getChildAt(i);
                    }
                }
                if (next != null) {
                    if (visit.test(next)) {
                        return true;
                    }
                    continue;
                }
                boolean down = list.canScrollVertically(1);
                if (!down && !list.canScrollHorizontally(1)) {
                    return false;
                }
                int before = down ? list.computeVerticalScrollOffset() : list.computeHorizontalScrollOffset();
                list.scrollBy(down ? 0 : Math.max(1, list.getWidth() / 2), down ? Math.max(1, list.getHeight() / 2) : 0);
                shadowOf(Looper.getMainLooper()).idle();
                if ((down ? list.computeVerticalScrollOffset() : list.computeHorizontalScrollOffset()) == before) {
                    return false;
                }
            }
            return false;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (eachRow(group.getChildAt(i), visit)) {
                    return true;
                }
            }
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
        // the list arrives from the backend in the background: wait up to 30 s of real time
        for (long end = System.currentTimeMillis() + 30000; findByText(list.getWindow().getDecorView(), eventName) == null && System.currentTimeMillis() < end; ) {
            settle(200);
        }
        if (!clickText(list.getWindow().getDecorView(), eventName)) {
            throw new AssertionError("no event " + eventName + " in " + visibleText(list));
        }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivDownload));
        for (long end = System.currentTimeMillis() + 60000; ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel) == null && System.currentTimeMillis() < end; ) {
            settle(100);
        }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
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
                View shown = rowAt(list, i);
                View word = findByText(shown, text);
                if (word == null) {
                    throw new AssertionError("row " + i + " of " + describe(list) + " does not show \"" + text + "\" as laid out");
                }
                tapRow(list, shown, i, word);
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
        // the form shows once the screen's settings have come from the backend: wait up to 30 s of real time
        for (long end = System.currentTimeMillis() + 30000; screen.findViewById(R.id.ed_username) == null && System.currentTimeMillis() < end; ) {
            settle(100);
        }
        ((TextView) screen.findViewById(R.id.ed_username)).setText(user);
        ((TextView) screen.findViewById(R.id.ed_password)).setText(password);
        tap(screen.findViewById(R.id.ok));
        for (long end = System.currentTimeMillis() + 30000; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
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
     * Opens the event's context menu as a finger does: with its button in the header where the header shows it,
     * else (on a phone the event's menu hides the header) with a swipe from the window's right edge, which must
     * open it. Returns the menu's list.
     */
    public static android.widget.ListView openContextMenu(MainFragmentsContainerActivity event) {
        View button = event.findViewById(R.id.home);
        androidx.drawerlayout.widget.DrawerLayout drawer = event.getSlide_me();
        if (button.isShown()) {
            tap(button);
        } else {
            String problem = problem(drawer);
            if (problem != null) {
                throw new AssertionError(problem);
            }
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
            settleSlides(drawer, 300);
        }
        if (!drawer.isDrawerOpen(android.view.Gravity.END)) {
            throw new AssertionError((button.isShown() ? "the header's button" : "a swipe from the right edge") + " does not open the context menu");
        }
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
