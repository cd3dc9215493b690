/*
 * Fetches an event's surveys from the URL in the fragment arguments, lists them by name, and
 * routes a tapped survey to the next screen. onCreateView inflates the view once, checks the
 * network and starts PollQuestionAsyncTask. Its background step parses the JSON into PollList,
 * with one Polls row per survey, and into listmap, which maps each survey key to its sorted
 * question list. onPostExecute then binds PollList to PollingAdapter. On a tap, the survey's
 * questions are looked up in listmap and sent to the activity's question loader, to
 * PollAnswerActivity for a single question, or to PollingActivity for several.
 */
package com.pelnemex.eventapp.polls;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollType extends BaseFragment {
    /**
     * Kept across onCreateView calls. A non-null value means the data has already been requested,
     * so the view is returned as is.
     */
    View pollTypeView;
    String EventKey=null;
    ProgressDialog pd=null;
    /**
     * Rebuilt for each survey during parsing. After the task it refers to the last survey's list,
     * which is also stored in listmap.
     */
    ArrayList<PollQuestion> pollquestion=null;
    /**
     * Null until the background parse reaches the Surveys array. onPostExecute treats null or
     * empty as no content.
     */
    ArrayList<Polls> PollList=null;
    /**
     * Maps a survey key to that survey's sorted questions. Filled only by the background task and
     * read by the list's click handler. A later survey with the same key replaces an earlier one.
     */
    Map<String, ArrayList<PollQuestion>> listmap = new HashMap<String,ArrayList<PollQuestion>>();

    ApplicationResource AppResource=null;
    Theme thm=null;
    String headerLabel="";
    boolean FromMenu=false;
@Override
public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The instance is not retained across configuration changes, so a new activity gets a newly
    // inflated view. onCreateView reuses the inflated view only within the same activity, such as
    // on return from the back stack, instead of fetching the surveys again.
    setRetainInstance(false);
}
@Override
public void onDestroyView() {
    // onCreateView hands back this same view object, so it must be detached from its old container
    // here. Adding a view that still has a parent throws IllegalStateException.
    super.onDestroyView();
    if (pollTypeView.getParent() != null) {
        ((ViewGroup) pollTypeView.getParent()).removeView(pollTypeView);
    }
}
@Override
public void onDetach() {
    super.onDetach();
}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainFragmentActivity.setPollQueArrayPos(0);

        if(pollTypeView==null)
        {
            pollTypeView =inflater.inflate(R.layout.survey_type_list, null);
            AppResource=ApplicationResource.getInstance(getActivity());
            ApplicationClass mApplictionClass = ((ApplicationClass) getActivity().getApplication());
            EventKey = mApplictionClass.getCurrentEventKey();
            // Created before the task starts because onPreExecute and onPostExecute both use pd.
            pd = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
            // Requires a Name argument. headerLabel is kept in the field and is applied as the
            // header on every call further down.
            headerLabel = getArguments().getString("Name");
            thm=Theme.getInstance(getActivity(),EventKey);
            LinearLayout lnInnerBackground = (LinearLayout)pollTypeView.findViewById(R.id.inner_content);
            lnInnerBackground.setBackgroundColor(thm.getPageBackColor());

            boolean  cheanetworkentry=NetworkCheck.checkNetworkConnection(getActivity());
            boolean	 cheanetworkentryWithWifi=NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
            // Both checks must pass for the fetch to start; otherwise only a message is shown.
            // Because pollTypeView is now non-null, later calls on this instance return the empty
            // view without fetching.
            if(!cheanetworkentry){
                showMessage(AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
            }
            else if(!cheanetworkentryWithWifi)
            {
                showMessage(AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
            }
            else{
                // The survey URL comes from the arguments. EventKey is passed to the task, but the
                // request is built from the URL alone.
                String URL = getArguments().getString("URL");
                new PollQuestionAsyncTask(getActivity(), EventKey, URL).execute();
            }
        }

        mainFragmentActivity.setHeaderLabel(headerLabel);

        return pollTypeView;
    }
    /**
     * Binds each Polls row to activity_poll_questions using the view holder pattern: a row is
     * inflated and its TextViews are looked up once, then reused through the tag.
     */
    class PollingAdapter extends ArrayAdapter<Polls>
    {
        Context context=null;
        ArrayList<Polls> objects=null;

        public PollingAdapter(Context context,
                              ArrayList<Polls> objects) {
            super(context, R.layout.activity_poll_questions, objects);
            this.context=context;
            this.objects=objects;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View rowView = convertView;
            PollHolder holder=null ;
            if(rowView==null)
            {
                rowView=getActivity().getLayoutInflater().inflate(R.layout.activity_poll_questions, null);
                holder=new PollHolder();
                holder.question=(TextView) rowView.findViewById(R.id.question);
                // The colour is applied only when a row is first inflated; recycled rows keep it.
                holder.question.setTextColor(thm.getItemHeaderForeColor());
                holder.pollKey=(TextView) rowView.findViewById(R.id.pollKey);
                rowView.setTag(holder);
            }
            else
            {
                holder =(PollHolder) rowView.getTag();
            }
            holder.question.setText(objects.get(position).getType());
            // The survey key is written into the row as well as the name.
            holder.pollKey.setText(objects.get(position).getCSU_ClientSurveyKEY());

            return rowView;
        }
        class PollHolder
        {
            TextView question;
            TextView pollKey;
        }
    }
    /**
     * One entry per survey. type holds the survey's CSU_Name shown in the list,
     * CSU_ClientSurveyKEY links it to listmap, and showNextQue decides the routing on tap.
     */
    class Polls{


        String type = null;
        String CSU_ClientSurveyKEY=null;
        public boolean isShowNextQue() {
			return showNextQue;
		}
		public void setShowNextQue(boolean showNextQue) {
			this.showNextQue = showNextQue;
		}
		boolean showNextQue=false;
        public String getCSU_ClientSurveyKEY() {
            return CSU_ClientSurveyKEY;
        }
        public void setCSU_ClientSurveyKEY(String CSU_ClientSurveyKEY) {
            this.CSU_ClientSurveyKEY = CSU_ClientSurveyKEY;
        }
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
        public Polls(String type, String CSU_ClientSurveyKEY, boolean showNextQue)
        {
            this.type=type;
            this.CSU_ClientSurveyKEY = CSU_ClientSurveyKEY;
            this.showNextQue = showNextQue;
        }
    }
    /**
     * Runs the GET off the main thread and writes its results straight into the enclosing
     * fragment's PollList and listmap fields. onPostExecute then reads them on the main thread.
     */
    class PollQuestionAsyncTask extends AsyncTask<Void, Void, Void>{
        Context context=null;
        String Eventkey=null;
        String Url=null;
        public PollQuestionAsyncTask(Context context,String Eventkey,String URL)
        {
            this.context=context;
            this.Eventkey=Eventkey;
            this.Url=URL;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try
            {
                URL url = new URL(Url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setRequestProperty("Content-length", "0");
                con.setUseCaches(false);
                con.setAllowUserInteraction(false);
                // Sends the app-wide Basic auth header. Connecting and reading each give up after
                // 5000 ms.
                con.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                con.connect();
                int status = con.getResponseCode();
                StringBuilder sb = new StringBuilder();
                String line=null;
                // Only 200 and 201 bodies are read; any other status leaves sb empty. Lines are
                // joined without separators, which JSON parsing does not need.
                if(status==HttpURLConnection.HTTP_OK || status==HttpURLConnection.HTTP_CREATED){
                    BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    try {
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    } finally {
                        reader.close();
                    }
                }
                con.disconnect();
                Log.i("Question list===", sb.toString());
                if(NetworkCheck.nullCheck(sb.toString()))
                {
                    // Expects a top-level object with Mappings and Surveys arrays. A missing key
                    // throws JSONException and ends parsing through the catch below.
                    JSONObject object=new JSONObject(sb.toString());
                    JSONArray jmapping=object.getJSONArray("Mappings");
                    ArrayList<PollQuestion> mappingList = new ArrayList<PollQuestion>();
                    String SMA_SurveyMappingKEY = null;
                    String SMA_ClientSurveyKEY = null;

                    // Each iteration overwrites SMA_SurveyMappingKEY, so every question built
                    // later gets the last mapping's key. For example, mappings A then B give B to
                    // all questions; with no mappings it stays null. The full mappingList is
                    // shared by every question.
                    for (int c = 0; c < jmapping.length(); c++)
                    {
                        SMA_SurveyMappingKEY=jmapping.getJSONObject(c).getString("SMA_SurveyMappingKEY");
                        SMA_ClientSurveyKEY=jmapping.getJSONObject(c).getString("SMA_ClientSurveyKEY");
                        mappingList.add(new PollQuestion(SMA_SurveyMappingKEY, SMA_ClientSurveyKEY));
                    }
                    JSONArray jsurveys=object.getJSONArray("Surveys");
                    // Assigned before the survey loop, so if a later survey fails to parse, the
                    // surveys already added stay in PollList and are still shown.
                    PollList=new ArrayList<Polls>();
                    for(int i=0;i<jsurveys.length();i++)
                    {
                        JSONObject Objectsuervey = jsurveys.getJSONObject(i);
                        pollquestion=new ArrayList<PollQuestion>();
                        String title=Objectsuervey.getString("CSU_Title");
                        String questionKey =Objectsuervey.getString("CSU_ClientSurveyKEY");
                        String CSU_SubmitText = Objectsuervey.getString("CSU_SubmitText");
                        String CSU_ViewResultText = Objectsuervey.getString("CSU_ViewResultText");
                        String StartDateTimeUTC = Objectsuervey.getString("StartDateTimeUTC");
                        String EndDateTimeUTC = Objectsuervey.getString("EndDateTimeUTC");
                        String SurveyClosedMessage = "";
                        // Optional text fields fall back to an empty string when absent or JSON
                        // null, and are trimmed otherwise.
                        if(!(Objectsuervey.isNull("SurveyClosedMessage")) && Objectsuervey.getString("SurveyClosedMessage")!= null)
                            SurveyClosedMessage = Objectsuervey.getString("SurveyClosedMessage").trim();
                        String PreSurveyMessage = "";
                        if(!(Objectsuervey.isNull("PreSurveyMessage")) && Objectsuervey.getString("PreSurveyMessage")!= null)
                            PreSurveyMessage = Objectsuervey.getString("PreSurveyMessage").trim();
                        // Holds ShowResults and defaults to true when the key is missing or null.
                        // ShowNextQuestion below defaults to false in the same way.
                        boolean IsActive = true;
                        if(!(Objectsuervey.isNull("ShowResults")))
                            IsActive = Objectsuervey.getBoolean("ShowResults");
                        boolean ShowNextQuestion = false;
                        if(!(Objectsuervey.isNull("ShowNextQuestion")))
                            ShowNextQuestion = Objectsuervey.getBoolean("ShowNextQuestion");
                        	// The list row shows CSU_Name, while the questions carry CSU_Title.
                        	PollList.add(new Polls(Objectsuervey.getString("CSU_Name"),Objectsuervey.getString("CSU_ClientSurveyKEY"), ShowNextQuestion));


                        JSONArray jSurveyElements=Objectsuervey.getJSONArray("SurveyElements");
                        for(int j=0;j<jSurveyElements.length();j++)
                        {
                            JSONObject questionObject = jSurveyElements.getJSONObject(j);
                            JSONArray jElementItems=questionObject.getJSONArray("ElementItems");
                            ArrayList<PollQuestion> pollquestionan=new ArrayList<PollQuestion>();
                            // Builds the answer options of one question. SEI_SortOrder arrives as
                            // a string and is parsed, so a non-numeric value throws and stops all
                            // remaining parsing.
                            for(int k=0;k<jElementItems.length();k++){
                                JSONObject answerobject = jElementItems.getJSONObject(k);
                                String SEI_Label = answerobject.getString("SEI_Label");
                                int SEI_SortOrder = Integer.parseInt(answerobject.getString("SEI_SortOrder"));
                                String SEI_SurveyElementItemKEY = answerobject.getString("SEI_SurveyElementItemKEY");
                                String SEI_SurveyElementKEY = answerobject.getString("SEI_SurveyElementKEY");
                                pollquestionan.add(new PollQuestion( SEI_Label, SEI_SortOrder, SEI_SurveyElementItemKEY, SEI_SurveyElementKEY));
                            }
                            String questionLabel = questionObject.getString("SEL_Label");
                            String questionKeys = questionObject.getString("SEL_SurveyElementKEY");
                            String LSE_SurveyElementTypeName =questionObject.getString("LSE_SurveyElementTypeName");
                            int SEL_SortOrder = Integer.parseInt(questionObject.getString("SEL_SortOrder"));
                            // Each question carries its survey's settings along with its options,
                            // so later screens need only the question list.
                            PollQuestion mPollQuestion = new PollQuestion(questionLabel, questionKeys
                                    , LSE_SurveyElementTypeName, pollquestionan, SMA_SurveyMappingKEY
                                    , title, mappingList, questionKey, SEL_SortOrder, CSU_SubmitText
                                    , CSU_ViewResultText, StartDateTimeUTC, EndDateTimeUTC
                                    , IsActive, SurveyClosedMessage, PreSurveyMessage, ShowNextQuestion);
                           pollquestion.add(mPollQuestion);
                        }

                        // Ordered by PollQuestion's own compareTo before being stored under the
                        // survey key.
                        Collections.sort(pollquestion);
                        listmap.put(questionKey, pollquestion);
                    }
                }

            }

            catch(Exception ex){}
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // pd was shown in onPreExecute; the check skips dismissing a dialog that is no longer
            // showing.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            try
            {

                if(PollList !=null && PollList.size()!=0){
                    ListView polllistview=(ListView)pollTypeView.findViewById(R.id.SurveyTypeList);
                    polllistview.setAdapter(new PollingAdapter(context, PollList));

                    // arg2 is the tapped row's position. It indexes PollList directly because the
                    // adapter shows PollList in order.
                    polllistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                        @Override
                        public void onItemClick(AdapterView<?> arg0,
                                                View arg1, int arg2, long arg3) {
                        	mainFragmentActivity.setDisplayNextQueForPoll(PollList.get(arg2).isShowNextQue());
                            String key=PollList.get(arg2).getCSU_ClientSurveyKEY();
                            // Finds the survey's questions by comparing keys while ignoring case,
                            // and stops at the first match. A tap with no matching entry does
                            // nothing.
                            for (Map.Entry<String, ArrayList<PollQuestion>> entry : listmap.entrySet()) {
                                String key2 = entry.getKey();

                                if(key2.equalsIgnoreCase(key))
                                {
                                    ArrayList<PollQuestion> value = entry.getValue();
                                    // Surveys with ShowNextQuestion set skip the per-question
                                    // screens and hand the whole sorted list to the activity.
                                    if(PollList.get(arg2).isShowNextQue()){
                                        String ActivityKey = getArguments().getString("ActivityKey");
                                        boolean FromMenu = getArguments().getBoolean("FromMenu");
                                        mainFragmentActivity.setDisplayNextQueForPoll(PollList.get(arg2).isShowNextQue());
                                        mainFragmentActivity.loadPollQuesttion_Answere(value, ActivityKey, headerLabel, FromMenu);
                                    }
                                    else if(value.size()==1 && value !=null)
                                    {
                                        String AnswerType =value.get(0).getLSE_SurveyElementTypeName();
                                        String QuestionKey = value.get(0).getQuestionKey();

                                        boolean isAlreadyVoted = false;
                                        // The previous-vote check runs only when the question's
                                        // ShowResults value is false; otherwise the answer screen
                                        // always opens.
                                        if(!value.get(0).isShowResults())
                                        {
                                            // Posted votes are read from PostedPoll.json in the
                                            // event's folder under the app files directory. A
                                            // match needs the ActivityKey argument and the
                                            // question key to equal the same PollElements entry.
                                            String dir = getActivity().getFilesDir().toString() + "/"
                                                    + EventKey;

                                            String mFileName = "PostedPoll";
                                            File file = new File(dir, mFileName + ".json");

                                            if (file.exists()) {
                                                StringBuilder builder = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, mFileName);
                                                try {
                                                    JSONObject existingQuestions = new JSONObject(builder.toString());
                                                    JSONArray jsurveys = existingQuestions.optJSONArray("PollElements");
                                                    for (int i=0; i< jsurveys.length(); i++)
                                                    {
                                                        JSONObject Objectsuervey = jsurveys.getJSONObject(i);
                                                        String SMA_MappingElementKEY = Objectsuervey.getString("SMA_MappingElementKEY");
                                                        String createdQuesKey = Objectsuervey.getString("SEL_SurveyElementKEY");

                                                        if(SMA_MappingElementKEY.equals(getArguments().getString("ActivityKey"))
                                                                && createdQuesKey.equals(QuestionKey)){
                                                            isAlreadyVoted = true;
                                                            break;
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        if(isAlreadyVoted)
                                            showDialogForPoll("You already voted for this " + headerLabel + ", " + headerLabel + " result will be available later.  Please wait for announcement.", thm);
                                        else {
                                            // The answer screen receives the chosen question's key
                                            // and answer type, plus the whole list wrapped in one
                                            // PollQuestion so it can be passed as a single
                                            // Serializable argument.
                                            Fragment fm = new PollAnswerActivity();
                                            Bundle arg = new Bundle();
                                            arg.putString("AnswerType", AnswerType);
                                            arg.putString("QuestionKey", QuestionKey);
                                            arg.putString("ActivityKey", getArguments().getString("ActivityKey"));

                                            arg.putSerializable("ListOfQuestionAnswer", new PollQuestion(value));
                                            arg.putBoolean("FromMenu", getArguments().getBoolean("FromMenu"));
                                            arg.putString("Name", headerLabel);
                                            fm.setArguments(arg);
                                            mainFragmentActivity.pushFragments(fm, true, true, false);
                                        }
                                    }
                                    else if(value.size()>1 && value !=null)
                                    {
                                        Fragment pollingActivity=new PollingActivity();
                                        Bundle arg=new Bundle();
                                        arg.putString("ActivityKey", getArguments().getString("ActivityKey"));
                                        arg.putSerializable("ListOfQuestionAnswer", new PollQuestion(value));
                                        arg.putString("Name", headerLabel);
                                        arg.putBoolean("FromMenu", getArguments().getBoolean("FromMenu"));
                                        pollingActivity.setArguments(arg);
                                        mainFragmentActivity.pushFragments(pollingActivity,true,true,false);
                                    }
                                    break;
                                }


                            }

                        }
                    });
                }
                else{
                    // Shown when no surveys were parsed, whether the fetch failed or returned
                    // none. It is a one-button dialog with the title hidden and the cancel button
                    // removed.
                    final Dialog DialogDetails=new Dialog(getActivity(),R.style.ThemeDialogCustom);
                    DialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try
                    {
                        DialogDetails.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DialogDetails.setContentView(R.layout.dialog_box);
                    DialogDetails.setCancelable(true);
                    Button btnOK=(Button)DialogDetails.findViewById(R.id.dialog_ok);
                    btnOK.setText("OK");
                    btnOK.requestFocus();
                    Button btnCanc=(Button)DialogDetails.findViewById(R.id.dialog_cancel);
                    btnOK.setTextColor(thm.getHeaderBackColor());
                    btnCanc.setVisibility(View.GONE);
                    TextView title=(TextView)DialogDetails.findViewById(R.id.title);
                    TextView message=(TextView)DialogDetails.findViewById(R.id.message);
                    title.setVisibility(View.GONE);
                    message.setText("This feature is not currently setup or has no content. Please check later.");
                    btnOK.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            DialogDetails.dismiss();
                        }
                    });
                    DialogDetails.show();
                }
            }

            catch(Exception ex)
            {

            }

        }
        /**
         * Runs on the main thread before doInBackground, so the progress dialog stays visible for
         * the whole request.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Please wait....");
            pd.show();
        }

    }

}
