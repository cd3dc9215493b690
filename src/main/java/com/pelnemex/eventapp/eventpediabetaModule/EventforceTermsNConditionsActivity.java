/*
 * Shows the terms text with a tappable "Terms of Use" link, which opens WebViewActivities with the
 * page address in the "URL" extra. Accept saves the terms flag through writeRegistrationData,
 * returns RESULT_OK to the caller and finishes. Cancel opens a dialog that only explains the
 * choice and closes. The back key is ignored, so leaving the screen goes through Accept. On
 * configuration changes, devices that are not tablets are held in portrait.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelnemex.eventapp.R;

public class EventforceTermsNConditionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventforce_term_condition_layout);
        TextView tvCancel = (TextView)findViewById(R.id.tvCancel);
        TextView tvAccept = (TextView)findViewById(R.id.tvAccept);
        TextView tvTermsnCondiotion = (TextView)findViewById(R.id.tvTermsnCondition);

        String strTermsNConditionString = "By selecting \"Accept\" below you agree to the Terms of Use which will bind you. If you do not agree to these terms, do not select \"Accept\" and do not use the Meetly Mobile app.";
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(strTermsNConditionString);
        // the link covers "Terms of Use", which starts at index 45
        textBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(EventforceTermsNConditionsActivity.this,WebViewActivities.class);
                intent.putExtra("URL","https://www.terms.example/mobile-app-terms-of-use-for-attendees/");
                startActivity(intent);
            }
        },45,45+ "Terms of Use".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTermsnCondiotion.setText(textBuilder);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        tvTermsnCondiotion.setMovementMethod(LinkMovementMethod.getInstance());

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTermDialog();
            }
        });

        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the result is set, so the caller sees RESULT_OK only
                // after the acceptance is stored.
                writeRegistrationData.setEventForceTermsFlag(EventforceTermsNConditionsActivity.this,true);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The empty body consumes the back key, so the screen cannot be left this way.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Builds an information dialog from the shared dialog_box layout. The title and the cancel
     * button are hidden, leaving one Ok button that only dismisses it; the user stays on the terms
     * screen.
     */
    private void showTermDialog(){
        final Dialog dialog = new Dialog(EventforceTermsNConditionsActivity.this,R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try{
            // A failure to make the window background transparent is printed and ignored, and the
            // dialog is still shown.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }catch(Exception e){
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button OK = (Button) dialog.findViewById(R.id.dialog_ok);

        OK.setText("Ok");
        OK.requestFocus();
        Button dismiss = (Button) dialog.findViewById(R.id.dialog_cancel);
        dismiss.setText("Cancel");
        dismiss.setVisibility(View.GONE);

        TextView mTitle = (TextView) dialog.findViewById(R.id.title);
        TextView mMessage = (TextView) dialog.findViewById(R.id.message);
        mTitle.setVisibility(View.GONE);
        mTitle.setText("Message");
        mMessage.setText("If you do not Accept the Terms of Use then you'll no longer be able to use the application. Please Accept the Terms of use or Exit the application.");

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
    /**
     * Runs on every configuration change; tablets keep whatever orientation the change produced.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        writeRegistrationData writeRegdata = new writeRegistrationData();
        boolean isTablet = writeRegdata.isTablet(this);
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
