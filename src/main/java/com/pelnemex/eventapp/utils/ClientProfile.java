/*
 * Plain holder pairing a member profile key with a client key. The optional user event profile key
 * stays null when the two-argument constructor is used.
 */
package com.pelnemex.eventapp.utils;

public class ClientProfile {
	String memberprofileKey=null;
	String ClientKey=null;
	String UserEventProfileKey=null;
	public ClientProfile(String memberprofileKey,String clientKey)
	{
		this.memberprofileKey=memberprofileKey;
		this.ClientKey=clientKey;
	}
	public ClientProfile(String memberprofileKey,String clientKey,String UserEventProfileKey)
	{
		this.memberprofileKey=memberprofileKey;
		this.ClientKey=clientKey;
		this.UserEventProfileKey=UserEventProfileKey;
	}
	public String getUserEventProfileKey() {
		return UserEventProfileKey;
	}
	public void setUserEventProfileKey(String userEventProfileKey) {
		UserEventProfileKey = userEventProfileKey;
	}
	public String getMemberprofileKey() {
		return memberprofileKey;
	}
	public void setMemberprofileKey(String memberprofileKey) {
		this.memberprofileKey = memberprofileKey;
	}
	public String getClientKey() {
		return ClientKey;
	}
	public void setClientKey(String clientKey) {
		ClientKey = clientKey;
	}
	
}
