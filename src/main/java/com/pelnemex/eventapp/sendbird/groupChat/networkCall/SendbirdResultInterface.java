/*
 * Callback through which each network task here hands back its raw response text.
 */
package com.pelnemex.eventapp.sendbird.groupChat.networkCall;

public interface SendbirdResultInterface {
    public void getResponseData(String result);
}
