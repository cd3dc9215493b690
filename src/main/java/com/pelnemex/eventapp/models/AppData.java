/*
 * Pairs an event key with a client key; the constructor sets both and setters can change them
 * later. Neither field has a Gson key mapping.
 */
package com.pelnemex.eventapp.models;

public class AppData {
	
	String EventKey=null;
	
	public String getEventKey() {
		return EventKey;
	}	

	public void setEventKey(String value) {
		this.EventKey=value;
	}
	
	String ClientKey=null;
	
	public String getClientKey() {
		return ClientKey;
	}	

	public void setClientKey(String value) {
		this.ClientKey=value;
	}
	
	public AppData(String eventKey,String ckey)
	{
		EventKey=eventKey;
		ClientKey=ckey;
	}
}
