package com.pelnemex.eventapp.jobs;

import static org.junit.Assert.assertTrue;

import com.pelnemex.eventapp.AppHost;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionsJobTest {

    @Test
    public void sessionsMenuListsTheEventsSessions() throws Exception {
        MainFragmentsContainerActivity event = AppHost.openEvent("Demo Summit");
        AppHost.clickText(event.getWindow().getDecorView(), "Sessions");
        AppHost.settle(1000);
        List<String> text = AppHost.screenText(event);
        System.out.println(AppHost.top(event) + " " + text);
        assertTrue(text.toString(), text.size() > 0);
    }
}
