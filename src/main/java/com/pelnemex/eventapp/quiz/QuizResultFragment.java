/*
 * Shows the outcome of a finished quiz from values in the fragment's arguments. Health-check
 * quizzes get a generated HTML card in a WebView with the completion date, the registered client's
 * name and a pass or fail image. Other quizzes show the completion message, score and pass or fail
 * status in text views. Both paths compare TotalScore with PassingPoints, and a score equal to the
 * threshold counts as a pass. A themed close button calls the host activity's popMultipleFragment
 * with 2.
 */
package com.pelnemex.eventapp.quiz;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.utils.Client;
import com.pelnemex.eventapp.utils.Theme;

public class QuizResultFragment extends BaseFragment {

    LinearLayout llResultMain;
    LinearLayout llResultWeb;
    WebView webViewResult;
    /**
     * Defaults to false, so a missing argument selects the text layout.
     */
    boolean isHealthCheck = false;

    public static QuizResultFragment newInstance() {
        QuizResultFragment fragment = new QuizResultFragment();
        return fragment;
    }


    public QuizResultFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Default header, replaced below when CSU_Title is supplied.
        mainFragmentActivity.setHeaderLabel("Quiz");
        View view =  inflater.inflate(R.layout.fragment_quiz_result, container, false);
        Theme theme = Theme.getInstance(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());
        llResultMain = view.findViewById(R.id.llResultMain);
        llResultWeb = view.findViewById(R.id.llResultWeb);
        // Each argument is read only if present, so missing keys keep their defaults. With no
        // arguments at all, the text layout shows score 0 against threshold 0, which counts as a
        // pass.
        if (getArguments() != null && getArguments().containsKey("isHealthCheck")) {
            isHealthCheck = getArguments().getBoolean("isHealthCheck");
        }

        if (getArguments() != null && getArguments().containsKey("CSU_Title")) {
            mainFragmentActivity.setHeaderLabel(getArguments().getString("CSU_Title"));
        }

        if (isHealthCheck) {
            webViewResult = (WebView) view.findViewById(R.id.webViewResult);
            llResultWeb.setVisibility(View.VISIBLE);
            llResultMain.setVisibility(View.GONE);
            String htmlData = "";
            try {
                // A missing threshold stays 0, so any score of zero or more passes.
                int PassingPoints = 0;
                if (getArguments() != null && getArguments().containsKey("PassingPoints")) {
                    PassingPoints = getArguments().getInt("PassingPoints");
                }
                int TotalScore = 0;
                if (getArguments() != null && getArguments().containsKey("TotalScore")) {
                    TotalScore = getArguments().getInt("TotalScore");
                }
                // Built as first name, then a space and the last name when present, so a client
                // with only a last name gets a leading space. Any failure reading client info
                // leaves the name empty.
                String clientName = "";
                try {
                    Client clientD = writeRegistrationData.getClientInfo(getActivity(), ApplicationClass.ClientKey);
                    if (clientD != null) {
                        try {
                            if (clientD.getFirstname() != null) {
                                clientName = clientD.getFirstname();
                            }
                            if (clientD.getLastname() != null) {
                                clientName += " " + clientD.getLastname();
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    clientName = "";
                }
                // Written into the template after a '#', so the value is hex digits without the
                // '#'; it colours the card's top border and is used when colorStr is absent.
                String backgroundColor = "d80202";
                if (getArguments() != null && getArguments().containsKey("colorStr")) {
                    backgroundColor = getArguments().getString("colorStr");
                }
                String completedDate = "";
                if (getArguments() != null && getArguments().containsKey("completed_date")) {
                    completedDate = getArguments().getString("completed_date");
                }

                String statusTitle = "";
                String statusText = "";
                String statusImage = "";

                // For example, TotalScore 7 with PassingPoints 7 gives "Verified!", while
                // TotalScore 6 gives "Not Cleared".
                if (TotalScore >= PassingPoints) {
                    statusTitle = "Verified!";
                    statusText = "You have passed the Health Screening.";
                    statusImage = "file:///android_asset/icons_large_right.png";
                } else {
                    statusTitle = "Not Cleared";
                    statusText = "You have not cleared Health Screening.";
                    statusImage = "file:///android_asset/icons_large_wrong.png";
                }
                // The template is filled with the border colour, completion date, HTML-escaped
                // client name, status image, status title and status text.
                htmlData = "<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "    <head>\n" +
                        "        <meta charset=\"UTF-8\">\n" +
                        "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                        "        <title>Document</title>\n" +
                        "        <style>\n" +
                        "body {padding: 0px; margin: 0px auto;}\n" +
                        ".container {\n" +
                        "    width: 80%;\n" +
                        "    margin: 40PX auto 20px auto;\n" +
                        "    display: flex;\n" +
                        "    flex-direction: column;\n" +
                        "    align-items: center;\n" +
                        "    border: 0px solid #d80202;\n" +
                        "    border-top: 30px solid #"+backgroundColor+";\n" +
                        "    border-radius: 10px;\n" +
                        "    padding: 20px 15PX 10px 15px;\n" +
                        "    background-color: #FFFFFF;\n" +
                        "    box-shadow: 0px 3px 7px #9b9b9b85;\n" +
                        "    text-align: center;\n" +
                        "}\n" +
                        "h1 {\n" +
                        "    font-size: 26px;\n" +
                        "   font-family:Times New Roman;\n" +
                        "    color: #36a3ff;\n" +
                        "    margin: 2px;\n" +
                        "}\n" +
                        "h2 {\n" +
                        "    font-size: 18px;\n" +
                        "   font-family:Times New Roman;\n" +
                        "    color: #717171;\n" +
                        "    margin-bottom: 40px;\n" +
                        "}\n" +
                        "h3 {\n" +
                        "    font-size: 16px;\n" +
                        "   font-family:Times New Roman;\n" +
                        "    color: #717171;\n" +
                        "}\n" +
                        "h4 {\n" +
                        "    font-size: 18px;\n" +
                        "   font-family:Times New Roman;\n" +
                        "    color: #36a3ff;\n" +
                        "    margin: 4px;\n" +
                        "}\n" +
                        "img {margin: 14px 0px 2px 0px; border: none; width:80px; height:auto;}\n" +
                        "\n" +
                        "</style>\n" +
                        "    </head>\n" +
                        "    <body>\n" +
                        "        <div class=\"container\">\n" +
                        "            <h2>"+completedDate+"</h2>\n" +
                        "            <h4>" +TextUtils.htmlEncode(clientName)+ "</h4>\n" +
                        "            <div><img src=\"" +statusImage+ "\" alt=\"\"></div>\n" +
                        "            <h1>" +statusTitle+ "</h1>\n" +
                        "            <h3>" +statusText+ "</h3>\n" +
                        "        </div>\n" +
                        "\n" +
                        "    </body>\n" +
                        "</html>";
            } catch (Exception e) {
                // If building the page fails, htmlData stays empty and a blank page is loaded.
                e.printStackTrace();
            }
            try {
                // An empty base URL is enough here because the image URLs in the page are
                // absolute.
                webViewResult.loadDataWithBaseURL("", htmlData, "text/html", "utf-8", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            llResultWeb.setVisibility(View.GONE);
            llResultMain.setVisibility(View.VISIBLE);
            // Without this key, the text view keeps whatever text the layout gives it.
            if (getArguments() != null && getArguments().containsKey("CSU_SuccessfulCompletionMessage")) {
                TextView txt_confirmation = view.findViewById(R.id.txt_confirmation);
                txt_confirmation.setText(getArguments().getString("CSU_SuccessfulCompletionMessage"));
            }

            // The score text is always set, but its visibility changes only when ShowScoreAtEnd is
            // present; otherwise the layout's visibility stays.
            TextView txt_score = view.findViewById(R.id.txt_score);
            int pscore = 0;
            if (getArguments() != null && getArguments().containsKey("TotalScore")) {
                pscore = getArguments().getInt("TotalScore");
            }
            txt_score.setText("Your Score: " + pscore);
            if (getArguments() != null && getArguments().containsKey("ShowScoreAtEnd")) {
                boolean showScore = getArguments().getBoolean("ShowScoreAtEnd", false);
                if (showScore) {
                    txt_score.setVisibility(View.VISIBLE);
                } else {
                    txt_score.setVisibility(View.GONE);
                }
            }

            int PassingPoints = 0;
            if (getArguments() != null && getArguments().containsKey("PassingPoints")) {
                PassingPoints = getArguments().getInt("PassingPoints");
            }
            TextView txt_passing_status = view.findViewById(R.id.txt_passing_status);
            // Uses the same greater-or-equal rule as the health-check path.
            if (pscore >= PassingPoints) {
                txt_passing_status.setText("Status: Pass");
            } else {
                txt_passing_status.setText("Status: Fail");
            }
        }

            // Set up for both layouts, so fragment_quiz_result must contain btn_close outside both
            // result sections' visibility toggles.
            Button btn_close = (Button) view.findViewById(R.id.btn_close);
            // setBackground exists only from API 16, so the older setBackgroundDrawable is used on
            // API 15 and below.
            if (Build.VERSION.SDK_INT > 15) {
                btn_close.setBackground(theme.getGradientColorWithRound());
            } else {
                btn_close.setBackgroundDrawable(theme.getGradientColorWithRound());
            }
            btn_close.setTextColor(theme.getHeaderForeColor());
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any exception from the pop is logged, and the screen stays as it is.
                        mainFragmentActivity.popMultipleFragment(2);
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
            });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
