/*
 * Shows an event's bookmarked agenda activities as list rows and lets the user open, unfavorite or
 * add each one to the phone calendar. getView binds each ActivitiesClass to a recycled row and
 * puts the activity key, raw date and times into the row's text views. The click, long-press and
 * calendar-icon listeners read those values back to do their work. The Agenda_Favorite table links
 * the list to the calendar through its Agenda_EventId column, which holds "0" or a phone calendar
 * event id. The adapter's list and each item's calendar flag are kept in step with that column
 * after every change.
 */
package com.pelnemex.eventapp.memodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.AgendaInfoDateWiseList;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Array adapter over the favorite activities of one event. Its list is also kept in its own field
 * so that delete and calendar actions can edit items by position.
 */
public class BookmarkAgendaAdapter extends ArrayAdapter<ActivitiesClass> {

	private final Context context;
	Theme theme=null;
	ApplicationResource AppResource =null;
	String ekey = null;
	/**
	 * Holds the row bound by the latest getView call. The long-press and click listeners are
	 * attached to it right after it is set, so each listener is attached to the row of that call.
	 */
	View rowView=null;
	/**
	 * Same list reference passed to the superclass; the delete handler removes from it and then
	 * calls notifyDataSetChanged to refresh the rows.
	 */
	private ArrayList<ActivitiesClass> AgendaFavriteObjectList1 = null;
	MenuNameValueSingleton menuobject = null;
	/**
	 * The event key is kept for the theme and menu lookups and as the Event_Key filter in every
	 * Agenda_Favorite query, update and delete below.
	 */
	public BookmarkAgendaAdapter(Context context,
			ArrayList<ActivitiesClass> abstract_objectlist,String ekey) {

		super(context, R.layout.me_bookmark_agenda_listitem, abstract_objectlist);
		this.context = context;
			this.AgendaFavriteObjectList1 = abstract_objectlist;
			this.ekey = ekey;
			theme=Theme.getInstance(context,ekey);
			menuobject=MenuNameValueSingleton.getMenu_instance(context, ekey);
			AppResource = ApplicationResource.getInstance(context);
	}

	
	/**
	 * Reuses convertView only when its tag is a ViewHolder; otherwise it inflates a new row and
	 * caches the child views. Each call then rebinds all text, the calendar icon and fresh
	 * listeners for this position, so a recycled row never keeps the previous item's handlers.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		 rowView = convertView;
		ViewHolder holder = null;
		if (rowView != null && rowView.getTag() instanceof ViewHolder) {
		        holder = (ViewHolder) rowView .getTag();
		}
		else {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.me_bookmark_agenda_listitem,
					parent, false);

			holder = new ViewHolder();
			holder.ActivtySchduleName=(TextView)rowView.findViewById(R.id.my_schdule_activity_name);
			// The header color is applied only when a row is inflated; recycled rows keep the
			// color they already have.
			holder.ActivtySchduleName.setTextColor(theme.getItemHeaderForeColor());
			holder.ActivityDate=(TextView)rowView.findViewById(R.id.activity_date);
			holder.ActivtiyTime=(TextView)rowView.findViewById(R.id.activity_Time);
			holder.Activtykey=(TextView)rowView.findViewById(R.id.Activity_Key);
			holder.image=(ImageView)rowView.findViewById(R.id.myschdule_image);
			holder.jsondate=(TextView)rowView.findViewById(R.id.activity_json_date);
			
			rowView.setTag(holder);
		}



		// The flag mirrors Agenda_EventId: "0" means no phone calendar event and shows the grey
		// icon. Any other value, such as an inserted event id, shows the blue "added" icon.
		if(AgendaFavriteObjectList1.get(position).getCalenderAddRemoveFlag().equals("0"))
		{
			holder.image.setImageResource(R.drawable.grey_calendar);
		}
		else
		{
			holder.image.setImageResource(R.drawable.blue_calendar_added);
		}
		
		// A new listener is made for each bind and holds this position and row, so it reads the
		// row's hidden key, time and name views when tapped.
		holder.image.setOnClickListener(new addToCalenderActivityClickListener(position,rowView));
		
		final ViewHolder finalholder = holder;
		String activityname=AgendaFavriteObjectList1.get(position).getEAC_ActivityName();
		// A null name, the literal text "null" and a blank name are all treated as missing and
		// shown as empty text.
		if(activityname!=null && activityname.equals("null")==false && !activityname.trim().equals(""))
		{
			finalholder.ActivtySchduleName.setVisibility(View.VISIBLE);
			finalholder.ActivtySchduleName.setText(AgendaFavriteObjectList1.get(position).getEAC_ActivityName());
		}
		else
		{
			finalholder.ActivtySchduleName.setText("");
		}
		// Keeps the raw date string in a row view next to the formatted date.
		finalholder.jsondate.setText(AgendaFavriteObjectList1.get(position).getEAC_Date());
		
		
		String formatDate="";
		// The separator passed to the date helper depends on whether the raw date contains a "-";
		// anything else is passed with "+".
		if(AgendaFavriteObjectList1.get(position).getEAC_Date().contains("-"))
		{
			
			formatDate=NetworkCheck.getDateStringInStringFormat("-", AgendaFavriteObjectList1.get(position).getEAC_Date(), "MMMM dd, yyyy");
		}
		else
		{
			formatDate=NetworkCheck.getDateStringInStringFormat("+", AgendaFavriteObjectList1.get(position).getEAC_Date(), "MMMM dd, yyyy");
		}
		
			finalholder.ActivityDate.setText(formatDate);
		
			
			if(formatDate!=null)
			{
		        finalholder.ActivityDate.setVisibility(View.VISIBLE);
		        finalholder.ActivityDate.setText(formatDate);
		      }

		// The row shows "start - end" only when both parts pass NetworkCheck.nullCheck; otherwise
		// the time text is cleared.
		String starttime=AgendaFavriteObjectList1.get(position).getEAC_StartTime();
		String endtime=AgendaFavriteObjectList1.get(position).getEAC_EndTime();
		
		String time=starttime+" - "+endtime;
		
		if(NetworkCheck.nullCheck(starttime) && NetworkCheck.nullCheck(endtime))
		{
			finalholder.ActivtiyTime.setVisibility(View.VISIBLE);
			finalholder.ActivtiyTime.setText(time);
		}
		else
		{
			finalholder.ActivtiyTime.setText("");
		}
		
		// This hidden key text is the Agenda_Key that the click, delete and calendar handlers read
		// back from the row.
		finalholder.Activtykey.setText(AgendaFavriteObjectList1.get(position).getEAC_EventActivityKEY());
		// A long press opens the remove-from-favorites dialog for this position and consumes the
		// event by returning true.
		this.rowView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					deleteClickListener(v,position);
					return true;
				}
			});
			
			

			// The click reads the key and name from the row's own text views, not from the list.
			// It then pushes an AgendaInfoDateWiseList fragment with them as the "AgendakEY" and
			// "Name" arguments.
			this.rowView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					TextView tv = (TextView) v.findViewById(R.id.Activity_Key);
					TextView tv1 = (TextView) v.findViewById(R.id.my_schdule_activity_name);

					String abstractkey = tv.getText().toString();
					String name = tv1.getText().toString();
	    					    
					Fragment fragment = new AgendaInfoDateWiseList();
					Bundle args = new Bundle();

					args.putString("AgendakEY", abstractkey);
					args.putString("Name", name);
					fragment.setArguments(args);

					// Navigation goes through the static activity reference on
					// MainFragmentsContainerActivity, so that activity must be set when a row is
					// tapped.
					MainFragmentsContainerActivity.mActivity.pushFragments(
							fragment, true, true, false);


	}


		});


		return rowView;
	}



	/**
	 * Caches the row's child views so that recycled rows skip repeated findViewById lookups.
	 */
	static class ViewHolder
	{
	    TextView ActivtySchduleName;
		TextView ActivityDate;
		TextView ActivtiyTime;
		TextView Activtykey;
		ImageView image;
		TextView jsondate;
		 
	}
	
	
	/**
	 * Shows a confirm dialog. On OK it reads the row's stored calendar event id and deletes that
	 * phone calendar event when the id is not "0". It then deletes the Agenda_Favorite row and, if
	 * a row was deleted, removes the item from the list and refreshes. The context must be an
	 * Activity, because it is cast when showing the dialog.
	 */
	public void deleteClickListener(final View v,final int activityposition)
     {
		final Dialog dialog = new Dialog(context,
				R.style.ThemeDialogCustom);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {

			// A failure while making the window background transparent is only printed; the dialog
			// is still built and shown.
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);

		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);

		dialog.setCancelable(true);

		Button b = (Button) dialog.findViewById(R.id.dialog_ok);
		b.requestFocus();
		Button b1 = (Button) dialog.findViewById(R.id.dialog_cancel);

		TextView t = (TextView) dialog.findViewById(R.id.title);
		TextView t1 = (TextView) dialog.findViewById(R.id.message);

		b.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
		b1.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));
	    
		// The title comes from the resource key or from the fallback, and any {MENU_NAME}
		// placeholder is then replaced. For example, with the menu name "My Favorites" the
		// fallback reads "My Favorites Delete".
		t.setText(AppResource.getValue("APP.FavoriteRemoveTitle", menuobject.getMenuName("MyBriefcase", "My Favorites")+" Delete").replace("{MENU_NAME}",menuobject.getMenuName("MyBriefcase", "My Favorites")));
		t1.setText(AppResource.getValue("APP.FavoriteRemoveMessage", "Do you want to remove this from "+menuobject.getMenuName("MyBriefcase", "My Favorites")+"?").replace("{MENU_NAME}",menuobject.getMenuName("MyBriefcase", "My Favorites")));
				
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				 
				try
				{
					 
					 	TextView tv1 = (TextView) v.findViewById(R.id.Activity_Key);
						
					
						SQLiteDatabase myDatabase=DatabaseManager.getInstance().openDatabase();
						Cursor cr=null;
						try
						{
		            	String[] agenda_EventId = new String[1];
		              	agenda_EventId[0] = tv1.getText().toString();
		             	String[] event_Key = new String[1];
		             	event_Key[0]=ekey;
		             	long output=-1;
		             	
		              	// Looks up the calendar event id stored for this activity key and event
		              	// key; at most the first row is read.
		              	cr=myDatabase.query("Agenda_Favorite", new String[]{"Agenda_EventId"}, "Agenda_Key = ? and Event_Key = ?", new String[] { agenda_EventId[0],event_Key[0] }, null,null, null);
		              	cr.moveToFirst();
		              	String key_calenderId = null;
		              	
		              	 int rowCount = cr.getCount();
		 	              if (rowCount > 0) 
		 	              {
		 	             	 key_calenderId=cr.getString(0);
		 	              }
		 	              
		 	             // A stored value of "0" means no phone calendar event was added, so the
		 	             // calendar delete is skipped.
		 	             if(key_calenderId.equals("0")==false)
		 	             {
		 	           			// Below API 14 the events URI comes from returnCalenderEventUri;
		 	           			// from API 14 on it comes from CalendarContract. Both append the
		 	           			// stored id as a number.
		 	           			if (Build.VERSION.SDK_INT < 14)
		 	                   	{
		 	           					final Uri EVENTS_URI1 = Uri.parse(returnCalenderEventUri());
		 	           					Uri deleteUri1 = ContentUris.withAppendedId(EVENTS_URI1, Long.parseLong(cr.getString(0)));
		 								int rows1 = context.getContentResolver().delete(deleteUri1,null, null);
		 	                    }
		 	          			else if(Build.VERSION.SDK_INT>=14)
		 	           					
		 	           			{
		 	           				Uri deletecalenderId = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cr.getString(0)));
		 	           				int 	delid = context.getContentResolver().delete(deletecalenderId, null, null);
		 	           				Log.i("delete a event", delid+"");
		 	           				
		 	           					
		 	           			}
		            	}
		 	             
		 	             cr.close();
		 	             
			               	
			            // Exceptions from the favorite delete are swallowed here, so the list and
			            // the toast change only when the delete reports at least one row.
			            try
			            {
			            
			            	agenda_EventId = new String[1];
			              	agenda_EventId[0] = tv1.getText().toString();
			             	event_Key = new String[1];
			             	event_Key[0]=ekey;
			             	output=-1;
			              	output = myDatabase.delete("Agenda_Favorite",
					 			  "Agenda_Key = ? and Event_Key = ?", new String[] { agenda_EventId[0],event_Key[0] });
			              	if (output > 0) 
			              	{
			              		String optionMessage=AppResource.getValue("APP.FavoriteRemoveSuccessMessage", "This has been removed from "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
			                  	showMessage(context, AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed")+"\n"+optionMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
			                  	Log.i("delete a event", output+"");
			                  	// The position was captured when the dialog opened, and removing
			                  	// it shifts every later item down by one.
			                  	AgendaFavriteObjectList1.remove(activityposition);
			                  	notifyDataSetChanged();
			                }
			             
				     	}
				     	catch(Exception e)
				    	{
				    	}
				
						}
						finally
						{
						if (cr != null && !cr.isClosed())
							cr.close();
			            // Each openDatabase here is matched by one closeDatabase on the manager,
			            // also when the steps above throw.
			            DatabaseManager.getInstance().closeDatabase();

			            // Runs in the finally block, so the dialog closes whether or not the
			            // delete steps succeed.
			            if (dialog != null)
			          		dialog.dismiss();
						}
					
				}
				catch(Exception e)
		    	{
		    	}		
			}
		});
		
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null)
					dialog.dismiss();

			}
		});
		
		// The dialog is shown only while the hosting activity is not finishing.
		if(!((Activity)context).isFinishing())
			dialog.show();
	 	
}
     

	 /**
	  * Shows a long toast centered on the screen.
	  */
	 public void showMessage(Context context,String message)
		{
			Toast toast= Toast.makeText(context, message, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();     
		}
	
	 
	 
	 /**
	  * Toggles the phone calendar entry for one row. If the favorite row already holds a calendar
	  * event id, it offers removal; otherwise it offers to add an event built from the item's UTC
	  * start and end times.
	  */
	 class addToCalenderActivityClickListener implements View.OnClickListener

	  {
		  int Activityposition;
		  private View view=null;
		  
		  public addToCalenderActivityClickListener(int position,View v)
		    {
		  		this.Activityposition=position;
		  		this.view = v;
		    }
		  
		  @Override
		  public void onClick(final View v)
		  {
	          
			   
		       try
		       {

		    	   TextView activitydate = (TextView) view.findViewById(R.id.activity_json_date);
		    	   final TextView activitytime = (TextView) view.findViewById(R.id.activity_Time);
		    	   final TextView activitylocation = (TextView) view.findViewById(R.id.myschdule_activity_Location);
		    	   final TextView activityname = (TextView) view.findViewById(R.id.my_schdule_activity_name);
		    	   final TextView activitykey = (TextView) view.findViewById(R.id.Activity_Key);
		           
		    		String[] time = activitytime.getText().toString().split("-");
		    		
		    		int difSeconds = 0; 
		    	       
		            if(time.length>0)
		            {
		            	Calendar startcal = Calendar.getInstance();
		            	TimeZone timezone=startcal.getTimeZone();
		            	// getRawOffset is in milliseconds and excludes daylight saving. In a UTC+2
		            	// zone it is 7,200,000, so a UTC "10:00:00" parsed as local 10:00 and
		            	// shifted by it reads 12:00 in local fields.
		            	difSeconds=timezone.getRawOffset();
		            	 
		            	SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		            	fmt.setTimeZone(timezone);
		            	// The UTC string is parsed with the device zone, and adding the raw offset
		            	// moves the instant so that the local calendar fields show the shifted
		            	// wall-clock time.
		            	Date date1 = fmt.parse(AgendaFavriteObjectList1.get(Activityposition).getStartDateTimeUTC());				  
		            	
		            	Date localizedDate = new Date( date1.getTime() + (long) difSeconds);
		            	
		            	startcal.setTime(localizedDate);
		            	
		            	// time is converted from UTC

	                     int year=startcal.get(Calendar.YEAR);
	                     int month=startcal.get(Calendar.MONTH);
	                     int dayofmonth=startcal.get(Calendar.DAY_OF_MONTH);
	                     
	                     // adjust the hour for daylight saving time
	                     int hourofday =startcal.get(Calendar.HOUR_OF_DAY);
	                     // When the shifted date falls in daylight time, one hour is added to the
	                     // hour field. In the UTC+2 example with daylight time, 12 becomes 13.
	                     if(timezone.inDaylightTime(localizedDate))
	                     {
	                    	 hourofday+=1;
	                     }
	                     
	                     int minute=startcal.get(Calendar.MINUTE);
	                     
	                     // The lenient Calendar rolls an hour of 24 over to 00:00 of the next day.
	                     // Seconds and milliseconds are left as read from the current clock.
	                     Calendar cal = Calendar.getInstance();
		                 cal.set(year, month,dayofmonth,hourofday,minute);
	                   
	                     // Final so that the add dialog's OK handler can use it later.
	                     final long startMillis=cal.getTimeInMillis();
	                     
	                     
	                     Calendar endcal = Calendar.getInstance();
	                     // The end time goes through the same raw-offset shift and daylight hour
	                     // step as the start time.
	                     Date enddate1 = fmt.parse(AgendaFavriteObjectList1.get(Activityposition).getEndDateTimeUTC());	
	                     
	                     Calendar enddcal = Calendar.getInstance();
		                 Date enddate2 = new Date( enddate1.getTime() + (long) difSeconds);
		                 enddcal.setTime(enddate2);
		                 
	                     int endyear = enddcal.get(Calendar.YEAR);
	                     int endmonth =enddcal.get(Calendar.MONTH);
	                     int enddayofmonth=enddcal.get(Calendar.DAY_OF_MONTH);
	                     
	                     // taking care of day light saving
	                     int endhourofday=enddcal.get(Calendar.HOUR_OF_DAY);
	                     if(timezone.inDaylightTime(enddate2))
	                     {
	                    	 endhourofday+=1;
	                     }
	                     int endMinutue =enddcal.get(Calendar.MINUTE);
	                    
		                 endcal.set(endyear, endmonth, enddayofmonth,endhourofday,endMinutue);
	                     final long endMillis = endcal.getTimeInMillis();
		            
		             // The database stays open past this method. The add branch closes it at once,
		             // and the remove branch closes it in the OK handler or the cancel listener.
		             final SQLiteDatabase myDatabase=DatabaseManager.getInstance().openDatabase();
		             
		             final String[] agenda_key =new String[1];
		             agenda_key[0]=activitykey.getText().toString();
		             final String[] event_key =new String[1];
		             event_key[0]=ekey;
		             
		             final Cursor cr = myDatabase.query(
		            		 "Agenda_Favorite",
		            		 new String[] {"Agenda_EventId"},
			  					"Agenda_Key = ? and Event_Key = ?",
			  					new String[] {
			  						agenda_key[0],
			  						event_key[0]},null,
			  					null, null);
		             	cr.moveToFirst();
		             	
		            String key_calenderId = null;
		              int rowCount = cr.getCount();
		              if (rowCount > 0) 
		              {
		            	  key_calenderId=cr.getString(0);
		              }
		            
		              // A stored id other than "0" leads to the remove-from-calendar dialog; "0"
		              // leads to the add dialog.
		              if(key_calenderId.equals("0")==false)
		              {
		      		
            		final Dialog dialog = new Dialog(context,
							R.style.ThemeDialogCustom);

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					try {

						dialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);

					} catch (Exception e) {
						e.printStackTrace();
					}

					dialog.setContentView(R.layout.dialog_box);

					dialog.setCancelable(true);

					Button b = (Button) dialog.findViewById(R.id.dialog_ok);
					Button b1 = (Button) dialog.findViewById(R.id.dialog_cancel);
					
					TextView t = (TextView) dialog.findViewById(R.id.title);
					TextView t1 = (TextView) dialog.findViewById(R.id.message);

					
					b.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKButtonLabel", "Ok"));
					b1.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKCancelLabel", "Cancel"));
					
					t.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarTitle", "Remove from Phone Calendar"));
					t1.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarMessage", "Do you want to remove this from your phone calendar?"));

					
            		
            	  // Deletes the calendar event by the id still read from the open cursor. Only if
            	  // the provider reports a deleted row does it reset Agenda_EventId to "0", set
            	  // the item flag to "0" and grey the icon.
            	  b.setOnClickListener(new View.OnClickListener() {
           			@Override
           			public void onClick(View button) {
           
		            	  long output=-1;
		              if (Build.VERSION.SDK_INT < 14)
		              {
		            	  final Uri EVENTS_URI = Uri.parse(returnCalenderEventUri());
		            	  // The cursor stays open while the dialog is shown, because this handler
		            	  // reads the event id from it. It is closed at the end of this
		            	  // handler, or by the cancel listener below.
		            	  Uri deleteUri = ContentUris.withAppendedId(EVENTS_URI, Long.parseLong(cr.getString(0)));
		            	  
		            	  output = context.getContentResolver().delete(deleteUri,null, null);
		            	    
		              }
		              else if(Build.VERSION.SDK_INT>=14)
		            	  
		            	
		              {
		            	    Uri deletecalenderId = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cr.getString(0)));
		            	   						
		            	   	output = context.getContentResolver().delete(deletecalenderId, null, null);								
			            
		              }
		            	
		              if (output>0) {
		            	 
		            	  ContentValues values = new ContentValues();
		            	  values.put("Agenda_EventId","0");
		            	  output = -1;
		            	  
		            	  // The update matches on both keys, so only this event's favorite row has
		            	  // its event id reset.
		            	  output = myDatabase.update("Agenda_Favorite", values, "Agenda_Key = ? and Event_Key = ?", new String[] { agenda_key[0],event_key[0] });
						
		            	  if (output > 0)
		            	  {
		            		  
		            		  AgendaFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag("0");
		            		  
		            		  ((ImageView)v).setImageResource(R.drawable.grey_calendar);
		            		  showMessage(context, AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage", "Removed from phone calendar"));
		            	 		
		            	  }
		            	
            	  
		              }
		              
		              cr.close();
		              DatabaseManager.getInstance().closeDatabase();
		              
		              if (dialog != null)
			          		dialog.dismiss();
           			}
           		});
            	
            	// Calls cancel rather than dismiss so that the cancel listener runs and closes the
            	// cursor and database. The back key reaches the same listener because the dialog
            	// is cancelable.
            	b1.setOnClickListener(new View.OnClickListener() {
           			@Override
           			public void onClick(View button) {
           				if (dialog != null)
    					dialog.cancel();
           			}
           		});
            	
            	// Also runs when the dialog is cancelled by the back key or an outside touch. This
            	// is the only place the resources are released if OK is never pressed.
            	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
           			@Override
           			public void onCancel(DialogInterface d) {
           				cr.close();
           				DatabaseManager.getInstance().closeDatabase();
           			}
           		});
            	
            	
    			if(!((Activity)context).isFinishing())
    				dialog.show();
		      
		   
		              }
		              else
		              {
						 	
						 	 // Both are released before the add dialog opens, because the add
						 	 // handler opens its own database when it saves the new id.
						 	 cr.close();
						 	 DatabaseManager.getInstance().closeDatabase();
						 	 final Dialog dialogadd_calender = new Dialog(context,
									R.style.ThemeDialogCustom);

							 dialogadd_calender.requestWindowFeature(Window.FEATURE_NO_TITLE);

							try {

								dialogadd_calender.getWindow().setBackgroundDrawableResource(
										android.R.color.transparent);

							} catch (Exception e) {
								e.printStackTrace();
							}

							dialogadd_calender.setContentView(R.layout.dialog_box);

							dialogadd_calender.setCancelable(true);

							Button b = (Button) dialogadd_calender.findViewById(R.id.dialog_ok);
							b.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarOKLabel", "Ok"));
							Button b1 = (Button) dialogadd_calender.findViewById(R.id.dialog_cancel);
							b1.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarCancelLabel", "Cancel"));
							
							TextView t = (TextView) dialogadd_calender.findViewById(R.id.title);
							TextView t1 = (TextView) dialogadd_calender.findViewById(R.id.message);

							t.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarTitle", "Add to Phone Calendar"));
							t1.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarMessage", "Do you want to add this to your phone calendar?"));
							
						 	
							b.setOnClickListener(new View.OnClickListener() {
			           			@Override
			           			public void onClick(View button) {
							
							  	 	String calenderEventID = null;
							  	 	// API 8 to 13 inserts with plain column names into the URI
							  	 	// from returnCalenderEventUri. On API 7 or lower neither
							  	 	// branch runs, so the id stays null and nothing is saved.
							  	 	if((Build.VERSION.SDK_INT > 7) &&(Build.VERSION.SDK_INT<14))
							  	 	{
							  	 		ContentValues event = new ContentValues();
							  	 		event.put("calendar_id", NetworkCheck.getEventCalendarId(context, 1));
							  	 		event.put("title", activityname.getText()
												.toString());
										event.put("description", activityname.getText()
												.toString());
										event.put("eventLocation", activitylocation
												.getText().toString());

										event.put("dtstart", startMillis);
										event.put("dtend", endMillis);
										// This path marks the event all-day and sets status,
										// visibility and alarm columns; the API 14 path sets none
										// of these.
										event.put("allDay", 1);

										event.put("eventStatus", 1);
										event.put("visibility", 1);
										event.put("hasAlarm", 1);

										event.put("eventTimezone", TimeZone
												.getTimeZone("UTC")
												.getDisplayName());
							   	 	
										final Uri EVENTS_URI = Uri
										.parse(returnCalenderEventUri());

										Uri uri = context.getContentResolver()
												.insert(EVENTS_URI, event);
										     calenderEventID = uri.getLastPathSegment();
							  	 	}
								  	else if(Build.VERSION.SDK_INT >=14)
								  	{
							  				final TimeZone timeZone = TimeZone.getTimeZone("UTC");
							  				final ContentResolver cr =context. getContentResolver();
							  				final ContentValues cv = new ContentValues();
							  				cv.put(CalendarContract.Events.DTSTART,startMillis);
							  				cv.put(CalendarContract.Events.DTEND, endMillis);

							  				cv.put(CalendarContract.Events.TITLE,activityname.getText().toString());
							  				// The description joins the row's time text, location
							  				// and name with single spaces.
							  				cv.put(CalendarContract.Events.DESCRIPTION,activitytime.getText().toString()+" "+activitylocation.getText().toString()+" "+activityname.getText().toString());

							  				cv.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(context, 1));
							  				// The zone stored with the event is UTC.
							  				cv.put(CalendarContract.Events.EVENT_TIMEZONE,timeZone.getID());

							  				Uri newcalenderEvent =	null;
							  				final Uri uriForCalendar = CalendarContract.Events.CONTENT_URI;
							  				newcalenderEvent= cr.insert(uriForCalendar,cv);
						
							  				// The inserted event URI ends with the new event id,
							  				// which is stored in Agenda_EventId and later parsed
							  				// as a long to delete the event.
							  				calenderEventID= newcalenderEvent.getLastPathSegment();
			    
								}
	
							  
							  	 
								// The icon, toast and item flag change only after an event was
								// inserted and the favorite row was then updated.
								if(calenderEventID!=null)
							  {
	
							  	 ContentValues values = new ContentValues();
							  	 values.put("Agenda_EventId",calenderEventID);
							  	 long output=-1;
							  	 SQLiteDatabase database=DatabaseManager.getInstance().openDatabase();
							  	 // This update matches on Agenda_Key and Event_Key, so it writes the id
							  	 // only into this event's favorite row.
							  	 output=database.update("Agenda_Favorite",values,"Agenda_Key = ? and Event_Key = ?",new String[] { activitykey.getText().toString(), ekey });
							  	 if(output>0)
							  	 {
									 ((ImageView)v).setImageResource(R.drawable.blue_calendar_added);
							  	   showMessage(context, AppResource.getValue("FAVORITE.PhoneCalendarAddMessage", "Added to phone calendar"));
							  	   // The item flag now holds the event id, so the next bind shows
							  	   // the blue icon.
							  	   AgendaFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag(calenderEventID);
							  	   

							  	 }
									database.close();
								  	DatabaseManager.getInstance().closeDatabase();
							  }
							  	  
							  	 
			           			// The dialog is closed after OK whether or not an event was added.
			           			if (dialogadd_calender != null)
									dialogadd_calender.dismiss();
								
			           			}
							});
							b1.setOnClickListener(new View.OnClickListener() {
			           			@Override
			           			public void onClick(View button) {
									if (dialogadd_calender != null)
										dialogadd_calender.dismiss();
			           			}
							});
			            	
							
							if(!((Activity)context).isFinishing())
								dialogadd_calender.show();
						  	
							
					}
		            }
		 }
		 
		 catch(Exception e)
		{
		}
	 }
	 }
	 
	
	/**
	 * Maps the API level to an events content URI: API 7 and lower use the old calendar authority,
	 * and API 8 to 13 use com.android.calendar. Any later level returns null, and this code calls
	 * it only on paths below API 14.
	 */
	public String returnCalenderEventUri()
	{
		if (Build.VERSION.SDK_INT <= 7)
		{
			return "content://calendar/events";
		}
		else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14)
			return "content://com.android.calendar/events";
		else
			return null;
	}
	 
}
