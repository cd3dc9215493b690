/*
 * Tracks how long an event lasts inside its JSON fields. The first constructor stamps the start
 * time in milliseconds and sets duration to -1, finish stores the elapsed seconds, and isFinished
 * treats any non-negative duration as done.
 */
package com.sylefen.embeddedagent;

import android.util.Log;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AgentTimedEvent extends AgentEvent {
	public AgentTimedEvent(Map<Integer, String> eventTypes, String data, List<String> varStrings, double[] screenSize)
			throws JSONException {
		super(eventTypes, data, varStrings, screenSize);
		this.put("start_time_raw", System.currentTimeMillis());
		this.put("duration", -1);
	}

	public AgentTimedEvent(JSONObject event) {
		super(event);
	}

	public void finish() {
		try {
			long currentTime = System.currentTimeMillis();
			long startTime = getStartTime();
			// For example, a start of 1000 ms and a current time of 3500 ms give 2500, stored as
			// 2.5 seconds.
			double totalTime = currentTime - startTime;
			double totalTimeSeconds = totalTime/1000.0;
			this.put("duration", totalTimeSeconds);
		} catch (JSONException e) {
			Log.w("EA", "Normal behavior: Exception caught trying finish", e);
		}
	}

	public long getDuration() {
		try {
			// A fractional duration is read back as a whole number of seconds, so 2.5 returns 2.
			return this.getLong("duration");
		} catch (JSONException e) {
			return -1;
		}
	}

	public boolean isFinished() {
		// Only -1 counts as not finished; a sub-second duration reads as 0.
		return getDuration() >= 0;
	}

}
