/*
 * Runs a caller's work behind a progress dialog. onPreExecute shows the dialog with the given
 * message on the UI thread, and doInBackground calls loadDoInBackground off the UI thread.
 * onPostExecute then dismisses the dialog before calling loadOnPostExecute back on the UI thread.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * A AsyncTask for call to All Activity common functionality
 */

public class AllActivityCommonTask  extends AsyncTask<Void, Void, Void> {
    ProgressDialog pd =null;
    Context c = null;
    AllActivityCommonInterface listner = null;
    String progressLoadingMessage = null;

    public AllActivityCommonTask(Context context, String strMessage, AllActivityCommonInterface listnerPassed){
        c = context;
        listner = listnerPassed;
        progressLoadingMessage = strMessage;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(c,ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage(progressLoadingMessage);
        pd.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(pd!=null){
            pd.dismiss();
        }//if(pd!=null){
        listner.loadOnPostExecute();

    }

    @Override
    protected Void doInBackground(Void... voids) {
        listner.loadDoInBackground();
        return null;
    }

}
