package com.pelnemex.eventapp.evaluation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the answer of getRatingUrl: whether the user may evaluate, and the attendees
 * to rate with the user's earlier rating and comment.
 */
public class EvaluationAttendeeModel {

	@SerializedName("IsUserInLeadershipGroup")
	boolean IsUserInLeadershipGroup = false;

	@SerializedName("Ratings")
	ArrayList<Eval_AttendeesModelClass> Ratings = new ArrayList<Eval_AttendeesModelClass>();

	public boolean isUserInLeadershipGroup() {
		return IsUserInLeadershipGroup;
	}

	public ArrayList<Eval_AttendeesModelClass> getRatings() {
		return Ratings;
	}

	/**
	 * One attendee. PreviousRating and Update are screen state; they are also written when the row
	 * is handed on as JSON (RateObj).
	 */
	public static class Eval_AttendeesModelClass {

		@SerializedName("EventUserProfileKey")
		String EventUserProfileKey = null;

		@SerializedName("FirstName")
		String FirstName = null;

		@SerializedName("LastName")
		String LastName = null;

		@SerializedName("Title")
		String Title = null;

		@SerializedName("Employer")
		String Employer = null;

		@SerializedName("Comment")
		String Comment = null;

		@SerializedName("Rating")
		int Rating = 0;

		@SerializedName("PreviousRating")
		int PreviousRating = 0;

		@SerializedName("Update")
		boolean Update = false;

		public String getEventUserProfileKey() {
			return EventUserProfileKey;
		}

		public String getFirstName() {
			return FirstName;
		}

		public String getLastName() {
			return LastName;
		}

		public String getTitle() {
			return Title;
		}

		public String getEmployer() {
			return Employer;
		}

		public String getComment() {
			return Comment;
		}

		public void setComment(String comment) {
			Comment = comment;
		}

		public int getRating() {
			return Rating;
		}

		public void setRating(int rating) {
			Rating = rating;
		}

		public int getPreviousRating() {
			return PreviousRating;
		}

		public void setPreviousRating(int previousRating) {
			PreviousRating = previousRating;
		}

		public boolean isUpdate() {
			return Update;
		}

		public void setUpdate(boolean update) {
			Update = update;
		}
	}
}
