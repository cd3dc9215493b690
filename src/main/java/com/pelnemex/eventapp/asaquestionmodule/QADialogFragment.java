/*
 * Shows a Q&A form in the main activity: either a question editor with private and anonymous
 * switches, or an answer editor for a given question. getInstance packs the flags, keys and model
 * objects into the arguments Bundle, onCreate unpacks them, and onCreateView picks a layout by
 * isQuestionDialog and wires the Post and Cancel buttons. Post checks the text and the network,
 * builds a JSON body and hands it to PostQuestionAnswerTask for the Event/Question/Insert
 * endpoint. A successful question post shows a confirmation dialog first, while a successful
 * answer post notifies the listener and pops the fragment at once.
 */
package com.pelnemex.eventapp.asaquestionmodule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.QuastionAnswerClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QADialogFragment extends BaseFragment {

    /**
     * isQuestionDialog starts true, but onCreate overwrites it with false when arguments exist
     * without that key; it stays true only when there are no arguments at all.
     */
    boolean isQuestionDialog = true, isApprovedRequired = false;

    String ActivityKey, UserProfileKey;
    QuastionAnswerClass.QuestionClass question;
    QuastionAnswerClass.QuestionClass.AnswersClass Answer;
    String Eventkey = null;
    Theme thm = null;
    /**
     * Set only by the one-argument constructor and not stored in the arguments Bundle, so it can
     * be null; every call on it is null-checked.
     */
    dialogCallbackListener listener;

    private ViewGroup rootLayout;
    private boolean keyboardListenersAttached = false;
    /**
     * Holds the layout inflated in onCreateView, which is also that method's return value.
     */
    View view = null;


    public QADialogFragment(dialogCallbackListener listener) {
        this.listener = listener;
    }

    public QADialogFragment() {
    }

    /**
     * question and Answer may be null (for a new question or a new answer); putSerializable stores
     * the null, and onCreate casts it back to null.
     */
    public static QADialogFragment getInstance(boolean isQuestionDialog, boolean isApprovedRequired, String ActivityKey, String UserProfileKey, QuastionAnswerClass.QuestionClass question, QuastionAnswerClass.QuestionClass.AnswersClass Answer, dialogCallbackListener listener) {

        QADialogFragment cls = new QADialogFragment(listener);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isQuestionDialog", isQuestionDialog);
        bundle.putBoolean("isApprovedRequired", isApprovedRequired);

        bundle.putString("ActivityKey", ActivityKey);
        bundle.putString("UserProfileKey", UserProfileKey);

        bundle.putSerializable("question", question);
        bundle.putSerializable("Answer", Answer);

        cls.setArguments(bundle);
        return cls;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing boolean keys read as false, and missing strings or objects read as null.
        if (getArguments() != null) {
            isQuestionDialog = getArguments().getBoolean("isQuestionDialog", false);
            isApprovedRequired = getArguments().getBoolean("isApprovedRequired", false);


            ActivityKey = getArguments().getString("ActivityKey");
            UserProfileKey = getArguments().getString("UserProfileKey");

            question = (QuastionAnswerClass.QuestionClass) getArguments().getSerializable("question");
            Answer = (QuastionAnswerClass.QuestionClass.AnswersClass) getArguments().getSerializable("Answer");
        }

    }

    /**
     * Focus is taken at once, but showSoftInput is posted to run 200 ms later on the view's queue
     * rather than inside onCreateView itself.
     */
    public void displayKeyboard(final EditText QAText) {
        QAText.requestFocus();

        QAText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager) QAText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(QAText, 0);
            }
        }, 200);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // thm is assigned here and also read by showPostQuestionDialog, so that dialog relies on
        // this method having run first.
        Eventkey = ApplicationClass.getInstance().getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), Eventkey);

        mainFragmentActivity.setHeaderLabel("Q & A");

        if (isQuestionDialog) {
            view = inflater.inflate(R.layout.layout_question_answer_dialog, container, false);
            RelativeLayout main = (RelativeLayout) view.findViewById(R.id.ll_parent);
            main.setBackgroundColor(thm.getPageBackColor());

            final Switch chk_private = (Switch) view.findViewById(R.id.chk_private);
            final Switch chk_anonymous = (Switch) view.findViewById(R.id.chk_anonymous);

            final EditText edit_questionanswer = (EditText) view.findViewById(R.id.edit_questionanswer);

            edit_questionanswer.requestFocus();
            displayKeyboard(edit_questionanswer);

            // Editing an existing question prefills its text and switch states; a null question
            // text becomes an empty field.
            if (question != null) {
                edit_questionanswer.setText(question.getQuestion() != null ? question.getQuestion().trim() : "");
                chk_anonymous.setChecked(question.isAnonymous());
                chk_private.setChecked(question.isPrivate());
            }

            // Puts the cursor after any prefilled text; with empty text the position is 0.
            edit_questionanswer.setSelection(edit_questionanswer.getText().length());

            final LinearLayout options = (LinearLayout) view.findViewById(R.id.layout_options);
            final RelativeLayout rel_private = (RelativeLayout) view.findViewById(R.id.lay_private);
            final RelativeLayout rel_anonymous = (RelativeLayout) view.findViewById(R.id.lay_anonymous);
            final TextView switch_sep = (TextView) view.findViewById(R.id.switch_sep);
            // When this check fails the switches are hidden but are still read on Post, so their
            // prefilled or default state is still sent.
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                rel_private.setVisibility(View.VISIBLE);
                switch_sep.setVisibility(View.VISIBLE);
                rel_anonymous.setVisibility(View.VISIBLE);

                options.setVisibility(View.VISIBLE);
            } else {
                rel_private.setVisibility(View.GONE);
                rel_anonymous.setVisibility(View.GONE);

                switch_sep.setVisibility(View.GONE);
                options.setVisibility(View.GONE);
            }


            RelativeLayout rel_post = (RelativeLayout) view.findViewById(R.id.rel_post);
            RelativeLayout rel_cancel = (RelativeLayout) view.findViewById(R.id.rel_cancel);

            rel_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trimming makes whitespace-only input count as empty, so "   " shows the
                    // error and sends nothing.
                    if (TextUtils.isEmpty(edit_questionanswer.getText().toString().trim())) {
                        edit_questionanswer.setSelection(0);
                        showMessage("Error\nPlease enter your question");
                    } else {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject();

                                // A new question sends an empty key; IsEdit is added only when the
                                // question carries a non-empty key, so an object whose key is
                                // empty posts as a new question.
                                jsonObj.put("EventQuestionKey", question != null ? question.getEventQuestionKey() : "");

                                if ((question != null) && (!TextUtils.isEmpty(question.getEventQuestionKey()))) {
                                    jsonObj.put("IsEdit", "1");
                                }

                                jsonObj.put("ClientEventKey", Eventkey);
                                jsonObj.put("EventActivityKey", ActivityKey);
                                jsonObj.put("Question", edit_questionanswer.getText().toString().trim());
                                // The flag is inverted on the wire: 0 when approval is required, 1
                                // when it is not.
                                jsonObj.put("IsApproved", isApprovedRequired ? 0 : 1);
                                jsonObj.put("IsPrivate", chk_private.isChecked());
                                jsonObj.put("IsAnonymous", chk_anonymous.isChecked());
                                jsonObj.put("UserProfileKey", UserProfileKey != null ? UserProfileKey : "");
                                // Identifies the device by the Settings.Secure ANDROID_ID value.
                                jsonObj.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));

                                // A question post always carries an empty Answers array.
                                JSONArray answers = new JSONArray();
                                jsonObj.put("Answers", answers);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (jsonObj.toString() != null) {
                                // The click parameter shadows the field, so this disables the Post
                                // button itself and blocks a second tap while the request is
                                // running; nothing in this class re-enables it.
                                view.setEnabled(false);
                                PostQuestionAnswerTask task = new PostQuestionAnswerTask(jsonObj.toString(), new qamodulelistener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        // The listener call and the pop are deferred until OK is
                                        // pressed in the confirmation dialog.
                                        showPostQuestionDialog();

                                    }

                                    @Override
                                    public void onFailuer(String message) {
                                        // The same time-out text is shown whatever the failure
                                        // message is, and the form is then closed.
                                        showMessage("Connection time out. Please try again.");
                                        mainFragmentActivity.popFragments();
                                    }
                                });

                                // Both forms post to the same endpoint, formed from EventsUrl plus
                                // this path.
                                task.execute(new String[]{ApplicationClass.EventsUrl + "Event/Question/Insert"});
                            }
                        } else {
                            // With no network nothing is sent and the form stays open; the texts
                            // come from resource keys, with the given defaults.
                            ApplicationResource appres = ApplicationResource.getInstance(getActivity());
                            showMessage(appres.getValue("APP.NoNetworkTitle", "Alert") + "\n" + appres.getValue("APP.NoNetworkMessage", "No network avalible"));
                        }
                    }
                }
            });

            rel_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainFragmentActivity.popFragments();
                }
            });


        } else {

            view = inflater.inflate(R.layout.layout_answer_post_dialog, container, false);

            RelativeLayout main = (RelativeLayout) view.findViewById(R.id.ll_parent);
            main.setBackgroundColor(thm.getPageBackColor());

            RelativeLayout rel_post = (RelativeLayout) view.findViewById(R.id.rel_post);
            RelativeLayout rel_cancel = (RelativeLayout) view.findViewById(R.id.rel_cancel);

            final TextView question_val = (TextView) view.findViewById(R.id.txt_question);
            question_val.setTextColor(Theme.getInstance(getActivity(), Eventkey).getItemHeaderForeColor());
            // Lets a long question scroll inside its TextView instead of being cut off.
            question_val.setMovementMethod(new ScrollingMovementMethod());

            final TextView user_val = (TextView) view.findViewById(R.id.txt_username);

            final EditText edit_questionanswer = (EditText) view.findViewById(R.id.edit_questionanswer);

            // When an existing answer is edited, its text is prefilled.
            if (Answer != null)
                edit_questionanswer.setText(Answer.getAnswer() != null ? Answer.getAnswer().trim() : "");

            // Falls back to "Anonymous" when there is no question or its user name is empty.
            if (question != null && !TextUtils.isEmpty(question.getUserName()))
                user_val.setText(question.getUserName());
            else
                user_val.setText("Anonymous");

            if (question != null && question.getQuestion() != null)
                question_val.setText("Q. " + question.getQuestion().trim());

            edit_questionanswer.requestFocus();
            edit_questionanswer.setSelection(edit_questionanswer.getText().length());

            displayKeyboard(edit_questionanswer);

            rel_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(edit_questionanswer.getText().toString().trim())) {
                        edit_questionanswer.setSelection(0);
                        showMessage("Error\nPlease enter your answer");
                    } else {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject();
                                // Question fields are copied from the stored question object, not
                                // from the form, and the question text is sent untrimmed; without
                                // a question they default to an empty string or false.
                                jsonObj.put("EventQuestionKey", question != null ? question.getEventQuestionKey() : "");
                                jsonObj.put("ClientEventKey", Eventkey);
                                jsonObj.put("EventActivityKey", ActivityKey);
                                jsonObj.put("Question", question != null ? question.getQuestion() : "");
                                jsonObj.put("IsApproved", isApprovedRequired ? 0 : 1);
                                jsonObj.put("IsPrivate", question != null ? question.isPrivate() : false);
                                jsonObj.put("IsAnonymous", question != null ? question.isAnonymous() : false);
                                jsonObj.put("UserProfileKey", UserProfileKey != null ? UserProfileKey : "");
                                jsonObj.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));

                                JSONArray Answers = new JSONArray();

                                // There is exactly one answer entry; for a new answer both of its
                                // keys are empty strings, while the outer EventQuestionKey still
                                // comes from the question.
                                JSONObject answer = new JSONObject();

                                answer.put("Answer", edit_questionanswer.getText().toString().trim());
                                answer.put("EventQuestionKey", Answer != null ? Answer.getEventQuestionKey() : "");
                                answer.put("EventQuestionAnswerKey", Answer != null ? Answer.getEventQuestionAnswerKey() : "");

                                Answers.put(answer);

                                jsonObj.put("Answers", Answers);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (jsonObj.toString() != null) {
                                view.setEnabled(false);
                                PostQuestionAnswerTask task = new PostQuestionAnswerTask(jsonObj.toString(), new qamodulelistener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        // Unlike the question path, there is no confirmation here:
                                        // the listener is notified and the form closes at once.
                                        if (listener != null)
                                            listener.onCallback();
                                        mainFragmentActivity.popFragments();
                                    }

                                    @Override
                                    public void onFailuer(String message) {
                                        // As on the question path, any failure closes the form
                                        // after the message.
                                        showMessage("Connection time out. Please try again.");
                                        mainFragmentActivity.popFragments();
                                    }
                                });

                                task.execute(new String[]{ApplicationClass.EventsUrl + "Event/Question/Insert"});
                            }
                        } else {
                            ApplicationResource appres = ApplicationResource.getInstance(getActivity());
                            showMessage(appres.getValue("APP.NoNetworkTitle", "Alert") + "\n" + appres.getValue("APP.NoNetworkMessage", "No network avalible"));
                        }
                    }
                }
            });

            rel_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainFragmentActivity.popFragments();
                }
            });
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Builds the post-confirmation dialog using the theme colours stored in thm; only the OK
     * button and the message are shown.
     */
    void showPostQuestionDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // Any exception while setting the transparent window background is only logged, and
            // the dialog is still shown.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }


        dialog.setContentView(R.layout.dialog_box);
        // Because the dialog is cancelable, closing it with Back or a tap outside dismisses it
        // without notifying the listener or popping the form.
        dialog.setCancelable(true);
        Button ok_button = (Button) dialog.findViewById(R.id.dialog_ok);
        ok_button.setText("OK");
        ok_button.requestFocus();
        Button cancel_button = (Button) dialog.findViewById(R.id.dialog_cancel);
        ok_button.setTextColor(thm.getHeaderBackColor());
        // The cancel button is hidden, so its listener below cannot be reached through the visible
        // UI.
        cancel_button.setVisibility(View.GONE);
        cancel_button.setText("Cancel");
        cancel_button.setTextColor(thm.getHeaderBackColor());

        final TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.GONE);
        title.setText("Alert");
        message.setText("Your question has been posted. \nThank you.");
        // OK is the only path that both notifies the listener and leaves the form after a
        // successful question post.
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (listener != null)
                    listener.onCallback();
                mainFragmentActivity.popFragments();
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
