/*
 * Throwable holding an error message plus an optional type string and numeric code; with the
 * one-argument constructor the code stays 0 and the type stays null.
 */
package com.pelnemex.eventapp.facebook;

public class FacebookError extends Throwable {

	private static final long serialVersionUID = 1L;

	private int mErrorCode = 0;

	private String mErrorType;

	public FacebookError(String message) {

		super(message);

	}

	public FacebookError(String message, String type, int code) {

		super(message);

		mErrorType = type;

		mErrorCode = code;

	}

	public int getErrorCode() {

		return mErrorCode;

	}

	public String getErrorType() {

		return mErrorType;

	}
}
