/*
 * Runs an application-level sign-in screen. It prefills the form from stored login JSON and posts
 * the typed email and password to a validation endpoint through PostDataToServerTask. A valid
 * response with PasswordExpired or PasswordState equal to 1 replaces the form with a
 * change-password layout. Any other valid response, a successful change, or closing that layout
 * leads to executeCodeAfterServiceCall, which stores the user data, wipes the previous user's
 * event files and tables if a different email signed in, and starts the next activity. The host
 * must be an AppLevelLoginActivity, because the fragment casts getActivity() to it for toasts,
 * fragment pushes and finish.
 */
package com.pelnemex.eventapp.applogin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.apptask.PostDataToServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.CustomSplashActivity;
import com.pelnemex.eventapp.eventpediabetaModule.EventDownloadActivityNew;
import com.pelnemex.eventapp.eventpediabetaModule.EventListActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.signin.UserProfileConstants;
import com.pelnemex.eventapp.utils.AlertMessageDialog;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for application-level login with username and password
 */
public class AppLoginFragment extends Fragment {
    /**
     * The submit handler reads these inputs again, and so does executeCodeAfterServiceCall, so the
     * stored UserData holds whatever the fields contain when that method runs.
     */
    EditText ed_username, ed_password;
    /**
     * These are set only after a response with IsValid true. The change-password form shows them
     * as its fixed email and old password, and sends userName as the request UserName.
     */
    String userName, userPassword;
    /**
     * Holds the destination chosen at the end of executeCodeAfterServiceCall, just before the
     * activity is started.
     */
    Intent mainIntent;
    View loginView;
    /**
     * Mirrors the remember checkbox. It starts true, so if the user never touches the box, the
     * login JSON is still stored under the remember key.
     */
    boolean isChecked = true;
    Fragment fragment;
    /**
     * The container whose children setForGotpasswordData removes and replaces with the
     * change-password layout.
     */
    RelativeLayout linearLayout1;
    /**
     * The email captured at submit time. Both verification dialogs split and mask this value, so
     * it must be set before either dialog opens.
     */
    String emailAdds;
    /**
     * The key read from the first row of the Event table. It stays at its previous value, "" at
     * first, when the table has no rows, and it is sent as the eventkey extra.
     */
    String Ekey = "";

    /**
     * The last response with IsValid true. The change-password success path and the close icon
     * both pass it to executeCodeAfterServiceCall, so they continue with the profile data from the
     * original login.
     */
    JSONObject resultObj = new JSONObject();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public AppLoginFragment() {

    }

    /**
     * Inflates the login layout, prefills it, and connects the remember checkbox, submit, sign-up,
     * forgot-password and cancel controls. Nothing is sent until the submit button is pressed.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        loginView = inflater.inflate(R.layout.layout_applevel_login, container,
                false);
        fragment = this;
        linearLayout1 = (RelativeLayout) loginView
                .findViewById(R.id.linearLayout1);
        Button okButton = (Button) loginView.findViewById(R.id.ok);


        ed_username = (EditText) loginView.findViewById(R.id.ed_username);
        ed_password = (EditText) loginView.findViewById(R.id.ed_password);

        // The saved value is Gson JSON of UserData. When nothing is saved the call gives null and
        // the fields stay empty.
        String savedCipherData = writeRegistrationData.getAppLoginedSavedData(getActivity());
        UserData userData = null;
        if (savedCipherData != null) {
            Gson gson = new GsonBuilder().create();

            // Only the user name and password are copied back into the form. The other UserData
            // fields are ignored here.
            userData = gson.fromJson(savedCipherData, UserData.class);
            if (userData != null) {
                ed_username.setText(userData.getUserName());
                ed_password.setText(userData.getPass());
            }

        }

        CheckBox checkbox = (CheckBox)loginView.findViewById(R.id.togglerem);
        // The listener's parameter hides the field of the same name, so the field is set through
        // AppLoginFragment.this.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppLoginFragment.this.isChecked = isChecked;

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The checks run in order: empty email, then empty password, then connectivity.
                // Each failure shows one toast through the host and sends no request.
                if (TextUtils.isEmpty(ed_username.getText().toString())) {
                    ((AppLevelLoginActivity) getActivity()).showToast("Please enter Email id");
                } else if (TextUtils.isEmpty(ed_password.getText().toString())) {
                    ((AppLevelLoginActivity) getActivity()).showToast("Please enter password");
                } else {


                    boolean isConnectedWithNetwork = NetworkCheck.checkNetworkConnection(getActivity());
                    if (isConnectedWithNetwork) {
                        try {
                            JSONObject obj = new JSONObject();
                            // Keeps the email so the verification dialogs can show it masked
                            // later.
                            emailAdds = ed_username.getText().toString();
                            // For a plain login, the email is sent as both EmailAddress and
                            // UserName, and ApplicationKey and OldPassword are empty.
                            obj.put("ApplicationKey", "");
                            obj.put("EmailAddress", ed_username.getText().toString());
                            obj.put("UserName", ed_username.getText().toString());
                            obj.put("Password", ed_password.getText().toString());
                            obj.put("OldPassword", "");

                            // The response is handled in this listener when the task delivers it.
                            // Everything after a valid login starts from here.
                            new PostDataToServerTask(getActivity(), ApplicationClass.Applicaqtionvalidate, obj.toString(), new DataResponseListener() {
                                @Override
                                public void getResponseData(String response) {
                                    try {
                                        JSONObject resultObject = new JSONObject(response);
                                        Log.d("TAG", "getResponseData: ResultObject---0000--->"+resultObject);
                                        // On a valid login, the credentials and the response are
                                        // saved in fields, because the change-password path is
                                        // reached later through other listeners.
                                        if (resultObject.getBoolean("IsValid")) {
                                            userName = ed_username.getText().toString();
                                            userPassword = ed_password.getText().toString();
                                            resultObj = resultObject;
                                            // Either flag equal to 1 forces a password change
                                            // before continuing. For example, PasswordExpired 0
                                            // and PasswordState 1 opens the change form. A missing
                                            // key throws JSONException, which ends in the catch
                                            // below.
                                            if (resultObject.getInt("PasswordExpired") == 1 || resultObject.getInt("PasswordState") == 1) {
                                                setForGotpasswordData();
                                            } else {
                                                executeCodeAfterServiceCall(resultObj);
                                            }


                                        } else {
                                            Log.d("TAG", "getResponseData: ResultObject---111--->"+resultObject);
                                            // Status is compared without regard to case. Any other
                                            // invalid status shows the server's Message as a long
                                            // toast in the centre of the screen.
                                            if (resultObject.getString("Status").equalsIgnoreCase("VERIFICATION_NOT_DONE")){
                                                showVerificationDialog(resultObject.getString("Message"),resultObject.getString("UserProfileKEY"));
                                            }else {

                                                Toast msg = Toast.makeText(getActivity(),
                                                        resultObject.getString("Message"), Toast.LENGTH_LONG);
                                                msg.setGravity(Gravity.CENTER, 0, 0);
                                                msg.show();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // A response that cannot be parsed, or that lacks a key
                                        // read above, only prints a stack trace. The user sees no
                                        // message.
                                        e.printStackTrace();
                                    }


                                }
                            }).execute();
                        } catch (Exception e) {
                            // Failures while building the request body are printed, and no request
                            // is sent.
                            e.printStackTrace();
                        }
                    } else {
                        ((AppLevelLoginActivity) getActivity()).showToast("No network available");
                    }
                }

            }
        });

        TextView signup = (TextView) loginView.findViewById(R.id.register);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The registration fragment receives Profile=GlobalProfile as its argument and is
                // shown through the host's pushfragments.
                Bundle bundle = new Bundle();
                bundle.putString("Profile", "GlobalProfile");

                Fragment fragment = AppLeveluserRegister.newInstance();
                fragment.setArguments(bundle);
                ((AppLevelLoginActivity) getActivity()).pushfragments(fragment, true);

            }
        });
        TextView forgetPassword = (TextView) loginView.findViewById(R.id.forgot_password_text);

        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AppLevelLoginActivity) getActivity()).pushfragments(new AppuserForgotPassword(), true);


            }
        });
        ImageView cancel = (ImageView)loginView.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel icon only opens an Authorization notice. It does not leave the login
                // screen.
                showNoAttendeeDialog();

            }
        });

        return loginView;
    }

    /**
     * Returns the path of the first file in the current event's sponsor-splash folder, but only
     * when that event's Info.json enables the event-level sponsor splash. It returns null if
     * ApplicationClass.EventKey fails nullCheck, if getCustomSponsorsmap returns true, or if any
     * condition below fails. Example: EventKey E1 and access code A lead to
     * files/E1-sponsorsplash/A/ followed by the first listed name.
     */
    public String getsponsorsPagePath() {
        if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
            if (!((ApplicationClass) getActivity().getApplicationContext()).getCustomSponsorsmap(ApplicationClass.EventKey)) {
                Gson gson = new GsonBuilder().create();
                EventInfo eventInfo = null;
                File infosFile = new File(getActivity().getFilesDir().toString(), "/" + ApplicationClass.EventKey + "/" + "Info.json");
                // Any read or parse failure leaves eventInfo null, and the final check then
                // returns null.
                try (FileReader infosReader = new FileReader(infosFile)) {
                    eventInfo = gson.fromJson(infosReader, EventInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String rootPath = getActivity().getFilesDir().toString();
                String accessCode = NetworkCheck.getSponsorsImagePath(getActivity());
                // The folder name is the event key plus "-sponsorsplash", with a subfolder named
                // by the access code from NetworkCheck.getSponsorsImagePath.
                String imagesPath = rootPath + "/" + ApplicationClass.EventKey + "-sponsorsplash" + "/" + accessCode;
                final File directory = new File(imagesPath);
                String[] sponsorsPageImagePathPart = null;
                String sponsorsPageImagePath = null;
                if (directory.isDirectory()) {
                    // File.list gives no order guarantee, so "first" means the first entry the
                    // platform returns. A missing folder or a plain file leaves the array null.
                    sponsorsPageImagePathPart = directory.list();
                }
                if (sponsorsPageImagePathPart != null && sponsorsPageImagePathPart.length > 0) {
                    sponsorsPageImagePath = directory.getAbsolutePath() + "/" + sponsorsPageImagePathPart[0];
                }
                // All four conditions must hold. A parsed event with no settings, or with the
                // splash flag off, gives null even when an image exists.
                if (eventInfo != null && eventInfo.getSettings() != null && eventInfo.getSettings().isDisplayEventLevelSponsorSplash() && sponsorsPageImagePath != null) {
                    return sponsorsPageImagePath;

                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Empties one table. An SQLException is printed and swallowed, so the caller's later deletes
     * still run.
     */
    private void deleteDataForEvent(SQLiteDatabase database, String TableName) {
        try {
            database.execSQL("delete from " + TableName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method delete file at specified path.
     *
     * @param file specified with path.
     */
    private void deleteFolder(File file) {
        // Works depth first: children go before their folder, because File.delete does not remove
        // a directory that still has entries. Results of deleting child files are only logged.
        for (File child : file.listFiles()) {
            if (child.isDirectory())
                deleteFolder(child);
            else {
                boolean deleted = child.delete();
                Log.i("file delete------>", "" + child);
            }
        }

        // The folder itself is deleted last and is logged only when the delete succeeds.
        boolean deleted = file.delete();
        if (deleted)
            Log.i("file delete------>", "" + file);
    }

    /**
     * Shows a one-button Authorization notice. Its cancel button is hidden, and OK just dismisses
     * the dialog.
     */
    private void showNoAttendeeDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // Making the background transparent is best-effort. A failure is printed and the
            // dialog is still built and shown.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three dialogs in this class share the dialog_box layout. They differ only in their
        // texts and in which buttons are visible.
        dialog.setContentView(R.layout.dialog_box);

        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("OK");
        dialogButton.requestFocus();
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setVisibility(View.GONE);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.title);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.message);
        dialogTitle.setVisibility(View.VISIBLE);
        dialogTitle.setText("Authorization");
        String message = "This requires Authorization";
        dialogMessage.setText(message);

        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }

        });

        dialog.show();
    }

    /**
     * Tells the user that email verification is pending. Resend asks the server to send another
     * verification email for appUserProfileKey, and a successful reply leads to the send-mail
     * dialog.
     */
    private void showVerificationDialog(String message, final String appUserProfileKey) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);

        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Resend");
        dialogButton.requestFocus();
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setText("Cancel");
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.title);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.message);
        dialogTitle.setVisibility(View.VISIBLE);
        dialogTitle.setText("Message");
        final String[] emailParts = emailAdds.split("@");
        String Xstar = "";
        int length = emailParts[0].length();
        for (int i = 0; i < length; i++) {
            Xstar = Xstar + "x";
        }

        emailParts[0].substring(Math.max(0, length - 3));
        Xstar = Xstar + "@" + (emailParts.length > 1 ? emailParts[1] : "");


        dialogMessage.setText("You have not completed the email verification for your profile. " + "Please verify your email by logging into " + Xstar + " and confirm.  If you want to receive the verification email again, please click on Resend.");

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The request URL is the verification base URL with the profile key appended. The
                // send-mail dialog appears only if IsSuccess is true. A false value, or a reply
                // that cannot be parsed, produces no message.
                new GetDataFromServerTask(getActivity(), ApplicationClass.ApplicationUserVerificationURL+appUserProfileKey, true, new DataResponseListener() {
                    @Override
                    public void getResponseData(String response) {
                        try {
                            JSONObject responeObj = new JSONObject(response);
                            if (responeObj.getBoolean("IsSuccess")){
                                showSendMailDialog();
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }

                    }
                }).execute();
                // The dialog closes as soon as the request starts, without waiting for the reply.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Confirms that a verification email was sent, showing the same masked address. Only the Ok
     * button is visible.
     */
    private void showSendMailDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);

        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setText("Cancel");
        cancelButton.setVisibility(View.GONE);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.title);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.message);
        dialogTitle.setVisibility(View.VISIBLE);
        dialogTitle.setText("Message");
        // Uses the same masking as showVerificationDialog: one "x" per character of the local
        // part, with the part after the first "@" kept.
        final String[] emailParts = emailAdds.split("@");
        String Xstar = "";
        int length = emailParts[0].length();
        for (int i = 0; i < length; i++) {
            Xstar = Xstar + "x";
        }

        emailParts[0].substring(Math.max(0, length - 3));
        Xstar = Xstar + "@" + (emailParts.length > 1 ? emailParts[1] : "");


        dialogMessage.setText("We have send verification email to " + Xstar + ". Please check your inbox/spam folder for verification email.");

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Finishes a login. It builds UserData from the form fields and the response, clears stored
     * event data if a different user signed in, saves the login details, chooses the next activity
     * and finishes the host. Any exception, including a missing response key, is caught at the
     * end, and the user stays on this screen.
     */
    public void executeCodeAfterServiceCall(JSONObject resultJson) {
        try {
            // Reads eleven response keys. If any one is missing, JSONException jumps straight to
            // the outer catch, so nothing is saved and nothing is started.
            UserData userData = new UserData(ed_username.getText().toString(), ed_password.getText().toString(), resultJson.getString("UserProfileKEY"), resultJson.getBoolean("GDCompleted"),
                    resultJson.getString("Categories"), resultJson.getString("Company"), resultJson.getString("EmailAddress"),
                    resultJson.getString("FirstName"), resultJson.getString("LastName"), resultJson.getString("JobTitle"), resultJson.getString("ProfileImage"));
            String emailID = writeRegistrationData.getPreviousLoginUserEmailId(getActivity());
            if (!TextUtils.isEmpty(emailID) && emailID != null && !emailID.equalsIgnoreCase(resultJson.getString("EmailAddress"))) {
                // A different user logged in: clear the previous user's downloaded event data
                try {
                    // The new email is recorded before the wipe. Later exceptions in this block
                    // therefore do not repeat the wipe on the next login with the same email.
                    writeRegistrationData.savePreviousLoginUserEmailId(getActivity(), resultJson.getString("EmailAddress"));
                    SQLiteDatabase db;
                    String path;
                    // Downloaded event keys come from the "EventListArray" preferences set. A null
                    // set skips the file cleanup, but the table deletes below still run.
                    Set<String> GetEventKeySet = getActivity().getSharedPreferences("EventListArray", Context.MODE_PRIVATE)
                            .getStringSet("EventKeySet", null);
                    if (GetEventKeySet != null) {
                        for (String EventKey : GetEventKeySet) {
                            // Each event's folder sits directly under the app files directory. Its
                            // files and subfolders are removed, but the event folder itself is
                            // left in place. The event's download access code is dropped after
                            // each folder is cleaned, even if the cleanup failed.
                            path = getActivity().getApplicationContext().getFilesDir().toString() + "/" + EventKey + "";
                            File directory = new File(path);
                            try {
                                File[] files = directory.listFiles();
                                if (files != null) {
                                    for (File file2 : files) {
                                        if (file2.isDirectory()) {
                                            deleteFolder(file2);
                                        } else if (file2.isFile()) {
                                            file2.delete();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ApplicationClass.getInstance().removeEventDownloadAccessCode(EventKey);
                        }

                    }
                    try {
                        db = DatabaseManager.getInstance().openDatabase();
                        // The Event table is cleared with a direct execSQL, so an SQLException
                        // here skips every delete after it. The later tables go through
                        // deleteDataForEvent, which keeps going past a failing table.
                        db.execSQL("delete from Event");
                        deleteDataForEvent(db, "Activity_Favorite");
                        deleteDataForEvent(db, "Presenter_Favorite");
                        deleteDataForEvent(db, "Exbitors_Favorite");
                        deleteDataForEvent(db, "Sponsers_Favorite");
                        deleteDataForEvent(db, "Agenda_Favorite");
                        deleteDataForEvent(db, "Attendees_Contact");
                        deleteDataForEvent(db, "User_Visited");
                        deleteDataForEvent(db, "Attendees");
                        deleteDataForEvent(db, "Attendee_Setting");
                        deleteDataForEvent(db, "Attendee_DateTime");

                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }finally {
                        // Closing in finally pairs with the openDatabase above on every path.
                        DatabaseManager.getInstance().closeDatabase();
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    // Removes stored profile keys, the event key, and the client mappings for the
                    // old user. Failures are printed and the login continues.
                    writeRegistrationData.clearTempProfileKeys(getActivity());
                    writeRegistrationData.removeEventKeyForAppLogin(getActivity());
                    writeRegistrationData.clearClientMapping(getActivity());
                    writeRegistrationData.clearClientMemprofileKeyForEventlist(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Gson gson1 = new GsonBuilder().create();

            // The serialised UserData includes the password typed in the form, because the
            // constructor above takes the field text.
            String dataToBeSaved = gson1.toJson(userData);

            // A checked box stores the JSON under the remember key, and an unchecked box stores
            // null there. The next line stores the same JSON under the login-data key either way.
            if (isChecked){
                writeRegistrationData.saveRememberApplicationUserKey(getActivity(), dataToBeSaved);
            }else {
                writeRegistrationData.saveRememberApplicationUserKey(getActivity(), null);
            }


            writeRegistrationData.saveRememberAppLoginData(getActivity(), dataToBeSaved);

            writeRegistrationData.saveApplicationUserKey(getActivity(), resultJson.getString("UserProfileKEY"));
            // Covers a first login with nothing stored. When a different user signs in, the email
            // was already saved in the wipe branch above.
            if (emailID == null) {
                writeRegistrationData.savePreviousLoginUserEmailId(getActivity(), resultJson.getString("EmailAddress"));
            }

            writeRegistrationData.setGDCompleted(getActivity(), resultJson.getBoolean("GDCompleted"));

            // If an event key is set, the next screen depends on the local Event table. If not,
            // the user goes to the event list.
            if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                int count = 0;
                // This check query to check if there is event list in database
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                try {
                    // Only the first row's key is read. If the table is empty, Ekey keeps its
                    // prior value. An exception is swallowed and count stays at what was read,
                    // which is 0 if the query itself failed.
                    Cursor cursor = db.query("Event", new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
                    count = cursor.getCount();
                    cursor.moveToFirst();
                    if (count > 0) {
                        Ekey = cursor.getString(0);
                    }
                    ((ApplicationClass) getActivity().getApplication()).setCurrentEventKey(Ekey);
                    cursor.close();
                } catch (Exception e) {
                }
                DatabaseManager.getInstance().closeDatabase();
                // No stored events leads to the download screen. When events exist, a sponsor
                // splash path leads to the splash screen with eventkey and Path, and otherwise the
                // main container opens with eventkey.
                if (count == 0) {
                    mainIntent = new Intent(getActivity(), EventDownloadActivityNew.class);

                } else {
                    String sponsorspath = getsponsorsPagePath();
                    if (sponsorspath != null) {

                        mainIntent = new Intent(getActivity(), CustomSplashActivity.class);
                        mainIntent.putExtra("eventkey", Ekey);
                        mainIntent.putExtra("Path", sponsorspath);
                    } else {
                        mainIntent = new Intent(getActivity(), MainFragmentsContainerActivity.class).putExtra("eventkey", Ekey);
                    }
                }
            } else {
                mainIntent = new Intent(getActivity(), EventListActivity.class);
            }
            // Starting the next activity and then finishing the host keeps the login screen off
            // the back stack.
            getActivity().startActivity(mainIntent);
            ((AppLevelLoginActivity)getActivity()).finish();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Replaces the login form with the change password form.
     */
    private void setForGotpasswordData() {
        View forgotPasswordLayout;
        Button button;
        EditText oldPassWordEdit, newPassWordEdit, confirmNewPassWordEdit, emailEdit;
        TextView emailText, oldPasswordText, newPasswordTExt, confirmPassWordText;
        TextView passwordNotMatchTExt;

        TextView titleforgotpassText;

        LayoutInflater inflater = getLayoutInflater();

        // The change layout is inflated without a parent and replaces every child of the login
        // container, so the original form cannot be reached again on this screen.
        forgotPasswordLayout = inflater.inflate(R.layout.member_profile_change_password, null);
        linearLayout1.removeAllViews();
        linearLayout1.addView(forgotPasswordLayout);
        titleforgotpassText = (TextView) forgotPasswordLayout.findViewById(R.id.Title_signin);
        titleforgotpassText.setVisibility(View.GONE);
        oldPassWordEdit = (EditText) forgotPasswordLayout.findViewById(R.id.old_password_edittext);
        newPassWordEdit = (EditText) forgotPasswordLayout.findViewById(R.id.new_password_edittext);
        emailEdit = (EditText) forgotPasswordLayout.findViewById(R.id.email_edittext);
        emailText = (TextView) forgotPasswordLayout.findViewById(R.id.email_textview);
        oldPasswordText = (TextView) forgotPasswordLayout.findViewById(R.id.old_password_textview);
        newPasswordTExt = (TextView) forgotPasswordLayout.findViewById(R.id.new_password_textview);
        confirmPassWordText = (TextView) forgotPasswordLayout.findViewById(R.id.new_password_confirm_textview);
        button = (Button) forgotPasswordLayout.findViewById(R.id.Submit_Reset_Password);

        // Email and old password come from the validated login and are disabled, so the user types
        // only the new password and its confirmation.
        emailEdit.setText(userName);
        oldPassWordEdit.setText(userPassword);
        emailEdit.setEnabled(false);
        oldPassWordEdit.setEnabled(false);
        confirmNewPassWordEdit = (EditText) forgotPasswordLayout.findViewById(R.id.new_password_edittext_confirm);
        passwordNotMatchTExt = (TextView) forgotPasswordLayout.findViewById(R.id.new_password_confirm_password_not_match);
        String email = emailText.getText().toString();
        getEnterOldOrNewPaswword(oldPassWordEdit, newPassWordEdit, confirmNewPassWordEdit, passwordNotMatchTExt, emailEdit, email, forgotPasswordLayout);

    }

    /**
     * @param oldPsswordEditText        EditText
     * @param newPsswordEditText        EditText
     * @param newConfirmPsswordEditText EditText
     * @param textPasswordNotMatch      TextView
     * @param email_edittext            EditText
     * @param emailAddress              String
     * @param ptofileView               View
     */

    private void getEnterOldOrNewPaswword(final EditText oldPsswordEditText,
                                          final EditText newPsswordEditText, final EditText newConfirmPsswordEditText,
                                          final TextView textPasswordNotMatch, final EditText email_edittext, String emailAddress, View ptofileView) {

        // Reuses the layout's submit button and relabels it "Change".
        Button confirmButton = (Button) ptofileView.findViewById(R.id.Submit_Reset_Password);
        confirmButton.setText("Change");

        ImageView cross = (ImageView) ptofileView.findViewById(R.id.cancel_button);
        // The close icon skips the password change and continues the login with the saved
        // response, as if no change had been required.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeCodeAfterServiceCall(resultObj);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String oldPassword = oldPsswordEditText.getText().toString();
                String newPassword = newPsswordEditText.getText().toString();
                String confirmnewPassword = newConfirmPsswordEditText.getText().toString();
                String email = email_edittext.getText().toString();

                // If any field fails NetworkCheck.nullCheck, the "Please enter all fields" alert
                // appears and nothing is sent.
                if (!NetworkCheck.nullCheck(email) || !NetworkCheck.nullCheck(oldPassword) || !NetworkCheck.nullCheck(newPassword) || !NetworkCheck.nullCheck(confirmnewPassword)) {
                    AlertMessageDialog.showAlertDialoh(getActivity(), "Error", "Please enter all fields", "Ok", "");
                } else {

                    // If the new password and its confirmation differ, an alert appears and no
                    // request is sent.
                    if (!newPassword.equals(confirmnewPassword) || confirmnewPassword.length() > newPassword.length()) {
                        AlertMessageDialog.showAlertDialoh(getActivity(), "Error", "New password does not match with Confirm password", "Ok", "");
                    } else {
                        if (oldPassword.equals("") || newPassword.equals("") || confirmnewPassword.equals("")) {


                        } else if (newPassword.equals(confirmnewPassword)) {

                            boolean isConnectedWithNetwork = NetworkCheck.checkNetworkConnection(getActivity());

                            if (isConnectedWithNetwork) {
                                // UserName is the validated login name, not the text of the
                                // disabled field, and ApplicationKey is empty just as in the login
                                // request.
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject();
                                    obj.put("ApplicationKey", "");
                                    obj.put("UserName", userName);
                                    obj.put("Password", newPassword);
                                    obj.put("OldPassword", oldPassword);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // If IsSuccess is true, the login continues with the original
                                // response in resultObj. Otherwise the server's Message is shown
                                // as a short toast, and an unparsable reply is only printed.
                                new PostDataToServerTask(getActivity(), ApplicationClass.AppLevelChangePass, obj.toString(), new DataResponseListener() {
                                    @Override
                                    public void getResponseData(String response) {
                                        try {
                                            JSONObject resultObject = new JSONObject(response);
                                            Log.d("Result", response);
                                            if (resultObject.getBoolean("IsSuccess")) {
                                                executeCodeAfterServiceCall(resultObj);
                                            } else {
                                                Toast.makeText(getActivity(), resultObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }).execute();

                            } else {
                                Toast msg = Toast.makeText(getActivity(),
                                        "No network avalible", Toast.LENGTH_LONG);
                                msg.setGravity(Gravity.CENTER, 0, 0);
                                msg.show();
                            }

                        }
                    }
                }
            }

            // Builds a change-password body that uses the UserProfileConstants.UserName key. It
            // lowercases both passwords and the client key, and swallows any error, returning
            // whatever keys were set.
            private JSONObject getJsonObjectPasswordChange(String oldPassword, String newPassword, String email) {
                JSONObject json = new JSONObject();
                try {
                    json.put(UserProfileConstants.UserName, email);
                    json.put("Password", newPassword.toLowerCase());
                    json.put("ClientKEY", ApplicationClass.ClientKey.toLowerCase());
                    json.put("OldPassword", oldPassword.toLowerCase());
                } catch (Exception e) {
                }

                return json;
            }
        });
        // Hides the mismatch label once the new-password text equals the confirmation text. Only
        // the new-password field has this watcher, so edits made in the confirmation field do not
        // hide the label.
        newPsswordEditText.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable s) {

                    }

                    public void beforeTextChanged(CharSequence s,
                                                  int start, int count, int after) {

                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        if (s.toString().equals(newConfirmPsswordEditText.getText().toString())) {

                            textPasswordNotMatch.setVisibility(View.GONE);

                        }
                    }
                }
        );
        // Any non-empty text in the old-password field hides the mismatch label. This watcher is
        // added after the field has been filled and disabled.
        oldPsswordEditText.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable s) {

                    }

                    public void beforeTextChanged(CharSequence s,
                                                  int start, int count, int after) {

                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        if (s.toString().length() > 0) {
                            textPasswordNotMatch.setVisibility(View.GONE);

                        }
                    }
                }
        );
    }


}
