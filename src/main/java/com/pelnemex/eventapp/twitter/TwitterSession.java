package com.pelnemex.eventapp.twitter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Twitter session store: keeps the access token of a Twitter sign-in in the preferences file
 * "twitter-session", answers it while it is kept (null when none is), and resetAccessToken clears
 * the file.
 */
public class TwitterSession {

	private static final String ACCESS_TOKEN = "access_token";

	private SharedPreferences sharedPref;

	public TwitterSession(Context context) {
		sharedPref = context.getSharedPreferences("twitter-session", Context.MODE_PRIVATE);
	}

	public void storeAccessToken(String accessToken) {
		sharedPref.edit().putString(ACCESS_TOKEN, accessToken).commit();
	}

	public String getAccessToken() {
		return sharedPref.getString(ACCESS_TOKEN, null);
	}

	public void resetAccessToken() {
		sharedPref.edit().clear().commit();
	}
}
