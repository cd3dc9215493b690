/*
 * save writes the session's token, restore copies it back into the session, and clear empties the
 * whole preferences file.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnemex.eventapp.facebook.Facebook;

/**
 * Keeps the Facebook access token in the preferences file "facebook-session".
 */
public class SessionStore {

	private static final String TOKEN = "access_token";
	private static final String KEY = "facebook-session";

	public static boolean save(Facebook session, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, session.getAccessToken());
		// commit writes synchronously and returns whether the write succeeded, which save passes
		// on.
		return editor.commit();
	}

	public static boolean restore(Facebook session, Context context) {
		SharedPreferences savedSession = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		// With no saved token the session gets null, and the result is whatever isSessionValid
		// then reports.
		session.setAccessToken(savedSession.getString(TOKEN, null));
		return session.isSessionValid();
	}

	public static void clear(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
}
