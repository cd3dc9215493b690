/*
 * Callback for when a login wizard task finishes, carrying two status flags.
 */
package com.pelnemex.eventapp.loginwizard;

public interface LoginWizardTaskCompleteHandler {
    public void taskComplete(boolean status1, boolean status2);
}
