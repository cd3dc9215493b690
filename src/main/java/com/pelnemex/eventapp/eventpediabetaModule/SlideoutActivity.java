/*
 * On creation, the activity wraps itself in a SlideoutHelper, activates it and opens it at once.
 * The static prepare forwards the calling activity, a resource id and a width to
 * SlideoutHelper.prepare.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.os.Bundle;

public class SlideoutActivity extends Activity {
	/**
	 * Public static flag shared by every instance, starting as true.
	 */
	public static boolean backtwice = true;

    private SlideoutHelper mSlideoutHelper;

    public static void prepare(Activity activity, int resId, int width) {
        SlideoutHelper.prepare(activity, resId, width);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlideoutHelper = new SlideoutHelper(this);
        mSlideoutHelper.activate();
        mSlideoutHelper.open();
    }
}
