/*
 * Shows an authorization prompt with register, sign-in and, when allowed, skip, and forwards the
 * user to the intent stored in ApplicationClass.aftersignInIntent. onCreate loads settings and
 * string resources, then getResgisterOrSkip wires the buttons. Register and sign-in both check the
 * network and open the shared sign-up/sign-in activity with request code 11. onActivityResult
 * starts the stored intent and closes this screen when that activity reports a true result. Skip
 * saves a skip status and goes straight to the stored intent.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.NetworkCheck;

public class DialougActivity extends Activity {

    /**
     * Supplies the no-network toast text, looked up by key with an English fallback.
     */
    ApplicationResource AppRes = null;
    ApplicationSettings AppSetting = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);

        // Both lookups are wrapped, so a failure leaves the fields null instead of stopping
        // onCreate.
        try {
            AppSetting = ApplicationSettings.getAppSetting(getApplicationContext());
            AppRes = ApplicationResource.getInstance(getApplicationContext());
        } catch (Exception ex) {
        }

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        getResgisterOrSkip(getIntent().getExtras().getString("eventkey"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Keeps the soft keyboard hidden each time the prompt comes to the front.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getResgisterOrSkip(String eventKey) {

        final LinearLayout registrationbox = (LinearLayout) findViewById(R.id.registrationbox);
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText(Html.fromHtml("<br><b>Alert!</b><br><br>This application requires<br>authorization.Please create profile or sign in"));
        ApplicationClass.aftersignInIntent=(Intent) ApplicationClass.aftersignInIntent;

        registrationbox.setVisibility(View.VISIBLE);

        Button Register = (Button) findViewById(R.id.Register);

        Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection, a centered long toast shows the title and message
                // resources joined by a newline.
                if (NetworkCheck.checkNetworkConnection(DialougActivity.this)) {
                    Intent registerIntent = new Intent(DialougActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    registerIntent.putExtra("dialogtype", "Register");
                    registerIntent.putExtra("from", "firstnew");
                    startActivityForResult(registerIntent, 11);
                } else {

                    Toast toast = Toast.makeText(getApplicationContext(), AppRes.getValue("APP.NoNetworkTitle",
                            "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                    toast.show();

                }
            }
        });

        Button Skip = (Button) findViewById(R.id.Skip);

        // The skip option is only handled while no skip status has been saved yet

        if (writeRegistrationData.getSkipStatus(DialougActivity.this).equals("")) {


            // When settings require registration, skip is hidden so the user must register or sign
            // in; otherwise skip is shown.
            if (AppSetting.isIsRegistrationRequired()){
                Skip.setVisibility(View.GONE);
                registrationbox.setVisibility(View.VISIBLE);

            }else {
                Skip.setVisibility(View.VISIBLE);


            }

            Skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remember that the user skipped registration
                    writeRegistrationData.saveSkipStatus(DialougActivity.this, "skip");
                    registrationbox.setVisibility(View.GONE);
                    // Starts the stored after-sign-in intent and finishes, so Back does not return
                    // to the prompt.
                    startActivity((Intent)ApplicationClass.aftersignInIntent);
                    finish();
                }
            });
        }


        Button signIn = (Button) findViewById(R.id.signIn);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same request code 11 as register, so onActivityResult treats both
                // alike. The code is also sent as the "reqestCode" extra.
                if (NetworkCheck.checkNetworkConnection(DialougActivity.this)) {
                    Intent signinIntent = new Intent(DialougActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    signinIntent.putExtra("dialogtype", "Signin");
                    signinIntent.putExtra("from", "login");
                    signinIntent.putExtra("reqestCode", 11);
                    startActivityForResult(signinIntent, 11);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), AppRes.getValue("APP.NoNetworkTitle",
                            "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 is handled. A null result intent, a false "result" extra or no
        // stored intent leaves this screen open.
        switch (requestCode) {

            case 11: {
                if (data != null) {
                    if (data.getBooleanExtra("result", false)) {


                        if ((Intent)ApplicationClass.aftersignInIntent!= null) {
                            startActivity((Intent)ApplicationClass.aftersignInIntent);
                            finish();

                        }
                    }
                }

            }
            break;


        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Phones are locked to portrait on each configuration change; tablets are left free.
        boolean istablate = new writeRegistrationData().isTablet(DialougActivity.this);

        if (!istablate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }


}
