/*
 * Shows an event's activity feed: what opted-in users have done in the event, such as downloads,
 * profile visits, favourites, check-ins, tweets, surveys and polls, each row with the user's
 * thumbnail, name plus a phrase, and the entry's age. onCreate reads the event key and title from
 * the intent extras, themes the header, binds PlayListCustomAdapter over FeedsList and, when a
 * network is available, runs showFeedstask. The task reads which activity types the event enables
 * for feeds, then each opted-in user's activity rows, and passes Fedder rows to the UI thread,
 * which appends them to FeedsList and refreshes the list. Tapping a favourite or check-in row
 * opens the matching detail screen, and a sponsor banner cycles along the top.
 */
package com.pelnemex.eventapp.photoshare;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.AgendaInfoDateWiseList;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ContextMenuActivity;
import com.pelnemex.eventapp.eventpediabetaModule.ExhibitorInfo;
import com.pelnemex.eventapp.eventpediabetaModule.MeetingCaddieBaseActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SlideoutActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SponsersInfo;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.PresenterInfo;
import com.pelnemex.eventapp.utils.ImageLoaderForListWithQueue;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityFeedsActivity extends MeetingCaddieBaseActivity {

	/**
	 * Backing list of the feed; the adapter is built on this same ArrayList, so rows appended here
	 * show up once notifyDataSetChanged runs.
	 */
	ArrayList<Fedder> FeedsList = new ArrayList<Fedder>();
	PlayListCustomAdapter feedAdapter = null;
	/**
	 * Sponsor keys, read by index in step with itemsArray: the banner click opens the key at
	 * ImagePos, so entry i here must belong to image i there.
	 */
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Sponsor banner image file names, resolved against the app's files directory by the banner
	 * runnable.
	 */
	private ArrayList<String> itemsArray = null;
	/**
	 * Index of the banner image drawn last; the runnable writes it and the click listener reads
	 * it, so a tap opens the sponsor currently on screen.
	 */
	private int ImagePos = 0;
	/**
	 * Event key from the "ekey" extra; it filters both Parse queries and is forwarded to every
	 * detail screen opened from here.
	 */
	String Eventkey = null;
	/**
	 * Created in onCreate before the task starts, because getView uses it to load avatars.
	 */
	ImageLoaderForListWithQueue imageLoader = null;
	Theme thm = null;
public void backToMenuScreen(View view){
		
		// The 40 is in dp and is converted to pixels for this screen's density, then truncated by
		// the int cast; at density 2.0 it becomes 80 px.
		SlideoutActivity.prepare(ActivityFeedsActivity.this, R.id.inner_content, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
		startActivity(new Intent(ActivityFeedsActivity.this, ContextMenuActivity.class));
		// Passing 0 for both animations makes the menu appear without a transition.
		overridePendingTransition(0,0);
	}
	public void backToBackScreen(View view) {
		((ImageButton) findViewById(R.id.back)).setImageDrawable(getResources().getDrawable(R.drawable.back));
		// The keyboard is hidden after finish() because the window and its focused view are still
		// present until the activity is actually torn down.
		finish();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
	@Override
	protected void onCreate(Bundle arg0) {
		
		super.onCreate(arg0);
		setContentView(R.layout.activity_feeds);
		Intent intent = getIntent();
		Bundle bnd = intent.getExtras();
		TextView txtTitle = (TextView) findViewById(R.id.Title);
		// No null check on bnd: the screen assumes it is always started with extras that include
		// "ekey" and "Name".
		Eventkey =bnd.getString("ekey");
			// The theme is fetched per event key, so the header and page colours follow the event
			// being shown.
			thm = Theme.getInstance(this, Eventkey);
			final RelativeLayout rl = (RelativeLayout) findViewById(R.id.rllayout);
			final ImageButton bkBtn = (ImageButton) findViewById(R.id.back);
			final ImageButton hmBtn = (ImageButton) findViewById(R.id.home);
			final LinearLayout parentLL = (LinearLayout) findViewById(R.id.inner_content);
			
				parentLL.setBackgroundColor(thm.getPageBackColor());
				rl.setBackgroundColor(thm.getHeaderBackColor());
				bkBtn.setBackgroundColor(thm.getHeaderBackColor());
				hmBtn.setBackgroundColor(thm.getHeaderBackColor());
				txtTitle.setTextColor(thm.getHeaderForeColor());
			 txtTitle.setText(bnd.getString("Name"));
			 feedAdapter= new PlayListCustomAdapter(ActivityFeedsActivity.this, FeedsList);
		ListView agendaListView= (ListView) findViewById(R.id.agendaListView);
			 agendaListView.setAdapter(feedAdapter);
			 agendaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes FeedsList directly, because the adapter is backed by
						// that same list.
						Fedder f =FeedsList.get(position);
						Intent intent =null;
						// Only favourite and check-in rows lead anywhere; each branch passes the
						// row's profile key to the detail screen under the extra names that screen
						// reads ("EventKey", "eventkey" or "ekey"), so these names must not be
						// unified.
						if(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_ACTIVITY) || f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_ACTIVITY)){
							 intent = new Intent(ActivityFeedsActivity.this,ActivityInfo.class);
							intent.putExtra("EventKey",Eventkey);
							intent.putExtra("ActivityKey",f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
						}else if(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_PRESENTER) || f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_PRESENTER)){
							intent = new Intent(ActivityFeedsActivity.this,PresenterInfo.class);
							intent.putExtra("eventkey",Eventkey);
							intent.putExtra("PresenterKey",f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
						}else if(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_EXHIBITOR) ||f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_EXHIBITOR)){
							intent = new Intent(ActivityFeedsActivity.this,ExhibitorInfo.class);
							intent.putExtra("eventkey",Eventkey);
							intent.putExtra("ExhibitorKey",f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
						}else if(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_SPONSOR) ||f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_SPONSOR)){
							intent =new Intent(ActivityFeedsActivity.this,SponsersInfo.class);
							intent.putExtra("ekey",Eventkey);
							intent.putExtra("sponsers_key", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
						}else if(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_AGENDA) || f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_AGENDA)){
							
							intent = new Intent(ActivityFeedsActivity.this,AgendaInfoDateWiseList.class);
							intent.putExtra("ekey",Eventkey);
							intent.putExtra("AgendakEY", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
						}
						
						// feed types without a profile screen open nothing
						if (intent != null) {
							startActivity(intent);
						}
					}
		        	
		        });
			 imageLoader = new ImageLoaderForListWithQueue(ActivityFeedsActivity.this);
			  // With no network the task never runs, so the list stays empty and only the message
			  // is shown.
			  if(NetworkCheck.checkNetworkConnection(ActivityFeedsActivity.this))
			  {
			 new showFeedstask().execute();
			  }
			 else{
				 
				 showMessage("No NetWork avaliable");
				 
			 }
			 // Any exception while setting up the banner is swallowed here, so the feed still
			 // opens without it.
			 try{
				 animation();
				 }catch(Exception e){
					 
				 }
	}

	/**
	 * One feed row: the Parse activity object (FeedList), the user who performed it, and the
	 * phrase appended to that user's name.
	 */
	class Fedder{

		ParseObject FeedList = null;
		ParseUser pu = null;
		/**
		 * Set only when the row's type matches a branch in doInBackground; each phrase starts with
		 * a space because getView glues it directly onto the display name.
		 */
		String ContentDisplay = null;
		
		public Fedder() {
			
		}

		public Fedder(ParseUser pu,ParseObject FeedList,String ContentDisplay) {
			this.pu = pu;
			this.FeedList=FeedList;
			this.ContentDisplay =ContentDisplay;
		}

		public String getContentDisplay() {
			return ContentDisplay;
		}

		public void setContentDisplay(String contentDisplay) {
			ContentDisplay = contentDisplay;
		}

		public ParseObject getFeedList() {
			return FeedList;
		}

		public void setFeedList(ParseObject feedList) {
			FeedList = feedList;
		}

		public ParseUser getPu() {
			return pu;
		}

		public void setPu(ParseUser pu) {
			this.pu = pu;
		}
		
	}
	/**
	 * Renders Fedder rows from the list it is given, which is FeedsList itself, so it always sees
	 * the rows the task has appended.
	 */
	class PlayListCustomAdapter extends ArrayAdapter<Fedder>{
		private Context context;
		private ArrayList<Fedder> FedderList=null;
		class ViewHolder {
			TextView user_name;
			ImageView user_image;
			TextView activity_name;
			
		}
		public PlayListCustomAdapter(Context cntxt, ArrayList<Fedder> listFedders) {
			super(cntxt, R.layout.activityfeedsitem,listFedders);
			this.context=cntxt;
			this.FedderList = listFedders;
		
		}
		 @Override
		    public View getView(final int position, View conVw, ViewGroup parent) {
		        ViewHolder viewHolder;
		 
		        // A recycled view is reused only when its tag holds a ViewHolder; otherwise a
		        // fresh row is inflated and its three views are looked up.
		        if ((conVw != null) && (conVw.getTag() instanceof ViewHolder)) {
		            viewHolder = (ViewHolder)conVw.getTag();    
		        } else {        	
		            conVw = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activityfeedsitem, parent, false);
		            viewHolder = new ViewHolder();
		           
		            
		            viewHolder.activity_name = (TextView) conVw.findViewById(R.id.created_info);
		            viewHolder.user_name = (TextView) conVw.findViewById(R.id.user);
		            viewHolder.user_image = (ImageView) conVw.findViewById(R.id.user_image);
		            
		        }
	
		       
		        try{
		        	// A user with no profile thumbnail file makes getParseFile return null, and
		        	// the resulting exception is caught below, showing the placeholder image.
		        	if (FedderList.get(position).getPu().getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl() != null) {
		       		 imageLoader.displayImage(FedderList.get(position).getPu()
								.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl(),
		       				viewHolder.user_image);
		       		 }
		        	}
		        	catch(Exception e){
		        		viewHolder.user_image.setImageResource(R.drawable.noimageavailable);
		        	}
		        	// The entry's age is measured from its Parse creation time to the current
		        	// clock, at each bind, so scrolling refreshes the label.
		        	Date Createdat = FedderList.get(position).getFeedList().getCreatedAt();
					
					Date d = new Date(System.currentTimeMillis());
					
					try {
						
						viewHolder.activity_name.setText(getTimeDiff(d, Createdat).toString());
						
					} catch (ParseException e) {
						
					}
					
					
		        // For example a display name followed by the phrase " added Keynote" shows as the
		        // name, a space, then "added Keynote".
		        viewHolder.user_name.setText(FedderList.get(position).getPu()
					.getString(Constants.PARSE_USER_DISPNAME).toString()
					+ FedderList.get(position).getContentDisplay());
		
		     
		       
				return (conVw);
		    }
		
		
	}

	 /**
	  * onPreExecute shows the progress dialog on the UI thread before doInBackground runs the
	  * Parse queries. Progress code 1 and onPostExecute dismiss the dialog, so it also closes when
	  * no user is found or the user query fails.
	  * The rows read in the background wait in loaded; code 1 moves them into FeedsList on the UI
	  * thread, just before the list is refreshed.
	  */
	 public class showFeedstask extends AsyncTask<Void, Integer, Void> {
			ProgressDialog pd = null;
			/**
			 * A concurrent queue because doInBackground fills it on the worker thread while
			 * onProgressUpdate drains it on the UI thread.
			 */
			final java.util.concurrent.ConcurrentLinkedQueue<Fedder> loaded = new java.util.concurrent.ConcurrentLinkedQueue<Fedder>();

			protected void onPostExecute(final Void unused) {
				super.onPostExecute(unused);
				if (pd != null) {
					pd.dismiss();
				}
			}

			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				// Code 1 dismisses the dialog and refreshes the list. Code 2 only refreshes. Code 3
				// reports a failed user query. All other codes are ignored. pd is never set back to
				// null, so later code-1 calls still refresh.
				if (values[0] == 1) {
					while (!loaded.isEmpty()) {
						FeedsList.add(loaded.poll());
					}
					if (pd != null) {
						pd.dismiss();
						if (feedAdapter != null) {
							feedAdapter.notifyDataSetChanged();
						}
					}
						
					
					}
				if( values[0]==2){
					if (feedAdapter != null) {
						feedAdapter.notifyDataSetChanged();
					}
				}
				if (values[0] == 3) {
					showMessage("Activity feed could not be loaded. Please try again later.");
				}
				

			}

			@Override
			protected Void doInBackground(Void... params) {
				// Activity types the event enables for its feed; if the first query fails the set
				// stays empty, and then every activity row is filtered out, leaving the list empty
				// without an error message.
				Set<String> set = new HashSet<String>();
				try{
				    ParseQuery<ParseObject>  query=ParseQuery.getQuery(Constants.PARSE_ACTIVITY_FEEDS_TYPE);
				      
				    query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_EVENTKEY, Eventkey);
				    List<ParseObject> allResults = query.find();
				    for(int i=0;i<allResults.size();i++){
				    	final ParseObject ToDoParseObject = allResults.get(i);
				    	
				    	// Only label rows whose display-as-feeds value is exactly 1 enable their
				    	// type; any other value leaves that type out of the feed.
				    	if(ToDoParseObject.getInt(Constants.PARSE_ACTIVITY_FEEDS_DISPALY_AS_FEEDS)==1){
				    		set.add(ToDoParseObject.getString(Constants.PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL));
				    	}
				    }
				    Log.i("set of active fedds",set.toString());
				    }
				    catch(com.parse.ParseException ex){
				    	ex.printStackTrace();
				    }
				try{
					 ParseQuery<ParseUser> qr = ParseUser.getQuery();
						// The flag is compared as the string "1", so users whose value is stored
						// as a number would not match.
						qr.whereEqualTo(Constants.PARSE_SHOW_MY_ACTIVITY, "1");
						qr.whereEqualTo(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey);
						qr.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
						// Users come newest first, and since code 1 is published after each user,
						// rows reach the screen one user at a time in that order.
						qr.orderByDescending(Constants.PARSE_USER_COL_CREATEDATE);
						List<ParseUser> ParseObjectsUser = qr.find();
						for (ParseUser pu:ParseObjectsUser) {
						try {
							publishProgress(new Integer[] { 4 });
							 // One query per user means FeedsList ends grouped by user, each group
							 // newest first, rather than in a single overall time order.
							 ParseQuery<Activities> Squery = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
							  Squery.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
							  // Only rows that carry a profile key are read, since that key is
							  // what the click handler forwards to the detail screens.
							  Squery.whereExists(Constants.PARSE_PROFILE_KEY);
							  Squery.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, pu);
							  // NETWORK_ONLY skips Parse's query cache, so each run reflects the
							  // server's current rows.
							  Squery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
							  Squery.orderByDescending(Constants.PARSE_ACTIVITY_COL_CREATEDATE);
							  
							 List<Activities> ActivitiesList = Squery.find();
							for(int i=0;i<ActivitiesList.size();i++){
							Fedder f = new Fedder();
							f.setFeedList(ActivitiesList.get(i));
							f.setPu(pu);
								// Rows whose type is not enabled for this event are dropped here
								// and never reach loaded.
								if(set.contains(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE))){
								 // The chain maps each known type to a phrase followed by the
								 // row's content text; a type that is enabled but matches no
								 // branch keeps a null ContentDisplay.
								 if (ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_DOWNLOAD_EVENT))
								{
									
									f.setContentDisplay(" downloaded event "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}else if (ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_ACTIVITY))
								{
									
									f.setContentDisplay(" ActivityProfile "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_PRESENTER)){
									f.setContentDisplay(" PresenterProfile  "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_EXHIBITOR)){
									f.setContentDisplay(" ExhibitorProfile  "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_SPONSOR)){
									f.setContentDisplay(" SponsorProfile  "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_AGENDA)){
									f.setContentDisplay(" AgendaProfile  "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_EVENT_DOCUMENT_DOWNLOAD)){
									f.setContentDisplay(" downloaded document "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_SESSION_DOCUMENT_DOWNLOAD)){
									f.setContentDisplay(" downloaded document "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_EXHIBITOR_DOCUMENT_DOWNLOAD)){
									f.setContentDisplay(" downloaded document "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PRESENTER_DOCUMENT_DOWNLOAD)){
									f.setContentDisplay(" downloaded document "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_SPONSOR_DOCUMENT_DOWNLOAD)){
									f.setContentDisplay(" downloaded document "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_ACTIVITY)){
									f.setContentDisplay(" added "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_AGENDA)){
									f.setContentDisplay(" added "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_EXHIBITOR)){
									f.setContentDisplay(" added "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_PRESENTER)){
									f.setContentDisplay(" added "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_SPONSOR)){
									f.setContentDisplay(" added "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_EVENT_PROFILE)){
									f.setContentDisplay(" checked in for event "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_ACTIVITY)){
									f.setContentDisplay(" checked in for session "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_EXHIBITOR)){
									f.setContentDisplay(" liked "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_PRESENTER)){
									f.setContentDisplay(" liked "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_SPONSOR)){
									f.setContentDisplay(" liked "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_TWITT)){
									f.setContentDisplay(" tweets on  "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_SURVEY)){
									f.setContentDisplay(" completed survey  "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
								else if(ActivitiesList.get(i).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_POLL)){
									f.setContentDisplay(" completed poll  "+ActivitiesList.get(i).getString(Constants.PARSE_ACTIVITY_CONTENT));
								}
							
						   
								// Queued rather than added to FeedsList directly, because
								// FeedsList belongs to the UI thread and the adapter reads it
								// during layout.
								loaded.add(f);
								
								}
								
								
							}
							// Code 1 is sent after every user, not once at the end, so the dialog
							// closes after the first user and the list keeps growing while later
							// users load.
							publishProgress(new Integer[]{1});
							publishProgress(new Integer[]{5});
						
							}catch (Exception e) {
								
							}
						}
						
					} catch (Exception s) {
						// Reached when the user query fails, so nothing was loaded at all; code 3
						// shows the error message.
						publishProgress(new Integer[] { 3 });
					}
					
				 return null;
			
			}

			

			protected void onPreExecute() {
				super.onPreExecute();
				// Created on the UI thread before doInBackground starts, so pd is already set when
				// any progress code arrives.
				pd = new ProgressDialog(
						ActivityFeedsActivity.this);
				pd.setMessage("Please wait");
				pd.show();
			}

		}
	

	 private String getTimeDiff(Date d1, Date d2) throws ParseException {
	       
	         // Positive when d2 lies in the past; the unit differences below come from this one
	         // millisecond count.
	         long diff = d1.getTime() - d2.getTime();
	         // Integer division truncates: 90,061,000 ms (1 day 1 h 1 min 1 s) gives diffDays 1,
	         // and the result is "1 days ago".
	         int diffDays = (int) (diff / (24 * 60 * 60 * 1000));
	         // What remains after whole days; it only matters when diffDays is 0, since the days
	         // branch is chosen first otherwise.
	         long diffRest = diff - 24 * 60 * 60 * 1000 * diffDays;
	         int diffHours = (int) (diffRest / (60 * 60 * 1000));
	         // For 125,000 ms, diffDays and diffHours are 0 and this gives 2, so the text is "2
	         // minits ago".
	         int diffMinutes = (int) (diffRest - 60 * 60 * 1000 * diffHours) / (60 * 1000);
	         // Seconds come from the whole diff modulo 60, so 125,000 ms gives 5; an entry dated 5
	         // seconds in the future gives -5 and the text "-5 seconds ago".
	         int diffsec = (int) (diff / 1000 % 60);


	       String difference="";
	       
	       // Only the largest non-zero unit is reported; 3,725,000 ms (1 h 2 min 5 s) yields "1
	       // hours ago".
	       if(diffDays>0){
	        	  difference = diffDays+" days ago";
	           }
	           else if(diffHours>0){
	        	   difference = diffHours+" hours ago";
	           }
	           else if(diffMinutes>0){
	        	   difference = diffMinutes+" minits ago";
	           }
	           else{
	        	   
	        	   difference=diffsec+" seconds ago";
	        	   
	           }

	       
	       return difference.toString();

	   }
	 /**
	  * Sets up the top banner: a fixed image when there are no sponsor images and the banner flag
	  * is on, otherwise a rotating sponsor image that may open the sponsor's page when tapped.
	  */
	 private void animation() {
			itemsArray = new ArrayList<String>();
			itemsArrayKey = new ArrayList<String>();
			// These replace the empty lists created just above with whatever the application
			// object holds.
			itemsArray=( (ApplicationClass) this.getApplication()).getSponsersImagePathList();
			itemsArrayKey = ( (ApplicationClass) this.getApplication()).getSponsersKeyPathList();
			// Decides whether tapping a sponsor image opens that sponsor's profile screen.
			boolean isActive =( (ApplicationClass) this.getApplication()).isSSP_DisplayProfilePageOnBanner();
			final ImageView img = (ImageView) findViewById(R.id.itemtext);
			// Both sponsor lists empty and the banner flag true selects the fixed, non-clickable
			// banner; every other combination takes the rotating path.
			if (itemsArray.size() == 0 && itemsArrayKey.size() == 0 && ((ApplicationClass) this.getApplication()).isAvodigyFlagBanner()==true ) {
				
				Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
				try{
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					// Sizes the banner view from the bitmap and the display metrics; a failure
					// here is ignored and the drawable is still set below.
					NetworkCheck.getSponsorsBannerWidth(bmp, dm, img);
				}catch(Exception e){
				}
				
				img.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
				img.setClickable(false);
				
			} else {
				if(isActive){
					img.setClickable(true);
				img.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
							Intent intent = new Intent(
									ActivityFeedsActivity.this,
									SponsersInfo.class);
							intent.putExtra("ekey", Eventkey);
							// Opens the sponsor last drawn by the runnable, so the key list must
							// hold an entry at every image index.
							intent.putExtra("sponsers_key",
									itemsArrayKey.get(ImagePos));
							// CLEAR_TOP with SINGLE_TOP reuses an existing sponsor screen on the
							// back stack instead of stacking another copy.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}
						
						
					}
					
				});
			}else{
				img.setClickable(false);
			}
				// cycles through the sponsor banner images, on the base screen's handler, whose
				// onDestroy takes it off again
				runnable = new Runnable() {
					// Lives inside the runnable, so the rotation position survives between posts.
					int index = 0;

					public void run() {

						ImageView img_SwitchSponsor = null;
						img_SwitchSponsor = (ImageView) findViewById(R.id.itemtext);
						// With no sponsor images the else branch hides the banner and does not
						// repost, which ends the rotation; this covers empty lists with the banner
						// flag off.
						if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
							File f = new File(getApplicationContext().getFilesDir().toString(), itemsArray.get(index));
							// Recorded before index advances, so ImagePos always names the image
							// now on screen.
							ImagePos = index;
							// decodeFile returns null when the file is missing or cannot be
							// decoded, and that bitmap is still passed to setTopBanner.
							Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
							DisplayMetrics dm = new DisplayMetrics();
							try{
								dm = new DisplayMetrics();
								setTopBanner(dm, img_SwitchSponsor, bmp);
							}catch(Exception e){
							}
							index++;
							// Wraps around: with three images index runs 0, 1, 2 and then returns
							// to 0.
							if (index > itemsArray.size() - 1)
								index = 0;
							// Reposts itself every 1550 ms for as long as images exist.
							handler.postDelayed(this, 1550);
						} else {
							img_SwitchSponsor.setVisibility(View.GONE);
						}

					}
				};
				// The first image is drawn on the handler's next pass rather than after a delay.
				handler.post(runnable);
			}

		}
	 

		/**
		 * Called for configuration changes this activity handles itself; on devices isTablet
		 * reports as phones, the screen is locked to portrait, while tablets keep their current
		 * orientation.
		 */
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			writeRegistrationData wrd = new writeRegistrationData();
			if (wrd.isTablet(ActivityFeedsActivity.this) == true) {

			} else {

				setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			}

		}
}
