// Stand-in for the Kontakt SDK's BrowserAction interface (that SDK is not served).
package com.kontakt.sdk.core.interfaces.model;

public interface BrowserAction<B> extends Action<B> {

    String getUrl();
}
