package com.pelnemex.eventapp.twitter;

import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for posting a tweet. The Twitter sign-in service is not rebuilt, so no tweet is ever
 * posted: shareToTwitter tells the user that sign-in failed.
 */
public class Twitt {

	private FragmentActivity activity;

	public Twitt(FragmentActivity act, String consumerKey, String consumerSecret) {
		this.activity = act;
	}

	public void shareToTwitter(String msg, String eventKey) {
		Toast toast = Toast.makeText(activity, "Twitter sign-in failed", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
