package com.pelnemex.eventapp.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Stand-in for the old Facebook client that FacebookConnector calls. The sign-in service is not
 * rebuilt: this client never signs anybody in. authorize reports a failure through the listener it
 * is given, the session is never valid, and request fails with an IOException.
 */
public class Facebook {

	private String mAppId;
	private String mAccessToken = null;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public boolean isSessionValid() {
		return false;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		listener.onError(new DialogError("Facebook sign-in is not available", -1, null));
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String request(String graphPath, Bundle params, String httpMethod) throws MalformedURLException, IOException {
		throw new IOException("Facebook is not available");
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	/**
	 * Outcome of a Facebook dialog.
	 */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
