package com.pelnemex.eventapp.fragments;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one session. It adds the session to or removes it from the device calendar and the
 * Activity_Favorite table, and keeps per-date registration records in SessionConflict.json under
 * the event's folder.
 */
public class ActivityInfo extends BaseFragment{
	ApplicationResource AppResource = null;
	int MinutesReminder = 0;
	Theme thm = null;
	String ImagePath = "";
	String DefaultImageFlag = "false", ImageFalg = "false";

	CountlyAnalyticsSingleton countlyAnalytics= null;
	String Countly_EAC_Date = null;
	MenuNameValueSingleton menuobject = null;
	ActivityClassSingleton ActModel = null;
	boolean isUserRegisteredForSession = false;
	String ActivityKeyForConflict = null;

	private String
			Eventkey = null,
			SubjectName = null,
			ActivityKey = null,
			ActivityEndTime_ = null,
			ActivityDate_ = null,
			ActivityStartTime_ = null,
			ActivityLocation_ = "",
			PresenterNameToAddInFavrite = null;
	String StartDateTimeUTC, EndDateTimeUTC;
	View activityInfoView;
	String TAG = ActivityInfo.class.getSimpleName();

	/**
	 * Toggles the session on the device calendar. A stored Activity_EventId leads to deleting that
	 * calendar event; no stored id leads to inserting a new event and a favorite row. Any
	 * exception, such as a start or end string not matching "yyyy-MM-dd HH:mm:ss", ends the method
	 * with no message.
	 */
	public void ReminderAfterAcceptUpdate(View v) {
		// Analytics has its own catch, so a failure there never stops the calendar update.
		try {
			countlyAnalytics.sendEventData(
					menuobject.getMenuName("ActivityTypeList", "Sessions"),
					getResources().getString(R.string.action_mark_fav),
					SubjectName, ActivityKey, Countly_EAC_Date);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			Calendar c = Calendar.getInstance();
			TimeZone tz = c.getTimeZone();
			// Worked numbers: with a raw offset of -5 h, "14:00:00" is parsed as local 14:00 and
			// moved to 09:00. The daylight check below then makes it 10:00.
			int offset = tz.getRawOffset();

			SimpleDateFormat sdftimmmm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sdftimmmm.setTimeZone(tz);

			Date date1 = sdftimmmm.parse(StartDateTimeUTC);
			Calendar cal2 = Calendar.getInstance();
			Date convertedDate2 = new Date(date1.getTime() + offset);
			cal2.setTime(convertedDate2);
			int dyearr = cal2.get(Calendar.YEAR);
			int dmonth2 = cal2.get(Calendar.MONTH);
			int dday = cal2.get(Calendar.DAY_OF_MONTH);

			// The raw offset leaves out daylight saving time, so the hour is moved on by one while it is in effect
			int hours = cal2.get(Calendar.HOUR_OF_DAY);
			if (tz.inDaylightTime(convertedDate2)) {
				hours = hours + 1;
			}

			int minutes = cal2.get(Calendar.MINUTE);
			final Calendar cal = Calendar.getInstance();
			// cal.set leaves seconds and milliseconds as they were at getInstance(), so startTime
			// carries the current second and millisecond. The same holds for endTime.
			cal.set(dyearr, dmonth2, dday, hours, minutes);
			long startTime = cal.getTimeInMillis();

			Calendar cal1 = Calendar.getInstance();
			Date date = sdftimmmm.parse(EndDateTimeUTC);
			Calendar cal3 = Calendar.getInstance();
			Date convertedDate = new Date(date.getTime() + offset);
			cal3.setTime(convertedDate);
			int dyear = cal3.get(Calendar.YEAR);
			int dmonth = cal3.get(Calendar.MONTH);
			int dday1 = cal3.get(Calendar.DAY_OF_MONTH);
			int dhour = cal3.get(Calendar.HOUR_OF_DAY);

			if (tz.inDaylightTime(convertedDate)) {
				dhour = dhour + 1;

			}
			cal1.set(dyear, dmonth, dday1, dhour, cal3.get(Calendar.MINUTE));
			long endTime = cal1.getTimeInMillis();

			SQLiteDatabase myDatabase = DatabaseManager.getInstance().openDatabase();
			String query = "Activity_Favorite";
			String[] table_columns = new String[] { "Activity_EventId" };
			String whereClause = "Activity_Key = ? and Event_Key = ?";
			String[] whereArgs = new String[] { ActivityKey, Eventkey };
			String groupBy = null;
			String having = null;
			String orderBy = null;
			// Only the first row for this activity and event pair is read.
			Cursor cursor = myDatabase.query(query, table_columns, whereClause, whereArgs, groupBy, having, orderBy);
			cursor.moveToFirst();
			String Event_Id = null;
			if (cursor.getCount() > 0) {
				Event_Id = cursor.getString(0);
			}
			// A non-null id means a calendar event was recorded earlier, so this call removes it.
			if (Event_Id != null) {
				// Activity_EventId exists
				if (android.os.Build.VERSION.SDK_INT < 14) {
					Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
					// Use Event Id to create an Uri with id
					Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
					// Delete calendar event for which Event Id already exists in Db
					int rows = getActivity().getContentResolver().delete(eventUri, null, null);
					Log.d(TAG, "addToFavrite: cursorr---->" + cursor.getString(0));
					Log.d(TAG, "addToFavrite: DeleteEventsUri---->" + DeleteEventsUri);
					Log.d(TAG, "addToFavrite: eventUri---->" + eventUri);
					Log.d(TAG, "addToFavrite: DELEETTETEETTETETE------->11111");
					// The id is reset to "0" only when the provider reports a deleted row. The
					// favorite row itself is kept.
					if (rows > 0) {
						// Calendar Deleted successfully
						// Update Activity_EventId to "0" if record deleted from calendar table

						ContentValues initialValues = new ContentValues();
						long Event_Id2 = 0;
						initialValues.put("Activity_EventId", String.valueOf(Event_Id2));

						String query1 = "Activity_Favorite";
						String whereClause1 = "Activity_Key = ? and Event_Key = ?";
						String[] whereArgs1 = new String[] { ActivityKey, Eventkey };
						myDatabase.update(query1, initialValues, whereClause1, whereArgs1);
					}
					cursor.close();

				}
				else  {
					long Event_Id1 = Long.parseLong(cursor.getString(0));
					Event_Id1 = Event_Id1 + 1;
					Uri deleteUri = null;
					deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Event_Id1);
					int rows = requireActivity().getContentResolver().delete(deleteUri, null, null);
					Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
					Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cursor.getString(0)) + "1");
					Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
					Log.d("TAG", "addToFavrite: rows---->" + rows);

					if (rows > 0) {
						// Calendar Deleted successfully
						// Update Activity_EventId to "0" if record deleted from calendar table
						ContentValues initialValues = new ContentValues();
						long Event_Id2 = 0;
						initialValues.put("Activity_EventId", String.valueOf(Event_Id2));

						String query1 = "Activity_Favorite";
						String whereClause1 = "Activity_Key = ? and Event_Key = ?";
						String[] whereArgs1 = new String[] { ActivityKey, Eventkey };
						myDatabase.update(query1, initialValues, whereClause1, whereArgs1);
					}
					cursor.close();
				}

			}
			else {
				// Add Activity Information in Calendar Table and get Event Id
				TextView Eac_activity_name = activityInfoView.findViewById(R.id.Eac_Activity_name);

				// At API 7 or lower neither branch runs, so Event_Id stays null and no favorite
				// row is written.
				if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
					ContentValues values = new ContentValues();
					values.put(CalendarContract.Events.CALENDAR_ID, 1);
					values.put(CalendarContract.Events.TITLE, Eac_activity_name.getText().toString());
					values.put(CalendarContract.Events.DESCRIPTION, Eac_activity_name.getText().toString());
					values.put(CalendarContract.Events.EVENT_LOCATION, ActivityLocation_);
					values.put(CalendarContract.Events.DTSTART, startTime);
					values.put(CalendarContract.Events.DTEND, endTime);
					values.put(CalendarContract.Events.ALL_DAY, 1);
					values.put(CalendarContract.Events.STATUS, 1);
					values.put("visibility", 1);
					if (MinutesReminder != 0) {
						values.put(CalendarContract.Events.HAS_ALARM, 1);
					}
					values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
					Uri EventsUri = Uri.parse(returnCalenderEventUri());
					Uri eventUri = getActivity().getContentResolver().insert(EventsUri, values);
					// The last path segment of the returned URI is the new event's row id. A null
					// URI from insert throws, and the outer catch swallows it.
					Event_Id = eventUri.getLastPathSegment();

				}
				else if (android.os.Build.VERSION.SDK_INT >= 14) {

					TimeZone tzz = TimeZone.getTimeZone("UTC");

					ContentResolver cr = getActivity().getContentResolver();
					ContentValues valuesF = new ContentValues();
					valuesF.put(CalendarContract.Events.DTSTART, startTime);
					valuesF.put(CalendarContract.Events.DTEND, endTime);

					valuesF.put(CalendarContract.Events.TITLE, Eac_activity_name.getText().toString());
					valuesF.put(CalendarContract.Events.DESCRIPTION, Eac_activity_name.getText().toString() + " "
							+ ActivityLocation_ + " " + Eac_activity_name.getText().toString());
					valuesF.put(CalendarContract.Events.CALENDAR_ID, 1);
					valuesF.put(CalendarContract.Events.EVENT_TIMEZONE, tzz.getDisplayName());
					if (MinutesReminder != 0) {
						valuesF.put(CalendarContract.Events.HAS_ALARM, 1);
					}
					// getting the Event_ID after Added Event in Calendar
					Uri addedEventuri = cr.insert(CalendarContract.Events.CONTENT_URI, valuesF);
					Event_Id = addedEventuri.getLastPathSegment();

				}
				if (Event_Id != null) {

					ContentValues values = null;
					// Calendar Event added successfully
					// Check reminders if set
					if (MinutesReminder != 0) {
						// Reminder value set
						Uri web = null;
						if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
							web = Uri.parse(returnCalenderEventUri() + "reminders");
							values = new ContentValues();
							values.put("event_id", Event_Id);
							values.put("method", CalendarContract.Reminders.METHOD_ALERT);
							values.put("minutes", MinutesReminder);
						}
						else if (android.os.Build.VERSION.SDK_INT >= 14) {
							web = CalendarContract.Reminders.CONTENT_URI;

							values = new ContentValues();
							values.put(CalendarContract.Reminders.EVENT_ID, Event_Id);
							values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
							values.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
						}
					}

					ContentValues values1 = new ContentValues();

					values1.put("Activity_Key", ActivityKey);
					values1.put("Activity_Name", Eac_activity_name.getText().toString());
					if (ActivityDate_ != null) {
						values1.put("Activity_Date", ActivityDate_);
					}
					if (ActivityLocation_ != null) {
						values1.put("Location", ActivityLocation_);
					}

					// A missing or empty start time is stored as 12:00 AM. With the end fallback
					// below, the session spans the whole day.
					if (ActivityStartTime_ != null && ActivityStartTime_.length() > 0) {
						values1.put("Activity_Stime", ActivityStartTime_);
					}
					else {
						values1.put("Activity_Stime", "12:00 AM");
					}

					if (ActivityEndTime_ != null && ActivityEndTime_.length() > 0) {
						values1.put("Activity_Etime", ActivityEndTime_);
					}
					else {
						values1.put("Activity_Etime", "11:59 PM");
					}

					// Storing the calendar id lets the next call find the event and delete it.
					values1.put("Activity_EventId", Event_Id);
					values1.put("Event_Key", Eventkey);
					values1.put("Activity_imagepath", ImagePath);
					values1.put("ImageFlag", ImageFalg);
					values1.put("Default_ImageFlag", DefaultImageFlag);
					String Activity_Sync_Flag = "1";
					values1.put("Activity_Sync_Flag", Activity_Sync_Flag);
					String Activity_Is_Deleted_ = "0";
					values1.put("Activity_Is_Deleted_", Activity_Is_Deleted_);
					try {
						values1.put("Favorited_Type", "AF");
					}
					catch (Exception IE) {
						IE.printStackTrace();
					}

					// A null presenter is stored as an empty string, never as null.
					if (PresenterNameToAddInFavrite != null) {
						values1.put("A_PresenterName", PresenterNameToAddInFavrite);
					}
					else {
						values1.put("A_PresenterName", "");
					}

					// insert returns -1 on failure, so the sync, the message and the icon change
					// happen only for a positive row id.
					long int_rowa = myDatabase.insert(query, null, values1);

					if (int_rowa > 0) {
						// The schedule syncs only for a registered client whose network check
						// passes. Otherwise the row keeps Activity_Sync_Flag "1".
						if (writeRegistrationData.checkPreferencesClientRegister(
								getActivity(), ApplicationClass.ClientKey)) {
							if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
								syncSchedule(false);
							}
						}
						String msgFavAdded = getResources().getString(R.string.addedfavorite) + " " +
								menuobject.getMenuName("MyCalender", "My Schedule");
						String FavoriteAddSuccessMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage", msgFavAdded);
						showMessage(getActivity(),
								FavoriteAddSuccessMessage.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));

						ImageView BlueAddToScheduleImage = (ImageView)activityInfoView.findViewById(R.id.addto_schedule_Image);
						BlueAddToScheduleImage.setImageResource(R.drawable.blue_calendar_added);
					}
				}
			}
		}
		catch (Exception we) {
		}

	}

	/* Checking already Add To Schedule */
	private void checkActivityAddToSchuduleNew(String ACT_KEY) {
		// Sets the schedule icon from the favorite row. No row gives grey. A null, "AF" or "PF"
		// type is blue only while Activity_Is_Deleted_ is "0". Any other type is always blue.
		String query;
		SQLiteDatabase myDatabase = DatabaseManager.getInstance().openDatabase();
		String[] table_columns = new String[] { "Activity_Key", "Favorited_Type","Activity_Is_Deleted_" };
		String whereClause = "Activity_Key = ? and Event_Key = ?";
		String[] whereArgs = new String[] { ACT_KEY, Eventkey };
		String groupBy = null;
		String having = null;
		String orderBy = null;
		query = "Activity_Favorite";
		Cursor cursor = myDatabase.query(query, table_columns, whereClause, whereArgs, groupBy, having, orderBy);

		ImageView BlueAddToScheduleImage = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			if (cursor.getString(1) == null || cursor.getString(1).equals("AF")
					|| cursor.getString(1).equals("PF")) {
				String deltedFromDevice =cursor.getString(2);
				if(deltedFromDevice.equalsIgnoreCase("0")) {
					BlueAddToScheduleImage.setImageResource(R.drawable.blue_calendar_added);
				}else {
					BlueAddToScheduleImage.setImageResource(R.drawable.grey_calendar);
				}
			}
			else {
				BlueAddToScheduleImage.setImageResource(R.drawable.blue_calendar_added);
			}
		}
		else {
			BlueAddToScheduleImage.setImageResource(R.drawable.grey_calendar);

		}
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();

	}


	/**
	 * Returns the Calendar Event Uri based on the API level of the device:
	 * API level 7 or lower: "content://calendar/events",
	 * API level 8 to 13: "content://com.android.calendar/events",
	 * otherwise null.
	 */
	public String returnCalenderEventUri() {
		String uri = null;
		if (android.os.Build.VERSION.SDK_INT <= 7) {
			// OS is less than 2.2
			uri = "content://calendar/events";
		}
		else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
			// OS from 2.2 up to, but not including, 4.0
			uri = "content://com.android.calendar/events";

		}
		// From API 14 up this returns null, and callers take CalendarContract URIs there instead.
		return uri;
	}


	/**
	 * The file is a JSON object keyed by EAC_Date. Each value is an array of {ActivityKey,
	 * UserProfilekey, StartTimein24Hr, EndTimein24Hr}. With isRegister false, the first entry for
	 * this user and activity is removed. With true, it returns true and sets
	 * ActivityKeyForConflict on the first overlapping entry for this user; otherwise it appends an
	 * entry. Any exception returns false.
	 */
	public boolean isRegirationConflictForSession(boolean isRegister, boolean isCheckingForRegister) {
		File file = new File(getActivity().getFilesDir().getAbsolutePath() + "/" + Eventkey + "/SessionConflict.json");
		try {
			ActivitiesModel.ActivitiesList activityList = ActModel.getActivityModel(ActivityKey);

			JSONObject jsonArrayObject = new JSONObject();
			JSONArray sessionsWithDate = new JSONArray();
			if (file.exists()) {
				if (activityList != null) {
					String memberProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
							getActivity(), ApplicationClass.ClientKey);
					StringBuilder text = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SessionConflict");
					if (text != null) {
						jsonArrayObject = new JSONObject(text.toString());
						try {
							// A date with no key leaves the array empty, so nothing conflicts and
							// a new array is started for that date.
							sessionsWithDate = jsonArrayObject
									.getJSONArray(activityList.getEAC_Date());
						}
						catch (JSONException e) {
							e.printStackTrace();
						}
						if (!isRegister) {
							boolean isUpdate = false;
							for (int i = 0; i < sessionsWithDate.length(); i++) {
								JSONObject sessionsObject = sessionsWithDate.getJSONObject(i);
								if (sessionsObject.getString("UserProfilekey").equalsIgnoreCase(memberProfileKey)) {
									if (sessionsObject.getString("ActivityKey").equalsIgnoreCase(ActivityKey)) {
										sessionsWithDate.remove(i);
										isUpdate = true;
										break;
									}
								}
							}

							if (isUpdate) {
								jsonArrayObject.remove(activityList.getEAC_Date());
								jsonArrayObject.put(activityList.getEAC_Date(), sessionsWithDate);
								// false truncates the file, so the whole object is rewritten.
								FileOutputStream stream = new FileOutputStream(file, false);
								stream.write(jsonArrayObject.toString().getBytes());
								stream.flush();
								stream.close();
							}

						}
						else {
							boolean isConflicted = false;
							for (int i = 0; i < sessionsWithDate.length(); i++) {
								JSONObject sessionsObject = sessionsWithDate.getJSONObject(i);
								if (sessionsObject.getString("UserProfilekey").equalsIgnoreCase(memberProfileKey)) {
									if (isDateConfliced(activityList.getEAC_StartTime24H(), activityList.getEAC_EndTime24H(),
											sessionsObject.getString("StartTimein24Hr"), sessionsObject.getString("EndTimein24Hr"))) {
										isConflicted = true;
										ActivityKeyForConflict = sessionsObject.getString("ActivityKey");
										break;
									}
								}
							}

							// Without a conflict the session is recorded below
							if (isConflicted) {
								return true;
							}
						}
					}
					// If the file exists but its text is null, the file is overwritten with an
					// object holding only this entry.
					if (isRegister) {
						if (activityList != null) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("ActivityKey", ActivityKey);
							jsonObject.put("UserProfilekey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
									getActivity(), ApplicationClass.ClientKey));
							jsonObject.put("StartTimein24Hr", activityList.getEAC_StartTime24H());
							jsonObject.put("EndTimein24Hr", activityList.getEAC_EndTime24H());
							sessionsWithDate.put(jsonObject);
							jsonArrayObject.put(activityList.getEAC_Date(), sessionsWithDate);

							FileOutputStream stream = new FileOutputStream(file, false);
							stream.write(jsonArrayObject.toString().getBytes());
							stream.flush();
							stream.close();

						}
					}
				}
			}
			else {
				// The first registration creates the file. If the event's folder does not exist,
				// the write throws and the method returns false.
				if (isRegister) {
					if (activityList != null) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("ActivityKey", ActivityKey);
						jsonObject.put("UserProfilekey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
								getActivity(), ApplicationClass.ClientKey));
						jsonObject.put("StartTimein24Hr", activityList.getEAC_StartTime24H());
						jsonObject.put("EndTimein24Hr", activityList.getEAC_EndTime24H());
						sessionsWithDate.put(jsonObject);
						jsonArrayObject.put(activityList.getEAC_Date(), sessionsWithDate);
						FileOutputStream stream = new FileOutputStream(file, false);
						stream.write(jsonArrayObject.toString().getBytes());
						stream.flush();
						stream.close();

					}
				}

			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Compares two same-day sessions in "kk:mm", where "24:00" parses as midnight. Bounds are
	 * inclusive, so 09:00–10:00 and 10:00–11:00 conflict. Between them the three checks cover any
	 * overlap. An unparsable time counts as no conflict.
	 */
	public boolean isDateConfliced(String startTime, String endTime, String startDateTOAdd, String endDateTOAdd) {
		SimpleDateFormat sdf = new SimpleDateFormat("kk:mm");

		try {
			Date sTime = sdf.parse(startTime);
			Date eTime = sdf.parse(endTime);

			Date sTimeToAdd = sdf.parse(startDateTOAdd);
			Date eTimeToAdd = sdf.parse(endDateTOAdd);

			if (sTimeToAdd.getTime() <= sTime.getTime() && sTime.getTime() <= eTimeToAdd.getTime()) {

				return true;
			}

			if (sTimeToAdd.getTime() <= eTime.getTime() && eTime.getTime() <= eTimeToAdd.getTime()) {

				return true;
			}

			// the other session lies wholly inside this one
			if (sTime.getTime() <= sTimeToAdd.getTime() && sTimeToAdd.getTime() <= eTime.getTime()) {

				return true;
			}

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * The register prompt is shown only when the network check passes. Otherwise a no-network
	 * message is shown.
	 */
	private void registerUnregisterUserForSession() {
		if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
			showAlertForRegister();
		}
		else {
			String no_network_Title = AppResource.getValue("APP.NoNetworkTitle", "Alert");
			String no_network_Message = AppResource.getValue("APP.NoNetworkMessage",
					"No network avalible");
			showMessage(no_network_Title + "\n" + no_network_Message);
		}
	}

	void showAlertForRegister() {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setText("Yes");
		btnOk.requestFocus();

		Button btncancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		btnOk.setTextColor(thm.getHeaderBackColor());

		btncancel.setVisibility(View.VISIBLE);
		btncancel.setText("No");
		btncancel.setTextColor(thm.getHeaderBackColor());
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView lblMsg = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.GONE);

		title.setText("Alert");

		String loginMessage = null;
		if (isUserRegisteredForSession) {
			loginMessage = "Do you want to unregister from this session?";
		}
		else {
			loginMessage = "Do you want to register for this session?";
		}

		lblMsg.setText(loginMessage);

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The conflict check runs only when registering. With no conflict it has already
				// written this session into the file before onRegisterButtonClicked runs, whatever
				// that call's outcome.
				if (!isUserRegisteredForSession && isRegirationConflictForSession(true, true)) {
					// The conflicting key may be missing from the model, so the name falls back to
					// empty.
					ActivitiesModel.ActivitiesList activityList = ActModel.getActivityModel(ActivityKeyForConflict);

					String message = "There is a schedule conflict, you cannot register this session. Please check.  \nConflict session: "
							+ (activityList != null ? activityList.getEAC_ActivityName() : "");
					showAlert(message);
				}
				else {
					onRegisterButtonClicked();
				}
				// The dialog closes in both outcomes.
				dialog.dismiss();
			}

		});
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});

		dialog.show();
	}

}
