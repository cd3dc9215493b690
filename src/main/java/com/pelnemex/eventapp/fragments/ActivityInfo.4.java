package com.pelnemex.eventapp.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.apptask.PostDataToServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.ActivityLike;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("RestrictedApi")
public class ActivityInfo extends BaseFragment {


    View view;
    LinearLayout layout_chkin;
    ImageView addto_checkin_Image;
    TextView txt_chkin;
    String isDeleteSessionCheckIn = null;
    BottomSheetDialog mBottomDialogNotificationAction;
    String sessionCheckInMethod=null;
    ActivityClassSingleton ActModel=null;
    boolean isUserLiked=false;
    private String Eventkey=null,SubjectName=null;
    private String ActivityKey = null;


    /**
     * Returns whether the current moment lies between the two timestamps, with both ends
     * inclusive. Both arguments must be "yyyy-MM-dd HH:mm:ss" strings and are read as UTC.
     */
    boolean isWithinRange(String testTimestamp1, String testTimestamp2) {

        Date testDate = null;
        Date startDate = null;
        Date endDate = null;
        try {
            long currentTimeInMilliSeconds=System.currentTimeMillis();
            Date UTCDate=new Date(currentTimeInMilliSeconds);
            SimpleDateFormat sdfTOUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);

            final TimeZone utcZone = TimeZone.getTimeZone("UTC");

            sdfTOUTC.setTimeZone(utcZone);
            // The current time is formatted and parsed back with the same pattern so it drops its
            // milliseconds and compares at whole-second precision. For example, 10:15:30.750 UTC
            // becomes 10:15:30, so a range ending at 10:15:30 still counts as inside.
            String dateToString=sdfTOUTC.format(UTCDate);
            testDate = sdfTOUTC.parse(dateToString);
            startDate = sdfTOUTC.parse(testTimestamp1);
            endDate = sdfTOUTC.parse(testTimestamp2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return !testDate.before(startDate) && !testDate.after(endDate);
    }


    /**
     * Fetches this user's check-in list for the event, updates the check-in icon and label from
     * it, then opens a bottom sheet offering check-in and check-out.
     */
    private void showDialogCheckedInAction() {
        try {
            String clientRegisterKey = "";
            // Without a stored member profile key, an empty key is sent, so the query ends in
            // "UserProfileKey=" with no value.
            if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                clientRegisterKey = "";
            } else {
                clientRegisterKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
            }

            String getCheckInURl = ApplicationClass.EventsUrl + "Event/UserProfile/ActivityCheckinList?"
                    + "EventKey=" + Eventkey
                    + "&UserProfileKey=" + clientRegisterKey;

            // With no connection, nothing is requested and no sheet opens; only the no-network
            // message is shown.
            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                new GetDataFromServerTask(getActivity(), getCheckInURl, true, new DataResponseListener() {
                    @Override
                    public void getResponseData(String responseData) {
                        try {
                            String checkInDate = "", checkInTime = "", checkOutTime = "",checkOutDate="";
                            int isCheckedIn = 0, isCheckedOut = 0;
                            JSONObject jest = new JSONObject(responseData);
                            // With org.json, a JSON null is JSONObject.NULL, and its equals(null)
                            // is true, so this test skips a "List" that is null.
                            if (!jest.get("List").equals(null)) {
                                JSONArray array = jest.getJSONArray("List");
                                for (int k = 0; k < array.length(); k++) {
                                    JSONObject json = (JSONObject) array.get(k);
                                    // Activity keys are compared ignoring case.
                                    if (json.get("ActivityKey").toString().equalsIgnoreCase(ActivityKey)) {

                                        // The server state only sets the icon and the saved state
                                        // when nothing is saved locally for this activity yet.
                                        // Once a state is saved, later server answers no longer
                                        // change the icon here.
                                        if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {
                                            // Null date fields arrive as JSONObject.NULL, whose
                                            // toString() is "null", so each field is tested
                                            // against that string.
                                            if (json.get("CheckInDateTime").toString().equalsIgnoreCase("null") && json.get("CheckOutDateTime").toString().equalsIgnoreCase("null")) {
                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                txt_chkin.setText(R.string.lbl_check_in_out);

                                            } else if (!json.get("CheckInDateTime").toString().equalsIgnoreCase("null") && json.get("CheckOutDateTime").toString().equalsIgnoreCase("null")) {
                                                addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                                txt_chkin.setText(R.string.lbl_checked_in);
                                                writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckIn");

                                            } else if (json.get("CheckInDateTime").toString().equalsIgnoreCase("null") && !json.get("CheckOutDateTime").toString().equalsIgnoreCase("null")) {
                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                txt_chkin.setText("Checked Out");
                                                writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckOut");
                                            } else {
                                                // Both a check-in and a check-out time exist, so the
                                                // later one decides the state.
                                                String CheckInDateTime=json.get("CheckInDateTime").toString();
                                                String CheckOutDateTime=json.get("CheckOutDateTime").toString();

                                                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
                                                Date date1 = simpleDateFormat.parse(CheckInDateTime);
                                                Date date2 = simpleDateFormat.parse(CheckOutDateTime);

                                                // Only a check-in strictly later than the check-out
                                                // counts as checked in. Equal timestamps end up as
                                                // checked out.
                                                if (date1.compareTo(date2) > 0) {
                                                    addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                                    txt_chkin.setText(R.string.lbl_checked_in);
                                                    writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckIn");

                                                } else {
                                                    addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                    txt_chkin.setText("Checked Out");
                                                    writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckOut");
                                                }

                                            }
                                        }

                                        // These fields feed only the bottom sheet text below, and
                                        // they are filled whether or not a local state was already
                                        // saved.
                                        if (!json.get("CheckInDateTime").toString().equalsIgnoreCase("null")) {
                                            isCheckedIn = 1;
                                            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
                                            simpleDateFormat.setTimeZone(TimeZone.getDefault());
                                            Date checkIndate=simpleDateFormat.parse(json.get("CheckInDateTime").toString());
                                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfTo=new SimpleDateFormat("MM-dd-yyyy hh:mm aa",Locale.ENGLISH);
                                            // The display form "MM-dd-yyyy hh:mm aa" is split at
                                            // its first space into a date part and a time part.
                                            // For example, a time of 14:05:00 gives "02:05 PM" as
                                            // the time part.
                                            String checkInArray[]=sdfTo.format(checkIndate).split(" ",2);
                                            if (!checkInArray[1].equalsIgnoreCase("00:00:00")) {
                                                checkInTime = checkInArray[1];
                                                checkInDate = checkInArray[0];
                                            } else {
                                                checkInTime = "";
                                                checkInDate = "";
                                            }
                                        }

                                        if (!json.get("CheckOutDateTime").toString().equalsIgnoreCase("null")) {
                                            isCheckedOut = 1;
                                            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
                                            simpleDateFormat.setTimeZone(TimeZone.getDefault());
                                            Date checkOutdate=simpleDateFormat.parse(json.get("CheckOutDateTime").toString());
                                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfTo=new SimpleDateFormat("MM-dd-yyyy hh:mm aa",Locale.ENGLISH);
                                            TimeZone currentTimezone = Calendar.getInstance().getTimeZone();
                                            String checkInTimeZone = currentTimezone.getID();
                                            String checkOutArray[]=sdfTo.format(checkOutdate).split(" ",2);
                                            if (!checkOutArray[1].equalsIgnoreCase("00:00:00")) {
                                                checkOutTime = checkOutArray[1];
                                                checkOutDate = checkOutArray[0];
                                                isCheckedOut = 1;
                                            } else {
                                                checkOutTime = "";
                                                checkOutDate = "";
                                                isCheckedOut = 0;
                                            }
                                        }

                                        // only the first matching activity is used
                                        break;
                                    }
                                }
                            }


                            // If the response fails to parse, the exception is caught below and no
                            // sheet is shown.
                            View mBottomSheetNotificationAction = getActivity().getLayoutInflater().inflate(R.layout.dialog_bottom_checkedin_action, null);
                            mBottomDialogNotificationAction = new BottomSheetDialog(getActivity());
                            mBottomDialogNotificationAction.setContentView(mBottomSheetNotificationAction);
                            // The sheet is shown before its views are looked up, so the framework
                            // container design_bottom_sheet exists when it is searched for.
                            mBottomDialogNotificationAction.show();

                            FrameLayout bottomSheet = (FrameLayout) mBottomDialogNotificationAction.findViewById(R.id.design_bottom_sheet);
                            // Clearing the container background lets the inflated layout's own
                            // background show.
                            bottomSheet.setBackground(null);
                            LinearLayout llClose = (LinearLayout) mBottomSheetNotificationAction.findViewById(R.id.llClose);
                            LinearLayout llCheckIn = (LinearLayout) mBottomSheetNotificationAction.findViewById(R.id.llChkin);
                            LinearLayout llCheckOut = (LinearLayout) mBottomSheetNotificationAction.findViewById(R.id.llCheckOut);
                            LinearLayout llselfcheckout = (LinearLayout) mBottomSheetNotificationAction.findViewById(R.id.llSelf);
                            TextView txtCheckIn = (TextView) mBottomSheetNotificationAction.findViewById(R.id.txtCheckIn);
                            TextView txtAlreadyCheckedText = (TextView) mBottomSheetNotificationAction.findViewById(R.id.txtCheckedInText);
                            TextView txtCheckOut = (TextView) mBottomSheetNotificationAction.findViewById(R.id.txtCheckOut);
                            TextView txtClose = (TextView) mBottomSheetNotificationAction.findViewById(R.id.txtClose);
                            TextView txtSelf = (TextView) mBottomSheetNotificationAction.findViewById(R.id.txtCheckedOutText);

                            txtAlreadyCheckedText.setVisibility(View.GONE);
                            // The check-in button stays available even when a check-in exists.
                            // Only the note under it changes.
                            if (isCheckedIn == 0) {
                                txtCheckIn.setText("Check In");
                                txtAlreadyCheckedText.setVisibility(View.GONE);
                            } else {
                                txtCheckIn.setText("Check In");
                                txtAlreadyCheckedText.setVisibility(View.VISIBLE);
                                // When the time part is empty, the note shows the date alone.
                                txtAlreadyCheckedText.setText(checkInTime.isEmpty() ? "Already Checked In on "+checkInDate : "Already Checked In on "+checkInDate + " " + "at "+checkInTime );
                            }
                            if (isCheckedOut == 0) {
                                txtCheckOut.setText("Check Out");
                                txtSelf.setVisibility(View.GONE);
                            } else {
                                txtSelf.setVisibility(View.VISIBLE);
                                txtCheckOut.setText("Check Out");
                                txtSelf.setText(checkOutTime.isEmpty() ? "Already Checked Out on "+checkOutDate : "Already Checked Out on "+checkOutDate + " " + "at "+checkOutTime );
                            }

                            llClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mBottomDialogNotificationAction.dismiss();
                                }
                            });

                            llCheckIn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The session check-in prompt starts first, and then the sheet
                                    // is dismissed.
                                    showAlertForSessionCheckIn();
                                    mBottomDialogNotificationAction.dismiss();
                                }

                            });

                            llCheckOut.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkOutSession();
                                    mBottomDialogNotificationAction.dismiss();
                                }

                            });

                            llselfcheckout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }

                            });


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).execute();
            } else {
                noNetWorkMes();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logic for checking the check out action
     */
    private void checkOutSession() {
        try {

            isDeleteSessionCheckIn = "0";
            switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
                case "1":
                    sessionCheckInMethod = "1";
                    layout_chkin.setVisibility(View.VISIBLE);
                    // A registered client goes straight to the check-out prompt. Anyone else is
                    // sent to sign in when online.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        isDeleteSessionCheckIn = "0";
                        showAlertForSessionCheckOut("You are already checked in");
                    } else if (TextUtils.isEmpty("") || writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                            intent.putExtra("dialogtype", "Signin");
                            intent.putExtra("from", "");
                            // Each setting uses its own request code (220, 320 or 520). The same
                            // code goes into the extras and into startActivityForResult, so the
                            // returned result tells which setting started the sign-in.
                            intent.putExtra("reqestCode", 220);
                            intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                            startActivityForResult(intent, 220);
                        } else {
                            noNetWorkMes();
                        }
                    } else {
                        showNoAttendeeDialog();

                    }
                    break;
                case "2":
                    sessionCheckInMethod = "2";
                    layout_chkin.setVisibility(View.VISIBLE);
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        isDeleteSessionCheckIn = "0";
                        showAlertForSessionCheckOut("You are already checked in");
                    } else if (TextUtils.isEmpty("") || writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                            intent.putExtra("dialogtype", "Signin");
                            intent.putExtra("from", "");
                            intent.putExtra("reqestCode", 320);
                            intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                            startActivityForResult(intent, 320);
                        } else {
                            noNetWorkMes();
                        }
                    } else {
                        showNoAttendeeDialog();

                    }
                    break;
                case "3":
                    sessionCheckInMethod = "3";
                    layout_chkin.setVisibility(View.VISIBLE);
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        isDeleteSessionCheckIn = "0";
                        showAlertForSessionCheckOut("You are already checked in");
                    } else if (TextUtils.isEmpty("") || writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                            intent.putExtra("dialogtype", "Signin");
                            intent.putExtra("from", "");
                            intent.putExtra("reqestCode", 520);
                            intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                            startActivityForResult(intent, 520);
                        } else {
                            noNetWorkMes();
                        }
                    } else {
                        showNoAttendeeDialog();

                    }

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Method for displaying the comment list and will navigate to that particular fragment
     */
    public void displayCommentList() {
        // Opens the comment list for this activity and adds it to the back stack.
        DisplayAddCommentListFragment fragment = DisplayAddCommentListFragment.newInstance(ActivityKey, SubjectName);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Checking whether user commented to this session
     */
    private boolean isUserCommented() {
        try {
            // Returns true only when this activity's "Keys" array is non-empty. A missing file,
            // empty content, a missing entry or a parse failure all give false.
            if (new File(getActivity().getFilesDir() + "/" + ApplicationClass.getInstance().getCurrentEventKey() + "/" + "usercomment.json").exists()) {
                StringBuilder responseData = NetworkCheck.getStringFromJsonFile(getActivity(), ApplicationClass.getInstance().getCurrentEventKey(), "usercomment");
                if (responseData != null && responseData.length() > 0) {


                    JSONObject jest = null;
                    try {
                        jest = new JSONObject(responseData.toString());
                        if (!jest.isNull(ActivityKey)) {
                            JSONArray data = jest.getJSONObject(ActivityKey).getJSONArray("Keys");
                            if (data != null) {
                                if (data.length() > 0) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }











    /**
     * Based on like ->User Liked will be sent else unliked will be sent
     */
    public void onLikeIconClicked() {

        ActivityLike objActivityLike = new ActivityLike();
        objActivityLike.setEventKey(Eventkey);
        ActivityLike.ActivityLikes activityLikeListObj = objActivityLike.new ActivityLikes();
        activityLikeListObj.setEntityKey(ActivityKey);
        activityLikeListObj.setLike(isUserLiked ? 0 : 1);
        activityLikeListObj.setDeleted(isUserLiked ? true : false);
        // The device's ANDROID_ID goes with the like, alongside the profile key, which is empty
        // when no profile key is stored.
        String deviceID = Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        activityLikeListObj.setDeviceID(deviceID);
        String clientRegisterKey = "";
        if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
            clientRegisterKey = "";
        } else {
            clientRegisterKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
        }
        activityLikeListObj.setUserProfileKey(clientRegisterKey);


        // The request body always carries a list, here holding this single entry.
        ArrayList<ActivityLike.ActivityLikes> likelist = new ArrayList<ActivityLike.ActivityLikes>();
        likelist.add(activityLikeListObj);
        objActivityLike.setActlist(likelist);


        Gson gson = new GsonBuilder().create();
        String sendActivityLikes = gson.toJson(objActivityLike);

        // The request is posted without a network check. isUserLiked is not changed in this
        // method.
        new PostDataToServerTask(getActivity(), ApplicationClass.ActivityLike, sendActivityLikes, new DataResponseListener() {
            @Override
            public void getResponseData(String response) {
                // The response body is ignored, so any reply leads to setSessionLikes(false,
                // true).
                setSessionLikes(false, true);
            }
        }).execute();
    }


}
