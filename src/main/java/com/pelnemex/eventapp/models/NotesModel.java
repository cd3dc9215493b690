package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for a local notes file (ExhibitorsNotes.json, AttendeeNotes.json, ...), which
 * NoteAddEditFragment writes as {"Notes":[{"profileKey":..,"eventKey":..,"Note":..}, ...]}.
 */
public class NotesModel {

	/**
	 * Stays null when the file has no "Notes" key.
	 */
	@SerializedName("Notes")
	public ArrayList<Notes> notes = null;

	/**
	 * One note, matched by callers on its profile key and event key. The other keys of a note
	 * (ProfileName, profileType, ...) are read with JSONObject, not through this class.
	 */
	public static class Notes {

		@SerializedName("profileKey")
		String profileKey = null;

		@SerializedName("eventKey")
		String eventKey = null;

		@SerializedName("Note")
		String note = null;

		public String getProfileKey() {
			return profileKey;
		}

		public String getEventKey() {
			return eventKey;
		}

		public String getNote() {
			return note;
		}
	}
}
