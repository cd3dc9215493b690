/*
 * Background task that asks the events server whether an event has changed since it was
 * downloaded. doInBackground reads the event's stored ServerDateTime from the local Event table,
 * trims it to a download date and sends it with the key in a GET to event/CheckUpdates. It returns
 * the response body, or "false" for any status other than 200 or 201. onPostExecute acts only on
 * the exact body "true", setting the global update flag and calling the delegate. Any other
 * outcome, including null after a failure, gives no callback.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CheckUpdatesJson extends AsyncTask<String, Integer, String>
{
	private String Key=null;
	private Context Contextof;
	 EventClass event = null;
	 String Update =null;
	 /**
	  * Receives processFinish(true) only; the shown code never calls it with false.
	  */
	 AsyncResponse delegate = null;
	 
	 
	 public interface AsyncResponse {
	        void processFinish(boolean output);
	    }
	 
	
	public CheckUpdatesJson(Context contextof,String eventKey,EventClass eventobj,AsyncResponse delegate) {
		super();
		Contextof=contextof;
		Key=eventKey;
		event=eventobj;
		this.delegate=delegate;
		
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	@Override
	protected String doInBackground(String... params)
	{
		String finalString = null;
		try	{
			// Paired with the single closeDatabase in the finally block below, whichever path the
			// method takes.
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			
			Cursor     eventCheckCur = null;
			try {
				// If the query throws, the cursor stays null and getCount below throws; the outer
				// catch swallows that and the task returns null.
				eventCheckCur = db.query("Event", new String[] { "CEV_ClientEventKEY", "ServerDateTime" },"CEV_ClientEventKEY = ?", new String[] { Key }, null, null,null);
			} catch (Exception e) {
				Log.i("errro", e.getMessage());
			}
			
			try {
			 if(eventCheckCur.getCount()>0){
				 eventCheckCur.moveToFirst();
						String serverDateTime=eventCheckCur.getString(1);
						   if (serverDateTime!=null) {
							   
							   // Keeps the text between the first two double quotes, then drops
							   // everything from the first dot on; for example x.y wrapped in
							   // quotes becomes x. A value with no quote makes date[1] throw,
							   // which ends in a null result.
							   String[] date=serverDateTime.split("\"");
							    Update=date[1];
							   date=Update.split("\\.");
							  Update=date[0];
			 
			 
			// Preparing the GET request with its headers
			URL url = new URL(ApplicationClass.EventsUrl + "event/CheckUpdates?EventKey="+Key+"&DownloadDate="+URLEncoder.encode(Update, "UTF-8"));
			
			HttpURLConnection urlConnection=(HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Content-length", "0");
			urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			urlConnection.setUseCaches(false);
			urlConnection.setAllowUserInteraction(false);
			// Connect and read each time out after 5 seconds; a timeout throws, is swallowed, and
			// the result is null.
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(5000);
			urlConnection.connect();
			
			// Validate the response back from server
			int status = urlConnection.getResponseCode();
			
			StringBuilder sb = new StringBuilder();
			if (status == 200 || status == 201) {
				// Convert response to string using String Builder
				BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				String line = "";

				while ((line = br.readLine()) != null) {
				sb.append(line);
				}
				br.close();
				finalString = sb.toString();
			}	
			else{
				finalString="false";
			}
			urlConnection.disconnect();
						   }

			}
			} finally {
				if (eventCheckCur != null) eventCheckCur.close();
				DatabaseManager.getInstance().closeDatabase();
			}
		}catch(Exception e)
		{
		} 
		return finalString;
	}
	@Override
	protected void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
	}
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		if(result!=null)
		{
		if (result.equals("true")) {
			
			ApplicationSettingClass.isUpdateAvailable=true;
			delegate.processFinish(true);
		}
		}
	}
}
