/*
 * Lists the current event's quizzes and opens the chosen one. When the view is created, a
 * background task reads the event's stored quiz JSON. It pairs each mapping whose element key
 * equals its parent key with the surveys of matching key. Each entry is marked attempted either
 * from saved preferences or, when online, from a server lookup that also caches the returned
 * answers in a per-event file. The finished list goes to a RecyclerView adapter on the main
 * thread. A tap hands the quiz to a new quiz fragment through a bundle, and a progress dialog
 * covers the loading.
 */
package com.pelnemex.eventapp.quiz;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.QuizListModel;
import com.pelnemex.eventapp.models.QuizModel;
import com.pelnemex.eventapp.models.QuizResultsModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizListFragment extends BaseFragment {

    /**
     * Set in onCreateView from the application's current event before the task starts; the task
     * uses it for the quiz file, the cache file path and preference lookups.
     */
    String EventKey = null;
    Theme thm = null;
    /**
     * Replaced by the task's own list in onPostExecute rather than filled in place; the adapter is
     * given this same reference.
     */
    ArrayList<QuizListModel> quizlist = new ArrayList<QuizListModel>();
    View view = null;
    /**
     * Created per view in onCreateView, shown in onPreExecute, and dismissed in onPostExecute or
     * onDestroyView, whichever comes first.
     */
    ProgressDialog pd = null;

    public static QuizListFragment newInstance() {
        QuizListFragment fragment = new QuizListFragment();
        return fragment;
    }


    public QuizListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainFragmentActivity.setHeaderLabel(getArguments().getString("MenuName"));
        mainFragmentActivity.setFirstTimeAtQuiz(true);
        view =  inflater.inflate(R.layout.fragment_quiz_list, container, false);


        EventKey = ApplicationClass.getInstance().getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), EventKey);
        // The fragment instance and this field survive when the view is recreated from the back
        // stack, so the list is cleared; each task builds its own list and hands it over when done.
        quizlist.clear();
        // getContext() is available here because the fragment is attached by the time onCreateView
        // runs.
        pd = new ProgressDialog(getContext(), ProgressDialog.THEME_HOLO_LIGHT);
        // Started only after EventKey and thm are assigned, since doInBackground reads EventKey.
        new getDataTask().execute();

        return view;
    }

    /**
     * The task fills its own list off the main thread. That list becomes quizlist only in
     * onPostExecute, after that work has finished.
     */
    class getDataTask extends AsyncTask<Void, Void, Void> {
        final ArrayList<QuizListModel> items = new ArrayList<QuizListModel>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // If the dialog cannot be shown, the error is logged and loading continues without
                // it.
                pd.setMessage("Please wait...");
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try{
                //read from the json file
                StringBuilder questionlist = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, "Quizes");
                if (questionlist != null) {
                    QuizModel qz = new GsonBuilder().create().fromJson(questionlist.toString(), QuizModel.class);
                    if(qz!=null){
                        // Read once for the server URL; the attempt checks below fetch the same
                        // key again.
                        String memberKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                        ArrayList<QuizModel.SurveysList> surverlist = qz.getSurverlist();
                        // Both the mappings and the surveys must be non-empty, otherwise no item
                        // is added.
                        if(qz.getMappinglist() != null && qz.getMappinglist().size()>0 && surverlist!=null && surverlist.size()>0) {
                            for (QuizModel.MappingList mapping :qz.getMappinglist()){
                                // Only mappings whose element key equals their parent key produce
                                // rows. For such a mapping, every survey whose key matches
                                // case-insensitively adds one row, so two surveys with the same
                                // key give two rows.
                                if(mapping.getSMA_MappingElementKEY().equals(mapping.getSMA_ParentKEY())) {
                                    for (QuizModel.SurveysList surver:surverlist) {
                                        if(mapping.getSMA_ClientSurveyKEY().equalsIgnoreCase(surver.getCSU_ClientSurveyKEY())){
                                            // A registered member with a locally saved attempt is
                                            // marked attempted with the saved date, with no
                                            // network call. Otherwise the server is asked when
                                            // online; offline, the quiz shows as not attempted
                                            // with no date.
                                            if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
                                                    && writeRegistrationData.isQuizAttemptForEvent(getActivity(), EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey), surver.getCSU_ClientSurveyKEY())){
                                                items.add(new QuizListModel(mapping.getSMA_SurveyMappingKEY(), surver.getCSU_ClientSurveyKEY(), surver, true,  writeRegistrationData.getQuizAttemptDate(getActivity(), EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey), surver.getCSU_ClientSurveyKEY())));
                                            }else{
                                                if(NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    // The URL is the QuizResult base, then the event
                                                    // key, then the UserProfileKey and SurveyMappingKey
                                                    // parameters; for example, mapping key M1 ends the
                                                    // URL with "&SurveyMappingKey=M1".
                                                    String url = ApplicationClass.QuizResult + ApplicationClass.getInstance().getCurrentEventKey() + "&UserProfileKey=" + memberKey + "&SurveyMappingKey=" + mapping.getSMA_SurveyMappingKEY();
                                                    // Java evaluates arguments left to right, so
                                                    // checkIsAttempted runs first. A successful lookup
                                                    // has already saved the attempt date that
                                                    // getQuizAttemptDate then reads back.
                                                    items.add(new QuizListModel(mapping.getSMA_SurveyMappingKEY(), surver.getCSU_ClientSurveyKEY(), surver, checkIsAttempted(url, mapping, surver), writeRegistrationData.getQuizAttemptDate(getActivity(), EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey), surver.getCSU_ClientSurveyKEY())));
                                                }else{
                                                    items.add(new QuizListModel(mapping.getSMA_SurveyMappingKEY(), surver.getCSU_ClientSurveyKEY(), surver, false, null));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception ends the whole scan. Entries added before it stay in the task's
                // list and are still shown.
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Makes a blocking GET, so it must run on the task's background thread. It returns true
         * only when the body parses to a result whose success flag is set. On success it also
         * saves the attempt date and rewrites quizdata.json with this survey's answers.
         */
        boolean checkIsAttempted(String stringUrl, QuizModel.MappingList mapping, QuizModel.SurveysList survey) {
            String result = "";
            HttpURLConnection conn = null;
            try {
                URL url = new URL(stringUrl);

                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-length", "0");
                conn.setUseCaches(false);
                conn.setAllowUserInteraction(false);
                // Both timeouts are in milliseconds, so 500000 allows 500 seconds each for
                // connecting and for reading.
                conn.setConnectTimeout(500000);
                conn.setReadTimeout(500000);
                conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                conn.connect();

                int responseCode = conn.getResponseCode();
                StringBuilder sb = new StringBuilder();
                String line;
                // Any other status leaves the body empty, which makes the method return false.
                // Lines are joined without separators.
                if (responseCode == HttpURLConnection.HTTP_OK
                        || responseCode == HttpURLConnection.HTTP_CREATED) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                }
                result = sb.toString();

            } catch (Exception ex) {
                // Any connection or read failure is treated like an empty response.
                result = "";
            } finally {
                if (conn != null) {
                    // Runs in finally, so the connection is released on both success and failure.
                    conn.disconnect();
                }
            }
            if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(result)) {
                // This parse sits outside any try; a body that is not valid JSON throws from here
                // up to doInBackground, whose catch ends the scan.
                QuizResultsModel model = new GsonBuilder().create().fromJson(result, QuizResultsModel.class);
                if (model != null && model.getResult() != null && model.getResult().isSuccess()) {
                    String suryKey = survey.getCSU_ClientSurveyKEY();
                    String memberKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                    // Saved before the file write, so the attempt stays recorded even if writing
                    // quizdata.json fails.
                    writeRegistrationData.saveQuizAttemptForEvent(getActivity(), EventKey, memberKey, suryKey, model.getQuizDate());
                    try {
                        // The file sits in a folder named by the event key under the app's files
                        // directory. createNewFile throws if that folder is missing, and the catch
                        // below absorbs it.
                        File mainFile = new File(getActivity().getFilesDir().getAbsolutePath() + "/" + EventKey + "/quizdata.json");
                        if (!mainFile.exists()) {
                            mainFile.createNewFile();
                        }
                        JSONObject mainObj = new JSONObject();
                        JSONArray arry = new JSONArray();
                        // Existing content is loaded first, so other surveys' entries are kept and
                        // only this survey's key is replaced.
                        StringBuilder lcheckdata = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, "quizdata");
                        if (lcheckdata != null && lcheckdata.toString().length() > 0) {
                            mainObj = new JSONObject(lcheckdata.toString());
                        }
                        // Tracks question keys already written, so each appears once and its first
                        // answer wins; for example, results Q1/A, Q1/B, Q2/C store Q1→A and Q2→C.
                        ArrayList<String> objs = new ArrayList<String>();
                        for(QuizResultsModel.QuizResultsClass res : model.getQuizResultList()){
                            if(!objs.contains(res.getSurveyElementKey())) {
                                JSONObject obj = new JSONObject();
                                obj.put("QuestionKey", res.getSurveyElementKey());
                                obj.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                                obj.put("AnswerKey", res.getAnswerKey());
                                // Putting at index length() appends the object to the end of the
                                // array.
                                arry.put(arry.length(), obj);
                                objs.add(res.getSurveyElementKey());
                            }
                        }
                        mainObj.put(suryKey, arry);
                        // Opened with append false, so the file afterwards holds exactly mainObj.
                        FileOutputStream fOut = new FileOutputStream(mainFile, false);
                        fOut.write(mainObj.toString().getBytes());
                        Log.i("Saved Data===",mainObj.toString());
                        fOut.flush();
                        fOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns true even when the cache write failed, since that failure is caught
                    // above.
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground returns, including when the scan
            // stopped on an exception.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_quiz_list);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // A new layout manager and adapter are set each time a task finishes.
            quizlist = items;
            QuizListAdapter quizadapter = new QuizListAdapter(getActivity(), quizlist, onQuizItemClickedHandler);
            recyclerView.setAdapter(quizadapter);
        }
    }

    QuizListAdapter.OnQuizItemClickedHandler onQuizItemClickedHandler = new QuizListAdapter.OnQuizItemClickedHandler() {
        @Override
        public void onItemClicked(QuizListModel item, int pos) {
            // Passes the attempted flag stored on the tapped item.
            goToQuizFragment(item, item.isAttempted());
        }
    };

    /**
     * Passes the quiz to QuizFragment as JSON together with its mapping key, survey key and
     * attempted flag, then pushes that fragment through the host activity.
     */
    public void goToQuizFragment(QuizListModel qmodel, boolean isAttempted){
        Fragment fquiz = QuizFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("SMA_SurveyMappingKEY", qmodel.getSMA_SurveyMappingKEY());
        bundle.putString("CSU_ClientSurveyKEY", qmodel.getSMA_ClientSurveyKEY());
        bundle.putString("QuizData", new GsonBuilder().create().toJson(qmodel.getQuizItem()));
        bundle.putBoolean("isAttempted", isAttempted);
        // Only health-check quizzes with a non-empty completion date get "completed_date". The
        // date is converted from month/day/year to weekday, full month name and two-digit day, in
        // the default locale. A date that does not parse leaves the key out, and the quiz still
        // opens.
        if (qmodel.getQuizItem().isHealthCheck()) {
            if(qmodel.getCompletedDate() != null && qmodel.getCompletedDate().length()>0){
                try {
                    String date = qmodel.getCompletedDate();
                    date = new SimpleDateFormat("EEEE, MMMM dd").format(new SimpleDateFormat("MM/dd/yyyy").parse(date));
                    bundle.putString("completed_date", date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        fquiz.setArguments(bundle);
        mainFragmentActivity.pushFragments(fquiz, true ,true, false);
    }

    /**
     * Shows a one-button alert that inserts msg into a fixed sentence; for example, msg "Quiz"
     * reads "You have already attempted the Quiz for this event."
     */
    @Override
    public void showMessage(String msg){

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // If the window background cannot be set, the dialog keeps its default background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception err) {
            err.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("OK");
        ok.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        // Uses thm, which onCreateView sets, so this must not be called before the view is
        // created.
        ok.setTextColor(thm.getHeaderBackColor());
        // Hiding cancel leaves OK as the only button, and it just dismisses the dialog.
        cancel.setVisibility(View.GONE);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.message);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("Alert");
        tvMsg.setText("You have already attempted the "+msg+" for this event.");
        // if button is clicked, close the custom dialog
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the progress dialog so it does not outlive the view it covers.
        if(pd != null && pd.isShowing())
            pd.dismiss();
    }

}
