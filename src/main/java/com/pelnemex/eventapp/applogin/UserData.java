/*
 * Mutable holder for one user's login and profile details. All eleven fields are set through the
 * constructor, and each has a getter and a setter that read or assign it directly, with no checks
 * and null accepted.
 */
package com.pelnemex.eventapp.applogin;

public class UserData {
    String userName;
    String Pass;
    String userProfileKey;
    /**
     * Exposed through isGDCompleted rather than a get accessor.
     */
    boolean GDCompleted;
    String Categories;
    String companyName;
    /**
     * Filled from the constructor's emailAddress parameter and read back through getEmailAdds.
     */
    String emailAdds;
    String firstName;
    String  lastName;
    String  jobTitle;
    String profileImage;

    /**
     * Ten String parameters and one boolean are matched by position only, so swapping two Strings
     * still compiles and silently stores values in the wrong fields.
     */
    public UserData(String userName,String pass,String userProfileKey,boolean GDCompleted,String categories,String companyName,
                    String emailAddress,String firstName,String lastName,String jobTitle,String profileImage)
    {
        this.userName = userName;
        this.Pass = pass;
        this.userProfileKey = userProfileKey;
        this.GDCompleted = GDCompleted;
        this.Categories = categories;
        this.companyName = companyName;
        this.emailAdds = emailAddress;
        this.firstName = firstName;
        this.lastName = lastName;
        this.jobTitle = jobTitle;
        this.profileImage = profileImage;

    }

    /**
     * Assigns the field directly; getPass returns whatever was last stored here or by the
     * constructor.
     */
    public void setPass(String pass) {
        Pass = pass;
    }

    public void setUserProfileKey(String userProfileKey) {
        this.userProfileKey = userProfileKey;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCategories(String categories) {
        Categories = categories;
    }

    public void setGDCompleted(boolean GDCompleted) {
        this.GDCompleted = GDCompleted;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEmailAdds(String emailAdds) {
        this.emailAdds = emailAdds;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * Each getter returns the stored reference as is; no defaults are filled in for null fields.
     */
    public String getUserName() {
        return userName;
    }

    public String getPass() {
        return Pass;
    }

    public String getUserProfileKey() {
        return userProfileKey;
    }

    public String getCategories() {
        return Categories;
    }

    public boolean isGDCompleted() {
        return GDCompleted;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmailAdds() {
        return emailAdds;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
