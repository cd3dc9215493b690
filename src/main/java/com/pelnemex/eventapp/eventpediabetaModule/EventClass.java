/*
 * Holds one event entry as mutable state, with a getter and setter for each field and no other
 * logic. Most text fields start as null, but ContentSize and opt_in start as "0" and
 * LastUpdatedDateTime as an empty string, so reading those before they are set returns those
 * values. Besides event data, the object keeps list display state: a Bitmap, a progress value, a
 * progress bar visibility flag, an item height and an EventListRecyclerAdapter reference. No
 * setter validates or converts its argument, and none is synchronized, so each accessor just reads
 * or overwrites one field.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.graphics.Bitmap;

import com.pelnemex.eventapp.adapters.EventListRecyclerAdapter;

public class EventClass {

    /**
     * ContentSize is kept as text rather than a number and defaults to "0", so it is never null
     * unless a caller sets it to null.
     */
    private String ContentSize = "0";
    /**
     * Every date and time here is stored as an unparsed string. Only opt_in and
     * LastUpdatedDateTime have non-null defaults, so callers must null-check the other strings
     * before dereferencing them.
     */
    private String ClienteventKey = null,opt_in="0",cevClientkey = null, CEV_Code = null, DocumentCenterClientsURL= null,DocumentCenterEventsURL= null, CEV_Enddate = null, CEV_EventTypeKEY = null, CEV_Image = null, CEV_LongName = null, CEV_ShortName = null, CEV_StartDate = null, DateInfo = null, ELO_City = null, ELO_Country = null, ELO_State = null, CEV_Icon = null, CEV_Logo = null, ServerDateTime = null,LastUpdatedDateTime="";
    /**
     * These flags are package-private, so code in the same package can change them directly as
     * well as through their setters. Both start false.
     */
    boolean CEV_RequireLoginFlag = false,CEV_ShowFeeds = false;
    /**
     * The setter stores the caller's Bitmap reference itself, so any later change to that Bitmap
     * is seen through this object too.
     */
    private Bitmap EventBitmap = null;
    /**
     * Defaults to 0 and is not derived from CEV_StartDate. The two fields change independently.
     */
    private long StartDateMilliSecond = 0;
    private String EventUserProfileKey = null,UserProfileKey = null;
    private boolean OnlyAttendeeCanAccess =false;
    private String  Keywords = null;
    private int NotificationCount =0;
    /**
     * This public field shares its name with the isDownloadedEvent() accessor, which Java allows
     * because fields and methods have separate namespaces. Direct writes and setDownloadedEvent
     * change the same value.
     */
    public boolean isDownloadedEvent = false;
    /**
     * CEV_AccessCode is package-private, so same-package code can bypass its accessors.
     */
    String CEV_AccessCode = null;
    /**
     * Keeping this adapter reference keeps the adapter reachable for as long as this object is
     * reachable.
     */
    private EventListRecyclerAdapter adapter =null;
    /**
     * Package-private and exposed only through getProgress1 and setProgress1. No range is
     * enforced, so any int can be stored.
     */
    int progress = 0;
    private boolean ProgressBarVisibility =false;
    /**
     * Stays 0 until setItemHeight is called.
     */
    int ItemHeight =0;

    public int getItemHeight() {
        return ItemHeight;
    }

    public void setItemHeight(int itemHeight) {
        ItemHeight = itemHeight;
    }

    public String getContentSize() {
        return ContentSize;
    }

    public void setContentSize(String contentSize) {
        ContentSize = contentSize;
    }

    public String getDocumentCenterClientsURL() {
        return DocumentCenterClientsURL;
    }

    public void setDocumentCenterClientsURL(String documentCenterClientsURL) {
        DocumentCenterClientsURL = documentCenterClientsURL;
    }

    public String getDocumentCenterEventsURL() {
        return DocumentCenterEventsURL;
    }

    public void setDocumentCenterEventsURL(String documentCenterEventsURL) {
        DocumentCenterEventsURL = documentCenterEventsURL;
    }

    public String getEventUserProfileKey() {
        return EventUserProfileKey;
    }

    public void setEventUserProfileKey(String eventUserProfileKey) {
        EventUserProfileKey = eventUserProfileKey;
    }

    public String getUserProfileKey() {
        return UserProfileKey;
    }

    public void setUserProfileKey(String userProfileKey) {
        UserProfileKey = userProfileKey;
    }

    public boolean isOnlyAttendeeCanAccess() {
        return OnlyAttendeeCanAccess;
    }

    public void setOnlyAttendeeCanAccess(boolean onlyAttendeeCanAccess) {
        OnlyAttendeeCanAccess = onlyAttendeeCanAccess;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public int getNotificationCount() {
        return NotificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        NotificationCount = notificationCount;
    }

    /**
     * Returns the public isDownloadedEvent field, so its result matches any direct write to that
     * field.
     */
    public boolean isDownloadedEvent() {
        return isDownloadedEvent;
    }

    public void setDownloadedEvent(boolean downloadedEvent) {
        isDownloadedEvent = downloadedEvent;
    }

    public String getOpt_in() {
        return opt_in;
    }

    public void setOpt_in(String opt_in) {
        this.opt_in = opt_in;
    }

    public long getStartDateMilliSecond() {
        return StartDateMilliSecond;
    }

    /**
     * Only this numeric field changes. CEV_StartDate keeps its old string, so a caller changing
     * the start date must set both fields.
     */
    public void setStartDateMilliSecond(long startDateMilliSecond) {
        StartDateMilliSecond = startDateMilliSecond;
    }

    public boolean isCEV_ShowFeeds() {
        return CEV_ShowFeeds;
    }

    public void setCEV_ShowFeeds(boolean CEV_ShowFeeds) {
        this.CEV_ShowFeeds = CEV_ShowFeeds;
    }

    public boolean isCEV_RequireLoginFlag() {
        return CEV_RequireLoginFlag;
    }

    public void setCEV_RequireLoginFlag(boolean CEV_RequireLoginFlag) {
        this.CEV_RequireLoginFlag = CEV_RequireLoginFlag;
    }

    public String getLastUpdatedDateTime() {
        return LastUpdatedDateTime;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        LastUpdatedDateTime = lastUpdatedDateTime;
    }

    public String getCEV_AccessCode() {
        return CEV_AccessCode;
    }

    public void setCEV_AccessCode(String CEV_AccessCode) {
        this.CEV_AccessCode = CEV_AccessCode;
    }

    /**
     * The accessor name differs from the field it reads, progress. Callers must use getProgress1
     * and setProgress1.
     */
    public int getProgress1() {
        return progress;
    }

    public void setProgress1(int progress) {
        this.progress = progress;
    }

    /**
     * Returns whatever adapter was last passed to setAdapterOfList, or null if none was set.
     */
    public EventListRecyclerAdapter getAdapterOfList() {
        return adapter;
    }

    public void setAdapterOfList(EventListRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isProgressBarVisibility() {
        return ProgressBarVisibility;
    }

    public void setProgressBarVisibility(boolean progressBarVisibility) {
        ProgressBarVisibility = progressBarVisibility;
    }

    public Bitmap getEventBitmap() {
        return EventBitmap;
    }

    public void setEventBitmap(Bitmap eventBitmap) {
        this.EventBitmap = eventBitmap;
    }

    public String getServerDateTime() {
        return ServerDateTime;
    }

    public void setServerDateTime(String serverDateTime) {
        ServerDateTime = serverDateTime;
    }



    public String getClienteventKey() {
        return ClienteventKey;
    }

    public void setClienteventKey(String clienteventKey) {
        ClienteventKey = clienteventKey;
    }

    public String getCevClientkey() {
        return cevClientkey;
    }

    public void setCevClientkey(String cevClientkey) {
        this.cevClientkey = cevClientkey;
    }

    public String getCEV_Code() {
        return CEV_Code;
    }

    public void setCEV_Code(String CEV_Code) {
        this.CEV_Code = CEV_Code;
    }

    public String getCEV_Enddate() {
        return CEV_Enddate;
    }

    public void setCEV_Enddate(String CEV_Enddate) {
        this.CEV_Enddate = CEV_Enddate;
    }

    public String getCEV_EventTypeKEY() {
        return CEV_EventTypeKEY;
    }

    public void setCEV_EventTypeKEY(String CEV_EventTypeKEY) {
        this.CEV_EventTypeKEY = CEV_EventTypeKEY;
    }

    public String getCEV_Image() {
        return CEV_Image;
    }

    public void setCEV_Image(String CEV_Image) {
        this.CEV_Image = CEV_Image;
    }

    public String getCEV_LongName() {
        return CEV_LongName;
    }

    public void setCEV_LongName(String CEV_LongName) {
        this.CEV_LongName = CEV_LongName;
    }

    public String getCEV_ShortName() {
        return CEV_ShortName;
    }

    public void setCEV_ShortName(String CEV_ShortName) {
        this.CEV_ShortName = CEV_ShortName;
    }

    public String getCEV_StartDate() {
        return CEV_StartDate;
    }

    /**
     * StartDateMilliSecond is not recomputed here. A new start date string leaves the millisecond
     * value as it was.
     */
    public void setCEV_StartDate(String CEV_StartDate) {
        this.CEV_StartDate = CEV_StartDate;
    }

    public String getDateInfo() {
        return DateInfo;
    }

    public void setDateInfo(String dateInfo) {
        DateInfo = dateInfo;
    }

    public String getELO_City() {
        return ELO_City;
    }

    public void setELO_City(String ELO_City) {
        this.ELO_City = ELO_City;
    }

    public String getELO_Country() {
        return ELO_Country;
    }

    public void setELO_Country(String ELO_Country) {
        this.ELO_Country = ELO_Country;
    }

    public String getELO_State() {
        return ELO_State;
    }

    public void setELO_State(String ELO_State) {
        this.ELO_State = ELO_State;
    }

    public String getCEV_Icon() {
        return CEV_Icon;
    }

    public void setCEV_Icon(String CEV_Icon) {
        this.CEV_Icon = CEV_Icon;
    }

    public String getCEV_Logo() {
        return CEV_Logo;
    }

    public void setCEV_Logo(String CEV_Logo) {
        this.CEV_Logo = CEV_Logo;
    }
}
