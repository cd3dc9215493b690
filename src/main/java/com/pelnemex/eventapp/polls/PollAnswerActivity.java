/*
 * Shows one poll question from the list passed in the fragment arguments, lets the user pick radio
 * or checkbox answers, and posts the vote as JSON to a server. onCreateView first checks the
 * question's start and end times against the current UTC time, and if the poll is closed it only
 * shows a dialog. Otherwise it builds the option views, styles the Submit, View Result and Next
 * buttons, and reads a per-event PostedPoll.json file to lock questions this device has already
 * answered. postPoll turns the selection held in AnswerRadioButton or AnswerCheckBoxes into a
 * request body, and submit sends it through AsyntaskUploadPolls. A successful post records the
 * vote locally, updates the buttons, and then moves on to the next question, a closing dialog or a
 * PieChart of counts. The survey keys set while the view is built are shared by posting, recording
 * and result lookups, so the view must be built before any of those run.
 */
package com.pelnemex.eventapp.polls;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.fragments.MenuClickListener;
import com.pelnemex.eventapp.fragments.MenuTileFragment;
import com.pelnemex.eventapp.leadershipboard.LeadershipBordRequestClass;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on mainFragmentActivity and showMessage, inherited from BaseFragment, for navigation, the
 * header label and short messages to the user.
 */
public class PollAnswerActivity extends BaseFragment {

    /**
     * Answer items of the displayed question after sorting. Option listeners read this field at
     * click time by display index, so it must keep holding the sorted list for as long as the
     * options are on screen.
     */
    ArrayList<PollQuestion> pollAnswer = null;
    /**
     * Items that are currently ticked, in the order they were ticked; that order becomes the order
     * of Elements in the posted JSON. It stays null until a CheckBoxes question is built, and
     * postPoll checks for that.
     */
    ArrayList<PollQuestion> AnswerCheckBoxes = null;
    /**
     * The full question list taken from the "ListOfQuestionAnswer" argument. QuestionKey picks the
     * entry that is shown, and entry 0 also supplies the title and the button labels.
     */
    ArrayList<PollQuestion> PollQuestionlist = null;
    /**
     * Key of the displayed question, set while the options are built. It is sent in every element,
     * written into PostedPoll.json, and used to filter the rows of a results response.
     */
    String SEL_SurveyElementKEY = null;
    String LSE_SurveyElementTypeName = null;
    /**
     * Mapping key of the first map entry whose client survey key matches the question's. It is
     * sent with the vote and appended to the results URL, and it stays at its previous value, null
     * at first, when no entry matches.
     */
    String SMA_SurveyMappingKEY = null;
    /**
     * Holds at most one item, the option tapped last, because each radio tap clears the list
     * before adding.
     */
    ArrayList<PollQuestion> AnswerRadioButton = null;
    /**
     * ActivityKey is read from the arguments only on the open-poll path. EventKey comes from the
     * application and names the folder that holds PostedPoll.json.
     */
    String ActivityKey = null, EventKey = null;
    Button post_Answer = null;
    ApplicationResource AppRes = null;

    Button View_Post_Answer = null, NextQuestion = null;
    Theme theme = null;

    /**
     * Inflated again on each onCreateView call. All view lookups, including those made in the task
     * callbacks and dialogs, go through this reference.
     */
    View pollAnswerActivityView;

    private ViewGroup rootLayout;
    private boolean keyboardListenersAttached = false;
    /**
     * On the first view creation headerLabel is still null when onCreateView passes it to the
     * header. Because the instance is retained, later view creations pass the title stored further
     * down.
     */
    String AnswerType = null, QuestionKey = null, headerLabel;
    /**
     * Copied from the matching question. When it is true, the View Result path takes the place of
     * the Next button.
     */
    boolean ShowResults = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance and its fields when the host activity is recreated, so the
        // selections and keys survive a configuration change.
        this.setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the inflated view from its parent when the fragment's view is torn down. This
        // needs onCreateView to have run, because pollAnswerActivityView is only set there.
        if (pollAnswerActivityView.getParent() != null) {
            ((ViewGroup)pollAnswerActivityView.getParent()).removeView(pollAnswerActivityView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Plain one-button alert: OK only dismisses, with no navigation, and back can also close it
     * since it is cancelable. theme must already be set by onCreateView, because the button colour
     * comes from it.
     */
    public void showDialougAlert(String alerts) {
            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                // A transparent window background leaves only what dialog_box draws. A failure
                // here is logged and the dialog still shows.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);
            Button btn = (Button) dialog.findViewById(R.id.dialog_ok);
            btn.setText("Ok");
            btn.requestFocus();
            Button btnC = (Button) dialog.findViewById(R.id.dialog_cancel);
            // Hiding the cancel button leaves a single-button alert.
            btnC.setVisibility(View.GONE);
            btn.setTextColor(theme.getHeaderBackColor());

            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView content = (TextView) dialog.findViewById(R.id.message);

            title.setVisibility(View.VISIBLE);
            title.setText("Alert");
            content.setText(alerts);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
    }

    /**
     * Alert whose OK button also navigates. onCreateView calls it with isMoveToMenu false for a
     * poll outside its time window, and the upload callback calls it with true after the last
     * question is voted. Where OK goes depends on isDisplayNextQueForPoll, isMoveToMenu and the
     * "FromMenu" argument.
     */
    public void showDialoug(final String alerts, final boolean isMoveToMenu) {

        // For a closed poll, the question text, option list and button row are hidden, so only the
        // dialog remains on the page.
        if(!isMoveToMenu) {
            TextView txtQuestion = (TextView) pollAnswerActivityView.findViewById(R.id.question_test);
            txtQuestion.setVisibility(View.GONE);

            ScrollView scrollParent = (ScrollView) pollAnswerActivityView.findViewById(R.id.scroll_parent);
            scrollParent.setVisibility(View.GONE);
            LinearLayout LLayout = (LinearLayout) pollAnswerActivityView.findViewById(R.id.lay_btns);
            LLayout.setVisibility(View.GONE);

        }

            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);
            Button btn = (Button) dialog.findViewById(R.id.dialog_ok);
            btn.setText("OK");
            btn.requestFocus();
            Button btnC = (Button) dialog.findViewById(R.id.dialog_cancel);
        btn.setTextColor(theme.getHeaderBackColor());
        btnC.setVisibility(View.GONE);

        TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView content = (TextView) dialog.findViewById(R.id.message);

            title.setVisibility(View.VISIBLE);
            title.setText("Alert");
            content.setText(alerts);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With isDisplayNextQueForPoll true, isMoveToMenu chooses between leaving the
                    // whole poll sequence and popping just this fragment.
                    if (mainFragmentActivity.isDisplayNextQueForPoll()) {
                        if (isMoveToMenu) {
                            // "FromMenu" decides whether the user returns to the menu or to the
                            // activity info screen they came from.
                            boolean isFromMenu = getArguments().getBoolean("FromMenu");
                            int indexCount = 0;
                            if (isFromMenu) {
                                try {
                                    // On a phone this fragment is popped from mStacks and a menu
                                    // fragment is pushed, tile or list style as the host reports.
                                    // On a tablet the menu click handler is run again with the
                                    // menu type and position saved in ApplicationClass.
                                    if (!ApplicationClass.isTablet) {
                                        BaseFragment fragmentToPush = MainFragmentsContainerActivity.mActivity.isTile() ?
                                                new MenuTileFragment() : (new MenuActivity());
                                        MainFragmentsContainerActivity.mActivity.mStacks.pop();
                                        MainFragmentsContainerActivity.mActivity.pushFragments(fragmentToPush, true, true, false);
                                    } else {

                                        MenuClickListener menuClickListener = new MenuClickListener(getActivity(), MainFragmentsContainerActivity.mActivity.getMenuList(), EventKey);
                                        menuClickListener.handleMenuClicked(((ApplicationClass) getActivity().getApplicationContext()).getMenuType(), ((ApplicationClass) getActivity().getApplicationContext()).getMenuposition(), null);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                try {
                                    // Counts the stack entries above the nearest ActivityInfo,
                                    // scanning from the top. Example: a stack ending in
                                    // ActivityInfo, a poll list and this fragment gives indexCount
                                    // 2, so two pops leave ActivityInfo on top. If no ActivityInfo
                                    // is found the count equals the stack size, and a count of 0
                                    // or more than 3 pops nothing.
                                    for (int i = MainFragmentsContainerActivity.mActivity.mStacks.size() - 1; i >= 0; i--) {
                                        if (MainFragmentsContainerActivity.mActivity.mStacks.get(i) instanceof ActivityInfo) {
                                            break;
                                        }
                                        indexCount++;
                                    }
                                    // cases fall through: pop once per fragment above the activity info screen
                                    switch (indexCount) {
                                        case 3:
                                            MainFragmentsContainerActivity.mActivity.popFragments();
                                        case 2:
                                            MainFragmentsContainerActivity.mActivity.popFragments();

                                        case 1:
                                            MainFragmentsContainerActivity.mActivity.popFragments();
                                            break;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            // In sequence mode with isMoveToMenu false, which is the closed-poll
                            // case, OK pops only this question.
                            MainFragmentsContainerActivity.mActivity.popFragments();
                        }
                        dialog.dismiss();
                    } else {
                        // Outside sequence mode, OK dismisses and pops one fragment, whatever
                        // isMoveToMenu says.
                        dialog.dismiss();
                        mainFragmentActivity.popFragments();
                    }
                }
            });


            dialog.show();


    }
    /**
     * Clears the clickable flag on every descendant at any depth, but not on parent itself.
     * onCreateView uses it to lock the options of an answered question.
     */
    private void disableLL(ViewGroup parent) {
        for(int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setClickable(false);
            if(child instanceof ViewGroup) {
                disableLL((ViewGroup)child);
            }
        }
    }

    /**
     * Needs the arguments "ListOfQuestionAnswer", "AnswerType" and "QuestionKey", plus "Name" for
     * messages, and "ActivityKey" and "FromMenu" on the open path. It returns early with a dialog
     * when the time window is closed. Otherwise it styles the buttons, applies the PostedPoll.json
     * lock, builds the options and wires the click listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainFragmentActivity.setHeaderLabel(headerLabel);
        pollAnswerActivityView = inflater.inflate(R.layout.poll_question_answer_layout, container, false);

        // The argument must be a serialized PollQuestion; its getPollquestion list holds every
        // question of the poll.
        PollQuestionlist = ((PollQuestion) getArguments().getSerializable("ListOfQuestionAnswer")).getPollquestion();
        AppRes = ApplicationResource.getInstance(getActivity());
        EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // theme is per event and must be set before any dialog is shown, because every dialog
        // colours its button from it.
        theme = Theme.getInstance(getActivity(), EventKey);

        AnswerType = getArguments().getString("AnswerType");
        QuestionKey = getArguments().getString("QuestionKey");

        boolean isActivity = false;
        // kk gives hours 1 to 24. The formatters below get no explicit zone, so the stored times
        // are parsed in the device's default zone, the same zone getCurrentLong uses to read back
        // the current UTC time, which keeps the comparison consistent.
        String sdf = "yyyy-MM-dd kk:mm:ss";

        // Only the first entry whose key matches QuestionKey is checked. The loop breaks after it
        // whether or not it has any times.
        for (int i = 0; i < PollQuestionlist.size(); i++) {
            if (PollQuestionlist.get(i).getQuestionKey().equals(QuestionKey)) {

                ShowResults = PollQuestionlist.get(i).isShowResults();

                // Clears any default zone set earlier in the process, so that getDefault below and
                // in getCurrentLong resolves the device's zone again.
                TimeZone.setDefault(null);

                String startTime = PollQuestionlist.get(i).getStartDateTimeUTC();
                String endTime = PollQuestionlist.get(i).getEndDateTimeUTC();

                // Three cases: both times set is a closed window, only a start time means open
                // from then on, and only an end time means open until then. With neither set, no
                // check happens.
                if ((!TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime))) {
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        SimpleDateFormat formatter = new SimpleDateFormat(sdf, Locale.US);
                        try {
                            Date a = formatter.parse(startTime);
                            long actStartTime = a.getTime();
                            Date b = formatter.parse(endTime);
                            long actEndTime = b.getTime();
                            //compare with the current UTC date time
                            long currentTime = getCurrentLong(formatter);
                            // Example: with a start of 09:00, an end of 17:00 and a current UTC
                            // time of 08:30, the start is later than now, so the not-yet-open
                            // message is chosen. At 17:30 the closed branch is taken instead.
                            if ((actStartTime > currentTime) || (currentTime > actEndTime)) {
                                isActivity = true;
                                String closeMsg = getArguments().getString("Name") + " is not activated yet, Please visit after sometime";
                                if (actStartTime > currentTime) {
                                    // A non-empty pre-survey message from the question wins;
                                    // otherwise a generic text names the start day.
                                    // getPreSurveyMessage must not return null here.
                                    if (PollQuestionlist.get(i).getPreSurveyMessage().length() > 0) {
                                        closeMsg = PollQuestionlist.get(i).getPreSurveyMessage();
                                    } else {
                                        // Shows only the day of the start time, in month/day/year
                                        // order.
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                                        closeMsg = getArguments().getString("Name") + " is not open yet, it will be available after " + sdf1.format(a);
                                    }
                                } else if (currentTime > actEndTime) {
                                    if (PollQuestionlist.get(i).getSurveyClosedMessage().length() > 0) {
                                        closeMsg = PollQuestionlist.get(i).getSurveyClosedMessage();
                                    } else {
                                        closeMsg = getArguments().getString("Name") + " is already over";
                                    }
                                }
                                // Returning here skips all button setup, so post_Answer,
                                // View_Post_Answer and NextQuestion stay null and nothing is
                                // wired.
                                showDialoug(closeMsg, false);
                                return pollAnswerActivityView;
                            }
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(startTime)) {
                        SimpleDateFormat formatter = new SimpleDateFormat(sdf, Locale.US);
                        try {
                            Date a = formatter.parse(startTime);
                            long actStartTime = a.getTime();
                            long currentTime = getCurrentLong(formatter);
                            if (actStartTime > currentTime) {
                                isActivity = true;
                                String closeMsg = "";
                                if (PollQuestionlist.get(i).getPreSurveyMessage().length() > 0) {
                                    closeMsg = PollQuestionlist.get(i).getPreSurveyMessage();
                                } else {
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                                    closeMsg = getArguments().getString("Name") + " is not open yet, it will be available after " + sdf1.format(a);
                                }
                                showDialoug(closeMsg, false);
                                return pollAnswerActivityView;
                            }
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(endTime)) {
                        SimpleDateFormat formatter = new SimpleDateFormat(sdf, Locale.US);
                        try {
                            Date b = formatter.parse(endTime);
                            long actEndTime = b.getTime();
                            long currentTime = getCurrentLong(formatter);
                            if (currentTime > actEndTime) {
                                isActivity = true;
                                String closeMsg = "";
                                if (PollQuestionlist.get(i).getSurveyClosedMessage().length() > 0) {
                                    closeMsg = PollQuestionlist.get(i).getSurveyClosedMessage();
                                } else {
                                    closeMsg = getArguments().getString("Name") + " is already over";
                                }
                                showDialoug(closeMsg, false);
                                return pollAnswerActivityView;
                            }
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Stops at the first matching question, whether or not a window was found.
                break;
            }
        }

        // isActivity is only set true just before an early return, so this branch always runs when
        // control reaches it.
        if (!isActivity) {
            ActivityKey = getArguments().getString("ActivityKey");
            post_Answer = (Button) pollAnswerActivityView.findViewById(R.id.post_Answer);
            // setBackground exists from API 16, so SDK_INT > 15 picks it, and older releases fall
            // back to setBackgroundDrawable. The same test repeats for every button below.
            if (Build.VERSION.SDK_INT > 15) {
                post_Answer.setBackground(theme.getGradientColorWithRound());
            } else {
                post_Answer.setBackgroundDrawable(theme.getGradientColorWithRound());
            }
            post_Answer.setTextColor(theme.getHeaderForeColor());
            // View Result starts disabled and faded. It is only enabled once a vote for this
            // question is known, either from PostedPoll.json or from a successful post.
            View_Post_Answer = (Button) pollAnswerActivityView.findViewById(R.id.View_Post_Answer);
            View_Post_Answer.setClickable(false);
            View_Post_Answer.setEnabled(false);
            if (ShowResults) {
                View_Post_Answer.setVisibility(View.VISIBLE);
            } else {
                View_Post_Answer.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT > 15) {
                View_Post_Answer.setBackground(theme.getGradientColorWithTransferency());
            } else {
                View_Post_Answer.setBackgroundDrawable(theme.getGradientColorWithTransferency());
            }
            View_Post_Answer.setTextColor(theme.getHeaderForeColor());


            // Next starts disabled and faded as well. The rules below decide whether it is shown
            // and whether it is usable.
            NextQuestion = (Button) pollAnswerActivityView.findViewById(R.id.NextQuestion);
            NextQuestion.setClickable(false);
            NextQuestion.setEnabled(false);
            if (Build.VERSION.SDK_INT > 15) {
                NextQuestion.setBackground(theme.getGradientColorWithTransferency());
            } else {
                NextQuestion.setBackgroundDrawable(theme.getGradientColorWithTransferency());
            }

            // Next is hidden when results are shown, outside sequence mode, and on the last
            // question. In every other case it is visible.
            if (ShowResults) {
                NextQuestion.setVisibility(View.GONE);
            } else {
                if (!mainFragmentActivity.isDisplayNextQueForPoll()) {
                    NextQuestion.setVisibility(View.GONE);
                } else if (mainFragmentActivity.isLastQueFlag()) {
                    NextQuestion.setVisibility(View.GONE);
                } else {
                    NextQuestion.setVisibility(View.VISIBLE);
                    // Next becomes usable here only if Submit is not enabled at this point.
                    // Otherwise it waits for the PostedPoll.json check or a successful post.
                    if (!post_Answer.isEnabled()) {
                        NextQuestion.setClickable(true);
                        NextQuestion.setEnabled(true);
                        if (Build.VERSION.SDK_INT > 15) {
                            NextQuestion.setBackground(theme.getGradientColorWithRound());
                        } else {
                            NextQuestion.setBackgroundDrawable(theme.getGradientColorWithRound());
                        }
                    }
                }
            }

            NextQuestion.setTextColor(theme.getHeaderForeColor());

            try {
                // The title of entry 0 feeds the already-voted message below. A failure is logged
                // and headerLabel keeps its earlier value.
                headerLabel = PollQuestionlist.get(0).getCSU_Title();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Per-event folder under the app's files directory. writePostedPoll writes the same
            // file after each successful post.
            String path = getActivity().getFilesDir().toString() + "/" + EventKey;
            if (new File(path, "PostedPoll.json").exists()) {
                StringBuilder arrListData;
                arrListData = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, "PostedPoll");
                // The file is parsed only when nullCheck accepts its contents. A JSON error is
                // dropped and the question stays open for voting.
                if (NetworkCheck.nullCheck(arrListData.toString())) {
                    try {
                        JSONObject jResponse = new JSONObject(arrListData.toString());
                        JSONArray jsonarray = jResponse.optJSONArray("PollElements");
                        // Looks for a record whose activity key and question key both match. One
                        // match means this device has already voted on this question for this
                        // activity.
                        for (int m = 0; m < jsonarray.length(); m++) {
                            if (jsonarray.getJSONObject(m).getString("SMA_MappingElementKEY").equals(ActivityKey)) {
                                if (jsonarray.getJSONObject(m).getString("SEL_SurveyElementKEY").equals(QuestionKey)) {
                                    post_Answer.setClickable(false);
                                    post_Answer.setEnabled(false);
                                    if (Build.VERSION.SDK_INT > 15) {
                                        post_Answer.setBackground(theme.getGradientColorWithTransferency());
                                    } else {
                                        post_Answer.setBackgroundDrawable(theme.getGradientColorWithTransferency());
                                    }

                                    post_Answer.setTextColor(theme.getHeaderForeColor());

                                    View_Post_Answer.setTextColor(theme.getHeaderForeColor());


                                    // Already voted with results enabled: View Result becomes
                                    // usable, and the block at the end of this branch then hides
                                    // the question.
                                    if (ShowResults) {
                                        View_Post_Answer.setClickable(true);
                                        View_Post_Answer.setEnabled(true);
                                        if (Build.VERSION.SDK_INT > 15) {
                                            View_Post_Answer.setBackground(theme.getGradientColorWithRound());
                                        } else {
                                            View_Post_Answer.setBackgroundDrawable(theme.getGradientColorWithRound());
                                        }
                                    } else {
                                        if (mainFragmentActivity.isDisplayNextQueForPoll()) {
                                            if (!mainFragmentActivity.isLastQueFlag()) {
                                                if (!post_Answer.isEnabled()) {
                                                    NextQuestion.setClickable(true);
                                                    NextQuestion.setEnabled(true);
                                                    if (Build.VERSION.SDK_INT > 15) {
                                                        NextQuestion.setBackground(theme.getGradientColorWithRound());
                                                    } else {
                                                        NextQuestion.setBackgroundDrawable(theme.getGradientColorWithRound());
                                                    }
                                                }
                                            } else {
                                                // Already voted on the last question of a sequence:
                                                // the dialog's OK pops this fragment, since there is
                                                // nothing left to answer.
                                                showDialogForPoll("You already voted for this " + headerLabel + ", " + headerLabel + " result will be available later.  Please wait for announcement.",theme);
                                            }
                                        }
                                    }
                                    // Only the inner loop ends here; the first matching record is
                                    // enough.
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            try {
                // The Submit and View Result labels from entry 0 replace the current text only
                // when nullCheck accepts them.
                if (NetworkCheck.nullCheck(PollQuestionlist.get(0).getCSU_SubmitText())) {
                    post_Answer.setText(PollQuestionlist.get(0).getCSU_SubmitText());
                }

                if (NetworkCheck.nullCheck(PollQuestionlist.get(0).getCSU_ViewResultText())) {
                    View_Post_Answer.setText(PollQuestionlist.get(0).getCSU_ViewResultText());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            LinearLayout mainLayout = (LinearLayout) pollAnswerActivityView.findViewById(R.id.inner_content);
            mainLayout.setBackgroundColor(theme.getPageBackColor());

            // Entry 0's title becomes both the header text and headerLabel, and headerLabel is
            // reused on the next view creation.
            String eventPolls = PollQuestionlist.get(0).getCSU_Title();
            headerLabel = eventPolls;
            mainFragmentActivity.setHeaderLabel(eventPolls);

            // View Result is visible and enabled only after a recorded vote with ShowResults, so
            // the question and options are replaced by the blank text view.
            if (View_Post_Answer.getVisibility() == View.VISIBLE && View_Post_Answer.isEnabled()) {
                TextView txtBlank = (TextView) pollAnswerActivityView.findViewById(R.id.txtBlank);
                txtBlank.setVisibility(View.VISIBLE);
                TextView txtQuestion = (TextView) pollAnswerActivityView.findViewById(R.id.question_test);
                txtQuestion.setVisibility(View.GONE);
                ScrollView scrollParent = (ScrollView) pollAnswerActivityView.findViewById(R.id.scroll_parent);
                scrollParent.setVisibility(View.GONE);
            }
            // Options are added into this layout. An AnswerType other than the two handled values
            // adds no options and leaves both selection lists null, so postPoll finds nothing to
            // send.
            final LinearLayout LLlayout = (LinearLayout) pollAnswerActivityView.findViewById(R.id.question_answer_root_layout);
            TextView textview = (TextView) pollAnswerActivityView.findViewById(R.id.question_test);
            textview.setTextColor(theme.getItemHeaderForeColor());
            if (AnswerType.equalsIgnoreCase("RadioButtons")) {
                try {
                    LLlayout.removeAllViews();
                    AnswerRadioButton = new ArrayList<PollQuestion>();
                    for (int i = 0; i < PollQuestionlist.size(); i++) {
                        if (PollQuestionlist.get(i).getQuestionKey().equals(QuestionKey)) {
                            // These two keys and SMA_SurveyMappingKEY are only assigned when a
                            // question matches QuestionKey. They feed postPoll, writePostedPoll
                            // and the results tasks.
                            SEL_SurveyElementKEY = PollQuestionlist.get(i).getQuestionKey();
                            LSE_SurveyElementTypeName = PollQuestionlist.get(i).getLSE_SurveyElementTypeName();
                            // Takes the mapping key from the first map entry with the same client
                            // survey key; the comparison ignores case.
                            for (int j = 0; j < PollQuestionlist.get(i).getMapObject().size(); j++) {
                                if (PollQuestionlist.get(i).getMapObject().get(j).getsMA_ClientSurveyKEY().equalsIgnoreCase(PollQuestionlist.get(i).getCSU_ClientSurveyKEY())) {
                                    SMA_SurveyMappingKEY = PollQuestionlist.get(i).getMapObject().get(j).getsMA_SurveyMappingKEY();
                                    break;
                                }
                            }
                            pollAnswer = new ArrayList<PollQuestion>();
                            pollAnswer = PollQuestionlist.get(i).getAnswerObject();
                            try {
                                // Sorting runs before any button exists, so display position k and
                                // pollAnswer index k point to the same item. An exception in the
                                // comparator, such as one caused by a null label, is swallowed.
                                Collections.sort(pollAnswer, new Comparator<PollQuestion>() {

                                    // Sort order decides when both entries have one (-1 means
                                    // none, which sorts after every order); ties and two missing
                                    // orders fall back to the label. Example: orders 2 and 1 put
                                    // order 1 first, and orders 2 and -1 put order 2 first.
                                    public int compare(final PollQuestion object1, final PollQuestion object2) {
                                        int result = 0;
                                        if (object1.getSEI_SortOrder() != -1 && object2.getSEI_SortOrder() != -1) {
                                            result = Integer.valueOf(object1.getSEI_SortOrder()).compareTo(Integer.valueOf(object2.getSEI_SortOrder()));
                                        } else if (object1.getSEI_SortOrder() != object2.getSEI_SortOrder()) {
                                            result = object1.getSEI_SortOrder() == -1 ? 1 : -1;
                                        }
                                        if (result == 0) {
                                            result = object1.getSEI_Label().toString().compareTo(object2.getSEI_Label().toString());
                                        }
                                        return result;
                                    }
                                });
                            }catch(Exception ex){

                            }

                            textview.setText(PollQuestionlist.get(i).getQuestion());
                            // The RadioGroup keeps one button checked on screen, and the click
                            // listener keeps AnswerRadioButton in step with it.
                            RadioGroup rg = new RadioGroup(getActivity());
                            for (int k = 0; k < pollAnswer.size(); k++) {
                                final RadioButton rb = new RadioButton(getActivity());
                                rb.setText(pollAnswer.get(k).getSEI_Label());
                                rb.setTextColor(getResources().getColor(R.color.BLACK));
                                RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                                // The margins and padding are in pixels, not dp.
                                rprms.setMargins(7, 8, 8, 8);
                                rb.setLayoutParams(rprms);
                                rb.setBackgroundResource(R.drawable.survey_answer_box);

                                rb.setPadding(rb.getPaddingLeft() + 10, 5, 10, 5);
                                final int position = k;
                                // This uses a click listener rather than a check-change listener,
                                // so tapping the checked button again just puts the same item back
                                // in the list.
                                rb.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Clearing first keeps the list to one entry. postPoll
                                        // sends every entry, so a second entry would post a second
                                        // answer.
                                        AnswerRadioButton.clear();
                                        AnswerRadioButton.add(pollAnswer.get(position));
                                    }
                                });
                                rg.addView(rb);
                            }
                            LLlayout.addView(rg);
                            break;
                        }
                    }
                } catch (Exception ex) {
                }
            } else if (AnswerType.equalsIgnoreCase("CheckBoxes")) {
                try {
                    LLlayout.removeAllViews();
                    AnswerCheckBoxes = new ArrayList<PollQuestion>();
                    for (int i = 0; i < PollQuestionlist.size(); i++) {
                        if (PollQuestionlist.get(i).getQuestionKey().equals(QuestionKey)) {
                            SEL_SurveyElementKEY = PollQuestionlist.get(i).getQuestionKey();
                            LSE_SurveyElementTypeName = PollQuestionlist.get(i).getLSE_SurveyElementTypeName();
                            for (int j = 0; j < PollQuestionlist.get(i).getMapObject().size(); j++) {
                                if (PollQuestionlist.get(i).getMapObject().get(j).getsMA_ClientSurveyKEY().equalsIgnoreCase(PollQuestionlist.get(i).getCSU_ClientSurveyKEY())) {
                                    SMA_SurveyMappingKEY = PollQuestionlist.get(i).getMapObject().get(j).getsMA_SurveyMappingKEY();
                                    break;
                                }
                            }
                            pollAnswer = new ArrayList<PollQuestion>();
                            pollAnswer = PollQuestionlist.get(i).getAnswerObject();
                            try {
                                // Same ordering as the radio list, so both answer types show their
                                // options in the same order.
                                Collections.sort(pollAnswer, new Comparator<PollQuestion>() {

                                    public int compare(final PollQuestion object1, final PollQuestion object2) {
                                        int result = 0;
                                        if (object1.getSEI_SortOrder() != -1 && object2.getSEI_SortOrder() != -1) {
                                            result = Integer.valueOf(object1.getSEI_SortOrder()).compareTo(Integer.valueOf(object2.getSEI_SortOrder()));
                                        } else if (object1.getSEI_SortOrder() != object2.getSEI_SortOrder()) {
                                            result = object1.getSEI_SortOrder() == -1 ? 1 : -1;
                                        }
                                        if (result == 0) {
                                            result = object1.getSEI_Label().toString().compareTo(object2.getSEI_Label().toString());
                                        }
                                        return result;
                                    }
                                });
                            }catch(Exception ex){

                            }


                            textview.setText(PollQuestionlist.get(i).getQuestion());
                            // Boxes go straight into LLlayout, without a group, so any number can
                            // be ticked.
                            for (int k = 0; k < pollAnswer.size(); k++) {
                                final CheckBox rb = new CheckBox(getActivity());
                                rb.setText(pollAnswer.get(k).getSEI_Label());
                                rb.setTextColor(getResources().getColor(R.color.BLACK));
                                RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                                rprms.setMargins(7, 8, 8, 8);
                                rb.setLayoutParams(rprms);
                                rb.setPadding(rb.getPaddingLeft() + 10, 5, 10, 5);
                                rb.setBackgroundResource(R.drawable.survey_answer_box);

                                final int position = k;
                                // Each tick adds the item at this display index and each untick
                                // removes it again. The list therefore holds exactly the ticked
                                // items, in the order they were ticked.
                                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            AnswerCheckBoxes.add(pollAnswer.get(position));
                                        } else {
                                            // remove uses equals and drops the first equal item it
                                            // finds.
                                            AnswerCheckBoxes.remove(pollAnswer.get(position));
                                        }
                                    }
                                });
                                LLlayout.addView(rb);
                            }
                            break;
                        }
                    }

                } catch (Exception ex) {
                }
            }

            // Submit goes straight to postPoll. The network is only checked later, in submit, once
            // a body exists.
            post_Answer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    postPoll();
                }
            });

            View_Post_Answer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both network checks must pass. If either one fails, the same no-network
                    // message is shown and nothing is fetched.
                    boolean wifiExists = NetworkCheck.checkNetworkConnection(getActivity());
                    boolean wifiStatus = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                    if (!wifiExists) {
                        showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                    } else if (!wifiStatus) {
                        showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                    } else {
                        // The results task appends SMA_SurveyMappingKEY and the client key to the
                        // PollViewPost base URL.
                        new AsyntaskViewPollsResult(getActivity()).execute(ApplicationClass.PollViewPost);
                    }
                }
            });

            NextQuestion.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean wifiExists = NetworkCheck.checkNetworkConnection(getActivity());
                    boolean wifiStatus = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                    if (!wifiExists) {
                        showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                    } else if (!wifiStatus) {
                        showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                    } else {
                        // Moving to the next question also needs both network checks to pass.
                        mainFragmentActivity.nextPollFrag();
                    }
                }
            });
        }

        // Only the open path reaches this point, so NextQuestion is assigned. Every place in
        // onCreateView that enables Next also has Submit disabled, so a usable Next means the
        // question is answered and its options are locked.
        if (NextQuestion.getVisibility() == View.VISIBLE && NextQuestion.isEnabled()) {
            LinearLayout LLlayout = (LinearLayout) pollAnswerActivityView.findViewById(R.id.question_answer_root_layout);
            disableLL(LLlayout);
        }

        return pollAnswerActivityView;
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Request code 1 with a granted result retries postPoll. A denial is passed to
                    // the superclass, and other request codes are ignored.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        postPoll();

                    } else {

                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }

        }
    }

    /**
     * Builds one JSON body from the current selection. When nothing is selected, or AnswerType
     * matches neither case, finalResult stays empty and the validation message is shown instead of
     * a request. A JSONException is dropped silently.
     */
    public void postPoll(){
        try {
            JSONObject finalResult = new JSONObject();
            // The device's ANDROID_ID is sent as DeviceID with every vote.
            String androidId = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (AnswerType.equalsIgnoreCase("CheckBoxes")) {
                JSONArray jRElements = new JSONArray();
                // Nothing is put into finalResult unless at least one box is ticked; that empty
                // state is what triggers the validation message below.
                if (AnswerCheckBoxes != null && AnswerCheckBoxes.size() > 0) {
                    for (int p = 0; p < AnswerCheckBoxes.size(); p++) {
                        JSONObject jAnswers = new JSONObject();
                        jAnswers.put("SurveyElementKey", SEL_SurveyElementKEY);
                        jAnswers.put("SurveyElementTypeName", LSE_SurveyElementTypeName);
                        jAnswers.put("SurveyElementItemKey", AnswerCheckBoxes.get(p).getSEI_SurveyElementItemKEY());
                        // With org.json, putting a null value removes the key, so the two matrix
                        // keys do not appear in the sent JSON.
                        jAnswers.put("SurveyElementMatrixRowKey", null);
                        jAnswers.put("SurveyElementMatrixColumnKey", null);
                        // Checkbox elements also carry the option's label text; radio elements
                        // have no text value.
                        jAnswers.put("SurveyElementTextValue", AnswerCheckBoxes.get(p).getSEI_Label());
                        jRElements.put(jAnswers);
                    }
                    finalResult.put("Elements", jRElements);
                    finalResult.put("SurveyMappingKEY", SMA_SurveyMappingKEY);
                    // The user identity fields are sent empty; only the device id and, when
                    // registered, the profile key identify the voter.
                    finalResult.put("UserEmail", "");
                    finalResult.put("DeviceID", androidId);
                    finalResult.put("UserName", "");
                    finalResult.put("UserOrganization", "");
                    finalResult.put("UserTitle", "");
                    finalResult.put("ClientKey", ApplicationClass.ClientKey);
                    // UserProfileKey is added only when the registration preferences report this
                    // client key as registered.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        finalResult.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    }
                }
            } else if (AnswerType.equalsIgnoreCase("RadioButtons")) {
                JSONArray jRElements = new JSONArray();
                if (AnswerRadioButton != null && AnswerRadioButton.size() > 0) {
                    for (int p = 0; p < AnswerRadioButton.size(); p++) {
                        JSONObject jAnswers = new JSONObject();
                        jAnswers.put("SurveyElementItemKey", AnswerRadioButton.get(p).getSEI_SurveyElementItemKEY());
                        jAnswers.put("SurveyElementKey", SEL_SurveyElementKEY);
                        jAnswers.put("SurveyElementMatrixColumnKey", null);
                        jAnswers.put("SurveyElementMatrixRowKey", null);
                        jAnswers.put("SurveyElementTypeName", LSE_SurveyElementTypeName);
                        jRElements.put(jAnswers);
                    }
                    finalResult.put("Elements", jRElements);
                    finalResult.put("SurveyMappingKEY", SMA_SurveyMappingKEY);
                    finalResult.put("UserEmail", "");
                    finalResult.put("DeviceID", androidId);
                    finalResult.put("UserName", "");
                    finalResult.put("UserOrganization", "");
                    finalResult.put("UserTitle", "");
                    finalResult.put("ClientKey", ApplicationClass.ClientKey);
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        finalResult.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    }
                }
            }
            // A non-empty object means a selection was packed, so the body goes to submit.
            if (finalResult.length() > 0) {
                submit(finalResult.toString());
            } else {
                showMessage(AppRes.getValue("SURVEY.AnswerValidationTitle", "Alert!") + "\n" + AppRes.getValue("SURVEY.AnswerValidationMessage", "Please select an option"));
            }
        } catch (JSONException ex) {
        }
    }

    /**
     * Returns the current UTC wall-clock time as if it were a local time, matching how the stored
     * UTC strings are parsed. Example: at 14:00 local time in a zone two hours ahead of UTC,
     * formatting in UTC gives 12:00:00, and parsing that in the default zone yields the instant of
     * 12:00 local. It leaves the formatter set to the default zone and drops any milliseconds.
     */
    private long getCurrentLong(SimpleDateFormat formatter) throws ParseException {
        Date currentDate = new Date(System.currentTimeMillis());

        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String strDate = formatter.format(currentDate);

        formatter.setTimeZone(TimeZone.getDefault());
        Date s = formatter.parse(strDate);

        return s.getTime();
    }

    /**
     * Both network checks must pass before the upload task starts; otherwise only the no-network
     * message appears.
     */
    public void submit(String pollElements) {
        boolean wifiExists = NetworkCheck.checkNetworkConnection(getActivity());
        boolean wifiStatus = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
        if (!wifiExists) {
            showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        } else if (!wifiStatus) {
            showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        } else {
            new AsyntaskUploadPolls(getActivity(), pollElements).execute(ApplicationClass.PollPost);
        }
    }

    /**
     * Appends an activity key and question key pair to PollElements in PostedPoll.json, creating
     * the file on the first vote. Pairs are not deduplicated, and the reader in onCreateView stops
     * at the first match, so a repeated pair reads the same as a single one.
     */
    void writePostedPoll() {
        try {
            JSONObject jAnswers = new JSONObject();
            JSONArray jRElements = new JSONArray();
            JSONObject jobj = new JSONObject();
            jobj.put("SMA_MappingElementKEY", ActivityKey);
            jobj.put("SEL_SurveyElementKEY", SEL_SurveyElementKEY);
            jRElements.put(jobj);
            jAnswers.put("PollElements", jRElements);
            FileOutputStream fos;
            String path = getActivity().getFilesDir().toString() + "/" + EventKey;
            // FileOutputStream needs the EventKey folder to exist. Any I/O or JSON error ends in
            // the empty catch, and nothing is recorded.
            File f = new File(path, "PostedPoll.json");
            if (!f.exists()) {
                fos = new FileOutputStream(f);
                fos.write(jAnswers.toString().getBytes());
                fos.close();
            } else {
                // The existing file is read, every stored entry is copied with the new one added
                // after them, and the whole file is rewritten.
                StringBuilder existingData = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, "PostedPoll");
                fos = new FileOutputStream(f);
                JSONObject jResponse = new JSONObject(existingData.toString());
                JSONArray jsonarray = jResponse.optJSONArray("PollElements");
                JSONArray jRElements1 = new JSONArray();
                for (int m = 0; m < jsonarray.length(); m++) {
                    jRElements1.put(jsonarray.getJSONObject(m));
                }
                jRElements1.put(jobj);

                jAnswers.put("PollElements", jRElements1);
                fos.write(jAnswers.toString().getBytes());
                fos.close();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Posts the vote body on a background thread and, on success, updates this fragment's buttons,
     * records the vote and moves on. It reads the fragment's fields at completion time, so it
     * expects the fragment's view and arguments to still be in place.
     */
    class AsyntaskUploadPolls extends AsyncTask<String, Integer, String> {
        String FinalPollElements = null;
        Context context = null;
        ProgressDialog pd = null;

        public AsyntaskUploadPolls(Context context, String PollElements) {
            this.FinalPollElements = PollElements;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog cannot be cancelled by the user; onPostExecute dismisses it.
            pd = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(strings[0]);
                conn = (HttpURLConnection) url.openConnection();

                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // A chunk length of 0 selects the default chunk size, so the body length does not
                // have to be known before writing.
                conn.setChunkedStreamingMode(0);
                conn.setRequestProperty("Content-Type", "application/json");

                // Every request carries the Authorization header held in
                // ApplicationClass.BasicAuth.
                conn.setRequestProperty("Authorization",ApplicationClass.BasicAuth);

                conn.setRequestProperty("Content-Language", "en-US");
                conn.setUseCaches(false);

                conn.connect();

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

                // getBytes uses the platform default charset, which is UTF-8 on Android.
                wr.write(FinalPollElements.getBytes());
                wr.flush();
                wr.close();

                // For error statuses HttpURLConnection throws here, so the catch returns the
                // failure marker.
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();
                String line;

                // Lines are joined without separators, which is harmless for a JSON body.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();

                return response.toString();
            } catch (Exception e) {
                // Any exception returns this marker. It is not JSON, so onPostExecute ends in its
                // JSONException catch, which tells the user the vote was not sent.
                return "falseNoConnetion";
            } finally {

                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the result is examined, so it closes on every
            // outcome.
            if (context != null && pd != null) {
                try {
                    pd.dismiss();
                } catch (IllegalArgumentException e) {
                    // The window of a recreated host activity is already gone.
                    e.printStackTrace();
                }
            }
            // When nullCheck rejects the result, nothing happens and no message is shown.
            if (!NetworkCheck.nullCheck(result)) {

            } else {
                try {
                    JSONObject jobj = new JSONObject(result);
                    // A missing IsSuccess or Message field throws JSONException, which leads to
                    // the not-submitted message.
                    Boolean IsSuccess = jobj.getBoolean("IsSuccess");
                    String Message = jobj.getString("Message");
                    if (IsSuccess.booleanValue() && Message.equalsIgnoreCase("Success")) {
                        if (IsSuccess.booleanValue() && Message.equalsIgnoreCase("Success")) {
                            // A successful vote triggers a leaderboard request. Its type is
                            // "EventPoll" with an empty name when opened from the menu; otherwise
                            // it is "SessionPoll" with the activity's name, or null if no model is
                            // found.
                            LeadershipBordRequestClass lboardRequest = LeadershipBordRequestClass.getLeaderInstance(getActivity(), EventKey);
                            String AcName = null;
                            String dataType = null;
                            if (getArguments().getBoolean("FromMenu")) {
                                dataType = "EventPoll";
                                AcName = "";
                            } else {
                                try {
                                    ActivitiesModel.ActivitiesList model = ActivityClassSingleton.getAct_instance(getActivity(), EventKey).getActivityModel(ActivityKey);
                                    if (model != null) {
                                        AcName = model.getEAC_ActivityName();
                                    }
                                } catch (Exception ex) {

                                }
                                dataType = "SessionPoll";
                            }

                            lboardRequest.callLeaderRequest(getActivity(), EventKey, ApplicationClass.ClientKey, dataType, AcName, EventKey);

                            if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
                                // Here one passing network check is enough to post the activity
                                // feed entry, unlike the both-checks rule elsewhere in this file.
                                if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity())) {
                                    try {
                                        TextView textview = (TextView) pollAnswerActivityView.findViewById(R.id.question_test);
                                        textview.setTextColor(theme.getItemHeaderForeColor());
                                        ActivityFeeds feed = new ActivityFeeds();
                                        // The feed entry uses the question text currently
                                        // displayed, along with the question key and mapping key.
                                        feed.addActivityFeedsImplicitly(Constants.TYPE_PARSE_CHECKIN_POLL, textview.getText().toString(), ApplicationClass.ClientKey, EventKey, QuestionKey, false, SMA_SurveyMappingKEY);
                                    } catch (Exception ex) {

                                    }
                                }
                            }

                            // Submit is locked after a successful post, just as onCreateView locks
                            // it for a recorded vote.
                            post_Answer.setClickable(false);
                            post_Answer.setEnabled(false);
                            if (Build.VERSION.SDK_INT > 15) {
                                post_Answer.setBackground(theme.getGradientColorWithTransferency());
                            } else {
                                post_Answer.setBackgroundDrawable(theme.getGradientColorWithTransferency());
                            }
                            post_Answer.setTextColor(theme.getHeaderForeColor());
                            if (ShowResults) {
                                View_Post_Answer.setClickable(true);
                                View_Post_Answer.setEnabled(true);
                                if (Build.VERSION.SDK_INT > 15) {
                                    View_Post_Answer.setBackground(theme.getGradientColorWithRound());
                                } else {
                                    View_Post_Answer.setBackgroundDrawable(theme.getGradientColorWithRound());
                                }
                            } else {
                                // Unlike onCreateView, this does not consult
                                // isDisplayNextQueForPoll; Next is shown and enabled unless the
                                // host reports the last question.
                                if (!mainFragmentActivity.isLastQueFlag()) {
                                    NextQuestion.setClickable(true);
                                    NextQuestion.setEnabled(true);
                                    NextQuestion.setVisibility(View.VISIBLE);
                                    if (Build.VERSION.SDK_INT > 15) {
                                        NextQuestion.setBackground(theme.getGradientColorWithRound());
                                    } else {
                                        NextQuestion.setBackgroundDrawable(theme.getGradientColorWithRound());
                                    }
                                }
                            }

                            NextQuestion.setTextColor(theme.getHeaderForeColor());
                            View_Post_Answer.setTextColor(theme.getHeaderForeColor());

                            // The vote is recorded after the buttons change, so a failed write
                            // leaves the screen updated but no local record.
                            writePostedPoll();
                            ArrayList<PollQuestion> AnswersCount = new ArrayList<PollQuestion>();
                            // A missing Result array throws JSONException and shows the
                            // not-submitted message, even though the buttons and local record have
                            // already been updated.
                            JSONArray jsonarray = jobj.getJSONArray("Result");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                if (jsonarray.getJSONObject(i).getString("SurveyElementKEY").equals(SEL_SurveyElementKEY)) {
                                    // Keeps only the rows for this question and builds a
                                    // PollQuestion from Count, SortOrder parsed as an int, Answer
                                    // and SurveyQuestion.
                                    AnswersCount.add(new PollQuestion(jsonarray.getJSONObject(i).getString("Count"), Integer.parseInt(jsonarray.getJSONObject(i).getString("SortOrder")), jsonarray.getJSONObject(i).getString("Answer"), jsonarray.getJSONObject(i).getString("SurveyQuestion")));
                                }
                            }
                            try {
                                // Same order rule as the option lists, but ties are broken by the
                                // item key instead of the label.
                                Collections.sort(AnswersCount, new Comparator<PollQuestion>() {
                                    public int compare(final PollQuestion object1, final PollQuestion object2) {
                                        int result = 0;
                                        if (object1.getSEI_SortOrder() != -1 && object2.getSEI_SortOrder() != -1) {
                                            result = Integer.valueOf(object1.getSEI_SortOrder()).compareTo(Integer.valueOf(object2.getSEI_SortOrder()));
                                        } else if (object1.getSEI_SortOrder() != object2.getSEI_SortOrder()) {
                                            result = object1.getSEI_SortOrder() == -1 ? 1 : -1;
                                        }
                                        if (result == 0) {
                                            result = object1.getSEI_SurveyElementItemKEY().toString().compareTo(object2.getSEI_SurveyElementItemKEY().toString());
                                        }
                                        return result;
                                    }
                                });
                            }catch (Exception ex){}



                            // Without results, the last question ends with a thank-you dialog that
                            // leaves the sequence; any other question goes to the next one after
                            // both network checks pass.
                            if (!ShowResults) {
                                if (mainFragmentActivity.isLastQueFlag()) {
                                        // Passing true makes OK return to the menu or to the
                                        // activity info screen instead of popping just this
                                        // question.
                                        showDialoug("Thank you for submitting your vote, " + getArguments().getString("Name") + " result will be available later.  Please wait for announcement.", true);
                                } else {
                                    boolean wifiExists = NetworkCheck.checkNetworkConnection(getActivity());
                                    boolean wifiStatus = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                                    if (!wifiExists) {
                                        showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                                    } else if (!wifiStatus) {
                                        showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                                    } else {
                                        mainFragmentActivity.nextPollFrag();
                                    }
                                }
                            } else {

                                // Popping this fragment off mStacks before pushing the chart puts
                                // PieChart in its place rather than on top of it.
                                mainFragmentActivity.mStacks.pop();
                                Fragment fragmentToPush = new PieChart();
                                Bundle args = new Bundle();
                                args.putSerializable("AnswerCount", new PollQuestion(AnswersCount));
                                fragmentToPush.setArguments(args);
                                mainFragmentActivity.pushFragments(fragmentToPush, true, true, false);

                            }
                        }
                    }
                } catch (JSONException ex) {
                    showMessage("Your vote could not be submitted. Please try again.");
                }

            }
        }
    }

    /**
     * Fetches the counts for an already-answered question and replaces this fragment with a
     * PieChart built from them. Any failure or non-success response leaves the screen unchanged,
     * with no message.
     */
    class AsyntaskViewPollsResult extends AsyncTask<String, Integer, String> {
        Context context = null;
        ProgressDialog pd = null;

        public AsyntaskViewPollsResult(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            StringBuilder sb = null;
            HttpURLConnection httpURLConnection = null;
            BufferedReader br = null;
            try {
                // Plain string concatenation: a null SMA_SurveyMappingKEY becomes the text "null"
                // in the URL.
                URL url = new URL(strings[0] + SMA_SurveyMappingKEY + "&Clientkey=" + ApplicationClass.ClientKey);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setRequestProperty("Content-length", "0");
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setAllowUserInteraction(false);
                // Both timeouts are 500000 ms, which is 500 seconds.
                httpURLConnection.setConnectTimeout(500000);
                httpURLConnection.setReadTimeout(500000);

                httpURLConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

                httpURLConnection.connect();
                int status = httpURLConnection.getResponseCode();
                sb = new StringBuilder();
                // Only a 200 or 201 body is read. For any other status the builder stays empty,
                // and the method returns an empty string.
                switch (status) {
                    case 200:
                    case 201:
                        br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            // An exception before the builder exists leaves it null; TextUtils.isEmpty treats null
            // and empty alike, so both return an empty string.
            return TextUtils.isEmpty(sb) ? "" : sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (context != null && pd != null) {
                try {
                    pd.dismiss();
                } catch (IllegalArgumentException e) {
                    // The window of a recreated host activity is already gone.
                    e.printStackTrace();
                }
            }
            // When nullCheck rejects the result, the task ends without a message.
            if (!NetworkCheck.nullCheck(result)) {

            } else {
                try {
                    JSONObject jobj = new JSONObject(result);
                    Boolean IsSuccess = jobj.getBoolean("IsSuccess");
                    String Message = jobj.getString("Message");
                    if (IsSuccess.booleanValue() && Message.equalsIgnoreCase("Success")) {
                        if (IsSuccess.booleanValue() && Message.equalsIgnoreCase("Success")) {
                            ArrayList<PollQuestion> AnswersCount = new ArrayList<PollQuestion>();
                            JSONArray jsonarray = jobj.getJSONArray("Result");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                if (jsonarray.getJSONObject(i).getString("SurveyElementKEY").equals(SEL_SurveyElementKEY)) {
                                    AnswersCount.add(new PollQuestion(jsonarray.getJSONObject(i).getString("Count"), Integer.parseInt(jsonarray.getJSONObject(i).getString("SortOrder")), jsonarray.getJSONObject(i).getString("Answer"), jsonarray.getJSONObject(i).getString("SurveyQuestion")));
                                }
                            }
                            try {
                                Collections.sort(AnswersCount, new Comparator<PollQuestion>() {
                                    public int compare(final PollQuestion object1, final PollQuestion object2) {
                                        int result = 0;
                                        if (object1.getSEI_SortOrder() != -1 && object2.getSEI_SortOrder() != -1) {
                                            result = Integer.valueOf(object1.getSEI_SortOrder()).compareTo(Integer.valueOf(object2.getSEI_SortOrder()));
                                        } else if (object1.getSEI_SortOrder() != object2.getSEI_SortOrder()) {
                                            result = object1.getSEI_SortOrder() == -1 ? 1 : -1;
                                        }
                                        if (result == 0) {
                                            result = object1.getSEI_SurveyElementItemKEY().toString().compareTo(object2.getSEI_SurveyElementItemKEY().toString());
                                        }
                                        return result;
                                    }
                                });
                            }catch (Exception ex){}
                            // As in the upload path, this fragment is taken off mStacks so that
                            // PieChart takes its place.
                            mainFragmentActivity.mStacks.pop();
                            Fragment fragmentToPush = new PieChart();
                            Bundle args = new Bundle();
                            args.putSerializable("AnswerCount", new PollQuestion(AnswersCount));
                            fragmentToPush.setArguments(args);
                            mainFragmentActivity.pushFragments(fragmentToPush, true, true, false);
                        }
                    }
                } catch (JSONException ex) {
                }
            }

        }
    }
    /**
     * Overrides the BaseFragment version. Its OK button dismisses the dialog and then pops this
     * fragment, so the already-answered question is left straight away.
     */
    @Override
    public void showDialogForPoll(final String message, final Theme theme) {
        final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        } catch (Exception e) {

            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button btn = (Button) dialog.findViewById(R.id.dialog_ok);
        btn.setText("OK");
        btn.requestFocus();
        Button btnC = (Button) dialog.findViewById(R.id.dialog_cancel);
        btn.setTextColor(theme.getHeaderBackColor());
        btnC.setVisibility(View.GONE);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        content.setText(message);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {

                if(dialog != null) {
                    dialog.dismiss();
                    mainFragmentActivity.popFragments();
                }

            }
        });

        dialog.show();

    }
    }
