/*
 * Hosts the slide-out menu. onCreate activates the slideout helper, adds a MenuFragment to the
 * slideout placeholder under the tag "menu" and opens it. Back closes the slideout and consumes
 * the key. Results for request code 30 are forwarded to the shared ApplicationClass.comenuObj.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.pelnemex.eventapp.R;

public class ContextMenuActivity extends FragmentActivity {

    private SlideoutHelper mSlideoutHelper;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 30) { 
			ApplicationClass.comenuObj.onActivityResult(requestCode, resultCode, data);
		}
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSlideoutHelper = new SlideoutHelper(this);
        mSlideoutHelper.activate();
        
        getSupportFragmentManager().beginTransaction().add(R.id.slideout_placeholder, new MenuFragment(), "menu").commit();

        mSlideoutHelper.open();
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mSlideoutHelper.close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the helper created in onCreate; null before onCreate runs.
     */
    public SlideoutHelper getSlideoutHelper() {
        return mSlideoutHelper;
    }

}
