/*
 * Renders context-menu labels as list rows, each with an icon picked by matching the label text
 * exactly. The constructor loads per-event settings once, and getView uses the messaging labels
 * from them to choose icons. The row whose label equals UpdateTitle also gets a second line: the
 * event's UpdatedDateTime read from the local database, or the current time formatted for the
 * device clock.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.TurnOutNowSettings;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<String> {
private final Context context;
private final ArrayList<String> values;
/**
 * Keeps the last timestamp shown on the download row; when the query finds no row, the value from
 * an earlier getView call is shown again.
 */
String datetime = "";
String ekey=null;
SingleEventDownloadAsynTask AllDownloadTaskUpdate = null;
/**
 * Serves as the label that selects the download row in getView and as the first line written back
 * onto that row.
 */
String UpdateTitle = "Download Full Event Content";
MessageCenterSettingClass obj_message = null;
TurnOutNowSettings ton = null;
MenuNameValueSingleton menuobject = null;
	
/**
 * Messaging, turn-out and menu settings are fetched once here for the event key, and getView reads
 * obj_message on every row.
 */
public MenuAdapter(final	Context context, final	ArrayList<String> values, final String ekey) {
	super(context, R.layout.context_menu_list_item, values);
	
	this.context 	= context;
	this.values 	= values;
	this.ekey=ekey;
	this.obj_message= MessageCenterSettingClass.getMessageSetting(this.context, ekey);
	this.ton = TurnOutNowSettings.getTurnOutNowSettings(this.context, ekey);
	this.menuobject = MenuNameValueSingleton.getMenu_instance(this.context, ekey);
}

/**
 * Caches a row's two child views in the row's tag, so recycled rows skip findViewById.
 */
static class ViewHolder {
	TextView Name;
	ImageView Image;
	}

@Override
public View getView(final int position, View convertView,final ViewGroup parent) {
	ViewHolder viewHolder=null;
	
	// A recycled view is reused only when its tag is a ViewHolder; any other view is replaced by a
	// fresh inflation.
	if(convertView==null || !(convertView.getTag() instanceof ViewHolder)){ 
		// get a new view and inflate it
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView=inflater.inflate(R.layout.context_menu_list_item,null);
		// setup the view holder and get views by id
		viewHolder=new ViewHolder();
		viewHolder.Name=(TextView) convertView.findViewById(R.id.name);
		viewHolder.Image=(ImageView)convertView.findViewById(R.id.Image);
		// set the viewholder as the view's tag
		convertView.setTag(viewHolder);
	}else{
		// get the view holder from the view's tag
		viewHolder=(ViewHolder) convertView.getTag();
	}
	viewHolder.Name.setText(values.get(position));
	// Labels are compared exactly, case included, so a menu string must match these literals
	// character for character to get its icon; several labels share a drawable, such as the sync
	// entries.
	if(this.values.get(position).equals("Privacy Policy")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_web));}
	if(this.values.get(position).equals("About This App")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_about_app));}
	if(this.values.get(position).equals("Notification is Off")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_notification));}
	if(this.values.get(position).equals("Notification is On")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_notification));}
	if(this.values.get(position).equals("My Events")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_myevents));}
	if(this.values.get(position).equals("Twitter Logout")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_twitt_logout));}
	if(this.values.get(position).equals("Sync Survey")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_sync));}
	if(this.values.get(position).equals("Sync Quiz")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_sync));}
	if(this.values.get(position).equals("My Profile")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_myprofile));}
	if(this.values.get(position).equals("Logout")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_login_logout));}	
	if(this.values.get(position).equals("Login")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_login_logout));}
	if(this.values.get(position).equals("Sync")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_sync));}
	if(this.values.get(position).equals("My Notes")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_my_notes));}
	if(this.values.get(position).equals("User is Optin")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_my_notes));}
	// When the settings give no opted-in label, the default "Messaging is On" is matched instead,
	// so the icon follows whichever text the settings supply.
	if(this.values.get(position).equals((obj_message.getContextMenuOptedInLabel()!=null)?obj_message.getContextMenuOptedInLabel():"Messaging is On")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_chat_rcm));}
	if(this.values.get(position).equals((obj_message.getContextMenuOptedOutLabel()!=null)?obj_message.getContextMenuOptedOutLabel():"Messaging is Off")){viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_chat_rcm));}

		if(this.values.get(position).equals(UpdateTitle)){
			//updated date
			try{
				SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
				// The projection puts UpdatedDateTime at index 1, which getString(1) reads, and
				// only the first matching row is used.
				Cursor to3= db.query("Event", new String[] {"CEV_ClientEventKEY","UpdatedDateTime"}, "CEV_ClientEventKEY = ?", new String[]{ekey}, null,null, null);
				if(to3.getCount()>0){to3.moveToFirst();datetime=to3.getString(1);}
				to3.close();
				}catch(Exception e){}finally{DatabaseManager.getInstance().closeDatabase();}
	        // When NetworkCheck.nullCheck returns false for the stored value, the current time is
	        // shown instead; kk gives hours 1 to 24 on 24-hour devices, and hh with an am/pm
	        // marker otherwise.
	        if(!NetworkCheck.nullCheck(datetime)){
	        	if (android.text.format.DateFormat.is24HourFormat(context)) {
		            datetime= (String)android.text.format.DateFormat.format("E, MM/dd/yyyy, kk:mm", System.currentTimeMillis());
		        } else {
		             datetime= (String)android.text.format.DateFormat.format("E, MM/dd/yyyy, hh:mm a", System.currentTimeMillis());	
		        }
	        } 
			
		// Replaces the plain label set above with the title, a line break, then the timestamp
		// rendered as small text from HTML.
		viewHolder.Name.setText(UpdateTitle);
		viewHolder.Name.append("\n");
		viewHolder.Name.append(Html.fromHtml("<small>"+ datetime+"</small>"));
		viewHolder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_downloadevent));
		 if (AllDownloadTaskUpdate != null && AllDownloadTaskUpdate.getStatus() != AsyncTask.Status.RUNNING && AllDownloadTaskUpdate.getStatus() == AsyncTask.Status.FINISHED) {
			 }
		}
	 return convertView;

  }
}
