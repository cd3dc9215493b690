/*
 * Final step of the matchmaking wizard. It runs inside MatchMakingContainerActivity, and
 * onCreateView casts its host to that type. The screen shows a completion description from the
 * matchmaking settings and offers two buttons. Match Later goes straight back to
 * MainFragmentsContainerActivity. Match Now builds a confirmation message, either from settings or
 * from menu labels, and shows a dialog; its OK button starts MatchMakingAsyncTask with the handler
 * field. That handler's handleResultInNextActivity opens the main container and finishes the host.
 * Both exit paths store the two login wizard flags as false before leaving.
 */
package com.pelnemex.eventapp.matchmaking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.ScaheduleSettings;
import com.pelnemex.eventapp.utils.MatchMakingAsyncTask;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MatchMakingFinal extends MatchMakingBaseFragment {

	/**
	 * Assigned in onCreateView and read later by the click listeners and the handler, so it is
	 * null before the view is created.
	 */
	public MatchMakingContainerActivity matchMakingContainerActivity;

	View matchMakingFinalView;
	String loginUserKey 	 = "";
	/**
	 * The current event key. It selects the theme, the menu labels and the schedule settings
	 * folder, and it is passed to intents and the async task.
	 */
	String ekey 			 =	"";
	boolean network_no_wifi,network_no_wifi_Available;

	/**
	 *  ApplicationResource is  singleton class for getting event resource data
	 */
	ApplicationResource AppRes 	= 	null;
	
	/**
	 * txt_Msg getting final Message
	 */
	TextView txt_Msg			=	 null;

	/**
	 * btnMatchNow : asks for confirmation and starts matching
	 */
	Button btnMatchNow			=	null;
	
	/**
	 * btnMatchLater : back to main screen
	 */
	Button btnMatchLater		=	null;

	/**
	 * Set in onCreateView; showMatchDialoug reads its header color, so the dialog must not be
	 * shown before the view exists.
	 */
	Theme thm					= null;

	/**
	 * Passed to MatchMakingAsyncTask. Only handleResultInNextActivity does any work; both
	 * handleResult variants are empty.
	 */
	MatchmakingPostResultHandler handler = new MatchmakingPostResultHandler() {

		@Override
		public void handleResultInNextActivity(boolean isForNextActivity){

			//Main fragment container Activity
			Intent mainMenuIntent = new Intent(getActivity(), MainFragmentsContainerActivity.class);
			mainMenuIntent.putExtra("eventkey", ekey);
			// With CLEAR_TOP, an existing main container instance in the task has the activities
			// above it removed instead of a second copy being stacked.
			mainMenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// FromMatchWizard is the inverse of the host's fromMenu flag.
			mainMenuIntent.putExtra("FromMatchWizard",!matchMakingContainerActivity.fromMenu);
			mainMenuIntent.putExtra("FromMatchMakingContainerActivity",true);
			writeRegistrationData.saveDisplayLoginWizardFlag(getActivity(), false);
			writeRegistrationData.saveDisplayLoginWizardFlagFirstTime(getActivity(), false);
			getActivity().startActivity(mainMenuIntent);
			// Finishing the host keeps Back from returning to the wizard.
			getActivity().finish();
		}

		@Override
		public void handleResult(boolean msgFlag) {
		}

		@Override
		public void handleResult(String msg) {
		}
	};
	@Override
	public void onDetach() {
		super.onDetach();
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		matchMakingContainerActivity = (MatchMakingContainerActivity)getActivity();
		// Inflated with a null parent, so the root's layout parameters from XML are not applied.
		matchMakingFinalView = inflater.inflate(R.layout.match_making_final_layout, null);
		txt_Msg					=	(TextView)matchMakingFinalView.findViewById(R.id.txt_Msg);
		// Guards the whole settings chain; if any link is null or the text is empty, the layout's
		// default text stays.
		try
		{
			if(matchMakingContainerActivity.matchMakingSettings.getSettings().getCompleteDescription()!=null && (matchMakingContainerActivity.matchMakingSettings.getSettings().getCompleteDescription().length()>0))
			{
				txt_Msg.setText(matchMakingContainerActivity.matchMakingSettings.getSettings().getCompleteDescription());
			}
		}catch(Exception exp)
		{
			exp.printStackTrace();
		}

		loginUserKey			=	writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);
		ekey					=	((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		AppRes 					= 	ApplicationResource.getInstance(getActivity().getApplicationContext());
		thm = Theme.getInstance(getActivity(), ekey);
		btnMatchNow 			= 	(Button)matchMakingFinalView.findViewById(R.id.btnMatchNow);
		btnMatchLater 			=	(Button)matchMakingFinalView.findViewById(R.id.btnMatchLater);

		btnMatchLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						//Main fragment container Activity
						Intent mainMenuIntent 		= 		new Intent(getActivity(), MainFragmentsContainerActivity.class);
						mainMenuIntent.putExtra("eventkey", ekey);
						// Unlike the handler path, this one marks FromMatchMakingContainerActivity
						// false and sets no FromMatchWizard extra.
						mainMenuIntent.putExtra("FromMatchMakingContainerActivity",false);
						mainMenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						writeRegistrationData.saveDisplayLoginWizardFlag(getActivity(), false);
						writeRegistrationData.saveDisplayLoginWizardFlagFirstTime(getActivity(), false);
						System.out.println("Match Making Final ****************");
						getActivity().startActivity(mainMenuIntent);
						matchMakingContainerActivity.finish();
			}
		});
		btnMatchNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When settings supply a confirmation message, it is used as is and the menu-based
				// message building below is skipped.
				boolean completePageMessageSet = false;
				String userMessage = "We are about to match your settings with Sessions, Exhibitors and other Attendees. This may take a while to" +
									 " complete. Do you want to match now?";
				MenuNameValueSingleton menu_instance = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
				try{
					if(matchMakingContainerActivity.matchMakingSettings.getSettings().getCompletePageConfirmationMessage()!=null &&
							(matchMakingContainerActivity.matchMakingSettings.getSettings().getCompletePageConfirmationMessage().length()>0)) {
						userMessage  = matchMakingContainerActivity.matchMakingSettings.getSettings().getCompletePageConfirmationMessage();
						completePageMessageSet = true;
					}
				}catch(Exception exp)
				{
				}
				//Default labels
				String sessionsLabel = "Sessions";
				String attendeesLabel = "Attendees";
				String exhibitorsLabel = "Exhibitors";
				try{
					// The message is rebuilt from menu labels only when no configured message
					// exists and the menu singleton is available.
					if(!completePageMessageSet && menu_instance != null) {
						//Sessions
						if(menu_instance.isMenuAvailable("Schedule")) {
							// Resolves to <filesDir>/<ekey>/schedulesetting.json; a missing file
							// leaves scheduleSettings null.
							File scheduleSettingFile = new File(getActivity().getFilesDir().toString(), "/"+ekey+"/schedulesetting.json");
							ScaheduleSettings scheduleSettings = null;
							FileReader scheduleReader = null;
							try {
								if (scheduleSettingFile.exists()) {
									Gson gson = new GsonBuilder().create();
									scheduleReader = new FileReader(scheduleSettingFile);
									scheduleSettings = gson.fromJson(scheduleReader, ScaheduleSettings.class);
								}
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (JsonIOException e) {
								e.printStackTrace();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} finally {
								if (scheduleReader != null) {
									try {
										scheduleReader.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
							// A custom label is taken only when activities are displayed and
							// nullCheck accepts the label. If activities are not displayed, or the
							// settings could not be read, the label becomes null, which the
							// builder below prints as Sessions anyway.
							if(scheduleSettings != null && scheduleSettings.getSetting() != null &&
									scheduleSettings.getSetting().isDisplayActivity() ) {
								if(NetworkCheck.nullCheck(scheduleSettings.getSetting().getActivityLabel())) {
									sessionsLabel = scheduleSettings.getSetting().getActivityLabel();
								}
							} else {
								sessionsLabel = null;
							}
						} else if(menu_instance.isMenuAvailable("ActivityTypeList")) {
								sessionsLabel = menu_instance.getMenuName("ActivityTypeList", "Sessions");
							} else {
								sessionsLabel = null;
							}
						//Attendees
						if(menu_instance.isMenuAvailable("EventRegistrantList")) {
							attendeesLabel = menu_instance.getMenuName("EventRegistrantList", "Attendees");
						} else {
							attendeesLabel = null;
						}
						//Exhibitors
						if(menu_instance.isMenuAvailable("ExhibitorTypeList")) {
							exhibitorsLabel = menu_instance.getMenuName("ExhibitorTypeList", "Exhibitors");
						} else {
							exhibitorsLabel = null;
						}

						//Building String
						StringBuilder stringBuilder = new StringBuilder();
						stringBuilder.append("We are about to match your settings with ");
						if(TextUtils.isEmpty(sessionsLabel)) {
							stringBuilder.append("Sessions").append(", ");
						} else {
							stringBuilder.append(sessionsLabel).append(", ");
						}
						if(TextUtils.isEmpty(exhibitorsLabel)) {
							stringBuilder.append("Exhibitors").append(" ");
						} else {
							stringBuilder.append(exhibitorsLabel).append(" ");
						}
						if(TextUtils.isEmpty(attendeesLabel)) {
							stringBuilder.append("and other ").append("Attendees").append(". ");
						} else {
							stringBuilder.append("and other ").append(attendeesLabel).append(". ");
						}
						stringBuilder.append("This may take a while to complete. Do you want to match now?");
						userMessage = stringBuilder.toString();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog is shown in every case, with whichever message survived the steps
				// above.
				showMatchDialoug(userMessage);
			}
		});
		return matchMakingFinalView;
	}
	@Override
	public void showMessage(String msg){
		Toast t= Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0); 
		t.show();	
	}
	@Override
	public void showMessage(Context context ,String msg){
		Toast t=Toast.makeText(context, msg, Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0); 
		t.show();	
	}
	/**
	 * Themed confirmation dialog. OK dismisses it and starts the matching task with the handler;
	 * Cancel, or Back (since the dialog is cancelable), only dismisses it.
	 */
	public void showMatchDialoug(String msg){
		final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// A transparent window background lets the custom layout draw its own shape; a failure
			// is printed and the dialog is still shown.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button dialogOk = (Button) dialog.findViewById(R.id.dialog_ok);
		dialogOk.setText("Ok");
		dialogOk.requestFocus();
		Button dialogCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		// Both buttons use the event theme's header color.
		dialogOk.setTextColor(thm.getHeaderBackColor());
		dialogCancel.setTextColor(thm.getHeaderBackColor());
		dialogCancel.setText("Cancel");
		dialogCancel.setVisibility(View.VISIBLE);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);

		title.setVisibility(View.VISIBLE);
		title.setText("Alert");

		message.setText(msg);

		dialogOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				new MatchMakingAsyncTask(ekey,matchMakingContainerActivity,handler,true) .execute();
			}
		});
		dialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
