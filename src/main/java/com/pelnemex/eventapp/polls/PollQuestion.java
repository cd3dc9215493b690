/*
 * Holds one record shape that is reused for several roles in a poll: a container of questions, a
 * question with its answers and display settings, an answer item, a mapping pair, or a vote-result
 * row. Each constructor fills only the fields for its role and leaves the rest at their declared
 * defaults, which are null, 0, or true for the two show flags. Lists of the same type link a
 * question to its answer items and its mappings. compareTo orders questions by SEL_SortOrder and
 * falls back to the question text.
 */
package com.pelnemex.eventapp.polls;

import java.io.Serializable;
import java.util.ArrayList;

public class PollQuestion implements Serializable,Comparable<PollQuestion>
{
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4803814100771287535L;
	/**
	 * compareTo calls toString on this field when sort orders tie, so a null question throws
	 * NullPointerException during sorting.
	 */
	String question = null;
	/**
	 * Only the single-list constructor or the setter sets this field, so it is null on every other
	 * kind of instance.
	 */
	ArrayList<PollQuestion> pollquestion = null;
	String SEI_Label = null;
	/**
	 * This field is separate from SEL_SortOrder, and compareTo never reads it.
	 */
	int SEI_SortOrder = 0;
	String SEI_SurveyElementItemKEY = null;
	String SEI_SurveyElementKEY	 = null;

	/**
	 * Only the full question constructor or the setter fills this list.
	 */
	ArrayList<PollQuestion> answerObject = null;
	String sMA_SurveyMappingKEY = null;
	String CSU_Title = null;
	
	// this for show vote result
	 String count = null;
	/**
	 * count and Answer are kept as strings, and nothing in this class parses them as numbers.
	 */
	String Answer = null;
	/**
	 * The getter returns this same list reference, so a caller that changes the returned list
	 * changes this object's contents.
	 */
	ArrayList<PollQuestion> MapObject = null;

	String CSU_ClientSurveyKEY = null;
	/**
	 * This field keeps 0 unless the full constructor or the setter sets it, so the shorter
	 * constructors produce objects that compareTo treats as numbered with order 0. The value -1
	 * has a special meaning in compareTo.
	 */
	int SEL_SortOrder = 0;
	
	/**
	 * Fields from here to PreSurveyMessage are set only by the full constructor or their setters.
	 * The String fields stay null otherwise.
	 */
	String CSU_SubmitText ;
	String CSU_ViewResultText ;
	String StartDateTimeUTC ;
	String EndDateTimeUTC ;
	/**
	 * Both show flags start as true, so an object built by a shorter constructor reports true for
	 * each one.
	 */
	boolean ShowResults = true;
	boolean ShowNextQuestion = true;
	String SurveyClosedMessage ;
	String PreSurveyMessage ;
	
	
	String sMA_ClientSurveyKEY = null;
	String questionKey = null;
	String LSE_SurveyElementTypeName = null;

	public String getCSU_SubmitText() {
		return CSU_SubmitText;
	}

	public void setCSU_SubmitText(String cSU_SubmitText) {
		CSU_SubmitText = cSU_SubmitText;
	}

	public String getCSU_ViewResultText() {
		return CSU_ViewResultText;
	}

	public void setCSU_ViewResultText(String cSU_ViewResultText) {
		CSU_ViewResultText = cSU_ViewResultText;
	}

	public String getSurveyClosedMessage() {
		return SurveyClosedMessage;
	}

	public void setSurveyClosedMessage(String surveyClosedMessage) {
		SurveyClosedMessage = surveyClosedMessage;
	}

	public String getPreSurveyMessage() {
		return PreSurveyMessage;
	}

	public void setPreSurveyMessage(String preSurveyMessage) {
		PreSurveyMessage = preSurveyMessage;
	}

	public String getStartDateTimeUTC() {
		return StartDateTimeUTC;
	}

	public void setStartDateTimeUTC(String startDateTimeUTC) {
		StartDateTimeUTC = startDateTimeUTC;
	}

	public String getEndDateTimeUTC() {
		return EndDateTimeUTC;
	}

	public void setEndDateTimeUTC(String endDateTimeUTC) {
		EndDateTimeUTC = endDateTimeUTC;
	}

	public boolean isShowResults() {
		return ShowResults;
	}

	public void setShowResults(boolean showResults) {
		ShowResults = showResults;
	}

	public boolean isShowNextQuestion() {
		return ShowNextQuestion;
	}

	public void setShowNextQuestion(boolean showNextQuestion) {
		ShowNextQuestion = showNextQuestion;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAnswer() {
		return Answer;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}

	public String getCSU_Title() {
		return CSU_Title;
	}

	public void setCSU_Title(String cSU_Title) {
		CSU_Title = cSU_Title;
	}

	public int getSEL_SortOrder() {
		return SEL_SortOrder;
	}

	public void setSEL_SortOrder(int sEL_SortOrder) {
		SEL_SortOrder = sEL_SortOrder;
	}

	public String getCSU_ClientSurveyKEY() {
		return CSU_ClientSurveyKEY;
	}

	public void setCSU_ClientSurveyKEY(String cSU_ClientSurveyKEY) {
		CSU_ClientSurveyKEY = cSU_ClientSurveyKEY;
	}

	public ArrayList<PollQuestion> getMapObject() {
		return MapObject;
	}

	public void setMapObject(ArrayList<PollQuestion> mapObject) {
		MapObject = mapObject;
	}

	public String getsMA_SurveyMappingKEY() {
		return sMA_SurveyMappingKEY;
	}

	public void setsMA_SurveyMappingKEY(String sMA_SurveyMappingKEY) {
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
	}

	public String getsMA_ClientSurveyKEY() {
		return sMA_ClientSurveyKEY;
	}

	public void setsMA_ClientSurveyKEY(String sMA_ClientSurveyKEY) {
		this.sMA_ClientSurveyKEY = sMA_ClientSurveyKEY;
	}

	public ArrayList<PollQuestion> getAnswerObject() {
		return answerObject;
	}

	public void setAnswerObject(ArrayList<PollQuestion> answerObject) {
		this.answerObject = answerObject;
	}

	public String getSEI_Label() {
		return SEI_Label;
	}

	public void setSEI_Label(String sEI_Label) {
		SEI_Label = sEI_Label;
	}

	public int getSEI_SortOrder() {
		return SEI_SortOrder;
	}

	public void setSEI_SortOrder(int sEI_SortOrder) {
		SEI_SortOrder = sEI_SortOrder;
	}

	public String getSEI_SurveyElementItemKEY() {
		return SEI_SurveyElementItemKEY;
	}

	public void setSEI_SurveyElementItemKEY(String sEI_SurveyElementItemKEY) {
		SEI_SurveyElementItemKEY = sEI_SurveyElementItemKEY;
	}

	public String getSEI_SurveyElementKEY() {
		return SEI_SurveyElementKEY;
	}

	public void setSEI_SurveyElementKEY(String sEI_SurveyElementKEY) {
		SEI_SurveyElementKEY = sEI_SurveyElementKEY;
	}

	
	public ArrayList<PollQuestion> getPollquestion()
	{
	    return pollquestion;
	}

	public void setPollquestion(ArrayList<PollQuestion> pollquestion) {
		this.pollquestion = pollquestion;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQuestionKey() {
		return questionKey;
	}

	public void setQuestionKey(String questionKey) {
		this.questionKey = questionKey;
	}

	public String getLSE_SurveyElementTypeName() {
		return LSE_SurveyElementTypeName;
	}

	public void setLSE_SurveyElementTypeName(String lSE_SurveyElementTypeName) {
		LSE_SurveyElementTypeName = lSE_SurveyElementTypeName;
	}

	/**
	 * Builds an answer item from its label, sort order and keys. The question and SEL_SortOrder
	 * are left unset.
	 */
	public PollQuestion(String SEI_Label,int SEI_SortOrder,String SEI_SurveyElementItemKEY,String SEI_SurveyElementKEY)
	{
		this.SEI_Label = SEI_Label;
		this.SEI_SortOrder = SEI_SortOrder;
		this.SEI_SurveyElementItemKEY = SEI_SurveyElementItemKEY;
		this.SEI_SurveyElementKEY = SEI_SurveyElementKEY;
		
	}
	
	/**
	 * Builds a mapping pair that holds only the two keys.
	 */
	public PollQuestion(String sMA_SurveyMappingKEY,String sMA_ClientSurveyKEY)
	{
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
		this.sMA_ClientSurveyKEY = sMA_ClientSurveyKEY;
	}
	/**
	 * Builds a vote-result row. The parameters come in the order count, answer, question, so
	 * passing them in field order would swap the values.
	 */
	public PollQuestion(String count,String Answer,String question)
	{
		
		this.count = count;
		this.Answer = Answer;
		this.question = question;
	}
	/**
	 * Builds a complete question. Both lists are stored by reference, not copied, and
	 * ShowNextQuestion is the last parameter even though it sits next to ShowResults among the
	 * fields.
	 */
	public PollQuestion(String question,String questionKey,String LSE_SurveyElementTypeName,ArrayList<PollQuestion> answerObject,
			String sMA_SurveyMappingKEY,String CSU_Title,ArrayList<PollQuestion> MapObject,
			String CSU_ClientSurveyKEY,int SEL_SortOrder,
			String CSU_SubmitText ,
			String CSU_ViewResultText ,
			String StartDateTimeUTC ,
			String EndDateTimeUTC ,
			boolean ShowResults,
			String SurveyClosedMessage ,
			String PreSurveyMessage ,
			boolean ShowNextQuestion )
	{
		this.question = question;
		this.questionKey = questionKey;
		this.LSE_SurveyElementTypeName = LSE_SurveyElementTypeName;
		this.answerObject = answerObject;
		
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
		this.CSU_Title = CSU_Title;
		this.MapObject = MapObject;
		this.CSU_ClientSurveyKEY = CSU_ClientSurveyKEY;
		this.SEL_SortOrder = SEL_SortOrder;
		
		this.CSU_SubmitText =CSU_SubmitText ;
		this.CSU_ViewResultText = CSU_ViewResultText ;
		this.StartDateTimeUTC = StartDateTimeUTC ;
		this.EndDateTimeUTC = EndDateTimeUTC ;
		this.ShowResults = ShowResults;
		this.SurveyClosedMessage = SurveyClosedMessage ;
		this.PreSurveyMessage = PreSurveyMessage ;
		this.ShowNextQuestion = ShowNextQuestion;
		
	}
	/**
	 * Wraps a list of questions so that the whole list can be handled as a single object.
	 */
	public PollQuestion(ArrayList<PollQuestion> pollquestion)
	{
		this.pollquestion = pollquestion;
	}

	@Override
	public int compareTo(PollQuestion collqestionObj) {
		// returnVal stays 0 when both orders are equal, and that includes the case where both are
		// -1.
		int returnVal = 0;
		// A sort order of -1 marks an unordered question: it sorts after every numbered one, and
		// two of them are ordered by question text alone. For example, orders 2 and 5 give a
		// negative result, and 3 against -1 also gives a negative result.
		if(getSEL_SortOrder() != -1 && collqestionObj.getSEL_SortOrder() != -1)
			returnVal = Integer.valueOf(getSEL_SortOrder()).compareTo(Integer.valueOf(collqestionObj.getSEL_SortOrder()));
		else if(getSEL_SortOrder() != collqestionObj.getSEL_SortOrder())
			returnVal = getSEL_SortOrder() == -1 ? 1 : -1;

		// On a tie, the questions are ordered by case-sensitive String.compareTo. For example,
		// "Zoo" sorts before "apple" because uppercase letters have lower code points. A null
		// question on either side throws NullPointerException.
		if(returnVal == 0)
			return getQuestion().toString().compareTo(collqestionObj.getQuestion().toString());
		else
			return returnVal;
	}

}
