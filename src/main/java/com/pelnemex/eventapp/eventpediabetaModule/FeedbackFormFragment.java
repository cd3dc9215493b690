/*
 * Shows a feedback form for the current event and sends what the user enters. On creation it
 * fetches a JSON of labels in the background, fills the form's texts from it, and prefills sender
 * details from stored client info. The user may attach an image: after a storage permission check
 * it is picked through a system chooser, cropped in a dialog, decoded, previewed and kept as
 * base64 JPEG text. Submitting needs name, email and phone, asks for confirmation, then a second
 * background task builds a JSON body from the values held in fields and posts it, reading
 * "IsSuccess" from the reply. Both tasks share one progress dialog field.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.Base64;
import com.pelnemex.eventapp.utils.Client;
import com.pelnemex.eventapp.utils.CropDialog;
import com.pelnemex.eventapp.utils.FileUtils;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.imageDecoderListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fields hold what was typed and picked when Submit was pressed, so the background post sends
 * those captured values, not the live contents of the views.
 */
public class FeedbackFormFragment extends BaseFragment {
    View feedbackFormView = null;
    Button butGalSubmit,butGalCancel,butSubmit;
    String eventKey = null;
    ImageView imgSelected;
    ToggleButton contactSwitchButton;
    EditText edtCommentValue, edtNameValue,edtEmailValue, edtPhoneValue;
    private ViewGroup rootLayout;
    Theme thm = null;
    /**
     * Request code passed to startActivityForResult in takeAPhoto and matched in onActivityResult;
     * results with any other code fall through that switch.
     */
    private static final int FILE_SELECT_CODE = 6;
    /**
     * encodedImage stays null until an image is cropped and goes back to null on cancel;
     * contactBack stays null until the toggle first changes.
     */
    String encodedImage = null, indName = null, indEmail = null, indPhone = null, indComments = null, contactBack = null;
    /**
     * Shared by both tasks: each onPreExecute replaces it with a new dialog, and the matching
     * onPostExecute dismisses it.
     */
    ProgressDialog pd = null;
    JSONObject feedBackJsonObj = null;
    private boolean keyboardListenersAttached = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        feedbackFormView = inflater.inflate(R.layout.feedback_form_layout, null);
        thm = Theme.getInstance(getActivity(), eventKey);
        // eventKey must be set before the download starts, because doInBackground appends it to
        // the request URL; it is also sent in the posted body.
        eventKey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        // With no network the download never runs, so setFeedBackUI is never called and the form
        // keeps the layout's default labels and no sender prefill.
        if(NetworkCheck.checkNetworkConnection(getActivity())) {
            new DownoadFeedBackJSON().execute();
        }
        butGalSubmit = (Button)feedbackFormView.findViewById(R.id.butGalSubmit);
        butGalCancel = (Button)feedbackFormView.findViewById(R.id.butGalCancel);
        butSubmit = (Button)feedbackFormView.findViewById(R.id.butSubmit);

        // Checks for API 16 and above, where setBackground exists; older versions fall back to the
        // deprecated setBackgroundDrawable with the same drawable.
        if(android.os.Build.VERSION.SDK_INT > 15) {
            butGalSubmit.setBackground(thm.getGradientStaticColorWithRound());
            butSubmit.setBackground(thm.getGradientStaticColorWithRound());
        } else {
            butGalSubmit.setBackgroundDrawable(thm.getGradientStaticColorWithRound());
            butSubmit.setBackgroundDrawable(thm.getGradientStaticColorWithRound());
        }

        imgSelected = (ImageView)feedbackFormView.findViewById(R.id.imgSelected);
        contactSwitchButton = (ToggleButton)feedbackFormView.findViewById(R.id.contactSwitchButton);
        edtCommentValue = (EditText)feedbackFormView.findViewById(R.id.edtCommentValue);
        edtNameValue = (EditText)feedbackFormView.findViewById(R.id.edtNameValue);
        edtEmailValue = (EditText)feedbackFormView.findViewById(R.id.edtEmailValue);
        edtPhoneValue = (EditText)feedbackFormView.findViewById(R.id.edtPhoneValue);

        // The listener runs only on a change of state, so an untouched toggle leaves contactBack
        // null; turning it on and then off again yields "No".
        contactSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    contactBack = "Yes";
                } else {
                    contactBack = "No";
                }
            }
        });

        // Clears the preview and the encoded image so the next submit sends no image, then hides
        // this button; the crop handler shows it again after a new pick.
        butGalCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgSelected.setImageBitmap(null);
                imgSelected.setVisibility(View.GONE);
                encodedImage = null;
                v.setVisibility(View.GONE);
            }
        });

        butGalSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From Android M, storage access needs runtime permission: with both granted the
                // chooser opens at once, otherwise a request is made and
                // onRequestPermissionsResult opens the chooser once it is granted.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        takeAPhoto();
                    } else {
                        allowPermissionForFile();
                    }
                } else {
                    takeAPhoto();
                }
            }
        });

        butSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indComments = edtCommentValue.getText().toString();
                indName = edtNameValue.getText().toString();
                indEmail = edtEmailValue.getText().toString();
                indPhone = edtPhoneValue.getText().toString();

                // Comments may be empty, but name, email and phone must each be non-empty;
                // whitespace counts as a value, so a name of " " passes.
                if (indName != null && !indName.equals("") && indEmail != null && !indEmail.equals("") && indPhone != null && !indPhone.equals("")) {
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    // The no-title feature must be requested before setContentView below, or the
                    // window feature request fails.
                    dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    Button dialogButtonOk = (Button) dialog.findViewById(R.id.dialog_ok);
                    dialogButtonOk.requestFocus();
                    Button dialogCancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                    dialogButtonOk.setText("Ok");

                    TextView cutomeTitle = (TextView) dialog.findViewById(R.id.title);
                    TextView cutomeMessage = (TextView) dialog.findViewById(R.id.message);
                    cutomeMessage.setVisibility(View.GONE);
                    cutomeTitle.setText("Submit Feedback.");
                    cutomeTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                    dialogButtonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            // The dialog closes before the post starts, so only the progress
                            // dialog is visible while sending.
                            new PostFeedback().execute();
                        }
                    });

                    dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getActivity(), "CANCEL BUTTON CLICK..", Toast.LENGTH_SHORT).show();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });


                    // Showing a dialog on an activity that is finishing would fail to attach a
                    // window, so it is skipped then.
                    if (!getActivity().isFinishing()) {
                        dialog.show();
                    }
                } else {
                    Toast.makeText(getActivity(), " Please enter all the values...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Default heading; setFeedBackUI replaces it with "PageHeading" when the download
        // succeeds.
        this.mainFragmentActivity.setHeaderLabel("Feedback Form");
        return feedbackFormView;
    }

    /**
     * From Android Q only read access is requested, under code 143; earlier versions request write
     * and read under code 1. These codes must match the cases in onRequestPermissionsResult.
     */
    private void allowPermissionForFile(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 143);
        } else {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        takeAPhoto();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }
            case 143: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            takeAPhoto();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }

    /**
     * Opens a system chooser for any openable content of any MIME type; the pick comes back
     * through onActivityResult under FILE_SELECT_CODE. If starting the chooser throws, the error
     * is printed and nothing else happens.
     */
    public void takeAPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File"), FILE_SELECT_CODE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a GET with the Basic auth header to the feedback JSON URL with eventKey appended, and
     * joins the reply lines without separators. Any failure is printed and whatever was read so
     * far is returned, often an empty string, which then fails to parse in setFeedBackUI and
     * leaves the default labels.
     */
    public String getFeedbackJson() {
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection httpURLConnection = null;
        BufferedReader bf = null;
        try {
            URL url = new URL(ApplicationClass.feedBackJsonUrl+eventKey);
            httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            httpURLConnection.connect();
            InputStream in = httpURLConnection.getInputStream();
            bf = new BufferedReader(new InputStreamReader(in,
                    "UTF-8"));

            String response = null;
            while ((response = bf.readLine()) != null) {
                stringBuilder.append(response);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The reader is closed before the connection is disconnected, and each step is guarded
            // so a failure in one still lets the other run.
            if (bf != null) {
                try {
                    bf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Parses the downloaded text and keeps the object in feedBackJsonObj. It touches views, so it
     * must run on the UI thread, which is why it is called from onPostExecute. The sender prefill
     * at the end reads stored client info via writeRegistrationData using
     * ApplicationClass.ClientKey, and overwrites any name, email or phone already typed with each
     * non-null stored value.
     */
    public void setFeedBackUI(String feedbackJson){
        try {
            feedBackJsonObj = new JSONObject(feedbackJson);
            TextView txtWelcomeLabel = (TextView)feedbackFormView.findViewById(R.id.txtWelcomeLabel);
            TextView txtWelcomeText = (TextView)feedbackFormView.findViewById(R.id.txtWelcomeText);
            LinearLayout llwelcomeTextLayout = (LinearLayout)feedbackFormView.findViewById(R.id.llWelcomeText);
            TextView txtCommentLabel = (TextView)feedbackFormView.findViewById(R.id.txtCommentLabel);
            TextView txtNameLabel = (TextView)feedbackFormView.findViewById(R.id.txtNameLabel);
            TextView txtEmailLabel = (TextView)feedbackFormView.findViewById(R.id.txtEmailLabel);
            TextView txtPhoneLabel = (TextView)feedbackFormView.findViewById(R.id.txtPhoneLabel);
            TextView txtContactMeLabel = (TextView)feedbackFormView.findViewById(R.id.switchLabel);

            // A missing welcome label hides its layout. getString throws when any other key is
            // absent, so the catch below then skips every later label and the sender prefill.
            if(feedBackJsonObj.has("WelcomeLabel")) {
                txtWelcomeLabel.setText(feedBackJsonObj.getString("WelcomeLabel"));
            } else {
                llwelcomeTextLayout.setVisibility(View.GONE);
            }

            if(feedBackJsonObj.getString("WelcomeText") != null) {
                txtWelcomeText.setText(feedBackJsonObj.getString("WelcomeText"));
            }

            if(feedBackJsonObj.getString("SubmitButtonLabel") != null) {
                butSubmit.setText(feedBackJsonObj.getString("SubmitButtonLabel"));
            }

            if(feedBackJsonObj.getString("SubmitButtonLabel") != null) {
                butSubmit.setText(feedBackJsonObj.getString("SubmitButtonLabel"));
            }

            if(feedBackJsonObj.getString("CommentLabel") != null) {
                txtCommentLabel.setText(feedBackJsonObj.getString("CommentLabel"));
            }

            if(feedBackJsonObj.getString("ContactMeLabel") != null) {
                txtContactMeLabel.setText(feedBackJsonObj.getString("ContactMeLabel"));
            }

            if(feedBackJsonObj.getString("NameLabel") != null) {
                txtNameLabel.setText(feedBackJsonObj.getString("NameLabel"));
            }

            if(feedBackJsonObj.getString("EmailLabel") != null) {
                txtEmailLabel.setText(feedBackJsonObj.getString("EmailLabel"));
            }

            if(feedBackJsonObj.getString("PhoneLabel") != null) {
                txtPhoneLabel.setText(feedBackJsonObj.getString("PhoneLabel"));
            }

            if(feedBackJsonObj.getString("ScreenshotLabel") != null) {
                butGalSubmit.setText(feedBackJsonObj.getString("ScreenshotLabel"));
            }

            if(feedBackJsonObj.getString("PageHeading") != null) {
                this.mainFragmentActivity.setHeaderLabel(feedBackJsonObj.getString("PageHeading"));
            }


            Client clientObj = writeRegistrationData.getClientInfo(getActivity(),ApplicationClass.ClientKey);
            if(clientObj.getSenderName() != null){
                edtNameValue.setText(clientObj.getSenderName());
            }
            if(clientObj.getSenderEmail() != null){
                edtEmailValue.setText(clientObj.getSenderEmail());
            }
            if(clientObj.getSenderPhone() != null){
                edtPhoneValue.setText(clientObj.getSenderPhone());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog on the UI thread, fetches the label JSON on a worker thread, then
     * fills the form and dismisses the dialog back on the UI thread.
     */
    private class DownoadFeedBackJSON extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... uri) {
            return getFeedbackJson();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(result != null){
                setFeedBackUI(result);
                pd.dismiss();
            }
        }
    }
    /**
     * Posts the JSON body in UTF-8 with chunked streaming, where 0 selects the default chunk size,
     * plus the Basic auth header. Reply lines are joined with '\r', so {"IsSuccess":true} comes
     * back as {"IsSuccess":true}\r, which still parses. Any exception, including the IOException
     * HttpURLConnection throws from getInputStream for error statuses, returns the text
     * "falseNoConnetion". That text is not JSON, so PostFeedback shows its error toast.
     */
    public String postJson(String jsonString) {
        HttpURLConnection con = null;
        try {
            // Create connection
            URL url = new URL(ApplicationClass.feedBackPost);
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setChunkedStreamingMode(0);
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Content-Language", "en-US");
            con.setUseCaches(false);
            con.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            // Send request
            con.connect();
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            // Encoding explicitly as UTF-8 keeps non-ASCII comments and names intact whatever the
            // platform default charset is.
            wr.write(jsonString.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            InputStream in = con.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(in));
            StringBuffer response = new StringBuffer();
            String line;

            while ((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }

            rd.close();

            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "falseNoConnetion";

        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Builds the request body from the values captured at submit time plus device and app details.
     * org.json's put drops a key when its value is null, so with no image the body has no
     * ImageBase64String key, and with an untouched toggle it has no ContactBack key. FileExtension
     * is always ".jpeg", matching the JPEG compression in imageCroper. If a put throws, the later
     * keys are left out, but the partial object is still returned.
     */
    public String createFeedbackObj() {
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject jsonCountFileObj = new JSONObject();
        try {
            jsonCountFileObj.put("EventKEY", eventKey);
            jsonCountFileObj.put("SenderName", indName);
            jsonCountFileObj.put("SenderEmail", indEmail);
            jsonCountFileObj.put("SenderPhone", indPhone);
            jsonCountFileObj.put("ContactBack", contactBack);
            jsonCountFileObj.put("FileExtension", ".jpeg");
            jsonCountFileObj.put("ImageBase64String", encodedImage);
            jsonCountFileObj.put("Contents", indComments);
            jsonCountFileObj.put("DeviceType", "Android");
            jsonCountFileObj.put("OSVersion", "Android " + Build.VERSION.RELEASE);
            jsonCountFileObj.put("AppVersion", pInfo.versionName);
            jsonCountFileObj.put("Device", Build.MODEL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonCountFileObj.toString();
    }

    /**
     * Builds and posts the body on a worker thread. The reply is read on the UI thread:
     * "IsSuccess" true shows a thanks toast and, when not on a tablet, pops this fragment. A false
     * value, a missing key or an unparseable reply all show the error toast. The local
     * feedBackJsonObj in onPostExecute shadows the field.
     */
    private class PostFeedback extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Submitting feedback...");

            pd.show();
        }

        @Override
        protected String doInBackground(Void... uri) {
            String jsonBody = createFeedbackObj();
            return postJson(jsonBody);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before parsing, so the progress dialog closes whether the reply means
            // success or failure.
            pd.dismiss();
            try {
                JSONObject feedBackJsonObj = new JSONObject(result);
                if(feedBackJsonObj.getBoolean("IsSuccess")){
                    Toast.makeText(getActivity(), "Awesome! Your feedback is on the way to our team. Thanks for your valuable input.", Toast.LENGTH_SHORT).show();
                    if(!ApplicationClass.isTablet) {
                        mainFragmentActivity.popFragments();
                    }
                } else {
                    Toast.makeText(getActivity(), "Error while sending your feedback, try aggain later.", Toast.LENGTH_SHORT).show();
                }

            }catch(Exception e){
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error while sending your feedback, try aggain later.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Handles only OK results for FILE_SELECT_CODE. A non-null picked URI opens the crop dialog,
     * which hands the cropped URI to imageCroper. Cancelling the chooser keeps any earlier
     * attachment, and exceptions here are swallowed without a message.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Get the Uri of the selected file
                    try {
                        Uri pickImageUri = FileUtils.getPickImageResultUri(data);

                        if (pickImageUri != null) {
                            CropDialog cropDialogBox = new CropDialog(getActivity(),
                                    pickImageUri, imageCroper);
                            cropDialogBox.showCropper();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
    /**
     * Resolves the cropped URI to a file path, through FileUtils.getPath on KitKat and later or
     * the local getPath before that. A null path leaves the current attachment unchanged.
     * Otherwise it decodes the file, shows the preview and the cancel button, recompresses to JPEG
     * at quality 90, and stores the base64 text in encodedImage, replacing any earlier pick.
     */
    imageDecoderListener imageCroper = new imageDecoderListener() {
        @Override
        public void makeByteArrayFromCropUri(Uri cropUri) {
            String uriString = null;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uriString = FileUtils.getPath(getActivity(), cropUri);
            } else {
                uriString = getPath(getActivity(),cropUri);
            }


            if(uriString != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(uriString);
                imgSelected.setVisibility(View.VISIBLE);
                butGalCancel.setVisibility(View.VISIBLE);
                imgSelected.setImageBitmap(bitmap);
                // Convert to byte array
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG,
                        90, stream);
                byte[] byte_arr = stream.toByteArray();
                // Encode Image to String
                encodedImage = Base64.encodeBytes(byte_arr);
                imgSelected.invalidate();
            }
        }
    };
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
            }catch (Exception e){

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
    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
