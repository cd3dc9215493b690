package com.pelnemex.eventapp.customlisteners;

/**
 * Receives the body of a server answer, or null when the request failed.
 */
public interface DataResponseListener {
    void getResponseData(String response);
}
