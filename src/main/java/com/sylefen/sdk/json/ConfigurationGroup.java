package com.sylefen.sdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationGroup {
	
	private JSONObject json;

	
	public ConfigurationGroup(JSONObject json) {		
		this.json	= json;
	}
	

	/**
	 * Compares the current group with another group to see if it is still valid. 
	 * Used in comparing downloaded config file with current config file.
	 * 
	 * @param currentGroup Current group to compare this group with. Compares 
	 *          version numbers of this group and the current group
	 * @return True if the current version is lower than this group's version, or this group has an 
	 *          id which does not exist in the current group, false otherwise
	 * @throws JSONException if an id or version is missing
	 */
	public boolean hasGroupExpired( JSONArray currentGroup) throws JSONException {
		boolean 	result		= true;
		String		groupId		= json.getString("id");
		JSONObject 	group;
		
		if (currentGroup != null) {
			for (int i = 0; i < currentGroup.length(); i++) {
				group	= currentGroup.getJSONObject(i);
				if ( groupId.equals(group.getString("id")) ) {
					// id exists, so check version number
					int downloadedVersion	= json.getInt("version");
					int currentVersion		= group.getInt("version");
					if ( currentVersion >= downloadedVersion )
						result				= false;
				}
			}
		}
		return result;
	}
}
