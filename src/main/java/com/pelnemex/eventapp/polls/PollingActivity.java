/*
 * Lists the questions of one survey, received as a serialized PollQuestion in the fragment
 * arguments. A tapped question opens PollAnswerActivity unless a stored record shows it was
 * already voted on. onCreateView reads the arguments, applies the theme and header, and binds
 * PollingAdapter with a click listener that runs the vote check and the navigation.
 */
package com.pelnemex.eventapp.polls;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollingActivity extends BaseFragment {
	String Eventkey=null;
	ArrayList<PollQuestion> PollQuestionlist=null;
	View pollingActivityView;
	String ActivityKey=null;
	Theme thm=null;
	String headerLabel;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		pollingActivityView=inflater.inflate(R.layout.activity_poll_all_questions, null);
		ApplicationClass mApplictionClass=((ApplicationClass)getActivity().getApplication());
		Eventkey=mApplictionClass.getCurrentEventKey();
		ActivityKey = getArguments().getString("ActivityKey");
		// ListOfQuestionAnswer must hold a PollQuestion wrapping a non-empty list, since the
		// header defaults to the first question's CSU_Title below.
		PollQuestionlist=((PollQuestion)getArguments().getSerializable("ListOfQuestionAnswer")).getPollquestion();
		thm=Theme.getInstance(getActivity(),Eventkey);
		LinearLayout lnInnerBackground = (LinearLayout)pollingActivityView.findViewById(R.id.inner_content);
		lnInnerBackground.setBackgroundColor(thm.getPageBackColor());
		headerLabel = PollQuestionlist.get(0).getCSU_Title();
		try
		{
			// A non-empty MenuName argument replaces the survey title as the header.
			if (!TextUtils.isEmpty(getArguments().getString("MenuName"))) {
				headerLabel = getArguments().getString("MenuName");
				mainFragmentActivity.setHeaderLabel(headerLabel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mainFragmentActivity.setHeaderLabel(headerLabel);
		ListView listview = (ListView) pollingActivityView.findViewById(R.id.poll_question_list);
		listview.setAdapter(new PollingAdapter(getActivity(), PollQuestionlist));
		// arg2 indexes PollQuestionlist, which the adapter shows in the same order.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {


					String AnswerType = PollQuestionlist.get(arg2).getLSE_SurveyElementTypeName();

					String QuestionKey = PollQuestionlist.get(arg2).getQuestionKey();

					boolean isAlreadyVoted = false;
					// Uses the same previous-vote check as the survey list. It runs only when
					// ShowResults is false and matches the ActivityKey argument and the question
					// key against PollElements entries in the event's PostedPoll.json.
					if(!PollQuestionlist.get(arg2).isShowResults())
					{
						String dir = getActivity().getFilesDir().toString() + "/"
								+ Eventkey;

						String mFileName = "PostedPoll";
						File file = new File(dir, mFileName + ".json");

						if (file.exists()) {
							StringBuilder builder = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, mFileName);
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
						showDialogForPoll("You already voted for this " + getArguments().getString("Name") + ", " + getArguments().getString("Name") + " result will be available later.  Please wait for announcement.", thm);
					else {
						Fragment fm = new PollAnswerActivity();
						Bundle arg = new Bundle();
						arg.putString("AnswerType", AnswerType);
						arg.putString("ActivityKey", ActivityKey);
						arg.putString("QuestionKey", QuestionKey);
						arg.putString("Name", getArguments().getString("Name"));
						// The whole list is passed on, and QuestionKey selects which question to
						// answer.
						arg.putSerializable("ListOfQuestionAnswer", new PollQuestion(PollQuestionlist));
						arg.putBoolean("FromMenu", getArguments().getBoolean("FromMenu"));
						fm.setArguments(arg);
						mainFragmentActivity.pushFragments(fm, true, true, false);
					}

			}
		});
		return pollingActivityView;
	}
/**
 * Shows each question's text in a reused row. The theme's header colour is applied only when a row
 * is first inflated.
 */
class PollingAdapter extends ArrayAdapter<PollQuestion>
{
	Context context=null;
	ArrayList<PollQuestion> objects=null;

	public PollingAdapter(Context context,
						  ArrayList<PollQuestion> objects) {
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
			holder.question.setTextColor(thm.getItemHeaderForeColor());;
			rowView.setTag(holder);
		}
		else
		{
			holder =(PollHolder) rowView.getTag();
		}
		holder.question.setText(objects.get(position).getQuestion());
		return rowView;
	}
	class PollHolder
	{
		TextView question;
	}

}
}
