/*
 * Shows a "Loading.." progress dialog, then builds or fetches the shared AuthorSingletonClass
 * instance on a background thread so the JSON file read stays off the UI thread. It then closes
 * the dialog and calls the listener's loadAuthorProfile. AsyncTask runs onPreExecute and
 * onPostExecute on the UI thread, before and after doInBackground.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Loads the author data in the background while showing a progress dialog,
 * then asks the listener to show the author profile.
 */
public class AbstractModuleCommonTask extends AsyncTask<String, Void, Void> {
    ProgressDialog pd = null;
    Context context;
    String eventkey;
    AuthorSingletonClass Author = null;
    AuthorLoaderInterface authorLoaderInterface = null;

    public AbstractModuleCommonTask(AuthorLoaderInterface authorLoaderInterface,Context context, String eventkey) {
        this.context = context;
        this.eventkey = eventkey;
        this.authorLoaderInterface = authorLoaderInterface;

    }

    @Override
    protected Void doInBackground(String... params) {
        // Only the first call reads the file; once the singleton exists, later tasks get it back
        // at once.
        Author = AuthorSingletonClass.getAuthor_Object(this.context, this.eventkey);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(this.context, ProgressDialog.THEME_HOLO_LIGHT);
        if (pd != null) {
            pd.setMessage("Loading..");
            pd.show();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (pd != null) {
            if (pd.isShowing())
                pd.dismiss();
        }

        if (Author != null) {
            authorLoaderInterface.loadAuthorProfile();
        }
    }
}
