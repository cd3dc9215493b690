// Stand-in for the Kontakt SDK's Result interface (that SDK is not served).
package com.kontakt.sdk.core.interfaces.http;

public interface Result<T> {

    T get();

    int getStatusCode();

    boolean isPresent();

    String getMessage();
}
