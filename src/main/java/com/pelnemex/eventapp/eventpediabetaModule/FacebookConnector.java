/*
 * Wraps a Facebook session for an activity: it restores any saved session, logs in through the
 * authorization dialog, posts wall messages and logs out. Login results from LoginDialogListener
 * are sent to SessionEvents. A SessionListener registered with SessionEvents saves the session
 * when authentication succeeds and clears it when logout finishes. Logout runs as an asynchronous
 * request, and its completion is posted back through a Handler made in the constructor.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.pelnemex.eventapp.facebook.AsyncFacebookRunner;
import com.pelnemex.eventapp.facebook.DialogError;
import com.pelnemex.eventapp.facebook.Facebook;
import com.pelnemex.eventapp.facebook.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookConnector {

	private Facebook facebook = null;

	/**
	 * The permissions asked for when login() opens the authorization dialog.
	 */
	private String[] permissions;
	private SessionListener mSessionListener = new SessionListener();
	private Activity activity;
	private Context context;
	private Handler mHandler;
	/**
	 * Supplies the logout toast's title and message by key.
	 */
	ApplicationResource AppRes = null;

	/**
	 * The saved session is restored into the new Facebook object first, so login() can find it
	 * valid and skip the dialog. The Handler binds to the constructing thread's Looper, so the
	 * connector must be built on a thread that has one, such as the main thread.
	 */
	public FacebookConnector(String appId, Activity activity, Context context,
			String[] permissions, ApplicationResource AppRes) {

		facebook = new Facebook(appId);

		SessionStore.restore(facebook, context);
		SessionEvents.addAuthListener(mSessionListener);
		SessionEvents.addLogoutListener(mSessionListener);

		this.context = context;
		this.permissions = permissions;

		mHandler = new Handler();

		this.activity = activity;

		this.AppRes = AppRes;

	}

	/**
	 * Does nothing when a session is already valid; otherwise the result arrives later through
	 * LoginDialogListener rather than as a return value.
	 */
	public void login() {
		if (!facebook.isSessionValid()) {
			facebook.authorize(activity, permissions, new LoginDialogListener());
		}
	}

	/**
	 * Signals logout finished at once, then starts the asynchronous server logout. The toast is
	 * shown right away without waiting for that request.
	 */
	public void logout() {
		SessionEvents.onLogoutFinish();
		AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(facebook);
		asyncRunner.logout(context, new LogoutRequestListener());
		Toast toast = Toast.makeText(context,
				AppRes.getValue("FACEBOOK.LogOutSucessTitle", "Logout") + "\n"
				+ AppRes.getValue("FACEBOOK.LogOutSucessMessage", "Logged out successfully"), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);

		toast.show();

	}

	public void postMessageOnWall(String msg, String postId) throws IOException {
		if (facebook.isSessionValid()) {
			Bundle params = new Bundle();
			params.putString("message", msg);
			String response;
			try {
				// Posts to "<postId>/feed", so postId "me" gives "me/feed". An IOException is
				// printed and passed on to the caller, and nothing is sent while the session is
				// invalid.
				response = facebook.request(postId + "/feed", params, "POST");
				// The response is only printed and is not returned to the caller.
				System.out.println(response);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Turns the four dialog outcomes into SessionEvents calls; a cancel is reported as a login
	 * error with fixed text.
	 */
	private final class LoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess();
		}

		@Override
		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
		}
	}

	private class SessionListener implements SessionEvents.AuthListener, SessionEvents.LogoutListener {
		@Override
		public void onAuthSucceed() {
			// Saves the now valid token so a later constructor's restore can reuse it.
			SessionStore.save(facebook, context);
		}

		@Override
		public void onAuthFail(String error) {
		}

		@Override
		public void onLogoutBegin() {
		}

		@Override
		public void onLogoutFinish() {

			// Removes the stored session so the next restore finds nothing.
			SessionStore.clear(context);
		}
	}

	/**
	 * Only the two-argument onComplete acts; the other callbacks are empty, so errors from the
	 * logout request are dropped.
	 */
	public class LogoutRequestListener extends BaseRequestListener {

		public void onComplete(String response, final Object state) {
			// Finish the logout on the thread that created this connector
			mHandler.post(new Runnable() {
				public void run() {
					SessionEvents.onLogoutFinish();
				}
			});
		}

		@Override
		public void onComplete(String response) {

		}

		@Override
		public void onIOException(IOException e) {

		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e) {

		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {

		}

		@Override
		public void onFacebookError(FacebookError e) {

		}

	}

	/**
	 * Exposes the wrapped instance, so callers share and can change its session state.
	 */
	public Facebook getFacebook() {
		return facebook;
	}

}
