/*
 * Holds a quiz or survey payload read from JSON with Gson: a root with two lists, "Mappings" and
 * "Surveys". Each survey carries its questions, and each question carries its answer options.
 * Every JSON key is bound to a field through @SerializedName, so Java names can change but the
 * annotation strings must match the keys exactly. Questions and options implement Comparable on
 * their sort-order integers, so callers can put them in display order with Collections.sort. A few
 * transient flags on questions and options hold answering state that Gson neither reads nor
 * writes.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top of the tree. Both lists start empty rather than null, so a new instance can be iterated
 * without a null check. A setter call with null still replaces that list with null.
 */
public class QuizModel {

    /**
     * Bound to the JSON key "Mappings". The field name differs from the key, so the annotation
     * alone decides the mapping.
     */
    @SerializedName("Mappings")ArrayList<MappingList> mappinglist=new ArrayList<>();
    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this model.
     */
    public ArrayList<MappingList> getMappinglist() {
        return mappinglist;
    }
    /**
     * Swaps in the given list reference as it is. Nothing checks for null, and later changes to
     * the caller's list show through here.
     */
    public void setMappinglist(ArrayList<MappingList> mappinglist) {
        this.mappinglist = mappinglist;
    }
    /**
     * Bound to "Surveys". Each entry is a SurveysList with its own question list.
     */
    @SerializedName("Surveys")
    ArrayList<SurveysList> surverlist=new ArrayList<>();

    public ArrayList<SurveysList> getSurverlist() {
        return surverlist;
    }

    /**
     * Stores the reference directly, the same way setMappinglist does.
     */
    public void setSurverlist(ArrayList<SurveysList> surverlist) {
        this.surverlist = surverlist;
    }

    /**
     * One mapping record. It is a non-static inner class, so each instance is tied to an enclosing
     * QuizModel, and code outside that model must write quizModel.new MappingList() to make one.
     * All ten fields are plain Strings, including the start and end date-times and keys, and
     * nothing here parses or checks them.
     */
    public class MappingList {


        /**
         * Field names repeat the JSON keys, prefixes and capitals included. Every one starts as
         * null until a value is assigned.
         */
        @SerializedName("LST_DisplayName")
        String LST_DisplayName = null;
        @SerializedName("LST_ProductName")
        String LST_ProductName = null;
        @SerializedName("LST_SurveyTypeName")
        String LST_SurveyTypeName = null;
        @SerializedName("SMA_ClientSurveyKEY")
        String SMA_ClientSurveyKEY = null;
        /**
         * Kept as the raw text from the payload. Turning it into a date, in whatever time zone it
         * uses, is left to the caller.
         */
        @SerializedName("SMA_EndDateTime")
        String SMA_EndDateTime = null;
        @SerializedName("SMA_MappingElementKEY")
        String SMA_MappingElementKEY = null;
        @SerializedName("SMA_ParentKEY")
        String SMA_ParentKEY = null;
        @SerializedName("SMA_StartDateTime")
        String SMA_StartDateTime = null;
        @SerializedName("SMA_SurveyMappingKEY")
        String SMA_SurveyMappingKEY = null;
        @SerializedName("SMA_SurveyTypeKEY")
        String SMA_SurveyTypeKEY = null;

        /**
         * The accessors below return and store the fields unchanged, with no trimming, defaulting
         * or validation.
         */
        public String getLST_DisplayName() {
            return LST_DisplayName;
        }

        public void setLST_DisplayName(String LST_DisplayName) {
            this.LST_DisplayName = LST_DisplayName;
        }

        public String getLST_ProductName() {
            return LST_ProductName;
        }

        public void setLST_ProductName(String LST_ProductName) {
            this.LST_ProductName = LST_ProductName;
        }

        public String getLST_SurveyTypeName() {
            return LST_SurveyTypeName;
        }

        public void setLST_SurveyTypeName(String LST_SurveyTypeName) {
            this.LST_SurveyTypeName = LST_SurveyTypeName;
        }

        public String getSMA_ClientSurveyKEY() {
            return SMA_ClientSurveyKEY;
        }

        public void setSMA_ClientSurveyKEY(String SMA_ClientSurveyKEY) {
            this.SMA_ClientSurveyKEY = SMA_ClientSurveyKEY;
        }

        public String getSMA_EndDateTime() {
            return SMA_EndDateTime;
        }

        public void setSMA_EndDateTime(String SMA_EndDateTime) {
            this.SMA_EndDateTime = SMA_EndDateTime;
        }

        public String getSMA_MappingElementKEY() {
            return SMA_MappingElementKEY;
        }

        public void setSMA_MappingElementKEY(String SMA_MappingElementKEY) {
            this.SMA_MappingElementKEY = SMA_MappingElementKEY;
        }

        public String getSMA_ParentKEY() {
            return SMA_ParentKEY;
        }

        public void setSMA_ParentKEY(String SMA_ParentKEY) {
            this.SMA_ParentKEY = SMA_ParentKEY;
        }

        public String getSMA_StartDateTime() {
            return SMA_StartDateTime;
        }

        public void setSMA_StartDateTime(String SMA_StartDateTime) {
            this.SMA_StartDateTime = SMA_StartDateTime;
        }

        public String getSMA_SurveyMappingKEY() {
            return SMA_SurveyMappingKEY;
        }

        public void setSMA_SurveyMappingKEY(String SMA_SurveyMappingKEY) {
            this.SMA_SurveyMappingKEY = SMA_SurveyMappingKEY;
        }

        public String getSMA_SurveyTypeKEY() {
            return SMA_SurveyTypeKEY;
        }

        public void setSMA_SurveyTypeKEY(String SMA_SurveyTypeKEY) {
            this.SMA_SurveyTypeKEY = SMA_SurveyTypeKEY;
        }
    }



    /**
     * One survey or quiz with its button and message texts, scoring settings and questions. Like
     * the other nested types it is a non-static inner class, so an instance needs an enclosing
     * QuizModel. Its own SurveyElementsList instances, in turn, need an enclosing SurveysList.
     */
    public class SurveysList {
        @SerializedName("CSU_ClientKEY")
        String CSU_ClientKEY = null;
        @SerializedName("CSU_ClientSurveyKEY")
        String CSU_ClientSurveyKEY = null;
        @SerializedName("CSU_ConfirmationText")
        String CSU_ConfirmationText = null;
        @SerializedName("CSU_Description")
        String CSU_Description = null;
        @SerializedName("CSU_Name")
        String CSU_Name = null;
        @SerializedName("CSU_NextText")
        String CSU_NextText = null;
        @SerializedName("CSU_PreviousText")
        String CSU_PreviousText = null;

        /**
         * Flags and numbers below use primitive types, so they can never be null. When no value is
         * assigned they read as false or 0.
         */
        @SerializedName("CSU_RepeatTitle")
        boolean CSU_RepeatTitle = false;
        /**
         * Typed int rather than boolean, so the JSON value must be a number. The meaning of each
         * number is not defined in this class.
         */
        @SerializedName("CSU_ShowDemographics")
        int CSU_ShowDemographics = 0;
        @SerializedName("CSU_ShowQuestionNumber")
        boolean CSU_ShowQuestionNumber = false;

        /**
         * The getter and setter for this key drop the Is prefix (isHealthCheck, setHealthCheck),
         * while the field keeps it.
         */
        @SerializedName("IsHealthCheck")
        boolean IsHealthCheck = false;
        /**
         * Badge colors start as six hex digits with no leading '#', so a caller that needs a '#'
         * prefix has to add it.
         */
        @SerializedName("FailureBadgeColor")
        String FailureBadgeColor = "d80202";
        @SerializedName("SuccessBadgeColor")
        String SuccessBadgeColor = "1ec100";
        @SerializedName("ShowPointsOnQuestion")
        boolean ShowPointsOnQuestion = false;

        public boolean isHealthCheck() {
            return IsHealthCheck;
        }

        public void setHealthCheck(boolean healthCheck) {
            IsHealthCheck = healthCheck;
        }

        public String getFailureBadgeColor() {
            return FailureBadgeColor;
        }

        public void setFailureBadgeColor(String failureBadgeColor) {
            FailureBadgeColor = failureBadgeColor;
        }

        public String getSuccessBadgeColor() {
            return SuccessBadgeColor;
        }

        public void setSuccessBadgeColor(String successBadgeColor) {
            SuccessBadgeColor = successBadgeColor;
        }

        public boolean isShowPointsOnQuestion() {
            return ShowPointsOnQuestion;
        }

        public void setShowPointsOnQuestion(boolean showPointsOnQuestion) {
            ShowPointsOnQuestion = showPointsOnQuestion;
        }



        /**
         * These text fields start as null, so a caller showing them needs its own fallback text
         * when no value is present.
         */
        @SerializedName("CSU_SubmitText")
        String CSU_SubmitText = null;
        @SerializedName("CSU_SuccessfulCompletionMessage")
        String CSU_SuccessfulCompletionMessage = null;
        @SerializedName("CSU_Title")
        String CSU_Title = null;
        @SerializedName("CSU_Type")
        String CSU_Type = null;
        @SerializedName("CSU_ViewResultText")
        String CSU_ViewResultText = null;
        /**
         * Points per question as a whole number. This class does no arithmetic with it, with
         * PassingPoints or with an element's own Points.
         */
        @SerializedName("EachQuestionPoints")
        int EachQuestionPoints = 0;
        /**
         * Held as text; nothing here parses it.
         */
        @SerializedName("EndDateTimeUTC")
        String EndDateTimeUTC = null;
        /**
         * An int switch whose values are not named in this class, so callers compare it against
         * the codes the payload uses.
         */
        @SerializedName("GradeAtQueOrQuiz")
        int GradeAtQueOrQuiz = 0;
        @SerializedName("PassingPoints")
        int PassingPoints = 0;
        @SerializedName("PreSurveyMessage")
        String PreSurveyMessage = null;
        /**
         * The primitive booleans from here down read false whenever the payload or a setter has
         * not set them.
         */
        @SerializedName("SaveContinueAllowed")
        boolean SaveContinueAllowed = false;
        @SerializedName("ShowResults")
        boolean ShowResults = false;
        @SerializedName("ShowScoreAtEnd")
        boolean ShowScoreAtEnd = false;
        @SerializedName("ShowWrongAnswer")
        boolean ShowWrongAnswer = false;
        @SerializedName("StartDateTimeUTC")
        String StartDateTimeUTC = null;
        @SerializedName("ConfirmButtonLabel")
        String ConfirmButtonLabel = null;
        @SerializedName("Disclaimer")
        String Disclaimer = null;
        @SerializedName("SurveyClosedMessage")
        String SurveyClosedMessage = null;

        /**
         * Bound to "SurveyElements". Entries keep the order they arrive in until a caller sorts
         * them, which orders them by SEL_SortOrder through compareTo.
         */
        @SerializedName("SurveyElements")
        ArrayList<SurveyElementsList> ElementList = new ArrayList<>();

        public String getConfirmButtonLabel() {
            return ConfirmButtonLabel;
        }

        public void setConfirmButtonLabel(String confirmButtonLabel) {
            ConfirmButtonLabel = confirmButtonLabel;
        }

        public String getDisclaimer() {
            return Disclaimer;
        }

        public void setDisclaimer(String disclaimer) {
            Disclaimer = disclaimer;
        }

        public String getCSU_ClientKEY() {
            return CSU_ClientKEY;
        }

        public void setCSU_ClientKEY(String CSU_ClientKEY) {
            this.CSU_ClientKEY = CSU_ClientKEY;
        }

        public String getCSU_ClientSurveyKEY() {
            return CSU_ClientSurveyKEY;
        }

        public void setCSU_ClientSurveyKEY(String CSU_ClientSurveyKEY) {
            this.CSU_ClientSurveyKEY = CSU_ClientSurveyKEY;
        }

        public String getCSU_ConfirmationText() {
            return CSU_ConfirmationText;
        }

        public void setCSU_ConfirmationText(String CSU_ConfirmationText) {
            this.CSU_ConfirmationText = CSU_ConfirmationText;
        }

        public String getCSU_Description() {
            return CSU_Description;
        }

        public void setCSU_Description(String CSU_Description) {
            this.CSU_Description = CSU_Description;
        }

        public String getCSU_Name() {
            return CSU_Name;
        }

        public void setCSU_Name(String CSU_Name) {
            this.CSU_Name = CSU_Name;
        }

        public String getCSU_NextText() {
            return CSU_NextText;
        }

        public void setCSU_NextText(String CSU_NextText) {
            this.CSU_NextText = CSU_NextText;
        }

        public String getCSU_PreviousText() {
            return CSU_PreviousText;
        }

        public void setCSU_PreviousText(String CSU_PreviousText) {
            this.CSU_PreviousText = CSU_PreviousText;
        }

        public boolean isCSU_RepeatTitle() {
            return CSU_RepeatTitle;
        }

        public void setCSU_RepeatTitle(boolean CSU_RepeatTitle) {
            this.CSU_RepeatTitle = CSU_RepeatTitle;
        }

        public int getCSU_ShowDemographics() {
            return CSU_ShowDemographics;
        }

        public void setCSU_ShowDemographics(int CSU_ShowDemographics) {
            this.CSU_ShowDemographics = CSU_ShowDemographics;
        }

        public boolean isCSU_ShowQuestionNumber() {
            return CSU_ShowQuestionNumber;
        }

        public void setCSU_ShowQuestionNumber(boolean CSU_ShowQuestionNumber) {
            this.CSU_ShowQuestionNumber = CSU_ShowQuestionNumber;
        }

        public String getCSU_SubmitText() {
            return CSU_SubmitText;
        }

        public void setCSU_SubmitText(String CSU_SubmitText) {
            this.CSU_SubmitText = CSU_SubmitText;
        }

        public String getCSU_SuccessfulCompletionMessage() {
            return CSU_SuccessfulCompletionMessage;
        }

        public void setCSU_SuccessfulCompletionMessage(String CSU_SuccessfulCompletionMessage) {
            this.CSU_SuccessfulCompletionMessage = CSU_SuccessfulCompletionMessage;
        }

        public String getCSU_Title() {
            return CSU_Title;
        }

        public void setCSU_Title(String CSU_Title) {
            this.CSU_Title = CSU_Title;
        }

        public String getCSU_Type() {
            return CSU_Type;
        }

        public void setCSU_Type(String CSU_Type) {
            this.CSU_Type = CSU_Type;
        }

        public String getCSU_ViewResultText() {
            return CSU_ViewResultText;
        }

        public void setCSU_ViewResultText(String CSU_ViewResultText) {
            this.CSU_ViewResultText = CSU_ViewResultText;
        }

        public int getEachQuestionPoints() {
            return EachQuestionPoints;
        }

        public void setEachQuestionPoints(int eachQuestionPoints) {
            EachQuestionPoints = eachQuestionPoints;
        }

        public String getEndDateTimeUTC() {
            return EndDateTimeUTC;
        }

        public void setEndDateTimeUTC(String endDateTimeUTC) {
            EndDateTimeUTC = endDateTimeUTC;
        }

        public int getGradeAtQueOrQuiz() {
            return GradeAtQueOrQuiz;
        }

        public void setGradeAtQueOrQuiz(int gradeAtQueOrQuiz) {
            GradeAtQueOrQuiz = gradeAtQueOrQuiz;
        }

        public int getPassingPoints() {
            return PassingPoints;
        }

        public void setPassingPoints(int passingPoints) {
            PassingPoints = passingPoints;
        }

        public String getPreSurveyMessage() {
            return PreSurveyMessage;
        }

        public void setPreSurveyMessage(String preSurveyMessage) {
            PreSurveyMessage = preSurveyMessage;
        }

        public boolean isSaveContinueAllowed() {
            return SaveContinueAllowed;
        }

        public void setSaveContinueAllowed(boolean saveContinueAllowed) {
            SaveContinueAllowed = saveContinueAllowed;
        }

        public boolean isShowResults() {
            return ShowResults;
        }

        public void setShowResults(boolean showResults) {
            ShowResults = showResults;
        }

        public boolean isShowScoreAtEnd() {
            return ShowScoreAtEnd;
        }

        public void setShowScoreAtEnd(boolean showScoreAtEnd) {
            ShowScoreAtEnd = showScoreAtEnd;
        }

        public boolean isShowWrongAnswer() {
            return ShowWrongAnswer;
        }

        public void setShowWrongAnswer(boolean showWrongAnswer) {
            ShowWrongAnswer = showWrongAnswer;
        }

        public String getStartDateTimeUTC() {
            return StartDateTimeUTC;
        }

        public void setStartDateTimeUTC(String startDateTimeUTC) {
            StartDateTimeUTC = startDateTimeUTC;
        }

        public String getSurveyClosedMessage() {
            return SurveyClosedMessage;
        }

        public void setSurveyClosedMessage(String surveyClosedMessage) {
            SurveyClosedMessage = surveyClosedMessage;
        }

        /**
         * Returns the live list, so sorting it in place, for example with Collections.sort,
         * reorders the questions for every holder of this survey.
         */
        public ArrayList<SurveysList.SurveyElementsList> getElementList() {
            return ElementList;
        }

        /**
         * Replaces the question list by reference; a null here replaces the initial empty list.
         */
        public void setElementList(ArrayList<SurveysList.SurveyElementsList> elementList) {
            ElementList = elementList;
        }


        /**
         * One question in a survey. Its natural order is ascending SEL_SortOrder, and it owns its
         * answer options in lists.
         */
        public class SurveyElementsList implements Comparable<SurveyElementsList>{
            /**
             * Gson skips transient fields in both directions. These four flags therefore only
             * record what happened on the device during the current answering session, and they
             * start false on every new object.
             */
            transient boolean isAttempted = false;
            transient boolean isNextClicked = false;
            transient boolean isCurrectAnsButtonClicked = false;
            transient boolean isAttemptedIfWrongAns = false;
            @SerializedName("LSE_DisplayName")
            String LSE_DisplayName = null;
            @SerializedName("LSE_SurveyElementTypeName")
            String LSE_SurveyElementTypeName = null;
            /**
             * Held as an unparsed string; its structure is not interpreted here.
             */
            @SerializedName("Matrix")
            String Matrix = null;
            /**
             * Per-question points as an int, kept apart from the survey-wide EachQuestionPoints.
             * Nothing here chooses between the two.
             */
            @SerializedName("Points")
            int Points = 0;
            @SerializedName("SEL_ClientSurveyKEY")
            String SEL_ClientSurveyKEY = null;
            @SerializedName("SEL_Label")
            String SEL_Label = null;
            /**
             * Ordering key for compareTo. Equal values are allowed and compare as 0.
             */
            @SerializedName("SEL_SortOrder")
            int SEL_SortOrder = 0;
            @SerializedName("SEL_SurveyElementKEY")
            String SEL_SurveyElementKEY = null;
            @SerializedName("SEL_SurveyElementTypeKEY")
            String SEL_SurveyElementTypeKEY = null;

            /**
             * Answer options from the "ElementItems" key, starting as an empty list.
             */
            @SerializedName("ElementItems")
            ArrayList<ElementsList> lists = new ArrayList<>();

            /**
             * Orders ascending by SEL_SortOrder: with this = 2 and other = 5 the result is
             * negative, so this element sorts first. Two elements with the same sort order compare
             * as 0, so a stable sort such as Collections.sort keeps their list order, while a
             * TreeSet would keep only one of them. A null argument throws NullPointerException at
             * the getter call.
             */
            @Override
            public int compareTo(SurveyElementsList other) {
                // Boxing and Integer.compareTo avoid the overflow that a plain subtraction could
                // hit near Integer.MIN_VALUE or Integer.MAX_VALUE.
                return Integer.valueOf(this.SEL_SortOrder).compareTo(Integer.valueOf(other.getSEL_SortOrder()));
            }
            /**
             * The accessors for the four transient flags read and write only in-memory state, so
             * their values are lost whenever the model is parsed again.
             */
            public boolean isAttempted() {
                return isAttempted;
            }

            public void setAttempted(boolean attempted) {
                isAttempted = attempted;
            }

            public boolean isNextClicked() {
                return isNextClicked;
            }

            public void setNextClicked(boolean nextClicked) {
                isNextClicked = nextClicked;
            }

            public boolean isAttemptedIfWrongAns() {
                return isAttemptedIfWrongAns;
            }

            public void setAttemptedIfWrongAns(boolean attemptedIfWrongAns) {
                isAttemptedIfWrongAns = attemptedIfWrongAns;
            }

            public boolean isCurrectAnsButtonClicked() {
                return isCurrectAnsButtonClicked;
            }

            public void setCurrectAnsButtonClicked(boolean currectAnsButtonClicked) {
                isCurrectAnsButtonClicked = currectAnsButtonClicked;
            }

            public String getLSE_DisplayName() {
                return LSE_DisplayName;
            }

            public void setLSE_DisplayName(String LSE_DisplayName) {
                this.LSE_DisplayName = LSE_DisplayName;
            }

            public String getLSE_SurveyElementTypeName() {
                return LSE_SurveyElementTypeName;
            }

            public void setLSE_SurveyElementTypeName(String LSE_SurveyElementTypeName) {
                this.LSE_SurveyElementTypeName = LSE_SurveyElementTypeName;
            }

            public String getMatrix() {
                return Matrix;
            }

            public void setMatrix(String matrix) {
                Matrix = matrix;
            }

            public int getPoints() {
                return Points;
            }

            public void setPoints(int points) {
                Points = points;
            }

            public String getSEL_ClientSurveyKEY() {
                return SEL_ClientSurveyKEY;
            }

            public void setSEL_ClientSurveyKEY(String SEL_ClientSurveyKEY) {
                this.SEL_ClientSurveyKEY = SEL_ClientSurveyKEY;
            }

            public String getSEL_Label() {
                return SEL_Label;
            }

            public void setSEL_Label(String SEL_Label) {
                this.SEL_Label = SEL_Label;
            }

            public int getSEL_SortOrder() {
                return SEL_SortOrder;
            }

            public void setSEL_SortOrder(int SEL_SortOrder) {
                this.SEL_SortOrder = SEL_SortOrder;
            }

            public String getSEL_SurveyElementKEY() {
                return SEL_SurveyElementKEY;
            }

            public void setSEL_SurveyElementKEY(String SEL_SurveyElementKEY) {
                this.SEL_SurveyElementKEY = SEL_SurveyElementKEY;
            }

            public String getSEL_SurveyElementTypeKEY() {
                return SEL_SurveyElementTypeKEY;
            }

            public void setSEL_SurveyElementTypeKEY(String SEL_SurveyElementTypeKEY) {
                this.SEL_SurveyElementTypeKEY = SEL_SurveyElementTypeKEY;
            }


            /**
             * Returns the live option list, so a caller can sort it in place to order options by
             * SEI_SortOrder.
             */
            public ArrayList<ElementsList> getLists() {
                return lists;
            }

            public void setLists(ArrayList<ElementsList> lists) {
                this.lists = lists;
            }


            /**
             * One answer option of a question. Options are ordered by SEI_SortOrder the same way
             * questions are ordered by SEL_SortOrder.
             */
            public class ElementsList implements Comparable<ElementsList>{


                /**
                 * Read from the payload along with the option, so the correct choice is already on
                 * the device before the user answers.
                 */
                @SerializedName("CorrectAnswer")
                boolean CorrectAnswer = false;

                /**
                 * The accessors for the transient selection flag come before the field they use.
                 * Java allows this because fields are visible throughout the class body.
                 */
                public boolean isSelected() {
                    return isSelected;
                }

                public void setSelected(boolean selected) {
                    isSelected = selected;
                }

                /**
                 * The flag is public as well as reachable through the accessors. It is transient,
                 * so Gson never fills or writes it, and each freshly parsed option starts
                 * unselected.
                 */
                public transient boolean isSelected = false;
                @SerializedName("SEI_Label")
                String SEI_Label = null;
                /**
                 * Ordering key for compareTo below.
                 */
                @SerializedName("SEI_SortOrder")
                int SEI_SortOrder = 0;
                @SerializedName("SEI_SurveyElementItemKEY")
                String SEI_SurveyElementItemKEY = null;
                @SerializedName("SEI_SurveyElementKEY")
                String SEI_SurveyElementKEY = null;

                /**
                 * Same rule as the question comparison: with this = 1 and other = 1 the result is
                 * 0. With 4 against 3 the result is positive, so the option with 3 sorts first.
                 */
                @Override
                public int compareTo(ElementsList other) {
                     return Integer.valueOf(this.SEI_SortOrder).compareTo(Integer.valueOf(other.getSEI_SortOrder()));
                }
                public boolean isCorrectAnswer() {
                    return CorrectAnswer;
                }

                public void setCorrectAnswer(boolean correctAnswer) {
                    CorrectAnswer = correctAnswer;
                }

                public String getSEI_Label() {
                    return SEI_Label;
                }

                public void setSEI_Label(String SEI_Label) {
                    this.SEI_Label = SEI_Label;
                }

                public int getSEI_SortOrder() {
                    return SEI_SortOrder;
                }

                public void setSEI_SortOrder(int SEI_SortOrder) {
                    this.SEI_SortOrder = SEI_SortOrder;
                }

                public String getSEI_SurveyElementItemKEY() {
                    return SEI_SurveyElementItemKEY;
                }

                public void setSEI_SurveyElementItemKEY(String SEI_SurveyElementItemKEY) {
                    this.SEI_SurveyElementItemKEY = SEI_SurveyElementItemKEY;
                }

                public String getSEI_SurveyElementKEY() {
                    return SEI_SurveyElementKEY;
                }

                public void setSEI_SurveyElementKEY(String SEI_SurveyElementKEY) {
                    this.SEI_SurveyElementKEY = SEI_SurveyElementKEY;
                }
            }
        }
    }


}
