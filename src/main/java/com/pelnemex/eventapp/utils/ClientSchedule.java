/*
 * Plain holder for a client's sender contact details together with a user's login and personal
 * details. One constructor sets all twelve fields, and each getter and setter reads or writes one
 * field with no checks.
 */
package com.pelnemex.eventapp.utils;

public class ClientSchedule {

	/**
	 * Fields are package-private and start null, so code in this package can reach them without
	 * the accessors.
	 */
	String ClientKey=null;
	String SenderName=null;
	String SenderCompany=null;
	String SenderEmail=null;
	String SenderPhone=null;
	String Title=null;
	
	String  UserName = null;
	
	String  Password =null;
	
	String  FirstName = null;
	
	String LastName =null;
	
	String  NickName =null;
	
	String  Image =null;
	
	/**
	 * All twelve parameters are Strings taken by position, in the same order as the fields, so
	 * swapping two arguments compiles without error. A null argument leaves that field null.
	 */
	public ClientSchedule(String ClientKey, String SenderName, String SenderCompany, String SenderEmail, String SenderPhone,
			String Title,String  UserName, String  Password, String  FirstName, String  LastName, String  NickName, String  Image)
	{
		this.ClientKey=ClientKey;
		this.SenderName=SenderName;
		this.SenderCompany=SenderCompany;
		this.SenderEmail=SenderEmail;
		this.SenderPhone=SenderPhone;
		this.Title=Title;
		this.UserName = UserName;
		this.Password = Password;
		this.FirstName = FirstName;
		this.LastName = LastName;
		this.NickName = NickName;
		this.Image = Image;
		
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
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	
	
}
