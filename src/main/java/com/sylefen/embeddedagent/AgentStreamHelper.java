package com.sylefen.embeddedagent;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
final class AgentStreamHelper {

	private AgentStreamHelper() {
	}

	/**
	 * Closes the given stream. A null stream is treated as already closed.
	 * 
	 * @param stream InputStream to close
	 * @return True on success, False on failure
	 */
	public static boolean close(InputStream stream) {
		// A null stream counts as already closed and returns true.
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				System.err.println("Could not close InputStream");
				return false;
			}
		}
		return true;
	}

	/**
	 * Closes the given stream. A null stream is treated as already closed.
	 * 
	 * @param stream OutputStream to close
	 * @return True on success, False on failure
	 */
	public static boolean close(OutputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				System.err.println("Could not close OutputStream");
				return false;
			}
		}
		return true;
	}

	/**
	 * Used to turn a stream into to a string. The stream is closed afterwards.
	 * 
	 * @param is The <code>InputStream</code> to be converted
	 * @return String representation of the <code>InputStream</code>
	 */
	public static String convertStreamToString(InputStream is) {
		/*
		 * To convert the InputStream to String we use the BufferedReader.readLine() method. We iterate until the
		 * BufferedReader return null which means there's no more data to read. Lines are joined with a newline.
		 */

		BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
				// A newline goes only between lines, so a trailing line break is dropped and
				// "\r\n" becomes "\n"; for example, "a\r\nb\n" yields "a\nb".
				if (line != null) {
					sb.append("\n");
				}
			}
		} catch (Exception e) {
			Log.w("EA", "Normal behavior: Exception caught trying convertStreamToString", e);
		}
		finally {
			try {
				// Closes the caller's stream in every case, even after a read error.
				is.close();
			} catch (Exception e) {
				Log.w("EA", "Normal behavior: Exception caught trying convertStreamToString", e);
			}
		}
		return sb.toString();

	}

}
