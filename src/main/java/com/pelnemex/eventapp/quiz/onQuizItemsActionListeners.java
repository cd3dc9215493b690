/*
 * Declares two callbacks: one toggles a button's visibility, one passes an integer answer.
 */
package com.pelnemex.eventapp.quiz;

public interface onQuizItemsActionListeners {

    public void setVisibilityOfCurrectAnsButton(boolean isVisible);
    public void getQuizCurrectAnswer(int Correctanswer);
}
