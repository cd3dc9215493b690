/*
 * Holds the quiz responses file name and a shared, mutable sync flag.
 */
package com.pelnemex.eventapp.quiz;

public class QuizConstants {
    public static final String QuizResponseFileName = "QuizResponses";
    public static boolean isSyncFrmContextMenu = false;
}
