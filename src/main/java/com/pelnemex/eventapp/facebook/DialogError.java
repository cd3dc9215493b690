/*
 * Throwable carrying an error message, a numeric error code and the URL that failed, which are
 * read back through package-private getters.
 */
package com.pelnemex.eventapp.facebook;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 0000000000001L;

	private int mErrorCode;

	private String mFailingUrl;

	public DialogError(String message, int errorCode, String failingUrl) {

		super(message);

		mErrorCode = errorCode;

		mFailingUrl = failingUrl;

	}

	int getErrorCode() {

		return mErrorCode;

	}

	String getFailingUrl() {

		return mFailingUrl;

	}
}
