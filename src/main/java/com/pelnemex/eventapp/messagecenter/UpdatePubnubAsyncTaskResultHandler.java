/*
 * Callback with two onResultHandler overloads, one taking a String result and one taking an int.
 */
package com.pelnemex.eventapp.messagecenter;

public interface UpdatePubnubAsyncTaskResultHandler {

    public void onResultHandler(String result);
    public void onResultHandler(int result);

}
