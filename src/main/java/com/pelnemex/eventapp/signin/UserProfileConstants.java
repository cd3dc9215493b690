/*
 * Defines string keys for user-profile, address, sharing, image, event and social-link fields.
 * Each key's text matches its field name, except EventKey. The fields are static but not final, so
 * they are read as shared values and not inlined as compile-time constants.
 */
package com.pelnemex.eventapp.signin;

public class UserProfileConstants {
	public static String UserType = "UserType";
	public static String Prefix = "Prefix";
	public static String FirstName = "FirstName";
	public static String MiddleName = "MiddleName";
	public static String LastName = "LastName";
	public static String Suffix = "Suffix";
	public static String Title = "Title";
	public static String NickName = "NickName";
	public static String Designation = "Designation";
	public static String Chapter = "Chapter";
	public static String Employer = "Employer";
	public static String AddressLine1 = "AddressLine1";
	public static String AddressLine2 = "AddressLine2";
	public static String AddressLine3 = "AddressLine3";
	public static String City = "City";
	public static String State = "State";
	public static String Country = "Country";
	public static String PostalCode = "PostalCode";
	public static String Phone = "Phone";
	public static String Fax = "Fax";
	/**
	 * These four keys, ShareDisplayEmployerInfo through ShareDisplayEmail, and
	 * DisplayInAttendeeList below are plain key names; this class gives them no values or
	 * defaults.
	 */
	public static String ShareDisplayEmployerInfo = "ShareDisplayEmployerInfo";
	public static String ShareDisplayAddress = "ShareDisplayAddress";
	public static String ShareDisplayPhone = "ShareDisplayPhone";
	public static String ShareDisplayEmail = "ShareDisplayEmail";
	public static String Notes = "Notes";
	public static String UserName = "UserName";
	public static String Password = "Password";
	public static String UserProfileID = "UserProfileID";
	public static String DisplayInAttendeeList = "DisplayInAttendeeList";
	public static String AuthenticationType = "AuthenticationType";
	public static String PasswordState = "PasswordState";
	public static String PasswordChangeDate = "PasswordChangeDate";
	/**
	 * The suffix casing differs between keys here, as with UserProfileKEY and ClientKEY against
	 * ApplicationKey, so the exact spelling of each value is what must match.
	 */
	public static String UserProfileKEY = "UserProfileKEY";
	public static String CreateUpdateBy = "CreateUpdateBy";
	public static String ProfileImage = "ProfileImage";
	/**
	 * OldProfileImage and OldImage are separate keys from ProfileImage and Image. Each keeps its
	 * own text.
	 */
	public static String OldProfileImage = "OldProfileImage";
	public static String OldImage = "OldImage";
	public static String Image = "Image";
	public static String ApplicationKey = "ApplicationKey";
	public static String ClientKEY = "ClientKEY";
	/**
	 * The value is "EventKEY", not "EventKey", so anything matched against this constant must use
	 * that uppercase suffix.
	 */
	public static String EventKey = "EventKEY";
	public static String ApplicationUserProfileKey = "ApplicationUserProfileKey";
	public static String Description = "Description";
	public static String Email = "Email";
	public static String DetailInfo = "DetailInfo";
	public static String SocialInfoKey = "SocialInfoKey";
	public static String SocialInfo = "SocialInfo";

	/**
	 * From here to the end are keys for feed and page URLs, account names, search text, keywords
	 * and summary.
	 */
	public static String RSSFeedURL = "RSSFeedURL";
	public static String GooglePlusPageURL = "GooglePlusPageURL";
	public static String GooglePlusFeedURL = "GooglePlusFeedURL";
	public static String FacebookPageURL = "FacebookPageURL";
	public static String FacebookFeedURL = "FacebookFeedURL";
	public static String FacebookID = "FacebookID";
	public static String LinkedInPageURL = "LinkedInPageURL";
	public static String LinkedInFeedURL = "LinkedInFeedURL";
	public static String TwitterPageURL = "TwitterPageURL";
	public static String TwitterFeedURL = "TwitterFeedURL";
	public static String TwitterUserName = "TwitterUserName";
	public static String TwitterSearchText = "TwitterSearchText";
	public static String Keywords = "Keywords";
	public static String Summary = "Summary";
}
