/*
 * Binds quiz questions to rows. Each row shows a numbered label, an optional score line and radio
 * buttons for the options, sorted in place. Options can be clicked only while neither the question
 * nor the whole quiz is attempted, except in health-check mode, where they stay clickable. For an
 * attempted quiz, selections are restored from saved answers for the current user. Once a
 * question's answer flag is set outside health check, the radio group is hidden and a read-only
 * list marks the answers right or wrong. Picking a radio button rewrites the model's selection and
 * asks the listener to show the answer button.
 */
package com.pelnemex.eventapp.quiz;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.QuizModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizAdapter extends RecyclerView.Adapter<QuizViewHolder> {
    Context context;
    /**
     * The caller's list, not a copy; binding and clicks change its selection flags, its option
     * order and its answer flag.
     */
    ArrayList<QuizModel.SurveysList.SurveyElementsList> ElementsList;
    Theme theme = null;
    boolean ShowPointsOnQuestion = false;
    boolean isAttempted = false;
    boolean isHealthCheck = false;
    /**
     * Only its existence is checked in isQuestionAnswered; the answers themselves are read through
     * NetworkCheck.
     */
    File file = null;
    onQuizItemsActionListeners listeners;
    public QuizAdapter(Context context, ArrayList<QuizModel.SurveysList.SurveyElementsList> lists, onQuizItemsActionListeners listeners, boolean showPointsOnQuestion, boolean isAttempted,boolean isHealthCheck) {
        this.context = context;
        this.ElementsList = lists;
        this.listeners= listeners;
        this.ShowPointsOnQuestion = showPointsOnQuestion;
        this.isAttempted = isAttempted;
        this.isHealthCheck = isHealthCheck;
        this.theme = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
        // Built once, with the event key current at construction time.
        this.file =  new File(context.getFilesDir().getAbsolutePath() + "/" + ApplicationClass.getInstance().getCurrentEventKey() + "/quizdata.json");
    }

    @Override
    public QuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quiz_item, parent, false);
        return new QuizViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final QuizViewHolder holder, final int position) {
        // The colour is the same fixed shade whenever a theme exists; no theme values are used.
        if (this.theme != null){
            holder.txt_question.setTextColor(context.getResources().getColor(R.color.BLACK_SHED));
            holder.txt_marks.setTextColor(context.getResources().getColor(R.color.BLACK_SHED));
        }

        // An empty label leaves whatever text a recycled holder showed before. For example, sort
        // order 3 with label " Capital? " shows "3. Capital?".
        if (!TextUtils.isEmpty(this.ElementsList.get(position).getSEL_Label())) {
            holder.txt_question.setText(this.ElementsList.get(position).getSEL_SortOrder() + ". ");
            holder.txt_question.append(this.ElementsList.get(position).getSEL_Label().trim());
        }
        //SetView for question
        if(ShowPointsOnQuestion){
            holder.txt_marks.setVisibility(View.VISIBLE);
            holder.txt_marks.setText("Score: " + this.ElementsList.get(position).getPoints());
        }else{
            holder.txt_marks.setVisibility(View.GONE);
        }


        // One params object is shared by every button. Its margins are set again inside the loop
        // before each use, so every button ends up with 7, 10, 8, 10.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(15, 5, 5, 5);
        // Holders are recycled, so both containers must be emptied; otherwise options from earlier
        // bindings would pile up.
        holder.re_ansoptions.removeAllViews();
        holder.layout_list.removeAllViews();
        // Sorts the model's own option list through its natural ordering, so the new order
        // persists in the shared data.
        Collections.sort(this.ElementsList.get(position).getLists());
        for (final QuizModel.SurveysList.SurveyElementsList.ElementsList option : this.ElementsList.get(position).getLists()) {
            RadioButton ansoption =new RadioButton(context);
            // Clickable when neither the question nor the quiz is attempted; once either is
            // attempted, only health-check mode keeps it clickable.
            if (!this.ElementsList.get(position).isAttempted() && !isAttempted)
                ansoption.setClickable(true);
            else{
                if (isHealthCheck){
                    ansoption.setClickable(true);
                }else{
                    ansoption.setClickable(false);
                }
            }

            if (!TextUtils.isEmpty(option.getSEI_Label())) {
                ansoption.setText(option.getSEI_Label().trim());
            }
            ansoption.setTextColor(Color.BLACK);
            // Extra left padding is 30 from API 17 and 50 below it.
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                ansoption.setPadding(holder.re_ansoptions.getPaddingLeft() + 30, 5, 5, 5);
            }else{
                ansoption.setPadding(holder.re_ansoptions.getPaddingLeft() + 50, 5, 5, 5);
            }
            ansoption.setBackgroundResource(R.drawable.survey_answer_box);
            params.setMargins(7, 10, 8, 10);
            ansoption.setLayoutParams(params);
            // The tag carries the model option back to the change listener, which marks it
            // selected.
            ansoption.setTag(option);

            // For an attempted quiz, the saved answers replace any in-memory selection on every
            // bind.
            if (isAttempted){
                boolean isAnswerd =  isQuestionAnswered(this.ElementsList.get(position).getSEL_ClientSurveyKEY(),this.ElementsList.get(position).getSEL_SurveyElementKEY(),option.getSEI_SurveyElementItemKEY());
                option.setSelected(isAnswerd);
            }
            if (option.isSelected()) {
                ansoption.setChecked(true);
            } else
                ansoption.setChecked(false);

            // Answer-review mode: each option becomes a read-only row, and the radio group is
            // hidden. The message text only changes when an option is selected and either correct
            // or wrong under the attemptedIfWrongAns flag.
            if(this.ElementsList.get(position).isCurrectAnsButtonClicked() && !isHealthCheck){
                holder.layout_list.setVisibility(View.VISIBLE);
                holder.txt_successmsg.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.layout_option_list_item, null);
                TextView txt_answer =(TextView)view.findViewById(R.id.txt_answer);
                if (!TextUtils.isEmpty(option.getSEI_Label())) {
                    txt_answer.setText(option.getSEI_Label().trim());
                }
                ImageView img_stateindicator = (ImageView)view.findViewById(R.id.img_stateindicator);
                img_stateindicator.setVisibility(View.INVISIBLE);
                txt_answer.setTextColor(Color.BLACK);
                holder.layout_list.addView(view);
                holder.re_ansoptions.setVisibility(View.GONE);
                if(this.ElementsList.get(position).isAttemptedIfWrongAns() && option.isCorrectAnswer()){
                    txt_answer.setTextColor(Color.parseColor("#009688"));
                    img_stateindicator.setVisibility(View.VISIBLE);
                    img_stateindicator.setImageResource(R.drawable.quiz_right_green);
                    if(option.isSelected()){
                        holder.txt_successmsg.setText(" Congratulations!! \n Your answer is correct. ");
                        this.ElementsList.get(position).setCurrectAnsButtonClicked(true);
                    }
                }else if(this.ElementsList.get(position).isAttemptedIfWrongAns() && option.isSelected()){
                    holder.txt_successmsg.setText(" Oops!! \n Your answer is wrong. ");
                    txt_answer.setTextColor(Color.parseColor("#FF3939"));
                    img_stateindicator.setVisibility(View.VISIBLE);
                    img_stateindicator.setImageResource(R.drawable.quiz_wrong_red);
                    this.ElementsList.get(position).setCurrectAnsButtonClicked(true);
                }
            } else {
                holder.layout_list.setVisibility(View.GONE);
                holder.txt_successmsg.setVisibility(View.GONE);

                holder.re_ansoptions.setVisibility(View.VISIBLE);
                // Adding the buttons to the RadioGroup makes the group allow only one checked
                // option.
                holder.re_ansoptions.addView(ansoption);

            }

        }
        // Replaced on each bind, so it always refers to this binding's position.
        holder.re_ansoptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // All options are cleared first, so at most one stays selected after the change.
                for (QuizModel.SurveysList.SurveyElementsList.ElementsList option : ElementsList.get(position).getLists()) {
                    option.setSelected(false);
                }
                try {
                    // If checkedId matches no button, for example -1 after the group is cleared,
                    // the lookup yields null. The exception is caught and every option stays
                    // deselected.
                    RadioButton radio = holder.re_ansoptions.findViewById(checkedId);
                    QuizModel.SurveysList.SurveyElementsList.ElementsList eleItem = (QuizModel.SurveysList.SurveyElementsList.ElementsList) radio.getTag();
                    eleItem.setSelected(true);
                    listeners.setVisibilityOfCurrectAnsButton(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.ElementsList.size();
    }

    /**
     * Returns true on the first saved record whose user profile key, question key and answer key
     * all match, ignoring case. The record must sit in the array stored under clientSurveyKey. For
     * example, {"CS":[{"UserProfileKey":"U","QuestionKey":"Q","AnswerKey":"A"}]} with
     * ("CS","q","a") for user "u" gives true. A missing file, a missing array key or bad JSON
     * gives false.
     */
    public boolean isQuestionAnswered( String clientSurveyKey,String questionKey, String answerKey) {
        boolean isAnswered = false;

        if(file!=null && file.exists()){
            try {
                // The profile key is looked up with the application's current client key, not a
                // per-event one.
                String userProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
                StringBuilder jsonData = NetworkCheck.getStringFromJsonFile(context, ApplicationClass.getInstance().getCurrentEventKey(), "quizdata");
                if(jsonData!=null && jsonData.toString().length() > 0 && clientSurveyKey!=null){

                    JSONObject JS_Main = new JSONObject(jsonData.toString());
                    JSONArray RightValues = JS_Main.getJSONArray(clientSurveyKey);
                    for(int i=0 ; i < RightValues.length() ; i++){
                        if(RightValues.getJSONObject(i).getString("UserProfileKey").equalsIgnoreCase(userProfileKey)) {
                            if(RightValues.getJSONObject(i).getString("QuestionKey").equalsIgnoreCase(questionKey)){
                                if(RightValues.getJSONObject(i).getString("AnswerKey").equalsIgnoreCase(answerKey)){
                                    isAnswered = true;
                                    return  isAnswered;
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }


        }
        return isAnswered;
    }

}
