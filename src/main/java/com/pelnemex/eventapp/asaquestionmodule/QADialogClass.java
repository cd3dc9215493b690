/*
 * Builds and shows two modal dialogs for an event's question-and-answer feature. One dialog writes
 * or edits a question, and the other writes or edits an answer to a given question. Each dialog
 * checks the typed text and the network, then builds a JSON body from the event key, the caller's
 * activity and user-profile keys, the device's Android ID and the dialog's inputs. It sends that
 * body through PostQuestionAnswerTask to the Event/Question/Insert URL. On success the
 * constructor's listener is called and the dialog closes; on failure a toast appears and the
 * dialog also closes.
 */
package com.pelnemex.eventapp.asaquestionmodule;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.QuastionAnswerClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QADialogClass {
    Context context;
    /**
     * Read once in the constructor, so every dialog this object opens sends the event key that was
     * current when the object was created, even if the current event changes later.
     */
    String Eventkey = null;
    /**
     * Supplies the no-network title and message, with "Alert" and "No network avalible" as
     * fallbacks when no value is found.
     */
    ApplicationResource AppResource = null;
    /**
     * Called after a successful post and never null-checked, so the constructor must be given a
     * non-null listener.
     */
    dialogCallbackListener instance_callback;

    public QADialogClass(Context context, dialogCallbackListener instance) {
        this.context = context;
        Eventkey = ApplicationClass.getInstance().getCurrentEventKey();
        AppResource = ApplicationResource.getInstance(context);
        instance_callback = instance;
    }

    /**
     * Uses SHOW_IMPLICIT, so the keyboard opens only as a soft request. Both dialogs call this
     * from their show listener, after the window is on screen, because an EditText in a window
     * that is not yet showing cannot take the keyboard.
     */
    public void displayKeyboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A null question opens an empty form for a new question. A non-null question prefills the
     * text and both checkboxes, and a non-empty EventQuestionKey on it marks the post as an edit.
     * isApprovedRequired is not shown to the user; it only sets the IsApproved field in the
     * request.
     */
    public void displayPostQuestionDialog(final boolean isApprovedRequired, final String ActivityKey, final String UserProfileKey, final QuastionAnswerClass.QuestionClass question) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // If setting the background fails, the error is logged and the dialog is still built; the
        // transparent background is set again after the content view.
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_question_answer_dialog);
        // The back key and outside taps do not close the dialog; only Cancel or the end of a post
        // request does.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // On tablets the width is a fixed 560 pixels (setLayout takes pixels, not dp), and on
        // phones it fills the screen width; the height wraps the content in both cases.
        if (ApplicationClass.isTablet) {
            dialog.getWindow().setLayout(560, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        final Button btn_post = (Button) dialog.findViewById(R.id.btn_post);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final CheckBox chk_private = (CheckBox) dialog.findViewById(R.id.chk_private);
        final CheckBox chk_anonymous = (CheckBox) dialog.findViewById(R.id.chk_anonymous);
        final EditText edit_questionanswer = (EditText) dialog.findViewById(R.id.edit_questionanswer);
        if (question != null) {
            edit_questionanswer.setText(question.getQuestion() != null ? question.getQuestion().trim() : "");
            chk_anonymous.setChecked(question.isAnonymous());
            chk_private.setChecked(question.isPrivate());

        }
        // Puts the caret after any prefilled text. For example, a prefilled "Where is hall B?"
        // puts the caret at 16; with no text it goes to 0.
        edit_questionanswer.setSelection(edit_questionanswer.getText().length());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                displayKeyboard(edit_questionanswer);
            }
        });
        LinearLayout lay_private = (LinearLayout) dialog.findViewById(R.id.lay_private);
        LinearLayout lay_anonymous = (LinearLayout) dialog.findViewById(R.id.lay_anonymous);
        // The private and anonymous options are shown only to a registered client. When they are
        // hidden, the checkboxes keep their prefilled or unchecked state, and those values are
        // still sent with the post.
        boolean isRegisterClient = writeRegistrationData.checkPreferencesClientRegister(context, ApplicationClass.ClientKey);
        if (isRegisterClient) {
            lay_private.setVisibility(View.VISIBLE);
            lay_anonymous.setVisibility(View.VISIBLE);
        } else {
            lay_private.setVisibility(View.GONE);
            lay_anonymous.setVisibility(View.GONE);
        }
        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only text is rejected before the network is checked. Neither
                // failure disables the Post button, so the user can fix the problem and tap again.
                if (TextUtils.isEmpty(edit_questionanswer.getText().toString().trim())) {
                    edit_questionanswer.setSelection(0);
                    showMessages("Error\nPlease enter your question");
                } else if (!NetworkCheck.checkNetworkConnection(context)) {
                    showMessages(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                } else {
                    JSONObject jsonObjectParam = null;
                    try {
                        jsonObjectParam = new JSONObject();
                        // A new question sends an empty EventQuestionKey and no IsEdit field.
                        // IsEdit is added as the string "1" only when an existing key is present.
                        jsonObjectParam.put("EventQuestionKey", question != null ? question.getEventQuestionKey() : "");
                        if (question != null && !TextUtils.isEmpty(question.getEventQuestionKey())) {
                            jsonObjectParam.put("IsEdit", "1");
                        }

                        jsonObjectParam.put("ClientEventKey", Eventkey);
                        jsonObjectParam.put("EventActivityKey", ActivityKey);
                        jsonObjectParam.put("Question", edit_questionanswer.getText().toString().trim());
                        // The flag is inverted: approval required gives 0, and no approval
                        // required gives 1.
                        jsonObjectParam.put("IsApproved", isApprovedRequired ? 0 : 1);
                        jsonObjectParam.put("IsPrivate", chk_private.isChecked());
                        jsonObjectParam.put("IsAnonymous", chk_anonymous.isChecked());
                        jsonObjectParam.put("UserProfileKey", UserProfileKey != null ? UserProfileKey : "");
                        // The ANDROID_ID secure setting is a per-device identifier, sent with
                        // every post from this device.
                        jsonObjectParam.put("DeviceID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                        // A question post always carries an empty Answers array.
                        JSONArray answer = new JSONArray();
                        jsonObjectParam.put("Answers", answer);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The button is disabled before the request so repeated taps cannot send
                    // duplicate posts. It is never re-enabled, because both the success and
                    // failure paths dismiss the dialog.
                    if (jsonObjectParam.toString() != null) {
                        btn_post.setEnabled(false);
                        new PostQuestionAnswerTask(jsonObjectParam.toString(), new qamodulelistener() {
                            @Override
                            public void onSuccess(String object) {
                                // The listener is notified before the dialog is dismissed, so the
                                // caller can refresh its list while the dialog is closing.
                                instance_callback.onCallback();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailuer(String Message) {
                                // The same timeout text is shown whatever Message holds. The
                                // dialog still closes, so the typed text is lost and the user must
                                // reopen the dialog.
                                showMessages("Connection time out. Please try again.");
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }).execute(ApplicationClass.EventsUrl + "Event/Question/Insert");
                    }
                }
            }
        });

        // Cancel only dismisses the dialog; no request is sent and the listener is not called.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * question gives the read-only context shown above the input, and its fields are echoed back
     * in the request. A null Answer means a new answer, with empty answer keys; a non-null Answer
     * prefills the text and identifies the answer being edited. Answers use the same insert URL as
     * questions.
     */
    public void displayPostAnswerDialog(final boolean isApprovedRequired, final String ActivityKey, final String UserProfileKey, final QuastionAnswerClass.QuestionClass question, final QuastionAnswerClass.QuestionClass.AnswersClass Answer) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        dialog.setContentView(R.layout.layout_answer_post_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (ApplicationClass.isTablet) {
            dialog.getWindow().setLayout(560, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        final Button btn_post = (Button) dialog.findViewById(R.id.btn_post);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView Question_Question = (TextView) dialog.findViewById(R.id.txt_question);
        // The question text uses the header foreground colour from the event's theme, looked up
        // with the key captured in the constructor.
        Question_Question.setTextColor(Theme.getInstance(context, Eventkey).getItemHeaderForeColor());
        // Lets a long question scroll inside its TextView instead of stretching the dialog.
        Question_Question.setMovementMethod(new ScrollingMovementMethod());
        TextView Question_UserName = (TextView) dialog.findViewById(R.id.txt_username);
        final EditText edit_questionanswer = (EditText) dialog.findViewById(R.id.edit_questionanswer);
        if (Answer != null) {
            edit_questionanswer.setText(Answer.getAnswer() != null ? Answer.getAnswer().trim() : "");
        }
        // Shows "Anonymous" when there is no question or its user name is null or empty.
        if (question != null && !TextUtils.isEmpty(question.getUserName())) {
            Question_UserName.setText(question.getUserName());
        } else {
            Question_UserName.setText("Anonymous");
        }
        // Adds a "Q. " prefix to the trimmed text; for example, "  When?  " is shown as "Q.
        // When?". With no question text, the view keeps its layout default.
        if (question != null && question.getQuestion() != null) {
            Question_Question.setText("Q. " + question.getQuestion().trim());
        }
        edit_questionanswer.setSelection(edit_questionanswer.getText().length());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                displayKeyboard(edit_questionanswer);
            }
        });
        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edit_questionanswer.getText().toString().trim())) {
                    edit_questionanswer.setSelection(0);
                    showMessages("Error\nPlease enter your answer");
                } else if (!NetworkCheck.checkNetworkConnection(context)) {
                    showMessages(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                } else {
                    JSONObject jsonObjectParam = null;
                    try {
                        jsonObjectParam = new JSONObject();
                        jsonObjectParam.put("EventQuestionKey", question != null ? question.getEventQuestionKey() : "");
                        jsonObjectParam.put("ClientEventKey", Eventkey);
                        jsonObjectParam.put("EventActivityKey", ActivityKey);
                        // The question text is sent as stored, untrimmed, and its private and
                        // anonymous flags are copied from the question. Each of these falls back
                        // to an empty string or false when question is null; none comes from a
                        // checkbox here.
                        jsonObjectParam.put("Question", question != null ? question.getQuestion() : "");
                        jsonObjectParam.put("IsApproved", isApprovedRequired ? 0 : 1);
                        jsonObjectParam.put("IsPrivate", question != null ? question.isPrivate() : false);
                        jsonObjectParam.put("IsAnonymous", question != null ? question.isAnonymous() : false);
                        jsonObjectParam.put("UserProfileKey", UserProfileKey != null ? UserProfileKey : "");
                        jsonObjectParam.put("DeviceID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

                        // Each answer post carries exactly one answer object. It holds the trimmed
                        // typed text and the Answer's question and answer keys, or empty strings
                        // when Answer is null.
                        JSONArray jsonAnswerArray = new JSONArray();
                        JSONObject jsonAnswerObj = new JSONObject();
                        jsonAnswerObj.put("Answer", edit_questionanswer.getText().toString().trim());
                        jsonAnswerObj.put("EventQuestionKey", Answer != null ? Answer.getEventQuestionKey() : "");
                        jsonAnswerObj.put("EventQuestionAnswerKey", Answer != null ? Answer.getEventQuestionAnswerKey() : "");
                        jsonAnswerArray.put(jsonAnswerObj);

                        jsonObjectParam.put("Answers", jsonAnswerArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObjectParam.toString() != null) {
                        btn_post.setEnabled(false);
                        new PostQuestionAnswerTask(jsonObjectParam.toString(), new qamodulelistener() {
                            @Override
                            public void onSuccess(String object) {
                                instance_callback.onCallback();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailuer(String Message) {
                                showMessages("Connection time out. Please try again.");
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }).execute(ApplicationClass.EventsUrl + "Event/Question/Insert");
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * A long toast, centred on screen. Callers put "\n" in msg to show a title line above the
     * message line.
     */
    public void showMessages(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
