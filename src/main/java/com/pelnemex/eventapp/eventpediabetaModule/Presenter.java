/*
 * Holds one presenter's profile: key, name parts, title, employer, contact details, image path and
 * in-memory image, together with display and favourite flags. The accessors only store and return
 * values, with no checks or derived fields. compareTo orders presenters by last name and then
 * first name, ignoring case, so lists of presenters can be sorted alphabetically.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public class Presenter implements Comparable<Presenter> 
{

	/**
	 * Stays null until set; nothing here checks that a presenter has a key.
	 */
	private String Presenter_key =null ;
    private String Presenter_FName=null;	      

    private String Presenter_LName=null;	
     private String Presenter_Title=null;	
     private String Presenter_Employer=null;	
     private String Presenter_ImagePath=null;	
     /**
      * Stored separately from the first and last name fields, so setting those does not update
      * this combined value.
      */
     private String PresenterFnameLname = null;
     private String Presenter_Email=null;	
     private String Presenter_Phone=null;	
     /**
      * Kept as a string, so its meaning depends on the text that callers store.
      */
     private String ContactFlag=null;	  
     private String prefix=null;
     private String sufix=null;
     
     /**
      * Starts false, so a new presenter is not a favourite until setFav(true) is called.
      */
     private boolean Fav=false;
     /**
      * These two display booleans start false and are independent of the string flags below.
      */
     private boolean SPR_DisplayListImage = false;
     private boolean SPR_DisplayListDefaultImage = false;

     /**
      * Holds a loaded Drawable in memory alongside the image path; the two are set separately and
      * can disagree.
      */
     private Drawable  PresenterImage = null; 
     
     /**
      * Starts false until a caller records that notes exist.
      */
     boolean PresenterNotesAvalible=false;
     String PresenterName=null;
     
	   /**
	    * String flags that start as the text "false" rather than null, so reading them before any
	    * set returns "false".
	    */
	   String ImageFlag = "false";
	   String DefaultImageFlag = "false";
     
     
     public String getImageFlag()
	{
		return ImageFlag;
	}
	public void setImageFlag(String imageFlag)
	{
		this.ImageFlag=imageFlag;
	}
	
	
	public String getDefaultImageFlag()
	{
		return DefaultImageFlag;
	}
	public void setDefaultImageFlag(String DefaultimageFlag)
	{
		this.DefaultImageFlag=DefaultimageFlag;
	}
	
     
     public String getPresenterName()
  	{
  		return PresenterName;
  	}
  	public void setPresenterName(String presenterName)
  	{
  		this.PresenterName=presenterName;
  	}
     
     
     public boolean isPresenterNotesAvalible()
  	{
  		return PresenterNotesAvalible;
  	}
  	public void setPresenterNotesAvalible(boolean PresenterNotesAvalible)
  	{
  		this.PresenterNotesAvalible=PresenterNotesAvalible;
  	}
     
       public boolean isSPR_DisplayListImage()
    	{
    		return SPR_DisplayListImage;
    	}
    public void setSPR_DisplayListImage(boolean bSPR_DisplayListImage)
    {
    	this.SPR_DisplayListImage=bSPR_DisplayListImage;
    }
     
     public boolean isSPR_DisplayListDefaultImage()
    	{
    		return SPR_DisplayListDefaultImage;
    	}
    public void setSPR_DisplayListDefaultImage(boolean bSPR_DisplayListDefaultImage)
    {
    	this.SPR_DisplayListDefaultImage=bSPR_DisplayListDefaultImage;
    }
     
     
     public Drawable getPresenterImage()
 	{
 		return PresenterImage;
 	}
 	/**
 	 * Stores the reference it is given; a null clears the image.
 	 */
 	public void setPresenterImage(Drawable presenterimage)
 	{
 		this.PresenterImage=presenterimage;
 	}
     
 	
 	public boolean isFav()
	{
		return Fav;
	}
	/**
	 * Replaces the favourite state outright rather than toggling it.
	 */
	public void setFav(boolean status)
	{
		this.Fav=status;
	}
    
 public String getContactFlag()
	{
		return ContactFlag;
	}
	public void setContactFlag(String contactflag)
	{
		this.ContactFlag=contactflag;
	}
	
	
	public String getPresenterFnameLname() {
		return PresenterFnameLname;
	}

	public void setPresenterFnameLname(String PresenterFnameLname) {
		this.PresenterFnameLname = PresenterFnameLname;
	}
       
    
    public String getPresenter_key()
	{
		return Presenter_key;
	}
	public void setPresenter_key(String presenterkey)
	{
		this.Presenter_key=presenterkey;
	}
	
	
	
	public String getPresenter_FName()
	{
		return Presenter_FName;
	}
	
	public void setPresenter_FName(String presenterfname)
	{
		this.Presenter_FName=presenterfname;
	}
	
	public String getPresenter_LName()
	{
		return Presenter_LName;
	}
	
	public void setPresenter_LName(String Presenterlname)
	{
		this.Presenter_LName=Presenterlname;
	}	
	
	public String getPresenter_Title()
	{
		return Presenter_Title;
	}
	
	public void setPresenter_Title(String PresenterTitle)
	{
		this.Presenter_Title=PresenterTitle;
	}
		
		
	public String getPresenter_Employer()
	{
		return Presenter_Employer;
	}
	
	public void setPresenter_Employer(String PresenterEmp)
	{
		this.Presenter_Employer=PresenterEmp;
	}
	
	
public String getPresenter_ImagePath()
	{
		return Presenter_ImagePath;
	}
	
	public void setPresenter_ImagePath(String PresenterImgpath)
	{
		this.Presenter_ImagePath=PresenterImgpath;
	}

	public String getPresenter_Phone()
	{
		return Presenter_Phone;
	}
	
	public void setPresenter_Phone(String PresenterPhone)
	{
		this.Presenter_Phone=PresenterPhone;
	}
	
	
	public String getPresenter_Email()
	{
		return Presenter_Email;
	}
	
	public void setPresenter_Email(String PresenterEmail)
	{
		this.Presenter_Email=PresenterEmail;
	}
	
	
	/**
	 * These lower-case accessors read and write the prefix and suffix fields only; the display
	 * names above do not include them.
	 */
	public String getprefix()
	{
		return prefix;
	}
	
	public void setprefix(String prefix)
	{
		this.prefix = prefix;
	}
	
	
	public String getsufix()
	{
		return sufix;
	}
	
	public void setsufix(String sufix)
	{
		this.sufix = sufix;
	}
	
	/**
	 * Example: "smith, Ann" against "Smith, bob" gives equal last names ignoring case, then "Ann"
	 * sorts before "bob", so the result is negative. A null name compares as "".
	 */
	@Override
	public int compareTo(Presenter mPresenter) 
	{
		// Stays 0 if anything throws, so a presenter compared with null counts as equal.
		int i = 0;
		try 
		{
			// The last name decides the order first, e.g. "Adams" before "baker" because case is
			// ignored.
			i = Objects.toString(Presenter_LName, "").compareToIgnoreCase(Objects.toString(mPresenter.getPresenter_LName(), ""));
			if (i==0) 
			{
				// Reached only on a last-name tie, so first names break ties and two identical
				// full names compare as 0.
				i = Objects.toString(Presenter_FName, "").compareToIgnoreCase(Objects.toString(mPresenter.getPresenter_FName(), ""));
			}	
		} catch (Exception e) {
			// The exception is printed and the comparison then reports equality instead of failing
			// the sort.
			e.printStackTrace();
		}
		return i;
	}
}
