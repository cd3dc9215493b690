/*
 * Saves one EventClass into the Event table keyed by its client event key, inserting when no row
 * has that key and updating otherwise. parseEvent then records the event's server date time in
 * Attendee_DateTime through inser_update_Attendee_updatedate, which makes the same
 * insert-or-update choice for its own table. parseEvent opens and closes the database through
 * DatabaseManager and ignores exceptions from its work. The other two methods take a database the
 * caller has already opened and leave it open.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;

public class EventsDataParser {
	private Context context=null;

	public EventsDataParser(Context myBaseContext ) {
		this.context = myBaseContext;
	}

	public void parseEvent(EventClass event_obj){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try{
			String strEvntKEY = event_obj.getClienteventKey();
			// Only the row count is used, to choose between insert and update.
			Cursor cur2 = db.query("Event", new String[] { "CEV_ClientEventKEY" }, "CEV_ClientEventKEY = ?", new String[] { strEvntKEY }, null, null, null);
			int totalCount_Evnt;
			try {
				totalCount_Evnt = cur2.getCount();
			} finally {
				cur2.close();
			}

			ContentValues values1 = new ContentValues();
			values1.put("CEV_ClientEventKEY", event_obj.getClienteventKey());
			values1.put("CEV_ClientKEY", event_obj.getCevClientkey());
			values1.put("CEV_Code", event_obj.getCEV_Code());
			values1.put("CEV_Enddate", event_obj.getCEV_Enddate());
			values1.put("CEV_EventTypeKEY", event_obj.getCEV_EventTypeKEY());
			values1.put("CEV_Image", event_obj.getCEV_Image());
			values1.put("CEV_Icon", event_obj.getCEV_Icon());
			values1.put("CEV_Logo", event_obj.getCEV_Logo());
			values1.put("CEV_LongName", event_obj.getCEV_LongName());
			values1.put("CEV_ShortName", event_obj.getCEV_ShortName());
			values1.put("CEV_StartDate", event_obj.getCEV_StartDate());
			values1.put("DateInfo", event_obj.getDateInfo());
			values1.put("ELO_City", event_obj.getELO_City());
			values1.put("ELO_Country", event_obj.getELO_Country());
			values1.put("ELO_State", event_obj.getELO_State());
			// ServerDateTime is added only when non-empty, so an update keeps the stored value
			// rather than overwriting it with an empty one.
			if(!TextUtils.isEmpty(event_obj.getServerDateTime())){
				values1.put("ServerDateTime", event_obj.getServerDateTime());
			}
			values1.put("UpdatedDateTime", event_obj.getLastUpdatedDateTime());
			values1.put("is_opt_in", event_obj.getOpt_in());
			// The boolean is stored as the text "true" or "false".
			values1.put("CEV_RequireLoginFlag", ""+event_obj.isCEV_RequireLoginFlag());

			if (totalCount_Evnt == 0) {
				long isInsert = db.insert("Event", null, values1);
				Log.i("insert return",""+isInsert);
			} else {
				long isUpdate = (long)db.update("Event", values1,"CEV_ClientEventKEY = ?",new String[] { strEvntKEY });
				Log.i("update return",""+isUpdate);
			}

			// The server date time is passed on even when it is empty, unlike the Event column
			// above.
			inser_update_Attendee_updatedate(event_obj.getServerDateTime(), db, strEvntKEY);
		}catch(Exception e){
		}

		// This sits outside the try, so the database is closed even when a step above throws.
		DatabaseManager.getInstance().closeDatabase();
	}
	
	/**
	 * The caller owns db and must open it before this call and close it afterwards.
	 */
	public void updateOptInStatusOfEvent(SQLiteDatabase db, String eventkey, String isoptin){
		ContentValues values1 = new ContentValues();
		values1.put("is_opt_in", isoptin);
		long isUpdate = (long)db.update("Event", values1,"CEV_ClientEventKEY = ?",new String[] { eventkey });
		Log.i("update return",""+isUpdate);
	}
	
	public void inser_update_Attendee_updatedate(String serverdateTime, final SQLiteDatabase db, final String event_key){

		Cursor cursor=null;
		try{
			// All columns are selected, but only the count is read: zero rows means insert, and
			// any other count updates every row with this key.
			cursor=db.query("Attendee_DateTime", null, "Event_Key = ?",new String[] { event_key }, null,null, null);

			ContentValues datetime_cv = new ContentValues();
			datetime_cv.put("Event_Key", event_key);
			datetime_cv.put("DateTime", serverdateTime);
			if(cursor.getCount()==0){
				db.insert("Attendee_DateTime", null, datetime_cv);
			}else{
				db.update("Attendee_DateTime", datetime_cv, "Event_Key = ?",new String[] { event_key});
			}

		}catch(Exception ex){
			Log.e("Attendee_DateTime", "insert/update failed", ex);
		}finally{
			// The cursor is closed in finally, so it is released on the insert path, the update
			// path and after an exception.
			if(cursor!=null){
				cursor.close();
			}	
		}
	}
}
