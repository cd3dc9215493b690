/*
 * Shows a "Loading.." progress dialog, runs the listener's loadDoInBackground on the worker
 * thread, then on the UI thread dismisses the dialog and calls loadOnPostExecute.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class LoadAbstractAsyncTask extends AsyncTask<Void, Void, Void> {
	ProgressDialog pd = null;
	Context c = null;
	AuthorLoaderInterface listner = null;
	public LoadAbstractAsyncTask(Context con,AuthorLoaderInterface listner) {
		c = con;
		this.listner = listner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is built here because onPreExecute runs on the UI thread before the
		// background work starts.
		pd = new ProgressDialog(c,ProgressDialog.THEME_HOLO_LIGHT);
		
		pd.setMessage("Loading..");
		pd.show();

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (pd != null) {
			pd.dismiss();
		}
		listner.loadOnPostExecute();
		
	}

	@Override
	protected Void doInBackground(Void... params) {

		listner.loadDoInBackground();

		return null;
	}

}
