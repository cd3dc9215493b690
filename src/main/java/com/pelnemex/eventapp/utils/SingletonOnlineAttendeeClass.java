/*
 * Fetches the live attendee list for one event from the events web service and caches the response
 * as <EventKey>/AttendeeOnline.json in the app's files directory. The private constructor sends an
 * authorized GET and writes a non-empty 200 or 201 body to that file. It then parses the file with
 * NetworkCheck.readJson. From the parsed list it builds three maps, keyed by user profile key,
 * event registration key and user profile ID, plus attList of attendees flagged for display.
 * get_Objects keeps one shared instance, so the request runs once, on the thread that makes the
 * first call.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.models.AttendeeOnlineModel;
import com.pelnemex.eventapp.models.AttendeeOnlineModel.AttendeeDetailedSetting;
import com.pelnemex.eventapp.models.AttendeeOnlineModel.AttendeeSetting;
import com.pelnemex.eventapp.models.AttendeeOnlineModel.OnlineAttendeeList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;

public class SingletonOnlineAttendeeClass {

	public static SingletonOnlineAttendeeClass object;
	public HashMap<String, OnlineAttendeeList> value = null;
	public HashMap<String, OnlineAttendeeList> valueprofileID = null;

	HashMap<String, OnlineAttendeeList> value1 = null;
	ArrayList<OnlineAttendeeList> attList = new ArrayList<OnlineAttendeeList>();

	public HashMap<String, OnlineAttendeeList> getValue() {
		return value;
	}

	public void setValue(HashMap<String, OnlineAttendeeList> value) {
		this.value = value;
	}

	public AttendeeSetting getSettings() {
		return settings;
	}

	public HashMap<String, OnlineAttendeeList> getValue1() {
		return value1;
	}

	public void setSettings(AttendeeSetting settings) {
		this.settings = settings;
	}

	AttendeeSetting settings = null;
	AttendeeDetailedSetting detailedSetting = null;

	Context c = null;

	String EventKey = null;

	private SingletonOnlineAttendeeClass(Context c, String EventKey) {
		this.EventKey = EventKey;
		this.c = c;
		// FileOutputStream below does not create the <EventKey> folder. If the folder is absent,
		// opening the file throws, the catch prints it and model stays null.
		String writeDir = this.c.getFilesDir() + "/" + EventKey;
		File file = new File(writeDir, "AttendeeOnline.json");
		AttendeeOnlineModel model = null;

		HttpURLConnection httpUrlConnection = null;
		BufferedReader bufferedReader = null;
		try {
			String Secure = "";
			if (!TextUtils.isEmpty(Secure)) {
				httpUrlConnection = (HttpURLConnection) new URL(
						ApplicationClass.EventsUrl + "Event/attendee/list?"
								+ "EventKey=" + EventKey + "&ApplicationKey="
								+ "").openConnection();
			} else {
				// For an event key E1 the request goes to EventsUrl +
				// "Event/attendee/list?EventKey=E1"; the key is appended exactly as given.
				httpUrlConnection = (HttpURLConnection) new URL(
						ApplicationClass.EventsUrl + "Event/attendee/list?"
								+ "EventKey=" + EventKey).openConnection();
			}
			httpUrlConnection.setRequestMethod("GET");
			httpUrlConnection.setRequestProperty("Content-length", "0");
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setAllowUserInteraction(false);
			// Both timeouts are 80000 ms, so a stalled server can hold the constructor for about
			// 80 seconds while connecting and again while reading.
			httpUrlConnection.setConnectTimeout(80000);
			httpUrlConnection.setReadTimeout(80000);
			// Each request carries the Authorization value held in ApplicationClass.BasicAuth.
			httpUrlConnection.setRequestProperty("Authorization",
					ApplicationClass.BasicAuth);
			httpUrlConnection.connect();
			int responseCode = httpUrlConnection.getResponseCode();
			// Any other status skips reading and leaves model null. A file from an earlier run is
			// then neither replaced nor parsed.
			if (responseCode == 200 || responseCode == 201) {
				bufferedReader = new BufferedReader(
						new InputStreamReader(httpUrlConnection
								.getInputStream()));
				String line = null;
				StringBuilder builder = new StringBuilder();
				while ((line = bufferedReader.readLine()) != null) {
					// readLine strips line endings, so a newline is appended after each line, the
					// last one included.
					builder.append(line + "\n");
				}
				// An empty body leaves any earlier file untouched. The false flag makes a
				// non-empty body overwrite the file instead of appending to it.
				if (builder.length() != 0) {
					FileOutputStream fileOutputStream = new FileOutputStream(
							file, false);
					try {
						fileOutputStream.write(builder.toString().getBytes());
						fileOutputStream.flush();
					} finally {
						fileOutputStream.close();
					}
					bufferedReader.close();
					Gson gson = new GsonBuilder().create();
					// The body is parsed from the file just written, not from the string, so the
					// cached file and the in-memory model hold the same data.
					model = NetworkCheck.readJson(gson, file,
							AttendeeOnlineModel.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path. It closes the reader if one was opened (closeQuietly accepts
			// null) and releases the connection.
			IOUtils.closeQuietly(bufferedReader);
			if (httpUrlConnection != null)
				httpUrlConnection.disconnect();
		}

		// An empty or missing list skips this block. That leaves settings, detailedSetting and the
		// maps null and attList empty, so the lookups below return null.
		if (model != null && model.getOnlineAttList() != null
				&& model.getOnlineAttList().size() > 0) {
			setSettings(model.getSetting());
			setDetailedSetting(model.getDetailedSetting());
			value = new HashMap<String, OnlineAttendeeList>();
			value1 = new HashMap<String, OnlineAttendeeList>();
			valueprofileID = new HashMap<String, OnlineAttendeeList>();
			ArrayList<OnlineAttendeeList> list = new ArrayList<OnlineAttendeeList>();
			for (OnlineAttendeeList onlineAttendeeList : model
					.getOnlineAttList()) {
				if (onlineAttendeeList.isDisplayInAttendeeList())
					list.add(onlineAttendeeList);
				// A later attendee with a repeated key replaces the earlier one. Every attendee is
				// indexed, including those left out of attList.
				value.put(onlineAttendeeList.getUserProfileKEY(),
						onlineAttendeeList);
				value1.put(onlineAttendeeList.getERE_EventRegistrationKey(),
						onlineAttendeeList);
				valueprofileID.put(onlineAttendeeList.getUserProfileID(),
						onlineAttendeeList);
			}
			setAttList(list);

		}

	}

	public ArrayList<OnlineAttendeeList> getAttList() {
		return attList;
	}

	public void setAttList(ArrayList<OnlineAttendeeList> attList) {
		this.attList = attList;
	}

	public static SingletonOnlineAttendeeClass get_Objects(Context c,
			String EventKey) {
		if (object == null)
			object = new SingletonOnlineAttendeeClass(c, EventKey);
		return object;
	}

	public OnlineAttendeeList getAttendeeModel(String UserProfileKEY) {
		if (value != null && value.containsKey(UserProfileKEY))
			return value.get(UserProfileKEY);
		else
			return null;
	}

	public OnlineAttendeeList getAttendeeModelFromprofileID(
			String UserProfileID) {
		if (valueprofileID != null && valueprofileID.containsKey(UserProfileID))
			return valueprofileID.get(UserProfileID);
		else
			return null;
	}

	/**
	 * Looks up by event registration key through value1.
	 */
	public OnlineAttendeeList getAttendee(String ERE_EventRegistrationKey) {
		if (value1 != null && value1.containsKey(ERE_EventRegistrationKey))
			return value1.get(ERE_EventRegistrationKey);
		else
			return null;
	}

	public AttendeeDetailedSetting getDetailedSetting() {
		return detailedSetting;
	}

	public void setDetailedSetting(AttendeeDetailedSetting detailedSetting) {
		this.detailedSetting = detailedSetting;
	}
}
