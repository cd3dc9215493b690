package com.pelnemex.eventapp.twitter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Twitter session store. The sign-in service is not rebuilt, so nobody is ever
 * signed in: getAccessToken returns null and resetAccessToken clears the preferences file
 * "twitter-session".
 */
public class TwitterSession {

	private SharedPreferences sharedPref;

	public TwitterSession(Context context) {
		sharedPref = context.getSharedPreferences("twitter-session", Context.MODE_PRIVATE);
	}

	public String getAccessToken() {
		return null;
	}

	public void resetAccessToken() {
		sharedPref.edit().clear().commit();
	}
}
