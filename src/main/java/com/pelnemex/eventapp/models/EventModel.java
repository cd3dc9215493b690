/*
 * Holds one event's summary as Gson reads it from JSON, with each field bound to its key by
 * @SerializedName. Most values, dates and keys included, are stored as strings. The two flags are
 * booleans that stay false when their key is absent. The accessors only read and write fields,
 * with no conversion or checking.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

/**
 * Most fields are declared below the accessors that use them. Java allows this, and Gson ignores
 * declaration order.
 */
public class EventModel {
    @SerializedName("CEV_AccessCode")
    String CEV_AccessCode=null;

    @SerializedName("CEV_ClientEventKEY")
    String CEV_ClientEventKEY=null;

    public String getCEV_AccessCode()
    {
        return CEV_AccessCode;
    }

    public void setCEV_AccessCode(String CEV_AccessCode)
    {
        this.CEV_AccessCode=CEV_AccessCode;
    }

    public String getCEV_ClientEventKEY()
    {
        return CEV_ClientEventKEY;
    }

    public void setCEV_ClientEventKEY(String CEV_ClientEventKEY)
    {
        this.CEV_ClientEventKEY=CEV_ClientEventKEY;
    }

    /**
     * This reads a field declared further down. CEV_ClientKEY is kept separate from
     * CEV_ClientEventKEY above, and each comes from its own JSON key.
     */
    public String getCEV_ClientKEY()
    {
        return CEV_ClientKEY;
    }

    public void setCEV_ClientKEY(String CEV_ClientKEY)
    {
        this.CEV_ClientKEY=CEV_ClientKEY;
    }

    public String getCEV_Code()
    {
        return CEV_Code;
    }

    public void setCEV_Code(String CEV_Code)
    {
        this.CEV_Code=CEV_Code;
    }

    /**
     * The key CEV_Enddate has a lowercase d, and Gson matches keys exactly. A payload that uses
     * other casing leaves this null.
     */
    public String getCEV_Enddate()
    {
        return CEV_Enddate;
    }

    public void setCEV_Enddate(String CEV_Enddate)
    {
        this.CEV_Enddate=CEV_Enddate;
    }

    public String getCEV_EventTypeKEY()
    {
        return CEV_EventTypeKEY;
    }

    public void setCEV_EventTypeKEY(String CEV_EventTypeKEY)
    {
        this.CEV_EventTypeKEY=CEV_EventTypeKEY;
    }

    public String getCEV_Icon()
    {
        return CEV_Icon;
    }

    public void setCEV_Icon(String CEV_Icon)
    {
        this.CEV_Icon=CEV_Icon;
    }

    public String getCEV_Image()
    {
        return CEV_Image;
    }

    public void setCEV_Image(String CEV_Image)
    {
        this.CEV_Image=CEV_Image;
    }

    public String getCEV_Logo()
    {
        return CEV_Logo;
    }

    public void setCEV_Logo(String CEV_Logo)
    {
        this.CEV_Logo=CEV_Logo;
    }

    public String getCEV_LongName()
    {
        return CEV_LongName;
    }

    public void setCEV_LongName(String CEV_LongName)
    {
        this.CEV_LongName=CEV_LongName;
    }

    /**
     * Returns false both when the JSON set the flag false and when it left the key out.
     */
    public boolean isCEV_RequireLoginFlag()
    {
        return CEV_RequireLoginFlag;
    }

    public void setCEV_RequireLoginFlag(boolean CEV_RequireLoginFlag)
    {
        this.CEV_RequireLoginFlag=CEV_RequireLoginFlag;
    }

    public String getCEV_ShortName()
    {
        return CEV_ShortName;
    }

    public void setCEV_ShortName(String CEV_ShortName)
    {
        this.CEV_ShortName=CEV_ShortName;
    }

    public String getCEV_StartDate()
    {
        return CEV_StartDate;
    }

    public void setCEV_StartDate(String CEV_StartDate)
    {
        this.CEV_StartDate=CEV_StartDate;
    }

    public String getDateInfo()
    {
        return DateInfo;
    }

    public void setDateInfo(String DateInfo)
    {
        this.DateInfo=DateInfo;
    }

    public String getELO_City()
    {
        return ELO_City;
    }

    public void setELO_City(String ELO_City)
    {
        this.ELO_City=ELO_City;
    }

    public String getELO_Country()
    {
        return ELO_Country;
    }

    public void setELO_Country(String ELO_Country)
    {
        this.ELO_Country=ELO_Country;
    }

    public String getELO_State()
    {
        return ELO_State;
    }

    public void setELO_State(String ELO_State)
    {
        this.ELO_State=ELO_State;
    }

    /**
     * The getter repeats Is because the field itself is named IsPublished. Gson binds by field
     * annotation, so accessor names do not affect deserialization.
     */
    public boolean isIsPublished()
    {
        return IsPublished;
    }

    public void setIsPublished(boolean IsPublished)
    {
        this.IsPublished=IsPublished;
    }

    /**
     * ServerDateTime is kept as the raw string received; no parsing or time-zone handling happens
     * in this class.
     */
    public String getServerDateTime()
    {
        return ServerDateTime;
    }

    public void setServerDateTime(String ServerDateTime)
    {
        this.ServerDateTime=ServerDateTime;
    }

    @SerializedName("CEV_ClientKEY")
    String CEV_ClientKEY=null;

    @SerializedName("CEV_Code")
    String CEV_Code=null;

    @SerializedName("CEV_Enddate")
    String CEV_Enddate=null;

    @SerializedName("CEV_EventTypeKEY")
    String CEV_EventTypeKEY=null;

    @SerializedName("CEV_Icon")
    String CEV_Icon=null;

    @SerializedName("CEV_Image")
    String CEV_Image=null;

    @SerializedName("CEV_Logo")
    String CEV_Logo=null;

    @SerializedName("CEV_LongName")
    String CEV_LongName=null;

    @SerializedName("CEV_RequireLoginFlag")
    boolean CEV_RequireLoginFlag=false;

    @SerializedName("CEV_ShortName")
    String CEV_ShortName=null;

    @SerializedName("CEV_StartDate")
    String CEV_StartDate=null;

    @SerializedName("DateInfo")
    String DateInfo=null;

    @SerializedName("ELO_City")
    String ELO_City=null;

    @SerializedName("ELO_Country")
    String ELO_Country=null;

    @SerializedName("ELO_State")
    String ELO_State=null;

    /**
     * A primitive that defaults to false, so an absent key reads as not published.
     */
    @SerializedName("IsPublished")
    boolean IsPublished=false;

    @SerializedName("ServerDateTime")
    String ServerDateTime=null;
}
