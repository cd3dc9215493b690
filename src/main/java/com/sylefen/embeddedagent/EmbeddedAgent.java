package com.sylefen.embeddedagent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylefen.sdk.json.ConfigurationHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry point. Every call uses the Context stored by the most recent configureAgent,
 * configureAgentWithAppID, onPause or onResume.
 */
public class EmbeddedAgent {

	final static String EMBEDDED_AGENT_VERSION = "1.5";
	private static final String TYPE = "type";
	private static final String VALUE = "value";

	/**
	 * Overwritten on each of those calls; it stays null until one of them has run.
	 */
	private static Context appContext;
	
	
	/**
	 * Retrieve keys for all configuration values in the given group.
	 * 
	 * @param groupName The name of the configuration group.
	 * 
	 * @return An array containing keys for all configuration values in the given group, or null if no group of this name
	 *         exists.
	 */
	public static String[] allKeysForConfigurationGroup(String groupName) {
		JSONObject group = AgentConfigIOHelper.loadConfigGroup(getContext(), groupName);
		String[] keyss;
		if (group != null) {
			// Keys come back in the JSONObject's iteration order, which is not sorted.
			Iterator<String> keysIterator = group.keys();
			int length = group.length();
			keyss = new String[length];
			for (int i = 0; i < length; i++) {
				keyss[i] = keysIterator.next();
			}
		} else {
			// A missing group returns null, not an empty array.
			Log.w("EA", "Normal: Config Group " + groupName + " not found, returning null");
			return null;
		}
		return keyss;
	}

	/**
	 * Retrieve a configuration Boolean value corresponding to the given key.
	 * 
	 * @param groupName The name of the configuration group.
	 * @param key       The key for which you'd like to retrieve a configuration value.
	 * 
	 * @return A Boolean corresponding to the given key, or the Java null value if the key or group doesn't exist, or the
	 *         value cannot be deserialized as the given type.
	 */
	public static Boolean configurationBoolForKey(String groupName, String key) {
		return configurationBoolForKey(groupName, key, null);
	}

	/**
	 * Retrieve a configuration Boolean value corresponding to the given key.
	 * 
	 * @param groupName    The name of the configuration group.
	 * @param key          The key for which you'd like to retrieve a configuration value.
	 * @param defaultValue The value to return if the key or group doesn't exist or if it cannot be deserialized as the
	 *                     given type.
	 * 
	 * @return A Boolean corresponding to the given key, or defaultValue if the key or group doesn't exist, or the value cannot
	 *         be deserialized as the given type.
	 */
	public static Boolean configurationBoolForKey(String groupName, String key, Boolean defaultValue) {
		// If no item is found, the getString call below throws NullPointerException, and the catch
		// returns defaultValue.
		JSONObject configVal = AgentConfigHelper.getConfigGroupItem(key, groupName);
		try {

			String val = configVal.getString(VALUE);
			String type = configVal.getString(TYPE);

			// "1", "true" or "yes" (the last two in any case) give true; any other text gives
			// false. For example, "TRUE" is true and "no" is false.
			boolean boolVal = (val.equals("1") || val.toLowerCase().equals("true") || val.toLowerCase().equals("yes"));

			// The type must be exactly "Yes/No"; any other type falls back to defaultValue even if
			// the value parses.
			if (type.equals("Yes/No") && val != null) {
				return boolVal;
			}
		} catch (Exception ex) {
			// fall back to the default value
		}

		return defaultValue;
	}

	/**
	 * Retrieve a configuration Date value corresponding to the given key.
	 * 
	 * @param groupName The name of the configuration group.
	 * @param key       The key for which you'd like to retrieve a configuration value.
	 * 
	 * @return A Date corresponding to the given key, or null if the key or group doesn't exist, or the value cannot be
	 *         deserialized as the given type.
	 */
	public static Date configurationDateForKey(String groupName, String key) {
		return configurationDateForKey(groupName, key, null);
	}

	/**
	 * Retrieve a configuration Date value corresponding to the given key.
	 * 
	 * @param groupName    The name of the configuration group.
	 * @param key          The key for which you'd like to retrieve a configuration value.
	 * @param defaultValue The value to return if the key or group doesn't exist or if it cannot be deserialized as the
	 *                     given type.
	 * 
	 * @return A Date corresponding to the given key, or defaultValue if the key or group doesn't exist, or the value cannot
	 *         be deserialized as the given type.
	 */
	public static Date configurationDateForKey(String groupName, String key, Date defaultValue) {

		JSONObject configVal = AgentConfigHelper.getConfigGroupItem(key, groupName);

		try {

			// Parse the stored value with the expected date format.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSSS z");
			Date retVal = dateFormat.parse(configVal.getString(VALUE));

			// The type is read only after a successful parse, so both must succeed for the value
			// to be returned.
			String type = configVal.getString(TYPE);
	
			if (type.equals("Date") && retVal != null) {
				return retVal;
			}

		} catch (Exception ex) {
			// fall back to the default value
		}

		return defaultValue;
	}

	/**
	 * Retrieve a configuration file value corresponding to the given key.
	 * 
	 * @param groupName The name of the configuration group.
	 * @param key       The key for which you'd like to retrieve a configuration value.
	 * 
	 * @return a byte array containing the file, or null if the key or group doesn't exist, or the file cannot be
	 *         retrieved.
	 */
	public static byte[] configurationFileForKey(String groupName, String key) {
		return configurationFileForKey(groupName, key, null);
	}

	/**
	 * Retrieve a configuration file value corresponding to the given key.
	 * 
	 * @param groupName    The name of the configuration group.
	 * @param key          The key for which you'd like to retrieve a configuration value.
	 * @param defaultValue The bytes to return if the file retrieval fails.
	 * 
	 * @return A byte array containing the file, or defaultValue if the key or group doesn't exist, or the file cannot be
	 *         retrieved.
	 */
	public static byte[] configurationFileForKey(String groupName, String key, byte[] defaultValue) {
		JSONObject configVal = AgentConfigHelper.getConfigGroupItem(key, groupName);

		try {
			// Local file name is built from the item id and its update timestamp.
			String fileName = configVal.getString("id")
					+ configVal.getString("updated_at").substring(5, 19).replace(" ", "_");
			
			if (fileName != null) {
				// For file items, "value" holds the download URL.
				return findOrDownloadFile(fileName, configVal.getString("value"), defaultValue);							
			}

		} catch (Exception ex) {
			// fall back to the default value
		}

		return defaultValue;
	}

	/**
	 * @return A string array containing the names of all configuration groups available in this application.
	 */
	public static String[] configurationGroupNames() {
		String[] groupNames;
		JSONArray groups = AgentConfigIOHelper.loadConfigGroups(getContext());
		if (groups != null) {
			int length = groups.length();
			groupNames = new String[length];
			for (int i = 0; i < length; i++) {
				// One group without a readable name makes the whole result null, not a partial
				// array.
				try {
					JSONObject group = groups.getJSONObject(i);
					String name = group.getString("name");
					groupNames[i] = name;
				} catch (JSONException e) {
					Log.w("EA", "problem getting name, not to worry, returning null");
					return null;
				}
			}
		} else {
			Log.w("EA", "Normal: No Config Groups found, returning null");
			return null;
		}

		return groupNames;
	}

	/**
	 * Retrieve a configuration Number value corresponding to the given key.
	 * 
	 * @param groupName The name of the configuration group.
	 * @param key       The key for which you'd like to retrieve a configuration value.
	 * 
	 * @return A Float corresponding to the given key, or the Java null value if the key or group doesn't exist, or the
	 *         value cannot be deserialized as the given type.
	 */

	public static Float configurationNumberForKey(String groupName, String key) {
		return configurationNumberForKey(groupName, key, null);
	}

	/**
	 * Retrieve a configuration Number value corresponding to the given key.
	 * 
	 * @param groupName    The name of the configuration group.
	 * @param key          The key for which you'd like to retrieve a configuration value.
	 * @param defaultValue The value to return if the key or group doesn't exist or if it cannot be deserialized as the
	 *                     given type.
	 * 
	 * @return A Float corresponding to the given key, or defaultValue if the key or group doesn't exist, or the value cannot be
	 *         deserialized as the given type.
	 */
	public static Float configurationNumberForKey(String groupName, String key, Float defaultValue) {
		JSONObject configVal = AgentConfigHelper.getConfigGroupItem(key, groupName);

		try {

			// parseFloat accepts forms such as "3.5" or "1e3" and keeps float precision only. The
			// value is parsed before the type is checked, so the type must be "Number" and the
			// parse must succeed.
			Float retVal = Float.parseFloat(configVal.getString(VALUE));
	
			String type = configVal.getString(TYPE);

			if (type.equals("Number") && retVal != null) {
				return retVal;
			}
		} catch (Exception ex) {
			// fall back to the default value
		}

		return defaultValue;
	}

	/**
	 * Retrieve a configuration Object of any type corresponding to the given key.
	 * 
	 * @param groupName The name of the configuration group.
	 * @param key       The key for which you'd like to retrieve a configuration value.
	 * 
	 * @return A Object corresponding to the given key, or the Java null value if the key or group doesn't exist.
	 */
	public static Object configurationObjectForKey(String groupName, String key) {
		return configurationObjectForKey(groupName, key, null);
	}

	/**
	 * Retrieve a configuration Object of any type corresponding to the given key.
	 * 
	 * @param groupName    The name of the configuration group.
	 * @param key          The key for which you'd like to retrieve a configuration value.
	 * @param defaultValue The value to return if the key or group doesn't exist
	 * 
	 * @return A Object corresponding to the given key, or defaultValue if the key or group doesn't exist.
	 */
	public static Object configurationObjectForKey(String groupName, String key, Object defaultValue) {
		JSONObject configVal = AgentConfigHelper.getConfigGroupItem(key, groupName);
		Object val;
		try {
			// Returns the raw stored value without any type check. A missing "value" key throws
			// here and returns defaultValue. A JSON null comes back as JSONObject.NULL, not
			// defaultValue.
			val = configVal.get(VALUE);
		} catch (Exception ex) {
			return defaultValue;
		}
		if (val == null) {
			return defaultValue;
		}
		return val;
	}

	/**
	 * Retrieve a configuration String value corresponding to the given key.
	 * 
	 * @param groupName The name of the configuration group.
	 * @param key       The key for which you'd like to retrieve a configuration value.
	 * 
	 * @return A string corresponding to the given key, or the Java null value if the key or group doesn't exist, or the
	 *         value cannot be deserialized as the given type.
	 */
	public static String configurationStringForKey(String groupName, String key) {
		return configurationStringForKey(groupName, key, null);
	}

	/**
	 * Retrieve a configuration String value corresponding to the given key.
	 * 
	 * @param groupName    The name of the configuration group.
	 * @param key          The key for which you'd like to retrieve a configuration value.
	 * @param defaultValue The value to return if the key or group doesn't exist or if it cannot be deserialized as the
	 *                     given type.
	 * 
	 * @return A string corresponding to the given key, or defaultValue if the key or group doesn't exist, or the value
	 *         cannot be deserialized as the given type.
	 */
	public static String configurationStringForKey(String groupName, String key, String defaultValue) {
		JSONObject configVal = AgentConfigHelper.getConfigGroupItem(key, groupName);
		try {
			String val = configVal.getString(VALUE);
			String type = configVal.getString(TYPE);

			// The type must be exactly "String"; otherwise defaultValue is returned.
			if (type.equals("String") && val != null) {
				return val;
			}
		} catch (Exception ex) {
			// fall back to the default value
		}

		return defaultValue;
	}

	/**
	 * Configures the agent from the application's resources by starting the configuration service.
	 * 
	 * @param context The context of the application.
	 */
	public static void configureAgent(Context context) {
		Log.d("EA", "Configuring Agent from resources");
		// The context is stored before the Intent is built, because the Intent reads it back
		// through getContext().
		setContext(context);
		context.startService(new Intent(getContext(), AgentConfigService.class));
	}

	/**
	 * Configures the agent with the given application id and default settings.
	 * 
	 * @param context The context of the application.
	 * @param appID   The application id.
	 */
	public static void configureAgentWithAppID(Context context, String appID) {
		Log.d("EA", "Configure Agent with AppID and defaults");
		setContext(context);
		Intent intent = new Intent(getContext(), AgentConfigService.class);
		// The application id travels to the service as the "appID" extra.
		intent.putExtra("appID", appID);
		context.startService(intent);
	}

	/**
	 * A locally stored file wins. Otherwise the file is downloaded, and if that returns null,
	 * defaultValue is used. Downloaded bytes are not written locally here.
	 */
	private static byte[] findOrDownloadFile(String fileName, String downloadUrl,
			byte[] defaultValue) {	
		
			byte[] bytes = AgentIOHelper.loadFile(getContext(), fileName);
			
			if (bytes != null){
				return bytes;
			}
			else {
					ConfigurationHelper h = new ConfigurationHelper();
					// The download returns the bytes directly, so the caller waits for it.
					bytes = h.downloadFileToBytes(downloadUrl);
					if (bytes != null){
						return bytes;
					}
					else {
						//we couldn't download the file, use the developer supplied value
						return defaultValue;
						} 
					}	
	}

	/**
	 * Returns null until a context has been set.
	 */
	static Context getContext() {
		return appContext;
	}

	/**
	 * Call this method in your Activity's onPause() method. This runs the session check for the pause and clears any
	 * active timed events.
	 * 
	 * @param context The application context, typical pass the Activity passed to your class.
	 */
	public static void onPause(Context context) {
		setContext(context);

		// The session check runs before the active timed events are cleared.
		AgentSessionHelper.onPauseSessionCheck(getContext());

		// Clear out any active timed events.
		AgentEventsIOHelper.writeActiveTimedEvents(getContext(), new JSONObject());
	}

	/***
	 * Call this method in your Activity's onResume() method. This installs the agent's uncaught exception handler, checks
	 * if the Config Groups need to be updated, and then runs the session check for the resume.
	 * 
	 * @param context The context of th application. Typically pass the Activity passed to your class.
	 */
	public static void onResume(Context context) {
		setContext(context);
		// Wraps the current thread's existing handler once; later resumes keep the installed
		// agent handler. Only the thread calling onResume is affected.
		if (!(Thread.currentThread().getUncaughtExceptionHandler() instanceof AgentUncaughtExceptionHandler)) {
			AgentUncaughtExceptionHandler agentExceptionHandler = new AgentUncaughtExceptionHandler(context, Thread
					.currentThread().getUncaughtExceptionHandler());
			Thread.currentThread().setUncaughtExceptionHandler(agentExceptionHandler);
		}

		// The config update check runs before the resume session check.
		AgentConfigHelper.checkForConfigUpdates(getContext());

		AgentSessionHelper.onResumeSessionCheck(getContext());
	}

	/**
	 * Records a custom event.
	 * 
	 * @param eventName The name you'd like to associate with this event.
	 */

	public static void sendEvent(String eventName) {
		// Passes null rather than an empty list when no extra strings are given.
		AgentEventHelper.sendEvent(getContext(), eventName, null);
	}

	/**
	 * Records a custom event.
	 * 
	 * @param eventName The name you'd like to associate with this event.
	 */

	public static void sendEvent(String eventName, List<String> varStrings) {
		AgentEventHelper.sendEvent(getContext(), eventName, varStrings);
	}

	/**
	 * Records a custom event.
	 * 
	 * @param eventName The name you'd like to associate with this event.
	 */
	public static void sendEvent(String eventName, String... varStrings) {
		// Arrays.asList wraps the varargs array. An explicit empty call gives an empty list, and a
		// null array cast to String[] throws NullPointerException.
		AgentEventHelper.sendEvent(getContext(), eventName, Arrays.asList(varStrings));
	}

	/**
	 * Records a custom event.
	 * 
	 * @param eventName The name you'd like to associate with this event.
	 */

	public static void sendGenericEvent(String eventName) {
		// Same as sendEvent; both forward to AgentEventHelper.sendEvent.
		AgentEventHelper.sendEvent(getContext(), eventName, null);
	}

	/**
	 * Records a custom event.
	 * 
	 * @param eventName The name you'd like to associate with this event.
	 */
	public static void sendGenericEvent(String eventName, List<String> varStrings) {
		AgentEventHelper.sendEvent(getContext(), eventName, varStrings);
	}

	/**
	 * Records a custom event.
	 * 
	 * @param eventName The name you'd like to associate with this event.
	 */
	public static void sendGenericEvent(String eventName, String... varStrings) {
		AgentEventHelper.sendEvent(getContext(), eventName, Arrays.asList(varStrings));
	}

	static void setContext(Context context) {
		EmbeddedAgent.appContext = context;
	}

	/**
	 * Records a timed event.
	 * 
	 * @param eventName The name you'd like to associate with this event.
	 * 
	 * @return unique name to use with endTimedEvent
	 */
	public static String startTimedEvent(String eventName) {
		// The returned unique name, not eventName, must be passed to endTimedEvent.
		return AgentEventHelper.startTimedEvent(getContext(), eventName, null);
	}


	public static String startTimedEvent(String eventName, List<String> varStrings) {
		return AgentEventHelper.startTimedEvent(getContext(), eventName, varStrings);
	}

	public static String startTimedEvent(String eventName, String... varStrings) {
		return AgentEventHelper.startTimedEvent(getContext(), eventName, Arrays.asList(varStrings));
	}

/**
 * Stops recording a timed event.
 * 
 * @param uniqueEventName The name you'd previously associated with this event.
 */	public static void endTimedEvent(String uniqueEventName) {
	// Expects the unique name from startTimedEvent, not the original event name.
	AgentEventHelper.endTimedEvent(getContext(), uniqueEventName, null);
}

	/**
	 * Stops recording a timed event.
	 * 
	 * @param uniqueEventName The name you'd previously associated with this event.
	 */
	public static void endTimedEvent(String uniqueEventName, List<String> varStrings) {
		AgentEventHelper.endTimedEvent(getContext(), uniqueEventName, varStrings);
	}

	/**
	 * Stops recording a timed event.
	 * 
	 * @param uniqueEventName The name you'd previously associated with this event.
	 */

	public static void endTimedEvent(String uniqueEventName, String... varStrings) {
		AgentEventHelper.endTimedEvent(getContext(), uniqueEventName, Arrays.asList(varStrings));
	}

}
