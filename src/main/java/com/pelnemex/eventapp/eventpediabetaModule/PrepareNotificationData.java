package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;

import com.pelnemex.eventapp.models.NotificationsModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepareNotificationData {

	Context context;
	String EventKey;

	public PrepareNotificationData(Context context,String iEventKey) {
		this.context = context;
		this.EventKey =  iEventKey;
	}

	/**
	 * Counts notifications in <filesDir>/<EventKey>/Notification.json whose update key is not
	 * listed in the "Notification" array of the ReadNotify file. If Notification.json is missing
	 * or fails to parse, the result is 0. If ReadNotify is missing or unparsable, every
	 * notification counts as unread. For example, 5 notifications with 2 keys already read gives
	 * 3.
	 */
	public int getNotificationDataForEvent()
	{
		int arrLength =0;

		Gson gson = new GsonBuilder().create();
		File file=null;		
		NotificationsModel mObj=null;

		file=new File(context.getApplicationContext().getFilesDir().toString(), "/"+ this.EventKey + "/"+"Notification.json");

		try {
			if(file.exists())
				mObj= gson.fromJson(new FileReader(file), NotificationsModel.class);

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
		
		// keys of notifications already read
		StringBuilder str=NetworkCheck.getStringFromJsonFile(context, EventKey, "ReadNotify");
		JSONArray jsonArray;
		ArrayList<String> NOTMainList = new ArrayList<String>();
		if(str!=null && str.length()>0)
		{
			try {
				JSONObject jObject = new JSONObject(str.toString());
				jsonArray=jObject.getJSONArray("Notification");
				if(jsonArray.length()>0)
				{					
					for (int j = 0 ; j < jsonArray.length(); j++) 
					{
						NOTMainList.add(jsonArray.get(j).toString());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(mObj!=null && mObj.notificationList!=null)
		{ 
			for (NotificationsModel.Notifications not : mObj.notificationList) 
			{
				// Each entry is checked on its own, so two notifications sharing one unread key
				// add 2.
				if(!NOTMainList.contains(not.getEUP_EventUpdateKEY()))
				{
					arrLength++;
				}
			}
		}
		return arrLength;

	}

}
