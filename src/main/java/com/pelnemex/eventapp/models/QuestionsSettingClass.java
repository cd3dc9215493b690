/*
 * Wraps one block of question-feature settings read from the JSON object under the key Settings,
 * with Gson filling each field through its @SerializedName key. The outer class only holds and
 * hands back the QuestionSettings instance. The inner class is a flat set of flags, keys, an
 * access code and a refresh interval, with plain getters and setters and no checks.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class QuestionsSettingClass {

	/**
	 * The Java field name differs from both the JSON key and the accessor names; only the
	 * annotation decides which JSON key fills it. It stays null until set, so getQuestionSetting
	 * can return null.
	 */
	@SerializedName("Settings")
	private QuestionSettings QueSetting = null;

	public QuestionSettings getQuestionSetting() {
		return QueSetting;
	}

	public void setQuestionSetting(QuestionSettings queSetting) {
		QueSetting = queSetting;
	}



	/**
	 * A non-static inner class, so creating one in code needs an enclosing QuestionsSettingClass
	 * instance. Every boolean flag starts false on a new object.
	 */
	public class QuestionSettings{
		@SerializedName("ActivityQuestionFeatureOn")
		boolean ActivityQuestionFeatureOn= false;

		@SerializedName("ApprovalRequiredForQuestionDisplay")
		boolean ApprovalRequiredForQuestionDisplay= false;

		@SerializedName("AuthenticationRequired")
		boolean AuthenticationRequired= false;

		@SerializedName("ClientEventKey")
		String ClientEventKey= null;

		@SerializedName("EventQuestionFeatureOn")
		boolean EventQuestionFeatureOn= false;

		@SerializedName("QuestionSettingKey")
		String QuestionSettingKey= null;

		/**
		 * Stored and returned exactly as given; this class does no comparison or validation
		 * against it.
		 */
		@SerializedName("AccessCode")
		String AccessCode= null;

		/**
		 * A whole number that defaults to 0 on a new object. No unit or lower bound is enforced
		 * here, so readers must handle 0 and negative values themselves.
		 */
		@SerializedName("RefreshTimeInterval")
		int RefreshTimeInterval =0;


		public String getAccessCode() {
			return AccessCode;
		}

		public void setAccessCode(String accessCode) {
			AccessCode = accessCode;
		}

		public int getRefreshTimeInterval() {
			return RefreshTimeInterval;
		}

		public void setRefreshTimeInterval(int refreshTimeInterval) {
			RefreshTimeInterval = refreshTimeInterval;
		}

		public boolean isActivityQuestionFeatureOn() {
			return ActivityQuestionFeatureOn;
		}

		public void setActivityQuestionFeatureOn(boolean activityQuestionFeatureOn) {
			ActivityQuestionFeatureOn = activityQuestionFeatureOn;
		}

		public boolean isApprovalRequiredForQuestionDisplay() {
			return ApprovalRequiredForQuestionDisplay;
		}

		public void setApprovalRequiredForQuestionDisplay(boolean approvalRequiredForQuestionDisplay) {
			ApprovalRequiredForQuestionDisplay = approvalRequiredForQuestionDisplay;
		}

		public boolean isAuthenticationRequired() {
			return AuthenticationRequired;
		}

		public void setAuthenticationRequired(boolean authenticationRequired) {
			AuthenticationRequired = authenticationRequired;
		}

		public String getClientEventKey() {
			return ClientEventKey;
		}

		public void setClientEventKey(String clientEventKey) {
			ClientEventKey = clientEventKey;
		}

		public boolean isEventQuestionFeatureOn() {
			return EventQuestionFeatureOn;
		}

		public void setEventQuestionFeatureOn(boolean eventQuestionFeatureOn) {
			EventQuestionFeatureOn = eventQuestionFeatureOn;
		}

		public String getQuestionSettingKey() {
			return QuestionSettingKey;
		}

		public void setQuestionSettingKey(String questionSettingKey) {
			QuestionSettingKey = questionSettingKey;
		}




	}
}
