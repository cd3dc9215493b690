package com.pelnemex.eventapp.fragments;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import androidx.fragment.app.Fragment;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.polls.PollAnswerActivity;
import com.pelnemex.eventapp.polls.PollQuestion;
import com.pelnemex.eventapp.polls.PollingActivity;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityInfo extends BaseFragment {

    ArrayList<PollQuestion> pollquestion = null;


    ProgressDialog pd = null;
    ActivityClassSingleton ActModel = null;
    String TAG = ActivityInfo.class.getSimpleName();
    private String ActivityKey = null;

    /**
     * Sorts the given list in place and returns that same list, so callers holding the original
     * reference see the new order.
     */
    private ArrayList<AbstractsModelList.AbstractsList> sortAbstractList(ArrayList<AbstractsModelList.AbstractsList> abstractList) {

        // Sort by abstract code, then by title when the codes are equal
        Collections.sort(abstractList, new Comparator<AbstractsModelList.AbstractsList>() {
            @Override
            public int compare(AbstractsModelList.AbstractsList val1, AbstractsModelList.AbstractsList val2) {

                int comparator;
                // A null or empty abstract code becomes "", which sorts ahead of every non-empty
                // code.
                String str1 = !TextUtils.isEmpty(val1.getAbstractCode()) ? val1.getAbstractCode() : "";
                String str2 = !TextUtils.isEmpty(val2.getAbstractCode()) ? val2.getAbstractCode() : "";

                Log.d(TAG, "compare:val1--->" + str1);
                Log.d(TAG, "compare:val2--->" + str2);

                str1 = (str1 == null) ? "" : str1;
                str2 = (str2 == null) ? "" : str2;

                // Case-insensitive, so "a12" and "A12" tie and fall through to the title
                // comparison.
                comparator = str1.compareToIgnoreCase(str2);
                Log.d(TAG, "compare:comparator--->" + comparator);

                if (comparator == 0) {
                    // A null title counts as "", so untitled abstracts come first among those with
                    // the same code.
                    comparator = ((val1.getAbstractTitle() == null)
                            ? ""
                            : val1.getAbstractTitle()).compareToIgnoreCase((val2.getAbstractTitle() == null)
                            ? ""
                            : val2.getAbstractTitle());
                }
                return comparator;

            }
        });
        return abstractList;
    }

    /**
     * Runs on a background thread and leaves its result in the fragment's pollquestion field,
     * which onPostExecute then reads on the main thread.
     */
    class PollQuestionAsyncTask extends AsyncTask<Void, Void, Void> {
        Context context = null;
        String activitykey = null;

        public PollQuestionAsyncTask(Context mcontext, String activitykey) {
            this.context = mcontext;
            this.activitykey = activitykey;
        }

        @Override
        protected Void doInBackground(Void... params) {
            java.net.HttpURLConnection urlc = null;
            try {
                // The activity key and client key are appended to the URL as they are, without
                // encoding.
                URL url = new URL(ApplicationClass.PollQuestionsGroop + activitykey + "&Clientkey=" + ApplicationClass.ClientKey);

                urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestMethod("GET");
                urlc.setRequestProperty("Content-length", "0");
                urlc.setUseCaches(false);
                urlc.setAllowUserInteraction(false);
                // Connecting and each read may each block for up to 5 seconds.
                urlc.setConnectTimeout(5000);
                urlc.setReadTimeout(5000);
                urlc.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

                urlc.connect();
                int code = urlc.getResponseCode();

                StringBuilder stringBuilder = new StringBuilder();
                // Any status other than 200 or 201 leaves the builder empty, and the body is not
                // read.
                if (code == 200 || code == 201) {
                    String line = "";

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    urlc.getInputStream()));

                    while ((line = in.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                }

                Log.i("Question list===", stringBuilder.toString());
                if (NetworkCheck.nullCheck(stringBuilder.toString())) {
                    JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                    JSONArray arrayPollQuestion = jsonObject.getJSONArray("Mappings");
                    ArrayList<PollQuestion> arrayForPoll = new ArrayList<>();


                    String SurveyMappingKey = null;
                    String ClientSurveyKey = null;
                    // After this loop SurveyMappingKey holds the last mapping's key, and every
                    // question built below gets that one key. If Mappings is empty, the key stays
                    // null.
                    for (int i = 0; i < arrayPollQuestion.length(); i++) {
                        SurveyMappingKey = arrayPollQuestion.getJSONObject(i).getString("SMA_SurveyMappingKEY");
                        ClientSurveyKey = arrayPollQuestion.getJSONObject(i).getString("SMA_ClientSurveyKEY");
                        arrayForPoll.add(new PollQuestion(SurveyMappingKey, ClientSurveyKey));
                    }

                    JSONArray jArray = jsonObject.getJSONArray("Surveys");
                    // Replaced before the surveys are parsed. If parsing throws partway through,
                    // the list keeps the questions added so far. If it throws before this line,
                    // the list stays as it was.
                    pollquestion = new ArrayList<>();

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);


                        String title = object.getString("CSU_Title");
                        String ClientServeykey = object.getString("CSU_ClientSurveyKEY");
                        String SubmitText = object.getString("CSU_SubmitText");
                        String ViewResultText = object.getString("CSU_ViewResultText");
                        String StartDateTimeUTC = object.getString("StartDateTimeUTC");
                        String EndDateTimeUTC = object.getString("EndDateTimeUTC");


                        // A pre-survey message, when present, takes the place of the closed message
                        String SurveyClosedMessage = "";
                        if (!object.isNull("SurveyClosedMessage")) {
                            if (object.getString("SurveyClosedMessage") != null)
                                SurveyClosedMessage = object.getString("SurveyClosedMessage").trim();
                        }
                        if (!object.isNull("PreSurveyMessage")) {
                            if (object.getString("PreSurveyMessage") != null)
                                SurveyClosedMessage = object.getString("PreSurveyMessage").trim();
                        }

                        boolean ShowResult = true;
                        // Both flags default to true when the field is missing or is JSON null.
                        if (!object.isNull("ShowResults")) {
                            ShowResult = object.getBoolean("ShowResults");
                        }
                        boolean ShowNextQuestion = true;
                        if (!object.isNull("ShowNextQuestion")) {
                            ShowNextQuestion = object.getBoolean("ShowNextQuestion");
                        }


                        JSONArray jSurveyElements = object.getJSONArray("SurveyElements");
                        // Elements from every survey go into one flat list, one PollQuestion for
                        // each element, with its answer items attached.
                        for (int z = 0; z < jSurveyElements.length(); z++) {
                            JSONObject jransactionObj = jSurveyElements.getJSONObject(z);
                            JSONArray jArrayElementItems = jransactionObj.getJSONArray("ElementItems");

                            ArrayList<PollQuestion> arrayAnswerList = new ArrayList<>();

                            for (int k = 0; k < jArrayElementItems.length(); k++) {
                                JSONObject jObjEI = jArrayElementItems.getJSONObject(k);
                                String SEI_Label = jObjEI.getString("SEI_Label");
                                // Sort orders arrive as strings. A non-numeric value throws
                                // NumberFormatException, which ends all parsing through the outer
                                // catch.
                                int SEI_SortOrder = Integer.parseInt(jObjEI.getString("SEI_SortOrder"));
                                String SEI_SurveyElementItemKEY = jObjEI.getString("SEI_SurveyElementItemKEY");
                                String SEI_SurveyElementKEY = jObjEI.getString("SEI_SurveyElementKEY");
                                arrayAnswerList.add(new PollQuestion(SEI_Label, SEI_SortOrder, SEI_SurveyElementItemKEY, SEI_SurveyElementKEY));
                            }

                            String SEL_Label = jransactionObj.getString("SEL_Label");
                            String SEL_SurveyElementKEY = jransactionObj.getString("SEL_SurveyElementKEY");
                            String LSE_SurveyElementTypeName = jransactionObj.getString("LSE_SurveyElementTypeName");
                            int SEL_SortOrder = Integer.parseInt(jransactionObj.getString("SEL_SortOrder"));


                            pollquestion.add(new PollQuestion(SEL_Label, SEL_SurveyElementKEY, LSE_SurveyElementTypeName,
                                    arrayAnswerList, SurveyMappingKey, title, arrayForPoll, ClientServeykey,
                                    SEL_SortOrder, SubmitText, ViewResultText, StartDateTimeUTC, EndDateTimeUTC,
                                    ShowResult, SurveyClosedMessage, "", ShowNextQuestion));

                        }


                    }


                }

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // pd must be set before execute() runs, because onPreExecute and this method both use
            // it without a null check.
            if (pd.isShowing())
                pd.dismiss();

            try {
                // A null list (a failure before parsing began) and an empty list both show the
                // same message.
                if (pollquestion == null || pollquestion.size() == 0) {
                    showMessage("No poll available for this session");
                } else if (pollquestion.size() == 1 && pollquestion != null) {
                    String key = pollquestion.get(0).getLSE_SurveyElementTypeName();
                    String questionKey = pollquestion.get(0).getQuestionKey();


                    Fragment fragment = new PollAnswerActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("AnswerType", key);
                    bundle.putString("QuestionKey", questionKey);
                    bundle.putString("ActivityKey", ActivityKey);
                    bundle.putSerializable("ListOfQuestionAnswer", new PollQuestion(pollquestion));
                    fragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                } else if (pollquestion.size() > 1 && pollquestion != null) {
                    Fragment fragment = new PollingActivity();
                    Collections.sort(pollquestion);
                    Bundle bundle = new Bundle();
                    bundle.putString("MenuName", ActModel.getActivitySetting().getSAC_PollLabel());
                    bundle.putString("ActivityKey", ActivityKey);
                    bundle.putSerializable("ListOfQuestionAnswer", new PollQuestion(pollquestion));
                    fragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                }

            } catch (Exception e) {

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Please wait....");
            pd.show();
        }
    }


    /**
     * Orders ascending by fromTime, then by toTime. presentationKey and flag are ignored, so
     * entries with equal times compare as 0.
     */
    public class ListValue implements Comparable<ListValue> {
        String presentationKey;
        int fromTime, toTime, flag;

        @Override
        public int compareTo(ListValue value) {
            // For example, fromTime 900 against 1000 gives -100, so the first entry sorts earlier.
            int value1 = this.fromTime - value.fromTime;
            return value1 != 0 ? value1 : this.toTime - value.toTime;
        }

    }

}
