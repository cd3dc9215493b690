// Stand-in for the Kontakt SDK's Action interface (that SDK is not served): an action attached to a beacon.
package com.kontakt.sdk.core.interfaces.model;

import com.kontakt.sdk.core.Proximity;

import java.util.UUID;

public interface Action<B> {

    enum ActionType {
        CONTENT, BROWSER
    }

    UUID getId();

    Proximity getProximity();

    ActionType getType();

    B getBeacon();
}
