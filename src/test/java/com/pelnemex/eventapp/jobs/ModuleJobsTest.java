package com.pelnemex.eventapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnemex.eventapp.AppHost;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Jobs of the event's modules, each reached from the launcher through the event's menu or its
 * context menu: abstracts, match-making, winners, quiz, Q&A, event information, about / feedback.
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
        if (signIn) {
            Intent gate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("no sign-in for " + menuItem, gate != null && gate.getComponent().getClassName().endsWith("SignUpSignInRegisterResetPasswordForgotPasswordActivty"));
            AppHost.signIn(event, gate, "ann@example.com", "welcome1");
        }
    }

    @Test
    public void abstractsOpenAnAbstractAndItsAuthor() throws Exception {
        openModule("Abstracts", false);
        assertTrue(AppHost.clickText(root(), "Title"));
        AppHost.settle(1000);
        ((ExpandableListView) root().findViewById(R.id.expandableListView)).expandGroup(0);
        AppHost.settle(500);
        assertTrue(shown(), AppHost.clickText(root(), "Offline-first event apps"));
        AppHost.settle(2000);
        assertTrue(shown(), shown().contains("A-1") && shown().contains("Posters"));
        assertTrue(shown(), AppHost.clickText(root(), "Rae Stone"));
        AppHost.settle(2000);
        assertTrue(shown(), shown().contains("Lakeside University"));
    }

    @Test
    public void matchMakingMatchesAnAttendeeWhoSharesAnInterest() throws Exception {
        openModule("Match-Making", true);
        assertTrue(shown(), AppHost.clickText(root(), "Match Now"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.settle(3000);
        // The match result comes back grouped: one tab per group, here the attendees.
        assertTrue(shown(), shown().contains("Attendees") && shown().contains("Records displayed in the lists have been matched with your interests."));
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
        assertTrue(shown(), AppHost.clickText(root(), "Warm-up quiz"));
        AppHost.settle(1000);
        // Answer each question and go on, confirming the dialogs the quiz shows, until the result.
        for (int step = 0; step < 12 && (AppHost.findByText(root(), "1 of 2") != null || AppHost.findByText(root(), "2 of 2") != null); step++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.findViewById(R.id.dialog_ok).performClick();
                AppHost.settle(1000);
                continue;
            }
            for (String answer : new String[]{"Hall A", "Three"}) {
                View option = AppHost.findByText(root(), answer);
                if (option != null) {
                    option.performClick();
                }
            }
            root().findViewById(R.id.nextBtn).performClick();
            AppHost.settle(1000);
        }
        List<String> text = AppHost.screenText(event);
        assertTrue(text.toString(), text.contains("Your Score: 2") && text.contains("Status: Pass"));
    }

    @Test
    public void askAQuestionPostsItAndListsIt() throws Exception {
        openModule("Ask a Question", false);
        root().findViewById(R.id.rel_addresses).performClick();
        AppHost.settle(500);
        ((EditText) root().findViewById(R.id.edit_questionanswer)).setText("Will slides be shared?");
        root().findViewById(R.id.rel_post).performClick();
        AppHost.settle(2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.settle(2000);
        ListView list = root().findViewById(R.id.list_qa);
        assertEquals(1, list.getCount());
        assertTrue(AppHost.findByText(list.getAdapter().getView(0, null, list), "Will slides be shared?") != null);
    }

    @Test
    public void eventInfoShowsTheEventsDetails() throws Exception {
        openModule("Event Info", false);
        List<String> text = AppHost.screenText(event);
        assertTrue(text.toString(), text.contains("Demo Summit") && text.contains("555-0100") && text.contains("info@example.com"));
    }

    @Test
    public void aboutThisAppSendsFeedback() throws Exception {
        event = AppHost.openEvent("Demo Summit");
        ListView context = root().findViewById(R.id.lvContextMenu);
        int about = -1;
        for (int i = 0; i < context.getCount(); i++) {
            if ("About This App".equals(String.valueOf(context.getItemAtPosition(i)))) {
                about = i;
            }
        }
        assertTrue("no About This App", about >= 0);
        context.performItemClick(context.getAdapter().getView(about, null, context), about, context.getItemIdAtPosition(about));
        AppHost.settle(500);
        root().findViewById(R.id.btnSendFeedback).performClick();
        AppHost.settle(1500);
        ((TextView) root().findViewById(R.id.edtCommentValue)).setText("Great app");
        ((TextView) root().findViewById(R.id.edtNameValue)).setText("Ann Archer");
        ((TextView) root().findViewById(R.id.edtEmailValue)).setText("ann@example.com");
        ((TextView) root().findViewById(R.id.edtPhoneValue)).setText("555-0101");
        root().findViewById(R.id.butSubmit).performClick();
        AppHost.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.settle(2000);
        assertEquals("Awesome! Your feedback is on the way to our team. Thanks for your valuable input.", ShadowToast.getTextOfLatestToast());
    }
}
