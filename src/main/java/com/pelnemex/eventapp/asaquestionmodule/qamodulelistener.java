/*
 * Callback taking the server response on success or a message on failure.
 */
package com.pelnemex.eventapp.asaquestionmodule;

public interface qamodulelistener {
    public void onSuccess(String response);

    public void onFailuer(String message);
}
