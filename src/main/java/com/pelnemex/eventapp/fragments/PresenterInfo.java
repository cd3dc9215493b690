/*
 * Displays one presenter's profile for the current event and lets the user act on it: note,
 * favorite, check in, rate, call, mail, open links and documents. onCreateView reads the presenter
 * key and filters from the arguments, builds the Gson instance and then calls loadUiWithData.
 * loadUiWithData parses <filesDir>/<event key>/Presenters.json into PreModel, finds the matching
 * presenter and fills each screen section from it and from PreModel's settings. It also stores the
 * email, phone, website, social URLs, display name and image path in fields, and the click
 * listeners attached afterwards read those fields when tapped. Favorites live in the SQLite table
 * Presenter_Favorite, and each query is paired with openDatabase/closeDatabase on DatabaseManager.
 * Runtime permissions for calling and document access are requested here, and
 * onRequestPermissionsResult re-runs the blocked action when the matching request code is granted.
 */
package com.pelnemex.eventapp.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.EventAdditionalInfoList;
import com.pelnemex.eventapp.models.EventDocumentList;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.PresenterActivitiesModel;
import com.pelnemex.eventapp.models.PresenterPresentationsModel;
import com.pelnemex.eventapp.models.PresentersListModel;
import com.pelnemex.eventapp.models.PresentersModel;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.ListCountSingleton;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter detail fragment built on BaseFragment, which supplies mainFragmentActivity for
 * navigation, showMessage and the circular-image helper used below.
 */
public class PresenterInfo extends BaseFragment {

	/**
	 * Current event key taken from ApplicationClass; it is part of every file path and every
	 * favorites query in this class.
	 */
	private String Eventkey = null;
	/**
	 * The four social URLs are assigned only when the social section is shown; otherwise they keep
	 * their initial null and the button handlers pass that value on.
	 */
	private String GooglePlusUrl = null;
	private String LinkedInUrl = null;
	private String TwitterUrl = null;
	private String facebookUrl = null;
	/**
	 * Presenter website, assigned with the contact buttons; the notes button also passes it under
	 * the ACTIVITY_START_TIME_END_TIME key.
	 */
	private String Epr_web = null;
	/**
	 * Trimmed full display name built from the name parts; it labels analytics events and notes,
	 * and stays null when no name part is present.
	 */
	private String SubjectName = null;
	/**
	 * Phone and email come from the matched presenter record and feed the contact row, the call
	 * intent, the mail intent and the favorites row.
	 */
	private String PresenterPhoneNumber = null;
	private String PresenterEmail = null;
	/**
	 * Key of the presenter being shown, read from the arguments; it selects the record in
	 * Presenters.json and keys notes, favorites, ratings and feed entries.
	 */
	private String PresenterKey = null;
	/**
	 * Image path relative to the app files directory, with backslashes kept as stored; it is saved
	 * with the favorite and sent with feed entries, and stays null when no image is shown.
	 */
	private String ImagePathOfPresenterForAddToSchdule = null;
	/**
	 * Both image flags hold the text form of setting booleans ("true" or "false") because they are
	 * written as strings into the favorites table.
	 */
	private String PImageFlag = "false";
	private String PDefaultImageFlag = "false";
	/**
	 * Overwritten with the trimmed display name once the name is built.
	 */
	String Name_for_google_analytics = "Presenter Info";
	ApplicationResource AppResource = null;
	View presenterInfoView;
	boolean isPresenter = false;
	/**
	 * Caller-supplied marker; the value "2" makes backToBackScreen check whether any favorites
	 * remain before it navigates.
	 */
	String flag = null;
	Theme theme = null;
	GsonBuilder builder = null;
	Gson gson = null;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	/**
	 * Menu type key used to look up the configured section name (default "Speakers") and to count
	 * entries in ListCountSingleton.
	 */
	String MenuTypeName = "PresenterTypeList";
	/**
	 * The WebViews are held as fields so that onResume and onPause can forward lifecycle calls to
	 * them; each stays null until loadUiWithData reaches its section.
	 */
	WebView presenter_notes_data_textview;
	WebView EPR_Credential_and_EPR_SummaryWebView;
	WebView EPR_DetailInfo_WebView;
	NetworkCheck networkCheck = new NetworkCheck();
	/**
	 * Optional filter from the arguments; getPresenterFavoritekeyList uses it to keep only
	 * favorites whose presenter carries the same filter key.
	 */
	String DataFilterKey = null;
	/**
	 * Parsed Presenters.json for the event; it stays null when the file is missing or cannot be
	 * parsed.
	 */
	PresentersModel PreModel = null;
	/**
	 * Document row that was last tapped, saved so that a granted storage permission can reopen the
	 * same document.
	 */
	View docView = null;
	String sortByValue = "Call";
	String headerLabel;
	/**
	 * Rating state shared by the touch and change listeners: the last rating sent or loaded, and
	 * whether a non-zero rating is active.
	 */
	float PreviousRating = 0;
	boolean isChanged = false;
	/**
	 * Call-state listener, registered on the first call attempt and unregistered in onDetach.
	 */
	private PhoneCallListener phoneListener = null;

	/**
	 * Each activity row holds its key in a hidden text view; this listener reads that key and
	 * opens ActivityInfo for it with fixed non-map, non-list arguments.
	 */
	OnClickListener PresenterActivityListClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The key text is written by loadUiWithData when it builds the activity rows, so a row
			// created any other way would yield whatever text the layout holds.
			String activityKey = ((TextView) v
					.findViewById(R.id.presenter_activity_list_activity_key))
					.getText().toString();
			Fragment mFragment = new ActivityInfo();
			Bundle mBundle = new Bundle();
			mBundle.putString("ActivityKey", activityKey);
			mBundle.putBoolean("ComeFromMap", false);
			mBundle.putBoolean("isActivtyList", false);
			mBundle.putString("flag", "");
			mFragment.setArguments(mBundle);
			mainFragmentActivity.pushFragments(mFragment, true, true, false);
		}
	};

	/**
	 * Presentation rows reuse the same hidden key view id, so this listener reads it the same way
	 * and opens PresentationsInfoFragment.
	 */
	OnClickListener PresenterPresentationListClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String presentationKey = ((TextView) v
					.findViewById(R.id.presenter_activity_list_activity_key))
					.getText().toString();
			Fragment mFragment = new PresentationsInfoFragment();
			Bundle mBundle = new Bundle();
			mBundle.putString("PresentationKey", presentationKey);
			mFragment.setArguments(mBundle);
			mainFragmentActivity.pushFragments(mFragment, true, true, false);
		}
	};

	OnClickListener PresenterAdditionalInfoClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Hides the soft keyboard, then resumes each WebView that loadUiWithData created.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			// getActivity() or getWindow() may fail while the fragment is detaching; the exception
			// is printed and the WebViews are still resumed.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (EPR_Credential_and_EPR_SummaryWebView != null) {
			EPR_Credential_and_EPR_SummaryWebView.onResume();
		}
		if (EPR_DetailInfo_WebView != null) {
			EPR_DetailInfo_WebView.onResume();
		}

		if (presenter_notes_data_textview != null) {
			presenter_notes_data_textview.onResume();
		}
	}

	/**
	 * Pauses the same WebViews that onResume resumes; the null checks cover sections that were
	 * never filled.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (EPR_Credential_and_EPR_SummaryWebView != null) {
			EPR_Credential_and_EPR_SummaryWebView.onPause();
		}
		if (EPR_DetailInfo_WebView != null) {
			EPR_DetailInfo_WebView.onPause();
		}

		if (presenter_notes_data_textview != null) {
			presenter_notes_data_textview.onPause();
		}
	}

	/**
	 * Builds the screen: it reads the arguments, applies the theme, loads the data, sets the note
	 * icon and attaches every button handler. The order matters because the handlers and the visit
	 * feed entry read fields filled by loadUiWithData.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent; the returned root is kept in presenterInfoView,
		// which all later lookups search.
		presenterInfoView = inflater.inflate(R.layout.presenter_info, null);
		AppResource = ApplicationResource.getInstance(getActivity()
				.getApplicationContext());

		Eventkey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		// The fragment has to be created with an arguments bundle; getArguments() is dereferenced
		// directly, and missing string keys come back as null.
		DataFilterKey = getArguments().getString("DataFilterKey");
		isPresenter = getArguments().getBoolean("isPresenter");
		PresenterKey = getArguments().getString("PresenterKey");
		flag = getArguments().getString("flag");

		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

		// Default header text; loadUiWithData replaces it when the settings carry a profile page
		// heading.
		headerLabel = getResources().getString(R.string.Presenterinfo_title);
		mainFragmentActivity.setHeaderLabel(headerLabel);
		theme = Theme.getInstance(getActivity(), Eventkey);

		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
				Eventkey);

		// The theme supplies the page background and the name color before the data is loaded.
		LinearLayout inner_content = (LinearLayout) presenterInfoView
				.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(theme.getPageBackColor());

		TextView presenter_Name = (TextView) presenterInfoView
				.findViewById(R.id.presenter_name);
		presenter_Name.setTextColor(theme.getItemHeaderForeColor());

		LinearLayout ll_fav_note = (LinearLayout) presenterInfoView
				.findViewById(R.id.ll_fav_note);

		// Gson has to exist before loadUiWithData runs, because that method parses Presenters.json
		// with it; calling it earlier would dereference a null gson.
		builder = new GsonBuilder();
		gson = builder.create();

		// Fills PreModel, the contact fields, the display name and the image path that the
		// handlers below rely on.
		loadUiWithData();

		final ImageView iv = (ImageView) presenterInfoView
				.findViewById(R.id.noteTrack);
		// The grey icon is the default; it turns blue only when a saved note for this presenter
		// and event has non-blank text.
		iv.setImageResource(R.drawable.grey_notes);
		File jsonFile = null;

		// Notes are read from <filesDir>/<event key>/PresentersNotes.json, the file name the notes
		// button also hands to NoteAddEditFragment as FILE_NAME.
		String path = (getActivity().getFilesDir()).toString();
		path = path + "/" + Eventkey;

		jsonFile = new File(path, "PresentersNotes.json");

		if (jsonFile.exists()) {
			NotesModel notesResponse = null;
			try {
				// The reader is closed in finally even when parsing fails; a parse or IO error is
				// printed and leaves notesResponse null, so the grey icon stays.
				FileReader notesReader = new FileReader(jsonFile);
				try {
					notesResponse = gson.fromJson(notesReader,
							NotesModel.class);
				} finally {
					notesReader.close();
				}
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				// check note is added or not
				if (notesResponse != null) {

					// The first note that matches both the profile key and the event key decides
					// the icon; the loop stops there.
					for (NotesModel.Notes mNotes : notesResponse.notes) {
						if (mNotes.getProfileKey().equals(PresenterKey)
								&& mNotes.getEventKey().equals(Eventkey)) {
							// A note made only of whitespace trims to length zero and counts as no
							// note.
							if (mNotes.getNote().trim().length() > 0) {
								iv.setImageResource(R.drawable.blue_notes_added);
							} else
								iv.setImageResource(R.drawable.grey_notes);
							break;
						}
					}
				} else {
					iv.setImageResource(R.drawable.grey_notes);
				}
			} catch (Exception e) {
				Log.i("", e.getMessage());

			}
		} else {
			iv.setImageResource(R.drawable.grey_notes);

		}

		LinearLayout layout_notes = (LinearLayout) presenterInfoView
				.findViewById(R.id.layout_notes);
		// Opens the note editor for this presenter; the values are read at tap time, so they
		// reflect what loadUiWithData stored.
		layout_notes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Bundle mBundle = new Bundle();
				mBundle.putString("PROFILE_KEY", PresenterKey);
				mBundle.putString("EVENT_KEY", Eventkey);
				mBundle.putString("PROFILE_TYPE", headerLabel);
				mBundle.putString("FILE_NAME", "PresentersNotes");
				mBundle.putString("SUBJECT_NAME", SubjectName);
				mBundle.putString("ACTIVITY_FORMATED_DATE", "");
				mBundle.putString("ACTIVITY_START_TIME_END_TIME", Epr_web);
				mBundle.putString("EMAIL", PresenterEmail);
				mBundle.putString("PHONE", PresenterPhoneNumber);
				// "P" is the indicator passed along with the presenter profile fields.
				mBundle.putString("INDICATOR", "P");
				Fragment mFragment = new NoteAddEditFragment();
				mFragment.setArguments(mBundle);
				mainFragmentActivity.pushFragments(mFragment, true, true, false);

			}
		});

		// The name view is captured here because the visit feed entry below reads its text after
		// loadUiWithData has filled it.
		final TextView txt_presenter_name = presenter_Name;
		final TextView txt_fav = (TextView) presenterInfoView
				.findViewById(R.id.txt_fav);

		LinearLayout layout_fav = (LinearLayout) presenterInfoView
				.findViewById(R.id.layout_fav);

		// Toggles the favorite: it checks Presenter_Favorite for a row with this presenter and
		// event, then removes it if found or adds it otherwise.
		layout_fav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Cursor mCursor = DatabaseManager
						.getInstance()
						.openDatabase()
						.query("Presenter_Favorite",
								new String[] { "Presenter_Key" },
								"Presenter_Key = ? and Event_Key = ?",
								new String[] { PresenterKey, Eventkey }, null,
								null, null);

				// A count above zero means the presenter is already a favorite, so true asks
				// addToFavrite to delete.
				if (mCursor.getCount() > 0) {

					addToFavrite(v, true);

				} else {

					addToFavrite(v, false);
				}
				// The cursor is closed before the database reference is released.
				mCursor.close();
				DatabaseManager.getInstance().closeDatabase();
			}
		});

		// Check-in button, shown when activity feeds are enabled.
		final ImageView addto_checkin_Image = (ImageView) presenterInfoView
				.findViewById(R.id.addto_checkin_Image);
		// The check-in image stays in its layout visibility unless activity feeds are enabled.
		if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
			addto_checkin_Image.setVisibility(View.VISIBLE);
		}
		// Check-in needs a signed-in Parse user. When signed in and either network check passes it
		// calls ActivityFeeds.checkInStatus; when signed out it opens sign-in with request code
		// 42. When signed in but offline, nothing happens.
		addto_checkin_Image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (ParseUser.getCurrentUser() != null) {
						if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity())) {
							TextView Title = (TextView) presenterInfoView
									.findViewById(R.id.presenter_name);
							ActivityFeeds mActty = new ActivityFeeds();
							// The name text from the screen and the stored image path go with the
							// check-in entry for this presenter and event.
							mActty.checkInStatus(addto_checkin_Image,
									PresenterKey, Constants.TYPE_PARSE_CHECKIN_PRESENTER,
									Title.getText().toString(), Eventkey, false,ImagePathOfPresenterForAddToSchdule);
						}
					} else {
						Intent mIntent = new Intent(getActivity(),
								SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						mIntent.putExtra("dialogtype", "Signin");
						mIntent.putExtra("from", "checkin");
						mIntent.putExtra("reqestCode", 42);
						// startActivityForResult on the fragment routes the sign-in result back to
						// this fragment under request code 42.
						startActivityForResult(mIntent, 42);
					}
				} catch (Exception e) {
				}
			}
		});

		// Records a visit feed entry on every view build when feeds are enabled; any failure is
		// dropped so the page still shows.
		if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
			try {
				// Add To Activity Feeds when user vist the page.
				ActivityFeeds mActty = new ActivityFeeds();
				// Uses the name already rendered by loadUiWithData; moving this above that call
				// would send an empty name.
				mActty.addActivityFeedsImplicitly(
						Constants.TYPE_PARSE_VISIT_PRESENTER,
						txt_presenter_name.getText().toString(),
						ApplicationClass.ClientKey, Eventkey, PresenterKey,
						false,ImagePathOfPresenterForAddToSchdule);
			} catch (Exception ex) {
			}
		}

		ImageButton btnfb = (ImageButton) presenterInfoView
				.findViewById(R.id.presenter_facebook);
		ImageButton btnTwitter = (ImageButton) presenterInfoView
				.findViewById(R.id.presenter_twitter);
		ImageButton btngoogleplus = (ImageButton) presenterInfoView
				.findViewById(R.id.presenter_googleplus);
		ImageButton btnlinkedin = (ImageButton) presenterInfoView
				.findViewById(R.id.presenter_linkedin);

		ImageButton btntel = (ImageButton) presenterInfoView
				.findViewById(R.id.tel);
		ImageButton btnmail = (ImageButton) presenterInfoView
				.findViewById(R.id.mail);
		ImageButton btnWeb = (ImageButton) presenterInfoView
				.findViewById(R.id.Web);

		// Each social button opens its URL in the in-app WebViewActivity fragment when
		// checkNetworkConnection passes, and otherwise shows the no-network title and message
		// joined by a newline.
		btnfb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(getActivity())) {
					Fragment mFragment = new WebViewActivity();
					Bundle mbundle = new Bundle();
					mbundle.putString("url", facebookUrl);
					mbundle.putString("EventWeb", "presenInfo");
					mbundle.putString("Name", "Facebook");
					mFragment.setArguments(mbundle);
					mainFragmentActivity
							.pushFragments(mFragment, true, true, false);
				} else {
					// Configured texts are looked up by key with the given fallback, for example
					// "Alert\nNo network avalible" when neither key is configured.
					final String message = AppResource.getValue(
							"APP.NoNetworkTitle", "Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible");
					showMessage(message);
				}

			}

		});
		// Same flow as the previous button with the Twitter URL field and name.
		btnTwitter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(getActivity())) {
					Fragment mFragment = new WebViewActivity();
					Bundle mbundle = new Bundle();
					mbundle.putString("url", TwitterUrl);
					mbundle.putString("EventWeb", "presenInfo");
					mbundle.putString("Name", "Twitter");
					mFragment.setArguments(mbundle);
					mainFragmentActivity
							.pushFragments(mFragment, true, true, false);
				} else {
					final String message = AppResource.getValue(
							"APP.NoNetworkTitle", "Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible");
					showMessage(message);
				}

			}

		});
		// Same flow with the GooglePlus URL and name; loadUiWithData hides this button whenever
		// the social section is built.
		btngoogleplus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(getActivity())) {
					Fragment mFragment = new WebViewActivity();
					Bundle mbundle = new Bundle();
					mbundle.putString("url", GooglePlusUrl);
					mbundle.putString("EventWeb", "presenInfo");
					mbundle.putString("Name", "GooglePlus");
					mFragment.setArguments(mbundle);
					mainFragmentActivity
							.pushFragments(mFragment, true, true, false);
				} else {
					final String message = AppResource.getValue(
							"APP.NoNetworkTitle", "Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible");
					showMessage(message);
				}

			}

		});
		// Same flow with the LinkedIn URL and name.
		btnlinkedin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(getActivity())) {
					Fragment mFragment = new WebViewActivity();
					Bundle mbundle = new Bundle();
					mbundle.putString("url", LinkedInUrl);
					mbundle.putString("EventWeb", "presenInfo");
					mbundle.putString("Name", "LinkedIn");
					mFragment.setArguments(mbundle);
					mainFragmentActivity
							.pushFragments(mFragment, true, true, false);
				} else {
					final String message = AppResource.getValue(
							"APP.NoNetworkTitle", "Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible");
					showMessage(message);
				}

			}

		});

		// Calls directly when CALL_PHONE is granted; otherwise it requests the permission with
		// code 1, and onRequestPermissionsResult calls getCalled once it is granted.
		btntel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					getCalled();
				} else {
					requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
				}
			}
		});

		// Sends a plain-text ACTION_SEND addressed to the presenter email through a chooser with
		// an empty title; any failure, such as no app to handle it, is dropped.
		btnmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent i;
					i = new Intent(Intent.ACTION_SEND);

					Intent email = new Intent(Intent.ACTION_SEND);
					email.setType("text/plain");

					email.putExtra(Intent.EXTRA_EMAIL,
							new String[] { PresenterEmail });

					getActivity().startActivity(
							Intent.createChooser(email, ""));

				} catch (Exception e) {
				}
			}
		});

		// Opens the presenter website stored in Epr_web, with the same network check and message
		// as the social buttons.
		btnWeb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(getActivity())) {
					Fragment mFragment = new WebViewActivity();
					Bundle mbundle = new Bundle();
					mbundle.putString("url", Epr_web);
					mbundle.putString("EventWeb", "presenInfo");
					mbundle.putString("Name", "Website");
					mFragment.setArguments(mbundle);
					mainFragmentActivity
							.pushFragments(mFragment, true, true, false);
				} else {
					final String message = AppResource.getValue(
							"APP.NoNetworkTitle", "Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible");
					showMessage(message);

				}
			}
		});
		// The view returned here is the one every later lookup in this class searches.
		return presenterInfoView;
	}

	/**
	 * Routes permission results by request code: 1 is the call permission, 4 is the write-and-read
	 * storage pair asked for before Android Q, and 143 is read storage on Q and later. A denial is
	 * passed to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {

		switch (requestCode) {
		case 1: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0) {
				// Only the first result is checked because code 1 asks for CALL_PHONE alone.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					getCalled();

				} else {

					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
				return;
			}
		}
		case 4: {
			if (grantResults.length > 0) {
				// Code 4 asks for two permissions in the order write, read, so both result slots
				// have to be granted before the document opens.
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED
						|| grantResults[1] != PackageManager.PERMISSION_GRANTED) {
					// permission denied
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				} else {
					// permission was granted
					try {
						// Reopens the row saved in docView when it was tapped, so the user does
						// not have to tap again after granting.
						onDocClcked(docView);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return;
			}

		}

		case 143: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0) {

				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted
					try {
						// Code 143 asks for read storage alone, so one granted result is enough to
						// open the saved document row.
						onDocClcked(docView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// permission denied
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
				return;
			}

		}

		}
	}

	/**
	 * Registers a call-state listener on the first call only, then starts the call directly with
	 * ACTION_CALL rather than opening the dialer.
	 */
	private void getCalled() {
		// Track the state of the phone call
		if (phoneListener == null) {
			// Registered only once per fragment instance; onDetach removes it with LISTEN_NONE.
			phoneListener = new PhoneCallListener();
			TelephonyManager telephonyManager = (TelephonyManager) getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		// Dials only a non-empty number; the number is placed after the tel: scheme exactly as
		// stored, without any formatting.
		if (!PresenterPhoneNumber.equals("")
				&& !PresenterPhoneNumber.equals(null)) {
			try {
				Intent callIntent = new Intent(
						Intent.ACTION_CALL);
				callIntent.setData(Uri
						.parse("tel:" + PresenterPhoneNumber));
				// ACTION_CALL starts the call without showing the dialer; any failure to launch
				// shows "Unable to call.".
				startActivity(callIntent);
			} catch (Exception e) {
				showMessage("Unable to call.");
			}
		} else {
			showMessage("Check Phone Number.");
		}
	}

	/**
	 * Adds or removes the favorite row for this presenter and event. flag true means a row already
	 * exists and is deleted; false means a feed entry is attempted and a new row inserted. The
	 * confirmation message and the star icon change only when the database call affected a row.
	 */
	private void addToFavrite(View v, Boolean flag) {

		if (!flag) {
			// The favorite feed entry is sent only when adding, only with feeds enabled, and only
			// when either network check passes; its failures are dropped.
			if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
				if (NetworkCheck
						.checkNetworkConnectionWithWifi(getActivity())
						|| NetworkCheck.checkNetworkConnection(getActivity())) {
					TextView txt_presenter_name = (TextView) presenterInfoView
							.findViewById(R.id.presenter_name);
					try {
						// Add to activity feeds when the presenter is marked favorite.
						ActivityFeeds mActty = new ActivityFeeds();
						mActty.addActivityFeedsImplicitly(
								Constants.TYPE_PARSE_FAV_PRESENTER,
								txt_presenter_name.getText().toString(),
								ApplicationClass.ClientKey, Eventkey,
								PresenterKey, false,ImagePathOfPresenterForAddToSchdule);
					} catch (Exception ex) {
					}
				}
			}
		}

		// if Flag true remove from Favorite table and vise versa
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		// One database reference covers both branches and is released at the end of the method.
		if (flag) {

			// delete returns the number of rows removed, so zero means there was nothing to remove
			// and no message is shown.
			int delete = db.delete(
					"Presenter_Favorite",
					"Presenter_Key = ? and Event_Key = ?",
					new String[] { PresenterKey, Eventkey });
			if (delete > 0) {
				// The configured text has {MENU_NAME} replaced with the MyBriefcase menu name;
				// with nothing configured it falls back to the removedfavorite string, a space and
				// that name, for example "... My Favorites".
				final String message = AppResource
						.getValue("APP.FavoriteRemoveSuccessMessage",
								(getResources()
										.getString(R.string.removedfavorite) + " " + menuobject
										.getMenuName("MyBriefcase",
												"My Favorites")))
						.replace(
								"{MENU_NAME}",
								menuobject.getMenuName("MyBriefcase",
										"My Favorites"));

				showMessage(getActivity(), message);
				// Change the favorite image
				ImageView btnMethodsendfeedback = (ImageView) presenterInfoView
						.findViewById(R.id.addto_schedule_Image);
				// The star goes back to grey; checkAddToSchdule sets the same view from the table
				// when the page loads.
				btnMethodsendfeedback
						.setImageResource(R.drawable.grey_favorite);
			}

		} else {
			// insert into Favorite table

			try {
				// An analytics event for marking a favorite is sent before the insert; its failure
				// does not stop the insert.
				countlyAnalytics.sendEventData(
						menuobject.getMenuName(MenuTypeName, "Speakers"),
						getResources().getString(R.string.action_mark_fav),
						SubjectName, PresenterKey, null);
			} catch (Exception e1) {

			}

			TextView presenter_Name = (TextView) presenterInfoView
					.findViewById(R.id.presenter_name);
			TextView presenter_Employer = (TextView) presenterInfoView
					.findViewById(R.id.presenter_employer);
			TextView presenter_Title = (TextView) presenterInfoView
					.findViewById(R.id.presenter_title);

			// The row copies the name, employer and title as shown on screen, so they carry the
			// same trimming and the trailing-space-free name that loadUiWithData rendered.
			ContentValues insert = new ContentValues();
			insert.put("Presenter_Key", PresenterKey);
			insert.put("Presenter_Name", presenter_Name.getText().toString());

			insert.put("Presenter_Employer", presenter_Employer.getText()
					.toString());
			insert.put("Presenter_Title", presenter_Title.getText().toString());
			insert.put("Presenter_Title", presenter_Title.getText().toString());
			// The image flags are the string forms set from the settings, for example "true" when
			// profile images are displayed.
			insert.put("ImageFlag", PImageFlag);
			insert.put("Default_ImageFlag", PDefaultImageFlag);
			// The image path column is written only when an image was shown, so favorites without
			// one leave it unset.
			if (ImagePathOfPresenterForAddToSchdule != null) {
				insert.put("Presenter_ImagePath",
						ImagePathOfPresenterForAddToSchdule);
			}
			insert.put("Event_Key", Eventkey);
			insert.put("Presenter_Email", PresenterEmail);
			insert.put("Presenter_Phone", PresenterPhoneNumber);
			insert.put("ContactId", 0);

			// SQLiteDatabase.insert returns -1 on failure, which skips the message and leaves the
			// star unchanged.
			long insertrecord = db.insert("Presenter_Favorite", null, insert);
			if (insertrecord > 0) {
				final String message = AppResource
						.getValue("APP.FavoriteAddSuccessMessage",
								(getResources().getString(R.string.addedfavorite) + " " + menuobject
										.getMenuName("MyBriefcase",
												"My Favorites")))
						.replace(
								"{MENU_NAME}",
								menuobject.getMenuName("MyBriefcase",
										"My Favorites"));
				showMessage(getActivity(), message);

				// Change the favorite image
				ImageView btnMethodsendfeedback = (ImageView) presenterInfoView
						.findViewById(R.id.addto_schedule_Image);
				btnMethodsendfeedback
						.setImageResource(R.drawable.blue_favorited);
			}

		}
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Collects the presenter keys favorited for this event, limited to presenters with the same
	 * DataFilterKey when one was passed in. It returns null if anything throws, including a null
	 * PreModel when a filter is present.
	 */
	private ArrayList<String> getPresenterFavoritekeyList() {
		try {
			ArrayList<String> PresenterFavoritekey = new ArrayList<String>();
			SQLiteDatabase openDatabase = DatabaseManager.getInstance()
					.openDatabase();
			Cursor query = openDatabase.query("Presenter_Favorite",
					new String[] { "Presenter_Key" }, "Event_Key = ?",
					new String[] { Eventkey }, null, null, null);
			try {
			// if DataFilterKey is not null we need to add condition
			if (NetworkCheck.nullCheck(DataFilterKey)) {
				while (query.moveToNext()) {
					for (int i = 0; i < query.getCount(); i++) {
						String s = query.getString(0);
						// A favorite key is kept only when its presenter in PreModel has the same
						// DataFilterKey, compared case-insensitively; the inner loop stops at the
						// first presenter that qualifies.
						for (PresentersListModel mPreModel : PreModel.getAP()) {
							if (mPreModel.getEPR_PresenterKEY()
									.equalsIgnoreCase(s)) {
								if (mPreModel.getDataFilterKey()
										.equalsIgnoreCase(DataFilterKey)) {
									PresenterFavoritekey.add(query.getString(0)
											.toString());
									break;
								}
							}
						}
					}
				}

			} else {
				// Without a filter, every favorite row for the event is returned in cursor order.
				while (query.moveToNext()) {
					PresenterFavoritekey.add(query.getString(0).toString());
				}
			}
			} finally {
				// The cursor is closed in finally; the database reference is released only on the
				// normal path.
				query.close();
			}
			DatabaseManager.getInstance().closeDatabase();
			return PresenterFavoritekey;
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Adapter that renders each string in att_sortby_catagory_items, reusing row views through a
	 * ViewHolder stored in the view tag.
	 */
	class SpinnerAdapter extends ArrayAdapter<String> {

		List<String> objects = null;

		public SpinnerAdapter(Context context, int resourceId, List<String> objects) {
			super(context, resourceId, objects);
			this.objects = objects;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// The open drop-down list uses the row as inflated, while the closed view below
			// recolors its text.
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The collapsed spinner text is drawn in grey (#999999) over the same row layout.
			View view = getCustomView(position, convertView, parent);
			((TextView) view.findViewById(R.id.txt_category))
					.setTextColor(Color.parseColor("#999999"));
			return view;
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater layoutInflater = getActivity().getLayoutInflater();
			// A new row is inflated only when none is offered for reuse; a recycled row already
			// carries its holder in the tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.att_sortby_catagory_items, parent, false);
				holder = new ViewHolder();
				holder.txt_category = (TextView) convertView
						.findViewById(R.id.txt_category);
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
	 * Shows the no-network dialog with a single OK button; the cancel button is configured but
	 * hidden. The rating listener calls it when a rating cannot be posted.
	 */
	void showAlert() {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// The transparent window background lets the dialog_box layout draw its own shape; a
			// failure here only loses that styling.
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button dialogBtn = (Button) dialog.findViewById(R.id.dialog_ok);
		dialogBtn.setText("Ok");
		dialogBtn.requestFocus();
		Button dialogBtnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		dialogBtn.setTextColor(theme.getHeaderBackColor());
		dialogBtnCancel.setVisibility(View.GONE);
		dialogBtnCancel.setText("No");
		dialogBtnCancel.setTextColor(theme.getHeaderBackColor());

		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.VISIBLE);
		title.setText(AppResource.getValue("APP.NoNetworkTitle", "Alert"));
		message.setText(AppResource.getValue("APP.NoNetworkMessage",
				"No network avalible"));
		dialogBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Follows call state: going off-hook sets isPhoneCalling, and returning to idle after that
	 * clears it.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		private boolean isPhoneCalling = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				// phone is currently active
				isPhoneCalling = true;
			}

			if (TelephonyManager.CALL_STATE_IDLE == state) {
				// phone is idle (neither ringing nor in a call)
				if (isPhoneCalling) {
					isPhoneCalling = false;
				}
			}
		}
	}

	/**
	 * Parses Presenters.json, converts times when the device zone is in use, then fills each
	 * section for the presenter whose key matches. Each section has its own try block, but a
	 * failure in the contact or presentation sections returns early and skips every later section
	 * and the favorite icon.
	 */
	private void loadUiWithData() {

		// Becomes true only after every section has been processed; the deep-link check at the end
		// uses it.
		boolean isLoaded = false;

		// The file lives at <filesDir>/<event key>/Presenters.json.
		File jsonFile = new File(
				getActivity().getApplicationContext().getFilesDir().toString(),
				"/" + Eventkey + "/Presenters.json");

		try {
			if (jsonFile.exists()) {

				FileReader presentersReader = new FileReader(jsonFile);
				try {
					PreModel = gson.fromJson(presentersReader,
							PresentersModel.class);
				} finally {
					presentersReader.close();
				}

			} else {

				// A deep link into an event whose data file is missing leaves this fragment
				// straight away.
				if (getArguments().containsKey("deepLinkingKey")) {
					mainFragmentActivity.popFragments();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Existing times are rewritten in place for the matching presenter only. Each item is
		// replaced at its own index, so list order and size stay the same; an exception part way
		// leaves earlier items already converted.
		try {
			// Convert the presenter's activity and presentation times to the device time zone
			if(ApplicationSettingClass.useDeviceTimeZone) {
				if (PreModel != null && PreModel.getAP() != null) {
					for (int i = 0; i < PreModel.getAP().size(); i++) {
						PresentersListModel EpreAPObj = PreModel.getAP().get(i);
						if (EpreAPObj != null) {
							if (EpreAPObj.getEPR_PresenterKEY()
									.equals(PresenterKey)) {
								if (EpreAPObj != null) {
									for (int activities = 0; activities < EpreAPObj.getPresenterActivities().getActList().size(); activities++) {
										PresenterActivitiesModel.Activities activity = EpreAPObj.getPresenterActivities().getActList().get(activities);
										if (activity != null) {
											if (activity.getStartDateTimeUTC() != null) {
												// Start and end times become device-zone "hh:mm a"
												// strings such as "09:30 AM"; the date is replaced
												// only when the helper returns a value.
												activity.setEAC_StartTime(NetworkCheck.getTimeInDeviceTimeZone(activity.getStartDateTimeUTC(), "hh:mm a"));
												String date = NetworkCheck.getDateInDeviceTimeZone(activity.getStartDateTimeUTC(),activity.getEAC_Date());
												if (date != null) {
													activity.setEAC_Date(date);
												}
											}
											if (activity.getEndDateTimeUTC() != null) {
												activity.setEAC_EndTime(NetworkCheck.getTimeInDeviceTimeZone(activity.getEndDateTimeUTC(), "hh:mm a"));
											}
										}
										EpreAPObj.getPresenterActivities().getActList().remove(activities);
										EpreAPObj.getPresenterActivities().getActList().add(activities, activity);
									}

									for (int presentations = 0; presentations < EpreAPObj.getPresenterPresentations().getPresentationsList().size(); presentations++) {
										PresenterPresentationsModel.Presentations presentation = EpreAPObj.getPresenterPresentations().getPresentationsList().get(presentations);
										if (presentation != null) {
											if (presentation.getStartDateTimeUTC() != null) {
												presentation.setStartTime(NetworkCheck.getTimeInDeviceTimeZone(presentation.getStartDateTimeUTC(), "hh:mm a"));
												String date = NetworkCheck.getDateInDeviceTimeZone(presentation.getStartDateTimeUTC(),presentation.getPresentationDate());
												if (date != null) {
													presentation.setPresentationDate(date);
												}
											}
											if (presentation.getEndDateTimeUTC() != null) {
												presentation.setEndTime(NetworkCheck.getTimeInDeviceTimeZone(presentation.getEndDateTimeUTC(), "hh:mm a"));
											}
										}
										EpreAPObj.getPresenterPresentations().getPresentationsList().remove(presentations);
										EpreAPObj.getPresenterPresentations().getPresentationsList().add(presentations, presentation);
									}
									// Putting the converted presenter back at index i keeps the
									// later lookup by key working on the converted record.
									PreModel.getAP().remove(i);
									PreModel.getAP().add(i, EpreAPObj);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}

		try {
			// Dereferencing PreModel here throws when parsing failed; the outer catch then returns
			// without the deep-link check.
			if (PreModel.getSetting() != null) {
				if (NetworkCheck.nullCheck(PreModel.getSetting()
								.getSPR_ProfilePageHeading())) {
					// A configured profile heading replaces the default header text and is also
					// used later as the type-list header.
					headerLabel = PreModel.getSetting()
							.getSPR_ProfilePageHeading();
					mainFragmentActivity.setHeaderLabel(headerLabel);
				}

			}
			PresentersListModel list = null;
			// Linear search by presenter key; the first match wins, and no match leaves presenter
			// null so no section is filled and isLoaded stays false.
			if (PreModel.getAP() != null) {
				for (int i = 0; i < PreModel.getAP().size(); i++) {
					PresentersListModel item = PreModel.getAP().get(i);
					if (item.getEPR_PresenterKEY().equals(PresenterKey)) {
						list = item;
						break;
					}
				}
			}
			PresentersListModel presenter = list;
			if (presenter != null) {
				PresenterEmail = presenter.getEPR_Email();
				PresenterPhoneNumber = presenter.getEPR_Phone();
				TextView presenter_Name = (TextView) presenterInfoView
						.findViewById(R.id.presenter_name);
				ImageView imgFeatured = (ImageView) presenterInfoView
						.findViewById(R.id.img_isfeatered);
				if (presenter.isFeatured()) {
					imgFeatured.setVisibility(View.VISIBLE);
				} else
					imgFeatured.setVisibility(View.INVISIBLE);
				final RatingBar ratingBar = (RatingBar) presenterInfoView.findViewById(R.id.ratingBar);
				// The rating bar shows only when both the presenter and the presenter settings
				// allow ratings.
				if (presenter.isShowRating() && PreModel.getSetting().isShowRating()) {
					ratingBar.setVisibility(View.VISIBLE);
					File jsonFileRate = new File(getActivity().getFilesDir() + "/" + Eventkey, "RatePresenter.json");
					try {
						if (jsonFileRate.exists()) {
							// RatePresenter.json holds a "Rate" array of objects, each keyed by
							// presenter key; the first object that has this key supplies the saved
							// rating.
							StringBuilder sbRate = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RatePresenter");
							if (sbRate != null && sbRate.length() > 0) {
								try {
									JSONObject json = new JSONObject(sbRate.toString());
									JSONArray jsonArray = json.getJSONArray("Rate");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject = jsonArray.getJSONObject(i);
										if (!jsonObject.isNull(PresenterKey)) {
											PreviousRating = Float.parseFloat(jsonObject.getString(PresenterKey));
											// A saved rating above zero marks the bar as active,
											// so touching that same value again clears it.
											if (PreviousRating > 0) {
												isChanged = true;
											}
											ratingBar.setRating(Float.parseFloat(jsonObject.getString(PresenterKey)));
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
				// Touching the bar while the active rating is still shown resets it to 0 before
				// the bar handles the touch. Returning false lets the bar process the touch and
				// report the new value.
				ratingBar.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Touching the current rating again clears it
						if (isChanged) {
							if (PreviousRating == ratingBar.getRating()) {
								isChanged = false;
								ratingBar.setRating(0);
							}
						}
						return false;
					}
				});
				// Only user changes are handled, which keeps the setRating calls made in this
				// listener from triggering it again.
				ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(final RatingBar ratingBar, float rating, boolean fromUser) {
						if(fromUser){
							boolean isCacheRedirect = false;
							boolean isInternet = NetworkCheck.checkNetworkConnection(getActivity());
							boolean isWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
							// A rating is posted when either network check passes; otherwise the
							// alert is shown and the bar goes back to the saved value.
							if (!isInternet && !isWifi) {
								isCacheRedirect = true;
							}
							if (isCacheRedirect) {
								showAlert();
								// Offline, the bar goes back to the saved rating from
								// RatePresenter.json, or to 0 when the file has no entry for this
								// presenter.
								float savedRating = 0;
								File jsonFileRate = null;
								jsonFileRate = new File(getActivity().getFilesDir() + "/" + Eventkey, "RatePresenter.json");
								try {
									if (jsonFileRate.exists()) {
										StringBuilder sbRate = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RatePresenter");
										if (sbRate != null && sbRate.length() > 0) {
											try {
												JSONObject json = new JSONObject(sbRate.toString());
												JSONArray jsonArray = json.getJSONArray("Rate");
												for (int i = 0; i < jsonArray.length(); i++) {
													JSONObject jsonObject = jsonArray.getJSONObject(i);
													if (!jsonObject.isNull(PresenterKey)) {
														savedRating = Float.parseFloat(jsonObject.getString(PresenterKey));
														ratingBar.setRating(savedRating);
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
								// Restore the last saved rating
								ratingBar.setRating(savedRating);

							} else {
								// Online, choosing the current value again clears it and a 0
								// becomes 1. For example, with PreviousRating 3, tapping 3 posts 0
								// and tapping 4 posts 4.
								if (rating == PreviousRating) {
									ratingBar.setRating(0);
									rating = 0;
								} else if(rating==0) {
									ratingBar.setRating(1);
									rating=1;
								}
								// The value sent becomes the new PreviousRating, and isChanged is
								// set even when the value is 0.
								PreviousRating = rating;
								isChanged=true;
								try {
									// The body is {"Ratings":[{EntityKey, UserProfileKey,
									// DeviceID, Rating}], "EventKey": event key}, with the rating
									// as text such as "4.0".
									JSONObject postData = new JSONObject();
									JSONArray postListData = new JSONArray();
									JSONObject ListData = new JSONObject();
									ListData.put("EntityKey", PresenterKey);
									// An empty string is sent when no member profile key is
									// registered for the client.
									ListData.put("UserProfileKey", TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
									ListData.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
									ListData.put("Rating", String.valueOf(rating));
									postListData.put(ListData);
									postData.put("Ratings", postListData);
									postData.put("EventKey", Eventkey);
									// Posted to the events base URL plus "Event/Presenter/Rate"
									// through RatePostAsyncTask, which also receives the presenter
									// key and the rating text.
									String presenterURL = ApplicationClass.EventsUrl + "Event/Presenter/Rate";
									RatePostAsyncTask rateAync = new RatePostAsyncTask(getActivity(), Eventkey, "Presenter", presenterURL, postData.toString(), PresenterKey, String.valueOf(rating));
									rateAync.execute();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});

				// The name is built by appending each present part followed by a space. For
				// example, prefix "Dr", first "Ann" and last "Lee" give "Dr Ann Lee ", and the
				// trimmed "Dr Ann Lee" becomes SubjectName.
				if (NetworkCheck.nullCheck(presenter.getEPR_Prefix())) {
					presenter_Name
							.append(presenter.getEPR_Prefix()
									+ " ");
				}
				if (NetworkCheck.nullCheck(presenter
						.getEPR_FirstName())) {
					presenter_Name
							.append(presenter.getEPR_FirstName()
									+ " ");
				}
				if (NetworkCheck.nullCheck(presenter
						.getEPR_MiddleName())) {
					presenter_Name
							.append(presenter.getEPR_MiddleName()
									+ " ");
				}
				if (NetworkCheck.nullCheck(presenter
						.getEPR_LastName())) {
					presenter_Name
							.append(presenter.getEPR_LastName()
									+ " ");
				}
				if (NetworkCheck.nullCheck(presenter
						.getEPR_Suffix())) {
					presenter_Name
							.append(presenter.getEPR_Suffix()
									+ " ");
				}
				if (NetworkCheck.nullCheck(presenter
						.getEPR_Credential())) {
					presenter_Name
							.append(presenter.getEPR_Credential() + " ");
				}
				// With no name part the view is hidden and SubjectName stays null.
				if (presenter_Name.getText().length() > 0) {
					presenter_Name.setVisibility(View.VISIBLE);
					Name_for_google_analytics = presenter_Name.getText().toString().trim();
					SubjectName = presenter_Name.getText().toString().trim();
				} else {
					presenter_Name.setVisibility(View.GONE);
				}

				TextView txtTitle = (TextView) presenterInfoView
						.findViewById(R.id.presenter_title);
				// Title and employer are trimmed and shown only when present; otherwise they keep
				// their layout visibility.
				if (NetworkCheck.nullCheck(presenter.getEPR_Title())) {
					txtTitle.setText(presenter.getEPR_Title()
							.trim());
					txtTitle.setVisibility(View.VISIBLE);
				}

				TextView txtemployer = (TextView) presenterInfoView
						.findViewById(R.id.presenter_employer);
				if (NetworkCheck.nullCheck(presenter
						.getEPR_Employer())) {
					txtemployer.setVisibility(View.VISIBLE);
					txtemployer
							.setText(presenter.getEPR_Employer()
									.trim());
				}


				LinearLayout ll_description_layout = (LinearLayout) presenterInfoView.findViewById(R.id.ll_description_layout);
				TextView description_heading_txt = (TextView) presenterInfoView.findViewById(R.id.description_heading_txt);
				description_heading_txt.setTextColor(theme.getPageForeColor());

				TextView EPR_Description = (TextView) presenterInfoView.findViewById(R.id.presenter_EPR_Description);

				// The description block shows only when there is description text; its heading
				// appears only when a description label is configured.
				if (NetworkCheck.nullCheck(presenter.getEPR_Description())) {
					ll_description_layout.setVisibility(View.VISIBLE);
					if (PreModel.getSetting() != null) {
						if (NetworkCheck.nullCheck(PreModel.getSetting().getSPR_DescriptionLabel())) {
							description_heading_txt.setVisibility(View.VISIBLE);
							description_heading_txt.setText(PreModel.getSetting().getSPR_DescriptionLabel());
						}
					}
					EPR_Description.setVisibility(View.VISIBLE);
					EPR_Description.setText(presenter.getEPR_Description());
				}

				if (PreModel.getSetting() != null) {
					// Boolean settings turned into "true"/"false" text for the favorites row.
					PImageFlag = PreModel.getSetting()
							.isSPR_DisplayProfileImage()
							+ "";
					PDefaultImageFlag = PreModel.getSetting()
							.isSPR_DisplayProfileDefaultImage()
							+ "";
				}
				ImageView img = (ImageView) presenterInfoView
						.findViewById(R.id.presenter_image);
				img.setBackgroundColor(Color.WHITE);
				LinearLayout imageborder = (LinearLayout) presenterInfoView
						.findViewById(R.id.imageborder);

				try {
					if (PreModel.getSetting() != null) {
						// A stored image path has backslashes turned into slashes and is decoded
						// from the files directory, then made round by getCircularBitmap with 120.
						// Any failure hides both the image and its border.
						if (PreModel.getSetting().isSPR_DisplayProfileImage()) {
							String s = presenter.getEPR_Image();
							// The literal text "null" is treated like a missing image path.
							if(s != null && !s.equals("null") && !s.equals("")) {
								imageborder.setVisibility(View.VISIBLE);
								ImagePathOfPresenterForAddToSchdule = s;
								try {
									File file = new File(getActivity()
											.getApplicationContext().getFilesDir()
											.toString()
											+ "/"
											+ s.replace("\\", "/"));
									Bitmap original = BitmapFactory.decodeFile(file
											.getAbsolutePath());
									Bitmap res = getCircularBitmap(original, img,
											120);
									img.setImageBitmap(res);
								} catch (Exception e) {
									img.setVisibility(View.GONE);
									imageborder.setVisibility(View.GONE);
								}
							}else{
								// With no image path, the bundled default person image is shown
								// only when the default-image setting is on; otherwise the image
								// area is hidden.
								if (PreModel.getSetting()
										.isSPR_DisplayProfileDefaultImage()) {
									imageborder.setVisibility(View.VISIBLE);
									Bitmap original = BitmapFactory.decodeResource(
											getResources(),
											R.drawable.default_persion);
									Bitmap res = getCircularBitmap(original, img,
											120);

									img.setImageBitmap(res);
								} else {
									imageborder.setVisibility(View.GONE);
									img.setVisibility(View.GONE);
								}
							}
						}
					}
				} catch (Exception e) {
					imageborder.setVisibility(View.GONE);
					img.setVisibility(View.GONE);
				}

				try {
					// Sends a profile-view analytics event with the display name; its failure does
					// not affect the page.
					countlyAnalytics.sendEventData(
							menuobject.getMenuName(MenuTypeName, "Speakers"),
							getResources().getString(R.string.action_prof_view),
							SubjectName, PresenterKey, null);
				} catch (Exception e1) {

				}

				try {

					// Summary
					LinearLayout ll_summary_layout = (LinearLayout) presenterInfoView
							.findViewById(R.id.ll_summary_layout);
					TextView presenter_summary_header_textview = (TextView) presenterInfoView
							.findViewById(R.id.presenter_summary_header_textview);
					presenter_summary_header_textview.setTextColor(theme.getPageForeColor());
					// The summary is wrapped by CustomFont.getTypeFaceForWebviewRegular and loaded
					// as HTML with JavaScript enabled, an empty base URL and the history URL
					// "null".
					if (NetworkCheck.nullCheck(presenter.getEPR_Summary())) {
						String summary = presenter.getEPR_Summary();
						ll_summary_layout.setVisibility(View.VISIBLE);
						if (PreModel.getSetting() != null) {
							if (NetworkCheck.nullCheck(PreModel.getSetting()
									.getSPR_SummaryLabel())) {
								presenter_summary_header_textview.setVisibility(View.VISIBLE);
								presenter_summary_header_textview.setText(PreModel.getSetting()
										.getSPR_SummaryLabel());
							}
						}
						EPR_Credential_and_EPR_SummaryWebView = (WebView) presenterInfoView
								.findViewById(R.id.EPR_Summary_Webview);
						EPR_Credential_and_EPR_SummaryWebView
								.setVisibility(View.VISIBLE);
						EPR_Credential_and_EPR_SummaryWebView.getSettings()
								.setJavaScriptEnabled(true);
						String jsw = "";
						jsw = CustomFont
								.getTypeFaceForWebviewRegular(summary);

						EPR_Credential_and_EPR_SummaryWebView.loadDataWithBaseURL("",
								jsw, "text/html", "UTF-8", "null");

					} else {
						ll_summary_layout.setVisibility(View.GONE);
						presenter_summary_header_textview.setVisibility(View.GONE);
					}
				} catch (Exception e) {

				}

				try {
					// Detail Info
					LinearLayout ll_detail_layout = (LinearLayout) presenterInfoView
							.findViewById(R.id.ll_detail_layout);
					TextView presenter_detail_header_textview = (TextView) presenterInfoView
							.findViewById(R.id.presenter_detail_header_textview);
					presenter_detail_header_textview.setTextColor(theme.getPageForeColor());
					// Unlike the summary, the detail WebView field is set before the content
					// check, so onResume and onPause reach it even when the section is hidden.
					EPR_DetailInfo_WebView = (WebView) presenterInfoView
							.findViewById(R.id.EPR_DetailInfo_WebView);
					if (NetworkCheck.nullCheck(presenter.getEPR_DetailInfo())) {
						String DetailData = presenter.getEPR_DetailInfo();
						ll_detail_layout.setVisibility(View.VISIBLE);
						if (PreModel.getSetting() != null) {
							if (NetworkCheck.nullCheck(PreModel.getSetting()
									.getSPR_DetailInfoLabel())) {
								presenter_detail_header_textview.setVisibility(View.VISIBLE);
								presenter_detail_header_textview.setText(PreModel.getSetting()
										.getSPR_DetailInfoLabel());
							}
						}


						EPR_DetailInfo_WebView.setVisibility(View.VISIBLE);
						EPR_DetailInfo_WebView.getSettings()
								.setJavaScriptEnabled(true);
						String jsw = "";
						jsw = CustomFont
								.getTypeFaceForWebviewRegular(DetailData);
						EPR_DetailInfo_WebView.loadDataWithBaseURL("",
								jsw, "text/html", "UTF-8", "null");
					}
					else
					{
						ll_detail_layout.setVisibility(View.GONE);
						presenter_detail_header_textview.setVisibility(View.GONE);
						EPR_DetailInfo_WebView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
				try {
					// Notes
					LinearLayout ll_notes_layout = (LinearLayout) presenterInfoView
							.findViewById(R.id.ll_notes_layout);
					TextView presenter_notes_header_textview = (TextView) presenterInfoView
							.findViewById(R.id.presenter_notes_header_textview);
					presenter_notes_header_textview.setTextColor(theme.getPageForeColor());
					// The notes WebView is also assigned before its check, for the same lifecycle
					// forwarding.
					presenter_notes_data_textview = (WebView) presenterInfoView
							.findViewById(R.id.presenter_notes_data_textview);
					if (NetworkCheck.nullCheck(presenter.getEPR_Notes())) {
						String notesData = presenter.getEPR_Notes();
						ll_notes_layout.setVisibility(View.VISIBLE);
						presenter_notes_data_textview.setVisibility(View.VISIBLE);
						presenter_notes_data_textview.getSettings()
								.setJavaScriptEnabled(true);
						if (PreModel.getSetting() != null) {
							if (NetworkCheck.nullCheck(PreModel.getSetting()
									.getSPR_NotesLabel())) {
								presenter_notes_header_textview.setVisibility(View.VISIBLE);
								presenter_notes_header_textview.setText(PreModel.getSetting()
										.getSPR_NotesLabel());
							}
						}
						String jsw = "";
						jsw = CustomFont.getTypeFaceForWebviewRegular(notesData);
						presenter_notes_data_textview.loadDataWithBaseURL("",
								jsw, "text/html", "UTF-8", "null");
					}
					else
					{
						ll_notes_layout.setVisibility(View.GONE);
						presenter_notes_header_textview.setVisibility(View.GONE);
						presenter_notes_data_textview.setVisibility(View.GONE);

					}

				} catch (Exception e) {
				}
				DisplayMetrics metrics;
				// Display metrics scale the button icons below; if the window cannot be read the
				// method returns and skips every later section and the favorite icon.
				try{metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);}catch(Exception s){return;}
				try {

					// The social block shows when the setting is on and at least one of the four
					// URLs is present; each button is then enabled only when its own URL is
					// present.
					if (PreModel != null
							&& PreModel.getSetting() != null
							&& PreModel.getSetting()
									.isSPR_DisplaySocialInfo()
							&& (NetworkCheck.nullCheck(presenter
									.getPSI_FacebookPageURL())
									|| NetworkCheck.nullCheck(presenter.getPSI_GooglePlusPageURL())
									|| NetworkCheck.nullCheck(presenter.getPSI_LinkedInPageURL())
									|| NetworkCheck.nullCheck(presenter.getPSI_TwitterPageURL())))
					{

						LinearLayout ll_Follow_me_layout = (LinearLayout) presenterInfoView
								.findViewById(R.id.ll_Follow_me_layout);
						TextView Follow_me_headerTxt = (TextView) presenterInfoView
								.findViewById(R.id.presenter_follow_me_header_textview);

						Follow_me_headerTxt.setTextColor(theme.getPageForeColor());


						facebookUrl = presenter.getPSI_FacebookPageURL();
						GooglePlusUrl = presenter.getPSI_GooglePlusPageURL();
						LinkedInUrl = presenter.getPSI_LinkedInPageURL();
						TwitterUrl =presenter.getPSI_TwitterPageURL();


						ll_Follow_me_layout.setVisibility(View.VISIBLE);
						if (NetworkCheck.nullCheck(PreModel.getSetting().getSPR_SocialInfoLabel())) {
							Follow_me_headerTxt.setVisibility(View.VISIBLE);
							Follow_me_headerTxt.setText(PreModel.getSetting()
									.getSPR_SocialInfoLabel());
						}

						// FOR Facebook::::
						ImageButton imgBtn = (ImageButton) presenterInfoView
								.findViewById(R.id.presenter_facebook);
						Resources resSE = getActivity()
								.getApplicationContext().getResources();
						Bitmap bit = BitmapFactory.decodeResource(
								resSE, R.drawable.social_facebook);
						// Each icon is drawn from its bundled drawable, scaled for the screen by
						// NetworkCheck.getBitmap.
						imgBtn.setImageDrawable(new BitmapDrawable(
								getResources(), NetworkCheck.getBitmap(
										bit, metrics)));
						if (NetworkCheck.nullCheck(facebookUrl)) {
							imgBtn.setClickable(true);
							imgBtn.setEnabled(true);
							imgBtn.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
						} else {
							imgBtn.setClickable(false);
							imgBtn.setEnabled(false);
						}

						// FOR GooglePlus....
						ImageButton imgBtn_googleplus = (ImageButton) presenterInfoView
								.findViewById(R.id.presenter_googleplus);

						// The Google Plus button is hidden here whatever its URL, even though it
						// is still configured below.
						imgBtn_googleplus.setVisibility(View.GONE);

						Resources resSE_googleplus = getActivity()
								.getApplicationContext().getResources();
						Bitmap bit_googleplus = BitmapFactory.decodeResource(
								resSE_googleplus, R.drawable.social_gplus);
						imgBtn_googleplus.setImageDrawable(new BitmapDrawable(
								getResources(), NetworkCheck
										.getBitmap(bit_googleplus, metrics)));
						if (NetworkCheck.nullCheck(GooglePlusUrl)) {
							imgBtn_googleplus.setClickable(true);
							imgBtn_googleplus.setEnabled(true);
							imgBtn_googleplus.setBackgroundResource(R.drawable.google_plus_back_button_active);
						} else {
							imgBtn_googleplus.setClickable(false);
							imgBtn_googleplus.setEnabled(false);
						}

						// FOR LinkedIn
						ImageButton imgBtn_linkedIn = (ImageButton) presenterInfoView
								.findViewById(R.id.presenter_linkedin);
						Resources resSE_linkedIn = getActivity()
								.getApplicationContext().getResources();
						Bitmap bit_linkedIn = BitmapFactory.decodeResource(
								resSE_linkedIn, R.drawable.social_linkedin);
						imgBtn_linkedIn
								.setImageDrawable(new BitmapDrawable(
										getResources(), NetworkCheck
												.getBitmap(bit_linkedIn,
														metrics)));
						if (NetworkCheck.nullCheck(LinkedInUrl)) {
							imgBtn_linkedIn.setClickable(true);
							imgBtn_linkedIn.setEnabled(true);
							imgBtn_linkedIn.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
						} else {
							imgBtn_linkedIn.setClickable(false);
							imgBtn_linkedIn.setEnabled(false);
						}

						// FOR Twitter
						ImageButton imgBtn_twitter = (ImageButton) presenterInfoView
								.findViewById(R.id.presenter_twitter);
						Resources resSE_twitter = getActivity()
								.getApplicationContext().getResources();
						Bitmap bit_twitter = BitmapFactory.decodeResource(
								resSE_twitter, R.drawable.social_twitter);
						imgBtn_twitter.setImageDrawable(new BitmapDrawable(
								getResources(), NetworkCheck.getBitmap(
										bit_twitter, metrics)));
						if (NetworkCheck.nullCheck(TwitterUrl)) {
							imgBtn_twitter.setClickable(true);
							imgBtn_twitter.setEnabled(true);
							imgBtn_twitter.setBackgroundResource(R.drawable.twitter_button_draw_active);

						} else {
							imgBtn_twitter.setClickable(false);
							imgBtn_twitter.setEnabled(false);
						}
					}
				} catch (Exception e) {
				}

				// The website, mail and phone icons are scaled the same way; each button is
				// enabled only when its value is present.
				try {

					ImageButton imgBtn_web = (ImageButton) presenterInfoView
							.findViewById(R.id.Web);
					Resources resSE_webImage = getActivity()
							.getApplicationContext().getResources();
					Bitmap bit_web = BitmapFactory.decodeResource(
							resSE_webImage, R.drawable.grey_web);
					imgBtn_web.setImageDrawable(new BitmapDrawable(
							getResources(), NetworkCheck.getBitmap(bit_web,
									metrics)));

					// FOR Mail
					ImageButton imgBtn_mail = (ImageButton) presenterInfoView
							.findViewById(R.id.mail);
					Resources resSE_mailImage = getActivity()
							.getApplicationContext().getResources();
					Bitmap bit_mail = BitmapFactory.decodeResource(
							resSE_mailImage, R.drawable.grey_mail);
					imgBtn_mail.setImageDrawable(new BitmapDrawable(
							getResources(), NetworkCheck.getBitmap(bit_mail,
									metrics)));
					// FOR Tel
					ImageButton imgBtn_tel = (ImageButton) presenterInfoView
							.findViewById(R.id.tel);
					Resources res_telImg = getActivity()
							.getApplicationContext().getResources();
					Bitmap bit_tel = BitmapFactory.decodeResource(res_telImg,
							R.drawable.grey_phone);
					imgBtn_tel.setImageDrawable(new BitmapDrawable(
							getResources(), NetworkCheck.getBitmap(bit_tel,
									metrics)));


					boolean iscall = false;
					boolean ismail = false;
					boolean isweb = false;
					Epr_web = presenter.getEPR_WebSite();
					if (NetworkCheck.nullCheck(PresenterPhoneNumber)) {
						RelativeLayout rel_tel = (RelativeLayout) presenterInfoView
								.findViewById(R.id.rel_tel);
						rel_tel.setVisibility(View.VISIBLE);
						TextView txt_tel = (TextView) presenterInfoView
								.findViewById(R.id.txt_tel);
						txt_tel.setText(PresenterPhoneNumber);
						iscall = true;
						imgBtn_tel.setClickable(true);
						imgBtn_tel.setEnabled(true);
					}
					if (NetworkCheck.nullCheck(PresenterEmail)) {
						ismail = true;
						// Separator views appear only between visible items: sp1/spp1 between
						// phone and mail, and sp2/spp2 before the website when phone or mail is
						// shown.
						if (iscall) {
							TextView txt_s = (TextView) presenterInfoView
									.findViewById(R.id.sp1);
							TextView txt_s2 = (TextView) presenterInfoView
									.findViewById(R.id.spp1);
							txt_s.setVisibility(View.VISIBLE);
							txt_s2.setVisibility(View.VISIBLE);
						}

						RelativeLayout rel_mail = (RelativeLayout) presenterInfoView
								.findViewById(R.id.rel_mail);
						rel_mail.setVisibility(View.VISIBLE);
						TextView txt_mail = (TextView) presenterInfoView
								.findViewById(R.id.txt_mail);
						txt_mail.setText(PresenterEmail);
						imgBtn_mail.setClickable(true);
						imgBtn_mail.setEnabled(true);
					}
					if (NetworkCheck.nullCheck(Epr_web)) {
						isweb = true;
						if (ismail || iscall) {
							TextView txt_s3 = (TextView) presenterInfoView
									.findViewById(R.id.sp2);
							TextView txt_s4 = (TextView) presenterInfoView
									.findViewById(R.id.spp2);
							txt_s3.setVisibility(View.VISIBLE);
							txt_s4.setVisibility(View.VISIBLE);
						}

						RelativeLayout rel_web = (RelativeLayout) presenterInfoView
								.findViewById(R.id.rel_web);
						rel_web.setVisibility(View.VISIBLE);
						TextView txt_web = (TextView) presenterInfoView
								.findViewById(R.id.txt_web);
						txt_web.setText(Epr_web);
						imgBtn_web.setClickable(true);
						imgBtn_web.setEnabled(true);
					}

					// The same gradient is applied under different combinations. For example, with
					// only a website: the phone button gets it through the second test, the mail
					// button matches none of its tests, and the web button matches its first test.
					if (iscall && !ismail && !isweb) {
						// API levels above 15 use setBackground; older levels use
						// setBackgroundDrawable, which does the same there.
						if (Build.VERSION.SDK_INT > 15)
							imgBtn_tel.setBackground(theme
									.getGradientColorCallMailWeb());
						else
							imgBtn_tel.setBackgroundDrawable(theme
									.getGradientColorCallMailWeb());
					} else if ((iscall && ismail) || isweb) {
						if (Build.VERSION.SDK_INT > 15)
							imgBtn_tel.setBackground(theme
									.getGradientColorCallMailWeb());
						else
							imgBtn_tel.setBackgroundDrawable(theme
									.getGradientColorCallMailWeb());
					}

					if (ismail && !iscall && !isweb) {
						if (Build.VERSION.SDK_INT > 15)
							imgBtn_mail.setBackground(theme
									.getGradientColorCallMailWeb());
						else
							imgBtn_mail.setBackgroundDrawable(theme
									.getGradientColorCallMailWeb());
					} else if (ismail && iscall && !isweb) {
						if (Build.VERSION.SDK_INT > 15)
							imgBtn_mail.setBackground(theme
									.getGradientColorCallMailWeb());
						else
							imgBtn_mail.setBackgroundDrawable(theme
									.getGradientColorCallMailWeb());
					} else if (ismail && !iscall && isweb) {
						if (Build.VERSION.SDK_INT > 15)
							imgBtn_mail.setBackground(theme
									.getGradientColorCallMailWeb());
						else
							imgBtn_mail.setBackgroundDrawable(theme
									.getGradientColorCallMailWeb());
					} else if (ismail && iscall && isweb) {
						if (Build.VERSION.SDK_INT > 15)
							imgBtn_mail.setBackground(theme
									.getGradientColorCallMailWeb());
						else
							imgBtn_mail.setBackgroundDrawable(theme
									.getGradientColorCallMailWeb());
					}

					if (isweb && !ismail && !iscall) {
						if (Build.VERSION.SDK_INT > 15)
							imgBtn_web.setBackground(theme
									.getGradientColorCallMailWeb());
						else
							imgBtn_web.setBackgroundDrawable(theme
									.getGradientColorCallMailWeb());
					} else if ((isweb && ismail) || iscall) {
						if (Build.VERSION.SDK_INT > 15)
							imgBtn_web.setBackground(theme
									.getGradientColorCallMailWeb());
						else
							imgBtn_web.setBackgroundDrawable(theme
									.getGradientColorCallMailWeb());
					}

					// The bottom contact bar appears when at least one of phone, mail or website
					// is present.
					if (iscall || ismail || isweb) {
						LinearLayout ll_bottom_button_layout = (LinearLayout) presenterInfoView
								.findViewById(R.id.ll_bottom_button_layout);
						ll_bottom_button_layout.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					// A failure here returns at once, so presentations, activities, documents,
					// additional info and the favorite icon are not set.
					return;
				}

				try {
					// Presentations
					if (PreModel != null
							&& PreModel.getSetting() != null
							&& PreModel.getSetting()
									.isDisplayPresentations()) {
						// getPresenterPresentations() is dereferenced without a check; if it is
						// null the outer catch returns and skips the later sections.
						if (list.getPresenterPresentations().getPresentationsList() != null) {
							if (list.getPresenterPresentations().getPresentationsList().size() > 0) {

								LinearLayout presenter_ll_presentations_layout = (LinearLayout) presenterInfoView
										.findViewById(R.id.presenter_ll_presentations_layout);

								TextView txt_presentations_header = (TextView) presenterInfoView
										.findViewById(R.id.presenter_presentations_header_textview);

								presenter_ll_presentations_layout.setVisibility(View.VISIBLE);
								txt_presentations_header.setTextColor(theme.getPageForeColor());

								RelativeLayout ll_activity_header = (RelativeLayout) presenterInfoView
										.findViewById(R.id.ll_activity_header);

								if (NetworkCheck.nullCheck(list.getPresenterPresentations().getSett().getPresentationsLabel())) {
									txt_presentations_header.setVisibility(View.VISIBLE);
									txt_presentations_header
											.setText(list.getPresenterPresentations().getSett().getPresentationsLabel());
								}
								else{
									// "Presentations" is the fallback header when the presenter
									// record has no label.
									txt_presentations_header.setText("Presentations");
								}


								// Distinct presentation dates in ascending order
								Set<String> treeSetData = new TreeSet<String>();
								// The tree set removes duplicates but orders them as strings, so
								// the values are parsed and sorted as numbers. For example, "1000"
								// would sort before "999" as text.
								List<Long> listData = new ArrayList<Long>();
								for (PresenterPresentationsModel.Presentations presentationsData : list.getPresenterPresentations().getPresentationsList()) {
									String presentationDate = presentationsData.getPresentationDate();
									if (presentationDate.contains("-")) {
										// The digits between "(" and the first "-", or "+" when
										// there is no "-", form the date value; for
										// "(86400000+0000)" this gives 86400000.
										Long date = Long.valueOf(presentationDate.substring(presentationDate.indexOf("(") + 1, presentationDate.indexOf("-")));
										treeSetData.add(String.valueOf(date));
									} else {
										Long date = Long.valueOf(presentationDate.substring(presentationDate.indexOf("(") + 1, presentationDate.indexOf("+")));
										treeSetData.add(String.valueOf(date));
									}
								}
								for (String s : treeSetData) {
									listData.add(Long.parseLong(s));
								}
								Collections.sort(listData);
								int i = 0;
								// For each distinct date, a header row showing the formatted date
								// is added, followed by every presentation whose raw date contains
								// that date's digits.
								for (i = 0; i < listData.size(); i++) {
									final LayoutInflater mPresenterpresentationInflater = (LayoutInflater) getActivity()
											.getSystemService(
													Context.LAYOUT_INFLATER_SERVICE);
									final View mPresenterpresentationView = mPresenterpresentationInflater
											.inflate(
													R.layout.presenter_presentation_layout,
													null);

									RelativeLayout commom_date_ll;

									commom_date_ll = (RelativeLayout) mPresenterpresentationView.findViewById(R.id.commom_date_ll);
									commom_date_ll.setBackgroundColor(theme.getPageBackColor());
									// In the presentation list this container is hidden while the
									// date text itself stays visible.
									commom_date_ll.setVisibility(View.GONE);
									ImageView image11 = (ImageView) mPresenterpresentationView.findViewById(R.id.imageView11);


									TextView common_date_textView = (TextView) mPresenterpresentationView.findViewById(R.id.common_date);

									common_date_textView.setTextColor(theme.getPageForeColor());
									common_date_textView.setVisibility(View.VISIBLE);

									SimpleDateFormat yearFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
									if (ApplicationSettingClass.useDeviceTimeZone) {
										yearFormat.setTimeZone(TimeZone.getDefault());
									} else {
										yearFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
									}
									// The date value is read as milliseconds; in UTC, 86400000
									// gives "January 02, 1970". With the device zone setting on,
									// the day shown follows the device zone.
									String formattedYear = yearFormat.format(new Date(listData.get(i)));


									common_date_textView.setText(formattedYear);
									presenter_ll_presentations_layout.addView(mPresenterpresentationView);


									int count=0;
									for (PresenterPresentationsModel.Presentations presentationdata: list.getPresenterPresentations().getPresentationsList()) {
										if (presentationdata.getPresentationDate().contains(String.valueOf(listData.get(i)))) {
											String eventPresKey = presentationdata.getEventPresentationKey();
											final LayoutInflater mPresentationinflater = (LayoutInflater) getActivity()
													.getSystemService(
															Context.LAYOUT_INFLATER_SERVICE);
											final View mPresentationView = mPresentationinflater
													.inflate(
															R.layout.presenter_presentation_layout,
															null);

											// Tags run from "activity0" within each date group;
											// clicks rely on the hidden key view, not on the tag.
											mPresentationView.setTag("activity"+count);
											count=count+1;
											mPresentationView
													.setOnClickListener(PresenterPresentationListClickListener);
											TextView mPresentation_Title = (TextView) mPresentationView
													.findViewById(R.id.activitytitle);
											mPresentation_Title.setTextColor(theme.getItemHeaderForeColor());
											TextView mPresentation_time = (TextView) mPresentationView.findViewById(R.id.activity_time);
											TextView mPresentation_location = (TextView) mPresentationView
													.findViewById(R.id.activity_location);



											TextView presentation_KEY = (TextView) mPresentationView.findViewById(R.id.presenter_activity_list_activity_key);

											ImageView mPresentation_dateimage = (ImageView) mPresentationView
													.findViewById(R.id.imageView1);
											if (NetworkCheck.nullCheck(presentationdata.getPresentationTitle())) {
												((LinearLayout) mPresentationView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
												mPresentation_Title
														.setVisibility(View.VISIBLE);
												mPresentation_Title
														.setText(presentationdata.getPresentationTitle());
												mPresentation_dateimage
														.setVisibility(View.VISIBLE);
											}
											String startTime = "";
											String endTime = "";
											if (NetworkCheck.nullCheck(presentationdata.getStartTime())) {
												mPresentation_time.setVisibility(View.VISIBLE);
												((LinearLayout) mPresentationView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
												startTime = presentationdata.getStartTime();
												mPresentation_dateimage
														.setVisibility(View.VISIBLE);
											}

											if (NetworkCheck.nullCheck(presentationdata.getEndTime())) {
												mPresentation_time.setVisibility(View.VISIBLE);
												((LinearLayout) mPresentationView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
												endTime = presentationdata.getEndTime();
												mPresentation_dateimage
														.setVisibility(View.VISIBLE);
											}

											// Missing times become empty strings, so an entry with
											// only an end time shows " - 10:00 AM".
											mPresentation_time.setText(startTime
													+ " - " + endTime);

											((LinearLayout) mPresentationView
													.findViewById(R.id.activityimageLayout))
													.setVisibility(View.GONE);
											// For Change the format of
											// date
											String mDate = "";
											try {
												// The full date is reformatted as "EEEE, MMMM dd",
												// such as "Friday, January 02", using the same
												// separator rule as the grouping above.
												if (presentationdata.getPresentationDate().contains("-")) {
													mDate = NetworkCheck
															.getDateStringInStringFormat("-",
                                                                    presentationdata.getPresentationDate(),
																	"EEEE, MMMM dd");
												} else {
													mDate = NetworkCheck
															.getDateStringInStringFormat("+",
                                                                    presentationdata.getPresentationDate(),
																	"EEEE, MMMM dd");
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											if (NetworkCheck.nullCheck(mDate)) {
												((LinearLayout) mPresentationView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
												mPresentation_location
														.setVisibility(View.VISIBLE);
												mPresentation_location
														.setText(mDate);
												mPresentation_dateimage
														.setVisibility(View.VISIBLE);
											} else {
												mPresentation_dateimage
														.setVisibility(View.VISIBLE);
											}

											// When neither title nor time is shown, the title view
											// is given a minimum height of 50 and centered so the
											// row keeps its height.
											if ((mPresentation_Title
													.getVisibility() == View.GONE)
													&& (mPresentation_time
													.getVisibility() == View.GONE)) {
												((LinearLayout) mPresentationView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
												mPresentation_Title
														.setMinimumHeight(50);
												mPresentation_Title
														.setGravity(Gravity.CENTER_VERTICAL);
												mPresentation_Title.setPadding(5, 0, 20,
														0);

											} else if ((mPresentation_time
													.getVisibility() == View.GONE)
													&& (mPresentation_location
													.getVisibility() == View.VISIBLE)) {
												((LinearLayout) mPresentationView
														.findViewById(R.id.activity_info))
														.setMinimumHeight(50);
												((LinearLayout) mPresentationView
														.findViewById(R.id.activity_info))
														.setGravity(Gravity.CENTER_VERTICAL);
												((LinearLayout) mPresentationView
														.findViewById(R.id.activity_info))
														.setPadding(5, 0, 20, 0);
												((LinearLayout) mPresentationView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
											}
											// The presentation key is written into the hidden view
											// that PresenterPresentationListClickListener reads.
											presentation_KEY.setText(eventPresKey);
											presenter_ll_presentations_layout
													.addView(mPresentationView);
										}
									}
								}

							}
						}
					}

				} catch (Exception e) {
					// A failure while building presentations returns at once, skipping activities,
					// documents, additional info and the favorite icon.
					return;
				}

				try {
					// Activities
					if (PreModel.getSetting() != null
							&& PreModel.getSetting()
									.isSPR_DisplayActivity()) {
						if (list
								.getPresenterActivities().getActList() != null) {
							if (list
									.getPresenterActivities().getActList().size() != 0) {
								// Get singleton instance of
								// ActivityClassSingleton:
								boolean sac_DisplayListImage = false;
								boolean sac_DisplayListDefaultImage = false;
								ActivityClassSingleton activityInstance = ActivityClassSingleton
										.getAct_instance(getActivity(),
												Eventkey);
								// Activity image settings come from the event's
								// ActivityClassSingleton; without it, both image flags stay false
								// and every image area is hidden.
								if (activityInstance != null) {
									if (activityInstance
											.getActivitySetting() != null) {
										sac_DisplayListImage = activityInstance
												.getActivitySetting()
												.isSAC_DisplayListImage();
										sac_DisplayListDefaultImage = activityInstance
												.getActivitySetting()
												.isSAC_DisplayListDefaultImage();
									}

								}

								// Image loading falls back to noimageavailable for empty or failed
								// URIs, caches in memory and on disk, honors EXIF orientation and
								// decodes as RGB_565.
								DisplayImageOptions options = new DisplayImageOptions.Builder()
										.showImageForEmptyUri(
												R.drawable.noimageavailable)
										.showImageOnFail(
												R.drawable.noimageavailable)
										.cacheInMemory(true).cacheOnDisc(true)
										.considerExifParams(true)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.build();
								LinearLayout presenter_ll_activities_layout = (LinearLayout) presenterInfoView
										.findViewById(R.id.presenter_ll_activities_layout);

								TextView txt_activity_header = (TextView) presenterInfoView
										.findViewById(R.id.presenter_activities_header_textview);

								presenter_ll_activities_layout.setVisibility(View.VISIBLE);
								txt_activity_header.setTextColor(theme.getPageForeColor());
								RelativeLayout ll_activity_header = (RelativeLayout) presenterInfoView
										.findViewById(R.id.ll_activity_header);

								if (PreModel != null
										&& PreModel.getSetting() != null) {
									if (NetworkCheck.nullCheck(PreModel.getSetting().getSPR_ActivityLabel())) {
										txt_activity_header.setVisibility(View.VISIBLE);
										txt_activity_header.setText(PreModel.getSetting().getSPR_ActivityLabel());
									}
								}



								// Distinct activity dates in ascending order
								Set<String> treeSetData = new TreeSet<String>();
								List<Long> listData = new ArrayList<Long>();
								// Activity dates are grouped with the same rules as presentations:
								// digits between "(" and "-" or "+", de-duplicated and then sorted
								// as numbers.
								for (PresenterActivitiesModel.Activities activitiesData : list.getPresenterActivities().getActList()) {
									String activityDate = activitiesData.getEAC_Date();
									if (activityDate.contains("-")) {
										Long date = Long.valueOf(activityDate.substring(activityDate.indexOf("(") + 1, activityDate.indexOf("-")));
										treeSetData.add(String.valueOf(date));
									} else {
										Long date = Long.valueOf(activityDate.substring(activityDate.indexOf("(") + 1, activityDate.indexOf("+")));
										treeSetData.add(String.valueOf(date));
									}
								}
								for (String s : treeSetData) {
									listData.add(Long.parseLong(s));
								}
								Collections.sort(listData);
								int i = 0;
								for (i = 0; i < listData.size(); i++) {
									final LayoutInflater mPresenterActivityInflater = (LayoutInflater) getActivity()
											.getSystemService(
													Context.LAYOUT_INFLATER_SERVICE);
									final View mPresenterActivityView = mPresenterActivityInflater
											.inflate(
													R.layout.presenter_info_activity_list_custom_layout,
													null);

									ImageView mActivityImage = (ImageView) mPresenterActivityView.findViewById(R.id.imageView1);
									mActivityImage.setVisibility(View.GONE);
									RelativeLayout commom_date_ll;

									commom_date_ll = (RelativeLayout) mPresenterActivityView.findViewById(R.id.commom_date_ll);
									commom_date_ll.setBackgroundColor(theme.getPageBackColor());
									// Unlike the presentation list, the activity date header
									// container is shown.
									commom_date_ll.setVisibility(View.VISIBLE);
									ImageView image11 = (ImageView) mPresenterActivityView.findViewById(R.id.imageView11);


									TextView common_date_textView = (TextView) mPresenterActivityView.findViewById(R.id.common_date);
									common_date_textView.setTextColor(theme.getPageForeColor());
									common_date_textView.setVisibility(View.VISIBLE);

									SimpleDateFormat yearFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

									if(ApplicationSettingClass.useDeviceTimeZone){
										yearFormat.setTimeZone(TimeZone.getDefault());
									}else {
										yearFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
									}

									String formattedYear = yearFormat.format(new Date(listData.get(i)));


									common_date_textView.setText(formattedYear);
									presenter_ll_activities_layout.addView(mPresenterActivityView);


									int count=0;
									for (PresenterActivitiesModel.Activities model : list.getPresenterActivities().getActList()) {
										// An activity joins a date group when its raw date string
										// contains that date's digits.
										if (model.getEAC_Date().contains(String.valueOf(listData.get(i)))) {
											String eventActKey = model.getEAC_EventActivityKEY();
											final LayoutInflater mActivitylayoutinflater = (LayoutInflater) getActivity()
													.getSystemService(
															Context.LAYOUT_INFLATER_SERVICE);
											final View mPresenterinfoactivitylistView = mActivitylayoutinflater
													.inflate(
															R.layout.presenter_info_activity_list_custom_layout,
															null);

											mPresenterinfoactivitylistView.setTag("activity"+count);
											count=count+1;
											mPresenterinfoactivitylistView
													.setOnClickListener(PresenterActivityListClickListener);
											TextView activitytitle_textView = (TextView) mPresenterinfoactivitylistView
													.findViewById(R.id.activitytitle);
											activitytitle_textView.setTextColor(theme.getItemHeaderForeColor());
											TextView activity_time_textView = (TextView) mPresenterinfoactivitylistView
													.findViewById(R.id.activity_time);
											TextView activity_location_textView = (TextView) mPresenterinfoactivitylistView
													.findViewById(R.id.activity_location);

											TextView presenter_activity_list_activity_key = (TextView) mPresenterinfoactivitylistView
													.findViewById(R.id.presenter_activity_list_activity_key);

											ImageView imageView1 = (ImageView) mPresenterinfoactivitylistView
													.findViewById(R.id.imageView1);
											if (NetworkCheck.nullCheck(model.getEAC_ActivityName())) {
												((LinearLayout) mPresenterinfoactivitylistView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
												activitytitle_textView
														.setVisibility(View.VISIBLE);
												activitytitle_textView
														.setText(model.getEAC_ActivityName());
												imageView1
														.setVisibility(View.VISIBLE);
											}
											String startTime = "";
											String endTime = "";
											if (NetworkCheck.nullCheck(model.getEAC_StartTime())) {
												activity_time_textView
														.setVisibility(View.VISIBLE);
												((LinearLayout) mPresenterinfoactivitylistView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
												startTime = model.getEAC_StartTime();
												imageView1
														.setVisibility(View.VISIBLE);
											}

											if (NetworkCheck.nullCheck(model.getEAC_EndTime())) {
												activity_time_textView
														.setVisibility(View.VISIBLE);
												((LinearLayout) mPresenterinfoactivitylistView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
												endTime = model.getEAC_EndTime();
												imageView1
														.setVisibility(View.VISIBLE);
											}

											activity_time_textView.setText(startTime
													+ " - " + endTime);

											((LinearLayout) mPresenterinfoactivitylistView
													.findViewById(R.id.activityimageLayout))
													.setVisibility(View.GONE);

											// The image area shows the stored file when list
											// images are on and the path is non-empty. Otherwise
											// it shows the default image when that setting is on,
											// and is hidden when it is not.
											if (sac_DisplayListImage) {

												try {
													String path = getActivity()
															.getApplicationContext()
															.getFilesDir()
															.toString();
													if (model
															.getEAC_Image() != null) {
														if (!model.getEAC_Image()
																.isEmpty()) {
															String js_image_url = model
																	.getEAC_Image();
															js_image_url = js_image_url
																	.replace(
																			"\\",
																			"/");
															((LinearLayout) mPresenterinfoactivitylistView
																	.findViewById(R.id.activityimageLayout))
																	.setVisibility(View.VISIBLE);
															ImageView js_image = (ImageView) mPresenterinfoactivitylistView
																	.findViewById(R.id.activity_image);
															imageLoader
																	.displayImage(
																			"file://"
																					+ path
																					+ "/"
																					+ js_image_url,
																			js_image,
																			options);

														} else {
															if (sac_DisplayListDefaultImage) {
																((ImageView) mPresenterinfoactivitylistView
																		.findViewById(R.id.activity_image))
																		.setImageResource(R.drawable.noimageavailable);
																((LinearLayout) mPresenterinfoactivitylistView
																		.findViewById(R.id.activityimageLayout))
																		.setVisibility(View.VISIBLE);
															} else {
																((LinearLayout) mPresenterinfoactivitylistView
																		.findViewById(R.id.activityimageLayout))
																		.setVisibility(View.GONE);
															}
														}

													} else {
														if (sac_DisplayListDefaultImage) {
															((ImageView) mPresenterinfoactivitylistView
																	.findViewById(R.id.activity_image))
																	.setImageResource(R.drawable.noimageavailable);
															((LinearLayout) mPresenterinfoactivitylistView
																	.findViewById(R.id.activityimageLayout))
																	.setVisibility(View.VISIBLE);
														} else {
															((LinearLayout) mPresenterinfoactivitylistView
																	.findViewById(R.id.activityimageLayout))
																	.setVisibility(View.GONE);
														}
													}
												} catch (Exception nse) {
													((LinearLayout) mPresenterinfoactivitylistView
															.findViewById(R.id.activityimageLayout))
															.setVisibility(View.GONE);
												}
											} else {
												try {
													if (sac_DisplayListDefaultImage) {
														((ImageView) mPresenterinfoactivitylistView
																.findViewById(R.id.activity_image))
																.setImageResource(R.drawable.noimageavailable);
														((LinearLayout) mPresenterinfoactivitylistView
																.findViewById(R.id.activityimageLayout))
																.setVisibility(View.VISIBLE);
													} else {
														((LinearLayout) mPresenterinfoactivitylistView
																.findViewById(R.id.activityimageLayout))
																.setVisibility(View.GONE);
													}
												} catch (Exception nse) {
													((LinearLayout) mPresenterinfoactivitylistView
															.findViewById(R.id.activityimageLayout))
															.setVisibility(View.GONE);
												}
											}
											// Activity location
											if (NetworkCheck.nullCheck(model.getELR_Name())) {
												((LinearLayout) mPresenterinfoactivitylistView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
												activity_location_textView
														.setVisibility(View.VISIBLE);
												activity_location_textView
														.setText(model.getELR_Name());
												imageView1.setVisibility(View.VISIBLE);
											} else {
												imageView1.setVisibility(View.VISIBLE);
											}

											// A row without title and time gets the same minimum
											// height and centering as presentation rows.
											if ((activitytitle_textView
													.getVisibility() == View.GONE)
													&& (activity_time_textView
													.getVisibility() == View.GONE)) {
												((LinearLayout) mPresenterinfoactivitylistView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
												activitytitle_textView
														.setMinimumHeight(50);
												activitytitle_textView
														.setGravity(Gravity.CENTER_VERTICAL);
												activitytitle_textView.setPadding(5, 0, 20,
														0);

											} else if ((activity_time_textView
													.getVisibility() == View.GONE)
													&& (activity_location_textView
													.getVisibility() == View.VISIBLE)) {
												((LinearLayout) mPresenterinfoactivitylistView
														.findViewById(R.id.activity_info))
														.setMinimumHeight(50);
												((LinearLayout) mPresenterinfoactivitylistView
														.findViewById(R.id.activity_info))
														.setGravity(Gravity.CENTER_VERTICAL);
												((LinearLayout) mPresenterinfoactivitylistView
														.findViewById(R.id.activity_info))
														.setPadding(5, 0, 20, 0);
												((LinearLayout) mPresenterinfoactivitylistView
														.findViewById(R.id.activity_info))
														.setVisibility(View.VISIBLE);
											}
											// The activity key is written into the hidden view
											// that PresenterActivityListClickListener reads.
											presenter_activity_list_activity_key.setText(eventActKey);
											presenter_ll_activities_layout
													.addView(mPresenterinfoactivitylistView);
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
				}

				try {
					if (PreModel.getSetting() != null
							&& PreModel.getSetting()
									.isSPR_DisplayDocument()) {
						// Documents are grouped by category through
						// NetworkCheck.getCategorywiseDocList before rows are built.
						ArrayList<EventDocumentList> mDocumentListCategory = NetworkCheck
								.getCategorywiseDocList(getActivity(),
										list.getDocList());
						if (mDocumentListCategory != null
								&& mDocumentListCategory.size() != 0) {
							LinearLayout presenter_ll_document_list_layout = (LinearLayout) presenterInfoView
									.findViewById(R.id.presenter_ll_document_list_layout);


							RelativeLayout ll_activity_header = (RelativeLayout) presenterInfoView
									.findViewById(R.id.rl_of_doc_header);


							TextView txt_document_list_header = (TextView) presenterInfoView
									.findViewById(R.id.presenter_document_list_header_textview);

							txt_document_list_header.setTextColor(theme.getPageForeColor());


							// The document container and its header become visible only when a
							// document label is configured; rows are added either way.
							if (NetworkCheck.nullCheck(PreModel.getSetting().getSPR_DocumentLabel())) {
								txt_document_list_header.setText(PreModel.getSetting().getSPR_DocumentLabel());
								presenter_ll_document_list_layout.setVisibility(View.VISIBLE);
								txt_document_list_header.setVisibility(View.VISIBLE);
								ll_activity_header.setVisibility(View.VISIBLE);
							}


							for (EventDocumentList modelDoc : mDocumentListCategory) {

								final LayoutInflater mPresenterActivityInflater = (LayoutInflater) getActivity()
										.getSystemService(
												Context.LAYOUT_INFLATER_SERVICE);
								final View mPresenterActivityView = mPresenterActivityInflater
										.inflate(R.layout.document_custom_layout,
												null);

								TextView doc_name_textview = (TextView) mPresenterActivityView
										.findViewById(R.id.doc_name_textview);
								TextView doc_type_textview = (TextView) mPresenterActivityView
										.findViewById(R.id.doc_type_textview);
								TextView access_code = (TextView) mPresenterActivityView
										.findViewById(R.id.access_code);
								TextView isAuth = (TextView) mPresenterActivityView
										.findViewById(R.id.isAuth);
								TextView isExternal = (TextView) mPresenterActivityView
										.findViewById(R.id.isExternal);
								// Hidden text views on each row carry the access code, external
								// flag, authentication flag and path so that onDocClcked can read
								// them from the tapped view.
								if (NetworkCheck.nullCheck(modelDoc.getAccessCode())) {
									access_code.setText(modelDoc.getAccessCode());
								}
								if (modelDoc.isExternal()) {
									isExternal.setText("true");
								} else {
									isExternal.setText("false");
								}
								isAuth.setText(modelDoc.isIsAuthenticationRequired() + "");
								ImageView auth_lock = (ImageView) mPresenterActivityView
										.findViewById(R.id.auth_lock);
								if (modelDoc.isIsAuthenticationRequired()) {
									auth_lock.setVisibility(View.VISIBLE);
								} else {
									auth_lock.setVisibility(View.GONE);
								}

								TextView doc_key_textview = (TextView) mPresenterActivityView
										.findViewById(R.id.doc_key_textview);
								TextView doc_mime_type_textview = (TextView) mPresenterActivityView
										.findViewById(R.id.doc_mime_type_textview);

								TextView edo_path = (TextView) mPresenterActivityView
										.findViewById(R.id.edo_path);

								ProgressBar doc_pdf_progressbar = (ProgressBar) mPresenterActivityView
										.findViewById(R.id.doc_pdf_progressbar);

								ImageView imageView1 = (ImageView) mPresenterActivityView
										.findViewById(R.id.imageView1);

								Button doc_pdf_btn = (Button) mPresenterActivityView
										.findViewById(R.id.doc_pdf_btn);
								// When the document already exists under external storage at its
								// EDO path, the icon is replaced by the PDF button.
								File folder = new File(Environment.getExternalStorageDirectory() + "/" + modelDoc.getEDO_Path());
								if (folder.exists()) {
									imageView1.setVisibility(View.GONE);
									doc_pdf_btn.setVisibility(View.VISIBLE);
								}


								// On API 23 and later both storage permissions must be granted
								// before the document opens. Otherwise the row is kept in docView
								// and the permissions are requested, and the permission result
								// reopens it.
								mPresenterActivityView
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												docView = v;
												if (Build.VERSION.SDK_INT >= 23) {


													if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
															ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
														try {
															onDocClcked(v);
														} catch (Exception e) {
															e.printStackTrace();
														}

													} else {

														allowPermissionForFile();
													}
												}
												else
												{
													try {
														onDocClcked(v);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}



											}


										});
								if (NetworkCheck.nullCheck(modelDoc.getEDO_Name())) {
									doc_name_textview.setVisibility(View.VISIBLE);
									doc_name_textview.setText(modelDoc.getEDO_Name());
								} else {
									doc_name_textview.setVisibility(View.GONE);
								}
								if (NetworkCheck.nullCheck(modelDoc.getLDT_DocumentTypeName())) {
									doc_type_textview.setVisibility(View.GONE);
									doc_type_textview.setText(modelDoc.getLDT_DocumentTypeName());
								} else {
									doc_type_textview.setVisibility(View.GONE);
								}
								// When a size is present, doc_type_textview ends up showing the
								// size text.
								if (NetworkCheck.nullCheck(modelDoc.getEDO_Size())) {
									doc_type_textview.setText(modelDoc.getEDO_Size());
									doc_type_textview.setVisibility(View.VISIBLE);
								} else {
									doc_type_textview.setVisibility(View.GONE);
								}

								if (NetworkCheck.nullCheck(modelDoc.getLDT_MIMEType())) {
									doc_mime_type_textview.setVisibility(View.GONE);
								} else {
									doc_mime_type_textview.setVisibility(View.GONE);
									doc_mime_type_textview.setText(modelDoc
											.getLDT_MIMEType());
								}

								// The path is stored on the row, where onDocClcked reads it back
								// to build the file location.
								edo_path.setText(modelDoc.getEDO_Path());
								presenter_ll_document_list_layout
										.addView(mPresenterActivityView);
							}

						}
					}
				} catch (Exception e) {
				}




				try {
					// Additional info rows are shown when the setting is on and the presenter has
					// entries; each of the five text fields is shown only when present.
					if (PreModel != null
							&& PreModel.getSetting() != null
							&& PreModel.getSetting()
							.isSPR_DisplayAdditionalInfo()) {
						if (list
								.getPresenterAdditionalInfoList() != null) {
							if (list
									.getPresenterAdditionalInfoList()
									.size() != 0) {


								LinearLayout ll_main_layout = (LinearLayout) presenterInfoView
										.findViewById(R.id.presenter_ll_additional_info_layout);
								TextView ll_heading_main = (TextView) presenterInfoView
										.findViewById(R.id.presenter_additional_header_textview);

								RelativeLayout ll_add_info_header = (RelativeLayout) presenterInfoView
										.findViewById(R.id.ll_add_info_header);

								ll_main_layout.setVisibility(View.VISIBLE);
								// The heading text and its header row appear only when an
								// additional info label is configured.
								if (NetworkCheck.nullCheck(PreModel.getSetting().getSPR_AdditionalInfoLabel())) {
									ll_heading_main.setText(PreModel.getSetting().getSPR_AdditionalInfoLabel());
									ll_heading_main.setVisibility(View.VISIBLE);
									ll_heading_main.setTextColor(theme.getPageForeColor());
									ll_add_info_header.setVisibility(View.VISIBLE);
								}


								for (EventAdditionalInfoList addinfolist : list
										.getPresenterAdditionalInfoList()) {
									final LayoutInflater mActivitylayoutinflater = (LayoutInflater) getActivity()
											.getSystemService(
													Context.LAYOUT_INFLATER_SERVICE);
									final View mPresenterinfoactivitylistView = mActivitylayoutinflater
											.inflate(
													R.layout.presenter_info_activity_additional_info_custom_layout,
													null);


									mPresenterinfoactivitylistView
											.setOnClickListener(PresenterAdditionalInfoClickListener);
									TextView additional_Heading = (TextView) mPresenterinfoactivitylistView
											.findViewById(R.id.additional_Heading);
									additional_Heading.setTextColor(theme.getItemHeaderForeColor());
									TextView additional_description = (TextView) mPresenterinfoactivitylistView
											.findViewById(R.id.additional_description);
									TextView additional_summary = (TextView) mPresenterinfoactivitylistView
											.findViewById(R.id.additional_summary);
									TextView additional_detailinfo = (TextView) mPresenterinfoactivitylistView
											.findViewById(R.id.additional_detailinfo);
									TextView additional_notes = (TextView) mPresenterinfoactivitylistView
											.findViewById(R.id.additional_notes);
									TextView txt_AdditionalInfoKEY = (TextView) mPresenterinfoactivitylistView
											.findViewById(R.id.AdditionalInfoKEY);
									txt_AdditionalInfoKEY.setText(addinfolist.getAdditionalInfoKEY());

									if (NetworkCheck.nullCheck(addinfolist.getHeading())) {
										additional_Heading.setVisibility(View.VISIBLE);
										additional_Heading.setText(addinfolist.getHeading());
									} else {
										additional_Heading.setVisibility(View.GONE);
									}

									if (NetworkCheck.nullCheck(addinfolist.getDescription())) {
										additional_description.setVisibility(View.VISIBLE);
										additional_description.setText(addinfolist.getDescription());
									} else {
										additional_description.setVisibility(View.GONE);
									}

									if (NetworkCheck.nullCheck(addinfolist.getSummary())) {
										additional_summary.setVisibility(View.VISIBLE);
										additional_summary.setText(addinfolist.getSummary());
									} else {
										additional_summary.setVisibility(View.GONE);
									}

									if (NetworkCheck.nullCheck(addinfolist.getDetailInfo())) {
										additional_detailinfo.setVisibility(View.VISIBLE);
										additional_detailinfo.setText(addinfolist.getDetailInfo());
									} else {
										additional_detailinfo.setVisibility(View.GONE);
									}

									if (NetworkCheck.nullCheck(addinfolist.getNotes())) {
										additional_notes.setVisibility(View.VISIBLE);
										additional_notes.setText(addinfolist.getNotes());
									} else {
										additional_notes.setVisibility(View.GONE);

									}
									ll_main_layout.addView(mPresenterinfoactivitylistView);
								}
							}
						}
					}

				} catch (Exception e) {

				}

				// The favorite star is set only after every section ran, so an early return in a
				// section leaves it in its layout state.
				checkAddToSchdule();
				isLoaded = true;
			}
		} catch (Exception e) {
			// Failures not handled by an inner block end the method here, which skips the
			// deep-link check below.
			return;
		}
		try {
			// A deep link to an unknown presenter goes back
			if(getArguments().containsKey("deepLinkingKey") && !isLoaded)
			{
				mainFragmentActivity.popFragments();

			}
		} catch (Exception es) {
		}
	}

	/**
	 * Opens the document described by a row's hidden views. It builds the file under external
	 * storage from the path, records that path on MainFragmentsContainerActivity, hands display to
	 * NetworkCheck.displayDoc and sends a download analytics event named after the document.
	 */
	private void onDocClcked(View v) throws IOException {
		TextView edo_path = ((TextView) v.findViewById(R.id.edo_path));
		String docName = ((TextView) v.findViewById(R.id.doc_name_textview)).getText().toString();
		// The flag text is "true" or "false" as written when the row was built; any other text
		// parses as false.
		Boolean isExternal = Boolean.valueOf(((TextView) v.findViewById(R.id.isExternal)).getText().toString());
		File folder = new File(
				Environment.getExternalStorageDirectory() + "/"
						+ edo_path.getText().toString());
		MainFragmentsContainerActivity.mActivity.setDocumentpath(edo_path.getText().toString());
		networkCheck.displayDoc(getActivity(), folder,
				edo_path.getText().toString(), isExternal, v,mainFragmentActivity);
		try
		{
			countlyAnalytics.sendEventData(menuobject.getMenuName(
													  MenuTypeName, "Speakers"),
													  getResources().getString(
															  R.string.action_doc_download),
													  docName,PresenterKey,
													  null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onDetach() {
		// The listener is removed before super.onDetach so that getActivity() still returns the
		// activity.
		if (phoneListener != null) {
			((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE))
					.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
		super.onDetach();
	}

	/**
	 * Sets the star to blue when a favorite row exists for this presenter and event, and to grey
	 * otherwise, releasing the cursor and database reference afterwards.
	 */
	private void checkAddToSchdule() {

		Cursor mCursor = DatabaseManager
				.getInstance()
				.openDatabase()
				.query("Presenter_Favorite", new String[] { "Presenter_Key" },
						"Presenter_Key = ? and Event_Key = ?",
						new String[] { PresenterKey, Eventkey }, null, null,
						null);

		// Change the favorite image
		ImageView btnMethodsendfeedback = (ImageView) presenterInfoView
				.findViewById(R.id.addto_schedule_Image);

		if (mCursor.getCount() > 0) {

			 btnMethodsendfeedback.setImageResource(R.drawable.blue_favorited);
		} else {

			 btnMethodsendfeedback.setImageResource(R.drawable.grey_favorite);
		}
		mCursor.close();
		DatabaseManager.getInstance().closeDatabase();
	}





	/**
	 * On Android Q and later only read storage is asked for (code 143); earlier versions ask for
	 * write and read together (code 4). Both codes are matched in onRequestPermissionsResult.
	 */
	private void allowPermissionForFile() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},143);
		} else {

			requestPermissions(
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
					4);
		}
	}



	/**
	 * Decides where back leads. Callers marked "2" whose favorites list is now empty go to the
	 * type list or the home menu, depending on the settings and on how many presenter types exist.
	 * Every other case simply pops this fragment.
	 */
	public void backToBackScreen() {
		int Count = 0;

		// Clearing the singleton forces ListCountSingleton to rebuild its counts for this event,
		// menu type and filter instead of reusing old ones.
		ListCountSingleton._instance = null;
		Count = ListCountSingleton.getInstance(getActivity(), Eventkey,
				MenuTypeName, DataFilterKey)
				.getMenuTypeList(MenuTypeName).size();

		// Favorites are fetched only for flag "2"; a null result from an error counts as not empty
		// and leads to the simple pop.
		ArrayList<String> favoriteKeys = (flag != null && flag.equals("2"))
				? getPresenterFavoritekeyList() : null;
		if (flag != null && flag.equals("2")
				&& favoriteKeys != null && favoriteKeys.size() == 0) {
			// PreModel must be loaded at this point, because its setting decides whether the type
			// list page exists.
			if (!PreModel.getSetting().isDisplayTypeListPage()) {

				// If this setting is false then back to home screen of Application
				mainFragmentActivity.mStacks.clear();
				if (!ApplicationClass.isTablet) {
					((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
					BaseFragment mFragment = null;
					if (mainFragmentActivity.isTile()) {
						mFragment = new MenuTileFragment();
					} else {
						mFragment = new MenuActivity();
					}
					mainFragmentActivity.pushFragments(mFragment, true, true, false);
				}


			} else {
				// With more than one presenter type, this fragment is popped, and one more entry
				// is popped when the stack then holds 2 or 3. PresenterTypeActivity is then pushed
				// with the current header label.
				if (Count > 1) {
					((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
					PresenterTypeActivity mFragment = new PresenterTypeActivity();
					mainFragmentActivity.mStacks.pop();
					if (mainFragmentActivity.mStacks.size() == 2
							|| mainFragmentActivity.mStacks.size() == 3) {
						mainFragmentActivity.mStacks.pop();
					}
					Bundle mbundle = new Bundle();
					mbundle.putString("Name", headerLabel);
					mFragment.setArguments(mbundle);
					mainFragmentActivity.pushFragments(mFragment, true, false, false);

				} else {
					// Count<=1, so go back to the Home Page
					if(!ApplicationClass.isTablet) {
						((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
						BaseFragment mFragment = null;
						if (mainFragmentActivity.isTile()) {
							mFragment = new MenuTileFragment();
						} else {
							mFragment = new MenuActivity();
						}
						// With one type or none, phones pop this fragment and push the home menu.
						mainFragmentActivity.mStacks.pop();
						mainFragmentActivity.pushFragments(mFragment, true, true, false);
					}
					else{
						((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
						((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
						// On tablets the saved menu type and position are replayed through
						// MenuClickListener so the menu selection is shown again.
						new MenuClickListener(getActivity(), mainFragmentActivity.getMenuList(),
								Eventkey).handleMenuClicked(
								((ApplicationClass) getActivity().getApplication()).getMenuType(),
								((ApplicationClass) getActivity().getApplication()).getMenuposition(),null);
					}



				}

			}
		} else {
			((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
			// Every other case marks the back press on the application and pops this fragment.
			mainFragmentActivity.popFragments();
		}
	}
}
