/*
 * Lets a user pick an event from one of two lists on one screen: events already stored in the
 * local SQLite "Event" table, and events offered by a remote web service. onCreate counts the
 * stored rows to decide which list to show first; setUpTab1 builds the stored list from the
 * database, while setuptab2 collects stored keys and starts AsynTaskAllGettingEvents, which
 * fetches JSON and flags rows that are already stored. Tapping a remote row confirms, may route
 * through sign-in (request 21) and an access-code dialog, then runs the shared static
 * SingleEventDownloadAsynTask. Tapping a stored row resets many static singletons, sets up Parse
 * and notification counts from the event's JSON files, and opens a sponsor splash or the main
 * container. One search box filters whichever list was set up last, through a single TextWatcher
 * that each tab setup replaces.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.NotificationsModel;
import com.pelnemex.eventapp.models.PhotoActivityModel;
import com.pelnemex.eventapp.moduleabstract.AbstractModuleSingleton;
import com.pelnemex.eventapp.moduleabstract.AuthorSingletonClass;
import com.pelnemex.eventapp.photoshare.AbuseReport;
import com.pelnemex.eventapp.photoshare.Activities;
import com.pelnemex.eventapp.photoshare.Photo;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.AccessCodeCheckDialog;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.ExhibitorTypeCategoryIndustrialParameterCount;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.MyFavoriteSingleClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ly.count.android.sdk.Countly;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDownloadedAndDownloadActivity extends MeetingCaddieBaseActivity {
	
	

	DisplayMetrics dm;

	ImageView logoview;
	/**
	 * Screen and banner sizes filled by setTopBanner; the banner keeps its aspect ratio by scaling
	 * height with hMultiplier.
	 */
	double screenWidth = 0;
	double screenHeight = 0;
	double logoHeight = 0;
	double logoWidth = 0;
	double hMultiplier = 0;
	double wImg = 0;
	double hImg = 0;
	int width = 0;
	int height = 0;
	Drawable bannerDrawable;
	BitmapDrawable bannerBitmapDrawable;
	Drawable resizedBannerDrawable;
	Bitmap file_logo_Bitmap;
	String logopath = null;
	Bitmap resizedbitmap;
	File file_logo;
	/**
	 * Swipe thresholds in pixels, converted from density-independent values in onCreate.
	 */
	int REL_SWIPE_MIN_DISTANCE = 0;
	int REL_SWIPE_MAX_OFF_PATH = 0;
	int REL_SWIPE_THRESHOLD_VELOCITY = 0;

	/**
	 * Row view and position from the last tap on the stored list, kept so that request 22 can
	 * replay onEventClicked after sign-in.
	 */
	View view;
	int position;
	

	/**
	 * List behind the remote tab; AsynTaskAllGettingEvents replaces it on each fetch, and the
	 * search filter and clearSearchBox read it.
	 */
	public ArrayList<EventClass> AllEventObjectList = null;

	/**
	 * Unfiltered copy of the remote list, filled in onPostExecute, which clearSearchBox uses to
	 * restore the full list after a search.
	 */
	public ArrayList<EventClass> AllEventObjectListBackup = null;

	/**
	 * Kept so that setuptab2 and clearSearchBox can check whether a fetch is still running before
	 * starting another or touching the lists.
	 */
	private AsynTaskAllGettingEvents AsynTaskAllGettingEventsObj = null;
	
	/**
	 * The local variable declared in onCreate shadows this field, so the adapters receive this
	 * separate instance.
	 */
	DisplayMetrics metrics = new DisplayMetrics();
	ApplicationResource AppRes = null;
	/**
	 * Static and shared across instances: it stays set while a download runs or waits for sign-in
	 * or an access code, and new downloads start only when it is null or FINISHED.
	 */
	public static SingleEventDownloadAsynTask AllDownloadTask;
	/**
	 * Used both as the request code for the sign-in screen and as the result code that means
	 * sign-in succeeded.
	 */
	static final int returnFromLoginOrRegister = 21;
	ListView list_of_downloaded_events = null;
	/**
	 * Looked up by the same view id as list_of_downloaded_events, so both tabs share one ListView
	 * and each tab setup replaces its adapter and item-click listener.
	 */
	ListView list_of_download_events = null;
	
	
	EventListCustomAdapter DownloadEventListadapter = null;
	EventListDownloadCustomAdapterHorizontalLayout DownloadedEventListAdapter = null;
	TextView txt_list_header_indicator = null;
	
	LinearLayout list_footer_downloaded = null;
	LinearLayout list_footer_download = null;
	LinearLayout SearchEditTextLinearlayout = null;
	/**
	 * First-column values of every stored Event row, gathered in setuptab2 and compared with each
	 * remote CEV_ClientEventKEY to flag events already stored.
	 */
	ArrayList<String> EventkeyList = new ArrayList<String>();
	/**
	 * Set when the client lists events per user profile; it makes an empty or failed fetch show
	 * the "not registered" dialog instead of the timeout message.
	 */
	boolean isUserEventListRegister = false;
	/**
	 * Holds the watcher currently attached to the search box so the next tab setup can remove it
	 * before adding its own.
	 */
	private TextWatcher searchWatcher = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles returns from the sign-in screen: 21 resumes a pending download, and 22 reopens a
		// stored event that needed login.
		switch (requestCode) 
		{
		case returnFromLoginOrRegister:
			if(resultCode==returnFromLoginOrRegister)
			{
				try 
				{
					// The pending task was parked in ApplicationClass.aftersignInIntent before
					// sign-in started, because this activity could be recreated while the sign-in
					// screen is open.
					if(ApplicationClass.aftersignInIntent!=null && ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask)
					{
						AllDownloadTask=(SingleEventDownloadAsynTask) ApplicationClass.aftersignInIntent;
					
						// With an access code, the download runs at once only if the code already
						// checked for this event matches it, ignoring case; otherwise the dialog
						// gets the task and decides whether to run it. A null data or missing
						// extras throws, and the catch below logs it.
						if(NetworkCheck.nullCheck(data.getExtras().getString("AccessCode")))
						{
								if(ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ApplicationClass.DownloadEventKeyAfterSignIn)!=null 
										&& ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ApplicationClass.DownloadEventKeyAfterSignIn).equalsIgnoreCase(data.getExtras().getString("AccessCode")))
								{	
									AllDownloadTask.execute("");
								}
								else
								{
									AccessCodeCheckDialog.showDialog(this, data.getExtras().getString("AccessCode"), AllDownloadTask, null, null, null, ApplicationClass.DownloadEventKeyAfterSignIn,"EVENT");
								}	
						}
						else
						{
								AllDownloadTask.execute("");
						}
					}
						
					
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				// Sign-in was cancelled or failed, so the parked task is dropped and never runs.
				setAsyntaskNull();
			}
			break;
		case 22:
			if(data!=null)
			{
				// The sign-in screen reports through the "result" extra whether login succeeded;
				// only then is the tapped row opened again with the saved view and position.
				boolean isLoginFromEvent=data.getBooleanExtra("result", false);
				if(isLoginFromEvent)
				{
					onEventClicked(EventDownloadedAndDownloadActivity.this.view,EventDownloadedAndDownloadActivity.this.position);
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("TAG", "onCreate: TEstetsests");
		
		// Layout setup comes before any findViewById call, and the banner and list lookups follow
		// it.
		setContentView(R.layout.layout_eventdownload_downloaded_list);
		
		AppRes = ApplicationResource.getInstance(getApplicationContext());
		list_of_downloaded_events = (ListView) findViewById(R.id.list_of_downloaded_events);
		list_of_download_events=(ListView)findViewById(R.id.list_of_downloaded_events);
		logoview = (ImageView) findViewById(R.id.logoimage);
		// Lets network and disk calls on the main thread go ahead without StrictMode penalties.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setTopBanner();
		// Clears the cached theme so the next event screen builds its own.
		com.pelnemex.eventapp.utils.Theme.ThemeObject=null;
		hideKeyboard();
		
		txt_list_header_indicator = (TextView) findViewById(R.id.txt_list_header_indicator);	
		list_footer_downloaded = (LinearLayout) findViewById(R.id.list_footer_downloaded);
		list_footer_download = (LinearLayout) findViewById(R.id.list_footer_download);
		SearchEditTextLinearlayout = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
		
		
		try 
		{
			// Counts stored events only to pick the first tab: with at least one row the stored
			// list opens, otherwise the remote list is fetched. Any exception here is swallowed,
			// leaving neither tab set up.
			Cursor DownloadedEventList = DatabaseManager
					.getInstance().openDatabase()
					.query("Event",
							null,
							null, null, null, null, null);
			int downlodedEventListCount= DownloadedEventList.getCount();
			DownloadedEventList.close();
			 DatabaseManager
			.getInstance().closeDatabase();
			if(downlodedEventListCount>0)
			{
				txt_list_header_indicator.setText(AppRes.getValue("APP.DownloadedEventsPageTitle","My Events"));
				list_footer_downloaded.setVisibility(View.VISIBLE);
				list_footer_download.setVisibility(View.GONE);	
				setUpTab1();
			}
			else
			{
				txt_list_header_indicator.setText(AppRes.getValue("APP.DownloadEventsPopupButtonLabel","Download Events"));
				list_footer_downloaded.setVisibility(View.GONE);
				list_footer_download.setVisibility(View.VISIBLE);
				setuptab2();
			}
		} catch (Exception e) {
		
		}
				
						
		// Footer shown on the remote tab switches back to the stored tab and drops any parked
		// download task reference.
		list_footer_download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard();
				if(DownloadedEventListAdapter!=null)
				{
					DownloadedEventListAdapter.notifyDataSetChanged();
				}
				setAsyntaskNull();
				setUpTab1();
			}


		});
		
		// Footer shown on the stored tab switches to the remote tab, which starts a new fetch.
		list_footer_downloaded.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard();
				setuptab2();
					
			}


		});
		

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Standard dp-to-px conversion with rounding: at densityDpi 320, 120 dp becomes
		// (int)(120*320/160 + 0.5) = 240 px.
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250 * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * metrics.densityDpi / 160.0f + 0.5);
		

		
		
	}	

	/**
	 * Closes a stream and ignores any failure, so cleanup in finally blocks never hides the main
	 * result or exception.
	 */
	private static void closeQuietly(Closeable c)
	{
		if(c!=null)
		{
			try
			{
				c.close();
			}
			catch(Exception e)
			{
			}
		}
	}

	/**
	 * Only drops the static reference; a task that is already running carries on, but the next tap
	 * may start a new one.
	 */
	public static void setAsyntaskNull()
	{
		if(AllDownloadTask!=null)
		{
			AllDownloadTask=null;
		}
	}
	public void setuptab2()
	{
		// Rebuilt on every visit so download flags match what is stored now.
		EventkeyList.clear();
		  Cursor DownloadedEventList = DatabaseManager
				.getInstance().openDatabase()
				.query("Event",
						null,
						null, null, null, null, null);
		 
      
		  // The query asks for all columns, so getString(0) reads the first column of each row; an
		  // empty table simply leaves the list empty.
		  DownloadedEventList.moveToFirst();
     
        for (int i = 0; i < DownloadedEventList.getCount(); i++) 
        {
      	 
        	EventkeyList.add(DownloadedEventList.getString(0));
      	 DownloadedEventList.moveToNext();
        	
        }
                             
		
		DownloadedEventList.close();
		DatabaseManager
				.getInstance().closeDatabase();
			// Nothing happens, not even a message, while a download is still in progress.
			if(AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED)
			{
			
			if(NetworkCheck.checkNetworkConnection(this))
			{
				txt_list_header_indicator.setText(AppRes.getValue("APP.DownloadEventsPopupButtonLabel","Download Events"));
				list_footer_downloaded.setVisibility(View.GONE);
				list_footer_download.setVisibility(View.VISIBLE);
				SearchEditTextLinearlayout.setVisibility(View.VISIBLE);
				EditText Search = (EditText) findViewById(R.id.GlobalSearch);
				Search.setText("");// Blanking the search box for tab2
				// A second fetch is not started while one is still running.
				if(AsynTaskAllGettingEventsObj==null || AsynTaskAllGettingEventsObj.getStatus() == AsyncTask.Status.FINISHED )
				{
					String data = "";
					// URL choice: with no client group key the fetch is per client, with
					// UserProfileKey added when the app lists events per profile. If that mode is
					// on but no profile key is stored, data stays empty; new URL("") then throws,
					// the task returns null, and the "not registered" dialog appears.
					if(TextUtils.isEmpty(ApplicationClass.ClientGroupKey))
					{
						if(ApplicationSettings.getAppSetting(EventDownloadedAndDownloadActivity.this).isUserProfilewiseEventList()){
							isUserEventListRegister = true;
							if(!TextUtils.isEmpty(writeRegistrationData.getUserProfileKEY(EventDownloadedAndDownloadActivity.this,ApplicationClass.ClientKey))){
								data = ApplicationClass.EventsUrl + "events?status=all&mode=1&Clientkey=" + ApplicationClass.ClientKey + "&UserProfileKey=" + writeRegistrationData.getUserProfileKEY(EventDownloadedAndDownloadActivity.this,ApplicationClass.ClientKey);
							}
						}else{
							data = ApplicationClass.EventsUrl + "events?status=all&mode=1&Clientkey=" + ApplicationClass.ClientKey;
						}
					}
					else
					{
						data = ApplicationClass.EventsUrl + "events?status=all&mode=1&clientgroupkey=" + ApplicationClass.ClientGroupKey;
					}
					
					AsynTaskAllGettingEventsObj = new AsynTaskAllGettingEvents(EventDownloadedAndDownloadActivity.this);	
					AsynTaskAllGettingEventsObj.execute(data);
					// The click listener is attached again whenever a fetch starts; because both
					// list fields point at one ListView, it replaces the stored-tab listener.
					list_of_download_events
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, final int position, long id) {	
							final ImageView img_indicator_download=(ImageView)view.findViewById(R.id.img_indicator_download);
							
							// The progress bar is looked up in the activity layout, not in the
							// tapped row, and is reset to a 0–100 range before each download.
							final RateTextCircularProgressBar mRateTextCircularProgressBar=(RateTextCircularProgressBar)findViewById(R.id.progressBar);
							mRateTextCircularProgressBar.setMax(100);
							mRateTextCircularProgressBar.clearAnimation();
							mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(10);
							// Any running analytics session is halted and its singleton cleared
							// before another event's data is downloaded.
							CircularProgressBar.isDownload = true;
							CountlyAnalyticsSingleton._instance=null;
							try 
							{
								Countly.sharedInstance().halt();
							} catch (Exception e) 
							{
								
								e.printStackTrace();
							}
							if(NetworkCheck.checkNetworkConnection(EventDownloadedAndDownloadActivity.this))
							{
								// Without network, or while a download runs, no confirmation
								// dialog is shown.
								if(AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED)
								{
									final Dialog dialog = new Dialog(EventDownloadedAndDownloadActivity.this, R.style.ThemeDialogCustom);
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									
									dialog.setContentView(R.layout.dialog_box);
									dialog.setCancelable(true);	
									
									Button buttonOk = (Button) dialog.findViewById(R.id.dialog_ok);
									buttonOk.requestFocus();
									Button button_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
									TextView title_textview = (TextView) dialog.findViewById(R.id.title);
									TextView message_textview = (TextView) dialog.findViewById(R.id.message);					
									buttonOk.setText(AppRes.getValue("APP.DownloadEventConfirmationOKButtonLabel","Yes"));
									button_cancel.setText(AppRes.getValue("APP.DownloadEventConfirmationCancelButtonLabel","No"));
									title_textview.setText(AppRes.getValue("APP.DownloadEventConfirmationTitle","Event Download"));
									message_textview.setText(AppRes.getValue("APP.DownloadEventConfirmationMessage","Do you want download this event?"));
									
									buttonOk.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) 
										{
											// The item comes from the adapter as it is now, so
											// with an active search the position refers to the
											// filtered list.
											EventClass itemObj = DownloadEventListadapter.getItem(position);
											
											((ApplicationClass)getApplication()).setCurrentEventKey(itemObj.getClienteventKey());
											// In client-group mode the chosen event's client
											// becomes the current client, and its settings are
											// refetched into AppSettings.json in the files dir.
											// The task is started, and the login checks below go
											// on without waiting for it.
											if(!TextUtils.isEmpty(ApplicationClass.ClientGroupKey))
											{
												ApplicationClass.ClientKey = itemObj.getCevClientkey();
												ApplicationSettings.AppSetting = null;
												new ApplicationSettingAsyncTask(EventDownloadedAndDownloadActivity.this, new AllActivityCommonInterface() {							
													@Override
													public void loadOnPostExecute() {
														ApplicationSettings.getAppSetting(getApplicationContext());
														
													}

													@Override
													public void loadDoInBackground() {	
														try
														{
															String dir = getApplicationContext().getFilesDir() + "";
															File FolderPath = new File(dir);
															String output="";
															File filepath=new File(FolderPath, "AppSettings.json");
															URL url = new URL(ApplicationClass.EventsUrl + "Client/Settings?ClientKey=" +ApplicationClass.ClientKey);
															HttpURLConnection conn = (HttpURLConnection) url.openConnection();
															conn.setRequestMethod("GET");											
															conn.setRequestProperty("Content-length", "0");
															conn.setUseCaches(false);
															conn.setAllowUserInteraction(false);
															conn.setConnectTimeout(30000);
															conn.setReadTimeout(30000);
															conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);														
															conn.connect();
													        int status = conn.getResponseCode();
													        
													        // Only 200 and 201 responses are written; the file
													        // is overwritten in full, and any failure is
													        // swallowed, leaving the previous file in place.
													        if (status == 200 || status==HttpURLConnection.HTTP_CREATED) 
															{
																BufferedReader br;																
																br = new BufferedReader(new InputStreamReader(conn.getInputStream()));															
																FileOutputStream stream = null;
																try
																{
																StringBuilder sb = new StringBuilder();																
																while (true) 
																{
																	String tmp;
																	if((tmp = br.readLine()) == null)
																		break;
																	// readLine strips line endings, so each line gets a
																	// newline back before it is appended.
																	tmp = tmp + "\n";			
																	sb.append(tmp);
																}
																output = sb.toString();
																 
																stream = new FileOutputStream(filepath, false);
																stream.write(output.getBytes());
																}
																finally
																{
																	closeQuietly(stream);
																	closeQuietly(br);
																}
															}													
														}
														catch(Exception ex)
														{}														
													} 
												}).execute();
												
											}
											// Events flagged as needing login go through sign-in
											// unless the user is already known for that client.
											if(itemObj.isCEV_RequireLoginFlag())
											{
												
												// Java gives && higher precedence than ||: the user
												// counts as signed in when a client auth object
												// exists and the client is registered, or when a
												// session is authenticated for that client.
												if(writeRegistrationData.getClientAuthObject(EventDownloadedAndDownloadActivity.this, itemObj.getCevClientkey())!=null && writeRegistrationData.checkPreferencesClientRegister(EventDownloadedAndDownloadActivity.this, itemObj.getCevClientkey())||(((ApplicationClass)getApplicationContext()).isAuthenticatedWithSession(itemObj.getCevClientkey())))
												{   
														
														if(NetworkCheck.nullCheck(itemObj.getCEV_AccessCode()))
														{
															// The event key is recorded so that the access-code
															// dialog and later returns can find which event the
															// task belongs to.
															if(AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED)
															{
																ApplicationClass.DownloadEventKeyAfterSignIn = itemObj.getClienteventKey();
																AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadedAndDownloadActivity.this, itemObj,null,false,true,null,img_indicator_download,mRateTextCircularProgressBar);
															}
															
															// A code checked earlier for this event that
															// matches, ignoring case, skips the dialog;
															// otherwise AccessCodeCheckDialog receives the task.
															if(ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(itemObj.getClienteventKey())!=null 
																	&& ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(itemObj.getClienteventKey()).equalsIgnoreCase(itemObj.getCEV_AccessCode()))
															{	
																AllDownloadTask.execute("");
															}
															else
															{
																AccessCodeCheckDialog.showDialog(EventDownloadedAndDownloadActivity.this, itemObj.getCEV_AccessCode(), AllDownloadTask, null, null, null, itemObj.getClienteventKey(),"EVENT");
															}
														}
														else
														{
															// With no access code, the row's progress indicator
															// is switched on and the download starts straight
															// away.
															if(AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED)
															{
																itemObj.setProgressBarVisibility(true);
																AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadedAndDownloadActivity.this, itemObj,null,false,true,null,img_indicator_download,mRateTextCircularProgressBar);
																AllDownloadTask.execute("");
															}
														}
													
												}
												else
												{
													// Not signed in: the task is built but parked in
													// ApplicationClass, and sign-in is opened with
													// request 21 so that onActivityResult can resume it.
													if(AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED)
													{
														ApplicationClass.DownloadEventKeyAfterSignIn = itemObj.getClienteventKey();
														AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadedAndDownloadActivity.this, itemObj,null,false,true,null,img_indicator_download,mRateTextCircularProgressBar);
														ApplicationClass.aftersignInIntent = AllDownloadTask;
														Intent intent=new Intent(EventDownloadedAndDownloadActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
														intent.putExtra("dialogtype", "Signin");
														intent.putExtra("from", "");
														intent.putExtra("reqestCode", returnFromLoginOrRegister);
														intent.putExtra("AccessCode", itemObj.getCEV_AccessCode());
														startActivityForResult(intent, returnFromLoginOrRegister);
													}
												}
											}
											else
											{
												// Events without a login requirement still go
												// through the same access-code rule as above.
												if(NetworkCheck.nullCheck(itemObj.getCEV_AccessCode()))
												{
													if(AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED)
													{	
														ApplicationClass.DownloadEventKeyAfterSignIn = itemObj.getClienteventKey();
														AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadedAndDownloadActivity.this, itemObj,null,false,true,null,img_indicator_download,mRateTextCircularProgressBar);													
													}
													if(ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(itemObj.getClienteventKey())!=null 
															&& ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(itemObj.getClienteventKey()).equalsIgnoreCase(itemObj.getCEV_AccessCode()))
													{
														AllDownloadTask.execute("");
													}
													else
													{
														AccessCodeCheckDialog.showDialog(EventDownloadedAndDownloadActivity.this, itemObj.getCEV_AccessCode(), AllDownloadTask, null, null, null, itemObj.getClienteventKey(),"EVENT");
													}
												}
												else
												{
													if(AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED)
													{
														itemObj.setProgressBarVisibility(true);
														AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadedAndDownloadActivity.this, itemObj,null,false,true,null,img_indicator_download,mRateTextCircularProgressBar);
														AllDownloadTask.execute("");												
													}	
												}
											}
											
											if(null!=dialog)
												dialog.dismiss();
										}
									});
									button_cancel.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											if(null!=dialog)
												dialog.dismiss();
										}
									});								
									// Showing a dialog on a finishing activity would fail, so it
									// is skipped in that case.
									if(!EventDownloadedAndDownloadActivity.this.isFinishing())
										dialog.show();
									
									
								}
								
							}         
							else
							{
								// No network at tap time: title and message are joined on two
								// lines in one notice.
								String title=AppRes.getValue("APP.NoNetworkTitle","Alert");
								String message=AppRes.getValue("APP.NoNetworkMessage","No network avalible");						
								showMessage(title+"\n"+message);
							}
							
						}
					});
				}
			}
			else
			{
				String title=AppRes.getValue("APP.NoNetworkTitle","Alert");
				String message=AppRes.getValue("APP.NoNetworkMessage","No network avalible");						
				showMessage(title+"\n"+message);
			}
			
			}
	}
	
	
		
	/**
	 * Pulls the number between "(" and a sign from a date string, for sorting. With "-": for
	 * "/Date(1500000000000-0400)/" the "(" is at 5 and the last "-" at 19, giving 1500000000000.
	 * With "+", the end is the first "+". If "(" is missing the search starts at index 0; any
	 * parse failure gives 0.
	 */
	public long getDateMilliSecond(String splitsubstring,String date,String dateFormat)
	{
		long Millisecond=0;
		

		try
		{
			if(splitsubstring.equals("-"))
			{
				int indexofbrace=date.indexOf("(");
				if(indexofbrace==-1)
				{
					indexofbrace=date.indexOf("(-");
				}
				int indexofhypen=date.lastIndexOf("-");
				Millisecond=Long.valueOf(date.substring(indexofbrace+1, indexofhypen));
			}
			else
			{
				
					int indexofbrace1=date.indexOf("(");
					int indexofplus_1=date.indexOf("+");
					Millisecond=Long.valueOf(date.substring(indexofbrace1+1, indexofplus_1));
			}
		} catch (Exception e)
		{
			Millisecond=0;
		}
		return Millisecond;
    }

	public void setUpTab1()
	{
		
		// Header, footers and search box are switched to the stored-events tab before the list is
		// built, and the search text is cleared.
		txt_list_header_indicator.setText(AppRes.getValue("APP.DownloadedEventsPageTitle","My Events"));
		list_footer_downloaded.setVisibility(View.VISIBLE);
		list_footer_download.setVisibility(View.GONE);
		SearchEditTextLinearlayout.setVisibility(View.VISIBLE);
		EditText Search = (EditText) findViewById(R.id.GlobalSearch);
		Search.setText("");// Blanking the search box for tab1
		try 
		{
			 // Columns are listed so that the getString indices below match the numbered comments.
			 Cursor DownloadedEventList = DatabaseManager
						.getInstance().openDatabase()
						.query("Event",
								new String[] {
									"CEV_ClientEventKEY", //0
									"CEV_Logo", //1
									"CEV_LongName", //2
									"DateInfo", //3
									"ELO_City", //4
									"ELO_Country", //5
									"ELO_State", //6
									"ServerDateTime", //7
									"CEV_Image",//8
									"CEV_StartDate",//9
									"CEV_ClientKEY",//10
									"CEV_RequireLoginFlag", //11
									},
								null, null, null, null, null);
			  
			 
			 // Local list, separate from the AllEventObjectList field used by the remote tab.
			 ArrayList<EventClass> AllEventObjectList = new ArrayList<EventClass>();
				
			 DownloadedEventList.moveToFirst();
	        for (int i = 0; i < DownloadedEventList.getCount(); i++) 
	        {
	        	 EventClass ec = new EventClass();	 
	        	 
	        	   ec.setClienteventKey(DownloadedEventList.getString(0));
	        	   ec.setCEV_LongName(DownloadedEventList.getString(2));
	        	   ec.setDateInfo(DownloadedEventList.getString(3));
				   ec.setELO_City(DownloadedEventList.getString(4));
				   ec.setELO_Country(DownloadedEventList.getString(5));
				   ec.setELO_State(DownloadedEventList.getString(6));
				   ec.setServerDateTime(DownloadedEventList.getString(7));
				   ec.setCEV_StartDate(DownloadedEventList.getString(9));
				   ec.setCevClientkey(DownloadedEventList.getString(10));
				   // The flag is stored as text; Boolean.parseBoolean gives true only for "true",
				   // ignoring case, so null or other text means no login.
				   ec.setCEV_RequireLoginFlag(Boolean.parseBoolean(DownloadedEventList.getString(11)));
				  try 
				  {
					  // A "-" anywhere in the start date selects the "-" parse, even one that is
					  // only part of a negative number; otherwise the "+" form is used.
					  if(ec.getCEV_StartDate().contains("-"))
					  {
						 ec.setStartDateMilliSecond(getDateMilliSecond("-",ec.getCEV_StartDate(),"EEEE, MMMM dd"));
					  }
					  else
					  {
						  ec.setStartDateMilliSecond(getDateMilliSecond("+",ec.getCEV_StartDate(),"EEEE, MMMM dd")); 
					  }
				  }
				  catch(Exception excecp)
				  {
					
					  
				  }  
				   String imagepath = DownloadedEventList.getString(1);
				   // Stored logo paths may use backslashes; they are converted so the path
				   // resolves under the app files dir, and a null path leaves CEV_Logo unset.
				   if(DownloadedEventList.getString(1)!=null)
				   {
					   if(DownloadedEventList.getString(1).contains("\\"))
					   {
						   imagepath=imagepath.replace("\\","/");
							ec.setCEV_Logo(imagepath);
					   }
					   else
					   {
						   ec.setCEV_Logo(imagepath);
					   }
				   }
				   File file = new File(getApplicationContext().getFilesDir().toString(), "/" +imagepath);
					
					// A missing image file leaves the bitmap null, and each found image is decoded
					// at full size.
					if (file.exists()) 
					{
						ec.setEventBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
					}
					else 
					{
						ec.setEventBitmap(null);
					}
				AllEventObjectList.add(ec);
				
							
				DownloadedEventList.moveToNext();
	        }

	        DownloadedEventList.close();
			DatabaseManager.getInstance().closeDatabase();
			
			// Newest start first, then name A–Z ignoring case: with starts 2000 and 1000,
			// compare(a2000, b1000) is Long(1000).compareTo(2000) = -1, so the 2000 event comes
			// first.
			Collections.sort(AllEventObjectList, new Comparator<EventClass>() {
				@Override
				public int compare(EventClass ic1, EventClass ic2) 
				{
					int order =  Long.valueOf(ic2.getStartDateMilliSecond()).compareTo(Long.valueOf(ic1.getStartDateMilliSecond()));

						if(order==0)
						  {
							return ic1.getCEV_LongName().toString().toLowerCase().compareTo(ic2.getCEV_LongName().toString().toLowerCase());
						  }
						else
						  {
							return order;
						  }
					}				
				});
	        
			DownloadedEventListAdapter = new EventListDownloadCustomAdapterHorizontalLayout(this, AllEventObjectList, metrics,AppRes);
			list_of_downloaded_events.setAdapter(DownloadedEventListAdapter);
			// The search watcher now filters this tab's full list.
			addSearchTOEditText(AllEventObjectList,"tab1");//Search Editext call this method
			list_of_downloaded_events.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {	
					// Saved so that a request-22 return can call onEventClicked with the same row.
					EventDownloadedAndDownloadActivity.this.position=position;
					EventDownloadedAndDownloadActivity.this.view=view; 
					EventClass ec=DownloadedEventListAdapter.getItem(position);
					// In client-group mode the tapped event's client is made current before
					// registration is checked.
					if(!TextUtils.isEmpty(ApplicationClass.ClientGroupKey))
					{
						ApplicationClass.ClientKey = ec.getCevClientkey();
					}
					 ApplicationSettings as = ApplicationSettings.getAppSetting(EventDownloadedAndDownloadActivity.this);
					// Sign-in is required when the event or the client's settings require
					// registration and the user is not registered for the current client; the
					// result returns as request 22.
					if((ec.isCEV_RequireLoginFlag()&&!writeRegistrationData.checkPreferencesClientRegister(EventDownloadedAndDownloadActivity.this, ApplicationClass.ClientKey))
							||(as.isIsRegistrationRequired()&&!writeRegistrationData.checkPreferencesClientRegister(EventDownloadedAndDownloadActivity.this, ApplicationClass.ClientKey)))
					{
						Intent intent=new Intent(EventDownloadedAndDownloadActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						intent.putExtra("dialogtype", "Signin");
						intent.putExtra("from", "");
						intent.putExtra("reqestCode", 22);
						intent.putExtra("AccessCode", ec.getCEV_AccessCode());
						startActivityForResult(intent, 22);
					}
					else
					{
						onEventClicked(view, position);
					}
					
		
					
					
				}

			});
			
			
		} 
		catch (SQLException e) 
		{
			
		}
		
	}
	
	/**
	 * Opens a stored event: static singletons from the previous event are cleared first so they
	 * reload for this one. Then keys, Parse, notifications and sponsor data are prepared before
	 * the next activity starts. Any uncaught failure is logged and no screen opens.
	 */
	private void onEventClicked(View view, int position)
	{
		ExhibitorTypeCategoryIndustrialParameterCount._instance=null;
		try 
		{
			EventClass ec=DownloadedEventListAdapter.getItem(position);
			if(!TextUtils.isEmpty(ApplicationClass.ClientGroupKey))
			{
				ApplicationClass.ClientKey = ec.getCevClientkey();
			}
			// The update check for this event runs only when no update is already flagged.
			if(!ApplicationSettingClass.isUpdateAvailable)
			{
				ApplicationSettingClass.getEventDataUpdateFlag(this,ec.getClienteventKey());
			}
			MyFavoriteSingleClass.inc_myFavorite=null;
			AuthorSingletonClass.obj_author=null;
			AbstractModuleSingleton.abs_instance=null;
			Theme.ThemeObject=null;
			ActivityClassSingleton.act_instance=null;
			SingletonObjects.object=null;
			ListCountSingleton._instance=null;
			MenuNameValueSingleton.menu_object=null;
			MessageCenterSettingClass.obj_MessageSetting=null;
			
			// The event and client keys are saved before the next screen starts, and the current
			// event key is set on the application.
			writeRegistrationData.saveEventKey(this, ec.getClienteventKey(),ec.getCevClientkey());
			writeRegistrationData.saveAppsKey(this, ec.getClienteventKey(),ec.getCevClientkey());
			((ApplicationClass)getApplication()).setCurrentEventKey(ec.getClienteventKey());
			
			// Stopping Countly Analytics for previously ran event
			CountlyAnalyticsSingleton._instance=null;
			try 
			{   				
				Countly.sharedInstance().halt();
			} catch (Exception e) 
			{
				e.printStackTrace();
				
			}
			
	
			
			// In client-group mode a Parse user from the previous client is logged out before
			// Parse is set up for this event.
			if(!TextUtils.isEmpty(ApplicationClass.ClientGroupKey))
			{
				try
				{
					if(ParseUser.getCurrentUser() != null)
					{
						ParseUser.logOut();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}
			try 
			{
				// Photo-share settings come from <filesDir>/<eventKey>/photoshare.json; a missing
				// or invalid file leaves obj null and Parse is not set up.
				File f = new File(getFilesDir().toString(), "/" + ec.getClienteventKey()
								+ "/photoshare.json");
					
				PhotoActivityModel obj = null;
				
				Gson gson = new GsonBuilder().create();
				
				obj = null;
				try 
				{
						if(f.exists())
						{
								FileReader reader = new FileReader(f);
								try
								{
									obj = gson.fromJson(reader, PhotoActivityModel.class);
								}
								finally
								{
									closeQuietly(reader);
								}
						}
				} 
				catch (JsonSyntaxException e) 
				{
					e.printStackTrace();
				} 
				catch (JsonIOException e) 
				{
					e.printStackTrace();
				} 
				catch (FileNotFoundException e1) 
				{
					e1.printStackTrace();
				}
	
				try
				{
					// Parse is set up only when both the application id and client key are
					// present; the server URL is the stored one, or a built-in default, with "/"
					// appended.
					if(obj != null && NetworkCheck.nullCheck(obj.psinfo.getParseApplicationID()) && NetworkCheck.nullCheck(obj.psinfo.getParseClientKey()))
					{
						ParseObject.registerSubclass(Photo.class);
						ParseObject.registerSubclass(Activities.class);
						ParseObject.registerSubclass(AbuseReport.class);
						
						String parseServerURL = null;
						if(NetworkCheck.nullCheck(obj.psinfo.getParseAPIURL()))
						{
							parseServerURL = obj.psinfo.getParseAPIURL();
						}else{
							parseServerURL = "https://api.parse.com/1/";
						}
						// The flag is set before initialize, so it is already true even if
						// initialize throws into the catch below.
						ApplicationClass.isParseInitialised = true;
						
						Parse.initialize(new Parse.Configuration.Builder(this).applicationId(obj.psinfo.getParseApplicationID()).clientKey(obj.psinfo.getParseClientKey()).server(parseServerURL + "/").build());
						ParseInstallation installation = ParseInstallation.getCurrentInstallation();
						installation.saveInBackground();
						ParseACL defaultACL = new ParseACL();
	
						// Default ACL for new objects: anyone may read, nobody may write publicly.
						defaultACL.setPublicReadAccess(true);
						defaultACL.setPublicWriteAccess(false);
	
						ParseACL.setDefaultACL(defaultACL, true);
					}
				}
				catch(Exception e)
				{
					Log.i("-------------->", e.getMessage());
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();	
			}
			((ApplicationClass)getApplication()).setEc(ec);
			   
	        ((ApplicationClass) getApplicationContext()).setNotificationCount(0);
			// Checked once here and used below to decide whether the prepend task runs.
			boolean inetConnavailable = NetworkCheck.checkNetworkConnection(getApplicationContext().getApplicationContext());
			boolean wifiConnavailable = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext().getApplicationContext());
			
			try
			{
				NotificationsModel Notificationobj = null;
				
				Gson gson1 = new GsonBuilder().create();					
				Notificationobj = null;
				try 
				{
						File f1 = new File(getApplicationContext().getFilesDir().toString(), "/" + ec.getClienteventKey() + "/Notification.json");
						if(f1.exists())
						{
							FileReader reader = new FileReader(f1);
							try
							{
								Notificationobj = gson1.fromJson(reader, NotificationsModel.class);
							}
							finally
							{
								closeQuietly(reader);
							}
						}
				} 
				catch (JsonSyntaxException e) 
				{
					e.printStackTrace();
				} 
				catch (JsonIOException e) 
				{
					e.printStackTrace();
				} 
				catch (FileNotFoundException e1) 
				{
					e1.printStackTrace();
				}
				// The ReadNotify store holds a "Notification" array of keys already read; a
				// missing or invalid store means none count as read.
				StringBuilder notification = NetworkCheck.getStringFromJsonFile(EventDownloadedAndDownloadActivity.this, ec.getClienteventKey(), "ReadNotify");	
				ArrayList<String> readnotification=new ArrayList<String>();
				if(notification != null && notification.length() > 0)
				{
					JSONObject _jsonObjectMode = null;	
					try 
					{			
						_jsonObjectMode = new JSONObject(notification.toString());
						JSONArray _jsonArrayMode = _jsonObjectMode.getJSONArray("Notification");
						for(int i = 0; i < _jsonArrayMode.length(); i++)
						{
							readnotification.add(_jsonArrayMode.get(i).toString());
						}
					} 
					catch (JSONException e) 
					{			
						e.printStackTrace();
					}
					
				}
				
				// The count was reset to 0 above, so it ends as this event's unread total: 5
				// notifications with 3 of their keys read gives 2.
				int unreadnotification=0;
				int notificationcount=((ApplicationClass) getApplication()).getNotificationCount();
				if(Notificationobj!=null && Notificationobj.notificationList!=null)
				{
					ArrayList<NotificationsModel.Notifications> notificationList=Notificationobj.notificationList;
					for(int i=0;i<notificationList.size();i++)
					{
						NotificationsModel.Notifications notifyobj=notificationList.get(i);
						if(!readnotification.contains(notifyobj.getEUP_EventUpdateKEY()))
						{
							unreadnotification++;
						}
					}
				}
				
				((ApplicationClass) getApplication()).setNotificationCount(notificationcount + unreadnotification);
				
				//Prepend Notification check here
				if(inetConnavailable && wifiConnavailable && Notificationobj!=null && Notificationobj.notificationList!=null)
				{								
					ArrayList<NotificationsModel.Notifications> notificationList=Notificationobj.notificationList;
					try 
					{
						// Only the first notification's formatted create date is passed to the
						// prepend task; an empty list throws and is logged.
						if(NetworkCheck.nullCheck(notificationList.get(0).getEUP_CreateDate_Formatted()))
						{									
							new PrependNotificationAsyncTask(EventDownloadedAndDownloadActivity.this,notificationList.get(0).getEUP_CreateDate_Formatted(),ec.getClienteventKey()).execute();									
						} 
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}	
			}
			catch(Exception exc)
			{
				
			}
			
			view.setPressed(true);	
			NetworkCheck.UpdateBannerList(getApplicationContext(), ec.getClienteventKey());

			EventInfo objEventInfo=null;
			
			// Info.json is read only when getCustomSponsorsmap returns false for this event;
			// otherwise objEventInfo stays null and the sponsor splash is skipped.
			if(!((ApplicationClass)getApplicationContext()).getCustomSponsorsmap(ec.getClienteventKey()))
			{
				File fileObj = new File(getFilesDir().toString() +"/" + ec.getClienteventKey(), "Info.json");
				Gson gson = new GsonBuilder().create();				
				 objEventInfo = null;
					
				 try 
				 {							
						FileReader reader = new FileReader(fileObj);
						try
						{
							objEventInfo = gson.fromJson(reader,
									EventInfo.class);
						}
						finally
						{
							closeQuietly(reader);
						}
				} catch (JsonSyntaxException e)
				{						
					e.printStackTrace();
				} catch (JsonIOException e) 
				{						 
					e.printStackTrace();
				} 
				catch (FileNotFoundException e) 
				{					
					e.printStackTrace();
				}
			}
			
			
			
			/***************** Setting Sponsors Splash Image ******************/
			String filesDir = getFilesDir().toString();
			String fileName = NetworkCheck.getSponsorsImagePath(this);
			// Splash images live in <filesDir>/<eventKey>-sponsorsplash/<name from
			// getSponsorsImagePath>; the first entry File.list returns is used, and that order is
			// unspecified.
			File sponsorfolder=new File(filesDir+"/"+ec.getClienteventKey()+"-sponsorsplash/"+fileName);
			String[] sponsorfilename=null;
			String sponsorfilepath=null;
			if(sponsorfolder.isDirectory())
			{
				sponsorfilename=sponsorfolder.list();
			}
			if(sponsorfilename!=null && sponsorfilename.length>0)
			{
				sponsorfilepath=sponsorfolder.getAbsolutePath()+"/"+sponsorfilename[0];
			}
			
			// The splash opens only when event settings ask for it and a file exists; in every
			// other case the main container opens. Both use CLEAR_TOP with SINGLE_TOP.
			if(objEventInfo !=null 
				&&objEventInfo.getSettings()!=null
				&& objEventInfo.getSettings().isDisplayEventLevelSponsorSplash()
				&&sponsorfilepath!=null	)
			{	
				Intent splashIntent = new Intent(this,CustomSplashActivity.class);
				splashIntent.putExtra("eventkey", ec.getClienteventKey());
				splashIntent.putExtra("Path", sponsorfilepath);
				splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(splashIntent);
			}
			else
			{
				Intent intent = new Intent(this,MainFragmentsContainerActivity.class);
				intent.putExtra("eventkey", ec.getClienteventKey());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			
			
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
			
		}
	}
	   
	
	@Override
	protected void onStart() 
	{	
		super.onStart();
		try 
		{
			// Analytics session tracking starts only when an app key is configured; crash
			// reporting is enabled in either case, and errors are logged.
			if(countlyAnalytics!=null && countlyAnalytics.getAppKey()!=null)
			{
				Countly.sharedInstance().onStart(this);
			}
			Countly.sharedInstance().enableCrashReporting();
		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		try 
		{
			// Mirrors onStart: the analytics session ends only when an app key is set.
			if(countlyAnalytics!=null && countlyAnalytics.getAppKey()!=null)
			{
				Countly.sharedInstance().onStop();
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
			
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the cached theme each time this screen returns to the front, so an event opened
		// next builds its own.
		Theme.ThemeObject=null;
	
	}
	
	/**
	 * Scales the banner to the screen width while keeping its aspect ratio: a 640x160 banner on a
	 * 1080-pixel-wide screen gives 160/640 = 0.25, so 1080x270. Any failure leaves the image view
	 * as it is.
	 */
	public void setTopBanner() 
	{
		try
		{
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth =  dm.widthPixels;
			screenHeight = dm.heightPixels;
			
			bannerDrawable = getResources().getDrawable(R.drawable.event_banner);
			bannerBitmapDrawable = (BitmapDrawable) bannerDrawable;
			Bitmap logoBitmap ;
			logoBitmap = bannerBitmapDrawable.getBitmap();
			logoHeight = (bannerBitmapDrawable).getBitmap().getHeight();
			logoWidth = bannerBitmapDrawable.getBitmap().getWidth();
			hMultiplier = logoHeight / logoWidth;
			
		 	wImg = screenWidth;
			hImg = screenWidth * hMultiplier;
		
			width = (int) wImg;
			height = (int) hImg;
			resizedbitmap = Bitmap.createScaledBitmap(logoBitmap, width, height, true);
		
			resizedBannerDrawable = new BitmapDrawable(getResources(), resizedbitmap);
			
			// The cast is safe because the drawable was just built from a bitmap; the image view
			// gets the scaled bitmap.
			bannerBitmapDrawable = (BitmapDrawable) resizedBannerDrawable;
			logoview = ((ImageView) findViewById(R.id.logoimage));
			logoview.setImageBitmap(resizedbitmap);
			
		}
		catch(Exception e)
		{
		}	
	}

	
	/**
	 * Fits an image inside a square of maxImageSize while keeping its ratio: 400x200 with max 100
	 * takes min(0.25, 0.5) = 0.25 and gives 100x50. An image smaller than the max on both sides is
	 * enlarged.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
			boolean filter) {
		float ratio = Math.min(maxImageSize / realImage.getWidth(),
				maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());
		
		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height,
				filter);

		return newBitmap;
	}

	
	//To check whether the user is registered in the user profile wise event list or not
	private void showNoUserRegisterDialoug() 
	{
		// Shown only in profile-wise mode when the fetched list is empty; both the success path
		// and the failure path call this method.
		if(!isUserEventListRegister ||AllEventObjectList.size() != 0)
		{
			
			return;
		}     		
		final Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);						
		try
		{
			Window window = dialog.getWindow();
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);	
		
		Button buttonOk = (Button) dialog.findViewById(R.id.dialog_ok);
		buttonOk.setText("OK");
		buttonOk.requestFocus();
		Button button_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		button_cancel.setVisibility(View.GONE);
		TextView title_textview = (TextView) dialog.findViewById(R.id.title);
		TextView message_textview = (TextView) dialog.findViewById(R.id.message);
		
		title_textview.setVisibility(View.GONE);
		message_textview.setText("You are not registered for any event. Please try later.");
		
		buttonOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Confirming removes the stored auth object, preferences and profile for the
				// current client and marks the session unauthenticated, so the next attempt must
				// sign in again.
				writeRegistrationData.deleteClientAuthObject(EventDownloadedAndDownloadActivity.this, ApplicationClass.ClientKey);
				writeRegistrationData.deleteClientPreferences(EventDownloadedAndDownloadActivity.this, ApplicationClass.ClientKey);
				writeRegistrationData.deleteClientProfileForKey(EventDownloadedAndDownloadActivity.this,  ApplicationClass.ClientKey);
				((ApplicationClass)EventDownloadedAndDownloadActivity.this.getApplicationContext()).setAuthenticatedSessionforClient(false);
				dialog.dismiss();
			}
		});		
						
		dialog.show();
			
	}

	/**
	 * Fetches the remote event list on a background thread, maps each JSON object into an
	 * EventClass, and gives the list to the remote tab in onPostExecute. A ProgressDialog is shown
	 * for the whole fetch.
	 */
	private class AsynTaskAllGettingEvents extends AsyncTask<String, Integer, String>
	{
		private ProgressDialog pd = null;
		private Context context;
		
		ArrayList<String> AllImageRelativePath = new ArrayList<String>();
		
		public AsynTaskAllGettingEvents(Context context1)
		{
			context = context1;
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage(context.getString(R.string.progressDialog_message));
			pd.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) 
		{
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... imagePath)
		{
			// Both lists are replaced before the request, so after any failure they are empty, not
			// null.
			AllEventObjectList = new ArrayList<EventClass>();			
			AllEventObjectListBackup = new ArrayList<EventClass>();
			
			try 
			{
				StringBuilder sb = new StringBuilder();
				URL url = new URL(imagePath[0]);
				
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");											
				conn.setRequestProperty("Content-length", "0");
				conn.setUseCaches(false);
				conn.setAllowUserInteraction(false);
				conn.setConnectTimeout(40000);
				conn.setReadTimeout(40000);
				try
				{
				conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);				
				conn.connect();
				
		        int status = conn.getResponseCode();
		        // Only 200 and 201 bodies are read; for any other status sb stays empty, new
		        // JSONArray("") throws, and the fetch reports failure.
		        if (status == 200 || status==HttpURLConnection.HTTP_CREATED) 
				{
					BufferedReader br;					
					
					br = new BufferedReader(new InputStreamReader(
							conn.getInputStream()));
					try
					{
					String tmp;
					while (true) 
					{
						tmp = br.readLine();
						if (tmp == null)
							break;
						tmp = tmp + "\n";	
						
						sb.append(tmp);
					}
					}
					finally
					{
						closeQuietly(br);
					}
					
				}
				
				}
				finally
				{
					// Disconnect runs in finally so the connection is released even when reading
					// fails.
					conn.disconnect();
				}
				JSONArray array = new JSONArray(sb.toString());
				
				for(int i=0;i<array.length();i++)
				{
					
					JSONObject OBJ = array.getJSONObject(i);
					// When a single event key is configured, only the matching object is kept and
					// the loop stops at the first match, ignoring case.
					if(NetworkCheck.nullCheck(ApplicationClass.EventKey))
					{
						if(OBJ.getString("CEV_ClientEventKEY").equalsIgnoreCase(ApplicationClass.EventKey))
						{
							EventClass ec = new EventClass();	
							ec.setClienteventKey(OBJ.getString("CEV_ClientEventKEY"));
							// The event is flagged as downloaded when its key appears among the
							// stored keys collected in setuptab2.
							if(EventkeyList!=null && EventkeyList.size()>0 && EventkeyList.contains(OBJ.getString("CEV_ClientEventKEY")))
							{
								ec.setDownloadedEvent(true);
							}
							else
							{
								ec.setDownloadedEvent(false);
							}
							ec.setCevClientkey(OBJ.getString("CEV_ClientKEY"));
							ec.setCEV_Code(OBJ.getString("CEV_Code"));
							ec.setCEV_Enddate(OBJ.getString("CEV_Enddate"));
							ec.setCEV_EventTypeKEY(OBJ.getString("CEV_EventTypeKEY"));
							ec.setCEV_Image(OBJ.getString("CEV_Image"));
							AllImageRelativePath.add(OBJ.getString("CEV_Image"));
				
							ec.setCEV_LongName(OBJ.getString("CEV_LongName"));
							ec.setCEV_ShortName(OBJ.getString("CEV_ShortName"));
							ec.setCEV_StartDate(OBJ.getString("CEV_StartDate"));
							ec.setDateInfo(OBJ.getString("DateInfo"));
							ec.setELO_City(OBJ.getString("ELO_City"));
							ec.setELO_Country(OBJ.getString("ELO_Country"));
							ec.setELO_State(OBJ.getString("ELO_State"));
							
							ec.setCEV_Icon(OBJ.getString("CEV_Icon"));
							ec.setCEV_Logo(OBJ.getString("CEV_Logo"));
							// getString and getBoolean throw on a missing field, so a single
							// incomplete object makes the whole fetch return null and the list is
							// discarded.
							ec.setCEV_RequireLoginFlag(OBJ.getBoolean("CEV_RequireLoginFlag"));
							// CEV_AccessCode is optional: when nullCheckWithField fails the code
							// is set to "", which the tap handler treats as no access code.
							if(NetworkCheck.nullCheckWithField(OBJ, "CEV_AccessCode"))
							{
								ec.setCEV_AccessCode(OBJ.getString("CEV_AccessCode"));
							}
							else
							{
								ec.setCEV_AccessCode("");
							}
							AllEventObjectList.add(ec);
							break;
						} 
					}
					else
					{
						EventClass ec = new EventClass();	
						ec.setClienteventKey(OBJ.getString("CEV_ClientEventKEY"));
						if(EventkeyList!=null && EventkeyList.size()>0 && EventkeyList.contains(OBJ.getString("CEV_ClientEventKEY")))
						{
							ec.setDownloadedEvent(true);
						}
						else
						{
							ec.setDownloadedEvent(false);
						}
						ec.setCevClientkey(OBJ.getString("CEV_ClientKEY"));
						ec.setCEV_Code(OBJ.getString("CEV_Code"));
						ec.setCEV_Enddate(OBJ.getString("CEV_Enddate"));
						ec.setCEV_EventTypeKEY(OBJ.getString("CEV_EventTypeKEY"));
						ec.setCEV_Image(OBJ.getString("CEV_Image"));
						AllImageRelativePath.add(OBJ.getString("CEV_Image"));
			
						ec.setCEV_LongName(OBJ.getString("CEV_LongName"));
						ec.setCEV_ShortName(OBJ.getString("CEV_ShortName"));
						ec.setCEV_StartDate(OBJ.getString("CEV_StartDate"));
						ec.setDateInfo(OBJ.getString("DateInfo"));
						ec.setELO_City(OBJ.getString("ELO_City"));
						ec.setELO_Country(OBJ.getString("ELO_Country"));
						ec.setELO_State(OBJ.getString("ELO_State"));
						
						ec.setCEV_Icon(OBJ.getString("CEV_Icon"));
						ec.setCEV_Logo(OBJ.getString("CEV_Logo"));
						ec.setCEV_RequireLoginFlag(OBJ.getBoolean("CEV_RequireLoginFlag"));
						if(NetworkCheck.nullCheckWithField(OBJ, "CEV_AccessCode"))
						{
							ec.setCEV_AccessCode(OBJ.getString("CEV_AccessCode"));
						}
						else
						{
							ec.setCEV_AccessCode("");
						}
						// The start date is parsed the same way as in setUpTab1, so both lists use
						// the same sort value.
						if(OBJ.getString("CEV_StartDate").contains("-"))
						{
							ec.setStartDateMilliSecond(getDateMilliSecond("-",OBJ.getString("CEV_StartDate"),"EEEE, MMMM dd"));
						}
						else
						{
							ec.setStartDateMilliSecond(getDateMilliSecond("+",OBJ.getString("CEV_StartDate"),"EEEE, MMMM dd")); 	
						}
														
						AllEventObjectList.add(ec);
					}
					
				}
             
			} 
			catch (Exception e) 
			{
				// Any failure in the request or in parsing gives null, which onPostExecute shows
				// as a timeout or the "not registered" dialog.
				return null;
			}
			
			
			
			return "ok";
		}

		@Override
		protected void onPostExecute(String results) 
		{
			super.onPostExecute(results);
			
			if (null != context) 
			{
				
				// The progress dialog is closed before results are shown, whether or not the fetch
				// succeeded.
				if(null != pd && pd.isShowing())
					pd.dismiss();
				
				if(results != null)
				{
					// The backup list is filled only on success, so clearSearchBox can restore the
					// unfiltered list.
					AllEventObjectListBackup.addAll(AllEventObjectList);
					
					DownloadEventListadapter = new EventListCustomAdapter(context, AllEventObjectList, metrics);
					list_of_download_events.setAdapter(DownloadEventListadapter);
					addSearchTOEditText(AllEventObjectList,"tab2");// Search in tab2
					// Called on every success; it returns at once unless profile-wise mode is on
					// and no events came back.
					showNoUserRegisterDialoug();
					
				}
				else
				{
					// In profile-wise mode a failed fetch, including the empty-URL case from
					// setuptab2, shows the "not registered" dialog instead of a timeout message.
					if(isUserEventListRegister)
					{
						showNoUserRegisterDialoug();
					}
					else
					{
						if(null != pd)
							pd.dismiss();
						
						String title = AppRes.getValue("APP.ConnectionTimeOutTitle", "Alert");
						String message = AppRes.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again.");						
						showMessage(title + "\n" + message);
					}
				}
			}
		}
	}
/**
 * Clears the search text and restores the remote list from its backup, but only while no fetch is
 * running. Any failure, such as no remote adapter yet, is logged, and the keyboard is hidden
 * afterwards.
 */
public void clearSearchBox(View v)
{
	EditText Search = (EditText) findViewById(R.id.GlobalSearch);
	// Setting empty text also fires the current watcher, which rebuilds the adapter of the tab it
	// belongs to from that tab's full list.
	Search.setText("");
	
	
		try 
		{
			if(AsynTaskAllGettingEventsObj==null || AsynTaskAllGettingEventsObj.getStatus() == AsyncTask.Status.FINISHED)
			{
				AllEventObjectList.clear();
				AllEventObjectList.addAll(AllEventObjectListBackup);
			}
			DownloadEventListadapter.notifyDataSetChanged();
		} 
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	
	hideKeyboard();
}


	/**
	 * Attaches the single search watcher for a tab; EvetList is the tab's full list, so each
	 * filter starts from all events and not from the last filtered result.
	 */
	private void addSearchTOEditText(final ArrayList<EventClass> EvetList, final String tab) 
	{
		final EditText Search = (EditText) findViewById(R.id.GlobalSearch);
		// Removing the old watcher keeps only one tab's filter active; otherwise each keystroke
		// would also rebuild the other tab's adapter.
		if(searchWatcher!=null)
		{
			Search.removeTextChangedListener(searchWatcher);
		}
		Search.addTextChangedListener(searchWatcher = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				final ImageButton imgClearSearchBoxObj=(ImageButton)findViewById(R.id.clearButtion);

				// The clear button hides whenever the box is empty; only onTextChanged shows it
				// again.
				if(Search.getText().toString().equals(""))
				{
					imgClearSearchBoxObj.setVisibility(View.GONE);
				}
			}	

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				final ImageButton imgClearSearchBoxObj=(ImageButton)findViewById(R.id.clearButtion);

				if(Search.getText().toString().equals(""))
				{
					imgClearSearchBoxObj.setVisibility(View.GONE);
				}
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				final ImageButton imgClearSearchBoxObj=(ImageButton)findViewById(R.id.clearButtion);

				// The tab tag picks which filter runs; the only difference between the branches is
				// whether the clear button shows.
				if(tab.equals("tab2"))
				{

					if(Search.getText().toString().equals(""))
					{
						imgClearSearchBoxObj.setVisibility(View.GONE);
						getSearchedListTab2(EvetList, Search.getText().toString());
					}
					else
					{
						imgClearSearchBoxObj.setVisibility(View.VISIBLE);
						getSearchedListTab2(EvetList, Search.getText().toString());
					}

				}

				else if(tab.equals("tab1"))
				{
					if(Search.getText().toString().equals(""))
					{
						imgClearSearchBoxObj.setVisibility(View.GONE);
						getSearchedListTab1(EvetList, Search.getText().toString());
					}
					else
					{
						imgClearSearchBoxObj.setVisibility(View.VISIBLE);
						getSearchedListTab1(EvetList, Search.getText().toString());
					}

				}
			}
		});	
		
	}
	
	public void hideKeyboard() {
		try
		{
			View view = getCurrentFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; when nothing has focus,
				// getCurrentFocus is null and the exception is swallowed.
				imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
		catch(Exception e)
		{
			
		}
		
	}
	
	/**
	 * Case-insensitive substring match on the trimmed long name: " Expo " matches "Spring EXPO
	 * Week", and an empty query matches every event. A new adapter is set on each call.
	 */
	public void getSearchedListTab1(ArrayList<EventClass> EvetList,String data)
	{
		ArrayList<EventClass> searchedListtab1= new ArrayList<EventClass>();
		
		for (int i = 0; i < EvetList.size(); i++) 
		{
			
			
			EventClass ref = EvetList.get(i);
			if((ref.getCEV_LongName().toString().trim()).toLowerCase().contains(data.trim().toLowerCase()))
			{
				searchedListtab1.add(ref);
			}
		}
		
		DownloadedEventListAdapter = new EventListDownloadCustomAdapterHorizontalLayout(this, searchedListtab1, metrics,AppRes);
		list_of_downloaded_events.setAdapter(DownloadedEventListAdapter);
		
		
		
	}
	
	/**
	 * Same filter as the stored tab, but it replaces the remote-tab adapter that the download
	 * click handler reads items from.
	 */
	public void getSearchedListTab2(ArrayList<EventClass> EvetList,String data)
	{
		ArrayList<EventClass> searchedListtab2= new ArrayList<EventClass>();
		searchedListtab2.clear();
		
		for (int i = 0; i < EvetList.size(); i++) 
		{	
			
			EventClass ref = EvetList.get(i);
			if((ref.getCEV_LongName().toString().trim()).toLowerCase().contains(data.trim().toLowerCase()))
			{
				searchedListtab2.add(ref);
			}
		}
		
		DownloadEventListadapter = new EventListCustomAdapter(this, searchedListtab2, metrics);
		list_of_download_events.setAdapter(DownloadEventListadapter);
		
		
	}
	
		   
	@Override
	public void onConfigurationChanged(Configuration arg0) {
		super.onConfigurationChanged(arg0);
		// Phones are locked to portrait whenever the configuration changes; tablets keep free
		// rotation.
		writeRegistrationData rd = new writeRegistrationData();

		if(!rd.isTablet(this))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
