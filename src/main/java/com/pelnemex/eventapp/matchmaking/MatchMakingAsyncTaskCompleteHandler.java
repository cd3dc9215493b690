/*
 * Callback receiving a task's success flag and a no-wifi network flag.
 */
package com.pelnemex.eventapp.matchmaking;

public interface MatchMakingAsyncTaskCompleteHandler {

	void taskComplete(boolean isSuccess,boolean network_no_wifi);
}
