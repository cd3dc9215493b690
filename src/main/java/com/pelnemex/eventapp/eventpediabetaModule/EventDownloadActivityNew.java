/*
 * Lists downloadable events from the events service and starts a SingleEventDownloadAsynTask for
 * the chosen event. In single-event mode it instead picks the one event that matches
 * ApplicationClass.EventKey and moves straight to its download. onCreate builds the tab and the
 * list, starts a background Play Store version check and runs AsynTaskAllGettingEvents. That task
 * fills AllEventObjectList on a worker thread, and its onPostExecute decides what happens next. At
 * most one download runs at a time, because AllDownloadTask is replaced only when it is null or
 * FINISHED. A login-required event for an unregistered client waits in
 * ApplicationClass.aftersignInIntent while the sign-in screen runs, and onActivityResult resumes
 * it.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.applogin.AppLevelLoginActivity;
import com.pelnemex.eventapp.applogin.UserData;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.AccessCodeCheckDialog;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import ly.count.android.sdk.Countly;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class EventDownloadActivityNew extends MeetingCaddieBaseActivity {
	
	/**
	 * Rebuilt from scratch on each fetch in doInBackground. The list click listener indexes it by
	 * row position, so it must stay in the same order as the adapter built from it.
	 */
	public ArrayList<EventClass> AllEventObjectList = null;
	EventListCustomAdapter adapter = null;
	ImageView logoview;
	Drawable d, d1;
	DisplayMetrics dm;
	double screenWidth = 0, screenHeight = 0, logoHeight = 0,
				logoWidth = 0, hMultiplier = 0, wImg = 0, hImg = 0;
	int width=0, height=0;
	Bitmap resizedbitmap;
	BitmapDrawable bd;
	ListView AllListEvent = null;
	String logopath = null;
	File file_logo;
	
	/**
	 * The single download in flight. Every starter checks for null or FINISHED first, so a second
	 * tap while a download runs does nothing.
	 */
	private SingleEventDownloadAsynTask AllDownloadTask = null; 
	DisplayMetrics metrics = new DisplayMetrics();
	Bitmap file_logo_Bitmap;
	
	// Application resource initialization
	ApplicationResource AppRes = null;
	
	private boolean executionCompleted;
	private AsynTaskAllGettingEvents AsynTaskAllGettingEventsObj = null;
	private boolean mResult;

	/**
	 * Used both as the request code for the sign-in activity and as the result code that activity
	 * must return before the parked download is resumed.
	 */
	static final int returnFromLoginOrRegister = 21;

	/**
	 * Scales by the smaller of the two ratios so the longer side ends up at maxImageSize and the
	 * aspect ratio is kept. For example, 400x200 with a max of 100 gives ratio min(0.25, 0.5) =
	 * 0.25, so the result is 100x50.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
			boolean filter) {
		float ratio = Math.min(
				maxImageSize / realImage.getWidth(),
				maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());

		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
				height, filter);
		return newBitmap;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Both orientations recompute the banner, since its size depends on the current screen width.
	 * The list views are then redrawn so rows lay out again for the new width.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setTopBanner();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setTopBanner();
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();

			((ListView) findViewById(R.id.list_all_event)).invalidateViews();
		}

	}

	/**
	 * Resumes a download that onPostExecute parked before launching sign-in. It runs only when
	 * both codes equal 21 and the parked object is a SingleEventDownloadAsynTask. Whether it
	 * executes depends on NetworkCheck.nullCheck applied to the returned AccessCode extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try
		{
			if (requestCode == returnFromLoginOrRegister && resultCode == returnFromLoginOrRegister )
			{
				if(ApplicationClass.aftersignInIntent != null && ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask)
				{
					AllDownloadTask = (SingleEventDownloadAsynTask) ApplicationClass.aftersignInIntent;
					String code = data.getExtras().getString("AccessCode");
					if(!NetworkCheck.nullCheck(code))
					{
						AllDownloadTask.execute("");
					}
				}
			}
		}
		catch (Exception e) {
			// Any exception, such as missing result data, returns here before
			// super.onActivityResult is called.
			return;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Stretches the event banner to the full screen width and keeps its aspect ratio. For example,
	 * an 800x200 banner on a 1080-pixel-wide screen gives hMultiplier 0.25, so the result is
	 * 1080x270. Any failure, such as a drawable that is not a BitmapDrawable or a missing
	 * logoimage view, is swallowed and the banner stays as it was.
	 */
	public void setTopBanner()
	{
		
		try {
			
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			
			// Logo Resized
			d = getResources().getDrawable(R.drawable.event_banner);
			
			Bitmap originalbitmap = ((BitmapDrawable) d).getBitmap();
			bd = (BitmapDrawable) d;

			logoHeight = bd.getBitmap().getHeight();
			logoWidth = bd.getBitmap().getWidth();

			// Height over width of the source image. Both values are doubles, so the division
			// keeps its fraction.
			hMultiplier = logoHeight / logoWidth;

			wImg = screenWidth;
			hImg = screenWidth * hMultiplier;
			width = (int) wImg;
			height = (int) hImg;
			
			resizedbitmap = Bitmap.createScaledBitmap(originalbitmap, width,
					height, true);
			d1 = new BitmapDrawable(getResources(), resizedbitmap);
			bd = (BitmapDrawable) d1;

			logoview = (ImageView) findViewById(R.id.logoimage);
			logoview.setImageBitmap(resizedbitmap);

			
		} catch (Exception e) {
		}
	}

	/**
	 * Sets up the download screen and then starts loading. The order matters: the layout is set
	 * before any findViewById, AppRes is created before any localized text is read, and the fetch
	 * task is started last, after the list and its click listener exist.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventdownloadactivity1);



		// Clears the shared singleton object whenever this screen is created.
		SingletonObjects.object=null;

		AllListEvent = (ListView) findViewById(R.id.list_all_event);


		logoview = (ImageView) findViewById(R.id.logoimage);
		setTopBanner();

		// Stores the event and client keys through writeRegistrationData before any request that
		// uses ClientKey is made.
		writeRegistrationData.saveAppsKey(this,ApplicationClass.EventKey,ApplicationClass.ClientKey);

		// Init application resource
		AppRes = ApplicationResource.getInstance(getApplicationContext());

		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		

		TextView txtView = (TextView) findViewById(R.id.downloaded_Events_text1);
		txtView.setText(AppRes.getValue("APP.DownloadEventsPageTitle", "Download Events"));

		final TabHost tab_host = (TabHost) findViewById(R.id.download_event_tab_host);


		tab_host.setup();

		// all events tab
		TabHost.TabSpec tabSpec = tab_host.newTabSpec(getString(R.string.event_downlad_activity_TAB_ALL));
		tabSpec.setIndicator(makeTabIndicator(getString(R.string.event_downlad_activity_TAB_ALL)));
		tabSpec.setContent(R.id.all_event_tab);
		tab_host.addTab(tabSpec);

		tab_host.setCurrentTab(0);

		// Tapping the tab reloads the event list. A new fetch starts only when none is running,
		// which avoids stacking progress dialogs and concurrent rebuilds of AllEventObjectList.
		tab_host.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tab_host.setCurrentTab(0);
				if (NetworkCheck.checkNetworkConnection(EventDownloadActivityNew.this)) {
					
					if (AsynTaskAllGettingEventsObj == null || AsynTaskAllGettingEventsObj.getStatus() == AsyncTask.Status.FINISHED) {
						AsynTaskAllGettingEventsObj = new AsynTaskAllGettingEvents(EventDownloadActivityNew.this);
						AsynTaskAllGettingEventsObj.execute(ApplicationClass.EventsUrl + "events?status=all&mode=1&Clientkey=" + ApplicationClass.ClientKey);
					}
				
				} else {
					
					showMessage(
							AppRes.getValue("APP.NoNetworkTitle", "Alert")
									+ "\n"
							+ AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
				}
			}
		});

		// Starting a download from a tapped row depends on whether the event needs login. If it
		// does, the download starts only when the client is already registered; otherwise the
		// event key and a return intent are recorded in ApplicationClass. An event that needs no
		// login starts downloading right away. With no network, only a message is shown.
		AllListEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View rowview, int position, long arg3) {
				if (NetworkCheck.checkNetworkConnection(EventDownloadActivityNew.this)) {

					EventClass ec = AllEventObjectList.get(position);
					
							ProgressBar pb = (ProgressBar) rowview.findViewById(R.id.progressBar);
							
							if(ec.isCEV_RequireLoginFlag()){
								
										if(writeRegistrationData.checkPreferencesClientRegister(EventDownloadActivityNew.this, ApplicationClass.ClientKey))
								{
									if (AllDownloadTask == null
											|| AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) 
									{

										// Marks the event so the adapter can show its row progress
										// bar while the task runs.
										ec.setProgressBarVisibility(true);
										AllDownloadTask = new SingleEventDownloadAsynTask(
												EventDownloadActivityNew.this,
												ec, pb, false, true,null,null);
										AllDownloadTask.execute("");
									}					

								}
								else
								{
									
																
									// Remembers which event to resume after sign-in. The list-mode
									// branch of onPostExecute looks for this key and restarts its
									// download.
									ApplicationClass.DownloadEventKeyAfterSignIn = ec.getClienteventKey();
									ApplicationClass.aftersignInIntent = new Intent(EventDownloadActivityNew.this,EventDownloadActivityNew.class);
									
									final View dialogView = getLayoutInflater().inflate(R.layout.member_profile_login_layout, null);
									
								}
							}
							
							else
							{

								if (AllDownloadTask == null||AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) 
								{	
									
									ec.setProgressBarVisibility(true);
									
									AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadActivityNew.this,ec, pb,false,true,null,null);
									AllDownloadTask.execute("");
									
								}
							}
							
				} else {
					
					
					showMessage(
							AppRes.getValue("APP.NoNetworkTitle", "Alert")
									+ "\n"
							+ AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
				}

			}
		});

		// loading event data
		if (NetworkCheck.checkNetworkConnection(this)) {


			// Checks for an app update on a separate thread, because Jsoup's network fetch must
			// not block the UI thread. The installed versionName is compared with the
			// softwareVersion text scraped from the Play Store page. Any failure, including a
			// missing element, a timeout or a non-numeric version, is swallowed, so the check
			// simply does nothing.
			new Thread(new Runnable() { public void run() {
				try
				{
					
					final String appPackageName = getApplicationContext().getPackageName();


					String currentVersion = getApplicationContext().getPackageManager().getPackageInfo(appPackageName , 0 ).versionName;
					String newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en")
								.timeout(30000)
								.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
								.referrer("http://www.google.com")
								.get()
								.select("div[itemprop=softwareVersion]")
								.first()
								.ownText();

					if(value(currentVersion) < value(newVersion)){
						
						// The dialog must be shown on the UI thread and only while the activity is
						// still alive, because the background fetch can finish after the user has
						// left.
						runOnUiThread(new Runnable() { public void run() {
							if (!isFinishing())
								showUpdateDialog(appPackageName);
						}});
					}

				}
				catch (Exception e) {
				}
			}}).start();

			// Initial event fetch, guarded like the tab click so only one fetch runs at a time.
			if (AsynTaskAllGettingEventsObj == null|| AsynTaskAllGettingEventsObj.getStatus() == AsyncTask.Status.FINISHED) 
			{
				AsynTaskAllGettingEventsObj = new AsynTaskAllGettingEvents(this);

				String temp ="";
				if(!TextUtils.isEmpty("")) {
					 temp = ApplicationClass.EventsUrl + "Application/Events?status=all&ApplicationKey=" + "" + "&mode=1&Clientkey=" + ApplicationClass.ClientKey +"&ApplicationUserProfileKey="+writeRegistrationData.getApplicationUserKey(this);
				}
				else {
					temp= ApplicationClass.EventsUrl + "events?status=all&mode=1&Clientkey=" + ApplicationClass.ClientKey;
				}


					AsynTaskAllGettingEventsObj.execute(temp);

			}
			
		} else {
			showMessage(
					AppRes.getValue("APP.NoNetworkTitle", "Alert")
							+ "\n"
					+ AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
			
		}
	}
	
	
	
	/**
	 * Shows the custom alert layout with the given message. When onCancelClick is true, the Cancel
	 * button is visible and OK opens AppLevelLoginActivity with the flag GDView. When it is false,
	 * OK only closes the dialog.
	 */
	public void showNoEventDialog(String message, final boolean onCancelClick) {
    	final Dialog alertDialog = new Dialog(this,R.style.ThemeDialogCustom);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/**SET LAYOUT **/
		alertDialog.setContentView(R.layout.dialog_box);
		alertDialog.setCancelable(true);
		
		/**SET BACKGROUN OF DIALOG **/
		try {
			alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		final Button btn_ok = (Button) alertDialog.findViewById(R.id.dialog_ok);
		btn_ok.setText("OK");
		btn_ok.requestFocus();
		final Button btn_cancel = (Button) alertDialog.findViewById(R.id.dialog_cancel);
		if(onCancelClick)
			btn_cancel.setVisibility(View.VISIBLE);
		else
			btn_cancel.setVisibility(View.GONE);
		TextView alert_Title = (TextView) alertDialog.findViewById(R.id.title);
		TextView alert_Message = (TextView) alertDialog.findViewById(R.id.message);
		
		alert_Title.setVisibility(View.VISIBLE);
		alert_Title.setText("Alert");
		alert_Message.setText(message);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				if (onCancelClick)
				{
					Intent intent = new Intent(EventDownloadActivityNew.this,
							AppLevelLoginActivity.class);
					intent.putExtra("Flag", "GDView");
					startActivity(intent);
				}
				
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				
			}
		});
		
		alertDialog.show();
	}

	/**
	 * Turns a dotted version string into one number for comparison by treating each part as two
	 * decimal digits. For example, "1.2.3" splits at the last dot into value("1.2") * 100 + 3 = (1
	 * * 100 + 2) * 100 + 3 = 10203. A part of 100 or more spills into the next part, and
	 * non-numeric text throws NumberFormatException.
	 */
	private long value(String string) {
		string = string.trim();
		if (string.contains(".")) {
			final int index = string.lastIndexOf(".");
			return value(string.substring(0, index)) * 100 + value(string.substring(index + 1));
		}
		else {
			return Long.valueOf(string);
		}
	}

	/**
	 * Offers to open the store listing for the given package. The themed builder is used only from
	 * Honeycomb on, where the two-argument constructor exists. No and the neutral button just
	 * cancel the dialog, and a failure to start the market intent is ignored.
	 */
	public void showUpdateDialog(final String Package) {

		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(EventDownloadActivityNew.this,R.style.UpdateAppThemeDialog);
		} else {
			builder = new AlertDialog.Builder(EventDownloadActivityNew.this);
		}
		builder.setTitle(" Alert ");
		builder.setMessage("Do You Wants To Update Application " + getResources().getString(R.string.app_name) + "?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse("market://details?id="+Package));
					EventDownloadActivityNew.this.startActivity(marketIntent);
				} catch (Exception e) { }

				dialog.dismiss();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		builder.setNeutralButton("Remember me latter", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert11 = builder.create();
		alert11.show();
	}
	
	/**
	 * Starts the Countly session only when countlyAnalytics carries an app key. Crash reporting is
	 * enabled in either case, and any error from the SDK is only printed.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		try {
			
			if (countlyAnalytics != null && countlyAnalytics.getAppKey() != null) {
				Countly.sharedInstance().onStart(this);
			}
			
			
			
			Countly.sharedInstance().enableCrashReporting();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ends the Countly session under the same app-key condition used in onStart, so the start and
	 * stop calls stay paired.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {

			if (countlyAnalytics != null && countlyAnalytics.getAppKey() != null) {
				Countly.sharedInstance().onStop();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Inflates the custom tab header and puts the label on its Button.
	 */
	private View makeTabIndicator(String text) {
		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.tab_custom_textview, null);
		Button textView = (Button) tabIndicator.findViewById(R.id.tabsText);
		textView.setText(text);
		return tabIndicator;
	}

	/**
	 * Tells the user they are not a registered attendee. OK opens AppLevelLoginActivity with the
	 * flag LoginView and finishes this screen, so Back does not return here.
	 */
	private void showNoAttendeeDialog() {
		final Dialog alertDialog = new Dialog(this,R.style.ThemeDialogCustom);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/**SET LAYOUT **/
		alertDialog.setContentView(R.layout.dialog_box);
		alertDialog.setCancelable(true);
		
		/**SET BACKGROUN OF DIALOG **/
		try {
			alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		final Button btn_ok = (Button) alertDialog.findViewById(R.id.dialog_ok);
		btn_ok.setText("OK");
		btn_ok.requestFocus();
		final Button btn_cancel = (Button) alertDialog.findViewById(R.id.dialog_cancel);
		btn_cancel.setVisibility(View.GONE);
		TextView alert_Title = (TextView) alertDialog.findViewById(R.id.title);
		TextView alert_Message = (TextView) alertDialog.findViewById(R.id.message);
		
		alert_Title.setVisibility(View.VISIBLE);
		alert_Title.setText("Alert");
		alert_Message.setText("You are not registered attendee for this event\n" + "Please contact Event Planner.\n");
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent intent = new Intent(EventDownloadActivityNew.this,
						AppLevelLoginActivity.class);
				intent.putExtra("Flag", "LoginView");
				startActivity(intent);
				finish();

			}
		});
		alertDialog.show();
	}

	/**
	 * Fetches the event list on a worker thread and then, on the UI thread, either fills the list
	 * or drives the single-event download flow. A null result means failure, and "ok" means
	 * AllEventObjectList is ready.
	 */
	private class AsynTaskAllGettingEvents extends AsyncTask<String, Integer, String> {
		
		private Context context;
		private ProgressDialog pd = null;
		private boolean ErrorException = false;
	
		/**
		 * Collects CEV_Image for each parsed event in parse order.
		 */
		ArrayList<String> AllImageRelativePath = new ArrayList<String>();

		
		public AsynTaskAllGettingEvents(Context context) {
			
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is shown in onPreExecute so it appears on the UI thread before the
			// network call starts. onPostExecute dismisses it.
			this.pd = new ProgressDialog(this.context);

			this.pd.setMessage(this.context
					.getString(R.string.progressDialog_message));
			this.pd.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
		/**
		 * getting all events
		 */
		@Override
		protected String doInBackground(String... params) {

			String result = null;
			// A new list is assigned before the request. If the request fails, the UI sees an
			// empty list rather than stale events.
			AllEventObjectList = new ArrayList<EventClass>();

			try {

				StringBuilder builder = null;
				URL urlObj = new URL(params[0]);

				Log.d("TAG", "doInBackground: EventURl---->"+urlObj);

				HttpURLConnection HttpConObj = (HttpURLConnection) urlObj.openConnection();
				HttpConObj.setRequestMethod("GET");
				HttpConObj.setRequestProperty("Content-length", "0");
				HttpConObj.setUseCaches(false);
				HttpConObj.setAllowUserInteraction(false);
				HttpConObj.setConnectTimeout(1000 * 40);
				HttpConObj.setReadTimeout(1000 * 40);
				// Sends ApplicationClass.BasicAuth as the Authorization header, and both timeouts
				// are set to 40 seconds.
				HttpConObj.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				
				HttpConObj.connect();
				final int responseCode = HttpConObj.getResponseCode();
				
				// Only 200 and 201 responses are read, line by line, with a newline appended to
				// each line. Any other code leaves result null before parsing.
				if (responseCode == HttpURLConnection.HTTP_OK|| responseCode == HttpURLConnection.HTTP_CREATED) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(HttpConObj.getInputStream()));

					builder = new StringBuilder();
					String linestring = null;

					// read response message
					while ((linestring = reader.readLine()) != null) {
						builder.append(linestring + "\n");
					}

					result = builder.toString();
				}
				JSONArray root = null;	
				root = new JSONArray(result);

				Log.d("TAG", "doInBackground: JSONArray---->"+root);

				for (int i = 0; i < root.length(); i++) {
					JSONObject jsonObj = root.getJSONObject(i);

					// In single-event mode, only the event whose CEV_ClientEventKEY matches
					// EventKey, ignoring case, is kept. The method returns at that first match, so
					// the list holds at most one event. If nothing matches, the list stays empty
					// and onPostExecute shows the not-registered dialog.
					if (NetworkCheck.nullCheck(ApplicationClass.EventKey)){
						if (jsonObj.getString("CEV_ClientEventKEY").equalsIgnoreCase(ApplicationClass.EventKey)) {
							EventClass ec = new EventClass();
							ec.setClienteventKey(jsonObj.getString("CEV_ClientEventKEY"));
							ec.setCevClientkey(jsonObj.getString("CEV_ClientKEY"));
							ec.setCEV_Code(jsonObj.getString("CEV_Code"));
							ec.setCEV_Enddate(jsonObj.getString("CEV_Enddate"));
							ec.setCEV_EventTypeKEY(jsonObj.getString("CEV_EventTypeKEY"));
							ec.setCEV_Image(jsonObj.getString("CEV_Image"));
							
							AllImageRelativePath.add(jsonObj.getString("CEV_Image"));
							
							ec.setCEV_LongName(jsonObj.getString("CEV_LongName"));
							ec.setCEV_ShortName(jsonObj.getString("CEV_ShortName"));
							ec.setCEV_StartDate(jsonObj.getString("CEV_StartDate"));
							ec.setDateInfo(jsonObj.getString("DateInfo"));
							ec.setELO_City(jsonObj.getString("ELO_City"));
							ec.setELO_Country(jsonObj.getString("ELO_Country"));
							ec.setELO_State(jsonObj.getString("ELO_State"));
							ec.setCEV_Icon(jsonObj.getString("CEV_Icon"));
							ec.setCEV_Logo(jsonObj.getString("CEV_Logo"));
							ec.setCEV_RequireLoginFlag(jsonObj.getBoolean("CEV_RequireLoginFlag"));
							// The three optional fields become empty strings when
							// NetworkCheck.nullCheckWithField rejects them, so callers never see a
							// missing value there. Every other field uses getString or getBoolean,
							// which throw if the key is absent, and that throw turns the whole
							// fetch into a failure.
							if(NetworkCheck.nullCheckWithField(jsonObj,"CEV_AccessCode")){
								ec.setCEV_AccessCode(jsonObj.getString("CEV_AccessCode"));
							}else{
								ec.setCEV_AccessCode("");
							}

							if(NetworkCheck.nullCheckWithField(jsonObj,"UserProfileKey")){
								ec.setUserProfileKey(jsonObj.getString("UserProfileKey"));
							}else{
								ec.setUserProfileKey("");
							}
							if(NetworkCheck.nullCheckWithField(jsonObj,"EventUserProfileKey")){
								ec.setEventUserProfileKey(jsonObj.getString("EventUserProfileKey"));
							}
							else
							{
								ec.setEventUserProfileKey("");
							}

							AllEventObjectList.add(ec);
							return "ok";
						}

					}
					else
					{
						EventClass ec = new EventClass();
						ec.setClienteventKey(jsonObj.getString("CEV_ClientEventKEY"));
						ec.setCevClientkey(jsonObj.getString("CEV_ClientKEY"));
						ec.setCEV_Code(jsonObj.getString("CEV_Code"));
						ec.setCEV_Enddate(jsonObj.getString("CEV_Enddate"));
						ec.setCEV_EventTypeKEY(jsonObj.getString("CEV_EventTypeKEY"));
						ec.setCEV_Image(jsonObj.getString("CEV_Image"));

						AllImageRelativePath.add(jsonObj.getString("CEV_Image"));

						ec.setCEV_LongName(jsonObj.getString("CEV_LongName"));
						ec.setCEV_ShortName(jsonObj.getString("CEV_ShortName"));
						ec.setCEV_StartDate(jsonObj.getString("CEV_StartDate"));
						ec.setDateInfo(jsonObj.getString("DateInfo"));
						ec.setELO_City(jsonObj.getString("ELO_City"));
						ec.setELO_Country(jsonObj.getString("ELO_Country"));
						ec.setELO_State(jsonObj.getString("ELO_State"));
						ec.setCEV_Icon(jsonObj.getString("CEV_Icon"));
						ec.setCEV_Logo(jsonObj.getString("CEV_Logo"));
						ec.setCEV_RequireLoginFlag(jsonObj.getBoolean("CEV_RequireLoginFlag"));
						if(NetworkCheck.nullCheckWithField(jsonObj,"CEV_AccessCode")){
							ec.setCEV_AccessCode(jsonObj.getString("CEV_AccessCode"));
						}else{
							ec.setCEV_AccessCode("");
						}

						if(NetworkCheck.nullCheckWithField(jsonObj,"UserProfileKey")){
							ec.setUserProfileKey(jsonObj.getString("UserProfileKey"));
						}else{
							ec.setUserProfileKey("");
						}
						if(NetworkCheck.nullCheckWithField(jsonObj,"EventUserProfileKey")){
							ec.setEventUserProfileKey(jsonObj.getString("EventUserProfileKey"));
						}
						else
						{
							ec.setEventUserProfileKey("");
						}

						AllEventObjectList.add(ec);
					}


				}

				return "ok";

			} catch (Exception e) {

				// Any exception, whether from the network, a bad status code or JSON parsing, ends
				// up here, and returning null makes onPostExecute show the timeout message.
				ErrorException = true;
				
				return null;
			}

		}

		@Override
		protected void onPostExecute(String result)
		{

			super.onPostExecute(result);

			Log.d("TAG", "doInBackground: result---->"+result);

			// The progress dialog is dismissed before every branch so it never stays on screen.
			if(this.context != null)
			{
				if (pd != null) 
				{
					pd.dismiss();
				}
				
				if (result == null){
					
					if (pd != null) 
					{
						pd.dismiss();
					}

					showMessage(
						AppRes.getValue("APP.ConnectionTimeOutTitle", "Alert")
								+ "\n"  + 
						AppRes.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));

				}
				else
				{
					//Download SingleEvent

					if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {



						// Swaps in the single-brand layout, so logoview has to be looked up again
						// and the banner resized for the new view. The progress bar is hidden
						// until the download task uses it.
						if (AllEventObjectList.size() > 0) {

							setContentView(R.layout.layout_for_single_brand_progress_bar);
							logoview = (ImageView) findViewById(R.id.logoimage);

							final TextView tv = (TextView) findViewById(R.id.downloaded_txt);
							setTopBanner();
							ProgressBar pb = (ProgressBar) findViewById(R.id.singlebranddownloadprogress);
							pb.setVisibility(View.GONE);

							EventClass ec = AllEventObjectList.get(0);

							String userName="", password="";

							// When the event carries a user profile key, remembered login data,
							// stored as JSON and read with Gson into UserData, supplies the user
							// name and password. Those are saved as the mapping for the
							// lower-cased client key, together with the profile keys, so later
							// screens can authenticate.
							if(NetworkCheck.nullCheck(ec.getUserProfileKey()))
							{
								String data = writeRegistrationData.getRememberAppLoginData(context);
								UserData user;

								if(data != null)
								{
									Gson	gson	= new GsonBuilder().create();
									user 			= gson.fromJson(data, UserData.class);

									if(user != null)
									{
										userName = user.getUserName();
										password = user.getPass();

									}
								}


								writeRegistrationData.saveClientMapping(context,ApplicationClass.ClientKey.toLowerCase(),new ClientAuth(ec.getUserProfileKey(),userName,password));
								writeRegistrationData.saveClientMemprofileKey(EventDownloadActivityNew.this,ec.getUserProfileKey(),ApplicationClass.ClientKey,ec.getEventUserProfileKey());
							}


							// The next step depends on login and access code. If login is required
							// and the client is registered, the access-code dialog appears when a
							// code passes nullCheck, and otherwise the download starts directly.
							// If the client is not registered, the task is parked and sign-in is
							// launched. If no login is required, the same access-code or direct
							// choice applies.
							if(ec.isCEV_RequireLoginFlag()) 
							{

								if(writeRegistrationData.checkPreferencesClientRegister(EventDownloadActivityNew.this, ApplicationClass.ClientKey)) 
								{
									if(NetworkCheck.nullCheck(ec.getCEV_AccessCode()))
									{
										if(AllDownloadTask == null|| AllDownloadTask.getStatus() ==AsyncTask.Status.FINISHED)
										{
											ApplicationClass.DownloadEventKeyAfterSignIn = ec.getClienteventKey();
											AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadActivityNew.this,ec, pb, false, true,tv);
											// The dialog receives the task unstarted, and starting
											// it is left to the dialog once the code is handled.
											AccessCodeCheckDialog.showDialog(EventDownloadActivityNew.this, ec.getCEV_AccessCode(), AllDownloadTask,null,null,null,ApplicationClass.EventKey,"EVENT");
										}
									}
									else
									{
										if (AllDownloadTask == null|| AllDownloadTask.getStatus() ==AsyncTask.Status.FINISHED)
										{

											ec.setProgressBarVisibility(true);
											AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadActivityNew.this,ec, pb,false,true,tv);
											AllDownloadTask.execute("");
										}
									}


									

								}
								
								else
								{
									if(!TextUtils.isEmpty(""))
									{
										showNoAttendeeDialog();
									}
									else
									{
										
										if(AllDownloadTask == null|| AllDownloadTask.getStatus() ==AsyncTask.Status.FINISHED) {
											ApplicationClass.DownloadEventKeyAfterSignIn = ec.getClienteventKey();
											AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadActivityNew.this, ec, pb, false, true, tv);
											// Parks the unstarted task where onActivityResult
											// finds it. Sign-in must return 21 as both request and
											// result code for the download to resume.
											ApplicationClass.aftersignInIntent = AllDownloadTask;
											Intent intent = new Intent(EventDownloadActivityNew.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
											intent.putExtra("dialogtype", "Signin");
											intent.putExtra("from", "");
											intent.putExtra("reqestCode", returnFromLoginOrRegister);
											intent.putExtra("isSinglebrandedWithAuthReq", true);
											intent.putExtra("AccessCode",ec.getCEV_AccessCode());
											startActivityForResult(intent, returnFromLoginOrRegister);
										}
									}
								}

							}
							else
							{
								if(NetworkCheck.nullCheck(ec.getCEV_AccessCode()))
								{
									if (AllDownloadTask == null|| AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
										ApplicationClass.DownloadEventKeyAfterSignIn = ec.getClienteventKey();
										AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadActivityNew.this, ec, pb, false, true, tv);
										AccessCodeCheckDialog.showDialog(EventDownloadActivityNew.this, ec.getCEV_AccessCode(), AllDownloadTask, null, null, null, ApplicationClass.EventKey, "EVENT");

									}
								}
								else
								{
									if (AllDownloadTask == null|| AllDownloadTask.getStatus() ==AsyncTask.Status.FINISHED)
									{
										ec.setProgressBarVisibility(true);
										AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadActivityNew.this,ec, pb,false,true,tv);
										AllDownloadTask.execute("");
									}
								}
							}
						} else {
							showNoAttendeeDialog();
						}

					}
					else 
					{
						if(TextUtils.isEmpty("") && AllEventObjectList.size() != 0)
						{

							adapter = new EventListCustomAdapter(context, AllEventObjectList, metrics);
							AllListEvent.setAdapter(adapter);

							// After sign-in, DownloadEventKeyAfterSignIn names the event to
							// continue. The matching row is scrolled into view and its download
							// started, and the method returns at the first match so only one
							// download begins.
							if (ApplicationClass.DownloadEventKeyAfterSignIn.equals("") == false) {

								for (int i = 0; i < AllEventObjectList.size(); i++) {
									if (ApplicationClass.DownloadEventKeyAfterSignIn.equals(AllEventObjectList.get(i).getClienteventKey())) {

										EventClass ec = AllEventObjectList.get(i);

										AllListEvent.smoothScrollToPosition(i);

										View v = adapter.getView(i, null, null);

										ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressBar);
										pb.setVisibility(View.VISIBLE);

										if (AllDownloadTask == null|| AllDownloadTask.getStatus() ==AsyncTask.Status.FINISHED) 
										{
											ec.setProgressBarVisibility(true);
											AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadActivityNew.this,ec, pb,false,true,null,null);
											AllDownloadTask.execute("");
											return;
										}
									}
								}
							}
						
						}
						else
						{
							// Reached when the fetched list is empty.
							showNoAttendeeDialog();
						}
						
					}
				
				}

			}
		}
	}

}
