/*
 * Shows one exhibitor's appointment schedule in two tabs: "Make Appointment", with a WeekView page
 * of bookable slots for each day, and "My Calendar", with an hour-by-hour page of the user's
 * favorites for each day. onCreateView starts a loader for the exhibitor's schedules. Its callback
 * runs getEventDate, activityListOfObject and agendaListOfObject, merges their day entries into
 * ObjectList, sorts that list by date and calls setUpTabs. The nested tab and page fragments share
 * state through the parent instance: ObjectList, AppointMAp, pos and the saved tab and page
 * indexes. onPause saves those indexes so that views made again can restore them.
 */
package com.pelnemex.eventapp.fragments;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.calendarview.DateTimeInterpreter;
import com.pelnemex.eventapp.calendarview.WeekView;
import com.pelnemex.eventapp.calendarview.WeekViewEvent;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.AgendaInfoDateWiseList;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.CustomScheduleActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.ExhibitorSchedule;
import com.pelnemex.eventapp.models.FavActivities;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Holds the day list, the appointment map and the saved selections. The static and nested fragment
 * classes below read these through their instance field.
 */
public class ExhibitorScheduleFragment extends BaseFragment {

	/**
	 * Made again by AppontmentFragment each time that tab builds its view, so it always wraps the
	 * current ObjectList.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter=null;
	SectionsPagerAdapterCalendar mSectionsPagerAdapterCalendar=null;
	 /**
	  * Set by AppontmentFragment.onCreateView and stays null until that tab has been shown. Its
	  * neighbour mViewPagerCalendar is set the same way by CalendarFragment.
	  */
	 ViewPager mViewPager=null;
	 ViewPager mViewPagerCalendar=null;
	View exhibitorschedule=null;
	 /**
	  * One entry per day, in ascending date order once loading ends. An entry's index is its page
	  * position in both pagers. Entries built by getEventDate have a null session list, while
	  * entries from the favorites loaders carry FavActivities.
	  */
	 ArrayList<DateAndSessionList> ObjectList=new ArrayList<DateAndSessionList>();
	 /**
	  * Page index handed to new tab fragments as "position". After a load it is clamped to the
	  * list, so an empty list gives -1. The tab fragments overwrite it when they open the page for
	  * today or for a later day.
	  */
	 int pos=0;

	 /**
	  * Static so that the static nested fragments can use it in their database queries without
	  * going through instance.
	  */
	 static String ekey;
	 /**
	  * Key is the millisecond value that getLongDate reads from a schedule's date. The value lists
	  * every schedule with exactly that key, in the order the server sent them.
	  */
	 HashMap<Long, ArrayList<ExhibitorSchedule.Schedule>> AppointMAp= new HashMap<>();
	 
	 /**
	  * A single list shared by every MyTabFragment page. onMonthChange clears it and fills it
	  * again on each call.
	  */
	 List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
	 
	/**
	 * Static so that the static nested fragments can read theme colors. It is set again each time
	 * onCreateView runs.
	 */
	static Theme thm;
	String ExhibitorKey=null,ExhibitorName=null;
	ApplicationResource AppResource=null;
	
	TabHost tHost=null;
	/**
	 * Index of the tab saved in onPause and given back to tHost in setUpTabs.
	 */
	int selectedTab=0;
		/**
		 * Saved pager pages, where -1 means nothing saved. The tab fragments apply a saved value
		 * once and then set it back to -1.
		 */
		int selectedAppTab=-1,selectedCalTab=-1;
	@Override
	public void onPause() {
		super.onPause();
				try{
			selectedTab = tHost.getCurrentTab();
			selectedAppTab = mViewPager.getCurrentItem();
			selectedCalTab = mViewPagerCalendar.getCurrentItem();
		}catch(Exception e){
		e.printStackTrace();
		}
	}

	

	@Override
	public void onDetach() {
		super.onDetach();
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		exhibitorschedule=inflater.inflate(R.layout.layout_exhibitor_schedule, null);
		ApplicationClass application = (ApplicationClass)getActivity().getApplication();
		ekey=application.getCurrentEventKey();
		
		thm=	Theme.getInstance(getActivity(),ekey);

		ExhibitorKey=getArguments().getString("exhibitorKey");
		ExhibitorName=getArguments().getString("Title");
		mainFragmentActivity.setHeaderLabel(ExhibitorName);
		AppResource=ApplicationResource.getInstance(getActivity());
		
		tHost = (TabHost) exhibitorschedule.findViewById(android.R.id.tabhost);
		tHost.setup();
		// Starts the host empty, so the two addTab calls in setUpTabs give exactly two tabs.
		tHost.clearAllTabs();
		
		// The request URL carries the event key and the exhibitor key as query parameters. The
		// result comes back through the handler below.
		new ExhibitorScheduleLoaderTask(getActivity(), new PostExecuteDataHandler()
		{
			
			@Override
			public void onResultData(AttendeesModel result) {
				
				
			}
			
			@Override
			public void onResultData(final ExhibitorSchedule result) {
				// A schedule left before its slots arrived has no screen to fill.
				if (getActivity() == null) {
					return;
				}
				// Both collections are emptied first so that a second result does not add to the
				// first one. getEventDate then refills ObjectList with plain day entries and
				// refills AppointMAp.
				ObjectList.clear();
				AppointMAp.clear();
				getEventDate(result);
				ArrayList<DateAndSessionList> TempList=new ArrayList<DateAndSessionList>();
				// The plain day entries are set aside before ObjectList is cleared. The two
				// favorites loaders can then fill ObjectList with entries that carry sessions.
				ArrayList<DateAndSessionList> ObjectListCopy=new ArrayList<DateAndSessionList>();
				ObjectListCopy.clear();
				ObjectListCopy.addAll(ObjectList);
				ObjectList.clear();
				activityListOfObject();
				agendaListOfObject();
				// Builds TempList with exactly one entry per plain day: the first favorites entry
				// whose date text matches, or else the plain entry itself. A favorites day that
				// matches no plain day is left out of the result.
				for(DateAndSessionList dasl:ObjectListCopy){
					String date = dasl.getDate();
					boolean b = false;
					// Prefer the favorites entry of the same day over the plain date entry
					for(DateAndSessionList dasl1:ObjectList){
						String date1="";
						String a = dasl1.getDate();
						// The sign tells NetworkCheck how to read the stored date. The "-" check
						// runs first, so a string holding both signs is read as "-".
						if (a.contains("-")) {
							date1 = "-";
						} else if (a.contains("+")) {
							date1 = "+";
						} else {
							date1 = "";
						}
						// Both sides are compared as "EEEE, MMMM dd" day text, ignoring case. A
						// plain entry already holds text in that form, such as "Friday, January
						// 02".
						if(NetworkCheck.getDateStringInStringFormat(date1, dasl1.getDate(), "EEEE, MMMM dd").equalsIgnoreCase(date)){
	
							TempList.add(dasl1);
							b = true;
							break;
						}
					}

					if(!b){
						TempList.add(dasl);
					}
				}


				ObjectList = new ArrayList<DateAndSessionList>();
				ObjectList.addAll(TempList);
				// Keeps pos a valid index after the list shrinks. With three days and a pos of 5,
				// pos becomes 2. With no days it becomes -1.
				if(ObjectList.size()<=pos){
					pos= ObjectList.size()-1;
				}
				// Sorts from newest to oldest, and the reverse below then gives ascending order.
				// For example, millis 3, 1, 2 sort to 3, 2, 1 and reverse to 1, 2, 3, so page 0 is
				// the earliest day.
				Collections.sort(ObjectList, new Comparator<DateAndSessionList>() {
					@Override
					public int compare(DateAndSessionList lhs, DateAndSessionList rhs) {

						Long l1 = lhs.getDateSecond();
						Long l2 = rhs.getDateSecond();
						return l2.compareTo(l1);
					}
				});
				Collections.reverse(ObjectList);
				// Called only after ObjectList and AppointMAp are complete, because the tab
				// fragments it creates read both of them.
				setUpTabs();
			}
		}).execute(ApplicationClass.EventsUrl+"/Event/Exhibitor/Schedules?EventKey="+ekey+"&ExhibitorKey="+ExhibitorKey);
		
		return exhibitorschedule;
		
	}
	
	
/**
 * Adds the two tabs and the listener that shows each one. The tab id doubles as the tag of that
 * tab's child fragment in the child fragment manager.
 */
public void setUpTabs(){
	
	TabHost.OnTabChangeListener tabchangeListener=new TabHost.OnTabChangeListener() {
		
		@Override
		public void onTabChanged(String tabId) {
			
			// Resets every tab's indicator to its unselected look before the current tab is marked
			// below.
			for (int i = 0; i < tHost.getTabWidget().getTabCount(); i++) {
				
					TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.selector);
					tv.setBackgroundColor(thm.getHeaderBackColor());
					TextView tv2 = (TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText);
					tv2.setTextColor(thm.getHeaderBackColor());
					tv.setVisibility(View.INVISIBLE);
			}
			FragmentManager childFragMan = getChildFragmentManager();
            // Looked up by tag, so these are null until the tab has been opened once since the
            // child fragment manager was created.
            AppontmentFragment mF = (AppontmentFragment)childFragMan.findFragmentByTag("Make Appointment");
			CalendarFragment mCal = (CalendarFragment)childFragMan.findFragmentByTag("My Calendar");
	        FragmentTransaction childFragTrans = childFragMan.beginTransaction();
	           
	        if (mF!=null) {
	        	childFragTrans.detach(mF);
	        	
	        }
	        if (mCal!=null) {
	        	childFragTrans.detach(mCal);
	        	
	        }
	        
			
			if (tabId.equalsIgnoreCase("Make Appointment")) {
				TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.selector);
				tv.setBackgroundColor(thm.getHeaderBackColor());
				tv.setVisibility(View.VISIBLE);
				TextView tv2 = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.tabsText);
				tv2.setTextColor(thm.getHeaderBackColor());
				
               if (mF==null) {
            	   // The new fragment gets a direct reference to this parent and the current page
            	   // index in pos.
            	   AppontmentFragment fragment=new AppontmentFragment(ExhibitorScheduleFragment.this);
               		Bundle args=new Bundle();
       		    	args.putInt("position", pos);
       		    	fragment.setArguments(args);
                   childFragTrans.add(R.id.realtabcontent, fragment, "Make Appointment");
               } else {
                   childFragTrans.attach(mF);
               }
			} else {
				TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.selector);
				tv.setBackgroundColor(thm.getHeaderBackColor());
				tv.setVisibility(View.VISIBLE);
				TextView tv2 = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.tabsText);
				tv2.setTextColor(thm.getHeaderBackColor());
			
			// Same flow as the appointment tab, using the "My Calendar" tag and a
			// CalendarFragment.
			if (mCal==null) {
				CalendarFragment fragment=new CalendarFragment(ExhibitorScheduleFragment.this);
               		Bundle args=new Bundle();
       		    	args.putInt("position", pos);
       		    	fragment.setArguments(args);
                   childFragTrans.add(R.id.realtabcontent, fragment, "My Calendar");
               } else {
                   childFragTrans.attach(mCal);
               }
			}
            // A single commit applies both detaches and the attach or add together.
            childFragTrans.commit();
			
		}
	};
		// The listener is set before the tabs are added. The first addTab makes its tab current,
		// and that change calls the listener.
		tHost.setOnTabChangedListener(tabchangeListener);
		
		                TabHost.TabSpec tspec = tHost.newTabSpec("Make Appointment");
						View tabIndicator = makeTabIndicator("Make Appointment");
						TextView sep = (TextView) tabIndicator.findViewById(R.id.sep);
						// Only the first tab shows its separator in the theme's header color. The
						// second tab hides it below.
						sep.setBackgroundColor(thm.getHeaderBackColor());
						sep.setVisibility(View.VISIBLE);
						tspec.setIndicator(tabIndicator);
						// Tab content is a blank view. The visible content is the child fragment
						// placed in realtabcontent by the listener.
						tspec.setContent(new DummyTabContent(getActivity()));
						tHost.addTab(tspec);
						
						tspec = tHost.newTabSpec("My Calendar");
						tabIndicator = makeTabIndicator("My Calendar");
						sep = (TextView) tabIndicator.findViewById(R.id.sep);
						sep.setVisibility(View.GONE);
						tspec.setIndicator(tabIndicator);
						tspec.setContent(new DummyTabContent(getActivity()));
						tHost.addTab(tspec);
						// Reopens the tab saved in onPause, which is 0 on the first load.
						tHost.setCurrentTab(selectedTab);
						
		
		
}

	/**
	 * Gives TabHost an empty View for each tab, because the real tab content comes from child
	 * fragments.
	 */
	public class DummyTabContent implements TabHost.TabContentFactory{

		private Context mContext;

		public DummyTabContent(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			
			return v;
		}

	}

	/**
	 * Collects dates from four sources: the event's activities, this exhibitor's schedules, custom
	 * "CF" favorites in the database and the agendas in Info.json. It keys them by their UTC
	 * "EEEE, MMMM dd" day text in a map, so a later source replaces an earlier date for the same
	 * day. Each remaining value becomes one plain ObjectList entry. Along the way it stores each
	 * schedule's millisecond date on the schedule and groups the schedules in AppointMAp. An
	 * exception from a date that cannot be parsed ends the whole method, keeping only what was
	 * added before it.
	 */
	public void getEventDate(ExhibitorSchedule result){
		try{
			
			HashMap<String, String> map = new HashMap<String, String>(); 
			ActivityClassSingleton act_instance=ActivityClassSingleton.getAct_instance(getActivity(),ekey);	
			// Uses UTC and Locale.US so that the day text does not depend on the device's zone or
			// language. For example, 86400000 formats as "Friday, January 02".
			SimpleDateFormat dateFormatLocal = new SimpleDateFormat("EEEE, MMMM dd",Locale.US);
			dateFormatLocal.setTimeZone(TimeZone.getTimeZone("UTC"));
			Set<String> SetActivitiesDate = new LinkedHashSet<String>();
			String timeUTC = null;
			String EAC_Date;

			if(act_instance!=null && act_instance.getActivities()!=null){
				for(ActivitiesModel.ActivitiesList dt : act_instance.getActivities()){
					if(NetworkCheck.nullCheck(dt.getEAC_Date())){
						EAC_Date=dt.getEAC_Date();
						String dateStr = EAC_Date;	
						String timeZoneSign = "";
						if (dateStr.contains("-")) {
							timeZoneSign = "-";
						} else if (dateStr.contains("+")) {
							timeZoneSign = "+";
						} else {
							timeZoneSign = "";
						}
						// The millis are the digits between the first "(" and the last "-". For
						// example, "(86400000-0200)" gives 86400000.
						if(timeZoneSign.equals("-")){
							dateStr = dateStr.substring(dateStr.indexOf("(") +1,dateStr.lastIndexOf("-") );
							if(dateStr != null && dateStr != ""){
								Long timeMillis = Long.valueOf(dateStr);	
								timeUTC = dateFormatLocal.format(new Date(timeMillis));
							}else{
								dateStr = EAC_Date;
								dateStr = dateStr.substring(dateStr.indexOf("(-") +1,dateStr.lastIndexOf("-"));
								Long timeMillis = Long.valueOf(dateStr);	
								timeUTC = dateFormatLocal.format(new Date(timeMillis));
							}
						}else if(timeZoneSign.equals("+")){
							dateStr = dateStr.substring(dateStr.indexOf("(") +1,dateStr.indexOf("+") );
							Long timeMillis = Long.valueOf(dateStr);	
							timeUTC = dateFormatLocal.format(new Date(timeMillis));
						}else{
							Long timeMillis = Long.valueOf(dateStr);	
							timeUTC = dateFormatLocal.format(new Date(timeMillis));
						}

						// Keyed by day text, so two activities on the same UTC day leave one value
						// in the map: the date string seen last.
						map.put(timeUTC, dt.getEAC_Date());

						SetActivitiesDate.add(dt.getEAC_Date());
					}
				}	
			}
		
			// Appointment dates
			
			
			if(result!=null && result.getSchedules()!=null){
				
				// Appointment slots go through the same parsing as the activities, and are also
				// grouped by exact millis for the appointment pages.
				for(ExhibitorSchedule.Schedule dt : result.getSchedules()){
					if(NetworkCheck.nullCheck(dt.getDate())){
						EAC_Date=dt.getDate();

						String dateStr = EAC_Date;	
						String timeZoneSign = "";
						if (dateStr.contains("-")) {
							timeZoneSign = "-";
						} else if (dateStr.contains("+")) {
							timeZoneSign = "+";
						} else {
							timeZoneSign = "";
						}
						if(timeZoneSign.equals("-")){
							dateStr = dateStr.substring(dateStr.indexOf("(") +1,dateStr.lastIndexOf("-") );
							if(dateStr != null && dateStr != ""){
								Long timeMillis = Long.valueOf(dateStr);
								timeUTC = dateFormatLocal.format(new Date(timeMillis));
							}else{
								dateStr = EAC_Date;
								dateStr = dateStr.substring(dateStr.indexOf("(-") +1,dateStr.lastIndexOf("-"));
								Long timeMillis = Long.valueOf(dateStr);	
								timeUTC = dateFormatLocal.format(new Date(timeMillis));
							}
						}else if(timeZoneSign.equals("+")){
							dateStr = dateStr.substring(dateStr.indexOf("(") +1,dateStr.indexOf("+") );
							Long timeMillis = Long.valueOf(dateStr);	
							timeUTC = dateFormatLocal.format(new Date(timeMillis));
						}else{
							Long timeMillis = Long.valueOf(dateStr);	
							timeUTC = dateFormatLocal.format(new Date(timeMillis));
						}

						map.put(timeUTC, dt.getDate());

						SetActivitiesDate.add(dt.getDate());
						
                     // getLongDate reads the same millis again. The value is stored on the
                     // schedule and used as its AppointMAp key.
                     long dateInMillisec=getLongDate(dt);
					
						dt.setDateSecond(dateInMillisec);
                      // Schedules with the same millis end up in one list. Two slots whose date
                      // strings both give 86400000 share the list under key 86400000.
                      if(AppointMAp.containsKey(dateInMillisec)){
                    	  ArrayList<ExhibitorSchedule.Schedule> arr=new ArrayList<ExhibitorSchedule.Schedule>();
                    	  arr=AppointMAp.get(dateInMillisec);
                    	  arr.add(dt);
                    	  AppointMAp.put(dateInMillisec, arr);
                      }else{
                    	  ArrayList<ExhibitorSchedule.Schedule> arr=new ArrayList<ExhibitorSchedule.Schedule>();
                    	  arr.add(dt);
                    	  AppointMAp.put(dateInMillisec, arr);
                      }
				}
			}
			}
			
			// Opened here and, with the cursor, always closed in the finally below, even when a
			// query or the agenda file fails.
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

			 Cursor cursor = null;
			/* Custom schedule favorites of the user */  
			
			try {
			
			// Only custom schedule favorites, marked "CF", for this event are read here. The other
			// favorite types reach ObjectList through activityListOfObject.
			cursor = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{ekey,"CF"}, null, null, null);
			cursor.moveToFirst();
						
			// Walks the rows by count, with the cursor moved forward once per row, so each row's
			// date is read exactly once.
			for(int i = 0; i < cursor.getCount(); i++){
				EAC_Date=cursor.getString(0);
				String dateStr = EAC_Date;	
				String timeZoneSign = "";
				if (dateStr.contains("-")) {
					timeZoneSign = "-";
				} else if (dateStr.contains("+")) {
					timeZoneSign = "+";
				} else {
					timeZoneSign = "";
				}
				if(timeZoneSign.equals("-")){
					dateStr = dateStr.substring(dateStr.indexOf("(") +1,dateStr.lastIndexOf("-") );
					if(dateStr != null && dateStr != ""){
						Long timeMillis = Long.valueOf(dateStr);
						timeUTC = dateFormatLocal.format(new Date(timeMillis));
					}else{
						dateStr = EAC_Date;
						dateStr = dateStr.substring(dateStr.indexOf("(-") +1,dateStr.lastIndexOf("-"));
						Long timeMillis = Long.valueOf(dateStr);	
						timeUTC = dateFormatLocal.format(new Date(timeMillis));
					}
				}else if(timeZoneSign.equals("+")){
					dateStr = dateStr.substring(dateStr.indexOf("(") +1,dateStr.indexOf("+") );
					Long timeMillis = Long.valueOf(dateStr);	
					timeUTC = dateFormatLocal.format(new Date(timeMillis));
				}else{
					Long timeMillis = Long.valueOf(dateStr);	
					timeUTC = dateFormatLocal.format(new Date(timeMillis));
				}

				map.put(timeUTC, cursor.getString(0));

				SetActivitiesDate.add(cursor.getString(0));
				cursor.moveToNext();
			}
			// Agenda dates
			File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
			Gson gson = new GsonBuilder().create();
			EventInfo Evinfo = null;
	 		
	 		    // A missing or malformed file leaves Evinfo null. The next line then throws, and
	 		    // the catch below ends the agenda part while keeping the dates already collected.
	 		    try {
					Evinfo = gson.fromJson(new FileReader(file), EventInfo.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			 
			List<EventAgendaListModels.Agendas> AgendaList=Evinfo.getAgendaListObject().getAG();
			for(EventAgendaListModels.Agendas ag:AgendaList){
				
				EAC_Date=ag.getEAG_Date();
				String dateStr = EAC_Date;	
				String timeZoneSign = "";
				if (dateStr.contains("-")) {
					timeZoneSign = "-";
				} else if (dateStr.contains("+")) {
					timeZoneSign = "+";
				} else {
					timeZoneSign = "";
				}
				if(timeZoneSign.equals("-")){
					dateStr = dateStr.substring(dateStr.indexOf("(") +1,dateStr.lastIndexOf("-") );
					if(dateStr != null && dateStr != ""){
						Long timeMillis = Long.valueOf(dateStr);
						timeUTC = dateFormatLocal.format(new Date(timeMillis));
					}else{
						dateStr = EAC_Date;
						dateStr = dateStr.substring(dateStr.indexOf("(-") +1,dateStr.lastIndexOf("-"));
						Long timeMillis = Long.valueOf(dateStr);	
						timeUTC = dateFormatLocal.format(new Date(timeMillis));
					}
				}else if(timeZoneSign.equals("+")){
					dateStr = dateStr.substring(dateStr.indexOf("(") +1,dateStr.indexOf("+") );
					Long timeMillis = Long.valueOf(dateStr);	
					timeUTC = dateFormatLocal.format(new Date(timeMillis));
				}else{
					Long timeMillis = Long.valueOf(dateStr);	
					timeUTC = dateFormatLocal.format(new Date(timeMillis));
				}

				map.put(timeUTC, ag.getEAG_Date());

				SetActivitiesDate.add(ag.getEAG_Date());
			}
			}
			catch (Exception expc) {
				expc.printStackTrace();
			}
			
			finally {
				if(cursor!=null){
					cursor.close();
				}
				DatabaseManager.getInstance().closeDatabase();
			}
			
			// One value per distinct UTC day. HashMap order is not fixed, which is why
			// onResultData sorts ObjectList afterwards.
			ArrayList<String> timeList = new ArrayList<String>(map.values());
			
			// Each kept date string is parsed again, here without the empty-string fallback used
			// above. Its day text and millis make up one plain entry.
			for(String s: timeList){
				timeUTC = null;
				String timeZoneSign = "";
				if (s.contains("-")) {
					timeZoneSign = "-";
				} else if (s.contains("+")) {
					timeZoneSign = "+";
				} else {
					timeZoneSign = "";
				}
				if(timeZoneSign.equals("-")){
				
					String dateStr = s;
					dateStr = dateStr.substring(dateStr.indexOf("(")+1, dateStr.lastIndexOf("-"));
					long timeMillis = Long.valueOf(dateStr);
					timeUTC  =   dateFormatLocal.format(new Date(timeMillis));

					// The null session list marks a plain day entry. The page title adapters show
					// getDate as is for such entries.
					ObjectList.add(new DateAndSessionList(timeUTC, null, timeMillis));
				}else if(timeZoneSign.equals("+")){
					String dateStr = s;
					dateStr = dateStr.substring(dateStr.indexOf("(")+1, dateStr.indexOf("+"));
					
					long timeMillis = Long.valueOf(dateStr);
					timeUTC  =   dateFormatLocal.format(new Date(timeMillis));

					ObjectList.add(new DateAndSessionList(timeUTC, null, timeMillis));
				}else{
					long timeMillis = Long.valueOf(s);
					timeUTC  =   dateFormatLocal.format(new Date(timeMillis));

					ObjectList.add(new DateAndSessionList(timeUTC, null, timeMillis));
				}
				

				
			}	
			
			}catch(Exception e){
			e.printStackTrace();
			}
		
		
	}
	
	/**
	 * Returns the millisecond date of the matching day in the object list, or the given date if none matches.
	 **/
	public String getAgendaLongDate(String date){
		String timeZoneSign = "";
		if (date.contains("-")) {
			timeZoneSign = "-";
		} else if (date.contains("+")) {
			timeZoneSign = "+";
		} else {
			timeZoneSign = "";
		}
		// No time zone is set, so the format uses the device's default zone. Near midnight it can
		// therefore give a different day than the UTC day text used in getEventDate.
		SimpleDateFormat dateFormatLocal = new SimpleDateFormat("MMMM dd, yyyy",Locale.US);
		String aDate="";
		if(timeZoneSign.equals("")){
			long timeMillis = Long.valueOf(date);
			aDate  =   dateFormatLocal.format(new Date(timeMillis));	
			for(DateAndSessionList dt:ObjectList){
				String sdfDate2 = dateFormatLocal.format(new Date(dt.getDateSecond()));
				if(sdfDate2.equalsIgnoreCase(aDate)){
					date=dt.getDateSecond()+"";
					break;
				}
			}

		}else{
			// For a signed date, the digits between "(" and the last sign are formatted.
			// "(86400000-0200)" gives the date text of 86400000.
			long timeMillis = Long.valueOf(date.substring(date.indexOf("(") +1,date.lastIndexOf(timeZoneSign) ));
			aDate  =   dateFormatLocal.format(new Date(timeMillis));	
			
			for(DateAndSessionList dt:ObjectList){
				String 	sdfDate2 = dateFormatLocal.format(new Date(dt.getDateSecond()));
				if(sdfDate2.equalsIgnoreCase(aDate)){
					date=dt.getDateSecond()+"";
					break;
				}
			}
		}
	
			
		return date;
	}
	
	
	/**
	 * Adds the date-wise session lists of the favorited activities.
	 **/

	public void activityListOfObject(){
		// A HashSet drops duplicate stored dates, and the order in which the days are handled is
		// not fixed.
		Set<String> SetActivitiesDate = new HashSet<String>();
		
		/* Favorite Activities of User */
		
		try {
	 		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_Name", "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key", "Activity_EventId", "A_PresenterName"}, "Event_Key = ?", new String[]{ekey}, null, null, null);
		if (cursor.getCount() > 0){
			
			cursor.moveToFirst();			
			for(int i = 0; i < cursor.getCount(); i++){
				SetActivitiesDate.add(cursor.getString(1));
				cursor.moveToNext();
			}
			for(String key : SetActivitiesDate) {
				// Each call opens its own query on Activity_Favorite, so N distinct dates cost N
				// more queries.
				ArrayList<ActivitiesClass> List = getActivityListByDate(key);
			ArrayList<FavActivities> listOfSession=new ArrayList<FavActivities>();



				for(int i=0;i<List.size();i++){
					// key is overwritten for every session. The entry added after the loop takes
					// the last session's date, mapped through getAgendaLongDate. With no sessions,
					// key keeps the stored date.
					key=getAgendaLongDate(List.get(i).getEAC_Date());

					int startHour = 0,endHour=0,startMinutes=0,endMinutes=0;
					
					// Times look like "09:30 PM". Splitting on ":" gives "09" and "30 PM", the
					// hour loses one leading zero and becomes 9, and "PM" below 12 adds 12, giving
					// 21. The minutes "30" come from the text before the space. "12:15 PM" keeps
					// hour 12. A missing time leaves 0 hours and 0 minutes.
					if(NetworkCheck.nullCheck(List.get(i).getEAC_StartTime())){
						
						String startTime1=List.get(i).getEAC_StartTime();
						String[] startTimeDuration=startTime1.split(":");
						
						startHour=Integer.parseInt(startTimeDuration[0].replaceFirst("^0", ""));
						if(startTimeDuration[1].contains("PM")&&startHour<12)
						startHour=startHour+12;
						
						String mil=startTimeDuration[1].split(" ")[0];
						mil=mil.replaceFirst("^0", "");
						startMinutes=Integer.parseInt(mil);
					}
					
					if(NetworkCheck.nullCheck(List.get(i).getEAC_EndTime())){
						
						String startTime1=List.get(i).getEAC_EndTime();
						String[] startTimeDuration=startTime1.split(":");
						
						endHour=Integer.parseInt(startTimeDuration[0].replaceFirst("^0", ""));
						if(startTimeDuration[1].contains("PM")&&endHour<12)
						endHour=endHour+12;
						
						String mil=startTimeDuration[1].split(" ")[0];
						mil=mil.replaceFirst("^0", "");
						endMinutes=Integer.parseInt(mil);
					}
					
					// The constructor takes the start hour, end hour, start minute and end minute
					// in that order, followed by the display strings, the key, the type and the
					// two UTC times.
					listOfSession.add(new FavActivities(startHour, endHour, startMinutes, endMinutes, List.get(i).getEAC_ActivityName(), List.get(i).getActivityLocation(), List.get(i).getEAC_StartTime(), List.get(i).getEAC_EndTime(), List.get(i).getEAC_EventActivityKEY(), List.get(i).getType(),List.get(i).getStartDateTimeUTC(),List.get(i).getEndDateTimeUTC()));
					
				}
				
				String timeZone = "";
				if (key.contains("-")) {
					timeZone = "-";
				} else if (key.contains("+")) {
					timeZone = "+";
				} else {
					timeZone = "";
				}

				// A key with no sign is already plain millis. Otherwise the digits are taken
				// between "(" and the last sign, as in getEventDate.
				if(timeZone.equals("")){
					long dateInMis=Long.valueOf(key);
					ObjectList.add(new  DateAndSessionList(key, listOfSession,dateInMis));
				}
				else{
					long dateInMis=Long.valueOf(key.substring(key.indexOf("(") + 1, key.lastIndexOf(timeZone)));
					ObjectList.add(new  DateAndSessionList(key, listOfSession,dateInMis));
				}
			
			}
			
		}
		
		cursor.close();
		
	} 
		
		catch (Exception e) {
	e.printStackTrace();
		}
		finally {
			// Runs on both success and failure, so every openDatabase here is matched by one
			// closeDatabase.
			DatabaseManager.getInstance().closeDatabase();
		}
		
	}
	
	
	
	/**
	 * Looks for the agenda whose key equals EK, ignoring case. It returns null when Evinfo is
	 * null, when the agenda list is empty or when nothing matches. An exception, such as a missing
	 * agenda list, is printed and also gives null.
	 */
	public EventAgendaListModels.Agendas getAgendaObject(	EventInfo Evinfo,String EK){
		EventAgendaListModels.Agendas anAgenda=null;
		try{
		if(Evinfo!=null){
			if(Evinfo.getAgendaListObject().getAG().size()>0){
			List<EventAgendaListModels.Agendas> AgendaList=Evinfo.getAgendaListObject().getAG();
			for(EventAgendaListModels.Agendas ag:AgendaList){
				if(ag.getEAG_EventAgendaKEY().equalsIgnoreCase(EK)){
					return ag;
				}
			}
			return null;
			
			}else {
				return null;
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return anAgenda;
		
	}
	
	/**
	 * Same flow as activityListOfObject, but for Agenda_Favorite rows, and Info.json is read once
	 * per call, only when rows exist. Each session goes into an existing ObjectList entry with the
	 * same millis if there is one, otherwise into this day's own list. A new entry is then added
	 * for the day either way.
	 */
	public void agendaListOfObject(){
	Set<String> SetActivitiesDate = new HashSet<String>();
	try {
		 		 SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			 
			Cursor cursor = db.query("Agenda_Favorite", new String[]{"Agenda_Name", "Agenda_Date", "Agenda_Time_Start", "Agenda_Time_End","Agenda_Key","Agenda_EventId"}, "Event_Key = ?", new String[]{ekey}, null, null, null);
			if (cursor.getCount() > 0){
				
				// The file is read only when favorites exist. A read failure leaves Evinfo null,
				// so getAgendaListByDate finds no agenda and each day gets no sessions.
				File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
				Gson gson = new GsonBuilder().create();
				EventInfo Evinfo = null;
		 		
		 		    try {
						Evinfo = gson.fromJson(new FileReader(file), EventInfo.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
		 		    
		 		   cursor.moveToFirst();
				
				for(int i = 0; i < cursor.getCount(); i++){
					SetActivitiesDate.add(cursor.getString(1));
					cursor.moveToNext();
				}
				for(String key : SetActivitiesDate) {
				
					ArrayList<ActivitiesClass> List = getAgendaListByDate(key,Evinfo);
                    ArrayList<FavActivities> listOfSession=new ArrayList<FavActivities>();

					for(int i=0;i<List.size();i++){
						// Unlike activityListOfObject, the raw agenda date is kept here and not
						// mapped through getAgendaLongDate.
						key=List.get(i).getEAC_Date();
						
						int startHour = 0,endHour=0,startMinutes=0,endMinutes=0; 
						
					  if(NetworkCheck.nullCheck(List.get(i).getEAC_StartTime())){
							
							String startTime1=List.get(i).getEAC_StartTime();
							String[] startTimeDuration=startTime1.split(":");
							
							startHour=Integer.parseInt(startTimeDuration[0].replaceFirst("^0", ""));
							if(startTimeDuration[1].contains("PM")&&startHour<12)
							startHour=startHour+12;
							
							String mil=startTimeDuration[1].split(" ")[0];
							mil=mil.replaceFirst("^0", "");
							startMinutes=Integer.parseInt(mil);
						}
						
						if(NetworkCheck.nullCheck(List.get(i).getEAC_EndTime())){
							
							String startTime1=List.get(i).getEAC_EndTime();
							String[] startTimeDuration=startTime1.split(":");

							endHour=Integer.parseInt(startTimeDuration[0].replaceFirst("^0", ""));
							if(startTimeDuration[1].contains("PM")&&endHour<12)
							endHour=endHour+12;
							
							String mil=startTimeDuration[1].split(" ")[0];
							mil=mil.replaceFirst("^0", "");
							endMinutes=Integer.parseInt(mil);
						}
						
      String timeZoneSign = "";
      if (key.contains("-")) {
    	  timeZoneSign = "-";
      } else if (key.contains("+")) {
    	  timeZoneSign = "+";
      } else {
    	  timeZoneSign = "";
      }
      if(timeZoneSign.equals("")){
    	  long dateInMis=Long.valueOf(key);
    	  boolean isDateExixts=false;
    	  // Add to the session list of an existing entry of the same date
    	  for(DateAndSessionList d:ObjectList){
    		// Matches on exact millis only. Two dates on the same day with different millis are
    		// not merged here.
    		if(d.getDateSecond()==dateInMis) {
    			isDateExixts=true;
    			// listOfSession now points at the existing entry's list. The entry added after the
    			// loop therefore shares that list, and onResultData keeps only the first matching
    			// entry for each day.
    			listOfSession=d.getListOfSession();
    			listOfSession.add(new FavActivities(startHour, endHour, startMinutes, endMinutes, List.get(i).getEAC_ActivityName(), List.get(i).getActivityLocation(), List.get(i).getEAC_StartTime(), List.get(i).getEAC_EndTime(), List.get(i).getEAC_EventActivityKEY(), List.get(i).getType(),List.get(i).getStartDateTimeUTC(),List.get(i).getEndDateTimeUTC()));
    			break;
    			
    		}
    	  }
    	  // No entry has this date yet, so the session goes into the list for the new entry.
    	  if(!isDateExixts){
    		  listOfSession.add(new FavActivities(startHour, endHour, startMinutes, endMinutes, List.get(i).getEAC_ActivityName(), List.get(i).getActivityLocation(), List.get(i).getEAC_StartTime(), List.get(i).getEAC_EndTime(), List.get(i).getEAC_EventActivityKEY(), List.get(i).getType(),List.get(i).getStartDateTimeUTC(),List.get(i).getEndDateTimeUTC()));
    		  
    	  }
      }
      else{
    	  long dateInMis=Long.valueOf(key.substring(key.indexOf("(")+1, key.lastIndexOf(timeZoneSign)));
    	  boolean isDateExixts=false;
    	  for(DateAndSessionList d:ObjectList){
    		if(d.getDateSecond()==dateInMis) {
    			isDateExixts=true;
    			listOfSession=d.getListOfSession();
    			listOfSession.add(new FavActivities(startHour, endHour, startMinutes, endMinutes, List.get(i).getEAC_ActivityName(), List.get(i).getActivityLocation(), List.get(i).getEAC_StartTime(), List.get(i).getEAC_EndTime(), List.get(i).getEAC_EventActivityKEY(), List.get(i).getType(),List.get(i).getStartDateTimeUTC(),List.get(i).getEndDateTimeUTC()));
    			break;
    			
    		}
    	  }
    	  if(!isDateExixts){
    		  listOfSession.add(new FavActivities(startHour, endHour, startMinutes, endMinutes, List.get(i).getEAC_ActivityName(), List.get(i).getActivityLocation(), List.get(i).getEAC_StartTime(), List.get(i).getEAC_EndTime(), List.get(i).getEAC_EventActivityKEY(), List.get(i).getType(),List.get(i).getStartDateTimeUTC(),List.get(i).getEndDateTimeUTC()));
    		  
    	  }
       }
						
					}
					
					String timeZone = "";
					if (key.contains("-")) {
						timeZone = "-";
					} else if (key.contains("+")) {
						timeZone = "+";
					} else {
						timeZone = "";
					}

					// The entry is added even when sessions were merged into an earlier one above.
					// Both entries then hold the same list object.
					if(timeZone.equals("")){
						long dateInMis=Long.valueOf(key);
						ObjectList.add(new  DateAndSessionList(key, listOfSession,dateInMis));
					}
					else{
						long dateInMis=Long.valueOf(key.substring(key.indexOf("(") + 1, key.lastIndexOf(timeZone)));
						ObjectList.add(new  DateAndSessionList(key, listOfSession,dateInMis));
					}
				
				}
				
				 
			}
			
			cursor.close();
			
		}catch (Exception e) {
			e.printStackTrace();
			}
			finally {
				DatabaseManager.getInstance().closeDatabase();
			}
		
		

		}
		
	
	/**
	 * Runs a query over every agenda favorite of the event and looks each one up in Info.json by
	 * Agenda_Key. It keeps those whose agenda date falls on the same "EEEE, MMMM dd" day as
	 * selectedAGDate. Kept items get type "AGE" and an empty location. The cursor and database are
	 * closed only when the loop ends normally.
	 */
	public ArrayList<ActivitiesClass> getAgendaListByDate(String selectedAGDate,EventInfo Evinfo){
	ArrayList<ActivitiesClass> List = new ArrayList<ActivitiesClass>();
	SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

	Cursor cursor = db.query("Agenda_Favorite", new String[]{"Agenda_Name", "Agenda_Date", "Agenda_Time_Start", "Agenda_Time_End","Agenda_Key","Agenda_EventId"}, "Event_Key = ?", new String[]{ekey}, null, null, null);
	cursor.moveToFirst();
	EventAgendaListModels.Agendas agAgendas;
	for(int i = 0; i < cursor.getCount(); i++){
	ActivitiesClass ac = new ActivitiesClass();
	String agenda=cursor.getString(4);
		// A key absent from Info.json gives null here, and that favorite is skipped.
		agAgendas=	getAgendaObject(Evinfo,agenda);
		if(agAgendas==null){
			cursor.moveToNext();
			continue;
		}
		ac.setEAC_ActivityName(agAgendas.getEAG_Activity());
		ac.setEAC_Date(agAgendas.getEAG_Date());
		ac.setEAC_StartTime(agAgendas.getEAG_StartTime());
		ac.setEAC_EndTime(agAgendas.getEAG_EndTime());
		ac.setEndDateTimeUTC(agAgendas.getEndDateTimeUTC());
		ac.setStartDateTimeUTC(agAgendas.getStartDateTimeUTC());
		ac.setActivityLocation("");
		ac.setEAC_EventActivityKEY(cursor.getString(4));
		// "AGE" selects the agenda colors, the agenda dialog and the Agenda_Favorite table in
		// MyCalendarFragment.
		ac.setType("AGE");
	try {
		
		String dateStr = ac.getEAC_Date();
		String timeZoneSign = "";
		String timeUTC = "";
		if(dateStr.contains("-")){
			timeZoneSign ="-";
		}else if(dateStr.contains("+")){
			timeZoneSign ="+";
		}
		else{
			timeZoneSign ="";
		}
		// Both dates are turned into day text by the same helper, so each comparison is between
		// two strings of the same form.
		timeUTC  = NetworkCheck.getDateStringInStringFormat(timeZoneSign, dateStr, "EEEE, MMMM dd");


		dateStr = timeUTC;	
		timeZoneSign = "";
		if (selectedAGDate.contains("-")) {
			timeZoneSign = "-";
		} else if (selectedAGDate.contains("+")) {
			timeZoneSign = "+";
		}
		timeUTC  = NetworkCheck.getDateStringInStringFormat(timeZoneSign, selectedAGDate, "EEEE, MMMM dd");
			
			if(dateStr.equalsIgnoreCase(timeUTC)){
		List.add(ac);
			}
	}
		catch (Exception e1){
			e1.printStackTrace();
			}
	cursor.moveToNext();
	}
	cursor.close();
	DatabaseManager.getInstance().closeDatabase();
	
	return List;
	}
	
	

	/**
	 * Returns the non-deleted activity favorites of the event (Activity_Is_Deleted_ "0") whose
	 * date falls on the same day text as selectedAGDate. Type, location and key always come from
	 * the row. The name, date and times come from the row only for types other than AF, PF, RF and
	 * null.
	 */
	public ArrayList<ActivitiesClass> getActivityListByDate(String selectedAGDate){
		ActivityClassSingleton act_instance=ActivityClassSingleton.getAct_instance(getActivity(),ekey); 
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_Name", "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key", "Activity_EventId", "A_PresenterName","Favorited_Type"}, "Event_Key = ? and Activity_Is_Deleted_ = ? ", new String[]{ekey,"0"}, null, null, null);
		cursor.moveToFirst();
		ArrayList<ActivitiesClass> List = new ArrayList<ActivitiesClass>();

		for(int i = 0; i < cursor.getCount(); i++){
			ActivitiesClass ac = new ActivitiesClass();


			String Type = cursor.getString(8);
			// For AF, PF and RF favorites, and those without a type, the details come from the
			// activity model by key. Other types, such as "CF", use the columns stored in the row.
			if(Type == null || Type.equals("AF") || Type.equals("PF") || Type.equals("RF")){
				// Column 5 is Activity_Key, which is also the key used to look up the activity
				// model.
				String Event_Activity_Key = cursor.getString(5);
				ActivitiesModel.ActivitiesList eActivitiesList = act_instance.getActivityModel(Event_Activity_Key);
				ac.setEndDateTimeUTC(eActivitiesList.getEndDateTimeUTC());
				ac.setStartDateTimeUTC(eActivitiesList.getStartDateTimeUTC());
				ac.setEAC_StartTime(eActivitiesList.getEAC_StartTime());
				ac.setEAC_EndTime(eActivitiesList.getEAC_EndTime());
				ac.setEAC_ActivityName(eActivitiesList.getEAC_ActivityName());
				ac.setEAC_Date(eActivitiesList.getEAC_Date());
			}else{
				ac.setEAC_StartTime(cursor.getString(2));
				ac.setEAC_EndTime(cursor.getString(3));
				ac.setEAC_ActivityName(cursor.getString(0));
				ac.setEAC_Date(cursor.getString(1));
			}
			ac.setActivityLocation(cursor.getString(4));
			ac.setEAC_EventActivityKEY(cursor.getString(5));
			// Type may be null. MyCalendarFragment treats null like any type other than CF, EA and
			// AGE.
			ac.setType(cursor.getString(8));
			try {
				String dateStr = ac.getEAC_Date();
				String timeZoneSign = "";
				String timeUTC = "";
				if(dateStr.contains("-")){
					timeZoneSign ="-";
				}else if(dateStr.contains("+")){
					timeZoneSign ="+";
				}
				else{
					timeZoneSign ="";
				}


				timeUTC  = NetworkCheck.getDateStringInStringFormat(timeZoneSign, dateStr, "EEEE, MMMM dd");
			
				dateStr = timeUTC;	
				timeZoneSign = "";
				if (selectedAGDate.contains("-")) {
					timeZoneSign = "-";
				} else if (selectedAGDate.contains("+")) {
					timeZoneSign = "+";
				}
				timeUTC  = NetworkCheck.getDateStringInStringFormat(timeZoneSign, selectedAGDate, "EEEE, MMMM dd");
				
				// Day text is compared ignoring case. The year plays no part, so the same month
				// and day in another year would also match.
				if(dateStr.equalsIgnoreCase(timeUTC)){
					List.add(ac);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 

			cursor.moveToNext();
		}
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		
		return List;
	}

	/**
	 * Builds a tab label in the theme's header color. Its selector bar starts hidden, and the tab
	 * change listener shows it for the current tab.
	 */
	private View makeTabIndicator(String string) {


		View textIndicator = LayoutInflater.from(getActivity()).inflate(R.layout.layout_happening_nowtabs, null);
		TextView tv = (TextView) textIndicator.findViewById(R.id.tabsText);
		tv.setTextColor(thm.getHeaderBackColor());
		TextView selector = (TextView) textIndicator.findViewById(R.id.selector);
		selector.setBackgroundColor(thm.getHeaderBackColor());
		selector.setVisibility(View.INVISIBLE);
		tv.setText(string);
		return textIndicator;
	}

	/**
	 * One day page of "My Calendar". It shows 25 hour rows, puts each favorite session as a block
	 * in the row of its start hour, and opens a dialog on tap depending on the session type. The
	 * dialogs can delete a custom schedule, add an event to or remove it from the phone calendar,
	 * or open the item's detail screen.
	 */
	public static class MyCalendarFragment extends Fragment{
		/**
		 * The ObjectList entry for this page, read in onCreateView from the "position" argument.
		 */
		DateAndSessionList CalList=null;
		int position=0;
		View rootView=null;
		/**
		 * The block tapped last. The calendar actions read its texts, which still works after a
		 * permission prompt returns.
		 */
		View clickedView=null;
		/**
		 * Phone calendar event id read from the favorite row when a calendar button is tapped,
		 * where "0" means the item is not in the phone calendar.
		 */
		String EventId="";
		/**
		 * Start and end millis worked out when a block is tapped, and used by the insert in the
		 * calendar actions.
		 */
		long startMils=0L;
		long endMils=0L;
		/**
		 * The parent that owns ObjectList and the resources. It is null when the framework built
		 * this page through the empty constructor.
		 */
		ExhibitorScheduleFragment instance;

		public MyCalendarFragment(ExhibitorScheduleFragment inst) {
			instance = inst;
		}

		public MyCalendarFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState) {

			rootView = inflater.inflate(R.layout.calendar_tab_list_items, container, false);
			// A page made anew by the fragment manager (the phone turned) has no day to show yet:
			// the schedule loads again and its pager makes new pages.
			if (instance == null) {
				return rootView;
			}
			position = getArguments().getInt("position");
			// position must still index a current entry, so ObjectList must not have shrunk since
			// the pager made this page.
			CalList = instance.ObjectList.get(position);
			LinearLayout calendarLayout = (LinearLayout) rootView.findViewById(R.id.calenderMainLayout);
			calendarLayout.removeAllViews();

			// One row per hour of the day plus a closing label row
			for(int i=0;i<25;i++){
				View timeFrame = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_calender_time_frame, null);
				TextView startTime = (TextView) timeFrame.findViewById(R.id.startTime);
				LinearLayout sessionLayout = (LinearLayout) timeFrame.findViewById(R.id.ll_for_add_session);
				// Labels run 0 "12 AM", 1 to 11 "i AM", 12 "Noon", 13 to 23 "i-12 PM" and 24 "12
				// PM", and that last row hides its session area. Each row's child index equals its
				// hour, which the session placement below relies on.
				if(i<12){
					if(i==0){
						startTime.setText("12 AM");
						startTime.setTag("0");
						sessionLayout.setTag("0");
					}else{
						startTime.setText(i+" AM");
						startTime.setTag(""+i);
						sessionLayout.setTag(""+i);
					}
				}else if(i==24){
					startTime.setText("12 PM");
					startTime.setGravity(Gravity.TOP);
					startTime.setTag(""+i);
					sessionLayout.setVisibility(View.GONE);
				}else if(i>12){
					startTime.setText((i-12)+" PM");
					startTime.setTag(""+i);
					sessionLayout.setTag(""+i);
				}else if(i==12){
					startTime.setText("Noon");
					startTime.setTag(""+i);
					sessionLayout.setTag(""+i);
				}
				calendarLayout.addView(timeFrame);
			}

			// Takes the start hour of the first session in list order, not of the earliest one. It
			// stays 0 when the day has no sessions.
			int firstHour=0;
			if(CalList.getListOfSession()!=null){
				for(int i1=0;i1<CalList.getListOfSession().size();i1++){
					FavActivities session = CalList.getListOfSession().get(i1);
					int stH = session.getStH();
					if(i1==0){
						firstHour=stH;
					}
					// The row for hour stH is child stH of calendarLayout. A session that starts
					// at 14 goes into the row labeled "2 PM".
					LinearLayout sessionLayout = (LinearLayout) calendarLayout.getChildAt(stH).findViewById(R.id.ll_for_add_session);
					View sessionView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.calender_session, null);
					final String Type = session.getType();
					// CF uses the custom schedule gradient, EA uses the exhibitor appointment
					// gradient, and AGE and every other type use the default gradient. SDK levels
					// above 15 use setBackground; older ones use setBackgroundDrawable.
					if(Type!=null && Type.equals("CF")){
						if(Build.VERSION.SDK_INT>15){
							sessionView.setBackground(thm.getGradientCustomScheduleColorWithRound());
						}else{
							sessionView.setBackgroundDrawable(thm.getGradientCustomScheduleColorWithRound());
						}
					}else if(Type!=null && Type.equals("EA")){
						if(Build.VERSION.SDK_INT>15){
							sessionView.setBackground(thm.getGradientExhibitorAppointmentColorWithRound());
						}else{
							sessionView.setBackgroundDrawable(thm.getGradientExhibitorAppointmentColorWithRound());
						}
					}else if(Type!=null && Type.equals("AGE")){
						if(Build.VERSION.SDK_INT>15){
							sessionView.setBackground(thm.getGradientColorWithRound());
						}else{
							sessionView.setBackgroundDrawable(thm.getGradientColorWithRound());
						}
					}else if(Build.VERSION.SDK_INT>15){
						sessionView.setBackground(thm.getGradientColorWithRound());
					}else{
						sessionView.setBackgroundDrawable(thm.getGradientColorWithRound());
					}

					final TextView ActivityKeyTextView = (TextView) sessionView.findViewById(R.id.activityKeyTextView);
					// The favorite's key is kept in this view and read back on tap to find the
					// matching database row.
					ActivityKeyTextView.setText(session.getEventActivityKey());
					TextView startMinute = (TextView) sessionView.findViewById(R.id.start_minute);
					TextView sessionName = (TextView) sessionView.findViewById(R.id.session);
					TextView location = (TextView) sessionView.findViewById(R.id.location);
					TextView endTime = (TextView) sessionView.findViewById(R.id.end_time);
					// The text colors follow the same type split as the backgrounds: item header
					// color for CF, header background color for EA, header foreground color for
					// the rest.
					if(Type!=null && Type.equals("CF")){
						startMinute.setTextColor(thm.getItemHeaderForeColor());
						sessionName.setTextColor(thm.getItemHeaderForeColor());
						location.setTextColor(thm.getItemHeaderForeColor());
						endTime.setTextColor(thm.getItemHeaderForeColor());
					}else if(Type!=null && Type.equals("EA")){
						startMinute.setTextColor(thm.getHeaderBackColor());
						sessionName.setTextColor(thm.getHeaderBackColor());
						location.setTextColor(thm.getHeaderBackColor());
						endTime.setTextColor(thm.getHeaderBackColor());
					}else if(Type!=null && Type.equals("AGE")){
						startMinute.setTextColor(thm.getHeaderForeColor());
						sessionName.setTextColor(thm.getHeaderForeColor());
						location.setTextColor(thm.getHeaderForeColor());
						endTime.setTextColor(thm.getHeaderForeColor());
					}else{
						startMinute.setTextColor(thm.getHeaderForeColor());
						sessionName.setTextColor(thm.getHeaderForeColor());
						location.setTextColor(thm.getHeaderForeColor());
						endTime.setTextColor(thm.getHeaderForeColor());
					}
					// Shows the original "start-end" strings. The separate end time view is
					// hidden.
					startMinute.setText(session.getOriStartTime()+"-"+session.getOriEndTime());
					sessionName.setText(session.getSessionName());
					location.setText(session.getActivityLocation());
					endTime.setVisibility(View.GONE);
					// Zero width with weight 0.1, so several blocks in the same hour share the
					// row's width equally.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1F);
					sessionView.setLayoutParams(params);
					params.setMargins(0, 2, 1, 0);
					// Kept so that the click handler can fetch this session's UTC times from
					// CalList.
					final int counterpos = i1;
					sessionView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View clicked) {
							clickedView = clicked;
							// CF dialog: "Go To Profile" opens the custom schedule editor,
							// "Delete" appears only when the item has a phone calendar event id
							// other than "0", and "Cancel" closes the dialog.
							if(Type!=null && Type.equals("CF")){
								try{
									TextView timeText = (TextView) clicked.findViewById(R.id.start_minute);
									TextView sessionText = (TextView) clicked.findViewById(R.id.session);
									TextView locationText = (TextView) clicked.findViewById(R.id.location);
									final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
									SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									try{
										dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									}catch(Exception e){
										e.printStackTrace();
									}
									dialog.setContentView(R.layout.dialog_box_all_buttons);
									dialog.setCancelable(true);
									// The row is found by the name and location text shown in the
									// block, not by a key. The first matching row gives the event
									// id.
									final Cursor c_ser = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Favorited_Type = ? and Event_Key = ? and Activity_Name = ? and Location = ?", new String[]{"CF", ekey, sessionText.getText().toString(), locationText.getText().toString()}, null, null, null);
									c_ser.moveToFirst();
									// The cursor and the database stay open while the dialog is
									// visible and are released when it is dismissed.
									releaseOnDismiss(dialog, c_ser);
									final String eventId;
									if(c_ser.getCount()>0){
										eventId = c_ser.getString(0);
									}else{
										eventId = null;
									}
									Button profileButton = (Button) dialog.findViewById(R.id.dialog_profile);
									profileButton.setText(instance.AppResource.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
									profileButton.setTextColor(thm.getHeaderBackColor());
									profileButton.setVisibility(View.VISIBLE);
									Button deleteButton = (Button) dialog.findViewById(R.id.dialog_ok);
									if(eventId!=null && !eventId.equals("0")){
										deleteButton.setText("Delete");
										deleteButton.setVisibility(View.VISIBLE);
									}
									Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
									cancelButton.setText(instance.AppResource.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
									cancelButton.setVisibility(View.VISIBLE);
									deleteButton.setTextColor(thm.getHeaderBackColor());
									cancelButton.setTextColor(thm.getHeaderBackColor());
									TextView title = (TextView) dialog.findViewById(R.id.title);
									TextView message = (TextView) dialog.findViewById(R.id.message);
									title.setText(timeText.getText().toString());
									message.append(sessionText.getText().toString());
									message.append("\n");
									message.append(locationText.getText().toString());
									profileButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Fragment fragment = new CustomScheduleActivity();
											Bundle args = new Bundle();
											args.putString("ekey", ekey);
											// eventId was read from c_ser when the dialog was built.
											args.putString("CalendarEventId", eventId);
											args.putBoolean("isEdit", true);
											args.putString("MenuName", "");
											fragment.setArguments(args);
											instance.mainFragmentActivity.pushFragments(fragment, true, true, false);
											if(dialog!=null){
												dialog.dismiss();
											}
										}
									});
									deleteButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// On API 23 and above, calendar access needs both
											// permissions. Request code 1 sends the result back to
											// onCustonScheduleOkClicked through
											// onRequestPermissionsResult.
											if(eventId!=null && !eventId.equals("0")){
												EventId = c_ser.getString(0);
												if(Build.VERSION.SDK_INT>=23){
													if(ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_CALENDAR")==PackageManager.PERMISSION_GRANTED
															&& ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_CALENDAR")==PackageManager.PERMISSION_GRANTED){
														onCustonScheduleOkClicked();
													}else{
														requestPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, 1);
													}
												}else{
													onCustonScheduleOkClicked();
												}
												// The cursor is closed before dismiss, so the
												// dismiss listener sees it closed and does not call
												// closeDatabase a second time.
												c_ser.close();
												DatabaseManager.getInstance().closeDatabase();
												if(dialog!=null){
													dialog.dismiss();
												}
											}
										}
									});
									cancelButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if(dialog!=null){
												dialog.dismiss();
											}
										}
									});
									if(!getActivity().isFinishing()){
										dialog.show();
									}
								}catch(NumberFormatException e){
									e.printStackTrace();
								}catch(SQLException e){
									e.printStackTrace();
								}catch(Exception e){
									e.printStackTrace();
								}
							}else if(Type!=null && Type.equals("EA")){
								// EA blocks open the appointment screen in edit mode, using the
								// key from the block. The slot fields stay empty.
								Fragment fragment = new ViewEditAppointmentFragment();
								Bundle args = new Bundle();
								args.putBoolean("isEdit", true);
								args.putString("PrimaryKey", ActivityKeyTextView.getText().toString());
								args.putString("exhibitorKey", instance.ExhibitorKey);
								args.putString("ExhibitorName", instance.ExhibitorName);
								args.putString("Date", "");
								args.putString("StartTime", "");
								args.putString("EndTime", "");
								args.putString("HeaderKey", "");
								args.putString("LongDate", "");
								fragment.setArguments(args);
								instance.mainFragmentActivity.pushFragments(fragment, true, true, false);
							}else if(Type!=null && Type.equals("AGE")){
								try{
									TextView timeText = (TextView) clicked.findViewById(R.id.start_minute);
									TextView sessionText = (TextView) clicked.findViewById(R.id.session);
									TextView locationText = (TextView) clicked.findViewById(R.id.location);
									final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
									// Worked example: a UTC start of 10:00 with a raw offset of +2
									// hours gives 12:00. If that moment falls in daylight saving
									// time, the hour becomes 13.
									FavActivities clickedSession = CalList.getListOfSession().get(counterpos);
									// Shift the UTC times by the device offset, one hour more during daylight saving time
									Calendar calendar = Calendar.getInstance();
									TimeZone timeZone = calendar.getTimeZone();
									long rawOffset = timeZone.getRawOffset();
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									format.setTimeZone(timeZone);
									Date utcStart = format.parse(clickedSession.getUTC_StartDateTime());
									Date localStart = new Date(utcStart.getTime()+rawOffset);
									calendar.setTime(localStart);
									int startHour = timeZone.inDaylightTime(localStart) ? calendar.get(Calendar.HOUR_OF_DAY)+1 : calendar.get(Calendar.HOUR_OF_DAY);
									Calendar startCalendar = Calendar.getInstance();
									// Calendar.set leaves seconds and milliseconds as they were
									// when getInstance was called, so the stored millis carry the
									// seconds of the tap.
									startCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), startHour, calendar.get(Calendar.MINUTE));
									long startMillis = startCalendar.getTimeInMillis();
									Calendar endCalendar = Calendar.getInstance();
									Date utcEnd = format.parse(clickedSession.getUTC_EndDateTime());
									Calendar localEndCalendar = Calendar.getInstance();
									Date localEnd = new Date(utcEnd.getTime()+rawOffset);
									localEndCalendar.setTime(localEnd);
									int endHour = timeZone.inDaylightTime(localEnd) ? localEndCalendar.get(Calendar.HOUR_OF_DAY)+1 : localEndCalendar.get(Calendar.HOUR_OF_DAY);
									endCalendar.set(localEndCalendar.get(Calendar.YEAR), localEndCalendar.get(Calendar.MONTH), localEndCalendar.get(Calendar.DAY_OF_MONTH), endHour, localEndCalendar.get(Calendar.MINUTE));
									long endMillis = endCalendar.getTimeInMillis();
									startMils = startMillis;
									endMils = endMillis;
									SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									try{
										dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									}catch(Exception e){
										e.printStackTrace();
									}
									dialog.setContentView(R.layout.dialog_box_all_buttons);
									dialog.setCancelable(true);
									// Agenda favorites are found by the agenda key stored in the
									// tapped block.
									final Cursor c_ser = db.query("Agenda_Favorite", new String[]{"Agenda_EventId"}, "Event_Key = ? and Agenda_Key = ? ", new String[]{ekey, ActivityKeyTextView.getText().toString()}, null, null, null);
									c_ser.moveToFirst();
									releaseOnDismiss(dialog, c_ser);
									String eventId = c_ser.getCount()>0 ? c_ser.getString(0) : null;
									Button calendarButton = (Button) dialog.findViewById(R.id.dialog_profile);
									// An event id other than "0" means the item is already in the
									// phone calendar, so the button offers removal. "0" offers
									// adding it.
									if(!eventId.equals("0")){
										calendarButton.setText(instance.AppResource.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
										calendarButton.setVisibility(View.VISIBLE);
									}else{
										calendarButton.setText(instance.AppResource.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
										calendarButton.setVisibility(View.VISIBLE);
									}
									// In this dialog the dialog_profile button handles the phone
									// calendar and dialog_ok opens the details. The CF dialog uses
									// them the other way round.
									Button profileButton = (Button) dialog.findViewById(R.id.dialog_ok);
									profileButton.setText(instance.AppResource.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
									profileButton.requestFocus();
									Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
									cancelButton.setText(instance.AppResource.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
									cancelButton.setVisibility(View.VISIBLE);
									TextView title = (TextView) dialog.findViewById(R.id.title);
									TextView message = (TextView) dialog.findViewById(R.id.message);
									title.setText(timeText.getText().toString());
									message.append(sessionText.getText().toString());
									message.append("\n");
									message.append(locationText.getText().toString());
									calendarButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The id is read when the button is tapped. Request
											// code 2 resumes onCalendarAgendaClicked after a
											// permission prompt.
											EventId = c_ser.getString(0);
											if(Build.VERSION.SDK_INT>=23){
												if(ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_CALENDAR")==PackageManager.PERMISSION_GRANTED
														&& ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_CALENDAR")==PackageManager.PERMISSION_GRANTED){
													onCalendarAgendaClicked();
												}else{
													requestPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, 2);
												}
											}else{
												onCalendarAgendaClicked();
											}
											c_ser.close();
											DatabaseManager.getInstance().closeDatabase();
											if(dialog!=null){
												dialog.dismiss();
											}
										}
									});
									profileButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											String agendaKey = ActivityKeyTextView.getText().toString();
											// Opens the agenda details for the tapped block's key.
											Fragment fragment = new AgendaInfoDateWiseList();
											Bundle args = new Bundle();
											args.putString("AgendakEY", agendaKey);
											args.putString("Name", "Agenda");
											fragment.setArguments(args);
											instance.mainFragmentActivity.pushFragments(fragment, true, true, false);
											if(dialog!=null){
												dialog.dismiss();
											}
										}
									});
									cancelButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if(dialog!=null){
												dialog.dismiss();
											}
										}
									});
									if(!getActivity().isFinishing()){
										dialog.show();
									}
								}catch(NumberFormatException e){
									e.printStackTrace();
								}catch(SQLException e){
									e.printStackTrace();
								}catch(Exception e){
									e.printStackTrace();
								}
							}else{
								try{
									TextView timeText = (TextView) clicked.findViewById(R.id.start_minute);
									TextView sessionText = (TextView) clicked.findViewById(R.id.session);
									TextView locationText = (TextView) clicked.findViewById(R.id.location);
									final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
									FavActivities clickedSession = CalList.getListOfSession().get(counterpos);
									// Shift the UTC times by the device offset, one hour more during daylight saving time
									Calendar calendar = Calendar.getInstance();
									TimeZone timeZone = calendar.getTimeZone();
									long rawOffset = timeZone.getRawOffset();
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									format.setTimeZone(timeZone);
									Date utcStart = format.parse(clickedSession.getUTC_StartDateTime());
									Date localStart = new Date(utcStart.getTime()+rawOffset);
									calendar.setTime(localStart);
									int startHour = timeZone.inDaylightTime(localStart) ? calendar.get(Calendar.HOUR_OF_DAY)+1 : calendar.get(Calendar.HOUR_OF_DAY);
									Calendar startCalendar = Calendar.getInstance();
									startCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), startHour, calendar.get(Calendar.MINUTE));
									long startMillis = startCalendar.getTimeInMillis();
									Calendar endCalendar = Calendar.getInstance();
									Date utcEnd = format.parse(clickedSession.getUTC_EndDateTime());
									Calendar localEndCalendar = Calendar.getInstance();
									Date localEnd = new Date(utcEnd.getTime()+rawOffset);
									localEndCalendar.setTime(localEnd);
									int endHour = timeZone.inDaylightTime(localEnd) ? localEndCalendar.get(Calendar.HOUR_OF_DAY)+1 : localEndCalendar.get(Calendar.HOUR_OF_DAY);
									endCalendar.set(localEndCalendar.get(Calendar.YEAR), localEndCalendar.get(Calendar.MONTH), localEndCalendar.get(Calendar.DAY_OF_MONTH), endHour, localEndCalendar.get(Calendar.MINUTE));
									long endMillis = endCalendar.getTimeInMillis();
									startMils = startMillis;
									endMils = endMillis;
									SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									try{
										dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									}catch(Exception e){
										e.printStackTrace();
									}
									dialog.setContentView(R.layout.dialog_box_all_buttons);
									dialog.setCancelable(true);
									// Activity favorites are found by their Activity_Key and the
									// event key.
									final Cursor c_ser = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKeyTextView.getText().toString(), ekey}, null, null, null);
									c_ser.moveToFirst();
									releaseOnDismiss(dialog, c_ser);
									String eventId = c_ser.getCount()>0 ? c_ser.getString(0) : null;
									Button calendarButton = (Button) dialog.findViewById(R.id.dialog_profile);
									if(!eventId.equals("0")){
										calendarButton.setText(instance.AppResource.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
										calendarButton.setVisibility(View.VISIBLE);
									}else{
										calendarButton.setText(instance.AppResource.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
										calendarButton.setVisibility(View.VISIBLE);
									}
									Button profileButton = (Button) dialog.findViewById(R.id.dialog_ok);
									profileButton.setText(instance.AppResource.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
									profileButton.requestFocus();
									Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
									cancelButton.setText(instance.AppResource.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
									cancelButton.setVisibility(View.VISIBLE);
									TextView title = (TextView) dialog.findViewById(R.id.title);
									TextView message = (TextView) dialog.findViewById(R.id.message);
									title.setText(timeText.getText().toString());
									message.append(sessionText.getText().toString());
									message.append("\n");
									message.append(locationText.getText().toString());
									calendarButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											EventId = c_ser.getString(0);
											if(Build.VERSION.SDK_INT>=23){
												if(ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_CALENDAR")==PackageManager.PERMISSION_GRANTED
														&& ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_CALENDAR")==PackageManager.PERMISSION_GRANTED){
													onSessionCalendarClicked();
												}else{
													requestPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, 3);
												}
											}else{
												onSessionCalendarClicked();
											}
											c_ser.close();
											DatabaseManager.getInstance().closeDatabase();
											if(dialog!=null){
												dialog.dismiss();
											}
										}
									});
									profileButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											String activityKey = ActivityKeyTextView.getText().toString();
											// callfromCalender tells ActivityInfo that it was
											// opened from this calendar.
											Fragment fragment = new ActivityInfo();
											Bundle args = new Bundle();
											args.putString("ActivityKey", activityKey);
											args.putBoolean("callfromCalender", true);
											fragment.setArguments(args);
											instance.mainFragmentActivity.pushFragments(fragment, true, true, false);
											if(dialog!=null){
												dialog.dismiss();
											}
										}
									});
									cancelButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if(dialog!=null){
												dialog.dismiss();
											}
										}
									});
									if(!getActivity().isFinishing()){
										dialog.show();
									}
								}catch(NumberFormatException e){
									e.printStackTrace();
								}catch(SQLException e){
									e.printStackTrace();
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						}
					});
					sessionLayout.addView(sessionView);
				}
			}

			// Scroll to the hour of the first session
			final ScrollView scrollView1 = (ScrollView) rootView.findViewById(R.id.scrollView1);
			// Hour 0 scrolls to the top. Any other hour scrolls to one row above the session, at
			// 75dp per row: hour 9 gives 8 × 75 = 600dp. The post lets the scroll run after
			// layout.
			if(firstHour>=0 && firstHour<25){
				if(firstHour==0){
					scrollView1.smoothScrollTo(0, 0);
				}else{
					final int scrollY = (firstHour-1)*dpToPx(75.0F);
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							scrollView1.smoothScrollTo(0, scrollY);
						}
					});
				}
			}
			return rootView;
		}

		/**
		 * Switches the tapped activity's phone calendar state. A stored id other than "0" deletes
		 * that event and sets Activity_EventId back to "0". Otherwise it inserts an event from
		 * startMils and endMils and stores the new row id. A message appears only when the
		 * favorite row was updated.
		 */
		void onSessionCalendarClicked(){
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			try{
				TextView timeText = (TextView) clickedView.findViewById(R.id.start_minute);
				TextView sessionText = (TextView) clickedView.findViewById(R.id.session);
				TextView locationText = (TextView) clickedView.findViewById(R.id.location);
				TextView keyText = (TextView) clickedView.findViewById(R.id.activityKeyTextView);
				if(!EventId.equals("0")){
					int deleted;
					// Below API 14 the events URI comes from returnCalenderEventUri; from API 14
					// on it comes from CalendarContract.
					if(Build.VERSION.SDK_INT<14){
						Uri uri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(EventId));
						deleted = getActivity().getContentResolver().delete(uri, null, null);
					}else{
						Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(EventId));
						deleted = getActivity().getContentResolver().delete(uri, null, null);
					}
					if(deleted>0){
						ContentValues values = new ContentValues();
						values.put("Activity_EventId", "0");
						// The favorite is reset only when the calendar delete removed at least one
						// row.
						if(db.update("Activity_Favorite", values, "Activity_Key = ? and Event_Key = ?", new String[]{keyText.getText().toString(), ekey})>0){
							instance.showMessage(getActivity(), instance.AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
						}
					}
				}else{
					String lastPathSegment;
					// API 8 to 13 insert marks the event all-day with an alarm and includes the
					// location field.
					if(Build.VERSION.SDK_INT>7 && Build.VERSION.SDK_INT<14){
						ContentValues values = new ContentValues();
						// Events go into the first writable calendar (else id 1).
						values.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
						values.put("title", sessionText.getText().toString());
						values.put("description", sessionText.getText().toString());
						values.put("eventLocation", locationText.getText().toString());
						values.put("dtstart", startMils);
						values.put("dtend", endMils);
						values.put("allDay", 1);
						values.put("eventStatus", 1);
						values.put("visibility", 1);
						values.put("hasAlarm", 1);
						values.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
						Uri uri = Uri.parse(returnCalenderEventUri());
						// The last path segment of the returned URI is the new event's row id,
						// which is stored as Activity_EventId.
						lastPathSegment = getActivity().getContentResolver().insert(uri, values).getLastPathSegment();
					}else if(Build.VERSION.SDK_INT>=14){
						TimeZone timeZone = TimeZone.getTimeZone("UTC");
						ContentResolver contentResolver = getActivity().getContentResolver();
						ContentValues values = new ContentValues();
						values.put("dtstart", startMils);
						values.put("dtend", endMils);
						values.put("title", sessionText.getText().toString());
						values.put("description", timeText.getText().toString()+" "+locationText.getText().toString()+" "+sessionText.getText().toString());
						values.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
						values.put("eventTimezone", timeZone.getID());
						lastPathSegment = contentResolver.insert(CalendarContract.Events.CONTENT_URI, values).getLastPathSegment();
					}else{
						lastPathSegment = null;
					}
					if(lastPathSegment!=null){
						ContentValues values = new ContentValues();
						values.put("Activity_EventId", lastPathSegment);
						if(db.update("Activity_Favorite", values, "Activity_Key = ? and Event_Key = ?", new String[]{keyText.getText().toString(), ekey})>0){
							instance.showMessage(getActivity(), instance.AppResource.getValue("FAVORITE.PhoneCalendarAddMessage", "This item has been added to the Phone Calendar"));
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				// Closes the database handle that was opened at the top of this method.
				DatabaseManager.getInstance().closeDatabase();
			}
		}

		/**
		 * The agenda version of onSessionCalendarClicked, working on Agenda_Favorite and
		 * Agenda_EventId.
		 */
		private void onCalendarAgendaClicked(){
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			try{
				if(!EventId.equals("0")){
					TextView keyText = (TextView) clickedView.findViewById(R.id.activityKeyTextView);
					int deleted;
					if(Build.VERSION.SDK_INT<14){
						Uri uri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(EventId));
						deleted = getActivity().getContentResolver().delete(uri, null, null);
					}else{
						Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(EventId));
						deleted = getActivity().getContentResolver().delete(uri, null, null);
					}
					if(deleted>0){
						ContentValues values = new ContentValues();
						values.put("Agenda_EventId", "0");
						if(db.update("Agenda_Favorite", values, "Agenda_Key = ? and Event_Key = ?", new String[]{keyText.getText().toString(), ekey})>0){
							instance.showMessage(getActivity(), instance.AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
						}
					}
				}else{
					TextView sessionText = (TextView) clickedView.findViewById(R.id.session);
					TextView locationText = (TextView) clickedView.findViewById(R.id.location);
					TextView timeText = (TextView) clickedView.findViewById(R.id.start_minute);
					TextView keyText = (TextView) clickedView.findViewById(R.id.activityKeyTextView);
					String lastPathSegment;
					if(Build.VERSION.SDK_INT>7 && Build.VERSION.SDK_INT<14){
						ContentValues values = new ContentValues();
						values.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
						values.put("title", sessionText.getText().toString());
						values.put("description", sessionText.getText().toString());
						values.put("eventLocation", locationText.getText().toString());
						values.put("dtstart", startMils);
						values.put("dtend", endMils);
						values.put("allDay", 1);
						values.put("eventStatus", 1);
						values.put("visibility", 1);
						values.put("hasAlarm", 1);
						values.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
						Uri uri = Uri.parse(returnCalenderEventUri());
						lastPathSegment = getActivity().getContentResolver().insert(uri, values).getLastPathSegment();
					}else if(Build.VERSION.SDK_INT>=14){
						TimeZone timeZone = TimeZone.getTimeZone("UTC");
						ContentResolver contentResolver = getActivity().getContentResolver();
						ContentValues values = new ContentValues();
						values.put("dtstart", startMils);
						values.put("dtend", endMils);
						values.put("title", sessionText.getText().toString());
						values.put("description", timeText.getText().toString()+" "+locationText.getText().toString()+" "+sessionText.getText().toString());
						values.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
						values.put("eventTimezone", timeZone.getID());
						lastPathSegment = contentResolver.insert(CalendarContract.Events.CONTENT_URI, values).getLastPathSegment();
					}else{
						lastPathSegment = null;
					}
					if(lastPathSegment!=null){
						ContentValues values = new ContentValues();
						values.put("Agenda_EventId", lastPathSegment);
						// After an insert, the row is matched by Agenda_Key alone, while the
						// removal path also matches Event_Key.
						if(db.update("Agenda_Favorite", values, "Agenda_Key = ?", new String[]{keyText.getText().toString()})>0){
							instance.showMessage(getActivity(), instance.AppResource.getValue("FAVORITE.PhoneCalendarAddMessage", "This item has been added to the Phone Calendar"));
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				DatabaseManager.getInstance().closeDatabase();
			}
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			if(requestCode==1){
				if(grantResults.length>0){
					if(grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED){
						onCustonScheduleOkClicked();
					}else{
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
			}else if(requestCode==2){
				if(grantResults.length>0){
					if(grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED){
						onCalendarAgendaClicked();
					}else{
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
			}else if(requestCode==3 && grantResults.length>0){
				if(grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED){
					onSessionCalendarClicked();
				}else{
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			}
		}

		/**
		 * Deletes the phone calendar event with EventId, then the matching CF favorite row, found
		 * by name and location. Because of the &&, the favorite row is kept when the calendar
		 * delete removes nothing. The message appears only when both deletes succeed.
		 */
		private void onCustonScheduleOkClicked(){
			try{
				SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
				TextView sessionText = (TextView) clickedView.findViewById(R.id.session);
				TextView locationText = (TextView) clickedView.findViewById(R.id.location);
				int deleted;
				if(Build.VERSION.SDK_INT<14){
					Uri uri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(EventId));
					deleted = getActivity().getContentResolver().delete(uri, null, null);
				}else{
					Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(EventId));
					deleted = getActivity().getContentResolver().delete(uri, null, null);
				}
				if(deleted>0 && db.delete("Activity_Favorite", "Favorited_Type = ? and Event_Key = ? and Activity_Name = ? and Location = ?", new String[]{"CF", ekey, sessionText.getText().toString(), locationText.getText().toString()})>0){
					instance.showMessage(getActivity(), instance.AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				DatabaseManager.getInstance().closeDatabase();
			}
		}

		/**
		 * When the dialog closes, the cursor is closed and the database released, but only if a
		 * button handler has not already closed them.
		 */
		private void releaseOnDismiss(Dialog dialog, final Cursor cursor){
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					if(!cursor.isClosed()){
						cursor.close();
						DatabaseManager.getInstance().closeDatabase();
					}
				}
			});
		}

		/**
		 * Converts dp to whole pixels for this screen's density. At density 2, 75dp becomes 150px.
		 */
		public int dpToPx(float dp){
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		}

		/**
		 * API 7 and below use the old calendar authority, and API 8 to 13 use
		 * com.android.calendar. From API 14 it returns null, because those callers use
		 * CalendarContract.
		 */
		public String returnCalenderEventUri(){
			return Build.VERSION.SDK_INT<=7 ? "content://calendar/events"
					: Build.VERSION.SDK_INT>7 && Build.VERSION.SDK_INT<14 ? "content://com.android.calendar/events"
					: null;
		}
	}
  
	/**
	 * The "Make Appointment" tab. It sets up a pager of MyTabFragment day pages and opens the page
	 * for today, or for the next day that has appointments.
	 */
	public static class AppontmentFragment extends Fragment{
		  DateAndSessionList dateAndSessionList=null;
		    int position=0;
		    /**
		     * Bundle key used to save and restore position.
		     */
		    String Key="=";
		    ExhibitorScheduleFragment instance;
		    
		    public AppontmentFragment(ExhibitorScheduleFragment inst) {
		    	instance = inst;
			}

		    public AppontmentFragment() {
			}
		    @Override
			public void onActivityCreated(Bundle savedInstanceState) {
				  super.onActivityCreated(savedInstanceState);
				  if(savedInstanceState != null){
					  position = savedInstanceState.getInt(Key);
			         }
				  }
			 
				  @Override
				  public void onSaveInstanceState(Bundle outState) {
				   super.onSaveInstanceState(outState);
				
				   outState.putInt(Key, position);
				   }
		 
		
		@Override
		public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState) {
			
			
			  View v = inflater.inflate(R.layout.layout_appintment, null);
			  // A tab made anew by the fragment manager (the phone turned) takes its parent here.
			  if (instance == null) {
				  // Child fragments are added through the parent's child fragment manager, so the
				  // parent fragment is the ExhibitorScheduleFragment.
				  instance = (ExhibitorScheduleFragment) getParentFragment();
			  }
			  
			  // The pager is stored on the parent so that onPause can read its current page.
			  instance.mViewPager = (ViewPager)v.findViewById(R.id.pager);
			    
			    PagerTabStrip pagerTitleStrip = PagerTabStrip.class.cast(v.findViewById(R.id.pager_title_strip));
			
			    ViewPager.LayoutParams params = (ViewPager.LayoutParams) pagerTitleStrip.getLayoutParams();
				// Marks the strip as a pager decoration, so the pager lays it out apart from the
				// pages.
				params.isDecor = true;
				
				
				pagerTitleStrip.setDrawFullUnderline(false);
				pagerTitleStrip.setTabIndicatorColor(thm.getHeaderBackColor());
				pagerTitleStrip.setBackgroundColor(Color.WHITE);
				pagerTitleStrip.setNonPrimaryAlpha((float) 0.5);
				pagerTitleStrip.setTextSpacing(20);
				pagerTitleStrip.setTextColor(thm.getHeaderBackColor());
				pagerTitleStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				
				TextView doubleTapText = (TextView) v.findViewById(R.id.ToastForDoubleTap);
			    doubleTapText.setText("Click on the blocks to schedule an appointment");
				doubleTapText.setVisibility(View.VISIBLE);
				// With no connection, the user is shown an alert, but the pages are still built
				// from the data already loaded.
				if (!NetworkCheck.checkNetworkConnection(getActivity()
						.getApplicationContext())) {
					instance.showMessage(
							instance.AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"
							+ instance.AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
				}
				
			  // Needs both days and appointments. Otherwise the pager gets no adapter and stays
			  // empty.
			  if(instance.ObjectList.size()>0 && instance.AppointMAp.size()>0){
				  
			  CharSequence currentDate=DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
			  Date systemDate = new Date(System.currentTimeMillis());
 			  boolean isCurrentDateExist=false;
			  // Open today's page, or else the first upcoming page that has appointments
			  for(int i=0;i<instance.ObjectList.size();i++){
				  // c is 0 or more when the page's millis are at or after the current moment.
				  int c = new Date(instance.ObjectList.get(i).getDateSecond()).compareTo(systemDate);
				  CharSequence s=DateFormat.format("EEEE, MMMM dd", instance.ObjectList.get(i).getDateSecond());

				  ArrayList<ExhibitorSchedule.Schedule> scheduleList=null;
				 // A page is opened only if it has appointments. Today's page is checked first; a
				 // later page is opened only when its day text is not today's, and only in list
				 // order.
				 if(s.toString().equalsIgnoreCase(currentDate.toString())){
				   // Appointments are matched by day text, not exact millis, so a slot at any time
				   // of that day counts.
				   for(Long d:new ArrayList<>(instance.AppointMAp.keySet())){
					  CharSequence dateString22ONACSync = DateFormat.format("EEEE, MMMM dd", d);
					  if(s.toString().equalsIgnoreCase(dateString22ONACSync.toString())){
				   scheduleList=instance.AppointMAp.get(d);
				   break;
					  }
				   }
				 
				if(scheduleList!=null && scheduleList.size()>0){
					instance.mSectionsPagerAdapter = instance.new SectionsPagerAdapter(getChildFragmentManager());
					 instance.mViewPager.setAdapter(instance.mSectionsPagerAdapter);
					 instance.mViewPager.setCurrentItem(i);
					 // pos follows the chosen page, so the next tab fragment created starts there
					 // too.
					 instance.pos=i;
					 isCurrentDateExist=true;
					break;
				 }
				 }
				  else
					  
					  if(c>=0){
							  
					   for (Long d:new ArrayList<>(instance.AppointMAp.keySet())){
							 CharSequence dateString22ONACSync = DateFormat.format("EEEE, MMMM dd", d);
							 if(s.toString().equalsIgnoreCase(dateString22ONACSync.toString())){
								 scheduleList=instance.AppointMAp.get(d);
								 break;
							 }
						 }
					 
					if(scheduleList!=null && scheduleList.size()>0){
						instance.mSectionsPagerAdapter = instance.new SectionsPagerAdapter(getChildFragmentManager());
						 instance.mViewPager.setAdapter(instance.mSectionsPagerAdapter);
						 instance.mViewPager.setCurrentItem(i);
						 instance.pos=i;
						 isCurrentDateExist=true;
						break;
					 }				  
				 
				  }
			  }
			  // With no match, the pager starts at page 0, and that index is taken as the page to
			  // restore.
			  if(!isCurrentDateExist){
				  if(instance.ObjectList.size()>0){
					  instance.mSectionsPagerAdapter = instance.new SectionsPagerAdapter(getChildFragmentManager());
					 instance.mViewPager.setAdapter(instance.mSectionsPagerAdapter);
					 
					 instance.selectedAppTab = instance.mViewPager
								.getCurrentItem();
				  }
			  }
			  // A page saved in onPause wins over the page chosen above. The value is used once
			  // and then set back to -1.
			  if(instance.selectedAppTab != -1){
					instance.mViewPager.setCurrentItem(instance.selectedAppTab);
					instance.selectedAppTab = -1;
				}
			  }
			  
			  return v;
			  }
		
		
	    }
	
	/**
	 * The "My Calendar" tab. It sets up a pager of MyCalendarFragment day pages and picks the
	 * starting page the same way as AppontmentFragment.
	 */
	public static class CalendarFragment extends Fragment{
		  DateAndSessionList dateAndSessionList=null;
		    int position=0;
		    String Key="=";
		    ExhibitorScheduleFragment instance;
		    
		    
		    public CalendarFragment(ExhibitorScheduleFragment inst) {
		    	instance = inst;
			}

		    public CalendarFragment() {
			}
		    
		    @Override
			public void onActivityCreated(Bundle savedInstanceState) {
				  super.onActivityCreated(savedInstanceState);
				  if(savedInstanceState != null){
					  position = savedInstanceState.getInt(Key);
			         }
				  }
			 
		
		    @Override
			  public void onSaveInstanceState(Bundle outState) {
			   super.onSaveInstanceState(outState);
			
			   outState.putInt(Key, position);
			   }
		 
		
		@Override
		public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState) {
			
			View v = inflater.inflate(R.layout.layout_appintment, null);
			// A tab made anew by the fragment manager (the phone turned) takes its parent here.
			if (instance == null) {
				instance = (ExhibitorScheduleFragment) getParentFragment();
			}
			
			instance.mViewPagerCalendar = (ViewPager)v.findViewById(R.id.pager);
			    // ViewPager raises limits below 1 to 1, so one page on each side is still kept.
			    instance.mViewPagerCalendar.setOffscreenPageLimit(0);
			    
			    PagerTabStrip pagerTitleStrip = PagerTabStrip.class.cast(v.findViewById(R.id.pager_title_strip));
			
			    ViewPager.LayoutParams params = (ViewPager.LayoutParams) pagerTitleStrip.getLayoutParams();
				params.isDecor = true;
				
				
				pagerTitleStrip.setDrawFullUnderline(false);
				pagerTitleStrip.setTabIndicatorColor(thm.getHeaderBackColor());
				pagerTitleStrip.setBackgroundColor(Color.WHITE);
				pagerTitleStrip.setNonPrimaryAlpha((float) 0.5);
				pagerTitleStrip.setTextSpacing(20);
				pagerTitleStrip.setTextColor(thm.getHeaderBackColor());
				pagerTitleStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				
				TextView doubleTapText = (TextView) v.findViewById(R.id.ToastForDoubleTap);
				doubleTapText.setVisibility(View.GONE);
				
				
				
			  if(instance.ObjectList.size()>0){
				  
			  CharSequence currentDate=DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
			  Date systemDate = new Date(System.currentTimeMillis());
 			  boolean isCurrentDateExist=false;
			  // Open today's page, or else the first upcoming page that has appointments
			  for(int i=0;i<instance.ObjectList.size();i++){
				  int c = new Date(instance.ObjectList.get(i).getDateSecond()).compareTo(systemDate);
				  CharSequence s=DateFormat.format("EEEE, MMMM dd", instance.ObjectList.get(i).getDateSecond());

				  ArrayList<ExhibitorSchedule.Schedule> scheduleList=null;
				 if(s.toString().equalsIgnoreCase(currentDate.toString())){
				 // Here the appointments are found by the page's exact millis, not by day text as
				 // in AppontmentFragment.
				 scheduleList=instance.AppointMAp.get(instance.ObjectList.get(i).getDateSecond());
				if(scheduleList!=null && scheduleList.size()>0){
					instance.mSectionsPagerAdapterCalendar = instance.new SectionsPagerAdapterCalendar(getChildFragmentManager());
					 instance.mViewPagerCalendar.setAdapter(instance.mSectionsPagerAdapterCalendar);
					 instance.mViewPagerCalendar.setCurrentItem(i);
					 instance.pos=i;
					 isCurrentDateExist=true;
					break;
				 }
				 }
				  else
					  
					  if(c>=0){
							  
					   scheduleList=instance.AppointMAp.get(instance.ObjectList.get(i).getDateSecond());
					 
					if(scheduleList!=null && scheduleList.size()>0){
						instance.mSectionsPagerAdapterCalendar = instance.new SectionsPagerAdapterCalendar(getChildFragmentManager());
						 instance.mViewPagerCalendar.setAdapter(instance.mSectionsPagerAdapterCalendar);
						 instance.mViewPagerCalendar.setCurrentItem(i);
						 instance.pos=i;
						 isCurrentDateExist=true;
						break;
					 }				  
				 
				  }
					  
			  }
			  if(!isCurrentDateExist){
				  if(instance.ObjectList.size()>0){
					  instance.mSectionsPagerAdapterCalendar = instance.new SectionsPagerAdapterCalendar(getChildFragmentManager());
					 instance.mViewPagerCalendar.setAdapter(instance.mSectionsPagerAdapterCalendar);
					 instance.mViewPagerCalendar.setCurrentItem(instance.mViewPagerCalendar.getCurrentItem());
					 
					 // With no saved page, selectedCalTab is -1, which ViewPager clamps to page 0.
					 // The page actually shown is then copied back and applied again below.
					 instance.mViewPagerCalendar.setCurrentItem(instance.selectedCalTab);
					 instance.selectedCalTab = instance.mViewPagerCalendar
								.getCurrentItem();
				  }
			  }
			  if(instance.selectedCalTab != -1 ){
					instance.mViewPagerCalendar.setCurrentItem(instance.selectedCalTab);
					instance.selectedCalTab = -1;
				}
			  }
			  return v;
			  }
	}
	  /**
	   * One MyTabFragment per ObjectList entry. Each page gets the parent and its index.
	   */
	  public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
		 
	        public SectionsPagerAdapter(FragmentManager fm) {
	            super(fm);
	        }
			@Override
			public Parcelable saveState() {
			    // Returning null saves no page state for this adapter, so pages restored by the
			    // framework are built again from ObjectList.
			    return null;
			}
	        @Override
	        public Fragment getItem(int position) {
	        	Fragment fragment=null;
        		try {
			         fragment=new MyTabFragment(ExhibitorScheduleFragment.this);
			    		Bundle args=new Bundle();
			    		
			    		args.putInt("position", position);
			    		fragment.setArguments(args);
			    		
				}catch(Exception e){
					e.printStackTrace();
				}
	        	return fragment;
	        }
	        
	        @Override
	        public int getCount() {
	            return ObjectList.size();
	        }

	        @Override
	        public CharSequence getPageTitle(int position) {
	          	String timeDifferenceSign = "";
	  			String timeDifference = null;
	  			if(ObjectList.get(position).getDate().contains("-")){
	  				timeDifferenceSign = "-";
	  			}else if(ObjectList.get(position).getDate().contains("+")){
	  				timeDifferenceSign = "+";
	  			}else{
	  				timeDifferenceSign = "";
	  			}

	  			if(ObjectList.get(position).getListOfSession()!=null){
	  		 timeDifference  = NetworkCheck.getDateStringInStringFormat(timeDifferenceSign, ObjectList.get(position).getDate(), "EEEE, MMMM dd");      
	  			}
	  			else{
	  			timeDifference=ObjectList.get(position).getDate();
	  		
	  			}          
	  			return timeDifference;
	        }

	    }
	  /**
	   * Same as SectionsPagerAdapter, but its pages are MyCalendarFragment.
	   */
	  public class SectionsPagerAdapterCalendar extends FragmentStatePagerAdapter {
	        
	       
	        public SectionsPagerAdapterCalendar(FragmentManager fm) {
	            super(fm);
	        }
   @Override
  public Parcelable saveState() {
	return null;
}
	        @Override
	        public Fragment getItem(int position) {
	        	Fragment fragment=null;
        		try {
			         fragment=new MyCalendarFragment(ExhibitorScheduleFragment.this);
			    		Bundle args=new Bundle();
			    		args.putInt("position", position);
			    		fragment.setArguments(args);
			    		
				}catch(Exception e){
					e.printStackTrace();
				}
	        	return fragment;
	        }
	        
	        @Override
	        public int getCount() {
	            return ObjectList.size();
	        }

	        @Override
	        public CharSequence getPageTitle(int position) {
	          	String timeDifferenceSign = "";
	  			String timeDifference = null;
	  			if(ObjectList.get(position).getDate().contains("-")){
	  				timeDifferenceSign = "-";
	  			}else if(ObjectList.get(position).getDate().contains("+")){
	  				timeDifferenceSign = "+";
	  			}else{
	  				timeDifferenceSign = "";
	  			}

	  			if(ObjectList.get(position).getListOfSession()!=null){
	  		 timeDifference  = NetworkCheck.getDateStringInStringFormat(timeDifferenceSign, ObjectList.get(position).getDate(), "EEEE, MMMM dd");      
	  			}
	  			else{
	  			timeDifference=ObjectList.get(position).getDate();
	  		
	  			}          
	  			return timeDifference;
	        }

	    }
	  
	  /**
	   * One day of the "Make Appointment" pager. A single-day WeekView shows the exhibitor's slots
	   * for that day. A slot whose name is not "0" opens the booking screen when tapped.
	   */
	  public static class MyTabFragment extends Fragment implements WeekView.MonthChangeListener, WeekView.EventClickListener {
		  DateAndSessionList dateAndSessionList=null;
		    int position=0;
		    String Key="=";
		    View v=null;
		    /**
		     * The parent, read for ObjectList, AppointMAp and the shared events list. It is null
		     * when the framework built this page through the empty constructor.
		     */
		    ExhibitorScheduleFragment instance;
		    
		    public MyTabFragment(ExhibitorScheduleFragment inst) {
		    	instance = inst;
			}

		    public MyTabFragment() {
			}
		    @Override
			public void onCreate(Bundle savedInstanceState) {
				  super.onCreate(savedInstanceState);
				  
				  }
		    @Override
		    public void onActivityCreated(Bundle savedInstanceState) {
				  super.onActivityCreated(savedInstanceState);
				  if(savedInstanceState != null){
					  position = savedInstanceState.getInt(Key);
			         }
				  }
			 
				  @Override
				  public void onSaveInstanceState(Bundle outState) {
				   super.onSaveInstanceState(outState);
				
				   outState.putInt(Key, position);
				   }
		 
					private WeekView mWeekView;
		@Override
		public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState) {
			
			  v = inflater.inflate(R.layout.layout_exhibitorschedule_innertabs, null);
			  // A page made anew by the fragment manager (the phone turned) has no day to show yet:
			  // the schedule loads again and its pager makes new pages.
			  if (instance == null) {
				  return v;
			  }
		      position = getArguments().getInt("position");
			  
			  mWeekView= (WeekView) v.findViewById(R.id.weekView);
				
				position = getArguments().getInt("position");
				dateAndSessionList=instance.ObjectList.get(position);
				
				// Set up a callback when an existing event is clicked.
				mWeekView.setOnEventClickListener(this);
				
				// Ten event colors, which bookable slots use in turn.
				COLORS = new int[] {getResources().getColor(R.color.event_color_01), getResources().getColor(R.color.event_color_02), getResources().getColor(R.color.event_color_03), getResources().getColor(R.color.event_color_04), getResources().getColor(R.color.event_color_05), getResources().getColor(R.color.event_color_06), getResources().getColor(R.color.event_color_07), getResources().getColor(R.color.event_color_08), getResources().getColor(R.color.event_color_09), getResources().getColor(R.color.event_color_10)};

				// The day's appointments are found by comparing day text with the AppointMAp keys,
				// in the device's zone.
				ArrayList<Long> Apm=new ArrayList<Long>(instance.AppointMAp.keySet());
				CharSequence s=DateFormat.format("EEEE, MMMM dd", dateAndSessionList.getDateSecond());
				 ArrayList<ExhibitorSchedule.Schedule> scheduleList=new ArrayList<ExhibitorSchedule.Schedule>();
				 for(Long d1:Apm){
					CharSequence dateString22ONACSync = DateFormat.format("EEEE, MMMM dd", d1);
				  if(s.toString().equalsIgnoreCase(dateString22ONACSync.toString())){
					    scheduleList=instance.AppointMAp.get(d1);
					  break;
				  }
				 }
				 // Scroll to the hour of the first appointment of the day
				 if(scheduleList!=null && scheduleList.size()>0){
					 // Takes the first slot's start, such as "02:30 PM", which gives hour 14.
					 // "12:10 PM" stays 12, and AM hours are used as they are.
					 String starttime=scheduleList.get(0).getStartTime();
					 String[] startTimeDuration=starttime.split(" ");
					 String[] tt=startTimeDuration[0].split(":");
					 int hr=0;
					   hr=Integer.parseInt(tt[0]);
					   if(startTimeDuration[1].equalsIgnoreCase("PM")){
						  if(hr!=12){ 
							 hr+=12;
						  }
					   }
					   mWeekView.setmScrollToHour(hr);
				 }
				
				// WeekView gets its events through onMonthChange.
				mWeekView.setMonthChangeListener(this);

				// Set up a date time interpreter to interpret how the date and time will be formatted in
				// the week view.
				setupDateTimeInterpreter(false);
				// Shows one day at a time, matching one ObjectList entry per page.
				mWeekView.setNumberOfVisibleDays(1);

			
				// A 12dp column gap, 14sp for text and 16sp for event text, converted to pixels.
				int mColumnGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
				mWeekView.setColumnGap(mColumnGap);

				int mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
				mWeekView.setTextSize(mTextSize);
				int mEventTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
				mWeekView.setEventTextSize(mEventTextSize);
				

			  return v;
			}
		/**
		 * Set up a date time interpreter which will show short date values when in week view and long
		 * date values otherwise.
		 * @param shortDate True if the date values should be short.
		 */
		private void setupDateTimeInterpreter(final boolean shortDate) {
			// Gives the weekday in upper case followed by " M/d". A short date keeps only the
			// weekday's first letter.
			mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
				@Override
				public String interpretDate(Calendar date) {
					SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
					String weekday = weekdayNameFormat.format(date.getTime());
					SimpleDateFormat format = new SimpleDateFormat(" M/d", Locale.getDefault());

					// Short dates keep only the first letter of the week day name.
					if (shortDate)
						weekday = String.valueOf(weekday.charAt(0));
					return weekday.toUpperCase() + format.format(date.getTime());
				}

				@Override
				public String interpretTime(int hour, int minutes) {
					String time = "";
					if(hour>11){
						if(hour == 12){
							time = 12 +" PM";
						}else{
							time = (hour - 12) +" PM";
						}
					}
					else{
						if(hour==0){
							time = 12 +" AM";
						}else{
							time = hour +" AM";
						}
					}
					return time;
				}
			});
		}
		int[] COLORS ;

		@Override
		public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
			if(instance.events != null){
				instance.events.clear();
			}
			try {

				ArrayList<Long> Apm=new ArrayList<Long>(instance.AppointMAp.keySet());
				CharSequence s=DateFormat.format("EEEE, MMMM dd", dateAndSessionList.getDateSecond());
				ArrayList<ExhibitorSchedule.Schedule> scheduleList=new ArrayList<ExhibitorSchedule.Schedule>();
				for(Long d1:Apm){
					CharSequence dateString22ONACSync = DateFormat.format("EEEE, MMMM dd", d1);
					if(s.toString().equalsIgnoreCase(dateString22ONACSync.toString())){
						scheduleList=instance.AppointMAp.get(d1);
						break;
					}
				}
				if(scheduleList!=null){
					// IDs start at 1 and increase per slot. i is the color index and advances only
					// for bookable slots.
					int ID=1;
					int  i=0;
					for(ExhibitorSchedule.Schedule schedule:scheduleList){
						long DateInMis=instance.getLongDate(schedule);
						
						String startTime=schedule.getStartTime();
						String [] startTimeDuration=startTime.split(" ");
						String [] tStartTimeDuration=startTimeDuration[0].split(":");

						String AP =startTimeDuration[1];

						int startHour=Integer.parseInt(tStartTimeDuration[0]);
						int startMinute=Integer.parseInt(tStartTimeDuration[1]);

						try{
							// PM hours other than 12 gain 12, and AM 12 becomes 0. For example,
							// "01:45 PM" gives 13:45 and "12:00 AM" gives 0:00.
							if(AP.equalsIgnoreCase("PM")){
								if(startHour!=12)
									startHour = (startHour)+12;
								if(startHour==24)
									startHour=0;
							}
							else if(AP.equalsIgnoreCase("AM") ){
								if(startHour==12)
									startHour=0;

							}

						}
						catch(Exception e){
							e.printStackTrace();
						}

						String endTime=schedule.getEndTime();
						String [] endTimeDuration=endTime.split(" ");
						String [] tEndTimeDuration=endTimeDuration[0].split(":");
						String aP =endTimeDuration[1];
						int endHour=Integer.parseInt(tEndTimeDuration[0]);

						try{
							if(aP.equalsIgnoreCase("PM")){
								if(endHour!=12)
									endHour = (endHour) +12;
								if(endHour==24)
									endHour=0;
							}
							else if(aP.equalsIgnoreCase("AM")){
								if(endHour==12)
									endHour=0;

							}
						}
						catch(Exception e){
							e.printStackTrace();
						}


						int endMinute=Integer.parseInt(tEndTimeDuration[1]);
						Calendar startTime1 = Calendar.getInstance();
						// Starts from the slot's date millis in the device's zone, then sets the
						// hour and minute.
						startTime1.setTimeInMillis(DateInMis);
						startTime1.set(Calendar.HOUR_OF_DAY, startHour);
						startTime1.set(Calendar.MINUTE, startMinute);

						// The clone keeps the end on the same day as the start, so only the hour
						// and minute change.
						Calendar endTime1 = (Calendar) startTime1.clone();
						endTime1.set(Calendar.HOUR_OF_DAY, endHour);
						endTime1.set(Calendar.MINUTE, endMinute);
						WeekViewEvent event = new WeekViewEvent(ID, schedule.getNoOfSlots(), startTime1, endTime1,schedule.getFormattedDate(),schedule.getExhibitorAppointmentHeaderKey(),schedule.getStartTime(),schedule.getEndTime(),schedule.getDate());

						// Wraps the color index, so the eleventh bookable slot takes COLORS[0]
						// again.
						if(i>=COLORS.length)
							i=0;

						// Fully booked slots are shown in gray
						if(!(schedule.getNoOfSlots().equalsIgnoreCase("0"))){
							event.setColor(COLORS[i]);
							i++;
						}
						else{
							event.setColor(Color.GRAY);
						}

						instance.events.add(event);
						ID++;

					}
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}

			return instance.events;
		}
    	
		@Override
		public void onEventClick(WeekViewEvent event, RectF eventRect) {
			// An event named "0" does nothing. Any other opens the appointment screen in create
			// mode with that slot's date, times, header key and long date.
			if(!(event.getName().equalsIgnoreCase("0"))){
				Fragment fragment=new ViewEditAppointmentFragment();
	    		Bundle args=new Bundle();
	    		args.putString("exhibitorKey", instance.ExhibitorKey);
				args.putString("ExhibitorName", instance.ExhibitorName);
				args.putString("Date",event.getDate());
				args.putString("StartTime", event.getFormatedStartTime());
				args.putString("EndTime", event.getFormatedEndTime());
				args.putString("HeaderKey", event.getExhibitorAppointmentHeaderKey());
				args.putString("LongDate", event.getLongdate());
				args.putBoolean("isEdit",false);
				args.putString("PrimaryKey", "");
				fragment.setArguments(args);
				instance.mainFragmentActivity.pushFragments(fragment, true, true,false);
				
			}
		}

		
	  }
	
	/**
	 * Gets a schedule's millisecond date. With a "-", it takes the digits between "(" and the last
	 * "-"; with no "(", it takes the text before the last "-", because indexOf("(-") is -1. With a
	 * "+", it takes the digits between "(" and the first "+". Otherwise the whole text is read as
	 * millis. For example, "86400000-0200" gives 86400000. A parse failure throws to the caller.
	 */
	public long getLongDate(ExhibitorSchedule.Schedule sc){
		long timeMillis=0;
		String timeZoneSign = "";
		if (sc.getDate().contains("-")) {
			timeZoneSign = "-";
		} else if (sc.getDate().contains("+")) {
			timeZoneSign = "+";
		} else {
			timeZoneSign = "";
		}
		String dateStr=sc.getDate();
		if(timeZoneSign.equals("-")){

			if(dateStr.indexOf("(")==-1){
				dateStr=sc.getDate().substring(sc.getDate().indexOf("(-")+1, sc.getDate().lastIndexOf("-"));
				timeMillis = Long.valueOf(dateStr);
			}else{

				int startsIndex=sc.getDate().indexOf("(");
				int endIndex=sc.getDate().lastIndexOf("-");
				dateStr=sc.getDate().substring(startsIndex+1, endIndex);
				timeMillis = Long.valueOf(dateStr);
			}
		}else if(timeZoneSign.equals("+")){
			int startsIndex=sc.getDate().indexOf("(");
			int endIndex=sc.getDate().indexOf("+");
			dateStr=sc.getDate().substring(startsIndex+1, endIndex);
			timeMillis = Long.valueOf(dateStr);
		}
		else 
		{
			timeMillis = Long.valueOf(sc.getDate());	
		}
		
		return timeMillis;
		
	}
	

	}
