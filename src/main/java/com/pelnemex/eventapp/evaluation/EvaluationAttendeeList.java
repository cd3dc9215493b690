/*
 * A fragment that downloads the attendees of the current event, shows each one with a rating bar
 * and a comment link, collects the entries the user changes, and posts them as one JSON batch.
 * onCreateView builds the GET address and starts DownloadListAsyncTask, which fetches through
 * readJSONFeed on a worker thread, parses the reply with Gson into evaluationModel and binds
 * EvaluationAdapter. Rating changes and entries passed to showNoteDialog accumulate in
 * updatedList. Save turns updatedList into requestString, and the Yes button of the confirmation
 * dialog starts UpdateRatingTask. showNoteDialog reaches the fragment through the static instance,
 * so it needs onCreateView to have run and the download to have filled evaluationModel and
 * adapter.
 */
package com.pelnemex.eventapp.evaluation;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluationAttendeeList extends BaseFragment {
	
	
	/**
	 * Built in onCreateView before the download starts, because onPostExecute parses the reply
	 * with it; null until then.
	 */
	Gson g = null;
	GsonBuilder build = null;
	String url, EventKey;
	EvaluationAdapter adapter;
	/**
	 * Entries the user changed, and all of them are sent on Save. The rating listener removes an
	 * object before adding it again, so each object appears at most once and moves to the end.
	 */
	public ArrayList<EvaluationAttendeeModel.Eval_AttendeesModelClass> updatedList = new ArrayList<EvaluationAttendeeModel.Eval_AttendeesModelClass>();	
	String device_id = "";
	LinearLayout llListLayout, llBtnLayout;
	/**
	 * Filled by the Save button and read later by the Yes button of the confirmation dialog.
	 */
	String requestString = "";
	/**
	 * Cached so that later onCreateView calls return the same view without inflating again or
	 * downloading again.
	 */
	View evaluationView = null;
	Theme thm = null;
	String strMessage = "";
	ListView lvEvaluation;
	EvaluationAttendeeModel evaluationModel = null;	
	/**
	 * Static reference set on first creation and read by showNoteDialog to reach this fragment's
	 * list, model and adapter.
	 */
	public static EvaluationAttendeeList instance;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Only the first call inflates, downloads and wires the buttons, so the loaded list and
		// pending edits survive when the view is shown again.
		if(evaluationView == null) {
			evaluationView = inflater.inflate(R.layout.evaluation_list, container, false);
			
			EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
			
			instance = this;
			
			// The GET address is the getRatingUrl prefix followed directly by the event key, then
			// the member profile key as a UserProfileKey query parameter.
			url = ApplicationClass.getRatingUrl+EventKey+"&UserProfileKey="+writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
			
			// Sent as DeviceID with every rating entry built by Save.
			device_id = Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			
			
			// The fragment must be created with arguments holding "Name", which becomes the header
			// label.
			String name = getArguments().getString("Name");
			mainFragmentActivity.setHeaderLabel(name);
			
			thm = Theme.getInstance(getActivity(), EventKey);
			
			build = new GsonBuilder();
			g = build.create();
			
			// Started after g and thm are set, because onPostExecute parses with g and its dialogs
			// color their buttons from thm.
			new DownloadListAsyncTask(getActivity()).execute();
			
			Button btnSave = null, btnCancel = null;
			
			btnSave = (Button) evaluationView.findViewById(R.id.btnSave);
			btnCancel = (Button) evaluationView.findViewById(R.id.btnCancel);
			
			llListLayout = (LinearLayout) evaluationView.findViewById(R.id.llListLayout);
			llBtnLayout  = (LinearLayout) evaluationView.findViewById(R.id.llBtnLayout);
			
			llListLayout.setVisibility(View.VISIBLE);
			llBtnLayout.setVisibility(View.VISIBLE);
			
			btnSave.setBackgroundColor(thm.getHeaderBackColor());
			
			btnCancel.setBackgroundColor(thm.getHeaderBackColor());
			
			
			btnSave.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {

						// With no changed entries, nothing is sent and only an information dialog
						// appears.
						if(updatedList.size() > 0) {

							// Body shape: {"EventKey":…, "Ratings":[{EntityKey, UserProfileKey,
							// DeviceID, Comment, Rating}, …]}; two changed attendees give a
							// Ratings array of two objects.
							JSONObject parentObj = new JSONObject();

							parentObj.put("EventKey",EventKey);

							JSONArray parrentArrRatings = new JSONArray();

							for(int i=0 ; i< updatedList.size(); i++) {
								
								
								JSONObject childObj = new JSONObject();

								// EntityKey is the rated attendee's key, while UserProfileKey is
								// the rater's own key and is the same in every entry.
								childObj.put("EntityKey", updatedList.get(i).getEventUserProfileKey());

								childObj.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

								childObj.put("DeviceID", device_id);

								childObj.put("Comment", updatedList.get(i).getComment());

								childObj.put("Rating", updatedList.get(i).getRating());
								
								parrentArrRatings.put(childObj);
								
							}
							
							parentObj.put("Ratings", parrentArrRatings);


							// Nothing is sent yet; the request waits until the user confirms in
							// showSubmitDialog.
							requestString = parentObj.toString();

							showSubmitDialog("You are about to submit your evaluations, continue?");

						}else{

							showIssueDialog("No updated record found.");


						}

					} 
					catch (Exception e) {
						// A failure while building the JSON is only logged, and the user sees no
						// dialog.
						e.printStackTrace();
					}

				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Leaving the fragment drops any pending edits, since nothing from updatedList
					// is sent.
					mainFragmentActivity.popFragments();

				}
			});
			
			
		}
		return evaluationView;

	}
	
	/**
	 * Shows a progress dialog the user cannot cancel, fetches the list on a worker thread, then
	 * parses it and binds the list on the UI thread.
	 */
	public class DownloadListAsyncTask extends AsyncTask<String, Void, String> {

		ProgressDialog pb = null;
		Context context = null;

		public DownloadListAsyncTask(Context context) {
			this.context = context;
			pb = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		}


		// can use UI thread here
		protected void onPreExecute() {
			super.onPreExecute();

			pb.setCancelable(false);
			pb.setTitle("Please wait...");

			pb.show();

		}

		// automatically done on worker thread (separate from UI thread)
		protected String doInBackground(final String... args) {
			// The parameters are ignored; the address comes from the fragment's url field.
			return readJSONFeed(url);
		}

		// can use UI thread here
		protected void onPostExecute(final String result) {
			// The progress dialog is closed before parsing, so any dialog shown next is not hidden
			// behind it.
			if (pb != null) {
				pb.cancel();
			}
			try {
				// readJSONFeed returns an empty string on failure, and Gson's fromJson returns
				// null for empty input, which leads to the retry message below.
				evaluationModel = g.fromJson(result, EvaluationAttendeeModel.class);
				
				if(evaluationModel == null) {
					showIssueDialog("There seems to be some issue, please try again.");
					return;
				}
				
				// Only users in the leadership group get the list; for others, the dialog's OK
				// button also closes this fragment.
				if(evaluationModel.isUserInLeadershipGroup()){

						// An empty ratings list leaves the list view without an adapter and shows
						// no message.
						if(evaluationModel.getRatings().size() > 0){

							lvEvaluation = (ListView) evaluationView.findViewById(R.id.lvEvaluation);
							
							// The adapter wraps the same list object as
							// evaluationModel.getRatings(), so showNoteDialog's replacements show
							// up after notifyDataSetChanged.
							adapter = new EvaluationAdapter(getActivity(), R.layout.evaluationlist_item, evaluationModel.getRatings());
				
							lvEvaluation.setAdapter(adapter);
							
						}

				}else {

					showSuccessDialog("You do not have permission to perform evaluation.");
				}


			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * Returns the response body with its lines joined without separators. Returns an empty string
	 * for any status other than 200 or 201, or when an exception is caught and logged.
	 */
	public String readJSONFeed(String URL) {

		StringBuilder stringBuilder = new StringBuilder();

		HttpURLConnection con = null;
		try{

			URL url = new URL(URL);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setRequestProperty("Content-length", "0");
			con.setRequestProperty("Authorization",ApplicationClass.BasicAuth);
			con.setUseCaches(false);
			con.setAllowUserInteraction(false);
			con.connect();
			int status = con.getResponseCode();

			switch (status) {
			// 200 has no break and falls into the 201 case, so both statuses read the body.
			case HttpURLConnection.HTTP_OK:

			case HttpURLConnection.HTTP_CREATED:
				BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String line;
				while ((line = br.readLine()) != null) {
					stringBuilder.append(line);
				}
			}
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (ProtocolException e1) {
			e1.printStackTrace();
		}catch (IOException e2) {
			e2.printStackTrace();
		}
		finally{
			// Runs on success and on failure, so the connection is always released after the
			// attempt.
			if(con != null){
				con.disconnect();
			}
		}return stringBuilder.toString();
	}
	
	
	/**
	 * The OK button closes the dialog and then pops this fragment. It is used both after a
	 * successful submit and when the user lacks permission.
	 */
	public void showSuccessDialog(String msg) {

		final Dialog d = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		d.setContentView(R.layout.dialog_box);
		d.setCancelable(true);

		final Button btnleft = (Button) d.findViewById(R.id.dialog_ok);

		btnleft.setText("Ok");
		btnleft.requestFocus();

		final Button btnRight = (Button) d.findViewById(R.id.dialog_cancel);

		btnleft.setTextColor(thm.getHeaderBackColor());
		// Only one button is shown; the layout's second button is hidden.
		btnRight.setVisibility(View.GONE);

		final TextView alertTitle = (TextView) d.findViewById(R.id.title);
		final TextView allert = (TextView) d.findViewById(R.id.message);

		alertTitle.setVisibility(View.VISIBLE);
		alertTitle.setText("Alert");
		allert.setText(msg);

		btnleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (d != null) {
					d.dismiss();
				}
				
				mainFragmentActivity.popFragments();
			}
		});


		d.show();

	}

	/**
	 * Same layout as showSuccessDialog, but OK only dismisses, so the user stays on the list and
	 * can retry.
	 */
	public void showIssueDialog(String msg) {

		final Dialog d = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		d.setContentView(R.layout.dialog_box);
		d.setCancelable(true);

		final Button btnleft = (Button) d.findViewById(R.id.dialog_ok);

		btnleft.setText("Ok");
		btnleft.requestFocus();

		final Button btnRight = (Button) d.findViewById(R.id.dialog_cancel);

		btnleft.setTextColor(thm.getHeaderBackColor());
		btnRight.setVisibility(View.GONE);

		final TextView alertTitle = (TextView) d.findViewById(R.id.title);
		final TextView allert = (TextView) d.findViewById(R.id.message);

		alertTitle.setVisibility(View.VISIBLE);
		alertTitle.setText("Alert");
		allert.setText(msg);

		btnleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (d != null) {
					d.dismiss();
				}

			}
		});


		d.show();

	}

	/**
	 * Yes dismisses and starts UpdateRatingTask with requestString; No only dismisses, so the
	 * batch stays ready for another Save.
	 */
	public void showSubmitDialog(String msg) {

		final Dialog d = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		d.setContentView(R.layout.dialog_box);
		d.setCancelable(true);

		final Button btnleft = (Button) d.findViewById(R.id.dialog_ok);

		btnleft.setText("Yes");
		btnleft.requestFocus();

		final Button btnRight = (Button) d.findViewById(R.id.dialog_cancel);

		btnRight.setText("No");

		btnleft.setTextColor(thm.getHeaderBackColor());

		btnRight.setTextColor(thm.getHeaderBackColor());

		btnRight.setVisibility(View.VISIBLE);

		final TextView alertTitle = (TextView) d.findViewById(R.id.title);
		final TextView allert = (TextView) d.findViewById(R.id.message);

		alertTitle.setVisibility(View.VISIBLE);
		alertTitle.setText("Alert");
		allert.setText(msg);

		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View s) {
				if (d != null) {
					d.dismiss();
				}

			}
			
		});


		btnleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (d != null) {
					d.dismiss();
				}
				
				// Reads requestString at click time, so it sends whatever the most recent Save
				// built.
				new UpdateRatingTask(requestString).execute();

			}
		});

		
		d.show();

	}

	
	
	/**
	 * Posts the collected ratings as JSON. doInBackground returns null on any exception (a network
	 * error or an error status), and onPostExecute then shows the retry message.
	 */
	public class UpdateRatingTask extends AsyncTask<String, Void, String> {
		
		boolean flag = false;
		
				
		String PostString;
		ProgressDialog pd = null;
		
		public UpdateRatingTask(String postString) {
			
			this.PostString = postString;

		}

		@Override
		protected String doInBackground(String... arg0) {
			HttpURLConnection con = null;
			try{
	            //Connect
					con = (HttpURLConnection) ((new URL(ApplicationClass.postRatingUrl).openConnection()));

	                con.setDoOutput(true);

	                //Write   
	                con.setRequestMethod("POST");

	                // A chunk length of 0 selects the default chunk size, so the body length need
	                // not be known before writing.
	                con.setChunkedStreamingMode(0);
	            
	                con.setRequestProperty("Content-Type", "application/json");
	                con.setRequestProperty("Content-Language", "en-US");
	                con.setRequestProperty("Authorization",ApplicationClass.BasicAuth);
	                con.setUseCaches(false);

	                //Send request
	                con.connect();
	                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
	                // The JSON is sent as UTF-8 bytes, matching the body built by Save.
	                wr.write(PostString.getBytes("UTF-8"));
	                wr.flush();
	                wr.close();

	                //Get Response  
	                InputStream is = con.getInputStream();
	                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	                String line;
	                StringBuffer response = new StringBuffer(); 
	                while((line = rd.readLine()) != null) {
	                  response.append(line);
	                }
	                rd.close();
	                
	                return response.toString();

	            } catch (Exception e) {
	            	
	            
	            	return null;

	            } finally {

	                // Exceptions thrown by disconnect are swallowed, so cleanup cannot replace the
	                // response or the null already being returned.
	                if(con != null) {
	                    try{
	                        con.disconnect();
	                    	  }catch(Throwable t){
	                    	  }
	                	}
	            		}
			}
		
		protected void onPreExecute() {
			super.onPreExecute();
			if(flag)
			{
	        	pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
				pd.setTitle("Loading...");
				
				pd.setCancelable(false);
				
				pd.show();
			}
	    }
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// pd is only created when flag is set in onPreExecute, so it is checked for null
			// before it is dismissed.
			if(pd != null && pd.isShowing()){
				pd.dismiss();
			}
			if (result != null) {
					
				try {
			
					JSONObject obj = new JSONObject(result);
	            	
	            	
	            	// The reply must be a JSON object with a "Status" field; getString throws when
	            	// the field is missing, and that exception is only logged below.
	            	String strRegistrationStatus = obj.getString("Status");
	            	
	            	// The status must match this exact literal, ignoring case; any other value
	            	// shows the retry message.
	            	if (strRegistrationStatus.equalsIgnoreCase("SUCESSS")) {
	            		
	            		
	            		showSuccessDialog("You have successfully submitted your evaluations.");
	            		
	            		
	            	} else {
	            		
	            		
	            		showIssueDialog("There seems to be some issue, please try again.");
	            		
	            		
	            	}
	            	
	            	
	            	Log.d("RESULT%%%%%%%%%    ", result.toString());
	            	
	            	
	            } catch (Exception e) {
	                
	            	// A reply that is not JSON, or has no Status, shows no dialog, so the user
	            	// gets no feedback.
	            	e.printStackTrace();
	            }
					
		} else {
			showIssueDialog("There seems to be some issue, please try again.");
		}
		
		

	}

	}
	
	
	
	

	/**
	 * Binds each attendee row and keeps item objects and updatedList in step with the rating bar
	 * through the listeners set in getView.
	 */
	public class EvaluationAdapter extends ArrayAdapter<EvaluationAttendeeModel.Eval_AttendeesModelClass> {

		ArrayList<EvaluationAttendeeModel.Eval_AttendeesModelClass> objects;
		EvalViewHolder holder;
		String strRatingValue;

		public EvaluationAdapter(Context context, int textViewResourceId, ArrayList<EvaluationAttendeeModel.Eval_AttendeesModelClass> objects) {
			super(context, textViewResourceId, objects);
			this.objects = objects;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Rows are recycled: a new view gets its children cached in a holder stored as the
			// tag, and a reused view takes the holder back from its tag.
			if (convertView == null) {
				LayoutInflater v = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = v.inflate(R.layout.evaluationlist_item, parent, false);
				holder = new EvalViewHolder();
				holder.txtName = (TextView) convertView.findViewById(R.id.txtName_eval);
				holder.txtName.setTextColor(thm.getItemHeaderForeColor());

				holder.txtEmployer = (TextView) convertView.findViewById(R.id.txtmpEmployer_eval);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle_eval);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratBar_eval);
				holder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
				
				convertView.setTag(holder);

			} else {

				holder = (EvalViewHolder) convertView.getTag();

			}


			if (NetworkCheck.nullCheck(objects.get(position).getFirstName() + " " + objects.get(position).getLastName())) {
				holder.txtName.setText(objects.get(position).getFirstName() + " " + objects.get(position).getLastName());
				holder.txtName.setVisibility(View.VISIBLE);
			} else {
				holder.txtName.setVisibility(View.GONE);
			}
			
			// When nullCheck accepts the stored comment the link reads "Edit Comment"; otherwise
			// it reads "Comment".
			if(NetworkCheck.nullCheck(objects.get(position).getComment())){
				
				holder.txtComment.setText("Edit Comment");
				
			}else {
				holder.txtComment.setText("Comment");
			}
			

			if(NetworkCheck.nullCheck(objects.get(position).getTitle())) {
				holder.txtTitle.setVisibility(View.VISIBLE);
				holder.txtTitle.setText(objects.get(position).getTitle());

			}else {
				holder.txtTitle.setVisibility(View.GONE);
			}

			if(NetworkCheck.nullCheck(objects.get(position).getEmployer())) {
				holder.txtEmployer.setVisibility(View.VISIBLE);
				holder.txtEmployer.setText(objects.get(position).getEmployer());

			}else {
				holder.txtEmployer.setVisibility(View.GONE);
			}

			// A saved rating above zero is recorded as the previous rating and flagged, so tapping
			// the same star value again clears it.
			if (objects.get(position).getRating() > 0) {
				
				objects.get(position).setPreviousRating(objects.get(position).getRating());
				objects.get(position).setUpdate(true);

			}

			holder.ratingBar.setRating(objects.get(position).getRating());
			
			
			
			// Listeners are set again on every bind, so a recycled row acts on its current
			// position and not on the row it showed before.
			holder.txtComment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Fragment attendeeComments = new AddAttendeeComments();

					GsonBuilder builder = new GsonBuilder();
					Gson g = builder.create();

					// A serialized copy is passed rather than the object itself, so any edited
					// copy has to be matched back by EventUserProfileKey, as showNoteDialog does.
					String stringObj = g.toJson(objects.get(position));


					Bundle inputArgs = new Bundle();
					inputArgs.putString("RateObj", stringObj);

					attendeeComments.setArguments(inputArgs);

					mainFragmentActivity.pushFragments(attendeeComments, true, true, false);
				}
			});


			
			

			// Runs before the bar handles the touch. If the flagged item's previous rating equals
			// the bar's value, the flag is cleared and the bar reset; returning false still lets
			// the bar process the touch.
			holder.ratingBar.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (objects.get(position).isUpdate()) {
						if (objects.get(position).getPreviousRating() == ((RatingBar) v).getRating()) {

							objects.get(position).setUpdate(false);

							((RatingBar) v).setRating(0);

						}

					}
					return false;
				}
			});


			holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					
					// setRating calls made while binding report fromUser as false, so only real
					// user changes edit the item.
					if (fromUser) {
						strRatingValue = String.valueOf(rating);

						// Picking the stored value again clears it: previous 3 and a tap on 3 give
						// rating 0, previous 0 and no flag. A tap on 4 stores 4; the int cast
						// drops half steps, so 3.5 becomes 3.
						if (objects.get(position).getPreviousRating() == rating) {
							
							ratingBar.setRating(0);
							
							objects.get(position).setUpdate(false);
							
							objects.get(position).setPreviousRating(0);
							
							objects.get(position).setRating(0);
							
						} else {

							ratingBar.setRating(rating);

							objects.get(position).setUpdate(true);

							objects.get(position).setPreviousRating((int) rating);
							
							objects.get(position).setRating((int) rating);

						}

						// Remove then add keeps one entry per object; a cleared rating is still
						// queued and goes out as 0.
						if (updatedList.contains(objects.get(position))) {
							updatedList.remove(objects.get(position));

						}
						
						updatedList.add(objects.get(position));

					}
				}
			});

			return convertView;

		}

		/**
		 * Caches a row's child views so recycled rows skip findViewById.
		 */
		class EvalViewHolder {
			TextView txtName, txtEmployer, txtTitle, txtComment;
			RatingBar ratingBar;
			String EventUserProfileKey;

		}
	}
	
	
	/**
	 * Merges an edited attendee back in: it takes the rating from any queued entry with the same
	 * key, drops those entries, and queues eamc. It then replaces the matching row in the model
	 * list and refreshes the list.
	 */
	public static void showNoteDialog(EvaluationAttendeeModel.Eval_AttendeesModelClass eamc) {
		
		EvaluationAttendeeList.instance.strMessage = "";
		
		// eamc must carry a non-null comment, or this line throws.
		EvaluationAttendeeList.instance.strMessage = eamc.getComment().toString();
		
		int size = EvaluationAttendeeList.instance.updatedList.size();
		
		if(size > 0) {
			
			for (int k = 0; k < EvaluationAttendeeList.instance.updatedList.size(); k++) {
				
				if(EvaluationAttendeeList.instance.updatedList.get(k).getEventUserProfileKey().equalsIgnoreCase(eamc.getEventUserProfileKey())) {
					
					// The rating already chosen in the list wins over the rating carried by eamc;
					// for example, a queued 4 overrides an incoming 2.
					eamc.setRating(EvaluationAttendeeList.instance.updatedList.get(k).getRating());
					
					EvaluationAttendeeList.instance.updatedList.remove(k);
					
				}
				
				
			}
			
		}
		
		
		EvaluationAttendeeList.instance.updatedList.add(eamc);
		
		
		// Replacing at the same index keeps the row in place; because the adapter wraps this same
		// list, notifyDataSetChanged redraws it with the new comment.
		for(int i = 0; i <EvaluationAttendeeList.instance.evaluationModel.getRatings().size(); i++) {
			
			if (EvaluationAttendeeList.instance.evaluationModel.getRatings().get(i).getEventUserProfileKey().equalsIgnoreCase(eamc.getEventUserProfileKey())) {
				
				EvaluationAttendeeList.instance.evaluationModel.getRatings().remove(i);
				
				EvaluationAttendeeList.instance.evaluationModel.getRatings().add(i, eamc);
				
				EvaluationAttendeeList.instance.adapter.notifyDataSetChanged();
				
				
			}
			
		}
		
		
	}
	


}
