/*
 * Shows the matchmaking settings step, which has two toggles for the current event: chat (message
 * center) opt-in and push notifications. onCreateView reads the event key, the logged-in member
 * key and the stored message center status. It checks connectivity once and reads the event's FCM
 * topics to set each toggle, then wires click listeners that open a confirmation dialog.
 * Confirming chat starts UpdatePubnubStatusAsyncTask, whose numeric result reaches the handler
 * field; the handler writes the opt-in into the event and the local table, then restarts
 * PubnubService. Confirming notifications registers or unregisters the device for the event and
 * flips notiFlag; the step-indicator save callback reports completion at once.
 */
package com.pelnemex.eventapp.matchmaking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventsDataParser;
import com.pelnemex.eventapp.eventpediabetaModule.GetGroupsForNotificationAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.messagecenter.PubnubService;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.sendbird.preferenceManagers.User_Preference_Manager;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.UpdatePubnubStatusAsyncTask;

import java.util.Set;

// Fragment to get settings of match making
public class MatchMakingSettings extends MatchMakingBaseFragment {
	/**
	 * Set from getActivity() in onCreateView, so the host must be a MatchMakingContainerActivity;
	 * it supplies the Next button, the settings description and the step callback registration.
	 */
	public MatchMakingContainerActivity matchMakingContainerActivity;
	View myProfileSettingsView;
	RelativeLayout rlOnOffMessageCenter, rlOnOffNotification;
	ToggleButton togglebuttonToOnOffMessageCenterInMyProfile, togglebuttonToOnOffNotiInMyProfile;
	/**
	 * Filled in onCreateView; every message center lookup and FCM topic check pairs it with
	 * loginUserKey.
	 */
	String ekey = "";
	String loginUserKey = "";
	/**
	 * Starts as "Chat" and is replaced in onCreateView by the message settings' profile opt-out
	 * label when that label is non-empty.
	 */
	String chatStr = "Chat";
	MessageCenterSettingClass obj_message = null;
	/**
	 * When true, the next confirmed notification dialog turns notifications on; when false, it
	 * turns them off. onCreateView sets it true only when the event key is not among the FCM
	 * topics, and each confirmed OK flips it.
	 */
	boolean notiFlag = false;
	ApplicationResource AppRes = null;
	/**
	 * Computed once in onCreateView; both toggle click handlers read these cached values, so
	 * connectivity changes after the view is built are not seen.
	 */
	boolean network_no_wifi, network_no_wifi_Available;
	MenuNameValueSingleton menuobject = null;
	/**
	 * True only when the menu lists "MessageCenter"; it stays false if that lookup throws, which
	 * hides the chat row.
	 */
	boolean displayChat = false;
	TextView txt_Msg = null;
	Theme thm = null;

	@Override
	public void onDetach() {
		super.onDetach();
	}

	// Sync the toggle buttons with the stored message center status and the given notification status
	public void onContextMenuAction(boolean setNotificationStatus) {

		// Touches toggles that are only looked up in onCreateView, so it must not be called before
		// the view exists. The status is re-read from the database: 1 checks the chat toggle, and
		// any other value unchecks it.
		MeetingCaddiesSQLiteQueries qry = new MeetingCaddiesSQLiteQueries();
		SQLiteDatabase msgDB = DatabaseManager.getInstance().openDatabase();
		int msgCenterStatus = qry.get_message_center_status(msgDB, ekey,
				loginUserKey);
		DatabaseManager.getInstance().closeDatabase();
		if (msgCenterStatus == 1)
			togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
		else
			togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);

		if(setNotificationStatus)
			togglebuttonToOnOffNotiInMyProfile.setChecked(true);
		else
			togglebuttonToOnOffNotiInMyProfile.setChecked(false);
	}

	/**
	 * Receives the results of the UpdatePubnubStatusAsyncTask runs started from the chat dialog;
	 * the String overload only shows the text as a long toast.
	 */
	UpdatePubnubAsyncTaskResultHandler handler = new UpdatePubnubAsyncTaskResultHandler() {

		@Override
		public void onResultHandler(String result) {

			Toast d = new Toast(getActivity());
			d = Toast.makeText(getActivity(), result, Toast.LENGTH_LONG);
			d.show();

		}

		@Override
		public void onResultHandler(int result) {
			// Returns early if the fragment is detached, since every step below needs the activity
			// or its application.
			if (getActivity() == null)
				return;
			EventClass event = ((ApplicationClass) getActivity()
					.getApplication()).getEc();
			// Result 1 stores opt-in "1" and result 0 stores "0", then re-parses the event. Any
			// other value leaves the event unchanged, but that value is still written to the
			// message center table below.
			if (result == 1) {
				event.setOpt_in("1");
				EventsDataParser eventsDataParser = new EventsDataParser(getActivity());
				eventsDataParser.parseEvent(event);
			} else if (result == 0) {
				event.setOpt_in("0");
				EventsDataParser eventsDataParser = new EventsDataParser(getActivity());
				eventsDataParser.parseEvent(event);
			}

			MeetingCaddiesSQLiteQueries qry = new MeetingCaddiesSQLiteQueries();
			SQLiteDatabase msgDB = DatabaseManager.getInstance().openDatabase();

			boolean check_record_exists = qry
					.isRecordAvailableForEventAndUserAtMessageCenter(msgDB,
							getActivity(), ekey, loginUserKey);

			// An existing row is deleted before the insert, so the new status replaces the old one
			// instead of sitting beside it; both branches end in the same insert.
			if (check_record_exists) {
				qry.delete_message_center_status(msgDB, getActivity(), ekey,
						loginUserKey);

				qry.insert_message_center_status(msgDB, getActivity(), result,
						ekey, loginUserKey);
			} else {
				qry.insert_message_center_status(msgDB, getActivity(), result,
						ekey, loginUserKey);
			}

			DatabaseManager.getInstance().closeDatabase();

			// Stop and Start Pubnubservice to update in real time
			Intent serviceIntent = new Intent(getActivity(),
					PubnubService.class);
			// Stopping before starting makes a running service instance end rather than only
			// receive another start request.
			getActivity().stopService(serviceIntent);
			getActivity().startService(serviceIntent);

		}
	};

	// Set up the chat and notification toggles
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		matchMakingContainerActivity = (MatchMakingContainerActivity) getActivity();

		// Inflated without a parent, so no layout params from the container are applied to the
		// root.
		myProfileSettingsView = inflater.inflate(
				R.layout.match_making_settings, null);

		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		thm = Theme.getInstance(getActivity(), ekey);

		matchMakingContainerActivity.btnNext.setText("Next");
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
				ekey);

		try {
			displayChat = menuobject
					.isMenuAvailable("MessageCenter");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// To modify settings text at run time

		txt_Msg = (TextView) myProfileSettingsView
				.findViewById(R.id.txt_Msg);
		// Reads the description from the container's matchMakingSettings, which must already hold
		// loaded settings, or this line throws.
		txt_Msg.setText(matchMakingContainerActivity.matchMakingSettings
				.getSettings().getSettingDescription());

		obj_message = MessageCenterSettingClass.getMessageSetting(
				getActivity(), ekey);

		if (obj_message.getProfileOptOutLabel() != null
				&& obj_message.getProfileOptOutLabel().length() > 0)
			chatStr = obj_message.getProfileOptOutLabel();

		// Member key taken from the stored registration preferences; with ekey it keys the message
		// center status rows.
		loginUserKey = writeRegistrationData
				.checkPreferencesClientRegisterGetMemberProfileKEY(
						getActivity(), ApplicationClass.ClientKey);
		AppRes = ApplicationResource.getInstance(getActivity()
				.getApplicationContext());
		
		rlOnOffNotification = (RelativeLayout) myProfileSettingsView
				.findViewById(R.id.rlOnOffNotification);
		rlOnOffMessageCenter = (RelativeLayout) myProfileSettingsView
				.findViewById(R.id.rlOnOffMessageCenter);
		togglebuttonToOnOffNotiInMyProfile = (ToggleButton) myProfileSettingsView
				.findViewById(R.id.togglebuttonToOnOffNotiInMyProfile);
		togglebuttonToOnOffMessageCenterInMyProfile = (ToggleButton) myProfileSettingsView
				.findViewById(R.id.togglebuttonToOnOffMessageCenterInMyProfile);

		MeetingCaddiesSQLiteQueries qry = new MeetingCaddiesSQLiteQueries();
		SQLiteDatabase msgDB = DatabaseManager.getInstance().openDatabase();
		// Same read as in onContextMenuAction: status 1 starts the chat toggle checked.
		int msgCenterStatus = qry.get_message_center_status(msgDB, ekey,
				loginUserKey);
		DatabaseManager.getInstance().closeDatabase();
		if (msgCenterStatus == 1)
			togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
		else
			togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);

		TextView txtSeparator1 = (TextView) myProfileSettingsView
				.findViewById(R.id.txtSeparator1);

		// The chat row and its separator appear only when the menu offers MessageCenter.
		if (displayChat) {
			rlOnOffMessageCenter.setVisibility(View.VISIBLE);
			txtSeparator1.setVisibility(View.VISIBLE);
		} else {
			rlOnOffMessageCenter.setVisibility(View.GONE);
			txtSeparator1.setVisibility(View.GONE);
		}
		togglebuttonToOnOffMessageCenterInMyProfile
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View view) {
						final ToggleButton tb = (ToggleButton) view;
						// By the time onClick runs, the ToggleButton has already flipped, so
						// is_checked is the state the user asked for. For example, if the toggle
						// was on, a tap gives is_checked false, and any path that does not go
						// ahead restores it to true.
						final boolean is_checked = tb.isChecked();
						// Uses the connectivity cached at view creation, not a fresh check.
						if (network_no_wifi && network_no_wifi_Available) {
							final Dialog dialog = new Dialog(getActivity(),
									R.style.ThemeDialogCustom);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							try {
								dialog.getWindow().setBackgroundDrawableResource(
										android.R.color.transparent);
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							dialog.setContentView(R.layout.dialog_box);
							dialog.setCancelable(true);
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface d) {
									// Back or an outside touch cancels the dialog and restores the
									// pre-tap state.
									tb.setChecked(!is_checked);
								}
							});
							// set values for custom dialog components - text,
							// image
							// and button

							Button btnOk = (Button) dialog
									.findViewById(R.id.dialog_ok);
							btnOk.requestFocus();
							Button btnCancel = (Button) dialog
									.findViewById(R.id.dialog_cancel);

							btnCancel
									.setText(R.string.chatSubscribeDialogCancelBtnLable);

							btnOk.setTextColor(thm.getHeaderBackColor());
							btnCancel.setTextColor(thm.getHeaderBackColor());

							TextView title = (TextView) dialog
									.findViewById(R.id.title);
							TextView dialog_message = (TextView) dialog
									.findViewById(R.id.message);

							MeetingCaddiesSQLiteQueries qry = new MeetingCaddiesSQLiteQueries();
							SQLiteDatabase msgDB = DatabaseManager
									.getInstance().openDatabase();
							// The dialog wording follows the stored status, not the toggle: status
							// 1 shows the unsubscribe text with a turn-off button, and anything
							// else shows the subscribe text.
							int msgCenterStatus = qry
									.get_message_center_status(msgDB, ekey,
											loginUserKey);
							DatabaseManager.getInstance().closeDatabase();
							if (msgCenterStatus == 1) {
								dialog_message
										.setText(R.string.chatUnsubscribeDialogMsgAtContextMenu);
								btnOk.setText(R.string.chatSubscribeDialogTurnOffBtnLable);
							} else {
								dialog_message
										.setText(R.string.chatSubscribeDialogMsg);
								btnOk.setText(R.string.chatSubscribeDialogOkBtnLable);
							}
							title.setText("Chat");
							// ok button of dialog box
							btnOk.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {

									// Turning chat on starts the task with status 1 when a network
									// is present. Without a network the toggle is set back off and
									// no task runs.
									if (is_checked) {
										boolean checkNetworkConnection = NetworkCheck
												.checkNetworkConnection(getActivity());

										if (checkNetworkConnection) {

											new UpdatePubnubStatusAsyncTask(
													getActivity(),
													ekey,
													null,
													1,
													handler,
													User_Preference_Manager
															.getChatUserIdSendBirdData(getContext()),
													User_Preference_Manager
															.getAllowVideoCallSendBirdData(getContext()))
													.execute();

										} else {
											tb.setChecked(false);
										}
									} else {
										// Turning chat off starts the task with status 0; any
										// exception from starting it is swallowed, and the toggle
										// is left off. Without a network the toggle is set back
										// on.
										boolean checktNetworkConnection = NetworkCheck
												.checkNetworkConnection(getActivity());

										if (checktNetworkConnection) {

											try {
												new UpdatePubnubStatusAsyncTask(
														getActivity(),
														ekey,
														null,
														0,
														handler,
														User_Preference_Manager
																.getChatUserIdSendBirdData(getContext()),
														User_Preference_Manager
																.getAllowVideoCallSendBirdData(getContext()))
														.execute();

											} catch (Exception e) {
											}

										} else {
											tb.setChecked(true);
										}

									}

									if (dialog != null)
										dialog.dismiss();

								}

							});

							// cancel button of dialog box
							btnCancel
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {

											// Cancel returns the toggle to its state before the
											// tap.
											if (is_checked) {

												tb.setChecked(false);
											} else {

												tb.setChecked(true);
											}

											if (dialog != null)
												dialog.dismiss();

										}

									});
							// now that the dialog is set up, it's time to show
							// it
							if (!getActivity().isFinishing())
								dialog.show();
						} else {
							// When there was no connectivity at view creation, an alert is shown
							// and the tap is undone without a dialog.
							showMessage(AppRes.getValue("APP.NoNetworkTitle",
									"Alert")
									+ "\n"
									+ AppRes.getValue("APP.NoNetworkMessage",
											"No network avalible"));

							if (is_checked) {
								tb.setChecked(false);
							} else {
								tb.setChecked(true);
							}

						}
					}
				});
		
		
		// FCM topics registered for this event decide the starting state of the notification
		// toggle.
		Set<String> existingFCMRegTopics = writeRegistrationData.getFcmTopics(getActivity(), ekey);
		network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity()
				.getApplicationContext());
		network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getActivity()
				.getApplicationContext());
		// Topics are inspected only when both connectivity checks passed; otherwise the toggle and
		// notiFlag keep their defaults and an alert is shown.
		if (network_no_wifi && network_no_wifi_Available) {
			
			if (existingFCMRegTopics != null && existingFCMRegTopics.size() > 0) {
				// Checks the toggle if any topic equals the event key. For example, with topics
				// {"A","B"} and ekey "B", it is checked and notiFlag stays false; with ekey "C",
				// the block below unchecks it and sets notiFlag true.
				for (String topics : existingFCMRegTopics) {
					if (topics.equals(ekey))
						togglebuttonToOnOffNotiInMyProfile.setChecked(true);
				}
				
				if(existingFCMRegTopics!=null && !existingFCMRegTopics.contains(ekey)) {
					togglebuttonToOnOffNotiInMyProfile.setChecked(false);
					notiFlag = true;
				}
				
			} else {
				
				// A null or empty topic set is treated as not registered, so the dialog will offer
				// to turn notifications on.
				togglebuttonToOnOffNotiInMyProfile.setChecked(false);
				notiFlag = true;
			}
			
		}  else 
			showMessage(AppRes.getValue("APP.NoNetworkTitle",
				"Alert")
				+ "\n"
				+ AppRes.getValue("APP.NoNetworkMessage",
						"No network avalible"));
		
		togglebuttonToOnOffNotiInMyProfile
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						final ToggleButton tb2 = (ToggleButton) view;

						// Same rollback rule as the chat toggle: is_checked is the requested
						// state, and every path that does not go ahead reverts it.
						final boolean is_checked = tb2.isChecked();
						if (network_no_wifi && network_no_wifi_Available) {
							final Dialog dialog = new Dialog(getActivity(),
									R.style.ThemeDialogCustom);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							try {
								dialog.getWindow().setBackgroundDrawableResource(
										android.R.color.transparent);
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							dialog.setContentView(R.layout.dialog_box);
							dialog.setCancelable(true);
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface d) {
									tb2.setChecked(!is_checked);
								}
							});
							// set values for custom dialog components - text,
							// image and button

							final Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
							
							// Button labels, title and message all come from app resources chosen
							// by notiFlag: true uses the "On" keys and false the "Off" keys, each
							// with its fallback text.
							btnOk.setText(notiFlag == true ? AppRes.getValue("APP.NotificationOnOKButtonLabel","Yes") 
									:  AppRes.getValue("APP.NotificationOffOKButtonLabel","Yes"));
							btnOk.requestFocus();
							
							 final Button btnCancel = (Button) dialog
									.findViewById(R.id.dialog_cancel);

							btnCancel
									.setText(notiFlag == true ? AppRes.getValue("APP.NotificationOnCancelButtonLabel","No")
											:  AppRes.getValue("APP.NotificationOffCancelButtonLabel","No"));

							btnOk.setTextColor(thm.getHeaderBackColor());
							btnCancel.setTextColor(thm.getHeaderBackColor());

							TextView title = (TextView) dialog.findViewById(R.id.title);
							TextView txtmsgicon = (TextView) dialog
									.findViewById(R.id.message);

							title.setText(notiFlag == true ? AppRes.getValue("APP.NotificationOnTitle","Message") 
									:  AppRes.getValue("APP.NotificationOffTitle","Message") );

							
							txtmsgicon.setText(notiFlag == true ? AppRes.getValue("APP.NotificationOnMessage","Do you want to turn notifications on for this event?") 
									:  AppRes.getValue("APP.NotificationOffMessage","Do you want to turn notifications off for this event?"));

							// ok button of dialog box
							btnOk.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									// The dialog is dismissed before the registration work starts.
									if (dialog != null)
										dialog.dismiss();


									// When turning on, a registered client fetches notification
									// groups for its member key; otherwise the device is
									// registered for the event. notiFlag then flips whatever the
									// outcome of the async work, so the next confirm turns
									// notifications off.
									if(notiFlag == true) {
										if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
												ApplicationClass.ClientKey)) {
											new GetGroupsForNotificationAsyncTask(
													getActivity(),
													ekey,
													writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
															getActivity(),
															ApplicationClass.ClientKey),
													true).execute();
										} else {
											((ApplicationClass) getActivity().getApplicationContext())
											.registerDevice(getActivity(),ekey,null);
										}
										
										notiFlag = false;
									} else {
										((ApplicationClass) getActivity().getApplicationContext())
										.unRegisterDevice(getActivity(),ekey);
										// Unregisters the device for this event, and the next
										// confirmed dialog will offer turning notifications on
										// again.
										notiFlag = true;
									}
								}
							});
							// cancel button of dialog box
							btnCancel
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {

											if (dialog != null)
												dialog.dismiss();

											// Cancel restores the notification toggle to its state
											// before the tap.
											if(is_checked) {
												tb2.setChecked(false);
											} else {
												tb2.setChecked(true);
											}
										}
									});

							// now that the dialog is set up, it's time to show
							// it
							if (!getActivity().isFinishing())
								dialog.show();
						} else {
							showMessage(AppRes.getValue("APP.NoNetworkTitle",
									"Alert")
									+ "\n"
									+ AppRes.getValue("APP.NoNetworkMessage",
											"No network avalible"));

							// No connectivity at view creation: shows an alert and reverts the
							// tap; notiFlag is left unchanged.
							if (is_checked) {
								togglebuttonToOnOffNotiInMyProfile.setChecked(false);

							} else {
								togglebuttonToOnOffNotiInMyProfile.setChecked(true);
							}
						}
					}
				});
		
		
		// Registers this step's callback with the container so the step indicator calls save on
		// this fragment.
		matchMakingContainerActivity.setStepIndicatorActionInterface(stepIndicatorActionInterface);

		return myProfileSettingsView;
	}
	
	/**
	 * Save reports success at once and passes isSettingsCompulsory through, because each toggle's
	 * change is started when its dialog is confirmed.
	 */
	MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface = new MatchMakingStepIndicatorActionInterface() {
		@Override
		public void save(MatchMakingAsyncTaskCompleteHandler handler, boolean isSettingsCompulsory) {
			handler.taskComplete(true, isSettingsCompulsory);
		}
	};


	/**
	 * Returns true only when the key is in the cached online attendee map for this event; any
	 * exception during the lookup gives false.
	 */
	public boolean isAttendee(String member_profile_key) {


		// Look up the attendee keys from cache
		try {
			SingletonOnlineAttendeeClass attendeesNctoNetworkingFrds = SingletonOnlineAttendeeClass
					.get_Objects(getActivity(), ekey);
			Set<String> attendeesKey = attendeesNctoNetworkingFrds.getValue()
					.keySet();

			if (attendeesKey.contains(member_profile_key))
				return true;
		} catch (Exception ex) {

		}

		return false;
	}

}
