/*
 * Lets the user write, save, email or delete a single note tied to one profile within one event,
 * with the note kept as JSON in the app's files directory under the event key. onCreateView reads
 * every value from the fragment arguments, loads any stored note into the editor through
 * setPreViousNote, and wires the Save, Email and Delete buttons. Save and Email both merge the
 * current note into the notes file, putting it first and dropping any older entry for the same
 * profile and event. The Indicator string decides which extra JSON keys are written, how the email
 * body is laid out and which file Delete rewrites. preNote, textChange and isNoteSaved together
 * let canLeaveFragment warn before unsaved edits are lost.
 */
package com.pelnemex.eventapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.CustomKeyBoard;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by a MainFragmentsContainerActivity, since onCreateView casts getActivity() to it
 * and later pops fragments through it.
 */
public class NoteAddEditFragment extends BaseFragment {

	/**
	 * Text of the editor when the note was last loaded or saved; canLeaveFragment compares the
	 * current text against it to detect edits.
	 */
	String preNote;
	CustomKeyBoard keyBoard;

	ApplicationResource AppResource;
	String fileName;
	String profileKey;
	String profileType;
	String eventKey;
	String subjectName;
	String activityFormatedDate;
	String activityStartTime_EndTime;
	String email;
	String phone;
	/**
	 * Kind of item the note belongs to; the handlers compare it with A, MS, SS, E, W, S, P, ag, AT
	 * and PT, and it must be non-null because equals is called on it directly.
	 */
	String Indicator;
	View NoteAddEditView;

	EditText message = null;
	private ViewGroup rootLayout;
	/**
	 * Holds the result of handleTopBannerOnOrientation from the end of onCreateView.
	 */
	private boolean keyboardListenersAttached = false;

	public MainFragmentsContainerActivity mainFragmentActivity;

	/**
	 * Once textChange becomes true it is never reset; isNoteSaved is set by the Save button and
	 * cleared by canLeaveFragment when the text differs from preNote.
	 */
	boolean textChange = false;
	boolean isNoteSaved= false;

	public void hideKeyBoard(){
		// Does nothing before onCreateView has assigned message, so it is harmless if the fragment
		// is paused or destroyed before its view exists.
		if(message!=null){
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(message.getWindowToken(), 0);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the keyboard listener that onCreateView attached to rootLayout, and hides the
		// soft keyboard before the view goes away.
		writeRegistrationData.removeKeyBoardListener(rootLayout);
		hideKeyBoard();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Same cleanup as onDestroyView, so the listener and keyboard are released as soon as the
		// fragment stops being in the foreground.
		writeRegistrationData.removeKeyBoardListener(rootLayout);
		hideKeyBoard();
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) {

		// Inflated without a parent, so layout parameters on the root of add_edit_note_fragment
		// are not applied until the view is attached.
		NoteAddEditView = inflater.inflate(R.layout.add_edit_note_fragment,
				null);
		AppResource = ApplicationResource.getInstance(getActivity());

		// Arguments must have been set by the caller; every value below is read with getString, so
		// an absent key simply leaves its field null.
		Bundle bundle = this.getArguments();
		profileKey = bundle.getString("PROFILE_KEY");
		eventKey = bundle.getString("EVENT_KEY");
		profileType = bundle.getString("PROFILE_TYPE");
		fileName = bundle.getString("FILE_NAME");
		subjectName = bundle.getString("SUBJECT_NAME");
		activityFormatedDate = bundle.getString("ACTIVITY_FORMATED_DATE");
		activityStartTime_EndTime = bundle.getString("ACTIVITY_START_TIME_END_TIME");
		email = bundle.getString("EMAIL");
		phone = bundle.getString("PHONE");
		Indicator = bundle.getString("INDICATOR");

		final Theme theme = Theme.getInstance(getActivity(), eventKey);
		
		mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();

		final TextView txtNoteTitle = (TextView) NoteAddEditView.findViewById(R.id.txtNoteTitle);
		txtNoteTitle.setText(subjectName);

		message = (EditText) NoteAddEditView.findViewById(R.id.message);
		message.setSingleLine(false);
		// The stored note is loaded before preNote is taken, so preNote equals the loaded text;
		// taking it earlier would make any existing note look like an unsaved edit.
		setPreViousNote(getActivity(), eventKey, fileName, profileKey, message);
		message.requestFocus();
		preNote = message.getText().toString();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(message, InputMethodManager.SHOW_FORCED);

		final RelativeLayout llBtnSave = (RelativeLayout) NoteAddEditView.findViewById(R.id.rlBtnSave);
		final RelativeLayout llBtnEmail = (RelativeLayout) NoteAddEditView.findViewById(R.id.rlBtnEmail);
		final RelativeLayout llBtnDelete = (RelativeLayout) NoteAddEditView.findViewById(R.id.rlBtnDelete);

		final TextView txtBtnSave = (TextView) NoteAddEditView.findViewById(R.id.txtBtnSave);
		final TextView txtBtnEmail = (TextView) NoteAddEditView.findViewById(R.id.txtBtnEmail);
		final TextView txtBtnDelete = (TextView) NoteAddEditView.findViewById(R.id.txtBtnDelete);


		txtBtnSave.setText(AppResource.getValue("NOTE.SaveButtonLabel","Save"));
		txtBtnEmail.setText(AppResource.getValue("NOTE.EmailButtonLabel","Email"));
		txtBtnDelete.setText("Delete");

		// Delete is only usable when a stored note was loaded into the editor; with an empty
		// editor it is disabled and drawn at half opacity.
		if (TextUtils.isEmpty(message.getText().toString())) {
			llBtnDelete.setClickable(false);
			llBtnDelete.setEnabled(false);
			// setAlpha exists only from API level 11, hence the version guard around it.
			if (Build.VERSION.SDK_INT >= 11){
				llBtnDelete.setAlpha(.5f);
			}
		}else {
			llBtnDelete.setClickable(true);
			llBtnDelete.setEnabled(true);
			if (Build.VERSION.SDK_INT >= 11){
				llBtnDelete.setAlpha(1f);
			}
		}

		// Places the cursor after the loaded text so typing continues the note.
		message.setSelection(message.getText().length());
		llBtnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(message.getWindowToken(), 0);
				// The saved flag and the preNote baseline are updated before any dialog or write,
				// so leaving right after Save does not prompt.
				isNoteSaved = true;
				preNote = message.getText().toString();
				// When the info dialog is shown, writing is deferred until that dialog is closed;
				// otherwise the note is written immediately.
				if(writeRegistrationData.isShowNoteInfoDialog(getActivity())){
					displayNoteInfoDialog();
				} else
					saveNotes();
			}


		});
		llBtnEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A note that is empty after trimming is not sent; the validation toast in the
				// else branch is shown instead.
				if(message.getText().toString().trim().length() !=0){
					try{
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(message.getWindowToken(), 0);
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("plain/text");

						i.putExtra(Intent.EXTRA_SUBJECT, subjectName + "- Notes");
						String body = null;

						// Each comparison is independent, so body stays null when Indicator
						// matches none of the values listed.
						if(Indicator.equals("A")){
							
							String FOLDER_DATE_FORMAT = "EEEE, MMMM dd";
							// Passes "-" or "+" as the first argument depending on whether the
							// stored date string contains a minus sign, and formats the result
							// with the weekday, month and day pattern.
							String activityDate = activityFormatedDate.contains("-")?NetworkCheck.getDateStringInStringFormat("-", activityFormatedDate,FOLDER_DATE_FORMAT):NetworkCheck.getDateStringInStringFormat("+", activityFormatedDate,FOLDER_DATE_FORMAT);
							// The time range is split on "-", so "9:00 AM-10:00 AM" gives a start
							// of "9:00 AM" and an end of "10:00 AM"; a range with no "-" leaves
							// only one element, and indexing the second throws, which the outer
							// catch turns into the error toast.
							String[] activityTimeArray = activityStartTime_EndTime.split("-");
							body = "Name: "+subjectName+"\n"+"Date: "+activityDate+"\n"+"Start Time: "+activityTimeArray[0]+"\n"+"End Time: "+activityTimeArray[1]+"\n\n"+message.getText().toString();	
						}

						// MS and SS use the stored date and time strings as they are, without the
						// reformatting done for A.
						if(Indicator.equals("MS")){
							body = "Name: "+subjectName+"\n"+"Date: "+activityFormatedDate+"\n"+"Start Time: "+activityStartTime_EndTime+"\n\n"+message.getText().toString();	
						}
						if(Indicator.equals("SS")){
							body = "Name: "+subjectName+"\n"+"Date: "+activityFormatedDate+"\n"+"Start Time: "+activityStartTime_EndTime+"\n\n"+message.getText().toString();	
						}
						if(Indicator.equals("E")){
							// getBodyData receives name, detail, extra detail, then email and
							// phone; for E the stored date field is shown as the booth and the
							// time field as the contact person.
							body = getBodyData(subjectName, activityFormatedDate, activityStartTime_EndTime, email, phone, message.getText().toString(),"E").toString();
						}
						if(Indicator.equals("W")){
							body = getBodyData(subjectName, activityFormatedDate, activityStartTime_EndTime, email, phone, message.getText().toString(),"W").toString();
						}

						if(Indicator.equals("S")){
							// S and P pass an empty detail and use the time field for the website
							// line.
							body = getBodyData(subjectName, "", activityStartTime_EndTime, email, phone, message.getText().toString(),"S").toString();
						}
						if(Indicator.equals("P")){
							body = getBodyData(subjectName, "", activityStartTime_EndTime, email, phone, message.getText().toString(),"P").toString();
						}
						if(Indicator.equals("ag")){
							// For ag only the date reaches getBodyData, as the extra detail
							// printed after AgendaDate; email and phone are passed empty.
							body = getBodyData(subjectName, "", activityFormatedDate, "", "", message.getText().toString(),"ag").toString();
						}
						if(Indicator.equals("AT")){
							body = getBodyData(subjectName, activityFormatedDate, activityStartTime_EndTime, email, phone, message.getText().toString(),"AT").toString();
						}		
						if(Indicator.equals("PT")){
							body = getBodyData(subjectName, activityFormatedDate, activityStartTime_EndTime, email, phone, message.getText().toString(),"PT").toString();
						}	
						i.putExtra(Intent.EXTRA_TEXT,body);
						// Recipient list holds one empty address, so the mail app opens with no
						// addressee; the chooser is given an empty title.
						i.putExtra(Intent.EXTRA_EMAIL, new String [] {""});
						getActivity().startActivity(Intent.createChooser(i, ""));

						// Sharing a note also stores it.
						try{
							// Notes live in <filesDir>/<eventKey>/<fileName>.json; the event
							// directory is not created here, so writing into a missing directory
							// throws and is only logged.
							String filePath = getActivity().getFilesDir().toString() + "/" + eventKey;
							File file = new File(filePath,fileName+".json");
							JSONObject myobj = new JSONObject();
							JSONArray jsonArray = new JSONArray();
							JSONObject noteObj = new JSONObject();
							noteObj.put("profileKey", profileKey);
							noteObj.put("eventKey", eventKey);
							noteObj.put("profileType", profileType);
							noteObj.put("fileName", fileName);
							noteObj.put("activityIndicator", Indicator);

							// Extra keys depend on Indicator; A, MS, SS and PT share the
							// activityDate and activityTime keys in this path.
							if (Indicator.equals("A")) {
								noteObj.put("ProfileName", subjectName);
								noteObj.put("activityDate", activityFormatedDate);
								noteObj.put("activityTime", activityStartTime_EndTime);
							}						
							if(Indicator.equals("MS")){
								noteObj.put("ProfileName", subjectName);
								noteObj.put("activityDate", activityFormatedDate);
								noteObj.put("activityTime", activityStartTime_EndTime);
							}
							if(Indicator.equals("SS")){
								noteObj.put("ProfileName", subjectName);
								noteObj.put("activityDate", activityFormatedDate);
								noteObj.put("activityTime", activityStartTime_EndTime);
							}
							if(Indicator.equals("PT")){
								noteObj.put("ProfileName", subjectName);
								noteObj.put("activityDate", activityFormatedDate);
								noteObj.put("activityTime", activityStartTime_EndTime);
							}
							if(Indicator.equals("E")){
								noteObj.put("ProfileName", subjectName);
								noteObj.put("exhibitorBooth", activityFormatedDate);
								noteObj.put("exhibitorContactPerson", activityStartTime_EndTime);
								noteObj.put("exhibitorPhone", phone);
								noteObj.put("exhibitorEmail", email);
							}
							if(Indicator.equals("W")){
								noteObj.put("ProfileName", subjectName);
								noteObj.put("winnerCheeseCompany", activityFormatedDate);
								noteObj.put("winnerContactPerson", activityStartTime_EndTime);
								noteObj.put("winnerEmail", email);
							}
							if(Indicator.equals("S")){
								noteObj.put("ProfileName", subjectName);
								noteObj.put("sponsorWebsite", activityStartTime_EndTime);
								noteObj.put("sponsorPhone", phone);
								noteObj.put("sponsorEmail", email);
							}
							if(Indicator.equals("P")){
								noteObj.put("ProfileName", subjectName);
								noteObj.put("presenterWebsite", activityStartTime_EndTime);
								noteObj.put("presenterPhone", phone);
								noteObj.put("presenterEmail", email);
							}
							if(Indicator.equals("ag")){
								noteObj.put("ProfileName", subjectName);
								noteObj.put("AgendaDate", activityFormatedDate);
							}
							if(Indicator.equals("AT")){
								noteObj.put("ProfileName", subjectName);
								noteObj.put("Title", activityFormatedDate ==null?"":activityFormatedDate);
								noteObj.put("Employer", activityStartTime_EndTime ==null?"":activityStartTime_EndTime);
								noteObj.put("Phone", phone ==null?"":phone);
								noteObj.put("Email", email ==null?"":email);
							}
							
							noteObj.put("Note", message.getText().toString().trim());
							jsonArray.put(noteObj);
							myobj.put("Notes", jsonArray);
							// A missing file is created holding only this note; an existing file
							// is read and merged below.
							if(!file.exists()) {
								FileOutputStream outputStream = new FileOutputStream(file );
								outputStream.write(myobj.toString().getBytes());
								outputStream.close();
							} else {
								StringBuilder buf=NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, fileName);
								try {
									JSONObject jsonObjAllNotes = new JSONObject(buf.toString());
									JSONArray jsonArrayExistingNotes = jsonObjAllNotes.getJSONArray("Notes");

									// Entries for the same profile and event are skipped and all
									// others are appended after the new note, so saving B into [A,
									// B-old, C] yields [B, A, C].
									for (int index = 0; index < jsonArrayExistingNotes.length(); index++) {

										JSONObject jsonObjNotes = jsonArrayExistingNotes.getJSONObject(index);
										if(jsonObjNotes.getString("profileKey").equals(profileKey) && jsonObjNotes.getString("eventKey").equals(eventKey) ) {
										} else {
											jsonArray.put(jsonObjNotes);
										}
									}
									try {
										FileOutputStream outputStream = new FileOutputStream(file );
										outputStream.write(new JSONObject().put("Notes", jsonArray).toString().getBytes());
										outputStream.close();
									} catch (Exception e) {
										Log.i("", e.getMessage());
									}
								} catch (Exception e) {
									Log.i("excep", e.getMessage());
								}
							}
						} catch (Exception e) {
							Log.i("", e.getMessage());
						}

					}catch(Exception e){
						// Catches failures of the chooser and of body building alike, logging the
						// message and showing a centred toast.
						Log.i("", e.getMessage());
						final Toast toast = Toast.makeText(getActivity(), "error opening mail",Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

				}else{
					final Toast toast = Toast.makeText(getActivity(),AppResource.getValue("NOTE.AddNoteValidationTitle","Error") + "\n" + AppResource.getValue("NOTE.AddNoteValidationMessage","Please enter Note."),Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});

		llBtnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation in a custom dialog before removing the stored note.
				final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);
				final Button okDialog = (Button) dialog.findViewById(R.id.dialog_ok); 
				okDialog.setText(AppResource.getValue("FAVORITE.RemoveNoteOKButtonLabel", "Delete"));
				okDialog.requestFocus();
				final Button cancelDialog = (Button) dialog.findViewById(R.id.dialog_cancel);
				okDialog.setTextColor(theme.getHeaderBackColor());
				cancelDialog.setTextColor(theme.getHeaderBackColor());
				cancelDialog.setText(AppResource.getValue("FAVORITE.RemoveNoteCancelButtonLabel", "Cancel"));
				final TextView title = (TextView) dialog.findViewById(R.id.title);
				final TextView message = (TextView) dialog.findViewById(R.id.message);
				title.setText(AppResource.getValue("FAVORITE.RemoveNoteTitle", "Note Delete"));
				message.setText(AppResource.getValue("FAVORITE.RemoveNoteMessage", "Do you want delete this Note?"));
				okDialog.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Indicator selects the notes file to rewrite, matched in this order;
							// an Indicator outside these values leaves the files untouched.
							if(Indicator.equals("SS")){
								try {
									deleteProfileFromJson(profileKey,"SupplierScheduleNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if(Indicator.equals("MS")){
								try {
									deleteProfileFromJson(profileKey,"MemberScheduleNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if(Indicator.equals("SS")){
								try {
									deleteProfileFromJson(profileKey,"SupplierScheduleNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if(Indicator.equals("A")){
								try {
									deleteProfileFromJson(profileKey,"ActivityNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}  else if(Indicator.equals("P")){
								try {
									deleteProfileFromJson(profileKey,"PresentersNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if(Indicator.equals("E")){
								try {
									deleteProfileFromJson(profileKey,"ExhibitorsNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if(Indicator.equals("W")){
								try {
									deleteProfileFromJson(profileKey,"WinnersNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if(Indicator.equals("S")){
								try {
									deleteProfileFromJson(profileKey,"SponsersNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if(Indicator.equals("ag")){
								try {
									deleteProfileFromJson(profileKey,"AgendaNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if(Indicator.equals("AT")){
								try {
									deleteProfileFromJson(profileKey,"AttendeeNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							else if(Indicator.equalsIgnoreCase("PT")){
								try {
									deleteProfileFromJson(profileKey,"PresentationsNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Dismissal happens after deleteProfileFromJson, which has already
							// popped this fragment.
							if (dialog != null) {
								dialog.dismiss();
							}
						} catch (Exception e) {}
					}

					// The fileName parameter hides the field of the same name, so the fixed file
					// name chosen above is used; entries are matched on profileKey only, not on
					// eventKey.
					private void deleteProfileFromJson(String profileKey2,String fileName) {

						try {
							String filePath = getActivity().getFilesDir().toString() + "/" + eventKey;
							File file = new File(filePath,fileName+".json");

							StringBuilder buf=NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, fileName);

							JSONObject deletedProfileObj = new JSONObject();
							JSONArray jsonArray = new JSONArray();
							// If the file could not be read, buf is null and deletedProfileObj
							// stays empty.
							if(buf!=null){
								try {
									JSONObject notesFileObj = new JSONObject(buf.toString());
									JSONArray notesArray = notesFileObj.getJSONArray("Notes");
									if(notesArray.length()>0){
										for(int l=0;l<notesArray.length();l++){
											JSONObject noteObj = notesArray.getJSONObject(l);
											// Every entry whose profileKey differs is kept;
											// deleting P2 from [P1, P2, P3] keeps [P1, P3].
											if(noteObj.getString("profileKey").equals(profileKey2)){
											} else {
												jsonArray.put(noteObj);
												// Notes is put only once at least one entry
												// survives, so when every entry is removed the
												// object stays {} and the isNull check below deletes
												// the file.
												deletedProfileObj.put("Notes", jsonArray);
											}
										}
									}
								} catch (Exception e) {
									Log.i("", e.getMessage());
								}
							}
							try {
								// Only an existing file is rewritten; a missing one is not
								// created.
								if(file.exists()){
									FileOutputStream outputStream = new FileOutputStream(file);
									outputStream.write(deletedProfileObj.toString().getBytes());
									outputStream.close();
								}
								//if deletedProfileObj doesn't have any Notes remove file from event folder.
								if(deletedProfileObj.isNull("Notes")){
									file.delete();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Pops the fragment whether or not the file operations succeeded, since
						// all their exceptions are caught above.
						mainFragmentActivity.popFragments();
					}
				});
				cancelDialog.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
				dialog.show();
			}
		});

		// Runs once the listeners are wired, with HIDE_IMPLICIT_ONLY, which hides the keyboard
		// only if it was not shown explicitly.
		InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm1.hideSoftInputFromWindow(message.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
		// Header reads "Add Note" whether or not a stored note was loaded.
		mainFragmentActivity.setHeaderLabel("Add Note");
		rootLayout = (ViewGroup) NoteAddEditView
				.findViewById(R.id.rlRoot);
		// Attaches the keyboard listener that onPause and onDestroyView later remove.
		keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(),rootLayout);
		return NoteAddEditView;
	}
	
	/**
	 * Shows a notice about notes being lost if the app is removed; the note is written when this
	 * dialog closes rather than when it opens.
	 */
	private void displayNoteInfoDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.my_note_ingo_dialog);
        dialog.setCancelable(true);
        // Closing the dialog with back or an outside tap writes the note too, as the close image does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                saveNotes();
            }
        });
        final ImageView mClose = (ImageView) dialog.findViewById(R.id.imgCancel);
        final TextView txtHeader = (TextView) dialog.findViewById(R.id.txtHeader);
        final TextView txtDisc = (TextView) dialog.findViewById(R.id.txtDisc);
        // From Android N the one-argument fromHtml is deprecated, so the legacy mode flag is
        // passed; both branches render the same text with a superscript asterisk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtDisc.setText(Html.fromHtml("<sup>" + "*"
                    + "</sup><span> If this app is deleted, you cannot recover your notes. Email them to yourself to ensure that you have access to them.</span>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtDisc.setText(Html.fromHtml("<sup>" + "*"
                    + "</sup><span> If this app is deleted, you cannot recover your notes. Email them to yourself to ensure that you have access to them.</span>"));
        }

        AppCompatCheckBox chkDoNotShowAgain = (AppCompatCheckBox) dialog.findViewById(R.id.chkDoNotShowAgain);
        try{
            // Checking the box stores false through saveShowNoteInfoFlag and unchecking stores
            // true.
            chkDoNotShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        writeRegistrationData.saveShowNoteInfoFlag(getActivity(),false);
                    }else{
                        writeRegistrationData.saveShowNoteInfoFlag(getActivity(),true);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The note is written when the dialog is closed; the cancel listener above covers
				// back and an outside tap.
				saveNotes();
				// Dialog.dismiss does not invoke the cancel listener, so the close image writes
				// the note exactly once.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});


        // If the activity is finishing the dialog is never shown, so neither close path runs and
        // the note is not written.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }
	/**
	 * Builds one note object from the fields and the trimmed editor text and merges it into the
	 * notes file, newest first, then shows a confirmation.
	 */
	protected void saveNotes() {
		// An editor holding only whitespace is treated as empty and triggers the validation toast
		// instead of a write.
		if(message.getText().toString().trim().length() !=0){
			try{
				String filePath = getActivity().getFilesDir().toString() + "/" + eventKey;
				File file = new File(filePath,fileName+".json");
				JSONObject myobj = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				JSONObject noteObj = new JSONObject();
				noteObj.put("profileKey", profileKey);
				noteObj.put("eventKey", eventKey);
				noteObj.put("profileType", profileType);
				noteObj.put("fileName", fileName);
				
				// PT here writes PresentationDate and PresentationTime; E, W and AT replace null
				// fields with empty strings.
				if (Indicator.equals("MS")) {
					noteObj.put("ProfileName", subjectName);
					noteObj.put("activityDate", activityFormatedDate);
					noteObj.put("activityTime", activityStartTime_EndTime);
				}
				if (Indicator.equals("SS")) {
					noteObj.put("ProfileName", subjectName);
					noteObj.put("activityDate", activityFormatedDate);
					noteObj.put("activityTime", activityStartTime_EndTime);
				}
				if (Indicator.equals("A")) {
					noteObj.put("ProfileName", subjectName);
					noteObj.put("activityDate", activityFormatedDate);
					noteObj.put("activityTime", activityStartTime_EndTime);
				}
				if (Indicator.equals("PT")) {
					noteObj.put("ProfileName", subjectName);
					noteObj.put("PresentationDate", activityFormatedDate);
					noteObj.put("PresentationTime", activityStartTime_EndTime);
				}
				if (Indicator.equals("E")) {
					noteObj.put("ProfileName", subjectName);
					noteObj.put("exhibitorBooth", activityFormatedDate ==null?"":activityFormatedDate);
					noteObj.put("exhibitorContactPerson", activityStartTime_EndTime ==null?"":activityStartTime_EndTime);
					noteObj.put("exhibitorPhone", phone ==null?"":phone);
					noteObj.put("exhibitorEmail", email ==null?"":email);
				}
				if (Indicator.equals("W")) {
					noteObj.put("ProfileName", subjectName);
					noteObj.put("winnerCheeseCompany", activityFormatedDate ==null?"":activityFormatedDate);
					noteObj.put("winnerContactPerson", activityStartTime_EndTime == null?"":activityStartTime_EndTime);
					noteObj.put("winnerEmail", email == null?"":email);
				}
				if (Indicator.equals("S")) {
					noteObj.put("ProfileName", subjectName);
					noteObj.put("sponsorWebsite", activityStartTime_EndTime);
					noteObj.put("sponsorPhone", phone);
					noteObj.put("sponsorEmail", email);
				}
				if (Indicator.equals("P")) {
					noteObj.put("ProfileName", subjectName);
					noteObj.put("presenterWebsite", activityStartTime_EndTime);
					noteObj.put("presenterPhone", phone);
					noteObj.put("presenterEmail", email);
				}
				if (Indicator.equals("ag")) {
					noteObj.put("ProfileName", subjectName);
					noteObj.put("AgendaDate", activityFormatedDate);
				}
				
				if(Indicator.equals("AT")){
					noteObj.put("ProfileName", subjectName);
					noteObj.put("Title", activityFormatedDate == null ?"":activityFormatedDate);
					noteObj.put("Employer", activityStartTime_EndTime == null?"" : activityStartTime_EndTime);
					noteObj.put("Phone", phone == null?"" : phone);
					noteObj.put("Email", email == null?"" : email);
				}
				
				// activityIndicator and Note are written for every kind, after the kind-specific
				// keys.
				noteObj.put("activityIndicator", Indicator);
				noteObj.put("Note", message.getText().toString().trim());
				jsonArray.put(noteObj);
				myobj.put("Notes", jsonArray);
				// As in the email path, a missing file is created with just this note.
				if(!file.exists()) {
					FileOutputStream outputStream = new FileOutputStream(file );
					outputStream.write(myobj.toString().getBytes());
					outputStream.close();
				} else {
					StringBuilder buf=NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, fileName);
					try {
						JSONObject jsonObjAllNotes = new JSONObject(buf.toString());
						JSONArray jsonArrayExistingNotes = jsonObjAllNotes.getJSONArray("Notes");
						// Drops the previous entry for this profile and event and keeps the rest
						// after the new note, so each profile and event pair keeps one entry.
						for (int i = 0; i < jsonArrayExistingNotes.length(); i++) {

							JSONObject jsonObjNotes = jsonArrayExistingNotes.getJSONObject(i);
							if(jsonObjNotes.getString("profileKey").equals(profileKey) && jsonObjNotes.getString("eventKey").equals(eventKey) ) {
							} else {
								jsonArray.put(jsonObjNotes);
							}
						}
						try {
							FileOutputStream outputStream = new FileOutputStream(file );
							outputStream.write(new JSONObject().put("Notes", jsonArray).toString().getBytes());
							outputStream.close();
						} catch (Exception e) {
							Log.i("", e.getMessage());
						}
					} catch (Exception e) {
						Log.i("excep", e.getMessage());
					}
				}
			} catch (Exception e) {
				Log.i("", e.getMessage());
			}
			// Runs after the try, so the confirmation appears even when an exception was caught
			// and only logged.
			showCompleteDialog();
		}else{
			final Toast toast = Toast.makeText(getActivity(),AppResource.getValue("NOTE.AddNoteValidationTitle","Error") + "\n" + AppResource.getValue("NOTE.AddNoteValidationMessage","Please enter Note."),Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	/**
	 * Shows a brief confirmation dialog that closes itself.
	 */
	private void showCompleteDialog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cust_toast_layout);
		dialog.setCancelable(true);
		final ImageView mClose = (ImageView) dialog.findViewById(R.id.imgCancel);

		if (!getActivity().isFinishing()) {
			dialog.show();
		}
		// After 2000 ms the timer task dismisses the dialog and cancels the timer so its thread
		// ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				dialog.dismiss();
				timer.cancel();
			}
		}, 2000);
	}
	/**
	* display the dialog if notes not saved.
	*
	*/
	private void showTextChangeDialog() {

		// "Stay" sits on the dialog_ok button and only closes the dialog; "Leave" sits on
		// dialog_cancel and pops the fragment.
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try{
			// Transparent background on Dialog
			dialog.getWindow()
					.setBackgroundDrawableResource(android.R.color.transparent);
		}catch(Exception e){
			e.printStackTrace();
		}


		dialog.setContentView(R.layout.note_confirmation_dialog);
		dialog.setCancelable(true);
		final Button okDialog = (Button) dialog.findViewById(R.id.dialog_ok);
		okDialog.setText("Stay");
		okDialog.requestFocus();
		final Button cancelDialog = (Button) dialog.findViewById(R.id.dialog_cancel);
		cancelDialog.setText("Leave");
		cancelDialog.setVisibility(View.VISIBLE);
		final TextView title = (TextView) dialog.findViewById(R.id.title);
		final TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.VISIBLE);

		title.setText("Are you sure you want to leave?");
		message.setText("You will lose any unsaved notes.");
		cancelDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Pops first and then dismisses, so the unsaved text is discarded with the
				// fragment.
				mainFragmentActivity.popFragments();
				dialog.dismiss();
			}
		});

		okDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/*
	 * Checks whether the note was edited; if edited and not saved, shows a dialog.
	 * */
	public void canLeaveFragment(){
		// Example: a note loaded as "abc" and edited to "abcd" differs from preNote, so the prompt
		// appears; after Save, preNote is "abcd" and isNoteSaved is true, so leaving pops
		// directly.
		if(!preNote.equals(message.getText().toString())){
			textChange = true;
			isNoteSaved = false;
		}
		// Leaving pops straight away when nothing was edited or the last edit was saved.
		if(textChange && !isNoteSaved){
			showTextChangeDialog();
		}else{
			mainFragmentActivity.popFragments();
		}

	}

	@Override
	public void onStart() {

		super.onStart();

		// Looks the editor up again in the view and asks for the soft keyboard each time the
		// fragment starts.
		EditText message = (EditText) NoteAddEditView.findViewById(R.id.message);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(message, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Parameter names do not match their use: the first argument is printed as the name, the
	 * fourth under "Email:" and the fifth under "Phone:", matching the order callers pass them.
	 */
	protected static StringBuffer getBodyData(String activityFormatedDate,
			String detail, String extraDetail, String activityStartTime_EndTime, String email,
			String note, String typ) {
		StringBuffer localStringBuffer = new StringBuffer();
		// The name line is always present; the lines below depend on NetworkCheck.nullCheck
		// accepting each value.
		localStringBuffer.append("Name: " + activityFormatedDate);
		// The detail is labelled Title for AT, left out for W, and labelled Booth for any other
		// kind.
		if (NetworkCheck.nullCheck(detail)) {
			if (typ.equals("AT"))
				localStringBuffer.append("\nTitle: " + detail);
			else if(!typ.equals("W")){
				localStringBuffer.append("\nBooth: " + detail);
			}
			
		}
		// Extra detail is printed only for E, W, S, P, ag and AT, each with its own label; other
		// kinds drop it.
		if (NetworkCheck.nullCheck(extraDetail)) {
			if (typ.equals("E"))
				localStringBuffer.append("\nContact Person: " + extraDetail);
			if (typ.equals("W"))
				localStringBuffer.append("\nContact Person: " + extraDetail);
			if (typ.equals("S"))
				localStringBuffer.append("\nWebsite: " + extraDetail);
			if (typ.equals("P"))
				localStringBuffer.append("\nWebsite: " + extraDetail);
			if (typ.equals("ag"))
				localStringBuffer.append("\nAgendaDate: " + extraDetail);
			if (typ.equals("AT"))
				localStringBuffer.append("\nEmployer: " + extraDetail);
			
		}
		// Email and phone lines come after the kind-specific lines, in that order.
		if (NetworkCheck.nullCheck(activityStartTime_EndTime)) {
			localStringBuffer.append("\nEmail: " + activityStartTime_EndTime);
		}
		if (NetworkCheck.nullCheck(email)) {
			localStringBuffer.append("\nPhone: " + email);
		}
		// A blank line separates the header lines from the note text, which is always appended.
		localStringBuffer.append("\n\n" + note);
		return localStringBuffer;
	}

	/**
	 * Fills the editor with the stored note for this profile and event if the notes file exists;
	 * otherwise the editor is left as it is.
	 */
	public static void setPreViousNote(Context context, String eventKey,
			String fileName, String profileKey, EditText message2) {

		String filePath = context.getFilesDir().toString() + "/" + eventKey;
		File cachedFile = new File(filePath, fileName + ".json");
		if (cachedFile.exists()) {
			StringBuilder buf=NetworkCheck.getStringFromJsonFile(context, eventKey, fileName);
			try {
				JSONObject jsonObjAllNotes = new JSONObject(buf.toString());

				JSONArray jsonArrayExistingNotes = jsonObjAllNotes.getJSONArray("Notes");
				// Entries must match both profileKey and eventKey; the loop stops at the first
				// match, which saveNotes keeps at the front.
				for (int i = 0; i < jsonArrayExistingNotes.length(); i++) {
					JSONObject jsonObjNotes = jsonArrayExistingNotes.getJSONObject(i);
					if(jsonObjNotes.getString("profileKey").equals(profileKey) && jsonObjNotes.getString("eventKey").equals(eventKey) ) {
						String fNote = jsonObjNotes.getString("Note");
						message2.setText(jsonObjNotes.getString("Note").trim());
						// Sets the cursor only when the loaded note is not blank.
						if (message2.getText().toString().trim().length() > 0){
							message2.setSelection(message2.getText().toString()
									.trim().length() + 1);
						}
						break;
					}
				}
			} catch (Exception e) {
				// A file that cannot be parsed, or has no Notes array, leaves the editor empty and
				// only logs the message.
				Log.i("", e.getMessage());
			}
		}
	}
}
