// Stand-in for the Kontakt SDK's Manager interface (that SDK is not served).
package com.kontakt.sdk.core.interfaces.model;

import java.util.UUID;

public interface Manager<C> {

    UUID getId();
}
