package com.pelnemex.eventapp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.ScanActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInfo extends BaseFragment {
    private String Eventkey = null;
    private String ActivityKey = null;
    ImageView addto_checkin_Image;
    TextView txt_chkin;
    View activityInfoView;
    Theme thm = null;
    ActivityClassSingleton ActModel = null;
    String sessionCheckInMethod = null;
    String isDeleteSessionCheckIn = null;
    String QuestionAccessCode = null;
    View view;

    // Reads the stored likes, toggles this session's like when asked, saves the list and updates the icon.
    public boolean checkIsLiked(boolean isForLike) {
        boolean isUserLiked = false;
        try {

            File f = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/SessionLike" + ".json");
            JSONObject existingFileObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            if (f.exists()) {
                StringBuilder stringBuilder = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SessionLike");

                if (stringBuilder != null && stringBuilder.length() > 0) {
                    try {
                        existingFileObject = new JSONObject(stringBuilder.toString());
                        jsonArray = existingFileObject.getJSONArray("Likes");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            int length = jsonArray.length();
            ArrayList<String> keyList = new ArrayList<String>();
            int likedIndex = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                keyList.add(jsonArray.get(i).toString());
                if (jsonArray.get(i).toString().equalsIgnoreCase(ActivityKey)) {
                    likedIndex = i;
                }
            }

            if (keyList.contains(ActivityKey)) {
                isUserLiked = true;
            }
            if (isForLike) {
                if (!keyList.contains(ActivityKey)) {
                    jsonArray.put(length, ActivityKey);
                    isUserLiked = true;
                } else {
                    jsonArray.remove(likedIndex);
                    isUserLiked = false;
                }

            }
            existingFileObject.put("Likes", jsonArray);
            String output = existingFileObject.toString();
            FileOutputStream fos = new FileOutputStream(f, false);
            fos.write(output.getBytes());
            fos.close();
            this.isUserLiked = isUserLiked;
            ImageView img_like = (ImageView) activityInfoView.findViewById(R.id.img_like);
            if (isUserLiked) {
                img_like.setImageResource(R.drawable.blue_like);
            } else {
                img_like.setImageResource(R.drawable.grey_like);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUserLiked;
    }

    int count = 0;

    boolean isUserLiked = false;

    public void setSessionLikes(boolean isFromClick, boolean isForLike) {
        final TextView txt_like = (TextView) activityInfoView.findViewById(R.id.txt_like);
        String URL = ApplicationClass.ActivityLikeCount + Eventkey + "&ActivityKey=" + ActivityKey;
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
            URL = ApplicationClass.ActivityLikeCount + Eventkey + "&ActivityKey=" + ActivityKey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
        }
        new GetDataFromServerTask(getActivity(), URL, isFromClick, new DataResponseListener() {
            @Override
            public void getResponseData(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    count = jsonObject.getJSONObject("LikeCount").getInt("TotalCount");
                    if (count > 0) {
                        txt_like.setText("Like (" + count + ")");
                        txt_like.setTextColor(Color.parseColor("#2489ce"));
                    } else {
                        txt_like.setTextColor(Color.parseColor("#8f8f8f"));
                        txt_like.setText("Like");
                    }
                    checkIsLiked(isForLike);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    public void onSurveyItemClicked(View v) {
        Fragment v2 = new Survey();
        Bundle args = new Bundle();
        args.putString("SurveyType", "Session");
        args.putString("Activityflag", "true");
        args.putString("HeaderNmae", "");
        if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel())) {
            args.putString("HeaderNmae", ActModel.getActivitySetting().getSAC_SurveyLabel());
        }
        args.putString("ActivityKey", ActivityKey);
        TextView sma_Surveymappingkey = (TextView) v.findViewById(R.id.txt_SMA_SurveyMappingKEY);
        TextView sma_ClientSurveyKey = (TextView) v.findViewById(R.id.txt_SMA_ClientSurveyKEY);
        args.putString("SMA_SurveyMappingKEY", sma_Surveymappingkey.getText().toString());
        args.putString("SMA_ClientSurveyKEY", sma_ClientSurveyKey.getText().toString());
        v2.setArguments(args);
        ((ApplicationClass) getActivity().getApplication()).setQuestionCounter(-1);
        mainFragmentActivity.pushFragments(v2, true, true, false);

    }

    private void startQRActivity() {
        boolean isCameraAvailable = isCameraAvailable();
        if (isCameraAvailable) {

            Intent i = new Intent(getActivity(), ScanActivity.class);
            startActivityForResult(i, 0);
        } else Toast.makeText(getActivity(), "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
    }

    private void showLoginOptions(final int rspcode, final boolean isForLike, final boolean isForComment) {
        CharSequence[] LoginOptions = new CharSequence[]{"Sign in as Attendee",
                "Sign in as Moderator",};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(LoginOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent i = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);

                    i.putExtra("dialogtype", "Signin");
                    i.putExtra("from", "");
                    i.putExtra("reqestCode", rspcode);
                    i.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                    startActivityForResult(i, rspcode);

                } else if (which == 1) {
                    authenticateModerator(getActivity(), QuestionAccessCode, isForLike, isForComment);

                }

            }
        });

        AlertDialog loginOptionDialog = builder.create();

        loginOptionDialog.show();
    }

    void showAlertForWrongAccessCode(final Dialog d) {

        final Dialog alrtPopup = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        alrtPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            alrtPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        alrtPopup.setContentView(R.layout.dialog_box);
        alrtPopup.setCancelable(true);
        Button btn_ok = (Button) alrtPopup.findViewById(R.id.dialog_ok);
        btn_ok.setText("Try again");
        btn_ok.requestFocus();
        Button btn_cancel = (Button) alrtPopup.findViewById(R.id.dialog_cancel);
        btn_ok.setTextColor(thm.getHeaderBackColor());
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText("Cancel");
        btn_cancel.setTextColor(thm.getHeaderBackColor());
        TextView titlemsg = (TextView) alrtPopup.findViewById(R.id.title);
        TextView textMsg = (TextView) alrtPopup.findViewById(R.id.message);
        titlemsg.setVisibility(View.GONE);
        titlemsg.setText("Error");
        textMsg.setText("Invalid access code entered. Please try again.");
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alrtPopup.dismiss();

            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (d != null) d.dismiss();
                alrtPopup.dismiss();

            }
        });
        alrtPopup.show();

    }

    void showAlertForWrongCheckinCode(final Dialog d) {

        final Dialog alrtPopup = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        alrtPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            alrtPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        alrtPopup.setContentView(R.layout.dialog_box);
        alrtPopup.setCancelable(true);
        Button btn_ok = (Button) alrtPopup.findViewById(R.id.dialog_ok);
        btn_ok.setText("Try Again");
        btn_ok.requestFocus();
        Button btn_cancel = (Button) alrtPopup.findViewById(R.id.dialog_cancel);
        btn_ok.setTextColor(thm.getHeaderBackColor());
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText("Cancel");
        btn_cancel.setTextColor(thm.getHeaderBackColor());
        TextView titlemsg = (TextView) alrtPopup.findViewById(R.id.title);
        TextView textMsg = (TextView) alrtPopup.findViewById(R.id.message);
        titlemsg.setVisibility(View.GONE);
        titlemsg.setText("Error");
        textMsg.setText("Invalid check In code entered.");
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alrtPopup.dismiss();

            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (d != null) d.dismiss();
                alrtPopup.dismiss();

            }
        });
        alrtPopup.show();

    }

    public void authenticateModerator(final Context context, final String code, final boolean isForLike, final boolean isForComment) {

        try {
            final Dialog access_code_dialog = new Dialog(context, R.style.ThemeDialogCustom);
            try {
                access_code_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            access_code_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            access_code_dialog.setContentView(R.layout.layout_access_code_for_qa);
            access_code_dialog.setCancelable(true);
            access_code_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            final Button ok = (Button) access_code_dialog.findViewById(R.id.ok);
            ok.requestFocus();
            final ImageView cancel = (ImageView) access_code_dialog.findViewById(R.id.cancel);
            final EditText ed_accesscode = (EditText) access_code_dialog.findViewById(R.id.ed_accesscode);
            final TextView mes_txt = (TextView) access_code_dialog.findViewById(R.id.lbl_txt);
            if (isForComment) {
                mes_txt.setText("You are about to login as a moderator to manage the comments submitted by attendees");
            }

            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_accesscode.getWindowToken(), 0);

                    if (ed_accesscode.getText().toString().trim().equalsIgnoreCase(code)) {

                        if (access_code_dialog != null) {
                            access_code_dialog.dismiss();

                            String filespath = getActivity().getFilesDir() + "/" + Eventkey;
                            File f = new File(filespath, "ModeratorLogin" + ".json");
                            JSONObject existingFileObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            if (f.exists()) {
                                StringBuilder stringBuilder = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin");

                                if (stringBuilder != null && stringBuilder.length() > 0) {
                                    try {
                                        existingFileObject = new JSONObject(stringBuilder.toString());
                                        jsonArray = existingFileObject.getJSONArray("Keys");
                                    } catch (JSONException e) {
                                        // Unreadable content: keep what could be read
                                    }
                                }
                            }
                            try {
                                int length = jsonArray.length();
                                ArrayList<String> keyList = new ArrayList<String>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    keyList.add(jsonArray.get(i).toString());
                                }

                                if (!keyList.contains(ActivityKey)) {
                                    jsonArray.put(length, ActivityKey);
                                }


                                existingFileObject.put("Keys", jsonArray);
                                String output = existingFileObject.toString();
                                FileOutputStream fos = new FileOutputStream(f, false);
                                fos.write(output.getBytes());
                                fos.close();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            if (isForLike)
                                onLikeIconClicked();
                            else if (isForComment)
                                displayCommentList();
                            else loadQAFragment("");
                        }
                    } else {
                        ed_accesscode.setText("");
                        showAlertForWrongAccessCode(access_code_dialog);
                    }

                }
            });

            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_accesscode.getWindowToken(), 0);
                    if (access_code_dialog != null) access_code_dialog.dismiss();

                }
            });
            if (!((Activity) context).isFinishing()) {
                access_code_dialog.show();
            }
        } catch (Exception e) {
        }
    }


    public void sessionCheckedInCodeValidationDialog(final Context context, final String code) {

        try {
            final Dialog access_checkin_code_dialog = new Dialog(context, R.style.ThemeDialogCustom);
            try {
                access_checkin_code_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            access_checkin_code_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            access_checkin_code_dialog.setContentView(R.layout.layout_access_code_for_qa);
            access_checkin_code_dialog.setCancelable(true);
            access_checkin_code_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            final Button checkin_Ok_Btn = (Button) access_checkin_code_dialog.findViewById(R.id.ok);
            checkin_Ok_Btn.requestFocus();
            final ImageView checkin_Cancel_Image = (ImageView) access_checkin_code_dialog.findViewById(R.id.cancel);
            final EditText checkin_ed_accesscode = (EditText) access_checkin_code_dialog.findViewById(R.id.ed_accesscode);
            checkin_ed_accesscode.setHint("Enter check In code");
            final TextView modlogin_txt = (TextView) access_checkin_code_dialog.findViewById(R.id.lbl_modlogin);
            modlogin_txt.setText("");
            final TextView mes_txt = (TextView) access_checkin_code_dialog.findViewById(R.id.lbl_txt);
            mes_txt.setText("Please Enter Check In Code");

            checkin_Ok_Btn.setText("Check In");
            checkin_Ok_Btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(checkin_ed_accesscode.getWindowToken(), 0);

                    if (checkin_ed_accesscode.getText().toString().trim().equalsIgnoreCase(code)) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            new SessionCheckedIntask(getActivity(), ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {

                                @Override
                                public void onResultHandle(String result) {
                                    if (result != null) {
                                        if (ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                            writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckIn");

                                            if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {


                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);

                                                txt_chkin.setText(R.string.lbl_check_in_out);
                                            } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckIn")) {
                                                addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);

                                                txt_chkin.setText(R.string.lbl_checked_in);
                                            } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckOut")) {
                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);

                                                txt_chkin.setText("Checked Out");
                                            }
                                        } else {
                                            if (isSessionCheckedIn(ActivityKey)) {
                                                addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);

                                                txt_chkin.setText(R.string.lbl_checked_in);
                                            } else {
                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);

                                                txt_chkin.setText(R.string.lbl_check_in);
                                            }
                                        }
                                    }
                                }
                            }

                            ).execute();

                        } else {
                            noNetWorkMes();
                        }

                        if (access_checkin_code_dialog != null)
                            access_checkin_code_dialog.dismiss();
                    } else {
                        checkin_ed_accesscode.setText("");
                        showAlertForWrongCheckinCode(access_checkin_code_dialog);
                    }
                }
            });

            checkin_Cancel_Image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(checkin_ed_accesscode.getWindowToken(), 0);
                    if (access_checkin_code_dialog != null)
                        access_checkin_code_dialog.dismiss();

                }
            });
            if (!((Activity) context).isFinishing()) {
                access_checkin_code_dialog.show();
            }
        } catch (Exception e) {
        }
    }


}
