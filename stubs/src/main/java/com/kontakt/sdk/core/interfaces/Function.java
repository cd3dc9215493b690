// Stand-in for the Kontakt SDK's Function interface (that SDK is not served).
package com.kontakt.sdk.core.interfaces;

public interface Function<F, T> {

    T apply(F input) throws Exception;
}
