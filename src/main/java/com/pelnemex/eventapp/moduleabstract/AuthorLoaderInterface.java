package com.pelnemex.eventapp.moduleabstract;

/**
 * AuthorLoaderInterface sets the callbacks used to load the author profile.
 */

public interface AuthorLoaderInterface {


    /**
     * Called by AbstractModuleCommonTask once author data has loaded.
     */
    void loadAuthorProfile();

    void loadDoInBackground();

    void loadOnPostExecute();


}
