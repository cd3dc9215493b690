/*
 * Keeps one quiz row's question, marks and success-message texts, its answer radio group and its
 * list layout. They are looked up once in the constructor, so a RecyclerView adapter can rebind
 * rows without repeated findViewById calls.
 */
package com.pelnemex.eventapp.quiz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;

public class QuizViewHolder extends RecyclerView.ViewHolder {
    LinearLayout layout_list;
    RadioGroup re_ansoptions;
    TextView txt_question, txt_marks, txt_successmsg;


    public QuizViewHolder(View vi) {
        super(vi);

        txt_question = (TextView) vi.findViewById(R.id.txt_question);
        txt_marks = (TextView) vi.findViewById(R.id.txt_marks);
        txt_successmsg = (TextView) vi.findViewById(R.id.txt_successmsg);
        re_ansoptions = (RadioGroup)vi.findViewById(R.id.re_ansoptions);
        layout_list = (LinearLayout) vi.findViewById(R.id.layout_list);
    }


}
