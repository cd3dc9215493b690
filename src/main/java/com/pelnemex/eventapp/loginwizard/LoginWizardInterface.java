/*
 * Contract a wizard screen implements to save, then signal completion through the handler.
 */
package com.pelnemex.eventapp.loginwizard;

public interface LoginWizardInterface {
    public void save(LoginWizardTaskCompleteHandler listener, boolean previousBtn) ;
}
