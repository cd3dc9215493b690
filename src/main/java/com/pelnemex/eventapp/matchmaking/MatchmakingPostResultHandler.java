/*
 * Callback for a matchmaking post result: text, done flag, or done flag for next activity.
 */
package com.pelnemex.eventapp.matchmaking;

public interface MatchmakingPostResultHandler {
	public void handleResult(String result);

	public void handleResult(boolean isdone);
	
	public void handleResultInNextActivity(boolean isdone);
}
