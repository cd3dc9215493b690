/*
 * Presents one profile form in two modes chosen by the "Profile" argument: "GlobalProfile"
 * registers a new user, and "GDProfile" loads the signed-in user's profile from the server and
 * posts edits back. Submit validates the fields, uploads a newly picked photo first when one
 * exists, then posts JSON to the register/update endpoint and navigates or shows a dialog based on
 * the reply. A photo comes from the camera or a file picker after runtime permission checks and
 * passes through CropDialog. The ImageLoader task then decodes it, stores its path in
 * UserProfileImage and shows it as a circle drawn by getCircularBitmap.
 */
package com.pelnemex.eventapp.applogin;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.apptask.PostDataToServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.utils.CropDialog;
import com.pelnemex.eventapp.utils.FileUtils;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.imageDecoderListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;

/**
 * The host is either AppLevelLoginActivity or MainFragmentsContainerActivity. Several paths cast
 * getActivity() to one of these, so the host type decides which toast and navigation code can run
 * without a ClassCastException.
 */
public class AppLeveluserRegister extends Fragment
{
    /**
     * Root view inflated in onCreateView; getReferences and every listener look up their widgets
     * inside it.
     */
    View RegisterView;
    /**
     * Holds this instance so anonymous listeners and onBackPressed can hand the fragment to the
     * host or remove it.
     */
    Fragment fragment;
    EditText ed_firstName, ed_lastName, ed_userID, ed_password,
            confirm_ed_password, edtDescription1, edtSummary, edtDetailInfo,
            edtJobTitle, edtEmployer, edtPhone, edtEmailAddress, edtAddressLine1,
            edtAddressLine2, edtCity, edtProvinceState, edtCountry, edtGdPrefix,
            edtMiddleName, edtGdSuffix, edtDesignation;
    CheckBox chkDisplayAdds,chkDisplayEmail,chkDisplayPhone,chkDisplayEmployerInfo;
    /**
     * whichProfile holds the "Profile" argument and selects the mode. previousImage and
     * profileImage keep the OldProfileImage and ProfileImage names from the server, so an edit
     * without a new photo sends them back unchanged.
     */
    String whichProfile,previousImage = "",profileImage="";

    /**
     * True only when hosted by AppLevelLoginActivity. Skip and the post-update navigation read it
     * to choose between popping the login stack and using the main container.
     */
    boolean flag=false;

    /**
     * Returns an instance with no arguments bundle. onCreateView reads getArguments(), so the
     * caller must attach a bundle holding "Profile" before the fragment is shown.
     */
    public static AppLeveluserRegister newInstance() {
        AppLeveluserRegister fragment = new AppLeveluserRegister();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With resize mode the window shrinks when the keyboard opens instead of being covered by
        // it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A value other than the two handled modes leaves both sections as inflated and makes
        // Submit do nothing.
        whichProfile = getArguments().getString("Profile");
        fragment = this;
        RegisterView = inflater.inflate(R.layout.app_level_demography_layout, container, false);
        fragment = this;

        if(getActivity() instanceof AppLevelLoginActivity) {
            flag = true;
        }
        else{
            flag = false;
        }
        // Must run before the visibility changes below, because they use the EditText fields it
        // assigns.
        getReferences();

        LinearLayout llGlobalProfile = (LinearLayout) RegisterView.findViewById(R.id.llGlobalProfile);
        LinearLayout llDemographyProfile = (LinearLayout) RegisterView.findViewById(R.id.llDemographyProfile);

        // Registration mode shows only the global section and hides the four extra name and
        // designation fields.
        if (whichProfile.equalsIgnoreCase("GlobalProfile")) {
            llGlobalProfile.setVisibility(View.VISIBLE);
            llDemographyProfile.setVisibility(View.GONE);
            edtGdPrefix.setVisibility(View.GONE);
            edtMiddleName.setVisibility(View.GONE);
            edtGdSuffix.setVisibility(View.GONE);
            edtDesignation.setVisibility(View.GONE);
        } else if (whichProfile.equalsIgnoreCase("GDProfile")) {

            // In edit mode the header is relabelled when inside the main container and both
            // sections are shown. The password fields are hidden and the user ID is locked,
            // because that ID identifies the existing account.
            if (getActivity() instanceof MainFragmentsContainerActivity) {
                ((MainFragmentsContainerActivity) getActivity()).setHeaderLabel("Edit Profile");
            }

            llGlobalProfile.setVisibility(View.VISIBLE);
            llDemographyProfile.setVisibility(View.VISIBLE);

            edtGdPrefix.setVisibility(View.VISIBLE);
            edtMiddleName.setVisibility(View.VISIBLE);
            edtGdSuffix.setVisibility(View.VISIBLE);
            edtDesignation.setVisibility(View.VISIBLE);

            ed_password.setVisibility(View.GONE);
            confirm_ed_password.setVisibility(View.GONE);

            ed_userID.setEnabled(false);

            // Fills the form asynchronously, so text typed before the reply arrives can be
            // overwritten by server values.
            getGDProfileFromServer();

        }

        ((Button) RegisterView.findViewById(R.id.butSkip)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration inside the login activity pops the back stack and tells the
                // activity to drop this fragment. Every other case leaves through the main
                // container's popFragments or by finishing the host.
                if(whichProfile.equalsIgnoreCase("GlobalProfile") && flag == true) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    if(getActivity() instanceof AppLevelLoginActivity) {
                        ((AppLevelLoginActivity) getActivity()).popFragment(fragment);
                    }
                }else{
                    if(getActivity() instanceof MainFragmentsContainerActivity){
                        ((MainFragmentsContainerActivity)getActivity()).popFragments();
                    }else{
                        getActivity().finish();
                    }
                }


            }
        });
        Button btnSubmit = (Button) RegisterView.findViewById(R.id.submit);
        // profile_image and load_loading_progressbar are assigned here rather than in
        // getReferences. ImageLoader and the profile download both draw into them.
        profile_image = (ImageView) RegisterView.findViewById(R.id.profile_image);
        load_loading_progressbar = (ProgressBar) RegisterView.findViewById(R.id.load_loading_progressbar);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a toast: first name, last
                // name, user ID, email format of the user ID, password, then a matching
                // confirmation. These toasts cast the host to AppLevelLoginActivity, so
                // registration mode expects that host.
                if(whichProfile.equalsIgnoreCase("GlobalProfile")) {

                    if(TextUtils.isEmpty(ed_firstName.getText().toString())){
                        ((AppLevelLoginActivity)getActivity()).showToast("Please enter firstname");
                        return;
                    }


                    if(TextUtils.isEmpty(ed_lastName.getText().toString())){
                        ((AppLevelLoginActivity)getActivity()).showToast("Please enter lastname");
                        return;
                    }

                    if(TextUtils.isEmpty(ed_userID.getText().toString())){
                        ((AppLevelLoginActivity)getActivity()).showToast("Please enter user id");
                        return;
                    }


                    // The user ID doubles as the email address, so it must pass
                    // NetworkCheck.isValidEmail; register later sends it as both UserName and
                    // EmailAddress.
                    if(!NetworkCheck.isValidEmail(ed_userID.getText().toString())){
                        Toast.makeText(getActivity(),"Please enter valid email address..",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(TextUtils.isEmpty(ed_password.getText().toString())){
                        ((AppLevelLoginActivity)getActivity()).showToast("Please enter password");
                        return;
                    }

                    // The password and its confirmation must be exactly equal, including case.
                    if (!ed_password.getText().toString().
                            equals(confirm_ed_password.getText().toString())) {
                        ((AppLevelLoginActivity)getActivity()).showToast("Please enter correct password");
                        return;
                    }

                    // UserProfileImage is non-empty only after ImageLoader has resolved a picked
                    // photo's path. In that case the photo is uploaded first, and the string the
                    // upload returns becomes the ProfileImage value that register sends.
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        final boolean checkForImage = !TextUtils.isEmpty(UserProfileImage);
                        if (checkForImage) {
                            PostImageAsMultiPartTask postImageAsMultiPartTask = new PostImageAsMultiPartTask(getActivity(), UserProfileImage, new DataResponseListener() {
                                @Override
                                public void getResponseData(String result) {
                                    register(ed_firstName, ed_lastName, ed_userID, ed_password, result);
                                }
                            });
                            postImageAsMultiPartTask.execute();
                        } else {
                            register(ed_firstName, ed_lastName, ed_userID, ed_password, "");

                        }

                    } else {
                        ((AppLevelLoginActivity)getActivity()).showToast("No network available");
                    }
                }
                else if(whichProfile.equalsIgnoreCase("GDProfile")){
                    // Edit mode uses plain toasts and skips the password checks, because those
                    // fields are hidden in this mode.
                    if(TextUtils.isEmpty(ed_firstName.getText().toString())){
                        Toast.makeText(getActivity(),"Please enter firstname",Toast.LENGTH_SHORT).show();
                        return;
                    }


                    if(TextUtils.isEmpty(ed_lastName.getText().toString())){
                        Toast.makeText(getActivity(),"Please enter lastname",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(TextUtils.isEmpty(ed_userID.getText().toString())){
                        Toast.makeText(getActivity(),"Please enter user id",Toast.LENGTH_SHORT).show();
                        return;
                    }


                    if(!NetworkCheck.isValidEmail(ed_userID.getText().toString())){
                        Toast.makeText(getActivity(),"Please enter valid email address..",Toast.LENGTH_SHORT).show();
                        return;
                    }


                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        // A newly picked photo takes priority: it is uploaded and its returned
                        // name is sent. Otherwise the name loaded from the server in profileImage
                        // is sent again, or an empty string when there is none.
                        final boolean checkForImage = !TextUtils.isEmpty(UserProfileImage);
                        if (checkForImage) {
                            PostImageAsMultiPartTask postImageAsMultiPartTask = new PostImageAsMultiPartTask(getActivity(), UserProfileImage, new DataResponseListener() {
                                @Override
                                public void getResponseData(String result) {
                                    registerGDProfile(ed_firstName, ed_lastName, ed_userID, ed_password, edtGdPrefix,
                                            edtGdSuffix, edtMiddleName, edtDesignation, edtDescription1, edtSummary,
                                            edtDetailInfo, edtJobTitle, edtEmployer, edtPhone, edtEmailAddress,
                                            edtAddressLine1, edtAddressLine2, edtCity, edtProvinceState, edtCountry, result);
                                }
                            });
                            postImageAsMultiPartTask.execute();
                        } else {

                            if(!TextUtils.isEmpty(profileImage)){
                                registerGDProfile(ed_firstName, ed_lastName, ed_userID, ed_password, edtGdPrefix,
                                        edtGdSuffix, edtMiddleName, edtDesignation, edtDescription1, edtSummary, edtDetailInfo, edtJobTitle, edtEmployer, edtPhone, edtEmailAddress,
                                        edtAddressLine1, edtAddressLine2, edtCity, edtProvinceState, edtCountry, profileImage);
                            }else{
                                registerGDProfile(ed_firstName, ed_lastName, ed_userID, ed_password, edtGdPrefix,
                                        edtGdSuffix, edtMiddleName, edtDesignation, edtDescription1, edtSummary, edtDetailInfo, edtJobTitle, edtEmployer, edtPhone, edtEmailAddress,
                                        edtAddressLine1, edtAddressLine2, edtCity, edtProvinceState, edtCountry, "");
                            }

                        }


                    } else {
                        Toast.makeText(getActivity(),"No network available",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Tapping the photo area opens a non-cancelable dialog with camera, gallery and cancel
        // options; each option dismisses it.
        RelativeLayout imgProfileImage = (RelativeLayout) RegisterView.findViewById(R.id.selImage);

        imgProfileImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, and the listeners below capture this
                // instance.
                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    // Clears the window background so that only the inflated layout is drawn; a
                    // failure here only logs, and the dialog still opens.
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.ps_photoupload_dialog);
                dialog.setCancelable(false);
                dialog.getWindow().setGravity(Gravity.CENTER);
                // Full width, height wrapped to the content, centred on screen.
                dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                final TextView takephoto = (TextView) dialog.findViewById(R.id.takephoto);
                TextView selectph = (TextView) dialog.findViewById(R.id.selectph);
                TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

                takephoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From Android 6.0 the camera path needs runtime grants for camera, write
                        // storage and read storage. Without all three, allowPermissionForFile asks
                        // for them and onRequestPermissionsResult resumes the capture. Older
                        // versions grant permissions at install, so capture starts directly.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED)
                            {
                                try {
                                    onCameraButtonClicked();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                            }
                            else
                            {
                                allowPermissionForFile();
                            }
                        }
                        else
                        {
                            try {
                                onCameraButtonClicked();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        // The dialog closes whether capture started or permission was requested.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                selectph.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gallery path needs both storage grants on Android 6.0 and up.
                        // Otherwise allowPermissionForFilesss asks for them, and a grant resumes
                        // picking.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED)
                            {
                                try {
                                    onGalleryButtonClicked();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                allowPermissionForFilesss();
                            }
                        }
                        else
                        {
                            try {
                                onGalleryButtonClicked();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }



                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });
                cancel.setOnClickListener(new OnClickListener() {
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

        return RegisterView;
    }

    /**
     * From Android 10 the write permission is left out and code 143 is used; earlier versions ask
     * for three permissions under code 1. onRequestPermissionsResult indexes grantResults by these
     * array lengths, so arrays and codes must change together.
     */
    private void allowPermissionForFile()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    143);
        } else {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Storage-only request for the gallery: code 1432 with the read permission from Android 10,
     * and code 2 with write and read on earlier versions.
     */
    private void allowPermissionForFilesss()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1432);
        }
        else
        {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
        }
    }


    /**
     * Builds the profile URL from the stored user key plus an EventKey chosen in this order. First
     * comes the static ApplicationClass.EventKey when it is non-empty. Next comes the key stored
     * for ApplicationClass.ClientKey, when hosted by the main container and that key exists.
     * Otherwise EventKey is empty. GetDataFromServerTask performs the request, and its listener
     * fills the form.
     */
    private void getGDProfileFromServer() {
        try {
            String getGDProfileUrl = "";
            if(!TextUtils.isEmpty(ApplicationClass.EventKey)){
                getGDProfileUrl =  ApplicationClass.ApplicationUserGetGDProfile+
                        writeRegistrationData.getApplicationUserKey(getActivity())+"&EventKey="+ApplicationClass.EventKey;
            }
            else if(getActivity() instanceof MainFragmentsContainerActivity &&
                    writeRegistrationData.getEventKey(getActivity(),ApplicationClass.ClientKey) != null){
                getGDProfileUrl =  ApplicationClass.ApplicationUserGetGDProfile+
                        writeRegistrationData.getApplicationUserKey(getActivity())+"&EventKey="+writeRegistrationData.getEventKey(getActivity(),ApplicationClass.ClientKey);
            }
            else {
                getGDProfileUrl =  ApplicationClass.ApplicationUserGetGDProfile+
                        writeRegistrationData.getApplicationUserKey(getActivity())+"&EventKey=";
            }

            GetDataFromServerTask getDataTask = new GetDataFromServerTask(getActivity(),
                    getGDProfileUrl, true, new DataResponseListener() {
                @Override
                public void getResponseData(String response) {
                    try {
                        // The reply must hold a "Profile" object. org.json getString and
                        // getBoolean throw on a missing key, and the catch below then skips every
                        // field after that key.
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject ProfileObj = jsonObject.getJSONObject("Profile");

                        // Each text field is copied only when NetworkCheck.nullCheck accepts the
                        // server value; a rejected value leaves the field as it was.
                        if(NetworkCheck.nullCheck(ProfileObj.getString("Prefix"))){
                            edtGdPrefix.setText(ProfileObj.getString("Prefix"));
                        }
                        if(NetworkCheck.nullCheck(ProfileObj.getString("MiddleName"))){
                            edtMiddleName.setText(ProfileObj.getString("MiddleName"));
                        }
                        if(NetworkCheck.nullCheck(ProfileObj.getString("Suffix"))){
                            edtGdSuffix.setText(ProfileObj.getString("Suffix"));
                        }
                        if(NetworkCheck.nullCheck(ProfileObj.getString("Designation"))){
                            edtDesignation.setText(ProfileObj.getString("Designation"));
                        }
                        if(NetworkCheck.nullCheck(ProfileObj.getString("FirstName"))){
                            ed_firstName.setText(ProfileObj.getString("FirstName"));
                        }
                        if(NetworkCheck.nullCheck(ProfileObj.getString("LastName"))){
                            ed_lastName.setText(ProfileObj.getString("LastName"));
                        }

                        if(NetworkCheck.nullCheck(ProfileObj.getString("AddressLine1"))){
                            edtAddressLine1.setText(ProfileObj.getString("AddressLine1"));
                        }

                        if(NetworkCheck.nullCheck(ProfileObj.getString("AddressLine2"))){
                            edtAddressLine2.setText(ProfileObj.getString("AddressLine2"));
                        }

                        if(NetworkCheck.nullCheck(ProfileObj.getString("City"))){
                            edtCity.setText(ProfileObj.getString("City"));
                        }
                        if(NetworkCheck.nullCheck(ProfileObj.getString("Company"))){
                            edtEmployer.setText(ProfileObj.getString("Company"));
                        }

                        if(NetworkCheck.nullCheck(ProfileObj.getString("Country"))){
                            edtCountry.setText(ProfileObj.getString("Country"));
                        }

                        if(NetworkCheck.nullCheck(ProfileObj.getString("Description"))){
                            edtDescription1.setText(ProfileObj.getString("Description"));
                        }
                        if(NetworkCheck.nullCheck(ProfileObj.getString("DetailInfo"))){
                            edtDetailInfo.setText(ProfileObj.getString("DetailInfo"));
                        }

                        if(NetworkCheck.nullCheck(ProfileObj.getString("EmailAddress"))){
                            edtEmailAddress.setText(ProfileObj.getString("EmailAddress"));
                        }
                        if(NetworkCheck.nullCheck(ProfileObj.getString("JobTitle"))){
                            edtJobTitle.setText(ProfileObj.getString("JobTitle"));
                        }

                        if(NetworkCheck.nullCheck(ProfileObj.getString("Phone"))){
                            edtPhone.setText(ProfileObj.getString("Phone"));
                        }
                        if(NetworkCheck.nullCheck(ProfileObj.getString("ProvinceState"))){
                            edtProvinceState.setText(ProfileObj.getString("ProvinceState"));
                        }

                        if(NetworkCheck.nullCheck(ProfileObj.getString("Summary"))){
                            edtSummary.setText(ProfileObj.getString("Summary"));
                        }

                        // UserName fills the locked user ID field, which later supplies UserName
                        // on update.
                        if(NetworkCheck.nullCheck(ProfileObj.getString("UserName"))){
                            ed_userID.setText(ProfileObj.getString("UserName"));
                        }

                        // Each of the four checkboxes is set or cleared to match its display flag
                        // from the server.
                        if(ProfileObj.getBoolean("DisplayAddress")){
                            chkDisplayAdds.setChecked(true);
                        }
                        else{
                            chkDisplayAdds.setChecked(false);
                        }

                        if(ProfileObj.getBoolean("DisplayEmail")){
                            chkDisplayEmail.setChecked(true);
                        }
                        else{
                            chkDisplayEmail.setChecked(false);
                        }

                        if(ProfileObj.getBoolean("DisplayEmployerInfo")){
                            chkDisplayEmployerInfo.setChecked(true);
                        }
                        else{
                            chkDisplayEmployerInfo .setChecked(false);
                        }

                        if(ProfileObj.getBoolean("DisplayPhone")){
                            chkDisplayPhone.setChecked(true);
                        }
                        else{
                            chkDisplayPhone.setChecked(false);
                        }


                        // Kept so registerGDProfile can send it back as OldProfileImage; it is
                        // reset to empty when the server value is rejected.
                        if(NetworkCheck.nullCheck(ProfileObj.getString("OldProfileImage"))){
                            previousImage = ProfileObj.getString("OldProfileImage");
                        }
                        else{
                            previousImage= "";
                        }

                        // Backslashes in the stored image name become forward slashes before the
                        // name is appended to the ApplicationImage base URL.
                        if(NetworkCheck.nullCheck(ProfileObj.getString("ProfileImage"))){
                            profileImage = ProfileObj.getString("ProfileImage");
                            try {
                                getActivity().getApplicationContext().getFilesDir().toString();
                                profile_image.setBackgroundColor(Color.TRANSPARENT);
                                String image = profileImage.replace("\\","/");
                                // The download result reaches profile_image only through the
                                // listener callbacks, so a failed or cancelled load leaves the
                                // placeholder in place.
                                imageLoader.displayImage(ApplicationClass.ApplicationImage + image, profile_image, new ImageLoadingListener() {

                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        // While loading, the default person drawable is shown
                                        // cropped to a circle through the same getCircularBitmap
                                        // size as the final image.
                                        final Bitmap img = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),
                                                R.drawable.default_persion);
                                        ImageView img1 = ((ImageView) view);
                                        img1.setImageBitmap(getCircularBitmap(img, img1, 100));
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view,
                                                                FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        ImageView img = ((ImageView) view);
                                        // The downloaded bitmap replaces the placeholder in the
                                        // same circular form.
                                        img.setImageBitmap(getCircularBitmap(loadedImage, img, 100));

                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // Empty means an edit without a new photo sends an empty ProfileImage.
                            profileImage="";
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            getDataTask.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds every form field from RegisterView. It runs on each onCreateView, so the references
     * always match the current view.
     */
    private void getReferences() {
        ed_firstName = (EditText) RegisterView.findViewById(R.id.ed_firstName);
        ed_lastName = (EditText) RegisterView.findViewById(R.id.ed_lastName);
        ed_userID = (EditText) RegisterView.findViewById(R.id.ed_userID);
        ed_password = (EditText) RegisterView.findViewById(R.id.ed_password);
        confirm_ed_password = (EditText) RegisterView.findViewById(R.id.confirm_ed_password);
        edtDescription1=(EditText)RegisterView.findViewById(R.id.edtDescription1);
        edtSummary=(EditText)RegisterView.findViewById(R.id.edtSummary);
        edtDetailInfo=(EditText)RegisterView.findViewById(R.id.edtDetailInfo);
        edtJobTitle=(EditText)RegisterView.findViewById(R.id.edtJobTitle);
        edtEmployer=(EditText)RegisterView.findViewById(R.id.edtEmployer);
        edtPhone=(EditText)RegisterView.findViewById(R.id.edtPhone);
        edtEmailAddress=(EditText)RegisterView.findViewById(R.id.edtEmailAddress);
        edtAddressLine1=(EditText)RegisterView.findViewById(R.id.edtAddressLine1);
        edtAddressLine2=(EditText)RegisterView.findViewById(R.id.edtAddressLine2);
        edtCity=(EditText)RegisterView.findViewById(R.id.edtCity);
        edtProvinceState=(EditText)RegisterView.findViewById(R.id.edtProvinceState);
        edtCountry=(EditText)RegisterView.findViewById(R.id.edtCountry);

        edtGdPrefix=(EditText)RegisterView.findViewById(R.id.edtGdPrefix);
        edtMiddleName=(EditText)RegisterView.findViewById(R.id.edtMiddleName);
        edtGdSuffix=(EditText)RegisterView.findViewById(R.id.edtGdSuffix);
        edtDesignation=(EditText)RegisterView.findViewById(R.id.edtDesignation);

        chkDisplayAdds = (CheckBox) RegisterView.findViewById(R.id.chkDisplayAdds);
        chkDisplayEmail = (CheckBox) RegisterView.findViewById(R.id.chkDisplayEmail);
        chkDisplayPhone = (CheckBox) RegisterView.findViewById(R.id.chkDisplayPhone);
        chkDisplayEmployerInfo = (CheckBox) RegisterView.findViewById(R.id.chkDisplayEmployerInfo);
    }

    /**
     * Filesystem path of the cropped photo, written by ImageLoader on its background thread and
     * read by Submit; null or empty means no new photo.
     */
    public String UserProfileImage = null;
    /**
     * PNG bytes of the last decoded photo, written by ImageLoader.
     */
    byte[] imag = null;

    /**
     * Builds the registration JSON, where empty application and profile keys mark a new account
     * and the user ID fills both UserName and EmailAddress. The address is kept in emailAdds for
     * the verification dialog before the POST starts.
     */
    public void register(EditText firstName, EditText lastName, EditText userid,
                         EditText password, String image1) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ApplicationKey", "");
            jsonObject.put("ApplicationUserProfileKey", "");
            jsonObject.put("FirstName", firstName.getText().toString());
            jsonObject.put("LastName", lastName.getText().toString());
            jsonObject.put("OldProfileImage", "");
            jsonObject.put("ProfileImage", image1);
            jsonObject.put("UserName", userid.getText().toString());
            jsonObject.put("EmailAddress",userid.getText().toString());
            jsonObject.put("Password", password.getText().toString());
            emailAdds=userid.getText().toString();
            // The JSON is saved locally before the POST, so it stays stored even if the request
            // fails. registerGDProfile deletes it after a successful update.
            writeRegistrationData.setApplevelLoginUserInfo(getActivity(), jsonObject.toString());
            PostDataToServerTask postDataToServerTask = new PostDataToServerTask(getActivity(),
                    ApplicationClass.ApplicationUserRegisterUpdate, jsonObject.toString(),
                    new DataResponseListener() {
                        @Override
                        public void getResponseData(String response) {
                            // An IsSuccess of false routes to the duplicate-address dialog when
                            // NetworkCheck.nullCheck passes. Other replies show the verification
                            // dialog, and an unparsable reply shows nothing.
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                                if (!isSuccess && NetworkCheck.nullCheck("PrimaryKey")) {
                                    showDuplicateDialog();
                                } else {
                                    showVerificationDialog();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
            postDataToServerTask.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /*************************************
     *
     *for global demographic profile
     *
     *************************************/

    private void registerGDProfile(EditText firstName, EditText lastName, EditText userid,
                                   EditText password, EditText prefix, EditText suffix, EditText middleName,
                                   EditText designation, EditText description,
                                   EditText summary, EditText detailInFo,
                                   EditText jobTitle, EditText company, EditText phone,
                                   EditText email, EditText address1,
                                   EditText address2, EditText city, EditText state,
                                   EditText country ,String profileImage) {

        // Sends the full edit. The stored user key identifies the profile, previousImage goes as
        // OldProfileImage beside the new or kept ProfileImage name, and the four checkbox states
        // go as booleans. The password field is hidden in edit mode, so its current text is sent
        // as it stands.
        try {
            JSONObject jsonObject = new JSONObject();


            jsonObject.put("ApplicationUserProfileKey", writeRegistrationData.getApplicationUserKey(getActivity()));
            jsonObject.put("ApplicationKey", "");
            jsonObject.put("FirstName", firstName.getText().toString());
            jsonObject.put("LastName", lastName.getText().toString());
            jsonObject.put("Description", description.getText().toString());
            jsonObject.put("Summary", summary.getText().toString());
            jsonObject.put("DetailInfo", detailInFo.getText().toString());
            jsonObject.put("OldProfileImage",previousImage);
            jsonObject.put("ProfileImage",profileImage);
            jsonObject.put("JobTitle", jobTitle.getText().toString());
            jsonObject.put("Company", company.getText().toString());
            jsonObject.put("Phone", phone.getText().toString());
            jsonObject.put("EmailAddress",email.getText().toString());
            jsonObject.put("AddressLine1", address1.getText().toString());
            jsonObject.put("AddressLine2", address2.getText().toString());
            jsonObject.put("City", city.getText().toString());
            jsonObject.put("ProvinceState", state.getText().toString());
            jsonObject.put("Country", country.getText().toString());
            jsonObject.put("UserName",userid.getText().toString() );
            jsonObject.put("Password", password.getText().toString());
            jsonObject.put("Prefix", prefix.getText().toString());
            jsonObject.put("MiddleName", middleName.getText().toString());
            jsonObject.put("Suffix", suffix.getText().toString());
            jsonObject.put("Designation", designation.getText().toString());
            jsonObject.put("DisplayEmployerInfo",chkDisplayEmployerInfo.isChecked());
            jsonObject.put("DisplayPhone", chkDisplayPhone.isChecked());
            jsonObject.put("DisplayEmail",chkDisplayEmail.isChecked());
            jsonObject.put("DisplayAddress", chkDisplayAdds.isChecked());

            PostDataToServerTask postDataToServerTask = new PostDataToServerTask(getActivity(),
                    ApplicationClass.ApplicationUserRegisterUpdate, jsonObject.toString(),
                    new DataResponseListener() {
                        @Override
                        public void getResponseData(String response) {
                            // updated turns true only on a parsed successful reply, which also
                            // marks the demographic profile as done and clears the locally saved
                            // registration JSON. A failed or unparsable reply shows a toast and
                            // keeps the user on the form.
                            boolean updated = false;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                                if (isSuccess && NetworkCheck.nullCheck("PrimaryKey")) {
                                    writeRegistrationData.setGDCompleted(getActivity(),true);
                                    writeRegistrationData.deleteAppLevelUserInfo(getActivity());
                                    updated = true;
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (!updated) {
                                Toast.makeText(getActivity(),"Profile could not be updated. Please try again.",Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Edit mode inside the main container pops its fragments. Every other
                            // case, including edit mode inside the login activity, pops the stack
                            // and finishes the host through a cast to AppLevelLoginActivity.
                            if(!whichProfile.equalsIgnoreCase("GlobalProfile") && flag == false) {
                                ((MainFragmentsContainerActivity)getActivity()).popFragments();
                            }
                            else{

                                    getActivity().getSupportFragmentManager().popBackStack();
                                    ((AppLevelLoginActivity) getActivity()).finish();
                                }

                        }
                    });
            postDataToServerTask.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a chooser for any openable content, and the result returns to onActivityResult under
     * FILE_SELECT_CODE. When no app can handle the intent, the exception is swallowed and nothing
     * happens.
     */
    public void onGalleryButtonClicked()
    {
            try {

                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);

                getContentIntent.setType("*/*");

                getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);

                startActivityForResult(Intent.createChooser(getContentIntent, "Select a File"), FILE_SELECT_CODE);

            } catch (ActivityNotFoundException ex) {

            }

    }


    /**
     * Resolves a content URI through the MediaStore DATA column, or returns a file URI's path
     * directly. Any other scheme, an empty cursor or a query error yields null. ImageLoader uses
     * this only below KitKat.
     */
    public String getPath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Scales bmp to cover a target box, then masks it to a circle. The larger of the two ratios is
     * used so that both sides reach the target: a 400x200 bitmap into 133x133 gives ratios 0.3325
     * and 0.665, and so 266x133. Returns null when bmp cannot be measured.
     */
    public Bitmap getResizedBitmap(Bitmap bmp, int targetHeight, int targetWidth , ImageView imageView) {
        int bmpWidth = 0;
        int bmpHeight = 0;
        double widthRatio = 0;
        double heightRatio = 0;
        double ratio = 0;
        int newWidth = 0;
        int newHeight = 0;
        Bitmap circleBitmap = null;
        try{
            bmpWidth = bmp.getWidth();
            bmpHeight = bmp.getHeight();
        }catch (Exception ex)
        {
            ex.printStackTrace();
            return circleBitmap;
        }
        try{
            widthRatio =(double) targetWidth / (double) bmpWidth;
            ratio = widthRatio;
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        try {
            heightRatio = (double) targetHeight / (double) bmpHeight;

            if (heightRatio > ratio)
            {
                ratio = heightRatio;

            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        try{
            newWidth = (int) (bmpWidth * ratio);
            newHeight = (int) (bmpHeight * ratio);
            // Truncating the double product can leave a side a pixel short, so each side is
            // clamped up to its target.
            if(newWidth < targetWidth) {
                newWidth = targetWidth;
            }
            if(newHeight < targetHeight) {
                newHeight = targetHeight;
            }
            // ARGB_8888 keeps an alpha channel, so everything outside the circle stays
            // transparent.
            circleBitmap = Bitmap.createBitmap(
                    newWidth,
                    newHeight,
                    Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(circleBitmap);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Negative margins centre the oversized bitmap on the view: for 266x133 into 133, the
            // left and right margins are (133-266)/2 = -66, and the top and bottom margins are 0.
            int differenceWidth = targetWidth - newWidth;
            int differenceHeight = targetHeight - newHeight;
            int margLeftRight = differenceWidth != 0 ? differenceWidth/2: 0;
            int margTopBottom = differenceHeight != 0 ? differenceHeight/2 : 0;
            params.setMargins(margLeftRight, margTopBottom, margLeftRight, margTopBottom != 0 ? margTopBottom  : 0);
            imageView.setLayoutParams(params);
            float calcWidth = newWidth / 2.0F;
            float calcHeight = newHeight / 2.0F;
            final Rect rect = new Rect(0 , 0, newWidth, newHeight);
            paint.setAntiAlias(true);
            Bitmap theBitmap = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
            canvas.drawARGB(0, 0, 0, 0);
            // The circle's diameter is the target height and it is centred on the scaled bitmap;
            // SRC_IN then draws the bitmap only where the circle was painted.
            canvas.drawCircle(calcWidth, calcHeight, targetHeight / 2.0F, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(theBitmap, rect, rect, paint);
            // createScaledBitmap can return the source itself when the sizes already match.
            // Recycling only a distinct copy keeps the caller's bitmap usable.
            if (bmp != theBitmap) {
                theBitmap.recycle();
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return circleBitmap;
    }

    /**
     * Draws text on a filled circle of bitmapsize pixels. The left margin centres the square
     * horizontally, so width 300 and size 200 give 50. The height difference subtracts bitmapsize
     * from itself, so the vertical margins are always 0.
     */
    public Bitmap getResizedBitmap(String text, int bitmapsize, int width, ImageView imageView, int widthOfScreen) {
        Bitmap bitmap = Bitmap.createBitmap(bitmapsize, bitmapsize,
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#5ba4d7"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        Canvas canvas = new Canvas(bitmap);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int differenceWidth = width - bitmapsize;
        int differenceHeight = bitmapsize - bitmapsize;
        int margLeftRight = differenceWidth != 0 ? differenceWidth/2: 0;
        int margTopBottom = differenceHeight != 0 ? differenceHeight/2 : 0;
        params.setMargins(margLeftRight, margTopBottom, 0, margTopBottom != 0 ? margTopBottom  : 0);
        imageView.setLayoutParams(params);
        paint.setAntiAlias(true);
        float radius = bitmapsize / 2.0F;
        canvas.drawCircle(radius, radius, radius,
                paint);
        // With SRC_IN the fill covers only the circle already painted, and the later text is
        // clipped to that circle too.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPaint(paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(50);
        int adjustTextSize = 20;
        // On SDK versions above 15 the text is larger and its baseline sits further below the
        // centre.
        if(Build.VERSION.SDK_INT > 15) {
            try {
                paint.setTextSize(70);
                adjustTextSize = 30;
            }catch (Exception ex){

            }
        }

        // With Align.CENTER the x value is the text's horizontal centre; the y value is its
        // baseline.
        canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2+adjustTextSize, paint);
        return bitmap;
    }

    /**
     * Returns null for a null or recycled bitmap. The requested size is density-scaled through
     * getSize, so 100 on an xhdpi screen becomes 100*4/3 = 133, and that side length is passed as
     * both target dimensions.
     */
    public Bitmap getCircularBitmap(Bitmap bmp, ImageView imageView, int imageSize ) {
        Bitmap circularBitmap = null;
        if(bmp!=null && !bmp.isRecycled()){
            try{
                // The field is reset from the argument before getSize reads it, so the value
                // stored by a previous call does not compound.
                this.imageSize = imageSize;
                int widthOfScreen = getSize(getActivity().getResources().getDisplayMetrics());
                this.imageSize = widthOfScreen;
                circularBitmap = getResizedBitmap(bmp, this.imageSize, this.imageSize, imageView);
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return circularBitmap;
    }

    /**
     * Base size read by getSize; getCircularBitmap overwrites it on each call.
     */
    int imageSize = 120;

    /**
     * Maps screen density to a multiple of imageSize, multiplying before dividing in int
     * arithmetic. With 100, low gives 50, medium 66, high 100, xhigh 133, and 560 dpi and xxhigh
     * give 200. Every other density, including xxxhigh, gives 250.
     */
    int getSize(DisplayMetrics metrics) {
        int size;
        switch(metrics.densityDpi){
            case DisplayMetrics.DENSITY_HIGH:
                size = imageSize;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                size = imageSize * 2 /3;
                break;
            case DisplayMetrics.DENSITY_LOW:
                size = imageSize * 1/2;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                size = imageSize * 4/3;
                break;
            case DisplayMetrics.DENSITY_560:
                size = imageSize * 2;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                size = imageSize * 2;
                break;
            default:
                size = imageSize * 5/2;

        }
        return size;
    }

    /**
     * Request codes 0 for the file chooser and 2 for the camera; both lead into the same crop path
     * in onActivityResult.
     */
    static final int FILE_SELECT_CODE = 0;
    static final int CAMERA_PIC_REQUEST = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both sources resolve the result URI through FileUtils.getPickImageResultUri and open
        // CropDialog with imageCroper. A cancelled pick or a null URI leaves the form unchanged,
        // as does any exception on the camera path.
        switch(requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {

                    Uri uri = FileUtils.getPickImageResultUri(data);
                    if(uri != null)
                    {
                        new CropDialog(getActivity(),uri ,imageCroper).showCropper();
                    }


                }
                break;

            case CAMERA_PIC_REQUEST:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = FileUtils.getPickImageResultUri(data);
                        if(uri != null)
                        {
                            new CropDialog(getActivity(),uri ,imageCroper).showCropper();
                        }
                    }catch (Exception ex){

                    }

                }

        }


    }

    /**
     * Receives the cropped image's URI from CropDialog and decodes it in a new ImageLoader task.
     */
    imageDecoderListener imageCroper = new imageDecoderListener() {


        @Override
        public void makeByteArrayFromCropUri(Uri OutputUri) {
            new ImageLoader(OutputUri).execute();

        }
    };

    ImageView profile_image;
    ProgressBar load_loading_progressbar;

    /**
     * Its name matches the Universal Image Loader class, which is why the imageLoader field below
     * uses the fully qualified name. It shows the progress bar, resolves and decodes the crop off
     * the main thread, then displays it as a circle.
     */
    class ImageLoader extends AsyncTask<Void, Void, Void>
    {
        /**
         * Set in doInBackground and read in onPostExecute; null means there is nothing to show.
         */
        Bitmap decoded = null;
        Uri OutputUri;
        public ImageLoader(Uri path)
        {
            OutputUri = path;
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            // KitKat and later resolve the path through FileUtils.getPath, and older versions use
            // getPath in this class. An unresolved path sets UserProfileImage to null, which drops
            // any earlier pick, and leaves decoded null.
            boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
           if(isKitKat)
           {
               String filePath = FileUtils.getPath(getActivity(), OutputUri);
               UserProfileImage = filePath;
           }else{
               String realPath = getPath(getActivity(), OutputUri);
               UserProfileImage = realPath;
           }
            if(UserProfileImage != null) {
                decoded = BitmapFactory.decodeFile(UserProfileImage);
                if (decoded != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 90 does not change the bytes.
                    decoded.compress(Bitmap.CompressFormat.PNG, 90, stream);
                    imag = stream.toByteArray();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            if(decoded != null)
            {
                // 160 is the base size passed on to getSize, giving 213 pixels on xhdpi (160*4/3).
                Bitmap bitmap = getCircularBitmap(decoded,profile_image, 160);
                profile_image.setImageBitmap(bitmap);
            }

            // The progress bar hides whether or not decoding produced an image.
            load_loading_progressbar.setVisibility(View.GONE);

            // A URI from that documents storage provider is reported as inaccessible with a
            // centred toast.
            if(OutputUri.toString().contains("com.google.android.apps.docs.storage"))
            {
                Toast toast = Toast.makeText(getActivity(), "Photo is not accessible.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            load_loading_progressbar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Removes any leftover pickImageResult.jpeg from the external cache. It then starts the
     * camera, setting EXTRA_OUTPUT to the URI from FileUtils when one is available; the result
     * returns under CAMERA_PIC_REQUEST.
     */
    public void onCameraButtonClicked()
    {
        File cacheDir = getActivity().getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and then no cleanup
        // happens.
        if (cacheDir != null) {
            File tempImageFile = new File(cacheDir.getPath(), "pickImageResult.jpeg");

            if(tempImageFile.exists()) {
                tempImageFile.delete();
            }
        }

        Uri pictureUri = FileUtils.getCaptureImageOutputUri();

        Intent takePictureToFileIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if(pictureUri != null)
            takePictureToFileIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, pictureUri);

        startActivityForResult(takePictureToFileIntent, CAMERA_PIC_REQUEST);
    }

    /**
     * Resumes the action that asked for permission once every requested grant is present: codes 1
     * and 143 restart the camera, and codes 2 and 1432 restart the gallery. Each case reads
     * exactly as many grantResults entries as its request asked for. An empty array, which Android
     * delivers when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 1:
                if (grantResults.length > 0)
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED  && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED)
                    {
                        onCameraButtonClicked();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            case 2:
                if (grantResults.length > 0)
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED  && grantResults[1] == PackageManager.PERMISSION_GRANTED )
                    {
                        onGalleryButtonClicked();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            case 143:
                if (grantResults.length > 0)
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    {
                        try {
                            onCameraButtonClicked();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            case 1432:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            onGalleryButtonClicked();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
        }

    }

    /**
     * Shared Universal Image Loader singleton; the library requires it to be initialised with a
     * configuration before displayImage is called.
     */
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader
            .getInstance();

    /**
     * Not a Fragment callback, so a host must call it. It removes this fragment in one transaction
     * and then also pops the back stack.
     */
    public void onBackPressed() {
        FragmentManager fm=getActivity().getSupportFragmentManager();
        FragmentTransaction ftr = fm.beginTransaction();
        ftr.remove(fragment);
        ftr.commit();
        fm.popBackStack();

    }


    /**
     * Shown after a registration reply. The dialog can be cancelled, its cancel button is hidden,
     * and OK pops the back stack to leave the form.
     */
    private void showVerificationDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("Ok");
        ok.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancel.setText("Cancel");
        cancel.setVisibility(View.GONE);
        TextView title=(TextView)dialog.findViewById(R.id.title);
        TextView message=(TextView)dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Message");
        String star = "";
        String[] separated = emailAdds.split("@"); // split into local part and domain
        int len = separated[0].length();
        for(int j=0;j<len;j++)
        {
            star=star+"x";
        }
        String ms=separated[0];
        if (ms.length() >= 3) {
            ms=ms.substring(separated[0].length()-3);
        }
        String ms1=star+"@"+separated[1];
        message.setText("A verification email has been sent to "+ms1+". Please check your inbox/spam folder for verification email and complete the process.");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
                dialog.dismiss();

            }
        });

        dialog.show();
    }
    /**
     * Shown when registration reports the address as already in use. OK only dismisses the dialog,
     * leaving the form filled for another attempt.
     */
    private void showDuplicateDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("Ok");
        ok.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancel.setText("Cancel");
        cancel.setVisibility(View.GONE);
        TextView title=(TextView)dialog.findViewById(R.id.title);
        TextView message=(TextView)dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Message");

        message.setText("This email address has been used account can not be created.");

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Address last submitted by register; showVerificationDialog masks it and shows it.
     */
    String emailAdds;
}
