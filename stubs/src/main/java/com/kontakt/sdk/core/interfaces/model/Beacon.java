// Stand-in for the Kontakt SDK's Beacon interface (that SDK is not served): the settings a beacon update sends.
package com.kontakt.sdk.core.interfaces.model;

import java.util.UUID;

public interface Beacon {

    String getUniqueId();

    UUID getProximityUUID();

    int getMajor();

    int getMinor();

    int getInterval();

    int getTxPower();
}
