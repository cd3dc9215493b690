// Stand-in for the Kontakt SDK's Config interface (that SDK is not served).
package com.kontakt.sdk.core.interfaces.model;

public interface Config {

    String getBeaconUniqueId();
}
