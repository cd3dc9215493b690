/*
 * Shows one exhibitor's profile page for the current event. It fills a prebuilt layout from the
 * event's cached Exhibitors.json and wires the page's action buttons. onCreateView reads the
 * fragment arguments, then displayInfoOnExhibitor parses the file, finds the exhibitor whose key
 * matches, and copies its contact, booth, media and text data into fields that the click handlers
 * read later, so it must run before any listener fires. Favorite and visited state live in the
 * shared SQLite database and notes in a per-event JSON file; each toggle opens and closes the
 * database through DatabaseManager. Navigation goes through mainFragmentActivity.pushFragments and
 * popFragments, and document taps go through a runtime storage permission round trip that resumes
 * in onRequestPermissionsResult.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.ExhibitorScheduleFragment;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.fragments.MenuClickListener;
import com.pelnemex.eventapp.fragments.MenuTileFragment;
import com.pelnemex.eventapp.fragments.NoteAddEditFragment;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.EventDocumentList;
import com.pelnemex.eventapp.models.ExhibitorsModel;
import com.pelnemex.eventapp.models.MenuTypes;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.PresenterActivitiesModel;
import com.pelnemex.eventapp.models.ProductList;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.schdule.PhotoGalleryActivity;
import com.pelnemex.eventapp.schdule.ScheduleModuleManagement;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.ExhibitorTypeCategoryIndustrialParameterCount;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExhibitorInfo extends BaseFragment {
	/**
	 * Profile values copied out of the matched exhibitor by displayInfoOnExhibitor. The click
	 * handlers and the favorite insert read them later, so they stay null until that method finds
	 * a match. EImageFlag and ProfileDefaultImageFlag hold the text form of boolean settings,
	 * "true" or "false", because they are written as text into the favorites row.
	 */
	private String sortBy = null, ekey = null, exhibitorKey = null, SubjectName = null, exhibitor_facebook_Url = null, exhibitor_twiter_Url = null, exhibitor_Googleplus_Url = null,
			exhibitor_Linkedin_Url = null, exhibitor_tele = null, exhibitor_mail = null, exhibitor_description = null, exhibitor_webside = null,
			ImagePathOfExhibitorForAddToSchdule = null, EImageFlag = "false", ProfileDefaultImageFlag = "false";
	/**
	 * BoothInfo and ContactPerson are handed to the notes screen under the activity date and
	 * start/end time keys, so that screen shows booth and contact person in those slots. labelName
	 * is the profile page heading from settings and is passed as the profile type.
	 */
	String EDefaultImageFlag = "false", BoothInfo = null, ContactPerson = null, labelName;
	/**
	 * Kept as fields so onPause and onResume can forward lifecycle calls to them. They stay null
	 * when no exhibitor matched, which is why those callbacks null-check each one.
	 */
	WebView SummaryText, DetailInfoText, NotesText;
	Bundle extras;
	/**
	 * The whole parsed Exhibitors.json, holding settings plus the exhibitor list. It is null until
	 * displayInfoOnExhibitor reads the file, and it stays null when the file is absent or
	 * unreadable; the visibility checks in onCreateView guard against that.
	 */
	ExhibitorsModel exhibitorsModel = null;
	/**
	 * Overwritten with each exhibitor's map and coordinate keys while displayInfoOnExhibitor scans
	 * the list, and again from the tapped row in OnBoothClicked.
	 */
	String mapKey = "", coordsKey ="";
	/**
	 * Set true once a booth row with a display ID is built. OnBoothClicked opens the map only
	 * while it is true.
	 */
	boolean boothClickFlag = false;
	View exhibitorInfoView;
	/**
	 * Starts as a fixed label but is replaced by the exhibitor type name, or by an empty string
	 * when there is none. It is then stored as Exhibitor_type in the favorites row.
	 */
	String Name_for_google_analytics = "Exhibitor Info";
	ApplicationResource AppResource = null;
	boolean ExhibitorFlag = false;
	/**
	 * Navigation flag from the arguments. backToBackScreen compares it with "2" to decide whether
	 * to rebuild the path back.
	 */
	String flag = "";
	Theme theme = null;
	String Booth = null;
	GsonBuilder builder = null;
	Gson gson = null;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	LinearLayout ll_time_date = null;
	/**
	 * Menu type key passed to MenuNameValueSingleton to fetch the menu's display name for
	 * analytics, and to the type/category counts built in backToBackScreen.
	 */
	String MenuTypeName = "ExhibitorTypeList";
	String DataFilterKey = null;
	/**
	 * Copied from the matched exhibitor. It decides whether the schedule button opens the existing
	 * schedule list or the new-meeting flow.
	 */
	boolean IsScheduled =false;
	/**
	 * When true the page is shown as a popup, and the activity header label is left unchanged.
	 */
	boolean isPopUp = false;
	NetworkCheck networkCheck = new NetworkCheck();
	/**
	 * Last choice picked in the phone dialog: Call, Text or Cancel.
	 */
	String sortByValue = "Call";
	/**
	 * Row of the document last tapped. It is kept so onRequestPermissionsResult can open that same
	 * document after the user grants storage access.
	 */
	View docView = null;

	/**
	 * Shared by every booth row. Each row carries its map and coordinate keys in hidden TextViews,
	 * so one listener serves all rows by reading the keys back from the tapped view.
	 */
	OnClickListener OnBoothClicked = new View.OnClickListener() {
			
		@Override
		public void onClick(View v) {
			
			try {
				TextView mapkey = ((TextView)v.findViewById(R.id.mapkey));
				mapKey = mapkey.getText().toString();
				TextView cordkey = ((TextView)v.findViewById(R.id.cordkey));
				coordsKey = cordkey.getText().toString();
				// A row whose map key is empty opens nothing, for example a booth that has an ID
				// but no floor map.
				if (NetworkCheck.nullCheck(mapKey) && boothClickFlag) {
					Intent intent = new Intent(getActivity(),TouchImageViewActivity.class);
					((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "EXHIBITOR_INFO";
					((ApplicationClass) getActivity().getApplication()).setImgId(-1);
					// The map fragment receives the tapped row's map and coordinate keys plus this
					// exhibitor's key and display name. The application-level origin flag and
					// image id of -1 are set just before, so they are in place when the map screen
					// is pushed.
					Bundle mBundle = new Bundle();
					mBundle.putString("MapKey", mapKey);
					mBundle.putString("ExhibitorKey", exhibitorKey);
					mBundle.putString("CoordKey", coordsKey);
					mBundle.putString("displayName", SubjectName);
					mBundle.putBoolean("FromList", false);
					TouchImageViewActivity newFragment = new TouchImageViewActivity();
					newFragment.setArguments(mBundle);
					mainFragmentActivity.pushFragments(newFragment, true, true, false);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	

	};
	
	

	/**
	 * Builds the page in a fixed order: social button listeners, arguments, theme and singletons,
	 * then displayInfoOnExhibitor, which fills the profile fields that every later step and
	 * listener reads. The visited, notes, favorite, check-in, visit, schedule and photo controls
	 * are wired afterwards. An implicit visit entry is posted to the activity feed each time the
	 * view is created while feeds are enabled.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so root layout attributes that need a parent are not applied;
		// the view is returned at the end for the fragment to attach.
		exhibitorInfoView = inflater.inflate(R.layout.exbitorsinfo, null);
		AppResource = ApplicationResource.getInstance(getActivity());
		// button on click event for facebook, twitter, googlepluse, linkedin
		ImageButton facebook_url = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_facebook);
		ImageButton twiter_url = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_twiter);
		ImageButton google_plus_url = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_Googleplus);
		// The Google+ button is hidden here and again in displayInfoOnExhibitor, although its
		// listener is still attached below.
		google_plus_url.setVisibility(View.GONE);
		ImageButton Linkedin_url = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_Linkedin);

		facebook_url.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				facebookButtonEvent(v);
				
			}
		});

		twiter_url.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				twitterButtonEvent(v);
				
			}
		});

		google_plus_url.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				googleplusButtonEvent(v);
				
			}
		});
		
		Linkedin_url.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				linkedInButtonEvent(v);
				
			}
		});
		
		// Arguments are read before displayInfoOnExhibitor runs because it uses ekey, isPopUp and
		// the deep-link key. getArguments is dereferenced directly, so this fragment must be
		// created with arguments.
		ExhibitorFlag = getArguments().getBoolean("ExhibitorFlag");
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		extras = getArguments();
		if (extras.containsKey("isPopUp")) {
			isPopUp = extras.getBoolean("isPopUp", false);
		} else {
			isPopUp = false;
		}
		sortBy = extras.getString("SORT_BY");
		flag = getArguments().getString("flag");
		DataFilterKey = getArguments().getString("DataFilterKey");
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
		// Theme and menu names are per-event singletons keyed by ekey, so ekey has to be read
		// first.
		theme = Theme.getInstance(getActivity(), ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);

		((LinearLayout) exhibitorInfoView.findViewById(R.id.inner_content)).setBackgroundColor(theme.getPageBackColor());
		final TextView ex_name = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_ex_name);
		ex_name.setTextColor(theme.getItemHeaderForeColor());
		exhibitorKey = getArguments().getString("ExhibitorKey");
		// The Gson instance has to exist before displayInfoOnExhibitor, which parses the exhibitor
		// file with it, and before the notes file is read below.
		builder = new GsonBuilder();
		gson = builder.create();
		ll_time_date = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_time_date);
		// Fills the page and the profile fields. Everything below that reads exhibitorsModel,
		// SubjectName, the contact fields or the image path depends on this call having run.
		displayInfoOnExhibitor(exhibitorKey);
		// The visited state is looked up only when the setting is missing or "true", the same rule
		// that shows the visited button further down.
		if(exhibitorsModel != null && exhibitorsModel.getSettings() != null && (exhibitorsModel.getSettings().getDisplayVisitedButton() == null || exhibitorsModel.getSettings().getDisplayVisitedButton().equals("true"))) {
			checkExhibitorVisitedFlag();
		}

		// check for edit text note file in local storage
		NotesModel exhibitorNotes = null;
		final ImageView notes = (ImageView) exhibitorInfoView.findViewById(R.id.noteTrack);
		// Grey is the default. The icon turns blue only if a saved note for this exhibitor and
		// event has non-blank text.
		notes.setImageResource(R.drawable.grey_notes);
		// Notes are kept per event in the app's private files directory, in a folder named after
		// the event key.
		String path = getActivity().getFilesDir().toString() + "/" + ekey;

		File notesFile = new File(path, "ExhibitorsNotes.json");
		// A missing file leaves the grey icon. A parse failure is printed and also leaves the icon
		// grey, because exhibitorNotes stays null.
		if (notesFile.exists()) {
			try {

				FileReader notesReader = new FileReader(notesFile);
				// The reader is closed in finally, so a Gson parse error does not leave the file
				// handle open.
				try {
					exhibitorNotes = gson.fromJson(notesReader, NotesModel.class);
				} finally {
					closeReader(notesReader);
				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (exhibitorNotes != null) {
				// The first note whose profile and event keys both match decides the icon; the
				// break means later duplicates are ignored.
				for (NotesModel.Notes note : exhibitorNotes.notes) {
					if (note.getProfileKey().equals(exhibitorKey) && note.getEventKey().equals(ekey)) {
						// Whitespace-only text counts as no note: "  " trims to length 0 and keeps
						// the grey icon.
						if (note.getNote().trim().length() > 0) {
							notes.setImageResource(R.drawable.blue_notes_added);
						} else {
							notes.setImageResource(R.drawable.grey_notes);
						}
						break;
					}
				}
			}
		}
		final LinearLayout notes_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.layout_notes);
		notes_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The notes editor receives this exhibitor's identity plus booth and contact text
				// and the indicator "E". FILE_NAME must match the ExhibitorsNotes.json read above
				// so a saved note shows up here when the page is rebuilt.
				Bundle exNotes = new Bundle();
				exNotes.putString("PROFILE_KEY", exhibitorKey);
				exNotes.putString("EVENT_KEY", ekey);
				exNotes.putString("PROFILE_TYPE", labelName);
				exNotes.putString("FILE_NAME", "ExhibitorsNotes");
				exNotes.putString("SUBJECT_NAME", SubjectName);
				exNotes.putString("ACTIVITY_FORMATED_DATE", BoothInfo);
				exNotes.putString("ACTIVITY_START_TIME_END_TIME", ContactPerson);
				exNotes.putString("EMAIL", exhibitor_mail);
				exNotes.putString("PHONE", exhibitor_tele);
				exNotes.putString("INDICATOR", "E");
				Fragment fragment1 = new NoteAddEditFragment();
				fragment1.setArguments(exNotes);
				mainFragmentActivity.pushFragments(fragment1, true, true, false);

			}
		});
		
		final TextView FavoriteTypeTextView = (TextView) exhibitorInfoView.findViewById(R.id.txt_fav);
		final LinearLayout favorite_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.layout_fav);
		favorite_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Works as a toggle. The favorite row for this exhibitor and event is looked up,
				// and addToFavrite either removes it (true) or inserts one (false).
				SQLiteDatabase dbDatabase = DatabaseManager.getInstance().openDatabase();
				Cursor cursor = dbDatabase.query("Exbitors_Favorite", new String[] { "Exbitors_Key" }, "Exbitors_Key = ? and Event_Key = ?", new String[] { exhibitorKey, ekey }, null, null,
						null);
				if (cursor.getCount() > 0) {
					addToFavrite(v, true);
				} else {
					addToFavrite(v, false);
				}
				cursor.close();
				// The cursor is closed before the database is released, and each openDatabase here
				// is matched by a closeDatabase.
				DatabaseManager.getInstance().closeDatabase();
			}
		});

		final ImageView addToCheckinImage = (ImageView) exhibitorInfoView.findViewById(R.id.addto_checkin_Image);

		// The check-in control is made visible only when activity feeds are enabled.
		if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
			addToCheckinImage.setVisibility(View.VISIBLE);
		}

		// Add this exhibitor to checkin.
		addToCheckinImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					final ImageView checkinImage = (ImageView) exhibitorInfoView.findViewById(R.id.addto_checkin_Image);

					// Check-in needs a signed-in Parse user and a network. With a user but no
					// network, nothing happens.
					if (ParseUser.getCurrentUser() != null) {
						if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity())) {
							TextView exName = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_ex_name);
							ActivityFeeds activityFeeds = new ActivityFeeds();
							activityFeeds.checkInStatus(checkinImage, exhibitorKey, Constants.TYPE_PARSE_CHECKIN_EXHIBITOR, exName.getText().toString(), ekey, false,
									ImagePathOfExhibitorForAddToSchdule);
						}
					} else {
						// Navigate to register/check in screen

						Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						// Without a user, the sign-in screen is opened for result with request
						// code 42 and told it came from check-in. Any exception in this handler is
						// swallowed.
						intent.putExtra("dialogtype", "Signin");
						intent.putExtra("from", "checkin");
						intent.putExtra("reqestCode", 42);
						startActivityForResult(intent, 42);
					}
				} catch (Exception ex) {

				}
			}
		});

		final ImageView btn_visits = (ImageView) exhibitorInfoView.findViewById(R.id.btn_visits);
		final LinearLayout exhibitor_visit = (LinearLayout) exhibitorInfoView.findViewById(R.id.layout_visit);
		final LinearLayout exhibitor_schedule = (LinearLayout) exhibitorInfoView.findViewById(R.id.layout_schedule);
		final LinearLayout exhibitor_photos = (LinearLayout) exhibitorInfoView.findViewById(R.id.layout_photos);

		// Each of the visit, schedule and photo buttons is shown when its setting is missing or
		// equals "true", so an unspecified setting means shown. With no settings at all, they keep
		// the visibility from the layout.
		if (exhibitorsModel != null && exhibitorsModel.getSettings() != null) {
			if (exhibitorsModel.getSettings().getDisplayVisitedButton() == null || exhibitorsModel.getSettings().getDisplayVisitedButton().equals("true")) {
				exhibitor_visit.setVisibility(View.VISIBLE);
			} 
			if (exhibitorsModel.getSettings().getDisplayMeetingButton() == null || exhibitorsModel.getSettings().getDisplayMeetingButton().equals("true")) {
				exhibitor_schedule.setVisibility(View.VISIBLE);
			} 
			if (exhibitorsModel.getSettings().getDisplayPhotoButton() == null || exhibitorsModel.getSettings().getDisplayPhotoButton().equals("true")) {
				exhibitor_photos.setVisibility(View.VISIBLE);
			} 
		} 
		
		exhibitor_visit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				try {
					// Visited is a toggle on the User_Visited table, keyed only by exhibitor key
					// without the event key. An existing row is deleted and the icon turns grey;
					// otherwise a row with event key, key and type "Exhibitor" is inserted.
					ContentValues valuesVisited = new ContentValues();
					SQLiteDatabase dbDatabase = DatabaseManager.getInstance().openDatabase();
					Cursor cursor = dbDatabase.query("User_Visited", null, "Key = ?", new String[] { exhibitorKey }, null, null, null);
					boolean visited = cursor.getCount() > 0;
					cursor.close();
					if (visited) {
						if (dbDatabase.delete("User_Visited", "Key = ?", new String[] { exhibitorKey }) > 0) {
							btn_visits.setImageResource(R.drawable.grey_location);
						}
					} else {
						valuesVisited.put("Event_Key", ekey);
						valuesVisited.put("Key", exhibitorKey);
						valuesVisited.put("Type", "Exhibitor");
						// Analytics, the toast and the blue icon follow only a successful insert,
						// which SQLite reports as a row id above 0 (it returns -1 on failure).
						if (dbDatabase.insert("User_Visited", null, valuesVisited) > 0) {

							try {
								countlyAnalytics.sendEventData(menuobject.getMenuName(MenuTypeName, "Exhibitors"), getResources().getString(R.string.action_booth_visit), SubjectName, exhibitorKey,null);
							} catch (Exception e) {
							}
							showMessage("Visited");
							btn_visits.setImageResource(R.drawable.blue_checkedin);

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Released in finally, so the database is closed even when the query, delete
					// or insert throws.
					DatabaseManager.getInstance().closeDatabase();
				}
			}
		});
		
		
		exhibitor_schedule.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A scheduled exhibitor opens its existing schedule list. Otherwise a new meeting
				// can be set up only when the exhibitor has an email or a phone; with neither, a
				// one-button dialog explains why.
				if(IsScheduled ) {
					Fragment exhibitorScheduleFragment = new ExhibitorScheduleFragment();
					Bundle bundle = new Bundle();
					bundle.putString("exhibitorKey",exhibitorKey);
					bundle.putString("Title", SubjectName);
					exhibitorScheduleFragment.setArguments(bundle);
					mainFragmentActivity.pushFragments(exhibitorScheduleFragment,
							true, true, false);

				} else {
					if( NetworkCheck.nullCheck(exhibitor_mail) || NetworkCheck.nullCheck(exhibitor_tele)){
						Fragment profileMeetingFragment = new ScheduleModuleManagement();
						Bundle bundle = new Bundle();
						bundle.putString("exhibitorKey",exhibitorKey);
						bundle.putString("Title", SubjectName);
						profileMeetingFragment.setArguments(bundle);
						mainFragmentActivity.pushFragments(profileMeetingFragment,
								true, true, false);

					} else {
						final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						try {
							Window window = dialog.getWindow();
							window.setBackgroundDrawableResource(android.R.color.transparent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.setContentView(R.layout.dialog_box);
						dialog.setCancelable(true);
						
						Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
						ok.requestFocus();
						Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
						// The shared dialog layout has two buttons. Cancel is hidden so only OK
						// remains, and the message line is hidden so the title carries the text.
						cancel.setVisibility(View.GONE);
						ok.setText("Ok");
						TextView title = (TextView) dialog.findViewById(R.id.title);
						TextView messgae = (TextView) dialog.findViewById(R.id.message);
						messgae.setVisibility(View.GONE);
						title.setText("No exhibitor contact info available, cannot proceed.");
						title.setGravity(Gravity.CENTER_HORIZONTAL);

						ok.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (dialog != null) {
									dialog.dismiss();
								}
								
							}
						});
						cancel.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (dialog != null) {
									dialog.dismiss();
								}
								
							}
						});
						// Showing a dialog for a finishing activity can fail with a window token
						// error, so the dialog is skipped then.
						if (!getActivity().isFinishing()) {
							dialog.show();
						}
					}
				}
				
			}
		});
		
		
		exhibitor_photos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				try {
					// The gallery fragment receives only the exhibitor key in its arguments;
					// failures to open it are ignored.
					Fragment photo_gallery = new PhotoGalleryActivity();
					Bundle bundle = new Bundle();
					bundle.putString("exhibitorKey",exhibitorKey);
					photo_gallery.setArguments(bundle);
					mainFragmentActivity.pushFragments(photo_gallery,
							true, true, false);

				} catch (Exception e) {

				}
			}
		});
		
		// Posts an implicit visit to the activity feed using the name just filled in by
		// displayInfoOnExhibitor and the image path it found. Any failure is ignored, so the page
		// still opens.
		if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
			try {

				ActivityFeeds activityFeeds = new ActivityFeeds();
				activityFeeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_VISIT_EXHIBITOR, ex_name.getText().toString(), ApplicationClass.ClientKey, ekey, exhibitorKey, false, ImagePathOfExhibitorForAddToSchdule);
			} catch (Exception e) {
			}
		}
		// The contact button listeners read exhibitor_tele, exhibitor_mail and exhibitor_webside,
		// which displayInfoOnExhibitor set earlier.
		ImageButton tel = (ImageButton) exhibitorInfoView.findViewById(R.id.tel);
		ImageButton mail = (ImageButton) exhibitorInfoView.findViewById(R.id.mail);
		ImageButton web = (ImageButton) exhibitorInfoView.findViewById(R.id.Web);
		tel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				telButtonEvent(v);
				
			}
		});
		mail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mailButtonEvent(v);
				
			}
		});
		web.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webButtonEvent(v);
				
			}
		});
		return exhibitorInfoView;
	}
	
	/**
	 * WebView.onPause pauses the page's extra processing such as animations. Each view is
	 * null-checked because displayInfoOnExhibitor assigns them only for a matched exhibitor.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (SummaryText != null) {
			SummaryText.onPause();
		}
		if (DetailInfoText != null) {
			DetailInfoText.onPause();
		}
		if (NotesText != null) {
			NotesText.onPause();
		}
	}

	/**
	 * Hides the keyboard and recomputes the schedule icon from the cached schedule file each time
	 * the page returns, so a meeting added on another screen shows here. It then resumes the web
	 * views paused in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// get exhibitor scheduled meeting from local storage

		final ImageView schedule = (ImageView) exhibitorInfoView.findViewById(R.id.schdule);
		// Grey unless some entry in the Schedule array has a ReceiverKEY equal to this exhibitor's
		// key. A missing file or bad JSON leaves it grey, because both failures are swallowed.
		schedule.setImageResource(R.drawable.grey_schedule_exhibitor);
		try {
			// Reads the event's Exhibitors/Schedule JSON through NetworkCheck. The content must be
			// an object with a Schedule array for the icon to change.
			StringBuilder Schedule_meeting = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "/Exhibitors/Schedule");

			try {
				JSONObject scheduleObject = new JSONObject(Schedule_meeting.toString());
				JSONArray scheduleArray = scheduleObject.getJSONArray("Schedule");
				for (int i = 0; i < scheduleArray.length(); i++) {

					JSONObject jObject = scheduleArray.getJSONObject(i);
					String Sponsor_key = jObject.getString("ReceiverKEY");
					if (Sponsor_key.equals(exhibitorKey)) {
						schedule.setImageResource(R.drawable.blue_calendar_added);
						break;
					}

				}

			} catch (Exception e1) {
			}

		} catch (Exception ex) {
		}

		if (SummaryText != null) {
			SummaryText.onResume();
		}
		if (DetailInfoText != null) {
			DetailInfoText.onResume();
		}
		if (NotesText != null) {
			NotesText.onResume();
		}

	}
	
	/**
	 * Function for checking Exhibitor is either checkedin or not.If Checkedin
	 * then show the blue image otherwise grey image.
	 * 
	 */
	private void checkExhibitorVisitedFlag() {
		
		// Any row in User_Visited with this key counts as visited, whatever its event key, which
		// matches the toggle in the visit listener. The database is released in finally.
		try {
			
			SQLiteDatabase dbDatabase = DatabaseManager.getInstance().openDatabase();
			Cursor cursor = dbDatabase.query("User_Visited", null, "Key = ?", new String[] { exhibitorKey }, null, null, null);
			int visitCount = cursor.getCount();
			cursor.close();
			ImageView btn_visits = (ImageView) exhibitorInfoView.findViewById(R.id.btn_visits);
			if (visitCount > 0) {
				btn_visits.setImageResource(R.drawable.blue_checkedin);
			} else {
				btn_visits.setImageResource(R.drawable.grey_location);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Each activity row stores its activity key in a hidden TextView. This listener reads the key
	 * back and opens ActivityInfo with ComeFromMap and isActivtyList both false and an empty flag.
	 */
	OnClickListener ExibitorActivityListClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String ActivityKey = ((TextView) v.findViewById(R.id.presenter_activity_list_activity_key)).getText().toString();
			Fragment newContent = new ActivityInfo();
			Bundle args = new Bundle();
			args.putString("ActivityKey", ActivityKey);
			args.putBoolean("ComeFromMap", false);
			args.putBoolean("isActivtyList", false);
			args.putString("flag", "");
			newContent.setArguments(args);
			mainFragmentActivity.pushFragments(newContent, true, true, false);

		}
	};
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	/**
	 * This method add the exhibitor into the local storage for favories item.
	 * in Represents Whether to delete or not.If in is true then delete the
	 * Exhibitor from local storage.
	 */
	private void addToFavrite(View view, Boolean in) {
		// A feed entry is posted only when adding (in is false) with feeds enabled and some
		// network. It is sent before the database change, so it does not depend on the insert
		// result.
		if (!in && PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()) && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))) {
			TextView ex_name = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_ex_name);
			try {
				ActivityFeeds activityFeeds = new ActivityFeeds();
				activityFeeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_EXHIBITOR, ex_name.getText().toString(), ApplicationClass.ClientKey, ekey,
						exhibitorKey, false, ImagePathOfExhibitorForAddToSchdule);
			} catch (Exception e) {
			}
		}
		SQLiteDatabase dbDatabase = DatabaseManager.getInstance().openDatabase();
		if (in) {
			if (dbDatabase.delete("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?", new String[] { exhibitorKey, ekey }) > 0) {
				// The message comes from app resources with a built-in fallback, and any
				// {MENU_NAME} placeholder is replaced by the favorites menu name. For example, the
				// template "Removed from {MENU_NAME}" with the menu name "My Favorites" becomes
				// "Removed from My Favorites".
				String msg = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", (getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyBriefcase","My Favorites")));
				msg = msg.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase","My Favorites"));
				showMessage(getActivity(), msg);
				((ImageView) exhibitorInfoView.findViewById(R.id.addto_schedule_Image)).setImageResource(R.drawable.grey_favorite);
			}
		} else {
			try{
				countlyAnalytics.sendEventData(menuobject.getMenuName(MenuTypeName, "Exhibitors"), getResources().getString(R.string.action_mark_fav), SubjectName, exhibitorKey,null);
			} catch(Exception e) {
				
			}
			


			TextView ex_name = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_ex_name);
			// The row snapshots the profile as displayed now: the name comes from the header
			// TextView, the image path is added only if one was found, and the image flags are the
			// strings "true" or "false". ContactId is written as 0.
			ContentValues values = new ContentValues();
			values.put("Exbitors_Key", exhibitorKey);
			values.put("Exbitors_Name", ex_name.getText().toString());
			if (ImagePathOfExhibitorForAddToSchdule != null)
				values.put("Exbitors_ImagePath", ImagePathOfExhibitorForAddToSchdule);
			values.put("Event_Key", ekey);
			values.put("Exbitors_Email", exhibitor_mail);
			values.put("Exbitors_Description", exhibitor_description);
			values.put("Exhibitor_type", Name_for_google_analytics);// Exibitor
																	// type
			values.put("Exbitors_Phone", exhibitor_tele);
			values.put("ContactId", 0);
			values.put("ImageFlag", EImageFlag);
			values.put("Default_ImageFlag", EDefaultImageFlag);
			// Booth is the booth text captured near the end of displayInfoOnExhibitor, for example
			// "Booth: A12" when a booth label is set.
			values.put("Booth", Booth);

			if (dbDatabase.insert("Exbitors_Favorite", null, values) > 0) {
				String msg = AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyBriefcase","My Favorites")));
				msg = msg.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase","My Favorites"));
				showMessage(getActivity(), msg);
				((ImageView) exhibitorInfoView.findViewById(R.id.addto_schedule_Image)).setImageResource(R.drawable.blue_favorited);
			}
		}
		DatabaseManager.getInstance().closeDatabase();
	}
	
	/**
	 * This function gets the data saved in persistance for the speciafied
	 * exhibitor key and sets the data to corresponding UI.
	 * 
	 * @param exhibitorsKey
	 */
	private void displayInfoOnExhibitor(String exhibitorsKey) {
		// The path is built from the event key, so ekey must be set first. The file holds the
		// settings and the full exhibitor list for the event.
		File exhibitorsFile = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/Exhibitors.json");
		try {
			if (exhibitorsFile.exists()) {
				FileReader exhibitorsReader = new FileReader(exhibitorsFile);
				try {
					exhibitorsModel = gson.fromJson(exhibitorsReader, ExhibitorsModel.class);
				} finally {
					closeReader(exhibitorsReader);
				}
			}  else {
				// A deep link to an event whose exhibitor data is not cached leaves the page at
				// once.
				if (getArguments().containsKey("deepLinkingKey")) {
					mainFragmentActivity.popFragments();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}


		// A local flag, separate from the field of the same name. It ends true only when a
		// matching exhibitor was found, because the loop breaks right after a match.
		boolean flag = false;
		// any failure below stops filling the page and skips the deep link check
		try {
			// The profile heading from settings becomes the header label (unless the page is a
			// popup) and also the profile type passed to the notes screen.
			if (exhibitorsModel.getSettings() != null) {
				if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getSEX_ProfilePageHeading())) {
					if (!isPopUp) {
						mainFragmentActivity.setHeaderLabel(exhibitorsModel.getSettings().getSEX_ProfilePageHeading());
					}
					labelName = exhibitorsModel.getSettings().getSEX_ProfilePageHeading();
				}
			}
		// Linear search by event exhibitor key. All page filling happens inside the match branch,
		// which ends with break.
		for (ExhibitorsModel.ExhibitorsList exhibitor : exhibitorsModel.getExbList()) {
			// These field assignments run for every exhibitor scanned. After the loop they hold
			// the matched exhibitor's keys, or the last exhibitor's if none matched.
			mapKey = exhibitor.getIMC_EventMapKEY();
			coordsKey = exhibitor.getIMC_ImageMapCoordinateKEY();
			flag = exhibitor.getEEX_EventExhibitorKEY().equals(exhibitorsKey);
			if (flag) {
				
				IsScheduled = exhibitor.isIsScheduled();
				// taking text view objects
				final TextView exName = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_ex_name);
				exName.setTextColor(theme.getItemHeaderForeColor());
				final TextView EET_DisplayName = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_EET_DisplayName);
				final TextView tv_booth = (TextView) exhibitorInfoView.findViewById(R.id.booth_text);

				// featured badge
				ImageView isfetured = (ImageView) exhibitorInfoView.findViewById(R.id.img_isfeatered);
				if (exhibitor.isIsFeatured()) {
					isfetured.setVisibility(View.VISIBLE);
				} else {
					isfetured.setVisibility(View.GONE);
				}

				//For images load
				if(exhibitorsModel.getSettings() != null) {
					// Boolean settings are turned into "true"/"false" strings for the favorites
					// row written in addToFavrite.
					EImageFlag = exhibitorsModel.getSettings().isSEX_DisplayListImage() + "";
					EDefaultImageFlag = exhibitorsModel.getSettings().isSEX_DisplayListDefaultImage() + "";
					ProfileDefaultImageFlag = exhibitorsModel.getSettings().isSEX_DisplayProfileDefaultImage() + "";
				}
				LinearLayout image_border = (LinearLayout) exhibitorInfoView.findViewById(R.id.imageborder);
				try {
					if (exhibitorsModel.getSettings() != null && exhibitorsModel.getSettings().isSEX_DisplayProfileImage()) {
						
						
						// RGB_565 uses two bytes per pixel instead of four. Empty or failed URIs
						// fall back to the no-image drawable, and results are cached in memory and
						// on disk.
						DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.noimageavailable)
								.showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

						ImagePathOfExhibitorForAddToSchdule = exhibitor.getEEX_Image();
						if (NetworkCheck.nullCheck(ImagePathOfExhibitorForAddToSchdule)) {
							image_border.setVisibility(View.VISIBLE);
							String filepath = getActivity().getApplicationContext().getFilesDir().toString();
							String imagePath =  ImagePathOfExhibitorForAddToSchdule.replace("\\", "/");
							ImageView exhibitorImage = (ImageView) exhibitorInfoView.findViewById(R.id.exhibitor_image);
							imageLoader.displayImage("file://" + filepath + "/" + imagePath, exhibitorImage, options);
						} else { 
							// With no image path, the bordered frame is still shown when the
							// profile default image setting is on, without loading any image into
							// it.
							if(ProfileDefaultImageFlag.equals("true")) {
								image_border.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (Exception e) {
					image_border.setVisibility(View.GONE);
					e.printStackTrace();
				}

				// exhibitor display name
				if (NetworkCheck.nullCheck(exhibitor.getEEX_DisplayName())) {
					// SubjectName gets a value only here. If the display name is empty it stays
					// null, and the analytics, notes and schedule calls receive null.
					exName.setVisibility(View.VISIBLE);
					exName.setText(exhibitor.getEEX_DisplayName());
					SubjectName = exhibitor.getEEX_DisplayName();
				}

				try {
					// Records a profile view each time the page is built; analytics failures are
					// ignored.
					countlyAnalytics.sendEventData(menuobject.getMenuName(MenuTypeName, "Exhibitors"), getResources().getString(R.string.action_prof_view), SubjectName, exhibitorKey,null);
				} catch (Exception e) {
					
				}

				// exhibitor type display name
				if (NetworkCheck.nullCheck(exhibitor.getEET_DisplayName())) {
					// The type name goes into a view that is kept hidden, and is used as the
					// favorite's Exhibitor_type; without a type name, that value is the empty
					// string.
					EET_DisplayName.setVisibility(View.GONE);
					EET_DisplayName.setText(exhibitor.getEET_DisplayName().trim());

					Name_for_google_analytics = exhibitor.getEET_DisplayName().trim();

				} else {
					Name_for_google_analytics = "";
				}
				
				
				try {
					// Booth display needs the booth setting. A null booth list falls back to the
					// single EBO_BoothID field; otherwise one row is built per booth entry. With
					// the setting off, or with no single booth ID, the booth area is hidden and
					// map taps are disabled.
					if(exhibitorsModel.getSettings() != null && exhibitorsModel.getSettings().isSEX_DisplayBooth()) {
						if(exhibitor.getBooths() == null) {
							if(NetworkCheck.nullCheck(exhibitor.getEBO_BoothID())) {
								boothClickFlag = true;
								LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View item = inflater.inflate(R.layout.exb_booths_list, null);
								ImageView ivMapSign = (ImageView)item.findViewById(R.id.imageView3);
								ImageView ivRoomLocation = (ImageView)item.findViewById(R.id.ivRoomLocation);
								ivRoomLocation.setVisibility(View.VISIBLE);
								ll_time_date.addView(item);
								TextView txtTime = (TextView) item.findViewById(R.id.timeView);
								txtTime.setVisibility(View.GONE);
								tv_booth.setVisibility(View.GONE);
								TextView txtBoothName = (TextView) item.findViewById(R.id.txtBoothName);
								// These locals hide the mapKey and coordsKey fields. They are the
								// row's hidden TextViews, which OnBoothClicked reads back.
								TextView mapKey = ((TextView)item.findViewById(R.id.mapkey));
								TextView coordsKey = ((TextView)item.findViewById(R.id.cordkey));
								BoothInfo = exhibitor.getEBO_BoothID();
								
								// With a booth label, the hidden header text becomes "label: id",
								// so label "Booth" and ID "A12" give "Booth: A12"; without a label
								// it is just the ID. That text is what Booth captures later.
								if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getSEX_BoothLabel())) {
									tv_booth.setText(exhibitorsModel.getSettings().getSEX_BoothLabel() + ": " + exhibitor.getEBO_BoothID());
									txtBoothName.setText(exhibitor.getEBO_BoothID());
									mapKey.setText(exhibitor.getIMC_EventMapKEY());
									coordsKey.setText(exhibitor.getIMC_ImageMapCoordinateKEY());
									
								} else {
									mapKey.setText(exhibitor.getIMC_EventMapKEY());
									coordsKey.setText(exhibitor.getIMC_ImageMapCoordinateKEY());
									tv_booth.setText(exhibitor.getEBO_BoothID());
									txtBoothName.setText(exhibitor.getEBO_BoothID());
								}
								
					
								// Only a row with a map key is made tappable, shows the map sign,
								// and gets blue booth text.
								if(NetworkCheck.nullCheck(mapKey.getText().toString())) {
									item.setOnClickListener(OnBoothClicked);
									ivMapSign.setVisibility(View.VISIBLE);
									txtBoothName.setTextColor(Color.parseColor("#2489ce"));
								}
							} else {
								ll_time_date.setVisibility(View.GONE);
								boothClickFlag = false;
							}
						} else {
						for(ExhibitorsModel.ExhibitorBooths booth : exhibitor.getBooths()) {
							LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View item = inflater.inflate(R.layout.exb_booths_list, null);
							ImageView ivMapSign = (ImageView)item.findViewById(R.id.imageView3);
							TextView txtBoothName = (TextView) item.findViewById(R.id.txtBoothName);
							TextView mapKey = ((TextView)item.findViewById(R.id.mapkey));
							TextView coordsKey = ((TextView)item.findViewById(R.id.cordkey));
							ImageView ivRoomLocation = (ImageView)item.findViewById(R.id.ivRoomLocation);
							ivRoomLocation.setVisibility(View.VISIBLE);
							// A booth without a display ID is not added to the layout and does not
							// set boothClickFlag.
							if(NetworkCheck.nullCheck(booth.getBoothDisplayID())) {
								boothClickFlag = true;
								mapKey.setText(booth.getEventMapKEY());
								coordsKey.setText(booth.getImageMapCoordinateKEY());
								txtBoothName.setText( booth.getBoothDisplayID());
								ll_time_date.addView(item);
								
							} 
							
							if(NetworkCheck.nullCheck(mapKey.getText().toString())) {
								item.setOnClickListener(OnBoothClicked);
								ivMapSign.setVisibility(View.VISIBLE);
								txtBoothName.setTextColor(Color.parseColor("#2489ce"));
							}
						}
						}
					} else {
						ll_time_date.setVisibility(View.GONE);
						boothClickFlag = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Type, category and industry partner level each add one row that reuses the booth
				// row layout, with the label followed by " :", for example "Category :". A row
				// appears only when its key is set, and the container becomes visible with the
				// first row.
				LinearLayout ll_label_container = (LinearLayout) exhibitorInfoView.findViewById(R.id.llLabelContainer);
				LinearLayout ll_new_lables = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_new_lables);
				LayoutInflater labelInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if(NetworkCheck.nullCheck(exhibitor.getEET_ExhibitorTypeKEY())) {
					View labelItem = labelInflater.inflate(R.layout.exb_booths_list, null);
					TextView txtLabel = (TextView) labelItem.findViewById(R.id.txtLabel);
					if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorTypeLabel())) {
						txtLabel.setVisibility(View.VISIBLE);
						txtLabel.setText(exhibitorsModel.getSettings().getExhibitorTypeLabel() +" :");
					} else {
						txtLabel.setVisibility(View.GONE);
					}
					TextView txtBoothName = (TextView) labelItem.findViewById(R.id.txtBoothName);
					txtBoothName.setText(exhibitor.getEET_DisplayName().trim());
					ll_new_lables.addView(labelItem);
					ll_label_container.setVisibility(View.VISIBLE);
				}
				if(NetworkCheck.nullCheck(exhibitor.getExhibitorCategoryKey())) {
					View labelItem = labelInflater.inflate(R.layout.exb_booths_list, null);
					TextView txtLabelValue = (TextView) labelItem.findViewById(R.id.txtBoothName);
					TextView txtLabel = (TextView) labelItem.findViewById(R.id.txtLabel);
					if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorCategoryLabel())) {
						txtLabel.setVisibility(View.VISIBLE);
						txtLabel.setText(exhibitorsModel.getSettings().getExhibitorCategoryLabel() +" :");
					} else {
						txtLabel.setVisibility(View.GONE);
					}
					txtLabelValue.setText(exhibitor.getExhibitorCategoryDisplayName());
					ll_new_lables.addView(labelItem);
					ll_label_container.setVisibility(View.VISIBLE);
				}
				
				if(NetworkCheck.nullCheck(exhibitor.getExhibitorIndustryPartnerLevelKey())) {
					View labelItem = labelInflater.inflate(R.layout.exb_booths_list, null);
					TextView txtLabelValue = (TextView) labelItem.findViewById(R.id.txtBoothName);
					TextView txtLabel = (TextView) labelItem.findViewById(R.id.txtLabel);
					if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel())) {
						txtLabel.setVisibility(View.VISIBLE);
						txtLabel.setText(exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel() +" :");
					} else {
						txtLabel.setVisibility(View.GONE);
					}
					txtLabelValue.setText(exhibitor.getExhibitorIndustryPartnerDisplayName());
					ll_new_lables.addView(labelItem);
					ll_label_container.setVisibility(View.VISIBLE);
				}
				
				try {
					// Sessions are grouped by day: the distinct activity days are collected and
					// sorted, and each day gets a date header row followed by the activities whose
					// date string contains that day's millisecond value.
					if (exhibitor.getExhibitorActivities().getActList() != null && exhibitor.getExhibitorActivities().getActList().size() != 0) {
						boolean enableImage = false, default_ImageFlag=false;
						
						// List image settings come from the shared activity settings; both stay
						// false if none are loaded.
						ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(),ekey);
						if(act_instance != null && act_instance.getActivitySetting() != null) {
							enableImage = act_instance.getActivitySetting().isSAC_DisplayListImage();
							default_ImageFlag = act_instance.getActivitySetting().isSAC_DisplayListDefaultImage();
						}
						DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.noimageavailable)
								.showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
						LinearLayout activitisListLayout = (LinearLayout) exhibitorInfoView.findViewById(R.id.exbitors_ll_activities_layout);
						TextView activitiesListHeaderTextView = (TextView) exhibitorInfoView.findViewById(R.id.presenter_activities_header_textview);
						activitisListLayout.setVisibility(View.VISIBLE);
						activitiesListHeaderTextView.setTextColor(theme.getPageForeColor());
						RelativeLayout rl_activities_header_pro = (RelativeLayout) exhibitorInfoView.findViewById(R.id.ll_activity_header);
						
						// The TreeSet removes duplicate days, but it orders strings by character,
						// so "9" sorts after "10"; that is why the values are parsed and sorted
						// numerically below.
						Set<String> mandatorySet = new TreeSet<String>();
						ArrayList<Long> sortedDate = new ArrayList<Long>();
						long unixTime = 0; 
						// set Activities text
						activitiesListHeaderTextView.setVisibility(View.VISIBLE);
						activitiesListHeaderTextView.setText("Sessions");
						// collect the distinct activity days from the /Date(millis...)/ values
						for(PresenterActivitiesModel.Activities activities : exhibitor.getExhibitorActivities().getActList()) {
							String originalDate = activities.getEAC_Date();
							// Dates look like /Date(millis-offset)/ or /Date(millis+offset)/. The
							// digits between "(" and the sign are the millisecond value, so
							// "/Date(1500+0000)/" yields 1500.
							if(originalDate.contains("-")) {
								String milliseconds = originalDate.substring(originalDate.indexOf("(") + 1 , originalDate.indexOf("-")); 
								unixTime = Long.valueOf(milliseconds);
								mandatorySet.add(String.valueOf(unixTime));
							} else {
								String milliseconds = originalDate.substring(originalDate.indexOf("(") + 1 , originalDate.indexOf("+")); 
								unixTime = Long.valueOf(milliseconds);
								mandatorySet.add(String.valueOf(unixTime));
							}
							
						}
						
						for(String milis : mandatorySet) {
							sortedDate.add(Long.parseLong(milis));
						}
						Collections.sort(sortedDate);
						for(int pos=0 ; pos < sortedDate.size(); pos++) {
							LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View item = inflater.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
							//need to set event date
							ImageView imageView_Event_Date = (ImageView) item.findViewById(R.id.imageView1);
							imageView_Event_Date.setVisibility(View.GONE);
							
							RelativeLayout commonDateLayout = (RelativeLayout) item.findViewById(R.id.commom_date_ll);
							commonDateLayout.setBackgroundColor(theme.getPageBackColor());
							commonDateLayout.setVisibility(View.VISIBLE);
							ImageView attendee_activity_date_icon = (ImageView) item.findViewById(R.id.imageView11);
							
							TextView common_date_tv = (TextView) item.findViewById(R.id.common_date);
							common_date_tv.setTextColor(theme.getPageForeColor());
							common_date_tv.setVisibility(View.VISIBLE);
							
							// Each day header is formatted in UTC with US month names, as a full
							// month name, two-digit day and four-digit year.
							SimpleDateFormat dff = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
							dff.setTimeZone(TimeZone.getTimeZone("UTC"));
							common_date_tv.setText(dff.format(new Date(sortedDate.get(pos))));
							activitisListLayout.addView(item);
							// count restarts for each day, so tags such as "activity0" repeat
							// across days.
							int count = 0;
							for(PresenterActivitiesModel.Activities activities : exhibitor.getExhibitorActivities().getActList()) {
								// Matching is by substring. An activity belongs to this group only
								// when its raw date string contains the exact millisecond digits,
								// so activities at different times form separate groups.
								if (activities.getEAC_Date().contains(String.valueOf(sortedDate.get(pos)))){
									
									String ActivityKey = activities.getEAC_EventActivityKEY();
									View activity_item = inflater.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
									activity_item.setTag("activity" + count);
									count++;
									activity_item.setOnClickListener(ExibitorActivityListClickListener);
									TextView activity_name = (TextView) activity_item.findViewById(R.id.activitytitle);
									activity_name.setTextColor(theme.getItemHeaderForeColor());
									TextView activity_time = (TextView) activity_item.findViewById(R.id.activity_time);
									//room location
									TextView activityLocation = (TextView) activity_item.findViewById(R.id.activity_location);
									TextView activity_key = (TextView) activity_item.findViewById(R.id.presenter_activity_list_activity_key);
									ImageView sign = (ImageView) activity_item.findViewById(R.id.imageView1);
									
									if (NetworkCheck.nullCheck(activities.getEAC_ActivityName())) {
										LinearLayout activity_info = (LinearLayout) activity_item.findViewById(R.id.activity_info);
										activity_info.setVisibility(View.VISIBLE);
										activity_name.setVisibility(View.VISIBLE);
										activity_name.setText(activities.getEAC_ActivityName());
										sign.setVisibility(View.VISIBLE);
									}
									String start_date = "";
									String end_date = "";
									if (NetworkCheck.nullCheck(activities.getEAC_StartTime())) {
										activity_time.setVisibility(View.VISIBLE);
										LinearLayout activity_info = (LinearLayout) activity_item.findViewById(R.id.activity_info);
										activity_info.setVisibility(View.VISIBLE);
										start_date = activities.getEAC_StartTime();
										
										sign.setVisibility(View.VISIBLE);
									}
									if (NetworkCheck.nullCheck(activities.getEAC_EndTime())) {
										activity_time.setVisibility(View.VISIBLE);
										LinearLayout activity_info = (LinearLayout) activity_item.findViewById(R.id.activity_info);
										activity_info.setVisibility(View.VISIBLE);
										end_date = activities.getEAC_EndTime();
										sign.setVisibility(View.VISIBLE);
									}
									// With neither time set this shows " - ", and the time view
									// keeps its layout visibility.
									activity_time.setText(start_date + " - " + end_date);
									
									LinearLayout imageLayout = (LinearLayout) activity_item.findViewById(R.id.activityimageLayout);
									imageLayout.setVisibility(View.GONE);
									ImageView activityImage  = (ImageView) activity_item.findViewById(R.id.activity_image);

									try {
										String filesDir = getActivity().getApplicationContext().getFilesDir().toString();
										// An activity image is shown only when list images are
										// enabled and the path is non-empty. Otherwise the
										// default-image setting chooses between the no-image
										// drawable and hiding the frame.
										if (enableImage && activities.getEAC_Image() != null && !activities.getEAC_Image().isEmpty()) {
											String imagePath = activities.getEAC_Image().replace("\\", "/");
											imageLayout.setVisibility(View.VISIBLE);
											imageLoader.displayImage("file://" + filesDir + "/" + imagePath, activityImage, options);
										} else {
											if(default_ImageFlag) {
												activityImage.setImageResource(R.drawable.noimageavailable);
												imageLayout.setVisibility(View.VISIBLE);
											} else {
												imageLayout.setVisibility(View.GONE);
											}
										}
									} catch (Exception ea) {
										if ( imageLayout != null ) 
										imageLayout.setVisibility(View.GONE);
									}

									
									if (NetworkCheck.nullCheck(activities.getELR_Name())) {
										LinearLayout activity_info = (LinearLayout) activity_item.findViewById(R.id.activity_info);
										activity_info.setVisibility(View.VISIBLE);
										//Location_Room text view visibility
										activityLocation.setVisibility(View.VISIBLE);
										activityLocation.setText(activities.getELR_Name());
										sign.setVisibility(View.VISIBLE);
									} else {
										sign.setVisibility(View.VISIBLE);
									}

									// When both name and time are hidden, the name view gets a
									// minimum height and is centred. When only the location is
									// left, the info block itself is centred instead.
									if (activity_name.getVisibility() == View.GONE && activity_time.getVisibility() == View.GONE) {
										LinearLayout activityInfo = (LinearLayout) activity_item.findViewById(R.id.activity_info);
										activityInfo.setVisibility(View.VISIBLE);
										activity_name.setMinimumHeight(50);
										activity_name.setGravity(Gravity.CENTER_VERTICAL);
										activity_name.setPadding(5, 0, 20, 0);
									} else if (activity_time.getVisibility() == View.GONE && activityLocation.getVisibility() == View.VISIBLE) {
										LinearLayout activityInfo = (LinearLayout) activity_item.findViewById(R.id.activity_info);
										activityInfo.setMinimumHeight(50);
										activityInfo.setGravity(Gravity.CENTER_VERTICAL);
										activityInfo.setPadding(5, 0, 20, 0);
										activityInfo.setVisibility(View.VISIBLE);
									}
									
									activity_key.setText(ActivityKey);

									activitisListLayout.addView(activity_item);
								}
							}
						}

					}

				} catch (Exception e) {

				}
				

				// Captured after the booth section ran, so it holds the hidden booth header text;
				// this is the value saved as Booth with a favorite.
				Booth = tv_booth.getText().toString();

				
					try {
						// Documents are grouped by NetworkCheck.getCategorywiseDocList. Each gets
						// a row whose hidden TextViews keep its path, access code, external flag
						// and authentication flag for onDcClicked.
						if (exhibitorsModel.getSettings() != null && exhibitorsModel.getSettings().isSEX_DisplayDocument()) {
							ArrayList<EventDocumentList> docList = NetworkCheck.getCategorywiseDocList(getActivity(), exhibitor.getDocList());
							if (docList != null && docList.size() > 0) {
								LinearLayout doc_list_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.exhibitor_ll_document_list_layout);
								RelativeLayout rl_of_doc_header_pro = (RelativeLayout) exhibitorInfoView.findViewById(R.id.rl_of_doc_header_pro);
								TextView document_list_header_txt = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_document_list_header_textview);
								document_list_header_txt.setTextColor(theme.getPageForeColor());
								doc_list_layout.setVisibility(View.VISIBLE);
								if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getSEX_DocumentLabel())) {
									document_list_header_txt.setText(exhibitorsModel.getSettings().getSEX_DocumentLabel());
									document_list_header_txt.setVisibility(View.VISIBLE);
									rl_of_doc_header_pro.setVisibility(View.VISIBLE);
								}
								for(EventDocumentList doc : docList) {
									LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View item = inflater.inflate(R.layout.document_custom_layout, null);
									TextView dcNameTXT = (TextView) item.findViewById(R.id.doc_name_textview);
									TextView dcTypeTXT = (TextView) item.findViewById(R.id.doc_type_textview);
									TextView authenticationCodeTV = (TextView) item.findViewById(R.id.access_code);
									TextView isAuth = (TextView) item.findViewById(R.id.isAuth);
									TextView isExternal = (TextView) item.findViewById(R.id.isExternal);
									if(NetworkCheck.nullCheck(doc.getAccessCode())) {
										authenticationCodeTV.setText(doc.getAccessCode());
									}
									if(doc.isExternal()) {
										isExternal.setText("true");
									} else {
										isExternal.setText("false");
									}
									isAuth.setText("" + doc.isIsAuthenticationRequired());
									ImageView lockIV = (ImageView) item.findViewById(R.id.auth_lock);
									if(doc.isIsAuthenticationRequired()) {
										lockIV.setVisibility(View.VISIBLE);
									} else {
										lockIV.setVisibility(View.GONE);
									}
									TextView size = (TextView) item.findViewById(R.id.doc_mime_type_textview);
									TextView path = (TextView) item.findViewById(R.id.edo_path);
									TextView dcKey = (TextView) item.findViewById(R.id.doc_key_textview);
									ImageView imageView1 = (ImageView) item.findViewById(R.id.imageView1);
									ProgressBar progressbar1 = (ProgressBar) item.findViewById(R.id.doc_pdf_progressbar);
									Button btn_doc_pdf = (Button) item.findViewById(R.id.doc_pdf_btn);
									
									// A document already present under external storage shows its
									// open button instead of the default icon.
									File file = new File(Environment.getExternalStorageDirectory() + "/" + doc.getEDO_Path());
									if(file.exists()) {
										imageView1.setVisibility(View.GONE);
										btn_doc_pdf.setVisibility(View.VISIBLE);
									}
									item.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// From Android 6.0, storage access is a runtime
											// permission. With both read and write granted the
											// document opens; otherwise permission is requested,
											// and docView lets the result callback reopen this
											// row. Older versions grant the permission at install
											// and open directly.
											docView = v;
											// do for permission for marshmallow
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
												if( ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
														&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
													try {
														onDcClicked(v);
													} catch (IOException e) {
														e.printStackTrace();
													}
												} else {
													// allow for permission
													allowPermissionForFile();
												}
											} else {
												try {
													onDcClicked(v);
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
											
										}
									});
									if(NetworkCheck.nullCheck(doc.getEDO_Name())) {
										dcNameTXT.setVisibility(View.VISIBLE);
										dcNameTXT.setText(doc.getEDO_Name());
									} else {
										dcNameTXT.setVisibility(View.GONE);
									}
									if(NetworkCheck.nullCheck(doc.getEDO_Size())) {
										dcTypeTXT.setText(doc.getEDO_Size());
										dcTypeTXT.setVisibility(View.VISIBLE);
									} else {
										dcTypeTXT.setVisibility(View.GONE);
									}
									path.setText(doc.getEDO_Path());
									
									doc_list_layout.addView(item);
								}
								
							}
						}
					} catch (Exception e) {
					}
					
				

				// The description is also saved with a favorite, so it is stored in the field even
				// when it is not shown.
				exhibitor_description = exhibitor.getEEX_Description();
				LinearLayout ll_Description = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_Description);
				TextView descriptionHeaderTextView = (TextView) exhibitorInfoView.findViewById(R.id.Description_Header);
				descriptionHeaderTextView.setTextColor(theme.getPageForeColor());
				TextView descriptionTextView = (TextView) exhibitorInfoView.findViewById(R.id.Description_text);
				if (NetworkCheck.nullCheck(exhibitor_description)) {
					ll_Description.setVisibility(View.VISIBLE);
					if(exhibitorsModel.getSettings() != null && NetworkCheck.nullCheck(exhibitorsModel.getSettings().getSEX_DescriptionLabel())) {
						descriptionHeaderTextView.setVisibility(View.VISIBLE);
						descriptionHeaderTextView.setText(exhibitorsModel.getSettings().getSEX_DescriptionLabel());
					}
					descriptionTextView.setVisibility(View.VISIBLE);
					descriptionTextView.setText(exhibitor_description);
				}

				LinearLayout ll_Summary = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_Summary);
				TextView SummaryHeaderTextView = (TextView) exhibitorInfoView.findViewById(R.id.summary_Header);
				SummaryHeaderTextView.setTextColor(theme.getPageForeColor());
				// Assigned for any matched exhibitor even when the summary is empty, so onPause
				// and onResume reach all three web views.
				SummaryText = (WebView) exhibitorInfoView.findViewById(R.id.Summary_text);
				if (NetworkCheck.nullCheck(exhibitor.getEEX_Summary())) {
					ll_Summary.setVisibility(View.VISIBLE);
					if(exhibitorsModel.getSettings() != null && NetworkCheck.nullCheck(exhibitorsModel.getSettings().getSEX_SummaryLabel())) {
						SummaryHeaderTextView.setVisibility(View.VISIBLE);
						SummaryHeaderTextView.setText(exhibitorsModel.getSettings().getSEX_SummaryLabel());
					}
					SummaryText.setVisibility(View.VISIBLE);
					// HTML fields go into WebViews with JavaScript enabled and an empty base URL,
					// after CustomFont wraps the content.
					SummaryText.getSettings().setJavaScriptEnabled(true);
					SummaryText.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(exhibitor.getEEX_Summary()), "text/html", "UTF-8", "null");
				}

				LinearLayout ll_Detail_Info = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_Detail_Info);
				TextView DetailHeaderTextView = (TextView) exhibitorInfoView.findViewById(R.id.Detail_Info_Header);
				DetailHeaderTextView.setTextColor(theme.getPageForeColor());
				DetailInfoText = (WebView) exhibitorInfoView.findViewById(R.id.Detail_Info_text);
				if (NetworkCheck.nullCheck(exhibitor.getEEX_Detailinfo())) {
					ll_Detail_Info.setVisibility(View.VISIBLE);
					if(exhibitorsModel.getSettings() != null && NetworkCheck.nullCheck(exhibitorsModel.getSettings().getSEX_DetailInfoLabel())) {
						DetailHeaderTextView.setVisibility(View.VISIBLE);
						DetailHeaderTextView.setText(exhibitorsModel.getSettings().getSEX_DetailInfoLabel());
					}
					DetailInfoText.setVisibility(View.VISIBLE);
					DetailInfoText.getSettings().setJavaScriptEnabled(true);
					DetailInfoText.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(exhibitor.getEEX_Detailinfo()), "text/html", "UTF-8", "null");
				}

				LinearLayout ll_Notes = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_Notes);
				TextView NotesHeaderTextView = (TextView) exhibitorInfoView.findViewById(R.id.Notes_Header);
				NotesHeaderTextView.setTextColor(theme.getPageForeColor());
				NotesText = (WebView) exhibitorInfoView.findViewById(R.id.Notes_text);
				if (NetworkCheck.nullCheck(exhibitor.getEEX_Notes())) {
					ll_Notes.setVisibility(View.VISIBLE);
					if(exhibitorsModel.getSettings() != null && NetworkCheck.nullCheck(exhibitorsModel.getSettings().getSEX_NotesLabel())) {
						NotesHeaderTextView.setVisibility(View.VISIBLE);
						NotesHeaderTextView.setText(exhibitorsModel.getSettings().getSEX_NotesLabel());
					}
					NotesText.setVisibility(View.VISIBLE);
					NotesText.getSettings().setJavaScriptEnabled(true);
					NotesText.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(exhibitor.getEEX_Notes()), "text/html", "UTF-8", "null");
				}

			
				LinearLayout contactPersonLayout = (LinearLayout) exhibitorInfoView.findViewById(R.id.Contact_Person_layout);
				// The contact block appears only when the contact setting is on and at least one
				// of name, title or fax is set. The name is also kept as ContactPerson for the
				// notes screen.
				if(exhibitorsModel.getSettings()!= null && exhibitorsModel.getSettings().isSEX_DisplayContact()) {
					try {
						TextView name_$ = (TextView) exhibitorInfoView.findViewById(R.id.contact_Person_name);
						TextView Title = (TextView) exhibitorInfoView.findViewById(R.id.contact_Person_Title);
						TextView Fax = (TextView) exhibitorInfoView.findViewById(R.id.contact_Person_Fax);
						
						if(exhibitorsModel.getSettings() != null && NetworkCheck.nullCheck(exhibitorsModel.getSettings().getSEX_ContactLabel())) {
							TextView headerTitle = (TextView) exhibitorInfoView.findViewById(R.id.contact_Header);
							headerTitle.setTextColor(theme.getPageForeColor());
							headerTitle.setVisibility(View.VISIBLE);
							headerTitle.setText(exhibitorsModel.getSettings().getSEX_ContactLabel());
						}
						boolean flagContact = false;
						if (NetworkCheck.nullCheck(exhibitor.getEEX_ContactName())) {
							name_$.setVisibility(View.VISIBLE);
							name_$.setText(exhibitor.getEEX_ContactName());
							ContactPerson = exhibitor.getEEX_ContactName();
							flagContact = true;
						}
						if (NetworkCheck.nullCheck(exhibitor.getEEX_Title())) {
							Title.setVisibility(View.VISIBLE);
							Title.setText(exhibitor.getEEX_Title());
							flagContact = true;
						}
						if (NetworkCheck.nullCheck(exhibitor.getEEX_Fax())) {
							Fax.setVisibility(View.VISIBLE);
							Fax.setText(exhibitor.getEEX_Fax());
							flagContact = true;
						}
						if(flagContact) {
							contactPersonLayout.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					contactPersonLayout.setVisibility(View.GONE);
				}

				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int density = metrics.densityDpi;
				
				// Social icons are scaled through NetworkCheck.getBitmap with the display metrics.
				// A button is enabled and given its active background only when its URL is
				// non-empty, and the section shows if any one URL is present.
				if(exhibitorsModel.getSettings()!= null && exhibitorsModel.getSettings().isSEX_DisplaySocialInfo()) {
					LinearLayout ll_social_Info = (LinearLayout) exhibitorInfoView.findViewById(R.id.exhibitor_social_info_button_layout);
					TextView socialHeaderTV = (TextView) exhibitorInfoView.findViewById(R.id.SocialInfo_Header);
					socialHeaderTV.setTextColor(theme.getPageForeColor());
					exhibitor_facebook_Url = exhibitor.getEXS_FacebookPageURL();
					exhibitor_twiter_Url = exhibitor.getEXS_TwitterPageURL();
					exhibitor_Googleplus_Url = exhibitor.getEXS_GooglePlusPageURL();
					exhibitor_Linkedin_Url = exhibitor.getEXS_LinkedInPageURL();
					if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getSEX_SocialInfoLabel())) {
						socialHeaderTV.setVisibility(View.VISIBLE);
						socialHeaderTV.setText(exhibitorsModel.getSettings().getSEX_SocialInfoLabel());
					}
					ImageButton fb = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_facebook);
					Bitmap fb_bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.social_facebook);
					Drawable fb_Drawable = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(fb_bitmap, metrics));
					fb.setImageDrawable(fb_Drawable);

					ImageButton twitter = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_twiter);
					Bitmap twitter_bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.social_twitter);
					Drawable twitter_Drawable = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(twitter_bitmap, metrics));
					twitter.setImageDrawable(twitter_Drawable);

					ImageButton google = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_Googleplus);
					// Google+ stays hidden even when a URL exists, though that URL can still set
					// socialInfoFlag and show the section.
					google.setVisibility(View.GONE);
					Bitmap google_bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.social_gplus);
					Drawable google_Drawable = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(google_bitmap, metrics));
					google.setImageDrawable(google_Drawable);

					ImageButton linkedin = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_Linkedin);
					Bitmap linked_bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.social_linkedin);
					Drawable linked_Drawable = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(linked_bitmap, metrics));
					linkedin.setImageDrawable(linked_Drawable);

					boolean socialInfoFlag = false;
					if (NetworkCheck.nullCheck(exhibitor_facebook_Url)) {
						fb.setClickable(true);
						fb.setEnabled(true);
						fb.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
						socialInfoFlag = true;
					} else {
						fb.setClickable(false);
						fb.setEnabled(false);
					}

					if (NetworkCheck.nullCheck(exhibitor_Googleplus_Url)) {
						google.setClickable(true);
						google.setEnabled(true);
						google.setBackgroundResource(R.drawable.google_plus_back_button_active);
						socialInfoFlag = true;
					} else {
						google.setClickable(false);
						google.setEnabled(false);

					}
					if (NetworkCheck.nullCheck(exhibitor_Linkedin_Url)) {
						linkedin.setClickable(true);
						linkedin.setEnabled(true);
						linkedin.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
						socialInfoFlag = true;
					} else {
						linkedin.setClickable(false);
						linkedin.setEnabled(false);
					}
					if (NetworkCheck.nullCheck(exhibitor_twiter_Url)) {
						twitter.setClickable(true);
						twitter.setEnabled(true);
						twitter.setBackgroundResource(R.drawable.twitter_button_draw_active);
						socialInfoFlag = true;
					} else {
						twitter.setClickable(false);
						twitter.setEnabled(false);

					}
					if(socialInfoFlag) {
						
						ll_social_Info.setVisibility(View.VISIBLE);
					} 
					
					
				}

				// address section
				String eex_City = exhibitor.getEEX_City();
				String eex_State = exhibitor.getEEX_State();
				String eex_Country = exhibitor.getEEX_Country();
				String eex_PostalCode = exhibitor.getEEX_PostalCode();
				ExhibitorsModel.ExhibitorSettings settings = exhibitorsModel.getSettings();
				// The address block shows when any address part exists. The city/state/zip line is
				// built from whichever parts are present.
				if (settings != null && exhibitorsModel.getSettings().isSEX_DisplayAddress()) {
					LinearLayout location_info_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.location_info_layout);
					if (NetworkCheck.nullCheck(exhibitor.getEEX_AddressLine1()) || NetworkCheck.nullCheck(exhibitor.getEEX_AddressLine2()) || NetworkCheck.nullCheck(exhibitor.getEEX_AddressLine3())
							|| NetworkCheck.nullCheck(eex_City) || NetworkCheck.nullCheck(eex_State) || NetworkCheck.nullCheck(eex_Country) || NetworkCheck.nullCheck(eex_PostalCode)) {
						if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getSEX_AddressLabel())) {
							TextView locationHeader = (TextView) exhibitorInfoView.findViewById(R.id.location_Header_textview);
							locationHeader.setTextColor(theme.getPageForeColor());
							locationHeader.setVisibility(View.VISIBLE);
							locationHeader.setText(exhibitorsModel.getSettings().getSEX_AddressLabel());
						}
						location_info_layout.setVisibility(View.VISIBLE);
						TextView addressLine1 = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_address_line1);
						TextView addressLine2 = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_address_line2);
						TextView addressLine3 = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_address_line3);
						if (NetworkCheck.nullCheck(exhibitor.getEEX_AddressLine1())) {
							addressLine1.setVisibility(View.VISIBLE);
							addressLine1.setText(exhibitor.getEEX_AddressLine1());
						}
						if (NetworkCheck.nullCheck(exhibitor.getEEX_AddressLine2())) {
							addressLine2.setVisibility(View.VISIBLE);
							addressLine2.setText(exhibitor.getEEX_AddressLine2());
						}
						if (NetworkCheck.nullCheck(exhibitor.getEEX_AddressLine3())) {
							addressLine3.setVisibility(View.VISIBLE);
							addressLine3.setText(exhibitor.getEEX_AddressLine3());
						}
						TextView cityStateZip = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_city_state_zipcode);
						// Traced with city C, state S and zip Z: all three give "C, S Z"; C and Z
						// give "C Z"; S and Z give "S, Z"; Z alone gives "Z". The later checks
						// fill the line only if the city branch left it empty.
						if (NetworkCheck.nullCheck(eex_City) || NetworkCheck.nullCheck(eex_State) || NetworkCheck.nullCheck(eex_PostalCode)) {
							cityStateZip.setVisibility(View.VISIBLE);
							if (NetworkCheck.nullCheck(eex_City)) {
								cityStateZip.setText(eex_City);
								if (NetworkCheck.nullCheck(eex_State)) {
									cityStateZip.append(", " + eex_State);
									if (NetworkCheck.nullCheck(eex_PostalCode)) {
										cityStateZip.append(" " + eex_PostalCode);
									}
								} else if (NetworkCheck.nullCheck(eex_PostalCode)) {
									cityStateZip.append(" " + eex_PostalCode);
								}
							}
							if (cityStateZip.getText().length() <= 0 && NetworkCheck.nullCheck(eex_State)) {
								cityStateZip.setText(eex_State);
								if (NetworkCheck.nullCheck(eex_PostalCode)) {
									cityStateZip.append(", " + eex_PostalCode);
								}
							}
							if (cityStateZip.getText().length() <= 0 && NetworkCheck.nullCheck(eex_PostalCode)) {
								cityStateZip.setText(eex_PostalCode);
							}
							TextView country = (TextView) exhibitorInfoView.findViewById(R.id.country);
							if (NetworkCheck.nullCheck(eex_Country)) {
								country.setVisibility(View.VISIBLE);
								country.setText(eex_Country);
							}
						}
					}
				}

				// A product is listed if it has a name, short info or detail info. With a product
				// label, the section header is shown and the name takes the theme colour; without
				// one, the rows are added with no header.
				if (exhibitorsModel.getSettings() != null && exhibitorsModel.getSettings().isSEX_DisplayProduct()) {
					LinearLayout ProductInfo =  (LinearLayout) exhibitorInfoView.findViewById(R.id.Product_layout);
					RelativeLayout rl_of_product_header_pro =  (RelativeLayout) exhibitorInfoView.findViewById(R.id.rl_of_product_header_pro);
					if (exhibitor.getProdList() != null && exhibitor.getProdList().size() != 0) {
						for (ProductList prodInfo : exhibitor.getProdList()) {
							
							// need Product Name textview to set
							if (NetworkCheck.nullCheck(prodInfo.getName()) || NetworkCheck.nullCheck(prodInfo.getShortInfo()) || NetworkCheck.nullCheck(prodInfo.getDetailInfo())) {
								ProductInfo.setVisibility(View.VISIBLE);
								if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getSEX_ProductLabel())) {
									TextView header = (TextView) exhibitorInfoView.findViewById(R.id.Product_Header_textview);
									header.setVisibility(View.VISIBLE);
									header.setTextColor(theme.getPageForeColor());
									rl_of_product_header_pro.setVisibility(View.VISIBLE);
									header.setText(exhibitorsModel.getSettings().getSEX_ProductLabel());
									LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View item = inflater.inflate(R.layout.sponsors_profile_product_list_layout, null);
									TextView Sproduct_name = (TextView) item.findViewById(R.id.Spr_product_name);
									Sproduct_name.setTextColor(theme.getItemHeaderForeColor());
									TextView Sproduct_ShortInfo = (TextView) item.findViewById(R.id.Spr_product_shortinfo);
									TextView Sproduct_DetailInfo = (TextView) item.findViewById(R.id.Spr_product_detailInfo);
	
									if (NetworkCheck.nullCheck(prodInfo.getName())) {
										Sproduct_name.setVisibility(View.VISIBLE);
										Sproduct_name.setText(prodInfo.getName());
									}
	
									if (NetworkCheck.nullCheck(prodInfo.getShortInfo())) {
										Sproduct_ShortInfo.setVisibility(View.VISIBLE);
										Sproduct_ShortInfo.setText(prodInfo.getShortInfo());
									}
	
									if (NetworkCheck.nullCheck(prodInfo.getDetailInfo())) {
										Sproduct_DetailInfo.setVisibility(View.VISIBLE);
										Sproduct_DetailInfo.setText(prodInfo.getDetailInfo());
									}
	
									ProductInfo.addView(item);
									
								} else {
									LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View item = inflater.inflate(R.layout.sponsors_profile_product_list_layout, null);
									TextView Sproduct_name = (TextView) item.findViewById(R.id.Spr_product_name);
									TextView Sproduct_ShortInfo = (TextView) item.findViewById(R.id.Spr_product_shortinfo);
									TextView Sproduct_DetailInfo = (TextView) item.findViewById(R.id.Spr_product_detailInfo);
	
									if (NetworkCheck.nullCheck(prodInfo.getName())) {
										Sproduct_name.setVisibility(View.VISIBLE);
										Sproduct_name.setText(prodInfo.getName());
									}
	
									if (NetworkCheck.nullCheck(prodInfo.getShortInfo())) {
										Sproduct_ShortInfo.setVisibility(View.VISIBLE);
										Sproduct_ShortInfo.setText(prodInfo.getShortInfo());
									}
	
									if (NetworkCheck.nullCheck(prodInfo.getDetailInfo())) {
										Sproduct_DetailInfo.setVisibility(View.VISIBLE);
										Sproduct_DetailInfo.setText(prodInfo.getDetailInfo());
									}
	
									ProductInfo.addView(item);
								}
	
							} 
						}
						
					} 
				}
				// These contact values feed the bottom buttons, the favorite row, and the rule in
				// onCreateView that decides whether a meeting can be scheduled.
				exhibitor_webside = exhibitor.getEEX_WebSite();
				exhibitor_mail = exhibitor.getEEX_Email();
				exhibitor_tele = exhibitor.getEEX_Phone();

				ImageButton Web = (ImageButton) exhibitorInfoView.findViewById(R.id.Web);
				Bitmap Webadd_bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.grey_web);
				Drawable Webadd_Drawable = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(Webadd_bitmap, metrics));
				Web.setImageDrawable(Webadd_Drawable);

				ImageButton mail = (ImageButton) exhibitorInfoView.findViewById(R.id.mail);
				Bitmap mail_bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.grey_mail);
				Drawable mail_Drawable = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(mail_bitmap, metrics));
				mail.setImageDrawable(mail_Drawable);

				ImageButton tel = (ImageButton) exhibitorInfoView.findViewById(R.id.tel);
				Bitmap tel_bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.grey_phone);
				Drawable tel_Drawable = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(tel_bitmap, metrics));
				tel.setImageDrawable(tel_Drawable);
				// Each contact that is present shows its row and text and enables its button. A
				// separator appears before the email when a phone precedes it, and before the
				// website when either one precedes it.
				boolean isPhone = false, isEmail = false, isWeb = false;
				if (NetworkCheck.nullCheck(exhibitor_tele)) {
					RelativeLayout rl_phone = (RelativeLayout) exhibitorInfoView.findViewById(R.id.rel_tel);
					rl_phone.setVisibility(View.VISIBLE);
					isPhone = true;
					TextView txt_phone = (TextView) exhibitorInfoView.findViewById(R.id.txt_tel);
					txt_phone.setText(exhibitor_tele);
					tel.setClickable(true);
					tel.setEnabled(true);
				}
				if (NetworkCheck.nullCheck(exhibitor_mail)) {
					isEmail = true;
					if(isPhone) {
						TextView sp_one = (TextView) exhibitorInfoView.findViewById(R.id.sp1);
						TextView spp_one = (TextView) exhibitorInfoView.findViewById(R.id.spp1);
						sp_one.setVisibility(View.VISIBLE);
						spp_one.setVisibility(View.VISIBLE);
					}
					RelativeLayout rl_email = (RelativeLayout) exhibitorInfoView.findViewById(R.id.rel_mail);
					rl_email.setVisibility(View.VISIBLE);
					TextView txt_mail = (TextView) exhibitorInfoView.findViewById(R.id.txt_mail);
					txt_mail.setText(exhibitor_mail);
					mail.setClickable(true);
					mail.setEnabled(true);
				}
				if (NetworkCheck.nullCheck(exhibitor_webside)) {
					isWeb = true;
					if(isEmail || isPhone) {
						TextView sp_two = (TextView) exhibitorInfoView.findViewById(R.id.sp2);
						TextView spp_two = (TextView) exhibitorInfoView.findViewById(R.id.spp2);
						sp_two.setVisibility(View.VISIBLE);
						spp_two.setVisibility(View.VISIBLE);
					}
					RelativeLayout rl_web = (RelativeLayout) exhibitorInfoView.findViewById(R.id.rel_web);
					rl_web.setVisibility(View.VISIBLE);
					TextView txt_web = (TextView) exhibitorInfoView.findViewById(R.id.txt_web);
					txt_web.setText(exhibitor_webside);
					Web.setClickable(true);
					Web.setEnabled(true);
				}

				// Traced over all cases: the phone button gets the gradient unless email is the
				// only contact or none is present, the mail button whenever email exists, and the
				// web button whenever a phone or website exists. setBackground exists from API 16,
				// so older versions use setBackgroundDrawable.
				if (isPhone && !isEmail && !isWeb) {
					if (Build.VERSION.SDK_INT > 15) {
						tel.setBackground(theme.getGradientColorCallMailWeb());
					} else {
						tel.setBackgroundDrawable(theme.getGradientColorCallMailWeb());
					}
				} else {
					if ((isPhone && isEmail) || isWeb) {
						if (Build.VERSION.SDK_INT > 15) {
							tel.setBackground(theme.getGradientColorCallMailWeb());
						} else {
							tel.setBackgroundDrawable(theme.getGradientColorCallMailWeb());
						}
					}
				}
				if (isEmail && !isPhone && !isWeb) {
					if (Build.VERSION.SDK_INT > 15) {
						mail.setBackground(theme.getGradientColorCallMailWeb());
					} else {
						mail.setBackgroundDrawable(theme.getGradientColorCallMailWeb());
					}

				} else if (isEmail && !isPhone && isWeb) {

					if (Build.VERSION.SDK_INT > 15) {
						mail.setBackground(theme.getGradientColorCallMailWeb());
					} else {
						mail.setBackgroundDrawable(theme.getGradientColorCallMailWeb());
					}
				} else if ((isEmail && isPhone && !isWeb)) {
					if (Build.VERSION.SDK_INT > 15) {
						mail.setBackground(theme.getGradientColorCallMailWeb());
					} else {
						mail.setBackgroundDrawable(theme.getGradientColorCallMailWeb());
					}
				} else {
					if (isEmail && isPhone && isWeb) {
						if (Build.VERSION.SDK_INT > 15) {
							mail.setBackground(theme.getGradientColorCallMailWeb());
						} else {
							mail.setBackgroundDrawable(theme.getGradientColorCallMailWeb());
						}
					}
				}
				if (isWeb && !isEmail && !isPhone) {
					if (Build.VERSION.SDK_INT > 15) {
						Web.setBackground(theme.getGradientColorCallMailWeb());
					} else {
						Web.setBackgroundDrawable(theme.getGradientColorCallMailWeb());
					}

				} else {
					if ((isWeb && isEmail) || isPhone) {
						if (Build.VERSION.SDK_INT > 15) {
							Web.setBackground(theme.getGradientColorCallMailWeb());
						} else {
							Web.setBackgroundDrawable(theme.getGradientColorCallMailWeb());
						}
					}
				}
				if (isPhone || isEmail || isWeb) {
					LinearLayout ll_bottom_button_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_bottom_button_layout);
					ll_bottom_button_layout.setVisibility(View.VISIBLE);
				}
				// Sets the favorite icon for the matched exhibitor before the loop stops.
				checkAddToSchdule();
				break;
			} 
		}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// A deep link whose key matched no exhibitor leaves the page.
			if (getArguments().containsKey("deepLinkingKey")  && !flag) {
				mainFragmentActivity.popFragments();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * From Android 10 only read access is requested, with code 143; earlier versions ask for write
	 * then read, with code 4. onRequestPermissionsResult relies on that order when it checks code
	 * 4.
	 */
	private void allowPermissionForFile() {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 143);
		} else {
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 4);
		}
	}
	
	/**
	 * Close errors are printed, not rethrown, so a failed close cannot replace an exception from
	 * the parse in the caller.
	 */
	private void closeReader(FileReader reader) {
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the document back from the tapped row's hidden TextViews, so it works for any row
	 * built in displayInfoOnExhibitor. The path is resolved under external storage and handed to
	 * the container activity before NetworkCheck.displayDoc shows it.
	 */
	private void onDcClicked(View v) throws IOException {
		TextView documentPath = (TextView) v.findViewById(R.id.edo_path);
		
		String docTypeName = ((TextView) v.findViewById(R.id.doc_name_textview)).getText().toString();
		// The text is "true" or "false", as written when the row was built.
		Boolean isExternal = Boolean.valueOf(((TextView) v.findViewById(R.id.isExternal)).getText().toString());
		
		File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + documentPath.getText().toString());
		MainFragmentsContainerActivity.mActivity.setDocumentpath(documentPath.getText().toString());
		networkCheck.displayDoc(getActivity(),pdfFile, documentPath.getText().toString(), isExternal, v, mainFragmentActivity);
		try {
			countlyAnalytics.sendEventData(menuobject.getMenuName(MenuTypeName, "Exhibitors"), getResources().getString(R.string.action_doc_download), docTypeName, exhibitorKey,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * This function check that whether the exhibitor is favorite or not.
	 * 
	 * 
	 */
	private void checkAddToSchdule() {

		// Runs the same query as the favorite toggle, so the icon and the toggle agree on whether
		// this exhibitor is a favorite in this event.
		SQLiteDatabase dbDatabase = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = dbDatabase.query("Exbitors_Favorite", new String[] { "Exbitors_Key" }, "Exbitors_Key = ? and Event_Key = ?", new String[] { exhibitorKey, ekey }, null, null, null);
		ImageView addto_schedule_Image = (ImageView) exhibitorInfoView.findViewById(R.id.addto_schedule_Image);
		if (cursor.getCount() > 0) {
			addto_schedule_Image.setImageResource(R.drawable.blue_favorited);
		} else {
			addto_schedule_Image.setImageResource(R.drawable.grey_favorite);
		}
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Watches call state after a dial. Going off-hook marks a call in progress, and the next idle
	 * state relaunches the app's launch activity with CLEAR_TOP and clears the mark, so an idle
	 * state with no call before it does nothing.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		private boolean isPhoneCalling = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {

				// the phone went offhook, so a call was started

				isPhoneCalling = true;
			}

			if (state == TelephonyManager.CALL_STATE_IDLE) {

				// when the call ends, bring the app back to front

				if (isPhoneCalling) {

					 Intent i =
					 getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
					
					 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivity(i);


			        isPhoneCalling = false;
				}
			}

		}
	}
	
	/**
	 * Codes 4 and 143 come from allowPermissionForFile and reopen the document in docView when
	 * granted; code 1 places the phone call through getCalled. Denials go to the superclass. For
	 * code 4, both results are checked, write then read, in the order they were requested.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1:

			if (grantResults.length > 0 ) {
				
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getCalled();
				} else {
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			}
			break;
		case 4:

			if (grantResults.length > 0) {
				
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					try {
						onDcClicked(docView);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			}
			break;
			
		case 143 :
			
			if (grantResults.length > 0 ) {
				
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try {
						onDcClicked(docView);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			}

			break;

		}
	}

	/**
	 * Opens the messaging app addressed to the phone number through the smsto scheme; if that
	 * fails to start, a message is shown.
	 */
	private void sendSMS() {
		try {
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.setData(Uri.parse("smsto:" + exhibitor_tele));
			startActivity(sendIntent);

		} catch (Exception e) {
			showMessage("Unable to send sms.");
		}
	}

	/**
	 * Registers a PhoneCallListener for call-state changes, then opens the dialer with the number;
	 * ACTION_DIAL only fills in the number and does not place the call itself.
	 */
	private void getCalled() {
		PhoneCallListener phoneListener = new PhoneCallListener();
		TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		// Register a callback object.
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		if (!exhibitor_tele.equals("") && !exhibitor_tele.equals(null)) {
			try {
				Intent phn_intent = new Intent(Intent.ACTION_DIAL);
				phn_intent.setData(Uri.parse("tel:" + exhibitor_tele));
				startActivity(phn_intent);

			} catch (Exception e) {
				showMessage("Unable to call.");
			}
		} else {
			showMessage("Check Phone Number.");
		}
	}

	
		/**
		 * Adapter for the Call / Text / Cancel choices of the phone dialog.
		 */
		class SpinnerAdapter extends ArrayAdapter<String> {
			// Initialise with the objects which you want to show on the click of
			// Dropdownbutton.
			List<String> objects = null;

			/**
			 * Keeps its own reference to the list so getCustomView can read the label for a
			 * position.
			 */
			public SpinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
				super(context, textViewResourceId, objects);
				this.objects = objects;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				// Dropdown rows use the plain label; only the normal view recolours it grey.
				return getCustomView(position, convertView, parent);
			}

			/*
			 * Normal view, with the label shown in grey.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = getCustomView(position, convertView, parent);
				TextView label = (TextView) row.findViewById(R.id.txt_category);
				label.setTextColor(Color.parseColor("#999999"));
				return row;
			}

			/*
			 * Builds or reuses the row view and sets its label.
			 * 
			 * @Parameter: An integer position,
			 * 
			 * @Parameter: View convert view
			 * 
			 * @Parameter: View group parent.
			 * 
			 * @Returns: returns populated view
			 */
			public View getCustomView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;

				LayoutInflater inflater = getActivity().getLayoutInflater();

				// New rows are inflated against the parent without attaching and get a ViewHolder
				// stored in the tag. Recycled rows reuse that holder, saving a findViewById per
				// bind.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);

					holder = new ViewHolder();
					holder.txt_category = (TextView) convertView.findViewById(R.id.txt_category);
					convertView.setTag(holder);

				} else {

					holder = (ViewHolder) convertView.getTag();
				}

				holder.txt_category.setText(objects.get(position));

				return convertView;
			}

			class ViewHolder {

				TextView txt_category;
			}
		

		
	}
	
	/**
	 * Opens a list dialog with Call, Text and Cancel. Call opens the dialer and Text opens the
	 * messaging app, both only when exhibitor_tele is non-empty. Every choice, including failures,
	 * ends by dismissing the dialog.
	 */
	public void telButtonEvent(View v) {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			Window window = dialog.getWindow();
			window.setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.setContentView(R.layout.layout_call_item);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		ListView lv_sortBy = (ListView) dialog.findViewById(R.id.lvActionPopup);

		dialog.setCancelable(true);

		dialog.show();
		final List<String> categoryList = new ArrayList<String>();

		categoryList.add("Call");
		categoryList.add("Text");
		categoryList.add("Cancel");

		SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);
		lv_sortBy.setAdapter(adapter);

		lv_sortBy.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				try {

					// The choice is read from the backing list by position, so the order Call,
					// Text, Cancel fixes what each row does.
					sortByValue = categoryList.get(pos).toString();
					if (sortByValue.equals("Cancel")) {
						dialog.dismiss();
					} else if (sortByValue.equals("Call")) {
						// The null test comes first, so equals is never called on a null number.
						if (exhibitor_tele != null && !exhibitor_tele.equals("") && !exhibitor_tele.equals(null)) {
							try {
								Intent phn_intent = new Intent(Intent.ACTION_DIAL);
								phn_intent.setData(Uri.parse("tel:" + exhibitor_tele));
								startActivity(phn_intent);

							} catch (Exception e) {
								e.printStackTrace();
								showMessage("Unable to call.");
							}
						} else {
							showMessage("Check Phone Number.");
						}

					} else if (sortByValue.equals("Text")) {
						if (exhibitor_tele != null && !exhibitor_tele.equals("") && !exhibitor_tele.equals(null)) {
							try {
								Intent sendIntent = new Intent(Intent.ACTION_VIEW);
								sendIntent.setData(Uri.parse("smsto:" + exhibitor_tele));
								startActivity(sendIntent);

							} catch (Exception e) {
								showMessage("Unable to send sms.");
							}
						} else {
							showMessage("Check Phone Number.");
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();

			}
		});
	}
	
	/**
	 * Hands a plain-text send intent, with only the recipient set, to a chooser; any app that
	 * handles text/plain may appear, not only mail apps.
	 */
	public void mailButtonEvent(View v) {

		try {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { exhibitor_mail });
			startActivity(Intent.createChooser(sendIntent, ""));

		} catch (Exception e) {
			showMessage("Error in sending mail.");
		}
	}
	

	
	/**
	 * Back handling for this page. The counts singleton is cleared and fetched again with this
	 * menu type and filter. If the type list page is disabled, the page simply pops. Otherwise,
	 * when flag is "2" and no favorites remain for the filter, the way back is rebuilt: to the
	 * type list if any list has entries, else to the main menu on phones, or by re-running the
	 * current menu item on tablets.
	 */
	public void backToBackScreen(){
		ArrayList<MenuTypes> exTypeList = new ArrayList<MenuTypes>();
		ArrayList<MenuTypes> categoryList = new ArrayList<MenuTypes>();
		ArrayList<MenuTypes> industrialParameterList = new ArrayList<MenuTypes>();
		ExhibitorTypeCategoryIndustrialParameterCount._instance = null;
		ExhibitorTypeCategoryIndustrialParameterCount _exhibitorTypeCategoryIndustrialParameterCount = ExhibitorTypeCategoryIndustrialParameterCount.getInstance(getActivity(), ekey,MenuTypeName,DataFilterKey);
		
		
		exTypeList = _exhibitorTypeCategoryIndustrialParameterCount.getList("TYPE");
		categoryList = _exhibitorTypeCategoryIndustrialParameterCount.getList("CATEGORY");
		industrialParameterList = _exhibitorTypeCategoryIndustrialParameterCount.getList("INDUSTRIAL_PARAMETER_LEVEL");
		// True when at least one of the type, category and industry lists has an entry.
		boolean hasTypeLists = (exTypeList.size() <= 0 && categoryList.size() <= 0 && industrialParameterList.size() <= 0) ? false : true;
		if (!exhibitorsModel.getSettings().isDisplayTypeListPage()) {
			((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
			mainFragmentActivity.popFragments();
		} else {
			try {
				if (flag != null && flag.equals("2") && getExhibitorFavoritekeyList().size() == 0) {
					if (hasTypeLists) {
						((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
						Fragment newContent = new ExhibitorsTypeActivity();
						// The current stack entry is dropped, plus one more when two or three
						// remain, before the type list is pushed with the sort order, menu name
						// and any filter key.
						mainFragmentActivity.mStacks.pop();
						if (mainFragmentActivity.mStacks.size() == 2 || mainFragmentActivity.mStacks.size() == 3)
							mainFragmentActivity.mStacks.pop();
						Bundle args = new Bundle();
						args.putString("SORT_BY", sortBy);
						args.putString("Name", ApplicationClass.getInstance().getMenuName());
						try{
						if(!TextUtils.isEmpty(DataFilterKey)){
							args.putString("DataFilterKey", DataFilterKey);	
						}
						}catch(Exception e){
							e.printStackTrace();
						}
						newContent.setArguments(args);
						mainFragmentActivity.pushFragments(newContent, true, false, false);
					} else if(!ApplicationClass.isTablet) {
						((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
						// Phones return to whichever main menu style the container uses, tile or
						// list.
						BaseFragment fragment = mainFragmentActivity.isTile() ? new MenuTileFragment() : new MenuActivity();
						mainFragmentActivity.mStacks.pop();
						mainFragmentActivity.pushFragments(fragment, true, true, false);
					}else{
						((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
						// On tablets, the current menu item is handled again using the menu type
						// and position saved on the application.
						MenuClickListener menuClickListener = new MenuClickListener(getActivity(),mainFragmentActivity.getMenuList(), ekey);
						menuClickListener.handleMenuClicked(((ApplicationClass) getActivity().getApplication()).getMenuType(), ((ApplicationClass) getActivity().getApplication()).getMenuposition(), null);
					}
				} else {
					((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
					mainFragmentActivity.popFragments();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Lists favorite exhibitor keys for the event. With a data filter, a key is kept only when it
	 * belongs to an exhibitor in exhibitorsModel whose DataFilterKey matches, ignoring case.
	 * backToBackScreen checks only whether the result is empty. Any exception yields null, and the
	 * database is released in finally.
	 */
	private ArrayList<String> getExhibitorFavoritekeyList() {
		SQLiteDatabase dbDatabase = null;
		Cursor dbCursor = null;
		ArrayList<String> keyList = new ArrayList<String>();
		try {
			dbDatabase = DatabaseManager.getInstance().openDatabase();
			dbCursor = dbDatabase.query("Exbitors_Favorite", new String[] { "Exbitors_Key" }, "Event_Key = ?", new String[] { ekey }, null, null, null);
			if(NetworkCheck.nullCheck(DataFilterKey)){
				while (dbCursor.moveToNext()) {
					if(exhibitorsModel!=null){
					for(int i = 0; i < dbCursor.getCount(); i++ ) {
						String ex_pr_id = dbCursor.getString(0);
						for(ExhibitorsModel.ExhibitorsList exhibitors : exhibitorsModel.getExbList()) {
							if(exhibitors.getEEX_EventExhibitorKEY().equalsIgnoreCase(ex_pr_id)) {
								if(exhibitors.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
									keyList.add(dbCursor.getString(0).toString());
									break;
								}
							}
						}
					}
				} 
				}
			}else{
				while (dbCursor.moveToNext()) {
					keyList.add(dbCursor.getString(0).toString());
				}
			}
			if (dbCursor != null) {
				dbCursor.close();
			}
			return keyList;
		} catch (Exception e) {
			return null;
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}
	/**
	 * Link the button on the xml.
	 * 
	 * @param v
	 */
	public void twitterButtonEvent(View v) {
		// Each social button and the website button open their URL in WebViewActivity inside the
		// app, titled by Name. Connectivity is checked with checkNetworkConnection alone; without
		// a connection, a title and message from app resources are shown instead.
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment newContent = new WebViewActivity();
			Bundle mBundle = new Bundle();
			mBundle.putString("url", exhibitor_twiter_Url);
			mBundle.putString("EventWeb", "presenInfo");
			mBundle.putString("Name", "Twitter");
			newContent.setArguments(mBundle);
			mainFragmentActivity.pushFragments(newContent, true, true, false);
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	};

	/**
	 * Same flow as the social buttons, using the exhibitor website captured in
	 * displayInfoOnExhibitor.
	 */
	public void webButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment newContent = new WebViewActivity();
			Bundle mBundle = new Bundle();
			mBundle.putString("url", exhibitor_webside);
			mBundle.putString("EventWeb", "presenInfo");
			mBundle.putString("Name", "Website");
			newContent.setArguments(mBundle);
			mainFragmentActivity.pushFragments(newContent, true, true, false);
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	};

	public void linkedInButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment newContent = new WebViewActivity();
			Bundle mBundle = new Bundle();
			mBundle.putString("url", exhibitor_Linkedin_Url);
			mBundle.putString("EventWeb", "presenInfo");
			mBundle.putString("Name", "LinkedIn");
			newContent.setArguments(mBundle);
			mainFragmentActivity.pushFragments(newContent, true, true, false);
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	};

	public void googleplusButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment newContent = new WebViewActivity();
			Bundle mBundle = new Bundle();
			mBundle.putString("url", exhibitor_Googleplus_Url);
			mBundle.putString("EventWeb", "presenInfo");
			mBundle.putString("Name", "GooglePlus");
			newContent.setArguments(mBundle);
			mainFragmentActivity.pushFragments(newContent, true, true, false);
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	};

	/**
	 * Same flow, with the Facebook URL that displayInfoOnExhibitor sets only when the social info
	 * setting is on; otherwise the URL stays null.
	 */
	public void facebookButtonEvent(View v) {

		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment newContent = new WebViewActivity();
			Bundle mBundle = new Bundle();
			mBundle.putString("url", exhibitor_facebook_Url);
			mBundle.putString("EventWeb", "presenInfo");
			mBundle.putString("Name", "Facebook");
			newContent.setArguments(mBundle);
			mainFragmentActivity.pushFragments(newContent, true, true, false);
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}
}
