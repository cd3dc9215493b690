/*
 * Loads one event's attendee roster from <EventKey>/Attendees.json and indexes it for lookup. The
 * private constructor parses the file, keeps its settings and puts every attendee into four maps.
 * The maps are keyed by user profile key, event registration key, user profile ID and badge name.
 * Only attendees flagged for the attendee list go into attList. get_Objects keeps one shared
 * instance, built on its first call.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.models.AttendeesModel.AttendeeiesInfoModel;
import com.pelnemex.eventapp.models.AttendeesModel.Setting;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class SingletonObjects {
	public static SingletonObjects object;

	public HashMap<String, AttendeeiesInfoModel> value = null;

	HashMap<String, AttendeeiesInfoModel> value1 = null;

	/**
	 * Starts as an empty list, so getAttList and the email lookup still work when no roster was
	 * loaded.
	 */
	ArrayList<AttendeeiesInfoModel> attList = new ArrayList<AttendeeiesInfoModel>();

	public HashMap<String, AttendeeiesInfoModel> valueprofileID = null;

	public HashMap<String, AttendeeiesInfoModel> BadgeID = null;

	public HashMap<String, AttendeeiesInfoModel> getValue() {
		return value;
	}

	public void setValue(HashMap<String, AttendeeiesInfoModel> value) {
		this.value = value;
	}

	public Setting getSettings() {
		return settings;
	}

	public HashMap<String, AttendeeiesInfoModel> getValue1() {
		return value1;
	}

	public void setSettings(Setting settings) {
		this.settings = settings;
	}

	Setting settings = null;

	Context c = null;

	String EventKey = null;

	private SingletonObjects(Context context, String EventKey) {
		this.EventKey = EventKey;
		this.c = context;
		File file = new File(c.getApplicationContext().getFilesDir()
				.toString(), "/" + EventKey + "/Attendees.json");

		Gson gson = new GsonBuilder().create();
		AttendeesModel model = null;
		try {
			if (file.exists()) {
				model = NetworkCheck.readJson(gson, file, AttendeesModel.class);
			}

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// A missing, unparseable or empty roster skips this block. That leaves settings null, all
		// four maps null (so every map lookup returns null) and attList empty.
		if (model != null && model.getData() != null
				&& model.getData().size() > 0) {
			setSettings(model.getSettings());
			value = new HashMap<String, AttendeeiesInfoModel>();
			value1 = new HashMap<String, AttendeeiesInfoModel>();
			valueprofileID = new HashMap<String, AttendeeiesInfoModel>();
			BadgeID = new HashMap<String, AttendeeiesInfoModel>();
			ArrayList<AttendeeiesInfoModel> list = new ArrayList<AttendeeiesInfoModel>();
			for (AttendeeiesInfoModel resultsBean : model.getData()) {
				if (resultsBean.isDisplayInAttendeeList())
					list.add(resultsBean);
				// HashMap.put replaces an earlier entry, so when two attendees share a key the
				// later one in the file wins. Every attendee is indexed here, including those
				// hidden from the list.
				value.put(resultsBean.getUserProfileKEY(), resultsBean);
				value1.put(resultsBean.getERE_EventRegistrationKey(),
						resultsBean);
				valueprofileID.put(resultsBean.getUserProfileID(), resultsBean);
				BadgeID.put(resultsBean.getERE_BadgeName(), resultsBean);

			}
			setAttList(list);

		}

	}

	public ArrayList<AttendeeiesInfoModel> getAttList() {
		return attList;
	}

	public void setAttList(ArrayList<AttendeeiesInfoModel> attList) {
		this.attList = attList;
	}

	/**
	 * Builds the instance only while object is null, and later calls do not use their arguments.
	 * object is public, so resetting it to null forces the next call to read the file again.
	 */
	public static SingletonObjects get_Objects(Context context, String EventKey) {
		if (object == null)
			object = new SingletonObjects(context, EventKey);
		return object;
	}

	public AttendeeiesInfoModel getAttendeeModel(String UserProfileKEY) {
		if (value != null && value.containsKey(UserProfileKEY))
			return value.get(UserProfileKEY);
		else
			return null;
	}

	public AttendeeiesInfoModel getAttendeeModelByBadgeID(String badgeID) {

		if (BadgeID != null && BadgeID.containsKey(badgeID))
			return BadgeID.get(badgeID);
		else
			return null;
	}

	public AttendeeiesInfoModel getAttendeeModelFromprofileID(
			String UserProfileID) {
		if (valueprofileID != null && valueprofileID.containsKey(UserProfileID))
			return valueprofileID.get(UserProfileID);
		else
			return null;
	}

	public AttendeeiesInfoModel getAttendeeModelFrompFLEmail(String ERE_Email,
			String ERE_FirstName, String ERE_LastName) {
		for (AttendeeiesInfoModel eachModel : getAttList()) {
			if (TextUtils.isEmpty(eachModel.getERE_Email())) {
				continue;
			}
			if (!eachModel.getERE_Email().equalsIgnoreCase(ERE_Email))
				continue;
			if (TextUtils.isEmpty(eachModel.getFirstName())) {
				continue;
			}
			if (!eachModel.getFirstName().equalsIgnoreCase(ERE_FirstName))
				continue;
			if (TextUtils.isEmpty(eachModel.getERE_LastName())) {
				continue;
			}
			if (!eachModel.getERE_LastName().equalsIgnoreCase(ERE_LastName))
				continue;
			return eachModel;
		}

		return null;
	}

	/**
	 * Reads value1, which is keyed by event registration key.
	 */
	public AttendeeiesInfoModel getAttendee(String UserProfileKEY) {
		if (value1 != null && value1.containsKey(UserProfileKEY))
			return value1.get(UserProfileKEY);
		else
			return null;
	}


}
