/*
 * Callback a matchmaking step registers so the container can ask it to save.
 */
package com.pelnemex.eventapp.matchmaking;

public interface MatchMakingStepIndicatorActionInterface {
	public void save(MatchMakingAsyncTaskCompleteHandler handler, boolean isSettingsCompulsory);
}
