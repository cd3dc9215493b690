/*
 * Shows the details of one presentation, chosen by the "PresentationKey" argument. The data comes
 * from the current event's presentations.json, which Gson parses from the app's files directory.
 * onCreateView picks the matching entry, moving its times into the device time zone when that
 * setting is on. setPresentationUI then fills the layout: title, date, times, HTML sections,
 * presenters, rooms, surveys and the linked session. It also wires the rating bar, which reads
 * RatePresentation.json and posts new ratings, and the notes and calendar rows. A calendar tap
 * runs through addToFavrite and ReminderAfterAccept. Together they toggle a row in the
 * Presentation_Favorite table and add or delete a device calendar event with an optional reminder.
 * Shared fields carry state between these steps: the tapped view and favorite state across a
 * permission request, the chosen reminder minutes, and the raw UTC start and end strings.
 */
package com.pelnemex.eventapp.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.SurveyTypes;
import com.pelnemex.eventapp.eventpediabetaModule.TouchImageViewActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.PresentationsModel;
import com.pelnemex.eventapp.models.PresentersModel;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited mainFragmentActivity for header labels and fragment navigation, and the
 * inherited imageLoader for presenter pictures.
 */
public class PresentationsInfoFragment extends BaseFragment {
	/**
	 * Theme for the current event, set in onCreateView. Its colours are read by setPresentationUI,
	 * showMessage and showAlert, so those must run after onCreateView.
	 */
	Theme thm = null;
	/**
	 * Parsed presentations file. onCreateView resets it to null unless it has a non-empty
	 * presentation list and a settings object.
	 */
	PresentationsModel presentationsModel;
	/**
	 * Labels and display flags from the presentations file. Any non-null model kept by
	 * onCreateView has non-null settings, so this is non-null whenever setPresentationUI runs.
	 */
	PresentationsModel.Settings settingObj;
	GsonBuilder builder = null;
	Gson gson = null;
	String eventKey;
	ApplicationResource AppResource = null;
	View presentationsInfoView;
	/**
	 * Entry whose EventPresentationKey matches presentationKey. It stays null when nothing
	 * matches, and then the layout is returned unfilled.
	 */
	PresentationsModel.Presentations presentationsObj = null;
	/**
	 * headerLabel is the page heading chosen in onCreateView. It is passed to the notes screen as
	 * PROFILE_TYPE.
	 */
	String presentationKey, headerLabel;
	/**
	 * Set when a stored rating above 0 is shown or a rating is posted. The touch listener uses it
	 * with PreviousRating to let a touch on the current value reset the bar.
	 */
	boolean isChanged = false;
	/**
	 * Start and end time text shown in the time view. The notes screen reuses it as
	 * ACTIVITY_START_TIME_END_TIME.
	 */
	String presentTime = "";
	/**
	 * Raw start and end strings copied from the presentation. ReminderAfterAccept parses them with
	 * the pattern "yyyy-MM-dd HH:mm:ss" to build the calendar event times.
	 */
	String StartDateTimeUTC, EndDateTimeUTC;
	/**
	 * Shared handle from DatabaseManager. Each openDatabase call in this class is paired with a
	 * closeDatabase call on the same path.
	 */
	SQLiteDatabase db1 = null;

	RatingBar ratingBar;
	/**
	 * Reminder lead time in minutes, set by the reminder dialog before ReminderAfterAccept runs.
	 * It is 10, 30, 60, 120 or 0, and 0 means no HAS_ALARM flag and no reminder row.
	 */
	int MinutesReminder = 0;
	/**
	 * Rating last loaded from file or last posted. An online change equal to this value clears the
	 * rating to 0.
	 */
	float PreviousRating = 0;

	/**
	 * The tapped calendar row and whether a favorite row already existed. They are saved before a
	 * permission request so onRequestPermissionsResult can finish the same toggle.
	 */
	View calView = null;
	boolean isAdded = false;

	/**
	 * Joins every line of the file, appending the platform line separator after each one,
	 * including the last. For example, a file holding "a" and "b" on two lines yields "a",
	 * separator, "b", separator. The scanner is closed in the finally block even when reading
	 * throws.
	 */
	private String readFile(File file) throws IOException {
		// Starting capacity is the file size in bytes, cast to int.
		StringBuilder fileContents = new StringBuilder((int) file.length());
		Scanner scanner = new Scanner(file);
		String lineSeparator = System.getProperty("line.separator");

		try {
			while (scanner.hasNextLine()) {
				fileContents.append(scanner.nextLine() + lineSeparator);
			}
			return fileContents.toString();
		} finally {
			scanner.close();
		}
	}

	/**
	 * One-button dialog telling the user that there is no presentation content. onCreateView shows
	 * it when the file is missing or has no usable data. The cancel button and title are hidden,
	 * and OK only dismisses the dialog.
	 */
	public void showMessage() {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// Makes the window background transparent so the dialog_box layout supplies the
			// visible shape. A failure here is only logged and the dialog still shows.
			dialog.getWindow()
					.setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.setText("OK");
		ok.requestFocus();
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		ok.setTextColor(thm.getHeaderBackColor());
		cancel.setVisibility(View.GONE);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.GONE);

		message.setText("This feature is not currently setup or has no content. Please check later.");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		presentationsInfoView = inflater.inflate(
				R.layout.presentation_info_layout, null);

		AppResource = ApplicationResource.getInstance(getActivity()
				.getApplicationContext());

		// The event key names the sub-folder of the files directory that holds every JSON file
		// read in this class.
		eventKey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		thm = Theme.getInstance(getActivity(), eventKey);

		builder = new GsonBuilder();
		gson = builder.create();
		// Resolves to <filesDir>/<eventKey>/presentations.json.
		File yourFile = new File(getActivity().getApplicationContext()
				.getFilesDir().toString(), "/" + eventKey
				+ "/presentations.json");
		try {

			// A missing file leaves presentationsModel null, so the check below shows the
			// no-content message.
			if (yourFile.exists()) {
				FileReader presentationsReader = new FileReader(yourFile);
				try {
					presentationsModel = gson.fromJson(presentationsReader,
							PresentationsModel.class);
				} finally {
					try {
						presentationsReader.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
			// Keeps the model only if it has a non-null, non-empty presentation list and non-null
			// settings. For example, a file with an empty list nulls the model and shows the
			// dialog.
			if (presentationsModel == null
					|| !(presentationsModel.getPresentationsArrayList() != null
					&& presentationsModel.getPresentationsArrayList().size() > 0 && presentationsModel
					.getSettingObj() != null)) {
				presentationsModel = null;
				showMessage();
			}
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		// The caller must supply "PresentationKey" in the arguments. Entries are matched against
		// it case-insensitively.
		presentationKey = getArguments().getString("PresentationKey");

		if (presentationsModel != null) {
			settingObj = presentationsModel.getSettingObj();
			// Uses the configured profile page heading when NetworkCheck.nullCheck accepts it,
			// otherwise the literal "Presentation". The same text becomes headerLabel.
			if (settingObj != null
					&& NetworkCheck.nullCheck(settingObj.getProfilePageHeading())) {
				mainFragmentActivity.setHeaderLabel(settingObj
						.getProfilePageHeading());
				headerLabel = settingObj.getProfilePageHeading();

			} else {
				mainFragmentActivity.setHeaderLabel("Presentation");
				headerLabel = "Presentation";
			}
			// The first case-insensitive key match wins, and the loop breaks on it.
			for (PresentationsModel.Presentations presentations : presentationsModel
					.getPresentationsArrayList()) {
				if (presentations.getEventPresentationKey().equalsIgnoreCase(
						presentationKey)) {
					// Rewrites the matched entry in place. Start and end times become device-local
					// "hh:mm a" strings built from the UTC fields. The date is replaced only when
					// the conversion returns non-null.
					if (ApplicationSettingClass.useDeviceTimeZone) {
						if (presentations.getStartDateTimeUTC() != null) {
							presentations.setStartTime(NetworkCheck
									.getTimeInDeviceTimeZone(
											presentations.getStartDateTimeUTC(),
											"hh:mm a"));

							if (NetworkCheck
									.getDateInDeviceTimeZone(
											presentations
													.getStartDateTimeUTC(),
											presentations
													.getPresentationDate()) != null) {
								presentations
										.setPresentationDate(NetworkCheck
												.getDateInDeviceTimeZone(
														presentations
																.getStartDateTimeUTC(),
														presentations
																.getPresentationDate()));
							}
						}
						if (presentations.getEndDateTimeUTC() != null) {
							presentations.setEndTime(NetworkCheck
									.getTimeInDeviceTimeZone(
											presentations.getEndDateTimeUTC(),
											"hh:mm a"));

						}
					}

					presentationsObj = presentations;
					break;
				}
			}
		}

		// The whole screen is filled only when a matching presentation was found.
		if (presentationsObj != null) {
			setPresentationUI();
		}
		return presentationsInfoView;

	}

	/**
	 * Fills every section of the layout from presentationsObj and settingObj and attaches all
	 * click, touch and rating listeners. It also copies the UTC start and end strings that
	 * ReminderAfterAccept needs later.
	 */
	private void setPresentationUI() {
		TextView presentationName = (TextView) presentationsInfoView
				.findViewById(R.id.presentation_name);
		TextView presentationTitle = (TextView) presentationsInfoView
				.findViewById(R.id.presentation_title);
		TextView employer = (TextView) presentationsInfoView
				.findViewById(R.id.presentation_employer);
		LinearLayout context = (LinearLayout) presentationsInfoView
				.findViewById(R.id.inner_content);

		context.setBackgroundColor(thm.getPageBackColor());

		ratingBar = (RatingBar) presentationsInfoView
				.findViewById(R.id.ratingBar);

		LinearLayout notesLayout = (LinearLayout) presentationsInfoView
				.findViewById(R.id.layout_notes);
		ImageView imgNotes = (ImageView) presentationsInfoView
				.findViewById(R.id.noteTrack);
		// Grey is the default notes icon. It switches to blue below only when a non-blank note
		// exists for this presentation.
		imgNotes.setImageResource(R.drawable.grey_notes);
		String mFilePath = getActivity().getFilesDir().toString() + "/"
				+ eventKey;

		StartDateTimeUTC = presentationsObj.getStartDateTimeUTC();
		EndDateTimeUTC = presentationsObj.getEndDateTimeUTC();

		// Reads the soft-delete flag of this presentation's favorite row. "0" means currently
		// favorited, so the icon is blue. Any other value shows grey, and with no row the layout's
		// own image stays.
		db1 = DatabaseManager.getInstance().openDatabase();
		Cursor cursor1 = db1.query("Presentation_Favorite",
				new String[] { "Presentation_Is_Deleted_" },
				"Presentation_Key = ? and Event_Key = ?", new String[] {
						presentationKey, eventKey }, null, null, null);
		cursor1.moveToFirst();
		if (cursor1.getCount() > 0) {

			ImageView imgCal = (ImageView) presentationsInfoView
					.findViewById(R.id.imgAddCalender);
			if (cursor1.getString(0).equalsIgnoreCase("0")) {
				imgCal.setImageResource(R.drawable.blue_calendar_added);
			} else {
				imgCal.setImageResource(R.drawable.grey_calendar);
			}
		}
		cursor1.close();
		DatabaseManager.getInstance().closeDatabase();
		LinearLayout layoutCal = (LinearLayout) presentationsInfoView
				.findViewById(R.id.layout_cal);
		// A tap toggles the favorite. If a row exists, addToFavrite is called with isfav true,
		// which flips its deleted flag. Otherwise a new favorite is added. On API 23 and up, both
		// calendar permissions must be granted. If not, they are requested with code 1 and the
		// work resumes in onRequestPermissionsResult using calView and isAdded.
		layoutCal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				db1 = DatabaseManager.getInstance().openDatabase();
				Cursor cursor1 = db1.query("Presentation_Favorite", null,
						"Presentation_Key = ? and Event_Key = ?",
						new String[] { presentationKey, eventKey }, null, null,
						null);
				if (cursor1.getCount() > 0) {
					cursor1.close();
					// Saved before a possible permission request so the result callback can call
					// addToFavrite with the same view and state.
					calView = v;
					isAdded = true;
					if (Build.VERSION.SDK_INT >= 23) {
						if (ContextCompat.checkSelfPermission(getActivity(),
								Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
								&& ContextCompat
										.checkSelfPermission(
												getActivity(),
												Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
							addToFavrite(v, true, true);
						} else {
							requestPermissions(
									new String[] {
											Manifest.permission.READ_CALENDAR,
											Manifest.permission.WRITE_CALENDAR },
									1);
						}
					} else {
						addToFavrite(v, true, true);
					}
				} else {
					calView = v;
					isAdded = false;
					if (Build.VERSION.SDK_INT >= 23) {
						if (ContextCompat.checkSelfPermission(getActivity(),
								Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
								&& ContextCompat
										.checkSelfPermission(
												getActivity(),
												Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
							addToFavrite(v, false, true);
						} else {
							requestPermissions(
									new String[] {
											Manifest.permission.READ_CALENDAR,
											Manifest.permission.WRITE_CALENDAR },
									1);
						}
					} else {
						addToFavrite(v, false, true);
					}
				}

				cursor1.close();
				DatabaseManager.getInstance().closeDatabase();

			}
		});

		// Looks for a note in <eventKey>/PresentationsNotes.json. The first entry whose profile
		// key equals presentationKey and whose event key equals eventKey decides the icon: blue
		// when its trimmed note is non-empty, grey otherwise.
		NotesModel notesobj_temp = null;
		File Note = new File(mFilePath, "PresentationsNotes.json");

		if (Note.exists()) {
			try {

				FileReader noteReader = new FileReader(Note);
				try {
					notesobj_temp = gson.fromJson(noteReader,
							NotesModel.class);
				} finally {
					noteReader.close();
				}

			} catch (Exception e) {
				// An unreadable notes file is only logged, leaving notesobj_temp null and the icon
				// grey.
				e.printStackTrace();
			}

			try {
				if (notesobj_temp != null) {
					for (NotesModel.Notes temp_note : notesobj_temp.notes) {
						if (temp_note.getProfileKey().equals(presentationKey)
								&& temp_note.getEventKey().equals(eventKey)) {
							if (temp_note.getNote().trim().length() > 0) {
								imgNotes.setImageResource(R.drawable.blue_notes_added);
							} else {
								imgNotes.setImageResource(R.drawable.grey_notes);
							}
							break;
						}
					}
				} else {
					imgNotes.setImageResource(R.drawable.grey_notes);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			imgNotes.setImageResource(R.drawable.grey_notes);
		}

		// The rating bar appears only when settings enable ratings. Its start value comes from
		// RatePresentation.json, which holds an object with a "Rate" array of single-key objects
		// mapping presentation keys to rating strings.
		if (settingObj != null && settingObj.isShowRating()) {
			ratingBar.setVisibility(View.VISIBLE);
			File Rate = new File(getActivity().getFilesDir() + "/" + eventKey,
					"RatePresentation.json");

			try {
				if (Rate.exists()) {
					StringBuilder strVal = NetworkCheck.getStringFromJsonFile(
							getActivity(), eventKey, "RatePresentation");
					if (strVal != null && strVal.length() > 0) {
						try {
							JSONObject jsonObj = new JSONObject(
									strVal.toString());

							JSONArray jArr = jsonObj.getJSONArray("Rate");
							for (int i = 0; i < jArr.length(); i++) {
								JSONObject jsonObj1 = jArr.getJSONObject(i);

								// isNull is true both for a missing key and for a JSON null, so
								// only entries with a real value for this presentation are used.
								// The first such entry wins.
								if (!jsonObj1.isNull(presentationKey)) {
									PreviousRating = Float.parseFloat(jsonObj1
											.getString(presentationKey));
									// Only a stored rating above 0 arms isChanged, which lets a
									// touch on the same value reset the bar.
									if (PreviousRating > 0) {
										isChanged = true;
									}
									ratingBar.setRating(Float
											.parseFloat(jsonObj1
													.getString(presentationKey)));
									break;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			ratingBar.setVisibility(View.GONE);
		}

		// When the bar still shows the rating last loaded or posted, a touch first resets it to 0
		// and disarms isChanged. Returning false passes the touch on to the RatingBar, so its own
		// handling and the change listener still run.
		ratingBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isChanged && PreviousRating == ratingBar.getRating()) {
					isChanged = false;
					ratingBar.setRating(0);
				}
				return false;
			}
		});

		ratingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Only user-made changes are handled. The setRating calls inside this
						// listener report fromUser false and so cause no posting.
						if (fromUser) {

							// When checkNetworkConnection is false, or
							// checkNetworkConnectionWithWifi is false, the alert is shown and the
							// bar is put back to the locally stored rating. Only when both are
							// true is the new rating posted.
							boolean isConnected = NetworkCheck
									.checkNetworkConnection(getActivity());
							boolean isConnectedWithWifi = NetworkCheck
									.checkNetworkConnectionWithWifi(getActivity());
							if (!isConnected) {
								showAlert();
								// restore the rating saved locally
								float savedRating = 0;
								File Rate = new File(getActivity()
										.getFilesDir() + "/" + eventKey,
										"RatePresentation.json");

								try {
									if (Rate.exists()) {
										StringBuilder strVal = NetworkCheck
												.getStringFromJsonFile(
														getActivity(),
														eventKey,
														"RatePresentation");
										if (strVal != null
												&& strVal.length() > 0) {
											try {
												JSONObject jsonObj = new JSONObject(
														strVal.toString());

												JSONArray jArr = jsonObj
														.getJSONArray("Rate");
												for (int i = 0; i < jArr
														.length(); i++) {
													JSONObject jsonObj1 = jArr
															.getJSONObject(i);

													if (!jsonObj1
															.isNull(presentationKey)) {
														savedRating = Float
																.parseFloat(jsonObj1
																		.getString(presentationKey));
														ratingBar
																.setRating(savedRating);
														break;
													}
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Applied after the file lookup so the bar always ends on
								// savedRating, whichever path was taken.
								ratingBar.setRating(savedRating);
							} else if (!isConnectedWithWifi) {
								showAlert();
								// restore the rating saved locally
								float savedRating = 0;
								File Rate = new File(getActivity()
										.getFilesDir() + "/" + eventKey,
										"RatePresentation.json");

								try {
									if (Rate.exists()) {
										StringBuilder strVal = NetworkCheck
												.getStringFromJsonFile(
														getActivity(),
														eventKey,
														"RatePresentation");
										if (strVal != null
												&& strVal.length() > 0) {
											try {
												JSONObject jsonObj = new JSONObject(
														strVal.toString());

												JSONArray jArr = jsonObj
														.getJSONArray("Rate");
												for (int i = 0; i < jArr
														.length(); i++) {
													JSONObject jsonObj1 = jArr
															.getJSONObject(i);

													if (!jsonObj1
															.isNull(presentationKey)) {
														savedRating = Float
																.parseFloat(jsonObj1
																		.getString(presentationKey));
														ratingBar
																.setRating(savedRating);
														break;
													}
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Same restore as the branch above: the bar ends on the stored
								// rating or 0.
								ratingBar.setRating(savedRating);
							} else {
								// Picking the current value again clears the rating to 0. A user
								// change down to 0 from another value is raised to 1. For example,
								// previous 4 and pick 4 posts 0, while previous 2 and slide to 0
								// posts 1.
								if (rating == PreviousRating) {
									ratingBar.setRating(0);
									rating = 0;
								} else {
									if (rating == 0) {
										ratingBar.setRating(1);
										rating = 1;
									}
								}
								PreviousRating = rating;
								isChanged = true;
								try {
									// Builds {"EventKey": eventKey, "Ratings": [{"EntityKey",
									// "UserProfileKey", "DeviceID", "Rating"}]}. UserProfileKey is
									// "" when the stored member profile key is empty, and DeviceID
									// is the Settings.Secure ANDROID_ID.
									JSONObject tempRate = new JSONObject();
									JSONArray RateArr = new JSONArray();
									JSONObject RateObj = new JSONObject();

									tempRate.put("EventKey", eventKey);
									RateObj.put("EntityKey", presentationKey);
									RateObj.put(
											"UserProfileKey",
											TextUtils
													.isEmpty(writeRegistrationData
															.checkPreferencesClientRegisterGetMemberProfileKEY(
																	getActivity(),
																	ApplicationClass.ClientKey)) ? ""
													: writeRegistrationData
															.checkPreferencesClientRegisterGetMemberProfileKEY(
																	getActivity(),
																	ApplicationClass.ClientKey));
									RateObj.put(
											"DeviceID",
											Settings.Secure.getString(
													getActivity()
															.getContentResolver(),
													Settings.Secure.ANDROID_ID));
									RateObj.put("Rating", String.valueOf(rating));

									RateArr.put(RateObj);
									tempRate.put("Ratings", RateArr);
									// Endpoint is EventsUrl plus "Event/Presentation/Rate". The
									// task receives the JSON payload together with the
									// presentation key and rating string. Any exception while
									// building or starting it is only logged.
									String URL = ApplicationClass.EventsUrl
											+ "Event/Presentation/Rate";
									RatePostAsyncTask ratePostTask = new RatePostAsyncTask(
											getActivity(), eventKey,
											"Presentations", URL, tempRate
													.toString(),
											presentationKey,
											String.valueOf(rating));
									ratePostTask.execute();
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						}
					}
				});

		// The title row is hidden when NetworkCheck.nullCheck rejects the title.
		if (NetworkCheck.nullCheck(presentationsObj.getPresentationTitle())) {
			presentationName.setVisibility(View.VISIBLE);
			presentationName.setText(presentationsObj.getPresentationTitle());
		} else {
			presentationName.setVisibility(View.GONE);
		}

		String value = null;
		try {
			// A date containing "-" is formatted with the "-" separator argument, any other with
			// "+", producing a "EEEE, MMMM dd" string. If formatting throws, value stays null and
			// the date row is hidden below.
			if (presentationsObj.getPresentationDate().contains("-")) {
				value = NetworkCheck.getDateStringInStringFormat("-",
						presentationsObj.getPresentationDate(),
						"EEEE, MMMM dd");

			} else {
				value = NetworkCheck.getDateStringInStringFormat("+",
						presentationsObj.getPresentationDate(),
						"EEEE, MMMM dd");

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		if (NetworkCheck.nullCheck(value)) {
			presentationTitle.setVisibility(View.VISIBLE);
			presentationTitle.setText(value);
		} else {
			presentationTitle.setVisibility(View.GONE);
		}
		// start and end time
		if (NetworkCheck.nullCheck(presentationsObj.getStartTime())) {
			// Shows the start time alone, or the start and end times joined by one space. The same
			// text is kept in presentTime for the notes screen.
			employer.setVisibility(View.VISIBLE);
			if (NetworkCheck.nullCheck(presentationsObj.getEndTime())) {
				presentTime = presentationsObj.getStartTime() + " "
						+ presentationsObj.getEndTime();
			} else {
				presentTime = presentationsObj.getStartTime();
			}
			employer.setText(presentTime);
		} else {
			employer.setVisibility(View.GONE);
		}

		// Opens NoteAddEditFragment for this presentation. FILE_NAME matches the
		// PresentationsNotes.json file read above, and the screen also gets the title, formatted
		// date, time text, empty email and phone, and indicator "PT".
		notesLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("PROFILE_KEY", presentationKey);
				bundle.putString("EVENT_KEY", eventKey);
				bundle.putString("PROFILE_TYPE", headerLabel);
				bundle.putString("FILE_NAME", "PresentationsNotes");

				bundle.putString("SUBJECT_NAME",
						presentationsObj.getPresentationTitle());
				bundle.putString("ACTIVITY_FORMATED_DATE",
						presentationsObj.getFormattedDate());
				bundle.putString("ACTIVITY_START_TIME_END_TIME", presentTime);
				bundle.putString("EMAIL", "");
				bundle.putString("PHONE", "");

				bundle.putString("INDICATOR", "PT");

				Fragment profileNotes = new NoteAddEditFragment();
				profileNotes.setArguments(bundle);

				mainFragmentActivity.pushFragments(profileNotes, true, true,
						false);
			}
		});

		TextView txtDescription = (TextView) presentationsInfoView
				.findViewById(R.id.description_heading_txt);
		LinearLayout DescriptionLayout = (LinearLayout) presentationsInfoView
				.findViewById(R.id.ll_description_layout);
		TextView presentation_description_data = (TextView) presentationsInfoView
				.findViewById(R.id.presentation_EPR_Description);

		// The description section shows only when the description passes nullCheck. Its heading is
		// the configured label or "Description", in the theme's page text colour.
		if (NetworkCheck.nullCheck(presentationsObj.getDescription())) {
			txtDescription.setVisibility(View.VISIBLE);
			DescriptionLayout.setVisibility(View.VISIBLE);
			presentation_description_data.setVisibility(View.VISIBLE);

			txtDescription.setTextColor(thm.getPageForeColor());
			if (NetworkCheck.nullCheck(settingObj.getDescriptionLabel())) {
				txtDescription.setText(settingObj.getDescriptionLabel());
			} else {
				txtDescription.setText("Description");
			}
			presentation_description_data.setText(presentationsObj
					.getDescription());
		} else {
			txtDescription.setVisibility(View.GONE);
			DescriptionLayout.setVisibility(View.GONE);
			presentation_description_data.setVisibility(View.GONE);

		}

		LinearLayout summary_layout = (LinearLayout) presentationsInfoView
				.findViewById(R.id.ll_summary_layout);
		TextView summary_header_txt = (TextView) presentationsInfoView
				.findViewById(R.id.presentation_summary_header_textview);
		WebView summary_data_txt = (WebView) presentationsInfoView
				.findViewById(R.id.EPR_Summary_Webview);

		// The summary is HTML. It is wrapped by CustomFont's regular-font helper and loaded into
		// the WebView as UTF-8 text/html with an empty base URL.
		if (NetworkCheck.nullCheck(presentationsObj.getSummary())) {
			summary_layout.setVisibility(View.VISIBLE);

			summary_header_txt.setVisibility(View.VISIBLE);
			summary_header_txt.setTextColor(thm.getPageForeColor());
			summary_data_txt.setVisibility(View.VISIBLE);

			if (NetworkCheck.nullCheck(settingObj.getSummaryLabel())) {
				summary_header_txt.setText(settingObj.getSummaryLabel());
			} else {
				summary_header_txt.setText("Summary");
			}
			summary_data_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(presentationsObj.getSummary()), "text/html", "UTF-8", "null");

		} else {
			summary_layout.setVisibility(View.GONE);
		}

		LinearLayout detail_layout = (LinearLayout) presentationsInfoView
				.findViewById(R.id.ll_detail_layout);
		TextView detail_header_txt = (TextView) presentationsInfoView
				.findViewById(R.id.presentation_detail_header_textview);
		WebView detail_data_txt = (WebView) presentationsInfoView
				.findViewById(R.id.EPR_DetailInfo_WebView);

		// Same pattern as the summary for the detail info, with the configured label or "Detail
		// Info" as heading.
		if (NetworkCheck.nullCheck(presentationsObj.getDetailInfo())) {
			detail_layout.setVisibility(View.VISIBLE);

			detail_header_txt.setVisibility(View.VISIBLE);
			detail_data_txt.setVisibility(View.VISIBLE);

			detail_header_txt.setTextColor(thm.getPageForeColor());

			if (NetworkCheck.nullCheck(settingObj.getDetailInfoLabel())) {
				detail_header_txt.setText(settingObj.getDetailInfoLabel());
			} else {
				detail_header_txt.setText("Detail Info");
			}
			detail_data_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(presentationsObj.getDetailInfo()), "text/html", "UTF-8", "null");

		} else {
			detail_layout.setVisibility(View.GONE);
		}
		LinearLayout notes_section_layout = (LinearLayout) presentationsInfoView
				.findViewById(R.id.ll_notes_layout);
		TextView notes_heading = (TextView) presentationsInfoView
				.findViewById(R.id.presentation_notes_header_textview);
		WebView notes_data_txt = (WebView) presentationsInfoView
				.findViewById(R.id.presentation_notes_data_textview);

		// Same pattern for the notes HTML, with the configured label or "Notes" as heading. All
		// three notes views are hidden when there is no content.
		if (NetworkCheck.nullCheck(presentationsObj.getNotes())) {
			notes_section_layout.setVisibility(View.VISIBLE);
			notes_heading.setVisibility(View.VISIBLE);
			notes_heading.setTextColor(thm.getPageForeColor());
			notes_data_txt.setVisibility(View.VISIBLE);

			if (NetworkCheck.nullCheck(settingObj.getNotesLabel())) {
				notes_heading.setText(settingObj.getNotesLabel());
			} else {
				notes_heading.setText("Notes");
			}
			notes_data_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(presentationsObj.getNotes()), "text/html", "UTF-8", "null");

		} else {
			notes_section_layout.setVisibility(View.GONE);
			notes_heading.setVisibility(View.GONE);
			notes_data_txt.setVisibility(View.GONE);

		}

		LinearLayout document_list_layout = (LinearLayout) presentationsInfoView
				.findViewById(R.id.presentation_ll_document_list_layout);
		RelativeLayout document_list_header_layout = (RelativeLayout) presentationsInfoView
				.findViewById(R.id.rl_of_doc_header);
		TextView document_list_header_txt = (TextView) presentationsInfoView
				.findViewById(R.id.presentation_document_list_header_textview);

		TextView presenterText = (TextView) presentationsInfoView
				.findViewById(R.id.tvPrasenterLabel);
		LinearLayout presenterLayout = (LinearLayout) presentationsInfoView
				.findViewById(R.id.llPrasenterLayout);

		// Presenter rows are added only when settings allow presenters and this presentation lists
		// at least one. The document list views are hidden in both branches.
		if (settingObj.isDisplayPresenters()
				&& presentationsObj.getPresenterObj().getPresenterArrayList()
						.size() > 0) {
			document_list_layout.setVisibility(View.GONE);
			document_list_header_layout.setVisibility(View.GONE);
			document_list_header_txt.setVisibility(View.GONE);
			presenterLayout.setVisibility(View.VISIBLE);
			presenterText.setVisibility(View.VISIBLE);
			presenterText.setTextColor(thm.getPageForeColor());
			if (NetworkCheck.nullCheck(settingObj.getPresentersLabel())) {
				presenterText.setText(settingObj.getPresentersLabel());
			} else {
				presenterText.setText("Presenter");
			}

			// For each presenter, Presenters.json is read again to get the list-image flags. When
			// it is missing or invalid, both flags stay false and the image area is hidden.
			for (final PresentationsModel.Presenters.PresentationPresenter presenter : presentationsObj
					.getPresenterObj().getPresenterArrayList()) {
				boolean SPR_DisplayListImage = false;
				boolean SPR_DisplayListDefaultImage = false;
				PresentersModel presentersModel = null;
				File yourFile = new File(
						getActivity().getApplicationContext().getFilesDir()
								.toString(), "/" + eventKey
								+ "/Presenters.json");
				Gson gson = null;
				GsonBuilder builder = new GsonBuilder();
				gson = builder.create();
				try {
					FileReader presentersReader = new FileReader(yourFile);
					try {
						presentersModel = gson.fromJson(presentersReader,
								PresentersModel.class);
					} finally {
						try {
							presentersReader.close();
						} catch (IOException e9) {
							e9.printStackTrace();
						}
					}
				} catch (JsonSyntaxException e8) {
					e8.printStackTrace();
				} catch (JsonIOException e8) {
					e8.printStackTrace();
				} catch (FileNotFoundException e8) {
					e8.printStackTrace();
				}
				if (presentersModel != null
						&& presentersModel.getSetting() != null) {
					SPR_DisplayListImage = presentersModel.getSetting()
							.isSPR_DisplayListImage();
					SPR_DisplayListDefaultImage = presentersModel.getSetting()
							.isSPR_DisplayListDefaultImage();
				}
				LayoutInflater vi = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = vi.inflate(R.layout.presentation_list_layout, null);
				TextView presenter_name = (TextView) v
						.findViewById(R.id.tvPrasentationTitle);
				TextView presenter_Role = (TextView) v
						.findViewById(R.id.tvPrasentationDate);
				TextView presenterTime = (TextView) v
						.findViewById(R.id.tvPrasentationTime);
				presenterTime.setVisibility(View.GONE);
				LinearLayout list_layout = (LinearLayout) v
						.findViewById(R.id.presenterimageLayout);
				ImageView presenterimage = (ImageView) v
						.findViewById(R.id.presenter_image);
				try {
					String imageurlmob = getActivity()
							.getApplicationContext().getFilesDir().toString();
					presenterimage.setBackgroundColor(Color.TRANSPARENT);
					if (SPR_DisplayListImage
							&& presenter.getEPR_Image() != null
							&& !presenter.getEPR_Image().isEmpty()) {
						String imgurl = presenter.getEPR_Image().replace("\\",
								"/");
						list_layout.setVisibility(View.VISIBLE);
						imageLoader
								.displayImage(
										"file://" + imageurlmob + "/" + imgurl,
										presenterimage, new ImageLoadingListener() {

											@Override
											public void onLoadingCancelled(
													String imageUri, View view) {
											}

											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												ImageView setbitmap = (ImageView) view;
												setbitmap
														.setImageBitmap(getCircularBitmap(
																loadedImage, setbitmap, 100));

											}

											@Override
											public void onLoadingFailed(
													String imageUri, View view,
													FailReason failReason) {
											}

											@Override
											public void onLoadingStarted(
													String imageUri, View view) {
												Bitmap bm = BitmapFactory.decodeResource(
														getActivity()
																.getApplicationContext()
																.getResources(),
														R.drawable.default_persion);

												ImageView setbitmap = (ImageView) view;
												setbitmap
														.setImageBitmap(getCircularBitmap(
																bm, setbitmap, 100));
											}

										});
					} else if (SPR_DisplayListDefaultImage) {
						presenterimage.setVisibility(View.VISIBLE);
						list_layout.setVisibility(View.VISIBLE);
						imageLoader
								.displayImage(
										"",
										presenterimage, new ImageLoadingListener() {

											@Override
											public void onLoadingCancelled(
													String imageUri, View view) {
											}

											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												if(TextUtils.isEmpty(imageUri))
												{
													Bitmap bm = BitmapFactory.decodeResource(
															getActivity()
																	.getApplicationContext()
																	.getResources(),
															R.drawable.default_persion);
													ImageView setbitmap = (ImageView) view;
													setbitmap
															.setImageBitmap(getCircularBitmap(
																	bm, setbitmap, 100));
												}else
												{
													ImageView setbitmap = (ImageView) view;
													setbitmap
															.setImageBitmap(getCircularBitmap(
																	loadedImage, setbitmap, 100));
												}
											}

											@Override
											public void onLoadingFailed(
													String imageUri, View view,
													FailReason failReason) {
												Bitmap bm = BitmapFactory.decodeResource(
														getActivity()
																.getApplicationContext()
																.getResources(),
														R.drawable.default_persion);
												ImageView setbitmap = (ImageView) view;
												setbitmap
														.setImageBitmap(getCircularBitmap(
																bm, setbitmap, 100));
											}

											@Override
											public void onLoadingStarted(
													String imageUri, View view) {
												Bitmap bm = BitmapFactory.decodeResource(
														getActivity()
																.getApplicationContext()
																.getResources(),
														R.drawable.default_persion);

												ImageView setbitmap = (ImageView) view;
												setbitmap
														.setImageBitmap(getCircularBitmap(
																bm, setbitmap, 100));

											}

										});
					} else {
						list_layout.setVisibility(View.GONE);
					}

				} catch (Exception e) {

				}
				// Name shows first and last name separated by a space, or the first name alone.
				// The row hides the name when there is no first name, even if a last name exists.
				if (NetworkCheck.nullCheck(presenter.getEPR_FirstName())) {
					presenter_name.setVisibility(View.VISIBLE);

					String LastName = "";

					if (NetworkCheck.nullCheck(presenter.getEPR_LastName())) {
						LastName = presenter.getEPR_FirstName() + " "
								+ presenter.getEPR_LastName();
					} else {
						LastName = presenter.getEPR_FirstName();
					}

					presenter_name.setText(LastName);
				} else {
					presenter_name.setVisibility(View.GONE);
				}
				if (NetworkCheck.nullCheck(presenter.getEPR_Title())) {
					presenter_Role.setVisibility(View.VISIBLE);
					presenter_Role.setText(presenter.getEPR_Title());
				} else {
					presenter_Role.setVisibility(View.GONE);
				}

				presenterLayout.addView(v);
				// A tap opens PresenterInfo for this presenter's key with "flag" false.
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Fragment presenter_info = new PresenterInfo();
						Bundle arg = new Bundle();
						arg.putString("PresenterKey",
								presenter.getPresenterKey());
						arg.putBoolean("flag", false);
						presenter_info.setArguments(arg);
						mainFragmentActivity.pushFragments(presenter_info,
								true, true, false);
					}
				});

			}
		} else {
			presenterLayout.setVisibility(View.GONE);
			presenterText.setVisibility(View.GONE);
			document_list_layout.setVisibility(View.GONE);
			document_list_header_layout.setVisibility(View.GONE);
			document_list_header_txt.setVisibility(View.GONE);
		}

		TextView activitiesTitle = (TextView) presentationsInfoView
				.findViewById(R.id.tvActivitiesLabel);
		LinearLayout activitiesLayout = (LinearLayout) presentationsInfoView
				.findViewById(R.id.llActivitiesLayout);
		// The sessions block, with rooms, surveys and the linked session row, is built only when
		// the presentation has a non-null activity name.
		if (presentationsObj.getActivityName() != null) {
			activitiesLayout.setVisibility(View.VISIBLE);
			activitiesTitle.setVisibility(View.VISIBLE);
			activitiesTitle.setText("Sessions");
			activitiesTitle.setTextColor(thm.getPageForeColor());

			TextView SurArrow1 = (TextView) presentationsInfoView
					.findViewById(R.id.locView);
			LinearLayout ll_track = (LinearLayout) presentationsInfoView
					.findViewById(R.id.ll_track_base_laout);
			TextView SurArrow = (TextView) presentationsInfoView
					.findViewById(R.id.surView);
			// Adds one row per room. The map logo shows only when EventMapKEY is non-blank. The
			// location arrow is shown on every row.
			if (presentationsObj.getRoomsArrayList() != null
					&& presentationsObj.getRoomsArrayList().size() > 0) {
				ll_track.setVisibility(View.VISIBLE);
				SurArrow1.setVisibility(View.GONE);

				for (final PresentationsModel.Rooms rooms : presentationsObj
						.getRoomsArrayList()) {
					final LayoutInflater vi = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final View v = vi.inflate(R.layout.exb_booths_list, null);

					ImageView boothLogo = (ImageView) v
							.findViewById(R.id.imageView3);

					TextView boothName = (TextView) v
							.findViewById(R.id.txtBoothName);
					TextView tvmapkey = (TextView) v.findViewById(R.id.mapkey);
					TextView tvcordkey = (TextView) v.findViewById(R.id.cordkey);
					ImageView tvmaparrow = (ImageView) v
							.findViewById(R.id.ivRoomLocation);
					tvmaparrow.setVisibility(View.VISIBLE);
					if (rooms.getEventMapKEY() != null
							&& rooms.getEventMapKEY().trim().length() > 0) {
						boothLogo.setVisibility(View.VISIBLE);
					} else {
						boothLogo.setVisibility(View.GONE);

					}
					if (NetworkCheck.nullCheck(rooms.getName())) {
						boothName.setVisibility(View.VISIBLE);
						if (rooms.getEventMapKEY() != null
								&& rooms.getEventMapKEY().trim().length() > 0) {
							String text = rooms.getName().toString();

							SpannableString content = new SpannableString(text);
							boothName.setText(content);
						} else {
							boothName.setText(rooms.getName());

						}

					} else {
						boothName.setVisibility(View.GONE);
					}
					ll_track.addView(v);
					// With a map key, a tap opens TouchImageViewActivity with the map, coordinate
					// and activity keys and sets flagUserComeFrom to "ACTIVITY_INFO". Without one,
					// the first tap disables the row.
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (rooms.getEventMapKEY() != null
									&& rooms.getEventMapKEY().trim().length() > 0) {
								Bundle args = new Bundle();
								args.putString("MapKey",
										rooms.getEventMapKEY());
								args.putString("CoordKey",
										rooms.getImageMapCoordinateKEY());
								args.putString("ActivityKey",
										rooms.getActivityKEY());
								args.putString("displayName",
										presentationsObj.getActivityName());
								BaseFragment exhibitorProfile = new TouchImageViewActivity();
								exhibitorProfile.setArguments(args);
								((ApplicationClass) getActivity()
										.getApplication()).flagUserComeFrom = "ACTIVITY_INFO";
								mainFragmentActivity.pushFragments(
										exhibitorProfile, true, true, false);

							} else {
								v.setClickable(false);
								v.setEnabled(false);
							}
						}
					});
				}

			}

			try {

				// A non-null empty survey mapping list hides the survey area. Any other list shows
				// it and builds the survey row. Exceptions anywhere in this block are only logged.
				if (presentationsObj.getSurveyMappings() != null
						&& presentationsObj.getSurveyMappings().size() == 0) {
					LinearLayout layoutSurvey = (LinearLayout) presentationsInfoView
							.findViewById(R.id.surwayLayout);
					layoutSurvey.setVisibility(View.GONE);
				} else {
					LinearLayout layoutSurvey = (LinearLayout) presentationsInfoView
							.findViewById(R.id.surveyLayout);
					layoutSurvey.setVisibility(View.VISIBLE);

					JSONArray jArr = null;

					try {

						// SurveyResponses.json is parsed as a top-level JSON array. If it is
						// missing, empty or invalid, jArr stays null and no survey counts as
						// completed.
						File file = new File(getActivity().getFilesDir()
								+ "/" + eventKey, "SurveyResponses.json");
						StringBuilder strVal = null;
						if (file.exists()) {
							strVal = NetworkCheck.getStringFromJsonFile(
									getActivity(), eventKey, "SurveyResponses");
						}
						try {
							if (strVal != null && strVal.toString().length() != 0)
							jArr = new JSONArray(strVal.toString());

						} catch (Exception e1) {

							e1.printStackTrace();
						}
					} catch (Exception e) {

					}

					// Counts mappings that have a saved response with the same SurveyMappingKEY.
					// The count keeps growing across iterations and is compared with the mapping
					// count after each one.
					int completedSurveyCount = 0;
					for (PresentationsModel.Presentations.SurveyMappings mapping : presentationsObj
							.getSurveyMappings()) {

						LayoutInflater inflater = LayoutInflater
								.from(getActivity());
						View child = inflater.inflate(
								R.layout.layout_survey_item, null);
						TextView activity_Survay = (TextView) child
								.findViewById(R.id.activity_Survay);
						TextView txt_SMA_SurveyMappingKEY = (TextView) child
								.findViewById(R.id.txt_SMA_SurveyMappingKEY);
						TextView txt_SMA_ClientSurveyKEY = (TextView) child
								.findViewById(R.id.txt_SMA_ClientSurveyKEY);
						TextView txt_jsonSMA_SMA_SurveMappingKEY = (TextView) child
								.findViewById(R.id.txt_SurveyMappingKeyOfJson);
						ImageView right_arrow = (ImageView) child
								.findViewById(R.id.imageView2);
						RelativeLayout rel_survey_item = (RelativeLayout) child
								.findViewById(R.id.rel_survey_item);

						activity_Survay.setText("Survey");

						txt_SMA_SurveyMappingKEY
								.setText(mapping.getSMA_SurveyMappingKEY());
						txt_SMA_ClientSurveyKEY
								.setText(mapping.getSMA_ClientSurveyKEY());
						txt_jsonSMA_SMA_SurveMappingKEY
								.setText(mapping.getSMA_SurveyMappingKEY());

						// With exactly one mapping, a tap opens the Survey screen directly. Its
						// keys are read back from the row's text views, and the question counter
						// is reset to -1 first. With several mappings, SurveyTypes opens instead,
						// receiving the whole presentation serialized by Gson as "SurveyData".
						rel_survey_item.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if ((presentationsObj.getSurveyMappings().size() == 1)) {
									BaseFragment GiveTestfragment = new Survey();
									Bundle b = new Bundle();
									b.putString("SurveyType", "Presentation");
									b.putString("Activityflag", "true");
									b.putString("HeaderNmae", "Survey");
									b.putString("ActivityKey",
											presentationsObj
													.getEventPresentationKey());
									b.putString(
											"SMA_SurveyMappingKEY",
											txt_SMA_SurveyMappingKEY.getText()
													.toString());
									b.putString(
											"SMA_ClientSurveyKEY",
											txt_SMA_ClientSurveyKEY.getText()
													.toString());
									GiveTestfragment.setArguments(b);
									((ApplicationClass) getActivity()
											.getApplication())
											.setQuestionCounter(-1);

									mainFragmentActivity.pushFragments(
											GiveTestfragment, true, true,
											false);
								}

								else {
									BaseFragment surveyTypesFragment = new SurveyTypes();
									Bundle b = new Bundle();
									b.putString("Name", "Survey");
									GsonBuilder builder = new GsonBuilder();
									Gson gson = builder.create();
									b.putString("SurveyData",
											gson.toJson(presentationsObj));
									b.putString("ActivityKey",
											presentationsObj
													.getEventPresentationKey());
									b.putString("SurveyType", "Presentation");
									b.putString("Activityflag", "true");
									b.putString("HeaderNmae", "Survey");

									surveyTypesFragment.setArguments(b);
									mainFragmentActivity.pushFragments(
											surveyTypesFragment, true, true,
											false);
								}

							}
						});

						// Each mapping counts at most once, thanks to the break on its first
						// matching response.
						if (jArr != null) {
							for (int i = 0; i < jArr.length(); i++) {
								JSONObject jsonObj1 = jArr.getJSONObject(i);
								String SMA_SMA_SurveMappingKEY = jsonObj1
										.getString("SurveyMappingKEY");
								if (SMA_SMA_SurveMappingKEY.equals(mapping
										.getSMA_SurveyMappingKEY())) {
									completedSurveyCount++;
									break;
								}

							}
						}

						// The row is marked "Survey Completed" and made unclickable only once
						// every mapping has a response. For example, with 2 mappings and responses
						// for both, the count reaches 2 on the second pass.
						if (completedSurveyCount == presentationsObj
								.getSurveyMappings().size()) {
							rel_survey_item.setClickable(false);
							activity_Survay.setTextColor(getResources()
									.getColor(R.color.SILVER_APP));
							right_arrow.setVisibility(View.GONE);
							activity_Survay.setText("Survey Completed");
						}

						// Clearing before adding leaves the layout with only the row built in the
						// latest iteration. That row carries the completion state counted over all
						// mappings so far.
						layoutSurvey.removeAllViews();
						layoutSurvey.addView(child);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Adds one row naming the linked session. Its date and time views are hidden.
			LayoutInflater vi = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = vi.inflate(R.layout.presentation_list_layout, null);
			TextView text1 = (TextView) v.findViewById(R.id.tvPrasentationTitle);
			TextView text2 = (TextView) v.findViewById(R.id.tvPrasentationDate);
			text2.setVisibility(View.GONE);
			TextView text3 = (TextView) v.findViewById(R.id.tvPrasentationTime);
			text3.setVisibility(View.GONE);
			if (NetworkCheck.nullCheck(presentationsObj.getActivityName())) {
				activitiesTitle.setVisibility(View.VISIBLE);
				text1.setText(presentationsObj.getActivityName());
			} else {
				text1.setVisibility(View.GONE);
			}
			activitiesLayout.addView(v);

			// A tap opens ActivityInfo for the presentation's EventActivityKey when it is
			// non-blank. Otherwise the first tap disables the row.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if ((presentationsObj.getEventActivityKey() != null)
							&& presentationsObj.getEventActivityKey().trim()
									.length() > 0) {
						Fragment fragment = new ActivityInfo();
						Bundle bundle = new Bundle();
						bundle.putString("ActivityKey",
								presentationsObj.getEventActivityKey());
						bundle.putBoolean("ComeFromMap", false);
						bundle.putBoolean("isActivtyList", false);

						bundle.putString("flag", "");
						fragment.setArguments(bundle);
						mainFragmentActivity.pushFragments(fragment, true,
								true, false);
					} else {
						v.setClickable(false);
						v.setEnabled(false);
					}
				}

			});

		} else {
			activitiesLayout.setVisibility(View.GONE);
			activitiesTitle.setVisibility(View.GONE);
		}

	}

	/**
	 * Handles request code 1 from the calendar row. When both calendar permissions are granted,
	 * the favorite toggle runs with calendar access. Otherwise it still runs with flagCalender
	 * false, so only the database row changes. An empty result array does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 1: {
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					addToFavrite(calView, isAdded, true);
				} else {
					addToFavrite(calView, isAdded, false);
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
				return;
			}

		}

		}
	}

	/**
	 * Toggles or creates the favorite for this presentation. With isfav, the stored device
	 * calendar event is deleted when calendar access is allowed, then Presentation_Is_Deleted_ is
	 * flipped and the sync flag set. A flip to removed shows a message. A flip back to active
	 * continues like a new favorite: the reminder dialog when calendar access is allowed,
	 * otherwise a direct ReminderAfterAccept with no reminder. ReminderAfterAccept then rewrites
	 * the row.
	 */
	private void addToFavrite(final View v, final Boolean isfav,
			final Boolean flagCalender) {
		if (isfav) {

			// Already favorited: remove the device calendar event stored for it
			SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();

			Cursor cursor = db1.query("Presentation_Favorite",
					new String[] { "Presentation_EventId" },
					"Presentation_Key = ? and Event_Key = ?", new String[] {
							presentationKey, eventKey }, null, null, null);
			cursor.moveToFirst();

			try {
				if (cursor.getCount() > 0) {
					if (cursor.getString(0) != null) {
						if (flagCalender) {
							// Before API 14 the event is deleted through the provider URI from
							// returnCalenderEventUri, skipping a stored id of "0". From API 14 it
							// is deleted through CalendarContract Events. A non-numeric id throws
							// and is only logged.
							if (Build.VERSION.SDK_INT < 14) {
								Uri uri1 = ContentUris.withAppendedId(
										Uri.parse(returnCalenderEventUri()),
										Long.parseLong(cursor.getString(0)));
								if (!cursor.getString(0).equals("0")) {
									getActivity().getContentResolver().delete(
											uri1, null, null);
								}
							} else {
								Uri uri1 = ContentUris.withAppendedId(
										Events.CONTENT_URI,
										Long.parseLong(cursor.getString(0)));
								getActivity().getContentResolver().delete(uri1,
										null, null);

							}
						}
					}

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Fetch the current deleted flag (0 or 1) from the same table
			String Remove_Prevoius_Fav = "0";

			try {
				Cursor cursor1 = db1.query("Presentation_Favorite",
						new String[] { "Presentation_Is_Deleted_" },
						"Presentation_Key = ? and Event_Key = ?", new String[] {
								presentationKey, eventKey }, null, null, null);
				cursor1.moveToFirst();
				if (cursor1.getCount() > 0) {

					if (cursor1.getString(0).equalsIgnoreCase("0")) {
						Remove_Prevoius_Fav = "0";
					} else {
						Remove_Prevoius_Fav = "1";
					}
				}
				cursor1.close();
			} catch (Exception ex) {
			}

			ContentValues content = null;
			long i = 0;
			try {
				content = new ContentValues();
				content.put("Presentation_Key", presentationKey);
				content.put("Event_Key", eventKey);

				// Flips the stored state: "0" (active) becomes "1" (removed), and anything else
				// becomes "0". Either way the sync flag is set to "1".
				if (Remove_Prevoius_Fav.equals("0")) {
					// Remove
					content.put("Presentation_Is_Deleted_", "1");
				} else {
					// Added
					content.put("Presentation_Is_Deleted_", "0");
				}

				content.put("Presentation_Sync_Flag", "1");

				i = db1.update("Presentation_Favorite", content,
						"Event_Key = ?" + " AND " + "Presentation_Key = ? ",
						new String[] { eventKey, presentationKey });
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Follow-up happens only when at least one row was updated. With no matching row,
			// nothing is shown and no dialog opens.
			if (i > 0) {

				if (Remove_Prevoius_Fav.equals("0")) {

					if (writeRegistrationData.checkPreferencesClientRegister(
							getActivity(), ApplicationClass.ClientKey)) {
						NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

					}

					// Removal message, then the calendar icon returns to grey.
					showMessage(getActivity(),
							"This item has been removed from the Calender");
					ImageView imgCal = (ImageView) presentationsInfoView
							.findViewById(R.id.imgAddCalender);
					imgCal.setImageResource(R.drawable.grey_calendar);

				} else {

					if (flagCalender) {
						// Item positions map to minutes in order: 0 to 10, 1 to 30, 2 to 60, 3 to
						// 120, 4 to 0. Every choice then calls ReminderAfterAccept, which adds the
						// event and favorite row.
						CharSequence[] items = { "10 Minutes", "30 minutes",
								"1 hour", "2 hours", "No Reminder" };
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(
								getActivity());
						LayoutInflater inflater = (LayoutInflater) getActivity()
								.getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
						View customTitleView = inflater.inflate(
								R.layout.custom_title, null);
						TextView messageText = (TextView) customTitleView
								.findViewById(R.id.txtCustomTitle);
						messageText
								.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
						alt_bld.setCustomTitle(customTitleView);
						alt_bld.setItems(items,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int item) {

										switch (item) {
										case 0:
											MinutesReminder = 10;
											ReminderAfterAccept(v, flagCalender);
											break;
										case 1:
											MinutesReminder = 30;

											ReminderAfterAccept(v, flagCalender);
											break;
										case 2:
											MinutesReminder = 60;
											ReminderAfterAccept(v, flagCalender);
											break;
										case 3:
											MinutesReminder = 2 * 60;
											ReminderAfterAccept(v, flagCalender);
											break;
										case 4:
											MinutesReminder = 0;
											ReminderAfterAccept(v, flagCalender);
											break;
										}
									}
								});

						AlertDialog alert = alt_bld.create();
						alert.show();
					} else {
						// Without calendar access, no dialog is shown and the favorite is written
						// with no reminder.
						MinutesReminder = 0;
						ReminderAfterAccept(v, flagCalender);
					}

				}

			}
			// The first cursor stays open through the whole branch and is closed here, followed by
			// the one database close for this branch.
			cursor.close();
			DatabaseManager.getInstance().closeDatabase();
		} else {
			// New favorite. The same reminder dialog as above is used when calendar access is
			// allowed; otherwise ReminderAfterAccept runs directly with no reminder.
			if (flagCalender) {
				CharSequence[] items = { "10 Minutes", "30 minutes", "1 hour",
						"2 hours", "No Reminder" };

				AlertDialog.Builder alt_bld = new AlertDialog.Builder(
						getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View customTitleView = inflater.inflate(R.layout.custom_title,
						null);
				TextView messageText = (TextView) customTitleView
						.findViewById(R.id.txtCustomTitle);
				messageText
						.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
				alt_bld.setCustomTitle(customTitleView);
				alt_bld.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {
						case 0:
							MinutesReminder = 10;
							ReminderAfterAccept(v, flagCalender);
							break;
						case 1:
							MinutesReminder = 30;
							ReminderAfterAccept(v, flagCalender);
							break;
						case 2:
							MinutesReminder = 60;
							ReminderAfterAccept(v, flagCalender);
							break;
						case 3:
							MinutesReminder = 2 * 60;
							ReminderAfterAccept(v, flagCalender);
							break;
						case 4:
							MinutesReminder = 0;
							ReminderAfterAccept(v, flagCalender);
							break;
						}
					}
				});

				AlertDialog alert = alt_bld.create();
				alert.show();
			} else {
				MinutesReminder = 0;
				ReminderAfterAccept(v, flagCalender);
			}

		}

	}

	public String returnCalenderEventUri() {
		String eventUriString = null;
		String calendarUriBase = null;
		if (Build.VERSION.SDK_INT <= 7) {
			calendarUriBase = "content://calendar/";
			eventUriString = calendarUriBase + "events";
		} else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
			calendarUriBase = "content://com.android.calendar/";
			eventUriString = calendarUriBase + "events";
		}
		return eventUriString;
	}

	/**
	 * Builds start and end times from the stored UTC strings and, when calendar access is allowed,
	 * inserts a device calendar event, plus a reminder when MinutesReminder is non-zero. It then
	 * replaces the favorite row with a fresh active one storing the event id, or "0" without
	 * calendar access. A parse or insert failure returns early, before any favorite row is
	 * written.
	 */
	@SuppressWarnings("deprecation")
	public void ReminderAfterAccept(final View v, boolean flagCalender) {
		try {

			long startMillis; // Event start date
			long endMillis; // Event End date
			String eventID = null;
			final SQLiteDatabase addtoCalenderDB;
			try {

				Calendar mCalendar = Calendar.getInstance();
				TimeZone mTimeZone = mCalendar.getTimeZone();

				// The UTC string is parsed as if it were device-local time. The zone's raw offset
				// is then added, and an hour more when that instant falls in daylight time. For
				// example, in a zone with a raw offset of -5 hours and no daylight time, "…
				// 14:00:00" gives 09:00. The result's fields are set on a fresh device-zone
				// Calendar.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(mTimeZone); // give a timezone reference for
											// formatting
				Date formattedDatetime = sdf.parse(StartDateTimeUTC); // returns
																		// a
																		// Date
																		// object.
				int offset = mTimeZone.getRawOffset();

				Date date = new Date(formattedDatetime.getTime() + offset);
				mCalendar.setTime(date);

				int year = mCalendar.get(Calendar.YEAR);
				int month = mCalendar.get(Calendar.MONTH);
				int day = mCalendar.get(Calendar.DAY_OF_MONTH);
				int hour;
				if (mTimeZone.inDaylightTime(date))
					hour = mCalendar.get(Calendar.HOUR_OF_DAY) + 1;
				else
					hour = mCalendar.get(Calendar.HOUR_OF_DAY);

				int minutes = mCalendar.get(Calendar.MINUTE);

				Calendar start_calendar = Calendar.getInstance();
				start_calendar.set(year, month, day, hour, minutes);

				startMillis = start_calendar.getTimeInMillis();

				Calendar end_calendar = Calendar.getInstance();
				// The end time goes through the same steps, reusing the start's raw offset and the
				// same parser.
				Date formattedDatetimeEnd = sdf.parse(EndDateTimeUTC);
				Calendar calEnd = Calendar.getInstance();
				Date dateEnd = new Date(formattedDatetimeEnd.getTime() + offset);
				calEnd.setTime(dateEnd);
				int year1 = calEnd.get(Calendar.YEAR);
				int month1 = calEnd.get(Calendar.MONTH);
				int day1 = calEnd.get(Calendar.DAY_OF_MONTH);

				int hour1;

				if (mTimeZone.inDaylightTime(dateEnd))
					hour1 = calEnd.get(Calendar.HOUR_OF_DAY) + 1;
				else
					hour1 = calEnd.get(Calendar.HOUR_OF_DAY);

				int minutes1 = calEnd.get(Calendar.MINUTE);
				end_calendar.set(year1, month1, day1, hour1, minutes1);
				endMillis = end_calendar.getTimeInMillis();

				addtoCalenderDB = DatabaseManager.getInstance().openDatabase();
				Cursor cursor = addtoCalenderDB.query("Presentation_Favorite",
						new String[] { "Presentation_EventId" },
						"Presentation_Key = ? and Event_Key = ?", new String[] {
								presentationKey, eventKey }, null, null, null);
				cursor.moveToFirst();
				// Picks up any event id already stored for this favorite. It is replaced when a
				// calendar event is inserted below.
				if (cursor.getCount() > 0) {
					eventID = cursor.getString(0);
				}
				cursor.close();

				if (flagCalender) {
					// API 8–13 write through the provider URI from returnCalenderEventUri, and API
					// 14 and up use CalendarContract. Both branches write to the first writable calendar (else id 1).
					// HAS_ALARM is set only when a reminder was chosen.
					if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
						ContentValues values = new ContentValues();
						values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
						values.put(Events.TITLE, presentationsObj
								.getPresentationTitle());
						values.put(Events.DESCRIPTION,
								presentationsObj.getActivityName());
						values.put(Events.DTSTART, startMillis);
						values.put(Events.DTEND, endMillis);
						values.put(Events.ALL_DAY, 1);
						values.put(Events.STATUS, 1);
						values.put("visibility", 1);
						if (MinutesReminder != 0) {
							values.put(Events.HAS_ALARM, 1);
						}
						values.put(Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC")
								.getID());

						Uri eventUri = Uri.parse(returnCalenderEventUri());
						Uri result = getActivity().getContentResolver().insert(
								eventUri, values);
						// The new event's id is the last path segment of the returned row URI.
						eventID = result.getLastPathSegment();
					} else if (Build.VERSION.SDK_INT >= 14) {
						final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");

						ContentResolver cR = getActivity().getContentResolver();
						ContentValues values = new ContentValues();

						values.put(Events.DTSTART, startMillis);
						values.put(Events.DTEND, endMillis);
						values.put(Events.TITLE, presentationsObj
								.getPresentationTitle());
						values.put(Events.DESCRIPTION,
								presentationsObj.getActivityName());
						values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
						values.put(Events.EVENT_TIMEZONE,
								utcTimeZone.getID());
						if (MinutesReminder != 0) {
							values.put(Events.HAS_ALARM, 1);
						}
						// The inserted row URI's last segment is the event id later used for the
						// reminder and stored in the favorite row.
						Uri uri = cR.insert(Events.CONTENT_URI, values);
						eventID = uri.getLastPathSegment();

					}
				}
			} catch (Exception e) {

				e.printStackTrace();
				return;
			}

			try {
				// A reminder is written only with calendar access and a non-zero lead time. Before
				// API 14 the reminders URI is built from the provider URI. From API 14 the
				// Reminders URI carries the sync-adapter flag, plus the first account calendar's
				// name and type "LOCAL" when account calendars are found.
				if (flagCalender && MinutesReminder != 0) {

					Uri uri;
					if (Build.VERSION.SDK_INT > 7
							&& Build.VERSION.SDK_INT < 14) {
						uri = Uri.parse(returnCalenderEventUri()
								+ "reminders");
					} else if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
						Log.d("Dev Code", "ReminderAfterAccept: account_name---->" +
								NetworkCheck.getAccountCalendars(getContext()).get(0).getName());

						uri = CalendarContract.Reminders.CONTENT_URI.buildUpon()
								.appendQueryParameter(
										CalendarContract.CALLER_IS_SYNCADAPTER,
										"true")
								.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName())
								.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL")
								.build();

					} else {
						uri = CalendarContract.Reminders.CONTENT_URI.buildUpon()
								.appendQueryParameter(
										CalendarContract.CALLER_IS_SYNCADAPTER,
										"true").build();
					}
					try {
						ArrayList<ContentValues> cVList = new ArrayList<ContentValues>();
						ContentValues values = new ContentValues();

						// The reminder row's event_id is the eventID from the insert above,
						// which is also what the favorite row stores.
						long newEventId = Long.parseLong(eventID);

						Uri uri2 = ContentUris.withAppendedId(
								Events.CONTENT_URI, newEventId);

						// Re-queries the new event by id. The count is only logged and does not
						// change the flow.
						int count = getActivity().managedQuery(uri2,
								null, null, null, null).getCount();
						if (count == 1) {
							Log.d("TAG", "ReminderAfterAccept: Added");
						} else {
							Log.d("TAG", "ReminderAfterAccept: Not_Added");
						}

						// One reminder row per call, an alert MinutesReminder minutes before the
						// event. A failure here is logged and the favorite is still saved below.
						values.put("event_id", Long
								.valueOf(newEventId));
						values.put(Reminders.METHOD,
								Reminders.METHOD_ALERT);
						values.put(Reminders.MINUTES, MinutesReminder);
						cVList.add(values);
						getActivity()
								.getContentResolver()
								.bulkInsert(
										uri,
										cVList
												.toArray(new ContentValues[0]));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Fresh favorite row: active ("0"), sync flag "1", and the calendar event id or
				// "0". The date is included only when the presentation has one.
				ContentValues content = null;

				content = new ContentValues();
				content.put("Presentation_Key", presentationKey);
				content.put("Presentation_Name", presentationsObj
						.getPresentationTitle());
				if (presentationsObj.getPresentationDate() != null) {
					content.put("Presentation_Date", presentationsObj
							.getPresentationDate());
				}
				content.put("Presentation_Time_Start", presentationsObj
						.getStartTime());
				content.put("Presentation_Time_End", presentationsObj
						.getEndTime());
				if (flagCalender) {
					content.put("Presentation_EventId", eventID);
				} else {
					content.put("Presentation_EventId", "0");
				}

				content.put("Event_Key", eventKey);
				content.put("Presentation_Sync_Flag", "1");
				content.put("Presentation_Is_Deleted_", "0");

				try {
					// Deletes any row for this presentation and event before inserting, so a
					// successful insert leaves exactly one row for the pair.
					addtoCalenderDB.delete(
							"Presentation_Favorite",
							"Presentation_Key = ? and Event_Key = ?",
							new String[] { presentationKey, eventKey });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				long i = 0;
				i = addtoCalenderDB.insert("Presentation_Favorite", null, content);
				// insert returns the new row id, or -1 on failure, in which case no message is
				// shown and the icon is unchanged.
				if (i > 0) {
					if (writeRegistrationData.checkPreferencesClientRegister(
							getActivity(), ApplicationClass.ClientKey)) {
						NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

					}

					showMessage(getActivity(), "This item added to the Calender");
					ImageView imgCal = (ImageView) presentationsInfoView
							.findViewById(R.id.imgAddCalender);
					imgCal.setImageResource(R.drawable.blue_calendar_added);

				}
			} catch (Exception ex) {
				// failures while saving the favorite are ignored
			}
		} finally {
			// Closes the database on every exit from this method, including the early return after
			// a failed parse or insert.
			DatabaseManager.getInstance().closeDatabase();
		}

	}

	/**
	 * Network alert shown when a rating change is rejected. Title and message come from
	 * AppResource keys "APP.NoNetworkTitle" and "APP.NoNetworkMessage", with "Alert" and "No
	 * network avalible" as fallbacks. The cancel button is styled but hidden, so OK only
	 * dismisses.
	 */
	void showAlert() {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow()
					.setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.setText("Ok");
		ok.requestFocus();
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		ok.setTextColor(thm.getHeaderBackColor());
		cancel.setVisibility(View.GONE);
		cancel.setText("No");
		cancel.setTextColor(thm.getHeaderBackColor());
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.VISIBLE);

		title.setText(AppResource.getValue("APP.NoNetworkTitle", "Alert"));
		message.setText(AppResource.getValue("APP.NoNetworkMessage",
				"No network avalible"));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
