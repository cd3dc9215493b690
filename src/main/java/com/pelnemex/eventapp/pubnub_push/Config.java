/*
 * Holds the PubNub keys, the GCM sender id and the preference key under which the token is saved.
 */
package com.pelnemex.eventapp.pubnub_push;

public class Config {

    public static String SUB_KEY = "";
    public static String PUB_KEY = "";
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TOKEN = "token";

}
