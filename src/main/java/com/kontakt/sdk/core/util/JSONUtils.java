/*
 * Typed getters over org.json objects that tolerate missing values. Each one returns its default
 * when the key is missing or holds JSON null, and otherwise calls the matching JSONObject getter.
 * Any exception thrown while reading, such as a type mismatch or a malformed UUID string, is
 * rethrown unchanged through sneakyThrow rather than wrapped.
 */
package com.kontakt.sdk.core.util;

import java.util.UUID;

import org.json.JSONObject;

public final class JSONUtils {

    private JSONUtils() {
    }

    public static boolean hasJSONKey(JSONObject json, String key) {
        // Both checks are needed: has alone is true for an explicit JSON null, which the getters
        // below would otherwise try to convert.
        return json.has(key) && !json.isNull(key);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        try {
            return hasJSONKey(json, key) ? json.getString(key) : defaultValue;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static String getStringOrEmpty(JSONObject json, String key) {
        // Example: {"name": null} and {} both yield "".
        return getString(json, key, "");
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        try {
            return hasJSONKey(json, key) ? json.getInt(key) : defaultValue;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        try {
            return hasJSONKey(json, key) ? json.getLong(key) : defaultValue;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static double getDouble(JSONObject json, String key, double defaultValue) {
        try {
            return hasJSONKey(json, key) ? json.getDouble(key) : defaultValue;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static UUID getUUID(JSONObject json, String key, UUID defaultValue) {
        try {
            // A present but malformed string makes UUID.fromString throw IllegalArgumentException,
            // which propagates. The default is used only when the key is absent or null.
            return hasJSONKey(json, key) ? UUID.fromString(json.getString(key)) : defaultValue;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static UUID getUUIDOrNull(JSONObject json, String key) {
        // Returns null for a missing key, unlike the primitive getters, which need an explicit
        // default.
        return getUUID(json, key, null);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        try {
            return hasJSONKey(json, key) ? json.getBoolean(key) : defaultValue;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows the given throwable unchanged, without declaring checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is unchecked and erased at runtime, so the original throwable propagates as-is.
        // The RuntimeException return type exists only so callers can write "throw
        // sneakyThrow(e)"; this method never returns.
        throw (T) throwable;
    }
}
