// Stand-in for the chat UI kit (com.sendbird.uikit): lets the app show its own loading indicator.
package com.sendbird.uikit.interfaces;

public interface LoadingDialogHandler {
    /** True when the app shows its own indicator (the kit then shows none). */
    boolean shouldShowLoadingDialog();

    void shouldDismissLoadingDialog();
}
