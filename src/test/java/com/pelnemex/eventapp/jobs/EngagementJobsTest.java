package com.pelnemex.eventapp.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;

import com.pelnemex.eventapp.AppHost;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The engagement modules of the event menu (so far: evaluation of attendees). */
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
}
