/*
 * Holds a client key, a user profile key and an event user profile key. All three are set together
 * in the constructor and read back through getters, with no setters.
 */
package com.pelnemex.eventapp.utils;

public class TempProfileKeys {



	String clientKey=null;
	String userProfileKey=null;
	String eventUserProfileKey=null;


	public TempProfileKeys(String clientKey,String userProfileKey,String eventUserProfileKey){
		this.clientKey=clientKey;
		this.userProfileKey=userProfileKey;
		this.eventUserProfileKey=eventUserProfileKey;

	}

	public String getClientKey(){
		return clientKey;
	}
	public String getUserProfileKey(){
		return userProfileKey;
	}
	public String getEventUserProfileKey(){
		return eventUserProfileKey;
	}
}
