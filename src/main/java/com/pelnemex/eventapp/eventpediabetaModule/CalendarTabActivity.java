/*
 * Shows an event's saved schedule as a pager of day tabs. Each tab is an hour grid of favorited
 * sessions that can be opened, removed, or linked to the phone calendar. loadOnResume builds the
 * shared ObjectList from three sources: placeholder days from getEventDate, and days with sessions
 * from activityListOfObject and agendaListOfObject, read from the local database and the event's
 * Info.json. SectionsPagerAdapter turns that list into CalendarFragment pages. Pages hand
 * permission results back to the outer fragment, whose fields hold the values saved before each
 * request. Bottom buttons add a custom item, sync with the server, or export a PDF.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.ViewEditAppointmentFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.FavActivities;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.GeneratePdfReport;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Most fields are written by one handler and read by another. The session click handlers in
 * CalendarFragment store keys, ids and times here before asking for calendar access, and the
 * permission callbacks read them back. A second request made before the first is answered
 * therefore overwrites the pending values.
 */
public class CalendarTabActivity extends BaseFragment
{
	/**
	 * Current event key taken from ApplicationClass. It selects the theme, the menu, the Info.json
	 * folder, and the Event_Key filter used by the database queries.
	 */
	String ekey = null;
	/**
	 * Tab index read from ApplicationClass.calenderReturnFlag in loadOnResume, clamped to the
	 * list, and replaced by today's index when that tab exists. Before leaving for an agenda or
	 * activity detail page it is written back to the flag.
	 */
	int pos =0;
	/**
	 * This fragment, kept so the pager adapter can use its child fragment manager and the button
	 * listener can reach mainFragmentActivity.
	 */
	Fragment fragments;

	/**
	 * Day tabs shown by the pager, in ascending order of getDateSecond once loadOnResume finishes.
	 * An entry with a null session list is a placeholder whose getDate already holds the display
	 * label. Other entries hold a raw stored date string and that day's sessions.
	 */
	ArrayList<DateAndSessionList> ObjectList = new ArrayList<DateAndSessionList>();

	ApplicationResource AppRes = null;
	CountlyAnalyticsSingleton countlyAnalytics = null;

	MenuNameValueSingleton menuobject=null;
	/**
	 * Static so the static CalendarFragment pages can read theme colours. onCreateView replaces it
	 * with the instance for the current event.
	 */
	static Theme  thm; 
	/**
	 * Last session view tapped on any day page, set by the page's click handler.
	 */
	View dView = null;

	View calenderTabActivityView;

	DateAndSessionList tempCalList= null;

	String EventId = null;

	/**
	 * Phone calendar event id waiting to be deleted while a calendar permission request is
	 * pending. activityDelete, deleteAgendaFavorite and deleteActivityFavorite read it.
	 */
	long cursValue;

	LinearLayout rlbottomPannel;

	String activityKey = null;

	/**
	 * Key of the favorite row that a permission callback must update. The click handlers save it
	 * before requesting calendar access.
	 */
	String activityKetTextViewValue;

	/**
	 * This field and the four below hold the start and end millis, title, location and time label
	 * of a session whose calendar insert waits for permission. onProfileButtonClick and
	 * activityFaviorateTable build the event from them.
	 */
	long tempStartMillis;

	long tempEndMillis;

	String tempSessionName;

	String tempSessionStartMin;

	String tempActLocation;

	int i=0;
	
	/**
	 * Rebuilt by loadOnResume each time ObjectList changes, because pages are read straight from
	 * the list.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter=null;

	ViewPager mViewPager=null;
	/**
	 * Pager position saved in onPause. loadOnResume restores it when no tab matches today; it is 0
	 * on first open.
	 */
	int selectedTab =0;

	/**
	 * Index of the session last placed on a day page; only CalendarFragment.onCreateView writes
	 * it.
	 */
	int listIndicator=0;
	
	/**
	 * Menu title from the MenuName argument. It is shown in the header and passed on to the custom
	 * schedule editor.
	 */
	private String ActivityName=null;
	

	@Override
	public void onPause() {
		super.onPause();


		// Saving the position here lets the next loadOnResume return to the same tab after the
		// view is rebuilt, unless a tab for today is found first.
		selectedTab = mViewPager.getCurrentItem();

	}

	/**
	 * Builds an ACTION_SEND intent with subject, body and a content Uri for filename. The
	 * recipient list is left empty and the caller starts the intent.
	 */
	public static Intent getSendEmailIntent(Context context, String targetEmail, String subject, String content,String filename) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);

		Uri uri = Uri.parse("content://"+context.getPackageName() + ".provider/"+ filename);
		intent.putExtra(Intent.EXTRA_STREAM, uri);

		return intent;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Handles results for requests made by this fragment itself. Code 1 comes from the sync
	 * confirmation, and 143 and 1432 come from allowPermissionForFile. Codes 2 to 5 are handled as
	 * in CalendarFragment, whose dialogs make those requests. An empty grantResults, as happens
	 * when the request is cancelled, runs nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1: {
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// The sync runs on both grant and denial, so answering the prompt either way
					// starts it.
					SyncAllSchedulesManually();
				} else {
					SyncAllSchedulesManually();
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}
			return;
		}

		case 2: {

			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					onProfileButtonClick();
				} else {

					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}
			return;
		}

		case 3: {

			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					activityFaviorateTable();
				} else {

					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}
			return;
		}

		case 4: {

			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// On denial deleteAgendaFavorite skips the phone calendar delete but still
					// resets Agenda_EventId.
					deleteAgendaFavorite(true);
				} else {
					deleteAgendaFavorite(false);

					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}
			return;
		}

		case 5: {

			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					deleteActivityFavorite(true);

				} else {
					deleteActivityFavorite(false);

					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}
			return;
		}


		// Code 143 is requested with a single permission, so only the first result is checked.
		case 143:
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try {
						exportPDF();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}

			break;
		// Code 1432 asks for write and read storage together; both results must be granted before
		// the export runs.
		case 1432:
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED
						) {
					try {
						exportPDF();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		try {

			RelativeLayout syncButton = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_SyncSchedule);
			// the sync button is shown only to registered users
			TextView txtBtnDevider1 =(TextView)calenderTabActivityView.findViewById(R.id.txtBtnDevider1);
			// Repeats the registration check from onCreateView so the sync button and its divider
			// appear once the user has registered while this fragment was paused. A missing view
			// or a failing check is swallowed, leaving the buttons as they were.
			if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)){

				syncButton.setVisibility(View.VISIBLE);
				txtBtnDevider1.setVisibility(View.VISIBLE);
			}else{
				syncButton.setVisibility(View.GONE);
				txtBtnDevider1.setVisibility(View.GONE);
			}

		} catch (Exception e) {
		}
	}



	/**
	 * Builds the themed frame, wires the three bottom buttons and the tab strip, then calls
	 * loadOnResume to fill the pager. The fields set here (AppRes, ekey, thm, menuobject,
	 * mViewPager) must exist before any other method of this class runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 	{
		// Inflate the layout for this fragment
		fragments =this;
		// Inflated without a parent, so the root's layout params are supplied later by the
		// container that adds it.
		calenderTabActivityView = inflater.inflate(R.layout.calendar_tabs, null);




		AppRes = ApplicationResource.getInstance(getActivity());
		// The event key must already be set on ApplicationClass when this fragment opens. A null
		// key would throw at the ASSH check below.
		ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();

		// getArguments must be non-null: the fragment expects a bundle, though MenuName itself may
		// be absent, which only skips the header label.
		ActivityName =getArguments().getString("MenuName");

		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

		thm = Theme.getInstance(getActivity(),ekey);
		menuobject=MenuNameValueSingleton.getMenu_instance(getActivity(),ekey);

		LinearLayout inner_content= (LinearLayout)calenderTabActivityView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());



		rlbottomPannel =(LinearLayout)calenderTabActivityView.findViewById(R.id.rlbottomPannel);
		// setBackground exists from API 16; older devices use the deprecated setBackgroundDrawable
		// with the same drawable.
		if (Build.VERSION.SDK_INT > 15) {
			rlbottomPannel.setBackground(thm.getMenuImageColorWithRectangle());
		}else {
			rlbottomPannel.setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
		}

		RelativeLayout customSchedule = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_customSchedule);
		RelativeLayout syncButton = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_SyncSchedule);


		// the sync button is shown only to registered users
		try {
			TextView txtBtnDevider1 =(TextView)calenderTabActivityView.findViewById(R.id.txtBtnDevider1);

			if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)){
				syncButton.setVisibility(View.VISIBLE);
				txtBtnDevider1.setVisibility(View.VISIBLE);
			}else{
				syncButton.setVisibility(View.GONE);

				txtBtnDevider1.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}

		// A single listener serves the custom schedule, sync and export buttons and dispatches on
		// view id.
		OnCustomScheduleButtonClicked customScheduleListner = new OnCustomScheduleButtonClicked();
		customSchedule.setOnClickListener(customScheduleListner);
		syncButton.setOnClickListener(customScheduleListner); // added for Sync Button
		RelativeLayout exportPdfButton = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_exportPdfSchedule);
		exportPdfButton.setOnClickListener(customScheduleListner); //added for pdf button
		// Only the event whose key equals ApplicationClass.ASSHEventKey, compared ignoring case,
		// shows the watermark.
		if(ekey.equalsIgnoreCase(ApplicationClass.ASSHEventKey))
		{
			ImageView imageview_watermark = (ImageView)calenderTabActivityView.findViewById(R.id.imageview_watermark);
			imageview_watermark.setVisibility(View.VISIBLE);

			try
			{	
				// 76 out of 255 is the same 0.3 opacity, rounded down, that setAlpha(float)
				// applies on API 11 and later.
				if (Build.VERSION.SDK_INT < 11) {
					Drawable drawableImage = imageview_watermark.getBackground();
					drawableImage.setAlpha(76);
				}else{
					imageview_watermark.setAlpha(0.3f);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		

		}
		
			if(ActivityName != null){
				mainFragmentActivity.setHeaderLabel(ActivityName);
			}
		
		// A limit of 0 is below ViewPager's minimum of 1, so ViewPager still keeps one page on
		// each side of the current one.
		mViewPager = (ViewPager) calenderTabActivityView.findViewById(R.id.pager);
		mViewPager.setOffscreenPageLimit(0);
		// Marking the strip as a decor view keeps it fixed at the top while pages scroll beneath
		// it.
		PagerTabStrip mPagerTabStrip = PagerTabStrip.class.cast(calenderTabActivityView.findViewById(R.id.pager_title_strip));
		((ViewPager.LayoutParams) mPagerTabStrip.getLayoutParams()).isDecor = true;
		mPagerTabStrip.setDrawFullUnderline(false);
		mPagerTabStrip.setTabIndicatorColor(thm.getHeaderBackColor());
		mPagerTabStrip.setBackgroundColor(Color.WHITE);
		mPagerTabStrip.setNonPrimaryAlpha(.5f);
		mPagerTabStrip.setTextSpacing(20);
		mPagerTabStrip.setTextColor(thm.getHeaderBackColor());
		mPagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);

		// Switching to another day clears any search text. The catch covers layouts that have no
		// search box.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				try
				{
					((EditText)calenderTabActivityView.findViewById(R.id.searchbox)).setText("");

				}
				catch(Exception ex)
				{

				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		

		// Runs last because it uses mViewPager and fragments, which are both set above.
		loadOnResume();
		
		return calenderTabActivityView;
	}

	
	/**
	 * Shows a blocking progress dialog, has GeneratePdfReport write the report for the current
	 * event from ObjectList, then sends the file through an ACTION_SEND intent carrying a
	 * FileProvider Uri. The finally block dismisses the dialog even when generation throws. Only
	 * ActivityNotFoundException is caught here; every caller wraps this method in its own try.
	 */
	public void exportPDF() {
		
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setCancelable(false);
		dialog.setTitle( "Generating report please wait...");
		dialog.show();
		try {
			GeneratePdfReport pdf=new GeneratePdfReport(getActivity(), ObjectList);
			pdf.genPDF(ekey);
			dialog.cancel();

			File file;
			// Reads the report from schedules/schedule.pdf under the app files directory from
			// Android Q, and under the external storage root before that.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				file= new File(getActivity().getFilesDir()+"//schedules/schedule.pdf");
			}
			else {
				file = new File(Environment.getExternalStorageDirectory()+"//schedules/schedule.pdf");
			}
			Log.d("TAG", "genPDF: file---->555555555---->"+file.getAbsoluteFile());

			String mimeType = NetworkCheck.getMimeType(file.getAbsoluteFile());
			Log.d("TAG", "genPDF: file---->mimetype---->"+mimeType);
			// The authority is the package name plus .provider_paths. It must match a provider
			// declared for this app, or getUriForFile throws IllegalArgumentException.
			Uri sendUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider_paths", file);
			// The read-Uri grant lets the receiving app open the file without storage permission.
			// setDataAndType sets the Uri and the type returned by getMimeType.
			Intent myIntent = ShareCompat.IntentBuilder.from(getActivity())
					.setStream(sendUri)
					.setType("application/pdf")
					.getIntent()
					.setAction(Intent.ACTION_SEND)
					.setDataAndType(sendUri, mimeType)
					.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// With no app able to take the intent, startActivity throws ActivityNotFoundException
			// and a toast is shown instead.
			getActivity().startActivity(myIntent);

		}
		catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(), "Gmail is not available on this device.", Toast.LENGTH_SHORT).show();
		}
		finally {
			dialog.dismiss();
		}

	}
	/**
	 * Tells the export button whether there is anything to print. It checks, in order: any
	 * non-deleted activity favorite, any EA row, any CF row, then any agenda favorite of this
	 * event. It stops at the first query that returns rows. Any exception yields false, and the
	 * database is closed in finally either way.
	 */
	public boolean hasFav()
	{
		boolean flag=true;
		Cursor cur_abs;
		try{
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			cur_abs = db.query("Activity_Favorite", new String[] { "Activity_Date" },  "Event_Key = ? AND Activity_Is_Deleted_ = ? ", new String[] { ekey,"0" }, null, null, null);
			cur_abs.moveToFirst();

			if (cur_abs.getCount() > 0) {
				flag=true;
			}
			else {
				flag=false;
			}

			cur_abs.close();
			// Each later query runs only while nothing has been found, so at most four queries are
			// made.
			if(!flag){
				cur_abs = db.query("Activity_Favorite", new String[] { "Activity_Date" },  "Event_Key = ? and Favorited_Type = ? ", new String[] { ekey , "EA"}, null, null, null);
				cur_abs.moveToFirst();

				if (cur_abs.getCount() > 0) {
					flag=true;
				}
				else {
					flag=false;
				}
				cur_abs.close();
			}

			if(!flag){
				cur_abs = db.query("Activity_Favorite", new String[] { "Activity_Date" },  "Event_Key = ? and Favorited_Type = ? ", new String[] { ekey , "CF"}, null, null, null);
				cur_abs.moveToFirst();

				if (cur_abs.getCount() > 0) {
					flag=true;
				}
				else {
					flag=false;
				}
				cur_abs.close();
			}

			if(!flag){
				cur_abs = db.query("Agenda_Favorite", new String[] { "Agenda_Date" },  "Event_Key = ?", new String[] { ekey }, null, null, null);
				cur_abs.moveToFirst();

				if (cur_abs.getCount() > 0) {
					flag=true;
				}
				else {
					flag=false;
				}
				cur_abs.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			flag=false;

		}
		finally{
			DatabaseManager.getInstance().closeDatabase();
		}

		return flag;
	}
	
	/**
	 * Fills ObjectList with one placeholder per calendar day that has something scheduled: the
	 * event's activities, non-deleted CF and EA favorites, and the agenda items in Info.json. Each
	 * raw date becomes millis, is formatted as "EEEE, MMMM dd" in the default zone, and is used as
	 * a map key. Several raw strings for one day therefore collapse into a single entry. Errors
	 * are printed and leave whatever was added so far.
	 */
	public void getEventDate()
	{
		long ActivityDateInMiliSeconds=-1;
		HashMap<String, String> DateList= new HashMap<String, String>();
		
		try
		{	
			ActivityClassSingleton.act_instance = null;
			
			ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), ekey);
			// Locale.US fixes the day and month names in the label. loadOnResume compares these
			// labels with other formatted dates, ignoring case.
			SimpleDateFormat display_format = new SimpleDateFormat("EEEE, MMMM dd",Locale.US);
			display_format.setTimeZone(TimeZone.getDefault());
			Set<String> dateListWithTime = new LinkedHashSet<String>();
			String allDates="";

			// With no activity list loaded, the loop is skipped and only favorites and agenda
			// items supply dates.
			if(act_instance!=null && act_instance.getActivities()!= null)
			{

				for (ActivitiesModel.ActivitiesList activitiesList : act_instance.getActivities()) {

					if (NetworkCheck.nullCheck(activitiesList.getEAC_Date())){
						String havingDate= activitiesList.getEAC_Date();
						String symbole="";
						if(havingDate.contains("-"))
						{
							symbole = "-";
						}
						else if(havingDate.contains("+"))
						{
							symbole = "+";
						}
						// For a stored value such as /Date(1500000000000-0500)/, the digits
						// between "(" and the last "-" are taken, giving 1500000000000 ms. The
						// zone suffix is dropped and the millis are formatted in the device zone.
						if(symbole.equals("-"))
						{
							int index = havingDate.indexOf("(");
							if (index==-1) {
								index = havingDate.indexOf("(-");
							}
							int minusIndex =havingDate.lastIndexOf("-");

							ActivityDateInMiliSeconds = Long.valueOf(havingDate.substring(index+1, minusIndex));

							allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
						}
						else if(symbole.equals("+"))
						{
							// With a + suffix, as in /Date(1500000000000+0100)/, the millis end
							// just before the first "+".
							int index = havingDate.indexOf("(");
							int minusIndex =havingDate.indexOf("+");
							ActivityDateInMiliSeconds = Long.valueOf(havingDate.substring(index+1, minusIndex));
							allDates =  display_format.format(new Date(ActivityDateInMiliSeconds));
						}
						else
						{
							// A value with neither sign is read as plain millis; anything that is
							// not a number throws and ends the activity step.
							ActivityDateInMiliSeconds = Long.valueOf(havingDate);
							allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
						}
						
						// Keyed by label, so a later raw string for the same day replaces the
						// earlier map value while the day count stays the same.
						DateList.put(allDates, activitiesList.getEAC_Date());
						dateListWithTime.add(activitiesList.getEAC_Date());
	
					}
					
				}

			}

			// favorite dates, skipping deleted favorites
			Cursor cur_abs;
			try{
				SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
				// CF favorites: same three-way parse as the activity dates, one row at a time
				// through the cursor.
				cur_abs = db.query("Activity_Favorite", new String[] { "Activity_Date" },  "Event_Key = ? and Favorited_Type = ? and Activity_Is_Deleted_ = ? ", new String[] { ekey , "CF", "0"}, null, null, null);
				cur_abs.moveToFirst();

				for (int i = 0; i < cur_abs.getCount(); i++) {
					String SD1=cur_abs.getString(0);

					String symbole="";
					if(SD1.contains("-"))
					{
						symbole = "-";
					}
					else if(SD1.contains("+"))
					{
						symbole = "+";
					}


					if(symbole.equals("-"))
					{
						int index = SD1.indexOf("(");
						if (index==-1) {
							index = SD1.indexOf("(-");
						}
						int minusIndex =SD1.lastIndexOf("-");

						ActivityDateInMiliSeconds = Long.valueOf(SD1.substring(index+1, minusIndex));

						allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					}
					else if(symbole.equals("+"))
					{
						int index = SD1.indexOf("(");
						int minusIndex =SD1.indexOf("+");

						ActivityDateInMiliSeconds = Long.valueOf(SD1.substring(index+1, minusIndex));
						allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					}
					else
					{
						ActivityDateInMiliSeconds = Long.valueOf(SD1);

						allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					}

					DateList.put(allDates,  cur_abs.getString(0));
					dateListWithTime.add(cur_abs.getString(0));

					cur_abs.moveToNext();
				}

				cur_abs.close();

				// EA favorites use the same parse and the same map, so an EA item on a day that
				// already has a CF item adds no new day.
				cur_abs = db.query("Activity_Favorite", new String[] { "Activity_Date" },  "Event_Key = ? and Favorited_Type = ? and Activity_Is_Deleted_ = ? ", new String[] { ekey , "EA","0"}, null, null, null);
				cur_abs.moveToFirst();

				for (int i = 0; i < cur_abs.getCount(); i++) {
					String SD1=cur_abs.getString(0);

					String symbole="";
					if(SD1.contains("-"))
					{
						symbole = "-";
					}
					else if(SD1.contains("+"))
					{
						symbole = "+";
					}


					if(symbole.equals("-"))
					{
						int index = SD1.indexOf("(");
						if (index==-1) {
							index = SD1.indexOf("(-");
						}
						int minusIndex =SD1.lastIndexOf("-");

						ActivityDateInMiliSeconds = Long.valueOf(SD1.substring(index+1, minusIndex));

						allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					}
					else if(symbole.equals("+"))
					{
						int index = SD1.indexOf("(");
						int minusIndex =SD1.indexOf("+");

						ActivityDateInMiliSeconds = Long.valueOf(SD1.substring(index+1, minusIndex));
						allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					}
					else
					{
						ActivityDateInMiliSeconds = Long.valueOf(SD1);

						allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					}

					DateList.put(allDates,  cur_abs.getString(0));
					dateListWithTime.add(cur_abs.getString(0));

					cur_abs.moveToNext();
				}

				cur_abs.close();

				String InfoPath ="/"+ekey;
				// Info.json is read from a folder named after the event key under the app files
				// directory.
				File file = new File((getActivity().getApplicationContext().getFilesDir()).toString(),InfoPath + "/Info.json");

				Gson gson = new GsonBuilder().create();
				EventInfo eventInfo = null;
				try {

					try (FileReader reader = new FileReader(file)) {
						eventInfo = gson.fromJson(reader,EventInfo.class);
					}

				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				} catch (JsonIOException e1) {
					e1.printStackTrace();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}

				// If the file is missing or malformed, eventInfo stays null and this loop throws.
				// The catch below then skips the agenda dates and keeps those already collected.
				for (EventAgendaListModels.Agendas agendas : eventInfo.getAgendaListObject().getAG()) {

					String SD1=agendas.getEAG_Date();

					String symbole="";
					if(SD1.contains("-"))
					{
						symbole = "-";
					}
					else if(SD1.contains("+"))
					{
						symbole = "+";
					}


					if(symbole.equals("-"))
					{
						int index = SD1.indexOf("(");
						if (index==-1) {
							index = SD1.indexOf("(-");
						}
						int minusIndex =SD1.lastIndexOf("-");

						ActivityDateInMiliSeconds = Long.valueOf(SD1.substring(index+1, minusIndex));

						allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					}
					else if(symbole.equals("+"))
					{
						int index = SD1.indexOf("(");
						int minusIndex =SD1.indexOf("+");

						ActivityDateInMiliSeconds = Long.valueOf(SD1.substring(index+1, minusIndex));
						allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					}
					else
					{
						ActivityDateInMiliSeconds = Long.valueOf(SD1);

						allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					}

					DateList.put(allDates,  agendas.getEAG_Date());
					dateListWithTime.add(agendas.getEAG_Date());
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			finally{
				DatabaseManager.getInstance().closeDatabase();
			}

			// Only the map values, one raw date per day, become placeholders. Their order follows
			// the HashMap and is set right later by the sort in loadOnResume.
			Collection<String> values = DateList.values();
			ArrayList<String> MapValueList = new ArrayList<String>(values);

			for (Iterator iterator = MapValueList.iterator(); iterator.hasNext();) {
				String SD =(String) iterator.next();
				String symbole="";
				if(SD.contains("-"))
				{
					symbole = "-";
				}
				else if(SD.contains("+"))
				{
					symbole = "+";
				}
				if(symbole.equals("-"))
				{
					int index = SD.indexOf("(");
					if (index==-1) {
						index = SD.indexOf("(-");
					}
					int minusIndex =SD.lastIndexOf("-");

					ActivityDateInMiliSeconds = Long.valueOf(SD.substring(index+1, minusIndex));

					allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					// The placeholder keeps the formatted label as its date, a null session list
					// marking it as a placeholder, and the millis used for sorting.
					ObjectList.add(new DateAndSessionList(allDates, null,ActivityDateInMiliSeconds));
				}
				else if(symbole.equals("+"))
				{
					int index = SD.indexOf("(");
					int minusIndex =SD.indexOf("+");

					ActivityDateInMiliSeconds = Long.valueOf(SD.substring(index+1, minusIndex));
					allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					ObjectList.add(new DateAndSessionList(allDates, null,ActivityDateInMiliSeconds));
				}
				else
				{
					ActivityDateInMiliSeconds = Long.valueOf(SD);

					allDates = display_format.format(new Date(ActivityDateInMiliSeconds));
					ObjectList.add(new DateAndSessionList(allDates, null,ActivityDateInMiliSeconds));
				}
			
			}
			
			

		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilds ObjectList and the pager. The placeholders from getEventDate are set aside, and
	 * ObjectList is refilled with session days from activityListOfObject and agendaListOfObject.
	 * Each placeholder is then replaced by the first session day whose date formats to the same
	 * label. Days found only among session days are not shown. Finally the list is sorted by date
	 * and the pager opens on today's tab if there is one, else on selectedTab.
	 */
	public void loadOnResume() {
		ObjectList.clear();

		// The flag is written by the detail-page buttons and reset to 0 in onDestroy.
		pos = ((ApplicationClass)getActivity().getApplication()).calenderReturnFlag;

		getEventDate();

		ArrayList<DateAndSessionList> temp = new ArrayList<DateAndSessionList>();
		ArrayList<DateAndSessionList> speAjenda = new ArrayList<DateAndSessionList>();
		// speAjenda takes over the placeholder list itself. ObjectList then gets a fresh list, so
		// the two loaders below fill it apart from the placeholders.
		speAjenda = ObjectList;
		ObjectList = new ArrayList<DateAndSessionList>();

		// Order matters: agendaListOfObject reads ObjectList through getAgendaLongDate to attach
		// agenda items to activity days already added here.
		activityListOfObject();
		agendaListOfObject();

		// Each placeholder yields exactly one tab, so the tab count equals the number of days
		// found by getEventDate.
		for (DateAndSessionList special : speAjenda) {

			String speTempSD = special.getDate();
			boolean sessionYes = false;

			for (DateAndSessionList webApi : ObjectList) {

				String actTempSD = webApi.getDate();

				String symbole="";
				if(actTempSD.contains("-"))
				{
					symbole = "-";
				}
				else if(actTempSD.contains("+"))
				{
					symbole = "+";
				}
				// Session days keep the raw stored string, so it is formatted with the tab-label
				// pattern before comparing with the placeholder label.
				String actFormattedDate = NetworkCheck.getDateStringInStringFormat(symbole, actTempSD, "EEEE, MMMM dd");

				if (actFormattedDate.equalsIgnoreCase(speTempSD)) {

					temp.add(webApi);
					sessionYes = true;
					// Only the first session day with that label is used; a second entry for the
					// same day is dropped here.
					break;
				}

			}
			// A day with no session entry still shows as an empty hour grid.
			if (!sessionYes) {
				temp.add(special);

			}
		}

		ObjectList = new ArrayList<DateAndSessionList>();
		ObjectList = temp;

		// This clamps the restored tab index to the last tab. With an empty list pos becomes −1,
		// but the adapter set in that case has no pages.
		if(ObjectList.size()<=pos)
		{
			pos=ObjectList.size()-1;
		}


		// The comparator orders by descending millis, and the reverse then makes the order
		// ascending. For days at 300 and 100 ms, the sort gives 300, 100 and the reverse gives
		// 100, 300.
		Collections.sort(ObjectList, new Comparator<DateAndSessionList>() {

			@Override
			public int compare(DateAndSessionList lhs,
					DateAndSessionList rhs) {		

				return Long.valueOf(rhs.getDateSecond()).compareTo(Long.valueOf(lhs.getDateSecond()));					
			}
		});
		Collections.reverse(ObjectList);

		// An empty list still gets an adapter with zero pages, so pages left from earlier content
		// are replaced.
		if (ObjectList.isEmpty()) {
			mSectionsPagerAdapter = new SectionsPagerAdapter(fragments);
			mViewPager.setAdapter(mSectionsPagerAdapter);
		}

		if (ObjectList.size()>0) {

			//Check for Today date tab! show it!
			CharSequence converteddate ="";

			try {
				// Formats the current time with the tab-label pattern. If formatting fails, the
				// empty string matches no label and selectedTab is used.
				converteddate =  DateFormat.format("EEEE, MMMM dd",System.currentTimeMillis());

			} catch (Exception e) {

			}
			boolean todayDate=false;
			for (int i = 0; i < ObjectList.size(); i++) {

				String symbole="";
				if(ObjectList.get(i).getDate().contains("-"))
				{
					symbole = "-";
				}
				else if(ObjectList.get(i).getDate().contains("+"))
				{
					symbole = "+";
				}
				String SD ="";
				// Session days hold raw dates and need formatting, while placeholders already hold
				// the label, matching how getPageTitle builds titles.
				if(ObjectList.get(i).getListOfSession()!=null)
				{
					SD= NetworkCheck.getDateStringInStringFormat(symbole, ObjectList.get(i).getDate(), "EEEE, MMMM dd");
				}
				else
				{
					SD= ObjectList.get(i).getDate();
				}


				// Compared ignoring case; the year is not part of the label, so a tab for the same
				// day and month of another year also matches.
				if (converteddate.toString().equalsIgnoreCase(SD)) {
					todayDate=true;
					// created new page view to put data into it
					mSectionsPagerAdapter = new SectionsPagerAdapter(fragments);
					mViewPager.setAdapter(mSectionsPagerAdapter);
					// Today's tab wins over the saved selectedTab, and pos is set to today's
					// index.
					mViewPager.setCurrentItem(i);
					pos=i;
					break;
				}
			}
			// The adapter is created here when there is at least one tab. With no tabs an empty
			// adapter is set above instead.
			if (!todayDate) {

				if(ObjectList.size()>0)
				{
					mSectionsPagerAdapter = new SectionsPagerAdapter(fragments);
					mViewPager.setAdapter(mSectionsPagerAdapter);
					// ViewPager clamps a selectedTab past the last page to the last page. The
					// clamped pos is not applied to the pager here.
					mViewPager.setCurrentItem(selectedTab);
				}
			}

		}
	}

	/**
	 * Converts density-independent pixels to whole pixels for this screen, dropping the fraction.
	 * At density 2.0, 75 dp gives 150 px.
	 */
	public int dpToPx(float valueInDp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
	}

	/**
	 * Gives the events Uri used before CalendarContract: the calendar authority up to API 7,
	 * com.android.calendar for API 8 to 13, and null from API 14. Callers only use it on their
	 * below-14 paths and use CalendarContract.Events.CONTENT_URI otherwise.
	 */
	public String returnCalenderEventUri(){

		String caluri=null;
		if(Build.VERSION.SDK_INT<=7){
			caluri	= "content://calendar/events";	      
		}else if(Build.VERSION.SDK_INT >7 && Build.VERSION.SDK_INT < 14){
			caluri	= "content://com.android.calendar/events";
		}
		return caluri;
	}

	/**
	 * One day page: an hour grid with that day's sessions placed by start hour, where tapping a
	 * session opens a dialog or page chosen by its type. It keeps a reference to the outer
	 * fragment for its fields, the database and navigation, and passes permission results back to
	 * it.
	 */
	public static class CalendarFragment extends Fragment
	{

		DateAndSessionList CalList= null;
		View rootView=null;
		CalendarTabActivity instance;

		/**
		 * Used by SectionsPagerAdapter. The day and owner are kept in fields, not in an argument
		 * bundle.
		 */
		public CalendarFragment(DateAndSessionList CalList, CalendarTabActivity instance) {
			this.CalList=CalList;
			this.instance = instance;
		}

		/**
		 * Used when the system recreates the page. With no CalList, onCreateView returns no view.
		 */
		public CalendarFragment() {
		}

		/**
		 * The session dialogs call this page's own requestPermissions, so results for codes 2 to 6
		 * arrive here and go to the outer fragment. Code 2 adds an agenda item to the phone
		 * calendar and 3 adds an activity favorite. Codes 4 and 5 remove the agenda or CF event,
		 * and 6 removes another activity favorite's event.
		 */
		@Override
		public void onRequestPermissionsResult(int requestCode,
				 String[] permissions,
				int[] grantResults) {
			switch (requestCode) {
			case 1: {

				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						instance.SyncAllSchedulesManually();
					} else {
						instance.SyncAllSchedulesManually();
						super.onRequestPermissionsResult(requestCode, permissions,
								grantResults);
					}
				}
				return;
			}

			case 2: {

				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						instance.onProfileButtonClick();
					} else {

						super.onRequestPermissionsResult(requestCode, permissions,
								grantResults);
					}
				}
				return;
			}

			case 3: {

				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						instance.activityFaviorateTable();
					} else {

						super.onRequestPermissionsResult(requestCode, permissions,
								grantResults);
					}
				}
				return;
			}

			case 4: {

				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						instance.deleteAgendaFavorite(true);
					} else {
						instance.deleteAgendaFavorite(false);

						super.onRequestPermissionsResult(requestCode, permissions,
								grantResults);
					}
				}
				return;
			}

			case 5: {

				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						instance.deleteActivityFavorite(true);

					} else {
						instance.deleteActivityFavorite(false);

						super.onRequestPermissionsResult(requestCode, permissions,
								grantResults);
					}
				}
				return;
			}

			case 6: {

				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						// A denial for code 6 leaves the favorite's calendar link as it was.
						instance.activityDelete(true);

					} else {

						super.onRequestPermissionsResult(requestCode, permissions,
								grantResults);
					}
				}
				return;
			}

			default:
				break;
			}
		}	

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// A page built without a day has nothing to draw.
			if (CalList == null) {
				return null;
			}
			rootView = inflater.inflate(R.layout.calendar_tab_list_items,container, false);

			LinearLayout calenderMainLayout = (LinearLayout) rootView.findViewById(R.id.calenderMainLayout);
			calenderMainLayout.removeAllViews();

			// Builds 25 rows: hours 0 to 23 plus a closing row at index 24. A row's child index
			// equals its hour, so sessions can be placed with getChildAt(hour).
			for (int i = 0; i < 25; i++) {

				View time_Frame= ((LayoutInflater)(getActivity()).getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.my_calender_time_frame, null);
				TextView startTimeTextView = (TextView) time_Frame.findViewById(R.id.startTime);		
				LinearLayout ll_for_add_session =(LinearLayout)time_Frame.findViewById(R.id.ll_for_add_session);
				// Labels run 12 AM, 1 AM to 11 AM, Noon, then 1 PM to 11 PM. Each tag holds the
				// hour number as a string.
				if(i <12 )
				{
					if(i == 0)
					{
						startTimeTextView.setText("12 AM");
						startTimeTextView.setTag("0");
						ll_for_add_session.setTag("0");
					}
					else if(i < 10)
					{
						startTimeTextView.setText(i+" AM");
						startTimeTextView.setTag(""+i);
						ll_for_add_session.setTag(""+i);

					}
					else
					{
						startTimeTextView.setText(i+" AM");
						startTimeTextView.setTag(""+i);
						ll_for_add_session.setTag(""+i);
						
					}
				}

				else if(i == 24)
				{
					// The closing row only marks the end of the grid: its label sits at the top
					// and its session container is hidden.
					startTimeTextView.setText("12 PM");
					startTimeTextView.setGravity(Gravity.TOP);
					startTimeTextView.setTag(""+i);
					ll_for_add_session.setVisibility(View.GONE);
				}
				else if(i > 12)
				{
					startTimeTextView.setText((i - 12) + " PM");
					startTimeTextView.setTag(""+i);
					ll_for_add_session.setTag(""+i);
				}
				else if(i == 12)
				{
					startTimeTextView.setText("Noon");
					startTimeTextView.setTag(""+i);
					ll_for_add_session.setTag(""+i);
				}
				calenderMainLayout.addView(time_Frame);		

			}

			int positionForScroll = 0;

			// A placeholder day has no session list and shows the empty grid, scrolled to the top.
			if(CalList.getListOfSession() != null)
			{
				for(int j = 0; j < CalList.getListOfSession().size(); j++)
				{
					instance.listIndicator = j;
					// StH is the 24-hour start hour computed by activityListOfObject or
					// agendaListOfObject. A session starting at 2:30 PM has StH 14 and lands in
					// the row labelled 2 PM; the minutes appear only in its text.
					Integer StH =CalList.getListOfSession().get(j).getStH();
					if(j ==0)
					{
						// Only the first session in list order sets the scroll target, which need
						// not be the earliest one.
						positionForScroll = StH;
					}

					// StH must lie between 0 and 24 for getChildAt to return a row.
					LinearLayout ll_for_add_session =(LinearLayout)calenderMainLayout.getChildAt(StH).findViewById( R.id.ll_for_add_session);

					final View Sessions= ((LayoutInflater)(getActivity()).getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.calender_session, null);
					String Type =CalList.getListOfSession().get(j).getType();

					// CF, EA and AGE each pick a theme gradient, and CF and EA also pick their own
					// text colour. A null or unknown type gets the same look as AGE.
					if (Type!=null && Type.equals("CF")) {
						if (Build.VERSION.SDK_INT > 15) {
							Sessions.setBackground(thm.getGradientCustomScheduleColorWithRound());
						}else {
							Sessions.setBackgroundDrawable(thm.getGradientCustomScheduleColorWithRound());
						}
					}else if (Type!=null && Type.equals("EA")) {
						if (Build.VERSION.SDK_INT > 15) {
							Sessions.setBackground(thm.getGradientExhibitorAppointmentColorWithRound());
						}else {
							Sessions.setBackgroundDrawable(thm.getGradientExhibitorAppointmentColorWithRound());
						}
					}else if (Type!=null && Type.equals("AGE")) {
						if (Build.VERSION.SDK_INT > 15) {
							Sessions.setBackground(thm.getGradientColorWithRound());
						}else {
							Sessions.setBackgroundDrawable(thm.getGradientColorWithRound());
						}
					}else {
						if (Build.VERSION.SDK_INT > 15) {
							Sessions.setBackground(thm.getGradientColorWithRound());
						}else {
							Sessions.setBackgroundDrawable(thm.getGradientColorWithRound());
						}

					}

					// The hidden key text carries the favorite's key into the click handler, which
					// reads it back for every query and navigation.
					final TextView ActivityKeyTextView = (TextView) Sessions.findViewById( R.id.activityKeyTextView );

					ActivityKeyTextView.setText(CalList.getListOfSession().get(j).getEventActivityKey());

					TextView start_minute = (TextView) Sessions.findViewById( R.id.start_minute );
					TextView session =(TextView)Sessions.findViewById( R.id.session );
					TextView location=(TextView)Sessions.findViewById( R.id.location);
					TextView end_time=(TextView)Sessions.findViewById( R.id.end_time );
					if (Type!=null && Type.equals("CF")) {

						start_minute.setTextColor(thm.getItemHeaderForeColor());
						session.setTextColor(thm.getItemHeaderForeColor());
						location.setTextColor(thm.getItemHeaderForeColor());
						end_time.setTextColor(thm.getItemHeaderForeColor());

					}else if (Type!=null && Type.equals("EA")) {

						start_minute.setTextColor(thm.getHeaderBackColor());
						session.setTextColor(thm.getHeaderBackColor());
						location.setTextColor(thm.getHeaderBackColor());
						end_time.setTextColor(thm.getHeaderBackColor());

					}else if (Type!=null && Type.equals("AGE")) {

						start_minute.setTextColor(thm.getHeaderForeColor());
						session.setTextColor(thm.getHeaderForeColor());
						location.setTextColor(thm.getHeaderForeColor());
						end_time.setTextColor(thm.getHeaderForeColor());

					}else {

						start_minute.setTextColor(thm.getHeaderForeColor());
						session.setTextColor(thm.getHeaderForeColor());
						location.setTextColor(thm.getHeaderForeColor());
						end_time.setTextColor(thm.getHeaderForeColor());
					}

					// Shows the original start and end times, for example "9:00 AM-10:30 AM"; the
					// separate end-time view is hidden.
					start_minute.setText(CalList.getListOfSession().get(j).getOriStartTime()+"-"+CalList.getListOfSession().get(j).getOriEndTime());
					session.setText(CalList.getListOfSession().get(j).getSessionName());
					location.setText(CalList.getListOfSession().get(j).getActivityLocation());
					end_time.setVisibility(View.GONE);

					// Zero width with weight 0.1 lets sessions starting in the same hour share the
					// row side by side. The margins are set on the same params object, so they
					// still apply.
					LinearLayout.LayoutParams param  = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);
					Sessions.setLayoutParams(param);
					param.setMargins(0, 2, 1, 0);
					// Copied to a final local so the click handler can find this session in
					// CalList.
					final int counterpos=j;
					Sessions.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							instance.dView = view;			

							// What opens depends on the session's type. CF items can be edited or
							// deleted, and EA items open the appointment page. AGE and all other
							// items can be added to or removed from the phone calendar, or opened
							// in their detail page.
							if(Type.equals("CF"))
							{
								try {

									TextView SessionStartMin = (TextView)view.findViewById(R.id.start_minute);
									TextView SessionName = (TextView)view.findViewById(R.id.session);
									TextView ActLocation = (TextView)view.findViewById(R.id.location);
									Context context = getActivity();
									final Dialog dialog= new Dialog(context,R.style.ThemeDialogCustom);
									// The database opened here stays open while the dialog shows.
									// Each dialog button closes the cursor and calls closeDatabase
									// once, pairing with this call.
									SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									try {
										dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									} catch (Exception e) {
										e.printStackTrace();
									}
									dialog.setContentView(R.layout.dialog_box_all_buttons);
									dialog.setCancelable(true);
									// Activity_EventId holds the id of the phone calendar event
									// linked to this favorite, or "0" when none is linked.
									final Cursor c_ser = db.query("Activity_Favorite", new String[] { "Activity_EventId" }, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[] {ActivityKeyTextView.getText().toString(),"CF", instance.ekey}, null, null, null);
									c_ser.moveToFirst();

									String eventId =null;
									if (c_ser.getCount() > 0) {
										eventId= c_ser.getString(0);
									}

									Button buttonProfile = (Button) dialog.findViewById(R.id.dialog_profile);
									buttonProfile.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel","Go To Profile" ));
									buttonProfile.setTextColor(thm.getHeaderBackColor());
									buttonProfile.setVisibility(View.VISIBLE);


									Button buttonOk = (Button) dialog.findViewById(R.id.dialog_ok);
									// Both branches label the button Delete; its click listener
									// handles the linked and unlinked cases.
									if(!eventId.equals("0")){
										buttonOk.setText("Delete");
										buttonOk.setVisibility(View.VISIBLE);
									}else{
										buttonOk.setText("Delete");
										buttonOk.setVisibility(View.VISIBLE);
									}


									Button buttonCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
									buttonCancel.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel","Cancel" ));
									buttonCancel.setVisibility(View.VISIBLE);

									// Apply Theme
									buttonOk.setTextColor(thm.getHeaderBackColor());
									buttonCancel.setTextColor(thm.getHeaderBackColor());

									TextView title = (TextView) dialog.findViewById(R.id.title);
									TextView message = (TextView) dialog.findViewById(R.id.message);

									title.setText(SessionStartMin.getText().toString());
									message.append(SessionName.getText().toString());
									message.append("\n");
									message.append(ActLocation.getText().toString());

									final String sEventId =eventId;

									buttonProfile.setOnClickListener(new View.OnClickListener()
									{
										public void onClick(View arg0)
										{							


											// Opens the custom schedule editor on this favorite in
											// edit mode, passing its key and the stored calendar
											// event id. The cursor and database are closed before
											// navigating.
											Fragment fragment = new CustomScheduleActivity();
											Bundle args = new Bundle();
											args.putString("ekey", instance.ekey);
											args.putString("ActivityFavKey", ActivityKeyTextView.getText().toString());
											args.putString("CalendarEventId", c_ser.getString(0));
											c_ser.close();
											DatabaseManager.getInstance().closeDatabase();
											args.putBoolean("isEdit", true);
											args.putString("MenuName",instance.ActivityName);				
											fragment.setArguments(args);					
											instance.mainFragmentActivity.pushFragments(fragment, true, true,false);			
											if (dialog != null) {
												dialog.dismiss();
											}
										}
									});

									buttonOk.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											// A non-zero id means a linked phone calendar event
											// exists, and it is deleted first. The favorite is
											// flagged deleted only when that delete removed a row.
											if(!sEventId.equals("0")){

												int rows=0;
												if (Build.VERSION.SDK_INT < 14) {

													Uri deleteAddress = ContentUris.withAppendedId(Uri.parse(instance.returnCalenderEventUri()), Long.parseLong(c_ser.getString(0)));
													ContentResolver cr = getActivity().getContentResolver();
													rows = cr.delete(deleteAddress, null, null);

												} else if (Build.VERSION.SDK_INT >= 14) {
													instance.activityKetTextViewValue=ActivityKeyTextView.getText().toString();

													// Runtime permission checks apply from API 23; below
													// that access is granted at install and the delete
													// runs directly.
													if (Build.VERSION.SDK_INT >= 23) {

														if (ContextCompat.checkSelfPermission(getActivity(),
																Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
																&& ContextCompat
																.checkSelfPermission(
																		getActivity(),
																		Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {									

															Uri deleteAddress = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
															ContentResolver cr = getActivity().getContentResolver();
															rows = cr.delete(deleteAddress, null, null);
														} else {

															// cursValue and activityKetTextViewValue carry the
															// event id and key to deleteActivityFavorite, which
															// the code 5 result calls. rows stays 0, so nothing
															// is flagged until that callback runs.
															instance.cursValue = Long.parseLong(c_ser.getString(0));
															int permsRequestCode = 5;
															String[] perms = {Manifest.permission.READ_CALENDAR,
																	Manifest.permission.WRITE_CALENDAR};
															requestPermissions(perms, permsRequestCode);

														}

													}
													else
													{
														Uri deleteAddress = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
														ContentResolver cr = getActivity().getContentResolver();
														rows = cr.delete(deleteAddress, null, null);
													}
												}

												if(rows>0){

													Cursor cur_abs;
													try{
														cur_abs = db.query("Activity_Favorite", new String[] { "Activity_Key" , "Activity_Date" , "Activity_Stime" , "Activity_Etime" },  "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[] { ActivityKeyTextView.getText().toString(), "CF" ,instance.ekey}, null, null, null);
														cur_abs.moveToFirst();

														if (cur_abs.getCount() > 0) {
															String activityKey=cur_abs.getString(0);
															String activityDate=cur_abs.getString(1);
															String activityStime=cur_abs.getString(2);
															String activityEtime=cur_abs.getString(3);

															SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

															String symbole="";
															if(activityDate.contains("-"))
															{
																symbole = "-";
															}
															else if(activityDate.contains("+"))
															{
																symbole = "+";
															}


															if(symbole.equals("-"))
															{
																int index = activityDate.indexOf("(");
																if (index==-1) {
																	index = activityDate.indexOf("(-");
																}
																int minusIndex =activityDate.lastIndexOf("-");

																String ActivityDateInMiliSeconds = activityDate.substring(index+1, minusIndex);

																activityDate= dateFormat.format(new Date(Long.valueOf(ActivityDateInMiliSeconds)));


															}
															else if(symbole.equals("+"))
															{
																int index = activityDate.indexOf("(");
																int minusIndex =activityDate.indexOf("+");

																String ActivityDateInMiliSeconds = activityDate.substring(index+1, minusIndex);
																activityDate= dateFormat.format(new Date(Long.valueOf(ActivityDateInMiliSeconds)));
															}
															else
															{
																activityDate=dateFormat.format(new Date(Long.valueOf(activityDate)));
															}
														}
													}catch(Exception e){
													}

													// The favorite row is kept but flagged. The queries
													// that build days read only Activity_Is_Deleted_ =
													// 0, so it drops out after loadOnResume.
													ContentValues cvActivty = new ContentValues();
													cvActivty.put("Activity_Is_Deleted_", "1");
													cvActivty.put("Activity_Sync_Flag", "1");
													long lActivty = db.update("Activity_Favorite", cvActivty,"Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[] { ActivityKeyTextView.getText().toString(),"CF", instance.ekey });
													// Reloading rebuilds ObjectList and sets a new
													// adapter, so this page is replaced.
													if (lActivty > 0l) {

														instance.showMessage(getActivity(),instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage","This item has been removed from the Calendar"));
														instance.loadOnResume();
													}
												}
												c_ser.close();
												DatabaseManager.getInstance().closeDatabase();
											}
											else{
												// With no linked calendar event, the favorite is
												// flagged deleted straight away.
												Cursor cur_abs;
												try{
													cur_abs = db.query("Activity_Favorite", new String[] { "Activity_Key" , "Activity_Date" , "Activity_Stime" , "Activity_Etime" },  "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[] { ActivityKeyTextView.getText().toString(), "CF",instance.ekey }, null, null, null);
													cur_abs.moveToFirst();

													if (cur_abs.getCount() > 0) {
														String activityKey=cur_abs.getString(0);
														String activityDate=cur_abs.getString(1);
														String activityStime=cur_abs.getString(2);
														String activityEtime=cur_abs.getString(3);

														SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

														String symbole="";
														if(activityDate.contains("-"))
														{
															symbole = "-";
														}
														else if(activityDate.contains("+"))
														{
															symbole = "+";
														}


														if(symbole.equals("-"))
														{
															int index = activityDate.indexOf("(");
															if (index==-1) {
																index = activityDate.indexOf("(-");
															}
															int minusIndex =activityDate.lastIndexOf("-");

															String ActivityDateInMiliSeconds = activityDate.substring(index+1, minusIndex);

															activityDate= dateFormat.format(new Date(Long.valueOf(ActivityDateInMiliSeconds)));


														}
														else if(symbole.equals("+"))
														{
															int index = activityDate.indexOf("(");
															int minusIndex =activityDate.indexOf("+");

															String ActivityDateInMiliSeconds = activityDate.substring(index+1, minusIndex);
															activityDate= dateFormat.format(new Date(Long.valueOf(ActivityDateInMiliSeconds)));
														}
														else
														{
															activityDate=dateFormat.format(new Date(Long.valueOf(activityDate)));
														}
													}
												}catch(Exception e){
												}

												ContentValues cvActivty = new ContentValues();
												cvActivty.put("Activity_Is_Deleted_", "1");
												cvActivty.put("Activity_Sync_Flag", "1");

												long lActivty = db.update("Activity_Favorite", cvActivty, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ",new String[] { ActivityKeyTextView.getText().toString(), "CF", instance.ekey });
												if (lActivty > 0l) {
													instance.showMessage(getActivity(),instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage","This item has been removed from the Calendar"));
													instance.loadOnResume();
												}

												c_ser.close();
												DatabaseManager.getInstance().closeDatabase();

											}


											if (dialog != null) {
												dialog.dismiss();
											}

										}
									});

									buttonCancel.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											c_ser.close();
											DatabaseManager.getInstance().closeDatabase();
											if (dialog != null) {
												dialog.dismiss();
											}
										}
									});
									if(!getActivity().isFinishing())
									{
										dialog.show();	
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								} catch (SQLException e) {
									e.printStackTrace();
								}catch (Exception e) {
									e.printStackTrace();
								}

							}else if (Type.equals("EA")) {

								// EA items open the appointment page in edit mode by primary key;
								// the other arguments are passed as empty strings.
								Fragment fragment = new ViewEditAppointmentFragment();
								Bundle args = new Bundle();
								args.putBoolean("isEdit", true);
								args.putString("PrimaryKey", ActivityKeyTextView.getText().toString());

								args.putString("exhibitorKey", "");
								args.putString("ExhibitorName","");
								args.putString("Date", "");
								args.putString("StartTime", "");
								args.putString("EndTime", "");
								args.putString("HeaderKey", "");
								args.putString("LongDate", "");

								fragment.setArguments(args);
								instance.mainFragmentActivity.pushFragments(fragment, true, true,false);


							}else if(Type.equals("AGE")){
								try {

									TextView SessionStartMin = (TextView)view.findViewById(R.id.start_minute);
									TextView SessionName = (TextView)view.findViewById(R.id.session);
									TextView ActLocation = (TextView)view.findViewById(R.id.location);

									Context context = getActivity();
									final Dialog dialog= new Dialog(context,R.style.ThemeDialogCustom);

									Date date;

									//time according to time zone offset and daylight saving

									Calendar cal = Calendar.getInstance();
									TimeZone timeZone = cal.getTimeZone();
									// The UTC string is parsed as if it were local. The raw offset
									// is then added, plus one hour when daylight time is in
									// effect. With a raw offset of −5 h, 14:00:00 UTC reads back
									// as hour 9, or as hour 10 in daylight time.
									int timezoneOffset =timeZone.getRawOffset();

									SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									utcFormat.setTimeZone(timeZone);

									ArrayList<FavActivities> sessionList = CalList.getListOfSession();
									// The value must match yyyy-MM-dd HH:mm:ss. Otherwise
									// ParseException reaches the final catch and no dialog is
									// shown.
									date = utcFormat.parse(sessionList.get(counterpos).getUTC_StartDateTime());
									long ll = date.getTime()+timezoneOffset;

									boolean isDaylightOnStart = timeZone.inDaylightTime(new Date(ll));
									date = new Date(ll);
									cal.setTime(date);

									int Year = cal.get(Calendar.YEAR);
									int Month = cal.get(Calendar.MONTH);
									int Date =cal.get(Calendar.DAY_OF_MONTH);
									int Hours =cal.get(Calendar.HOUR_OF_DAY);							
									if(isDaylightOnStart){
										Hours = Hours + 1;
									}

									int Minutes =cal.get(Calendar.MINUTE);
									Calendar calStart = Calendar.getInstance();
									// A start of 12:00 AM, which agendaListOfObject also uses when
									// an item has no start time, is pinned to the tab's own day.
									// That day is formatted as yyyy-MM-dd and set at hour 0, or
									// hour 1 in daylight time.
									if(sessionList.get(counterpos).getOriStartTime().equalsIgnoreCase("12:00 AM"))
									{
										Date dateTemp2;
										try
										{
											String myDate;
											String sessionDate= CalList.getDate();
											String symbole="";
											if(sessionDate.contains("-"))
											{
												symbole = "-";
											}
											else if(sessionDate.contains("+"))
											{
												symbole = "+";
											}

											if(symbole.equals("-"))
											{
												myDate = NetworkCheck.getDateStringInStringFormat("-", sessionDate, "yyyy-MM-dd");
											}
											else if(symbole.equals("+"))
											{
												myDate = NetworkCheck.getDateStringInStringFormat("+", sessionDate, "yyyy-MM-dd");
											}
											else
											{
												myDate = NetworkCheck.getDateStringInStringFormat("", sessionDate, "yyyy-MM-dd");
											}

											Calendar cal11 = Calendar.getInstance();
											TimeZone timezone = cal11.getTimeZone();

											int timezoneOffset1 =timezone.getRawOffset();

											SimpleDateFormat curTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
											curTimeFormat.setTimeZone(timezone);
											dateTemp2 =curTimeFormat.parse(myDate);
											long lll = dateTemp2.getTime()+timezoneOffset1;
											boolean isDaylight = timezone.inDaylightTime(new Date(lll));
											dateTemp2 = new Date(lll);
											cal11.setTime(dateTemp2);

											int refYear = cal11.get(Calendar.YEAR);
											int refMonth = cal11.get(Calendar.MONTH);
											int refDate = cal11.get(Calendar.DAY_OF_MONTH);

											// If pinning throws, calStart keeps the current time
											// from getInstance.
											calStart.set(refYear,refMonth,refDate, isDaylight?1:0,0);


										}
										catch(Exception e)
										{
											e.printStackTrace();
										}

									}
									else
									{
										calStart.set(Year,Month,Date,Hours,Minutes);
									}

									// The end time goes through the same parse, offset and
									// daylight steps as the start.
									date = utcFormat.parse(sessionList.get(counterpos).getUTC_EndDateTime());
									Calendar cal1 = Calendar.getInstance();

									ll = date.getTime()+timezoneOffset;

									boolean isDaylightOnEnd = timeZone.inDaylightTime(new Date(ll));
									date = new Date(ll);
									cal1.setTime(date);

									int Year1 = cal1.get(Calendar.YEAR);
									int Month1 = cal1.get(Calendar.MONTH);
									int Date1 =cal1.get(Calendar.DAY_OF_MONTH);
									int Hours1 =cal1.get(Calendar.HOUR_OF_DAY);							

									if(isDaylightOnEnd){
										Hours1 = Hours1 + 1;
									}

									int Minutes1 =cal1.get(Calendar.MINUTE);

									Calendar calEnd = Calendar.getInstance();

									// An end of 11:59 PM, the default for items without an end
									// time, is pinned to the tab's day at 23:59. In daylight time
									// it uses hour 24, which the lenient Calendar rolls to 00:59
									// of the next day.
									if(sessionList.get(counterpos).getOriEndTime().equalsIgnoreCase("11:59 PM"))
									{
										Date dateTemp2;
										try
										{
											String myDate;
											String sessionDate= CalList.getDate();
											String symbole="";
											if(sessionDate.contains("-"))
											{
												symbole = "-";
											}
											else if(sessionDate.contains("+"))
											{
												symbole = "+";
											}

											if(symbole.equals("-"))
											{
												myDate = NetworkCheck.getDateStringInStringFormat("-", sessionDate, "yyyy-MM-dd");
											}
											else if(symbole.equals("+"))
											{
												myDate = NetworkCheck.getDateStringInStringFormat("+", sessionDate, "yyyy-MM-dd");
											}
											else
											{
												myDate = NetworkCheck.getDateStringInStringFormat("", sessionDate, "yyyy-MM-dd");
											}


											Calendar cal11 = Calendar.getInstance();
											TimeZone timezone = cal11.getTimeZone();

											int timezoneOffset1 =timezone.getRawOffset();

											SimpleDateFormat curTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
											curTimeFormat.setTimeZone(timezone);
											dateTemp2 =curTimeFormat.parse(myDate);
											long lll = dateTemp2.getTime()+timezoneOffset1;
											boolean isDaylight = timezone.inDaylightTime(new Date(lll));
											dateTemp2 = new Date(lll);
											cal11.setTime(dateTemp2);
											int refYear = cal11.get(Calendar.YEAR);
											int refMonth = cal11.get(Calendar.MONTH);
											int refDate = cal11.get(Calendar.DAY_OF_MONTH);

											calEnd.set(refYear,refMonth,refDate, isDaylight?24:23,59);


										}
										catch(Exception e)
										{
											e.printStackTrace();
										}


									}
									else
									{
										calEnd.set(Year1,Month1,Date1,Hours1,Minutes1);
									}



									// The add handler captures these millis and copies them to the
									// outer fragment if a permission request interrupts it.
									long endMillis = calEnd.getTimeInMillis();
									long startMillis = calStart.getTimeInMillis(); 


									SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									try {
										dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									} catch (Exception e) {
										e.printStackTrace();
									}
									dialog.setContentView(R.layout.dialog_box_all_buttons);
									dialog.setCancelable(true);
									// Agenda_EventId links this agenda favorite to a phone
									// calendar event, "0" when none is linked; the first button's
									// label follows it.
									final Cursor c_ser = db.query("Agenda_Favorite", new String[] { "Agenda_EventId" }, "Event_Key = ? and Agenda_Key = ? ", new String[] { instance.ekey , ActivityKeyTextView.getText().toString()}, null, null, null);
									c_ser.moveToFirst();

									String eventId =null;
									if (c_ser.getCount() > 0) {
										eventId= c_ser.getString(0);
									}
									final String sEventId =eventId;

									Button buttonProfile = (Button) dialog.findViewById(R.id.dialog_profile);
									if(!eventId.equals("0")){
										buttonProfile.setText(instance.AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel","Remove from Phone Calendar" ));
										buttonProfile.setVisibility(View.VISIBLE);
									}else{
										buttonProfile.setText(instance.AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel","Add to Phone Calendar" ));
										buttonProfile.setVisibility(View.VISIBLE);
									}



									// For agenda items the middle button opens the detail page
									// instead of deleting.
									Button buttonOk = (Button) dialog.findViewById(R.id.dialog_ok);
									buttonOk.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel","Go To Profile" ));
									buttonOk.requestFocus();

									Button buttonCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
									buttonCancel.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel","Cancel" ));
									buttonCancel.setVisibility(View.VISIBLE);



									TextView title = (TextView) dialog.findViewById(R.id.title);
									TextView message = (TextView) dialog.findViewById(R.id.message);

									title.setText(SessionStartMin.getText().toString());
									message.append(SessionName.getText().toString());
									message.append("\n");
									message.append(ActLocation.getText().toString());

									buttonProfile.setOnClickListener(new View.OnClickListener() 
									{
										public void onClick(View arg0)
										{
											// Removal only unlinks the agenda item. On success
											// Agenda_EventId returns to "0" and the favorite
											// stays. When permission is missing, the id and key
											// are stored and request code 4 is used.
											if (!sEventId.equals("0")) 
											{
												int rows=0;
												if (Build.VERSION.SDK_INT < 14) {

													Uri deleteAddress = ContentUris.withAppendedId(Uri.parse(instance.returnCalenderEventUri()), Long.parseLong(c_ser.getString(0)));

													ContentResolver cr = getActivity().getContentResolver();
													rows = cr.delete(deleteAddress, null, null);


												} else if (Build.VERSION.SDK_INT >= 14) {

													instance.activityKetTextViewValue=ActivityKeyTextView.getText().toString();

													if (Build.VERSION.SDK_INT >= 23) {

														if (ContextCompat.checkSelfPermission(getActivity(),
																Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
																&& ContextCompat
																.checkSelfPermission(
																		getActivity(),
																		Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {									

															Uri deleteAddress = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
															ContentResolver cr = getActivity().getContentResolver();
															rows = cr.delete(deleteAddress, null, null);
														} else {

															instance.cursValue = Long.parseLong(c_ser.getString(0));
															int permsRequestCode = 4;
															String[] perms = {Manifest.permission.READ_CALENDAR,
																	Manifest.permission.WRITE_CALENDAR};
															requestPermissions(perms, permsRequestCode);

														}

													}
													else
													{
														Uri deleteAddress = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
														ContentResolver cr = getActivity().getContentResolver();
														rows = cr.delete(deleteAddress, null, null);
													}
												}


												// A delete that removed nothing, or was deferred,
												// leaves the stored link as it was.
												if(rows>0){												

													ContentValues cv = new ContentValues();
													cv.put("Agenda_EventId", "0");									
													long updatedRows = db.update("Agenda_Favorite", cv, "Agenda_Key = ? and Event_Key = ?", new String[] { ActivityKeyTextView.getText().toString(), instance.ekey });
													if (updatedRows > 0l) {

														instance.showMessage(getActivity(),instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage","This item has been removed from the Phone Calendar"));
													}
												}
												c_ser.close();
												DatabaseManager.getInstance().closeDatabase();
											} else 
											{
												c_ser.close();
												DatabaseManager.getInstance().closeDatabase();

												// Cleared first so an id from an earlier insert is
												// never written to this row. It stays null when the
												// insert is deferred or returns no Uri.
												instance.EventId = null;
												if (Build.VERSION.SDK_INT > 7
														&& Build.VERSION.SDK_INT < 14) {

													ContentValues values = new ContentValues();
													// Inserts target the first writable calendar (else id 1), with the time
													// zone set to the display name of UTC.
													values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1)); 
													values.put(Events.TITLE, SessionName.getText().toString());
													values.put(Events.DESCRIPTION, SessionName.getText().toString());
													values.put(Events.EVENT_LOCATION, ActLocation.getText().toString());
													values.put(Events.DTSTART,startMillis);
													values.put(Events.DTEND,endMillis);
													values.put(Events.ALL_DAY, 1); // 0 for false, 1 for true
													values.put(Events.STATUS, 1);  // EVENT_STATUS_CONFIRMED
													values.put("visibility", 1);
													values.put(Events.HAS_ALARM, 1); // 1 for true, 0 for false
													TimeZone timeZone11 = TimeZone.getTimeZone("UTC"); 
													values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone11.getDisplayName());
													Uri uri = Uri.parse(instance.returnCalenderEventUri());
													ContentResolver cr = getActivity().getContentResolver();
													Uri contentUri =cr.insert(uri, values);

													// The new event's id is the last path segment of the
													// Uri returned by the insert.
													instance.EventId = contentUri == null ? null : contentUri.getLastPathSegment();

												} else if (Build.VERSION.SDK_INT >= 14) {
													instance.activityKey=ActivityKeyTextView.getText().toString();

													instance.activityKetTextViewValue=ActivityKeyTextView.getText().toString();

													if (Build.VERSION.SDK_INT >= 23) {

														if (ContextCompat.checkSelfPermission(getActivity(),
																Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
																&& ContextCompat
																.checkSelfPermission(
																		getActivity(),
																		Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {									

															TimeZone timeZone11 = TimeZone.getTimeZone("UTC");  
															ContentResolver cr = getActivity().getContentResolver();
															ContentValues values = new ContentValues();
															values.put(Events.DTSTART, startMillis);
															values.put(Events.DTEND, endMillis);
															values.put(Events.TITLE, SessionName.getText().toString());
															values.put(Events.DESCRIPTION, SessionStartMin.getText().toString()+" "+ActLocation.getText().toString()+" "+SessionName.getText().toString());
															values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
															values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone11.getID());

															Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
															instance.EventId = uri == null ? null : uri.getLastPathSegment();
														} else {

															// Saved for onProfileButtonClick, which the code 2
															// result calls to insert with these values once
															// access is granted.
															instance.tempStartMillis = startMillis;
															instance.tempEndMillis =endMillis;
															instance.tempSessionName =SessionName.getText().toString();
															instance.tempActLocation =ActLocation.getText().toString();
															instance.tempSessionStartMin =SessionStartMin.getText().toString();
															int permsRequestCode = 2;
															String[] perms = {Manifest.permission.READ_CALENDAR,
																	Manifest.permission.WRITE_CALENDAR};
															requestPermissions(perms, permsRequestCode);

														}

													}
													else
													{
														TimeZone timeZone11 = TimeZone.getTimeZone("UTC");  
														ContentResolver cr = getActivity().getContentResolver();
														ContentValues values = new ContentValues();
														values.put(Events.DTSTART, startMillis);
														values.put(Events.DTEND, endMillis);
														values.put(Events.TITLE, SessionName.getText().toString());
														values.put(Events.DESCRIPTION, SessionStartMin.getText().toString()+" "+ActLocation.getText().toString()+" "+SessionName.getText().toString());
														values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
														values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone11.getID());

														Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
														instance.EventId = uri == null ? null : uri.getLastPathSegment();
													}

												}

												// Writes the new calendar id onto the agenda
												// favorite, so the next dialog for it offers
												// removal.
												if(instance.EventId!=null){

													ContentValues cv = new ContentValues();
													cv.put("Agenda_EventId", instance.EventId);	

													SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
													long updatedRows = db.update("Agenda_Favorite", cv, "Agenda_Key = ? and Event_Key = ?", new String[] { ActivityKeyTextView.getText().toString(), instance.ekey });
													if (updatedRows > 0l) {
														instance.showMessage(getActivity(),instance.AppRes.getValue("FAVORITE.PhoneCalendarAddMessage","This item has been added to the Phone Calendar"));
													}
													DatabaseManager.getInstance().closeDatabase();
												}
											}

											if (dialog != null) {
												dialog.dismiss();
											}	
										}
									});

									// Stores pos in calenderReturnFlag, where loadOnResume reads
									// it back when the calendar is shown again.
									buttonOk.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											c_ser.close();
											DatabaseManager.getInstance().closeDatabase();
											((ApplicationClass)getActivity().getApplication()).calenderReturnFlag = instance.pos;

											final String Sclick=ActivityKeyTextView.getText().toString();

											// Opens the agenda detail page for the tapped key.
											Fragment fragment = new AgendaInfoDateWiseList();
											Bundle args = new Bundle();
											args.putString("AgendakEY", Sclick.toString());
											args.putString("Name", "Agenda");
											fragment.setArguments(args);
											instance.mainFragmentActivity.pushFragments(fragment, true, true,false);

											if (dialog != null) {
												dialog.dismiss();
											}	
										}
									});

									buttonCancel.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											c_ser.close();
											DatabaseManager.getInstance().closeDatabase();
											if (dialog != null) {
												dialog.dismiss();
											}
										}
									});
									if(!getActivity().isFinishing())
									{
										dialog.show();	
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								} catch (SQLException e) {
									e.printStackTrace();
								}catch (Exception e) {
									e.printStackTrace();
								}

							}else{


								// Other activity favorites use the same time conversion as AGE
								// items, but store the calendar link in Activity_EventId and use
								// request codes 3 and 6.
								try {

									TextView SessionStartMin = (TextView)view.findViewById(R.id.start_minute);
									TextView SessionName = (TextView)view.findViewById(R.id.session);
									TextView ActLocation = (TextView)view.findViewById(R.id.location);

									Context context = getActivity();
									final Dialog dialog= new Dialog(context,R.style.ThemeDialogCustom);

									Date date;

									//time according to time zone offset and daylight saving

									Calendar cal = Calendar.getInstance();
									TimeZone timeZone = cal.getTimeZone();
									int timezoneOffset =timeZone.getRawOffset();

									SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									utcFormat.setTimeZone(timeZone);

									ArrayList<FavActivities> sessionList = CalList.getListOfSession();
									date = utcFormat.parse(sessionList.get(counterpos).getUTC_StartDateTime());
									long ll = date.getTime()+timezoneOffset;

									boolean isDaylightOnStart = timeZone.inDaylightTime(new Date(ll));
									date = new Date(ll);
									cal.setTime(date);

									int Year = cal.get(Calendar.YEAR);
									int Month = cal.get(Calendar.MONTH);
									int Date =cal.get(Calendar.DAY_OF_MONTH);
									int Hours =cal.get(Calendar.HOUR_OF_DAY);							
									if(isDaylightOnStart){
										Hours = Hours + 1;
									}

									int Minutes =cal.get(Calendar.MINUTE);
									Calendar calStart = Calendar.getInstance();
									// calStart is set from the converted fields before the 12:00
									// AM check, so it keeps those values even if the pinning step
									// throws.
									calStart.set(Year,Month,Date,Hours,Minutes);
									if(sessionList.get(counterpos).getOriStartTime().equalsIgnoreCase("12:00 AM"))
									{
										Date dateTemp2;
										try
										{
											String myDate;
											String sessionDate= CalList.getDate();
											String symbole="";
											if(sessionDate.contains("-"))
											{
												symbole = "-";
											}
											else if(sessionDate.contains("+"))
											{
												symbole = "+";
											}

											if(symbole.equals("-"))
											{
												myDate = NetworkCheck.getDateStringInStringFormat("-", sessionDate, "yyyy-MM-dd");
											}
											else if(symbole.equals("+"))
											{
												myDate = NetworkCheck.getDateStringInStringFormat("+", sessionDate, "yyyy-MM-dd");
											}
											else
											{
												myDate = NetworkCheck.getDateStringInStringFormat("", sessionDate, "yyyy-MM-dd");
											}

											Calendar cal11 = Calendar.getInstance();
											TimeZone timezone = cal11.getTimeZone();

											int timezoneOffset1 =timezone.getRawOffset();

											SimpleDateFormat curTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
											curTimeFormat.setTimeZone(timezone);
											dateTemp2 =curTimeFormat.parse(myDate);
											long lll = dateTemp2.getTime()+timezoneOffset1;
											boolean isDaylight = timezone.inDaylightTime(new Date(lll));
											dateTemp2 = new Date(lll);
											cal11.setTime(dateTemp2);

											int refYear = cal11.get(Calendar.YEAR);
											int refMonth = cal11.get(Calendar.MONTH);
											int refDate = cal11.get(Calendar.DAY_OF_MONTH);

											calStart.set(refYear,refMonth,refDate, isDaylight?1:0,0);


										}
										catch(Exception e)
										{
											e.printStackTrace();
										}

									}
									else
									{
										calStart.set(Year,Month,Date,Hours,Minutes);
									}

									date = utcFormat.parse(sessionList.get(counterpos).getUTC_EndDateTime());
									Calendar cal1 = Calendar.getInstance();

									ll = date.getTime()+timezoneOffset;

									boolean isDaylightOnEnd = timeZone.inDaylightTime(new Date(ll));
									date = new Date(ll);
									cal1.setTime(date);

									int Year1 = cal1.get(Calendar.YEAR);
									int Month1 = cal1.get(Calendar.MONTH);
									int Date1 =cal1.get(Calendar.DAY_OF_MONTH);
									int Hours1 =cal1.get(Calendar.HOUR_OF_DAY);							

									if(isDaylightOnEnd){
										Hours1 = Hours1 + 1;
									}

									int Minutes1 =cal1.get(Calendar.MINUTE);

									Calendar calEnd = Calendar.getInstance();
									calEnd.set(Year1,Month1,Date1,Hours1,Minutes1);

									if(sessionList.get(counterpos).getOriStartTime().equalsIgnoreCase("11:59 AM"))
									{
										Date dateTemp2;
										try
										{
											String myDate;
											String sessionDate= CalList.getDate();
											String symbole="";
											if(sessionDate.contains("-"))
											{
												symbole = "-";
											}
											else if(sessionDate.contains("+"))
											{
												symbole = "+";
											}

											if(symbole.equals("-"))
											{
												myDate = NetworkCheck.getDateStringInStringFormat("-", sessionDate, "yyyy-MM-dd");
											}
											else if(symbole.equals("+"))
											{
												myDate = NetworkCheck.getDateStringInStringFormat("+", sessionDate, "yyyy-MM-dd");
											}
											else
											{
												myDate = NetworkCheck.getDateStringInStringFormat("", sessionDate, "yyyy-MM-dd");
											}


											Calendar cal11 = Calendar.getInstance();
											TimeZone timezone = cal11.getTimeZone();

											int timezoneOffset1 =timezone.getRawOffset();

											SimpleDateFormat curTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
											curTimeFormat.setTimeZone(timezone);
											dateTemp2 =curTimeFormat.parse(myDate);
											long lll = dateTemp2.getTime()+timezoneOffset1;
											boolean isDaylight = timezone.inDaylightTime(new Date(lll));
											dateTemp2 = new Date(lll);
											cal11.setTime(dateTemp2);
											int refYear = cal11.get(Calendar.YEAR);
											int refMonth = cal11.get(Calendar.MONTH);
											int refDate = cal11.get(Calendar.DAY_OF_MONTH);

											calEnd.set(refYear,refMonth,refDate, isDaylight?24:23,59);


										}
										catch(Exception e)
										{
											e.printStackTrace();
										}


									}
									else
									{
										calEnd.set(Year1,Month1,Date1,Hours1,Minutes1);
									}



									long endMillis = calEnd.getTimeInMillis();
									long startMillis = calStart.getTimeInMillis(); 


									SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									try {
										dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									} catch (Exception e) {
										e.printStackTrace();
									}
									dialog.setContentView(R.layout.dialog_box_all_buttons);
									dialog.setCancelable(true);
									// Matches on key and event only, with no type filter, so the
									// first row with that key supplies the id.
									final Cursor c_ser = db.query("Activity_Favorite", new String[] { "Activity_EventId" }, "Activity_Key = ? and Event_Key = ?", new String[] {ActivityKeyTextView.getText().toString(), instance.ekey}, null, null, null);
									c_ser.moveToFirst();

									String eventId =null;
									if (c_ser.getCount() > 0) {
										eventId= c_ser.getString(0);
									}

									Button buttonProfile = (Button) dialog.findViewById(R.id.dialog_profile);
									// A non-"0" id offers removal from the phone calendar; "0"
									// offers adding.
									if(!eventId.equals("0")){
										buttonProfile.setText(instance.AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel","Remove from Phone Calendar" ));
										buttonProfile.setVisibility(View.VISIBLE);
									}else{
										buttonProfile.setText(instance.AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel","Add to Phone Calendar" ));
										buttonProfile.setVisibility(View.VISIBLE);
									}



									Button buttonOk = (Button) dialog.findViewById(R.id.dialog_ok);
									buttonOk.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel","Go To Profile" ));
									buttonOk.requestFocus();

									Button buttonCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
									buttonCancel.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel","Cancel" ));
									buttonCancel.setVisibility(View.VISIBLE);

									TextView title = (TextView) dialog.findViewById(R.id.title);
									TextView message = (TextView) dialog.findViewById(R.id.message);

									title.setText(SessionStartMin.getText().toString());
									message.append(SessionName.getText().toString());
									message.append("\n");
									message.append(ActLocation.getText().toString());

									final String sEventId =eventId;

									buttonProfile.setOnClickListener(new View.OnClickListener() {
										public void onClick(View arg0) {
											// Removal resets Activity_EventId to "0" on success.
											// When permission is missing, request code 6 passes
											// the id and key to activityDelete.
											if(!sEventId.equals("0")){
												int rows=0;
												if (Build.VERSION.SDK_INT < 14) {

													Uri deleteAddress = ContentUris.withAppendedId(Uri.parse(instance.returnCalenderEventUri()), Long.parseLong(c_ser.getString(0)));

													ContentResolver cr = getActivity().getContentResolver();
													rows = cr.delete(deleteAddress, null, null);

												} else if (Build.VERSION.SDK_INT >= 14) {

													instance.activityKetTextViewValue=ActivityKeyTextView.getText().toString();

													if (Build.VERSION.SDK_INT >= 23) {

														if (ContextCompat.checkSelfPermission(getActivity(),
																Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
																&& ContextCompat
																.checkSelfPermission(
																		getActivity(),
																		Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {									

															Uri deleteAddress = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
															ContentResolver cr = getActivity().getContentResolver();
															rows = cr.delete(deleteAddress, null, null);
														} else {

															instance.cursValue = Long.parseLong(c_ser.getString(0));
															int permsRequestCode = 6;
															String[] perms = {Manifest.permission.READ_CALENDAR,
																	Manifest.permission.WRITE_CALENDAR};
															requestPermissions(perms, permsRequestCode);

														}

													}
													else
													{
														Uri deleteAddress = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
														ContentResolver cr = getActivity().getContentResolver();
														rows = cr.delete(deleteAddress, null, null);
													}

												}

												// Only a delete that removed a row unlinks the
												// favorite.
												if(rows>0){

													ContentValues cv = new ContentValues();
													cv.put("Activity_EventId", "0");									
													long updatedRows = db.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[] { ActivityKeyTextView.getText().toString(), instance.ekey });
													if (updatedRows > 0l) {
														instance.showMessage(getActivity(),instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage","This item has been removed from the Phone Calendar"));
													}
												}
												c_ser.close();
												DatabaseManager.getInstance().closeDatabase();
											}else{	
												c_ser.close();
												DatabaseManager.getInstance().closeDatabase();

												instance.EventId = null;
												if (Build.VERSION.SDK_INT > 7
														&& Build.VERSION.SDK_INT < 14) {

													ContentValues values = new ContentValues();
													values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1)); 
													values.put(Events.TITLE, SessionName.getText().toString());
													values.put(Events.DESCRIPTION, SessionName.getText().toString());
													values.put(Events.EVENT_LOCATION, ActLocation.getText().toString());
													values.put(Events.DTSTART,startMillis);
													values.put(Events.DTEND,endMillis);
													values.put(Events.ALL_DAY, 1); // 0 for false, 1 for true
													values.put(Events.STATUS, 1);  // EVENT_STATUS_CONFIRMED
													values.put("visibility", 1);
													values.put(Events.HAS_ALARM, 1); // 1 for true, 0 for false
													TimeZone timeZone11 = TimeZone.getTimeZone("UTC"); 
													values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone11.getDisplayName());
													Uri uri = Uri.parse(instance.returnCalenderEventUri());
													ContentResolver cr = getActivity().getContentResolver();
													Uri contentUri =cr.insert(uri, values);

													instance.EventId = contentUri == null ? null : contentUri.getLastPathSegment();

												} else if (Build.VERSION.SDK_INT >= 14) {

													if (Build.VERSION.SDK_INT >= 23) {

														if (ContextCompat.checkSelfPermission(getActivity(),
																Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
																&& ContextCompat
																.checkSelfPermission(
																		getActivity(),
																		Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {									

															TimeZone timeZone11 = TimeZone.getTimeZone("UTC");  
															ContentResolver cr = getActivity().getContentResolver();
															ContentValues values = new ContentValues();
															values.put(Events.DTSTART, startMillis);
															values.put(Events.DTEND, endMillis);
															values.put(Events.TITLE, SessionName.getText().toString());
															values.put(Events.DESCRIPTION, SessionStartMin.getText().toString()+" "+ActLocation.getText().toString()+" "+SessionName.getText().toString());
															values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
															values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone11.getID());

															Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
															instance.EventId = uri == null ? null : uri.getLastPathSegment();
														} else {

															// The dialog closes before the permission prompt.
															// The add values are saved for
															// activityFaviorateTable, which the code 3 result
															// calls.
															dialog.dismiss();
															instance.tempStartMillis = startMillis;
															instance.tempEndMillis =endMillis;
															instance.tempSessionName =SessionName.getText().toString();
															instance.tempActLocation =ActLocation.getText().toString();
															instance.tempSessionStartMin =SessionStartMin.getText().toString();
															instance.activityKetTextViewValue=ActivityKeyTextView.getText().toString();
															int permsRequestCode = 3;
															String[] perms = {Manifest.permission.READ_CALENDAR,
																	Manifest.permission.WRITE_CALENDAR};
															requestPermissions(perms, permsRequestCode);

														}

													}
													else
													{
														TimeZone timeZone11 = TimeZone.getTimeZone("UTC");  
														ContentResolver cr = getActivity().getContentResolver();
														ContentValues values = new ContentValues();
														values.put(Events.DTSTART, startMillis);
														values.put(Events.DTEND, endMillis);
														values.put(Events.TITLE, SessionName.getText().toString());
														values.put(Events.DESCRIPTION, SessionStartMin.getText().toString()+" "+ActLocation.getText().toString()+" "+SessionName.getText().toString());
														values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
														values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone11.getID());

														Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
														instance.EventId = uri == null ? null : uri.getLastPathSegment();


													}

												}

												// The id is null when the insert was deferred, so
												// nothing is written until the callback inserts.
												if(instance.EventId!=null){

													ContentValues cv = new ContentValues();
													cv.put("Activity_EventId", instance.EventId);	

													SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
													// The stored calendar id is written to this
													// event's Activity_Favorite row with this key.
													long updatedRows = db.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[] { ActivityKeyTextView.getText().toString(), instance.ekey });
													if (updatedRows > 0l) {
														instance.showMessage(getActivity(),instance.AppRes.getValue("FAVORITE.PhoneCalendarAddMessage","This item has been added to the Phone Calendar"));
													}
													DatabaseManager.getInstance().closeDatabase();
												}
											}


											if (dialog != null) {
												dialog.dismiss();
											}	
										}
									});

									buttonOk.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											c_ser.close();
											DatabaseManager.getInstance().closeDatabase();
											((ApplicationClass)getActivity().getApplication()).calenderReturnFlag = instance.pos;
											final String Sclick=ActivityKeyTextView.getText().toString();
											// Opens the activity detail page, flagged as opened
											// from the calendar.
											Fragment fragment = new ActivityInfo();
											Bundle args = new Bundle();
											args.putString("ActivityKey", Sclick);
											args.putBoolean("callfromCalender", true);

											fragment.setArguments(args);
											instance.mainFragmentActivity.pushFragments(fragment, true, true,false);

											if (dialog != null) {
												dialog.dismiss();
											}	
										}
									});

									buttonCancel.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											c_ser.close();
											DatabaseManager.getInstance().closeDatabase();
											if (dialog != null) {
												dialog.dismiss();
											}
										}
									});
									if(!getActivity().isFinishing())
									{
										dialog.show();	
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								} catch (SQLException e) {
									e.printStackTrace();
								}catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					});

					ll_for_add_session.addView(Sessions);

				}
			}

			// Scrolls to the first session's hour row, found by matching the loop index.
			for (int i = 0; i < 25; i++) {

				if(positionForScroll == i){
					final ScrollView scrollView = (ScrollView)rootView. findViewById(R.id.scrollView1);
					final int scrollTo;
					// Hour 0 scrolls to the top straight away.
					if(i == 0)
					{

						scrollTo = i*50;
						scrollView.smoothScrollTo(0, scrollTo);
					}
					else
					{
						// Otherwise the target is one row above, at 75 dp per row, posted to a
						// Handler so it runs after layout. At density 2.0, a first session at 9 AM
						// scrolls to 8 × 150 = 1200 px.
						scrollTo = (i-1)*instance.dpToPx(75);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.smoothScrollTo(0, scrollTo);
							}
						});
					}
					break;
				}
			}
			return rootView; 
		}
	}//END OF CALENDER FRAGMENT

	/**
	 * Returns this event's agenda favorites that fall on the same day as mydate. Each non-deleted
	 * Agenda_Favorite row is looked up in eventInfo by key, and rows whose key is not found are
	 * skipped. Dates and times come from Info.json, not from the table; the type is AGE and the
	 * location is empty. Both dates are compared as "EEEE, MMMM dd" labels ignoring case, so the
	 * year is not compared.
	 */
	public ArrayList<ActivitiesClass> getAgendaListByDate( String mydate, EventInfo eventInfo)
	{
		SQLiteDatabase _db = DatabaseManager.getInstance().openDatabase();
		Cursor cur = _db.query("Agenda_Favorite", new String[] {"Agenda_Name" ,"Agenda_Date","Agenda_Time_Start","Agenda_Time_End","Agenda_Key","Agenda_EventId"}, "Event_Key = ? And Agenda_Is_Deleted_ = ?", new String[] { ekey, "0"}, null, null, null);
		cur.moveToFirst();

		ArrayList<ActivitiesClass> ActivitiesList = new ArrayList<ActivitiesClass>();



		for (int i = 0; i < cur.getCount(); i++) {

			ActivitiesClass AC = new ActivitiesClass();

			// With useDeviceTimeZone set, getAgendaObject rewrites the agenda's times and date
			// before they are copied here.
			EventAgendaListModels.Agendas agendas = getAgendaObject(eventInfo,cur.getString(4));
			if (agendas != null) {

				AC.setEAC_ActivityName(agendas.getEAG_Activity());
				AC.setEAC_Date(agendas.getEAG_Date());
				AC.setEAC_StartTime(agendas.getEAG_StartTime());
				AC.setEAC_EndTime(agendas.getEAG_EndTime());

				AC.setEndDateTimeUTC(agendas.getEndDateTimeUTC());
				AC.setStartDateTimeUTC(agendas.getStartDateTimeUTC());

				AC.setActivityLocation("");
				AC.setEAC_EventActivityKEY(cur.getString(4));
				AC.setType("AGE");


				try {
					String SD1 = "";
					String symbole = "";
					if (AC.getEAC_Date().contains("-")) {
						symbole = "-";
					} else if (AC.getEAC_Date().contains("+")) {
						symbole = "+";
					}

					SD1 = NetworkCheck.getDateStringInStringFormat(symbole,
							AC.getEAC_Date(), "EEEE, MMMM dd");

					symbole = "";
					if (mydate.contains("-")) {
						symbole = "-";
					} else if (mydate.contains("+")) {
						symbole = "+";
					}

					// A failure to format either date skips only this row.
					String mydate1 = NetworkCheck.getDateStringInStringFormat(symbole, mydate, "EEEE, MMMM dd");
					if (SD1.equalsIgnoreCase(mydate1)) {
						ActivitiesList.add(AC);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}


			}

			cur.moveToNext();
		}

		cur.close();
		DatabaseManager.getInstance().closeDatabase();
		return ActivitiesList;
	}

	/**
	 * Finds the agenda with this key, ignoring case. When
	 * ApplicationSettingClass.useDeviceTimeZone is set, its start time, end time and date are
	 * rewritten in place from the UTC fields, so every holder of eventInfo sees the change.
	 * Returns null for a null eventInfo, an empty list, an unknown key, or any exception.
	 */
	public EventAgendaListModels.Agendas getAgendaObject(EventInfo eventInfo,String EagKey) {

		try {

			if(eventInfo!=null)
			{
				if (eventInfo.getAgendaListObject().getAG().size() > 0) 
				{
					for (EventAgendaListModels.Agendas us : eventInfo.getAgendaListObject().getAG()) 
					{
						if (us.getEAG_EventAgendaKEY().equalsIgnoreCase(EagKey)) {
							try {
								if (us != null) {

									if (ApplicationSettingClass.useDeviceTimeZone) {
										if (us.getStartDateTimeUTC() != null) {
											//update SartTime according to time Zone
											String StartTime = NetworkCheck.getTimeInDeviceTimeZone(us.getStartDateTimeUTC(), "hh:mm a");
											us.setEAG_StartTime(StartTime);

											//update date according to time zone
											String EAG_Date =NetworkCheck.getDateInDeviceTimeZone(us.getStartDateTimeUTC(),us.getEAG_Date());
											if (EAG_Date != null) {
												us.setEAG_Date(EAG_Date);
											}

										}

										if (us.getEndDateTimeUTC() != null) {

											//update EAG_EndTime according to time Zone

											String EndTime = NetworkCheck.getTimeInDeviceTimeZone(us.getEndDateTimeUTC(), "hh:mm a");
											us.setEAG_EndTime(EndTime);
										}
									}


								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							return us;
						}
					}
					return null;
				}
				else
				{
					return null;
				}
			}
			else
			{
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	//method to get Activity details by Date from Activity_Fav table
	public ArrayList<ActivitiesClass> getActivityListByDate( String mydate)
	{
		// Returns this event's non-deleted activity favorites on the same day as mydate. Rows
		// typed AF, PF, RF, or with no type, take name, date, times and UTC fields from the
		// activity model for their key. Other types use the row's own values. Location, key and
		// type always come from the row. Days are compared as "EEEE, MMMM dd" labels, without the
		// year.
		ActivityClassSingleton.act_instance = null;

		ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), ekey);

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

		Cursor cur = db.query("Activity_Favorite", new String[] {"Activity_Name" ,"Activity_Date","Activity_Stime","Activity_Etime","Location","Activity_Key","Activity_EventId","A_PresenterName", "Favorited_Type"}, "Event_Key = ? and Activity_Is_Deleted_ = ? ", new String[] { ekey,"0"}, null, null, null);
		cur.moveToFirst();

		ArrayList<ActivitiesClass> ActivitiesList = new ArrayList<ActivitiesClass>();

		for (int i = 0; i < cur.getCount(); i++) {

			ActivitiesClass AC = new ActivitiesClass();

			String typemy = cur.getString(8);
			if (typemy == null ||typemy.equals("AF") || typemy.equals("PF") || typemy.equals("RF")) {
				// This step is outside the try, so an exception here ends the call, and the
				// caller's catch then ends its whole day loop.
				ActivitiesModel.ActivitiesList activitiesList = act_instance.getActivityModel(cur.getString(5));


				// values for start and end time and date
				AC.setEndDateTimeUTC(activitiesList.getEndDateTimeUTC());
				AC.setStartDateTimeUTC(activitiesList.getStartDateTimeUTC());

				if ("AF".equals(typemy)) {

					// For AF rows the model's times are used when its start time is non-blank;
					// otherwise the times saved in the row are used.
					if (activitiesList.getEAC_StartTime()!= null && activitiesList.getEAC_StartTime().trim().length() > 0) {
						AC.setEAC_StartTime(activitiesList.getEAC_StartTime());
					} else {
						AC.setEAC_StartTime(cur.getString(2));
					}

					if (activitiesList.getEAC_StartTime()!= null && activitiesList.getEAC_StartTime().trim().length() > 0) {
						AC.setEAC_EndTime(activitiesList.getEAC_EndTime());
					} else {
						AC.setEAC_EndTime(cur.getString(3));
					}

				}else{
					AC.setEAC_StartTime(activitiesList.getEAC_StartTime());
					AC.setEAC_EndTime(activitiesList.getEAC_EndTime());
				}
				AC.setEAC_ActivityName(activitiesList.getEAC_ActivityName());

				AC.setEAC_Date(activitiesList.getEAC_Date());

			}
			else{

				AC.setEAC_StartTime(cur.getString(2));
				AC.setEAC_EndTime(cur.getString(3));
				AC.setEAC_ActivityName(cur.getString(0));

				AC.setEAC_Date(cur.getString(1));
			}


			AC.setActivityLocation(cur.getString(4));
			AC.setEAC_EventActivityKEY(cur.getString(5));
			// The stored type is kept as is, including null, and decides colours and the click
			// path on the day page.
			AC.setType(cur.getString(8));

			try {
				String SD1 ="";
				String symbole="";
				if(AC.getEAC_Date().contains("-"))
				{
					symbole = "-";
				}
				else if(AC.getEAC_Date().contains("+"))
				{
					symbole = "+";
				}

				SD1= NetworkCheck.getDateStringInStringFormat(symbole, AC.getEAC_Date(), "EEEE, MMMM dd");

				symbole="";
				if(mydate.contains("-"))
				{
					symbole = "-";
				}
				else if(mydate.contains("+"))
				{
					symbole = "+";
				}

				String mydate1= NetworkCheck.getDateStringInStringFormat(symbole, mydate, "EEEE, MMMM dd");
				if (SD1.equalsIgnoreCase(mydate1)) {
					ActivitiesList.add(AC);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			cur.moveToNext();
		}
		cur.close();
		DatabaseManager.getInstance().closeDatabase();
		return ActivitiesList;
	}


	//method to get Activity details from Activity_Fav table
	public void activityListOfObject()
	{
		// Adds one ObjectList entry per distinct raw Activity_Date among this event's non-deleted
		// activity favorites. Each entry holds that day's sessions as FavActivities with 24-hour
		// start and end fields. getActivityListByDate returns every row on the day, so two raw
		// strings for one day give two entries with the same sessions; loadOnResume keeps the
		// first.
		Cursor cur_abs;
		Set<String> dateList = new HashSet<String>();
		try{
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

			cur_abs = db.query("Activity_Favorite", new String[] { "Activity_Name","Activity_Date","Activity_Stime","Activity_Etime","Location","Activity_Key","Activity_EventId","A_PresenterName" },  "Event_Key = ? And Activity_Is_Deleted_ = ? ", new String[] { ekey,"0" }, null, null, null);

			if(cur_abs.getCount() > 0){

				cur_abs.moveToFirst();

				for (int i = 0; i < cur_abs.getCount(); i++)
				{
					// A HashSet keeps each raw string once; strings differing only in form stay
					// separate.
					dateList.add(cur_abs.getString(1));

					cur_abs.moveToNext();
				}

				Iterator<String> itr = dateList.iterator();
				while(itr.hasNext())
				{
					String SD1=itr.next();
					List<ActivitiesClass> activitiesClass = getActivityListByDate(SD1);

					ArrayList<FavActivities> favActivities = new ArrayList<FavActivities>();

					for (int i = 0; i < activitiesClass.size(); i++) {
						int SH=0,SM=0;
						// SD1 is replaced by each session's date, so the entry below takes the
						// last session's date and millis; with no sessions it keeps the raw key.
						SD1 = activitiesClass.get(i).getEAC_Date();

						if(NetworkCheck.nullCheck(activitiesClass.get(i).getEAC_StartTime()))
						{
							// "02:30 PM" splits into "02" and "30 PM". The leading zero is
							// stripped and PM below 12 adds 12, giving 14:30, while "12:15 AM"
							// gives 0:15. A time without a colon throws and ends the loop through
							// the outer catch.
							String arr1[] = activitiesClass.get(i).getEAC_StartTime().split(":");

							SH = Integer.parseInt(arr1[0].replaceFirst("^0",""));
							if(arr1[1].contains("PM") && SH <12)
							{
								SH = SH + 12;
							}
							else if(arr1[1].contains("AM") && SH == 12)
							{
								SH = 0;
							}
							String arr3g[] = arr1[1].split(" ");
							SM = Integer.parseInt(arr3g[0].replaceFirst("^0",""));
						}
						int EH=0,EM =0;
						if(NetworkCheck.nullCheck(activitiesClass.get(i).getEAC_EndTime()))
						{
							String arr2[] = activitiesClass.get(i).getEAC_EndTime().split(":");
							EH = Integer.parseInt(arr2[0].replaceFirst("^0",""));
							if(arr2[1].contains("PM") && EH <12)
							{
								EH = EH + 12;
							}
							String arr3h[] = arr2[1].split(" ");

							EM = Integer.parseInt(arr3h[0].replaceFirst("^0",""));
						}

						favActivities.add(new FavActivities(SH, EH, SM, EM,activitiesClass.get(i).getEAC_ActivityName(), activitiesClass.get(i).getActivityLocation(),activitiesClass.get(i).getEAC_StartTime(),activitiesClass.get(i).getEAC_EndTime(),activitiesClass.get(i).getEAC_EventActivityKEY(),activitiesClass.get(i).getType(),activitiesClass.get(i).getStartDateTimeUTC(),activitiesClass.get(i).getEndDateTimeUTC()));
					}

					String symbole="";
					if(SD1.contains("-"))
					{
						symbole = "-";
					}
					else if(SD1.contains("+"))
					{
						symbole = "+";
					}

					if(symbole.equals(""))
					{
						long ActivityDateInMiliSeconds = Long.valueOf(SD1);
						ObjectList.add(new DateAndSessionList(SD1, favActivities,ActivityDateInMiliSeconds));
					}
					else
					{
						// The millis are the digits between "(" and the last sign, as in
						// getEventDate.
						long ActivityDateInMiliSeconds = Long.valueOf(SD1.substring(SD1.indexOf("(")+1, SD1.lastIndexOf(symbole)));
						ObjectList.add(new DateAndSessionList(SD1, favActivities,ActivityDateInMiliSeconds));
					}

				}

			}
			cur_abs.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		finally{
			DatabaseManager.getInstance().closeDatabase();
		}

	}

	//Convert MilisecondType to long
	public String getAgendaLongDate(String milisecondType)
	{
		// Maps a stored date to the millis of an ObjectList entry on the same calendar day and
		// returns them as a string. Days are compared as "MMMM dd, yyyy" in the device zone. If no
		// entry matches, the input comes back unchanged. For example, an agenda date falling on
		// the same day as an activity tab with 1500000000000 returns "1500000000000", so the two
		// join.
		String ActDate;

		String symbole="-";
		if(milisecondType.contains("-"))
		{
			symbole = "-";
		}
		else if(milisecondType.contains("+"))
		{
			symbole = "+";
		}
		else
		{
			symbole="";
		}

		// Unlike the tab labels, this pattern includes the year, so the same day and month in
		// another year does not match.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy",Locale.US);

		if(symbole.equals(""))
		{
			long ActivityDateInMiliSeconds = Long.valueOf(milisecondType);
			ActDate = dateFormat.format(new Date(ActivityDateInMiliSeconds));
		}
		else
		{
			long ActivityDateInMiliSeconds = Long.valueOf(milisecondType.substring(milisecondType.indexOf("(")+1, milisecondType.lastIndexOf(symbole)));
			ActDate = dateFormat.format(new Date(ActivityDateInMiliSeconds));
		}


		// The first matching entry wins; later entries for the same day are not checked.
		for (Iterator iterator = ObjectList.iterator(); iterator.hasNext();) {
			DateAndSessionList dateAndSessionList = (DateAndSessionList) iterator.next();

			long milisecond = dateAndSessionList.getDateSecond();
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("MMMM dd, yyyy",Locale.US);
			String date1 = dateFormat1.format(new Date(milisecond));
			if (date1.equalsIgnoreCase(ActDate)) {
				milisecondType = milisecond+"";
				break;
			}

		}

		return milisecondType;

	}

	public void agendaListOfObject()
	{
		// Adds this event's non-deleted agenda favorites to ObjectList, grouped by day. Each
		// agenda date is aligned through getAgendaLongDate. When an ObjectList entry already has
		// those millis, the agenda is appended to that entry's list; otherwise it goes to a new
		// list that becomes a new entry. If Info.json cannot be read, each day still gets an
		// entry, with an empty session list.
		Cursor cur_abs;
		Set<String> dateList = new HashSet<String>();
		try{
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

			cur_abs = db.query("Agenda_Favorite", new String[] { "Agenda_Name","Agenda_Date","Agenda_Time_Start","Agenda_Time_End","Agenda_Key","Agenda_EventId" }, "Event_Key = ? And Agenda_Is_Deleted_ = ?", new String[] { ekey ,"0"}, null, null, null);

			if(cur_abs.getCount() > 0){

				// Info.json is read only when at least one agenda favorite exists.
				File file = new File((getActivity().getApplicationContext().getFilesDir()).toString(), "/" + ekey + "/Info.json");
				Gson gson = new GsonBuilder().create();
				EventInfo eventInfo = null;
				try {

					try (FileReader reader = new FileReader(file)) {
						eventInfo = gson.fromJson(reader, EventInfo.class);
					}

				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				} catch (JsonIOException e1) {
					e1.printStackTrace();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}

				cur_abs.moveToFirst();

				for (int i = 0; i < cur_abs.getCount(); i++)
				{
					dateList.add(cur_abs.getString(1));

					cur_abs.moveToNext();
				}

				// The rows of one day may hold its date in either stored form (milliseconds from a sync, /Date(…)/ when
				// added on the device), and getAgendaListByDate gives every row of the day: each day is walked once.
				Set<String> days = new HashSet<String>();
				Iterator<String> itr = dateList.iterator();
				while(itr.hasNext())
				{
					String SD1=itr.next();
					if (!days.add(NetworkCheck.getDateStringInStringFormat(SD1.contains("-") ? "-" : SD1.contains("+") ? "+" : "", SD1, "EEEE, MMMM dd"))) continue;
					List<ActivitiesClass> activitiesClass = getAgendaListByDate(SD1,eventInfo);

					ArrayList<FavActivities> favActivities = new ArrayList<FavActivities>();

					for (int i = 0; i < activitiesClass.size(); i++) {

						// Aligning first means an agenda item on a day that already has activity
						// favorites joins that tab rather than starting its own.
						String milisecondType = getAgendaLongDate(activitiesClass.get(i).getEAC_Date());
						SD1 = milisecondType;
						String  symbole="-";
						if(milisecondType.contains("-"))
						{
							symbole = "-";
						}
						else if(milisecondType.contains("+"))
						{
							symbole = "+";
						}
						else
						{
							symbole="";
						}

						int SH=0,SM=0;
						if(NetworkCheck.nullCheck(activitiesClass.get(i).getEAC_StartTime()))
						{
							String arr1[] = activitiesClass.get(i).getEAC_StartTime().split(":");

							SH = Integer.parseInt(arr1[0].replaceFirst("^0",""));
							if(arr1[1].contains("PM") && SH <12)
							{
								SH = SH + 12;
							}
							else if(arr1[1].contains("AM") && SH == 12)
							{
								SH = 0;
							}
							String arr3g[] = arr1[1].split(" ");
							SM = Integer.parseInt(arr3g[0].replaceFirst("^0",""));
						}
						// Without an end time the end defaults to 23:59.
						int EH=23,EM =59;
						if(NetworkCheck.nullCheck(activitiesClass.get(i).getEAC_EndTime()))
						{
							String arr2[] = activitiesClass.get(i).getEAC_EndTime().split(":");
							EH = Integer.parseInt(arr2[0].replaceFirst("^0",""));
							if(arr2[1].contains("PM") && EH <12)
							{
								EH = EH + 12;
							}
							String arr3g[] = arr2[1].split(" ");

							EM = Integer.parseInt(arr3g[0].replaceFirst("^0",""));
						}

						// An aligned value with no sign is plain millis, either a matched tab's
						// millis or an unmatched plain date.
						if(symbole.equals(""))
						{
							long milisecond = Long.valueOf(milisecondType);							
							boolean sessionYes = false;
							if(!sessionYes)
							{	

								int entryIndex =0;

								for(DateAndSessionList dateAndSessionList :ObjectList)
								{

									if(dateAndSessionList.getDateSecond() == milisecond)
									{

										// favActivities now refers to the existing entry's list,
										// so appending adds the session to that tab directly. The
										// entry created after this loop then shares the same list.
										favActivities = ObjectList.get(entryIndex).getListOfSession();
										sessionYes = true;

										// Blank start or end times are shown as 12:00 AM and 11:59
										// PM, the values the AGE click handler pins to the day's
										// start and end.
										String startTime = activitiesClass.get(i).getEAC_StartTime() != null && activitiesClass.get(i).getEAC_StartTime().length() > 0 ? activitiesClass.get(i).getEAC_StartTime() : "12:00 AM";
										String endTime = activitiesClass.get(i).getEAC_EndTime() != null && activitiesClass.get(i).getEAC_EndTime().length() > 0 ? activitiesClass.get(i).getEAC_EndTime() : "11:59 PM";
										favActivities.add(new FavActivities(SH, EH, SM, EM,activitiesClass.get(i).getEAC_ActivityName(), activitiesClass.get(i).getActivityLocation(),startTime,endTime,activitiesClass.get(i).getEAC_EventActivityKEY(),activitiesClass.get(i).getType(),activitiesClass.get(i).getStartDateTimeUTC(),activitiesClass.get(i).getEndDateTimeUTC()));
										break;

									}
									entryIndex++;
								}
							}
							// No tab has these millis, so the item goes to this day's own list.
							if(!sessionYes)
							{

								String startTime = activitiesClass.get(i).getEAC_StartTime() != null && activitiesClass.get(i).getEAC_StartTime().length() > 0 ? activitiesClass.get(i).getEAC_StartTime() : "12:00 AM";
								String endTime = activitiesClass.get(i).getEAC_EndTime() != null && activitiesClass.get(i).getEAC_EndTime().length() > 0 ? activitiesClass.get(i).getEAC_EndTime() : "11:59 PM";
								favActivities.add(new FavActivities(SH, EH, SM, EM,activitiesClass.get(i).getEAC_ActivityName(), activitiesClass.get(i).getActivityLocation(),startTime, endTime ,activitiesClass.get(i).getEAC_EventActivityKEY(),activitiesClass.get(i).getType(),activitiesClass.get(i).getStartDateTimeUTC(),activitiesClass.get(i).getEndDateTimeUTC()));

							}
						}
						else
						{
							long milisecond = Long.valueOf(milisecondType.substring(milisecondType.indexOf("(")+1, milisecondType.lastIndexOf(symbole)));
							boolean sessionYes = false;

							if(!sessionYes)
							{

								int entryIndex =0;

								for(DateAndSessionList dateAndSessionList :ObjectList)
								{

									if(dateAndSessionList.getDateSecond() == milisecond)
									{								
										favActivities = ObjectList.get(entryIndex).getListOfSession();
										sessionYes = true;

										String startTime = activitiesClass.get(i).getEAC_StartTime() != null && activitiesClass.get(i).getEAC_StartTime().length() > 0 ? activitiesClass.get(i).getEAC_StartTime() : "12:00 AM";
										String endTime = activitiesClass.get(i).getEAC_EndTime() != null && activitiesClass.get(i).getEAC_EndTime().length() > 0 ? activitiesClass.get(i).getEAC_EndTime() : "11:59 PM";
										favActivities.add(new FavActivities(SH, EH, SM, EM,activitiesClass.get(i).getEAC_ActivityName(), activitiesClass.get(i).getActivityLocation(),startTime, endTime ,activitiesClass.get(i).getEAC_EventActivityKEY(),activitiesClass.get(i).getType(),activitiesClass.get(i).getStartDateTimeUTC(),activitiesClass.get(i).getEndDateTimeUTC()));
										break;

									}
									entryIndex++;
								}
							}
							if(!sessionYes)
							{

								String startTime = activitiesClass.get(i).getEAC_StartTime() != null && activitiesClass.get(i).getEAC_StartTime().length() > 0 ? activitiesClass.get(i).getEAC_StartTime() : "12:00 AM";
								String endTime = activitiesClass.get(i).getEAC_EndTime() != null && activitiesClass.get(i).getEAC_EndTime().length() > 0 ? activitiesClass.get(i).getEAC_EndTime() : "11:59 PM";
								favActivities.add(new FavActivities(SH, EH, SM, EM,activitiesClass.get(i).getEAC_ActivityName(), activitiesClass.get(i).getActivityLocation(),startTime, endTime ,activitiesClass.get(i).getEAC_EventActivityKEY(), activitiesClass.get(i).getType(), activitiesClass.get(i).getStartDateTimeUTC(), activitiesClass.get(i).getEndDateTimeUTC()));

							}
						}

					}

					// SD1 holds the last aligned value, either a matched tab's millis or the raw
					// date, and gives the new entry its date and millis.
					String symbole="";
					if(SD1.contains("-"))
					{
						symbole = "-";
					}
					else if(SD1.contains("+"))
					{
						symbole = "+";
					}

					if(symbole.equals(""))
					{
						long ActivityDateInMiliSeconds = Long.valueOf(SD1);
						ObjectList.add(new DateAndSessionList(SD1, favActivities,ActivityDateInMiliSeconds));
					}
					else
					{
						long ActivityDateInMiliSeconds = Long.valueOf(SD1.substring(SD1.indexOf("(")+1, SD1.lastIndexOf(symbole)));
						ObjectList.add(new DateAndSessionList(SD1, favActivities,ActivityDateInMiliSeconds));
					}


				}

			}
			cur_abs.close();

		}catch(Exception e){
			e.printStackTrace();
		}
		finally{
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Resetting the flag makes the next fresh open start without a saved tab.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		((ApplicationClass)getActivity().getApplication()).calenderReturnFlag = 0;
	}

	/**
	 * Pages come straight from ObjectList, so loadOnResume replaces the adapter each time it
	 * rebuilds the list.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(Fragment fragment) {
			super(fragment.getChildFragmentManager());

		}

		/**
		 * Each page gets its day and this fragment through the constructor, with no argument
		 * bundle.
		 */
		@Override
		public Fragment getItem(int position) {
			return new CalendarFragment(ObjectList.get(position), CalendarTabActivity.this);
		}

		//number of pager view
		@Override
		public int getCount() {

			return ObjectList.size();
		}

		/**
		 * Session days format their raw date; placeholders already hold the label.
		 */
		@Override
		public CharSequence getPageTitle(int position) {

			String symbole="";
			if(ObjectList.get(position).getDate().contains("-"))
			{
				symbole = "-";
			}
			else if(ObjectList.get(position).getDate().contains("+"))
			{
				symbole = "+";
			}
			String title;

			if(ObjectList.get(position).getListOfSession()!=null)
			{
				title = NetworkCheck.getDateStringInStringFormat(symbole, ObjectList.get(position).getDate(), "EEEE, MMMM dd");
			}
			else
			{
				title= ObjectList.get(position).getDate();
			}


			return title;
		}


		/**
		 * Returning null saves no page state, so pages are rebuilt from ObjectList rather than
		 * restored.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * Handles the three bottom buttons, dispatching by view id.
	 */
	public class OnCustomScheduleButtonClicked implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			int id = view.getId();

			switch (id) {

			case R.id.btn_customSchedule:
				// Opens the custom schedule editor for a new item.
				Fragment fragment = new CustomScheduleActivity();
				Bundle args = new Bundle();
				args.putString("MenuName",ActivityName);
				// The new custom item defaults to the millis of the day currently shown, or to the
				// current time when there is no tab.
				args.putString("date", String.valueOf(ObjectList.isEmpty() ? System.currentTimeMillis() : ObjectList.get(mViewPager.getCurrentItem()).getDateSecond()));
				fragment.setArguments(args);
				((CalendarTabActivity)fragments).mainFragmentActivity.pushFragments(fragment, true, true,false);

				break;
			// Sync needs a registered client and a network connection. A confirmation dialog then
			// checks calendar access and requests it with code 1 if needed; that result runs the
			// sync either way.
			case R.id.btn_SyncSchedule:
				// The same registration check that hides the button also guards the action, with a
				// toast when it fails.
				if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)){
					if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity())){

						final Dialog dialog= new Dialog(getActivity(),R.style.ThemeDialogCustom);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						try {
							dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.setContentView(R.layout.dialog_box);
						dialog.setCancelable(true);

						Button buttonOk = (Button) dialog.findViewById(R.id.dialog_ok);
						buttonOk.setText("Yes");
						buttonOk.requestFocus();

						Button buttonCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
						buttonCancel.setText("No");					 
						// Apply Theme
						buttonOk.setTextColor(thm.getHeaderBackColor());
						buttonCancel.setTextColor(thm.getHeaderBackColor());

						TextView title = (TextView) dialog.findViewById(R.id.title);
						TextView message = (TextView) dialog.findViewById(R.id.message);

						title.setText("Alert");
						message.setText("This will sync your schedule added from different devices. Do you want to sync?");

						buttonOk.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								// Below API 23 calendar access is granted at install, so the sync
								// runs directly.
								if (Build.VERSION.SDK_INT >= 23) {
									if (ContextCompat.checkSelfPermission(getActivity(),
											Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
											&& ContextCompat
											.checkSelfPermission(
													getActivity(),
													Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
										dialog.dismiss();
										SyncAllSchedulesManually();

									} else {
										dialog.dismiss();
										int permsRequestCode = 1;
										String[] perms = {Manifest.permission.READ_CALENDAR,
												Manifest.permission.WRITE_CALENDAR};
										requestPermissions(perms, permsRequestCode);

									}
								}else{
									dialog.dismiss();
									SyncAllSchedulesManually();
								}

							}
						});

						buttonCancel.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View arg0) 
							{
								if (dialog != null) 
								{
									dialog.dismiss();
								}	
							}
						});
						if(!getActivity().isFinishing())
						{
							dialog.show();
						}

					}else{
						showMessage("No network available.");
					}
				}else{
					showMessage("Please Login first, then Sync.");
				}
				break;

			case R.id.btn_exportPdfSchedule:

				// Export is offered only when at least one favorite or agenda exists for this
				// event. From Android Q the report is written to the app's files directory, which
				// needs no storage permission, so it is exported directly.
				if(hasFav()){


					// Between API 23 and 28 both storage permissions are checked. Below 23 they
					// are granted at install, so export runs directly.
					if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
						if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
							try {
								exportPDF();
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else
							allowPermissionForFile();}
					else {
						try {
							exportPDF();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}else{
					showMessage("Please add session first, then export a PDF.");
				}

				break;

			}

		}

	}

	/**
	 * Shows the message as a long toast centred on the screen; the dialogs call it with their own
	 * context.
	 */
	@Override
	public void showMessage(final Context context,final String message)
	{
		Toast Errortoast = Toast.makeText(context,message, Toast.LENGTH_LONG);
		Errortoast.setGravity(Gravity.CENTER, 0, 0);
		Errortoast.show();

	}

	//method to create json of schedule/session
	public String prepareJsonSchedule(String scheduleKey, String scheduleLocation, String scheduleDate , String scheduleEndTime, String scheduleStartTime, String scheduleName,String scheduleType)
	{


		// Builds {EventKey, UserProfileKey, Schedules:[one object]}. Start and end times are left
		// out when null, ScheduleType comes from the Custom_Schedule string resource, and
		// DeleteFlag is the string "false". A JSONException keeps the fields set so far and the
		// text is still returned.
		JSONObject scheduleData = null;
		JSONObject mainPost = new JSONObject();

		JSONArray schedules = new JSONArray();


		try {

			mainPost.put("EventKey", ekey);
			mainPost.put("UserProfileKey",writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));


			scheduleData =  new JSONObject();

			scheduleData.put("LocalKey", scheduleKey);
			scheduleData.put("ScheduleDate", scheduleDate);
			if (scheduleStartTime != null) {
				scheduleData.put("ScheduleStartTime", scheduleStartTime);
			}
			if (scheduleEndTime != null) {
				scheduleData.put("ScheduleEndTime", scheduleEndTime);
			}			
			scheduleData.put("ScheduleLocationDescription",scheduleLocation);
			scheduleData.put("ScheduleName",scheduleName);
			scheduleData.put("ScheduleType",getActivity().getResources().getString(R.string.Custom_Schedule));
			scheduleData.put("DeleteFlag","false");

			schedules.put(scheduleData);

			mainPost.put("Schedules", schedules);

		} catch (JSONException e) {
			e.printStackTrace();
		}



		return mainPost.toString();
	}

	//api for sync to server for newly added favorite        --> single object
	public void syncSchedule(String scheduleKey, String scheduleLocation, String scheduleDate , String scheduleEndTime, String scheduleStartTime, String scheduleName,String scheduleType){

		// Posts one schedule to ApplicationClass.syncUrl through PostScheduleAsyncTask, passing
		// false where the bulk sync passes true. Any exception while starting the task is dropped.
		try
		{
			PostScheduleAsyncTask postScheduleAsyncTask = new PostScheduleAsyncTask(getActivity(),prepareJsonSchedule(scheduleKey, scheduleLocation, scheduleDate,  scheduleEndTime,  scheduleStartTime,  scheduleName,scheduleType),false);
			postScheduleAsyncTask.execute(ApplicationClass.syncUrl);
		}
		catch(Exception ex)
		{
			
		}
	}

	// manual sync of all schedules from the sync button
	public void SyncAllSchedulesManually()
	{
		// Pushes local changes first when any are waiting, in one bulk post built by
		// prepareSyncData. Only when nothing is pending does it fetch this event's schedules for
		// the current profile, and that task's callback reloads the tabs. The two paths are
		// exclusive, so one press either uploads or downloads.
		try 
		{
			int countForSync =CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), ekey);

			// The count comes from CommonMethodsForSyncSchedules for this event; zero or less
			// takes the download path.
			if(countForSync >0)
			{
				//post method which syncs them in bulk.
				PostScheduleAsyncTask syncScheduleAsyncTask = new PostScheduleAsyncTask(getActivity(),prepareSyncData(),true);
				syncScheduleAsyncTask.execute(ApplicationClass.syncUrl);		

			}
			else
			{

				//get method which checks whether new schedules exist on the server

				String url = ApplicationClass.syncOnLogInUrl+"EventKey="+ekey+"&UserProfileKey="+writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

				// The callback runs loadOnResume so the downloaded schedules appear as tabs.
				SyncSchedulesOnLogInAsyncTask syncSchedulesOnLogInAsyncTask = new SyncSchedulesOnLogInAsyncTask(getActivity(), true, new SyncSchedulesOnLogInAsyncTask.calenderResume() {

					@Override
					public void callCalenderOnResume() {
						loadOnResume();
					}
				});

				syncSchedulesOnLogInAsyncTask.execute(url);	



			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	//method to create json of schedules for bulk sync
	public String prepareSyncData()
	{
		// getSchedulesArray replaces the empty array, giving the same envelope as
		// prepareJsonSchedule with every pending schedule in Schedules.
		JSONArray schedules = new JSONArray();
		schedules =	CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), ekey);

		JSONObject mainPost = new JSONObject();

		try {	
			mainPost.put("EventKey", ekey);
			mainPost.put("UserProfileKey",writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));			
			mainPost.put("Schedules", schedules);

		} catch (JSONException e) {
			e.printStackTrace();
		}		

		return mainPost.toString();

	}

	/**
	 * Finishes an agenda add deferred by request code 2. It inserts an event built from the temp
	 * fields, then stores the new id in Agenda_Favorite for activityKetTextViewValue. Permissions
	 * are checked again, so a denial inserts nothing. Because the click handler cleared EventId
	 * before the request, nothing is updated in that case.
	 */
	public void onProfileButtonClick() {
		try {
			TimeZone timeZone11 = TimeZone.getTimeZone("UTC");
			final ContentResolver cr = getActivity().getContentResolver();
			ContentValues values = new ContentValues();

			values.put(Events.DTSTART, tempStartMillis);
			values.put(Events.DTEND, tempEndMillis);
			values.put(Events.TITLE, tempSessionName);
			values.put(Events.DESCRIPTION, tempSessionStartMin+" "+tempActLocation+" "+tempSessionName);
			values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
			values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone11.getID());

			// The Uri starts as the events table and becomes the new row's Uri only after a
			// permitted insert.
			Uri uri = CalendarContract.Events.CONTENT_URI;
			if (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat
					.checkSelfPermission(
							getActivity(),
							Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

				uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
				EventId = uri.getLastPathSegment();
			}



			// A non-null id links the agenda favorite; the success message appears only when a row
			// was updated.
			if (EventId != null) {
				SQLiteDatabase db;
				ContentValues cv = new ContentValues();
				cv.put("Agenda_EventId", EventId);

				db = DatabaseManager.getInstance().openDatabase();
				long updatedRows = db.update("Agenda_Favorite", cv, "Agenda_Key = ? and Event_Key = ?", new String[] { activityKetTextViewValue, ekey });
				if (updatedRows > 0l) {

					showMessage(getActivity(),AppRes.getValue("FAVORITE.PhoneCalendarAddMessage","This item has been added to the Phone Calendar"));
				}
				DatabaseManager.getInstance().closeDatabase();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does the same as onProfileButtonClick for activity favorites after request code 3, writing
	 * the new id to Activity_EventId.
	 */
	public void activityFaviorateTable() {


		try {
			TimeZone timeZone11 = TimeZone.getTimeZone("UTC");
			final ContentResolver cr = getActivity().getContentResolver();
			ContentValues values = new ContentValues();

			values.put(Events.DTSTART, tempStartMillis);
			values.put(Events.DTEND, tempEndMillis);
			values.put(Events.TITLE, tempSessionName);
			values.put(Events.DESCRIPTION, tempSessionStartMin+" "+tempActLocation+" "+tempSessionName);
			values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
			values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone11.getID());

			Uri uri = CalendarContract.Events.CONTENT_URI;
			if (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat
					.checkSelfPermission(
							getActivity(),
							Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

				uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
				EventId = uri.getLastPathSegment();
			}

			if (EventId != null) {
				SQLiteDatabase db;
				ContentValues cv = new ContentValues();
				cv.put("Activity_EventId", EventId);

				db = DatabaseManager.getInstance().openDatabase();
				long updatedRows = db.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[] { activityKetTextViewValue, ekey });
				if (updatedRows > 0l) {

					showMessage(getActivity(),AppRes.getValue("FAVORITE.PhoneCalendarAddMessage","This item has been added to the Phone Calendar"));
				}
				DatabaseManager.getInstance().closeDatabase();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes a removal deferred by request code 6. It deletes calendar event cursValue and
	 * resets Activity_EventId to "0" for the saved key only when a row was deleted.
	 */
	public void activityDelete(boolean isPermissionGranted) {
		try {
			int rows1=0;

			if (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat
					.checkSelfPermission(
							getActivity(),
							Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

				Uri deleteAddress1 = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cursValue);
				ContentResolver cr1 = getActivity().getContentResolver();
				rows1 = cr1.delete(deleteAddress1, null, null);

			}



			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			// A failed or skipped delete leaves the link unchanged; the database is still closed
			// below.
			if(rows1>0){



				ContentValues cv = new ContentValues();
				cv.put("Activity_EventId", "0");



				long updatedRows = db.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[] { activityKetTextViewValue,ekey });
				if (updatedRows > 0l) {

					showMessage(getActivity(),AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage","This item has been removed from the Phone Calendar"));
				}
			}

			DatabaseManager.getInstance().closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes a removal deferred by request code 4. The calendar delete runs only when access was
	 * granted, but Agenda_EventId is reset to "0" either way, so after a denial the favorite no
	 * longer points at the event.
	 */
	public void deleteAgendaFavorite(boolean isPermissionGranted) {

		try {
			int rows1=0;
			if(isPermissionGranted)
			{

				if (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat
						.checkSelfPermission(
								getActivity(),
								Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

					Uri deleteAddress1 = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cursValue);
					ContentResolver cr1 = getActivity().getContentResolver();
					rows1 = cr1.delete(deleteAddress1, null, null);

				}

			}



			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

			ContentValues cv = new ContentValues();
			cv.put("Agenda_EventId", "0");



			// Matches the saved key within this event; the message shows only when a row changed.
			long updatedRows = db.update("Agenda_Favorite", cv, "Agenda_Key = ? and Event_Key = ?", new String[] { activityKetTextViewValue, ekey });
			if (updatedRows > 0l) {


				showMessage(getActivity(),AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage","This item has been removed from the Phone Calendar"));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			DatabaseManager.getInstance().closeDatabase();
		}

	}

	/**
	 * Finishes a CF delete deferred by request code 5. It removes the calendar event when access
	 * was granted, then flags the CF favorite deleted whether or not that happened. It shows a
	 * message and reloads the tabs.
	 */
	public void deleteActivityFavorite(boolean isPermissionGranted) {

		try
		{

			if(isPermissionGranted)
			{
				if (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat
						.checkSelfPermission(
								getActivity(),
								Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

					Uri deleteAddress1 = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cursValue);
					ContentResolver cr1 = getActivity().getContentResolver();
					int rows1 = cr1.delete(deleteAddress1, null, null);

				}

			}



			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

			Cursor cur_abs;
			try{
				cur_abs = db.query("Activity_Favorite", new String[] { "Activity_Key","Activity_Date","Activity_Stime","Activity_Etime" },  "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[] { activityKetTextViewValue , "CF",ekey }, null, null, null);
				cur_abs.moveToFirst();

				if (cur_abs.getCount() > 0) {

					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					String activityKey=cur_abs.getString(0);

					String activityDate=cur_abs.getString(1);
					String activityStime=cur_abs.getString(2);
					String activityEtime=cur_abs.getString(3);


					String symbole="";
					if(activityDate.contains("-"))
					{
						symbole = "-";
					}
					else if(activityDate.contains("+"))
					{
						symbole = "+";
					}


					if(symbole.equals("-"))
					{
						int index = activityDate.indexOf("(");
						if (index==-1) {
							index = activityDate.indexOf("(-");
						}
						int minusIndex =activityDate.lastIndexOf("-");

						String ActivityDateInMiliSeconds = activityDate.substring(index+1, minusIndex);

						activityDate= dateFormat.format(new Date(Long.valueOf(ActivityDateInMiliSeconds)));


					}
					else if(symbole.equals("+"))
					{
						int index = activityDate.indexOf("(");
						int minusIndex =activityDate.indexOf("+");

						String ActivityDateInMiliSeconds = activityDate.substring(index+1, minusIndex);
						activityDate= dateFormat.format(new Date(Long.valueOf(ActivityDateInMiliSeconds)));
					}
					else
					{
						activityDate=dateFormat.format(new Date(Long.valueOf(activityDate)));
					}

				}
				cur_abs.close();
			}catch(Exception e){
				e.printStackTrace();
			}

			// The flagging matches on key, CF type and event, as the direct delete in the day page
			// does.
			ContentValues cvActivty = new ContentValues();
			cvActivty.put("Activity_Is_Deleted_", "1");
			cvActivty.put("Activity_Sync_Flag", "1");
			long lActivty = db.update("Activity_Favorite", cvActivty, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[] { activityKetTextViewValue, "CF",ekey });
			if (lActivty > 0l) {
				
				showMessage(getActivity(),AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage","This item has been removed from the Phone Calendar"));
				loadOnResume();
			}


			DatabaseManager.getInstance().closeDatabase();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Requests storage access for the export. The result returns to this fragment's
	 * onRequestPermissionsResult as code 143 (read only, from Android Q) or 1432 (write and read),
	 * and a grant runs exportPDF.
	 */
	private void allowPermissionForFile() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
					143);
		} else {
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE},
					1432);
		}
	}
}
