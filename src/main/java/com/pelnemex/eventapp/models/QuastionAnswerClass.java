/*
 * Holds a list of questions, each with its own list of answers, as plain data that Gson maps to
 * and from JSON through the @SerializedName keys. The outer object owns the question list, and
 * each QuestionClass owns its answer list. Nothing here fetches, sorts or validates them: callers
 * fill objects through setters or deserialization and read them through getters. QuestionClass and
 * AnswersClass are non-static inner classes, so each instance is tied to an enclosing instance of
 * the class it sits in.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuastionAnswerClass {
	/**
	 * The annotation fixes the JSON key, so renaming the Java field does not change the wire
	 * format. The list stays null until it is set or filled, so readers must check for null before
	 * iterating.
	 */
	@SerializedName("Questions")
	ArrayList<QuestionClass> Questions = null;

	/**
	 * Returns the stored list itself rather than a copy, so any change the caller makes to it
	 * shows up here too.
	 */
	public ArrayList<QuestionClass> getQuestions() {
		return Questions;
	}

	public void setQuestions(ArrayList<QuestionClass> questions) {
		Questions = questions;
	}



	/**
	 * One question. Because it is a non-static inner class, building one in code needs an existing
	 * outer object, as in outer.new QuestionClass().
	 */
	public class QuestionClass implements Serializable{
		@SerializedName("ClientEventKey")
		String ClientEventKey = null;

		@SerializedName("DeviceID")
		String DeviceID = null;

		@SerializedName("EventActivityKey")
		String EventActivityKey = null;

		@SerializedName("EventQuestionKey")
		String EventQuestionKey = null;


		@SerializedName("IsAnonymous")
		boolean IsAnonymous= false;


		/**
		 * The timestamp is kept as the raw string; this class does no parsing or time-zone
		 * conversion.
		 */
		@SerializedName("CreateDateTimeUTC")
		String CreateDateTimeUTC = null;

		/**
		 * Approval is held as a string, not a boolean, and a newly constructed question starts at
		 * "1". Any other value is left for whatever reads getIsApproved to interpret.
		 */
		@SerializedName("IsApproved")
		String IsApproved= "1";

		@SerializedName("IsPrivate")
		boolean IsPrivate = false;


		@SerializedName("Question")
		String Question= null;

		@SerializedName("UserName")
		String UserName= null;
		@SerializedName("UserProfileKey")
		String UserProfileKey= null;
		@SerializedName("UserLiked")
		boolean UserLiked= false;
		/**
		 * A plain counter with no bounds; nothing here keeps it consistent with UserLiked or stops
		 * it going negative.
		 */
		@SerializedName("LikeCount")
		int  LikeCount = 0;

		/**
		 * Null until set, so a question with no answers may carry null rather than an empty list;
		 * check before iterating.
		 */
		@SerializedName("Answers")
		ArrayList<AnswersClass> Answers = null;

		public String getCreateDateTimeUTC() {
			return CreateDateTimeUTC;
		}

		public void setCreateDateTimeUTC(String createDateTimeUTC) {
			CreateDateTimeUTC = createDateTimeUTC;
		}

		public String getClientEventKey() {
			return ClientEventKey;
		}

		public void setClientEventKey(String clientEventKey) {
			ClientEventKey = clientEventKey;
		}

		public String getDeviceID() {
			return DeviceID;
		}

		public void setDeviceID(String deviceID) {
			DeviceID = deviceID;
		}

		public String getEventActivityKey() {
			return EventActivityKey;
		}

		public void setEventActivityKey(String eventActivityKey) {
			EventActivityKey = eventActivityKey;
		}

		public String getEventQuestionKey() {
			return EventQuestionKey;
		}

		public void setEventQuestionKey(String eventQuestionKey) {
			EventQuestionKey = eventQuestionKey;
		}

		/**
		 * The boolean accessors drop the Is prefix (isAnonymous, setAnonymous), while the
		 * annotation on the field keeps the JSON key as IsAnonymous.
		 */
		public boolean isAnonymous() {
			return IsAnonymous;
		}

		public void setAnonymous(boolean anonymous) {
			IsAnonymous = anonymous;
		}

		public String getIsApproved() {
			return IsApproved;
		}

		public void setIsApproved(String isApproved) {
			IsApproved = isApproved;
		}

		public boolean isPrivate() {
			return IsPrivate;
		}

		public void setPrivate(boolean aPrivate) {
			IsPrivate = aPrivate;
		}

		public String getQuestion() {
			return Question;
		}

		public void setQuestion(String question) {
			Question = question;
		}

		public String getUserName() {
			return UserName;
		}

		public void setUserName(String userName) {
			UserName = userName;
		}

		public String getUserProfileKey() {
			return UserProfileKey;
		}

		public void setUserProfileKey(String userProfileKey) {
			UserProfileKey = userProfileKey;
		}

		public boolean isUserLiked() {
			return UserLiked;
		}

		public void setUserLiked(boolean userLiked) {
			UserLiked = userLiked;
		}

		public int getLikeCount() {
			return LikeCount;
		}

		public void setLikeCount(int likeCount) {
			LikeCount = likeCount;
		}

		public ArrayList<AnswersClass> getAnswers() {
			return Answers;
		}

		public void setAnswers(ArrayList<AnswersClass> answers) {
			Answers = answers;
		}




		/**
		 * One answer. It is nested inside QuestionClass, so creating one in code needs a
		 * QuestionClass instance.
		 */
		public class AnswersClass implements Serializable{
			@SerializedName("Answer")
			String Answer = null;

			@SerializedName("EventQuestionAnswerKey")
			String EventQuestionAnswerKey = null;

			/**
			 * Uses the same JSON key name as the question's own EventQuestionKey, but nothing in
			 * this class checks that the two values agree.
			 */
			@SerializedName("EventQuestionKey")
			String EventQuestionKey = null;

			@SerializedName("CreateDateTimeUTC")
			String CreateDateTimeUTC = null;

			public String getAnswer() {
				return Answer;
			}

			public void setAnswer(String answer) {
				Answer = answer;
			}

			public String getEventQuestionAnswerKey() {
				return EventQuestionAnswerKey;
			}

			public void setEventQuestionAnswerKey(String eventQuestionAnswerKey) {
				EventQuestionAnswerKey = eventQuestionAnswerKey;
			}

			public String getEventQuestionKey() {
				return EventQuestionKey;
			}

			public void setEventQuestionKey(String eventQuestionKey) {
				EventQuestionKey = eventQuestionKey;
			}

			public String getCreateDateTimeUTC() {
				return CreateDateTimeUTC;
			}

			public void setCreateDateTimeUTC(String createDateTimeUTC) {
				CreateDateTimeUTC = createDateTimeUTC;
			}

		}

		
		
	}
	
	
	
	
	

}
