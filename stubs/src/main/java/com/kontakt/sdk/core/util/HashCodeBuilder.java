// Stand-in for the Kontakt SDK's HashCodeBuilder (that SDK is not served): folds values into one hash.
package com.kontakt.sdk.core.util;

public final class HashCodeBuilder {

    private int hash = 17;

    private HashCodeBuilder() {
    }

    public static HashCodeBuilder init() {
        return new HashCodeBuilder();
    }

    public HashCodeBuilder append(Object value) {
        return add(value == null ? 0 : value.hashCode());
    }

    public HashCodeBuilder append(int value) {
        return add(value);
    }

    public HashCodeBuilder append(boolean value) {
        return add(value ? 1 : 0);
    }

    public int build() {
        return hash;
    }

    private HashCodeBuilder add(int value) {
        hash = 31 * hash + value;
        return this;
    }
}
