// Stand-in for the Kontakt SDK's Validator (that SDK is not served): range checks of beacon settings.
package com.kontakt.sdk.core.data;

public final class Validator {

    private Validator() {
    }

    /** Advertising interval in milliseconds. */
    public static void validateAdvertisingInterval(int interval) {
        check(interval >= 20 && interval <= 10240, "Advertising interval out of range: " + interval);
    }

    public static void validateMajor(int major) {
        check(major >= 0 && major <= 65535, "Major out of range: " + major);
    }

    public static void validateMinor(int minor) {
        check(minor >= 0 && minor <= 65535, "Minor out of range: " + minor);
    }

    public static void validatePowerLevel(int powerLevel) {
        check(powerLevel >= 0 && powerLevel <= 7, "Power level out of range: " + powerLevel);
    }

    private static void check(boolean valid, String message) {
        if (!valid) {
            throw new IllegalArgumentException(message);
        }
    }
}
