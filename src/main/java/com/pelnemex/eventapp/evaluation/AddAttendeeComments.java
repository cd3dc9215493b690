/*
 * Shows one attendee's name and comment for editing. onCreateView parses the row, colors the page
 * and buttons from the current event's theme, fills the fields and wires both buttons. Each button
 * hides the keyboard before popping the fragment.
 */
package com.pelnemex.eventapp.evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.utils.Theme;

import android.content.Context;

/**
 * Comment editor for one attendee of the evaluation list. The row arrives as JSON under "RateObj";
 * Save stores the typed text in it and hands it back through EvaluationAttendeeList.showNoteDialog,
 * which marks it as changed (it is posted with the list's Save), then this screen closes. Cancel
 * closes it without changes.
 */
public class AddAttendeeComments extends BaseFragment {

    View addCommentsView = null;
    /**
     * Null when the argument is missing or cannot be parsed. The fields then stay empty, and Save
     * only closes the screen.
     */
    EvaluationAttendeeModel.Eval_AttendeesModelClass rateObj = null;

    public AddAttendeeComments() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        addCommentsView = inflater.inflate(R.layout.add_attendee_comments, container, false);

        String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        Theme thm = Theme.getInstance(getActivity(), eventKey);

        Gson gson = new GsonBuilder().create();
        try {
            // A missing bundle or bad JSON is caught here and leaves rateObj null. A null string
            // makes Gson return null.
            rateObj = gson.fromJson(getArguments().getString("RateObj"), EvaluationAttendeeModel.Eval_AttendeesModelClass.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView txtName = (TextView) addCommentsView.findViewById(R.id.txtCommentName);
        final EditText edComment = (EditText) addCommentsView.findViewById(R.id.edAttendeeComment);
        Button btnSave = (Button) addCommentsView.findViewById(R.id.btnSaveComment);
        Button btnCancel = (Button) addCommentsView.findViewById(R.id.btnCancelComment);

        addCommentsView.setBackgroundColor(thm.getPageBackColor());
        btnSave.setBackgroundColor(thm.getHeaderBackColor());
        btnCancel.setBackgroundColor(thm.getHeaderBackColor());

        if (rateObj != null) {
            // Null name parts become empty strings, and trim removes the joining space. For
            // example, first "Sam" with last null gives "Sam " and then "Sam".
            String name = (rateObj.getFirstName() == null ? "" : rateObj.getFirstName()) + " "
                    + (rateObj.getLastName() == null ? "" : rateObj.getLastName());
            txtName.setText(name.trim());
            mainFragmentActivity.setHeaderLabel(name.trim());
            if (rateObj.getComment() != null) {
                edComment.setText(rateObj.getComment());
            }
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the pop, while edComment is still attached to a
                // window.
                hideKeyboard(edComment);
                if (rateObj != null) {
                    // The text is trimmed, so whitespace-only input is stored as an empty string,
                    // not null.
                    rateObj.setComment(edComment.getText().toString().trim());
                    try {
                        // A failure here is only logged; the screen still closes below.
                        EvaluationAttendeeList.showNoteDialog(rateObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This runs whether or not rateObj was set, so Save with no row acts like Cancel.
                mainFragmentActivity.popFragments();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(edComment);
                mainFragmentActivity.popFragments();
            }
        });

        return addCommentsView;
    }

    /**
     * Any failure, such as getActivity() returning null after detach, is logged and ignored.
     */
    private void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
