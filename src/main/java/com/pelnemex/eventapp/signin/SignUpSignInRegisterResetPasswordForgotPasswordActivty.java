/*
 * Hosts every account screen of the app inside one transparent, full-screen activity: sign-in,
 * forgot password, change password, and profile registration or editing. It swaps layouts with
 * setContentView rather than starting new activities. onCreate reads the launch extras and runs
 * JsonSettingsAndProfileDownloadTask, whose result either builds the sign-in form through
 * setLoginData or adds the MatchMakingEditProfile fragment through register. Signing in posts
 * credentials through AsynForMemberLogin, which stores keys via writeRegistrationData, sends
 * expired passwords to the change-password form, and starts SaveDataAfterLogin to cache the
 * profile, log in or create the Parse user, restart PubnubService and sync schedules. The tasks
 * share the activity's fields, notably EditMode, imag, UserProfileImage, isPhotoActivity and
 * reqestCode, and successful flows end in setResultBack.
 */
package com.pelnemex.eventapp.signin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationSettings;
import com.pelnemex.eventapp.eventpediabetaModule.EventListActivity;
import com.pelnemex.eventapp.eventpediabetaModule.GetGroupsForNotificationAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.ProgressWheel;
import com.pelnemex.eventapp.eventpediabetaModule.SingleEventDownloadAsynTask;
import com.pelnemex.eventapp.eventpediabetaModule.SyncSchedulesOnLogInAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.loginwizard.LoginWizardContainerActivity;
import com.pelnemex.eventapp.matchmaking.MatchMakingEditProfile;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.messagecenter.PubnubService;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.popup_dialog.ActionItem;
import com.pelnemex.eventapp.popup_dialog.QuickAction;
import com.pelnemex.eventapp.sendbird.preferenceManagers.User_Preference_Manager;
import com.pelnemex.eventapp.utils.AlertMessageDialog;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CropDialog;
import com.pelnemex.eventapp.utils.EmailValidator;
import com.pelnemex.eventapp.utils.FileUtils;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.imageDecoderListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.parse.CountCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity represent the SignUp, SignIn, Forgot Password and Edit Profile operations..
 * Here UI for all operation and user actions are handled.
 *
 */
public class SignUpSignInRegisterResetPasswordForgotPasswordActivty extends FragmentActivity {
    /**
     * Request code for the camera capture started in onCameraButtonClicked. onActivityResult tells
     * it apart from FILE_SELECT_CODE (0) and from the codes 111, 21 and 22, which come back from
     * other screens.
     */
    static final int CAMERA_PIC_REQUEST = 2;
    static final int FILE_SELECT_CODE = 0;
    /**
     * Static handle to the live instance, set in onCreate. onDestroy clears it only while it still
     * points at that same instance, so destroying an older instance leaves a newer one's reference
     * in place.
     */
    public static SignUpSignInRegisterResetPasswordForgotPasswordActivty mSignActivity = null;
    ProgressWheel ImageDownloadProgrssBar;
    private Context context;
    LinearLayout fragment_container, llProgressWheel;
    ImageView profile_image = null;
    /**
     * memberProfileImageKey receives the server's "FilePath" after a successful image upload.
     * menuType comes from the launch extras and is passed on unchanged by setResultBack.
     */
    String memberProfileImageKey = "", menuType = "";
    ApplicationResource AppResource = null;
    /**
     * EditMode is switched on when an existing profile is downloaded or found in saved
     * credentials. AsynForMemberRegistration reads it to decide whether to update the Parse user
     * and how to finish.
     */
    boolean BackResult = false, EditMode = false;
    /**
     * Request code given by the caller. The value 111 selects the after-sign-in path in
     * setResultBack. Any other value is also used as the result code returned to the caller.
     */
    int reqestCode = 0;
    /**
     * PNG bytes of the last cropped profile picture, filled by ImageLoader. When a profile is
     * saved in edit mode, they are uploaded as the Parse profile picture and thumbnail.
     */
    byte[] imag = null;
    ApplicationSettings AppSetting = null;
    /**
     * When true, the screen does not finish right after a valid sign-in. It waits for the Parse
     * login or sign-up callbacks in SaveDataAfterLogin or GetParseImageFile, which then call
     * setResultBack.
     */
    boolean isPhotoActivity = false;
    JSONObject Profile = null;
    String AccessCode = null, EventKey = null;
    /**
     * Read from the extras. When set, both the back key and the sign-in cancel button refuse to
     * close the screen and show "This requires authorization." instead.
     */
    boolean isSinglebrandedWithAuthReq = false;
    /**
     * Set when the login response carries a "ThirdPartyResult" object. GetParseImageFile reads it
     * when choosing how to set the new Parse user's password.
     */
    boolean isThirdParty = false;
    /**
     * Read from the extras. When set, the sign-in cancel button calls finish before running its
     * authorization checks.
     */
    boolean isCloseScreen = false;

    /**
     * Back is refused in two cases: a single-branded app that needs authorization, or app settings
     * that require registration. In either case a toast is shown and the activity stays open.
     */
    @Override
    public void onBackPressed() {

        if (isSinglebrandedWithAuthReq) {
            showMessage("This requires authorization.");
            return;
        } else if (AppSetting != null) {
            if (AppSetting.isIsRegistrationRequired()) {
                showMessage("This requires authorization.");
                return;
            }
        }
        // A pending SingleEventDownloadAsynTask stored as the after-sign-in action is dropped,
        // together with EventListActivity's task reference, so nothing waits on a sign-in that
        // will not happen.
        if (ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask) {
            ApplicationClass.aftersignInIntent = null;
            EventListActivity.setAsyntaskNull();
        }
        hideKeyboard();
        finish();
    }

    /**
     * Hides the soft keyboard using the window token of the view that has focus. With no focused
     * view it does nothing, and any exception is swallowed.
     */
    private void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the fragment container that holds the profile editor. It can be called from outside
     * through mSignActivity.
     */
    public void setVisibilityOff() {
        fragment_container.setVisibility(View.GONE);
    }

    /**
     * Sets up the dialog-style window, finds the progress views, loads settings and string
     * resources, reads the launch extras, and starts the first download when the network is
     * available.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why it comes right after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the inflated layout appear as an overlay on top
        // of the calling screen.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.sign_in_dialog);
        mSignActivity = this;
        context = this;
        ImageDownloadProgrssBar = (ProgressWheel) findViewById(R.id.Imagedownoad_progressBar);
        // The wheel spins while JsonSettingsAndProfileDownloadTask runs. register hides it once
        // the profile fragment is added.
        ImageDownloadProgrssBar.spin();
        fragment_container = (LinearLayout) findViewById(R.id.fragment_container);
        llProgressWheel = (LinearLayout) findViewById(R.id.llProgressWheel);
        AppSetting = ApplicationSettings.getAppSetting(getApplicationContext());
        AppResource = ApplicationResource.getInstance(this);
        // Stretches the window to full screen, because the dialog-style window would otherwise
        // wrap its content.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        Bundle b = getIntent().getExtras();
        try {
            menuType = b.getString("menuType");
            if (getIntent().getExtras().containsKey("isSinglebrandedWithAuthReq")) {
                isSinglebrandedWithAuthReq = b.getBoolean("isSinglebrandedWithAuthReq");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "dialogtype" becomes the task's Type. "Register" and "EditModeProfile" open the profile
        // editor and "Signin" opens the sign-in form. Any other value downloads the settings but
        // shows nothing.
        String status = b.getString("dialogtype");
        String cfrom = b.getString("from");
        // Bundle.getBoolean and getInt return false and 0 for missing keys. So without extras the
        // screen is not a photo flow and reqestCode is 0, which is returned as the result code.
        isPhotoActivity = b.getBoolean("isPhotoActivity");
        reqestCode = b.getInt("reqestCode");
        try {
            AccessCode = b.getString("AccessCode");
        } catch (Exception ignored) {
        }

        try {
            isCloseScreen = b.getBoolean("isCloseScreen");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here both connectivity checks must pass. The sign-in button accepts either one.
        boolean isInternetPresent = NetworkCheck.checkNetworkConnection(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this);
        boolean internet2 = NetworkCheck.checkNetworkConnectionWithWifi(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this);
        if (isInternetPresent && internet2) {
            new JsonSettingsAndProfileDownloadTask(status, cfrom).execute();
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
        }

    }

    /**
     * Replaces the screen with the change-password form. It fills the labels from the settings
     * JSON and pre-fills the user name and current password from saved credentials. isFromLogin
     * and the raw settings string are kept so cancel and success can rebuild the sign-in form.
     */
    private void setForGotpasswordData(String settings, boolean isFromLogin) {

        setContentView(getLayoutInflater().inflate(R.layout.member_profile_change_password, null));
        JSONObject Jsonobj;
        JSONObject JObj = null;

        try {
            Jsonobj = new JSONObject(settings);
            // The string may be the combined profile response or the bare settings object. For
            // example, {"Profiles":[...],"Settings":{...}} yields the inner Settings object, and
            // {"UserNameLabel":"Email",...} is used whole. If parsing fails, JObj stays null.
            if (NetworkCheck.nullCheckWithField(Jsonobj, "Profiles")) {
                JObj = Jsonobj.getJSONObject("Settings");
            } else {
                JObj = new JSONObject(settings);
            }
        } catch (Exception e) {
        }

        // The heading view is hidden here, so the text set later on it does not show.
        TextView tt = (TextView) findViewById(com.pelnemex.eventapp.R.id.Title_signin);
        tt.setVisibility(View.GONE);
        final EditText old_password_edittext = (EditText) findViewById(R.id.old_password_edittext);
        final EditText new_password_edittext = (EditText) findViewById(R.id.new_password_edittext);
        final EditText Email_edittext = (EditText) findViewById(R.id.email_edittext);

        TextView Email_textview = (TextView) findViewById(R.id.email_textview);
        TextView old_password_textview = (TextView) findViewById(R.id.old_password_textview);
        TextView new_password_textview = (TextView) findViewById(R.id.new_password_textview);
        TextView new_password_confirm_textview = (TextView) findViewById(R.id.new_password_confirm_textview);
        Button okBtn = (Button) findViewById(R.id.Submit_Reset_Password);

        try {
            // Stores the server's e-mail regex in a static field of EmailValidator, so every later
            // validation in the app uses this pattern.
            EmailValidator.EmailPatternPstring = JObj.getString("EmailValidationRegEx");

            // Each label line throws if its key is missing or JObj is null. The exception skips
            // the remaining labels, which keep their layout text.
            tt.setText(JObj.getString("ChangePasswordPageHeading"));
            Email_textview.setText(JObj.getString("UserNameLabel"));
            old_password_textview.setText(JObj.getString("CPOldPasswordLabel"));
            new_password_textview.setText(JObj.getString("CPNewPasswordLabel"));
            new_password_confirm_textview.setText(JObj.getString("CPConfirmNewPasswordLabel"));
            okBtn.setText(JObj.getString("CPOKButtonLabel"));
        } catch (Exception e) {
        }
        try {
            // Credentials saved for this client key pre-fill the user name and the current
            // password. They are present only if "remember me" was checked at a past sign-in.
            if (!TextUtils.isEmpty(ApplicationClass.ClientKey)) {
                ClientAuth ClientObj = writeRegistrationData.getClientUSER_PASS(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey);
                if (ClientObj != null) {
                    Email_edittext.setText(ClientObj.getUsername());
                    old_password_edittext.setText(ClientObj.getPassword());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final EditText new_password_edittext_confirm = (EditText) findViewById(R.id.new_password_edittext_confirm);
        final TextView passoword_notmatch = (TextView) findViewById(R.id.new_password_confirm_password_not_match);

        // The user-name label text is passed on so ResetPasswordTask can name the field in its
        // "does not match" message.
        getEnterOldOrNewPaswword(old_password_edittext, new_password_edittext, new_password_edittext_confirm, passoword_notmatch, Email_edittext, Email_textview.getText().toString(), isFromLogin, settings);

    }

    /**
     * Wires the change-password form: cancel, the OK button that validates and posts the change,
     * and watchers that hide the mismatch label. Res is the settings JSON used to rebuild the
     * sign-in form.
     */
    private void getEnterOldOrNewPaswword(final EditText oldPsswordEditText, final EditText newPsswordEditText, final EditText newConfirmPsswordEditText, final TextView textPasswordNotMatch, final EditText email_edittext, final String UserNamelbl, final boolean isFromLogin, final String Res) {

        Button okButtonForResetPassword = (Button) findViewById(R.id.Submit_Reset_Password);
        ImageView cancelButtonForResetPassword = (ImageView) findViewById(R.id.cancel_button);
        cancelButtonForResetPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // When reached from sign-in, a task instance is built but never executed; it only
                // hosts setLoginData to redraw the sign-in form. Otherwise the profile screen is
                // reopened, in Register mode when no member profile key is saved (empty string)
                // and in edit mode when one is.
                if (isFromLogin) {
                    JsonSettingsAndProfileDownloadTask setting_Obj = new JsonSettingsAndProfileDownloadTask("", "");
                    setting_Obj.setLoginData(Res);
                } else {
                    String Key = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey);
                    if (Key.equals("")) {
                        new JsonSettingsAndProfileDownloadTask("Register", "changePassword").execute();

                    } else {
                        new JsonSettingsAndProfileDownloadTask("EditModeProfile", "changePassword").execute();
                    }
                }
            }
        });

        okButtonForResetPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // All three passwords are lowercased before they are compared and sent. For
                // example, "Abc1" and "abc1" count as matching, and the server receives "abc1".
                String oldpassword = oldPsswordEditText.getText().toString().toLowerCase();
                String newpassword = newPsswordEditText.getText().toString().toLowerCase();
                String confirmpassword = newConfirmPsswordEditText.getText().toString().toLowerCase();
                String email = email_edittext.getText().toString();

                // Each of the four fields must pass nullCheck; otherwise "Please enter all fields"
                // is shown. The mismatch alert applies only once all fields are filled.
                if (NetworkCheck.nullCheck(email) && NetworkCheck.nullCheck(oldpassword) && NetworkCheck.nullCheck(newpassword) && NetworkCheck.nullCheck(confirmpassword)) {
                    if (newpassword.equals(confirmpassword) && confirmpassword.length() <= newpassword.length()) {
                        if (!oldpassword.equals("") && !newpassword.equals("") && !confirmpassword.equals("")) {
                            if (newpassword.equals(confirmpassword)) {
                                boolean isInternetPresent = NetworkCheck.checkNetworkConnection(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this);
                                boolean internet2 = NetworkCheck.checkNetworkConnectionWithWifi(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this);
                                if (isInternetPresent && internet2) {
                                    // The request body is built from the lowercased values and
                                    // posted to the Password/Change endpoint under
                                    // ApplicationClass.EventsUrl.
                                    JSONObject jsonPasswordForgorsonObject = getJsonObjectPasswordChange(oldpassword, newpassword, email);
                                    new ResetPasswordTask(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, UserNamelbl, isFromLogin, Res).execute(ApplicationClass.EventsUrl + "event/UserProfile/Password/Change", jsonPasswordForgorsonObject.toString());
                                } else {
                                    Toast toast = Toast.makeText(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        }
                    } else {
                        AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", "New password does not match with Confirm password", "Ok", EventKey);


                    }
                } else {
                    AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", "Please enter all fields", "Ok", EventKey);

                }

            }

            // Request body fields: the user name under UserProfileConstants.UserName, the new and
            // old passwords, and the client key lowercased. A failed put is ignored, and the
            // object is returned with whatever was added.
            private JSONObject getJsonObjectPasswordChange(String oldpassword, String newpassword, String email) {
                JSONObject jsonChange = new JSONObject();
                try {
                    jsonChange.put(UserProfileConstants.UserName, email);
                    jsonChange.put("Password", newpassword.toLowerCase());
                    jsonChange.put("ClientKEY", ApplicationClass.ClientKey.toLowerCase());
                    jsonChange.put("OldPassword", oldpassword.toLowerCase());
                } catch (Exception e) {
                }
                return jsonChange;
            }
        });

        // The watchers on the new and old password fields only hide the mismatch label. The
        // new-password watcher hides it once the text equals the confirm field, and the
        // old-password watcher hides it as soon as any text is typed.
        newPsswordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                String newpassword = cs.toString();
                String confirmpassword = newConfirmPsswordEditText.getText().toString();
                if (newpassword.equals(confirmpassword)) {
                    textPasswordNotMatch.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

        });
        oldPsswordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                if (cs.toString().length() > 0) {
                    textPasswordNotMatch.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start,
                                          int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable arg0) {
            }

        });
    }

    /**
     * Opens a chooser for any openable content of any MIME type, with result code
     * FILE_SELECT_CODE. If no app can handle the request, the ActivityNotFoundException is
     * swallowed and nothing happens.
     */
    public void onGalleryButtonClicked() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(i, "Select a File"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {

        }
    }

    /**
     * Request code 1 expects three camera-related grants and 2 expects two gallery grants. When
     * all are granted, the matching picker is opened again. An empty result, such as a cancelled
     * permission dialog, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // camera permissions
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED
                            && grantResults[2] == PackageManager.PERMISSION_GRANTED)
                        onCameraButtonClicked();
                    else
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            }
            // gallery permissions
            case 2: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                        onGalleryButtonClicked();
                    else
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            }
        }
    }

    /**
     * Deletes the old cached "pickImageResult.jpeg" from the external cache, so a fresh capture is
     * not confused with an earlier one. The camera is then started with the output Uri from
     * FileUtils when there is one.
     */
    public void onCameraButtonClicked() {
        File dir = this.getExternalCacheDir();
        if (dir != null) {
            File root = new File(dir.getPath(), "pickImageResult.jpeg");
            if (root.exists())
                root.delete();
        }
        Uri outputFileUri = FileUtils.getCaptureImageOutputUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (outputFileUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        }
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    /**
     * UserProfileImage holds the file path of the picked image. ImageLoader sets it,
     * AsynForMemberRegistration reads it to upload the file, and it is cleared after a successful
     * upload so the same file is not sent again.
     */
    public String getUserProfileImage() {
        return UserProfileImage;
    }

    public void setUserProfileImage(String userProfileImage) {
        UserProfileImage = userProfileImage;
    }

    public String UserProfileImage = null;

    /**
     * Resolves a Uri to a file path. A content Uri is resolved by querying MediaStore's DATA
     * column and reading the first row; a file Uri returns its path. Any other scheme, an empty
     * cursor or a failed query returns null. ImageLoader uses it only before KitKat.
     */
    public String getPath(Context context, Uri uri) {
        Cursor cursor = null;

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {

            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Gallery and camera results both go to CropDialog, which reports back through imageCroper.
     * The codes 111, 21 and 22 act only when the result code equals the request code, as in
     * setResult(21, data) from the wizard.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {
                    Uri outputFileUri = FileUtils.getPickImageResultUri(data);
                    if (outputFileUri != null) {
                        CropDialog cropDialog = new CropDialog(this, outputFileUri, imageCroper);
                        cropDialog.showCropper();
                    }
                }
                break;
            case CAMERA_PIC_REQUEST:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri outputFileUri = FileUtils.getPickImageResultUri(data);
                        if (outputFileUri != null) {
                            CropDialog cropDialog = new CropDialog(this, outputFileUri, imageCroper);
                            cropDialog.showCropper();
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 111:
                if (resultCode == 111) {
                    // ApplicationClass.aftersignInIntent is a shared field that can also hold a
                    // SingleEventDownloadAsynTask (see the instanceof checks). Here it is cast to
                    // Intent and started once the login wizard finishes with code 111.
                    startActivity((Intent) ApplicationClass.aftersignInIntent);
                    finish();
                }
                break;
            case 21:
                if (resultCode == 21) {
                    // Codes 21 and 22 are passed to this screen's caller with the same data, then
                    // the screen closes.
                    setResult(21, data);
                    finish();
                }
                break;
            case 22:
                if (resultCode == 22) {
                    setResult(22, data);
                    finish();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Crop callback: the cropped Uri is decoded off the main thread by ImageLoader, which updates
     * imag, UserProfileImage and the preview.
     */
    imageDecoderListener imageCroper = new imageDecoderListener() {

        @Override
        public void makeByteArrayFromCropUri(Uri outputUri) {
            new ImageLoader(outputUri).execute();
        }
    };

    /**
     * Decides how a successful flow ends. With reqestCode 111, the in-event flag is cleared and
     * the after-sign-in intent is started. With any other code, the caller gets a result whose
     * code is reqestCode. Example: reqestCode 5 with no wizard pending calls setResult(5, i) with
     * result, AccessCode and menuType, then finishes.
     */
    public void setResultBack(boolean back) {
        if (reqestCode == 111) {
            writeRegistrationData.saveInEvent(this, false);
            // If writeRegistrationData says the login wizard must be shown for this profile key,
            // LoginWizardContainerActivity is started for result with the same reqestCode.
            // onActivityResult then handles its 111, 21 or 22 reply.
            if (writeRegistrationData.isShowLoginWizard(this, writeRegistrationData.getUserProfileKEY(this, ApplicationClass.ClientKey))) {
                Intent i = new Intent(this, LoginWizardContainerActivity.class);
                i.putExtra("result", back);
                i.putExtra("AccessCode", AccessCode);
                i.putExtra("menuType", menuType);
                i.putExtra("reqestCode", reqestCode);
                startActivityForResult(i, reqestCode);
            } else {
                startActivity((Intent) ApplicationClass.aftersignInIntent);
                finish();
            }
        } else {
            if (writeRegistrationData.isShowLoginWizard(this, writeRegistrationData.getUserProfileKEY(this, ApplicationClass.ClientKey))) {
                Intent i = new Intent(this, LoginWizardContainerActivity.class);
                i.putExtra("result", back);
                i.putExtra("AccessCode", AccessCode);
                i.putExtra("menuType", menuType);
                i.putExtra("reqestCode", reqestCode);
                startActivityForResult(i, reqestCode);
            } else {
                Intent i = new Intent();
                i.putExtra("result", back);
                i.putExtra("AccessCode", AccessCode);
                i.putExtra("menuType", menuType);
                setResult(reqestCode, i);
                finish();
            }
        }
    }

    /**
     * Downloads JSON for the account screens. Type "EditModeProfile" fetches the signed-in user's
     * profile by the saved member profile key; any other Type fetches the client's profile
     * settings. onPostExecute routes the text to register or setLoginData according to Type.
     */
    public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String> {
        ProgressDialog pd = null;
        String Type = null, from = null;

        /**
         * Instances built with empty strings are never executed. They are used only to call
         * setLoginData from outside this class.
         */
        public JsonSettingsAndProfileDownloadTask(String type, String from) {
            Type = type;
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is created and configured but not shown here. onPostExecute
            // dismisses it only if it is showing.
            pd = new ProgressDialog(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setCancelable(true);
            pd.setMessage("Please wait...");
        }

        @Override
        protected String doInBackground(String... arg0) {
            if (Type.equals("EditModeProfile")) {
                // EditMode is set from the background thread before the request, so later
                // registration logic treats the save as an update.
                EditMode = true;
                HttpURLConnection connection = null;
                try {
                    String Url;
                    Url = ApplicationClass.EventsUrl + "Event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase() + "&UserProfileKEY=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey);
                    URL url = new URL(Url);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Content-length", "0");
                    connection.setUseCaches(false);
                    connection.setAllowUserInteraction(false);
                    // Connect and read timeouts of 50 seconds each (50 * 1000 ms).
                    connection.setConnectTimeout(50 * 1000);
                    connection.setReadTimeout(50 * 1000);
                    connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                    connection.connect();
                    StringBuilder result = new StringBuilder();
                    int responseStatus = 0;
                    responseStatus = connection.getResponseCode();

                    // On a status other than 200 or 201, this branch returns the empty builder
                    // text rather than null. The catch falls through to the null return below.
                    if (responseStatus == 200 || responseStatus == 201) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        while ((line = in.readLine()) != null) {
                            result.append(line);
                        }
                        in.close();
                    }
                    return result.toString();

                } catch (Exception e) {
                } finally {
                    if (connection != null)
                        connection.disconnect();
                }
            } else {

                try {
                    // The settings request sends only the lowercased client key. The response is
                    // the settings object used by every label and display switch in the forms.
                    String Url1 = ApplicationClass.EventsUrl + "event/UserProfile/settings?ClientKey=" + ApplicationClass.ClientKey.toLowerCase();
                    URL url = new URL(Url1);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Content-length", "0");
                    connection.setUseCaches(false);
                    connection.setAllowUserInteraction(false);
                    connection.setConnectTimeout(50 * 1000);
                    connection.setReadTimeout(50 * 1000);
                    connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                    connection.connect();
                    StringBuilder result = new StringBuilder();
                    int responseStatus = 0;
                    responseStatus = connection.getResponseCode();

                    if (responseStatus == 200 || responseStatus == 201) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        while ((line = in.readLine()) != null) {
                            result.append(line);
                        }
                        in.close();
                        connection.disconnect();
                        return result.toString();
                    }
                    connection.disconnect();
                } catch (Exception e) {

                }
            }
            // Reached when a request throws or, in the settings branch, when the status is not 200
            // or 201. onPostExecute then shows the connection-timeout message.
            return null;
        }

        @Override
        protected void onPostExecute(String setJsonUrl) {
            super.onPostExecute(setJsonUrl);
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Register and EditModeProfile both go to register, and Signin goes to the sign-in
            // form. Other types, including the empty one, do nothing after a successful download.
            if (NetworkCheck.nullCheck(setJsonUrl)) {

                if (Type.equals("Register")) {
                    register(setJsonUrl, from);
                } else if (Type.equals("EditModeProfile")) {
                    register(setJsonUrl, from);
                } else if (Type.equals("Signin")) {
                    setLoginData(setJsonUrl);
                }
            } else {
                showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" + AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
            }
        }

        /**
         * Builds a white rectangle with a 2 px grey border. The gradient's two stops are the same
         * colour, so the fill is flat. Returns null if a colour fails to parse.
         */
        public GradientDrawable getGradientStaticColorWithRound() {
            try {
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setStroke(2, Color.parseColor("#666666"));
                return gd;
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Reads the downloaded profile/settings response and shows the profile editing fragment.
         */
        private void register(String setJsonUrl, String from) {

            try {
                // The user counts as registered when any one holds: a saved client auth object, a
                // saved registration, or an authenticated session for the client key. In that case
                // the first element of "Profiles" is kept in Profile, and a missing "Profiles" or
                // "Settings" makes the outer catch skip the fragment.
                if (writeRegistrationData.getClientAuthObject(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey) != null || writeRegistrationData.checkPreferencesClientRegister(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey) || ((ApplicationClass) getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)
                        ) {
                    EditMode = true;
                    JSONObject Jsonobj = new JSONObject(setJsonUrl);
                    JSONArray Jarry = Jsonobj.getJSONArray("Profiles");
                    Profile = Jarry.getJSONObject(0);
                    Jsonobj.getJSONObject("Settings");
                } else {
                    // For a new user, the text is only parsed, so malformed JSON still stops the
                    // fragment from showing.
                    new JSONObject(setJsonUrl);
                }
                try {
                    fragment_container.setVisibility(View.VISIBLE);
                    llProgressWheel.setVisibility(View.GONE);
                    // Create new fragment and transaction
                    Fragment newFragment = new MatchMakingEditProfile();
                    // The editor fragment always gets FromMyProfile false, dialogtype "Register"
                    // and from "firstnew", whatever Type and from were passed in.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("FromMyProfile", false);
                    bundle.putString("dialogtype", "Register");
                    bundle.putString("from", "firstnew");
                    newFragment.setArguments(bundle);
                    // Add the fragment to the fragment_container view and the transaction to the back stack
                    transaction.addToBackStack("back");
                    // Commit the transaction
                    transaction.add(R.id.fragment_container, newFragment).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Replaces the screen with the forgot-password form. Cancel clears the saved skip status
         * and redraws the sign-in form from the same settings string.
         */
        private void ForgotPassword(String setJsonUrl) {
            JSONObject jSettingsforPasswordobj = null;
            View vEmailSubmit = getLayoutInflater().inflate(R.layout.member_forgot_password_email_send_layout, null);

            setContentView(vEmailSubmit);

            try {
                jSettingsforPasswordobj = new JSONObject(setJsonUrl);
            } catch (Exception e) {
            }

            ImageView cancelButtonsendmail = (ImageView) findViewById(R.id.cancel);

            cancelButtonsendmail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    writeRegistrationData.saveSkipStatus(getBaseContext(), "");
                    setLoginData(setJsonUrl);
                }
            });
            // The send button is wired at the end of this block. It gets its listener only when
            // the regex and every label key before it read without an exception.
            try {
                EmailValidator.EmailPatternPstring = jSettingsforPasswordobj.getString("EmailValidationRegEx");
                TextView SignInText = (TextView) findViewById(R.id.Title_signin);
                TextView SignInText1 = (TextView) findViewById(R.id.Title_Forgot);
                SignInText1.setText("Forgot Password");

                SignInText.setVisibility(View.GONE);

                TextView tt = (TextView) findViewById(R.id.send_edit_text);
                tt.setText(jSettingsforPasswordobj.getString("ForgotPasswordPageHeading"));
                EditText sendEmail = (EditText) findViewById(R.id.txt_email);
                sendEmail.setHint(jSettingsforPasswordobj.getString("FPEmailLabel"));
                Button sendsEmailbutton = (Button) findViewById(R.id.Submit_Reset_Password_Mail_Send);
                sendsEmailbutton.setText(jSettingsforPasswordobj.getString("FPOKButtonLabel"));
                SignInText.setText(jSettingsforPasswordobj.getString("ForgotPasswordPageHeading"));
                sendEmailForPssword(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, sendEmail, sendsEmailbutton);
            } catch (Exception e) {
            }

        }

        /**
         * On send, the keyboard is hidden and the request body is built. An empty address shows an
         * alert naming the field by its hint; otherwise the reset mail is requested when both
         * connectivity checks pass.
         */
        private void sendEmailForPssword(Context context, final EditText email_edittext, Button sendsEmailbutton) {

            sendsEmailbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    String email = email_edittext.getText().toString();
                    JSONObject jsonPasswordForgorsonObject = getJsonPasswordSendMailObject(email);
                    if (NetworkCheck.nullCheck(email)) {
                        boolean isInternetPresent = NetworkCheck.checkNetworkConnection(context);
                        boolean internet2 = NetworkCheck.checkNetworkConnectionWithWifi(context);
                        if (isInternetPresent && internet2) {
                            new SendMailPasswordTask(context, email_edittext).execute(ApplicationClass.EventsUrl + "event/UserProfile/Password/Forgot", jsonPasswordForgorsonObject.toString());
                        } else {
                            Toast toast = Toast.makeText(context, AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        AlertMessageDialog.showAlertDialoh(context, "Alert", "Please enter " + email_edittext.getHint().toString(), "Ok", EventKey);
                    }
                }
            });
        }

        /**
         * Request body: the entered user name and the lowercased client key. A failed put is
         * ignored.
         */
        private JSONObject getJsonPasswordSendMailObject(String email) {
            JSONObject jsonEmailSend = new JSONObject();
            try {
                jsonEmailSend.put(UserProfileConstants.UserName, email);
                jsonEmailSend.put("ClientKEY", ApplicationClass.ClientKey.toLowerCase());
            } catch (Exception e) {
            }
            return jsonEmailSend;
        }

        /**
         * Builds the sign-in form from the settings. It applies the server's display switches and
         * labels, pre-fills saved credentials, and wires cancel, forgot password, register and
         * sign in. JsonObjectString is passed on so forgot password and login can come back to
         * this form.
         */
        public void setLoginData(String JsonObjectString) {
            JSONObject JObj = null;
            try {
                JSONObject pObj = new JSONObject(JsonObjectString);
                if (NetworkCheck.nullCheckWithField(pObj, "Profiles")) {
                    JObj = pObj.getJSONObject("Settings");
                } else {
                    JObj = new JSONObject(JsonObjectString);
                }
            } catch (Exception e) {
            }
            View vSignin = getLayoutInflater().inflate(R.layout.member_profile_login_layout, null);
            setContentView(vSignin);
            TextView regsiterButton = (TextView) findViewById(R.id.register);
            try {
                // Display switch values: 0 hides the register link, and 1 or 2 show it. A missing
                // key, another value or a null JObj keeps the layout's default visibility.
                if (JObj.getInt("DisplayCreateProfile") == 0) {
                    regsiterButton.setVisibility(View.GONE);
                } else if (JObj.getInt("DisplayCreateProfile") == 1) {
                    regsiterButton.setVisibility(View.VISIBLE);
                } else if (JObj.getInt("DisplayCreateProfile") == 2) {
                    regsiterButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Button okButtonForLogIn = (Button) findViewById(R.id.ok);
            ImageView cancelButtonForlogin = (ImageView) findViewById(R.id.cancel);
            final TextView ForgotPasswordButtonOfSignIn = (TextView) findViewById(R.id.forgot_password_text);
            try {
                // Value 0 makes the forgot-password link INVISIBLE rather than GONE, so it keeps
                // its space in the layout.
                if (JObj.getInt("DisplayForgotPassword") == 0) {
                    ForgotPasswordButtonOfSignIn.setVisibility(View.INVISIBLE);
                } else if (JObj.getInt("DisplayForgotPassword") == 1) {
                    ForgotPasswordButtonOfSignIn.setVisibility(View.VISIBLE);
                } else if (JObj.getInt("DisplayForgotPassword") == 2) {
                    ForgotPasswordButtonOfSignIn.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            TextView tt = (TextView) findViewById(R.id.Title_signin);
            tt.setVisibility(View.GONE);


            try {
                ForgotPasswordButtonOfSignIn.setText(JObj.getString("ForgotPasswordLabel"));
                tt.setText(JObj.getString("SignInPageHeading"));
            } catch (Exception e) {
            }

            final CheckBox RemtoggleButton = (CheckBox) findViewById(R.id.togglerem);
            // "Remember me" starts checked, so by default a successful sign-in stores the user
            // name and password for the next visit.
            RemtoggleButton.setChecked(true);
            ForgotPasswordButtonOfSignIn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    ForgotPassword(JsonObjectString);
                }
            });


            final TextInputEditText LoginOkButtonUser = (TextInputEditText) findViewById(R.id.ed_username);
            LinearLayoutCompat pass = findViewById(R.id.rel_pass);
            final TextInputEditText LoginOkButtonPassword = (TextInputEditText) findViewById(R.id.ed_password);
            final TextView sep = (TextView) findViewById(R.id.sep);
            final TextInputLayout ed_lay_username = (TextInputLayout) findViewById(R.id.ed_lay_username);
            final TextInputLayout ed_lay_password = (TextInputLayout) findViewById(R.id.ed_lay_password);
            try {
                if (!TextUtils.isEmpty(ApplicationClass.ClientKey)) {
                    ClientAuth ClientObj = writeRegistrationData.getClientUSER_PASS(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey);
                    if (ClientObj != null) {
                        LoginOkButtonUser.setText(ClientObj.getUsername());
                        LoginOkButtonPassword.setText(ClientObj.getPassword());
                        if (ClientObj.getUsername().length() > 0) {
                            LoginOkButtonPassword.setSelection(ClientObj.getUsername().length());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // SignInDisplayPassword 0 hides the password row and separator. Sign-in then sends
                // the configured default password. Value 2 shows the row like 1 and also tags the
                // field with "req".
                if (JObj.getInt("SignInDisplayPassword") == 0) {
                    LoginOkButtonPassword.setVisibility(View.GONE);
                    pass.setVisibility(View.GONE);
                    sep.setVisibility(View.GONE);
                } else if (JObj.getInt("SignInDisplayPassword") == 1) {
                    LoginOkButtonPassword.setVisibility(View.VISIBLE);
                    pass.setVisibility(View.VISIBLE);
                    sep.setVisibility(View.VISIBLE);
                }
                if (JObj.getInt("SignInDisplayPassword") == 2) {
                    LoginOkButtonPassword.setTag("req");
                    LoginOkButtonPassword.setVisibility(View.VISIBLE);
                    pass.setVisibility(View.VISIBLE);
                    sep.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                ed_lay_username.setHint(JObj.getString("SignInPageEmailLabel"));
                ed_lay_password.setHint(JObj.getString("SignInPagePasswordLabel"));
                ((TextView) findViewById(R.id.username)).setText(JObj.getString("SignInPageEmailLabel"));
                ((TextView) findViewById(R.id.rem)).setText(JObj.getString("RememberMeLabel"));
                okButtonForLogIn.setText(JObj.getString("SignInPageSignInButtonLabel"));
                regsiterButton.setText(JObj.getString("SignInPageRegisterButtonLabel"));
            } catch (Exception e) {
            }

            // With isCloseScreen set, finish is called first, and the checks below still run.
            // Unlike the back key, a client that requires registration blocks cancel only when
            // profile creation is also turned off.
            cancelButtonForlogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("TAG", "onClick: isCloseScreen--->" + isCloseScreen);

                    hideKeyboard();
                    if (isCloseScreen) {
                        finish();
                        if (ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask) {
                            EventListActivity.AllDownloadTask = null;
                        }
                        writeRegistrationData.saveSkipStatus(getBaseContext(), "");
                    }
                    if (isSinglebrandedWithAuthReq) {
                        Snackbar.make(((Activity) context).findViewById(android.R.id.content), "This requires authorization.", Snackbar.LENGTH_SHORT).show();
                        return;
                    } else if (AppSetting != null) {
                        if (AppSetting.isIsRegistrationRequired()) {
                            if (!AppSetting.isIsCreateProfile()) {
                                Snackbar.make(((Activity) context).findViewById(android.R.id.content), "This requires authorization.", Snackbar.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    finish();
                    if (ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask) {
                        EventListActivity.AllDownloadTask = null;
                    }
                    writeRegistrationData.saveSkipStatus(getBaseContext(), "");
                }
            });


            okButtonForLogIn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    String userValue = LoginOkButtonUser.getText().toString();
                    String passwordValue;
                    boolean isPassWordRequired = true;

                    // The password depends on the field's visibility. VISIBLE uses the typed
                    // value, lowercased. GONE uses the lowercased default password, or "" when
                    // none is set, and makes the password optional. INVISIBLE sends "" but still
                    // requires it, so validation fails.
                    if (LoginOkButtonPassword.getVisibility() == View.VISIBLE) {
                        passwordValue = LoginOkButtonPassword.getText().toString().toLowerCase();
                    } else if (LoginOkButtonPassword.getVisibility() == View.GONE) {
                        isPassWordRequired = false;
                        if (AppSetting != null && AppSetting.getDefaultPassword() != null)
                            passwordValue = AppSetting.getDefaultPassword().toLowerCase();
                        else
                            passwordValue = "";
                    } else {
                        passwordValue = "";
                    }

                    // The user name is always required. The password must pass nullCheck only when
                    // the field was visible. Either failure shows the required-fields alert with
                    // the alert icon.
                    if (NetworkCheck.nullCheck(userValue) && (!isPassWordRequired || NetworkCheck.nullCheck(passwordValue))) {
                        JSONObject jsonRegObject = new JSONObject();
                        try {
                            jsonRegObject.put(UserProfileConstants.UserName, userValue);
                            jsonRegObject.put(UserProfileConstants.Password, passwordValue);
                            jsonRegObject.put("ClientKEY", ApplicationClass.ClientKey.toLowerCase());
                            // Event key fallback order: the application's current event key, then
                            // the static ApplicationClass.EventKey, then an empty string.
                            String currentEventKey = ((ApplicationClass) getApplication()).getCurrentEventKey();
                            if (NetworkCheck.nullCheck(currentEventKey)) {
                                jsonRegObject.put(UserProfileConstants.EventKey, currentEventKey);
                            } else if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                                jsonRegObject.put(UserProfileConstants.EventKey, ApplicationClass.EventKey);
                            } else {
                                jsonRegObject.put(UserProfileConstants.EventKey, "");
                            }
                            boolean isInternetPresent = NetworkCheck.checkNetworkConnection(getApplicationContext());
                            boolean internet2 = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

                            // Here either connectivity check is enough, unlike onCreate and the
                            // password forms, which need both.
                            if (isInternetPresent || internet2) {
                                new AsynForMemberLogin(new ProgressDialog(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ProgressDialog.THEME_HOLO_LIGHT), userValue, passwordValue, RemtoggleButton, JsonObjectString).execute(jsonRegObject);
                            } else {
                                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                            }

                        } catch (Exception ex) {
                        }
                    } else {
                        String Title = AppResource.getValue("MEM_PRO.SignInRequiredFiledsTitle", "Alert");
                        String Message = AppResource.getValue("MEM_PRO.SignInRequiredFiledsMessage", "Please enter user name and password");
                        String Button = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
                        Drawable image = getResources().getDrawable(R.drawable.alert);
                        AlertMessageDialog.showAlertDialogWithImage(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, Title, Message, Button, image, EventKey);
                    }
                }

            });
            // Opens the profile editor. Edit mode needs both a saved auth object and a saved
            // registration; otherwise a new profile is registered.
            regsiterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        boolean isInternetPresent = NetworkCheck.checkNetworkConnection(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this);
                        if (isInternetPresent) {
                            if (writeRegistrationData.getClientAuthObject(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey) != null) {
                                if (writeRegistrationData.checkPreferencesClientRegister(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey)) {
                                    new JsonSettingsAndProfileDownloadTask("EditModeProfile", "formSigin").execute();
                                } else {
                                    new JsonSettingsAndProfileDownloadTask("Register", "formSigin").execute();
                                }
                            } else {
                                new JsonSettingsAndProfileDownloadTask("Register", "formSigin").execute();
                            }
                            // The sign-in layout replaced the original views, so the container and
                            // wheel fields are looked up again. The task's onPostExecute runs on
                            // the UI thread after this handler returns, so register sees the
                            // refreshed views.
                            View vSignin = getLayoutInflater().inflate(R.layout.sign_in_dialog, null);
                            setContentView(vSignin);
                            fragment_container = (LinearLayout) findViewById(R.id.fragment_container);
                            llProgressWheel = (LinearLayout) findViewById(R.id.llProgressWheel);
                            ImageDownloadProgrssBar = (ProgressWheel) findViewById(R.id.Imagedownoad_progressBar);
                            ImageDownloadProgrssBar.spin();
                        } else {
                            showMessage("No Network Available.");
                        }
                    } catch (Exception e) {
                        Log.i("Exception", e.getMessage());
                    }
                }
            });

            RemtoggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CheckBox cb = (CheckBox) buttonView;
                    if (cb.isChecked()) {
                        if (LoginOkButtonUser.getText().toString() != null && LoginOkButtonUser.getText().toString().trim().length() > 0 &&
                                LoginOkButtonPassword.getText().toString() != null && LoginOkButtonPassword.getText().toString().trim().length() > 0) {
                        }
                    } else {
                        cb.setChecked(false);
                    }
                }
            });
        }


        /**
         * This class sends the forgot password request for the entered user name
         */
        class SendMailPasswordTask extends AsyncTask<String, Integer, String> {
            /**
             * Posts the forgot-password request. The context is used for the progress dialog, and
             * the e-mail field is cleared on success and named by its hint in error messages.
             */
            Context context = null;
            ProgressDialog pd = null;
            EditText email_edittext = null;

            public SendMailPasswordTask(Context ctx, EditText editText) {
                context = ctx;
                email_edittext = editText;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
                pd.setMessage("please wait...");
                pd.show();
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
            }

            /**
             * Posts JSON and returns the response lines joined with '\r', or null on any failure.
             */
            @Override
            protected String doInBackground(String... params) {
                HttpURLConnection connection = null;
                String result = null;
                try {
                    URL url = new URL(params[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setChunkedStreamingMode(0);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                    connection.setRequestProperty("Content-Language", "en-US");
                    connection.setUseCaches(false);
                    connection.connect();
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    // DataOutputStream.writeBytes writes only the low eight bits of each char, so
                    // the body is first passed through NetworkCheck.convertToUTF8. The raw string
                    // is used when that returns null.
                    String fixencode = NetworkCheck.convertToUTF8(params[1].toString());
                    if (fixencode != null) {
                        wr.writeBytes(fixencode);
                    } else
                        wr.writeBytes(params[1]);
                    wr.flush();
                    wr.close();


                    String profileResponse = null;
                    InputStream in = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuffer _response = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        _response.append(line);
                        _response.append('\r');
                    }
                    reader.close();
                    profileResponse = _response.toString();
                    result = profileResponse;
                } catch (Exception e) {

                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return result;
            }

            /**
             * With IsSuccess true, Status "SUCCESS" shows the address from "AdditionalData" and
             * clears the field, and "PROFILE_NOT_FOUND" says the user does not exist. Other
             * statuses show nothing. IsSuccess false also says the user does not exist. A null or
             * unparsable response shows the timeout message.
             */
            @Override
            protected void onPostExecute(String resultstatus) {
                super.onPostExecute(resultstatus);
                pd.dismiss();
                try {
                    JSONObject jsonreturnObj = new JSONObject(resultstatus);
                    boolean status = jsonreturnObj.getBoolean("IsSuccess");
                    String STATUS = jsonreturnObj.getString("Status");
                    if (status) {
                        if (STATUS.equals("SUCCESS")) {
                            String Email = "";
                            if (NetworkCheck.nullCheckWithField(jsonreturnObj, "AdditionalData")) {
                                Email = jsonreturnObj.getString("AdditionalData");
                            }
                            AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "" +
                                    "Send Password", "Your new account password has been send to following email address.\n" + Email + "\nPlease check your inbox/spam email", "Ok", EventKey);

                            email_edittext.setText("");
                        } else if (STATUS.equals("PROFILE_NOT_FOUND")) {
                            AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Alert", email_edittext.getHint().toString() + " does not exist. Please try again", "Ok", EventKey);
                        }
                    } else {
                        AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Alert", email_edittext.getHint().toString() + " does not exist. Please try again", "Ok", EventKey);
                    }
                } catch (Exception e) {
                    showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" + AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
                }
            }

        }
    }

    /**
     * This class is used for changing the password with the details given in SignIn
     */
    class ResetPasswordTask extends AsyncTask<String, Integer, String> {
        /**
         * Posts the change-password request. UserNamelbl names the user field in error text, and
         * isFromLogin with Res decides whether success returns to the sign-in form.
         */
        ProgressDialog pd = null;
        Context context = null;
        boolean isFromLogin = false;
        String UserNamelbl, Res;

        public ResetPasswordTask(Context ctx, String Ulbl, boolean IsFromLogin, String resJson) {
            context = ctx;
            UserNamelbl = Ulbl;
            isFromLogin = IsFromLogin;
            Res = resJson;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("please wait...");
            pd.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        /**
         * Same transport as SendMailPasswordTask: a JSON POST with BasicAuth. Response lines are
         * joined with '\r', and null is returned on any failure.
         */
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            String result = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                connection.setRequestProperty("Content-Language", "en-US");
                connection.setUseCaches(false);
                connection.connect();
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                String fixencode = NetworkCheck.convertToUTF8(params[1].toString());
                if (fixencode != null) {
                    wr.writeBytes(fixencode);
                } else
                    wr.writeBytes(params[1].toString());
                wr.flush();
                wr.close();


                String profileResponse = null;
                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer _response = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    _response.append(line);
                    _response.append('\r');
                }
                reader.close();
                profileResponse = _response.toString();
                result = profileResponse;
            } catch (Exception e) {

            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return result;
        }

        /**
         * On success, a toast is shown and the screen moves on. Failures are mapped by Status:
         * "OLD_PASS_NOT_MATCHING", "EMAIL_ADDRESS_NOT_MATCHING" (using the field label), or a
         * generic message. A null or unparsable response also shows the generic message.
         */
        @Override
        protected void onPostExecute(String resultstatus) {
            super.onPostExecute(resultstatus);
            pd.dismiss();
            try {
                JSONObject jsonreturnObj = new JSONObject(resultstatus);
                boolean response = jsonreturnObj.getBoolean("IsSuccess");
                String STATUS = jsonreturnObj.getString("Status");
                if (response) {
                    if (STATUS.equals("SUCCESS")) {
                        Toast.makeText(context, "Password reset sucessfully.", Toast.LENGTH_LONG).show();
                        // After a forced change during sign-in, the sign-in form is redrawn so the
                        // user can log in with the new password.
                        if (isFromLogin) {
                            JsonSettingsAndProfileDownloadTask setting_Obj = new JsonSettingsAndProfileDownloadTask("", "");
                            setting_Obj.setLoginData(Res);
                        } else {
                            // If a post-sign-in action is pending, the screen just closes.
                            // Otherwise the profile screen is reopened in Register or edit mode,
                            // depending on whether a member profile key is saved.
                            if (ApplicationClass.aftersignInIntent != null) {
                                finish();
                            } else {
                                String Key = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey);
                                if (Key.equals("")) {
                                    new JsonSettingsAndProfileDownloadTask("Register", "changePassword").execute();
                                } else {
                                    new JsonSettingsAndProfileDownloadTask("EditModeProfile", "changePassword").execute();
                                }
                            }
                        }
                    } else if (resultstatus.equals("")) {
                    } else {
                        AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", "Password could not be changed. Please try again.", "Ok", EventKey);
                    }
                } else {
                    if (STATUS.equals("OLD_PASS_NOT_MATCHING")) {
                        AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", "Current password not matching", "Ok", EventKey);
                    } else if (STATUS.equals("EMAIL_ADDRESS_NOT_MATCHING")) {
                        AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", UserNamelbl + " does not match", "Ok", EventKey);
                    } else {
                        AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", "Password could not be changed. Please try again.", "Ok", EventKey);
                    }
                }
            } catch (Exception e) {
                AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", "Password could not be changed. Please try again.", "Ok", EventKey);
            }
        }

    }

    /**
     * This class loads the cropped image, keeps its path and PNG bytes and shows it as the profile image
     */
    class ImageLoader extends AsyncTask<Void, Void, Void> {
        /**
         * decoded is filled on the background thread and shown on the UI thread. OutputUri is the
         * cropped image's Uri.
         */
        Bitmap decoded = null;
        Uri OutputUri;

        public ImageLoader(Uri uri) {
            OutputUri = uri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (load_loading_progressbar != null) {
                load_loading_progressbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // From KitKat on, the path is resolved by FileUtils.getPath. On older versions the
            // activity's getPath is used, which handles content and file Uris.
            if ((android.os.Build.VERSION.SDK_INT) >= Build.VERSION_CODES.KITKAT) {
                UserProfileImage = FileUtils.getPath(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, OutputUri);
            } else {
                UserProfileImage = getPath(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, OutputUri);
            }

            if (UserProfileImage != null) {
                decoded = BitmapFactory.decodeFile(UserProfileImage);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so Bitmap.compress ignores the 90 quality hint. imag receives
                // the full PNG bytes that are later uploaded to Parse.
                decoded.compress(Bitmap.CompressFormat.PNG, 90, stream);
                byte[] byteMyIcon = stream.toByteArray();
                imag = byteMyIcon;
            }

            return null;
        }

        /**
         * The decoded bitmap is shown only when the profile image view has been set. The loading
         * bar, when present, is hidden whether or not decoding produced a bitmap.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (decoded != null && profile_image != null) {
                profile_image.setImageBitmap(decoded);
            }
            if (load_loading_progressbar != null) {
                load_loading_progressbar.setVisibility(View.GONE);
            }
            // Uris whose string contains that document-storage authority get a "Photo is not
            // accessible." toast, after the attempt to load them.
            if (OutputUri.toString().contains("com.google.android.apps.docs.storage")) {
                Toast toast = Toast.makeText(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Photo is not accessible.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Optional loading indicator shown by ImageLoader. It stays null unless assigned from outside,
     * in which case the visibility calls are skipped.
     */
    ProgressBar load_loading_progressbar;

    /**
     * This class is used for performing the register operation for the details given in Edit Profile
     */
    class AsynForMemberRegistration extends AsyncTask<JSONObject, Integer, String> {
        /**
         * Saves a profile in two steps: an optional multipart upload of the picked image, then a
         * JSON POST of the profile. ValueJson keeps the posted object, resultLog the settings
         * string, and cfrom the opening context.
         */
        Context context = null;
        ProgressDialog pd = null;
        CheckBox activityfeeds = null;
        JSONObject ValueJson = null;
        String resultLog = null;
        String cfrom = null, user = "";

        /**
         * resultLog is the settings JSON, used to redraw the sign-in form after a new registration
         * opened from sign-in.
         */
        public AsynForMemberRegistration(Context cont, ProgressDialog pd, CheckBox activityfeeds2, String setJsonUrl, String from) {
            context = cont;
            this.pd = pd;
            activityfeeds = activityfeeds2;
            resultLog = setJsonUrl;
            cfrom = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.setCancelable(false);
            pd.setMessage("Saving");
            pd.show();
        }

        /**
         * The image upload runs only when a path is set. Its failure is swallowed, and the profile
         * POST in the second try block runs regardless.
         */
        @Override
        protected String doInBackground(JSONObject... params) {

            {
                FileInputStream fileInputStream = null;
                HttpURLConnection conn = null;
                try {
                    ValueJson = params[0];
                    if (getUserProfileImage() != null) {
                        fileInputStream = new FileInputStream(getUserProfileImage());
                        // uploading user profile image

                        String Url = ApplicationClass.EventsUrl + "event/UserProfile/UploadProfileImage";
                        conn = (HttpURLConnection) new URL(Url).openConnection();
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        // The body follows multipart/form-data with boundary "*****":
                        // "--*****\r\n", the ClientKey field header, a blank line, the lowercased
                        // key and "\r\n". Then comes "--*****\r\n", the file header named
                        // uploadedfile with filename profileImage.jpg, a blank line, the file
                        // bytes, "\r\n" and the closing "--*****--\r\n".
                        String ATTACHMENT_FILE_BOUNDARY = "*****";
                        String CROSS_LINE_FEED = "\r\n";
                        String basicAuth = ApplicationClass.BasicAuth;
                        conn.setRequestProperty("Authorization", basicAuth);

                        conn.setUseCaches(false);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Connection", "Keep-Alive");
                        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + ATTACHMENT_FILE_BOUNDARY);
                        DataOutputStream request = new DataOutputStream(conn.getOutputStream());

                        request.writeBytes("--" + ATTACHMENT_FILE_BOUNDARY);
                        request.writeBytes(CROSS_LINE_FEED);

                        request.writeBytes("Content-Disposition: form-data; name=\"" + "ClientKey" + "\"");
                        request.writeBytes(CROSS_LINE_FEED);
                        request.writeBytes(CROSS_LINE_FEED);
                        request.writeBytes(ApplicationClass.ClientKey.toLowerCase());
                        request.writeBytes(CROSS_LINE_FEED);

                        request.writeBytes("--" + ATTACHMENT_FILE_BOUNDARY);
                        request.writeBytes(CROSS_LINE_FEED);


                        String attachmentName = "uploadedfile";
                        String attachmentFileName = "profileImage.jpg";

                        request.writeBytes("Content-Disposition: form-data; name=\"" + attachmentName + "\";filename=\"" + attachmentFileName + "\"" + CROSS_LINE_FEED);
                        request.writeBytes(CROSS_LINE_FEED);

                        Log.e("file Uploading", "Headers are written");

                        // read file and write it into form...
                        int bytesRead, bytesAvailable, bufferSize;
                        byte[] buffer;
                        // The file is copied in chunks of at most 1024 bytes, sized by
                        // available(). For example, a 2500-byte file goes out as 1024, 1024 and
                        // 452, and the loop ends when read returns 0 or -1.
                        int maxBufferSize = 1024;

                        bytesAvailable = fileInputStream.available();
                        bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        buffer = new byte[bufferSize];
                        bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                        while (bytesRead > 0) {
                            request.write(buffer, 0, bufferSize);
                            bytesAvailable = fileInputStream.available();
                            bufferSize = Math.min(bytesAvailable, maxBufferSize);
                            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                        }

                        // closing the multipart form request
                        request.writeBytes(CROSS_LINE_FEED);
                        request.writeBytes("--" + ATTACHMENT_FILE_BOUNDARY + "--" + CROSS_LINE_FEED);
                        request.flush();
                        Log.e("file Uploading", "File Sent, Response: " + String.valueOf(conn.getResponseCode()));
                        InputStream responseStream = conn.getInputStream();

                        StringBuffer response1 = new StringBuffer();

                        int ch;
                        // The upload response is read one byte at a time, and each byte is
                        // appended as a char.
                        while ((ch = responseStream.read()) != -1) {
                            response1.append((char) ch);
                        }
                        String response = response1.toString();
                        if (response != null) {
                            JSONObject imgObj;
                            try {
                                imgObj = new JSONObject(response);
                                if (imgObj != null) {
                                    boolean success = imgObj.getBoolean("IsSuccess");
                                    if (success) {
                                        setUserProfileImage(null);
                                        memberProfileImageKey = imgObj.getString("FilePath");

                                        // params[0] is the same object as ValueJson. Writing the
                                        // returned FilePath under ProfileImage sends it in the
                                        // profile POST and also shows it to onPostExecute.
                                        params[0].put(UserProfileConstants.ProfileImage, memberProfileImageKey);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }


                        Log.i("Response", response);
                        fileInputStream.close();
                        request.close();
                    }
                } catch (Exception e) {
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }


                HttpURLConnection connection = null;
                String result = null;
                try {
                    String member = ApplicationClass.MemberProfileinsert;
                    URL url = new URL(member);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setChunkedStreamingMode(0);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                    connection.setRequestProperty("Content-Language", "en-US");
                    connection.setUseCaches(false);
                    connection.connect();
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    // Unlike the other posts, the profile JSON is written as its UTF-8 bytes
                    // directly.
                    wr.write(params[0].toString().getBytes("UTF-8"));
                    wr.flush();
                    wr.close();


                    String profileResponse = null;
                    InputStream in = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuffer _response = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        _response.append(line);
                        _response.append('\r');
                    }
                    reader.close();
                    profileResponse = _response.toString();
                    result = profileResponse;
                    // The Parse user is updated only when the server reports IsSuccess, a Parse
                    // user is logged in, and the screen is in edit mode. saveInBackground does not
                    // block the task.
                    if (result != null && new JSONObject(result.toString()).getBoolean("IsSuccess")) {
                        if (ParseUser.getCurrentUser() != null) {
                            if (EditMode) {

                                ParseUser user1 = ParseUser.getCurrentUser();
                                user1.setUsername(params[0].getString(UserProfileConstants.UserName).toLowerCase());
                                user = params[0].getString(UserProfileConstants.UserName).toLowerCase();
                                if (NetworkCheck.nullCheckWithField(params[0], UserProfileConstants.NickName)) {
                                    user1.put(Constants.PARSE_USER_DISPNAME, params[0].getString(UserProfileConstants.NickName));
                                } else {
                                    // Display name is the nickname when present; otherwise first
                                    // and last name. For example, "Ann" and "Lee" give "Ann Lee".
                                    user1.put(Constants.PARSE_USER_DISPNAME, params[0].getString(UserProfileConstants.FirstName) + " " + params[0].getString(UserProfileConstants.LastName));
                                }
                                user1.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
                                user1.put(Constants.PARSE_USER_FNAME, params[0].getString(UserProfileConstants.FirstName));
                                user1.put(Constants.PARSE_USER_LNAME, params[0].getString(UserProfileConstants.LastName));
                                if (imag != null) {
                                    // The same PNG bytes are saved twice, as the picture and as
                                    // the thumbnail. ParseFile.save blocks, which is acceptable on
                                    // this background thread.
                                    final ParseFile file = new ParseFile("file.png", imag);
                                    file.save();
                                    final ParseFile fthum = new ParseFile("file.png", imag);
                                    fthum.save();
                                    user1.put(Constants.PARSE_USER_PROFPIC, file);
                                    user1.put(Constants.PARSE_USER_PROFTHUMB, fthum);
                                }
                                user1.saveInBackground();
                            }
                        }
                    }
                } catch (Exception e) {

                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return result;
            }
        }

        /**
         * Reads PrimaryKey, IsSuccess and Status in that order. A missing PrimaryKey throws before
         * the others are read, leaving response false and status empty, so nothing is shown.
         */
        @Override
        protected void onPostExecute(String resultstatus) {
            super.onPostExecute(resultstatus);
            if (context != null && pd != null)
                pd.dismiss();

            if (resultstatus != null) {
                boolean response = false;
                String status = "", PrimaryKey = "";
                try {
                    JSONObject jsonreturnObj = new JSONObject(resultstatus.toString());
                    PrimaryKey = jsonreturnObj.getString("PrimaryKey");
                    response = jsonreturnObj.getBoolean("IsSuccess");
                    status = jsonreturnObj.getString("Status");
                } catch (Exception e) {

                }
                // A "DUPLICATE" status means the user name is taken. It shows a stop-icon alert
                // and saves nothing.
                if (status.equals("DUPLICATE")) {
                    String Title = AppResource.getValue("MEM_PRO.EmailValidationTitle", "Alert");
                    String Message = AppResource.getValue("MEM_PRO.EmailValidationMessage", "Username entered is already exists.");
                    String Button = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
                    Drawable image = getResources().getDrawable(R.drawable.stop);
                    AlertMessageDialog.showAlertDialogWithImage(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, Title, Message, Button, image, EventKey);
                } else {
                    if (response) {
                        String email = "", password = "", profileImage = "", fulaName = "", FirstName = "", LastName = "", NickName = "", employer = "", Title = "", phone = "", client = "", user = "";
                        if (ValueJson != null) {
                            // a failed lookup leaves that field and all following fields empty
                            try {
                                if (NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Email)) {
                                    email = ValueJson.getString(UserProfileConstants.Email);
                                }
                                if (NetworkCheck.nullCheck(ValueJson.getString(UserProfileConstants.Password))) {
                                    password = ValueJson.getString(UserProfileConstants.Password);
                                }
                                if (NetworkCheck.nullCheck(ValueJson.getString(UserProfileConstants.ProfileImage))) {
                                    profileImage = ValueJson.getString(UserProfileConstants.ProfileImage);
                                }
                                if (NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.FirstName)) {
                                    fulaName = ValueJson.getString(UserProfileConstants.FirstName);
                                    FirstName = ValueJson.getString(UserProfileConstants.FirstName);
                                    if (NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.LastName)) {
                                        fulaName = fulaName + " " + ValueJson.getString(UserProfileConstants.LastName);
                                        LastName = ValueJson.getString(UserProfileConstants.LastName);
                                    }
                                }
                                if (NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.NickName)) {
                                    NickName = ValueJson.getString(UserProfileConstants.NickName);
                                }
                                if (NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Employer)) {
                                    employer = ValueJson.getString(UserProfileConstants.Employer);
                                }
                                if (NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Title)) {
                                    Title = ValueJson.getString(UserProfileConstants.Title);
                                }
                                if (NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Phone)) {
                                    phone = ValueJson.getString(UserProfileConstants.Phone);
                                }
                                if (NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.ClientKEY)) {
                                    client = ValueJson.getString(UserProfileConstants.ClientKEY).toLowerCase();
                                }
                                if (NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.UserName)) {
                                    user = ValueJson.getString(UserProfileConstants.UserName);
                                }
                            } catch (JSONException e) {
                            }

                            // The profile values, including the uploaded image path, are stored
                            // locally so later screens can read the profile without downloading
                            // it.
                            writeRegistrationData.saveRegisterData(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, client, fulaName, employer, email, phone,
                                    Title, user, password, profileImage, FirstName, LastName, NickName);

                        }
                        // An edit stores the returned PrimaryKey, drops a pending
                        // SingleEventDownloadAsynTask and finishes through setResultBack(true).
                        if (EditMode) {
                            writeRegistrationData.saveClientMemprofileKey(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, PrimaryKey, ApplicationClass.ClientKey, "");
                            if (ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask) {
                                ApplicationClass.aftersignInIntent = null;
                                try {
                                    EventListActivity.setAsyntaskNull();
                                } catch (Exception e) {
                                }
                            }
                            setResultBack(true);
                        } else {
                            writeRegistrationData.saveClientMemprofileKey(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, PrimaryKey, ApplicationClass.ClientKey, "");
                            // A new registration opened from a menu ("c_menu") or the first-run
                            // path ("firstnew") just closes. From any other origin, the sign-in
                            // form is redrawn from resultLog so the user can sign in.
                            if (cfrom.equals("c_menu") || cfrom.equals("firstnew")) {
                                finish();
                            } else {
                                JsonSettingsAndProfileDownloadTask setLoginData = new JsonSettingsAndProfileDownloadTask("", "");
                                setLoginData.setLoginData(resultLog);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs after a valid sign-in. It downloads the user's profile and caches it with the password
     * used to sign in, then links the Parse user, restarts PubnubService when the event's message
     * center is enabled, and syncs schedules. When isPhotoActivity is false, the screen may
     * already have finished before this completes.
     */
    public class SaveDataAfterLogin extends AsyncTask<Void, Void, String> {
        Context c = null;
        ProgressDialog pd = null;
        String mPassword = "";

        public SaveDataAfterLogin(Context mC, ProgressDialog pd, String password) {
            c = mC;
            this.pd = pd;
            mPassword = password;
        }

        /**
         * GETs the profile by the member profile key just saved at sign-in, with 30-second
         * timeouts. A status other than 200 or 201 gives an empty string, and an exception gives
         * null.
         */
        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                String Url;
                Url = ApplicationClass.EventsUrl + "Event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase() + "&UserProfileKEY=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey);
                URL url = new URL(Url);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Content-length", "0");
                connection.setUseCaches(false);
                connection.setAllowUserInteraction(false);
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(30 * 1000);
                connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                connection.connect();
                StringBuilder result1 = new StringBuilder();
                int responseStatus;
                responseStatus = connection.getResponseCode();

                if (responseStatus == 200 || responseStatus == 201) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        result1.append(line);
                    }
                    in.close();
                }
                return result1.toString();

            } catch (Exception e) {

            } finally {
                if (connection != null)
                    connection.disconnect();
            }

            return null;
        }

        /**
         * Builds the upload body {"EventKey":..., "UserProfileKey":..., "Schedules":[...]} from
         * the schedules stored offline for the event.
         */
        public String prepareSyncData(String currentEventKey) {

            JSONArray SchedulesArray = new JSONArray();
            SchedulesArray = CommonMethodsForSyncSchedules.getSchedulesArray(c, currentEventKey);

            JSONObject json = new JSONObject();
            try {
                json.put("EventKey", currentEventKey);
                json.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey));
                json.put("Schedules", SchedulesArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        @Override
        protected void onPostExecute(String setJsonUrl) {
            super.onPostExecute(setJsonUrl);
            if (setJsonUrl != null) {

                try {
                    JSONObject res = new JSONObject(setJsonUrl);

                    // Only the first entry of "Profiles" is used. A missing array throws into the
                    // catch below, which dismisses the dialog and, in photo mode, still ends the
                    // flow.
                    JSONArray Pro = res.getJSONArray("Profiles");
                    JSONObject reg = Pro.getJSONObject(0);
                    if (reg != null) {
                        String email = "", FullName = "", Employer = "", Phone = "", Title = "", ClientKEY = "", UserName = "";
                        // a failed lookup leaves that field and all following fields empty
                        try {
                            email = NetworkCheck.nullCheckWithField(reg, UserProfileConstants.Email) ? reg.getString(UserProfileConstants.Email) : "";
                            if (NetworkCheck.nullCheckWithField(reg, UserProfileConstants.FirstName)) {
                                FullName = reg.getString(UserProfileConstants.FirstName);
                                if (NetworkCheck.nullCheckWithField(reg, UserProfileConstants.LastName)) {
                                    FullName = FullName + " " + reg.getString(UserProfileConstants.LastName);
                                }
                            }
                            Employer = (NetworkCheck.nullCheckWithField(reg, UserProfileConstants.Employer)) ? reg.getString(UserProfileConstants.Employer) : "";
                            Title = (NetworkCheck.nullCheckWithField(reg, UserProfileConstants.Title)) ? reg.getString(UserProfileConstants.Title) : "";
                            Phone = (NetworkCheck.nullCheckWithField(reg, UserProfileConstants.Phone)) ? reg.getString(UserProfileConstants.Phone) : "";
                            ClientKEY = (NetworkCheck.nullCheckWithField(reg, UserProfileConstants.ClientKEY)) ? reg.getString(UserProfileConstants.ClientKEY).toLowerCase() : "";
                            if (NetworkCheck.nullCheckWithField(reg, UserProfileConstants.UserName)) {
                                UserName = reg.getString(UserProfileConstants.UserName);
                            }
                        } catch (JSONException e) {
                        }
                        // The last four values use getString without a presence check. A missing
                        // field throws into the outer catch, which skips the Parse step.
                        writeRegistrationData.saveRegisterData(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ClientKEY, FullName, Employer, email, Phone, Title, UserName,
                                mPassword, reg.getString(UserProfileConstants.ProfileImage), reg.getString(UserProfileConstants.FirstName), reg.getString(UserProfileConstants.LastName), reg.getString(UserProfileConstants.NickName));

                        // The Parse step runs for the photo flow or when a registration is saved.
                        // It counts Parse users with this lowercased user name and the client key
                        // to choose between logging in and signing up.
                        if (isPhotoActivity || writeRegistrationData.checkPreferencesClientRegister(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey)) {
                            ParseQuery<ParseUser> query = ParseUser.getQuery();
                            query.whereExists(Constants.PARSE_USER_UNAME);
                            query.whereEqualTo(Constants.PARSE_USER_UNAME, reg.getString(UserProfileConstants.UserName).toLowerCase());
                            query.whereEqualTo(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey);
                            query.countInBackground(new CountCallback() {
                                @Override
                                public void done(int count, ParseException ex) {
                                    // A failed count dismisses the dialog and, in photo mode, ends
                                    // the flow without a Parse login.
                                    if (ex != null) {
                                        if (pd != null) {
                                            pd.dismiss();
                                        }
                                        if (isPhotoActivity) {
                                            setResultBack(true);
                                        }
                                    } else if (count > 0) {
                                        try {
                                            // The Parse password is derived from the sign-in
                                            // password by NetworkCheck.getParsePassword, so both
                                            // must change together for existing Parse users to
                                            // keep logging in.
                                            final String password = NetworkCheck.getParsePassword(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, mPassword);
                                            ParseUser.logInInBackground(reg.getString(UserProfileConstants.UserName).toLowerCase(),
                                                    password, new LogInCallback() {
                                                        @Override
                                                        public void done(ParseUser user, ParseException e) {

                                                            if (user != null) {
                                                                user.put(Constants.PARSE_SHOW_MY_ACTIVITY, "1");
                                                                user.saveInBackground();
                                                                PrefOfMyActivityFeeds.showFeedsActivity(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, true);

                                                                Log.i("------------>", "");
                                                                if (pd != null) {
                                                                    pd.dismiss();
                                                                }
                                                                if (isPhotoActivity) {
                                                                    setResultBack(true);
                                                                }

                                                            } else {
                                                                if (pd != null) {
                                                                    pd.dismiss();
                                                                }
                                                                Log.i("------------>", "");

                                                            }
                                                        }
                                                    });
                                        } catch (Exception e) {
                                            Log.i("------------->", e.getMessage());
                                        }
                                    } else {
                                        // No matching Parse user: GetParseImageFile downloads the
                                        // profile picture and signs up a new Parse user.
                                        new GetParseImageFile(reg, pd, mPassword).execute(ApplicationClass.ProfileImageDownloadBaseUrl);

                                    }
                                }
                            });

                        }

                    }
                } catch (Exception e) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (isPhotoActivity) {
                        setResultBack(true);

                    }
                    e.printStackTrace();
                }


                // Runs for every non-null response. When a current event exists, the user is
                // registered and the message center status is 1, the service is stopped then
                // started so it picks up the new user.
                try {
                    String currentEventKey = ((ApplicationClass) (getApplication())).getCurrentEventKey();
                    if (NetworkCheck.nullCheck(currentEventKey)) {
                        int status = new MeetingCaddiesSQLiteQueries().get_message_center_status(DatabaseManager.getInstance().openDatabase(), currentEventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey));
                        DatabaseManager.getInstance().closeDatabase();
                        if (writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey) && status == 1) {
                            Intent aIntent = new Intent(c, PubnubService.class);
                            stopService(aIntent);
                            startService(aIntent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String currentEventKey = ((ApplicationClass) (getApplication())).getCurrentEventKey();
                    if (NetworkCheck.nullCheck(currentEventKey)) {
                        String url = ApplicationClass.syncOnLogInUrl + "EventKey=" + currentEventKey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey);
                        // A count above zero means schedules were saved offline. They are posted
                        // first with PostScheduleAsyncTask; otherwise the server's schedules are
                        // pulled with SyncSchedulesOnLogInAsyncTask.
                        boolean isOfflineSchedules = CommonMethodsForSyncSchedules.isScheduleAvailableToSync(c, currentEventKey) > 0;

                        if (isOfflineSchedules) {
                            new PostScheduleAsyncTask(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, prepareSyncData(currentEventKey), true).execute(ApplicationClass.syncUrl);
                        } else {
                            new SyncSchedulesOnLogInAsyncTask(c, false).execute(url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // With no profile text, the Parse, messaging and schedule steps are all skipped,
                // and only the timeout message is shown.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" + AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
            }
        }
    }

    /**
     * Creates the Parse user for a profile that has none yet. The profile picture is downloaded
     * and saved as two ParseFiles off the main thread, then the signed-up user carries those files
     * and the profile fields.
     */
    private class GetParseImageFile extends AsyncTask<String, Void, byte[]> {
        JSONObject valueJson = null;
        ProgressDialog pd = null;
        String mPassword = "";
        ParseFile picFile = null, thumbFile = null;

        public GetParseImageFile(JSONObject ValueJson, ProgressDialog pd, String Password) {
            valueJson = ValueJson;
            this.pd = pd;
            mPassword = Password;
        }

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] byteMyIcon = null;
            try {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                try {

                    if (NetworkCheck.nullCheck(valueJson.getString(UserProfileConstants.ProfileImage))) {
                        String imgUrl = valueJson.getString(UserProfileConstants.ProfileImage);
                        imgUrl = imgUrl.replace("\\", "/");
                        String Url = params[0] + imgUrl;

                        Bitmap bitmap;
                        InputStream in;
                        in = getHttpConnection(Url);
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The downloaded image is re-encoded as PNG, and the same bytes are saved
                        // as both the picture and the thumbnail.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteMyIcon1 = stream.toByteArray();
                        in.close();

                        picFile = new ParseFile("file.png", byteMyIcon1);
                        picFile.save();
                        thumbFile = new ParseFile("file.png", byteMyIcon1);
                        thumbFile.save();
                        byteMyIcon = byteMyIcon1;

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
            }
            return byteMyIcon;
        }

        /**
         * Builds the new ParseUser with the lowercased user name, the derived Parse password,
         * display name, client key, names and the show-activity flag "1". The pictures are added
         * only when the download produced bytes.
         */
        @Override
        protected void onPostExecute(byte[] bitmap) {
            try {
                String ppwd = NetworkCheck.getParsePassword(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, mPassword);
                final ParseUser newUser = new ParseUser();
                if (!TextUtils.isEmpty("")) {
                    newUser.setUsername(valueJson.getString(UserProfileConstants.UserName));
                    newUser.setPassword(ppwd);
                } else {
                    newUser.setUsername(valueJson.getString(UserProfileConstants.UserName).toLowerCase());
                    if (!isThirdParty) {
                        if (writeRegistrationData.isParseFixPasswrodFlag(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this)) {
                            newUser.setPassword(ppwd);
                        } else {
                            newUser.setPassword(ppwd);
                        }
                    } else {
                        newUser.setPassword(ppwd);
                    }
                }

                // Display name is the nickname when nullCheck accepts it; otherwise "First Last",
                // as in AsynForMemberRegistration.
                if (NetworkCheck.nullCheck(valueJson.getString(UserProfileConstants.NickName))) {
                    newUser.put(Constants.PARSE_USER_DISPNAME, valueJson.getString(UserProfileConstants.NickName));
                } else {
                    newUser.put(Constants.PARSE_USER_DISPNAME, valueJson.getString(UserProfileConstants.FirstName) + " " + valueJson.getString(UserProfileConstants.LastName));
                }
                newUser.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
                newUser.put(Constants.PARSE_USER_FNAME, valueJson.getString(UserProfileConstants.FirstName));
                newUser.put(Constants.PARSE_USER_LNAME, valueJson.getString(UserProfileConstants.LastName));
                newUser.put(Constants.PARSE_SHOW_MY_ACTIVITY, "1");
                if (bitmap != null) {
                    newUser.put(Constants.PARSE_USER_PROFPIC, picFile);
                    newUser.put(Constants.PARSE_USER_PROFTHUMB, thumbFile);
                }

                // Sign-up success turns on the activity feed preference, dismisses the dialog and,
                // in photo mode, finishes through setResultBack. A failure only dismisses and
                // logs.
                newUser.signUpInBackground(new SignUpCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            PrefOfMyActivityFeeds.showFeedsActivity(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, true);
                            if (pd != null) {
                                pd.dismiss();
                            }
                            if (isPhotoActivity) {
                                setResultBack(true);
                            }

                        } else {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            Log.i("------------->", e.getMessage());
                        }
                    }
                });

            } catch (Exception e) {
                try {
                    if (pd != null)
                        pd.dismiss();
                } catch (Exception e2) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                }
            }
        }

        /**
         * Opens an authenticated GET and returns the body stream only on HTTP 200. Any other
         * status or an exception returns null.
         */
        private InputStream getHttpConnection(String urlString) throws IOException {
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                String basicAuth = ApplicationClass.BasicAuth;
                httpConnection.setRequestProperty("Authorization", basicAuth);
                httpConnection.connect();
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }
    }

    /**
     * This class downloads an image and shows it in the given image view
     */
    private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Downloads an image with the BasicAuth header and shows it in the given view. The view is
         * left unchanged when the download yields no bitmap.
         */
        ImageView ImageProfile = null;

        public GetXMLTask(ImageView imageView) {
            ImageProfile = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                return downloadImage(urls[0]);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (ImageProfile != null && result != null) {
                ImageProfile.setImageBitmap(result);
            }
        }

        /**
         * Decodes at full size (inSampleSize 1). An IOException leaves the result null.
         */
        private Bitmap downloadImage(String url) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap bitmap = null;
            try {
                InputStream in = getHttpConnection(url);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Same authenticated GET as in GetParseImageFile: the body stream on HTTP 200, null
         * otherwise.
         */
        private InputStream getHttpConnection(String urlString) throws IOException {
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            InputStream stream = null;
            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                httpConnection.connect();
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }
    }

    /**
     * This class is used for performing the sign in operation
     */
    class AsynForMemberLogin extends AsyncTask<JSONObject, Integer, String> {
        /**
         * Validates the sign-in. It keeps the typed user name and password for storing, the
         * remember-me checkbox, and the settings string for the change-password form.
         */
        ProgressDialog pd = null;
        String mUserName = null, mPassword = null;
        CheckBox mrbtn = null;
        String settings = null;

        public AsynForMemberLogin(ProgressDialog pd, String UserName, String Password, CheckBox rbtn, String Jsonobj) {
            super();
            this.pd = pd;
            mUserName = UserName;
            mPassword = Password;
            mrbtn = rbtn;
            settings = Jsonobj;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setCancelable(false);
            pd.setMessage("Sign in...");
            pd.show();
        }

        /**
         * POSTs the credentials to MemberProfilevalidate with 100-second timeouts. Content-Length
         * is the UTF-8 byte count of the JSON. Response lines are joined without separators, and
         * null is returned on any failure.
         */
        @Override
        protected String doInBackground(JSONObject... params) {
            HttpURLConnection connection = null;
            String result = null;
            try {
                String member = ApplicationClass.MemberProfilevalidate;
                URL url = new URL(member);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Content-Length", "" + Integer.toString(params[0].toString().getBytes("UTF-8").length));
                connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                connection.setRequestProperty("Content-Language", "en-US");
                connection.setUseCaches(false);
                connection.setConnectTimeout(1000 * 100);
                connection.setReadTimeout(1000 * 100);
                connection.connect();


                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                String fixencode = NetworkCheck.convertToUTF8(params[0].toString());
                if (fixencode != null) {
                    wr.writeBytes(fixencode);
                } else
                    wr.writeBytes(params[0].toString());
                wr.flush();
                wr.close();


                String profileResponse = null;
                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer _response = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    _response.append(line);
                }
                reader.close();
                profileResponse = _response.toString();
                result = profileResponse;

                return result.toString();
            } catch (Exception e) {

            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return null;

        }

        @Override
        protected void onPostExecute(String setJsonUrl) {
            super.onPostExecute(setJsonUrl);
            // A literal "false" body is treated like a failed request and shows the timeout
            // message.
            if (setJsonUrl != null && !setJsonUrl.equals("false")) {
                try {
                    JSONObject reg = new JSONObject(setJsonUrl);
                    Log.d("TAG", "onPostExecute: ReturnObject--111->" + reg);

                    try {
                        // Chat preferences "AllowVideoCall", "IsOptIn" and "ChatUserId" are stored
                        // only when present. A wrong type is logged and does not stop sign-in.
                        if (reg.has("AllowVideoCall")) {
                            Log.d("TAG", "onPostExecute: AllowVideoCall--111->" + reg.getInt("AllowVideoCall"));
                            User_Preference_Manager.setAllowVideoCallSendBirdData(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this.context, reg.getInt("AllowVideoCall"));
                        }
                        if (reg.has("IsOptIn")) {
                            Log.d("TAG", "onPostExecute: IsOptIn--111->" + reg.getBoolean("IsOptIn"));
                            User_Preference_Manager.setIsOptInSendBirdData(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this.context, reg.getBoolean("IsOptIn"));
                        }
                        if (reg.has("ChatUserId")) {
                            Log.d("TAG", "onPostExecute: ChatUserId--111->" + reg.getString("ChatUserId"));
                            User_Preference_Manager.setChatUserIdSendBirdData(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this.context, reg.getString("ChatUserId"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // getJSONObject throws when "ThirdPartyResult" is absent, so the third-party
                    // flag is set only when the object exists.
                    try {
                        JSONObject thirdParty = reg.getJSONObject("ThirdPartyResult");
                        if (thirdParty != null) {
                            isThirdParty = true;
                            writeRegistrationData.saveThirdPartyFlag(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, true);
                        }
                    } catch (Exception ignored) {
                    }
                    // IsValid and UserProfileKEY are required. If either is missing, the outer
                    // catch only dismisses the dialog.
                    boolean status = reg.getBoolean("IsValid");
                    String user_profile_key = reg.getString("UserProfileKEY");
                    // deleting the check in/out data if the user is different
                    writeRegistrationData.saveShowLoginWizard(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, user_profile_key, false);
                    // The stored check-in key is compared ignoring case. Example: stored "AB12"
                    // and returned "ab12" keep the data; a different key deletes it and stores the
                    // new one. With no stored key, the new one is simply saved.
                    if (writeRegistrationData.getUserProfileKeyForCheckInOut(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this) != null) {
                        if (!writeRegistrationData.getUserProfileKeyForCheckInOut(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this).equalsIgnoreCase(user_profile_key)) {
                            writeRegistrationData.deleteCheckInOutData(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this);
                            writeRegistrationData.deleteUserProfileKeyForCheckInOut(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this);
                            writeRegistrationData.saveUserProfileKeyForCheckInOut(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, user_profile_key);
                        }
                    } else {
                        writeRegistrationData.saveUserProfileKeyForCheckInOut(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, user_profile_key);
                    }
                    // All whitespace is stripped from the key kept for the event. For example, " k
                    // 12 " becomes "k12".
                    ApplicationClass.EventUserProfileKEY = user_profile_key.replaceAll("\\s", "");
                    Log.d("TAG", "onPostExecute: UserProfileKEY--->" + user_profile_key);
                    Log.d("TAG", "onPostExecute: EventUserProfileKEY--->" + ApplicationClass.EventUserProfileKEY);
                    // Expiry is checked before IsValid. Either PasswordExpired or PasswordState
                    // equal to 1 opens the change-password form, from login. A missing key throws
                    // into the outer catch.
                    if ((reg.getInt("PasswordExpired") == 1) || (reg.getInt("PasswordState") == 1)) {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        setForGotpasswordData(settings, true);
                    } else if (status && user_profile_key != null) {
                        ApplicationClass.isUserLogout = false;
                        // When "Categories" is non-empty, the whole response, not just that array,
                        // overwrites UserCategories.json in the app's files directory.
                        if (!reg.isNull("Categories") && reg.getJSONArray("Categories").length() > 0) {
                            File CatFile = new File(getFilesDir() + "/", "UserCategories.json");
                            String Json = reg.toString();
                            FileOutputStream fos2 = new FileOutputStream(CatFile, false);
                            fos2.write(Json.getBytes());
                            fos2.close();
                        }
                        String eventKey = null;
                        if (NetworkCheck.nullCheck(((ApplicationClass) (getApplication())).getCurrentEventKey())) {
                            eventKey = ((ApplicationClass) (getApplication())).getCurrentEventKey();
                        } else if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                            eventKey = ApplicationClass.EventKey;
                        }
                        try {
                            // When remember-me is checked, the client record and the user name and
                            // password are saved for pre-filling. When it is not, only a session
                            // flag is set and any stored credentials are deleted.
                            if (mrbtn.isChecked()) {
                                writeRegistrationData.saveClient(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, mUserName, user_profile_key, ApplicationClass.ClientKey.toLowerCase(), mPassword);
                                writeRegistrationData.saveClientUSER_PASS(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(user_profile_key, mUserName, mPassword));
                            } else {
                                ((ApplicationClass) getApplicationContext()).setAuthenticatedSessionforClient(true);
                                writeRegistrationData.deleteClientUSER_PASS(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey.toLowerCase());
                            }
                            // The client mapping and both member profile keys are saved whatever
                            // the checkbox state. The checks that follow read the registration
                            // back from these values.
                            writeRegistrationData.saveClientMapping(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(user_profile_key, mUserName, mPassword));
                            writeRegistrationData.saveClientMemprofileKey(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, user_profile_key, ApplicationClass.ClientKey, "");
                            writeRegistrationData.saveClientMemprofileKeyForEventlist(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, user_profile_key, ApplicationClass.ClientKey, "");

                            // Notification groups are fetched only when an event key exists and
                            // the registration is saved.
                            if (NetworkCheck.nullCheck(eventKey) && writeRegistrationData.checkPreferencesClientRegister(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey)) {

                                new GetGroupsForNotificationAsyncTask(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, eventKey,
                                        writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey), false).execute();
                            }


                            // The same progress dialog is passed on, so SaveDataAfterLogin can
                            // dismiss it after the Parse step in photo mode.
                            new SaveDataAfterLogin(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, pd, mPassword).execute();

                            // Outside the photo flow, the screen finishes right away while
                            // SaveDataAfterLogin keeps running. In the photo flow, the Parse
                            // callbacks call setResultBack.
                            if (!isPhotoActivity) {
                                setResultBack(true);
                                if (pd != null) {
                                    pd.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }

                    } else if (!status) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        String Button = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
                        Drawable image = getResources().getDrawable(R.drawable.stop);
                        AlertMessageDialog.showAlertDialogWithImage(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "", "Invalid login information or you do not have valid event registration.  Please check and try again.", Button, image, EventKey);
                    }

                } catch (Exception e) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }

                }
            } else {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" + AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
            }
        }
    }


    /**
     * Shows a popup under v with three items, added in the order "Hide", "Show & Share", "Share".
     * "Hide" is sticky. Choosing id 1, 2 or 3 copies that item's title into txt_share and closes
     * the popup.
     */
    public void showActions(View v, final TextView txt_share) {

        final QuickAction mQuickAction = new QuickAction(this, 1);
        mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {

                switch (actionId) {
                    case 1:
                        txt_share.setText(source.getActionItem(pos).getTitle().toString());
                        mQuickAction.dismiss();
                        break;
                    case 2:
                        txt_share.setText(source.getActionItem(pos).getTitle().toString());
                        mQuickAction.dismiss();

                        break;
                    case 3:
                        txt_share.setText(source.getActionItem(pos).getTitle().toString());

                        mQuickAction.dismiss();
                        break;
                    default:
                        mQuickAction.dismiss();
                        break;
                }
            }
        });

        ActionItem it = new ActionItem(1, "Show & Share");
        ActionItem i2 = new ActionItem(2, "Share");
        ActionItem i3 = new ActionItem(3, "Hide");
        i3.setSticky(true);
        mQuickAction.addActionItem(i3);
        mQuickAction.addActionItem(it);
        mQuickAction.addActionItem(i2);

        mQuickAction.show(v);


    }

    /**
     * Long toast centred on screen, used for network, timeout and authorization messages.
     */
    public void showMessage(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Same centred toast, using the given context.
     */
    public void showMessage(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Clears the static handle before the rest of teardown, so no caller reaches a destroyed
     * instance through mSignActivity.
     */
    @Override
    protected void onDestroy() {
        if (mSignActivity == this) {
            mSignActivity = null;
        }
        super.onDestroy();
    }

    /**
     * On non-tablet devices, any configuration change delivered here locks the screen to portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        writeRegistrationData w = new writeRegistrationData();
        boolean istablet = w.isTablet(this);
        if (!istablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
