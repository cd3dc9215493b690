package com.pelnemex.eventapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.ActivityRegisterCount;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInfo extends BaseFragment {

    String isDeleteSessionCheckIn = null;

    String sessionCheckInMethod = null;
    ApplicationResource AppResource = null;
    ActivityClassSingleton ActModel = null;
    private Context mContext;
    String TAG = ActivityInfo.class.getSimpleName();
    private String Eventkey = null;
    private String ActivityKey = null;
    int count = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String userProfilekey = "";
        Log.d(TAG, "onActivityResult: requestCode--->" + requestCode);

        switch (requestCode) {

            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // get the extra data
                    dataStr = data.getStringExtra("SCAN_RESULT");
                    if (dataStr.length() > 0) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {

                            if (dataStr.startsWith("Session") || dataStr.startsWith("session")) {
                                // Keeps only the text after the first colon when the scan starts
                                // with "Session" or "session", so "Session:ABC" becomes "ABC".
                                // With no colon, indexOf gives -1, the start index is 0 and the
                                // whole string is kept.
                                dataStr = dataStr.substring(dataStr.indexOf(":") + 1);
                            }
                            new SessionCheckedIntask(getActivity(), dataStr, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(dataStr, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {
                                @Override
                                public void onResultHandle(String response) {
                                    if (response != null) {
                                        // When the setting is not "2", the label follows the local
                                        // CheckedIn.json lookup. When it is "2", a non-null
                                        // response is taken as a check-in, saved locally as
                                        // "CheckIn", and the label is set directly.
                                        if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                            if (isSessionCheckedIn(ActivityKey)) {
                                                addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                                txt_chkin.setText(R.string.lbl_checked_in);

                                            } else {
                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                txt_chkin.setText(R.string.lbl_check_in);
                                            }
                                        } else {
                                            writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckIn");
                                            ActivitiesModel.ActivitiesList activityModel = ActModel.getActivityModel(ActivityKey);
                                            // remind the user when the session ends
                                            if (activityModel.getEndDateTimeUTC() != null) {
                                                NetworkCheck.scheduleLocalNotification(getActivity(), Eventkey, ActivityKey, activityModel.getEndDateTimeUTC());
                                            }
                                            addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                            txt_chkin.setText(R.string.lbl_checked_in);
                                        }
                                    }
                                }
                            }).execute();
                        } else {
                            noNetWorkMes();
                        }
                    }
                }
                break;

            case 5002:
                if (data != null) {
                    // The "result" extra defaults to false, so a returned intent without it does
                    // nothing. A null intent is skipped.
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        displayCommentList();
                    }
                }
                break;

            case 5001:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        onLikeIconClicked();
                    }
                }
                break;

            case 222:
                if (NetworkCheck.checkNetworkConnection(mContext)) {
                    subscribeMessageCenter(mContext);
                } else {
                    // The cast needs mContext to be an Activity, or it throws ClassCastException.
                    Snackbar mySnackbar = Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), getString(R.string.no_internet_available), Snackbar.LENGTH_SHORT);
                    mySnackbar.show();
                }

                break;
            case 220:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        // If the session is already in the local file, the user is offered an
                        // uncheck instead of a new check-in request.
                        if (isSessionCheckedIn(ActivityKey))// session exists in current json file
                        {
                            // This flag is passed as IsDeleted by buildSessionCheckedInPostData,
                            // so any later check-in request from this fragment is sent as a
                            // removal until the field is changed.
                            isDeleteSessionCheckIn="1";
                            showAlertForSessionUncheck("You are already checked in");
                        } else {
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                new SessionCheckedIntask(getActivity(), ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {
                                    @Override
                                    public void onResultHandle(String response) {
                                        if (response != null) {
                                            if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                                if (isSessionCheckedIn(ActivityKey)) {
                                                    addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                                    txt_chkin.setText(R.string.lbl_checked_in);

                                                } else {
                                                    addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                    txt_chkin.setText(R.string.lbl_check_in);
                                                }
                                            } else {
                                                // In check-in/check-out mode the label follows the
                                                // stored state for the activity. No entry shows the
                                                // combined label. Any value other than "CheckIn" or
                                                // "CheckOut" leaves the label unchanged.
                                                if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {
                                                    addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                    txt_chkin.setText(R.string.lbl_check_in_out);

                                                } else {
                                                    if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckIn")) {
                                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                                        txt_chkin.setText(R.string.lbl_checked_in);

                                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckOut")) {
                                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                        txt_chkin.setText("Checked Out");

                                                    }
                                                }
                                            }
                                        }

                                    }
                                }).execute();
                            } else {
                                noNetWorkMes();
                            }
                        }
                    }
                }
                break;
            case 320:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        // Same already-checked-in guard as request 220. Only a session that is not
                        // yet checked in goes on to scanning.
                        if (isSessionCheckedIn(ActivityKey))// session exists in current json file
                        {
                            isDeleteSessionCheckIn="1";
                            showAlertForSessionUncheck("You are already checked in");
                        } else {
                            startQRActivity();
                        }
                    }
                }
                break;
            case 420:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        userProfilekey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                        loadQAFragment(userProfilekey);
                    }
                }


                break;
            case 520:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        // Same guard again. Here a new check-in goes through the code-entry
                        // dialog, using CheckedInCode.
                        if (isSessionCheckedIn(ActivityKey))// session exists in current json file
                        {
                            isDeleteSessionCheckIn="1";
                            showAlertForSessionUncheck("You are already checked in");
                        } else {
                            sessionCheckedInCodeValidationDialog(getActivity(), CheckedInCode);
                        }
                    }
                }
                break;

            case 720:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
                            String Userlocalprofilekey = "";
                            // A missing or empty member key leaves Userlocalprofilekey as "".
                            if (!TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                                Userlocalprofilekey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                            }
                            // Request URL is the registration-count base, the event key, then
                            // ActivityKey. UserProfileKey is appended only when
                            // NetworkCheck.nullCheck accepts the stored member key. Otherwise the
                            // count is requested without a user.
                            new GetDataFromServerTask(getActivity(), ApplicationClass.ActivityRegistrationCount + Eventkey + "&ActivityKey=" + ActivityKey + (NetworkCheck.nullCheck(Userlocalprofilekey) ? "&UserProfileKey=" + Userlocalprofilekey : ""), true, new DataResponseListener() {
                                @Override
                                public void getResponseData(String response) {
                                    try {
                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        Gson gson = gsonBuilder.create();
                                        ActivityRegisterCount ActRegisterCount = gson.fromJson(response, ActivityRegisterCount.class);
                                        if (ActRegisterCount != null) {
                                            ImageView img_reg = (ImageView) activityInfoView.findViewById(R.id.img_reg);
                                            TextView txt_reg = (TextView) activityInfoView.findViewById(R.id.txt_reg);

                                            TotalActionCount = ActRegisterCount.getActivityRegClass().getTotalActionCount();

                                            // A done action counts as registered only while the
                                            // total is above zero. With a total of zero, the flag
                                            // is reset and the plain "Register" label is shown.
                                            if (ActRegisterCount.getActivityRegClass() != null && ActRegisterCount.getActivityRegClass().isUserActionDone()) {
                                                isUserRegisteredForSession = true;
                                                img_reg.setImageResource(R.drawable.blue_register);
                                                if (TotalActionCount > 0) {
                                                    isRegirationConflictForSession(true, true);
                                                    txt_reg.setText("Registered" + " " + "(" + TotalActionCount + ")");
                                                } else {
                                                    isUserRegisteredForSession = false;
                                                    img_reg.setImageResource(R.drawable.grey_unregister);
                                                    txt_reg.setText("Register");
                                                }
                                            } else {
                                                isUserRegisteredForSession = false;
                                                isRegirationConflictForSession(false, true);
                                                img_reg.setImageResource(R.drawable.grey_unregister);
                                                // For an unregistered user the total is still shown,
                                                // e.g. "Register (12)". A total of zero shows the
                                                // bare label.
                                                if (TotalActionCount > 0) {
                                                    txt_reg.setText("Register" + " " + "(" + TotalActionCount + ")");
                                                } else {
                                                    txt_reg.setText("Register");
                                                }
                                            }
                                            // Runs only after isUserRegisteredForSession and the
                                            // labels above have been set for this response.
                                            registerUnregisterUserForSession();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).execute();
                        } else {
                            // Title and message come from app resources, with the quoted defaults
                            // used when a key has no value.
                            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                        }
                    }
                }
                break;

            case 999:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        showDialogCheckedInAction();
                    }
                }
                break;
        }
    }

    View view;
    TextView txt_chkin;
    ImageView addto_checkin_Image;
    String dataStr;
    boolean isUserRegisteredForSession = false;
    int TotalActionCount = 0;
    String CheckedInCode = null;
    View activityInfoView;
    LinearLayout sponsor_banner;

    /*Check Session Checked in or not*/
    private boolean isSessionCheckedIn(String sessionId) {
        boolean flag = false;
        if (new File(ApplicationClass.getInstance().getFilesDir() + "/" + Eventkey, "CheckedIn.json").exists()) {
            JSONObject jsonObj = new JSONObject();
            JSONArray jsonArr = new JSONArray();
            StringBuilder builder = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), Eventkey, "CheckedIn");
            if (builder != null) {
                try {
                    jsonObj = new JSONObject(builder.toString());
                    JSONArray array = jsonObj.getJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    for (int i = 0; i < array.length(); i++) {
                        if (array.get(i).toString().equalsIgnoreCase(sessionId)) {
                            flag = true;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
            if (flag) {
                addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                txt_chkin.setText(R.string.lbl_checked_in);

            } else {
                addto_checkin_Image.setImageResource(R.drawable.grey_location);
                txt_chkin.setText(R.string.lbl_check_in);
            }
        } else {
            // With no stored state the combined check-in/out label is shown, whatever the JSON
            // lookup found.
            if (writeRegistrationData.getCheckInOut(getActivity(), sessionId) == null) {
                addto_checkin_Image.setImageResource(R.drawable.grey_location);
                txt_chkin.setText(R.string.lbl_check_in_out);
            } else {
                if (writeRegistrationData.getCheckInOut(getActivity(), sessionId).equalsIgnoreCase("CheckIn")) {
                    addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                    txt_chkin.setText(R.string.lbl_checked_in);

                } else if (writeRegistrationData.getCheckInOut(getActivity(), sessionId).equalsIgnoreCase("CheckOut")) {
                    addto_checkin_Image.setImageResource(R.drawable.grey_location);
                    txt_chkin.setText("Checked Out");
                }
            }
        }
        return flag;
    }

    /**
     * Builds {"EventKey": ..., "Profiles": [ one entry ]} with Type "IN" and an empty
     * CheckOutTime. Returns null if anything throws. Callers pass that null on unchanged.
     */
    private String buildSessionCheckedInPostData(String id, String methode, String isdeletesession) {

        JSONObject Eventobj = null;
        try {
            Date currentLocalTime = Calendar.getInstance().getTime();
            SimpleDateFormat date = new SimpleDateFormat("MM-dd-yyy HH:mm:ss");
            date.setTimeZone(TimeZone.getTimeZone("UTC"));

            String localTime = date.format(currentLocalTime);
            String service_date = localTime;
            System.out.println(service_date);
            String timevalue = "";

            // The formatted string has exactly one space, so element 1 is the time part. For
            // example, "14:03:27" is sent as CheckInTime, in UTC and on a 24-hour clock.
            String time_separate[] = service_date.split(" ");
            timevalue = time_separate[1];

            String checkoutTime = "";

            Eventobj = new JSONObject();
            Eventobj.put("EventKey", Eventkey);


            JSONObject obj = new JSONObject();
            obj.put("ActivityKEY", id);
            obj.put("UserProfileKEY", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            obj.put("UserProfileID", "");
            // ActivityDate is formatted separately from the current millis in the device time
            // zone, not from the UTC value used for the time.
            obj.put("ActivityDate", DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
            obj.put("CheckInTime", timevalue);
            obj.put("CheckOutTime", checkoutTime);

            obj.put("Type", "IN");
            obj.put("CheckInMethod", methode);
            obj.put("IsDeleted", isdeletesession);
            JSONArray arr = new JSONArray();
            arr.put(obj);
            Eventobj.put("Profiles", arr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return Eventobj.toString();


    }
    /**
     * Same payload shape as the check-in builder, but Type is "OUT", the check-in time is empty
     * and IsDeleted is always "0". The time uses the device zone and the "hh" field, so 14:03:27
     * is sent as 02:03:27 with no AM/PM marker.
     */
    private String buildSessionCheckedOutPostData(String id, String methode, String isdeletesession) {

        JSONObject Eventobj = null;
        try {
            Date currentLocalTime = Calendar.getInstance().getTime();
            SimpleDateFormat date = new SimpleDateFormat("MM-dd-yyy hh:mm:ss");
            date.setTimeZone(TimeZone.getDefault());

            String localTime = date.format(currentLocalTime);
            String service_date = localTime;
            System.out.println(service_date);
            String timevalue = "";

            String time_separate[] = service_date.split(" ");
            timevalue = time_separate[1];

            String checkinTime = "";

            Eventobj = new JSONObject();
            Eventobj.put("EventKey", Eventkey);


            JSONObject obj = new JSONObject();
            obj.put("ActivityKEY", id);
            obj.put("UserProfileKEY", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            obj.put("UserProfileID", "");
            obj.put("ActivityDate", DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
            obj.put("CheckInTime", checkinTime);
            obj.put("CheckOutTime", timevalue);

            obj.put("Type", "OUT");
            obj.put("CheckInMethod", methode);
            obj.put("IsDeleted", "0");
            JSONArray arr = new JSONArray();
            arr.put(obj);
            Eventobj.put("Profiles", arr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return Eventobj.toString();


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner may never have been assigned. When it was, it is made visible again as this
        // view goes away.
        if (sponsor_banner != null)
            sponsor_banner.setVisibility(View.VISIBLE);

    }

}
