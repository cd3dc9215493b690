/*
 * Shows each stored event as a list row and lets the user delete an event from the device. getView
 * reuses rows through a ViewHolder kept in the row's tag. It fills the name, location, date and
 * image from the EventClass, and gives the row's delete area a DeleteClickListener tied to the
 * row's position. scaleImage writes the scaled bitmap and its height back into the EventClass, so
 * later binds reuse that height. On confirmation, the listener removes the event's files and its
 * Event row. Only when a row was deleted does it drop the item from the list, refresh the list,
 * and clear the rows in the related tables.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;

import java.io.File;
import java.util.ArrayList;

public class EventListDownloadCustomAdapterHorizontalLayout extends ArrayAdapter<EventClass> {
	private Context context;
	private ArrayList<EventClass> EventObjectList;
	DisplayMetrics dm;
	double screenWidth = 0;
	double screenHeight = 0;
	double logoHeight = 0;
	double logoWidth = 0;
	double wImg = 0;
	double hImg = 0;
	int width = 0;
	int height = 0;

	double hMultiplier = 0.0;
	DisplayMetrics metrics = null;
	ApplicationResource AppRes = null;

	public EventListDownloadCustomAdapterHorizontalLayout(Context ctx,
			ArrayList<EventClass> objects, DisplayMetrics m, ApplicationResource Res) {
		super(ctx, R.layout.event_downloaded_list_items, objects);
		context = ctx;
		EventObjectList = objects;
		metrics = m;
		AppRes = Res;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view is reused only when its tag holds a ViewHolder; otherwise a fresh row is
		// inflated and its child views are looked up once.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.event_downloaded_list_items,
					parent, false);
			holder = new ViewHolder();
			holder.EventName = (TextView) convertView.findViewById(R.id.eventname);
			holder.EventLocation = (TextView) convertView
					.findViewById(R.id.location);
			holder.EventDate = (TextView) convertView.findViewById(R.id.date);
			holder.EventImage = (ImageView) convertView.findViewById(R.id.image);
			holder.image_location = (ImageView) convertView.findViewById(R.id.image_location);
			holder.lay_indicator_delete = (LinearLayout) convertView.findViewById(R.id.lay_indicator_delete);
			convertView.setTag(holder);
		}

		EventClass EventD = EventObjectList.get(position);
		// A new listener is attached on every bind because a recycled row may now show a different
		// position.
		holder.lay_indicator_delete.setOnClickListener(new DeleteClickListener(position));
		// The literal text "null" marks a missing name, and the name view is then removed from the
		// layout.
		if (!EventD.getCEV_LongName().equals("null")) {
			holder.EventName.setText(EventD.getCEV_LongName());
			holder.EventName.setVisibility(View.VISIBLE);

		} else {
			holder.EventName.setVisibility(View.GONE);
		}
		String location;
		String strCity = null, strState = null, strCountry = null;
		strCity = EventD.getELO_City();
		strState = EventD.getELO_State();
		strCountry = EventD.getELO_Country();
		
		// a separator is appended only when another part follows
		if(strCity!=null && !strCity.equals("null") && !strCity.trim().equals("")){
			if((strState!=null && !strState.equals("null") && !strState.trim().equals(""))
					|| (strCountry!=null && !strCountry.equals("null") && !strCountry.trim().equals(""))){
				strCity=strCity+", ";
			}
		}else{
			strCity="";
		}
		if(strState!=null && !strState.equals("null") && !strState.trim().equals("")){
			if(strCountry!=null && !strCountry.equals("null") && !strCountry.trim().equals("")){
				strState=strState+", ";
			}
		}else{
			strState="";
		}
		if(strCountry==null || strCountry.equals("null") || strCountry.trim().equals("")){
			strCountry="";
		}
		// Example: city "A", empty state and country "C" give "A, " + "" + "C" = "A, C"; if all
		// three parts are missing, location is the empty string.
		location = strCity+strState+strCountry;
		
		holder.EventLocation.setText(location);
		
		// The location pin is hidden whenever the joined location text is empty.
		if(TextUtils.isEmpty(holder.EventLocation.getText().toString())){
			holder.image_location.setVisibility(View.GONE);
		}else{
			holder.image_location.setVisibility(View.VISIBLE);
		}
		
		// The literal text "null" hides the date view; any other value is split on "-".
		if (!EventD.getDateInfo().equals("null")) {
			String strEvntDate = EventD.getDateInfo();
			holder.EventDate.setVisibility(View.VISIBLE);
			// One part is shown as is, and two parts are joined with " - ". Three or more parts
			// leave the date empty.
			String[]strEvntDateSeprate=strEvntDate.split("-");
			if(strEvntDateSeprate.length==1){
				holder.EventDate.setText(strEvntDateSeprate[0]);
			}else if(strEvntDateSeprate.length==2){
				// Example: "A-B" splits into two parts and is shown as "A - B".
				holder.EventDate.setText(strEvntDateSeprate[0]+" - "+strEvntDateSeprate[1]);
			}else{
				holder.EventDate.setText("");
			}
		} else {
			holder.EventDate.setVisibility(View.GONE);
		}

		// Rows whose event has no bitmap hide the image view and skip scaling.
		if (EventD.getEventBitmap() == null) {
			holder.EventImage.setVisibility(View.GONE);
		} else {
			holder.EventImage.setVisibility(View.VISIBLE);
			scaleImage(holder.EventImage, EventObjectList.get(position),
					EventD.getEventBitmap());
		}

		return convertView;
	}

	/**
	 * Width is the screen width minus 50 pixels, and height is the screen width times the logo's
	 * height/width ratio, unless the event already stores a nonzero item height. Example: screen
	 * width 1080 and logo 400x200 give a ratio of 0.5, width 1030 and height 540. The context must
	 * be an Activity, because display metrics are read from its window.
	 */
	private void scaleImage(ImageView view, EventClass eventClass,
			Bitmap logoBitmap) {
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		logoWidth = logoBitmap.getWidth();
		logoHeight = logoBitmap.getHeight();
		hMultiplier = logoHeight / logoWidth;
		wImg = screenWidth - 50;
		hImg = screenWidth * hMultiplier;
		width = (int) wImg;
		height = (int) (eventClass.getItemHeight() == 0 ? hImg : eventClass
				.getItemHeight());
		Bitmap bitmapScaled = Bitmap.createScaledBitmap(logoBitmap, width,
				height, true);

		ViewGroup.LayoutParams paramsss = view.getLayoutParams();

		// The image view must sit in a LinearLayout, or this cast throws ClassCastException.
		LinearLayout.LayoutParams Params = (android.widget.LinearLayout.LayoutParams) paramsss;
		Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		Params.height = height;

		view.setLayoutParams(Params);
		view.invalidate();

		// Storing the scaled bitmap and its height means the next bind takes the stored height
		// rather than recomputing it from the ratio.
		eventClass.setEventBitmap(bitmapScaled);
		eventClass.setItemHeight(height);

		view.setImageBitmap(bitmapScaled);
	}
	
	class ViewHolder {
		TextView EventName;
		TextView EventLocation;
		TextView EventDate;
		public ImageView EventImage,image_location;
		public LinearLayout lay_indicator_delete;

	}
	
	/**
	 * Remembers the position the row had when it was bound, and uses it to find the event to
	 * delete.
	 */
	class DeleteClickListener implements View.OnClickListener{
		int position;
		public DeleteClickListener(int positon) {
			this.position=positon;
		}

		@Override
		public void onClick(View v) {
			final Dialog dialog = new Dialog(context,R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);

			Button OK = (Button) dialog.findViewById(R.id.dialog_ok);

			OK.setText(AppRes.getValue("APP.DeleteEventOKButtonLabel", "Yes"));
			OK.requestFocus();
			Button dismiss = (Button) dialog.findViewById(R.id.dialog_cancel);
			dismiss.setText(AppRes.getValue("APP.DeleteEventCancelButtonLabel", "No"));

			TextView mTitle = (TextView) dialog.findViewById(R.id.title);
			TextView mMessage = (TextView) dialog.findViewById(R.id.message);
			mTitle.setText(AppRes.getValue("APP.DeleteEventTitle", "Message"));
			mMessage.setText(AppRes.getValue("APP.DeleteEventMessage", "Do you really want to remove this event from local device?"));

			OK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty list is skipped, so get(position) is never called on it.
					if(EventObjectList.size()>0){
						String clientevntKey=EventObjectList.get(position).getClienteventKey();
						// The event's files live in a folder named by its client event key, inside
						// the app's files directory.
						String picturesFolder = context.getApplicationContext().getFilesDir().toString()
								+ "/" + clientevntKey;
						File file = new File(picturesFolder);

						// Only the folder's contents are removed, with subfolders handled
						// recursively. Any exception here is ignored, so the database deletion
						// still runs.
						try {
							File[] files = file.listFiles();
							if(files!=null) {
								for (File repo1 : files) {
									if (repo1.isDirectory()) {
										deleteFolder(repo1);
									}else if(repo1.isFile()){
										repo1.delete();
										Log.i("file delete------>", ""+repo1);
									}
								}
							}
						}catch(Exception ex){

						}

						SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
						// delete returns the number of rows removed; zero leaves the list and the
						// related tables untouched.
						int isDelete = db.delete("Event", "CEV_ClientEventKEY = ?",new String[] { clientevntKey });
						if (isDelete > 0) {
							EventObjectList.remove(position);
							notifyDataSetChanged();
							// Each related table is cleared by the event key. Attendees matches on
							// a different column name from the others. An exception stops the
							// remaining deletions and is only logged.
							try {
								deleteDataForEvent(db, "Activity_Favorite", "Event_Key", clientevntKey);
								deleteDataForEvent(db, "Presenter_Favorite", "Event_Key", clientevntKey);
								deleteDataForEvent(db, "Exbitors_Favorite", "Event_Key", clientevntKey);
								deleteDataForEvent(db, "Sponsers_Favorite", "Event_Key", clientevntKey);
								deleteDataForEvent(db, "Agenda_Favorite", "Event_Key", clientevntKey);
								deleteDataForEvent(db, "Attendees_Contact", "Event_Key", clientevntKey);
								deleteDataForEvent(db, "User_Visited", "Event_Key", clientevntKey);
								deleteDataForEvent(db, "Attendees", "ERE_ClientEventKEY", clientevntKey);
								deleteDataForEvent(db, "Attendee_Setting", "Event_Key", clientevntKey);
								deleteDataForEvent(db, "Attendee_DateTime", "Event_Key", clientevntKey);
							}catch(Exception ex){
								ex.printStackTrace();
							}
						}
						// Closes the database opened above, whether or not a row was deleted.
						DatabaseManager.getInstance().closeDatabase();
						if(dialog!=null){
							dialog.dismiss();
						}

					}
				}

				private void deleteDataForEvent(SQLiteDatabase db, String tableName, String columnName, String eventKey){
					db.delete(tableName, columnName+" = ?",new String[] { eventKey });
				}

				// Children are deleted first, because File.delete fails on a directory that is not
				// empty; the folder itself is deleted last.
				private void deleteFolder(File file) {
					for (File repo : file.listFiles()) {
						if (repo.isDirectory()) {
							deleteFolder(repo);
						}else{
							repo.delete();
							Log.i("file delete------>", ""+repo);
						}
					}
					if (file.delete()) {
						Log.i("file delete------>", "" + file);
					}
				}



			});

			dismiss.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});

			// The dialog is shown only while the activity is not finishing, so no window is opened
			// for an activity that is going away.
			if(!((Activity)context).isFinishing()){
				dialog.show();
			}
		}
	}
}
