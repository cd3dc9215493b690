/*
 * Hosts the login and registration fragments in layout_root. onCreate reads the "Flag" extra to
 * choose the first fragment: AppLoginFragment for "LoginView", or AppLeveluserRegister with a
 * Profile argument of "GDProfile" for "GDView". Hosted fragments call back into pushfragments,
 * popFragment and showToast. The "From" extra decides how back works: "Activity" closes the screen
 * at once, and otherwise back goes to a current AppLeveluserRegister, while any other fragment
 * closes the activity.
 */
package com.pelnemex.eventapp.applogin;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;

public class AppLevelLoginActivity extends FragmentActivity {

    String whereTo;
    String from = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseManager.initializeInstance(AppLevelLoginActivity.this);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(R.layout.activity_app_level_login);

        whereTo = getIntent().getStringExtra("Flag");
        from = getIntent().getStringExtra("From");
        // Defaulting to "" lets onBackPressed call equalsIgnoreCase without a null check.
        if(from == null)
            from = "";
        // "Flag" is required here; any value other than the two handled leaves layout_root empty.
        if(whereTo.equalsIgnoreCase("LoginView")) {
            AppLoginFragment app_login = new AppLoginFragment();
            pushfragments(app_login, true);
        } else if ( whereTo.equalsIgnoreCase("GDView")){
            Fragment app_Userregister = new AppLeveluserRegister();
            Bundle bundle = new Bundle();
            bundle.putString("Profile","GDProfile");
            app_Userregister.setArguments(bundle);
            pushfragments(app_Userregister, true);
        }
    }

    public void pushfragments(Fragment fragment, boolean shouldAnimate) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (shouldAnimate) {
            // Only enter and exit animations are given, so popping the back stack runs without
            // animation.
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // The tag is the class's toString, e.g. "class
        // com.pelnemex.eventapp.applogin.AppLoginFragment". Each push is added to the back stack.
        ft.replace(R.id.layout_root, fragment, fragment.getClass().toString()).addToBackStack(null).commit();
    }

    /*
     * Remove a fragment, or finish the activity when none is given
     */
    public void popFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            // The removal is not added to the back stack, so back cannot undo it.
            ft.remove(fragment);
            ft.commit();
        } else {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        if(from.equalsIgnoreCase("Activity"))
        {
            finish();
        } else {
            // Back never pops the fragment back stack here; only AppLeveluserRegister gets to
            // handle it itself.
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.layout_root);

            if (f instanceof AppLeveluserRegister) {
                ((AppLeveluserRegister) f).onBackPressed();
            } else {
                finish();
            }
        }

    }

    public void showToast(String toastText) {
        Toast toast = Toast.makeText(AppLevelLoginActivity.this, toastText,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        writeRegistrationData data = new writeRegistrationData();
        boolean isTablet = data.isTablet(AppLevelLoginActivity.this);
        if(!isTablet)
        {
            // Phones are locked to portrait on each configuration change, and tablets keep
            // whatever orientation they have.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
