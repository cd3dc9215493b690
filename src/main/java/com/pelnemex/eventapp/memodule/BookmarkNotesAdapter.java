/*
 * Shows an event's saved notes as a list that mixes section-header strings with NoteList rows, and
 * lets the user open or delete each note. getView builds a header or a note row for each entry and
 * attaches the listeners. A long press opens a confirm dialog; on confirm, the note's indicator
 * picks a JSON file, the note is dropped from that file and from the shared list, and the adapter
 * refreshes. A tap on a note row is handled by goToProFileListener, which uses the same indicator
 * to push a detail or note-editor fragment onto MainFragmentsContainerActivity.mActivity. The
 * context must be an Activity, because the dialog code casts it before showing.
 */
package com.pelnemex.eventapp.memodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.AgendaInfoDateWiseList;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeesInfo;
import com.pelnemex.eventapp.eventpediabetaModule.ExhibitorInfo;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.NoteList;
import com.pelnemex.eventapp.eventpediabetaModule.SponsersInfo;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.NoteAddEditFragment;
import com.pelnemex.eventapp.fragments.PresentationsInfoFragment;
import com.pelnemex.eventapp.fragments.PresenterInfo;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.winner.WinnerProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entries are either String section headers or NoteList notes. Each header is expected to sit
 * directly above its notes, because deletion removes the header by position.
 */
public class BookmarkNotesAdapter extends ArrayAdapter<Object>{
	/**
	 * This is the same list handed to the ArrayAdapter constructor, so removals made here change
	 * what the adapter counts and draws after notifyDataSetChanged.
	 */
	ArrayList<Object>objects = null;
	Context context = null;
	Theme thm = null;
	ApplicationResource AppResource = null;
	String ekey = null;
	/**
	 * Overwritten on every getView call; it holds only the most recently built row.
	 */
	View row = null;
	public BookmarkNotesAdapter(Context context, ArrayList<Object> objects,String ekey) {
		super(context, R.layout.notes_layout_in_myfavrite,objects);
		this.objects = objects;
		this.context = context;
		this.ekey = ekey;
		thm = Theme.getInstance(context, ekey);
		AppResource = ApplicationResource.getInstance(context);
	}
	/**
	 * A new view is inflated on every call and the passed-in row is not reused, so each returned
	 * view is built fresh from the entry at position.
	 */
	@Override
	public View getView(int position, View row, ViewGroup parent) {

		LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	this.row = row;

		// A String entry becomes a header row showing the text in the page fore colour; any other
		// entry is cast to NoteList below.
		if(objects.get(position) instanceof String){

			 this.row = inflator.inflate(R.layout.notes_layout_in_myfavrite, parent, false);
			 TextView tv = (TextView)this.row.findViewById(R.id.header_activities_menu_details);
      		 tv.setTextColor(thm.getPageForeColor());
      		 tv.setText(objects.get(position).toString());



		}
		else
		{


				final NoteList note = (NoteList)objects.get(position);

			// The note row shows the activity name in the item-header colour and the note text
			// under it.
			this.row = inflator.inflate(R.layout.me_bookmark_notes_listitems, parent,false);
				TextView tv = (TextView)this.row.findViewById(R.id.ActivityName);

		        tv.setText(note.getActivityname());
		        tv.setTextColor(thm.getItemHeaderForeColor());

				tv = (TextView)this.row.findViewById(R.id.ActivityNote);
			    tv.setText(note.getActivityNotes());

			   // Returning true consumes the long press, so the row's click listener does not also
			   // run.
			   this.row.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					deleteClickListener(v,position,note);
					return true;
				}
			});
		      // The listener keeps the entry itself rather than the position, so navigation uses
		      // the note this row was built for.
		      this.row.setOnClickListener(new goToProFileListener(objects.get(position),this.row));
		}

		return this.row;
	}

	/**
	 * Builds the confirm dialog for deleting one note. position is the note's index in objects and
	 * ad is the note; both are captured by the Delete handler. Every label comes from AppResource
	 * with an English fallback.
	 */
	public void deleteClickListener(View vi, final int position, final NoteList ad){
		 final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
	    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	try{
	    		// A failure to make the window background transparent is only printed; the dialog
	    		// is still built and shown.
	    		dialog.getWindow().setBackgroundDrawableResource(
	    			     android.R.color.transparent);
	    	}catch(Exception e){e.printStackTrace();}

			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			Button got_it = (Button) dialog.findViewById(R.id.dialog_ok);
			got_it.setText(AppResource.getValue("FAVORITE.RemoveNoteOKButtonLabel", "Delete"));
			got_it.requestFocus();
			Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
			cancel.setText(AppResource.getValue("FAVORITE.RemoveNoteCancelButtonLabel", "Cancel"));
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			title.setText(AppResource.getValue("FAVORITE.RemoveNoteTitle", "Note Delete"));
			message.setText(AppResource.getValue("FAVORITE.RemoveNoteMessage", "Do you want delete this Note?"));
			got_it.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {	
					try{
					String profileKey    = ad.getActivityKey();

					String fileName	     = null;
					// Each indicator maps to exactly one notes file name. The indicator strings
					// are distinct, so at most one branch runs even where plain ifs follow the
					// else-if chain. An unknown indicator deletes nothing but still closes the
					// dialog. A null indicator throws, skipping the dismiss, and the error is
					// printed.
					String indicator     = ad.getActivityIndicator();
					if(indicator.equals("A")){

						try{
							fileName = "ActivityNotes";
							deleteProfileFromJson(profileKey, fileName);
						}catch(Exception e){e.printStackTrace();}
					}
					else if(indicator.equals("MS")){
						try{
							fileName = "MemberScheduleNotes";
							deleteProfileFromJson(profileKey, fileName);
						}catch(Exception e){e.printStackTrace();}
					}
					else if(indicator.equals("SS")){
						try{
							fileName = "SupplierScheduleNotes";
							deleteProfileFromJson(profileKey, fileName);
						}catch(Exception e){e.printStackTrace();}
					}
					else if(indicator.equals("P")){
						try{
							fileName = "PresentersNotes";
							deleteProfileFromJson(profileKey, fileName);
						}catch(Exception e){e.printStackTrace();}
					}

					else if(indicator.equals("E")){
						try{
							fileName = "ExhibitorsNotes";
							deleteProfileFromJson(profileKey, fileName);
						}catch(Exception e){e.printStackTrace();}
					}

					if(indicator.equals("W")){
						try{
							fileName = "WinnersNotes";
							deleteProfileFromJson(profileKey, fileName);
						}catch(Exception e){e.printStackTrace();}
					}
					if(indicator.equals("S")){
						try{
							fileName = "SponsersNotes";
							deleteProfileFromJson(profileKey, fileName);
						}catch(Exception e){e.printStackTrace();}
					}
					if(indicator.equals("ag")){
						try{
							fileName = "AgendaNotes";
							deleteProfileFromJson(profileKey, fileName);
						}catch(Exception e){e.printStackTrace();}
					}
					if(indicator.equals("AT")){
						try{
							fileName = "AttendeeNotes";
							deleteProfileFromJson(profileKey, fileName);
						}catch(Exception e){e.printStackTrace();}
					}
					if(indicator.equals("PT")){
						try{
							fileName = "PresentationsNotes";
							deleteProfileFromJson(profileKey, fileName);
						}catch(Exception e){e.printStackTrace();}
					}

						if (dialog != null) {
							dialog.dismiss();
						}
						// Redraws the list after deleteProfileFromJson has removed the note, and
						// its header when needed, from objects.
						notifyDataSetChanged();
						}catch(Exception e){
							e.printStackTrace();
						}
					}

				// Reads the notes file as JSON and rebuilds a "Notes" array without the entries
				// whose profileKey equals profileID. The result is written back to
				// filesDir/ekey/fileName.json, and the file is deleted when nothing is kept.
				private void deleteProfileFromJson(String profileID, String fileName) {
					try{
						String dirPath  = context.getFilesDir().toString()+"/"+( ekey);
						File file 		= new File(dirPath, fileName + ".json");

						StringBuilder s=NetworkCheck.getStringFromJsonFile(context,ekey,fileName);
                       // resObj only gains a "Notes" key when at least one note is kept, so an
                       // empty resObj later means the file had no other notes.
                       JSONObject resObj=new JSONObject();
                        JSONArray arry=new JSONArray();
                        boolean removed = false;
						try{
						if(s != null){
							JSONObject subnote=new JSONObject(s.toString());
								JSONArray notes_array=subnote.getJSONArray("Notes");

								if(notes_array.length()>0){

									// Example: Notes [k1, k2] with profileID k1. i=0 matches, so
									// objects loses the row at position and removed is true; i=1
									// puts k2, giving {"Notes":[k2]}. Every match removes
									// objects.get(position) again.
									for(int i=0;i<notes_array.length();i++)
									{
										JSONObject notesobj=notes_array.getJSONObject(i);
										String key=notesobj.getString("profileKey");
										if(key.equals(profileID))
										{
											objects.remove(position);
											removed = true;
										}
										else
										{
											arry.put(notesobj);
											// Re-putting the same array after each kept entry
											// leaves "Notes" pointing at the full kept array.
											resObj.put("Notes",arry);
										}

									}
								}

						}
                    }catch(Exception e){
                    	// If reading or parsing fails, the file is left as it is.
                    	Log.i("",e.getMessage());
                    	return;
						}

							try{
								// The file is overwritten only if it already exists. The success
								// toast is shown only after that write, even when no note matched.
								if(file.exists())
									{
											FileOutputStream fOut = new FileOutputStream(file);
											try{
												fOut.write(resObj.toString().getBytes());
											}finally{
												fOut.close();
											}

								         showMessage(BookmarkNotesAdapter.this.context, (AppResource.getValue("FAVORITE.NoteRemovedTitle", "Deleted!")+"\n"+AppResource.getValue("FAVORITE.NoteRemovedMessage", "Note has been deleted")));

									}

								// No notes left: remove the file and the section header entry
								if(resObj.isNull("Notes")){

									// Example: header "Activities" at 0 and its only note k1 at 1.
									// The note is removed at index 1, the rewritten file is "{}",
									// the file is then deleted, and index 0 (the header now left
									// without notes) is removed as well. This relies on the header
									// sitting directly before the note.
									file.delete();

									if(removed){
										objects.remove(position-1);
									}
								}



							}catch(Exception e){e.printStackTrace();}
						}
							catch(Exception e){e.printStackTrace();};
				}

			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});
			// Casts context to Activity, so a non-Activity context fails here. The dialog is
			// skipped while the Activity is finishing.
			if(!((Activity)context).isFinishing()){
			dialog.show();
			}
	}

	/**
	 * Opens the screen for one note when its row is tapped. Obj is the list entry the row was
	 * built for; header strings are ignored.
	 */
	class goToProFileListener implements View.OnClickListener{

		Object Obj = null;
	    View row = null;
		public goToProFileListener(Object obj, View row){
			this.Obj = obj;
			this.row = row;

		}
		@Override
		public void onClick(View v) {
			String activityKey = null;
			String indicator   = null;
			try{
				if(Obj instanceof NoteList){
					activityKey =((NoteList)Obj ).getActivityKey();
					indicator   = ((NoteList)Obj ).getActivityIndicator();
					// Activity notes open ActivityInfo only when the activity model for the key
					// still exists; otherwise the tap does nothing.
					if(indicator.equals("A")){
						try{
								ActivityClassSingleton instance = ActivityClassSingleton.getAct_instance(context,ekey);
									if(instance.getActivityModel(activityKey) != null){
										Fragment fragment = new ActivityInfo();
										Bundle bundle = new Bundle();
										bundle.putString("ActivityKey", activityKey);
										fragment.setArguments(bundle);

										MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true,true,false);
									}

					}catch(Exception e){e.printStackTrace();}
				}

					if(indicator.equals("P")){

		                        	Fragment fragment = new PresenterInfo();
										Bundle bundle = new Bundle();
										bundle.putString("PresenterKey", activityKey);
										fragment.setArguments(bundle);

										MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true,true,false);

					}
					if(indicator.equals("E")){

								Fragment fragment = new ExhibitorInfo();
										Bundle bundle = new Bundle();
										bundle.putString("ExhibitorKey", activityKey);
										fragment.setArguments(bundle);

										MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true,true,false);


					}
					// Winner profiles get both the event key and the note key, under the bundle
					// names the WinnerProfile fragment is given here.
					if(indicator.equals("W")){
							Fragment fragment = new WinnerProfile();
							Bundle bundle = new Bundle();
							bundle.putString("EVENT_KEY", ekey);
							bundle.putString("CHEESE_KEY", activityKey);
							fragment.setArguments(bundle);
							MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true,true,false);

					}
					if(indicator.equals("S")){
						Fragment fragment = new SponsersInfo();
						Bundle bundle = new Bundle();

						bundle.putString("sponsers_key", activityKey);



						fragment.setArguments(bundle);

						MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true,true,false);

					}
					if(indicator.equals("PT")){
						Fragment fragment = new PresentationsInfoFragment();
						Bundle bundle = new Bundle();

						bundle.putString("PresentationKey", activityKey);

						fragment.setArguments(bundle);

						MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true,true,false);

					}
					if(indicator.equals("ag")){
						Fragment fragment = new AgendaInfoDateWiseList();
						Bundle bundle = new Bundle();

						bundle.putString("AgendakEY", activityKey);

						fragment.setArguments(bundle);

						MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true,true,false);

					}
					if(indicator.equals("AT")){
						Fragment fragment = new AttendeesInfo();
						Bundle bundle = new Bundle();

						bundle.putString("attendeesKey", activityKey);

						fragment.setArguments(bundle);

						MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true,true,false);

					}

					// Supplier and member schedule notes open the note editor instead of a
					// profile. They pass the same file name the delete handler uses for that
					// indicator, together with the note's name, date and time; email and phone are
					// empty.
					if(indicator.equals("SS")){

						String	activityDate = ((NoteList)Obj ).getActivityDate();

						Bundle bundle= new Bundle();
						bundle.putString("PROFILE_KEY", activityKey);
						bundle.putString("EVENT_KEY", ekey);
						bundle.putString("PROFILE_TYPE", "Supplier Schedule");
						bundle.putString("FILE_NAME", "SupplierScheduleNotes");
						bundle.putString("SUBJECT_NAME", ((NoteList)Obj ).getActivityname());
						bundle.putString("ACTIVITY_FORMATED_DATE", activityDate);
						bundle.putString("ACTIVITY_START_TIME_END_TIME", ((NoteList)Obj ).getActivityTime());
						bundle.putString("EMAIL", "");
						bundle.putString("PHONE", "");
						bundle.putString("INDICATOR", "SS");
						Fragment frag = new NoteAddEditFragment();
						frag.setArguments(bundle);

						MainFragmentsContainerActivity.mActivity.pushFragments(frag, true,true,false);

					}
					if(indicator.equals("MS")){


						String        activityDate     = ((NoteList)Obj ).getActivityDate();
						Bundle bundle=new Bundle();
						bundle.putString("PROFILE_KEY", activityKey);
						bundle.putString("EVENT_KEY", ekey);
						bundle.putString("PROFILE_TYPE", "Member Schedule");
						bundle.putString("FILE_NAME", "MemberScheduleNotes");
						bundle.putString("SUBJECT_NAME", ((NoteList)Obj ).getActivityname());
						bundle.putString("ACTIVITY_FORMATED_DATE", activityDate);
						bundle.putString("ACTIVITY_START_TIME_END_TIME", ((NoteList)Obj ).getActivityTime());
						bundle.putString("EMAIL", "");
						bundle.putString("PHONE", "");
						bundle.putString("INDICATOR", "MS");
						Fragment frag = new NoteAddEditFragment();
						frag.setArguments(bundle);

						MainFragmentsContainerActivity.mActivity.pushFragments(frag, true,true,false);

					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * Header strings are disabled, so list clicks and selection only apply to note rows.
	 */
	@Override
	public boolean isEnabled(int position) {
		if(objects.get(position) instanceof String){
			return false;
		}
		else {
		return true;
		}
	}
	/**
	 * Shows a long toast centred on the screen.
	 */
	public void showMessage(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		 toast.setGravity(Gravity.CENTER, 0, 0);
         toast.show();
	}
}
