package com.pelnemex.eventapp.fragments;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.consts.ToastUtils;
import com.pelnemex.eventapp.sendbird.groupChat.models.UserDeactivateModel;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.ActiveDeactiveSendBirdUser;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.SendbirdResultInterface;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.getUserStatusSendBird;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Data_Preference_Manager;
import com.pelnemex.eventapp.sendbird.sendbird_login.LoginLogoutSendBird;
import com.pelnemex.eventapp.sendbird.sendbird_login.SendBirdUserInfo;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one activity's details. It orders its presentations by time, opens its documents,
 * posts ratings, and handles the chat opt-in and live chat.
 */
public class ActivityInfo extends BaseFragment {
    private Context mContext;
    View view;
    private String eKey = null;
    Theme thm = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    NetworkCheck networkCheck = new NetworkCheck();
    String TAG = ActivityInfo.class.getSimpleName();
    private String Eventkey = null;
    private String ActivityKey = null;

    /**
     * Sort key for one presentation. fromTime and toTime are minutes from midnight, and flag is
     * always set to 1 here.
     */
    public class ListValue implements Comparable<ListValue> {
        int fromTime;
        int toTime;
        int flag;
        String presentationKey;

        @Override
        public int compareTo(ListValue h) {
            // Earlier start sorts first. When two starts are equal, the earlier end sorts first.
            int r = fromTime - h.fromTime;
            if (r == 0)
                r = toTime - h.toTime;
            return r;
        }
    }

    /**
     * Returns the presentations ordered by start time, then by end time. Times are read as "h:mm
     * AM/PM" text. For example, "1:30 PM" becomes 13*60+30 = 810 minutes and "12:15 PM" becomes
     * 735. An hour or minute that fails to parse counts as 0. Presentations that share a key with
     * different case match only the first of them, so that one is returned twice and the other is
     * left out.
     */
    private ArrayList<ActivitiesModel.ActivitiesList.Presentations> sortPresentaationList(ArrayList<ActivitiesModel.ActivitiesList.Presentations> presentationList) {
        ArrayList<ListValue> list = new ArrayList<ListValue>();
        for (int i = 0; i < presentationList.size(); i++) {
            int th1 = 0, tm1 = 0, timeFrom, th2 = 0, tm2 = 0, timeTo;
            String ampm1, ampm2;
            try {
                th1 = Integer.parseInt(presentationList.get(i).getStartTime().split(":")[0]);
                System.out.println("th1.............." + th1);
            } catch (Exception ee) {
            }

            try {
                tm1 = Integer.parseInt(presentationList.get(i).getStartTime().split(":")[1].split(" ")[0]);
            } catch (Exception ee) {
            }
            System.out.println("tm1.............." + tm1);

            // The start suffix is read outside any try, so a null start time, or one with no
            // space, throws out of this method.
            ampm1 = presentationList.get(i).getStartTime().split(" ")[1];
            System.out.println("ampm1.............." + ampm1);
            if (ampm1.toLowerCase().contains("pm")) {
                if (th1 != 12)
                    th1 = th1 + 12;
            }

            timeFrom = (th1 * 60) + (tm1);
            System.out.println("timeFrom................" + timeFrom);

            try {
                // The end hour is taken only when the end time has a space-separated suffix.
                // Otherwise th2 stays 0 and timeTo holds just the minutes.
                if (presentationList.get(i).getEndTime().split(" ").length >= 2) {
                    th2 = Integer.parseInt(presentationList.get(i).getEndTime().split(":")[0]);
                }
            } catch (Exception ee) {
                Log.i("Rxception", ee.getMessage());
            }

            System.out.println("th2.............." + th2);

            try {
                tm2 = Integer.parseInt(presentationList.get(i).getEndTime().split(":")[1].split(" ")[0]);
            } catch (Exception ee) {
            }

            System.out.println("tm2.............." + tm2);

            // A missing end suffix becomes null, so no PM shift is applied to the end hour.
            try {
                ampm2 = presentationList.get(i).getEndTime().split(" ")[1];
            } catch (Exception ee) {
                ampm2 = null;
            }

            System.out.println("ampm2.............." + ampm2);

            if (ampm2 != null) {
                if (ampm2.toLowerCase().contains("pm")) {
                    if (th2 != 12)
                        th2 = th2 + 12;
                }
            }

            timeTo = (th2 * 60) + (tm2);
            System.out.println("timeTo................" + timeTo);
            ListValue listValue = new ListValue();
            listValue.fromTime = timeFrom;
            listValue.presentationKey = presentationList.get(i).getPresentationKey();
            listValue.toTime = timeTo;
            listValue.flag = 1;
            list.add(listValue);
        }

        // Collections.sort is stable, so presentations with equal start and end keep their input
        // order.
        Collections.sort(list);

        ArrayList<ActivitiesModel.ActivitiesList.Presentations> newpresentationList = new ArrayList<>();

        // Maps each sorted key back to its presentation by a case-insensitive match. The first
        // match wins and the scan stops there.
        for (int i = 0; i < list.size(); i++) {
            String eachPresentationKey = list.get(i).presentationKey;

            for (int j = 0; j < presentationList.size(); j++) {
                if (eachPresentationKey.equalsIgnoreCase((presentationList.get(j).getPresentationKey()))) {
                    newpresentationList.add(presentationList.get(j));
                    break;
                }
            }
        }
        return newpresentationList;
    }


    /**
     * Returns false if newnumber is already in array and true otherwise, including when array is
     * empty.
     */
    public boolean avoidRepeat(int newnumber, ArrayList<Integer> array) {

        for (int i = 0; i < array.size(); i++) {
            if (newnumber == array.get(i)) {
                return false;
            }
        }
        return true;

    }

    String Countly_EAC_Date = null;
    MenuNameValueSingleton menuobject = null;

    /*Doc Handling*/

    private void callDocumentDownload(View view, String EntityKey) throws IOException {
        TextView edo_path = view.findViewById(R.id.edo_path);
        String countly_document_name = ((TextView) view.findViewById(R.id.doc_name_textview)).getText().toString();
        // Boolean.valueOf gives true only for the text "true", ignoring case. Any other text,
        // including an empty one, gives false.
        Boolean isExternal = Boolean.valueOf(((TextView) view.findViewById(R.id.isExternal)).getText().toString());
        File myFile;

        // On Android 10 and later the file is looked up under the app's own files directory. Older
        // versions use the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            myFile = new File(getContext().getFilesDir() + "/" + edo_path.getText().toString());
        } else {
            myFile = new File(Environment.getExternalStorageDirectory() + "/" + edo_path.getText().toString());
        }
        Log.d("TAG", "callDocumentDownload: PPAAThhhhh------>" + edo_path.getText().toString());
        // The path is stored on the container activity before the document is shown.
        MainFragmentsContainerActivity.mActivity.setDocumentpath(edo_path.getText().toString());
        networkCheck.displayDoc(getActivity(), myFile, edo_path.getText().toString(), isExternal, view, mainFragmentActivity);
        // An analytics failure is only logged, so it cannot undo the document display above.
        try {

            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_doc_download), countly_document_name, EntityKey, Countly_EAC_Date);
        } catch (Exception ee) {
            ee.printStackTrace();

        }
    }

    /*Rating containing Methods*/
    private void setupRating(float rating, String activityKey) {
        try {
            JSONObject mainObject = new JSONObject();
            JSONArray array = new JSONArray();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EntityKey", activityKey);/*Activity Key*/
            jsonObject.put("UserProfileKey", TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            jsonObject.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            jsonObject.put("Rating", String.valueOf(rating));

            array.put(jsonObject);

            mainObject.put("Ratings", array);
            // The rating uses Eventkey, while the attendee and chat calls use eKey.
            mainObject.put("EventKey", Eventkey);

            String postUrl = ApplicationClass.EventsUrl + "Event/Activity/Rate";
            RatePostAsyncTask ratePostAsyncTask = new RatePostAsyncTask(getActivity(), Eventkey, "Activity", postUrl, mainObject.toString(), activityKey, String.valueOf(rating));
            ratePostAsyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // Clears the shared list counter and cancels any running document task, so neither carries
        // over past this fragment.
        super.onDetach();
        ListCountSingleton._instance = null;
        if (ApplicationSettingClass.doctask != null) {
            ApplicationSettingClass.doctask.cancel(true);
            ApplicationSettingClass.doctask = null;
        }


    }

    /*
     *
     * Dialog boxes*/
    private void showNoAttendeeDialog() {
        // Dialog with only an OK button, because the cancel button is hidden below.
        final Dialog dialog1 = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If the window cannot be made transparent, the dialog is still shown with its default
        // background.
        try {
            dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog1.setContentView(R.layout.dialog_box);
        dialog1.setCancelable(true);
        final Button btnDialogOk = (Button) dialog1.findViewById(R.id.dialog_ok);
        btnDialogOk.setText("OK");
        btnDialogOk.requestFocus();
        Button btnDialogCancel = (Button) dialog1.findViewById(R.id.dialog_cancel);
        btnDialogCancel.setVisibility(View.GONE);

        TextView titleText = (TextView) dialog1.findViewById(R.id.title);
        TextView desText = (TextView) dialog1.findViewById(R.id.message);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("Alert");

        desText.setText("You are not registered attendee for this event\nPlease contact Event Planner.\n");
        btnDialogOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }
    /*SendBird integration*/

    /*
     * Method for Showing Subscribe Message Center Alert.
     * */
    public void subscribeMessageCenter(Context context) {
        /*Check whether the client already registered or not*/
        String strMemberProfileKey = (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey));

        String mainApplicationUserKey = writeRegistrationData.getApplicationUserKey(context);
        String strUrl;
        if (!TextUtils.isEmpty("")) {
            strUrl = ApplicationClass.ApplicationUserIsAttendee + mainApplicationUserKey + "&EventKey=" + eKey;
        } else {
            strUrl = ApplicationClass.CheckAttendee + eKey + "&UserProfileKey=" + strMemberProfileKey;
        }
        Log.d("TAG", "siginThenGoanotherActivity:strUrl--0000->" + strUrl);
        new GetDataFromServerTask(context, strUrl, true, new DataResponseListener() {
            public void getResponseData(String result) {
                try {
                    JSONObject jObj = new JSONObject(result);
                    Log.d("TAG", "siginThenGoanotherActivity:jObj--->" + jObj);
                    // A missing IsSuccess field throws JSONException, which is caught below, so no
                    // dialog or toast is shown.
                    if (jObj.getBoolean("IsSuccess")) {
                        try {
                            final Dialog dialog1 = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            try {
                                dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog1.setContentView(R.layout.dialog_box);
                            dialog1.setCancelable(true);
                            final Button btnDialogOk = (Button) dialog1.findViewById(R.id.dialog_ok);
                            btnDialogOk.requestFocus();
                            Button btnDialogCancel = (Button) dialog1.findViewById(R.id.dialog_cancel);
                            btnDialogCancel.requestFocus();

                            TextView titleText = (TextView) dialog1.findViewById(R.id.title);
                            TextView desText = (TextView) dialog1.findViewById(R.id.message);

                            btnDialogOk.setTextColor(thm.getHeaderBackColor());
                            btnDialogCancel.setTextColor(thm.getHeaderBackColor());


                            Resources rs = context.getResources();
                            btnDialogOk.setText(rs.getString(R.string.optin));
                            btnDialogCancel.setText(rs.getString(R.string.no));

                            titleText.setText("Chat");
                            desText.setText(R.string.chatFeatureisNotActive);
                            btnDialogOk.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The opt-in is saved for eKey before any network check, so it
                                    // stays stored even when the chat login below never happens.
                                    writeRegistrationData.saveDefaultOptIn(getActivity(), eKey, "1");

                                    //Checked Available SEND Bird keys
                                    try {
                                        if (NetworkCheck.checkNetworkConnection(mContext)) {
                                            if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(mContext) && !TextUtils.isEmpty(SendBird_Data_Preference_Manager.getSendBirdData(mContext).getKeys().getPublishkey())) {
                                                new getUserStatusSendBird(mContext, true, new SendbirdResultInterface() {
                                                    @Override
                                                    public void getResponseData(String result) {
                                                        Log.d("getUserStatusSendBird", "getResponseData:result---->" + result);
                                                        // An empty status reply shows an error and skips
                                                        // login.
                                                        if (!TextUtils.isEmpty(result)) {
                                                            SendBirdUserInfo sendBirdUserInfo = new GsonBuilder().create().fromJson(result, SendBirdUserInfo.class);
                                                            Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo--getIsActive-->" + sendBirdUserInfo.getIsActive());
                                                            Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo--getError-->" + sendBirdUserInfo.getError());
                                                            // A status with the error flag set, an active user,
                                                            // and any other state all lead straight to login.
                                                            // Only an inactive user is activated first.
                                                            if (!sendBirdUserInfo.getError()) {
                                                                if (sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError()) {
                                                                    LoginLogoutSendBird.logInSendBird(mContext, eKey, handler);

                                                                } else if (!sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError()) {
                                                                    try {
                                                                        ActiveDeactiveSendBirdUser activeDeactiveSendBirdUser = new ActiveDeactiveSendBirdUser(mContext, true, new SendbirdResultInterface() {
                                                                            @Override
                                                                            public void getResponseData(String result) {
                                                                                Log.d("TAG", "getResponseData: ActiveDeactiveSendBirdUser:--->result---->" + result);
                                                                                if (!TextUtils.isEmpty(result)) {
                                                                                    if (!TextUtils.isEmpty(result)) {
                                                                                        Gson gson = new Gson();
                                                                                        UserDeactivateModel userDeactivateModel = gson.fromJson(result, UserDeactivateModel.class);
                                                                                        Log.d("TAG", "onPostExecute: ActiveDeactiveSendBirdUser--->userDeactivateModel--->" + userDeactivateModel.getIsActive());
                                                                                        // Login follows activation only when the reply
                                                                                        // reports the user as active. Otherwise nothing more
                                                                                        // happens.
                                                                                        if (userDeactivateModel.getIsActive()) {
                                                                                            LoginLogoutSendBird.logInSendBird(mContext, eKey, handler);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                                        activeDeactiveSendBirdUser.execute();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {

                                                                    LoginLogoutSendBird.logInSendBird(mContext, eKey, handler);


                                                                }
                                                            } else {


                                                                LoginLogoutSendBird.logInSendBird(mContext, eKey, handler);

                                                            }
                                                        } else {
                                                            AppAlert.showDialog(mContext, "Error", mContext.getResources().getString(R.string.sendbirdError), thm.getHeaderBackColor());
                                                        }
                                                    }
                                                }).execute();
                                            } else {
                                                AppAlert.showDialog(mContext, "", mContext.getResources().getString(R.string.sendbirdAPPKeyNotFound), thm.getHeaderBackColor());
                                            }
                                        } else {
                                            AppAlert.showDialog(mContext, "Error", mContext.getResources().getString(R.string.no_internet_available), thm.getHeaderBackColor());
                                        }
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                        AppAlert.showDialog(mContext, "", mContext.getResources().getString(R.string.sendbirdError), thm.getHeaderBackColor());
                                    }

                                    // Runs right after the async status call is started, so the
                                    // dialog closes whatever the outcome.
                                    dialog1.dismiss();

                                }
                            });
                            btnDialogCancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (dialog1 != null) {
                                        dialog1.dismiss();
                                        // The header is refreshed only when the user declines the
                                        // opt-in.
                                        mainFragmentActivity.updateHeader();
                                    }
                                }
                            });
                            dialog1.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showNoAttendeeDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after every response, whether or not a dialog was shown.
                Log.d("Is Attendee...", "Dont Know");
            }
        }).execute();
    }

    /*
     * Opens the activity's live chat channel, or alerts when it has no channel URL.
     * */
    private void openOpenChats(Context context, ActivityClassSingleton activityClassSingleton) {
        if (activityClassSingleton.getActivityModel(ActivityKey) != null) {
            Log.d(TAG, "onCreateView: ChatURl---->" + activityClassSingleton.getActivityModel(ActivityKey).getLiveChatChannelURL());
            Log.d(TAG, "onCreateView: getDisplayLiveChat--->" + activityClassSingleton.getActivitySetting().getDisplayLiveChat());
            Log.d(TAG, "onCreateView: getLiveChatLabel--->" + activityClassSingleton.getActivitySetting().getLiveChatLabel());

            if (!TextUtils.isEmpty(activityClassSingleton.getActivityModel(ActivityKey).getLiveChatChannelURL())) {
                // The event key and chat label are stored on the container activity before the
                // chat fragment is shown.
                MainFragmentsContainerActivity.mActivity.setSendbirdChatBundle(eKey, activityClassSingleton.getActivitySetting().getLiveChatLabel());

                ConstCallChannelFragments.showCustomOpenChatFragment(mContext, activityClassSingleton.getActivityModel(ActivityKey).getLiveChatChannelURL());
            } else {
                AppAlert.callAlert(mContext, getResources().getString(R.string.sendbirdAPPKeyNotFound));
            }
        }
    }

    //region Check Permission for Android 10
    private void allowPermissionForFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 143);
        } else {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
    }
    //endregion
}
