/*
 * Shows the signed-in user's profile as a QR code for the current event. onCreateView starts
 * JsonSettingsAndProfileDownloadTask only when both network checks pass and the stored profile key
 * passes NetworkCheck.nullCheck. The task fetches the profile JSON off the UI thread, and
 * onPostExecute hands it to setUserInfo on the UI thread. setUserInfo reads the event's scan.json
 * setting to pick the payload format (comma list, vCard 3.0 or badge name) and draws the encoded
 * bitmap into the view inflated earlier. The fields view, eventKey and profile carry state between
 * these steps.
 */
package com.pelnemex.eventapp.profileScan;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.memodule.QRCodeEncoder;
import com.pelnemex.eventapp.models.ScanSetting;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.property.StructuredName;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayMyQRcodeFragment  extends BaseFragment {
    View displayMyQRcodeFragmentView;
    boolean hasNetwork=false;
    boolean hasWifi=false;
    /**
     * Assigned in setUserInfo and read again by the BadgeID branch; stays null when the response
     * has no usable Profiles array.
     */
    JSONObject profile=null;
    /**
     * Names the per-event folder that holds scan.json and is matched against each EventKey in
     * EventUserProfiles.
     */
    String eventKey=null;

    ApplicationResource appResource =null;
    Theme theme=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        displayMyQRcodeFragmentView = inflater.inflate(R.layout.display_my_qr_fragment_view, container, false);
        appResource = ApplicationResource.getInstance(getActivity());
        eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        hasNetwork = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
        hasWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
        // Both checks must pass; otherwise only the alert text is shown and no QR code is ever
        // drawn.
        if (hasNetwork && hasWifi) {

            // Without an accepted stored profile key nothing is downloaded and no message is
            // shown, so the image stays empty.
            if (NetworkCheck.nullCheck(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {

                new JsonSettingsAndProfileDownloadTask().execute();
            }

        } else {

            showMessage(appResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + appResource.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
        // Returned before the download finishes; the QR image is filled in later by setUserInfo.
        return displayMyQRcodeFragmentView;
    }
    /**
     * Non-static inner class so its callbacks can reach getActivity() and setUserInfo of the
     * enclosing fragment.
     */
    public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String> {
        String Type = null;


        ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before doInBackground runs and dismissed in onPostExecute
            // whether or not the request succeeded.
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();

        }


        @Override
        protected String doInBackground(String... params) {
            StringBuilder sb = null;
            HttpURLConnection httpclient = null;
            try {
                URL url = new URL(ApplicationClass.EventsUrl + "event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase()
                        + "&UserProfileKEY=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                httpclient = (HttpURLConnection) url.openConnection();
                httpclient.setRequestMethod("GET");
                httpclient.setRequestProperty("Content-length", "0");
                httpclient.setUseCaches(false);
                httpclient.setAllowUserInteraction(false);
                // Connect and read each time out after 30 seconds, and either timeout lands in the
                // catch below.
                httpclient.setConnectTimeout(30000);
                httpclient.setReadTimeout(30000);
                httpclient.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                httpclient.connect();

                int responseCode = httpclient.getResponseCode();
                sb = new StringBuilder();
                // OK
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                    String next;
                    BufferedReader bufferedReader = null;
                    bufferedReader = new BufferedReader(new InputStreamReader(httpclient.getInputStream()));
                    // readLine drops line breaks, so a body spread over several lines is joined
                    // into one JSON string.
                    while ((next = bufferedReader.readLine()) != null) {
                        sb.append(next);
                    }
                    bufferedReader.close();

                    return sb.toString();
                } else {


                    return null;
                }


            } catch (Exception ex) {

            } finally {
                // Runs on every exit path, including the early returns inside the try.
                if (httpclient != null)
                    httpclient.disconnect();
            }
            return null;
        }


        /**
         * onPostExecute (UI thread)
         *
         * @param msg
         */
        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null result skips rendering with no message to the user.
            if (msg != null) {
                setUserInfo(msg);
            }
        }

    }

    /**
     * Parses the first element of Profiles into field strings that default to empty. Any exception
     * stops parsing at that point, so fields read after it stay empty while the QR is still built
     * from what was collected.
     */
    private void setUserInfo(String result) {
        String phone="";
        String firstName="";
        String LastName="";
        String email="";
        String title="";
        String employer="";
        String userKey="";
        try {
            JSONObject jObject = new JSONObject(result);
            JSONArray Profiles = jObject.getJSONArray("Profiles");
            profile = Profiles.getJSONObject(0);
            if (NetworkCheck.nullCheckWithField(profile, "Email")) {
                email = profile.getString("Email");
            }
            if (NetworkCheck.nullCheckWithField(profile, "Phone")) {
                phone = profile.getString("Phone");
            }
            // getString throws when FirstName is absent, which ends parsing here. An empty value
            // or the literal placeholder "FirstName" is skipped, and the first letter is
            // upper-cased, e.g. "anna" becomes "Anna".
            if (profile.getString("FirstName")!=null&&!profile.getString("FirstName").equals("") && !profile.getString("FirstName").equals("FirstName")) {
                firstName=profile.getString("FirstName");
                firstName= firstName.substring(0,1).toUpperCase()+ firstName.substring(1);
            }
            if (profile.getString("LastName")!=null&&!profile.getString("LastName").equals("") && !profile.getString("LastName").equals("LastName")) {
                LastName=profile.getString("LastName");
                LastName= LastName.substring(0,1).toUpperCase()+ LastName.substring(1);
            }
            if (NetworkCheck.nullCheckWithField(profile, "Title")) {
                title = profile.getString("Title");
            }
            if (NetworkCheck.nullCheckWithField(profile, "Employer")) {
                employer = profile.getString("Employer");
            }
            // Read last, so any earlier exception leaves userKey empty.
            userKey=profile.getString("UserProfileID");
        } catch (Exception exception) {
        }
        // The setting file sits at <files dir>/<eventKey>/scan.json; when it is missing,
        // scanSetting stays null, no branch below matches and no QR is drawn.
        String dir = getActivity().getFilesDir() + "/" + eventKey;
        File settingFile = new File(dir, "scan.json");
        Gson gson = new GsonBuilder().create();
        ScanSetting scanSetting = null;
        try {
            scanSetting = NetworkCheck.readJson(gson, settingFile, ScanSetting.class);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String qrStr = null;
        if (scanSetting != null && scanSetting.getScanSetting() != null && scanSetting.getScanSetting().getAttendeeScanType() != null && scanSetting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("Eventpedia")) {
           qrStr=userKey+","+firstName+","+LastName+","+email+","+phone+","+title+","+employer;
        } else if (scanSetting != null && scanSetting.getScanSetting() != null && scanSetting.getScanSetting().getAttendeeScanType() != null && scanSetting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("vCardV3.0")) {
            VCard myVCard = new VCard();
            StructuredName name = new StructuredName();
            name.setGiven(firstName);
            name.setFamily(LastName);
            myVCard.setStructuredName(name);
            myVCard.setOrganization(employer);
            myVCard.addEmail(email);
            myVCard.addTitle(title);
            myVCard.addTelephoneNumber(phone);
            qrStr = Ezvcard.write(myVCard).version(VCardVersion.V3_0).go();

        } else if (profile != null && scanSetting != null && scanSetting.getScanSetting() != null && scanSetting.getScanSetting().getAttendeeScanType() != null && scanSetting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("BadgeID")) {
            JSONArray JSONAccess = null;
            try {
                JSONAccess = profile.getJSONArray("EventUserProfiles");
                for (int i = 0; i < JSONAccess.length(); i++) {
                    if (JSONAccess.getJSONObject(i).getString("EventKey").equalsIgnoreCase(eventKey)) {
                        qrStr = JSONAccess.getJSONObject(i).getString("BadgeName");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }




        // An unknown scan type or a BadgeID search with no match leaves qrStr null, so nothing is
        // encoded.
        if (NetworkCheck.nullCheck(qrStr)) {
            Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width;
            int height;
            // API 13+ asks getSize for the screen size and falls back to getWidth/getHeight if
            // that throws; older APIs use them directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Point size = new Point();
                try {
                    display.getSize(size);
                    width = size.x;
                    height = size.y;
                } catch (Exception e) {
                    width = display.getWidth();
                    height = display.getHeight();
                }
            } else {
                width = display.getWidth();
                height = display.getHeight();
            }
            // The side length is three quarters of the shorter screen edge in integer math, e.g.
            // 1080x1920 gives 1080*3/4 = 810 pixels.
            int smallerDimension = width < height ? width : height;
            smallerDimension = smallerDimension * 3 / 4;
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(qrStr, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
            try {
                Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
                ImageView imageViewQrCode = (ImageView) displayMyQRcodeFragmentView.findViewById(R.id.image_qrcode);
                imageViewQrCode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }

        }
    }

}
