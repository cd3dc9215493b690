/*
 * Runs one survey as a fragment. It loads the event's Surveys.json, picks the survey whose
 * CSU_ClientSurveyKEY matches the fragment argument, turns it away outside its start/end window,
 * and otherwise pages through its questions one at a time with Previous, Next and Submit. Progress
 * lives in QuestionAnswerList and QuestionCounter: onAttach takes them from ApplicationClass and
 * onDetach hands them back, so onCreateView can rebuild the page at the saved question, and a
 * counter of -1 marks the optional user-details form before the first question. setQuestion draws
 * the answer widgets for the current question, listeners write the choices into that question's
 * SurveyJsonObject, and setPreviousState puts stored answers back into freshly drawn widgets.
 * Submitting builds a JSON response in parent, posts it with AsynSurveyResponseUpload when the
 * network checks pass, and appends it to SurveyResponses.json with a SyncFlag that records whether
 * the server accepted it.
 */
package com.pelnemex.eventapp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.leadershipboard.LeadershipBordRequestClass;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.PresentationsModel;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.utils.Client;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Survey extends BaseFragment {

    /**
     * Key of the current event, read from ApplicationClass. It names the per-event folder under
     * the app files directory that holds Surveys.json, presentations.json and
     * SurveyResponses.json, and it selects the Theme instance used to colour buttons and
     * backgrounds.
     */
    private String ekey = null;
    /**
     * One entry per survey element, sorted by SEL_SortOrder, and each entry also carries the
     * answer given so far. onAttach replaces this list with the instance kept in ApplicationClass,
     * so answers written here survive the fragment being detached and attached again.
     */
    ArrayList<SurveyJsonObject> QuestionAnswerList = new ArrayList<SurveyJsonObject>();
    /**
     * Element count of the chosen survey, set in onCreateView. The last question index is
     * NoOfQuestion - 1, and that is where Next gives way to Submit.
     */
    int NoOfQuestion = 0;
    /**
     * Index into QuestionAnswerList of the question on screen. A value of -1 means no question is
     * shown yet, either because the user-details form is up or because the survey has not started.
     * The value is restored in onAttach and saved in onDetach.
     */
    int QuestionCounter = -1;
    String SubmitButtonText = null;
    String CSU_ConfirmationText = null;
    String SMA_SurveyMappingKEY = null;
    String SurveyorName = null;
    String SurveyorEmail = null;
    String SurveyorOrg = null;
    String SurveyorTitle = null;
    String CSU_ShowDemographics = null;
    String CSU_SuccessfulCompletionMessage = null;
    private String CSU_ClientSurveyKEY = null;

    /**
     * The survey object chosen from Surveys.json. It stays null when no survey matches the
     * requested key, and onCreateView then shows the "not currently setup" notice instead of the
     * questions.
     */
    JSONObject SurveyObject = null;
    private ViewGroup rootLayout;

    /*this is for storing the data which is going to upload to web service*/
    JSONObject parent = new JSONObject();

    /**
     * Key of the session or presentation the survey belongs to. After a successful upload it is
     * used as the leaderboard key and to look up the activity or presentation name.
     */
    String ActivityKey = null;
    private String SurveyType = null;

    /**
     * Flag from the arguments that chooses where to go after submitting. "true" pops back toward
     * the activity, "false" opens the landing screen, and any other value leaves the current
     * screen in place.
     */
    String Activityflag = "false";
    ApplicationResource AppResource = null;
    Theme theme = null;
    /**
     * Survey title, starting as a single space. It is replaced by CSU_Title when a survey matches,
     * and it is reset to "" before the leaderboard call if NetworkCheck.nullCheck rejects it.
     */
    String surveyTitle = " ";

    HashMap<String, String> completedDateHashMap = null;


    /**
     * Shows an alert for a survey that is outside its time window. The scroll view and the button
     * bar are hidden first, so nothing of the survey remains visible. OK pops this fragment
     * through the activity's static instance and returns the user to the screen that opened the
     * survey.
     */
    public void showDialoug(String message) {
        ScrollView scrollview = (ScrollView) surveyView.findViewById(R.id.scrollView1);
        scrollview.setVisibility(
                View.GONE);

        LinearLayout btn_all = (LinearLayout) surveyView.findViewById(R.id.btn_all);

        btn_all.setVisibility(
                View.GONE);

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the dialog_box layout draw its own frame. A failure
        // here is only logged, and the dialog is still shown.
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_box);

        dialog.setCancelable(true);


        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);

        ok.setText("OK");
        ok.requestFocus();

        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        ok.setTextColor(theme.getHeaderBackColor());
        cancel.setVisibility(View.GONE);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView 	textmessage = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        textmessage.setText(message);

        ok.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The dialog is also cancelable. Dismissing it with back skips this pop, so the
                // fragment stays with its survey views hidden.
                MainFragmentsContainerActivity.mActivity.popFragments();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Click handler shared by every radio button built in setQuestion. It stores the clicked label
     * as the single answer, and stores the button tag ("ar" plus its sorted index) as the answer
     * tag, which setPreviousState later uses to re-check the same button. It then searches the
     * element items for the one whose SEI_Label equals that label and copies its item and element
     * keys onto the question.
     */
    View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            RadioButton radiobutton = (RadioButton) v;
            Color colors = new Color();
            radiobutton.setTextColor(Color.BLACK);

            ArrayList<String> answer = new ArrayList<String>();
            answer.add(0, radiobutton.getText().toString());
            QuestionAnswerList.get(QuestionCounter).setAnswer(answer);
            QuestionAnswerList.get(QuestionCounter).setAnswerTag(radiobutton.getTag().toString());
            JSONArray ElementItems = QuestionAnswerList.get(QuestionCounter).getElementItems();
            // The match is on label text, so when two items share a label the first one in the
            // JSON order wins.
            for (int step = 0; step < ElementItems.length(); step++) {
                try {
                    if (((RadioButton) v).getText().toString().equals(ElementItems.getJSONObject(step).getString("SEI_Label"))) {
                        QuestionAnswerList.get(QuestionCounter).setSEI_SurveyElementItemKEY(ElementItems.getJSONObject(step).getString("SEI_SurveyElementItemKEY"));
                        QuestionAnswerList.get(QuestionCounter).setSEI_SurveyElementKEY(ElementItems.getJSONObject(step).getString("SEI_SurveyElementKEY"));
                        break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /*checkboxlistener*/

    CompoundButton.OnCheckedChangeListener myCheckBoxOnClickListener = new CompoundButton.OnCheckedChangeListener() {
        // Keeps the question's AnswerCheckBox list in step with its check boxes by toggling
        // entries. If no stored entry carries the box's tag ("ac" plus sorted index), an entry
        // built from the element item with the same label is added; otherwise the entry with that
        // tag is removed. The isChecked argument is not read, so a programmatic setChecked toggles
        // too. For that reason setPreviousState detaches this listener while it re-checks restored
        // boxes.
        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            JSONArray ElementItems = QuestionAnswerList.get(QuestionCounter).getElementItems();
            CheckBox chk = (CheckBox) view;
            boolean status = false;
            ArrayList<AnswersSurvey> AnswerCheckBox = QuestionAnswerList.get(QuestionCounter).getAnswerCheckBox();
            // An empty list needs no search, and the choice is added straight away in the final
            // else branch below.
            if (AnswerCheckBox.size() != 0) {
                for (int i = 0; i < AnswerCheckBox.size(); i++) {
                    // Example: after the second and third boxes are checked, the list holds tags
                    // "ac1" and "ac2". Tapping the box tagged "ac1" again finds it here and takes
                    // the removal branch.
                    if (AnswerCheckBox.get(i).getAnswerTag().equals(chk.getTag())) {
                        status = true;
                        break;
                    }
                }

                if (!status) {
                    for (int i = 0; i < ElementItems.length(); i++) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = ElementItems.getJSONObject(i);
                            if (((CheckBox) view).getText().toString().equals(jsonObj.getString("SEI_Label"))) {

                                // The entry's fields come from the matching element item, with
                                // SEI_SortOrder parsed as an int. A non-numeric sort order throws,
                                // the empty catch swallows it, and the box is then not recorded.
                                AnswerCheckBox.add(new AnswersSurvey(jsonObj.getString("SEI_Label"),
                                        Integer.parseInt(jsonObj.getString("SEI_SortOrder")),
                                        jsonObj.getString("SEI_SurveyElementItemKEY"),
                                        jsonObj.getString("SEI_SurveyElementKEY"),
                                        ((CheckBox) view).getTag().toString()));
                                QuestionAnswerList.get(QuestionCounter).setAnswerCheckBox(AnswerCheckBox);
                                break;
                            }
                        } catch (Exception e) {

                        }

                    }
                } else {
                    // Removes the stored entry carrying this box's tag, which unrecords the
                    // choice, and resets the box text to black. Any exception in the search is
                    // swallowed.
                    for (int i = 0; i < ElementItems.length(); i++) {
                        try {
                            if (view.getTag().equals(AnswerCheckBox.get(i).getAnswerTag())) {
                                AnswerCheckBox.remove(i);
                                Color colors = new Color();
                                ((CheckBox) view).setTextColor(Color.BLACK);
                                break;
                            }

                        } catch (Exception e) {

                        }

                    }
                }

            } else {
                // First selection for this question: the element item is found by label and
                // appended as the only entry.
                for (int i = 0; i < ElementItems.length(); i++) {
                    JSONObject jsonObj = null;

                    try {
                        jsonObj = ElementItems.getJSONObject(i);
                        if (((CheckBox) view).getText().toString().equals(jsonObj.getString("SEI_Label"))) {

                            AnswerCheckBox.add(new AnswersSurvey(jsonObj.getString("SEI_Label"),
                                    Integer.parseInt(jsonObj.getString("SEI_SortOrder")),
                                    jsonObj.getString("SEI_SurveyElementItemKEY"),
                                    jsonObj.getString("SEI_SurveyElementKEY"),
                                    ((CheckBox) view).getTag().toString()));
                            QuestionAnswerList.get(QuestionCounter).setAnswerCheckBox(AnswerCheckBox);
                            break;
                        }

                    } catch (Exception e) {

                    }

                }
            }

        }
    };


    /**
     * Root view inflated in onCreateView. Every widget lookup in this class goes through it, so
     * methods that use it need onCreateView to have run first.
     */
    View surveyView;

    private boolean keyboardListenersAttached = false;
    String headerLabel;

    /**
     * Minimum of the rating range for the question on screen. setQuestion sets it, and the seek
     * bar listener reads it to clamp the value shown.
     */
    String SER_MinRange = null;


    /**
     * This is the data binding and initialization Method
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is not attached here and the fragment machinery
        // adds the returned view.
        surveyView = inflater.inflate(R.layout.survey__xml, null);
        AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
        // Keeps the soft keyboard hidden when the survey opens, until a text field is touched.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

        theme = Theme.getInstance(getActivity(), ekey);


        StringBuilder text = null;


        // SurveyType must be present in the arguments. "Session" and "Presentation" take the
        // header text from the HeaderNmae argument; any other type reads CompletedDateHashMap
        // instead.
        SurveyType = getArguments().getString("SurveyType");

        if (SurveyType.equals("Session") || SurveyType.equalsIgnoreCase("Presentation")) {
            headerLabel = getArguments().getString("HeaderNmae");
            mainFragmentActivity.setHeaderLabel(headerLabel);
        } else {
            completedDateHashMap = (HashMap<String, String>) getArguments().getSerializable("CompletedDateHashMap");
        }

        // Remaining arguments: ActivityKey, Activityflag (defaulting to "false"),
        // SMA_SurveyMappingKEY for the upload, and SMA_ClientSurveyKEY, which is compared with
        // each survey's CSU_ClientSurveyKEY below.
        ActivityKey = getArguments().getString("ActivityKey");
        Activityflag = getArguments().getString("Activityflag", "false");
        SMA_SurveyMappingKEY = getArguments().getString("SMA_SurveyMappingKEY");
        CSU_ClientSurveyKEY = getArguments().getString("SMA_ClientSurveyKEY");


        File objFile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Surveys.json");
        long fileSize = 0;
        if (objFile.exists()) {
            fileSize = objFile.length();

        }

        // Surveys.json for this event is read as text through NetworkCheck. It is parsed into an
        // object whose "Surveys" array is searched.
        text = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Surveys");

        JSONObject jsonObj = null;
        JSONArray content = null;
        if (text != null || text.toString().length() != 0) {
            try {
                // A parse failure is only logged and leaves jsonObj null, so the survey search is
                // skipped and QuestionAnswerList stays as onAttach left it.
                jsonObj = new JSONObject(text.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonObj != null) {


                try {
                    content = jsonObj.getJSONArray("Surveys");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Linear search for the requested survey. The loop ends at the first match through
                // one of the break statements below, or returns early when that survey is closed.
                for (int i = 0; i < content.length(); i++) {

                    try {
                        if (content.getJSONObject(i).getString("CSU_ClientSurveyKEY").equals(CSU_ClientSurveyKEY)) {

                            SurveyObject = content.getJSONObject(i);
                            headerLabel = SurveyObject.getString("CSU_Type");
                            surveyTitle = SurveyObject.getString("CSU_Title");
                            if (SurveyType.equals("Session") || SurveyType.equalsIgnoreCase("Presentation")) {
                                headerLabel = getArguments().getString("HeaderNmae");
                            }


                            // Both dates are optional strings in "yyyy-MM-dd kk:mm:ss". Four cases
                            // follow: both set, only a start, only an end, or neither, which means
                            // the survey is always open. The present time comes from
                            // getCurrentLong so that it is comparable with these values as UTC
                            // wall-clock readings.
                            String start_date = SurveyObject.getString("StartDateTimeUTC");
                            String end_date = SurveyObject.getString("EndDateTimeUTC");
                            // A null argument resets the JVM default time zone to the system zone,
                            // which both the date parses below and getCurrentLong then use.
                            TimeZone.setDefault(null);

                            if (!TextUtils.isEmpty(start_date) || !TextUtils.isEmpty(end_date)) {

                                if (!TextUtils.isEmpty(start_date) && !TextUtils.isEmpty(end_date)) {
                                    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US);

                                    try {
                                        Date dateStart = iso.parse(start_date);
                                        Date dateEnd = iso.parse(end_date);
                                        long currentDataTime = getCurrentLong(iso);


                                        // The survey is closed when now is before the start or
                                        // after the end. Example: with a start of 10:00, an end of
                                        // 12:00 and now 12:30 UTC, the second test holds and the
                                        // "already over" text, or SurveyClosedMessage, is shown.
                                        if (dateStart.getTime() > currentDataTime || currentDataTime > dateEnd.getTime()) {
                                            String dialogMessage = headerLabel + " is not activated yet, Please visit after sometime";

                                            if (dateStart.getTime() > currentDataTime) {
                                                // Without a PreSurveyMessage the text names the
                                                // opening day as MM/dd/yyyy, formatted in the
                                                // default time zone.
                                                if (SurveyObject.isNull("PreSurveyMessage") || SurveyObject.getString("PreSurveyMessage") == null) {
                                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                                                    dialogMessage = headerLabel + " is not open yet, it will be available after " + sdf.format(dateStart);

                                                } else {
                                                    dialogMessage = SurveyObject.getString("PreSurveyMessage").trim();
                                                }

                                            } else if (currentDataTime > dateEnd.getTime()) {
                                                dialogMessage = headerLabel + " is already over";
                                                if (!SurveyObject.isNull("SurveyClosedMessage") && SurveyObject.getString("SurveyClosedMessage") != null) {
                                                    dialogMessage = SurveyObject.getString("SurveyClosedMessage").trim();
                                                }
                                            }


                                                // Returns before any button listener is attached, so
                                                // the only way forward is the dialog's OK, which
                                                // pops this fragment.
                                                showDialoug(dialogMessage);

                                            return surveyView;

                                        } else {
                                            // Open: the search stops here and SurveyObject keeps
                                            // the match.
                                            break;
                                        }

                                    } catch (ParseException e) {
                                        // An unparsable date is only logged. Control then reaches
                                        // the break after the date checks, so the survey is
                                        // treated as open.
                                        e.printStackTrace();
                                    }

                                } else if (!TextUtils.isEmpty(start_date)) {

                                    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US);

                                    try {

                                        Date date = iso.parse(start_date);
                                        long currentDataTime = getCurrentLong(iso);


                                        // Start-only case: the survey is closed until the start
                                        // time and has no end.
                                        if (date.getTime() > currentDataTime) {
                                            String dialogMessage;
                                            if(SurveyObject.isNull("PreSurveyMessage") || SurveyObject.getString("PreSurveyMessage") == null) {
                                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                                                dialogMessage = headerLabel + " is not open yet, it will be available after " + sdf.format(date);
                                            }
                                            else{
                                                dialogMessage = SurveyObject.getString("PreSurveyMessage").trim();
                                            }

                                                showDialoug(dialogMessage);

                                            return surveyView;

                                        } else {
                                            break;
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }


                                } else if (!TextUtils.isEmpty(end_date)) {

                                    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US);

                                    try {

                                        Date dateEnd = iso.parse(end_date);
                                        long currentDataTime = getCurrentLong(iso);


                                        // End-only case: the survey is open until the end time and
                                        // has no start.
                                        if (currentDataTime > dateEnd.getTime()) {
                                            String dialogMessage = headerLabel + " is already over";

                                            if (!SurveyObject.isNull("SurveyClosedMessage") && SurveyObject.getString("SurveyClosedMessage") != null) {
                                                dialogMessage = SurveyObject.getString("SurveyClosedMessage").trim();
                                            }
                                                showDialoug(dialogMessage);

                                            return surveyView;

                                        } else {
                                            break;
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }

                            } else {
                                // Neither date is set, so there is no window and the survey is
                                // open.
                                break;
                            }
                            break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                //if SurveyObject is not null the buttons are set up, otherwise no button and no layout are shown
                if (SurveyObject != null) {
                    try {
                        Button Submit = (Button) surveyView.findViewById(R.id.Submit);

                        // setBackground exists from Jelly Bean on, and older versions use
                        // setBackgroundDrawable. Every themed button in this class repeats this
                        // check.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            Submit.setBackground(theme.getGradientColorWithRound());
                        } else {
                            Submit.setBackgroundDrawable(theme.getGradientColorWithRound());
                        }


                        Submit.setText(SurveyObject.getString("CSU_SubmitText"));
                        // CSU_ShowDemographics chooses the first page. "0" skips the user-details
                        // form, "2" shows it prefilled from the registered client, and any other
                        // value shows it with the details typed earlier.
                        CSU_ShowDemographics = SurveyObject.getString("CSU_ShowDemographics");
                        CSU_SuccessfulCompletionMessage = SurveyObject.getString("CSU_SuccessfulCompletionMessage");

                        Button Previous = (Button) surveyView.findViewById(R.id.prev);
                        Previous.setText(SurveyObject.getString("CSU_PreviousText"));
                        Previous.setTextColor(theme.getHeaderForeColor());
                        Button Next = (Button) surveyView.findViewById(R.id.next);
                        Next.setTextColor(theme.getHeaderForeColor());
                        Submit.setTextColor(theme.getHeaderForeColor());

                        Next.setText(SurveyObject.getString("CSU_NextText"));
                        CSU_ConfirmationText = SurveyObject.getString("CSU_ConfirmationText");
                        headerLabel = SurveyObject.getString("CSU_Type");
                        if (SurveyType.equals("Session") || SurveyType.equalsIgnoreCase("Presentation")) {
                            headerLabel = getArguments().getString("HeaderNmae");
                        }
                        mainFragmentActivity.setHeaderLabel(headerLabel);
                        TextView title = (TextView) surveyView.findViewById(R.id.CSU_Title);
                        title.setText(SurveyObject.getString("CSU_Title"));

                        TextView description = (TextView) surveyView.findViewById(R.id.CSU_Description);

                        // The description is filled only when nullCheckWithField accepts the
                        // field, and it is hidden when demographics are off ("0").
                        if (NetworkCheck.nullCheckWithField(SurveyObject, "CSU_Description")) {
                            if (CSU_ShowDemographics.equals("0")) {
                                description.setVisibility(View.GONE);
                            } else {
                                description.setVisibility(View.VISIBLE);
                            }
                            description.setText(SurveyObject.getString("CSU_Description"));
                        }


                        JSONArray SurveyElements = SurveyObject.getJSONArray("SurveyElements");
                        NoOfQuestion = SurveyElements.length();

                        // The question list is built only on a fresh start. After a re-attach with
                        // a saved counter, the restored list and its answers are kept rather than
                        // rebuilt from the file.
                        if (QuestionCounter == -1) {
                            for (int step = 0; step < SurveyElements.length(); step++) {
                                SurveyJsonObject obj = new SurveyJsonObject();
                                obj.setElementItems(SurveyElements.getJSONObject(step).getJSONArray("ElementItems"));
                                obj.setElementRanges(SurveyElements.getJSONObject(step).getJSONArray("ElementRanges"));
                                obj.setLSE_DisplayName(SurveyElements.getJSONObject(step).getString("LSE_DisplayName"));
                                obj.setLSE_SurveyElementTypeName(SurveyElements.getJSONObject(step).getString("LSE_SurveyElementTypeName"));
                                obj.setMatrix(SurveyElements.getJSONObject(step).getString("Matrix"));
                                obj.setSEL_ClientSurveyKEY(SurveyElements.getJSONObject(step).getString("SEL_ClientSurveyKEY"));
                                obj.setSEL_Label(SurveyElements.getJSONObject(step).getString("SEL_Label"));
                                // SEL_SortOrder arrives as a string and is parsed to an int. A
                                // non-numeric value throws NumberFormatException, which the
                                // JSONException handler here does not catch.
                                obj.setSEL_SortOrder(Integer.parseInt(SurveyElements.getJSONObject(step).getString("SEL_SortOrder")));
                                obj.setSEL_SurveyElementKEY(SurveyElements.getJSONObject(step).getString("SEL_SurveyElementKEY"));
                                obj.setSEL_SurveyElementTypeKEY(SurveyElements.getJSONObject(step).getString("SEL_SurveyElementTypeKEY"));
                                QuestionAnswerList.add(obj);
                            }
                            // Sorted ascending through SurveyJsonObject.compareTo. Example:
                            // elements with sort orders 3, 1 and 2 are asked in the order 1, 2, 3.
                            Collections.sort(QuestionAnswerList);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // No survey matched the key. The buttons and the question area are hidden, and
                    // a notice is shown whose OK only dismisses it and leaves the fragment open.
                    LinearLayout btn_all = (LinearLayout) surveyView.findViewById(R.id.btn_all);
                    btn_all.setVisibility(View.GONE);
                    RelativeLayout question_main_layout = (RelativeLayout) surveyView.findViewById(R.id.QuestionAnswerLayout);
                    question_main_layout.setVisibility(View.GONE);
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);

                    dialog.setCancelable(true);

                    Button ok = (Button) dialog.findViewById(R.id.dialog_ok);

                    ok.setText("OK");
                    ok.requestFocus();

                    Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                    ok.setTextColor(theme.getHeaderBackColor());
                    cancel.setVisibility(View.GONE);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);
                    title.setVisibility(View.GONE);

                    message.setText("This feature is not currently setup or has no content. Please check later.");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }

            }
        }


        // Re-created at a saved question: that question is redrawn, and setQuestion restores its
        // stored answer.
        if (QuestionCounter >= 0) {
            if (QuestionAnswerList.size() != 0) {

                try {
                    Button	Previous=(Button) surveyView.findViewById(R.id.prev);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        Previous.setBackground(theme.getGradientColorWithRound());
                    }else{Previous.setBackgroundDrawable(theme.getGradientColorWithRound());}

                    Previous.setVisibility(View.VISIBLE);
                    SurveyJsonObject Obj = QuestionAnswerList.get(QuestionCounter);
                    String LSE_SurveyElementTypeName = Obj.getLSE_SurveyElementTypeName();
                    JSONArray ElementItems = Obj.getElementItems();


                    setQuestion(Obj.getSEL_Label(), ElementItems, LSE_SurveyElementTypeName);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {


            // A fresh start with no questions gives the same notice as a missing survey.
            if (QuestionAnswerList.size() == 0) {
                LinearLayout btn_all = (LinearLayout) surveyView.findViewById(R.id.btn_all);
                btn_all.setVisibility(View.GONE);
                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box);

                dialog.setCancelable(true);

                Button ok = (Button) dialog.findViewById(R.id.dialog_ok);

                ok.setText("OK");
                ok.requestFocus();

                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                ok.setTextColor(theme.getHeaderBackColor());
                cancel.setVisibility(View.GONE);
                TextView title = (TextView) dialog.findViewById(R.id.title);
                TextView message = (TextView) dialog.findViewById(R.id.message);
                title.setVisibility(View.GONE);

                message.setText("This feature is not currently setup or has no content. Please check later.");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }

            // Chooses the first page from CSU_ShowDemographics: either the user-details form with
            // the counter left at -1, or question 0 straight away.
            if (CSU_ShowDemographics != null) {
                TextView Description = (TextView) surveyView.findViewById(R.id.CSU_Description);
                if (CSU_ShowDemographics.equals("0")) {
                    Description.setVisibility(View.GONE);
                    // "0": populateFirstQuestionAndAnswer sets the counter to 0 and draws the
                    // first question.
                    populateFirstQuestionAndAnswer();
                } else if (CSU_ShowDemographics.equals("1")) {
                    if (!Description.getText().toString().isEmpty()) {
                        Description.setVisibility(View.VISIBLE);
                    }
                    getUserInfo();
                } else {
                    if (!Description.getText().toString().isEmpty()) {
                        Description.setVisibility(View.VISIBLE);
                    }

                    getUserInfo();
                }

            }

        }

        /*Previous Button handling*/
        Button Previous = (Button) surveyView.findViewById(R.id.prev);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Previous.setBackground(theme.getGradientColorWithRound());
        } else {
            Previous.setBackgroundDrawable(theme.getGradientColorWithRound());
        }
        Button Next = (Button) surveyView.findViewById(R.id.next);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Next.setBackground(theme.getGradientColorWithRound());
        } else {
            Next.setBackgroundDrawable(theme.getGradientColorWithRound());
        }


        LinearLayout inner_content = (LinearLayout) surveyView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(theme.getPageBackColor());
        /*Backgound layout*/


        Previous.setOnClickListener(new View.OnClickListener() {
            // On the form page (counter -1), Previous leaves the survey. Event surveys pop once;
            // Session and Presentation surveys pop once more when IsGoToActivity is true. On a
            // question page it steps back one question, or from question 0 goes back to the form
            // or out of the survey, depending on CSU_ShowDemographics.
            @Override
            public void onClick(View v) {
                Bundle bundle;

                if (QuestionCounter == -1) {
                    bundle = new Bundle();
                    if (SurveyType.equals("Event")) {
                        mainFragmentActivity.popFragments();
                    } else if (SurveyType.equals("Session") || SurveyType.equalsIgnoreCase("Presentation")) {


                        if (getArguments().containsKey("IsGoToActivity")) {

                            if (getArguments().getBoolean("IsGoToActivity")) {
                                mainFragmentActivity.popFragments();
                            }
                        }
                        mainFragmentActivity.popFragments();
                    }


                } else {


                    LinearLayout AnswerLayout = (LinearLayout) surveyView.findViewById(R.id.AnswerLayout);

                    // When the page is a text answer, the keyboard is hidden before the redraw.
                    // Previous does not call setEditTextAnswer, so text typed on the page being
                    // left is not stored by this path.
                    if (AnswerLayout.getChildCount() == 1) {
                        View v1 = AnswerLayout.getChildAt(0);
                        if (v1 instanceof LinearLayout) {
                            LinearLayout inner = (LinearLayout) v1;
                            View v2 = inner.getChildAt(0);

                            if (v2 instanceof EditText) {


                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v2.getWindowToken(), 0);

                            }

                        }

                    }

                    Button Submit = (Button) surveyView.findViewById(R.id.Submit);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        Submit.setBackground(theme.getGradientColorWithRound());
                    } else {
                        Submit.setBackgroundDrawable(theme.getGradientColorWithRound());
                    }


                    // Stepping back means the new page is not the last one, so Submit is hidden
                    // and Next is shown.
                    Submit.setVisibility(View.GONE);

                    Button	Next=(Button) surveyView.findViewById(R.id.next);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        Next.setBackground(theme.getGradientColorWithRound());
                    }else{Next.setBackgroundDrawable(theme.getGradientColorWithRound());}	Next.setVisibility(View.VISIBLE);

                    // From question 0, Previous leaves the questions. With demographics off it
                    // exits the survey; otherwise it redraws the form and resets the counter to
                    // -1, so the next Next reads the form again.
                    if (QuestionCounter == 0) {
                        try {
                            if (CSU_ShowDemographics != null) {
                                    /*------Management for Email and name*/
                                if (CSU_ShowDemographics.equals("0")) {
                                    bundle = new Bundle();
                                    if (SurveyType.equals("Event")) {
                                        mainFragmentActivity.popFragments();
                                    } else if (SurveyType.equals("Session") || SurveyType.equalsIgnoreCase("Presentation")) {


                                        if (getArguments().containsKey("IsGoToActivity")) {

                                            if (getArguments().getBoolean("IsGoToActivity")) {
                                                mainFragmentActivity.popFragments();
                                            }
                                        }
                                        mainFragmentActivity.popFragments();
                                    }

                                } else if (CSU_ShowDemographics.equals("1")) {
                                    TextView Description = (TextView) surveyView.findViewById(R.id.CSU_Description);
                                    if (!Description.getText().toString().isEmpty()) {
                                        Description.setVisibility(View.VISIBLE);
                                    }
                                    getUserInfo();
                                    QuestionCounter = -1;
                                } else {

                                    TextView Description = (TextView) surveyView.findViewById(R.id.CSU_Description);
                                    if (!Description.getText().toString().isEmpty()) {
                                        Description.setVisibility(View.VISIBLE);
                                    }

                                    getUserInfo();
                                    QuestionCounter = -1;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

						/*----------Question one decreased------*/
                    else {
                        // Example: on question 2 of 4, Previous draws question 1, and setQuestion
                        // then restores its stored answer through setPreviousState.
                        QuestionCounter--;

                        Button Previous = (Button) surveyView.findViewById(R.id.prev);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            Previous.setBackground(theme.getGradientColorWithRound());
                        } else {
                            Previous.setBackgroundDrawable(theme.getGradientColorWithRound());
                        }

                        Previous.setVisibility(View.VISIBLE);
                        try {
                            SurveyJsonObject Obj = QuestionAnswerList.get(QuestionCounter);
                            String LSE_SurveyElementTypeName = Obj.getLSE_SurveyElementTypeName();
                            JSONArray ElementItems = Obj.getElementItems();
                            // When a question has no element items, only TextBox, TextArea and
                            // Rating are drawn. For any other type setQuestion is not called.
                            if (ElementItems.length() != 0) {
                                setQuestion(Obj.getSEL_Label(), ElementItems, LSE_SurveyElementTypeName);
                            } else {
                                if (ElementItems.length() == 0) {
                                    if (LSE_SurveyElementTypeName.equals("TextBox") || LSE_SurveyElementTypeName.equals("TextArea") || LSE_SurveyElementTypeName.equals("Rating")) {
                                        setQuestion(Obj.getSEL_Label(), ElementItems, LSE_SurveyElementTypeName);

                                    }

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
					/*---------------------Questions Acess and navigation Over----------------------------*/
                }
            }
        });

		/*Next Button handling*/

        Next.setOnClickListener(new View.OnClickListener() {
            // On the form page, Next stores the typed details and opens question 0. On a question
            // page it saves any text answer, moves forward, and swaps Next for Submit on reaching
            // the last question.
            @Override
            public void onClick(View v) {
                TextView description = (TextView) surveyView.findViewById(R.id.CSU_Description);
                description.setVisibility(View.GONE);

                if (QuestionCounter == -1) {
                    /*------Management for Email and name*/

                    LinearLayout AnswerLayout = (LinearLayout) surveyView.findViewById(R.id.AnswerLayout);
                    // The form inflated by getUserInfo is the first child of AnswerLayout. Its
                    // fields are copied into the Surveyor fields, which getUserInfo uses to refill
                    // the form and buildSurveyResponseJson sends to the server.
                    View v1 = AnswerLayout.getChildAt(0);
                    EditText ed_title = (EditText) v1.findViewById(R.id.TitleSpinner);
                    EditText ed_name = (EditText) v1.findViewById(R.id.ed_name);
                    EditText ed_mail = (EditText) v1.findViewById(R.id.ed_mail);
                    EditText ed_org = (EditText) v1.findViewById(R.id.ed_org);
                    SurveyorName = ed_name.getText().toString();
                    SurveyorEmail = ed_mail.getText().toString();
                    SurveyorOrg = ed_org.getText().toString();
                    SurveyorTitle = ed_title.getText().toString();
                    populateFirstQuestionAndAnswer();
                } else {
                    // Example: with 4 questions NoOfQuestion - 1 is 3. From counter 2, Next moves
                    // to 3, and the check further down then hides Next and shows Submit.
                    if (QuestionCounter < NoOfQuestion - 1) {
                        if (QuestionAnswerList.size() != 1) {
                            // This must run before the increment, so that the typed text is stored
                            // on the question being left rather than the next one.
                            setEditTextAnswer();

                            QuestionCounter++;
                            clearSearchBoxOnEveryNextOrPreviousClickClick();
                            Button Previous = (Button) surveyView.findViewById(R.id.prev);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                Previous.setBackground(theme.getGradientColorWithRound());
                            } else {
                                Previous.setBackgroundDrawable(theme.getGradientColorWithRound());
                            }
                            Previous.setVisibility(View.VISIBLE);
                            SurveyJsonObject Obj = QuestionAnswerList.get(QuestionCounter);
                            String LSE_SurveyElementTypeName = Obj.getLSE_SurveyElementTypeName();
                            JSONArray ElementItems = Obj.getElementItems();

                            if (ElementItems.length() != 0) {
                                setQuestion(Obj.getSEL_Label(), ElementItems, LSE_SurveyElementTypeName);
                            } else {
                                if (ElementItems.length() == 0) {
                                    if (LSE_SurveyElementTypeName.equals("TextBox") || LSE_SurveyElementTypeName.equals("TextArea") || LSE_SurveyElementTypeName.equals("Rating")) {
                                        setQuestion(Obj.getSEL_Label(), ElementItems, LSE_SurveyElementTypeName);

                                    }

                                }

                            }


                            Button Submit = (Button) surveyView.findViewById(R.id.Submit);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                Submit.setBackground(theme.getGradientColorWithRound());
                            } else {
                                Submit.setBackgroundDrawable(theme.getGradientColorWithRound());
                            }
                            Submit.setVisibility(View.GONE);
                            Button Next = (Button) surveyView.findViewById(R.id.next);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                Next.setBackground(theme.getGradientColorWithRound());
                            } else {
                                Next.setBackgroundDrawable(theme.getGradientColorWithRound());
                            }
                            Next.setVisibility(View.VISIBLE);

                            // Reached the last index, so Submit takes Next's place.
                            if (QuestionCounter == NoOfQuestion - 1) {
                                Next.setVisibility(View.GONE);
                                Submit.setVisibility(View.VISIBLE);

                            }

                        } else {
                            // A single-question survey keeps its counter. The same question is
                            // redrawn after its text is saved, and Submit replaces Next.
                            clearSearchBoxOnEveryNextOrPreviousClickClick();
                            Button Previous = (Button) surveyView.findViewById(R.id.prev);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                Previous.setBackground(theme.getGradientColorWithRound());
                            } else {
                                Previous.setBackgroundDrawable(theme.getGradientColorWithRound());
                            }
                            Previous.setVisibility(View.VISIBLE);
                            setEditTextAnswer();
                            SurveyJsonObject Obj = QuestionAnswerList.get(QuestionCounter);
                            String LSE_SurveyElementTypeName = Obj.getLSE_SurveyElementTypeName();
                            JSONArray ElementItems = Obj.getElementItems();

                            if (ElementItems.length() != 0) {
                                setQuestion(Obj.getSEL_Label(), ElementItems, LSE_SurveyElementTypeName);
                            } else {
                                if (ElementItems.length() == 0) {
                                    // In this branch Rating is not among the types drawn without
                                    // element items.
                                    if (LSE_SurveyElementTypeName.equals("TextBox") || LSE_SurveyElementTypeName.equals("TextArea")) {
                                        setQuestion(Obj.getSEL_Label(), ElementItems, LSE_SurveyElementTypeName);

                                    }

                                }

                            }


                            Button Submit = (Button) surveyView.findViewById(R.id.Submit);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                Submit.setBackground(theme.getGradientColorWithRound());
                            } else {
                                Submit.setBackgroundDrawable(theme.getGradientColorWithRound());
                            }
                            Submit.setVisibility(View.VISIBLE);
                            Button Next = (Button) surveyView.findViewById(R.id.next);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                Next.setBackground(theme.getGradientColorWithRound());
                            } else {
                                Next.setBackgroundDrawable(theme.getGradientColorWithRound());
                            }
                            Next.setVisibility(View.GONE);

                        }

                    } else {
                        // The counter is already at the last index. The current question is
                        // redrawn after its text is saved, and Submit is shown.
                        clearSearchBoxOnEveryNextOrPreviousClickClick();
                        Button Previous = (Button) surveyView.findViewById(R.id.prev);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

                            Previous.setBackground(theme.getGradientColorWithRound());
                        } else {
                            Previous.setBackgroundDrawable(theme.getGradientColorWithRound());
                        }
                        Previous.setVisibility(View.VISIBLE);
                        setEditTextAnswer();
                        SurveyJsonObject Obj = QuestionAnswerList.get(QuestionCounter);
                        String LSE_SurveyElementTypeName = Obj.getLSE_SurveyElementTypeName();
                        JSONArray ElementItems = Obj.getElementItems();

                        if (ElementItems.length() != 0) {
                            setQuestion(Obj.getSEL_Label(), ElementItems, LSE_SurveyElementTypeName);
                        } else {
                            if (ElementItems.length() == 0) {
                                if (LSE_SurveyElementTypeName.equals("TextBox") || LSE_SurveyElementTypeName.equals("TextArea")) {
                                    setQuestion(Obj.getSEL_Label(), ElementItems, LSE_SurveyElementTypeName);

                                }

                            }

                        }


                        Button Submit = (Button) surveyView.findViewById(R.id.Submit);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            Submit.setBackground(theme.getGradientColorWithRound());
                        } else {
                            Submit.setBackgroundDrawable(theme.getGradientColorWithRound());
                        }
                        Submit.setVisibility(View.VISIBLE);


                        Button Next = (Button) surveyView.findViewById(R.id.next);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            Next.setBackground(theme.getGradientColorWithRound());
                        } else {
                            Next.setBackgroundDrawable(theme.getGradientColorWithRound());
                        }
                        Next.setVisibility(View.GONE);

                    }

                }

            }
        });

	/*	Submit listener		*/
        Button Submit = (Button) surveyView.findViewById(R.id.Submit);

        // Sets Submit's visibility when the view is created or re-created: it is shown when the
        // restored counter sits at the last question.
        if (QuestionCounter == NoOfQuestion - 1) {
            Submit.setVisibility(View.VISIBLE);
            Next.setVisibility(View.GONE);

        } else {
            Submit.setVisibility(View.GONE);

        }
        Submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores any text typed on the last question before confirming, because Next is
                // never pressed on that page.
                setEditTextAnswer();
                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                dialog.setContentView(R.layout.dialog_box);

                dialog.setCancelable(true);

                Button ok = (Button)dialog.findViewById(R.id.dialog_ok);

                ok.setText("Submit");
                ok.requestFocus();

                Button cancel = (Button)dialog.findViewById(R.id.dialog_cancel);

                cancel.setText("Cancel");

                TextView title = (TextView)dialog.findViewById(R.id.title);
                TextView message = (TextView)dialog.findViewById(R.id.message);
                // The title comes from the app's resource strings with a fallback, and the body is
                // the survey's CSU_ConfirmationText.
                title.setText(AppResource.getValue("SURVEY.SubmitTitle", "Submit Survey?"));

                message.setText(CSU_ConfirmationText);

                ok.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // submitSurvey either starts the upload or stores the response offline and
                        // navigates away. The dialog is dismissed afterwards.
                        submitSurvey();
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }

                });

                cancel.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }

                });
                if (!getActivity().isFinishing())
                    dialog.show();

            }

        });

        return surveyView;
    }

    @Override
    public void onPause() {

        super.onPause();

    }


    /**
     * For request code 1, a grant runs submitSurvey. A denial is passed to the superclass, and an
     * empty result, which means the request was cancelled, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        submitSurvey();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
        }
    }

    //AsyncTask for Survey Response Upload
    class AsynSurveyResponseUpload extends AsyncTask<String, Integer, String> {
        /**
         * Upload task. onPreExecute shows a progress dialog; doInBackground POSTs the JSON to the
         * URL given to execute and returns the response body or the marker "falseNoConnetion";
         * onPostExecute saves the response locally with SyncFlag true or false and navigates away.
         */
        String SurveyResponseJsonString = null;
        Context context = null;
        ProgressDialog pd = null;


        public AsynSurveyResponseUpload(Context context, String jsonString) {
            this.SurveyResponseJsonString = jsonString;
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is not cancelable, so the user stays on the screen while the POST runs
            // until onPostExecute dismisses it.
            pd = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String url = params[0];
            HttpURLConnection client = null;

            try {
                client = (HttpURLConnection) new URL(url).openConnection();
                client.setDoOutput(true);
                client.setRequestMethod("POST");
                // An argument of 0 selects the default chunk length, so the body length does not
                // have to be known before writing.
                client.setChunkedStreamingMode(0);
                client.setRequestProperty("Content-Type", "application/json");
                client.setRequestProperty("Content-Language", "en-US");
                client.setUseCaches(false);
                // The Basic authorization header value is taken from ApplicationClass.
                client.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

                //Send request
                client.connect();
                DataOutputStream wr = new DataOutputStream(client.getOutputStream());
                // convertToUTF8's result is written when it is non-null, and the raw string
                // otherwise. writeBytes emits the low eight bits of each char.
                String finalResult = NetworkCheck.convertToUTF8(SurveyResponseJsonString.toString());
                if (finalResult != null) {
                    wr.writeBytes(finalResult);

                } else {
                    wr.writeBytes(SurveyResponseJsonString);
                }


                wr.flush();
                wr.close();

                InputStream is = client.getInputStream();

                // Response lines are joined with no separator, and onPostExecute compares the
                // result with "true" and "false".
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();
                String line;
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }

                rd.close();

                return response.toString();

            } catch (Exception e) {

                // Any exception maps to this marker, including the one getInputStream throws for
                // an HTTP error status. onPostExecute treats the marker the same way as "false".
                return "falseNoConnetion";
            } finally {
                if (client != null) // Make sure the connection is not null.

                    client.disconnect();

            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (context != null) {
                if (pd != null) {
                    pd.dismiss();
                }
            }
            // An activity-feed entry is added whenever feeds are enabled and a connection is
            // present, whatever the upload returned. Errors from it are swallowed.
            if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()) && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))) {
                try {
                    new ActivityFeeds().addActivityFeedsImplicitly(Constants.TYPE_PARSE_CHECKIN_SURVEY, SurveyObject.getString("CSU_Title") == null ? "" : SurveyObject.getString("CSU_Title"), ApplicationClass.ClientKey, ekey, SMA_SurveyMappingKEY, false, "");
                } catch (Exception e) {

                }
            }
            // There are three outcomes. "true" saves the response as synced, requests the
            // leaderboard and shows success; null, the marker or "false" saves it unsynced and
            // navigates; any other text does nothing further.
            if (result != null && !result.equals("falseNoConnetion") && !result.equals("false")) {

                if (result.equals("true")) {
                    try {
                        // parent is the object that buildSurveyResponseJson filled, so the saved
                        // record matches what was posted except for SyncFlag.
                        parent.put("SyncFlag", true);
                        WriteSurveyResponseFileJsonFile(parent.toString());
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }

					/*When data upload successfully*/

                    Bundle bundle = new Bundle();
                    if (!NetworkCheck.nullCheck(surveyTitle)) {
                        surveyTitle = "";
                    }

                    String activityName = "";
                    String leaderKey = ekey;
                    // Leaderboard defaults are the event survey with the event key. Session
                    // surveys opened from an activity and presentation surveys switch to
                    // ActivityKey and look up the activity or presentation name.
                    String leader_type = "EventSurvey";

                    //leader board
                    if (SurveyType.equalsIgnoreCase("Session") && Activityflag.equalsIgnoreCase("true")) {
                        activityName = null;
                        try {
                            // The activity name comes from the cached activity model. Any failure
                            // leaves activityName null, and the leaderboard call still goes ahead.
                            ActivitiesModel.ActivitiesList model = ActivityClassSingleton.getAct_instance(getActivity(), ekey).getActivityModel(ActivityKey);
                            if (model != null) {
                                activityName = model.getEAC_ActivityName();
                            }
                        } catch (Exception e) {

                        }
                        leader_type = "SessionSurvey";
                        leaderKey = ActivityKey;
                    } else if (SurveyType.equalsIgnoreCase("Presentation")) {
                        activityName = null;
                        try {

                            Gson gson = new GsonBuilder().create();
                            // The presentation title is found by reading presentations.json with
                            // Gson and matching each presentation key to ActivityKey, ignoring
                            // case. A missing file or any error leaves activityName null.
                            File objFile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/presentations.json");
                            if (objFile.exists()) {
                                FileReader reader = new FileReader(objFile);
                                PresentationsModel jsonObject;
                                try {
                                    jsonObject = gson.fromJson(reader, PresentationsModel.class);
                                } finally {
                                    reader.close();
                                }
                                if (jsonObject != null) {
                                    ArrayList<PresentationsModel.Presentations> presentationList = jsonObject.getPresentationsArrayList();
                                    PresentationsModel.Presentations p = null;
                                    for (Iterator<PresentationsModel.Presentations> iterator = presentationList.iterator(); iterator.hasNext(); ) {
                                        p = iterator.next();
                                        if (p.getEventPresentationKey().equalsIgnoreCase(ActivityKey)) {
                                            activityName = p.getPresentationTitle();
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        leaderKey = ActivityKey;
                        leader_type = "PresentationSurvey";

                    }

                    LeadershipBordRequestClass.getLeaderInstance(getActivity(), ekey).callLeaderRequest(getActivity(), ekey, ApplicationClass.ClientKey, leader_type, activityName, leaderKey);

                    // Navigation after a successful upload follows the same rule as the offline
                    // path in submitSurvey.
                    if (Activityflag.equals("true")) {
                        ActivityInfo activity = new ActivityInfo();

                        bundle.putString("ActivityKey", ActivityKey);
                        if (getArguments().containsKey("IsGoToActivity")) {

                            if (getArguments().getBoolean("IsGoToActivity")) {
                                mainFragmentActivity.popFragments();
                            }
                        }
                        mainFragmentActivity.popFragments();
                    } else if (Activityflag.equals("false")) {
                        goTolandingScreen();
                    }

                    // The success message is shown after navigating, using resource strings with
                    // English fallbacks.
                    showMessage(AppResource.getValue("SURVEY.SurveyResponseSuccessTitle", "Survey") + "\n" + AppResource.getValue("SURVEY.SurveyResponseSuccessMessage", "You have successfully submitted your survey. Thank you for your valuable feedback."));

                }
            } else {
                // Failed upload: the response is kept with SyncFlag false so that it is stored for
                // later, and the same navigation rule applies.
                try {
                    parent.put("SyncFlag", false);
                    WriteSurveyResponseFileJsonFile(parent.toString());
                    Bundle bundle = new Bundle();
                    if (Activityflag.equals("true")) {

                        if (getArguments().containsKey("IsGoToActivity")) {

                            if (getArguments().getBoolean("IsGoToActivity")) {
                                mainFragmentActivity.popFragments();
                            }
                        }
                        mainFragmentActivity.popFragments();
                    } else if (Activityflag.equals("false")) {
                        goTolandingScreen();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }

        }

    }

    /**
     * Builds the response, then uploads it only when checkNetworkConnection and
     * checkNetworkConnectionWithWifi both return true. Otherwise it appends the response to
     * SurveyResponses.json with SyncFlag false and navigates at once. It is called from the
     * confirm dialog and from the permission callback.
     */
    public void submitSurvey() {
        Bundle bundle;

					/*Now survey upload on the backend side in the form Asynctask*/
        String SurveyResponseJsonString = buildSurveyResponseJson();
        boolean network_availability_status = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
        boolean is_WiFi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());

        if (network_availability_status && is_WiFi) {
            //call async
            new AsynSurveyResponseUpload(getActivity(), SurveyResponseJsonString).execute(ApplicationClass.EventsUrl + "event/survey/post");
        } else {
            try {
                parent.put("SyncFlag", false);
                WriteSurveyResponseFileJsonFile(parent.toString());
                bundle = new Bundle();
                // "true": pop once, or twice when IsGoToActivity is true. "false": go to the
                // landing screen. Any other value: stay.
                if (Activityflag.equals("true")) {
                    if (getArguments().containsKey("IsGoToActivity")) {
                        if (getArguments().getBoolean("IsGoToActivity")) {
                            mainFragmentActivity.popFragments();
                        }
                    }
                    mainFragmentActivity.popFragments();
                } else if (Activityflag.equals("false")) {
                    goTolandingScreen();
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }

    }

    /**
     * Starts the question pages at index 0. The answer area is cleared because it may still hold
     * the user-details form, Next and Submit are set up for a one-question survey, and question 0
     * is drawn with any stored answer restored.
     */
    private void populateFirstQuestionAndAnswer() {


        QuestionCounter = 0;
        LinearLayout AnswerLayout = (LinearLayout) surveyView.findViewById(R.id.AnswerLayout);
        AnswerLayout.removeAllViews();

        Button Next = (Button) surveyView.findViewById(R.id.next);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Next.setBackground(theme.getGradientColorWithRound());
        } else {
            Next.setBackgroundDrawable(theme.getGradientColorWithRound());
        }

        Button Submit = (Button) surveyView.findViewById(R.id.Submit);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Submit.setBackground(theme.getGradientColorWithRound());
        } else {
            Submit.setBackgroundDrawable(theme.getGradientColorWithRound());
        }

        // Example: with one question, question 0 is also the last, so Submit appears at once and
        // Next is hidden.
        if (QuestionAnswerList.size() == 1) {
            Next.setVisibility(View.GONE);
            Submit.setVisibility(View.VISIBLE);
        } else {
            Next.setVisibility(View.VISIBLE);
        }

        if (QuestionAnswerList.size() != 0) {

            try {
                Button Previous = (Button) surveyView.findViewById(R.id.prev);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    Previous.setBackground(theme.getGradientColorWithRound());
                } else {
                    Previous.setBackgroundDrawable(theme.getGradientColorWithRound());
                }

                Previous.setVisibility(View.VISIBLE);
                SurveyJsonObject Obj = QuestionAnswerList.get(QuestionCounter);
                String LSE_SurveyElementTypeName = Obj.getLSE_SurveyElementTypeName();
                JSONArray ElementItems = Obj.getElementItems();

                setQuestion(Obj.getSEL_Label(), ElementItems, LSE_SurveyElementTypeName);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Takes the list and counter kept in ApplicationClass. A counter of -1 means no survey is in
     * progress, so the shared list is cleared and onCreateView rebuilds it from Surveys.json.
     * Because the list object is shared, listeners write answers straight into the application's
     * copy.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        QuestionAnswerList = ((ApplicationClass) getActivity().getApplication()).getQuestionAnswerList();

        QuestionCounter = ((ApplicationClass) getActivity().getApplication()).getQuestionCounter();
        if (QuestionCounter == -1)
        {
            QuestionAnswerList.clear();
        }
    }

    /**
     * Hands the counter and list back to ApplicationClass, so that a new instance of this fragment
     * resumes at the same question with the same answers.
     */
    @Override
    public void onDetach() {

        super.onDetach();

        ((ApplicationClass) getActivity().getApplication()).setQuestionCounter(QuestionCounter);
        ((ApplicationClass) getActivity().getApplication()).setQuestionAnswerList(QuestionAnswerList);

    }



    /**
     * One choice of a question: its label, sort order, item and element keys, and the tag of the
     * widget that shows it. It is used to order choices before drawing and as the stored
     * selections of a CheckBoxes question.
     */
    class AnswersSurvey implements Comparable<AnswersSurvey> {
        String SEI_Label = null;
        int SEI_SortOrder;
        String SEI_SurveyElementItemKEY = null;
        String SEI_SurveyElementKEY = null;
        String AnswerTag = null;

        public AnswersSurvey(String SEI_Label, int SEI_SortOrder, String SEI_SurveyElementItemKEY, String SEI_SurveyElementKEY, String AnswerTag) {
            this.SEI_Label = SEI_Label;
            this.SEI_SortOrder = SEI_SortOrder;
            this.SEI_SurveyElementItemKEY = SEI_SurveyElementItemKEY;
            this.SEI_SurveyElementKEY = SEI_SurveyElementKEY;
            this.AnswerTag = AnswerTag;

        }


		/*Setter Getter*/

        public String getAnswerTag() {
            return AnswerTag;
        }

        public void setAnswerTag(String answerTag) {
            AnswerTag = answerTag;
        }

        public String getSEI_Label() {
            return SEI_Label;
        }

        public void setSEI_Label(String sEI_Label) {
            SEI_Label = sEI_Label;
        }

        public int getSEI_SortOrder() {
            return SEI_SortOrder;
        }

        public void setSEI_SortOrder(int sEI_SortOrder) {
            SEI_SortOrder = sEI_SortOrder;
        }

        public String getSEI_SurveyElementItemKEY() {
            return SEI_SurveyElementItemKEY;
        }

        public void setSEI_SurveyElementItemKEY(String sEI_SurveyElementItemKEY) {
            SEI_SurveyElementItemKEY = sEI_SurveyElementItemKEY;
        }

        public String getSEI_SurveyElementKEY() {
            return SEI_SurveyElementKEY;
        }

        public void setSEI_SurveyElementKEY(String sEI_SurveyElementKEY) {
            SEI_SurveyElementKEY = sEI_SurveyElementKEY;
        }

        @Override
        public int compareTo(AnswersSurvey another) {

            // Ascending by SEI_SortOrder, because the result is this item's order minus the
            // other's. Example: orders 2 and 5 give 2 - 5 = -3, so the item with order 2 comes
            // first.
            int compare1 = another.getSEI_SortOrder();
            int compare2 = SEI_SortOrder;
            return compare2 - compare1;
        }


    }

    /**
     * One question and its answer state. Answer holds a single-value answer at index 0 (a label,
     * typed text, progress or rating as a string), AnswerTag holds the tag of the widget that
     * produced it, and AnswerCheckBox holds the chosen items of a CheckBoxes question. The SEI_
     * keys record the chosen item for radio and combo answers.
     */
    public class SurveyJsonObject implements Comparable<SurveyJsonObject> {
        /*this is the object which is responsible for each question level row with its answers*/
        private JSONArray ElementRanges = null;
        private String LSE_DisplayName = null;
        private String LSE_SurveyElementTypeName = null;
        private String SEL_ClientSurveyKEY = null;
        private String SEL_Label = null;
        private int SEL_SortOrder = 0;
        private String SEL_SurveyElementKEY = null;
        private String SEL_SurveyElementTypeKEY = null;
        private JSONArray ElementItems = null;
        private ArrayList<String> Answer = null;
        /**
         * Starts as an empty list rather than null, so the check box listener and
         * buildSurveyResponseJson can use it directly.
         */
        private ArrayList<AnswersSurvey> AnswerCheckBox = new ArrayList<AnswersSurvey>();
        private String SEI_SurveyElementItemKEY = null;
        private String SEI_SurveyElementKEY = null;
        /**
         * Tag values set in this class are "ar<n>" for radio, "ae0" for text, "as0" for combo,
         * "Rating" for the seek bar and "Rating1" for the star bar. setPreviousState checks them
         * before restoring a widget.
         */
        String AnswerTag = null;

        public ArrayList<AnswersSurvey> getAnswerCheckBox() {
            return AnswerCheckBox;
        }

        public void setAnswerCheckBox(ArrayList<AnswersSurvey> answerCheckBox) {
            AnswerCheckBox = answerCheckBox;
        }

        public ArrayList<String> getAnswer() {
            return Answer;
        }

        public void setAnswer(ArrayList<String> answer) {
            Answer = answer;
        }

        public String getSEI_SurveyElementItemKEY() {
            return SEI_SurveyElementItemKEY;
        }

        public void setSEI_SurveyElementItemKEY(String sEI_SurveyElementItemKEY) {
            SEI_SurveyElementItemKEY = sEI_SurveyElementItemKEY;
        }

        public String getSEI_SurveyElementKEY() {
            return SEI_SurveyElementKEY;
        }

        public void setSEI_SurveyElementKEY(String sEI_SurveyElementKEY) {
            SEI_SurveyElementKEY = sEI_SurveyElementKEY;
        }

        public String getAnswerTag() {
            return AnswerTag;
        }

        public void setAnswerTag(String answerTag) {
            AnswerTag = answerTag;
        }

        public JSONArray getElementRanges() {
            return ElementRanges;
        }

        public void setElementRanges(JSONArray elementRanges) {
            ElementRanges = elementRanges;
        }

        public String getLSE_DisplayName() {
            return LSE_DisplayName;
        }

        public void setLSE_DisplayName(String lSE_DisplayName) {
            LSE_DisplayName = lSE_DisplayName;
        }

        public String getLSE_SurveyElementTypeName() {
            return LSE_SurveyElementTypeName;
        }

        public void setLSE_SurveyElementTypeName(String lSE_SurveyElementTypeName) {
            LSE_SurveyElementTypeName = lSE_SurveyElementTypeName;
        }

        public String getMatrix() {
            return Matrix;
        }

        public void setMatrix(String matrix) {
            Matrix = matrix;
        }

        public String getSEL_ClientSurveyKEY() {
            return SEL_ClientSurveyKEY;
        }

        public void setSEL_ClientSurveyKEY(String sEL_ClientSurveyKEY) {
            SEL_ClientSurveyKEY = sEL_ClientSurveyKEY;
        }

        public String getSEL_Label() {
            return SEL_Label;
        }

        public void setSEL_Label(String sEL_Label) {
            SEL_Label = sEL_Label;
        }

        public int getSEL_SortOrder() {
            return SEL_SortOrder;
        }

        public void setSEL_SortOrder(int sEL_SortOrder) {
            SEL_SortOrder = sEL_SortOrder;
        }

        public String getSEL_SurveyElementKEY() {
            return SEL_SurveyElementKEY;
        }

        public void setSEL_SurveyElementKEY(String sEL_SurveyElementKEY) {
            SEL_SurveyElementKEY = sEL_SurveyElementKEY;
        }

        public String getSEL_SurveyElementTypeKEY() {
            return SEL_SurveyElementTypeKEY;
        }

        public void setSEL_SurveyElementTypeKEY(String sEL_SurveyElementTypeKEY) {
            SEL_SurveyElementTypeKEY = sEL_SurveyElementTypeKEY;
        }

        public JSONArray getElementItems() {
            return ElementItems;
        }

        public void setElementItems(JSONArray elementItems) {
            ElementItems = elementItems;
        }

        private String Matrix = null;

        @Override
        public int compareTo(SurveyJsonObject another) {

            // Ascending by SEL_SortOrder, the same rule AnswersSurvey uses for choices.
            int compare1 = another.getSEL_SortOrder();
            int compare2 = SEL_SortOrder;
            return compare2 - compare1;
        }
    }

    /**
     * Draws one question: the label goes into the Question view, and one group of widgets chosen
     * by LSE_SurveyElementTypeName goes into AnswerLayout; the stored answer is then restored
     * through setPreviousState. Choices are sorted by SEI_SortOrder first, so the index in widget
     * tags such as "ar2" or "ac2" is the sorted position, not the JSON position. A type not
     * handled below leaves AnswerLayout empty.
     */
    public void setQuestion(String SEL_Label, final JSONArray ElementItems, String LSE_SurveyElementTypeName) {
        TextView Question = (TextView) surveyView.findViewById(R.id.Question);
        Question.setVisibility(View.VISIBLE);
        Question.setText(SEL_Label.trim());
        Question.setTextColor(theme.getItemHeaderForeColor());
        LinearLayout AnswerLayout = (LinearLayout) surveyView.findViewById(R.id.AnswerLayout);
        // The previous page's widgets are dropped here. Their answers have been written into
        // QuestionAnswerList by listeners or by setEditTextAnswer.
        AnswerLayout.removeAllViews();
        ArrayList<AnswersSurvey> arraylist = new ArrayList<AnswersSurvey>();
        for (int step = 0; step < ElementItems.length(); step++) {
            try {
                arraylist.add(new AnswersSurvey(ElementItems.getJSONObject(step).getString("SEI_Label"),
                        Integer.parseInt(ElementItems.getJSONObject(step).getString("SEI_SortOrder")),
                        ElementItems.getJSONObject(step).getString("SEI_SurveyElementItemKEY"),
                        ElementItems.getJSONObject(step).getString("SEI_SurveyElementKEY"),
                        ""));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Sorted with AnswersSurvey.compareTo, so choices with orders 2, 1, 3 appear as 1, 2, 3.
        Collections.sort(arraylist);

        // Rating is drawn as a seek bar from R.layout.seekbar, with its maximum taken from the
        // first ElementRanges entry.
        if (LSE_SurveyElementTypeName.equals("Rating")) {
            LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            String Range = null;
            final View v = inflater2.inflate(R.layout.seekbar, null, false);
            SeekBar s = (SeekBar) v.findViewById(R.id.seekprogressbar);
            try {
                // API 21 and above take the drawable through the two-argument getDrawable. Older
                // versions keep the layout's default progress drawable.
                if (Build.VERSION.SDK_INT >= 21) {

                    s.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_progress, null)
                    );
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            final TextView RATE = (TextView) v.findViewById(R.id.rate);

            s.setTag("Rating");
            LinearLayout.LayoutParams per = new LinearLayout.LayoutParams
                    (
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
            per.setMargins(7, 8, 8, 8);

            LinearLayout l = new LinearLayout(getActivity());
            l.setLayoutParams(per);
            l.setBackgroundResource(R.drawable.survey_answer_box);
            v.setLayoutParams(per);
            l.addView(v);

            AnswerLayout.addView(l);

            // Only the first range object is read. Its minimum is kept in SER_MinRange so that the
            // listener can clamp against it.
            if (QuestionAnswerList.get(QuestionCounter).getElementRanges() != null) {
                JSONArray ElementRangesArray = QuestionAnswerList.get(QuestionCounter).getElementRanges();
                if (ElementRangesArray != null) {
                    try {
                        JSONObject ElementRangesObject = ElementRangesArray.getJSONObject(0);
                        if (ElementRangesObject != null) {
                            try {
                                Range = ElementRangesObject.getString("SER_MaxRange");
                                TextView txt_min = (TextView) v.findViewById(R.id.txt_min);
                                TextView txt_minlbl = (TextView) v.findViewById(R.id.txt_minlbl);
                                TextView txt_max = (TextView) v.findViewById(R.id.txt_max);
                                TextView txt_maxlbl = (TextView) v.findViewById(R.id.txt_maxlbl);
                                String maxLbl = ElementRangesObject.getString("SER_MaxRangeLabel");
                                SER_MinRange = ElementRangesObject.getString("SER_MinRange");
                                String minLbl = ElementRangesObject.getString("SER_MinRangeLabel");
                                String SER_SurveyElementKEY = ElementRangesObject.getString("SER_SurveyElementKEY");
                                String SER_SurveyElementRangeKEY = ElementRangesObject.getString("SER_SurveyElementRangeKEY");
                                txt_min.setText(SER_MinRange);
                                txt_minlbl.setText(minLbl);
                                txt_max.setText(Range);
                                txt_maxlbl.setText(maxLbl);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            // Without a range the seek bar keeps the maximum set by its layout.
            if (Range != null) {
                s.setMax(Integer.parseInt(Range));
            }
            s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // The display clamps to the minimum, but the stored answer is the raw
                    // progress. Example: with min 1 and max 5, a thumb at 0 shows "1" and stores
                    // "0".
                    if (SER_MinRange != null) {
                        if (progress < Integer.parseInt(SER_MinRange)) {

                            RATE.setText("" + SER_MinRange);

                        } else {

                            RATE.setText("" + progress);
                        }
                    } else {
                        RATE.setText("" + progress);
                    }

                    ArrayList<String> answer = new ArrayList<String>();
                    answer.add(0, progress + "");
                    QuestionAnswerList.get(QuestionCounter).setAnswer(answer);
                    QuestionAnswerList.get(QuestionCounter).setAnswerTag(seekBar.getTag().toString());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


        } else if (LSE_SurveyElementTypeName.equals("Rating1")) {

            // Rating1 is a five-star rating bar. The stored answer is the float rating as text,
            // for example "3.5".
            RatingBar rationgBar = new RatingBar(getActivity());
            rationgBar.setTag("Rating1");
            rationgBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            rationgBar.setNumStars(5);
            LinearLayout.LayoutParams per = new LinearLayout.LayoutParams
                    (
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                    );
            per.setMargins(7, 8, 8, 8);
            LinearLayout l = new LinearLayout(getActivity());
            l.setLayoutParams(per);
            l.setBackgroundResource(R.drawable.survey_answer_box);
            rationgBar.setLayoutParams(per);
            l.addView(rationgBar);

            AnswerLayout.addView(l);
            rationgBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    ArrayList<String> answer = new ArrayList<String>();
                    answer.add(0, rating + "");
                    QuestionAnswerList.get(QuestionCounter).setAnswer(answer);
                    QuestionAnswerList.get(QuestionCounter).setAnswerTag(ratingBar.getTag().toString());
                    JSONArray ElementItems = QuestionAnswerList.get(QuestionCounter).getElementItems();
                }
            });

        } else if (LSE_SurveyElementTypeName.equals("RadioButtons")) {

            /*Options handling*/

            RadioGroup group = new RadioGroup(getActivity());
            group.setOrientation(LinearLayout.VERTICAL);
            for (int step = 0; step < arraylist.size(); step++) {
                try {
                    AnswersSurvey obj = arraylist.get(step);

                    RadioButton radioButton = new RadioButton(getActivity());
                    // Tag "ar" plus the sorted index. The click listener stores it, and
                    // setPreviousState checks the group child at that index.
                    radioButton.setTag("ar" + step);
                    radioButton.setOnClickListener(myOptionOnClickListener);
                    Color colors = new Color();
                    radioButton.setTextColor(Color.BLACK);
                    radioButton.setText(obj.getSEI_Label());
                    RadioGroup.LayoutParams per = new RadioGroup.LayoutParams
                            (
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT
                            );
                    per.setMargins(7, 8, 8, 8);

                    radioButton.setLayoutParams(per);
                    int pt = radioButton.getPaddingLeft();
                    radioButton.setPadding(pt + 10, 5, 5, 5);
                    radioButton.setBackgroundResource(R.drawable.survey_answer_box);


                    group.addView(radioButton);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AnswerLayout.addView(group);


        }

        else if (LSE_SurveyElementTypeName.equals("TextBox")) {

            // TextBox is a six-line multi-line edit text tagged "ae0". It is wrapped in a
            // LinearLayout so that setEditTextAnswer and setPreviousState find it as the only
            // child of AnswerLayout's only child.
            EditText edittext = new EditText(getActivity());
            try {
                edittext.setSingleLine(false);
                edittext.setLines(6);
                edittext.setGravity(Gravity.TOP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            edittext.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            edittext.setTag("ae0");
            LinearLayout.LayoutParams per = new LinearLayout.LayoutParams
                    (
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                    );
            per.setMargins(7, 8, 8, 8);
            LinearLayout l = new LinearLayout(getActivity());
            l.setLayoutParams(per);
            edittext.setLayoutParams(per);
            l.setBackgroundResource(R.drawable.survey_answer_box);
            l.addView(edittext);

            AnswerLayout.addView(l);
        }
        /*if condition for default value as TextArea */
        else if (LSE_SurveyElementTypeName.equals("TextArea")) {

            // TextArea has the same structure and tag as TextBox, but with at least six lines
            // rather than exactly six.
            EditText edittext = new EditText(getActivity());
            edittext.setSingleLine(false);
            edittext.setMinLines(6);
            edittext.setGravity(Gravity.TOP);
            edittext.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            LinearLayout.LayoutParams per = new LinearLayout.LayoutParams
                    (
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                    );
            per.setMargins(7, 8, 8, 8);
            LinearLayout l = new LinearLayout(getActivity());
            l.setLayoutParams(per);
            l.setBackgroundResource(R.drawable.survey_answer_box);
            edittext.setLayoutParams(per);
            l.addView(edittext);
            edittext.setTag("ae0");
            AnswerLayout.addView(l);
        }


        /*checkbox*/
        else if (LSE_SurveyElementTypeName.equals("CheckBoxes")) {

            // Check boxes go straight into AnswerLayout with no wrapper. With two or more choices
            // AnswerLayout therefore has several children, and that is how setPreviousState
            // recognises this type.
            for (int step = 0; step < arraylist.size(); step++) {
                try {
                    AnswersSurvey obj = arraylist.get(step);
                    CheckBox cb = new CheckBox(getActivity());

                    cb.setText(obj.getSEI_Label());
                    cb.setTag("ac" + step);
                    RadioGroup.LayoutParams per = new RadioGroup.LayoutParams
                            (
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT
                            );
                    per.setMargins(7, 8, 8, 8);

                    cb.setLayoutParams(per);
                    cb.setOnCheckedChangeListener(myCheckBoxOnClickListener);
                    Color colors = new Color();
                    cb.setTextColor(Color.BLACK);
                    int pt = cb.getPaddingLeft();
                    cb.setPadding(pt + 10, 2, 2, 2);
                    cb.setBackgroundResource(R.drawable.survey_answer_box);

                    AnswerLayout.addView(cb);

                } catch (Exception e) {

                }
            }
        }
        /*end of check box*/

        /*Combobox*/
        else if (LSE_SurveyElementTypeName.equals("ComboBox")) {

            final Spinner sp = new Spinner(getActivity());
            sp.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            List<String> spinnerArray = new ArrayList<String>();

            for (int step = 0; step < arraylist.size(); step++) {
                try {
                    spinnerArray.add(arraylist.get(step).getSEI_Label());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The placeholder takes position 0, so choice i of the sorted list sits at spinner
            // position i + 1. setPreviousState relies on this offset.
            spinnerArray.add(0, AppResource.getValue("SURVEY.DefaultListItem", "Select"));

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp.setAdapter(spinnerArrayAdapter);
            sp.setSelection(0);

            LinearLayout.LayoutParams per = new LinearLayout.LayoutParams
                    (
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                    );
            per.setMargins(7, 8, 8, 8);
            LinearLayout l = new LinearLayout(getActivity());
            l.setLayoutParams(per);
            l.setBackgroundResource(R.drawable.survey_answer_box);
            l.addView(sp);
            sp.setLayoutParams(per);
            AnswerLayout.addView(l);
            // Also fires for setSelection calls. The placeholder is ignored; any other label
            // becomes the answer with tag "as0", and its item and element keys are copied.
            sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    TextView selectView = (TextView) sp.getSelectedView();
                    if (!AppResource.getValue("SURVEY.DefaultListItem", "Select").equals(selectView.getText())) {
                        ArrayList<String> answer = new ArrayList<String>();
                        answer.add(0, selectView.getText().toString());
                        QuestionAnswerList.get(QuestionCounter).setAnswer(answer);
                        QuestionAnswerList.get(QuestionCounter).setAnswerTag("as0");
                        JSONArray ElementItems = QuestionAnswerList.get(QuestionCounter).getElementItems();

                        for (int step = 0; step < ElementItems.length(); step++) {
                            try {
                                if (selectView.getText().toString().equals(ElementItems.getJSONObject(step).getString("SEI_Label"))) {
                                    QuestionAnswerList.get(QuestionCounter).setSEI_SurveyElementItemKEY(ElementItems.getJSONObject(step).getString("SEI_SurveyElementItemKEY"));
                                    QuestionAnswerList.get(QuestionCounter).setSEI_SurveyElementKEY(ElementItems.getJSONObject(step).getString("SEI_SurveyElementKEY"));
                                    break;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
        /*this is handling for previous state of any question type*/

        if (QuestionCounter < NoOfQuestion) {
            setPreviousState();
        }
    }

    /*this method is responsible for next or previous click to clear cursor focus on edit text and hide the keyboard panel*/
    public void clearSearchBoxOnEveryNextOrPreviousClickClick() {
        // Hides the keyboard using the window's decor view token. With HIDE_NOT_ALWAYS a keyboard
        // the user opened explicitly stays up.
        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Puts the current question's stored answer back into the widgets setQuestion has just made,
     * recognising the widget type by the shape of AnswerLayout. The answer is read from index 0
     * when the list has one entry and from QuestionCounter otherwise.
     */
    public void setPreviousState() {
        // Every question in range, the last included, is restored here.
        if (QuestionCounter < NoOfQuestion) {
            LinearLayout AnswerLayout = (LinearLayout) surveyView.findViewById(R.id.AnswerLayout);
            if (AnswerLayout.getChildCount() == 1) {
                View v1 = AnswerLayout.getChildAt(0);
                if (v1 instanceof RadioGroup) {

                    RadioGroup preView = ((RadioGroup) v1);
                    try {
                        // Radio: a stored tag "ar<n>" checks child n of the group.
                        if (QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswerTag() != null && QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswerTag() != null) {
                            String Tag = QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswerTag();
                            for (int step = 0; step < preView.getChildCount(); step++) {
                                if (Tag.equals("ar" + step)) {
                                    ((RadioButton) preView.getChildAt(step)).setChecked(true);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else if (v1 instanceof TableLayout) {
                    // Each table row's first child is taken as a check box, and boxes whose label
                    // is stored are checked with the listener detached.
                    ArrayList<AnswersSurvey> preViewCheckBox = QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswerCheckBox();
                    if (preViewCheckBox.size() > 0) {
                        TableLayout preView = ((TableLayout) v1);
                        for (int step = 0; step < preView.getChildCount(); step++) {
                            TableRow tr = (TableRow) preView.getChildAt(step);
                            CheckBox c = (CheckBox) tr.getChildAt(0);
                            for (int step1 = 0; step1 < preViewCheckBox.size(); step1++) {
                                if (c.getText().toString().equals(preViewCheckBox.get(step1).getSEI_Label())) {
                                    // The listener is detached while checking, because the toggle
                                    // listener would otherwise remove the very entry being
                                    // restored.
                                    c.setOnCheckedChangeListener(null);
                                    c.setChecked(true);
                                    c.setOnCheckedChangeListener(myCheckBoxOnClickListener);
                                }
                            }
                        }
                    }

                } else if (v1 instanceof LinearLayout) {

                    LinearLayout s = (LinearLayout) v1;
                    View preView = s.getChildAt(0);

                    if (preView instanceof EditText) {
                        // Text is restored only when the stored tag is "ae0", which
                        // setEditTextAnswer writes.
                        if (QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswerTag() != null && QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswerTag().equals("ae0")) {
                            EditText preViewEdit = (EditText) preView;
                            if (QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswer() != null)
                                preViewEdit.setText(QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswer().get(0));
                        }
                    } else if (preView instanceof LinearLayout) {

                        LinearLayout s1 = (LinearLayout) preView;
                        View preView1 = s1.getChildAt(0);
                        if (preView1 instanceof SeekBar) {
                            if (QuestionAnswerList.size() > 0) {
                                SurveyJsonObject obj = QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter);
                                if (obj.getAnswerTag() != null) {
                                    // The stored progress string is parsed back into the seek bar,
                                    // and the wrapper's third child shows the value.
                                    int howmuchMoudule = Integer.parseInt(obj.getAnswer().get(0));
                                    ((SeekBar) preView1).setProgress(howmuchMoudule);
                                    TextView dragtxt = (TextView) s1.getChildAt(2);
                                    dragtxt.setText("" + howmuchMoudule);
                                }
                            }
                        }

                    } else if (preView instanceof SeekBar) {
                        if (QuestionAnswerList.size() > 0) {
                            SurveyJsonObject obj = QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter);
                            if (obj.getAnswerTag() != null) {
                                int howmuchMoudule = Integer.parseInt(obj.getAnswer().get(0));
                                ((SeekBar) preView).setProgress(howmuchMoudule);
                                TextView dragtxt = (TextView) s.getChildAt(2);
                                dragtxt.setText("" + howmuchMoudule);
                            }
                        }
                    } else if (preView instanceof Spinner) {


                        JSONArray ElementItems = QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getElementItems();

                        ArrayList<AnswersSurvey> arraylist = new ArrayList<AnswersSurvey>();
                        for (int step = 0; step < ElementItems.length(); step++) {
                            try {
                                arraylist.add(new AnswersSurvey(ElementItems.getJSONObject(step).getString("SEI_Label"),
                                        Integer.parseInt(ElementItems.getJSONObject(step).getString("SEI_SortOrder")),
                                        ElementItems.getJSONObject(step).getString("SEI_SurveyElementItemKEY"),
                                        ElementItems.getJSONObject(step).getString("SEI_SurveyElementKEY"),
                                        ""));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        Collections.sort(arraylist);

                        // The sorted choice list is rebuilt so that spinner position step + 1,
                        // after the placeholder, matches the stored label.
                        Spinner s1 = (Spinner) preView;
                        s1.setPrompt("Select Option");

                        for (int step = 0; step < arraylist.size(); step++) {
                            if (QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswerTag() != null) {
                                try {
                                    if (QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswer().get(0).equals(arraylist.get(step).getSEI_Label()) && QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswerTag().equals("as0")) {

                                        if (QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswer() != null)
                                            s1.setSelection(step + 1);
                                        break;
                                    }

                                } catch (Exception e) {
                                }
                            }

                        }


                    }


                }


            } else if (AnswerLayout.getChildCount() > 1) {
                // Several children means check boxes. Each box whose label appears among the
                // stored entries is checked with the listener detached.
                try {
                    ArrayList<AnswersSurvey> preViewCheckBox = QuestionAnswerList.get(QuestionCounter).getAnswerCheckBox();
                    if (preViewCheckBox.size() > 0) {
                        for (int step = 0; step < AnswerLayout.getChildCount(); step++) {
                            View	v2=	AnswerLayout.getChildAt(step);
                            if (v2 instanceof CheckBox) {

                                CheckBox c = (CheckBox) v2;
                                for (int step1 = 0; step1 < preViewCheckBox.size(); step1++) {
                                    if (c.getText().toString().equals(preViewCheckBox.get(step1).getSEI_Label())) {
                                        c.setOnCheckedChangeListener(null);
                                        c.setChecked(true);
                                        c.setOnCheckedChangeListener(myCheckBoxOnClickListener);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Saves the text of a TextBox or TextArea page as the current question's answer with tag
     * "ae0". It recognises the page as one wrapper holding one EditText; other pages are left
     * alone, because their listeners record answers as they change. It must be called while
     * QuestionCounter still points at the page shown.
     */
    private void setEditTextAnswer() {
        LinearLayout AnswerLayout = (LinearLayout) surveyView.findViewById(R.id.AnswerLayout);
        if (AnswerLayout.getChildCount() == 1) {
            View v1 = AnswerLayout.getChildAt(0);
            if (v1 instanceof LinearLayout) {
                LinearLayout inner = (LinearLayout) v1;
                if (inner.getChildCount() == 1) {
                    View v2 = inner.getChildAt(0);
                    if (v2 instanceof EditText) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v2.getWindowToken(), 0);
                        ArrayList<String> answer = new ArrayList<String>();
                        EditText edittext = (EditText) v2;
                        answer.add(0, edittext.getText().toString());
                        QuestionAnswerList.get(QuestionCounter).setAnswer(answer);
                        QuestionAnswerList.get(QuestionCounter).setAnswerTag(edittext.getTag().toString());
                        Log.i("------------", edittext.getTag().toString());
                    }
                }
            }
        }
    }

    /**
     * Shows the user-details page in place of a question, with both Next and Previous visible.
     * Fields are refilled from values typed earlier. When CSU_ShowDemographics is "2", registered
     * client data overwrites each field for which it has a non-null value.
     */
    public void getUserInfo() {
        LinearLayout AnswerLayout = (LinearLayout) surveyView.findViewById(R.id.AnswerLayout);

        Button Next = (Button) surveyView.findViewById(R.id.next);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Next.setBackground(theme.getGradientColorWithRound());
        } else {
            Next.setBackgroundDrawable(theme.getGradientColorWithRound());
        }

        Next.setVisibility(View.VISIBLE);
        Button Previous = (Button) surveyView.findViewById(R.id.prev);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Previous.setBackground(theme.getGradientColorWithRound());
        } else {
            Previous.setBackgroundDrawable(theme.getGradientColorWithRound());
        }

        Previous.setVisibility(View.VISIBLE);
        TextView Question = (TextView) surveyView.findViewById(R.id.Question);
        Question.setVisibility(View.GONE);
        AnswerLayout.removeAllViews();
        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v = inflater2.inflate(R.layout.survey_user_details_layout, null);
        AnswerLayout.addView(v);
        TextView title = (TextView) v.findViewById(R.id.Title);
        title.setText(AppResource.getValue("SURVEY.AttendeeTitle", "Title"));
        TextView Name = (TextView) v.findViewById(R.id.Name);
        Name.setText(AppResource.getValue("SURVEY.AttendeeName", "Name"));
        TextView Email = (TextView) v.findViewById(R.id.Email);
        Email.setText(AppResource.getValue("SURVEY.AttendeeEmail", "Email"));
        TextView oragaization = (TextView) v.findViewById(R.id.oragaization);
        oragaization.setText(AppResource.getValue("SURVEY.AttendeeOrganization", "Organization"));
        EditText ed_name = (EditText) v.findViewById(R.id.ed_name);
        EditText ed_mail = (EditText) v.findViewById(R.id.ed_mail);
        EditText ed_org = (EditText) v.findViewById(R.id.ed_org);
        EditText ed_title = (EditText) v.findViewById(R.id.TitleSpinner);
        if (SurveyorName != null) {
            ed_name.setText(SurveyorName);
        }
        if (SurveyorEmail != null) {
            ed_mail.setText(SurveyorEmail);
            ed_mail.clearFocus();
        }
        if (SurveyorOrg != null) {
            ed_org.setText(SurveyorOrg);
        }
        if (SurveyorTitle != null) {
            ed_title.setText(SurveyorTitle);
        }


        // Callers check CSU_ShowDemographics for null before calling this method.
        if (CSU_ShowDemographics.equals("2")) {
            try {
                // Registered client details come from writeRegistrationData. A failure is logged
                // with its message, and the form keeps whatever it already shows.
                Client user = writeRegistrationData.getClientInfo(getActivity(), ApplicationClass.ClientKey);
                if (user != null) {
                    if (user.getSenderName() != null)
                        ed_name.setText(user.getSenderName());
                    if (user.getSenderCompany() != null)
                        ed_org.setText(user.getSenderCompany());
                    if (user.getTitle() != null)
                        ed_title.setText(user.getTitle());
                    if (user.getSenderEmail() != null)
                        ed_mail.setText(user.getSenderEmail());
                }
            } catch (Exception e) {
                Log.e("", e.getMessage());
            }
        }


    }

    /**
     * Fills parent with the whole response and returns it as a string, or returns null if anything
     * throws. parent is a field reused across calls, so keys from an earlier call are overwritten
     * rather than duplicated.
     */
    public String buildSurveyResponseJson() {
        try {
            //this attribute is class level attribute

            String device_id_str = Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // ANDROID_ID from Settings.Secure is sent to identify the device.
            parent.put("DeviceID", device_id_str);

            JSONArray totalQuestionArray = new JSONArray();
            for (int questions = 0; questions < QuestionAnswerList.size(); questions++) {
                JSONObject obj;
                SurveyJsonObject curObj = QuestionAnswerList.get(questions);
                // CheckBoxes sends one element per checked item, each with that item's key and the
                // question's element key.
                if (curObj.getLSE_SurveyElementTypeName().equals("CheckBoxes")) {
                    if (QuestionAnswerList.get(questions) != null) {
                        ArrayList<AnswersSurvey> checkAnswer = QuestionAnswerList.get(questions).getAnswerCheckBox();
                        if (checkAnswer != null) {
                            for (int step = 0; step < checkAnswer.size(); step++) {
                                obj = new JSONObject();
                                obj.put("SurveyElementItemKey", checkAnswer.get(step).getSEI_SurveyElementItemKEY());
                                obj.put("SurveyElementKey", curObj.getSEL_SurveyElementKEY());
                                // org.json's put with a null value removes the key, so the two
                                // matrix keys do not appear in the output.
                                obj.put("SurveyElementMatrixColumnKey", null);
                                obj.put("SurveyElementMatrixRowKey", null);
                                obj.put("SurveyElementTypeName", curObj.getLSE_SurveyElementTypeName());
                                totalQuestionArray.put(obj);
                            }
                        }
                    }

                } else {
                    obj = new JSONObject();
                    JSONArray ElementItems = curObj.getElementItems();
                    // Other types are sent only when the first answer is non-empty, so unanswered
                    // questions are left out of Elements.
                    if (curObj.getAnswer() != null && curObj.getAnswer().get(0) != null && !curObj.getAnswer().get(0).equals("")) {
                        String SEI_SurveyElementItemKEY = null;
                        // The item key is found by matching the answer to a label. Typed text and
                        // ratings usually match no label and send "".
                        for (int step = 0; step < ElementItems.length(); step++) {
                            if (ElementItems.getJSONObject(step).getString("SEI_Label").equals(curObj.getAnswer().get(0))) {
                                SEI_SurveyElementItemKEY = ElementItems.getJSONObject(step).getString("SEI_SurveyElementItemKEY");
                                break;
                            }
                        }
                        obj.put("SurveyElementItemKey", SEI_SurveyElementItemKEY == null ? "" : SEI_SurveyElementItemKEY);
                        obj.put("SurveyElementKey", curObj.getSEL_SurveyElementKEY());
                        obj.put("SurveyElementMatrixColumnKey", null);
                        obj.put("SurveyElementMatrixRowKey", null);
                        // Radio and combo answers send only keys; text and rating answers also
                        // send the value. Example: a Rating answer "4" gives
                        // SurveyElementTextValue "4" and SurveyElementItemKey "" unless some label
                        // is exactly "4".
                        if (!curObj.getLSE_SurveyElementTypeName().equals("RadioButtons") && !curObj.getLSE_SurveyElementTypeName().equals("ComboBox")) {
                            obj.put("SurveyElementTextValue", curObj.getAnswer().get(0));
                        }
                        obj.put("SurveyElementTypeName", curObj.getLSE_SurveyElementTypeName());
                        totalQuestionArray.put(obj);
                    }

                }
            }

            parent.put("Elements", totalQuestionArray);
            // A null mapping key would likewise drop SurveyMappingKEY from the object.
            parent.put("SurveyMappingKEY", SMA_SurveyMappingKEY);
            parent.put("UserEmail", SurveyorEmail == null ? "" : SurveyorEmail);
            parent.put("UserName", SurveyorName == null ? "" : SurveyorName);
            parent.put("UserOrganization", SurveyorOrg == null ? "" : SurveyorOrg);
            parent.put("UserTitle", SurveyorTitle == null ? "" : SurveyorTitle);
            parent.put("ClientKey", ApplicationClass.ClientKey);
            // Starts as false. onPostExecute and submitSurvey set it again before the record is
            // written to the file.
            parent.put("SyncFlag", false);

            String newCompletedDate = "";

            try {

                Date date = new Date();
                // Today's date as MM/dd/yyyy in the default zone and locale, prefixed with
                // "Completed on ". A formatting failure leaves CompleteDate empty.
                SimpleDateFormat ft = new SimpleDateFormat("MM/dd/yyyy");
                newCompletedDate = ft.format(date);
                if (newCompletedDate != null && newCompletedDate.trim().length() > 0)
                    newCompletedDate = "Completed on " + newCompletedDate;
                System.out.println(newCompletedDate);
            }catch (Exception e)
            {

            }

            parent.put("CompleteDate", newCompletedDate);

            // A profile key is added only for a client registered through writeRegistrationData.
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) == true) {
                parent.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            }

        } catch (Exception e) {

            return null;
        }

        return parent.toString();

    }

    /**
     * On a tablet, it opens the first menu entry through MenuClickListener after storing that
     * entry's position, name and type in ApplicationClass, and does nothing when the menu list is
     * empty. On a phone, it pushes the tile menu or the list menu, depending on isTile.
     */
    private void goTolandingScreen() {
        if (ApplicationClass.isTablet) {
            if (((MainFragmentsContainerActivity) getActivity()).getMenuList().size() > 0) {
                ((ApplicationClass) getActivity().getApplicationContext()).setMenuposition(0);
                ((ApplicationClass) getActivity().getApplicationContext()).setMenuName(((MainFragmentsContainerActivity) getActivity()).getMenuList().get(0).getMenuName());
                ((ApplicationClass) getActivity().getApplicationContext()).setMenuType((((MainFragmentsContainerActivity) getActivity()).getMenuList().get(0).getMenuType()));
                MenuClickListener menuhandler = new MenuClickListener(getActivity(), ((MainFragmentsContainerActivity) getActivity()).getMenuList(), ekey);
                menuhandler.handleMenuClicked(((MainFragmentsContainerActivity) getActivity()).getMenuList().get(0).getMenuType(), 0, null);
            }
        } else {
            if (((MainFragmentsContainerActivity) getActivity()).isTile()) {
                ((MainFragmentsContainerActivity) getActivity()).pushFragments(new MenuTileFragment(), true, true, false);
            } else {

                ((MainFragmentsContainerActivity) getActivity()).pushFragments(new MenuActivity(), true, true, false);
            }
        }


    }

    /***
     * Appends the survey response to the locally stored SurveyResponses.json file
     */
    private void WriteSurveyResponseFileJsonFile(String Json) {

        // Appends one response record by rewriting the whole file as a JSON array of every earlier
        // record plus this one.
        ArrayList<JSONObject> dataList = new ArrayList<JSONObject>();
        try {
            JSONObject object = new JSONObject(Json);
            // The event folder must already exist. Otherwise FileOutputStream throws
            // FileNotFoundException, which is logged, and nothing is written.
            String folderpath = getActivity().getFilesDir() + "/" + ekey;
            File	file=new File(folderpath,"SurveyResponses.json");
            if(!file.exists()){
                FileOutputStream fos=new FileOutputStream(file);
                try {
                    dataList.add(object);
                    // ArrayList.toString joins each JSONObject's text with ", " inside brackets,
                    // which yields a valid JSON array such as [{"SyncFlag":false}].
                    fos.write(dataList.toString().getBytes());
                    fos.close();
                }catch (IOException e )
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // The old contents are read before the output stream opens, because new
                // FileOutputStream truncates the file. Opening it first would lose every earlier
                // record.
                StringBuilder	 text=NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "SurveyResponses");
                FileOutputStream fos = null;
                fos = new FileOutputStream(file);
                JSONArray jsonArray = null;
                // An empty file starts a fresh array. Content that does not parse throws
                // JSONException, which is logged after the file has already been truncated.
                if (text.length() != 0) {
                    jsonArray = new JSONArray(text.toString());
                } else {
                    jsonArray = new JSONArray();
                }
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dataList.add(jsonArray.getJSONObject(i));
                    }
                }

                // The new record goes last, so records stay in submission order.
                dataList.add(new JSONObject(Json));

                try {
                    fos.write(dataList.toString().getBytes(),0,dataList.toString().getBytes().length);
                    fos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**** Getting the current(system time)****/
    private long getCurrentLong(SimpleDateFormat dff) throws ParseException {
        // Returns the current UTC wall-clock time read as if it were local time. Example: on a
        // device at UTC+2 showing 14:00, the text reads 12:00 and is parsed as 12:00 local. Start
        // and end strings parsed in the same zone are then compared with now as UTC readings.
        Date cTime = new Date(System.currentTimeMillis());
        // Format the current time in UTC and read it back in the default time zone
        dff.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcText = dff.format(cTime);
        // The shared formatter is switched back to the default zone, so the caller's later parses
        // with it are not affected.
        dff.setTimeZone(TimeZone.getDefault());
        Date shiftedTime = dff.parse(utcText);
        return shiftedTime.getTime();
    }
}
