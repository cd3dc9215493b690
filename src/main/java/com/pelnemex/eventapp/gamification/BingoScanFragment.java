/*
 * Drives one bingo check-in: it opens the scanner activity, checks the scanned QR code against the
 * exhibitor passed in the fragment arguments and, if it matches and is not yet recorded locally,
 * posts the check-in to the server. onCreateView must run first, because it parses the
 * BingoSetting argument, reads the current event key and loads the theme, and onActivityResult and
 * showAlert rely on all three. The scan comes back through onActivityResult, which rejects the
 * code, reports a prior check-in found in the per-event JSON file, or hands a body from
 * buildExhibitorCheckedInPostData to BingoExhibitorScanAsyncTask. Outcomes are reported through
 * showDialog, showAlert or showMessage.
 */
package com.pelnemex.eventapp.gamification;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.ScanActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.onPostResulthandler;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BingoScanFragment extends BaseFragment {
    View scanData;
    /**
     * Request codes accepted by onActivityResult; the scanner is started here with
     * ZBAR_SCANNER_REQUEST, and a result carrying either code goes through the same handling.
     */
    private static final int ZBAR_SCANNER_REQUEST = 0;
    private static final int ZBAR_QR_SCANNER_REQUEST = 1;
    /**
     * Set in onCreateView from the application; it names the per-event storage directory read by
     * isExhibitorCheckedIn and is sent as "EventKey" in the check-in body.
     */
    String EventKey;
    Theme thm;
    ApplicationResource AppResource = null;
    /**
     * Parsed from the "BingoSetting" argument in onCreateView; stays null if that parse fails, and
     * then the mismatch branch in onActivityResult throws and falls to the outer catch.
     */
    BingoSetting bingoSetting = null;
    Gson gson = null;
    GsonBuilder gsonBuilder = null;
    /**
     * Results for other request codes are ignored. Any exception in the RESULT_OK branch, such as
     * a null intent, a missing argument or a null bingoSetting, is caught at the end and shown as
     * the "Invalid QR code" dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == ZBAR_SCANNER_REQUEST || requestCode == ZBAR_QR_SCANNER_REQUEST) {

            if (resultCode == getActivity().RESULT_OK) {
                try {
                    String result = intent.getStringExtra("SCAN_RESULT");
                    // Lowercasing makes the prefix test below case-insensitive: a code read as
                    // "EXHIBITOR:AB12" becomes "exhibitor:ab12" and passes.
                    result = result.toLowerCase();
                    if (result.length() > 0) {

                        String LocalStoragePath = getActivity().getFilesDir().toString()
                                + "/" + EventKey;
                        File BinGoLogfile = new File(LocalStoragePath,
                                "BingoExhibitorScan.json");
                        if (result.startsWith("Exhibitor") || result.startsWith("exhibitor") || result.startsWith("EXHIBITOR")) {
                            // Takes everything after the first colon, so "exhibitor:ab12" gives
                            // "ab12"; with no colon indexOf returns -1 and the whole string is
                            // kept.
                            String exhibitorkey = result.substring(result.indexOf(":") + 1);
                            String scanExhibitorID = getArguments().getString("ExhibitorKey");
                            String exhibitorName = getArguments().getString("ExhibitorName");
                            // Compared ignoring case, because the scanned key was lowercased while
                            // the argument key may not be; a code for any other exhibitor shows
                            // the configured error text instead.
                            if (scanExhibitorID.equalsIgnoreCase(exhibitorkey)) {
                                // to check whether the user have already checked in or not
                                boolean isExhibitorAlreadyCheckedIn = isExhibitorCheckedIn(exhibitorkey);
                                if (isExhibitorAlreadyCheckedIn) {
                                    String alreadyScannedMsg = "You already have scanned the QR code for exhibitor\n\n" + exhibitorName;
                                    showAlert(true, alreadyScannedMsg);
                                } else {
                                    // Both connectivity checks must pass before the post is sent;
                                    // failing either one shows the same no-network message.
                                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                        // Built before the task runs and declared final so the
                                        // anonymous callback can capture it for the success alert.
                                        final String Msg = "You have scanned the QR code for exhibitor\n\n" + exhibitorName;
                                        if (!NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
                                            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" +
                                                    AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                                        } else {
                                            // The task receives the exhibitor key, the event key
                                            // and the JSON body; if
                                            // buildExhibitorCheckedInPostData threw, the body
                                            // passed here is null. The callback gets the server
                                            // reply as a string.
                                            BingoExhibitorScanAsyncTask exhibitorScanAsyncTask = new BingoExhibitorScanAsyncTask(getActivity(),exhibitorkey,EventKey, buildExhibitorCheckedInPostData(exhibitorkey), new onPostResulthandler() {
                                                @Override
                                                public void onResultHandle(String result) {
                                                    boolean isSuccess = false;
                                                    try{
                                                        if(result!=null){
                                                            // The success alert, which also pops this fragment,
                                                            // appears only when "IsSuccess" is true. A false
                                                            // flag, null result or malformed JSON shows a
                                                            // failure alert that also pops this fragment.
                                                            JSONObject jsonObject = new JSONObject(result.toString());
                                                            isSuccess = jsonObject.getBoolean("IsSuccess");
                                                        }
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                    // Kept in its own try so an exception while building
                                                    // the alert is only logged and cannot escape the
                                                    // callback.
                                                    try{
                                                        if (isSuccess) {
                                                            showAlert(true,Msg);
                                                        } else {
                                                            showAlert(true, "Unable to check in. Please try again.");
                                                        }
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }                                                }
                                            });
                                            exhibitorScanAsyncTask.execute();

                                        }
                                    } else {
                                        showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" +
                                                AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                                    }
                                }
                            } else {
                                showAlert(true, bingoSetting.getSettings().getErrormessagetextafterbingoscan());
                            }
                        } else {
                            showDialog("Invalid QR code");
                        }

                    } else {
                        showDialog("Invalid QR code");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showDialog("Invalid QR code");
                }
            } else if (resultCode == getActivity().RESULT_CANCELED && intent != null) {
                try {

                    String error = intent.getStringExtra("ERROR_INFO");
                    if (!TextUtils.isEmpty(error)) {
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();

                    }

                    mainFragmentActivity.popFragments();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mainFragmentActivity.popFragments();

            }
        }

    }



    /**
     * The settings parse and the header label share one try, so bad or missing JSON only skips the
     * header. The scanner is launched before the layout is inflated and EventKey is read; this
     * works because its result arrives later through onActivityResult, after this method has
     * returned.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppResource = ApplicationResource.getInstance(getActivity());
        try {
            gsonBuilder = new GsonBuilder();
            gson = gsonBuilder.create();
            bingoSetting = gson.fromJson(getArguments().getString("BingoSetting"), BingoSetting.class);
            String HeaderLabel =bingoSetting.getSettings().getProfilepageheading();
            mainFragmentActivity.setHeaderLabel(HeaderLabel);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (isCameraAvailable()) {
            Intent intent = new Intent(getActivity(), ScanActivity.class);
            startActivityForResult(intent, ZBAR_SCANNER_REQUEST);

        } else {
            // Without a camera only the toast is shown; the fragment stays up with its inflated
            // layout and onActivityResult is never reached for this request.
            Toast.makeText(getActivity(), "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
        }


        scanData = inflater.inflate(R.layout.layout_displayscandata, container, false);
        EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        this.thm = Theme.getInstance(getActivity(), this.EventKey);


        return scanData;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows a simple alert dialog with the given message.
     */
    public void showDialog(String msg) {

        // Unlike showAlert, this dialog cannot be dismissed with back and its OK button only
        // closes it, so the fragment stays on screen after an invalid code.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage(msg);
        alert.setTitle("Alert");
        alert.setCancelable(false);
        alert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alert.create().show();
    }

    /**
     * Checks whether the current member already has this exhibitor recorded in the per-event
     * BingoExhibitorScan file. The file holds an object keyed by member profile key whose values
     * are arrays of exhibitor keys; with {"m1":["AB12","cd34"]}, member m1 and key "ab12", the
     * case-insensitive loop returns true. A missing file, a null read, unparsable text or no entry
     * for the member all give false, the last two through the caught JSONException.
     */
    private boolean isExhibitorCheckedIn(String exhibitorkey) {
        String exhibitorJsonFile = "BingoExhibitorScan";
        String LocalStoragePath = ApplicationClass.getInstance().getFilesDir().toString()
                + "/" + EventKey;
        File file = new File(LocalStoragePath,
                "BingoExhibitorScan.json");
        boolean isAlreadyCheckedIn = false;
        if (file.exists()) {


            JSONObject exhibitorsData = new JSONObject();
            JSONArray exhibitorDataArray = new JSONArray();
            StringBuilder exhibitorsCheckInData = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), EventKey, exhibitorJsonFile);
            if(exhibitorsCheckInData!=null) {
                try {
                    exhibitorsData = new JSONObject(exhibitorsCheckInData.toString());
                    String memberprofilekey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                    exhibitorDataArray = exhibitorsData.getJSONArray(memberprofilekey);
                    for (int index = 0; index < exhibitorDataArray.length(); index++) {
                        String checkedInExhibitorId = exhibitorDataArray.get(index).toString();
                        if (checkedInExhibitorId.equalsIgnoreCase(exhibitorkey)) {
                            isAlreadyCheckedIn = true;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return isAlreadyCheckedIn;
    }

    /**
     * Returns the JSON string for a single scan of this exhibitor by the current member, or null
     * if any step throws.
     */
    private String buildExhibitorCheckedInPostData(String exhibitorkey) {
        JSONObject rootJsonObject = new JSONObject();
        try {
            // Builds {"EventKey": ..., "Profiles": [{ExhibitorKey, ScanType, UserProfileKey, UserProfileID, ScanDateTime}]}
            rootJsonObject.put("EventKey", this.EventKey);

            JSONObject userJsonObject = new JSONObject();
            userJsonObject.put("ExhibitorKey", exhibitorkey);
            userJsonObject.put("ScanType", "Bingo");

            // to put the userkey
            String memberprofilekey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
            userJsonObject.put("UserProfileKey", memberprofilekey);
            userJsonObject.put("UserProfileID", "");
            // to put the current date
            CharSequence checkedInDateTime = DateFormat.format("yyyy-MM-dd hh:mm", System.currentTimeMillis());
            CharSequence amCharSequence = DateFormat.format("a", System.currentTimeMillis());
            // Locales that format the marker as "a.m." or "p.m." are mapped to "AM" or "PM"; any
            // other marker text is sent as the locale produced it.
            if (amCharSequence.toString().equalsIgnoreCase("p.m.")) {
                amCharSequence = "PM";
            } else if (amCharSequence.toString().equalsIgnoreCase("a.m.")) {
                amCharSequence = "AM";
            }
            userJsonObject.put("ScanDateTime", checkedInDateTime.toString() + " " + amCharSequence);

            JSONArray userJsonArray = new JSONArray();
            userJsonArray.put(userJsonObject);

            rootJsonObject.put("Profiles", userJsonArray);


            return rootJsonObject.toString();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the themed custom dialog with only the OK button visible; thm must already be set by
     * onCreateView. When popFragmentFlag is true, OK closes this fragment as well as the dialog,
     * but a back press only dismisses the dialog, since it is cancellable and the pop happens only
     * in the OK listener.
     */
    void showAlert(final boolean popFragmentFlag, String sMessage) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialogOkButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogOkButton.setText("Ok");
        dialogOkButton.requestFocus();
        Button dialogCancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

        dialogOkButton.setTextColor(thm.getHeaderBackColor());
        dialogCancelButton.setVisibility(View.GONE);
        dialogCancelButton.setText("No");
        dialogCancelButton.setTextColor(thm.getHeaderBackColor());

        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.message);

        tvTitle.setVisibility(View.VISIBLE);

        // The title is hidden only for the exact text "Invalid QR code", compared ignoring case; a
        // null message throws here before the dialog is shown.
        if (sMessage.equalsIgnoreCase("Invalid QR code")) {
            tvTitle.setVisibility(View.GONE);
        }
        tvTitle.setText("Alert");
        tvMessage.setText(sMessage);

        dialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popFragmentFlag) {
                    mainFragmentActivity.popFragments();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
