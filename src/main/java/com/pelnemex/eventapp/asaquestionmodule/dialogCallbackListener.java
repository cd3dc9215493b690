/*
 * Callback that the Q&A form fires once a post has succeeded.
 */
package com.pelnemex.eventapp.asaquestionmodule;

public interface dialogCallbackListener {
    public void onCallback();
}
