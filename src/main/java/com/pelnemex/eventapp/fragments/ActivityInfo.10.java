package com.pelnemex.eventapp.fragments;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

/**
 * Fragment for one activity's details, including the session check-in control. The fields thm,
 * ActModel, activityInfoView, ActivityKey and Eventkey must be set before any dialog or check-in
 * method here runs.
 */
public class ActivityInfo extends BaseFragment {


    View activityInfoView;
    LinearLayout layout_chkin;
    ImageView addto_checkin_Image;
    TextView txt_chkin;
    String isDeleteSessionCheckIn = null;
    String sessionCheckInMethod = null;
    Theme thm = null;
    ActivityClassSingleton ActModel = null;
    String CheckedInCode = null;
    private String Eventkey = null;
    private String ActivityKey = null;

    /**
     * Confirmation before checking out. OK runs sessionCheckOut() and then closes the dialog.
     * Cancel, back or an outside tap only closes it, because the dialog is cancelable.
     */
    void showAlertForSessionCheckOut(String msg) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The transparent window background lets the custom layout's own shape show. If this
        // fails, the error is only logged and the dialog still opens.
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
        // Both buttons take the theme's header colour, so thm must not be null here.
        dialogButton.setTextColor(thm.getHeaderBackColor());

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("Cancel");
        cancelButton.setTextColor(thm.getHeaderBackColor());

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(R.string.CheckOut_msg);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionCheckOut();
                dialog.dismiss();
            }
        });

        // if button is clicked, close the custom dialog
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Confirmation before checking in. Only OK calls checkedInSession(); every other way of
     * closing does nothing.
     */
    void showAlertForSessionCheckIn() {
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
        dialogButton.setTextColor(thm.getHeaderBackColor());

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("Cancel");
        cancelButton.setTextColor(thm.getHeaderBackColor());

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(R.string.checkedIn_msg);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedInSession();
                dialog.dismiss();
            }
        });

        // if button is clicked, close the custom dialog
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Starts check-in by the activity's display setting: "1" posts straight to the server, "2"
     * opens the QR scanner and "3" asks for a code. Any other value does nothing. A null setting
     * throws NullPointerException at the switch.
     */
    public void checkedInSession() {
        // Reset to "0" before each attempt. The value goes into both the task and its post data.
        isDeleteSessionCheckIn = "0";
        // This local shadows the field of the same name, so the field itself is not set here.
        LinearLayout layout_chkin = (LinearLayout) activityInfoView.findViewById(R.id.layout_chkin);
        String sessionCheckinMethod = ActModel.getActivitySetting().getDisplayCheckIn();

        // Each branch first checks whether the client is registered as an attendee. If not, and
        // the network is up, it opens sign-in for a result. Without a network it only shows the
        // no-network message.
        switch (sessionCheckinMethod) {
            case "1": {
                sessionCheckInMethod = "1";
                layout_chkin.setVisibility(View.VISIBLE);

                String clientKey = ApplicationClass.ClientKey;
                boolean isAttendee = writeRegistrationData.checkPreferencesClientRegister(getActivity(), clientKey);
                if (isAttendee) {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        // The task also receives the post data built from the key, method and
                        // delete flag. All view updates wait for its callback.
                        new SessionCheckedIntask(getActivity(), ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {
                            @Override
                            public void onResultHandle(String result) {
                                // A null result leaves the check-in icon and label unchanged.
                                if (result != null) {
                                    // For any visibility other than "2", the icon reflects
                                    // isSessionCheckedIn(). For "2", the check-in is saved locally
                                    // and the icon is forced to checked in.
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
                                        ActivitiesModel.ActivitiesList act = ActModel.getActivityModel(ActivityKey);
                                        // The local notification is scheduled only when the
                                        // activity has an end time.
                                        if (act.getEndDateTimeUTC() != null) {
                                            NetworkCheck.scheduleLocalNotification(getActivity(), Eventkey, ActivityKey, act.getEndDateTimeUTC());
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
                } else if ((!TextUtils.isEmpty(""))
                        && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 220);
                        intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        // Each flow uses its own request code: 220 for direct, 320 for QR and 520
                        // for code. The code goes both in the extra and to startActivityForResult,
                        // so the returning result can tell which flow asked for sign-in.
                        startActivityForResult(intent, 220);
                    } else {
                        noNetWorkMes();
                    }
                }
                break;
            }
            case "2": {
                sessionCheckInMethod = "2";
                isDeleteSessionCheckIn = "0";
                //QR code scanner open
                layout_chkin.setVisibility(View.VISIBLE);

                String clientKey = ApplicationClass.ClientKey;
                boolean isAttendee = writeRegistrationData.checkPreferencesClientRegister(getActivity(), clientKey);
                if (isAttendee) {
                    // Runtime permissions exist from API 23. Below that, camera access is granted
                    // at install, so the scanner opens at once.
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Code for Marshmallow
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // The scanner is not opened here. Request code 2 marks this request in
                            // the permission result.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            startQRActivity();
                        }
                    } else {//Older version process same job
                        startQRActivity();
                    }
                } else if ((!TextUtils.isEmpty(""))
                        && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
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
                }
                break;
            }
            case "3": {//Code
                sessionCheckInMethod = "3";

                isDeleteSessionCheckIn = "0";
                layout_chkin.setVisibility(View.VISIBLE);
                String clientKey = ApplicationClass.ClientKey;
                boolean isAttendee = writeRegistrationData.checkPreferencesClientRegister(getActivity(), clientKey);
                if (isAttendee) {
                    // The dialog receives CheckedInCode to validate what the attendee enters.
                    sessionCheckedInCodeValidationDialog(getActivity(), CheckedInCode);
                } else if ((!TextUtils.isEmpty(""))
                        && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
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
                }
                break;
            }
        }
    }

    /**
     * Plain message dialog with only an OK button. The cancel button is hidden, and the "No" text
     * and colour set on it are never seen.
     */
    void showAlert(String msg) {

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
        dialogButton.setTextColor(thm.getHeaderBackColor());

        cancelButton.setVisibility(View.GONE);
        cancelButton.setText("No");
        cancelButton.setTextColor(thm.getHeaderBackColor());

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(msg);

        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
