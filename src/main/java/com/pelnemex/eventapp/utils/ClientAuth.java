/*
 * Plain holder for a user's profile key, username and password, with an optional event profile
 * key. Accessors read and write the fields without checks.
 */
package com.pelnemex.eventapp.utils;

public class ClientAuth {
	String  Userprofilekey=null;
	String Username=null;
	String Password=null;
	String UserEventProfileKey=null;
	/**
	 * UserEventProfileKey stays null with this constructor.
	 */
	public ClientAuth(String key,String Username,String pass)
	{
		this.Userprofilekey=key;
		this.Username=Username;
		this.Password=pass;
		
	
	}
	public ClientAuth(String key,String Username,String pass,String UserEventProfileKey)
	{
		this.Userprofilekey=key;
		this.Username=Username;
		this.Password=pass;
		this.UserEventProfileKey=UserEventProfileKey;
	
	}
	public String getUserprofilekey() {
		return Userprofilekey;
	}
	public void setUserprofilekey(String userprofilekey) {
		Userprofilekey = userprofilekey;
	}
	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getUserEventProfileKey() {
		return UserEventProfileKey;
	}
	public void setUserEventProfileKey(String userEventProfileKey) {
		UserEventProfileKey = userEventProfileKey;
	}
	
}
