/*
 * Small factories for Apache HttpClient headers and name-value parameters, including expanding a
 * collection into repeated parameters under one name.
 */
package com.kontakt.sdk.core.util;

import java.util.Arrays;
import java.util.Collection;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public final class HttpUtils {

    private HttpUtils() {
    }

    public static NameValuePair nameValuePair(String name, String value) {
        return new BasicNameValuePair(name, value);
    }

    public static Header header(String name, String value) {
        return new BasicHeader(name, value);
    }

    /**
     * Creates name-value array for entries from collection
     */
    public static <T> NameValuePair[] toNameValuePairsArray(String name, Collection<T> collection) {
        // Both arguments are checked before the array is sized, so an empty collection or an empty
        // name is rejected instead of producing an empty array.
        Preconditions.checkNotNullOrEmpty(collection, "Arguments array is empty or null.");
        Preconditions.checkNotNullOrEmpty(name, "Argument name is null or empty");

        final NameValuePair[] result = new NameValuePair[collection.size()];
        int i = 0;
        for (T item : collection) {
            // Example: name "id" with [7, "a"] gives id=7 and id=a, in the collection's iteration
            // order; values that are not strings are converted with toString.
            result[i] = new BasicNameValuePair(name, (item instanceof String) ? (String) item : item.toString());
            i++;
        }
        return result;
    }

    /**
     * Copies the given pairs into a new array; returns null for a null argument.
     */
    public static NameValuePair[] toNameValuePairsArray(NameValuePair... params) {
        if (params == null) {
            return null;
        }
        // The result is a new array, so later writes to it do not change the caller's varargs
        // array.
        return Arrays.asList(params).toArray(new NameValuePair[params.length]);
    }

}
