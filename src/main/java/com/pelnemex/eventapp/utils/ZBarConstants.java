/*
 * Holds four string key constants, each equal to its own name, for scan modes, results, result
 * type and error info.
 */
package com.pelnemex.eventapp.utils;

public interface ZBarConstants {
    public static final String SCAN_MODES = "SCAN_MODES";
    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
    public static final String ERROR_INFO = "ERROR_INFO";
}
