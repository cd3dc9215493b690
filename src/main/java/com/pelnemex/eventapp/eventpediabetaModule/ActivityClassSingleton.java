/*
 * Loads an event's Activities.json from the app's files folder with Gson and keeps the parsed
 * activities in one shared instance, both as a list in file order and as a map keyed by each
 * activity's event-activity key. One constructor keeps every non-null activity. When
 * ApplicationSettingClass.useDeviceTimeZone is set, it also rewrites each activity's times, date
 * and presentation times from the UTC fields. The other constructor keeps only activities whose
 * key matches a session in a supplied list. Whichever getAct_instance overload runs first fixes
 * the event and content for all later callers.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;

import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.MySessionModelList;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityClassSingleton {
	Context c = null;
	String Eventkey = null;
	/**
	 * Created only when the JSON parses, so it stays null if the file is missing or malformed;
	 * with duplicate keys the later activity replaces the earlier one here while the list keeps
	 * both.
	 */
	public  HashMap<String, ActivitiesModel.ActivitiesList> value = null;
	/**
	 * Shared cache for both getAct_instance overloads; a new instance is built only while this is
	 * null.
	 */
	public  static ActivityClassSingleton act_instance = null;
	private ActivitiesModel.Settings ActivitySetting = null;
	private ArrayList<ActivitiesModel.ActivitiesList> Activities = null;
	ArrayList<MySessionModelList.MySessionModel> mySessionListLocal = null;


	private ActivityClassSingleton(Context c, String EventKEY) {
		this.c = c;
		this.Eventkey = EventKEY;
		File activitiesFile = new File(c.getApplicationContext().getFilesDir().toString(), "/"+EventKEY+"/Activities.json");
		Gson gson = new GsonBuilder().create();
		ActivitiesModel objactivitiesModel = null;
		FileReader reader = null;
		// Parse failures and a missing file are only logged, leaving objactivitiesModel null and
		// every field except c and Eventkey null.
		try {
			reader = new FileReader(activitiesFile);
			objactivitiesModel = gson.fromJson(reader, ActivitiesModel.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (objactivitiesModel != null) {
			value = new HashMap<String, ActivitiesModel.ActivitiesList>();
			if (objactivitiesModel.getActivitySetting() != null) {
				setActivitySetting(objactivitiesModel.getActivitySetting());
			}//if (objactivitiesModel.getActivitySetting() != null) {
			if (objactivitiesModel.getActivities() != null) {
				// Collects each non-null activity in file order; the same list object is handed to
				// setActivities on every pass, so after the loop Activities holds them all.
				ArrayList<ActivitiesModel.ActivitiesList> ActivityList = new ArrayList<ActivitiesModel.ActivitiesList>();
				for (ActivitiesModel.ActivitiesList objActivitiesList : objactivitiesModel.getActivities()) {
					if (objActivitiesList != null) {
						// With the setting off, times and dates from the JSON are kept as they
						// are.
						if (ApplicationSettingClass.useDeviceTimeZone) {
							// Any exception is swallowed here; start and end share this try, so a
							// failure on the start conversion leaves the end times unconverted
							// too.
							try {
								if (objActivitiesList.getStartDateTimeUTC() != null) {
									// Both come from the same UTC start: with "hh:mm a" a time of
									// 14:05 renders as "02:05 PM", and with "HH:mm" as "14:05".
									String strTiming = NetworkCheck.getTimeInDeviceTimeZone(objActivitiesList.getStartDateTimeUTC(), "hh:mm a");
									String str24Time = NetworkCheck.getTimeInDeviceTimeZone(objActivitiesList.getStartDateTimeUTC(), "HH:mm");
									objActivitiesList.setEAC_StartTime(strTiming);
									objActivitiesList.setEAC_StartTime24H(str24Time);

									String strActivityDate = objActivitiesList.getEAC_Date();
									// The existing date is passed in and replaced only by a
									// non-null result, so a null keeps the date from the file.
									strActivityDate = NetworkCheck.getDateInDeviceTimeZone(objActivitiesList.getStartDateTimeUTC(), strActivityDate);
									if (strActivityDate != null) {
										objActivitiesList.setEAC_Date(strActivityDate);
									}//if (strActivityDate != null) {
								}//if (objActivitiesList.getStartDateTimeUTC() != null) {
								if (objActivitiesList.getEndDateTimeUTC() != null) {
									String strTiming = NetworkCheck.getTimeInDeviceTimeZone(objActivitiesList.getEndDateTimeUTC(), "hh:mm a");
									String str24Time = NetworkCheck.getTimeInDeviceTimeZone(objActivitiesList.getEndDateTimeUTC(), "HH:mm");
									objActivitiesList.setEAC_EndTime(strTiming);
									objActivitiesList.setEAC_EndTime24H(str24Time);
								}//if (objActivitiesList.getEndDateTimeUTC() != null) {
							} catch (Exception e) {

							}//catch (Exception e) {
							try {
								// Presentations get only 12-hour start and end times; the changes
								// are made in place, and set writes the same object back at its
								// index.
								for (int i = 0; i < objActivitiesList.getActivityPresentations().size(); i++) {
									ActivitiesModel.ActivitiesList.Presentations objPresentations = objActivitiesList.getActivityPresentations().get(i);
									if (objPresentations != null) {
										if (objPresentations.getStartDateTimeUTC() != null) {
											String strTiming = NetworkCheck.getTimeInDeviceTimeZone(objPresentations.getStartDateTimeUTC(), "hh:mm a");
											objPresentations.setStartTime(strTiming);
											String strActivityDate = objPresentations.getPresentationDate();
											strActivityDate = NetworkCheck.getDateInDeviceTimeZone(objPresentations.getStartDateTimeUTC(), strActivityDate);
											if (strActivityDate != null) {
												objPresentations.setPresentationDate(strActivityDate);
											}//if (strActivityDate != null) {

										}//if (objPresentations.getStartDateTimeUTC() != null) {
										if (objPresentations.getEndDateTimeUTC() != null) {
											String strTiming = NetworkCheck.getTimeInDeviceTimeZone(objPresentations.getEndDateTimeUTC(), "hh:mm a");
											objPresentations.setEndTime(strTiming);
										}//if (objPresentations.getEndDateTimeUTC() != null) {
									}//if (objPresentations != null) {
									objActivitiesList.getActivityPresentations().set(i, objPresentations);
								}//for (int i = 0; i < objActivitiesList.getActivityPresentations().size(); i++) {
							} catch (Exception e) {
								e.printStackTrace();
							}//catch (Exception e) {
						}//if(ApplicationSettingClass.useDeviceTimeZone) {
						ActivityList.add(objActivitiesList);
						value.put(objActivitiesList.getEAC_EventActivityKEY(), objActivitiesList);
					}//if (objActivitiesList != null) {
					// If the activities array is empty this never runs and Activities stays null.
					setActivities(ActivityList);
				}//for(objActivitiesList : objactivitiesModel.getActivities()){
			}//if (objactivitiesModel.getActivities() != null) {
		}//if (objactivitiesModel != null) {
	}


	/**
	 * Reads the same file but keeps only activities matching the given sessions, in session-list
	 * order, without any time-zone rewriting.
	 */
	private ActivityClassSingleton(Context c, String EventKEY, ArrayList<MySessionModelList.MySessionModel> mySessionListLocal) {
		this.c = c;
		this.Eventkey = EventKEY;
		File activitiesFile = new File(c.getApplicationContext().getFilesDir().toString(), "/"+EventKEY+"/Activities.json");
		Gson gson = new GsonBuilder().create();
		ActivitiesModel objactivitiesModel = null;
		FileReader reader = null;
		try {
			reader = new FileReader(activitiesFile);
			objactivitiesModel = gson.fromJson(reader, ActivitiesModel.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (objactivitiesModel != null) {
			value = new HashMap<String, ActivitiesModel.ActivitiesList>();
			if (objactivitiesModel.getActivitySetting() != null) {
				setActivitySetting(objactivitiesModel.getActivitySetting());
			}//if (objactivitiesModel.getActivitySetting() != null) {
			if (objactivitiesModel.getActivities() != null) {
				ArrayList<ActivitiesModel.ActivitiesList> ActivityList = new ArrayList<ActivitiesModel.ActivitiesList>();
				// For each session the first activity whose key matches ignoring case is taken; a
				// session matching nothing adds nothing, and two sessions with the same key add
				// the activity twice to the list but once to the map.
				for(MySessionModelList.MySessionModel objMement: mySessionListLocal){
					for (ActivitiesModel.ActivitiesList objActivitiesList : objactivitiesModel.getActivities()) {
						if (objMement.getActivityKey().equalsIgnoreCase(objActivitiesList.getEAC_EventActivityKEY())) {
							ActivityList.add(objActivitiesList);
							value.put(objActivitiesList.getEAC_EventActivityKEY(), objActivitiesList);
							break;
						}//if(objMement.getActivityKey().equalsIgnoreCase(objActivitiesList.getEAC_EventActivityKEY())){
					}
				}//for(MySessionModel objMement: mySessionListLocal){
				// Called after the loop, so an empty session list gives an empty Activities list
				// rather than null.
				setActivities(ActivityList);
			}//if (objactivitiesModel.getActivities() != null) {
		}//if (objactivitiesModel != null) {
	}

	public ArrayList<ActivitiesModel.ActivitiesList> getActivities() {
		return Activities;
	}

	public void setActivities(ArrayList<ActivitiesModel.ActivitiesList> activities) {
		Activities = activities;
	}

	public ActivitiesModel.Settings getActivitySetting() {
		return ActivitySetting;
	}

	public void setActivitySetting(ActivitiesModel.Settings activitySetting) {
		ActivitySetting = activitySetting;
	}

	/**
	 * Arguments are used only on the first call; a later call with another EventKEY still gets the
	 * first event's data.
	 */
	public static ActivityClassSingleton getAct_instance(Context c, String EventKEY) {
		if (act_instance == null)
			act_instance = new ActivityClassSingleton(c, EventKEY);
		return act_instance;
	}

	/**
	 * The session list is ignored when an instance is already cached, even one built unfiltered by
	 * the other overload.
	 */
	public static ActivityClassSingleton getAct_instance(Context c, String EventKEY, ArrayList<MySessionModelList.MySessionModel> mySessionListLocal) {
		if (act_instance == null)
			act_instance = new ActivityClassSingleton(c, EventKEY, mySessionListLocal);
		return act_instance;
	}

	/**
	 * Returns null for an absent key; the lookup is case-sensitive, unlike the matching in the
	 * session constructor.
	 */
	public ActivitiesModel.ActivitiesList getActivityModel(String strKey) {
		if (value.containsKey(strKey)) {
			return value.get(strKey);
		} else {
			return null;
		}
	}

}
