/*
 * Runs the four-screen login wizard (welcome, matchmaking profile edit, settings, thank-you)
 * inside one fragment container. Next and Back do not move between screens themselves: they ask
 * the LoginWizardInterface registered by the visible screen to save, and that screen reports back
 * through listener. Its taskComplete changes currentSelectedPos and the step states and pushes the
 * matching fragment. screenList and stepList are parallel lists, one entry per screen.
 * finishLoginWizard ends the flow, either starting the stored post-sign-in intent or returning the
 * launch extras to the caller.
 */
package com.pelnemex.eventapp.loginwizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.matchmaking.MatchMakingEditProfile;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginWizardContainerActivity extends FragmentActivity {

    /**
     * Launch request code; 111 makes finishLoginWizard start the post-sign-in intent instead of
     * returning a result.
     */
    int reqestCode = 0;
    /**
     * Profile data shared with the wizard screens through the getter and setter; nothing here
     * fills it.
     */
    JSONObject Profile = null;
    /**
     * Settings screen reference, set from outside through setMpsn.
     */
    public LoginWizardSettingFragment mpsn = null;
    public JSONObject getProfile() {
        return Profile;
    }

    public void setProfile(JSONObject profile) {
        Profile = profile;
    }
    public LoginWizardSettingFragment getMpsn() {
        return mpsn;
    }

    public void setMpsn(LoginWizardSettingFragment mpsn) {
        this.mpsn = mpsn;
    }
    /**
     * Launch "result" flag, passed back unchanged by finishLoginWizard.
     */
    boolean backResult;
    ApplicationResource AppRes = null;
    /**
     * Connectivity checks taken once when the activity is created.
     */
    boolean network_no_wifi, network_no_wifi_Available;
    String EventKey = null;
    Gson g = null;
    GsonBuilder build = null;
    Theme thm = null;

    public ArrayList<Fragment> screenList = new ArrayList<Fragment>();
    public LinearLayout llBtnLayout = null;
    public Button btnNext = null;
    public Button btnPrev = null;
    public TextView txtLoginWizardTitle = null;
    public ArrayList<StepIndicator> stepList = new ArrayList<StepIndicator>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_wizard_container_screen);
        llBtnLayout = findViewById(R.id.llBtnLayout);
        Bundle extras = getIntent().getExtras();
        // The activity must be started with extras; getExtras returns null otherwise and this line
        // throws.
        reqestCode = extras.getInt("reqestCode");
        backResult = extras.getBoolean("result");
        try {
            AccessCode = extras.getString("AccessCode");
        } catch (Exception e) {

        }
        // Overwrites the "" default with null when the extra is missing.
        menuType = extras.getString("menuType");
        txtLoginWizardTitle = findViewById(R.id.txtLoginWizardTitle);
        build = new GsonBuilder();
        g = build.create();

        AppRes = ApplicationResource.getInstance(getApplicationContext());
        network_no_wifi = NetworkCheck.checkNetworkConnection(getApplicationContext());
        network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
        // The current event key selects the Theme whose header color tints the title and both
        // buttons.
        EventKey = ((ApplicationClass) getApplication()).getCurrentEventKey();
         thm = Theme.getInstance(this, EventKey);
        LinearLayout topLayout = findViewById(R.id.llStepIndicatorParent);
        // The step indicator row stays hidden, so stepList states are kept only in memory here.
        topLayout.setVisibility(View.GONE);
        txtLoginWizardTitle = findViewById(R.id.txtLoginWizardTitle);
        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);

        txtLoginWizardTitle.setBackgroundColor(thm.getHeaderBackColor());
        btnNext.setBackgroundColor(thm.getHeaderBackColor());
        btnPrev.setBackgroundColor(thm.getHeaderBackColor());

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a screen has registered itself; the false flag marks a
                // forward move.
                if (loginWizardInterface != null)
                    loginWizardInterface.save(listener, false);
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same save call, with true marking a backward move.
                if (loginWizardInterface != null)
                    loginWizardInterface.save(listener, true);
            }
        });
        // Each StepIndicator gets a 0-based stateNumber and a 1-based display number: welcome 0/1,
        // profile 1/2, settings 2/3, thank-you 3/4. Every step starts in state 0.
        int Obj = 0;
        screenList.clear();
        stepList.clear();
        Fragment fragment = new WellcomeFragment();
        Bundle args = new Bundle();
        args.putString("MenuName", "Settings");
        args.putBoolean("displayChat", true);
        fragment.setArguments(args);
        screenList.add(fragment);
        StepIndicator mStepIndicator = new StepIndicator();
        mStepIndicator.setName("");
        mStepIndicator.setDescription("");
        mStepIndicator.setState(0);
        Obj = 0;
        mStepIndicator.setStateNumber("" + Obj);
        Obj = Obj + 1;
        mStepIndicator.setStateNumbertoDisplay("" + Obj);
        stepList.add(mStepIndicator);

        fragment = new MatchMakingEditProfile();
        args = new Bundle();
        // Tells the profile screen it runs inside the wizard rather than from matchmaking.
        args.putBoolean("FromMatchMaking", false);
        args.putBoolean("FromLoginWizard", true);
        fragment.setArguments(args);
        screenList.add(fragment);
        mStepIndicator = new StepIndicator();
        mStepIndicator.setName("");
        mStepIndicator.setDescription("");
        mStepIndicator.setState(0);
        mStepIndicator.setStateNumber("" + Obj);
        Obj = Obj + 1;
        mStepIndicator.setStateNumbertoDisplay("" + Obj);
        stepList.add(mStepIndicator);




        fragment = new LoginWizardSettingFragment();
        args = new Bundle();
        args.putString("MenuName", "Settings");
        args.putBoolean("displayChat", true);
        args.putBoolean("FromLoginWizard", true);
        fragment.setArguments(args);
        screenList.add(fragment);
        mStepIndicator = new StepIndicator();
        mStepIndicator.setName("");
        mStepIndicator.setDescription("");
        mStepIndicator.setState(0);
        mStepIndicator.setStateNumber("" + Obj);
        Obj = Obj + 1;
        mStepIndicator.setStateNumbertoDisplay("" + Obj);
        stepList.add(mStepIndicator);

        // The last screen gets no arguments.
        fragment = new ThankyouFragment();
        screenList.add(fragment);
        mStepIndicator = new StepIndicator();
        mStepIndicator.setName("");
        mStepIndicator.setDescription("");
        mStepIndicator.setState(0);
        mStepIndicator.setStateNumber("" + Obj);
        Obj = Obj + 1;
        mStepIndicator.setStateNumbertoDisplay("" + Obj);
        stepList.add(mStepIndicator);

        try {
            if (screenList.size() > 0) {
                // Only the first screen is pushed here; later ones are pushed by listener.
                pushFragment(screenList.get(0), true);
                currentSelectedPos = currentSelectedPos + 1;
            }
        } catch (Exception ex) {
        }
        // Stores false for the show-login-wizard flag under the current user profile key, as soon
        // as the wizard opens.
        writeRegistrationData.saveShowLoginWizard(this, writeRegistrationData.getUserProfileKEY(this,ApplicationClass.ClientKey), false);

    }

    /**
     * Set by the visible screen; Next and Back ignore taps while it is null.
     */
    LoginWizardInterface loginWizardInterface = null;
    /**
     * Index into screenList and stepList, moved only by listener.
     */
    public int currentSelectedPos = 0;

    public LoginWizardInterface getLoginWizardInterface() {
        return loginWizardInterface;
    }

    public void setLoginWizardInterface(LoginWizardInterface loginWizardInterface) {
        this.loginWizardInterface = loginWizardInterface;
    }


    /**
     * Replaces whatever fills the container with fragment and shows the button row with a "Back"
     * label. The transaction is not added to the back stack, and commit only schedules it, so the
     * swap happens after this method returns.
     */
    public void pushFragment(Fragment fragment, boolean isFirstScreen) {
        llBtnLayout.setVisibility(View.VISIBLE);
        btnPrev.setText("Back");
        FrameLayout mainLayout = (FrameLayout) findViewById(R.id.layoutMatchMakingFragmentContainer);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layoutMatchMakingFragmentContainer, fragment);
        transaction.commit();
    }


    /**
     * Receives the outcome of each save. Step states follow the convention 0 not visited, 1
     * active, 2 visited.
     */
    LoginWizardTaskCompleteHandler listener = new LoginWizardTaskCompleteHandler() {
        @Override
        public void taskComplete(boolean successStr, boolean previousBtn) {
            /* Called after the current screen has saved, for both Next and Back */
            if (!previousBtn) {/* If previous button is not tapped */
                /*Valid the position and go for next screen */
                if (currentSelectedPos < screenList.size() - 1) {
                    {
                        currentSelectedPos = currentSelectedPos + 1;
                        /*Push the next fragment, flagged as first visit if its state is 0 */
                        if (stepList.get(currentSelectedPos).getState() == 0)
                            pushFragment(screenList.get(currentSelectedPos), true);
                        else
                            pushFragment(screenList.get(currentSelectedPos), false);

                        /*Mark the previous step as visited and the current one as active*/

                        stepList.get(currentSelectedPos - 1).setState(2);
                        stepList.get(currentSelectedPos).setState(1);


                    }
                }
            } else {/* If back button is tapped */
                /*If current position is 0 then finish the activity*/
                if (currentSelectedPos == 0) {
                    // Back on the first index closes the wizard without setting a result here.
                    finish();
                } else {/*Otherwise go back to the previous fragment */
                    currentSelectedPos = currentSelectedPos - 1;
                    Fragment fragObj = screenList.get(currentSelectedPos);
                    // Returning to an earlier screen is never treated as a first visit.
                    pushFragment(fragObj, false);

                    /*Mark the current step as active*/
                    if (currentSelectedPos >= 0 && currentSelectedPos < screenList.size()) {
                        stepList.get(currentSelectedPos).setState(1);
                        /*An active following step becomes visited*/
                        if (stepList.get(currentSelectedPos + 1).getState() == 1)
                            stepList.get(currentSelectedPos + 1).setState(2);
                    }

                }
            }
        }
    };

    /**
     * Launch access code, returned to the caller; stays null if the extra is missing.
     */
    String AccessCode = null;

    public void finishLoginWizard() {
        // Request code 111 continues to the intent stored in ApplicationClass.aftersignInIntent;
        // otherwise the launch extras go back to the caller.
        if (reqestCode == 111) {
            Intent intent1 = (Intent) ApplicationClass.aftersignInIntent;
            startActivity(intent1);
            finish();
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", backResult);
            resultIntent.putExtra("AccessCode", AccessCode);
            resultIntent.putExtra("menuType", menuType);
            // The request code is reused as the result code, so the caller tells launches apart by
            // that value.
            setResult(reqestCode, resultIntent);
            finish();
        }
    }

    String menuType = "";

    /**
     * Empty so the system Back key does nothing; only the wizard's own Back button navigates.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Per-step progress record kept in stepList; name and description are set to empty strings by
     * the activity.
     */
    public class StepIndicator {
        int state = 0;
        String name = "";
        String description = "";
        String stateNumber = "";
        String stateNumbertoDisplay = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateNumber() {
            return stateNumber;
        }

        public void setStateNumber(String stateNumber) {
            this.stateNumber = stateNumber;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStateNumbertoDisplay() {
            return stateNumbertoDisplay;
        }

        public void setStateNumbertoDisplay(String stateNumbertoDisplay) {
            this.stateNumbertoDisplay = stateNumbertoDisplay;
        }
    }

}
