/*
 * Holds the "Connections" array of a JSON response; Gson fills each Connections entry by key with
 * display lines, contact details, times and a match count. Connections is Comparable, ranking
 * entries by descending MatchCount and then by Name, so a list of them can be sorted in place. The
 * list field has no initializer, so it stays null until the JSON has that key or
 * setConnectionsList is called. Connections is a non-static inner class, so building one by hand
 * needs an enclosing ConnectionModel instance.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConnectionModel {
	
	@SerializedName("Connections") ArrayList<Connections>  ConnectionsList; 
	
	public ArrayList<Connections> getConnectionsList() {
		return ConnectionsList;
	}

	public void setConnectionsList(ArrayList<Connections> connectionsList) {
		this.ConnectionsList = connectionsList;
	}

	public class Connections implements Comparable<Connections> {

		/**
		 * Date, the start and end times and the UTC fields are kept as raw strings. Nothing here
		 * parses them, so their format is whatever the JSON supplies.
		 */
		@SerializedName("Date")					String Date = null;
	    @SerializedName("EndTime") 				String EndTime = null;
	    @SerializedName("Label") 				String Label = null;
	    @SerializedName("Line2") 				String Line2 = null;
	    @SerializedName("Line3") 				String Line3 = null;
	    @SerializedName("MenuDisplayName") 		String MenuDisplayName = null;
	    @SerializedName("ContactName") 			String ContactName = null;
	    @SerializedName("MenuName") 			String MenuName = null;
	    @SerializedName("Name") 				String Name = null;
	    @SerializedName("PrimaryKey") 			String PrimaryKey = null;
	    @SerializedName("StartTime") 			String StartTime = null;
	    /**
	     * Defaults to 0 when the key is missing, which places such entries after every entry with
	     * a positive count in the sort order.
	     */
	    @SerializedName("MatchCount")			int MatchCount = 0;
	    /**
	     * Kept apart from MatchCount; the comparison reads only the count, never this string.
	     */
	    @SerializedName("MatchString") 			String MatchString = null;
	    @SerializedName("Description") 			String Description = null;
	    /**
	     * DisplayListDefaultImage and DisplayListImage are separate flags read straight from JSON,
	     * and nothing in this class keeps them exclusive of each other.
	     */
	    @SerializedName("DisplayListDefaultImage") 		boolean DisplayListDefaultImage = false;
	    @SerializedName("DisplayListImage") 			boolean DisplayListImage = false;
	    @SerializedName("Email") 						String Email = null;
	    @SerializedName("EndDateTimeUTC") 				String EndDateTimeUTC = null;
	    @SerializedName("ImagePath") 					String ImagePath = null;
	    @SerializedName("Phone") 						String Phone = null;
	    @SerializedName("WebsiteURL") 					String WebsiteURL = null;
	    @SerializedName("StartDateTimeUTC") 			String StartDateTimeUTC = null;
	    @SerializedName("ProfileImageUpdateDate") 		String ProfileImageUpdateDate = null;
	    
	    @SerializedName("UpdateDate") 					String UpdateDate = null;
	    
	    
		// Highest match count first, then by name.
		@Override
		public int compareTo(Connections another) {
			int result = 0;
			try {
				// Comparing another's count to this one's gives descending order: with this at 5
				// and another at 3, Integer 3 compared to 5 is -1, so this sorts first.
				result = (Integer.valueOf(another.getMatchCount()).compareTo( Integer.valueOf(MatchCount)));
				if(result == 0)
				{
					// Ties fall back to String.compareTo on Name, which is case-sensitive. For
					// example, "Zed" sorts before "amy" because uppercase letters have lower char
					// values.
					result = this.Name.compareTo(another.getName());
				}
			} catch (Exception e) {
				// A null Name on either side throws NullPointerException, which lands here. The
				// result is still 0 from the equal counts, so such pairs compare as equal.
				e.printStackTrace();
			}
		
			return result;
		
		}
		
		
		
		
		public String getContactName() {
			return ContactName;
		}

		public void setContactName(String contact_Name) {
			ContactName = contact_Name;
		}

		public String getDate() {
			return Date;
		}

		public void setDate(String date) {
			this.Date = date;
		}

		public String getEndTime() {
			return EndTime;
		}

		public void setEndTime(String endTime) {
			this.EndTime = endTime;
		}

		public String getLabel() {
			return Label;
		}

		public void setLabel(String label) {
			this.Label = label;
		}

		public String getLine2() {
			return Line2;
		}

		public void setLine2(String line2) {
			this.Line2 = line2;
		}

		public String getLine3() {
			return Line3;
		}

		public void setLine3(String line3) {
			this.Line3 = line3;
		}

		public String getMenuDisplayName() {
			return MenuDisplayName;
		}

		public void setMenuDisplayName(String menuDisplayName) {
			this.MenuDisplayName = menuDisplayName;
		}

		public String getMenuName() {
			return MenuName;
		}

		public void setMenuName(String menuName) {
			this.MenuName = menuName;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			this.Name = name;
		}

		public String getPrimaryKey() {
			return PrimaryKey;
		}

		public void setPrimaryKey(String primaryKey) {
			this.PrimaryKey = primaryKey;
		}

		public String getStartTime() {
			return StartTime;
		}

		public void setStartTime(String startTime) {
			this.StartTime = startTime;
		}

		public int getMatchCount() {
			return MatchCount;
		}

		public void setMatchCount(int matchCount) {
			MatchCount = matchCount;
		}

		public String getMatchString() {
			return MatchString;
		}

		public void setMatchString(String matchString) {
			MatchString = matchString;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}

		public boolean isDisplayListDefaultImage() {
			return DisplayListDefaultImage;
		}

		public void setDisplayListDefaultImage(boolean displayListDefaultImage) {
			DisplayListDefaultImage = displayListDefaultImage;
		}

		public boolean isDisplayListImage() {
			return DisplayListImage;
		}

		public void setDisplayListImage(boolean displayListImage) {
			DisplayListImage = displayListImage;
		}

		public String getEmail() {
			return Email;
		}

		public void setEmail(String email) {
			Email = email;
		}

		public String getEndDateTimeUTC() {
			return EndDateTimeUTC;
		}

		public void setEndDateTimeUTC(String endDateTimeUTC) {
			EndDateTimeUTC = endDateTimeUTC;
		}

		public String getImagePath() {
			return ImagePath;
		}

		public void setImagePath(String imagePath) {
			ImagePath = imagePath;
		}

		public String getPhone() {
			return Phone;
		}

		public void setPhone(String phone) {
			Phone = phone;
		}

		public String getWebsiteURL() {
			return WebsiteURL;
		}

		public void setWebsiteURL(String websiteURL) {
			WebsiteURL = websiteURL;
		}

		public String getStartDateTimeUTC() {
			return StartDateTimeUTC;
		}

		public void setStartDateTimeUTC(String startDateTimeUTC) {
			StartDateTimeUTC = startDateTimeUTC;
		}

		public String getUpdateDate() {
			return UpdateDate;
		}

		public void setUpdateDate(String updateDate) {
			UpdateDate = updateDate;
		}

		public String getProfileImageUpdateDate() {
			return ProfileImageUpdateDate;
		}

		public void setProfileImageUpdateDate(String profileImageUpdateDate) {
			ProfileImageUpdateDate = profileImageUpdateDate;
		}
	       
	       
	   }
	

	
}
