/*
 * Checks that an entire email string matches the regex in a public static field, which callers
 * must set; matches() rejects partial matches, and the pattern is recompiled on each call.
 */
package com.pelnemex.eventapp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailValidator {
    public static String EmailPatternPstring="";
    public static boolean validateEmailAddress(String email) {
        Pattern pattern = Pattern.compile(EmailPatternPstring);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }

    }
}
