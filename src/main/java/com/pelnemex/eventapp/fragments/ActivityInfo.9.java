package com.pelnemex.eventapp.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.PostDataToServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.SyncSchedulesOnLogInAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.ActivityRegUnRegPostClass;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one activity. It handles register and unregister, check-in and check-out, and
 * back navigation for the key in ActivityKey within the event in Eventkey.
 */
public class ActivityInfo extends BaseFragment {
    TextView txt_chkin;
    View view;
    ImageView addto_checkin_Image;
    /**
     * Passed unchanged into the check-in and check-out tasks and into their post data builders.
     */
    String isDeleteSessionCheckIn = null;
    String sessionCheckInMethod = null;
    ApplicationResource AppResource = null;

    String flag = "";

    boolean isMySession = false;
    boolean ComeFromMap = false;

    Theme thm = null;
    String MenuTypeName = "ActivityTypeList";
    String DataFilterKey = null;
    ActivityClassSingleton ActModel = null;
    /**
     * Local copy of the last registration status from the server. It decides whether the next
     * request is RG or UNRG.
     */
    boolean isUserRegisteredForSession = false;
    /**
     * Count parsed from AdditionalData in the last registration response. It is shown in brackets
     * when greater than zero.
     */
    int TotalActionCount = 0;

    private String Eventkey = null;
    private String ActivityKey = null;

    View activityInfoView;

    private void onRegisterButtonClicked() {

        ActivityRegUnRegPostClass ActivityObject = new ActivityRegUnRegPostClass();
        ActivityObject.setEventKey(Eventkey);
        ActivityObject.setActivityKey(ActivityKey);
        // The request type follows the current local flag, so the same button sends UNRG when the
        // user is registered and RG when not. The flag must match the last server status or the
        // wrong action is sent.
        if (isUserRegisteredForSession) {
            ActivityObject.setType("UNRG");
        } else {
            ActivityObject.setType("RG");
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing member profile key is always
        // sent as "".
        ActivityObject
                .setUserProfileKey(TextUtils
                        .isEmpty(writeRegistrationData
                                .checkPreferencesClientRegisterGetMemberProfileKEY(
                                        this.getActivity(),
                                        ApplicationClass.ClientKey)) ? ""
                        : writeRegistrationData
                        .checkPreferencesClientRegisterGetMemberProfileKEY(
                                this.getActivity(),
                                ApplicationClass.ClientKey));

        String msg = "";

        if (isUserRegisteredForSession) {
            msg = "Please wait...";
        } else {
            msg = "Checking availability";
        }

        new PostDataToServerTask(getActivity(),
                ApplicationClass.ActivityRegisterUnRegister,
                new GsonBuilder().create().toJson(ActivityObject), msg,
                new DataResponseListener() {

                    @Override
                    public void getResponseData(String result) {

                        ImageView imgReg = (ImageView) activityInfoView
                                .findViewById(R.id.img_reg);
                        TextView txtReg = (TextView) activityInfoView
                                .findViewById(R.id.txt_reg);
                        try {

                            // ScheduleList is read before IsSuccess is checked, so a response
                            // without it throws here and the outer catch skips the whole handler,
                            // including the icon and label updates.
                            JSONObject jsonObj = new JSONObject(result);
                            JSONObject ScheduleListObj = jsonObj
                                    .getJSONObject("ScheduleList");

                            boolean isSuccess = jsonObj
                                    .getBoolean("IsSuccess");

                            // Status is compared case-insensitively. When IsSuccess is false,
                            // nothing on screen or in the local schedule changes.
                            if (isSuccess) {
                                if (jsonObj.getString("Status").equalsIgnoreCase(
                                        "UNREGISTERED")) {
                                    isUserRegisteredForSession = false;
                                    imgReg.setImageResource(R.drawable.grey_unregister);
                                    txtReg.setText("Register");

                                    String additionalData = jsonObj
                                            .getString("AdditionalData");
                                    // AdditionalData must parse as an integer, for example "3"
                                    // gives "Register (3)". Any other text throws
                                    // NumberFormatException, which the outer catch swallows, and
                                    // then the schedule sync below never runs.
                                    TotalActionCount = (Integer
                                            .valueOf(additionalData));
                                    if (TotalActionCount > 0) {
                                        txtReg.setText("Register ("
                                                + TotalActionCount + ")");
                                    } else {
                                        txtReg.setText("Register");
                                    }
                                    isRegirationConflictForSession(false, false);
                                } else if (jsonObj.getString("Status")
                                        .equalsIgnoreCase("REGISTERED")) {
                                    isUserRegisteredForSession = true;
                                    imgReg.setImageResource(R.drawable.blue_register);
                                    String additionalData = jsonObj
                                            .getString("AdditionalData");
                                    TotalActionCount = (Integer
                                            .valueOf(additionalData));
                                    if (TotalActionCount > 0) {
                                        txtReg.setText("Registered ("
                                                + TotalActionCount + ")");
                                    } else {
                                        // A REGISTERED status with a count of zero or less is
                                        // shown as not registered. The flag is reset so the next
                                        // tap sends RG again, not UNRG.
                                        isUserRegisteredForSession = false;
                                        imgReg.setImageResource(R.drawable.grey_unregister);
                                        txtReg.setText("Register");
                                    }
                                    isRegirationConflictForSession(true, false);
                                } else if (jsonObj.getString("Status")
                                        .equalsIgnoreCase("FULL")) {
                                    isUserRegisteredForSession = false;

                                    showAlert("" + jsonObj.getString("Message"));
                                    imgReg.setImageResource(R.drawable.grey_unregister);
                                    // This inner try keeps a FULL response that has a missing or
                                    // non-numeric count from aborting the handler. The alert and
                                    // the grey icon stay in place, and the sync below still runs.
                                    try {
                                        String additionalData = jsonObj
                                                .getString("AdditionalData");
                                        TotalActionCount = (Integer
                                                .valueOf(additionalData));
                                        if (TotalActionCount > 0) {
                                            txtReg.setText("Register ("
                                                    + TotalActionCount + ")");
                                        } else {
                                            txtReg.setText("Register");
                                        }
                                    } catch (NumberFormatException e) {

                                        e.printStackTrace();
                                    } catch (JSONException e) {

                                        e.printStackTrace();
                                    }
                                } else if (jsonObj.getString("Status")
                                        .equalsIgnoreCase("CONFLICT")) {
                                    // CONFLICT only shows the server message. The registration
                                    // flag, the icon and the label keep their previous values.
                                    showAlert("" + jsonObj.getString("Message"));
                                }
                                // This step runs for any successful status, including ones not
                                // matched above. The local schedule is rewritten from ScheduleList
                                // before the add-to-schedule state is checked again, so that check
                                // reads the fresh rows.
                                SyncSchedulesOnLogInAsyncTask sync = new SyncSchedulesOnLogInAsyncTask(
                                        getActivity(), false);
                                sync.insertSyncedRecords(ScheduleListObj
                                        .toString());

                                checkActivityAddToSchuduleNew(ActivityKey);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();

    }

    public void backToBackScreen() {
        if (ComeFromMap) {
            ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "MAP";
        } else {
            ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "";
        }
        // Clearing the singleton forces getInstance to rebuild its lists with the current event,
        // menu type and filter key, not the ones from an earlier screen.
        ListCountSingleton._instance = null;
        int counter = ListCountSingleton.getInstance(
                getActivity(), Eventkey, MenuTypeName, DataFilterKey)
                .getMenuTypeList(MenuTypeName).size();
        // More than one activity type means there is a type list to return to.
        boolean isMultipleTypeExist = false;
        if (counter > 1)
            isMultipleTypeExist = true;

        // Leaving a map screen, or having a null flag, always ends in a plain pop of the current
        // fragment.
        if (flag != null && !ComeFromMap) {

            // With flag "2", no favorites and not in My Sessions, back leads to a menu or type
            // list instead of the previous fragment.
            if (flag.equals("2") && getActivityFavoritekeyList().size() == 0
                    && !isMySession) {
                if (!ActModel.getActivitySetting().isDisplayTypeListPage()) {
                    if (!ApplicationClass.isTablet) {
                        ((ApplicationClass) getActivity().getApplication())
                                .setBackPressed(false);
                        Fragment Fragment = null;

                        if (mainFragmentActivity.isTile()) {
                            Fragment = new MenuTileFragment();
                        } else {
                            Fragment = new MenuActivity();
                        }
                        mainFragmentActivity.mStacks.pop();
                        mainFragmentActivity.pushFragments(Fragment, true,
                                true, false);
                    }
                } else {
                    if (isMultipleTypeExist) {
                        ((ApplicationClass) getActivity().getApplication())
                                .setBackPressed(false);
                        ActivitiesMenu curFragment = new ActivitiesMenu();
                        // This pops the current entry, and a second pop follows when two or three
                        // entries remain. The new type list then replaces what was under it
                        // instead of stacking on top.
                        mainFragmentActivity.mStacks.pop();
                        if (mainFragmentActivity.mStacks.size() == 2
                                || mainFragmentActivity.mStacks.size() == 3)
                            mainFragmentActivity.mStacks.pop();
                        Bundle b = new Bundle();
                        String MenuName = ((ApplicationClass) getActivity()
                                .getApplicationContext()).getHeaderLabelName();
                        b.putString("Name", MenuName);
                        curFragment.setArguments(b);
                        mainFragmentActivity.pushFragments(curFragment, true,
                                false, false);
                    } else {
                        // On a phone the root menu is pushed again, as a tile grid or a list
                        // depending on the menu style. On a tablet the stored menu type and
                        // position are replayed through MenuClickListener.
                        if (!ApplicationClass.isTablet) {
                            ((ApplicationClass) getActivity().getApplication())
                                    .setBackPressed(false);
                            Fragment Fragment = null;
                            if (mainFragmentActivity.isTile()) {
                                Fragment = new MenuTileFragment();
                            } else {
                                Fragment = new MenuActivity();
                            }
                            mainFragmentActivity.mStacks.pop();
                            mainFragmentActivity.pushFragments(Fragment, true,
                                    true, false);
                        } else {
                            ((ApplicationClass) getActivity().getApplication())
                                    .setBackPressed(true);
                            ((ApplicationClass) getActivity().getApplication())
                                    .setBackPressed(true);
                            MenuClickListener menuClick = new MenuClickListener(
                                    this.getActivity(),
                                    mainFragmentActivity.getMenuList(),
                                    Eventkey);
                            menuClick.handleMenuClicked(
                                    ((ApplicationClass) getActivity()
                                            .getApplication()).getMenuType(),
                                    ((ApplicationClass) getActivity()
                                            .getApplication()).getMenuposition(),
                                    null);
                        }
                    }
                }
            } else {
                ((ApplicationClass) getActivity().getApplication())
                        .setBackPressed(true);
                mainFragmentActivity.popFragments();
            }
        } else {
            ((ApplicationClass) getActivity().getApplication())
                    .setBackPressed(true);
            mainFragmentActivity.popFragments();
        }
    }

    /**
     * Returns the keys of non-deleted favorites for the current event, leaving out rows whose
     * Favorited_Type is "CF". When DataFilterKey passes nullCheck, only activities whose key and
     * filter key both match are kept. Any exception returns null, not an empty list.
     */
    private ArrayList<String> getActivityFavoritekeyList() {
        ArrayList<String> favoriteList = new ArrayList<String>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            if (NetworkCheck.nullCheck(DataFilterKey)) {
                // Both queries bind Eventkey and "0" as selection arguments. Activity_Is_Deleted_
                // is matched as the text "0".
                Cursor cur = db.query("Activity_Favorite", new String[]{
                                "Activity_Key", "Favorited_Type",}, "Event_Key = ? AND Activity_Is_Deleted_ = ?",
                        new String[]{Eventkey,
                                "0"}, null, null, null);
                while (cur.moveToNext()) {
                    if (!cur.getString(1).equals("CF")) {
                        for (int i = 0; i < cur.getCount(); i++) {
                            String activityKey = cur.getString(0);
                            for (ActivitiesModel.ActivitiesList activitiesList : ActModel
                                    .getActivities()) {
                                if (activitiesList.getEAC_EventActivityKEY()
                                        .equalsIgnoreCase(activityKey)
                                        && activitiesList.getDataFilterKey()
                                        .equalsIgnoreCase(DataFilterKey)) {
                                    favoriteList.add(cur.getString(0));
                                    break;
                                }
                            }
                        }
                    }
                }
                cur.close();
            } else {
                Cursor cur = db.query("Activity_Favorite", new String[]{
                                "Activity_Key", "Favorited_Type",}, "Event_Key = ? AND Activity_Is_Deleted_ = ?",
                        new String[]{Eventkey,
                                "0"}, null, null, null);
                while (cur.moveToNext()) {
                    if (!cur.getString(1).equals("CF")) {
                        favoriteList.add(cur.getString(0));
                    }
                }
                cur.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The database is closed in finally, so every openDatabase call is paired with a
            // close, even when null is returned.
            DatabaseManager.getInstance().closeDatabase();
        }
        return favoriteList;
    }

    /**
     * Shows the no-network message with only the OK button. The title and text come from
     * AppResource keys, with built-in fallbacks when a key has no value.
     */
    void showAlert() {
        final Dialog alertDialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If setting the transparent background fails, the error is logged and the dialog is still
        // shown with its default background.
        try {
            alertDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.setContentView(R.layout.dialog_box);
        alertDialog.setCancelable(true);

        Button onBtn = (Button) alertDialog.findViewById(R.id.dialog_ok);
        onBtn.setText("Ok");
        onBtn.requestFocus();

        Button OffBtn = (Button) alertDialog.findViewById(R.id.dialog_cancel);
        onBtn.setTextColor(thm.getHeaderBackColor());
        OffBtn.setVisibility(View.GONE);
        OffBtn.setText("No");
        OffBtn.setTextColor(thm.getHeaderBackColor());
        TextView title = (TextView) alertDialog.findViewById(R.id.title);
        TextView message = (TextView) alertDialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);

        title.setText(AppResource.getValue("APP.NoNetworkTitle",
                "Alert"));
        message.setText(AppResource.getValue("APP.NoNetworkMessage",
                "No network avalible"));
        onBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the check-in request only for a registered client with a network connection. Otherwise
     * it opens sign-in, or shows the no-network message.
     */
    public void sessionUncheck() {
        Intent intent = null;
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                ApplicationClass.ClientKey)) {
            if (NetworkCheck.checkNetworkConnection(getActivity())) {

                SessionCheckedIntask sessionUncheck = new SessionCheckedIntask(
                        getActivity(),
                        ActivityKey,
                        Eventkey,
                        isDeleteSessionCheckIn,
                        buildSessionCheckedInPostData(ActivityKey,
                                sessionCheckInMethod, isDeleteSessionCheckIn),
                        new onPostResulthandler() {
                            @Override
                            public void onResultHandle(String result) {
                                // A null result leaves the check-in icon and label as they were.
                                if (result != null) {
                                    // When visibility is not "2", the label is worked out again
                                    // from isSessionCheckedIn. When it is "2", the label comes
                                    // from the locally stored CheckIn or CheckOut value.
                                    if (!ActModel
                                            .getActivitySetting()
                                            .getCheckInCheckOutVisibility()
                                            .equalsIgnoreCase("2")) {
                                        if (isSessionCheckedIn(ActivityKey)) {
                                            addto_checkin_Image
                                                    .setImageResource(R.drawable.blue_checkedin);
                                            txt_chkin
                                                    .setText(R.string.lbl_checked_in);
                                        } else {
                                            addto_checkin_Image
                                                    .setImageResource(R.drawable.grey_location);
                                            txt_chkin
                                                    .setText(R.string.lbl_check_in);
                                        }
                                    } else {
                                        // No stored value means the session has not been checked
                                        // in or out, so the combined "check in/out" label is
                                        // shown.
                                        if (writeRegistrationData
                                                .getCheckInOut(getActivity(),
                                                        ActivityKey) == null) {
                                            addto_checkin_Image
                                                    .setImageResource(R.drawable.grey_location);
                                            txt_chkin
                                                    .setText(R.string.lbl_check_in_out);

                                        } else {
                                            // A stored value other than CheckIn or CheckOut leaves
                                            // the icon and label unchanged.
                                            if (writeRegistrationData
                                                    .getCheckInOut(
                                                            getActivity(),
                                                            ActivityKey)
                                                    .equalsIgnoreCase("CheckIn")) {
                                                addto_checkin_Image
                                                        .setImageResource(R.drawable.blue_checkedin);
                                                txt_chkin
                                                        .setText(R.string.lbl_checked_in);
                                            } else if (writeRegistrationData
                                                    .getCheckInOut(
                                                            getActivity(),
                                                            ActivityKey)
                                                    .equalsIgnoreCase("CheckOut")) {
                                                addto_checkin_Image
                                                        .setImageResource(R.drawable.grey_location);
                                                txt_chkin.setText("Checked Out");
                                            }
                                        }
                                    }
                                }
                            }
                        });

                sessionUncheck.execute();

            } else {
                noNetWorkMes();
            }
        } else {
            // TextUtils.isEmpty("") is always true, so an unregistered user always goes to the
            // sign-in path below.
            if (TextUtils.isEmpty("")
                    || writeRegistrationData.checkPreferencesClientRegister(
                    getActivity(), ApplicationClass.ClientKey)) {

                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    intent = new Intent(getActivity(),
                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    intent.putExtra("dialogtype", "Signin");
                    intent.putExtra("from", "");
                    // 220 is used both as the extra and as the request code. The sign-in result
                    // comes back to this fragment with that code.
                    intent.putExtra("reqestCode", 220);
                    intent.putExtra(
                            "LoginMessage",
                            getActivity()
                                    .getApplicationContext()
                                    .getString(
                                            R.string.login_msg));
                    startActivityForResult(intent, 220);
                } else {
                    noNetWorkMes();
                }

            } else {
                showNoAttendeeDialog();
            }

        }
    }

    /**
     * Same flow as sessionUncheck, but it builds the check-out post data.
     */
    public void sessionCheckOut() {
        Intent intent = null;

        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                ApplicationClass.ClientKey)) {
            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                SessionCheckedIntask sessionCheckedIn = new SessionCheckedIntask(
                        getActivity(),
                        ActivityKey,
                        Eventkey,
                        isDeleteSessionCheckIn,
                        buildSessionCheckedOutPostData(ActivityKey,
                                sessionCheckInMethod, isDeleteSessionCheckIn),
                        new onPostResulthandler() {
                            @Override
                            public void onResultHandle(String result) {
                                if (result != null) {
                                    if (!ActModel
                                            .getActivitySetting()
                                            .getCheckInCheckOutVisibility()
                                            .equalsIgnoreCase("2")) {
                                        if (isSessionCheckedIn(ActivityKey)) {
                                            addto_checkin_Image
                                                    .setImageResource(R.drawable.blue_checkedin);
                                            txt_chkin
                                                    .setText(R.string.lbl_checked_in);
                                        } else {
                                            addto_checkin_Image
                                                    .setImageResource(R.drawable.grey_location);
                                            txt_chkin
                                                    .setText(R.string.lbl_check_in);
                                        }
                                    } else {
                                        // With visibility "2", CheckOut is saved locally and the
                                        // session notification is removed before the label
                                        // changes. A later sessionUncheck in this mode then shows
                                        // "Checked Out" from that stored value.
                                        writeRegistrationData.saveCheckInOut(
                                                getActivity(), ActivityKey,
                                                "CheckOut");
                                        NetworkCheck.deleteScheduleNotification(getActivity(), ActivityKey);
                                        addto_checkin_Image
                                                .setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText("Checked Out");

                                    }
                                }
                            }
                        });

                sessionCheckedIn.execute();

            } else {
                noNetWorkMes();
            }
        } else {
            if (TextUtils.isEmpty("")
                    || writeRegistrationData.checkPreferencesClientRegister(
                    getActivity(), ApplicationClass.ClientKey)) {

                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    intent = new Intent(getActivity(),
                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    intent.putExtra("dialogtype", "Signin");
                    intent.putExtra("from", "");
                    intent.putExtra("reqestCode", 220);
                    intent.putExtra(
                            "LoginMessage",
                            getActivity()
                                    .getApplicationContext()
                                    .getString(
                                            R.string.login_msg));
                    startActivityForResult(intent, 220);
                } else {
                    noNetWorkMes();
                }

            } else {
                showNoAttendeeDialog();
            }

        }
    }

    /**
     * Asks the user to confirm before unchecking. OK calls sessionUncheck and then closes the
     * dialog, while Cancel only closes it. The message always comes from R.string.unCheckIn_msg.
     */
    void showAlertForSessionUncheck(String mes) {
        final Dialog alertDialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            alertDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.setContentView(R.layout.dialog_box);
        alertDialog.setCancelable(true);

        Button onBtn = (Button) alertDialog.findViewById(R.id.dialog_ok);
        onBtn.setText("Ok");
        onBtn.requestFocus();

        Button OffBtn = (Button) alertDialog.findViewById(R.id.dialog_cancel);
        onBtn.setTextColor(thm.getHeaderBackColor());
        OffBtn.setVisibility(View.VISIBLE);
        OffBtn.setText("Cancel");
        OffBtn.setTextColor(thm.getHeaderBackColor());
        TextView title = (TextView) alertDialog.findViewById(R.id.title);
        TextView message = (TextView) alertDialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(R.string.unCheckIn_msg);
        onBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionUncheck();
                alertDialog.dismiss();
            }
        });
        OffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
