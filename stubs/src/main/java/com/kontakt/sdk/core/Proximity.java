// Stand-in for the Kontakt SDK's Proximity enum (that SDK is not served).
package com.kontakt.sdk.core;

public enum Proximity {
    IMMEDIATE, NEAR, FAR, UNKNOWN
}
