package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Downloads the settings of the current client (Client/Settings, stored as
 * files/&lt;ClientKey&gt;/AppSettings.json) when a screen switches to another client's event. The
 * caller's listener does the request in loadDoInBackground and reloads ApplicationSettings in
 * loadOnPostExecute; a progress dialog is shown meanwhile.
 */
public class ApplicationSettingAsyncTask extends AsyncTask<Void, Void, Void> {

	ProgressDialog pd = null;
	Context c = null;
	AllActivityCommonInterface listner = null;

	public ApplicationSettingAsyncTask(Context context, AllActivityCommonInterface listnerPassed) {
		c = context;
		listner = listnerPassed;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			pd = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Loading settings...");
			pd.setCancelable(false);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (listner != null) {
			listner.loadDoInBackground();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (pd != null && pd.isShowing()) {
			try {
				pd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (listner != null) {
			listner.loadOnPostExecute();
		}
	}
}
