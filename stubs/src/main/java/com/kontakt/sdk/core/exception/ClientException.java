// Stand-in for the Kontakt SDK's ClientException (that SDK is not served): wraps a failure of an API call.
package com.kontakt.sdk.core.exception;

public class ClientException extends Exception {

    public ClientException(Throwable cause) {
        super(cause);
    }
}
