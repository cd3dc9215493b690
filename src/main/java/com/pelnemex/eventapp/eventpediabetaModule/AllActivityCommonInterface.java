package com.pelnemex.eventapp.eventpediabetaModule;

/**
 * This Interface use for All Activity common functionality
 */

public interface AllActivityCommonInterface {
    /**
     * loadDoInBackground runs on a worker thread, then loadOnPostExecute runs on the UI thread.
     */
    public void loadOnPostExecute();
    public void loadDoInBackground();
}
