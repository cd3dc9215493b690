/*
 * Maps a JSON object through Gson whose "IBeacons" key holds an array of beacon records, producing
 * a list of IBeaconsList objects. Each record carries keys linking it to an event and an
 * exhibitor, plus a key, name and display name for both action type and proximity. It also holds
 * the identifiers ProximityUUID, Major and Minor, transmission settings, and a title and content.
 * Every JSON-mapped field is a String, so numeric values such as intervals, signal power, Major or
 * Minor stay as text and any parsing is left to the caller.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IBeaconsModel {

	/**
	 * This is null until it is set or until the JSON contains "IBeacons", while an empty JSON
	 * array gives an empty list. Code that iterates it should check for null first.
	 */
	@SerializedName("IBeacons")
	ArrayList<IBeaconsList> beaconList = null;

	
	public ArrayList<IBeaconsList> getBeaconList() {
		return beaconList;
	}

	public void setBeaconList(ArrayList<IBeaconsList> beaconList) {
		this.beaconList = beaconList;
	}

/**
 * This is a non-static inner class, so constructing one directly with new needs an enclosing
 * IBeaconsModel instance.
 */
public class IBeaconsList implements Serializable{
	/**
	 * Fixed version id for Java serialization. Changing it makes streams written with the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1171965409129668008L;

	@SerializedName("AdvertisingInterval")
	String AdvertisingInterval = null;
	
	@SerializedName("Alias")
	String Alias = null;
	
	@SerializedName("Content")
	String Content = null;
	
	@SerializedName("EventExhibitorKey")
	String EventExhibitorKey = null;
	
	/**
	 * The JSON key is spelled "EventIBeacontKey", exactly like the field, and the payload must use
	 * that spelling for this field to be filled.
	 */
	@SerializedName("EventIBeacontKey")
	String EventIBeacontKey = null;
	
	@SerializedName("EventKey")
	String EventKey = null;
	
	@SerializedName("ExhibitorIBeaconKey")
	String ExhibitorIBeaconKey = null;
	
	/**
	 * Action type and proximity each arrive as three strings, a key, a name and a display name,
	 * and nothing here keeps the three consistent with one another.
	 */
	@SerializedName("IBeaconActionTypeDisplayName")
	String IBeaconActionTypeDisplayName = null;
	
	@SerializedName("IBeaconActionTypeKey")
  	String IBeaconActionTypeKey = null;
	
	@SerializedName("IBeaconActionTypeName")
	String IBeaconActionTypeName = null;
  
	@SerializedName("IBeaconID")
  	String IBeaconID = null;
  
	@SerializedName("IBeaconProximityDisplayName")
	String IBeaconProximityDisplayName = null;
  
	@SerializedName("IBeaconProximityKey")
	String IBeaconProximityKey = null;
	
	@SerializedName("IBeaconProximityName")
	String IBeaconProximityName = null;
	
	/**
	 * Major, Minor and ProximityUUID are kept exactly as received, with no normalisation of case
	 * or number format. Any comparison against values from elsewhere has to do its own conversion.
	 */
	@SerializedName("Major")
	String Major = null;
	
	@SerializedName("Minor")
	String Minor = null;
	
	@SerializedName("Password")
	String Password = null;
	
	@SerializedName("ProximityUUID")
	String ProximityUUID = null;
	
	/**
	 * Both the key and the field are spelled "RepeatAdertise", so a payload using any other
	 * spelling leaves this field null.
	 */
	@SerializedName("RepeatAdertise")
	String RepeatAdertise = null;
	
	@SerializedName("RepeatInterval")
	String RepeatInterval = null;
	
	@SerializedName("SignalPower")
  	String SignalPower = null;
	
	@SerializedName("Title")
 	String Title = null;

 	
 	public String getAdvertisingInterval() {
		return AdvertisingInterval;
	}

	public void setAdvertisingInterval(String advertisingInterval) {
		AdvertisingInterval = advertisingInterval;
	}

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String alias) {
		Alias = alias;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getEventExhibitorKey() {
		return EventExhibitorKey;
	}

	public void setEventExhibitorKey(String eventExhibitorKey) {
		EventExhibitorKey = eventExhibitorKey;
	}

	public String getEventIBeacontKey() {
		return EventIBeacontKey;
	}

	public void setEventIBeacontKey(String eventIBeacontKey) {
		EventIBeacontKey = eventIBeacontKey;
	}

	public String getEventKey() {
		return EventKey;
	}

	public void setEventKey(String eventKey) {
		EventKey = eventKey;
	}

	public String getExhibitorIBeaconKey() {
		return ExhibitorIBeaconKey;
	}

	public void setExhibitorIBeaconKey(String exhibitorIBeaconKey) {
		ExhibitorIBeaconKey = exhibitorIBeaconKey;
	}

	public String getIBeaconActionTypeDisplayName() {
		return IBeaconActionTypeDisplayName;
	}

	public void setIBeaconActionTypeDisplayName(String iBeaconActionTypeDisplayName) {
		IBeaconActionTypeDisplayName = iBeaconActionTypeDisplayName;
	}

	public String getIBeaconActionTypeKey() {
		return IBeaconActionTypeKey;
	}

	public void setIBeaconActionTypeKey(String iBeaconActionTypeKey) {
		IBeaconActionTypeKey = iBeaconActionTypeKey;
	}

	public String getIBeaconActionTypeName() {
		return IBeaconActionTypeName;
	}

	public void setIBeaconActionTypeName(String iBeaconActionTypeName) {
		IBeaconActionTypeName = iBeaconActionTypeName;
	}

	public String getIBeaconID() {
		return IBeaconID;
	}

	public void setIBeaconID(String iBeaconID) {
		IBeaconID = iBeaconID;
	}

	public String getIBeaconProximityDisplayName() {
		return IBeaconProximityDisplayName;
	}

	public void setIBeaconProximityDisplayName(String iBeaconProximityDisplayName) {
		IBeaconProximityDisplayName = iBeaconProximityDisplayName;
	}

	public String getIBeaconProximityKey() {
		return IBeaconProximityKey;
	}

	public void setIBeaconProximityKey(String iBeaconProximityKey) {
		IBeaconProximityKey = iBeaconProximityKey;
	}

	public String getIBeaconProximityName() {
		return IBeaconProximityName;
	}

	public void setIBeaconProximityName(String iBeaconProximityName) {
		IBeaconProximityName = iBeaconProximityName;
	}

	public String getMajor() {
		return Major;
	}

	public void setMajor(String major) {
		Major = major;
	}

	public String getMinor() {
		return Minor;
	}

	public void setMinor(String minor) {
		Minor = minor;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getProximityUUID() {
		return ProximityUUID;
	}

	public void setProximityUUID(String proximityUUID) {
		ProximityUUID = proximityUUID;
	}

	public String getRepeatAdertise() {
		return RepeatAdertise;
	}

	public void setRepeatAdertise(String repeatAdertise) {
		RepeatAdertise = repeatAdertise;
	}

	public String getRepeatInterval() {
		return RepeatInterval;
	}

	public void setRepeatInterval(String repeatInterval) {
		RepeatInterval = repeatInterval;
	}

	public String getSignalPower() {
		return SignalPower;
	}

	public void setSignalPower(String signalPower) {
		SignalPower = signalPower;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
	
	
	
	
	}
}
