/*
 * Holds the signed-in member's profile and social links as strings in one shared instance, filled
 * once from the events web service. The first getInstance call builds the instance, and its
 * constructor starts JsonSettingsAndProfileDownloadTask. That task's background step fetches the
 * profile JSON by HTTP GET, and its completion step copies each value into this instance through
 * the public setters. Until the completion step runs, and for good if the request or the parse
 * fails, every field reads as an empty string. The getters and setters only read and write the
 * fields, so callers and the task share the same state.
 */
package com.pelnemex.eventapp.memodule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UserProfileDataProvider 
{
	/**
	 * The single shared instance, created on the first getInstance call. Nothing in this class
	 * clears it, so the constructor and its download run at most once unless other code resets
	 * this public field.
	 */
	public static UserProfileDataProvider _instance; 
	
	/**
	 * Profile fields each start as an empty string, so getters never return null before the
	 * download finishes. onPostExecute overwrites each one with the text stored under the same key
	 * in the first profile object.
	 */
	String AddressLine1 = "";
	String AddressLine2 = "";
	String AddressLine3 = "";
	String AuthenticationType = "";
	String Chapter = "";
	String City = "";
	String Country = "";
	String ClientKEY = "";
	String CreateUpdateBy = "";
	String Description = "";
	String DetailInfo = "";
	String Email = "";
	String Employer = "";
	String Fax = "";
	String FirstName = "";
	String Image = "";
	String Keywords = "";
	String LastName = "";
	String MiddleName = "";
	String NickName = "";
	String Notes = "";
	String OldImage = "";
	String OldProfileImage = "";
	String Password = "";
	String PasswordChangeDate = "";
	String PasswordState = "";
	String Phone = "";
	String PostalCode = "";
	String Prefix = "";
	String ProfileImage = "";
	String ShareDisplayAddress = "";
	String ShareDisplayEmail = "";
	String ShareDisplayEmployerInfo = "";
	String ShareDisplayPhone = "";
	String State = "";
	String Suffix = "";
	String Summary = "";
	String Title = "";
	String UserName = "";
	String UserProfileID = "";
	String UserProfileKEY = "";
	String UserType = "";
	
	/**
	 * Social fields are filled from the nested SocialInfo object of the same profile. They are
	 * written after all the fields above, so a failure there leaves them unchanged while the
	 * profile fields are already updated.
	 */
	String FacebookFeedURL = "";
	String FacebookID = "";
	String FacebookPageURL = "";
	String GooglePlusFeedURL = "";
	String GooglePlusPageURL = "";
	String LinkedInFeedURL = "";
	String LinkedInPageURL = "";
	String RSSFeedURL = "";
	String SocialInfoKey = "";
	String TwitterFeedURL = "";
	String TwitterPageURL = "";
	String TwitterSearchText = "";
	String TwitterUserName = "";
	 
	 
	/**
	 * Starts the download and returns at once. The task finishes later on the main thread, so code
	 * that reads fields right after construction sees empty strings. AsyncTask.execute must be
	 * invoked on the main thread, so the first getInstance call has to come from there.
	 */
	private UserProfileDataProvider(Context context)
	{
		JsonSettingsAndProfileDownloadTask JsonSettingsAndProfileDownloadTask = new JsonSettingsAndProfileDownloadTask(context);
		JsonSettingsAndProfileDownloadTask.execute();
	}
	
	/**
	 * Lazily creates the singleton. Only the first call's context is used. Later calls ignore
	 * their context and return the same instance without starting another download.
	 */
	public static UserProfileDataProvider getInstance(Context context) {
		if (_instance == null) {
			_instance = new UserProfileDataProvider(context);
		}
		return _instance;
	}
	
	/**
	 * Plain accessors shared by callers and the download task. Setters store any value given,
	 * including null, with no checks. A value set by a caller is overwritten if the download
	 * completes afterwards.
	 */
	public String getAddressLine1() {
		return AddressLine1;
	}
	
	public void setAddressLine1(String value) {
		AddressLine1 = value;
	}

	public String getAddressLine2() {
		return AddressLine2;
	}
	
	public void setAddressLine2(String value) {
		AddressLine2 = value;
	}

	public String getAddressLine3() {
		return AddressLine3;
	}
	
	public void setAddressLine3(String value) {
		AddressLine3 = value;
	}

	public String getAuthenticationType() {
		return AuthenticationType;
	}
	
	public void setAuthenticationType(String value) {
		AuthenticationType = value;
	}

	public String getChapter() {
		return Chapter;
	}
	
	public void setChapter(String value) {
		Chapter = value;
	}

	public String getCity() {
		return City;
	}
	
	public void setCity(String value) {
		City = value;
	}

	public String getClientKEY() {
		return ClientKEY;
	}

	public String getCountry() {
		return Country;
	}
	
	public void setCountry(String value) {
		Country = value;
	}
	
	public void setClientKEY(String value) {
		ClientKEY = value;
	}

	public String getCreateUpdateBy() {
		return CreateUpdateBy;
	}
	
	public void setCreateUpdateBy(String value) {
		CreateUpdateBy = value;
	}

	public String getDescription() {
		return Description;
	}
	
	public void setDescription(String value) {
		Description = value;
	}

	public String getDetailInfo() {
		return DetailInfo;
	}
	
	public void setDetailInfo(String value) {
		DetailInfo = value;
	}

	public String getEmail() {
		return Email;
	}
	
	public void setEmail(String value) {
		Email = value;
	}

	public String getEmployer() {
		return Employer;
	}
	
	public void setEmployer(String value) {
		Employer = value;
	}

	public String getFax() {
		return Fax;
	}
	
	public void setFax(String value) {
		Fax = value;
	}

	public String getFirstName() {
		return FirstName;
	}
	
	public void setFirstName(String value) {
		FirstName = value;
	}

	public String getImage() {
		return Image;
	}
	
	public void setImage(String value) {
		Image = value;
	}

	public String getKeywords() {
		return Keywords;
	}
	
	public void setKeywords(String value) {
		Keywords = value;
	}

	public String getLastName() {
		return LastName;
	}
	
	public void setLastName(String value) {
		LastName = value;
	}

	public String getMiddleName() {
		return MiddleName;
	}
	
	public void setMiddleName(String value) {
		MiddleName = value;
	}

	public String getNickName() {
		return NickName;
	}
	
	public void setNickName(String value) {
		NickName = value;
	}

	public String getNotes() {
		return Notes;
	}
	
	public void setNotes(String value) {
		Notes = value;
	}

	public String getOldImage() {
		return OldImage;
	}
	
	public void setOldImage(String value) {
		OldImage = value;
	}

	public String getOldProfileImage() {
		return OldProfileImage;
	}
	
	public void setOldProfileImage(String value) {
		OldProfileImage = value;
	}

	public String getPassword() {
		return Password;
	}
	
	public void setPassword(String value) {
		Password = value;
	}

	public String getPasswordChangeDate() {
		return PasswordChangeDate;
	}
	
	public void setPasswordChangeDate(String value) {
		PasswordChangeDate = value;
	}

	public String getPasswordState() {
		return PasswordState;
	}
	
	public void setPasswordState(String value) {
		PasswordState = value;
	}

	public String getPhone() {
		return Phone;
	}
	
	public void setPhone(String value) {
		Phone = value;
	}

	public String getPostalCode() {
		return PostalCode;
	}
	
	public void setPostalCode(String value) {
		PostalCode = value;
	}

	public String getPrefix() {
		return Prefix;
	}
	
	public void setPrefix(String value) {
		Prefix = value;
	}

	public String getProfileImage() {
		return ProfileImage;
	}
	
	public void setProfileImage(String value) {
		ProfileImage = value;
	}

	public String getShareDisplayAddress() {
		return ShareDisplayAddress;
	}
	
	public void setShareDisplayAddress(String value) {
		ShareDisplayAddress = value;
	}

	public String getShareDisplayEmail() {
		return ShareDisplayEmail;
	}
	
	public void setShareDisplayEmail(String value) {
		ShareDisplayEmail = value;
	}

	public String getShareDisplayEmployerInfo() {
		return ShareDisplayEmployerInfo;
	}
	
	public void setShareDisplayEmployerInfo(String value) {
		ShareDisplayEmployerInfo = value;
	}
	
	public String getShareDisplayPhone() {
		return ShareDisplayPhone;
	}
	
	public void setShareDisplayPhone(String value) {
		ShareDisplayPhone = value;
	}

	public String getState() {
		return State;
	}
	
	public void setState(String value) {
		State = value;
	}
	
	public String getSuffix() {
		return Suffix;
	}
	
	public void setSuffix(String value) {
		Suffix = value;
	}

	public String getSummary() {
		return Summary;
	}
	
	public void setSummary(String value) {
		Summary = value;
	}

	public String getTitle() {
		return Title;
	}
	
	public void setTitle(String value) {
		Title = value;
	}

	public String getUserName() {
		return UserName;
	}
	
	public void setUserName(String value) {
		UserName = value;
	}

	public String getUserProfileID() {
		return UserProfileID;
	}
	
	public void setUserProfileID(String value) {
		UserProfileID = value;
	}

	public String getUserProfileKEY() {
		return UserProfileKEY;
	}
	
	public void setUserProfileKEY(String value) {
		UserProfileKEY = value;
	}

	public String getUserType() {
		return UserType;
	}
	
	public void setUserType(String value) {
		UserType = value;
	}

	public String getFacebookFeedURL() {
		return FacebookFeedURL;
	}

	public void setFacebookFeedURL(String value) {
		FacebookFeedURL = value;
	}
	
	public String getFacebookID() {
		return FacebookID;
	}

	public void setFacebookID(String value) {
		FacebookID = value;
	}
	
	public String getFacebookPageURL() {
		return FacebookPageURL;
	}

	public void setFacebookPageURL(String value) {
		FacebookPageURL = value;
	}
	
	public String getGooglePlusFeedURL() {
		return GooglePlusFeedURL;
	}

	public void setGooglePlusFeedURL(String value) {
		GooglePlusFeedURL = value;
	}
	
	public String getGooglePlusPageURL() {
		return GooglePlusPageURL;
	}

	public void setGooglePlusPageURL(String value) {
		GooglePlusPageURL = value;
	}

	public String getLinkedInFeedURL() {
		return LinkedInFeedURL;
	}
	
	public void setLinkedInFeedURL(String value) {
		LinkedInFeedURL = value;
	}

	public String getLinkedInPageURL() {
		return LinkedInPageURL;
	}
	
	public void setLinkedInPageURL(String value) {
		LinkedInPageURL = value;
	}

	public String getRSSFeedURL() {
		return RSSFeedURL;
	}
	
	public void setRSSFeedURL(String value) {
		RSSFeedURL = value;
	}

	public String getSocialInfoKey() {
		return SocialInfoKey;
	}
	
	public void setSocialInfoKey(String value) {
		SocialInfoKey = value;
	}

	public String getTwitterFeedURL() {
		return TwitterFeedURL;
	}
	
	public void setTwitterFeedURL(String value) {
		TwitterFeedURL = value;
	}

	public String getTwitterPageURL() {
		return TwitterPageURL;
	}
	
	public void setTwitterPageURL(String value) {
		TwitterPageURL = value;
	}

	public String getTwitterSearchText() {
		return TwitterSearchText;
	}
	
	public void setTwitterSearchText(String value) {
		TwitterSearchText = value;
	}

	public String getTwitterUserName() {
		return TwitterUserName;
	}
	
	public void setTwitterUserName(String value) {
		TwitterUserName = value;
	}
	
	/**
	 * An inner, non-static task, so the setter calls in onPostExecute write into the enclosing
	 * UserProfileDataProvider instance. It is started with no parameters, reports no progress, and
	 * hands the raw response body to onPostExecute as a String.
	 */
	public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String>
	{
		String Type = "";
		ProgressDialog pd = null;
		Context context = null;
		/**
		 * The context is kept for the preference lookup that supplies the profile key when
		 * doInBackground builds the URL.
		 */
		public JsonSettingsAndProfileDownloadTask(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Runs off the main thread. For a 200 or 201 status it returns the response body, with
		 * lines joined without separators, which leaves JSON intact. Any other status, or any
		 * exception while connecting or reading, yields null, and onPostExecute treats null as
		 * "keep the current values".
		 */
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			HttpURLConnection urlConnection = null;
			BufferedReader br = null;
			
		    try {
		    	
		        // The URL is ApplicationClass.EventsUrl followed by event/UserProfile. The query
		        // carries the client key and the profile key that writeRegistrationData returns
		        // for that client key.
		        URL url = new URL(ApplicationClass.EventsUrl + "event/UserProfile?ClientKey=" + ApplicationClass.ClientKey + "&UserProfileKEY=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey));

		        urlConnection = (HttpURLConnection)url.openConnection();    
		        urlConnection.setRequestMethod("GET");
		        urlConnection.setRequestProperty("Content-length", "0");
		        urlConnection.setUseCaches(false);
		        urlConnection.setAllowUserInteraction(false);
		        // Both timeouts are 30000 ms, so a stalled server makes the task give up after
		        // about 30 seconds, on connect or between reads. The resulting exception ends in
		        // the null result.
		        urlConnection.setConnectTimeout(30000);
		        urlConnection.setReadTimeout(30000);
		        urlConnection.connect();
		        StringBuilder sb = new StringBuilder();
		                
		        int statusCode = urlConnection.getResponseCode();
		                
		        // Only these two statuses read the body. For example, a 404 skips the block and
		        // falls through to return result, which is still null.
		        if (statusCode ==  200 || statusCode == 201) {                
		                
		        	 br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
		        	 String line;
		             while ((line = br.readLine()) != null) {
		             sb.append(line);
		             }
		             // Returning here still runs the finally block, so the reader and the
		             // connection are released on the success path as well.
		             return sb.toString();
		        }

		    } catch (Exception e) {
		        // any failure leaves the result null
		    } finally {
		        // The reader is closed before the connection is disconnected. Close errors are
		        // caught and ignored, so they cannot replace the value already being returned.
		        if (br != null) {
		            try {
		                br.close();
		            } catch (Exception e) {
		            }
		        }
		        if (urlConnection != null) {
		            urlConnection.disconnect();
		        }
		    }
		    return result;
			
		}

		/**
		 * Runs on the main thread after doInBackground. A null result changes nothing. Otherwise
		 * it parses the body, takes element 0 of the Profiles array and copies each key into the
		 * matching field; any further profiles in the array are ignored.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(result != null)
			{
				JSONObject JSONObject = null;
				try 
				{
					JSONObject = new JSONObject(result);
					JSONObject = JSONObject.getJSONArray("Profiles").getJSONObject(0);

					// getString throws when a key is missing, which jumps to the catch and skips
					// every later setter. For example, if Employer is absent, AddressLine1 through
					// Email are updated, while Employer and every field after it keep their
					// previous values. Numbers and booleans are stored in their text form.
					setAddressLine1(JSONObject.getString("AddressLine1"));
					setAddressLine2(JSONObject.getString("AddressLine2"));
					setAddressLine3(JSONObject.getString("AddressLine3"));
					setAuthenticationType(JSONObject.getString("AuthenticationType"));
					setChapter(JSONObject.getString("Chapter"));
					setCity(JSONObject.getString("City"));
					setClientKEY(JSONObject.getString("ClientKEY"));
					setCountry(JSONObject.getString("Country"));
					setCreateUpdateBy(JSONObject.getString("CreateUpdateBy"));
					setDescription(JSONObject.getString("Description"));
					setDetailInfo(JSONObject.getString("DetailInfo"));
					setEmail(JSONObject.getString("Email"));
					setEmployer(JSONObject.getString("Employer"));
					setFax(JSONObject.getString("Fax"));
					setFirstName(JSONObject.getString("FirstName"));
					setImage(JSONObject.getString("Image"));
					setKeywords(JSONObject.getString("Keywords"));
					setLastName(JSONObject.getString("LastName"));
					setMiddleName(JSONObject.getString("MiddleName"));
					setNickName(JSONObject.getString("NickName"));
					setNotes(JSONObject.getString("Notes"));
					setOldImage(JSONObject.getString("OldImage"));
					setOldProfileImage(JSONObject.getString("OldProfileImage"));
					setPassword(JSONObject.getString("Password"));
					setPasswordChangeDate(JSONObject.getString("PasswordChangeDate"));
					setPasswordState(JSONObject.getString("PasswordState"));
					setPhone(JSONObject.getString("Phone"));
					setPostalCode(JSONObject.getString("PostalCode"));
					setPrefix(JSONObject.getString("Prefix"));

					setProfileImage(JSONObject.getString("ProfileImage"));	
					setShareDisplayAddress(JSONObject.getString("ShareDisplayAddress"));
					setShareDisplayEmail(JSONObject.getString("ShareDisplayEmail"));
					setShareDisplayEmployerInfo(JSONObject.getString("ShareDisplayEmployerInfo"));
					setShareDisplayPhone(JSONObject.getString("ShareDisplayPhone"));
					setState(JSONObject.getString("State"));
					setSuffix(JSONObject.getString("Suffix"));
					setSummary(JSONObject.getString("Summary"));
					setTitle(JSONObject.getString("Title"));
					setUserName(JSONObject.getString("UserName"));
					setUserProfileID(JSONObject.getString("UserProfileID"));
					setUserProfileKEY(JSONObject.getString("UserProfileKEY"));
					setUserType(JSONObject.getString("UserType"));
					
					// A missing or non-object SocialInfo throws here, after all the profile fields
					// are already set, leaving every social field unchanged.
					JSONObject SocialInfoJSONObject = JSONObject.getJSONObject("SocialInfo");
					
					setFacebookFeedURL(SocialInfoJSONObject.getString("FacebookFeedURL"));
					setFacebookID(SocialInfoJSONObject.getString("FacebookID"));
					setFacebookPageURL(SocialInfoJSONObject.getString("FacebookPageURL"));
					setGooglePlusFeedURL(SocialInfoJSONObject.getString("GooglePlusFeedURL"));
					setGooglePlusPageURL(SocialInfoJSONObject.getString("GooglePlusPageURL"));
					setLinkedInFeedURL(SocialInfoJSONObject.getString("LinkedInFeedURL"));
					setLinkedInPageURL(SocialInfoJSONObject.getString("LinkedInPageURL"));
					setRSSFeedURL(SocialInfoJSONObject.getString("RSSFeedURL"));
					setSocialInfoKey(SocialInfoJSONObject.getString("SocialInfoKey"));
					setTwitterFeedURL(SocialInfoJSONObject.getString("TwitterFeedURL"));
					setTwitterPageURL(SocialInfoJSONObject.getString("TwitterPageURL"));
					setTwitterSearchText(SocialInfoJSONObject.getString("TwitterSearchText"));
					setTwitterUserName(SocialInfoJSONObject.getString("TwitterUserName"));
					
				} catch (Exception e) {
					
					// Parse errors, including an empty Profiles array where getJSONObject(0)
					// throws, are only printed. No retry is made, and fields set before the error
					// keep their new values.
					e.printStackTrace();
				}
				
				

			}
		}

	}
}
