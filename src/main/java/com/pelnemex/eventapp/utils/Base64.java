package com.pelnemex.eventapp.utils;

/**
 * Base64 text of image bytes for the JSON bodies the app posts.
 */
public class Base64 {

	/**
	 * Standard alphabet with padding and no line breaks.
	 */
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
