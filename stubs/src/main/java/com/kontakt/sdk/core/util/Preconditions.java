// Stand-in for the Kontakt SDK's Preconditions (that SDK is not served).
package com.kontakt.sdk.core.util;

import java.util.Collection;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static String checkNotNullOrEmpty(String value, String message) {
        checkNotNull(value, message);
        checkArgument(!value.isEmpty(), message);
        return value;
    }

    public static <T> Collection<T> checkNotNullOrEmpty(Collection<T> collection, String message) {
        checkNotNull(collection, message);
        checkArgument(!collection.isEmpty(), message);
        return collection;
    }
}
