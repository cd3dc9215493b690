/*
 * Callback receiving a post result either as text or as a done flag.
 */
package com.pelnemex.eventapp.matchmaking;

public interface PostResultHandeler {
	public void handleResult(String result);

	public void handleResult(boolean isdone);
}
