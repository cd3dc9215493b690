/*
 * Hosts a step-by-step matchmaking wizard. On creation it copies the current event's row from the
 * local "Event" table into the application object. If both network checks pass, it chains three
 * background downloads (interests, products, matchmaking settings), each started from the previous
 * task's onPostExecute and all sharing one progress dialog. The settings response decides which
 * steps exist: each enabled step appends a StepIndicator to stepList and a fragment to screenList
 * at the same index, so the two lists stay parallel. currentSelectedPosFromStepIndicater is the
 * shared cursor; Next/Prev ask the registered step to save, and listener then moves the cursor,
 * swaps the fragment and redraws the strip and buttons.
 */
package com.pelnemex.eventapp.matchmaking;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

public class MatchMakingContainerActivity extends FragmentActivity
{

	/**
	 * Taken from the "fromMenuClick" extra and stays false when it is absent. When true, the
	 * edit-profile and settings steps are dropped, and Prev stays visible on the first step.
	 */
	boolean fromMenu = false;
	/**
	 * Raw interest response body, written by DownloadInterestListAsyncTask on its background
	 * thread; it is an empty string before the task runs and also after a failed request.
	 */
	String intrestResult="";
	String productResult="";
	public MatchMakingStepIndicatorActionInterface getStepIndicatorActionInterface() {
		return stepIndicatorActionInterface;
	}
	public void setStepIndicatorActionInterface(
			MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface) {
		this.stepIndicatorActionInterface = stepIndicatorActionInterface;
	}
	/**
	 * Callback of the step being shown. While it is null, the Next and Prev buttons do nothing.
	 */
	MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface=null;
	ApplicationResource AppRes=null;
	/**
	 * Parallel to screenList: index i in both lists describes the same wizard step, and the
	 * navigation code indexes them with the same cursor.
	 */
	public ArrayList<StepIndicator> stepList = new ArrayList<MatchMakingContainerActivity.StepIndicator>();
	public ArrayList<Fragment> screenList = new ArrayList<Fragment>();
	HorizontalScrollView horizontalScrollView=null;
	/**
	 * Parsed settings response; stays null until DownloadMatchMakingSettingsAsyncTask parses a
	 * non-empty body.
	 */
	public com.pelnemex.eventapp.models.MatchMakingSettings matchMakingSettings=null;
	/**
	 * Both network flags must be true for the download chain, and so the wizard, to be built.
	 */
	boolean network_no_wifi;
	boolean network_no_wifi_Available;

	String EventKey=null;

	Gson gson=null;
	GsonBuilder gsonBuilder=null;

	Theme theme=null;
	/**
	 * Zero-based index into stepList and screenList of the step on screen, changed by listener and
	 * by taps on the indicator strip.
	 */
	public int currentSelectedPosFromStepIndicater= 0;
	Button btnNext=null;
	Button btnPrev=null;

	TextView txtMatchMakingTitle =null;


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before DatabaseManager.getInstance() is used below.
		DatabaseManager.initializeInstance(this);

		setContentView(R.layout.match_making_container_screen);

		horizontalScrollView= (HorizontalScrollView) findViewById(R.id.hsvStepIndicator);
		gsonBuilder=new GsonBuilder();
		gson	=gsonBuilder.create();
		AppRes	=ApplicationResource.getInstance(this.getApplicationContext());
		network_no_wifi         = NetworkCheck.checkNetworkConnection(getApplicationContext());
        network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
        // EventKey feeds the local query below and every download URL, so it is resolved first.
        EventKey = ((ApplicationClass) this.getApplication()).getCurrentEventKey();
		//no current event key: fall back to the default one
		if (EventKey == null) {
			EventKey = ApplicationClass.EventKey;
			((ApplicationClass) this.getApplication()).setCurrentEventKey(EventKey);
		}
		theme=Theme.getInstance(this, EventKey);
		Bundle bundle=getIntent().getExtras();

		if(bundle.containsKey("fromMenuClick")){
			fromMenu=	bundle.getBoolean("fromMenuClick",false);
		}


			// Any exception in this block is printed and skipped, leaving the application's
			// current event object unchanged.
			SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
			try {
					
					Cursor contactCursor = database.query("Event",
							new String[] { "CEV_ClientEventKEY",
									"CEV_Logo", "CEV_LongName", "DateInfo",
									"ELO_City", "ELO_Country", "ELO_State",
									"ServerDateTime", "CEV_RequireLoginFlag" },
							"CEV_ClientEventKEY=?", new String[] { EventKey },
							null, null, null);
					
					contactCursor.moveToFirst();
					EventClass eventdetail = new EventClass();
					// The cursor is not advanced inside the loop, so every pass reads the row
					// reached by moveToFirst. With zero matching rows the loop is skipped and an
					// empty EventClass is still stored.
					for (int i = 0; i < contactCursor.getCount(); i++) {

						eventdetail.setClienteventKey(contactCursor.getString(0));
						eventdetail.setCEV_LongName(contactCursor.getString(2));
						eventdetail.setDateInfo(contactCursor.getString(3));
						eventdetail.setELO_City(contactCursor.getString(4));
						eventdetail.setELO_Country(contactCursor.getString(5));
						eventdetail.setELO_State(contactCursor.getString(6));
						eventdetail.setServerDateTime(contactCursor.getString(7));
						eventdetail.setCEV_RequireLoginFlag(Boolean.parseBoolean(contactCursor.getString(8)));

						String tempUsrKey = writeRegistrationData.getUserProfileKEY(this, ApplicationClass.ClientKey);
						// The profile key is set only when NetworkCheck.nullCheck accepts it.
						if (NetworkCheck.nullCheck(tempUsrKey)) {
							eventdetail.setUserProfileKey(tempUsrKey);
						}

						String tempLogoString = contactCursor.getString(1);
						// Backslashes in the logo path become forward slashes, e.g. "img\logo.png"
						// turns into "img/logo.png". A path without them, or a null one, is stored
						// unchanged.
						if (tempLogoString != null && tempLogoString.contains("\\")) {
							tempLogoString = tempLogoString.replace("\\", "/");
							eventdetail.setCEV_Logo(tempLogoString);
						} else {
							eventdetail.setCEV_Logo(tempLogoString);
						}
					
					}
					contactCursor.close();
					// Pairs with openDatabase above; it is reached only when the query and loop
					// finish without throwing.
					DatabaseManager.getInstance().closeDatabase();
					ApplicationClass classApp = (ApplicationClass) MatchMakingContainerActivity.this.getApplication();
					classApp.setCurrentEventKey(EventKey);
					classApp.setEc(eventdetail);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		
		if(network_no_wifi && network_no_wifi_Available){
		// Passing a null dialog makes the first task create one, which is then handed down the
		// chain.
		new DownloadInterestListAsyncTask(MatchMakingContainerActivity.this, null).execute();
		}else{
			// Without network the chain never starts, so stepList and screenList stay empty and
			// only this centered toast appears.
			Toast t=Toast.makeText(MatchMakingContainerActivity.this, AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
		txtMatchMakingTitle=(TextView) findViewById(R.id.txtMatchMakingTitle);

		
		btnNext=(Button) findViewById(R.id.btnNext);
		btnPrev=(Button) findViewById(R.id.btnPrev);

		txtMatchMakingTitle.setBackgroundColor(theme.getHeaderBackColor());

		btnNext.setBackgroundColor(theme.getHeaderBackColor());
		btnPrev.setBackgroundColor(theme.getHeaderBackColor());		
		
		// Next only asks the current step to save with isMoveUp false. Moving forward happens
		// later, when the step reports back through listener.
		btnNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if(stepIndicatorActionInterface!=null){
					stepIndicatorActionInterface.save(listener,false);
				}
			}
		});	
		// Prev does the same with isMoveUp true, so a step can still refuse to go back by
		// reporting false.
		btnPrev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if(stepIndicatorActionInterface!=null){
					stepIndicatorActionInterface.save(listener,true);
				}
			}
		});	
	
	}
	
	/**
	 * Receives the save result from the current step. On false it only shows a toast with the
	 * index and leaves all state alone. On success it moves forward or back one step. The fragment
	 * flag passed is true only when the target step was never opened (state 0).
	 */
	MatchMakingAsyncTaskCompleteHandler listener=new MatchMakingAsyncTaskCompleteHandler() {
		
		@Override
		public void taskComplete(boolean result, boolean isMoveUp) {
			if(result){
				if(!isMoveUp){
					// On the last step a successful Next changes nothing.
					if(currentSelectedPosFromStepIndicater<screenList.size()-1){
						currentSelectedPosFromStepIndicater++;
						if(stepList.get(currentSelectedPosFromStepIndicater).getState()==0){
							pushFragment(screenList.get(currentSelectedPosFromStepIndicater), true);
						}
						else{
							pushFragment(screenList.get(currentSelectedPosFromStepIndicater), false);
						}
						// Example with three steps, moving from index 0 to 1: states [1,0,0]
						// become [2,1,0].
						stepList.get(currentSelectedPosFromStepIndicater-1).setState(2);
						stepList.get(currentSelectedPosFromStepIndicater).setState(1);
						loadStepIndicator(stepList);

					}	
				}else{
					//for move back direction
					if(currentSelectedPosFromStepIndicater==0){
						// Going back from the first step closes the activity instead of moving the
						// cursor.
						finish();
					}
					else{
						currentSelectedPosFromStepIndicater--;
						Fragment f=screenList.get(currentSelectedPosFromStepIndicater);
						pushFragment(f, false);
						if(currentSelectedPosFromStepIndicater>=0 && currentSelectedPosFromStepIndicater<screenList.size()){
							stepList.get(currentSelectedPosFromStepIndicater).setState(1);
							// Example: stepping back from index 2 to 1 turns [2,2,1] into [2,1,2].
							// The step left behind counts as completed and stays tappable in the
							// strip.
							if(stepList.get(currentSelectedPosFromStepIndicater+1).getState()==1){	
								stepList.get(currentSelectedPosFromStepIndicater+1).setState(2);
							}
						}
						loadStepIndicator(stepList);
					}
				}

			}else{
				new Toast(getApplicationContext());
				Toast.makeText(getApplicationContext(), "False return"+currentSelectedPosFromStepIndicater, Toast.LENGTH_LONG).show();
			}

		}
	};
	/**
	 * Rebuilds the whole strip on every call, first removing the old views and then inflating one
	 * item per step, and then refreshes the bottom buttons. The state of each step picks its
	 * colours. The step in state 1 also sets the screen title.
	 */
	public void loadStepIndicator(final ArrayList<StepIndicator> stepList)
	{

		horizontalScrollView.removeAllViews();
		LinearLayout parent=new LinearLayout(this);
		LinearLayout.LayoutParams lparams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		lparams.gravity=Gravity.CENTER;
		//left,top,right,bottom
		lparams.setMargins(30, 0, 30, 0);
		parent.setLayoutParams(lparams);
		parent.setOrientation(LinearLayout.HORIZONTAL);
		
		for(int i=0;i<stepList.size();i++){
	
			LayoutInflater inflater = getLayoutInflater();

			View view = inflater.inflate(R.layout.step_indicator_item, null);
			final StepIndicator step=stepList.get(i);
			TextView txtStateNumber=(TextView) view.findViewById(R.id.txtStateNumber);
			// The tag holds stateNumber, which equals the step's index in stepList because steps
			// are numbered in insertion order. The click handler parses it back into an index.
			txtStateNumber.setTag(step.getStateNumber());
			txtStateNumber.setText(step.getStateNumbertoDisplay());
			txtStateNumber.setClickable(true);
			txtStateNumber.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v)
				{
					int selectedViewTag=Integer.parseInt( v.getTag().toString());
					// A tap acts only on a step already reached (state not 0) that is not the
					// current one. The step being left becomes 2 whatever its old state. Example:
					// at index 2 with [2,2,1], tapping the second number gives [2,1,2] and cursor
					// 1.
					if(selectedViewTag<=stepList.size() && stepList.get(selectedViewTag).getState()!=0 && 
							selectedViewTag!=currentSelectedPosFromStepIndicater){
				
						stepList.get(selectedViewTag).setState(1);
						stepList.get(currentSelectedPosFromStepIndicater).setState(2);
						currentSelectedPosFromStepIndicater=selectedViewTag;
						Fragment f=screenList.get(selectedViewTag);
						pushFragment(f, false);
						loadStepIndicator(stepList);
					}
				}
			});

			TextView txtStateName=(TextView) view.findViewById(R.id.txtStateName);
			txtStateName.setTag(step.getStateNumber());
			txtStateName.setText(step.getName());
			TextView rightLine=(TextView) view.findViewById(R.id.rightLine);
			TextView leftLine=(TextView) view.findViewById(R.id.leftLine);
			leftLine.setVisibility(View.VISIBLE);
			rightLine.setVisibility(View.VISIBLE);

			//for first
			if(i==0){
				// Connector lines join neighbouring items: the first item hides its left line and
				// the last item hides its right line.
				leftLine.setVisibility(View.INVISIBLE);
			}
			//for last
			else if(i==stepList.size()-1){
				rightLine.setVisibility(View.INVISIBLE);
			}

			// The cast requires the step_indicator_item number background to be a
			// GradientDrawable. State 0 greys out both number and name.
			if(step.getState()==0){
				((GradientDrawable) txtStateNumber.getBackground()).setColor(Color.parseColor("#cccccc"));
				txtStateName.setTextColor(Color.parseColor("#cccccc"));				
			}
			else if(step.getState()==1){
				((GradientDrawable) txtStateNumber.getBackground()).setColor(Color.parseColor("#31add3"));
				txtStateName.setTextColor(Color.parseColor("#31add3"));			
				// Only the step in state 1 writes the header title, so the title follows the
				// cursor on each redraw.
				txtMatchMakingTitle.setText(step.getName());			
			}
			else{
				((GradientDrawable) txtStateNumber.getBackground()).setColor(Color.parseColor("#0ebebb"));
				txtStateName.setTextColor(Color.parseColor("#cccccc"));				
			}
			parent.addView(view);

		}
		horizontalScrollView.addView(parent);
		dispalyBottomButtons();
	}

	
	/**
	 * Gives Prev 80-pixel side margins when it is the only bottom button, on the final step, and
	 * zero margins otherwise. The values are raw pixels, not dp.
	 */
	public void setMarginToBtnPrev(boolean prevToDisplay){
	
		//left,top,right,bottom
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) btnPrev.getLayoutParams();
		if(prevToDisplay){
			lp.setMargins(80, 0, 80, 0);	
		}else{
			lp.setMargins(0, 0, 0, 0);				
		}
		
		btnPrev.setLayoutParams(lp);
		btnPrev.invalidate();
	}
	/**
	 * Resets the Prev margin, then sets button visibility from the cursor and the fragment type at
	 * that index. Later blocks override earlier ones, and the last block treats the final step at
	 * any index. Example: from the menu with interest, product and final steps, index 2 holds
	 * MatchMakingFinal, so Prev shows with margins and Next is hidden.
	 */
	public void dispalyBottomButtons(){
		setMarginToBtnPrev(false);
		if(currentSelectedPosFromStepIndicater==0 && screenList.size()>0){
			// On the first step Prev appears only when opened from the menu. A successful Prev
			// there finishes the activity.
			if(fromMenu==true){
				btnPrev.setVisibility(View.VISIBLE);
			}else{
				btnPrev.setVisibility(View.GONE);				
			}
			btnNext.setVisibility(View.VISIBLE);

			if(screenList.get(0) instanceof MatchMakingSettings){
				if(fromMenu==true){
					btnPrev.setVisibility(View.VISIBLE);
				}else{
					btnPrev.setVisibility(View.GONE);				
				}
				btnNext.setVisibility(View.VISIBLE);
			}
			else if(screenList.get(0) instanceof MatchMakingFinal){		
				btnPrev.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.GONE);
				setMarginToBtnPrev(true);
			}


		}
		if(currentSelectedPosFromStepIndicater==1 && screenList.size()>1){
			if(screenList.get(1) instanceof MatchMakingInterestList){
				btnPrev.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.VISIBLE);
			}else if(screenList.get(1) instanceof MatchMakingProductList){
				btnPrev.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.VISIBLE);

			}
			else if(screenList.get(1) instanceof MatchMakingSettings){
				if(fromMenu==true){
					btnPrev.setVisibility(View.VISIBLE);
				}else{
					btnPrev.setVisibility(View.GONE);				
				}
				btnNext.setVisibility(View.VISIBLE);
			}
			else if(screenList.get(1) instanceof MatchMakingFinal){		
				btnPrev.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.GONE);
				setMarginToBtnPrev(true);
			}
		}
		if(currentSelectedPosFromStepIndicater==2 && screenList.size()>2){
			if(screenList.get(2) instanceof MatchMakingProductList){
				btnPrev.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.VISIBLE);
			}
			else if(screenList.get(2) instanceof MatchMakingSettings){
				btnPrev.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.VISIBLE);
			}
			else if(screenList.get(2) instanceof MatchMakingFinal){		
				btnPrev.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.GONE);
				setMarginToBtnPrev(true);
			}
		}
		if(currentSelectedPosFromStepIndicater==3 && screenList.size()>3){
			
			if(screenList.get(3) instanceof MatchMakingSettings){
				btnPrev.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.VISIBLE);
			}
			else if(screenList.get(3) instanceof MatchMakingFinal){		
				btnPrev.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.GONE);
				setMarginToBtnPrev(true);
			}
		}
	
		// This block indexes with stepList.size()-1, which matches the cursor only while both
		// lists have the same length.
		if(currentSelectedPosFromStepIndicater==(screenList.size()-1)){
			
			if(screenList.get(stepList.size()-1) instanceof MatchMakingFinal){		
				btnPrev.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.GONE);
				setMarginToBtnPrev(true);
			}

		}
	}
	/**
	 * Replaces whatever is in the fragment container. commitAllowingStateLoss lets the transaction
	 * go through even after the activity has saved its state, as can happen when this runs from
	 * onPostExecute.
	 */
	public void pushFragment(Fragment fragment, boolean animationReq){
		FrameLayout frameLayout=(FrameLayout) findViewById(R.id.layoutMatchMakingFragmentContainer);
		FragmentTransaction ft=null;
		FragmentManager fm=null;

		fm=getSupportFragmentManager(); 
		ft=fm.beginTransaction();
		
		ft.replace(R.id.layoutMatchMakingFragmentContainer, fragment);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * Display data for one wizard step. stateNumber is the zero-based index as text, used as the
	 * view tag, while stateNumbertoDisplay is the one-based label drawn in the circle.
	 */
	public class StepIndicator{
		String name			=	"";
		String description 	=	"";
		int state			=	0;//0-non clickable,1=clicked,2=completed
		String stateNumber	=	"";
		String stateNumbertoDisplay	=	"";
		
		public String getName()
		{
			return name;
		}
		public void setName(String name)
		{
			this.name = name;
		}
		public int getState()
		{
			return state;
		}
		public void setState(int state)
		{
			this.state = state;
		}
		public String getStateNumber()
		{
			return stateNumber;
		}
		public void setStateNumber(String stateNumber)
		{
			this.stateNumber = stateNumber;
		}
		public String getDescription()
		{
			return description;
		}
		public void setDescription(String description)
		{
			this.description = description;
		}
		public String getStateNumbertoDisplay()
		{
			return stateNumbertoDisplay;
		}
		public void setStateNumbertoDisplay(String stateNumbertoDisplay)
		{
			this.stateNumbertoDisplay = stateNumbertoDisplay;
		}

	}

	/**
	 * Blocking GET that sends ApplicationClass.BasicAuth as the Authorization header and returns
	 * the body. Only 200 and 201 responses are read. Any other status or any caught exception
	 * yields an empty string, never null. Because it blocks on the network, callers run it inside
	 * doInBackground.
	 */
	public String readJSONFeed(String URL) {
		StringBuilder stringBuilder = new StringBuilder();
		HttpURLConnection httpUrlConnection = null;
		try {
	
			httpUrlConnection = (HttpURLConnection) new URL(URL).openConnection();
			httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.setRequestProperty("Content-length", "0");
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setAllowUserInteraction(false);
            httpUrlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            httpUrlConnection.connect();           
            int responseCode = httpUrlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED ) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    String  line;
                    // readLine drops line breaks, so a multi-line body is returned joined into one
                    // line.
                    while ((line=reader.readLine()) != null) {
                    	stringBuilder.append(line);
                    }
            }
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
            if (httpUrlConnection != null) {
            	httpUrlConnection.disconnect();
            }
	    }
        return stringBuilder.toString();
    }
	/**
	 * First link of the download chain. Its onPostExecute always starts the product download,
	 * whatever the result.
	 */
	public class DownloadInterestListAsyncTask extends AsyncTask<String, Void, String> {
		Context c;
		ProgressDialog pb = null;

		public DownloadInterestListAsyncTask(Context c, ProgressDialog pb) {
			super();
			this.c = c;
			this.pb = pb;
		}

		@Override

		protected void onPreExecute() {
			super.onPreExecute();

			// A dialog is created only when none was passed in, so one dialog spans all three
			// tasks. Only the settings task cancels it.
			if (pb == null) {
				pb = new ProgressDialog(c);
				pb.setCancelable(false);
				pb.setTitle("Please wait...");
				pb.show();
			}
		}
		@Override
		protected String doInBackground(String... params)
		{

			// Parameters are appended straight onto getInterestUrl, so that base must already end
			// where a query parameter can begin.
			String interestFeed = ApplicationClass.getInterestUrl  + "EventKey=" + EventKey + "&" + "UserProfileKey=" + writeRegistrationData.getUserProfileKEY(MatchMakingContainerActivity.this, ApplicationClass.ClientKey);

			String result=readJSONFeed(interestFeed);
			intrestResult=result;
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The chain continues even when the interest response is empty. result is never null
			// here, since readJSONFeed always returns a string.
			new DownloadProductListAsyncTask(c,pb).execute();
			Log.d("RESULT..... ", result);
		}
	}
	public class DownloadProductListAsyncTask extends AsyncTask<String, Void, String> {
		Context c;
		ProgressDialog pb = null;

		public DownloadProductListAsyncTask(Context c, ProgressDialog pb) {
			super();
			this.c = c;
			this.pb = pb;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if (pb == null) {
				pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
				pb.setCancelable(false);
				pb.setTitle("Please wait...");
				pb.show();

			}
		}

		@Override
		protected String doInBackground(String... params)
		{
			// c is the activity passed down from the first task, so the same profile key lookup
			// applies.
			String productFeed = ApplicationClass.getProductUrl + "EventKey=" + EventKey + "&" + "UserProfileKey=" + writeRegistrationData.getUserProfileKEY(c, ApplicationClass.ClientKey);

			String result=readJSONFeed(productFeed);
			productResult=result;
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			
			// Hands the same dialog to the last task, which dismisses it.
			new DownloadMatchMakingSettingsAsyncTask(c, pb).execute();
		}
	}
	
	
	
	public class DownloadMatchMakingSettingsAsyncTask extends AsyncTask<String, Void, String>
	{
		Context c;
		ProgressDialog pb = null;

		public DownloadMatchMakingSettingsAsyncTask(Context c, ProgressDialog progressBar) {
			super();
			this.c = c;
			this.pb = progressBar;
		}

		@Override	
		protected void onPreExecute() {
			super.onPreExecute();

			if (pb == null) {
				pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
				pb.setCancelable(false);
				pb.setTitle("Please wait...");
				pb.show();

			}
		}

		@Override
		protected String doInBackground(String... params)
		{
			// The settings URL takes the event key appended directly, with no parameter name.
			String url = ApplicationClass.getMatchMakingSettingsUrl + EventKey;
			String result=readJSONFeed(url);
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The dialog is dismissed before parsing, so it goes away even when parsing fails or
			// the response reports no success.
			if (pb != null) {
				pb.cancel();
			}
			try{
				if (result != null && result.length() > 0)
				{
					matchMakingSettings	= gson.fromJson(result, com.pelnemex.eventapp.models.MatchMakingSettings.class);
					if (matchMakingSettings.getResult().isSuccess())
					{
						
						// Clearing keeps repeated runs from duplicating indicator entries.
						stepList.clear();
						
						//it will be true if its called from menu
						if(fromMenu){
							matchMakingSettings.getSettings().setDisplayEditProfile(false);
							matchMakingSettings.getSettings().setDisplaySetting(false);
						}
                        // i counts steps added so far, so stateNumber gets the index and the
                        // display label gets the index plus one. Example: edit profile off, the
                        // other three on, gives interest "0"/"1", product "1"/"2", complete
                        // "2"/"3".
                        int i=0;
                        if(matchMakingSettings.getSettings().isDisplayEditProfile()){
                        	StepIndicator step=new StepIndicator();
                        	step.setName(matchMakingSettings.getSettings().getEditProfileTitle());
                        	step.setDescription(matchMakingSettings.getSettings().getEditProfileDescription());
                        	step.setState(0);
                        	step.setStateNumber(0+"");
                        	step.setStateNumbertoDisplay((i+1)+"");
                        	stepList.add(step);
                        	Fragment f=(Fragment)new MatchMakingEditProfile();
                        	Bundle bundle=new Bundle();
                        	// Tells the edit-profile fragment it was opened inside this wizard.
                        	bundle.putBoolean("FromMatchMaking", true);
                        	f.setArguments(bundle);
                        	screenList.add(f);
                        	i=1;
                        }
                        if(matchMakingSettings.getSettings().isDisplayInterestTopic()){
                        	StepIndicator step=new StepIndicator();
                        	step.setName(matchMakingSettings.getSettings().getInterestTopicTitle());
                        	step.setDescription(matchMakingSettings.getSettings().getInterestTopicDescription());
                        	step.setState(0);
                        	step.setStateNumber(""+i);
                        	i++;
                        	step.setStateNumbertoDisplay(""+i);
                        	stepList.add(step);
                        	screenList.add(new MatchMakingInterestList());
                        }
                        if(matchMakingSettings.getSettings().isDisplayProductService()){
                        	StepIndicator step=new StepIndicator();
                        	step.setName(matchMakingSettings.getSettings().getProductServiceTitle());
                        	step.setDescription(matchMakingSettings.getSettings().getProductServiceDescription());
                        	step.setState(0);
                        	step.setStateNumber(""+i);
                        	i++;
                        	step.setStateNumbertoDisplay(""+i);
                        	stepList.add(step);
                        	screenList.add(new MatchMakingProductList());
                        }
                  
                        if(matchMakingSettings.getSettings().isDisplaySetting()){
                        	StepIndicator step=new StepIndicator();
                        	step.setName(matchMakingSettings.getSettings().getSettingTitle());
                        	step.setDescription(matchMakingSettings.getSettings().getSettingDescription());
                        	step.setState(0);
                        	step.setStateNumber(""+i);
                        	i++;
                        	step.setStateNumbertoDisplay(""+i);
                        	stepList.add(step);
                        	screenList.add(new MatchMakingSettings());
                        }
                        if(matchMakingSettings.getSettings().isDisplayComplete()){
                        	StepIndicator step=new StepIndicator();
                        	step.setName(matchMakingSettings.getSettings().getCompleteTitle());
                        	step.setDescription(matchMakingSettings.getSettings().getCompleteDescription());
                        	step.setState(0);
                        	step.setStateNumber(""+i);
                        	// The complete step is always added last, so when enabled it becomes
                        	// the final index that dispalyBottomButtons checks for
                        	// MatchMakingFinal.
                        	step.setStateNumbertoDisplay(""+(i+1));
                        	stepList.add(step);
                        	screenList.add(new MatchMakingFinal());
                        }
                        
                        //select and show the first step
                        try {
							// Opens the first step as current. Any exception here is swallowed,
							// and the strip is still drawn below.
							if(screenList.size()>0){
								stepList.get(0).setState(1);
								pushFragment(screenList.get(0), true);
							}
						} catch (Exception e) {
							
						}
                        // Runs even when no step is enabled, which leaves an empty strip and the
                        // default button layout.
                        loadStepIndicator(stepList);

					}
				}
			}
			catch(JsonSyntaxException e){
				e.printStackTrace();
			}
			catch(JsonIOException e){
				e.printStackTrace();
			}

		}
	}
	/**
	 * Runs only for configuration changes the manifest lets the activity handle itself. Phones are
	 * then locked to portrait, and tablets keep their orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newconfig) {

		super.onConfigurationChanged(newconfig);
		new writeRegistrationData();
		if (writeRegistrationData.isTablet(this)) {
		   // tablet is in landscape or portrait mode
		} else {
		    // phone is in landscape or portrait mode
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

}
