/*
 * onCreateView reads the host's arguments and wires exactly one save trigger: the login-wizard
 * interface, the match-making step interface, or its own Save button. Unless it is registering, it
 * also starts ProfileDownloadTask. Every save goes through saveProfile, which checks the fields,
 * copies Profile, overlays the typed values and hands the JSON to ProfileSaveTask; the outcome
 * reaches the caller through a SaveDone callback. Profile is the shared state: the download sets
 * it, an edit save needs it, and a successful save replaces it with the posted JSON minus the
 * password. After a successful registration isRegister turns false, so later saves edit the new
 * account.
 */
package com.pelnemex.eventapp.matchmaking;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.loginwizard.LoginWizardContainerActivity;
import com.pelnemex.eventapp.loginwizard.LoginWizardInterface;
import com.pelnemex.eventapp.loginwizard.LoginWizardTaskCompleteHandler;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.signin.UserProfileConstants;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The member's profile form (name, e-mail, title, employer, phone; a password when registering).
 * It runs in three places:
 * - the sign-up screen (argument dialogtype "Register"): a new account; its own Save button posts it
 *   and, on success, stores the account like a sign-in does and calls setResultBack(true);
 * - the login wizard (FromLoginWizard): the signed-in member's profile, loaded from
 *   Event/UserProfile and handed to the wizard (setProfile) for its settings step; the wizard's
 *   Next/Back save it through LoginWizardInterface;
 * - the match-making wizard (FromMatchMaking): the same, saved through
 *   MatchMakingStepIndicatorActionInterface.
 * Saving posts the profile JSON to MemberProfileinsert. Back in a wizard moves without saving.
 */
public class MatchMakingEditProfile extends Fragment {

    View editProfileView = null;
    EditText edFirstName, edLastName, edEmail, edTitle, edEmployer, edPhone, edPassword;
    Button btnSaveProfile;
    TextView txtTitle;
    /**
     * Profile is the last profile loaded or saved. It stays null until a download succeeds, and
     * while it is null saveProfile refuses to save in edit mode.
     */
    JSONObject Profile = null;
    boolean fromLoginWizard = false, fromMatchMaking = false, isRegister = false;
    String EventKey = null;
    Theme thm = null;

    public MatchMakingEditProfile() {
    }

    /** Gets the outcome of one save. */
    interface SaveDone {
        /**
         * This runs on the main thread. It is not called at all if the fragment has lost its
         * activity by the time the post returns.
         */
        void done(boolean isSuccess);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        editProfileView = inflater.inflate(R.layout.match_making_edit_profile, container, false);

        Bundle args = getArguments();
        if (args != null) {
            fromLoginWizard = args.getBoolean("FromLoginWizard", false);
            fromMatchMaking = args.getBoolean("FromMatchMaking", false);
            // equalsIgnoreCase returns false for a null argument, so when dialogtype is missing
            // the form opens in edit mode.
            isRegister = "Register".equalsIgnoreCase(args.getString("dialogtype"));
        }
        // Someone already signed in edits the stored profile, whatever the host asked.
        if (isRegister && NetworkCheck.nullCheck(getMemberKey())) {
            isRegister = false;
        }
        // If the application's current event key fails NetworkCheck.nullCheck, the static
        // ApplicationClass.EventKey is used instead. The key picks the theme and is put into the
        // saved JSON.
        EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        if (!NetworkCheck.nullCheck(EventKey)) {
            EventKey = ApplicationClass.EventKey;
        }
        thm = Theme.getInstance(getActivity(), EventKey);

        txtTitle = (TextView) editProfileView.findViewById(R.id.txtEditProfileTitle);
        edFirstName = (EditText) editProfileView.findViewById(R.id.edProfileFirstName);
        edLastName = (EditText) editProfileView.findViewById(R.id.edProfileLastName);
        edEmail = (EditText) editProfileView.findViewById(R.id.edProfileEmail);
        edTitle = (EditText) editProfileView.findViewById(R.id.edProfileTitle);
        edEmployer = (EditText) editProfileView.findViewById(R.id.edProfileEmployer);
        edPhone = (EditText) editProfileView.findViewById(R.id.edProfilePhone);
        edPassword = (EditText) editProfileView.findViewById(R.id.edProfilePassword);
        btnSaveProfile = (Button) editProfileView.findViewById(R.id.btnSaveProfile);

        txtTitle.setText(isRegister ? "Register" : "Edit Profile");
        edPassword.setVisibility(isRegister ? View.VISIBLE : View.GONE);
        // Any exception while applying the theme colour is caught and logged, so it does not stop
        // the form from being built.
        try {
            btnSaveProfile.setBackgroundColor(thm.getHeaderBackColor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The wizard path needs both the flag and the right activity type. The wizard's Next and
        // Back then call loginWizardInterface.save, so the form's own button is hidden.
        if (fromLoginWizard && getActivity() instanceof LoginWizardContainerActivity) {
            LoginWizardContainerActivity wizard = (LoginWizardContainerActivity) getActivity();
            wizard.txtLoginWizardTitle.setVisibility(View.VISIBLE);
            wizard.txtLoginWizardTitle.setText("Profile");
            wizard.llBtnLayout.setVisibility(View.VISIBLE);
            wizard.btnNext.setText("Next");
            wizard.setLoginWizardInterface(loginWizardInterface);
            btnSaveProfile.setVisibility(View.GONE);
        } else if (getActivity() instanceof MatchMakingContainerActivity) {
            ((MatchMakingContainerActivity) getActivity()).setStepIndicatorActionInterface(stepIndicatorActionInterface);
            btnSaveProfile.setVisibility(View.GONE);
        } else {
            btnSaveProfile.setVisibility(View.VISIBLE);
            btnSaveProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveProfile(new SaveDone() {
                        @Override
                        public void done(boolean isSuccess) {
                            // Only the sign-up activity receives a result; in any other host a
                            // successful save just ends here.
                            if (isSuccess && getActivity() instanceof SignUpSignInRegisterResetPasswordForgotPasswordActivty) {
                                ((SignUpSignInRegisterResetPasswordForgotPasswordActivty) getActivity()).setResultBack(true);
                            }
                        }
                    });
                }
            });
        }

        // A registration has no account to load yet, so the form starts empty and Profile stays
        // null.
        if (!isRegister) {
            new ProfileDownloadTask().execute();
        }
        return editProfileView;
    }

    /**
     * The member key for this client. The download URL and the edit-mode save JSON both use it.
     */
    String getMemberKey() {
        return writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
    }

    LoginWizardInterface loginWizardInterface = new LoginWizardInterface() {
        @Override
        public void save(final LoginWizardTaskCompleteHandler listener, final boolean previousBtn) {
            // Back reports completion straight away and posts nothing, so any typed changes are
            // dropped.
            if (previousBtn) {
                listener.taskComplete(true, true);
                return;
            }
            saveProfile(new SaveDone() {
                @Override
                public void done(boolean isSuccess) {
                    // On failure the listener is never called and the wizard stays on this step;
                    // saveProfile has already shown the reason.
                    if (isSuccess) {
                        listener.taskComplete(true, false);
                    }
                }
            });
        }
    };

    MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface = new MatchMakingStepIndicatorActionInterface() {
        @Override
        public void save(final MatchMakingAsyncTaskCompleteHandler handler, final boolean isBackPress) {
            // Follows the same rule as the login wizard: Back skips the save, and Next only
            // advances after a successful post.
            if (isBackPress) {
                handler.taskComplete(true, true);
                return;
            }
            saveProfile(new SaveDone() {
                @Override
                public void done(boolean isSuccess) {
                    if (isSuccess) {
                        handler.taskComplete(true, false);
                    }
                }
            });
        }
    };

    private void showMessage(String msg) {
        try {
            // Any exception while showing the toast is caught and only logged.
            Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillForm() {
        // Does nothing until a profile has been loaded or saved.
        if (Profile == null) {
            return;
        }
        edFirstName.setText(value(UserProfileConstants.FirstName));
        edLastName.setText(value(UserProfileConstants.LastName));
        edEmail.setText(value(UserProfileConstants.Email));
        edTitle.setText(value(UserProfileConstants.Title));
        edEmployer.setText(value(UserProfileConstants.Employer));
        edPhone.setText(value(UserProfileConstants.Phone));
    }

    private String value(String field) {
        // Missing fields become "". A JSON null also comes back from optString as the text "null",
        // so {"Title": null} shows an empty field rather than the word null.
        String v = Profile.optString(field, "");
        return v.equalsIgnoreCase("null") ? "" : v;
    }

    /**
     * Checks the form, builds the profile JSON from the loaded profile with the typed values, and
     * posts it. done gets false without a post when a required field is empty or there is no
     * network.
     */
    void saveProfile(SaveDone done) {
        String first = edFirstName.getText().toString().trim();
        String last = edLastName.getText().toString().trim();
        String email = edEmail.getText().toString().trim();
        // The password is not trimmed, unlike the other fields, so spaces are part of it.
        String password = edPassword.getText().toString();
        // Only first name, last name and e-mail are required, plus the password when registering.
        // Title, employer and phone may be empty.
        if (first.length() == 0 || last.length() == 0 || email.length() == 0 || (isRegister && password.length() == 0)) {
            showMessage("Please fill in first name, last name, e-mail" + (isRegister ? " and password." : "."));
            done.done(false);
            return;
        }
        if (!NetworkCheck.isValidEmail(email)) {
            showMessage("Please enter a valid e-mail address.");
            done.done(false);
            return;
        }
        if (!NetworkCheck.checkNetworkConnection(getActivity())) {
            showMessage("No network avalible");
            done.done(false);
            return;
        }
        // When editing, the post starts from the loaded profile. Without one, the save fails and
        // the download is retried instead of posting a profile built from the form alone.
        if (!isRegister && Profile == null) {
            showMessage("Your profile could not be loaded. Please try again.");
            new ProfileDownloadTask().execute();
            done.done(false);
            return;
        }
        try {
            // Copying through toString leaves Profile untouched until the server accepts the save.
            // Fields the form does not show pass through unchanged.
            JSONObject json = Profile != null ? new JSONObject(Profile.toString()) : new JSONObject();
            json.put(UserProfileConstants.FirstName, first);
            json.put(UserProfileConstants.LastName, last);
            json.put(UserProfileConstants.Email, email);
            json.put(UserProfileConstants.Title, edTitle.getText().toString().trim());
            json.put(UserProfileConstants.Employer, edEmployer.getText().toString().trim());
            json.put(UserProfileConstants.Phone, edPhone.getText().toString().trim());
            // The client key is lower-cased here, as in the download URL.
            json.put(UserProfileConstants.ClientKEY, ApplicationClass.ClientKey.toLowerCase());
            if (NetworkCheck.nullCheck(EventKey)) {
                json.put(UserProfileConstants.EventKey, EventKey);
            }
            // For a new account the e-mail doubles as the user name and the profile key is sent
            // empty. The new account's key comes back as PrimaryKey.
            if (isRegister) {
                json.put(UserProfileConstants.UserName, email);
                json.put(UserProfileConstants.Password, password);
                json.put(UserProfileConstants.UserProfileKEY, "");
            } else {
                json.put(UserProfileConstants.UserProfileKEY, getMemberKey());
                // An existing user name is kept even when the e-mail changes. For example, user
                // name "jdoe" with a new e-mail stays "jdoe"; the e-mail is used only when the
                // profile had no user name.
                if (!json.has(UserProfileConstants.UserName)) {
                    json.put(UserProfileConstants.UserName, email);
                }
            }
            // The e-mail and password travel with the task so that a successful registration can
            // be stored as the signed-in account.
            new ProfileSaveTask(json, email, password, done).execute();
        } catch (Exception e) {
            e.printStackTrace();
            done.done(false);
        }
    }

    /**
     * GETs Event/UserProfile for the signed-in member and fills the form from Profiles[0].
     */
    class ProfileDownloadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection conn = null;
            try {
                // The member key is appended to the URL without encoding.
                URL url = new URL(ApplicationClass.EventsUrl + "Event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase()
                        + "&UserProfileKEY=" + getMemberKey());
                Log.d("TAG", "MatchMakingEditProfile: url-->" + url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                conn.setUseCaches(false);
                conn.connect();
                // Any status other than 200 yields null, which onPostExecute reports as "could not
                // be loaded".
                if (conn.getResponseCode() != 200) {
                    return null;
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The fragment may have lost its activity while the request ran; in that case the UI
            // is not touched.
            if (getActivity() == null) {
                return;
            }
            if (TextUtils.isEmpty(result)) {
                showMessage("Your profile could not be loaded. Please try again.");
                return;
            }
            try {
                // Only the first profile is used. An empty array throws here, the exception is
                // caught, and Profile keeps its previous value.
                JSONArray profiles = new JSONObject(result).getJSONArray("Profiles");
                Profile = profiles.getJSONObject(0);
                fillForm();
                // The login wizard gets the loaded profile for its settings step.
                if (getActivity() instanceof LoginWizardContainerActivity) {
                    ((LoginWizardContainerActivity) getActivity()).setProfile(Profile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * POSTs the profile to MemberProfileinsert; success is IsSuccess true. A new registration is
     * then stored as the signed-in account for this client.
     */
    class ProfileSaveTask extends AsyncTask<Void, Void, String> {
        JSONObject json;
        String userName, password;
        SaveDone done;
        /**
         * pd stays null if creating the dialog failed; onPostExecute checks for that.
         */
        ProgressDialog pd = null;

        ProfileSaveTask(JSONObject json, String userName, String password, SaveDone done) {
            this.json = json;
            this.userName = userName;
            this.password = password;
            this.done = done;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // A non-cancellable dialog blocks further taps until the response arrives, which
                // prevents duplicate posts.
                pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
                pd.setMessage("Saving");
                pd.setCancelable(false);
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(ApplicationClass.MemberProfileinsert);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Content-Language", "en-US");
                conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                conn.setUseCaches(false);
                conn.connect();
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                // The body is written as UTF-8 bytes to match the JSON content type.
                wr.write(json.toString().getBytes("UTF-8"));
                wr.flush();
                wr.close();
                // A non-200 status yields null, which onPostExecute treats as a failed save.
                if (conn.getResponseCode() != 200) {
                    return null;
                }
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                rd.close();
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed before the activity check, so it never stays up after
                // the request ends.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no activity, done is not called and Profile is not updated.
            if (getActivity() == null) {
                return;
            }
            boolean isSuccess = false;
            String message = null;
            String primaryKey = null;
            try {
                if (result != null) {
                    JSONObject obj = new JSONObject(result);
                    // A save counts as successful only when IsSuccess is present and true. A null
                    // or unreadable body leaves it false.
                    isSuccess = obj.optBoolean("IsSuccess", false);
                    message = obj.optString("Message", null);
                    primaryKey = obj.optString("PrimaryKey", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isSuccess) {
                // The server's Message is shown when it has one. Otherwise the generic timeout
                // text covers network errors, non-200 responses and unparsable bodies alike.
                showMessage(NetworkCheck.nullCheck(message) ? message : "Connection timeout. Please try again.");
                done.done(false);
                return;
            }
            // The account is stored only when PrimaryKey came back. Without it, isRegister stays
            // true but the save is still reported as successful.
            if (isRegister && NetworkCheck.nullCheck(primaryKey)) {
                writeRegistrationData.saveClientMapping(getActivity(), ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(primaryKey, userName, password));
                writeRegistrationData.saveClientMemprofileKey(getActivity(), primaryKey, ApplicationClass.ClientKey, "");
                writeRegistrationData.saveClientMemprofileKeyForEventlist(getActivity(), primaryKey, ApplicationClass.ClientKey, "");
                isRegister = false;
            }
            try {
                // The password is removed before the JSON becomes Profile, so it is neither kept
                // by the form nor handed to the wizard.
                json.remove(UserProfileConstants.Password);
                Profile = json;
                if (getActivity() instanceof LoginWizardContainerActivity) {
                    ((LoginWizardContainerActivity) getActivity()).setProfile(Profile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // done is called last, after Profile and the wizard's copy are updated, so a caller
            // that moves on sees the saved values.
            done.done(true);
        }
    }
}
