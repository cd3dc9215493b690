/*
 * Holds one event activity's display data: name, date and times, location, presenter and
 * sponsorship lists, image, display flags, and note, schedule and database markers. Instances sort
 * by activity name without regard to case through compareTo, and toString returns the same name,
 * so both sorting a list and showing it in an adapter use the name. Every other member is a plain
 * field with a getter and setter; nothing is computed or validated. Most fields start as null,
 * false or zero.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.graphics.drawable.Drawable;

import com.pelnemex.eventapp.models.ActivitiesModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Comparable lets lists of these be sorted with Collections.sort, and Serializable lets them be
 * written out as objects.
 */
public class ActivitiesClass implements Comparable<ActivitiesClass>,Serializable
{
	 private String EAC_ActivityName;
	 private String EAC_Date;
	 private String EAC_StartTime;
	 private String EAC_EndTime;
	 private String ELR_Name;
	 private String EAC_EventActivityKEY;
	 /**
	  * These flags are strings rather than booleans, and this class never checks their values.
	  */
	 private  String SAC_PresenterLabel,SAC_LocationLabel,CalenderAddRemoveFlag,PresenterUnderFavriteActivity;
	 private  String PresenterlistString, FavAddRemoveFlag, SAC_DisplayPresenterFlag,SAC_DisplayLocationFlag;
	 private  boolean SAC_DisplayListImageFlag,SAC_DisplayListDefaultImage;
	 private  String EAC_Imagepath;
	 /**
	  * Package-private, like isShowDescription and the UTC fields, so same-package code can read
	  * and write it directly as well as through the accessors.
	  */
	 String EAC_Description =null;
     /**
      * The only string field that starts empty rather than null, so getColorCode returns "" until
      * it is set.
      */
     private String ColorCode="";
	 boolean isShowDescription=false;
	 private boolean isNoteAdded=false;
	 /**
	  * The loaded image is kept on the object, while EAC_Imagepath holds its path separately.
	  */
	 private Drawable ActivityImage=null;
	 private String keyWords=null;
	 private boolean isAddedToDB=false;
	 private boolean isAddedToMySchedule =false;
	 private boolean multitrack=false;
	 /**
	  * Both numeric time fields default to 0 until set.
	  */
	 private long milliseconds;
	 private int Act_StartTimeIn24FormatHour;
	 private String ActivityLocation =null;
	 private String ActivityAdditionalInfoList =null;
	 private String ActivityDocumentList =null;
	/**
	 * Starts as an empty list, so getSponsorshipsArrayList does not return null unless the setter
	 * was given null.
	 */
	private ArrayList<ActivitiesModel.ActivitiesList.Sponsorships> sponsorshipsArrayList = new ArrayList<>();


	/**
	 * Returns the live list, so changes made by the caller show up in this object.
	 */
	public ArrayList<ActivitiesModel.ActivitiesList.Sponsorships> getSponsorshipsArrayList() {
		return sponsorshipsArrayList;
	}

	public void setSponsorshipsArrayList(ArrayList<ActivitiesModel.ActivitiesList.Sponsorships> sponsorshipsArrayList) {
		// Stores the caller's list itself rather than a copy.
		this.sponsorshipsArrayList = sponsorshipsArrayList;
	}

	/**
	 * Only Type has an initializer, but the two UTC strings also start as null because they are
	 * uninitialized fields.
	 */
	String StartDateTimeUTC,EndDateTimeUTC,Type=null;
	 
	 public int compareTo(ActivitiesClass ac) 
	 {
		 // Compares names ignoring case, so "agenda" sorts before "Breakfast". Both names must be
		 // non-null or this throws NullPointerException. Different activities with equal names
		 // compare as 0.
		 return EAC_ActivityName.compareToIgnoreCase(ac.getEAC_ActivityName());	 
	 } 
	 
	 public boolean isShowDescription() 
     {
		return isShowDescription;
	 }

	 public void setShowDescription(boolean isShowDescription) 
	 {
		this.isShowDescription = isShowDescription;
     } 
	 
	 public String getEAC_Description() 
	 {
		return EAC_Description;
	 }

	 public void setEAC_Description(String EAC_Description) 
	 {
		this.EAC_Description = EAC_Description;
	 }

	    /**
	     * The schedule, database and note markers are independent booleans that all start false;
	     * nothing in this class links them.
	     */
	    public boolean isAddedToMySchedule() {
			return isAddedToMySchedule;
		}

		public void setAddedToMySchedule(boolean isAddedToMySchedule) {
			this.isAddedToMySchedule = isAddedToMySchedule;
		}

	    public boolean isAddedToDB() {
		return isAddedToDB;
	}

	   public void setAddedToDB(boolean isAddedToDB) {
		this.isAddedToDB = isAddedToDB;
	   }
	   
	  
		public String getKeyWords() {
			return keyWords;
		}

		public void setKeyWords(String keyWords) {
			this.keyWords = keyWords;
		}

		public String getEndDateTimeUTC() {
			return EndDateTimeUTC;
		}

		public void setEndDateTimeUTC(String strEndDateTimeUTC) {
			EndDateTimeUTC = strEndDateTimeUTC;
		}

		public String getStartDateTimeUTC() {
			return StartDateTimeUTC;
		}

		public void setStartDateTimeUTC(String StartDateTimeUTC) {
			this.StartDateTimeUTC = StartDateTimeUTC;
		}

		public String getType() {
			return Type;
		}

		public void setType(String type) {
			Type = type;
		}
		
		public Drawable getActivityImage() {
			return ActivityImage;
		}

		public void setActivityImage(Drawable activityImage) {
			ActivityImage = activityImage;
		}
		
		
	public boolean isNoteAdded() {
			return isNoteAdded;
		}

		public void setNoteAdded(boolean isNoteAdded) {
			this.isNoteAdded = isNoteAdded;
		}
      
	    public boolean isMultitrack() {
			return multitrack;
	    }

	    public void setMultitrack(boolean multitrack) {
			this.multitrack = multitrack;
	    }

	    public String getColorCode() {
			return ColorCode;
	    }

	    public void setColorCode(String colorCode) {
			ColorCode = colorCode;
	    }
	    
		public long getMilliseconds() {
			return milliseconds;
		}

		/**
		 * Returns the value it was given, so the call can be used inline in an expression.
		 */
		public long setMilliseconds(long milliseconds) {
			this.milliseconds = milliseconds;
			return milliseconds;
		}

		public String getActivityLocation() {
			return ActivityLocation;
		}

		public void setActivityLocation(String activityLocation) {
			ActivityLocation = activityLocation;
		}
		
		public int getAct_StartTimeIn24FormatHour() {
			return Act_StartTimeIn24FormatHour;
		}

		/**
		 * The hour is stored exactly as given; nothing here checks its range.
		 */
		public void setAct_StartTimeIn24FormatHour(int act_StartTimeIn24FormatHour) {
			Act_StartTimeIn24FormatHour = act_StartTimeIn24FormatHour;
		}

	
     /**
      * Defaults to false, as does SAC_DisplayListDefaultImage below.
      */
     public boolean getSAC_DisplayListImageFlag() 
	 {
		return SAC_DisplayListImageFlag;
	 }

	 public void setSAC_DisplayListImageFlag(boolean SAC_DisplayListImageFlag) 
	 {
		this.SAC_DisplayListImageFlag = SAC_DisplayListImageFlag;
	 }
	 
	 public boolean getSAC_DisplayListDefaultImage() 
	 {
		return SAC_DisplayListDefaultImage;
	 }

	 public void setSAC_DisplayListDefaultImage(boolean SAC_DisplayListDefaultImage) 
	 {
		this.SAC_DisplayListDefaultImage = SAC_DisplayListDefaultImage;
	 }
	
	 public String getEAC_Imagepath() 
	 {
		return EAC_Imagepath;
	 }

	 public void setEAC_Imagepath(String EAC_Imagepath) 
	 {
		this.EAC_Imagepath = EAC_Imagepath;
	 }
	 
	 public String getFavAddRemoveFlag()
	 {
		 return FavAddRemoveFlag;
	 } 
	 
	 public void setFavAddRemoveFlag(String FavAddRemoveFlag)
	 {
		 this.FavAddRemoveFlag = FavAddRemoveFlag ;
	 }
	 
       public String getSAC_DisplayPresenterFlag() {
		return SAC_DisplayPresenterFlag;
	}

	    public void setSAC_DisplayPresenterFlag(String SAC_DisplayPresenterFlag) {
		this.SAC_DisplayPresenterFlag = SAC_DisplayPresenterFlag;
	}

	   public String getSAC_DisplayLocationFlag() {
			return SAC_DisplayLocationFlag;
		}

		public void setSAC_DisplayLocationFlag(String SAC_DisplayLocationFlag) {
			this.SAC_DisplayLocationFlag = SAC_DisplayLocationFlag;
		}

       
	 public String getSAC_PresenterLabel()
	 {
		 return SAC_PresenterLabel;
	 } 
	 
	 public void setSAC_PresenterLabel(String SAC_PresenterLabel)
	 {
		 this.SAC_PresenterLabel = SAC_PresenterLabel ;
	 }
	 
	 public String getSAC_LocationLabel()
	 {
		 return SAC_LocationLabel;
	 } 
	 
	 public void setSAC_LocationLabel(String SAC_LocationLabel)
	 {
		 this.SAC_LocationLabel = SAC_LocationLabel;
	 }
	 
	 public String getPresenterlistString()
	 {
		 return PresenterlistString;
	 } 
	 
	 public void setPresenterlistString(String PresenterlistString)
	 {
		 this.PresenterlistString = PresenterlistString ;
	 }
	 
	 public String getPresenterUnderFavriteActivity()
	 {
		return PresenterUnderFavriteActivity;
	 }
	 
	 public void setPresenterUnderFavriteActivity(String PresenterUnderFavriteActivity) 
	 {
		 this.PresenterUnderFavriteActivity = PresenterUnderFavriteActivity;
	 }
	 
	 public String getCalenderAddRemoveFlag()
	 {
		 return CalenderAddRemoveFlag;
	 } 
	 
	 public void setCalenderAddRemoveFlag(String CalenderAddRemoveFlag)
	 {
		 this.CalenderAddRemoveFlag = CalenderAddRemoveFlag ;
	 }
	 
	 public String getEAC_ActivityName() 
	 {
		return EAC_ActivityName;
	 }
	 
	 public void setEAC_ActivityName(String EAC_ActivityName) 
	 {
		this.EAC_ActivityName = EAC_ActivityName ;
	 }
	 
	 /**
	  * Date and times are strings in whatever format the caller supplies. The milliseconds and
	  * 24-hour fields hold numeric forms that are set independently.
	  */
	 public String getEAC_Date() 
	 {
		return EAC_Date;
	 }
	 
	 public void setEAC_Date(String EAC_Date) 
	 {
		this.EAC_Date = EAC_Date ;
	 }
	 
	 public String getEAC_StartTime()
	 {
		return EAC_StartTime;
	 }
	 
	 public void setEAC_StartTime(String EAC_StartTime) 
	 {
		this.EAC_StartTime = EAC_StartTime ;
	 }
	 
	  /**
	   * Starts null, unlike the sponsorship list, so callers must check it before iterating.
	   */
	  private   ArrayList<ActivityPresenterListClass > ActvityObjectPresenterList;
	 public ArrayList<ActivityPresenterListClass> getActvityObjectPresenterList() 
	 {
		return ActvityObjectPresenterList;
	 }
	
	 public void setActvityObjectPresenterList( ArrayList<ActivityPresenterListClass>  presenterListObjet) 
	 {
		this.ActvityObjectPresenterList = presenterListObjet;
	 }
	 
	 /**
	  * Returns the name, so an ArrayAdapter of these displays the name; it returns null if no name
	  * is set.
	  */
	 public String toString() 
	 {
		 return getEAC_ActivityName(); 
	 }

	/**
	 * Additional info and documents are each stored as a single string, and any parsing is left to
	 * callers.
	 */
	public String getActivityAdditionalInfoList() {
		return ActivityAdditionalInfoList;
	}

	public void setActivityAdditionalInfoList(String activityAdditionalInfoList) {
		ActivityAdditionalInfoList = activityAdditionalInfoList;
	}
	
	public String getActivityDocumentList() {
		return ActivityDocumentList;
	}

	public void setActivityDocumentList(String activityDocumentList) {
		ActivityDocumentList = activityDocumentList;
	}

	public String getELR_Name() {
		return ELR_Name;
	}

	public void setELR_Name(String eLR_Name) {
		ELR_Name = eLR_Name;
	}

	public String getEAC_EndTime() {
		return EAC_EndTime;
	}

	public void setEAC_EndTime(String eAC_EndTime) {
		EAC_EndTime = eAC_EndTime;
	}

	/**
	 * The key is stored apart from the name; compareTo and toString use only the name.
	 */
	public String getEAC_EventActivityKEY() {
		return EAC_EventActivityKEY;
	}

	public void setEAC_EventActivityKEY(String eAC_EventActivityKEY) {
		EAC_EventActivityKEY = eAC_EventActivityKEY;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing ActivitiesClass and is created
	 * as outer.new ActivityPresenterListClass().
	 */
	class ActivityPresenterListClass
	 {
		 /**
		  * Both name parts start null until set.
		  */
		 private String EPR_FirstName=null;
		 private String EPR_LastName=null;
		
		 public String getEPR_FirstName() 
		 {
			return EPR_FirstName;
		 }

		 public void setEPR_FirstName(String EPR_FirstName) 
		 {
			this.EPR_FirstName = EPR_FirstName;
	     }
		 
		 public String getEPR_LastName() 
		 {
			return EPR_LastName;
		 }
		   
		 public void setEPR_LastName(String EPR_LastName) 
		 {
			this.EPR_LastName = EPR_LastName;
		 } 
	}
}
