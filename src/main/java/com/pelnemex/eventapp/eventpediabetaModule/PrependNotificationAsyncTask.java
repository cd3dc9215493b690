/*
 * Fetches, on a background thread, the notifications for an event created since a given date and
 * adds how many arrived to the application-wide notification count. The constructor stores the
 * context, date and event key, and doInBackground uses them to build one authenticated GET
 * request. It returns the number counted, or 0 on any failure.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrependNotificationAsyncTask extends AsyncTask<Void, Void, Integer> {

	Context context = null;
	String lastCreatedDate = null;
	String ekey  = null;

	public PrependNotificationAsyncTask(Context iContext,String iLastCreatedDate,String iEkey) 
	{
		context = iContext;
		lastCreatedDate = iLastCreatedDate;
		ekey = iEkey;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// Stays 0 unless a non-empty 200 or 201 body parses, so every failure path returns 0.
		int len=0;
		HttpURLConnection urlConnection = null;
		BufferedReader br = null;
		try 
		{ 
			// Only the date is percent-encoded; the event key is appended as given.
			URL url = new URL(ApplicationClass.EventsUrl+ "event/Notifications?eventkey="+ekey+"&CreateDate="+Uri.encode(lastCreatedDate));
			urlConnection = (HttpURLConnection) url.openConnection();   
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Content-length", "0");
			String basicAuth = ApplicationClass.BasicAuth;

			urlConnection.setUseCaches(false);
			urlConnection.setAllowUserInteraction(false);
			// Each timeout is 5000 ms; hitting either throws, which the catch turns into a result
			// of 0.
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(5000);
			urlConnection.setRequestProperty ("Authorization", basicAuth);
			urlConnection.connect();
			int status = urlConnection.getResponseCode();
			switch (status) 
			{ 
			// Only 200 and 201 read a body; any other status falls through and the task returns 0.
			case 200:
			case 201: 
				br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line;     

				while ((line = br.readLine()) != null) 
				{
					// Lines are joined without separators, which is harmless for JSON.
					sb.append(line);  
				}

				if(sb.length()!=0)
				{
					JSONArray jsonArray;
					JSONObject jObject = new JSONObject(sb.toString());
					// getJSONArray throws if the key is missing, so a body without "Notifications"
					// adds nothing to the count.
					jsonArray=jObject.getJSONArray("Notifications");

					int length = 0;
					if(jsonArray.length()!=0)
					{
						length=jsonArray.length();
					}
					// Read-modify-write on the shared application object, e.g. a count of 3 with 2
					// new notifications becomes 5.
					int notificationcount= ((ApplicationClass)context.getApplicationContext()).getNotificationCount();
					((ApplicationClass)context.getApplicationContext()).setNotificationCount(notificationcount+length);
					len=length;
				}
			}
		} catch (Exception ex) {
		} finally {
			// Runs whether or not parsing succeeded, so the reader and connection are released on
			// every path.
			if (br != null) {
				try { br.close(); } catch (IOException e) { }
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return len;
	}

	@Override
	protected void onPostExecute(Integer result) {

		// The result is not used here; callers see it only through the task's own result.
		super.onPostExecute(result);
	}

}
