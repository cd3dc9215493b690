/*
 * Runs one quiz screen. It decodes a survey passed as JSON in the fragment arguments and refuses
 * to start outside the survey's start and end window. Otherwise it shows one question at a time in
 * a RecyclerView, driven by currentPage. Answers are written to quizdata.json in the event's
 * folder, keyed by the survey key and tagged with the user's profile key, and are read back to
 * restore selections and recompute the score. Next, Previous and the show-correct button share
 * currentPage, ScoreCount and the per-question flags, and toggleButtons must run after every page
 * change. On the last page a confirm dialog records the attempt, posts the answers when online,
 * appends the response with a SyncFlag to QuizResponses.json and opens the result screen.
 */
package com.pelnemex.eventapp.quiz;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.PostDataToServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.fragments.MenuClickListener;
import com.pelnemex.eventapp.fragments.MenuTileFragment;
import com.pelnemex.eventapp.models.QuizModel.SurveysList;
import com.pelnemex.eventapp.models.QuizModel.SurveysList.SurveyElementsList;
import com.pelnemex.eventapp.models.QuizModel.SurveysList.SurveyElementsList.ElementsList;
import com.pelnemex.eventapp.utils.Client;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on mainFragmentActivity from BaseFragment for the header label and for pushing and
 * popping fragments. Hidden host-screen chrome is put back in onDestroyView.
 */
public class QuizFragment extends BaseFragment {

    TextView txt_questionCounter;
    RecyclerView recycler_quiz;
    /**
     * The views from here to home belong to the host activity's layout, not fragment_quiz, and are
     * looked up through getActivity(). Hiding them changes the surrounding screen, so
     * onDestroyView has to show them again.
     */
    LinearLayout sponsor_banner;
    RelativeLayout lay_allbtns;
    ImageButton back;
    ImageButton btnToMenuLanding;
    ImageButton btn_LCM;
    ImageButton home;
    Theme thm;
    /**
     * Turns currentPage into the one-question list that every QuizAdapter is built from.
     */
    Paginator p;
    /**
     * Index of the last question, not a page count. With 5 questions it is 4, so the pages run 0
     * to 4.
     */
    private int totalPages;
    Button nextBtn, prevBtn, btnExit, btnCurrect;
    /**
     * Holds -1 while the disclaimer page is shown, and otherwise 0 to totalPages. Every
     * ElementsList.get(currentPage) call depends on that range.
     */
    private int currentPage;
    String EventKey;
    /**
     * The sorted questions. The selected answers and the attempted, nextClicked,
     * attemptedIfWrongAns and correct-answer-button flags live on these objects, so scoring,
     * saving and posting all read from this list.
     */
    ArrayList<SurveyElementsList> ElementsList;
    public static QuizFragment newInstance() {
        return (new QuizFragment());
    }

    /**
     * Defaults used when the survey data leaves a setting out. onCreateView overwrites most of
     * them and gives the confirmation and completion texts their own fallbacks when they are
     * empty.
     */
    public QuizFragment() {
        p = new Paginator();
        totalPages = 0;
        currentPage = 0;
        EventKey = null;
        ElementsList = null;
        ScoreCount = 0;
        txt_score = null;
        PreviousLable = "Previous";
        NextLable = "Next";
        CSU_ClientSurveyKEY = null;
        SMA_SurveyMappingKEY = null;
        ShowScoreAtEnd = false;
        ShowWrongAnswer = false;
        isHealthCheck = true;
        ShowPointsOnQuestion = false;
        GradeAtQueOrQuiz = 0;
        CSU_SubmitText = "Submit";
        ConfirmButtonLabel = "Confirm";
        Disclaimer = null;
        CSU_ConfirmationText = null;
        CSU_SuccessfulCompletionMessage = null;
        txt_disclaimer = null;
        PassingPoints = 0;
        successBadgeColor = "";
        failureBadgeColor = "";
        CSU_Title = "Quiz";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Puts back the host chrome that onCreateView hid. Each view is null-checked on its own,
        // so one missing view does not stop the others from being restored.
        try {
            if (sponsor_banner != null) {
                sponsor_banner.setVisibility(View.VISIBLE);
            }
            if (back != null) {
                back.setVisibility(View.VISIBLE);
            }
            if (btnToMenuLanding != null) {
                // On tablets the menu-landing button and btn_LCM stay hidden, matching what
                // onCreateView does for tablets.
                if (ApplicationClass.isTablet) {
                    btnToMenuLanding.setVisibility(View.GONE);
                } else {
                    btnToMenuLanding.setVisibility(View.VISIBLE);
                }
            }
            if (home != null) {
                home.setVisibility(View.VISIBLE);
            }
            if (lay_allbtns != null) {
                lay_allbtns.setVisibility(View.VISIBLE);
            }
            if (ApplicationClass.isTablet) {
                if (btn_LCM != null) {
                    btn_LCM.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Current UTC wall-clock time, read back in the default time zone
    private long getCurrentLong(SimpleDateFormat sdf) throws ParseException {
        Date date = new Date(System.currentTimeMillis());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = sdf.format(date);
        sdf.setTimeZone(TimeZone.getDefault());
        // The UTC text is parsed as if it were local time, which puts it on the same footing as
        // the start and end strings that the caller parses with this same sdf. For example, at
        // UTC+2 a local 14:00 formats as "12:00" and parses back as local 12:00, so it compares
        // directly with a stored UTC "12:00". The zone is reset to the default so that sdf keeps
        // parsing as before.
        return sdf.parse(utcTime).getTime();
    }

    String SMA_SurveyMappingKEY;
    String CSU_ClientSurveyKEY;
    boolean ShowScoreAtEnd;
    boolean ShowWrongAnswer;
    /**
     * When true, every Next or Previous re-saves the current answer, and scores come from the
     * newest saved entry per question rather than from ScoreCount accumulated in memory.
     */
    boolean isHealthCheck;
    boolean ShowPointsOnQuestion;
    /**
     * Only the value 1 makes setQuizScore show the running total.
     */
    int GradeAtQueOrQuiz;
    String CSU_SubmitText;
    String ConfirmButtonLabel;
    String Disclaimer;
    String CSU_ConfirmationText;
    String CSU_SuccessfulCompletionMessage;
    WebView txt_disclaimer;
    /**
     * goToResultFragment compares the health-check score with this using >=, so reaching exactly
     * the passing points picks the success badge colour.
     */
    int PassingPoints;
    String successBadgeColor;
    String failureBadgeColor;
    String CSU_Title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A placeholder header. It is replaced by the survey's own title further down when one is
        // supplied.
        mainFragmentActivity.setHeaderLabel("Quiz");
        EventKey = ApplicationClass.getInstance().getCurrentEventKey();
        thm = Theme.getInstance(this.getActivity(), EventKey);
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        txt_questionCounter = view.findViewById(R.id.txt_questionCounter);
        // No null checks are made here, unlike in onDestroyView, so the host layout must contain
        // sponsor_banner, lay_allbtns, back, btnToMenuLanding and home.
        sponsor_banner = getActivity().findViewById(R.id.sponsor_banner);
        lay_allbtns = getActivity().findViewById(R.id.lay_allbtns);
        back = getActivity().findViewById(R.id.back);
        btnToMenuLanding = getActivity().findViewById(R.id.btnToMenuLanding);
        if (ApplicationClass.isTablet) {
            btn_LCM = getActivity().findViewById(R.id.btn_LCM);
            if (btn_LCM != null) {
                btn_LCM.setVisibility(View.GONE);
            }
        }
        home = getActivity().findViewById(R.id.home);
        sponsor_banner.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        btnToMenuLanding.setVisibility(View.GONE);
        home.setVisibility(View.GONE);
        lay_allbtns.setVisibility(View.GONE);
        // Get Buttons
        nextBtn = view.findViewById(R.id.nextBtn);
        prevBtn = view.findViewById(R.id.prevBtn);
        btnCurrect = view.findViewById(R.id.btnCurrect);
        btnExit = view.findViewById(R.id.btnExit);
        // toggleButtons shows this button only on the last page of an already attempted quiz.
        // Tapping it leaves the quiz.
        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainFragmentActivity.popFragments();
            }
        });
        // Score Label
        txt_score = view.findViewById(R.id.txt_score);

        // getArguments() must be set. Gson returns null for a null QuizData string, and then s
        // stays null: the window check and settings are skipped and ElementsList stays null.
        SMA_SurveyMappingKEY = getArguments().getString("SMA_SurveyMappingKEY");
        CSU_ClientSurveyKEY = getArguments().getString("CSU_ClientSurveyKEY");
        String gson = getArguments().getString("QuizData");
        Gson gsonObj = new GsonBuilder().create();
        SurveysList s = gsonObj.fromJson(gson, SurveysList.class);
        // An attempted quiz opens as a review, so the host navigation is shown again right away
        // instead of being locked away.
        isAttempted = getArguments().getBoolean("isAttempted", false);
        if (getArguments().containsKey("completed_date")) {
            // Only taken from the arguments when the key is present. Otherwise the field keeps its
            // "" default, which savesQuizAttempt later fills in.
            completed_date = getArguments().getString("completed_date", "");
        }
        if (isAttempted) {
            back.setVisibility(View.VISIBLE);
            home.setVisibility(View.VISIBLE);
            lay_allbtns.setVisibility(View.VISIBLE);
            if (ApplicationClass.isTablet) {
                btnToMenuLanding.setVisibility(View.GONE);
            } else {
                btnToMenuLanding.setVisibility(View.VISIBLE);
            }
        }
        if (s != null) {
            String startTimeUtc, endTimeUtc;
            // Passing null resets the JVM default zone to the system zone, so the parsing below
            // and getCurrentLong use the device's current zone.
            TimeZone.setDefault(null);
            startTimeUtc = s.getStartDateTimeUTC();
            endTimeUtc = s.getEndDateTimeUTC();
            // With neither time set there is no window, and setup continues with no check.
            if (TextUtils.isEmpty(startTimeUtc) && TextUtils.isEmpty(endTimeUtc)) {

            } else if (!TextUtils.isEmpty(startTimeUtc)
                    && !TextUtils.isEmpty(endTimeUtc)) {
                // kk is the 1-24 hour field. The string is parsed in the default zone, in the same
                // way getCurrentLong reads back the current UTC time.
                String inputFormat = "yyyy-MM-dd kk:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
                Date date_startDate;
                try {
                    date_startDate = sdf.parse(startTimeUtc);
                    long mSecond = date_startDate.getTime();
                    long mSecond2 = sdf.parse(endTimeUtc).getTime();

                    long currentTime = getCurrentLong(sdf);
                    // Outside the window the quiz is not built. A start in the future is checked
                    // first, so the not-yet-open message is chosen before the closed message.
                    if (mSecond > currentTime || currentTime > mSecond2) {
                        // EventNotAvailable
                        String message = s.getCSU_Name()
                                + " is not activated yet, Please visit after sometime";
                        if (mSecond > currentTime) {
                            if (s.getPreSurveyMessage().length() > 0) {
                                message = s.getPreSurveyMessage();
                            } else {
                                // The fallback message shows only the calendar date of the start,
                                // so a fresh MM/dd/yyyy formatter replaces the parsing one.
                                sdf = new SimpleDateFormat("MM/dd/yyyy");
                                message = s.getCSU_Name()
                                        + " is not open yet, it will be available after "
                                        + sdf.format(date_startDate);
                            }
                        } else if (currentTime > mSecond2) {
                            if (s.getSurveyClosedMessage().length() > 0) {
                                message = s.getSurveyClosedMessage();
                            } else {
                                message = s.getCSU_Name() + " is already over";
                            }
                        }
                        // Called with false, so OK pops this fragment. Returning here leaves Next,
                        // Previous and the correct-answer button without listeners.
                        showDialog(message, false);
                        return view;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(startTimeUtc)) {
                String inputFormat = "yyyy-MM-dd kk:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
                Date date_startDate;
                try {
                    date_startDate = sdf.parse(startTimeUtc);
                    long currentTime = getCurrentLong(sdf);
                    if (date_startDate.getTime() > currentTime) {
                        // Event not startted
                        sdf = new SimpleDateFormat("MM/dd/yyyy");
                        String message;
                        if (s.getPreSurveyMessage().length() > 0) {
                            message = s.getPreSurveyMessage();
                        } else {
                            message = s.getCSU_Name()
                                    + " is not open yet, it will be available after "
                                    + sdf.format(date_startDate);
                        }
                        showDialog(message, false);
                        return view;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(endTimeUtc)) {
                String inputFormat = "yyyy-MM-dd kk:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
                Date date_endDate;
                try {
                    date_endDate = sdf.parse(endTimeUtc);
                    long currentTime = getCurrentLong(sdf);
                    if (currentTime > date_endDate.getTime()) {
                        // EventClosed
                        String message;
                        if (s.getSurveyClosedMessage().length() > 0) {
                            message = s.getSurveyClosedMessage();
                        } else {
                            message = s.getCSU_Name() + " is already over";
                        }
                        showDialog(message, false);
                        return view;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        if (s != null) {
            if (!TextUtils.isEmpty(s.getCSU_Title())) {
                mainFragmentActivity.setHeaderLabel(s.getCSU_Title());
                CSU_Title = s.getCSU_Title();
            }
            if (!TextUtils.isEmpty(s.getCSU_NextText())) {
                NextLable = s.getCSU_NextText();
                nextBtn.setText(s.getCSU_NextText());
            }
            if (!TextUtils.isEmpty(s.getCSU_PreviousText())) {
                PreviousLable = s.getCSU_PreviousText();
                prevBtn.setText(s.getCSU_PreviousText());
            }
            ShowScoreAtEnd = s.isShowScoreAtEnd();
            isHealthCheck = s.isHealthCheck();
            ShowWrongAnswer = s.isShowWrongAnswer();
            ShowPointsOnQuestion = s.isShowPointsOnQuestion();
            GradeAtQueOrQuiz = s.getGradeAtQueOrQuiz();
            CSU_SubmitText = s.getCSU_SubmitText();
            ConfirmButtonLabel = s.getConfirmButtonLabel();
            Disclaimer = s.getDisclaimer();
            // An empty or null confirmation text falls back to the built-in sentence. The same
            // applies to the completion message below.
            CSU_ConfirmationText = (TextUtils.isEmpty(s.getCSU_ConfirmationText()) ? "You are about to submit your final responses. Once submitted, no changes can be made."
                    : s.getCSU_ConfirmationText());
            CSU_SuccessfulCompletionMessage = (TextUtils.isEmpty(s
                    .getCSU_SuccessfulCompletionMessage()) ? "You have successfully submitted your quiz. Thank you for your valuable feedback."
                    : s.getCSU_SuccessfulCompletionMessage());
            PassingPoints = s.getPassingPoints();
            successBadgeColor = s.getSuccessBadgeColor();
            failureBadgeColor = s.getFailureBadgeColor();
            ElementsList = s.getElementList();
            // Sorted with the element type's own ordering, so page indexes follow that order.
            // totalPages becomes the last index, for example 2 for three questions.
            Collections.sort(ElementsList);
            totalPages = ElementsList.size() - 1;
            totalPages = ElementsList.size() - 1;
        }
        // A fresh attempt restores earlier answers of this user from quizdata.json. Entries are
        // visited oldest first and each one that matches adds its points. In health-check mode
        // ScoreCount is later recomputed from the newest entries only.
        if (!isAttempted) {
            File file = new File(getActivity().getFilesDir().getAbsolutePath()
                    + "/" + ApplicationClass.getInstance().getCurrentEventKey()
                    + "/quizdata.json");
            if (file.exists()) {
                StringBuilder builder = NetworkCheck.getStringFromJsonFile(
                        getActivity(), ApplicationClass.getInstance()
                                .getCurrentEventKey(), "quizdata");
                Log.i("Data===", builder.toString());
                try {
                    JSONArray jsonarray;
                    if (CSU_ClientSurveyKEY != null) {
                        JSONObject obj = new JSONObject(builder.toString());
                        if (!obj.isNull(CSU_ClientSurveyKEY)) {
                            jsonarray = obj.getJSONArray(CSU_ClientSurveyKEY);
                            // The file can hold entries for several profiles under one survey key.
                            // Only entries whose UserProfileKey matches the current member are
                            // applied.
                            String currentUserKey = writeRegistrationData
                                    .checkPreferencesClientRegisterGetMemberProfileKEY(
                                            getActivity(),
                                            ApplicationClass.ClientKey);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                if (jsonarray.getJSONObject(i)
                                        .getString("UserProfileKey")
                                        .equalsIgnoreCase(currentUserKey)) {
                                    for (SurveysList.SurveyElementsList list : ElementsList) {
                                        if (list.getSEL_SurveyElementKEY()
                                                .equalsIgnoreCase(
                                                        jsonarray
                                                                .getJSONObject(
                                                                        i)
                                                                .getString(
                                                                        "QuestionKey"))) {
                                            // Marking nextClicked means getScore will not add this
                                            // question's points a second time when the user passes
                                            // it again.
                                            list.setAttempted(true);
                                            list.setNextClicked(true);
                                            if (!jsonarray.getJSONObject(i)
                                                    .isNull("AnswerKey")) {
                                                for (SurveysList.SurveyElementsList.ElementsList ansList : list
                                                        .getLists()) {
                                                    if (ansList
                                                            .getSEI_SurveyElementItemKEY()
                                                            .equalsIgnoreCase(
                                                                    jsonarray
                                                                            .getJSONObject(
                                                                                    i)
                                                                            .getString(
                                                                                    "AnswerKey"))) {
                                                        ansList.setSelected(true);
                                                        if (ansList
                                                                .isCorrectAnswer()) {
                                                            ScoreCount += list
                                                                    .getPoints();
                                                        }
                                                        // Only the first answer whose key matches is
                                                        // selected and scored. The outer break then stops at
                                                        // the first matching question.
                                                        break;
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        recycler_quiz = view.findViewById(R.id.recycler_quiz);
        recycler_quiz.setLayoutManager(new LinearLayoutManager(getActivity()));
        thm = Theme.getInstance(this.getActivity(), EventKey);
        nextBtn.setTextColor(thm.getHeaderForeColor());
        prevBtn.setTextColor(thm.getHeaderForeColor());
        btnCurrect.setTextColor(thm.getHeaderForeColor());
        btnExit.setTextColor(thm.getHeaderForeColor());
        // setBackground needs API 16. Older devices use the deprecated setBackgroundDrawable with
        // the same rounded gradient.
        if (Build.VERSION.SDK_INT > 15) {
            nextBtn.setBackground(thm.getGradientColorWithRound());
            btnExit.setBackground(thm.getGradientColorWithRound());
            prevBtn.setBackground(thm.getGradientColorWithRound());
            btnCurrect.setBackground(thm.getGradientColorWithRound());
        } else {
            nextBtn.setBackgroundDrawable(thm.getGradientColorWithRound());
            btnExit.setBackgroundDrawable(thm.getGradientColorWithRound());
            prevBtn.setBackgroundDrawable(thm.getGradientColorWithRound());
            btnCurrect.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        txt_disclaimer = view.findViewById(R.id.txt_disclaimer);
        // A fresh attempt with a disclaimer that NetworkCheck.nullCheck accepts opens on a
        // disclaimer page. Navigation stays available there because the quiz has not started yet.
        if (!isAttempted && NetworkCheck.nullCheck(Disclaimer)) {
            isDeclamer = true;
            back.setVisibility(View.VISIBLE);
            lay_allbtns.setVisibility(View.VISIBLE);
            home.setVisibility(View.VISIBLE);
            if (ApplicationClass.isTablet) {
                btnToMenuLanding.setVisibility(View.GONE);
            } else {
                btnToMenuLanding.setVisibility(View.VISIBLE);
            }
            prevBtn.setVisibility(View.GONE);
            txt_disclaimer.setVisibility(View.VISIBLE);
            // JavaScript is turned on for the disclaimer HTML, which is wrapped by CustomFont
            // before loading with an empty base URL.
            txt_disclaimer.getSettings().setJavaScriptEnabled(true);
            txt_disclaimer.loadDataWithBaseURL("", CustomFont
                    .getTypeFaceForWebviewRegular(Disclaimer), "text/html",
                    "UTF-8", "null");
            // The -1 page is handled by both click handlers: Next shows a start alert and then
            // moves to page 0, and Previous pops the fragment.
            currentPage = -1;
        } else {
            prevBtn.setEnabled(false);
            // Reviewing an attempted health check jumps straight to the result screen the first
            // time. After that no adapter is set in this branch.
            if (isHealthCheck && isAttempted) {
                if (mainFragmentActivity.isFirstTimeAtQuiz()) {
                    goToResultFragment();
                }
            } else {
                // Health-check and review modes take the score from the saved file. A fresh
                // non-health attempt keeps the total restored above.
                if (isHealthCheck) {
                    ScoreCount = getScoreAllreadyCompleted();
                }
                if (isAttempted) {
                    ScoreCount = getScoreAllreadyCompleted();
                }
                // Draws page 0, or the disclaimer's page when currentPage is -1 (this branch is
                // not reached then), and sets the score label and buttons for it.
                recycler_quiz.setAdapter(new QuizAdapter(getActivity(),
                        p.generatePage(currentPage), listeners,
                        ShowPointsOnQuestion, isAttempted, isHealthCheck));
                setQuizScore();
                toggleButtons();
            }
        }

        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving the disclaimer or a shown correct answer. In a fresh attempt the host
                // navigation is hidden for as long as the quiz runs.
                btnCurrect.setVisibility(View.GONE);
                txt_disclaimer.setVisibility(View.GONE);
                if (!isAttempted) {
                    back.setVisibility(View.GONE);
                    lay_allbtns.setVisibility(View.GONE);
                    home.setVisibility(View.GONE);
                    btnToMenuLanding.setVisibility(View.GONE);
                }
                recycler_quiz.setVisibility(View.VISIBLE);
                // The guard skips the -1 disclaimer page, where ElementsList.get would be out of
                // range.
                if (currentPage >= 0) {
                    ElementsList.get(currentPage)
                            .setCurrectAnsButtonClicked(false);
                }
                if (!isAttempted) {
                    isDeclamer = false;
                }
                if (currentPage >= 0) {
                    // A fresh attempt cannot move on without an answer. Reviews of attempted
                    // quizzes can move past unanswered questions.
                    boolean isSelected = false;
                    for (SurveysList.SurveyElementsList.ElementsList list : ElementsList
                            .get(currentPage).getLists()) {
                        if (list.isSelected()) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (!isAttempted && !isSelected) {
                        showAnswerSelectDialog();
                        return;
                    }
                }
                // The button reads the confirm label only when toggleButtons set it for an
                // unconfirmed question. Confirming reveals the answer in place instead of moving
                // on.
                if (nextBtn.getText().toString()
                        .equalsIgnoreCase(ConfirmButtonLabel)) {
                    ElementsList.get(currentPage).setAttemptedIfWrongAns(true);
                    ElementsList.get(currentPage).setAttempted(true);
                    ElementsList.get(currentPage)
                            .setCurrectAnsButtonClicked(true);
                    recycler_quiz
                            .setAdapter(new QuizAdapter(getActivity(), p
                                    .generatePage(currentPage), listeners,
                                    ShowPointsOnQuestion, isAttempted,
                                    isHealthCheck));
                    // After attemptedIfWrongAns is set, toggleButtons restores the normal Next
                    // label (or Submit on the last page). The following tap then advances.
                    toggleButtons();
                    // The nextClicked check makes each question add its points at most once.
                    // Confirming and then pressing Next on a 10-point question adds 10, not 20.
                    if (!ElementsList.get(currentPage).isNextClicked()) {
                        getScore();
                    }
                    ElementsList.get(currentPage).setNextClicked(true);
                    if (currentPage == totalPages) {
                        nextBtn.setText(CSU_SubmitText);
                    }
                } else if (currentPage == totalPages) {
                    if (!ElementsList.get(currentPage).isNextClicked()) {
                        getScore();
                    }
                    saveDataToFileSystem();
                    ElementsList.get(currentPage).setAttempted(true);
                    ElementsList.get(currentPage).setNextClicked(true);
                    final Dialog dialog = new Dialog(getActivity(),
                            R.style.ThemeDialogCustom);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow()
                                .setBackgroundDrawableResource(
                                        android.R.color.transparent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    // set the dialog title
                    TextView title;
                    Button btn_ok = dialog.findViewById(R.id.dialog_ok);
                    btn_ok.setText("Yes");
                    btn_ok.requestFocus();
                    Button btn_cancel = dialog.findViewById(R.id.dialog_cancel);
                    btn_cancel.setText("No");
                    // Get Dialog views
                    title = dialog.findViewById(R.id.title);
                    TextView message = dialog.findViewById(R.id.message);
                    // Set Dialog View Details
                    title.setText("Submit Quiz?");
                    title.setVisibility(View.GONE);
                    message.setText(CSU_ConfirmationText);
                    // Yes records the attempt date, builds the payload into the shared parent
                    // object, and then either posts it or stores it offline. Every path ends on
                    // the result screen.
                    btn_ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            savesQuizAttempt();
                            String postData = buildQuizPostData();
                            if (NetworkCheck
                                    .checkNetworkConnection(getActivity())) {
                                PostDataToServerTask task = new PostDataToServerTask(
                                        getActivity(), ApplicationClass.PostQuiz, postData, new DataResponseListener() {

                                    @Override
                                    public void getResponseData(
                                            String data) {
                                        // Only a response equal to "true", ignoring case, counts
                                        // as synced. A null or any other reply is stored with
                                        // SyncFlag false.
                                        if (data != null
                                                && data.equalsIgnoreCase("true")) {
                                            try {
                                                parent.put(
                                                        "SyncFlag",
                                                        true);
                                                WriteQuizResponseFileJsonFile(parent
                                                        .toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            goToResultFragment();
                                        } else {
                                            try {
                                                parent.put(
                                                        "SyncFlag",
                                                        false);
                                                WriteQuizResponseFileJsonFile(parent
                                                        .toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            goToResultFragment();
                                        }
                                    }
                                });

                                // The post runs asynchronously, so the dialog is dismissed below
                                // before the callback writes the response file and opens the
                                // result screen.
                                task.execute();
                            } else {

                                try {
                                    parent.put("SyncFlag", false);
                                    WriteQuizResponseFileJsonFile(parent
                                            .toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                goToResultFragment();
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    // Showing a dialog over a finishing activity would fail, so the check skips it
                    // in that case.
                    if (!getActivity().isFinishing()) {
                        dialog.show();
                    }

                } else if (currentPage == -1) {
                    final Dialog dialog = new Dialog(getActivity(),
                            R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow()
                                .setBackgroundDrawableResource(
                                        android.R.color.transparent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    // set the dialog title
                    TextView title;
                    Button btn_ok = dialog.findViewById(R.id.dialog_ok);
                    btn_ok.setText("OK");
                    btn_ok.requestFocus();
                    Button btn_cancel = dialog.findViewById(R.id.dialog_cancel);
                    btn_ok.setTextColor(thm.getHeaderBackColor());
                    btn_cancel.setVisibility(View.GONE);
                    // Get Dialog views
                    title = dialog.findViewById(R.id.title);
                    TextView message = dialog.findViewById(R.id.message);
                    // Set Dialog View Details
                    title.setVisibility(View.VISIBLE);
                    title.setText("Alert");
                    message.setText("You are about to start this. You need to finish this before exit.");
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            currentPage = 0;
                            recycler_quiz.setAdapter(new QuizAdapter(
                                    getActivity(), p.generatePage(currentPage),
                                    listeners, ShowPointsOnQuestion,
                                    isAttempted, isHealthCheck));
                            toggleButtons();
                        }
                    });
                    dialog.show();

                } else {
                    saveDataToFileSystem();
                    nextButtonAction();
                }
                // Runs after every branch, so a graded quiz shows the total just updated by
                // getScore.
                setQuizScore();
            }
        });
        prevBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the reveal flag on the page being left, so the correct answer is not
                // shown again on return.
                if (currentPage >= 0) {
                    ElementsList.get(currentPage)
                            .setCurrectAnsButtonClicked(false);
                }
                btnCurrect.setVisibility(View.GONE);
                if (currentPage == -1) {
                    mainFragmentActivity.popFragments();
                } else {
                    // Only health-check mode saves on Previous. In that mode the same question can
                    // be saved many times, and the newest entry wins when scoring.
                    if (isHealthCheck) {
                        saveDataToFileSystem();
                        prevButtonAction();
                    }
                    // Going back from page 0 reaches -1 and leaves the quiz rather than showing
                    // the disclaimer again.
                    currentPage--;
                    if (currentPage == -1) {
                        mainFragmentActivity.popFragments();
                    } else {

                        recycler_quiz.setAdapter(new QuizAdapter(getActivity(),
                                p.generatePage(currentPage), listeners,
                                ShowPointsOnQuestion, isAttempted, isHealthCheck));
                        toggleButtons();

                    }
                }

            }
        });
        // Show Right clicked Question with selected answer
        btnCurrect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sets the same reveal flags as confirming, but leaves nextClicked and ScoreCount
                // untouched, so points are still added on the later Next.
                ElementsList.get(currentPage).setAttemptedIfWrongAns(true);
                ElementsList.get(currentPage).setAttempted(true);
                recycler_quiz.setAdapter(new QuizAdapter(getActivity(), p
                        .generatePage(currentPage), listeners,
                        ShowPointsOnQuestion, isAttempted, isHealthCheck));
            }
        });

        return view;
    }

    /**
     * True while the disclaimer page is up. The first Next in a fresh attempt clears it.
     */
    public boolean isDeclamer;

    /**
     * The submission payload, shared by buildQuizPostData and the submit handlers that add
     * SyncFlag and store it. It is a different object from the local parent used in
     * saveDataToFileSystem.
     */
    JSONObject parent = new JSONObject();

    /**
     * Passed to every QuizAdapter. A call to setVisibilityOfCurrectAnsButton redraws the current
     * page whatever value it carries.
     */
    onQuizItemsActionListeners listeners = new onQuizItemsActionListeners() {

        @Override
        public void setVisibilityOfCurrectAnsButton(boolean visible) {
            recycler_quiz
                    .setAdapter(new QuizAdapter(getActivity(), p
                            .generatePage(currentPage), listeners,
                            ShowPointsOnQuestion, isAttempted, isHealthCheck));
        }

        @Override
        public void getQuizCurrectAnswer(int points) {
        }
    };

    TextView txt_score;

    /**
     * Takes a 1-based number. toggleButtons passes currentPage + 1, so page index 0 of 5 questions
     * reads "1 of 5".
     */
    public void setQuestionCounter(int currentidx) {
        txt_questionCounter.setVisibility(View.VISIBLE);
        txt_questionCounter.setText(currentidx + " of " + ElementsList.size());
    }

    /**
     * Builds the result arguments and pushes the result screen. Clearing the first-time flag stops
     * later reviews of a health check from jumping here again from onCreateView.
     */
    public void goToResultFragment() {

        Fragment fragment = QuizResultFragment.newInstance();
        Bundle bundle = new Bundle();
        mainFragmentActivity.setFirstTimeAtQuiz(false);
        if (isHealthCheck) {
            bundle.putBoolean("isHealthCheck", isHealthCheck);
            // Health-check scores come from the newest saved entry per question. With
            // PassingPoints 7, a score of 7 gets successBadgeColor and 6 gets failureBadgeColor.
            int score_DefaultHealthQuiz = getScoreAllreadyCompleted();
            bundle.putString("completed_date", completed_date);
            if (score_DefaultHealthQuiz >= PassingPoints) {
                bundle.putString("colorStr", successBadgeColor);
            } else {
                bundle.putString("colorStr", failureBadgeColor);
            }
            bundle.putInt("TotalScore", score_DefaultHealthQuiz);
        } else {
            bundle.putInt("TotalScore", ScoreCount);
        }
        bundle.putInt("PassingPoints", PassingPoints);
        bundle.putBoolean("ShowScoreAtEnd", ShowScoreAtEnd);
        bundle.putString("CSU_SuccessfulCompletionMessage",
                CSU_SuccessfulCompletionMessage);
        bundle.putString("CSU_Title", CSU_Title);
        fragment.setArguments(bundle);
        mainFragmentActivity.pushFragments(fragment, true, true, false);

    }

    public void savesQuizAttempt() {
        // Records today as MM/dd/yyyy against event, member and survey. The same date is then
        // reformatted as weekday, month name and day for the result screen.
        String currentdate = DateFormat.format("MM/dd/yyyy",
                System.currentTimeMillis()).toString();
        writeRegistrationData.saveQuizAttemptForEvent(getActivity(), EventKey,
                writeRegistrationData
                        .checkPreferencesClientRegisterGetMemberProfileKEY(
                                getActivity(), ApplicationClass.ClientKey),
                CSU_ClientSurveyKEY, currentdate);
        SimpleDateFormat formater;
        try {
            formater = new SimpleDateFormat("EEEE, MMMM dd");
            SimpleDateFormat formater1 = new SimpleDateFormat("MM/dd/yyyy");
            Date date1 = formater1.parse(currentdate);
            String day = formater.format(date1);
            // Fills completed_date only when it is an empty string, so a date passed in the
            // arguments is kept.
            if (completed_date != null) {
                if (completed_date.length() == 0) {
                    completed_date = day;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * An alert with a single OK button. With isMoveToMenu false, OK pops this fragment. Every call
     * in this class passes false.
     */
    public void showDialog(String message, final boolean isMoveToMenu) {

        final Dialog dialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button btn_ok = dialog.findViewById(R.id.dialog_ok);
        btn_ok.setText("OK");
        btn_ok.requestFocus();
        Button btn_cancel = dialog.findViewById(R.id.dialog_cancel);
        btn_ok.setTextColor(thm.getHeaderBackColor());
        btn_cancel.setVisibility(View.GONE);
        // Get Dialog views
        TextView title = dialog.findViewById(R.id.title);
        TextView tvmessage = dialog.findViewById(R.id.message);
        // Set Dialog View Details
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        tvmessage.setText(message);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isMoveToMenu) {
                    // The menu path is taken only when the arguments carry FromMenu true.
                    // Otherwise OK just closes the dialog.
                    if (getArguments().getBoolean("FromMenu")) {
                        try {
                            if (!ApplicationClass.isTablet) {
                                BaseFragment fragment;
                                // On phones the top of the back stack is replaced with the tile or
                                // list menu, depending on the activity's isTile setting.
                                if (MainFragmentsContainerActivity.mActivity.isTile()) {
                                    fragment = new MenuTileFragment();
                                } else {
                                    fragment = new MenuActivity();
                                }
                                MainFragmentsContainerActivity.mActivity.mStacks
                                        .pop();
                                MainFragmentsContainerActivity.mActivity
                                        .pushFragments(fragment, true, true,
                                                false);
                            } else {
                                // On tablets the stored menu type and position are replayed
                                // through MenuClickListener, which reopens the last chosen menu
                                // entry.
                                MenuClickListener listener = new MenuClickListener(
                                        getActivity(),
                                        MainFragmentsContainerActivity.mActivity
                                                .getMenuList(), EventKey);
                                listener.handleMenuClicked(
                                        ((ApplicationClass) getActivity()
                                                .getApplicationContext())
                                                .getMenuType(),
                                        ((ApplicationClass) getActivity()
                                                .getApplicationContext())
                                                .getMenuposition(), null);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    MainFragmentsContainerActivity.mActivity.popFragments();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown when Next is tapped in a fresh attempt with no answer selected on the current page. OK
     * only closes it.
     */
    public void showAnswerSelectDialog() {

        final Dialog dialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        // set the dialog title
        TextView title;
        Button btn_ok = dialog.findViewById(R.id.dialog_ok);
        btn_ok.setText("OK");
        btn_ok.requestFocus();
        Button btn_cancel = dialog.findViewById(R.id.dialog_cancel);
        btn_ok.setTextColor(thm.getHeaderBackColor());
        btn_cancel.setVisibility(View.GONE);
        // Get Dialog views
        title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        // Set Dialog View Details
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText("Please select one of answer before confirming.");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Shows the given correct answer. OK then advances through nextButtonAction, so the current
     * page must not be the last one.
     */
    public void showWrongAnswerDialog(String Message) {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        // set the dialog title
        TextView title;
        Button btn_ok = dialog.findViewById(R.id.dialog_ok);
        btn_ok.setText("Ok");
        btn_ok.requestFocus();
        Button btn_cancel = dialog.findViewById(R.id.dialog_cancel);
        btn_cancel.setText("Cancel");
        btn_cancel.setVisibility(View.GONE);
        // Get Dialog views
        title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        // Set Dialog View Details
        title.setText("Incorrect answer");
        message.setText("Correct answer is : " + Message);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButtonAction();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        if (!getActivity().isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Shows ScoreCount as it is now. OK leaves the quiz.
     */
    public void showScoreDialog() {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        // set the dialog title
        TextView title;
        Button btn_ok = dialog.findViewById(R.id.dialog_ok);
        btn_ok.setText("Ok");
        btn_ok.requestFocus();
        Button btn_cancel = dialog.findViewById(R.id.dialog_cancel);
        btn_cancel.setText("Cancel");
        btn_cancel.setVisibility(View.GONE);
        // Get Dialog views
        title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        // Set Dialog View Details
        title.setText("Result");
        message.setText("Quiz submitted Successfully. \n You have Scored : "
                + ScoreCount);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFragmentActivity.popFragments();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Precondition: currentPage is below totalPages. Otherwise the increment makes generatePage
     * index past the list. It scores the page once, marks it, then moves one page forward and
     * redraws.
     */
    public void nextButtonAction() {
        if (!ElementsList.get(currentPage).isNextClicked()) {
            getScore();
        }
        ElementsList.get(currentPage).setAttempted(true);
        ElementsList.get(currentPage).setNextClicked(true);
        currentPage++;
        recycler_quiz.setAdapter(new QuizAdapter(getActivity(), p
                .generatePage(currentPage), listeners, ShowPointsOnQuestion,
                isAttempted, isHealthCheck));
        toggleButtons();
    }

    /**
     * Does not move currentPage. The Previous handler decrements it afterwards. In health-check
     * mode the score is first recomputed from the file the caller has just saved.
     */
    public void prevButtonAction() {
        if (isHealthCheck) {
            ScoreCount = getScoreAllreadyCompleted();
        }
        ElementsList.get(currentPage).setAttempted(true);
        ElementsList.get(currentPage).setNextClicked(true);
        recycler_quiz.setAdapter(new QuizAdapter(getActivity(), p
                .generatePage(currentPage), listeners, ShowPointsOnQuestion,
                isAttempted, isHealthCheck));
        toggleButtons();
    }

    /**
     * Selects the stored answer for the question whose key equals the entry's key. Only the first
     * matching question and the first matching answer are set.
     */
    public void setupQuizQuitEvent(Map.Entry<String, String> hashMap) {
        for (SurveysList.SurveyElementsList list : ElementsList) {
            if (list.getSEL_SurveyElementKEY().equalsIgnoreCase(
                    hashMap.getKey())) {
                for (SurveysList.SurveyElementsList.ElementsList ansList : list
                        .getLists()) {
                    if (ansList.getSEI_SurveyElementItemKEY()
                            .equalsIgnoreCase(hashMap.getValue())) {
                        ansList.setSelected(true);
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * The running total for the attempt. getScore adds to it and the restore in onCreateView seeds
     * it, and health-check and review modes replace it with getScoreAllreadyCompleted.
     */
    int ScoreCount = 0;
    String PreviousLable = "Previous";
    String NextLable = "Next";

    /**
     * Adds the current question's points when the selected answer is correct. A wrong or missing
     * answer leaves the total unchanged.
     */
    public void getScore() {
        // Finding Current Page is Right
        if (isWrongAnswer() == null) {
            // Return 0 as user choose wrong answer
        } else {
            ScoreCount += ElementsList.get(currentPage).getPoints();
        }
    }

    /**
     * Walks the saved entries like the restore in onCreateView, but newest first, and scores only
     * the latest entry for each question. It also sets attempted and nextClicked on
     * every matched question. It returns 0 when the file, the survey key or the user's entries are
     * missing.
     */
    public int getScoreAllreadyCompleted() {
        int Score = 0;
        File file = new File(getActivity().getFilesDir().getAbsolutePath() + "/"
                + ApplicationClass.getInstance().getCurrentEventKey() + "/quizdata.json");
        if (file.exists()) {
            StringBuilder builder = NetworkCheck.getStringFromJsonFile(getActivity(), ApplicationClass.getInstance().getCurrentEventKey(), "quizdata");
            Log.i("Data===", builder.toString());
            try {
                JSONArray jsonarray;
                if (CSU_ClientSurveyKEY != null) {
                    JSONObject obj = new JSONObject(builder.toString());
                    if (!obj.isNull(CSU_ClientSurveyKEY)) {
                        jsonarray = obj.getJSONArray(CSU_ClientSurveyKEY);
                        String currentUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                        Set<String> scoredQuestions = new HashSet<String>();
                        // Newest first matters in health-check mode, where one question can have
                        // several saved entries.
                        for (int i = jsonarray.length() - 1; i >= 0; i--) {
                            if (jsonarray.getJSONObject(i).getString("UserProfileKey").equalsIgnoreCase(currentUserKey)) {
                                for (SurveysList.SurveyElementsList list : ElementsList) {
                                    if (list.getSEL_SurveyElementKEY().equalsIgnoreCase(jsonarray.getJSONObject(i).getString("QuestionKey"))) {
                                        list.setAttempted(true);
                                        list.setNextClicked(true);
                                        // add returns false for a key already seen, so only the
                                        // first entry met (the newest) is scored. The older
                                        // entries for that question still set its flags.
                                        if (scoredQuestions.add(list.getSEL_SurveyElementKEY()) && !jsonarray.getJSONObject(i).isNull("AnswerKey")) {
                                            for (SurveysList.SurveyElementsList.ElementsList ansList : list.getLists()) {
                                                if (ansList.getSEI_SurveyElementItemKEY().equalsIgnoreCase(jsonarray.getJSONObject(i).getString("AnswerKey"))) {
                                                    if (ansList.isCorrectAnswer()) {
                                                        Score += list.getPoints();
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Score;
    }

    /**
     * Hidden unless GradeAtQueOrQuiz is 1, in which case it shows ScoreCount.
     */
    public void setQuizScore() {
        txt_score.setVisibility(View.GONE);
        if (GradeAtQueOrQuiz == 1) {
            txt_score.setVisibility(View.VISIBLE);
            txt_score.setText("Your Total Score: " + ScoreCount);
        }
    }

    /**
     * Returns the correct answer of the current question when that answer is the selected one, and
     * null otherwise. getScore treats null as no points. The loop stops at the selected correct
     * answer.
     */
    public SurveysList.SurveyElementsList.ElementsList isWrongAnswer() {
        ArrayList<SurveysList.SurveyElementsList> list = p
                .generatePage(currentPage);
        boolean isClicked = false;
        SurveysList.SurveyElementsList.ElementsList currectAnsElement = null, userSelectedElement = null;
        for (SurveysList.SurveyElementsList.ElementsList ansList : list.get(0)
                .getLists()) {
            if (ansList.isCorrectAnswer()) {
                currectAnsElement = ansList;
            }
            if (ansList.isSelected() && ansList.isCorrectAnswer()) {
                isClicked = true;
                break;
            }
        }
        if (isClicked) {
            return currectAnsElement;
        }
        return userSelectedElement;
    }

    /**
     * Bound to the fragment's ElementsList, so each call reads the list as it is at that moment.
     */
    public class Paginator {

        public ArrayList<SurveyElementsList> generatePage(int page) {
            // A page holds the single question at the given index
            ArrayList<SurveyElementsList> list = new ArrayList<SurveysList.SurveyElementsList>();
            if (ElementsList != null) {
                if (ElementsList.size() > 0) {
                    // page must lie within 0 to size-1 when the list is non-empty, so -1 must
                    // never reach here. A null or empty list gives an empty page.
                    list.add(ElementsList.get(page));
                }
            }
            return list;
        }
    }

    /**
     * Rewrites quizdata.json with the current page's answer added under the survey key. On a fresh
     * file the first entry is written. Otherwise non-health quizzes keep only the first entry per
     * user and question, while health checks append every time.
     */
    public void saveDataToFileSystem() {
        try {
            File file = new File(getActivity().getFilesDir().getAbsolutePath()
                    + "/" + EventKey + "/quizdata.json");
            if (!file.exists()) {
                // createNewFile leaves an empty file the first time, which is why the
                // empty-builder branch below handles a new survey file.
                file.createNewFile();
            }
            // Read Previous File Items
            JSONArray results = new JSONArray();
            // A local object, separate from the parent field, that collects every survey key
            // already in the file so rewriting the file keeps them.
            JSONObject parent = new JSONObject();
            StringBuilder builder = NetworkCheck.getStringFromJsonFile(
                    getActivity(), EventKey, "quizdata");
            SurveyElementsList list = p.generatePage(currentPage).get(0);
            if (builder == null || builder.toString().length() <= 0) {

                JSONObject obj = new JSONObject();
                obj.put("QuestionKey", list.getSEL_SurveyElementKEY());
                obj.put(
                        "UserProfileKey",
                        writeRegistrationData
                                .checkPreferencesClientRegisterGetMemberProfileKEY(
                                        getActivity(),
                                        ApplicationClass.ClientKey));
                for (SurveysList.SurveyElementsList.ElementsList ansList : list
                        .getLists()) {
                    if (ansList.isSelected()) {
                        obj.put("AnswerKey",
                                ansList.getSEI_SurveyElementItemKEY());
                        break;
                    }
                }
                // Appends at index length(), which adds one entry to the end of the array.
                results.put(results.length(), obj);
            } else {
                if (CSU_ClientSurveyKEY != null) {
                    parent = new JSONObject(builder.toString());
                    if (!parent.isNull(CSU_ClientSurveyKEY)) {
                        results = parent.getJSONArray(CSU_ClientSurveyKEY);
                        String currentUserKey = writeRegistrationData
                                .checkPreferencesClientRegisterGetMemberProfileKEY(
                                        getActivity(),
                                        ApplicationClass.ClientKey);
                        // Set when this user already has an entry for this question. Only the
                        // non-health branch checks it.
                        boolean eq = false;
                        for (int i = 0; i < results.length(); i++) {
                            if (results.getJSONObject(i)
                                    .getString("UserProfileKey")
                                    .equalsIgnoreCase(currentUserKey)) {
                                if (results
                                        .getJSONObject(i)
                                        .getString("QuestionKey")
                                        .equalsIgnoreCase(
                                                list.getSEL_SurveyElementKEY())) {
                                    eq = true;
                                    break;
                                }
                            }
                        }

                        if (!isHealthCheck) {
                            if (!eq) {
                                JSONObject obj = new JSONObject();
                                obj.put("QuestionKey",
                                        list.getSEL_SurveyElementKEY());
                                obj.put(
                                        "UserProfileKey",
                                        writeRegistrationData
                                                .checkPreferencesClientRegisterGetMemberProfileKEY(
                                                        getActivity(),
                                                        ApplicationClass.ClientKey));
                                for (SurveysList.SurveyElementsList.ElementsList ansList : list
                                        .getLists()) {
                                    if (ansList.isSelected()) {
                                        obj.put("AnswerKey",
                                                ansList.getSEI_SurveyElementItemKEY());
                                        break;
                                    }
                                }
                                results.put(results.length(), obj);

                            }
                        } else {
                            JSONObject obj = new JSONObject();
                            obj.put("QuestionKey",
                                    list.getSEL_SurveyElementKEY());
                            obj.put(
                                    "UserProfileKey",
                                    writeRegistrationData
                                            .checkPreferencesClientRegisterGetMemberProfileKEY(
                                                    getActivity(),
                                                    ApplicationClass.ClientKey));
                            for (SurveysList.SurveyElementsList.ElementsList ansList : list
                                    .getLists()) {
                                if (ansList.isSelected()) {
                                    obj.put("AnswerKey",
                                            ansList.getSEI_SurveyElementItemKEY());
                                    break;
                                }
                            }
                            results.put(results.length(), obj);
                        }
                    } else {
                        JSONObject obj = new JSONObject();
                        obj.put("QuestionKey", list.getSEL_SurveyElementKEY());
                        obj.put(
                                "UserProfileKey",
                                writeRegistrationData
                                        .checkPreferencesClientRegisterGetMemberProfileKEY(
                                                getActivity(),
                                                ApplicationClass.ClientKey));
                        for (SurveysList.SurveyElementsList.ElementsList ansList : list
                                .getLists()) {
                            if (ansList.isSelected()) {
                                obj.put("AnswerKey",
                                        ansList.getSEI_SurveyElementItemKEY());
                                break;
                            }
                        }
                        results.put(results.length(), obj);
                    }
                }
            }
            parent.put(CSU_ClientSurveyKEY, results);
            // Save the results
            FileOutputStream fos = null;
            // false opens the file for overwriting. The whole JSON object built above replaces the
            // old content.
            fos = new FileOutputStream(file, false);
            fos.write(parent.toString().getBytes());
            Log.i("Saved Data===", parent.toString());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one response object to the JSON array in QuizResponses.json, creating the file with
     * a one-element array on first use. A bad JSON string or an unopenable file is only logged.
     */
    private void WriteQuizResponseFileJsonFile(String fileData) {
        ArrayList<JSONObject> list = new ArrayList<JSONObject>();
        JSONObject menuObj;
        // Write Json Objects array into file
        try {

            // To add new object
            menuObj = new JSONObject(fileData);

            String path = getActivity().getFilesDir() + "/" + EventKey;
            File file = new File(path, "QuizResponses.json");
            if (!file.exists()) {
                FileOutputStream fos = new FileOutputStream(file);
                // If file write for first time

                try {
                    list.add(menuObj);// add the new response to the list
                    // ArrayList.toString joins the JSONObject strings as "[a, b]", which is a
                    // valid JSON array that the next call can parse back.
                    fos.write(list.toString().getBytes());
                    fos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // If file have old records
                // Read the data
                StringBuilder builder = NetworkCheck.getStringFromJsonFile(
                        getActivity(), EventKey, "QuizResponses");
                // The old records are read into builder before this stream is opened. Opening it
                // truncates the file, so reversing the two steps would lose the earlier responses.
                FileOutputStream fos = new FileOutputStream(file);
                JSONArray jsonArray;
                if (builder.length() != 0) {
                    jsonArray = new JSONArray(builder.toString());
                } else {
                    jsonArray = new JSONArray();
                }
                // Convert the old records(json array) to list
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {

                        list.add(jsonArray.getJSONObject(i));
                    }
                }

                // add the new response to the list
                list.add(new JSONObject(fileData));
                try {

                    fos.write(list.toString().getBytes(), 0,
                            list.toString().getBytes().length);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the shared parent with device id, answers and user fields, and returns its JSON text,
     * or null if any step throws. It must run before the submit handlers add SyncFlag to the same
     * object.
     */
    public String buildQuizPostData() {
        String string = null;
        try {
            // ANDROID_ID is the platform's per-device identifier string.
            String deviceId = Settings.Secure.getString(getActivity()
                    .getBaseContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            parent.put("DeviceID", deviceId);
            JSONArray array = new JSONArray();
            for (SurveyElementsList list : ElementsList) {
                // One element per answered question, using its first selected answer. Unanswered
                // questions are left out of Elements.
                JSONObject obj = new JSONObject();
                if (list.getLists() != null) {
                    for (ElementsList ansList : list.getLists()) {
                        if (ansList.isSelected()) {
                            obj.put("SurveyElementItemKey",
                                    ansList.getSEI_SurveyElementItemKEY());
                            obj.put("SurveyElementKey",
                                    list.getSEL_SurveyElementKEY());
                            // org.json removes a key when put is given null, so the posted
                            // elements carry no matrix keys.
                            obj.put("SurveyElementMatrixColumnKey", null);
                            obj.put("SurveyElementMatrixRowKey", null);
                            obj.put("SurveyElementTypeName",
                                    list.getLSE_SurveyElementTypeName());
                            array.put(obj);
                            break;
                        }
                    }
                }
                String userEmail = null, userName = null, userCompany = null, userTitle = null;
                // Client details are reread and the user fields rewritten on every question's
                // pass, so the values from the last pass are the ones posted. Missing values
                // become empty strings.
                Client client=writeRegistrationData.getClientInfo(getActivity(), ApplicationClass.ClientKey);
                if(client!=null){
                    try{
                        userEmail = client.getSenderEmail();
                        userName = client.getSenderName();
                        userCompany = client.getSenderCompany();
                        userTitle = client.getTitle();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                parent.put("Elements", array);
                parent.put("SurveyMappingKEY", SMA_SurveyMappingKEY);
                parent.put("UserEmail", userEmail == null ? "" : userEmail);
                parent.put("UserName", userName == null ? "" : userName);
                parent.put("UserOrganization", userCompany == null ? ""
                        : userCompany);
                parent.put("UserTitle", userTitle == null ? "" : userTitle);
                parent.put("ClientKey", ApplicationClass.ClientKey);
                // UserProfileKey is included only when the client registration check passes for
                // the current client.
                if (writeRegistrationData.checkPreferencesClientRegister(
                        getActivity(), ApplicationClass.ClientKey)) {
                    parent.put(
                            "UserProfileKey",
                            writeRegistrationData
                                    .checkPreferencesClientRegisterGetMemberProfileKEY(
                                            getActivity(),
                                            ApplicationClass.ClientKey));
                }
            }
            string = parent.toString();

        } catch (Exception ex) {

        }
        return string;
    }

    /**
     * The completion label passed to the result screen. It is set from the arguments or filled by
     * savesQuizAttempt.
     */
    public String completed_date = "";
    /**
     * True when the quiz is opened for review. It skips restoring from the file, does not require
     * answers, and shows Exit on the last page.
     */
    public boolean isAttempted = false;

    /**
     * Resets labels and visibility for currentPage, then applies the confirm or submit label and
     * the first, middle or last page enabling. With 3 questions, page 0 hides Previous, page 1
     * enables both, and page 2 shows Submit.
     */
    private void toggleButtons() {
        // Setting Labels for First Page
        prevBtn.setText(PreviousLable);
        nextBtn.setText(NextLable);
        // Setting Visibility for Prevoius Button.
        prevBtn.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        btnExit.setVisibility(View.GONE);
        setQuestionCounter(currentPage + 1);
        // A fresh attempt with wrong-answer display gets the confirm label on a question not yet
        // confirmed or passed, except in health-check mode. This label is what sends the Next
        // handler into its confirm branch.
        if (!isAttempted
                && ShowWrongAnswer == true
                && ElementsList.get(currentPage).isAttemptedIfWrongAns() == false
                && ElementsList.get(currentPage).isNextClicked() == false) {
            if (!isHealthCheck) {
                nextBtn.setText(ConfirmButtonLabel);
            }
        } else {
            // Once the last question is confirmed or already passed, the button reads Submit, and
            // the next tap goes to the submit branch.
            if (currentPage == totalPages) {
                nextBtn.setEnabled(true);
                nextBtn.setText(CSU_SubmitText);
            }
        }

        // Current Page is Last Page
        if (currentPage == totalPages) {

            nextBtn.setEnabled(true);
            // In review mode the last page swaps Next for Exit, since there is nothing to submit.
            if (isAttempted) {
                nextBtn.setVisibility(View.GONE);
                btnExit.setVisibility(View.VISIBLE);
            }
            setQuizScore();
            prevBtn.setEnabled(true);
        }
        // Current Page is First Page
        else if (currentPage == 0) {
            prevBtn.setEnabled(false);
            prevBtn.setVisibility(View.GONE);
            nextBtn.setEnabled(true);
        }
        // Enable both buttons on the pages in between
        else if (currentPage >= 1 && currentPage <= totalPages) {
            nextBtn.setEnabled(true);
            prevBtn.setEnabled(true);
        }

    }
}
