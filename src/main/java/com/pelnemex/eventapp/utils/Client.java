/*
 * Plain data holder for a client record. Each of three constructors sets a different subset of
 * fields and leaves the rest null, and the getters and setters read and write those fields
 * directly with no checks.
 */
package com.pelnemex.eventapp.utils;

public class Client {
	/**
	 * The fields are package-private, so code in this package can read and write them without the
	 * accessors.
	 */
	String ClientKey=null;
	String SenderName=null;
	String SenderCompany=null;
	String SenderEmail=null;
	String SenderPhone=null;
	String Title=null;
	String Firstname=null;
	String Lastname=null;
	String username=null;
	
	
	
	
	
	String User =null;
	String Password=null;
	String  memberKey=null;
	
	/**
	 * Sets only the credential fields and the client key. clientKey comes last here but first in
	 * the other constructors, so swapped positional arguments compile without complaint.
	 */
	public Client(String user,String pass,String memberkey,String clientKey)
	{
		this.ClientKey=clientKey;
		this.User=user;
		this.Password=pass;
		this.memberKey=memberkey;
	}

	/**
	 * Sets the client key and sender contact fields; first name, last name, username and the
	 * credentials stay null.
	 */
	public Client(String clientKey,String senderName,String senderCompany,String senderEmail,String senderPhone,String title)
	{
		this.ClientKey=clientKey;
		this.SenderName=senderName;
		this.SenderCompany=senderCompany;
		this.SenderEmail=senderEmail;
		this.SenderPhone=senderPhone;
		this.Title=title;
	}
	
	/**
	 * Same as the six-argument form plus first name, last name and username. User, Password and
	 * memberKey stay null.
	 */
	public Client(String clientKey,String senderName,String senderCompany,String senderEmail,String senderPhone,String title,String fnmae,String lname,String username)
	{
		this.ClientKey=clientKey;
		this.SenderName=senderName;
		this.SenderCompany=senderCompany;
		this.SenderEmail=senderEmail;
		this.SenderPhone=senderPhone;
		this.Title=title;
		this.Firstname=fnmae;
		this.Lastname=lname;
		this.username=username;
	}
	
	
	
	
	
	
	
	
	public String getFirstname() {
		return Firstname;
	}

	public String getLastname() {
		return Lastname;
	}

	public void setFirstname(String firstname) {
		Firstname = firstname;
	}

	public void setLastname(String lastname) {
		Lastname = lastname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUser() {
		return User;
	}

	public void setUser(String user) {
		User = user;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getMemberKey() {
		return memberKey;
	}

	public void setMemberKey(String memberKey) {
		this.memberKey = memberKey;
	}

	public String getClientKey() {
		return ClientKey;
	}

	public void setClientKey(String clientKey) {
		ClientKey = clientKey;
	}

	public String getSenderName() {
		return SenderName;
	}

	public void setSenderName(String senderName) {
		SenderName = senderName;
	}

	public String getSenderCompany() {
		return SenderCompany;
	}

	public void setSenderCompany(String senderCompany) {
		SenderCompany = senderCompany;
	}

	public String getSenderEmail() {
		return SenderEmail;
	}

	public void setSenderEmail(String senderEmail) {
		SenderEmail = senderEmail;
	}

	public String getSenderPhone() {
		return SenderPhone;
	}

	public void setSenderPhone(String senderPhone) {
		SenderPhone = senderPhone;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	
	
	
	
	
	
		
}
