/*
 * Lists the surveys a user can take for the current event and opens the chosen one in a Survey
 * fragment. When the arguments carry SurveyType, ActivityKey, SurveyData and Activityflag, the
 * rows come from a Gson-decoded ActivitiesList and are shown through SurveyAdapter1. Otherwise
 * createEventList builds ListOfObject from the stored Surveys file, and displaySurveyList binds it
 * to SurveyAdapter. Both paths read stored survey responses into comletedDateHashMap, which the
 * adapters use to print a completion date on a row. A row click reads the row's hidden key views:
 * an empty completion text opens the survey, and a filled one shows showDialougAlert instead.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.Survey;
import com.pelnemex.eventapp.models.ActivitiesModel.ActivitiesList;
import com.pelnemex.eventapp.models.ActivitiesModel.ActivitiesList.SurveyMappings;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SurveyTypes extends BaseFragment{
	
	/**
	 * Root view inflated in onCreateView; displaySurveyList looks up the list inside it, so it
	 * must be set before that method runs.
	 */
	View surveyTypesView;
	private String ekey=null;
	/**
	 * Mapping objects shown in event mode, each given a "Name" by createEventList. SurveyAdapter
	 * holds this same list, so clearing or refilling it changes the rows after
	 * notifyDataSetChanged.
	 */
	ArrayList<JSONObject> ListOfObject = new ArrayList<JSONObject>();
	/**
	 * Only displaySurveyList assigns this field. The activity path uses a local SurveyAdapter1, so
	 * the field stays null there and onResume skips the rebuild.
	 */
	SurveyAdapter adapter=null;
	/**
	 * Surveys array of the stored survey file, set by createEventList and searched there for the
	 * CSU_Name of each client survey key.
	 */
	JSONArray SurveyArrayOfQuestionOfEvent=null;
	ApplicationResource AppResource=null;
	Theme thm=null;
	String headerLabel;
	/**
	 * Maps a survey mapping key to its completion date; a non-blank entry marks that row as
	 * submitted. This class only adds entries and never clears them.
	 */
	HashMap<String, String> comletedDateHashMap=new HashMap<String, String>();
	boolean isFromSession=false;
	/**
	 * Empties the event-mode list on pause, so onResume reloads it from the stored files,
	 * including any responses saved while another screen was shown.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ListOfObject.clear();
		if (adapter!=null) {
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Rebuilds only when the event-mode adapter exists and the list was emptied. createEventList
	 * appends, so this check keeps the same mappings from being added twice.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (adapter!=null) {
			if (ListOfObject.isEmpty()) {
				createEventList();
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		surveyTypesView = inflater.inflate(R.layout.survey_type_list, null);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		AppResource= ApplicationResource.getInstance(getActivity());
		thm=Theme.getInstance(getActivity(),ekey);
		LinearLayout linearLayoutContent= (LinearLayout)surveyTypesView.findViewById(R.id.inner_content);
		linearLayoutContent.setBackgroundColor(thm.getPageBackColor());
		// getArguments() is dereferenced directly, so this fragment must be created with an
		// argument bundle.
		headerLabel=getArguments().getString("Name");
		mainFragmentActivity.setHeaderLabel(headerLabel);
		// All four keys must be present to take the activity path; if any one is missing, the
		// event-wide list is built from the stored files instead.
		if(getArguments().containsKey("SurveyType")  && getArguments().containsKey("ActivityKey") && getArguments().containsKey("SurveyData") && getArguments().containsKey("Activityflag") ){
			isFromSession=true;
			Gson gson=new GsonBuilder().create();
			// SurveyData is an ActivitiesList in JSON, and its survey map supplies the rows for
			// this path.
			ActivitiesList act=gson.fromJson(getArguments().getString("SurveyData"), ActivitiesList.class);
			StringBuilder surveyBlock=null;
			JSONArray responseJArray=null;
			try {
				// Responses are read only when SurveyResponses.json exists in the event's folder
				// under the app files directory. A missing, empty or unparsable file leaves
				// responseJArray null, and no completion dates are recorded here.
				String dir1 = getActivity().getFilesDir()+"/"+ekey;
				if (new File(dir1,"SurveyResponses.json").exists()) {
					surveyBlock=NetworkCheck.getStringFromJsonFile(getActivity(),ekey,"SurveyResponses");
				}
				try {
					if((surveyBlock!=null) && (surveyBlock.toString().length()!=0)){
						JSONTokener jsonSur = new JSONTokener(surveyBlock.toString());
						responseJArray = new JSONArray(jsonSur);  
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (Exception ex) {
			}
		final 	ArrayList<SurveyMappings> surveyData= new ArrayList<SurveyMappings>();
			try {
				// For each mapping, the first response with the same SurveyMappingKEY decides its
				// date, and the break stops the scan there. A blank CompleteDate records nothing.
				// Each mapping reached is added to surveyData whether or not it was completed. A
				// response without SurveyMappingKEY throws out to the outer catch, which ends the
				// loop and leaves the remaining mappings out.
				for (SurveyMappings elements : act.getSurveymap()) {
					if(responseJArray!=null){
						for (int i = 0; i < responseJArray.length(); i++) {
							if(responseJArray.getJSONObject(i).getString("SurveyMappingKEY").equals(elements.getSMA_SurveyMappingKEY())){
								try {
									if(responseJArray.getJSONObject(i).getString("CompleteDate")!=null && responseJArray.getJSONObject(i).getString("CompleteDate").toString().trim().length()>0){
									comletedDateHashMap.put(elements.getSMA_SurveyMappingKEY(), responseJArray.getJSONObject(i).getString("CompleteDate").toString());
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								break;
							}
						}
					}
					surveyData.add(elements);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			
			
			// Names come from the Surveys array of the stored survey file, matched on the client
			// survey key ignoring case. A mapping with no match keeps its existing survey name.
			StringBuilder surveyArrayBlock = NetworkCheck.getStringFromJsonFile(getActivity(),ekey,"Surveys");
			if (surveyArrayBlock != null) {
				try {
					JSONObject surveyEventBlock = new JSONObject(surveyArrayBlock.toString());
					JSONArray agendaJsonArray=surveyEventBlock.getJSONArray("Surveys");
					for (SurveyMappings elements : surveyData) {
						for (int j = 0; j < agendaJsonArray.length(); j++) {
							if (agendaJsonArray.getJSONObject(j).getString("CSU_ClientSurveyKEY").equalsIgnoreCase(elements.getSMA_ClientSurveyKEY())) {
								elements.setSurveyName(agendaJsonArray.getJSONObject(j).getString("CSU_Name"));
								break;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			
			
			
			// The layout id is only handed to ArrayAdapter; getView inflates survey_list rows
			// itself.
			SurveyAdapter1 adapter=new SurveyAdapter1(getActivity(), R.layout.survey_type_list, surveyData,true);
			ListView surveyListView = (ListView)surveyTypesView.findViewById(R.id.SurveyTypeList);
			surveyListView.setAdapter(adapter);
			surveyListView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View view, int arg2,
						long arg3) {
					
					// The row's hidden views carry the keys set in getView, so the click reads
					// them from the row rather than from surveyData.
					TextView SMA_SurveyMappingKEY=(TextView)view.findViewById(R.id.SMA_SurveyMappingKEY);
					TextView SurveyName= (TextView)view.findViewById(R.id.CSU_ClientSurveyKEY);
					TextView txt_completed= (TextView)view.findViewById(R.id.txt_completed);
					TextView LST_ProductName= (TextView)view.findViewById(R.id.LST_ProductName);
					// Blank completion text means the survey has not been submitted yet; getView
					// writes either the date or an empty string into this view.
					if (txt_completed.getText().toString().trim().length()==0) {
						Fragment agendaFragment=new Survey();
						Bundle bundle=new Bundle();
						bundle.putString("SurveyType", getArguments().getString("SurveyType"));
						bundle.putString("Activityflag", "true");
						bundle.putString("ActivityKey", getArguments().getString("ActivityKey")); 
						if(surveyData.size()==1)
							bundle.putBoolean("IsGoToActivity", true);
						bundle.putString("SMA_SurveyMappingKEY", SMA_SurveyMappingKEY.getText().toString());
						bundle.putString("HeaderNmae",getArguments().getString("HeaderNmae"));
						// SMA_ClientSurveyKEY is read from the view with id CSU_ClientSurveyKEY,
						// which getView fills with the mapping's client survey key.
						bundle.putString("SMA_ClientSurveyKEY", SurveyName.getText().toString());
						agendaFragment.setArguments(bundle);
						((ApplicationClass) getActivity().getApplication()).setQuestionCounter(-1);
						mainFragmentActivity.pushFragments(agendaFragment, true, true, false);
					} else{
						// The message uses the row's displayed survey name and falls back to the
						// word Survey when the row shows none.
						String surNametext="Survey";
						if (LST_ProductName!=null && LST_ProductName.getText().toString().trim().length()>0) {
							surNametext=LST_ProductName.getText().toString(); 
						}
						showDialougAlert("You have already submitted "+surNametext);
					}
				}
			});
			
		}else{
			// Event path: ListOfObject must be built first, because displaySurveyList binds the
			// adapter to it and shows a notice when it is empty.
			createEventList();
			displaySurveyList();
		}
		return surveyTypesView;
	}
	/**
	 * Renders SurveyMappings rows for the activity path. Completion is looked up in
	 * comletedDateHashMap by mapping key, and a completed row shows its date in place of the
	 * arrow.
	 */
	private class SurveyAdapter1 extends ArrayAdapter<SurveyMappings> {
		private final Activity context;
		ArrayList<SurveyMappings> surveyData;
		boolean isFromSession=false;
		public SurveyAdapter1(Activity context, int textViewResourceId,ArrayList<SurveyMappings> data,boolean isFromSession) {
			super(context, textViewResourceId,data);
			this.context = context;
			this.surveyData = data;
			this.isFromSession=isFromSession;
		}
		@Override
		public View getView(int position, View customItemView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row is reused only when its tag is this adapter's ViewHolder; otherwise a
			// new survey_list row is inflated and its views are cached in the tag.
			if((customItemView != null) && (customItemView.getTag() instanceof ViewHolder)){
				holder = (ViewHolder)customItemView.getTag();
			}else{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				customItemView = inflater.inflate(R.layout.survey_list, null);
				holder=new ViewHolder();
				holder.LST_ProductName=(TextView)customItemView.findViewById(R.id.LST_ProductName);
				// The theme colour is applied once when the row is created, so reused rows keep
				// it.
				holder.LST_ProductName.setTextColor(thm.getItemHeaderForeColor());
				holder.txt_completed=(TextView)customItemView.findViewById(R.id.txt_completed);
				holder.SMA_SurveyMappingKEY=(TextView)customItemView.findViewById(R.id.SMA_SurveyMappingKEY);
				holder.SMA_ClientSurveyKEY=(TextView)customItemView.findViewById(R.id.CSU_ClientSurveyKEY);
				holder.arrow=(ImageView)customItemView.findViewById(R.id.arrow);
				customItemView.setTag(holder);
			}

			// Any exception while binding is logged, and the row is returned as bound so far.
			try {
				if (!TextUtils.isEmpty(surveyData.get(position).getSurveyName())) {
					holder.LST_ProductName.setText(surveyData.get(position).getSurveyName());
				}
				
				holder.SMA_SurveyMappingKEY.setText(surveyData.get(position).getSMA_SurveyMappingKEY());
				holder.SMA_ClientSurveyKEY.setText(surveyData.get(position).getSMA_ClientSurveyKEY());
				
				try {
					// Example: if the map holds key K with date D, the row shows D and hides the
					// arrow. A missing or blank date sets empty text, which the click handler
					// reads as not completed.
					String completed_date=comletedDateHashMap.get(surveyData.get(position).getSMA_SurveyMappingKEY());
					if (completed_date!=null && completed_date.trim().length()>0) {
						holder.txt_completed.setText(completed_date);
						holder.txt_completed.setVisibility(View.VISIBLE);
						holder.arrow.setVisibility(View.GONE);
					} else {
						holder.txt_completed.setText("");
						holder.txt_completed.setVisibility(View.GONE);
						holder.arrow.setVisibility(View.VISIBLE);
					}
				} catch (Exception e1) {
					holder.txt_completed.setVisibility(View.GONE);
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return customItemView;
		}	
		
		class ViewHolder{
			TextView LST_ProductName;
			TextView txt_completed;
			TextView SMA_SurveyMappingKEY;
			TextView SMA_ClientSurveyKEY;
			ImageView arrow;
			
			
		};
	}
	//SurveyAdapter creating
		private class SurveyAdapter extends ArrayAdapter<JSONObject> {
			/**
			 * Event-path adapter over ListOfObject. values is that same list, so clearing it in
			 * onPause empties this adapter too.
			 */
			private final Activity context;
			private final ArrayList<JSONObject> values;
			public SurveyAdapter(Activity context, ArrayList<JSONObject> data) {
				super(context,R.layout.survey_type_list, data);
			this.context = context;
			this.values = data;
			}
			
			@Override
			public View getView(int position, View customItemView, ViewGroup parent) {
				ViewHolder holder;
				if((customItemView != null) && (customItemView.getTag() instanceof ViewHolder)){
					holder = (ViewHolder)customItemView.getTag();
				}else{
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
					customItemView = inflater.inflate(R.layout.survey_list, null);
					holder=new ViewHolder();
					holder.LST_ProductName=(TextView)customItemView.findViewById(R.id.LST_ProductName);
					holder.txt_completed=(TextView)customItemView.findViewById(R.id.txt_completed);
					holder.LST_ProductName.setTextColor(thm.getItemHeaderForeColor());
					holder.SMA_SurveyMappingKEY=(TextView)customItemView.findViewById(R.id.SMA_SurveyMappingKEY);
					holder.SMA_ClientSurveyKEY=(TextView)customItemView.findViewById(R.id.CSU_ClientSurveyKEY);
					holder.arrow=(ImageView)customItemView.findViewById(R.id.arrow);
					customItemView.setTag(holder);
				}

				try {
					// Name is always present, because createEventList adds a mapping only after
					// setting its Name.
					holder.LST_ProductName.setText(values.get(position).getString("Name"));
					holder.SMA_SurveyMappingKEY.setText(values.get(position).getString("SMA_SurveyMappingKEY"));
					holder.SMA_ClientSurveyKEY.setText(values.get(position).getString("SMA_ClientSurveyKEY"));
				    try {
						// Unlike SurveyAdapter1, this adapter leaves the arrow as the layout sets
						// it and changes only the completion text.
						String completed_date=comletedDateHashMap.get(values.get(position).getString("SMA_SurveyMappingKEY"));
						if (completed_date!=null && completed_date.trim().length()>0) {
							holder.txt_completed.setText(completed_date);
							holder.txt_completed.setVisibility(View.VISIBLE);
						} else {
							holder.txt_completed.setText("");
							holder.txt_completed.setVisibility(View.GONE);
						}
					}catch (JSONException e1) {
						holder.txt_completed.setVisibility(View.GONE);
						e1.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return customItemView;
			}	
			
			class ViewHolder{
				TextView LST_ProductName;
				TextView txt_completed;
				TextView SMA_SurveyMappingKEY;
				TextView SMA_ClientSurveyKEY;
				ImageView arrow;
				
				
			};
			
			
	}
	/**
	 * Shows a one-button dialog titled Alert with the given message. The cancel button of
	 * dialog_box is hidden, OK only dismisses, and setCancelable lets back close it too.
	 */
	public void showDialougAlert(String message){
        final Dialog dialog=new Dialog(getActivity(),R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        try 
        {
            // A transparent window background lets the dialog_box layout's own background show; a
            // failure here is only logged.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } 
        catch (Exception e) {e.printStackTrace();}
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button yesButton=(Button) dialog.findViewById(R.id.dialog_ok);
        yesButton.setText("Ok");
        yesButton.requestFocus();
        //    Requstfocous on yesbutton
        
        Button noButton=(Button) dialog.findViewById(R.id.dialog_cancel);
        noButton.setVisibility(View.GONE);
        yesButton.setTextColor(thm.getHeaderBackColor());
     
        TextView titleTextView=(TextView) dialog.findViewById(R.id.title);
        final TextView messageTextView=(TextView) dialog.findViewById(R.id.message);
        
        //Set Data
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText("Alert");
        messageTextView.setText(message);
        //Dialog clicks
        yesButton.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                    dialog.dismiss();
            }
        });
        dialog.show();
	}
		/**
		 * Builds ListOfObject from the stored Surveys file. It keeps top-level mappings, records
		 * completion dates from stored responses, and appends a mapping once for each Surveys
		 * entry with the same client survey key, after attaching that entry's CSU_Name. It appends
		 * without clearing, so it is called only on an empty list.
		 */
		private void createEventList(){
			StringBuilder surveyArrayBlock = NetworkCheck.getStringFromJsonFile(getActivity(),ekey,"Surveys");
			JSONArray responseJArray=null;
			StringBuilder surveyBlock=null;
			JSONObject surveyEventBlock=null;
			JSONArray SurveyArrayOfMappings=null;
			String dir1 = getActivity().getFilesDir()+"/"+ekey;
			// Responses are loaded the same way as in onCreateView; a missing file or empty
			// content leaves responseJArray null.
			if (new File(dir1,"SurveyResponses.json").exists()) {
				surveyBlock=NetworkCheck.getStringFromJsonFile(getActivity(),ekey,"SurveyResponses");
			}
			try {
				if((surveyBlock!=null) && (surveyBlock.toString().length()!=0)){
					JSONTokener jsonSur = new JSONTokener(surveyBlock.toString());
					responseJArray = new JSONArray(jsonSur);  
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (surveyArrayBlock != null) {
				try {
					surveyEventBlock = new JSONObject(surveyArrayBlock.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (surveyEventBlock != null) {

					try {
						// Both arrays are required; if either is missing, the method returns with
						// nothing added.
						SurveyArrayOfMappings=surveyEventBlock.getJSONArray("Mappings");
						SurveyArrayOfQuestionOfEvent=surveyEventBlock.getJSONArray("Surveys");
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
						
					//filter mappings
						ArrayList<JSONObject> filteredList= new ArrayList<JSONObject>();
					// Only mappings whose element key equals their parent key are kept. For
					// example, element A with parent A stays, and element B with parent A is
					// dropped. Entries missing either key are skipped.
					for (int i = 0; i < SurveyArrayOfMappings.length(); i++) {
						try {
							if (SurveyArrayOfMappings.getJSONObject(i).getString("SMA_MappingElementKEY").equals(SurveyArrayOfMappings.getJSONObject(i).getString("SMA_ParentKEY"))) {
								filteredList.add(SurveyArrayOfMappings.getJSONObject(i));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					for (int i = 0; i < filteredList.size(); i++) {
						try {
							
							// When responses exist, dates are recorded before names are attached;
							// when there are none, the else branch only attaches names.
							if (responseJArray!=null && responseJArray.length()>0) {
								// every matching response is scanned; the last completion date wins
								for (int k = 0; k < responseJArray.length(); k++) {
									// A response entry without SurveyMappingKEY throws to the
									// catch below, which drops this mapping from the list
									// entirely.
									if (responseJArray.getJSONObject(k).getString("SurveyMappingKEY").equals(filteredList.get(i).getString("SMA_SurveyMappingKEY"))) {
										try {
											if(responseJArray.getJSONObject(k).get("CompleteDate")!=null && responseJArray.getJSONObject(k).get("CompleteDate").toString().trim().length()>0){
												comletedDateHashMap.put(filteredList.get(i).getString("SMA_SurveyMappingKEY"), responseJArray.getJSONObject(k).get("CompleteDate").toString());
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else{
										if (SurveyArrayOfMappings.getJSONObject(i).getString("SMA_MappingElementKEY").equals(filteredList.get(i).getString("SMA_ParentKEY"))) {
										}
									}
								}
								//Attach survey names and collect the mappings
								for (int j = 0; j < SurveyArrayOfQuestionOfEvent.length(); j++) {
									// The key is compared with equals against the raw JSON value,
									// so it must be a string of exactly the same case, unlike the
									// case-insensitive match in onCreateView.
									if (SurveyArrayOfQuestionOfEvent.getJSONObject(j).getString("CSU_ClientSurveyKEY").equals(filteredList.get(i).get("SMA_ClientSurveyKEY"))) {
											filteredList.get(i).putOpt("Name", SurveyArrayOfQuestionOfEvent.getJSONObject(j).getString("CSU_Name"));
											// A mapping that matches two Surveys entries is added
											// twice as the same object, and its Name ends up as
											// the later entry's CSU_Name.
											ListOfObject.add(filteredList.get(i));
									}
								}
							}else{
								if (filteredList.get(i).getString("SMA_MappingElementKEY").equals(filteredList.get(i).getString("SMA_ParentKEY"))) {
									//Attach survey names and collect the mappings
									for (int j = 0; j < SurveyArrayOfQuestionOfEvent.length(); j++) {
										if (SurveyArrayOfQuestionOfEvent.getJSONObject(j).getString("CSU_ClientSurveyKEY").equals(filteredList.get(i).get("SMA_ClientSurveyKEY"))) {
												filteredList.get(i).putOpt("Name", SurveyArrayOfQuestionOfEvent.getJSONObject(j).getString("CSU_Name"));
												ListOfObject.add(filteredList.get(i));
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		/**
		 * Binds ListOfObject to a new SurveyAdapter and wires the row clicks. The adapter is built
		 * even when the list is empty, after showMessage shows the notice.
		 */
		private void displaySurveyList(){
			if (ListOfObject.size()==0) {
				// The title and message come from AppResource with built-in fallbacks and are
				// joined by a newline into one notice.
				showMessage(AppResource.getValue("SURVEY.SurveyAlreadySubmitedTitle", "Alert")+"\n"+AppResource.getValue("SURVEY.SurveyAlreadySubmitedMessage","Event survey does not exists or Survey already submitted."));
			}
			adapter=new SurveyAdapter(getActivity(), ListOfObject);
			ListView surveyListView = (ListView)surveyTypesView.findViewById(R.id.SurveyTypeList);
			surveyListView.setAdapter(adapter);

			surveyListView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View view, int arg2,
						long arg3) {
					
					TextView SMA_SurveyMappingKEY=(TextView)view.findViewById(R.id.SMA_SurveyMappingKEY);
					TextView SurveyName= (TextView)view.findViewById(R.id.CSU_ClientSurveyKEY);
					TextView txt_completed= (TextView)view.findViewById(R.id.txt_completed);
					TextView LST_ProductName= (TextView)view.findViewById(R.id.LST_ProductName);
					
					// Same completed check as the activity path. Here the survey opens as an Event
					// survey with an empty ActivityKey, and the completion map is passed along as
					// a serializable extra.
					if (txt_completed.getText().toString().trim().length()==0) {
						Fragment agendaFragment=new Survey();
						Bundle bundle=new Bundle();
						bundle.putString("SurveyType", "Event");
						bundle.putString("Activityflag", "false");
						bundle.putString("ActivityKey", "");
						bundle.putString("SMA_SurveyMappingKEY", SMA_SurveyMappingKEY.getText().toString());
						bundle.putString("SMA_ClientSurveyKEY", SurveyName.getText().toString());
						bundle.putSerializable("CompletedDateHashMap",comletedDateHashMap);
						
						agendaFragment.setArguments(bundle);
						((ApplicationClass) getActivity().getApplication()).setQuestionCounter(-1);
						mainFragmentActivity.pushFragments(agendaFragment, true, true, false);
					} else{
						String surNametext="Survey";
						if (LST_ProductName!=null && LST_ProductName.getText().toString().trim().length()>0) {
							surNametext=LST_ProductName.getText().toString(); 
						}
						showDialougAlert("You have already submitted "+surNametext);
					}
				}
				
			});

		}

}
