// Stand-in for the Kontakt SDK's ContentCategory enum (that SDK is not served).
package com.kontakt.sdk.core;

public enum ContentCategory {
    IMAGE, VIDEO, AUDIO, TEXT, UNKNOWN
}
