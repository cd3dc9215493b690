// Stand-in for the Kontakt SDK's BeaconManager (that SDK is not served). The app only declares a field of
// this type and never creates one, so the class holds nothing.
package com.kontakt.sdk.android.manager;

public class BeaconManager {
}
