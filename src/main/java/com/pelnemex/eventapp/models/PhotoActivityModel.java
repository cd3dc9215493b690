package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for photoshare.json, which holds the Parse server settings of the event's photo
 * activity feed under "psinfo".
 */
public class PhotoActivityModel {

	/**
	 * Stays null when the file has no "psinfo" key.
	 */
	@SerializedName("psinfo")
	public PhotoShareInfo psinfo = null;

	public static class PhotoShareInfo {

		@SerializedName("ParseApplicationID")
		String ParseApplicationID = null;

		@SerializedName("ParseClientKey")
		String ParseClientKey = null;

		/**
		 * Empty or missing means the default Parse server.
		 */
		@SerializedName("ParseAPIURL")
		String ParseAPIURL = null;

		public String getParseApplicationID() {
			return ParseApplicationID;
		}

		public String getParseClientKey() {
			return ParseClientKey;
		}

		public String getParseAPIURL() {
			return ParseAPIURL;
		}
	}
}
