package com.pelnemex.eventapp.models;

/**
 * Plain attendee holder with no Gson annotations. Ordering comes from compareTo.
 */
public class Attendee implements Comparable<Attendee>{
	
	String Email=null;
	String Phone=null;
	String Employer = null;
	String Name= null;
	boolean isOnlineProfile=false;
	boolean isOldImage=false;
	String Title=null;
	String Attendeekey=null;
	String ImagePath=null;
	boolean DisplayimageFlag=false;
	boolean DisplayDefaultimageFlag=false;
	boolean isContactAdded=false;
	
	
	
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getEmployer() {
		return Employer;
	}
	public void setEmployer(String employer) {
		Employer = employer;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getAttendeekey() {
		return Attendeekey;
	}
	public void setAttendeekey(String attendeekey) {
		Attendeekey = attendeekey;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public boolean isDisplayimageFlag() {
		return DisplayimageFlag;
	}
	public void setDisplayimageFlag(boolean displayimageFlag) {
		DisplayimageFlag = displayimageFlag;
	}
	public boolean isDisplayDefaultimageFlag() {
		return DisplayDefaultimageFlag;
	}
	public void setDisplayDefaultimageFlag(boolean displayDefaultimageFlag) {
		DisplayDefaultimageFlag = displayDefaultimageFlag;
	}
	public boolean isOldImage() {
		return isOldImage;
	}
	public void setOldImage(boolean isOldImage) {
		this.isOldImage = isOldImage;
	}
	public boolean isOnlineProfile() {
		return isOnlineProfile;
	}
	public void setOnlineProfile(boolean isOnlineProfile) {
		this.isOnlineProfile = isOnlineProfile;
	}
	public boolean isContactAdded() {
		return isContactAdded;
	}
	public void setContactAdded(boolean isContactAdded) {
		this.isContactAdded = isContactAdded;
	}
	
	// Two-word names are ordered by the second word, all others by the full name, ignoring case
	@Override
	public int compareTo(Attendee attendee) {
		try {
			// The split is on a single space. "Ann  Lee", with two spaces, therefore yields three
			// parts and falls back to the full-name comparison.
			String[] firstNameArray=this.Name.split(" ");
			String [] secondNameArray=attendee.getName().toLowerCase().split(" ");
		
		// Each name is keyed by its second word if it has exactly two parts, else by the full name,
		// and the keys are compared. For example, "Ann Lee" against "bob Kay" compares "lee" with "kay".
		if(firstNameArray.length==2 || secondNameArray.length==2)
		{
			String firstKey=firstNameArray.length==2 ? firstNameArray[1] : this.Name;
			String secondKey=secondNameArray.length==2 ? secondNameArray[1] : attendee.getName();
			return firstKey.toLowerCase().compareTo(secondKey.toLowerCase());
		
		}
		} catch (Exception e) {
			// Any exception from the split path falls back to comparing the full names,
			// lowercased.
			return this.Name.toLowerCase().compareTo(attendee.getName().toLowerCase());
		}
		// This is reached when neither name splits into exactly two parts.
		return this.Name.toLowerCase().compareTo(attendee.getName().toLowerCase());

	}

	

}
