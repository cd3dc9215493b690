/*
 * Lists quizzes as rows. Each row shows the quiz name and, when attempted, either "Completed" or
 * "Completed on " followed by the stored date. A tap passes the row's model and position to
 * OnQuizItemClickedHandler. Each holder applies the theme's header colour once, when it is
 * created, not on every bind.
 */
package com.pelnemex.eventapp.quiz;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.models.QuizListModel;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;

public class QuizListAdapter extends RecyclerView.Adapter<QuizListAdapter.QuizHolder> {
    Context context;
    ArrayList<QuizListModel> quizlist;
    Theme theme;

    /**
     * Called directly on each row tap, with no null check.
     */
    OnQuizItemClickedHandler listener;

    public QuizListAdapter(Context context, ArrayList<QuizListModel> lists, OnQuizItemClickedHandler listeners) {
        this.context = context;
        this.quizlist = lists;
        this.listener = listeners;
        this.theme = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Override
    public QuizHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_list, parent, false);
        return new QuizHolder(view);
    }

    @Override
    public void onBindViewHolder(final QuizHolder holder, final int position) {
        holder.bindQuiz(position);

    }

    @Override
    public int getItemCount() {
        return quizlist.size();
    }

    public class QuizHolder extends RecyclerView.ViewHolder {
        TextView LST_ProductName;
        TextView txt_completed;
        TextView spa;
        TextView SMA_SurveyMappingKEY;
        TextView CSU_ClientSurveyKEY;
        View itemView;

        public QuizHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.LST_ProductName = itemView.findViewById(R.id.LST_ProductName);
            this.txt_completed = itemView.findViewById(R.id.txt_completed);
            this.spa = itemView.findViewById(R.id.spa);
            // Always visible, whatever the quiz data.
            spa.setVisibility(View.VISIBLE);
            LST_ProductName.setTextColor(theme.getItemHeaderForeColor());
            this.SMA_SurveyMappingKEY = itemView.findViewById(R.id.SMA_SurveyMappingKEY);
            this.CSU_ClientSurveyKEY = itemView.findViewById(R.id.CSU_ClientSurveyKEY);

        }

        public void bindQuiz(final int position) {
            // When the name is null, the text is cleared and this view keeps whatever visibility it
            // already had.
            if (quizlist.get(position).getQuizItem().getCSU_Name() != null) {
                LST_ProductName.setVisibility(View.VISIBLE);
                LST_ProductName.setText(quizlist.get(position).getQuizItem().getCSU_Name());
            } else {
                LST_ProductName.setText("");
            }

            // The plain "Completed" text stays only when the completed date is empty or null.
            if (quizlist.get(position).isAttempted()) {
                txt_completed.setVisibility(View.VISIBLE);
                txt_completed.setText("Completed");
                if (!TextUtils.isEmpty(quizlist.get(position).getCompletedDate())) {
                    txt_completed.setText("Completed on " + quizlist.get(position).getCompletedDate());
                }
            } else {
                // Hidden and cleared, so a recycled holder does not keep an earlier row's
                // completion text.
                txt_completed.setVisibility(View.GONE);
                txt_completed.setText("");
            }

            // Uses the position captured at bind time, so the list must be rebound after it
            // changes for the reported position to stay right.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(quizlist.get(position),position);
                }
            });


        }
    }

    /**
     * Implemented by the screen that hosts the list; receives the tapped quiz model and its
     * adapter position.
     */
    public interface OnQuizItemClickedHandler {
         void onItemClicked(QuizListModel quizModel,int position);
    }

}
