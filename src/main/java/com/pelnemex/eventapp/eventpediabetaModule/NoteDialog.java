/*
 * Shows a dialog for writing, saving, emailing and deleting a text note attached to one profile of
 * an event, keeping notes as JSON files in a folder named by the event key under the app's files
 * directory. writeNoteJson builds the dialog, first calling setPreViousNote to load any stored
 * note with the same profileKey and eventKey into the text box, and then wires four buttons. Save
 * and Email both rebuild a {"Notes":[...]} document in which the new entry replaces older entries
 * with matching keys. Email also hands a body composed here or by getBodyData to a send chooser.
 * Delete drops every entry with the profileKey from a per-indicator file and removes that file
 * when no entry is left.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and keeps no instance state; each dialog's state lives in the final
 * locals that its listeners capture.
 */
public class NoteDialog {
	/**
	 * Indicator selects the profile kind and how dateString, timeFrag, phone and email are read:
	 * "A" is an activity date and time range, "E" an exhibitor booth and contact person, "S" and
	 * "P" a website in timeFrag, "ag" an agenda date, and "AT" a title and employer. fileName
	 * names the JSON file in the event folder, and noteImg switches between the added and grey
	 * note icons.
	 */
	public static void writeNoteJson(final Context context,
			final String profileKey, final String eventKey,
			final String profileType, final String fileName,
			final String subjectName, final String dateString,
			final String timeFrag, final String email, final String phone,final String Indicator,
			final ImageView noteImg) {
		// Labels come from AppResource.getValue, which is given the default text as its second
		// argument.
		final ApplicationResource AppResource = ApplicationResource
				.getInstance(context);
		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A failure to set the transparent window background is only printed, so the dialog still
		// opens.
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.setContentView(R.layout.notes_dialog);
		dialog.setCancelable(true);

		Button btn_yes = (Button) dialog.findViewById(R.id.save);
		btn_yes.setText(AppResource.getValue(
				"NOTE.SaveButtonLabel", "Save"));
		btn_yes.requestFocus();

		Button btn_email = (Button) dialog.findViewById(R.id.email);
		btn_email.setText(AppResource.getValue(
				"NOTE.EmailButtonLabel", "Email"));

		Button btn_no = (Button) dialog.findViewById(R.id.cancel);
		btn_no.setText(AppResource.getValue(
				"NOTE.CancelButtonLabel", "Cancel"));

		final TextView title = (TextView) dialog.findViewById(R.id.title);
		final TextView title1 = (TextView) dialog.findViewById(R.id.title1);
		final EditText message = (EditText) dialog.findViewById(R.id.message);
		message.setSingleLine(false);
		title1.setText(subjectName);

		// Must run before the delete button state is set below, because that step reads the text
		// this call may fill in.
		setPreViousNote(context, eventKey, fileName, profileKey, message);
		final Button btn_delete = (Button) dialog.findViewById(R.id.delete);
		btn_delete.setText("Delete");

		Theme thm = Theme.getInstance(context, eventKey);
		btn_yes.setTextColor(thm.getHeaderBackColor());
		btn_email.setTextColor(thm.getHeaderBackColor());
		btn_delete.setTextColor(thm.getHeaderBackColor());
		btn_no.setTextColor(thm.getHeaderBackColor());
		// Delete is only usable when a stored note was loaded into the box. setAlpha exists only
		// from API level 11, so older devices get the disabled state without the dimming.
		if (TextUtils.isEmpty(message.getText().toString())) {
			btn_delete.setClickable(false);
			btn_delete.setEnabled(false);
			if(Build.VERSION.SDK_INT>=11)
			btn_delete.setAlpha(0.5f);
		} else {
			btn_delete.setClickable(true);
			btn_delete.setEnabled(true);
			if(Build.VERSION.SDK_INT>=11)
			btn_delete.setAlpha(1.0f);
		}
		title.setText(profileType);
		// Puts the cursor after any loaded note, so typing continues from its end.
		message.setSelection(message.getText().length());
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		btn_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard before the dialog closes, so it does not stay on screen.
				inputManager.hideSoftInputFromWindow(message.getWindowToken(),
						0);
				// Blank or whitespace-only input is rejected with a toast, and the dialog stays
				// open.
				if (message.getText().toString().trim().length() != 0) {
					try {
						// The note file is <files dir>/<eventKey>/<fileName>.json. The folder is
						// not created here; if it is missing, the FileOutputStream constructor
						// throws and the outer catch only logs it.
						String path = context.getFilesDir().toString() + "/"
								+ eventKey;
						File file = new File(path, fileName + ".json");

						// The new entry goes first in mArray, and the merge branch appends the
						// older entries after it.
						JSONObject obj = new JSONObject();
						JSONArray mArray = new JSONArray();
						JSONObject mExpirationDetail = new JSONObject();
						mExpirationDetail.put("profileKey", profileKey);
						mExpirationDetail.put("eventKey", eventKey);
						mExpirationDetail.put("profileType", profileType);
						mExpirationDetail.put("fileName", fileName);
						// Each indicator adds its own field names. An unknown indicator stores
						// only the keys, the indicator and the note.
						if(Indicator.equals("A")){
						mExpirationDetail.put("ProfileName", subjectName);
						mExpirationDetail.put("activityDate", dateString);
						mExpirationDetail.put("activityTime", timeFrag);
						}
						if(Indicator.equals("E")){
							mExpirationDetail.put("ProfileName", subjectName);
							// Nulls become empty strings here because org.json's put removes the
							// key when given null, so these fields are always present for E and
							// AT.
							mExpirationDetail.put("exhibitorBooth", dateString==null? "":dateString);
							mExpirationDetail.put("exhibitorContactPerson", timeFrag==null ? "":timeFrag);
							mExpirationDetail.put("exhibitorPhone", phone== null ? "":phone);
							mExpirationDetail.put("exhibitorEmail", email==null ? "":email);
							}
						if(Indicator.equals("S")){
							mExpirationDetail.put("ProfileName", subjectName);
							mExpirationDetail.put("sponsorWebsite", timeFrag);
							mExpirationDetail.put("sponsorPhone", phone);
							mExpirationDetail.put("sponsorEmail", email);
							}
						if(Indicator.equals("P")){
							mExpirationDetail.put("ProfileName", subjectName);
							mExpirationDetail.put("presenterWebsite", timeFrag);
							mExpirationDetail.put("presenterPhone", phone);
							mExpirationDetail.put("presenterEmail", email);
							}
						if(Indicator.equals("ag")){
							mExpirationDetail.put("ProfileName", subjectName);
							mExpirationDetail.put("AgendaDate", dateString);
						}
						if(Indicator.equals("AT")){
							mExpirationDetail.put("ProfileName", subjectName);
							mExpirationDetail.put("Title", dateString==null? "":dateString);
							mExpirationDetail.put("Employer", timeFrag==null? "": timeFrag);
							mExpirationDetail.put("Phone", phone==null ? "":phone);
							mExpirationDetail.put("Email", email==null ? "":email);
						}
						mExpirationDetail.put("activityIndicator", Indicator);
						
						mExpirationDetail.put("Note", message.getText()
								.toString().trim());
						
						mArray.put(mExpirationDetail);
						obj.put("Notes", mArray);
						
						// A first note writes the one-entry document directly.
						if (!file.exists()) {
							FileOutputStream stream = new FileOutputStream(file);

							stream.write(obj.toString().getBytes());
							stream.close();
							
							final Toast toast = Toast.makeText(context,
									AppResource.getValue("NOTE.AddNoteSaveMessage", "Saved"), Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						else{

							// Otherwise the stored document is read and merged. If it cannot be
							// parsed, the inner catch logs it, the file stays unchanged and no
							// toast shows, yet the icon below still turns blue.
							StringBuilder sb = NetworkCheck
									.getStringFromJsonFile(context, eventKey,
											fileName);
							try {
								JSONObject object = new JSONObject(
										sb.toString());
								JSONArray array = object
										.getJSONArray("Notes");
								// keep the notes of every other profile/event alongside the new one
								for (int i = 0; i < array.length(); i++) {
									JSONObject obj1 = array.getJSONObject(i);
									// Example: stored entries for profiles p1 and p2 of this
									// event, saved again for p1, leave mArray as [new p1, old p2],
									// so at most one entry per profile and event survives a save.
									if (!obj1.getString("profileKey").equals(
											profileKey)
											|| !obj1.getString("eventKey")
													.equals(eventKey)) {
										mArray.put(obj1);
									}
								}
								try {

									FileOutputStream stream;

									// The file is rewritten whole rather than appended to, so
									// mArray must already hold every entry to keep.
									stream = new FileOutputStream(file);
									JSONObject obj1 = new JSONObject();
									obj1.put("Notes", mArray);
									stream.write(obj1.toString().getBytes());
									stream.close();
									
									final Toast toast = Toast.makeText(context,
											AppResource.getValue("NOTE.AddNoteSaveMessage", "Saved"), Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								} catch (Exception E) {
									Log.i("", E.getMessage());
								}
							} catch (Exception e) {
								Log.i("excep", e.getMessage());
							}
						}
						// Marks the note as present even when a merge step above failed, because
						// those failures are caught inside.
						noteImg.setImageResource(R.drawable.blue_notes_added);
					} catch (Exception E) {
						Log.i("", E.getMessage());
					}
					// The dialog closes after any save attempt with text, including one that
					// failed and was only logged.
					if (dialog != null)
						dialog.dismiss();
				} else {
					final Toast toast = Toast.makeText(
							context,
									AppResource.getValue(
											"NOTE.AddNoteValidationTitle", "Error") +
											"\n" +
									AppResource.getValue(
											"NOTE.AddNoteValidationMessage", "Please enter Note."),
							Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
				}
			}

		});

		btn_email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Email also needs text; empty input shows the same validation toast as Save.
				if (message.getText().toString().trim().length() != 0) {
					try {
						InputMethodManager inputManager = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(message.getWindowToken(), 0);
						
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setType("plain/text");
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectName
								+ "- Notes");
						String tmpBody = null;
						String formatedDate;
						// For activities the date is reformatted as weekday, month and day. The
						// first argument passed depends on whether dateString contains a dash.
						if(Indicator.equals("A")){
							if(dateString.contains("-")){
								
								formatedDate = NetworkCheck.getDateStringInStringFormat("-", dateString, "EEEE, MMMM dd");
								
							}else{
								formatedDate= NetworkCheck.getDateStringInStringFormat("+", dateString, "EEEE, MMMM dd");
								
							}
							// timeFrag is split on dashes: 9:00-10:00 gives Start Time 9:00 and
							// End Time 10:00. Without a dash, Times[1] throws, so the outer catch
							// shows the mail error toast and no note is saved.
							String[] Times = timeFrag.split("-");
							tmpBody =
									"Name: "+ subjectName +
									"\nDate: "+formatedDate +"\nStart Time: "
							+Times[0]+"\nEnd Time: "+Times[1]+"\n\n"+message.getText().toString();
							}
						if(Indicator.equals("E")){
							// The other indicators share getBodyData. S, P and ag pass empty
							// strings for values they have no label for. ag passes its date in the
							// timeFrag slot, so it prints as AgendaDate.
							tmpBody= getBodyData(subjectName, dateString, timeFrag, email, phone, message.getText().toString(),"E").toString();
							}
						if(Indicator.equals("S")){
							tmpBody= getBodyData(subjectName, "", timeFrag, email, phone, message.getText().toString(),"S").toString();
							}
						if(Indicator.equals("P")){
							tmpBody= getBodyData(subjectName, "", timeFrag, email, phone, message.getText().toString(),"P").toString();
							}
						if(Indicator.equals("ag")){
							tmpBody= getBodyData(subjectName, "", dateString, "", "", message.getText().toString(),"ag").toString();
							}
						if(Indicator.equals("AT")){
							tmpBody= getBodyData(subjectName, dateString, timeFrag, email, phone, message.getText().toString(),"AT").toString();
							}
						emailIntent.putExtra(Intent.EXTRA_TEXT,tmpBody );
						// A single empty recipient is passed, so no address is filled in.
						String[] to={""};
						emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
						// The chooser starts before the note is written, so the save below runs
						// whether or not the user goes on to send.
						context.startActivity(Intent.createChooser(emailIntent, ""));

							// Same merge-and-rewrite as Save, but without a toast, and failures
							// are only logged. Unlike Save, the E fields are not null-defaulted
							// here, so a null value leaves that key out.
							try {
								String path = context.getFilesDir().toString()
										+ "/" + eventKey;
								File file = new File(path, fileName + ".json");
								JSONObject obj = new JSONObject();
								JSONArray mArray = new JSONArray();
								JSONObject mExpirationDetail = new JSONObject();
								mExpirationDetail.put("profileKey", profileKey);
								mExpirationDetail.put("eventKey", eventKey);
								mExpirationDetail.put("profileType", profileType);
								mExpirationDetail.put("fileName", fileName);
								mExpirationDetail.put("activityIndicator", Indicator);
								if(Indicator.equals("A")){
								mExpirationDetail.put("ProfileName", subjectName);
								mExpirationDetail.put("activityDate", dateString);
								mExpirationDetail.put("activityTime", timeFrag);
								}
								if(Indicator.equals("E")){
									mExpirationDetail.put("ProfileName", subjectName);
									mExpirationDetail.put("exhibitorBooth", dateString);
									mExpirationDetail.put("exhibitorContactPerson", timeFrag);
									mExpirationDetail.put("exhibitorPhone", phone);
									mExpirationDetail.put("exhibitorEmail", email);
									}
								if(Indicator.equals("S")){
									mExpirationDetail.put("ProfileName", subjectName);
									mExpirationDetail.put("sponsorWebsite", timeFrag);
									mExpirationDetail.put("sponsorPhone", phone);
									mExpirationDetail.put("sponsorEmail", email);
									}
								if(Indicator.equals("P")){
									mExpirationDetail.put("ProfileName", subjectName);
									mExpirationDetail.put("presenterWebsite", timeFrag);
									mExpirationDetail.put("presenterPhone", phone);
									mExpirationDetail.put("presenterEmail", email);
									}
								if(Indicator.equals("ag")){
									mExpirationDetail.put("ProfileName", subjectName);
									mExpirationDetail.put("AgendaDate", dateString);
									
								}
								if(Indicator.equals("AT")){
									mExpirationDetail.put("ProfileName", subjectName);
									mExpirationDetail.put("Title", dateString==null? "":dateString);
									mExpirationDetail.put("Employer", timeFrag==null? "": timeFrag);
									mExpirationDetail.put("Phone", phone==null ? "":phone);
									mExpirationDetail.put("Email", email==null ? "":email);
								}
								
								mExpirationDetail.put("Note", message.getText()
										.toString().trim());
								mArray.put(mExpirationDetail);
								obj.put("Notes", mArray);

								if (!file.exists()) {
									FileOutputStream stream = new FileOutputStream(
											file);

									stream.write(obj.toString().getBytes());
									stream.close();
								} else {

									StringBuilder sb = NetworkCheck
											.getStringFromJsonFile(context,
													eventKey, fileName);
									try {
										JSONObject object = new JSONObject(
												sb.toString());
										JSONArray array = object
												.getJSONArray("Notes");
										for (int i = 0; i < array.length(); i++) {
											JSONObject obj1 = array
													.getJSONObject(i);
											if (!obj1.getString("profileKey")
													.equals(profileKey)
													|| !obj1.getString(
															"eventKey").equals(
															eventKey)) {
												mArray.put(obj1);
											}
										}
										try {

											FileOutputStream stream;

											stream = new FileOutputStream(file);
											JSONObject obj1 = new JSONObject();
											obj1.put("Notes", mArray);
											stream.write(obj1.toString()
													.getBytes());
											stream.close();
										} catch (Exception E) {
											Log.i("", E.getMessage());
										}
									} catch (Exception e) {
										Log.i("excep", e.getMessage());
									}

								}
							} catch (Exception E) {
								Log.i("", E.getMessage());
							}
							noteImg.setImageResource(R.drawable.blue_notes_added);
						
						
					} catch (Exception e) {
						// Reached when a step before the save block throws, such as building the
						// body or starting the chooser.
						Log.i("", e.getMessage());
						Toast toast = Toast.makeText(context,
								"error opening mail", Toast.LENGTH_LONG);

						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					if (dialog != null)
						dialog.dismiss();
					
				} else {
					final Toast toast = Toast.makeText(context,
							AppResource.getValue(
									"NOTE.AddNoteValidationTitle", "Error") +
									"\n" +
							AppResource.getValue(
									"NOTE.AddNoteValidationMessage", "Please enter Note."),
							Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
				}
			}

		});

		// Cancel discards the typed text and writes nothing.
		btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(message.getWindowToken(),
						0);
				if (dialog != null)
					dialog.dismiss();

			}
		});
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second dialog confirms the delete; only its OK button changes any file.
				final Dialog Confirmationdialog = new Dialog(context,
						R.style.ThemeDialogCustom);
				Confirmationdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Confirmationdialog.setContentView(R.layout.dialog_box);
				Confirmationdialog.setCancelable(true);

				Button btn_yes = (Button) Confirmationdialog
						.findViewById(R.id.dialog_ok);
				btn_yes.setText(AppResource.getValue(
						"FAVORITE.RemoveNoteOKButtonLabel",
						"Delete"));
				btn_yes.requestFocus();
				Button btn_no = (Button) Confirmationdialog
						.findViewById(R.id.dialog_cancel);
				btn_yes.setTextColor(thm.getHeaderBackColor());
				btn_no.setTextColor(thm.getHeaderBackColor());
				btn_no.setText(AppResource.getValue(
						"FAVORITE.RemoveNoteCancelButtonLabel", "Cancel"));

				TextView title = (TextView) Confirmationdialog
						.findViewById(R.id.title);
				TextView message = (TextView) Confirmationdialog
						.findViewById(R.id.message);

				title.setText(AppResource.getValue(
						"FAVORITE.RemoveNoteTitle",
						"Note Delete"));
				message.setText(AppResource.getValue(
						"FAVORITE.RemoveNoteMessage",
						"Do you want delete this Note?"));

				btn_yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Each indicator maps to a fixed notes file name in the event folder,
							// whatever fileName was passed in. An unknown indicator deletes
							// nothing but still greys the icon and closes both dialogs.
							if(Indicator.equals("A")){
							try {
								deleteProfileFromJson(profileKey,"ActivityNotes");
								} catch (Exception e) {
								e.printStackTrace();
								}
							}else if(Indicator.equals("P")){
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
							}else if(Indicator.equals("S")){
								try {
									deleteProfileFromJson(profileKey,"SponsersNotes");
									} catch (Exception e) {
									e.printStackTrace();
									}
							}
							else if(Indicator.equals("ag")){
								try {
									deleteProfileFromJson(profileKey,"AgendaNotes");
									} catch (Exception e) {
									e.printStackTrace();
									}
							}
							else if(Indicator.equals("AT")){
								try {
									deleteProfileFromJson(profileKey,"AttendeeNotes");
									} catch (Exception e) {
									e.printStackTrace();
									}
							}
							noteImg.setImageResource(R.drawable.grey_notes);
							if (Confirmationdialog != null)
								Confirmationdialog.dismiss();
							if (dialog != null)
								dialog.dismiss();
						} catch (Exception e) {

						}

					}

					// Rebuilds the Notes array from every entry whose profileKey differs from
					// proKey; the event key is not compared. Example: entries p1, p2, p1 with
					// proKey p1 leave [p2]. Notes is put on obj only when an entry is kept, so obj
					// stays empty when none is kept.
					private void deleteProfileFromJson(String proKey, String FileName) {
						JSONArray mArray = new JSONArray();
						StringBuilder sb;
						JSONObject obj = new JSONObject();
						try {
							String path = context.getFilesDir().toString() + "/"
									+ eventKey;
							File file = new File(path, FileName + ".json");
							sb = NetworkCheck.getStringFromJsonFile(context,
									eventKey, FileName);
							try {
								// A null read or a parse failure also leaves obj empty, which
								// leads to the file being written as {} and then deleted below.
								if (sb != null) {

									JSONObject object;
									object = new JSONObject(sb.toString());
									JSONArray array = object.getJSONArray("Notes");
									if (array.length() > 0) {
										for (int i = 0; i < array.length(); i++) {
											JSONObject obj1 = array.getJSONObject(i);
											if (!obj1.getString("profileKey").equals(
													proKey)) {
												mArray.put(obj1);

												obj.put("Notes", mArray);

											}
										}
									}

								}
							} catch (Exception E) {
								Log.i("", E.getMessage());
							}

							// Only an existing file is rewritten; a missing file is not created
							// here.
							if (file.exists()) {
								FileOutputStream stream = new FileOutputStream(file);

								stream.write(obj.toString().getBytes());
								stream.close();
							}
							// no notes left: remove the file
							if (obj.isNull("Notes"))
								file.delete();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				btn_no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Confirmationdialog != null)
							Confirmationdialog.dismiss();

					}
				});
				Confirmationdialog.show();
			}
		});
		dialog.show();
	}

	/**
	 * Builds the email body line by line: the name first, then the optional labelled lines, each
	 * added only when NetworkCheck.nullCheck accepts its value, then a blank line and the note.
	 * Example for E with booth 12 and contact C: "Name: N\nBooth: 12\nContact Person: C\n\n"
	 * followed by the note, plus Email and Phone lines when those are present.
	 */
	protected static StringBuffer getBodyData(String subjectName,
			String dateString, String timeFrag, String email, String phone,
			String msg,String type) {
		StringBuffer buff = new StringBuffer();		
		
		
			buff.append("Name: "+ subjectName);

		
		// dateString is labelled Title for AT and Booth for every other type.
		if(NetworkCheck.nullCheck(dateString)){
			if(type.equals("AT"))
				buff.append("\nTitle: "+ dateString);
			else
			buff.append("\nBooth: "+ dateString);
		}
		// Types other than E, S, P, ag and AT add no line for timeFrag.
		if(NetworkCheck.nullCheck(timeFrag)){
			if(type.equals("E")){
				buff.append("\nContact Person: "+ timeFrag);
			}
			if(type.equals("S")){
				buff.append("\nWebsite: "+ timeFrag);
			}
			if(type.equals("P")){
				buff.append("\nWebsite: "+ timeFrag);
				}
			if(type.equals("ag")){
				buff.append("\nAgendaDate: "+ timeFrag);
				}
			if(type.equals("AT"))
				buff.append("\nEmployer: "+ timeFrag);
		}
		if(NetworkCheck.nullCheck(email)){
			buff.append("\nEmail: "+ email);
		}
		if(NetworkCheck.nullCheck(phone)){
			buff.append("\nPhone: "+ phone);
		}
		
		buff.append("\n\n"+msg);
		return buff;
	}

	/**
	 * Fills message with the trimmed note of the first stored entry whose profileKey and eventKey
	 * both match, and puts the cursor at its end. The box is left as it was when the file is
	 * missing, cannot be parsed or holds no match.
	 */
	public static void setPreViousNote(Context context, String eventKey,
			String fileName, String proKey, EditText message) {
		String path = context.getFilesDir().toString() + "/" + eventKey;
		File file = new File(path, fileName + ".json");
		if (file.exists()) {
			StringBuilder sb = NetworkCheck.getStringFromJsonFile(context,
					eventKey, fileName);
			try {
				JSONObject object = new JSONObject(sb.toString());
				JSONArray array = object.getJSONArray("Notes");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					if (obj.getString("profileKey").equals(proKey)
							&& obj.getString("eventKey").equals(eventKey)) {
						obj.getString("Note");
						message.setText(obj.getString("Note").trim());
						if (message.getText().toString().trim().length() > 0)
							
							message.setSelection(message.getText().toString().trim().length());
						break;

					}
				}

			} catch (Exception e) {
				Log.i("", e.getMessage());
			}
		}
	}
}
